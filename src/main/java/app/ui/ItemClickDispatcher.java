/*
 * Handles item clicks for many list screens, choosing a branch by a kind code fixed at
 * construction. Kinds 0 to 21 each have a case, and any other value falls to the VehiclesFragment
 * branch. Most branches move a single selection: they clear a flag on the previously selected row,
 * set it on the clicked row, store the index and make the fragment's adapter redraw. Other
 * branches store the index in both the fragment and the adapter, pass the position to a fragment
 * method, post a delayed task on the main thread, save a preference, toggle a capped
 * multi-selection or open a page in MainActivity.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.callbacks.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;
import app.runnables.ViewItemRunnable;
import com.zalvalor.pro.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each instance serves exactly one screen. The kind and the fragment given to the constructor must
 * belong together, or the cast in onItemClick fails with a ClassCastException on the first click.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    public final androidx.fragment.app.Fragment fragment;
    public final int kind;

    /**
     * Unlike ClickDispatcher, the kind comes before the fragment in the argument list.
     */
    public ItemClickDispatcher(int kind, androidx.fragment.app.Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Each kind belongs to a different list screen; the fragment is cast to match it.
    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Intrinsics.checkNotNullParameter in each branch throws if the fragment is null, so a
        // null fragment fails on click rather than at construction.
        switch (this.kind) {
            case 0:
                BoostCurveFragment optionListFragment = (BoostCurveFragment) this.fragment;
                Intrinsics.checkNotNullParameter(optionListFragment, "this$0");
                optionListFragment.entries.size();
                // In this flag pattern, the old row is cleared only while the stored index is
                // still inside the list. For example, a stored index 5 on a list of 3 entries
                // skips the clear instead of throwing IndexOutOfBoundsException.
                if (optionListFragment.selectedIndex < optionListFragment.entries.size()) {
                    ((Measurement) optionListFragment.entries.get(optionListFragment.selectedIndex)).changed = false;
                }
                // The new index is stored even when it is out of range; only the flag update is
                // guarded. The selection can therefore point past the end until the next click.
                optionListFragment.selectedIndex = position;
                if (position < optionListFragment.entries.size()) {
                    ((Measurement) optionListFragment.entries.get(optionListFragment.selectedIndex)).changed = true;
                }
                // The adapter draws rows from the changed flags set above, so notifyDataSetChanged
                // must come after both flag updates.
                BaseAdapter optionsAdapter = optionListFragment.adapter;
                if (optionsAdapter != null) {
                    optionsAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 1:
                BaseModuleFragment baseModuleFragment = (BaseModuleFragment) this.fragment;
                Intrinsics.checkNotNullParameter(baseModuleFragment, "this$0");
                MixedListAdapter mixedListAdapter = baseModuleFragment.adapter;
                String item;
                // The text comes from the adapter's items list. A missing adapter or a null item
                // gives an empty string, but a position beyond the items list still throws.
                String itemText = (mixedListAdapter == null || (item = (String) mixedListAdapter.items.get(position)) == null) ? "" : item;
                Handler handler = new Handler(Looper.getMainLooper());
                ViewItemRunnable itemTask = new ViewItemRunnable(baseModuleFragment, itemText, view, 2);
                // The work is posted to the main looper and runs 10 ms later, after this click
                // callback has returned. The runnable gets the fragment, the text, the clicked
                // view and the code 2.
                handler.postDelayed(itemTask, 10L);
                return;
            case 2:
                CompressionTestFragment compressionTestFragment = (CompressionTestFragment) this.fragment;
                Intrinsics.checkNotNullParameter(compressionTestFragment, "this$0");
                compressionTestFragment.entries.size();
                // This follows the kind 0 pattern, with the selected flag on PaymentPeriod rows.
                if (compressionTestFragment.selectedIndex < compressionTestFragment.entries.size()) {
                    ((PaymentPeriod) compressionTestFragment.entries.get(compressionTestFragment.selectedIndex)).selected = false;
                }
                compressionTestFragment.selectedIndex = position;
                if (position < compressionTestFragment.entries.size()) {
                    ((PaymentPeriod) compressionTestFragment.entries.get(compressionTestFragment.selectedIndex)).selected = true;
                }
                BaseAdapter compressionAdapter = compressionTestFragment.adapter;
                if (compressionAdapter != null) {
                    compressionAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 3:
                CompressorMapListFragment compressorMapListFragment = (CompressorMapListFragment) this.fragment;
                Intrinsics.checkNotNullParameter(compressorMapListFragment, "this$0");
                // This screen keeps its selection logic in selectPosition, which receives the raw
                // position.
                compressorMapListFragment.selectPosition(position);
                return;
            case 4:
                RechargingFragment rechargingFragment = (RechargingFragment) this.fragment;
                Intrinsics.checkNotNullParameter(rechargingFragment, "this$0");
                rechargingFragment.displayRows.size();
                // No bounds check is made, so any position is stored. The fragment and the adapter
                // each keep their own copy of the selection, and both are set before the redraw.
                // The row's date goes with it: an edit opens on it and saves it.
                rechargingFragment.selectedIndex = position;
                // get(position) throws IndexOutOfBoundsException when position is not below
                // displayRows.size(), and by then selectedIndex has already been overwritten.
                rechargingFragment.selectedDate = ((ValueRecord) rechargingFragment.displayRows.get(position)).date;
                EntryAdapter rechargingAdapter = rechargingFragment.adapter;
                if (rechargingAdapter != null) {
                    rechargingAdapter.selectedIndex = position;
                    rechargingAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 5:
                RefuelingFragment refuelingFragment = (RefuelingFragment) this.fragment;
                Intrinsics.checkNotNullParameter(refuelingFragment, "this$0");
                refuelingFragment.entries.size();
                // This is the kind 4 pattern over entries, except that the BoostPoint's index
                // field is what goes into selectedDate.
                refuelingFragment.selectedPosition = position;
                refuelingFragment.selectedDate = ((BoostPoint) refuelingFragment.entries.get(position)).index;
                EntryAdapter refuelingAdapter = refuelingFragment.adapter;
                if (refuelingAdapter != null) {
                    refuelingAdapter.selectedIndex = position;
                    refuelingAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 6:
                GraphValuesFragment graphValuesFragment = (GraphValuesFragment) this.fragment;
                Intrinsics.checkNotNullParameter(graphValuesFragment, "this$0");
                // Without an attached context, getContext returns null and the click changes
                // nothing.
                Context context = graphValuesFragment.getContext();
                if (context != null) {
                    ItemAdapter valuesAdapter = graphValuesFragment.adapter;
                    if (valuesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The chosen name is read from the adapter's filteredItems, while the flags
                    // below are set on the fragment's items list. The two lists are matched only
                    // by displayName.
                    String graphValue = ((DisplayOption) valuesAdapter.filteredItems.get(position)).displayName;
                    // The file name is the package name plus "_preferences", the name
                    // PreferenceManager.getDefaultSharedPreferences uses, opened with mode 0
                    // (MODE_PRIVATE). apply writes to disk asynchronously.
                    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("Graph value", graphValue);
                    edit.apply();
                    int size = graphValuesFragment.items.size();
                    // This is a single choice: each option is enabled exactly when its name equals
                    // the chosen one. Two options sharing that name would both end up enabled.
                    for (int index = 0; index < size; index++) {
                        ((DisplayOption) graphValuesFragment.items.get(index)).enabled = Intrinsics.areEqual(((DisplayOption) graphValuesFragment.items.get(index)).displayName, graphValue);
                    }
                    ItemAdapter updatedValuesAdapter = graphValuesFragment.adapter;
                    if (updatedValuesAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    updatedValuesAdapter.notifyDataSetChanged();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    DispatchRunnable refreshTask = new DispatchRunnable(11, graphValuesFragment);
                    // The DispatchRunnable with code 11 runs 10 ms later on the main thread, after
                    // the preference has been written and the list has been told to redraw.
                    mainHandler.postDelayed(refreshTask, 10L);
                    return;
                }
                return;
            case 7:
                GraphVehiclesFragment graphVehiclesFragment = (GraphVehiclesFragment) this.fragment;
                Intrinsics.checkNotNullParameter(graphVehiclesFragment, "this$0");
                // The count is rebuilt from zero on every click by the counting loop below, rather
                // than being adjusted up or down.
                graphVehiclesFragment.selectedCount = 0;
                ItemAdapter vehiclesAdapter = graphVehiclesFragment.adapter;
                if (vehiclesAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // The lookup works as in kind 6: the name is read from the adapter's filteredItems
                // and then matched by displayName in the fragment's graphFiles.
                String selectedName = ((DisplayOption) vehiclesAdapter.filteredItems.get(position)).displayName;
                ArrayList<DisplayOption> graphFiles = graphVehiclesFragment.graphFiles;
                Iterator<DisplayOption> it = graphFiles.iterator();
                while (it.hasNext()) {
                    DisplayOption next = it.next();
                    if (Intrinsics.areEqual(next.displayName, selectedName)) {
                        // This flips the state, so one click selects and the next deselects.
                        // Entries with the same name flip together.
                        next.enabled = !next.enabled;
                    }
                }
                ItemAdapter updatedVehiclesAdapter = graphVehiclesFragment.adapter;
                if (updatedVehiclesAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // This notification comes before the cap check, and the counting loop itself does
                // not notify again after it disables an entry.
                updatedVehiclesAdapter.notifyDataSetChanged();
                Iterator<DisplayOption> countIterator = graphFiles.iterator();
                // Counts enabled entries in list order up to a cap of 12. Example: with 12 already
                // enabled, enabling a 13th pushes the count to 13. It is then reset to 12, a toast
                // is shown, the clicked entry is disabled and counting stops.
                while (countIterator.hasNext()) {
                    if (countIterator.next().enabled) {
                        graphVehiclesFragment.selectedCount++;
                        if (graphVehiclesFragment.selectedCount > 12) {
                            graphVehiclesFragment.selectedCount = 12;
                            AppUtils.showToast(graphVehiclesFragment.getView(), "Maximum of 12 items.");
                            for (DisplayOption clicked : graphFiles) {
                                if (Intrinsics.areEqual(clicked.displayName, selectedName)) {
                                    clicked.enabled = false;
                                }
                            }
                            break;
                        }
                    }
                }
                // The save and the label update run after the cap has been applied, so an entry
                // rejected as the 13th is saved as disabled.
                graphVehiclesFragment.saveSelection();
                graphVehiclesFragment.updateSelectedLabel();
                return;
            case 8:
                EvListFragment evListFragment = (EvListFragment) this.fragment;
                Intrinsics.checkNotNullParameter(evListFragment, "this$0");
                // As in the default branch for VehiclesFragment, the position goes straight to
                // selectVehicle.
                evListFragment.selectVehicle(position);
                return;
            case 9:
                EvMotorsFragment evMotorsFragment = (EvMotorsFragment) this.fragment;
                Intrinsics.checkNotNullParameter(evMotorsFragment, "this$0");
                evMotorsFragment.displayedMotors.size();
                // Here the selection is an index kept in both the fragment and the adapter, not a
                // row flag, and no bounds check is made.
                evMotorsFragment.selectedIndex = position;
                ResultAdapter2 motorsAdapter = evMotorsFragment.adapter;
                if (motorsAdapter != null) {
                    motorsAdapter.selectedPosition = position;
                    motorsAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("evMotorsAdapter");
                    throw null;
                }
            case 10:
                EvTorqueCurveFragment evTorqueCurveFragment = (EvTorqueCurveFragment) this.fragment;
                Intrinsics.checkNotNullParameter(evTorqueCurveFragment, "this$0");
                evTorqueCurveFragment.entries.size();
                // This follows the kind 0 pattern, with the changed flag on Range rows.
                if (evTorqueCurveFragment.selectedIndex < evTorqueCurveFragment.entries.size()) {
                    ((Range) evTorqueCurveFragment.entries.get(evTorqueCurveFragment.selectedIndex)).changed = false;
                }
                evTorqueCurveFragment.selectedIndex = position;
                if (position < evTorqueCurveFragment.entries.size()) {
                    ((Range) evTorqueCurveFragment.entries.get(evTorqueCurveFragment.selectedIndex)).changed = true;
                }
                BaseAdapter torqueAdapter = evTorqueCurveFragment.adapter;
                if (torqueAdapter != null) {
                    torqueAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 11:
                FourLinkHolesFragment fourLinkHolesFragment = (FourLinkHolesFragment) this.fragment;
                Intrinsics.checkNotNullParameter(fourLinkHolesFragment, "this$0");
                fourLinkHolesFragment.entries.size();
                // This follows the kind 0 pattern, with the selected flag on AxisPoint rows.
                if (fourLinkHolesFragment.selectedIndex < fourLinkHolesFragment.entries.size()) {
                    ((AxisPoint) fourLinkHolesFragment.entries.get(fourLinkHolesFragment.selectedIndex)).selected = false;
                }
                fourLinkHolesFragment.selectedIndex = position;
                if (position < fourLinkHolesFragment.entries.size()) {
                    ((AxisPoint) fourLinkHolesFragment.entries.get(fourLinkHolesFragment.selectedIndex)).selected = true;
                }
                BaseAdapter holesAdapter = fourLinkHolesFragment.adapter;
                if (holesAdapter != null) {
                    holesAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 12:
                LoanPaymentsFragment loanPaymentsFragment = (LoanPaymentsFragment) this.fragment;
                Intrinsics.checkNotNullParameter(loanPaymentsFragment, "this$0");
                loanPaymentsFragment.rows.size();
                if (loanPaymentsFragment.selectedIndex < loanPaymentsFragment.rows.size()) {
                    ((PaymentRow) loanPaymentsFragment.rows.get(loanPaymentsFragment.selectedIndex)).getClass();
                }
                loanPaymentsFragment.selectedIndex = position;
                if (position < loanPaymentsFragment.rows.size()) {
                    ((PaymentRow) loanPaymentsFragment.rows.get(loanPaymentsFragment.selectedIndex)).getClass();
                }
                ResultAdapter paymentsAdapter = loanPaymentsFragment.adapter;
                if (paymentsAdapter != null) {
                    // The adapter holds the selection as selectedPosition. When the adapter is
                    // null, this branch returns quietly rather than throwing as most branches do.
                    paymentsAdapter.selectedPosition = position;
                    paymentsAdapter.notifyDataSetChanged();
                }
                BaseAdapter paymentsBaseAdapter = loanPaymentsFragment.adapter;
                if (paymentsBaseAdapter != null) {
                    paymentsBaseAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 13:
                MaintenanceHistoryFragment maintenanceHistoryFragment = (MaintenanceHistoryFragment) this.fragment;
                Intrinsics.checkNotNullParameter(maintenanceHistoryFragment, "this$0");
                maintenanceHistoryFragment.entries.size();
                // This follows the flag pattern on MaintenanceRecord rows, but the index field
                // here is selectedPosition.
                if (maintenanceHistoryFragment.selectedPosition < maintenanceHistoryFragment.entries.size()) {
                    ((MaintenanceRecord) maintenanceHistoryFragment.entries.get(maintenanceHistoryFragment.selectedPosition)).selected = false;
                }
                maintenanceHistoryFragment.selectedPosition = position;
                if (position < maintenanceHistoryFragment.entries.size()) {
                    ((MaintenanceRecord) maintenanceHistoryFragment.entries.get(maintenanceHistoryFragment.selectedPosition)).selected = true;
                    // The date follows the selected record only when the position is in range;
                    // otherwise the previous value is kept.
                    maintenanceHistoryFragment.currentDate = ((MaintenanceRecord) maintenanceHistoryFragment.entries.get(maintenanceHistoryFragment.selectedPosition)).date;
                }
                BaseAdapter historyAdapter = maintenanceHistoryFragment.adapter;
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 14:
                MaintenanceFragment maintenanceFragment = (MaintenanceFragment) this.fragment;
                Intrinsics.checkNotNullParameter(maintenanceFragment, "this$0");
                maintenanceFragment.tasks.size();
                if (maintenanceFragment.selectedIndex < maintenanceFragment.tasks.size()) {
                    ((MaintenanceTask) maintenanceFragment.tasks.get(maintenanceFragment.selectedIndex)).selected = false;
                }
                maintenanceFragment.selectedIndex = position;
                // As in kind 13, currentDate moves to the task's date only for an in-range
                // position; otherwise it keeps its old value.
                if (position < maintenanceFragment.tasks.size()) {
                    ((MaintenanceTask) maintenanceFragment.tasks.get(maintenanceFragment.selectedIndex)).selected = true;
                    maintenanceFragment.currentDate = ((MaintenanceTask) maintenanceFragment.tasks.get(maintenanceFragment.selectedIndex)).date;
                }
                BaseAdapter maintenanceAdapter = maintenanceFragment.adapter;
                if (maintenanceAdapter != null) {
                    maintenanceAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 15:
                PowerCurveFragment powerCurveFragment = (PowerCurveFragment) this.fragment;
                Intrinsics.checkNotNullParameter(powerCurveFragment, "this$0");
                powerCurveFragment.rows.size();
                // This follows the flag pattern, with hasValue marking the selected HorsepowerCalc
                // row.
                if (powerCurveFragment.selectedIndex < powerCurveFragment.rows.size()) {
                    ((HorsepowerCalc) powerCurveFragment.rows.get(powerCurveFragment.selectedIndex)).hasValue = false;
                }
                powerCurveFragment.selectedIndex = position;
                if (position < powerCurveFragment.rows.size()) {
                    ((HorsepowerCalc) powerCurveFragment.rows.get(powerCurveFragment.selectedIndex)).hasValue = true;
                }
                BaseAdapter powerAdapter = powerCurveFragment.adapter;
                if (powerAdapter != null) {
                    powerAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 16:
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                ItemAdapter searchAdapter = searchFragment.adapter;
                if (searchAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                // The clicked string is a page name taken from the adapter's filteredItems. A
                // missing adapter throws with the name mAdapter in the message.
                String pageName = (String) searchAdapter.filteredItems.get(position);
                // getActivity is null for a detached fragment, in which case the click is ignored.
                // A host activity that is not MainActivity throws ClassCastException here.
                MainActivity mainActivity = (MainActivity) searchFragment.getActivity();
                if (mainActivity != null) {
                    // The shared Conversions instance is created lazily with argument 1 on the
                    // first search click that reaches this point, and it is reused after that.
                    if (Conversions.instance == null) {
                        Conversions.instance = new Conversions(1);
                    }
                    Conversions conversions = Conversions.instance;
                    conversions.getClass();
                    // The name shown in the list goes through translate before showPage receives
                    // it.
                    mainActivity.showPage(conversions.translate(pageName));
                    return;
                }
                return;
            case 17:
                ShiftPointsFragment shiftPointsFragment = (ShiftPointsFragment) this.fragment;
                Intrinsics.checkNotNullParameter(shiftPointsFragment, "this$0");
                shiftPointsFragment.displayRows.size();
                // This follows the flag pattern on ParamPair rows. The adapter field is
                // ratioAdapter, and when it is null the branch returns quietly.
                if (shiftPointsFragment.selectedIndex < shiftPointsFragment.displayRows.size()) {
                    ((ParamPair) shiftPointsFragment.displayRows.get(shiftPointsFragment.selectedIndex)).selected = false;
                }
                shiftPointsFragment.selectedIndex = position;
                if (position < shiftPointsFragment.displayRows.size()) {
                    ((ParamPair) shiftPointsFragment.displayRows.get(shiftPointsFragment.selectedIndex)).selected = true;
                }
                BaseAdapter shiftAdapter = shiftPointsFragment.ratioAdapter;
                if (shiftAdapter != null) {
                    shiftAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 18:
                StatisticsFragment statisticsFragment = (StatisticsFragment) this.fragment;
                Intrinsics.checkNotNullParameter(statisticsFragment, "this$0");
                statisticsFragment.inputValues.size();
                // This follows the flag pattern, with flagged marking the selected SavedValue.
                if (statisticsFragment.selectedIndex < statisticsFragment.inputValues.size()) {
                    ((SavedValue) statisticsFragment.inputValues.get(statisticsFragment.selectedIndex)).flagged = false;
                }
                statisticsFragment.selectedIndex = position;
                if (position < statisticsFragment.inputValues.size()) {
                    ((SavedValue) statisticsFragment.inputValues.get(statisticsFragment.selectedIndex)).flagged = true;
                }
                BaseAdapter statisticsAdapter = statisticsFragment.adapter;
                if (statisticsAdapter != null) {
                    statisticsAdapter.notifyDataSetChanged();
                    return;
                } else {
                    // With no adapter yet, the click does not pass silently: if
                    // Intrinsics.throwUninitializedPropertyAccessException returns, throw null raises a NullPointerException. The
                    // same pattern recurs in the other branches.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 19:
                StrategyDetailsFragment strategyDetailsFragment = (StrategyDetailsFragment) this.fragment;
                Intrinsics.checkNotNullParameter(strategyDetailsFragment, "this$0");
                // As in kind 9, the index goes to both the fragment and the adapter with no bounds
                // check.
                strategyDetailsFragment.selectedPosition = position;
                ResultAdapter2 strategyAdapter = strategyDetailsFragment.adapter;
                if (strategyAdapter != null) {
                    strategyAdapter.selectedPosition = position;
                    strategyAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 20:
                RequiredStopsFragment requiredStopsFragment = (RequiredStopsFragment) this.fragment;
                Intrinsics.checkNotNullParameter(requiredStopsFragment, "this$0");
                requiredStopsFragment.entries.size();
                // This follows the flag pattern, with the selected flag on RecordItem rows.
                if (requiredStopsFragment.selectedIndex < requiredStopsFragment.entries.size()) {
                    ((RecordItem) requiredStopsFragment.entries.get(requiredStopsFragment.selectedIndex)).selected = false;
                }
                requiredStopsFragment.selectedIndex = position;
                if (position < requiredStopsFragment.entries.size()) {
                    ((RecordItem) requiredStopsFragment.entries.get(requiredStopsFragment.selectedIndex)).selected = true;
                }
                BaseAdapter stopsAdapter = requiredStopsFragment.adapter;
                if (stopsAdapter != null) {
                    stopsAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            case 21:
                TransmissionFragment transmissionFragment = (TransmissionFragment) this.fragment;
                Intrinsics.checkNotNullParameter(transmissionFragment, "this$0");
                transmissionFragment.displayRows.size();
                // This is the same ParamPair flag pattern as kind 17. It redraws through
                // listAdapter and returns quietly when that adapter is null.
                if (transmissionFragment.selectedIndex < transmissionFragment.displayRows.size()) {
                    ((ParamPair) transmissionFragment.displayRows.get(transmissionFragment.selectedIndex)).selected = false;
                }
                transmissionFragment.selectedIndex = position;
                if (position < transmissionFragment.displayRows.size()) {
                    ((ParamPair) transmissionFragment.displayRows.get(transmissionFragment.selectedIndex)).selected = true;
                }
                BaseAdapter transmissionAdapter = transmissionFragment.listAdapter;
                if (transmissionAdapter != null) {
                    transmissionAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                VehiclesFragment vehiclesFragment = (VehiclesFragment) this.fragment;
                Intrinsics.checkNotNullParameter(vehiclesFragment, "this$0");
                // Every kind outside 0 to 21 lands here.
                vehiclesFragment.selectVehicle(position);
                return;
        }
    }
}
