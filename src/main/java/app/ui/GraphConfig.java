/*
 * Turns the current calculator inputs, read through LoanCalculator.getValue keyed by CalcInput,
 * into chart series for a set of vehicle and engine graphs. Each plot method sweeps one quantity
 * across a fixed or input-derived range and adds one point per step to numbered series, through
 * addEntry or addBarEntry or straight into lineEntries. It then names those series by calling
 * addLineDataSet or addBarDataSet in series-index order and writes the x-axis caption into
 * titleView. Formulas use the inputs as read, and only the plotted values are multiplied by a
 * conversion factor when metric is set. A method that cannot draw its chart stores errorMessage
 * and returns before adding any data set.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.formula.Interpolator;
import app.ui.input.LoanCalculator;

import java.util.ArrayList;
import java.util.Iterator;

// Builds the chart series and axis labels for the calculator graphs.
public class GraphConfig {
    /**
     * Set only by plotGearRatioDifference, plotSteeringAngles and plotAckermann, each of which
     * then returns without adding series or data sets.
     */
    public String errorMessage;
    public String title;
    public final GraphId settings;
    public final VehicleTable model;
    public final Context context;
    public final ArrayList labels;
    public ArrayList barEntries;
    /**
     * Holds one ArrayList of points per series. plotSteeringAngles and plotAckermann index into it
     * directly, so series 0 to 3 (or 0 to 4) must already exist when they run.
     */
    public ArrayList lineEntries;

    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * Known conversion factors are applied only to plotted values when this is true: 1.609344 for
     * mph to km/h, 0.4535924 for lb to kg, 25.4 for in to mm and 0.3048 for ft to m.
     */
    public final boolean metric;
    public t0.a_2 barChart;
    public t0.d_2 lineChart;

    public final Context getContext() {
        return this.context;
    }

    public View getView() {
        return this.rootView;
    }

    public final void plotSpeedometerError() {
        // Indicated speed is swept from half to twice the entered value in steps of 1. For
        // example, 60 gives 30 to 120, which is 91 points.
        double d = LoanCalculator.getValue(CalcInput.SPEEDOERRORSPEED) * 0.5d;
        double end = 2.0d * LoanCalculator.getValue(CalcInput.SPEEDOERRORSPEED);
        while (d <= end) {
            double x = d * (this.metric ? 1.609344d : 1.0d);
            double minutes = LoanCalculator.getValue(CalcInput.SPEEDOERRORMINUTES);
            // Elapsed time in hours, so actual speed is distance over time and is the same on
            // every pass. Distance 1 in 1 min 0 s gives 1/60 h and 60; at indicated 30 the error
            // is then -30 and the percent is -50.
            double hours = (LoanCalculator.getValue(CalcInput.SPEEDOERRORSECONDS) / 60.0d + minutes) / 60.0d;
            double actual = LoanCalculator.getValue(CalcInput.SPEEDOERRORDISTANCE) / hours;
            double error = d - actual;
            double percent = 0.0d;
            // The percent stays 0 when actual speed is zero, so that ratio is never taken with a
            // zero divisor.
            if (actual != 0.0d) {
                percent = (error / actual) * 100.0d;
            }
            // The error is converted with the same factor as x, while the percent has no unit and
            // is plotted unchanged.
            addEntry(0, x, error * (this.metric ? 1.609344d : 1.0d));
            addEntry(1, x, percent);
            d += 1.0d;
        }
        addLineDataSet("Error " + (this.metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Error (%)");
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
    }

    public final void plotActualSpeedError() {
        // Total time in seconds; the sweep runs from half to twice that time in 1-second steps, so
        // 1 min 0 s sweeps 30 to 120 s.
        double value = LoanCalculator.getValue(CalcInput.SPEEDOERRORMINUTES) * 60.0f;
        double value2 = LoanCalculator.getValue(CalcInput.SPEEDOERRORSECONDS) + value;
        double d = 0.5d * value2;
        while (d <= value2 * 2.0d) {
            // Distance divided by the time in hours: distance 1 at 60 s gives 1 / (60/3600) = 60.
            // The error is the entered speed minus this value.
            double value3 = LoanCalculator.getValue(CalcInput.SPEEDOERRORDISTANCE) / (d / 3600.0d);
            double value4 = LoanCalculator.getValue(CalcInput.SPEEDOERRORSPEED) - value3;
            double d2 = 0.0d;
            if (value3 != 0.0d) {
                d2 = (value4 / value3) * 100.0d;
            }
            addEntry(0, d, value3 * (this.metric ? 1.609344d : 1.0d));
            addEntry(1, d, value4 * (this.metric ? 1.609344d : 1.0d));
            addEntry(2, d, d2);
            d += 1.0d;
        }
        addLineDataSet("Actual speed " + (this.metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Error " + (this.metric ? "(km/h)" : "(mph)"));
        addLineDataSet("Error (%)");
        this.titleView.setText("Time (seconds)");
    }

    public final void plotDensityAltitude() {
        double d;
        // Reference temperature is 59 minus 0.0054 per unit of altitude, where a metric altitude
        // is first divided by 0.3048 to give feet. At altitude 0 the reference is 59.
        double value = 59.0d - ((LoanCalculator.getValue(CalcInput.ALTITUDE) * 0.0054d) / (this.metric ? 0.3048d : 1.0d));
        double d2 = 0.0d;
        while (d2 <= 120.0d) {
            // Temperature runs from 0 to 120 in steps of 10 (13 points), and each degree away from
            // the reference moves the result by 66. At altitude 0, a temperature of 69 gives 660.
            double value2 = ((d2 - value) * 66.0d) + LoanCalculator.getValue(CalcInput.ALTITUDE);
            if (this.metric) {
                // For metric, only x passes through AppUtils.convertUnit; the y value is plotted
                // as computed.
                d = AppUtils.convertUnit(d2, 510.0d, true);
            } else {
                d = d2;
            }
            addEntry(0, d, value2);
            d2 += 10.0d;
        }
        addLineDataSet("Density altitude " + (this.metric ? "(meters)" : "(feet)"));
        this.titleView.setText("Temperature " + (this.metric ? "(°C)" : "(°F)"));
    }

    public final void plotGearRatios() {
        double topSpeed = this.model.topSpeed();
        // The divisor is 335 when TRANSTYPE is 1 and 340 for any other value.
        double d2 = LoanCalculator.getIntValue(CalcInput.TRANSTYPE) == 1 ? 335.0d : 340.0d;
        double d3 = 20.0d;
        // Speed runs from 20 up to the model's top speed in steps of 1, so a top speed below 20
        // adds no points.
        while (d3 <= topSpeed) {
            double d = d3 * (this.metric ? 1.609344d : 1.0d);
            double value = LoanCalculator.getValue(CalcInput.RPM);
            // Overall ratio at each speed: a tire of 26 at 3000 rpm, 60 mph and divisor 340 gives
            // 78000 / 20400 ≈ 3.82. The next two lines divide this by the GEARRATIO and DIFFRATIO
            // inputs.
            double d4 = (LoanCalculator.getValue(CalcInput.TIREDIAMETER) * value) / (d3 * d2);
            double differential = d4 / LoanCalculator.getValue(CalcInput.GEARRATIO);
            double transmission = d4 / LoanCalculator.getValue(CalcInput.DIFFRATIO);
            addEntry(0, d, d4);
            addEntry(1, d, differential);
            addEntry(2, d, transmission);
            d3 += 1.0d;
        }
        addLineDataSet("Overall gear ratio");
        addLineDataSet("Differential gear ratio");
        addLineDataSet("Transmission gear ratio");
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
    }

    public final void plotBoilingPointPressure() {
        double d = 0.0d;
        // Pressure takes only the values 0, 20 and 40, so the line has three points.
        while (d <= 40.0d) {
            double value = LoanCalculator.getValue(CalcInput.COOLANT);
            // The boiling point rises by 1.85 per unit of pressure plus a cubic coolant term, with
            // a floor of 212. Coolant 50 at pressure 20 gives 37 + 18.75 + 212 = 267.75.
            double max = Math.max((1.85d * d) + ((value * value * value * 0.00015d) + 212.0d), 212.0d);
            // For metric, 0.0689476 converts psi to bar on the x axis.
            double x = d * (this.metric ? 0.0689476d : 1.0d);
            if (this.metric) {
                max = AppUtils.convertUnit(max, 510.0d, true);
            }
            addEntry(0, x, max);
            d += 20.0d;
        }
        addLineDataSet("Boiling point " + (this.metric ? "(°C)" : "(°F)"));
        this.titleView.setText(this.metric ? "Pressure (bar)" : "Pressure (psi)");
    }

    public final void plotGearRatioBars() {
        // Reads Vehicles.current rather than this.model. getRatios must return at least as many
        // values as gears holds.
        VehicleTable vehicle = Vehicles.current;
        double[] gearRatios = vehicle.getRatios();
        int size = ((ArrayList) vehicle.gears).size();
        for (int i = 0; i < size; i++) {
            // Bars are placed at x = 1, 2, … so the first gear sits at 1.
            addBarEntry(0, i + 1.0d, gearRatios[i]);
        }
        addBarDataSet("Gear ratio");
        t0.a_2 barChartView = this.barChart;
        barChartView.getXAxis().a = false;
        barChartView.getAxisLeft().f(0.0f);
    }

    public final void plotSpeedPerRpm() {
        double d = 0.0d;
        while (d <= LoanCalculator.getValue(CalcInput.MAXRPM)) {
            double value = LoanCalculator.getValue(CalcInput.GEARRATIO);
            double value2 = LoanCalculator.getValue(CalcInput.TRANSFERRATIO) * value;
            // The overall ratio is gear times transfer times differential, clamped to at least 1
            // so the divisor is never zero. A tire of 26 at 6000 rpm with ratio 3.5 gives 156000 /
            // 1176 ≈ 132.7.
            double max = Math.max(LoanCalculator.getValue(CalcInput.DIFFRATIO) * value2, 1.0d);
            double speed = (LoanCalculator.getValue(CalcInput.TIREDIAMETER) * d) / (max * 336.0d);
            addEntry(0, d / 1000.0d, speed * (this.metric ? 1.609344d : 1.0d));
            // The line is straight, so only zero and the maximum engine speed are plotted
            d += LoanCalculator.getValue(CalcInput.MAXRPM);
        }
        addLineDataSet("Speed " + (this.metric ? "(km/h)" : "(mph)"));
        this.titleView.setText("Engine speed (rpm X 1000)");
    }

    public final void plotCoolantMix() {
        String unit = this.metric ? "(°C)" : "(°F)";
        // Coolant percent runs from 0 to 100 in steps of 1, giving 101 boiling points; freezing
        // points are added only up to 60 percent.
        for (float f = 0.0f; f <= 100.0d; f += 1.0f) {
            double d = f;
            float f2 = f * f;
            // Freezing point falls quadratically from 32 and is capped at 32. At 50 percent it is
            // 32 - (19.25 + 50.05) = -37.3.
            double min = Math.min(32.0d - ((f2 * 0.0077d) + (1.001d * d)), 32.0d);
            // Passes the CAPPRESSURE input, 1.85 and the same cubic coolant term as
            // plotBoilingPointPressure to Interpolator.multiplyAdd, then floors the result at 212.
            double max = Math.max(Interpolator.multiplyAdd(CalcInput.CAPPRESSURE, 1.85d, f2 * f * 0.00015d + 212.0d), 212.0d);
            if (this.metric) {
                max = AppUtils.convertUnit(max, 510.0d, true);
            }
            addEntry(0, d, max);
            if (f <= 60.0f) {
                addEntry(1, d, this.metric ? AppUtils.convertUnit(min, 510.0d, true) : min);
            }
        }
        addLineDataSet("Boiling point " + unit);
        addLineDataSet("Freezing point " + unit);
        this.titleView.setText("Coolant (%)");
    }

    public final void plotGearRatioDifference() {
        VehicleTable vehicle = Vehicles.current;
        double[] gearRatios = vehicle.getRatios();
        int size = ((ArrayList) vehicle.gears).size();
        // Each bar compares one gear with the next, so a single gear is rejected. With zero gears
        // this check passes and the loop adds no bars.
        if (size == 1) {
            this.errorMessage = this.context.getString(R.string.error_4_gears_needed);
            return;
        }
        int i = size - 1;
        for (int i2 = 0; i2 < i; i2++) {
            double d2 = gearRatios[i2];
            // Percent drop from a gear to the next, placed at that gear's number: ratios 3.0 and
            // 2.0 give 33.3 at x = 1. n gears therefore give n - 1 bars.
            addBarEntry(0, i2 + 1.0d, ((d2 - gearRatios[i2 + 1]) / d2) * 100.0d);
        }
        addBarDataSet("Gear ratio difference (percent)");
        t0.a_2 barChartView = this.barChart;
        barChartView.getXAxis().a = false;
        barChartView.getAxisLeft().f(0.0f);
    }

    public final void plotRpmPerGear() {
        double d2 = this.metric ? 1.609344d : 1.0d;
        double value = LoanCalculator.getValue(CalcInput.IDLERPM);
        double value2 = LoanCalculator.getValue(CalcInput.MAXRPM);
        double value3 = LoanCalculator.getValue(CalcInput.DIFFRATIO);
        double value4 = LoanCalculator.getValue(CalcInput.TIREDIAMETER);
        VehicleTable vehicle = Vehicles.current;
        double[] gearRatios = vehicle.getRatios();
        int size = ((ArrayList) vehicle.gears).size();
        int i = 0;
        // Each gear is its own series i with two points, at idle and at maximum rpm, because speed
        // is linear in rpm.
        while (i < size) {
            // The overall ratio, clamped to at least 1, is multiplied by 336. Gear 3.0 with
            // differential 3.5 gives 3528, so a tire of 26 at 800 rpm reaches 20800 / 3528 ≈ 5.9.
            double max = Math.max(gearRatios[i] * value3, 1.0d) * 336.0d;
            addEntry(i, ((value4 * value) / max) * d2, value);
            addEntry(i, ((value4 * value2) / max) * d2, value2);
            // i is incremented before labelling, so ordinalSuffix receives 1 for series 0 and the
            // labels stay in series order.
            i++;
            addLineDataSet(AppUtils.ordinalSuffix(i) + " gear");
        }
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
        // Rpm is on the y axis here, so its caption goes in subtitleView.
        this.subtitleView.setText("Engine speed (rpm)");
    }

    public final void plotLateralAcceleration() {
        double topSpeed = this.model.topSpeed();
        // Effective radius is the radius plus the radius times the tangent of the banking angle,
        // converted from degrees to radians. With no banking it equals the radius.
        double value = LoanCalculator.getValue(CalcInput.CORNERRADIUS) + (LoanCalculator.getValue(CalcInput.CORNERRADIUS) * Math.tan(LoanCalculator.getValue(CalcInput.BANKING) * 0.0174532925d));
        double d3 = 0.0d;
        while (d3 <= topSpeed) {
            double d4 = d3 * (this.metric ? 1.609344d : 1.0d);
            // Converts mph to ft/s, then v²/r gives ft/s², and dividing by 32.174 gives g. Radius
            // 100 at 30 mph gives 44 ft/s, 19.36 ft/s² and 0.60 g, plotted as 1936 and about 602.
            double d5 = 1.46666667d * d3;
            double d6 = (d5 * d5) / value;
            double d7 = d6 / 32.17404855643d;
            double value2 = LoanCalculator.getValue(CalcInput.WEIGHT) * d7;
            double value3 = LoanCalculator.getValue(CalcInput.CGHEIGHT);
            // Weight transfer comes from FormulaUtil.ratioTimesConstant and is capped at half the
            // weight.
            double min = Math.min(FormulaUtil.ratioTimesConstant(CalcInput.TRACK, value3, value2), LoanCalculator.getValue(CalcInput.WEIGHT) / 2.0d);
            addEntry(0, d4, d6 * 100.0d * (this.metric ? 0.3048d : 1.0d));
            addEntry(1, d4, d7 * 1000.0d);
            addEntry(2, d4, value2 * (this.metric ? 0.4535924d : 1.0d));
            addEntry(3, d4, min * (this.metric ? 0.4535924d : 1.0d));
            // Stop once the inner wheels are fully unloaded
            if (min == LoanCalculator.getValue(CalcInput.WEIGHT) / 2.0d) {
                // The capped point has already been added, so every series ends at the speed where
                // the cap is reached.
                break;
            }
            d3 += 1.0d;
        }
        addLineDataSet("Lateral acceleration " + (this.metric ? "(m/sec² X 100)" : "(ft/sec² X 100)"));
        addLineDataSet("Lateral acceleration (g X 1000)");
        addLineDataSet("Lateral force " + (this.metric ? "(kg)" : "(lb)"));
        addLineDataSet("Weight transfer " + (this.metric ? "(kg)" : "(lb)"));
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
    }

    public final void plotSteeringAngles() {
        Context ctx = this.context;
        // A new geometry is built from the current inputs on every call; when it is invalid an
        // error string is stored and nothing is plotted.
        SteeringGeometry geometry = new SteeringGeometry(ctx);
        if (!geometry.valid) {
            this.errorMessage = ctx.getString(2131886241);
            return;
        }
        // Points go straight into series 0 to 3 of lineEntries, and the labels below follow that
        // order.
        ArrayList entries = this.lineEntries;
        // Rack travel sweeps from minus to plus half the total in steps of 0.1f. A total of 4
        // gives about 41 points, and float accumulation can leave the last step just short of +2.
        double half = LoanCalculator.getValue(CalcInput.RACKTOTALTRAVEL) * 0.5d;
        float f = -(float) half;
        while (f <= half) {
            geometry.rackTravel = f;
            geometry.calculate();
            ((ArrayList) entries.get(0)).add(new v0.g_2(f, (float) geometry.leftTireAngle));
            ((ArrayList) entries.get(1)).add(new v0.g_2(f, (float) geometry.rightTireAngle));
            ((ArrayList) entries.get(2)).add(new v0.g_2(f, (float) (geometry.toeIn * 10.0d * (geometry.metric ? 25.4d : 1.0d))));
            ((ArrayList) entries.get(3)).add(new v0.g_2(f, (float) (geometry.toeInDegrees * 10.0d)));
            f += 0.1f;
        }
        addLineDataSet("Left tire angle (degrees)");
        addLineDataSet("Right tire angle (degrees)");
        addLineDataSet("Toe-in " + (this.metric ? "(mm)" : "(in X 10)"));
        addLineDataSet("Toe-in (degrees X 10)");
        this.titleView.setText(this.metric ? "Rack travel (mm)" : "Rack travel (in)");
    }

    public final void plotWeightTransfer() {
        // CG position as a fraction of wheelbase, used to interpolate the roll-centre height under
        // the CG: front 2, rear 6 and fraction 0.4 give 3.6.
        double value = LoanCalculator.getValue(CalcInput.CGPOSITION) / LoanCalculator.getValue(CalcInput.WHEELBASE);
        double value2 = LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTREAR);
        double value3 = ((value2 - LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT)) * value) + LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT);
        // value4 is the CG height above that roll centre; value6 is front plus rear roll
        // stiffness.
        double value4 = LoanCalculator.getValue(CalcInput.CGHEIGHT) - value3;
        double value5 = LoanCalculator.getValue(CalcInput.ROLLSTIFFNESSFRONT);
        double value6 = LoanCalculator.getValue(CalcInput.ROLLSTIFFNESSREAR) + value5;
        double value7 = LoanCalculator.getValue(CalcInput.WHEELBASE) - LoanCalculator.getValue(CalcInput.CGPOSITION);
        // Lateral g runs from 0 to 2 in steps of 0.5, giving five points. Every transfer is
        // multiplied by g, so the first point is 0.
        for (double d = 0.0d; d <= 2.0d; d += 0.5d) {
            double value9 = LoanCalculator.getValue(CalcInput.WEIGHT) / LoanCalculator.getValue(CalcInput.TRACKFRONT);
            double lookupCurve = Interpolator.lookupCurve(CalcInput.ROLLSTIFFNESSFRONT, value4, value6);
            double frontShare = value7 / LoanCalculator.getValue(CalcInput.WHEELBASE);
            // The front share is the CG-to-rear distance over the wheelbase; weight per unit of
            // front track is scaled by the roll-centre term plus the lookupCurve term and by g.
            double front = ((LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTFRONT) * frontShare) + lookupCurve) * value9 * d;
            double value10 = LoanCalculator.getValue(CalcInput.WEIGHT) / LoanCalculator.getValue(CalcInput.TRACKREAR);
            double lookupCurve2 = Interpolator.lookupCurve(CalcInput.ROLLSTIFFNESSREAR, value4, value6);
            double rearShare = LoanCalculator.getValue(CalcInput.CGPOSITION) / LoanCalculator.getValue(CalcInput.WHEELBASE);
            // The rear side uses the CG-to-front fraction and the rear track in the same way, and
            // the total is their sum.
            double rear = ((LoanCalculator.getValue(CalcInput.ROLLCENTERHEIGHTREAR) * rearShare) + lookupCurve2) * value10 * d;
            double total = front + rear;
            addEntry(0, d, front * (this.metric ? 0.4535924d : 1.0d));
            addEntry(1, d, rear * (this.metric ? 0.4535924d : 1.0d));
            addEntry(2, d, total * (this.metric ? 0.4535924d : 1.0d));
        }
        addLineDataSet("Front weight transfer " + (this.metric ? "(kg)" : "(lb)"));
        addLineDataSet("Rear weight transfer " + (this.metric ? "(kg)" : "(lb)"));
        addLineDataSet("Total weight transfer " + (this.metric ? "(kg)" : "(lb)"));
        this.titleView.setText("Lateral acceleration (g)");
    }

    public final void plotAckermann() {
        Context ctx = this.context;
        SteeringGeometry geometry = new SteeringGeometry(ctx);
        if (!geometry.valid) {
            this.errorMessage = ctx.getString(2131886241);
            return;
        }
        // Series 0 to 4 are filled directly. geometry.metric, not this.metric, decides the 25.4
        // factor, while the labels below follow this.metric.
        ArrayList entries = this.lineEntries;
        double half = LoanCalculator.getValue(CalcInput.RACKTOTALTRAVEL) * 0.5d;
        float f = -(float) half;
        while (f <= half) {
            geometry.rackTravel = f;
            geometry.calculate();
            ((ArrayList) entries.get(0)).add(new v0.g_2(f, (float) geometry.ackermannPercent));
            boolean geometryMetric = geometry.metric;
            ((ArrayList) entries.get(1)).add(new v0.g_2(f, (float) (geometry.ackermannX * 100.0d * (geometryMetric ? 25.4d : 1.0d))));
            ((ArrayList) entries.get(2)).add(new v0.g_2(f, (float) (geometry.ackermannY * 100.0d * (geometryMetric ? 25.4d : 1.0d))));
            ((ArrayList) entries.get(3)).add(new v0.g_2(f, (float) (geometry.rotationCenterX * (geometryMetric ? 25.4d : 1.0d))));
            ((ArrayList) entries.get(4)).add(new v0.g_2(f, (float) (geometry.rotationCenterY * (geometryMetric ? 25.4d : 1.0d))));
            f += 0.1f;
        }
        addLineDataSet("Ackermann %");
        addLineDataSet("Ackermann X " + (this.metric ? "(mm X 100)" : "(in X 100)"));
        addLineDataSet("Ackermann Y " + (this.metric ? "(mm X 100)" : "(in X 100)"));
        addLineDataSet("Rotation center X " + (this.metric ? "(mm)" : "(in)"));
        addLineDataSet("Rotation center Y " + (this.metric ? "(mm)" : "(in)"));
        this.titleView.setText(this.metric ? "Rack travel (mm)" : "Rack travel (in)");
        Iterator iterator = this.lineEntries.iterator();
        // largest ends as the greatest absolute y over every series; points of -30000 and 12000
        // give 30000.
        float largest = 0.0f;
        while (iterator.hasNext()) {
            for (v0.g_2 entry : (ArrayList<v0.g_2>) iterator.next()) {
                if (entry.a() < -largest) {
                    largest = -entry.a();
                }
                if (entry.a() > largest) {
                    largest = entry.a();
                }
            }
        }
        // Very large values get a vertical zoom so the chart stays readable
        if (largest > 20000.0f) {
            // The zoom factor is how far largest exceeds 20000, with the other factor left at 1;
            // 50000 gives 2.5.
            float scaleY = largest / 20000.0f;
            t0.d_2 chart = this.lineChart;
            E0.g_2 transformer = chart.f0;
            A0.b job = (A0.b) A0.b.j.b();
            job.f = 1.0f;
            job.g = scaleY;
            E0.i_2 viewPort = chart.x;
            job.c = viewPort;
            job.d = transformer;
            job.h = 1;
            job.e = chart;
            if (viewPort.d > 0.0f && viewPort.c > 0.0f) {
                chart.post(job);
            } else {
                chart.G.add(job);
            }
        }
    }

    public final void plotCompressionRatio() {
        double deck = LoanCalculator.getValue(CalcInput.DECKHEIGHT);
        // Deck volume comes from FormulaUtil.valueProduct on bore and deck height; 0.7854 is π/4
        // for areas from diameters.
        double value = FormulaUtil.valueProduct(CalcInput.BORE, LoanCalculator.getValue(CalcInput.BORE) * deck, 0.7854d);
        // Gasket volume is thickness times gasket bore squared times π/4. Added to deck and head
        // volume, it gives the clearance volume without dish or dome.
        double value2 = LoanCalculator.getValue(CalcInput.HEADGASKET) * LoanCalculator.getValue(CalcInput.HEADGASKETBORE) * LoanCalculator.getValue(CalcInput.HEADGASKETBORE) * 0.7854d;
        double value3 = value2 + value + LoanCalculator.getValue(CalcInput.HEADVOLUME);
        // Dish or dome volume sweeps from -0.6 times the clearance up to 5 in steps of 0.1, so the
        // lowest point still keeps 40 percent of a positive clearance.
        for (double d2 = value3 * (-0.6d); d2 <= 5.0d; d2 += 0.1d) {
            double d3 = d2 * (this.metric ? 16.387064d : 1.0d);
            double max = Math.max(value3 + d2, 1.0d);
            double boreSquared = LoanCalculator.getValue(CalcInput.BORE) * LoanCalculator.getValue(CalcInput.BORE);
            // Compression ratio is (swept + clearance) / clearance: bore 4 and stroke 3.48 sweep
            // about 43.7, and a clearance of 5 gives 48.7 / 5 ≈ 9.75.
            addEntry(0, d3, ((LoanCalculator.getValue(CalcInput.STROKE) * boreSquared * 0.7854d) + max) / max);
        }
        addLineDataSet("Compression ratio");
        this.titleView.setText("Dish / dome volume " + (this.metric ? "(cc)" : "(ci)"));
    }

    public final void plotBrakePower() {
        VehicleTable vehicle = this.model;
        double topSpeed = vehicle.topSpeed();
        double d = 20.0d;
        while (true) {
            // Speed runs from 20 to the lower of top speed and 120 in steps of 1.
            double min = Math.min(topSpeed, 120.0d);
            if (d > min) {
                break;
            }
            double d3 = d * (this.metric ? 1.609344d : 1.0d);
            double aeroDragForce = vehicle.aeroDragForce(d);
            double gradeHorsepower = vehicle.gradeHorsepower(d);
            // Road load is the model's rolling loss plus its aero and grade terms, floored at zero
            // on the next line.
            double rollingLoss = vehicle.rollingLoss(d) + aeroDragForce + gradeHorsepower;
            double d4 = 0.0d;
            double max = Math.max(rollingLoss, 0.0d);
            // Altitude raises the load by altitude / 100000 of itself, so 5000 adds 5 percent.
            double max2 = Math.max((LoanCalculator.getValue(CalcInput.ALTITUDE) / 100000.0d) * max + max, 0.0d);
            // The drivetrain and parasitic ratios each add their fraction of that load to give
            // brake power.
            double drivetrainLossRatio = max2 + (vehicle.drivetrainLossRatio() * max2) + (vehicle.parasiticRatio() * max2);
            double fuelFlow = Interpolator.lookupCurve(CalcInput.BSFC, drivetrainLossRatio, 6.2601d);
            // Fuel economy is speed over the lookupCurve result and stays 0 unless that result is
            // positive.
            if (fuelFlow > 0.0d) {
                d4 = d / fuelFlow;
            }
            // 0.7456999 converts hp to kW; fuel economy goes through AppUtils.convertUnit instead.
            addEntry(0, d3, drivetrainLossRatio * (this.metric ? 0.7456999d : 1.0d));
            addEntry(1, d3, this.metric ? AppUtils.convertUnit(d4, 235.214583d, true) : d4);
            d += 1.0d;
        }
        addLineDataSet("Brake power requirement " + (this.metric ? "(kw)" : "(hp)"));
        addLineDataSet("Fuel consumption " + (this.metric ? "(l/1000km)" : "(mi/gal)"));
        this.titleView.setText("Speed " + (this.metric ? "(km/h)" : "(mph)"));
    }

    /**
     * Sets up only the caption and x axis, passing 720 for camshaft and 360 otherwise; it adds no
     * series.
     */
    public final void setupValveTimingAxis(boolean camshaft) {
        this.titleView.setText(camshaft ? "Camshaft position" : "Crankshaft position");
        t0.c_2 chart = this.lineChart;
        chart.getXAxis().e(camshaft ? 720.0f : 360.0f);
        chart.getXAxis().f = new AxisLabelFormatter();
    }

    public final void plotGasketThickness() {
        double deck = LoanCalculator.getValue(CalcInput.DECKHEIGHT);
        double value = FormulaUtil.valueProduct(CalcInput.BORE, LoanCalculator.getValue(CalcInput.BORE) * deck, 0.7854d);
        double d2 = 0.0d;
        // Gasket thickness runs from 0 to 0.5 in steps of 0.01, about 51 points, and x is
        // multiplied by 25.4 for metric.
        while (d2 <= 0.5d) {
            double d3 = LoanCalculator.getValue(CalcInput.HEADGASKETBORE) * d2;
            // Gasket volume grows linearly with thickness: gasket bore 4 at 0.04 gives 4 × 0.16 ×
            // 0.7854 ≈ 0.50, added to deck volume.
            double value2 = LoanCalculator.getValue(CalcInput.HEADGASKETBORE) * d3 * 0.7854d + value;
            double headVolume = LoanCalculator.getValue(CalcInput.HEADVOLUME);
            double max = Math.max(LoanCalculator.getValue(CalcInput.DISHVOLUME) + headVolume + value2, 1.0d);
            double boreSquared = LoanCalculator.getValue(CalcInput.BORE) * LoanCalculator.getValue(CalcInput.BORE);
            // Same ratio as plotCompressionRatio, with the dish input held fixed while thickness
            // varies.
            double ratio = ((LoanCalculator.getValue(CalcInput.STROKE) * boreSquared * 0.7854d) + max) / max;
            addEntry(0, (this.metric ? 25.4d : 1.0d) * d2, ratio);
            d2 += 0.01d;
        }
        addLineDataSet("Compression ratio");
        this.titleView.setText("Gasket thickness " + (this.metric ? "(mm)" : "(in)"));
    }
}
