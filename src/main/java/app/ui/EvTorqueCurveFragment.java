/*
 * Shows and edits the speed and torque points held in SharedState.motorTwo, a table shared outside
 * this fragment rather than a private copy. Before each copy of the table into Range rows
 * (originalEntries at creation, savedEntries before an overwrite, entries for the list adapter),
 * the table is sorted with its StintComparator. Menu actions change the table, then call
 * refreshList to rebuild the rows, the unit summary table and the graphs. They also call
 * showActionMessage to fill a message bar, which resetDeleteState hides again. Delete, clear and
 * the entry dialog are gated by isUnlocked, which is read from AppConfig for curveKey.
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

import androidx.fragment.app.Fragment;

import app.core.AppConfig;
import app.dispatch.StintComparator;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.ReportActivity;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;


public final class EvTorqueCurveFragment extends Fragment {
    /**
     * Module key passed to AppConfig.isModuleEnabled, the lock snackbar and the category header.
     */
    public final String curveKey = "EV";
    /**
     * Created in onCreateView only when the activity is present; refreshList calls
     * notifyDataSetChanged on it after rebuilding entries.
     */
    public StatsAdapter adapter;
    /**
     * Rows shown in the list, rebuilt from the sorted table by refreshList; the adapter is built
     * over this same list.
     */
    public final ArrayList entries = new ArrayList();
    /**
     * Speed and torque of the last deleted point. They are recorded before deleteAt and zeroed by
     * resetDeleteState; the delete message prints deletedSpeed.
     */
    public int deletedSpeed;
    public int deletedTorque;
    public boolean useMetric;
    /**
     * Table as it stood when the fragment was created; the revert branch compares against it and
     * restores from it.
     */
    public final ArrayList originalEntries = new ArrayList();
    /**
     * Copy taken by snapshotEntries just before clear, revert or defaults overwrite the table.
     */
    public final ArrayList savedEntries = new ArrayList();
    /**
     * Row index of the selection. refreshList clamps it to the last row, but it keeps its old
     * value on an empty table, so users of it still bounds-check it.
     */
    public int selectedIndex;
    /**
     * Read in onCreate and again in onResume, so a module enabled elsewhere takes effect when the
     * fragment comes back.
     */
    public boolean isUnlocked;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // Read at attach and again when the entry dialog opens. The dialog uses it to convert
        // prefilled values.
        this.useMetric = AppUtils.isMeasureSwitchOn(context);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.isUnlocked = AppConfig.isModuleEnabled(this.curveKey);
        setHasOptionsMenu(true);
        final VehicleTable curvePointTable = SharedState.motorTwo;
        final int size = ((List) curvePointTable.items).size();
        final StintComparator stintComparator = (StintComparator) curvePointTable.extra;
        // Sorting first makes index i of getRpm and getTorque follow the same order that
        // refreshList and the revert comparison use later.
        Collections.sort((List) curvePointTable.items, stintComparator);
        int speed;
        int torque;
        for (int i = 0; i < size; ++i) {
            speed = curvePointTable.getRpm(i);
            torque = curvePointTable.getTorque(i);
            this.originalEntries.add(new Range(speed, torque));
        }

    }

    /**
     * Inflates the layout and, when an activity is present, binds and fills the list; without one
     * the view is returned unbound.
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        final MainActivity mainActivity = (MainActivity) getActivity();
        View root = layoutInflater.inflate(2131492985, viewGroup, false);
        final ListView listView = (ListView) root.findViewById(2131296522);
        if (mainActivity != null) {
            // The adapter is bound before refreshList so the first fill reaches the list.
            this.adapter = new StatsAdapter(mainActivity, this.entries, 0);
            listView.setAdapter(this.adapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(10, this));
            // Mode 1 is ListView.CHOICE_MODE_SINGLE, so at most one row is shown checked.
            listView.setChoiceMode(1);
            // Passing 0 keeps the stored selectedIndex unless some point has speed 0, which would
            // then be selected.
            this.refreshList(0);
            mainActivity.invalidateOptionsMenu();
            // Scrolls to the row index that refreshList has just clamped.
            listView.setSelection(this.selectedIndex);
        }

        return root;
    }

    @Override
    public final void onPause() {
        // Hides the message bar and forgets the deleted point, so a delete message does not
        // outlive the screen.
        this.resetDeleteState();
        super.onPause();
    }

    @Override
    public final void onResume() {
        this.isUnlocked = AppConfig.isModuleEnabled(this.curveKey);
        // Sections and list are rebuilt from the current shared state on every resume.
        this.renderSections();
        this.refreshList(0);
        super.onResume();
    }

    /**
     * renderSections needs getView(), which only returns the view after onCreateView has returned,
     * so the sections are first drawn here.
     */
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        this.renderSections();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Returns false only for an id that no branch recognises. Every matched id returns true,
        // even when the lock blocks the action or there is nothing to do.
        boolean handled = false;
        final int itemId = item.getItemId();
        Context context;
        if (itemId == 2131296330) {
            this.showEntryDialog(false);
        } else {
            String moduleKey = this.curveKey;
            if (itemId == 2131296320) {
                if (!this.isUnlocked) {
                    AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), moduleKey);
                } else {
                    this.resetDeleteState();
                    VehicleTable curvePointTable = SharedState.motorTwo;
                    int size = ((List) curvePointTable.items).size();
                    // A selectedIndex outside 0..size-1 leaves the table untouched and shows no
                    // message.
                    if (this.selectedIndex > -1 && this.selectedIndex < size) {
                        // The point is read before deleteAt so the message can still name its
                        // speed.
                        this.deletedSpeed = curvePointTable.getRpm(this.selectedIndex);
                        this.deletedTorque = curvePointTable.getTorque(this.selectedIndex);
                        curvePointTable.deleteAt(this.selectedIndex);
                        SharedState.initialized = true;
                        this.refreshList(0);
                        this.showActionMessage(EditAction.DELETE);
                    }
                }
            } else if (itemId == 2131296313) {
                if (!this.isUnlocked) {
                    AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), moduleKey);
                } else {
                    VehicleTable curvePointTable = SharedState.motorTwo;
                    // Clearing an empty table does nothing and shows no message.
                    if (((List) curvePointTable.items).size() > 0) {
                        // Snapshot taken before clear, so savedEntries holds the rows that were
                        // removed.
                        this.snapshotEntries();
                        ((List) curvePointTable.items).clear();
                        SharedState.initialized = true;
                        this.refreshList(0);
                        this.showActionMessage(EditAction.CLEAR);
                    }
                }
            } else if (itemId == 2131296322) {
                this.showEntryDialog(true);
            } else if (itemId == 2131296331) {
                // Printing and the report screen both take their HTML from buildReportHtml.
                final AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null) {
                    AppUtils.printHtml(activity, this.buildReportHtml());
                }
            } else if (itemId == 2131296334) {
                context = getActivity();
                if (context != null) {
                    // The report screen receives the HTML and its title as intent extras.
                    Intent intent = (new Intent(context, ReportActivity.class)).putExtra("html", this.buildReportHtml()).putExtra("title", "EV torque curve report");
                    context.startActivity(intent);
                }
            } else if (itemId == 2131296335) {
                VehicleTable curvePointTable = SharedState.motorTwo;
                // Changed when the counts differ or any pair differs at the same index; the loop
                // stops at the first difference. Example: original (20,300),(40,250) against table
                // (20,300),(40,240) differs at index 1.
                boolean changed = (((List) curvePointTable.items).size() != this.originalEntries.size()) ? true : false;
                int size2 = this.originalEntries.size();

                for (int i = 0; !changed && i < size2; ++i) {
                    if (((Range) this.originalEntries.get(i)).start != curvePointTable.getRpm(i) || ((Range) this.originalEntries.get(i)).end != curvePointTable.getTorque(i)) {
                        changed = true;
                    }
                }

                if (!changed) {
                    // With no difference only a toast appears; the table and savedEntries stay as
                    // they are.
                    AppUtils.showToastFromResource(getView(), 2131886414);
                } else {
                    // The current rows are saved before the table is replaced with the original
                    // points.
                    this.snapshotEntries();
                    this.showActionMessage(EditAction.REVERT);
                    ((List) curvePointTable.items).clear();
                    size2 = this.originalEntries.size();

                    for (int i = 0; i < size2; ++i) {
                        // Points are re-added in originalEntries order; refreshList sorts the
                        // table again.
                        curvePointTable.addTorquePoint(((Range) this.originalEntries.get(i)).start, ((Range) this.originalEntries.get(i)).end);
                    }

                    this.refreshList(0);
                }
            } else if (itemId == 2131296319) {
                // The snapshot comes before resetDefaults so savedEntries keeps the rows being
                // replaced.
                this.snapshotEntries();
                this.showActionMessage(EditAction.DEFAULTS);
                SharedState.motorTwo.resetDefaults();
                this.refreshList(0);
            } else {
                // Any other id returns false and is left to other handlers.
                if (itemId != 2131296323) {
                    return handled;
                }

                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.openHelp("calculations/EV_torque_curve.html");
                }
            }
        }

        handled = true;
        return handled;
    }

    public final void snapshotEntries() {
        // Here size is the loop index and size2 the row count.
        int size = 0;
        final VehicleTable curvePointTable = SharedState.motorTwo;
        final int size2 = ((List) curvePointTable.items).size();
        final StintComparator extra = (StintComparator) curvePointTable.extra;
        // Sorted first so savedEntries lists the rows in the same order as entries.
        Collections.sort((List) curvePointTable.items, extra);
        // Cleared first, so only the latest snapshot is kept.
        this.savedEntries.clear();
        while (size < size2) {
            this.savedEntries.add(new Range(curvePointTable.getRpm(size), curvePointTable.getTorque(size)));
            ++size;
        }
    }

    /**
     * Hides the bar with id 2131296731 and forgets the last deleted point. When getView() is null, only
     * the fields are reset.
     */
    public final void resetDeleteState() {
        final View view = getView();
        View barView;
        if (view != null) {
            barView = view.findViewById(2131296731);
        } else {
            barView = null;
        }


        if(barView != null){
            barView.setVisibility(8);
        }

        this.deletedSpeed = 0;
        this.deletedTorque = 0;
    }

    /**
     * Fills the message bar after an edit and returns early once the view is gone. The delete case
     * prints the deleted speed with the device locale, e.g. "Entry for 40 mph deleted", and other
     * actions pick a string resource by ordinal. Delete wires the bar's action view to listener
     * mode 0, every other action to mode 1.
     */
    public final void showActionMessage(final EditAction action) {
        final View view = getView();
        if (view == null) {
            return;
        }
        final TextView textView = (TextView) Interpolator.findTextView(view, 2131296731, 0, 2131296853);
        final TextView textView2 = (TextView) view.findViewById(2131296865);
        if (action == EditAction.DELETE) {
            textView.setText(String.format(Locale.getDefault(), "Entry for %d mph deleted", new Object[]{this.deletedSpeed}));
            textView2.setOnClickListener(new ActionClickListener2(this, 0));
        } else {
            int messageId;

            // Any ordinal other than 1 or 2 falls through to the default message.
            switch (action.ordinal()) {
                case 1:
                    messageId = 2131886415;
                    break;
                case 2:
                    messageId = 2131886186;
                    break;
                default:
                    messageId = 2131886156;
                    break;
            }

            textView.setText(messageId);
            textView2.setOnClickListener(new ActionClickListener2(this, 1));
        }

    }

    /**
     * Rebuilds the header sections from scratch; removeAllViews first keeps repeated calls from
     * stacking duplicates. Does nothing before the view exists or once the activity is gone.
     */
    public final void renderSections() {
        final MainActivity mainActivity = (MainActivity) getActivity();
        final View root = getView();
        if (mainActivity == null || root == null) {
            return;
        }
        final LinearLayout linearLayout = (LinearLayout) root.findViewById(2131296516);
        linearLayout.removeAllViews();
        AppUtils.addCategoryView(mainActivity, linearLayout, this.curveKey);
        AppUtils.addVehicleHeader(mainActivity, linearLayout);
        AppUtils.addCalculatorLinks(mainActivity, CalcMode.CALC_EV_TORQUECURVE, linearLayout);
    }

    /**
     * Rebuilds entries from the sorted table, selects the row whose speed equals selectSpeed, then
     * redraws the summary and the graphs.
     */
    public final void refreshList(final int selectSpeed) {
        this.entries.clear();
        final VehicleTable curvePointTable = SharedState.motorTwo;
        final int size = ((List) curvePointTable.items).size();
        final StintComparator extra = (StintComparator) curvePointTable.extra;
        Collections.sort((List) curvePointTable.items, extra);
        for (int i = 0; i < size; ++i) {
            this.entries.add(new Range(curvePointTable.getRpm(i), curvePointTable.getTorque(i)));
            // If several rows share selectSpeed, the last of them is selected.
            if (selectSpeed == curvePointTable.getRpm(i)) {
                this.selectedIndex = i;
            }
        }
        // On a non-empty table the index is clamped to size - 1 and that row's changed flag is
        // set. Example: size 3 with selectedIndex 5 becomes 2.
        if (size > 0) {
            int selectedIndex = this.selectedIndex;
            if (size <= selectedIndex) {
                selectedIndex = size - 1;
            }
            this.selectedIndex = selectedIndex;
            ((Range) this.entries.get(this.selectedIndex)).changed = true;
        }
        final StatsAdapter adapter = this.adapter;
        adapter.notifyDataSetChanged();
        final View root = getView();
        if (root == null) {
            return;
        }
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            final View rootView = getView();
            if (rootView != null) {
                final OutputLayout summaryLayout = (OutputLayout) rootView.findViewById(2131296518);
                summaryLayout.reset();
                final VehicleTable curvePointTable2 = SharedState.motorTwo;
                final int size2 = ((List) curvePointTable2.items).size();
                // An empty table shows only a text line and no statistics table.
                if (size2 == 0) {
                    summaryLayout.appendHtml("Empty torque curve");
                } else {
                    AppUtils.addDivider(activity, summaryLayout);
                    // Four parallel columns hold mph, km/h, lb-ft and kg-m. Example: 100 mph gives
                    // 160.9 km/h and 300 lb-ft gives 41.5 kg-m.
                    final double[] array = new double[size2];
                    final double[] array2 = new double[size2];
                    final double[] array3 = new double[size2];
                    final double[] array4 = new double[size2];
                    // max starts at 0.0, so a table with only zero or negative torques reports a
                    // peak of 0.0.
                    double max = 0.0;
                    for (int j = 0; j < size2; ++j) {
                        array[j] = (double) curvePointTable2.getRpm(j);
                        array2[j] = array[j] * 1.609344;
                        array3[j] = (double) curvePointTable2.getTorque(j);
                        array4[j] = array3[j] * 0.138255;
                        final double torque = array3[j];
                        if (torque > max) {
                            max = torque;
                        }
                    }
                    final Statistics computeStatistics = Interpolator.computeStatistics(array);
                    final Statistics computeStatistics2 = Interpolator.computeStatistics(array2);
                    final Statistics computeStatistics3 = Interpolator.computeStatistics(array3);
                    final Statistics computeStatistics4 = Interpolator.computeStatistics(array4);
                    final Locale locale = Locale.getDefault();
                    // Prints, for example, "1 entry" or "3 entries".
                    Interpolator.appendFormatted(new Object[]{size2, size2 == 1 ? "entry" : "entries"}, 2, locale, "%d %s", summaryLayout);
                    summaryLayout.appendHtml(String.format(locale, "Peak torque %.1f lb-ft %.1f kg-m", new Object[]{max, max * 0.138255}));
                    // Each row below fills the header's columns in order: speed mph, speed km/h,
                    // torque lb-ft, torque kg-m.
                    summaryLayout.startTable();
                    summaryLayout.appendAligned("Statistic");
                    summaryLayout.appendRight("Speed\nmph");
                    summaryLayout.appendRight("Speed\nkm/h");
                    summaryLayout.appendRight("Torque\nlb-ft");
                    summaryLayout.appendRight("Torque\nkg-m");
                    summaryLayout.startRow();
                    summaryLayout.appendAligned("Average");
                    Interpolator.appendStat(new Object[]{computeStatistics.median}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics2.median}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics3.median}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStatAlt(new Object[]{computeStatistics4.median}, 1, locale, "%.1f", summaryLayout);
                    summaryLayout.appendAligned("Median");
                    Interpolator.appendStat(new Object[]{computeStatistics.mode}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics2.mode}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics3.mode}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStatAlt(new Object[]{computeStatistics4.mode}, 1, locale, "%.1f", summaryLayout);
                    summaryLayout.appendAligned("Minimum");
                    Interpolator.appendStat(new Object[]{computeStatistics.q1}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics2.q1}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics3.q1}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStatAlt(new Object[]{computeStatistics4.q1}, 1, locale, "%.1f", summaryLayout);
                    summaryLayout.appendAligned("Maximum");
                    Interpolator.appendStat(new Object[]{computeStatistics.q3}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics2.q3}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics3.q3}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStatAlt(new Object[]{computeStatistics4.q3}, 1, locale, "%.1f", summaryLayout);
                    summaryLayout.appendAligned("Range");
                    Interpolator.appendStat(new Object[]{computeStatistics.iqr}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics2.iqr}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics3.iqr}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStatAlt(new Object[]{computeStatistics4.iqr}, 1, locale, "%.1f", summaryLayout);
                    summaryLayout.appendAligned("Sum");
                    Interpolator.appendStat(new Object[]{computeStatistics.min}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics2.min}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics3.min}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStatAlt(new Object[]{computeStatistics4.min}, 1, locale, "%.1f", summaryLayout);
                    summaryLayout.appendAligned("Deviation");
                    Interpolator.appendStat(new Object[]{computeStatistics.mean}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics2.mean}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics3.mean}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStatAlt(new Object[]{computeStatistics4.mean}, 1, locale, "%.1f", summaryLayout);
                    summaryLayout.appendAligned("Variance");
                    Interpolator.appendStat(new Object[]{computeStatistics.sum}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics2.sum}, 1, locale, "%.1f", summaryLayout);
                    Interpolator.appendStat(new Object[]{computeStatistics3.sum}, 1, locale, "%.1f", summaryLayout);
                    summaryLayout.appendAligned(String.format(locale, "%.1f", new Object[]{computeStatistics4.sum}));
                    summaryLayout.finishTable();
                }
            }
        }
        // The list is resized to its content after the rows change.
        final View viewById = root.findViewById(2131296522);
        AppUtils.fitListViewHeight((ListView) viewById);
        final LinearLayout linearLayout = (LinearLayout) root.findViewById(2131296514);
        final CalcMode evTorqueGraph = CalcMode.CALC_EV_TORQUECURVE;
        // A GraphState is built for each CalcSetting in SelectionHolder.items that matches this
        // calculator; only the first match is made visible.
        final Iterator<CalcSetting> iterator = ((ArrayList<CalcSetting>) SelectionHolder.items).iterator();
        boolean visible = true;
        while (iterator.hasNext()) {
            final CalcSetting calcSetting = iterator.next();
            if (calcSetting.matches(evTorqueGraph)) {
                final GraphState state = new GraphState(this);
                state.layout = linearLayout;
                state.setGraphType(calcSetting.kind);
                state.visible = visible;
                state.restart();
                visible = false;
            }
        }
    }

    /**
     * Opens the point entry dialog. With editSelected, the fields are prefilled from the selected
     * row and converted to metric when the switch is on. Example: 60 mph and 300 lb-ft become "97"
     * and "41". The OK listener receives both fields and the editSelected flag.
     */
    public final void showEntryDialog(final boolean editSelected) {
        if (!this.isUnlocked) {
            AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), this.curveKey);
            return;
        }
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        resetDeleteState();
        final View inflate = LayoutInflater.from(activity).inflate(2131492924, null);
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(2131886454);
        builder.setView(inflate);
        final EditText editText = (EditText) inflate.findViewById(2131296787);
        final EditText editText2 = (EditText) inflate.findViewById(2131296902);
        this.useMetric = AppUtils.isMeasureSwitchOn(activity);
        if (this.useMetric) {
            ((TextView) inflate.findViewById(2131296788)).setText(2131886425);
            ((TextView) inflate.findViewById(2131296903)).setText(2131886455);
        }
        if (editSelected) {
            final StatsAdapter adapter = this.adapter;
            // When the adapter has no row at selectedIndex, the fields stay empty.
            if (adapter.items.size() > this.selectedIndex) {
                final Range entry = (Range) this.adapter.items.get(this.selectedIndex);
                editText.setText(String.format(Locale.getDefault(), "%.0f", new Object[]{entry.start * (this.useMetric ? 1.609344 : 1.0)}));
                editText2.setText(String.format(Locale.getDefault(), "%.0f", new Object[]{entry.end * (this.useMetric ? 0.138255 : 1.0)}));
            }
        }
        builder.setPositiveButton(android.R.string.ok, new InputDialogClickListener(editText, editText2, this, editSelected, 2));
        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(3));
        builder.create().show();
    }

    /**
     * Builds the printed and viewed HTML: a two-column table of speed and torque, followed by the
     * text from AppUtils.buildReport. With no rows it embeds the summary layout's HTML instead,
     * which holds whatever refreshList last wrote there.
     */
    public final String buildReportHtml() {
        final StringBuilder sb = new StringBuilder();
        sb.append("<html><body>");
        sb.append("<b>EV torque curve report</b>");
        sb.append("<hr>");
        final VehicleTable curvePointTable = SharedState.motorTwo;
        final int size = ((List) curvePointTable.items).size();
        final String rowColor = AppUtils.getThemeColorHex(getContext());
        if (size == 0) {
            sb.append("<br>");
            final View root = getView();
            if (root != null) {
                sb.append(((OutputLayout) root.findViewById(2131296518)).getHtml());
            }
        } else {
            Interpolator.appendParts(sb, "<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\"><tr bgcolor=\"", rowColor, "\"><td>MPH</td><td>Torque</td></tr>");
            int speed;
            int torque;
            for (int i = 0; i < size; ++i) {
                // Odd rows (i = 1, 3, ...) get the theme background color; even rows get none.
                int parity = i % 2;
                VehicleTable table = SharedState.motorTwo;
                speed = table.getRpm(i);
                torque = table.getTorque(i);
                if (parity == 1) {
                    Interpolator.appendParts(sb, "<tr bgcolor=\"", rowColor, "\">");
                } else {
                    sb.append("<tr>");
                }

                // kg-m is rounded to whole units, so 300 lb-ft prints as "300 lb-ft 41 kg-m".
                sb.append(String.format(Locale.getDefault(), "<td>%d</td><td>%d lb-ft %.0f kg-m</td></tr>", new Object[]{speed, torque, (double)torque * 0.138255}));
            }

            sb.append("</table>");
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                sb.append(AppUtils.buildReport(activity, CalcMode.CALC_EV_TORQUECURVE));
                sb.append("</body></html>");
            }
        }

        final String html = sb.toString();
        return html;
    }
}
