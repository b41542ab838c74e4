/*
 * Acknowledges purchases reported by the billing library. When an update arrives with an OK
 * response code (0) and a purchase list, each purchase in the PURCHASED state (1) that is not yet
 * acknowledged is acknowledged through the activity's billingClient. The result goes to a
 * PurchaseResponseListener that holds the purchase and the activity. Other response codes, a null
 * list, and purchases in other states are ignored.
 */
package app.ui;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zalvalor.pro.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import app.billing.PurchaseResponseListener;

import java.util.List;

public final class PurchaseListener implements PurchasesUpdatedListener {
    /**
     * Provides the billingClient and is handed on to each acknowledgement callback.
     */
    public final MainActivity activity;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        MainActivity mainActivity = this.activity;

        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Object o : list) {
                Purchase purchase = (Purchase) o;
                int i = purchase.getPurchaseState();
                if (i == 1) {
                    if (!purchase.isAcknowledged()) {
                        String token = purchase.getPurchaseToken();
                        // A purchase with no token cannot be acknowledged, so this aborts the
                        // update with an exception instead of sending an empty request.
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams acknowledgeRequest = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                        BillingClient billingClient = mainActivity.billingClient;
                        // If the activity's billingClient was never set, a Kotlin
                        // uninitialized-property exception is thrown.
                        if (billingClient != null) {
                            billingClient.acknowledgePurchase(acknowledgeRequest,
                                    new PurchaseResponseListener(purchase, mainActivity));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                            throw null;
                        }
                    }
                }
            }
        }
    }

    public PurchaseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
