/*
 * Receives query results from the Play Billing library. Owned purchases are saved through
 * AppConfig.savePurchase, one call per product ID, each with the purchase token. Product details
 * are attached to the matching module item found by AppConfig.findModule. Both paths do nothing
 * unless the response code is 0, the library's OK code.
 */
package textfield;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.core.AppConfig;
import app.ui.CategoryItem;

/**
 * Applies the store's answers: owned purchases (handlePurchases) and module product details
 * (applyProductDetails).
 */
public final class PurchaseHandler implements PurchasesResponseListener, ProductDetailsResponseListener {
    public final int kind;

    public PurchaseHandler(int i) {
        this.kind = i;
    }

    /**
     * This constructor keeps no reference to appConfig; it only sets kind to 10.
     */
    public PurchaseHandler(AppConfig appConfig) {
        this.kind = 10;
    }

    public static void handlePurchases(BillingResult result, List list) {
        // Any non-zero response code leaves saved purchases unchanged. The list is cast to
        // Purchase elements without a check.
        if (result.getResponseCode() == 0) {
            for (Purchase purchase : (List<Purchase>) list) {
                // 4 marks a pending purchase, which is skipped
                if (purchase.getPurchaseState() != 2) {
                    // A purchase that covers several products saves the same token under each
                    // product ID.
                    for (String str : purchase.getProducts()) {
                        Intrinsics.checkNotNull(str);
                        String purchaseToken = purchase.getPurchaseToken();
                        Intrinsics.checkNotNullExpressionValue(purchaseToken, "getPurchaseToken(...)");
                        AppConfig.savePurchase(str, purchaseToken);
                    }
                }
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        handlePurchases(billingResult, purchases);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        // The list is copied into an ArrayList before it is applied.
        applyProductDetails(billingResult, new ArrayList(productDetailsList));
    }

    public void applyProductDetails(BillingResult billingResult, ArrayList productDetailsList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            for (ProductDetails productInfo : (ArrayList<ProductDetails>) productDetailsList) {
                String productId = productInfo.getProductId();
                Intrinsics.checkNotNullExpressionValue(productId, "getProductId(...)");
                // Products with no matching module are skipped. A later response for the same ID
                // replaces the stored details.
                CategoryItem category = AppConfig.findModule(productId);
                if (category != null) {
                    category.productDetails = productInfo;
                }
            }
        }
    }
}
