package app.callback;

import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.zalvalor.pro.MainActivity;

import app.core.AppConfig;
import app.ui.AppUtils;
import app.ui.CategoryItem;

/**
 * Result of consuming a module's purchase (the hidden "Consume" dialog of the Modules page): once
 * consumed, the module is locked again and the purchased modules are saved without it.
 */
public final class ConsumeListener implements ConsumeResponseListener {
    public final View view;
    public final CategoryItem item;
    public final MainActivity activity;

    public ConsumeListener(View view, CategoryItem item, MainActivity activity) {
        this.view = view;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() != 0) {
            AppUtils.showToast(view, "Consume failed: " + billingResult.getDebugMessage());
            return;
        }
        item.visible = false;
        item.purchaseToken = "";
        AppConfig.savePurchases(activity);
        AppUtils.showToast(view, item.getModuleId() + " consumed");
    }
}
