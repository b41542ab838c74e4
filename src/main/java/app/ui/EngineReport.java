/*
 * Builds the engine, brake, exhaust, intake and power report. It reads inputs from the static
 * EngineModel store and writes formatted lines and tables to one OutputLayout in the locale
 * captured at construction. Some describe methods also store derived values back into EngineModel
 * for later methods to read. describeWeightTransfer stores BRAKINGWEIGHTXFER and
 * describeBrakeHydraulics stores BRAKINGFORCEFRONT and BRAKINGFORCEREAR, and describeBrakeBalance
 * reads all three, so it only sees current figures if those two run first. validateEngineType
 * appends a notice when the engine or stroke type input is not the combination it accepts, and it
 * gates describePowerTable.
 */
package app.ui;

import app.calc.output.CalcOutputs;
import com.zalvalor.pro.OutputLayout;
import app.maintenance.MaintenanceData;
import app.shape.EngineModel;
import report.ReportFormat;
import kotlin.internal.ProgressionUtilKt;

import java.util.Arrays;
import java.util.Locale;

public final class EngineReport {
    /**
     * Every line and table goes to this layout, obtained from the fragment passed to the
     * constructor.
     */
    public final OutputLayout layout;
    public final CalcOutputs calc;
    public final Locale locale;

    // Every variant selected by i builds the same report.
    public EngineReport(CalcFragment fragment, int i) {
        this.calc = new CalcOutputs();
        this.layout = fragment.getOutputLayout();
        // Captured once, so every number in the report uses the decimal and grouping symbols of
        // the default locale at construction time, even if the default changes later.
        this.locale = Locale.getDefault();
    }

    public final void describeBoost() {
        // Both aspiration checkboxes are stored as doubles and count as checked only when exactly
        // 1.0; they are turned into 1/0 flags here.
        int i2 = EngineModel.getValue(CalcInput.ASPSUPER) == 1.0d ? 1 : 0;
        int i3 = EngineModel.getValue(CalcInput.ASPTURBO) == 1.0d ? 1 : 0;
        double value = EngineModel.getValue(CalcInput.NITROUSFLOW);
        double value2 = EngineModel.getValue(CalcInput.IDLERPM);
        double value3 = EngineModel.getValue(CalcInput.MAXRPM);
        double value4 = EngineModel.getValue(CalcInput.TURBOMAXBOOST);
        double value5 = EngineModel.getValue(CalcInput.TURBOMAXBOOSTRPM);
        OutputLayout outputLayout = this.layout;
        // The aspiration label depends on the flags and on the maximum boost. Both "Turbocharged"
        // and "Supercharged" are printed when both are checked and boost is positive. No label is
        // printed when a box is checked but boost is zero.
        if (i3 == 0 && i2 == 0 && value4 == 0.0d) {
            outputLayout.appendHtml("Naturally aspirated");
        }
        if (i3 != 0 && value4 > 0.0d) {
            outputLayout.appendHtml("Turbocharged");
        }
        if (i2 != 0 && value4 > 0.0d) {
            outputLayout.appendHtml("Supercharged");
        }
        // At most one warning is printed: boost without any checkbox takes priority, then
        // supercharger without boost, then turbo without boost.
        if (i2 == 0 && i3 == 0 && value4 > 0.0d) {
            outputLayout.appendHtml("You entered Maximum boost. Please check Supercharged and/or Turbocharged.");
        } else if (i2 != 0 && value4 == 0.0d) {
            outputLayout.appendHtml("You checked Supercharged. Please enter the maximum boost pressure.");
        } else if (i3 != 0 && value4 == 0.0d) {
            outputLayout.appendHtml("You checked Turbocharged. Please enter the maximum boost pressure.");
        }
        Locale locale = this.locale;
        // The boost line is printed only when the boost RPM lies within idle..max, inclusive. For
        // example, idle 800 and max 7000 accept 4000 rpm; 10 psi prints as 0.69 bar (10 ×
        // 0.0689476).
        if (value4 > 0.0d) {
            if (!(value5 < value2) && !(value5 > value3)) {
                ReportFormat.logFormatted(new Object[]{Double.valueOf(value5), Double.valueOf(value4), Double.valueOf(value4 * 0.0689476d)}, 3, locale, "Boost at %.0f rpm: %.2f psi, %.2f bar", outputLayout);
            } else {
                outputLayout.appendColored("Invalid boost RPM");
            }
        }
        if (value > 0.0d) {
            double value6 = EngineModel.getValue(CalcInput.NITROUSFROM);
            double value7 = EngineModel.getValue(CalcInput.NITROUSTO);
            // The nitrous window is accepted only if start < end, start ≥ idle and end ≤ max rpm.
            // With idle 800, max 7000, from 3000 and to 6000, it prints a 3000 rpm range.
            if (!(value6 >= value7) && !(value6 < value2) && !(value7 > value3)) {
                ReportFormat.logFormatted(new Object[]{Double.valueOf(value6), Double.valueOf(value7), Double.valueOf(value7 - value6)}, 3, locale, "Nitrous from %.0f rpm to %.0f rpm (%.0f rpm range)", outputLayout);
                Object[] objArr2 = new Object[2];
                // Flow is split evenly across cylinders, e.g. 4 lb/min over 8 cylinders gives 0.50
                // lb/min, or 0.23 kg/min after multiplying by 0.4535924.
                double value8 = value / EngineModel.getValue(CalcInput.CYLINDERS);
                objArr2[0] = Double.valueOf(value8);
                objArr2[1] = Double.valueOf(value8 * 0.4535924d);
                ReportFormat.logFormatted(objArr2, 2, locale, "Nitrous flow per cylinder: %.2f lb/min, %.2f kg/min", outputLayout);
            } else {
                // An invalid nitrous window prints no nitrous lines; OutputLayout.resetWith is
                // called on the layout instead.
                OutputLayout.resetWith(outputLayout);
            }
        } else {
            outputLayout.appendHtml("No nitrous oxide injection");
        }
        // The return value is ignored, so an engine-type notice, if any, is simply appended after
        // the boost and nitrous lines.
        validateEngineType();
    }

