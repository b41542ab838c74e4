/*
 * Fragment that lists required stops, each a lap, fuel amount and time, held in the shared
 * hybridMotor table. The user can add, edit, delete, clear, reset to a default or revert these
 * stops, with an undo bar after changes. onCreate snapshots the sorted table into originalEntries,
 * which the revert action compares against and restores from. refreshList rebuilds the adapter's
 * entries from the table, re-sorting it, choosing a selected row and redrawing the summary and
 * graphs. Destructive actions first copy the table into backupEntries, or copy the deleted stop
 * into the removed fields, and then call showUndoMessage, which hands the bar's button to
 * ActionClickListener5. Reports are produced as HTML for printing or for a report screen.
 */
package app.ui;

import app.format.Formatter;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.ReportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import app.core.AppConfig;
import app.dispatch.StintComparator;

public final class RequiredStopsFragment extends Fragment
{
    /**
     * This module name is used for the enabled check in AppConfig and also as the category and
     * lock-snackbar label.
     */
    public final String strategyName;
    /**
     * Re-read in onCreate and onResume. When false, add, edit, delete and clear show the lock
     * snackbar instead of acting.
     */
    public boolean isEnabled;
    public RecordAdapter adapter;
    /**
     * These are the rows the adapter shows. refreshList clears and refills this same list object,
     * so the adapter keeps its reference.
     */
    public final ArrayList entries;
    /**
     * Table rows as sorted in onCreate; the revert action compares against them and restores from
     * them.
     */
    public final ArrayList originalEntries;
    /**
     * Copy of the table taken just before clear, defaults or revert replace it.
     */
    public final ArrayList backupEntries;
    /**
     * The row that edit and delete act on. refreshList keeps it within 0 to size minus 1 whenever
     * the table is not empty.
     */
    public int selectedIndex;
    /**
     * These hold the values of the last deleted stop, and the lap is shown in the undo message.
     * hideUndoBar resets all three to zero.
     */
    public int removedLap;
    public double removedFuel;
    public double removedTime;
    
