/*
 * Robolectric tests that drive one MainActivity through the System pages, Favorites, Recent,
 * module pages and the bars atop pages, then check which page ends up shown and what it displays
 * or starts. Each test builds the activity with start, moves between pages with open, and acts
 * through helpers that find views by their text, tap them, click list rows or press toolbar items.
 * Every action is followed by draining the main looper, because page changes, filter results and
 * click handling are posted there and are not seen until it runs. Favorites in UnitRegistry and
 * the default shared preferences hold state that tests read and change, and a second activity
 * built in the same test sees those preference changes.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceManager;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The System pages (Search, Settings, Reports, Help, About, Feedback), Favorites, Recent, module pages and the bars atop pages. */
@RunWith(RobolectricTestRunner.class)
public class SystemPagesTest {

    private static void idle() {
        // Runs every task already due on the main looper; work posted with a delay stays queued
        // until the clock is advanced with idleFor.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // pager and toolbar exist before any page is opened.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Shows the page as the app does and returns its fragment. */
    private static Fragment open(MainActivity activity, String page) {
        activity.showPage(page);
        idle();
        // Relies on page fragments being tagged "f" plus the pager's current item, so it returns
        // null if the shown page is tagged some other way.
        return activity.getSupportFragmentManager().findFragmentByTag("f" + activity.pager.getCurrentItem());
    }

    private static String page(MainActivity activity) {
        // Tests compare page names rather than fragments: the pager position indexes the adapter's
        // names list.
        return activity.pagerAdapter.names.get(activity.pager.getCurrentItem());
    }

    /** Taps a toolbar menu item (the activity and then the page's fragment handle it). */
    private static void menu(MainActivity activity, int id) {
        // Asserting visibility first makes the test fail when the shown page hides the item,
        // instead of firing an action the user could not reach.
        assertTrue(activity.toolbar.getMenu().findItem(id).isVisible());
        activity.toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Waits for a list filter (it runs on its own thread) to publish its results. */
    private static void awaitFilter(ListView list, int count) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about two seconds, and returns quietly on timeout so
        // that the caller's next assertion reports the mismatch.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            // The filter's results reach the adapter through the main looper, so the loop must
            // drain it before checking the count again.
            idle();
        }
    }

