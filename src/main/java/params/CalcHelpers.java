package params;

/**
 * CalcHelpers is the helper bag app.ui.FormulaUtil under the name the report code calls it by.
 */
public abstract class CalcHelpers extends app.ui.FormulaUtil {
}
