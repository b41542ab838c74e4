package app.ui;

import java.util.Arrays;

/**
 * Holds the summary values of the last array passed to computeStatistics.
 */
public final class Statistics {

    public double min;
    public double max;
    public double q1;
    public double median;
    public double q3;
    public double mode;
    public double iqr;
    public double mean;
    public double stdDev;
    public double sum;
    public double product;
    public double harmonicMean;
    public double geoMean;

    /**
     * An empty array sets every field to 0.
     */
    public final void computeStatistics(double[] values) {
        if (values.length == 0) {
            this.min = 0.0d;
            this.max = 0.0d;
            this.q1 = 0.0d;
            this.q3 = 0.0d;
            this.median = 0.0d;
            this.mode = 0.0d;
            this.iqr = 0.0d;
            this.mean = 0.0d;
            this.stdDev = 0.0d;
            this.sum = 0.0d;
            this.product = 0.0d;
            this.harmonicMean = 0.0d;
            this.geoMean = 0.0d;
            return;
        }
        if (values.length > 1) {
            // Sorts the caller's array in place, so the caller sees it reordered afterwards.
            Arrays.sort(values);
        }
        p2.c_2 stats = new p2.c_2();
        stats.a = new t2.i_2(2.5d, (double[]) null);
        q2.d_2 medianStat = stats.b_2 = new q2.d_2(1);
        new q2.c_2(0);
        q2.d_2 geoMeanStat = stats.c = new q2.d_2(0);
        r2.a_2 q3Stat = stats.d = new r2.a_2(0);
        r2.a_2 q1Stat = stats.e_2 = new r2.a_2(1);
        stats.f = new r2.m_2();
        q2.d_2 harmonicMeanStat = stats.g = new q2.d_2(2);
        q2.g_2 sumStat = stats.h = new q2.g_2();
        r2.a_2 maxStat = new r2.a_2(3, false);
        r2.a_2 minStat = new r2.a_2(2, false);
        stats.a = new t2.i_2(2.5d, values);
        this.q3 = stats.a(q3Stat);
        this.q1 = stats.a(q1Stat);
        this.median = stats.a(medianStat);
        this.min = stats.a(minStat);
        this.max = stats.a(maxStat);
        this.mean = stats.c();
        this.sum = stats.a(sumStat);
        this.mode = stats.b();
        this.harmonicMean = stats.a(harmonicMeanStat);
        this.geoMean = stats.a(geoMeanStat);
        // iqr uses the quartiles computed above, so it must come after them.
        this.iqr = this.q3 - this.q1;
        // Plain running product: any 0 gives 0, and large or tiny inputs overflow to Infinity or
        // underflow to 0.
        double result = 1.0d;
        for (double value : values) {
            result *= value;
        }
        this.product = result;
        q2.c_2 stdDevStat = new q2.c_2(1);
        stdDevStat.b = null;
        q2.g_2 varianceStat = new q2.g_2(0);
        varianceStat.a = null;
        varianceStat.b = true;
        varianceStat.c = true;
        varianceStat.a = new q2.e();
        varianceStat.c = false;
        stdDevStat.b = varianceStat;
        double variance = varianceStat.a(values, values.length);
        double[][] table = t2.e.a;
        this.stdDev = Math.sqrt(variance);
    }
}
