package app.calc;

import static app.ui.CalculatorPageTest.open;
import static app.ui.CalculatorPageTest.output;
import static app.ui.CalculatorPageTest.type;
import static org.junit.Assert.assertTrue;

import app.shape.EngineModel;
import app.ui.CalcFragment;
import app.ui.CalcInput;
import com.android.billingclient.api.BillingClient;
import com.zalvalor.pro.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The classes that write calculator results (DrillChartBuilder, EngineCalculator, EngineReport),
 * each through its calculator page, with values worked out by hand from the formulas.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorOutputsTest {

    @After
    public void forgetPurchases() {
        BillingClient.clearPurchasesForTest();
    }

    static MainActivity startBought(ActivityController<MainActivity> c, String... modules) {
        for (String module : modules) BillingClient.setPurchasedForTest("module." + module);
        MainActivity activity = c.setup().get();
        app.ui.CalculatorPageTest.idle();
        return activity;
    }

    static void assertShows(CalcFragment page, String text) {
        assertTrue(output(page), output(page).contains(text));
    }

    /** DrillChartBuilder: Reference results (free), a Chassis and a Suspension result (bought). */
    @Test
    public void drillChartBuilderWritesReferenceChassisAndSuspensionResults() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity activity = startBought(c, "chassis", "suspension");
            // Fractions 2: the decimal as a whole number and a reduced fraction of 64ths.
            CalcFragment fractions = open(activity, "Fractions 2");
            type(fractions, 200, "2.375");
            assertShows(fractions, "2.375 equals 2-3/8");
            type(fractions, 200, "0.5");
            assertShows(fractions, "0.5 equals 1/2");
            // A minus sign before a mixed number covers its fraction too; a value that a double
            // writes with an exponent is reduced from its plain digits.
            type(fractions, 200, "-2 3/4");
            assertShows(fractions, "-2.75 equals -2-3/4");
            type(fractions, 200, "0.0005");
            assertShows(fractions, "0.00050 equals 1/2000");
            // Fractions 1: each row of eighths holds its reduced fraction and its decimal (3 places).
            CalcFragment eighths = open(activity, "Fractions 1");
            type(eighths, 200, "8");
            type(eighths, 201, "3");
            String table = eighths.getOutputLayout().getHtml();
            assertTrue(table, table.contains("<td><p align=\"right\">6/8</p></td><td><p align=\"right\">3/4</p></td><td><p align=\"right\">0.750</p></td>"));
            // Fluids (water): 1 US gallon weighs what 3.7854118 liters weigh.
            CalcFragment fluids = open(activity, "Fluids");
            fluids.spinners.get(fluids.listIndexes[2]).setSelection(0); // water
            fluids.spinners.get(fluids.listIndexes[1]).setSelection(6); // liters
            type(fluids, 200, "3.7854118");
            String liters = output(fluids).replaceAll(".*(Weight: [^a-z]* lb [^a-z]* kg).*", "$1");
            fluids.spinners.get(fluids.listIndexes[1]).setSelection(14); // US gallons
            type(fluids, 200, "1");
            assertTrue(liters, liters.startsWith("Weight: 8.3"));
            assertShows(fluids, liters);

            // Frontal area: height x width x percent: 36 in x 60 in x 75 % = 1620 sq. in = 11.25 sq. ft
            // = 1.045 sq. m.
            CalcFragment frontal = open(activity, "Frontal area");
            type(frontal, 200, "36");
            type(frontal, 201, "60");
            type(frontal, 202, "75");
            assertShows(frontal, "Frontal area: 11.25 sq. feet 1620.00 sq. in 1.05 sq. meters");
            // 50 %: half of 2160 sq. in = 7.50 sq. ft.
            type(frontal, 202, "50");
            assertShows(frontal, "Frontal area: 7.50 sq. feet 1080.00 sq. in 0.70 sq. meters");

            // Coil spring: 12,000,000 x wire^4 / (8 x coil^3 x active coils) = 12e6 x 0.0625 / (8 x 64 x 10)
            // = 146.5 lb/in, x 12 = 1757.8 lb/ft.
            CalcFragment coil = open(activity, "Coil spring");
            type(coil, 200, "0.5");
            type(coil, 201, "4");
            type(coil, 202, "10");
            assertShows(coil, "Coil spring rate: 146.5 pounds per inch 1757.8 pounds per foot");

            // Clutch hydraulics: the 0.75 in master on a 1 in slave (area ratio 0.5625) takes 300 lb
            // at the slave from 168.8 lb at the pushrod and 42.2 lb at the 4:1 pedal.
            CalcFragment clutch = open(activity, "Clutch hydraulics");
            type(clutch, 202, "1");
            assertShows(clutch, "Slave cylinder force: 300.0 lb 136.1 kg Master cylinder pushrod force: 168.8 lb 76.5 kg Pedal force: 42.2 lb 19.1 kg");
        }
    }

    /** EngineCalculator: displacement from bore, stroke and cylinders; valve durations as % of 720°; header tubing in mm. */
    @Test
    public void engineCalculatorComputesDisplacementCamDurationsAndHeaderTubing() throws InterruptedException {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity activity = startBought(c, "engine");
            // 4 in bore, 3.5 in stroke, 8 cylinders: 4 x 4 x 0.7854 x 3.5 x 8 = 351.86 ci, 5765.94 cc.
            CalcFragment displacement = open(activity, "Displacement");
            type(displacement, 200, "4");
            type(displacement, 201, "3.5");
            type(displacement, 202, "8");
            assertShows(displacement, "Displacement: 351.86 ci 5765.94 cc Cylinder displacement: 43.98 ci 720.74 cc");
            // A bore over the 15 in maximum is taken as 15 in: 15 x 15 x 0.7854 x 3.5 x 8 = 4948.02 ci.
            type(displacement, 200, "20");
            assertShows(displacement, "Displacement: 4948.02 ci");

            // Valve: intake duration = opens 20 + closes 70 + 180 = 270° = 37.5 % of the 720° cycle.
            CalcFragment valve = open(activity, "Valve");
            type(valve, 206, "20");
            type(valve, 207, "70");
            assertShows(valve, "Intake duration: 270.0° at crank 135.0° at cam 37.5%");

            // Header 1: the specified tubing is shown in inches and millimeters (1.75 in = 44.45 mm).
            CalcFragment header = open(activity, "Header 1");
            type(header, 203, "1.75");
            assertShows(header, "Based on specified 1.750 in. (44.45 mm) tubing");
            // Header 2: 2.1 x the square root of 350 ci x 16.38 / 8 over (39.5 + 3) x 25 gives 1.7 in.
            CalcFragment header2 = open(activity, "Header 2");
            type(header2, 200, "350");
            type(header2, 201, "8");
            type(header2, 202, "6000");
            type(header2, 203, "60");
            assertShows(header2, "Diameter: 1.7 inches 43.8 mm Area: 2.3 sq. in. 15.1 sq. cm Volume: 92.3 cu. in.");

            // Piston motion with a 1.5° step: the 4.50° row is worked out at 4.5°, not at 4°. With
            // crank radius 1.75 in and rod 5.5 in, travel = r(1 - cos) + rod - √(rod² - r²sin²).
            CalcFragment motion = open(activity, "Piston motion");
            type(motion, 203, "1.5");
            for (int i = 0; i < 200 && !output(motion).contains(" 4.50 "); i++) {
                app.ui.CalculatorPageTest.idle();
                Thread.sleep(25);
            }
            double sin = Math.sin(Math.toRadians(4.5)), travel = 1.75 * (1 - Math.cos(Math.toRadians(4.5))) + 5.5 - Math.sqrt(5.5 * 5.5 - 1.75 * 1.75 * sin * sin);
            assertShows(motion, String.format(java.util.Locale.getDefault(), " 4.50 4° ATDC %.3f ", travel));
        }
    }

    /** EngineReport: a Brake calculator (EngineReport(0)) and an Engine sim one (EngineReport(1)). */
    @Test
    public void engineReportWritesBrakeAndEngineSimResults() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity activity = startBought(c, "brake", "engine_sim");
            // Brake piston front: pi / 4 x 3 in ^ 2 = 7.069 sq. in = 45.604 sq. cm; total of the three.
            CalcFragment pistons = open(activity, "Brake piston front");
            type(pistons, 200, "3");
            type(pistons, 201, "0");
            type(pistons, 202, "0");
            assertShows(pistons, "Piston 1 area: 7.069 square inches 45.604 square cm");
            assertShows(pistons, "Total front caliper piston area: 7.069 square inches 45.604 square cm");
            // Braking force: the weight transfer moves from the 1400 lb rear to the 1600 lb front.
            CalcFragment force = open(activity, "Braking force");
            type(force, 202, "1600");
            type(force, 203, "1400");
            double transferred = EngineModel.getValue(CalcInput.BRAKINGWEIGHTXFER);
            assertShows(force, String.format("Effective total front weight: %.0f pounds", 1600 + transferred));
            assertShows(force, String.format("Effective total rear weight: %.0f pounds", 1400 - transferred));
            // Braking weight transfer: 3000 lb x 20 in CG x 0.8 g / 100 in wheelbase = 480 lb, 16 %.
            CalcFragment transfer = open(activity, "Braking weight transfer");
            type(transfer, 200, "0.8");
            type(transfer, 201, "3000");
            type(transfer, 202, "20");
            type(transfer, 203, "100");
            assertShows(transfer, "Weight transfer: 480.0 lb 217.7 kg 16.0%");
            // Braking from 50 to 20 mph at 1 g on the level: (50^2 - 20^2) / 29.938 = 70.1 ft.
            CalcFragment braking = open(activity, "Braking");
            type(braking, 200, "50");
            type(braking, 201, "20");
            type(braking, 202, "1");
            type(braking, 204, "0");
            assertShows(braking, "Distance traveled during braking: 70.1 feet 21.4 meters");

            // Engine sim General: 8 cylinders, 4 in bore, 3.5 in stroke: 351.86 ci; bore/stroke 1.143.
            CalcFragment general = open(activity, "General");
            type(general, 200, "8");
            type(general, 201, "4");
            type(general, 202, "3.5");
            assertShows(general, "Displacement: 351.86 ci 5765.94 cc Cylinder volume: 43.98 ci 720.74 cc");
            assertShows(general, "Bore/stroke ratio: 1.143:1");
        }
    }
}
