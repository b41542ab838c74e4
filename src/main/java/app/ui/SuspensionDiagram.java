/*
 * Computes and stores the geometry behind a suspension diagram. The constructor sets up the Paint
 * objects, with colours chosen by a night-mode check, and then runs updateGeometry once.
 * updateGeometry reads the SG* inputs through LoanCalculator.getValue and shifts each side's
 * coordinates according to steerAngle and groundOffset. It then rebuilds the outer pivot positions
 * from fixed arm lengths and derives angles, track widths, slopes and line crossings into the
 * public fields. isGeometryValid gates that work, and drawable records whether the last update
 * finished. After changing steerAngle or groundOffset, callers must call updateGeometry again
 * before reading any derived field.
 */
package app.ui;

import app.shape.LoanCalculator;
import app.text.Interpolator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import app.calc.output.CalcOutputs;
import app.shape.EngineModel;
import androidx.core.content.ContextCompat;

public final class SuspensionDiagram {
    public int frontMode;
    public int viewMode;
    public double trackSumP;
    public double trackTotalO;
    public double trackTotalN;
    public float scale;
    public double outerPivotXU;
    public double innerPivotXT;
    public double lowerPivotXX;
    public double wheelCenterOffsetJ;
    public double wheelCenterOffsetK;
    /**
     * Fixed at construction. True selects the branches of updateGeometry and isGeometryValid that
     * use the SGSTRUT inputs with the SGLCA arm only; false selects the branches built on both the
     * SGLCA and SGUCA arms.
     */
    public final boolean mirrored;
    public double lowerArmDropE;
    public double wheelAngleX;
    public double trackDeltaL;
    public double outerPivotA0;
    public double halfTrackQ;
    public double trackDeltaM;
    public double outerPivotC0;
    public double innerPivotE0;
    /**
     * Read in degrees by updateGeometry. Only its magnitude feeds the sine and cosine, while its
     * sign decides which side gets interpolatePositive and which gets interpolateNegative; a value
     * of exactly 0 takes the else side of each choice.
     */
    public double steerAngle;
    public double innerPivotF0;
    /**
     * Added to every shifted Y coordinate, after updateGeometry has raised it to at least the
     * negated GROUNDCLEARANCE.
     */
    public double groundOffset;
    public double lowerArmLengthO0;
    public double outerPivotG0;
    public double outerPivotD0;
    public double innerPivotH0;
    public double innerPivotI0;
    public double lowerPivotYY;
    public double wheelRadiusW;
    public double lowerArmDropD;
    public double lowerOuterM0;
    public double lowerInnerL0;
    public double outerPivotB;
    public double sideViewP0;
    public double upperViewQ0;
    public double rearViewS0;
    public double upperOuterK0;
    public double upperInnerJ0;
    public double upperArmLengthN0;
    public double innerPivotB0;
    public double wheelAngleY;
    public double wheelCamberZ;
    public double leftOffsetB;
    public double leftOffsetC;
    public double rearViewR0;
    public double upperArmDropF;
    public double upperArmDropG;
    public double rollCenterH;
    public double rollCenterI;

    /**
     * Starts true and is overwritten at the end of every updateGeometry call. False means the
     * validity check or a zero arm length stopped the update; the other geometry fields then still
     * hold the results of the last successful run, or their defaults if none has succeeded.
     */
    public boolean drawable;

    public double upperPivotZ;

    public double contactPointR;

    public double contactPointS;

    public final CalcOutputs geometryMath;

    public double upperPivotXV;

    public final Resources resources;

    public final Paint gridPaint;
    public final Paint shadowPaint;
    public final Paint neutralPaint;
    public final Paint guidePaint;
    public final Paint redPaint;
    public final Paint greenPaint;
    public final Paint dashedPaintI;
    public final Paint dashedPaintJ;
    public final Paint dashedPaintK;
    public final Paint accentPaintL;
    public final Paint accentPaintM;
    public final Path wheelPath;
    public final boolean nightMode;
    public final boolean metric;
    public final int textColor;

