package app.dynamic;

import com.google.android.gms.internal.play_billing.f_2;

/**
 * The {@code ObjectWrapperBytes} class wraps a byte array
 * under the {@code IObjectWrapper} interface descriptor.
 */
public final class ObjectWrapperBytes extends f_2 {

    public final byte[] bytes;

    /**
     * Constructs a {@code ObjectWrapperBytes} object
     * with the specified byte array.
     *
     * @param bytes the byte array, passed as an object
     */
    public ObjectWrapperBytes(Object bytes) {
        // The descriptor string is passed unchanged to the base class and must match the interface
        // name exactly.
        super("com.google.android.gms.dynamic.IObjectWrapper");
        // Any argument that is not a byte array fails here with ClassCastException, while null is
        // stored as is.
        this.bytes = (byte[]) bytes;
    }
}
