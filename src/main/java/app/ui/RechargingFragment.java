/*
 * Shows the shared recharging table in SharedState.dataTable as a selectable list and edits that
 * table in place from the options menu. Each refresh sorts the shared table with its own
 * comparator and copies its rows into ValueRecord objects for the adapter, so list positions and
 * table indexes match. A snapshot taken in onCreate drives the revert command, and a copy taken
 * before each clear, revert or defaults goes into backupRows. The fields of the last deleted row
 * are kept for its status message, and edits, deletes and clears are refused with a snackbar while
 * the module named by title is disabled.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvalor.pro.DatePickerLayout;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import app.core.AppConfig;
import app.dispatch.ColumnSeries;



import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * Editable list of recharging log entries with delete, clear, revert, defaults and an HTML report.
 */
public final class RechargingFragment extends Fragment {

    /**
     * Backing list handed to the adapter; loadEntries refills it and then notifies the adapter.
     */
    public final ArrayList displayRows = new ArrayList();
    public EntryAdapter adapter;
    /**
     * Index of the selected row in both displayRows and the shared table; range-checked before a
     * delete and pulled back inside the list by loadEntries.
     */
    public int selectedIndex = 0;
    /**
     * These are copied from the row at selectedIndex just before it is removed; the delete message
     * shows deletedMiles.
     */
    public double deletedMiles;
    public double deletedGallons;
    public double deletedPrice;
    public int deletedRowId;
    public String deletedNote = "";
    /**
     * Date as an int from AppUtils.currentDateAsInt: today at construction and for a new entry,
     * and the selected row's date once the view is built.
     */
    public int selectedDate;
    public boolean useMetric;
    public boolean isEditing;
    /**
     * True when the module named by title is enabled; read in onCreate and again on each onResume,
     * and checked before any edit, delete or clear.
     */
    public boolean isCalcLoaded;
    /**
     * Sorted snapshot taken once in onCreate; revert compares the table with it and rebuilds the
     * table from it.
     */
    public final ArrayList originalRows;
    /**
     * Sorted copy of the table, refilled by backupEntries before clear, revert and defaults.
     */
    public final ArrayList backupRows;
    /**
     * Module key passed to AppConfig, the category header and the lock snackbar.
     */
    public final String title;

