/*
 * Click handler for TransmissionFragment with two actions. Mode 0 puts the fragment's deleted
 * ratio and RPM back into SharedState.regenMotor, refreshes the rows and hides the status. Any
 * other mode calls undoChanges.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements View.OnClickListener {
    public final int mode;
    public final TransmissionFragment panel;

    public ResetClickListener(TransmissionFragment transmissionFragment, int mode) {
        this.mode = mode;
        this.panel = transmissionFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TransmissionFragment this$0;
        switch (this.mode) {
            case 0:
                this$0 = this.panel;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Re-adds whatever deletedRatio and deletedRpm the fragment currently holds, then
                // refreshes the rows with 0.0.
                SharedState.regenMotor.addShiftPoint(this$0.deletedRatio, this$0.deletedRpm);
                this$0.refreshRows(0.0d);
                this$0.hideStatus();
                return;
            default:
                this$0 = this.panel;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.undoChanges();
                return;
        }
    }
}
