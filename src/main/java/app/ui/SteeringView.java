/*
 * Draws a top-down schematic of a steering linkage (frame, rack, tie rods, steering arms, wheels,
 * and the Ackermann and rotation-centre markers) and writes a text readout of the same geometry
 * into the fragment's OutputLayout. Both read the static sharedSteering and values from
 * ParamStore, so sharedSteering, steeringWheelImage and calcFragment must be set before the view
 * is measured, drawn or touched. onMeasure stores the measured size in sharedSteering, and onDraw
 * positions everything from that size. A horizontal drag moves the rack offset within half the
 * total travel, writes it into sharedSteering.rackTravel and the wheel rotation, and then
 * updateReadout recomputes the geometry, redraws and rewrites the text. A tap without a drag
 * resets the steering, and holding longer than 500 ms also restores the default scale.
 */
package app.ui;

import app.text.LayoutFormat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import app.calc.output.CalcOutputs;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.R;

import java.util.Locale;
import androidx.core.content.ContextCompat;
import app.shape.EngineModel;

public final class SteeringView extends View {
    /**
     * Shared by every draw, readout and touch path here. onMeasure writes its width and height,
     * and touch handling writes rackTravel, so it must be non-null before the view is laid out.
     */
    public static SteeringGeometry sharedSteering;
    public static SteeringView currentView;
    public ImageView steeringWheelImage;
    public CalcFragment calcFragment;
    public final int accentColor;
    /**
     * Pixels per model unit. onMeasure uses it for the requested height, the touch handler uses it
     * to turn drag pixels into rack offset, and a long tap resets it to defaultScale.
     */
    public float pixelsPerUnit;
    public float defaultScale;
    public long touchDownTime;
    /**
     * Position of the last ACTION_DOWN. Each move event is measured against this point, not
     * against the previous move.
     */
    public final PointF touchAnchor = new PointF();
    public boolean dragged;
    /**
     * Accumulated rack displacement in model units, kept within plus or minus half of
     * rackTotalTravel by the touch handler.
     */
    public double rackOffset;
    /**
     * The last offset pushed into the geometry. When clamping leaves the offset unchanged, this
     * lets the handler skip a full recompute and readout.
     */
    public double lastRackOffset;
    public final ScaleGestureDetector scaleDetector;
    /**
     * rackRatio and rackTotalTravel are refreshed only in updateReadout, so a drag uses the values
     * from the most recent readout.
     */
    public double rackRatio;
    public double rackTotalTravel;
    public boolean ackermannFlipped;
    /**
     * Derived as travel / ratio * 180. For example, a travel of 6 and a ratio of 2 give 540.
     */
    public double maxSteerAngle;
    /**
     * Rotation in degrees applied to steeringWheelImage. It is set from the rack offset during a
     * drag and set to zero by resetSteering.
     */
    public double wheelAngle;
    public final ParamStore params;
    public double rackCacheK;
    public double rackCacheL;
    public double rackCacheM;
    public double rackCacheN;
    public double tieRodCacheU;

    public SteeringView(Context context) {
        super(context);
        accentColor = ContextCompat.getColor(context, 2131100437);
        params = new ParamStore(0);
        // Every touch event is also passed to this detector. The listener receives this view so
        // that it can act on it.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this, 2));
    }

    /**
     * Reassigns the drawable and applies wheelAngle as the image rotation, so steeringWheelImage
     * must be assigned before any readout or reset.
     */
    public final void updateSteeringWheel() {
        ImageView view = steeringWheelImage;
        view.setImageResource(R.drawable.steering);
        view = steeringWheelImage;
        view.setRotation((float) wheelAngle);
    }

