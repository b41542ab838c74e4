/*
 * Keeps calculator inputs as rows in SharedState.history, addressed by each CalcInput's ordinal,
 * and derives piston motion from the STROKE, RODLENGTH and RPM rows. findInput fills the history
 * on first read, so every getter built on it works on an empty list, while setValue and
 * importValues only touch rows that already exist. The kinematic methods take crank angles in
 * degrees and share the crank radius (half the stroke) and the rod length. The class also serves
 * as a preference summary provider and as a Provider that delegates to an executor factory. The
 * remaining callback methods do nothing or return false.
 */
package app.shape;

import app.format.Formatter;
import app.callback.ActionCallback;
import app.calc.output.CalcOutputs;
import app.maintenance.MaintenanceData;
import app.ui.AppUtils;
import app.ui.CalcInput;
import app.ui.FormulaUtil;
import app.ui.InputRow;
import app.ui.SharedState;
import app.ui.VehicleTable;

import android.text.TextUtils;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/** Engine input values and piston kinematics. */
public class EngineModel implements ActionCallback, Preference.SummaryProvider<Preference>,
                                 javax.inject.Provider<Object>, MenuPresenter.Callback {

    public static EngineModel defaultInstance, altInstance;

    public EngineModel(JSONObject root) {

        root.optString("billingPeriod");
        root.optString("priceCurrencyCode");
        root.optString("formattedPrice");
        root.optLong("priceAmountMicros");
        root.optInt("recurrenceMode");
        root.optInt("billingCycleCount");
    }

    public EngineModel() {}

    public EngineModel(int ignored) {}

    /**
     * Marks the state as set, then gives each row the element at its kind's ordinal, using 1.0
     * where that element is null. vals must hold an element for every such ordinal, or get throws.
     */
    public static void importValues(ArrayList<Double> vals) {

        SharedState.initialized = true;

        for (InputRow row : SharedState.history) {
            Double vBoxed = vals.get(row.kind.ordinal());
            double  v = vBoxed == null ? 1.0 : vBoxed;
                    row.currentValue = v;
        }
    }

    /**
     * Writes values in list order, while importValues and matchesAllValues read by ordinal, so a
     * round trip lines up only where each row sits at its kind's ordinal.
     */
    public static void exportValues(ArrayList<Double> vals) {
        vals.clear();
        for (InputRow row : SharedState.history) vals.add(row.currentValue);
    }

    public static boolean matchesAllValues(ArrayList<Double> doubles) {
        for (InputRow row : SharedState.history) {
            // Unboxing a null element here throws NullPointerException. Values are compared
            // exactly, so 0.1 + 0.2 does not match 0.3.
            double ref = doubles.get(row.kind.ordinal());
            if (row.currentValue!=ref) return false;
        }
        return true;
    }

    /** Describes a crank angle relative to top and bottom dead centre. */
    public static String formatCrankAngle(int angle) {
        // Java's remainder keeps the sign, so -30 stays -30 and falls through to "-30° ATDC". 540
        // reduces to 180 and yields BDC.
        int degrees = angle % 360;
        if (degrees == 180) return "BDC";
        if (degrees == 0) return "TDC";
        // Checked from the top down: 300 gives 60° BTDC, 270 gives 90° BTDC, 200 gives 20° ABDC,
        // 135 gives 45° BBDC, and 90 still reads 90° ATDC.
        if (degrees >= 270) {
            return String.format(Locale.getDefault(), "%d\u00b0 BTDC", 360 - degrees);
        }
        if (degrees > 180) {
            return String.format(Locale.getDefault(), "%d\u00b0 ABDC", degrees - 180);
        }
        if (degrees > 90) {
            return String.format(Locale.getDefault(), "%d\u00b0 BBDC", 180 - degrees);
        }
        return String.format(Locale.getDefault(), "%d\u00b0 ATDC", degrees);
    }

    public static String angleLabel(int angle) {
        return formatCrankAngle(angle);
    }

    public static InputRow findInput(CalcInput calcInput) {

        ArrayList<InputRow> arrayList = SharedState.history;
        // An empty history is filled with 489 rows from the input keys, so inputKeys must hold at
        // least that many entries.
        if (arrayList.isEmpty()) {
            arrayList.clear();
            String[] inputKeys = AppUtils.inputKeys;
            for (int i = 0;i < 489;i++) {
                String str = inputKeys[i];
                SharedState.history.add(new InputRow(str));
            }
        }

        // The ordinal is clamped into the list, so an ordinal past the end returns the last row
        // instead of throwing.
        return arrayList.get(
                        Math.min(
                                Math.max(calcInput.ordinal(), 0),
                                arrayList.size() - 1
                        )
                );
    }

    public static double getValue(CalcInput calcInput) {
        return findInput(calcInput).currentValue;
    }

    public static double value(CalcInput calcInput) {
        return getValue(calcInput);
    }

    public static double inputValue(CalcInput calcInput) {
        return getValue(calcInput);
    }

    public static double getInput(CalcInput calcInput) {
        return getValue(calcInput);
    }

    public static int getIntValue(CalcInput input) {
        // The cast truncates toward zero: 2.9 gives 2 and -0.5 gives 0.
        return (int) findInput(input).currentValue;
    }

    public static int intValue(CalcInput input) {
        return getIntValue(input);
    }

    public static int getInt(CalcInput input) {
        return getIntValue(input);
    }

    /** The selected index of a drop-down input. */
    public static int indexOf(CalcInput input) {
        return getIntValue(input);
    }

    public static void setValue(CalcInput calcInput,
                                double value) {
        SharedState.initialized = true;
        int ordinal = calcInput.ordinal();
        ArrayList<InputRow> arrayList = SharedState.history;
        // Unlike findInput, this does not fill an empty history, so a write made before any read
        // is logged and dropped.
        if (ordinal < arrayList.size()) {
            arrayList.get(ordinal).currentValue = value;
        } else AppUtils.appendLog(
                "Inputs.setValue",
                "Cannot find " + calcInput
        );
    }

    public static boolean isAspirated(CalcInput calcInput) {
        return calcInput==CalcInput.ASPSUPER ||
                calcInput==CalcInput.ASPTURBO;
    }

    public static boolean isSpecialEngineType() {
        // Exact comparison against 3.0, so a stored 2.9999 does not count.
        return getValue(CalcInput.ENGINETYPE)==3.0;
    }

    public static boolean isDrivetrainInput(CalcInput calcInput) {
        // Identity checks against a fixed set of 19 inputs. The set includes fluid and
        // weight-material references as well as drive and suspension types.
        return calcInput==CalcInput.ANTIFRONTSUSPTYPE ||
                calcInput==CalcInput.ANTIREARSUSPTYPE ||
                calcInput==CalcInput.BATTERYTYPE ||
                calcInput==CalcInput.DIFFTYPE ||
                calcInput==CalcInput.DRIVETYPE ||
                calcInput==CalcInput.ENGINELAYOUT ||
                calcInput==CalcInput.ENGINETYPE ||
                calcInput==CalcInput.EXHAUSTMUFFLER ||
                calcInput==CalcInput.EXHAUSTRESTRICTION ||
                calcInput==CalcInput.FRONTSUSPENSIONTYPE ||
                calcInput==CalcInput.REARSUSPENSIONTYPE ||
                calcInput==CalcInput.REFDRILLLIST ||
                calcInput==CalcInput.REFFLUID ||
                calcInput==CalcInput.REFFLUIDUNITS ||
                calcInput==CalcInput.REFWEIGHTMATERIAL ||
                calcInput==CalcInput.STROKETYPE ||
                calcInput==CalcInput.TRANSTYPE ||
                calcInput==CalcInput.TURBOCOMPRESSORMAP || calcInput==CalcInput.TURBOICTYPE;
    }

    public static void resetAll() {
        // Restore every input to its default value
        for (InputRow row : SharedState.history) row.currentValue = row.baseValue;
        ((ArrayList) SharedState.weightTable.items).clear();
        // After the inputs are reset, each table is cleared or reloaded. reverseMotor is reseeded
        // with 1.0, 2.0 and 3.0 and hybridMotor with one entry. Outputs are cleared last, so no
        // result computed from the old inputs survives.
        SharedState.gearRatios.generateCylinders();
        SharedState.auxMotor.loadDefaults();
        SharedState.motorOne.loadDefaults();
        ((java.util.List) SharedState.motorTwo.items).clear();
        SharedState.dataTable.loadDefaults();
        SharedState.tractionMotor.loadDefaults();
        MaintenanceData.loadDefaultHistory();
        MaintenanceData.loadDefaultTasks();
        MaintenanceData.loadDefaultCurve();
        SharedState.regenMotor.loadDefaults();
        VehicleTable tableLevel3 = SharedState.reverseMotor;
        ((ArrayList) tableLevel3.items).clear();
        tableLevel3.addValue(1.0);
        tableLevel3.addValue(2.0);
        tableLevel3.addValue(3.0);
        VehicleTable table = SharedState.hybridMotor;
        ((ArrayList) table.items).clear();
        table.addEntry(20,0.0,10.0);
        CalcOutputs.clearOutputs();
    }

    /** Angle of the connecting rod, in degrees, at the given crank angle */
    public double rodAngle(double crankAngle) {
        double r  = getValue(CalcInput.STROKE) / 2.0;
        // 0.0174532925 is π/180, converting degrees to radians and back. With stroke 3.5 and rod
        // 6, r = 1.75, and at 90° this gives asin(1.75 / 6) ≈ 16.96°. The absolute value gives the
        // same angle on both sides of the stroke.
        return Math.abs(Math.asin(Math.sin(crankAngle * 0.0174532925) * r / getValue(CalcInput.RODLENGTH)) / 0.0174532925);
    }

    /** Piston acceleration at the given crank angle */
    public double pistonAcceleration(double crankAngle) {
        // Convert angle into radians
        double angleRadians = Math.toRadians(crankAngle);
        // Crank radius
        double crankRadius = getValue(CalcInput.STROKE) / 2.0;
        double radiusSquared = crankRadius * crankRadius;
        double rodLength = getValue(CalcInput.RODLENGTH);
        double rodLengthSquared = rodLength * getValue(CalcInput.RODLENGTH);

        double sinValue = Math.sin(angleRadians);
        double cosValue = Math.cos(angleRadians);

        double sinSquared = sinValue * sinValue;
        double cosSquared = cosValue * cosValue;
        // Computes sqrt(L² - r² sin²θ), which becomes NaN if the rod is shorter than the crank
        // radius.
        double thing = Math.sqrt(rodLengthSquared - radiusSquared * sinSquared);

        // Angular speed from RPM
        double rpmN = Formatter.scaledValue(
                CalcInput.RPM,
                2.0 * Math.PI, 60.0
        );

        // At 0°, sin is 0 and cos is 1, so with r = 1.75 and L = 6 the bracket is 1.75 + 3.0625 /
        // 6 ≈ 2.26. The result is then -2.26 times the squared scaled RPM over 12.
        double acceleration = -(
                crankRadius * cosValue +
                        (cosSquared - sinSquared) * radiusSquared / thing +
                        radiusSquared * radiusSquared * sinSquared * cosSquared / (
                                thing * thing * thing
                        )
        ) * rpmN * rpmN / 12.0;
        return acceleration;
    }

    /** Piston acceleration at the given crank angle, as plotted in the velocity chart. */
    public double computeFrictionForce(double crankAngle) {
        return pistonAcceleration(crankAngle);
    }

    /** Scales a value by 0.3048 and by the converted piston weight */
    public double convertLengthToMetric(double imp) {
        double metric = imp * 0.3048;
        return metric * Formatter.scaledValue(
                CalcInput.PISTONWEIGHT,
                28.3495231, 1000.0
        );
    }

    public double pistonTravel(double crankAngle) {
        double crankRadius = getValue(CalcInput.STROKE) / 2.0;
        double rodLength = getValue(CalcInput.RODLENGTH);
        double rodLengthSquared = rodLength * getValue(CalcInput.RODLENGTH);
        double[] doublesB = {
                rodLength + crankRadius,
                crankAngle * 0.0174532925
        };
        double colon = doublesB[0],
                angleRadians = doublesB[1];
        double sinValue = Math.sin(angleRadians);
        double cosValue = Math.cos(angleRadians);
        double sinSquared = sinValue * sinValue;
        double v6 = crankRadius * cosValue;
        // Measures the drop from the position at 0°. At 0° this is (L + r) - (r + L) = 0, and at
        // 180° it is (L + r) - (L - r) = 2r, the full stroke.
        return colon - (v6 + Math.sqrt(rodLengthSquared - crankRadius * crankRadius * sinSquared));
    }

    public double pistonVelocity(double crankAngle) {
        double crankRadius = getValue(CalcInput.STROKE) / 2.0;
        double crankRadiusSquared = crankRadius * crankRadius;
        double rodLength = getValue(CalcInput.RODLENGTH);
        double rodLengthSquared = rodLength * getValue(CalcInput.RODLENGTH);
        double angleRadians = crankAngle * 0.0174532925;
        double sinValue = Math.sin(angleRadians);
        double cosValue = Math.cos(angleRadians);
        double sinSquared = sinValue * sinValue;
        double v5 = Math.sqrt(rodLengthSquared - sinSquared * crankRadiusSquared);
        double rpm = Formatter.scaledValue(
                CalcInput.RPM,
                2.0 * Math.PI,
                60.0
        );
        // Both terms carry sin θ, so velocity is 0 at 0° and 180°. The result shares the division
        // by 12 used for acceleration.
        double velocity = (
                -crankRadius * rpm * sinValue - crankRadiusSquared * rpm * sinValue * cosValue / v5
        ) / 12.0;
        return velocity;
    }

    @Override
    public Object get() {
        // Returns whatever the factory's executor method gives, on each call.
        return ExecutionModule_ExecutorFactory.executor();
    }

    public void handle(int id, Serializable serializable) {
    }

    public void release() {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder event) {
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder event, boolean flag) {

    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference)preference;
        // TextUtils.isEmpty treats null and "" alike, so an unset preference shows the fixed
        // string resource instead of blank text.
        return TextUtils.isEmpty(editTextPreference.getText()) ?
                editTextPreference.getContext().getString(
                        2131886356
                ) : editTextPreference.getText();
    }
}
