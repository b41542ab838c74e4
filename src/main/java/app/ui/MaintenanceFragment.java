/*
 * Lists, edits and reports maintenance tasks kept in the shared list SimulationResults.entries,
 * reading each one back through MaintenanceData's index-based getters after sorting the list with
 * the comparator held in SharedState.engineCurve. onCreate copies the sorted entries into
 * originalTasks, and onCreateView binds a RecordAdapter over tasks. refreshTasks runs on creation,
 * on every resume and after each change; it rebuilds tasks, picks the selected row, writes a
 * per-category count summary and restarts the graphs that match the maintenance calculation mode.
 * Menu actions add, edit, delete, clear, revert to originalTasks, load defaults, print, or open a
 * report screen, and snapshotTasks copies the entries into savedTasks before clear, revert and
 * defaults replace them.
 */
package app.ui;

import app.format.Formatter;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvalor.pro.DatePickerLayout;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.ReportActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import app.core.AppConfig;
import app.dispatch.StintComparator;
import app.maintenance.MaintenanceData;

/**
 * Screen listing maintenance tasks from SimulationResults.entries, with add, edit, delete, clear, revert,
 * defaults and report actions. Actions that change data are refused while the module is disabled.
 */
public final class MaintenanceFragment extends Fragment {
    /**
     * Read from AppConfig in onCreate and again in onResume. When false, the add/edit dialog,
     * delete and clear show the module lock snackbar and change nothing; revert and defaults do
     * not check it.
     */
    public boolean enabled;

    /**
     * Starts as today's date integer. refreshTasks and onCreateView overwrite it with the selected
     * task's date, the edit dialog opens its date picker at this value, and the dialog's cancel
     * listener receives the value it had when the dialog opened.
     */
    public int currentDate;

    /**
     * Rows shown by the adapter. refreshTasks rebuilds this list from SimulationResults.entries.
     */
    public final ArrayList tasks = new ArrayList<>();

    /**
     * Created in onCreateView. refreshTasks calls notifyDataSetChanged on it without a null check,
     * so onCreateView must have run before refreshTasks.
     */
    public RecordAdapter adapter;

    /**
     * Position in tasks, and in the sorted entries, of the chosen row; it starts at 0.
     * refreshTasks moves it to a matching task and pulls it back to the last row when it runs past
     * the end, and delete removes the entry at this position.
     */
    public int selectedIndex;

    /**
     * Filled once in onCreate with the tasks in comparator order. The revert action compares
     * against it index by index and rebuilds the entries from it.
     */
    public final ArrayList originalTasks = new ArrayList<>();

    /**
     * This field and the other value fields below are filled by the delete action from the entry
     * about to be removed; this one takes the getTaskCostLabor value.
     */
    public double partsCost;

    /**
     * Receives the deleted entry's getTaskDate value.
     */
    public int selectedType;

    /**
     * Set to the mode passed to showTaskDialog, so it is true only while the last dialog was
     * opened for editing.
     */
    public boolean editing;

    /**
     * Holds the deleted entry's category and appears first in the delete message; clearSelection
     * resets it to an empty string.
     */
    public String selectedName = "";

    /**
     * Holds the deleted entry's description and appears second in the delete message;
     * clearSelection resets it as well.
     */
    public String selectedCategory = "";

    /**
     * Holds the deleted entry's note; clearSelection does not reset it.
     */
    public String selectedNote = "";

    /**
     * Receives getTaskOdometer of the deleted entry.
     */
    public double hours;

    /**
     * Receives getTaskIntervalDistance of the deleted entry.
     */
    public double intervalOne;

    /**
     * Receives getTaskIntervalTime of the deleted entry.
     */
    public double intervalTwo;

    /**
     * Receives getTaskHours of the deleted entry.
     */
    public double laborCost;

    /**
     * Receives getTaskCostParts of the deleted entry.
     */
    public double otherCost;

    /**
     * Receives getTaskCostOther of the deleted entry.
     */
    public double miscCost;

    /**
     * Holds the copy taken by snapshotTasks, which clears it first, so only the state before the
     * latest clear, revert or defaults action is kept.
     */
    public final ArrayList savedTasks = new ArrayList<>();

    /**
     * Module name passed to AppConfig.isModuleEnabled, to the lock snackbar and to the summary's
     * category view.
     */
    public final String category = "Maintenance";

    public MaintenanceFragment() {
        // Starts at today so that a dialog shown before any refresh still has a date to open at.
        this.currentDate = AppUtils.currentDateAsInt();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Runs here rather than in onCreateView because rebuildSummary needs getView, which
        // returns the view only once onCreateView has returned it.
        rebuildSummary();
    }