    public final void describeFrontCalipers() {
        // The front total is the sum of the three piston areas, each from circleArea of its
        // diameter. A piston with diameter 0 adds nothing, if circleArea of 0 returns 0.
        double circleArea = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMF1));
        double circleArea2 = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMF2));
        double circleArea3 = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMF3));
        double d = circleArea + circleArea2 + circleArea3;
        CalcInput calcInput = CalcInput.BRAKEPISTONAREAFRONT;
        // The total is stored before printing because the last line reads it back from
        // EngineModel. It is also the value later brake calculations may read under
        // BRAKEPISTONAREAFRONT.
        EngineModel.setValue(calcInput, d);
        // Square inches are converted to square centimetres with 6.4516 (2.54²).
        String format = String.format(this.locale, "Piston 1 area: %.3f square inches, %.3f square cm", Arrays.copyOf(new Object[]{Double.valueOf(circleArea), Double.valueOf(circleArea * 6.4516d)}, 2));
        OutputLayout outputLayout = this.layout;
        outputLayout.appendHtml(format);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(circleArea2), Double.valueOf(circleArea2 * 6.4516d)}, 2, this.locale, "Piston 2 area: %.3f square inches, %.3f square cm", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(circleArea3), Double.valueOf(circleArea3 * 6.4516d)}, 2, this.locale, "Piston 3 area: %.3f square inches, %.3f square cm", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(EngineModel.getValue(calcInput)), Double.valueOf(ReportHelper.scaleConstant(calcInput, 6.4516d))}, 2, this.locale, "Total front caliper piston area: %.3f square inches, %.3f square cm", outputLayout);
    }

    public final void describeRearCalipers() {
        double circleArea = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMR1));
        double circleArea2 = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMR2));
        double circleArea3 = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMR3));
        double d = circleArea + circleArea2 + circleArea3;
        CalcInput calcInput = CalcInput.BRAKEPISTONAREAREAR;
        // Stored first for the same reason as in describeFrontCalipers: the total line reads the
        // value back from EngineModel.
        EngineModel.setValue(calcInput, d);
        String format = String.format(this.locale, "Piston 1 area: %.3f square inches, %.3f square cm", Arrays.copyOf(new Object[]{Double.valueOf(circleArea), Double.valueOf(circleArea * 6.4516d)}, 2));
        OutputLayout outputLayout = this.layout;
        outputLayout.appendHtml(format);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(circleArea2), Double.valueOf(circleArea2 * 6.4516d)}, 2, this.locale, "Piston 2 area: %.3f square inches, %.3f square cm", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(circleArea3), Double.valueOf(circleArea3 * 6.4516d)}, 2, this.locale, "Piston 3 area: %.3f square inches, %.3f square cm", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(EngineModel.getValue(calcInput)), Double.valueOf(ReportHelper.scaleConstant(calcInput, 6.4516d))}, 2, this.locale, "Total rear caliper piston area: %.3f square inches, %.3f square cm", outputLayout);
    }

    public final void describeBrakeHydraulics() {
        // Pushrod force is pedal ratio times pedal force, e.g. ratio 6 and 50 lb on the pedal give
        // 300 lb.
        double value = EngineModel.getValue(CalcInput.BRAKEPEDALRATIO) * EngineModel.getValue(CalcInput.BRAKEPEDALPRESSURE);
        // Booster vacuum in inches of mercury is turned into psi with 0.4912 and then multiplied
        // by the booster area to get the booster's added force. The pushrod force plus this force
        // gives the total input force d2.
        double value2 = EngineModel.getValue(CalcInput.BRAKEBOOSTERVACUUM) * 0.4912d;
        double circleArea = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEBOOSTERDIAMETER));
        double d = value2 * circleArea;
        double d2 = value + d;
        // The total input force is split into front and rear master-cylinder forces by
        // ReportFormat.interpolate, using each axle's proportion input and 100.
        double interpolate = ReportFormat.interpolate(CalcInput.BRAKEMCPROPFRONT, d2, 100.0d);
        double interpolate2 = ReportFormat.interpolate(CalcInput.BRAKEMCPROPREAR, d2, 100.0d);
        double circleArea2 = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEMCDIAMETERFRONT));
        double circleArea3 = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEMCDIAMETERREAR));
        // Line pressure is master-cylinder force divided by master-cylinder piston area. For
        // example, 600 lb on a 0.5 sq in piston gives 1200 psi. A zero master-cylinder diameter
        // would make this a division by zero area.
        double d3 = interpolate / circleArea2;
        double d4 = interpolate2 / circleArea3;
        double circleArea4 = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMF1)) + CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMF2)) + CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMF3));
        double circleArea5 = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMR1)) + CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMR2)) + CalcOutputs.circleArea(EngineModel.getValue(CalcInput.BRAKEPISTONDIAMR3));
        // From line pressure the chain is: clamping force = caliper area × line pressure, drag =
        // pad coefficient × clamping, rotor torque = rotor radius × drag, and tread force = torque
        // / (tire diameter / 2).
        double d5 = circleArea4 * d3;
        double d6 = circleArea5 * d4;
        double value3 = EngineModel.getValue(CalcInput.BRAKEPADCOEFFICIENT) * d5;
        double value4 = EngineModel.getValue(CalcInput.BRAKEPADCOEFFICIENT) * d6;
        double value5 = EngineModel.getValue(CalcInput.BRAKEROTORRADIUSFT) * value3;
        double value6 = EngineModel.getValue(CalcInput.BRAKEROTORRADIUSRR) * value4;
        double value7 = EngineModel.getValue(CalcInput.TIREDIAMETERFRONT) / 2.0d;
        double value8 = EngineModel.getValue(CalcInput.TIREDIAMETERREAR) / 2.0d;
        CalcInput calcInput = CalcInput.BRAKINGFORCEFRONT;
        // Tread forces are stored so describeBrakeBalance can read them, and the percentages and
        // report lines below read them back from EngineModel.
        EngineModel.setValue(calcInput, value5 / value7);
        CalcInput calcInput2 = CalcInput.BRAKINGFORCEREAR;
        EngineModel.setValue(calcInput2, value6 / value8);
        // Front and rear forces are per wheel, so both axles count twice.
        double value9 = EngineModel.getValue(calcInput2) + (EngineModel.getValue(calcInput2) + (EngineModel.getValue(calcInput) + EngineModel.getValue(calcInput)));
        // Each axle's share of front + rear is 0 when that axle's force is 0, which avoids 0/0
        // when both forces are zero. For example, front 600 and rear 200 give 75% and 25%.
        double value10 = EngineModel.getValue(calcInput) == 0.0d ? 0.0d : (EngineModel.getValue(calcInput) / (EngineModel.getValue(calcInput2) + EngineModel.getValue(calcInput))) * 100.0d;
        double value11 = EngineModel.getValue(calcInput2) != 0.0d ? (EngineModel.getValue(calcInput2) / (EngineModel.getValue(calcInput2) + EngineModel.getValue(calcInput))) * 100.0d : 0.0d;
        double value12 = EngineModel.getValue(CalcInput.BRAKEPEDALRATIO);
        double value13 = EngineModel.getValue(CalcInput.BRAKEPADGAPFRONT);
        double value14 = EngineModel.getValue(CalcInput.BRAKEPADGAPREAR);
        // d7 and d8 are master-cylinder area over caliper area. Pushrod travel to close a pad gap
        // is gap / ratio. For example, MC area 0.5 and caliper area 4 give 0.125, so the
        // pushrod-to-pad ratio is 8:1, and a 0.01 in gap needs 0.08 in of pushrod travel.
        double d7 = circleArea2 / circleArea4;
        double d8 = circleArea3 / circleArea5;
        double d9 = value13 / d7;
        double d10 = value14 / d8;
        // Pedal travel is pushrod travel times the pedal ratio, e.g. 0.08 in × 6 = 0.48 in.
        double d11 = d9 * value12;
        double d12 = d10 * value12;
        String format = String.format(this.locale, "Pushrod pressure: %.2f pounds, %.2f kg", Arrays.copyOf(new Object[]{Double.valueOf(value), Double.valueOf(value * 0.4535924d)}, 2));
        OutputLayout outputLayout = this.layout;
        outputLayout.appendHtml(format);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(EngineModel.getValue(CalcInput.BRAKEBOOSTERVACUUM)), Double.valueOf(value2), Double.valueOf(value2 * 0.0689476d)}, 3, this.locale, "Booster vacuum: %.2f inches HG, %.2f psi, %.3f bar", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(circleArea), Double.valueOf(circleArea * 6.4516d)}, 2, this.locale, "Booster area: %.2f square inches, %.2f square cm", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(d), Double.valueOf(d * 0.4535924d)}, 2, this.locale, "Booster pressure: %.2f pounds, %.2f kg", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(interpolate), Double.valueOf(interpolate * 0.4535924d)}, 2, this.locale, "Front master cylinder pressure: %.2f pounds, %.2f kg", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(interpolate2), Double.valueOf(interpolate2 * 0.4535924d)}, 2, this.locale, "Rear master cylinder pressure: %.2f pounds, %.2f kg", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(circleArea2), Double.valueOf(circleArea2 * 6.4516d)}, 2, this.locale, "Front master cylinder piston area: %.3f sq. in, %.3f sq. cm", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(circleArea3), Double.valueOf(circleArea3 * 6.4516d)}, 2, this.locale, "Rear master cylinder piston area: %.3f sq. in, %.3f sq. cm", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(d3), Double.valueOf(d3 * 0.0689476d)}, 2, this.locale, "Front line pressure: %.1f psi, %.2f bar", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(d4), Double.valueOf(d4 * 0.0689476d)}, 2, this.locale, "Rear line pressure: %.1f psi, %.2f bar", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(circleArea4), Double.valueOf(circleArea4 * 6.4516d)}, 2, this.locale, "Front caliper piston area: %.3f sq. in, %.3f sq. cm", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(circleArea5), Double.valueOf(circleArea5 * 6.4516d)}, 2, this.locale, "Rear caliper piston area: %.3f sq. in, %.3f sq. cm", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(d5), Double.valueOf(d5 * 0.4535924d)}, 2, this.locale, "Front caliper clamping pressure: %.2f pounds, %.2f kg", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(d6), Double.valueOf(d6 * 0.4535924d)}, 2, this.locale, "Rear caliper clamping pressure: %.2f pounds, %.2f kg", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(value3), Double.valueOf(value3 * 0.4535924d)}, 2, this.locale, "Front caliper drag: %.2f pounds, %.2f kg", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(value4), Double.valueOf(value4 * 0.4535924d)}, 2, this.locale, "Rear caliper drag: %.2f pounds, %.2f kg", outputLayout);
        // Rotor torque comes out in inch-pounds; dividing by 12 gives foot-pounds, and 0.138255
        // converts foot-pounds to kg-m.
        ReportFormat.logFormatted(new Object[]{Double.valueOf(value5), Double.valueOf(value5 / 12.0d), Double.valueOf((value5 / 12.0d) * 0.138255d)}, 3, this.locale, "Front rotor torque: %.1f inch-pounds, %.2f foot-pounds, %.2f kg-m", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(value6), Double.valueOf(value6 / 12.0d), Double.valueOf((value6 / 12.0d) * 0.138255d)}, 3, this.locale, "Rear rotor torque: %.1f inch-pounds, %.2f foot-pounds, %.2f kg-m", outputLayout);
        // d13 holds the same rear pushrod travel as d10 and is the name used for the rear lines
        // and the difference below.
        double d13 = d10;
        ReportFormat.logFormatted(new Object[]{Double.valueOf(EngineModel.getValue(calcInput)), Double.valueOf(ReportHelper.scaleConstant(calcInput, 0.4535924d)), Double.valueOf(value10)}, 3, this.locale, "Front braking force at tire tread: %.2f pounds, %.2f kg, %.2f%%", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(EngineModel.getValue(calcInput2)), Double.valueOf(ReportHelper.scaleConstant(calcInput2, 0.4535924d)), Double.valueOf(value11)}, 3, this.locale, "Rear braking force at tire tread: %.2f pounds, %.2f kg, %.2f%%", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(value9), Double.valueOf(value9 * 0.4535924d)}, 2, this.locale, "Total braking force at tire tread: %.2f pounds, %.2f kg", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(1.0d / d7)}, 1, this.locale, "Ratio of pushrod travel to front pad travel: %.2f:1", outputLayout);
        // Each helper prints its line and returns the value printed next.
        double pedalFrontRatio = ReportHelper.logAndMultiply(new Object[]{Double.valueOf(1.0d / d8)}, 1, this.locale, "Ratio of pushrod travel to rear pad travel: %.2f:1", outputLayout, 1.0d / d7, value12);
        double pedalRearRatio = ReportHelper.logAndMultiply(new Object[]{Double.valueOf(pedalFrontRatio)}, 1, this.locale, "Ratio of pedal travel to front pad travel: %.2f:1", outputLayout, 1.0d / d8, value12);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(pedalRearRatio)}, 1, this.locale, "Ratio of pedal travel to rear pad travel: %.2f:1", outputLayout);
        // Travel lines are printed only when at least one pad gap is positive; with both gaps zero
        // every travel would be zero.
        if (value13 > 0.0d || value14 > 0.0d) {
            ReportFormat.logFormatted(new Object[]{Double.valueOf(d9), Double.valueOf(d9 * 25.4d)}, 2, this.locale, "Pushrod travel for front pads to contact rotor: %.3f in, %.2f mm", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(d13), Double.valueOf(d13 * 25.4d)}, 2, this.locale, "Pushrod travel for rear pads to contact rotor: %.3f in, %.2f mm", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(d11), Double.valueOf(d11 * 25.4d)}, 2, this.locale, "Pedal travel for front pads to contact rotor: %.3f in, %.2f mm", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(d12), Double.valueOf(d12 * 25.4d)}, 2, this.locale, "Pedal travel for rear pads to contact rotor: %.3f in, %.2f mm", outputLayout);
            // Equal pedal travel prints no contact-order line. Otherwise the axle that needs less
            // pedal travel is reported as contacting first, with the absolute differences at the
            // pedal and at the pushrod.
            if (d11 != d12) {
                String str = d11 > d12 ? "Rear will contact before front" : "Front will contact before rear";
                double abs = Math.abs(d9 - d13);
                double abs2 = Math.abs(d11 - d12);
                ReportFormat.logFormatted(new Object[]{Double.valueOf(abs2), Double.valueOf(abs2 * 25.4d), Double.valueOf(abs), Double.valueOf(abs * 25.4d)}, 4, this.locale, str + ": %.2f in at pedal, %.3f mm at pedal, %.2f in at pushrod, %.3f mm at pushrod", outputLayout);
            }
        }
    }

    public final void describeBrakingDistance() {
        EngineModel.getValue(CalcInput.BRAKINGRATE);
        EngineModel.getValue(CalcInput.WEIGHT);
        EngineModel.getValue(CalcInput.WHEELBASE);
        double value3 = EngineModel.getValue(CalcInput.SPEED_B_FROM);
        double value4 = EngineModel.getValue(CalcInput.SPEED_B_TO);
        OutputLayout outputLayout = this.layout;
        // The report runs only when the start speed is above the end speed; otherwise resetWith is
        // called on the layout and nothing else is printed.
        if (value3 <= value4) {
            OutputLayout.resetWith(outputLayout);
        } else {
            // For example, a stop from 60 to 0 mph is a 60 mph reduction, printed as 97 km/h using
            // 1.609344.
            double value5 = EngineModel.getValue(CalcInput.SPEED_B_FROM) - EngineModel.getValue(CalcInput.SPEED_B_TO);
            // Distance covered during the reaction time comes from ReportHelper.multiplyValue with
            // the start speed, the reaction time and 1.47.
            double value6 = ReportHelper.multiplyValue(CalcInput.SPEED_B_FROM, EngineModel.getValue(CalcInput.REACTIME), 1.47d);
            // One plus the grade sine from calc is passed as the same factor to both the
            // braking-distance and the braking-time helpers.
            double roadGradeSine = this.calc.gradeSine() + 1.0d;
            // Braking distance is based on the difference of the squared speeds, and braking time
            // on the plain speed difference; each helper also takes the braking rate and its own
            // constant.
            double value7 = ReportHelper.divideByConstant(CalcInput.BRAKINGRATE, 29.938d, roadGradeSine, (value3 * value3) - (value4 * value4));
            double value8 = ReportHelper.divideByConstant(CalcInput.BRAKINGRATE, 21.955d, roadGradeSine, value5);
            // Total distance is braking plus reaction distance, and dividing feet by 5280 gives
            // miles.
            double d = value7 + value6;
            double d3 = d / 5280.0d;
            String format = String.format(this.locale, "Speed reduction: %.0f mph (%.0f km/h)", Arrays.copyOf(new Object[]{Double.valueOf(value5), Double.valueOf(value5 * 1.609344d)}, 2));
            outputLayout.appendHtml(format);
            double d2 = 0.3048d;
            ReportFormat.logFormatted(new Object[]{Double.valueOf(value6), Double.valueOf(value6 * d2)}, 2, this.locale, "Distance traveled before braking: %.1f feet, %.1f meters", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(value7), Double.valueOf(value7 * d2)}, 2, this.locale, "Distance traveled during braking: %.1f feet, %.1f meters", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(value8)}, 1, this.locale, "Time spent braking: %.1f seconds", outputLayout);
            // Total time adds the raw reaction-time input to the computed braking time.
            ReportFormat.logFormatted(new Object[]{Double.valueOf(EngineModel.getValue(CalcInput.REACTIME) + value8)}, 1, this.locale, "Total time elapsed: %.1f seconds", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(d), Double.valueOf(d * d2), Double.valueOf(d3), Double.valueOf(d3 * 1.609344d)}, 4, this.locale, "Total distance traveled: %.1f feet, %.1f meters, %.3f miles, %.3f km", outputLayout);
            outputLayout.appendBlankLine(10);
            outputLayout.appendHtml("See the <a href=Braking_optimization>braking optimization</a>");
        }
    }

    public final void describeBrakeBalance() {
        double value = EngineModel.getValue(CalcInput.BRAKINGWEIGHTXFER);
        double value2 = EngineModel.getValue(CalcInput.WEIGHTREAR);
        OutputLayout outputLayout = this.layout;
        // The balance is shown only if the transferred weight does not exceed the rear static
        // weight, so the effective rear weight computed below is never negative; otherwise
        // resetWith is called on the layout.
        if (value > value2) {
            OutputLayout.resetWith(outputLayout);
        } else {
            CalcInput calcInput = CalcInput.BRAKINGFORCEFRONT;
            EngineModel.getValue(calcInput);
            CalcInput calcInput2 = CalcInput.BRAKINGFORCEREAR;
            EngineModel.getValue(calcInput2);
            // Braking moves weight from rear to front. With front 2000 lb, rear 1500 lb and 300 lb
            // transfer, the effective weights are 2300 and 1200, or 1150 and 600 per wheel.
            double value3 = EngineModel.getValue(CalcInput.BRAKINGWEIGHTXFER) + EngineModel.getValue(CalcInput.WEIGHTFRONT);
            double value4 = EngineModel.getValue(CalcInput.WEIGHTREAR) - EngineModel.getValue(CalcInput.BRAKINGWEIGHTXFER);
            double d = value3 / 2.0d;
            double d2 = value4 / 2.0d;
            // Each limit of adhesion is braking rate times the weight on that axle or wheel, e.g.
            // 0.8 × 1150 = 920 lb per front wheel.
            double value5 = EngineModel.getValue(CalcInput.BRAKINGRATE) * value3;
            double value6 = EngineModel.getValue(CalcInput.BRAKINGRATE) * value4;
            double value7 = EngineModel.getValue(CalcInput.BRAKINGRATE) * d;
            double value8 = EngineModel.getValue(CalcInput.BRAKINGRATE) * d2;
            // Each axle's braking rate percent is derived from its stored tread force, its
            // per-wheel adhesion limit and 100 by ReportHelper.constantOverTimes.
            double constantOverTimes = ReportHelper.constantOverTimes(calcInput, value7, 100.0d);
            double constantOverTimes2 = ReportHelper.constantOverTimes(calcInput2, value8, 100.0d);
            String format = String.format(this.locale, "Effective total front weight: %.0f pounds, %.0f kg", Arrays.copyOf(new Object[]{Double.valueOf(value3), Double.valueOf(value3 * 0.4535924d)}, 2));
            outputLayout.appendHtml(format);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(value4), Double.valueOf(value4 * 0.4535924d)}, 2, this.locale, "Effective total rear weight: %.0f pounds, %.0f kg", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(d), Double.valueOf(d * 0.4535924d)}, 2, this.locale, "Effective front weight per wheel: %.0f pounds, %.0f kg", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(d2), Double.valueOf(d2 * 0.4535924d)}, 2, this.locale, "Effective rear weight per wheel: %.0f pounds, %.0f kg", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(value5), Double.valueOf(value5 * 0.4535924d)}, 2, this.locale, "Front total limit of adhesion: %.0f pounds, %.0f kg", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(value6), Double.valueOf(value6 * 0.4535924d)}, 2, this.locale, "Rear total limit of adhesion: %.0f pounds, %.0f kg", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(value7), Double.valueOf(value7 * 0.4535924d)}, 2, this.locale, "Front limit of adhesion per wheel: %.0f pounds, %.0f kg", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(value8), Double.valueOf(value8 * 0.4535924d)}, 2, this.locale, "Rear limit of adhesion per wheel: %.0f pounds, %.0f kg", outputLayout);
            // Rates above 100% are shown as 100.0% with " (brake lock)"; %% prints a literal
            // percent sign and %s takes the suffix or an empty string.
            ReportFormat.logFormatted(new Object[]{Double.valueOf(constantOverTimes > 100.0d ? 100.0d : constantOverTimes), constantOverTimes > 100.0d ? " (brake lock)" : ""}, 2, this.locale, "Front braking rate: %.1f%%%s", outputLayout);
            ReportFormat.logFormatted(new Object[]{Double.valueOf(constantOverTimes2 > 100.0d ? 100.0d : constantOverTimes2), constantOverTimes2 > 100.0d ? " (brake lock)" : ""}, 2, this.locale, "Rear braking rate: %.1f%%%s", outputLayout);
        }
    }

    public final void describeWeightTransfer() {
        // The transfer fraction is CG height × braking rate / wheelbase, capped at 1 so the
        // transfer never exceeds the full vehicle weight. For example, 20 in, 0.8 and 100 in give
        // 0.16, which on 3500 lb is 560 lb, or 16%.
        double min = Math.min((EngineModel.getValue(CalcInput.CGHEIGHT) * EngineModel.getValue(CalcInput.BRAKINGRATE)) / EngineModel.getValue(CalcInput.WHEELBASE), 1.0d);
        CalcInput calcInput = CalcInput.BRAKINGWEIGHTXFER;
        // Stored under BRAKINGWEIGHTXFER for describeBrakeBalance, which reads it as the weight
        // moved to the front.
        EngineModel.setValue(calcInput, EngineModel.getValue(CalcInput.WEIGHT) * min);
        String format = String.format(this.locale, "Weight transfer: %.1f lb, %.1f kg, %.1f%%", Arrays.copyOf(new Object[]{Double.valueOf(EngineModel.getValue(calcInput)), Double.valueOf(ReportHelper.scaleConstant(calcInput, 0.4535924d)), Double.valueOf(min * 100.0d)}, 3));
        this.layout.appendHtml(format);
    }

    public final void describeExhaustVolumes() {
        double d;
        double value = EngineModel.getValue(CalcInput.CYLINDERS);
        // The layout code selects how many headers and collectors there are: 1, 2 or 3 select 2, 4
        // selects one per cylinder, and 0 or any other value selects 1.
        int value2 = (int) EngineModel.getValue(CalcInput.ENGINELAYOUT);
        if (value2 != 0) {
            if (value2 == 1 || value2 == 2 || value2 == 3) {
                d = 2.0d;
            } else if (value2 == 4) {
                d = value;
            } else {
                d = 1.0d;
            }
        } else {
            d = 1.0d;
        }
        // d2 is cylinders per header. For example, 8 cylinders with two headers give 4, so one
        // header volume is four tube volumes and the total is twice that.
        double d2 = value / d;
        // Each tube or port volume is cross-section area times length, in cubic inches when
        // lengths and diameters are in inches.
        double circleArea = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.EXHAUSTPORTDIAMETER)) * EngineModel.getValue(CalcInput.EXHAUSTPORTLENGTH);
        double headerLength = EngineModel.getValue(CalcInput.HEADERLENGTH);
        double circleArea2 = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.HEADERDIAMETER)) * headerLength;
        double value3 = EngineModel.getValue(CalcInput.COLLECTORDIAMETER);
        double value4 = EngineModel.getValue(CalcInput.COLLECTORLENGTH);
        double value5 = EngineModel.getValue(CalcInput.EXHAUSTDIAMETER);
        double value6 = EngineModel.getValue(CalcInput.EXHAUSTLENGTH);
        double value7 = EngineModel.getValue(CalcInput.EXHAUSTCOUNT);
        double d3 = circleArea2 * d2;
        double d4 = d3 * d;
        double circleArea3 = CalcOutputs.circleArea(value3) * value4;
        double circleArea4 = CalcOutputs.circleArea(value5) * value6;
        // value8 is header plus collector length and d5 adds the exhaust pipe; these are lengths
        // along one path, not sums over all cylinders.
        double value8 = headerLength + value4;
        double d5 = value8 + value6;
        double d6 = circleArea3 * d;
        double d7 = circleArea4 * value7;
        // Total exhaust volume is all headers plus every collector (one per header) plus every
        // exhaust pipe.
        double d8 = d4 + d6 + d7;
        OutputLayout outputLayout = this.layout;
        // The table has a label column plus ci and cc columns; the empty first label keeps the
        // header row aligned with the data rows.
        outputLayout.startTable();
        outputLayout.appendLabel("");
        outputLayout.appendLabel("ci");
        outputLayout.appendLabel("cc");
        outputLayout.newRow();
        outputLayout.appendLabel("Port volume per cylinder");
        Locale locale = this.locale;
        // Cubic inches become cubic centimetres with 16.387064 (2.54³).
        outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(circleArea)}, 1)));
        outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(circleArea * 16.387064d)}, 1)));
        outputLayout.newRow();
        outputLayout.appendLabel("Total port volume");
        double d9 = circleArea * value;
        // In each of these rows the ci value and 16.387064 are passed to logAndMultiplyK, and its
        // returned value is formatted and appended as the following cell.
        outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d9)}, 1, locale, "%.2f", outputLayout, d9, 16.387064d))}, 1)));
        outputLayout.newRow();
        outputLayout.appendLabel("Header tube volume per cylinder");
        outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(circleArea2)}, 1, locale, "%.2f", outputLayout, circleArea2, 16.387064d))}, 1)));
        outputLayout.newRow();
        outputLayout.appendLabel("Total header tube volume");
        double d10 = circleArea2 * value;
        outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d10)}, 1, locale, "%.2f", outputLayout, d10, 16.387064d))}, 1)));
        outputLayout.newRow();
        outputLayout.appendLabel("Header tube plus port");
        double d11 = circleArea2 + circleArea;
        outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d11)}, 1, locale, "%.2f", outputLayout, d11, 16.387064d))}, 1)));
        // With a single header (d == 1) per-item and total rows would be identical, so only one
        // collector row and one header row are shown; otherwise both "each" and total rows are
        // shown.
        if (d == 1.0d) {
            outputLayout.newRow();
            outputLayout.appendLabel("Collector volume");
            outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(circleArea3)}, 1, locale, "%.2f", outputLayout, circleArea3, 16.387064d))}, 1)));
            outputLayout.newRow();
            outputLayout.appendLabel("Header volume");
            outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d3)}, 1, locale, "%.2f", outputLayout, d3, 16.387064d))}, 1)));
        } else {
            outputLayout.newRow();
            outputLayout.appendLabel("Collector volume each");
            outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(circleArea3)}, 1, locale, "%.2f", outputLayout, circleArea3, 16.387064d))}, 1)));
            outputLayout.newRow();
            outputLayout.appendLabel("Total collector volume");
            outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d6)}, 1, locale, "%.2f", outputLayout, d6, 16.387064d))}, 1)));
            outputLayout.newRow();
            outputLayout.appendLabel("Header volume each");
            outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d3)}, 1, locale, "%.2f", outputLayout, d3, 16.387064d))}, 1)));
            outputLayout.newRow();
            outputLayout.appendLabel("Total header volume");
            outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d4)}, 1, locale, "%.2f", outputLayout, d4, 16.387064d))}, 1)));
        }
        // Likewise a single exhaust pipe gets one row, and any other count gets an "each" and a
        // total row.
        if (value7 == 1.0d) {
            outputLayout.newRow();
            outputLayout.appendLabel("Exhaust tube volume");
            outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(circleArea4)}, 1, locale, "%.2f", outputLayout, circleArea4, 16.387064d))}, 1)));
        } else {
            outputLayout.newRow();
            outputLayout.appendLabel("Exhaust tube volume each");
            outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(circleArea4)}, 1, locale, "%.2f", outputLayout, circleArea4, 16.387064d))}, 1)));
            outputLayout.newRow();
            outputLayout.appendLabel("Total exhaust tube volume");
            outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d7)}, 1, locale, "%.2f", outputLayout, d7, 16.387064d))}, 1)));
        }
        outputLayout.newRow();
        outputLayout.appendLabel("Total exhaust volume");
        outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d8)}, 1, locale, "%.2f", outputLayout, d8, 16.387064d))}, 1)));
        // A row of empty labels separates the volume block from the length block, which switches
        // the unit headers to in and cm.
        outputLayout.newRow();
        outputLayout.appendLabel("");
        outputLayout.appendLabel("");
        outputLayout.appendLabel("");
        outputLayout.newRow();
        outputLayout.appendLabel(" ");
        outputLayout.appendLabel("in");
        outputLayout.appendLabel("cm");
        outputLayout.newRow();
        outputLayout.appendLabel("Total header length");
        // Inch lengths are passed with 2.54 to get centimetres.
        outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(value8)}, 1, locale, "%.2f", outputLayout, value8, 2.54d))}, 1)));
        outputLayout.newRow();
        outputLayout.appendLabel("Total exhaust length");
        outputLayout.appendLeft(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d5)}, 1, locale, "%.2f", outputLayout, d5, 2.54d))}, 1)));
        outputLayout.finishTable();
        outputLayout.appendBlankLine(5);
        validateEngineType();
    }

    public final void describeDisplacement() {
        double value = EngineModel.getValue(CalcInput.BORE);
        double value2 = EngineModel.getValue(CalcInput.STROKE);
        double value3 = EngineModel.getValue(CalcInput.CYLINDERS);
        double value4 = EngineModel.getValue(CalcInput.RODLENGTH);
        // Displacement is bore² × 0.7854 (π/4) × stroke × cylinders. For example, bore 4, stroke
        // 3.48 and 8 cylinders give about 349.9 ci, or 5733 cc.
        double d = value * value * 0.7854d * value2 * value3;
        double d2 = d / value3;
        // Cylinder area uses π(bore/2)², which equals the bore² × 0.7854 above, and ring length is
        // π × bore.
        double d3 = (value / 2.0d) * (value / 2.0d) * 3.141592653589793d;
        double d4 = 3.141592653589793d * value;
        String format = String.format(this.locale, "Displacement: %.2f ci, %.2f cc", Arrays.copyOf(new Object[]{Double.valueOf(d), Double.valueOf(d * 16.387064d)}, 2));
        OutputLayout outputLayout = this.layout;
        outputLayout.appendHtml(format);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(d2), Double.valueOf(d2 * 16.387064d)}, 2, this.locale, "Cylinder volume: %.2f ci, %.2f cc", outputLayout);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(d3), Double.valueOf(d3 * 6.4516d)}, 2, this.locale, "Cylinder area: %.2f sq. in., %.2f sq. cm", outputLayout);
        // Each helper prints its line and returns the ratio printed next.
        double boreStroke = ReportHelper.logAndDivide(new Object[]{Double.valueOf(d4), Double.valueOf(d4 * 2.54d)}, 2, this.locale, "Cylinder circumference (ring length): %.2f in., %.2f cm", outputLayout, value, value2);
        // For the example above, bore/stroke is 4 / 3.48 ≈ 1.149:1 and stroke/bore ≈ 0.870:1.
        double strokeBore = ReportHelper.logAndDivide(new Object[]{Double.valueOf(boreStroke)}, 1, this.locale, "Bore/stroke ratio: %.3f:1", outputLayout, value2, value);
        double strokeRod = ReportHelper.logAndDivide(new Object[]{Double.valueOf(strokeBore)}, 1, this.locale, "Stroke/bore ratio: %.3f:1", outputLayout, value2, value4);
        double rodStroke = ReportHelper.logAndDivide(new Object[]{Double.valueOf(strokeRod)}, 1, this.locale, "Stroke/rod ratio: %.3f:1", outputLayout, value4, value2);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(rodStroke)}, 1, this.locale, "Rod/stroke ratio: %.3f:1", outputLayout);
        validateEngineType();
    }

    public final void describeIntakeVolumes() {
        double value = EngineModel.getValue(CalcInput.CYLINDERS);
        double value2 = EngineModel.getValue(CalcInput.INTAKEPORTLENGTH);
        double value3 = EngineModel.getValue(CalcInput.INTAKERUNNERLENGTH);
        // Tract length is port plus runner length, and every intake volume uses the port
        // cross-section, so runner and port share one diameter.
        double d = value2 + value3;
        double circleArea = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.INTAKEPORTDIAMETER));
        double d2 = value2 * circleArea;
        double d3 = value3 * circleArea;
        double d4 = d * circleArea;
        // The total intake volume adds the plenum input to a single tract volume.
        double value4 = EngineModel.getValue(CalcInput.INTAKEPLENUMVOLUME) + d4;
        OutputLayout outputLayout = this.layout;
        outputLayout.startTable();
        outputLayout.appendLabel("");
        outputLayout.appendLabel("Per cylinder");
        outputLayout.appendLabel("Total");
        outputLayout.newRow();
        outputLayout.appendLabel("Tract length");
        // Inches become centimetres through 25.4 mm per inch × 0.1.
        double d5 = 25.4d * d * 0.1d;
        Locale locale = this.locale;
        outputLayout.appendLeft(String.format(locale, "%.2f in, %.2f cm", Arrays.copyOf(new Object[]{Double.valueOf(d), Double.valueOf(d5)}, 2)));
        // The Total column multiplies each per-cylinder figure by the cylinder count.
        outputLayout.appendLeft(String.format(locale, "%.2f in, %.2f cm", Arrays.copyOf(new Object[]{Double.valueOf(d * value), Double.valueOf(d5 * value)}, 2)));
        outputLayout.newRow();
        outputLayout.appendLabel("Port volume");
        double d6 = d2 * 16.387064d;
        // logAndMultiplyK receives the per-cylinder ci value and the cylinder count, and its
        // result fills the total ci figure of the next cell.
        outputLayout.appendLeft(String.format(locale, "%.2f ci, %.2f cc", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d2), Double.valueOf(d6)}, 2, locale, "%.2f ci, %.2f cc", outputLayout, d2, value)), Double.valueOf(d6 * value)}, 2)));
        outputLayout.newRow();
        outputLayout.appendLabel("Runner volume");
        double d7 = d3 * 16.387064d;
        outputLayout.appendLeft(String.format(locale, "%.2f ci, %.2f cc", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d3), Double.valueOf(d7)}, 2, locale, "%.2f ci, %.2f cc", outputLayout, d3, value)), Double.valueOf(d7 * value)}, 2)));
        outputLayout.newRow();
        outputLayout.appendLabel("Tract volume");
        double d8 = d4 * 16.387064d;
        outputLayout.appendLeft(String.format(locale, "%.2f ci, %.2f cc", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(d4), Double.valueOf(d8)}, 2, locale, "%.2f ci, %.2f cc", outputLayout, d4, value)), Double.valueOf(d8 * value)}, 2)));
        outputLayout.finishTable();
        outputLayout.appendBlankLine(10);
        // Breaks are switched off only for the total line and switched back on afterward, so later
        // output keeps breaks enabled.
        outputLayout.setBreaks(false);
        ReportFormat.logFormatted(new Object[]{Double.valueOf(value4), Double.valueOf(value4 * 16.387064d)}, 2, locale, "Total intake volume: %.2f ci, %.2f cc", outputLayout);
        outputLayout.setBreaks(true);
        validateEngineType();
    }

    public final void describePowerTable() {
        // No power curve is built unless the engine and stroke types pass; validateEngineType has
        // already appended its notice in that case.
        if (!validateEngineType()) {
            return;
        }
        NeuralEngineModel neuralEngineModel = new NeuralEngineModel();
        // The list is cleared so points from a previous run do not stay in the curve.
        FavoritesStore.items.clear();
        double altitude = EngineModel.getValue(CalcInput.ALTITUDE);
        boolean z = EngineModel.getValue(CalcInput.ASPSUPER) == 1.0d;
        boolean z2 = EngineModel.getValue(CalcInput.ASPTURBO) == 1.0d;
        double value = EngineModel.getValue(CalcInput.ESCALIBRATEAMT);
        double value2 = EngineModel.getValue(CalcInput.ESCALIBRATEPCT);
        double value3 = EngineModel.getValue(CalcInput.ESCALIBRATERPM);
        double collectorDiameter = EngineModel.getValue(CalcInput.COLLECTORDIAMETER);
        double value4 = EngineModel.getValue(CalcInput.COLLECTORLENGTH);
        int value5 = (int) EngineModel.getValue(CalcInput.CYLINDERS);
        double value6 = EngineModel.getValue(CalcInput.EFFICIENCY) * 0.01d;
        int value7 = (int) EngineModel.getValue(CalcInput.EXHAUSTCOUNT);
        double value8 = EngineModel.getValue(CalcInput.EXHAUSTDIAMETER);
        double value9 = EngineModel.getValue(CalcInput.EXHAUSTLENGTH);
        int value10 = (int) EngineModel.getValue(CalcInput.EXHAUSTMUFFLER);
        int value11 = (int) EngineModel.getValue(CalcInput.EXHAUSTRESTRICTION);
        double value12 = EngineModel.getValue(CalcInput.HEADERLENGTH);
        double headerDiameter = EngineModel.getValue(CalcInput.HEADERDIAMETER);
        int value13 = (int) EngineModel.getValue(CalcInput.IDLERPM);
        double value14 = EngineModel.getValue(CalcInput.TURBOMAXBOOST);
        double value15 = EngineModel.getValue(CalcInput.TURBOMAXBOOSTRPM);
        int value16 = (int) EngineModel.getValue(CalcInput.MAXRPM);
        double value17 = EngineModel.getValue(CalcInput.NITROUSFLOW);
        double value18 = EngineModel.getValue(CalcInput.NITROUSFROM);
        double value19 = EngineModel.getValue(CalcInput.NITROUSTO);
        double value20 = EngineModel.getValue(CalcInput.RODLENGTH);
        int value21 = (int) EngineModel.getValue(CalcInput.STEPPOWERCURVE);
        // Boost efficiency factor: 0.97 with both supercharger and turbo, 0.96 with only a
        // supercharger, and 0.99 otherwise.
        double d4 = z ? z2 ? 0.97d : 0.96d : 0.99d;
        // The calibration percent becomes a multiplier, e.g. 5% gives 1.05.
        double d5 = (value2 * 0.01d) + 1.0d;
        double sumOverDivisor = ReportHelper.sumOverDivisor(CalcInput.AIRTEMPINTAKE, 460.0d, 519.0d);
        double value22 = EngineModel.getValue(CalcInput.AIRPRESS) / 29.9295d * sumOverDivisor * 0.002378d - 0.002d;
        // d6 is exhaust diameter × count × π and feeds one of the per-rpm corrections below.
        double d6 = value8 * value7 * 3.141592653589793d;
        FuelBlend fuelBlend = new FuelBlend();
        // Reads the first fuel of the blend, so the blend needs at least one fuel.
        double weightedFuelValue = fuelBlend.getWeightedFuelValue() / ((Part) fuelBlend.fuels.get(0)).weight;
        // A zero or negative step would never reach the end of the sweep, so it is rejected before
        // the loop.
        if (value21 <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + value21 + ".");
        }
        // The last rpm reachable from idle in whole steps without passing max. For example, idle
        // 800, max 7000 and step 250 give 6800. If idle is above max, the result is below idle and
        // the loop is skipped.
        int alignToStep = ProgressionUtilKt.getProgressionLastElement(value13, value16, value21);
        if (value13 <= alignToStep) {
            int i = value13;
            while (true) {
                // Base output at this rpm is the cylinder count × 0.998 × the model's efficiency
                // estimate.
                double estimateEfficiency = value5 * 0.998d * neuralEngineModel.estimateEfficiency(i);
                if (value14 > 0.0d) {
                    double rpm = i;
                    // Boost ramps linearly up to its peak rpm and then stays at maximum. For
                    // example, 10 psi peaking at 4000 rpm gives 5 psi at 2000 rpm, and with the
                    // 0.99 factor it adds about 34% (5 × 0.0689476 × 0.99).
                    estimateEfficiency += (rpm < value15 ? rpm / value15 * value14 : value14) * estimateEfficiency * 0.0689476d * d4;
                }
                double d7 = estimateEfficiency * weightedFuelValue;
                // Altitude removes altitude/100000 of the value, e.g. 5000 ft removes 5%.
                double d8 = d7 - altitude / 100000.0d * d7;
                double d9 = i;
                // Each exhaust, intake and rod dimension adds or subtracts a term proportional to
                // rpm and to its difference from a fixed reference value, and the air-density term
                // scales the base value. The sum is then multiplied by the efficiency percent.
                double d10 = ((value10 - 3.0d) * d9 * 0.00012d + ((value11 - 4.0d) * d9 * 0.00013d + ((d6 - 10.0d) * d9 * 0.00012d
                        + ((collectorDiameter - 3.0d) * d9 * 5.5e-05d + ((headerDiameter - 1.5d) * d9 * 0.0015d
                        + ((value20 - 5.5d) * d9 * 0.0002d + (d8 - d8 * value22 * 10.0d) - (value12 - 30.0d) * d9 * 0.0005d))
                        - (value4 - 10.0d) * d9 * 5e-05d) - (value9 - 30.0d) * d9 * 6e-05d))) * value6;
                // Points below 1 are dropped before nitrous is added, so nitrous cannot bring a
                // zero-power point into the curve.
                if (!(d10 < 1.0d)) {
                    if (value17 > 0.0d && d9 >= value18 && d9 <= value19) {
                        // Nitrous adds a fixed amount per unit of flow, only at rpms inside the
                        // inclusive nitrous window.
                        d10 += 20.96436d * value17;
                    }
                    // Calibration scales the power and then adds a fixed amount; the rpm is
                    // shifted by the calibration rpm. For example, 300 with 5% and +10 gives 325.
                    double d11 = (d10 * d5) + value;
                    double d12 = d9 + value3;
                    // A point is kept only if the shifted rpm is still within idle..max and the
                    // calibrated power is at least 1.
                    if (!(d12 < value13) && !(d12 > value16) && !(d11 < 1.0d)) {
                        FavoritesStore.items.add(new HorsepowerCalc(d12, d11));
                    }
                }
                // The loop ends on the exact aligned last rpm instead of testing i ≤ max, so i
                // never steps past the last element.
                if (i == alignToStep) {
                    break;
                } else {
                    i += value21;
                }
            }
        }
        int size = FavoritesStore.items.size();
        double maxPowerHp = MaintenanceData.getMaxPowerHp();
        double maxTorque = MaintenanceData.getMaxTorque();
        OutputLayout outputLayout = this.layout;
        // An empty curve prints a resource notice instead of an empty table.
        if (size == 0) {
            outputLayout.appendResInfo(2131886237);
            return;
        }
        outputLayout.startTable();
        outputLayout.appendLabel("Speed\nrpm");
        outputLayout.appendLabel("Power\nhp");
        outputLayout.appendLabel("Power\nkw");
        outputLayout.appendLabel("Torque\nlbs-ft");
        outputLayout.appendLabel("Torque\nkg-m");
        outputLayout.appendLabel("");
        // One row is written for each stored point, and each row is read from MaintenanceData by
        // index.
        for (int i2 = 0; i2 < size; i2++) {
            double curveRpm = MaintenanceData.getCurveRpm(i2);
            double curveHp = MaintenanceData.getCurveHp(i2);
            double curveTorque = MaintenanceData.getCurveTorque(i2);
            StringBuilder sb = new StringBuilder();
            // Exact equality with the maximum marks the row; if several rows tie, each of them is
            // marked.
            if (curveHp == maxPowerHp) {
                sb.append("max power ");
            }
            if (curveTorque == maxTorque) {
                sb.append("max torque");
            }
            outputLayout.newRow();
            Locale locale = this.locale;
            outputLayout.appendLeft(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(curveRpm)}, 1)));
            // Horsepower goes to logAndMultiplyK with 0.7456999 and torque with 0.138255, and each
            // returned value is formatted and appended as the following cell.
            outputLayout.appendLeft(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(curveHp)}, 1, locale, "%.0f", outputLayout, curveHp, 0.7456999d))}, 1)));
            outputLayout.appendLeft(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(ReportHelper.logAndMultiplyK(new Object[]{Double.valueOf(curveTorque)}, 1, locale, "%.0f", outputLayout, curveTorque, 0.138255d))}, 1)));
            outputLayout.appendLeft(sb.toString());
        }
        outputLayout.finishTable();
    }

    public final boolean validateEngineType() {
        // Returns true only when ENGINETYPE is exactly 0 and STROKETYPE exactly 1. Any other
        // combination appends the resource notice and returns false, so callers that ignore the
        // result still show the notice after their own output.
        if (EngineModel.getValue(CalcInput.ENGINETYPE) == 0.0d && EngineModel.getValue(CalcInput.STROKETYPE) == 1.0d) {
            return true;
        }
        this.layout.appendResInfo(2131886243);
        return false;
    }
}
