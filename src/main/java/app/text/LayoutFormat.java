package app.text;

/** LayoutFormat is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class LayoutFormat extends app.ui.FormulaUtil {
}
