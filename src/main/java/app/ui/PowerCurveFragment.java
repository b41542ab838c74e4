/*
 * Shows and edits an engine power curve, a list of rpm and power points read by index through
 * MaintenanceData after FavoritesStore.items is sorted with the comparator held by
 * SharedState.brakeCurve. Menu actions add, edit, delete, clear, revert or load default points,
 * and each change ends in refreshRows, which rebuilds the list rows, keeps the selection in range,
 * and redraws the summary table and graphs. originalEntries is taken once in onCreate for revert,
 * and backupEntries is taken before clear, revert and default loads. Adding, editing, deleting and
 * clearing show a lock snackbar instead while the Engine module is disabled. The same points also
 * feed an HTML report that is shown in ReportActivity or printed.
 */
package app.ui;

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

import app.core.AppConfig;
import app.maintenance.MaintenanceData;
import app.dispatch.StintComparator;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public final class PowerCurveFragment extends androidx.fragment.app.Fragment {
    /**
     * rpm and second value of the last deleted point; the delete undo message prints deletedRpm,
     * and resetDeletedEntry sets both back to zero.
     */
    public double deletedRpm;
    public double deletedTorque;
    public boolean metricUnits;
    public final String moduleName = "Engine";
    /**
     * Row models shown by the list adapter, cleared and refilled on every refreshRows call.
     */
    public final ArrayList<HorsepowerCalc> rows = new ArrayList<>();
    public final ArrayList<HorsepowerCalc> originalEntries = new ArrayList<>();
    public final ArrayList<HorsepowerCalc> backupEntries = new ArrayList<>();
    /**
     * Row used by delete, by the edit dialog's prefill and by the list's scroll position;
     * refreshRows pulls it back to the last row when it runs past the end.
     */
    public int selectedIndex;
    public StatsAdapter adapter;
    /**
     * Whether the Engine module is enabled, read in onCreate and again in onResume, so a change
     * made while paused takes effect on return.
     */
    public boolean hasEngine;

    /**
     * The unit preference is read here and read again when the edit dialog opens.
     */
    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.metricUnits = AppUtils.isMeasureSwitchOn(ctx);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The menu items are supplied by this fragment, so the host must be told before it builds
        // its options menu.
        this.hasEngine = AppConfig.isModuleEnabled(this.moduleName);
        setHasOptionsMenu(true);
        MaintenanceData curve = SharedState.brakeCurve;
        int entryCount = FavoritesStore.items.size();
        // Sorting comes before the index reads, so the snapshot holds the points in comparator
        // order, the same order refreshRows later shows.
        Collections.sort(FavoritesStore.items, (StintComparator) curve.localObject);
        // originalEntries is filled only here and never cleared, so it keeps the curve as it stood
        // when this instance was created; menu_revert compares against it and restores it.
        for (int i = 0; i < entryCount; i++) {
            ArrayList arrayList = this.originalEntries;
            arrayList.add(new HorsepowerCalc(MaintenanceData.getCurveRpm(i), MaintenanceData.getCurveHp(i)));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        populateLayout();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity host = (MainActivity) getActivity();
        View root = inflater.inflate(R.layout.fragment_grid, container, false);
        ListView list = root.findViewById(R.id.calc_grid);
        if (host != null) {
            // The adapter is assigned before refreshRows runs, because refreshRows calls
            // notifyDataSetChanged on it without a null check.
            StatsAdapter adapter = new StatsAdapter(host, this.rows, 2);
            this.adapter = adapter;
            list.setAdapter(adapter);
            list.setOnItemClickListener(new ItemClickDispatcher(15, this));
            // A choice mode of 1 is ListView.CHOICE_MODE_SINGLE, so at most one row is checked at
            // a time.
            list.setChoiceMode(1);
            // getView() is still null while onCreateView runs, so this call only fills the rows;
            // the summary and graphs are drawn by the refresh in onResume.
            refreshRows(0.0);
            host.invalidateOptionsMenu();
            list.setSelection(this.selectedIndex);
        }
        return root;
    }

    @Override
    public final void onResume() {
        this.hasEngine = AppConfig.isModuleEnabled(this.moduleName);
        // populateLayout clears the section before adding to it, so running it both here and in
        // onViewCreated leaves no duplicate views.
        populateLayout();
        refreshRows(0.0);
        super.onResume();
    }

    @Override
    public final void onPause() {
        // Hides the undo notice and forgets the deleted point, so an undo offer never outlives the
        // screen being left.
        resetDeletedEntry();
        super.onPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int entryCount;
        boolean isDirty;
        int id = item.getItemId();
        if (id == R.id.menu_revert) {
            int entrySize = FavoritesStore.items.size();
            // A size change alone counts as a change; otherwise each shared index is compared on
            // both values, e.g. three original and three current points that differ only in one
            // second value still make isDirty true.
            isDirty = entrySize != this.originalEntries.size();
            entryCount = Math.min(entrySize, this.originalEntries.size());
            for (int i = 0; i < entryCount; i++) {
                if (this.originalEntries.get(i).rpm != MaintenanceData.getCurveRpm(i) || this.originalEntries.get(i).torque != MaintenanceData.getCurveHp(i)) {
                    isDirty = true;
                }
            }
            if (!isDirty) {
                AppUtils.showToastFromResource(getView(), R.string.msg_no_changes_to_revert);
                return true;
            }
            // The backup is taken and the undo notice shown before the list is cleared, so undo
            // can restore the curve that revert replaces.
            backupEntries();
            showUndoMessage(ListAction.REVERT);
            FavoritesStore.items.clear();
            int originalCount = this.originalEntries.size();
            // The stored points are rebuilt one at a time from the snapshot after clearing, rather
            // than compared and patched.
            for (int index = 0; index < originalCount; index++) {
                double rpm = this.originalEntries.get(index).rpm;
                double torque = this.originalEntries.get(index).torque;
                MaintenanceData.putCurvePoint(rpm, torque);
            }
            refreshRows(0.0);
            return true;
        }
        if (id == R.id.menu_delete) {
            if (!this.hasEngine) {
                AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), this.moduleName);
            } else {
                // Any earlier deleted point is forgotten first, so the undo notice always refers
                // to this deletion.
                resetDeletedEntry();
                int entryCount2 = FavoritesStore.items.size();
                // With no valid selection, for example an empty curve or selectedIndex of -1,
                // nothing is deleted and no notice is shown.
                if (this.selectedIndex > -1 && this.selectedIndex < entryCount2) {
                    // The point's values are saved before it is removed, because showUndoMessage
                    // formats deletedRpm into its text.
                    this.deletedRpm = MaintenanceData.getCurveRpm(this.selectedIndex);
                    this.deletedTorque = MaintenanceData.getCurveHp(this.selectedIndex);
                    MaintenanceData.deleteCurvePoint(this.selectedIndex);
                    SharedState.initialized = true;
                    refreshRows(0.0);
                    showUndoMessage(ListAction.DELETE);
                }
            }
            return true;
        } else if (id == R.id.menu_clear) {
            if (!this.hasEngine) {
                AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), this.moduleName);
            } else {
                // Clearing an already empty curve does nothing, so the backup from the last real
                // change is kept.
                if (FavoritesStore.items.size() > 0) {
                    backupEntries();
                    FavoritesStore.items.clear();
                    SharedState.initialized = true;
                    refreshRows(0.0);
                    showUndoMessage(ListAction.CLEAR);
                }
            }
            return true;
        } else if (id == R.id.menu_defaults) {
            backupEntries();
            showUndoMessage(ListAction.DEFAULTS);
            MaintenanceData.loadDefaultCurve();
            refreshRows(0.0);
            return true;
        } else if (id == R.id.menu_add) {
            showEditDialog(false);
            return true;
        } else if (id == R.id.menu_edit) {
            showEditDialog(true);
            return true;
        } else if (id == R.id.menu_report) {
            Context context = getActivity();
            if (context != null) {
                // The report HTML and a title travel as the "html" and "title" extras of the
                // ReportActivity intent.
                Intent intent = new Intent(context, ReportActivity.class).putExtra("html", buildReportHtml()).putExtra("title", "Power curve report");
                context.startActivity(intent);
            }
            return true;
        } else if (id == R.id.menu_print) {
            AppCompatActivity context2 = (AppCompatActivity) getActivity();
            if (context2 != null) {
                AppUtils.printHtml(context2, buildReportHtml());
            }
            return true;
        } else if (id == R.id.menu_help) {
            MainActivity host = (MainActivity) getActivity();
            if (host != null) {
                host.openHelp("calculations/PowerCurve.html");
            }
            return true;
        } else {
            // Unknown items return false here instead of going to the base class.
            return false;
        }
    }

    /**
     * Rows are rebuilt in the sorted order, and any row whose rpm equals the argument becomes the
     * selection; later matches win. Callers here pass 0.0, so the selection moves only when a
     * point sits at 0 rpm. With five rows and selectedIndex 5 after the last row is deleted, the
     * clamp below brings it back to 4, and that row's hasValue flag is set.
     */
    public final void refreshRows(double rpm) {
        this.rows.clear();
        MaintenanceData curve = SharedState.brakeCurve;
        int entryCount = FavoritesStore.items.size();
        Collections.sort(FavoritesStore.items, (StintComparator) curve.localObject);
        for (int i = 0; i < entryCount; i++) {
            ArrayList arrayList = this.rows;
            double rpm2 = MaintenanceData.getCurveRpm(i);
            double hp = MaintenanceData.getCurveHp(i);
            arrayList.add(new HorsepowerCalc(rpm2, hp));
            if (rpm == MaintenanceData.getCurveRpm(i)) {
                this.selectedIndex = i;
            }
        }
        if (entryCount > 0) {
            if (entryCount <= this.selectedIndex) {
                this.selectedIndex = entryCount - 1;
            }
            this.rows.get(this.selectedIndex).hasValue = true;
        }
        this.adapter.notifyDataSetChanged();
        // Without a view only the list data is updated; the summary and graph sections need the
        // inflated layout, and refreshSections relies on this check because it calls getView()
        // without one.
        View view = getView();
        if (view == null) {
            return;
        }
        refreshSectionOutput();
        refreshSections();
    }

    public final void resetDeletedEntry() {
        if (getView() != null) {
            View findView = getView().findViewById(R.id.notification_view);
            if (findView != null) {
                // A visibility of 8 is View.GONE, so the notice takes no space in the layout while
                // hidden.
                findView.setVisibility(8);
            }
        }
        this.deletedRpm = 0.0d;
        this.deletedTorque = 0.0d;
    }

    public final void showEditDialog(boolean isEdit) {
        if (!this.hasEngine) {
            AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), this.moduleName);
            return;
        }
        AppCompatActivity context2 = (AppCompatActivity) getActivity();
        if (context2 != null) {
            resetDeletedEntry();
            View dialog = LayoutInflater.from(context2).inflate(R.layout.dialog_two_fields, null);
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context2);
            dialogBuilder.setTitle(R.string.menu_add_torque_entry);
            dialogBuilder.setView(dialog);
            EditText input1 = (EditText) dialog.findViewById(R.id.input1);
            EditText input2 = (EditText) dialog.findViewById(R.id.input2);
            // The unit preference is read again here, so a switch made in settings shows up in the
            // next dialog without reattaching.
            this.metricUnits = AppUtils.isMeasureSwitchOn(context2);
            if (this.metricUnits) {
                ((TextView) dialog.findViewById(R.id.textview_torque)).setText(R.string.prompt_torque_metric);
            }
            // Prefill happens only in edit mode and only when the selection is within the
            // adapter's items; otherwise both fields start empty. rpm is shown with no decimals
            // and the second value with two, scaled by 0.7456999 in metric mode, e.g. 200 shows as
            // 149.14.
            if (isEdit && this.adapter.items.size() > this.selectedIndex) {
                HorsepowerCalc entry = (HorsepowerCalc) this.adapter.items.get(this.selectedIndex);
                input1.setText(String.format(Locale.getDefault(), "%.0f", new Object[]{Double.valueOf(entry.rpm)}));
                input2.setText(String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf(entry.torque * (this.metricUnits ? 0.7456999d : 1.0d))}));
            }
            dialogBuilder.setPositiveButton(android.R.string.ok, new InputDialogClickListener(input1, input2, this, isEdit, 3));
            dialogBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener(5));
            dialogBuilder.create().show();
        }
    }

    public final void showUndoMessage(ListAction action) {
        int messageId;
        View undoLayout = getView();
        if (undoLayout != null) {
            // Returns the notice's text view; the notice is found again by id in resetDeletedEntry
            // to hide it.
            TextView message = (TextView) Interpolator.revealAndFind(undoLayout, R.id.notification_view, 0, R.id.notification_text);
            TextView undoButton = (TextView) undoLayout.findViewById(R.id.undo_button);
            // A delete names the removed rpm, e.g. "Entry for 5500 rpm deleted", and uses listener
            // mode 0; every other action uses a fixed message and mode 1.
            if (action == ListAction.DELETE) {
                Object[] args = new Object[]{Double.valueOf(this.deletedRpm)};
                String format = String.format(Locale.getDefault(), "Entry for %.0f rpm deleted", Arrays.copyOf(args, 1));
                message.setText(format);
                undoButton.setOnClickListener(new ButtonActionListener(this, 0));
            } else {
                // Maps by ordinal: 1 gives the reverted message, 2 the default-curve message, any
                // other ordinal the curve-deleted message.
                int order = action.ordinal();
                if (order != 1) {
                    if (order != 2) {
                        messageId = R.string.msg_curve_deleted;
                    } else {
                        messageId = R.string.msg_default_curve_loaded;
                    }
                } else {
                    messageId = R.string.msg_curve_reverted;
                }
                message.setText(messageId);
                undoButton.setOnClickListener(new ButtonActionListener(this, 1));
            }
        }
    }

    public final String buildReportHtml() {
        int entryCount = FavoritesStore.items.size();
        String themeColor = AppUtils.getThemeColorHex(getContext());
        StringBuilder html = new StringBuilder("<html><body><b>Power curve report</b><hr>");
        // An empty curve reuses the on-screen output's HTML, which refreshSectionOutput fills with
        // its empty-curve text.
        if (entryCount == 0) {
            html.append("<br>");
            View output = getView();
            if (output != null) {
                html.append(((OutputLayout) output.findViewById(R.id.calc_output)).getHtml());
            }
        } else {
            // The header row and every odd data row use the theme colour as background, giving
            // striped rows.
            Interpolator.appendAll(html, "<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\"><tr bgcolor=\"", themeColor, "\"><td>RPM</td><td>Power</td><td>Torque</td></tr>");
            for (int i = 0; i < entryCount; i++) {
                double rpm = MaintenanceData.getCurveRpm(i);
                double hp = MaintenanceData.getCurveHp(i);
                // Torque in lb-ft is derived from power and rpm as hp * 5252 / rpm, e.g. 300 hp at
                // 5252 rpm gives 300 lb-ft, printed with 41 kg-m (300 * 0.138255) beside it and
                // 224 kw (300 * 0.7456999) in the power column.
                double torque = (hp * 5252) / rpm;
                if (i % 2 == 1) {
                    Interpolator.appendAll(html, "<tr bgcolor=\"", themeColor, "\">");
                } else {
                    html.append("<tr>");
                }
                Object[] entryValues = {Double.valueOf(rpm), Double.valueOf(hp), Double.valueOf(hp * 0.7456999d), Double.valueOf(torque), Double.valueOf(torque * 0.138255d)};
                String entry = String.format(Locale.getDefault(), "<td>%.0f</td><td>%.0f hp %.0f kw</td><td>%.0f lb-ft %.0f kg-m</td></tr>", Arrays.copyOf(entryValues, 5));
                html.append(entry);
            }
            html.append("</table>");
            AppCompatActivity context = (AppCompatActivity) getActivity();
            // The extra report section and the closing body and html tags are appended only while
            // an activity is attached.
            if (context != null) {
                html.append(AppUtils.buildReport(context, CalcMode.CALC_POWERCURVE));
                html.append("</body></html>");
            }
        }
        return html.toString();
    }

    public final void populateLayout() {
        MainActivity host = (MainActivity) getActivity();
        View view = getView();
        if (host != null && view != null) {
            LinearLayout output = view.findViewById(R.id.section_calc_output);
            // Old views are removed first because this runs from both onViewCreated and onResume.
            output.removeAllViews();
            AppUtils.addCategoryView(host, output, this.moduleName);
            AppUtils.addVehicleHeader(host, output);
            AppUtils.addCalculatorLinks(host, CalcMode.CALC_POWERCURVE, output);
        }
    }

    /**
     * Captures the current points in sorted order and overwrites the previous backup; called
     * before clear, revert and default loads.
     */
    public final void backupEntries() {
        MaintenanceData curve = SharedState.brakeCurve;
        int entryCount = FavoritesStore.items.size();
        Collections.sort(FavoritesStore.items, (StintComparator) curve.localObject);
        this.backupEntries.clear();
        for (int i = 0; i < entryCount; i++) {
            ArrayList arrayList = this.backupEntries;
            arrayList.add(new HorsepowerCalc(MaintenanceData.getCurveRpm(i), MaintenanceData.getCurveHp(i)));
        }
    }

    private final void refreshSectionOutput() {
        AppCompatActivity host = (AppCompatActivity) getActivity();
        if (host == null) {
            return;
        }
        View view = getView();
        if (view == null) {
            return;
        }
        View output = view.findViewById(R.id.calc_output);
        OutputLayout outputLayout = (OutputLayout) output;
        outputLayout.reset();
        int entryCount = FavoritesStore.items.size();
        // An empty curve gets only a short message, so no statistics are computed from zero-length
        // arrays.
        if (entryCount == 0) {
            outputLayout.appendHtml("Empty power curve");
            return;
        }
        AppUtils.addDivider(host, outputLayout);
        double[] rpm = new double[entryCount];
        double[] hp = new double[entryCount];
        double[] kw = new double[entryCount];
        double[] torque = new double[entryCount];
        double[] kgm = new double[entryCount];
        // Peaks start at 0 and use a strict greater-than test, so on ties the lowest-index point
        // keeps the peak, and if no value is above zero the peak and its rpm both stay 0.
        double maxHp = 0.0d;
        double maxTorque = 0.0d;
        double maxHpRpm = 0.0d;
        double maxTorqueRpm = 0.0d;
        for (int i = 0; i < entryCount; i++) {
            rpm[i] = MaintenanceData.getCurveRpm(i);
            hp[i] = MaintenanceData.getCurveHp(i);
            kw[i] = hp[i] * 0.7456999d;
            // Here torque comes from getCurveTorque, whereas buildReportHtml derives it from power
            // and rpm.
            torque[i] = MaintenanceData.getCurveTorque(i);
            kgm[i] = torque[i] * 0.138255d;
            if (hp[i] > maxHp) {
                maxHpRpm = rpm[i];
                maxHp = hp[i];
            }
            if (torque[i] > maxTorque) {
                maxTorqueRpm = rpm[i];
                maxTorque = torque[i];
            }
        }
        // One Statistics result per column, in the table's column order: rpm, hp, kw, lb-ft and
        // kg-m.
        Statistics stats1 = Interpolator.computeStats(rpm);
        Statistics stats2 = Interpolator.computeStats(hp);
        Statistics stats3 = Interpolator.computeStats(kw);
        Statistics stats4 = Interpolator.computeStats(torque);
        Statistics stats5 = Interpolator.computeStats(kgm);
        Locale locale = Locale.getDefault();
        Object[] args = {Integer.valueOf(entryCount), entryCount == 1 ? "entry" : "entries"};
        String format = String.format(locale, "%d %s", Arrays.copyOf(args, 2));
        outputLayout.appendHtml(format);
        Object[] args2 = {Double.valueOf(maxHp), Double.valueOf(maxHp * 0.7456999d), Double.valueOf(maxHpRpm)};
        String format2 = String.format(locale, "Peak power %.1f hp %.1f kw %.0f rpm", Arrays.copyOf(args2, 3));
        outputLayout.appendHtml(format2);
        String format3 = String.format(locale, "Peak torque %.1f lb-ft %.1f kg-m %.0f rpm", Arrays.copyOf(new Object[]{Double.valueOf(maxTorque), Double.valueOf(maxTorque * 0.138255d), Double.valueOf(maxTorqueRpm)}, 3));
        outputLayout.appendHtml(format3);
        outputLayout.startTable();
        outputLayout.appendAligned("Statistic");
        outputLayout.appendRight("Speed\nrpm");
        outputLayout.appendRight("Power\nhp");
        outputLayout.appendRight("Power\nkw");
        outputLayout.appendRight("Torque\nlb-ft");
        outputLayout.appendRight("Torque\nkg-m");
        outputLayout.startRow();
        outputLayout.appendAligned("Average");
        Object[] fields1 = {Double.valueOf(stats1.median)};
        Interpolator.appendFormattedCell(fields1, 1, locale, "%.1f", outputLayout);
        Object[] fields2 = {Double.valueOf(stats2.median)};
        Interpolator.appendFormattedCell(fields2, 1, locale, "%.1f", outputLayout);
        Object[] fields3 = {Double.valueOf(stats3.median)};
        Interpolator.appendFormattedCell(fields3, 1, locale, "%.1f", outputLayout);
        Object[] fields4 = {Double.valueOf(stats4.median)};
        Interpolator.appendFormattedCell(fields4, 1, locale, "%.1f", outputLayout);
        Object[] fields5 = {Double.valueOf(stats5.median)};
        Interpolator.appendLastCell(fields5, 1, locale, "%.1f", outputLayout);
        outputLayout.appendAligned("Median");
        Object[] fields6 = {Double.valueOf(stats1.mode)};
        Interpolator.appendFormattedCell(fields6, 1, locale, "%.1f", outputLayout);
        Object[] fields7 = {Double.valueOf(stats2.mode)};
        Interpolator.appendFormattedCell(fields7, 1, locale, "%.1f", outputLayout);
        Object[] fields8 = {Double.valueOf(stats3.mode)};
        Interpolator.appendFormattedCell(fields8, 1, locale, "%.1f", outputLayout);
        Object[] fields9 = {Double.valueOf(stats4.mode)};
        Interpolator.appendFormattedCell(fields9, 1, locale, "%.1f", outputLayout);
        Object[] fields10 = {Double.valueOf(stats5.mode)};
        String format4 = String.format(locale, "%.1f", Arrays.copyOf(fields10, 1));
        outputLayout.appendAligned(format4);
        outputLayout.startRow();
        outputLayout.appendAligned("Minimum");
        Object[] fields11 = {Double.valueOf(stats1.q1)};
        Interpolator.appendFormattedCell(fields11, 1, locale, "%.1f", outputLayout);
        Object[] fields12 = {Double.valueOf(stats2.q1)};
        Interpolator.appendFormattedCell(fields12, 1, locale, "%.1f", outputLayout);
        Object[] fields13 = {Double.valueOf(stats3.q1)};
        Interpolator.appendFormattedCell(fields13, 1, locale, "%.1f", outputLayout);
        Object[] fields14 = {Double.valueOf(stats4.q1)};
        Interpolator.appendFormattedCell(fields14, 1, locale, "%.1f", outputLayout);
        Object[] fields15 = {Double.valueOf(stats5.q1)};
        Interpolator.appendLastCell(fields15, 1, locale, "%.1f", outputLayout);
        outputLayout.appendAligned("Maximum");
        Object[] fields16 = {Double.valueOf(stats1.q3)};
        Interpolator.appendFormattedCell(fields16, 1, locale, "%.1f", outputLayout);
        Object[] fields17 = {Double.valueOf(stats2.q3)};
        Interpolator.appendFormattedCell(fields17, 1, locale, "%.1f", outputLayout);
        Object[] fields18 = {Double.valueOf(stats3.q3)};
        Interpolator.appendFormattedCell(fields18, 1, locale, "%.1f", outputLayout);
        Object[] fields19 = {Double.valueOf(stats4.q3)};
        Interpolator.appendFormattedCell(fields19, 1, locale, "%.1f", outputLayout);
        Object[] fields20 = {Double.valueOf(stats5.q3)};
        Interpolator.appendLastCell(fields20, 1, locale, "%.1f", outputLayout);
        outputLayout.appendAligned("Range");
        Object[] fields21 = {Double.valueOf(stats1.iqr)};
        Interpolator.appendFormattedCell(fields21, 1, locale, "%.1f", outputLayout);
        Object[] fields22 = {Double.valueOf(stats2.iqr)};
        Interpolator.appendFormattedCell(fields22, 1, locale, "%.1f", outputLayout);
        Object[] fields23 = {Double.valueOf(stats3.iqr)};
        Interpolator.appendFormattedCell(fields23, 1, locale, "%.1f", outputLayout);
        Object[] fields24 = {Double.valueOf(stats4.iqr)};
        Interpolator.appendFormattedCell(fields24, 1, locale, "%.1f", outputLayout);
        Object[] fields25 = {Double.valueOf(stats5.iqr)};
        Interpolator.appendLastCell(fields25, 1, locale, "%.1f", outputLayout);
        outputLayout.appendAligned("Sum");
        Object[] fields26 = {Double.valueOf(stats1.min)};
        String format5 = String.format(locale, "%.1f", Arrays.copyOf(fields26, 1));
        outputLayout.appendAligned(format5);
        Object[] fields27 = {Double.valueOf(stats2.min)};
        Interpolator.appendFormattedCell(fields27, 1, locale, "%.1f", outputLayout);
        Object[] fields28 = {Double.valueOf(stats3.min)};
        Interpolator.appendFormattedCell(fields28, 1, locale, "%.1f", outputLayout);
        Object[] fields29 = {Double.valueOf(stats4.min)};
        Interpolator.appendFormattedCell(fields29, 1, locale, "%.1f", outputLayout);
        Object[] fields30 = {Double.valueOf(stats5.min)};
        Interpolator.appendLastCell(fields30, 1, locale, "%.1f", outputLayout);
        outputLayout.appendAligned("Deviation");
        Object[] fields31 = {Double.valueOf(stats1.mean)};
        Interpolator.appendFormattedCell(fields31, 1, locale, "%.1f", outputLayout);
        Object[] fields32 = {Double.valueOf(stats2.mean)};
        Interpolator.appendFormattedCell(fields32, 1, locale, "%.1f", outputLayout);
        Object[] fields33 = {Double.valueOf(stats3.mean)};
        Interpolator.appendFormattedCell(fields33, 1, locale, "%.1f", outputLayout);
        Object[] fields34 = {Double.valueOf(stats4.mean)};
        Interpolator.appendFormattedCell(fields34, 1, locale, "%.1f", outputLayout);
        Object[] fields35 = {Double.valueOf(stats5.mean)};
        Interpolator.appendLastCell(fields35, 1, locale, "%.1f", outputLayout);
        outputLayout.appendAligned("Variance");
        Object[] fields36 = {Double.valueOf(stats1.sum)};
        Interpolator.appendFormattedCell(fields36, 1, locale, "%.1f", outputLayout);
        Object[] fields37 = {Double.valueOf(stats2.sum)};
        Interpolator.appendFormattedCell(fields37, 1, locale, "%.1f", outputLayout);
        Object[] fields38 = {Double.valueOf(stats3.sum)};
        Interpolator.appendFormattedCell(fields38, 1, locale, "%.1f", outputLayout);
        Object[] fields39 = {Double.valueOf(stats4.sum)};
        Interpolator.appendFormattedCell(fields39, 1, locale, "%.1f", outputLayout);
        Object[] fields40 = {Double.valueOf(stats5.sum)};
        String format6 = String.format(locale, "%.1f", Arrays.copyOf(fields40, 1));
        outputLayout.appendAligned(format6);
        outputLayout.finishTable();
    }

    private final void refreshSections() {
        // getView() is used without a null check; refreshRows reaches this only after its own null
        // check.
        ListView grid = (ListView) getView().findViewById(R.id.calc_grid);
        AppUtils.fitListViewHeight(grid);
        LinearLayout category = getView().findViewById(R.id.section_calc_graphs);
        CalcMode currentMode = CalcMode.CALC_POWERCURVE;
        boolean bottomRejected = true;
        // A graph is created for each setting that matches the power-curve mode; bottomRejected
        // makes only the first of them visible, and all later ones start hidden.
        for (CalcSetting calcSetting : (ArrayList<CalcSetting>) SelectionHolder.items) {
            if (calcSetting.matches(currentMode)) {
                GraphState graphState = new GraphState(this);
                graphState.layout = category;
                graphState.setGraphType(calcSetting.kind);
                graphState.visible = bottomRejected;
                graphState.restart();
                bottomRejected = false;
            }
        }
    }
}
