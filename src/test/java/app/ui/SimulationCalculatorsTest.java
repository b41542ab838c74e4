package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import app.core.AppConfig;
import com.android.billingclient.api.BillingClient;
import com.zalvalor.pro.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Calculators whose results come from CalcReport (EV, Performance, with the acceleration
 * simulations run as coroutines), VehicleTable (Costs), MaintenanceData and the inline writers of
 * CalcOutputs (Turbo, Tire selection through Conversions).
 */
@RunWith(RobolectricTestRunner.class)
public class SimulationCalculatorsTest {

    @After
    public void forgetPurchases() {
        BillingClient.clearPurchasesForTest();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static CalcFragment open(MainActivity activity, String name) {
        activity.showPage(name);
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalcFragment && f.isResumed() && SharedLists2.items.get(((CalcFragment) f).calc.ordinal()).name.equals(name)) {
                return (CalcFragment) f;
            }
        }
        throw new AssertionError("no calculator page " + name);
    }

    static void type(CalcFragment page, int id, String text) {
        EditText field = page.requireView().findViewById(id);
        assertTrue("field " + id + " takes input", field.isEnabled());
        field.requestFocus();
        field.setText(text);
        idle();
    }

    static String output(CalcFragment page) {
        return page.getOutputLayout().getHtml().replace("&emsp;", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
    }

    /** Idles the main looper until the background simulation has written its closing links (bounded). */
    static String awaitSimulation(CalcFragment page) throws InterruptedException {
        for (int i = 0; i < 200 && !page.getOutputLayout().getHtml().contains("standing start optimization"); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(page.getOutputLayout().getHtml(), page.getOutputLayout().getHtml().contains("standing start optimization"));
        return output(page);
    }

    static double outletTemperature(CalcFragment page) {
        return Double.parseDouble(output(page).replaceAll(".*Compressor outlet temperature: ([-0-9.]+)°F.*", "$1"));
    }

    /** The time column of the simulation table: every number with two decimals at a row start. */
    static List<String> times(String out) {
        List<String> times = new ArrayList<>();
        Matcher m = Pattern.compile(" (\\d+\\.50|\\d+\\.00) ").matcher(out);
        while (m.find()) times.add(m.group(1));
        return times;
    }

    static MainActivity startBought(ActivityController<MainActivity> c, String... modules) {
        MainActivity activity = c.setup().get();
        idle();
        for (String module : modules) assertTrue(module, AppConfig.isModuleEnabled(module));
        return activity;
    }

    /**
     * EV range 1: (start − end charge) × capacity × temperature factor / consumption. Stored values:
     * 60 % of 100 kWh at 59 °F (15 °C, factor 0.96) over 25 kWh/100 mi = 230.4 mi, 370.8 km.
     */
    @Test
    public void evRangeComesFromStoredAndTypedInputs() {
        BillingClient.setPurchasedForTest("module.ev");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            CalcFragment page = open(startBought(c, "EV"), "EV range 1");
            assertTrue(output(page), output(page).contains("Range: 230 miles 371 kilometers"));
            // 30 kWh/100 mi: 60 × 0.96 / 30 × 100 = 192 mi, 309 km.
            type(page, 200, "30");
            assertTrue(output(page), output(page).contains("Range: 192 miles 309 kilometers"));
            // An ending charge at or above the starting charge gives no range, only "No results".
            type(page, 203, "80");
            assertEquals("No results", output(page).trim());
        }
    }

    /**
     * The Performance acceleration simulation (CalcReport(1) → TimelineCalculator) and the EV one
     * (CalcReport(0) → AccelerationState) run in the background from the stored vehicle and fill
     * one table row per interval: 20 s at 0.5 s gives 40 rows, 0.50 … 20.00.
     */
    @Test
    public void accelerationSimulationsRunToTheEndOfTheTimeSpan() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity activity = c.setup().get();
            String out = awaitSimulation(open(activity, "Acceleration"));
            // The stored power curve ends at 8000 rpm, below the 8600 rpm redline.
            assertTrue(out, out.contains("Redline is 8600 rpm but the highest entry in the power curve is 8000 rpm."));
            List<String> times = times(out);
            assertEquals(out, 40, times.size());
            assertEquals("0.50", times.get(0));
            assertEquals("20.00", times.get(39));

            out = awaitSimulation(open(activity, "EV acceleration"));
            times = times(out);
            assertEquals(out, 40, times.size());
            assertEquals("20.00", times.get(39));
        }
    }

    /**
     * One page of each writer: VehicleTable (Costs), MaintenanceData, and the inline writers of
     * CalcOutputs (Turbo, and Tire selection through Conversions), each checked against its formula.
     */
    @Test
    public void costsTurboMaintenanceAndTireWritersComputeTheirFormulas() {
        for (String m : new String[]{"costs", "maintenance", "turbo"}) BillingClient.setPurchasedForTest("module." + m);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity activity = startBought(c, "Costs", "Maintenance", "Turbo");
            // Stored fuel log: 1013 miles on 49 gallons = 20.67 mpg.
            CalcFragment page = open(activity, "Fuel consumption");
            assertTrue(output(page), output(page).contains("Consumption rate: 20.67 mpg"));
            // Stored recharging log (52 / 48.5 / 50 / 49 kWh at $0.14 / 0.14 / 0.15 / 0.14, 190 miles to
            // the second entry): a row is its own charge, driven until the next entry.
            page = open(activity, "Electricity consumption");
            String out = output(page);
            assertTrue(out, out.contains("Amount consumed: 150.50 kWh"));
            assertTrue(out, out.contains("12450 20036 52.00 7.43 ") && out.contains(" $7.28 $0.14 ") && out.contains(" 3.65 "));
            assertTrue(out, out.contains("13010 20938 49.00 --- ") && out.contains(" $6.86 $0.14 --- "));
            // Statistics: the headers follow the cells, and Cost holds each row's cost ($28.43 / 4 on average).
            assertTrue(out, out.contains("Statistic Amount kWh kWh per day Cost per kWh Cost Cost per mile "));
            assertTrue(out, out.contains(" Km per day Miles per kWh Km per kWh Days Average 49.5 5.4 $0.14 $7.11 "));
            // 12000 yearly miles, half highway: 6000 / 20 mpg + 6000 / 30 mpg = 500 gal at $5.
            page = open(activity, "Fuel cost");
            type(page, 209, "12000");
            assertTrue(output(page), output(page).contains("Total fuel cost: $2,500.00 per year"));

            // Labor rate × 2080 hours a year.
            page = open(activity, "Maintenance");
            assertTrue(output(page), output(page).contains("Annual labor rate: $208,000.00"));
            type(page, 202, "50");
            assertTrue(output(page), output(page).contains("Annual labor rate: $104,000.00"));

            // (220 − 150) / (220 − 80) = 50 %, a 70 °F (38.9 °C) drop.
            page = open(activity, "Intercooler efficiency");
            assertTrue(output(page), output(page).contains("Intercooler efficiency: 50.00% Temperature reduction: 70.0°F 38.9°C"));
            // 15 psi over 29.92 inHg (14.70 psia): 29.70 / 14.70 = 2.02.
            page = open(activity, "Temperature and flow");
            assertTrue(output(page), output(page).contains("Pressure ratio: 2.02:1"));
            // With an intercooler the reduction is the share of the outlet temperature it removes:
            // 86.78 of 253.55 °F.
            page.spinners.get(page.listIndexes[6]).setSelection(1);
            idle();
            assertTrue(output(page), output(page).contains("Intercooler temperature reduction: 86.78°F 48.21°C 34.2%"));
            // The compressor's temperature rise over the 80 °F intake is divided by its efficiency:
            // at 40 % it is twice the rise at 80 %.
            type(page, 204, "80");
            type(page, 205, "80");
            double rise80 = outletTemperature(page) - 80;
            type(page, 205, "40");
            assertEquals(2 * rise80, outletTemperature(page) - 80, 0.02);

            // Turbo size: 104 cfm lies below the smallest turbo's 110 cfm.
            page = open(activity, "Size");
            type(page, 200, "100");
            type(page, 201, "100");
            type(page, 202, "3600");
            type(page, 203, "0");
            assertTrue(output(page), output(page).contains("Air flow: 104 cubic feet per minute") && output(page).contains("No turbo is small enough."));

            // 255/45R18: 18 + 2 × 255 × 0.45 / 25.4 = 27.04 in, 0.04 in over the 27 in tire.
            page = open(activity, "Tire selection");
            assertTrue(output(page), output(page).contains("255/45R18 27.04 686.7 0.04 0.9"));
        }
    }

    /**
     * Every other calculator page with inputs of the EV, Performance, Costs and Turbo modules opens
     * and writes results (pages without inputs and Loan payments are dedicated pages).
     */
    @Test
    public void everyOtherCalculatorOfTheModulesOpens() {
        List<String> modules = Arrays.asList("EV", "Performance", "Costs", "Turbo");
        List<String> elsewhere = Arrays.asList("Loan payments", "EV range 1", "EV acceleration", "Acceleration",
                "Fuel cost", "Intercooler efficiency", "Temperature and flow", "Compressor map");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity activity = c.setup().get();
            for (GearboxSpec spec : SharedLists2.items) {
                if (!modules.contains(spec.notes) || spec.gearCount == 0 || elsewhere.contains(spec.name)) continue;
                assertFalse(spec.name, output(open(activity, spec.name)).trim().isEmpty());
            }
        }
    }
}
