package format;

/** OutputHelper is the helper bag app.ui.FormulaUtil under the name its callers use. */
public abstract class OutputHelper extends app.ui.FormulaUtil {
}
