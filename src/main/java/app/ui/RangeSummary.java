/*
 * Computes sums and ratios over a range of SharedState.tractionMotor records, all in the
 * constructor and into final fields. It first sorts the shared items list with its
 * StintComparator, which reorders the shared data for every other reader. It then adds volume and
 * cost for each index from startIndex to endIndex inclusive. Distance comes from the odometer
 * difference between the two end records and the day count from their dates. Each total is
 * converted with fixed factors and divided by the other totals and by the day count.
 */
package app.ui;

public final class RangeSummary {
    public final double endValue;
    public final long count;
    public final double perCountA;
    public final double perCountB;
    public final double perCountD;
    public final double perCountE;
    public final double perCountF;
    public final double litres;
    public final double span;
    public final double spanKm;
    public final double ratioBA;
    public final double ratioBD;
    public final double ratioBE;
    public final double ratioBF;
    public final double ratioDA;
    public final double ratioEF;
    public final double ratioReference;

    public double volumeSum;
    public double massSum;

    public RangeSummary(int startIndex, int endIndex) {
        java.util.Collections.sort((java.util.ArrayList) SharedState.tractionMotor.items, (app.dispatch.StintComparator) SharedState.tractionMotor.extra);
        int minIndex = startIndex;
        int maxIndex = endIndex;
        // If startIndex is greater than endIndex, both sums stay 0, but the odometer and date
        // reads below still use both indices.
        if (minIndex <= maxIndex) {
            while (true) {
                this.volumeSum += SharedState.tractionMotor.getVolume(startIndex);
                this.massSum += SharedState.tractionMotor.getCost(startIndex);
                if (startIndex == endIndex) {
                    break;
                }
                startIndex++;
            }
        }

        // od = odometer
        double startOd = SharedState.tractionMotor.getOdometer(minIndex);
        this.endValue = SharedState.tractionMotor.getOdometer(maxIndex);
        this.span = this.endValue - startOd;
        // 1.609344 converts the span to km and 3.7854118 converts volume to litres, so a span of
        // 300 becomes 482.8 km.
        this.spanKm = 1.609344d * this.span;
        this.litres = this.volumeSum * 3.7854118d;
        this.count = AppUtils.daysBetween(SharedState.tractionMotor.getDate(minIndex), SharedState.tractionMotor.getDate(maxIndex));
        this.ratioBA = AppUtils.safeDivide(this.massSum, this.volumeSum);
        this.ratioBF = AppUtils.safeDivide(this.massSum, this.litres);
        this.ratioBD = AppUtils.safeDivide(this.massSum, this.span);
        this.ratioBE = AppUtils.safeDivide(this.massSum, this.spanKm);
        this.ratioDA = AppUtils.safeDivide(this.span, this.volumeSum);
        this.ratioEF = AppUtils.safeDivide(this.spanKm, this.litres);
        // 235.214583 divided by distance per volume. With ratioDA at 30, this gives about 7.84.
        this.ratioReference = AppUtils.safeDivide(235.214583d, this.ratioDA);
        
        long j5 = this.count;
        // When the day count is 0 or less, each total is kept undivided instead of dividing by
        // zero. A span of 600 over 10 days gives perCountD 60.
        this.perCountD = j5 > 0 ? this.span / ((double) j5) : this.span;
        this.perCountE = j5 > 0 ? this.spanKm / ((double) j5) : this.spanKm;
        this.perCountA = j5 > 0 ? this.volumeSum / ((double) j5) : this.volumeSum;
        this.perCountF = j5 > 0 ? this.litres / ((double) j5) : this.litres;
        this.perCountB = j5 > 0 ? this.massSum / ((double) j5) : this.massSum;
    }
}
