/*
 * Turns calculator inputs read from ParamStore.LoanCalculator, plus recorded trip samples, into
 * labelled chart series and sets the chart title text. Each filler computes points and appends
 * them by series index through addEntry, then calls an add...DataSet helper once per series. The
 * helper takes the current number of built sets as the position of the entry list and of the
 * color, so the series must be added in the same order as their indices. When mIsStandard is true,
 * values are scaled to metric and labels show metric units. A filler that rejects its input sets
 * mErrorText and returns before building any set.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import math.Measure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the chart, title view, palette and entry lists that the fillers and helpers share; the
 * builder is stateful, so one instance is filled for one chart.
 */
public class ChartBuilder2 {

    // ── Fields ────────────────────────────────────────────────────
    public t0.d_2                    mLineChart;
    /**
     * Decides which data-set list getDataSetCount reports: ordinal 0 is line, 1 is bar and 2 is
     * scatter.
     */
    public final ChartType           mChartType;
    public final boolean             mIsStandard;
    public final Context             mContext;
    public final TextView            mChartTitle;
    public final GraphId             mConfig;
    public final Measure             mMath;
    public final VehicleTable        mPower;
    /**
     * Left null on success; a filler that bails out writes a message here instead of adding data
     * sets, so callers must check it after filling.
     */
    public       String              mErrorText;
    public       String              mLoanText;
    /**
     * Palette indexed by data-set position, so it needs at least as many colors as the largest
     * number of series any filler adds, or the helpers throw ArrayIndexOutOfBoundsException.
     */
    public final int[]               mColors;

    // Entries are collected per data set before the data sets are built
    public ArrayList                 mLineEntries;
    /**
     * Grows by one for each addLineDataSet or addCircleLineSet call; its size is the index of the
     * next entry list and color to use.
     */
    public ArrayList                 mLineDataSets;
    public ArrayList                 mBarEntries;
    public ArrayList                 mBarDataSets;
    public ArrayList                 mScatterDataSets;

    // =========================================================
    // Chart fillers
    // =========================================================

