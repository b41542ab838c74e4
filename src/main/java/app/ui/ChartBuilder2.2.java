/*
 * Fills chart series from the vehicle and engine inputs. Each plot method sweeps one quantity over
 * a fixed or input-bounded range and rereads the other inputs from ParamStore.engineModel on every
 * step. It computes one or more y values and stores (x, y) pairs by series index, through addEntry
 * or addBarEntry or directly into lineEntries. Afterwards it passes one name per series to
 * addLineDataSet or addBarDataSet, in series-index order, and most methods then write the x-axis
 * caption to titleView. The metric flag switches both the converted numbers and the unit text, and
 * methods that reject their inputs set errorMessage and return early.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;

import calc.VolumeMath;
import units.Measure;

public class ChartBuilder2 {
    /**
     * A list whose elements are themselves lists, one per series. plotRollCenter and
     * plotSuspensionTravel index it directly up to get(5) and get(3), so it must already hold that
     * many inner lists before those methods run.
     */
    public ArrayList lineEntries;
    public ArrayList barEntries;
    public ArrayList lineDataSets;
    public ArrayList scatterDataSets;
    public int chartType;
    /**
     * Supplies rollingLoss(pressure), which plotTirePressure and plotSpeed add to the wheel radius
     * and also scale by speed squared as tire growth.
     */
    public final VehicleTable model;
    /**
     * Only circleArea is used here, in plotPortVolumes, to turn the intake port diameter into a
     * cross-section area.
     */
    public final Measure unitConverter;
    /**
     * Read by every plot method to choose both the converted values and the unit text. Inputs from
     * ParamStore.engineModel are read unconverted and scaled afterwards.
     */
    public final boolean metric;
    public final GraphId settings;
    public final Context context;
    /**
     * Written only when input is rejected, right before an early return, so a call that sets it
     * adds no series names or caption.
     */
    public String errorMessage;
    public String title;
    /**
     * Every method except plotPortVolumes writes the name and unit of the swept x quantity here
     * after its series are built.
     */
    public final TextView titleView;

    /**
     * Plots intake tube length versus tube diameter.
     */
    public final void plotTubeDimensions() {
        // Plot the graph in "D"
        double D;
        double L;
        // D runs from 1.0 to 3.0 in 0.01 steps, about 200 points. Because 0.01 is not exact in
        // binary the sum drifts, so rounding decides whether 3.0 itself is reached.
        for (D = 1.0; D <= 3.0; D += 0.01) {
            // The inputs are reread on each pass, so the curve reflects the model values at the
            // moment of the call.
            double V = ParamStore.engineModel.getValue(CalcInput.DISPLACEMENT);
            double A = FormulaUtil.productOverInput(CalcInput.CYLINDERS, 15200.0, V);
            L = FormulaUtil.combineWithInput(CalcInput.RPM, D * D, A);

            // Move "D" to a local control variable to simplify conversions.
            double D2 = D;

            // Both axes are scaled by 2.54 in metric, so the x and y values stay in the same
            // length unit as the labels below.
            if (metric) {
                D2 *= 2.54; // Convert to cm
                L *= 2.54; // Convert to cm
            }

            this.addEntry(0, D2, L);
        }

        String tubeLength;
        tubeLength = metric ? "Tube length (cm)" : "Tube length (in)";
        this.addLineDataSet(tubeLength);

        String tubeDiameter;
        tubeDiameter = metric ? "Tube diameter (cm)" : "Tube diameter (in)";
        // The diameter text becomes the x-axis caption, while the length text names series 0, the
        // only series filled here.
        titleView.setText(tubeDiameter);
    }

    /**
     * Plots the instant centers and the roll center of the suspension geometry versus roll angle.
     * @param isFrontSuspensionGraph If true, plot front suspension geometry graph.  Otherwise,
     *                               plot rear suspension geometry.
     */
    public final void plotRollCenter(boolean isFrontSuspensionGraph) {
        int tag = 0;
        String units = metric ? "(mm)" : "(in)";

        // If isGeometryValid fails, the resource message is stored and every series is left
        // untouched.
        SuspensionDiagram diagram = new SuspensionDiagram(context, isFrontSuspensionGraph);
        if( !diagram.isGeometryValid() ){
            errorMessage = this.context.getString(R.string.dataDoesNotMakeSense);
            return;
        }

        // lineEntries is filled directly rather than through addEntry, so indices 0 to 5 must
        // already exist.
        ArrayList arrayList = this.lineEntries;
        float m = -3.0F;
        // m runs from -3.0 to 3.0 in 0.25 steps. Since 0.25 is exact in binary, this gives exactly
        // 25 points, including both ends.
        for (float n = 0.25F; m <= 3.0F; m += n) {
            // The angle must be set before updateGeometry, because the fields read below are the
            // results of that update for this angle.
            diagram.steerAngle = m;
            diagram.updateGeometry();
            float steerAngle = m;

            double noScale = 1.0;

            // The diagram decides the length units of its results.
            double f;
            // The factor follows diagram.metric, not this builder's metric flag: when the diagram
            // reports metric, a value of 2.0 is plotted as 50.8, and otherwise as 2.0. The label
            // units below follow this.metric.
            f = diagram.metric ? 25.4 : noScale;
            float instantCenterFY = (float)(diagram.instantCenterFY * f);
            ((ArrayList) arrayList.get(tag)).add(new v0.g_2(steerAngle, instantCenterFY));

            f = diagram.metric ? 25.4 : noScale;
            float rollCenterX = (float)(diagram.rollCenterX * f);
            ((ArrayList) arrayList.get(1)).add(new v0.g_2(steerAngle, rollCenterX));

            f = diagram.metric ? 25.4 : noScale;
            float instantCenterGY = (float)(diagram.instantCenterGY * f);
            ((ArrayList) arrayList.get(2)).add(new v0.g_2(steerAngle, instantCenterGY));

            f = diagram.metric ? 25.4 : noScale;
            float instantCenterHY = (float)(diagram.instantCenterHY * f);
            ((ArrayList) arrayList.get(3)).add(new v0.g_2(steerAngle, instantCenterHY));

            f = diagram.metric ? 25.4 : noScale;
            float instantCenterJX = (float)(diagram.instantCenterJX * f);
            ((ArrayList) arrayList.get(4)).add(new v0.g_2(steerAngle, instantCenterJX));

            // contactPointX goes into series 5, the highest index this loop needs in lineEntries.
            f = diagram.metric ? 25.4 : noScale;
            float contactPointX = (float)(diagram.contactPointX * f);
            ((ArrayList) arrayList.get(5)).add(new v0.g_2(steerAngle, contactPointX));
        }

        String lineDataSetName8;

        // Names are added in the same order as series 0 to 5 are filled above. Reordering either
        // side alone pairs names with the wrong data.
        lineDataSetName8 = "Left instant center X " + units;
        this.addLineDataSet(lineDataSetName8);
        String lineDataSetName7;
        lineDataSetName7 = "Right instant center X " + units;

        this.addLineDataSet(lineDataSetName7);
        String lineDataSetName6;
        lineDataSetName6 = "Left instant center Y " + units;

        this.addLineDataSet(lineDataSetName6);
        String lineDataSetName5;
        lineDataSetName5 = "Right instant center Y " + units;

        this.addLineDataSet(lineDataSetName5);
        String lineDataSetName4;
        lineDataSetName4 = "Roll center X " +units;

        this.addLineDataSet(lineDataSetName4);
        String lineDataSetName3;
        lineDataSetName3 = "Roll center Y " + units;

        this.addLineDataSet(lineDataSetName3);
        String titleText;
        titleText = "Roll angle (degrees)";

        this.titleView.setText(titleText);
    }

    /**
     * Plots cylinder volume versus compression ratio.
     */
    public final void plotCylinderVolume() {
        String units;
        units = metric ? "(cc)" : "(ci)";
        // r sweeps from 5.0 to 15.0 in 0.1 steps, roughly 100 points.
        for (double r = 5.0; r <= 15.0; r += 0.1) {
            double cylinderVolumeInput = ParamStore.engineModel.getValue(CalcInput.CHAMBERVOLUME);
            // The volume is (r - 1) times CHAMBERVOLUME; for example, a chamber of 5 at r = 10
            // gives 45.
            double displacement = (r - 1) * cylinderVolumeInput;

            if ( metric ) {
                // 16.387064 converts cubic inches to cubic centimetres, matching the "(cc)" label,
                // so 45 becomes about 737.4.
                displacement *= 16.387064;
            }

            this.addEntry(0, r, displacement);
        }

        String lineDataSetName;
        lineDataSetName = "Cylinder volume " + units;
        addLineDataSet(lineDataSetName);

        String titleText;
        titleText = "Compression ratio";

        this.titleView.setText(titleText);
    }

    /**
     * Plots exhaust tube length and diameter versus the exhaust valve opening point.
     */
    public final void plotExhaustValveTiming() {
        double timeFactor = 2.1;
        double fudgeFactor = 3.0;

        // Plot the graph in "BDBC"
        double BDBC;
        // BDBC runs from -10 to 90 in whole steps, giving 101 points, and is the x value of both
        // series.
        for (BDBC = -10.0; BDBC <= 90.0; ++BDBC) {

            double ODC = 360.0;
            double EPD = ODC - BDBC;
            // EPD is 360 minus BDBC. With BDBC 60 and RPM 6000, EPD is 300 and EPRPM is 300 * 850
            // / 6000 - 3 = 39.5.
            double EPRPM = EPD * 850.0 / ParamStore.engineModel.getValue(CalcInput.RPM) - fudgeFactor;

            double S = 25.0;
            // Continuing the example, L is (3 + 39.5) * 25 = 1062.5. L only divides the area term
            // below and is never plotted.
            double L = (3.0 + EPRPM) * S;

            // Compute diameter scaled by timing length
            double H = ParamStore.engineModel.getValue(CalcInput.DISPLACEMENT);
            // Because A is divided by L, a longer L gives a smaller diameter at the same BDBC.
            double A = FormulaUtil.productOverInput(CalcInput.CYLINDERS, H, 16.38) / L;
            double B = A * timeFactor;

            // The plotted length is EPRPM itself, 39.5 in the example, not L.
            double plotTubeLength = EPRPM;
            // The factor of 10 is applied in both unit systems, before the metric scaling below.
            double plotTubeDiameter = B * 10.0;

            if (metric) {
                plotTubeLength *= 2.54; // Convert to cm
                plotTubeDiameter  *= 2.54; // Convert to cm
            }

            // Series 0 holds length and series 1 holds diameter, matching the order of the two
            // names that follow.
            this.addEntry(0, BDBC, plotTubeLength);
            this.addEntry(1, BDBC, plotTubeDiameter);
        }
        String lineDataSetNameB = "Tube length " + (metric ? "(cm)" : "(in)");
        this.addLineDataSet(lineDataSetNameB);

        String lineDataSetNameA = "Tube diameter " + (!metric ? "(in X 10)" : "(cm)");
        this.addLineDataSet(lineDataSetNameA);
        String titleText = "Exhaust valve opens (°BBDC)";
        this.titleView.setText(titleText);
    }

    /**
     * Plots the front or rear geometry over the suspension travel.
     * @param isFrontSuspensionGraph If true, plot front suspension geometry graph.  Otherwise,
     *                               plot rear suspension geometry.
     */
    public final void plotSuspensionTravel(boolean isFrontSuspensionGraph) {
        // Holds the current plot index.
        int plotIndex = 0;


        String units = metric ? "(mm)" : "(in)";

        SuspensionDiagram diagram = new SuspensionDiagram(context, isFrontSuspensionGraph);

        // This is the same early return as in plotRollCenter; nothing is added for invalid
        // geometry.
        if( !diagram.isGeometryValid() ){
            errorMessage = this.context.getString(R.string.dataDoesNotMakeSense);
            return;
        }

        // Direct indexing requires lineEntries to hold at least four inner lists.
        ArrayList arrayList = this.lineEntries;
        // The sweep starts at the negated DROOPTRAVEL. With droop 3 and bump 2 it covers -3.0 to
        // 2.0 in 0.25 steps, 21 points; if BUMPTRAVEL lies below that start, no points are added
        // but the names still are.
        float maxDroop = (float)-ParamStore.engineModel.getValue(CalcInput.DROOPTRAVEL);

        for (float travel = maxDroop; (double)travel <= ParamStore.engineModel.getValue(CalcInput.BUMPTRAVEL); travel += 0.25F) {
            // groundOffset must be set before updateGeometry, so the fields read below belong to
            // this travel.
            diagram.groundOffset = travel;
            diagram.updateGeometry();
            float latitude =  travel;

            plotIndex = 0;
            // Series 0 takes wheelAngleX unscaled, because it is an angle labelled in degrees.
            float cameraAngle = (float)diagram.wheelAngleX;
            ((ArrayList) arrayList.get(plotIndex)).add(new v0.g_2(latitude, cameraAngle));

            plotIndex = 1;

            // The diagram decides the length units of its results.
            double f;
            // As in plotRollCenter, diagram.metric selects the 25.4 factor, while the label units
            // follow this.metric.
            f = diagram.metric ? 25.4 : 1.0;
            // latitude is reused as a scratch y value here; the x value for these series is
            // travel.
            latitude = (float)(diagram.instantCenterFY * f);
            ((ArrayList) arrayList.get(plotIndex)).add(new v0.g_2(travel, latitude));

            plotIndex = 2;

            f = diagram.metric ? 25.4 : 1.0;
            latitude = (float)(diagram.instantCenterGY * f);
            ((ArrayList) arrayList.get(plotIndex)).add(new v0.g_2(travel, latitude));

            plotIndex = 3;
            f = diagram.metric ? 25.4 : 1.0;
            latitude = (float)(diagram.contactPointX * f);

            ((ArrayList) arrayList.get(plotIndex)).add(new v0.g_2(travel, latitude));
        }

        String lineDataSetName9;
        lineDataSetName9 = "Camber angle (degrees)";

        // Names follow series order 0 to 3: the angle first, then the three length series.
        this.addLineDataSet(lineDataSetName9);
        String lineDataSetName8;
        lineDataSetName8 = "Instant center X " + units;

        this.addLineDataSet(lineDataSetName8);
        String lineDataSetName7;
        lineDataSetName7 = "Instant center Y " +units;

        this.addLineDataSet(lineDataSetName7);
        String lineDataSetName6;
        lineDataSetName6 = "Roll center Y " + units;

        this.addLineDataSet(lineDataSetName6);
        String titleText;
        titleText = "Travel " + units;
        this.titleView.setText(titleText);
    }

    /**
     * Plots the dish / dome volume versus the measured cylinder volume.
     */
    public final void plotDishVolume() {
        // expectedCylVol, BORE squared times STROKE, only bounds the sweep. Bore 4 and stroke 3.5
        // give 56, so the loop plots 0, 10, up to 50, six points.
        double expectedCylVol = ParamStore.engineModel.getValue(CalcInput.BORE) * ParamStore.engineModel.getValue(CalcInput.BORE)
                * ParamStore.engineModel.getValue(CalcInput.STROKE);
        String units;
        units = metric ? "(cc)" : "(ci)";
        for(double measuredCylinderVolumeInput = 0.0D; measuredCylinderVolumeInput <= expectedCylVol; measuredCylinderVolumeInput += 10.0D) {
            double volumeValue = measuredCylinderVolumeInput * (metric ? 16.387064 : 1.0D);
            // diameter does not depend on the loop variable; it is recomputed each pass from BORE
            // with the constant 0.7854.
            double diameter = FormulaUtil.scaleByConstant(CalcInput.BORE, ParamStore.engineModel.getValue(CalcInput.BORE), 0.7854);
            // VolumeMath.dishVolume receives the already converted volumeValue, and its result is
            // multiplied by the metric factor before plotting.
            double dishVolume = VolumeMath.dishVolume(CalcInput.PISTONDEPTH, diameter, volumeValue) * (metric ? 16.387064 : 1.0D);
            this.addEntry(0, volumeValue, dishVolume);
        }

        String lineDataSetName;
        lineDataSetName = "Dish / dome volume " + units;
        this.addLineDataSet(lineDataSetName);

        String titleText;
        titleText = "Measured cylinder volume " + units;
        titleView.setText(titleText);
    }

    /**
     * Plots the intercooler medium temperature versus efficiency.
     */
    public final void plotIntercoolerEfficiency() {
        // This graph fails when output temperature is higher than input temperature.
        double output = ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPOUT);
        // The method stops with a fixed message only when the inlet is strictly colder than the
        // outlet; equal values pass.
        if (ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPIN) < output) {
            this.errorMessage = "Outlet temperature is higher than inlet temperature";
            return;
        }

        // mediumTemperature steps by 1 from 0 up to TURBOICTEMPOUT, so an outlet of 120 gives 121
        // points.
        for (double mediumTemperature = 0.0D; mediumTemperature <= ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPOUT); ++mediumTemperature) {
            // Only the x value is converted in metric; efficiency is a percentage in both systems.
            double mediumTemperatureC = metric ? MathUtil.convertUnit(mediumTemperature, (double)510.0F, true) : mediumTemperature;
            double inputTemperature = ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPIN) - ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPOUT);
            double outputTemperature =  ParamStore.engineModel.getValue(CalcInput.TURBOICTEMPIN) - mediumTemperature;
            // Efficiency is (in - out) / (in - medium); with in 200, out 120 and medium 40 it is
            // 80 / 160 = 0.5. A zero denominator, where the medium equals the inlet temperature,
            // yields 0 instead of dividing.
            double efficiency = outputTemperature == 0.0 ? 0 : inputTemperature / outputTemperature;
            efficiency = MathUtil.clamp(efficiency * 100.0, 0.0D, 100.0D);
            this.addEntry(0, mediumTemperatureC, efficiency);
        }

        String lineDataSetName;
        lineDataSetName = "Intercooler efficiency (%)";
        this.addLineDataSet(lineDataSetName);
        String titleText;
        titleText = "Intercooler medium temperature " + (metric ? "(°C)" : "(°F)");
        this.titleView.setText(titleText);
    }

    /**
     * Plots tire pressure versus tire circumference due to growth from rolling losses.
     */
    public final void plotTirePressure() {
        double partialCircumference = ParamStore.engineModel.getValue(CalcInput.WHEELDIAMETER);

        String units;
        double i;

        double stepInterval = 1.0;
        // The sweep covers the declared min to max of the TIREPRESSURE input in steps of 1, not
        // only its current value.
        double minPressure = ParamStore.engineModel.findInput(CalcInput.TIREPRESSURE).min;
        double maxPressure = ParamStore.engineModel.findInput(CalcInput.TIREPRESSURE).max;

        for(i = minPressure; i <= maxPressure; i += stepInterval) {
            // The loss enters twice: it is added to the radius and, scaled by speed squared, as
            // growth.
            double loss = this.model.rollingLoss(i);
            double speed =  ParamStore.engineModel.getValue(CalcInput.SPEED);
            double tireGrowth = speed * speed * 6e-06 * loss;
            double halfCircumference = tireGrowth + (0.5 * partialCircumference + loss);
            // Doubling the half value and multiplying by π gives the circumference. With diameter
            // 15, loss 4 and speed 100, growth is 100 * 100 * 6e-06 * 4 = 0.24, the radius is
            // 11.74, and the circumference is about 73.76.
            double circumference = (halfCircumference + halfCircumference) * Math.PI;

            if ( metric ) {
                circumference *= 2.54;
            }

            // 0.0689476 converts psi to bar for the x axis, so 30 psi becomes about 2.07 bar.
            double pressure = metric ? 0.0689476 * i : i;
            addEntry(0, pressure, circumference);
        }

        units = metric ? "(cm)" : "(in)";
        String lineDataSetName;
        lineDataSetName = "Tire circumference " + units;

        addLineDataSet(lineDataSetName);
        units = metric ? "(bar)" : "(psi)";
        String titleText;
        titleText = "Tire pressure " + units;

        this.titleView.setText(titleText);
    }

    /**
     * Plots displacement versus bore.
     */
    public final void plotBore() {
        double stepInterval = 0.1D;

        double boreMax = 10.0D;

        // The bore sweeps from 0 to 10 in 0.1 steps, about 100 points, starting at zero
        // displacement.
        for(double i = 0.0D; i <= boreMax; i += stepInterval) {
            double boreScaled = i * i * 0.7854;

            double displacement = ParamStore.engineModel.getValue(CalcInput.STROKE) * boreScaled;
            // Displacement is CYLINDERS * STROKE * bore² * 0.7854. Bore 4, stroke 3.5 and eight
            // cylinders give about 351.9, or about 5766 after the metric factor.
            double local = ParamStore.engineModel.getValue(CalcInput.CYLINDERS) * displacement;

            if ( metric ) {
                local *= 16.387064;
            }
            // Scale both axis units if metric is used.
            double scale = metric ? 25.4 : 1.0;

            // In metric the bore is multiplied by 25.4, so 4 becomes 101.6; y was already
            // converted above.
            this.addEntry(0, (double)scale * i, (double)local);
        }

        String lineDataSetNameA = metric ? "Displacement (cc)" : "Displacement (ci)";
        this.addLineDataSet(lineDataSetNameA);

        String titleText = metric ? "Bore (mm)" : "Bore (in)";

        titleView.setText(titleText);
    }

    /**
     * Plots injector size versus power.
     */
    public final void plotInjectorSize() {
        double stepInterval = 100.0D;
        double bmepMax = 1000.0D;
        // The swept value steps from 0 to 1000 by 100, giving 11 points, and is the power x axis.
        for(  double bmepInput = 0.0D; bmepInput <= bmepMax; bmepInput += stepInterval) {
            // The per-injector value is the swept value over INJECTORS times BSFC; 500 over 8
            // injectors at BSFC 0.5 gives 31.25.
            double gramsPerHourPerInjector = (bmepInput / ParamStore.engineModel.getValue(CalcInput.INJECTORS))
                    * ParamStore.engineModel.getValue(CalcInput.BSFC);

            // Adjust fuel flow for pressure sensitivity, 1.2 percent change per unit of
            // fuel pressure away from a base of 40.
            double flowAdj = (ParamStore.engineModel.getValue(CalcInput.FUELPRESSURE) - 40.0) * gramsPerHourPerInjector * 0.012;
            // At FUELPRESSURE 50 the adjustment is 10 * 31.25 * 0.012 = 3.75, leaving 27.5. A
            // pressure below 40 makes the adjustment negative and raises the result.
            double flowAdjusted = gramsPerHourPerInjector - flowAdj;

            if ( metric ) {
                flowAdjusted = flowAdjusted * 10.416667;
            }

            // In metric, 0.7456999 converts the power axis to kW, so 500 becomes about 372.9.
            this.addEntry(0, metric ? 0.7456999 * bmepInput : bmepInput, flowAdjusted);
        }

        String lineDataSetNameA = metric ? "Injector size (cc/min)" : "Injector size (lb/hr)";
        this.addLineDataSet(lineDataSetNameA);

        String titleText = metric ? "Power (kw)" : "Power (hp)";

        this.titleView.setText(titleText);
    }

    /**
     * Plots tire circumference versus speed.
     */
    public final void plotSpeed() {
        String units;
        double circumference;
        double i;

        double stepInterval = 5.0D;

        double speedMax = 200.0D;

        double partialCircumference = ParamStore.engineModel.getValue(CalcInput.WHEELDIAMETER);

        // Speed runs from 0 to 200 in steps of 5, giving 41 points.
        for( i = 0.0D; i <= speedMax; i += stepInterval) {
            double pressure = 0.0D;
            // Pressure is fixed at 0, so the loss is the same on every pass and only the
            // speed-squared growth term bends the curve.
            double loss = this.model.rollingLoss(pressure);
            double tireGrowth = i * i * 6e-06 * loss;
            double halfCircumference = tireGrowth + (0.5D * partialCircumference + loss);
            circumference = (halfCircumference + halfCircumference) * Math.PI;
            if ( metric ) {
                circumference = circumference * 2.54;
            }
            // 1.609344 converts mph to km/h for the x axis, so 100 becomes about 160.9.
            double speed = metric ? 1.609344 * i : i;
            this.addEntry(0, speed, circumference);
        }

        units = metric ? "(cm)" : "(in)";
        String lineDataSetNameA;
        lineDataSetNameA = "Tire circumference " + units;
        this.addLineDataSet(lineDataSetNameA);

        units = metric ? "(km/h)" : "(mph)";
        String titleText;
        titleText = "Speed " + units;

        this.titleView.setText(titleText);
    }

    /**
     * Plots displacement versus stroke.
     */
    public final void plotStroke() {
        double stepInterval = 5.0;
        double strokeMax = 10.0D;
        double stroke = 0.0D;

        // The initializer adds 0 and leaves stroke at 0; with step 5 and maximum 10 the loop plots
        // only 0, 5 and 10.
        for(stroke += 0.0D; stroke <= strokeMax; stroke += stepInterval) {
            double boreDiameter = ParamStore.engineModel.getValue(CalcInput.BORE);
            double strokeVolume = boreDiameter * boreDiameter * 0.7854 * stroke;
            // Bore 4, stroke 5 and eight cylinders give 16 * 0.7854 * 5 * 8, about 502.7.
            double plotDisplacement = strokeVolume * ParamStore.engineModel.getValue(CalcInput.CYLINDERS);

            if ( metric ) {
                plotDisplacement = plotDisplacement * 16.387064;
            }

            double plotStroke = metric ? 25.4 * stroke : stroke;

            this.addEntry(0, plotStroke, plotDisplacement);
        }

        String lineDataSetNameA = metric ? "Displacement (cc)" : "Displacement (ci)";
        this.addLineDataSet(lineDataSetNameA);

        String titleText = metric ? "Stroke (mm)" : "Stroke (in)";
        this.titleView.setText(titleText);
    }

    /**
     * Plots port, runner, tract and plenum volume.
     */
    public final void plotPortVolumes() {
        int tag = 0;
        // UC is the cubic-inch to cc factor in metric and 1 otherwise; it is applied to each of
        // the four volumes.
        double UC = this.metric ? 16.387064 : 1.0D;
        double P = ParamStore.engineModel.getValue(CalcInput.CYLINDERS);
        double B = ParamStore.engineModel.getValue(CalcInput.INTAKEPORTDIAMETER);
        double H = this.unitConverter.circleArea(B);
        double L = ParamStore.engineModel.getValue(CalcInput.INTAKEPORTLENGTH);
        double PL = H * L;
        PL *= P;
        PL *= UC;
        // The runner volume Q reuses INTAKEPORTDIAMETER for its area, with INTAKERUNNERLENGTH as
        // the length.
        B = ParamStore.engineModel.getValue(CalcInput.INTAKEPORTDIAMETER);
        H = this.unitConverter.circleArea(B);
        L = ParamStore.engineModel.getValue(CalcInput.INTAKERUNNERLENGTH);
        double Q = H * L;
        Q *= P;
        Q *= UC;
        L = ParamStore.engineModel.getValue(CalcInput.INTAKEPLENUMVOLUME);
        double PV = L * UC;
        // T sums port and runner volumes; the plenum volume PV is not part of it.
        double T = PL + Q;
        String units = this.metric ? "(cc)" : "(ci)";

        int barIndexA;
        double portVolume = PL;

        // Each volume goes into its own bar series, 0 to 3, at x positions 1 to 4, so every bar
        // has its own slot and name.
        this.addBarEntry(tag, 1.0F, portVolume);
        barIndexA = 1;

        double barValue;
        barValue = Q;

        this.addBarEntry(barIndexA, 2.0F, barValue);
        barValue = T;

        barIndexA = 2;
        this.addBarEntry(barIndexA, 3.0F, barValue);
        barValue = PV;

        barIndexA = 3;
        this.addBarEntry(barIndexA, 4.0F, barValue);
        String lineDataSetNameA;
        lineDataSetNameA = "Port volume " + units;

        // Bar names are added in series order 0 to 3, and no caption is written for this chart.
        this.addBarDataSet(lineDataSetNameA);
        String lineDataSetNameB;
        lineDataSetNameB = "Runner volume " + units;

        this.addBarDataSet(lineDataSetNameB);
        String lineDataSetNameC;
        lineDataSetNameC = "Tract volume " + units;

        this.addBarDataSet(lineDataSetNameC);
        String lineDataSetNameD;
        lineDataSetNameD = "Plenum volume "  + units;

        this.addBarDataSet(lineDataSetNameD);
    }

    /**
     * Plots the bank angle versus the tire circumference difference across the track.
     */
    public final void plotBankAngle() {
        String units;
        double rearCircumference;
        double frontCircumference;

        double a;
        // The bank angle runs from 0 to 45 degrees in whole steps, giving 46 points.
        for(a = 0.0D; a <= 45.0D; ++a) {

            double rawTrack = ParamStore.engineModel.getValue(CalcInput.TRACKFRONT);
            double angle = a * 0.0174532925;
            // 0.0174532925 converts degrees to radians for Math.cos, so the effective track
            // shrinks as the angle grows; 60 at 45 degrees becomes about 42.4.
            double scaledTrack = Math.cos(angle) * rawTrack;
            double Rw = ParamStore.engineModel.getValue(CalcInput.CORNERRADIUS) * 12.0;
            double Rc = Rw + scaledTrack / 2.0D;
            double Rt = Rw - scaledTrack / 2.0D;
            // The 2π factors cancel, leaving Rc / Rt - 1. A corner radius of 100 (1200 after the
            // factor 12) with track 60 at 0 degrees gives 1230 / 1170 - 1 ≈ 0.0513.
            double circumferenceRatio = Rc * 6.283185307179586 / (Rt * 6.283185307179586) - 1.0D;

            // Compute front tire circumference difference.
            frontCircumference = FormulaUtil.scaleByConstant(CalcInput.TIREDIAMETERFRONT, circumferenceRatio, Math.PI);
            double frontPlot = metric ? 25.4 * frontCircumference : frontCircumference;

            addEntry(0, a, frontPlot);

            // Compute rear tire circumference difference.
            rawTrack = ParamStore.engineModel.getValue(CalcInput.TRACKREAR);
            angle = a * 0.0174532925;
            scaledTrack = Math.cos(angle) * rawTrack;
            Rw = ParamStore.engineModel.getValue(CalcInput.CORNERRADIUS) * 12.0;
            Rc = Rw + scaledTrack / 2.0D;
            Rt = Rw - scaledTrack / 2.0D;
            circumferenceRatio = Rc * 6.283185307179586 / (Rt * 6.283185307179586) - 1.0D;
            rearCircumference = FormulaUtil.scaleByConstant(CalcInput.TIREDIAMETERREAR, circumferenceRatio, Math.PI);

            rearCircumference = metric ? 25.4 * rearCircumference : rearCircumference;
            addEntry(1, a, rearCircumference);
        }

        units = metric ? "(mm)" : "(in)";
        String lineDataSetNameD;
        lineDataSetNameD = "Front circumference difference "+ units;

        this.addLineDataSet(lineDataSetNameD);
        units = metric ? "(mm)" : "(in)";

        String lineDataSetNameB;
        lineDataSetNameB = "Rear circumference difference " + units;

        this.addLineDataSet(lineDataSetNameB);
        String titleText;
        titleText = "Bank angle (degrees)";

        this.titleView.setText(titleText);
    }

    /**
     * Plots vehicle weight versus the drag coefficient calculated from coast-down measurements.
     */
    public final void plotDragCoefficient() {
        // Twice the vehicle weight in pounds.
        double vehicleWeight = 2.0 * ParamStore.engineModel.getValue(CalcInput.WEIGHT);

        // Vehicle speed at the start of the first timed range.
        double speedA = 1.609344 * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDFROMA);

        // Vehicle speed at the start of the second timed range.
        double speedB = 1.609344 * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDFROMB);

        // Vehicle speed at the end of the first timed range.
        double speedC = 1.609344 * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDTOA);

        // Vehicle speed at the end of the second timed range.
        double speedD = 1.609344 * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDTOB);

        // Vehicle frontal area (square meters) provided by the user input
        double frontalArea = 0.092903 * (ParamStore.engineModel.getValue(CalcInput.FRONTALAREA));

        double aveSpeedA = (speedA+speedC)/2.0;
        double aveSpeedB = (speedB+speedD)/2.0;

        // Each rate is the speed drop of a range divided by that range's COASTTIME.
        double deltaVelocity1 = ((speedA-speedC)/ParamStore.engineModel.getValue(CalcInput.COASTTIMEA)) ;
        double deltaVelocity2 = ((speedB-speedD)/ParamStore.engineModel.getValue(CalcInput.COASTTIMEB)) ;

        // Vehicle weight in kilograms.
        double w = 0.4535924 * vehicleWeight;

        // Jerk factor.
        double Gjf = 6.0;


        // Example: 3000 lb doubles to a w of 2721.6 kg; range A goes 60→50 mph in 8 s, range B
        // goes 30→20 mph in 10 s, and the area is 20 sq ft. The rates are 2.012 and 1.609 and the
        // averages 88.5 and 40.2, so Cd ≈ 0.4023 * 16329.6 / (1.858 * 6215) ≈ 0.57.
        double Cd=(deltaVelocity1-deltaVelocity2)*(w*Gjf)/((frontalArea)*(aveSpeedA*aveSpeedA-aveSpeedB*aveSpeedB));

        // Reject inputs for which the computed coefficient makes no sense.
        boolean slowRollingPossible = aveSpeedA < aveSpeedB + 5.0;
        boolean slowRollingInputError = slowRollingPossible;
        boolean slowRollingTimeError = ParamStore.engineModel.getValue(CalcInput.COASTTIMEA) < 1.0;
        boolean fastRollingTimeError = ParamStore.engineModel.getValue(CalcInput.COASTTIMEB) < 1.0;
        // Cd must be above 0 and at most 20; equal deceleration rates give 0 and are rejected.
        boolean cdInputError = Cd<=0.0 || Cd>20.0;

        if( slowRollingInputError || slowRollingTimeError || fastRollingTimeError || cdInputError){
            errorMessage = this.context.getString(R.string.dataDoesNotMakeSense);
            return;
        }

        // The plotted x is the doubled weight, in kg when metric.
        double w2 = metric
                ? 0.4535924 * vehicleWeight
                : vehicleWeight;

        // Add graph points and labels to provide some context to the graph.
        this.addEntry(0, 0.0, 0.0);
        // The series is two points, the origin and (weight, Cd), so it draws a single line from
        // zero.
        this.addEntry(0, w2, Cd);
        this.addLineDataSet("Drag coefficient");
        String lineDataSetName = "Weight " + (metric ? "(kg)" : "(lb)");
        this.titleView.setText(lineDataSetName);
    }

    /**
     * Plots intake runner area, diameter and length versus engine speed.
     */
    public final void plotRunnerDimensions() {
        double selectedRPM;

        int i;

        // Plot the graph in "selectedRPM"
        for( selectedRPM = ParamStore.engineModel.getValue(CalcInput.IDLERPM); selectedRPM <= ParamStore.engineModel.getValue(CalcInput.MAXRPM); selectedRPM += 100) {

            // Displacement per cylinder does not change across the sweep, which steps from IDLERPM
            // to MAXRPM by 100; 350 over 8 cylinders gives 43.75, and at 6000 rpm the area is
            // 43.75 * 6000 / 72000 ≈ 3.646.
            double displacementPerCylinder = ParamStore.engineModel.getValue(CalcInput.DISPLACEMENT) / ParamStore.engineModel.getValue(CalcInput.CYLINDERS);

            // Compute intake runner area.
            double intakeTubeArea = (displacementPerCylinder * selectedRPM) / 72000;

            // Compute intake runner approximate diameter.
            double intakeTubeDiameter = 1.128 * Math.sqrt(intakeTubeArea);

            // Compute runner length.
            double compressionRatio = ParamStore.engineModel.getValue(CalcInput.COMPRESSION);
            // With COMPRESSION 10 and that area, VelocityRatio is 9 * 3.646 / (11 * 43.75) ≈
            // 0.0682.
            double VelocityRatio = (compressionRatio - 1.0) * intakeTubeArea / ((compressionRatio + 1.0) * displacementPerCylinder);

            double designFudgeFactor = ParamStore.engineModel.getValue(CalcInput.TDFCAMFACTOR);

            double AC2 = (186300);
            double NL = AC2 / (designFudgeFactor * selectedRPM) * VelocityRatio;
            // NL2 applies 186300 / (TDFCAMFACTOR * rpm) twice to VelocityRatio. Since
            // VelocityRatio grows in proportion to rpm, the plotted length falls as 1/rpm overall.
            double NL2 = AC2 / (designFudgeFactor * selectedRPM) * NL;

            // Plot the intake runner area versus rpm.
            double metricUnitsConverter = 100.0;
            i = 0;
            // Area is multiplied by 100 to match the "X 100" label, so 3.646 becomes 364.6, or
            // about 2352 after the metric factor 6.4516.
            double V1 = (intakeTubeArea * metricUnitsConverter);
            V1 = metric ? 6.4516 * V1 : V1;
            this.addEntry(i, selectedRPM, V1);

            // Plot the intake runner diameter versus rpm.
            i = 1;
            // The diameter 1.128 * √3.646 ≈ 2.154 is plotted as 215.4.
            double V = (intakeTubeDiameter * metricUnitsConverter);
            V = metric ? 2.54 * V : V;
            this.addEntry(i, selectedRPM, V);

            // Plot the intake runner length versus rpm.
            i = 2;
            // The length has no factor of 100, matching its label, which carries no multiplier.
            double V2 = NL2;
            V2 = metric ? 2.54 * V2 : V2;
            this.addEntry(i, selectedRPM, V2);

        }

        String lineDataSetName;
        String units = metric ? "(sq cm X 100)" : "(sq in X 100)";
        lineDataSetName = "Runner area" + units;

        this.addLineDataSet(lineDataSetName);
        units = metric ? "(cm X 100)" : "(in X 100)";
        lineDataSetName = "Runner diameter" +units;

        this.addLineDataSet(lineDataSetName);
        units = metric ? "(cm)" : "(in)";
        String titleText;
        lineDataSetName = "Runner length" + units;

        this.addLineDataSet(lineDataSetName);
        titleText = "Engine speed (rpm)";

        this.titleView.setText(titleText);
    }

    /**
     * Plots the tire circumference difference across the track versus corner radius.
     */
    public final void plotCornerRadius() {
        // Track scale factor for the banking angle.
        double Rb;

        // Adjust track for banking angle.
        double banking = ParamStore.engineModel.getValue(CalcInput.BANKING);
        // Banking 10 degrees gives Rb ≈ 0.9848, which narrows both tracks.
        Rb = Math.cos(0.0174532925 * banking);

        // Negative banking angles use 2 - cos instead of cos.
        Rb = banking >= 0.0 ? Rb : 2.0 - Rb;

        // For negative banking the 2 - cos rule applied just above makes -10 degrees give Rb ≈
        // 1.0152, widening the track. Both tracks are scaled once here because they do not depend
        // on R.
        double scaledTrackFront = ParamStore.engineModel.getValue(CalcInput.TRACKFRONT) * Rb;
        double scaledTrackRear = ParamStore.engineModel.getValue(CalcInput.TRACKREAR) * Rb;

        // R runs from 50 to 500 in steps of 5, giving 91 points.
        for(double R = 50.0; R <= 500.0; R += 5.0) {

            double RWT = 12.0*R + scaledTrackFront / 2.0D;
            double RWA = 12.0*R - scaledTrackFront / 2.0D;

            // The 2π factors cancel: R 100 with scaled track 60 gives 1230 / 1170, so B2 ≈ 0.0513.
            double B  = (RWT * 6.283185307179586) / (RWA * 6.283185307179586);
            double B2  = B - 1;

            double frontTireDiameterDifference = FormulaUtil.scaleByConstant(CalcInput.TIREDIAMETERFRONT,B2, Math.PI);
            double ftd = metric ? 25.4 * frontTireDiameterDifference : frontTireDiameterDifference;

            // 0.3048 converts the corner radius axis to metres in metric, so 100 becomes 30.48.
            double frontDiameterUnitScale = metric ? 0.3048 : 1.0D;
            double frontDiameterScaledUnits = frontDiameterUnitScale * R;

            // Plot front diameter difference to the graph.
            this.addEntry(0, frontDiameterScaledUnits, ftd);


            // Compute rear tire diameter difference.
            RWT = 12.0 * R + scaledTrackRear / 2.0D;
            RWA =  12.0 * R - scaledTrackRear / 2.0D;
            B = (RWT * 6.283185307179586) / (RWA * 6.283185307179586);
            B -= 1;

            // The rear pass repeats the front steps with the rear track and TIREDIAMETERREAR and
            // fills series 1.
            double rearTireDiameterDifference = FormulaUtil.scaleByConstant(CalcInput.TIREDIAMETERREAR,B, Math.PI);
            double rearTireDiameterTenthsMm = metric ? 25.4 * rearTireDiameterDifference : rearTireDiameterDifference;

            double corenerRadiusUnitRatio = metric ? 0.3048 : 1.0D;
            double processedCornerRadius = R * corenerRadiusUnitRatio;
            // Plot rear diameter difference to the graph.
            this.addEntry(1, processedCornerRadius, rearTireDiameterTenthsMm);
        }

        // Add a label to the front series.
        String lineDataSetNameB;
        String units = metric ? "(mm)" : "(in)";
        lineDataSetNameB = "Front circumference difference "
                + units;
        this.addLineDataSet(lineDataSetNameB);

        // Add a label to the rear series.
        String lineDataSetNameA;
        units = metric ? "(mm)" : "(in)";
        lineDataSetNameA = "Rear circumference difference "
                + units;
        this.addLineDataSet(lineDataSetNameA);

        // Add a label to the graph title
        String titleText;
        units = metric ? "(meters)" : "(feet)";
        titleText = "Corner radius " + units;
        this.titleView.setText(titleText);
    }

    /**
     * Plots the drag coefficient calculated from coast-down measurements versus frontal area.
     */
    public final void plotFrontalDrag() {
        String titleText;
        String errorText;
        String unit;

        // Holds the iteration loop counter
        double frontalArea;

        // Vehicle speed at the start of the first timed range.
        double speedA;

        // Vehicle speed at the start of the second timed range.
        double speedB;

        // Vehicle speed at the end of the first timed range.
        double speedC;

        // Vehicle speed at the end of the second timed range.
        double speedD;

        double deltaVelocity1;
        double deltaVelocity2;

        double aveSpeedA;
        double aveSpeedB;

        // Vehicle weight in kilograms.
        double w;

        // Jerk factor.
        double Gjf;

        double Cd;
        boolean slowRollingPossible;
        boolean slowRollingInputError;
        boolean slowRollingTimeError;
        boolean fastRollingTimeError;
        boolean cdInputError;
        double frontalAreaSquareMeters;

        // Start at 1 since a zero frontal area would divide by zero.
        for (frontalArea = 1.0D; frontalArea < 100.0D; ++frontalArea) {
            // Only the plotted x uses the metric factor; the Cd formula below always multiplies
            // the swept value by 0.092903.
            frontalAreaSquareMeters = frontalArea * (metric ? 0.092903D : 1.0D);

            // None of these reads depends on frontalArea, so every value except Cd is the same on
            // each pass.
            speedA = 1.609344D * (ParamStore.engineModel.getValue(CalcInput.COASTSPEEDFROMA));
            speedB = 1.609344D * (ParamStore.engineModel.getValue(CalcInput.COASTSPEEDFROMB));
            speedC = 1.609344D * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDTOA);
            speedD =  1.609344D * ParamStore.engineModel.getValue(CalcInput.COASTSPEEDTOB);
            // Vehicle weight in kilograms.
            double w2 = 0.4535924D * (ParamStore.engineModel.getValue(CalcInput.WEIGHT));
            aveSpeedA = (speedA + speedC) / 2.0D;
            aveSpeedB = (speedB + speedD) / 2.0D;
            deltaVelocity1 = ((speedA - speedC) / ParamStore.engineModel.getValue(CalcInput.COASTTIMEA));
            deltaVelocity2 = ((speedB - speedD) / ParamStore.engineModel.getValue(CalcInput.COASTTIMEB));
            w = w2;

            Gjf = 6.0D;

            // This is the same formula as plotDragCoefficient, but w is the undoubled WEIGHT in
            // kg. Cd falls as 1/frontalArea, so 12 at area 1 becomes 0.6 at area 20.
            Cd=(deltaVelocity1-deltaVelocity2)*(w*Gjf)/((0.092903D*frontalArea)*(aveSpeedA*aveSpeedA-aveSpeedB*aveSpeedB));
            slowRollingPossible = aveSpeedA < aveSpeedB + 5.0D;
            slowRollingInputError = aveSpeedA < aveSpeedB + 5.0D;
            slowRollingTimeError = ParamStore.engineModel.getValue(CalcInput.COASTTIMEA) < 1.0D;
            fastRollingTimeError = ParamStore.engineModel.getValue(CalcInput.COASTTIMEB) < 1.0D;
            cdInputError = Cd<=0.0D || Cd>20.0D;
            // Only Cd changes between passes, and it keeps its sign while shrinking as the area
            // grows. This return can therefore fire only on the first pass, before any point is
            // added.
            if (slowRollingPossible || slowRollingInputError || slowRollingTimeError || fastRollingTimeError || cdInputError) {
                errorText = this.context.getString(R.string.dataDoesNotMakeSense);
                this.errorMessage = errorText;
                return;
            }

            // Series 0 pairs the x-axis area value with Cd; the sweep covers 1 to 99, giving 99
            // points.
            this.addEntry(0, frontalAreaSquareMeters, Cd);
        }

        String lineDataSetNameA;
        lineDataSetNameA = "Drag coefficient";

        this.addLineDataSet(lineDataSetNameA);
        unit = metric ? "(sq m)" : "(sq ft)";
        titleText = "Frontal area " + unit;

        this.titleView.setText(titleText);
    }
}
