/*
 * Restores maintenance history records for the MaintenanceHistoryFragment passed in as owner. In
 * mode 0 it reads the owner's selected record fields and writes one record back through
 * MaintenanceData.putHistory. In any other mode it empties HistoryStore.entries and re-adds each
 * element of the owner's snapshotEntries list. Both paths finish with owner.refreshList(0, "", "")
 * so the on-screen list is rebuilt from the rewritten data.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.maintenance.MaintenanceData;

import java.util.ArrayList;

// Undo actions for the history list:
// mode 0: add the deleted record back
// other modes: restore the backed-up records
public final class EvMotorsClickListener implements View.OnClickListener {
    /**
     * Set once at construction; 0 takes the single-record path and every other value takes the
     * bulk restore path.
     */
    public final int mode;
    public final MaintenanceHistoryFragment owner;

    public EvMotorsClickListener(MaintenanceHistoryFragment maintenanceHistoryFragment,
                                       int mode) {
        this.mode = mode;
        this.owner = maintenanceHistoryFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MaintenanceHistoryFragment owner_0 = this.owner;
                Intrinsics.checkNotNullParameter(owner_0, "this$0");
                // Calling getClass() on a null field throws NullPointerException, so a missing
                // category or description stops the undo before anything is written.
                owner_0.selectedCategory.getClass();
                owner_0.selectedDescription.getClass();
                MaintenanceData mdb = SharedState.torqueCurve;
                String selectedName = owner_0.selectedCategory;
                String selectedDescription = owner_0.selectedDescription;
                int selectedDate = owner_0.selectedDate;
                double odometer = owner_0.selectedOdometer;
                double hours = owner_0.selectedHours;
                double laborRate = owner_0.selectedLaborRate;
                double laborCost = owner_0.selectedAdditionalLabor;
                double partsCost = owner_0.selectedParts;
                double otherCost = owner_0.selectedOther;
                String selectedNote = owner_0.selectedNote;
                // The same null check is applied to the shared store, although putHistory itself
                // is called statically.
                mdb.getClass();
                // Add the deleted record back to the database
                MaintenanceData.putHistory(selectedName, selectedDescription, selectedDate,
                        odometer, hours, laborRate, laborCost, partsCost, otherCost,
                        selectedNote);
                // Reread database to update list.
                owner_0.refreshList(0, "", "");
                // The selection is cleared only after the write and the refresh, because the
                // selected fields are the data being restored.
                owner_0.clearSelection();
                return;
            default:
                MaintenanceHistoryFragment owner_1 = this.owner;
                Intrinsics.checkNotNullParameter(owner_1, "this$0");
                // entriesBackup refers to the owner's list itself; nothing is copied here.
                ArrayList entriesBackup = owner_1.snapshotEntries;
                // The count is taken before clearSelection runs, and the loop below uses this
                // count.
                int size = entriesBackup.size();
                owner_1.clearSelection();
                SharedState.torqueCurve.getClass();
                // Clearing first makes the restore replace the current records instead of
                // appending to them; with an empty snapshot the history ends up empty.
                HistoryStore.entries.clear();
                for (int i = 0; i < size; i++) {
                    MaintenanceData mdb2 = SharedState.torqueCurve;
                    // Each field is read from the same element i, and the cast means every element
                    // of snapshotEntries must be a MaintenanceRecord or a ClassCastException is
                    // thrown.
                    String name = ((MaintenanceRecord) entriesBackup.get(i)).category;
                    String description = ((MaintenanceRecord) entriesBackup.get(i)).description;
                    int date = ((MaintenanceRecord) entriesBackup.get(i)).date;
                    double odometer2 = ((MaintenanceRecord) entriesBackup.get(i)).odometer;
                    double hours2 = ((MaintenanceRecord) entriesBackup.get(i)).hours;
                    double laborRate2 = ((MaintenanceRecord) entriesBackup.get(i)).laborRate;
                    double laborCost2 = ((MaintenanceRecord) entriesBackup.get(i)).laborCost;
                    double partsCost2 = ((MaintenanceRecord) entriesBackup.get(i)).partsCost;
                    double otherCost2 = ((MaintenanceRecord) entriesBackup.get(i)).otherCost;
                    String note = ((MaintenanceRecord) entriesBackup.get(i)).note;
                    mdb2.getClass();
                    // Add backup record to the database
                    MaintenanceData.putHistory(name, description, date, odometer2, hours2,
                            laborRate2, laborCost2, partsCost2, otherCost2, note);
                }
                // Reread database to update list.
                owner_1.refreshList(0, "", "");
                return;
        }
    }
}
