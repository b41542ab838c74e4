/*
 * Draws a side view of a car's suspension and lets a one-finger drag change rake and ride travel.
 * The shared static model holds the geometry. A drag writes yaw into its tiltAngle and travel into
 * its rideHeight, then refreshInfo asks it to recompute, schedules a repaint and prints the
 * derived angles, instant centers, anti-dive, anti-squat, anti-lift and pitch center into the
 * fragment's output layout. onMeasure sizes the view from scale and stores the measured width and
 * height in the model. onDraw places the ground and axles from those stored values, so a layout
 * pass must come before a meaningful draw.
 */
package app.ui;

import app.shape.LoanCalculator;
import app.format.Formatter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.R;

import app.calc.output.CalcOutputs;

import java.util.Arrays;
import java.util.Locale;
import app.shape.EngineModel;

public final class SuspensionView extends View {
   /**
    * Pixels per input length unit, multiplied into the measured height; a long tap sets it, and
    * the model's scale, back to initialScale.
    */
   public float scale;
   /**
    * Receives every touch event before the drag and tap handling runs.
    */
   public final ScaleGestureDetector scaleDetector;
   public static SuspensionView instance;
    /**
     * Geometry shared through a static field; every access here checks it for null, and nothing
     * geometric is drawn or printed without it.
     */
    public static SuspensionGeometry model;
   /**
    * Touch-down position, the reference for every move delta and the tap tolerance.
    */
   public float touchDownX;
   public float touchDownY;
   /**
    * Vertical drag accumulated into ride travel, clamped to [-bumpTravel, droopTravel] and copied
    * into model.rideHeight.
    */
   public double travel;
    public float lastScale;
    /**
     * Horizontal drag accumulated into rake, clamped to [-5, 5] and copied into model.tiltAngle.
     */
    public double yaw;
   /**
    * Read once at construction and used only for the measured height.
    */
   public final double groundClearance;
   /**
    * Read at construction and read again on every move, so the travel clamp follows the current
    * input.
    */
   public double droopTravel;
   /**
    * Wall-clock time in ms at touch-down, used to tell a tap held over 500 ms.
    */
   public long touchDownTime;
    /**
     * Zoom level that a long tap restores.
     */
    public float initialScale;
   /**
    * Owner of the output layout; refreshInfo dereferences it without a check, so it must be set
    * before the first call.
    */
   public CalcFragment fragment;

