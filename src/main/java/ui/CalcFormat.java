package ui;

/**
 * CalcFormat is the helper bag app.ui.FormulaUtil under the name the report code calls it by.
 */
public abstract class CalcFormat extends app.ui.FormulaUtil {
}
