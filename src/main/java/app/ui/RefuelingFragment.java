/*
 * Lists, edits and reports the fuel entries stored in the shared table SharedState.tractionMotor.
 * Each entry is shown as a BoostPoint: rpm holds the odometer, boost the volume, selected the
 * cost, index the date and note the note. onCreate copies the sorted table into originalEntries,
 * which is the target for Revert. refreshEntries re-sorts the table and rebuilds the displayed
 * list after each change. Delete, Clear, Defaults and Revert record what they replaced, then show
 * an undo bar. A module-enabled flag, read in onCreate and onResume, controls the add, edit,
 * delete and clear actions.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;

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

import app.core.AppConfig;
import app.dispatch.StintComparator;

import com.zalvalor.pro.DatePickerLayout;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public final class RefuelingFragment extends Fragment {
  public final String category = "Costs";
  /**
   * The rows the adapter displays. refreshEntries rebuilds this list from the shared table.
   */
  public final ArrayList entries = new ArrayList();
  /**
   * A copy of the table taken once, in onCreate. Revert compares the table against this copy and
   * restores it.
   */
  public final ArrayList originalEntries = new ArrayList();
  /**
   * A copy of the table taken just before a clear, a defaults reset or a revert replaces its
   * contents.
   */
  public final ArrayList sortedEntries = new ArrayList();
  public EntryAdapter adapter;
  public boolean isEditing;
  /**
   * The index of the row that edit and delete act on. refreshEntries keeps it at or below the last
   * row whenever the list is not empty.
   */
  public int selectedPosition;
  public boolean categoryEnabled;
  public boolean metricUnits;
  /**
   * The deleted* fields hold the fields of the row removed by the last delete, read before the
   * removal.
   */
  public double deletedOdometer;
  public double deletedVolume;
  public double deletedCost;
  public int deletedDate;
  public String deletedNote = "";
  /**
   * Holds the date to use for the entry dialog. It is refreshed from the selected row in
   * onCreateView and reset to today for each new entry.
   */
  public int selectedDate = AppUtils.currentDateAsInt();

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    this.rebuildLayout();
  }

  /**
   * If the module is locked, only the lock snackbar is shown. Otherwise the dialog opens for a new
   * entry, or, with edit set, for the selected row.
   */
  public final void showEntryDialog(boolean edit) {
    if (!this.categoryEnabled) {
      AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), this.category);
    } else {
      this.isEditing = edit;
      AppCompatActivity activity = (AppCompatActivity) getActivity();
      if (activity != null) {
        this.hideUndoBar();
        View dialogView =
            LayoutInflater.from(activity).inflate(R.layout.add_refuel_entry_dialog, (ViewGroup) null);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.add_refueling_entry);
        builder.setView(dialogView);
        // A new entry starts on today's date, the one the picker shows. The date is captured
        // before the dialog opens, so Save and Cancel both receive the value current at this moment.
        if (!edit) this.selectedDate = AppUtils.currentDateAsInt();
        int date = this.selectedDate;
        EditText distEdit = (EditText) dialogView.findViewById(R.id.dist_edit);
        EditText amountEdit = (EditText) dialogView.findViewById(R.id.amount_edit);
        EditText costEdit = (EditText) dialogView.findViewById(R.id.cost_edit);
        DatePickerLayout datePicker = (DatePickerLayout) dialogView.findViewById(R.id.date_picker);
        EditText noteEdit = (EditText) dialogView.findViewById(R.id.refuel_min_edit);
        this.metricUnits = AppUtils.isMeasureSwitchOn(activity);
        if (this.metricUnits) {
          ((TextView) dialogView.findViewById(R.id.dist_tv)).setText(R.string.miles);
          ((TextView) dialogView.findViewById(R.id.amount_tv)).setText(R.string.gallons);
        }

        // The picker starts on the selected entry's date when editing, and on today's date
        // otherwise. Its change listener is built with the method name dateChanged.
        datePicker.showDatePicker(edit ? this.selectedDate : AppUtils.currentDateAsInt(), false,
            new ValueChangeListener(1, this, RefuelingFragment.class, "dateChanged", "dateChanged(I)V", 1));
        if (edit) {
          EntryAdapter entryAdapter = this.adapter;
          if (entryAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
          }

          int size = entryAdapter.items.size();
          int position = this.selectedPosition;
          // Fields are prefilled only while the selected position is inside the adapter's list.
          // Otherwise the edit dialog opens blank.
          if (size > position) {
            EntryAdapter currentAdapter = this.adapter;
            if (currentAdapter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("adapter");
              throw null;
            }

            BoostPoint point = (BoostPoint) currentAdapter.items.get(position);
            // In metric mode the stored miles and gallons are scaled by 1.609344 and 3.7854118
            // before display. Example: 100 becomes 160.9344, shown as "161".
            distEdit.setText(String.format(Locale.getDefault(), "%.0f",
                Arrays.copyOf(new Object[]{Double.valueOf(point.rpm * (this.metricUnits ? 1.609344 : 1.0))}, 1)));
            amountEdit.setText(String.format(Locale.getDefault(), "%.2f",
                Arrays.copyOf(new Object[]{Double.valueOf(point.boost * (this.metricUnits ? 3.7854118 : 1.0))}, 1)));
            costEdit.setText(String.format(Locale.getDefault(), "%.2f",
                Arrays.copyOf(new Object[]{Double.valueOf(point.selected)}, 1)));
            noteEdit.setText(point.note);
          }
        }

        // Save receives the field views, the edit flag and the date captured above. Cancel
        // receives the same date.
        builder.setPositiveButton(R.string.save,
            new EntryDialogClickListener(distEdit, amountEdit, this, costEdit, noteEdit, edit, date, 1));
        builder.setNegativeButton(android.R.string.cancel, new ChoiceListener(this, date, 1));
        builder.create().show();
      }
    }
  }

  public final void rebuildLayout() {
    MainActivity activity = (MainActivity) getActivity();
    View view = getView();
    if (activity != null && view != null) {
      LinearLayout layout = (LinearLayout) view.findViewById(R.id.fragment_ll_main);
      layout.removeAllViews();
      AppUtils.addCategoryView(activity, layout, this.category);
      AppUtils.addVehicleHeader(activity, layout);
      AppUtils.addCalculatorLinks(activity, CalcMode.CALC_REFUELING, layout);
    }
  }

  /**
   * Sorts the shared table with its comparator and copies it into entries. The row whose odometer
   * equals selected becomes the selection. Every caller shown passes 0.0, so only a row with a
   * zero odometer is selected this way.
   */
  public final void refreshEntries(double selected) {
    ArrayList list = this.entries;
    list.clear();
    VehicleTable table = SharedState.tractionMotor;
    int size = ((ArrayList) table.items).size();
    Collections.sort((ArrayList) table.items, (StintComparator) table.extra);

    for (int i = 0; i < size; i++) {
      VehicleTable current = SharedState.tractionMotor;
      list.add(new BoostPoint(current.getOdometer(i), current.getVolume(i), current.getCost(i),
          current.getDate(i), current.getNote(i)));
      if (selected == current.getOdometer(i)) {
        this.selectedPosition = i;
      }
    }

    // Keeps the selection inside the list. Example: with 3 rows and position 5, the position
    // becomes 2. An empty list leaves the position as it is.
    if (size > 0 && size <= this.selectedPosition) {
      this.selectedPosition = size - 1;
    }

    BaseAdapter entryAdapter = this.adapter;
    if (entryAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    }
    entryAdapter.notifyDataSetChanged();
  }

  /**
   * Sorts the table and copies it into sortedEntries, replacing any earlier copy. This runs before
   * any action that wipes the table.
   */
  public final void snapshotEntries() {
    VehicleTable table = SharedState.tractionMotor;
    int size = ((ArrayList) table.items).size();
    Collections.sort((ArrayList) table.items, (StintComparator) table.extra);
    ArrayList snapshot = this.sortedEntries;
    snapshot.clear();

    for (int i = 0; i < size; i++) {
      VehicleTable current = SharedState.tractionMotor;
      snapshot.add(new BoostPoint(current.getOdometer(i), current.getVolume(i), current.getCost(i),
          current.getDate(i), current.getNote(i)));
    }
  }

  /**
   * Makes the undo bar visible (visibility 0). A delete shows the deleted odometer and gets undo
   * action 0. Every other mode gets action 1.
   */
  public final void showUndoMessage(ListAction2 mode) {
    View view = getView();
    if (view != null) {
      View undoBar = view.findViewById(R.id.undo_bar);
      undoBar.setVisibility(0);
      TextView messageView = (TextView) undoBar.findViewById(R.id.text_view);
      View undoAction = (TextView) view.findViewById(R.id.undo_action);
      if (mode == ListAction2.DELETE) {
        // Example: a deleted odometer of 1234.6 reads "Entry for 1235 deleted".
        messageView.setText(String.format(Locale.getDefault(), "Entry for %.0f deleted",
            Arrays.copyOf(new Object[]{Double.valueOf(this.deletedOdometer)}, 1)));
        undoAction.setOnClickListener(new ActionClickListener6(this, 0));
      } else {
        int ordinal = mode.ordinal();
        // The message depends on ListAction2 order: ordinal 1 reverted, 3 cleared, anything else
        // defaults restored. Reordering the enum changes the text.
        messageView.setText(ordinal != 1
            ? ordinal != 3 ? R.string.default_settings_restored : R.string.list_cleared
            : R.string.message_changes_reverted);
        undoAction.setOnClickListener(new ActionClickListener6(this, 1));
      }

    }
  }

  /**
   * Builds the report straight from the shared table, not from entries. An empty table gives only
   * a short "list is empty" line.
   */
  public final String buildReportHtml() {
    int size = ((ArrayList) SharedState.tractionMotor.items).size();
    String color = AppUtils.getThemeColorHex(getContext());
    StringBuilder builder = new StringBuilder("<html><body><b>Refueling report</b><hr>");
    if (size == 0) {
      String html = builder.append("<br>The list is empty.").toString();
      Intrinsics.checkNotNullExpressionValue(html, "toString(...)");
      return html;
    }

    builder.append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\"><tr bgcolor=\"" + color + "\"><td>Date</td><td>Mi</td><td>Km</td><td>Gal</td><td>Ltr</td><td>Cost</td><td>Note</td></tr>");
    for (int i = 0; i < size; i++) {
      // Odd-numbered rows use the theme color, the same color as the header, so rows alternate
      // shading starting after the header.
      if (i % 2 == 1) {
        builder.append("<tr bgcolor=\"" + color + "\">");
      } else {
        builder.append("<tr>");
      }

      Object[] values = new Object[7];
      VehicleTable table = SharedState.tractionMotor;
      double cost = table.getCost(i);
      double odometer = table.getOdometer(i);
      double volume = table.getVolume(i);
      values[0] = table.getFormattedDate(i);
      String note = table.getNote(i);
      Locale locale = Locale.getDefault();
      values[1] = odometer;
      // Each row shows the values both as stored and converted. Example: odometer 100 gives 160.9
      // km, and volume 10 gives 37.85 litres.
      values[2] = odometer * 1.609344;
      values[3] = volume;
      values[4] = volume * 3.7854118;
      values[5] = AppUtils.formatCurrency(cost);
      // The note is HTML-escaped before it goes into the table cell. A null note becomes the text
      // "null".
      values[6] = TextUtils.htmlEncode(String.valueOf(note));
      builder.append(String.format(locale,
          "<td>%s</td><td>%.1f</td><td>%.1f</td><td>%.2f</td><td>%.2f</td><td>%s</td><td>%s</td></tr>",
          Arrays.copyOf(values, 7)));
    }

    String html = builder.append("</table></body></html>").toString();
    Intrinsics.checkNotNullExpressionValue(html, "toString(...)");
    return html;
  }

  @Override
  public final void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    // The unit setting is read at attach and again when the entry dialog opens.
    this.metricUnits = AppUtils.isMeasureSwitchOn(context);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The module state is read before any menu can act. onResume reads it again.
    this.categoryEnabled = AppConfig.isModuleEnabled(this.category);
    this.setHasOptionsMenu(true);
    VehicleTable table = SharedState.tractionMotor;
    int size = ((ArrayList) table.items).size();
    // originalEntries is filled in sorted order here, so the Revert comparison and the table line
    // up by index once the table is sorted.
    Collections.sort((ArrayList) table.items, (StintComparator) table.extra);

    for (int i = 0; i < size; i++) {
      this.originalEntries.add(new BoostPoint(table.getOdometer(i), table.getVolume(i), table.getCost(i),
          table.getDate(i), table.getNote(i)));
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    MainActivity activity = (MainActivity) getActivity();
    View rootView = inflater.inflate(R.layout.fragment_refueling, container, false);
    ListView listView = (ListView) rootView.findViewById(R.id.listView);
    ArrayList list = this.entries;
    if (activity != null) {
      // The adapter is built only when an activity exists. Without one, and with no earlier
      // adapter, the check below throws.
      this.adapter = new EntryAdapter(activity, list, 1);
    }

    EntryAdapter entryAdapter = this.adapter;
    if (entryAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    }

    listView.setAdapter(entryAdapter);
    listView.setOnItemClickListener(new ItemClickDispatcher(5, this));
    listView.setChoiceMode(1);
    this.refreshEntries(0.0);
    if (activity != null) {
      activity.invalidateOptionsMenu();
    }

    // The dialog date follows the selected row, so an edit opened later starts on that row's date.
    if (this.selectedPosition < list.size()) {
      this.selectedDate = ((BoostPoint) list.get(this.selectedPosition)).index;
    }

    listView.setSelection(this.selectedPosition);
    return rootView;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    boolean rv = false;
    String category = this.category;
    switch (item.getItemId()) {
      case R.id.menu_add:
        this.showEntryDialog(false);
        rv = true;
        break;
      case R.id.menu_delete: {
        if (!this.categoryEnabled) {
          AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), category);
          return true;
        }

        this.hideUndoBar();
        VehicleTable table = SharedState.tractionMotor;
        int size = ((ArrayList) table.items).size();
        int position = this.selectedPosition;
        // The fields are read before deleteAt, because the removal shifts the rows after this
        // index.
        if (position > -1 && position < size) {
          this.deletedOdometer = table.getOdometer(position);
          this.deletedVolume = table.getVolume(this.selectedPosition);
          this.deletedCost = table.getCost(this.selectedPosition);
          this.deletedDate = table.getDate(this.selectedPosition);
          this.deletedNote = table.getNote(this.selectedPosition);
          table.deleteAt(this.selectedPosition);
          // Delete, clear and revert each set this shared flag after changing the table.
          SharedState.initialized = true;
          this.refreshEntries(0.0);
          this.showUndoMessage(ListAction2.DELETE);
        }

        return true;
      }
      case R.id.menu_clear: {
        if (!this.categoryEnabled) {
          AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), category);
          return true;
        }

        VehicleTable table = SharedState.tractionMotor;
        // An empty table is left alone, so no snapshot is taken and no undo bar appears.
        if (((ArrayList) table.items).size() > 0) {
          this.snapshotEntries();
          ((ArrayList) table.items).clear();
          SharedState.initialized = true;
          this.refreshEntries(0.0);
          this.showUndoMessage(ListAction2.CLEAR);
        }
        return true;
      }
      case R.id.menu_defaults:
        // The old list is copied before the reset replaces it. The message is shown before the
        // reset runs.
        this.snapshotEntries();
        this.showUndoMessage(ListAction2.DEFAULTS);
        SharedState.tractionMotor.resetDefaults();
        this.refreshEntries(0.0);
        return true;
      case R.id.menu_edit:
        this.showEntryDialog(true);
        rv = true;
        break;
      case R.id.menu_help: {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
          activity.openHelp("calculations/Refueling.html");
        }

        rv = true;
        break;
      }
      case R.id.menu_print: {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
          AppUtils.printHtml(activity, this.buildReportHtml());
        }

        rv = true;
        break;
      }
      case R.id.menu_report: {
        Context context = getActivity();
        if (context != null) {
          Intent intent = (new Intent(context, ReportActivity.class)).putExtra("html", this.buildReportHtml()).putExtra("title", "Refueling report");
          Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
          context.startActivity(intent);
        }

        rv = true;
        break;
      }
      case R.id.menu_revert: {
        int size = ((ArrayList) SharedState.tractionMotor.items).size();
        ArrayList original = this.originalEntries;
        // The entries count as changed if the sizes differ or if any pair differs within the
        // shorter length. Example: 3 original entries against 2 current entries is a change, even
        // when both of the first two pairs match.
        boolean changed = size != original.size();
        int originalSize = original.size();

        // compare the entries loaded at start with the current table
        for (int i = 0; i < originalSize && i < size; i++) {
          BoostPoint point = (BoostPoint) original.get(i);
          VehicleTable table = SharedState.tractionMotor;
          if (point.rpm != table.getOdometer(i) || point.boost != table.getVolume(i)
              || point.selected != table.getCost(i) || point.index != table.getDate(i)
              || !Intrinsics.areEqual(point.note, table.getNote(i))) {
            changed = true;
          }
        }

        if (!changed) {
          AppUtils.showToastFromResource(getView(), R.string.entries_not_changed);
        } else {
          this.snapshotEntries();
          this.showUndoMessage(ListAction2.REVERT);
          ((ArrayList) SharedState.tractionMotor.items).clear();
          int count = original.size();
          for (int i = 0; i < count; i++) {
            BoostPoint point = (BoostPoint) original.get(i);
            SharedState.tractionMotor.addFuelEntry(point.rpm, point.boost, point.selected, point.index, point.note);
          }

          this.refreshEntries(0.0);
        }

        return true;
      }
    }

    return rv;
  }

  @Override
  public final void onResume() {
    // Picks up module-state changes made while the fragment was off screen, then rebuilds the
    // header and the list.
    this.categoryEnabled = AppConfig.isModuleEnabled(this.category);
    this.rebuildLayout();
    this.refreshEntries(0.0);
    super.onResume();
  }

  @Override
  public final void onPause() {
    // The undo bar is hidden on pause, so it doesn't stay up when the fragment returns.
    this.hideUndoBar();
    super.onPause();
  }

  public final void hideUndoBar() {
    View view = getView();
    View undoBar = null;
    if (view != null) {
      undoBar = view.findViewById(R.id.undo_bar);
    }

    if (undoBar != null) {
      // Visibility 8 removes the bar from the layout, not just from view.
      undoBar.setVisibility(8);
    }

  }
}
