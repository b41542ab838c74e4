package app.ui;

/**
 * LayoutHelper is the helper bag app.ui.FormulaUtil under the name the report code calls it by.
 */
public abstract class LayoutHelper extends app.ui.FormulaUtil {
}
