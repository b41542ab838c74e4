package app.ui;

import java.util.Locale;

/**
 * One row of AppUtils.tireSizes: section width in mm, aspect ratio in percent, rim diameter and
 * overall diameter in inches. Shown as the usual size code, e.g. 205/55R16.
 */
public final class TireSize {
    public final double width;
    public final double aspect;
    public final double rim;
    public final double diameter;

    public TireSize(double width, double aspect, double rim, double diameter) {
        this.width = width;
        this.aspect = aspect;
        this.rim = rim;
        this.diameter = diameter;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%.0f/%.0fR%.0f", width, aspect, rim);
    }
}
