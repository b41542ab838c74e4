package app.calc.report;

import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.lifecycle.H_2;
import androidx.viewpager2.widget.ViewPager2;

import app.access.PageAction;
import app.callback.ActionCallback;
import app.command.PageCommand;
import app.format.Formatter;
import app.jobs.Builders;
import app.jobs.CalcResult;
import app.pager.PagerHelper;
import app.shape.ParamStore;
import app.ui.AppUtils;
import app.ui.CalcFragment;
import app.ui.CalcInput;
import app.ui.FillClickListener;
import app.ui.FormulaUtil;
import app.ui.SetAllClickListener;
import app.ui.SharedState;
import app.ui.TrigTableReport;
import app.ui.VehicleTable;

import com.zalvalor.pro.OutputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Holds four untyped slots, and each method casts them to what it needs. state is read as a
 * Locale, a PendingCallback, a CalcResult or a ViewPager2, and target as an OutputLayout or a
 * PendingCallback. Calling a method while a slot holds another type throws ClassCastException.
 */
public final class DrillChartBuilder implements ActionCallback {
    public Object primary;
    public Object secondary;
    public Object target;
    public Object state;

    public void populateGearing(CalcFragment fragment) {
        int maxRpm = (int) ParamStore.getValue(CalcInput.MAXRPM);
        OutputLayout output = (OutputLayout) target;
        Context context = output.getContext();
        VehicleTable vehicleTable = SharedState.regenMotor;
        // Both arrays are indexed up to size - 1, so they must hold at least as many entries as
        // vehicleTable.items.
        double[] gearRatios = vehicleTable.getRatios();
        int[] shiftRpms = vehicleTable.getRpms();
        int size = ((ArrayList) vehicleTable.items).size();
        // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER. These params are shared by every
        // button added below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        layoutParams.topMargin = 20;
        // Only exactly one gear skips the tables. With zero gears lastGear is -1, no loop runs,
        // and every section prints its heading with no rows.
        if (size == 1) {
            output.appendRes(2131886361);
            return;
        }
        Object[] gearCountArgs = Arrays.copyOf(new Object[]{Integer.valueOf(size)}, 1);
        Locale locale = (Locale) state;
        output.appendHtml(String.format(locale, "%d forward gears", gearCountArgs));
        output.appendBlankLine(10);
        output.appendHtml("<b>Specified shift points</b>:");
        writeGearReport();
        int lastGear = size - 1;
        for (int gear = 0; gear < lastGear; gear++) {
            double rpm = shiftRpms[gear];
            // A stored shift rpm of zero or below ends the table, so gears after the first unset
            // shift point are not listed.
            if (rpm <= 0.0) {
                break;
            }
            int next = gear + 1;
            // The rpm after the shift scales by the ratio of the two gears. For ratios 3.0 and 2.0
            // at 6000 rpm this gives 4000, and the drop column then shows 2000.
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            if (dropRpm <= 0.0) {
                break;
            }
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[gear], 336.0, scaledRpm);
            if (speed <= 0.0) {
                break;
            }
            output.startRow();
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            Formatter.appendFormatted(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(dropRpm)}, 1)));
            Formatter.appendFormatted(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            // Passes speed with the mile-to-kilometre factor 1.609344, and the returned value
            // fills the next cell.
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            Formatter.appendFormatted(kmhArgs, 1, locale, "%.0f", output);
        }
        output.finishTable();
        output.appendBlankLine(10);
        output.appendHtml("<b>By <a href=Power_curve>power curve</a></b>:");
        writeGearReport();
        boolean matchesPowerCurve = true;
        VehicleTable vehicleModel = (VehicleTable) primary;
        for (int gear = 0; gear < lastGear; gear++) {
            double rpm = vehicleModel.calcShiftPoint(gear, true);
            // Stops at the first non-positive computed point. Later gears are neither listed nor
            // compared, so they cannot clear the match flag.
            if (rpm <= 0.0) {
                break;
            }
            // A computed point matches when its truncated value is within 1 rpm of the stored one.
            // So 5999.7 against 6001 (5999 vs 6001, a gap of 2) is a mismatch and adds the button.
            if (Math.abs((int) rpm - shiftRpms[gear]) > 1) {
                matchesPowerCurve = false;
            }
            int next = gear + 1;
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[gear], 336.0, scaledRpm);
            output.startRow();
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            Formatter.appendFormatted(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{dropRpm}, 1)));
            Formatter.appendFormatted(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            Formatter.appendFormatted(kmhArgs, 1, locale, "%.0f", output);
        }
        output.finishTable();
        if (!matchesPowerCurve) {
            Button button = new Button(context);
            button.setText(2131886460);
            // Mode 0 is passed from the power-curve section; torque peak passes 1 and efficiency
            // passes 2.
            button.setOnClickListener(new FillClickListener(size, this, fragment, 0));
            output.addView(button, layoutParams);
        }
        output.appendBlankLine(10);
        output.appendHtml("<b>By <a href=Power_curve>torque peak</a></b>:");
        writeGearReport();
        boolean matchesTorquePeak = true;
        for (int gear = 0; gear < lastGear; gear++) {
            double rpm = vehicleModel.calcShiftPoint(gear, false);
            if (rpm <= 0.0) {
                break;
            }
            if (Math.abs((int) rpm - shiftRpms[gear]) > 1) {
                matchesTorquePeak = false;
            }
            int next = gear + 1;
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[gear], 336.0, scaledRpm);
            output.startRow();
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            Formatter.appendFormatted(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{dropRpm}, 1)));
            Formatter.appendFormatted(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            Formatter.appendFormatted(kmhArgs, 1, locale, "%.0f", output);
        }
        output.finishTable();
        if (!matchesTorquePeak) {
            Button button = new Button(context);
            button.setText(2131886462);
            button.setOnClickListener(new FillClickListener(size, this, fragment, 1));
            output.addView(button, layoutParams);
        }
        output.appendBlankLine(10);
        output.appendHtml("<b>Shifting at <a href=Maximum_RPM>redline</a></b>:");
        writeGearReport();
        boolean matchesRedline = true;
        for (int gear = 0; gear < lastGear; gear++) {
            double rpm = maxRpm;
            // This section needs exact equality with maxRpm, with no 1 rpm tolerance. The check
            // runs before the breaks below, so a gear whose row is skipped still counts against
            // the match.
            if (shiftRpms[gear] != maxRpm) {
                matchesRedline = false;
            }
            int next = gear + 1;
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            if (dropRpm <= 0.0) {
                break;
            }
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[gear], 336.0, scaledRpm);
            if (speed <= 0.0) {
                break;
            }
            output.startRow();
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            Formatter.appendFormatted(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(dropRpm)}, 1)));
            Formatter.appendFormatted(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            Formatter.appendFormatted(kmhArgs, 1, locale, "%.0f", output);
        }
        output.finishTable();
        if (!matchesRedline) {
            Button button = new Button(context);
            button.setText(2131886461);
            button.setOnClickListener(new SetAllClickListener(size, maxRpm, fragment));
            output.addView(button, layoutParams);
        }
        output.appendBlankLine(10);
        output.appendHtml("<b>Shifting for <a href=Efficiency>efficiency</a></b>:");
        writeGearReport();
        boolean matchesEfficiency = true;
        for (int gear = 0; gear < lastGear; gear++) {
            int next = gear + 1;
            double rpm = vehicleModel.efficiencyShiftRpm(gear, next);
            // Like the redline section, this needs an exact match with the truncated rpm, and it
            // is checked before any row is skipped.
            if (shiftRpms[gear] != (int) rpm) {
                matchesEfficiency = false;
            }
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            if (dropRpm <= 0.0) {
                break;
            }
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[gear], 336.0, scaledRpm);
            if (speed <= 0.0) {
                break;
            }
            output.startRow();
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            Formatter.appendFormatted(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(dropRpm)}, 1)));
            Formatter.appendFormatted(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            Formatter.appendFormatted(kmhArgs, 1, locale, "%.0f", output);
        }
        output.finishTable();
        if (!matchesEfficiency) {
            Button button = new Button(context);
            button.setText(2131886459);
            button.setOnClickListener(new FillClickListener(size, this, fragment, 2));
            output.addView(button, layoutParams);
        }
        output.appendBlankLine(10);
        output.appendHtml("<b>Skip shifting</b>:");
        writeGearReport();
        // For gear lastGear - 1 the inner loop starts at size and adds no rows.
        for (int gear = 0; gear < lastGear; gear++) {
            // Shifts that skip at least one gear
            for (int toGear = gear + 2; toGear < size; toGear++) {
                double rpm = vehicleModel.efficiencyShiftRpm(gear, toGear);
                double dropRpm = gearRatios[toGear] / gearRatios[gear] * rpm;
                if (dropRpm <= 0.0) {
                    // This break leaves only the inner loop, so the next starting gear is still
                    // tried.
                    break;
                }
                double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
                double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[gear], 336.0, scaledRpm);
                if (speed <= 0.0) {
                    break;
                }
                output.startRow();
                output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
                output.appendAligned(AppUtils.ordinalSuffix(toGear + 1));
                Formatter.appendFormatted(new Object[]{rpm}, 1, locale, "%.0f", output);
                output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(dropRpm)}, 1)));
                Formatter.appendFormatted(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
                Object[] kmhArgs = new Object[1];
                kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
                Formatter.appendFormatted(kmhArgs, 1, locale, "%.0f", output);
            }
        }
        output.finishTable();
        output.appendBlankLine(10);
    }

    public void notifyHandler() {
        // state is taken and cleared here, so a pending callback is handed off at most once.
        // target keeps it only while its owner record is still present.
        PendingCallback next = (PendingCallback) state;
        if (next != null) {
            target = next;
            state = null;
            CallbackRecord record = (CallbackRecord) next.owner.get();
            if (record != null) {
                Handler handler = CallbackDispatcher.handler;
                handler.sendMessage(handler.obtainMessage(0, record.value));
            } else {
                target = null;
            }
        }
    }

    public void showSpeedError() {
        double minutes = ParamStore.getValue(CalcInput.SPEEDOERRORMINUTES);
        // Converts the elapsed time to hours. For example, 1 minute 30 seconds gives (30 / 60 + 1)
        // / 60 = 0.025 h, so a distance of 1 reads as 40 per hour.
        double hours = (ParamStore.getValue(CalcInput.SPEEDOERRORSECONDS) / 60.0 + minutes) / 60.0;
        double actualSpeed = AppUtils.safeDivide(ParamStore.getValue(CalcInput.SPEEDOERRORDISTANCE), hours);
        // Positive when the entered speed is above the computed one. An entry of 42 against 40
        // gives an error of 2 and 5 percent.
        double speedError = ParamStore.getValue(CalcInput.SPEEDOERRORSPEED) - actualSpeed;
        double percentError = AppUtils.safeDivide(speedError, actualSpeed) * 100.0;
        Object[] actualArgs = Arrays.copyOf(new Object[]{actualSpeed, actualSpeed * 1.609344}, 2);
        Locale locale = (Locale) state;
        String text = String.format(locale, "Actual speed: %.2f mph, %.2f km/h", actualArgs);
        OutputLayout output = (OutputLayout) target;
        output.appendHtml(text);
        Formatter.appendFormattedLine(new Object[]{speedError, speedError * 1.609344}, 2, locale,
                "Speed error: %.2f mph, %.2f km/h", output);
        Formatter.appendFormattedLine(new Object[]{percentError}, 1, locale, "Percent error: %.2f%%", output);
    }

    public void showBarRates() {
        CalcInput insideDiameter = CalcInput.TBARINSIDEDIAMETER;
        double inside = ParamStore.getValue(insideDiameter);
        CalcInput diameter = CalcInput.TBARDIAMETER;
        double outside = ParamStore.getValue(diameter);
        OutputLayout outputLayout = (OutputLayout) target;
        CalcInput wall = CalcInput.TBARWALL;
        // Rejects inputs that leave no material. If the inside diameter is at least the outside
        // one, or two walls are at least the outside diameter, the output is reset and nothing is
        // shown.
        if (inside >= outside
                || ParamStore.getValue(wall) + ParamStore.getValue(wall) >= ParamStore.getValue(diameter)) {
            OutputLayout.resetWith(outputLayout);
            return;
        }
        double stiffness = Math.pow(ParamStore.getValue(diameter), 4.0) * 1.178E06;
        CalcInput length = CalcInput.TBARLENGTH;
        double barLength = ParamStore.getValue(length);
        CalcInput armLength = CalcInput.TBARARMLENGTH;
        double poundsPerInch = FormulaUtil.quotientByConstant(armLength, ParamStore.getValue(armLength) * barLength, stiffness);
        outputLayout.appendHtml("Solid bar rate:");
        outputLayout.setIndent(true);
        Locale locale = (Locale) state;
        outputLayout.appendHtml(String.format(locale, "%.1f pounds per inch", Arrays.copyOf(new Object[]{poundsPerInch}, 1)));
        double kgPerMeter = FormulaUtil.logAndMultiply(new Object[]{poundsPerInch * 12.0}, 1, locale,
                "%.1f pounds per foot", outputLayout, poundsPerInch, 17.857968);
        Formatter.appendFormattedLine(new Object[]{kgPerMeter * 0.001}, 1, locale, "%.2f kilograms per millimeter", outputLayout);
        double newtonsPerMeter = FormulaUtil.logAndMultiply(new Object[]{kgPerMeter}, 1, locale,
                "%.1f kilograms per meter", outputLayout, poundsPerInch, 175.126835);
        Formatter.appendFormattedLine(new Object[]{newtonsPerMeter * 0.001}, 1, locale, "%.2f newtons per millimeter", outputLayout);
        Formatter.appendFormattedLine(new Object[]{newtonsPerMeter}, 1, locale, "%.1f newtons per meter", outputLayout);
        outputLayout.setIndent(false);
        // Each tube section is reported only when its own input is positive, and both may appear
        // together.
        if (ParamStore.getValue(insideDiameter) > 0.0) {
            Formatter.appendFormattedLine(new Object[]{ParamStore.getValue(insideDiameter),
                            FormulaUtil.scaleConstant(insideDiameter, 25.4)}, 2, locale,
                    "Tubular bar based on %.3f inch (%.2f mm) inside diameter:", outputLayout);
            // Half the difference of the diameters, so 1.0 outside and 0.8 inside give 0.1.
            double wallThickness = (ParamStore.getValue(diameter) - ParamStore.getValue(insideDiameter)) / 2.0;
            double tubeStiffness = (Math.pow(ParamStore.getValue(diameter), 4.0)
                    - Math.pow(ParamStore.getValue(insideDiameter), 4.0)) * 1.178E06;
            double tubeLength = ParamStore.getValue(length);
            double tubePoundsPerInch = FormulaUtil.divideByConstant(armLength, ParamStore.getValue(armLength), tubeLength, tubeStiffness);
            outputLayout.setIndent(true);
            // Breaks are turned off for this one dimension line only and restored right after it.
            outputLayout.setBreaks(false);
            Formatter.appendFormattedLine(new Object[]{wallThickness, wallThickness * 25.4}, 2, locale,
                    "Wall thickness: %.3f inches, %.2f mm", outputLayout);
            outputLayout.setBreaks(true);
            double tubeKgPerMeter = FormulaUtil.logAndMultiply(new Object[]{FormulaUtil.logAndMultiply(
                            new Object[]{tubePoundsPerInch}, 1, locale, "%.1f pounds per inch", outputLayout, tubePoundsPerInch, 12.0)},
                    1, locale, "%.1f pounds per foot", outputLayout, tubePoundsPerInch, 17.857968);
            Formatter.appendFormattedLine(new Object[]{tubeKgPerMeter * 0.001}, 1, locale, "%.2f kilograms per millimeter", outputLayout);
            double tubeNewtonsPerMeter = FormulaUtil.logAndMultiply(new Object[]{tubeKgPerMeter}, 1, locale,
                    "%.1f kilograms per meter", outputLayout, tubePoundsPerInch, 175.126835);
            Formatter.appendFormattedLine(new Object[]{tubeNewtonsPerMeter * 0.001}, 1, locale, "%.2f newtons per millimeter", outputLayout);
            Formatter.appendFormattedLine(new Object[]{tubeNewtonsPerMeter}, 1, locale, "%.1f newtons per meter", outputLayout);
            outputLayout.setIndent(false);
        }
        if (ParamStore.getValue(wall) > 0.0) {
            Formatter.appendFormattedLine(new Object[]{ParamStore.getValue(wall), FormulaUtil.scaleConstant(wall, 25.4)}, 2, locale,
                    "Tubular bar based on %.3f inch (%.2f mm) wall thickness:", outputLayout);
            // Outside diameter less both walls, so 1.0 with a 0.1 wall gives 0.8. The guard at the
            // top keeps this positive.
            double innerDiameter = ParamStore.getValue(diameter) - ParamStore.getValue(wall) - ParamStore.getValue(wall);
            double tubeStiffness = (Math.pow(ParamStore.getValue(diameter), 4.0) - Math.pow(innerDiameter, 4.0)) * 1.178E06;
            double tubeLength = ParamStore.getValue(length);
            double tubePoundsPerInch = FormulaUtil.divideByConstant(armLength, ParamStore.getValue(armLength), tubeLength, tubeStiffness);
            outputLayout.setIndent(true);
            outputLayout.setBreaks(false);
            Formatter.appendFormattedLine(new Object[]{innerDiameter, innerDiameter * 25.4}, 2, locale,
                    "Inside diameter: %.3f inches, %.2f mm", outputLayout);
            outputLayout.setBreaks(true);
            Object[] poundsPerFootArgs = new Object[1];
            poundsPerFootArgs[0] = FormulaUtil.logAndMultiply(new Object[]{tubePoundsPerInch}, 1, locale,
                    "%.1f pounds per inch", outputLayout, tubePoundsPerInch, 12.0);
            double tubeKgPerMeter = FormulaUtil.logAndMultiply(poundsPerFootArgs, 1, locale,
                    "%.1f pounds per foot", outputLayout, tubePoundsPerInch, 17.857968);
            Formatter.appendFormattedLine(new Object[]{tubeKgPerMeter * 0.001}, 1, locale, "%.2f kilograms per millimeter", outputLayout);
            double tubeNewtonsPerMeter = FormulaUtil.logAndMultiply(new Object[]{tubeKgPerMeter}, 1, locale,
                    "%.1f kilograms per meter", outputLayout, tubePoundsPerInch, 175.126835);
            Formatter.appendFormattedLine(new Object[]{0.001 * tubeNewtonsPerMeter}, 1, locale, "%.2f newtons per millimeter", outputLayout);
            Formatter.appendFormattedLine(new Object[]{tubeNewtonsPerMeter}, 1, locale, "%.1f newtons per meter", outputLayout);
            outputLayout.setIndent(false);
        }
        // Warns only when both tube inputs are given and they disagree by more than 0.01. For
        // example, 1.0 outside, a 0.1 wall and 0.75 inside differ by 0.05.
        if (ParamStore.getValue(insideDiameter) > 0.0 && ParamStore.getValue(wall) > 0.0
                && Math.abs(ParamStore.getValue(diameter) - ParamStore.getValue(wall) - ParamStore.getValue(wall)
                - ParamStore.getValue(insideDiameter)) > 0.01) {
            outputLayout.appendHtml("<b>Tubular bar inside diameter does not match wall thickness.</b>");
        }
    }

    public void startCalculation(CalcFragment fragment) {
        CalcResult running = (CalcResult) state;
        if (running != null) {
            // A job still held in state is cancelled before the new one replaces it, so state
            // refers to at most one job.
            Builders.cancel(running);
        }
        OutputLayout output = (OutputLayout) secondary;
        output.clearContent();
        for (int line = 0; line < 30; line++) {
            output.appendHtml("");
        }
        state = Builders.launch(H_2.a(fragment), null, new TrigTableReport(this, null), 3);
    }

    public void updatePagerActions() {
        ViewPager2 viewPager2 = (ViewPager2) state;
        // All four page actions are cleared first, so the early returns below leave none behind.
        PagerHelper.clearAction(viewPager2, android.R.id.accessibilityActionPageLeft);
        PagerHelper.setActionMode(viewPager2, 0);
        PagerHelper.clearAction(viewPager2, android.R.id.accessibilityActionPageRight);
        PagerHelper.setActionMode(viewPager2, 0);
        PagerHelper.clearAction(viewPager2, android.R.id.accessibilityActionPageUp);
        PagerHelper.setActionMode(viewPager2, 0);
        PagerHelper.clearAction(viewPager2, android.R.id.accessibilityActionPageDown);
        PagerHelper.setActionMode(viewPager2, 0);
        if (viewPager2.getAdapter() == null) {
            return;
        }
        int itemCount = viewPager2.getAdapter().a();
        if (itemCount == 0) {
            return;
        }
        if (!viewPager2.x) {
            return;
        }
        int orientation = viewPager2.getOrientation();
        PageCommand backwardCommand = (PageCommand) secondary;
        // primary is bound to the forward action and secondary to the backward one.
        PageCommand forwardCommand = (PageCommand) primary;
        if (orientation == 0) {
            // Horizontal paging swaps left and right when the layout is reversed
            boolean reversed = viewPager2.m.C() == 1;
            int forwardAction = reversed ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            int backwardAction = reversed ? android.R.id.accessibilityActionPageRight : android.R.id.accessibilityActionPageLeft;
            // Forward is offered only while j_3 is below the last index and backward only while it
            // is above 0. With 3 pages, j_3 = 0 gets only forward and j_3 = 2 only backward.
            if (viewPager2.j_3 < itemCount - 1) {
                PagerHelper.addAction(viewPager2, new PageAction(forwardAction), forwardCommand);
            }
            if (viewPager2.j_3 > 0) {
                PagerHelper.addAction(viewPager2, new PageAction(backwardAction), backwardCommand);
            }
        } else {
            if (viewPager2.j_3 < itemCount - 1) {
                PagerHelper.addAction(viewPager2, new PageAction(android.R.id.accessibilityActionPageDown), forwardCommand);
            }
            if (viewPager2.j_3 > 0) {
                PagerHelper.addAction(viewPager2, new PageAction(android.R.id.accessibilityActionPageUp), backwardCommand);
            }
        }
    }
}
