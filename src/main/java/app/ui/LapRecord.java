package app.ui;

/**
 * One lap of a race strategy (AppConfig fills it). pitIn marks the lap that ends a stint in the
 * pits, pitOut the lap that leaves them (the stop's fuelAdded and stopTime belong to it). The
 * other figures hold the state at the start and end of the lap: fuel on board, laps that fuel lasts
 * and race time; lapsRemaining counts this lap, lapsAfter does not.
 */
public final class LapRecord {
    public final int lap;
    public boolean pitIn;
    public boolean pitOut;
    public double fuelAdded;
    public double stopTime;
    public double lapTime;
    public double fuelStart;
    public double fuelEnd;
    public double lapsOfFuelStart;
    public double lapsOfFuelEnd;
    public double timeStart;
    public double timeEnd;
    public int lapsRemaining;
    public int lapsAfter;

    public LapRecord(int lap) {
        this.lap = lap;
    }
}
