/*
 * Only when at least one of the four bounds differs from its old value, posts a TaskAdapter built
 * from 15 and the layout manager to the view. The task then runs later on the UI thread, outside
 * this callback.
 */
package ui.carousel;

import tasks.TaskAdapter;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
  public final CarouselLayoutManager layoutManager;

  public CarouselLayoutChangeListener(CarouselLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override
  public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    CarouselLayoutManager manager = this.layoutManager;
    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
      view.post(new TaskAdapter(15, manager));
    }
  }
}
