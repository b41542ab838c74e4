/*
 * Builds the data for one engineering chart at a time from the calculator's stored inputs. Each
 * show method reads values with LoanCalculator.getValue, derives a set of points and passes them
 * to addEntry or addBarEntry under a series index. It then names those series with addLineDataSet,
 * addBarDataSet or addCircleLineSet and finishes by setting titleView. The metric flag switches
 * both the plotted numbers and the unit text in the labels, so the two always agree. The label
 * calls follow the same order as the series indexes 0, 1, 2 used for the entries, so reordering
 * one without the other pairs names with the wrong points.
 */
package app.ui;

import android.widget.TextView;

import formula.Interpolator;
import java.util.ArrayList;
import store.LoanCalculator;
import t0.a_2;
import t0.d_2;

/**
 * All show methods share titleView, metric and the two chart fields; lineChart is used only by the
 * tire-temperature line views and barChart only by the tire-temperature bar views.
 */
public class ChartBuilder2 {
    /**
     * Set as the last step of every show method, either to the quantity swept along x or, in the
     * tire views, to the order of the bar or point groups.
     */
    public final TextView titleView;
    /**
     * Supplies topSpeed, dragForce and aeroDragForce for the speed sweeps; the loops always pass
     * it the unconverted speed and convert only the plotted x value.
     */
    public final VehicleTable model;
    /**
     * When true, every plotted value and label is converted: lengths by 2.54 or 25.4, speeds by
     * 1.609344, weights by 0.4535924, power by 0.7456999, spring rates by 17.857968 (lb/in to
     * kg/m), and temperatures through AppUtils.convertUnit.
     */
    public final boolean metric;
    public final GraphId settings;
    public String title;
    /**
     * Must be set before showTireTempLines or showTireTempLinesBySide runs, because both
     * dereference it in their last steps.
     */
    public d_2 lineChart;
    /**
     * Must be set before either tire bar view runs, because both dereference it after adding their
     * data sets.
     */
    public a_2 barChart;

    public ArrayList barEntries;
    public ArrayList barDataSets;

    /**
     * Plots a length against an rpm multiplier from 1 to 2.5 that scales the TDFRPM1 input; every
     * input is re-read on each pass, so the curve reflects the values stored when the method runs.
     */
    public final void showRunnerLength() {
        // The 0.1 steps accumulate rounding error, so whether the final 2.5 point is drawn depends
        // on floating-point rounding.
        for (double rpm = 1; rpm <= 2.5; rpm = rpm + 0.1) {
            // Displacement per cylinder, for example 5000 over 8 gives 625; a zero CYLINDERS value
            // makes this infinite and carries through every point.
            double bore = LoanCalculator.getValue(CalcInput.DISPLACEMENT)
                    / LoanCalculator.getValue(CalcInput.CYLINDERS);

            double angP = Interpolator.interpolate(
                    CalcInput.TDFRPM1, bore, 72000);
            // Scales the interpolated value by (compression - 1) / ((compression + 1) * bore);
            // with compression 10 and bore 625 that factor is 9 / 6875, about 0.00131.
            angP = angP * (LoanCalculator.getValue(CalcInput.COMPRESSION) - 1)
                    / ((LoanCalculator.getValue(CalcInput.COMPRESSION) + 1)  * bore);

            // The term 186300 / (rpm * TDFRPM1) appears twice and is multiplied, so length goes
            // with the square of that term times angP; doubling rpm quarters the length, and
            // metric output multiplies by 2.54 for centimetres.
            double length = 186300 / (rpm * LoanCalculator.getValue(
                    CalcInput.TDFRPM1))
                    * (186300 / (rpm * LoanCalculator.getValue(
                    CalcInput.TDFRPM1))
                    * angP)
                    * (metric ? 2.54 : 1) ;

            // Every point goes into series 0, the single series named after the loop.
            addEntry(0, rpm, length);
        }

        addLineDataSet("Runner length" + (metric ? "(cm)" : "(in)"));
        titleView.setText("Cam timing factor");
    }

