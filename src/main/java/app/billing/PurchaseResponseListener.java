package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zalvalor.pro.MainActivity;

import app.core.AppConfig;

/**
 * Once the store confirms the acknowledgement of a new purchase, each of its products' modules is
 * marked purchased and the purchased modules are saved. Any other result unlocks nothing.
 */
public final class PurchaseResponseListener implements AcknowledgePurchaseResponseListener {
    public final Purchase purchase;
    public final MainActivity activity;

    public PurchaseResponseListener(Purchase purchase, MainActivity activity) {
        this.purchase = purchase;
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() != 0) {
            app.ui.AppUtils.appendLog("acknowledgePurchase", billingResult.getDebugMessage());
            return;
        }
        for (String productId : purchase.getProducts()) {
            AppConfig.savePurchase(productId, purchase.getPurchaseToken());
        }
        AppConfig.savePurchases(activity);
        activity.invalidateOptionsMenu();
    }
}
