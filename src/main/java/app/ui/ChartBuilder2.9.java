/*
 * Builds the point series for one chart at a time from the parameter values held in ParamStore,
 * the vehicle in Garage and the suspension or steering models. Each update method checks its
 * inputs first. On bad input it sets errorMessage and returns early; otherwise it fills numbered
 * series through addEntry/addBarEntry or straight into lineEntries, and then registers the series
 * with addLineDataSet/addBarDataSet. The nightMode flag selects the metric output: it scales the
 * values and picks the unit text in the labels. The methods share the entry lists, so each call
 * assumes the series it fills start empty and exist in the right number.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import app.chart.BarChartView;
import app.params.ParamStore;
import app.plot.ChartPoint;
import app.units.Measure;

import java.util.ArrayList;

public class ChartBuilder2 {

    // Fields
    public final GraphId settings;
    public final VehicleModel model;
    public final boolean nightMode;
    public final Context context;
    public final Measure unitConverter;
    /**
     * Holds one list of points per numbered series. Several methods index into it directly, so it
     * must already hold as many lists as they use, up to four.
     */
    public ArrayList<ArrayList<ChartPoint>> barDataSets;
    public ArrayList<ArrayList<ChartPoint>> lineEntries;

    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * Set only on failed input checks. The caller must read it, because the methods return without
     * adding data sets.
     */
    public String errorMessage;

    public ArrayList<Object> barEntries;
    public final ArrayList<String> labels;

    public BarChartView barChart;
    public final int chartType2;

    public final void updateClutchForceChart() {

        // Check exception
        if (ParamStore.getValue(Param.CLUTCHSCID) >= ParamStore.getValue(Param.CLUTCHSCOD)) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        // Master cylinder force = K x pedal force
        var k = ParamStore.getValue(Param.CLUTCHPEDALLENGTH2) / ParamStore.getValue(Param.CLUTCHPEDALLENGTH1);
        // Slave cylinder force = A x master cylinder force
        double A = unitConverter.circleArea(ParamStore.getValue(Param.CLUTCHMCDIAM)) /
                (unitConverter.circleArea(ParamStore.getValue(Param.CLUTCHSCOD)) -
                        unitConverter.circleArea(ParamStore.getValue(Param.CLUTCHSCID)));

        var lb_to_kilo = nightMode ? 0.4535924 : 1.0;

        // Not less than 0 lb, not greater than 500 lb
        int maxForce = 500;
        // The step equals the maximum, so only force 0 and 500 are plotted; the relation is
        // linear, so two points define each line. In metric mode x becomes 500 × 0.4535924 ≈ 226.8
        // kg.
        for (double force = 0; force <= maxForce; force += maxForce) {
            double x = force * lb_to_kilo;
            double y0 = force * k;
            double y1 = y0 * A;
            // Bearing force = forkRatio x slave cylinder force
            double y2 = ParamStore.getValue(Param.CLUTCHFORKRATIO) * y1;
            addEntry(0, x, y0 * lb_to_kilo);
            addEntry(1, x, y1 * lb_to_kilo);
            addEntry(2, x, y2 * lb_to_kilo);
        }

        var x = nightMode ? "(kg)" : "(lb)";
        addLineDataSet("Master cylinder force " + x);
        addLineDataSet("Slave cylinder force " + x);
        addLineDataSet("Bearing force " + x);
        titleView.setText("Pedal force " + x);
    }

    public final void updateRakeChart() {
        var data = new SteeringGeometry(context);
        int range = 10;
        // Sweeps the rake angle over 21 whole degrees. An invalid geometry at any angle aborts the
        // chart, but points already added stay in the series.
        for (int i = -range; i <= range; i++) {
            data.rakeAngle = i;
            if (!data.isValid()) {
                errorMessage = context.getString(R.string.bad_cylinder);
                return;
            }
            data.calculate();
            // 25.4 converts the instant center from inches to millimetres.
            addEntry(0, i, data.instantCenterX * (nightMode ? 25.4 : 1.0));
            addEntry(1, i, data.instantCenterY * (nightMode ? 25.4 : 1.0));
        }

        var x = nightMode ? "(mm)" : "(in)";
        addLineDataSet("Instant center X " + x);
        addLineDataSet("Instant center Y " + x);
        titleView.setText("Rake angle");
    }

    public final void updateSpeedChart() {
        final double maxEngineRpm = ParamStore.getValue(Param.MAXRPM);
        final double[] gearRatios = Garage.vehicle.getRatios();
        double tireDiameter = ParamStore.getValue(Param.TIREDIAMETER);
        double diffRatio = ParamStore.getValue(Param.DIFFRATIO);

        // Folds the final drive ratio and the metric factor into one divisor, which is shared by
        // every velocity below.
        double speedFactor = diffRatio * 336.0 * (nightMode ? 1.609344 : 1.0);
        var gears = Garage.vehicle.items.size();
        var StrUpShift = new StringBuilder("1");
        var StrDownShift = new StringBuilder("2");

        // Fewer than three gears leaves no gear-to-gear+2 shift to plot.
        if (gears < 3) {
            errorMessage = context.getString(R.string.tire_diameter);
            return;
        }

        // Both series start at the origin, so each line rises from standstill.
        addEntry(0, 0, 0);
        addEntry(1, 0, 0);

        // Shifts skip one gear, so each series covers every other gear
        for (int i = 0; i < gears - 2; i += 2) {

            double shiftRpm = model.efficiencyShiftRpm(i, i + 2);
            double velocity = tireDiameter * shiftRpm / (gearRatios[i] * speedFactor);
            // The engine speed drops by the ratio of the two gears. Ratios 3.0 and 1.5 with a
            // shift at 6000 rpm give 3000 rpm.
            double rpmAfterShift = gearRatios[i + 2] / gearRatios[i] * shiftRpm;

            addEntry(0, velocity, shiftRpm);
            addEntry(0, velocity, rpmAfterShift);
            StrUpShift.append("-").append(i + 3);

            // Series starting from second gear
            if (i < gears - 3) {

                shiftRpm = model.efficiencyShiftRpm(i + 1, i + 3);
                velocity = tireDiameter * shiftRpm / (gearRatios[i + 1] * speedFactor);
                rpmAfterShift = gearRatios[i + 3] / gearRatios[i + 1] * shiftRpm;

                addEntry(1, velocity, shiftRpm);
                addEntry(1, velocity, rpmAfterShift);
                StrDownShift.append("-").append(i + 4);
            }
        }

        // Closes both lines at top speed in the last gear at maximum rpm.
        double velocity = tireDiameter * maxEngineRpm / (speedFactor * gearRatios[Garage.vehicle.items.size() - 1]);
        addEntry(0, velocity, maxEngineRpm);
        addEntry(1, velocity, maxEngineRpm);

        addLineDataSet(StrUpShift.toString());
        // With exactly 3 gears, series 1 got only the origin and the top-speed point, so it is not
        // registered.
        if (gears > 3) {
            addLineDataSet(StrDownShift.toString());
        }

        // Set chart labels
        var x = nightMode ? "(km/h)" : "(mph)";
        titleView.setText("Speed " + x);
        subtitleView.setText("Engine speed (rpm)");
    }

    public final void updateClutchFlowChart() {

        // Check exception
        if (ParamStore.getValue(Param.CLUTCHSCID) >= ParamStore.getValue(Param.CLUTCHSCOD)) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        // Pedal stroke range: twice the master cylinder stroke
        double maxPedalStroke = ParamStore.getValue(Param.CLUTCHMCSTROKE) * 2;
        double area = unitConverter.circleArea(ParamStore.getValue(Param.CLUTCHMCDIAM));
        // The same bore-to-annulus ratio as A in the clutch force chart. It turns master travel
        // into slave travel.
        double k = area /
                (unitConverter.circleArea(ParamStore.getValue(Param.CLUTCHSCOD)) -
                        unitConverter.circleArea(ParamStore.getValue(Param.CLUTCHSCID)));

        double scale = nightMode ? 2.54 : 1.0;
        for (double i = 0; i <= maxPedalStroke; i += maxPedalStroke) {
            double y = i * scale;
            double x1 = ParamStore.getValue(Param.CLUTCHFORKRATIO) * (i * k);
            // The clutch only moves once the bearing gap is taken up, so this stroke is clamped at
            // zero rather than going negative.
            double x2 = Math.max(x1 - ParamStore.getValue(Param.CLUTCHBEARINGGAP), 0);
            // Swept volume is bore area × stroke. 16.387064 converts cubic inches to cubic
            // centimetres.
            addEntry(0, y, area * i * (nightMode ? 16.387064 : 1.0));
            addEntry(1, y, x1 * scale);
            addEntry(2, y, x2 * scale);
        }

        var x = nightMode ? "(cm)" : "(in)";
        var y = nightMode ? "(cc)" : "(ci)";
        addLineDataSet("Flow " + y);
        addLineDataSet("Bearing stroke " + x);
        addLineDataSet("Clutch stroke " + x);
        titleView.setText("Pedal stroke " + x);
    }

    public final void updateTravelChart() {
        var data = new SteeringGeometry(context);
        double step = ParamMath.spanStep(Param.DROOPTRAVEL, ParamStore.getValue(Param.BUMPTRAVEL), 24.0);
        // Plots 25 points from -droop travel upward in equal steps. The first point, at i=1, sits
        // at exactly -droop.
        for (int i = 1; i < 26; i++) {
            double travel = (i - 1) * step - ParamStore.getValue(Param.DROOPTRAVEL);
            data.travel = travel;
            if (!data.isValid()) {
                errorMessage = context.getString(R.string.bad_cylinder);
                return;
            }
            data.calculate();
            addEntry(0, travel, data.instantCenterX * (nightMode ? 25.4 : 1.0));
            addEntry(1, travel, data.instantCenterY * (nightMode ? 25.4 : 1.0));
        }

        var x = nightMode ? "(mm)" : "(in)";
        addLineDataSet("Instant center X " + x);
        addLineDataSet("Instant center Y " + x);
        titleView.setText("Travel");
    }

    public final void updateAntiGeometryChart() {
        var geo = new SuspensionGeometry(context);
        if (!geo.isValid()) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        // Writes straight into the first four line series, so lineEntries must hold at least four
        // lists.
        var data = lineEntries;
        // -3 to +3 degrees

        for (float i = -3.0F; i <= 3.0F; i += 0.25F) {
            geo.tiltAngle = i;
            geo.calculate();
            // The anti percentages take the centre of gravity height above ground, so the ride
            // height at this tilt is added.
            double cg = ParamStore.getValue(Param.CGHEIGHT) + geo.rideHeight;
            data.get(0).add(new ChartPoint(i, (float) geo.lineSegments.antiDive(cg, geo.frontInstantCenterX, geo.frontInstantCenterY)));
            data.get(1).add(new ChartPoint(i, (float) geo.lineSegments.frontAntiLift(cg, geo.frontInstantCenterX, geo.frontInstantCenterY)));
            data.get(2).add(new ChartPoint(i, (float) geo.lineSegments.antiSquat(cg, geo.rearInstantCenterX, geo.rearInstantCenterY)));
            data.get(3).add(new ChartPoint(i, (float) geo.lineSegments.rearAntiLift(cg, geo.rearInstantCenterX, geo.rearInstantCenterY)));
        }

        addLineDataSet("Anti-dive (front)");
        addLineDataSet("Anti-lift (front)");
        addLineDataSet("Anti-squat (rear)");
        addLineDataSet("Anti-lift (rear)");

        titleView.setText("Rake angle (degrees)");
    }

    public final void updateSpringRateChart() {
        // Set parameters
        double coilD = ParamStore.getValue(Param.COILDIAMETER);
        double wireD = ParamStore.getValue(Param.WIREDIAMETER);
        // The spring rate scales with wire diameter to the fourth power and inversely with active
        // coils and coil diameter cubed.
        double wireDPow4 = wireD * wireD * wireD * wireD;

        // Active coils sweep from 1 to 20 in quarter-coil steps, which gives 77 points.
        for (double i = 1; i <= 20; i += 0.25) {
            double y = wireDPow4 * 12000000 / (8 * i * coilD * coilD * coilD) * (nightMode ? 17.857968 : 1.0);
            addEntry(0, i, y);
        }

        addLineDataSet("Spring rate " + (nightMode ? "(kg/m)" : "(lb/in)"));
        titleView.setText("Active coils");
    }

    public final void updateFrontalAreaChart() {
        // Set parameters
        double factor = nightMode ? 0.092903 : 1.0;

        for (int i = 0; i <= 100; i += 50) {
            double windHeight = ParamStore.getValue(Param.FRONTALAREAHEIGHT);
            double windWidth = ParamStore.getValue(Param.FRONTALAREAWIDTH);
            // Dividing by 14400 converts square inches to square feet (144) and the percentage to
            // a fraction (100). A 60 × 72 in area at 50% gives 15 sq ft.
            double y = windWidth * windHeight * i / 14400 * factor;
            addEntry(0, i, y);
        }

        addLineDataSet("Frontal area " + (nightMode ? "(sq m)" : "(sq ft)"));
        titleView.setText("Percentage");
    }

    public final void updateInstantCenterYChart() {
        var x = nightMode ? "(mm)" : "(in)";
        var data = new SuspensionGeometry(context);
        if (!data.isValid()) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        var lineSet = lineEntries;
        // -3 to +3 degrees

        for (float y = -3.0F; y <= 3.0F; y += 0.25F) {
            data.tiltAngle = y;
            data.calculate();

            // The scale here follows the geometry's own metric flag, while the label text follows
            // nightMode.
            double scale = data.metric ? 25.4 : 1.0;
            lineSet.get(0).add(new ChartPoint(y, (float) (data.frontInstantCenterY * scale)));
            lineSet.get(1).add(new ChartPoint(y, (float) (data.rearInstantCenterY * scale)));
        }

        addLineDataSet("Front instant center Y " + x);
        addLineDataSet("Rear instant center Y " + x);
        titleView.setText("Rake angle (degrees)");
    }

    public final void updateCoilDiameterChart() {
        // Set parameters
        double diameter = ParamStore.getValue(Param.COILDIAMETER);
        final double lowerBound = diameter * 0.5;
        final double upperBound = diameter * 2.0;
        final int sets = 50;
        // Fifty equal steps from half to twice the current coil diameter. A 2 in coil gives 1 to 4
        // in with a step of 0.06.
        double step = (upperBound - lowerBound) / sets;
        double wireD = ParamStore.getValue(Param.WIREDIAMETER);
        double wireDPow4 = wireD * wireD * wireD * wireD;

        for (double x = lowerBound; x <= upperBound; x += step) {
            double y = wireDPow4 * 12000000 / (ParamStore.getValue(Param.ACTIVECOILS) * 8 * x * x * x) * (nightMode ? 17.857968 : 1.0);
            addEntry(0, x * (nightMode ? 25.4 : 1.0), y);
        }

        var x = nightMode ? "(mm)" : "(in)";

        addLineDataSet("Spring rate " + (nightMode ? "(kg/m)" : "(lb/in)"));
        titleView.setText("Coil diameter " + x);
    }

    public final void updateRateChart() {
        int count = Garage.gearRatios.items.size();

        // Requires at least three entries and plots one bar fewer than the count.
        if (count < 3) {
            errorMessage = context.getString(R.string.first_gear);
            return;
        }

        for (int i = 0; i < count - 1; i++) {

            FuelRangeEstimate estimate = new FuelRangeEstimate(i, i);

            addBarEntry(0, i, nightMode ? estimate.kmPerLiter : estimate.mpg);
        }

        var x = nightMode ? "(km/l)" : "(mpg)";

        addBarDataSet("Rate " + x);
        // Bars are anchored at zero and the x axis is hidden, since the bar index carries no unit.
        barChart.getAxisLeft().setMinimum(0f);
        barChart.getXAxis().enabled = false;
    }

    public final void updatePitchCenterChart() {
        var hasHidden = nightMode ? "(mm)" : "(in)";
        var data = new SuspensionGeometry(context);
        if (!data.isValid()) {
            errorMessage = context.getString(R.string.bad_cylinder);
            return;
        }

        var lineSet = lineEntries;
        // -3 to +3 degrees

        for (float i = -3.0F; i <= 3.0F; i += 0.25F) {
            data.tiltAngle = i;
            data.calculate();

            double scale = data.metric ? 25.4 : 1.0;
            // X is divided by ten so both pitch center lines share one y axis; the label states
            // this.
            lineSet.get(0).add(new ChartPoint(i, (float) (data.pitchCenterX * 0.1 * scale)));
            lineSet.get(1).add(new ChartPoint(i, (float) (data.pitchCenterY * scale)));
        }

        var i = "Pitch center X / 10 " + hasHidden;
        addLineDataSet(i);
        addLineDataSet("Pitch center Y " + hasHidden);
        titleView.setText("Rake angle (degrees)");
    }
}