    /**
     * Draws twelve bars as four series of three: series 0 to 3 are front left, front right, rear
     * left and rear right, and x positions 0 to 11 run outside, center and inside for each tire in
     * turn, which is the grouping the caption describes.
     */
    public final void showTireTempBarsByAxle() {
        String unit = metric ? "(°C)" : "(°F)";

        // Each reading is converted only when metric is set, and temp is reused for all twelve
        // reads.
        double temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLO);
        addBarEntry(0, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLC);
        addBarEntry(0, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLI);
        addBarEntry(0, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRO);
        addBarEntry(1, 3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRC);
        addBarEntry(1, 4, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRI);
        addBarEntry(1, 5, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLO);
        addBarEntry(2, 6, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLC);
        addBarEntry(2, 7, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLI);
        addBarEntry(2, 8, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRO);
        addBarEntry(3, 9, metric ? AppUtils.convertUnit(temp, 510.0, true): temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRC);
        addBarEntry(3, 10, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRI);
        addBarEntry(3, 11, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        // front left
        addBarDataSet("Front left " + unit);
        // front right
        addBarDataSet("Front right " + unit);
        // rear left
        addBarDataSet("Rear left " + unit);
        // rear right
        addBarDataSet("Rear right " + unit);

        barChart.getXAxis().a = false;

        titleView.setText("Outside | Center | Inside");
    }

    /**
     * Samples drag every 10 speed units from 10 up to and including model.topSpeed(); a top speed
     * of 155 gives 15 points from 10 to 150, and a top speed under 10 gives no points.
     */
    public final void showDrag() {

        double maxSpeed = model.topSpeed();
        for (double speed = 10; speed <= maxSpeed; speed = speed + 10) {
            // On x, 10 mph becomes 16.09344 km/h in metric mode, and the force is scaled by
            // 0.4535924 from pounds to kilograms.
            addEntry(0, (metric ? 1.609344 : 1) * speed,
                    model.dragForce(speed) * (metric ? 0.4535924 : 1));
        }

        addLineDataSet("Drag " + (metric ? "(kg)" : "(lb)"));
        titleView.setText("Speed " + (metric ? "(km/h)" : "(mph)"));
    }

    /**
     * Spring-rate bars for leaf counts 1 to 12; the thickness-to-length ratio is computed once
     * because neither input changes inside the loop.
     */
    public final void showLeafSpringRate() {

        // Thickness times 1000 over length, for example 0.25 * 1000 / 50 = 5, which is cubed below
        // to 125; a zero LEAFLENGTH makes the ratio infinite.
        double binaryPI = LoanCalculator.getValue(CalcInput.LEAFTHICKNESS)
                * 1000 / LoanCalculator.getValue(CalcInput.LEAFLENGTH);
        for (double leafCount = 1; leafCount <= 12; leafCount = leafCount + 1) {

            // Rate goes with the cube of binaryPI, so a leaf 10 percent thicker gives about 33
            // percent more rate (1.1 cubed is 1.331).
            double springRate = binaryPI * binaryPI * binaryPI
                    * Interpolator.interpolate(
                    CalcInput.LEAFWIDTH, leafCount, 12)
                    * (metric ? 17.857968 : 1);

            // The leaf count itself is the x position, so bars sit at 1 to 12 in series 0.
            addBarEntry(0, leafCount, springRate);
        }

        addBarDataSet("Spring rate " + (metric ? "(kg/m)" : "(lb/in)"));

        titleView.setText("Leaf count");
    }

