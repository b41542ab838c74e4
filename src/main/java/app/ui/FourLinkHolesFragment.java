/*
 * Lists and edits four-link hole positions one hole type at a time. Each position is a typed x and
 * y row in the shared table SharedState.auxMotor. The radio group picks holeType, and
 * refreshPanels copies that type's rows into entries for the adapter, then rebuilds the graph
 * panels. Menu actions change the shared table directly: delete, clear, load defaults, and revert
 * to the snapshot taken in onCreate. Clear, revert and defaults first copy the table into
 * undoEntries. Afterwards showActionMessage reveals a message whose button listener receives this
 * fragment. The adapter must exist before refreshPanels runs, because that method notifies it
 * unconditionally.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;
import app.core.AppConfig;

import java.util.ArrayList;
import java.util.Locale;

public final class FourLinkHolesFragment extends androidx.fragment.app.Fragment {
  /**
   * Rows of the current holeType, in table order. refreshPanels clears and refills this same list,
   * so the adapter built over it in onCreateView sees every rebuild.
   */
  public final ArrayList entries = new ArrayList();
  /**
   * Copy of the shared table taken once in onCreate. Revert compares the table against it and,
   * when they differ, rebuilds the table from it in this order.
   */
  public final ArrayList originalEntries = new ArrayList();
  /**
   * Copy of the whole table taken just before clear, revert or defaults change it. Each backup
   * clears it first, so it holds only the latest state.
   */
  public final ArrayList undoEntries = new ArrayList();
  public StatsAdapter adapter;
  /**
   * Set in onAttach from the measure switch. When true, the edit dialog shows stored values
   * multiplied by 25.4.
   */
  public boolean imperial;
  public final String category = "Suspension";
  /**
   * Re-read in onCreate and onResume. When false, add, edit, delete and clear show the module lock
   * snackbar instead of acting.
   */
  public boolean purchased;
  /**
   * Hole type being shown, 0 to 3. It matches the radio button index, the label arrays and the
   * type stored in each table row.
   */
  public int holeType;
  /**
   * Type of the entry just deleted, or -1 when no deletion is pending. showActionMessage indexes
   * its labels with it, so it must be 0 to 3 before a DELETE message.
   */
  public int editedType = -1;
  /**
   * Position within entries, not within the shared table. refreshPanels clamps it to the last
   * entry and marks that entry selected.
   */
  public int selectedIndex;
  public double savedX, savedY;

  /**
   * Refreshes the header, then builds the hole type selector as four radio buttons in a vertical
   * group. The selector replaces whatever motorValues held, so recreating the view does not stack
   * selectors.
   */
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    updateHeader();
    AppCompatActivity host = (AppCompatActivity) getActivity();
    if (host == null) return;
    View rootView = getView();
    if (rootView == null) return;
    LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.motorValues);
    LinearLayout llHoles = new LinearLayout(host);
    RadioGroup radioGroup = new RadioGroup(host);
    RadioButton[] radioButton = new RadioButton[4];
    int idx;
    for (idx = 0; idx < 4; idx++) {
      radioButton[idx] = new RadioButton(host);
    }
    String[] options = new String[]{
            "Upper rear (axle)",
            "Upper front (chassis)",
            "Lower rear (axle)",
            "Lower front (chassis)",
    };

    // Orientation 1 is LinearLayout.VERTICAL, which stacks the four options.
    radioGroup.setOrientation(1);
    // The listener is attached before any button is checked. Checking the holeType button below
    // therefore also reports a change to it during setup.
    radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
    for (idx = 0; idx < 4; idx++) {
      radioGroup.addView(radioButton[idx]);
      // Ids 600 to 603 follow the button index, so a checked id maps back to its index; for
      // example, 602 is index 2, lower rear.
      radioButton[idx].setId(idx + 600);
      // Only the button matching holeType starts checked. A holeType outside 0 to 3 leaves all
      // four unchecked.
      radioButton[idx].setChecked(holeType == idx);
      radioButton[idx].setText(options[idx]);
    }

    llHoles.addView(radioGroup);
    linearLayout.removeAllViews();
    linearLayout.addView(llHoles);
  }

  /**
   * Reveals the message bar after a change and wires its action button with a listener that is
   * told the kind of change. A delete passes mode 0 and names the hole type from editedType. Every
   * other action passes mode 1 and uses a string resource chosen by ordinal.
   */
  public final void showActionMessage(EntryAction action) {
    View currentView = getView();
    if (currentView == null) return;
    TextView messageText = (TextView) Formatter.revealAndFind(currentView, R.id.actionLayout, 0, R.id.actionMsg);
    TextView snackbarAction = (TextView) currentView.findViewById(R.id.snackbar_action);
    String[] spinnerData = {
            "upper rear",
            "upper front",
            "lower rear",
            "lower front",
    };

    // editedType must already hold 0 to 3, or the label lookup throws. The delete menu branch sets
    // it before calling here.
    if (action == EntryAction.DELETE) {
      messageText.setText("Entry for " + spinnerData[editedType] + " deleted.");
      snackbarAction.setOnClickListener(new ActionClickListener4(this, 0));
    } else {
      int resId;
      // Ordinals 1 and 2 each pick their own string resource; any other non-delete action falls to
      // the default.
      switch (action.ordinal()) {
        case 1 -> resId = 2131886415;
        case 2 -> resId = 2131886186;
        default -> resId = 2131886156;
      }

      messageText.setText(resId);
      snackbarAction.setOnClickListener(new ActionClickListener4(this, 1));
    }
  }

  /**
   * Opens the add or edit dialog for one hole, or shows the lock snackbar when the module is not
   * purchased. SaveEntryListener receives both fields, the mode and the unscaled original values,
   * and runs when OK is pressed.
   */
  public final void showEntryDialog(boolean isEdit) {
    if (!purchased) {
      AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), category);
      return;
    }

    AppCompatActivity host = (AppCompatActivity) getActivity();
    if (host == null) return;

    // Clearing the pending delete state and hiding the message bar first keeps an old message from
    // lingering while the dialog is open.
    resetSelection();
    View dialogLayout = LayoutInflater.from(host).inflate(R.layout.edit_value, null);
    MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(host);
    dialog.setTitle(2131886214);
    dialog.setView(dialogLayout);
    EditText valEdit = (EditText) dialogLayout.findViewById(R.id.edVal1);
    EditText yEdit = (EditText) dialogLayout.findViewById(R.id.edVal2);

    // Update labels for UI unit preference
    if (imperial) {
      ((TextView) dialogLayout.findViewById(R.id.tv2)).setText(2131886468);
      ((TextView) dialogLayout.findViewById(R.id.tv3)).setText(2131886470);
    }
    double initialX = 0;
    double initialY = 0;
    // If selectedIndex is past the end of the adapter items, the fields stay empty and the
    // originals stay 0, just as for an add.
    if (isEdit) {
      if (adapter.items.size() > selectedIndex) {
        AxisPoint entry = (AxisPoint) adapter.items.get(selectedIndex);
        initialX = entry.x;
        // Formatted with three decimals in the default locale, so the separator may be a comma.
        // For example, a stored 1.5 shows as 38.100 when imperial is set and as 1.500 otherwise.
        String xText = String.format(Locale.getDefault(), "%.3f", (imperial ? 25.4 : 1.0D) * initialX);
        valEdit.setText(xText);
        initialY = entry.y;
        String yText = String.format(Locale.getDefault(), "%.3f", (imperial ? 25.4 : 1.0D) * initialY);
        yEdit.setText(yText);
      }
    }

    dialog.setPositiveButton(android.R.string.ok, new SaveEntryListener(valEdit, yEdit, (FourLinkHolesFragment) this, isEdit, initialX, initialY));
    dialog.setNegativeButton(android.R.string.cancel, new CancelClickListener(4));
    dialog.create().show();
  }

  /**
   * Rebuilds the header strip on each call: category view, vehicle header and this calculator's
   * links. The old children are removed first, so repeated calls do not duplicate them.
   */
  public final void updateHeader() {
    MainActivity activity = (MainActivity) getActivity();
    if (activity == null) return;
    View rootView = getView();
    if (rootView == null) return;
    LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.catLayout);
    linearLayout.removeAllViews();
    AppUtils.addCategoryView(activity, linearLayout, category);
    AppUtils.addVehicleHeader(activity, linearLayout);
    AppUtils.addCalculatorLinks(activity, CalcMode.CALC_FOURLINKHOLES, linearLayout);
  }

  /**
   * Hides the message bar if the view exists and drops the pending delete state, with saved values
   * back to zero and editedType back to -1. Called before a delete, before opening the dialog, and
   * on pause.
   */
  public final void resetSelection() {
    View lRemove;
    View rootView = getView();
    if (rootView != null) {
      lRemove = rootView.findViewById(R.id.actionLayout);
    } else {
      lRemove = null;
    }

    if (lRemove != null) {
      lRemove.setVisibility(View.GONE);
    }

    savedY = 0.0D;
    savedX = 0.0D;
    editedType = -1;
  }

  /**
   * Rebuilds entries for the current holeType, selects an entry, refreshes the list, then rebuilds
   * the graphs. Passing a row's x and y moves the selection to that row if it has this type.
   * Callers here pass 0 and 0, which keeps the old index unless a hole sits exactly at 0, 0.
   */
  public final void refreshPanels(double xValue, double yValue) {
    ArrayList data = entries;
    data.clear();
    int motorSize = ((ArrayList) SharedState.auxMotor.items).size();

    SharedState.auxMotor.addDefaultShiftPoints();

    // Example: rows with types 0, 1, 0 and holeType 0 give two entries. If the third row matches
    // xValue and yValue, selectedIndex becomes 1, its position in entries.
    for (int i = 0; i < motorSize; i++) {
      VehicleTable tbl = SharedState.auxMotor;
      if (holeType == tbl.getMotorType(i)) {
        // Each pass creates new AxisPoint objects, so the old list's selected flags are discarded
        // with it.
        AxisPoint entry = new AxisPoint(tbl.getMotorType(i), tbl.getAmount(i), tbl.getPrice(i));
        data.add(entry);
        if (xValue == tbl.getAmount(i) && yValue == tbl.getPrice(i)) {
          selectedIndex = data.size() - 1;
        }
      }
    }

    int dataSize = data.size();
    // With no rows of this type, nothing is marked and selectedIndex is left unchanged.
    if (dataSize > 0) {
      // Clamps an index left past the end down to the new last position. For example, 3 becomes 2
      // after the last of four entries is deleted.
      if (dataSize <= selectedIndex) {
        selectedIndex = dataSize - 1;
      }

      ((AxisPoint) data.get(selectedIndex)).selected = true;
    }

    ((BaseAdapter) adapter).notifyDataSetChanged();
    View rootView = getView();
    // During onCreateView the view is not attached yet, so this returns before sizing the list and
    // building graphs. onResume calls again once the view exists.
    if (rootView == null) return;
    ListView listView = (ListView) rootView.findViewById(R.id.lvRPM_HP);
    AppUtils.fitListViewHeight(listView);
    LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.chartLayout);

    boolean firstGraph = true;

    // One GraphState is started for each setting of this calculator, each given chartLayout. Only
    // the first is made visible.
    for (CalcSetting setting : (ArrayList<CalcSetting>) SelectionHolder.items) {
      if (!setting.matches(CalcMode.CALC_FOURLINKHOLES)) continue;
      GraphState graphInit = new GraphState((FourLinkHolesFragment) this);
      graphInit.layout = linearLayout;
      graphInit.setGraphType(setting.kind);
      graphInit.visible = firstGraph;
      graphInit.restart();
      firstGraph = false;
    }
  }

  /**
   * Builds the printable HTML. For each hole type in label order it lists every table row of that
   * type, then appends the shared report section. Scanning the whole table once per type groups
   * rows by type whatever their table order.
   */
  public final String buildFourLinkReport() {
    String[] holeLabels = new String[]{
            "Upper rear holes",
            "Upper front holes",
            "Lower rear holes",
            "Lower front holes",
    };

    StringBuilder sb = new StringBuilder();
    sb.append("<html>");
    sb.append("<body>");
    sb.append("<b>Four link holes report</b>");
    sb.append("<hr>");

    int motorSize = ((ArrayList) SharedState.auxMotor.items).size();

    for (int k = 0; k < 4; k++) {
      sb.append("<p>").append(holeLabels[k]).append("</p>");

      for (int j = 0; j < motorSize; j++) {
        VehicleTable tableMotor = SharedState.auxMotor;
        if (tableMotor.getMotorType(j) == k) {
          double xVal = tableMotor.getAmount(j);
          double yVal = tableMotor.getPrice(j);
          // The report treats stored values as inches; for example, x 1.5 prints as 1.500 in 38.1
          // mm.
          sb.append(String.format(Locale.getDefault(), "X: %.3f in %.1f mm Y: %.3f in %.1f mm<br>", xVal, xVal * 25.4D, yVal, yVal * 25.4D));
        }
      }
    }

    AppCompatActivity host = (AppCompatActivity) getActivity();
    // Without an activity the shared section cannot be built, so the hole listing is returned
    // alone, without the closing body and html tags.
    if (host == null) {
      return sb.toString();
    }

    String reportData = AppUtils.buildReport(host, CalcMode.CALC_FOURLINKHOLES);
    sb.append(reportData);
    sb.append("</body></html>");

    String result = sb.toString();
    return result;
  }

  /**
   * Reads the unit preference as soon as a context exists, before any dialog uses imperial.
   */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    imperial = AppUtils.isMeasureSwitchOn(context);
  }

  /**
   * Re-checks the purchase state, enables the options menu, and takes the snapshot in
   * originalEntries. Revert restores the table to this state from fragment creation.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    purchased = AppConfig.isModuleEnabled(category);
    setHasOptionsMenu(true);

    int motorSize = ((ArrayList) SharedState.auxMotor.items).size();
    SharedState.auxMotor.addDefaultShiftPoints();
    for (int idx = 0; idx < motorSize; idx++) {
      VehicleTable table = SharedState.auxMotor;
      originalEntries.add(new AxisPoint(table.getMotorType(idx), table.getAmount(idx), table.getPrice(idx)));
    }
  }

  /**
   * Wires the adapter over entries with single choice and the item click dispatcher. The
   * refreshPanels call here fills entries but stops before the graphs, since getView is still
   * null. The list then scrolls to selectedIndex.
   */
  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    MainActivity activity = (MainActivity) getActivity();
    View root = layoutInflater.inflate(R.layout.rpm_hp_fragment, container, false);
    ListView lvRpmHp = (ListView) root.findViewById(R.id.lvRPM_HP);

    if (activity != null) adapter = new StatsAdapter(activity, entries, 1);
    lvRpmHp.setAdapter(adapter);
    lvRpmHp.setOnItemClickListener(new ItemClickDispatcher(11, this));
    // Choice mode 1 is CHOICE_MODE_SINGLE.
    lvRpmHp.setChoiceMode(1);

    refreshPanels(0.0D, 0.0D);
    if (activity != null) activity.invalidateOptionsMenu();

    lvRpmHp.setSelection(selectedIndex);
    return root;
  }

  /**
   * Drops any pending delete message and saved values when leaving, so they do not return on
   * resume.
   */
  @Override
  public final void onPause() {
    resetSelection();
    super.onPause();
  }

  /**
   * Re-reads the purchase state so a change made while away takes effect, then rebuilds header,
   * list and graphs. This is the first refreshPanels call that reaches the graphs.
   */
  @Override
  public final void onResume() {
    purchased = AppConfig.isModuleEnabled(category);
    updateHeader();
    refreshPanels(0.0D, 0.0D);
    super.onResume();
  }

  /**
   * Replaces undoEntries with a copy of every row in the shared table, of all types, in table
   * order.
   */
  public final void backupEntries() {
    undoEntries.clear();
    int motorSize = ((ArrayList) SharedState.auxMotor.items).size();
    SharedState.auxMotor.addDefaultShiftPoints();
    for (int idx = 0; idx < motorSize; idx++) {
      VehicleTable table = SharedState.auxMotor;
      AxisPoint entry = new AxisPoint(table.getMotorType(idx), table.getAmount(idx), table.getPrice(idx));
      undoEntries.add(entry);
    }
  }

  /**
   * Each handled item returns true, and anything unrecognised returns false so other handlers can
   * take it. Changes go straight to SharedState.auxMotor and are redisplayed through
   * refreshPanels.
   */
  @Override
  public final boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == R.id.menu_add) {
      showEntryDialog(false);
    } else {
      if (menuItem.getItemId() == R.id.menu_delete) {
        if (!purchased) {
          AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), category);
          return true;
        }

        resetSelection();
        VehicleTable table = SharedState.auxMotor;
        int motorSize = ((ArrayList) table.items).size();
        // Each hole type must keep at least one row, so deleting the only hole of the current type
        // is refused with a toast.
        if (table.countType(holeType) < 2) {
          AppUtils.showToast(getView(), "At least one hole is required.");
          return true;
        }

        int selectIdx = selectedIndex;
        if (selectIdx > -1 && selectIdx < motorSize) {
          // Set after resetSelection cleared it and read by showActionMessage below. This order
          // makes the delete message name the right hole type.
          editedType = holeType;
          AxisPoint entry = (AxisPoint) adapter.items.get(selectIdx);
          savedX = entry.x;
          savedY = entry.y;
          // Remove the selected entry among the holes of the current type
          ArrayList items = (ArrayList) table.items;
          int itemCount = items.size();
          int matchIndex = 0;
          // Counts only rows of holeType until the count reaches selectedIndex, and removes only
          // that first match. For example, types 1, 0, 1, 0 with holeType 0 and selectedIndex 1
          // remove the row at table index 3.
          for (int idx = 0; idx < itemCount; idx++) {
            if (((AxisPoint) items.get(idx)).type == holeType) {
              if (matchIndex == selectedIndex) {
                items.remove(idx);
                break;
              }
              matchIndex++;
            }
          }
          SharedState.initialized = true;

          refreshPanels(0.0D, 0.0D);
          showActionMessage(EntryAction.DELETE);
          return true;
        }

        return true;
      } else if (menuItem.getItemId() == 2131296313) {
        if (!purchased) {
          AppUtils.showModuleLockSnackbar((MainActivity) getActivity(), getView(), category);
          return true;
        }

        VehicleTable table = SharedState.auxMotor;
        if (((ArrayList) table.items).size() > 0) {
          backupEntries();
          table.resetDefaults();
          table.addDefaultShiftPoints();
          SharedState.initialized = true;
          refreshPanels(0.0D, 0.0D);
          showActionMessage(EntryAction.CLEAR);
        }
        return true;
      } else {

        // Revert acts only when the table differs from the snapshot: a different row count, or any
        // shared position with a different type, x or y. For example, tables of three rows
        // differing only in one x count as changed. Identical tables get a toast instead.
        if (menuItem.getItemId() == R.id.menu_revert) {
          int motorSize = ((ArrayList) SharedState.auxMotor.items).size();
          int backupSize = originalEntries.size();
          boolean changed = false;
          if (motorSize != backupSize) {
            changed = true;
          }

          int backupCount = Math.min(originalEntries.size(), motorSize);
          for (int idx = 0; idx < backupCount; idx++) {
            int backupType = ((AxisPoint) originalEntries.get(idx)).type;
            VehicleTable table = SharedState.auxMotor;
            if (backupType != table.getMotorType(idx) || ((AxisPoint) originalEntries.get(idx)).x != table.getAmount(idx) || ((AxisPoint) originalEntries.get(idx)).y != table.getPrice(idx)) {
              changed = true;
            }
          }

          if (!changed) {
            AppUtils.showToastFromResource(getView(), 2131886414);
            return true;
          }

          // The message is shown first. The table is then backed up, reset with resetDefaults and
          // refilled from originalEntries in snapshot order.
          showActionMessage(EntryAction.REVERT);
          backupEntries();
          SharedState.auxMotor.resetDefaults();
          backupCount = originalEntries.size();
          for (int idx = 0; idx < backupCount; idx++) {
            SharedState.auxMotor.addEntry(
              ((AxisPoint) originalEntries.get(idx)).type,
              ((AxisPoint) originalEntries.get(idx)).x,
              ((AxisPoint) originalEntries.get(idx)).y
            );
          }

          refreshPanels(0.0D, 0.0D);
          return true;
        } else {
          if (menuItem.getItemId() == R.id.menu_defaults) {
            backupEntries();
            showActionMessage(EntryAction.DEFAULTS);

            SharedState.auxMotor.loadDefaults();
            refreshPanels(0.0D, 0.0D);
            return true;
          }

          // Print and report build the same HTML. Print hands it to AppUtils.printHtml, and report
          // opens ReportActivity with it as the html extra.
          if (menuItem.getItemId() == R.id.menu_print) {
            AppCompatActivity host = (AppCompatActivity) getActivity();
            if (host == null) return true;
            String report = buildFourLinkReport();
            AppUtils.printHtml(host, report);
            return true;
          }

          if (menuItem.getItemId() == R.id.menu_report) {
            AppCompatActivity host = (AppCompatActivity) getActivity();
            if (host == null) return true;

            Intent intent = (Intent) new Intent(host, ReportActivity.class)
                    .putExtra("html", buildFourLinkReport())
                    .putExtra("title", "Four link holes report");
            host.startActivity(intent);
            return true;
          }

          if (menuItem.getItemId() == 2131296323) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
              activity.openHelp("calculations/Four-link-holes.html");
            }
            return true;
          }

          if (menuItem.getItemId() != R.id.menu_edit) {
            return false;
          } else {
            showEntryDialog(true);
            return true;
          }
        }
      }
    }
    // Reached only after the add dialog has been opened.
    return true;
  }
}