    /**
     * nightMode and metric both hold the result of AppUtils.isMeasureSwitchOn, while the colour
     * choice below uses a separate AppUtils.isNightMode check on the resources. All paints are
     * configured before updateGeometry runs at the end.
     */
    public SuspensionDiagram(final Context context, final boolean mirrored) {
        this.mirrored = mirrored;
        this.geometryMath = new CalcOutputs();
        this.gridPaint = new Paint();
        this.shadowPaint = new Paint();
        this.neutralPaint = new Paint();
        this.guidePaint = new Paint();
        this.redPaint = new Paint();
        this.greenPaint = new Paint();
        this.dashedPaintI = new Paint();
        this.dashedPaintJ = new Paint();
        this.dashedPaintK = new Paint();
        this.accentPaintL = new Paint();
        this.accentPaintM = new Paint();
        this.wheelPath = new Path();
        Resources resources = context.getResources();
        this.resources = resources;
        this.nightMode = AppUtils.isMeasureSwitchOn(context);
        this.metric = this.nightMode;
        this.textColor = ContextCompat.getColor(context, 2131100437);
        this.scale = 1.0f;
        this.drawable = true;

        neutralPaint.setStrokeWidth(4.0f);
        guidePaint.setColor(Color.DKGRAY);
        guidePaint.setStrokeWidth(4.0f);
        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(4.0f);
        // Half-intensity green, darker than Color.GREEN.
        greenPaint.setColor(Color.rgb(0, 128, 0));
        greenPaint.setStrokeWidth(4.0f);
        gridPaint.setStrokeWidth(1.0f);
        shadowPaint.setStrokeWidth(3.0f);
        // An alpha of 128 out of 255 makes this black stroke roughly half transparent.
        shadowPaint.setColor(Color.argb(128, 0, 0, 0));

        // Dashed paints
        final Paint.Style stroke = Paint.Style.STROKE;
        // DashPathEffect takes alternating on and off lengths: this paint draws 15-unit dashes
        // with 10-unit gaps, while J and K use 20 on and 10 off. STROKE style is set because the
        // dash effect applies to outlines.
        dashedPaintI.setStyle(stroke);
        dashedPaintI.setStrokeWidth(1.0f);
        dashedPaintI.setPathEffect(new DashPathEffect(new float[]{15.0f, 10.0f}, 0.0f));

        dashedPaintJ.setStyle(stroke);
        dashedPaintJ.setStrokeWidth(1.0f);
        dashedPaintJ.setPathEffect(new DashPathEffect(new float[]{20.0f, 10.0f}, 0.0f));

        dashedPaintK.setStyle(stroke);
        dashedPaintK.setStrokeWidth(1.0f);
        dashedPaintK.setPathEffect(new DashPathEffect(new float[]{20.0f, 10.0f}, 0.0f));

        accentPaintL.setStrokeWidth(2.0f);
        accentPaintM.setStrokeWidth(2.0f);

        // Only the colours depend on this check; the widths and dash patterns set above are shared
        // by both themes.
        boolean night = AppUtils.isNightMode(this.resources);
        if (night) {
            gridPaint.setColor(Color.LTGRAY);
            neutralPaint.setColor(Color.LTGRAY);
            dashedPaintI.setColor(Color.LTGRAY);
            dashedPaintJ.setColor(Color.WHITE);
            dashedPaintK.setColor(Color.YELLOW);
            accentPaintL.setColor(Color.WHITE);
            accentPaintM.setColor(Color.YELLOW);
        } else {
            gridPaint.setColor(Color.DKGRAY);
            neutralPaint.setColor(Color.DKGRAY);
            dashedPaintI.setColor(Color.DKGRAY);
            dashedPaintJ.setColor(Color.RED);
            dashedPaintK.setColor(Color.BLUE);
            accentPaintL.setColor(Color.RED);
            accentPaintM.setColor(Color.BLUE);
        }

        // Fills the derived fields and drawable before the first draw; this relies on mirrored
        // having been assigned at the top.
        updateGeometry();
    }

