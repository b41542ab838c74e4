/*
 * Keeps the drawing paints and the mutable steering state for a suspension diagram, and recomputes
 * that state from values read through ParamStore. The constructor builds the paints, loads the car
 * bitmap, seeds the two front points and then calls updateGeometry once. updateGeometry first
 * calls checkLayout, which sets isValid from ordering checks on control-arm coordinates. It then
 * moves the two front points by steerAngle and offsets them by bodyOffset, and derives centers,
 * slopes and angles, then gradientPercent and radius. Callers set steerAngle and bodyOffset before
 * calling updateGeometry and then read the public fields.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import app.calc.output.CalcOutputs;
import androidx.core.content.ContextCompat;
import com.zalvalor.pro.R;

/**
 * Steering geometry state and paints for the suspension drawing.
 */
public final class SteeringGeometry2 {

    /**
     * Starts at 1 in the constructor; nothing in this class changes it.
     */
    public float scale;
    public boolean isValid;
    public double centerY, centerX;
    /**
     * Set by updateGeometry from the two slopes and the rear Y values; slope falls back to 0 when
     * the slopes are equal.
     */
    public double slope, intercept;
    public double   gradientPercent;
    public double    radius;

    public int width, height;
    public double sinHeading;
    public double steerAngle;
    public double innerAngle, outerAngle;
    public boolean isParallel;
    public double steerAngleTolerance;
    public final int accentColor;

    // Drawing paints
    public final Paint   shadowPaint, centerPaint, gridPaint, trackPaint,
            wheelPaint, bodyPaint, fillPaint,
            dashPaint, axisPaint, labelPaint;
    public final Path    path;             // drawing path

    public final Bitmap carBitmap;         // car drawable
    public final Resources resources;      // resources for the car bitmap

    /**
     * Seeded from the stored front points, then replaced by the steered positions on each valid
     * update.
     */
    public double leftX, leftY, rightX, rightY;
    /**
     * Supplies the distance and slopeAngle helpers used throughout updateGeometry.
     */
    public final CalcOutputs geometry;

    public double cosHeading;
    /**
     * Inner is the length from the upper front point to the upper rear point, and outer is lower
     * front to lower rear; a non-positive value marks the state invalid.
     */
    public double innerRadius, outerRadius;

    /** Vertical offset added to the moved front Y positions. */
    public double bodyOffset;


    /**
     * updateGeometry runs last, so every paint and seeded point exists first. With steerAngle
     * still 0, cosHeading is 1 and the moved X values equal the stored front X values.
     */
    public SteeringGeometry2(Context ctx) {
        geometry = new CalcOutputs();

        shadowPaint     = new Paint();
        centerPaint     = new Paint();
        gridPaint       = new Paint();
        trackPaint      = new Paint();
        wheelPaint      = new Paint();
        bodyPaint       = new Paint();
        fillPaint       = new Paint();
        dashPaint       = new Paint();
        axisPaint       = new Paint();
        labelPaint      = new Paint();
        path             = new Path();

        resources = ctx.getResources();

        accentColor = ContextCompat.getColor(ctx, R.color.purple_500);

        scale = 1;
        isValid = true;
        cosHeading = 1.0;
        leftY = ParamStore.getValue(CalcInput.SG4LLFY);
        rightY = ParamStore.getValue(CalcInput.SG4LUFY);
        leftX = ParamStore.getValue(CalcInput.SG4LLFX);
        rightX = ParamStore.getValue(CalcInput.SG4LUFX);

        shadowPaint.setStrokeWidth(3f);
        shadowPaint.setColor(Color.argb(128, 0, 0, 0));

        centerPaint.setColor(Color.YELLOW);

        gridPaint.setColor(Color.DKGRAY);

        trackPaint.setColor(Color.BLUE);
        trackPaint.setStrokeWidth(5f);

        wheelPaint.setColor(Color.GRAY);
        wheelPaint.setStrokeWidth(5f);

        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setColor(Color.rgb(20, 20, 20));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.DKGRAY);

        // Dimension line: white dashed
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(1f);
        // Draws dashes 20 pixels on and 10 pixels off, starting at phase 0.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));

        // Axis line: blue solid
        axisPaint.setStrokeWidth(2f);
        axisPaint.setColor(Color.BLUE);

        labelPaint.setColor(Color.DKGRAY);

