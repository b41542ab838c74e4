/*
 * Builds the data for a set of engine, fuel, suspension and gearing charts from values in
 * ParamStore.engine and SharedState, multiplying by unit conversion factors when the metric flag
 * is set. Each build method fills numbered series through addEntry or addBarEntry, then names
 * those series in index order through addLineDataSet, addBarDataSet, addScatterDataSet or
 * addCircleLineSet, and writes axis text into titleView and subtitleView. When the inputs can't
 * make a chart, a method sets errorMessage and returns before any data set is added, so callers
 * should check errorMessage after a build. The instant-center builder temporarily overwrites eight
 * stored geometry inputs and puts them back when it is done.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;

import curve.TorqueCurve;
import interp.Interpolator;
import app.calc.output.CalcOutputs;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chart state that all build methods share; entry lists and chart references are public
 * mutable fields that each builder fills, while the final fields fix units, context and views for
 * the life of the object.
 */
public class ChartBuilder2 {
    
    /**
     * Indexed by series number; buildInstantCenterChart reads slot 1 as an ArrayList, so each slot
     * holds the points of one series.
     */
    public ArrayList lineEntries;
    public ArrayList barEntries;
    public ArrayList scatterDataSets;
    public ArrayList barDataSets;
    public double scale;
    public int chartType;
    public final VehicleTable model;
    public final CalcOutputs unitConverter;
    /**
     * When true, every builder scales its values by a conversion factor and picks metric labels;
     * when false the factor is 1.
     */
    public final boolean metric;
    public final GraphId settings;
    public final Context context;
    /**
     * Set in place of chart data when the inputs are unusable; the shown builders never clear it.
     */
    public String errorMessage;
    public String title;
    public final int accentColor;
    public final TextView titleView;
    public final TextView subtitleView;
    public ScatterChart scatterChart;
    public LineChart lineChart;
    
    /* lift */
    public final void buildLiftChart() {
        // x is crank angle in degrees, run from 0 to 720 in steps of 2, which gives 361 points per
        // series over two full turns.
        int x = 0;
        // scaler turns inches into millimetres (25.4) in metric mode; scaler1 and scaler2 enlarge
        // velocity by 10 and acceleration by 100 so they share the lift axis, matching the X 10
        // and X 100 legends.
        double
            scaler = (metric ? 25.4 : 1),
            scaler1 = 10.0,
            scaler2 = 100.0;
        
        CamTimingRenderer lift = new CamTimingRenderer(null);
        
        // calc value at each 2-degree increment
        while (x <= 720) {
            addEntry(0, x, scaler * lift.exhaustLift(x));
            addEntry(1, x, scaler * lift.intakeLift(x));
            addEntry(2, x, scaler * (scaler1 * lift.exhaustLiftStep(x)));
            addEntry(3, x, scaler * (scaler1 * lift.intakeLiftStep(x)));
            // Acceleration is a backward difference of the step function over 5 degrees divided by
            // 5; below x = 5 the earlier sample would be a negative angle, so 0 is used. Example:
            // step values 0.30 at 40 and 0.25 at 35 give (0.05 / 5) * 100 = 1.0 before unit
            // scaling.
            addEntry(4, x, scaler * (scaler2 * (x < 5 ? 0 : (lift.exhaustLiftStep(x) - lift.exhaustLiftStep(x - 5)) / 5.0)));
            addEntry(5, x, scaler * (scaler2 * (x < 5 ? 0 : (lift.intakeLiftStep(x) - lift.intakeLiftStep(x - 5)) / 5.0)));
            x += 2;
        }
        
        // load data
        addLineDataSet(metric ? "Exh. lift (mm)" : "Exh. lift (in)");
        addLineDataSet(metric ? "Int. lift (mm)" : "Int. lift (in)");
        addLineDataSet(metric ? "Exh. velocity (mm/deg X 10)" : "Exh. velocity (in/deg X 10)");
        addLineDataSet(metric ? "Int. velocity (mm/deg X 10)" : "Int. velocity (in/deg X 10)");
        addLineDataSet(metric ? "Exh. accel. (mm/deg² X 100)" : "Exh. accel. (in/deg² X 100)");
        addLineDataSet(metric ? "Int. accel. (mm/deg² X 100)" : "Int. accel. (in/deg² X 100)");
        
        configureAxis(true);
    }
    
