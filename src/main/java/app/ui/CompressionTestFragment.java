/*
 * Runs a compression-test screen. Cylinder pressure readings held in SharedState.gearRatios appear
 * in a list, are edited through an entry dialog and the options menu, and are summarised as psi
 * and bar tables, an HTML report and graphs. onCreate copies the stored readings into
 * initialEntries for revert. onCreateView builds the adapter over entries, and refreshEntries
 * rebuilds entries and all output from the shared store after every change. Clear, revert and
 * defaults first copy the store into backupEntries, and those actions and delete raise an undo
 * bar, which hideUndoBar dismisses before the next action and on pause. Add, edit, delete, clear
 * and defaults are gated on engineAvailable.
 */
package app.ui;

import app.shape.LoanCalculator;
import app.text.Interpolator;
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

import app.calc.CalcReports;
import app.core.AppConfig;
import app.shape.EngineModel;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

/**
 * Relies on Fragment lifecycle order: onAttach reads the unit setting, onCreate takes the revert
 * snapshot, onCreateView creates the adapter and fills the list, onViewCreated builds the input
 * lines, and onResume refreshes everything again.
 */
public final class CompressionTestFragment extends androidx.fragment.app.Fragment {

    /**
     * Created in onCreateView only when getActivity() is non-null; refreshEntries and
     * showEntryDialog dereference it, so neither may run before that.
     */
    public RecordAdapter adapter;
    /**
     * Re-read from AppConfig for engineKey in onCreate and onResume. When false, add, edit,
     * delete, clear and defaults show the lock snackbar instead; revert, print, report and help
     * don't check it.
     */
    public boolean engineAvailable = false;
    /**
     * Set in onAttach and again each time the entry dialog opens.
     */
    public boolean metric = false;
    /**
     * Row position in the sorted store, not a cylinder number; refreshEntries maps a cylinder
     * number to it and clamps it, and delete and edit read it.
     */
    public int selectedIndex = 0;
    /**
     * Cylinder and pressure of the last deleted entry, kept for the undo bar message; hideUndoBar
     * resets both to zero.
     */
    public int deletedCylinder = 0;
    public double deletedPressure = 0.0;
    public final String engineKey = "Engine";
    /**
     * Rows shown by the list, rebuilt from the shared store on every refreshEntries call.
     */
    public final ArrayList entries = new ArrayList();
    /**
     * Taken once in onCreate; menu_revert compares against it and restores the store from it.
     */
    public final ArrayList initialEntries = new ArrayList();
    /**
     * Copy of the store taken by saveBackup just before clear, revert or defaults overwrites it.
     */
    public final ArrayList backupEntries = new ArrayList();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs only once the view exists, because refreshInputLines returns early while getView()
        // is null.
        refreshInputLines();
    }

    /**
     * With isEdit, the fields are pre-filled from the row at selectedIndex; if that row doesn't
     * exist, the dialog opens empty even in edit mode.
     */
    public final void showEntryDialog(boolean isEdit) {
        if (!engineAvailable) {
            showModuleDisabled();
            return;
        }
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        if (hostActivity == null) {
            return;
        }
        // Opening the dialog ends any pending undo and clears the stored deleted cylinder and
        // pressure.
        hideUndoBar();
        View dialogView = LayoutInflater.from(hostActivity).inflate(R.layout.alert_compression, null);
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(hostActivity);
        dialogBuilder.setTitle(2131886177);
        dialogBuilder.setView(dialogView);
        EditText cylinderEdit = dialogView.findViewById(R.id.txt_cylinder);
        EditText amountEdit = dialogView.findViewById(R.id.txt_amount);
        
        // Re-read here so a unit change since attach is reflected in the pre-filled value.
        metric = AppUtils.isMetric(hostActivity);
        if (metric) {
            TextView amountLabel = dialogView.findViewById(R.id.lbl_amount);
            amountLabel.setText(R.string.text_pressurepsi);
        }
        
        // The size check stops a stale selectedIndex, left after deletions shrank the list, from
        // indexing past the end.
        if (isEdit && ((ArrayList) adapter.items).size() > selectedIndex) {
            PaymentPeriod period = (PaymentPeriod) ((ArrayList) adapter.items).get(selectedIndex);
            cylinderEdit.setText(String.format(Locale.getDefault(), "%d", period.period));
            double amount = period.amount;
            // psi to bar
            double pressure = metric ? 0.0689476 * amount : amount;
            // Example: a stored 150 psi shows as 10.34 in metric mode (150 × 0.0689476 =
            // 10.34214), otherwise as 150.00.
            amountEdit.setText(String.format(Locale.getDefault(), "%.2f", pressure));
        }
        
        // The dialog itself changes no data; the OK listener receives both fields, this fragment
        // and the edit flag.
        dialogBuilder.setPositiveButton(android.R.string.ok, new InputDialogClickListener(cylinderEdit, amountEdit, this, isEdit, 1));
        dialogBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener(1));
        dialogBuilder.create().show();
    }

    /**
     * Rebuilds the input area from scratch; removeAllViews keeps the category, header and link
     * rows from being duplicated when onResume calls this again.
     */
    public final void refreshInputLines() {
        MainActivity mainActivity = (MainActivity) getActivity();
        View view = getView();
        if (mainActivity == null || view == null) {
            return;
        }
        LinearLayout linesLayout = view.findViewById(R.id.linesLayout);
        linesLayout.removeAllViews();
        AppUtils.addCategoryView(mainActivity, linesLayout, engineKey);
        AppUtils.addVehicleHeader(mainActivity, linesLayout);
        AppUtils.addCalculatorLinks(mainActivity, CalcMode.CALC_COMPRESSIONTEST, linesLayout);
    }

    /**
     * Works without a view as well, in which case only the two deleted-entry fields are reset.
     */
    public final void hideUndoBar() {
        View view = getView();
        View lbl_missing = view != null ? view.findViewById(R.id.lbl_missing) : null;
        if (lbl_missing != null) {
            lbl_missing.setVisibility(8);
        }
        deletedCylinder = 0;
        deletedPressure = 0.0;
    }

    /**
     * Builds the HTML used by both the print and report menu items: a header, a table of readings
     * with shaded alternate rows, the on-screen output's HTML and a chart from
     * AppUtils.buildReport.
     */
    public final String buildReportHtml() {
        int count = ((ArrayList) SharedState.gearRatios.primary).size();
        String hex = AppUtils.getThemeColorHex(getContext());
        StringBuilder html = new StringBuilder();
        html.append("<html><body><b>Compression test report</b><hr>");
        
        // With no readings, the table and chart are skipped and only the header plus the current
        // output HTML is returned.
        if (count == 0) {
            html.append("<br>");
            View view = getView();
            if (view != null) {
                OutputLayout layout = view.findViewById(R.id.output);
                html.append(layout.getHtml());
            }
            String result = html.toString();
            return result;
        }
        
        Interpolator.appendParts(html, "<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\"><tr bgcolor=\"", hex, "\"><td>Cylinder</td><td>PSI</td><td>Bar</td></tr>");
        
        for (int i = 0; i < count; i++) {
            CalcReports payperiods = SharedState.gearRatios;
            int cylinder = payperiods.getCylinder(i);
            double pressure = payperiods.getPressure(i);
            
            // Odd rows take the theme colour as background: rows 0 and 2 stay plain, rows 1 and 3
            // are shaded.
            if (i % 2 == 1) {
                Interpolator.appendParts(html, "<tr bgcolor=\"", hex, "\">");
            } else {
                html.append("<tr>");
            }
            
            Object[] args = new Object[]{cylinder, pressure, pressure * 0.0689476};
            // Values are rounded to whole numbers: 150 psi prints as "150 psi" and "10 bar" (from
            // 10.34214).
            String row = String.format(Locale.getDefault(), "<td>Cylinder #%d</td><td>%.0f psi</td><td>%.0f bar</td></tr>", Arrays.copyOf(args, args.length));
            html.append(row);
        }
        
        html.append("</table>");
        
        View view = getView();
        if (view != null) {
            OutputLayout layout = view.findViewById(R.id.output);
            html.append(layout.getHtml());
        }
        
        // The chart and the closing body and html tags are appended only while an activity is
        // attached.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            String chart = AppUtils.buildReport(activity, CalcMode.CALC_COMPRESSIONTEST);
            html.append(chart);
            html.append("</body></html>");
        }
        
        String result = html.toString();
        return result;
    }

    /**
     * Shows the module-lock snackbar for engineKey; every branch that finds engineAvailable false
     * calls this.
     */
    public final void showModuleDisabled() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        View view = getView();
        AppUtils.showModuleLockSnackbar((MainActivity) activity, view, engineKey);
    }

    /**
     * The parameter is a cylinder number, not a row position: the row whose cylinder matches
     * becomes selected. If none matches, the previous position is kept and then clamped to the
     * last row; for example, a previous 5 with 3 rows becomes 2.
     */
    public final void refreshEntries(int selectedIndex) {
        entries.clear();
        CalcReports payperiods = SharedState.gearRatios;
        int count = ((ArrayList) payperiods.primary).size();
        // Sorting before reading means entries, the list selection and both output tables all
        // follow the store's sorted order.
        payperiods.sortLaps();
        
        for (int i = 0; i < count; i++) {
            CalcReports payperiods2 = SharedState.gearRatios;
            int cylinder = payperiods2.getCylinder(i);
            double pressure = payperiods2.getPressure(i);
            entries.add(new PaymentPeriod(pressure, cylinder));
            if (selectedIndex == payperiods2.getCylinder(i)) {
                this.selectedIndex = i;
            }
        }
        
        // Entries are new objects on every call, so at most one is flagged selected, and none when
        // the store is empty.
        if (count > 0) {
            if (count <= this.selectedIndex) {
                this.selectedIndex = count - 1;
            }
            ((PaymentPeriod) entries.get(this.selectedIndex)).selected = true;
        }
        
        // Needs the adapter from onCreateView; without a view, only the list data is updated and
        // the output, list height and graphs wait for the next call.
        adapter.notifyDataSetChanged();
        View view = getView();
        if (view == null) {
            return;
        }
        
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            View lbl_output = getView();
            if (lbl_output != null) {
                OutputLayout output = lbl_output.findViewById(R.id.output);
                int count2 = ((ArrayList) SharedState.gearRatios.primary).size();
                // The output is cleared and rebuilt in full on each refresh.
                output.reset();

                if (count2 != 0) {
                    AppUtils.prepareOutput(activity, output);
                    // Parallel arrays: bars[i] is pressures[i] in bar, so stats2 holds the bar
                    // version of each figure in stats.
                    double[] pressures = new double[count2];
                    double[] bars = new double[count2];
                    
                    for (int i = 0; i < count2; i++) {
                        CalcReports payperiods3 = SharedState.gearRatios;
                        pressures[i] = payperiods3.getPressure(i);
                        // psi to bar
                        bars[i] = pressures[i] * 0.0689476;
                    }
                    
                    Statistics stats = Interpolator.computeStatistics(pressures);
                    Statistics stats2 = Interpolator.computeStatistics(bars);
                    double airPressure = LoanCalculator.getValue(CalcInput.AIRPRESS);
                    // inHg to psi
                    double psi = airPressure * 0.4911541;
                    double compression = LoanCalculator.getValue(CalcInput.COMPRESSION);
                    // Example: 29.92 inHg gives 14.70 psi, and a compression value of 10 then
                    // gives about 147.0 psi (10.13 bar) as maxPressure.
                    double maxPressure = compression * psi;
                    int cylinders = (int) LoanCalculator.getValue(CalcInput.CYLINDERS);
                    Locale locale = Locale.getDefault();
                    String instruction = "See <a href=Help=calculations/Compression_test.html>help</a> for instructions.";

                    output.appendHtml(instruction);
                    output.appendBlankLine(5);
                    String entryWord = count2 == 1 ? "entry" : "entries";
                    Interpolator.formatAndAppend(new Object[]{count2, entryWord}, 2, locale, "%d %s", output);

                    // Breaks are switched off for the count, warning and maximum-pressure lines,
                    // and back on before the tables.
                    output.setBreaks(false);
                    
                    CalcReports payperiods4 = SharedState.gearRatios;
                    int cylinderLimit = (int) LoanCalculator.getValue(CalcInput.CYLINDERS);
                    
                    // Counts entries whose cylinder number is within the configured cylinder
                    // count; missingCylinders is the shortfall. Example: 6 cylinders with entries
                    // 1, 2, 3 and 8 count 3, so 3 are reported missing and the next loop reports 1
                    // extra. Entries are counted rather than distinct cylinders, so a repeated
                    // number lowers the missing figure.
                    int missingCount = 0;
                    Iterator missingIterator = ((ArrayList) payperiods4.primary).iterator();
                    while (missingIterator.hasNext()) {
                        if (((PaymentPeriod) missingIterator.next()).period <= cylinderLimit) {
                            missingCount++;
                        }
                    }
                    
                    int missingCylinders = cylinderLimit - missingCount;
                    // A zero or negative shortfall prints nothing; for a warning, the colour is
                    // changed and then set back after the line.
                    if (missingCylinders > 0) {
                        output.setColor(-65536);
                        StringBuilder missing = new StringBuilder();
                        missing.append("Missing ");
                        missing.append(missingCylinders);
                        missing.append(" of ");
                        missing.append(cylinders);
                        missing.append(" cylinders.");
                        output.appendHtml(missing.toString());
                        output.setColor(-1);
                    }
                    
                    CalcReports payperiods5 = SharedState.gearRatios;
                    int cylinderCount = (int) LoanCalculator.getValue(CalcInput.CYLINDERS);
                    
                    // Uses the same limit with the opposite comparison, so this count and the
                    // previous one always add up to count2.
                    int extraCount = 0;
                    Iterator extraIterator = ((ArrayList) payperiods5.primary).iterator();
                    while (extraIterator.hasNext()) {
                        if (((PaymentPeriod) extraIterator.next()).period > cylinderCount) {
                            extraCount++;
                        }
                    }
                    
                    if (extraCount > 0) {
                        output.setColor(-65536);
                        StringBuilder extra = new StringBuilder();
                        extra.append(extraCount);
                        extra.append(" ");
                        String extraWord = extraCount == 1 ? "entry exceeds" : "entries exceed";
                        extra.append(extraWord);
                        extra.append(" ");
                        extra.append(cylinders);
                        extra.append(" cylinders.");
                        output.appendHtml(extra.toString());
                        output.setColor(-1);
                    }
                    
                    Interpolator.formatAndAppend(new Object[]{maxPressure, maxPressure * 0.0689476}, 2, locale, "Theoretical maximum pressure: %.1f psi %.2f bar", output);
                    output.setBreaks(true);
                    output.appendBlankLine(5);
                    output.startTable();
                    output.appendLeft("");
                    output.appendLeft("PSI");
                    output.appendLeft("Bar");
                    output.appendLeft("Flags");
                    output.appendLeft("% of highest");
                    output.appendLeft("% of max");
                    
                    // One row per reading, in the store's sorted order.
                    for (int i = 0; i < count2; i++) {
                        CalcReports payperiods6 = SharedState.gearRatios;
                        int cylinderNum = payperiods6.getCylinder(i);
                        double currentPressure = payperiods6.getPressure(i);
                        double currentBar = currentPressure * 0.0689476;
                        
                        String status = "";
                        // Uses exact double comparison against stats.q3 and stats.q1, so every
                        // reading equal to one of them is flagged; only the first test applies, so
                        // a reading equal to both is marked Highest.
                        if (currentPressure == stats.q3) {
                            status = "Highest";
                        } else if (currentPressure == stats.q1) {
                            status = "Lowest";
                        }
                        
                        output.startRow();
                        StringBuilder cylinderHeader = new StringBuilder();
                        cylinderHeader.append("#");
                        cylinderHeader.append(cylinderNum);
                        output.appendRight(cylinderHeader.toString());
                        
                        output.appendRight(String.format(locale, "%.1f", Arrays.copyOf(new Object[]{currentPressure}, 1)));
                        output.appendRight(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{currentBar}, 1)));
                        
                        // Example: 140 psi against a stats.q3 of 160 gives 87.5, shown as 88%.
                        // This division and the next are direct, so a zero divisor yields Infinity
                        // or NaN in the cell, whereas the summary rows go through AppUtils.ratio.
                        double highestPercent = (currentPressure / stats.q3) * 100.0;
                        output.appendRight(status);
                        output.appendRight(String.format(locale, "%.0f%%", Arrays.copyOf(new Object[]{highestPercent}, 1)));
                        
                        // Readings can exceed 100%: 150 psi against a maxPressure of 146.95 shows
                        // as 102%.
                        double maxPercent = (currentPressure / maxPressure) * 100.0;
                        output.appendRight(String.format(locale, "%.0f%%", Arrays.copyOf(new Object[]{maxPercent}, 1)));
                    }
                    
                    output.finishTable();
                    output.appendBlankLine(10);
                    // Summary table: each row has a label, a field of stats in psi, the same field
                    // of stats2 in bar, and that psi figure as a percentage of maxPressure through
                    // AppUtils.ratio.
                    output.startTable();
                    output.appendLeft("");
                    output.appendRight("PSI");
                    output.appendRight("Bar");
                    output.appendRight("% of max");
                    
                    String average = "Average";
                    String median = "Median";
                    output.startRow();
                    output.appendLeft(average);
                    Interpolator.appendFormattedValue(new Object[]{stats.median}, 1, locale, "%.1f", output);
                    
                    double psiAvgMax = (AppUtils.ratio(stats.median, maxPressure) * 100.0);
                    Interpolator.appendFormattedValue(new Object[]{stats2.median}, 1, locale, "%.2f", output);
                    Interpolator.appendFormattedPercent(new Object[]{psiAvgMax}, 1, locale, "%.0f", output);
                    
                    output.appendLeft(median);
                    Interpolator.appendFormattedValue(new Object[]{stats.mode}, 1, locale, "%.1f", output);
                    
                    double psiMedMax = (AppUtils.ratio(stats.mode, maxPressure) * 100.0);
                    Interpolator.appendFormattedValue(new Object[]{stats2.mode}, 1, locale, "%.2f", output);
                    Interpolator.appendFormattedPercent(new Object[]{psiMedMax}, 1, locale, "%.0f", output);
                    
                    output.appendLeft("Lowest");
                    Interpolator.appendFormattedValue(new Object[]{stats.q1}, 1, locale, "%.1f", output);
                    
                    double psiLowMax = (AppUtils.ratio(stats.q1, maxPressure) * 100.0);
                    Interpolator.appendFormattedValue(new Object[]{stats2.q1}, 1, locale, "%.2f", output);
                    Interpolator.appendFormattedPercent(new Object[]{psiLowMax}, 1, locale, "%.0f", output);
                    
                    output.appendLeft("highest");
                    Interpolator.appendFormattedValue(new Object[]{stats.q3}, 1, locale, "%.1f", output);
                    
                    double psiHighMax = (AppUtils.ratio(stats.q3, maxPressure) * 100.0);
                    Interpolator.appendFormattedValue(new Object[]{stats2.q3}, 1, locale, "%.2f", output);
                    Interpolator.appendFormattedPercent(new Object[]{psiHighMax}, 1, locale, "%.0f", output);
                    
                    output.appendLeft("Range");
                    Interpolator.appendFormattedValue(new Object[]{stats.iqr}, 1, locale, "%.1f", output);
                    
                    double psiIqrMax = (AppUtils.ratio(stats.iqr, maxPressure) * 100.0);
                    Interpolator.appendFormattedValue(new Object[]{stats2.iqr}, 1, locale, "%.2f", output);
                    Interpolator.appendFormattedPercent(new Object[]{psiIqrMax}, 1, locale, "%.0f", output);
                    
                    output.appendLeft("Sum");
                    Interpolator.appendFormattedValue(new Object[]{stats.min}, 1, locale, "%.1f", output);
                    
                    double psiMinMax = (AppUtils.ratio(stats.min, maxPressure) * 100.0);
                    Interpolator.appendFormattedValue(new Object[]{stats2.min}, 1, locale, "%.2f", output);
                    Interpolator.appendFormattedPercent(new Object[]{psiMinMax}, 1, locale, "%.0f", output);
                    
                    output.appendLeft("Deviation");
                    Interpolator.appendFormattedValue(new Object[]{stats.mean}, 1, locale, "%.1f", output);
                    
                    double psiMeanMax = (AppUtils.ratio(stats.mean, maxPressure) * 100.0);
                    Interpolator.appendFormattedValue(new Object[]{stats2.mean}, 1, locale, "%.2f", output);
                    Interpolator.appendFormattedPercent(new Object[]{psiMeanMax}, 1, locale, "%.0f", output);
                    
                    output.appendLeft("Variance");
                    Interpolator.appendFormattedValue(new Object[]{stats.sum}, 1, locale, "%.1f", output);
                    
                    double psiSumMax = (AppUtils.ratio(stats.sum, maxPressure) * 100.0);
                    Interpolator.appendFormattedValue(new Object[]{stats2.sum}, 1, locale, "%.2f", output);
                    
                    output.appendLeft(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{psiSumMax}, 1)));
                    output.finishTable();
                } else {
                    // With an empty store, this message replaces both tables.
                    output.appendHtml("No test results have been entered.");
                }
            }
        }
        
        // The list height is refitted on every refresh, so it follows the entry count.
        View lv_entries = view.findViewById(R.id.lv_entries);
        AppUtils.fitListViewHeight((ListView) lv_entries);
        
        View lbl_graphs = view.findViewById(R.id.graphsLayout);
        LinearLayout graphsLayout = (LinearLayout) lbl_graphs;
        
        CalcMode mode = CalcMode.CALC_COMPRESSIONTEST;
        // Each graph setting that matches this mode gets a new GraphState on graphsLayout, and
        // only the first one is made visible.
        boolean isFirst = true;
        
        Iterator iterator = SelectionHolder.items.iterator();
        while (iterator.hasNext()) {
            CalcSetting setting = (CalcSetting) iterator.next();
            if (setting.matches(mode)) {
                GraphState graphState = new GraphState(this);
                graphState.layout = graphsLayout;
                graphState.setGraphType(setting.kind);
                graphState.visible = isFirst;
                graphState.restart();
                isFirst = false;
            }
        }
    }

    /**
     * The copy is taken after sorting so the backup matches the displayed order; it runs before
     * clear, revert and defaults overwrite the store.
     */
    public final void saveBackup() {
        CalcReports payperiods = SharedState.gearRatios;
        int count = ((ArrayList) payperiods.primary).size();
        payperiods.sortLaps();
        backupEntries.clear();
        
        for (int i = 0; i < count; i++) {
            CalcReports payperiods2 = SharedState.gearRatios;
            int cylinder = payperiods2.getCylinder(i);
            double pressure = payperiods2.getPressure(i);
            backupEntries.add(new PaymentPeriod(pressure, cylinder));
        }
    }

    /**
     * DELETE shows the deleted cylinder, e.g. "Entry for cylinder #3 deleted", and gives the reset
     * button tag 0. Every other action picks its message by ordinal (1 gives reset_deleted, 2
     * gives reset_reverted, anything else gives reset_defaults) and uses tag 1.
     */
    public final void showUndoBar(ResetAction action) {
        if (getView() == null) {
            return;
        }
        
        TextView lbl_missing = (TextView) FormulaUtil.getOrCreateView(getView(), R.id.lbl_missing, 0, 2131296853);
        TextView btn_reset = getView().findViewById(R.id.btn_reset);
        
        if (action == ResetAction.DELETE) {
            Object[] args = new Object[]{deletedCylinder};
            String message = String.format(Locale.getDefault(), "Entry for cylinder #%d deleted", Arrays.copyOf(args, args.length));
            lbl_missing.setText(message);
            btn_reset.setOnClickListener(new CalcActionClickListener(this, 0));
        } else {
            int titleRes = action.ordinal();
            if (titleRes != 1) {
                if (titleRes != 2) {
                    titleRes = R.string.reset_defaults;
                } else {
                    titleRes = R.string.reset_reverted;
                }
            } else {
                titleRes = R.string.reset_deleted;
            }
            
            lbl_missing.setText(titleRes);
            btn_reset.setOnClickListener(new CalcActionClickListener(this, 1));
        }
    }

    @Override
    public final void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Read at attach and again when the edit dialog opens, whose psi-to-bar conversion uses it.
        metric = AppUtils.isMetric(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Module state is read before any menu action can run, so the first actions are gated on
        // the current config.
        engineAvailable = AppConfig.isModuleEnabled(engineKey);
        setHasOptionsMenu(true);
        CalcReports payperiods = SharedState.gearRatios;
        int count = ((ArrayList) payperiods.primary).size();
        // Taken once per fragment instance from the sorted store, so revert restores this state
        // rather than the state at the last resume.
        payperiods.sortLaps();
        
        for (int i = 0; i < count; i++) {
            ArrayList arrayList = initialEntries;
            CalcReports payperiods2 = SharedState.gearRatios;
            int cylinder = payperiods2.getCylinder(i);
            double pressure = payperiods2.getPressure(i);
            arrayList.add(new PaymentPeriod(pressure, cylinder));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_compressiontest, container, false);
        ListView listView = view.findViewById(R.id.lv_entries);
        if (mainActivity != null) {
            // After the adapter is set, refreshEntries(0) fills entries and selects cylinder 0's
            // row if there is one, otherwise it keeps and clamps selectedIndex; setSelection then
            // scrolls to that row.
            adapter = new RecordAdapter(mainActivity, entries, 1);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(2, this));
            listView.setChoiceMode(1);
            refreshEntries(0);
            mainActivity.invalidateOptionsMenu();
            listView.setSelection(selectedIndex);
        }
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every known id returns true, even when a guard stopped the action; only unknown ids
        // return false.
        boolean result = false;
        int id = item.getItemId();
        
        if (id == R.id.menu_add) {
            showEntryDialog(false);
            result = true;
        } else if (id == R.id.menu_delete) {
            if (!engineAvailable) {
                showModuleDisabled();
            } else {
                hideUndoBar();
                CalcReports payperiods = SharedState.gearRatios;
                int count = ((ArrayList) payperiods.primary).size();
                int selectedIndex = this.selectedIndex;
                // The bounds check skips the delete when the index is negative or stale. The
                // cylinder and pressure are captured before deleteCylinder so the undo bar can
                // name them.
                if (selectedIndex > -1 && selectedIndex < count) {
                    deletedCylinder = payperiods.getCylinder(selectedIndex);
                    deletedPressure = payperiods.getPressure(this.selectedIndex);
                    payperiods.deleteCylinder(this.selectedIndex);
                    SharedState.initialized = true;
                    refreshEntries(0);
                    showUndoBar(ResetAction.DELETE);
                }
            }
            result = true;
        } else if (id == R.id.menu_clear) {
            if (!engineAvailable) {
                showModuleDisabled();
            } else {
                CalcReports payperiods = SharedState.gearRatios;
                if (((ArrayList) payperiods.primary).size() > 0) {
                    // Clearing an empty store does nothing: no backup and no undo bar.
                    saveBackup();
                    ((ArrayList) payperiods.primary).clear();
                    SharedState.initialized = true;
                    refreshEntries(0);
                    showUndoBar(ResetAction.CLEAR);
                }
            }
            result = true;
        } else if (id == R.id.menu_edit) {
            showEntryDialog(true);
            result = true;
        } else if (id == R.id.menu_print) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                String html = buildReportHtml();
                AppUtils.emailHtml(activity, html);
            }
            result = true;
        } else if (id == R.id.menu_report) {
            Context context = getActivity();
            if (context != null) {
                String report = buildReportHtml();
                Intent intent = new Intent(context, ReportActivity.class).putExtra("html", report);
                String title = "Compression test report";
                Intent value = intent.putExtra("title", title);
                context.startActivity(value);
            }
            result = true;
        } else if (id == R.id.menu_revert) {
            // The store counts as modified when the counts differ or when any pair at the same
            // position differs in cylinder or exact pressure. The loop covers only the shorter
            // length, and the count check covers the rest. Example: initial (1,150),(2,148)
            // against current (1,150),(2,145) is modified.
            boolean modified = false;
            int count = ((ArrayList) SharedState.gearRatios.primary).size();
            if (count != initialEntries.size()) {
                modified = true;
            }
            int size = initialEntries.size();
            for (int i = 0; i < size && i < count; i++) {
                int initialPeriod = ((PaymentPeriod) initialEntries.get(i)).period;
                CalcReports payperiods = SharedState.gearRatios;
                if (initialPeriod != payperiods.getCylinder(i) || ((PaymentPeriod) initialEntries.get(i)).amount != payperiods.getPressure(i)) {
                    modified = true;
                }
            }
            
            // An unchanged store only gets a toast, and no backup is taken.
            if (modified == false) {
                AppUtils.showToastFromResource(getView(), R.string.reset_unchanged);
                result = true;
            } else {
                // The backup and undo bar come before the store is cleared, so the backup holds
                // the state being reverted from.
                saveBackup();
                showUndoBar(ResetAction.REVERT);
                ((ArrayList) SharedState.gearRatios.primary).clear();
                int restoreSize = initialEntries.size();
                for (int i = 0; i < restoreSize; i++) {
                    CalcReports payperiods = SharedState.gearRatios;
                    int period = ((PaymentPeriod) initialEntries.get(i)).period;
                    // recordLap takes pressure first and cylinder second, the same order as the
                    // PaymentPeriod constructor.
                    payperiods.recordLap(((PaymentPeriod) initialEntries.get(i)).amount, period);
                }
                refreshEntries(0);
                result = true;
            }
        } else if (id == R.id.menu_defaults) {
            if (!engineAvailable) {
                showModuleDisabled();
            } else {
                // The current readings are backed up before generateCylinders rebuilds the store.
                saveBackup();
                showUndoBar(ResetAction.DEFAULTS);
                SharedState.gearRatios.generateCylinders();
                refreshEntries(0);
            }
            result = true;
        } else if (id == R.id.menu_help) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                // Opens the same help page that the output's instruction link refers to.
                mainActivity.openHelp("calculations/Compression_test.html");
            }
            result = true;
        }
        return result;
    }

    @Override
    public final void onPause() {
        // A pending undo is dropped when the screen pauses, so the deleted-entry values don't
        // outlive leaving it.
        hideUndoBar();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Module state and all views are refreshed on every resume, so changes to the store or
        // module config since the pause show up.
        engineAvailable = AppConfig.isModuleEnabled(engineKey);
        refreshInputLines();
        refreshEntries(0);
        super.onResume();
    }
}
