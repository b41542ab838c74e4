/*
 * Holds one curve's bounds, step, scale and selection flag, and orders rows by name.
 */
package app.ui;

public final class CurveRow implements Comparable {
    public String key;
    public String name;
    public double minimum;
    public double maximum;
    public double step;
    public double scale;
    public boolean selected;

    @Override
    public int compareTo(Object other) {
        CurveRow r = (CurveRow) other;
        // Compares names only, and casting throws ClassCastException when given anything other
        // than a CurveRow.
        return name.compareTo(r.name);
    }
}
