package com.zalvalor.pro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class NestedScrollingHost extends FrameLayout {

  /**
   * Start point of the current gesture, used as the baseline for the movement checks.
   */
  public float downX;
  public float downY;

  /**
   * Distance in pixels a touch can wander before
   * it is treated as a scroll.
   */
  public final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

  public NestedScrollingHost(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    Intrinsics.checkNotNullParameter(context, "context");

  }

  /**
   * Keeps the parent from intercepting touches while the finger
   * goes down or drags mainly vertically.
   *
   * @param eventToIntercept Event to inspect
   * @return The result of the superclass
   */
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent eventToIntercept) {
    Intrinsics.checkNotNullParameter(eventToIntercept, "e");
    int action = eventToIntercept.getAction();
    // At gesture start the parent is always told not to intercept, so the first touch stays with
    // this view.
    if (action == 0) {

      float baseLineX = eventToIntercept.getX();
      float yo = eventToIntercept.getY();
      downX = baseLineX;
      downY = yo;
      this.getParent().requestDisallowInterceptTouchEvent(true);
    } else if (eventToIntercept.getAction() == 2) {

      float deltaX = eventToIntercept.getX() - this.downX;
      float deltaY = eventToIntercept.getY() - this.downY;
      // The parent stays blocked only if vertical travel exceeds the slop and is more than half
      // the horizontal travel; for example dy=20 and dx=30 keeps it blocked, while dy=10 and dx=30
      // releases it.
      if (Math.abs(deltaY) > this.touchSlop && Math.abs(deltaY) * 2 > Math.abs(deltaX)) {

        this.getParent().requestDisallowInterceptTouchEvent(true);
      } else {
        this.getParent().requestDisallowInterceptTouchEvent(false);
      }
    }
    // The block on the parent is the only change; whether this view intercepts is left to
    // FrameLayout.
    return super.onInterceptTouchEvent(eventToIntercept);
  }

}
