package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The calculators that draw a diagram above their inputs (CalcFragment.addExtraViews). */
@RunWith(RobolectricTestRunner.class)
public class DiagramCalculatorsTest {

    /** The first view of type kind under v. */
    static <T extends View> T find(View v, Class<T> kind) {
        if (kind.isInstance(v)) return kind.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), kind);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the page and returns its diagram, laid out 1080 px wide and drawn into a bitmap. */
    static <T extends View> T drawn(MainActivity activity, String name, Class<T> kind) {
        CalcFragment page = SimulationCalculatorsTest.open(activity, name);
        T view = find(page.requireView().findViewById(R.id.tableExtraViews), kind);
        assertNotNull(name + " shows a " + kind.getSimpleName(), view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        assertTrue(name, view.getWidth() > 0 && view.getHeight() > 0);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void everyDiagramPageShowsItsViewDrawnFromTheInputs() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class)) {
            MainActivity activity = c.setup().get();
            drawn(activity, "Camshaft 1", CamDiagramView.class);
            drawn(activity, "Camshaft 2", CamDiagramView.class);
            // Four-link: a sideways drag rakes the car 5°. The links keep their lengths, so the
            // lower link's angle follows from the rise between its moved front and its rear point.
            FourLinkView fourLink = drawn(activity, "Four-link", FourLinkView.class);
            long down = SystemClock.uptimeMillis();
            fourLink.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 500, 0));
            fourLink.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 5000, 500, 0));
            SteeringGeometry2 links = FourLinkView.model;
            double rise = Math.abs(links.leftY - app.shape.EngineModel.getValue(CalcInput.SG4LLRY));
            String angle = String.format(Locale.getDefault(), "Lower link angle: %.2f°", Math.toDegrees(Math.asin(rise / links.outerRadius)));
            String fourLinkOutput = SimulationCalculatorsTest.output(SimulationCalculatorsTest.open(activity, "Four-link"));
            assertTrue(fourLinkOutput, links.steerAngle == 5.0 && fourLinkOutput.contains(angle));
            drawn(activity, "Side view", SuspensionView.class);
            drawn(activity, "Steering", SteeringView.class);
            drawn(activity, "Wishbone", SuspensionView2.class);
            // The map image is downloaded from the maps' vendor; with an image in place the
            // operating point, rpm lines and boost curve are drawn over it.
            CompressorMapView map = drawn(activity, "Compressor map", CompressorMapView.class);
            // Until the image arrives, a status text (loading, or no connection) takes its place.
            List<String> texts = new ArrayList<>();
            map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(text);
                }
            });
            assertFalse(texts.isEmpty());
            map.setMBitmap(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
            map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));

            // Strut: dragging the car 40 px up raises it by 40 / scale × 0.05 in, shown as travel.
            SuspensionView2 strut = drawn(activity, "Strut", SuspensionView2.class);
            CalcFragment page = SimulationCalculatorsTest.open(activity, "Strut");
            assertTrue(SimulationCalculatorsTest.output(page), SimulationCalculatorsTest.output(page).contains("Travel distance: 0.00 in."));
            // At rest the camber is static, so the tires stand on the track width.
            assertTrue(SimulationCalculatorsTest.output(page), SimulationCalculatorsTest.output(page).contains("Total track width: 70.00 in 177.80 cm"));
            long t = SystemClock.uptimeMillis();
            strut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
            strut.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 60, 0));
            double travel = 40 / strut.scale * 0.05;
            assertEquals(travel, strut.travel, 1e-6);
            String expected = String.format(Locale.getDefault(), "Travel distance: %.2f in. up %.2f mm up", travel, travel * 25.4);
            assertTrue(SimulationCalculatorsTest.output(page), SimulationCalculatorsTest.output(page).contains(expected));
            // With the droop travel lowered to 2 (here the module is locked, as a loaded vehicle
            // would set it), a drag far up and across stops at full droop, where no roll is left.
            app.shape.EngineModel.setValue(CalcInput.DROOPTRAVEL, 2.0);
            strut.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 500, 100, 0));
            strut.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_MOVE, 2500, -5000, 0));
            assertEquals(2.0, strut.travel, 1e-9);
            assertEquals(0.0, strut.rollAngle, 1e-9);
        }
    }
}
