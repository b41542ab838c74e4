// Stand-in for Play Billing (com.android.billingclient:billing 7.x), which is not served here:
// only the members the app calls. It answers as a store where nothing was bought: the connection
// succeeds, no purchases are owned, product details carry plain prices from the list below, and a
// purchase flow never completes as paid (the user is reported to have cancelled it). Only test
// code may mark a product as owned, through setPurchasedForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ITEM_NOT_OWNED = 8;
    }

    /** The one-time products this stand-in knows, with their display prices. */
    private static final Map<String, String> PRICES = new LinkedHashMap<>();
    /** Products marked as owned by tests (product id to purchase token). */
    private static final Map<String, String> OWNED = new LinkedHashMap<>();

    static {
        for (String module : new String[]{"brake", "chassis", "costs", "engine", "engine_sim", "ev",
                "maintenance", "performance", "strategy", "suspension", "tire", "turbo"}) {
            PRICES.put("module." + module, "$2.99");
        }
        PRICES.put("module.all", "$19.99");
    }

    /**
     * Tests only: marks a product as owned, so that queryPurchasesAsync reports an acknowledged
     * purchase of it. App code must never call this.
     */
    public static void setPurchasedForTest(String productId) {
        synchronized (OWNED) {
            OWNED.put(productId, "test-token-" + productId);
        }
    }

    /** Tests only: forgets every product marked owned (the stand-in's state outlives a test). */
    public static void clearPurchasesForTest() {
        synchronized (OWNED) {
            OWNED.clear();
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        ArrayList<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            String price = PRICES.get(product.productId);
            if (price != null && ProductType.INAPP.equals(product.productType)) {
                details.add(new ProductDetails(product.productId, product.productType, price));
            }
        }
        handler.post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        ArrayList<Purchase> purchases = new ArrayList<>();
        if (ProductType.INAPP.equals(params.productType)) {
            synchronized (OWNED) {
                for (Map.Entry<String, String> owned : OWNED.entrySet()) {
                    try {
                        purchases.add(new Purchase("{\"productIds\":[\"" + owned.getKey() + "\"],\"purchaseToken\":\""
                                + owned.getValue() + "\",\"purchaseState\":1,\"acknowledged\":true}", ""));
                    } catch (org.json.JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        handler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /** Shows no store: the flow is reported as cancelled by the user, so nothing is bought. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected");
        }
        handler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean owned;
        synchronized (OWNED) {
            owned = OWNED.containsValue(params.purchaseToken);
        }
        BillingResult billingResult = owned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(billingResult));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean owned;
        synchronized (OWNED) {
            owned = OWNED.values().remove(params.purchaseToken);
        }
        BillingResult billingResult = owned ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        handler.post(() -> responseListener.onConsumeResponse(billingResult, params.purchaseToken));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(context, listener);
        }
    }
}