    /* torque */
    public final void buildTorqueChart() {
        // An empty entry list leaves nothing to plot, so a string resource is stored as the error
        // and no data set is created.
        if (((List) SharedState.motorTwo.entries).size() == 0) {
            errorMessage = context.getString(2131886237);
            return;
        }
        for (int x = 0; x < ((List) SharedState.motorTwo.entries).size(); x++) {
            // x is the stored rpm value, times 1.609344 in metric mode, and y the torque times
            // 0.138255, which turns lb-ft into kg-m; 300 lb-ft becomes about 41.5.
            addEntry(0,
                (metric ? 1.609344 : 1) * SharedState.motorTwo.getRpm(x),
                (metric ? 0.138255 : 1) * SharedState.motorTwo.getTorque(x));
        }
        
        addCircleLineSet("Torque " + (metric ? "(kg-m)" : "(lb-ft)"), 1.5f);
        
        /* set y axis limits */
        YAxis axis = lineChart.getAxisLeft();
        axis.setAxisMinimum(SharedState.motorTwo.roundedMinRpm());
        axis.setAxisMaximum(SharedState.motorTwo.roundedMaxRpm());
        
        titleView.setText(metric ? "Speed (km/h)" : "Speed (mph)");
    }
    
    /* mpg city */
    public final void buildCityMpgChart() {
        // All five inputs are read from the shared store at build time, so the chart reflects
        // whatever values are stored when the method runs.
        double
            start = ParamStore.engine.getValue(CalcInput.FUELVOLUMESTARTING),
            end   = ParamStore.engine.getValue(CalcInput.FUELVOLUMEENDING),
            hwy   = ParamStore.engine.getValue(CalcInput.EVPCTHWY),
            city  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONCITY),
            highway  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONHWY),
            range = 0;
        
        // At least one unit of fuel must have been used; a smaller difference, including an ending
        // volume above the starting one, stops the build with an error.
        if (start - end < 1) {
            errorMessage = "Invalid fuel volumes";
            return;
        }
        
        /* range at half and at double the city consumption, highway share unchanged */
        double
            cityShare = (100 - hwy) / 100,
            halfCity = city / 2,
            highwayPart = highway * (hwy / 100),
            doubleCity = city * 2;
        // Range is the weighted consumption times the fuel used. With hwy 40, city 20, highway 30
        // and 10 units used: halfCity is 10, cityShare 0.6 and highwayPart 12, so range = (6 + 12)
        // * 10 = 180.
        range = (halfCity * cityShare + highwayPart) * (start - end);
        addEntry(0, range * (metric ? 1.609344 : 1), halfCity);
        // The second point uses the doubled city figure: in the same example (0.6 * 40 + 12) * 10
        // = 360, so the line runs from half to double the city value, with x in miles or, times
        // 1.609344, in km.
        addEntry(0, (cityShare * doubleCity + highwayPart) * (start - end) * (metric ? 1.609344 : 1), doubleCity);
        
        titleView.setText(metric ? "Range (km)" : "Range (miles)");
        String legend = metric ? "MPG city" : "MPG city";
        addLineDataSet(legend);
    }
    
    /**
     * Plots cam lift and valve lift over 0 to 720 degrees in 2-degree steps, where valve lift is
     * cam lift times the stored rocker ratio.
     */
    public final void buildCamLiftChart() {
        int x = 0;
        double scaler = (metric ? 25.4 : 1);
        
        CamTimingRenderer lift = new CamTimingRenderer(null);
        
        // calc value at each 2-degree increment
        while (x <= 720) {
            addEntry(0, x, scaler * lift.exhaustLift(x));
            addEntry(1, x, scaler * lift.intakeLift(x));
            // The rocker ratio is read on every iteration; with a ratio of 1.5 and 0.300 in of cam
            // lift the valve series gets 0.450 in, and in metric mode 0.300 in first becomes 7.62
            // mm, giving 11.43 mm.
            addEntry(2, x, ParamStore.engine.getValue(CalcInput.ROCKERRATIO)
                * (scaler * lift.exhaustLift(x)));
            addEntry(3, x, ParamStore.engine.getValue(CalcInput.ROCKERRATIO)
                * (scaler * lift.intakeLift(x)));
            x += 2;
        }
        
        // load data
        addLineDataSet(metric ? "Exhaust cam lift (mm)"
            : "Exhaust cam lift (inches)");
        addLineDataSet(metric ? "Intake cam lift (mm)"
            : "Intake cam lift (inches)");
        addLineDataSet(metric ? "Exhaust valve lift (mm)"
            : "Exhaust valve lift (inches)");
        addLineDataSet(metric ? "Intake valve lift (mm)"
            : "Intake valve lift (inches)");
        
        configureAxis(true);
    }
    
    /* port volume */
    public final void buildPortVolumeChart() {
        // Each volume is cross-section area times length; the port, header and collector volumes
        // are also multiplied by the cylinder count, and 16.387064 turns cubic inches into cc.
        double
            totalExhaustPort = 0,
            totalHeader = 0,
            totalCollector = 0,
            totalExhaust = 0,
            scaler = (metric ? 16.387064 : 1),
            numCylinders = ParamStore.engine.getValue(CalcInput.CYLINDERS),
            areaPort = CalcOutputs.circleArea(ParamStore.engine.getValue(CalcInput.EXHAUSTPORTDIAMETER)),
            areaHeader = CalcOutputs.circleArea(ParamStore.engine.getValue(CalcInput.HEADERDIAMETER)),
            areaCollector = CalcOutputs.circleArea(ParamStore.engine.getValue(CalcInput.COLLECTORDIAMETER)),
            areaExhaust = CalcOutputs.circleArea(ParamStore.engine.getValue(CalcInput.EXHAUSTDIAMETER));
        
        // Example: an area of 2 sq in, a length of 4 in and 8 cylinders give 64 ci, or about
        // 1048.8 cc in metric mode.
        totalExhaustPort = areaPort
            * ParamStore.engine.getValue(CalcInput.EXHAUSTPORTLENGTH)
            * numCylinders * scaler;
        totalHeader = areaHeader
            * ParamStore.engine.getValue(CalcInput.HEADERLENGTH)
            * numCylinders * scaler;
        totalCollector = areaCollector
            * ParamStore.engine.getValue(CalcInput.COLLECTORLENGTH)
            * numCylinders * scaler;
        // The tube volume goes through FormulaUtil.scaleByConstant with the EXHAUSTCOUNT key
        // instead of being multiplied by the cylinder count.
        totalExhaust = FormulaUtil.scaleByConstant(
                    CalcInput.EXHAUSTCOUNT,
                    areaExhaust * ParamStore.engine.getValue(CalcInput.EXHAUSTLENGTH),
                    scaler);
        
        String extension = " " + (metric ? "(cc)" : "(ci)");
        // Each volume goes into its own bar series, index 0 to 3, paired with positions 1 to 4;
        // the four data sets below are named in that same order.
        addBarEntry(0, 1, totalExhaustPort);
        addBarEntry(1, 2, totalHeader);
        addBarEntry(2, 3, totalCollector);
        addBarEntry(3, 4, totalExhaust);
        
        addBarDataSet("Port volume" + extension);
        addBarDataSet("Header volume" + extension);
        addBarDataSet("Collector volume" + extension);
        addBarDataSet("Tube volume" + extension);
    }
    
    /* mpg highway */
    public final void buildHighwayMpgChart() {
        double
            start = ParamStore.engine.getValue(CalcInput.FUELVOLUMESTARTING),
            end   = ParamStore.engine.getValue(CalcInput.FUELVOLUMEENDING),
            hwy   = ParamStore.engine.getValue(CalcInput.EVPCTHWY),
            city  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONCITY),
            highway  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONHWY),
            range = 0;
        
        // Same guard as the city chart: less than one unit of fuel used stops the build with an
        // error.
        if (start - end < 1) {
            errorMessage = "Invalid fuel volumes";
            return;
        }
        
        /* range at half and at double the highway consumption, city share unchanged */
        double
            highwayShare = hwy / 100,
            cityPart = city * ((100 - hwy) / 100),
            halfHighway = highway / 2,
            doubleHighway = highway * 2;
        // With hwy 40, city 20, highway 30 and 10 units used: highwayShare is 0.4, cityPart 12 and
        // halfHighway 15, so range = (6 + 12) * 10 = 180, and the doubled point gives (0.4 * 60 +
        // 12) * 10 = 360.
        range = (halfHighway * highwayShare + cityPart) * (start - end);
        addEntry(0, range * (metric ? 1.609344 : 1), halfHighway);
        addEntry(0, (highwayShare * doubleHighway + cityPart) * (start - end) * (metric ? 1.609344 : 1), doubleHighway);
        
        titleView.setText(metric ? "Range (km)" : "Range (miles)");
        String legend = metric ? "MPG highway" : "MPG highway";
        addLineDataSet(legend);
    }
    
    /* lifted weight effect */
    public final void buildLiftedWeightChart() {
        // x runs from 1 to 300 in steps of 1; in metric mode scaler2 (0.4535924) scales x and
        // scaler1 (2.54) scales y.
        double
            y,
            scaler1 = (metric ? 2.54 : 1),
            scaler2 = (metric ? 0.4535924 : 1),
            x = 1.0;
        
        while (x <= 300.0) {
            // Math.max clamps the interpolated value at 0 so Math.sqrt never gets a negative
            // argument; the result is divided by weight times lift height, so a zero in either
            // input produces infinite or NaN points.
            y = FormulaUtil.scaleByConstant(
                                CalcInput.WHEELBASE,
                                Math.sqrt(Math.max(Interpolator.interpolate(
                                                CalcInput.LIFTHEIGHT,
                                                x,
                                                ParamStore.engine.getValue(CalcInput.WHEELBASE)
                                                * ParamStore.engine.getValue(CalcInput.WHEELBASE)), 0)),
                                x)
                / (ParamStore.engine.getValue(CalcInput.WEIGHT)
                * ParamStore.engine.getValue(CalcInput.LIFTHEIGHT));
            addEntry(0, scaler2 * x, scaler1 * y);
            x += 1.0;
        }
        
        addLineDataSet("Center Y " + (metric ? "(mm)" : "(in)"));
        titleView.setText("Lifted weight " + (metric ? "(kg)" : "(lb)"));
    }
    
    public final void buildAirFlowChart() {
        // In metric mode multiplier1 turns cubic feet into litres (28.316866) and multiplier2
        // turns pounds into grams (453.5924); otherwise multiplier2 is 10, matching the X 10
        // legend.
        double
            multiplier1 = (metric ? 28.316866 : 1),
            multiplier2 = (metric ? 453.5924 : 10);
        
        /* use all available rpm values */
        for (double rpm = 0; rpm <= ParamStore.engine.getValue(CalcInput.MAXRPM); rpm += ParamStore.engine.getValue(CalcInput.MAXRPM)) {
            // Because the step equals MAXRPM, a positive MAXRPM yields points at 0 and at MAXRPM
            // only.
            addEntry(0, rpm,
                multiplier1 * model.fuelFlowRate(ParamStore.engine.getValue(CalcInput.TURBOMAXBOOST), rpm));
            addEntry(1, rpm, multiplier2 * model.powerFromDisplacement(rpm));
        }
        
        // load data
        addLineDataSet(metric ? "Air flow (l/min)" : "Air flow (cf/min)");
        addLineDataSet(metric ? "Fuel flow (g/hr)" : "Fuel flow (lb/hr X 10)");
        
        titleView.setText("Engine speed (rpm)");
    }
    
    /* remaining fuel */
    public final void buildRemainingFuelChart() {
        double
            start = ParamStore.engine.getValue(CalcInput.FUELVOLUMESTARTING),
            hwy   = ParamStore.engine.getValue(CalcInput.EVPCTHWY),
            city  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONCITY),
            highway  = ParamStore.engine.getValue(CalcInput.FUELCONSUMPTIONHWY),
            range = 0;
        
        /* range from combining altered proportion of each type */
        range = (city * ((100 - hwy) / 100) + (highway * (hwy / 100))) * start;
        // The line has two points, a full tank at distance 0 and an empty tank at the full range.
        // With city 20, highway 30, hwy 40 and 15 units, range = (12 + 12) * 15 = 360 miles, which
        // plots as about 579.4 km against 56.8 litres in metric mode.
        addEntry(0, 0, (metric ? 3.7854118 : 1) * start);
        addEntry(0, (metric ? 1.609344 : 1) * range, 0);
        
        titleView.setText("Range " + (metric ? "(km)" : "(miles)"));
        String legend = "Remaining fuel "
            + (metric ? "(liters)" : "(gallons)");
        addLineDataSet(legend);
    }
    
    /* wheelbase */
    public final void buildWheelbaseChart() {
        // x runs from 10 to 300 in steps of 1, giving 291 points per series, and scaler multiplies
        // both axes.
        double
            rear,
            front,
            scaler = (metric ? 2.54 : 1),
            x = 10.0;
        
        // 2.54cm = 1 inch ( 1 inch value if non-metric )
        while (x <= 300.0) {
            // rear comes from FormulaUtil.ratioTimesConstant applied to the stored rear weight and
            // the current x.
            rear = FormulaUtil.ratioTimesConstant(
                CalcInput.WEIGHT,
                ParamStore.engine.getValue(CalcInput.WEIGHTREAR),
                x);
            // Like the lifted-weight chart, the interpolated value is clamped at 0 before
            // Math.sqrt, then multiplied by x and the stored lift weight before
            // FormulaUtil.quotientByConstant is applied.
            front = FormulaUtil.quotientByConstant(
                    CalcInput.WEIGHT,
                    ParamStore.engine.getValue(CalcInput.LIFTHEIGHT),
                    Math.sqrt(Math.max(Interpolator.interpolate(
                                    CalcInput.LIFTHEIGHT,
                                    ParamStore.engine.getValue(CalcInput.LIFTHEIGHT),
                                    x * x), 0)) * x
                            * ParamStore.engine.getValue(CalcInput.LIFTWEIGHT));
            addEntry(0, scaler * x, scaler * rear);
            addEntry(1, scaler * x, scaler * front);
            x += 1.0;
        }
        
        // load data
        addLineDataSet("Center X " + (metric ? "(mm)" : "(in)"));
        addLineDataSet("Center Y " + (metric ? "(mm)" : "(in)"));
        
        titleView.setText("Wheelbase " + (metric ? "(cm)" : "(in)"));
    }
    
    /* instant center */
    public final void buildInstantCenterChart() {
        // Sweeps every combination of stored mounting holes, writes each one into the shared
        // store, and plots slope against intercept for each layout that passes checkLayout.
        SteeringGeometry2 sg = new SteeringGeometry2(context);
        // The eight current coordinates are saved so the selected layout can be recognised during
        // the sweep and restored afterwards.
        double
            original_urx = ParamStore.engine.getValue(CalcInput.SG4LURX),
            original_ufx = ParamStore.engine.getValue(CalcInput.SG4LUFX),
            original_lrx = ParamStore.engine.getValue(CalcInput.SG4LLRX),
            original_lfx = ParamStore.engine.getValue(CalcInput.SG4LLFX),
            original_ury = ParamStore.engine.getValue(CalcInput.SG4LURY),
            original_ufy = ParamStore.engine.getValue(CalcInput.SG4LUFY),
            original_lry = ParamStore.engine.getValue(CalcInput.SG4LLRY),
            original_lfy = ParamStore.engine.getValue(CalcInput.SG4LLFY);
        
        /* run through the grid of values with the available combinations */
        for (int u_rear = SharedState.auxMotor.countType(0) - 1;
                -1 < u_rear; u_rear--) {
            // Every combination of one hole from each of the types 0 to 3 is tried, counting down
            // to index 0; with 3, 2, 4 and 2 holes of each type that is 48 layouts, and if any
            // type has no holes the body never runs.
            for (int u_front = SharedState.auxMotor.countType(1) - 1;
                    -1 < u_front; u_front--) {
                for (int l_rear = SharedState.auxMotor.countType(2) - 1;
                        -1 < l_rear; l_rear--) {
                    for (int l_front = SharedState.auxMotor.countType(3) - 1;
                            -1 < l_front; l_front--) {
                        
                        // A hole's amount goes into the X input and its price into the Y input,
                        // overwriting the shared stored values for each candidate.
                        ParamStore.engine.setValue(CalcInput.SG4LURX, SharedState.auxMotor.getAmountFor(0, u_rear));
                        ParamStore.engine.setValue(CalcInput.SG4LUFX, SharedState.auxMotor.getAmountFor(1, u_front));
                        ParamStore.engine.setValue(CalcInput.SG4LLRX, SharedState.auxMotor.getAmountFor(2, l_rear));
                        ParamStore.engine.setValue(CalcInput.SG4LLFX, SharedState.auxMotor.getAmountFor(3, l_front));
                        
                        ParamStore.engine.setValue(CalcInput.SG4LURY, SharedState.auxMotor.getPriceFor(0, u_rear));
                        ParamStore.engine.setValue(CalcInput.SG4LUFY, SharedState.auxMotor.getPriceFor(1, u_front));
                        ParamStore.engine.setValue(CalcInput.SG4LLRY, SharedState.auxMotor.getPriceFor(2, l_rear));
                        ParamStore.engine.setValue(CalcInput.SG4LLFY, SharedState.auxMotor.getPriceFor(3, l_front));
                        
                        // Layouts rejected by checkLayout add no point; for accepted ones,
                        // updateGeometry is called before slope and intercept are read.
                        if (sg.checkLayout()) {
                            sg.updateGeometry();
                            /* add to chart series */
                            double x = sg.slope;
                            double y = sg.intercept;
                            
                            /* add as current calculated value */
                            if ((original_urx == ParamStore.engine.getValue(CalcInput.SG4LURX))
                                    && (original_ufx == ParamStore.engine.getValue(CalcInput.SG4LUFX))
                                    && (original_lrx == ParamStore.engine.getValue(CalcInput.SG4LLRX))
                                    && (original_lfx == ParamStore.engine.getValue(CalcInput.SG4LLFX))
                                    && (original_ury == ParamStore.engine.getValue(CalcInput.SG4LURY))
                                    && (original_ufy == ParamStore.engine.getValue(CalcInput.SG4LUFY))
                                    && (original_lry == ParamStore.engine.getValue(CalcInput.SG4LLRY))
                                    && (original_lfy == ParamStore.engine.getValue(CalcInput.SG4LLFY))) {
                                // Only a combination whose eight values exactly equal the saved
                                // ones goes to series 0; every other accepted layout goes to
                                // series 1, so series 0 holds several points if duplicate holes
                                // repeat the saved layout.
                                addEntry(0, x, y);
                            } else {
                                // add as other possible value
                                addEntry(1, x, y);
                            }
                            
                        }
                    }
                }
            }
        }
        /* put the original values back */
        ParamStore.engine.setValue(CalcInput.SG4LURX, original_urx);
        // Without these restores the last combination tried, index 0 of each type, would remain in
        // ParamStore.
        ParamStore.engine.setValue(CalcInput.SG4LUFX, original_ufx);
        ParamStore.engine.setValue(CalcInput.SG4LLRX, original_lrx);
        ParamStore.engine.setValue(CalcInput.SG4LLFX, original_lfx);
        ParamStore.engine.setValue(CalcInput.SG4LURY, original_ury);
        ParamStore.engine.setValue(CalcInput.SG4LUFY, original_ufy);
        ParamStore.engine.setValue(CalcInput.SG4LLRY, original_lry);
        ParamStore.engine.setValue(CalcInput.SG4LLFY, original_lfy);
        
        /* build the scatter sets */
        String[] labels = new String[] {
            "Selected instant center",
            "Other instant centers"
        };
        // The selected set is always added, even when empty; the second set is added only if
        // series 1 received points.
        addScatterDataSet(labels[0]);
        if (((ArrayList) lineEntries.get(1)).size() > 0) {
            /* put in second callout */
            addScatterDataSet(labels[1]);
        }
        
        /* complete the axis and labels */
        titleView.setText("Instant center X " + (metric ? "(mm)" : " (in)"));
        subtitleView.setText("Instant center Y " + (metric ? "(mm)" : " (in)"));
        subtitleView.setText("Instant center Y " + (metric ? "(mm)" : " (in)"));
    }
    
    /* engine and transmission torque by speed */
    public final void buildTransmissionTorqueChart() {
        double topSpeed = model.topSpeed();
        // An entry list of exactly one item stops the build with a string resource as the error.
        if (((ArrayList) SharedState.regenMotor.entries).size() == 1) {
            errorMessage = context.getString(2131886361);
            return;
        }
        // speed runs from 5 in steps of 1 up to model.topSpeed; only x is converted to km/h, while
        // rpmAtSpeed and gearForSpeed receive the unconverted speed.
        for (double speed = 5.0; speed <= topSpeed; speed += 1.0) {
            double x = speed * (metric ? 1.609344 : 1);
            double rpm = model.rpmAtSpeed(speed);
            int gear = SharedState.regenMotor.gearForSpeed(speed);
            // stop once the engine leaves its usable speed range
            if (rpm <= 0 || rpm > ParamStore.engine.getValue(CalcInput.MAXRPM)) {
                break;
            }
            addEntry(0, x, rpm);
            // 13.8255 is 0.138255 times 100 and 10 is the imperial scale, matching the X 100 and X
            // 10 legends; 200 lb-ft plots as 2000, or about 2765 in metric mode.
            addEntry(1, x, TorqueCurve.torqueAt(rpm) * (metric ? 13.825499999999998 : 10));
            // rpm is truncated to an int for transmissionTorque, and the result is multiplied by
            // 10 and, in metric mode, by 0.138255.
            addEntry(2, x, VehicleTable.transmissionTorque((int) rpm, gear) * 10.0 * (metric ? 0.138255 : 1));
        }
        
        // load data
        addLineDataSet("Engine speed (rpm)");
        addLineDataSet("Engine torque " + (metric ? "(kg-m X 100)" : "(lb-ft X 10)"));
        addLineDataSet("Transmission torque " + (metric ? "(kg-m X 10)" : "(lb-ft X 10)"));
        
        titleView.setText("Speed " + (metric ? "(km/h)" : "(mph)"));
    }
    
    /* compression */
    public final void buildCompressionChart() {
        // x is the compression ratio from 5 to 15 in steps of 0.1, and chamber volume = cylinder
        // volume / (ratio - 1); 30 ci at a ratio of 10 gives 3.33 ci, about 54.6 cc.
        for (double x = 5.0; x <= 15; x += 0.1) {
            addEntry(0, x, (metric ? 16.387064 : 1)
                    * (ParamStore.engine.getValue(CalcInput.CYLINDERVOLUME) / (x - 1.0)));
        }
        
        // load data
        String legend = "Chamber volume "
            + (metric ? "(cc)" : "(ci)");
        addLineDataSet(legend);
        
        titleView.setText("Compression ratio");
    }
    
    public final void buildMotorHolesChart() {
        // The type of each hole selects its series (0 to 3), with amount as x and price as y, both
        // times 25.4 in metric mode; the four scatter sets below are named in type order.
        for (int hole = 0; hole < ((ArrayList) SharedState.auxMotor.entries).size(); hole++) {
            addEntry(
                    SharedState.auxMotor.getMotorType(hole),
                    SharedState.auxMotor.getAmount(hole) * (metric ? 25.4 : 1),
                    SharedState.auxMotor.getPrice(hole) * (metric ? 25.4 : 1));
        }
        // add 4 possible datasets
        addScatterDataSet("Upper rear holes");
        addScatterDataSet("Upper front holes");
        addScatterDataSet("Lower rear holes");
        addScatterDataSet("Lower front holes");
        
        // The left axis starts at 0 whatever the smallest price is.
        scatterChart.getAxisLeft().setAxisMinimum(0f);
        
        titleView.setText("X distance from axle " + (metric ? "(mm)" : "(in)"));
        subtitleView.setText("Y distance from ground " + (metric ? "(mm)" : "(in)"));
    }
    
    public final void buildGearingChart() {
        double
            valvetrainMax = ParamStore.engine.getValue(CalcInput.MAXRPM),
            ratioRatio = 0,
            tireDiameter = ParamStore.engine.getValue(CalcInput.TIREDIAMETER),
            // speed factor from rpm, tire diameter and axle ratio
            finalInMiles = ParamStore.engine.getValue(CalcInput.DIFFRATIO) * 336.0,
            finalDrive = (metric ? finalInMiles * 1.609344 : finalInMiles),
            maxSpeed = model.topSpeed();
        
        /* separate the ratios */
        double[] ratioList = SharedState.regenMotor.getRatios();
        int[] extraRpm = SharedState.regenMotor.getRpms();
        
        /* start with 0 for all */
        addEntry(0, 0, 0);
        addEntry(1, 0, 0);
        addEntry(2, 0, 0);
        addEntry(3, 0, 0);
        addEntry(4, 0, 0);
        
        // The loop stops at the smallest of entry count, ratio count and rpm count, each minus 1,
        // so ratioList[cg + 1] stays in range; 5 entries, 5 ratios and 5 rpms give cg = 0 to 3.
        for (int cg = 0;
                (cg < ((ArrayList) SharedState.regenMotor.entries).size() - 1)
                        && (cg < (ratioList.length - 1))
                        && (cg < (extraRpm.length - 1));
                cg++) {
            /* for every shift point */
            double
                gearSpeed = ratioList[cg] * finalDrive,
                torqueShift = model.calcShiftPoint(cg, true),
                powerShift = model.calcShiftPoint(cg, false),
                efficiencyShift = model.efficiencyShiftRpm(cg, cg + 1),
                currentTorque = extraRpm[cg];
            
            /* add for this gear */
            /* ratio multiplier for comparing gears on the same chart */
            ratioRatio = ratioList[cg + 1] / ratioList[cg];
            
            // x is tireDiameter * rpm / gearSpeed; each shift adds two points at the same x, the
            // rpm before and after the shift, which draws a vertical drop in every series.
            addEntry(0, tireDiameter * torqueShift / gearSpeed, torqueShift);
            addEntry(1, tireDiameter * powerShift / gearSpeed, powerShift);
            addEntry(2, tireDiameter * valvetrainMax / gearSpeed, valvetrainMax);
            addEntry(3, tireDiameter * efficiencyShift / gearSpeed, efficiencyShift);
            addEntry(4, tireDiameter * currentTorque / gearSpeed, currentTorque);
            /* rpm after the shift into the next gear */
            addEntry(0,
                    tireDiameter * torqueShift / gearSpeed,
                    torqueShift * ratioRatio);
            addEntry(1,
                    tireDiameter * powerShift / gearSpeed,
                    powerShift * ratioRatio);
            addEntry(2,
                    tireDiameter * valvetrainMax / gearSpeed,
                    valvetrainMax * ratioRatio);
            addEntry(3,
                    tireDiameter * efficiencyShift / gearSpeed,
                    efficiencyShift * ratioRatio);
            addEntry(4,
                    tireDiameter * currentTorque / gearSpeed,
                    currentTorque * ratioRatio);
        }
        
        /* add for top speed */
        addEntry(0, maxSpeed, valvetrainMax);
        addEntry(1, maxSpeed, valvetrainMax);
        addEntry(2, maxSpeed, valvetrainMax);
        addEntry(3, maxSpeed, valvetrainMax);
        addEntry(4, maxSpeed, valvetrainMax);
        
        // load data
        addLineDataSet("By torque curve");
        addLineDataSet("By torque rpm");
        addLineDataSet("At redline");
        addLineDataSet("For efficiency");
        addLineDataSet("Entered values");
        
        titleView.setText(metric ? "Speed (km/h)" : "Speed (mph)");
        subtitleView.setText("Engine speed (rpm)");
    }
    
}
