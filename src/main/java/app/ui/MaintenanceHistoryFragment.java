/*
 * Fragment screen that lists the maintenance history, renders a cost report table, and offers add,
 * edit, delete, clear, revert, defaults, print, share and help actions from its options menu. Each
 * rebuild sorts the shared HistoryStore.entries with the comparator held in
 * SharedState.torqueCurve, then reads each index through the MaintenanceData getters. The adapter
 * is created in onCreateView over the entries list, and refreshList notifies it, so refreshList
 * can only run after the view exists. Clear, revert and defaults copy the history into
 * snapshotEntries first. Every change to the history ends with a status message whose dismiss
 * button gets a listener. originalEntries, captured once in onCreate, is the baseline for Revert.
 */
package app.ui;

import format.OutputHelper;
import app.format.Formatter;
import app.reflect.Selection2;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.core.AppConfig;
import app.dispatch.StintComparator;
import app.maintenance.MaintenanceData;
import app.shape.EngineModel;

import com.zalvalor.pro.DatePickerLayout;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.ReportActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

public final class MaintenanceHistoryFragment extends androidx.fragment.app.Fragment
{
    /**
     * Bound in onCreateView over entries and null before that; refreshList and showEditDialog
     * dereference it.
     */
    public RecordAdapter adapter;
    /**
     * Display copies rebuilt by refreshList. The adapter reads this very list, so it is cleared
     * and refilled in place, never replaced.
     */
    public final java.util.ArrayList entries = new java.util.ArrayList();
    /**
     * Copy of the history taken once in onCreate; Revert compares against it and rebuilds the
     * history from it.
     */
    public final java.util.ArrayList originalEntries = new java.util.ArrayList();
    /**
     * Copy made by backupEntries just before clear, revert or defaults; each call overwrites the
     * previous copy.
     */
    public final java.util.ArrayList snapshotEntries = new java.util.ArrayList();
    /**
     * These selected* fields hold the last deleted record, captured before deleteHistory.
     * clearSelection blanks only category and description; the other fields keep their last
     * values.
     */
    public String selectedCategory;
    public String selectedDescription;
    public String selectedNote;
    public int selectedDate;
    public double selectedOdometer;
    public double selectedHours;
    public double selectedLaborRate;
    public double selectedAdditionalLabor;
    public double selectedParts;
    public double selectedOther;
    /**
     * Mode of the open dialog: true edits the selected record, false adds a new one.
     */
    public boolean editMode;
    /**
     * Date of the selected record, in the int form AppUtils.currentDateAsInt returns. The
     * constructor starts it at today.
     */
    public int currentDate;
    /**
     * Index of the highlighted record in the sorted history. It starts at 0, and refreshList
     * clamps it to the last index when the list is shorter.
     */
    public int selectedPosition;
    public final String categoryName = "Maintenance";
    /**
     * Read from AppConfig in onCreate and onResume. When false, add, edit, delete and clear show a
     * lock snackbar instead of acting.
     */
    public boolean categoryEnabled;

    public MaintenanceHistoryFragment()
    {
        selectedCategory = "";
        selectedDescription = "";
        selectedNote = "";
        currentDate = AppUtils.currentDateAsInt();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        // getView() returns null until onCreateView has returned, so the header rows are built
        // here rather than during view creation.
        populateHistoryList();
    }

