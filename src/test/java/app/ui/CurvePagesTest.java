package app.ui;

import static app.ui.VehiclesPageTest.editTexts;
import static app.ui.VehiclesPageTest.idle;
import static app.ui.VehiclesPageTest.menu;
import static app.ui.VehiclesPageTest.shown;
import static app.ui.VehiclesPageTest.start;
import static app.ui.VehiclesPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import app.core.AppConfig;
import app.shape.EngineModel;
import com.android.billingclient.api.BillingClient;
import com.zalvalor.pro.CompressorMapEditActivity;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** EV list, EV motors, EV torque curve, Power curve, Boost curve, Compressor maps and the map editor. */
@RunWith(RobolectricTestRunner.class)
public class CurvePagesTest {
    /** The stand-in's purchases outlive a test. */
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

    /** Types two values into the latest dialog's fields and presses OK. */
    static void answer2(String first, String second) {
        Dialog d = ShadowDialog.getLatestDialog();
        List<EditText> fields = editTexts(d.getWindow().getDecorView());
        fields.get(0).setText(first);
        fields.get(1).setText(second);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A year and a production EV of evlist.csv, chosen on the EV list, copy efficiency and MPGe into the inputs. */
    @Test
    public void evListCopiesTheChosenEvIntoTheInputs() {
        MainActivity a = startBought("EV", "EV list");
        View page = shown(a).getView();
        Spinner years = page.findViewById(R.id.ev_year_spinner);
        assertEquals(3, years.getCount());
        years.setSelection(1);
        idle();
        assertEquals("2024", ((EvListFragment) shown(a)).selectedYear);
        ListView list = page.findViewById(R.id.ev_vehicle_list);
        assertEquals(4, list.getCount());
        int row = 0;
        while (!((CurveRow) list.getItemAtPosition(row)).name.equals("Pickup 131 kWh dual motor")) row++;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        View rowView = list.getAdapter().getView(row, null, list);
        assertTrue(text(rowView).contains("Efficiency: 48.0 kWh/100 mi\nMPGe: 76 city, 63 hwy, 70 combined"));
        rowView.findViewById(R.id.row_select).performClick();
        idle();
        assertEquals(48.0, EngineModel.findInput(CalcInput.EVEFFICIENCY).currentValue, 1e-9);
        assertEquals(70.0, EngineModel.findInput(CalcInput.EVMPGAVERAGE).currentValue, 1e-9);
        assertEquals(76.0, EngineModel.findInput(CalcInput.EVMPGCITY).currentValue, 1e-9);
        assertEquals(63.0, EngineModel.findInput(CalcInput.EVMPGHIGHWAY).currentValue, 1e-9);
    }

    /** A motor edited to 250 kW shows 335 hp (250 / 0.7457); a delete names the wheels and undo brings it back. */
    @Test
    public void evMotorEditShowsInTheTableAndDeleteCanBeUndone() {
        MainActivity a = startBought("EV", "EV motors");
        View page = shown(a).getView();
        ListView list = page.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        menu(a, R.id.menu_edit);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("300", ((EditText) d.findViewById(R.id.motor_power_kw)).getText().toString());
        ((EditText) d.findViewById(R.id.motor_power_kw)).setText("250");
        ((EditText) d.findViewById(R.id.motor_gear_ratio)).setText("8.5");
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(text(list.getAdapter().getView(1, null, list)).startsWith("Rear\n335 hp\n250 kW\n18,700 rpm\nGear ratio: 8.50:1\n"));
        // The dialog shows the ratio with its decimals, so saving it again keeps 8.5.
        menu(a, R.id.menu_edit);
        d = ShadowDialog.getLatestDialog();
        assertEquals("8.5", ((EditText) d.findViewById(R.id.motor_gear_ratio)).getText().toString());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(text(list.getAdapter().getView(1, null, list)).contains("Gear ratio: 8.50:1\n"));
        // A max rpm that is not a whole number is refused and leaves the motor as it was.
        menu(a, R.id.menu_edit);
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.motor_max_rpm)).setText("18700.5");
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(text(list.getAdapter().getView(1, null, list)).startsWith("Rear\n335 hp\n250 kW\n18,700 rpm\n"));