    /**
     * The order of steps matters. The geometry is recomputed before the ratio values, the wheel
     * rotation, the redraw request and the text are derived from it, so onDraw and the text both
     * see the same state.
     */
    public final void updateReadout() {
        CalcFragment fragment = calcFragment;
        fragment.getOutputLayout().reset();

        SteeringGeometry steering = sharedSteering;
        // This fills valid and the other geometry fields that are read below and in onDraw.
        steering.computeGeometry();

        rackRatio = ParamStore.getValue(CalcInput.RACKTRAVELRATIO);
        rackTotalTravel = ParamStore.getValue(CalcInput.RACKTOTALTRAVEL);
        ackermannFlipped = ParamStore.getValue(CalcInput.TIERODIY) < 0.0;
        maxSteerAngle = rackTotalTravel / rackRatio * 180.0;
        updateSteeringWheel();
        invalidate();

        steering = sharedSteering;
        fragment = calcFragment;
        OutputLayout layout = fragment.getOutputLayout();

        // When the geometry is invalid, the readout is emptied, and onDraw shows only the app
        // name.
        if (!steering.valid) {
            layout.setText("");
        } else {
            layout.reset();
            layout.appendBlankLine(10);
            layout.appendHtml("<b>Turn the steering wheel or drag the steering rack to view steering motion</b>.");

            // Fills the inner and outer angle fields used in the statistics below, so it must run
            // before them.
            steering.computeTurnAngles();
            steering.leftTurn = EngineModel.getValue(CalcInput.TIERODIY) < 0.0;
            Locale locale = Locale.getDefault();

            // The inner and outer angles carry opposite signs, so their sum is the difference and
            // half their difference is the average. For example, inner 10 and outer -8 give a
            // difference of 2, an average of 9 and 22.22%. A zero average gives 0% instead of
            // dividing by zero.
            double tireDiff = Math.abs(steering.innerSteerAngle + steering.outerSteerAngle);
            double tireAvg = (steering.innerSteerAngle - steering.outerSteerAngle) * 0.5;
            double tirePercent = tireAvg == 0.0 ? 0.0 : Math.abs(tireDiff / tireAvg * 100.0);
            double tieRodDiff = Math.abs(steering.frontInnerAngle + steering.frontOuterAngle);
            double tieRodAvg = (steering.frontInnerAngle - steering.frontOuterAngle) * 0.5;
            double tieRodPercent = tieRodAvg == 0.0 ? 0.0 : Math.abs(tieRodDiff / tieRodAvg * 100.0);
            double armDiff = Math.abs(steering.innerWheelAngle + steering.outerWheelAngle);
            double armAvg = (steering.innerWheelAngle - steering.outerWheelAngle) * 0.5;
            double armPercent = armAvg == 0.0 ? 0.0 : Math.abs(armDiff / armAvg * 100.0);
            // These reference angles share a sign, so here subtraction gives the difference and
            // addition gives the average. For example, 100 and 80 give a difference of 20, an
            // average of 90 and 22.22%.
            double tieArmDiff = Math.abs(steering.innerAngleRef - steering.outerAngleRef);
            double tieArmAvg = (steering.innerAngleRef + steering.outerAngleRef) * 0.5;
            double tieArmPercent = tieArmAvg == 0.0 ? 0.0 : Math.abs(tieArmDiff / tieArmAvg * 100.0);
            double leftTire = steering.innerSteerAngle;
            // Values within 0.01 of zero are snapped to zero so they print as 0.000 rather than a
            // tiny or signed value.
            if (leftTire > -0.01 && leftTire < 0.01) leftTire = 0.0;
            double rightTire = steering.outerSteerAngle;
            // the right angle is shown negated; near-zero values show as plain zero
            rightTire = rightTire > -0.01 && rightTire < 0.01 ? 0.0 : -rightTire;

            LayoutFormat.appendFormatted(new Object[]{steering.rackTravelDegrees}, 1, locale, "Rack ratio: %.1f:1", layout);
            layout.setIndent(true);
            // These three lines are derived from rackTravelDegrees. For example, 16 gives 0.06°
            // per steering-wheel degree, 16.0° per road-wheel degree, and 5.6° for a 90° turn of
            // the wheel.
            LayoutFormat.appendFormatted(new Object[]{1.0 / steering.rackTravelDegrees}, 1, locale, "1\u00b0 at the steering wheel = %.2f\u00b0 at the road wheels", layout);
            LayoutFormat.appendFormatted(new Object[]{steering.rackTravelDegrees}, 1, locale, "%.1f\u00b0 at the steering wheel = 1\u00b0 at the road wheels", layout);
            LayoutFormat.appendFormatted(new Object[]{90.0 / steering.rackTravelDegrees}, 1, locale, "90\u00b0 at the steering wheel = %.1f\u00b0 at the road wheels", layout);
            layout.setIndent(false);
            // Lengths are held in inches, and 25.4 gives the millimetre figures.
            LayoutFormat.appendFormatted(new Object[]{steering.absRackTravel, 25.4 * steering.absRackTravel}, 2, locale, "Rack travel: %.3f in, %.2f mm", layout);
            LayoutFormat.appendFormatted(new Object[]{steering.toeRadiusAngle, leftTire, rightTire, tireAvg, tireDiff, tirePercent}, 6, locale, "Tire angles: Normal: %.3f\u00b0, Left: %.3f\u00b0, Right: %.3f\u00b0, Average: %.3f\u00b0, Difference: %.3f\u00b0 %.2f%%", layout);
            LayoutFormat.appendFormatted(new Object[]{steering.radiusTerm, 25.4 * steering.radiusTerm, steering.asinAngle}, 3, locale, "Toe: %.4f in, %.3f mm, %.4f\u00b0", layout);
            LayoutFormat.appendFormatted(new Object[]{steering.steeringArmLength, 25.4 * steering.steeringArmLength}, 2, locale, "Tie rod effective length: %.2f in, %.2f mm", layout);
            LayoutFormat.appendFormatted(new Object[]{steering.tieRodLength, 25.4 * steering.tieRodLength}, 2, locale, "Steering arm effective length: %.2f in, %.2f mm", layout);
            // The left tie-rod angle and the average are printed negated, so both sides read with
            // the same sign convention.
            LayoutFormat.appendFormatted(new Object[]{steering.toeBaseAngle, -steering.frontInnerAngle, steering.frontOuterAngle, -tieRodAvg, tieRodDiff, tieRodPercent}, 6, locale, "Tie rod angles: Normal: %.2f\u00b0, Left: %.2f\u00b0, Right: %.2f\u00b0, Average: %.2f\u00b0, Difference: %.2f\u00b0 %.2f%%", layout);
            LayoutFormat.appendFormatted(new Object[]{steering.baseAngle, steering.innerWheelAngle, steering.outerWheelAngle, armAvg, armDiff, armPercent}, 6, locale, "Steering arm angles: Normal: %.2f\u00b0, Left: %.2f\u00b0, Right: %.2f\u00b0, Average: %.2f\u00b0, Difference: %.2f\u00b0 %.2f%%", layout);
            LayoutFormat.appendFormatted(new Object[]{steering.tieAngle, steering.innerAngleRef, steering.outerAngleRef, tieArmAvg, tieArmDiff, tieArmPercent}, 6, locale, "Tie rod/steering arm angles: Normal: %.2f\u00b0, Left: %.2f\u00b0, Right: %.2f\u00b0, Average: %.2f\u00b0, Difference: %.2f\u00b0 %.2f%%", layout);

            // With no rack travel the wheels point straight, so there is no finite turning circle
            // to report.
            if (steering.absRackTravel == 0.0) {
                layout.appendHtml("Turning circle: infinity");
            } else {
                // The factor 0.3048 converts feet to metres. For example, a 20 ft radius prints as
                // 40.00 ft and 12.19 m diameter, and 20.00 ft and 6.10 m radius.
                LayoutFormat.appendFormatted(new Object[]{steering.innerRadiusFt * 2.0, steering.innerRadiusFt * 2.0 * 0.3048, steering.innerRadiusFt, steering.innerRadiusFt * 0.3048}, 4, locale, "Front turning circle: %.2f feet diameter, %.2f meters diameter, %.2f feet radius, %.2f meters radius", layout);
                LayoutFormat.appendFormatted(new Object[]{steering.outerRadiusFt * 2.0, steering.outerRadiusFt * 2.0 * 0.3048, steering.outerRadiusFt, steering.outerRadiusFt * 0.3048}, 4, locale, "Rear turning circle: %.2f feet diameter, %.2f meters diameter, %.2f feet radius, %.2f meters radius", layout);
            }

            layout.appendHtml("Ackermann steering intersection point:");
            layout.setIndent(true);

            String rearAxleSide;
            // A symmetric layout has parallel steering arms with no intersection, so no offsets
            // are printed.
            if (steering.symmetric) {
                layout.appendHtml("Steering arms are parallel");
            } else {
                // A centreOffset of exactly zero falls into the "right of" wording.
                String sideOfCenter = steering.centerOffset > 0.0 ? "left of" : "right of";
                String sideOfAxle;
                if (steering.wheelOffset > 0.0) {
                    sideOfAxle = "ahead of";
                } else {
                    sideOfAxle = "behind";
                }
                LayoutFormat.appendFormatted(new Object[]{Math.abs(steering.centerOffset), sideOfCenter}, 2, locale, "%.3f in %s center.", layout);
                LayoutFormat.appendFormatted(new Object[]{Math.abs(steering.centerOffset) * 25.4, sideOfCenter}, 2, locale, "%.2f mm %s center.", layout);
                FormulaUtil.appendFormatted(new Object[]{Math.abs(steering.wheelOffset), sideOfAxle}, 2, locale, "%.3f in %s the rear axle.", layout);
                FormulaUtil.appendFormatted(new Object[]{Math.abs(steering.wheelOffset) * 25.4, sideOfAxle}, 2, locale, "%.2f mm %s the rear axle.", layout);
                // This is reported only when the intersection lies exactly on the centre line and
                // within 0.05 in of the rear axle.
                if (steering.centerOffset == 0.0 && Math.abs(steering.wheelOffset) < 0.05) {
                    layout.appendHtml("Neutral Ackermann");
                }
            }

            layout.setIndent(false);
            // The centre of rotation exists only once the rack has moved, and the same condition
            // gates its crosshair in onDraw.
            if (steering.rackTravel != 0.0) {
                layout.appendHtml("Center of rotation:");
                layout.setIndent(true);
                // pivotY is measured from the front axle, so subtracting the wheelbase places it
                // relative to the rear axle. For example, pivotY 90 and wheelbase 100 give -10,
                // which prints as 10 in ahead of the rear axle.
                double pivotFromRearAxle = steering.pivotY - ParamStore.getValue(CalcInput.WHEELBASE);
                String pivotSide = steering.pivotX < 0.0 ? "left of" : "right of";
                if (pivotFromRearAxle < 0.0) rearAxleSide = "ahead of";
                else rearAxleSide = "behind";
                // Dividing by 12 converts inches to feet, and 25.4 * 0.001 converts inches to
                // metres.
                LayoutFormat.appendFormatted(new Object[]{Math.abs(steering.pivotX / 12.0), Math.abs(steering.pivotX), pivotSide}, 3, locale, "%.3f ft (%.2f in) %s center.", layout);
                LayoutFormat.appendFormatted(new Object[]{Math.abs(steering.pivotX) * 25.4 * 0.001, Math.abs(steering.pivotX) * 25.4, pivotSide}, 3, locale, "%.3f m (%.2f mm) %s center.", layout);
                LayoutFormat.appendFormatted(new Object[]{Math.abs(pivotFromRearAxle) / 12.0, Math.abs(pivotFromRearAxle), rearAxleSide}, 3, locale, "%.3f ft (%.3f in) %s the rear axle.", layout);
                LayoutFormat.appendFormatted(new Object[]{Math.abs(pivotFromRearAxle) * 25.4 * 0.001, Math.abs(pivotFromRearAxle) * 25.4, rearAxleSide}, 3, locale, "%.3f m (%.2f mm) %s the rear axle.", layout);
                layout.setIndent(false);
                LayoutFormat.appendFormatted(new Object[]{steering.pivotDistance / 12.0, steering.pivotDistance / 12.0 * 0.3048}, 2, locale, "Distance to center of rotation: %.2f feet, %.2f meters", layout);
                LayoutFormat.appendFormatted(new Object[]{steering.ackermannPercent}, 1, locale, "%.2f%% Ackermann", layout);
            }

        }
    }

