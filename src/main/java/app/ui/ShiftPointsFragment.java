/*
 * Shift point calculator screen that edits the shared gear table in SharedState.regenMotor, a list
 * of gear ratio and shift rpm pairs. onCreate copies the table into initialRows as the baseline,
 * and snapshotRows copies the sorted table into savedRows before bulk changes so undoChanges can
 * rebuild it. refreshList is the central redraw: it sorts the table, mirrors it into displayRows
 * for the ratio list adapter, fixes the selected row and rebuilds the graphs. Editing is gated by
 * the inherited unlocked flag; add, edit, delete and clear arrive through the options menu, the
 * gear dialog and the undo bar.
 */
package app.ui;

import app.text.Interpolator;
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

import app.shape.LoanCalculator;
import app.dispatch.StintComparator;
import kotlin.text.StringsKt;

import com.zalvalor.pro.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public final class ShiftPointsFragment extends CalcFragment {
   /**
    * Created in addExtraViews; the later setup steps and onResume throw if it is still unset.
    */
   public Spinner gearSpinner;
   public ListView ratioList;
   /**
    * Adapter over displayRows; null until addExtraViews runs with an activity, which is why
    * refreshList checks it.
    */
   public RecordAdapter ratioAdapter;
   public final String chassisLabel = "Chassis";
   /**
    * Row index of the selected gear in the sorted table; refreshList clamps it to the last row.
    */
   public int selectedIndex;
   /**
    * selectedRatio and selectedRpm hold the gear being deleted, recorded for the undo bar message
    * and zeroed by clearSelection.
    */
   public double selectedRatio;
   public int selectedRpm;
   /**
    * Copy of the sorted table shown by the list; each refreshList clears and refills it.
    */
   public final ArrayList displayRows = new ArrayList();
   /**
    * Table rows as they stood when onCreate ran; applyBaselines compares against them and restores
    * from them.
    */
   public final ArrayList initialRows;
   /**
    * Rows saved by snapshotRows before a clear, a baseline restore or resetInputs; undoChanges
    * rebuilds the table from them.
    */
   public final ArrayList savedRows;

   public ShiftPointsFragment() {
      this.initialRows = new ArrayList();
      this.savedRows = new ArrayList();
   }

   @Override
   public final void addExtraViews(LinearLayout layout) {
      AppCompatActivity activity = (AppCompatActivity) getActivity();
      if(activity != null) {
         ArrayList names = new ArrayList();
         String[] entries = activity.getResources().getStringArray(2130903069);
         Intrinsics.checkNotNullExpressionValue(entries, "getStringArray(...)");
         LinearLayout row = new LinearLayout(activity);
         TextView label = new TextView(activity);
         ArrayAdapter spinnerAdapter = new ArrayAdapter(activity, 17367049, names);
         this.gearSpinner = new Spinner(activity);
         int count = entries.length;

         for(int i = 0; i < count; ++i) {
            String entry = entries[i];
            Intrinsics.checkNotNull(entry);
            // Each spinner label is the first comma-separated field of a string-array entry,
            // trimmed, so "A , B" gives "A".
            String name = StringsKt.trim((CharSequence) ((String[])StringsKt.split((CharSequence) entry, new String[]{","}, false, 0).toArray(new String[0]))[0]).toString();
            names.add(name);
         }

         label.setText(2131886383);
         label.setPadding(30, 0, 0, 0);
         row.addView((View)label);
         Spinner spinner = this.gearSpinner;
         if(spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinner");
            throw null;
         }

         spinner.setAdapter(spinnerAdapter);
         spinner = this.gearSpinner;
         if(spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinner");
            throw null;
         }

         spinner.setDropDownWidth(AppUtils.dpToPx(activity, 320));
         spinner = this.gearSpinner;
         if(spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinner");
            throw null;
         }

         // Only an unlocked screen can change the spinner; when locked it is disabled and drawn at
         // half opacity.
         spinner.setEnabled(this.unlocked);
         View spinnerView = this.gearSpinner;
         if(spinnerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinner");
            throw null;
         }

         float alpha;
         if(this.unlocked) {
            alpha = 1.0F;
         } else {
            alpha = 0.5F;
         }

         spinnerView.setAlpha(alpha);
         spinner = this.gearSpinner;
         if(spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinner");
            throw null;
         }

         row.addView((View)spinner);
         layout.addView((View)row);
         spinner = this.gearSpinner;
         if(spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinner");
            throw null;
         }

         spinner.setOnItemSelectedListener(new SpinnerSelectionListener(activity, names, this, 0));
      }

      activity = (AppCompatActivity) getActivity();
      if(activity != null) {
         TextView header = new TextView(activity);
         header.setText(2131886218);
         header.setPadding(30, 10, 10, 10);
         layout.addView((View)header);
         this.ratioList = new ListView(getActivity());
         // Full width and 1000 px tall at first; refreshList resizes the list to its rows with
         // fitListViewHeight.
         layout.addView((View)this.ratioList, new AbsListView.LayoutParams(-1, 1000));
         RecordAdapter recordAdapter = new RecordAdapter(activity, this.displayRows, 5);
         this.ratioAdapter = recordAdapter;
         ListView list = this.ratioList;
         if(list != null) {
            list.setAdapter(recordAdapter);
         }

         list = this.ratioList;
         if(list != null) {
            list.setOnItemClickListener(new ItemClickDispatcher(17, this));
         }

         list = this.ratioList;
         if(list != null) {
            list.setChoiceMode(1);
         }
      }

      activity = (AppCompatActivity) getActivity();
      if(activity != null) {
         AppUtils.addDivider(activity, layout);
      }

      // Fills the list and graphs now that the views exist.
      this.refreshList(0.0D);
   }

   @Override
   public final void startTracking() {
      super.startTracking();
      this.refreshList(0.0D);
   }

   @Override
   public final void resetInputs() {
      super.resetInputs();
      this.updateStatus(true);
      this.snapshotRows();
      SharedState.regenMotor.resetToDefaults();
      this.refreshList(0.0D);
   }

   @Override
   public final String getReportHtml() {
      AppCompatActivity activity = (AppCompatActivity) getActivity();
      String header = "<html><body><b>Shift points report</b><hr>".concat(this.getUsedCalcsHtml());
      return Interpolator.concat(activity != null
            ? FormulaUtil.concat(FormulaUtil.concat(FormulaUtil.concat(header, SharedState.regenMotor.buildGearTableHtml(getContext())), this.getOutputLayout().getHtml()), AppUtils.buildReport(activity, CalcMode.CALC_SHIFTPOINTS))
            : header, "</body></html>");
   }

   @Override
   public final void applyBaselines() {
      ArrayList baselineList = this.baselines;
      this.inputStore.getClass();
      boolean inputsUnchanged = LoanCalculator.matchesAllValues(baselineList);
      int count = ((ArrayList)SharedState.regenMotor.items).size();
      int initialCount = this.initialRows.size();
      boolean tableUnchanged = false;
      boolean matches;
      if(count == initialCount) {
         matches = true;
      } else {
         matches = false;
      }

      // the gear table is unchanged when it still holds the rows captured on creation
      if(matches) {
         ArrayList rows = this.initialRows;
         int index = 0;

         // Example: initialRows (3.5, 6000) and (2.1, 6500) against a table of (3.5, 6000) and
         // (2.1, 6800) breaks at index 1, leaving matches false. An empty initialRows against an
         // empty table falls through to matches = true.
         compare: {
            for(int size = rows.size(); index < size; ++index) {
               ParamPair row = (ParamPair)rows.get(index);
               int rpm = row.teeth;
               if(SharedState.regenMotor.getShiftRpm(index) == rpm) {
                  row = (ParamPair)rows.get(index);
                  double ratio = row.ratio;
                  if(SharedState.regenMotor.getRatio(index) == ratio) {
                     continue;
                  }
               }

               matches = false;
               break compare;
            }

            matches = true;
         }

         if(matches) {
            tableUnchanged = true;
         }
      }

      if(inputsUnchanged && tableUnchanged) {
         AppUtils.showToastFromResource(getView(), 2131886414);
      } else {
         if(!inputsUnchanged) {
            super.applyBaselines();
         }

         if(!tableUnchanged) {
            // Saves the current rows first so undoChanges can return to them, then rebuilds the
            // table from initialRows in their stored order.
            this.snapshotRows();
            this.updateStatus(true);
            SharedState.regenMotor.clearPoints();
            int index = 0;
            int size = this.initialRows.size();

            while(index < size) {
               VehicleTable table = SharedState.regenMotor;
               double ratio = ((ParamPair)this.initialRows.get(index)).ratio;
               int rpm = ((ParamPair)this.initialRows.get(index)).teeth;
               table.addShiftPoint(ratio, rpm);
               ++index;
            }
         }

         this.refreshList(0.0D);
      }
   }

   @Override
   public final void undoChanges() {
      ArrayList rows = this.savedRows;
      int size = rows.size();
      SharedState.regenMotor.clearPoints();
      int index = 0;

      while(index < size) {
         VehicleTable table = SharedState.regenMotor;
         double ratio = ((ParamPair)rows.get(index)).ratio;
         int rpm = ((ParamPair)rows.get(index)).teeth;
         table.addShiftPoint(ratio, rpm);
         ++index;
      }

      this.refreshList(0.0D);
      this.clearSelection();
   }

   /**
    * Opens the add or edit dialog for one gear. A locked screen gets the lock snackbar instead;
    * adding is refused once the table holds more than 11 rows, so additions stop at 12 gears. In
    * edit mode the fields are prefilled from the selected row when it exists, and
    * SaveClickListener receives both fields and the mode.
    */
   public final void showRatioDialog(boolean edit) {
      if(!this.unlocked) {
         MainActivity mainActivity = (MainActivity)getActivity();
         AppUtils.showModuleLockSnackbar(mainActivity, getView(), this.chassisLabel);
      } else if(!edit && ((ArrayList)SharedState.regenMotor.items).size() > 11) {
         AppUtils.showToast(getView(), "Too many gear ratios");
      } else {
         AppCompatActivity activity = (AppCompatActivity) getActivity();
         if(activity != null) {
            this.clearSelection();
            View dialogView = LayoutInflater.from(activity).inflate(2131492933, (ViewGroup)null);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle(2131886422);
            builder.setView(dialogView);
            EditText rpmText = (EditText)dialogView.findViewById(2131296743);
            EditText ratioText = (EditText)dialogView.findViewById(2131296715);
            if(edit) {
               RecordAdapter recordAdapter = this.ratioAdapter;
               int rowCount;
               if(recordAdapter != null) {
                  rowCount = ((ArrayList)recordAdapter.items).size();
               } else {
                  rowCount = 0;
               }

               int index = this.selectedIndex;
               if(rowCount > index) {
                  recordAdapter = this.ratioAdapter;
                  if(recordAdapter == null) {
                     return;
                  }

                  ParamPair pair = (ParamPair)((ArrayList)recordAdapter.items).get(index);
                  if(pair == null) {
                     return;
                  }

                  int rpm = pair.teeth;
                  Object[] args = new Object[]{Integer.valueOf(rpm)};
                  Locale locale = Locale.getDefault();
                  // rpm is shown as an integer and the ratio with three decimals in the default
                  // locale, e.g. 2.1 becomes "2.100", or "2,100" where a comma is the decimal
                  // mark.
                  rpmText.setText((CharSequence)String.format(locale, "%d", Arrays.copyOf(args, args.length)));
                  double ratio = pair.ratio;
                  args = new Object[]{Double.valueOf(ratio)};
                  locale = Locale.getDefault();
                  ratioText.setText((CharSequence)String.format(locale, "%.3f", Arrays.copyOf(args, args.length)));
               }
            }

            builder.setPositiveButton(android.R.string.ok, new SaveClickListener(rpmText, ratioText, this, edit, dialogView));
            builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(6));
            builder.create().show();
         }

      }
   }

   /**
    * Hides the undo bar and zeroes the recorded deletion; selectedIndex is kept.
    */
   public final void clearSelection() {
      View snackbar;
      if(getView() != null) {
         snackbar = getView().findViewById(2131296731);
      } else {
         snackbar = null;
      }

      if(snackbar != null) {
         snackbar.setVisibility(8);
      }

      this.selectedRpm = 0;
      this.selectedRatio = 0.0D;
   }

   /**
    * Sorts the shared table with its own comparator, copies it into displayRows and selects the
    * last row whose ratio equals selectRatio exactly. The callers shown pass 0.0, which matches
    * only a row with ratio 0.0, so selectedIndex normally keeps its value and is only clamped:
    * with three rows and selectedIndex 5 it becomes 2 and row 2 is flagged. With an empty table no
    * row is flagged.
    */
   public final void refreshList(double selectRatio) {
      this.displayRows.clear();
      VehicleTable table = SharedState.regenMotor;
      int count = ((ArrayList)table.items).size();
      Collections.sort((ArrayList)table.items, (StintComparator)table.extra);

      for(int index = 0; index < count; ++index) {
         ArrayList rows = this.displayRows;
         VehicleTable current = SharedState.regenMotor;
         double ratio = current.getRatio(index);
         int rpm = current.getShiftRpm(index);
         rows.add(new ParamPair(ratio, rpm));
         if(selectRatio == SharedState.regenMotor.getRatio(index)) {
            this.selectedIndex = index;
         }
      }

      boolean first = true;
      if(count > 0) {
         if(count <= this.selectedIndex) {
            this.selectedIndex = count - 1;
         }

         ((ParamPair)this.displayRows.get(this.selectedIndex)).selected = true;
      }

      RecordAdapter recordAdapter = this.ratioAdapter;
      if(recordAdapter != null) {
         recordAdapter.notifyDataSetChanged();
      }

      ListView list = this.ratioList;
      if(list != null) {
         AppUtils.fitListViewHeight(list);
      }

      // Calls the base version directly, because this class's startTracking would call refreshList
      // again.
      super.startTracking();
      View root = getView();
      if(root != null) {
         LinearLayout graphs = (LinearLayout)root.findViewById(2131296514);
         Intrinsics.checkNotNull(graphs);
         CalcMode mode = CalcMode.CALC_SHIFTPOINTS;

         // One graph is created per setting that matches this calculator, and only the first one
         // is made visible.
         for(CalcSetting setting : (ArrayList<CalcSetting>)SelectionHolder.items) {
            if(setting.matches(mode)) {
               GraphState graph = new GraphState(this);
               graph.layout = graphs;
               graph.setGraphType(setting.kind);
               graph.visible = first;
               graph.restart();
               first = false;
            }
         }
      }

   }

   /**
    * Sorts the table in place, then replaces savedRows with its ratio and rpm pairs, so a later
    * undo restores the rows in sorted order.
    */
   public final void snapshotRows() {
      VehicleTable table = SharedState.regenMotor;
      int count = ((ArrayList)table.items).size();
      Collections.sort((ArrayList)table.items, (StintComparator)table.extra);
      ArrayList rows = this.savedRows;
      rows.clear();
      int index = 0;

      while(index < count) {
         VehicleTable current = SharedState.regenMotor;
         double ratio = current.getRatio(index);
         int rpm = current.getShiftRpm(index);
         rows.add(new ParamPair(ratio, rpm));
         ++index;
      }

   }

   /**
    * Shows the bar and sets its message and button action. A delete names the removed ratio, e.g.
    * 3.5 gives "Entry for 3.500:1 deleted", and uses action 0; other kinds choose a string by
    * ordinal (1, 2 or any other) and use action 1.
    */
   public final void showUndoSnackbar(EditorActionKind action) {
      View root = getView();
      if(root != null) {
         TextView message = (TextView)Interpolator.showAndFind(root, 2131296731, 0, 2131296853);
         TextView undoButton = (TextView)root.findViewById(2131296865);
         View.OnClickListener listener;
         if(action == EditorActionKind.DELETE) {
            Object[] args = new Object[]{Double.valueOf(this.selectedRatio)};
            Locale locale = Locale.getDefault();
            message.setText((CharSequence)String.format(locale, "Entry for %.3f:1 deleted", Arrays.copyOf((Object[])args, args.length)));
            listener = new ActionClickListener(this, 0);
         } else {
            int ordinal = action.ordinal();
            int textRes;
            if(ordinal != 1) {
               if(ordinal != 2) {
                  textRes = 2131886156;
               } else {
                  textRes = 2131886186;
               }
            } else {
               textRes = 2131886415;
            }

            message.setText(textRes);
            listener = new ActionClickListener(this, 1);
         }

         undoButton.setOnClickListener(listener);
      }

   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      int count = ((ArrayList)SharedState.regenMotor.items).size();

      for(int index = 0; index < count; ++index) {
         ArrayList rows = this.initialRows;
         VehicleTable table = SharedState.regenMotor;
         double ratio = table.getRatio(index);
         int rpm = table.getShiftRpm(index);
         rows.add(new ParamPair(ratio, rpm));
      }

   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      boolean handled = true;
      int itemId = item.getItemId();
      String label = this.chassisLabel;
      if(itemId == 2131296330) {
         this.showRatioDialog(false);
      } else {
         MainActivity mainActivity;
         VehicleTable table;
         if(itemId == 2131296320) {
            if(!this.unlocked) {
               mainActivity = (MainActivity)getActivity();
               AppUtils.showModuleLockSnackbar(mainActivity, getView(), label);
            } else {
               this.clearSelection();
               int index = this.selectedIndex;
               // Runs only when selectedIndex is within the table; ratio and rpm are recorded
               // before deletePoint so the bar can still name the removed gear.
               if(index > -1) {
                  table = SharedState.regenMotor;
                  if(index < ((ArrayList)table.items).size()) {
                     VehicleTable current = SharedState.regenMotor;
                     this.selectedRpm = current.getShiftRpm(this.selectedIndex);
                     this.selectedRatio = current.getRatio(this.selectedIndex);
                     index = this.selectedIndex;
                     current.deletePoint(getView(), index);
                     SharedState.initialized = true;
                     this.refreshList(0.0D);
                     this.showUndoSnackbar(EditorActionKind.DELETE);
                  }
               }
            }
         } else {
            if(itemId == 2131296313) {
               if(!this.unlocked) {
                  mainActivity = (MainActivity)getActivity();
                  AppUtils.showModuleLockSnackbar(mainActivity, getView(), label);
               } else {
                  VehicleTable current = SharedState.regenMotor;
                  // Saves the old rows for undo, then leaves a single default gear of ratio 1.0 at
                  // 5000 rpm; an empty table is left untouched.
                  if(((ArrayList)current.items).size() > 0) {
                     this.snapshotRows();
                     current.clearPoints();
                     current.addShiftPoint(1.0D, 5000);
                     SharedState.initialized = true;
                     this.refreshList(0.0D);
                     this.showUndoSnackbar(EditorActionKind.CLEAR);
                  }
               }

               return handled;
            }

            if(itemId == 2131296322) {
               this.showRatioDialog(true);
            } else if(itemId == 2131296323) {
               mainActivity = (MainActivity)getActivity();
               if(mainActivity != null) {
                  mainActivity.openHelp("calculations/Shift_points.html");
               }
            } else {
               handled = super.onOptionsItemSelected(item);
            }
         }
      }

      return handled;
   }

   @Override
   public final void onPause() {
      // Hides the undo bar and clears the recorded deletion when leaving the screen.
      this.clearSelection();
      super.onPause();
   }

   @Override
   public final void onResume() {
      // Re-applies the inherited unlocked state to the spinner on each resume; throws if
      // addExtraViews never created it.
      super.onResume();
      Spinner spinner = this.gearSpinner;
      if(spinner == null) {
         Intrinsics.throwUninitializedPropertyAccessException("spinner");
         throw null;
      } else {
         spinner.setEnabled(this.unlocked);
         View spinnerView = this.gearSpinner;
         if(spinnerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spinner");
            throw null;
         } else {
            float alpha;
            if(this.unlocked) {
               alpha = 1.0F;
            } else {
               alpha = 0.5F;
            }

            spinnerView.setAlpha(alpha);
         }
      }
   }
}
