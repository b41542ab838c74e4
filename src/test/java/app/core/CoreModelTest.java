package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import app.shape.EngineModel;
import app.ui.AppUtils;
import app.ui.CalcInput;
import app.ui.CalcMode;
import app.ui.CategoryItem;
import app.ui.Filters;
import app.ui.GearboxSpec;
import app.ui.SharedLists2;
import app.ui.SharedState;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zalvalor.pro.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Core model: the definitions MainActivity loads, the input store with its units, the module lock. */
@RunWith(RobolectricTestRunner.class)
public class CoreModelTest {

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the page shown (the pager keeps its neighbours too, with the same field ids). */
    private static android.view.View page(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + activity.pager.getCurrentItem()).requireView();
    }

    /** Types into a field as a user does: the field has the focus, then its text changes. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        idle();
    }

    @After
    public void forgetTestPurchases() {
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void startLoadsTheCalculatorsInputsAndModulesFromTheDefinitions() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        assertEquals(173, SharedLists2.items.size());
        assertEquals(173, CalcMode.values().length);
        for (CalcMode mode : CalcMode.values()) {
            GearboxSpec calc = AppConfig.getCalculation(mode);
            assertSame(mode, calc.type);
            // every calculator is a page of the pager, under its module
            assertTrue(calc.name, activity.pagerAdapter.names.contains(calc.name));
        }
        assertEquals(489, SharedState.history.size());
        for (CalcInput input : CalcInput.values()) {
            assertSame(input, EngineModel.findInput(input).kind);
        }
        GearboxSpec conditions = AppConfig.getCalculation(CalcMode.CALC_CONDITIONS);
        assertEquals("Conditions", conditions.name);
        assertEquals("General", conditions.notes);
        assertEquals(5, AppConfig.getInputCount(CalcMode.CALC_CONDITIONS));
        assertSame(CalcInput.AIRPRESS, AppConfig.getInput(CalcMode.CALC_CONDITIONS, 3));
        // an index past the calculator's inputs falls back to its first input
        assertSame(CalcInput.AIRTEMP, AppConfig.getInput(CalcMode.CALC_CONDITIONS, 5));
        // 18 modules: six free, twelve sold and locked
        assertEquals(18, Filters.filterList.size());
        int free = 0;
        for (CategoryItem module : (Iterable<CategoryItem>) Filters.filterList) {
            assertEquals(module.name, module.defaultItem, module.visible);
            if (module.defaultItem) free++;
        }
        assertEquals(6, free);
        assertEquals("module.engine_sim", AppConfig.findModule("Engine sim").getModuleId());
        assertSame(AppConfig.findModule("module.engine_sim"), AppConfig.findModule("Engine sim"));
        c.pause().stop().destroy();
    }

    @Test
    public void aValueTypedInOneUnitReadsBackConvertedInTheOther() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        activity.showPage("Conditions");
        idle();
        // temperature: °F field 200, °C field 300 (a formula, not a factor)
        type(page(activity).findViewById(200), "104");
        assertEquals("40", ((EditText) page(activity).findViewById(300)).getText().toString());
        type(page(activity).findViewById(300), "-40");
        assertEquals("-40", ((EditText) page(activity).findViewById(200)).getText().toString());
        assertEquals(-40.0, EngineModel.getValue(CalcInput.AIRTEMP), 1e-9);
        // altitude: feet field 202, meters field 302, factor 0.3048; the store keeps feet
        type(page(activity).findViewById(302), "1000");
        assertEquals("3281", ((EditText) page(activity).findViewById(202)).getText().toString());
        assertEquals(1000 / 0.3048, EngineModel.getValue(CalcInput.ALTITUDE), 1e-6);
        // pressure typed in kPa beyond the input's range is stored at its maximum (31 in. Hg)
        type(page(activity).findViewById(303), "200");
        assertEquals(31.0, EngineModel.getValue(CalcInput.AIRPRESS), 1e-9);
        assertEquals("31.00", ((EditText) page(activity).findViewById(203)).getText().toString());
        c.pause().stop().destroy();
    }

    @Test
    public void aLockedModuleOpensOnlyForAPurchaseTheStoreConfirms() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        String token = "test-token-module.brake";
        activity.showPage("Brake pedal");
        idle();
        assertFalse(AppConfig.isModuleEnabled("Brake"));
        assertFalse(((EditText) page(activity).findViewById(200)).isEnabled());

        // a purchase the store does not know is not acknowledged, a pending one is not even tried
        activity.purchaseListener.onPurchasesUpdated(OK,
                Collections.singletonList(purchase(token, 1)));
        activity.purchaseListener.onPurchasesUpdated(OK,
                Collections.singletonList(purchase(token, 4)));
        idle();
        assertFalse(AppConfig.isModuleEnabled("Brake"));

        // once the store owns it, a completed purchase is acknowledged, unlocks and is saved
        BillingClient.setPurchasedForTest("module.brake");
        activity.purchaseListener.onPurchasesUpdated(OK,
                Collections.singletonList(purchase(token, 1)));
        idle();
        assertTrue(AppConfig.isModuleEnabled("Brake"));
        assertFalse(AppConfig.isModuleEnabled("Chassis"));
        assertEquals("brake", AppUtils.invertChars(
                PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_7", "")));
        c.pause().stop().destroy();

        // the saved purchase is restored at the next start, even before the store answers
        BillingClient.clearPurchasesForTest();
        c = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppConfig.isModuleEnabled("Brake"));
        assertFalse(AppConfig.isModuleEnabled("Chassis"));
        c.pause().stop().destroy();
    }

    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();

    private static Purchase purchase(String token, int state) throws Exception {
        return new Purchase("{\"productIds\":[\"module.brake\"],\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "");
    }
}
