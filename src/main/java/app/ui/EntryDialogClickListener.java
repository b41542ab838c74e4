/*
 * Saves a fuel entry typed into a dialog. Mode 0 uses the recharging fragment and the dataTable.
 * Any other mode uses the refueling fragment and the tractionMotor table, and the two code paths
 * match step for step. Field text is read and, when the owner shows metric units, divided into
 * stored units. The values are range-checked and then checked against every other entry, so that a
 * later date is never paired with a lower odometer than an earlier one. On success an edited entry
 * is removed and re-added, the shared state is flagged initialized and the owner reloads its list;
 * on failure a toast is shown.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class EntryDialogClickListener implements DialogInterface.OnClickListener {
    public final Fragment owner;
    public final EditText distanceField;
    public final EditText volumeField;
    /**
     * When true, the entry at the owner's selected position is skipped by the odometer checks and
     * replaced on save; when false a new entry is only added.
     */
    public final boolean isEdit;
    /**
     * This is the date the entry had when the dialog opened. It is written back to both the
     * fragment and the table when an odometer check fails, so the rejected date is not kept.
     */
    public final int originalDate;
    public final EditText timeField;
    public final EditText notesField;
    /**
     * 0 selects the recharging path; any other value selects the refueling path.
     */
    public final int mode;

    public EntryDialogClickListener(final EditText distanceField, final EditText volumeField, final Fragment owner, final EditText timeField, final EditText notesField, final boolean isEdit, final int originalDate, final int mode) {
        this.mode = mode;
        this.distanceField = distanceField;
        this.volumeField = volumeField;
        this.owner = owner;
        this.timeField = timeField;
        this.notesField = notesField;
        this.isEdit = isEdit;
        this.originalDate = originalDate;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.mode) {
            default: {
                // In this branch the owner must be a RefuelingFragment, or the cast throws
                // ClassCastException.
                final RefuelingFragment owner = (RefuelingFragment)this.owner;
                final String distanceText = this.distanceField.getText().toString();
                final String volumeText = this.volumeField.getText().toString();
                double distance;
                // An empty field gives 0, which fails the range check below, so blank input ends
                // in the error toast rather than a save.
                if (distanceText.length() == 0) {
                    distance = 0.0;
                }
                else {
                    // With metricUnits set, the entry is divided by 1.609344 before it is
                    // stored, e.g. 160.9344 becomes 100.0. Otherwise it is stored as entered.
                    distance = AppUtils.parseDoubleSafe(distanceText);
                    double divisor;
                    if (owner.metricUnits) {
                        divisor = 1.609344;
                    }
                    else {
                        divisor = 1.0;
                    }
                    distance /= divisor;
                }
                double volume;
                if (volumeText.length() == 0) {
                    volume = 0.0;
                }
                else {
                    // With metric units the entry is divided by 3.7854118, the litres in a US
                    // gallon; for example, 37.854118 becomes 10.0.
                    volume = AppUtils.parseDoubleSafe(volumeText);
                    double divisor;
                    if (owner.metricUnits) {
                        divisor = 3.7854118;
                    }
                    else {
                        divisor = 1.0;
                    }
                    volume /= divisor;
                }
                final double time = FormulaUtil.readNumber(this.timeField);
                final String notes = this.notesField.getText().toString();
                // Both distance and volume must lie in the range (0, 9.9999999E7]. Zero, a
                // negative value or a larger value skips the save and falls through to the error
                // toast.
                if (!(distance <= 0.0) && !(distance > 9.9999999E7) && !(volume <= 0.0) && !(volume > 9.9999999E7)) {
                    // size is read once before the loop. editing is assigned on every pass so that
                    // it still holds isEdit after the break.
                    final int size = ((ArrayList) SharedState.tractionMotor.items).size();
                    int index = 0;
                    boolean editing;
                    while (true) {
                        editing = this.isEdit;
                        if (index >= size) {
                            break;
                        }
                        // the entry being edited is not compared with itself
                        if (!editing || index != owner.selectedPosition) {
                            // An entry with a later date must not have a lower odometer. For
                            // example, saving 1200 with a date before an entry at 1100 is rejected
                            // here.
                            if (owner.selectedDate < SharedState.tractionMotor.getDate(index) && distance > SharedState.tractionMotor.getOdometer(index)) {
                                AppUtils.showToast(owner.getView(), "A later entry has a lower odometer.");
                                // On rejection the original date is restored on the fragment and
                                // on the table row at selectedPosition, so the date chosen in the
                                // dialog is discarded.
                                owner.selectedDate = this.originalDate;
                                SharedState.tractionMotor.setDate(owner.selectedPosition, this.originalDate);
                                return;
                            }
                            // This is the mirror rule: an entry with an earlier date must not have
                            // a higher odometer. Entries with the same date pass both checks.
                            if (owner.selectedDate > SharedState.tractionMotor.getDate(index) && distance < SharedState.tractionMotor.getOdometer(index)) {
                                AppUtils.showToast(owner.getView(), "An earlier entry has a higher odometer.");
                                owner.selectedDate = this.originalDate;
                                SharedState.tractionMotor.setDate(owner.selectedPosition, this.originalDate);
                                return;
                            }
                        }
                        ++index;
                    }
                    // The size check keeps deleteAt within the table. If selectedPosition is past
                    // the end, the edited values are added as a new entry without removing
                    // anything.
                    if (editing && ((ArrayList) SharedState.tractionMotor.items).size() > owner.selectedPosition) {
                        SharedState.tractionMotor.deleteAt(owner.selectedPosition);
                    }
                    // Values are stored in the converted units, using the date currently selected
                    // on the fragment.
                    SharedState.tractionMotor.addFuelEntry(distance, volume, time, owner.selectedDate, notes);
                    SharedState.initialized = true;
                    // The owner reloads only after the table and the initialized flag have been
                    // updated.
                    owner.refreshEntries(distance);
                    return;
                }
                // This is reached only when the range check fails.
                AppUtils.showToastFromResource(owner.getView(), 2131886241);
                return;
            }
            case 0: {
                // This path mirrors the refueling one, using useMetric, selectedIndex, dataTable,
                // removeAt and loadEntries in place of their counterparts.
                final RechargingFragment owner2 = (RechargingFragment)this.owner;
                final String distanceText = this.distanceField.getText().toString();
                final String volumeText = this.volumeField.getText().toString();
                double distance;
                if (distanceText.length() == 0) {
                    distance = 0.0;
                }
                else {
                    distance = AppUtils.parseDoubleSafe(distanceText);
                    double divisor;
                    if (owner2.useMetric) {
                        divisor = 1.609344;
                    }
                    else {
                        divisor = 1.0;
                    }
                    distance /= divisor;
                }
                double volume;
                if (volumeText.length() == 0) {
                    volume = 0.0;
                }
                else {
                    volume = AppUtils.parseDoubleSafe(volumeText);
                    double divisor;
                    if (owner2.useMetric) {
                        divisor = 3.7854118;
                    }
                    else {
                        divisor = 1.0;
                    }
                    volume /= divisor;
                }
                final double time = FormulaUtil.readNumber(this.timeField);
                final String notes = this.notesField.getText().toString();
                if (!(distance <= 0.0) && !(distance > 9.9999999E7) && !(volume <= 0.0) && !(volume > 9.9999999E7)) {
                    final int size = ((ArrayList) SharedState.dataTable.items).size();
                    int index = 0;
                    boolean editing;
                    while (true) {
                        editing = this.isEdit;
                        if (index >= size) {
                            break;
                        }
                        // the entry being edited is not compared with itself
                        if (!editing || index != owner2.selectedIndex) {
                            // Same later-date rule as the refueling path: an entry dated after
                            // this one must not have a lower odometer.
                            if (owner2.selectedDate < SharedState.dataTable.getDate(index) && distance > SharedState.dataTable.getOdometer(index)) {
                                AppUtils.showToast(owner2.getView(), "A later entry has a lower odometer.");
                                owner2.selectedDate = this.originalDate;
                                SharedState.dataTable.setDate(owner2.selectedIndex, this.originalDate);
                                return;
                            }
                            if (owner2.selectedDate > SharedState.dataTable.getDate(index) && distance < SharedState.dataTable.getOdometer(index)) {
                                AppUtils.showToast(owner2.getView(), "An earlier entry has a higher odometer.");
                                owner2.selectedDate = this.originalDate;
                                SharedState.dataTable.setDate(owner2.selectedIndex, this.originalDate);
                                return;
                            }
                        }
                        ++index;
                    }
                    // As above, removeAt runs only when selectedIndex is inside the table.
                    if (editing && ((ArrayList) SharedState.dataTable.items).size() > owner2.selectedIndex) {
                        SharedState.dataTable.removeAt(owner2.selectedIndex);
                    }
                    SharedState.dataTable.addFuelEntry(distance, volume, time, owner2.selectedDate, notes);
                    SharedState.initialized = true;
                    owner2.loadEntries(distance);
                    return;
                }
                // This is reached only when distance or volume is out of range.
                AppUtils.showToastFromResource(owner2.getView(), 2131886241);
                return;
            }
        }
    }
}
