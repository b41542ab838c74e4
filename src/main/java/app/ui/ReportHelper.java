package app.ui;

/** ReportHelper is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class ReportHelper extends app.ui.FormulaUtil {
}
