/*
 * Robolectric tests that open MainActivity pages, or GraphActivity straight from an Intent, and
 * act on their lists, text fields and menu. Each test then checks what the page stored in the
 * default shared preferences, what the LineChart data sets hold and which activity Intent was
 * started next. Graph building and list filtering finish later on the main looper, so the tests
 * call idle or waitFor before they read any view. resumed returns the page fragment that is
 * actually showing. titleRow and pointAt find a calculator graph by its title row and read one
 * point from the chart in the view that follows that row.
 */
package app.ui;

import static app.ui.DiagramCalculatorsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import com.android.billingclient.api.BillingClient;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalvalor.pro.GraphActivity;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The Graph pages, the graphs under a calculator and the full-screen graph. */
@RunWith(RobolectricTestRunner.class)
public class GraphsTest {

    /** "Graph vehicles": taps tick and untick vehicles, the ticks are stored, and a 13th is refused. */
    @Test
    public void graphVehiclesPageStoresTheTickedVehiclesUpToTwelve() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            // Thirteen vehicles: the ten seeded ones and three copies.
            File data = new File(AppUtils.getDataDirPath(activity));
            // Three copies of an existing vehicle file bring the list to 13, one more than the
            // limit of 12.
            for (String copy : new String[] {"Zz 1", "Zz 2", "Zz 3"}) {
                Files.copy(new File(data, "Mazda Miata.json").toPath(), new File(data, copy + ".json").toPath());
            }
            activity.showPage("Graph vehicles");
            GraphVehiclesFragment page = resumed(activity, GraphVehiclesFragment.class);
            ListView list = page.getView().findViewById(2131296522);
            TextView label = page.getView().findViewById(2131296826);
            assertEquals(13, list.getCount());
            assertEquals("0 selected", label.getText().toString());

            // A null view is enough here because the position alone chooses the row that gets
            // toggled.
            list.performItemClick(null, 2, 0);
            list.performItemClick(null, 5, 0);
            assertEquals("2 selected", label.getText().toString());
            assertEquals(new HashSet<>(Arrays.asList(name(list, 2), name(list, 5))), storedVehicles(activity));
            // Tapping row 2 a second time unticks it, so row 5 is the only vehicle still ticked.
            list.performItemClick(null, 2, 0);
            assertEquals("1 selected", label.getText().toString());
            assertEquals(new HashSet<>(Arrays.asList(name(list, 5))), storedVehicles(activity));

