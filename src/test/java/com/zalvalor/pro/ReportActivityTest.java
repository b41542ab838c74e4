/*
 * Checks the report and print flows: a calculator's Report item starting ReportActivity with html
 * and title extras, the graph images saved next to that html, Print handing the same html to the
 * print service, ReportActivity's own display, print and Up, printing from the full-screen graph,
 * and the Settings share intent. Two shadows replace platform classes: RecordingPrintManager keeps
 * the job name and print adapter it is handed in static fields, and PrintableWebView finishes each
 * load at once and gives a WebPage adapter holding what it loaded. printed() reads that back, so a
 * print check compares the html a job got. noJobYet clears the static fields before each test, so
 * one test's job cannot pass another's check.
 */
package com.zalvalor.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import app.ui.AppUtils;
import app.ui.CalcFragment;
import app.ui.GraphId;
import app.ui.SettingsFragment;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** The report screen, printing through Android's print manager, and sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReportActivityTest.RecordingPrintManager.class, ReportActivityTest.PrintableWebView.class})
public class ReportActivityTest {

    /** A calculator's Report opens ReportActivity with its inputs, results and graphs; Print prints the same page. */
    @Test
    public void calculatorReportAndPrintCarryItsInputsResultsAndGraphs() throws Exception {
        // Closing the controller at the end of the block tears the activity down.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.showPage("Conditions");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Report acts on the resumed calculator page, so one must be shown.
            assertNotNull(resumedCalculator(activity));

            // clickMenuItem runs the options item; the report activity it starts is taken from the
            // shadow's started intents.
            Shadows.shadowOf(activity).clickMenuItem(R.id.menu_report);
            Intent report = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("Conditions", report.getStringExtra("title"));
            String html = report.getStringExtra("html");
            // The html opens with the bold title and a rule, then one line per input or result,
            // values given in both unit systems.
            assertTrue(html, html.startsWith("<html><body><b>Conditions report</b><hr>"));
            assertTrue(html, html.contains("Barometric press: 29.90 in. Hg 101.25 kPa<br>"));
            assertTrue(html, html.contains("Outside air density:<br>&emsp;0.0023 slugs/cu. ft.<br>&emsp;0.0754 lb/cu. ft."));
            // Graphs are numbered from 1 in page order, each saved as a png in the data folder and
            // named by its relative file name.
            assertTrue(html, html.contains("<p>Air density<br><img src=\"1.png\" width=\"100%\"></p><p>Density altitude<br><img src=\"2.png\""));
            File data = new File(AppUtils.getDataDirPath(activity));
            Bitmap graph = BitmapFactory.decodeFile(new File(data, "1.png").getPath());
            assertEquals(800, graph.getWidth());
            // A report graph is saved 800 wide and 830 high, unlike the 800 by 1000 of the
            // full-screen graph below.
            assertEquals(650 + 3 * 60, graph.getHeight());

            // Print on the main activity prints the report html, not the page in the pager.
            Shadows.shadowOf(activity).clickMenuItem(R.id.menu_print);
            assertEquals("Zalvalor Pro Document", RecordingPrintManager.jobName);
            assertEquals(html, RecordingPrintManager.printed().data);
            // The base url is the data folder with a trailing slash, so the relative png names
            // resolve inside it.
            assertEquals("file://" + data.getPath() + "/", RecordingPrintManager.printed().baseUrl);
        }
    }

    /** ReportActivity shows its html extra in a WebView under its title extra, prints it, and Up closes it. */
    @Test
    public void reportActivityShowsTheHtmlPrintsItAndCloses() {
        // A hand-written page naming a png, to check it is shown unchanged.
        String html = "<html><body><b>Brakes report</b><hr>Pedal ratio: 6.2<br><img src=\"1.png\"></body></html>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("html", html).putExtra("title", "Brakes");
        try (ActivityController<ReportActivity> c = Robolectric.buildActivity(ReportActivity.class, intent).setup()) {
            ReportActivity activity = c.get();
            assertEquals("Brakes", activity.getSupportActionBar().getTitle().toString());
            // The content layout is looked up by its numeric resource id; the WebView is its last
            // child.
            LinearLayout content = activity.findViewById(2131296518);
            WebView page = (WebView) content.getChildAt(content.getChildCount() - 1);
            ShadowWebView.LoadDataWithBaseURL shown = Shadows.shadowOf(page).getLastLoadDataWithBaseURL();
            assertEquals(html, shown.data);
            // Relative images (the saved graphs) load from the app's data folder.
            assertEquals("file://" + AppUtils.getDataDirPath(activity), shown.baseUrl);

            // ReportActivity prints the same html it shows.
            Shadows.shadowOf(activity).clickMenuItem(R.id.menu_print);
            assertEquals("Zalvalor Pro Document", RecordingPrintManager.jobName);
            assertEquals(html, RecordingPrintManager.printed().data);

            // android.R.id.home is the Up button of the action bar.
            Shadows.shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }

    /** Print on the full-screen graph saves the chart as 1.png and prints the page that shows it. */
    @Test
    public void fullScreenGraphPrintsItsChartImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphActivity.class)
                .putExtra("graph", GraphId.GRAPH_CONDITIONS_AIR_DENSITY);
        try (ActivityController<GraphActivity> c = Robolectric.buildActivity(GraphActivity.class, intent).setup()) {
            GraphActivity activity = c.get();
            File image = new File(AppUtils.getDataDirPath(activity), "1.png");
            // Only GraphActivity runs in this test, so without this the chart file would have no
            // folder to go in.
            image.getParentFile().mkdirs();  // made at the first start of MainActivity
            Shadows.shadowOf(activity).clickMenuItem(R.id.menu_print);
            Bitmap saved = BitmapFactory.decodeFile(image.getPath());
            assertEquals(800, saved.getWidth());
            assertEquals(1000, saved.getHeight());
            // The printed page holds only the chart image, with no title or rule.
            assertEquals("<html><body><p><img src=\"1.png\" width=\"100%\"></p></body></html>", RecordingPrintManager.printed().data);
        }
    }

    /** Settings' "Share this app" sends the app's store link through the share chooser. */
    @Test
    public void shareSendsTheStoreLink() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.showPage("Settings");
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            SettingsFragment settings = null;
            // Fragments of other pages may be attached too, so only the resumed SettingsFragment
            // is taken.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof SettingsFragment && f.isResumed()) settings = (SettingsFragment) f;
            }
            // performClick runs the preference's click handling, which starts a chooser wrapping a
            // plain-text send intent.
            settings.findPreference("pref_share").performClick();
            Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("https://play.google.com/store/apps/details?id=com.zalvalor.pro", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Before
    public void noJobYet() {
        // Both fields are static and outlive a test, so they are cleared before each one.
        RecordingPrintManager.jobName = null;
        RecordingPrintManager.adapter = null;
    }

    private static CalcFragment resumedCalculator(MainActivity activity) {
        // Returns the first resumed CalcFragment, or null when no calculator page is resumed.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalcFragment && f.isResumed()) return (CalcFragment) f;
        }
        return null;
    }

    /** Android's print service, which Robolectric leaves out: keeps the job it is handed. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static, so the test reads them without reaching a shadow instance.
         */
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // The job is only recorded; the tests never use the returned PrintJob.
            jobName = name;
            adapter = documentAdapter;
            return null;
        }

        /** What the WebView handed to the print service had loaded. */
        static ShadowWebView.LoadDataWithBaseURL printed() {
            // Works only when the print came through a PrintableWebView adapter; before any print,
            // adapter is null and this throws NullPointerException.
            return ((WebPage) adapter).loaded;
        }
    }

    /**
     * Robolectric's WebView gives no print adapter and never finishes loading; this one finishes each
     * page at once and carries the page the WebView loaded.
     */
    @Implements(WebView.class)
    public static class PrintableWebView extends ShadowWebView {
        /**
         * The real WebView, handed to onPageFinished as a client expects.
         */
        @RealObject WebView webView;

        @Override
        @Implementation
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // The base class records the load first, so getLastLoadDataWithBaseURL sees it; the
            // client's onPageFinished then runs at once, so code that waits for the page to finish
            // before printing goes on.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            if (getWebViewClient() != null) getWebViewClient().onPageFinished(webView, baseUrl);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            // The adapter captures the last load when it is made, so a later load does not change
            // what the test reads back.
            return new WebPage(getLastLoadDataWithBaseURL());
        }
    }

    // A print adapter that only carries the loaded page; it lays out and writes nothing, as the
    // recording print manager never calls it.
    static final class WebPage extends PrintDocumentAdapter {
        final ShadowWebView.LoadDataWithBaseURL loaded;

        WebPage(ShadowWebView.LoadDataWithBaseURL loaded) {
            this.loaded = loaded;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel, LayoutResultCallback callback, Bundle extras) {}

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel, WriteResultCallback callback) {}
    }
}
