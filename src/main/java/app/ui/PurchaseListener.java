package app.ui;

import com.android.billingclient.api.Purchase;
import com.zalvalor.pro.MainActivity;

import app.billing.PurchaseResponseListener;

import java.util.List;

/**
 * Handles purchase updates by acknowledging purchases that are not yet acknowledged.
 */
public final class PurchaseListener implements z1.c_2 {
    public final MainActivity activity;

    public void a(o0.d_2 billingResult, List list) {
        int state = MainActivity.state;
        MainActivity mainActivity = this.activity;

        c2.f_2.e(billingResult, "billingResult");
        // Only a result code of 0 with a non-null list is processed. Anything else is ignored.
        if (billingResult.a == 0 && list != null) {
            for (Object o : list) {
                Purchase purchase = (Purchase) o;
                // A raw purchaseState of 4 maps to 2 and is skipped. A missing field defaults to 1
                // and is processed.
                int i = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                if (i == 1) {
                    // A missing "acknowledged" field defaults to true, so such purchases are not
                    // acknowledged again.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        String token = purchase.b();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        kotlinx.coroutines.internal.o_2 acknowledgeRequest = new kotlinx.coroutines.internal.o_2(1);
                        acknowledgeRequest.b = token;
                        o0.a_2 billingClient = mainActivity.billingClient;
                        if (billingClient != null) {
                            billingClient.a(acknowledgeRequest,
                                    new PurchaseResponseListener(purchase, 3, mainActivity));
                        } else {
                            // A null billingClient ends in an exception instead of being skipped.
                            c2.f_2.g("billingClient");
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
