package app.calc.report;

import android.os.Handler;

import callback.ActionCallback;
import com.zalvalor.pro.OutputLayout;
import format.Formatter;
import java.util.Locale;
import app.shape.EngineModel;
import ui.AppUtils;
import ui.CalcFormat;
import app.ui.CalcInput;
import app.ui.VehicleTable;

public final class DrillChartBuilder implements ActionCallback {
    // These hold different objects depending on which report is being built.
    public Object vehicle;
    public Object source;
    public Object output;
    public Object formatLocale;

    public boolean postResult(CallbackRef ref, int i) {
        // A cleared holder means the result is gone, so it returns false and posts nothing.
        ResultHolder resultHolder = ref.ref.get();
        if (resultHolder == null) {
            return false;
        }
        ((Handler) this.source).removeCallbacksAndMessages(ref);
        android.os.Handler handler = MainHandlerHolder.mainHandler;
        // Message what 1 carries i as arg1 and the held value as obj.
        handler.sendMessage(handler.obtainMessage(1, i, 0, resultHolder.value));
        return true;
    }

    public void writeMaterialWeights() {
        double dim1 = EngineModel.getValue(CalcInput.REFWEIGHTDIM1);
        double dim2 = EngineModel.getValue(CalcInput.REFWEIGHTDIM2);
        double value = EngineModel.getValue(CalcInput.REFWEIGHTDIMWALL);
        int intValue = EngineModel.getIntValue(CalcInput.REFWEIGHTMATERIAL);
        // Material density in lb/in^3; unlisted materials keep the default.
        double d = 0.284d;
        switch (intValue) {
            case 0:
                d = 0.098d;
                break;
            case 1:
                d = 0.065d;
                break;
            case 2:
                d = 0.161d;
                break;
            case 3:
            case 4:
            case 6:
                break;
            case 5:
                d = 0.289d;
                break;
            case 7:
                d = 0.278d;
                break;
            case 8:
                d = 0.2843d;
                break;
            case 9:
                d = 0.4097d;
                break;
            case 10:
                d = 0.055d;
                break;
            // Unknown codes are logged but still get the default density.
            default:
                AppUtils.appendLog("weights", "Unexpected material " + intValue);
                break;
        }
        // d2 is the density in g/cc, as the g/m figures multiply it by cm² per in² and cm per
        // meter. The default 0.284 gives about 7.82.
        double d2 = d * 27.55102040816327d;
        OutputLayout out = (OutputLayout) this.source;
        out.reset();
        double radius = dim1 / 2.0d;
        // The wall must be thinner than half of each outside dimension.
        if (value >= radius || value >= dim2 / 2.0d) {
            // Clears the previous report so no stale rows remain.
            out.setText("");
            return;
        }
        double area = radius * 3.141592653589793d * radius;
        double mm1 = dim1 * 25.4d;
        Locale locale = (Locale) this.output;
        // For a 1" round bar the area is 0.785 in². That gives 0.785 × 12 × 0.284 ≈ 2.68 lb/foot
        // and 0.785 × 6.4516 × 100 × 7.82 ≈ 3960 g/m.
        out.appendHtml(String.format(locale, "Round bar: %.2f\" %.1f mm OD, %.2f lb/foot, %.1f g/m", dim1, mm1, area * 12.0d * d, area * 6.4516d * 100.0d * d2));
        double d4 = dim1 * dim1;
        double rectArea = CalcFormat.appendScaled(new Object[]{dim1, mm1, d4 * 12.0d * d, d4 * 6.4516d * 100.0d * d2}, 4, locale,
                "Square bar: %.2f\" %.1f mm OD, %.2f lb/foot, %.1f g/m", out, dim1, dim2);
        double mm2 = dim2 * 25.4d;
        out.appendHtml(String.format(locale, "Rectangular bar: %.2f\" %.1f mm OD 1, %.2f\" %.1f mm OD 2, %.2f lb/foot, %.1f g/m", dim1, mm1, dim2, mm2, rectArea * 12.0d * d, rectArea * 6.4516d * 100.0d * d2));
        double d5 = dim1 - value - value;
        double innerRadius = 0.5d * d5;
        double tubeArea = (radius * radius - innerRadius * innerRadius) * 3.141592653589793d;
        double d5mm = d5 * 25.4d;
        double wallMm = value * 25.4d;
        out.appendHtml(String.format(locale, "Round tubing: %.2f\" %.1f mm OD, %.2f\" %.1f mm ID, %.2f\" %.1f mm wall, %.2f lb/foot, %.1f g/m", dim1, mm1, d5, d5mm, value, wallMm, tubeArea * 12.0d * d, tubeArea * 6.4516d * 100.0d * d2));
        // Square tube section is the outside square minus the inside square.
        double squareTubeArea = d4 - d5 * d5;
        out.appendHtml(String.format(locale, "Square tubing: %.2f\" %.1f mm OD, %.2f\" %.1f mm ID, %.2f\" %.1f mm wall, %.2f lb/foot, %.1f g/m", dim1, mm1, d5, d5mm, value, wallMm, squareTubeArea * 12.0d * d, squareTubeArea * 6.4516d * 100.0d * d2));
        double innerDim2 = dim2 - value - value;
        // Rectangular tube subtracts the inside rectangle, ID 1 × ID 2, from the outside area.
        double rectTubeArea = rectArea - d5 * innerDim2;
        Formatter.logFormatted(new Object[]{dim1, mm1, dim2, mm2, d5, d5mm, innerDim2, innerDim2 * 25.4d, value, wallMm, d * (rectTubeArea * 12.0d), d2 * (6.4516d * rectTubeArea * 100.0d)}, 12, locale,
                "Rectangular tubing: %.2f\" %.1f mm OD 1, %.2f\" %.1f mm OD 2, %.2f\" %.1f mm ID 1, %.2f\" %.1f mm ID 2, %.2f\" %.1f mm wall, %.2f lb/foot, %.1f g/m",
                out);
    }

