package app.ui;

import android.text.TextUtils;

import app.billing.BillingConnection;
import app.billing.BillingOutcome;
import app.billing.BillingOutcomes;
import app.billing.TimeoutTask;
import app.context.Resumable;
import app.coroutine.SuspendBlock;
import app.function.TwoArgFunction;
import app.math.MathUtils;
import app.reflect.Checks;
import app.result.SuspendResult;
import app.scope.CamInput;
import com.zalvalor.pro.MainActivity;
import com.google.android.gms.internal.play_billing.B_2;
import com.google.android.gms.internal.play_billing.E_2;
import com.google.android.gms.internal.play_billing.V_2;
import com.google.android.gms.internal.play_billing.s0_2;
import textfield.PurchaseHandler;
import textfield.TaskRunnable;

/**
 * Coroutine block that runs a billing query for the "inapp" product type on the MainActivity
 * billing client. Each failure case is logged and reported through PurchaseHandler.
 */
public final class PurchaseQuerier extends SuspendBlock implements TwoArgFunction {
    public final MainActivity activity;

    public PurchaseQuerier(MainActivity mainActivity, Resumable continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Resumable create(Resumable continuation, Object obj) {
        return new PurchaseQuerier(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PurchaseQuerier purchaseQuerier = (PurchaseQuerier) create((Resumable) obj2, (CamInput) obj);
        SuspendResult suspendResult = SuspendResult.UNIT;
        purchaseQuerier.invokeSuspend(suspendResult);
        return suspendResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MathUtils.throwOnFailure(obj);
        BillingConnection billingClient = this.activity.billingClient;
        if (billingClient != null) {
            PurchaseHandler purchaseHandler = new PurchaseHandler(11);
            // A client that is not ready is reported as disconnected, and no query is sent.
            if (!billingClient.isReady()) {
                BillingOutcome billingResult = BillingOutcomes.disconnected;
                billingClient.logEvent(2, 9, billingResult);
                B_2 errorLogger = E_2.b;
                PurchaseHandler.reportError(billingResult, V_2.e);
            } else if (TextUtils.isEmpty("inapp")) {
                s0_2.f("BillingClient", "Please provide a valid product type.");
                BillingOutcome billingResult2 = BillingOutcomes.productTypeError;
                billingClient.logEvent(50, 9, billingResult2);
                B_2 errorLogger2 = E_2.b;
                PurchaseHandler.reportError(billingResult2, V_2.e);
            } else if (BillingConnection.runWithTimeout(new TimeoutTask(billingClient, purchaseHandler), 30000L, new TaskRunnable(billingClient, purchaseHandler), billingClient.getHandler(), billingClient.getExecutor()) == null) {
                BillingOutcome billingResultCreateResult = billingClient.createResult();
                billingClient.logEvent(25, 9, billingResultCreateResult);
                B_2 errorLogger3 = E_2.b;
                PurchaseHandler.reportError(billingResultCreateResult, V_2.e);
            }
        } else {
            // billingClient must be set before this runs, otherwise it throws.
            Checks.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return SuspendResult.UNIT;
    }
}
