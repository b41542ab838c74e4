/*
 * Forwards each frame of a float ValueAnimator to one of three targets, chosen by kind. Kind 0
 * drives a TextInputLayout's B0 progress, kind 1 drives a FastScrollbar's thumb and track alpha,
 * and any other kind drives the shape progress of a BottomSheetBehavior's drawable. The animator
 * must produce Float values, since every branch casts getAnimatedValue() to Float.
 */
package textfield;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import scrollbar.FastScrollbar;
import shape.ShapeState;
import shape.ShapedDrawable;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdater(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                ((TextInputLayout) this.target).B0.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
            case 1:
                // The animated fraction is scaled to the 0–255 alpha range and truncated, so 0.5
                // gives 127 and 1.0 gives 255. Both drawables get the same alpha, and then the
                // host view is redrawn.
                int alpha = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                FastScrollbar fastScrollbar = (FastScrollbar) this.target;
                fastScrollbar.thumbDrawable.setAlpha(alpha);
                fastScrollbar.trackDrawable.setAlpha(alpha);
                fastScrollbar.hostView.invalidate();
                break;
            // Any kind other than 0 and 1 lands here, and the target must then be a
            // BottomSheetBehavior.
            default:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ShapedDrawable shapedDrawable = ((BottomSheetBehavior) this.target).o;
                if (shapedDrawable != null) {
                    ShapeState shapeState = shapedDrawable.state;
                    // Only a changed progress marks the drawable dirty and invalidates it, so
                    // repeated frames with the same value cause no redraw.
                    if (shapeState.progress != floatValue) {
                        shapeState.progress = floatValue;
                        shapedDrawable.dirty = true;
                        shapedDrawable.invalidateSelf();
                    }
                }
                break;
        }
    }
}
