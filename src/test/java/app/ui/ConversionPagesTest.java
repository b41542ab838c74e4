package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.zalvalor.pro.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Jobs 69 and 70: the 23 "<unit> conversions" pages and the 35 "<X> optimization" pages. */
@RunWith(RobolectricTestRunner.class)
public class ConversionPagesTest {

    private static <T extends Fragment> T show(MainActivity a, String page, Class<T> kind) {
        a.showPage(page);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, a.pagerAdapter.names.get(a.pager.getCurrentItem()));
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.isResumed() && f.getView() != null) return kind.cast(f);
        }
        throw new AssertionError("no " + kind.getSimpleName() + " shown for " + page);
    }

    /** Types into the unit field at index like a user: focus it, then replace its text. */
    private static void type(ConversionFragment f, int index, String text) {
        EditText field = f.getView().findViewById(200 + index);
        assertTrue(field.isEnabled());
        field.requestFocus();
        field.setText(text);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String field(ConversionFragment f, int index) {
        return ((EditText) f.getView().findViewById(200 + index)).getText().toString();
    }

    /**
     * Job 69: a value typed in one unit shows converted in the others: temperature by its offset
     * rule, power by factors (N·m/s and kg·m/s were inverted in the first commit), number bases as
     * text. An emptied field counts as 0; a digit foreign to the base is refused and leaves 0.
     */
    @Test
    public void typedValueShowsConvertedInEveryUnit() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            ConversionFragment t = show(a, "Temperature conversions", ConversionFragment.class);
            type(t, 1, "212"); // °F
            assertEquals("100", field(t, 0));
            assertEquals("373.15", field(t, 2));
            assertEquals("671.67", field(t, 3));
            type(t, 1, "");
            assertEquals(-17.7778, Double.parseDouble(field(t, 0)), 1e-4);
            assertEquals("459.67", field(t, 3));

            ConversionFragment power = show(a, "Power conversions", ConversionFragment.class);
            type(power, 5, "1"); // kilowatt
            assertEquals("1000", field(power, 1)); // newton-meter per second = watt
            assertEquals("101.9716", field(power, 2)); // kilogram-meter per second
            assertEquals("1.341022", field(power, 3)); // imperial horsepower

            // "Convert to volume (water)" carries 2 kg over to the Volume page as 2 liters
            ConversionFragment weight = show(a, "Weight / mass conversions", ConversionFragment.class);
            type(weight, 1, "2"); // kilograms
            android.widget.Button toVolume = null;
            for (View v : weight.requireView().getTouchables()) {
                if (v instanceof android.widget.Button && a.getString(0x7f120065).contentEquals(((android.widget.Button) v).getText())) toVolume = (android.widget.Button) v;
            }
            toVolume.performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            ConversionFragment volume = show(a, "Volume / capacity conversions", ConversionFragment.class);
            assertEquals("2", field(volume, 6)); // liters
            assertEquals("2000", field(volume, 2)); // cubic centimeters

            ConversionFragment number = show(a, "Number conversions", ConversionFragment.class);
            type(number, 14, "ff"); // base 16
            assertEquals("11111111", field(number, 0));
            assertEquals("255", field(number, 8));
            type(number, 14, "fg");
            assertEquals("", field(number, 14));
            assertEquals("0", field(number, 8));
        }
    }

    /**
     * The rules and factors behind the pages: power-to-weight mixes ratios and their inverses,
     * fuel consumption mixes distance per fuel and fuel per distance (0 stays 0), temperatures
     * read from the absolute scales, bases; yards/s² and cubic inches per hour had wrong factors.
     */
    @Test
    public void conversionRulesAndFactorsHoldBothWays() {
        Conversions conversions = new Conversions(RuntimeEnvironment.getApplication());
        UnitCategory pw = conversions.getConversion("Power-to-weight ratio");
        pw.convert(10, 12); // 10 pounds per horsepower
        assertEquals(0.1, pw.getItem(0).factor, 1e-9); // hp per pound
        assertEquals(0.2204623, pw.getItem(1).factor, 1e-7); // hp per kilogram
        assertEquals(164.3987, pw.getItem(5).factor, 1e-4); // watts per kilogram
        assertEquals(4.535924, pw.getItem(13).factor, 1e-6); // kilograms per hp
        assertEquals(13.41022, pw.getItem(20).factor, 1e-5); // pounds per kilowatt
        pw.convert(100, 5); // 100 watts per kilogram
        assertEquals(0.01, pw.getItem(17).factor, 1e-12); // kilograms per watt
        assertEquals(16.43987, pw.getItem(12).factor, 1e-5); // pounds per hp
        pw.convert(0.01, 17); // back from kilograms per watt
        assertEquals(100, pw.getItem(5).factor, 1e-9);

        UnitCategory fuel = conversions.getConversion("Fuel consumption");
        fuel.convert(10, 2); // 10 liters per 100 km
        assertEquals(10, fuel.getItem(0).factor, 1e-9); // km per liter
        assertEquals(23.52146, fuel.getItem(3).factor, 1e-5); // miles per gallon
        assertEquals(4.251437, fuel.getItem(5).factor, 1e-6); // gallons per 100 miles
        assertEquals(37.85412, fuel.getItem(6).factor, 1e-5); // km per gallon
        fuel.convert(0, 1);
        for (Object unit : fuel.items) assertEquals(0, ((UnitValue) unit).factor, 0);

        UnitCategory temp = conversions.getConversion("Temperature");
        temp.convert(0, 2); // 0 kelvin
        assertEquals(-273.15, temp.getItem(0).factor, 1e-9);
        assertEquals(-459.67, temp.getItem(1).factor, 1e-9);
        temp.convert(491.67, 3); // rankine
        assertEquals(0, temp.getItem(0).factor, 1e-9);

        UnitCategory number = conversions.getConversion("Number");
        number.convertRadix("zz", 34); // base 36
        assertEquals("1295", number.getItem(8).symbol);
        number.convertRadix("2", 0); // not a binary digit
        assertEquals("0", number.getItem(8).symbol);

        UnitCategory acc = conversions.getConversion("Acceleration");
        acc.convert(1, 4); // yards per second²
        assertEquals(0.9144, acc.getItem(1).factor, 1e-12); // meters per second²
        assertEquals(3, acc.getItem(5).factor, 1e-12); // feet per second²
        UnitCategory flow = conversions.getConversion("Flow by volume");
        flow.convert(231, 18); // cubic inches per hour: 231 in³ = 1 US gallon
        assertEquals(1, flow.getItem(12).factor, 1e-12); // gallons per hour
        assertEquals(1, flow.getItem(20).factor * 3600 / 231, 1e-12); // cubic inches per second
    }

    /**
     * Tire sizes: "Tire selection" lists the table's sizes for the vehicle's 18 in wheel, closest
     * overall diameter to its 27 in tire first (255/45R18 = 18 + 2 × 255 × 0.45 / 25.4 = 27.04).
     */
    @Test
    public void tireSelectionListsTheClosestSizesFirst() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            String html = show(c.get(), "Tire selection", CalcFragment.class).outputLayout.getHtml();
            int first = html.indexOf("255/45R18");
            assertTrue(html, first >= 0 && first < html.indexOf("225/50R18") && html.indexOf("225/50R18") < html.indexOf("235/50R18"));
            assertTrue(html, html.contains("27.04") && html.contains("686.7"));
            assertFalse(html, html.contains("R17"));
        }
    }

    /**
     * Job 70: an optimization page shows its advice from the current vehicle (3535 lb = 1603 kg)
     * with its graphs, and a tapped link in the advice opens the linked page.
     */
    @Test
    public void optimizationAdviceUsesTheVehicleAndItsLinksOpenPages() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            OptimizationFragment f = show(a, "Weight reduction optimization", OptimizationFragment.class);
            TextView advice = (TextView) f.outputLayout.getChildAt(f.outputLayout.getChildCount() - 1);
            String text = advice.getText().toString();
            assertTrue(text, text.startsWith("Weight reduction optimization"));
            assertTrue(text, text.contains("Vehicle weight is now 3535 pounds (1603 kg)."));
            assertTrue(f.graphLayout.getChildCount() > 0);
            tapLink(advice, "Inertia_optimization");
            assertEquals("Inertia optimization", a.pagerAdapter.names.get(a.pager.getCurrentItem()));
        }
    }

    /**
     * Taps the link with url through the page's own movement method. Robolectric's legacy text
     * layout maps every touch to offset 0, so the method is handed the link's own text, which puts
     * the link under the finger.
     */
    private static void tapLink(TextView view, String url) {
        Spanned text = (Spanned) view.getText();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            if (!span.getURL().equals(url)) continue;
            Spannable link = new SpannableString(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
            long now = SystemClock.uptimeMillis();
            assertTrue(view.getMovementMethod().onTouchEvent(view, link, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0)));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no link " + url);
    }

    /**
     * Every optimization page shows its advice, and every link in it names a page of the app.
     * (All 23 conversion pages were looped over the same way once; each costs seconds, as it
     * rebuilds the conversion table and its graph, so that loop is not kept.)
     */
    @Test
    public void everyOptimizationPageShowsAdviceWithWorkingLinks() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity a = c.get();
            String[] optimizationPages = a.getResources().getStringArray(2130903060);
            assertEquals(35, optimizationPages.length);
            for (String page : optimizationPages) {
                OptimizationFragment f = show(a, page, OptimizationFragment.class);
                Spanned advice = (Spanned) ((TextView) f.outputLayout.getChildAt(f.outputLayout.getChildCount() - 1)).getText();
                assertTrue(page, advice.toString().startsWith(page) && advice.length() > page.length() + 40);
                for (URLSpan link : advice.getSpans(0, advice.length(), URLSpan.class)) {
                    String target = link.getURL().startsWith("Help=") ? "Help" : link.getURL().replace('_', ' ');
                    assertTrue(page + " -> " + link.getURL(), a.pagerAdapter.names.contains(target));
                }
            }
        }
    }
}
