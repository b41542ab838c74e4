/*
 * Parcelable state for a TextInputLayout that carries the error text and whether it was shown, on
 * top of the superclass state. writeToParcel and the Parcel constructor must keep the same order:
 * superclass state, then error, then errorShown as an int.
 */
package textfield;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import sheet.SavedStateCreator;
import state.ParcelState;

public final class SavedState extends ParcelState {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(1);
    public CharSequence error;
    public boolean errorShown;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // Only 1 means shown; any other int reads as false.
        this.errorShown = parcel.readInt() == 1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextInputLayout.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" error=");
        sb.append(this.error);
        sb.append("}");
        return sb.toString();
    }

    @Override // state.ParcelState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(this.error, parcel, i);
        parcel.writeInt(this.errorShown ? 1 : 0);
    }

    /**
     * When built from a superstate, error stays null and errorShown stays false until they are
     * set.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
