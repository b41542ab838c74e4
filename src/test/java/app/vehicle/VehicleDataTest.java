/*
 * Drives MainActivity under Robolectric and checks the vehicle data it keeps on disk: the sample
 * vehicle JSON files written at first start, the current vehicle saved when the app is left and
 * read back at the next start, the default compressor map files, and the EV list CSV unpacked from
 * a zip. Small helpers read a vehicle file as a JSON array of name/value objects, take the first
 * entry of the bundled zip, and flush the main looper. The EV list work runs off the main thread,
 * so waitFor polls, sleeping and flushing the looper, until a condition holds. The fetchdate and
 * server_url preferences are written before an activity is built, so the start sees them.
 */
package app.vehicle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import app.shape.EngineModel;
import app.ui.AppUtils;
import app.ui.CalcInput;
import app.ui.CompressorMapFile;
import app.ui.SharedState;

import com.zalvalor.pro.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Vehicle data and files: first-start seeding, load and save of the current vehicle, compressor maps, EV list. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDataTest {
    /**
     * Modification time in milliseconds that evlist.zip carries when it comes from the bundled
     * asset; a downloaded copy must be newer than this.
     */
    private static final long ASSET_TIME = 1740828104582L;

    /**
     * Runs the tasks queued on the main looper, so posted UI work such as a page change is done
     * before the next assert.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Default shared preferences of the test application; the tests put fetchdate and server_url
     * here before building the activity.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Encodes the date as one int, year times 10000 plus month times 100 plus day; Calendar.MONTH
     * counts from zero, hence the 1 +, so month index 2 and day 5 give year * 10000 + 305, and any
     * later day gives a larger int.
     */
    private static int today() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (1 + c.get(Calendar.MONTH)) * 100 + c.get(Calendar.DATE);
    }

    /** The value stored under an input name in a vehicle file. */
    private static double stored(File file, String name) throws Exception {
        // The whole file is read as UTF-8 text and parsed as a JSON array of objects, each with a
        // name and a value.
        JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // The first object with the name wins, and its value must parse as a number.
            if (o.getString("name").equals(name)) return o.getDouble("value");
        }
        // A name missing from the file fails the test rather than giving a default.
        throw new AssertionError(name + " not in " + file);
    }

    /** The values of the numbered table rows ("<prefix>0", "<prefix>1" ...) in a vehicle file. */
    private static java.util.List<String> rows(File file, String prefix) throws Exception {
        JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        java.util.ArrayList<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // rows.size() is the index looked for next, so rows count only in order: once prefix0
            // is taken only prefix1 matches, and a row after a gap or before its predecessor in
            // the array is skipped; "Shift points 0" to "Shift points 6" in order give seven rows.
            if (o.getString("name").equals(prefix + rows.size())) rows.add(o.getString("value"));
        }
        return rows;
    }

    private static byte[] assetCsv(Context context) throws Exception {
        // The asset is opened as a zip stream; both streams close when the block ends.
        try (InputStream in = context.getAssets().open("evlist.zip"); ZipInputStream zip = new ZipInputStream(in)) {
            while (zip.getNextEntry() != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The loop body returns on its first pass, so only the first entry is read.
                zip.transferTo(out);
                return out.toByteArray();
            }
        }
        // Reached only when the zip holds no entry at all.
        throw new AssertionError("evlist.zip has no entry");
    }

    /** Waits (bounded) for the EV list coroutine, which runs on Dispatchers.IO. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds; each round also flushes the main looper
        // so the main-thread steps of the background work can run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // The condition is checked once more so a timeout fails with this message.
        assertTrue("EV list task did not finish", done.getAsBoolean());
    }

    @Test
    public void firstStartSeedsTheSamplesAndTheCurrentVehicleSurvivesPauseAndRestart() throws Exception {
        // setup() takes the activity through create, start and resume, so first-start seeding is
        // done when it returns.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        File data = new File(AppUtils.getDataDirPath(activity));
        // Only .json files count, as the data folder also holds other files such as the EV list.
        String[] names = data.list((dir, name) -> name.endsWith(".json"));
        // File.list gives no set order, so the names are sorted before the compare.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"Chevrolet Corvette.json", "Ducati Monster.json", "Ford GT40.json", "IndyCar.json",
                "Le Mans Prototype.json", "Mazda Miata.json", "NASCAR.json", "Porsche 911.json", "Tesla Model 3.json",
                "Top Fuel Dragster.json"}, names);
        // each sample holds the values MainActivity gave it, the others their defaults
        assertEquals(111.0, stored(new File(data, "Ducati Monster.json"), "POWER"), 1e-9);
        assertEquals(57.1792, stored(new File(data, "Ducati Monster.json"), "DISPLACEMENT"), 1e-9);
        assertEquals(469.0, stored(new File(data, "Ford GT40.json"), "POWER"), 1e-9);
        // A value a sample does not set falls back to the input's baseValue.
        assertEquals(EngineModel.findInput(CalcInput.HUMIDITY).baseValue, stored(new File(data, "Ford GT40.json"), "HUMIDITY"), 1e-9);
        // the tables too: a seven-speed gearbox, where the default table has five gears
        assertEquals(java.util.List.of("3.750 5000", "2.380 5000", "1.720 5000", "1.340 5000", "1.110 5000", "0.960 5000",
                "0.840 5000"), rows(new File(data, "Porsche 911.json"), "Shift points "));
        // the last sample is the current vehicle, read back into the input store
        assertEquals("Chevrolet Corvette", AppUtils.getVehicleFileName(activity));
        // The Corvette's POWER, now in the shared input store.
        assertEquals(495.0, EngineModel.getValue(CalcInput.POWER), 1e-9);
        assertEquals("Corvette", AppUtils.inputJ);

        // every sample reads back and writes out unchanged: each table row lands in its own columns
        for (String name : names) {
            // The text as seeded, kept to compare byte for byte after the round trip.
            String before = new String(Files.readAllBytes(new File(data, name).toPath()), "UTF-8");
            AppUtils.setSelectedVehicle(activity, name.replace(".json", ""));
            new VehicleFile(activity).read(null);
            // read then write must reproduce the file exactly, so any loss in reading or change of
            // format in writing fails here.
            new VehicleFile(activity).write();
            assertEquals(name, before, new String(Files.readAllBytes(new File(data, name).toPath()), "UTF-8"));
        }
        // Restores the current vehicle that the steps below expect to be saved and read back.
        AppUtils.setSelectedVehicle(activity, "Chevrolet Corvette");
        new VehicleFile(activity).read(null);

        // a value typed on a calculator page is saved when the app is left ...
        activity.showPage("Wheel and tire");
        idle();
        // The shown page's fragment is found by the tag "f" plus the current position, and the
        // tire field inside it by id.
        EditText tire = activity.getSupportFragmentManager().findFragmentByTag("f" + activity.pager.getCurrentItem())
                .requireView().findViewById(200);
        // The field is focused before the text is set, as it would be when typed into.
        tire.requestFocus();
        tire.setText("27.5");
        idle();
        // Leaving the app saves the current vehicle, so the file holds 27.5 once destroy returns.
        first.pause().stop().destroy();
        assertEquals(27.5, stored(new File(data, "Chevrolet Corvette.json"), "TIREDIAMETERFRONT"), 1e-9);
        // Time of a seeded sample, to show the second start does not write it again.
        long seeded = new File(data, "Ducati Monster.json").lastModified();

        // ... and read back at the next start, without seeding the samples again
        EngineModel.setValue(CalcInput.TIREDIAMETERFRONT, 1.0);
        SharedState.regenMotor.clear();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(27.5, EngineModel.getValue(CalcInput.TIREDIAMETERFRONT), 1e-9);
        assertEquals(495.0, EngineModel.getValue(CalcInput.POWER), 1e-9);
        // items is cast to List only to count its rows; the two ratio checks pin the first and the
        // last of the eight.
        assertEquals(8, ((java.util.List<?>) SharedState.regenMotor.items).size());
        assertEquals(2.91, SharedState.regenMotor.getRatio(0), 1e-9);
        assertEquals(0.33, SharedState.regenMotor.getRatio(7), 1e-9);
        assertEquals(seeded, new File(data, "Ducati Monster.json").lastModified());
        second.pause().stop().destroy();
    }

    /** On a device whose language writes decimal commas too. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void firstStartWritesTheDefaultCompressorMapsAndTheyReadBack() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        // Each default map is one comma-separated string: file name, image name, margins left,
        // right, top and bottom, then pressure ratio and flow.
        String[] defaults = activity.getResources().getStringArray(com.zalvalor.pro.R.array.default_compressor_maps);
        String[] files = new File(AppUtils.getMapsDirPath(activity)).list();
        // One file per definition, no more and no fewer.
        assertEquals(defaults.length, files.length);
        for (String definition : defaults) {
            // Split on commas, so no field can hold one; Integer.parseInt and Double.parseDouble
            // read dots in any locale.
            String[] fields = definition.split(",");
            // Built from the file name, the map object reads that file back from the maps folder.
            CompressorMapFile map = new CompressorMapFile(activity, fields[0] + ".json");
            assertEquals("https://vendor.example/maps/" + fields[1] + ".jpg", map.url);
            assertEquals(Integer.parseInt(fields[2]), map.leftMargin);
            assertEquals(Integer.parseInt(fields[3]), map.rightMargin);
            assertEquals(Integer.parseInt(fields[4]), map.topMargin);
            assertEquals(Integer.parseInt(fields[5]), map.bottomMargin);
            assertEquals(Double.parseDouble(fields[6]), map.pressureRatio, 1e-9);
            assertEquals(Double.parseDouble(fields[7]), map.flow, 1e-9);
        }
        c.pause().stop().destroy();
    }

    @Test
    public void evListIsUnpackedFromTheBundledAssetAndNotFetchedTwiceADay() throws Exception {
        // already fetched today: no download is tried, the list comes from the asset
        prefs().edit().putInt("fetchdate", today()).putString("server_url", "http://127.0.0.1:9").commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = c.get();
        byte[] expected = assetCsv(activity);
        File csv = new File(AppUtils.getDataDirPath(activity), "evlist.csv");
        // The unpack runs in the background; it counts as done once the csv has the entry's
        // length, and the full bytes are compared after.
        waitFor(() -> csv.length() == expected.length);
        assertArrayEquals(expected, Files.readAllBytes(csv.toPath()));
        // The zip copied into the data folder keeps the asset's modification time.
        assertEquals(ASSET_TIME, new File(AppUtils.getDataDirPath(activity), "evlist.zip").lastModified());
        c.pause().stop().destroy();
    }

    @Test
    public void evListIsDownloadedFromTheServerOnceADay() throws Exception {
        int port;
        // Port 0 lets the system pick a free port; the socket is closed again so the stub server
        // can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        File log = File.createTempFile("app-server", ".log");
        // The stub server runs as its own process with all its output in the log, which the test
        // reads both to see it start and to see the requests.
        Process server = new ProcessBuilder("python3", "stubs/app-server/serve.py", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(log).start();
        try {
            // Waits up to 100 rounds of 50 ms for the server to print its name, its sign of being
            // ready.
            for (int i = 0; i < 100 && !new String(Files.readAllBytes(log.toPath())).contains("app-server"); i++) Thread.sleep(50);
            // A fetchdate below today makes the start download the list from this server.
            prefs().edit().putInt("fetchdate", today() - 1).putString("server_url", "http://127.0.0.1:" + port).commit();
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = c.get();
            // fetchdate reaching today is taken as the end of the fetch.
            waitFor(() -> prefs().getInt("fetchdate", 0) == today());
            assertTrue(new String(Files.readAllBytes(log.toPath())).contains("GET /data/evlist.zip"));
            // the server's copy is newer than the bundled one, so it replaced it and was unpacked
            assertTrue(new File(AppUtils.getDataDirPath(activity), "evlist.zip").lastModified() > ASSET_TIME);
            // The csv unpacked from the downloaded zip matches the asset's entry byte for byte.
            assertArrayEquals(assetCsv(activity), Files.readAllBytes(new File(AppUtils.getDataDirPath(activity), "evlist.csv").toPath()));
            c.pause().stop().destroy();
        } finally {
            // The server process is stopped and the log removed even when an assert fails.
            server.destroy();
            log.delete();
        }
    }
}