    public final void showEditDialog(boolean isEditMode)
    {
        // The module lock check runs first, so a locked module neither opens a dialog nor changes
        // editMode.
        if(!categoryEnabled)
        {
            AppUtils.showModuleLockSnackbar((MainActivity)getActivity(), getView(), categoryName);
            return;
        }
        editMode = isEditMode;
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        if(hostActivity == null)
            return;
        // Hides any status message and blanks the deleted-record labels before the dialog opens.
        clearSelection();
        View view = LayoutInflater.from(hostActivity).inflate(2131492927, null);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(hostActivity);
        boolean metric = AppUtils.isMetric(hostActivity);
        builder.setTitle(2131886268);
        builder.setView(view);
        // The cancel listener receives currentDate as it was before the dialog opened.
        int previousDate = currentDate;
        Spinner categorySpinner = (Spinner)view.findViewById(2131296530);
        Spinner descriptionSpinner = (Spinner)view.findViewById(2131296531);
        DatePickerLayout datePickerLayout = (DatePickerLayout)view.findViewById(2131296540);
        EditText odometerText = (EditText)view.findViewById(2131296549);
        EditText hoursText = (EditText)view.findViewById(2131296543);
        EditText laborRateText = (EditText)view.findViewById(2131296545);
        EditText additionalLaborText = (EditText)view.findViewById(2131296534);
        EditText partsText = (EditText)view.findViewById(2131296538);
        EditText otherText = (EditText)view.findViewById(2131296536);
        EditText noteText = (EditText)view.findViewById(2131296547);
        if(metric)
        {
            TextView textView = (TextView)view.findViewById(2131296550);
            textView.setText(getString(2131886358));
        }
        java.util.ArrayList categories = MaintenanceData.getTaskCategories();
        Selection2 categoryRef = new Selection2();
        String firstCategory;
        // Defaults to the first category, or to an empty string when there are none. The
        // Selection2 holder is shared with the spinner listener and the save listener, so both see
        // the latest choice.
        if(categories.size() > 0)
            firstCategory = (String)categories.get(0);
        else
            firstCategory = "";
        categoryRef.data = firstCategory;
        java.util.ArrayList descriptions = new ArrayList();
        // Fills descriptions for the default category. This same list object backs
        // descriptionAdapter, so later refills show up in the spinner.
        MaintenanceData.collectTaskDescriptions((String)categoryRef.data, descriptions);
        Selection2 descriptionRef = new Selection2();
        String firstDescription = "";
        if(descriptions.size() > 0)
            firstDescription = (String)descriptions.get(0);
        descriptionRef.data = firstDescription;
        ArrayAdapter categoryAdapter = new ArrayAdapter(hostActivity, android.R.layout.simple_spinner_dropdown_item, categories);
        ArrayAdapter descriptionAdapter = new ArrayAdapter(hostActivity, android.R.layout.simple_spinner_dropdown_item, descriptions);
        categorySpinner.setAdapter(categoryAdapter);
        descriptionSpinner.setAdapter(descriptionAdapter);
        ValueChangeListener dateInputHandler = new ValueChangeListener(1, this, MaintenanceHistoryFragment.class, "dateChanged", "dateChanged(I)V", 2);
        // The picker starts at the selected record's date when editing and at today when adding.
        datePickerLayout.showDatePicker(isEditMode ? currentDate : AppUtils.currentDateAsInt(), false, dateInputHandler);
        // When the position is inside the list, both spinners jump to the selected record's
        // category and description, in add mode as well as edit mode. The descriptions are
        // refilled for that category first so that getPosition can find the record's description.
        if(((ArrayList)adapter.items).size() > selectedPosition)
        {
            MaintenanceRecord record = (MaintenanceRecord)((ArrayList)adapter.items).get(selectedPosition);
            String category = record.category;
            MaintenanceData.collectTaskDescriptions(category, descriptions);
            categorySpinner.setSelection(categoryAdapter.getPosition(category));
            descriptionSpinner.setSelection(descriptionAdapter.getPosition(record.description));
        }
        // Changing the category goes through MapSelectionListener, which receives the description
        // list, adapter and holder so it can update them together.
        categorySpinner.setOnItemSelectedListener(new MapSelectionListener(categoryRef, categories, descriptions, descriptionAdapter, descriptionRef));
        descriptionSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(descriptionRef, descriptions, 1));
        // A new record starts with the current odometer value from EngineModel. In edit mode the
        // stored odometer is written below instead.
        if(!isEditMode)
            odometerText.setText(String.valueOf(EngineModel.getValue(CalcInput.ODOMETER)));
        if(isEditMode)
        {
            if(((ArrayList)adapter.items).size() > selectedPosition)
            {
                MaintenanceRecord record = (MaintenanceRecord)((ArrayList)adapter.items).get(selectedPosition);
                noteText.setText(record.note);
                odometerText.setText(String.valueOf(record.odometer));
                hoursText.setText(String.valueOf(record.hours));
                // Costs are shown with two decimals through AppUtils.formatNumber; odometer and
                // hours use plain String.valueOf.
                laborRateText.setText(AppUtils.formatNumber(record.laborRate, 2, true));
                additionalLaborText.setText(AppUtils.formatNumber(record.laborCost, 2, true));
                partsText.setText(AppUtils.formatNumber(record.partsCost, 2, true));
                otherText.setText(AppUtils.formatNumber(record.otherCost, 2, true));
            }
        }
        // OK passes every input field, the unit flag, the mode and both selection holders to
        // RecordSaveListener. The holders are read when the button is clicked, not when the dialog
        // is built.
        builder.setPositiveButton(android.R.string.ok, new RecordSaveListener(odometerText, metric, hoursText, laborRateText, additionalLaborText, partsText, otherText, noteText, isEditMode, this, categoryRef, descriptionRef));
        builder.setNegativeButton(android.R.string.cancel, new ChoiceListener(this, previousDate, 2));
        builder.create().show();
    }

    public final void populateHistoryList()
    {
        MainActivity activity = (MainActivity)getActivity();
        View view = getView();
        // Runs only while attached and with a view.
        if(activity != null && view != null)
        {
            LinearLayout layout = (LinearLayout)view.findViewById(2131296516);
            // The layout is emptied first so that repeated calls from onViewCreated and onResume
            // do not stack duplicate headers.
            layout.removeAllViews();
            AppUtils.addCategoryView(activity, layout, categoryName);
            AppUtils.addVehicleHeader(activity, layout);
            AppUtils.addCalculatorLinks(activity, CalcMode.CALC_MAINTENANCE_HISTORY, layout);
        }
    }

    /**
     * Hides the status message, if the view has one, and blanks the deleted-record labels. Called
     * before the dialog opens, before a delete and on pause.
     */
    public final void clearSelection()
    {
        View view = getView();
        View statusView;
        if(view != null)
            statusView = view.findViewById(2131296731);
        else
            statusView = null;
        if(statusView != null)
            statusView.setVisibility(8);
        selectedCategory = "";
        selectedDescription = "";
    }

    /**
     * Joins the rendered output table's HTML with AppUtils's report for this mode. The table part
     * needs a view; the report part and the closing tags need an attached activity.
     */
    public final String buildReportHtml()
    {
        StringBuilder builder = new StringBuilder("<html><body><b>Maintenance history report</b><hr>");
        View view = getView();
        if(view != null)
            builder.append(((OutputLayout)view.findViewById(2131296518)).getHtml());
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if(activity != null)
        {
            builder.append(AppUtils.buildReport(activity, CalcMode.CALC_MAINTENANCE_HISTORY));
            builder.append("</body></html>");
        }
        return builder.toString();
    }

    /**
     * Rebuilds entries from the sorted history, marks the selected record, and redraws the report
     * table, list height and related calculator panels. A record matching the given date, category
     * and description becomes the selection. Every shown caller passes (0, "", ""), so the
     * previous position stays unless a record has date 0 and empty text.
     */
    public final void refreshList(int date, String category, String description)
    {
        java.util.ArrayList list = entries;
        list.clear();
        MaintenanceData data = SharedState.torqueCurve;
        java.util.ArrayList history = HistoryStore.entries;
        int size = history.size();
        // The list is sorted before reading, so each index i refers to the sorted order.
        Collections.sort(history, (StintComparator)data.localObject);
        for(int i = 0; i < size; i++)
        {
            list.add(new MaintenanceRecord(MaintenanceData.getHistoryCategory(i), MaintenanceData.getHistoryDescription(i), MaintenanceData.getHistoryDate(i), MaintenanceData.getHistoryOdometer(i), MaintenanceData.getHistoryHours(i), MaintenanceData.getHistoryLaborCost(i), MaintenanceData.getHistoryCostLabor(i), MaintenanceData.getHistoryCostParts(i), MaintenanceData.getHistoryCostOther(i), MaintenanceData.getHistoryNote(i)));
            if(date == MaintenanceData.getHistoryDate(i) && Objects.equals(category, MaintenanceData.getHistoryCategory(i)) && Objects.equals(description, MaintenanceData.getHistoryDescription(i)))
                selectedPosition = i;
            // This runs on every pass, so once the list reaches selectedPosition, currentDate ends
            // as the date of that record.
            if(selectedPosition < list.size())
                currentDate = ((MaintenanceRecord)list.get(selectedPosition)).date;
        }
        if(size > 0)
        {
            // Clamp example: with 3 records and selectedPosition 5, the selection becomes index 2.
            // With no records, nothing is marked and selectedPosition is left as it was.
            if(size <= selectedPosition)
                selectedPosition = size - 1;
            ((MaintenanceRecord)list.get(selectedPosition)).selected = true;
        }
        // Tells the list to redraw from entries, including the selected flag set just above.
        adapter.notifyDataSetChanged();
        View view = getView();
        // Without a view, the table, the list height and the related panels are all skipped.
        if(view == null)
            return;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if(activity != null)
        {
            View rootView = getView();
            if(rootView != null)
            {
                OutputLayout output = (OutputLayout)rootView.findViewById(2131296518);
                output.reset();
                AppUtils.addOutputHeader(activity, output);
                java.util.ArrayList records = HistoryStore.entries;
                int count = records.size();
                // An empty history gets a single line of text and no table.
                if(count == 0)
                {
                    output.appendHtml("No maintenance history yet.");
                } else
                {
                    // A count of 1 gives "1 entry"; a count of 4 gives "4 entries".
                    output.appendHtml(String.format(Locale.getDefault(), "%d %s", count, count == 1 ? "entry" : "entries"));
                    output.startTable();
                    output.appendLeft("Category");
                    output.appendLeft("Description");
                    output.appendLeft("Date");
                    output.appendLeft("Odometer");
                    OutputHelper.addNumberCells(output, "Labor cost", "Additional labor", "Parts", "Other costs");
                    output.appendRight("Total cost");
                    output.appendLeft("Note");
                    double laborTotal = 0.0;
                    double additionalLaborTotal = 0.0;
                    double partsTotal = 0.0;
                    double otherTotal = 0.0;
                    double grandTotal = 0.0;
                    for(MaintenanceRecord record : (ArrayList<MaintenanceRecord>)records)
                    {
                        // Labor cost is rate times hours. Example: rate 80 and hours 1.5 give 120;
                        // with additional labor 20, parts 50 and other 10, the total is 200.
                        double laborCost = record.laborRate * record.hours;
                        double additionalLabor = record.laborCost;
                        double parts = record.partsCost;
                        double other = record.otherCost;
                        double total = laborCost + additionalLabor + parts + other;
                        laborTotal += laborCost;
                        additionalLaborTotal += additionalLabor;
                        partsTotal += parts;
                        otherTotal += other;
                        grandTotal += total;
                        output.startRow();
                        output.appendLeft(record.category);
                        output.appendLeft(record.description);
                        output.appendLeft(String.valueOf(record.date));
                        output.appendLeft(String.valueOf(record.odometer));
                        output.appendRight(AppUtils.formatCost(record.laborRate * record.hours));
                        output.appendRight(AppUtils.formatCost(record.laborCost));
                        output.appendRight(AppUtils.formatCost(record.partsCost));
                        output.appendRight(AppUtils.formatCost(record.otherCost));
                        output.appendRight(AppUtils.formatCost(total));
                        output.appendLeft(record.note);
                    }
                    output.startRow();
                    // The totals row places one label before the five sums, which follow in the
                    // same order as the cost columns.
                    output.appendCell(4, 8388611, "Totals");
                    output.appendRight(AppUtils.formatCost(laborTotal));
                    output.appendRight(AppUtils.formatCost(additionalLaborTotal));
                    output.appendRight(AppUtils.formatCost(partsTotal));
                    output.appendRight(AppUtils.formatCost(otherTotal));
                    output.appendRight(AppUtils.formatCost(grandTotal));
                    output.finishTable();
                }
            }
        }
        View listView = view.findViewById(2131296522);
        // The height is recomputed after the data changes so that it matches the new row count.
        AppUtils.fitListViewHeight((ListView)listView);
        LinearLayout relatedLayout = (LinearLayout)view.findViewById(2131296514);
        CalcMode mode = CalcMode.CALC_MAINTENANCE_HISTORY;
        boolean first = true;
        // Adds a panel for each setting that matches this mode; only the first one gets visible
        // set to true.
        for(CalcSetting item : (ArrayList<CalcSetting>)SelectionHolder.items)
        {
            if(item.matches(mode))
            {
                GraphState itemView = new GraphState(this);
                itemView.layout = relatedLayout;
                itemView.setGraphType(item.kind);
                itemView.visible = first;
                itemView.restart();
                first = false;
            }
        }
    }

    /**
     * Sorts the history and copies it into snapshotEntries, replacing any earlier copy. Called
     * right before clear, revert and defaults, so the contents from before the action are kept.
     */
    public final void backupEntries()
    {
        MaintenanceData data = SharedState.torqueCurve;
        java.util.ArrayList history = HistoryStore.entries;
        int size = history.size();
        Collections.sort(history, (StintComparator)data.localObject);
        java.util.ArrayList snapshot = snapshotEntries;
        snapshot.clear();
        for(int i = 0; i < size; i++)
            snapshot.add(new MaintenanceRecord(MaintenanceData.getHistoryCategory(i), MaintenanceData.getHistoryDescription(i), MaintenanceData.getHistoryDate(i), MaintenanceData.getHistoryOdometer(i), MaintenanceData.getHistoryHours(i), MaintenanceData.getHistoryLaborCost(i), MaintenanceData.getHistoryCostLabor(i), MaintenanceData.getHistoryCostParts(i), MaintenanceData.getHistoryCostOther(i), MaintenanceData.getHistoryNote(i)));
    }

    /**
     * Shows the text for the action and wires the dismiss button: listener kind 0 after a delete,
     * kind 1 after any other option.
     */
    public final void showStatusMessage(ResetOption resetOption)
    {
        View view = getView();
        if(view == null)
            return;
        TextView statusText = (TextView)Formatter.findOrDefault(view, 2131296731, 0, 2131296853);
        TextView dismissBtn = (TextView)view.findViewById(2131296865);
        if(resetOption == ResetOption.DELETE)
        {
            // The delete text names the record through the fields captured before deletion.
            statusText.setText(selectedCategory + " - " + selectedDescription + " deleted");
            dismissBtn.setOnClickListener(new EvMotorsClickListener(this, 0));
        } else
        {
            int ordinal = resetOption.ordinal();
            // Picks one of three string resources by the option's ordinal: 1, 2, or any other
            // value.
            statusText.setText(ordinal != 1 ? ordinal != 2 ? 2131886156 : 2131886186 : 2131886415);
            dismissBtn.setOnClickListener(new EvMotorsClickListener(this, 1));
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The module flag is read before the menu is requested, so the menu actions see the
        // current value.
        categoryEnabled = AppConfig.isModuleEnabled(categoryName);
        setHasOptionsMenu(true);
        MaintenanceData data = SharedState.torqueCurve;
        java.util.ArrayList history = HistoryStore.entries;
        int size = history.size();
        Collections.sort(history, (StintComparator)data.localObject);
        // Appends without clearing. onCreate runs once per fragment instance, so this holds the
        // history as it stood when the fragment was created.
        for(int i = 0; i < size; i++)
            originalEntries.add(new MaintenanceRecord(MaintenanceData.getHistoryCategory(i), MaintenanceData.getHistoryDescription(i), MaintenanceData.getHistoryDate(i), MaintenanceData.getHistoryOdometer(i), MaintenanceData.getHistoryHours(i), MaintenanceData.getHistoryLaborCost(i), MaintenanceData.getHistoryCostLabor(i), MaintenanceData.getHistoryCostParts(i), MaintenanceData.getHistoryCostOther(i), MaintenanceData.getHistoryNote(i)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState)
    {
        MainActivity mainActivity = (MainActivity)getActivity();
        View view = inflater.inflate(2131492985, group, false);
        if(mainActivity != null && view != null)
        {
            ListView listView = (ListView)view.findViewById(2131296522);
            // The adapter must exist before refreshList runs, because refreshList calls
            // notifyDataSetChanged on it.
            adapter = new RecordAdapter(mainActivity, entries, 3);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(13, this));
            listView.setChoiceMode(1);
            refreshList(0, "", "");
            mainActivity.invalidateOptionsMenu();
            // refreshList may clamp selectedPosition after its loop has set currentDate, so the
            // date is read again for the final position.
            if(selectedPosition < entries.size())
                currentDate = ((MaintenanceRecord)entries.get(selectedPosition)).date;
            listView.setSelection(selectedPosition);
        }
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Each handled item returns true. Unknown items return false, which leaves them to other
        // handlers.
        int itemId = item.getItemId();
        // The add action opens the dialog in new-record mode.
        if(itemId == 2131296330)
            showEditDialog(false);
        else
        if(itemId == 2131296320)
        {
            if(!categoryEnabled)
                AppUtils.showModuleLockSnackbar((MainActivity)getActivity(), getView(), categoryName);
            else
            {
                clearSelection();
                int size = HistoryStore.entries.size();
                // Deletes only when the position is inside [0, size). With an empty history
                // nothing happens and no status message is shown.
                if(selectedPosition > -1 && selectedPosition < size)
                {
                    // The fields are copied before deleteHistory removes the record, so the status
                    // message can still name it.
                    selectedCategory = MaintenanceData.getHistoryCategory(selectedPosition);
                    selectedDescription = MaintenanceData.getHistoryDescription(selectedPosition);
                    selectedNote = MaintenanceData.getHistoryNote(selectedPosition);
                    selectedDate = MaintenanceData.getHistoryDate(selectedPosition);
                    selectedOdometer = MaintenanceData.getHistoryOdometer(selectedPosition);
                    selectedHours = MaintenanceData.getHistoryHours(selectedPosition);
                    selectedLaborRate = MaintenanceData.getHistoryLaborCost(selectedPosition);
                    selectedAdditionalLabor = MaintenanceData.getHistoryCostLabor(selectedPosition);
                    selectedParts = MaintenanceData.getHistoryCostParts(selectedPosition);
                    selectedOther = MaintenanceData.getHistoryCostOther(selectedPosition);
                    MaintenanceData.deleteHistory(selectedPosition);
                    // Set after the history changes.
                    SharedState.initialized = true;
                    refreshList(0, "", "");
                    showStatusMessage(ResetOption.DELETE);
                }
            }
        } else
        if(itemId == 2131296313)
        {
            if(!categoryEnabled)
            {
                AppUtils.showModuleLockSnackbar((MainActivity)getActivity(), getView(), categoryName);
            } else
            {
                java.util.ArrayList history = HistoryStore.entries;
                // An empty history is left alone: no backup, no refresh, no message.
                if(history.size() > 0)
                {
                    // The backup runs before the clear so that snapshotEntries keeps the entries
                    // being cleared.
                    backupEntries();
                    history.clear();
                    SharedState.initialized = true;
                    refreshList(0, "", "");
                    showStatusMessage(ResetOption.CLEAR);
                }
            }
        } else
        if(itemId == 2131296322)
            showEditDialog(true);
        else
        if(itemId == 2131296331)
        {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if(activity != null)
                AppUtils.printHtml(activity, buildReportHtml());
        } else
        if(itemId == 2131296334)
        {
            // Opens ReportActivity with the report HTML and a title as extras.
            Context context = getActivity();
            if(context != null)
            {
                Intent intent = (new Intent(context, ReportActivity.class)).putExtra("html", buildReportHtml()).putExtra("title", "Maintenance history report");
                context.startActivity(intent);
            }
        } else
        if(itemId == 2131296335)
        {
            // A different size alone counts as a change. Otherwise each original record is
            // compared field by field with the current record at the same index, and the loop
            // stops at the first difference. Doubles are compared with exact !=, so 10.0 against
            // 10.000001 counts as a change.
            boolean changed = HistoryStore.entries.size() != originalEntries.size();
            int count = originalEntries.size();
            for(int i = 0; !changed && i < count; i++)
            {
                MaintenanceRecord record = (MaintenanceRecord)originalEntries.get(i);
                if(!Objects.equals(record.category, MaintenanceData.getHistoryCategory(i))
                        || !Objects.equals(record.description, MaintenanceData.getHistoryDescription(i))
                        || !Objects.equals(record.note, MaintenanceData.getHistoryNote(i))
                        || record.date != MaintenanceData.getHistoryDate(i)
                        || record.odometer != MaintenanceData.getHistoryOdometer(i)
                        || record.hours != MaintenanceData.getHistoryHours(i)
                        || record.laborRate != MaintenanceData.getHistoryLaborCost(i)
                        || record.laborCost != MaintenanceData.getHistoryCostLabor(i)
                        || record.partsCost != MaintenanceData.getHistoryCostParts(i)
                        || record.otherCost != MaintenanceData.getHistoryCostOther(i))
                    changed = true;
            }

            if(changed)
            {
                // Backs up the current state, then rebuilds the history from originalEntries in
                // their stored order through putHistory.
                backupEntries();
                HistoryStore.entries.clear();
                int k = originalEntries.size();
                for(int l = 0; l < k; l++)
                {
                    MaintenanceRecord record = (MaintenanceRecord)originalEntries.get(l);
                    MaintenanceData.putHistory(record.category, record.description, record.date, record.odometer, record.hours, record.laborRate, record.laborCost, record.partsCost, record.otherCost, record.note);
                }

                refreshList(0, "", "");
                showStatusMessage(ResetOption.REVERT);
            } else
            {
                // When nothing differs from the original, only a toast is shown and the history is
                // untouched.
                AppUtils.showToastFromResource(getView(), 2131886414);
            }
        } else
        if(itemId == 2131296319)
        {
            // Backs up, replaces the history with MaintenanceData's defaults, then redraws and
            // shows the status message.
            backupEntries();
            MaintenanceData.loadDefaultHistory();
            refreshList(0, "", "");
            showStatusMessage(ResetOption.DEFAULTS);
            SharedState.initialized = true;
        } else
        if(itemId == 2131296323)
        {
            MainActivity mainActivity = (MainActivity)getActivity();
            if(mainActivity != null)
                mainActivity.openHelp("calculations/Maintenance_history.html");
        } else
        {
            return false;
        }
        return true;
    }

    @Override
    public final void onPause()
    {
        // Hides any status message before the fragment pauses.
        clearSelection();
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        // The module flag is read again because it may have changed while the fragment was paused;
        // the header and list are then rebuilt.
        categoryEnabled = AppConfig.isModuleEnabled(categoryName);
        populateHistoryList();
        refreshList(0, "", "");
        super.onResume();
    }

}
