package app.dynamic;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The {@code ObjectWrapperBytes} class wraps a byte array
 * under the {@code IObjectWrapper} interface descriptor.
 */
public final class ObjectWrapperBytes extends IObjectWrapper.Stub {

    public final byte[] bytes;

    /**
     * Constructs a {@code ObjectWrapperBytes} object
     * with the specified byte array.
     *
     * @param bytes the byte array, passed as an object
     */
    public ObjectWrapperBytes(Object bytes) {
        // The Stub constructor registers the IObjectWrapper interface descriptor.
        super();
        // Any argument that is not a byte array fails here with ClassCastException, while null is
        // stored as is.
        this.bytes = (byte[]) bytes;
    }
}
