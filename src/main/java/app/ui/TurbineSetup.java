/*
 * Holds one turbo setup, an airflow range plus type, compressor, label and ratio, and formats it
 * as a one-line description.
 */
package app.ui;

import java.util.Arrays;
import java.util.Locale;

public final class TurbineSetup {
    public final int minCfm;
    public final int maxCfm;
    public final String type;
    public final String compressor;
    public final String label;
    public final double ratio;

    public TurbineSetup(int minCfm, int maxCfm, String type, String compressor, String label, double ratio) {
        this.minCfm = minCfm;
        this.maxCfm = maxCfm;
        this.type = type;
        this.compressor = compressor;
        this.label = label;
        this.ratio = ratio;
    }

    @Override
    public final String toString() {
        // When the label has no characters, it is left out together with its space, giving
        // "Turbine: 0.50" instead of "Turbine: X 0.50"; the ratio is always shown with two
        // decimals.
        if (this.label.length() == 0) {
            return String.format(Locale.getDefault(), "Type: %s, Compressor: %s, Turbine: %.2f",
                    Arrays.copyOf(new Object[]{this.type, this.compressor, Double.valueOf(this.ratio)}, 3));
        }
        return String.format(Locale.getDefault(), "Type: %s, Compressor: %s, Turbine: %s %.2f",
                Arrays.copyOf(new Object[]{this.type, this.compressor, this.label, Double.valueOf(this.ratio)}, 4));
    }
}
