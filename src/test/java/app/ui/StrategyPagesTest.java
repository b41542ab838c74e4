package app.ui;

import static app.ui.CurvePagesTest.answer2;
import static app.ui.DiagramCalculatorsTest.find;
import static app.ui.CurvePagesTest.startBought;
import static app.ui.VehiclesPageTest.editTexts;
import static app.ui.VehiclesPageTest.idle;
import static app.ui.VehiclesPageTest.menu;
import static app.ui.VehiclesPageTest.shown;
import static app.ui.VehiclesPageTest.start;
import static app.ui.VehiclesPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import com.android.billingclient.api.BillingClient;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Shift points, Transmission, Required stops with Strategy details, and Four-link holes. */
@RunWith(RobolectricTestRunner.class)
public class StrategyPagesTest {
    /** The stand-in's purchases outlive a test. */
    @After
    public void giveBack() {
        BillingClient.clearPurchasesForTest();
    }

    /**
     * A shift rpm edited for 1st gear gives the rpm after the shift (6000 x 1.76 / 2.91 = 3629),
     * the drop (2371) and the road speed (27 in tire, 3.55 axle: 3629 x 27 / (1.76 x 3.55 x 336) = 47 mph, 75 km/h).
     */
    @Test
    public void shiftPointEditGivesDropAndSpeedInTheShiftTable() {
        MainActivity a = startBought("Chassis", "Shift points");
        ShiftPointsFragment f = (ShiftPointsFragment) shown(a);
        f.ratioList.performItemClick(f.ratioList.getAdapter().getView(0, null, f.ratioList), 0, 0);
        idle();
        menu(a, R.id.menu_edit);
        List<EditText> fields = editTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("2.910", fields.get(1).getText().toString());
        answer2("6000.5", "2.910");
        answer2("6000", "2.910");
        String out = text(f.getOutputLayout());
        assertTrue(out, out.contains("8 forward gears\n\nSpecified shift points:\n\nGear\nFrom\nGear\nTo\nRPM\nFrom\nRPM\nTo\nRPM\nDrop\nSpeed\nmph\nSpeed\nkm/h\n"
                + "1st\n2nd\n6000\n3629\n2371\n47\n75\n2nd\n3rd\n5000\n3466\n1534\n64\n103\n"));
    }

    /** A transmission preset fills the ratios and the gear report; an added ratio joins it. */
    @Test
    public void transmissionPresetFillsTheRatiosAndTheGearReport() {
        MainActivity a = start("Transmission");
        TransmissionFragment f = (TransmissionFragment) shown(a);
        Spinner presets = find(f.getView(), Spinner.class);
        assertEquals("Four-speed manual", presets.getItemAtPosition(1));
        presets.setSelection(1);
        idle();
        assertEquals("1st\n2.520:1\n2nd\n1.880:1\n3rd\n1.460:1\n4th\n1.000:1\n", text(f.ratioList));
        // (2.52 - 1.88) / 2.52 = 25.4%, (1.88 - 1.46) / 1.88 = 22.3%, (1.46 - 1.00) / 1.46 = 31.5%
        String out = text(f.getOutputLayout());
        assertTrue(out, out.contains("4 forward gears\n"));
        assertTrue(out, out.contains("1st to 2nd\n0.640\n25.4%\n2nd to 3rd\n0.420\n22.3%\n3rd to 4th\n0.460\n31.5%\n"));
        menu(a, R.id.menu_add);
        VehiclesPageTest.answer("0.75");
        out = text(f.getOutputLayout());
        assertTrue(out, out.contains("5 forward gears\n"));
        assertTrue(out, out.contains("4th to 5th\n0.250\n25.0%\n"));
    }

