package format;

/** OutputHelper is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class OutputHelper extends app.ui.FormulaUtil {
    /** The boost curve table reads the statistics under their own names. */
    public static app.ui.Statistics computeStatistics(double[] values) {
        return statistics(values);
    }
}
