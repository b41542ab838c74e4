/*
 * Runs when the dialog button is pressed. It reads seven text fields and the spinner position,
 * parses them, checks the pressure range and adds an entry to the shared motorOne table. In edit
 * mode the selected entry is first copied into the fragment's templateMotor and then deleted, so a
 * failed add can rebuild it from that copy. Each failure ends in a toast. A rejected add does not
 * return early, so the listener still marks shared state initialized and refreshes the list.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalvalor.pro.R;

import java.util.ArrayList;

/** Dialog button that validates the entered values and adds the entry, replacing the selected one when editing. */
public final class ConfirmSaveListener implements DialogInterface.OnClickListener {
    public final EvMotorsFragment owner;
    public final boolean isEdit;
    public final EditText pressureField;
    public final EditText priceField;
    public final EditText chargerField;
    public final EditText feeField;
    public final EditText taxField;
    public final EditText freightField;
    public final EditText dealerField;
    public final Spinner motorTypeSpinner;

    public ConfirmSaveListener(EditText pressure, EditText price, EditText charger, EditText fee, EditText tax, EditText freight, EditText dealer, Spinner typeSpinner, EvMotorsFragment owner, boolean isEdit) {
        this.owner = owner;
        this.isEdit = isEdit;
        this.pressureField = pressure;
        this.priceField = price;
        this.chargerField = charger;
        this.feeField = fee;
        this.taxField = tax;
        this.freightField = freight;
        this.dealerField = dealer;
        this.motorTypeSpinner = typeSpinner;
    }

    @Override public final void onClick(DialogInterface dialog, int index) {
        EvMotorsFragment self = owner;
        Intrinsics.checkNotNullParameter(self, "this$0");

        String pressureText = pressureField.getText().toString();
        String priceText = priceField.getText().toString();
        String chargerText = chargerField.getText().toString();
        String feeText = feeField.getText().toString();
        String taxText = taxField.getText().toString();
        String freightText = freightField.getText().toString();
        String dealerText = dealerField.getText().toString();
        int typeIndex = motorTypeSpinner.getSelectedItemPosition();

        // Pressure is parsed outside the try block, so a bad value is caught by the range test
        // below rather than by the catch.
        double pressure = AppUtils.parseDoubleSafe(pressureText);
        // Empty or non-integer price text is reported as an error here, because only the four
        // rates below have a default.
        int price;
        double chargerVal;
        int feeRate;
        int taxRate;
        int freightRate;
        int dealerRate;
        try {
            price = Integer.parseInt(priceText);
            chargerVal = AppUtils.parseDoubleSafe(chargerText);
            // An empty rate field defaults to 95. A non-empty field that is not an integer, such
            // as "9.5", throws and its exception message is shown.
            feeRate = feeText.length() == 0 ? 95 : Integer.parseInt(feeText);
            taxRate = taxText.length() == 0 ? 95 : Integer.parseInt(taxText);
            freightRate = freightText.length() == 0 ? 95 : Integer.parseInt(freightText);
            dealerRate = dealerText.length() == 0 ? 95 : Integer.parseInt(dealerText);
        } catch (NumberFormatException e) {
            AppUtils.showToast(self.getView(), String.valueOf(e.getMessage()));
            return;
        }

        // Zero, negative values and values above 99999999 are rejected before the table is
        // touched, so an edit never deletes its entry because of a bad pressure.
        if (pressure <= 0.0 || pressure > 99999999.0) {
            AppUtils.showToastFromResource(self.getView(), R.string.error_pressure_range);
            return;
        }

        LoanConfig specHolder = self.templateMotor;
        boolean removed = false;

        if (isEdit) {
            VehicleTable list = SharedState.motorOne;
            // When selectedIndex is past the end, for example index 3 in a two-item list, the copy
            // and delete are skipped and the new entry is only added.
            if (((ArrayList) list.items).size() > self.selectedIndex) {
                specHolder.copyFrom(list.getMotor(self.selectedIndex));
                list.deleteAt(self.selectedIndex);
                removed = true;
            }
        }

        VehicleTable list2 = SharedState.motorOne;
        // addMotor reports failure as a non-empty string rather than an exception.
        String error = list2.addMotor(typeIndex, pressure, price, chargerVal, feeRate, taxRate, freightRate, dealerRate);
        if (error.length() > 0) {
            if (removed) {
                // Restore the entry that was removed before the failed add
                Intrinsics.checkNotNullParameter(specHolder, "source");
                // The saved copy's fields go back in the same argument positions as the new values
                // above. The error string returned by this second call is ignored.
                list2.addMotor(specHolder.term, specHolder.principal, specHolder.startYear, specHolder.interestRate, specHolder.rankA, specHolder.rankB, specHolder.rankC, specHolder.rankD);
            }
            AppUtils.showToast(self.getView(), error);
        }

        // This also runs after a failed add, because the error branch does not return.
        SharedState.initialized = true;
        self.refreshList(typeIndex);
    }
}