    public void writeAeroCoefficients() {
        CalcInput wingAngle = CalcInput.WINGANGLE;
        EngineModel.getValue(wingAngle);
        EngineModel.getValue(wingAngle);
        double value = EngineModel.getValue(wingAngle);
        VehicleTable vehicleTable = (VehicleTable) this.vehicle;
        double rollingFactor = VehicleTable.rollingFactor(value);
        double tireRollingCoeff = VehicleTable.tireRollingCoeff(EngineModel.getValue(wingAngle));
        double downforce2 = vehicleTable.downforce(VehicleTable.rollingFactor(EngineModel.getValue(wingAngle)));
        double downforce3 = vehicleTable.downforce(VehicleTable.tireRollingCoeff(EngineModel.getValue(wingAngle)));
        Locale locale = (Locale) this.formatLocale;
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(String.format(locale, "Coefficient of lift (downforce): %.2f", rollingFactor));
        Formatter.logFormatted(new Object[]{tireRollingCoeff}, 1, locale, "Coefficient of drag: %.2f", out);
        // 0.4535924 converts pounds to kilograms.
        Formatter.logFormatted(new Object[]{downforce2, downforce2 * 0.4535924d}, 2, locale, "Maximum lift (downforce): %.2f lbs, %.2f kg", out);
        Formatter.logFormatted(new Object[]{downforce3, 0.4535924d * downforce3}, 2, locale, "Minimum drag: %.2f lbs, %.2f kg", out);
        Formatter.logFormatted(new Object[]{AppUtils.safeDivide(downforce2, downforce3)}, 1, locale, "Lift/drag ratio: %.2f", out);
    }

