package app.ui;

import android.view.View;

import app.reflect.Checks;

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
        // shared list from the fragment's displayRows.
        switch (this.action) {
            case 0:
                RefuelingFragment refuelingFragment = this.fragment;
                Checks.checkParameter(refuelingFragment, "this$0");
                double first = refuelingFragment.deletedFirst;
                double second = refuelingFragment.deletedSecond;
                // The five recorded values go back into the shared list, then the list is redrawn
                // and the undo bar hidden.
                SharedState.tractionMotor.addEntry(first, second, refuelingFragment.deletedThird, refuelingFragment.deletedFourth, refuelingFragment.compressMode);
                refuelingFragment.refreshList(0.0d);
                refuelingFragment.hideUndoBar();
                break;
            default:
                RefuelingFragment restoringFragment = this.fragment;
                Checks.checkParameter(restoringFragment, "this$0");
                ArrayList arrayList = restoringFragment.displayRows;
                int size = arrayList.size();
                // The undo bar is hidden before the shared list is cleared. size is read
                // beforehand from displayRows, which is what gets re-added.
                restoringFragment.hideUndoBar();
                ((ArrayList) SharedState.tractionMotor.items).clear();
                for (int i = 0; i < size; i++) {
                    SharedState.tractionMotor.addEntry(((RefuelEntry) arrayList.get(i)).first, ((RefuelEntry) arrayList.get(i)).second, ((RefuelEntry) arrayList.get(i)).third, ((RefuelEntry) arrayList.get(i)).fourth, ((RefuelEntry) arrayList.get(i)).fifth);
                }
                restoringFragment.refreshList(0.0d);
                break;
        }
    }
}