   public SuspensionView(Context context) {
      super(context);
      this.groundClearance = LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE);
      this.droopTravel = LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
      this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this, 1));
   }

    /**
     * Rebuilds the text output in order: clear the layout, re-add graphs if asked, let the model
     * recompute, schedule a repaint, then print either the validation message or every derived
     * figure. Drag moves pass false so graphs are not re-added on each event, while a tap passes
     * true.
     */
    public final void refreshInfo(boolean updateGraphs) {
        CalcFragment fragment = this.fragment;
        fragment.getOutputLayout().reset();
        if (updateGraphs) {
            fragment.addGraphs();
        }
        SuspensionGeometry m = model;
        // Recomputing before invalidate and before the fields are read means both onDraw and the
        // text below see the new rake and travel.
        if (m != null) {
            m.updateGeometry();
        }
        invalidate();
        m = model;
        if (m != null) {
            OutputLayout outs = fragment.getOutputLayout();
            // A non-empty validation message replaces all figures; onDraw shows an error text in
            // the same case.
            if (m.validationMessage.length() > 0) {
                outs.setText("");
                outs.appendHtml(m.validationMessage);
            } else {
                outs.reset();
                double rh = m.rideHeight;
                String upDown;
                // Positive travel reads "up", negative reads "down", and exactly zero gets no
                // direction word.
                if (rh != 0.0) {
                    upDown = rh >= 0.0 ? "up" : "down";
                } else {
                    upDown = "";
                }
                outs.appendBlankLine(10);
                outs.appendHtml("<b>Drag the car to change rake and travel</b>.");
                // Inches are converted at 25.4 mm each; rideHeight -0.5 prints "Travel distance:
                // 0.50 in down, 12.70 mm down".
                Object[] travelArgs = {Math.abs(m.rideHeight), upDown, Math.abs(m.rideHeight * 25.4), upDown};
                Formatter.appendFormatted(travelArgs, 4, Locale.getDefault(),
                    "Travel distance: %.2f in %s, %.2f mm %s", outs);
                Formatter.appendFormatted(new Object[]{m.tiltAngle}, 1, Locale.getDefault(),
                    "Rake angle: %.2f°", outs);
                // Holds the model's frontIsStrut flag; when it is true the caster is printed and
                // the upper arm axis line is skipped.
                boolean frontIsWishbone = m.frontIsStrut;
                if (frontIsWishbone) {
                    double slope = CalcOutputs.slopeAngle(m.frontStrutTipX, m.frontStrutTipY,
                        m.frontUpperArmTipX, m.frontUpperArmTipY);
                    // Caster is 90 minus the slope angle of the line from strut tip to upper arm
                    // tip, so a slope of 84 prints 6.00°.
                    Formatter.appendFormatted(new Object[]{90.0 - slope}, 1, Locale.getDefault(),
                        "Front caster angle: %.2f°", outs);
                }
                boolean rearIsStrut = m.rearIsStrut;
                if (rearIsStrut) {
                    double slope = CalcOutputs.slopeAngle(m.rearStrutTipX, m.rearStrutTipY,
                        m.rearUpperTipX, m.rearUpperTipY);
                    Formatter.appendFormatted(new Object[]{90.0 - slope}, 1, Locale.getDefault(),
                        "Rear caster angle: %.2f°", outs);
                }

                // Each prefix stays empty when its angle is exactly zero, so the line then reads
                // just "horizontal".
                String aFront = "";
                String bFront = "";
                String aRear  = "";
                String bRear  = "";
                // For front arm A a negative angle means below, while for front arm B a positive
                // angle does. The trailing space joins the text: -3 gives "3.00° below
                // horizontal".
                double af = m.frontArmLineA;
                if (af != 0.0) {
                    String dir = af < 0.0 ? "below" : "above";
                    aFront = String.format(
                        Locale.getDefault(),
                        "%.2f° %s ",
                        Arrays.copyOf(new Object[]{Math.abs(af), dir}, 2));
                }
                af = m.frontArmLineB;
                if (af != 0.0) {
                    String dir = af > 0.0 ? "below" : "above";
                    bFront = String.format(
                        Locale.getDefault(),
                        "%.2f° %s ",
                        Arrays.copyOf(new Object[]{Math.abs(af), dir}, 2));
                }
                // Rear arm A treats a positive angle as below and rear arm B treats a negative
                // angle as below, the reverse of the front pair.
                af = m.rearArmLineA;
                if (af != 0.0) {
                    String dir = af > 0.0 ? "below" : "above";
                    aRear = String.format(
                        Locale.getDefault(),
                        "%.2f° %s ",
                        Arrays.copyOf(new Object[]{Math.abs(af), dir}, 2));
                }
                af = m.rearArmLineB;
                if (af != 0.0) {
                    String dir = af < 0.0 ? "below" : "above";
                    bRear = String.format(
                        Locale.getDefault(),
                        "%.2f° %s ",
                        Arrays.copyOf(new Object[]{Math.abs(af), dir}, 2));
                }
                // An upper control arm line is printed only for a side that is not a strut.
                if (!frontIsWishbone) {
                    Formatter.appendFormatted(new Object[]{aFront}, 1, Locale.getDefault(),
                        "Front upper control arm axis angle: %shorizontal", outs);
                }
                Formatter.appendFormatted(new Object[]{bFront}, 1, Locale.getDefault(),
                    "Front lower control arm axis angle: %shorizontal", outs);
                if (!rearIsStrut) {
                    Formatter.appendFormatted(new Object[]{aRear}, 1, Locale.getDefault(),
                        "Rear upper control arm axis angle: %shorizontal", outs);
                }
                Formatter.appendFormatted(new Object[]{bRear}, 1, Locale.getDefault(),
                    "Rear lower control arm axis angle: %shorizontal", outs);
                // A center at infinity has no X to print, so a message chosen by the strut flag
                // replaces it; the Y figure below is printed either way.
                if (m.frontInstantCenterAtInfinity) {
                    if (frontIsWishbone) {
                        outs.appendHtml("Front control arm axis and strut are perpendicular.");
                    } else {
                        outs.appendHtml("Front control arm axes are parallel.");
                    }
                    outs.appendHtml("Front instant center X is at infinity.");
                } else {
                    Object[] frontCenterX = {m.frontInstantCenterX, m.frontInstantCenterX * 25.4};
                    Formatter.appendFormatted(frontCenterX, 2, Locale.getDefault(),
                        "Front instant center X: %.2f in, %.2f mm behind axle", outs);
                }
                Object[] center = {m.frontInstantCenterY, m.frontInstantCenterY * 25.4};
                Formatter.appendFormatted(center, 2, Locale.getDefault(),
                    "Front instant center Y: %.2f in, %.2f mm above ground", outs);
                if (m.rearInstantCenterAtInfinity) {
                    if (rearIsStrut) {
                        outs.appendHtml("Rear control arm axis and strut are perpendicular.");
                    } else {
                        outs.appendHtml("Rear control arm axes are parallel.");
                    }
                    outs.appendHtml("Rear instant center X is at infinity.");
                } else {
                    Object[] rearCenterX = {m.rearInstantCenterX, m.rearInstantCenterX * 25.4};
                    Formatter.appendFormatted(rearCenterX, 2, Locale.getDefault(),
                        "Rear instant center X: %.2f in, %.2f mm in front of axle", outs);
                }
                Object[] rear = {m.rearInstantCenterY, m.rearInstantCenterY * 25.4};
                Formatter.appendFormatted(rear, 2, Locale.getDefault(),
                    "Rear instant center Y: %.2f in, %.2f mm above ground", outs);

                CalcInput cgHeightInput = CalcInput.CGHEIGHT;
                // The CG height is raised by the current travel, so the anti figures follow the
                // dragged ride height.
                double cgh = LoanCalculator.getValue(cgHeightInput) + m.rideHeight;
                // Each anti figure comes from lineSegments given the CG height and that axle's
                // instant center, and is printed as a percentage, where "%%" yields a literal
                // percent sign.
                double antiDive = m.lineSegments.frontBrakeTorque(cgh, m.frontInstantCenterX, m.frontInstantCenterY);
                Formatter.appendFormatted(new Object[]{antiDive}, 1, Locale.getDefault(),
                    "<a href=Anti-pitch>Anti-dive</a> (front): %.1f%%", outs);
                double frontLift = m.lineSegments.frontTractionForce(cgh, m.frontInstantCenterX, m.frontInstantCenterY);
                Formatter.appendFormatted(new Object[]{frontLift}, 1, Locale.getDefault(),
                    "<a href=Anti-pitch>Anti-lift</a> (front): %.1f%%", outs);
                double antiSquat = m.lineSegments.rearTractionForce(cgh, m.rearInstantCenterX, m.rearInstantCenterY);
                Formatter.appendFormatted(new Object[]{antiSquat}, 1, Locale.getDefault(),
                    "<a href=Anti-pitch>Anti-squat</a> (rear): %.1f%%", outs);
                double rearLift = m.lineSegments.rearBrakeForce(cgh, m.rearInstantCenterX, m.rearInstantCenterY);
                Formatter.appendFormatted(new Object[]{rearLift}, 1, Locale.getDefault(),
                    "<a href=Anti-pitch>Anti-lift</a> (rear): %.1f%%", outs);
                // The pitch center is taken from the rearRollCenter fields and measured from the
                // rear axle.
                Object[] pitch = {m.rearRollCenterX, m.rearRollCenterX * 25.4};
                Formatter.appendFormatted(pitch, 2, Locale.getDefault(),
                    "Pitch center X: %.2f in, %.2f mm in front of rear axle", outs);
                Object[] pitchY = {m.rearRollCenterY, m.rearRollCenterY * 25.4};
                Formatter.appendFormatted(pitchY, 2, Locale.getDefault(),
                    "Pitch center Y: %.2f in, %.2f mm above ground", outs);
            }
        }
    }

    /**
     * Paints the side view in screen pixels. Every model length is multiplied by m.scale, and each
     * Y is subtracted from groundY because canvas y grows downward. Later draws cover earlier
     * ones, so the order is background, ground, wheels, faded body, live body, then arms and
     * geometry lines on top.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        SuspensionGeometry m = model;
        if (m != null) {
            // Invalid values show only an error string at (10, 50), with no geometry.
            if (m.validationMessage.length() > 0) {
                Paint papiPaint = new Paint();
                papiPaint.setColor(-65536);
                papiPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                papiPaint.setTextSize(50.0F);
                canvas.drawText(
                        m.resources.getText(R.string.error_in_values).toString(),
                        10.0F,
                        50.0F,
                        papiPaint);
            } else {
                // Derived layout origins
                float groundY = m.pendingIndex - 30.0f;

                // Wheelbase & tire geometry
                CalcInput wheelbaseInput = CalcInput.WHEELBASE;
                // groundY sits 30 px above the measured height held in pendingIndex, which matches
                // the 30 px that onMeasure adds below the scaled content.
                double wheelbase = LoanCalculator.getValue(wheelbaseInput) * m.scale;

                // Radii are half the scaled diameters.
                double tireRadFront  = (LoanCalculator.getValue(CalcInput.TIREDIAMETERFRONT) * m.scale) / 2.0f;
                double tireRadRear   = (LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR) * m.scale) / 2.0f;
                double rimRadFront   = (LoanCalculator.getValue(CalcInput.WHEELDIAMFRONT) * m.scale) / 2.0f;
                double rimRadRear= (LoanCalculator.getValue(CalcInput.WHEELDIAMREAR) * m.scale) / 2.0f;

                // Key wheel centers
                double centerXBase = m.pendingCount * 0.53;
                // The axles are one scaled wheelbase apart, centered at 53% of the width. With
                // width 1000, wheelbase 100 and scale 5: centerXBase 530, frontAxleX 280,
                // rearAxleX 780.
                double frontAxleX = centerXBase - (wheelbase / 2) ;
                double rearAxleX = frontAxleX + wheelbase ;
                // Each wheel center sits one tire radius above the ground line.
                double frontCenterY = (groundY - tireRadFront);
                double rearCenterY = (groundY - tireRadRear);

                // Bottom of the body at ground clearance
                float carDy = (float)
                        (groundY
                                - LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE)
                                * m.scale);

                // Front-suspension points are offset from rearAxleX and rear-suspension points
                // from frontAxleX. Subtracting X places positive offsets to the left.
                double frontLowerPivotXpx = rearAxleX - (m.frontLowerArmRearTipX * m.scale);
                double frontLowerPivotYpx = groundY - (m.frontLowerArmRearTipY * m.scale);
                double frontUpperPivotXpx = rearAxleX - (m.frontUpperArmRearTipX * m.scale);
                double frontUpperPivotYpx = groundY - (m.frontUpperArmRearTipY * m.scale);
                double frontLowerTipXpx = rearAxleX - (m.frontLowerArmTipX * m.scale);
                double frontLowerTipYpx = groundY - (m.frontLowerArmTipY * m.scale);
                double frontUpperTipXpx = rearAxleX - (m.frontUpperArmTipX * m.scale);
                double frontUpperTipYpx = groundY - (m.frontUpperArmTipY * m.scale);
                double frontStrutTipXpx = rearAxleX - (m.frontStrutTipX * m.scale);
                double frontStrutTipYpx = groundY - (m.frontStrutTipY * m.scale);

                // Front upper pivots
                double frontUpperFrontY = groundY - (m.frontUpperArmFrontY * m.scale);
                double frontUpperRearY = groundY - (m.frontUpperArmRearY * m.scale);
                // The "Front" pivot X is added rather than subtracted, so a positive value lands
                // to the right of the axle.
                double frontUpperFrontX = rearAxleX + (m.frontUpperArmFrontX * m.scale);
                double frontUpperRearX = rearAxleX - (m.frontUpperArmRearX * m.scale);

                // Front lower pivots
                double frontLowerFrontY = groundY - (m.frontLowerArmFrontY * m.scale);
                double frontLowerRearY = groundY - (m.frontLowerArmRearY * m.scale);
                double frontLowerFrontX = rearAxleX + (m.frontLowerArmFrontX * m.scale);
                double frontLowerRearX = rearAxleX - (m.frontLowerArmRearX * m.scale);

                // Front strut
                double x1 = rearAxleX - (m.frontStrutLowerX * m.scale);
                double y1 = groundY - (m.frontStrutLowerY * m.scale);
                // The strut's upper end comes straight from the inputs, not from the model.
                double x2 = rearAxleX - (m.scale * LoanCalculator.getValue(CalcInput.SVFSTRUTUX));
                double y2 = groundY - (m.scale * LoanCalculator.getValue(CalcInput.SVFSTRUTUY));

                // Front instant center
                double instantCenterYpx = groundY - (m.frontInstantCenterY * m.scale);
                // A positive front instant center X lands left of rearAxleX, matching the "behind
                // axle" text.
                double instantCenterXpx = rearAxleX - (m.frontInstantCenterX * m.scale);

                // Rear arm ends
                double rearLowerRearTipXpx = frontAxleX - (m.rearLowerRearTipX * m.scale);
                double rearLowerRearTipYpx = groundY - (m.rearLowerRearTipY * m.scale);
                double rearUpperRearTipXpx = frontAxleX - (m.rearUpperRearTipX * m.scale);
                double rearUpperRearTipYpx = groundY - (m.rearUpperRearTipY * m.scale);
                double rearLowerTipXpx = frontAxleX - (m.rearLowerTipX * m.scale);
                double rearLowerTipYpx = groundY - (m.rearLowerTipY * m.scale);
                double rearUpperTipXpx = frontAxleX - (m.rearUpperTipX * m.scale);
                double rearUpperTipYpx = groundY - (m.rearUpperTipY * m.scale);
                double rearStrutTipXpx = frontAxleX - (m.rearStrutTipX * m.scale);
                double rearStrutTipYpx = groundY - (m.rearStrutTipY * m.scale);

                // Rear upper pivots
                double rearUpperFrontY = groundY - (m.rearUpperArmFrontY * m.scale);
                double rearUpperRearY = groundY - (m.rearUpperArmRearY * m.scale);
                double rearUpperFrontX = frontAxleX + (m.rearUpperArmFrontX * m.scale);
                double rearUpperRearX = frontAxleX - (m.rearUpperArmRearX * m.scale);

                // Rear lower pivots
                double rearLowerFrontY = groundY - (m.rearLowerArmFrontY * m.scale);
                double rearLowerRearY = groundY - (m.rearLowerArmRearY * m.scale);
                double rearLowerFrontX = frontAxleX + (m.rearLowerArmFrontX * m.scale);
                double rearLowerRearX = frontAxleX - (m.rearLowerArmRearX * m.scale);

                // Rear strut
                double rearStrutLowerXpx = frontAxleX - (m.rearStrutLowerX * m.scale);
                double rearStrutLowerYpx = groundY - (m.rearStrutLowerY * m.scale);
                double rearStrutUpperX = frontAxleX - (m.scale * LoanCalculator.getValue(CalcInput.SVRSTRUTUX));
                double rearStrutUpperY = groundY - (m.scale * LoanCalculator.getValue(CalcInput.SVRSTRUTUY));

                // Rear instant center
                double rearInstantCenterXpx = frontAxleX + (m.rearInstantCenterX * m.scale);
                double rearInstantCenterYpx = groundY - (m.rearInstantCenterY * m.scale);

                // pitch center
                double pitchCenterXpx = frontAxleX + (m.rearRollCenterX * m.scale);
                double pitchCenterYpx = groundY - (m.rearRollCenterY * m.scale);

                // Clear background
                canvas.drawColor(m.accentColor);

                // Draw ground level
                canvas.drawLine(
                        0f, groundY,
                        m.pendingCount, groundY,
                        m.gridPaint
                );

                // Draw shadow under ground
                float hz = m.pendingIndex - 2.0f;
                canvas.drawLine(
                        0f, hz,
                        m.pendingCount, hz,
                        m.shadowPaint
                );

                // Draw tires and wheels
                float centerXFpx = (float) (frontAxleX);
                float centerXRpx = (float) (rearAxleX);
                float centerYFpx = (float) (frontCenterY);
                float centerYRpx = (float) (rearCenterY);
                // The wheel at frontAxleX uses the rear tire and rim sizes and rearCenterY, and
                // the wheel at rearAxleX uses the front ones. This pairing matches how the
                // suspension points are placed from the opposite axle variable.
                canvas.drawCircle(centerXFpx, centerYRpx, (float) tireRadRear, m.bodyPaint);
                canvas.drawCircle(centerXRpx, centerYFpx, (float) tireRadFront, m.bodyPaint);
                canvas.drawCircle(centerXFpx, centerYRpx, (float) rimRadRear, m.wheelPaint);
                canvas.drawCircle(centerXRpx, centerYFpx, (float) rimRadFront, m.wheelPaint);

                // The 20 px size is reused for the hub marks and for every center marker below.
                float hubSizeFloat = (float) 20;
                AppUtils.drawCrosshair(centerXFpx, centerYRpx, hubSizeFloat, canvas, m.bodyPaint);
                AppUtils.drawCrosshair(centerXRpx, centerYFpx, hubSizeFloat, canvas, m.bodyPaint);

                // Prepare car body destination rectangle
                Rect carRect = new Rect();
                // The rect spans 0.345 wheelbase past one axle and 0.26 wheelbase past the other,
                // about 1.605 wheelbases in all. The body height is a quarter of that width, and
                // 1.5 body heights are added above and below, so the rect is about square and
                // carDy sits 37.5% up from its bottom.
                carRect.left = (int) (frontAxleX - 0.345 * wheelbase);
                carRect.right = (int) (0.26 * wheelbase + rearAxleX);
                double bodyBottom = carDy;
                double bodyTop = bodyBottom - carRect.width() * 0.25;
                double imageHeight = (bodyBottom - bodyTop) * 1.5;
                carRect.bottom = (int) (bodyBottom + imageHeight);
                carRect.top = (int) (bodyTop - imageHeight);

                // Faded gray copy of the body at rest
                Paint eraserPaint = new Paint();
                // A desaturated copy at alpha 64 of 255 marks the rest position. It is drawn first
                // so the live body covers it.
                ColorMatrix grayMatrix = new ColorMatrix();
                grayMatrix.setSaturation(0.0f);
                eraserPaint.setColorFilter(new ColorMatrixColorFilter(grayMatrix));
                eraserPaint.setAlpha(64);
                Bitmap carBitmap = m.wheelBitmap;
                canvas.drawBitmap(carBitmap, null, carRect, eraserPaint);

                // Each horizontal edge grows by half the width times sinTilt, so an 800 px wide
                // rect with sinTilt 0.05 grows 20 px per side.
                int dw = (int) ((carRect.width() * m.sinTilt) / 2.0);
                // Positive ride height moves the live body up by rideHeight·scale pixels; the top
                // and bottom also grow by dw.
                int heightOffset = (int) (m.rideHeight * m.scale);
                int originalTop = carRect.top;
                int originalBottom = carRect.bottom;
                carRect.left -= dw;
                carRect.right += dw;
                carRect.top = originalTop - heightOffset - dw;
                carRect.bottom = originalBottom - heightOffset + dw;
                // A rotated copy is made only for a nonzero tilt; otherwise the bitmap is drawn as
                // is.
                boolean needsRotation = m.tiltAngle != 0.0;
                Bitmap sourceBmp = carBitmap;
                if (needsRotation) {
                    sourceBmp = AppUtils.rotateBitmap(carBitmap, (float) m.tiltAngle);
                }
                canvas.drawBitmap(sourceBmp, null, carRect, null);

                // Front strut or upper arm, then lower arm, between their chassis points
                Paint strutPaint = m.strutPaint;
                Paint tirePaint = m.tirePaint;
                if (m.frontIsStrut) {
                    canvas.drawLine((float) x2, (float) y2, (float) x1, (float) y1, strutPaint);
                } else {
                    canvas.drawLine((float) frontUpperFrontX, (float) frontUpperFrontY,
                            (float) frontUpperRearX,  (float) frontUpperRearY,  tirePaint);
                }
                canvas.drawLine((float) frontLowerFrontX, (float) frontLowerFrontY,
                        (float) frontLowerRearX,  (float) frontLowerRearY,  tirePaint);

                Paint polyPaint = m.centerLinePaint;
                Paint paint2 = m.instantCenterPaint;
                // The model's shared Path is reset after each drawPath, or the earlier segments
                // would be drawn again with the next figure.
                Path path = m.drawPath;
                // The lower tip to instant center to upper tip outline and its marker are drawn
                // only when the center is finite.
                if (!m.frontInstantCenterAtInfinity) {
                    path.moveTo((float) frontLowerTipXpx, (float) frontLowerTipYpx);
                    path.lineTo((float) instantCenterXpx, (float) instantCenterYpx);
                    path.lineTo((float) frontUpperTipXpx, (float) frontUpperTipYpx);
                    canvas.drawPath(path, polyPaint);
                    path.reset();
                    AppUtils.drawCrosshair((float) instantCenterXpx, (float) instantCenterYpx, hubSizeFloat, canvas, paint2);
                }

                Paint frontPaint = m.frontArmPaint;
                Paint rearPaint = m.rearArmPaint;
                // The wheel-side upper link ends at the strut tip for a strut and at the upper
                // pivot otherwise.
                if (m.frontIsStrut) {
                    canvas.drawLine((float) frontUpperTipXpx, (float) frontUpperTipYpx,
                            (float) frontStrutTipXpx, (float) frontStrutTipYpx, frontPaint);
                } else {
                    canvas.drawLine((float) frontUpperTipXpx, (float) frontUpperTipYpx,
                            (float) frontUpperPivotXpx, (float) frontUpperPivotYpx, rearPaint);
                }
                canvas.drawLine((float) frontLowerTipXpx, (float) frontLowerTipYpx,
                        (float) frontLowerPivotXpx, (float) frontLowerPivotYpx, rearPaint);

                // The rear side follows the same strut-or-arm choice as the front.
                if (m.rearIsStrut) {
                    canvas.drawLine((float) rearStrutUpperX, (float) rearStrutUpperY,
                            (float) rearStrutLowerXpx, (float) rearStrutLowerYpx, strutPaint);
                     } else {
                    canvas.drawLine(
                            (float) rearUpperFrontX, (float) rearUpperFrontY,
                            (float) rearUpperRearX, (float) rearUpperRearY, tirePaint);
                   }
                canvas.drawLine((float) rearLowerFrontX, (float) rearLowerFrontY,
                        (float) rearLowerRearX, (float) rearLowerRearY, tirePaint);
                if (!m.rearInstantCenterAtInfinity) {
                    path.moveTo((float) rearLowerTipXpx, (float) rearLowerTipYpx);
                    path.lineTo((float) rearInstantCenterXpx, (float) rearInstantCenterYpx);
                    path.lineTo((float) rearUpperTipXpx, (float) rearUpperTipYpx);
                    canvas.drawPath(path, polyPaint);
                    path.reset();
                    AppUtils.drawCrosshair((float) rearInstantCenterXpx, (float) rearInstantCenterYpx, hubSizeFloat, canvas, paint2);
                }

                // Pitch-center lines need both instant centers finite and a pitch center other
                // than exactly (0, 0). Each line runs from one instant center to the ground under
                // the opposite wheel.
                if (!((m.frontInstantCenterAtInfinity) || (m.rearInstantCenterAtInfinity))) {
                    if (!(m.rearRollCenterX == 0.0 && m.rearRollCenterY == 0.0)) {
                        // Line from each instant center to the ground under the opposite-side tire
                        path.moveTo((float) instantCenterXpx, (float) instantCenterYpx);
                        path.lineTo(centerXRpx, groundY);
                        canvas.drawPath(path, m.linkPaint);
                        path.reset();
                        path.moveTo((float) rearInstantCenterXpx, (float) rearInstantCenterYpx);
                        path.lineTo(centerXFpx, groundY);
                        canvas.drawPath(path, m.linkPaint);
                        path.reset();
                        AppUtils.drawCrosshair((float) pitchCenterXpx, (float) pitchCenterYpx, hubSizeFloat, canvas, m.outlinePaint);
                    }
                }

                // The rear wheel-side links are drawn last, over everything else.
                if (m.rearIsStrut) {
                    canvas.drawLine((float) rearUpperTipXpx, (float) rearUpperTipYpx,
                            (float) rearStrutTipXpx, (float) rearStrutTipYpx, frontPaint);
                } else {
                    canvas.drawLine((float) rearUpperTipXpx, (float) rearUpperTipYpx,
                            (float) rearUpperRearTipXpx, (float) rearUpperRearTipYpx, rearPaint);
                }
                canvas.drawLine((float) rearLowerTipXpx, (float) rearLowerTipYpx,
                        (float) rearLowerRearTipXpx, (float) rearLowerRearTipYpx, rearPaint);
            }
        }
    }

    /**
     * The height is (groundClearance + droopTravel + 50)·scale + 30, so clearance 5, droop 4 and
     * scale 10 give 620 px; the width is padding plus the suggested minimum.
     */
    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int w = this.getPaddingLeft() + this.getPaddingRight() + this.getSuggestedMinimumWidth();
        int h = (int)((this.groundClearance + (double)this.droopTravel + (double)50) * (double)this.scale + (double)30);
        int width = View.resolveSizeAndState(w, widthSpec, 1);
        int height = View.resolveSizeAndState(h, heightSpec, 0);
        this.setMeasuredDimension(width, height);
        if (model != null) {
            // The mask strips the state bits and leaves the plain pixel height and width, which
            // onDraw uses as pendingIndex and pendingCount.
            model.pendingIndex = height & View.MEASURED_SIZE_MASK;
        }

        if (model != null) {
            model.pendingCount = width & View.MEASURED_SIZE_MASK;
        }

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Every event reaches the pinch detector, even single-pointer ones.
        this.scaleDetector.onTouchEvent(event);
        // With two or more pointers the event is consumed without dragging, so a pinch never also
        // changes rake or travel.
        if (event.getPointerCount() > 1) {
            return true;
        } else {
            // On ACTION_DOWN the parent is told not to intercept, so a scrolling container does
            // not take over the drag.
            if (event.getAction() == 0) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                this.touchDownTime = System.currentTimeMillis();
            }

            // ACTION_MOVE updates rake and travel.
            if (event.getAction() == 2) {
                double bumpTravel = LoanCalculator.getValue(CalcInput.BUMPTRAVEL);
                this.droopTravel = LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
                float x = event.getX();
                float y = event.getY();
                // Lock the drag to one axis when it runs mostly along the other
                if (5.0F * Math.abs(this.touchDownX - x) < Math.abs(this.touchDownY - y)) {
                    x = this.touchDownX;
                }

                if (5.0F * Math.abs(this.touchDownY - y) < Math.abs(this.touchDownX - x)) {
                    y = this.touchDownY;
                }

                // The deltas are measured from touch-down, not from the last event, and added on
                // every move. At scale 10, a finger held 100 px right of its start adds 0.5 to yaw
                // per event until the clamp at 5.
                double yawDelta = (x - this.touchDownX) / this.scale * 0.05;
                double travelDelta = (this.touchDownY - y) / this.scale * 0.05;
                this.yaw = AppUtils.clamp(this.yaw + yawDelta, -5.0, 5.0);
                this.travel = AppUtils.clamp(this.travel + travelDelta, -bumpTravel, this.droopTravel);
                SuspensionGeometry m = model;
                if (m != null) {
                    m.tiltAngle = this.yaw;
                }

                if (m != null) {
                    m.rideHeight = this.travel;
                }

                this.refreshInfo(false);
                // At either travel limit the parent may intercept again, so further dragging can
                // scroll the page.
                if (this.travel <= -bumpTravel || this.travel >= this.droopTravel) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

            // A tap resets rake and travel; a held tap also restores the initial zoom
            if (event.getAction() == 1 && Math.abs(this.touchDownX - event.getX()) < 10.0F && Math.abs(this.touchDownY - event.getY()) < 10.0F) {
                // The tap counts only if the finger lifts within 10 px of its down point on both
                // axes.
                this.touchDownY = 0.0F;
                this.touchDownX = 0.0F;
                this.travel = 0.0;
                this.yaw = 0.0;
                SuspensionGeometry m = model;
                if (m != null) {
                    m.tiltAngle = 0.0;
                }

                if (m != null) {
                    m.rideHeight = 0.0;
                }

                // A hold over 500 ms also restores the zoom. requestLayout follows because the
                // measured height depends on scale.
                if (System.currentTimeMillis() - this.touchDownTime > 500L) {
                    float initial = this.initialScale;
                    this.scale = initial;
                    this.lastScale = initial;
                    SuspensionGeometry current = model;
                    if (current != null) {
                        current.scale = initial;
                    }
                    this.requestLayout();
                }

                // Passing true re-adds the graphs after the reset.
                this.refreshInfo(true);
            }

            // Single-pointer events are always consumed.
            return true;
        }
    }
}
