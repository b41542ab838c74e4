package app.ui;

import android.view.View;

import app.maintenance.MaintenanceData;

import java.util.ArrayList;

// Undo actions for the history list:
// mode 0: add the deleted record back
// other modes: restore the backed-up records
public final class EvMotorsClickListener implements View.OnClickListener {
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
                c2.f_2.e(owner_0, "this$0");
                // getClass() throws NullPointerException if the deleted record's name or
                // description is null, before anything is written.
                owner_0.selectedName.getClass();
                owner_0.selectedDescription.getClass();
                MaintenanceData mdb = SharedState.torqueCurve;
                String selectedName = owner_0.selectedName;
                String selectedDescription = owner_0.selectedDescription;
                int selectedOdometer = owner_0.selectedOdometer;
                double partsCost = owner_0.partsCost;
                double laborCost = owner_0.laborCost;
                double additionalLaborCost = owner_0.additionalLaborCost;
                double miscCost = owner_0.miscCost;
                double taxCost = owner_0.taxCost;
                double discountCost = owner_0.discountCost;
                String selectedNote = owner_0.selectedNote;
                mdb.getClass();
                // Add the deleted record back to the database
                MaintenanceData.putHistory(selectedName, selectedDescription, selectedOdometer,
                        partsCost, laborCost, additionalLaborCost, miscCost, taxCost, discountCost,
                        selectedNote);
                // Reread database to update list.
                owner_0.reloadEntries(0, "", "");
                // The selection is cleared after the reload, so it no longer points at the old
                // row.
                owner_0.clearSelection();
                return;
            default:
                MaintenanceHistoryFragment owner_1 = this.owner;
                c2.f_2.e(owner_1, "this$0");
                // Only read here, never cleared, so pressing undo again restores the same records.
                ArrayList entriesBackup = owner_1.snapshotEntries;
                int size = entriesBackup.size();
                // Cleared before the store is emptied so the selection never points at a removed
                // row.
                owner_1.clearSelection();
                SharedState.torqueCurve.getClass();
                // The store is emptied before re-adding, so the result holds exactly the backup
                // and no duplicates.
                HistoryStore.entries.clear();
                for (int i = 0; i < size; i++) {
                    MaintenanceData mdb2 = SharedState.torqueCurve;
                    String name = ((MaintenanceRecord) entriesBackup.get(i)).name;
                    String description = ((MaintenanceRecord) entriesBackup.get(i)).description;
                    int odometer = ((MaintenanceRecord) entriesBackup.get(i)).odometer;
                    double partsCost2 = ((MaintenanceRecord) entriesBackup.get(i)).partsCost;
                    double laborCost2 = ((MaintenanceRecord) entriesBackup.get(i)).laborCost;
                    double additionalLaborCost2 = ((MaintenanceRecord) entriesBackup.get(i)).additionalLaborCost;
                    double miscCost2 = ((MaintenanceRecord) entriesBackup.get(i)).miscCost;
                    double taxCost2 = ((MaintenanceRecord) entriesBackup.get(i)).taxCost;
                    double discountCost2 = ((MaintenanceRecord) entriesBackup.get(i)).discountCost;
                    String note = ((MaintenanceRecord) entriesBackup.get(i)).note;
                    mdb2.getClass();
                    // Add backup record to the database
                    MaintenanceData.putHistory(name, description, odometer, partsCost2, laborCost2,
                            additionalLaborCost2, miscCost2, taxCost2, discountCost2, note);
                }
                // Reread database to update list.
                owner_1.reloadEntries(0, "", "");
                return;
        }
    }
}
