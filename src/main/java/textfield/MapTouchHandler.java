package textfield;

import android.view.MotionEvent;
import android.view.View;

import app.ui.AppUtils;
import app.ui.SteeringView;
import app.ui.TouchMode;
import app.ui.ZoomableImageView;

/**
 * Touch listener by kind: 1 pans and pinch-zooms a ZoomableImageView (zoom and pan only when the
 * view allows scaling) and marks a tapped point; 2 turns the steering wheel of a SteeringView by
 * dragging around the centre of the touched frame.
 */
public final class MapTouchHandler implements View.OnTouchListener {
    public final int kind;
    public final View target;
    public double lastAngle;

    public MapTouchHandler(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.kind == 2) {
            SteeringView view = (SteeringView) this.target;
            // Angle of the touch around the frame centre, in degrees, clockwise on screen.
            double angle = Math.toDegrees(Math.atan2(event.getY() - v.getHeight() / 2.0, event.getX() - v.getWidth() / 2.0));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    this.lastAngle = angle;
                    break;
                case MotionEvent.ACTION_MOVE:
                    double delta = angle - this.lastAngle;
                    // Crossing the ±180 line is a small turn, not a full one.
                    if (delta > 180.0) delta -= 360.0;
                    if (delta < -180.0) delta += 360.0;
                    this.lastAngle = angle;
                    // The wheel stops at the rack ends; 360/rackRatio degrees per unit of rack
                    // travel with the opposite sign, as in SteeringView.onTouchEvent.
                    view.wheelAngle = AppUtils.clamp(view.wheelAngle + delta, -view.maxSteerAngle, view.maxSteerAngle);
                    view.rackOffset = -view.wheelAngle * view.rackRatio / 360.0;
                    view.lastRackOffset = view.rackOffset;
                    SteeringView.sharedSteering.rackTravel = view.rackOffset;
                    view.updateReadout();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return true;
        }
        ZoomableImageView view = (ZoomableImageView) this.target;
        boolean scalable = view.getOkToScale();
        if (scalable) {
            view.scaleDetector.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                view.startPoint.set(x, y);
                view.midPoint.set(x, y);
                view.touchMode = TouchMode.DRAG;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans by the finger's travel since the last event; pinches are left to the scale
                // detector.
                if (scalable && view.touchMode == TouchMode.DRAG) {
                    view.getMMatrix().postTranslate(x - view.midPoint.x, y - view.midPoint.y);
                }
                view.midPoint.set(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // A tap (under 5 px of travel) marks the touched point.
                if (view.touchMode == TouchMode.DRAG && Math.abs(x - view.startPoint.x) < 5.0f && Math.abs(y - view.startPoint.y) < 5.0f) {
                    view.getTouchPoint().set(x, y);
                }
                view.touchMode = TouchMode.NONE;
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                view.touchMode = TouchMode.NONE;
                break;
        }
        view.setImageMatrix(view.getMMatrix());
        view.invalidate();
        return true;
    }
}
