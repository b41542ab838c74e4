/*
 * Runs one time-stepped acceleration run as a coroutine body and writes its results into the
 * shared AccelerationState. invokeSuspend reads vehicle values from EngineModel and gear items
 * from SharedState.motorOne, and splits torque between the axles. It then steps in 0.01 s
 * increments: it interpolates motor torque from SharedState.motorTwo, subtracts losses, caps each
 * axle at its traction limit, shifts load from front to rear, and updates speed and distance,
 * storing points in state.cache. Finally it formats those points into the header and rows of
 * state.table in imperial or metric units, and both phases stop once the scope is no longer
 * active.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.shape.EngineModel;

public final class AccelerationSimulation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Holds the coroutine scope passed to create; invokeSuspend casts it back and polls it for
     * cancellation.
     */
    public Object input;
    /**
     * Supplies tire diameters, gear ratios and top speed, and receives the error message, the
     * cached data points and the formatted table.
     */
    public final AccelerationState state;

    public AccelerationSimulation(AccelerationState state, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each call builds a fresh instance bound to the same state, so one instance is never
        // resumed for two runs.
        AccelerationSimulation simulation = new AccelerationSimulation(this.state, continuation);
        simulation.input = obj;
        return simulation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // invokeSuspend never suspends, so the whole run finishes inside this call, and Unit is
        // returned whatever invokeSuspend gives back.
        AccelerationSimulation simulation = (AccelerationSimulation) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit suspendResult = kotlin.Unit.INSTANCE;
        simulation.invokeSuspend(suspendResult);
        return suspendResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failed result, before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.input;
        VehicleTable vehicleTable = SharedState.motorOne;
        // An empty gear list sets the error, which makes the stepping loop exit at its first test
        // and skips the table, leaving the cache cleared and empty.
        if (((ArrayList) vehicleTable.items).size() == 0) {
            state.errorMessage = "No <a href=EV_motors>motors</a> are defined.";
        }
        EngineModel engineModel = state.vehicle;
        // Front weight is total minus rear, floored at 1.0 so frontGrip below stays nonzero; e.g.
        // weight 3000 and rear 1700 give 1300, while rear 3200 gives 1.0.
        EngineModel.setValue(CalcInput.WEIGHTFRONT, Math.max(EngineModel.getValue(CalcInput.WEIGHT) - EngineModel.getValue(CalcInput.WEIGHTREAR), 1.0));
        // Cuts axle torque proportionally, e.g. altitude 5000 gives 0.05, a 5% loss.
        double fractionOfMaxAltitude = EngineModel.getValue(CalcInput.ALTITUDE) / 100000.0;
        double time_interval = EngineModel.getValue(CalcInput.TIMEINTERVAL);
        double time_span = EngineModel.getValue(CalcInput.TIMESPAN);
        ArrayList items = (ArrayList) vehicleTable.items;
        double tractionPercent;
        if (items.isEmpty()) {
            tractionPercent = 0.0;
        } else {
            double frontSum = 0.0;
            double rearSum = 0.0;
            // Positions 0, 1 and 4 count for the front axle, 2, 3 and 5 for the rear, any other half for each.
            for (LoanConfig item : (ArrayList<LoanConfig>) items) {
                switch (item.term) {
                    case 2:
                    case 3:
                        rearSum += item.principal;
                        break;
                    case 4:
                    case 1:
                    case 0:
                        frontSum += item.principal;
                        break;
                    case 5:
                        rearSum += item.principal;
                        break;
                    default:
                        frontSum += item.principal / 2.0;
                        rearSum += item.principal / 2.0;
                }
            }
            // Front share in percent, e.g. front principal 100 and rear 300 give 25, leaving 75 as
            // the rear share in driveRatio.
            tractionPercent = frontSum / (frontSum + rearSum) * 100.0;
        }
        double driveRatio = 100.0 - tractionPercent;
        double frontTireDiameter = state.frontTireDiameter;
        double rollingRadiusFront = frontTireDiameter / 2.0;
        double rearTireDiameter = state.rearTireDiameter;
        double rollingRadiusRear = rearTireDiameter / 2.0;
        double frontLoad = EngineModel.getValue(CalcInput.WEIGHTFRONT);
        double rearLoad = EngineModel.getValue(CalcInput.WEIGHTREAR);
        double cogHeight = EngineModel.getValue(CalcInput.CGHEIGHT);
        double wheelBase = EngineModel.getValue(CalcInput.WHEELBASE);
        // Load moved per unit of acceleration, e.g. CG height 20, loads 1500 and 1500 and
        // wheelbase 100 give 600.
        double transferRate = cogHeight * (frontLoad + rearLoad) / wheelBase;
        // Both grip terms use the starting axle loads and are not updated as load shifts during
        // the run.
        double frontGrip = frontTireDiameter / 24.0 * frontLoad / 21.936851238618523;
        double rearGrip = rearTireDiameter / 24.0 * rearLoad / 21.936851238618523;
        double accelTraction = EngineModel.getValue(CalcInput.ACCELTRACTION);
        AccelDataStore cache = state.cache;
        // The store is shared, so clearing it keeps points from an earlier run from mixing in.
        cache.items.clear();
        // Each step measures its transfer from this static front load, so transfer does not
        // compound from step to step.
        double initialFrontLoad = frontLoad;
        double rearWeight = rearLoad;
        double snapTime = 0.1;
        double velocity = 1.0;
        double totalDistance = 0.0;
        double currentTime = 0.0;
        double rearRatio;
        double frontRatio;
        // Step the simulation in 0.01 s increments, keeping a data point every 0.1 s.
        while (true) {
            // Read before the exit test so both ratios hold their values when the table code runs
            // after the loop.
            rearRatio = state.rearRatio;
            frontRatio = state.frontRatio;
            // Steps one interval past the time span, so stored points reach beyond the last table
            // row, whose time is at most the span.
            if (!(currentTime <= time_span + time_interval) || state.errorMessage.length() != 0 || !kotlinx.coroutines.CoroutineScopeKt.isActive(scope)) {
                break;
            }
            // Speed is capped at minRatio, the lower axle top speed; once reached, the else branch
            // zeroes every drive value and speed stays at the cap.
            double oldVelocity = Math.min(velocity, state.minRatio);
            double frontAxleHp;
            double rearAxleHp;
            double frontTorque;
            double rearTorque;
            double frontDriveForce;
            double rearDriveForce;
            if (oldVelocity < state.minRatio) {
                VehicleTable torqueTable = SharedState.motorTwo;
                List curve = (List) torqueTable.items;
                double engineTorque;
                // With no curve points the fixed TORQUE input is used; with one point its torque
                // applies at every speed.
                if (curve.size() == 0) {
                    engineTorque = EngineModel.getValue(CalcInput.TORQUE);
                } else if (curve.size() == 1) {
                    engineTorque = torqueTable.getTorque(0);
                } else {
                    // Interpolate the torque between the two neighbouring curve points.
                    int index_rpm_low = 1;
                    // low ends on the last point at or below the speed and high on the first at or
                    // above it; e.g. rpms 0, 1000, 2000, 3000 and speed 1500 give low 1, high 2,
                    // fraction 0.5, so torque is halfway between points 1 and 2.
                    int index_rpm_high = curve.size() - 2;
                    while (torqueTable.getRpm(index_rpm_low) <= oldVelocity && index_rpm_low < curve.size() - 1) {
                        index_rpm_low++;
                    }
                    while (torqueTable.getRpm(index_rpm_high) >= oldVelocity && index_rpm_high > 0) {
                        index_rpm_high--;
                    }
                    index_rpm_low--;
                    index_rpm_high++;
                    int deltaRpm = torqueTable.getRpm(index_rpm_high) - torqueTable.getRpm(index_rpm_low);
                    double rpmRemainder = oldVelocity - torqueTable.getRpm(index_rpm_low);
                    double fractionBetweenRPM = 0.0;
                    // An exact hit such as speed 1000 above gives low equal to high and deltaRpm
                    // 0, so the fraction stays 0 and that point's torque is used.
                    if (deltaRpm != 0) {
                        fractionBetweenRPM = rpmRemainder / deltaRpm;
                    }
                    double torqueDelta = torqueTable.getTorque(index_rpm_high) - torqueTable.getTorque(index_rpm_low);
                    engineTorque = torqueTable.getTorque(index_rpm_low) + (fractionBetweenRPM * torqueDelta);
                    engineTorque = Math.max(engineTorque, 1.0);
                }
                VehicleTable motor = state.motor;
                frontTorque = engineTorque * tractionPercent / 100.0;
                // The front share is reduced by the altitude fraction and then by the grade, aero
                // and rolling terms at the current speed, scaled by the front ratio and floored at
                // zero; e.g. torque 200 at 25% gives 50, then 47.5 at altitude fraction 0.05. A
                // zero ratio yields zero.
                frontAxleHp = frontTorque - frontTorque * fractionOfMaxAltitude;
                frontAxleHp -= motor.gradeHorsepower(oldVelocity);
                frontAxleHp -= motor.aeroDragForce(oldVelocity);
                frontAxleHp -= motor.rollingLoss(oldVelocity);
                frontAxleHp *= frontRatio;
                frontAxleHp = Math.max(frontAxleHp, 0.0);
                // Same sequence for the rear axle, using the rear share and the rear ratio.
                rearTorque = engineTorque * driveRatio / 100.0;
                rearAxleHp = rearTorque - rearTorque * fractionOfMaxAltitude;
                rearAxleHp -= motor.gradeHorsepower(oldVelocity);
                rearAxleHp -= motor.aeroDragForce(oldVelocity);
                rearAxleHp -= motor.rollingLoss(oldVelocity);
                rearAxleHp *= rearRatio;
                rearAxleHp = Math.max(rearAxleHp, 0.0);
                // The drive forces are only stored in the data point; the traction step below
                // works on the axle values.
                rearDriveForce = rearAxleHp / (rearTireDiameter / 24.0);
                frontDriveForce = frontAxleHp / (frontTireDiameter / 24.0);
            } else {
                rearAxleHp = 0.0;
                frontAxleHp = 0.0;
                frontTorque = 0.0;
                rearTorque = 0.0;
                frontDriveForce = 0.0;
                rearDriveForce = 0.0;
            }
            // Each axle can only pass on as much as its traction allows; beyond that the wheels slip.
            double frontNormal = accelTraction * rollingRadiusFront * frontLoad / 12.0;
            // E.g. a limit of 100 with an axle value of 140 marks the axle as slipping and passes
            // only 100 to the wheels.
            boolean frontSlipping = frontAxleHp > frontNormal;
            double frontWheelTorque = frontSlipping ? frontNormal : frontAxleHp;
            double frontAccel = frontWheelTorque / frontGrip;
            double rearNormal = accelTraction * rollingRadiusRear * rearWeight / 12.0;
            boolean rearSlipping = rearAxleHp > rearNormal;
            double rearWheelTorque = rearSlipping ? rearNormal : rearAxleHp;
            // Averages the front and rear accelerations into one value for the vehicle.
            double maxAccel_gs = (rearWheelTorque / rearGrip + frontAccel) / 2.0;
            // Capped at the static front load so the front load never goes negative; the new loads
            // set both traction limits for the next step.
            double weightTransfer = Math.min(maxAccel_gs / 21.936851238618523 * transferRate, initialFrontLoad);
            frontLoad = initialFrontLoad - weightTransfer;
            rearWeight = rearLoad + weightTransfer;
            // Advances speed by acceleration times the 0.01 s step.
            velocity = maxAccel_gs * 0.01 + oldVelocity;
            // Adds the sum of the start and end speeds of the step, scaled by a fixed factor.
            totalDistance = (oldVelocity + velocity) * 0.007333333333333334 + totalDistance;
            // Wheel rpm from ratio, speed and diameter, truncated to an int.
            int rpm_front = (int) (frontRatio * velocity * 336.0 / frontTireDiameter);
            int rpm_rear = (int) (velocity * rearRatio * 336.0 / rearTireDiameter);
            // The half-step tolerance is needed because ten additions of 0.01 leave currentTime
            // just below 0.1, which would otherwise miss the snapshot; the next snapshot is set
            // from the actual time.
            if (currentTime + 0.005 >= snapTime) {
                AccelDataPoint item = new AccelDataPoint(maxAccel_gs, totalDistance, velocity, currentTime, weightTransfer, 0, 0, false, 0.0, 0.0, 0.0, rpm_front, rpm_rear, frontSlipping, rearSlipping, frontTorque, rearTorque, frontWheelTorque, rearWheelTorque, frontDriveForce, rearDriveForce);
                cache.items.add(item);
                snapTime = currentTime + 0.1;
            }
            currentTime += 0.01;
        }
        androidx.fragment.app.Fragment host = state.host;
        // Rows are only formatted when a host fragment is attached and no error was set; the host
        // activity's measure switch chooses metric units.
        if (host != null && state.errorMessage.length() == 0) {
            double timeInterval = EngineModel.getValue(CalcInput.TIMEINTERVAL);
            Locale locale = Locale.getDefault();
            boolean isMetric = AppUtils.isMeasureSwitchOn(host.getActivity());
            String[][] table = state.table;
            // Optional columns appear only for an axle with a positive ratio, so both axles fill
            // all 12 columns and a single axle fills 9.
            String[] header = table[0];
            header[0] = "Time\nsec";
            header[1] = isMetric ? "Speed\nkm/h" : "Speed\nmph";
            header[2] = isMetric ? "Distance\nmeters" : "Distance\nfeet";
            int nextIndex = 3;
            if (frontRatio > 0.0) {
                header[nextIndex++] = "RPM\nfront";
            }
            if (rearRatio > 0.0) {
                header[nextIndex++] = "RPM\nrear";
            }
            if (frontRatio > 0.0) {
                header[nextIndex++] = isMetric ? "Motor\ntorque\nfront\nkg-m" : "Motor\ntorque\nfront\nlb-ft";
            }
            if (rearRatio > 0.0) {
                header[nextIndex++] = isMetric ? "Motor\ntorque\nrear\nkg-m" : "Motor\ntorque\nrear\nlb-ft";
            }
            if (frontRatio > 0.0) {
                header[nextIndex++] = isMetric ? "Wheel\ntorque\nfront\nkg-m" : "Wheel\ntorque\nfront\nlb-ft";
            }
            if (rearRatio > 0.0) {
                header[nextIndex++] = isMetric ? "Wheel\ntorque\nrear\nkg-m" : "Wheel\ntorque\nrear\nlb-ft";
            }
            header[nextIndex] = isMetric ? "Weight\ntransfer\nkg" : "Weight\ntransfer\nlb";
            header[nextIndex + 1] = "Slip\nfront";
            header[nextIndex + 2] = "Slip\nrear";
            double total_time = timeInterval;
            // Row r shows time r times the interval; a missing point or cancellation ends the fill
            // and leaves later rows untouched.
            for (int row = 1; row < state.timeSteps; row++) {
                AccelDataPoint item = cache.getAt(total_time);
                if (item == null) {
                    AppUtils.appendLog("EvAccelerationSimulator", "getAccelDataItem for time " + total_time + " is null.");
                    break;
                }
                if (!kotlinx.coroutines.CoroutineScopeKt.isActive(scope)) {
                    break;
                }
                String[] cells = table[row];
                cells[0] = String.format(locale, "%.2f", total_time);
                // Converts mph to km/h and feet to meters when metric is on.
                cells[1] = String.format(locale, "%.0f", item.speed * (isMetric ? 1.609344 : 1.0));
                cells[2] = String.format(locale, "%.0f", item.distance * (isMetric ? 0.3048 : 1.0));
                int column = 3;
                if (frontRatio > 0.0) {
                    cells[column++] = String.format(locale, "%d", item.rpmFront);
                }
                if (rearRatio > 0.0) {
                    cells[column++] = String.format(locale, "%d", item.rpmRear);
                }
                if (frontRatio > 0.0) {
                    // Torque columns convert lb-ft to kg-m, in the same order as the header.
                    cells[column++] = String.format(locale, "%.0f", item.motorTorqueFront * (isMetric ? 0.138255 : 1.0));
                }
                if (rearRatio > 0.0) {
                    cells[column++] = String.format(locale, "%.0f", item.motorTorqueRear * (isMetric ? 0.138255 : 1.0));
                }
                if (frontRatio > 0.0) {
                    cells[column++] = String.format(locale, "%.0f", item.wheelTorqueFront * (isMetric ? 0.138255 : 1.0));
                }
                if (rearRatio > 0.0) {
                    cells[column++] = String.format(locale, "%.0f", item.wheelTorqueRear * (isMetric ? 0.138255 : 1.0));
                }
                // Converts pounds to kilograms.
                cells[column] = String.format(locale, "%.0f", item.weightTransfer * (isMetric ? 0.4535924 : 1.0));
                cells[column + 1] = item.slipFront ? "Yes" : "No";
                cells[column + 2] = item.slipRear ? "Yes" : "No";
                total_time += timeInterval;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