        dashPaint.setColor(Color.WHITE);

        // Decoded once here and kept for the object's lifetime.
        this.carBitmap = BitmapFactory.decodeResource(resources, R.drawable.carplan2);
        updateGeometry();

    }

    public final void updateGeometry() {

        // A failed layout check returns before anything is recomputed, so the fields keep the
        // values from the last successful update.
        if (!checkLayout()) return;

        // degrees to radians
        final double theta = Math.abs(this.steerAngle) * 0.0174532925;

        this.sinHeading = Math.sin(theta);
        this.cosHeading = Math.cos(theta);

        innerRadius = geometry.distance(
                    ParamStore.getValue(CalcInput.SG4LUFX), ParamStore.getValue(CalcInput.SG4LUFY),
                    ParamStore.getValue(CalcInput.SG4LURX), ParamStore.getValue(CalcInput.SG4LURY)
            );

            outerRadius = geometry.distance(
                    ParamStore.getValue(CalcInput.SG4LLFX), ParamStore.getValue(CalcInput.SG4LLFY),
                    ParamStore.getValue(CalcInput.SG4LLRX), ParamStore.getValue(CalcInput.SG4LLRY)
            );

            // Returns before any positions change, leaving isValid false until a later update
            // passes checkLayout again.
            if (innerRadius <= 0 || outerRadius <= 0) {
                isValid = false;
                return;
            }


        // === Wheel positions ===
        double wheelOffset = ParamStore.getValue(CalcInput.WHEELBASE) / 2.0;

        // Example: a WHEELBASE of 2600 gives an offset of 1300, and an SG4LLFX of 1000 gives an
        // innerMove of 300.
        double innerMove = wheelOffset - ParamStore.getValue(CalcInput.SG4LLFX);
        double outerMove = wheelOffset - ParamStore.getValue(CalcInput.SG4LUFX);



        // The sign follows steerAngle, so the move is negative for zero or negative angles. At 10
        // degrees and a move of 300, sin gives about 0.1736, so Y shifts by about 52.1.
        leftY = this.bodyOffset + ParamStore.getValue(CalcInput.SG4LLFY) +
                (sinHeading * innerMove * (steerAngle > 0 ? 1 : -1));
       rightY = bodyOffset + ParamStore.getValue(CalcInput.SG4LUFY) +
                      (sinHeading * outerMove * (steerAngle > 0 ? 1 : -1));
        // At 10 degrees, cos is about 0.9848, so a move of 300 shifts X by about 4.56.
        leftX = ParamStore.getValue(CalcInput.SG4LLFX) + (1.0 - cosHeading) * innerMove;
       rightX = ParamStore.getValue(CalcInput.SG4LUFX) + (1.0 - cosHeading) * outerMove;

        double b1 = Math.abs(rightY - ParamStore.getValue(CalcInput.SG4LURY));
        double a1 = Math.abs(leftY - ParamStore.getValue(CalcInput.SG4LLRY));
        // Math.abs keeps the root real even when b1 exceeds the radius. A radius of 3 with b1 of 5
        // gives 16, the same as a radius of 5 with b1 of 3, so centerY becomes rightX minus 4.
        double b2 = Math.abs((innerRadius * innerRadius) - (b1 * b1));
        double a2 = Math.abs((outerRadius * outerRadius) - (a1 * a1));
        centerY = rightX - (b2 > 0 ? Math.sqrt(b2) : 0);
        centerX = leftX - (a2 > 0 ? Math.sqrt(a2) : 0);

        // A zero run yields slope 0 here instead of an infinite or NaN value. Slopes and angles
        // run to the moved front points.
        double m1 = (centerY - rightX == 0)
                ? 0
                : (ParamStore.getValue(CalcInput.SG4LURY) - rightY) /
                (centerY - rightX);

        double m2 = (centerX - leftX == 0)
                ? 0
                : (ParamStore.getValue(CalcInput.SG4LLRY) - leftY) /
                (centerX - leftX);

        // Each angle runs from a derived center at rear height to the matching moved front point.
        innerAngle = geometry.slopeAngle(centerY, ParamStore.getValue(CalcInput.SG4LURY), rightX, rightY);
        outerAngle = geometry.slopeAngle(centerX, ParamStore.getValue(CalcInput.SG4LLRY), leftX, leftY);

        double diffM = (m2 - m1);
        double diffY = (ParamStore.getValue(CalcInput.SG4LURY) - ParamStore.getValue(CalcInput.SG4LLRY));

        // When the slopes are equal, the divisor is 0, so slope is set to 0 rather than infinity.
        slope = (diffM != 0) ? diffY / diffM : 0;
        intercept = ParamStore.getValue(CalcInput.SG4LLRY) + (m2 * slope);


        // Exact double comparison, so this case is chosen only when the two angles match bit for
        // bit.
        isParallel = (innerAngle == outerAngle);

        if (isParallel) {
            // Replaces the intercept computed above whenever the two angles are equal.
            intercept = FormulaUtil.sumOverDivisor(CalcInput.SG4LLRY, ParamStore.getValue(CalcInput.SG4LURY), 2.0);
        }

        // The angle of the line between the two rear points.
        final double baseAngle = geometry.slopeAngle(ParamStore.getValue(CalcInput.SG4LLRX), ParamStore.getValue(CalcInput.SG4LLRY), ParamStore.getValue(CalcInput.SG4LURX), ParamStore.getValue(CalcInput.SG4LURY));

        final double contactSlope = geometry.slopeAngle(centerX, ParamStore.getValue(CalcInput.SG4LLRY), centerY, ParamStore.getValue(CalcInput.SG4LURY));

        // The difference between the center-line angle and the rear-line angle, in the units
        // slopeAngle returns.
        steerAngleTolerance = (contactSlope - baseAngle);

        double tangentAngle = geometry.slopeAngle(0,0, slope, intercept);
        double rise = ParamStore.getValue(CalcInput.CGHEIGHT);
        double run =  ParamStore.getValue(CalcInput.WHEELBASE);
        // The tangent of the angle is divided by CGHEIGHT over WHEELBASE. A tangent of 0.5 with a
        // rise of 500 and a run of 2000 gives 0.5 / 0.25 * 100 = 200. A rise of 0 makes the ratio
        // 0, so the double result is infinite or NaN.
        gradientPercent = Math.tan(tangentAngle * 0.0174532925) / (rise / run) * 100;

        VehicleTable t = new VehicleTable(2);
        // radius comes from this call on CGHEIGHT and the slope and intercept just computed.
        radius = t.rearBrakeForce(ParamStore.getValue(CalcInput.CGHEIGHT), slope, intercept);

    }

    /**
     * Recomputes isValid on every call and returns it, so a layout that passes again sets the
     * state back to valid.
     */
    public final boolean checkLayout() {

        // Each outer X must exceed its inner X. Each upper Y must exceed the lower Y on the same
        // side, and also the lower Y on the opposite side.
        isValid =
                    ParamStore.getValue(CalcInput.SGLCAOX) > ParamStore.getValue(CalcInput.SGLCAIX) &&
                    ParamStore.getValue(CalcInput.SGUCAOX) > ParamStore.getValue(CalcInput.SGUCAIX) &&

                    ParamStore.getValue(CalcInput.SGUCAIY) > ParamStore.getValue(CalcInput.SGLCAIY) &&
                    ParamStore.getValue(CalcInput.SGUCAOY) > ParamStore.getValue(CalcInput.SGLCAOY) &&

                    // Upper control arm points must be above the lower ones
                    ParamStore.getValue(CalcInput.SGUCAIY) > ParamStore.getValue(CalcInput.SGLCAOY) &&
                    ParamStore.getValue(CalcInput.SGUCAOY) > ParamStore.getValue(CalcInput.SGLCAIY) &&

                    ParamStore.getValue(CalcInput.SGLCAOX) > ParamStore.getValue(CalcInput.SGLCAIX) &&
                    ParamStore.getValue(CalcInput.SGUCAOX) > ParamStore.getValue(CalcInput.SGUCAIX) &&
                    ParamStore.getValue(CalcInput.SGUCAIY) > ParamStore.getValue(CalcInput.SGLCAIY) &&
                    ParamStore.getValue(CalcInput.SGUCAOY) > ParamStore.getValue(CalcInput.SGLCAOY) &&
                    ParamStore.getValue(CalcInput.SGUCAIY) > ParamStore.getValue(CalcInput.SGLCAOY) &&
                    ParamStore.getValue(CalcInput.SGUCAOY) > ParamStore.getValue(CalcInput.SGLCAIY);

        return isValid;
    }


}
