/*
 * Handles a click in one of two ways chosen by mode, and both ways rebuild the shared weight table
 * that backs the owning fragment and then redraw it. Mode 0 appends the owner's pending rpm and
 * boost pair as one point. Any other mode refills the table from the owner's sortedEntries list.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class ButtonClickListener implements View.OnClickListener {
    public final BoostCurveFragment owner;
    public final int mode;

    public ButtonClickListener(final BoostCurveFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // Only mode 0 appends a point; every other value takes the default branch.
        switch (this.mode) {
            case 0: {
                final BoostCurveFragment owner = this.owner;
                final double pendingRpm = owner.pendingRpm;
                final double pendingBoost = owner.pendingBoost;
                SharedState.weightTable.addPoint(pendingRpm, pendingBoost);
                owner.updateDisplay(0.0);
                owner.hideUndoBar();
                return;
            }
            default: {
                final BoostCurveFragment owner2 = this.owner;
                final ArrayList sortedEntries = owner2.sortedEntries;
                final int size = sortedEntries.size();
                // The undo bar is hidden before the table is emptied. The loop then makes one
                // addPoint call per saved measurement, in list order, pairing nominal with actual.
                owner2.hideUndoBar();
                ((ArrayList) SharedState.weightTable.items).clear();
                for (int i = 0; i < size; ++i) {
                    SharedState.weightTable.addPoint(((Measurement)sortedEntries.get(i)).nominal, ((Measurement)sortedEntries.get(i)).actual);
                }
                // The display is redrawn only after the table has been fully rebuilt.
                owner2.updateDisplay(0.0);
                return;
            }
        }
    }
}
