/*
 * OK-button handler shared by several point-entry dialogs and a vehicle-name dialog. Modes 0-3
 * read two EditTexts, input and owner, and divide the second by a unit factor when the fragment's
 * metric flag is set. They range-check both values and, on success, add a point to one SharedState
 * table, first removing the fragment's selected point if persist is set. Mode 4 does the same with
 * one field for TransmissionFragment. Every accepted entry sets SharedState.initialized and
 * refreshes the fragment, and a failed check shows an invalid-number toast and changes nothing.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.shape.EngineModel;
import androidx.appcompat.app.AppCompatActivity;

import app.vehicle.VehicleFile;
import com.zalvalor.pro.R;
import kotlin.text.StringsKt;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 is boost curve, 1 compression test, 2 EV torque curve and 3 power curve. 4 is transmission
     * and is only set by the second constructor. Any other value is the vehicle list.
     */
    public final int mode;

    public final EditText input;
    public final Object owner;
    public final Object target;
    /**
     * In modes 0-4, a true value makes the entry replace the point at the fragment's
     * selectedIndex. In the default branch, false makes EngineModel.resetAll run before the new
     * file is written.
     */
    public final boolean persist;

    /**
     * For modes 0–3, owner is the second EditText and target is the fragment. For the default
     * branch, owner is the fragment and target is the activity.
     */
    public InputDialogClickListener(EditText eText, Object owner, Object obj, boolean z, int i) {
        this.mode = i;
        this.input = eText;
        this.owner = owner;
        this.target = obj;
        this.persist = z;
    }

    /**
     * The View is kept as target and passed to regenMotor.deletePoint when an entry replaces an
     * existing point.
     */
    public InputDialogClickListener(EditText eText, TransmissionFragment frag, boolean z, View view) {
        this.mode = 4;
        this.input = eText;
        this.owner = frag;
        this.persist = z;
        this.target = view;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                BoostCurveFragment this$0 = (BoostCurveFragment) this.target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String obj = this.input.getText().toString();
                String obj2 = ((EditText) this.owner).getText().toString();
                // Empty text becomes 0, which the range check below refuses.
                double parseDouble = obj.length() == 0 ? 0.0d : AppUtils.parseDoubleSafe(obj);
                // When useBar is set, the entry is divided by 0.0689476, so 1.0 becomes about
                // 14.5.
                double d = obj2.length() == 0 ? 0.0d : AppUtils.parseDoubleSafe(obj2) / (this$0.useBar ? 0.0689476d : 1.0d);

                // Both values must lie in (0, 99999999]. Zero, negatives and larger numbers show
                // the toast and return without touching weightTable.
                if (parseDouble <= 0.0d || parseDouble > 9.9999999E7d || d <= 0.0d || d > 9.9999999E7d) {
                    AppUtils.showToastFromResource(this$0.getView(), R.string.error_invalid_number);
                    return;
                } else {
                    // With persist set, the selected point is removed from weightTable before the new
                    // point is added.
                    if (this.persist) {
                        SharedState.weightTable.removeAt(this$0.selectedIndex);
                    }
                    SharedState.weightTable.addPoint(parseDouble, d);
                    SharedState.initialized = true;
                    this$0.updateDisplay(parseDouble);
                    return;
                }
            case 1:
                CompressionTestFragment this$02 = (CompressionTestFragment) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                String obj3 = this.input.getText().toString();
                String obj4 = ((EditText) this.owner).getText().toString();
                // Text that is not a whole number counts as 0, which the check below refuses.
                int parseInt;
                try {
                    parseInt = obj3.length() == 0 ? 0 : Integer.parseInt(obj3);
                } catch (NumberFormatException e) {
                    parseInt = 0;
                }

                // When metric is set, the pressure is divided by the same 0.0689476 factor as in
                // the boost branch.
                double pressureInternalExtracted = obj4.length() == 0 ? 0.0d : AppUtils.parseDoubleSafe(obj4) / (this$02.metric ? 0.0689476d : 1.0d);
                double cylinders = EngineModel.findInput(CalcInput.CYLINDERS).currentValue;

                // The cylinder number must run from 1 up to the CYLINDERS input's current value,
                // so with 4 cylinders an entry of 5 is refused. The pressure must lie in (0,
                // 99999999].
                if (parseInt > 0 && !(parseInt > cylinders) && !(pressureInternalExtracted <= 0.0d) && !(pressureInternalExtracted > 9.9999999E7d)) {
                    if (this.persist) {
                        SharedState.gearRatios.deleteCylinder(this$02.selectedIndex);
                    }
                    SharedState.gearRatios.recordLap(pressureInternalExtracted, parseInt);
                    SharedState.initialized = true;
                    this$02.refreshEntries(parseInt);
                    return;
                } else {
                    AppUtils.showToastFromResource(this$02.getView(), R.string.error_invalid_number);
                    return;
                }
            case 2:
                EvTorqueCurveFragment this$03 = (EvTorqueCurveFragment) this.target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                String obj5 = this.input.getText().toString();
                String obj6 = ((EditText) this.owner).getText().toString();
                // In metric mode the speed is divided by 1.609344 and truncated, so 100 becomes
                // 62.1 and is stored as 62.
                int parseInt2 = obj5.length() == 0 ? 0 : ((int) (AppUtils.parseDoubleSafe(obj5) / (this$03.useMetric ? 1.609344d : 1.0d)));

                // Metric entries (km/h, kg-m) go back to mph and lb-ft; the int cast truncates: 35 kg-m gives 253.2, stored as 253.
                int parseDouble2 = obj6.length() == 0 ? 0 : ((int) (AppUtils.parseDoubleSafe(obj6) / (this$03.useMetric ? 0.138255d : 1.0d)));

                // Unlike the other branches, a speed of 0 is accepted here. The torque must still
                // be at least 1 after truncation.
                if (parseInt2 < 0 || parseInt2 > 9.9999999E7d || parseDouble2 <= 0 || parseDouble2 > 99999999) {
                    AppUtils.showToastFromResource(this$03.getView(), R.string.error_invalid_number);
                    return;
                } else {
                    if (this.persist) {
                        SharedState.motorTwo.removeAt(this$03.selectedIndex);
                    }
                    SharedState.motorTwo.addTorquePoint(parseInt2, parseDouble2);
                    SharedState.initialized = true;
                    this$03.refreshList(parseInt2);
                    return;
                }
            case 3:
                PowerCurveFragment this$04 = (PowerCurveFragment) this.target;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                String obj7 = this.input.getText().toString();
                String obj8 = ((EditText) this.owner).getText().toString();
                double parseDouble3 = obj7.length() == 0 ? 0.0d : AppUtils.parseDoubleSafe(obj7);

                // In metric mode the second field is divided by 0.7456999, so 74.57 becomes about
                // 100.
                double rpmValue = obj8.length() == 0 ? 0.0d : AppUtils.parseDoubleSafe(obj8) / (this$04.metricUnits ? 0.7456999d : 1.0d);

                if (parseDouble3 <= 0.0d || parseDouble3 > 9.9999999E7d || rpmValue <= 0.0d || rpmValue > 9.9999999E7d) {
                    AppUtils.showToastFromResource(this$04.getView(), R.string.error_invalid_number);
                    return;
                } else {
                    if (this.persist) {
                        SharedState.brakeCurve.deleteCurvePoint(this$04.selectedIndex);
                    }
                    SharedState.brakeCurve.putCurvePoint(parseDouble3, rpmValue);
                    SharedState.initialized = true;
                    this$04.refreshRows(parseDouble3);
                    return;
                }
            case 4:
                TransmissionFragment this$05 = (TransmissionFragment) this.owner;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // A single number is read through FormulaUtil.readNumber and must lie in (0, 999].
                double input = FormulaUtil.readNumber(this.input);
                if (input <= 0.0d || input > 999.0d) {
                    AppUtils.showToastFromResource(this$05.getView(), R.string.error_invalid_number);
                } else {
                    if (this.persist) {
                        SharedState.regenMotor.deletePoint((View) this.target, this$05.selectedIndex);
                    }
                    // In this branch the point is always added with a fixed 3000 as its second
                    // argument, whatever point was replaced.
                    SharedState.regenMotor.addShiftPoint(input, 3000);
                    SharedState.initialized = true;
                    this$05.refreshRows(input);
                }
                return;
            default:
                EditText editText = this.input;
                VehiclesFragment this$06 = (VehiclesFragment) this.owner;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                AppCompatActivity context = (AppCompatActivity) this.target;
                // The trimmed name goes to validateName in a StringBuilder. What is selected is
                // the builder's content after that call, trimmed again.
                String obj9 = StringsKt.trim((CharSequence) editText.getText().toString()).toString();
                StringBuilder sb = new StringBuilder(obj9);
                if (this$06.validateName(sb)) {
                    // The first VehicleFile is written before setSelectedVehicle. The second is
                    // constructed only after the selection changes, then written last.
                    new VehicleFile((Context) context).write();
                    String it = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(it, "toString(...)");

                    AppUtils.setSelectedVehicle(context, StringsKt.trim((CharSequence) it).toString());
                    VehicleFile file = new VehicleFile((Context) context);
                    // EngineModel.resetAll runs before rememberName and write, so without persist
                    // the written file follows that reset.
                    if (!this.persist) {
                        EngineModel.resetAll();
                    }
                    file.rememberName();
                    file.write();
                    this$06.refreshList();
                }
                return;
        }
    }
}
