package app.shape;

/** LoanCalculator is the input store EngineModel under the name its callers use. */
public class LoanCalculator extends EngineModel {
    public LoanCalculator() {
    }

    public LoanCalculator(int ignored) {
    }
}
