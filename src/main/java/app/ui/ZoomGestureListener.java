/*
 * Pinch-zoom handler for ZoomableImageView that keeps the scale between fitScale and five times
 * fitScale. It applies the effective factor to the view's matrix around the gesture's focus point.
 * onScaleBegin switches the view into ZOOM touch mode.
 */
package app.ui;

import android.view.ScaleGestureDetector;

public final class ZoomGestureListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
{
    public final ZoomableImageView view;

    public ZoomGestureListener(ZoomableImageView zoomableImageView)
    {
        view = zoomableImageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
        ZoomableImageView view = this.view;
        float maxScale = view.fitScale * 5.0F;
        float scaleFactor = detector.getScaleFactor();
        float previousScale = view.getCurrentScale();
        view.setCurrentScale(view.getCurrentScale() * scaleFactor);
        // Clamp example with fitScale 1: a scale of 4.5 times a factor of 1.2 would be 5.4, so the
        // scale becomes 5 and the factor 5/4.5 ≈ 1.11. A scale of 1.1 times 0.8 would be 0.88, so
        // the scale becomes 1 and the factor 1/1.1 ≈ 0.91.
        if(view.getCurrentScale() > maxScale)
        {
            view.setCurrentScale(maxScale);
            scaleFactor = maxScale / previousScale;
        } else
        {
            float currentScale = view.getCurrentScale();
            float fitScale = view.fitScale;
            if(currentScale < fitScale)
            {
                view.setCurrentScale(fitScale);
                maxScale = view.fitScale;
                scaleFactor = maxScale / previousScale;
            }
        }
        view.getViewWidth();
        view.getCurrentScale();
        view.getViewWidth();
        view.getViewHeight();
        view.getCurrentScale();
        view.getViewHeight();
        // The matrix gets the clamped factor so that it stays in step with the stored current
        // scale.
        view.getMMatrix().postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        // Returning true makes the detector treat this step as handled, so the next factor is
        // measured from this event.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector)
    {
        view.touchMode = TouchMode.ZOOM;
        return true;
    }
}
