/*
 * Draws one line per entry in keylines over a RecyclerView whose layout manager is a
 * CarouselLayoutManager. The line runs along the left edge when the manager's C0() is true and
 * along the top edge otherwise. Its extent depends on the kind of the manager's CarouselStrategy,
 * and the paint's width and color are set again on every draw.
 */
package ui.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import d0.H_2;
import d0.K_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselItemDecoration extends H_2 {
  public final Paint linePaint = new Paint();
  /**
   * keylines wraps a list created here and is unmodifiable, so no entries can be added through
   * this field; the draw loop runs once per element it holds.
   */
  public final List keylines = Collections.unmodifiableList(new ArrayList());

  public CarouselItemDecoration() {
    linePaint.setStrokeWidth(5.0f);
    linePaint.setColor(-65281);
  }

  @Override
  public final void c(Canvas canvas, RecyclerView recyclerView) {
    Paint paint = this.linePaint;

    // The stroke width from the dimension resource replaces the 5 set in the constructor, on every
    // draw.
    paint.setStrokeWidth(recyclerView.getResources().getDimension(2131165423));

    for (Iterator iterator = this.keylines.iterator(); iterator.hasNext(); ) {
      Keyline keyline = (Keyline) iterator.next();
      int maskColor = -65281;

      ThreadLocal alphaEvaluator = z.d_2.a;
      // Blend towards blue at a fixed fraction of 0
      float maskBlend = (1.0f - 0.0f) * Color.alpha(maskColor) + 0.0f * Color.alpha(-16776961);
      float localBlend = (1.0f - 0.0f) * Color.red(maskColor) + 0.0f * Color.red(-16776961);
      float keepBlend = (1.0f - 0.0f) * Color.green(maskColor) + 0.0f * Color.green(-16776961);
      float dropBlend = (1.0f - 0.0f) * Color.blue(maskColor) + 0.0f * Color.blue(-16776961);
      // With a fraction of 0 each channel works out to maskColor's own, for example alpha is 1
      // times alpha(maskColor) plus 0 times the other alpha, so the paint ends with the
      // constructor's color.
      paint.setColor(Color.argb((int) maskBlend, (int) localBlend, (int) keepBlend, (int) dropBlend));

      if (((CarouselLayoutManager) recyclerView.getLayoutManager()).C0()) {
        CarouselStrategy startStrategy = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
        float start;
        // For kind 0 the vertical line runs from 0 to the manager's o; for other kinds it runs
        // from G() to o minus D().
        if (startStrategy.kind == 0) {
          start = 0;
        } else {
          start = startStrategy.layoutManager.G();
        }
        CarouselStrategy endStrategy = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
        float end;
        if (endStrategy.kind == 0) {
          end = endStrategy.layoutManager.o;
        } else {
          K_2 manager = endStrategy.layoutManager;
          end = manager.o - manager.D();
        }
        canvas.drawLine(0.0f, start, 0.0f, end, paint);
      } else {
        CarouselStrategy startStrategy = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
        float start;
        // For kind 0 the horizontal line runs from E() to n minus F(); for other kinds it runs
        // from 0 to n.
        if (startStrategy.kind == 0) {
          start = startStrategy.layoutManager.E();
        } else {
          start = 0;
        }
        CarouselStrategy endStrategy = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
        float end;
        if (endStrategy.kind == 0) {
          K_2 manager = endStrategy.layoutManager;
          end = manager.n - manager.F();
        } else {
          end = endStrategy.layoutManager.n;
        }
        canvas.drawLine(start, 0.0f, end, 0.0f, paint);
      }
    }
  }
}
