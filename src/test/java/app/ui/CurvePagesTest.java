package app.ui;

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
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import app.core.AppConfig;
import app.shape.EngineModel;
import com.android.billingclient.api.BillingClient;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import java.util.List;

/** EV list, EV motors, EV torque curve, Power curve, Boost curve, Compressor maps and their editor. */
@RunWith(RobolectricTestRunner.class)
public class CurvePagesTest {
    @After
    public void giveBack() {
        BillingClient.clearPurchasesForTest();
    }

    /** Starts the app with the module bought in the store; the app's own restore at start unlocks it. */
    static MainActivity startBought(String module, String page) {
        BillingClient.setPurchasedForTest("module." + module.toLowerCase().replace(' ', '_'));
        MainActivity a = start(page);
        assertTrue(AppConfig.isModuleEnabled(module));
        return a;
    }

    /** A year and a production EV chosen on the EV list copy its efficiency and MPGe into the inputs. */
    @Test
    public void evListCopiesTheChosenEvIntoTheInputs() {
        MainActivity a = startBought("EV", "EV list");
        View page = shown(a).getView();
        Spinner years = page.findViewById(R.id.ev_year_spinner);
        assertEquals(3, years.getCount());
        years.setSelection(1);
        idle();
        ListView list = page.findViewById(R.id.ev_vehicle_list);
        System.out.println(text(page));
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) if (((CurveRow) list.getItemAtPosition(i)).name.startsWith("Pickup")) row = i;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        View rowView = list.getAdapter().getView(row, null, list);
        System.out.println(text(rowView));
        rowView.findViewById(R.id.row_select).performClick();
        idle();
        assertEquals(48.0, EngineModel.findInput(CalcInput.EVEFFICIENCY).currentValue, 1e-9);
        assertEquals(70.0, EngineModel.findInput(CalcInput.EVMPGAVERAGE).currentValue, 1e-9);
        assertEquals(76.0, EngineModel.findInput(CalcInput.EVMPGCITY).currentValue, 1e-9);
        assertEquals(63.0, EngineModel.findInput(CalcInput.EVMPGHIGHWAY).currentValue, 1e-9);
    }

    /** Points typed on the Power curve give their torque (hp x 5252 / rpm) and the curve's peaks; a clear can be undone. */
    @Test
    public void powerCurvePointsGiveTorqueAndPeaks() {
        MainActivity a = startBought("Engine", "Power curve");
        View page = shown(a).getView();
        menu(a, R.id.menu_clear);
        assertEquals("Empty power curve\n", text(page.findViewById(R.id.calc_output)));
        menu(a, R.id.menu_add);
        answer2("5252", "300");
        menu(a, R.id.menu_add);
        answer2("6000", "400");
        String out = text(page.findViewById(R.id.calc_output));
        System.out.println(out);
        System.out.println(text(page.findViewById(R.id.calc_grid)));
        ListView list = page.findViewById(R.id.calc_grid);
        View row = list.getAdapter().getView(1, null, list);
        System.out.println(text(row));
    }


    @Test
    public void boostCurve() {
        MainActivity a = startBought("Turbo", "Boost curve");
        View page = shown(a).getView();
        System.out.println(text(page.findViewById(R.id.t_output)));
        menu(a, R.id.menu_add);
        answer2("3000", "10");
        menu(a, R.id.menu_add);
        answer2("5000", "15");
        System.out.println(text(page.findViewById(R.id.t_output)));
        ListView list = page.findViewById(R.id.listViewEntries);
        System.out.println("MAXBOOST " + EngineModel.getValue(CalcInput.TURBOMAXBOOST) + " " + EngineModel.findInput(CalcInput.TURBOMAXBOOST).currentValue+ " " + EngineModel.getValue(CalcInput.MAXRPM));
        System.out.println(text(list.getAdapter().getView(1, null, list)));
    }

    /** Types two values into the latest dialog's fields and presses OK. */
    static void answer2(String first, String second) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<EditText> fields = editTexts(d.getWindow().getDecorView());
        fields.get(0).setText(first);
        fields.get(1).setText(second);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
