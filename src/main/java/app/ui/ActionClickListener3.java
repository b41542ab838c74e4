/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 saves the fragment's current
 * selection as one task through MaintenanceData.putTask and then clears the selection. Any other
 * kind clears the selection, empties SimulationResults.entries and stores every entry of the
 * fragment's savedTasks again. Both paths end with refreshTasks(0, "", "").
 */
package app.ui;

import android.view.View;

import app.maintenance.MaintenanceData;

import java.util.ArrayList;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * The value 0 selects the single-save path, and every other value selects the replay of
     * savedTasks.
     */
    public final int kind;
    public final MaintenanceFragment owner;

    public ActionClickListener3(MaintenanceFragment maintenanceFragment, int kind) {
        this.kind = kind;
        this.owner = maintenanceFragment;
    }

    @Override
    public final void onClick(View view) {
        MaintenanceFragment fragment;
        switch (this.kind) {
            case 0:
                fragment = this.owner;
                // Calling getClass() throws NullPointerException when selectedName or
                // selectedCategory is null, so nothing is stored for an incomplete selection.
                fragment.selectedName.getClass();
                fragment.selectedCategory.getClass();
                MaintenanceData.putTask(fragment.selectedName, fragment.selectedCategory, fragment.selectedType, fragment.hours, fragment.intervalOne, fragment.intervalTwo, fragment.laborCost, fragment.partsCost, fragment.otherCost, fragment.miscCost, fragment.selectedNote);
                fragment.refreshTasks(0, "", "");
                fragment.clearSelection();
                return;
            default:
                fragment = this.owner;
                ArrayList arrayList = fragment.savedTasks;
                // The count is read before clearSelection runs, and the loop below uses that fixed
                // count.
                int size = arrayList.size();
                fragment.clearSelection();
                SharedState.engineCurve.getClass();
                SimulationResults.entries.clear();
                int i = 0;
                while (i < size) {
                    MaintenanceData maintenanceData = SharedState.engineCurve;
                    // Fields are passed by position: category supplies the name argument,
                    // description the category, date the type, and so on down to note.
                    String name = ((MaintenanceTask) arrayList.get(i)).category;
                    String category = ((MaintenanceTask) arrayList.get(i)).description;
                    int type = ((MaintenanceTask) arrayList.get(i)).date;
                    double hours = ((MaintenanceTask) arrayList.get(i)).odometer;
                    double intervalOne = ((MaintenanceTask) arrayList.get(i)).hours;
                    double intervalTwo = ((MaintenanceTask) arrayList.get(i)).intervalDistance;
                    double laborCost = ((MaintenanceTask) arrayList.get(i)).intervalTime;
                    double partsCost = ((MaintenanceTask) arrayList.get(i)).laborCost;
                    double otherCost = ((MaintenanceTask) arrayList.get(i)).partsCost;
                    double miscCost = ((MaintenanceTask) arrayList.get(i)).otherCost;
                    String note = ((MaintenanceTask) arrayList.get(i)).note;
                    // getClass() only fails fast when SharedState.engineCurve is null, because
                    // putTask is static and never uses the instance.
                    maintenanceData.getClass();
                    MaintenanceData.putTask(name, category, type, hours, intervalOne, intervalTwo, laborCost, partsCost, otherCost, miscCost, note);
                    i++;
                }
                fragment.refreshTasks(0, "", "");
                return;
        }
    }
}