    public RechargingFragment() {
        originalRows = new ArrayList();
        backupRows = new ArrayList();
        title = "Costs";
        selectedDate = AppUtils.currentDateAsInt();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCalcLoaded = AppConfig.isModuleEnabled(title);
        setHasOptionsMenu(true);
        ColumnSeries dataset = SharedState.dataTable;
        int count = dataset.entries.size();
        // The sort changes the shared table itself, so the index-based getters below read rows in
        // comparator order, the same order loadEntries uses.
        java.util.Collections.sort(dataset.entries, dataset.comparator);
        int i = 0;
        while (i < count) {
            originalRows.add(new ValueRecord(dataset.getMiles(i), dataset.getGallons(i), dataset.getCost(i), dataset.getDate(i), dataset.getNote(i)));
            i = i + 1;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Read at attach and again when the edit dialog opens; only its prefill uses it.
        useMetric = AppUtils.isMeasureSwitchOn(context);
    }

    @SuppressWarnings({"unused", "unchecked"})
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131492984, container, false);
        MainActivity activity = (MainActivity) getActivity();
        View view = v;
        ListView lv = (ListView) view.findViewById(2131296522);
        if (activity != null) {
            adapter = new EntryAdapter(activity, displayRows, 0);
        }
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ItemClickDispatcher(4, this));
        // Single-choice mode, so one row stays checked as the selection.
        lv.setChoiceMode(1);
        // Fills displayRows and clamps selectedIndex before it is read below; a target of 0.0 only
        // moves the selection to a row whose miles are exactly zero.
        loadEntries(0.0);
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        // Guards the empty list, where loadEntries leaves selectedIndex unchanged.
        if (selectedIndex < displayRows.size()) {
            ValueRecord vr = (ValueRecord) displayRows.get(selectedIndex);
            selectedDate = vr.date;
        }
        lv.setSelection(selectedIndex);
        return v;
    }

    @SuppressWarnings({"unused", "unchecked"})
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        refreshView();
    }

    @Override
    public final void onResume() {
        // The module state may change while the fragment is paused, so it is read again before the
        // header and list are rebuilt.
        isCalcLoaded = AppConfig.isModuleEnabled(title);
        refreshView();
        loadEntries(0.0);
        super.onResume();
    }

    @Override
    public final void onPause() {
        // Keeps the status message and its undo button from staying visible once the fragment is
        // paused.
        hideMessage();
        super.onPause();
    }

    public final void refreshView() {
        MainActivity activity = (MainActivity) getActivity();
        View view = getView();
        if (activity == null || view == null) {
            return;
        }
        LinearLayout container = (LinearLayout) view.findViewById(2131296516);
        // Clearing first keeps repeated calls, from onViewCreated and every onResume, from
        // stacking duplicate header views.
        container.removeAllViews();
        AppUtils.addCategoryView(activity, container, title);
        AppUtils.addVehicleHeader(activity, container);
        AppUtils.addCalculatorLinks(activity, CalcMode.CALC_RECHARGING, container);
    }

    public final void hideMessage() {
        View view = getView();
        // Handles a missing view, for example before onCreateView or after the view is destroyed.
        View messageView = view != null ? view.findViewById(2131296731) : null;
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == 2131296330) {
            // new entry
            showEditDialog(false);
        } else if (itemId == 2131296322) {
            // edit selected entry
            showEditDialog(true);
        } else if (itemId == 2131296320) {
            // delete selected entry
            if (!isCalcLoaded) {
                AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), title);
            } else {
                hideMessage();
                ColumnSeries dataset = SharedState.dataTable;
                int count = dataset.entries.size();
                // Rejects -1 and any index past the end of a table that has shrunk.
                if (selectedIndex > -1 && selectedIndex < count) {
                    // The row is copied before removeAt, because afterwards the same index refers
                    // to the next row or to none.
                    deletedMiles = dataset.getMiles(selectedIndex);
                    deletedGallons = dataset.getGallons(selectedIndex);
                    deletedPrice = dataset.getCost(selectedIndex);
                    deletedRowId = dataset.getDate(selectedIndex);
                    deletedNote = dataset.getNote(selectedIndex);
                    dataset.removeAt(selectedIndex);
                    SharedState.initialized = true;
                    // The reload clamps the selection: deleting the last of 5 rows at index 4
                    // leaves 4 rows and moves selectedIndex to 3.
                    loadEntries(0.0);
                    showStatus(EntryAction.DELETE);
                }
            }
        } else if (itemId == 2131296313) {
            // clear the list
            if (!isCalcLoaded) {
                AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), title);
            } else {
                ColumnSeries dataset = SharedState.dataTable;
                // An empty table is left alone, so the previous backup survives and no message
                // appears.
                if (dataset.entries.size() > 0) {
                    // The backup must come before the clear so backupRows holds the removed rows.
                    backupEntries();
                    dataset.entries.clear();
                    SharedState.initialized = true;
                    loadEntries(0.0);
                    showStatus(EntryAction.CLEAR);
                }
            }
        } else if (itemId == 2131296335) {
            // revert to the entries loaded when the fragment was created
            ColumnSeries dataset = SharedState.dataTable;
            int currentCount = dataset.entries.size();
            int originalCount = originalRows.size();
            int i = 0;
            // A difference in row count alone marks a change; the loop then compares the shared
            // prefix field by field.
            int changed = currentCount != originalCount ? 1 : 0;
            int j = 0;
            int sizeOriginal = originalRows.size();
            while (j < sizeOriginal && j < currentCount) {
                // Doubles are compared for exact inequality, so any difference in a stored value
                // counts.
                if (((ValueRecord) originalRows.get(j)).reading != dataset.getMiles(j)) {
                    changed = 1;
                }
                if (((ValueRecord) originalRows.get(j)).rate != dataset.getGallons(j)) {
                    changed = 1;
                }
                if (((ValueRecord) originalRows.get(j)).factor != dataset.getCost(j)) {
                    changed = 1;
                }
                if (((ValueRecord) originalRows.get(j)).date != dataset.getDate(j)) {
                    changed = 1;
                }
                // Objects.equals treats two null notes as equal.
                if (!Objects.equals(((ValueRecord) originalRows.get(j)).note, dataset.getNote(j))) {
                    changed = 1;
                }
                j = j + 1;
            }
            // Nothing differs, for example 3 original and 3 current rows with identical fields, so
            // only a toast is shown.
            if (changed == 0) {
                AppUtils.showToastFromResource(getView(), 2131886414);
            } else {
                // The current rows are backed up before the table is cleared and refilled from
                // originalRows, then loadEntries sorts it again.
                backupEntries();
                showStatus(EntryAction.REVERT);
                dataset.entries.clear();
                int sizeOriginal2 = originalRows.size();
                i = 0;
                while (i < sizeOriginal2) {
                    dataset.addEntry(((ValueRecord) originalRows.get(i)).reading, ((ValueRecord) originalRows.get(i)).rate, ((ValueRecord) originalRows.get(i)).factor, ((ValueRecord) originalRows.get(i)).date, ((ValueRecord) originalRows.get(i)).note);
                    i = i + 1;
                }
                loadEntries(0.0);
            }
        } else if (itemId == 2131296319) {
            // restore default entries
            backupEntries();
            // The backup above is taken before loadDefaults overwrites the table.
            showStatus(EntryAction.DEFAULTS);
            ColumnSeries dataset = SharedState.dataTable;
            dataset.loadDefaults();
            loadEntries(0.0);
        } else if (itemId == 2131296323) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.openHelp("calculations/Recharging.html");
            }
        } else if (itemId == 2131296334) {
            Context context = getActivity();
            if (context != null) {
                String html = buildReport();
                // The report goes to ReportActivity as an HTML string extra along with its title.
                Intent intent = (new Intent(context, ReportActivity.class)).putExtra("html", html).putExtra("title", "Recharging report");
                context.startActivity(intent);
            }
        } else if (itemId == 2131296331) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                AppUtils.printHtml(activity, buildReport());
            }
        } else {
            // Returning false for an unknown id lets other handlers process it.
            handled = false;
        }
        return handled;
    }

    /**
     * Builds the report from the shared table in its current order, one row per entry, with
     * imperial and metric columns side by side.
     */
    public final String buildReport() {
        int count = SharedState.dataTable.entries.size();
        String accent = AppUtils.getThemeColorHex(getContext());
        StringBuilder sb = new StringBuilder();
        sb.append("<html><body>");
        sb.append("<b>Recharging report</b><hr>");
        // An empty table gives only the heading and a one-line notice, returned at once.
        if (count == 0) {
            sb.append("<br>The list is empty.");
            return sb.toString();
        } else {
            sb.append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">");
            sb.append("<tr bgcolor=\"").append(accent).append("\">");
            sb.append("<td>Date</td><td>Mi</td><td>Km</td><td>Gal</td><td>Ltr</td><td>Cost</td><td>Note</td></tr>");
            int i = 0;
            while (i < count) {
                // Odd rows take the accent colour used by the header, so shaded and plain rows
                // alternate.
                if (i % 2 == 1)
                    sb.append("<tr bgcolor=\"").append(accent).append("\">");
                else
                    sb.append("<tr>");
                double value = SharedState.dataTable.getCost(i);
                String formatted = AppUtils.formatCurrency(value);
                double miles = SharedState.dataTable.getMiles(i);
                double gallons = SharedState.dataTable.getGallons(i);
                String date = SharedState.dataTable.getDateText(i);
                // String.valueOf turns a null note into the text null, and htmlEncode escapes
                // characters such as < and & so a note cannot break the table markup.
                String notes = TextUtils.htmlEncode(String.valueOf(SharedState.dataTable.getNote(i)));
                // Converts at 1.609344 km per mile and 3.7854118 litres per US gallon: 100 mi and
                // 10 gal print as 100.0, 160.9, 10.00 and 37.85.
                Object[] args = new Object[]{date, miles, miles * 1.609344, gallons, gallons * 3.7854118, formatted, notes};
                // Formatting in the default locale may use a comma as the decimal separator.
                sb.append(String.format(Locale.getDefault(), "<td>%s</td><td>%.1f</td><td>%.1f</td><td>%.2f</td><td>%.2f</td><td>%s</td><td>%s</td></tr>", Arrays.copyOf(args, args.length)));
                i++;
            }
            sb.append("</table>");
        }
        sb.append("</body></html>");
        return sb.toString();
    }

    /**
     * Shows the status bar with a message for the action and gives its undo button a
     * ClickDispatcher for this fragment; does nothing without a view.
     */
    public final void showStatus(EntryAction action) {
        View root = getView();
        if (root == null) {
            return;
        }
        View rootView = root;
        rootView.findViewById(2131296731).setVisibility(View.VISIBLE);
        TextView statusText = (TextView) rootView.findViewById(2131296853);
        TextView undoButton = (TextView) rootView.findViewById(2131296865);
        if (action == EntryAction.DELETE) {
            Object[] args = new Object[]{deletedMiles};
            // Miles are rounded to a whole number, so 1234.6 appears as Entry for 1235 deleted.
            String formatted = String.format(Locale.getDefault(), "Entry for %.0f deleted", Arrays.copyOf(args, args.length));
            statusText.setText(formatted);
            undoButton.setOnClickListener(new ClickDispatcher(this, 0));
        } else {
            int ordinal = action.ordinal();
            // Other actions choose a message resource by ordinal: ordinals 1 and 2 each have their
            // own, and every other ordinal shares a third.
            statusText.setText(ordinal != 1 ? ordinal != 2 ? 2131886156 : 2131886186 : 2131886415);
            // Delete passes code 0 and every other action passes code 1 to the same listener type.
            undoButton.setOnClickListener(new ClickDispatcher(this, 1));
        }
    }

    /**
     * Replaces backupRows with a copy of every row, sorted first so the copy is in list order.
     */
    public final void backupEntries() {
        ColumnSeries dataset = SharedState.dataTable;
        int count = dataset.entries.size();
        java.util.Collections.sort(dataset.entries, dataset.comparator);
        backupRows.clear();
        int i = 0;
        while (i < count) {
            backupRows.add(new ValueRecord(dataset.getMiles(i), dataset.getGallons(i), dataset.getCost(i), dataset.getDate(i), dataset.getNote(i)));
            i = i + 1;
        }
    }

    /**
     * Sorts the shared table again, rebuilds displayRows from it and notifies the adapter. A row
     * whose miles exactly equal targetReading becomes selected, the last one if several match; a
     * selection past the end moves to the last row, and an empty table leaves selectedIndex
     * unchanged.
     */
    public final void loadEntries(double targetReading) {
        displayRows.clear();
        ColumnSeries dataset = SharedState.dataTable;
        int count = dataset.entries.size();
        java.util.Collections.sort(dataset.entries, dataset.comparator);
        int i = 0;
        while (i < count) {
            displayRows.add(new ValueRecord(dataset.getMiles(i), dataset.getGallons(i), dataset.getCost(i), dataset.getDate(i), dataset.getNote(i)));
            if (targetReading == dataset.getMiles(i)) {
                selectedIndex = i;
            }
            i = i + 1;
        }
        if (count > 0 && count <= selectedIndex) {
            selectedIndex = count - 1;
        }
        EntryAdapter adapter = this.adapter;
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the add or edit dialog; edit mode prefills the fields from the selected row.
     */
    public final void showEditDialog(boolean editMode) {
        if (!isCalcLoaded) {
            AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), title);
            return;
        }
        isEditing = editMode;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        AppCompatActivity dialogBackground = activity;
        hideMessage();
        LayoutInflater adept = LayoutInflater.from((Context) activity);
        // Inflated without a parent because the dialog supplies the container.
        View dialogView = adept.inflate(2131492930, (ViewGroup) null);
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(dialogBackground);
        dialogBuilder.setTitle(2131886402);
        dialogBuilder.setView(dialogView);
        // A new entry starts on today's date, the one the picker shows. The date is captured at
        // dialog open and passed to both buttons' listeners.
        if (!editMode) selectedDate = AppUtils.currentDateAsInt();
        int currentDate = selectedDate;
        View milesView = dialogView.findViewById(2131296719);
        EditText milesInput = (EditText) milesView;
        View gallonsView = dialogView.findViewById(2131296721);
        EditText gallonsInput = (EditText) gallonsView;
        View priceView = dialogView.findViewById(2131296716);
        EditText priceInput = (EditText) priceView;
        View datePicker2 = dialogView.findViewById(2131296717);
        DatePickerLayout datePicker = (DatePickerLayout) datePicker2;
        View noteView = dialogView.findViewById(2131296718);
        EditText noteInput = (EditText) noteView;
        // Read again here so a switch change made since attach affects the label and the prefill.
        useMetric = AppUtils.isMeasureSwitchOn(dialogBackground);
        if (useMetric) {
            ((TextView) dialogView.findViewById(2131296720)).setText(2131886410);
        }
        ValueChangeListener callback = new ValueChangeListener(1, this, RechargingFragment.class, "dateChanged", "dateChanged(I)V", 0);
        // The picker starts on the selected row's date when editing and on today otherwise, and
        // reports changes through a callback that names dateChanged taking an int.
        datePicker.showDatePicker(editMode ? selectedDate : AppUtils.currentDateAsInt(), false, callback);
        // Prefill is skipped when the selection falls outside the adapter's items, so the fields
        // stay empty.
        if (editMode && adapter.items.size() > selectedIndex) {
            ValueRecord vr = (ValueRecord) adapter.items.get(selectedIndex);
            double factor = useMetric ? 1.609344 : 1.0;
            // With the switch on, 100 stored miles show as 161 and 10 gallons as 37.85; the price
            // is shown as stored.
            milesInput.setText(String.format(Locale.getDefault(), "%.0f", Arrays.copyOf(new Object[]{vr.reading * factor}, 1)));
            factor = useMetric ? 3.7854118 : 1.0;
            gallonsInput.setText(String.format(Locale.getDefault(), "%.2f", Arrays.copyOf(new Object[]{vr.rate * factor}, 1)));
            priceInput.setText(String.format(Locale.getDefault(), "%.2f", Arrays.copyOf(new Object[]{vr.factor}, 1)));
            noteInput.setText(vr.note);
        }
        // The OK listener receives the four inputs, the mode and the date captured when the dialog
        // opened.
        dialogBuilder.setPositiveButton(android.R.string.ok, new EntryDialogClickListener(milesInput, gallonsInput, this, priceInput, noteInput, editMode, currentDate, 0));
        int curDate = currentDate;
        dialogBuilder.setNegativeButton(android.R.string.cancel, new ChoiceListener(this, curDate, 0));
        dialogBuilder.create().show();
    }

}
