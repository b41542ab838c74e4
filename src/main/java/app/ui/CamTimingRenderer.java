/*
 * Draws a valve timing diagram on an Android Canvas and computes per-degree valve lift values,
 * reading every timing input from ParamStore.LoanCalculator on each call instead of caching it.
 * The constructor builds a fixed set of Paint objects that drawDiagram reuses. On each call,
 * drawDiagram resets the stroke width of the two arc paints and changes the text alignment of the
 * small label paint. It draws either a crank view or a cam view, and the cam view halves most
 * angles. intakeLift and exhaustLift map a crank angle onto a 0 to 100 sine-shaped curve that is
 * passed to FormulaUtil.lookup, and the two step methods take the difference between consecutive
 * degrees of those curves.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.content.ContextCompat;
import app.shape.EngineModel;

public final class CamTimingRenderer {

    /**
     * width and height start at 0 and set the origin and label positions in drawDiagram, so until
     * a caller sets them the diagram collapses toward the canvas's top-left corner.
     */
    public int height;
    public int width;
    /**
     * Multiplies the base ring radius of 30 and ring thickness of 5, so scale 2 gives a 60 pixel
     * radius and 10 pixel rings.
     */
    public float scale = 1.0F;

    public final int defaultColor;
    public final Paint exhaustLinePaint;
    public final Paint exhaustTextPaint;
    public final Paint exhaustPaint = new Paint();
    public final Paint intakeLinePaint;
    public final Paint intakeTextPaint;
    public final Paint intakePaint = new Paint();
    public final Paint labelPaint;
    public final Paint linePaint;
    public final Paint smallLabelPaint;
    public final Paint boundaryPaint;
    public final Paint tickPaint;
    public final Paint tdcPaint;

    public CamTimingRenderer(Context context) {
        Paint axisPaint = new Paint();
        this.labelPaint = new Paint();
        this.smallLabelPaint = new Paint();
        this.linePaint = new Paint();
        this.tdcPaint = new Paint();
        this.intakeLinePaint = new Paint();
        this.exhaustLinePaint = new Paint();
        this.intakeTextPaint = new Paint();
        this.exhaustTextPaint = new Paint();
        this.boundaryPaint = new Paint();
        this.tickPaint = new Paint();
        // Without a Context the resource lookup cannot run, so a literal color is used instead.
        this.defaultColor = context != null ? ContextCompat.getColor(context, 2131100437) : -7829368;
        Paint paint1 = this.intakePaint;
        paint1.setAntiAlias(true);
        // The 30 pixel stroke set here for the intake and exhaust paints is replaced by scale
        // times 5 on every drawDiagram call.
        paint1.setStrokeWidth(30.0F);
        paint1.setColor(-16776961);
        paint1.setStyle(Paint.Style.STROKE);
        Paint paint2 = this.exhaustPaint;
        paint2.setAntiAlias(true);
        paint2.setStrokeWidth(30.0F);
        paint2.setColor(-65536);
        paint2.setStyle(Paint.Style.STROKE);
        Paint paint3 = axisPaint;
        paint3.setAntiAlias(true);
        paint3.setStrokeWidth(1.0F);
        paint3.setColor(Color.argb(64, 0, 0, 0));
        paint3.setStyle(Paint.Style.STROKE);
        Paint paint4 = this.labelPaint;
        paint4.setAntiAlias(true);
        paint4.setTextSize(28.0F);
        paint4.setTextAlign(Paint.Align.CENTER);
        Paint paint5 = this.smallLabelPaint;
        paint5.setAntiAlias(true);
        paint5.setTextSize(20.0F);
        paint5.setTextAlign(Paint.Align.CENTER);
        Paint paint6 = this.tdcPaint;
        paint6.setAntiAlias(true);
        paint6.setStrokeWidth(2.0F);
        paint6.setColor(-16777216);
        paint6.setStyle(Paint.Style.STROKE);
        Paint paint7 = this.linePaint;
        paint7.setAntiAlias(true);
        paint7.setStrokeWidth(4.0F);
        paint7.setColor(-12303292);
        Paint paint8 = this.tickPaint;
        paint8.setAntiAlias(true);
        paint8.setStrokeWidth(6.0F);
        paint8.setColor(-256);
        Paint paint9 = this.intakeLinePaint;
        paint9.setAntiAlias(true);
        paint9.setStrokeWidth(2.0F);
        paint9.setColor(-16776961);
        paint9.setStyle(Paint.Style.STROKE);
        Paint paint10 = this.exhaustLinePaint;
        paint10.setAntiAlias(true);
        paint10.setStrokeWidth(2.0F);
        paint10.setColor(-65536);
        paint10.setStyle(Paint.Style.STROKE);
        Paint paint11 = this.intakeTextPaint;
        paint11.setAntiAlias(true);
        paint11.setTextSize(28.0F);
        paint11.setTextAlign(Paint.Align.CENTER);
        // The intake and exhaust text and line paints reuse the same color literals as intakePaint
        // and exhaustPaint, so each valve keeps one color across its arc, line and text.
        paint11.setColor(-16776961);
        Paint paint12 = this.exhaustTextPaint;
        paint12.setAntiAlias(true);
        paint12.setTextSize(28.0F);
        paint12.setTextAlign(Paint.Align.CENTER);
        paint12.setColor(-65536);
        Paint paint13 = this.boundaryPaint;
        paint13.setAntiAlias(true);
        paint13.setColor(Color.rgb(0, 128, 0));
        paint13.setStyle(Paint.Style.STROKE);
        paint13.setStrokeWidth(3.0F);
    }

    /**
     * Angles follow Android's drawArc convention, in degrees clockwise from the positive x axis,
     * so 270 points straight up; the crank view uses the timing values as read and the cam view
     * halves them.
     */
    public final void drawDiagram(Canvas canvas, boolean isCrankView) {
        double intakeOpen = ParamStore.LoanCalculator.getValue(CalcInput.CAMIO);
        double intakeClose = ParamStore.LoanCalculator.getValue(CalcInput.CAMIC);
        double exhaustOpen = ParamStore.LoanCalculator.getValue(CalcInput.CAMEO);
        double exhaustClose = ParamStore.LoanCalculator.getValue(CalcInput.CAMEC);
        // Crank view example with intakeOpen 10 and intakeClose 40: intakeStart is 10+270 = 280
        // and intakeEnd is 90-40 = 50; in the cam view the same inputs give 5+270 = 275 and 180-20
        // = 160.
        double opticTheta = 270.0F;
        float intakeStart = (float) ((!isCrankView ? intakeOpen * 0.5 : intakeOpen) + opticTheta);
        float intakeEnd = isCrankView ? (float)(90.0F - intakeClose) : (float)(180.0F - intakeClose * 0.5);
        float exhaustStart = isCrankView ? (float)(90.0F + exhaustOpen) : (float)(exhaustOpen * 0.5);
        float exhaustEnd = isCrankView ? (float)(opticTheta - exhaustClose) : (float)(opticTheta - exhaustClose * 0.5);
        double intakeDuration = ParamStore.LoanCalculator.getValue(CalcInput.CAMINTAKEDURATION);
        double exhaustDuration = ParamStore.LoanCalculator.getValue(CalcInput.CAMEXHAUSTDURATION);
        // The half spans are the sweep lengths for the cam view; the crank view sweeps the full
        // durations.
        double intakeArcSpan = intakeDuration * 0.5;
        double exhaustArcSpan = exhaustDuration * 0.5;
        double intakeCenter = ParamStore.LoanCalculator.getValue(CalcInput.CAMINTAKEANGLE);
        double exhaustCenter = ParamStore.LoanCalculator.getValue(CalcInput.CAMEXHAUSTANGLE);
        // In the cam view the tick angle is halved again at the divisor step below, so
        // intakeCenter 100 gives (-225-50)/2 = -137.5 degrees, while the crank view gives 270-100
        // = 170 degrees.
        double intakeTickAngle = isCrankView ? (double)(270.0 - intakeCenter) : (double)(-225.0 - intakeCenter * 0.5);
        double exhaustTickAngle = isCrankView ? 270.0 + exhaustCenter : -135.0 + exhaustCenter * 0.5;
        // With scale 1 the ring radius is 30, the ring thickness is 5 and the radial lines are 36
        // long, so the lines reach past both rings.
        float radius = this.scale * 30;
        float gap = this.scale * 5.0F;
        float length = 1.2F * radius;
        // The crank view is centred at a quarter of the width and the cam view near three
        // quarters, so the two views sit side by side on a shared canvas.
        int originX = (int)((double)this.width * (isCrankView ? 0.25 : 0.74));
        int originY = (int)((double)this.height * 0.23);
        RectF intakeArcBounds = new RectF((float)originX - radius, (float)originY - radius, (float)originX + radius, (float)originY + radius);
        Paint intakePaint = this.intakePaint;
        intakePaint.setStrokeWidth(gap);
        Paint exhaustPaint = this.exhaustPaint;
        exhaustPaint.setStrokeWidth(gap);
        canvas.drawArc(intakeArcBounds, intakeEnd, isCrankView ? (float)intakeDuration : (float)intakeArcSpan, false, intakePaint);
        // inset changes this same RectF, so the intake arc must be drawn before it. At scale 1 the
        // bounds shrink by 5 on each side, and the exhaust ring (22.5 to 27.5) sits just inside
        // the intake ring (27.5 to 32.5).
        intakeArcBounds.inset(gap, gap);
        RectF exhaustArcBounds = intakeArcBounds;
        canvas.drawArc(exhaustArcBounds, exhaustEnd, isCrankView ? (float)exhaustDuration : (float)exhaustArcSpan, false, exhaustPaint);
        // Four radial lines in one paint mark the intake opening and closing angles, then the
        // exhaust angles at exhaustEnd and exhaustStart; each end point comes from
        // FormulaUtil.pointX and pointY with the shared length and origin.
        double openAngleRad = Math.toRadians(intakeStart);
        float openTargetX = (float) FormulaUtil.pointX(openAngleRad, length, originX);
        float openTargetY = (float) FormulaUtil.pointY(openAngleRad, length, originY);
        Paint linePaint = this.linePaint;
        canvas.drawLine((float) originX, (float) originY, openTargetX, openTargetY, linePaint);
        double closeAngleRad = Math.toRadians(intakeEnd);
        float closeTargetX = (float) FormulaUtil.pointX(closeAngleRad, length, originX);
        float closeTargetY = (float) FormulaUtil.pointY(closeAngleRad, length, originY);
        canvas.drawLine((float) originX, (float) originY, closeTargetX, closeTargetY, linePaint);
        double openPulseAngleRad = Math.toRadians(exhaustEnd);
        float openPulseX = (float) FormulaUtil.pointX(openPulseAngleRad, length, originX);
        float openPulseY = (float) FormulaUtil.pointY(openPulseAngleRad, length, originY);
        canvas.drawLine((float) originX, (float) originY, openPulseX, openPulseY, linePaint);
        double closePulseAngleRad = Math.toRadians(exhaustStart);
        float closePulseX = (float) FormulaUtil.pointX(closePulseAngleRad, length, originX);
        float closePulseY = (float) FormulaUtil.pointY(closePulseAngleRad, length, originY);
        canvas.drawLine((float) originX, (float) originY, closePulseX, closePulseY, linePaint);
        // With scale 1 the intake tick runs from radius 27 to 33 and the exhaust tick from 22 to
        // 28, so each tick crosses the full width of its ring by about half a pixel on each side.
        int outboardTickRadius = (int)(gap / 2 + radius) + 1;
        int inboardTickRadius = (int)(outboardTickRadius - gap) - 1;
        double intakeTickDivisor = isCrankView ? 1.0 : 2.0;
        double intakeTickRad = Math.toRadians(intakeTickAngle / intakeTickDivisor);
        float innerIntakeTickX = (float) FormulaUtil.pointX(intakeTickRad, inboardTickRadius, originX);
        float innerIntakeTickY = (float) FormulaUtil.pointY(intakeTickRad, inboardTickRadius, originY);
        float outerIntakeTickX = (float) FormulaUtil.pointX(intakeTickRad, outboardTickRadius, originX);
        float outerIntakeTickY = (float) FormulaUtil.pointY(intakeTickRad, outboardTickRadius, originY);
        Paint tickPaint = this.tickPaint;
        canvas.drawLine(innerIntakeTickX, innerIntakeTickY, outerIntakeTickX, outerIntakeTickY, tickPaint);
        // Truncating gap to an int keeps the exhaust radii whole numbers; with scale 1.5, gap is
        // 7.5 but the exhaust ticks move inward by only 7.
        int gapWidth = (int) gap;
        int exhaustInboardRadius = inboardTickRadius - gapWidth;
        int exhaustOutboardRadius = outboardTickRadius - gapWidth;
        double exhaustTickDivisor = isCrankView ? 1.0 : 2.0;
        double exhaustTickRad = Math.toRadians(exhaustTickAngle / exhaustTickDivisor);
        float innerExhaustTickX = (float) FormulaUtil.pointX(exhaustTickRad, exhaustInboardRadius, originX);
        float innerExhaustTickY = (float) FormulaUtil.pointY(exhaustTickRad, exhaustInboardRadius, originY);
        float outerExhaustTickX = (float) FormulaUtil.pointX(exhaustTickRad, exhaustOutboardRadius, originX);
        float outerExhaustTickY = (float) FormulaUtil.pointY(exhaustTickRad, exhaustOutboardRadius, originY);
        canvas.drawLine(innerExhaustTickX, innerExhaustTickY, outerExhaustTickX, outerExhaustTickY, tickPaint);
        Paint smallLabelPaint = this.smallLabelPaint;
        // The alignment is reset to CENTER because the cam view branch below leaves this shared
        // paint set to LEFT, which would otherwise shift the TDC labels on the next call.
        smallLabelPaint.setTextAlign(Paint.Align.CENTER);
        float tdcTopY = (float) originY - length;
        float tdcBottomY = (float) originY + length;
        Paint tdcPaint = this.tdcPaint;
        // The vertical line spans the full radial length above and below the origin; only the cam
        // view adds the horizontal line, whose ends are pulled in by 5 on the left and 20 on the
        // right.
        canvas.drawLine((float) originX, tdcTopY, (float) originX, tdcBottomY, tdcPaint);
        if (!isCrankView) {
            canvas.drawLine((float) originX - length + 5.0F, (float) originY, (float) originX + length - 20.0F, (float) originY, tdcPaint);
        }
        canvas.drawText("TDC", (float) originX, tdcTopY - 10.0F, smallLabelPaint);
        // The crank view labels the bottom end BDC; the cam view labels it TDC and puts BDC at
        // both horizontal ends, right-aligned on the left and left-aligned on the right, so the
        // text sits beyond the line ends.
        canvas.drawText(isCrankView ? "BDC" : "TDC", (float) originX, tdcBottomY + 20.0F, smallLabelPaint);
        if (!isCrankView) {
            smallLabelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("BDC", (float) originX - length - 3.0F, (float) originY + 8.0F, smallLabelPaint);
            smallLabelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("BDC", (float) originX + length - 12.0F, (float) originY + 8.0F, smallLabelPaint);
        }
        canvas.drawText(isCrankView ? "Crank" : "Cam", (float) originX, (float) this.height * 0.47F, this.labelPaint);
    }

    /**
     * The exhaust window runs from 180 minus the opening value to 360 plus the closing value, and
     * its length (180 plus both values) is the divisor that turns a position into a percentage.
     * Example with open 40 and close 10: the window is 140 to 370 and 230 long, so crank 255 gives
     * (255-140)/230*100 = 50 percent.
     */
    public final double exhaustLift(int crankAngleDeg) {
        CalcInput exhaustOpenInput = CalcInput.CAMEO;
        double exhaustOpenBefore = ParamStore.LoanCalculator.getValue(exhaustOpenInput);
        CalcInput exhaustCloseInput = CalcInput.CAMEC;
        double exhaustCloseBefore = ParamStore.LoanCalculator.getValue(exhaustCloseInput);
        double exhaustClosedStart = exhaustOpenBefore + exhaustCloseBefore + 180;
        double exhaustClosedCrankStart = 180 - ParamStore.LoanCalculator.getValue(exhaustOpenInput);
        double exhaustClosedCrankEnd = ParamStore.LoanCalculator.getValue(exhaustCloseInput) + 360;
        double normalizedCrank = crankAngleDeg;
        // Angles on or outside the window edges give 0 percent; this also covers a window of zero
        // or negative length, so the division is only reached when the length is positive.
        double exhaustPercent = (normalizedCrank <= exhaustClosedCrankStart || normalizedCrank >= exhaustClosedCrankEnd)
                ? 0.0
                : ((normalizedCrank - exhaustClosedCrankStart) / exhaustClosedStart) * 100.0;

        // Sinusoidal lift profile over the open window, scaled to 0..100
        double sinusoid = Math.sin(Math.toRadians((3.6 * exhaustPercent) - 90.0)) + 1.0;
        // The profile gives 0 at 0 percent (sin of -90 is -1), 100 at 50 percent (sin of 90 is 1)
        // and 0 again at 100 percent, so the example crank 255 reaches the peak of 100.
        double camAngle = (100.0 / 2.0) * sinusoid;

        // Crank angles outside the window still reach lookup, with a curve value of 0.
        return FormulaUtil.lookup(CalcInput.CAMEL, camAngle, 100.0);
    }

    public final double exhaustLiftStep(int crankAngleDeg) {
        // Returns the change in lift since the previous whole degree, for example exhaustLift(256)
        // minus exhaustLift(255); angles below 1 return 0, so no lift is computed for a negative
        // angle.
        return crankAngleDeg < 1 ? 0.0 : exhaustLift(crankAngleDeg) - exhaustLift(crankAngleDeg - 1);
    }

    /**
     * Uses the same curve as exhaustLift, but the window is shifted by 180 and runs from 360 minus
     * the opening value to 540 plus the closing value. With open 10 and close 40 the window is 350
     * to 580 and 230 long, so crank 465 sits at 50 percent and looks up the peak value 100.
     */
    public final double intakeLift(int crankAngleDeg) {
        CalcInput intakeOpenInput = CalcInput.CAMIO;
        double intakeOpenBefore = ParamStore.LoanCalculator.getValue(intakeOpenInput);
        CalcInput intakeCloseInput = CalcInput.CAMIC;
        double intakeCloseBefore = ParamStore.LoanCalculator.getValue(intakeCloseInput);
        double intakeClosedStart = intakeOpenBefore + intakeCloseBefore + 180;
        double intakeClosedCrankStart = 360 - ParamStore.LoanCalculator.getValue(intakeOpenInput);
        double intakeClosedCrankEnd = ParamStore.LoanCalculator.getValue(intakeCloseInput) + 540;

        double normalizedCrank = crankAngleDeg;
        double raw = (normalizedCrank <= intakeClosedCrankStart || normalizedCrank >= intakeClosedCrankEnd)
                ? 0.0
                : ((normalizedCrank - intakeClosedCrankStart) / intakeClosedStart) * 100.0;

        double intakePercent = raw;
        double sinusoid = Math.sin(Math.toRadians((3.6 * intakePercent) - 90.0)) + 1.0;
        double camAngle = (100.0 / 2.0) * sinusoid;

        return FormulaUtil.lookup(CalcInput.CAMIL, camAngle, 100.0);
    }

    public final double intakeLiftStep(int crankAngleDeg) {
        // Mirrors exhaustLiftStep: returns 0 below 1, otherwise intakeLift at the given degree
        // minus intakeLift one degree earlier.
        return crankAngleDeg < 1 ? 0.0 : intakeLift(crankAngleDeg) - intakeLift(crankAngleDeg - 1);
    }
}