            // This taps rows 0 to 12 in order and skips row 5, which is 12 taps on top of the one
            // tick already set. The first eleven taps bring the count to 12, so the last tap, on
            // row 12, is refused.
            for (int i = 0; i < 13; i++) {
                if (i != 5) list.performItemClick(null, i, 0);
            }
            // The refusal message is posted to the main looper, so it has to run before the view
            // tree is searched.
            idle();
            assertEquals("12 selected", label.getText().toString());
            // The refused row is left disabled and its name is kept out of the stored set.
            assertFalse(((DisplayOption) list.getItemAtPosition(12)).enabled);
            assertEquals(12, storedVehicles(activity).size());
            assertFalse(storedVehicles(activity).contains(name(list, 12)));
            // shows searches the whole decor view, so the message is found wherever it is drawn.
            assertTrue(shows(activity.getWindow().getDecorView(), "Maximum of 12 items."));
        }
    }

    /** "Graph values": the tapped row of the searched list becomes the stored value, the only one ticked. */
    @Test
    public void graphValuesPageStoresTheTappedValueOfTheSearchedList() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.showPage("Graph values");
            GraphValuesFragment page = resumed(activity, GraphValuesFragment.class);
            ListView list = page.getView().findViewById(R.id.lvItems);
            // The unfiltered list has 30 values. Typing "thrust" narrows it to 3, but the filter
            // finishes off the main thread, so waitFor polls for the new count.
            assertEquals(30, list.getCount());
            ((EditText) page.getView().findViewById(R.id.txtSearch)).setText("thrust");
            waitFor(() -> list.getCount() == 3);

            // Position 1 of the filtered list is expected to be the wheel-thrust value.
            list.performItemClick(null, 1, 0);
            assertEquals("Acceleration wheel thrust by speed", PreferenceManager.getDefaultSharedPreferences(activity).getString("Graph value", null));
            // Each option's enabled flag must equal whether it is the stored value, so exactly one
            // row is ticked. The display name serves as the failure message.
            for (DisplayOption option : page.items) {
                assertEquals(option.displayName, option.displayName.equals("Acceleration wheel thrust by speed"), option.enabled);
            }
        }
    }

    /**
     * "Graph": one line a chosen vehicle, each from that vehicle's own simulation (engine speed
     * starts at its launch rpm), the shown vehicle stays selected, and the page's report holds the
     * chart image.
     */
    @Test
    public void graphPageComparesTheChosenVehicles() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            // commit writes synchronously, so both keys are in place before showPage makes the
            // page read them.
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putStringSet("Graph vehicles", new HashSet<>(Arrays.asList("Mazda Miata", "Ford GT40")))
                    .putString("Graph value", "Acceleration engine speed by time").commit();
            // The vehicle shown before opening the page is kept so the test can check that the
            // page does not change it.
            String shown = AppUtils.getVehicleFileName(activity);
            activity.showPage("Graph");
            GraphFragment page = resumed(activity, GraphFragment.class);
            LineChart chart = (LineChart) page.chartView;
            // The chart data is set after the simulations finish, so the test polls until it is
            // non-null.
            waitFor(() -> chart.getData() != null);

            assertEquals("Acceleration engine speed by time", ((TextView) page.getView().findViewById(R.id.textView1)).getText().toString());
            List<LineDataSet> sets = chart.getData().getDataSets();
            assertEquals(2, sets.size());
            // Each data set is labelled with its vehicle name; the test expects Ford GT40 first
            // and Mazda Miata second.
            assertEquals("Ford GT40", sets.get(0).getLabel());
            assertEquals("Mazda Miata", sets.get(1).getLabel());
            // The seeded GT40 launches at 3000 rpm, the Miata at the default 2000 rpm; time runs from 0.
            assertEquals(3000f, sets.get(0).getEntries().get(0).getY(), 1e-3);
            assertEquals(2000f, sets.get(1).getEntries().get(0).getY(), 1e-3);
            assertEquals(0f, sets.get(0).getEntries().get(0).getX(), 1e-3);
            // More than 10 entries shows that the line comes from a simulated run and not only
            // from the launch point.
            assertTrue(sets.get(0).getEntryCount() > 10);
            assertEquals(shown, AppUtils.getVehicleFileName(activity));

            // The report menu item starts ReportActivity with title and html extras. The html
            // links 1.png, which must have been written, non-empty, to the data directory.
            Shadows.shadowOf(activity).clickMenuItem(R.id.menu_report);
            Intent report = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("Graph report", report.getStringExtra("title"));
            assertTrue(report.getStringExtra("html").contains("Acceleration engine speed by time"));
            assertTrue(report.getStringExtra("html").contains("<img src=\"1.png\""));
            assertTrue(new File(AppUtils.getDataDirPath(activity), "1.png").length() > 0);
        }
    }

    /**
     * A calculator's graphs are drawn from its inputs and follow them (air density is proportional
     * to the barometric pressure), and the graph's title row opens it full screen.
     */
    @Test
    public void calculatorGraphsFollowTheInputsAndOpenFullScreen() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            activity.showPage("Conditions");
            CalcFragment page = resumed(activity, CalcFragment.class);
            waitFor(() -> titleRow(page.graphLayout, "Air density") != null);
            // This reads the point at x = 60 °F of the lb/cu. ft. data set, which is the baseline
            // for the pressure change below.
            float before = pointAt(page.graphLayout, "Air density", "Density (lb/cu. ft.)", 60f);
            // Dry air at 60 °F and 29.90 in. Hg weighs about 0.0752 lb/cu. ft.
            assertEquals(0.0752, before, 0.0003);
            // The report gives the outside air density in g/cc as lb/cu. ft. x 0.0160185.
            String out = CalculatorPageTest.output(page);
            // Each pattern covers the whole output, so replaceAll leaves only the captured number.
            // If nothing matches, the text is left unchanged and parseDouble throws.
            double pounds = Double.parseDouble(out.replaceAll(".*Outside air density: [0-9.]+ slugs/cu. ft. ([0-9.]+) lb.*", "$1"));
            double grams = Double.parseDouble(out.replaceAll(".*Outside air density: .*? lb/cu. ft. ([0-9.]+) g/cc.*", "$1"));
            // For example, 0.0752 lb/cu. ft. × 0.0160185 ≈ 0.0012046 g/cc. The 2e-6 tolerance
            // allows for the rounding of the printed figures.
            assertEquals(pounds * 0.0160185, grams, 2e-6);

            // Input field ids run from 200 in input order, as in the tire test, so 203 is the
            // fourth input.
            EditText pressure = page.getView().findViewById(203);
            // Focus first and then the text, the order the other calculator tests use to type like
            // a user.
            pressure.requestFocus();
            pressure.setText("28.50");
            waitFor(() -> titleRow(page.graphLayout, "Air density") != null && pointAt(page.graphLayout, "Air density", "Density (lb/cu. ft.)", 60f) != before);
            // At the same temperature density scales with pressure, so the ratio must be 28.50 /
            // 29.90 ≈ 0.9532.
            assertEquals(28.50 / 29.90, pointAt(page.graphLayout, "Air density", "Density (lb/cu. ft.)", 60f) / before, 1e-4);

            ((ViewGroup) titleRow(page.graphLayout, "Air density")).getChildAt(2).performClick();
            Intent full = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(GraphActivity.class.getName(), full.getComponent().getClassName());
            // GraphActivity receives the graph to draw as the serializable "graph" extra.
            assertEquals(GraphId.GRAPH_CONDITIONS_AIR_DENSITY, full.getSerializableExtra("graph"));
        }
    }

    /**
     * Tire size graphs: at the typed pressure the "Tire size by pressure" graph gives the report's
     * dynamic circumference (10.5 in section, 45 %, 17 in wheel, 30 psi, 80 mph: 78.64 in).
     */
    @Test
    public void tireSizeGraphMatchesTheReportAtTheTypedPressure() throws Exception {
        // The tire module is marked as purchased before the activity starts. The finally block
        // clears it so that later tests start locked.
        BillingClient.setPurchasedForTest("module.tire");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle();
            CalcFragment page = CalculatorPageTest.open(c.get(), "Tire size");
            String[] typed = {"10.5", "45", "17", "30", "80"};
            // The five inputs are typed in input order: section width, aspect ratio, wheel,
            // pressure and speed.
            for (int i = 0; i < typed.length; i++) CalculatorPageTest.type(page, 200 + i, typed[i]);
            assertTrue(CalculatorPageTest.output(page), CalculatorPageTest.output(page).contains("Circumference: 6.55 ft 78.64 in"));
            // Static diameter: twice the 12.37 in loaded radius.
            assertTrue(CalculatorPageTest.output(page), CalculatorPageTest.output(page).contains("Static rolling dimensions : Radius: 12.37 in 314.1 mm Diameter: 24.73 in 628.3 mm"));
            // The graph's point at x = 30 psi must match the report's 78.64 in to within 0.005.
            // The graph is drawn off the main thread, hence waitFor.
            waitFor(() -> Math.abs(pointAt(page.graphLayout, "Tire size by pressure", "Tire circumference (in)", 30f) - 78.64) < 0.005);
        } finally {
            BillingClient.clearPurchasesForTest();
        }
    }

    /**
     * GraphActivity draws the graph its extras name: here millimeters from 0 to 10 (twice the
     * entry) in the other length units ticked for graphs (the first eight by default, and inches).
     */
    @Test
    public void fullScreenGraphDrawsTheGraphOfItsExtras() {
        // Inches is ticked for graphs before GraphActivity reads the preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("Conversion Length / distance Inches graph", true).commit();
        // With the entry at 5.0, the x axis runs from 0 to 10, twice the entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphActivity.class)
                .putExtra("graph", GraphId.GRAPH_CONVERSION)
                .putExtra("conversion_name", "Length / distance")
                .putExtra("conversion_entry", 5.0)
                .putExtra("conversion_offset", 4);
        try (ActivityController<GraphActivity> c = Robolectric.buildActivity(GraphActivity.class, intent).setup()) {
            GraphActivity activity = c.get();
            assertEquals("Conversion", activity.getTitle().toString());
            // find, from DiagramCalculatorsTest, searches the view with that id for a LineChart.
            LineChart chart = find(activity.findViewById(2131296518), LineChart.class);
            assertNotNull(chart);
            List<LineDataSet> sets = chart.getData().getDataSets();
            String[] units = new String[sets.size()];
            for (int i = 0; i < units.length; i++) units[i] = sets.get(i).getLabel();
            assertEquals(Arrays.asList("Kilometers", "Meters", "Decimeters", "Centimeters", "Micrometers", "Miles", "Yards", "Inches"), Arrays.asList(units));
            // Index 7 is Inches, the last of the expected labels.
            List<Entry> points = sets.get(7).getEntries();
            assertEquals(0f, points.get(0).getX(), 1e-6);
            // Entry 50 sits at x = 5, which is 50 steps of 0.1 from 0. Its y value is 5 mm in
            // inches, 5 / 25.4 ≈ 0.19685.
            assertEquals(5f, points.get(50).getX(), 1e-3);
            assertEquals(5 / 25.4f, points.get(50).getY(), 1e-4);
            assertTrue(points.get(points.size() - 1).getX() > 9.8f);
        }
    }

    // ---- reading what the pages show

    private static <T extends Fragment> T resumed(MainActivity activity, Class<T> type) {
        // Idling first lets the page switch's fragment transaction run.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment qualifies only if it is both resumed and has its menu visible. A resumed
            // fragment of the same class with its menu hidden is skipped.
            if (type.isInstance(f) && f.isResumed() && f.isMenuVisible()) return type.cast(f);
        }
        // An AssertionError fails the test with the missing fragment's class name.
        throw new AssertionError("no resumed " + type.getSimpleName());
    }

    private static String name(ListView list, int position) {
        return ((DisplayOption) list.getItemAtPosition(position)).displayName;
    }

    private static Set<String> storedVehicles(MainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // This returns null when the key has never been written, so an equality check against a
        // set fails.
        return prefs.getStringSet("Graph vehicles", null);
    }

    /** The title row (title, line, full-screen icon) of the graph with this title, or null. */
    private static View titleRow(LinearLayout graphs, String title) {
        for (int i = 0; i < graphs.getChildCount(); i++) {
            View row = graphs.getChildAt(i);
            // A row matches only if it is a LinearLayout whose first child is a TextView with
            // exactly the given title.
            if (row instanceof LinearLayout && ((LinearLayout) row).getChildAt(0) instanceof TextView
                    && title.equals(((TextView) ((LinearLayout) row).getChildAt(0)).getText().toString())) return row;
        }
        return null;
    }

    /** The point at x of the named data set of the graph titled title, NaN while it isn't drawn. */
    private static float pointAt(LinearLayout graphs, String title, String set, float x) {
        View row = titleRow(graphs, title);
        // The chart is searched for in the sibling right after the title row. With no row, the
        // result is NaN.
        LineChart chart = row == null ? null : find(graphs.getChildAt(graphs.indexOfChild(row) + 1), LineChart.class);
        if (chart == null || chart.getData() == null) return Float.NaN;
        for (LineDataSet data : chart.getData().getDataSets()) {
            if (data.getLabel().equals(set)) {
                // x must equal a sampled point exactly, such as 60f or 30f. Otherwise the loop
                // falls through to NaN.
                for (Entry e : data.getEntries()) if (e.getX() == x) return e.getY();
            }
        }
        return Float.NaN;
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void idle() {
        // Runs every task currently queued on the paused main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Graphs and list filters are worked out off the main thread and posted back to it. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1200 passes of 25 ms, about 30 seconds. Each pass sleeps to give the background
        // work time, then idles so that results posted back to the main thread are applied.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        // A condition still false after the last pass fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
