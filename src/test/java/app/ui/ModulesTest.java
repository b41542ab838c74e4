/*
 * Robolectric tests that drive MainActivity through its pages: each test opens a page by name,
 * runs the main looper, then reads or taps views and checks module state in AppConfig,
 * Filters.filterList and the default shared preferences. They cover the Modules list with its
 * states and prices, a cancelled buy, restoring an owned purchase at start, the snackbar a locked
 * action shows, and the menu items revealed by logo taps. Test purchases set on BillingClient are
 * static and are cleared after each test, so a test that sets one must do so before the activity
 * is built.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.core.AppConfig;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Modules and purchases: the Modules page, buy, restore at start, the lock snackbar, the hidden menu items. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    /**
     * Runs every task already queued on the main looper without moving the clock; posted work such
     * as fragment transactions only happens here, so each tap or page change is followed by a
     * call.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static View page(MainActivity activity, String name) {
        activity.showPage(name);
        idle();
        // Relies on the pager's fragments being tagged "f" plus the current position; requireView
        // throws if that fragment has no view yet, which would fail the test instead of returning
        // null.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + activity.pager.getCurrentItem()).requireView();
    }

    /** The Modules page, after the one-second tick that shows what the store has answered. */
    private static ListView modules(MainActivity activity) {
        View view = page(activity, "Modules");
        // Advancing the clock 1100 ms rather than exactly one second leaves a margin so the tick
        // has surely fired before the list is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return view.findViewById(R.id.lvRPM_HP);
    }

    /** name, state ("Free" / "Purchased" / buy label), price of each row. */
    private static List<String[]> rows(ListView list) {
        ArrayList<String[]> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row each time, so the values
            // read never depend on a recycled view.
            View row = list.getAdapter().getView(i, null, list);
            TextView price = row.findViewById(2131296875);
            rows.add(new String[]{((TextView) row.findViewById(2131296874)).getText().toString(),
                    ((TextView) row.findViewById(2131296871)).getText().toString(),
                    price.getVisibility() == View.VISIBLE ? price.getText().toString() : ""});
        }
        return rows;
    }

    private static String[] row(ListView list, String name) {
        // The first row with an exactly matching name wins; a missing name fails with that name
        // rather than a NullPointerException later.
        for (String[] row : rows(list)) if (row[0].equals(name)) return row;
        throw new AssertionError(name + " not listed");
    }

    private static View rowView(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on the adapter item's name instead of the shown text, and casts each item to
            // CategoryItem, so the adapter must hold only CategoryItem entries.
            if (((CategoryItem) list.getAdapter().getItem(i)).name.equals(name)) return list.getAdapter().getView(i, null, list);
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given string, or null if none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @After
    public void forgetTestPurchases() {
        // Purchases set for a test persist across tests in the same process unless cleared here.
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void modulesPageListsEveryModuleWithItsStateAndPrice() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        ListView list = modules(activity);
        List<String[]> rows = rows(list);
        // Only default and hidden modules are checked in the loop; a module that is visible but
        // not default would pass unchecked.
        assertEquals(18, rows.size());
        String buy = activity.getString(2131886140);
        for (String[] row : rows) {
            CategoryItem module = AppConfig.findModule(row[0]);
            if (module.defaultItem) {
                assertEquals(row[0], "Free", row[1]);
                assertEquals(row[0], "", row[2]);
            } else if (!module.visible) {
                assertEquals(row[0], buy, row[1]);
                // the price the store stand-in quoted
                assertEquals(row[0], "$2.99", row[2]);
            }
        }
        assertEquals("Free", row(list, "General")[1]);
        assertEquals(buy, row(list, "Engine sim")[1]);
        assertEquals("$19.99", ((TextView) activity.findViewById(R.id.tvShowForever)).getText().toString());
        c.pause().stop().destroy();
    }

    @Test
    public void aBuyTapRunsTheBillingFlowAndACancelledPurchaseLeavesTheModuleLocked() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        ListView list = modules(activity);
        // the same store stand-in, answering to the app's own purchase listener; the test only listens in
        ArrayList<Integer> answers = new ArrayList<>();
        // Records each response code, then forwards to the app's own listener so the app reacts
        // exactly as it would without the test listening.
        PurchasesUpdatedListener listener = (result, purchases) -> {
            answers.add(result.getResponseCode());
            activity.purchaseListener.onPurchasesUpdated(result, purchases);
        };
        // The client must be replaced before the buy tap, so the billing flow started by the row's
        // button goes through this listener.
        activity.billingClient = BillingClient.newBuilder(activity).setListener(listener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        activity.billingClient.startConnection(new PurchaseQuerier(activity));
        // Lets the connection and the purchase query finish before the tap.
        idle();
        rowView(list, "Chassis").findViewById(2131296871).performClick();
        idle();
        // Exactly one answer, a cancellation; a second callback or any other code fails here.
        assertEquals(List.of(BillingClient.BillingResponseCode.USER_CANCELED), answers);
        assertFalse(AppConfig.isModuleEnabled("Chassis"));
        assertEquals(activity.getString(2131886140), row(list, "Chassis")[1]);
        // A cancelled buy must leave this preference key unset.
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_7", null));
        c.pause().stop().destroy();
    }

    @Test
    public void aPurchaseTheStoreReportsOwnedIsRestoredAtStart() {
        // Set before the activity is built, so the purchase query run at start finds it.
        BillingClient.setPurchasedForTest("module.turbo");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        ListView list = modules(activity);
        assertEquals("Purchased", row(list, "Turbo")[1]);
        assertTrue(AppConfig.isModuleEnabled("Turbo"));
        // The token follows the pattern "test-token-" plus the product id, here module.turbo.
        assertEquals("test-token-module.turbo", AppConfig.findModule("Turbo").purchaseToken);
        // Only the module the store reports as owned is enabled; another paid module stays locked.
        assertFalse(AppConfig.isModuleEnabled("Tire"));
        c.pause().stop().destroy();
    }

    @Test
    public void aLockedActionShowsTheBuyNowSnackbarWhichLeadsToTheModulesPage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        View view = page(activity, "Refueling");
        activity.toolbar.getMenu().performIdentifierAction(R.id.menu_add, 0);
        idle();
        assertNotNull(findText(view.getRootView(), "Buy the Costs module to enable."));
        // A locked action shows the snackbar only, not a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        TextView buyNow = findText(view.getRootView(), "Buy Now");
        buyNow.performClick();
        idle();
        assertEquals("Modules", activity.pagerAdapter.names.get(activity.pager.getCurrentItem()));
        c.pause().stop().destroy();
    }

    @Test
    public void theHiddenMenuItemsNeedLogoTapsAndAWrongCodeUnlocksNothing() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        modules(activity);
        Menu menu = activity.toolbar.getMenu();
        assertFalse(menu.findItem(R.id.menu_enter_code).isVisible());
        assertFalse(menu.findItem(R.id.menu_consume).isVisible());

        View logo = page(activity, "About").findViewById(R.id.imageLogo);
        // Eight taps reveal Enter code but not the consume item, which needs more taps.
        for (int i = 0; i < 8; i++) logo.performClick();
        modules(activity);
        assertTrue(menu.findItem(R.id.menu_enter_code).isVisible());
        assertFalse(menu.findItem(R.id.menu_consume).isVisible());
        // the count starts again at each visit of the About page
        logo = page(activity, "About").findViewById(R.id.imageLogo);
        // Twenty-one taps on a fresh count reveal the consume item, showing the earlier eight were
        // not carried over.
        for (int i = 0; i < 21; i++) logo.performClick();
        View modules = page(activity, "Modules");
        assertTrue(menu.findItem(R.id.menu_consume).isVisible());

        menu.performIdentifierAction(R.id.menu_enter_code, 0);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = findEditText(dialog.findViewById(android.R.id.content));
        // A code that the app rejects; the dialog stays the latest one shown after the menu
        // action.
        code.setText("ABCD");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(findText(modules.getRootView(), "Invalid code"));
        // After a wrong code, each module's visibility still equals its default flag, so nothing
        // was unlocked; the unchecked cast assumes the list holds CategoryItem entries.
        for (CategoryItem module : (Iterable<CategoryItem>) Filters.filterList) {
            assertEquals(module.name, module.defaultItem, module.visible);
        }
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_7", null));
        c.pause().stop().destroy();
    }

    /**
     * Returns the first EditText found depth-first, or null; used to reach the code field inside
     * the dialog's content view.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
