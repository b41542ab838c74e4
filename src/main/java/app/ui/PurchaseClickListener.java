/*
 * Handles the confirming button of a purchase dialog by consuming the store purchase of one
 * module. Nothing happens unless the reversed text of the price field equals a fixed string. When
 * it does, a toast reports free modules, unbought modules and missing tokens. Otherwise the
 * purchase token is sent to the billing client, and ConsumeListener handles the result
 * asynchronously.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.callback.ConsumeListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.zalvalor.pro.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseClickListener implements DialogInterface.OnClickListener {
    public final CategoryItem item;
    public final MainActivity activity;
    public final EditText priceField;
    public final View view;

    public PurchaseClickListener(EditText editText, MainActivity mainActivity, CategoryItem categoryItem, View view) {
        this.priceField = editText;
        this.activity = mainActivity;
        this.item = categoryItem;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        EditText edittextPrice = this.priceField;
        MainActivity activity = this.activity;
        CategoryItem item = this.item;
        // For example, an entry "abc" is compared as "cba". Because the comparison is exact,
        // surrounding spaces or different letter case make it fail without any message.
        String reverse = new StringBuilder(edittextPrice.getText().toString()).reverse().toString();
        // The entered text, reversed, has to match the code
        if (Intrinsics.areEqual(reverse, "fdb")) {
            View view = this.view;
            // Default modules are checked first, so they never reach the billing client, whatever
            // their other flags.
            if (item.defaultItem) {
                AppUtils.showToast(view, item.getModuleId() + " is free");
                return;
            }
            if (!item.visible) {
                AppUtils.showToast(view, item.getModuleId() + " not purchased");
                return;
            }
            // An empty token means there is nothing to consume, and the code falls through to the
            // "No token" toast.
            if (item.purchaseToken.length() != 0) {
                String purchaseToken = item.purchaseToken;
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                BillingClient billingClient = activity.billingClient;
                // The activity's billingClient is declared late-initialised, so using this dialog
                // before the client is created throws UninitializedPropertyAccessException instead
                // of a NullPointerException.
                if (billingClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
                // The call returns at once. Updating the view, the item and the activity after
                // consumption is left to ConsumeListener, which receives all three.
                billingClient.consumeAsync(consumeParams, new ConsumeListener(view, item, activity));
                return;
            }
            AppUtils.showToast(view, "No token for " + item.getModuleId());
        }
    }
}