    public final void showTaskDialog(final boolean editMode) {
        // The module check comes before anything else, so a disabled module never opens the dialog
        // and never clears the selection message.
        if (!enabled) {
            AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), category);
            return;
        }
        // The flag is recorded even when the activity is gone and the dialog is not shown.
        editing = editMode;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {

        } else {

            // Hides the action message from a previous delete, clear, revert or defaults action
            // before the dialog opens.
            clearSelection();

            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with no parent because the dialog builder attaches the view through
            // setView.
            View view = inflater.inflate(2131492928, null);
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
            // The metric switch changes two labels below and is also passed to the OK button
            // listener, which reads the entered values.
            boolean isMetric = AppUtils.isMeasureSwitchOn(activity);
            alertDialogBuilder.setTitle(2131886269);
            alertDialogBuilder.setView(view);

            // Date to restore when the dialog is dismissed without saving
            final int originalDate = currentDate;

            EditText etTaskCategory = view.findViewById(2131296551);
            EditText etTaskDescription = view.findViewById(2131296560);
            final EditText etTaskIntervalDistance = view.findViewById(2131296566);
            final EditText etTaskIntervalTime = view.findViewById(2131296564);
            DatePickerLayout dpTaskDate = view.findViewById(2131296559);
            final EditText etTaskHours = view.findViewById(2131296570);
            final EditText etTaskCostLabor = view.findViewById(2131296562);
            final EditText etTaskCostParts = view.findViewById(2131296553);
            final EditText etTaskCostOther = view.findViewById(2131296557);
            final EditText etTaskCostMisc = view.findViewById(2131296555);
            final EditText etTaskNote = view.findViewById(2131296568);
            // In metric mode only the two labels are replaced; the inputs themselves are the same
            // in both modes.
            if (isMetric) {
                TextView tvIntervalDistanceLabel = view.findViewById(2131296565);
                tvIntervalDistanceLabel.setText(getString(2131886238));
                TextView tvTaskDurationLabel = view.findViewById(2131296571);
                tvTaskDurationLabel.setText(getString(2131886358));
            }
            // Editing opens the picker at the selected task's date kept in currentDate; adding
            // opens it at today. Both use a listener bound to this fragment under the name
            // dateChanged, which reports the picked date.
            if (editMode) {
                dpTaskDate.showDatePicker(currentDate, true, new ValueChangeListener(1, this, MaintenanceFragment.class, "dateChanged", "dateChanged(I)V", 3));
            } else {
                dpTaskDate.showDatePicker(AppUtils.currentDateAsInt(), true, new ValueChangeListener(1, this, MaintenanceFragment.class, "dateChanged", "dateChanged(I)V", 3));
            }
            if (editMode) {
                RecordAdapter recordAdapter = this.adapter;
                // In edit mode with selectedIndex past the end of the adapter's items, for example
                // an empty list, the fields stay blank and the dialog still opens.
                if (((ArrayList) recordAdapter.items).size() > selectedIndex) {
                    RecordAdapter recordAdapter2 = this.adapter;
                    Object obj = ((ArrayList) recordAdapter2.items).get(selectedIndex);

                    // The three text fields are copied as stored, the next five numbers go through
                    // String.valueOf, and the last three use formatNumber with two digits, so a
                    // value of 12.5 shows as 12.50 in those fields.
                    etTaskCategory.setText(((MaintenanceTask) obj).category);
                    etTaskDescription.setText(((MaintenanceTask) obj).description);
                    etTaskNote.setText(((MaintenanceTask) obj).note);
                    etTaskHours.setText(String.valueOf(((MaintenanceTask) obj).odometer));
                    etTaskIntervalTime.setText(String.valueOf(((MaintenanceTask) obj).intervalDistance));
                    etTaskIntervalDistance.setText(String.valueOf(((MaintenanceTask) obj).intervalTime));
                    etTaskCostLabor.setText(String.valueOf(((MaintenanceTask) obj).hours));
                    etTaskCostParts.setText(AppUtils.formatNumber(((MaintenanceTask) obj).laborCost, 2, true));
                    etTaskCostOther.setText(AppUtils.formatNumber(((MaintenanceTask) obj).partsCost, 2, true));
                    etTaskCostMisc.setText(AppUtils.formatNumber(((MaintenanceTask) obj).otherCost, 2, true));
                }
            }

            // Reading, checking and saving the entered values happens in RecordClickListener,
            // which gets every input, the metric flag, this fragment and the mode.
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new RecordClickListener(etTaskCategory, etTaskDescription, etTaskHours, isMetric, etTaskIntervalTime, etTaskIntervalDistance, etTaskCostLabor, etTaskCostParts, etTaskCostOther, etTaskCostMisc, etTaskNote, this, editMode));
            // Cancel passes the date captured before the picker could change currentDate.
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new ChoiceListener(this, originalDate, 3));

            // The dialog is created fresh on each call; no reference to it is kept.
            alertDialogBuilder.create().show();
        }
    }

    /**
     * Rebuilds the header area above the task list from scratch.
     */
    public final void rebuildSummary() {
        MainActivity mainActivity = (MainActivity) getActivity();

        View view = getView();

        // Does nothing while the fragment is detached or has no view yet.
        if (mainActivity == null || view == null) {
        } else {
            LinearLayout summaryLayout = view.findViewById(2131296516);
            // Removing the old children first keeps repeated calls, such as one on every resume,
            // from stacking duplicate headers.
            summaryLayout.removeAllViews();

            // Adds the category view, then the vehicle header, then the calculator links, in that
            // order on screen.
            AppUtils.addCategoryView(mainActivity, summaryLayout, category);

            AppUtils.addVehicleHeader(mainActivity, summaryLayout);

            AppUtils.addCalculatorLinks(mainActivity, CalcMode.CALC_MAINTENANCE_TASKS, summaryLayout);
        }

    }

    /**
     * Hides the action message view, if present, and forgets the name and description of the last
     * deleted task.
     */
    public final void clearSelection() {
        View view = getView();
        // getView is null before onCreateView and after the view is destroyed, so the lookup is
        // skipped in those cases.
        View findViewById = view != null ? view.findViewById(2131296731) : null;
        if (findViewById != null) {
            findViewById.setVisibility(8);
        }

        // selectedNote and the numeric fields filled by delete are left unchanged here.
        selectedName = "";
        selectedCategory = "";
    }

    /**
     * Builds the HTML used for both printing and the report screen.
     */
    public final String buildReportHtml() {

        // Rows are read by index from the entries in whatever order they were last sorted; this
        // method does not sort them itself.
        int entryCount = SimulationResults.entries.size();

        // The theme color fills the header row and every odd-numbered data row.
        String highlightColorHex = AppUtils.getThemeColorHex(getContext());
        StringBuilder htmlBuilder = new StringBuilder();

        htmlBuilder.append("<html><body>");

        // With no entries the report holds only the title, a rule and the HTML of the output
        // layout, which refreshTasks fills with a no-tasks line when the list is empty.
        boolean noEntries = entryCount == 0;
        htmlBuilder.append("<b>Maintenance tasks report</b>");
        htmlBuilder.append("<hr>");

        if (noEntries) {
            htmlBuilder.append("<br>");

            // Without a view the empty report is just the title and rule.
            View view = getView();
            if (view != null) {
                OutputLayout outputLayout = view.findViewById(2131296518);
                String outputHtml = outputLayout.getHtml();
                htmlBuilder.append(outputHtml);
            }

            String result = htmlBuilder.toString();
            return result;
        }

        // The table and its header have nine columns, matching the nine cells written for each row
        // below.
        htmlBuilder.append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\">");

        Formatter.appendTo(htmlBuilder, "<tr bgcolor=\"", highlightColorHex, "\">");
        htmlBuilder.append("<td>");
        htmlBuilder.append("Category");
        htmlBuilder.append("</td>");
        htmlBuilder.append("<td>");
        htmlBuilder.append("Description");
        htmlBuilder.append("</td>");
        htmlBuilder.append("<td>");
        htmlBuilder.append("Hours");
        htmlBuilder.append("</td>");
        htmlBuilder.append("<td>");
        htmlBuilder.append("Interval");
        htmlBuilder.append("</td>");
        htmlBuilder.append("<td>");
        htmlBuilder.append("Interval");
        htmlBuilder.append("</td>");
        htmlBuilder.append("<td>");
        htmlBuilder.append("Labor cost");
        htmlBuilder.append("</td>");
        htmlBuilder.append("<td>");
        htmlBuilder.append("Parts cost");
        htmlBuilder.append("</td>");
        htmlBuilder.append("<td>");
        htmlBuilder.append("Other cost");
        htmlBuilder.append("</td>");
        htmlBuilder.append("<td>");
        htmlBuilder.append("Note");
        htmlBuilder.append("</td>");
        htmlBuilder.append("</tr>");

        // Rows alternate colors by index: entry 0 is plain, entry 1 uses the theme color, entry 2
        // is plain, and so on.
        for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
            boolean isHighlighted = entryIndex % 2 == 1;
            if (isHighlighted) {
                Formatter.appendTo(htmlBuilder, "<tr bgcolor=\"", highlightColorHex, "\">");
            } else {
                htmlBuilder.append("<tr>");
            }

            // Each field comes from MaintenanceData by the same index, so the report follows the
            // order of SimulationResults.entries.
            String category = MaintenanceData.getTaskCategory(entryIndex);

            String description = MaintenanceData.getTaskDescription(entryIndex);

            String note = MaintenanceData.getTaskNote(entryIndex);

            double hours = MaintenanceData.getTaskHours(entryIndex);

            double intervalDistance = MaintenanceData.getTaskIntervalDistance(entryIndex);

            double intervalTime = MaintenanceData.getTaskIntervalTime(entryIndex);

            double costLabor = MaintenanceData.getTaskCostLabor(entryIndex);

            double costParts = MaintenanceData.getTaskCostParts(entryIndex);

            double costOther = MaintenanceData.getTaskCostOther(entryIndex);

            // The default locale sets the decimal separator, so 12.5 prints as 12.50 in an English
            // locale and as 12,50 in a German one.
            Locale locale = Locale.getDefault();

            // Text fields are HTML-encoded so characters such as < and & in a description show as
            // text. String.valueOf turns a null field into the word null before encoding.
            String rowHtml = String.format(locale,
                    "<td>%s</td><td>%s</td><td>%.2f</td><td>%.2f</td><td>%.2f</td><td>%.2f</td><td>%.2f</td><td>%.2f</td><td>%s</td></tr>",
                    TextUtils.htmlEncode(String.valueOf(category)), TextUtils.htmlEncode(String.valueOf(description)), hours, intervalDistance, intervalTime, costLabor, costParts, costOther, TextUtils.htmlEncode(String.valueOf(note)));

            htmlBuilder.append(rowHtml);
        }

        htmlBuilder.append("</table>");

        // The report suffix and the closing body and html tags are added only while an activity is
        // attached.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            String reportSuffix = AppUtils.buildReport(activity, CalcMode.CALC_MAINTENANCE_TASKS);

            htmlBuilder.append(reportSuffix);

            htmlBuilder.append("</body></html>");
        }

        String result = htmlBuilder.toString();
        return result;
    }

    /**
     * The three arguments pick which task becomes selected; with no exact match on date, category
     * and description the previous selectedIndex is kept.
     */
    public final void refreshTasks(final int selectDate, final String selectCategory, final String selectDescription) {
        // tasks is the adapter's backing list, so it is emptied and refilled in place rather than
        // replaced.
        tasks.clear();

        int taskCount = SimulationResults.entries.size();
        MaintenanceData engineCurve = SharedState.engineCurve;
        // The comparator is taken from the shared engineCurve holder; onCreate and snapshotTasks
        // use the same one, so all three methods see the same order.
        StintComparator sortComparator = (StintComparator) engineCurve.localObject;
        // SimulationResults.entries is sorted in place with the shared comparator before any index-based
        // read, so the rows in tasks and selectedIndex follow the comparator's order. The count is
        // read first, but sorting does not change the size.
        Collections.sort(SimulationResults.entries, sortComparator);

        // Each row takes its fields from MaintenanceData by index, in the order the getters are
        // called here.
        for (int index = 0; index < taskCount; index++) {

            String category = MaintenanceData.getTaskCategory(index);

            String description = MaintenanceData.getTaskDescription(index);

            int date = MaintenanceData.getTaskDate(index);

            double hours = MaintenanceData.getTaskOdometer(index);

            double intervalDistance = MaintenanceData.getTaskHours(index);

            double intervalTime = MaintenanceData.getTaskIntervalDistance(index);

            double costLabor = MaintenanceData.getTaskIntervalTime(index);

            double costParts = MaintenanceData.getTaskCostLabor(index);

            double costOther = MaintenanceData.getTaskCostParts(index);

            double costMisc = MaintenanceData.getTaskCostOther(index);

            String note = MaintenanceData.getTaskNote(index);

            MaintenanceTask maintenanceTask = new MaintenanceTask(category, description, date, hours, intervalDistance, intervalTime, costLabor, costParts, costOther, costMisc, note);

            // The row is added before the selection checks so that tasks.get(selectedIndex) can
            // reach it in the same pass.
            tasks.add(maintenanceTask);

            int taskDate = MaintenanceData.getTaskDate(index);

            // Select the task that matches the requested date, category and description
            if (selectDate == taskDate) {

                String taskCategory = MaintenanceData.getTaskCategory(index);

                if (Objects.equals(selectCategory, taskCategory)) {

                    String taskDescription = MaintenanceData.getTaskDescription(index);

                    if (Objects.equals(selectDescription, taskDescription)) {
                        // When several tasks match, the last one wins. Callers here pass 0 and two
                        // empty strings, which match only a task with date 0 and empty category
                        // and description, so in practice the earlier selection is kept.
                        selectedIndex = index;
                    }
                }
            }

            // Runs inside the loop, so currentDate is set once the selected row has been added.
            // With selectedIndex 2, the passes for index 0 and 1 skip it because tasks has only 1
            // and 2 rows, and the pass for index 2 sets it.
            if (selectedIndex < tasks.size()) {
                Object obj = tasks.get(selectedIndex);
                currentDate = ((MaintenanceTask) obj).date;
            }
        }

        // Only the first matching graph setting below is made visible.
        boolean isFirst = true;

        // With an empty list nothing is marked. Otherwise an index past the end moves to the last
        // row; for example, deleting the last of four rows leaves three, so selectedIndex 3
        // becomes 2.
        if (taskCount > 0) {

            if (taskCount <= selectedIndex) {
                selectedIndex = taskCount - 1;
            }
            // The selected flag is set on the newly built task object, so the previous list's
            // flags carry nothing over.
            Object obj = tasks.get(selectedIndex);
            ((MaintenanceTask) obj).selected = true;
        }

        BaseAdapter baseAdapter = adapter;

        // The adapter is notified before any view checks, so the list updates even when the
        // summary and graphs below are skipped.
        baseAdapter.notifyDataSetChanged();

        // Without a view the summary, the list height and the graphs are left as they were.
        View view = getView();
        if (view == null) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            View viewG = getView();
            if (viewG != null) {
                OutputLayout outputLayout = viewG.findViewById(2131296518);
                // The output layout is cleared and rewritten on every refresh.
                outputLayout.reset();

                // The count is read again here, after the loop above.
                int taskCountG = SimulationResults.entries.size();

                if (taskCountG == 0) {

                    outputLayout.appendHtml("No maintenance tasks defined.");
                } else {
                    AppUtils.addDivider(activity, outputLayout);
                    // Breaks are off while the summary lines are appended and turned back on at
                    // the end.
                    outputLayout.setBreaks(false);

                    // For each category name from MaintenanceData, entries with an equal category
                    // are counted. Two matches give "Brakes: 2 tasks"; a category with no entries
                    // still gets a line, such as "Tyres: 0 tasks".
                    for (Object o : MaintenanceData.getTaskCategories()) {
                        String category = (String) o;

                        int categoryCount = 0;
                        for (Object storedTask : SimulationResults.entries) {
                            if (Objects.equals(((MaintenanceTask) storedTask).category, category)) {
                                categoryCount++;
                            }
                        }

                        // The plural s is dropped only for a count of exactly one.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(category);
                        stringBuilder.append(": ");
                        stringBuilder.append(categoryCount);
                        stringBuilder.append(" task");
                        stringBuilder.append(categoryCount == 1 ? "" : "s");
                        outputLayout.appendHtml(stringBuilder.toString());
                    }

                    // The total line uses the same plural rule, for example "Total: 1 task" or
                    // "Total: 5 tasks".
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append("Total: ");
                    stringBuilder2.append(taskCountG);
                    stringBuilder2.append(" task");
                    stringBuilder2.append(taskCountG == 1 ? "" : "s");
                    String summaryText = stringBuilder2.toString();
                    outputLayout.appendHtml(summaryText);

                    outputLayout.setBreaks(true);
                }
            }
        }

        // The list height is refitted after the data change so it reflects the new number of rows.
        View calcSelector = view.findViewById(2131296522);
        AppUtils.fitListViewHeight((ListView) calcSelector);

        LinearLayout graphContainer = view.findViewById(2131296514);
        CalcMode activeCalcMode = CalcMode.CALC_MAINTENANCE_TASKS;
        // Each CalcSetting in SelectionHolder.items that matches the maintenance mode gets a new
        // GraphState drawn into graphContainer.
        ArrayList containerSettingsList = (ArrayList) SelectionHolder.items;

        Iterator<CalcSetting> iterator = containerSettingsList.iterator();

        while (iterator.hasNext()) {
            CalcSetting calcSettings = iterator.next();
            if (calcSettings.matches(activeCalcMode)) {
                GraphState graphState = new GraphState(this);
                graphState.layout = graphContainer;
                graphState.setGraphType(calcSettings.kind);

                // With three matching settings, the first graph is visible and the other two are
                // built but not visible.
                graphState.visible = isFirst;

                // restart runs after the layout, graph type and visibility are set.
                graphState.restart();
                isFirst = false;
            }
        }
    }

    /**
     * Sorts the entries, then replaces savedTasks with a task object built from each entry in that
     * order.
     */
    public final void snapshotTasks() {
        int taskCount = SimulationResults.entries.size();
        MaintenanceData engineCurve = SharedState.engineCurve;
        StintComparator sortComparator = (StintComparator) engineCurve.localObject;
        Collections.sort(SimulationResults.entries, sortComparator);
        savedTasks.clear();

        // The loop uses the count read before sorting; sorting does not change the size.
        for (int index = 0; index < taskCount; index++) {

            String category = MaintenanceData.getTaskCategory(index);

            String description = MaintenanceData.getTaskDescription(index);

            int date = MaintenanceData.getTaskDate(index);

            double hours = MaintenanceData.getTaskOdometer(index);

            double intervalDistance = MaintenanceData.getTaskIntervalDistance(index);

            double intervalTime = MaintenanceData.getTaskIntervalTime(index);

            double costLabor = MaintenanceData.getTaskHours(index);

            double costParts = MaintenanceData.getTaskCostLabor(index);

            double costOther = MaintenanceData.getTaskCostParts(index);

            double costMisc = MaintenanceData.getTaskCostOther(index);

            String note = MaintenanceData.getTaskNote(index);

            MaintenanceTask maintenanceTask = new MaintenanceTask(category, description, date, hours,
                    intervalDistance, intervalTime,
                    costLabor, costParts, costOther, costMisc, note);

            // Earlier snapshots are lost because the list was cleared above.
            savedTasks.add(maintenanceTask);
        }
    }

    /**
     * Shows the text for the action that just ran and gives the action button a listener chosen by
     * that action.
     */
    public final void showActionMessage(ItemAction action) {

        // Nothing is shown while the fragment has no view.
        View view = getView();
        if (view == null) {
            return;
        }

        TextView messageView = (TextView) Formatter.findText(view, 2131296731, 0, 2131296853);

        View view3 = view.findViewById(2131296865);

        TextView actionButton = (TextView) view3;

        // For a delete the text names the removed task's category and then its description, for
        // example "Task Engine - Oil change deleted", and the button listener is built with code
        // 0.
        if (action == ItemAction.DELETE) {
            messageView.setText("Task " + selectedName + " - " + selectedCategory + " deleted");

            actionButton.setOnClickListener(new ActionClickListener3(this, 0));
        } else {

            // Other actions choose a string resource by ordinal: 1 picks one string, 2 another,
            // and every other ordinal a third. They all share the listener built with code 1.
            int ordinal = action.ordinal();
            int messageResId = ordinal != 1 ? (ordinal != 2 ? 2131886156 : 2131886186) : 2131886415;

            messageView.setText(messageResId);

            actionButton.setOnClickListener(new ActionClickListener3(this, 1));
        }
    }

    /**
     * Runs once per fragment instance, before onCreateView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here so the flag is set before any menu action; onResume reads it again.
        enabled = AppConfig.isModuleEnabled(category);

        // Without this the fragment receives no onOptionsItemSelected calls.
        setHasOptionsMenu(true);

        // Sorting before copying puts originalTasks in comparator order, which the revert action
        // relies on when it compares entries index by index.
        int taskCount = SimulationResults.entries.size();
        MaintenanceData engineCurve = SharedState.engineCurve;
        StintComparator sortComparator = (StintComparator) engineCurve.localObject;
        Collections.sort(SimulationResults.entries, sortComparator);

        // Keep a copy of the tasks as they were when the screen was opened
        for (int index = 0; index < taskCount; index++) {

            MaintenanceTask task = new MaintenanceTask(MaintenanceData.getTaskCategory(index),

                    MaintenanceData.getTaskDescription(index),
                    MaintenanceData.getTaskDate(index),
                    MaintenanceData.getTaskOdometer(index),
                    MaintenanceData.getTaskHours(index),
                    MaintenanceData.getTaskIntervalDistance(index),
                    MaintenanceData.getTaskIntervalTime(index),
                    MaintenanceData.getTaskCostLabor(index),
                    MaintenanceData.getTaskCostParts(index),
                    MaintenanceData.getTaskCostOther(index),
                    MaintenanceData.getTaskNote(index));
            // originalTasks is only ever appended to here, so it keeps the tasks as they were when
            // the fragment was created.
            originalTasks.add(task);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // The activity is cast to MainActivity, so this fragment is meant to be hosted by that
        // activity.
        MainActivity mainActivity = (MainActivity) getActivity();

        View view = inflater.inflate(2131492985, viewGroup, false);

        // Without an activity the view is returned unwired and adapter stays null.
        if (mainActivity == null || view == null) {
        } else {

            ListView listView = view.findViewById(2131296522);
            // The adapter shares the tasks list, so refreshTasks changes what it shows simply by
            // refilling that list.
            RecordAdapter recordAdapter = new RecordAdapter(mainActivity, tasks, 4);
            adapter = recordAdapter;
            listView.setAdapter(recordAdapter);
            // Row clicks go to a dispatcher built with code 14 and this fragment.
            listView.setOnItemClickListener(new ItemClickDispatcher(14, this));

            // Single-choice mode lets the list keep one checked row.
            listView.setChoiceMode(1);
            // Fills the list before the menu is rebuilt, so menu state can reflect the loaded
            // tasks.
            refreshTasks(0, "", "");
            mainActivity.invalidateOptionsMenu();

            // currentDate follows the selected row once the list is filled.
            if (selectedIndex < tasks.size()) {
                Object obj = tasks.get(selectedIndex);
                currentDate = ((MaintenanceTask) obj).date;
            }

            // Scrolls the list so the selected row is in view.
            listView.setSelection(selectedIndex);
        }

        return view;
    }

    /**
     * Returns true for every handled menu id and false only for ids not listed here, leaving those
     * to other handlers.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2131296330) {
            showTaskDialog(false);
        } else {
            String category = this.category;
            if (itemId == 2131296320) {
                if (!enabled) {
                    AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), category);
                } else {
                    // The message is hidden before the guards below, so it disappears even when
                    // nothing is deleted.
                    clearSelection();
                    int taskCount = SimulationResults.entries.size();
                    // Deletes only when selectedIndex is inside the current list; otherwise the
                    // tap does nothing further.
                    if (selectedIndex > -1) {
                        if (selectedIndex < taskCount) {

                            // Fields are copied before deleteTask, because afterwards the same
                            // index refers to a different entry or to none.
                            String category2 = MaintenanceData.getTaskCategory(selectedIndex);
                            selectedName = category2;

                            String description = MaintenanceData.getTaskDescription(selectedIndex);
                            selectedCategory = description;

                            String note = MaintenanceData.getTaskNote(selectedIndex);
                            selectedNote = note;

                            int date = MaintenanceData.getTaskDate(selectedIndex);
                            selectedType = date;

                            hours = MaintenanceData.getTaskOdometer(selectedIndex);
                            intervalOne = MaintenanceData.getTaskIntervalDistance(selectedIndex);
                            intervalTwo = MaintenanceData.getTaskIntervalTime(selectedIndex);
                            laborCost = MaintenanceData.getTaskHours(selectedIndex);
                            partsCost = MaintenanceData.getTaskCostLabor(selectedIndex);
                            otherCost = MaintenanceData.getTaskCostParts(selectedIndex);
                            miscCost = MaintenanceData.getTaskCostOther(selectedIndex);

                            // After the delete, the shared flag is set and the list is rebuilt;
                            // refreshTasks pulls selectedIndex back if it was the last row.
                            MaintenanceData.deleteTask(selectedIndex);
                            SharedState.initialized = true;
                            refreshTasks(0, "", "");
                            // The delete message reads the selectedName and selectedCategory
                            // values set just above.
                            showActionMessage(ItemAction.DELETE);
                        }
                    }
                }
            } else if (itemId == 2131296313) {
                if (!enabled) {
                    AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), category);
                } else {
                    // An empty list is left alone and shows no message.
                    int taskCount = SimulationResults.entries.size();
                    if (taskCount <= 0) {
                    } else {
                        // The snapshot comes before the clear so savedTasks holds what was
                        // removed.
                        snapshotTasks();

                        SimulationResults.entries.clear();
                        SharedState.initialized = true;

                        refreshTasks(0, "", "");
                        showActionMessage(ItemAction.CLEAR);
                    }
                }
            } else if (itemId == 2131296322) {
                showTaskDialog(true);
            } else if (itemId == 2131296331) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null) {
                    String htmlContent = buildReportHtml();
                    AppUtils.printHtml(activity, htmlContent);
                }
            } else {
                if (itemId != 2131296334) {
                    if (itemId == 2131296335) {
                        int taskCount = SimulationResults.entries.size();
                        // The counts are compared first: different sizes mean a change even if
                        // every compared field matches.
                        boolean modified = taskCount != originalTasks.size();

                        int originalCount = originalTasks.size();
                        // Each original task is compared with the entry at the same index. A
                        // mismatch in category, description or note marks a change without
                        // checking the numeric fields; otherwise each numeric field is compared
                        // with !=.
                        for (int index = 0; index < originalCount; index++) {

                            if (Objects.equals(((MaintenanceTask) originalTasks.get(index)).category,
                                    MaintenanceData.getTaskCategory(index))) {
                                if (Objects.equals(((MaintenanceTask) originalTasks.get(index)).description,
                                        MaintenanceData.getTaskDescription(index))) {
                                    if (Objects.equals(((MaintenanceTask) originalTasks.get(index)).note,
                                            MaintenanceData.getTaskNote(index))) {
                                        if (((MaintenanceTask) originalTasks.get(index)).date != MaintenanceData.getTaskDate(index)) {
                                            modified = true;
                                        }
                                        if (((MaintenanceTask) originalTasks.get(index)).odometer != MaintenanceData.getTaskOdometer(index)) {
                                            modified = true;
                                        }

                                        if (((MaintenanceTask) originalTasks.get(index)).intervalDistance != MaintenanceData.getTaskIntervalDistance(index)) {
                                            modified = true;
                                        }
                                        if (((MaintenanceTask) originalTasks.get(index)).intervalTime != MaintenanceData.getTaskIntervalTime(index)) {
                                            modified = true;
                                        }
                                        if (((MaintenanceTask) originalTasks.get(index)).hours != MaintenanceData.getTaskHours(index)) {
                                            modified = true;
                                        }

                                        if (((MaintenanceTask) originalTasks.get(index)).laborCost != MaintenanceData.getTaskCostLabor(index)) {
                                            modified = true;
                                        }

                                        if (((MaintenanceTask) originalTasks.get(index)).partsCost != MaintenanceData.getTaskCostParts(index)) {
                                            modified = true;
                                        }

                                        if (((MaintenanceTask) originalTasks.get(index)).otherCost != MaintenanceData.getTaskCostOther(index)) {
                                            modified = true;
                                        }
                                    } else {
                                        modified = true;
                                    }
                                } else {
                                    modified = true;
                                }
                            } else {
                                modified = true;
                            }
                        }

                        // With nothing changed only a toast is shown, and savedTasks and
                        // SimulationResults.entries are left alone.
                        if (!modified) {
                            AppUtils.showToastFromResource(getView(), 2131886414);
                        } else {
                            // The current entries are saved to savedTasks, then replaced by the
                            // original tasks through putTask.
                            snapshotTasks();
                            SimulationResults.entries.clear();

                            int originalTaskCount = originalTasks.size();
                            for (int index = 0; index < originalTaskCount; index++) {
                                // Each original task's fields are passed to putTask in the order
                                // shown.
                                String taskCategory = ((MaintenanceTask) originalTasks.get(index)).category;
                                String taskDescription = ((MaintenanceTask) originalTasks.get(index)).description;
                                int date = ((MaintenanceTask) originalTasks.get(index)).date;
                                double hours = ((MaintenanceTask) originalTasks.get(index)).odometer;
                                double intervalDistance = ((MaintenanceTask) originalTasks.get(index)).intervalDistance;
                                double intervalTime = ((MaintenanceTask) originalTasks.get(index)).intervalTime;
                                double costLabor = ((MaintenanceTask) originalTasks.get(index)).hours;
                                double costParts = ((MaintenanceTask) originalTasks.get(index)).laborCost;
                                double costOther = ((MaintenanceTask) originalTasks.get(index)).partsCost;
                                double costMisc = ((MaintenanceTask) originalTasks.get(index)).otherCost;
                                String note = ((MaintenanceTask) originalTasks.get(index)).note;

                                MaintenanceData.putTask(taskCategory, taskDescription, date, hours, intervalDistance,
                                        intervalTime, costLabor, costParts, costOther, costMisc, note);
                            }

                            // The list is rebuilt and the revert message shown only after all
                            // original tasks are back in place.
                            refreshTasks(0, "", "");
                            showActionMessage(ItemAction.REVERT);
                        }
                    } else if (itemId == 2131296319) {
                        // The current tasks are saved before loadDefaultTasks changes the entries,
                        // then the list is rebuilt and the message shown.
                        snapshotTasks();
                        MaintenanceData.loadDefaultTasks();

                        refreshTasks(0, "", "");
                        showActionMessage(ItemAction.DEFAULTS);

                        // The shared flag is set after the refresh here, whereas delete and clear
                        // set it before refreshing.
                        SharedState.initialized = true;
                    } else if (itemId == 2131296323) {
                        // Opens the help page for this calculation through MainActivity.
                        MainActivity mainActivity = (MainActivity) getActivity();
                        if (mainActivity != null) {
                            mainActivity.openHelp("calculations/Maintenance_tasks.html");
                        }
                    } else {
                        // Any id not handled above reports false.
                        return false;
                    }
                } else {

                    // The report HTML is built here and passed with a title to ReportActivity as
                    // the extras html and title.
                    Context context = getActivity();
                    if (context != null) {
                        String reportHtml = buildReportHtml();
                        Intent intent = new Intent(context, ReportActivity.class)
                                .putExtra("html", reportHtml)
                                .putExtra("title", "Maintenance tasks report");
                        context.startActivity(intent);
                    }
                }
            }
        }
        // Every branch except the unknown-id case ends here, including those that returned early
        // from a guard.
        return true;
    }

    @Override
    public final void onPause() {
        // Hides the action message so it is not still showing when the screen comes back.
        clearSelection();

        super.onPause();
    }

    @Override
    public final void onResume() {

        // The module flag is read again so a change made while the fragment was paused takes
        // effect on return.
        enabled = AppConfig.isModuleEnabled(category);
        // The header is rebuilt before the task list is refreshed.
        rebuildSummary();

        // The entries are re-sorted and the list and summary rebuilt on every resume, picking up
        // changes made elsewhere to the shared entries.
        refreshTasks(0, "", "");

        super.onResume();
    }
}
