package app.text;

/** Interpolator is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class Interpolator extends app.ui.FormulaUtil {
    /** Under this name the formatted text is a line of the output (FormulaUtil's own fills a table cell). */
    public static void logFormatted(Object[] formatArgs, int argCount, java.util.Locale locale, String format, com.zalvalor.pro.OutputLayout outputLayout) {
        outputLayout.appendHtml(String.format(locale, format, java.util.Arrays.copyOf(formatArgs, argCount)));
    }
}
