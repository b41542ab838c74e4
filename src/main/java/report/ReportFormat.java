package report;

/** ReportFormat is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class ReportFormat extends app.ui.FormulaUtil {
}
