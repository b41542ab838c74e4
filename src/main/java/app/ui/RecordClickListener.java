/*
 * Dialog confirm handler that reads the maintenance entry fields, checks that title and value are
 * filled, replaces the selected task when editing, stores a new task through MaintenanceData and
 * asks the owning fragment to refresh its task list.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.widget.EditText;

import app.maintenance.MaintenanceData;

import com.zalvalor.pro.R;

public final class RecordClickListener
    implements DialogInterface.OnClickListener {
  public final EditText distanceInput;
  public final EditText firstInput;
  public final EditText fourthInput;
  public final EditText notesInput;
  public final MaintenanceFragment owner;
  public final EditText secondInput;
  public final boolean recordEnabled;
  public final EditText fifthInput;
  public final EditText sixthInput;
  public final EditText thirdInput;
  public final EditText titleInput;
  public final boolean useMiles;
  public final EditText valueInput;

  public RecordClickListener(EditText titleInput, EditText valueInput, EditText distanceInput, boolean useMiles, EditText firstInput, EditText secondInput, EditText thirdInput, EditText fourthInput, EditText fifthInput, EditText sixthInput, EditText notesInput, MaintenanceFragment owner, boolean recordEnabled) {
    this.titleInput = titleInput;
    this.valueInput = valueInput;
    this.distanceInput = distanceInput;
    this.useMiles = useMiles;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.notesInput = notesInput;
    this.owner = owner;
    this.recordEnabled = recordEnabled;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialog, int which) {
    MaintenanceFragment maintenanceFragment = this.owner;
    // Throws a NullPointerException up front if the listener was built without an owning fragment.
    Intrinsics.checkNotNullParameter(maintenanceFragment, "this$0");
    EditText titleText = this.titleInput;
    String title = titleText.getText().toString();
    EditText valueText = this.valueInput;
    String value = valueText.getText().toString();
    // When useMiles is set, the parsed distance is divided by 1.609344, so an entry of 16.09344 is
    // stored as 10.0. Otherwise it is stored unchanged.
    double distance = FormulaUtil.parseInput(this.distanceInput) / (this.useMiles ? 1.609344d : 1.0d);
    double first = FormulaUtil.parseInput(this.firstInput);
    double second = FormulaUtil.parseInput(this.secondInput);
    double third = FormulaUtil.parseInput(this.thirdInput);
    double fourth = FormulaUtil.parseInput(this.fourthInput);
    double fifth = FormulaUtil.parseInput(this.fifthInput);
    double sixth = FormulaUtil.parseInput(this.sixthInput);
    String notes = this.notesInput.getText().toString();
    // Nothing is deleted or stored when title or value is empty; the user only sees a toast.
    if (title.length() == 0 || value.length() == 0) {
      AppUtils.showToastFromResource(maintenanceFragment.getView(), R.string.default_eng_rev);
      return;
    }
    // In edit mode the task at the fragment's selected index is removed before the new one is
    // stored, so the edit replaces the entry instead of duplicating it.
    if (this.recordEnabled) {
      MaintenanceData.deleteTask(maintenanceFragment.selectedIndex);
    }
    MaintenanceData.putTask(title, value, maintenanceFragment.currentDate, distance, first, second, third, fourth, fifth, sixth, notes);
    // Sets the same shared flag the statistics screen sets after it changes its data.
    SharedState.initialized = true;
    // The title and value are read again from the inputs and passed with the fragment's current
    // date, so the refresh can locate the task just stored.
    maintenanceFragment.refreshTasks(maintenanceFragment.currentDate, titleText.getText().toString(), valueText.getText().toString());
  }
}
