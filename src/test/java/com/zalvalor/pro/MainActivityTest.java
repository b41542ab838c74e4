/*
 * Starts MainActivity under Robolectric and checks its navigation: the page opened at first and at
 * later starts, the toolbar title following the page, the drawer and its items, moving the pager,
 * the options menu per page, Back, the Getting started steps, and a bought module restored through
 * a test billing client. idle flushes the main looper after each action; animate also advances the
 * clock and draws the window so the drawer's slide runs to its end. State such as the last page,
 * the favorites in UnitRegistry and the test purchases carries from one activity to the next
 * within a test, and forgetPurchases clears the purchases after each test.
 */
package com.zalvalor.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ListView;
import androidx.core.view.GravityCompat;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.core.AppConfig;
import app.ui.UnitRegistry;
import com.android.billingclient.api.BillingClient;

/** The start of the app: MainActivity's toolbar, drawer, pager, options menu, start page and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        // Runs the tasks queued on the main looper, so page changes and title updates land before
        // the next assert.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the frames of the drawer's slide (it moves while the window draws). */
    private static void animate(MainActivity activity) {
        // A full-size bitmap gives draw a surface; its pixels are never checked.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Thirty frames of 20 ms, 600 ms of clock in all.
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    private static String page(MainActivity activity) {
        // The name the pager adapter gives the item now shown.
        return activity.pagerAdapter.names.get(activity.pager.getCurrentItem());
    }

    /** The first start opens "Getting started" and stars three pages; a later start opens the page seen last. */
    @Test
    public void firstStartShowsGettingStartedAndALaterStartTheLastPageSeen() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        idle();
        assertEquals("Getting started", page(activity));
        assertEquals("Getting started", activity.toolbar.getTitle().toString());
        // The first-start favorites, in this order.
        assertEquals(Arrays.asList("Search", "Vehicles", "Conditions"), UnitRegistry.favorites);
        // The page shown last is kept, so the next start opens it.
        activity.showPage("About");
        idle();
        first.pause().stop().destroy();

        // A second activity in the same test sees the state the first left.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("About", page(again));
        assertEquals("About", again.toolbar.getTitle().toString());
        // The three first-start favorites are not added a second time
        assertEquals(3, UnitRegistry.favorites.size());
    }

    /** The toolbar button opens the drawer, a drawer item opens its module page, swiping and showPage move on. */
    @Test
    public void drawerSwipeAndShowPageMoveBetweenPagesWithTheirTitles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ImageButton navButton = null;
        // The navigation button is found as the toolbar's ImageButton child; the last one found is
        // used.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) navButton = (ImageButton) activity.toolbar.getChildAt(i);
        }
        // The click starts the drawer's slide, which the animate frames finish.
        navButton.performClick();
        animate(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The drawer item at index 2 is expected to be Brake.
        MenuItem brake = drawer.getItem(2);
        assertEquals("Brake", brake.getTitle().toString());
        ((androidx.appcompat.view.menu.MenuBuilder) drawer).performItemAction(brake, 0);
        animate(activity);
        assertEquals("Brake category", page(activity));
        // The title drops " category"
        assertEquals("Brake", activity.toolbar.getTitle().toString());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        int position = activity.pager.getCurrentItem();
        // Moving the pager straight to the next item, as a swipe would, must update the title as
        // well.
        activity.pager.setCurrentItem(position + 1);
        idle();
        String next = activity.pagerAdapter.names.get(position + 1);
        assertEquals(next, page(activity));
        assertEquals(next, activity.toolbar.getTitle().toString());

        activity.showPage("Favorites");
        idle();
        assertEquals("Favorites", activity.toolbar.getTitle().toString());
        // An unknown name opens the first page
        activity.showPage("No such page");
        idle();
        assertEquals("System category", page(activity));
    }

    /** onPrepareOptionsMenu shows only the items that fit the page shown. */
    @Test
    public void optionsMenuShowsTheItemsOfThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The toolbar's menu is the one onPrepareOptionsMenu adjusts; the same Menu object is
        // checked after each page change.
        Menu menu = activity.toolbar.getMenu();

        activity.showPage("Vehicles");
        idle();
        // Vehicles is a first-start favorite: it can be removed, and vehicles can be added, copied, renamed and deleted
        assertVisible(menu, R.id.menu_remove_favorite, R.id.menu_add, R.id.menu_copy, R.id.menu_rename, R.id.menu_delete, R.id.menu_help);
        assertHidden(menu, R.id.menu_add_favorite, R.id.menu_revert, R.id.menu_defaults, R.id.menu_send, R.id.menu_clear);

        activity.showPage("Feedback");
        idle();
        assertVisible(menu, R.id.menu_add_favorite, R.id.menu_send, R.id.menu_help);
        assertHidden(menu, R.id.menu_remove_favorite, R.id.menu_print, R.id.menu_report, R.id.menu_add, R.id.menu_clear);

        activity.showPage("Favorites");
        idle();
        assertVisible(menu, R.id.menu_clear, R.id.menu_print, R.id.menu_report);
        assertHidden(menu, R.id.menu_add_favorite, R.id.menu_remove_favorite);

        activity.showPage("Modules");
        idle();
        // Both items stay hidden on Modules.
        assertHidden(menu, R.id.menu_enter_code, R.id.menu_consume);
    }

    private static void assertVisible(Menu menu, int... ids) {
        // The item's title is the failure message, so a failing check names the item.
        for (int id : ids) assertTrue(String.valueOf(menu.findItem(id).getTitle()), menu.findItem(id).isVisible());
    }

    private static void assertHidden(Menu menu, int... ids) {
        for (int id : ids) assertFalse(String.valueOf(menu.findItem(id).getTitle()), menu.findItem(id).isVisible());
    }

    /** Back closes an open drawer, else returns to the page shown before, and on the first page leaves the app. */
    @Test
    public void backClosesTheDrawerThenWalksBackThroughThePagesThenLeaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.showPage("Search");
        idle();
        activity.showPage("About");
        idle();
        // With the drawer closed, Back returns to the page shown before About.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals("Search", page(activity));

        activity.drawerLayout.openDrawer(GravityCompat.START);
        animate(activity);
        // With the drawer open, Back only closes it and the page stays.
        activity.getOnBackPressedDispatcher().onBackPressed();
        animate(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("Search", page(activity));

        // The history then leads back to Getting started, and the activity stays.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals("Getting started", page(activity));
        assertFalse(activity.isFinishing());
        // Back on that page finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    /** The steps on "Getting started" open the drawer or the pages they name. */
    @Test
    public void gettingStartedStepsOpenTheDrawerAndTheirPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The steps list lives in the shown page's fragment, found by the tag "f" plus the current
        // position.
        ListView steps = activity.getSupportFragmentManager().findFragmentByTag("f" + activity.pager.getCurrentItem()).getView().findViewById(R.id.listView);
        assertEquals(8, steps.getAdapter().getCount());
        // performItemClick with no view runs the list's item listener for that position; step 0
        // opens the drawer, steps 1, 2 and 5 open pages.
        steps.performItemClick(null, 0, 0);
        animate(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The drawer is shut again so the next step's page change happens with it closed.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        animate(activity);
        steps.performItemClick(null, 1, 1);
        idle();
        assertEquals("System category", page(activity));
        // Each step moves away from Getting started, so it is shown again before the next click.
        activity.showPage("Getting started");
        idle();
        steps.performItemClick(null, 2, 2);
        idle();
        assertEquals("Vehicles", page(activity));
        activity.showPage("Getting started");
        idle();
        steps.performItemClick(null, 5, 5);
        idle();
        assertEquals("General category", page(activity));
    }

    /** A module bought on Play is restored at start (the billing client connects and queries the purchases). */
    @Test
    public void startRestoresAModuleBoughtOnPlay() {
        // The test billing client reports module.brake as bought; the start's purchase query then
        // enables Brake and leaves Chassis off.
        BillingClient.setPurchasedForTest("module.brake");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(AppConfig.isModuleEnabled("Brake"));
        assertFalse(AppConfig.isModuleEnabled("Chassis"));
    }

    @After
    public void forgetPurchases() {
        // The purchases are held by the billing class, not by an activity, so without this they
        // would carry into the next test.
        BillingClient.clearPurchasesForTest();
    }
}
