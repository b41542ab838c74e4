package app.ui;

import static app.ui.VehiclesPageTest.editTexts;
import static app.ui.VehiclesPageTest.idle;
import static app.ui.VehiclesPageTest.menu;
import static app.ui.VehiclesPageTest.shown;
import static app.ui.VehiclesPageTest.snackbar;
import static app.ui.VehiclesPageTest.start;
import static app.ui.VehiclesPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import app.core.AppConfig;
import app.maintenance.MaintenanceData;
import app.shape.EngineModel;
import com.android.billingclient.api.BillingClient;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Costs (Refueling, Recharging, Loan payments), Reference › Statistics and Maintenance (tasks,
 * history) and Engine › Compression test: entries through their dialogs, what the pages compute
 * from them, delete with undo, and the module lock.
 */
@RunWith(RobolectricTestRunner.class)
public class LogPagesTest {
    /** The stand-in's purchases outlive a test. */
    @After
    public void giveBack() {
        BillingClient.clearPurchasesForTest();
        entry = null;
    }

    /** Starts the app with the module bought in the store; the app's own restore at start unlocks it. */
    private static MainActivity startBought(String module, String page) {
        BillingClient.setPurchasedForTest("module." + module.toLowerCase().replace(' ', '_'));
        MainActivity a = start(page);
        assertTrue(AppConfig.isModuleEnabled(module));
        return a;
    }

    /**
     * Without a purchase every edit on the locked pages is refused: no entry dialog opens (the "Buy
     * Now" snackbar itself is checked in ModulesTest); the loan inputs are disabled.
     */
    @Test
    public void lockedPagesRefuseEdits() {
        MainActivity a = start("Refueling");
        String[][] pages = {{"Refueling", "Costs"}, {"Recharging", "Costs"}, {"Maintenance tasks", "Maintenance"},
            {"Maintenance history", "Maintenance"}, {"Compression test", "Engine"}};
        for (String[] page : pages) {
            assertFalse(page[1], AppConfig.isModuleEnabled(page[1]));
            a.showPage(page[0]);
            idle();
            menu(a, R.id.menu_add);
            menu(a, R.id.menu_delete);
            assertNull(page[0], ShadowDialog.getLatestDialog());
        }
        a.showPage("Loan payments");
        idle();
        assertFalse(((EditText) shown(a).getView().findViewById(200)).isEnabled());
    }

