package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.android.billingclient.api.BillingClient;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The generic calculator page (CalcFragment): opened by name, typed into, read from its OutputLayout. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorPageTest {

    @After
    public void forgetPurchases() {
        BillingClient.clearPurchasesForTest();
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the page named name and returns its calculator fragment. */
    public static CalcFragment open(MainActivity activity, String name) {
        activity.showPage(name);
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalcFragment && f.isResumed() && SharedLists2.items.get(((CalcFragment) f).calc.ordinal()).name.equals(name)) {
                return (CalcFragment) f;
            }
        }
        throw new AssertionError("no calculator page " + name);
    }

    /** Types text into the field with id like a user: focus, then edit. */
    public static EditText type(CalcFragment page, int id, String text) {
        EditText field = page.requireView().findViewById(id);
        assertTrue("field " + id + " takes input", field.isEnabled());
        field.requestFocus();
        field.setText(text);
        idle();
        return field;
    }

    /** The page's results as plain text. */
    public static String output(CalcFragment page) {
        return page.getOutputLayout().getHtml().replace("&emsp;", " ").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
    }

    static String text(CalcFragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void generalCalculatorComputesTypedInputsAndMenuRestoresThem() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            // Wheel and tire: input 0 is the front tire diameter (in, field 200; mm, field 300);
            // the circumference printed is pi * diameter.
            CalcFragment page = open(activity, "Wheel and tire");
            type(page, 200, "26");
            assertTrue(output(page), output(page).contains("Front tire circumference: 81.681 inches"));
            CalcFragment opened = open(activity, "Wheel and tire"); // same page, values at opening = 26
            assertEquals(page, opened);

            type(page, 200, "28");
            assertTrue(output(page), output(page).contains("Front tire circumference: 87.965 inches 2234.30 mm"));
            assertEquals("711.20", text(page, 300));
            // The mm field converts back to inches: 660.4 mm = 26 in.
            type(page, 300, "660.4");
            assertEquals("26.000", text(page, 200));
            // A mixed number is read as such: 26 1/2 = 26.5 in.
            type(page, 200, "26 1/2");
            assertTrue(output(page), output(page).contains("Front tire circumference: 83.252 inches"));
            // Out of range (max 100 in): the stored value is clamped, the field keeps the text.
            EditText field = type(page, 200, "150");
            assertEquals("150", field.getText().toString());
            assertTrue(output(page), output(page).contains("Front tire circumference: 314.159 inches"));
            // Text that is no number reads as 0 (clamped to the minimum 5 in) and turns the field red;
            // a tire smaller than its wheel gives only the report's warning.
            type(page, 200, "1-2-");
            assertEquals("Front tire diameter must be greater than front wheel diameter.", output(page).trim());
            assertEquals(R.drawable.rounded_red_with_white, Shadows.shadowOf(field.getBackground()).getCreatedFromResId());

            // Revert: back to the values at opening, with the hint bar; its button undoes the revert.
            Shadows.shadowOf(activity).clickMenuItem(R.id.menu_revert);
            idle();
            assertEquals("26.000", text(page, 200));
            assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.undo_bar).getVisibility());
            assertEquals(activity.getString(R.string.app_msg_initial_baseline), text(page, R.id.undo_text));
            page.requireView().findViewById(R.id.undo_button).performClick();
            idle();
            assertEquals("5.000", text(page, 200));
            assertEquals(View.GONE, page.requireView().findViewById(R.id.undo_bar).getVisibility());
            // Defaults: the front tire diameter's base value is 26 in.
            Shadows.shadowOf(activity).clickMenuItem(R.id.menu_defaults);
            idle();
            assertEquals("26.000", text(page, 200));
            assertEquals(activity.getString(R.string.app_msg_reset_baseline), text(page, R.id.undo_text));

            // Report: the report screen gets the page's results.
            Shadows.shadowOf(activity).clickMenuItem(R.id.menu_report);
            Intent report = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
            assertEquals("Wheel and tire", report.getStringExtra("title"));
            assertTrue(report.getStringExtra("html").matches("(?s).*Front tire circumference:.*81.681 inches.*"));
        }
    }

    /** Engine (General): dropdowns (spinners) and checkboxes (ids 400+i) feed engineReport's checks. */
    @Test
    public void dropdownsAndCheckboxesChangeTheEngineReport() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            CalcFragment page = open(c.get(), "Engine");
            // inputs: 0 type, 1 layout, 2 stroke type (dropdowns), 3 cylinders, 6 max. boost,
            // 7 supercharged, 8 turbocharged (checkboxes)
            Spinner layout = page.spinners.get(page.listIndexes[1]);
            layout.setSelection(1); // V
            idle();
            type(page, 203, "8");
            type(page, 206, "15");
            CheckBox supercharged = page.requireView().findViewById(407);
            CheckBox turbocharged = page.requireView().findViewById(408);
            supercharged.setChecked(false);
            turbocharged.setChecked(true);
            idle();
            assertEquals("Yes", turbocharged.getText().toString());
            assertTrue(output(page), output(page).trim().startsWith("4-stroke V8 piston engine"));
            // A boost pressure without supercharger or turbo gives the report's request instead.
            turbocharged.setChecked(false);
            idle();
            assertEquals("You entered Maximum boost. Please check Supercharged and/or Turbocharged.", output(page).trim());
            supercharged.setChecked(true);
            type(page, 203, "7");
            assertEquals("V engines must have an even number of cylinders.", output(page).trim());
            layout.setSelection(0); // Inline
            idle();
            assertTrue(output(page), output(page).trim().startsWith("4-stroke inline piston engine"));
            page.spinners.get(page.listIndexes[2]).setSelection(0); // 2-stroke
            idle();
            assertTrue(output(page), output(page).trim().startsWith("2-stroke inline piston engine"));
        }
    }

    /**
     * Locked modules (Strategy here) show results from stored values with every input disabled;
     * a module bought through the billing stand-in (Tire) takes typed input.
     */
    @Test
    public void lockedCalculatorShowsStoredResultsAndBoughtOneTakesInput() {
        BillingClient.setPurchasedForTest("module.tire");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            idle();
            CalcFragment strategy = open(c.get(), "Strategy inputs");
            assertFalse(strategy.unlocked);
            assertTrue(output(strategy), output(strategy).contains("Race distance: 100 laps 250.00 miles 402.34 kilometers"));
            for (int i = 0; i < 14; i++) {
                assertFalse("input " + i, strategy.requireView().findViewById(200 + i).isEnabled());
            }

            // Tire size: section 9 in, aspect 50 %, wheel 18 in: diameter 2 x 9 x 0.5 + 18 = 27 in.
            CalcFragment tire = open(c.get(), "Tire size");
            assertTrue(tire.unlocked);
            type(tire, 200, "9");
            type(tire, 201, "50");
            type(tire, 202, "18");
            assertTrue(output(tire), output(tire).contains("Diameter: 27.00 in 685.8 mm"));
            // 10 in section: 2 x 10 x 0.5 + 18 = 28 in (711.2 mm), radius 14 in.
            type(tire, 200, "10");
            assertTrue(output(tire), output(tire).contains("Radius: 14.00 in 355.6 mm Diameter: 28.00 in 711.2 mm"));
        }
    }

    /** Every calculator of the General, Brake, Chassis, Engine, Engine sim, Reference, Strategy, Suspension and Tire modules opens; the generic ones write results. */
    @Test
    public void everyCalculatorOfTheseModulesOpensAndWritesResults() {
        List<String> modules = Arrays.asList("General", "Brake", "Chassis", "Engine", "Engine sim", "Reference", "Strategy", "Suspension", "Tire");
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            int pages = 0;
            for (GearboxSpec calculation : SharedLists2.items) {
                if (!modules.contains(calculation.notes)) continue;
                activity.showPage(calculation.name);
                idle();
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CalcFragment && f.isResumed() && ((CalcFragment) f).calc == calculation.type) {
                        String out = output((CalcFragment) f).trim();
                        if (System.getProperty("t3.print") != null) System.out.println(calculation.name + " | " + out);
                        assertFalse(calculation.name, out.isEmpty() || out.equals("No results"));
                        pages++;
                    }
                }
            }
            assertEquals(87, pages);
        }
    }
}
