package app.text;

/** Interpolator is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class Interpolator extends app.ui.FormulaUtil {
}
