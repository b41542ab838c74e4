/*
 * Computes descriptive statistics for an array of doubles and stores each result in a public
 * field. Most values come from Commons Math DescriptiveStatistics. The harmonic mean, the product
 * and the population standard deviation are computed separately.
 */
package app.ui;

import java.util.Arrays;

import org.apache.commons.math3.stat.StatUtils;
import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;
import org.apache.commons.math3.stat.descriptive.moment.Variance;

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
    public double range;
    public double sumOfSquares;
    public double deviation;
    public double variance;
    public double skewness;
    public double kurtosis;

    public final void computeStatistics(double[] values) {
        // Empty input leaves every statistic at 0.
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
            this.range = 0.0d;
            this.sumOfSquares = 0.0d;
            this.deviation = 0.0d;
            this.variance = 0.0d;
            this.skewness = 0.0d;
            this.kurtosis = 0.0d;
            return;
        }
        if (values.length > 1) {
            // Sorting happens in place, so the caller's array is left reordered.
            Arrays.sort(values);
        }
        DescriptiveStatistics stats = new DescriptiveStatistics(values);
        // Percentiles use the library's default estimation, so q1, median and q3 may be
        // interpolated between elements.
        this.q3 = stats.getPercentile(75.0d);
        this.q1 = stats.getPercentile(25.0d);
        this.median = stats.getPercentile(50.0d);
        this.min = stats.getMin();
        this.max = stats.getMax();
        this.mean = stats.getMean();
        this.sum = stats.getSum();
        // The most frequent value; among equally frequent values the smallest.
        this.mode = StatUtils.mode(values)[0];
        // n divided by the sum of reciprocals.
        double reciprocalSum = 0.0d;
        for (double value : values) {
            reciprocalSum += 1.0d / value;
        }
        // A zero element makes the reciprocal sum infinite, so harmonicMean becomes 0.
        this.harmonicMean = values.length / reciprocalSum;
        this.geoMean = stats.getGeometricMean();
        this.range = this.max - this.min;
        this.sumOfSquares = stats.getSumsq();
        // getVariance and getStandardDeviation are the sample (n - 1) versions. For {2, 4} the
        // variance is 2 and the deviation about 1.414, while stdDev below is 1.
        this.variance = stats.getVariance();
        this.deviation = stats.getStandardDeviation();
        this.skewness = stats.getSkewness();
        this.kurtosis = stats.getKurtosis();
        this.iqr = this.q3 - this.q1;
        double result = 1.0d;
        for (double value : values) {
            // The product can overflow to infinity for large inputs, and it is 0 if any element is
            // 0.
            result *= value;
        }
        this.product = result;
        // Population variance (not bias-corrected), so stdDev is the population deviation.
        double variance = new Variance(false).evaluate(values, 0, values.length);
        this.stdDev = Math.sqrt(variance);
    }
}
