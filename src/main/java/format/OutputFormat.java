package format;

/** OutputFormat is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class OutputFormat extends app.ui.FormulaUtil {
}
