/*
 * Handles a click in the shift points editor. Action 0 takes the fragment's selected rpm and ratio
 * and adds them to the shared regenMotor table, then redraws the list and clears the selection.
 * Every other action value goes to undoChanges.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/** Click handler for the shift points editor: action 0 adds the selected point, any other action undoes the changes. */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ShiftPointsFragment owner;

    public ActionClickListener(ShiftPointsFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override public final void onClick(View v) {
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                int rpm = owner.selectedRpm;
                double ratio = owner.selectedRatio;
                VehicleTable motor = SharedState.regenMotor;
                // The ratio is passed first and the rpm second, which is the reverse of the order
                // in which they are read from the fragment.
                motor.addShiftPoint(ratio, rpm);
                owner.refreshList(0.0);
                owner.clearSelection();
                break;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.undoChanges();
                break;
        }
    }
}
