/*
 * Restores torque-curve points in SharedState.motorTwo, either the one point the owner fragment
 * last deleted or its whole saved list, and then refreshes the fragment's list.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener2 implements View.OnClickListener {
    public final EvTorqueCurveFragment owner;
    public final int mode;

    public ActionClickListener2(EvTorqueCurveFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 re-adds the single deleted point, and any other mode restores the saved list.
        switch (mode) {
            case 0: {
                // Add the deleted point back
                EvTorqueCurveFragment fragment = owner;
                int speed = fragment.deletedSpeed;
                int torque = fragment.deletedTorque;
                SharedState.motorTwo.addTorquePoint(speed, torque);
                fragment.refreshList(0);
                fragment.resetDeleteState();
                return;
            }
            default: {
                // Replace the current points with the saved ones
                EvTorqueCurveFragment fragment = this.owner;
                ArrayList arrayList = fragment.savedEntries;
                // The size is read before resetDeleteState runs, and the loop below iterates that
                // fixed count.
                int size = arrayList.size();
                fragment.resetDeleteState();
                ((List) SharedState.motorTwo.items).clear();
                for (int i = 0; i < size; i++) {
                    // Each saved Range gives its start as the speed and its end as the torque.
                    SharedState.motorTwo.addTorquePoint(((Range) arrayList.get(i)).start, ((Range) arrayList.get(i)).end);
                }
                fragment.refreshList(0);
                return;
            }
        }
    }
}