    public RequiredStopsFragment() {
        this.strategyName = "Strategy";
        this.entries = new ArrayList();
        this.originalEntries = new ArrayList();
        this.backupEntries = new ArrayList();
    }
    
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        this.refreshOutput();
    }
    
    /**
     * Opens the add or edit dialog, and saving is left to RecordSaveListener2. With edit true, the
     * fields are prefilled from the selected adapter row. Fuel is multiplied by 3.7854118 when the
     * measure switch is on; for example, a stored 10 shows as 37.85.
     */
    public final void showEntryDialog(final boolean edit) {
        if (!this.isEnabled) {
            AppUtils.showModuleLockSnackbar((MainActivity)getActivity(), getView(), this.strategyName);
            return;
        }
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Any undo bar still showing is hidden, and the removed-stop values are cleared, before a
        // new edit starts.
        this.hideUndoBar();
        final View view = LayoutInflater.from(activity).inflate(2131492932, null);
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        final boolean measureSwitchOn = AppUtils.isMeasureSwitchOn(activity);
        builder.setTitle(2131886443);
        builder.setView(view);
        final EditText editText = (EditText)view.findViewById(2131296504);
        final EditText editText2 = (EditText)view.findViewById(2131296467);
        final EditText editText3 = (EditText)view.findViewById(2131296891);
        if (measureSwitchOn) {
            ((TextView)view.findViewById(2131296468)).setText(2131886433);
        }
        if (edit) {
            final RecordAdapter adapter = this.adapter;
            // If selectedIndex is past the end of the list, the fields are left blank.
            if (((ArrayList)adapter.items).size() > this.selectedIndex) {
                final RecordAdapter adapter2 = this.adapter;
                final RecordItem recordItem = (RecordItem)((ArrayList)adapter2.items).get(this.selectedIndex);
                editText.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[] { recordItem.lap }, 1)));
                editText2.setText(String.format(Locale.getDefault(), "%.2f", Arrays.copyOf(new Object[] { recordItem.fuel * (measureSwitchOn ? 3.7854118 : 1.0) }, 1)));
                editText3.setText(String.format(Locale.getDefault(), "%.2f", Arrays.copyOf(new Object[] { recordItem.time }, 1)));
            }
        }
        builder.setPositiveButton(android.R.string.ok, new RecordSaveListener2(editText, editText2, editText3, measureSwitchOn, this, edit));
        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(8));
        builder.create().show();
    }
    
    /**
     * Does nothing without both an activity and a view. removeAllViews runs first, so repeated
     * calls from onViewCreated and onResume do not stack header views.
     */
    public final void refreshOutput() {
        final MainActivity mainActivity = (MainActivity)getActivity();
        final View l = getView();
        if (mainActivity == null || l == null) {
            return;
        }
        final LinearLayout linearLayout = (LinearLayout)l.findViewById(2131296516);
        linearLayout.removeAllViews();
        AppUtils.addCategoryView(mainActivity, linearLayout, this.strategyName);
        AppUtils.addVehicleHeader(mainActivity, linearLayout);
        AppUtils.addCalculatorLinks(mainActivity, CalcMode.CALC_STRATEGYREQUIREDSTOPS, linearLayout);
    }
    
    /**
     * Works without a view: the bar lookup is skipped, but the removed-stop values are still
     * cleared.
     */
    public final void hideUndoBar() {
        final View l = getView();
        View viewById;
        if (l != null) {
            viewById = l.findViewById(2131296731);
        }
        else {
            viewById = null;
        }
        if (viewById != null) {
            viewById.setVisibility(8);
        }
        this.removedLap = 0;
        this.removedFuel = 0.0;
        this.removedTime = 0.0;
    }
    
    /**
     * Builds the report from the shared table, not from entries. Each row lists lap, fuel as
     * stored, fuel times 3.7854118 for the Ltr column, and time; for example, 10 gallons gives
     * 10.00 and 37.85.
     */
    public final String buildReportHtml() {
        final int size = ((ArrayList)SharedState.hybridMotor.items).size();
        final String themeColorHex = AppUtils.getThemeColorHex(getContext());
        final StringBuilder sb = new StringBuilder();
        sb.append("<html><body>");
        sb.append("<b>Stops report</b><hr>");
        // An empty table returns early with the output panel's HTML in place of the table and
        // calculation report.
        if (size == 0) {
            sb.append("<br>");
            final View l = getView();
            if (l != null) {
                sb.append(((OutputLayout)l.findViewById(2131296518)).getHtml());
            }
            return sb.toString();
        }
        sb.append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\"><tr bgcolor=\"");
        sb.append(themeColorHex);
        sb.append("\"><td>Lap</td>");
        sb.append("<td>Gal</td>");
        sb.append("<td>Ltr</td>");
        sb.append("<td>Seconds</td></tr>");
        for (int i = 0; i < size; ++i) {
            // Odd indexes get the theme background, so with four rows the rows at indexes 1 and 3
            // are shaded.
            if (i % 2 == 1) {
                sb.append("<tr bgcolor=\"");
                sb.append(themeColorHex);
                sb.append("\">");
            }
            else {
                sb.append("<tr>");
            }
            final int lap = SharedState.hybridMotor.getLap(i);
            final double fuel = SharedState.hybridMotor.getFuel(i);
            final double time = SharedState.hybridMotor.getTime(i);
            final Object[] array = new Object[4];
            array[0] = lap;
            array[1] = fuel;
            array[2] = fuel * 3.7854118;
            array[3] = time;
            sb.append(String.format(Locale.getDefault(), "<td>%d</td><td>%.2f</td><td>%.2f</td><td>%.2f</td></tr>", Arrays.copyOf(array, 4)));
        }
        sb.append("</table>");
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            // The calculation report and closing tags are appended only while the fragment is
            // attached to an activity.
            sb.append(AppUtils.buildReport(activity, CalcMode.CALC_STRATEGYREQUIREDSTOPS));
            sb.append("</body></html>");
        }
        return sb.toString();
    }
    
    /**
     * Sorts the table with the comparator kept in its extra field and copies each row into
     * entries. It selects the row whose lap equals the argument, and the last match wins. Callers
     * pass 0, which keeps the previous selection unless some stop has lap 0.
     */
    public final void refreshList(final int lap) {
        this.entries.clear();
        final VehicleTable hybridMotor = SharedState.hybridMotor;
        final int size = ((ArrayList)hybridMotor.items).size();
        Collections.sort((ArrayList)hybridMotor.items, (StintComparator)hybridMotor.extra);
        for (int i = 0; i < size; ++i) {
            this.entries.add(new RecordItem(SharedState.hybridMotor.getLap(i), SharedState.hybridMotor.getFuel(i), SharedState.hybridMotor.getTime(i)));
            if (lap == SharedState.hybridMotor.getLap(i)) {
                this.selectedIndex = i;
            }
        }
        // For example, with 3 rows and selectedIndex 5, the row at index 2 is selected. An empty
        // table leaves selectedIndex unchanged and marks no row.
        if (size > 0) {
            if (size <= this.selectedIndex) {
                this.selectedIndex = size - 1;
            }
            ((RecordItem)this.entries.get(this.selectedIndex)).selected = true;
        }
        final RecordAdapter adapter = this.adapter;
        adapter.notifyDataSetChanged();
        final View l = getView();
        // Without a view, the summary, list height and graphs are left untouched.
        if (l == null) {
            return;
        }
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            final View l2 = getView();
            if (l2 != null) {
                final OutputLayout outputLayout = (OutputLayout)l2.findViewById(2131296518);
                outputLayout.reset();
                final int size2 = ((ArrayList)SharedState.hybridMotor.items).size();
                // The summary reads "1 entry" or, for example, "3 entries".
                if (size2 == 0) {
                    outputLayout.appendHtml("No required stops defined.");
                }
                else {
                    AppUtils.addDivider(activity, outputLayout);
                    Formatter.appendFormatted(new Object[] { size2, size2 == 1 ? "entry" : "entries" }, 2, Locale.getDefault(), "%d %s", outputLayout);
                }
            }
        }
        final View viewById = l.findViewById(2131296522);
        // The list height is fitted after notifyDataSetChanged, so it accounts for the new row
        // count.
        AppUtils.fitListViewHeight((ListView)viewById);
        // A graph is started for each setting that matches this calculator, and only the first one
        // is made visible.
        boolean first = true;
        final LinearLayout linearLayout = (LinearLayout)l.findViewById(2131296514);
        final CalcMode calcMode = CalcMode.CALC_STRATEGYREQUIREDSTOPS;
        for (final CalcSetting calcSetting : (ArrayList<CalcSetting>)SelectionHolder.items) {
            if (calcSetting.matches(calcMode)) {
                final GraphState graphState = new GraphState(this);
                graphState.layout = linearLayout;
                graphState.setGraphType(calcSetting.kind);
                graphState.visible = first;
                graphState.restart();
                first = false;
            }
        }
    }
    
    /**
     * Sorts the table and then replaces any earlier backup with a copy of every row, holding the
     * table as it was before clear, defaults or revert.
     */
    public final void backupEntries() {
        final VehicleTable hybridMotor = SharedState.hybridMotor;
        final int size = ((ArrayList)hybridMotor.items).size();
        Collections.sort((ArrayList)hybridMotor.items, (StintComparator)hybridMotor.extra);
        this.backupEntries.clear();
        for (int i = 0; i < size; ++i) {
            this.backupEntries.add(new RecordItem(SharedState.hybridMotor.getLap(i), SharedState.hybridMotor.getFuel(i), SharedState.hybridMotor.getTime(i)));
        }
    }
    
    /**
     * For a delete, the message names the removed lap and the button gets ActionClickListener5 in
     * mode 0. Any other action picks its text by enum ordinal, with ordinals 1 and 2 each having
     * their own text and the rest sharing a third, and uses mode 1.
     */
    public final void showUndoMessage(final EditAction editAction) {
        final View l = getView();
        if (l == null) {
            return;
        }
        final TextView textView = (TextView)Formatter.findChildView(l, 2131296731, 0, 2131296853);
        final View viewById = l.findViewById(2131296865);
        if (editAction == EditAction.DELETE) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Stop for lap ");
            sb.append(this.removedLap);
            sb.append(" deleted");
            textView.setText(sb.toString());
            viewById.setOnClickListener(new ActionClickListener5(this, 0));
        }
        else {
            final int ordinal = editAction.ordinal();
            textView.setText(ordinal != 1 ? (ordinal != 2 ? 2131886156 : 2131886186) : 2131886415);
            viewById.setOnClickListener(new ActionClickListener5(this, 1));
        }
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.isEnabled = AppConfig.isModuleEnabled(this.strategyName);
        this.setHasOptionsMenu(true);
        final VehicleTable hybridMotor = SharedState.hybridMotor;
        final int size = ((ArrayList)hybridMotor.items).size();
        Collections.sort((ArrayList)hybridMotor.items, (StintComparator)hybridMotor.extra);
        for (int i = 0; i < size; ++i) {
            this.originalEntries.add(new RecordItem(hybridMotor.getLap(i), hybridMotor.getFuel(i), hybridMotor.getTime(i)));
        }
    }
    
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        final MainActivity mainActivity = (MainActivity)getActivity();
        final View view = layoutInflater.inflate(2131492985, viewGroup, false);
        if (mainActivity != null && view != null) {
            final ListView listView = (ListView)view.findViewById(2131296522);
            listView.setAdapter(this.adapter = new RecordAdapter(mainActivity, this.entries, 7));
            listView.setOnItemClickListener(new ItemClickDispatcher(20, this));
            listView.setChoiceMode(1);
            this.refreshList(0);
            mainActivity.invalidateOptionsMenu();
            listView.setSelection(this.selectedIndex);
        }
        return view;
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        boolean handled = false;
        if (itemId == 2131296330) {
            this.showEntryDialog(false);
            handled = true;
        }
        else if (itemId == 2131296322) {
            this.showEntryDialog(true);
            handled = true;
        }
        else if (itemId == 2131296320) {
            if (!this.isEnabled) {
                AppUtils.showModuleLockSnackbar((MainActivity)getActivity(), getView(), this.strategyName);
            }
            else {
                this.hideUndoBar();
                final int size = ((ArrayList)SharedState.hybridMotor.items).size();
                // The delete runs only for an index inside the table. The stop's values are saved
                // first so the undo message can name its lap.
                if (this.selectedIndex > -1 && this.selectedIndex < size) {
                    this.removedLap = SharedState.hybridMotor.getLap(this.selectedIndex);
                    this.removedFuel = SharedState.hybridMotor.getFuel(this.selectedIndex);
                    this.removedTime = SharedState.hybridMotor.getTime(this.selectedIndex);
                    SharedState.hybridMotor.deleteAt(this.selectedIndex);
                    SharedState.initialized = true;
                    this.refreshList(0);
                    this.showUndoMessage(EditAction.DELETE);
                }
            }
            handled = true;
        }
        else if (itemId == 2131296313) {
            if (!this.isEnabled) {
                AppUtils.showModuleLockSnackbar((MainActivity)getActivity(), getView(), this.strategyName);
            }
            else if (((ArrayList)SharedState.hybridMotor.items).size() > 0) {
                this.backupEntries();
                ((ArrayList)SharedState.hybridMotor.items).clear();
                SharedState.initialized = true;
                this.refreshList(0);
                this.showUndoMessage(EditAction.CLEAR);
            }
            handled = true;
        }
        else if (itemId == 2131296319) {
            this.backupEntries();
            ((ArrayList)SharedState.hybridMotor.items).clear();
            // The default is a single stop at lap 20 with fuel 0 and time 10.
            SharedState.hybridMotor.addEntry(20, 0.0, 10.0);
            this.refreshList(0);
            this.showUndoMessage(EditAction.DEFAULTS);
            handled = true;
        }
        else if (itemId == 2131296331) {
            final AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                AppUtils.printHtml(activity, this.buildReportHtml());
            }
            handled = true;
        }
        else {
            if (itemId == 2131296323) {
                final MainActivity mainActivity = (MainActivity)getActivity();
                if (mainActivity != null) {
                    mainActivity.openHelp("calculations/Required_stops.html");
                }
                return true;
            }
            if (itemId == 2131296334) {
                final Context context = getActivity();
                if (context != null) {
                    final Intent intent = new Intent(context, ReportActivity.class).putExtra("html", this.buildReportHtml()).putExtra("title", "Stops report");
                    context.startActivity(intent);
                }
                handled = true;
            }
            else if (itemId == 2131296335) {
                // The table counts as changed if its size differs from the snapshot, or if any row
                // differs in lap, fuel or time under exact equality. For example, 3 rows against 2
                // snapshot rows counts as changed without comparing any rows.
                int changed;
                if (((ArrayList)SharedState.hybridMotor.items).size() != this.originalEntries.size()) {
                    changed = 1;
                }
                else {
                    changed = 0;
                }
                // The loop stops at the first differing row. It relies on the table already being
                // in sorted order, as refreshList leaves it.
                for (int i = 0; changed == 0 && i < this.originalEntries.size(); ++i) {
                    if (((RecordItem)this.originalEntries.get(i)).lap != SharedState.hybridMotor.getLap(i) || ((RecordItem)this.originalEntries.get(i)).fuel != SharedState.hybridMotor.getFuel(i) || ((RecordItem)this.originalEntries.get(i)).time != SharedState.hybridMotor.getTime(i)) {
                        changed = 1;
                    }
                }
                if (changed == 0) {
                    // When nothing has changed, a toast is shown and no backup is taken.
                    AppUtils.showToastFromResource(getView(), 2131886414);
                }
                else {
                    this.backupEntries();
                    ((ArrayList)SharedState.hybridMotor.items).clear();
                    // The snapshot rows are re-added in their saved order.
                    for (int j = 0; j < this.originalEntries.size(); ++j) {
                        SharedState.hybridMotor.addEntry(((RecordItem)this.originalEntries.get(j)).lap, ((RecordItem)this.originalEntries.get(j)).fuel, ((RecordItem)this.originalEntries.get(j)).time);
                    }
                    this.refreshList(0);
                    this.showUndoMessage(EditAction.REVERT);
                }
                handled = true;
            }
        }
        return handled;
    }
    
    @Override
    public final void onPause() {
        // Leaving the screen hides the undo bar and drops the removed-stop values before the
        // superclass pause.
        this.hideUndoBar();
        super.onPause();
    }
    
    @Override
    public final void onResume() {
        // isEnabled is re-read so that a change in AppConfig made elsewhere applies on return.
        // Output and list are then rebuilt from the shared table.
        this.isEnabled = AppConfig.isModuleEnabled(this.strategyName);
        this.refreshOutput();
        this.refreshList(0);
        super.onResume();
    }
}
