/*
 * Pinch-zoom handler shared by four drawing views, picked by mode: 0 is FourLinkView, 1 is
 * SuspensionView, 2 is SteeringView and any other value is SuspensionView2. During a gesture,
 * onScale sets a live scale to a base scale times the detector's factor and redraws. onScaleEnd
 * then commits a scale and requests layout. onScaleBegin returns true in every mode, so each
 * gesture starts.
 */
package app.ui;

import android.view.ScaleGestureDetector;
import android.view.View;

public final class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final View target;
    public final int mode;

    public ScaleGestureListener(final View target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
        switch (this.mode) {
            default: {
                return true;
            }
            case 0: {
                return true;
            }
            case 1: {
                return true;
            }
            case 2: {
                return true;
            }
        }
    }

    @Override
    public final void onScaleEnd(final ScaleGestureDetector scaleGestureDetector) {
        switch (this.mode) {
            default: {
                final SuspensionView2 suspensionView2 = (SuspensionView2)this.target;
                // The base is committed by multiplying it by the detector's current factor.
                suspensionView2.scale *= scaleGestureDetector.getScaleFactor();
                suspensionView2.requestLayout();
                return;
            }
            case 2: {
                final SteeringView steeringView = (SteeringView)this.target;
                steeringView.pixelsPerUnit *= scaleGestureDetector.getScaleFactor();
                steeringView.requestLayout();
                return;
            }
            case 1: {
                final SuspensionView suspensionView = (SuspensionView)this.target;
                // The clamped live value is committed, so the stored scale stays between 2 and 14.
                suspensionView.scale = suspensionView.lastScale;
                suspensionView.requestLayout();
                return;
            }
            case 0: {
                final FourLinkView fourLinkView = (FourLinkView)this.target;
                // In this view scaleY holds the live value and scaleX the base, and the end of the
                // gesture copies live into base.
                fourLinkView.scaleX = fourLinkView.scaleY;
                fourLinkView.requestLayout();
                return;
            }
        }
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        switch (this.mode) {
            default: {
                final SuspensionView2 suspensionView2 = (SuspensionView2)this.target;
                // The live value is computed from the unchanged base and is also pushed into the
                // suspension model before the redraw.
                suspensionView2.displayScale = suspensionView2.scale * scaleGestureDetector.getScaleFactor();
                suspensionView2.suspension.scale = suspensionView2.displayScale;
                suspensionView2.invalidate();
                // Returning false leaves the event unhandled, so the detector keeps accumulating
                // and each factor is measured from the gesture start rather than from the previous
                // event.
                return false;
            }
            case 2: {
                final SteeringView steeringView = (SteeringView)this.target;
                // SteeringView uses pixelsPerUnit as its base and writes the live value to the
                // shared steering object.
                SteeringView.sharedSteering.scale = steeringView.pixelsPerUnit * scaleGestureDetector.getScaleFactor();
                steeringView.invalidate();
                return false;
            }
            case 1: {
                final SuspensionView suspensionView = (SuspensionView)this.target;
                // The live value is clamped to the range 2 to 14; for example, base 10 times
                // factor 1.6 gives 16, which becomes 14. The model is updated only if one exists.
                suspensionView.lastScale = (float)AppUtils.clamp((double)suspensionView.scale * scaleGestureDetector.getScaleFactor(), 2.0, 14.0);
                final SuspensionGeometry model = SuspensionView.model;
                if (model != null) {
                    model.scale = suspensionView.lastScale;
                }
                suspensionView.invalidate();
                return false;
            }
            case 0: {
                final FourLinkView fourLinkView = (FourLinkView)this.target;
                // This uses the same clamp to the range 2 to 14, with scaleX as the base.
                fourLinkView.scaleY = (float)AppUtils.clamp((double)fourLinkView.scaleX * scaleGestureDetector.getScaleFactor(), 2.0, 14.0);
                FourLinkView.model.scale = fourLinkView.scaleY;
                fourLinkView.invalidate();
                return false;
            }
        }
    }
}
