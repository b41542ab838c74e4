package app.format;

/** Formatter is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class Formatter extends app.ui.FormulaUtil {
    /** Under this name the formatted text is a line of the output (FormulaUtil's own fills a table cell). */
    public static void logFormatted(Object[] formatArgs, int argCount, java.util.Locale locale, String format, com.zalvalor.pro.OutputLayout outputLayout) {
        outputLayout.appendHtml(String.format(locale, format, java.util.Arrays.copyOf(formatArgs, argCount)));
    }

    /** Under this name the input is a percentage of the product: value % of product / divisor (e.g. frontal area: % of w x h in sq. in / 14400 gives sq. ft). */
    public static double percentOf(app.ui.CalcInput input, double product, double divisor) {
        return scaledValue(input, product, divisor);
    }
}
