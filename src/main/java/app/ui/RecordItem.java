package app.ui;

/**
 * One required pit stop of a race strategy: the lap it is made on, the fuel added and the time the
 * stop takes (0 means it is worked out from the fuel). selected marks the list row picked.
 */
public final class RecordItem {
    public final int lap;
    public double fuel;
    public double time;
    public boolean selected;

    public RecordItem(int lap, double fuel, double time) {
        this.lap = lap;
        this.fuel = fuel;
        this.time = time;
    }
}
