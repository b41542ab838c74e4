package app.ui;

import java.util.ArrayList;

/**
 * Derived totals and ratios for the rows from startIndex to endIndex of
 * {@link SharedState#dataTable}.
 */
public final class RangeStats {
    public final double constantR;
    public final double ratioAD;
    public final double ratioAF;
    public final double ratioAKm;
    public final double ratioDA;
    public final double ratioDAs;
    public final double ratioDF;
    public final double ratioGAF;
    public final double ratioKmA;
    public final double ratioKmF;
    public final double ratioSpan;
    public final double ratioSpanKm;
    public final double scaledR;
    public double totalA;
    public double totalB;
    public final double startValue;
    public final double spanValue;
    public final double spanKm;
    public final long roundedKey;
    public final double average;

    public RangeStats(int startIndex, int endIndex) {
        ((ArrayList) SharedState.dataTable.values).size();
        // The rows summed below, at least 1 so the average never divides by zero. Start 2 and end 5 give 3.
        int selected = Math.max(endIndex - startIndex, 1);

        // A row's charge is used up by the next entry, so rows start to end - 1 are summed, or the one
        // row start when start equals end. If endIndex is below startIndex both totals stay 0.0.
        for (int index = startIndex; index < startIndex + selected && index <= endIndex; ++index) {
            this.totalA += SharedState.dataTable.valueA(index);
            this.totalB += SharedState.dataTable.valueB(index);
        }

        startValue = SharedState.dataTable.distance(startIndex);
        double endValue = SharedState.dataTable.distance(endIndex);
        spanValue = endValue - startValue;
        // A span of 100 gives 160.9344.
        spanKm = spanValue * 1.609344;
        roundedKey = AppUtils.daysBetween(SharedState.dataTable.dateInt(startIndex),
                SharedState.dataTable.dateInt(endIndex));
        average = totalB / selected;
        // When start and end distances are equal, spanValue and spanKm are 0 here.
        ratioSpan = AppUtils.safeDivide(totalA * average, spanValue);
        ratioSpanKm = AppUtils.safeDivide(totalA * average, spanKm);
        ratioDA = AppUtils.safeDivide(spanValue, totalA);
        ratioKmA = AppUtils.safeDivide(spanKm, totalA);
        ratioDF = AppUtils.safeDivide(spanValue, roundedKey);
        ratioKmF = AppUtils.safeDivide(spanKm, roundedKey);
        ratioAF = AppUtils.safeDivide(totalA, roundedKey);
        ratioAD = AppUtils.safeDivide(totalA, spanValue);
        ratioAKm = AppUtils.safeDivide(totalA, spanKm);
        ratioGAF = AppUtils.safeDivide(average * totalA, roundedKey);
        // totalA is divided by 33.7 first. For example, 67.4 becomes 2, so a span of 100 gives 50.
        ratioDAs = AppUtils.safeDivide(spanValue, totalA / 33.7);
        scaledR = ratioDAs * 0.4251437;
        constantR = AppUtils.safeDivide(235.214583, ratioDAs);
    }
}