    /**
     * Clears the touch anchor, the rack position and the wheel rotation. When resetScale is true,
     * it restores the default scale and requests a layout, because the measured height depends on
     * pixelsPerUnit. It ends with updateReadout, which recomputes and redraws.
     */
    public final void resetSteering(boolean resetScale) {
        touchAnchor.x = 0.0F;
        touchAnchor.y = 0.0F;
        rackOffset = 0.0;
        SteeringGeometry steering = sharedSteering;
        steering.rackTravel = 0.0;
        wheelAngle = 0.0;
        if (resetScale) {
            pixelsPerUnit = defaultScale;
            steering.scale = defaultScale;
            this.requestLayout();
        }

        this.updateReadout();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SteeringGeometry steering = sharedSteering;
        // Invalid geometry produces only the app name in place of the diagram.
        if (!steering.valid) {
            Paint paint = new Paint();
            paint.setColor(-65536);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setTextSize(50.0F);
            canvas.drawText(steering.resources.getText(R.string.app_name).toString(), 10.0F, 50.0F, paint);
        } else {
            float centerX = (float) steering.width / 2.0F;
            boolean tieRodForward = false;
            double tieDts = ParamStore.getValue(CalcInput.TIERODOX);
            double sgcDots = ParamStore.getValue(CalcInput.SGLCAOX);
            double todDots = ParamStore.getValue(CalcInput.TIERODOY);
            // Chooses which end of the view the front axle is drawn at. The tie rod counts as
            // forward when the outer tie-rod X lies beyond the arm pivot X with a positive Y, or
            // inside it with a negative Y.
            if ((tieDts > sgcDots && todDots > 0.0) || (tieDts < sgcDots && todDots < 0.0)) tieRodForward = true;

            // A margin of 0.6 tyre diameters in pixels keeps the wheels on screen. For example, a
            // tyre of 24 at scale 5 gives 72 px from the top when the tie rod is forward, or from
            // the bottom otherwise.
            int wheelOffset = (int) (ParamStore.getValue(CalcInput.TIREDIAMETER) * steering.scale * 0.6);
            int axleY = tieRodForward ? wheelOffset : steering.height - wheelOffset;
            double csdxPixel = steering.scale * ParamStore.getValue(CalcInput.SGLCAOX);
            double tidxPixel = steering.scale * ParamStore.getValue(CalcInput.TIERODIX);
            double todxPixel = steering.scale * ParamStore.getValue(CalcInput.TIERODOX);
            double tidyPixel = steering.scale * ParamStore.getValue(CalcInput.TIERODIY);
            double todyPixel = steering.scale * ParamStore.getValue(CalcInput.TIERODOY);
            // Both rack ends are shifted by the same travel. The left end sits at centre -
            // scale*(X + travel) and the right end at centre + scale*(X - travel), so a positive
            // travel moves the whole rack left.
            double rackLeftX = steering.scale * (ParamStore.getValue(CalcInput.TIERODIX) + steering.rackTravel);
            double rackRightX = steering.scale * (ParamStore.getValue(CalcInput.TIERODIX) - steering.rackTravel);
            double tieInnerX = steering.scale * steering.innerTieRodX;
            double tieOuterX = steering.scale * steering.outerTieRodX;
            double iyPixel = steering.scale * ParamStore.getValue(CalcInput.TIERODIY);
            double rightIyPixel = steering.scale * ParamStore.getValue(CalcInput.TIERODIY);
            double tieROIY = steering.scale * steering.innerTieRodY;
            double tieROOY = steering.scale * steering.outerTieRodY;
            canvas.drawColor(steering.colorAccent);

            // One Path object is reused for each dashed figure and reset after every draw, so
            // segments never carry over into the next figure.
            Path path = steering.path;
            path.moveTo(centerX, 0.0F);
            path.lineTo(centerX, steering.height);
            canvas.drawPath(path, steering.dashPaint);
            path.reset();

            // Model Y grows upward while screen Y grows downward, which is why model Y values are
            // subtracted from axleY.
            float csdxLeft = (float) ((double) centerX - csdxPixel);
            float todxLeft = (float) ((double) centerX - todxPixel);
            float todyTop = (float) ((double) axleY - todyPixel);
            float frameLeftY = (float) axleY;
            Paint framePaint = steering.thinPaint;

            // Frame outline: each arm pivot on the axle line is joined to the outer tie-rod point,
            // and that point is joined to the inner tie-rod point.
            canvas.drawLine(csdxLeft, frameLeftY, todxLeft, todyTop, framePaint);

            float csdxRight = (float) ((double) centerX + csdxPixel);
            float todxRight = (float) ((double) centerX + todxPixel);
            canvas.drawLine(csdxRight, frameLeftY, todxRight, todyTop, framePaint);
            float tidyTop = (float) ((double) axleY - tidyPixel);
            float tidxRight = (float) ((double) centerX + tidxPixel);
            float tidxLeft = (float) ((double) centerX - tidxPixel);

            canvas.drawLine(todxLeft, todyTop, tidxLeft, tidyTop, framePaint);
            canvas.drawLine(todxRight, todyTop, tidxRight, tidyTop, framePaint);

            Paint markerPaint = steering.boldPaint;

            // Ackermann lines from the steering arm pivots through their intersection point
            if (!steering.symmetric) {
                // The base is twice the half-track X. The intersection X is base * tanInner /
                // (tanInner + tanOuter), and Y is X / tanInner. For example, tangents of 0.2 and
                // 0.3 with a base of 40 give X = 16 and Y = 80.
                double ackermannBase = 2.0 * (tieRodForward ? ParamStore.getValue(CalcInput.SGLCAOX) : ParamStore.getValue(CalcInput.TIERODOX));
                double innerTan = CalcOutputs.tanDegrees(steering.innerWheelAngle);
                double tanSum = CalcOutputs.tanDegrees(steering.outerWheelAngle) + innerTan;
                double crossX = AppUtils.safeDivide(CalcOutputs.tanDegrees(steering.innerWheelAngle), tanSum) * ackermannBase;
                double crossY = CalcOutputs.tanDegrees(steering.innerWheelAngle) == 0.0 ? 0.0 : crossX / CalcOutputs.tanDegrees(steering.innerWheelAngle);
                double crossXPixel = crossX * steering.scale;
                double crossYPixel = crossY * steering.scale;
                // The lines start at the arm pivots when the tie rod is forward, and at the
                // current tie-rod ends otherwise.
                double startYOffset = tieRodForward ? 0.0 : tieROIY;
                double startXOffset;
                if (tieRodForward) {
                    startXOffset = csdxPixel;
                }
                else startXOffset = tieInnerX;
                double endXOffset;
                if (tieRodForward) {
                    endXOffset = csdxPixel;
                }
                else {
                    endXOffset = tieOuterX;
                }
                double startX = (double) centerX - startXOffset;
                double startY = (double) axleY - startYOffset;
                float startYF = (float) startY;
                path.moveTo((float) startX, startYF);
                float crossPointX = (float) (startX + crossXPixel);
                float crossPointY = (float) (startY - crossYPixel);
                path.lineTo(crossPointX, crossPointY);
                path.lineTo((float) ((double) centerX + endXOffset), startYF);
                canvas.drawPath(path, steering.redDashPaint);
                path.reset();
                AppUtils.drawCrosshair(crossPointX, crossPointY, 20.0F, canvas, markerPaint);
            }

            // lines from the wheel centers to the center of rotation
            if (steering.rackTravel != 0.0) {
                // The pivot is placed from model coordinates, with pivotY added to the axle line
                // rather than subtracted. Dashed lines join both arm pivots to the pivot, and a
                // crosshair marks it.
                float pivotX = (float) steering.pivotX;
                float scale = steering.scale;
                float pivotScreenX = pivotX * scale + centerX;
                float pivotScreenY = (float) steering.pivotY * scale + frameLeftY;
                Paint pivotPaint = steering.wideDashPaint;
                float axleLineY = (float) ((double) axleY - 0.0);
                canvas.drawLine(csdxLeft, axleLineY, pivotScreenX, pivotScreenY, pivotPaint);
                canvas.drawLine(csdxRight, axleLineY, pivotScreenX, pivotScreenY, pivotPaint);
                AppUtils.drawCrosshair(pivotScreenX, pivotScreenY, 20.0F, canvas, markerPaint);
            }

            // A dash-dot line one wheelbase from the front axle marks the rear axle across the
            // full width of the view.
            float wheelbaseY = (float) (ParamStore.getValue(CalcInput.WHEELBASE) * steering.scale + (double) axleY);
            path.moveTo(0.0F, wheelbaseY);
            path.lineTo((float) steering.width, wheelbaseY);
            canvas.drawPath(path, steering.dashDotPaint);
            path.reset();
            // The first pass draws both wheels at the static toe angle. The second pass, with the
            // setup flag set to true, draws them over it at the current inner and outer steer
            // angles.
            WheelDrawer wheelDrawer = new WheelDrawer();
            wheelDrawer.setup(false, steering.scale, centerX, canvas);
            wheelDrawer.drawWheelAtAxle(steering.toeRadiusAngle, axleY, true);
            wheelDrawer.drawWheelAtAxle(steering.toeRadiusAngle, axleY, false);
            wheelDrawer.setup(true, steering.scale, centerX, canvas);
            wheelDrawer.drawWheelAtAxle(steering.innerSteerAngle, axleY, true);
            wheelDrawer.drawWheelAtAxle(steering.outerSteerAngle, axleY, false);

            float rackLeft = (float) ((double) centerX - rackLeftX);
            double rackLeftY = (double) axleY - iyPixel;
            float rackLeftYF = (float) rackLeftY;
            float rackRight = (float) ((double) centerX + rackRightX);
            double rackRightY = (double) axleY - rightIyPixel;
            Paint rackPaint = steering.greenPaint;
            float rackRightYF = (float) rackRightY;
            canvas.drawLine(rackLeft, rackLeftYF, rackRight, rackRightYF, rackPaint);
            // The rack's midpoint works out to centre - scale*travel. For example, scale 5 and
            // travel 1 put the yellow tick 5 px left of centre, extending 5 px above and below the
            // rack.
            float rackMiddleX = (float) ((rackRightX - rackLeftX) * 0.5 + (double) centerX);
            double markerHalfLength = 5;
            canvas.drawLine(rackMiddleX, (float) (rackLeftY - markerHalfLength), rackMiddleX, (float) (rackRightY + markerHalfLength), steering.yellowPaint);
            float armLeftX = (float) ((double) centerX - tieInnerX);
            float armLeftY = (float) ((double) axleY - tieROIY);
            Paint armPaint = steering.redPaint;
            // Red steering arms run from each axle pivot to the moving tie-rod end. The tie rods
            // then join those ends to the rack ends.
            canvas.drawLine(csdxLeft, frameLeftY, armLeftX, armLeftY, armPaint);
            float armRightX = (float) ((double) centerX + tieOuterX);
            float armRightY = (float) ((double) axleY - tieROOY);
            canvas.drawLine(csdxRight, frameLeftY, armRightX, armRightY, armPaint);
            Paint tieRodPaint = steering.linePaint;
            canvas.drawLine(armLeftX, armLeftY, rackLeft, rackLeftYF, tieRodPaint);
            canvas.drawLine(armRightX, armRightY, rackRight, rackRightYF, tieRodPaint);
        }

    }

