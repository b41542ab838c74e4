package app.series;

/**
 * Holds nothing: CalcReport creates one before some results and drops it (R8 left the
 * construction in place when it removed the series' uses).
 */
public final class TimelineSeries {
    public TimelineSeries() {
    }
}
