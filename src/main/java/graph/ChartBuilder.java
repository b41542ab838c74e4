/*
 * Builds chart data from the current calculator inputs. Each plot method reads values through the
 * static EngineModel.getValue and sweeps one input, usually from half to double its current value.
 * At every x value it computes one to four outputs and passes them to addEntry with a series
 * index. It then names the series with addLineDataSet in the same index order, and sets titleView
 * to the x-axis caption or calls configureAxis. When inputs are unusable, a method puts a string
 * resource in errorMessage and adds no points, so callers must check that field after calling a
 * plot method.
 */
package graph;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chart.BarPoint;
import engine.EngineModel;
import interpolation.Interpolator;
import app.calc.output.CalcOutputs;
import plot.ChartBase;

import java.util.ArrayList;

public class ChartBuilder {
    /**
     * Used only to look up the error strings stored in errorMessage.
     */
    public final Context context;
    /**
     * Supplies the anti-lift, anti-squat and anti-dive results, the air density and the airflow
     * power; two methods shadow it with a local EngineModel of the same name.
     */
    public final VehicleTable model;
    /**
     * When true, every x and y value is converted at the point it is added, and titles switch to
     * metric captions; the calculations themselves always run in the imperial input values.
     */
    public final boolean metric;
    public final GraphId settings;
    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public ChartBase lineChart;

    /**
     * Stays unset on success; a method that sets it has added no entries.
     */
    public String errorMessage;

    /**
     * Raw list whose items are themselves lists of BarPoint, one inner list per bar series,
     * indexed by addBarEntry.
     */
    public ArrayList barEntries;

    /**
     * Plots four suspension percentages against CG height. The instant-center inputs stay fixed
     * while only the CG height varies.
     */
    public final void plotCgHeight() {
        double originalHeight = EngineModel.getValue(CalcInput.CGHEIGHT);
        double minX = originalHeight * 0.5;
        double maxX = originalHeight * 2.0;
        // Fifty equal steps cover the range, e.g. a 20 in height gives x from 10 to 40 in steps of
        // 0.6; a negative height makes minX larger than maxX, so no points are added.
        double stepSize = (maxX - minX) / 50.0;

        // The instant-center coordinates are read once, because only the CG height changes inside
        // the loop.
        double ficX = EngineModel.getValue(CalcInput.SGFICX);
        double ficY = EngineModel.getValue(CalcInput.SGFICY);
        double ricX = EngineModel.getValue(CalcInput.SGRICX);
        double ricY = EngineModel.getValue(CalcInput.SGRICY);

        for (double cgHeight = minX; cgHeight <= maxX; cgHeight += stepSize) {
            double xAxis = metric ? cgHeight * 25.4 : cgHeight;
            // Series indices 0 to 3 match the four addLineDataSet labels below in call order, so
            // reordering either list mislabels the curves.
            addEntry(0, xAxis, model.accelAntiLift(cgHeight, ficX, ficY));
            addEntry(1, xAxis, model.accelAntiSquat(cgHeight, ficX, ficY));
            addEntry(2, xAxis, model.brakingAntiDive(cgHeight, ricX, ricY));
            addEntry(3, xAxis, model.brakingAntiLift(cgHeight, ricX, ricY));
        }

        addLineDataSet("Accel. anti-lift (%)");
        addLineDataSet("Accel. anti-squat (%)");
        addLineDataSet("Braking anti-dive (%)");
        addLineDataSet("Braking anti-lift (%)");

        titleView.setText("CG height " + (metric ? "(mm)" : "(in)"));
    }

