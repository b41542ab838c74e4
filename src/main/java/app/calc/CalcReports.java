/*
 * Builds text and table reports for a vehicle calculator and writes them into an OutputLayout; it
 * also keeps a sorted list of per-cylinder readings. Each constructor fills the three untyped
 * slots for one role, and each method casts them back, so a method works only on an instance whose
 * slots hold the types it expects. The readings methods need the list and comparator from the kind
 * 17 constructor, the strategy reports need the AppConfig, layout and locale of kind 20, and the
 * tire dimension report needs the VehicleTable of kind 21. Inputs come from the static EngineModel
 * store keyed by CalcInput, and lap data comes from SharedInstances.instance after
 * AppConfig.planStrategy has run.
 */
package app.calc;

import app.format.Formatter;
import app.core.AppConfig;
import app.dispatch.StintComparator;
import kotlin.jvm.internal.Intrinsics;
import app.shape.EngineModel;
import app.ui.AccelDataStore;
import app.ui.AppUtils;
import app.ui.CalcFragment;
import app.ui.CalcInput;
import app.ui.Conversions;
import app.ui.FormulaUtil;
import app.ui.FuelBlend;
import app.ui.LapRecord;
import app.ui.Part;
import app.ui.PaymentPeriod;
import app.ui.PresetClickListener;
import app.ui.SharedInstances;
import app.ui.SharedState;
import app.ui.Statistics;
import app.ui.VehicleTable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

/**
 * Multi-purpose helper: {@code kind} selects which role an instance plays and how
 * {@code primary}, {@code secondary} and {@code tertiary} are interpreted.
 */
public final class CalcReports {
    public static CalcReports sharedInstance;

    public final int kind;
    /**
     * The slot types differ per kind and every method casts them, so a slot holding the wrong type
     * throws ClassCastException at the method's first cast.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Sets only the kind. The flag is ignored and all three slots stay null, so the caller must
     * assign them before calling any method that reads a slot.
     */
    public CalcReports(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Stores the slots as given, which lets a caller assemble any role. The objects must match the
     * casts of the method later called, for example an OutputLayout in primary and a Locale in
     * secondary for treadReport.
     */
    public CalcReports(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * Kind 18 keeps the activity in primary and the current calendar year, as a decimal string, in
     * tertiary; secondary stays null.
     */
    public CalcReports(MainActivity mainActivity) {
        this.kind = 18;
        this.primary = mainActivity;
        this.tertiary = String.valueOf(Calendar.getInstance().get(1));
    }

    /**
     * One fragment yields three slot layouts. Kind 20 gives AppConfig, layout and locale for the
     * strategy reports. Kind 21 gives layout, locale and VehicleTable for the tire and tread
     * reports. Any other kind gives fragment, layout and locale for the reports that read
     * secondary and tertiary.
     */
    public CalcReports(CalcFragment calcFragment, int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                Intrinsics.checkNotNullParameter(calcFragment, "fragment");
                // The shared AppConfig.fallbackInstance is created here only if absent, so every
                // kind 20 instance uses the same AppConfig as anything else reading that static.
                if (AppConfig.fallbackInstance == null) {
                    AppConfig.fallbackInstance = new AppConfig();
                }
                AppConfig appConfig = AppConfig.fallbackInstance;
                appConfig.getClass();
                this.primary = appConfig;
                this.secondary = calcFragment.getOutputLayout();
                this.tertiary = Locale.getDefault();
                return;
            case 21:
                Intrinsics.checkNotNullParameter(calcFragment, "fragment");
                this.primary = calcFragment.getOutputLayout();
                this.secondary = Locale.getDefault();
                // This VehicleTable is read only by tireDimensionReport, through deflectionAt.
                this.tertiary = new VehicleTable(2);
                return;
            default:
                Intrinsics.checkNotNullParameter(calcFragment, "calcFragment");
                this.primary = calcFragment;
                this.secondary = calcFragment.getOutputLayout();
                // The default locale is captured once at construction, so a later locale change
                // does not affect this instance's number formatting.
                this.tertiary = Locale.getDefault();
                return;
        }
    }

    /**
     * Kind 17 builds the readings store: an empty list plus two StintComparator objects, of which
     * sortLaps uses the one in secondary. Every other kind gets an empty list and an empty
     * HashMap, and sortLaps must not be called on those because secondary is not a comparator.
     */
    public CalcReports(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17:
                this.primary = new ArrayList();
                this.secondary = new StintComparator(2);
                this.tertiary = new StintComparator(3);
                return;
            default:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
        }
    }

    /**
     * Expresses value as a percentage of reference; for example, percentOf(0.25, 0.3125) = 0.8 ×
     * 100 = 80. When reference is exactly 0.0 (negative zero included) it returns value unchanged
     * instead of dividing, so callers get the raw number rather than infinity or NaN.
     */
    public static double percentOf(double value, double reference) {
        return reference != 0.0d ? (value / reference) * 100.0d : value;
    }

    /**
     * Returns the period field of the list entry at index. An index outside 0..size-1 is logged
     * through Formatter.logUnexpected and answered with 1 instead of throwing, so a result of 1
     * can also mean a bad index.
     */
    public int getCylinder(int index) {
        ArrayList readings = (ArrayList) this.primary;
        if (index >= 0 && index < readings.size()) {
            return ((PaymentPeriod) readings.get(index)).period;
        }
        Formatter.logUnexpected("Unexpected index ", index, " size ", readings.size(), "CompressionTest.getCylinder");
        return 1;
    }

    /**
     * Returns the amount field of the entry at index, with the same range check and logging as
     * getCylinder. The fallback for a bad index is 1.0.
     */
    public double getPressure(int index) {
        ArrayList readings = (ArrayList) this.primary;
        if (index >= 0 && index < readings.size()) {
            return ((PaymentPeriod) readings.get(index)).amount;
        }
        Formatter.logUnexpected("Unexpected index ", index, " size ", readings.size(), "CompressionTest.getPressure");
        return 1.0d;
    }

