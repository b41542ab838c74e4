/*
 * Runs the launch test method through JUnit from a plain main method, so MainActivity is built
 * under Robolectric with native graphics and can be drawn. main passes the page name through a
 * system property, because JUnit creates the test itself and hands it no arguments. launch opens
 * that page if one was given and lets queued main-thread work run. It then lays the window out at
 * a fixed 1080x1920, prints the visible text in tree order and saves a PNG.
 */
package com.zalvalor.pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app outside a test run: MainActivity under Robolectric, shows the page named on the
 * command line, prints the page's visible text and writes target/start.png.
 *   mvn -q test-compile exec:java -Dpage="Vehicles"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {
    public static void main(String[] args) {
        // Arguments are joined with spaces, so an unquoted Vehicles List still names one page.
        // With no arguments the page property is used, and an empty value leaves the start page
        // shown.
        System.setProperty("start.page", args.length > 0 ? String.join(" ", args) : System.getProperty("page", ""));
        Result r = new JUnitCore().run(Request.method(StartMain.class, "launch"));
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Any failure gives exit code 1, after its trace has been printed above.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            String page = System.getProperty("start.page", "");
            if (!page.isEmpty()) activity.showPage(page);
            // Drains work posted to the main looper, for example by showPage, so the view tree
            // reflects it before layout.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            // An EXACTLY measure at 1080x1920 makes the layout match the bitmap drawn below,
            // whatever the emulated display size.
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            StringBuilder text = new StringBuilder();
            collect(decor, text);
            System.out.println(text);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target folder does not exist.
            File out = new File("target/start.png");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }
    }

    private static void collect(View view, StringBuilder text) {
        // The walk is depth-first and visits parents first. A hidden view, or one with no
        // on-screen part (getGlobalVisibleRect returns false), is skipped along with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
