package app.ui;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zalvalor.pro.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import textfield.PurchaseHandler;

/**
 * Once the MainActivity billing client is connected, asks the store for the price of every sold
 * module (and the "All" bundle) and for the "inapp" purchases the user owns; PurchaseHandler
 * applies both answers.
 */
public final class PurchaseQuerier implements BillingClientStateListener {
    public final MainActivity activity;

    public PurchaseQuerier(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != 0) {
            AppUtils.appendLog("billingSetup", billingResult.getDebugMessage());
            return;
        }
        queryProducts();
        queryPurchases();
    }

    @Override
    public final void onBillingServiceDisconnected() {
        AppUtils.appendLog("billingSetup", "disconnected");
    }

    public final void queryProducts() {
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        ArrayList<CategoryItem> modules = new ArrayList<>((ArrayList<CategoryItem>) Filters.filterList);
        modules.add(Filters.allFilter);
        for (CategoryItem module : modules) {
            if (!module.defaultItem) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(module.getModuleId())
                        .setProductType(BillingClient.ProductType.INAPP).build());
            }
        }
        BillingClient billingClient = this.activity.billingClient;
        if (billingClient == null) {
            // billingClient must be set before this runs, otherwise it throws.
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                new PurchaseHandler(11));
    }

    /**
     * Runs a billing query for the "inapp" product type on the MainActivity billing client; the
     * owned purchases are saved through PurchaseHandler.
     */
    public final Object queryPurchases() {
        BillingClient billingClient = this.activity.billingClient;
        if (billingClient != null) {
            PurchaseHandler purchaseHandler = new PurchaseHandler(11);
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), purchaseHandler);
        } else {
            // billingClient must be set before this runs, otherwise it throws.
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