    @Override
    public final void onMeasure(int width, int height) {
        int left = this.getPaddingLeft();
        // The width comes from the padding plus the suggested minimum, resolved against the spec.
        // The requested height is 1.25 wheelbases in pixels; for example, a wheelbase of 100 at 4
        // px per unit asks for 500 px.
        int suggestedMinimumWidth = this.getPaddingRight() + left + this.getSuggestedMinimumWidth();
        int stepIndex = resolveSizeAndState(suggestedMinimumWidth, width, 1);
        left = (int) (ParamStore.getValue(CalcInput.WHEELBASE) * pixelsPerUnit * 1.25);
        int rackIndex = resolveSizeAndState(left, height, 0);
        this.setMeasuredDimension(stepIndex, rackIndex);
        SteeringGeometry steering = sharedSteering;
        // Masking strips the state bits that resolveSizeAndState may add, so the geometry gets
        // plain pixel sizes.
        steering.height = rackIndex & MEASURED_SIZE_MASK;
        steering.width = stepIndex & MEASURED_SIZE_MASK;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The scale detector sees every event, including those the drag logic below ignores.
        this.scaleDetector.onTouchEvent(event);

        // See if we are intending to scroll horizontally or vertically, if so - force one interpretation
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops the parent from taking the gesture until it is known to be vertical.
            this.getParent().requestDisallowInterceptTouchEvent(true);
            this.touchAnchor.x = event.getX();
            this.touchAnchor.y = event.getY();
            this.touchDownTime = System.currentTimeMillis();
            this.dragged = false;
        }

