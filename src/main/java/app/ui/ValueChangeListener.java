/*
 * Kotlin function-reference callback that takes a picked int and stores it for one of four list
 * fragments, chosen by mode: 0 recharging, 1 refueling, 2 maintenance history, and any other value
 * maintenance tasks. Each branch first saves the value on the fragment. It then writes the value
 * into the matching shared store, but only while the fragment is editing and its selected position
 * is below the store's size. Finally it tells the fragment's adapter to redraw. The receiver given
 * to the superclass must be the fragment that matches the mode, or the cast throws
 * ClassCastException.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.widget.BaseAdapter;

import app.dispatch.ColumnSeries;
import java.util.ArrayList;

public final class ValueChangeListener extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction. It decides both the receiver's expected type and the store that gets
     * written.
     */
    public final int mode;

    /**
     * The first five arguments go unchanged to FunctionReferenceImpl, which keeps obj as the
     * receiver read below. The last superclass argument is always 0.
     */
    public ValueChangeListener(int i, Object obj, Class cls, String str, String str2, int mode) {
        super(i, obj, cls, str, str2, 0);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument must be a Number. Its intValue is what gets stored, so a Long is
                // narrowed to int.
                int intValue = ((Number) obj).intValue();
                RechargingFragment rechargingFragment = (RechargingFragment) this.receiver;
                // The fragment field is set before, and regardless of, the editing check.
                rechargingFragment.selectedDate = intValue;
                if (rechargingFragment.selectedIndex < rechargingFragment.displayRows.size()) {
                    ((ValueRecord) rechargingFragment.displayRows.get(rechargingFragment.selectedIndex)).getClass();
                }

                ColumnSeries columnSeries = SharedState.dataTable;
                // Both conditions must hold. A selected index at or past the end of dataTable.rows
                // skips the write even while editing.
                if (rechargingFragment.selectedIndex < ((ArrayList) columnSeries.rows).size() && rechargingFragment.isEditing) {
                    int i3 = rechargingFragment.selectedIndex;
                    columnSeries.setValue(i3, intValue);
                }
                BaseAdapter baseAdapter = rechargingFragment.adapter;
                // The adapter must be set by now. If it is null, Intrinsics.throwUninitializedPropertyAccessException("adapter") runs and
                // throw null raises NullPointerException.
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                    // Unit is returned because Function1 must return an Object.
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            case 1:
                int intValue2 = ((Number) obj).intValue();
                RefuelingFragment refuelingFragment = (RefuelingFragment) this.receiver;
                // Same steps as the recharging branch, using selectedPosition and entries.
                refuelingFragment.selectedDate = intValue2;
                if (refuelingFragment.selectedPosition < refuelingFragment.entries.size()) {
                    ((BoostPoint) refuelingFragment.entries.get(refuelingFragment.selectedPosition)).getClass();
                }

                // The bound is the size of tractionMotor.items, the same list that setDate writes
                // to by position.
                if (refuelingFragment.selectedPosition < ((ArrayList) SharedState.tractionMotor.items).size() && refuelingFragment.isEditing) {
                    SharedState.tractionMotor.setDate(refuelingFragment.selectedPosition, intValue2);
                }
                BaseAdapter baseAdapter2 = refuelingFragment.adapter;
                // As in the first branch, the field and store writes have already happened before
                // this check, so they stay in place if the adapter is missing.
                if (baseAdapter2 != null) {
                    baseAdapter2.notifyDataSetChanged();
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            case 2:
                int intValue3 = ((Number) obj).intValue();
                MaintenanceHistoryFragment maintenanceHistoryFragment = (MaintenanceHistoryFragment) this.receiver;
                // This branch stores the value in currentDate, not selectedDate.
                maintenanceHistoryFragment.currentDate = intValue3;
                if (maintenanceHistoryFragment.selectedPosition < maintenanceHistoryFragment.entries.size()) {
                    ((MaintenanceRecord) maintenanceHistoryFragment.entries.get(maintenanceHistoryFragment.selectedPosition)).getClass();
                }

                // Stored only in edit mode, and only when the position is below
                // HistoryStore.entries size.
                if (maintenanceHistoryFragment.selectedPosition < HistoryStore.entries.size() && maintenanceHistoryFragment.editMode) {
                    SharedState.torqueCurve.setHistoryDate(maintenanceHistoryFragment.selectedPosition, intValue3);
                }

                BaseAdapter baseAdapter3 = maintenanceHistoryFragment.adapter;
                if (baseAdapter3 != null) {
                    baseAdapter3.notifyDataSetChanged();
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            default:
                int intValue4 = ((Number) obj).intValue();
                // Same steps for MaintenanceFragment, using selectedIndex, tasks and the editing
                // flag.
                MaintenanceFragment maintenanceFragment = (MaintenanceFragment) this.receiver;
                maintenanceFragment.currentDate = intValue4;
                if (maintenanceFragment.selectedIndex < maintenanceFragment.tasks.size()) {
                    ((MaintenanceTask) maintenanceFragment.tasks.get(maintenanceFragment.selectedIndex)).getClass();
                }

                // Stored only while editing, and only when the index is below
                // SimulationResults.entries size.
                if (maintenanceFragment.selectedIndex < SimulationResults.entries.size() && maintenanceFragment.editing) {
                    // The date is written by index through SharedState.engineCurve.setTaskDate.
                    SharedState.engineCurve.setTaskDate(maintenanceFragment.selectedIndex, intValue4);
                }

                // An unset adapter ends this branch with the same exception path as the others.
                BaseAdapter baseAdapter4 = maintenanceFragment.adapter;
                if (baseAdapter4 != null) {
                    baseAdapter4.notifyDataSetChanged();
                    return kotlin.Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
        }
    }
}