    public final void fillSpringTravel() {
        // Inch-to-millimetre factor for metric, applied to both axes.
        double factor = mIsStandard ? 25.4 : 1;
        double ratioSprCal = ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTHSPRING) / ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTH);
        double motionAngle = Measure.slopeAngle(
            ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGUX), ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGUY),
            ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGLX), ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGLY));
        // The slope angle is in degrees and is converted to radians for Math.sin; the result
        // scales wheel travel into spring travel by the lever ratio.
        double calMotion = Math.sin(motionAngle * 0.0174532925) * ratioSprCal;
        double droop = -ParamStore.LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
        // Two points, full droop as a negative x and full bump as a positive x, give a straight
        // line through the origin.
        addEntry(0, droop * factor, droop * calMotion * factor);
        double bump = ParamStore.LoanCalculator.getValue(CalcInput.BUMPTRAVEL);
        addEntry(0, bump * factor, calMotion * bump * factor);
        addLineDataSet("Spring travel " + (mIsStandard ? "(mm)" : "(in)"));
        mChartTitle.setText("Wheel travel " + (mIsStandard ? "(mm)" : "(in)"));
    }

    public final void fillTorqueCurve() {
        // The test speed range must span at least 5, otherwise the method stops with an error and
        // adds no data.
        double interval = ParamStore.LoanCalculator.getValue(CalcInput.TORQUETESTTO) - ParamStore.LoanCalculator.getValue(CalcInput.TORQUETESTFROM);
        if (interval < 5) {
            mErrorText = mContext.getString(R.string.add_baseline_pairng_of_speed_and_acceleration);
            return;
        }
        // mph to feet per second
        double speedDelta = interval * 1.46666667;
        // Plots 117 points for times from 1 to 30 seconds in quarter steps; the time is the
        // divisor in the acceleration term, so it starts at 1 and never at 0.
        for (double t = 1; t <= 30; t += 0.25) {
            // Force needed to cover the speed range in t seconds; for example, an interval of 60
            // gives 88 ft/s, so at t = 4 with a weight of 3000 this is 3000 × 22 / 32.174 ≈ 2051.
            double accel = ParamStore.LoanCalculator.getValue(CalcInput.WEIGHT) * (speedDelta / t / 32.17404855643);
            double tr = CalcFormulas.constantOverTimes(CalcInput.TIREDIAMETER, 24, accel);
            double gear = ParamStore.LoanCalculator.getValue(CalcInput.GEARRATIO);
            double drive = ParamStore.LoanCalculator.getValue(CalcInput.DIFFRATIO) * gear;
            // Wheel torque is taken back through the combined gear and differential ratio and the
            // drivetrain efficiency to give engine torque.
            double torque = tr / (mPower.drivetrainEfficiency() * drive) * (mIsStandard ? 0.138255 : 1);
            addEntry(0, t, torque);
        }
        mLineChart.getAxisLeft().f(0.0F);
        addLineDataSet("Torque " + (mIsStandard ? "(kg-m)" : "(lb-ft)"));
        mChartTitle.setText("Time (sec)");
    }

    public final void fillMotionRatio() {
        double factor = mIsStandard ? 25.4 : 1;
        double motionAngle = Measure.slopeAngle(
            ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGUX), ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGUY),
            ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGLX), ParamStore.LoanCalculator.getValue(CalcInput.SGSPRINGLY));
        double calWheel = (ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTH));
        double calNinety = 0.5 * ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTHSPRING);
        // Spring mounts at half and at one and a half times the spring arm length give two points
        // of a straight motion-ratio line; the ratio is length over full arm length times the sine
        // of the mount angle.
        addEntry(0, calNinety * factor, calNinety / calWheel * Math.sin(0.0174532925 * motionAngle));
        calNinety = 1.5 * ParamStore.LoanCalculator.getValue(CalcInput.SGLCALENGTHSPRING);
        addEntry(0, factor * calNinety, Math.sin(0.0174532925 * motionAngle) * (calNinety / calWheel));
        addLineDataSet("Motion ratio");
        mChartTitle.setText("Length to spring " + (mIsStandard ? "(mm)" : "(in)"));
    }

    public final void fillBarRate() {
        // Sweeps the arm length from half to twice its set value; d2 is the bore of the tube, the
        // outer diameter minus two walls, e.g. 1.0 − 0.1 − 0.1 = 0.8.
        double s3 = 0.5 * ParamStore.LoanCalculator.getValue(CalcInput.TBARARMLENGTH), s4 = 2 *
                ParamStore.LoanCalculator.getValue(CalcInput.TBARARMLENGTH), d2 = ParamStore.LoanCalculator.getValue(CalcInput.TBARDIAMETER) -
                ParamStore.LoanCalculator.getValue(CalcInput.TBARWALL) - ParamStore.LoanCalculator.getValue(CalcInput.TBARWALL);
        // The arm length grows in steps of 0.1, so floating-point drift can drop or keep the final
        // point near s4.
        while (s3 <= s4) {
            double x = s3 * (mIsStandard ? 25.4 : 1);
            double rs = CalcFormulas.divideByConstant(CalcInput.TBARLENGTH, s3, s3,
                    Math.pow(ParamStore.LoanCalculator.getValue(CalcInput.TBARDIAMETER), 4) * 1.178E06);
            // Tubular rate uses the difference of fourth powers of outer and inner diameter; with
            // 1.0 and 0.8 that is 1 − 0.4096 = 0.5904 of the solid-bar term.
            double rt = (Math.pow(ParamStore.LoanCalculator.getValue(CalcInput.TBARDIAMETER), 4) -
                    Math.pow(d2, 4)) * 1.178E06 / (s3 * s3 * ParamStore.LoanCalculator.getValue(CalcInput.TBARLENGTH));
            // Series 0 is the solid bar and series 1 the tube, matching the order of the two
            // addLineDataSet calls below.
            addEntry(0, x, rs * (mIsStandard ? 17.857968 : 1));
            addEntry(1, x, rt * (mIsStandard ? 17.857968 : 1));
            s3 += 0.1;
        }
        addLineDataSet("Solid bar rate" + (mIsStandard ? "(kg/m)" : "(lb/in)"));
        addLineDataSet("Tubular bar rate" + (mIsStandard ? "(kg/m)" : "(lb/in)"));
        mChartTitle.setText("Arm length " + (mIsStandard ? "(mm)" : "(in)"));
    }

    public final void fillWingAngle() {
        // About 201 angles from 0 to 20 degrees, each adding one point to each of five series, 0
        // to 4.
        for (double a = 0; a <= 20; a += 0.1) {
            double lift = VehicleTable.liftCoefficient(a);
            double drag = VehicleTable.dragCoefficient(a);
            double liftForce = mPower.aeroForce(VehicleTable.liftCoefficient(a));
            double dragForce = mPower.aeroForce(VehicleTable.dragCoefficient(a));
            // The ratio is set to 0 when the drag force is not positive, so a zero drag never
            // produces a division by zero.
            double liftDrag = dragForce > 0 ? (liftForce / dragForce) : 0;
            // Coefficients and lift force are multiplied or divided by fixed factors so all five
            // curves fit one y-axis; the labels below state each factor.
            addEntry(0, a, lift * 10);
            addEntry(1, a, drag * 100);
            addEntry(2, a, liftForce * (mIsStandard ? 1.609344 : 1) * 0.1);
            addEntry(3, a, dragForce * (mIsStandard ? 1.609344 : 1));
            addEntry(4, a, liftDrag);
        }
        addLineDataSet("Coefficient of lift (downforce) X 10");
        addLineDataSet("Coefficient of drag X 100");
        addLineDataSet("Maximum lift (downforce) " + (mIsStandard ? "(kg / 10)" : "(lb / 10)"));
        addLineDataSet("Maximum drag " + (mIsStandard ? "(kg)" : "(lb)"));
        addLineDataSet("Lift/drag ratio");
        mChartTitle.setText("Wing angle (degrees)");
    }

    public final void fillTemperatureChart() {
        double fuel = ParamStore.LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        // Integer temperatures from −14 to 44; in imperial mode the x value is converted with
        // UnitConverter while the discharge rate is still computed from the original value.
        for (int t = -14; t < 45; t++) {
            double temperature = t;
            new Measure();
            double rate = VehicleTable.monthlyDischargePercent(fuel, temperature);
            addEntry(0, mIsStandard ? temperature : UnitConverter.convertUnit(temperature, 510, false), rate);
        }
        addLineDataSet("Percent per month");
        mChartTitle.setText("Temperature " + (mIsStandard ? "\u00b0C" : "\u00b0F"));
    }

    public final void fillPercentCharge() {
        // Steps from 100 down to 0 percent; the computed value goes on the x-axis and the
        // percentage on the y-axis.
        for (double p = 100.0; p >= 0.0; p -= 1.0) {
            addEntry(0, new VehicleTable(2).powerAtTemp(p), p);
        }
        addLineDataSet("Percent charge");
        mChartTitle.setText("Percent per month");
    }

    public final void fillChargeTime() {
        double cycles = 0, fuel = ParamStore.LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE), holdDischarge = ParamStore.LoanCalculator.getValue(
                CalcInput.EVCHARGEPCTENDDISCHARGE);
        // The starting charge must be above the end charge, otherwise the method stops with an
        // error and no curve.
        if (fuel <= holdDischarge) {
            mErrorText = mContext.getString(R.string.add_baseline_pairng_of_speed_and_acceleration);
            return;
        }
        // Each pass is one month: the current charge is plotted, then reduced by that month's
        // discharge percentage; the first value below the end level is computed but never plotted.
        // With a steady 5% per month from 100 to an end of 90, this plots 100, 95 and 90.25.
        while (fuel >= holdDischarge) {
            addEntry(0, cycles, fuel);
            new Measure();
            fuel *= (100.0 - VehicleTable.monthlyDischargePercent(fuel, UnitConverter.convertUnit(
               ParamStore.LoanCalculator.getValue(CalcInput.AIRTEMP), 510, true))) / 100.0;
            cycles += 1.0;
        }
        addLineDataSet("Percent charge");
        mChartTitle.setText("Time (months)");
    }

    public final void fillValveLift() {
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX1);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX2);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX3);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN1);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN2);
        ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN3);
        CamMotion cm = new CamMotion(null);

        String units = mIsStandard ? "(sq mm)" : "(sq in)";
        // Crank angle runs 0 to 720 degrees in steps of 5, a full four-stroke cycle, giving 145
        // points per series.
        for (int a = 0; a <= 720; a += 5) {
            double el = cm.exhaustLift((a));
            // Cam lift times the rocker ratio gives the lift at the valve.
            double ea = el * ParamStore.LoanCalculator.getValue(CalcInput.ROCKERRATIO);
            double il = cm.intakeLift((a));
            double ia = il * ParamStore.LoanCalculator.getValue(CalcInput.ROCKERRATIO);

            addEntry(0, (double) a, ea * (mIsStandard ? 25.4 : 1));
            addEntry(1, (double) a, ia * (mIsStandard ? 25.4 : 1));

            // Area series are numbered from 2 only for valves with a positive size, so a missing
            // valve shifts the indices of those after it instead of leaving a gap.
            int index = 2;
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX1) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX1) * ea *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX2) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX2) * ea *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX3) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX3) * ea *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN1) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN1) * ia *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN2) > 0)
                addEntry(index++, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN2) * ia *
                        (mIsStandard ? 6.4516 : 1));
            if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN3) > 0)
                addEntry(index, (double) a, ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN3) * ia *
                        (mIsStandard ? 6.4516 : 1));
        }
        if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX1) > 0)
            addLineDataSet("Exhaust valve 1 area " + units);
        if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX2) > 0)
            addLineDataSet("Exhaust valve 2 area " + units);
        if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEEX3) > 0)
            addLineDataSet("Exhaust valve 3 area " + units);
        if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN1) > 0)
            addLineDataSet("Intake valve 1 area " + units);
        if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN2) > 0)
            addLineDataSet("Intake valve 2 area " + units);
        if (ParamStore.LoanCalculator.getValue(CalcInput.VALVESIZEIN3) > 0)
            addLineDataSet("Intake valve 3 area " + units);

        addLineDataSet("Exhaust valve lift " + (mIsStandard ? "(mm)" : "(inches)"));
        addLineDataSet("Intake valve lift " + (mIsStandard ? "(mm)" : "(inches)"));
        configureAxis(true);
    }

    public final void fillCompressionChart() {
        // Four compression ratios, 5, 10, 15 and 20, at the current spark advance.
        for (double c = 5; c <= 20; c += 5) {
            double temp = mPower.requiredOctane(c, ParamStore.LoanCalculator.getValue(CalcInput.ADVANCE));
            addEntry(0, c, temp);
        }
        addLineDataSet("Fuel octane (RON)");
        mChartTitle.setText("Compression ratio");
    }

    public final void fillOctaneChart() {
        // Five advance values, −10, 10, 30, 50 and 70, at the current compression ratio.
        for (double t = -10.0; t <= 70.0; t += 20.0) {
            double temp = mPower.requiredOctane(ParamStore.LoanCalculator.getValue(CalcInput.COMPRESSION), t);
            addEntry(0, t, temp);
        }
        addLineDataSet("Fuel octane (RON)");
        mChartTitle.setText("Spark advance (\u00b0BTDC)");
    }

    public final void fillWheelThrust() {
        double maxSpeed = mPower.maxSpeed();
        // One point per whole speed unit from 1 up to the maximum speed; a maximum below 1 adds no
        // points.
        for (double s = 1; s <= maxSpeed; s += 1.0) {
            double force = mPower.wheelThrust(s);
            addEntry(0, (mIsStandard ? 0.138255 : 1.0) * s, force * (mIsStandard ? 0.138255 : 1.0));
        }
        addLineDataSet("Wheel thrust " + (mIsStandard ? "(kg-m)" : "(lb-ft)"));
        mChartTitle.setText("Speed " + (mIsStandard ? "(km/h)" : "(mph)"));
        mLineChart.getAxisLeft().f(0.0F);
    }

    public final void fillDistanceChart(int metric) {
        // A missing torque curve or an empty trip record sets the error text and returns before
        // any series is built.
        if (((List) ConfigStore.instance.torqueCurve).size() == 0) {
            mErrorText = "Torque curve is empty.";
            return;
        }
        if (AccelDataStore.sharedInstance == null) AccelDataStore.sharedInstance = new AccelDataStore(0);
        AccelDataStore store = AccelDataStore.sharedInstance;
        if (store.samples.isEmpty()) {
            mErrorText = mContext.getString(R.string.time_distance_chart_requires_trip_data);
            return;
        }
        if (AccelDataStore.sharedInstance == null) AccelDataStore.sharedInstance = new AccelDataStore(0);
        AccelDataStore data = AccelDataStore.sharedInstance;

        // Metric factors: mph to km/h, feet to metres and pounds to kilograms.
        double speedFactor = mIsStandard ? 1.609344 : 1.0;
        double distanceFactor = mIsStandard ? 0.3048 : 1.0;
        double timespan = ParamStore.LoanCalculator.getValue(CalcInput.TIMESPAN);
        double weight = ParamStore.LoanCalculator.getValue(CalcInput.WEIGHT);
        double weightFactor = mIsStandard ? 0.4535924 : 1.0;
        // Samples every 0.1 s up to the set time span, and stops at the first time the store has
        // no sample for.
        for (double t = 0.0; t <= timespan; t += 0.1) {
            AccelSample sample = data.sampleAt(t);
            if (sample == null) {
                break;
            }
            double speed = sample.speed;
            double distance = sample.distance;
            double x;
            // metric picks the x-axis: 0 is time, 1 is speed and 2 is distance; the first two
            // series plot the two quantities not on the x-axis.
            if (metric == 0) {
                x = t;
            } else if (metric == 1) {
                x = speed * speedFactor;
            } else {
                x = distance * distanceFactor;
            }
            if (metric == 0) {
                addEntry(0, x, speed * 10.0 * speedFactor);
                addEntry(1, x, distance * distanceFactor);
            } else if (metric == 1) {
                addEntry(0, x, t * 100.0);
                addEntry(1, x, distance * distanceFactor);
            } else if (metric == 2) {
                addEntry(0, x, t * 100.0);
                addEntry(1, x, speed * 10.0 * speedFactor);
            }
            // Series 2 to 8 are always the same quantities whatever metric is chosen, so their
            // indices stay fixed.
            addEntry(2, x, sample.rpmFront / 10.0);
            addEntry(3, x, sample.rpmRear / 10.0);
            double weightTransfer = sample.weightTransfer;
            addEntry(4, x, weightTransfer * weightFactor);
            // Wheel force is divided by vehicle weight to give a g value, then scaled by 1000 for
            // display.
            addEntry(5, x, sample.forceFront / weight * 1000.0);
            addEntry(6, x, sample.forceRear / weight * 1000.0);
            addEntry(7, x, mPower.potentialAccelerationForce(weightTransfer) * 1000.0);
            addEntry(8, x, sample.accelRate * 100.0);
        }

        String speedLabel = mIsStandard ? "Speed (km/h X 10)" : "Speed (mph X 10)";
        // The distance label follows the same order as the series above, so the label list must
        // stay in step with the entry indices.
        String distanceLabel = !mIsStandard ? "Distance (feet)" : "Distance (meters X 10)";
        if (metric == 0) {
            addLineDataSet(speedLabel);
            addLineDataSet(distanceLabel);
        } else if (metric == 1) {
            addLineDataSet("Time (seconds X 100)");
            addLineDataSet(distanceLabel);
        } else if (metric == 2) {
            addLineDataSet("Time (seconds X 100)");
            addLineDataSet(speedLabel);
        }
        addLineDataSet("Engine speed front (rpm / 10)");
        addLineDataSet("Engine speed rear (rpm / 10)");
        addLineDataSet(mIsStandard ? "Weight transfer (kg)" : "Weight transfer (lb)");
        addLineDataSet("Acceleration force front (g X 100)");
        addLineDataSet("Acceleration force rear (g X 100)");
        addLineDataSet("Potential acceleration force (g X 1000)");
        addLineDataSet("Acceleration rate (mph\u00B2 X 1000)");
        // Feet is the default title, used for metric 2 in imperial mode and for any other metric
        // value.
        String title = "Distance (feet)";
        if (metric == 0) {
            title = "Time (seconds)";
        } else if (metric == 1 && mIsStandard) {
            title = "Speed (km/h)";
        } else if (metric == 1 && !mIsStandard) {
            title = "Speed (mph)";
        } else if (metric == 2 && mIsStandard) {
            title = "Distance (meters)";
        }
        mChartTitle.setText(title);
        mLineChart.getAxisLeft().f(0.0F);
    }

    // ── Helper methods ────────────────────────────────────────────

    public final void addLineDataSet(String label) {
        // Uses the number of built line sets as the series index, so the nth call always takes
        // entry list n and color n.
        int index = mLineDataSets.size();
        // The entry list is sorted in place before wrapping, so it is reordered and not copied.
        Collections.sort((List) mLineEntries.get(index), new E0.a_2(0));
        List entries = (List) mLineEntries.get(index);
        v0.i_2 ds = new v0.i_2(label, entries);
        ds.h(mColors[index]);
        ds.E = false;
        ds.j = false;
        mLineDataSets.add(ds);
    }

    public final void addCircleLineSet(String label, float circleSize) {
        // Shares the line-set counter with addLineDataSet, so mixing the two calls still takes
        // entry lists in order.
        int index = mLineDataSets.size();
        Collections.sort((List) mLineEntries.get(index), new E0.a_2(0));
        List entries = (List) mLineEntries.get(index);
        v0.i_2 ds = new v0.i_2(label, entries);
        ds.h(mColors[index]);
        // A radius below 1 is rejected with a log message and the default radius is kept; the set
        // is still added.
        if (circleSize >= 1) {
            ds.B = E0.h_2.c(circleSize);
        } else {
            Log.e("LineDataSet", "Circle radius cannot be < 1");
        }
        // Circles take the data set's color
        int color = mColors[index];
        // The z list is created if absent, then emptied so that it holds only the set's own color.
        if (ds.z == null) {
            ds.z = new ArrayList<>();
        }
        ds.z.clear();
        ds.z.add(Integer.valueOf(color));
        ds.F = false;
        ds.j = false;
        mLineDataSets.add(ds);
    }

    public final void addBarDataSet(String label) {
        // Bar sets keep their own counter and entry lists, separate from line sets.
        int index = mBarDataSets.size();
        Collections.sort((List) mBarEntries.get(index), new E0.a_2(0));
        List entries = (List) mBarEntries.get(index);
        v0.b ds = new v0.b(label, entries);
        ds.u = 1;
        ds.v = Color.rgb(215, 215, 215);
        ds.w = Color.BLACK;
        ds.x = 120;
        ds.y = new String[]{"Stack"};
        // t is set to black here, and the palette color is then applied through h.
        int color = Color.rgb(0, 0, 0);
        ds.t = color;
        ds.h(mColors[index]);
        mBarDataSets.add(ds);
    }

    public final void addScatterDataSet(String label) {
        // Scatter sets are counted separately but take their points from mLineEntries, so scatter
        // series must be filled through the same indexed line-entry lists.
        int index = mScatterDataSets.size();
        Collections.sort((List) mLineEntries.get(index), new E0.a_2(0));
        List entries = (List) mLineEntries.get(index);
        v0.l_2 ds = new v0.l_2(label, entries);
        ds.z = 1122867;
        ds.y = new ParamStore.LoanCalculator(0);
        ds.x = 8.0F;
        ds.h(mColors[index]);
        ds.j = false;
        mScatterDataSets.add(ds);
    }

    /**
     * Reports the data sets built for the active chart type; any ordinal other than 0, 1 or 2
     * throws.
     */
    public final int getDataSetCount() {
        switch (mChartType.ordinal()) {
            case 0:  return mLineDataSets.size();
            case 1:  return mBarDataSets.size();
            case 2:  return mScatterDataSets.size();
            default: throw new P1.a_2();
        }
    }

}
