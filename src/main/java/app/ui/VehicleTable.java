package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import app.calc.output.CalcOutputs;
import app.dispatch.StintComparator;
import app.ui.FormulaUtil;
import app.maintenance.MaintenanceData;
import app.shape.EngineModel;
import com.zalvalor.pro.OutputLayout;

import kotlin.text.StringsKt;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import app.format.Formatter;


/**
 * One class serves several tables. The kind value decides what items and extra hold, and each
 * method casts them to the types it needs, so calling a method written for another kind throws
 * ClassCastException. The int constructor gives kind 2 an EngineModel and CalcOutputs and every
 * other kind a list with a StintComparator. Kind 5 holds an OutputLayout and a Locale for the
 * report methods, kind 11 holds the listener and padding used by e, and kind 12 holds parallel int
 * and float arrays.
 */
public final class VehicleTable {
    public final int kind;
    public Object items;
    public Object extra;

    /**
     * Leaves items and extra null for the caller to fill.
     */
    public VehicleTable(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Only kind 1 wraps its list with Collections.synchronizedList, which guards single calls.
     */
    public VehicleTable(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.items = Collections.synchronizedList(new ArrayList<>());
                this.extra = new StintComparator(6);
                return;
            case 2:
                this.items = new EngineModel(0);
                this.extra = new CalcOutputs();
                return;
            case 3:
                this.items = new ArrayList<>();
                this.extra = new StintComparator(7);
                return;
            case 4:
                this.items = new ArrayList<>();
                this.extra = new StintComparator(8);
                return;
            case 6:
                this.items = new ArrayList<>();
                this.extra = new StintComparator(12);
                return;
            case 7:
                this.items = new ArrayList<>();
                this.extra = new StintComparator(13);
                return;
            case 8:
                this.items = new ArrayList<>();
                this.extra = new StintComparator(14);
                return;
            default:
                this.items = new ArrayList<>();
                this.extra = new StintComparator(5);
                return;
        }
    }

    /**
     * Report kind: items is the fragment's output layout and extra the default locale used for
     * number formatting.
     */
    public VehicleTable(CalcFragment owner) {
        kind = 5;
        this.items = owner.getOutputLayout();
        this.extra = Locale.getDefault();
    }

    /**
     * The arrays are sized by dutyValues. currentValues must have at least as many elements, and a
     * null element fails on unboxing.
     */
    public VehicleTable(ArrayList dutyValues, ArrayList currentValues) {
        kind = 12;
        int count = dutyValues.size();
        this.items = new int[count];
        this.extra = new float[count];
        for (int i = 0; i < count; i++) {
            ((int[]) this.items)[i] = (Integer) dutyValues.get(i);
            ((float[]) this.extra)[i] = (Float) currentValues.get(i);
        }
    }

    /**
     * Two values get positions 0 and 1. The three-value form adds 0.5 between them, keeping the
     * positions evenly spaced.
     */
    public VehicleTable(int dutyA, int dutyB) {
        kind = 12;
        this.items = new int[]{dutyA, dutyB};
        this.extra = new float[]{0.0F, 1.0F};
    }

