/*
 * Holds a ratio and a tooth count, plus a selection flag that starts false.
 */
package app.ui;

public final class ParamPair {
    public boolean selected = false;
    public double ratio;
    public int teeth;

    public ParamPair(double d, int i) {
        this.ratio = d;
        this.teeth = i;
    }
}
