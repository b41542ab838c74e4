/*
 * Simulates a vehicle's straight-line acceleration with a fixed 0.01 time step, run as a
 * cancellable coroutine body, then fills a text table from the result. invokeSuspend reads its
 * inputs from LoanCalculator and also writes back a clamped WEIGHTFRONT. Each step picks a gear
 * from calculator.sums and computes rpm, engine and wheel torque, a traction limit, acceleration
 * and weight transfer. About every 0.1 of time it appends a sample to calculator.cache. If
 * calculator.parentActivity is set, it then writes header and row strings into calculator.table,
 * with rows read from the cache at multiples of TIMEINTERVAL.
 */
package app.ui;

import app.maintenance.MaintenanceData;
import app.shape.LoanCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.coroutines.Continuation;

/**
 * Suspend lambda of arity two: the first argument is the coroutine scope, which is stored in scope
 * by create; the second is the completion continuation.
 */
public final class AccelerationSimulation2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create and cast to CoroutineScope in invokeSuspend, where it is used to stop
     * both loops once the coroutine is cancelled.
     */
    public Object scope;
    /**
     * Supplies the gear thresholds and ratios, the drive motor loss model, the sample cache and
     * the output table that invokeSuspend both reads and fills.
     */
    public final TimelineCalculator data;

    public AccelerationSimulation2(TimelineCalculator dataPointCalculatorF, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.data = dataPointCalculatorF;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        AccelerationSimulation2 accelerationSimulationF = new AccelerationSimulation2(this.data, completion);
        accelerationSimulationF.scope = value;
        return accelerationSimulationF;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        // invoke runs the body right away and returns Unit whatever invokeSuspend returns.
        AccelerationSimulation2 accelerationSimulationF = (AccelerationSimulation2) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        accelerationSimulationF.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value the coroutine resumed with holds a failure, before any simulation
        // work starts.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        TimelineCalculator calculator = this.data;
        double accelTraction = LoanCalculator.getValue(CalcInput.ACCELTRACTION);
        double maxRpm = LoanCalculator.getValue(CalcInput.MAXRPM);
        double shiftTime = LoanCalculator.getValue(CalcInput.SHIFTTIME);
        double timeInterval = LoanCalculator.getValue(CalcInput.TIMEINTERVAL);
        double timeSpan = LoanCalculator.getValue(CalcInput.TIMESPAN);
        double tireDiameter = LoanCalculator.getValue(CalcInput.TIREDIAMETER);
        double torqueSplitRear = LoanCalculator.getValue(CalcInput.TORQUESPLITREAR);
        // The splits are percentages, so a rear split of 60 gives a front split of 40.
        double torqueSplitFront = 100.0 - torqueSplitRear;
        double weight = LoanCalculator.getValue(CalcInput.WEIGHT);
        double weightRear = LoanCalculator.getValue(CalcInput.WEIGHTREAR);
        double balance = weight - weightRear;
        // The front weight is recomputed and floored at 1.0 before it is read back, so it stays
        // positive even when the rear weight exceeds the total: 3000 total with 3200 rear gives
        // -200, stored as 1.0. It also caps the weight transfer computed later in the loop.
        LoanCalculator.setValue(CalcInput.WEIGHTFRONT, Math.max(balance, 1.0));
        double weightFront = LoanCalculator.getValue(CalcInput.WEIGHTFRONT);
        double altitude = LoanCalculator.getValue(CalcInput.ALTITUDE);
        // Engine output is reduced by this fraction each step: an altitude of 5000 removes 5% of
        // the torque.
        double altitudeFactor = altitude / 100000.0;
        boolean z = (LoanCalculator.getIntValue(CalcInput.DIFFTYPE) == 0);
        double lockingFactor = z ? 1.0 : 1.2;  // differential locking influence
        double slipPenalty = z ? 0.8 : 1.0;
        double dragScale = calculator.driveMotor.drivetrainEfficiency();
        // A 26 tire diameter gives about 1.083; wheel torque is divided by this to get wheel
        // force, and it also scales conversionUnit.
        double inchesPerUnit = tireDiameter / 24.0;
        // Wheel torque divided by this value gives accelG, which drives the speed update and the
        // weight transfer.
        double conversionUnit = (inchesPerUnit * weight) / 21.936851238618523;
        double efectiveRadius = tireDiameter / 2.0;
        // Axle loads weighted by the torque split percentages: rear split 60, front 1000 and rear
        // 2000 give (40*1000 + 60*2000) * 0.01 = 1600.
        double rearLoadSum = ((torqueSplitFront * weightFront) + (torqueSplitRear * weightRear)) * 0.01;   // split weight load
        double weightPerInch = LoanCalculator.getValue(CalcInput.CGHEIGHT) * weight / LoanCalculator.getValue(CalcInput.WHEELBASE);   // weight transfer
        // Grip coefficient used while the wheels hold; the next line gives the one used after a
        // step that slipped.
        double tractionLoanDF = lockingFactor * accelTraction;
        double tractionDrag = slipPenalty * accelTraction;
        int driveType = LoanCalculator.getIntValue(CalcInput.DRIVETYPE);
        // Number of gears; every gear index reached below must be valid in both calculator.sums
        // and calculator.values.
        int gearCount = ((ArrayList) SharedState.regenMotor.items).size() + 0;
        // Lower rpm clamp in the first gear; it drops to 100 at the first upshift.
        double launchRpm = LoanCalculator.getValue(CalcInput.LAUNCHRPM);
        AccelDataStore accelData = calculator.cache;
        // The cache is emptied so each run's samples start from an empty list.
        accelData.items.clear();
        double shiftStart = -10.0;
        double traction = tractionLoanDF;
        double drivenLoad = rearLoadSum;
        // Starting at -1 makes the first step record gear 0 without counting it as a shift.
        int currentGear = -1;
        double rpmStart = 0.0;
        double rpmEnd = 0.0;
        double distance = 0.0;
        double engineOutput = 0.0;
        double t = 0.0;
        double nextSampleTime = 0.1;
        int gear = 0;
        // Speed starts at 1.0 rather than 0.
        double speed = 1.0;
        boolean isShifting = false;
        // Runs one TIMEINTERVAL past TIMESPAN and stops early once the scope is cancelled.
        while (t <= (timeSpan + timeInterval) && kotlinx.coroutines.CoroutineScopeKt.isActive(coroutineScope)) {
            // Moves up while the current gear's threshold is below the speed, never past the last
            // gear and never down. With thresholds 40, 70, 100 and speed 45, gear becomes 1.
            while (gear < gearCount - 1 && ((Number) calculator.sums.get(gear)).doubleValue() < speed) {
                gear++;
            }
            // Only true when there are no gears, so the run ends with an empty cache.
            if (gear >= gearCount) {
                break;
            }
            ArrayList gearRatios = calculator.values;
            // rpm = gear ratio * speed * 336 / tire diameter
            if (currentGear != gear) {
                // On an upshift, the start rpm uses the old gear's ratio and the end rpm uses the
                // new one, both clamped to 100..maxRpm. With ratios 3.0 then 2.0, speed 40 and
                // tire 26, that gives about 1550.8 and 1033.8.
                if (gear > 0) {
                    rpmStart = AppUtils.clamp(((Number) gearRatios.get(gear - 1)).doubleValue() * speed * 336.0 / tireDiameter, 100.0, maxRpm);
                    currentGear = gear;
                    rpmEnd = AppUtils.clamp(((Number) gearRatios.get(currentGear)).doubleValue() * speed * 336.0 / tireDiameter, 100.0, maxRpm);
                    launchRpm = 100.0;
                    shiftStart = t;
                    isShifting = true;
                } else {
                    currentGear = gear;
                }
            } else if (isShifting && shiftStart + shiftTime < t) {
                isShifting = false;
            }
            // while shifting the rpm moves linearly from the old gear's value to the new one's
            int rpm;
            if (isShifting) {
                double shiftEnd = shiftStart + shiftTime;
                // The equality checks avoid dividing by zero when shiftTime is 0. With a shift
                // from 2.0 lasting 0.5, t = 2.25 is halfway, giving 1292 for the example above;
                // the int cast truncates.
                rpm = (int) (rpmStart == rpmEnd || shiftStart == shiftEnd ? rpmStart : (t - shiftStart) / (shiftEnd - shiftStart) * (rpmEnd - rpmStart) + rpmStart);
            } else {
                // Outside a shift, rpm comes from the current ratio and speed, clamped between
                // launchRpm and maxRpm.
                rpm = (int) AppUtils.clamp(((Number) gearRatios.get(gear)).doubleValue() * speed * 336.0 / tireDiameter, launchRpm, maxRpm);
            }
            double wheelTorque;
            double wheelForce;
            // No torque is produced during a shift or at the rev limit, so wheel torque and force
            // are 0 on those steps.
            if (!isShifting && rpm < maxRpm) {
                // getClass() throws NullPointerException if brakeCurve is null.
                SharedState.brakeCurve.getClass();
                engineOutput = MaintenanceData.calcTorque(rpm);
                // Engine output minus the altitude share, then minus grade, aero and rolling
                // losses evaluated at the current speed.
                double netTorque = engineOutput - engineOutput * altitudeFactor - calculator.driveMotor.gradeHorsepower(speed) - calculator.driveMotor.aeroDragForce(speed) - calculator.driveMotor.rollingLoss(speed);
                wheelTorque = ((Number) gearRatios.get(gear)).doubleValue() * netTorque * dragScale;
                wheelForce = wheelTorque / inchesPerUnit;
            } else {
                wheelTorque = 0.0;
                wheelForce = 0.0;
            }
            // The traction used here was chosen on the previous step, so a slip lowers grip from
            // the following step on.
            double tractionLimit = traction * efectiveRadius * drivenLoad / 12.0;
            boolean slipping = wheelTorque > tractionLimit;
            traction = slipping ? tractionDrag : tractionLoanDF;
            if (slipping) {
                // Slipping caps the torque at the limit; the capped value is what sets the
                // acceleration.
                wheelTorque = tractionLimit;
            }
            double accelG = wheelTorque / conversionUnit;
            // Zero while shifting; otherwise proportional to accelG and never more than the front
            // weight.
            double weightTransfer = (isShifting) ? 0.0 : Math.min(accelG / 21.936851238618523 * weightPerInch, weightFront);
            // Drive type 0 subtracts the transfer from the driven load, 1 adds it, and 2 uses the
            // full weight. Any other value is logged and keeps the previous load. The new load
            // takes effect at the next step's traction limit.
            if (driveType == 0) {
                drivenLoad = (rearLoadSum - weightTransfer);
            } else if (driveType == 1) {
                drivenLoad = (rearLoadSum + weightTransfer);
            } else if (driveType == 2) {
                drivenLoad = weight;
            } else {
                AppUtils.appendLog("AccelerationSimulator", "Unexpected driveType " + driveType);
            }
            // Speed is held during a shift; otherwise it grows by accelG over one 0.01 step.
            double newSpeed = isShifting ? speed : accelG * 0.01 + speed;
            // Uses the sum of the old and new speeds, so distance follows the average speed over
            // the step.
            distance = (speed + newSpeed) * 0.007333333333333334 + distance;
            // The 0.005 margin absorbs rounding drift from adding 0.01 repeatedly, so samples are
            // not skipped. The next sample is due 0.1 after the current t.
            if (t + 0.005 >= nextSampleTime) {
                // Gear is stored as -1 for steps taken during a shift.
                accelData.items.add(new AccelDataPoint(accelG, distance, newSpeed, t, weightTransfer, rpm, isShifting ? -1 : gear, slipping, engineOutput, wheelTorque, wheelForce, 0, 0, false, false, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0));
                nextSampleTime = t + 0.1;
            }
            // Must match the 0.01 step used in the speed update.
            t += 0.01;
            speed = newSpeed;
        }
        androidx.fragment.app.Fragment fragment = calculator.parentActivity;
        if (fragment != null) {
            double interval = LoanCalculator.getValue(CalcInput.TIMEINTERVAL);
            Locale locale = Locale.getDefault();
            // Picks metric headers and conversions when on, and imperial values as stored when
            // off.
            boolean switchOn = AppUtils.isMeasureSwitchOn(fragment.getActivity());
            String[][] table = calculator.table;
            // Row 0 holds headers for columns 0 to 8.
            table[0][0] = "Time\nsec";
            String[] header = table[0];
            header[3] = "Gear";
            header[4] = "RPM";
            header[8] = "Slip";
            if (switchOn) {
                header[1] = "Speed\nkm/h";
                header[2] = "Distance\nmeters";
                header[5] = "Engine\ntorque\nkg-m";
                header[6] = "Wheel\ntorque\nkg-m";
                header[7] = "Weight\ntransfer\nkg";
            } else {
                header[1] = "Speed\nmph";
                header[2] = "Distance\nfeet";
                header[5] = "Engine\ntorque\nlb-ft";
                header[6] = "Wheel\ntorque\nlb-ft";
                header[7] = "Weight\ntransfer\nlb";
            }
            // Row n shows the sample at time n * interval. Filling stops at the first missing
            // sample or on cancellation, leaving the remaining rows unchanged.
            double time = interval;
            int row = 1;
            while (row < calculator.pointCount) {
                AccelDataPoint point = accelData.getAt(time);
                if (point == null) {
                    AppUtils.appendLog("AccelerationSimulator", "getAccelDataItem for time " + time + " is null.");
                    break;
                }
                if (!kotlinx.coroutines.CoroutineScopeKt.isActive(coroutineScope)) {
                    break;
                }
                table[row][0] = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{new Double(time)}, 1));
                String[] cells = table[row];
                // Speed goes from mph to km/h and distance from feet to meters, as the metric
                // headers name.
                Object speedValue = switchOn ? Double.valueOf(point.speed * 1.609344) : Double.valueOf(point.speed);
                cells[1] = String.format(locale, "%.0f", Arrays.copyOf(new Object[]{speedValue}, 1));
                Object distanceValue = switchOn ? Double.valueOf(point.distance * 0.3048) : Double.valueOf(point.distance);
                cells[2] = String.format(locale, "%.0f", Arrays.copyOf(new Object[]{distanceValue}, 1));
                // Gears are shown 1-based, so a sample taken during a shift (gear -1) shows 0.
                cells[3] = String.format(locale, "%d", Arrays.copyOf(new Object[]{new Integer(point.gear + 1)}, 1));
                table[row][4] = String.format(locale, "%d", Arrays.copyOf(new Object[]{new Integer(point.rpm)}, 1));
                // Factor from lb-ft to the kg-m named in the metric header.
                Object engineTorqueValue = switchOn ? Double.valueOf(point.engineTorque * 0.138255) : Double.valueOf(point.engineTorque);
                cells[5] = String.format(locale, "%.0f", Arrays.copyOf(new Object[]{engineTorqueValue}, 1));
                Object wheelTorqueValue = switchOn ? Double.valueOf(point.wheelTorque * 0.138255) : Double.valueOf(point.wheelTorque);
                cells[6] = String.format(locale, "%.0f", Arrays.copyOf(new Object[]{wheelTorqueValue}, 1));
                // Factor from pounds to kilograms.
                Object weightTransferValue = switchOn ? Double.valueOf(point.weightTransfer * 0.4535924) : Double.valueOf(point.weightTransfer);
                cells[7] = String.format(locale, "%.0f", Arrays.copyOf(new Object[]{weightTransferValue}, 1));
                table[row][8] = point.slip ? "Yes" : "No";
                row++;
                time += interval;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