    public void writeAntiGeometry() {
        CalcInput calcInput = CalcInput.CGHEIGHT;
        OutputLayout out = (OutputLayout) this.output;
        // Both CG height and wheelbase must be positive; otherwise the output is reset and no
        // table is drawn.
        if (EngineModel.getValue(calcInput) <= 0.0d || EngineModel.getValue(CalcInput.WHEELBASE) <= 0.0d) {
            OutputLayout.resetWith(out);
            return;
        }
        double value = EngineModel.getValue(calcInput);
        double value2 = EngineModel.getValue(CalcInput.SGFICX);
        double value3 = EngineModel.getValue(CalcInput.SGRICX);
        double value4 = EngineModel.getValue(CalcInput.SGFICY);
        double value5 = EngineModel.getValue(CalcInput.SGRICY);
        double value6 = EngineModel.getValue(CalcInput.TORQUESPLITREAR);
        // Drive type 2 is 4-wheel drive, which needs torque on both axles.
        if (EngineModel.getIntValue(CalcInput.DRIVETYPE) == 2 && (value6 == 0.0d || value6 == 100.0d)) {
            // Breaks are off for the warning and back on before returning, as later output expects
            // them on.
            out.setBreaks(false);
            if (value6 == 0.0d) {
                out.appendColored("For 4-wheel drive, rear torque split must be greater than zero.");
            } else {
                out.appendColored("For 4-wheel drive, rear torque split must be less than 100.");
            }
            out.setBreaks(true);
            return;
        }
        VehicleTable vehicleTable = (VehicleTable) this.vehicle;
        Locale locale = (Locale) this.formatLocale;
        // Drive type 1 has no front anti-lift figure and type 0 has no rear anti-squat figure;
        // each shows a fixed label instead.
        String str = EngineModel.getIntValue(CalcInput.DRIVETYPE) == 1 ? "none (RWD)" : String.format(locale, "%.1f%%", vehicleTable.frontTractionForce(value, value2, value4));
        String str2 = "Anti-lift: ".concat(str);
        String str3 = EngineModel.getIntValue(CalcInput.DRIVETYPE) == 0 ? "none (FWD)" : String.format(locale, "%.1f%%", vehicleTable.rearTractionForce(value, value3, value5));
        String str4 = "Anti-squat: ".concat(str3);
        // Three cells per row: label, front, rear. The header, acceleration and braking rows must
        // keep that order.
        out.startTable();
        out.appendAligned(" ");
        out.appendAligned("Front");
        out.appendAligned("Rear");
        out.startRow();
        out.appendAligned("Acceleration");
        out.appendAligned(str2);
        out.appendAligned(str4);
        out.startRow();
        out.appendAligned("Braking");
        Formatter.logFormattedValue(new Object[]{vehicleTable.frontBrakeTorque(value, value2, value4)}, 1, locale, "Anti-dive: %.1f%%", out);
        out.appendAligned(String.format(locale, "Anti-lift: %.1f%%", vehicleTable.rearBrakeForce(value, value3, value5)));
        out.finishTable();
    }