        menu(a, R.id.menu_delete);
        assertEquals(1, list.getCount());
        assertEquals("Entry for rear wheels deleted", ((android.widget.TextView) page.findViewById(R.id.undo_text)).getText().toString());
        page.findViewById(R.id.undo_button).performClick();
        idle();
        assertEquals(2, list.getCount());
        assertTrue(text(list.getAdapter().getView(1, null, list)).startsWith("Rear\n335 hp\n250 kW\n"));
        // A power that starts with a decimal point converts as 0 while it is typed.
        menu(a, R.id.menu_edit);
        d = ShadowDialog.getLatestDialog();
        EditText hp = d.findViewById(R.id.motor_power_hp);
        hp.requestFocus();
        hp.setText(".");
        assertEquals("0", ((EditText) d.findViewById(R.id.motor_power_kw)).getText().toString());
    }

    /** With metric units, a torque point typed in km/h and kg-m is kept in mph and lb-ft and edits back the same. */
    @Test
    public void evTorquePointsTypedInMetricAreKeptInMphAndLbFt() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_measure_switch", true).commit();
        MainActivity a = startBought("EV", "EV torque curve");
        View page = shown(a).getView();
        assertEquals("Empty torque curve\n", text(page.findViewById(R.id.content_layout)));
        menu(a, R.id.menu_add);
        answer2("97", "35");
        menu(a, R.id.menu_add);
        answer2("48", "41");
        // 97 km/h / 1.609344 = 60.27 mph, 35 kg-m / 0.138255 = 253.2 lb-ft; 48 km/h = 29.8 mph, 41 kg-m = 296.6 lb-ft (whole units kept)
        String summary = text(page.findViewById(R.id.content_layout));
        assertTrue(summary, summary.startsWith("2 entries\nPeak torque 296.0 lb-ft 40.9 kg-m\n"));
        assertTrue(summary, summary.contains("Minimum\n29.0\n46.7\n253.0\n35.0\nMaximum\n60.0\n96.6\n296.0\n40.9\n"));
        ListView list = page.findViewById(R.id.list);
        assertTrue(text(list.getAdapter().getView(1, null, list)).startsWith("97 km/h\n35 kg-m\n"));
        menu(a, R.id.menu_edit);
        List<EditText> fields = editTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // the last point typed stays selected: 29 mph and 296 lb-ft show as 47 km/h and 41 kg-m
        assertEquals("47", fields.get(0).getText().toString());
        assertEquals("41", fields.get(1).getText().toString());
        // Decimals are taken: 80.5 km/h is 50 mph.
        menu(a, R.id.menu_add);
        answer2("80.5", "38");
        assertEquals(3, list.getCount());
    }

    /** Points typed on the Power curve give their torque (hp x 5252 / rpm) and the peaks; a delete can be undone. */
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
        // 400 hp x 5252 / 6000 rpm = 350.1 lb-ft; x 0.138255 = 48.4 kg-m
        assertTrue(text(page.findViewById(R.id.calc_output)).startsWith(
                "2 entries\nPeak power 400.0 hp 298.3 kw 6000 rpm\nPeak torque 350.1 lb-ft 48.4 kg-m 6000 rpm\n"));
        ListView list = page.findViewById(R.id.calc_grid);
        assertTrue(text(list.getAdapter().getView(0, null, list)).startsWith("5252 rpm\n300 hp\n300 lb-ft\n"));

        menu(a, R.id.menu_delete);
        assertEquals("Entry for 6000 rpm deleted", ((android.widget.TextView) page.findViewById(R.id.notification_text)).getText().toString());
        assertTrue(text(page.findViewById(R.id.calc_output)).startsWith("1 entry\nPeak power 300.0 hp"));
        page.findViewById(R.id.undo_button).performClick();
        idle();
        assertTrue(text(page.findViewById(R.id.calc_output)).startsWith("2 entries\nPeak power 400.0 hp"));
    }

    /** Boost points give the peak in psi and bar and count the points over the vehicle's maximum boost. */
    @Test
    public void boostCurvePointsGiveThePeakAndTheOverMaximumCount() {
        MainActivity a = startBought("Turbo", "Boost curve");
        View page = shown(a).getView();
        assertEquals("Empty boost curve\n", text(page.findViewById(R.id.t_output)));
        menu(a, R.id.menu_add);
        answer2("3000", "10");
        menu(a, R.id.menu_add);
        answer2("5000", "15");
        // 15 psi x 0.0689476 = 1.03 bar; the Corvette's maximum boost is 0 psi, so both points are over it
        assertEquals(0.0, EngineModel.getValue(CalcInput.TURBOMAXBOOST), 0.0);
        assertTrue(text(page.findViewById(R.id.t_output)).startsWith(
                "2 entries\nPeak boost 15.0 psi 1.0 bar 5000 rpm\n2 entries are over maximum boost\n"));
        ListView list = page.findViewById(R.id.listViewEntries);
        assertEquals("5000 rpm\n15.0 psi\n1.03 bar\n", text(list.getAdapter().getView(1, null, list)));
    }

    /**
     * The maps list shows the seeded maps; the editor opens for one (its picture can't be fetched,
     * which it survives), a renamed map with a new pressure ratio is saved as JSON and listed on return.
     */
    @Test
    public void compressorMapEditedInTheEditorIsSavedAndListed() throws Exception {
        BillingClient.setPurchasedForTest("module.turbo");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        idle();
        a.showPage("Compressor maps");
        idle();
        ListView list = shown(a).getView().findViewById(R.id.list);
        assertEquals("Sample compressor A\nSample compressor B\n", text(list));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        menu(a, R.id.menu_edit);
        Intent intent = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("Sample compressor B", intent.getStringExtra("name"));

        ActivityController<CompressorMapEditActivity> editor = Robolectric.buildActivity(CompressorMapEditActivity.class, intent).setup();
        CompressorMapEditActivity e = editor.get();
        idle();
        List<EditText> fields = editTexts(e.getWindow().getDecorView());
        assertEquals("https://vendor.example/maps/sample_compressor_b.jpg", fields.get(1).getText().toString());
        assertEquals("2.50", fields.get(6).getText().toString());
        fields.get(0).setText("Garrett GT35");
        fields.get(6).setText("3.25");
        Shadows.shadowOf(e).clickMenuItem(R.id.map_compressor_edit_done_menu_item);
        idle();
        assertTrue(e.isFinishing());
        String dir = AppUtils.getMapsDirPath(a);
        assertFalse(new File(dir + "Sample compressor B.json").exists());
        String json = new String(Files.readAllBytes(new File(dir + "Garrett GT35.json").toPath()));
        assertTrue(json, json.contains("{\"name\":\"Pressure ratio\",\"value\":\"3.250\"}"));
        assertTrue(json, json.contains("{\"name\":\"Flow\",\"value\":\"55.000\"}"));
        editor.pause().stop().destroy();

        main.pause().resume();
        idle();
        assertEquals("Garrett GT35\nSample compressor A\n", text(list));
    }

    @Test
    public void compressorMapPictureComesFromTheServerTheMapsSettingNames() throws Exception {
        int port;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder("python3", "stubs/app-server/serve.py", String.valueOf(port))
                .redirectErrorStream(true).start();
        try {
            for (int i = 0; i < 100; i++) {
                try (java.net.Socket probe = new java.net.Socket("127.0.0.1", port)) {
                    break;
                } catch (java.io.IOException notYet) {
                    Thread.sleep(50);
                }
            }
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            idle();
            PreferenceManager.getDefaultSharedPreferences(main.get()).edit()
                    .putString("maps_url", "http://127.0.0.1:" + port).commit();
            Intent intent = new Intent(main.get(), CompressorMapEditActivity.class).putExtra("name", "Sample compressor B");
            ActivityController<CompressorMapEditActivity> editor = Robolectric.buildActivity(CompressorMapEditActivity.class, intent).setup();
            CompressorMapEditActivity e = editor.get();
            for (int i = 0; i < 200 && e.mapView.getMBitmap() == null; i++) {
                idle();
                Thread.sleep(25);
            }
            // the stand-in's placeholder picture, fetched for https://vendor.example/maps/sample_compressor_b.jpg
            assertEquals(64, e.mapView.getMBitmap().getWidth());
            assertEquals(48, e.mapView.getMBitmap().getHeight());
            editor.pause().stop().destroy();
            main.pause().stop().destroy();
        } finally {
            server.destroy();
        }
    }
}
