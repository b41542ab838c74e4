/*
 * Edits the shared list of gear ratios and shift rpm held in SharedState.regenMotor. The fragment
 * adds a preset spinner, a list view and footer views. refreshRows sorts the shared list and
 * copies it into displayRows for the adapter, marks the selected row and rebuilds the graphs.
 * savedRows, captured in onCreate, is the baseline that applyBaselines restores. undoRows is a
 * snapshot taken before each bulk change, and undoChanges rebuilds the shared list from it. A
 * single deletion instead keeps its values in deletedRpm and deletedRatio for the undo bar, and
 * hideStatus clears them.
 */
package app.ui;

import app.format.Formatter;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import app.shape.EngineModel;
import app.dispatch.StintComparator;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public final class TransmissionFragment extends CalcFragment {
    public ListView ratioList;
    public RecordAdapter listAdapter;
    public int selectedIndex;
    /**
     * Shift rpm and ratio of the last deleted row, read by the undo bar's message and its reset
     * listener; both are zero while no deletion can be undone.
     */
    public int deletedRpm;
    public double deletedRatio;
    public final ArrayList displayRows = new ArrayList();
    /**
     * Filled once in onCreate and never rebuilt afterwards, so applyBaselines always compares
     * against the list as it was when the fragment was created.
     */
    public final ArrayList savedRows = new ArrayList();
    public final ArrayList undoRows = new ArrayList();

    @Override
    public final void addExtraViews(LinearLayout linearLayout) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ArrayList items = new ArrayList();
            String[] presets = activity.getResources().getStringArray(R.array.transmissions_list);
            Intrinsics.checkNotNullExpressionValue(presets, "getStringArray(...)");
            Spinner spinner = new Spinner(activity);
            for (String str : presets) {
                // Each preset entry is comma-separated, and only its trimmed first field is shown
                // in the spinner.
                items.add(StringsKt.trim((CharSequence) (String) StringsKt.split((CharSequence) str, new String[]{","}, false, 0).toArray(new String[0])[0]).toString());
            }
            LinearLayout row = new LinearLayout(activity);
            TextView textView = new TextView(activity);
            ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, items);
            textView.setText(R.string.title_transmissions);
            textView.setPadding(30, 0, 0, 0);
            row.addView(textView);
            spinner.setAdapter(arrayAdapter);
            spinner.setDropDownWidth(AppUtils.dpToPx(activity, 320));
            spinner.setEnabled(this.unlocked);
            row.addView(spinner);
            linearLayout.addView(row);
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(activity, items, this, 1));
        }
        AppCompatActivity listActivity = (AppCompatActivity) getActivity();
        if (listActivity != null) {
            TextView label = new TextView(listActivity);
            label.setText(R.string.label_ratios);
            label.setPadding(30, 10, 10, 10);
            linearLayout.addView(label);
            ListView listView = new ListView(listActivity);
            this.ratioList = listView;
            // The width is MATCH_PARENT (-1) and the height starts at 1000 px; refreshRows then
            // refits the height to the rows.
            linearLayout.addView(listView, new AbsListView.LayoutParams(-1, 1000));
            RecordAdapter adapter = new RecordAdapter(listActivity, this.displayRows, 2);
            this.listAdapter = adapter;
            if (this.ratioList != null) {
                this.ratioList.setAdapter(adapter);
            }
            if (this.ratioList != null) {
                this.ratioList.setOnItemClickListener(new ItemClickDispatcher(21, this));
            }
            if (this.ratioList != null) {
                // Single-choice mode (1), so only one ratio row is highlighted at a time.
                this.ratioList.setChoiceMode(1);
            }
        }
        AppCompatActivity footerActivity = (AppCompatActivity) getActivity();
        if (footerActivity != null) {
            AppUtils.addFooterViews(footerActivity, linearLayout);
        }
        // Fills displayRows right away, so the list has rows before the first resume.
        refreshRows(0.0d);
    }

    @Override
    public final void resetInputs() {
        super.resetInputs();
        updateStatus(true);
        // The snapshot is taken before the defaults overwrite the shared list, which lets
        // undoChanges bring back the previous rows.
        snapshotRows();
        SharedState.regenMotor.applyDefaults();
        refreshRows(0.0d);
    }

    @Override
    public final String getReportHtml() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        String html = "<html><body><b>Transmission report</b><hr>".concat(getUsedCalcsHtml());
        if (activity != null) {
            html = FormulaUtil.join(html, SharedState.regenMotor.buildGearTableHtml(requireContext()));
            html = Formatter.join(html, getOutputLayout().getHtml());
            html = FormulaUtil.join(html, AppUtils.buildReport(activity, CalcMode.CALC_TRANSMISSION));
        }
        return Formatter.join(html, "</body></html>");
    }

    @Override
    public final void applyBaselines() {
        ArrayList baselines = this.baselines;
        this.inputStore.getClass();
        boolean matchesBaselines = EngineModel.matchesAllValues(baselines);
        // The rows match only when the counts are equal and every index has the same rpm and
        // ratio; with 3 saved rows and 4 shared rows this is false without any per-row check.
        boolean rowsMatch = ((ArrayList) SharedState.regenMotor.items).size() == this.savedRows.size();
        if (rowsMatch) {
            int size = this.savedRows.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    rowsMatch = true;
                    break;
                } else {
                    if (((ParamPair) this.savedRows.get(i)).teeth != SharedState.regenMotor.shiftRpmAt(i) || ((ParamPair) this.savedRows.get(i)).ratio != SharedState.regenMotor.ratioAt(i)) {
                        rowsMatch = false;
                        break;
                    }
                    i++;
                }
            }
        }
        // When nothing differs, a toast is shown and the method returns without snapshotting or
        // refreshing. Otherwise only the part that differs is restored.
        if (matchesBaselines && rowsMatch) {
            AppUtils.showToastFromResource(getView(), R.string.baselines_match);
            return;
        }
        if (!matchesBaselines) {
            super.applyBaselines();
        }
        if (!rowsMatch) {
            // The current rows are snapshotted before the reset, so the restore can itself be
            // undone.
            snapshotRows();
            updateStatus(true);
            SharedState.regenMotor.resetDefaults();
            int size2 = this.savedRows.size();
            for (int i2 = 0; i2 < size2; i2++) {
                SharedState.regenMotor.addShiftPoint(((ParamPair) this.savedRows.get(i2)).ratio, ((ParamPair) this.savedRows.get(i2)).teeth);
            }
        }
        refreshRows(0.0d);
    }

    @Override
    public final void undoChanges() {
        int size = this.undoRows.size();
        // The shared list is emptied and refilled in saved order; refreshRows then sorts it again.
        SharedState.regenMotor.resetDefaults();
        for (int i = 0; i < size; i++) {
            SharedState.regenMotor.addShiftPoint(((ParamPair) this.undoRows.get(i)).ratio, ((ParamPair) this.undoRows.get(i)).teeth);
        }
        refreshRows(0.0d);
        hideStatus();
    }

    public final void showEntryDialog(boolean editing) {
        ParamPair entry;
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        hideStatus();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.create_transmission_dialog, (ViewGroup) null);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.title_entry_dialog);
        builder.setView(dialogView);
        EditText editText = (EditText) dialogView.findViewById(R.id.ratioEdit);
        if (editing) {
            RecordAdapter adapter = this.listAdapter;
            int size = adapter != null ? ((ArrayList) adapter.items).size() : 0;
            int i = this.selectedIndex;
            // A selectedIndex at or beyond the adapter's size leaves the field blank instead of
            // reading out of range.
            if (size <= i) {
                entry = null;
            } else {
                RecordAdapter currentAdapter = this.listAdapter;
                entry = currentAdapter != null ? (ParamPair) ((ArrayList) currentAdapter.items).get(i) : null;
            }
            if (entry != null) {
                // Prefills the selected row's ratio with three decimals in the default locale, for
                // example 3.500.
                editText.setText(String.format(Locale.getDefault(), "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(entry.ratio)}, 1)));
            }
        }
        // Reading and saving the entered ratio is handled by InputDialogClickListener, which
        // receives the editing flag and the dialog view.
        builder.setPositiveButton(android.R.string.ok, new InputDialogClickListener(editText, this, editing, dialogView));
        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(9));
        builder.create().show();
    }

    public final void hideStatus() {
        View view = getView();
        View statusLayout = view != null ? view.findViewById(R.id.undo_bar) : null;
        if (statusLayout != null) {
            // Visibility 8 is GONE, so the hidden bar takes up no space.
            statusLayout.setVisibility(8);
        }
        // Zeroing these makes a later undo bar without a fresh deletion show no stale entry.
        this.deletedRpm = 0;
        this.deletedRatio = 0.0d;
    }

    public final void refreshRows(double rpm) {
        this.displayRows.clear();
        int size = ((ArrayList) SharedState.regenMotor.items).size();
        // The comparator stored with the shared list fixes the row order; ratioAt and shiftRpmAt
        // are read after sorting, so the indexes match the displayed order.
        Collections.sort((ArrayList) SharedState.regenMotor.items, (StintComparator) SharedState.regenMotor.extra);
        for (int i = 0; i < size; i++) {
            this.displayRows.add(new ParamPair(SharedState.regenMotor.ratioAt(i), SharedState.regenMotor.shiftRpmAt(i)));
            // The argument is compared with each row's ratio, and a row whose ratio equals it
            // becomes the selection; callers here pass 0.0, which normally keeps the current
            // selection.
            if (rpm == SharedState.regenMotor.ratioAt(i)) {
                this.selectedIndex = i;
            }
        }
        boolean first = true;
        if (size > 0) {
            // Clamps a selection left past the end, for example after a delete: with 3 rows and
            // selectedIndex 5 it becomes 2.
            if (size <= this.selectedIndex) {
                this.selectedIndex = size - 1;
            }
            ((ParamPair) this.displayRows.get(this.selectedIndex)).selected = true;
        }
        RecordAdapter adapter = this.listAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ListView listView = this.ratioList;
        if (listView != null) {
            AppUtils.fitListViewHeight(listView);
        }
        startTracking();
        View view = getView();
        if (view == null) {
            return;
        }
        // The graph container must exist in the fragment's layout; checkNotNull throws if it does
        // not.
        View graphView = view.findViewById(R.id.conversion_graphs);
        Intrinsics.checkNotNull(graphView);
        LinearLayout linearLayout = (LinearLayout) graphView;
        CalcMode calcMode = CalcMode.CALC_TRANSMISSION;
        // One graph is built for each setting that matches the transmission mode, and only the
        // first of them starts out visible.
        for (CalcSetting calcSetting : (ArrayList<CalcSetting>) SelectionHolder.items) {
            if (calcSetting.matches(calcMode)) {
                GraphState graphState = new GraphState(this);
                graphState.layout = linearLayout;
                graphState.setGraphType(calcSetting.kind);
                graphState.visible = first;
                graphState.restart();
                first = false;
            }
        }
    }

    public final void snapshotRows() {
        int size = ((ArrayList) SharedState.regenMotor.items).size();
        Collections.sort((ArrayList) SharedState.regenMotor.items, (StintComparator) SharedState.regenMotor.extra);
        this.undoRows.clear();
        for (int i = 0; i < size; i++) {
            this.undoRows.add(new ParamPair(SharedState.regenMotor.ratioAt(i), SharedState.regenMotor.shiftRpmAt(i)));
        }
    }

    public final void showStatus(EntryAction2 action) {
        View view = getView();
        if (view == null) {
            return;
        }
        TextView statusText = (TextView) Formatter.showAndFind(view, R.id.undo_bar, 0, R.id.undo_text);
        TextView undoButton = (TextView) view.findViewById(R.id.undo_button);
        if (action == EntryAction2.DELETE) {
            statusText.setText(String.format(Locale.getDefault(), "Entry for %.3f:1 deleted", Arrays.copyOf(new Object[]{Double.valueOf(this.deletedRatio)}, 1)));
            undoButton.setOnClickListener(new ResetClickListener(this, 0));
        } else {
            int ordinal = action.ordinal();
            // Chooses the message by ordinal: 1 gives default_transmission_applied, 2 gives
            // transmissions_list_cleared, and any other value gives label_transmissions. Reset
            // mode 1 is wired for all of them, unlike mode 0 for a single deletion.
            statusText.setText(ordinal != 1 ? ordinal != 2 ? R.string.label_transmissions : R.string.transmissions_list_cleared : R.string.default_transmission_applied);
            undoButton.setOnClickListener(new ResetClickListener(this, 1));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int size = ((ArrayList) SharedState.regenMotor.items).size();
        for (int i = 0; i < size; i++) {
            // Copies the shared list in its current order without sorting it, while applyBaselines
            // compares these rows index by index with the shared list.
            this.savedRows.add(new ParamPair(SharedState.regenMotor.ratioAt(i), SharedState.regenMotor.shiftRpmAt(i)));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.menu_add) {
            showEntryDialog(false);
        } else if (item.getItemId() == R.id.menu_delete) {
            // The previous undo state is cleared first, because the values of the row about to be
            // deleted are stored right after it.
            hideStatus();
            int i = this.selectedIndex;
            // Runs only for an index inside the shared list, so a delete with no rows or an index
            // of -1 does nothing.
            if (i > -1 && i < ((ArrayList) SharedState.regenMotor.items).size()) {
                this.deletedRpm = SharedState.regenMotor.shiftRpmAt(this.selectedIndex);
                this.deletedRatio = SharedState.regenMotor.ratioAt(this.selectedIndex);
                SharedState.regenMotor.deletePoint(getView(), this.selectedIndex);
                SharedState.initialized = true;
                refreshRows(0.0d);
                showStatus(EntryAction2.DELETE);
            }
        } else if (item.getItemId() == R.id.menu_clear) {
            if (((ArrayList) SharedState.regenMotor.items).size() > 0) {
                snapshotRows();
                SharedState.regenMotor.resetDefaults();
                // A clear keeps one row, ratio 1.0 at 5000 rpm, so the shared list never becomes
                // empty through this menu.
                SharedState.regenMotor.addShiftPoint(1.0d, 5000);
                SharedState.initialized = true;
                refreshRows(0.0d);
                showStatus(EntryAction2.CLEAR);
            }
        } else if (item.getItemId() == R.id.menu_edit) {
            showEntryDialog(true);
        } else if (item.getItemId() == R.id.menu_help) {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                mainActivity.openHelp("calculations/Transmission.html");
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final void onPause() {
        // The undo bar and the stored deletion are dropped whenever the fragment leaves the
        // screen.
        hideStatus();
        super.onPause();
    }

    @Override
    public final void onResume() {
        // The rows are rebuilt on resume from the shared list, which other screens can change
        // while this one is paused.
        refreshRows(0.0d);
        super.onResume();
    }
}