    public void writeBarRates() {
        CalcInput calcInput = CalcInput.BARINSIDEDIAMETER;
        CalcInput calcInput2 = CalcInput.BARDIAMETER;
        CalcInput wallInput = CalcInput.BARWALL;
        OutputLayout out = (OutputLayout) this.output;
        // Needs inside diameter below outside diameter and two walls thinner than it; otherwise
        // the output is reset and nothing is shown. This also keeps the inside diameter derived in
        // the wall section positive.
        if (EngineModel.getValue(calcInput) >= EngineModel.getValue(calcInput2) || EngineModel.getValue(wallInput) + EngineModel.getValue(wallInput) >= EngineModel.getValue(calcInput2)) {
            OutputLayout.resetWith(out);
            return;
        }
        // The stiffness term grows with the fourth power of the diameter. The tubular sections use
        // OD^4 minus ID^4 in its place.
        double pow = Math.pow(EngineModel.getValue(calcInput2), 4.0d) * 1.178E6d;
        CalcInput calcInput3 = CalcInput.BARLENGTH;
        double length = EngineModel.getValue(calcInput3);
        CalcInput calcInput4 = CalcInput.BARARMLENGTH;
        double value = CalcFormat.barRate(calcInput4, EngineModel.getValue(calcInput4) * length, pow);
        out.appendHtml("Solid bar rate:");
        out.setIndent(true);
        Locale locale = (Locale) this.formatLocale;
        out.appendHtml(String.format(locale, "%.1f pounds per inch", value));
        // 17.857968 is 0.45359237 kg per 0.0254 m, turning pounds per inch into kilograms per
        // meter. 175.126835 also multiplies by standard gravity to give newtons per meter.
        double kgPerMeter = CalcFormat.appendScaled(new Object[]{value * 12.0d}, 1, locale, "%.1f pounds per foot", out, value, 17.857968d);
        Formatter.logFormatted(new Object[]{kgPerMeter * 0.001d}, 1, locale, "%.2f kilograms per millimeter", out);
        double newtonsPerMeter = CalcFormat.appendScaled(new Object[]{kgPerMeter}, 1, locale, "%.1f kilograms per meter", out, value, 175.126835d);
        Formatter.logFormatted(new Object[]{newtonsPerMeter * 0.001d}, 1, locale, "%.2f newtons per millimeter", out);
        Formatter.logFormatted(new Object[]{newtonsPerMeter}, 1, locale, "%.1f newtons per meter", out);
        out.setIndent(false);
        // The solid rate is always shown. Each tubular section appears only when its own input is
        // above zero.
        if (EngineModel.getValue(calcInput) > 0.0d) {
            out.appendBlankLine(10);
            Formatter.logFormatted(new Object[]{EngineModel.getValue(calcInput), CalcFormat.inputTimes(calcInput, 25.4d)}, 2, locale, "Tubular bar based on %.3f inch (%.2f mm) inside diameter:", out);
            // Wall from the two diameters, e.g. (1.0 - 0.75) / 2 = 0.125 inch.
            double value2 = (EngineModel.getValue(calcInput2) - EngineModel.getValue(calcInput)) / 2.0d;
            double pow2 = (Math.pow(EngineModel.getValue(calcInput2), 4.0d) - Math.pow(EngineModel.getValue(calcInput), 4.0d)) * 1.178E6d;
            double length2 = EngineModel.getValue(calcInput3);
            double value3 = CalcFormat.barRate(calcInput4, EngineModel.getValue(calcInput4) * length2, pow2);
            out.setIndent(true);
            // Line breaks are off for this one line and restored right after, because later lines
            // expect them on.
            out.setBreaks(false);
            Formatter.logFormatted(new Object[]{value2, value2 * 25.4d}, 2, locale, "Wall thickness: %.3f inches, %.2f mm", out);
            out.setBreaks(true);
            double d5 = CalcFormat.appendScaled(new Object[]{CalcFormat.appendScaled(new Object[]{value3}, 1, locale, "%.1f pounds per inch", out, value3, 12.0d)}, 1, locale, "%.1f pounds per foot", out, value3, 17.857968d);
            Formatter.logFormatted(new Object[]{d5 * 0.001d}, 1, locale, "%.2f kilograms per millimeter", out);
            double d6 = CalcFormat.appendScaled(new Object[]{d5}, 1, locale, "%.1f kilograms per meter", out, value3, 175.126835d);
            Formatter.logFormatted(new Object[]{d6 * 0.001d}, 1, locale, "%.2f newtons per millimeter", out);
            Formatter.logFormatted(new Object[]{d6}, 1, locale, "%.1f newtons per meter", out);
            out.setIndent(false);
        }
        if (EngineModel.getValue(wallInput) > 0.0d) {
            out.appendBlankLine(10);
            Formatter.logFormatted(new Object[]{EngineModel.getValue(wallInput), CalcFormat.inputTimes(wallInput, 25.4d)}, 2, locale, "Tubular bar based on %.3f inch (%.2f mm) wall thickness:", out);
            // Inside diameter from the wall, e.g. 1.0 - 2 × 0.125 = 0.75 inch.
            double value4 = EngineModel.getValue(calcInput2) - EngineModel.getValue(wallInput) - EngineModel.getValue(wallInput);
            double pow3 = (Math.pow(EngineModel.getValue(calcInput2), 4.0d) - Math.pow(value4, 4.0d)) * 1.178E6d;
            double length3 = EngineModel.getValue(calcInput3);
            double value5 = CalcFormat.barRate(calcInput4, EngineModel.getValue(calcInput4) * length3, pow3);
            out.setIndent(true);
            out.setBreaks(false);
            Formatter.logFormatted(new Object[]{value4, value4 * 25.4d}, 2, locale, "Inside diameter: %.3f inches, %.2f mm", out);
            out.setBreaks(true);
            double poundsPerFoot = CalcFormat.appendScaled(new Object[]{value5}, 1, locale, "%.1f pounds per inch", out, value5, 12.0d);
            double d7 = CalcFormat.appendScaled(new Object[]{poundsPerFoot}, 1, locale, "%.1f pounds per foot", out, value5, 17.857968d);
            Formatter.logFormatted(new Object[]{d7 * 0.001d}, 1, locale, "%.2f kilograms per millimeter", out);
            double d8 = CalcFormat.appendScaled(new Object[]{d7}, 1, locale, "%.1f kilograms per meter", out, value5, 175.126835d);
            Formatter.logFormatted(new Object[]{0.001d * d8}, 1, locale, "%.2f newtons per millimeter", out);
            Formatter.logFormatted(new Object[]{d8}, 1, locale, "%.1f newtons per meter", out);
            out.setIndent(false);
        }
        // Only runs when both tubular inputs are given. It warns if OD - 2 × wall differs from the
        // entered ID by more than 0.01 inch. For example, OD 1.0, wall 0.120 and ID 0.700 leave
        // 0.06.
        if (EngineModel.getValue(calcInput) > 0.0d && EngineModel.getValue(wallInput) > 0.0d
                && Math.abs(EngineModel.getValue(calcInput2) - EngineModel.getValue(wallInput) - EngineModel.getValue(wallInput) - EngineModel.getValue(calcInput)) > 0.01d) {
            out.appendHtml("<b>Tubular bar inside diameter does not match wall thickness</b>.");
        }
    }

