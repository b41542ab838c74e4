/*
 * Handles clicks that put rows back into the shared SharedState.dataTable for one
 * RechargingFragment, using the action code fixed at construction. Action 0 adds back a single
 * entry built from the fragment's deleted* fields. Any other code replaces the table's contents
 * with the fragment's backupRows. Both paths then reload the fragment's list with loadEntries(0.0)
 * and hide its message.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final RechargingFragment fragment;

    public ClickDispatcher(RechargingFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RechargingFragment rechargingFragment = this.fragment;
        // Action 0 is the only special code; every other value, negative ones included, takes the
        // restore-all path.
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(rechargingFragment, "this$0");
                double miles = rechargingFragment.deletedMiles;
                double gallons = rechargingFragment.deletedGallons;
                double price = rechargingFragment.deletedPrice;
                SharedState.dataTable.addEntry(miles, gallons, price, rechargingFragment.deletedRowId, rechargingFragment.deletedNote);
                rechargingFragment.loadEntries(0.0d);
                rechargingFragment.hideMessage();
                return;
            default:
                Intrinsics.checkNotNullParameter(rechargingFragment, "this$0");
                ArrayList backupRows = rechargingFragment.backupRows;
                // The row count is taken before the table is emptied. Because the table is cleared
                // first, it ends up holding exactly the backup rows in backup order, instead of
                // having them appended to what was already there.
                int size = backupRows.size();
                rechargingFragment.hideMessage();
                ((ArrayList) SharedState.dataTable.entries).clear();
                for (int i = 0; i < size; i++) {
                    SharedState.dataTable.addEntry(((ValueRecord) backupRows.get(i)).reading, ((ValueRecord) backupRows.get(i)).rate, ((ValueRecord) backupRows.get(i)).factor, ((ValueRecord) backupRows.get(i)).date, ((ValueRecord) backupRows.get(i)).note);
                }
                rechargingFragment.loadEntries(0.0d);
                return;
        }
    }
}
