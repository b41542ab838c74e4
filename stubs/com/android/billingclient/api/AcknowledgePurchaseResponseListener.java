// Stand-in for Play Billing (com.android.billingclient:billing 7.x), which is not served here:
// only the members the app calls.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