    private static void click(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                // No row view is passed; the click listener gets only the position, which also
                // serves as the id.
                list.performItemClick(null, i, i);
                // Advancing the clock by 20 ms lets page changes posted with a short delay run,
                // which idle() alone would leave queued.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                return;
            }
        }
        // Fails with the missing item's name, so a wrong filter or list shows up here and not as a
        // later page mismatch.
        throw new AssertionError(item + " not listed");
    }

    private static String text(View view) {
        StringBuilder text = new StringBuilder();
        // EditText and Button extend TextView, so their text is collected too; visibility is not
        // checked, so hidden views count as well.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }


    /** The view showing exactly this text. */
    private static TextView find(View view, String wanted) {
        // A null wanted matches the first TextView whose text carries a URLSpan, that is a link;
        // otherwise the text must equal wanted exactly. The search is depth-first, checking a view
        // before its children.
        if (view instanceof TextView && (wanted == null ? ((TextView) view).getText() instanceof android.text.Spanned
                && ((android.text.Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), android.text.style.URLSpan.class).length > 0
                : wanted.equals(((TextView) view).getText().toString()))) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text as a user would: the tap lands on the nearest view that takes clicks. */
    private static void tap(View root, String wanted) {
        View view = find(root, wanted);
        // Passing wanted as the message makes a failure name the text that was not found.
        assertNotNull(wanted, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static java.util.List<Object> items(ListView list) {
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        return items;
    }

    // ---- Search ----

    /** A typed term lists the matching page names and glossary terms; a row opens its page, a term the page it stands for. */
    @Test
    public void searchListsMatchingPagesAndOpensOne() throws Exception {
        MainActivity activity = start();
        View view = open(activity, "Search").getView();
        ListView list = view.findViewById(R.id.list);
        ((EditText) view.findViewById(R.id.input_search)).setText("anti-");
        awaitFilter(list, 5);
        // The glossary terms come back in this order, and the match is on the term's start, not
        // just its presence.
        assertEquals(Arrays.asList("Anti-dive", "Anti-lift", "Anti-pitch", "Anti-roll bar", "Anti-squat"), items(list));
        ((EditText) view.findViewById(R.id.input_search)).setText("FEEDB");
        awaitFilter(list, 1);
        click(list, "Feedback");
        assertEquals("Feedback", page(activity));

        // The search page is opened again because the click above left Feedback showing.
        view = open(activity, "Search").getView();
        list = view.findViewById(R.id.list);
        ((EditText) view.findViewById(R.id.input_search)).setText("shortcut");
        awaitFilter(list, 1);
        // "Shortcuts" is a glossary term, and opening it shows the page it stands for, here
        // Favorites.
        click(list, "Shortcuts");
        assertEquals("Favorites", page(activity));
    }

    // ---- Settings ----

    /** Metric units, info bars and the start page chosen on Settings change the report, the bars atop pages and the next start. */
    @Test
    public void settingsChangeUnitsBarsAndStartPage() {
        MainActivity activity = start();
        SettingsFragment settings = (SettingsFragment) open(activity, "Settings");
        // Tapping the title toggles the preference that AppUtils.isMetric reads.
        tap(settings.getView(), "Metric units");
        assertTrue(AppUtils.isMetric(activity));
        MultiSelectListPreference bars = settings.findPreference("pref_bars");
        HashSet<String> chosen = new HashSet<>(Arrays.asList("module", "using"));
        // callChangeListener does what a user's choice would: the listener may refuse the new set,
        // and the values are stored only when it accepts.
        if (bars.callChangeListener(chosen)) bars.setValues(chosen);
        menu(activity, R.id.menu_report);
        // The report is started as a new activity whose intent carries the title and the HTML as
        // extras.
        Intent report = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("Settings report", report.getStringExtra("title"));
        String html = report.getStringExtra("html");
        assertTrue(html, html.contains("Metric</p>") && html.contains("Show module bar") && html.contains("Hide vehicle bar"));
        // Three favorites exist at this point, the default Search, Vehicles and Conditions.
        assertTrue(html, html.contains("3 Favorite pages"));
        String vehicle = AppUtils.getVehicleFileName(activity);
        String about = text(open(activity, "About").getView());
        // With only the module and using bars chosen, About shows its module bar ("System") but no
        // vehicle bar holding the vehicle's file name.
        assertTrue(about, about.contains("System") && !about.contains(vehicle));

        ((androidx.preference.ListPreference) settings.findPreference("pref_start_page")).setValue("Favorites");
        // A second activity reads the stored start page, so it opens on Favorites rather than the
        // default page.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("Favorites", page(later));
    }

    /** Settings clears the favorites (Undo brings them back), opens the store page and shares the app. */
    @Test
    public void settingsClearFavoritesWithUndoRateAndShare() {
        MainActivity activity = start();
        SettingsFragment settings = (SettingsFragment) open(activity, "Settings");
        // The preference row must be scrolled into place before its title view exists for tap to
        // find.
        settings.scrollToPreference("clear_favorites");
        idle();
        tap(settings.getView(), "Clear favorites");
        assertTrue(UnitRegistry.favorites.isEmpty());
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.undo_bar).getVisibility());
        settings.getView().findViewById(R.id.undo_button).performClick();
        // Undo restores the three default favorites in their former order.
        assertEquals(Arrays.asList("Search", "Vehicles", "Conditions"), UnitRegistry.favorites);
        assertEquals(View.GONE, settings.getView().findViewById(R.id.undo_bar).getVisibility());

        tap(settings.getView(), "Rate this app");
        assertEquals("market://details?id=com.zalvalor.pro", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        settings.scrollToPreference("pref_share");
        idle();
        tap(settings.getView(), "Share this app");
        // Sharing starts a chooser; the send intent with the store link sits in its EXTRA_INTENT
        // extra.
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvalor.pro", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- Reports ----

    /** Each report type picked in the spinner shows its HTML page. */
    @Test
    public void reportsShowTheSystemVehiclesDetailsAndEventLogReports() {
        MainActivity activity = start();
        // Asking for an unknown page writes an entry to the event log that the fourth report must
        // show.
        activity.showPage("No such page");
        View view = open(activity, "Reports").getView();
        Spinner spinner = view.findViewById(R.id.reportSpinner);
        WebView web = view.findViewById(R.id.webView);
        String[] expected = {"System report", "Vehicles report", "Vehicle details report", "Event log report"};
        String[] contents = {"Device version SDK: 35", "Ford GT40", "Vehicle name: " + AppUtils.getVehicleFileName(activity), "Unexpected name No such page"};
        // Spinner position 0 is skipped; positions 1 to 4 select the reports in the order of
        // expected and contents.
        for (int type = 1; type <= 4; type++) {
            spinner.setSelection(type);
            idle();
            // The WebView shadow keeps the data from the last loadDataWithBaseURL call, which is
            // where the chosen report's HTML arrives.
            String html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains(expected[type - 1]) && html.contains(contents[type - 1]));
        }
    }

    // ---- Help ----

    /** Help from a page loads that page's help from the server named in the settings; Help's home item its start page. */
    @Test
    public void helpLoadsTheAddressOfTheCurrentPageFromTheServer() throws Exception {
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // server process can bind that port.
        java.net.ServerSocket probe = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        int port = probe.getLocalPort();
        probe.close();
        // The stub server needs python3 on the path; its error output is merged into standard
        // output so one reader sees both.
        Process server = new ProcessBuilder("python3", "stubs/app-server/serve.py", String.valueOf(port)).redirectErrorStream(true).start();
        try {
            // Blocks until the server prints its first line, used as the sign that it is listening
            // before any request is made.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            String base = "http://127.0.0.1:" + port;
            MainActivity activity = start();
            // commit() writes synchronously, so Help reads the new server address when it next
            // builds a URL.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("server_url", base).commit();
            open(activity, "Search");
            menu(activity, R.id.menu_help);
            assertEquals("Help", page(activity));
            HelpFragment help = (HelpFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + activity.pager.getCurrentItem());
            // The help file is named after the page shown when Help was pressed, here Search.
            assertEquals(base + "/help/Search.html", Shadows.shadowOf(help.mWebView).getLastLoadedUrl());
            // Pressing Help while Help itself is shown loads the start page of the help.
            menu(activity, R.id.menu_help);
            String home = Shadows.shadowOf(help.mWebView).getLastLoadedUrl();
            assertEquals(base + "/help/Start.html", home);
            // A real request confirms the stub server actually serves the home address and that
            // the test is not only checking a string.
            HttpURLConnection connection = (HttpURLConnection) new URL(home).openConnection();
            assertEquals(200, connection.getResponseCode());
            connection.disconnect();
            // Without a connection the page stays and says so
            Shadows.shadowOf((android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
            open(activity, "About");
            menu(activity, R.id.menu_help);
            assertEquals("About", page(activity));
            // The whole window is searched because the message need not sit inside the page's own
            // view.
            assertNotNull(find(activity.getWindow().getDecorView(), "No Internet connection"));
        } finally {
            // The server is stopped even when an assertion above fails, so no process outlives the
            // test.
            server.destroy();
        }
    }

    /** A link in an optimization's advice opens the page it names. */
    @Test
    public void linkInAdviceTextOpensItsPage() {
        MainActivity activity = start();
        View view = open(activity, "Engine redline optimization").getView();
        // A null text asks find for the first view holding a link, which here is the advice text.
        TextView advice = (TextView) find(view, null);
        android.text.Spannable text = (android.text.Spannable) advice.getText();
        android.text.style.URLSpan link = null;
        for (android.text.style.URLSpan span : text.getSpans(0, text.length(), android.text.style.URLSpan.class)) {
            // Several links may be present; only the one whose URL is "Maximum_RPM" is touched.
            if (span.getURL().equals("Maximum_RPM")) link = span;
        }
        android.text.Layout layout = advice.getLayout();
        // Two characters into the link keeps the touch clear of the link's first edge.
        int offset = text.getSpanStart(link) + 2;
        int line = layout.getLineForOffset(offset);
        // Layout positions are inside the text area, so the padding is added to turn them into
        // view coordinates.
        float x = layout.getPrimaryHorizontal(offset) + advice.getTotalPaddingLeft();
        // The vertical midpoint of the link's line keeps the touch on that line.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + advice.getTotalPaddingTop();
        // A down and then an up at the same point, 10 ms apart, make a tap that the text's
        // movement method turns into a link click.
        advice.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        advice.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The link's underscore stands for the space in the page name it opens.
        assertEquals("Maximum RPM", page(activity));
    }

    // ---- About ----

    /** About shows its text; taps on the logo are counted, and more than seven show "Enter code" on Modules. */
    @Test
    public void aboutShowsVersionAndCountsLogoTaps() {
        MainActivity activity = start();
        View view = open(activity, "About").getView();
        String text = text(view);
        assertTrue(text, text.contains("Zalvalor Pro") && text.contains("Version 72.0") && text.contains("Copyright"));
        // Eight taps, one more than the seven at which the hidden item appears.
        for (int i = 0; i < 8; i++) view.findViewById(R.id.imageLogo).performClick();
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(activity).getInt("logo_clicks", 0));
        open(activity, "Modules");
        // The code entry shows on Modules once the tap count passes seven, while the consume item
        // stays hidden.
        assertTrue(activity.toolbar.getMenu().findItem(R.id.menu_enter_code).isVisible());
        assertFalse(activity.toolbar.getMenu().findItem(R.id.menu_consume).isVisible());
        // A minute after the app came to the front the count is reset and the item hides again
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("logo_clicks", -1));
        assertFalse(activity.toolbar.getMenu().findItem(R.id.menu_enter_code).isVisible());
    }

    // ---- Feedback ----

    /** Send starts an e-mail chooser with the typed text, followed by the event log when there is one. */
    @Test
    public void feedbackSendsTheTypedTextAndTheLogByEmail() {
        MainActivity activity = start();
        // Writing an event-log entry first makes the mail body carry an "Error log" section.
        activity.showPage("No such page");
        View view = open(activity, "Feedback").getView();
        ((EditText) view.findViewById(R.id.input_search)).setText("Great app");
        menu(activity, R.id.menu_send);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Zalvalor Pro Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the typed text, then blank lines, an "Error log:" heading and the log
        // entries.
        assertTrue(body, body.startsWith("Great app\n\n\nError log:\n") && body.contains("Unexpected name No such page"));
    }

    // ---- Favorites, Recent, module pages ----

    /** A page starred from the toolbar is listed in Favorites, opens from there and is unstarred; clear can be undone. */
    @Test
    public void favoritesListStarredPagesOpensThemAndClearsWithUndo() {
        MainActivity activity = start();
        open(activity, "About");
        // The star adds the current page, About, at the end of the favorites.
        menu(activity, R.id.menu_add_favorite);
        View view = open(activity, "Favorites").getView();
        ListView list = view.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Search", "Vehicles", "Conditions", "About"), items(list));
        click(list, "About");
        assertEquals("About", page(activity));
        // Removing happens from About itself, the page just opened from Favorites.
        menu(activity, R.id.menu_remove_favorite);
        // Favorites is opened again for a fresh view and list after leaving it.
        view = open(activity, "Favorites").getView();
        list = view.findViewById(R.id.listView);
        assertEquals(Arrays.asList("Search", "Vehicles", "Conditions"), items(list));

        menu(activity, R.id.menu_clear);
        // Clear empties the list at once, and the undo bar offers to bring it back.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.undo_bar).getVisibility());
        view.findViewById(R.id.undo_button).performClick();
        assertEquals(Arrays.asList("Search", "Vehicles", "Conditions"), items(list));
        assertEquals(View.GONE, view.findViewById(R.id.undo_bar).getVisibility());
    }

    /** Recent lists the pages seen, newest first; a row opens its page; clear can be undone. */
    @Test
    public void recentListsPagesNewestFirstOpensThemAndClearsWithUndo() {
        MainActivity activity = start();
        open(activity, "About");
        open(activity, "Search");
        View view = open(activity, "Recent").getView();
        ListView list = view.findViewById(R.id.listView);
        // The newest visits come first; "Getting started" was the first page shown at start.
        assertEquals(Arrays.asList("Search", "About", "Getting started"), items(list).subList(0, 3));
        // Recent does not list itself although it is the page showing.
        assertFalse(items(list).contains("Recent"));
        click(list, "About");
        assertEquals("About", page(activity));

        view = open(activity, "Recent").getView();
        list = view.findViewById(R.id.listView);
        // A snapshot taken before clearing lets the test check that undo restores the exact same
        // order.
        java.util.List<Object> before = items(list);
        menu(activity, R.id.menu_clear);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.undo_bar).getVisibility());
        view.findViewById(R.id.undo_button).performClick();
        assertEquals(before, items(list));
        assertEquals(View.GONE, view.findViewById(R.id.undo_bar).getVisibility());
    }

    /** A module page lists the module's calculators in order, stars them, filters them and opens one. */
    @Test
    public void modulePageListsItsCalculatorsAndOpensOne() throws Exception {
        MainActivity activity = start();
        View view = open(activity, "General category").getView();
        ListView list = view.findViewById(R.id.listView);
        // The module's calculators are listed in this order, not sorted by name.
        assertEquals(Arrays.asList("Vehicle", "Engine", "Transmission", "Differential", "Chassis", "Wheel and tire", "Conditions", "Fuel"), items(list));
        // A row's star adds the page to the favorites, a second tap removes it
        View star = list.getChildAt(1).findViewById(R.id.row_favorite);
        star.performClick();
        assertEquals(Arrays.asList("Search", "Vehicles", "Conditions", "Engine"), UnitRegistry.favorites);
        star.performClick();
        assertEquals(Arrays.asList("Search", "Vehicles", "Conditions"), UnitRegistry.favorites);
        ((EditText) view.findViewById(R.id.filterText)).setText("TIRE");
        awaitFilter(list, 1);
        assertEquals(Arrays.asList("Wheel and tire"), items(list));
        click(list, "Wheel and tire");
        assertEquals("Wheel and tire", page(activity));
    }

    /** The module bar leads to the module page (or to Modules while locked), "Using" links and input labels to their calculators, the vehicle header to Vehicles. */
    @Test
    public void barsAtopAPageLeadToModulesUsingPageAndVehicles() {
        MainActivity activity = start();
        // The Brake module is locked, so its bar asks the user to buy it and leads to Modules.
        tap(open(activity, "Brake category").getView(), "Buy the Brake module to enable");
        assertEquals("Modules", page(activity));
        // Modules preselects the module
        ModuleListFragment modules = (ModuleListFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + activity.pager.getCurrentItem());
        // selectedPosition indexes AppUtils.categories, showing which module is preselected.
        assertEquals("Brake", AppUtils.categories[modules.adapter.selectedPosition]);

        // The Drag page's "Using" bar names Conditions, and tapping it opens that calculator.
        tap(open(activity, "Drag").getView(), "Conditions");
        assertEquals("Conditions", page(activity));
        // An input label, with its trailing colon and space, opens the calculator that supplies
        // that input.
        tap(open(activity, "Drag").getView(), "Frontal area: ");
        assertEquals("Frontal area", page(activity));

        // Search's module bar reads "System" and leads to the System category page.
        tap(open(activity, "Search").getView(), "System");
        assertEquals("System category", page(activity));
        // The vehicle header shows the current vehicle's file name and leads to Vehicles.
        tap(open(activity, "Search").getView(), AppUtils.getVehicleFileName(activity));
        assertEquals("Vehicles", page(activity));
    }
}