    public void writeBatteryReport() {
        // Any type other than exactly 0 or 1, fractions included, takes the 12.68 V case below.
        double clamp = AppUtils.clamp(EngineModel.getValue(CalcInput.BATTERYTYPE), 0.0d, 2.0d);
        double convertUnit = AppUtils.convertUnit(EngineModel.getValue(CalcInput.BATTERYDENSITY), 1.729994044d, true);
        double value = EngineModel.getValue(CalcInput.BATTERYVOLTAGE);
        // Fully charged resting voltage by battery type.
        double d = clamp == 0.0d ? 12.6d : clamp == 1.0d ? 12.7d : 12.68d;
        double d2 = d - 11.7d;
        double d3 = d2 / d;
        // Density change per volt spreads 0.145 g/cc over the same span, so density runs from 1.12
        // g/cc at 11.7 V to about 1.265 at full.
        double densityPerVolt = 0.1449999999999998d / d2;
        // Percent of charge per volt above 11.7 V, which reads as empty. Type 0 gives 100 / 0.9 ≈
        // 111, so 12.15 V at 20 degrees reads 50%.
        double d4 = 100.0d / d2;
        double value2 = AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0d, true);
        // Temperature correction of 0.0225 V per degree away from 20. d6 subtracts it and d7 adds
        // it, so the two conversions stay inverse of each other.
        double d5 = (value2 - 20.0d) * 0.0225d;
        double d6 = (convertUnit - 1.12d) / densityPerVolt + 11.7d - d5;
        double d7 = (value + d5 - 11.7d) * densityPerVolt + 1.12d;
        double clamp2 = AppUtils.clamp((d6 - 11.7d) * d4, 0.0d, 100.0d);
        double clamp3 = AppUtils.clamp((value - d5 - 11.7d) * d4, 0.0d, 100.0d);
        // Freezing point falls 0.93 degrees per percent of charge from 18 at empty, so 50% gives
        // -28.5.
        double d8 = 18.0d - clamp3 * 0.93d;
        // Self-discharge percent per day is 0.6 at 25 degrees and doubles every 10 degrees. It is
        // always positive, so d10 stays below 1.
        double pow = Math.pow(2.0d, (value2 - 25.0d) / 10.0d) * 0.6d;
        double d10 = 1.0d - 0.01d * pow;
        double d9 = 18.0d - 0.93d * clamp2;
        double parasiticRate = Formatter.parasiticRate(CalcInput.BATTERYPARASITIC, 24.0d, 1000.0d);
        double value3 = EngineModel.getValue(CalcInput.BATTERYCAPACITY);
        // Stopping level is capacity less the usable fraction d3. For type 0, d3 = 0.9 / 12.6 ≈
        // 0.071, so 60 Ah stops near 55.7 Ah. A capacity of zero skips the loop and reports 0
        // days.
        double d11 = value3 - d3 * value3;
        // Simulate daily discharge until the usable charge is used up.
        int i = 0;
        // Each pass is one day. The parasitic draw comes off first, then self-discharge takes its
        // percentage of what is left, so swapping the two steps changes the day count.
        while (value3 > d11) {
            value3 = (value3 - parasiticRate) * d10;
            i++;
        }
        Locale locale = (Locale) this.formatLocale;
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(String.format(locale, "Density based on voltage: %.3f oz/ci, %.3f g/cc", d7 / 1.729994044d, d7));
        Formatter.logFormatted(new Object[]{d6}, 1, locale, "Voltage based on density: %.3f volts", out);
        Formatter.logFormatted(new Object[]{clamp3}, 1, locale, "Charge level based on voltage: %.0f%%", out);
        Formatter.logFormatted(new Object[]{clamp2}, 1, locale, "Charge level based on density: %.0f%%", out);
        Formatter.logFormatted(new Object[]{d8, AppUtils.convertUnit(d8, 510.0d, true)}, 2, locale, "Freezing point based on voltage: %.0f°F, %.0f°C", out);
        Formatter.logFormatted(new Object[]{d9, AppUtils.convertUnit(d9, 510.0d, true)}, 2, locale, "Freezing point based on density: %.0f°F, %.0f°C", out);
        Object[] parasiticArgs = new Object[2];
        parasiticArgs[0] = CalcFormat.appendScaled(new Object[]{pow}, 1, locale, "Approximate self-discharge rate: %.2f%% per day", out, parasiticRate, 1000.0d);
        parasiticArgs[1] = parasiticRate;
        Formatter.logFormatted(parasiticArgs, 2, locale, "Daily parasitic discharge rate: %.0f mAh, %.2f aH", out);
        Formatter.logFormatted(new Object[]{i, i == 1 ? "" : "s"}, 2, locale, "Discharge in approx. %d day%s", out);
    }

    public void writeTorqueTable() {
        // Each row: size numerator (or mm), denominator (0 = whole inch, -1 = metric), grade 5 and grade 8 torque.
        int[][] torqueTable = {
            {1, 4, 10, 14},
            {5, 16, 19, 29},
            {3, 8, 33, 47},
            {7, 16, 54, 78},
            {1, 2, 78, 119},
            {9, 16, 115, 169},
            {5, 8, 154, 230},
            {3, 4, 257, 380},
            {7, 8, 382, 600},
            {1, 0, 587, 700},
            {8, -1, 19, 29},
            {9, -1, 28, 42},
            {10, -1, 43, 58},
            {11, -1, 54, 79},
            {12, -1, 67, 101},
            {13, -1, 85, 132},
            {14, -1, 109, 158},
            {15, -1, 132, 200},
            {16, -1, 162, 239},
            {17, -1, 194, 288},
            {18, -1, 225, 327},
            {19, -1, 259, 384},
            {20, -1, 295, 436},
            {0, 0, 0, 0}
        };
        OutputLayout out = (OutputLayout) this.source;
        // Five header cells here, so each row below must add five cells in the same order.
        out.startTable();
        out.appendRight("Size\nThread\nDiameter");
        out.appendRight("Torque\nGrade 5\nlb-ft");
        out.appendRight("Torque\nGrade 5\nn-m x 10");
        out.appendRight("Torque\nGrade 8\nlb-ft");
        out.appendRight("Torque\nGrade 8\nn-m x 10");
        // The all-zero last row is the sentinel that ends this loop. Every real row needs a
        // positive size, and without the sentinel the loop runs past the array.
        for (int i = 0; torqueTable[i][0] > 0; i++) {
            int i2 = torqueTable[i][1];
            Locale locale = (Locale) this.output;
            // Denominator -1 prints "8 mm", 0 prints a whole inch such as 1", and anything else
            // prints a fraction such as 5/16".
            String format = i2 == -1 ? String.format(locale, "%d mm", Integer.valueOf(torqueTable[i][0])) : i2 == 0 ? String.format(locale, "%d\"", Integer.valueOf(torqueTable[i][0])) : String.format(locale, "%d/%d\"", Integer.valueOf(torqueTable[i][0]), Integer.valueOf(torqueTable[i][1]));
            out.startRow();
            out.appendAligned(format);
            Formatter.logFormattedValue(new Object[]{torqueTable[i][2]}, 1, locale, "%d", out);
            // For 10 lb-ft, 10 × 0.138255 × 10 ≈ 13.8, shown as 14.
            Formatter.logFormattedValue(new Object[]{torqueTable[i][2] * 0.138255d * 10.0d}, 1, locale, "%.0f", out);
            Formatter.logFormattedValue(new Object[]{torqueTable[i][3]}, 1, locale, "%d", out);
            out.appendAligned(String.format(locale, "%.0f", Double.valueOf(torqueTable[i][3] * 0.138255d * 10.0d)));
        }
        out.finishTable();
    }

}
