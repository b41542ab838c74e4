/*
 * Computes the steering geometry of a front axle from the values in ParamStore and holds the
 * paints used to draw it. The constructor sets up the paints, picks their colors with
 * AppUtils.isNightMode, then calls computeTurnAngles. computeGeometry checks the suspension inputs
 * and finds the inner and outer wheel angles for the current rackTravel with a stepping search.
 * From those angles it derives steer angles, turning radii, a pivot point and an Ackermann
 * percentage, all kept in public fields. A caller sets rackTravel, calls computeGeometry and
 * should read the derived fields only while valid is true.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import app.calc.output.CalcOutputs;
import com.zalvalor.pro.R;
import androidx.core.content.ContextCompat;
import app.shape.EngineModel;

public final class SteeringGeometry {

    public final Path path;
    public final Paint greenPaint;
    public final Paint yellowPaint;
    public final Paint redPaint;
    public final Paint redDashPaint;
    public final Paint thinPaint;
    public final Paint dashPaint;
    public final Paint wideDashPaint;
    public final Paint boldPaint;
    public final Paint linePaint;
    public final Paint dashDotPaint;

    /**
     * Becomes false after any computeGeometry run whose input checks or angle searches fail; the
     * fields computed after the searches then keep the values of the last successful run.
     */
    public boolean valid;

    public final CalcOutputs geometry = new CalcOutputs();
    public final Resources resources;
    /**
     * Set from AppUtils.isMeasureSwitchOn, while the paint colors below follow
     * AppUtils.isNightMode instead.
     */
    public final boolean isNightMode;
    public final int colorAccent;
    public float scale;
    public int width;
    public int height;
    public boolean symmetric;
    public boolean leftTurn;
    public double outerTieRodX;
    public double outerTieRodY;
    public double innerTieRodX;
    public double innerTieRodY;
    public double tieRodLength;
    public double steeringArmLength;
    public double toeBaseAngle;
    public double baseAngle;
    public double tieAngle;
    public double innerWheelAngle;
    public double outerWheelAngle;
    public double innerSteerAngle;
    public double outerSteerAngle;
    public double frontInnerAngle;
    public double frontOuterAngle;
    public double innerAngleRef;
    public double outerAngleRef;
    public double innerRadiusFt;
    public double outerRadiusFt;
    public double absRackTravel;
    /**
     * Signed travel read by computeGeometry. Its sign compared with leftTurn picks the Ackermann
     * branch. computeTurnAngles changes it only for the length of its own run.
     */
    public double rackTravel;
    public double toeRadiusAngle;
    public double asinAngle;
    public double radiusTerm;
    public double rackTravelDegrees;
    public double pivotX;
    public double pivotY;
    public double pivotDistance;
    public double ackermannPercent;
    public double wheelOffset;
    public double centerOffset;

    public SteeringGeometry(Context context) {
        path = new Path();
        linePaint = new Paint();
        dashDotPaint = new Paint();
        greenPaint = new Paint();
        yellowPaint = new Paint();
        redPaint = new Paint();
        redDashPaint = new Paint();
        boldPaint = new Paint();
        thinPaint = new Paint();
        dashPaint = new Paint();
        wideDashPaint = new Paint();
        Resources resources2 = context.getResources();
        this.resources = resources2;
        this.isNightMode = AppUtils.isMeasureSwitchOn(context);
        this.colorAccent = ContextCompat.getColor(context, R.color.androidAlt);
        this.scale = 1.0f;
        this.valid = true;

        this.dashDotPaint.setStrokeWidth(1.0f);
        this.dashDotPaint.setStyle(Paint.Style.STROKE);
        // The intervals 50 on, 10 off, 10 on, 10 off draw a long dash followed by a short one.
        this.dashDotPaint.setPathEffect(new DashPathEffect(new float[]{50.0f, 10.0f, 10.0f, 10.0f}, 0.0f));
        this.linePaint.setStrokeWidth(2.0f);
        this.greenPaint.setStrokeWidth(10.0f);
        this.yellowPaint.setStrokeWidth(3.0f);
        this.redPaint.setStrokeWidth(2.0f);
        this.thinPaint.setStrokeWidth(1.0f);
        this.redDashPaint.setStrokeWidth(1.0f);
        this.redDashPaint.setStyle(Paint.Style.STROKE);
        this.redDashPaint.setPathEffect(new DashPathEffect(new float[]{15.0f, 10.0f}, 0.0f));
        this.dashPaint.setStrokeWidth(1.0f);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPaint.setPathEffect(new DashPathEffect(new float[]{15.0f, 10.0f}, 0.0f));
        this.wideDashPaint.setStrokeWidth(1.0f);
        this.wideDashPaint.setStyle(Paint.Style.STROKE);
        this.wideDashPaint.setPathEffect(new DashPathEffect(new float[]{15.0f, 30.0f}, 0.0f));
        this.boldPaint.setStrokeWidth(2.0f);
        this.greenPaint.setColor(Color.rgb(0, 128, 0));
        this.yellowPaint.setColor(-256);
        this.redPaint.setColor(-65536);
        this.redDashPaint.setColor(-65536);
        this.rackTravel = 0.0d;
        // Only the outline paints change with night mode; green, yellow and the two red paints
        // keep a single color.
        if (AppUtils.isNightMode(this.resources)) {
            this.dashDotPaint.setColor(-3355444);
            this.boldPaint.setColor(-1);
            this.dashPaint.setColor(-3355444);
            this.wideDashPaint.setColor(-3355444);
            this.thinPaint.setColor(-3355444);
            this.linePaint.setColor(-256);
        } else {
            this.dashDotPaint.setColor(-16776961);
            this.boldPaint.setColor(-16776961);
            this.dashPaint.setColor(-12303292);
            this.wideDashPaint.setColor(-16776961);
            this.thinPaint.setColor(-12303292);
            this.linePaint.setColor(-16777216);
        }
        // With rackTravel still 0, this leaves the fields holding the zero-travel geometry along
        // with rackTravelDegrees.
        computeTurnAngles();
    }

    public final void computeGeometry() {
        double halfSpan;
        double innerX;
        // Each listed outer value must exceed its inner partner, and each upper-arm height must
        // exceed its lower-arm partner; equal values fail.
        this.valid = ParamStore.getValue(CalcInput.TIERODOX) > ParamStore.getValue(CalcInput.TIERODIX) && ParamStore.getValue(CalcInput.SGLCAOX) > ParamStore.getValue(CalcInput.SGLCAIX) && ParamStore.getValue(CalcInput.SGUCAOX) > ParamStore.getValue(CalcInput.SGUCAIX) && ParamStore.getValue(CalcInput.SGUCAIY) > ParamStore.getValue(CalcInput.SGLCAIY) && ParamStore.getValue(CalcInput.SGUCAOY) > ParamStore.getValue(CalcInput.SGLCAOY);
        // Adds the cross checks that the upper inner point is above the lower outer one and the
        // upper outer point above the lower inner one; both conditions must hold.
        if (this.valid && ParamStore.getValue(CalcInput.SGUCAIY) > ParamStore.getValue(CalcInput.SGLCAOY) && ParamStore.getValue(CalcInput.SGUCAOY) > ParamStore.getValue(CalcInput.SGLCAIY) && ParamStore.getValue(CalcInput.SGLCAOX) > ParamStore.getValue(CalcInput.SGLCAIX) && ParamStore.getValue(CalcInput.SGUCAOX) > ParamStore.getValue(CalcInput.SGUCAIX)) {
            this.valid = true;
        } else {
            this.valid = false;
        }
        if (this.valid) {
            // leftTurn follows only the sign of TIERODIY, not of rackTravel. It flips baseAngle,
            // the search start angle and the final 90-degree shift.
            this.leftTurn = ParamStore.getValue(CalcInput.TIERODIY) < 0.0d;
            this.absRackTravel = Math.abs(this.rackTravel);
            double dxOuter = ParamStore.getValue(CalcInput.TIERODOX) - ParamStore.getValue(CalcInput.SGLCAOX);
            double absOuterY = Math.abs(ParamStore.getValue(CalcInput.TIERODOY));
            // The distance from (SGLCAOX, 0) to (TIERODOX, |TIERODOY|). For example, dx 3 and |y|
            // 4 give 5 and a baseAngle of about 36.87 degrees, negated when leftTurn is false.
            this.tieRodLength = Math.sqrt((absOuterY * absOuterY) + (dxOuter * dxOuter));
            this.baseAngle = Math.toDegrees(Math.atan2(dxOuter, absOuterY)) * (this.leftTurn ? 1.0d : -1.0d);
            double dyInner = ParamStore.getValue(CalcInput.TIERODIY) - ParamStore.getValue(CalcInput.TIERODOY);
            double dxDiff = ParamStore.getValue(CalcInput.TIERODOX) - ParamStore.getValue(CalcInput.TIERODIX);
            // The fixed distance between the two tie-rod points, which each search below must
            // reproduce.
            this.steeringArmLength = Math.sqrt((dyInner * dyInner) + (dxDiff * dxDiff));
            double toeAngle = Math.toDegrees(Math.atan2(dyInner, dxDiff));
            this.toeBaseAngle = toeAngle;
            this.tieAngle = this.baseAngle + toeAngle + 90.0d;
            this.innerTieRodX = ParamStore.getValue(CalcInput.TIERODOX);
            this.outerTieRodX = ParamStore.getValue(CalcInput.TIERODOX);
            this.innerTieRodY = ParamStore.getValue(CalcInput.TIERODOY);
            this.outerTieRodY = ParamStore.getValue(CalcInput.TIERODOY);
            // Both searches start from the same angle: 45 degrees when leftTurn is true, -135
            // otherwise.
            double startAngle = this.leftTurn ? 45.0d : -135.0d;
            double angle = startAngle;
            double bestError = Double.MAX_VALUE;
            double step = 1.0d;
            boolean innerFound = false;
            // Step the angle until the error grows, then reverse with a tenth of the step
            do {
                // Each candidate lies on a circle of radius tieRodLength around (SGLCAOX, 0). It
                // is moved left by rackTravel before its distance to (TIERODIX, TIERODIY) is
                // measured, while the stored inner point keeps the unshifted x.
                double cosBase = Math.cos(Math.toRadians(angle)) * this.tieRodLength;
                double sinBase = Math.sin(Math.toRadians(angle)) * this.tieRodLength;
                double baseX = ParamStore.getValue(CalcInput.SGLCAOX) - cosBase;
                double candidateY = -sinBase;
                double candidateX = baseX - this.rackTravel;
                double value = ParamStore.getValue(CalcInput.TIERODIX);
                double value2 = ParamStore.getValue(CalcInput.TIERODIY);
                double distance = CalcOutputs.distance(candidateX, candidateY, value, value2);
                double innerError = Math.abs(this.steeringArmLength - distance);
                // A hit within 0.001 of steeringArmLength ends the search. Otherwise the step runs
                // 1, -0.1, 0.01, -0.001, 0.0001, and once it drops to -0.00001 the loop ends with
                // innerFound still false.
                if (innerError < 0.001d) {
                    this.innerTieRodX = baseX;
                    this.innerTieRodY = candidateY;
                    this.innerWheelAngle = angle;
                    innerFound = true;
                    break;
                }
                if (innerError < bestError) {
                    bestError = Math.abs(this.steeringArmLength - distance);
                } else {
                    step *= -0.1d;
                    // Resetting bestError makes the first probe after a reversal always count as
                    // an improvement.
                    bestError = Double.MAX_VALUE;
                }
                angle += step;
            } while (Math.abs(step) >= 0.0001d);
            // Cleared here so that only a successful outer search can mark the run valid again.
            this.valid = false;
            if (innerFound) {
                angle = startAngle;
                bestError = Double.MAX_VALUE;
                step = 1.0d;
                do {
                    double cosBase = Math.cos(Math.toRadians(angle)) * this.tieRodLength;
                    double sinBase = Math.sin(Math.toRadians(angle)) * this.tieRodLength;
                    double baseX = ParamStore.getValue(CalcInput.SGLCAOX) - cosBase;
                    double candidateY = -sinBase;
                    // The outer search moves the candidate right by rackTravel, the opposite of
                    // the inner search.
                    double candidateX = baseX + this.rackTravel;
                    double value = ParamStore.getValue(CalcInput.TIERODIX);
                    double value2 = ParamStore.getValue(CalcInput.TIERODIY);
                    double distance = CalcOutputs.distance(candidateX, candidateY, value, value2);
                    double outerError = Math.abs(this.steeringArmLength - distance);
                    if (outerError < 0.001d) {
                        this.outerTieRodX = baseX;
                        this.outerTieRodY = candidateY;
                        this.outerWheelAngle = angle;
                        // Both wheel angles take the same 90-degree shift, negative when leftTurn
                        // is true; the inner angle was saved unshifted by the first search.
                        double d2 = this.leftTurn ? -90.0d : 90.0d;
                        this.innerWheelAngle += d2;
                        this.outerWheelAngle = angle + d2;
                        this.valid = true;
                        break;
                    } else if (outerError < bestError) {
                        bestError = Math.abs(this.steeringArmLength - distance);
                    } else {
                        step *= -0.1d;
                        bestError = Double.MAX_VALUE;
                    }
                    angle += step;
                } while (Math.abs(step) >= 0.0001d);
            }
            if (this.valid) {
                double wheelBase = ParamStore.getValue(CalcInput.WHEELBASE);
                double innerY = ParamStore.getValue(CalcInput.TIERODIY) - this.innerTieRodY;
                double outerY = ParamStore.getValue(CalcInput.TIERODIY) - this.outerTieRodY;
                // The rack travel acts in opposite directions on the two sides: added for the
                // inner side, subtracted for the outer.
                double innerXDist = (ParamStore.getValue(CalcInput.TIERODOX) - ParamStore.getValue(CalcInput.TIERODIX)) + this.rackTravel;
                double outerXDist = (ParamStore.getValue(CalcInput.TIERODOX) - ParamStore.getValue(CalcInput.TIERODIX)) - this.rackTravel;
                this.frontInnerAngle = Math.toDegrees(Math.atan2(innerY, innerXDist));
                this.frontOuterAngle = Math.toDegrees(Math.atan2(outerY, outerXDist));
                this.innerAngleRef = this.frontInnerAngle + this.innerWheelAngle + 90.0d;
                this.outerAngleRef = this.frontOuterAngle + this.outerWheelAngle + 90.0d;
                // True when the two wheel angles cancel to within 0.001.
                this.symmetric = Math.abs(this.innerWheelAngle + this.outerWheelAngle) <= 0.001d;
                // True when TIERODOX lies on the same side of SGLCAOX as TIERODOY lies of zero. It
                // picks SGLCAOX or TIERODOX as half of baseSpan, and decides whether innerTieRodY
                // is added into wheelOffset.
                boolean sameSide = ParamStore.getValue(CalcInput.TIERODOX) > ParamStore.getValue(CalcInput.SGLCAOX) && ParamStore.getValue(CalcInput.TIERODOY) > 0.0d
                        || ParamStore.getValue(CalcInput.TIERODOX) < ParamStore.getValue(CalcInput.SGLCAOX) && ParamStore.getValue(CalcInput.TIERODOY) < 0.0d;
                if (sameSide) {
                    halfSpan = ParamStore.getValue(CalcInput.SGLCAOX);
                } else {
                    halfSpan = ParamStore.getValue(CalcInput.TIERODOX);
                }
                double baseSpan = 2.0d * halfSpan;
                double value3 = CalcOutputs.tanDegrees(this.innerWheelAngle) + CalcOutputs.tanDegrees(this.outerWheelAngle);
                // Splits baseSpan by tan(inner) / (tan(inner) + tan(outer)), or gives 0 when the
                // tangents sum to zero. Equal tangents give half of baseSpan and a centerOffset of
                // 0.
                double oppositeOffset = (value3 == 0.0d ? 0.0d : CalcOutputs.tanDegrees(this.innerWheelAngle) / value3) * baseSpan;
                double oppositeDen = CalcOutputs.tanDegrees(this.innerWheelAngle);
                // Dividing by tan(inner) again gives baseSpan / (tan(inner) + tan(outer)); a zero
                // inner tangent gives 0 instead.
                double adjacentOffset = oppositeDen == 0.0d ? 0.0d : oppositeOffset / CalcOutputs.tanDegrees(this.innerWheelAngle);

                this.centerOffset = (baseSpan / 2.0d) - oppositeOffset;
                if (sameSide) {
                    innerX = 0.0d;
                } else {
                    innerX = this.innerTieRodY;
                }
                this.wheelOffset = adjacentOffset + innerX + wheelBase;

                // The angle of half of TOEDISTANCE against twice TOERADIUS; its difference from
                // baseAngle is added to both wheel angles to form the steer angles.
                double toeArc = Math.atan2(ParamStore.getValue(CalcInput.TOEDISTANCE) / 2.0d, 2.0d * ParamStore.getValue(CalcInput.TOERADIUS));
                this.toeRadiusAngle = Math.toDegrees(toeArc);
                this.innerSteerAngle = this.innerWheelAngle + (this.toeRadiusAngle - this.baseAngle);
                this.outerSteerAngle = this.outerWheelAngle + (this.toeRadiusAngle - this.baseAngle);
                double innerTerm = FormulaUtil.scaleByConstant(CalcInput.TOERADIUS, Math.sin(Math.toRadians(this.innerSteerAngle)), 2.0d);
                double secondTerm = Math.sin(Math.toRadians(this.outerSteerAngle));
                this.radiusTerm = innerTerm + (ParamStore.getValue(CalcInput.TOERADIUS) * secondTerm * 2.0d);
                // Math.asin returns NaN when radiusTerm is larger in size than twice TOERADIUS, so
                // asinAngle then holds NaN.
                this.asinAngle = Math.toDegrees(Math.asin(this.radiusTerm / (ParamStore.getValue(CalcInput.TOERADIUS) * 2.0d)));
                double minSteerAngle = Math.min(Math.abs(this.innerSteerAngle), Math.abs(this.outerSteerAngle));
                // Both radii use the steer angle that is smaller in size and are 0 when it is 0.
                // For example, wheelBase 100 at 30 degrees gives 100 / 0.5 / 12, about 16.67, and
                // 100 / 0.577 / 12, about 14.43.
                this.innerRadiusFt = minSteerAngle == 0.0d ? 0.0d : (wheelBase / Math.sin(Math.toRadians(minSteerAngle))) / 12.0d;
                this.outerRadiusFt = minSteerAngle == 0.0d ? 0.0d : (wheelBase / Math.tan(Math.toRadians(minSteerAngle))) / 12.0d;
                Math.abs(this.innerSteerAngle + this.outerSteerAngle);
                double v6 = this.innerSteerAngle;
                // angleA adds 90 in the direction of innerSteerAngle's sign. angleB negates
                // outerSteerAngle, then adds 90 when it was negative and -90 otherwise.
                double angleA = v6 + (v6 > 0.0d ? 90.0d : -90.0d);
                double v7 = this.outerSteerAngle;
                double angleB = -v7 + (v7 < 0.0d ? 90.0d : -90.0d);
                // Angles whose size is exactly 0, 90, 180 or 270 get slope 0 instead of going
                // through Math.tan.
                double slope1 = angleA == 0.0d || Math.abs(angleA) == 180.0d || Math.abs(angleA) == 90.0d || Math.abs(angleA) == 270.0d ? 0.0d : Math.tan(angleA * 0.0174532925);
                double slope2 = angleB == 0.0d || Math.abs(angleB) == 180.0d || Math.abs(angleB) == 90.0d || Math.abs(angleB) == 270.0d ? 0.0d : Math.tan(angleB * 0.0174532925);
                double halfDist = ParamStore.getValue(CalcInput.SGLCAOX);
                double p1x = -halfDist;
                double p2x = p1x + 50.0d;
                double p2y = 0.0d - (50.0d / slope1);
                double p3x = halfDist;
                double p4x = p3x + 50.0d;
                double p4y = 0.0d - (50.0d / slope2);
                // The two lines start at (-SGLCAOX, 0) and (SGLCAOX, 0), each with a second point
                // 50 units to the right; pivotX and pivotY come from CalcOutputs.intersectionX and
                // intersectionY of the two pairs.
                this.pivotX = CalcOutputs.intersectionX(p1x, 0.0d, p2x, p2y, p3x, 0.0d, p4x, p4y);
                this.pivotY = CalcOutputs.intersectionY(p1x, 0.0d, p2x, p2y, p3x, 0.0d, p4x, p4y);
                double diff = this.pivotY - (wheelBase * 0.5d);
                // Measured from the point (0, wheelBase / 2).
                this.pivotDistance = Math.sqrt((diff * diff) + (this.pivotX * this.pivotX));
                // The first branch runs when the sign of rackTravel disagrees with leftTurn, with
                // zero travel counted as not negative. It rates the outer steer angle against the
                // inner one, and the second branch does the reverse.
                if (!(this.rackTravel < 0.0d == this.leftTurn)) {
                    double pivotDx = this.pivotX;
                    double pivotDy = this.pivotY;
                    double intersectionDelta = CalcOutputs.intersectionX(-halfDist, 0.0d, pivotDx, pivotDy, 0.0d, wheelBase, 100.0d, wheelBase) - halfDist;
                    // 90 minus the angle whose sine is intersectionDelta over its hypotenuse with
                    // wheelBase, using AppUtils.safeDivide for that ratio.
                    double angleRef = 90.0d - Math.toDegrees(Math.asin(AppUtils.safeDivide(intersectionDelta, Math.sqrt((intersectionDelta * intersectionDelta) + (wheelBase * wheelBase)))));
                    double innerV = this.innerSteerAngle;
                    double iDenom = angleRef - innerV;
                    double ratio = (-this.outerSteerAngle) - innerV;
                    // For example, angleRef 40, innerSteerAngle 20 and outerSteerAngle -35 give
                    // 100 × 15 / 20 = 75; a zero denominator reports 100.
                    this.ackermannPercent = iDenom == 0.0d ? 100.0d : 100.0d * (ratio / iDenom);
                } else {
                    double pivotDx2 = this.pivotX;
                    double pivotDy2 = this.pivotY;
                    double intersectionDelta2 = (-CalcOutputs.intersectionX(halfDist, -0.0d, pivotDx2, pivotDy2, 0.0d, wheelBase, 100.0d, wheelBase)) - halfDist;
                    double angleRef2 = 90.0d - Math.toDegrees(Math.asin(AppUtils.safeDivide(intersectionDelta2, Math.sqrt((intersectionDelta2 * intersectionDelta2) + (wheelBase * wheelBase)))));
                    double outerV = this.outerSteerAngle;
                    double oDenom = angleRef2 - outerV;
                    double ratio2 = (-this.innerSteerAngle) - outerV;
                    this.ackermannPercent = oDenom == 0.0d ? 100.0d : 100.0d * (ratio2 / oDenom);
                }
            }
        }
    }

    public final void computeTurnAngles() {
        double savedRackTravel = this.rackTravel;
        // Half of RACKTRAVELRATIO serves as a sample travel for this run only.
        this.rackTravel = ParamStore.getValue(CalcInput.RACKTRAVELRATIO) * 0.5d;
        computeGeometry();
        double angleDiff = Math.abs(this.innerSteerAngle - this.outerSteerAngle) * 0.5d;
        if (angleDiff != 0.0d) {
            double travelRatio = ParamStore.getValue(CalcInput.RACKTRAVELRATIO);
            // Because rackTravel is half the ratio, |rackTravel| / travelRatio is 0.5 for a
            // positive ratio, so the result is 180 / angleDiff; an angleDiff of 9 gives 20. A zero
            // angleDiff leaves the previous value in place.
            this.rackTravelDegrees = (Math.abs(this.rackTravel) / travelRatio) * 360.0d / angleDiff;
        }
        // Restores the caller's travel and recomputes, so every field matches that travel again
        // instead of the sample.
        this.rackTravel = savedRackTravel;
        computeGeometry();
    }
}