        double newRackOffset;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float touchX = event.getX();
            float touchY = event.getY();

            // Locks the gesture to one axis against the anchor. For example, from an anchor at
            // (100,100) a move to (102,150) pins X to 100 because 2*5 < 50, and Y stays 150, so
            // the gesture counts as vertical.
            touchX = Math.abs(this.touchAnchor.x - touchX) * 5 < Math.abs(this.touchAnchor.y - touchY) ? this.touchAnchor.x : touchX;
            touchY = Math.abs(this.touchAnchor.y - touchY) * 5 < Math.abs(this.touchAnchor.x - touchX) ? this.touchAnchor.y : touchY;

            if (touchX == this.touchAnchor.x) {
                if (touchY != this.touchAnchor.y) {
                    // A purely vertical move hands the gesture back to the parent so it can
                    // scroll.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
            } else {
                // The horizontal distance from the down point is divided by pixelsPerUnit and
                // multiplied by 0.02, then added to the current rackOffset. For example, 50 px
                // left at 5 px per unit adds 0.2, and dragging left gives a positive value.
                newRackOffset = (this.touchAnchor.x - touchX) / this.pixelsPerUnit * 0.02;
                newRackOffset = this.rackOffset + newRackOffset;
                double halfTravel = this.rackTotalTravel * 0.5;
                // Keeps the rack within half the total travel on either side of centre.
                newRackOffset = AppUtils.clamp(newRackOffset, -halfTravel, halfTravel);
                this.rackOffset = newRackOffset;
                if (this.lastRackOffset != newRackOffset) {
                    this.lastRackOffset = newRackOffset;
                    SteeringGeometry steering = sharedSteering;
                    steering.rackTravel = newRackOffset;
                    // The wheel rotation is -360 / rackRatio per unit of offset. For example,
                    // ratio 2 and offset 0.2 give -36°.
                    this.wheelAngle = -360.0 / this.rackRatio * newRackOffset;
                    updateReadout();

                }

                // Raw event coordinates are compared with the anchor, so a press counts as a drag
                // only after more than 5 px of horizontal movement has been handled.
                if ((double) Math.abs(this.touchAnchor.x - event.getX()) > 5.0 || (double) Math.abs(this.touchAnchor.y - event.getY()) > 5.0) {
                    this.dragged = true;
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!this.dragged) {
                // Press duration in milliseconds. An undragged press longer than 500 ms also
                // restores the default scale.
                newRackOffset = (double) System.currentTimeMillis() - this.touchDownTime;
                this.resetSteering(newRackOffset > (double) 500);
            }

            // Returns interception control to the parent when the gesture ends.
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Consuming every event keeps move and up events coming to this view.
        return true;
    }

}
