/*
 * Builds chart points for vehicle and electric-vehicle calculators. Each plot method reads the
 * current inputs through LoanCalculator.getValue, steps one variable across a range, and adds each
 * point with addEntry under a numeric series index. When metric is set, values are multiplied by
 * conversion factors, and 1.0 is used otherwise. After the loop, the method names the series with
 * addLineDataSet or addCircleLineSet in index order and writes the x-axis caption to titleView.
 * Bad inputs or empty tables set errorMessage and return before any point is added, so callers
 * should check errorMessage after each plot call.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.calc.output.Measure;
import app.maintenance.CompressorDatabase;
import app.shape.LoanCalculator;
import app.ui.calc.Interpolator;

public class ChartBuilder2 {
    public ArrayList barEntries;
    public ArrayList lineDataSets;
    public ArrayList lineEntries;
    public ArrayList scatterDataSets;
    public final VehicleTable model;
    public final Measure unitConverter;
    /**
     * Chooses the factors used throughout: 1.609344 for miles to km, 0.7456999 for hp to kW,
     * 0.138255 for lb-ft to kg-m and 0.4535924 for lb to kg.
     */
    public final boolean metric;
    public final GraphId settings;
    public final Context context;
    /**
     * Set from a string resource when a plot is refused. Nothing here clears it on success, so a
     * message from an earlier call stays until the caller resets it.
     */
    public String errorMessage;
    public final TextView titleView;
    public t0.e scatterChart;
    public t0.a_2 barChart;
    public t0.d_2 lineChart;

    public final void plotBatteryLife() {
        double batteryType = LoanCalculator.getValue(CalcInput.BATTERYTYPE);
        // Full-charge voltage by battery type: 0 gives 12.6, 1 gives 12.7, and any other value
        // gives 12.68.
        double fullCharge = batteryType == 0.0d ? 12.6d : batteryType == 1.0d ? 12.7d : 12.68d;
        double tempClamped = AppUtils.clamp(LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0d, true);
        // Daily self-discharge multiplier. At 25 degrees the exponent is 0, giving 1 - 0.006 =
        // 0.994. Each 10 degrees warmer doubles the loss, so 35 degrees gives 0.988. Math.pow is
        // always positive, so the rate is always below 1.
        double selfDischargeRate = 1.0d - (Math.pow(2.0d, (tempClamped - 25.0d) / 10.0d) * 0.6d * 0.01d);
        double dailyDrain = Interpolator.interpolate(CalcInput.BATTERYPARASITIC, 24.0d, 1000.0d);
        double batteryCapacity = LoanCalculator.getValue(CalcInput.BATTERYCAPACITY);
        // Capacity at which the voltage reaches 11.7 if voltage scales with charge. For example,
        // 12.6 V and 100 Ah give 100 - 0.9/12.6*100, about 92.86 Ah.
        double cutoffCapacity = batteryCapacity - ((fullCharge - 11.7d) / fullCharge * batteryCapacity);
        addEntry(0, 0.0d, fullCharge);
        double remaining = batteryCapacity;
        int i = 0;
        // One iteration per day: subtract the parasitic drain, then apply self-discharge. Because
        // the rate is below 1, remaining shrinks even with zero drain, so the loop ends. The last
        // point plotted is the first day below the cutoff.
        while (remaining > cutoffCapacity) {
            remaining = (remaining - dailyDrain) * selfDischargeRate;
            addEntry(0, i + 1.0d, (remaining / batteryCapacity) * fullCharge);
            i++;
        }
        addLineDataSet("Voltage");
        titleView.setText("Days");
    }

    public final void plotEvRange2() {
        double startCharge = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double endCharge = LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);
        // Equal or reversed bounds would give zero or negative usable energy, so the plot is
        // refused.
        if (startCharge <= endCharge) {
            String string = context.getString(R.string.err_mismatchedDischarge);
            errorMessage = string;
            return;
        }
        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new Measure();
        // Usable fraction of the pack. A start of 90 and an end of 10 give 0.8.
        double usableEnergy = (startCharge - endCharge) / 100.0d;
        double tempClamped = AppUtils.clamp(LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0d, true);
        double mTempfactor = VehicleTable.tempFactor(tempClamped);
        double usableCapacity = usableEnergy * (mTempfactor * batteryCapacity);
        // The upper bound comes from u2.a_2.E. The loop below exits only when i2, stepping by 2
        // from 10, equals that bound exactly.
        int i = u2.a_2.E(10, 100, 2);
        int i2 = 10;
        if (10 <= i) {
            while (true) {
                // Usable kWh divided by efficiency in kWh per 100 gives the range in hundreds. For
                // example, 60 kWh at 20 gives 3, which becomes 300 miles. Range is the x value and
                // efficiency is the y value.
                double rangeBase = usableCapacity / i2;
                double rangeSpeed2 = metric ? 1.609344d : 1.0d;
                addEntry(0, (rangeBase * 100.0d) * rangeSpeed2, i2);
                if (i2 == i) {
                    break;
                } else {
                    i2 += 2;
                }
            }
        }
        String str = metric ? "Range (km)" : "Range (miles)";
        titleView.setText(str);
        addLineDataSet("Efficiency (kWh/100 mi)");
    }

    public final void plotPowerTorqueCompression() {
        // Compression ratio takes the values 5, 10, 15 and 20, so each series has four points.
        double i = 5.0d;
        while (true) {
            if (!(i <= 20.0d)) {
                break;
            }
            double maxBoost = LoanCalculator.getValue(CalcInput.TURBOMAXBOOST);
            VehicleTable vehicleTable = model;
            double rpm = LoanCalculator.getValue(CalcInput.POWERRPM);
            double airflowPower = vehicleTable.airflowPower(rpm, i, maxBoost);
            double airflowPower2 = metric ? 0.7456999d : 1.0d;
            addEntry(0, i, airflowPower * airflowPower2);
            // Torque from power and rpm through the 5252 relation. For example, 300 hp at 6000 rpm
            // gives about 262.6 lb-ft.
            double torque = (5252.0d * airflowPower) / LoanCalculator.getValue(CalcInput.POWERRPM);
            double torque2 = metric ? 0.138255d : 1.0d;
            addEntry(1, i, torque * torque2);
            i += 5.0d;
        }
        addLineDataSet(metric ? "Power (kw)" : "Power (hp)");
        addLineDataSet(metric ? "Torque (kg-m)" : "Torque (lb-ft)");
        titleView.setText("Compression ratio");
    }

    public final void plotBoost() {
        // An empty weightTable has nothing to plot and reports the not-in-database error.
        if (((ArrayList) SharedState.weightTable.entries).size() == 0) {
            String string = context.getString(R.string.err_notInDatabase);
            errorMessage = string;
            return;
        }
        int size = ((ArrayList) SharedState.weightTable.entries).size();
        for (int i = 0; i < size; i++) {
            double boostPoint = SharedState.weightTable.getX(i);
            double peakPoint = SharedState.weightTable.getY(i);
            // Converts psi to bar. The bar value is then multiplied by 10 so it fits the psi
            // scale: 15 psi becomes 1.034 bar, plotted as 10.34.
            double peakAsBar = peakPoint * 0.0689476d;
            // A row with a zero or negative value on either axis is skipped for both series, so
            // the two series always hold the same x values.
            if (boostPoint > 0.0d && peakPoint > 0.0d) {
                addEntry(0, boostPoint, peakPoint);
                addEntry(1, boostPoint, peakAsBar * 10);
            }
        }
        addCircleLineSet("Boost (psi)", 1.5f);
        addCircleLineSet("Boost (bar X 10)", 1.5f);
        t0.b lineChart = this.lineChart;
        lineChart.getAxisLeft().f(0.0f);
        titleView.setText("Engine speed (rpm)");
    }

    public final void plotMpge() {
        double eff = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        double mpg = LoanCalculator.getValue(CalcInput.EVMPGAVERAGE);
        double mpgCity = LoanCalculator.getValue(CalcInput.EVMPGCITY);
        double mpgHighway = LoanCalculator.getValue(CalcInput.EVMPGHIGHWAY);
        double pctHighway = LoanCalculator.getValue(CalcInput.EVPCTHWY);
        // City part of the energy use. Efficiency is scaled by mpg/mpgCity and weighted by the
        // city share. For example, eff 30, mpg 100, city 120 and 40 percent highway give
        // 30/1.2*60/100 = 15.
        double cityRate = eff / (mpgCity / mpg) * (100.0d - pctHighway) / 100.0d;
        double rangeStart = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        double rangeEnd = LoanCalculator.getValue(CalcInput.EVCHARGEPCTENDDISCHARGE);
        if (rangeStart <= rangeEnd) {
            String string = context.getString(R.string.err_mismatchedDischarge);
            errorMessage = string;
            return;
        }
        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new Measure();
        // Usable kWh, computed as in plotEvRange2: temperature factor times capacity times the
        // discharge window.
        double baseRate = VehicleTable.tempFactor(AppUtils.clamp(LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0d, true)) * batteryCapacity * ((rangeStart - rangeEnd) / 100.0d);
        // Highway MPGe starts at half the entered value and steps by 5. The loop stops only when i
        // equals the bound returned by u2.a_2.E, which is given twice the highway value.
        int i = (int) (mpgHighway / 2.0d);
        int i2 = u2.a_2.E(i, (int) (mpgHighway * 2.0d), 5);
        if (i <= i2) {
            while (true) {
                double speedBase = i;
                // Highway part for the trial MPGe, added to cityRate to get kWh per 100. With eff
                // 30, mpg 100, a trial value of 50 and 40 percent, this gives 24. Adding 15 gives
                // 39, so 60 usable kWh yields about 153.8 miles.
                double mpgRate = eff / (speedBase / mpg) * pctHighway / 100.0d;
                double rangeSpeed = metric ? 1.609344d : 1.0d;
                addEntry(0, rangeSpeed * (baseRate / (mpgRate + cityRate) * 100.0d), speedBase);
                if (i == i2) {
                    break;
                } else {
                    i += 5;
                }
            }
        }
        String str = metric ? "Range (km)" : "Range (miles)";
        titleView.setText(str);
        addLineDataSet("MPGe highway");
    }

    public final void plotPowerTorqueRpm() {
        ArrayList points = PowerCurve.points;
        // PowerCurve.points only bounds the loop. Values come from CompressorDatabase by the same
        // index, so both must describe the same curve.
        if (points.size() == 0) {
            String string = context.getString(R.string.err_notInDatabase);
            errorMessage = string;
            return;
        }
        int size = points.size();
        for (int i = 0; i < size; i++) {
            double rpm = CompressorDatabase.getCurveRpm(i);
            double hp = CompressorDatabase.getCurveHp(i);
            double power = metric ? 0.7456999d : 1.0d;
            addEntry(0, rpm, hp * power);
            double torque = CompressorDatabase.getCurveTorque(i);
            double power2 = metric ? 0.138255d : 1.0d;
            addEntry(1, rpm, torque * power2);
        }
        addCircleLineSet("Power " + (metric ? "(kw)" : "(hp)"), 1.5f);
        addCircleLineSet("Torque " + (metric ? "(kg-m)" : "(lb-ft)"), 1.5f);
        t0.b lineChart = this.lineChart;
        u0.a_2 axisLeft = lineChart.getAxisLeft();
        // Left-axis limits come from CompressorDatabase rather than from the plotted values.
        axisLeft.f(CompressorDatabase.getChartMinAxis());
        lineChart.getAxisLeft().e(CompressorDatabase.getChartMaxAxis());
        titleView.setText("Engine speed (rpm)");
    }

    public final void plotBrakingForce() {
        double i = 10.0d;
        // The step of 490 means pedal force takes only 10 and 500, so every series has two points.
        while (i <= 500.0d) {
            double pedalForce2 = metric ? 0.4535924d : 1.0d;
            // Only the x value uses the pedal force converted to kg. The formulas below use the
            // raw value i.
            double pedalForce = i * pedalForce2;
            double btPedalForce = LoanCalculator.getValue(CalcInput.BRAKEPEDALRATIO) * i;
            double btBoostCurve = 0.4912d;
            double btVacuum = LoanCalculator.getValue(CalcInput.BRAKEBOOSTERVACUUM);
            double btBoostCurve2 = btBoostCurve * btVacuum;
            double btBoostDiaCm = LoanCalculator.getValue(CalcInput.BRAKEBOOSTERDIAMETER);
            // Force on the master cylinder: pedal force times pedal ratio, plus booster assist.
            // The assist is vacuum scaled by 0.4912, times the booster diaphragm area.
            double btBoosterArea = btPedalForce + (btBoostCurve2 * Measure.circleArea(btBoostDiaCm));
            // The interpolated force per axle is divided by master cylinder area to get line
            // pressure. That pressure times the summed caliper piston areas gives clamp force.
            double btpFront = Interpolator.interpolate(CalcInput.BRAKEMCPROPFRONT, btBoosterArea, 100.0d);
            double btpRear = Interpolator.interpolate(CalcInput.BRAKEMCPROPREAR, btBoosterArea, 100.0d);
            double mcFrontArea = Measure.circleArea(LoanCalculator.getValue(CalcInput.BRAKEMCDIAMETERFRONT));
            double mcRearArea = Measure.circleArea(LoanCalculator.getValue(CalcInput.BRAKEMCDIAMETERREAR));
            double bttDiam1mmBase = Measure.circleArea(LoanCalculator.getValue(CalcInput.BRAKEPISTONDIAMF1));
            double bttDiam2mmBase = Measure.circleArea(LoanCalculator.getValue(CalcInput.BRAKEPISTONDIAMF2));
            double bttDiam3mmBase = Measure.circleArea(LoanCalculator.getValue(CalcInput.BRAKEPISTONDIAMF3));
            double bttDiamFrontBase = bttDiam1mmBase + bttDiam2mmBase + bttDiam3mmBase;
            double bttDiam1mRearBase = Measure.circleArea(LoanCalculator.getValue(CalcInput.BRAKEPISTONDIAMR1));
            double bttDiam2mmRearBase = Measure.circleArea(LoanCalculator.getValue(CalcInput.BRAKEPISTONDIAMR2));
            double bttDiam3mmRearBase = Measure.circleArea(LoanCalculator.getValue(CalcInput.BRAKEPISTONDIAMR3));
            double bttDiamRearBase = bttDiam1mRearBase + bttDiam2mmRearBase + bttDiam3mmRearBase;
            // Pad coefficient times clamp force gives friction force at the rotor. Rotor radius
            // then turns it into torque.
            double discBrakeForceFront = LoanCalculator.getValue(CalcInput.BRAKEPADCOEFFICIENT) * (btpFront / mcFrontArea * bttDiamFrontBase);
            double discBrakeForceRear = LoanCalculator.getValue(CalcInput.BRAKEPADCOEFFICIENT) * (btpRear / mcRearArea * bttDiamRearBase);
            double disBrakeTorqueF = LoanCalculator.getValue(CalcInput.BRAKEROTORRADIUSFT) * discBrakeForceFront;
            double disBrakeTorqueR = LoanCalculator.getValue(CalcInput.BRAKEROTORRADIUSRR) * discBrakeForceRear;
            double tireRadiusFront = LoanCalculator.getValue(CalcInput.TIREDIAMETERFRONT) / 2.0d;
            double tireRadiusRear = LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR) / 2.0d;
            // Dividing rotor torque by tire radius moves the force to the tire contact patch.
            double frontTireForce = disBrakeTorqueF / tireRadiusFront;
            double rearTireForce = disBrakeTorqueR / tireRadiusRear;
            // Each axle force is counted twice, once per wheel on that axle.
            double totalTireForce = frontTireForce + frontTireForce + rearTireForce + rearTireForce;
            double conversionFactor = metric ? 0.3048d : 1.0d;
            addEntry(0, pedalForce, frontTireForce * conversionFactor);
            double rearConversionFactor = metric ? 0.3048d : 1.0d;
            addEntry(1, pedalForce, rearTireForce * rearConversionFactor);
            double totalConversionFactor = metric ? 0.3048d : 1.0d;
            addEntry(2, pedalForce, totalTireForce * totalConversionFactor);
            i += 490.0d;
        }
        StringBuilder builderFront = new StringBuilder("Front braking force ");
        builderFront.append(metric ? "(kg)" : "(lb)");
        addLineDataSet(builderFront.toString());
        StringBuilder builderRear = new StringBuilder("Rear braking force ");
        builderRear.append(metric ? "(kg)" : "(lb)");
        addLineDataSet(builderRear.toString());
        StringBuilder builderTotal = new StringBuilder("Total braking force ");
        builderTotal.append(metric ? "(kg)" : "(lb)");
        addLineDataSet(builderTotal.toString());
        StringBuilder builderPedal = new StringBuilder("Pedal pressure ");
        builderPedal.append(metric ? "(kg)" : "(lb)");
        titleView.setText(builderPedal.toString());
        t0.b chart = this.lineChart;
        chart.getAxisLeft().f(0.0f);
    }

    public final void plotRemainingCharge() {
        double eff2ml = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        double batteryCapacity = LoanCalculator.getValue(CalcInput.EVBATTERYCAPACITY);
        new Measure();
        double usableCapacity = VehicleTable.tempFactor(AppUtils.clamp(LoanCalculator.getValue(CalcInput.AIRTEMP), 510.0d, true)) * batteryCapacity;
        double startingCharge = LoanCalculator.getValue(CalcInput.EVCHARGEPCTSTARTDISCHARGE);
        // Two points make a straight line: the starting charge at distance 0, and 0 percent at the
        // full range.
        addEntry(0, 0.0d, startingCharge);
        // Example: 80 percent of a 60 kWh usable pack is 48 kWh. Dividing by 25 kWh per 100 gives
        // 1.92, so the range is 192 miles.
        double rangeBase = ((startingCharge / 100.0d) * usableCapacity) / eff2ml;
        double range2ml = rangeBase * 100.0d;
        double rangeSpeed = metric ? 1.609344d : 1.0d;
        double v2 = range2ml * rangeSpeed;
        addEntry(0, v2, 0.0d);
        String str = metric ? "Range (km)" : "Range (miles)";
        titleView.setText(str);
        addLineDataSet("Remaining charge (%)");
    }

    public final void plotNitrousFlow() {
        double oldFlowRate = LoanCalculator.getValue(CalcInput.NITROUSFLOW);
        LoanCalculator.getValue(CalcInput.NITROUSFLOW);
        // Power without nitrous, measured with the flow temporarily set to zero
        LoanCalculator.setValue(CalcInput.NITROUSFLOW, 0.0d);
        // If boostPower throws, the zero flow set above is never restored, because there is no
        // finally block.
        double maxRpm = LoanCalculator.getValue(CalcInput.MAXRPM);
        double increase = model.boostPower(maxRpm);
        // The point at flow 50 is the no-nitrous power plus a fixed constant. It does not depend
        // on the saved flow.
        double flowPower = increase + 1048.2179999999998d;
        // Restoring the saved flow leaves the shared input as it was before the call.
        LoanCalculator.setValue(CalcInput.NITROUSFLOW, oldFlowRate);
        addEntry(0, 0.0d, increase * (metric ? 0.7456999d : 1.0d));
        double powerFactor = metric ? 0.7456999d : 1.0d;
        addEntry(0, 50.0d, flowPower * powerFactor);
        double torqueFactor = metric ? 0.138255d : 1.0d;
        // Torque at MAXRPM is derived from power with the same 5252 relation used in
        // plotPowerTorqueCompression.
        addEntry(1, 0.0d, ((5252.0d * increase) / LoanCalculator.getValue(CalcInput.MAXRPM)) * torqueFactor);
        double torqueFactor2 = metric ? 0.138255d : 1.0d;
        addEntry(1, 50.0d, ((5252.0d * flowPower) / LoanCalculator.getValue(CalcInput.MAXRPM)) * torqueFactor2);
        addLineDataSet(metric ? "Power (kw)" : "Power (hp)");
        addLineDataSet(metric ? "Torque (kg-m)" : "Torque (lb-ft)");
        titleView.setText("nitrous flow (lb/min)");
    }

    public final void plotBrakingSpeed() {
        double maxSpeed = model.topSpeed();
        double i = 0.0d;
        // Speed runs from 0 to topSpeed in 1 mph steps. The x value is converted, but the formulas
        // use mph.
        while (i <= maxSpeed) {
            double speed = metric ? 1.609344d : 1.0d;
            double v2 = i * speed;
            // Reaction distance. The factor 1.47 converts mph to feet per second before scaling by
            // the reaction time.
            double brTime = FormulaUtil.scaleByConstant(CalcInput.REACTIME, i, 1.47d);
            double slopeFactor = unitConverter.getRoadGradeSine() + 1.0d;
            double brTime2 = FormulaUtil.divideByConstant(CalcInput.BRAKINGRATE, 29.938d, slopeFactor, i * i);
            double brTime4 = FormulaUtil.divideByConstant(CalcInput.BRAKINGRATE, 21.955d, slopeFactor, i);
            // Time is multiplied by 100 so it shares an axis with distance.
            addEntry(0, v2, brTime4 * 100.0d);
            double unitFactor = metric ? 0.3048d : 1.0d;
            // Stopping distance is the braking term, which takes speed squared, plus the reaction
            // distance.
            addEntry(1, v2, (brTime2 + brTime) * unitFactor);
            i += 1.0d;
        }
        addLineDataSet("Time (sec x 100)");
        addLineDataSet("Distance " + (metric ? "(m)" : "(ft)"));
        StringBuilder builderSpeed = new StringBuilder("Speed ");
        builderSpeed.append(metric ? "(km/h)" : "(mph)");
        titleView.setText(builderSpeed.toString());
    }

    public final void plotEnergyCost() {
        double distancePerYear = LoanCalculator.getValue(CalcInput.COSTDISTANCE);
        double costPerKwh = LoanCalculator.getValue(CalcInput.EVKWHCOST);
        double kwSavedLow = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        // Both efficiency and yearly distance must be positive. Otherwise control falls through to
        // the error below.
        if (!(kwSavedLow <= 0.0d)) {
            if (!(distancePerYear <= 0.0d)) {
                // Efficiency on the x axis spans 0.1 to 5 times the entered value. Cost is kWh per
                // 100 times distance times price, divided by 100. For example, eff 30 gives a low
                // x of 3, and 3*12000*0.15/100 = 54.
                double kwSavedHigh = kwSavedLow * 5.0d;
                double kwSavedLow2 = kwSavedLow * 0.1d;
                double yearlyCostLow = ((kwSavedLow2 * distancePerYear) * costPerKwh) / 100.0d;
                addEntry(0, kwSavedLow2, yearlyCostLow);
                addEntry(0, kwSavedHigh, ((kwSavedHigh * distancePerYear) * costPerKwh) / 100.0d);
                addLineDataSet("Cost/year");
                titleView.setText("kWh/100 miles");
                return;
            }
        }
        String string = context.getString(R.string.err_mismatchedDischarge);
        errorMessage = string;
    }

    public final void plotPowerSpeed() {
        double maxSpeed = model.topSpeed();
        double i = 10.0d;
        while (i <= maxSpeed) {
            // Power grows with the cube of speed over 234. At 234 mph the power equals the weight,
            // so 3000 lb at 117 mph needs 0.125*3000 = 375 hp.
            double speedRatio = i / 234.0d;
            double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
            double powerLow = speedRatio * speedRatio * speedRatio * weight;
            double powerLow2 = metric ? 0.7456999d : 1.0d;
            addEntry(0, i, powerLow * powerLow2);
            i += 10.0d;
        }
        addLineDataSet("Power " + (metric ? "(kw)" : "(hp)"));
        StringBuilder builderSpeed = new StringBuilder("Speed ");
        builderSpeed.append(metric ? "(km/h)" : "(mph)");
        titleView.setText(builderSpeed.toString());
    }

    public final void plotAdhesionLimit() {
        double frontWeightPlus = LoanCalculator.getValue(CalcInput.WEIGHTFRONT);
        double frontAdhesionBase = LoanCalculator.getValue(CalcInput.BRAKINGWEIGHTXFER);
        // Under braking the front axle gains the transferred weight and the rear loses it.
        double frontMax = frontWeightPlus + frontAdhesionBase;
        double rearMax = LoanCalculator.getValue(CalcInput.WEIGHTREAR) - LoanCalculator.getValue(CalcInput.BRAKINGWEIGHTXFER);
        // Halved to get a per-wheel load for the braking-rate formulas.
        double frontAdhesionBase2 = frontMax / 2.0d;
        double rearAdhesionBase = rearMax / 2.0d;
        double i = 0.1d;
        // The g value steps by 0.01 from 0.1. Floating-point accumulation can leave the final
        // value just below or above 2.0, so the last point may be dropped.
        while (i <= 2.0d) {
            double frontAdhesion = i * frontAdhesionBase2;
            double frontBrake = FormulaUtil.constantOverTimes(CalcInput.BRAKINGFORCEFRONT, frontAdhesion, 100.0d);
            // Braking percent is capped at 100, then multiplied by 10 so it shares the weight
            // axis, with a maximum of 1000.
            double frontBrakeCapped = Math.min(frontBrake, 100.0d);
            double frontBrake2 = i * rearAdhesionBase;
            double rearBrake = FormulaUtil.constantOverTimes(CalcInput.BRAKINGFORCEREAR, frontBrake2, 100.0d);
            double rearBrakeCapped = Math.min(rearBrake, 100.0d);
            addEntry(0, i, frontMax * i);
            addEntry(1, i, rearMax * i);
            addEntry(2, i, frontBrakeCapped * 10.0d);
            addEntry(3, i, rearBrakeCapped * 10.0d);
            i += 0.01d;
        }
        addLineDataSet("Front adhesion limit " + (metric ? "(kg)" : "(lb)"));
        addLineDataSet("Rear adhesion limit " + (metric ? "(kg)" : "(lb)"));
        addLineDataSet("Front braking rate (percent X 10)");
        addLineDataSet("Rear braking rate (percent X 10)");
        titleView.setText("Braking rate (traction) (g)");
    }

    public final void plotCostPerKwh() {
        double distancePerYear = LoanCalculator.getValue(CalcInput.COSTDISTANCE);
        double costPerKwh = LoanCalculator.getValue(CalcInput.EVKWHCOST);
        double kwSavedLow = LoanCalculator.getValue(CalcInput.EVEFFICIENCY);
        // Mirrors plotEnergyCost, but price is the x value and efficiency is fixed. Price must be
        // positive, as must distance.
        if (!(costPerKwh <= 0.0d)) {
            if (!(distancePerYear <= 0.0d)) {
                // Price spans 0.1 to 5 times the entered value. For example, 0.15 gives x values
                // of 0.015 and 0.75.
                double kwSavedHigh = costPerKwh * 5.0d;
                double costPerKwhLow = costPerKwh * 0.1d;
                double yearlyCostLow = (kwSavedLow * distancePerYear * costPerKwhLow) / 100.0d;
                addEntry(0, costPerKwhLow, yearlyCostLow);
                addEntry(0, kwSavedHigh, ((kwSavedLow * distancePerYear) * kwSavedHigh) / 100.0d);
                addLineDataSet("Cost/year");
                titleView.setText("Price per kWh");
                return;
            }
        }
        String string = context.getString(R.string.err_mismatchedDischarge);
        errorMessage = string;
    }

    public final void plotTimeToPower() {
        double i = 5.0d;
        while (i <= 20.0d) {
            // Power falls with the cube of time over 5.825. At 5.825 s the power equals the
            // weight, and doubling the time to 11.65 s needs one eighth of that: 375 hp for 3000
            // lb.
            double timeRatio = i / 5.825d;
            double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
            double powerLow = weight / (timeRatio * timeRatio * timeRatio);
            double powerLow2 = metric ? 0.7456999d : 1.0d;
            addEntry(0, i, powerLow * powerLow2);
            i += 0.2d;
        }
        addLineDataSet("Power " + (metric ? "(kw)" : "(hp)"));
        titleView.setText("Time (sec)");
    }

    public final void plotWeightTransfer2() {
        addEntry(0, 0.0d, 0.0d);
        double xferRate = LoanCalculator.getValue(CalcInput.CGHEIGHT) * 2.0d;
        double wheelbase2 = LoanCalculator.getValue(CalcInput.WHEELBASE);
        // Transfer at 2 g is weight times 2*cgHeight/wheelbase, capped at the whole weight. For
        // example, 3000 lb, cg 20 and wheelbase 100 give 1200 lb. Two points from the origin make
        // a straight line.
        double weightTransfer = LoanCalculator.getValue(CalcInput.WEIGHT) * Math.min(xferRate / wheelbase2, 1.0d);
        double xferRate2 = metric ? 0.4535924d : 1.0d;
        addEntry(0, 2.0d, weightTransfer * xferRate2);
        addLineDataSet("Weight transfer " + (metric ? "(kg)" : "(lb)"));
        titleView.setText("Braking rate (g)");
    }

    public final void plotSpeedPower() {
        // The emptiness check reads motorTwo, while the gear, rpm and power values below come from
        // motorOne.
        if (((List) SharedState.motorTwo.entries).size() == 0) {
            String string = context.getString(R.string.err_notInDatabase);
            errorMessage = string;
            return;
        }
        double tireDiamF = LoanCalculator.getValue(CalcInput.TIREDIAMETERFRONT);
        double tireDiamR = LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR);
        VehicleTable motorOne = SharedState.motorOne;
        double gearF = motorOne.primaryGearRatio();
        double gearR = motorOne.secondaryGearRatio();
        int engineF = motorOne.getFrontMaxRpm();
        int engineR = motorOne.getRearMaxRpm();
        // Top wheel speed in mph from tire diameter, rpm and gear ratio with the 336 constant. For
        // example, 26, 6000 rpm and 3.5 give about 132.7 mph.
        double wheelSpeedF = (tireDiamF * engineF) / (336.0d * gearF);
        double wheelSpeedR = (tireDiamR * engineR) / (336.0d * gearR);
        // Tire and gear of the axle with the lower top speed limit the curve
        if (!(wheelSpeedR > wheelSpeedF)) {
            tireDiamF = tireDiamR;
        }
        if (!(wheelSpeedR > wheelSpeedF)) {
            gearF = gearR;
        }
        int engineRpm = wheelSpeedR > wheelSpeedF ? engineF : engineR;
        double mphByWheel = wheelSpeedF;
        // If one axle gives zero, the other axle's speed is used. Otherwise the lower of the two
        // caps the curve.
        if (wheelSpeedF == 0.0d) {
            mphByWheel = wheelSpeedR;
        } else if (wheelSpeedR != 0.0d) {
            mphByWheel = Math.min(wheelSpeedF, wheelSpeedR);
        }
        // Power steps by 10 up to the combined front and rear power.
        double maxHorsepower = motorOne.sumPowerFront() + motorOne.sumPowerRear();
        double power = 10.0d;
        while (power <= maxHorsepower) {
            double speedRatio = metric ? 0.7456999d : 1.0d;
            // Despite its name, kmh holds the power, converted to kW when metric is set. It
            // becomes the x value.
            double kmh = power * speedRatio;
            double mphByEngine = (engineRpm * tireDiamF) / (gearF * 336.0d);
            // Stops once the road load at the geared top speed is below the current power. A
            // larger power could not be reached before the gearing limit.
            if (model.totalRoadLoad(mphByEngine) < power) {
                break;
            }
            // Coarse-to-fine search for the speed at which the road load matches this power
            double mph = 0.0d;
            double mphTry = 0.0d;
            // Each stage overshoots and then backs off with a finer step: 100, 10, 1, then 0.1
            // mph. The step is applied after each evaluation, so mph ends one step past the last
            // speed tried. The mph > 0 checks stop the downward passes at zero.
            while (mphTry < power) {
                mphTry = model.totalRoadLoad(mph);
                mph += 100.0d;
            }
            while (mphTry > power && mph > 0.0d) {
                mphTry = model.totalRoadLoad(mph);
                mph -= 10.0d;
            }
            while (mphTry < power) {
                mphTry = model.totalRoadLoad(mph);
                mph += 1.0d;
            }
            while (mphTry > power && mph > 0.0d) {
                mphTry = model.totalRoadLoad(mph);
                mph -= 0.1d;
            }
            // The found speed is capped by the wheel-limited top speed from both axles.
            double mphFinal = Math.min(mph, mphByWheel);
            double speed = metric ? 1.609344d : 1.0d;
            addEntry(0, kmh, mphFinal * speed);
            power += 10.0d;
        }
        addLineDataSet("Speed " + (metric ? "(km/h)" : "(mph)"));
        titleView.setText("Power " + (metric ? "(kw)" : "(hp)"));
    }
}