    /**
     * Uses the same twelve readings as showTireTempBarsByAxle but groups them by zone: series 0, 1
     * and 2 are outside, center and inside, each over four consecutive x positions in front left,
     * front right, rear left, rear right order.
     */
    public final void showTireTempBarsBySide() {
        String unit = metric ? "(°C)" : "(°F)";

        double temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLO);
        addBarEntry(0, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRO);
        addBarEntry(0, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLO);
        addBarEntry(0, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRO);
        addBarEntry(0, 3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLC);
        addBarEntry(1, 4, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRC);
        addBarEntry(1, 5, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLC);
        addBarEntry(1, 6, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRC);
        addBarEntry(1, 7, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLI);
        addBarEntry(2, 8, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRI);
        addBarEntry(2, 9, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLI);
        addBarEntry(2, 10, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRI);
        addBarEntry(2, 11, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        // outside
        addBarDataSet("Outside " + unit);
        // center
        addBarDataSet("Center " + unit);
        // inside
        addBarDataSet("Inside " + unit);

        barChart.getXAxis().a = false;

        titleView.setText("Front left | Front right | Rear left | Rear right");
    }

    /**
     * Uses the same 10-unit speed sweep as showDrag, plotting model.aeroDragForce scaled by
     * 0.7456999 from hp to kW in metric mode, with x converted to km/h.
     */
    public final void showPowerLoss() {

        double power;
        double maxSpeed = model.topSpeed();
        for (double speed = 10; speed <= maxSpeed; speed = speed + 10) {
            power = model.aeroDragForce(speed)
                    * (metric ? 0.7456999 : 1);

            addEntry(0, (metric ? 1.609344 : 1) * speed, power);
        }

        addLineDataSet("Power loss " + (metric ? "(kw)" : "(hp)"));
        titleView.setText("Speed " + (metric ? "(km/h)" : "(mph)"));
    }

    /**
     * Sweeps leaf length from half to twice LEAFLENGTH in 50 intervals and plots the spring rate;
     * LEAFWIDTH is re-read on each pass but stays constant.
     */
    public final void showLeafLengthRate() {

        // length from half to double
        double minLen = 0.5 * LoanCalculator.getValue(CalcInput.LEAFLENGTH);
        double maxLen = 2.0 * LoanCalculator.getValue(CalcInput.LEAFLENGTH);
        // One fiftieth of the span, so a length of 40 gives 20 to 80 in steps of 1.2; LEAFLENGTH
        // must be positive, because zero gives a zero interval and leafLen never moves past
        // minLen.
        double interval = (maxLen - minLen) / 50.0;

        // Rounding in the repeated additions decides whether the exact maxLen point is included.
        for (double leafLen = minLen; leafLen <= maxLen; leafLen += interval) {

            double leafThickness = Interpolator.interpolate(
                    CalcInput.LEAFTHICKNESS, 1000, leafLen);
            double leafWidth = LoanCalculator.getValue(
                    CalcInput.LEAFWIDTH);

            double springRate = leafThickness * leafThickness * leafThickness
                    * Interpolator.interpolate(
                    CalcInput.LEAFCOUNT, leafWidth, 12)
                    * (metric ? 17.857968 : 1);

            // The length goes on x, scaled by 25.4 from inches to millimetres in metric mode.
            addEntry(0, (metric ? 25.4 : 1) * leafLen, springRate);
        }

        addLineDataSet("Spring rate " + (metric ? "(kg/m)" : "(lb/in)"));
        titleView.setText("Leaf length " + (metric ? "(mm)" : "(in)"));
    }