    /**
     * A stop typed on Required stops (lap 50, 12.5 gal, time left empty) gives the plan shown on
     * Strategy details: the stints 1-20, 21-50, 51-100, and on the out lap 51 the added fuel with
     * the stop time the code computes (12.5 gal / 5 gal/s + 5 s = 7.5 s) added once to the race time.
     */
    @Test
    public void requiredStopGivesThePitStopPlanOnStrategyDetails() {
        MainActivity a = startBought("Strategy", "Required stops");
        View page = shown(a).getView();
        // A lap that is not a whole number is refused.
        menu(a, R.id.menu_add);
        answer2("1.5", "12.5");
        assertTrue(text(page).contains("Lap 20\n0.00 gal, 0.00 ltr\n10.00 sec\n1 entry\n"));
        menu(a, R.id.menu_add);
        Dialog d = ShadowDialog.getLatestDialog();
        List<EditText> fields = editTexts(d.getWindow().getDecorView());
        fields.get(0).setText("50");
        fields.get(1).setText("12.5");
        fields.get(2).setText("");
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(text(page).contains("Lap 20\n0.00 gal, 0.00 ltr\n10.00 sec\nLap 50\n12.50 gal, 47.32 ltr\n0.00 sec\n2 entries\n"));

        a.showPage("Strategy details");
        idle();
        ListView list = shown(a).getView().findViewById(R.id.list);
        assertEquals(100, list.getCount());
        assertEquals("Lap 20\n1:10.00\nIn lap\n", text(list.getAdapter().getView(19, null, list)));
        assertTrue(text(list.getAdapter().getView(0, null, list)).startsWith("Lap 1\n1:05.00\n"));
        list.performItemClick(list.getAdapter().getView(50, null, list), 50, 50);
        idle();
        // lap 51 starts at 3065.575 s (laps 1-50, lap 1 at the 65 s first lap time, with the 10 s stop
        // after lap 20) and takes 75 s + 7.5 s
        assertEquals("Lap 51\n1:15.00\nOut lap\nStint 3 of 3\nStint laps 51 - 100\nStint lap 1 of 50\n\nStarting\nEnding\n"
                + "Race time\n51:05.58\n52:28.08\nRemaining fuel\n12.50\n12.00\nFuel laps\n25.00\n24.00\nRace laps\n50\n49\n",
                text(list.getAdapter().getView(50, null, list)));
    }

    /**
     * Strategy summary rounds a race time to its shown decimals before splitting off the minutes:
     * a 90 s first lap and 84.95 s laps after it end lap 7 at 599.7 s, shown as 10:00.
     */
    @Test
    public void strategySummaryRoundsRaceTimesBeforeSplittingMinutes() {
        MainActivity a = startBought("Strategy", "Strategy inputs");
        CalcFragment inputs = CalculatorPageTest.open(a, "Strategy inputs");
        CalculatorPageTest.type(inputs, 203, "84.95");
        CalculatorPageTest.type(inputs, 204, "84.95");
        CalculatorPageTest.type(inputs, 205, "90");
        String out = CalculatorPageTest.output(CalculatorPageTest.open(a, "Strategy summary"));
        assertTrue(out, out.contains(" 6 1:24.95 8:35 ") && out.contains(" 7 1:24.95 10:00 "));
    }

    /** A hole added to the lower front (chassis) list shows with its coordinates; each type keeps at least one hole. */
    @Test
    public void fourLinkHoleAddedShowsInItsList() {
        MainActivity a = startBought("Suspension", "Four-link holes");
        View page = shown(a).getView();
        find(page, RadioGroup.class).check(603);
        idle();
        ListView list = page.findViewById(R.id.lvRPM_HP);
        assertEquals(3, list.getCount());
        menu(a, R.id.menu_add);
        answer2("10", "12");
        assertEquals(4, list.getCount());
        assertEquals("X: 10.000 in\nY: 12.000 in\n", text(list.getAdapter().getView(0, null, list)));
        // With fewer holes than at the start, Revert compares the shorter list and brings them back.
        menu(a, R.id.menu_delete);
        menu(a, R.id.menu_delete);
        assertEquals(2, list.getCount());
        menu(a, R.id.menu_revert);
        assertEquals(3, list.getCount());
    }
}
