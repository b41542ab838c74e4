/*
 * Lists the numbers held in SharedState.reverseMotor, computes summary statistics for them and
 * draws the graphs set for the statistics calculator. The menu offers add, delete, clear, revert,
 * defaults, print, report and help. Every read sorts the table's items with its own comparator
 * first, so list rows, selectedIndex and getValue(i) all refer to sorted order. refreshStatistics
 * is the central redraw. Before replacing data, snapshotValues copies the current values into
 * sortedValues, and showActionMessage then shows a note with an undo link. Add, delete and clear
 * are refused with a snackbar while the Reference module is disabled.
 */
package app.ui;

import app.text.Interpolator;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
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
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public final class StatisticsFragment
    extends Fragment {
  public RecordAdapter adapter;
  /**
   * Row index in sorted order. refreshStatistics clamps it to the last row when the list shrinks.
   */
  public int selectedIndex;
  /**
   * Value of the last deleted row, kept for the "Deleted" message.
   */
  public double deletedValue;
  public boolean referenceEnabled;
  /**
   * Backing list of the adapter. It is cleared and refilled in place, so the adapter keeps the
   * same reference.
   */
  public final ArrayList<SavedValue> inputValues = new ArrayList();
  /**
   * Values captured once in onCreate and used by the revert action to restore them.
   */
  public final ArrayList<SavedValue> originalValues = new ArrayList();
  /**
   * Serves both as the module name checked in AppConfig and as the category label in the header.
   */
  public final String referenceKey = "Reference";
  /**
   * Copy of the values taken just before a clear, revert, defaults or delete-free replacement,
   * filled by snapshotValues.
   */
  public final ArrayList<SavedValue> sortedValues = new ArrayList();

  public final void hideEmptyNote() {
    View view = getView();
    View emptyNote = null;
    if (view != null) {
      emptyNote = view.findViewById(R.id.emptyNote);
    }
    if (emptyNote != null) {
      // 8 is View.GONE, so the note also gives up its layout space.
      emptyNote.setVisibility(8);
    }
  }

  public final void populateReport() {
    MainActivity hostActivity = (MainActivity) getActivity();
    View view = getView();
    if (hostActivity != null && view != null) {
      LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.inputLayout);
      // The header area is cleared first because both onViewCreated and onResume call this method,
      // and each call would otherwise add a second header.
      linearLayout.removeAllViews();
      AppUtils.addCategoryView(hostActivity, linearLayout, this.referenceKey);
      AppUtils.addVehicleHeader(hostActivity, linearLayout);
      AppUtils.addCalculatorLinks(hostActivity, CalcMode.CALC_REF_STATISTICS, linearLayout);
    }
  }

  @Override // androidx.fragment.app.Fragment
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.referenceEnabled = AppConfig.isModuleEnabled(this.referenceKey);
    setHasOptionsMenu(true);
    VehicleTable reverseMotor = SharedState.reverseMotor;
    int recordCount = ((ArrayList) reverseMotor.items).size();
    // Sorting comes before reading, so originalValues is captured in the same order the list later
    // shows.
    Collections.sort((ArrayList) reverseMotor.items, (StintComparator) reverseMotor.extra);
    for (int i = 0; i < recordCount; i++) {
      this.originalValues.add(new SavedValue(SharedState.reverseMotor.getValue(i)));
    }
  }

  @Override // androidx.fragment.app.Fragment
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    MainActivity hostActivity = (MainActivity) getActivity();
    View rootView = inflater.inflate(R.layout.statistics, container, false);
    ListView listView = rootView.findViewById(R.id.listView);
    if (hostActivity != null) {
      // The adapter shows inputValues. Without a host activity it is never assigned, and the check
      // below throws an UninitializedPropertyAccessException.
      this.adapter = new RecordAdapter(hostActivity, this.inputValues, 6);
    }
    RecordAdapter recordAdapter = this.adapter;
    if (recordAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    }
    listView.setAdapter(recordAdapter);
    listView.setOnItemClickListener(new ItemClickDispatcher(18, this));
    // Mode 1 is CHOICE_MODE_SINGLE.
    listView.setChoiceMode(1);
    // getView() is still null while onCreateView runs, so this call fills only the list data. The
    // statistics output and graphs are drawn by the refresh in onResume.
    refreshStatistics();
    if (hostActivity != null) {
      hostActivity.invalidateOptionsMenu();
    }
    listView.setSelection(this.selectedIndex);
    return rootView;
  }

  @Override // androidx.fragment.app.Fragment
  public final void onResume() {
    // The module state is re-read on each resume so a change made elsewhere takes effect before
    // the header and data are rebuilt.
    this.referenceEnabled = AppConfig.isModuleEnabled(this.referenceKey);
    populateReport();
    refreshStatistics();
    super.onResume();
  }

  @Override // androidx.fragment.app.Fragment
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    populateReport();
  }

  public final void refreshStatistics() {
    ArrayList<SavedValue> values = this.inputValues;
    // Clearing in place keeps the adapter's reference valid for notifyDataSetChanged.
    values.clear();
    VehicleTable reverseMotor = SharedState.reverseMotor;
    int recordCount = ((ArrayList) reverseMotor.items).size();
    View view = getView();
    Collections.sort((ArrayList) reverseMotor.items, (StintComparator) reverseMotor.extra);
    for (int i = 0; i < recordCount; i++) {
      values.add(new SavedValue(SharedState.reverseMotor.getValue(i)));
    }
    boolean first = true;
    if (recordCount > 0) {
      // Clamps a stale selection, e.g. 5 values with selectedIndex 7 becomes 4. With no values
      // nothing is flagged and the index is left as it is.
      if (recordCount <= this.selectedIndex) {
        this.selectedIndex = recordCount - 1;
      }
      ((SavedValue) values.get(this.selectedIndex)).flagged = true;
    }
    RecordAdapter recordAdapter = this.adapter;
    if (recordAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    }
    recordAdapter.notifyDataSetChanged();
    View outputView = getView();
    if (outputView != null) {
      OutputLayout outputLayout = (OutputLayout) outputView.findViewById(R.id.outputLayout);
      Statistics statistics = new Statistics();
      int valueCount = ((ArrayList) SharedState.reverseMotor.items).size();
      // Samples are taken in sorted order straight from the table, the same data just copied into
      // values.
      double[] samples = new double[valueCount];
      for (int i = 0; i < valueCount; i++) {
        samples[i] = SharedState.reverseMotor.getValue(i);
      }
      statistics.computeStatistics(samples);
      outputLayout.reset();
      // With no values the output shows only the two hint lines, with no figures.
      if (values.size() == 0) {
        outputLayout.appendHtml("No values have been defined.");
        outputLayout.appendHtml("Please add some values to see statistics.");
      } else {
        // Skewness and kurtosis are formatted first so their lines can be left out when
        // AppUtils.formatNumber returns "Not a number".
        String skewnessText = AppUtils.formatNumber(statistics.skewness, 8, false);
        String kurtosisText = AppUtils.formatNumber(statistics.kurtosis, 8, false);
        outputLayout.setBreaks(false);
        Locale locale = Locale.getDefault();
        Interpolator.logFormatted(new Object[]{Integer.valueOf(values.size())}, 1, locale, "Count: %d", outputLayout);
        outputLayout.appendHtml("Average: " + AppUtils.formatNumber(statistics.mean, 8, false));
        outputLayout.appendHtml("Median: " + AppUtils.formatNumber(statistics.median, 8, false));
        outputLayout.appendHtml("Minimum: " + AppUtils.formatNumber(statistics.min, 8, false));
        outputLayout.appendHtml("Maximum: " + AppUtils.formatNumber(statistics.max, 8, false));
        outputLayout.appendHtml("Range: " + AppUtils.formatNumber(statistics.range, 8, false));
        outputLayout.appendHtml("Sum: " + AppUtils.formatNumber(statistics.sum, 8, false));
        outputLayout.appendHtml("Sum of squares: " + AppUtils.formatNumber(statistics.sumOfSquares, 8, false));
        outputLayout.appendHtml("Deviation: " + AppUtils.formatNumber(statistics.deviation, 8, false));
        outputLayout.appendHtml("Population deviation: " + AppUtils.formatNumber(statistics.stdDev, 8, false));
        outputLayout.appendHtml("Variance: " + AppUtils.formatNumber(statistics.variance, 8, false));
        outputLayout.appendHtml("Product: " + AppUtils.formatNumber(statistics.product, 8, false));
        if (!Intrinsics.areEqual(skewnessText, "Not a number")) {
          outputLayout.appendHtml("Skewness: " + skewnessText);
        }
        if (!Intrinsics.areEqual(kurtosisText, "Not a number")) {
          outputLayout.appendHtml("Kurtosis: " + kurtosisText);
        }
      }
    }
    if (view != null) {
      View listView = view.findViewById(R.id.listView);
      Intrinsics.checkNotNullExpressionValue(listView, "findViewById(...)");
      AppUtils.fitListViewHeight((ListView) listView);
      LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.graphLayout);
      Intrinsics.checkNotNull(linearLayout);
      CalcMode calcMode = CalcMode.CALC_REF_STATISTICS;
      // Each stored CalcSetting that matches the statistics mode gets a new GraphState in
      // graphLayout, using the setting's kind as the graph type.
      for (CalcSetting graphEntry : (ArrayList<CalcSetting>) SelectionHolder.items) {
        if (graphEntry.matches(calcMode)) {
          GraphState graphPanel = new GraphState(this);
          graphPanel.layout = linearLayout;
          graphPanel.setGraphType(graphEntry.kind);
          // only the first matching graph is marked as the leading one
          graphPanel.visible = first;
          graphPanel.restart();
          first = false;
        }
      }
    }
    // The note is hidden after each redraw. Delete and clear call showActionMessage only after
    // their refresh.
    hideEmptyNote();
  }

  /**
   * A delete shows the deleted value and gives the undo link mode 0. Any other action picks its
   * text by ordinal, with 1 giving vehicle_not_supported, 2 giving vehicle_not_set and everything
   * else values_reset, and gives the link mode 1. Nothing happens without a view.
   */
  public final void showActionMessage(EntryAction action) {
    View view = getView();
    if (view == null) {
      return;
    }
    TextView textView = (TextView) Interpolator.findTextView(view, R.id.emptyNote, 0, R.id.noteMessage);
    View undoLink = (TextView) view.findViewById(R.id.undoLink);
    if (action == EntryAction.DELETE) {
      textView.setText(String.format(Locale.getDefault(), "Deleted %s", Arrays.copyOf(new Object[]{AppUtils.formatNumber(this.deletedValue, -1, false)}, 1)));
      undoLink.setOnClickListener(new HistoryClickListener(this, 0));
    } else {
      int ordinal = action.ordinal();
      textView.setText(ordinal != 1 ? ordinal != 2 ? R.string.values_reset : R.string.vehicle_not_set : R.string.vehicle_not_supported);
      undoLink.setOnClickListener(new HistoryClickListener(this, 1));
    }
  }

  /**
   * Lists inputValues as they stood at the last refresh, then the text of each output line, then
   * the calculator section from AppUtils.buildReport. Without a view the output part is empty, and
   * without an activity the calculator section is left out.
   */
  public final String buildReportHtml() {
    StringBuilder sb = new StringBuilder("Inputs:<br>");
    for (SavedValue item : this.inputValues) {
      sb.append(item.value);
      sb.append("<br>");
    }
    String inputsText = sb.toString();
    Intrinsics.checkNotNullExpressionValue(inputsText, "toString(...)");
    String header = "<html><body><b>Statistics report</b><hr>".concat(inputsText);
    View view = getView();
    String outputText;
    if (view == null) {
      outputText = "";
    } else {
      StringBuilder sb2 = new StringBuilder("<hr>");
      ViewGroup outputLayout = (LinearLayout) view.findViewById(R.id.outputLayout);
      int childCount = outputLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = outputLayout.getChildAt(i);
        // Only TextView children are copied. Any other view type in the output layout is skipped.
        if (child instanceof TextView) {
          sb2.append(((TextView) child).getText());
          sb2.append("<br>");
        }
      }
      outputText = sb2.toString();
      Intrinsics.checkNotNullExpressionValue(outputText, "toString(...)");
    }
    String report = header + outputText;
    AppCompatActivity host = (AppCompatActivity) getActivity();
    if (host != null) {
      report = report + AppUtils.buildReport(host, CalcMode.CALC_REF_STATISTICS);
    }
    return report + "</body></html>";
  }

  /**
   * Sorts first so the snapshot matches list order, then replaces sortedValues entirely.
   */
  public final void snapshotValues() {
    VehicleTable reverseMotor = SharedState.reverseMotor;
    int recordCount = ((ArrayList) reverseMotor.items).size();
    Collections.sort((ArrayList) reverseMotor.items, (StintComparator) reverseMotor.extra);
    this.sortedValues.clear();
    for (int i = 0; i < recordCount; i++) {
      this.sortedValues.add(new SavedValue(SharedState.reverseMotor.getValue(i)));
    }
  }

  @Override // androidx.fragment.app.Fragment
  public final boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    int itemId = item.getItemId();
    String key = this.referenceKey;
    boolean handled = true;
    if (itemId == R.id.menu_add) {
      if (!this.referenceEnabled) {
        AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), key);
      } else {
        AppCompatActivity host = (AppCompatActivity) getActivity();
        if (host != null) {
          View dialogView = LayoutInflater.from(host).inflate(R.layout.dialog_add_value, null);
          MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host);
          builder.setTitle(R.string.add_value_title);
          builder.setMessage(R.string.add_value_message);
          builder.setView(dialogView);
          EditText valueText = (EditText) dialogView.findViewById(R.id.valueInput);
          // Accepts only digits, minus, space and the locale's decimal separator, so "1,5" can be
          // typed where the comma is the separator.
          valueText.setKeyListener(DigitsKeyListener.getInstance("0123456789- "
              + DecimalFormatSymbols.getInstance().getDecimalSeparator()));
          builder.setPositiveButton(android.R.string.ok, new CodeConfirmListener(valueText, this));
          builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(7));
          builder.create().show();
        }
      }
    } else if (itemId == R.id.menu_delete) {
      if (!this.referenceEnabled) {
        AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), key);
      } else {
        // The note is hidden before the delete and shown again with the new text once the list is
        // redrawn.
        hideEmptyNote();
        VehicleTable reverseMotor = SharedState.reverseMotor;
        int recordCount = ((ArrayList) reverseMotor.items).size();
        int index = this.selectedIndex;
        if (index > -1 && index < recordCount) {
          // The value is read before removal so the message can show it, e.g. "Deleted 2.5".
          this.deletedValue = reverseMotor.getValue(index);
          int deleteIndex = this.selectedIndex;
          ArrayList entries = (ArrayList) reverseMotor.items;
          if (deleteIndex >= 0 && deleteIndex < entries.size()) {
            entries.remove(deleteIndex);
          } else {
            Interpolator.logMismatch("Unexpected index ", deleteIndex, " size ", entries.size(), "Statistics.delete");
          }
          // Marks the shared data as changed, as the maintenance editor does after storing a task.
          SharedState.initialized = true;
          refreshStatistics();
          showActionMessage(EntryAction.DELETE);
        }
      }
    } else if (itemId == R.id.menu_clear) {
      if (!this.referenceEnabled) {
        AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), key);
      } else {
        VehicleTable reverseMotor = SharedState.reverseMotor;
        // Clearing an empty table does nothing and shows no message. Otherwise the snapshot is
        // taken before the data is cleared.
        if (((ArrayList) reverseMotor.items).size() > 0) {
          snapshotValues();
          ((ArrayList) reverseMotor.items).clear();
          SharedState.initialized = true;
          refreshStatistics();
          showActionMessage(EntryAction.CLEAR);
        }
      }
    } else if (itemId == R.id.menu_print) {
      AppCompatActivity host = (AppCompatActivity) getActivity();
      if (host != null) {
        AppUtils.printHtml(host, buildReportHtml());
      }
    } else if (itemId == R.id.menu_report) {
      Context context = getActivity();
      if (context != null) {
        Intent intent = new Intent(context, ReportActivity.class).putExtra("html", buildReportHtml())
            .putExtra("title", "Statistics report");
        Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
        context.startActivity(intent);
      }
    } else if (itemId == R.id.menu_revert) {
      int recordCount = ((ArrayList) SharedState.reverseMotor.items).size();
      ArrayList<SavedValue> original = this.originalValues;
      // Counts as changed when the sizes differ or any shared position holds a different value.
      // Original [1, 2, 3] against [1, 5, 3] differs at index 1, and against [1, 2] it differs by
      // size.
      boolean changed = recordCount != original.size();
      int originalCount = original.size();
      for (int i = 0; i < originalCount && i < recordCount; i++) {
        if (((SavedValue) original.get(i)).value != SharedState.reverseMotor.getValue(i)) {
          changed = true;
        }
      }
      // With no difference only a toast is shown and nothing is snapshotted.
      if (!changed) {
        AppUtils.showToastFromResource(getView(), R.string.default_num);
      } else {
        snapshotValues();
        ((ArrayList) SharedState.reverseMotor.items).clear();
        int restoreCount = original.size();
        for (int i = 0; i < restoreCount; i++) {
          SharedState.reverseMotor.addValue(((SavedValue) original.get(i)).value);
        }
        refreshStatistics();
        showActionMessage(EntryAction.REVERT);
      }
    } else if (itemId == R.id.menu_defaults) {
      // No module check here, unlike add, delete and clear: the table is replaced by 1.0, 2.0 and
      // 3.0 after a snapshot.
      snapshotValues();
      VehicleTable reverseMotor = SharedState.reverseMotor;
      ((ArrayList) reverseMotor.items).clear();
      reverseMotor.addValue(1.0);
      reverseMotor.addValue(2.0);
      reverseMotor.addValue(3.0);
      refreshStatistics();
      showActionMessage(EntryAction.DEFAULTS);
    } else if (itemId == R.id.menu_help) {
      MainActivity hostActivity = (MainActivity) getActivity();
      if (hostActivity != null) {
        hostActivity.openHelp("calculations/Statistics.html");
      }
    } else {
      // Unknown items return false so the host can handle them.
      handled = false;
    }
    return handled;
  }
}