    /**
     * One line series per tire (0 to 3) over x positions 0, 1 and 2 for outside, center and
     * inside, plus series 4 holding the mean of each zone across the four tires.
     */
    public final void showTireTempLines() {

        String unit = metric ? "(°C)" : "(°F)";
        double temp;

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLO);
        addEntry(0, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLC);
        addEntry(0, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLI);
        addEntry(0, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRO);
        addEntry(1, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRC);
        addEntry(1, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRI);
        addEntry(1, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLO);
        addEntry(2, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLC);
        addEntry(2, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLI);
        addEntry(2, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRO);
        addEntry(3, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRC);
        addEntry(3, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRI);
        addEntry(3, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        // averages over the four tires
        double outsideAvg = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRRO,
                LoanCalculator.getValue(CalcInput.TIRETEMPFLO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFRO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRLO),
                4.0);
        // Each zone average passes the right-rear reading as the first argument and the other
        // three tires summed as the second, with 4.0 as the divisor.
        double centerAvg = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRRC,
                LoanCalculator.getValue(CalcInput.TIRETEMPFLC)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFRC)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRLC),
                4.0);
        double insideAvg = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRRI,
                LoanCalculator.getValue(CalcInput.TIRETEMPFLI)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFRI)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRLI),
                4.0);
        // The averages are built from raw readings and converted only here, so metric mode
        // converts the mean rather than averaging converted values.
        addEntry(4, 0, metric ? AppUtils.convertUnit(outsideAvg, 510.0, true) : outsideAvg);
        addEntry(4, 1, metric ? AppUtils.convertUnit(centerAvg, 510.0, true) : centerAvg);
        addEntry(4, 2, metric ? AppUtils.convertUnit(insideAvg, 510.0, true) : insideAvg);

        // front left
        addCircleLineSet("Front left " + unit, 1.5F);
        // front right
        addCircleLineSet("Front right " + unit, 1.5F);
        // rear left
        addCircleLineSet("Rear left " + unit, 1.5F);
        // rear right
        addCircleLineSet("Rear right " + unit, 1.5F);
        // average
        addCircleLineSet("Average " + unit, 1.5F);

        lineChart.getXAxis().a = false;

        titleView.setText("Outside | Center | Inside");
    }

    /**
     * Sweeps power from half to twice POWER in fixed steps of 10 while WEIGHT is held, plotting
     * five performance curves; 300 hp gives 150 to 600, which is 46 points.
     */
    public final void showQuarterMile() {

        // power from half to double
        double minP = 0.5 * LoanCalculator.getValue(CalcInput.POWER);
        double maxP = 2.0 * LoanCalculator.getValue(CalcInput.POWER);
        double interval = 10;

        for (double power = minP; power <= maxP; power += interval) {

            double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
            // With weight 3000 and power 300, weight/power is 10 and its cube root is about 2.154,
            // so the time is about 11.80 s; the speed term gives 10 + 221 * 0.4642, about 112.6.
            double timeQtrMile = 1.05 + 4.99 * Math.pow(weight / power, 1.0 / 3);
            double speedQtrMile = 10.0 + 221.0 * Math.pow(power / weight, 1.0 / 3);
            // The eighth-mile values use the same cube-root ratios without offsets: about 8.15 s
            // and 89.1 for the example above.
            double timeEighthMile = 3.783 * Math.pow(weight / power, 1.0 / 3);
            double speedEighthMile = 191.88 * Math.pow(power / weight, 1.0 / 3);
            double zeroTo60mph = Math.pow(Interpolator.interpolate(CalcInput.WEIGHT, 2, power), 0.6);

            // x is power; series: quarter-mile time, quarter-mile speed,
            // eighth-mile time, eighth-mile speed, zero-to-sixty time
            addEntry(0, power * (metric ? 0.7456999 : 1), 10 * timeQtrMile);
            // Only the speeds get the 1.609344 factor, and the times in series 0, 2 and 4 are
            // multiplied by 10 to match their "(sec X 10)" labels; every x value is converted from
            // hp to kW in metric mode.
            addEntry(1, power * (metric ? 0.7456999 : 1), speedQtrMile * (metric ? 1.609344 : 1));
            addEntry(2, power * (metric ? 0.7456999 : 1), 10 * timeEighthMile);
            addEntry(3, power * (metric ? 0.7456999 : 1), speedEighthMile * (metric ? 1.609344 : 1));
            addEntry(4, power * (metric ? 0.7456999 : 1), 10 * zeroTo60mph);
        }

        // These are registered in the same order as series 0 to 4 above.
        addLineDataSet("Quarter-mile time (sec X 10)");
        addLineDataSet("Quarter-mile speed " + (metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Eighth-mile time (sec X 10)");
        addLineDataSet("Eighth-mile speed " + (metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Zero-to-sixty mph time (sec X 10)");

        titleView.setText("Power " + (metric ? "(kw)" : "(hp)"));
    }

    /**
     * Sweeps leaf thickness from half to twice its stored value in 50 intervals and recomputes the
     * ratio on each pass; with the other factor unchanged, the cube makes the last point 64 times
     * the first.
     */
    public final void showLeafThicknessRate() {

        // thickness from half to double
        double minThick = 0.5 * LoanCalculator.getValue(CalcInput.LEAFTHICKNESS);
        double maxThick = 2.0 * LoanCalculator.getValue(CalcInput.LEAFTHICKNESS);
        // LEAFTHICKNESS must be positive, because a zero value gives a zero step and the loop
        // cannot advance.
        double interval = (maxThick - minThick) / 50.0;

        for (double leafThickness = minThick; leafThickness <= maxThick; 
             leafThickness += interval) {

            double binaryPI = leafThickness * 1000
                    / LoanCalculator.getValue(CalcInput.LEAFLENGTH);

            double springRate = binaryPI * binaryPI * binaryPI
                    * Interpolator.interpolate(
                    CalcInput.LEAFCOUNT,
                    LoanCalculator.getValue(CalcInput.LEAFWIDTH), 12)
                    * (metric ? 17.857968 : 1);

            // Thickness is shown in millimetres on x, while the rate is computed from the
            // unconverted thickness.
            addEntry(0, leafThickness * (metric ? 25.4 : 1), springRate);
        }

        addLineDataSet("Spring rate " + (metric ? "(kg/m)" : "(lb/in)"));

        titleView.setText("Leaf thickness " + (metric ? "(mm)" : "(in)"));
    }

    /**
     * Uses the same twelve readings as showTireTempLines regrouped by zone: series 0, 1 and 2 are
     * outside, center and inside across x positions 0 to 3 for the four tires, and series 3 holds
     * each tire's three-zone average.
     */
    public final void showTireTempLinesBySide() {
        String unit = metric ? "(°C)" : "(°F)";
        double temp;

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLO);
        addEntry(0, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRO);
        addEntry(0, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLO);
        addEntry(0, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRO);
        addEntry(0, 3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLC);
        addEntry(1, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRC);
        addEntry(1, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLC);
        addEntry(1, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRC);
        addEntry(1, 3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFLI);
        addEntry(2, 0, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPFRI);
        addEntry(2, 1, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRLI);
        addEntry(2, 2, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        temp = LoanCalculator.getValue(CalcInput.TIRETEMPRRI);
        addEntry(2,3, metric ? AppUtils.convertUnit(temp, 510.0, true) : temp);

        // averages over the three zones of each tire
        double valueLeft = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPFLI,
                LoanCalculator.getValue(CalcInput.TIRETEMPFLO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFLC),
                3.0);

        // As for the front left, each tire passes its inside reading as the first argument and its
        // outside plus center as the sum, divided by 3.0.
        double valueRight = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPFRI,
                LoanCalculator.getValue(CalcInput.TIRETEMPFRO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPFRC),
                3.0);

        double valueRLeft = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRLI,
                LoanCalculator.getValue(CalcInput.TIRETEMPRLO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRLC),
                3.0);

        double valueRRight = FormulaUtil.sumOverDivisor(
                CalcInput.TIRETEMPRRI,
                LoanCalculator.getValue(CalcInput.TIRETEMPRRO)
                        + LoanCalculator.getValue(CalcInput.TIRETEMPRRC),
                3.0);

        // The averages are converted after averaging and land in series 3 at the same x positions
        // 0 to 3 as the tires they summarise.
        addEntry(3, 0, metric ? AppUtils.convertUnit(valueLeft, 510.0, true) : valueLeft);
        addEntry(3, 1, metric ? AppUtils.convertUnit(valueRight, 510.0, true) : valueRight);
        addEntry(3, 2, metric ? AppUtils.convertUnit(valueRLeft, 510.0, true) : valueRLeft);
        addEntry(3, 3, metric ? AppUtils.convertUnit(valueRRight, 510.0, true) : valueRRight);

        // outside
        addCircleLineSet("Outside " + unit, 1.5F);
        // center
        addCircleLineSet("Center " + unit, 1.5F);
        // inside
        addCircleLineSet("Inside " + unit, 1.5F);
        // average
        addCircleLineSet("Average " + unit, 1.5F);

        lineChart.getXAxis().a = false;

        titleView.setText("Front left | Front right | Rear left | Rear right");
    }

    /**
     * Matches showQuarterMile but sweeps weight in steps of 10 while POWER is held; 3000 lb gives
     * 1500 to 6000, which is 451 points.
     */
    public final void showWeightPerformance() {

        // weight from half to double
        double minW = 0.5 * LoanCalculator.getValue(CalcInput.WEIGHT);
        double maxW = 2.0 * LoanCalculator.getValue(CalcInput.WEIGHT);
        double interval = 10;

        for (double weight = minW; weight <= maxW; weight += interval) {

            double power = LoanCalculator.getValue(CalcInput.POWER);
            double timeQtrMile = 1.05 + 4.99 * Math.pow(weight / power, 1.0 / 3);
            double speedQtrMile = 10.0 + 221.0 * Math.pow(power / weight, 1.0 / 3);
            double timeEighthMile = 3.783 * Math.pow(weight / power, 1.0 / 3);
            double speedEighthMile = 191.88 * Math.pow(power / weight, 1.0 / 3);
            // With 3000 lb and 300 hp this is 20 to the 0.6 power, about 6.03 s, plotted as 60.3.
            double zeroTo60mph = Math.pow(2.0 * weight / power, 0.6);

            // Weight is converted to kilograms for x only; every formula uses the unconverted
            // weight.
            addEntry(0, weight * (metric ? 0.4535924 : 1), 10 * timeQtrMile);
            addEntry(1, weight * (metric ? 0.4535924 : 1), speedQtrMile * (metric ? 1.609344 : 1));
            addEntry(2, weight * (metric ? 0.4535924 : 1), 10 * timeEighthMile);
            addEntry(3, weight * (metric ? 0.4535924 : 1), speedEighthMile * (metric ? 1.609344 : 1));
            addEntry(4, weight * (metric ? 0.4535924 : 1), 10 * zeroTo60mph);
        }

        addLineDataSet("Quarter-mile time (sec X 10)");
        addLineDataSet("Quarter-mile speed " + (metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Eighth-mile time (sec X 10)");
        addLineDataSet("Eighth-mile speed " + (metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Zero-to-sixty mph time (sec X 10)");

        titleView.setText("Weight " + (metric ? "(kg)" : "(lb)"));
    }

    /**
     * Sweeps leaf width from half to twice LEAFWIDTH in 50 intervals with the thickness-to-length
     * ratio fixed, so only the interpolated width term changes between points.
     */
    public final void showLeafWidthRate() {

        // width from half to double
        double minWidth = 0.5 * LoanCalculator.getValue(CalcInput.LEAFWIDTH);
        double maxWidth = 2.0 * LoanCalculator.getValue(CalcInput.LEAFWIDTH);
        double interval = (maxWidth - minWidth) / 50.0;
        double binaryPI = LoanCalculator.getValue(CalcInput.LEAFTHICKNESS)
                * 1000 / LoanCalculator.getValue(CalcInput.LEAFLENGTH);

        for (double leafWidth = minWidth; leafWidth <= maxWidth; 
             leafWidth += interval) {

            double springRate = binaryPI * binaryPI * binaryPI
                    * Interpolator.interpolate(
                    CalcInput.LEAFCOUNT, leafWidth, 12)
                    * (metric ? 17.857968 : 1);

            // Width is shown in millimetres on x in metric mode, and the rate keeps the same
            // 17.857968 factor as the other leaf views.
            addEntry(0, leafWidth * (metric ? 25.4 : 1), springRate);
        }

        addLineDataSet("Spring rate " + (metric ? "(kg/m)" : "(lb/in)"));

        titleView.setText("Leaf width " + (metric ? "(mm)" : "(in)"));
    }
}
