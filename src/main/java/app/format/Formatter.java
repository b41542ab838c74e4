package app.format;

/** Formatter is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class Formatter extends app.ui.FormulaUtil {
}
