package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ActionClickListener6 implements View.OnClickListener {
    public final int action;
    public final RefuelingFragment fragment;

    public ActionClickListener6(RefuelingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 re-adds the single entry last deleted. Any other action rebuilds the whole
        // shared list from the fragment's sortedEntries.
        switch (this.action) {
            case 0:
                RefuelingFragment refuelingFragment = this.fragment;
                Intrinsics.checkNotNullParameter(refuelingFragment, "this$0");
                double first = refuelingFragment.deletedOdometer;
                double second = refuelingFragment.deletedVolume;
                // The five recorded values go back into the shared list, then the list is redrawn
                // and the undo bar hidden.
                SharedState.tractionMotor.addFuelEntry(first, second, refuelingFragment.deletedCost, refuelingFragment.deletedDate, refuelingFragment.deletedNote);
                refuelingFragment.refreshEntries(0.0d);
                refuelingFragment.hideUndoBar();
                break;
            default:
                RefuelingFragment restoringFragment = this.fragment;
                Intrinsics.checkNotNullParameter(restoringFragment, "this$0");
                ArrayList arrayList = restoringFragment.sortedEntries;
                int size = arrayList.size();
                // The undo bar is hidden before the shared list is cleared. size is read
                // beforehand from sortedEntries, which is what gets re-added.
                restoringFragment.hideUndoBar();
                ((ArrayList) SharedState.tractionMotor.items).clear();
                for (int i = 0; i < size; i++) {
                    SharedState.tractionMotor.addFuelEntry(((BoostPoint) arrayList.get(i)).rpm, ((BoostPoint) arrayList.get(i)).boost, ((BoostPoint) arrayList.get(i)).selected, ((BoostPoint) arrayList.get(i)).index, ((BoostPoint) arrayList.get(i)).note);
                }
                restoringFragment.refreshEntries(0.0d);
                break;
        }
    }
}