    public VehicleTable(int dutyA, int dutyB, int dutyC) {
        kind = 12;
        this.items = new int[]{dutyA, dutyB, dutyC};
        this.extra = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * A gear past the end is logged and gives 1.0 instead of throwing.
     */
    public static double transTorque(int motorRpm, int gear) {
        double[] ratios = SharedState.regenMotor.getRatios();
        if (gear >= ratios.length) {
            Formatter.logUnexpected(
                    "Unexpected gear ", gear, " size ", ratios.length, "Formulas.calcTransTorque");
            return 1.0;
        }
        return MaintenanceData.calcTorque(motorRpm) * ratios[gear];
    }

    public static double tireRollingCoeff(double tireTempParam) {
        double squared = tireTempParam * tireTempParam;
        return FormulaUtil.multiplyAdd(
                squared,
                tireTempParam,
                3.0E-6,
                0.00023 * squared + (0.0013 * tireTempParam + 0.015));
    }

    public static double rollingFactor(double speed) {
        // A quadratic in speed. Example: 50 gives 0.05 + 4.0 − 1.3 = 2.75. It peaks near 77 and
        // turns negative past about 154.
        return 0.05 + 0.08 * speed - speed * speed * 0.00052;
    }

    /**
     * gear is clamped to 0–100 and scaled by 0.9 into 0–90 degrees, so the sine runs from 0 to 1.
     * Example: where tempFactor is 1.000, gear 100 gives 1.8 × (1 − 1 + 1) = 1.8 and gear 0 gives
     * 0.
     */
    public static double powerCorrection(double gear, double airTemp) {
        return 1.8
                * (1.0
                - tempFactor(airTemp)
                + Math.sin(Math.toRadians(AppUtils.clamp(gear, 0.0, 100.0) * 0.9)));
    }

    /**
     * A step table over one-degree bins [n, n + 1). It peaks at 1.000 for 21 ≤ temp < 22 and falls
     * on both sides, bottoming at 0.30 below −24 and 0.50 from 44 up. A NaN fails every test and
     * returns 0.50. Example: 0.5 gives 0.641.
     */
    public static double tempFactor(double temp) {
        if (temp < -24.0) {
            return 0.30;
        }
        if (temp < -23.0) {
            return 0.31;
        }
        if (temp < -22.0) {
            return 0.32;
        }
        if (temp < -21.0) {
            return 0.33;
        }
        if (temp < -20.0) {
            return 0.34;
        }
        if (temp < -19.0) {
            return 0.35;
        }
        if (temp < -18.0) {
            return 0.36;
        }
        if (temp < -17.0) {
            return 0.37;
        }
        if (temp < -16.0) {
            return 0.38;
        }
        if (temp < -15.0) {
            return 0.39;
        }
        if (temp < -14.0) {
            return 0.40;
        }
        if (temp < -13.0) {
            return 0.414;
        }
        if (temp < -12.0) {
            return 0.428;
        }
        if (temp < -11.0) {
            return 0.44;
        }
        if (temp < -10.0) {
            return 0.452;
        }
        if (temp < -9.0) {
            return 0.468;
        }
        if (temp < -8.0) {
            return 0.48;
        }
        if (temp < -7.0) {
            return 0.496;
        }
        if (temp < -6.0) {
            return 0.51;
        }
        if (temp < -5.0) {
            return 0.53;
        }
        if (temp < -4.0) {
            return 0.547;
        }
        if (temp < -3.0) {
            return 0.565;
        }
        if (temp < -2.0) {
            return 0.580;
        }
        if (temp < -1.0) {
            return 0.600;
        }
        if (temp < 0.0) {
            return 0.620;
        }
        if (temp < 1.0) {
            return 0.641;
        }
        if (temp < 2.0) {
            return 0.666;
        }
        if (temp < 3.0) {
            return 0.688;
        }
        if (temp < 4.0) {
            return 0.708;
        }
        if (temp < 5.0) {
            return 0.730;
        }
        if (temp < 6.0) {
            return 0.750;
        }
        if (temp < 7.0) {
            return 0.772;
        }
        if (temp < 8.0) {
            return 0.795;
        }
        if (temp < 9.0) {
            return 0.820;
        }
        if (temp < 10.0) {
            return 0.850;
        }
        if (temp < 11.0) {
            return 0.870;
        }
        if (temp < 12.0) {
            return 0.890;
        }
        if (temp < 13.0) {
            return 0.910;
        }
        if (temp < 14.0) {
            return 0.930;
        }
        if (temp < 15.0) {
            return 0.945;
        }
        if (temp < 16.0) {
            return 0.960;
        }
        if (temp < 17.0) {
            return 0.970;
        }
        if (temp < 18.0) {
            return 0.980;
        }
        if (temp < 19.0) {
            return 0.988;
        }
        if (temp < 20.0) {
            return 0.993;
        }
        if (temp < 21.0) {
            return 0.997;
        }
        if (temp < 22.0) {
            return 1.000;
        }
        if (temp < 23.0) {
            return 0.998;
        }
        if (temp < 24.0) {
            return 0.994;
        }
        if (temp < 25.0) {
            return 0.989;
        }
        if (temp < 26.0) {
            return 0.98;
        }
        if (temp < 27.0) {
            return 0.97;
        }
        if (temp < 28.0) {
            return 0.95;
        }
        if (temp < 29.0) {
            return 0.93;
        }
        if (temp < 30.0) {
            return 0.91;
        }
        if (temp < 31.0) {
            return 0.89;
        }
        if (temp < 32.0) {
            return 0.862;
        }
        if (temp < 33.0) {
            return 0.84;
        }
        if (temp < 34.0) {
            return 0.815;
        }
        if (temp < 35.0) {
            return 0.79;
        }
        if (temp < 36.0) {
            return 0.76;
        }
        if (temp < 37.0) {
            return 0.735;
        }
        if (temp < 38.0) {
            return 0.71;
        }
        if (temp < 39.0) {
            return 0.68;
        }
        if (temp < 40.0) {
            return 0.65;
        }
        if (temp < 41.0) {
            return 0.62;
        }
        if (temp < 42.0) {
            return 0.588;
        }
        if (temp < 43.0) {
            return 0.56;
        }
        return temp < 44.0 ? 0.53 : 0.50;
    }

    public static double defaultAirDensity(VehicleTable eng) {
        Object engine = eng.items;
        return eng.airDensity(EngineModel.getValue(CalcInput.AIRTEMP));
    }

    public double parasiticRatio() {
        double percentValue = EngineModel.getValue(CalcInput.PARASITIC);
        // Turns a loss given as a percent of the total into a ratio against what remains, so 20
        // gives 0.25. At 100 the divisor is zero and the double result is infinite.
        return percentValue / (100.0 - percentValue);
    }

    public double getOdometer(int index) {
        ArrayList records = (ArrayList) items;
        if (index < 0 || index >= records.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", records.size(), "FuelConsumption.getOdometer");
            return 0.0;
        }
        BoostPoint record = (BoostPoint) records.get(index);
        return record.rpm;
    }

    public double boostPower(double boostPsi) {
        return airflowPower(
                boostPsi,
                EngineModel.getValue(CalcInput.COMPRESSION),
                EngineModel.getValue(CalcInput.TURBOMAXBOOST));
    }

    /**
     * Motors at locations 0, 1 and 4 count in full. A motor at 6 is split, with this side taking
     * what TORQUESPLITREAR leaves. Example: 300 at location 6 with a rear split of 40 adds 180
     * here and 120 in sumPowerRear.
     */
    public double sumPowerFront() {
        double total = 0.0;
        for (LoanConfig motor : (ArrayList<LoanConfig>) items) {
            int location = motor.term;
            if (location == 4 || location == 0 || location == 1) {
                total += motor.principal;
            }
            if (location == 6) {
                double share = (100.0 - EngineModel.getValue(CalcInput.TORQUESPLITREAR)) / 100.0;
                total += motor.principal * share;
            }
        }
        return total;
    }

    public double airflowPower(double rpm, double compression, double boost) {
        // STROKETYPE 1 uses 7.0 instead of 7.8 per unit of compression.
        double compressionStrokeTime =
                compression * (EngineModel.getValue(CalcInput.STROKETYPE) == 1.0 ? 7.0 : 7.8);
        double strokeFactor = FormulaUtil.constantOverTimes(CalcInput.STROKE, 12.0, compressionStrokeTime);
        double bore = EngineModel.getValue(CalcInput.BORE);
        // 0.7854 is π/4, so bore × bore × 0.7854 is the piston area.
        double cylinderVolume = EngineModel.getValue(CalcInput.BORE) * bore * 0.7854 * strokeFactor;
        // 33 000 ft·lbf per minute is one horsepower.
        double sharedMultiplier = EngineModel.getValue(CalcInput.CYLINDERS) * cylinderVolume * rpm / 33000.0;
        // 0.0689476 is bar per psi.
        double boosted = FormulaUtil.multiplyAdd(sharedMultiplier, boost, 0.0689476, sharedMultiplier);
        double result = FormulaUtil.constantOverTimes(CalcInput.EFFICIENCY, 100.0, boosted);
        FuelBlend blend = new FuelBlend();
        double fuelAdjusted = blend.getWeightedFuelValue() / ((Part) blend.fuels.get(0)).weight * result;
        double intakeTemp = AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMPINTAKE), 510.0, true);
        double pressureRatio = FormulaUtil.referenceRatio(CalcInput.AIRPRESS, 3.3863886, 99.0);
        // The temperature correction is against 298 K (25 °C), times the pressure ratio. 3.3863886
        // is kPa per inHg.
        double correction = Math.sqrt((intakeTemp + 273.0) / 298.0) * pressureRatio;
        // Humidity adds 0.03% per unit on top of the correction, so 50 divides by 1.015 ×
        // correction.
        double corrected =
                fuelAdjusted / (EngineModel.getValue(CalcInput.HUMIDITY) * 0.0003 * correction + correction);
        return Formatter.valueFor(CalcInput.NITROUSFLOW, 20.96436, corrected);
    }

    public double getPower(int index) {
        ArrayList motors = (ArrayList) items;
        if (index < 0 || index >= motors.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", motors.size(), "EvMotors.getPower");
            return 1.0;
        }
        LoanConfig motor = (LoanConfig) motors.get(index);
        return motor.principal;
    }

    public double totalRoadLoad(double speed) {
        double lossRatio = drivetrainLossRatio();
        // The sum is clamped at zero so a steep downhill grade cannot produce a negative load.
        double basePower = Math.max(aeroDragForce(speed) + gradeHorsepower(speed) + rollingLoss(speed), 0.0);
        // ALTITUDE adds one percent of load per 1000 units, so 5000 gives +5%. The result is
        // clamped at zero again.
        double altitudeAdjusted =
                Math.max(EngineModel.getValue(CalcInput.ALTITUDE) / 100000.0 * basePower + basePower, 0.0);
        // lossRatio × x + x equals x × 100 / (100 − loss), the output needed to leave x after the
        // loss. Example: 100 hp of road load with 15% loss needs about 117.6 hp.
        return lossRatio * altitudeAdjusted + altitudeAdjusted;
    }

    /**
     * Motors at 2, 3 and 5 count in full, and a motor at 6 adds its TORQUESPLITREAR share. The two
     * sides' shares of that motor always add up to its whole power.
     */
    public double sumPowerRear() {
        double total = 0.0;
        for (LoanConfig motor : (ArrayList<LoanConfig>) items) {
            int location = motor.term;
            if (location == 5 || location == 2 || location == 3) {
                total += motor.principal;
            }
            if (location == 6) {
                double share = EngineModel.getValue(CalcInput.TORQUESPLITREAR) / 100.0;
                total += motor.principal * share;
            }
        }
        return total;
    }

    public double boostCorrection(double airflowPower, boolean isExhaust) {
        // The correction applies only when ASPTURBO or ASPSUPER equals 1. With neither set, 1.0
        // leaves the caller's value unscaled.
        if (EngineModel.getValue(CalcInput.ASPTURBO) != 1.0 && EngineModel.getValue(CalcInput.ASPSUPER) != 1.0) {
            return 1.0;
        }
        double boostPress = airDensityScaled();
        double intercooledLoss = 0.0;
        // The intercooler pressure drop is added only when isExhaust is true and TURBOICTYPE is
        // nonzero. fuelFlowRate and powerFromDisplacement pass false.
        if (isExhaust && EngineModel.getValue(CalcInput.TURBOICTYPE) != 0.0) {
            intercooledLoss = EngineModel.getValue(CalcInput.TURBOICPRESSUREDROP);
        }
        // Returns the absolute pressure ratio (boost + ambient + intercooler drop) / ambient.
        // Example: 10 psi of boost at 14.7 psi ambient gives about 1.68.
        return (airflowPower + boostPress + intercooledLoss) / boostPress;
    }

    public double getRatio(int index) {
        ArrayList shiftPoints = (ArrayList) items;
        if (index < 0 || index >= shiftPoints.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", shiftPoints.size(), "ShiftPoints.getRatio");
            return 1.0;
        }
        ParamPair point = (ParamPair) shiftPoints.get(index);
        return point.ratio;
    }

    public double rollingLoss(double speed) {
        double pressure = EngineModel.getValue(CalcInput.TIREPRESSURE);
        double delta1 = pressure - 35.0;
        double delta2 = pressure - 45.0;
        double delta3 = pressure - 20.0;
        // Each product of two deltas is zero at two of the pressures 20, 35 and 45, so each
        // constant pins its curve at the remaining pressure. For example, the inner term 0.034667
        // × (−15) × (−25) is about 13.0 at 20. rollingCoeffSq is built the same way.
        double rollingCoeff = FormulaUtil.multiplyAdd(
                delta3,
                0.032,
                delta1,
                FormulaUtil.multiplyAdd(delta3, -0.063333, delta2, 0.034667 * delta1 * delta2));
        double rollingCoeffSq = FormulaUtil.multiplyAdd(
                delta3,
                3.148E-7,
                delta1,
                FormulaUtil.multiplyAdd(delta3, -8.33333E-7, delta2, 7.704E-7 * delta1 * delta2));
        if (speed <= 0.0) {
            speed = EngineModel.getValue(CalcInput.SPEED);
        }
        // The second coefficient grows with speed to the power 2.5, so at 60 mph it is multiplied
        // by about 27 900.
        double powerScale = rollingCoeff + rollingCoeffSq * Math.pow(speed, 2.5);
        // Dividing by 375 turns pounds force times miles per hour into horsepower.
        return (speed / 375.0) * FormulaUtil.constantOverTimes(CalcInput.WEIGHT, 1000.0, powerScale);
    }

    public double[] getRatios() {
        ArrayList shiftPoints = (ArrayList) items;
        double[] ratios = new double[shiftPoints.size()];
        int count = 0;
        // The countdown only sets how many passes run. Entries are copied in list order.
        for (int i = shiftPoints.size(); i > 0; i--) {
            ParamPair point = (ParamPair) shiftPoints.get(count);
            ratios[count] = point.ratio;
            count++;
        }
        return ratios;
    }

    public double gearSpeed(double speed) {
        VehicleTable table = SharedState.regenMotor;
        double ratio = table.getRatio(table.gearForSpeed(speed));
        // Engine rpm from road speed is axle ratio × gear ratio × mph × 336 / tire diameter in
        // inches. Example: 3.73 × 1.0 × 60 × 336 / 26 ≈ 2892 rpm.
        return EngineModel.getValue(CalcInput.DIFFRATIO) * ratio * speed * 336.0 / EngineModel.getValue(CalcInput.TIREDIAMETER);
    }

    public int getRectifierEff(int index) {
        ArrayList motors = (ArrayList) items;
        if (index < 0 || index >= motors.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", motors.size(), "EvMotors.getRectifierEff");
            return 100;
        }
        LoanConfig motor = (LoanConfig) motors.get(index);
        return motor.rankD;
    }

    public double calcShiftPoint(int gear, boolean mode) {
        VehicleTable table = SharedState.regenMotor;
        double[] ratios = table.getRatios();
        // There must be a next gear to shift into, so the last index already counts as out of
        // range and yields MAXRPM.
        if (gear >= ratios.length - 1) {
            Formatter.logUnexpected(
                    "Unexpected gear ", gear, " size ", ratios.length, "Formulas.calcShiftPoint");
            return EngineModel.getValue(CalcInput.MAXRPM);
        }
        if (mode) {
            table.getSize();
            ArrayList points = (ArrayList) table.items;
            if (gear < points.size() - 1) {
                table.getRatio(gear);
                int candidate = EngineModel.getIntValue(CalcInput.MAXRPM);
                int nextGear = gear + 1;
                // This is the next gear's ratio over this gear's ratio. With a taller next gear it
                // is below 1, so 6000 rpm with 2.66 then 1.78 lands near 4015 after the shift.
                double ratioFactor = table.getRatio(nextGear) / table.getRatio(gear);
                for (int d = EngineModel.getIntValue(CalcInput.IDLERPM); d % 100 > 0; d++) {
                }
                double bestTorqueTotal = 0.0;
                int bestRpm = candidate;
                // Step down from max rpm while the summed torque of both gears keeps rising
                while (true) {
                    double rpm = candidate;
                    if (rpm >= EngineModel.getValue(CalcInput.IDLERPM)) {
                        double torque = transTorque(candidate, gear);
                        // The next-gear rpm is truncated to int by the cast before its torque is
                        // looked up.
                        double combined = transTorque((int) (rpm * ratioFactor), nextGear) + torque;
                        // The running best starts at 0, so the first pass at MAXRPM is taken
                        // whenever its sum is positive. The search stops at the first 100 rpm step
                        // that does not raise the sum, or once rpm falls below IDLERPM, and
                        // returns the last rpm that improved it. If MAXRPM gives no positive sum,
                        // MAXRPM itself is returned.
                        if (combined > bestTorqueTotal) {
                            bestTorqueTotal = combined;
                            bestRpm = candidate;
                            candidate -= 100;
                            continue;
                        }
                    }
                    return bestRpm;
                }
            }
            Formatter.logUnexpected(
                    "Unexpected gear ",
                    gear,
                    " size ",
                    points.size(),
                    "Formulas.calcShiftPointByTorqueCurve");
            return EngineModel.getValue(CalcInput.MAXRPM);
        }
        // This raises the shift point above TORQUERPM by half the relative ratio drop, capped at
        // MAXRPM. Example: TORQUERPM 4000 with ratios 2.66 then 1.78 gives 4000 + (1 − 0.669) ×
        // 4000 / 2 ≈ 4662.
        return Math.min(
                EngineModel.getValue(CalcInput.MAXRPM),
                EngineModel.getValue(CalcInput.TORQUERPM)
                        + (1.0 - ratios[gear + 1] / ratios[gear]) * EngineModel.getValue(CalcInput.TORQUERPM) / 2.0);
    }

    public int getShiftRpm(int index) {
        ArrayList shiftPoints = (ArrayList) items;
        if (index < 0 || index >= shiftPoints.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", shiftPoints.size(), "ShiftPoints.getRpm");
            // A bad index falls back to MAXRPM.
            return (int) EngineModel.getValue(CalcInput.MAXRPM);
        }
        ParamPair point = (ParamPair) shiftPoints.get(index);
        return point.teeth;
    }

    public double efficiencyShiftRpm(int shiftFromGear, int shiftToGear) {
        double[] ratios = SharedState.regenMotor.getRatios();
        if (shiftFromGear >= ratios.length - 1) {
            Formatter.logUnexpected(
                    "Unexpected gear from ", shiftFromGear, " size ", ratios.length, "Formulas.calcShiftPointForEfficiency");
            return EngineModel.getValue(CalcInput.MAXRPM);
        }
        if (shiftToGear >= ratios.length) {
            Formatter.logUnexpected(
                    "Unexpected gear to ", shiftToGear, " size ", ratios.length, "Formulas.calcShiftPointForEfficiency");
            return EngineModel.getValue(CalcInput.MAXRPM);
        }
        // A shift must go to a later gear. An equal or earlier target falls back to MAXRPM, like
        // the range checks above.
        if (shiftFromGear >= shiftToGear) {
            AppUtils.appendLog(
                    "Formulas.calcShiftPointForEfficiency",
                    "Unexpected gears " + shiftFromGear + " and " + shiftToGear + " size " + ratios.length);
            return EngineModel.getValue(CalcInput.MAXRPM);
        }
        double fromScaled = Math.max(ratios[shiftFromGear] * EngineModel.getValue(CalcInput.DIFFRATIO), 1.0);
        double toScaled = Math.max(ratios[shiftToGear] * EngineModel.getValue(CalcInput.DIFFRATIO), 1.0);
        // Tire diameter and the 336 factor cancel, leaving MINRPM × fromScaled / toScaled. That is
        // the source-gear rpm at the road speed where the target gear turns MINRPM. Example: with
        // the same axle ratio on both gears, 2000 × 2.66 / 1.78 ≈ 2989 rpm.
        return EngineModel.getValue(CalcInput.MINRPM) * EngineModel.getValue(CalcInput.TIREDIAMETER) / (toScaled * 336.0) * fromScaled * 336.0 / EngineModel.getValue(CalcInput.TIREDIAMETER);
    }

    public int[] getRpms() {
        ArrayList shiftPoints = (ArrayList) items;
        int[] rpms = new int[shiftPoints.size()];
        int count = 0;
        for (int i = shiftPoints.size(); i > 0; i--) {
            ParamPair point = (ParamPair) shiftPoints.get(count);
            rpms[count] = point.teeth;
            count++;
        }
        return rpms;
    }

    public double tireLoadFactor(double pressureValue) {
        double sectionWidth = EngineModel.getValue(CalcInput.TIRESECTION);
        double aspectRatioFactor = Formatter.scaleValue(CalcInput.TIREASPECTRATIO, sectionWidth, 100.0);
        // 95° plus 45° per 60 pressure units puts the angle between 90° and 180°, where the
        // tangent is negative, and +14 lifts it. A pressure of 0 or less uses TIREPRESSURE.
        // Example: 30 gives 117.5°, tan ≈ −1.92, and (−1.92 + 14) × 0.07 ≈ 0.85.
        double pressureFactor = (Math.tan(Math.toRadians(95.0 + (pressureValue > 0.0 ? pressureValue : EngineModel.getValue(CalcInput.TIREPRESSURE)) / 60.0 * 45.0)) + 14.0) * 7.0 / 100.0;
        // CORNERWEIGHT takes off one percent per 250 units, so 2500 gives 0.90.
        double cornerFactor = (100.0 - EngineModel.getValue(CalcInput.CORNERWEIGHT) / 250) / 100.0;
        return aspectRatioFactor * pressureFactor * cornerFactor;
    }

    public double getTime(int index) {
        ArrayList rows = (ArrayList) items;
        if (index < 0 || index >= rows.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", rows.size(), "StratStops.getTime");
            return 1.0;
        }
        RecordItem row = (RecordItem) rows.get(index);
        return row.time;
    }

    public double topSpeed() {
        ArrayList shiftPoints = (ArrayList) SharedState.regenMotor.items;
        double topRatio;
        // An empty shift list is logged and treated as a 1:1 top gear instead of failing.
        if (shiftPoints.size() < 1) {
            AppUtils.appendLog("ShiftPoints.getTopRatio", "Empty list");
            topRatio = 1.0;
        } else {
            ParamPair last = (ParamPair) shiftPoints.get(shiftPoints.size() - 1);
            topRatio = last.ratio;
        }
        // Flooring the overall ratio at 1.0 keeps a zero or tiny ratio from blowing up the
        // division. Example: 6500 rpm, a 26 in tire and 0.74 × 3.73 = 2.76 give about 182 mph.
        double scaledRatio = Math.max(topRatio * EngineModel.getValue(CalcInput.DIFFRATIO), 1.0);
        return EngineModel.getValue(CalcInput.MAXRPM) * EngineModel.getValue(CalcInput.TIREDIAMETER) / (scaledRatio * 336.0);
    }

    public int getTransEff(int index) {
        ArrayList motors = (ArrayList) items;
        if (index < 0 || index >= motors.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", motors.size(), "EvMotors.getTransEff");
            return 100;
        }
        LoanConfig motor = (LoanConfig) motors.get(index);
        return motor.rankB;
    }

    public double getValue(int index) {
        ArrayList values = (ArrayList) items;
        if (index < 0 || index >= values.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", values.size(), "Statistics.getValue");
            return 1.0;
        }
        SavedValue saved = (SavedValue) values.get(index);
        return saved.value;
    }

    public double accelerationAt(double speed) {
        double gearSpeed = gearSpeed(speed);
        double baseTorque = MaintenanceData.calcTorque(gearSpeed);
        VehicleTable table = SharedState.regenMotor;
        double ratio = table.getRatio(table.gearForSpeed(speed));
        // TIREDIAMETER in inches divided by 24 is the tire radius in feet, so torque at the wheel
        // becomes force at the road. A 26 in tire gives about 1.083 ft.
        return FormulaUtil.scaleByConstant(CalcInput.DIFFRATIO, ratio, baseTorque) * drivetrainEfficiency() / (EngineModel.getValue(CalcInput.TIREDIAMETER) / 24.0);
    }

    public double getVolume(int index) {
        ArrayList records = (ArrayList) items;
        if (index < 0 || index >= records.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", records.size(), "FuelConsumption.getVolume");
            return 0.0;
        }
        BoostPoint record = (BoostPoint) records.get(index);
        return record.boost;
    }

    public double downforce(double speed) {
        // WINGSPEED is converted from mph to ft/s before it is squared.
        double speedFactor = EngineModel.getValue(CalcInput.WINGSPEED) * 1.46666667;
        return EngineModel.getValue(CalcInput.WINGAREA) * speed * (defaultAirDensity(this) / 2.0) * speedFactor * speedFactor;
    }

    public double getAmount(int index) {
        ArrayList entries = (ArrayList) items;
        entries.size();
        // The index must be within the list, or List.get throws IndexOutOfBoundsException. The
        // same holds for getPrice, isOddSlot and getMotorType.
        AxisPoint entry = (AxisPoint) entries.get(index);
        return entry.x;
    }

    /**
     * Returns the amount of the nth entry of one type, in list order, or 0.0 if there are fewer.
     * After the kind-3 defaults, (1, 2) gives 22.0.
     */
    public double getAmountFor(int type, int indexInType) {
        ArrayList entries = (ArrayList) items;
        entries.size();
        int counter = 0;
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            AxisPoint entry = (AxisPoint) entries.get(i);
            if (entry.type == type) {
                if (counter == indexInType) return entry.x;
                counter++;
            }
        }
        return 0.0;
    }

    public double getPrice(int index) {
        ArrayList entries = (ArrayList) items;
        entries.size();
        AxisPoint entry = (AxisPoint) entries.get(index);
        return entry.y;
    }

    /**
     * Both branches clear items as an ArrayList, so only list-backed kinds may call this.
     */
    public void resetDefaults() {
        switch (kind) {
            case 3:
                ArrayList typeSet = (ArrayList) items;
                typeSet.clear();
                return;
        }
        ArrayList items = (ArrayList) this.items;
        items.clear();
    }

    public double getPriceFor(int type, int indexInType) {
        ArrayList entries = (ArrayList) items;
        entries.size();
        int counter = 0;
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            AxisPoint entry = (AxisPoint) entries.get(i);
            if (entry.type == type) {
                if (counter == indexInType) {
                    return entry.y;
                }
                counter++;
            }
        }
        return 0.0;
    }

    public void loadDefaults() {
        switch (kind) {
            case 0:
                resetDefaults();
                // Locations 4 and 5 do not conflict under addMotor's rules, so both default motors
                // are accepted.
                addMotor(4, 200.0, 18700, 9.0, 95, 95, 95, 95);
                addMotor(5, 300.0, 18700, 9.0, 95, 95, 95, 95);
                return;
            case 1:
                List torqueList = (List) items;
                torqueList.clear();
                addTorquePoint(0, 480);
                addTorquePoint(50, 480);
                addTorquePoint(55, 478);
                addTorquePoint(200, 350);
                return;
            case 3:
                resetDefaults();
                addEntry(0, 0.0, 20.0);
                addEntry(0, 0.0, 19.0);
                addEntry(0, 0.0, 18.0);
                addEntry(1, 22.0, 16.0);
                addEntry(1, 22.0, 15.0);
                addEntry(1, 22.0, 14.0);
                addEntry(2, 0.0, 10.0);
                addEntry(2, 0.0, 9.0);
                addEntry(2, 0.0, 8.0);
                addEntry(3, 26.0, 11.0);
                addEntry(3, 26.0, 10.0);
                addEntry(3, 26.0, 9.0);
                return;
            case 4:
                ArrayList entries = (ArrayList) items;
                entries.clear();
                // The dates are relative to today: 26, 17 and 7 days back, then today. Calendar
                // field 5 is Calendar.DATE.
                Calendar cal = Calendar.getInstance();
                cal.add(5, -26);
                addFuelEntry(21522.0, 12.6, 37.15, AppUtils.toDateInt(cal), "");
                cal.add(5, 9);
                addFuelEntry(21848.0, 12.3, 36.7, AppUtils.toDateInt(cal), "");
                cal.add(5, 10);
                addFuelEntry(22210.0, 12.8, 37.95, AppUtils.toDateInt(cal), "Tank was very low");
                cal.add(5, 7);
                addFuelEntry(22535.0, 11.3, 34.9, AppUtils.toDateInt(cal), "");
                return;
        }
        resetDefaults();
        addShiftPoint(2.66, 5000);
        addShiftPoint(1.78, 5000);
        addShiftPoint(1.3, 5000);
        addShiftPoint(1.0, 5000);
        addShiftPoint(0.74, 5000);
    }

    /**
     * Only locations 0, 1 and 4 count, so a single motor at 6 makes this false, even though
     * sumPowerFront and getFrontMaxRpm include location 6.
     */
    public boolean hasFrontMotor() {
        for (LoanConfig motor : (ArrayList<LoanConfig>) items) {
            int location = motor.term;
            if (location == 4 || location == 0 || location == 1) {
                return true;
            }
        }
        return false;
    }

    public void deleteAt(int index) {
        switch (kind) {
            case 0:
                ArrayList items = (ArrayList) this.items;
                if (index >= 0 && index < items.size()) {
                    items.remove(index);
                    return;
                }
                Formatter.logUnexpected("Unexpected index ", index, " size ", items.size(), "EvMotors.delete");
                return;
            case 1:
                List list = (List) this.items;
                if (index >= 0 && index < list.size()) {
                    list.remove(index);
                    return;
                }
                Formatter.logUnexpected("Unexpected index ", index, " size ", list.size(), "EvTorqueCurve.delete");
                return;
            case 4:
                ArrayList items2 = (ArrayList) this.items;
                if (index >= 0 && index < items2.size()) {
                    items2.remove(index);
                    return;
                }
                Formatter.logUnexpected("Unexpected index ", index, " size ", items2.size(), "FuelConsumption.delete");
                return;
        }
        ArrayList items3 = (ArrayList) this.items;
        if (index >= 0 && index < items3.size()) {
            items3.remove(index);
            return;
        }
        Formatter.logUnexpected("Unexpected index ", index, " size ", items3.size(), "StratStops.delete");
    }

    /**
     * Only locations 2, 3 and 5 count, so a single motor at 6 makes this false.
     */
    public boolean hasRearMotor() {
        for (LoanConfig motor : (ArrayList<LoanConfig>) items) {
            int location = motor.term;
            if (location == 5 || location == 2 || location == 3) {
                return true;
            }
        }
        return false;
    }

    public void deletePoint(View view, int index) {
        ArrayList shiftPoints = (ArrayList) this.items;
        int cnt = shiftPoints.size();
        // At least one entry must remain. This is checked before the index, so a one-entry list
        // shows the toast even for a bad index.
        if (cnt == 1) {
            AppUtils.showToast(view, "At least one entry is required.");
            return;
        }
        if (index < 0 || index >= cnt) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", cnt, "ShiftPoints.delete");
            return;
        }
        shiftPoints.remove(index);
    }

    public boolean isOddSlot(int index) {
        ArrayList nozzles = (ArrayList) items;
        nozzles.size();
        AxisPoint nozzle = (AxisPoint) nozzles.get(index);
        return nozzle.type == 1 || nozzle.type == 3;
    }

    public void showCostReport() {
        double tollAnnual;
        double parkingAnnual;
        double insuranceAnnual;
        double taxAnnual;
        // Annual tire cost is yearly distance over tire life times the set price. Example: 12 000
        // / 40 000 × 800 = 240.
        double frontTireAnnual =
                (EngineModel.getValue(CalcInput.COSTDISTANCE) / EngineModel.getValue(CalcInput.COSTTIRESFRONTLIFE))
                        * EngineModel.getValue(CalcInput.COSTTIRESFRONT);
        double rearTireAnnual =
                (EngineModel.getValue(CalcInput.COSTDISTANCE) / EngineModel.getValue(CalcInput.COSTTIRESREARLIFE))
                        * EngineModel.getValue(CalcInput.COSTTIRESREAR);
        double depreciationCost = EngineModel.getValue(CalcInput.COSTDEPRECIATION);
        double subtotal = EngineModel.getValue(CalcInput.COSTELEC) + depreciationCost;
        subtotal = EngineModel.getValue(CalcInput.COSTFUEL) + subtotal;
        subtotal = EngineModel.getValue(CalcInput.COSTINSURANCE) + subtotal;
        double leaseMonthly = EngineModel.getValue(CalcInput.COSTLEASE);
        double monthsPerYear = 12;
        // The lease value is taken per month and multiplied by 12 into the yearly total.
        subtotal = EngineModel.getValue(CalcInput.COSTLICENSE) + (leaseMonthly * monthsPerYear + subtotal);
        subtotal = EngineModel.getValue(CalcInput.COSTMAINTENANCE) + subtotal;
        subtotal = EngineModel.getValue(CalcInput.COSTOTHER) + subtotal;
        double parkingCost = EngineModel.getValue(CalcInput.COSTPARKING);
        subtotal = Formatter.valueFor(CalcInput.COSTPURCHASE, monthsPerYear, parkingCost + subtotal);
        subtotal = EngineModel.getValue(CalcInput.COSTREPAIRS) + subtotal;
        subtotal = EngineModel.getValue(CalcInput.COSTTAX) + subtotal + frontTireAnnual + rearTireAnnual;
        double totalCost = EngineModel.getValue(CalcInput.COSTTOLLS) + subtotal;
        OutputLayout logger = (OutputLayout) items;
        // A zero or negative total stops here, before any share is divided by it.
        if (totalCost <= 0.0) {
            logger.addText("Total cost: 0.0");
            return;
        }
        double fuelPercent = FormulaUtil.constantOverTimes(CalcInput.COSTFUEL, totalCost, 100.0);
        double purchaseMonthly = EngineModel.getValue(CalcInput.COSTPURCHASE);
        Locale locale = (Locale) extra;
        // The per-period figures divide the yearly total by 12 months, 52.14 weeks and 365.2422
        // days.
        logger.addText(
                String.format(
                        locale,
                        "Total cost: %s yearly, %s monthly, %s weekly, %s daily",
                        AppUtils.formatCurrency(totalCost),
                        AppUtils.formatCurrency(totalCost / monthsPerYear),
                        AppUtils.formatCurrency(totalCost / 52.14),
                        AppUtils.formatCurrency(totalCost / 365.2422)));
        if (EngineModel.getValue(CalcInput.COSTDISTANCE) > 0.0) {
            double costPerMile = totalCost / EngineModel.getValue(CalcInput.COSTDISTANCE);
            Formatter.logFormatted(new Object[] {AppUtils.formatCurrency(costPerMile)}, 1, locale, "Cost per mile: %s", logger);
            // 1.609344 is km per mile, so cost per km is cost per mile divided by it.
            Formatter.logFormatted(new Object[] {AppUtils.formatCurrency(costPerMile / 1.609344)}, 1, locale, "Cost per kilometer: %s", logger);
        }
        if (EngineModel.getValue(CalcInput.COSTFUEL) > 0.0) {
            Formatter.logFormatted(new Object[] {fuelPercent}, 1, locale, "Fuel is %.1f%% of total cost", logger);
        }
        if (EngineModel.getValue(CalcInput.COSTINSURANCE) > 0.0) {
            insuranceAnnual = EngineModel.getValue(CalcInput.COSTINSURANCE);
            Formatter.logFormatted(new Object[] {insuranceAnnual / totalCost * 100.0}, 1, locale, "Insurance is %.1f%% of total cost", logger);
        }
        if (EngineModel.getValue(CalcInput.COSTTAX) > 0.0) {
            taxAnnual = EngineModel.getValue(CalcInput.COSTTAX);
            Formatter.logFormatted(new Object[] {taxAnnual / totalCost * 100.0}, 1, locale, "Tax is %.1f%% of total cost", logger);
        }
        if (EngineModel.getValue(CalcInput.COSTLICENSE) > 0.0) {
            double licenseAnnual = EngineModel.getValue(CalcInput.COSTLICENSE);
            Formatter.logFormatted(new Object[] {licenseAnnual / totalCost * 100.0}, 1, locale, "License is %.1f%% of total cost", logger);
        }
        if (EngineModel.getValue(CalcInput.COSTMAINTENANCE) > 0.0) {
            double maintenanceAnnual = EngineModel.getValue(CalcInput.COSTMAINTENANCE);
            Formatter.logFormatted(new Object[] {maintenanceAnnual / totalCost * 100.0}, 1, locale, "Maintenance is %.1f%% of total cost", logger);
        }
        if (EngineModel.getValue(CalcInput.COSTREPAIRS) > 0.0) {
            double repairsAnnual = EngineModel.getValue(CalcInput.COSTREPAIRS);
            Formatter.logFormatted(new Object[] {repairsAnnual / totalCost * 100.0}, 1, locale, "Repairs are %.1f%% of total cost", logger);
        }
        if (EngineModel.getValue(CalcInput.COSTPARKING) > 0.0) {
            parkingAnnual = EngineModel.getValue(CalcInput.COSTPARKING);
            Formatter.logFormatted(new Object[] {parkingAnnual / totalCost * 100.0}, 1, locale, "Parking cost is %.1f%% of total cost", logger);
        }
        if (EngineModel.getValue(CalcInput.COSTPURCHASE) > 0.0) {
            // × 1200 is 12 months × 100 percent, so this value is treated as monthly. The other
            // shares use × 100 on yearly amounts.
            Formatter.logFormatted(
                    new Object[] {purchaseMonthly / totalCost * 1200.0},
                    1,
                    locale,
                    "Purchase cost is %.1f%% of total cost",
                    logger);
        }
        if (EngineModel.getValue(CalcInput.COSTLEASE) > 0.0) {
            Formatter.logFormatted(
                    new Object[] {EngineModel.getValue(CalcInput.COSTLEASE) / totalCost * 1200.0},
                    1,
                    locale,
                    "Lease cost is %.1f%% of total cost",
                    logger);
        }
        if (EngineModel.getValue(CalcInput.COSTDEPRECIATION) > 0.0) {
            double depreciation = EngineModel.getValue(CalcInput.COSTDEPRECIATION);
            Formatter.logFormatted(new Object[] {depreciation / totalCost * 100.0}, 1, locale, "Depreciation is %.1f%% of total cost", logger);
        }
        if (EngineModel.getValue(CalcInput.COSTTOLLS) > 0.0) {
            tollAnnual = EngineModel.getValue(CalcInput.COSTTOLLS);
            Formatter.logFormatted(new Object[] {tollAnnual / totalCost * 100.0}, 1, locale, "Toll cost is %.1f%% of total cost", logger);
        }
        if (frontTireAnnual > 0.0) {
            Formatter.logFormatted(
                    new Object[] {frontTireAnnual / totalCost * 100.0},
                    1,
                    locale,
                    "Front tire cost is %.1f%% of total cost",
                    logger);
        }
        if (rearTireAnnual > 0.0) {
            Formatter.logFormatted(
                    new Object[] {rearTireAnnual / totalCost * 100.0},
                    1,
                    locale,
                    "Rear tire cost is %.1f%% of total cost",
                    logger);
        }
        // The combined tire share is shown only when both front and rear have a cost.
        if (frontTireAnnual > 0.0 && rearTireAnnual > 0.0) {
            Formatter.logFormatted(
                    new Object[] {(frontTireAnnual + rearTireAnnual) / totalCost * 100.0},
                    1,
                    locale,
                    "Total tire cost is %.1f%% of total cost",
                    logger);
        }
        if (EngineModel.getValue(CalcInput.COSTOTHER) > 0.0) {
            double otherAnnual = EngineModel.getValue(CalcInput.COSTOTHER);
            Formatter.logFormatted(new Object[] {otherAnnual / totalCost * 100.0}, 1, locale, "Other cost is %.1f%% of total cost", logger);
        }
    }

    public void showElectricityReport() {
        // The entry count comes from SharedState.dataTable, while this table holds only the output
        // layout and locale.
        int size = ((ArrayList) SharedState.dataTable.items).size();
        OutputLayout layout = (OutputLayout) items;
        // Per-entry rates need a neighbouring entry, so fewer than two entries gives only a
        // message.
        if (size < 2) {
            layout.addText("At least 2 entries are required to analyze electricity consumption.");
            return;
        }
        int last = size - 1;
        RangeStats overall = new RangeStats(0, last);
        Locale locale = (Locale) extra;
        layout.addText(String.format(locale, "Amount consumed: %.2f kWh", overall.totalA));
        Formatter.logFormatted(
                new Object[] {
                        AppUtils.formatCurrency(overall.average),
                        AppUtils.formatCurrency(overall.ratioSpan),
                        AppUtils.formatCurrency(overall.ratioSpanKm),
                        AppUtils.formatCurrency(overall.ratioGAF)},
                4,
                locale,
                "Cost: %s per kWh, %s per mile, %s per km, %s per day",
                layout);
        Formatter.logFormatted(
                new Object[] {overall.spanValue, overall.spanKm, overall.ratioDF, overall.ratioKmF},
                4,
                locale,
                "Distance: %.1f miles, %.1f km, %.1f mi/day, %.1f km/day",
                layout);
        Formatter.logFormatted(
                new Object[] {
                        overall.ratioDAs, overall.scaledR, overall.constantR,
                        overall.ratioAF, overall.ratioAD, overall.ratioAKm},
                6,
                locale,
                "Consumption rate: %.2f mpg, %.2f km/l, %.2f l/hkm, %.2f kWh/day, %.2f kWh/mi, %.2f kWh/km",
                layout);
        Formatter.logFormatted(new Object[] {overall.roundedKey}, 1, locale, "Elapsed time: %d days", layout);
        layout.addText(String.format(locale, "Number of entries: %d recharges", size));
        layout.beginTable();
        FormulaUtil.logFourLines(layout, "Odometer\nmiles", "Odometer\nkm", "Amount\nkWh", "kWh\nper day");
        FormulaUtil.logFourLines(layout, "Date", "Cost", "Cost per\nkWh", "Cost per\nmile");
        FormulaUtil.logFourLines(layout, "Cost per\nkm", "Cost per\nday", "Distance\nmiles", "Miles\nper day");
        FormulaUtil.logFourLines(layout, "Distance\nkm", "Km\nper day", "Miles\nper kWh", "Km\nper kWh");
        layout.addNumberCell("Days");
        layout.addNumberCell("Note");

        double[] amounts = new double[size];
        double[] kwhPerDay = new double[size];
        double[] costsPerKwh = new double[size];
        double[] costs = new double[size];
        double[] costsPerMile = new double[size];
        double[] costsPerKm = new double[size];
        double[] costsPerDay = new double[size];
        double[] milesDriven = new double[size];
        double[] milesPerDay = new double[size];
        double[] kmDriven = new double[size];
        double[] kmPerDay = new double[size];
        double[] milesPerKwh = new double[size];
        double[] kmPerKwh = new double[size];
        double[] days = new double[size];

        for (int i = 0; i < size; i++) {
            RangeStats row = new RangeStats(i, i + 1);
            layout.beginRow();
            double odometer = row.startValue;
            Formatter.addFormattedCell(
                    new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {odometer}, 1, locale, "%.0f", layout, odometer, 1.609344)},
                    1, locale, "%.0f", layout);
            Formatter.addFormattedCell(new Object[] {row.totalA}, 1, locale, "%.2f", layout);
            amounts[i] = row.totalA;
            // Per-day and per-distance rates need a following entry to span to, so the last row
            // gets a placeholder here instead of a value.
            if (i < last) {
                double perDay = row.ratioAF;
                Formatter.addFormattedCell(new Object[] {perDay}, 1, locale, "%.2f", layout);
                kwhPerDay[i] = perDay;
            } else {
                layout.addTextCell("---");
            }
            layout.addTextCell(SharedState.dataTable.rowDate(i));
            double amount = row.totalA;
            double costPerKwh = row.average;
            costs[i] = amount * costPerKwh;
            layout.addNumberCell(AppUtils.formatCurrency(costs[i]));
            layout.addNumberCell(AppUtils.formatCurrency(costPerKwh));
            costsPerKwh[i] = costPerKwh;
            if (i < last) {
                double costPerMile = row.ratioSpan;
                layout.addNumberCell(AppUtils.formatCurrency(costPerMile));
                double costPerKm = row.ratioSpanKm;
                layout.addNumberCell(AppUtils.formatCurrency(costPerKm));
                double costPerDay = row.ratioGAF;
                layout.addNumberCell(AppUtils.formatCurrency(costPerDay));
                double distanceMiles = row.spanValue;
                Formatter.addFormattedCell(new Object[] {distanceMiles}, 1, locale, "%.0f", layout);
                double milesDay = row.ratioDF;
                Formatter.addFormattedCell(new Object[] {milesDay}, 1, locale, "%.0f", layout);
                double distanceKm = row.spanKm;
                Formatter.addFormattedCell(new Object[] {distanceKm}, 1, locale, "%.0f", layout);
                double kmDay = row.ratioKmF;
                Formatter.addFormattedCell(new Object[] {kmDay}, 1, locale, "%.0f", layout);
                double milesKwh = row.ratioDA;
                Formatter.addFormattedCell(new Object[] {milesKwh}, 1, locale, "%.2f", layout);
                double kmKwh = row.ratioKmA;
                Formatter.addFormattedCell(new Object[] {kmKwh}, 1, locale, "%.2f", layout);
                long elapsedDays = row.roundedKey;
                Formatter.addFormattedCell(new Object[] {elapsedDays}, 1, locale, "%d", layout);
                costsPerMile[i] = costPerMile;
                costsPerKm[i] = costPerKm;
                costsPerDay[i] = costPerDay;
                milesDriven[i] = distanceMiles;
                milesPerDay[i] = milesDay;
                kmDriven[i] = distanceKm;
                kmPerDay[i] = kmDay;
                milesPerKwh[i] = milesKwh;
                kmPerKwh[i] = kmKwh;
                kmDriven[i] = distanceKm;
                days[i] = elapsedDays;
            } else {
                // These ten placeholders match the ten cells written in the branch above, from
                // cost per mile through days, so the last row keeps the header's column count.
                // Change the cell list and this count together.
                for (int j = 0; j < 10; j++) {
                    layout.addTextCell("---");
                }
            }
            layout.addTextCell(SharedState.dataTable.rowNote(i));
        }
        layout.endTable();
        layout.addSpace(10);
        layout.beginTable();
        layout.addTextCell("Statistic");
        layout.addNumberCell("Amount\nkWh");
        layout.addNumberCell("kWh\nper day");
        FormulaUtil.logFourLines(layout, "Cost per\nkWh", "Cost", "Cost per\nmile", "Cost per\nkm");
        FormulaUtil.logFourLines(layout, "Cost per\nday", "Distance\nmiles", "Miles\nper day", "Distance\nkm");
        layout.addNumberCell("Km\nper day");
        layout.addNumberCell("Miles\nper kWh");
        layout.addNumberCell("Km\nper kWh");
        layout.addNumberCell("Days");
        Statistics amountStats = new Statistics();
        amountStats.computeStatistics(amounts);
        Statistics kwhPerDayStats = Formatter.statsOf(kwhPerDay);
        Statistics costPerKwhStats = Formatter.statsOf(costsPerKwh);
        Statistics costStats = Formatter.statsOf(costs);
        Statistics costPerMileStats = Formatter.statsOf(costsPerMile);
        Statistics costPerKmStats = Formatter.statsOf(costsPerKm);
        Statistics costPerDayStats = Formatter.statsOf(costsPerDay);
        Statistics milesStats = Formatter.statsOf(milesDriven);
        Statistics milesPerDayStats = Formatter.statsOf(milesPerDay);
        Statistics kmStats = Formatter.statsOf(kmDriven);
        Statistics kmPerDayStats = Formatter.statsOf(kmPerDay);
        Statistics milesPerKwhStats = Formatter.statsOf(milesPerKwh);
        Statistics kmPerKwhStats = Formatter.statsOf(kmPerKwh);
        Statistics daysStats = new Statistics();
        daysStats.computeStatistics(days);

        layout.beginRow();
        layout.addTextCell("Average");
        Formatter.addFormattedCell(new Object[] {amountStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kwhPerDayStats.median}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costPerKwhStats.median));
        layout.addNumberCell(AppUtils.formatCurrency(costStats.median));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.median));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.median));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.median));
        Formatter.addFormattedCell(new Object[] {milesStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerKwhStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerKwhStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.median}, 1, locale, "%.1f", layout);

        layout.addTextCell("Median");
        Formatter.addFormattedCell(new Object[] {amountStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kwhPerDayStats.mode}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costPerKwhStats.mode));
        layout.addNumberCell(AppUtils.formatCurrency(costStats.mode));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.mode));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.mode));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.mode));
        Formatter.addFormattedCell(new Object[] {milesStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerKwhStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerKwhStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.mode}, 1, locale, "%.1f", layout);

        layout.addTextCell("Minimum");
        Formatter.addFormattedCell(new Object[] {amountStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kwhPerDayStats.min}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costPerKwhStats.min));
        layout.addNumberCell(AppUtils.formatCurrency(costStats.min));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.min));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.min));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.min));
        Formatter.addFormattedCell(new Object[] {milesStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerKwhStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerKwhStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.min}, 1, locale, "%.1f", layout);

        layout.addTextCell("Maximum");
        Formatter.addFormattedCell(new Object[] {amountStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kwhPerDayStats.max}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costPerKwhStats.max));
        layout.addNumberCell(AppUtils.formatCurrency(costStats.max));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.max));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.max));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.max));
        Formatter.addFormattedCell(new Object[] {milesStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerKwhStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerKwhStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.max}, 1, locale, "%.1f", layout);

        layout.addTextCell("Range");
        Formatter.addFormattedCell(new Object[] {amountStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kwhPerDayStats.range}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costPerKwhStats.range));
        layout.addNumberCell(AppUtils.formatCurrency(costStats.range));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.range));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.range));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.range));
        Formatter.addFormattedCell(new Object[] {milesStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerKwhStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerKwhStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.range}, 1, locale, "%.1f", layout);

        layout.addTextCell("Sum");
        Formatter.addFormattedCell(new Object[] {amountStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kwhPerDayStats.sum}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costPerKwhStats.sum));
        layout.addNumberCell(AppUtils.formatCurrency(costStats.sum));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.sum));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.sum));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.sum));
        Formatter.addFormattedCell(new Object[] {milesStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerKwhStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerKwhStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.sum}, 1, locale, "%.1f", layout);

        layout.addTextCell("Deviation");
        Formatter.addFormattedCell(new Object[] {amountStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kwhPerDayStats.stdDev}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costPerKwhStats.stdDev));
        layout.addNumberCell(AppUtils.formatCurrency(costStats.stdDev));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.stdDev));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.stdDev));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.stdDev));
        Formatter.addFormattedCell(new Object[] {milesStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerKwhStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerKwhStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.stdDev}, 1, locale, "%.1f", layout);

        layout.addTextCell("Variance");
        Formatter.addFormattedCell(new Object[] {amountStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kwhPerDayStats.variance}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costPerKwhStats.variance));
        layout.addNumberCell(AppUtils.formatCurrency(costStats.variance));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.variance));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.variance));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.variance));
        Formatter.addFormattedCell(new Object[] {milesStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerKwhStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerKwhStats.variance}, 1, locale, "%.1f", layout);
        layout.addTextCell(String.format(locale, "%.1f", daysStats.variance));
        layout.endTable();
        layout.addSpace(10);
        layout.addText("See the <a href=Mileage_optimization>mileage optimization</a>");
    }

    public void loadGearPreset(Context context, String presetName) {
        String[] presets = context.getResources().getStringArray(2130903069);
        for (String preset : presets) {
            // The first entry is not a preset
            if (!Intrinsics.areEqual(preset, presets[0])) {
                // Each preset is comma-separated: a name followed by gear ratios, each added at
                // 5000 rpm. The ratios go through addShiftPoint, so repeated ratios collapse into
                // one point and the list ends up sorted.
                String[] parts = (String[]) StringsKt.split(preset, new String[]{","}, false, 0).toArray(new String[0]);
                // The list is cleared only once a name matches, so an unknown preset leaves the
                // current gears untouched. Only the first matching preset is applied.
                if (presetName.compareTo(StringsKt.trim((CharSequence) parts[0]).toString()) == 0) {
                    ((ArrayList) items).clear();
                    int length = parts.length;
                    for (int i = 1; i < length; i++) {
                        addShiftPoint(AppUtils.parseNumber(parts[i]), 5000);
                    }
                    return;
                }
            }
        }
    }

    public void showElectricityCostReport() {
        // Every distance input is brought to a yearly figure and split by its own highway percent:
        // daily × 365.2422, weekly × 52.14, monthly × 12, yearly as is. The city and highway
        // chains each add the previous total and end in costDistanceCity and costDistanceHwy.
        // Example: 30 daily at 40% highway gives about 6574 city and 4383 highway a year.
        double commuteFrequency = EngineModel.getValue(CalcInput.COSTCOMMUTEFREQUENCY);
        double commuteYearly = FormulaUtil.scaleByConstant(CalcInput.COSTDISTANCECOMMUTE, commuteFrequency, 52.14);
        double cityCommute = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYCOMMUTE)) * commuteYearly / 100.0;
        double hwyCommute = EngineModel.getValue(CalcInput.COSTPCTHWYCOMMUTE) * commuteYearly / 100.0 + 0.0;
        double dailyDistance = EngineModel.getValue(CalcInput.COSTDISTANCEDAILY);
        double cityDaily = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYDAILY)) * dailyDistance / 100.0 * 365.2422 + (cityCommute + 0.0);
        double hwyDaily = EngineModel.getValue(CalcInput.COSTPCTHWYDAILY) * EngineModel.getValue(CalcInput.COSTDISTANCEDAILY) / 100.0 * 365.2422 + hwyCommute;
        double monthlyDistance = EngineModel.getValue(CalcInput.COSTDISTANCEMONTHLY);
        double cityMonthly = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYMONTHLY)) * monthlyDistance / 100.0;
        double monthsPerYear = 12;
        double hwyMonthly = EngineModel.getValue(CalcInput.COSTPCTHWYMONTHLY) * EngineModel.getValue(CalcInput.COSTDISTANCEMONTHLY) / 100.0 * monthsPerYear + hwyDaily;
        double weeklyDistance = EngineModel.getValue(CalcInput.COSTDISTANCEWEEKLY);
        double cityWeekly = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYWEEKLY)) * weeklyDistance / 100.0 * 52.14 + (cityMonthly * monthsPerYear + cityDaily);
        double hwyWeekly = EngineModel.getValue(CalcInput.COSTPCTHWYWEEKLY) * EngineModel.getValue(CalcInput.COSTDISTANCEWEEKLY) / 100.0 * 52.14 + hwyMonthly;
        double yearlyDistance = EngineModel.getValue(CalcInput.COSTDISTANCEYEARLY);
        double costDistanceCity = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYYEARLY)) * yearlyDistance / 100.0 + cityWeekly;
        double costDistanceHwy = EngineModel.getValue(CalcInput.COSTPCTHWYYEARLY) * EngineModel.getValue(CalcInput.COSTDISTANCEYEARLY) / 100.0 + hwyWeekly;
        double totalDistance = costDistanceCity + costDistanceHwy;
        double cityKwh = costDistanceCity / EngineModel.getValue(CalcInput.EVMPGCITY);
        double cityCost = EngineModel.getValue(CalcInput.EVKWHCOST) * cityKwh;
        double totalCost = Formatter.valueFor(CalcInput.EVKWHCOST, costDistanceHwy / EngineModel.getValue(CalcInput.EVMPGHIGHWAY), cityCost);

        // Writes the yearly cost and distance back into EngineModel. showCostReport reads both
        // COSTELEC and COSTDISTANCE.
        EngineModel.setValue(CalcInput.COSTELEC, totalCost);
        EngineModel.setValue(CalcInput.COSTDISTANCE, totalDistance);

        // COSTDISTANCE is read back after the write, so the shares use the total just computed. A
        // zero total skips the division.
        double pcctCity = EngineModel.getValue(CalcInput.COSTDISTANCE) > 0.0
                ? FormulaUtil.ratioTimesConstant(CalcInput.COSTDISTANCE, costDistanceCity, 100.0)
                : 0.0;
        double pcctHwy = EngineModel.getValue(CalcInput.COSTDISTANCE) > 0.0
                ? FormulaUtil.ratioTimesConstant(CalcInput.COSTDISTANCE, costDistanceHwy, 100.0)
                : 0.0;

        OutputLayout sb = (OutputLayout) items;
        sb.beginTable();
        sb.addTextCell("Frequency");
        sb.addNumberCell("City\nMi");
        sb.addNumberCell("City\nKm");
        sb.addNumberCell("Hwy\nMi");
        sb.addNumberCell("Hwy\nKm");
        sb.addNumberCell("Total\nMi");
        sb.addNumberCell("Total\nKm");
        sb.beginRow();
        sb.addTextCell("Yearly");
        Locale locale = (Locale) extra;
        sb.addTextCell(String.format(locale, "%.0f", costDistanceCity));
        Formatter.addFormattedCell(new Object[] {costDistanceCity * 1.609344}, 1, locale, "%.0f", sb);
        Formatter.addFormattedCell(
                new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {costDistanceHwy}, 1, locale, "%.0f", sb, costDistanceHwy, 1.609344)},
                1, locale, "%.0f", sb);
        Formatter.addFormattedLastCell(
                new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {totalDistance}, 1, locale, "%.0f", sb, totalDistance, 1.609344)},
                1, locale, "%.0f", sb);
        sb.addTextCell("Monthly");
        double cityMonth = costDistanceCity / monthsPerYear;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {cityMonth}, 1, locale, "%.1f", sb, cityMonth, 1.609344)));
        double hwyMonth = costDistanceHwy / monthsPerYear;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {hwyMonth}, 1, locale, "%.1f", sb, hwyMonth, 1.609344)));
        double totalMonth = totalDistance / monthsPerYear;
        Formatter.addFormattedLastCell(
                new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {totalMonth}, 1, locale, "%.1f", sb, totalMonth, 1.609344)},
                1, locale, "%.1f", sb);
        sb.addTextCell("Weekly");
        double cityWeek = costDistanceCity / 52.14;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {cityWeek}, 1, locale, "%.1f", sb, cityWeek, 1.609344)));
        double hwyWeek = costDistanceHwy / 52.14;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {hwyWeek}, 1, locale, "%.1f", sb, hwyWeek, 1.609344)));
        double totalWeek = totalDistance / 52.14;
        Formatter.addFormattedLastCell(
                new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {totalWeek}, 1, locale, "%.1f", sb, totalWeek, 1.609344)},
                1, locale, "%.1f", sb);
        sb.addTextCell("Daily");
        double cityDay = costDistanceCity / 365.2422;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {cityDay}, 1, locale, "%.1f", sb, cityDay, 1.609344)));
        double hwyDay = costDistanceHwy / 365.2422;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {hwyDay}, 1, locale, "%.1f", sb, hwyDay, 1.609344)));
        double totalDay = totalDistance / 365.2422;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {totalDay}, 1, locale, "%.1f", sb, totalDay, 1.609344)));
        sb.endTable();
        sb.addSpace(10);
        Formatter.logFormatted(new Object[] {pcctCity, pcctHwy}, 2, locale,
                "Overall averages: %.1f%% city, %.1f%% highway", sb);
        Formatter.logFormatted(
                new Object[] {
                        AppUtils.formatCurrency(totalCost),
                        AppUtils.formatCurrency(totalCost / monthsPerYear),
                        AppUtils.formatCurrency(totalCost / 52.14),
                        AppUtils.formatCurrency(totalCost / 365.2422)},
                4, locale,
                "Total electricity cost: %s per year, %s per month, %s per week, %s per day", sb);
    }

    public void setDate(int index, int date) {
        ArrayList records = (ArrayList) items;
        if (index >= 0 && index < records.size()) {
            ((BoostPoint) records.get(index)).index = date;
        } else {
            Formatter.logUnexpected("Unexpected index ", index, " size ", records.size(), "FuelConsumption.setDate");
        }
    }

    public double airTempPowerCorrection(double gear) {
        return powerCorrection(gear, AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0, true));
    }

    public void setRatio(double ratio, int index) {
        ArrayList shiftPoints = (ArrayList) items;
        if (index >= 0 && index < shiftPoints.size()) {
            ((ParamPair) shiftPoints.get(index)).ratio = ratio;
            return;
        }
        Formatter.logUnexpected("Unexpected index ", index, " size ", shiftPoints.size(), "ShiftPoints.setRatio");
    }

    public void setShiftRpm(int index, int rpm) {
        ArrayList shiftPoints = (ArrayList) items;
        if (index >= 0 && index < shiftPoints.size()) {
            ((ParamPair) shiftPoints.get(index)).teeth = rpm;
            return;
        }
        Formatter.logUnexpected("Unexpected index ", index, " size ", shiftPoints.size(), "ShiftPoints.setRpm");
    }

    public int getSize() {
        switch (kind) {
            case 4:
                return ((ArrayList) items).size();
            default:
                return ((ArrayList) items).size();
        }
    }

    /**
     * Returns "" on success, or a user-facing message for the first rule broken. The input values
     * are checked first, then the location checks run once per existing motor in list order, so a
     * location message comes from the first motor that trips one.
     */
    public String addMotor(int location, double power, int maxRpm, double gearRatio, int motorEff, int transEff, int inverterEff, int rectifierEff) {
        ArrayList motors = (ArrayList) items;
        if (power < 1.0) {
            return "Power must be greater than zero.";
        }
        if (maxRpm < 1.0) {
            return "Maximum speed must be greater than zero.";
        }
        if (gearRatio < 1.0) {
            return "Gear ratio must be greater than zero.";
        }
        if (motorEff < 1 || motorEff > 100) {
            return "Motor efficiency must be between 1 and 100.";
        }
        if (transEff < 1 || transEff > 100) {
            return "Transmission efficiency must be between 1 and 100.";
        }
        if (inverterEff < 1 || inverterEff > 100) {
            return "Inverter efficiency must be between 1 and 100.";
        }
        if (rectifierEff < 1 || rectifierEff > 100) {
            return "Rectifier efficiency must be between 1 and 100.";
        }
        // Location rules are checked against each existing motor
        for (LoanConfig motor : (ArrayList<LoanConfig>) motors) {
            int existing = motor.term;
            if (location == existing) {
                return "A motor is already defined for that location.";
            }
            // The message treats locations 0/1 and 2/3 as axle pairs. A second motor on the same
            // pair must have exactly the same gear ratio, compared as doubles.
            if ((location == 0 && existing == 1 || location == 1 && existing == 0
                    || location == 2 && existing == 3 || location == 3 && existing == 2)
                    && gearRatio != motor.interestRate) {
                return "A motor on the same axle has a different gear ratio.";
            }
            // A location-6 motor excludes every other motor. Location 4 excludes 0 and 1, and 5
            // excludes 2 and 3, in both directions.
            if (existing == 6 || location == 6 || location == 0 && existing == 4 || location == 1 && existing == 4
                    || location == 2 && existing == 5 || location == 3 && existing == 5
                    || location == 4 && existing == 0 || location == 4 && existing == 1
                    || location == 5 && existing == 2 || location == 5 && existing == 3) {
                return "A conflicting motor is already defined.";
            }
        }
        motors.add(new LoanConfig(location, power, maxRpm, gearRatio, motorEff, transEff, inverterEff, rectifierEff));
        return "";
    }

    public void showFuelReport() {
        // The entry count comes from SharedState.tractionMotor, while this table holds only the output
        // layout and locale.
        int size = ((ArrayList) SharedState.tractionMotor.items).size();
        OutputLayout layout = (OutputLayout) items;
        // Per-entry rates need a neighbouring entry, so fewer than two entries gives only a
        // message.
        if (size < 2) {
            layout.addText("At least 2 entries are required to analyze fuel consumption.");
            return;
        }
        int last = size - 1;
        FuelRangeStats overall = new FuelRangeStats(0, last);
        Locale locale = (Locale) extra;
        layout.addText(String.format(locale, "Volume consumed: %.2f gallons, %.2f liters", overall.gallons, overall.liters));
        Formatter.logFormatted(
                new Object[] {
                        AppUtils.formatCurrency(overall.costPerGallon),
                        AppUtils.formatCurrency(overall.costPerLiter),
                        AppUtils.formatCurrency(overall.costPerMile),
                        AppUtils.formatCurrency(overall.costPerKm),
                        AppUtils.formatCurrency(overall.costPerDay)},
                5,
                locale,
                "Cost: %s per gallon, %s per liter, %s per mile, %s per km, %s per day",
                layout);
        Formatter.logFormatted(
                new Object[] {overall.distanceMiles, overall.distanceKm, overall.milesPerDay, overall.kmPerDay},
                4,
                locale,
                "Distance: %.1f miles, %.1f km, %.1f mi/day, %.1f km/day",
                layout);
        Formatter.logFormatted(
                new Object[] {overall.mpg, overall.kmPerLiter, overall.litersPer100Km, overall.gallonsPerDay, overall.litersPerDay},
                5,
                locale,
                "Consumption rate: %.2f mpg, %.2f km/l, %.2f l/hkm, %.2f gal/day, %.2f l/day",
                layout);
        Formatter.logFormatted(new Object[] {overall.days}, 1, locale, "Elapsed time: %d days", layout);
        layout.addText(String.format(locale, "Number of entries: %d refuelings", size));
        layout.beginTable();
        FormulaUtil.logFourLines(layout, "Odometer\nmiles", "Odometer\nkm", "Volume\ngallons", "Gallons\nper day");
        FormulaUtil.logFourLines(layout, "Volume\nliters", "Liters\nper day", "Date", "Cost");
        FormulaUtil.logFourLines(layout, "Cost per\ngallon", "Cost per\nliter", "Cost per\nmile", "Cost per\nkm");
        FormulaUtil.logFourLines(layout, "Cost per\nday", "Distance\nmiles", "Miles\nper day", "Distance\nkm");
        FormulaUtil.logFourLines(layout, "Km\nper day", "Rate\nmpg", "Rate\nkm/l", "Rate\nl/hkm");
        layout.addNumberCell("Days");
        layout.addNumberCell("Note");

        double[] gallons = new double[size];
        double[] gallonsPerDay = new double[size];
        double[] liters = new double[size];
        double[] litersPerDay = new double[size];
        double[] costs = new double[size];
        double[] costsPerGallon = new double[size];
        double[] costsPerLiter = new double[size];
        double[] costsPerMile = new double[size];
        double[] costsPerKm = new double[size];
        double[] costsPerDay = new double[size];
        double[] milesDriven = new double[size];
        double[] milesPerDay = new double[size];
        double[] kmDriven = new double[size];
        double[] kmPerDay = new double[size];
        double[] mpgRates = new double[size];
        double[] kmPerLiterRates = new double[size];
        double[] litersPer100KmRates = new double[size];
        double[] days = new double[size];

        for (int i = 0; i < size; i++) {
            FuelRangeStats row = new FuelRangeStats(i, i);
            layout.beginRow();
            double odometer = row.odometer;
            Formatter.addFormattedCell(
                    new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {odometer}, 1, locale, "%.0f", layout, odometer, 1.609344)},
                    1, locale, "%.0f", layout);
            Formatter.addFormattedCell(new Object[] {row.gallons}, 1, locale, "%.2f", layout);
            gallons[i] = row.gallons;
            if (i < last) {
                double gallonsDay = row.gallonsPerDay;
                Formatter.addFormattedCell(new Object[] {gallonsDay}, 1, locale, "%.2f", layout);
                gallonsPerDay[i] = gallonsDay;
            } else {
                layout.addTextCell("---");
            }
            double volumeLiters = row.liters;
            Formatter.addFormattedCell(new Object[] {volumeLiters}, 1, locale, "%.2f", layout);
            liters[i] = volumeLiters;
            if (i < last) {
                double litersDay = row.litersPerDay;
                Formatter.addFormattedCell(new Object[] {litersDay}, 1, locale, "%.2f", layout);
                litersPerDay[i] = litersDay;
            } else {
                layout.addTextCell("---");
            }
            layout.appendLeft(SharedState.tractionMotor.getFormattedDate(i));
            layout.addNumberCell(AppUtils.formatCurrency(row.cost));
            double costPerGallon = row.costPerGallon;
            layout.addNumberCell(AppUtils.formatCurrency(costPerGallon));
            double costPerLiter = row.costPerLiter;
            layout.addNumberCell(AppUtils.formatCurrency(costPerLiter));
            costs[i] = row.cost;
            costsPerGallon[i] = costPerGallon;
            costsPerLiter[i] = costPerLiter;
            if (i < last) {
                double costPerMile = row.costPerMile;
                layout.addNumberCell(AppUtils.formatCurrency(costPerMile));
                double costPerKm = row.costPerKm;
                layout.addNumberCell(AppUtils.formatCurrency(costPerKm));
                double costPerDay = row.costPerDay;
                layout.addNumberCell(AppUtils.formatCurrency(costPerDay));
                double distanceMiles = row.distanceMiles;
                Formatter.addFormattedCell(new Object[] {distanceMiles}, 1, locale, "%.0f", layout);
                double milesDay = row.milesPerDay;
                Formatter.addFormattedCell(new Object[] {milesDay}, 1, locale, "%.0f", layout);
                double distanceKm = row.distanceKm;
                Formatter.addFormattedCell(new Object[] {distanceKm}, 1, locale, "%.0f", layout);
                double kmDay = row.kmPerDay;
                Formatter.addFormattedCell(new Object[] {kmDay}, 1, locale, "%.0f", layout);
                double mpg = row.mpg;
                Formatter.addFormattedCell(new Object[] {mpg}, 1, locale, "%.2f", layout);
                double kmPerLiter = row.kmPerLiter;
                Formatter.addFormattedCell(new Object[] {kmPerLiter}, 1, locale, "%.2f", layout);
                Formatter.addFormattedCell(new Object[] {row.litersPer100Km}, 1, locale, "%.2f", layout);
                Formatter.addFormattedCell(new Object[] {row.days}, 1, locale, "%d", layout);
                costsPerMile[i] = costPerMile;
                costsPerKm[i] = costPerKm;
                costsPerDay[i] = costPerDay;
                milesDriven[i] = distanceMiles;
                milesPerDay[i] = milesDay;
                kmDriven[i] = distanceKm;
                kmPerDay[i] = kmDay;
                mpgRates[i] = mpg;
                kmPerLiterRates[i] = kmPerLiter;
                litersPer100KmRates[i] = row.litersPer100Km;
                kmDriven[i] = distanceKm;
                days[i] = row.days;
            } else {
                // These eleven placeholders match the eleven span cells written above, from cost
                // per mile through days, so the final row stays aligned with the header. Change
                // both together.
                for (int j = 0; j < 11; j++) {
                    layout.addTextCell("---");
                }
            }
            layout.appendLeft(SharedState.tractionMotor.getNote(i));
        }
        layout.endTable();
        layout.addSpace(10);
        layout.beginTable();
        layout.addTextCell("Statistic");
        layout.addNumberCell("Volume\ngallons");
        layout.addNumberCell("Gallons\nper day");
        FormulaUtil.logFourLines(layout, "Volume\nliters", "Liters\nper day", "Cost", "Cost per\ngallon");
        FormulaUtil.logFourLines(layout, "Cost per\nliter", "Cost per\nmile", "Cost per\nkm", "Cost per\nday");
        FormulaUtil.logFourLines(layout, "Distance\nmiles", "Miles\nper day", "Distance\nkm", "Km\nper day");
        layout.addNumberCell("Rate\nmpg");
        layout.addNumberCell("Rate\nkm/l");
        layout.addNumberCell("Rate\nl/hkm");
        layout.addNumberCell("Days");
        Statistics gallonsStats = new Statistics();
        gallonsStats.computeStatistics(gallons);
        Statistics gallonsPerDayStats = new Statistics();
        gallonsPerDayStats.computeStatistics(gallonsPerDay);
        Statistics litersStats = Formatter.statsOf(liters);
        Statistics litersPerDayStats = Formatter.statsOf(litersPerDay);
        Statistics costStats = Formatter.statsOf(costs);
        Statistics costPerGallonStats = Formatter.statsOf(costsPerGallon);
        Statistics costPerLiterStats = Formatter.statsOf(costsPerLiter);
        Statistics costPerMileStats = Formatter.statsOf(costsPerMile);
        Statistics costPerKmStats = Formatter.statsOf(costsPerKm);
        Statistics costPerDayStats = Formatter.statsOf(costsPerDay);
        Statistics milesStats = Formatter.statsOf(milesDriven);
        Statistics milesPerDayStats = Formatter.statsOf(milesPerDay);
        Statistics kmStats = Formatter.statsOf(kmDriven);
        Statistics kmPerDayStats = Formatter.statsOf(kmPerDay);
        Statistics mpgStats = Formatter.statsOf(mpgRates);
        Statistics kmPerLiterStats = Formatter.statsOf(kmPerLiterRates);
        Statistics litersPer100KmStats = Formatter.statsOf(litersPer100KmRates);
        Statistics daysStats = new Statistics();
        daysStats.computeStatistics(days);

        layout.beginRow();
        layout.addTextCell("Average");
        Formatter.addFormattedCell(new Object[] {gallonsStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {gallonsPerDayStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPerDayStats.median}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costStats.median));
        layout.addNumberCell(AppUtils.formatCurrency(costPerGallonStats.median));
        layout.addNumberCell(AppUtils.formatCurrency(costPerLiterStats.median));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.median));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.median));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.median));
        Formatter.addFormattedCell(new Object[] {milesStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {mpgStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerLiterStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPer100KmStats.median}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.median}, 1, locale, "%.1f", layout);

        layout.addTextCell("Median");
        Formatter.addFormattedCell(new Object[] {gallonsStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {gallonsPerDayStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPerDayStats.mode}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costStats.mode));
        layout.addNumberCell(AppUtils.formatCurrency(costPerGallonStats.mode));
        layout.addNumberCell(AppUtils.formatCurrency(costPerLiterStats.mode));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.mode));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.mode));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.mode));
        Formatter.addFormattedCell(new Object[] {milesStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {mpgStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerLiterStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPer100KmStats.mode}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.mode}, 1, locale, "%.1f", layout);

        layout.addTextCell("Minimum");
        Formatter.addFormattedCell(new Object[] {gallonsStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {gallonsPerDayStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPerDayStats.min}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costStats.min));
        layout.addNumberCell(AppUtils.formatCurrency(costPerGallonStats.min));
        layout.addNumberCell(AppUtils.formatCurrency(costPerLiterStats.min));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.min));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.min));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.min));
        Formatter.addFormattedCell(new Object[] {milesStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {mpgStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerLiterStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPer100KmStats.min}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.min}, 1, locale, "%.1f", layout);

        layout.addTextCell("Maximum");
        Formatter.addFormattedCell(new Object[] {gallonsStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {gallonsPerDayStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPerDayStats.max}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costStats.max));
        layout.addNumberCell(AppUtils.formatCurrency(costPerGallonStats.max));
        layout.addNumberCell(AppUtils.formatCurrency(costPerLiterStats.max));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.max));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.max));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.max));
        Formatter.addFormattedCell(new Object[] {milesStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {mpgStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerLiterStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPer100KmStats.max}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.max}, 1, locale, "%.1f", layout);

        layout.addTextCell("Range");
        Formatter.addFormattedCell(new Object[] {gallonsStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {gallonsPerDayStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPerDayStats.range}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costStats.range));
        layout.addNumberCell(AppUtils.formatCurrency(costPerGallonStats.range));
        layout.addNumberCell(AppUtils.formatCurrency(costPerLiterStats.range));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.range));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.range));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.range));
        Formatter.addFormattedCell(new Object[] {milesStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {mpgStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerLiterStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPer100KmStats.range}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.range}, 1, locale, "%.1f", layout);

        layout.addTextCell("Sum");
        Formatter.addFormattedCell(new Object[] {gallonsStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {gallonsPerDayStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPerDayStats.sum}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costStats.sum));
        layout.addNumberCell(AppUtils.formatCurrency(costPerGallonStats.sum));
        layout.addNumberCell(AppUtils.formatCurrency(costPerLiterStats.sum));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.sum));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.sum));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.sum));
        Formatter.addFormattedCell(new Object[] {milesStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {mpgStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerLiterStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPer100KmStats.sum}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.sum}, 1, locale, "%.1f", layout);

        layout.addTextCell("Deviation");
        Formatter.addFormattedCell(new Object[] {gallonsStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {gallonsPerDayStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPerDayStats.stdDev}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costStats.stdDev));
        layout.addNumberCell(AppUtils.formatCurrency(costPerGallonStats.stdDev));
        layout.addNumberCell(AppUtils.formatCurrency(costPerLiterStats.stdDev));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.stdDev));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.stdDev));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.stdDev));
        Formatter.addFormattedCell(new Object[] {milesStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {mpgStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerLiterStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPer100KmStats.stdDev}, 1, locale, "%.1f", layout);
        Formatter.addFormattedLastCell(new Object[] {daysStats.stdDev}, 1, locale, "%.1f", layout);

        layout.addTextCell("Variance");
        Formatter.addFormattedCell(new Object[] {gallonsStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {gallonsPerDayStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPerDayStats.variance}, 1, locale, "%.1f", layout);
        layout.addNumberCell(AppUtils.formatCurrency(costStats.variance));
        layout.addNumberCell(AppUtils.formatCurrency(costPerGallonStats.variance));
        layout.addNumberCell(AppUtils.formatCurrency(costPerLiterStats.variance));
        layout.addNumberCell(AppUtils.formatCurrency(costPerMileStats.variance));
        layout.addNumberCell(AppUtils.formatCurrency(costPerKmStats.variance));
        layout.addNumberCell(AppUtils.formatCurrency(costPerDayStats.variance));
        Formatter.addFormattedCell(new Object[] {milesStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {milesPerDayStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerDayStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {mpgStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {kmPerLiterStats.variance}, 1, locale, "%.1f", layout);
        Formatter.addFormattedCell(new Object[] {litersPer100KmStats.variance}, 1, locale, "%.1f", layout);
        layout.addTextCell(String.format(locale, "%.1f", daysStats.variance));
        layout.endTable();
        layout.addSpace(10);
        layout.addText("See the <a href=Mileage_optimization>mileage optimization</a>");
    }

    /**
     * Guarantees at least one entry for each of types 0–3, each with a fixed default amount and
     * price, and leaves existing entries alone.
     */
    public void ensureDefaultTypes() {
        if (countType(0) == 0) {
            addEntry(0, 0.0, 20.0);
        }

        if (countType(1) == 0) {
            addEntry(1, 22.0, 15.0);
        }

        if (countType(2) == 0) {
            addEntry(2, 0.0, 10.0);
        }

        if (countType(3) == 0) {
            addEntry(3, 26.0, 10.0);
        }

        // Sorting once after all additions puts the new defaults into comparator order, since
        // addEntry on this kind only appends.
        Collections.sort((ArrayList) this.items, (StintComparator) this.extra);
    }

    public void addValue(double number) {
        ArrayList values = (ArrayList) items;
        values.add(new SavedValue(number));
    }

    public void showFuelCostReport() {
        double commuteFrequency = EngineModel.getValue(CalcInput.COSTCOMMUTEFREQUENCY);
        double commuteYearly = FormulaUtil.scaleByConstant(CalcInput.COSTDISTANCECOMMUTE, commuteFrequency, 52.14);
        double cityCommute = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYCOMMUTE)) * commuteYearly / 100.0;
        double hwyCommute = EngineModel.getValue(CalcInput.COSTPCTHWYCOMMUTE) * commuteYearly / 100.0 + 0.0;
        double dailyDistance = EngineModel.getValue(CalcInput.COSTDISTANCEDAILY);
        double cityDaily = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYDAILY)) * dailyDistance / 100.0 * 365.2422 + (cityCommute + 0.0);
        double hwyDaily = EngineModel.getValue(CalcInput.COSTPCTHWYDAILY) * EngineModel.getValue(CalcInput.COSTDISTANCEDAILY) / 100.0 * 365.2422 + hwyCommute;
        double monthlyDistance = EngineModel.getValue(CalcInput.COSTDISTANCEMONTHLY);
        double cityMonthly = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYMONTHLY)) * monthlyDistance / 100.0;
        double monthsPerYear = 12;
        double hwyMonthly = EngineModel.getValue(CalcInput.COSTPCTHWYMONTHLY) * EngineModel.getValue(CalcInput.COSTDISTANCEMONTHLY) / 100.0 * monthsPerYear + hwyDaily;
        double weeklyDistance = EngineModel.getValue(CalcInput.COSTDISTANCEWEEKLY);
        double cityWeekly = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYWEEKLY)) * weeklyDistance / 100.0 * 52.14 + (cityMonthly * monthsPerYear + cityDaily);
        double hwyWeekly = EngineModel.getValue(CalcInput.COSTPCTHWYWEEKLY) * EngineModel.getValue(CalcInput.COSTDISTANCEWEEKLY) / 100.0 * 52.14 + hwyMonthly;
        double yearlyDistance = EngineModel.getValue(CalcInput.COSTDISTANCEYEARLY);
        double costDistanceCity = (100.0 - EngineModel.getValue(CalcInput.COSTPCTHWYYEARLY)) * yearlyDistance / 100.0 + cityWeekly;
        double costDistanceHwy = EngineModel.getValue(CalcInput.COSTPCTHWYYEARLY) * EngineModel.getValue(CalcInput.COSTDISTANCEYEARLY) / 100.0 + hwyWeekly;
        double totalDistance = costDistanceCity + costDistanceHwy;
        double cityFuel = costDistanceCity / EngineModel.getValue(CalcInput.FUELCONSUMPTIONCITY);
        double cityCost = EngineModel.getValue(CalcInput.COSTFUELPRICE) * cityFuel;
        double totalCost = Formatter.valueFor(CalcInput.COSTFUELPRICE, costDistanceHwy / EngineModel.getValue(CalcInput.FUELCONSUMPTIONHWY), cityCost);

        // Writes the yearly fuel cost and distance back into EngineModel. showCostReport reads
        // both COSTFUEL and COSTDISTANCE.
        EngineModel.setValue(CalcInput.COSTFUEL, totalCost);
        EngineModel.setValue(CalcInput.COSTDISTANCE, totalDistance);

        // COSTDISTANCE is read back after the write, so the shares use the total just computed. A
        // zero total skips the division.
        double pcctCity = EngineModel.getValue(CalcInput.COSTDISTANCE) > 0.0
                ? FormulaUtil.ratioTimesConstant(CalcInput.COSTDISTANCE, costDistanceCity, 100.0)
                : 0.0;
        double pcctHwy = EngineModel.getValue(CalcInput.COSTDISTANCE) > 0.0
                ? FormulaUtil.ratioTimesConstant(CalcInput.COSTDISTANCE, costDistanceHwy, 100.0)
                : 0.0;

        OutputLayout sb = (OutputLayout) items;
        sb.beginTable();
        sb.addTextCell("Frequency");
        sb.addNumberCell("City\nMi");
        sb.addNumberCell("City\nKm");
        sb.addNumberCell("Hwy\nMi");
        sb.addNumberCell("Hwy\nKm");
        sb.addNumberCell("Total\nMi");
        sb.addNumberCell("Total\nKm");
        sb.beginRow();
        sb.addTextCell("Yearly");
        Locale locale = (Locale) extra;
        sb.addTextCell(String.format(locale, "%.0f", costDistanceCity));
        Formatter.addFormattedCell(new Object[] {costDistanceCity * 1.609344}, 1, locale, "%.0f", sb);
        Formatter.addFormattedCell(
                new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {costDistanceHwy}, 1, locale, "%.0f", sb, costDistanceHwy, 1.609344)},
                1, locale, "%.0f", sb);
        Formatter.addFormattedLastCell(
                new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {totalDistance}, 1, locale, "%.0f", sb, totalDistance, 1.609344)},
                1, locale, "%.0f", sb);
        sb.addTextCell("Monthly");
        double cityMonth = costDistanceCity / monthsPerYear;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {cityMonth}, 1, locale, "%.1f", sb, cityMonth, 1.609344)));
        double hwyMonth = costDistanceHwy / monthsPerYear;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {hwyMonth}, 1, locale, "%.1f", sb, hwyMonth, 1.609344)));
        double totalMonth = totalDistance / monthsPerYear;
        Formatter.addFormattedLastCell(
                new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {totalMonth}, 1, locale, "%.1f", sb, totalMonth, 1.609344)},
                1, locale, "%.1f", sb);
        sb.addTextCell("Weekly");
        double cityWeek = costDistanceCity / 52.14;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {cityWeek}, 1, locale, "%.1f", sb, cityWeek, 1.609344)));
        double hwyWeek = costDistanceHwy / 52.14;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {hwyWeek}, 1, locale, "%.1f", sb, hwyWeek, 1.609344)));
        double totalWeek = totalDistance / 52.14;
        Formatter.addFormattedLastCell(
                new Object[] {FormulaUtil.logAndMultiplyJ(new Object[] {totalWeek}, 1, locale, "%.1f", sb, totalWeek, 1.609344)},
                1, locale, "%.1f", sb);
        sb.addTextCell("Daily");
        double cityDay = costDistanceCity / 365.2422;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {cityDay}, 1, locale, "%.1f", sb, cityDay, 1.609344)));
        double hwyDay = costDistanceHwy / 365.2422;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {hwyDay}, 1, locale, "%.1f", sb, hwyDay, 1.609344)));
        double totalDay = totalDistance / 365.2422;
        sb.addTextCell(String.format(locale, "%.1f",
                FormulaUtil.logAndMultiplyJ(new Object[] {totalDay}, 1, locale, "%.1f", sb, totalDay, 1.609344)));
        sb.endTable();
        sb.addSpace(10);
        Formatter.logFormatted(new Object[] {pcctCity, pcctHwy}, 2, locale,
                "Overall averages: %.1f%% city, %.1f%% highway", sb);
        Formatter.logFormatted(
                new Object[] {
                        AppUtils.formatCurrency(totalCost),
                        AppUtils.formatCurrency(totalCost / monthsPerYear),
                        AppUtils.formatCurrency(totalCost / 52.14),
                        AppUtils.formatCurrency(totalCost / 365.2422)},
                4, locale,
                "Total fuel cost: %s per year, %s per month, %s per week, %s per day", sb);
    }

    public void addFuelEntry(double odometer, double volume, double cost, int date, String note) {
        ArrayList records = (ArrayList) items;
        for (BoostPoint record : (ArrayList<BoostPoint>) records) {
            // The odometer reading is the key. An entry at exactly the same reading has its
            // volume, cost, date and note replaced in place, and new entries go to the end
            // unsorted.
            if (record.rpm == odometer) {
                record.boost = volume;
                record.selected = cost;
                record.index = date;
                record.note = note;
                return;
            }
        }
        BoostPoint newRecord = new BoostPoint(odometer, volume, cost, date, note);
        records.add(newRecord);
    }

    public double getCost(int index) {
        ArrayList records = (ArrayList) items;
        if (index < 0 || index >= records.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", records.size(), "FuelConsumption.getCost");
            return 0.0;
        }
        BoostPoint record = (BoostPoint) records.get(index);
        return record.selected;
    }

    public void addShiftPoint(double ratio, int rpm) {
        ArrayList shiftPoints = (ArrayList) items;
        for (ParamPair point : (ArrayList<ParamPair>) shiftPoints) {
            // The ratio is the key, compared exactly. A match only updates its rpm and is not
            // re-sorted, while a new point triggers a sort with the comparator held in extra.
            if (point.ratio == ratio) {
                point.teeth = rpm;
                return;
            }
        }
        ParamPair newPoint = new ParamPair(ratio, rpm);
        shiftPoints.add(newPoint);
        Collections.sort(shiftPoints, (StintComparator) extra);
    }

    public int countType(int type) {
        ArrayList entries = (ArrayList) items;
        int count = 0;
        // Counts the entries of one type. Order does not matter, so scanning from the end gives
        // the same count.
        for (int i = entries.size() - 1; i > -1; i--) {
            AxisPoint point = (AxisPoint) entries.get(i);
            if (point.type == type) {
                count++;
            }
        }
        return count;
    }

    public int getDate(int index) {
        ArrayList records = (ArrayList) items;
        if (index < 0 || index >= records.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", records.size(), "FuelConsumption.getDate");
            return 20200101;
        }
        BoostPoint record = (BoostPoint) records.get(index);
        return record.index;
    }

    public void addEntry(int type, double amount, double price) {
        switch (kind) {
            case 3: {
                ArrayList nozzle = (ArrayList) items;
                for (AxisPoint point : (ArrayList<AxisPoint>) nozzle) {
                    // Exact duplicates (same type, amount and price, compared as doubles) are
                    // ignored. Near-equal values still add a new entry.
                    if (point.type == type && point.x == amount && point.y == price) {
                        return;
                    }
                }
                AxisPoint newPoint = new AxisPoint(type, amount, price);
                nozzle.add(newPoint);
                return;
            }
            default: {
                ArrayList laps = (ArrayList) items;
                for (RecordItem item : (ArrayList<RecordItem>) laps) {
                    // Entries are keyed by lap, passed in as type. An existing lap has its fuel
                    // and time overwritten rather than duplicated.
                    if (item.lap == type) {
                        item.fuel = amount;
                        item.time = price;
                        return;
                    }
                }
                RecordItem newItem = new RecordItem(type, amount, price);
                laps.add(newItem);
                return;
            }
        }
    }

    public String getFormattedDate(int index) {
        ArrayList records = (ArrayList) items;
        if (index < 0 || index >= records.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", records.size(), "FuelConsumption.getDateFmt");
            return "";
        }
        BoostPoint record = (BoostPoint) records.get(index);
        // DateFormat.getDateInstance() uses the default locale and style, so the text varies by
        // device.
        String formatted = DateFormat.getDateInstance().format(AppUtils.intToDate(record.index));
        return formatted;
    }

    public void addTorquePoint(int rpm, int torque) {
        List curve = (List) items;
        for (Range point : (List<Range>) curve) {
            // The rpm is the key, and an existing point gets the new torque. New points are
            // appended without sorting.
            if (point.start == rpm) {
                point.end = torque;
                return;
            }
        }
        Range newPoint = new Range(rpm, torque);
        curve.add(newPoint);
    }

    public int getDriveWheels(int index) {
        ArrayList motors = (ArrayList) items;
        if (index < 0 || index >= motors.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", motors.size(), "EvMotors.getDriveWheels");
            return 0;
        }
        LoanConfig motor = (LoanConfig) motors.get(index);
        return motor.term;
    }

    public double accelWeightTransfer(double extraWeight) {
        // Example: ACCELTRACTION 1.0, WEIGHTREAR 1600, extra 200 and WEIGHT 3200 give 0.5625.
        double totalLoad = EngineModel.getValue(CalcInput.WEIGHTREAR) + extraWeight;
        return EngineModel.getValue(CalcInput.ACCELTRACTION)
                * totalLoad
                / EngineModel.getValue(CalcInput.WEIGHT);
    }

    /**
     * Sums drivetrain loss in percent, weighted by motor location. Each motor at 0–3 adds a
     * quarter of its transmission loss, at 4 or 5 half, and at 6 all of it. Example: one motor at
     * 6 with transEff 95 adds 5, and motors at 4 and 5 with 95 add 2.5 each, also 5.
     */
    public double sumLossFactor() {
        double sum = 0.0;
        for (LoanConfig motor : (ArrayList<LoanConfig>) items) {
            int location = motor.term;
            if (location == 0 || location == 1 || location == 2 || location == 3) {
                sum += (100.0 - motor.rankB) * 0.25;
            }
            if (location == 4 || location == 5) {
                sum = (100.0 - motor.rankB) * 0.5 + sum;
            }
            if (location == 6) {
                sum += 100.0 - motor.rankB;
            }
        }
        return sum;
    }

    /**
     * Density follows the ideal gas law p / (R·T), with R = 287.058 J/(kg·K) for dry air and T in
     * kelvin. The final × 0.00194 turns kg/m³ into slugs/ft³.
     */
    public double airDensity(double airTemp) {
        return EngineModel.getValue(CalcInput.AIRPRESS) / 0.000299295
                / ((AppUtils.convertUnit(airTemp, 510.0, true) + 273.15) * 287.058)
                * 0.00194;
    }

    public double getFuel(int index) {
        ArrayList laps = (ArrayList) items;
        if (index < 0 || index >= laps.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", laps.size(), "StratStops.getFuel");
            return 0.0;
        }
        RecordItem lap = (RecordItem) laps.get(index);
        return lap.fuel;
    }

    public double getGearRatio(int index) {
        ArrayList motors = (ArrayList) items;
        if (index < 0 || index >= motors.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", motors.size(), "EvMotors.getGearRatio");
            return 1.0;
        }
        LoanConfig motor = (LoanConfig) motors.get(index);
        return motor.interestRate;
    }

    public double fuelFlowRate(double boostPercent, double piston) {
        // Passing false leaves the intercooler drop out of the boost ratio.
        double boostFactor = boostCorrection(boostPercent, false);
        double displacementFlow = FormulaUtil.scaleByConstant(CalcInput.DISPLACEMENT, boostFactor, piston);
        return FormulaUtil.scaleByConstant(CalcInput.EFFICIENCY, displacementFlow, 0.01)
                / (EngineModel.getValue(CalcInput.STROKETYPE) == 1.0 ? 3456.0 : 1728.0);
    }

    /**
     * Returns the gear ratio of the first motor in list order at 0, 1, 4 or 6, or 1.0 when none
     * matches. A location-6 motor also answers secondaryGearRatio.
     */
    public double primaryGearRatio() {
        for (LoanConfig motor : (ArrayList<LoanConfig>) items) {
            int location = motor.term;
            if (location == 0 || location == 1 || location == 4 || location == 6) {
                return motor.interestRate;
            }
        }
        return 1.0;
    }

    public double airFlowRate(double pressure, double rpm) {
        double displacementFlow = EngineModel.getValue(CalcInput.DISPLACEMENT) * rpm;
        // 1728 is cubic inches per cubic foot. STROKETYPE 1 doubles the divisor to 3456, which
        // halves the flow.
        double consumption = FormulaUtil.scaleByConstant(CalcInput.EFFICIENCY, displacementFlow, 0.01)
                / (EngineModel.getValue(CalcInput.STROKETYPE) == 1.0 ? 3456.0 : 1728.0);
        // Adding 460 turns °F into °R. With 29 for the molecular weight of air and 10.73 as the
        // gas constant in psi·ft³/(lbmol·°R), the return line turns absolute pressure and volume
        // flow into mass flow.
        double intakeRankine = EngineModel.getValue(CalcInput.AIRTEMPINTAKE) + 460.0;
        // airDensityScaled() is ambient pressure in psi, so adding the pressure argument gives an
        // absolute pressure.
        return (airDensityScaled() + pressure) * consumption * 29.0 / (intakeRankine * 10.73);
    }

    /**
     * Returns the first motor in list order at 2, 3, 5 or 6, or 1.0 when none matches.
     */
    public double secondaryGearRatio() {
        for (LoanConfig motor : (ArrayList<LoanConfig>) items) {
            int location = motor.term;
            if (location == 2 || location == 3 || location == 5 || location == 6) {
                return motor.interestRate;
            }
        }
        return 1.0;
    }

    public double frontBrakeTorque(double wheelRpm, double distribution, double deceleration) {
        // Zero or negative input returns 0 before it is used as a divisor below.
        if (wheelRpm <= 0.0) return 0.0;
        double rotationalRadians = EngineModel.getValue(CalcInput.WHEELBASE) / wheelRpm;
        double tireRadius = EngineModel.getValue(CalcInput.TIREDIAMETERFRONT) / 2.0;
        // 0.0174532925 turns the degrees from slopeAngle into radians for Math.tan.
        double trackAngle = CalcOutputs.slopeAngle(0.0, tireRadius, distribution, deceleration) * 0.0174532925;
        double trackAngleZero = CalcOutputs.slopeAngle(0.0, 0.0, distribution, deceleration) * 0.0174532925;
        double tractionWeight = Math.tan(trackAngle) * rotationalRadians;
        double loadFactor = Math.tan(trackAngleZero) * rotationalRadians;
        double velocity = EngineModel.getValue(CalcInput.BRAKINGFRONTPCT);
        // Only ANTIFRONTSUSPTYPE 1 keeps the angle measured with the tire radius. Any other value
        // uses the angle from zero height.
        if (EngineModel.getIntValue(CalcInput.ANTIFRONTSUSPTYPE) != 1) tractionWeight = loadFactor;
        return velocity * tractionWeight;
    }

    public int roundedMinRpm() {
        int startablePointIndex = 0;
        for (Range point : (List<Range>) items) {
            // Zero doubles as "not yet set", so after a zero the next point's end value is taken
            // unconditionally. An empty list gives 0.
            if (startablePointIndex == 0 || point.end < startablePointIndex) startablePointIndex = point.end;
        }
        // Rounds down to a multiple of 20, so 478 gives 460. Negative values are left as they are,
        // because Java's % keeps the sign.
        while (startablePointIndex % 20 > 0) {
            startablePointIndex--;
        }
        return startablePointIndex;
    }

    public double frontTractionForce(double wheelLoad, double height, double offset) {
        if (wheelLoad <= 0.0) return 0.0;
        double rotationalRadians = EngineModel.getValue(CalcInput.WHEELBASE) / wheelLoad;
        double tireRadius = EngineModel.getValue(CalcInput.TIREDIAMETERFRONT) / 2.0;
        double trackAngle = CalcOutputs.slopeAngle(0.0, tireRadius, height, offset) * 0.0174532925;
        double trackAngleZero = CalcOutputs.slopeAngle(0.0, 0.0, height, offset) * 0.0174532925;
        double draftFactor = 0.0;
        // DRIVETYPE 0 gives the front 100, 1 gives 0, and any other value gives what
        // TORQUESPLITREAR leaves. rearTractionForce uses the complements, so the two percents
        // always sum to 100.
        if (EngineModel.getIntValue(CalcInput.DRIVETYPE) == 0) {
            draftFactor = 100.0;
        } else if (EngineModel.getIntValue(CalcInput.DRIVETYPE) != 1) {
            draftFactor = 100.0 - EngineModel.getValue(CalcInput.TORQUESPLITREAR);
        }
        // Here ANTIFRONTSUSPTYPE 0 selects the zero-height angle and any other value the
        // tire-radius angle. The brake methods select zero height for any value other than 1.
        return (EngineModel.getIntValue(CalcInput.ANTIFRONTSUSPTYPE) == 0 ? Math.tan(trackAngleZero) : Math.tan(trackAngle))
                * rotationalRadians * draftFactor;
    }

    public int roundedMaxRpm() {
        int startablePointIndex = 0;
        for (Range point : (List<Range>) items) {
            if (point.end > startablePointIndex) startablePointIndex = point.end;
        }
        // Rounds up to a multiple of 20, so 478 gives 480. An empty list stays 0.
        while (startablePointIndex % 20 > 0) {
            startablePointIndex++;
        }
        return startablePointIndex;
    }

    public double rearBrakeForce(double lag, double spread, double factor) {
        if (lag <= 0.0) return 0.0;
        double rotationalRadians = EngineModel.getValue(CalcInput.WHEELBASE) / lag;
        double tireRadius = EngineModel.getValue(CalcInput.TIREDIAMETERREAR) / 2.0;
        double trackAngle = CalcOutputs.slopeAngle(0.0, tireRadius, spread, factor) * 0.0174532925;
        double trackAngleZero = CalcOutputs.slopeAngle(0.0, 0.0, spread, factor) * 0.0174532925;
        double tractionWeight = Math.tan(trackAngle) * rotationalRadians;
        double loadFactor = Math.tan(trackAngleZero) * rotationalRadians;
        // The rear takes what the front brake percent leaves, so 65 front gives 35 here.
        double potential = 100.0 - EngineModel.getValue(CalcInput.BRAKINGFRONTPCT);
        // Only ANTIREARSUSPTYPE 1 keeps the tire-radius angle. Any other value uses the
        // zero-height angle.
        if (EngineModel.getIntValue(CalcInput.ANTIREARSUSPTYPE) != 1) tractionWeight = loadFactor;
        return potential * tractionWeight;
    }

    public String buildGearTableHtml(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("<table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\"><tr bgcolor=\"");
        String str = AppUtils.getThemeColorHex(context);
        sb.append(str);
        sb.append("\"><td>Gear</td><td>Ratio</td><td>Shift at</td></tr>");
        int i;
        ArrayList shiftPoints = (ArrayList) items;
        int j = shiftPoints.size();
        for (i = 0; i < j; i++) {
            // Odd rows take the theme color, striping the table after the colored header row.
            if (i % 2 == 1) {
                Formatter.appendParts(sb, "<tr bgcolor=\"", str, "\">");
            } else {
                sb.append("<tr>");
            }
            Locale l = Locale.getDefault();
            Object[] arrayOfObject = new Object[2];
            // Gears are listed 1-based.
            arrayOfObject[0] = AppUtils.ordinalSuffix(i + 1);
            arrayOfObject[1] = Double.valueOf(((ParamPair) shiftPoints.get(i)).ratio);
            // Locale.getDefault() formats the ratio, so the decimal separator follows the device
            // locale.
            sb.append(String.format(l, "<td>%s</td><td>%.3f:1</td>", arrayOfObject));
            // The last gear has nothing to shift into, so its shift cell is left empty.
            if (i < shiftPoints.size() - 1) {
                Locale locale2 = Locale.getDefault();
                Object[] arrayOfObject1 = new Object[1];
                arrayOfObject1[0] = Integer.valueOf(((ParamPair) shiftPoints.get(i)).teeth);
                sb.append(String.format(locale2, "<td>%d rpm</td>", arrayOfObject1));
            } else {
                sb.append("<td></td>");
            }
            sb.append("</tr>");
        }
        sb.append("</table><br>");
        String str2 = sb.toString();
        return str2;
    }

    public double rearTractionForce(double wheelLoad, double height, double airflow) {
        if (wheelLoad <= 0.0) return 0.0;
        double rotationalRadians = EngineModel.getValue(CalcInput.WHEELBASE) / wheelLoad;
        double tireRadius = EngineModel.getValue(CalcInput.TIREDIAMETERREAR) / 2.0;
        double trackAngle = CalcOutputs.slopeAngle(0.0, tireRadius, height, airflow) * 0.0174532925;
        double trackAngleZero = CalcOutputs.slopeAngle(0.0, 0.0, height, airflow) * 0.0174532925;
        // DRIVETYPE 0 gives the rear 0, 1 gives 100, and any other value gives TORQUESPLITREAR,
        // the complement of frontTractionForce.
        double forceVector = EngineModel.getIntValue(CalcInput.DRIVETYPE) != 0
                ? (EngineModel.getIntValue(CalcInput.DRIVETYPE) == 1 ? 100.0 : EngineModel.getValue(CalcInput.TORQUESPLITREAR))
                : 0.0;
        return (EngineModel.getIntValue(CalcInput.ANTIREARSUSPTYPE) == 0 ? Math.tan(trackAngleZero) : Math.tan(trackAngle))
                * rotationalRadians * forceVector;
    }

    public int getInverterEff(int index) {
        ArrayList motors = (ArrayList) items;
        if (index < 0 || index >= motors.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", motors.size(), "EvMotors.getInverterEff");
            return 100;
        }
        LoanConfig motor = (LoanConfig) motors.get(index);
        return motor.rankC;
    }

    public double airDensityScaled() {
        // 0.4911541 is psi per inch of mercury, so AIRPRESS is read in inHg and returned in psi.
        return EngineModel.getValue(CalcInput.AIRPRESS) * 0.4911541;
    }

    public int getLap(int index) {
        ArrayList laps = (ArrayList) items;
        if (index < 0 || index >= laps.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", laps.size(), "StratStops.getLap");
            return 1;
        }
        RecordItem lap = (RecordItem) laps.get(index);
        return lap.lap;
    }

    public double dragForce(double speed) {
        double speedFactor = speed * 1.46666667;
        // 1.46666667 is ft/s per mph (88 / 60). Drag is 0.5 ρ Cd A v², so with slugs/ft³ and ft/s
        // the result comes out in pounds force.
        return EngineModel.getValue(CalcInput.DRAGCOEFF)
                * (0.5 * defaultAirDensity(this))
                * EngineModel.getValue(CalcInput.FRONTALAREA)
                * speedFactor
                * speedFactor;
    }

    public int getTorque(int index) {
        List curve = (List) items;
        // An index past the end falls back to the TORQUE input.
        if (curve.size() < index + 1)
            return (int) EngineModel.getValue(CalcInput.TORQUE);
        Range point = (Range) curve.get(index);
        return point.end;
    }

    public double aeroDragForce(double speed) {
        // A speed of zero or below means the SPEED input is used, as in rollingLoss and
        // gradeHorsepower.
        double vehicleSpeed = speed <= 0.0 ? EngineModel.getValue(CalcInput.SPEED) : speed;
        // Wind speed is added to vehicle speed. The sum is clamped at zero so a tailwind faster
        // than the car gives no drag instead of a negative cube.
        double location = Math.max(EngineModel.getValue(CalcInput.WINDSPEED) + vehicleSpeed, 0.0);
        double dragForceDensity = defaultAirDensity(this);
        double picture = EngineModel.getValue(CalcInput.FRONTALAREA) * dragForceDensity;
        return EngineModel.getValue(CalcInput.DRAGCOEFF) * picture * location * location * location / 375.0;
    }

    public int getMotorType(int index) {
        ArrayList nozzle = (ArrayList) items;
        nozzle.size();
        AxisPoint pointz = (AxisPoint) nozzle.get(index);
        return pointz.type;
    }

    public double driveshaftRpm(double slopeAngle) {
        double rpmMultiplier = Formatter.scaleValue(CalcInput.DRIVESHAFTSPEED, 6.28314, 60.0);
        double secant = 1.0 / Math.cos(EngineModel.getValue(CalcInput.DRIVESHAFTANGLE) * 0.0174532925);
        double offsetRadians = slopeAngle * 0.0174532925;
        double tangent = Math.tan(offsetRadians);
        double divisor = FormulaUtil.multiplyAdd(tangent, tangent, secant * secant, 1.0);
        double shaftCos = Math.cos(EngineModel.getValue(CalcInput.DRIVESHAFTANGLE) * 0.0174532925);
        double combinedCos = Math.cos(offsetRadians) * shaftCos;
        // 0.0174532925 converts degrees to radians above. Dividing by 0.104719 (about 2π/60) turns
        // rad/s back into rpm.
        return rpmMultiplier / (Math.cos(offsetRadians) * combinedCos * divisor) / 0.104719;
    }

    public int getMaxRpm(int index) {
        ArrayList motors = (ArrayList) items;
        if (index < 0 || index >= motors.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", motors.size(), "EvMotors.getMaxRpm");
            return 1000;
        }
        LoanConfig motor = (LoanConfig) motors.get(index);
        return motor.startYear;
    }

    public double drivetrainEfficiency() {
        // sumLossFactor is a percent, so a sum of 5 becomes an efficiency of 0.95.
        return EngineModel.isSpecialEngineType()
                ? 1.0 - SharedState.motorOne.sumLossFactor() * 0.01
                : Formatter.lookupOr(CalcInput.DRIVETRAINLOSS, 0.01, 1.0);
    }

    /**
     * Returns the first match in list order at 6, 4, 0 or 1, or 0 when no motor matches.
     */
    public int getFrontMaxRpm() {
        for (LoanConfig motor : (ArrayList<LoanConfig>) items) {
            int location = motor.term;
            if (location == 6 || location == 4 || location == 0 || location == 1) return motor.startYear;
        }
        return 0;
    }

    /**
     * Uses the same percent-to-ratio form as parasiticRatio. The loss comes from the motors'
     * sumLossFactor when EngineModel.isSpecialEngineType() is true, otherwise from DRIVETRAINLOSS.
     * Example: 15 gives 15 / 85 ≈ 0.176.
     */
    public double drivetrainLossRatio() {
        double getterValue;
        if (EngineModel.isSpecialEngineType()) {
            getterValue = SharedState.motorOne.sumLossFactor();
        } else {
            getterValue = EngineModel.getValue(CalcInput.DRIVETRAINLOSS);
        }
        return getterValue / (100.0 - getterValue);
    }

    /**
     * Returns the first match in list order at 6, 5, 2 or 3, or 0 when no motor matches.
     */
    public int getRearMaxRpm() {
        for (LoanConfig motor : (ArrayList<LoanConfig>) items) {
            int location = motor.term;
            if (location == 6 || location == 5 || location == 2 || location == 3) return motor.startYear;
        }
        return 0;
    }

    public double powerFromDisplacement(double rpm) {
        double boostFactor = boostCorrection(EngineModel.getValue(CalcInput.TURBOMAXBOOST), false);
        double airVolume = rpm / 1728.0 * Formatter.scaleValue(CalcInput.DISPLACEMENT, boostFactor, 2.0);
        double powerWithEfficiency = FormulaUtil.scaleByConstant(CalcInput.EFFICIENCY, airVolume, 0.0033726);
        // STROKETYPE 1 divides by 6 instead of 3, halving the result as in airFlowRate.
        return new FuelBlend().getAirFuelRatio() * powerWithEfficiency / (EngineModel.getValue(CalcInput.STROKETYPE) == 1.0 ? 6.0 : 3.0);
    }

    public LoanConfig getMotor(int index) {
        ArrayList motors = (ArrayList) items;
        if (index < 0 || index >= motors.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", motors.size(), "EvMotors.getMotor");
            // Returns null for a bad index, unlike the numeric getters that return a fallback
            // value, so callers must check for null.
            return null;
        }
        LoanConfig motor = (LoanConfig) motors.get(index);
        return motor;
    }

    public int gearForSpeed(double speed) {
        double diffRatio = EngineModel.getValue(CalcInput.DIFFRATIO);
        double tireDiameter = EngineModel.getValue(CalcInput.TIREDIAMETER);
        ArrayList shiftPoints = (ArrayList) items;
        int count = shiftPoints.size();
        int gear;
        // Picks the first gear whose road speed at its own shift rpm reaches the requested speed.
        // The loop never passes count − 1, so any faster speed stays in the last gear, and an
        // empty list yields 0. This relies on list order matching gear order. Example: 5000 rpm,
        // ratio 2.66, axle 3.73 and a 26 in tire cover first gear up to about 39 mph.
        for (gear = 0; gear < count - 1; gear++) {
            double scaledRatio = ((ParamPair) shiftPoints.get(gear)).ratio * diffRatio;
            // Speed reached at this gear's shift rpm
            if (((ParamPair) shiftPoints.get(gear)).teeth * tireDiameter / (scaledRatio * 336.0) >= speed) {
                break;
            }
        }
        return gear;
    }

    public int getMotorEff(int index) {
        ArrayList motors = (ArrayList) items;
        if (index < 0 || index >= motors.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", motors.size(), "EvMotors.getMotorEff");
            return 100;
        }
        LoanConfig motor = (LoanConfig) motors.get(index);
        return motor.rankA;
    }

    public double gradeHorsepower(double speed) {
        double mphToFps = 1.46666667;
        double speedFps = (speed <= 0.0 ? EngineModel.getValue(CalcInput.SPEED) : speed) * mphToFps;
        // ROADGRADE is scaled by 0.9 into degrees, so 100 maps to 90°. 0.0174532925 is radians per
        // degree.
        double sinRoadGrade = Math.sin(EngineModel.getValue(CalcInput.ROADGRADE) * 0.9 * 0.0174532925);
        // 550 is ft·lbf/s per horsepower. Example: 3000 lb on grade 10 (sin 9° ≈ 0.156) at 60 mph
        // = 88 ft/s gives about 75 hp.
        return EngineModel.getValue(CalcInput.WEIGHT) * sinRoadGrade * speedFps / 550.0;
    }

    public int getRpm(int index) {
        List curve = (List) items;
        if (index < 0 || index >= curve.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", curve.size(), "EvTorqueCurve.getRpm");
            // A bad index falls back to the IDLERPM input.
            return (int) EngineModel.getValue(CalcInput.IDLERPM);
        }
        Range point = (Range) curve.get(index);
        return point.start;
    }

    /**
     * Adds three linear terms: 3.91 per degree of airTemp above 10 from a base of 93 (fed through
     * Formatter.valueFor), 2 per unit of AIRFUELRATIO above 13, and 0.75 per degree of coolantTemp
     * above 23. A STROKETYPE other than 1 scales the sum by 0.821. Example: airTemp 20 gives an
     * rpmScale of 132.1.
     */
    public double boostPowerForTemp(double airTemp, double coolantTemp) {
        double rpmCorrection = 1.25;
        double rpmScale = (airTemp - 10.0) * 3.91 + 93.0;
        double adjusted = Formatter.valueFor(CalcInput.TURBOMAXBOOST, rpmCorrection, rpmScale);
        double stoichCorrection = 2.0;
        double stoichOffset = 13.0;
        double airFuel = EngineModel.getValue(CalcInput.AIRFUELRATIO);
        double coolantCorrection = 0.75;
        double coolantOffset = 23.0;
        double tempEffect = (coolantTemp - coolantOffset) * coolantCorrection;
        double afCorrection = (airFuel - stoichOffset) * stoichCorrection;
        double sum = adjusted + afCorrection + tempEffect;
        double correctionFactor = 0.821;
        return sum * (EngineModel.getValue(CalcInput.STROKETYPE) == 1.0 ? 1.0 : correctionFactor);
    }

    public String getNote(int index) {
        ArrayList records = (ArrayList) items;
        if (index < 0 || index >= records.size()) {
            Formatter.logUnexpected("Unexpected index ", index, " size ", records.size(), "FuelConsumption.getNote");
            return "";
        }
        BoostPoint record = (BoostPoint) records.get(index);
        return record.note;
    }

    // Names other screens call these tables and formulas by.

    public void clear() {
        resetDefaults();
    }

    public void clearAll() {
        resetDefaults();
    }

    public void clearPoints() {
        resetDefaults();
    }

    public void resetToDefaults() {
        loadDefaults();
    }

    public void restoreDefaults() {
        loadDefaults();
    }

    public void applyDefaults() {
        loadDefaults();
    }

    /**
     * Four-link holes (kind 3): makes sure every bracket type has at least one hole.
     */
    public void addDefaultShiftPoints() {
        ensureDefaultTypes();
    }

    public void addGear(double ratio, int rpm) {
        addShiftPoint(ratio, rpm);
    }

    public void setGearRatio(double ratio, int index) {
        setRatio(ratio, index);
    }

    public double ratioAt(int index) {
        return getRatio(index);
    }

    public int shiftRpmAt(int index) {
        return getShiftRpm(index);
    }

    /**
     * Four-link holes (kind 3): a hole of the given bracket type at x, y.
     */
    public void setPoint(int type, double x, double y) {
        addEntry(type, x, y);
    }

    public String saveMotor(int location, double power, int maxRpm, double gearRatio, int motorEff, int transEff, int inverterEff, int rectifierEff) {
        return addMotor(location, power, maxRpm, gearRatio, motorEff, transEff, inverterEff, rectifierEff);
    }

    public void removeAt(int index) {
        deleteAt(index);
    }

    public double valueAt(int index) {
        return getValue(index);
    }

    public static double transmissionTorque(int motorRpm, int gear) {
        return transTorque(motorRpm, gear);
    }

    /**
     * Wing lift coefficient at the given wing angle.
     */
    public static double liftCoefficient(double wingAngle) {
        return rollingFactor(wingAngle);
    }

    /**
     * Wing drag coefficient at the given wing angle.
     */
    public static double dragCoefficient(double wingAngle) {
        return tireRollingCoeff(wingAngle);
    }

    /**
     * EV self discharge in percent per month at the given charge and temperature.
     */
    public static double monthlyDischargePercent(double charge, double temperature) {
        return powerCorrection(charge, temperature);
    }

    public double powerAtTemp(double charge) {
        return airTempPowerCorrection(charge);
    }

    public double brakingAntiDive(double cgHeight, double centerX, double centerY) {
        return frontBrakeTorque(cgHeight, centerX, centerY);
    }

    public double brakingAntiLift(double cgHeight, double centerX, double centerY) {
        return rearBrakeForce(cgHeight, centerX, centerY);
    }

    public double accelAntiLift(double cgHeight, double centerX, double centerY) {
        return frontTractionForce(cgHeight, centerX, centerY);
    }

    public double accelAntiSquat(double cgHeight, double centerX, double centerY) {
        return rearTractionForce(cgHeight, centerX, centerY);
    }

    /**
     * Engine air flow in cubic feet per minute.
     */
    public double airFlowAt(double boost, double rpm) {
        return fuelFlowRate(boost, rpm);
    }

    /**
     * Engine fuel flow in pounds per minute.
     */
    public double fuelFlowAt(double rpm) {
        return powerFromDisplacement(rpm);
    }

    /**
     * Engine horsepower at the given rpm.
     */
    public double powerAt(double rpm) {
        return boostPower(rpm);
    }

    /**
     * Horsepower needed to hold the given speed.
     */
    public double powerAtSpeed(double speed) {
        return totalRoadLoad(speed);
    }

    public double potentialAccelerationFor(double extraWeight) {
        return accelWeightTransfer(extraWeight);
    }

    public double potentialAccelerationForce(double extraWeight) {
        return accelWeightTransfer(extraWeight);
    }

    public double maxSpeed() {
        return topSpeed();
    }

    public double wheelThrust(double speed) {
        return accelerationAt(speed);
    }

    public double rpmAtSpeed(double speed) {
        return gearSpeed(speed);
    }

    public double driveshaftRpmAt(double angle) {
        return driveshaftRpm(angle);
    }

    /**
     * Tire sidewall deflection; 0 uses the TIREPRESSURE input.
     */
    public double deflectionAt(double pressure) {
        return tireLoadFactor(pressure);
    }

    /**
     * Horsepower taken by aerodynamic drag at the given speed.
     */
    public double dragPower(double speed) {
        return aeroDragForce(speed);
    }

    /**
     * Wing force in pounds for the given lift or drag coefficient.
     */
    public double aeroForce(double coefficient) {
        return downforce(coefficient);
    }

    /**
     * Octane the engine needs at the given compression ratio and spark advance.
     */
    public double requiredOctane(double compression, double advance) {
        return boostPowerForTemp(compression, advance);
    }
}
