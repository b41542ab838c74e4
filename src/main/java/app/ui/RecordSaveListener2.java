/*
 * Positive-button handler for the entry dialog of a RequiredStopsFragment. It parses lap, amount
 * and odometer from three fields and checks their ranges. It then adds the entry to
 * SharedState.hybridMotor, first deleting the entry at the fragment's selectedIndex when replace
 * is set. Invalid input only shows a toast and leaves the list unchanged.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalvalor.pro.R;


public final class RecordSaveListener2 implements DialogInterface.OnClickListener {
    public final EditText nameField;
    public final EditText amountField;
    public final EditText odometerField;
    public final boolean metric;
    public final RequiredStopsFragment owner;
    public final boolean replace;

    public RecordSaveListener2(EditText nameEditText, EditText amountEditText, EditText odometerEditText, boolean metric, RequiredStopsFragment requiredStopsFragment, boolean replace) {
        this.nameField = nameEditText;
        this.amountField = amountEditText;
        this.odometerField = odometerEditText;
        this.metric = metric;
        this.owner = requiredStopsFragment;
        this.replace = replace;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RequiredStopsFragment requiredStopsFragment = this.owner;
        Intrinsics.checkNotNullParameter(requiredStopsFragment, "this$0");
        String nameText = this.nameField.getText().toString();
        String amountText = this.amountField.getText().toString();
        String odometerText = this.odometerField.getText().toString();
        int lap;
        try {
            // Empty or non-integer text becomes 0, which the range check then rejects because a
            // lap must be 1 to 99999.
            lap = nameText.length() == 0 ? 0 : Integer.parseInt(nameText);
        } catch (NumberFormatException e) {
            lap = 0;
        }
        // In metric mode the typed amount is divided by 3.7854118 before it is stored, so
        // 37.854118 becomes 10.0.
        double amount = amountText.length() == 0 ? 0.0d : AppUtils.parseDoubleSafe(amountText) / (metric ? 3.7854118d : 1.0d);
        double odometer = odometerText.length() == 0 ? 0.0d : AppUtils.parseDoubleSafe(odometerText);
        // All bounds are inclusive: lap 1 to 99999, and amount and odometer 0 to 99999.
        if (1 <= lap && lap <= 99999 && !(amount < 0.0d) && !(amount > 99999.0d) && !(odometer < 0.0d) && !(odometer > 99999.0d)) {
            if (replace) {
                // Deletion runs only after validation passes, so a rejected edit keeps the old
                // entry.
                SharedState.hybridMotor.deleteAt(requiredStopsFragment.selectedIndex);
            }
            SharedState.hybridMotor.addEntry(lap, amount, odometer);
            SharedState.initialized = true;
            // The list is refreshed with the lap that was just saved.
            requiredStopsFragment.refreshList(lap);
            return;
        }
        AppUtils.showToastFromResource(requiredStopsFragment.getView(), R.string.invalid_value);
    }
}
