package app.ui;

/**
 * ParamStore is the input store app.shape.EngineModel under the name its callers use; callers also
 * reach it through the nested names and the two shared instances below.
 */
public class ParamStore extends app.shape.EngineModel {
    public static final app.shape.EngineModel engineModel = new app.shape.EngineModel(0);
    public static final app.shape.EngineModel engine = engineModel;

    public ParamStore(int ignored) {
    }

    public static class EngineModel extends app.shape.EngineModel {
        public EngineModel(int ignored) {
        }
    }

    public static class LoanCalculator extends app.shape.LoanCalculator {
        public LoanCalculator(int ignored) {
        }
    }
}
