/*
 * Builds a side view of the front and rear suspension. The constructor fixes the strut flags, sets
 * up paints and the wheel bitmap, then calls updateGeometry. updateGeometry reads pivot
 * coordinates from ParamStore.EngineModel and runs validateGeometry; if that passes, it moves each
 * pivot by tiltAngle about a point half the wheelbase away and adds rideHeight. The moved arm
 * lines give slope angles and instant centres through CalcOutputs, and the rear and front instant
 * centres together give rearRollCenterX/Y. Results stay in public fields for drawing code to read,
 * so updateGeometry must run again after inputs, tiltAngle or rideHeight change.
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

public final class SuspensionGeometry {
    /**
     * Slope angles of the upper (A) and lower (B) front arm lines, from CalcOutputs.slopeAngle
     * taken from the rear tip to the front tip after tilt.
     */
    public double frontArmLineA;
    public double frontArmLineB;
    /**
     * Intersection of the two front arm lines; an X of exactly 0 sets frontInstantCenterAtInfinity
     * and replaces the Y with a fallback.
     */
    public double frontInstantCenterX;
    public double frontInstantCenterY;
    /**
     * Raw pivot coordinates read from ParamStore; the matching *Tip fields hold the same points
     * after tilt and ride height, or the raw values when validation fails.
     */
    public double frontLowerArmFrontY;
    public double frontLowerArmFrontX;
    public double frontLowerArmRearY;
    public double frontLowerArmRearX;
    public double frontLowerArmTipY;
    public double frontLowerArmTipX;
    public double frontLowerArmRearTipY;
    public double frontLowerArmRearTipX;
    public double frontStrutLowerY;
    public double frontStrutLowerX;
    public double frontStrutUpperY;
    public double frontStrutUpperX;
    public double frontStrutTipY;
    public double frontStrutTipX;
    public double frontUpperArmFrontY;
    public double frontUpperArmFrontX;
    public double frontUpperArmRearY;
    public double frontUpperArmRearX;
    public double frontUpperArmTipX;
    public double frontUpperArmTipY;
    public double frontUpperArmRearTipY;
    public double frontUpperArmRearTipX;
    /**
     * Fixed at construction from FRONTSUSPENSIONTYPE == 1.0, so a later type change needs a new
     * instance; it picks the strut branch in both updateGeometry and validateGeometry.
     */
    public final boolean frontIsStrut;
    public boolean frontInstantCenterAtInfinity;

    /**
     * Rear counterparts of frontArmLineA/B, each taken from the rear tip to the front tip of an
     * arm line.
     */
    public double rearArmLineA;
    public double rearArmLineB;

    /**
     * rearInstantCenterX is the negated intersection X; rearRollCenterX/Y combine it with the
     * front instant centre.
     */
    public double rearInstantCenterX;
    public double rearInstantCenterY;
    public double rearRollCenterX;
    public double rearRollCenterY;

    /**
     * Raw rear pivots from ParamStore; the rear *Tip fields follow the same reset-then-move
     * pattern as the front ones.
     */
    public double rearLowerArmFrontY;
    public double rearLowerArmFrontX;
    public double rearLowerArmRearY;
    public double rearLowerArmRearX;
    public double rearLowerTipX;
    public double rearLowerTipY;
    public double rearLowerRearTipX;
    public double rearLowerRearTipY;

    public double rearStrutLowerX;
    public double rearStrutLowerY;
    public double rearStrutUpperX;
    public double rearStrutUpperY;
    public double rearStrutTipX;
    public double rearStrutTipY;

    public double rearUpperArmFrontY;
    public double rearUpperArmFrontX;
    public double rearUpperArmRearY;
    public double rearUpperArmRearX;
    public double rearUpperTipX;
    public double rearUpperTipY;
    public double rearUpperRearTipX;
    public double rearUpperRearTipY;

    /**
     * Fixed at construction from REARSUSPENSIONTYPE == 1.0; in validateGeometry it alone selects
     * the second check chain.
     */
    public final boolean rearIsStrut;
    public boolean rearInstantCenterAtInfinity;

    /**
     * Tilt in degrees and an added height offset, both read by updateGeometry. The front moves up
     * when tiltAngle < 0 and the rear moves up when tiltAngle > 0, so one tilt raises one end and
     * lowers the other; at 0 only rideHeight applies.
     */
    public double tiltAngle;
    public double rideHeight;
    /**
     * Sine of |tiltAngle|, kept for callers; written only when validation passes.
     */
    public double sinTilt;
    public float scale;

    /**
     * Empty when the last validateGeometry call passed, otherwise the text of the rule that
     * failed.
     */
    public String validationMessage;
    public int pendingCount;
    public int pendingIndex;

    public final VehicleTable lineSegments;
    public final ParamStore.EngineModel parameters = new ParamStore.EngineModel(0);
    public final CalcOutputs geometryCalculator = new CalcOutputs();
    public final Paint gridPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint frontArmPaint = new Paint();
    public final Paint rearArmPaint = new Paint();
    public final Paint strutPaint = new Paint();
    public final Paint tirePaint = new Paint();
    public final Paint bodyPaint = new Paint();
    public final Paint wheelPaint = new Paint();
    public final Paint centerLinePaint = new Paint();
    public final Paint linkPaint = new Paint();
    public final Paint instantCenterPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    /**
     * Decoded once from R.drawable.wheel in the constructor.
     */
    public final Bitmap wheelBitmap;
    public final boolean isNightMode;
    public final Resources resources;
    public final int accentColor;
    /**
     * One Path object kept on the instance for drawing.
     */
    public final Path drawPath = new Path();

    /**
     * validateGeometry, called from updateGeometry, reads frontIsStrut and rearIsStrut, so both
     * flags must be set before the last line of the constructor runs.
     */
    public SuspensionGeometry(Context context) {
        this.lineSegments = new VehicleTable(2);
        resources = context.getResources();
        isNightMode = AppUtils.isMeasureSwitchOn(context);
        accentColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        scale = 1.0F;
        validationMessage = "";
        // Only a stored value of exactly 1.0 selects the strut layout; any other value uses the
        // upper-arm layout.
        frontIsStrut = ParamStore.EngineModel.getValue(CalcInput.FRONTSUSPENSIONTYPE) == 1.0d;
        rearIsStrut = ParamStore.EngineModel.getValue(CalcInput.REARSUSPENSIONTYPE) == 1.0d;
        gridPaint.setColor(Color.DKGRAY);
        shadowPaint.setStrokeWidth(3.0F);
        shadowPaint.setColor(Color.argb(128, 0, 0, 0));
        frontArmPaint.setColor(Color.BLUE);
        frontArmPaint.setStrokeWidth(5.0F);
        rearArmPaint.setColor(Color.rgb(0, 128, 0));
        rearArmPaint.setStrokeWidth(5.0F);
        strutPaint.setColor(Color.GRAY);
        strutPaint.setStrokeWidth(5.0F);
        tirePaint.setColor(Color.GRAY);
        tirePaint.setStrokeWidth(5.0F);
        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setColor(Color.rgb(20, 20, 20));
        wheelPaint.setStyle(Paint.Style.FILL);
        wheelPaint.setColor(Color.DKGRAY);
        centerLinePaint.setColor(Color.WHITE);
        centerLinePaint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 20 pixels drawn, then 10 skipped.
        centerLinePaint.setPathEffect(new DashPathEffect(new float[]{20.0f, 10.0f}, 0.0f));
        linkPaint.setStrokeWidth(2.0f);
        linkPaint.setColor(Color.DKGRAY);
        instantCenterPaint.setStrokeWidth(2.0f);
        instantCenterPaint.setColor(Color.BLUE);
        outlinePaint.setStrokeWidth(2.0f);
        outlinePaint.setColor(Color.BLACK);
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.wheel);
        wheelBitmap = bitmap;
        // Fills all geometry fields at once, so they hold current values before the first draw.
        updateGeometry();
    }

    /**
     * Reads every pivot, validates, then moves each pivot with the same rule. X moves by
     * reach·(1−cos) and Y by ±reach·sin + rideHeight, where reach is the pivot's horizontal
     * distance to a point half the wheelbase from the origin.
     */
    public final void updateGeometry() {
        frontLowerArmFrontY = ParamStore.EngineModel.getValue(CalcInput.SVFLCAFY);
        frontUpperArmFrontY = ParamStore.EngineModel.getValue(CalcInput.SVFUCAFY);
        frontLowerArmFrontX = ParamStore.EngineModel.getValue(CalcInput.SVFLCAFX);
        frontUpperArmFrontX = ParamStore.EngineModel.getValue(CalcInput.SVFUCAFX);
        frontLowerArmRearY = ParamStore.EngineModel.getValue(CalcInput.SVFLCARY);
        frontUpperArmRearY = ParamStore.EngineModel.getValue(CalcInput.SVFUCARY);
        frontLowerArmRearX = ParamStore.EngineModel.getValue(CalcInput.SVFLCARX);
        frontUpperArmRearX = ParamStore.EngineModel.getValue(CalcInput.SVFUCARX);
        frontStrutLowerX = ParamStore.EngineModel.getValue(CalcInput.SVFSTRUTLX);
        frontStrutLowerY = ParamStore.EngineModel.getValue(CalcInput.SVFSTRUTLY);
        frontStrutUpperX = ParamStore.EngineModel.getValue(CalcInput.SVFSTRUTUX);
        frontStrutUpperY = ParamStore.EngineModel.getValue(CalcInput.SVFSTRUTUY);
        // Tips are first reset to the raw pivots, so after a failed validation they show the
        // untilted input and not values left from an earlier call.
        frontLowerArmTipY = frontLowerArmFrontY;
        frontUpperArmTipY = frontUpperArmFrontY;
        frontLowerArmTipX = frontLowerArmFrontX;
        frontUpperArmTipX = frontUpperArmFrontX;
        frontLowerArmRearTipY = frontLowerArmRearY;
        frontUpperArmRearTipY = frontUpperArmRearY;
        frontLowerArmRearTipX = frontLowerArmRearX;
        frontUpperArmRearTipX = frontUpperArmRearX;
        frontStrutTipX = frontStrutLowerX;
        frontStrutTipY = frontStrutLowerY;
        rearLowerArmFrontY = ParamStore.EngineModel.getValue(CalcInput.SVRLCAFY);
        rearUpperArmFrontY = ParamStore.EngineModel.getValue(CalcInput.SVRUCAFY);
        rearLowerArmFrontX = ParamStore.EngineModel.getValue(CalcInput.SVRLCAFX);
        rearUpperArmFrontX = ParamStore.EngineModel.getValue(CalcInput.SVRUCAFX);
        rearLowerArmRearY = ParamStore.EngineModel.getValue(CalcInput.SVRLCARY);
        rearUpperArmRearY = ParamStore.EngineModel.getValue(CalcInput.SVRUCARY);
        rearLowerArmRearX = ParamStore.EngineModel.getValue(CalcInput.SVRLCARX);
        rearUpperArmRearX = ParamStore.EngineModel.getValue(CalcInput.SVRUCARX);
        rearStrutLowerX = ParamStore.EngineModel.getValue(CalcInput.SVRSTRUTLX);
        rearStrutLowerY = ParamStore.EngineModel.getValue(CalcInput.SVRSTRUTLY);
        rearStrutUpperX = ParamStore.EngineModel.getValue(CalcInput.SVRSTRUTUX);
        rearStrutUpperY = ParamStore.EngineModel.getValue(CalcInput.SVRSTRUTUY);
        rearLowerTipY = rearLowerArmFrontY;
        rearUpperTipY = rearUpperArmFrontY;
        rearLowerTipX = rearLowerArmFrontX;
        rearUpperTipX = rearUpperArmFrontX;
        rearLowerRearTipY = rearLowerArmRearY;
        rearUpperRearTipY = rearUpperArmRearY;
        rearLowerRearTipX = rearLowerArmRearX;
        rearUpperRearTipX = rearUpperArmRearX;
        rearStrutTipX = rearStrutLowerX;
        rearStrutTipY = rearStrutLowerY;
        // On failure, sinTilt, the arm angles, the instant centres and the roll centre keep their
        // previous values, or 0 before any successful call.
        if (!validateGeometry()) {
            return;
        }
        // Tilt angle is in degrees; 0.0174532925 converts to radians.
        sinTilt = Math.sin(Math.abs(tiltAngle) * 0.0174532925d);
        double cosTilt = Math.cos(Math.abs(tiltAngle) * 0.0174532925d);
        // Worked example: wheelbase 100 and frontLowerArmFrontX 10 give lowerFrontReach 60. At 2°
        // tilt, 1−cos ≈ 0.000609 and sin ≈ 0.0349, so the tip X becomes 0.0366 − 10 ≈ −9.963 and
        // the tip Y changes by about ±2.09 plus rideHeight.
        double wheelbase = ParamStore.EngineModel.getValue(CalcInput.WHEELBASE);
        double halfWheelbase = wheelbase / 2.0d;
        double strutLowerX = frontStrutLowerX;
        double strutUpperX = frontStrutUpperX;
        double strutUpperReach = halfWheelbase - strutUpperX;
        double lowerFrontReach = halfWheelbase + frontLowerArmFrontX;
        double strutLowerReach = halfWheelbase - frontStrutLowerX;
        double lowerRearReach = halfWheelbase - frontLowerArmRearX;
        double upperFrontReach = halfWheelbase + frontUpperArmFrontX;
        double upperRearReach = halfWheelbase - frontUpperArmRearX;
        // In the strut layout, the upper line runs from the strut top, so the upper arm pivot
        // inputs are not used for the front upper tips.
        if (frontIsStrut) {
            double strutTopY = frontStrutUpperY;
            double strutHeight = strutTopY - frontStrutLowerY;
            // validateGeometry rejects frontStrutUpperY <= frontStrutLowerY, so strutHeight is
            // positive here and the division is finite; the value equals the X difference between
            // strut top and strut bottom.
            double strutOffsetX = (strutUpperX - strutLowerX) / strutHeight * strutHeight;
            double upperShift = (1.0d - cosTilt) * strutUpperReach;
            frontUpperArmTipX = strutUpperX + upperShift;
            double upperLift = strutUpperReach * sinTilt;
            frontUpperArmTipY = (tiltAngle < 0.0d ? 1 : -1) * upperLift + (strutTopY + rideHeight);
            // The second point of the upper line lies strutHeight to the right of the strut top
            // and strutOffsetX lower, and gets the same tilt shift, so the line's direction comes
            // from the strut's own dimensions.
            frontUpperArmRearTipX = strutUpperX + strutHeight + upperShift;
            frontUpperArmRearTipY = upperLift * (tiltAngle < 0.0d ? 1 : -1) + (strutTopY - strutOffsetX + rideHeight);
        } else {
            // Front-pivot X values enter with their sign flipped (−frontUpperArmFrontX) while
            // rear-pivot X values keep theirs; the lower arms and the strut use the same
            // convention below.
            double cosComplement = 1.0d - cosTilt;
            frontUpperArmTipX = upperFrontReach * cosComplement + -frontUpperArmFrontX;
            frontUpperArmTipY = frontUpperArmFrontY + rideHeight + ((tiltAngle < 0.0d ? 1 : -1) * (upperFrontReach * sinTilt));
            frontUpperArmRearTipX = frontUpperArmRearX + (upperRearReach * cosComplement);
            frontUpperArmRearTipY = frontUpperArmRearY + rideHeight + ((tiltAngle < 0.0d ? 1 : -1) * (upperRearReach * sinTilt));
        }
        frontLowerArmTipX = lowerFrontReach * (1.0d - cosTilt) + -frontLowerArmFrontX;
        frontLowerArmTipY = frontLowerArmFrontY + rideHeight + ((tiltAngle < 0.0d ? 1 : -1) * (lowerFrontReach * sinTilt));
        frontLowerArmRearTipX = frontLowerArmRearX + (lowerRearReach * (1.0d - cosTilt));
        frontLowerArmRearTipY = frontLowerArmRearY + rideHeight + ((tiltAngle < 0.0d ? 1 : -1) * (lowerRearReach * sinTilt));
        frontStrutTipX = frontStrutLowerX + (strutLowerReach * (1.0d - cosTilt));
        frontStrutTipY = frontStrutLowerY + rideHeight + ((tiltAngle < 0.0d ? 1 : -1) * (strutLowerReach * sinTilt));
        double upperRearX = frontUpperArmRearTipX;
        double upperRearY = frontUpperArmRearTipY;
        double upperFrontX = frontUpperArmTipX;
        double upperFrontY = frontUpperArmTipY;
        // The line angles use the moved tips, so they change with tiltAngle and rideHeight.
        frontArmLineA = CalcOutputs.slopeAngle(upperRearX, upperRearY, upperFrontX, upperFrontY);
        double lowerRearX = frontLowerArmRearTipX;
        double lowerRearY = frontLowerArmRearTipY;
        double lowerFrontX = frontLowerArmTipX;
        double lowerFrontY = frontLowerArmTipY;
        frontArmLineB = CalcOutputs.slopeAngle(lowerRearX, lowerRearY, lowerFrontX, lowerFrontY);
        // Both coordinates come from the same two lines: upper arm rear→front and lower arm
        // rear→front.
        frontInstantCenterX = CalcOutputs.intersectionX(upperRearX, upperRearY, upperFrontX, upperFrontY, lowerRearX, lowerRearY, lowerFrontX, lowerFrontY);
        frontInstantCenterY = CalcOutputs.intersectionY(upperRearX, upperRearY, upperFrontX, upperFrontY, lowerRearX, lowerRearY, lowerFrontX, lowerFrontY);
        // Only an intersection X of exactly 0.0 counts as having no instant centre; values near
        // zero are kept as they are.
        frontInstantCenterAtInfinity = frontInstantCenterX == 0.0d;
        if (frontInstantCenterAtInfinity) {
            // No instant centre: use the mean of the rear pivot heights.
            frontInstantCenterY = (frontUpperArmRearTipY + frontLowerArmRearTipY) / 2.0d;
        }
        // Rear reaches mirror the front: front-pivot X values are subtracted from halfWheelbase
        // and rear-pivot X values are added, and the X shifts are subtracted instead of added.
        double rearStrutLowX = rearStrutLowerX;
        double rearStrutLowerReach = halfWheelbase - rearStrutLowX;
        double rearStrutUpX = rearStrutUpperX;
        double rearStrutUpperReach = halfWheelbase - rearStrutUpX;
        double rearLowerFrontX = rearLowerArmFrontX;
        double rearLowerFrontReach = halfWheelbase - rearLowerFrontX;
        double rearLowerRearX = rearLowerArmRearX;
        double rearLowerRearReach = halfWheelbase + rearLowerRearX;
        double rearUpperFrontX = rearUpperArmFrontX;
        double rearUpperFrontReach = halfWheelbase - rearUpperFrontX;
        double rearUpperRearX = rearUpperArmRearX;
        double rearUpperRearReach = halfWheelbase + rearUpperRearX;
        // Builds the rear upper line from the strut top in the same way as the front strut branch,
        // with the X shift subtracted.
        if (rearIsStrut) {
            double rearStrutTopY = rearStrutUpperY;
            double rearStrutHeight = rearStrutTopY - rearStrutLowerY;
            double rearStrutOffsetX = (rearStrutUpX - rearStrutLowX) / rearStrutHeight * rearStrutHeight;
            double rearUpperShift = rearStrutUpperReach * (1.0d - cosTilt);
            rearUpperTipX = rearStrutUpX - rearUpperShift;
            double rearUpperLift = rearStrutUpperReach * sinTilt;
            // The sign test uses tiltAngle > 0, the opposite of the front, so the rear moves
            // against the front.
            rearUpperTipY = (tiltAngle > 0.0d ? 1 : -1) * rearUpperLift + (rearStrutTopY + rideHeight);
            rearUpperRearTipX = rearStrutUpX + rearStrutHeight - rearUpperShift;
            rearUpperRearTipY = rearUpperLift * (tiltAngle > 0.0d ? 1 : -1) + (rearStrutTopY - rearStrutOffsetX + rideHeight);
        } else {
            double cosComplement = 1.0d - cosTilt;
            // As at the front, the front-pivot X is negated before the shift is applied.
            rearUpperTipX = -rearUpperFrontX - (rearUpperFrontReach * cosComplement);
            rearUpperTipY = rearUpperArmFrontY + rideHeight + ((tiltAngle > 0.0d ? 1 : -1) * (rearUpperFrontReach * sinTilt));
            rearUpperRearTipX = rearUpperArmRearX - (rearUpperRearReach * cosComplement);
            rearUpperRearTipY = rearUpperArmRearY + rideHeight + (rearUpperRearReach * sinTilt * (tiltAngle > 0.0d ? 1 : -1));
        }
        rearLowerTipX = -rearLowerFrontX - (rearLowerFrontReach * (1.0d - cosTilt));
        rearLowerTipY = rearLowerArmFrontY + rideHeight + ((tiltAngle > 0.0d ? 1 : -1) * (rearLowerFrontReach * sinTilt));
        rearLowerRearTipX = rearLowerArmRearX - (rearLowerRearReach * (1.0d - cosTilt));
        rearLowerRearTipY = rearLowerArmRearY + rideHeight + ((tiltAngle > 0.0d ? 1 : -1) * (rearLowerRearReach * sinTilt));
        rearStrutTipX = rearStrutLowerX - (rearStrutLowerReach * (1.0d - cosTilt));
        rearStrutTipY = rearStrutLowerY + rideHeight + ((tiltAngle > 0.0d ? 1 : -1) * (rearStrutLowerReach * sinTilt));
        // Same arguments, in the same order, as the two intersection calls below: upper rear tip,
        // upper front tip, lower rear tip, lower front tip.
        rearArmLineA = CalcOutputs.slopeAngle(rearUpperRearTipX, rearUpperRearTipY, rearUpperTipX, rearUpperTipY);
        rearArmLineB = CalcOutputs.slopeAngle(rearLowerRearTipX, rearLowerRearTipY, rearLowerTipX, rearLowerTipY);
        // The intersection X is negated so the rear instant centre's X sign is flipped before it
        // is used for the roll centre.
        rearInstantCenterX = -CalcOutputs.intersectionX(rearUpperRearTipX, rearUpperRearTipY, rearUpperTipX, rearUpperTipY, rearLowerRearTipX, rearLowerRearTipY, rearLowerTipX, rearLowerTipY);
        rearInstantCenterY = CalcOutputs.intersectionY(rearUpperRearTipX, rearUpperRearTipY, rearUpperTipX, rearUpperTipY, rearLowerRearTipX, rearLowerRearTipY, rearLowerTipX, rearLowerTipY);
        // Roll centre: the crossing of the line from the rear instant centre through (0, 0) with
        // the line from the front instant centre, placed at wheelbase − frontInstantCenterX,
        // through (wheelbase, 0). It uses the front fallback Y when that applied, but runs before
        // the rear fallback below.
        rearRollCenterX = CalcOutputs.intersectionX(rearInstantCenterX, rearInstantCenterY, 0.0d, 0.0d, wheelbase - frontInstantCenterX, frontInstantCenterY, wheelbase, 0.0d);
        rearRollCenterY = CalcOutputs.intersectionY(rearInstantCenterX, rearInstantCenterY, 0.0d, 0.0d, wheelbase - frontInstantCenterX, frontInstantCenterY, wheelbase, 0.0d);
        // As at the front, only an X of exactly 0.0 sets the flag; the negation above does not
        // change a zero result.
        rearInstantCenterAtInfinity = rearInstantCenterX == 0.0d;
        if (rearInstantCenterAtInfinity) {
            // No instant centre: use the mean of the rear pivot heights.
            rearInstantCenterY = (rearUpperRearTipY + rearLowerRearTipY) / 2.0d;
        }
    }

    // Returns true when the geometry is valid; otherwise validationMessage holds the reason.
    public final boolean validateGeometry() {
        // Works in three stages. The first if/else chain records the first rule that fails. The
        // rear-strut chain can then replace that message. The front-strut test runs last and
        // overrides both.
        String message;
        validationMessage = "";
        // The sum of the front-pivot and rear-pivot X values must be positive. For example, front
        // X 5 and rear X −5 give 5 <= 5 and fail.
        if (frontLowerArmFrontX <= -frontLowerArmRearX || rearLowerArmFrontX <= -rearLowerArmRearX) {
            message = "Lower front must be in front of lower rear.";
        } else if (frontUpperArmFrontY <= frontLowerArmFrontY || frontUpperArmFrontY <= frontLowerArmRearY || frontUpperArmRearY <= frontLowerArmFrontY || frontUpperArmRearY <= frontLowerArmRearY) {
            message = "Front upper arm must be above lower arm.";
        } else if (rearUpperArmFrontY <= rearLowerArmFrontY || rearUpperArmFrontY <= rearLowerArmRearY || rearUpperArmRearY <= rearLowerArmFrontY || rearUpperArmRearY <= rearLowerArmRearY) {
            message = "Rear upper arm must be above lower arm.";
        } else {
            // Diameter and clearance rules are checked only when all the pivot rules above passed.
            double frontTireDiameter = ParamStore.EngineModel.getValue(CalcInput.TIREDIAMETERFRONT);
            if (frontTireDiameter <= ParamStore.EngineModel.getValue(CalcInput.WHEELDIAMFRONT)) {
                message = "Front tire diameter must be greater than front wheel diameter.";
            } else if (ParamStore.EngineModel.getValue(CalcInput.TIREDIAMETERREAR) <= ParamStore.EngineModel.getValue(CalcInput.WHEELDIAMREAR)) {
                message = "Rear tire diameter must be greater than rear wheel diameter.";
            } else if (ParamStore.EngineModel.getValue(CalcInput.GROUNDCLEARANCE) < ParamStore.EngineModel.getValue(CalcInput.BUMPTRAVEL)) {
                message = "Bump travel must be less than ground clearance.";
            } else if (ParamStore.EngineModel.getValue(CalcInput.WHEELBASE) < ParamStore.EngineModel.getValue(CalcInput.TIREDIAMETERFRONT) + ParamStore.EngineModel.getValue(CalcInput.TIREDIAMETERREAR)) {
                message = "Wheelbase too small or tire diameters too large.";
            } else {
                message = "";
            }
        }
        // This chain runs whatever the first chain found, so any match here replaces an earlier
        // message. Only rearIsStrut picks the branch.
        if (rearIsStrut) {
            // Under a rear strut, the rear upper arm X and Y rules are replaced by strut-height
            // rules. The front upper X order is checked only when the front is not a strut.
            if (rearStrutUpperY <= rearLowerArmFrontY || rearStrutUpperY <= rearLowerArmRearY) {
                message = "Rear strut upper Y must be greater than lower control arm.";
            } else if (rearStrutUpperY <= rearStrutLowerY) {
                message = "Rear strut upper Y must be greater than strut lower Y.";
            } else if (!frontIsStrut && frontUpperArmFrontX <= -frontUpperArmRearX) {
                message = "Upper front must be in front of upper rear.";
            }
        } else if (frontUpperArmFrontX <= -frontUpperArmRearX || rearUpperArmFrontX <= -rearUpperArmRearX) {
            message = "Upper front must be in front of upper rear.";
        } else if (frontLowerArmFrontY >= frontUpperArmFrontY || frontLowerArmRearY >= frontUpperArmFrontY || frontLowerArmFrontY >= frontUpperArmRearY || frontLowerArmRearY >= frontUpperArmRearY) {
            message = "Front lower control arm must be below upper control arm.";
        } else if (rearLowerArmFrontY >= rearUpperArmFrontY || rearLowerArmRearY >= rearUpperArmFrontY || rearLowerArmFrontY >= rearUpperArmRearY || rearLowerArmRearY >= rearUpperArmRearY) {
            message = "Rear lower control arm must be below upper control arm.";
        }
        // Placed last so that it wins over any earlier message; this keeps strutHeight positive in
        // updateGeometry's front strut branch.
        if (frontIsStrut && frontStrutUpperY <= frontStrutLowerY) {
            message = "Front strut upper Y must be greater than strut lower Y.";
        }
        validationMessage = message;
        // Valid exactly when no rule set a message, and validationMessage then holds the empty
        // string.
        return message.length() == 0;
    }
}