    /**
     * Plots charge time against state of charge as a two-point line from the starting percentage
     * to the ending one.
     */
    public final void plotEvChargeTime() {
        // A kWh cost of zero or less aborts the chart before any input is read or any entry is
        // added.
        if (EngineModel.getValue(CalcInput.EVKWHCOST) <= 0.0) {
            String msg = context.getString(2131886241);
            errorMessage = msg;
            return;
        }

        double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
        double chargeCurrent = EngineModel.getValue(CalcInput.EVCHARGECURRENT);
        double chargeVoltage = EngineModel.getValue(CalcInput.EVCHARGEVOLTAGE);
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDCHARGE);
        new CalcOutputs();
        // Charge power in kW is amps times volts divided by 1000; e.g. a 60 kWh pack at 32 A and
        // 240 V gives 60 / 7.68 = 7.8125 h for a full charge, times 0.6 for 20% to 80% = 4.6875 h,
        // before division by the temperature factor.
        double chargeTime = (batteryCapacity / (chargeCurrent * chargeVoltage / 1000.0))
                * ((endChargePct - startChargePct) / 100.0)
                / VehicleTable.tempFactor(Units.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));

        // The line runs from zero hours at the start percentage to the full computed time at the
        // end percentage.
        addEntry(0, startChargePct, 0.0);
        addEntry(0, endChargePct, chargeTime);

        addLineDataSet("Time (hours)");
        titleView.setText("Percent charge");
    }

    /**
     * Eight points at ratios 0 to 7; with a gear ratio of 3 the line rises from 0 to 21, a
     * straight line through the origin.
     */
    public final void plotDifferentialRatio() {
        for (double diffRatio = 0.0; diffRatio <= 7.0; diffRatio += 1.0) {
            addEntry(0, diffRatio, EngineModel.getValue(CalcInput.GEARRATIO) * diffRatio);
        }
        addLineDataSet("Overall gear ratio");
        titleView.setText("Differential ratio");
    }

    /**
     * Plots wing lift and drag against wing area, from half to double the current area, at the
     * fixed speed and angle inputs.
     */
    public final void plotWingLiftDrag() {
        double wingArea = EngineModel.getValue(CalcInput.WINGAREA);
        double wingAreaMin = wingArea * 0.5;
        double wingAreaMax = wingArea * 2.0;

        double wingAngle = EngineModel.getValue(CalcInput.WINGANGLE);
        double rollingResistance = VehicleTable.rollingFactor(wingAngle);
        double tireRollingCoeff = VehicleTable.tireRollingCoeff(EngineModel.getValue(CalcInput.WINGANGLE));
        // mph to ft/sec
        double speed = 1.46666667 * EngineModel.getValue(CalcInput.WINGSPEED);
        // Halving the density gives each force the form coefficient × area × ½ρv² in the loop
        // below.
        double airDensity = VehicleTable.defaultAirDensity(model) / 2.0;

        // The area advances by 1 whatever its size, e.g. 10 sq ft gives 16 points from 5 to 20,
        // while 0.8 sq ft gives only 0.4 and 1.4.
        for (double area = wingAreaMin; area <= wingAreaMax; ++area) {
            double xAxis = metric ? area * 0.092903 : area;
            double lift = rollingResistance * area * airDensity * speed * speed * (metric ? 1.609344 : 1.0);
            double drag = tireRollingCoeff * area * airDensity * speed * speed * (metric ? 1.609344 : 1.0);
            // Lift is scaled by 0.1 to match the "/ 10" in its series label, so both curves fit
            // one axis.
            addEntry(0, xAxis, lift * 0.1);
            addEntry(1, xAxis, drag);
        }

        addLineDataSet("Maximum lift (downforce) " + (metric ? "(kg / 10)" : "(lb / 10)"));
        addLineDataSet("Minimum drag " + (metric ? "(kg)" : "(lb)"));
        titleView.setText("Wing area " + (metric ? "(sq m)" : "(sq ft)"));
    }

    /**
     * Runs two sweeps in sequence. The while loop first steps x over the front range for the two
     * acceleration series (0 and 1). Once x passes the maximum, the exit branch sweeps the braking
     * series (2 and 3), adds all four labels and returns.
     */
    public final void plotInstantCenterX() {
        double ficX = EngineModel.getValue(CalcInput.SGFICX);
        double ficXMin = ficX * 0.5;
        double ficXMax = ficX * 2.0;
        // This value is read from SGFICX, the same input as ficX, so the braking sweep covers the
        // same range as the acceleration sweep.
        double ficY = EngineModel.getValue(CalcInput.SGFICX);
        double ficYMin = ficY * 0.5;
        double ficYMax = ficY * 2.0;
        double xSteps = (ficXMax - ficXMin) / 50.0;
        double ySteps = (ficYMax - ficYMin) / 50.0;
        double cgHeight = EngineModel.getValue(CalcInput.CGHEIGHT);
        double sgFicY = EngineModel.getValue(CalcInput.SGFICY);
        double sgRicY = EngineModel.getValue(CalcInput.SGRICY);
        double x = ficXMin;

        while (true) {
            if (!(x <= ficXMax)) {
                for (double y = ficYMin; y <= ficYMax; y += ySteps) {
                    double y2 = metric ? y * 25.4 : y;
                    // The swept value is passed as the second argument, with the rear Y input held
                    // fixed.
                    addEntry(2, y2, model.brakingAntiDive(cgHeight, y, sgRicY));
                    addEntry(3, y2, model.brakingAntiLift(cgHeight, y, sgRicY));
                }

                addLineDataSet("Accel. anti-lift (%)");
                addLineDataSet("Accel. anti-squat (%)");
                addLineDataSet("Braking anti-dive (%)");
                addLineDataSet("Braking anti-lift (%)");
                titleView.setText("Instant center X " + (metric ? "(mm)" : "(in)"));
                return;
            }

            double x2 = metric ? x * 25.4 : x;
            // The swept x replaces the front X argument while CG height and front Y stay fixed.
            addEntry(0, x2, model.accelAntiLift(cgHeight, x, sgFicY));
            addEntry(1, x2, model.accelAntiSquat(cgHeight, x, sgFicY));
            x += xSteps;
        }
    }

    /**
     * Plots charge time against charge current as two endpoints.
     */
    public final void plotEvChargeCurrent() {
        double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
        double nominalCurrent = EngineModel.getValue(CalcInput.EVCHARGECURRENT);
        // The range is a quarter to four times the nominal current, clipped to the input's own
        // limits; e.g. a nominal 32 A with limits 6 to 80 gives 8 to 80 A.
        double minCurrent = Math.max(nominalCurrent / 4.0, EngineModel.findInput(CalcInput.EVCHARGECURRENT).minValue);
        double maxCurrent = Math.min(nominalCurrent * 4.0, EngineModel.findInput(CalcInput.EVCHARGECURRENT).maxValue);
        double chargeVoltage = EngineModel.getValue(CalcInput.EVCHARGEVOLTAGE);
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDCHARGE);

        double chargePctDiff = (endChargePct - startChargePct) / 100.0;
        new CalcOutputs();
        double timeAtMinCurrent = (batteryCapacity / (minCurrent * chargeVoltage / 1000.0)) * chargePctDiff
                / VehicleTable.tempFactor(Units.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));
        new CalcOutputs();
        double timeAtMaxCurrent = (batteryCapacity / (chargeVoltage * maxCurrent / 1000.0)) * chargePctDiff
                / VehicleTable.tempFactor(Units.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));

        // Only the two endpoint times are added, so the chart draws a straight segment between
        // them.
        addEntry(0, minCurrent, timeAtMinCurrent);
        addEntry(0, maxCurrent, timeAtMaxCurrent);
        addLineDataSet("Time (hours)");
        titleView.setText("Current (amps)");
    }

    /**
     * Adds three points, at ratios 0, 2 and 4, each scaled by the differential ratio.
     */
    public final void plotTransmissionRatio() {
        for (double gearRatio = 0.0; gearRatio <= 4.0; gearRatio += 2.0) {
            addEntry(0, gearRatio, EngineModel.getValue(CalcInput.DIFFRATIO) * gearRatio);
        }
        addLineDataSet("Overall gear ratio");
        titleView.setText("Transmission gear ratio");
    }

    /**
     * Plots wing lift and drag against speed at the fixed area and angle.
     */
    public final void plotSpeedLiftDrag() {
        double wingAngle = EngineModel.getValue(CalcInput.WINGANGLE);
        double rollingResistance = VehicleTable.rollingFactor(wingAngle);
        double tireRollingCoeff = VehicleTable.tireRollingCoeff(EngineModel.getValue(CalcInput.WINGANGLE));
        double airDensity = VehicleTable.defaultAirDensity(model) / 2.0;

        // 201 points at 1 mph steps from 0 to 200; the metric x axis shows km/h.
        for (double speed = 0.0; speed <= 200.0; ++speed) {
            double xAxis = metric ? speed * 1.609344 : speed;
            // mph to ft/sec
            double velocity = 1.46666667 * speed;
            double lift = EngineModel.getValue(CalcInput.WINGAREA) * rollingResistance * airDensity * velocity * velocity;
            double drag = EngineModel.getValue(CalcInput.WINGAREA) * tireRollingCoeff * airDensity * velocity * velocity;
            addEntry(0, xAxis, lift * (metric ? 1.609344 : 1.0) * 0.1);
            addEntry(1, xAxis, drag * (metric ? 1.609344 : 1.0));
        }

        addLineDataSet("Maximum lift (downforce) " + (metric ? "(kg / 10)" : "(lb / 10)"));
        addLineDataSet("Minimum drag " + (metric ? "(kg)" : "(lb)"));
        titleView.setText("Speed " + (metric ? "(km/h)" : "(mph)"));
    }

    /**
     * Mirrors plotInstantCenterX, but the swept value is passed as the third (Y) argument while
     * the X inputs stay fixed. The acceleration sweep runs first, then the braking sweep runs in
     * the exit branch.
     */
    public final void plotInstantCenterY() {
        double ficX = EngineModel.getValue(CalcInput.SGFICX);
        double ficXMin = ficX * 0.5;
        double ficXMax = ficX * 2.0;
        double ficY = EngineModel.getValue(CalcInput.SGFICX);
        double ficYMin = ficY * 0.5;
        double ficYMax = ficY * 2.0;
        double xSteps = (ficXMax - ficXMin) / 50.0;
        double ySteps = (ficYMax - ficYMin) / 50.0;
        double cgHeight = EngineModel.getValue(CalcInput.CGHEIGHT);
        double sgFicX = EngineModel.getValue(CalcInput.SGFICX);
        double sgRicX = EngineModel.getValue(CalcInput.SGRICX);
        double y = ficXMin;

        while (true) {
            if (!(y <= ficXMax)) {
                // Both sweeps take their range from SGFICX, through ficXMin/ficXMax and
                // ficYMin/ficYMax.
                for (double x = ficYMin; x <= ficYMax; x += ySteps) {
                    double x2 = metric ? x * 25.4 : x;
                    addEntry(2, x2, model.brakingAntiDive(cgHeight, sgRicX, x));
                    addEntry(3, x2, model.brakingAntiLift(cgHeight, sgRicX, x));
                }

                addLineDataSet("Accel. anti-lift (%)");
                addLineDataSet("Accel. anti-squat (%)");
                addLineDataSet("Braking anti-dive (%)");
                addLineDataSet("Braking anti-lift (%)");
                titleView.setText("Instant center Y " + (metric ? "(mm)" : "(in)"));
                return;
            }

            double y2 = metric ? y * 25.4 : y;
            // The swept value is passed as the front Y argument, with the front X input held
            // fixed.
            addEntry(0, y2, model.accelAntiLift(cgHeight, sgFicX, y));
            addEntry(1, y2, model.accelAntiSquat(cgHeight, sgFicX, y));
            y += xSteps;
        }
    }

    /**
     * Plots charge time against charge voltage, using the same two-endpoint approach as
     * plotEvChargeCurrent.
     */
    public final void plotEvChargeVoltage() {
        double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
        double chargeCurrent = EngineModel.getValue(CalcInput.EVCHARGECURRENT);
        double nominalVoltage = EngineModel.getValue(CalcInput.EVCHARGEVOLTAGE);
        // A nominal 240 V gives 60 to 960 V before the input's minimum and maximum clip it.
        double minVoltage = Math.max(nominalVoltage / 4.0, EngineModel.findInput(CalcInput.EVCHARGEVOLTAGE).minValue);
        double maxVoltage = Math.min(nominalVoltage * 4.0, EngineModel.findInput(CalcInput.EVCHARGEVOLTAGE).maxValue);
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDCHARGE);

        double chargePctDiff = (endChargePct - startChargePct) / 100.0;
        new CalcOutputs();
        double timeAtMinVoltage = (batteryCapacity / (chargeCurrent * minVoltage / 1000.0)) * chargePctDiff
                / VehicleTable.tempFactor(Units.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));
        new CalcOutputs();
        double timeAtMaxVoltage = (batteryCapacity / (chargeCurrent * maxVoltage / 1000.0)) * chargePctDiff
                / VehicleTable.tempFactor(Units.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));

        addEntry(0, minVoltage, timeAtMinVoltage);
        addEntry(0, maxVoltage, timeAtMaxVoltage);
        addLineDataSet("Time (hours)");
        titleView.setText("Voltage");
    }

    /**
     * Plots piston velocity, a second quantity from computeFrictionForce and a converted force
     * against crank angle.
     */
    public final void plotVelocityAcceleration() {
        double stroke = EngineModel.getValue(CalcInput.STROKE) * 0.53;
        // The chart is refused when 0.53 × stroke reaches the rod length; e.g. a 3.5 in stroke
        // gives 1.855, which a 6 in rod passes.
        if (stroke >= EngineModel.getValue(CalcInput.RODLENGTH)) {
            String msg = context.getString(2131886244);
            errorMessage = msg;
        } else {
            // This local EngineModel hides the VehicleTable field of the same name for the rest of
            // this branch.
            EngineModel model = new EngineModel();

            // 73 samples, from 0 to 360 degrees in 5-degree steps.
            for (int angle = 0; angle <= 360; angle += 5) {
                double force = model.computeFrictionForce(angle);
                // Velocity is multiplied by 1000 to match the "X 1000" label.
                addEntry(0, (double) angle, model.pistonVelocity(angle) * 1000.0 * (metric ? 0.3048 : 1.0));
                addEntry(1, (double) angle, force * (metric ? 0.3048 : 1.0));
                addEntry(2, (double) angle, model.convertLengthToMetric(force));
            }

            addLineDataSet(metric ? "Velocity (m/sec X 1000)" : "Velocity (ft/sec X 1000)");
            addLineDataSet(metric ? "Acceleration (m/sec\u00B2)" : "Acceleration (ft/sec\u00B2)");
            addLineDataSet("Force (N)");
            // Sets no title; the axis is configured through configureAxis instead.
            configureAxis(false);
        }
    }

    /**
     * Plots solid and tubular anti-roll bar rates against arm length, from half to double the
     * current arm length.
     */
    public final void plotBarRate() {
        double barLengthMin = EngineModel.getValue(CalcInput.BARARMLENGTH) * 0.5;
        double barLengthMax = 2.0 * EngineModel.getValue(CalcInput.BARARMLENGTH);
        // Subtracts the wall thickness twice to get the bore of the tube; e.g. a diameter of 1.0
        // and a wall of 0.1 give 0.8.
        double wall = EngineModel.getValue(CalcInput.BARDIAMETER) - EngineModel.getValue(CalcInput.BARWALL) - EngineModel.getValue(CalcInput.BARWALL);

        // Steps of 0.1 in; a 10 in arm gives about 151 points from 5 to 20.
        for (double length = barLengthMin; length <= barLengthMax; length += 0.1) {
            double ratio = 1.178E6;
            double xValue = metric ? length * 25.4 : length;
            // The solid bar uses D⁴, while the tubular bar uses D⁴ − d⁴; with the example above
            // that is 1 − 0.4096 = 0.5904, about 59% of the solid value.
            double barRateSolid = BarRate.divideByConstant(CalcInput.BARLENGTH, length, length, Math.pow(EngineModel.getValue(CalcInput.BARDIAMETER), 4.0) * ratio);
            double barRateTubular = BarRate.divideByConstant(CalcInput.BARLENGTH, length, length, (Math.pow(EngineModel.getValue(CalcInput.BARDIAMETER), 4.0) - Math.pow(wall, 4.0)) * ratio);
            // In metric mode, 17.857968 converts lb/in to the kg/m named in the labels.
            addEntry(0, xValue, barRateSolid * (metric ? 17.857968 : 1.0));
            addEntry(1, xValue, barRateTubular * (metric ? 17.857968 : 1.0));
        }

        addLineDataSet("Solid bar rate " + (metric ? "(kg/m)" : "(lb/in)"));
        addLineDataSet("Tubular bar rate " + (metric ? "(kg/m)" : "(lb/in)"));
        titleView.setText("Arm length " + (metric ? "(mm)" : "(in)"));
    }

    /**
     * Plots EV efficiency in MPGe against temperature, using the discharge range rather than the
     * charge range.
     */
    public final void plotEvEfficiencyTemp() {
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);
        // The chart needs a start percentage above the end percentage; equal values or a reversed
        // order set the error and add nothing.
        if (startChargePct <= endChargePct) {
            String msg = context.getString(2131886241);
            errorMessage = msg;
        } else {
            double chargePctDiff = (startChargePct - endChargePct) / 100.0;
            double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
            double range = EngineModel.getValue(CalcInput.EVRANGE);
            double kWhNeeded = chargePctDiff * batteryCapacity;
            // 33.7 kWh per gallon equivalent
            double batteryEnergy = kWhNeeded / 33.7;

            // The loop variable is the temperature fed straight to tempFactor, and is shown
            // unchanged when metric; 59 points, from −14 to 44.
            for (int temp = -14; temp < 45; ++temp) {
                new CalcOutputs();
                double efficiency = range / batteryEnergy * VehicleTable.tempFactor((double) temp);
                // For imperial display only the x value is converted; the efficiency is still
                // computed at the unconverted temperature.
                double xValue = metric ? (double) temp : Units.convertUnit((double) temp, 510.0, false);
                addEntry(0, xValue, efficiency);
            }

            addLineDataSet("Efficiency (MPGe)");
            titleView.setText("Temperature " + (metric ? "\u00B0C" : "\u00B0F"));
        }
    }

    /**
     * Plots piston travel, swept volume and the rod's angles to the bore and the crank against
     * crank angle.
     */
    public final void plotPistonPosition() {
        double stroke = EngineModel.getValue(CalcInput.STROKE) * 0.53;
        if (stroke >= EngineModel.getValue(CalcInput.RODLENGTH)) {
            String msg = context.getString(2131886244);
            errorMessage = msg;
        } else {
            EngineModel model = new EngineModel();
            double radius = EngineModel.getValue(CalcInput.BORE) / 2.0;
            // Despite its name, this holds the piston face area πr², which multiplied by travel
            // gives swept volume.
            double bore = 3.141592653589793 * radius * radius;

            for (int angle = 0; angle <= 360; angle += 5) {
                double length = model.pistonTravel(angle);
                double volume = bore * length;
                // Travel is multiplied by 10 to match the "inches X 10" label.
                addEntry(0, (double) angle, length * 10.0 * (metric ? 2.54 : 1.0));
                addEntry(1, (double) angle, volume * (metric ? 16.387064 : 1.0));
                addEntry(2, (double) angle, model.rodAngle(angle));
                // The crank, rod and bore form a triangle, so the rod-to-crank angle is 180 minus
                // the crank and rod angles; e.g. 90° and 15° give 75°.
                addEntry(3, (double) angle, Math.abs(180.0 - (double) angle - model.rodAngle(angle)));
            }

            addLineDataSet(metric ? "Position (cm)" : "Position (inches X 10)");
            addLineDataSet(metric ? "Volume (cu. cm)" : "Volume (cu. in.)");
            addLineDataSet("Rod / bore angle (degrees)");
            addLineDataSet("Rod / crank angle (degrees)");
            configureAxis(false);
        }
    }

    /**
     * Appends one bar point to the inner list at index; the index must already exist in
     * barEntries, or get throws.
     */
    public final void addBarEntry(int index, double x, double y) {
        ArrayList barEntries = this.barEntries;
        ArrayList mEntries = (ArrayList) barEntries.get(index);
        // Both coordinates are narrowed to float when stored.
        mEntries.add(new BarPoint((float) x, (float) y));
    }

    /**
     * Plots battery capacity against range as a line from the origin.
     */
    public final void plotEvRange() {
        double efficiency = EngineModel.getValue(CalcInput.EVEFFICIENCY);
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);

        if (startChargePct <= endChargePct) {
            String msg = context.getString(2131886241);
            errorMessage = msg;
        } else {
            double chargePctDiff = (startChargePct - endChargePct) / 100.0;
            double batteryCapacity = 200.0;
            // The capacity is the constant 200, not an input; e.g. discharging from 90% to 10% at
            // an efficiency of 30 gives 0.8 × 200 / 30 × 100 ≈ 533.3.
            double range = chargePctDiff * batteryCapacity / efficiency * 100.0;

            // The line starts at the origin, meaning zero range at zero capacity.
            addEntry(0, 0.0, 0.0);
            addEntry(0, range * (metric ? 1.609344 : 1.0), batteryCapacity);
            titleView.setText(metric ? "Range (km)" : "Range (miles)");
            addLineDataSet("Battery capacity (kWh)");
        }
    }

    /**
     * Plots intake port gas velocity against port diameter, from 0.25 to 3.0 in in 0.01 steps
     * (about 276 points).
     */
    public final void plotPortVelocity() {
        for (double diameter = 0.25; diameter <= 3.0; diameter += 0.01) {
            // Recomputed on every pass although its inputs do not change inside the loop.
            double pistonSpeed = Interpolator.pistonSpeed(CalcInput.STROKE, EngineModel.getValue(CalcInput.RPM), 360.0);
            double bore = EngineModel.getValue(CalcInput.BORE);
            // Velocity scales by the area ratio (bore / port)², so a 4 in bore through a 2 in port
            // gives four times the piston speed.
            double value = EngineModel.getValue(CalcInput.BORE) * bore / (diameter * diameter) * pistonSpeed;
            addEntry(0, (metric ? 25.4 : 1.0) * diameter, value * (metric ? 0.3048 : 1.0));
        }

        addLineDataSet(metric ? "Velocity (m/sec)" : "Velocity (ft/sec)");
        titleView.setText(metric ? "Port diameter (mm)" : "Port diameter (in)");
    }

    /**
     * Plots charge level and electrolyte freezing point against battery voltage, each as a
     * two-point line.
     */
    public final void plotBatteryVoltage() {
        // Type 0 maps to 12.6 V and type 1 to 12.7 V; any other clamped value, including
        // fractions, falls to 12.68 V.
        double batteryType = Units.clamp(EngineModel.getValue(CalcInput.BATTERYTYPE), 0.0, 2.0);

        double maxVoltage;
        if (batteryType == 0.0) {
            maxVoltage = 12.6;
        } else if (batteryType == 1.0) {
            maxVoltage = 12.7;
        } else {
            maxVoltage = 12.68;
        }

        double minChargePercent = 0.0;
        double maxChargePercent = 100.0;
        double minVoltage = 11.7;
        double voltageRange = maxVoltage - minVoltage;
        // For type 0 the range is 0.9 V, so pctPerVolt is 111.11 and 100% of charge sits 0.9 V
        // above the 11.7 V floor.
        double pctPerVolt = 100.0 / voltageRange;

        double avgTemp = Units.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true);
        double voltsPerDegreeC = 0.0225;
        // full-charge voltage, corrected for temperature relative to 20 degrees C
        double maxChargeVoltage = maxChargePercent / pctPerVolt + ((avgTemp - 20.0) * voltsPerDegreeC + minVoltage);

        addEntry(0, minVoltage, minChargePercent);
        addEntry(0, maxChargeVoltage, maxChargePercent);

        // Each metric value is the Fahrenheit one converted: 18 °F = −7.78 °C and −75 °F = −59.44
        // °C.
        double freezingPointMax = metric ? -7.78 : 18.0;
        double freezingPointMin = metric ? -59.44 : -75.0;

        addEntry(1, minVoltage, freezingPointMax);
        addEntry(1, maxChargeVoltage, freezingPointMin);
        addLineDataSet("Charge level (%)");
        addLineDataSet("Freezing point " + (metric ? "(\u00B0C)" : "(\u00B0F)"));
        titleView.setText("Voltage");
    }

    /**
     * Plots the city MPGe that would produce each range, with the highway share of consumption
     * held fixed.
     */
    public final void plotEvRangeCity() {
        double efficiency = EngineModel.getValue(CalcInput.EVEFFICIENCY);
        double averageMpg = EngineModel.getValue(CalcInput.EVMPGAVERAGE);
        double cityMpg = EngineModel.getValue(CalcInput.EVMPGCITY);
        // Highway MPGe relative to the average; the highway share of consumption divides the base
        // efficiency by this factor.
        double highwayFactor = EngineModel.getValue(CalcInput.EVMPGHIGHWAY) / averageMpg;
        double highwayPct = EngineModel.getValue(CalcInput.EVPCTHWY);
        double cityPct = 100.0 - highwayPct;
        double highwayUse = efficiency / highwayFactor * highwayPct / 100.0;
        double startChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endChargePct = EngineModel.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);
        // As in the other discharge charts, a start at or below the end percentage sets the error
        // and plots nothing.
        if (startChargePct <= endChargePct) {
            String msg = context.getString(2131886241);
            errorMessage = msg;
        } else {
            double batteryCapacity = EngineModel.getValue(CalcInput.EVBATTERYCAPACITY);
            new CalcOutputs();
            // Usable energy is pack capacity times the discharged fraction, scaled by the
            // temperature factor at the current air temperature.
            double usableEnergy = VehicleTable.tempFactor(Units.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true))
                    * batteryCapacity * ((startChargePct - endChargePct) / 100.0);

            // Integer steps of 5 from half to double the city figure; e.g. 120 MPGe gives 60 to
            // 240, 37 points, with both ends truncated toward zero.
            int lastMpg = (int) (cityMpg * 2.0);
            for (int mpg = (int) (cityMpg / 2.0); mpg <= lastMpg; mpg += 5) {
                double mpgValue = mpg;
                // Consumption per 100 miles is the city share, with efficiency scaled by how the
                // swept value compares to the average, plus the fixed highway share; range is
                // usable energy over that.
                double range = usableEnergy / (efficiency / (mpgValue / averageMpg) * cityPct / 100.0 + highwayUse) * 100.0;
                // Range goes on the x axis and the swept MPGe on the y axis, reversing the loop's
                // roles.
                addEntry(0, (metric ? 1.609344 : 1.0) * range, mpgValue);
            }

            titleView.setText(metric ? "Range (km)" : "Range (miles)");
            addLineDataSet("MPGe city");
        }
    }

    /**
     * Three points at 0, 25 and 50 psi of boost, for power and torque at the power-peak rpm.
     */
    public final void plotBoostPower() {
        for (double boost = 0.0; boost <= 50.0; boost += 25.0) {
            double compression = EngineModel.getValue(CalcInput.COMPRESSION);
            double power = model.airflowPower(EngineModel.getValue(CalcInput.POWERRPM), compression, boost);
            addEntry(0, boost * (metric ? 0.0689476 : 1.0), power * (metric ? 0.7456999 : 1.0));
            // Torque comes from the standard relation torque = hp × 5252 / rpm.
            addEntry(1, boost * (metric ? 0.0689476 : 1.0), power * 5252.0 / EngineModel.getValue(CalcInput.POWERRPM) * (metric ? 0.138255 : 1.0));
        }

        addLineDataSet(metric ? "Power (kw)" : "Power (hp)");
        addLineDataSet(metric ? "Torque (kg-m)" : "Torque (lb-ft)");
        titleView.setText(metric ? "Boost pressure (bar)" : "Boost pressure (psi)");
    }
}