    /**
     * Both branches follow the same sequence: validity check, arm length, shifted inner values,
     * outer X by Pythagoras, angles, track widths, slopes and crossings. Any early exit skips all
     * field writes except drawable, which is always written last.
     */
    public final void updateGeometry() {
        boolean valid;

        if (!mirrored) {
            // Upper and lower control arm geometry
            if (isGeometryValid()) {
                // The result is kept in the field, so the clamp persists: with GROUNDCLEARANCE
                // 150, a groundOffset of -200 becomes -150.
                groundOffset = Math.max(groundOffset, -LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE));
                // Math.abs gives a left and a right steer of the same size identical sin and cos,
                // so direction enters only through the branch choice below. For example, 30° gives
                // cos ≈ 0.866 and sin 0.5.
                double cos = Math.cos(Math.abs(steerAngle) * 0.0174532925); // Angle -> radian
                double sin = Math.sin(Math.abs(steerAngle) * 0.0174532925);
                // lowerArmLengthO0 is measured between the two SGUCA points and upperArmLengthN0
                // between the two SGLCA points. Both serve as fixed hypotenuses in the span
                // calculations below.
                lowerArmLengthO0 = CalcOutputs.distance(
                        LoanCalculator.getValue(CalcInput.SGUCAOX), LoanCalculator.getValue(CalcInput.SGUCAOY),
                        LoanCalculator.getValue(CalcInput.SGUCAIX), LoanCalculator.getValue(CalcInput.SGUCAIY));
                upperArmLengthN0 = CalcOutputs.distance(
                        LoanCalculator.getValue(CalcInput.SGLCAOX), LoanCalculator.getValue(CalcInput.SGLCAOY),
                        LoanCalculator.getValue(CalcInput.SGLCAIX), LoanCalculator.getValue(CalcInput.SGLCAIY));
                // Both lengths are needed as hypotenuses below, so either one being exactly 0 ends
                // the update with drawable false.
                if (lowerArmLengthO0 != 0.0d && upperArmLengthN0 != 0.0d) {
                    // The two sides swap roles with steer direction. For positive angles, XT, XX,
                    // C0 and G0 come from interpolatePositive and B0, F0, XU and YY from
                    // interpolateNegative; the else branch reverses every pairing.
                    if (steerAngle > 0.0d) {
                        innerPivotXT = Interpolator.interpolatePositive(CalcInput.SGLCAIY, sin, LoanCalculator.getValue(CalcInput.SGLCAIX) * cos);
                        lowerPivotXX = Interpolator.interpolatePositive(CalcInput.SGUCAIY, sin, LoanCalculator.getValue(CalcInput.SGUCAIX) * cos);
                        innerPivotB0 = Interpolator.interpolateNegative(CalcInput.SGLCAIY, sin, LoanCalculator.getValue(CalcInput.SGLCAIX) * cos);
                        innerPivotF0 = Interpolator.interpolateNegative(CalcInput.SGUCAIY, sin, LoanCalculator.getValue(CalcInput.SGUCAIX) * cos);
                        // Only the results built from a cos-scaled Y input get groundOffset added,
                        // so an offset change shifts the vertical values of both sides by the same
                        // amount.
                        outerPivotXU = Interpolator.interpolateNegative(CalcInput.SGLCAIX, sin, LoanCalculator.getValue(CalcInput.SGLCAIY) * cos) + groundOffset;
                        lowerPivotYY = Interpolator.interpolateNegative(CalcInput.SGUCAIX, sin, LoanCalculator.getValue(CalcInput.SGUCAIY) * cos) + groundOffset;
                        outerPivotC0 = Interpolator.interpolatePositive(CalcInput.SGLCAIX, sin, LoanCalculator.getValue(CalcInput.SGLCAIY) * cos) + groundOffset;
                        outerPivotG0 = Interpolator.interpolatePositive(CalcInput.SGUCAIX, sin, LoanCalculator.getValue(CalcInput.SGUCAIY) * cos) + groundOffset;
                    } else {
                        innerPivotXT = Interpolator.interpolateNegative(CalcInput.SGLCAIY, sin, LoanCalculator.getValue(CalcInput.SGLCAIX) * cos);
                        lowerPivotXX = Interpolator.interpolateNegative(CalcInput.SGUCAIY, sin, LoanCalculator.getValue(CalcInput.SGUCAIX) * cos);
                        innerPivotB0 = Interpolator.interpolatePositive(CalcInput.SGLCAIY, sin, LoanCalculator.getValue(CalcInput.SGLCAIX) * cos);
                        innerPivotF0 = Interpolator.interpolatePositive(CalcInput.SGUCAIY, sin, LoanCalculator.getValue(CalcInput.SGUCAIX) * cos);
                        outerPivotXU = Interpolator.interpolatePositive(CalcInput.SGLCAIX, sin, LoanCalculator.getValue(CalcInput.SGLCAIY) * cos) + groundOffset;
                        lowerPivotYY = Interpolator.interpolatePositive(CalcInput.SGUCAIX, sin, LoanCalculator.getValue(CalcInput.SGUCAIY) * cos) + groundOffset;
                        outerPivotC0 = Interpolator.interpolateNegative(CalcInput.SGLCAIX, sin, LoanCalculator.getValue(CalcInput.SGLCAIY) * cos) + groundOffset;
                        outerPivotG0 = Interpolator.interpolateNegative(CalcInput.SGUCAIX, sin, LoanCalculator.getValue(CalcInput.SGUCAIY) * cos) + groundOffset;
                    }
                    // The outer Y values are the static SGLCAOY and SGUCAOY scaled by cos, and
                    // they are the same on both sides.
                    wheelRadiusW = LoanCalculator.getValue(CalcInput.SGLCAOY) * cos;
                    outerPivotA0 = LoanCalculator.getValue(CalcInput.SGUCAOY) * cos;
                    innerPivotE0 = LoanCalculator.getValue(CalcInput.SGLCAOY) * cos;
                    innerPivotI0 = LoanCalculator.getValue(CalcInput.SGUCAOY) * cos;
                    // Each drop is the vertical distance between a static outer Y and that side's
                    // shifted value, taken as absolute so its sign does not matter when squared.
                    double lcaLeftDrop = Math.abs(LoanCalculator.getValue(CalcInput.SGLCAOY) - outerPivotXU);
                    double ucaLeftDrop = Math.abs(LoanCalculator.getValue(CalcInput.SGUCAOY) - lowerPivotYY);
                    double lcaRightDrop = Math.abs(LoanCalculator.getValue(CalcInput.SGLCAOY) - outerPivotC0);
                    double ucaRightDrop = Math.abs(LoanCalculator.getValue(CalcInput.SGUCAOY) - outerPivotG0);
                    // lcaSquared uses upperArmLengthN0, the SGLCA length, and ucaSquared uses
                    // lowerArmLengthO0, the SGUCA length, so each span pairs an arm with its own
                    // drops.
                    double lcaSquared = upperArmLengthN0 * upperArmLengthN0;
                    double lcaLeftSpan = lcaSquared - lcaLeftDrop * lcaLeftDrop;
                    double ucaSquared = lowerArmLengthO0 * lowerArmLengthO0;
                    double ucaLeftSpan = ucaSquared - ucaLeftDrop * ucaLeftDrop;
                    double lcaRightSpan = lcaSquared - lcaRightDrop * lcaRightDrop;
                    double ucaRightSpan = ucaSquared - ucaRightDrop * ucaRightDrop;
                    // Each outer X is the inner X plus the horizontal leg of a right triangle
                    // whose hypotenuse is the arm length. Length 300 and drop 100 give sqrt(90000
                    // - 10000) ≈ 282.8. When the drop reaches or exceeds the length, the span is
                    // not positive, so 0 is added instead of a square root, and the outer X equals
                    // the inner X.
                    upperPivotXV = innerPivotXT + (lcaLeftSpan > 0.0d ? Math.sqrt(lcaLeftSpan) : 0.0d);
                    upperPivotZ = lowerPivotXX + (ucaLeftSpan > 0.0d ? Math.sqrt(ucaLeftSpan) : 0.0d);
                    outerPivotD0 = innerPivotB0 + (lcaRightSpan > 0.0d ? Math.sqrt(lcaRightSpan) : 0.0d);
                    innerPivotH0 = innerPivotF0 + (ucaRightSpan > 0.0d ? Math.sqrt(ucaRightSpan) : 0.0d);
                    // staticCamber is CalcOutputs.camberAngle of the unmoved outer points minus
                    // the CAMBER input. Subtracting it below makes each side's angle relative to
                    // this static reference.
                    double staticCamber = CalcOutputs.camberAngle(
                            LoanCalculator.getValue(CalcInput.SGLCAOX), LoanCalculator.getValue(CalcInput.SGLCAOY),
                            LoanCalculator.getValue(CalcInput.SGUCAOX), LoanCalculator.getValue(CalcInput.SGUCAOY))
                            - LoanCalculator.getValue(CalcInput.CAMBER);
                    // The moved lower and upper outer points go in the same argument order as the
                    // static ones above. Z belongs to the XV/W side and B to the D0/E0 side.
                    wheelCamberZ = CalcOutputs.camberAngle(upperPivotXV, wheelRadiusW, upperPivotZ, outerPivotA0);
                    outerPivotB = CalcOutputs.camberAngle(outerPivotD0, innerPivotE0, innerPivotH0, innerPivotI0);
                    wheelAngleX = wheelCamberZ - staticCamber;
                    wheelAngleY = outerPivotB - staticCamber;
                    double tireRadius = LoanCalculator.getValue(CalcInput.TIREDIAMETER) / 2.0d;
                    double camberRadians = LoanCalculator.getValue(CalcInput.CAMBER) * 0.0174532925;
                    // When wheelAngleX equals CAMBER, the sine argument is 0 and the offset
                    // vanishes. With CAMBER 0, wheelAngleX -2° and radius 300, it is sin(0.0349) ×
                    // 300 ≈ 10.5.
                    wheelCenterOffsetJ = Math.sin(camberRadians - wheelAngleX * 0.0174532925) * tireRadius;
                    wheelCenterOffsetK = Math.sin(camberRadians - wheelAngleY * 0.0174532925) * tireRadius;
                    // The last four arguments are the points (5,0) and (10,0), both on y = 0, so
                    // each such call crosses its first line with the same horizontal line. baseX
                    // uses the static outer points; D and E below use each side's moved outer
                    // points.
                    double baseX = CalcOutputs.intersectionX(
                            LoanCalculator.getValue(CalcInput.SGUCAOX), LoanCalculator.getValue(CalcInput.SGUCAOY),
                            LoanCalculator.getValue(CalcInput.SGLCAOX), LoanCalculator.getValue(CalcInput.SGLCAOY),
                            5.0d, 0.0d, 10.0d, 0.0d);
                    lowerArmDropD = CalcOutputs.intersectionX(upperPivotZ, outerPivotA0, upperPivotXV, wheelRadiusW,
                            5.0d, 0.0d, 10.0d, 0.0d);
                    lowerArmDropE = CalcOutputs.intersectionX(innerPivotH0, innerPivotI0, outerPivotD0, innerPivotE0,
                            5.0d, 0.0d, 10.0d, 0.0d);
                    // Same scheme one tire radius up: the second line runs through (5, tireRadius)
                    // and (10, tireRadius). The first line goes from the y = 0 crossing found
                    // above to an outer point, so all three shifts are X positions at height
                    // tireRadius.
                    double baseShift = CalcOutputs.intersectionX(baseX, 0.0d,
                            LoanCalculator.getValue(CalcInput.SGUCAOX), LoanCalculator.getValue(CalcInput.SGUCAOY),
                            5.0d, tireRadius, 10.0d, tireRadius);
                    double leftShift = CalcOutputs.intersectionX(lowerArmDropD, 0.0d, upperPivotZ, outerPivotA0,
                            5.0d, tireRadius, 10.0d, tireRadius);
                    double rightShift = CalcOutputs.intersectionX(lowerArmDropE, 0.0d, innerPivotH0, innerPivotI0,
                            5.0d, tireRadius, 10.0d, tireRadius);
                    // Moved minus static: a side whose line crosses 12 units further out than the
                    // static line gets a trackDelta of 12.
                    trackDeltaL = leftShift - baseShift;
                    trackDeltaM = rightShift - baseShift;
                    double halfTrack = LoanCalculator.getValue(CalcInput.TRACK) / 2.0d;
                    halfTrackQ = halfTrack;
                    // With TRACK 1500 the half is 750, so trackDeltaL 12 and wheelCenterOffsetJ -5
                    // give trackTotalN 757. trackSumP then adds both sides.
                    trackTotalN = trackDeltaL + halfTrack + wheelCenterOffsetJ;
                    trackTotalO = halfTrack + trackDeltaM + wheelCenterOffsetK;
                    trackSumP = trackTotalN + trackTotalO;
                    // Each result is the gap between a side's track total and its own y = 0
                    // crossing from D or E.
                    leftOffsetB = trackTotalN - lowerArmDropD;
                    leftOffsetC = trackTotalO - lowerArmDropE;
                    upperViewQ0 = CalcOutputs.slope(upperPivotZ, outerPivotA0, lowerPivotXX, lowerPivotYY);
                    sideViewP0 = CalcOutputs.slope(upperPivotXV, outerPivotXU, innerPivotXT, wheelRadiusW);
                    rearViewS0 = CalcOutputs.slope(innerPivotH0, innerPivotI0, innerPivotF0, outerPivotG0);
                    rearViewR0 = CalcOutputs.slope(outerPivotD0, outerPivotC0, innerPivotB0, innerPivotE0);
                    upperArmDropF = -CalcOutputs.intersectionX(upperPivotZ, outerPivotA0, lowerPivotXX, lowerPivotYY, upperPivotXV, wheelRadiusW, innerPivotXT, outerPivotXU);
                    rollCenterH = -CalcOutputs.intersectionX(innerPivotH0, innerPivotI0, innerPivotF0, outerPivotG0, outerPivotD0, innerPivotE0, innerPivotB0, outerPivotC0);
                    upperArmDropG = CalcOutputs.intersectionY(upperPivotZ, outerPivotA0, lowerPivotXX, lowerPivotYY, upperPivotXV, wheelRadiusW, innerPivotXT, outerPivotXU);
                    rollCenterI = CalcOutputs.intersectionY(innerPivotH0, innerPivotI0, innerPivotF0, outerPivotG0, outerPivotD0, innerPivotE0, innerPivotB0, outerPivotC0);
                    // Each line runs from one side's arm crossing to the other side's ground
                    // point: -trackTotalO or trackTotalN on y = 0. Passing -rollCenterH undoes the
                    // earlier negation, and R and S are the X and Y where these two lines meet.
                    contactPointR = CalcOutputs.intersectionX(upperArmDropF, upperArmDropG, -trackTotalO, 0.0d, -rollCenterH, rollCenterI, trackTotalN, 0.0d);
                    contactPointS = CalcOutputs.intersectionY(upperArmDropF, upperArmDropG, -trackTotalO, 0.0d, -rollCenterH, rollCenterI, trackTotalN, 0.0d);
                    valid = true;
                } else {
                    // some length is zero
                    valid = false;
                }
            } else {
                // geometry invalid
                valid = false;
            }
        } else {
            // Strut geometry: lower control arm only
            if (isGeometryValid()) {
                // Same clamp as in the two-arm branch, applied only after the validity check
                // passes.
                groundOffset = Math.max(groundOffset, -LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE));
                double cos = Math.cos(Math.abs(steerAngle) * 0.0174532925); // Angle -> radian
                double sin = Math.sin(Math.abs(steerAngle) * 0.0174532925);
                // Only the SGLCA arm is measured here, so lowerArmLengthO0 and the fields written
                // only by the two-arm branch keep their earlier values.
                upperArmLengthN0 = CalcOutputs.distance(
                        LoanCalculator.getValue(CalcInput.SGLCAOX), LoanCalculator.getValue(CalcInput.SGLCAOY),
                        LoanCalculator.getValue(CalcInput.SGLCAIX), LoanCalculator.getValue(CalcInput.SGLCAIY));
                if (upperArmLengthN0 != 0.0d) {
                    // Unlike the two-arm branch, SGLCAIY is passed without the cos factor.
                    outerPivotXU = (steerAngle > 0.0d
                            ? Interpolator.interpolatePositive(CalcInput.SGLCAIX, sin, LoanCalculator.getValue(CalcInput.SGLCAIY))
                            : Interpolator.interpolateNegative(CalcInput.SGLCAIX, sin, LoanCalculator.getValue(CalcInput.SGLCAIY))) + groundOffset;
                    outerPivotC0 = (steerAngle > 0.0d
                            ? Interpolator.interpolateNegative(CalcInput.SGLCAIX, sin, LoanCalculator.getValue(CalcInput.SGLCAIY))
                            : Interpolator.interpolatePositive(CalcInput.SGLCAIX, sin, LoanCalculator.getValue(CalcInput.SGLCAIY))) + groundOffset;
                    // The SGSTRUTY value is shifted on both sides, with the roles swapped by steer
                    // sign. K0 and M0 take the place the upper-arm Y values hold in the two-arm
                    // branch.
                    if (steerAngle > 0.0d) {
                        double length = LoanCalculator.getValue(CalcInput.SGSTRUTY);
                        upperOuterK0 = Interpolator.interpolatePositive(CalcInput.SGUCAIX, sin, length) + groundOffset;
                        double length2 = LoanCalculator.getValue(CalcInput.SGSTRUTY);
                        lowerOuterM0 = Interpolator.interpolateNegative(CalcInput.SGUCAIX, sin, length2) + groundOffset;
                    } else {
                        double length = LoanCalculator.getValue(CalcInput.SGSTRUTY);
                        upperOuterK0 = Interpolator.interpolateNegative(CalcInput.SGUCAIX, sin, length) + groundOffset;
                        double length2 = LoanCalculator.getValue(CalcInput.SGSTRUTY);
                        lowerOuterM0 = Interpolator.interpolatePositive(CalcInput.SGUCAIX, sin, length2) + groundOffset;
                    }
                    // X values are multiplied by cos on one side and divided by it on the other.
                    // SGLCAIX 200 at 30° gives 173.2 and 230.9, the sides swap with the steer
                    // sign, and at 0° both equal 200.
                    innerPivotXT = steerAngle > 0.0d ? LoanCalculator.getValue(CalcInput.SGLCAIX) * cos : LoanCalculator.getValue(CalcInput.SGLCAIX) / cos;
                    innerPivotB0 = steerAngle > 0.0d ? LoanCalculator.getValue(CalcInput.SGLCAIX) / cos : LoanCalculator.getValue(CalcInput.SGLCAIX) * cos;
                    upperInnerJ0 = steerAngle > 0.0d ? LoanCalculator.getValue(CalcInput.SGSTRUTX) / cos : LoanCalculator.getValue(CalcInput.SGSTRUTX) * cos;
                    lowerInnerL0 = steerAngle > 0.0d ? LoanCalculator.getValue(CalcInput.SGSTRUTX) * cos : LoanCalculator.getValue(CalcInput.SGSTRUTX) / cos;
                    wheelRadiusW = LoanCalculator.getValue(CalcInput.SGLCAOY) * cos;
                    innerPivotE0 = LoanCalculator.getValue(CalcInput.SGLCAOY) * cos;
                    double leftDrop = Math.abs(LoanCalculator.getValue(CalcInput.SGLCAOY) - outerPivotXU);
                    double rightDrop = Math.abs(LoanCalculator.getValue(CalcInput.SGLCAOY) - outerPivotC0);
                    double armSquared = upperArmLengthN0 * upperArmLengthN0;
                    double leftSpan = armSquared - leftDrop * leftDrop;
                    double rightSpan = armSquared - rightDrop * rightDrop;
                    // Same Pythagoras step as in the two-arm branch, with the one SGLCA length
                    // used for both sides.
                    upperPivotXV = innerPivotXT + (leftSpan > 0.0d ? Math.sqrt(leftSpan) : 0.0d);
                    outerPivotD0 = innerPivotB0 + (rightSpan > 0.0d ? Math.sqrt(rightSpan) : 0.0d);
                    double staticCamber = CalcOutputs.camberAngle(
                            LoanCalculator.getValue(CalcInput.SGLCAOX), LoanCalculator.getValue(CalcInput.SGLCAOY),
                            LoanCalculator.getValue(CalcInput.SGSTRUTX), LoanCalculator.getValue(CalcInput.SGSTRUTY))
                            - LoanCalculator.getValue(CalcInput.CAMBER);
                    // Each side's angle runs from its moved lower outer point to its shifted
                    // SGSTRUT point. It is compared with the static angle from the SGLCAO point to
                    // the SGSTRUT point.
                    wheelCamberZ = CalcOutputs.camberAngle(upperPivotXV, wheelRadiusW, upperInnerJ0, upperOuterK0);
                    outerPivotB = CalcOutputs.camberAngle(outerPivotD0, innerPivotE0, lowerInnerL0, lowerOuterM0);
                    wheelAngleX = wheelCamberZ - staticCamber;
                    wheelAngleY = outerPivotB - staticCamber;
                    double tireRadius = LoanCalculator.getValue(CalcInput.TIREDIAMETER) / 2.0d;
                    double camberRadians = LoanCalculator.getValue(CalcInput.CAMBER) * 0.0174532925;
                    // The contact shift here uses the change from the static angle: with CAMBER 0,
                    // wheelAngleX 1° and radius 300 it gives about -5.24.
                    wheelCenterOffsetJ = Math.sin(camberRadians - wheelAngleX * 0.0174532925) * tireRadius;
                    wheelCenterOffsetK = Math.sin(camberRadians - wheelAngleY * 0.0174532925) * tireRadius;
                    // Same y = 0 construction as in the two-arm branch, with the SGSTRUT point
                    // standing in for the upper outer point.
                    double baseX = CalcOutputs.intersectionX(
                            LoanCalculator.getValue(CalcInput.SGSTRUTX), LoanCalculator.getValue(CalcInput.SGSTRUTY),
                            LoanCalculator.getValue(CalcInput.SGLCAOX), LoanCalculator.getValue(CalcInput.SGLCAOY),
                            5.0d, 0.0d, 10.0d, 0.0d);
                    lowerArmDropD = CalcOutputs.intersectionX(upperInnerJ0, upperOuterK0, upperPivotXV, wheelRadiusW,
                            5.0d, 0.0d, 10.0d, 0.0d);
                    lowerArmDropE = CalcOutputs.intersectionX(lowerInnerL0, lowerOuterM0, outerPivotD0, innerPivotE0,
                            5.0d, 0.0d, 10.0d, 0.0d);
                    double baseShift = CalcOutputs.intersectionX(baseX, 0.0d,
                            LoanCalculator.getValue(CalcInput.SGSTRUTX), LoanCalculator.getValue(CalcInput.SGSTRUTY),
                            5.0d, tireRadius, 10.0d, tireRadius);
                    double leftShift = CalcOutputs.intersectionX(lowerArmDropD, 0.0d, upperInnerJ0, upperOuterK0,
                            5.0d, tireRadius, 10.0d, tireRadius);
                    double rightShift = CalcOutputs.intersectionX(lowerArmDropE, 0.0d, lowerInnerL0, lowerOuterM0,
                            5.0d, tireRadius, 10.0d, tireRadius);
                    trackDeltaL = leftShift - baseShift;
                    trackDeltaM = rightShift - baseShift;
                    double halfTrack = LoanCalculator.getValue(CalcInput.TRACK) / 2.0d;
                    halfTrackQ = halfTrack;
                    trackTotalN = trackDeltaL + halfTrack + wheelCenterOffsetJ;
                    trackTotalO = halfTrack + trackDeltaM + wheelCenterOffsetK;
                    trackSumP = trackTotalN + trackTotalO;
                    leftOffsetB = trackTotalN - lowerArmDropD;
                    leftOffsetC = trackTotalO - lowerArmDropE;
                    upperViewQ0 = CalcOutputs.slope(wheelRadiusW, upperInnerJ0, upperOuterK0, upperPivotXV);
                    sideViewP0 = CalcOutputs.slope(upperPivotXV, outerPivotXU, innerPivotXT, wheelRadiusW);
                    rearViewS0 = CalcOutputs.slope(innerPivotE0, lowerInnerL0, lowerOuterM0, outerPivotD0);
                    rearViewR0 = CalcOutputs.slope(outerPivotD0, outerPivotC0, innerPivotB0, innerPivotE0);
                    // Points on the perpendiculars to the struts through their top mounts
                    double leftNormalX = upperInnerJ0 - (upperOuterK0 - wheelRadiusW);
                    // This is the vector from (J0, K0) to (XV, W) turned by 90°. A top of (0,500)
                    // and a lower point of (100,100) give (-400,400); the offset (-400,-100) has a
                    // zero dot product with (100,-400).
                    double leftNormalY = upperOuterK0 - (upperPivotXV - upperInnerJ0);
                    // Same rotation for the other side, from (L0, M0) toward (D0, E0).
                    double rightNormalX = lowerInnerL0 - (lowerOuterM0 - innerPivotE0);
                    double rightNormalY = lowerOuterM0 - (outerPivotD0 - lowerInnerL0);
                    // Each side's crossing is between that perpendicular and its lower arm line.
                    // The X value is negated as in the two-arm branch, so the final crossing below
                    // has the same form.
                    upperArmDropF = -CalcOutputs.intersectionX(upperInnerJ0, upperOuterK0, leftNormalX, leftNormalY, upperPivotXV, wheelRadiusW, innerPivotXT, outerPivotXU);
                    rollCenterH = -CalcOutputs.intersectionX(lowerInnerL0, lowerOuterM0, rightNormalX, rightNormalY, outerPivotD0, innerPivotE0, innerPivotB0, outerPivotC0);
                    upperArmDropG = CalcOutputs.intersectionY(upperInnerJ0, upperOuterK0, leftNormalX, leftNormalY, upperPivotXV, wheelRadiusW, innerPivotXT, outerPivotXU);
                    rollCenterI = CalcOutputs.intersectionY(lowerInnerL0, lowerOuterM0, rightNormalX, rightNormalY, outerPivotD0, innerPivotE0, innerPivotB0, outerPivotC0);
                    contactPointR = CalcOutputs.intersectionX(upperArmDropF, upperArmDropG, -trackTotalO, 0.0d, -rollCenterH, rollCenterI, trackTotalN, 0.0d);
                    contactPointS = CalcOutputs.intersectionY(upperArmDropF, upperArmDropG, -trackTotalO, 0.0d, -rollCenterH, rollCenterI, trackTotalN, 0.0d);
                    valid = true;
                } else {
                    // some length is zero
                    valid = false;
                }
            } else {
                // geometry invalid
                valid = false;
            }
        }

        // Written once at the end, so a failure in either branch leaves drawable false while the
        // other fields keep their earlier values.
        drawable = valid;
    }

    /**
     * All comparisons are strict, so equal coordinates fail. A false result makes updateGeometry
     * skip every calculation.
     */
    public final boolean isGeometryValid() {
        if (mirrored) {
            CalcInput lowerOuterX = CalcInput.SGLCAOX;
            CalcInput lowerInnerX = CalcInput.SGLCAIX;
            // The lower outer X must exceed the inner X: SGLCAOX 600 with SGLCAIX 250 passes,
            // while 250 with 250 fails.
            if (!(LoanCalculator.getValue(lowerOuterX) > LoanCalculator.getValue(lowerInnerX))) return false;
            // SGUCAIY and SGSTRUTY must each lie above both SGLCA Y values.
            if (!(LoanCalculator.getValue(CalcInput.SGUCAIY) > LoanCalculator.getValue(CalcInput.SGLCAIY))) {
                return false;
            }
            if (!(LoanCalculator.getValue(CalcInput.SGSTRUTY) > LoanCalculator.getValue(CalcInput.SGLCAOY))) {
                return false;
            }
            if (!(LoanCalculator.getValue(CalcInput.SGUCAIY) > LoanCalculator.getValue(CalcInput.SGLCAOY))) {
                return false;
            }
            if (!(LoanCalculator.getValue(CalcInput.SGSTRUTY) > LoanCalculator.getValue(CalcInput.SGLCAIY))) {
                return false;
            }
            if (!(LoanCalculator.getValue(CalcInput.SGLCAOX) > LoanCalculator.getValue(CalcInput.SGLCAIX))) {
                return false;
            }
            if (!(LoanCalculator.getValue(CalcInput.SGUCAIY) > LoanCalculator.getValue(CalcInput.SGLCAIY))) {
                return false;
            }
            if (!(LoanCalculator.getValue(CalcInput.SGSTRUTY) > LoanCalculator.getValue(CalcInput.SGLCAOY))) {
                return false;
            }
            if (!(LoanCalculator.getValue(CalcInput.SGUCAIY) > LoanCalculator.getValue(CalcInput.SGLCAOY))) {
                return false;
            }
            return LoanCalculator.getValue(CalcInput.SGSTRUTY) > LoanCalculator.getValue(CalcInput.SGLCAIY);
        }
        // Both arms need their outer X greater than their inner X, and each SGUCA Y must exceed
        // each SGLCA Y in all four pairings.
        CalcInput lowerOuterX = CalcInput.SGLCAOX;
        CalcInput lowerInnerX = CalcInput.SGLCAIX;
        if (!(LoanCalculator.getValue(lowerOuterX) > LoanCalculator.getValue(lowerInnerX))) return false;
        if (!(LoanCalculator.getValue(CalcInput.SGUCAOX) > LoanCalculator.getValue(CalcInput.SGUCAIX))) {
            return false;
        }
        if (!(LoanCalculator.getValue(CalcInput.SGUCAIY) > LoanCalculator.getValue(CalcInput.SGLCAIY))) {
            return false;
        }
        if (!(LoanCalculator.getValue(CalcInput.SGUCAOY) > LoanCalculator.getValue(CalcInput.SGLCAOY))) {
            return false;
        }
        if (!(LoanCalculator.getValue(CalcInput.SGUCAIY) > LoanCalculator.getValue(CalcInput.SGLCAOY))) {
            return false;
        }
        if (!(LoanCalculator.getValue(CalcInput.SGUCAOY) > LoanCalculator.getValue(CalcInput.SGLCAIY))) {
            return false;
        }
        if (!(LoanCalculator.getValue(CalcInput.SGLCAOX) > LoanCalculator.getValue(CalcInput.SGLCAIX))) {
            return false;
        }
        if (!(LoanCalculator.getValue(CalcInput.SGUCAOX) > LoanCalculator.getValue(CalcInput.SGUCAIX))) {
            return false;
        }
        if (!(LoanCalculator.getValue(CalcInput.SGUCAIY) > LoanCalculator.getValue(CalcInput.SGLCAIY))) {
            return false;
        }
        // The last three Y comparisons are combined, so true is returned only when every pairing
        // above also held.
        if (LoanCalculator.getValue(CalcInput.SGUCAOY) > LoanCalculator.getValue(CalcInput.SGLCAOY)) {
            return LoanCalculator.getValue(CalcInput.SGUCAIY) > LoanCalculator.getValue(CalcInput.SGLCAOY) &&
                    LoanCalculator.getValue(CalcInput.SGUCAOY) > LoanCalculator.getValue(CalcInput.SGLCAIY);
        }
        return false;
    }
}