    /**
     * Summarises the planned race in four lines. When AppConfig reports the strategy infeasible,
     * the layout is reset through OutputLayout.resetWith and nothing else is written; otherwise
     * the strategy is re-planned on every call. Fuel per lap is lap distance over the consumption
     * input: a 2.5 mile lap at 5 gives 0.5, so a 22 gallon capacity gives 44 laps and 110 miles
     * per stint.
     */
    public void showRaceSummary() {
        AppConfig appConfig = (AppConfig) this.primary;
        boolean feasible = appConfig.isStrategyFeasible();
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        if (!feasible) {
            OutputLayout.resetWith(outputLayout);
            return;
        }
        appConfig.planStrategy();
        double lapDistance = EngineModel.getValue(CalcInput.STRATLAPDISTANCE);
        double fuelPerLap = lapDistance / EngineModel.getValue(CalcInput.STRATFUELCONSUMPTION);
        double stintLaps = EngineModel.getValue(CalcInput.STRATFUELCAPACITY) / fuelPerLap;
        double stintDistance = stintLaps * lapDistance;
        AccelDataStore accelDataStore = SharedInstances.instance;
        int size = accelDataStore.items.size();
        Locale locale = (Locale) this.tertiary;
        // With an empty lap list after planning, the method prints 'Zero laps' and skips the
        // totals, because the totals read the last lap.
        if (size == 0) {
            Formatter.appendFormatted(new Object[0], 0, locale, "Zero laps", outputLayout);
            return;
        }
        // getOneBased takes a 1-based index, so size addresses the final lap. A null there ends
        // the method with no output at all.
        LapRecord lastLap = accelDataStore.getOneBased(size);
        if (lastLap == null) {
            return;
        }
        // Race distance is the lap count times lap distance in miles. In the lines below, 1.609344
        // converts miles to kilometres and 3.7854118 converts gallons to litres. Race time is the
        // last lap's timeEnd divided by 60 and formatted by AppUtils.formatHoursMinutes.
        double raceDistance = size * lapDistance;
        FormulaUtil.appendFormatted(new Object[]{AppUtils.formatHoursMinutes(lastLap.timeEnd / 60.0)}, 1, locale, "Race time: %s", outputLayout);
        Formatter.appendFormatted(new Object[]{Integer.valueOf(size), Double.valueOf(raceDistance), Double.valueOf(raceDistance * 1.609344d)}, 3, locale, "Race distance: %d laps, %.2f miles, %.2f kilometers", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(fuelPerLap), Double.valueOf(fuelPerLap * 3.7854118d)}, 2, locale, "Fuel consumption: %.2f gal per lap, %.2f ltr per lap", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(stintLaps), Double.valueOf(stintDistance), Double.valueOf(stintDistance * 1.609344d)}, 3, locale, "Maximum stint: %.2f laps, %.2f miles, %.2f kilometers", outputLayout);
    }

    /**
     * Reports unloaded, static and dynamic tire sizes, then lists tires of similar diameter.
     * Unloaded radius is sidewall height plus half the wheel diameter: a 4.5 in sidewall on a 17
     * in wheel gives 13 in, a 26 in diameter and an 81.68 in circumference. Static radius uses the
     * loaded sidewall from the VehicleTable in tertiary, so the instance must come from the kind
     * 21 constructor.
     */
    public void tireDimensionReport() {
        double section = EngineModel.getValue(CalcInput.TIRESECTION);
        // Sidewall height comes from Formatter.scaledPercent, applied to the aspect-ratio input
        // with the section width and 100.
        double sidewall = Formatter.scaledPercent(CalcInput.TIREASPECTRATIO, section, 100.0d);
        double wheelRadius = EngineModel.getValue(CalcInput.WHEELDIAMETER) * 0.5d;
        double radius = sidewall + wheelRadius;
        double diameter = radius + radius;
        double circumference = diameter * 3.141592653589793d;
        double loadedSidewall = ((VehicleTable) this.tertiary).deflectionAt(0.0d);
        double staticRadius = wheelRadius + loadedSidewall;
        double staticDiameter = staticRadius + staticRadius;
        double staticCircumference = staticDiameter * 3.141592653589793d;
        // There are 63360 inches in a mile, so this gives wheel turns per mile. Dividing by
        // 1.609344 in the output gives turns per kilometre.
        double staticRevolutions = 63360.0d / staticCircumference;
        double speed = EngineModel.getValue(CalcInput.SPEED);
        // Dynamic radius grows with the square of the speed input times the loaded sidewall times
        // 6.0E-6. At speed 100 with a 4 in loaded sidewall, it adds 100 × 100 × 6.0E-6 × 4 = 0.24
        // in to the static radius.
        double dynamicRadius = EngineModel.getValue(CalcInput.SPEED) * speed * 6.0E-6d * loadedSidewall + staticRadius;
        double dynamicDiameter = dynamicRadius + dynamicRadius;
        double dynamicCircumference = 3.141592653589793d * dynamicDiameter;
        double dynamicRevolutions = 63360.0d / dynamicCircumference;
        // The unloaded diameter is written back to the TIREDIAMETER input before any output, so
        // later reads of that input see the value computed here.
        EngineModel.setValue(CalcInput.TIREDIAMETER, diameter);
        // In the kind 21 layout, primary is the output layout and secondary is the locale.
        OutputLayout outputLayout = (OutputLayout) this.primary;
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("<b>Nominal unloaded dimensions</b>:");
        Locale locale = (Locale) this.secondary;
        outputLayout.appendHtml(String.format(locale, "Radius: %.2f in, %.1f mm", Arrays.copyOf(new Object[]{Double.valueOf(radius), Double.valueOf(radius * 25.4d)}, 2)));
        // The diameter line is appended by FormulaUtil.logAndDivide, which also receives the
        // circumference and 12; its return value fills the feet slot. Inches × 25.4 × 0.001 gives
        // metres, and inches × 2.54 gives centimetres.
        Formatter.appendFormatted(new Object[]{FormulaUtil.logAndDivide(new Object[]{Double.valueOf(diameter), Double.valueOf(diameter * 25.4d)}, 2, locale, "Diameter: %.2f in, %.1f mm", outputLayout, circumference, 12.0d), Double.valueOf(circumference), Double.valueOf(circumference * 25.4d * 0.001d), Double.valueOf(circumference * 2.54d)}, 4, locale, "Circumference: %.2f ft, %.2f in, %.2f m, %.2f cm", outputLayout);
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("<b>Static rolling dimensions</b>:");
        Formatter.appendFormatted(new Object[]{Double.valueOf(staticRadius), Double.valueOf(staticRadius * 25.4d)}, 2, locale, "Radius: %.2f in, %.1f mm", outputLayout);
        Formatter.appendFormatted(new Object[]{FormulaUtil.logAndDivide(new Object[]{Double.valueOf(staticDiameter), Double.valueOf(staticDiameter * 25.4d)}, 2, locale, "Diameter: %.2f in, %.1f mm", outputLayout, staticCircumference, 12.0d), Double.valueOf(staticCircumference), Double.valueOf(staticCircumference * 25.4d * 0.001d), Double.valueOf(staticCircumference * 2.54d)}, 4, locale, "Circumference: %.2f ft, %.2f in, %.2f m, %.2f cm", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(staticRevolutions), Double.valueOf(staticRevolutions / 1.609344d)}, 2, locale, "Revolutions: %.1f revs per mile, %.1f revs per kilometer", outputLayout);
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("<b>Dynamic rolling dimensions</b>:");
        Formatter.appendFormatted(new Object[]{Double.valueOf(dynamicRadius), Double.valueOf(dynamicRadius * 25.4d)}, 2, locale, "Radius: %.2f in, %.1f mm", outputLayout);
        Formatter.appendFormatted(new Object[]{FormulaUtil.logAndDivide(new Object[]{Double.valueOf(dynamicDiameter), Double.valueOf(dynamicDiameter * 25.4d)}, 2, locale, "Diameter: %.2f in, %.1f mm", outputLayout, dynamicCircumference, 12.0d), Double.valueOf(dynamicCircumference), Double.valueOf(25.4d * dynamicCircumference * 0.001d), Double.valueOf(dynamicCircumference * 2.54d)}, 4, locale, "Circumference: %.2f ft, %.2f in, %.2f m, %.2f cm", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(dynamicRevolutions), Double.valueOf(dynamicRevolutions / 1.609344d)}, 2, locale, "Revolutions: %.1f revs per mile, %.1f revs per kilometer", outputLayout);
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("<b>Tires with similar diameters</b>:");
        new Conversions(2).printTireSizes(outputLayout, 0.0d);
    }

    /**
     * Sorts the readings list in place with the comparator in secondary, which only the kind 17
     * int constructor supplies. recordLap and deleteCylinder call this so the list stays in
     * comparator order after each change.
     */
    public void sortLaps() {
        Collections.sort((ArrayList) this.primary, (StintComparator) this.secondary);
    }

    /**
     * Computes the diameter stagger needed to take a corner and the camber change it causes. For
     * each axle the track is scaled by the banking cosine. The ratio is outside path over inside
     * path minus one; the 2π factors cancel, leaving (R + t/2)/(R - t/2) - 1, where R is the
     * corner radius converted from feet to inches.
     */
    public void tireStaggerReport() {
        double banking = EngineModel.getValue(CalcInput.BANKING);
        // 0.0174532925 converts degrees to radians.
        double bankingCos = Math.cos(banking * 0.0174532925d);
        // Negative banking, and NaN, which also fails the >= test, uses 2 - cos instead, which
        // widens the effective track. For example, -10° gives 2 - 0.9848 = 1.0152, where +10°
        // gives 0.9848.
        if (!(banking >= 0.0d)) {
            bankingCos = 2.0d - bankingCos;
        }
        double frontTrack = EngineModel.getValue(CalcInput.TRACKFRONT) * bankingCos;
        double frontCornerRadius = EngineModel.getValue(CalcInput.CORNERRADIUS) * 12.0d;
        double frontHalfTrack = frontTrack / 2.0d;
        // Example: a 100 ft corner is 1200 in, and a 60 in track on flat ground has a half track
        // of 30, so the ratio is 1230 / 1170 - 1 ≈ 0.0513. A 26 in tire then needs about 1.33 in
        // more diameter on the outside. A half track equal to the corner radius makes the divisor
        // zero.
        double frontRatio = (EngineModel.getValue(CalcInput.CORNERRADIUS) * 12.0d + frontHalfTrack) * 6.283185307179586d / ((frontCornerRadius - frontHalfTrack) * 6.283185307179586d) - 1.0d;
        // This is the diameter difference, not a tire size. The outside tire size is built later
        // by adding it to the entered diameter.
        double frontDiameter = EngineModel.getValue(CalcInput.TIREDIAMETERFRONT) * frontRatio;
        double frontRadius = frontDiameter / 2.0d;
        double frontCircumference = frontDiameter * 3.141592653589793d;
        // Camber change comes from FormulaUtil.scaleByConstant, given the track input, the
        // circumference divided by 6.283 (the radius of the difference) and 0.0175.
        double frontCamber = FormulaUtil.scaleByConstant(CalcInput.TRACKFRONT, frontCircumference / 6.283d, 0.0175d);
        double rearTrack = EngineModel.getValue(CalcInput.TRACKREAR) * bankingCos;
        double rearCornerRadius = EngineModel.getValue(CalcInput.CORNERRADIUS) * 12.0d;
        double rearHalfTrack = rearTrack / 2.0d;
        // The rear uses the same formula with the rear track and rear tire diameter; corner radius
        // and banking are shared with the front.
        double rearRatio = (EngineModel.getValue(CalcInput.CORNERRADIUS) * 12.0d + rearHalfTrack) * 6.283185307179586d / ((rearCornerRadius - rearHalfTrack) * 6.283185307179586d) - 1.0d;
        double rearDiameter = EngineModel.getValue(CalcInput.TIREDIAMETERREAR) * rearRatio;
        double rearRadius = rearDiameter / 2.0d;
        double rearCircumference = rearDiameter * 3.141592653589793d;
        double rearCamber = FormulaUtil.scaleByConstant(CalcInput.TRACKREAR, rearCircumference / 6.283d, 0.0175d);
        OutputLayout outputLayout = (OutputLayout) this.primary;
        outputLayout.appendHtml("<b>Front tire size difference</b>:");
        Locale locale = (Locale) this.secondary;
        outputLayout.appendHtml(String.format(locale, "Circumference: %.2f in, %.2f mm", Arrays.copyOf(new Object[]{Double.valueOf(frontCircumference), Double.valueOf(frontCircumference * 25.4d)}, 2)));
        Formatter.appendFormatted(new Object[]{Double.valueOf(frontDiameter), Double.valueOf(frontDiameter * 25.4d)}, 2, locale, "Diameter: %.2f in, %.2f mm", outputLayout);
        // The radius line is appended by FormulaUtil.logAndMultiply, which also receives the ratio
        // and 100. Its return value fills the single slot of the Ratio line.
        Formatter.appendFormatted(new Object[]{FormulaUtil.logAndMultiply(new Object[]{Double.valueOf(frontRadius), Double.valueOf(frontRadius * 25.4d)}, 2, locale, "Radius: %.2f in, %.2f mm", outputLayout, frontRatio, 100.0d)}, 1, locale, "Ratio: %.2f%%", outputLayout);
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("<b>Rear tire size difference</b>:");
        Formatter.appendFormatted(new Object[]{Double.valueOf(rearCircumference), Double.valueOf(rearCircumference * 25.4d)}, 2, locale, "Circumference: %.2f in, %.2f mm", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(rearDiameter), Double.valueOf(rearDiameter * 25.4d)}, 2, locale, "Diameter: %.2f in, %.2f mm", outputLayout);
        Formatter.appendFormatted(new Object[]{FormulaUtil.logAndMultiply(new Object[]{Double.valueOf(rearRadius), Double.valueOf(rearRadius * 25.4d)}, 2, locale, "Radius: %.2f in, %.2f mm", outputLayout, rearRatio, 100.0d)}, 1, locale, "Ratio: %.2f%%", outputLayout);
        // Outside tire size is the entered diameter plus the required difference, 26 + 1.33 ≈
        // 27.33 in for the example above.
        double frontOutsideDiameter = EngineModel.getValue(CalcInput.TIREDIAMETERFRONT) + frontDiameter;
        double frontOutsideRadius = frontOutsideDiameter / 2.0d;
        double frontOutsideCircumference = frontOutsideDiameter * 3.141592653589793d;
        double rearOutsideDiameter = EngineModel.getValue(CalcInput.TIREDIAMETERREAR) + rearDiameter;
        double rearOutsideRadius = rearOutsideDiameter / 2.0d;
        double rearOutsideCircumference = 3.141592653589793d * rearOutsideDiameter;
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("<b>Front outside tire size</b>:");
        Formatter.appendFormatted(new Object[]{Double.valueOf(frontOutsideCircumference), Double.valueOf(frontOutsideCircumference * 25.4d)}, 2, locale, "Circumference: %.2f in, %.2f mm", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(frontOutsideDiameter), Double.valueOf(frontOutsideDiameter * 25.4d)}, 2, locale, "Diameter: %.2f in, %.2f mm", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(frontOutsideRadius), Double.valueOf(frontOutsideRadius * 25.4d)}, 2, locale, "Radius: %.2f in, %.2f mm", outputLayout);
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("<b>Rear outside tire size</b>:");
        Formatter.appendFormatted(new Object[]{Double.valueOf(rearOutsideCircumference), Double.valueOf(rearOutsideCircumference * 25.4d)}, 2, locale, "Circumference: %.2f in, %.2f mm", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(rearOutsideDiameter), Double.valueOf(rearOutsideDiameter * 25.4d)}, 2, locale, "Diameter: %.2f in, %.2f mm", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(rearOutsideRadius), Double.valueOf(rearOutsideRadius * 25.4d)}, 2, locale, "Radius: %.2f in, %.2f mm", outputLayout);
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("<b>Camber change</b>:");
        Formatter.appendFormatted(new Object[]{Double.valueOf(frontCamber)}, 1, locale, "Front camber change due to tire stagger: %.2f degrees", outputLayout);
        Formatter.appendFormatted(new Object[]{Double.valueOf(rearCamber)}, 1, locale, "Rear camber change due to tire stagger: %.2f degrees", outputLayout);
    }

    /**
     * Tabulates each fuel stint from the first lap after the completed ones to the end of the
     * race. A stint is one lap longer than SharedInstances.instance.countFrom(start), and the
     * start lap advances by that length, so the loop ends once it passes the last lap. Progress
     * relies on countFrom returning zero or more. The same feasibility gate as showRaceSummary
     * applies.
     */
    public void stintReport() {
        AppConfig appConfig = (AppConfig) this.primary;
        boolean feasible = appConfig.isStrategyFeasible();
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        if (!feasible) {
            OutputLayout.resetWith(outputLayout);
            return;
        }
        appConfig.planStrategy();
        // completedLaps is reused as the first lap of the current stint. With 10 laps completed
        // and 100 planned, the first stint starts at lap 11 and remainingLaps is 100 - 11 + 1 =
        // 90.
        int completedLaps = EngineModel.getIntValue(CalcInput.STRATLAPSCOMPLETED) + 1;
        int totalLaps = SharedInstances.instance.items.size();
        int remainingLaps = totalLaps - completedLaps + 1;

        outputLayout.startTable();
        outputLayout.appendAligned("Stint");
        outputLayout.appendAligned("Laps");
        outputLayout.appendCell(4, 8388611, "Distance");

        int stintNumber = 1;
        while (completedLaps <= totalLaps) {
            int stintLaps = SharedInstances.instance.countFrom(completedLaps) + 1;
            double stintLapCount = stintLaps;
            double stintDistance = EngineModel.getValue(CalcInput.STRATLAPDISTANCE) * stintLapCount;

            outputLayout.startRow();
            Locale locale = (Locale) this.tertiary;
            outputLayout.appendAligned(String.format(locale, "%d", Arrays.copyOf(new Object[]{Integer.valueOf(stintNumber)}, 1)));
            // The lap range is printed before completedLaps advances, so a 30-lap stint from lap
            // 11 shows 11-40 and the next stint starts at 41.
            Formatter.appendAlignedFormatted(new Object[]{completedLaps, (completedLaps + stintLaps) - 1}, 2, locale, "%d-%d", outputLayout);
            completedLaps += stintLaps;
            Formatter.appendAlignedFormatted(new Object[]{stintLaps}, 1, locale, "%d laps", outputLayout);
            // This is the share of the remaining laps, not of the whole race: 30 of 90 remaining
            // laps prints 33.3%.
            Formatter.appendAlignedFormatted(new Object[]{stintLapCount / remainingLaps * 100}, 1, locale, "%.1f%%", outputLayout);
            // The miles cell is appended by FormulaUtil.logAndMultiplyJ, which also receives the
            // distance and the mile-to-kilometre factor; its return value fills the km cell.
            outputLayout.appendAligned(String.format(locale, "%.2f km", Arrays.copyOf(new Object[]{FormulaUtil.logAndMultiplyJ(new Object[]{stintDistance}, 1, locale, "%.2f mi", outputLayout, stintDistance, 1.609344d)}, 1)));

            stintNumber++;
        }
        outputLayout.finishTable();
    }

    /**
     * Stores pressure against a cylinder number. The first entry whose period equals cylinder has
     * its amount replaced; otherwise a new PaymentPeriod is appended and the list re-sorted. Only
     * an addition triggers sortLaps, so an updated entry keeps its position. If several entries
     * share a number, only the first one found is updated.
     */
    public void recordLap(double pressure, int cylinder) {
        Iterator it = ((ArrayList) this.primary).iterator();
        PaymentPeriod reading;
        do {
            if (!it.hasNext()) {
                ((ArrayList) this.primary).add(new PaymentPeriod(pressure, cylinder));
                sortLaps();
                return;
            } else {
                reading = (PaymentPeriod) it.next();
            }
        } while (reading.period != cylinder);
        reading.amount = pressure;
    }

    /**
     * Writes one row per remaining lap, each preceded by a coloured pit-stop row when that lap's
     * record has pitOut set. Laps run from one past STRATLAPSCOMPLETED to the last planned lap, so
     * with none remaining only the header is written. A null lap record produces no row, but the
     * loop still advances.
     */
    public void lapReport() {
        AppConfig appConfig = (AppConfig) this.primary;
        boolean feasible = appConfig.isStrategyFeasible();
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        if (!feasible) {
            OutputLayout.resetWith(outputLayout);
            return;
        }
        appConfig.planStrategy();
        AccelDataStore accelDataStore = SharedInstances.instance;
        int size = accelDataStore.items.size();
        // Computed the same way as in showRaceSummary. Remaining fuel divided by it gives laps of
        // fuel left, e.g. 5 / 0.5 = 10.00.
        double fuelPerLap = EngineModel.getValue(CalcInput.STRATLAPDISTANCE) / EngineModel.getValue(CalcInput.STRATFUELCONSUMPTION);
        outputLayout.startTable();
        outputLayout.appendRight("Lap\n#");
        FormulaUtil.logFourLines(outputLayout, "Lap\ntime", "Race\ntime", "Remain.\nfuel (g)", "Remain.\nfuel (l)");
        outputLayout.appendRight("Fuel\nlaps");
        outputLayout.appendRight("Race\nlaps");
        // The loop ends through an explicit break on lastLap rather than a loop condition, so
        // lastLap itself is included.
        int lap = EngineModel.getIntValue(CalcInput.STRATLAPSCOMPLETED) + 1;
        int lastLap = accelDataStore.items.size();
        if (lap <= lastLap) {
            int stopNumber = 1;
            while (true) {
                LapRecord lapRecord = SharedInstances.instance.getOneBased(lap);
                if (lapRecord != null) {
                    Locale locale = (Locale) this.tertiary;
                    if (lapRecord.pitOut) {
                        double fuelAdded = lapRecord.fuelAdded;
                        double stopSeconds = lapRecord.stopTime;
                        String fuelText;
                        if (fuelAdded > 0.0d) {
                            fuelText = String.format(locale, "%.2f gallons %.2f liters", Arrays.copyOf(new Object[]{Double.valueOf(fuelAdded), Double.valueOf(fuelAdded * 3.7854118d)}, 2));
                        } else {
                            fuelText = "No fuel";
                        }
                        // Stop numbers count only the pit rows printed by this report, starting at
                        // 1. A fuelAdded of zero or less prints 'No fuel' instead of amounts.
                        String stopText = String.format(locale, "Stop #%d: %s %.2f seconds", Arrays.copyOf(new Object[]{Integer.valueOf(stopNumber), fuelText, Double.valueOf(stopSeconds)}, 3));
                        outputLayout.startRow();
                        outputLayout.setColor(Color.rgb(0, 0, 192));
                        // The stop row spans 7 cells, matching the seven header columns. The
                        // colour is set just before this cell and set to -1 just after it, so only
                        // this row is coloured.
                        outputLayout.appendCell(7, 8388611, stopText);
                        outputLayout.setColor(-1);
                        stopNumber++;
                    }
                    outputLayout.startRow();
                    outputLayout.appendRight("" + lap);
                    outputLayout.appendRight(AppUtils.formatDuration(lapRecord.lapTime, 2));
                    outputLayout.appendRight(AppUtils.formatDuration(lapRecord.timeEnd, 0));
                    FormulaUtil.logFormatted(new Object[]{lapRecord.fuelEnd}, 1, locale, "%.2f", outputLayout);
                    FormulaUtil.logFormatted(new Object[]{lapRecord.fuelEnd * 3.7854118d}, 1, locale, "%.2f", outputLayout);
                    outputLayout.appendRight(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(lapRecord.fuelEnd / fuelPerLap)}, 1)));
                    // Race laps left is the total lap count minus the current lap, so the final
                    // lap shows 0.
                    FormulaUtil.logFormatted(new Object[]{size - lap}, 1, locale, "%d", outputLayout);
                }
                if (lap == lastLap) {
                    break;
                }
                lap++;
            }
        }
        outputLayout.finishTable();
    }

    /**
     * Appends two statistics rows for one group. The first row uses the values as given and is
     * labelled °F. The second uses each value after AppUtils.convertUnit(value, 510.0, true) and
     * is labelled °C. The conversion overwrites the caller's array in place. Variance prints with
     * no decimals, the rest with one; primary is the layout and secondary the locale.
     */
    public void printPressures(String label, double[] values) {
        Statistics statistics = Formatter.statistics(values);
        double average = statistics.mean;
        double median = statistics.median;
        double min = statistics.min;
        double max = statistics.max;
        double range = statistics.range;
        double sum = statistics.sum;
        double deviation = statistics.deviation;
        double variance = statistics.variance;
        int length = values.length;
        for (int index = 0; index < length; index++) {
            values[index] = AppUtils.convertUnit(values[index], 510.0d, true);
        }
        Statistics converted = Formatter.statistics(values);
        double averageC = converted.mean;
        double medianC = converted.median;
        double minC = converted.min;
        double maxC = converted.max;
        double rangeC = converted.range;
        double sumC = converted.sum;
        double deviationC = converted.deviation;
        double varianceC = converted.variance;
        OutputLayout outputLayout = (OutputLayout) this.primary;
        outputLayout.startRow();
        outputLayout.appendLeft(label);
        Locale locale = (Locale) this.secondary;
        outputLayout.appendRight(String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(average)}, 1)));
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(median)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(min)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(max)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(range)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(sum)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(deviation)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(variance)}, 1, locale, "%.0f", outputLayout);
        outputLayout.appendLeft("\u00b0F");
        outputLayout.startRow();
        outputLayout.appendLeft(" ");
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(averageC)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(medianC)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(minC)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(maxC)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(rangeC)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(sumC)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(deviationC)}, 1, locale, "%.1f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(varianceC)}, 1, locale, "%.0f", outputLayout);
        outputLayout.appendLeft("\u00b0C");
    }

    /**
     * Lists the step between consecutive forward gear ratios of SharedState.regenMotor. Each row
     * shows ratio[i] - ratio[i+1] and that difference as a percentage of ratio[i], so 3.00 to 2.00
     * prints 1.000 and 33.3%. With one gear the title reads '1 forward gear' and the table has
     * only its header. The ratios array must have at least as many entries as the table has items.
     */
    public void gearReport() {
        String plural;
        VehicleTable vehicleTable = SharedState.regenMotor;
        double[] ratios = vehicleTable.getRatios();
        int size = ((ArrayList) vehicleTable.items).size();
        if (size == 1) {
            plural = "";
        } else {
            plural = "s";
        }
        String str = String.format((Locale) this.tertiary, "%d forward gear%s", Arrays.copyOf(new Object[]{Integer.valueOf(size), plural}, 2));
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        outputLayout.appendHtml(str);
        outputLayout.appendBlankLine(10);
        outputLayout.startTable();
        outputLayout.appendAligned("Gears");
        outputLayout.appendAligned("Difference");
        outputLayout.appendAligned("Percentage");
        outputLayout.startRow();
        for (int i = 0; i < size - 1; i++) {
            double difference = ratios[i] - ratios[i + 1];
            outputLayout.appendLeft(String.format((Locale) this.tertiary, "%s to %s", Arrays.copyOf(new Object[]{AppUtils.ordinalSuffix(i + 1), AppUtils.ordinalSuffix(i + 2)}, 2)));
            outputLayout.appendLeft(String.format((Locale) this.tertiary, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(difference)}, 1)));
            outputLayout.appendLeft(String.format((Locale) this.tertiary, "%.1f%%", Arrays.copyOf(new Object[]{Double.valueOf((difference / ratios[i]) * 100.0d)}, 1)));
            outputLayout.startRow();
        }
        outputLayout.finishTable();
        // The note appears whenever TRANSTYPE is not 1. Breaks are switched off only around it and
        // then switched back on.
        if (EngineModel.getIntValue(CalcInput.TRANSTYPE) != 1) {
            outputLayout.appendBlankLine(10);
            outputLayout.setBreaks(false);
            outputLayout.appendHtml("<i>Note</i>: Stall speed not used for manual transmissions");
            outputLayout.setBreaks(true);
        }
    }

    /**
     * Analyses twelve tread-depth inputs, inner, centre and outer on each of four tires, against
     * the new-tire depth. It prints a statistics table for single tires and combined groups, then
     * a table of average and minimum depth as a percent of new, then advice lines chosen by fixed
     * thresholds. Primary is the layout and secondary the locale.
     */
    public void treadReport() {
        double flInner = EngineModel.getValue(CalcInput.TIRETREADFLI);
        double flCenter = EngineModel.getValue(CalcInput.TIRETREADFLC);
        double flOuter = EngineModel.getValue(CalcInput.TIRETREADFLO);
        double frInner = EngineModel.getValue(CalcInput.TIRETREADFRI);
        double frCenter = EngineModel.getValue(CalcInput.TIRETREADFRC);
        double frOuter = EngineModel.getValue(CalcInput.TIRETREADFRO);
        double rlInner = EngineModel.getValue(CalcInput.TIRETREADRLI);
        double rlCenter = EngineModel.getValue(CalcInput.TIRETREADRLC);
        double rlOuter = EngineModel.getValue(CalcInput.TIRETREADRLO);
        double rrInner = EngineModel.getValue(CalcInput.TIRETREADRRI);
        double rrCenter = EngineModel.getValue(CalcInput.TIRETREADRRC);
        double rrOuter = EngineModel.getValue(CalcInput.TIRETREADRRO);
        double newTread = EngineModel.getValue(CalcInput.TIRETREADNEW);
        Statistics flStats = new Statistics();
        flStats.computeStatistics(new double[]{flInner, flCenter, flOuter});
        Statistics frStats = new Statistics();
        frStats.computeStatistics(new double[]{frInner, frCenter, frOuter});
        Statistics rlStats = new Statistics();
        rlStats.computeStatistics(new double[]{rlInner, rlCenter, rlOuter});
        Statistics rrStats = new Statistics();
        rrStats.computeStatistics(new double[]{rrInner, rrCenter, rrOuter});
        double flAverage = flStats.mean;
        double frAverage = frStats.mean;
        double rlAverage = rlStats.mean;
        double rrAverage = rrStats.mean;
        double flMin = flStats.min;
        double frMin = frStats.min;
        double rlMin = rlStats.min;
        double rrMin = rrStats.min;
        Statistics allStats = new Statistics();
        // Of these combined statistics only the maximum is used, to flag readings deeper than a
        // new tire.
        allStats.computeStatistics(new double[]{flInner, flCenter, flOuter, frInner, frCenter, frOuter, rlInner, rlCenter, rlOuter, rrInner, rrCenter, rrOuter});
        double maxTread = allStats.max;
        // Front average as a percent of rear, and left as a percent of right. A value outside
        // 95..105 prints a rotation line.
        double frontRearRatio = percentOf((flAverage + frAverage) * 0.5d, (rlAverage + rrAverage) * 0.5d);
        double leftRightRatio = percentOf((flAverage + rlAverage) * 0.5d, (frAverage + rrAverage) * 0.5d);
        // If the new-tread input is 0, percentOf returns the raw depth, so these columns then show
        // depths rather than percentages.
        double flAveragePct = percentOf(flAverage, newTread);
        double frAveragePct = percentOf(frAverage, newTread);
        double rlAveragePct = percentOf(rlAverage, newTread);
        double rrAveragePct = percentOf(rrAverage, newTread);
        double flMinPct = percentOf(flMin, newTread);
        double frMinPct = percentOf(frMin, newTread);
        double rlMinPct = percentOf(rlMin, newTread);
        double rrMinPct = percentOf(rrMin, newTread);
        OutputLayout outputLayout = (OutputLayout) this.primary;
        outputLayout.startTable();
        outputLayout.appendRight(" ");
        outputLayout.appendRight("Avg");
        outputLayout.appendRight("Median");
        outputLayout.appendRight("Min");
        FormulaUtil.logFourLines(outputLayout, "Max", "Range", "Sum", "Deviation");
        outputLayout.appendRight("Variance");
        outputLayout.appendRight(" ");
        // Each call gets a fresh array because printTreadGroup converts its argument to
        // millimetres in place.
        printTreadGroup("Front left", new double[]{flInner, flCenter, flOuter});
        printTreadGroup("Front right", new double[]{frInner, frCenter, frOuter});
        printTreadGroup("Rear left", new double[]{rlInner, rlCenter, rlOuter});
        printTreadGroup("Rear right", new double[]{rrInner, rrCenter, rrOuter});
        printTreadGroup("Left", new double[]{flInner, flCenter, flOuter, rlInner, rlCenter, rlOuter});
        printTreadGroup("Right", new double[]{frInner, frCenter, frOuter, rrInner, rrCenter, rrOuter});
        printTreadGroup("Front", new double[]{flInner, flCenter, flOuter, frInner, frCenter, frOuter});
        printTreadGroup("Rear", new double[]{rlInner, rlCenter, rlOuter, rrInner, rrCenter, rrOuter});
        printTreadGroup("LF/RR", new double[]{flInner, flCenter, flOuter, rrInner, rrCenter, rrOuter});
        // This group pairs the rear-left values with the front-right values.
        printTreadGroup("RF/LR", new double[]{rlInner, rlCenter, rlOuter, frInner, frCenter, frOuter});
        printTreadGroup("Inside", new double[]{flInner, frInner, rlInner, rrInner});
        printTreadGroup("Center", new double[]{flCenter, frCenter, rlCenter, rrCenter});
        printTreadGroup("Outside", new double[]{flOuter, frOuter, rlOuter, rrOuter});
        outputLayout.finishTable();
        outputLayout.appendBlankLine(10);
        outputLayout.startTable();
        outputLayout.appendLeft(" ");
        outputLayout.appendLeft("Average tread");
        outputLayout.appendLeft("Minimum tread");
        outputLayout.startRow();
        outputLayout.appendLeft("FL");
        Locale locale = (Locale) this.secondary;
        outputLayout.appendLeft(String.format(locale, "%.1f%% of new", Arrays.copyOf(new Object[]{Double.valueOf(flAveragePct)}, 1)));
        outputLayout.appendLeft(String.format(locale, "%.1f%% of new", Arrays.copyOf(new Object[]{Double.valueOf(flMinPct)}, 1)));
        outputLayout.startRow();
        outputLayout.appendLeft("FR");
        outputLayout.appendLeft(String.format(locale, "%.1f%% of new", Arrays.copyOf(new Object[]{Double.valueOf(frAveragePct)}, 1)));
        outputLayout.appendLeft(String.format(locale, "%.1f%% of new", Arrays.copyOf(new Object[]{Double.valueOf(frMinPct)}, 1)));
        outputLayout.startRow();
        outputLayout.appendLeft("RL");
        outputLayout.appendLeft(String.format(locale, "%.1f%% of new", Arrays.copyOf(new Object[]{Double.valueOf(rlAveragePct)}, 1)));
        outputLayout.appendLeft(String.format(locale, "%.1f%% of new", Arrays.copyOf(new Object[]{Double.valueOf(rlMinPct)}, 1)));
        outputLayout.startRow();
        outputLayout.appendLeft("RR");
        outputLayout.appendLeft(String.format(locale, "%.1f%% of new", Arrays.copyOf(new Object[]{Double.valueOf(rrAveragePct)}, 1)));
        outputLayout.appendLeft(String.format(locale, "%.1f%% of new", Arrays.copyOf(new Object[]{Double.valueOf(rrMinPct)}, 1)));
        outputLayout.finishTable();
        outputLayout.appendBlankLine(10);
        if (maxTread > newTread) {
            outputLayout.appendColored("Some tread depths are more than new tire tread depth.");
        }
        // The thresholds are 2/32, 3/32, 4/32 and 5/32 of an inch. They are tested from lowest up,
        // so each tire gets at most one message, the most severe that applies, and a minimum above
        // 5/32 prints nothing. A minimum of 0.1 in is above 0.09375 and at most 0.125, so it gives
        // the risky line.
        if (flMin <= 0.0625d) {
            outputLayout.appendHtml("Front left tire must be replaced.");
        } else if (flMin <= 0.09375d) {
            outputLayout.appendHtml("Front left tire is dangerous for rain driving.");
        } else if (flMin <= 0.125d) {
            outputLayout.appendHtml("Front left tire is risky for rain driving.");
        } else if (flMin <= 0.15625d) {
            outputLayout.appendHtml("Front left tire is compromised for rain driving.");
        }
        if (frMin <= 0.0625d) {
            outputLayout.appendHtml("Front right tire must be replaced.");
        } else if (frMin <= 0.09375d) {
            outputLayout.appendHtml("Front right tire is dangerous for rain driving.");
        } else if (frMin <= 0.125d) {
            outputLayout.appendHtml("Front right tire is risky for rain driving.");
        } else if (frMin <= 0.15625d) {
            outputLayout.appendHtml("Front right tire is compromised for rain driving.");
        }
        if (rlMin <= 0.0625d) {
            outputLayout.appendHtml("Rear left tire must be replaced.");
        } else if (rlMin <= 0.09375d) {
            outputLayout.appendHtml("Rear left tire is dangerous for rain driving.");
        } else if (rlMin <= 0.125d) {
            outputLayout.appendHtml("Rear left tire is risky for rain driving.");
        } else if (rlMin <= 0.15625d) {
            outputLayout.appendHtml("Rear left tire is compromised for rain driving.");
        }
        if (rrMin <= 0.0625d) {
            outputLayout.appendHtml("Rear right tire must be replaced.");
        } else if (rrMin <= 0.09375d) {
            outputLayout.appendHtml("Rear right tire is dangerous for rain driving.");
        } else if (rrMin <= 0.125d) {
            outputLayout.appendHtml("Rear right tire is risky for rain driving.");
        } else if (rrMin <= 0.15625d) {
            outputLayout.appendHtml("Rear right tire is compromised for rain driving.");
        }
        // Edge average as a percent of centre depth. Edges of 0.25 with a 0.28 centre give 89.3,
        // which is under 95 and reads 'too low'; a value over 105 reads 'too high'. A centre of
        // exactly 0 makes percentOf return the plain edge average, which is checked against the
        // same limits.
        double flPressureRatio = percentOf((flInner + flOuter) / 2.0d, flCenter);
        if (flPressureRatio < 95.0d || flPressureRatio > 105.0d) {
            Formatter.appendFormatted(new Object[]{"Front left", flPressureRatio < 95.0d ? "low" : "high"}, 2, locale, "%s tire pressure too %s.", outputLayout);
        }
        double frPressureRatio = percentOf((frInner + frOuter) / 2.0d, frCenter);
        if (frPressureRatio < 95.0d || frPressureRatio > 105.0d) {
            Formatter.appendFormatted(new Object[]{"Front right", frPressureRatio < 95.0d ? "low" : "high"}, 2, locale, "%s tire pressure too %s.", outputLayout);
        }
        double rlPressureRatio = percentOf((rlInner + rlOuter) / 2.0d, rlCenter);
        if (rlPressureRatio < 95.0d || rlPressureRatio > 105.0d) {
            Formatter.appendFormatted(new Object[]{"Rear left", rlPressureRatio < 95.0d ? "low" : "high"}, 2, locale, "%s tire pressure too %s.", outputLayout);
        }
        double rrPressureRatio = percentOf((rrInner + rrOuter) / 2.0d, rrCenter);
        if (rrPressureRatio < 95.0d || rrPressureRatio > 105.0d) {
            Formatter.appendFormatted(new Object[]{"Rear right", rrPressureRatio < 95.0d ? "low" : "high"}, 2, locale, "%s tire pressure too %s.", outputLayout);
        }
        // Inner depth as a percent of outer depth. Under 95 asks for less negative camber; over
        // 105 asks for more.
        double flCamberRatio = percentOf(flInner, flOuter);
        if (flCamberRatio < 95.0d || flCamberRatio > 105.0d) {
            Formatter.appendFormatted(new Object[]{"Front left", flCamberRatio < 95.0d ? "less" : "more"}, 2, locale, "%s needs %s negative camber.", outputLayout);
        }
        double frCamberRatio = percentOf(frInner, frOuter);
        if (frCamberRatio < 95.0d || frCamberRatio > 105.0d) {
            Formatter.appendFormatted(new Object[]{"Front right", frCamberRatio < 95.0d ? "less" : "more"}, 2, locale, "%s needs %s negative camber.", outputLayout);
        }
        double rlCamberRatio = percentOf(rlInner, rlOuter);
        if (rlCamberRatio < 95.0d || rlCamberRatio > 105.0d) {
            Formatter.appendFormatted(new Object[]{"Rear left", rlCamberRatio < 95.0d ? "less" : "more"}, 2, locale, "%s needs %s negative camber.", outputLayout);
        }
        double rrCamberRatio = percentOf(rrInner, rrOuter);
        if (rrCamberRatio < 95.0d || rrCamberRatio > 105.0d) {
            Formatter.appendFormatted(new Object[]{"Rear right", rrCamberRatio < 95.0d ? "less" : "more"}, 2, locale, "%s needs %s negative camber.", outputLayout);
        }
        if (frontRearRatio > 105.0d || frontRearRatio < 95.0d) {
            outputLayout.appendHtml("Rotate front and rear tires.");
        }
        if (leftRightRatio > 105.0d || leftRightRatio < 95.0d) {
            outputLayout.appendHtml("Rotate left and right tires if not directional.");
        }
        outputLayout.appendHtml("See the <a href=Tire_wear_optimization>tire wear optimization</a>");
    }

    /**
     * Uses the same two-row layout as printPressures, but for depths in inches with two decimals;
     * the second row multiplies each value by 25.4 into millimetres. The inch statistics are taken
     * before the array is overwritten, so the caller must pass an array it no longer needs.
     */
    public void printTreadGroup(String label, double[] depths) {
        Statistics statistics = Formatter.statistics(depths);
        double average = statistics.mean;
        double median = statistics.median;
        double min = statistics.min;
        double max = statistics.max;
        double range = statistics.range;
        double sum = statistics.sum;
        double deviation = statistics.deviation;
        double variance = statistics.variance;
        int length = depths.length;
        for (int index = 0; index < length; index++) {
            depths[index] *= 25.4d;
        }
        Statistics converted = Formatter.statistics(depths);
        double averageMm = converted.mean;
        double medianMm = converted.median;
        double minMm = converted.min;
        double maxMm = converted.max;
        double rangeMm = converted.range;
        double sumMm = converted.sum;
        double deviationMm = converted.deviation;
        double varianceMm = converted.variance;
        OutputLayout outputLayout = (OutputLayout) this.primary;
        outputLayout.startRow();
        outputLayout.appendLeft(label);
        Locale locale = (Locale) this.secondary;
        outputLayout.appendRight(String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(average)}, 1)));
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(median)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(min)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(max)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(range)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(sum)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(deviation)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(variance)}, 1, locale, "%.0f", outputLayout);
        outputLayout.appendLeft("in");
        outputLayout.startRow();
        outputLayout.appendLeft(" ");
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(averageMm)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(medianMm)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(minMm)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(maxMm)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(rangeMm)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(sumMm)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(deviationMm)}, 1, locale, "%.2f", outputLayout);
        FormulaUtil.logFormatted(new Object[]{Double.valueOf(varianceMm)}, 1, locale, "%.0f", outputLayout);
        outputLayout.appendLeft("mm");
    }

    /**
     * Compares front and rear tire diameters. Each tire must be larger than its wheel; the front
     * check runs first, and a failure prints one message and stops. Differences are relative to
     * the smaller tire: front 26 in and rear 28 in give 2.000 in, 50.80 mm and 7.69% larger than
     * front.
     */
    public void tireDiameterReport() {
        double front = EngineModel.getValue(CalcInput.TIREDIAMETERFRONT);
        double rear = EngineModel.getValue(CalcInput.TIREDIAMETERREAR);
        double frontCircumference = front * 3.141592653589793d;
        double rearCircumference = 3.141592653589793d * rear;
        double frontWheel = EngineModel.getValue(CalcInput.WHEELDIAMFRONT);
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        if (front <= frontWheel) {
            outputLayout.appendHtml("Front tire diameter must be greater than front wheel diameter.");
            return;
        }
        if (rear <= EngineModel.getValue(CalcInput.WHEELDIAMREAR)) {
            outputLayout.appendHtml("Rear tire diameter must be greater than rear wheel diameter.");
            return;
        }
        Locale locale = (Locale) this.tertiary;
        // Exact equality prints one circumference and revolutions line. A 26 in tire gives 81.681
        // in and 63360 / 81.681 ≈ 775.7 turns per mile, 482.0 per km.
        if (front == rear) {
            double revolutions = 63360.0d / frontCircumference;
            outputLayout.appendHtml("Front and rear tire diameters are equal.");
            Formatter.appendFormatted(new Object[]{Double.valueOf(frontCircumference), Double.valueOf(frontCircumference * 25.4d)}, 2, locale, "Tire circumference: %.3f inches, %.2f mm", outputLayout);
            Formatter.appendFormatted(new Object[]{Double.valueOf(revolutions), Double.valueOf(revolutions / 1.609344d)}, 2, locale, "Revolutions: %.1f per mile, %.1f per kilometer", outputLayout);
        } else if (front < rear) {
            double difference = rear - front;
            Formatter.appendFormatted(new Object[]{Double.valueOf(difference), Double.valueOf(difference * 25.4d), Double.valueOf(difference / front * 100.0d)}, 3, locale, "Rear tire diameter difference: %.3f inches, %.2f mm, %.2f%% larger than front", outputLayout);
        } else {
            double difference = front - rear;
            Formatter.appendFormatted(new Object[]{Double.valueOf(difference), Double.valueOf(difference * 25.4d), Double.valueOf(difference / rear * 100.0d)}, 3, locale, "Front tire diameter difference: %.3f inches, %.2f mm, %.2f%% larger than rear", outputLayout);
        }
        if (front != rear) {
            Formatter.appendFormatted(new Object[]{Double.valueOf(frontCircumference), Double.valueOf(frontCircumference * 25.4d)}, 2, locale, "Front tire circumference: %.3f inches, %.2f mm", outputLayout);
            Formatter.appendFormatted(new Object[]{Double.valueOf(rearCircumference), Double.valueOf(rearCircumference * 25.4d)}, 2, locale, "Rear tire circumference: %.3f inches, %.2f mm", outputLayout);
            // Because circumference is π times diameter, this percentage equals the diameter
            // percentage printed above.
            if (front < rear) {
                double difference = rearCircumference - frontCircumference;
                Formatter.appendFormatted(new Object[]{Double.valueOf(difference), Double.valueOf(difference * 25.4d), Double.valueOf(difference / frontCircumference * 100.0d)}, 3, locale, "Rear tire circumference difference: %.3f inches, %.2f mm, %.2f%% larger than front", outputLayout);
            } else {
                double difference = frontCircumference - rearCircumference;
                Formatter.appendFormatted(new Object[]{Double.valueOf(difference), Double.valueOf(difference * 25.4d), Double.valueOf(difference / rearCircumference * 100.0d)}, 3, locale, "Front tire circumference difference: %.3f inches, %.2f mm, %.2f%% larger than rear", outputLayout);
            }
            double frontRevolutions = 63360.0d / frontCircumference;
            double rearRevolutions = 63360.0d / rearCircumference;
            Formatter.appendFormatted(new Object[]{Double.valueOf(frontRevolutions), Double.valueOf(frontRevolutions / 1.609344d)}, 2, locale, "Front tire revolutions: %.1f per mile, %.1f per kilometer", outputLayout);
            Formatter.appendFormatted(new Object[]{Double.valueOf(rearRevolutions), Double.valueOf(rearRevolutions / 1.609344d)}, 2, locale, "Rear tire revolutions: %.1f per mile, %.1f per kilometer", outputLayout);
            outputLayout.appendBlankLine(10);
            outputLayout.appendHtml("Go to <a href=Tire_category>tire calculations</a>");
        }
    }

    /**
     * Lists each pit stop in the planned strategy, with the fuel added and the stop time. The loop
     * checks records 2..size through getOneBased(i + 1). On a pitOut record it prints i, the lap
     * before the pit-out lap, as the stop lap, so the first lap record is never checked. Stops are
     * numbered from 1, and an infeasible plan resets the layout instead.
     */
    public void fuelReport() {
        AppConfig appConfig = (AppConfig) this.primary;
        boolean feasible = appConfig.isStrategyFeasible();
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        if (!feasible) {
            OutputLayout.resetWith(outputLayout);
            return;
        }
        appConfig.planStrategy();
        int totalLaps = SharedInstances.instance.items.size();
        outputLayout.startTable();
        outputLayout.appendAligned("Stop");
        outputLayout.appendAligned("Lap");
        outputLayout.appendCell(2, 8388611, "Fuel");
        outputLayout.appendAligned("Time");
        int stops = 1;
        for (int i = 1; i < totalLaps; i++) {
            LapRecord lapRecordAt = SharedInstances.instance.getOneBased(i + 1);
            if (lapRecordAt != null && lapRecordAt.pitOut) {
                outputLayout.startRow();
                outputLayout.appendAligned(String.format((Locale) this.tertiary, "%d", Arrays.copyOf(new Object[]{stops}, 1)));
                Formatter.appendAlignedFormatted(new Object[]{i}, 1, (Locale) this.tertiary, "%d", outputLayout);
                Formatter.appendAlignedFormatted(new Object[]{lapRecordAt.fuelAdded}, 1, (Locale) this.tertiary, "%.2f gal", outputLayout);
                Formatter.appendAlignedFormatted(new Object[]{lapRecordAt.fuelAdded * 3.7854118d}, 1, (Locale) this.tertiary, "%.2f ltr", outputLayout);
                outputLayout.appendAligned(String.format((Locale) this.tertiary, "%.2f sec", Arrays.copyOf(new Object[]{Double.valueOf(lapRecordAt.stopTime)}, 1)));
                stops++;
            }
        }
        outputLayout.finishTable();
    }

    /**
     * Prints the front and rear drive split. For DRIVETYPE 2, the rear split input must lie
     * strictly between 0 and 100, or an error line is written. The split is printed only when the
     * layout has no child views, so it also depends on the layout being empty on entry. Breaks are
     * turned off first, and only the note path turns them back on.
     */
    public void driveReport() {
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        outputLayout.setBreaks(false);

        if (EngineModel.getIntValue(CalcInput.DRIVETYPE) == 2) {
            if (EngineModel.getValue(CalcInput.TORQUESPLITREAR) == 0.0d) {
                outputLayout.appendHtml("For four-wheel drive, rear torque split must be greater than zero.");
            }
            if (EngineModel.getValue(CalcInput.TORQUESPLITREAR) == 100.0d) {
                outputLayout.appendHtml("For four-wheel drive, rear torque split must be less than 100.");
            }
        }

        if (outputLayout.getChildCount() == 0) {
            double rearSplit = 0.0d;
            // Rear share is the input for DRIVETYPE 2, 0 for DRIVETYPE 0 and 100 for any other
            // value. Front takes the rest, so an input of 40 gives 60% front and 40% rear.
            if (EngineModel.getIntValue(CalcInput.DRIVETYPE) == 2) {
                rearSplit = EngineModel.getValue(CalcInput.TORQUESPLITREAR);
            } else if (EngineModel.getIntValue(CalcInput.DRIVETYPE) != 0) {
                rearSplit = 100.0d;
            }
            double frontSplit = 100.0d - rearSplit;
            outputLayout.appendHtml(String.format((Locale) this.tertiary, "Front drive proportion: %.2f%%", Arrays.copyOf(new Object[]{frontSplit}, 1)));
            Formatter.appendFormatted(new Object[]{rearSplit}, 1, (Locale) this.tertiary, "Rear drive proportion: %.2f%%", outputLayout);
            if (EngineModel.getIntValue(CalcInput.DRIVETYPE) != 2) {
                outputLayout.appendBlankLine(10);
                outputLayout.setBreaks(false);
                outputLayout.appendHtml("<i>Note</i>: Torque split only used for 4-wheel drive");
                outputLayout.setBreaks(true);
            }
        }
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("Go to <a href=Chassis_category>chassis calculations</a>");
    }

    /**
     * Describes the air: temperatures in four scales, pressure, density, density altitude,
     * dewpoint and a power correction factor. It also offers buttons that load the standard
     * testing or dyno presets. A button is added only for a preset not already matched, and each
     * button passes this instance and a preset index to PresetClickListener.
     */
    public void ambientReport() {
        double outsideTemp = EngineModel.getValue(CalcInput.AIRTEMP);
        // Density is pressure over the gas constant 287.058 times absolute temperature, where the
        // temperature is converted by AppUtils.convertUnit and offset by 273.15. The result is
        // then scaled by 0.00194 into the slugs per cubic foot printed later.
        double outsideDensity = EngineModel.getValue(CalcInput.AIRPRESS) / 0.000299295d / ((AppUtils.convertUnit(outsideTemp, 510.0d, true) + 273.15d) * 287.058d) * 0.00194d;
        double intakeTemp = EngineModel.getValue(CalcInput.AIRTEMPINTAKE);
        double intakeDensity = EngineModel.getValue(CalcInput.AIRPRESS) / 0.000299295d / ((AppUtils.convertUnit(intakeTemp, 510.0d, true) + 273.15d) * 287.058d) * 0.00194d;
        double outsideCelsius = (EngineModel.getValue(CalcInput.AIRTEMP) - 32.0d) / 1.8d;
        double intakeCelsius = (EngineModel.getValue(CalcInput.AIRTEMPINTAKE) - 32.0d) / 1.8d;
        // Standard temperature at the entered altitude comes from Formatter.scaledOffset with
        // 0.0054 and 59. Density altitude then adds 66 ft per degree above it: 80°F against a
        // standard 59°F at sea level gives 21 × 66 = 1386 ft.
        double standardTemp = Formatter.scaledOffset(CalcInput.ALTITUDE, 0.0054d, 59.0d);
        double outsideAltitude = EngineModel.getValue(CalcInput.ALTITUDE);
        double outsideDensityAltitude = (EngineModel.getValue(CalcInput.AIRTEMP) - standardTemp) * 66.0d + outsideAltitude;
        double intakeAltitude = EngineModel.getValue(CalcInput.ALTITUDE);
        double intakeDensityAltitude = (EngineModel.getValue(CalcInput.AIRTEMPINTAKE) - standardTemp) * 66.0d + intakeAltitude;
        // Dewpoint estimate in °C: subtract one fifth of the humidity's shortfall from 100, so
        // 25°C at 60% gives 25 - 8 = 17°C. It is printed only at 40% humidity or above.
        double outsideDewpoint = outsideCelsius - (100.0d - EngineModel.getValue(CalcInput.HUMIDITY)) / 5.0d;
        double intakeDewpoint = intakeCelsius - (100.0d - EngineModel.getValue(CalcInput.HUMIDITY)) / 5.0d;
        // Preset detection uses exact double equality, so only inputs exactly equal to the preset
        // values count as a match.
        boolean testingConditions = EngineModel.getValue(CalcInput.AIRTEMP) == 68.0d && EngineModel.getValue(CalcInput.AIRTEMPINTAKE) == 68.0d
                && EngineModel.getValue(CalcInput.AIRPRESS) == 29.91d && EngineModel.getValue(CalcInput.HUMIDITY) == 50.0d;
        boolean dynoConditions = EngineModel.getValue(CalcInput.AIRTEMP) == 77.0d && EngineModel.getValue(CalcInput.AIRTEMPINTAKE) == 77.0d
                && EngineModel.getValue(CalcInput.AIRPRESS) == 29.2347d && EngineModel.getValue(CalcInput.HUMIDITY) == 0.0d;
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        if (testingConditions) {
            outputLayout.appendHtml("Current settings are standard testing conditions.");
        }
        if (dynoConditions) {
            outputLayout.appendHtml("Current settings are standard dyno conditions.");
        }
        if (!testingConditions) {
            Button button = new Button(outputLayout.getContext());
            button.setText(2131886428);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.gravity = 17;
            params.topMargin = 20;
            // The testing-preset button gets listener index 0 and the dyno button index 1. Each is
            // added below the messages with a top margin of 20.
            button.setOnClickListener(new PresetClickListener(this, 0));
            outputLayout.addView(button, params);
        }
        if (!dynoConditions) {
            Button button = new Button(outputLayout.getContext());
            button.setText(2131886427);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.gravity = 17;
            params.topMargin = 20;
            button.setOnClickListener(new PresetClickListener(this, 1));
            outputLayout.addView(button, params);
        }
        outputLayout.appendBlankLine(10);
        Locale locale = (Locale) this.tertiary;
        outputLayout.appendHtml(String.format(locale, "Outside air temperature: %.2f\u00b0F, %.2f\u00b0C, %.2f\u00b0R, %.2f K", Arrays.copyOf(new Object[]{Double.valueOf(EngineModel.getValue(CalcInput.AIRTEMP)), Double.valueOf(outsideCelsius),
                Double.valueOf(EngineModel.getValue(CalcInput.AIRTEMP) + 459.67d), Double.valueOf(outsideCelsius + 273.15d)}, 4)));
        Formatter.appendFormatted(new Object[]{EngineModel.getValue(CalcInput.AIRTEMPINTAKE), intakeCelsius, EngineModel.getValue(CalcInput.AIRTEMPINTAKE) + 459.67d, intakeCelsius + 273.15d}, 4, locale,
                "Intake air temperature: %.2f\u00b0F, %.2f\u00b0C, %.2f\u00b0R, %.2f K", outputLayout);
        Formatter.appendFormatted(new Object[]{EngineModel.getValue(CalcInput.AIRTEMPINTAKE) - EngineModel.getValue(CalcInput.AIRTEMP), intakeCelsius - outsideCelsius}, 2, locale,
                "Temperature difference: %.2f\u00b0F, %.2f\u00b0C", outputLayout);
        Formatter.appendFormatted(new Object[]{FormulaUtil.scaled(CalcInput.AIRPRESS, 0.4911541d), FormulaUtil.scaled(CalcInput.AIRPRESS, 3.3863886d), FormulaUtil.scaled(CalcInput.AIRPRESS, 0.0338639d)}, 3, locale,
                "Air pressure: %.2f psi, %.2f KPa, %.2f bars", outputLayout);
        // Slugs become pound-mass when multiplied by 32.17404855643, and pounds per cubic foot
        // become grams per cubic centimetre when multiplied by 0.0160185.
        Formatter.appendFormatted(new Object[]{outsideDensity, outsideDensity * 32.17404855643d, outsideDensity * 32.17404855643d * 0.0160185d}, 3, locale,
                "Outside air density: %.4f slugs/cu. ft., %.4f lb/cu. ft., %.6f g/cc", outputLayout);
        Formatter.appendFormatted(new Object[]{intakeDensity, 32.17404855643d * intakeDensity, 32.17404855643d * intakeDensity * 0.0160185d}, 3, locale,
                "Intake air density: %.4f slugs/cu. ft., %.4f lb/cu. ft., %.6f g/cc", outputLayout);
        double outsideMiles = outsideDensityAltitude / 5280.0d;
        Formatter.appendFormatted(new Object[]{outsideDensityAltitude, outsideDensityAltitude * 0.3048d, outsideMiles, outsideMiles * 1.609344d}, 4, locale, "Outside density altitude: %.2f feet, %.2f meters, %.2f miles, %.2f km", outputLayout);
        double intakeMiles = intakeDensityAltitude / 5280.0d;
        Formatter.appendFormatted(new Object[]{intakeDensityAltitude, 0.3048d * intakeDensityAltitude, intakeMiles, intakeMiles * 1.609344d}, 4, locale, "Intake density altitude: %.2f feet, %.2f meters, %.2f miles, %.2f km", outputLayout);
        if (EngineModel.getValue(CalcInput.HUMIDITY) >= 40.0d) {
            Formatter.appendFormatted(new Object[]{AppUtils.convertUnit(outsideDewpoint, 510.0d, false), outsideDewpoint}, 2, locale, "Outside dewpoint: %.0f \u00b0F, %.0f \u00b0C",
                    outputLayout);
            Formatter.appendFormatted(new Object[]{AppUtils.convertUnit(intakeDewpoint, 510.0d, false), intakeDewpoint}, 2, locale, "Intake dewpoint: %.0f \u00b0F, %.0f \u00b0C", outputLayout);
        }
        double intakeConverted = AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMPINTAKE), 510.0d, true);
        double pressureRatio = FormulaUtil.scaledRatio(CalcInput.AIRPRESS, 3.3863886d, 99.0d);
        // The correction is the square root of (converted intake temperature + 273) / 298, times
        // the pressure ratio from FormulaUtil.scaledRatio, then raised by 0.03% per humidity
        // point. When the temperature term is 298, the ratio 1 and humidity 50%, it prints 1 ×
        // 1.015 × 100 = 101.50%.
        double correction = Math.sqrt((intakeConverted + 273.0d) / 298.0d) * pressureRatio;
        Formatter.appendFormatted(new Object[]{(EngineModel.getValue(CalcInput.HUMIDITY) * 0.0003d * correction + correction) * 100.0d}, 1, locale, "Power correction factor: %.2f%%", outputLayout);
        // Calendar.get(7) is the day of the week and 1 is Sunday. The green line therefore needs
        // that day plus air temperature strictly between 71 and 79, humidity under 50 and pressure
        // over 30.
        if (EngineModel.getValue(CalcInput.AIRTEMP) > 71.0d && EngineModel.getValue(CalcInput.AIRTEMP) < 79.0d && EngineModel.getValue(CalcInput.HUMIDITY) < 50.0d && EngineModel.getValue(CalcInput.AIRPRESS) > 30.0d
                && Calendar.getInstance().get(7) == 1) {
            outputLayout.setColor(Color.rgb(0, 128, 0));
            outputLayout.appendHtml("<i>It's a great day for racing!</i>");
            outputLayout.setColor(-1);
        }
    }

    /**
     * Replaces the readings with one simulated reading per cylinder, from 1 to the CYLINDERS
     * input. The base is air pressure × 0.4911541 (the factor ambientReport prints as psi) ×
     * compression × 0.95, truncated: 29.92 × 0.4911541 × 10 × 0.95 ≈ 139.6 becomes 139.
     * Random.nextInt(10) then subtracts 0 to 9 per cylinder. A count below 1 leaves the list
     * empty, and each reading goes through recordLap.
     */
    public void generateCylinders() {
        ((ArrayList) this.primary).clear();
        int cylinders = (int) EngineModel.getValue(CalcInput.CYLINDERS);
        double compression = EngineModel.getValue(CalcInput.COMPRESSION);
        double basePressure = (int) (EngineModel.getValue(CalcInput.AIRPRESS) * 0.4911541d * compression * 0.95d);
        Random random = new Random();
        int cylinder = 1;
        if (1 <= cylinders) {
            while (true) {
                recordLap(basePressure - random.nextInt(10), cylinder);
                if (cylinder == cylinders) {
                    return;
                }
                cylinder++;
            }
        }
    }

    /**
     * Removes the reading at a list position, not a cylinder number. An out-of-range index is
     * logged and nothing is removed; the list is re-sorted either way.
     */
    public void deleteCylinder(int index) {
        ArrayList readings = (ArrayList) this.primary;
        if (index >= 0 && index < readings.size()) {
            readings.remove(index);
        } else {
            Formatter.logUnexpected("Unexpected index ", index, " size ", readings.size(), "CompressionTest.delete");
        }
        sortLaps();
    }

    /**
     * Searches ring gears of 20 to 55 teeth and pinions of 5 to 25 for every ratio within 0.01 of
     * the DIFFRATIO input. The table header is written on the first match, so with no match only a
     * message appears. For 3.73, 41/11 = 3.72727 is 0.0027 away and is listed.
     */
    public void gearRatioReport() {
        double targetRatio = EngineModel.getValue(CalcInput.DIFFRATIO);
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        outputLayout.setBreaks(false);
        boolean found = false;
        for (int ringTeeth = 20; ringTeeth < 56; ringTeeth++) {
            for (int pinionTeeth = 5; pinionTeeth < 26; pinionTeeth++) {
                double ratio = (double) ringTeeth / pinionTeeth;
                if (Math.abs(ratio - targetRatio) < 0.01d) {
                    if (!found) {
                        outputLayout.startTable();
                        outputLayout.appendAligned("Ring gear");
                        outputLayout.appendAligned("Pinion");
                        outputLayout.appendAligned("Ratio");
                        outputLayout.appendAligned("Pattern");
                        found = true;
                    }
                    outputLayout.startRow();
                    Locale locale = (Locale) this.tertiary;
                    outputLayout.appendLeft(String.format(locale, "%d teeth", Arrays.copyOf(new Object[]{Integer.valueOf(ringTeeth)}, 1)));
                    outputLayout.appendLeft(String.format(locale, "%d teeth", Arrays.copyOf(new Object[]{Integer.valueOf(pinionTeeth)}, 1)));
                    outputLayout.appendLeft(String.format(locale, "%.5f", Arrays.copyOf(new Object[]{Double.valueOf(ratio)}, 1)));
                    int max = Math.max(ringTeeth, pinionTeeth);
                    int min = Math.min(ringTeeth, pinionTeeth);
                    boolean commonFactor = false;
                    // Trial division from 2 up to the smaller count looks for a common factor.
                    // None means Hunting (41/11). A common factor with the larger count a multiple
                    // of the smaller means Non-hunting (40/10). Otherwise it is Semi-hunting:
                    // 42/12 share 6, but 42 is not a multiple of 12.
                    for (int factor = 2; factor <= min && !commonFactor; factor++) {
                        if (ringTeeth % factor == 0 && pinionTeeth % factor == 0) {
                            commonFactor = true;
                        }
                    }
                    outputLayout.appendLeft(!commonFactor ? "Hunting" : max % min == 0 ? "Non-hunting" : "Semi-hunting");
                }
            }
        }
        if (found) {
            outputLayout.finishTable();
        } else {
            outputLayout.appendHtml("No gear combinations found");
        }
    }

    /**
     * Checks the engine inputs for contradictions and, if none is found, describes the
     * configuration. Type and layout names come from two resource string arrays, indexed by the
     * ENGINETYPE and ENGINELAYOUT inputs truncated to int, so those inputs must be valid array
     * positions. Nothing is written when the layout has no Context or Resources.
     */
    public void engineReport() {
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        Context context = outputLayout.getContext();
        Resources resources = context != null ? context.getResources() : null;
        if (resources == null) {
            return;
        }
        String[] engineTypeNames = resources.getStringArray(2130903049);
        Intrinsics.checkNotNullExpressionValue(engineTypeNames, "getStringArray(...)");
        String[] engineLayouts = resources.getStringArray(2130903047);
        Intrinsics.checkNotNullExpressionValue(engineLayouts, "getStringArray(...)");
        int layoutIdx = (int) EngineModel.getValue(CalcInput.ENGINELAYOUT);
        int typeIdx = (int) EngineModel.getValue(CalcInput.ENGINETYPE);
        // A STROKETYPE of 0 counts as two-stroke; any other value counts as four-stroke.
        boolean isTwoStroke = EngineModel.getValue(CalcInput.STROKETYPE) == 0.0d;
        int cylinders = (int) EngineModel.getValue(CalcInput.CYLINDERS);
        boolean isOddCylinders = cylinders % 2 == 1;
        boolean isSupercharged = EngineModel.getValue(CalcInput.ASPSUPER) == 1.0d;
        boolean isTurbocharged = EngineModel.getValue(CalcInput.ASPTURBO) == 1.0d;
        double boostPressure = EngineModel.getValue(CalcInput.TURBOMAXBOOST);
        outputLayout.setBreaks(false);
        if (Intrinsics.areEqual(engineTypeNames[typeIdx], "Rotary") && !Intrinsics.areEqual(engineLayouts[layoutIdx], "Rotary")) {
            outputLayout.appendHtml("If engine type is rotary, layout should also be rotary.");
        }
        if (!Intrinsics.areEqual(engineTypeNames[typeIdx], "Rotary") && Intrinsics.areEqual(engineLayouts[layoutIdx], "Rotary")) {
            String str = engineTypeNames[typeIdx];
            outputLayout.appendHtml("If engine type is " + str + ", layout should not be rotary.");
        }
        if ((Intrinsics.areEqual(engineLayouts[layoutIdx], "Opposed") || Intrinsics.areEqual(engineLayouts[layoutIdx], "V")) && isOddCylinders) {
            String str2 = engineLayouts[layoutIdx];
            outputLayout.appendHtml(str2 + " engines must have an even number of cylinders.");
        }
        if (Intrinsics.areEqual(engineTypeNames[typeIdx], "Rotary") && isTwoStroke) {
            outputLayout.appendHtml("Use 4-stroke for rotary engines.");
        }
        if (Intrinsics.areEqual(engineTypeNames[typeIdx], "Rotary") && cylinders % 3 != 0) {
            outputLayout.appendHtml("Use 3 cylinders per rotor.");
        }
        // The boost checks form one chain, so at most one boost message appears, with the
        // supercharged check taking precedence over turbocharged.
        if (!isSupercharged && !isTurbocharged && boostPressure > 0.0d) {
            outputLayout.appendHtml("You entered Maximum boost. Please check Supercharged and/or Turbocharged.");
        } else if (isSupercharged && boostPressure == 0.0d) {
            outputLayout.appendHtml("You checked Supercharged. Please enter the maximum boost pressure.");
        } else if (isTurbocharged && boostPressure == 0.0d) {
            outputLayout.appendHtml("You checked Turbocharged. Please enter the maximum boost pressure.");
        }
        // Validation messages are child views, so the description appears only when none was
        // written. This also requires the layout to be empty before the call.
        if (outputLayout.getChildCount() == 0) {
            String configDescription;
            if (Intrinsics.areEqual(engineTypeNames[typeIdx], "Rotary")) {
                // Integer division by 3 gives the rotor count, so 6 cylinders read '2-rotor
                // rotary'.
                configDescription = (cylinders / 3) + "-rotor rotary";
            } else if (Intrinsics.areEqual(engineLayouts[layoutIdx], "V") || Intrinsics.areEqual(engineLayouts[layoutIdx], "W")) {
                // V and W layouts put the cylinder count right after the layout name, e.g.
                // '4-stroke V8 ' followed by the type name lower-cased in Locale.US. Other layouts
                // put the lower-cased layout and type after '-stroke' and two spaces.
                configDescription = (isTwoStroke ? "2" : "4") + "-stroke " + engineLayouts[layoutIdx] + cylinders + " " + FormulaUtil.lowerCased(Locale.US, "US", engineTypeNames[typeIdx], Locale.US, "toLowerCase(...)");
            } else {
                String layoutName = FormulaUtil.lowerCased(Locale.US, "US", engineLayouts[layoutIdx], Locale.US, "toLowerCase(...)");
                String typeName = engineTypeNames[typeIdx].toLowerCase(Locale.US);
                configDescription = (isTwoStroke ? "2" : "4") + "-stroke  " + layoutName + " " + typeName;
            }
            // An Electric type replaces the description built above and points to the EV pages
            // instead.
            if (Intrinsics.areEqual(engineTypeNames[typeIdx], "Electric")) {
                outputLayout.appendHtml("Battery electric vehicle");
                outputLayout.appendBlankLine(10);
                outputLayout.appendHtml("All other settings on this page are ignored.");
                outputLayout.appendBlankLine(10);
                outputLayout.appendHtml("Go to <a href=EV_category>EV calculations</a>");
            } else {
                outputLayout.appendHtml(configDescription + " engine");
                outputLayout.appendBlankLine(10);
                outputLayout.appendHtml("Go to <a href=Engine_category>engine calculations</a>");
                outputLayout.appendBlankLine(10);
                outputLayout.appendHtml("Go to <a href=Engine_reliability_optimization>engine reliability optimization</a>");
            }
        }
    }

    /**
     * Shows each fuel's share of a blend and, when every additive is within its limit, the
     * stoichiometric and actual air-fuel ratios and the specific energy. A non-empty message from
     * FuelBlend.validateMix is shown on its own. The blend's fuels list must hold at least 13
     * entries: the first six are treated as base fuels and the next seven as additives.
     */
    public void fuelBlendReport() {
        FuelBlend fuelBlend = new FuelBlend();
        String validationMessage = fuelBlend.validateMix();
        int length = validationMessage.length();
        OutputLayout outputLayout = (OutputLayout) this.secondary;
        if (length > 0) {
            outputLayout.appendHtml(validationMessage);
            return;
        }
        double gasoline = EngineModel.getValue(CalcInput.FUELGASOLINE);
        // Total of all thirteen fuel inputs. Each printed percentage is one input over this total,
        // so 9 parts gasoline and 1 part methanol print 90.00% and 10.00%.
        double total = EngineModel.getValue(CalcInput.FUELISOOCTANE) + gasoline;
        total = EngineModel.getValue(CalcInput.FUELMETHANOL) + total;
        total = EngineModel.getValue(CalcInput.FUELETHANOL) + total;
        total = EngineModel.getValue(CalcInput.FUELNITROMETHANE) + total;
        total = EngineModel.getValue(CalcInput.FUELDIESEL) + total;
        total = EngineModel.getValue(CalcInput.FUELACETONE) + total;
        total = EngineModel.getValue(CalcInput.FUELBENZENE) + total;
        total = EngineModel.getValue(CalcInput.FUELETHER) + total;
        total = EngineModel.getValue(CalcInput.FUELHYDRAZINE) + total;
        total = EngineModel.getValue(CalcInput.FUELNITROBENZENE) + total;
        total = EngineModel.getValue(CalcInput.FUELTOLUENE) + total;
        total = EngineModel.getValue(CalcInput.FUELXYLENE) + total;
        ArrayList fuels = fuelBlend.fuels;
        Locale locale = (Locale) this.tertiary;
        int i = 0;
        while (i < 6) {
            double amount = EngineModel.getValue(((Part) fuels.get(i)).key);
            if (amount > 0.0d) {
                Formatter.appendFormatted(new Object[]{Double.valueOf((amount / total) * 100.0d), ((Part) fuels.get(i)).label}, 2, locale, "%.2f%% %s", outputLayout);
            }
            i++;
        }
        boolean valid = true;
        // i carries over from 6, so this loop covers entries 6 through 12. Each additive's
        // percentage is compared with its Part.order value as an upper limit. Exceeding it appends
        // '(Invalid)' and suppresses the ratio lines, though every additive line still prints.
        while (i < 13) {
            double amount = EngineModel.getValue(((Part) fuels.get(i)).key);
            if (amount > 0.0d) {
                double percent = (amount / total) * 100.0d;
                String line = String.format(locale, "%.2f%% %s", Arrays.copyOf(new Object[]{Double.valueOf(percent), ((Part) fuels.get(i)).label}, 2));
                if (percent > ((Part) fuels.get(i)).order) {
                    line = line.concat(" (Invalid)");
                    valid = false;
                }
                outputLayout.appendHtml(line);
            }
            i++;
        }
        if (!valid) {
            return;
        }
        // normalizeFractions fills the per-fuel fraction fields read below. The stoichiometric
        // ratio is the fraction-weighted sum of the first six fuels' scale values; fractions 0.9
        // and 0.1 with scales 14 and 6 would give 12.6 + 0.6 = 13.20:1. Additives do not enter
        // this sum.
        fuelBlend.normalizeFractions();
        double stoichiometric = fuelBlend.gasolineFraction * ((Part) fuels.get(0)).scale + 0.0d;
        stoichiometric = fuelBlend.isooctaneFraction * ((Part) fuels.get(1)).scale + stoichiometric;
        stoichiometric = fuelBlend.methanolFraction * ((Part) fuels.get(2)).scale + stoichiometric;
        stoichiometric = fuelBlend.ethanolFraction * ((Part) fuels.get(3)).scale + stoichiometric;
        stoichiometric = fuelBlend.nitromethaneFraction * ((Part) fuels.get(4)).scale + stoichiometric;
        stoichiometric = fuelBlend.dieselFraction * ((Part) fuels.get(5)).scale + stoichiometric;
        Formatter.appendFormatted(new Object[]{Double.valueOf(stoichiometric)}, 1, locale, "Stoichiometric mixture ratio: %.2f:1", outputLayout);
        // The actual ratio and specific energy come from the blend's getBlendedValue and
        // getWeightedFuelValue, called after the fractions were normalised above.
        Formatter.appendFormatted(new Object[]{fuelBlend.getBlendedValue()}, 1, locale, "Actual mixture ratio: %.2f:1", outputLayout);
        Formatter.appendFormatted(new Object[]{fuelBlend.getWeightedFuelValue()}, 1, locale, "Specific energy: %.2f MJ/kg", outputLayout);
    }

}
