package app.vehicle;

import android.os.Looper;
import com.zalvalor.pro.MainActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScratchT2Log {
    @Test
    public void log() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        for (String p : new String[]{"Modules", "About", "Refueling", "Compressor maps", "EV list", "Vehicles"}) {
            a.showPage(p);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(1500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop().destroy();
        File log = new File(app.ui.AppUtils.getDataDirPath(a), "log.txt");
        System.out.println("LOG>>>\n" + (log.exists() ? new String(Files.readAllBytes(log.toPath())) : "(none)") + "<<<");
    }
}
