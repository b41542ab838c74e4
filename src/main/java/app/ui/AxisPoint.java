package app.ui;

/**
 * One four-link mounting hole: its hole type (which bracket it belongs to) and its x and y
 * position in inches. selected marks the list row picked.
 */
public final class AxisPoint {
    public final int type;
    public final double x;
    public final double y;
    public boolean selected;

    public AxisPoint(int type, double x, double y) {
        this.type = type;
        this.x = x;
        this.y = y;
    }
}
