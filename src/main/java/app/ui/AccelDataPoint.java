package app.ui;

/**
 * One sample of an acceleration simulation, taken every 0.1 s. The single-engine run
 * (AccelerationSimulation2) fills rpm, gear, slip and the engine/wheel values; the EV run
 * (AccelerationSimulation) fills the front/rear motor values and leaves the others 0.
 */
public final class AccelDataPoint {
    /** Acceleration rate in g. */
    public final double accelerationRate;
    /** Feet from the start. */
    public final double distance;
    /** Miles per hour. */
    public final double speed;
    /** Seconds from the start. */
    public final double time;
    /** Pounds moved to the rear. */
    public final double weightTransfer;
    public final int rpm;
    /** Zero-based gear, -1 while shifting. */
    public final int gear;
    /** Drive wheels slipping. */
    public final boolean slip;
    public final double engineTorque;
    public final double wheelTorque;
    public final double wheelThrust;
    public final int rpmFront;
    public final int rpmRear;
    public final boolean slipFront;
    public final boolean slipRear;
    public final double motorTorqueFront;
    public final double motorTorqueRear;
    public final double wheelTorqueFront;
    public final double wheelTorqueRear;
    public final double forceFront;
    public final double forceRear;

    public AccelDataPoint(double accelerationRate, double distance, double speed, double time, double weightTransfer,
                          int rpm, int gear, boolean slip, double engineTorque, double wheelTorque, double wheelThrust,
                          int rpmFront, int rpmRear, boolean slipFront, boolean slipRear,
                          double motorTorqueFront, double motorTorqueRear, double wheelTorqueFront, double wheelTorqueRear,
                          double forceFront, double forceRear) {
        this.accelerationRate = accelerationRate;
        this.distance = distance;
        this.speed = speed;
        this.time = time;
        this.weightTransfer = weightTransfer;
        this.rpm = rpm;
        this.gear = gear;
        this.slip = slip;
        this.engineTorque = engineTorque;
        this.wheelTorque = wheelTorque;
        this.wheelThrust = wheelThrust;
        this.rpmFront = rpmFront;
        this.rpmRear = rpmRear;
        this.slipFront = slipFront;
        this.slipRear = slipRear;
        this.motorTorqueFront = motorTorqueFront;
        this.motorTorqueRear = motorTorqueRear;
        this.wheelTorqueFront = wheelTorqueFront;
        this.wheelTorqueRear = wheelTorqueRear;
        this.forceFront = forceFront;
        this.forceRear = forceRear;
    }
}
