package ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.CompressorMapListFragment;
import app.ui.EvListFragment;
import app.ui.GraphValuesFragment;
import app.ui.VehiclesFragment;

/**
 * Posted to a view after its list data changed. kinds 3, 4, 5 and 7 scroll the list so the owner's
 * current row (CompressorMapListFragment, GraphValuesFragment, EvListFragment, VehiclesFragment) is
 * shown; kind 6 gives the owner text view (ModuleListFragment) the laid-out width of the title.
 */
public final class ScrollRunnable implements Runnable {
    public final View view;
    public final int kind;
    public final Object owner;

    public ScrollRunnable(View view, int kind, Object owner) {
        this.view = view;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int position;
        switch (this.kind) {
            case 3:
                position = ((CompressorMapListFragment) this.owner).selectedPosition;
                break;
            case 4:
                position = ((GraphValuesFragment) this.owner).selectedIndex;
                break;
            case 5:
                position = ((EvListFragment) this.owner).selectedVehicleIndex;
                break;
            case 6:
                ((TextView) this.owner).setWidth(this.view.getWidth());
                return;
            default:
                position = ((VehiclesFragment) this.owner).selectedIndex;
                break;
        }
        // A negative index means nothing is current, so the list stays where it is.
        if (position >= 0) {
            ((ListView) this.view).setSelection(position);
        }
    }
}
