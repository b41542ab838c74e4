package app.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 restores the single deleted point. Any other mode replaces every stored point with the
 * fragment's saved entries.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final EvTorqueCurveFragment owner;
    public final int mode;

    public ActionClickListener2(EvTorqueCurveFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Add the deleted point back
                EvTorqueCurveFragment fragment = owner;
                // The deleted values are read before resetDeleteState runs.
                int speed = fragment.deletedSpeed;
                int torque = fragment.deletedTorque;
                SharedState.ConfigStore.addPoint(speed, torque);
                fragment.refreshCurve(0);
                fragment.resetDeleteState();
                return;
            }
            default: {
                // Replace the current points with the saved ones
                EvTorqueCurveFragment fragment = this.owner;
                ArrayList arrayList = fragment.savedEntries;
                int size = arrayList.size();
                // The size is taken first. The store is then cleared and refilled in saved order,
                // so no duplicates remain.
                fragment.resetDeleteState();
                ((List) SharedState.ConfigStore.points).clear();
                for (int i = 0; i < size; i++) {
                    SharedState.ConfigStore.addPoint(((WheelPoint) arrayList.get(i)).speed, ((WheelPoint) arrayList.get(i)).torque);
                }
                fragment.refreshCurve(0);
                return;
            }
        }
    }
}