    /** A refueling entry is added through the dialog, shows its figures, is edited, and a delete can be undone. */
    @Test
    public void refuelingEntryShowsItsFiguresAndDeleteCanBeUndone() {
        MainActivity a = startBought("Costs", "Refueling");
        RefuelingFragment page = (RefuelingFragment) shown(a);
        int before = page.entries.size();
        double last = ((BoostPoint) page.entries.get(before - 1)).rpm;
        // Add stores the date its picker shows, today's; only the shown page answers Add.
        menu(a, R.id.menu_add);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        fill(R.id.dist_edit, String.valueOf(last + 290), R.id.amount_edit, "10", R.id.cost_edit, "30", R.id.refuel_min_edit, "full");
        assertEquals(before + 1, page.entries.size());
        ListView list = page.getView().findViewById(R.id.listView);
        int row = before;
        assertEquals(last + 290, ((BoostPoint) page.entries.get(row)).rpm, 1e-9);
        assertEquals(AppUtils.currentDateAsInt(), ((BoostPoint) page.entries.get(row)).index);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        String shown = text(list.getAdapter().getView(row, null, list));
        assertTrue(shown, shown.contains("10.00 gal, 37.85 ltr"));
        assertTrue(shown, shown.contains("$30.00"));
        assertTrue(shown, shown.contains("Distance: 290.0 miles, 466.7 km"));
        menu(a, R.id.menu_edit);
        assertEquals("10.00", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.amount_edit)).getText().toString());
        fill(R.id.cost_edit, "32");
        assertEquals(before + 1, page.entries.size());
        assertEquals(32.0, ((BoostPoint) page.entries.get(row)).selected, 1e-9);

        menu(a, R.id.menu_delete);
        assertEquals(before, page.entries.size());
        View bar = page.getView().findViewById(R.id.undo_bar);
        assertEquals(String.format("Entry for %.0f deleted", last + 290), ((android.widget.TextView) bar.findViewById(R.id.text_view)).getText().toString());
        page.getView().findViewById(R.id.undo_action).performClick();
        idle();
        assertEquals(before + 1, page.entries.size());
        assertEquals("full", ((BoostPoint) page.entries.get(row)).note);

        // An older entry edited through its row keeps its own date.
        int date = ((BoostPoint) page.entries.get(1)).index;
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        menu(a, R.id.menu_edit);
        fill(R.id.cost_edit, "33");
        assertEquals(33.0, ((BoostPoint) page.entries.get(1)).selected, 1e-9);
        assertEquals(date, ((BoostPoint) page.entries.get(1)).index);

        // Each whole-list action names itself on the undo bar.
        android.widget.TextView message = page.getView().findViewById(R.id.undo_bar).findViewById(R.id.text_view);
        menu(a, R.id.menu_clear);
        assertEquals("List cleared", message.getText().toString());
        menu(a, R.id.menu_defaults);
        assertEquals("Default settings restored", message.getText().toString());
    }

    /**
     * A recharging entry is added through the dialog and shows its cost per kWh, the average price of
     * the entries it spans; an edited entry keeps its date; delete can be undone.
     */
    @Test
    public void rechargingEntryShowsItsFiguresAndDeleteCanBeUndone() {
        MainActivity a = startBought("Costs", "Recharging");
        RechargingFragment page = (RechargingFragment) shown(a);
        ListView list = page.getView().findViewById(R.id.list);
        int before = page.displayRows.size();
        double last = ((ValueRecord) page.displayRows.get(before - 1)).reading;
        // An older entry edited through its row keeps its own date.
        int date = ((ValueRecord) page.displayRows.get(1)).date;
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        menu(a, R.id.menu_edit);
        fill(R.id.recharge_price, "0.12");
        assertEquals(0.12, ((ValueRecord) page.displayRows.get(1)).factor, 1e-9);
        assertEquals(date, ((ValueRecord) page.displayRows.get(1)).date);

        menu(a, R.id.menu_add);
        pickShownDate(R.id.recharge_date);
        fill(R.id.recharge_miles, String.valueOf(last + 200), R.id.recharge_kwh, "50", R.id.recharge_price, "0.20", R.id.recharge_note, "home");
        assertEquals(before + 1, page.displayRows.size());
        int row = before;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        String shown = text(list.getAdapter().getView(row, null, list));
        assertTrue(shown, shown.contains("50.00 kWh"));
        assertTrue(shown, shown.contains("$0.20 per kWh"));
        assertTrue(shown, shown.contains("home"));
        // A second entry 200 miles on: its row prices the charge driven on, 50 kWh at $0.20 (200 / (50 / 33.7) mpg).
        menu(a, R.id.menu_add);
        fill(R.id.recharge_miles, String.valueOf(last + 400), R.id.recharge_kwh, "50", R.id.recharge_price, "0.10");
        list.performItemClick(list.getAdapter().getView(row + 1, null, list), row + 1, row + 1);
        shown = text(list.getAdapter().getView(row + 1, null, list));
        assertTrue(shown, shown.contains("Cost: $0.20/kWh") && shown.contains("Rate: 134.80 mpg"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(text(list.getAdapter().getView(0, null, list)).contains("Cost: $0.14 / kWh"));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

        menu(a, R.id.menu_delete);
        assertEquals(before + 1, page.displayRows.size());
        assertEquals(String.format("Entry for %.0f deleted", last + 200), text(page.getView().findViewById(R.id.undo_text)).trim());
        page.getView().findViewById(R.id.undo_button).performClick();
        idle();
        assertEquals(before + 2, page.displayRows.size());
    }

    /** The loan page turns typed inputs into the monthly payment and a schedule (checked by hand: 8000 at 6% over 60 months). */
    @Test
    public void loanPaymentsGivesTheScheduleOfTheTypedInputs() {
        MainActivity a = startBought("Costs", "Loan payments");
        LoanPaymentsFragment page = (LoanPaymentsFragment) shown(a);
        type(page, CalcInput.PAYMENTAPR, "6");
        type(page, CalcInput.PAYMENTMONTHS, "60");
        type(page, CalcInput.PAYMENTTRADE, "11500");
        String out = text(page.getOutputLayout());
        assertTrue(out, out.contains("Financed: $8,000.00"));
        assertTrue(out, out.contains("Monthly payment: $154.66"));
        assertTrue(out, out.contains("Total interest: $1,279.74"));
        assertEquals(60, page.rows.size());
        String first = text(page.paymentList.getAdapter().getView(0, null, page.paymentList));
        assertTrue(first, first.contains("$154.66") && first.contains("$40.00") && first.contains("$7,885.34"));
        assertEquals(0.0, ((PaymentRow) page.rows.get(59)).endingBalance, 0.005);
    }

    /** Statistics of typed values (2 4 4 4 5 5 7 9: mean 5, median 4.5, population deviation 2); no values and an empty entry are handled. */
    @Test
    public void statisticsOfTypedValues() {
        MainActivity a = start("Statistics");
        StatisticsFragment page = (StatisticsFragment) shown(a);
        menu(a, R.id.menu_clear);
        assertTrue(text(page.getView().findViewById(R.id.outputLayout)).contains("No values have been defined."));
        menu(a, R.id.menu_add);
        fill(R.id.valueInput, "");
        assertEquals("Invalid value", snackbar(a));
        menu(a, R.id.menu_add);
        fill(R.id.valueInput, "2 4 4 4 5 5 7 9");
        String out = text(page.getView().findViewById(R.id.outputLayout));
        for (String line : new String[]{"Count: 8", "Average: 5.0", "Median: 4.5", "Minimum: 2.0", "Maximum: 9.0", "Range: 7.0",
            "Sum: 40.0", "Sum of squares: 232.0", "Deviation: 2.13808994", "Population deviation: 2.0", "Variance: 4.57142857"}) {
            assertTrue(line + " in\n" + out, out.contains(line + "\n"));
        }
        menu(a, R.id.menu_delete);
        assertEquals(7, page.inputValues.size());
        page.getView().findViewById(R.id.undoLink).performClick();
        idle();
        assertEquals(8, page.inputValues.size());
    }

    /** A task is added and listed with the category count; a delete can be undone; a history record is added from the task. */
    @Test
    public void maintenanceTaskIsListedAndAServiceRecordIsAddedFromIt() {
        MainActivity a = startBought("Maintenance", "Maintenance tasks");
        MaintenanceFragment tasks = (MaintenanceFragment) shown(a);
        int before = tasks.tasks.size();
        menu(a, R.id.menu_add);
        fill(R.id.task_category, "Wheels", R.id.task_description, "Rotate tires", R.id.task_interval_time, "5000", R.id.task_interval_distance, "6");
        assertEquals(before + 1, tasks.tasks.size());
        assertEquals("Rotate tires", ((MaintenanceTask) tasks.tasks.get(tasks.selectedIndex)).description);
        ListView list = tasks.getView().findViewById(R.id.list);
        String row = text(list.getAdapter().getView(tasks.selectedIndex, null, list));
        assertTrue(row, row.contains("Wheels\nRotate tires\nTime interval: 6.0 months\nDistance interval: 5000.0 mi\n"));
        assertTrue(text(tasks.getView().findViewById(R.id.content_layout)).contains("Wheels: 1 task\n"));
        menu(a, R.id.menu_delete);
        assertEquals(before, tasks.tasks.size());
        assertEquals("Task Wheels - Rotate tires deleted", text(tasks.getView().findViewById(R.id.undo_text)).trim());
        tasks.getView().findViewById(R.id.undo_button).performClick();
        idle();
        assertEquals(before + 1, tasks.tasks.size());

        a.showPage("Maintenance history");
        idle();
        MaintenanceHistoryFragment history = (MaintenanceHistoryFragment) shown(a);
        int records = history.entries.size();
        menu(a, R.id.menu_add);
        Dialog d = ShadowDialog.getLatestDialog();
        Spinner category = d.findViewById(R.id.history_category);
        int wheels = MaintenanceData.getTaskCategories().indexOf("Wheels");
        category.setSelection(wheels);
        category.getOnItemSelectedListener().onItemSelected(category, null, wheels, wheels);
        fill(R.id.history_hours, "2", R.id.history_labor_rate, "50", R.id.history_parts, "20");
        assertEquals(records + 1, history.entries.size());
        MaintenanceRecord record = (MaintenanceRecord) history.entries.get(history.selectedPosition);
        assertEquals("Wheels", record.category);
        assertEquals("Rotate tires", record.description);
        assertTrue(text(history.getView().findViewById(R.id.content_layout)).contains("$120.00"));
    }

    /**
     * Readings typed per cylinder give the compression table (150, 160, 170: average 160, range
     * 20, deviation 10, variance 100); a missing reading is named, an empty cylinder is refused;
     * each statistic is a row of its own; revert goes back to the readings at opening and can be
     * undone.
     */
    @Test
    public void compressionTestComputesItsFiguresFromTypedReadings() {
        MainActivity a = startBought("Engine", "Compression test");
        CompressionTestFragment page = (CompressionTestFragment) shown(a);
        int cylinders = (int) EngineModel.getValue(CalcInput.CYLINDERS);
        menu(a, R.id.menu_clear);
        assertTrue(text(page.getView().findViewById(R.id.output)).contains("No test results have been entered."));
        menu(a, R.id.menu_add);
        fill(R.id.txt_cylinder, "", R.id.txt_amount, "150");
        assertEquals("Invalid number", snackbar(a));
        menu(a, R.id.menu_add);
        fill(R.id.txt_cylinder, "1.5", R.id.txt_amount, "150");
        assertEquals("Invalid number", snackbar(a));
        int[] readings = {150, 160, 170};
        for (int i = 0; i < readings.length; i++) {
            menu(a, R.id.menu_add);
            fill(R.id.txt_cylinder, String.valueOf(i + 1), R.id.txt_amount, String.valueOf(readings[i]));
        }
        String out = text(page.getView().findViewById(R.id.output));
        assertTrue(out, out.contains("3 entries\n"));
        assertTrue(out, out.contains("Missing " + (cylinders - 3) + " of " + cylinders + " cylinders."));
        assertTrue(out, out.contains("#3\n170.0\n11.72\nHighest\n100%\n"));
        assertTrue(out, out.contains("#1\n150.0\n10.34\nLowest\n88%\n"));
        assertTrue(out, out.contains("Average\n160.0\n"));
        assertTrue(out, out.contains("Median\n160.0\n"));
        assertTrue(out, out.contains("Lowest\n150.0\n"));
        assertTrue(out, out.contains("highest\n170.0\n"));
        assertTrue(out, out.contains("Range\n20.0\n"));
        assertTrue(out, out.contains("Sum\n480.0\n"));
        assertTrue(out, out.contains("Deviation\n10.0\n"));
        assertTrue(out, out.contains("Variance\n100.0\n"));
        android.widget.TextView median = rowLabel(page.getView().findViewById(R.id.output), "Median");
        assertEquals(median, ((android.view.ViewGroup) median.getParent()).getChildAt(0));

        menu(a, R.id.menu_revert);
        assertEquals(page.initialEntries.size(), page.entries.size());
        assertEquals("Changes reverted", text(page.getView().findViewById(R.id.undo_text)).trim());
        page.getView().findViewById(R.id.btn_reset).performClick();
        idle();
        assertEquals(3, page.entries.size());
    }

    /** In the entry dialog, taps the date and confirms the date the picker offers (today). */
    private static void pickShownDate(int pickerId) {
        entry = ShadowDialog.getLatestDialog();
        editTexts(entry.findViewById(pickerId)).get(0).performClick();
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static Dialog entry;

    /** Types into the dialog's fields by id (pairs of id, text) and presses its positive button. */
    private static void fill(Object... idsAndTexts) {
        Dialog d = entry != null ? entry : ShadowDialog.getLatestDialog();
        entry = null;
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) d.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The table cell showing the text (each statistic starts its own row). */
    private static android.widget.TextView rowLabel(View v, String label) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(label)) return (android.widget.TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.TextView found = rowLabel(((android.view.ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types a value into a calculator's input field as a user does: focus, then text. */
    private static void type(CalcFragment page, CalcInput input, String value) {
        for (int i = 0; ; i++) {
            if (AppConfig.getInput(page.calc, i) == input) {
                EditText field = page.getView().findViewById(200 + i);
                field.requestFocus();
                field.setText(value);
                idle();
                return;
            }
        }
    }
}
