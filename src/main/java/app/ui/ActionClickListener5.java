/*
 * Click handler for the undo bar of a RequiredStopsFragment, and the int mode picks what it does.
 * Mode 0 puts back one removed entry from the fragment's removedLap, removedFuel and removedTime
 * fields. Any other mode empties the item list of SharedState.hybridMotor and rebuilds it from the
 * fragment's backupEntries. Both paths redraw the list with refreshList(0) and hide the bar, so
 * the fragment must fill those fields before the bar can be clicked.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener5 implements View.OnClickListener {
    public final int mode;
    public final RequiredStopsFragment owner;

    public ActionClickListener5(RequiredStopsFragment requiredStopsFragment, int mode) {
        this.mode = mode;
        this.owner = requiredStopsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                RequiredStopsFragment requiredStopsFragment = this.owner;
                Intrinsics.checkNotNullParameter(requiredStopsFragment, "this$0");
                // The removed values are read as they stand, so they must still describe the last
                // deleted entry when the bar is clicked.
                int lap = requiredStopsFragment.removedLap;
                double fuel = requiredStopsFragment.removedFuel;
                double time = requiredStopsFragment.removedTime;
                SharedState.hybridMotor.addEntry(lap, fuel, time);
                requiredStopsFragment.refreshList(0);
                requiredStopsFragment.hideUndoBar();
                break;
            }
            default: {
                RequiredStopsFragment requiredStopsFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(requiredStopsFragment2, "this$0");
                ArrayList<RecordItem> list = requiredStopsFragment2.backupEntries;
                int size = list.size();
                requiredStopsFragment2.hideUndoBar();
                ((ArrayList) SharedState.hybridMotor.items).clear();
                // The shared list is cleared before the loop, so afterwards it holds only the
                // backup's lap, fuel and time values, passed to addEntry in backup order.
                for (int i = 0; i < size; ++i) {
                    SharedState.hybridMotor.addEntry(list.get(i).lap, list.get(i).fuel, list.get(i).time);
                }
                requiredStopsFragment2.refreshList(0);
                break;
            }
        }
    }
}
