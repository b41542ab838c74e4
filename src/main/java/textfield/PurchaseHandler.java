package textfield;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.zalvalor.pro.MainActivity;

import java.util.ArrayList;
import java.util.List;

import billing.BillingOutcome;
import billing.ProductInfo;
import app.calc.CalcReports;
import app.reflect.Checks;
import app.core.AppConfig;
import events.EventAction;
import events.EventSource;
import events.EventTarget;
import persistence.QueryFunction;
import priority.PriorityCodes;
import transport.ContextFactory;
import app.ui.CategoryItem;

/**
 * kind selects the branch that invoke runs. The AppConfig constructor fixes it at 10, which has no
 * case of its own and so falls to the onReset branch.
 */
public final class PurchaseHandler implements BillingCallback, QueryFunction, EventAction {
    public final int kind;

    public PurchaseHandler(int i) {
        this.kind = i;
    }

    public PurchaseHandler(AppConfig appConfig) {
        this.kind = 10;
    }

    /**
     * Only a result code of 0 is processed. Any other code saves nothing, and the list is then
     * never read.
     */
    public static void handlePurchases(BillingOutcome result, List list) {
        if (result.code == 0) {
            for (Purchase purchase : (List<Purchase>) list) {
                // 4 marks a pending purchase, which is skipped
                if (purchase.c.optInt("purchaseState", 1) != 4) {
                    // Every product id on one purchase is saved with that purchase's single token,
                    // so a purchase that covers three products makes three saves.
                    for (String str : (ArrayList<String>) purchase.a()) {
                        Checks.notNull(str);
                        String purchaseToken = purchase.b();
                        Checks.notNullValue(purchaseToken, "getPurchaseToken(...)");
                        AppConfig.savePurchase(str, purchaseToken);
                    }
                }
            }
        }
    }

    @Override // events.EventAction
    public void invoke(EventTarget target, EventSource source) {
        switch (this.kind) {
            case 5:
                target.onAdded(source);
                break;
            case 6:
                target.onRemoved(source);
                break;
            case 7:
                target.onMoved(source);
                break;
            case 8:
                target.onCleared();
                break;
            default:
                target.onReset();
                break;
        }
    }

    @Override // persistence.QueryFunction
    public Object apply(Object obj) {
        // The join with events plus distinct returns only contexts that have at least one event.
        // Each appears once, however many events point at it.
        Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList arrayList = new ArrayList();
            while (cursor.moveToNext()) {
                CalcReports reports = ContextFactory.newBuilder();
                reports.setBackendName(cursor.getString(1));
                reports.secondary = PriorityCodes.fromCode(cursor.getInt(2));
                String string = cursor.getString(3);
                // A null extras column stays null instead of becoming an empty array. Stored text
                // is decoded with Base64 DEFAULT flags.
                reports.primary = string == null ? null : Base64.decode(string, 0);
                arrayList.add(reports.build());
            }
            return arrayList;
        } finally {
            // Closing in finally releases the cursor even when reading or building a row throws.
            cursor.close();
        }
    }

    /**
     * Products whose id matches no module are ignored. A matching module keeps the details object
     * from the latest call.
     */
    public void applyProductDetails(BillingOutcome billingResult, ArrayList productDetailsList) {
        int i = MainActivity.flags;
        Checks.notNullParam(billingResult, "billingResult");
        if (billingResult.code == 0) {
            for (ProductInfo productInfo : (ArrayList<ProductInfo>) productDetailsList) {
                String productId = productInfo.productId;
                Checks.notNullValue(productId, "getProductId(...)");
                CategoryItem category = AppConfig.findModule(productId);
                if (category != null) {
                    category.graph = productInfo;
                }
            }
        }
    }
}
