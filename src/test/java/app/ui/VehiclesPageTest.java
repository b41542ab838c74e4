package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import app.shape.EngineModel;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Vehicles page (choose, new, copy, rename, delete with undo, long-press, filter, report) and the Vehicle form. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesPageTest {

    /**
     * A tap on a row loads that vehicle's values; a long-press also opens the Vehicle page, whose
     * form shows the vehicle's description and stores an edit back into it.
     */
    @Test
    public void choosingAVehicleLoadsItsValuesAndLongPressOpensItsForm() {
        MainActivity a = start("Vehicles");
        VehiclesFragment page = (VehiclesFragment) shown(a);
        ListView list = page.getView().findViewById(R.id.list);
        click(list, rowOf(list, "IndyCar"), false);
        assertEquals("IndyCar", AppUtils.getVehicleFileName(a));
        assertEquals(710.0, EngineModel.findInput(CalcInput.POWER).currentValue, 1e-9);
        assertEquals("Dallara", AppUtils.inputI);
        assertTrue(find(page, "IndyCar").enabled);
        assertFalse(find(page, "Mazda Miata").enabled);

        click(list, rowOf(list, "Mazda Miata"), true);
        assertEquals("Vehicle", a.pagerAdapter.names.get(a.currentPosition));
        assertEquals(4.0, EngineModel.findInput(CalcInput.CYLINDERS).currentValue, 1e-9);
        VehicleFragment form = (VehicleFragment) shown(a);
        EditText make = form.getView().findViewById((Integer) form.vehicleInputIds.get(0));
        EditText model = form.getView().findViewById((Integer) form.vehicleInputIds.get(1));
        assertEquals("Mazda", make.getText().toString());
        assertEquals("Miata", model.getText().toString());
        model.setText("MX-5");
        a.showPage("Vehicles");
        idle();
        assertEquals("MX-5", AppUtils.inputJ);
    }

    /**
     * New and copy make the named file and select it (new starts from defaults, copy keeps the
     * values); characters outside letters, digits, '-', '_' and space are dropped; an empty or
     * taken name is refused with a message.
     */
    @Test
    public void newAndCopyMakeTheNamedFileAndRefuseEmptyOrTakenNames() {
        MainActivity a = start("Vehicles");
        VehiclesFragment page = (VehiclesFragment) shown(a);
        String dir = AppUtils.getDataDirPath(a);
        ListView list = page.getView().findViewById(R.id.list);
        click(list, rowOf(list, "IndyCar"), false);

        menu(a, R.id.menu_copy);
        answer("Indy #2!");
        assertTrue(new File(dir + "Indy 2.json").isFile());
        assertEquals("Indy 2", AppUtils.getVehicleFileName(a));
        assertEquals(710.0, EngineModel.findInput(CalcInput.POWER).currentValue, 1e-9);

        menu(a, R.id.menu_add);
        answer("Project");
        assertTrue(new File(dir + "Project.json").isFile());
        assertEquals("Project", AppUtils.getVehicleFileName(a));
        assertEquals(EngineModel.findInput(CalcInput.POWER).baseValue, EngineModel.findInput(CalcInput.POWER).currentValue, 1e-9);
        assertNotNull(find(page, "Project"));

        menu(a, R.id.menu_add);
        answer("  ?? ");
        assertEquals("Invalid name.", snackbar(a));
        menu(a, R.id.menu_add);
        answer("Mazda Miata");
        assertEquals("Mazda Miata already exists.", snackbar(a));
        assertEquals("Project", AppUtils.getVehicleFileName(a));
        assertEquals(12, page.vehicles.size());
    }

    /** Rename moves the current file; delete hides it behind an undo bar whose button brings it back. */
    @Test
    public void renameMovesTheFileAndDeleteCanBeUndone() {
        MainActivity a = start("Vehicles");
        VehiclesFragment page = (VehiclesFragment) shown(a);
        String dir = AppUtils.getDataDirPath(a);
        ListView list = page.getView().findViewById(R.id.list);
        click(list, rowOf(list, "NASCAR"), false);

        menu(a, R.id.menu_rename);
        answer("Stock car");
        assertFalse(new File(dir + "NASCAR.json").exists());
        assertTrue(new File(dir + "Stock car.json").isFile());
        assertEquals("Stock car", AppUtils.getVehicleFileName(a));

        menu(a, R.id.menu_delete);
        assertFalse(new File(dir + "Stock car.json").exists());
        assertEquals(9, page.vehicles.size());
        View bar = page.getView().findViewById(R.id.undo_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Stock car deleted", ((TextView) bar.findViewById(R.id.undo_text)).getText().toString());
        page.getView().findViewById(R.id.undo_button).performClick();
        idle();
        assertTrue(new File(dir + "Stock car.json").isFile());
        assertEquals("Stock car", AppUtils.getVehicleFileName(a));
        assertEquals(10, page.vehicles.size());
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Typing in the search box narrows the list; the report lists every vehicle file. The app
     * starts on Vehicles, its latest page, so its neighbours (Modules, Search) are made after it.
     */
    @Test
    public void filterNarrowsTheListAndReportListsTheVehicles() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("Recent 1", "Vehicles").commit();
        MainActivity a = start("Vehicles");
        VehiclesFragment page = (VehiclesFragment) shown(a);
        ((EditText) page.getView().findViewById(R.id.input_search)).setText("oR");
        idle();
        List<String> names = new ArrayList<>();
        for (Object o : page.adapter.filteredItems) names.add(((DisplayOption) o).displayName);
        assertEquals(List.of("Chevrolet Corvette", "Ford GT40", "Porsche 911"), names);

        menu(a, R.id.menu_report);
        Intent report = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("Vehicles report", report.getStringExtra("title"));
        String html = report.getStringExtra("html");
        for (String name : new String[]{"Mazda Miata", "Tesla Model 3", "Top Fuel Dragster"}) {
            assertTrue(name, html.contains(name));
        }
        // Only the shown page answers its menu: the Modules page's report doesn't open as well.
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
    }

    static MainActivity start(String page) {
        forgetSnackbars();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        a.showPage(page);
        idle();
        return a;
    }

    /**
     * Material's snackbar queue is a static that outlives a test, while its timeouts die with the
     * test's looper: a snackbar left showing by an earlier test would hold back every later one.
     */
    static void forgetSnackbars() {
        try {
            java.lang.reflect.Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            queue.setAccessible(true);
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("f" + a.pagerAdapter.getItemId(a.currentPosition));
    }

    static void menu(MainActivity a, int id) {
        Shadows.shadowOf(a).clickMenuItem(id);
        idle();
    }

    static DisplayOption find(VehiclesFragment page, String name) {
        for (Object o : page.vehicles) if (((DisplayOption) o).displayName.equals(name)) return (DisplayOption) o;
        return null;
    }

    static int rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((DisplayOption) list.getAdapter().getItem(i)).displayName.equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    static void click(ListView list, int row, boolean longPress) {
        View view = list.getAdapter().getView(row, null, list);
        if (longPress) list.getOnItemLongClickListener().onItemLongClick(list, view, row, row);
        else list.performItemClick(view, row, row);
        idle();
    }

    /** Types text into the latest dialog's field and presses its positive button. */
    static void answer(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        editTexts(d.getWindow().getDecorView()).get(0).setText(text);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text of the newest snackbar shown in the activity, which is then waited out. */
    static String snackbar(MainActivity a) {
        List<View> found = new ArrayList<>();
        // a snackbar waits for the one before it to leave (half a second), or a little longer
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        collect(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
        for (int wait = 0; found.isEmpty() && wait < 60; wait++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            collect(a.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, found);
        }
        String shown = found.isEmpty() ? null : ((TextView) found.get(found.size() - 1)).getText().toString();
        // waited out: a snackbar made while this one shows waits in line held only weakly, and a
        // garbage collection meanwhile loses it
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500));
        return shown;
    }

    static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The shown text of a view and its children, one line a TextView. */
    static String text(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static List<EditText> editTexts(View v) {
        List<EditText> out = new ArrayList<>();
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(editTexts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
