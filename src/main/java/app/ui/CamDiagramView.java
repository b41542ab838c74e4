/*
 * Draws the cam timing diagram from the current engine inputs: a base circle with the intake and
 * exhaust lobes as two-segment cubic curves, plus a quarter arc, a crosshair and labels. attachTo
 * must run first, because it sets the scale and creates the static CamTimingRenderer. onMeasure
 * and onDraw both read that renderer and throw if it is missing. onMeasure writes the measured
 * size into the renderer, and onDraw reads every input afresh on each pass and places all points
 * around a centre derived from that size.
 */
package app.ui;

import app.text.Interpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.shape.EngineModel;
import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class CamDiagramView extends View {
   /**
    * One renderer is shared by every instance, and each attachTo call replaces it along with its
    * scale.
    */
   public static CamTimingRenderer camera;
   public static CamDiagramView intakeView;
   public static CamDiagramView exhaustView;
   /**
    * 0.55 of the track view scale. It sets the requested height (scale * 200) and, through the
    * renderer, the pixels per input unit.
    */
   public float scale;

   public CamDiagramView(Context context) {
      super(context);
   }

   public final void attachTo(Activity activity, LinearLayout container) {
      this.scale = AppUtils.getTrackViewScale(activity) * 0.55F;
      camera = new CamTimingRenderer(this.getContext());
      camera.scale = this.scale;
      // A view can have only one parent, so it is removed from any old container first; otherwise
      // addView would throw.
      ViewGroup parent = (ViewGroup)this.getParent();
      if (parent != null) {
         parent.removeView(this);
      }

      container.addView(this);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      super.onDraw(canvas);
      CamTimingRenderer cam = camera;
      if (cam == null) {
         Intrinsics.throwUninitializedPropertyAccessException("cam");
         throw null;
      }

      // The background and the renderer's own diagram layers are drawn first, so the lobes and
      // marks below paint over them.
      canvas.drawColor(cam.defaultColor);
      cam.drawDiagram(canvas, true);
      cam.drawDiagram(canvas, false);
      double intakeOpeningAngle = EngineModel.getValue(CalcInput.CAMIO);
      // Each timing input is halved. For example, CAMIO 30 gives 15, so the intake opens at 285
      // degrees, 15 past 270. The intake and exhaust closing points are measured back from 180 and
      // 270, while CAMEO's half is used directly as the angle.
      intakeOpeningAngle *= 0.5;
      double intakeClosingAngle = EngineModel.getValue(CalcInput.CAMIC);
      intakeClosingAngle *= 0.5;
      double exhaustClosingAngle = EngineModel.getValue(CalcInput.CAMEC);
      exhaustClosingAngle *= 0.5;
      double exhaustOpeningAngle = EngineModel.getValue(CalcInput.CAMEO);
      exhaustOpeningAngle *= 0.5;
      double intakeOpenPosition = intakeOpeningAngle + 270.0;
      double intakeClosePosition = 180.0 - intakeClosingAngle;
      double exhaustClosePosition = 270.0 - exhaustClosingAngle;
      double intakeDuration = EngineModel.getValue(CalcInput.CAMINTAKEDURATION);
      double exhaustDuration = EngineModel.getValue(CalcInput.CAMEXHAUSTDURATION);
      double intakeAngle = Interpolator.inputAngle(CalcInput.CAMINTAKEANGLE, 0.5, 270.0);
      double exhaustAngle = Interpolator.inputAngleSecondary(CalcInput.CAMEXHAUSTANGLE, 0.5, 270.0);
      double intakeLift = EngineModel.getValue(CalcInput.CAMIL);
      double exhaustLift = EngineModel.getValue(CalcInput.CAMEL);
      double baseCircleRadius = EngineModel.getValue(CalcInput.CAMBC);
      baseCircleRadius *= 0.5;
      // The centre sits at half the width and 77% of the height.
      int centerX = (int)((double)cam.width * 0.5);
      int centerY = (int)((double)cam.height * 0.77);
      // Pixels per input unit: at scale 1 one unit is 50 px, so a CAMBC of 1.2 gives a base radius
      // of 0.6 * 50 = 30 px.
      double scaledLiftInches = cam.scale * 50.0;
      Path intakePath = new Path();
      Path exhaustPath = new Path();
      double openingAngleRad = Math.toRadians(intakeOpenPosition);
      double closingAngleRad = Math.toRadians(intakeClosePosition);
      double openingAngleRad2 = Math.toRadians(exhaustOpeningAngle);
      double closingAngleRad2 = Math.toRadians(exhaustClosePosition);
      double baseRadiusPx = baseCircleRadius * scaledLiftInches;
      float intakeOpenX = (float)Interpolator.pointX(openingAngleRad, baseRadiusPx, (double)centerX);
      float intakeOpenY = (float)Interpolator.pointY(openingAngleRad, baseRadiusPx, (double)centerY);
      float intakeCloseX = (float)Interpolator.pointX(closingAngleRad, baseRadiusPx, (double)centerX);
      float intakeCloseY = (float)Interpolator.pointY(closingAngleRad, baseRadiusPx, (double)centerY);
      float exhaustOpenX = (float)Interpolator.pointX(openingAngleRad2, baseRadiusPx, (double)centerX);
      float exhaustOpenY = (float)Interpolator.pointY(openingAngleRad2, baseRadiusPx, (double)centerY);
      float exhaustCloseX = (float)Interpolator.pointX(closingAngleRad2, baseRadiusPx, (double)centerX);
      float exhaustCloseY = (float)Interpolator.pointY(closingAngleRad2, baseRadiusPx, (double)centerY);
      double lobeCenterRadius = baseRadiusPx;
      double intakeAngleRad = Math.toRadians(intakeAngle);
      double exhaustAngleRad = Math.toRadians(exhaustAngle);
      // Each peak lies at lift plus base radius from the centre. With that base, CAMIL 0.5 gives
      // 1.1 * 50 = 55 px.
      double adjustedIntakeLift = EngineModel.getValue(CalcInput.CAMIL) + baseCircleRadius;
      double adjustedExhaustLift = EngineModel.getValue(CalcInput.CAMEL) + baseCircleRadius;
      double liftRadiusPx = adjustedIntakeLift * scaledLiftInches;
      float intakePeakX = (float)Interpolator.pointX(intakeAngleRad, liftRadiusPx, (double)centerX);
      float intakePeakY = (float)Interpolator.pointY(intakeAngleRad, liftRadiusPx, (double)centerY);
      liftRadiusPx = adjustedExhaustLift * scaledLiftInches;
      float exhaustPeakX = (float)Interpolator.pointX(exhaustAngleRad, liftRadiusPx, (double)centerX);
      float exhaustPeakY = (float)Interpolator.pointY(exhaustAngleRad, liftRadiusPx, (double)centerY);
      // Offsetting the open and close angles by 90 degrees sets each end handle at right angles to
      // the radius angle of its point.
      openingAngleRad = Math.toRadians(intakeOpenPosition - 90.0);
      closingAngleRad = Math.toRadians(intakeClosePosition + 90.0);
      openingAngleRad2 = Math.toRadians(exhaustOpeningAngle - 90.0);
      closingAngleRad2 = Math.toRadians(exhaustClosePosition + 90.0);
      // Handle length grows with duration as (0.25 + (d - 160) * 0.0025) units. A duration of 240
      // gives 0.45, or 22.5 px at scale 1. A duration of 60 gives zero, and shorter durations give
      // a negative length that points the handle the other way.
      double intakeHandleLength = (0.25 + (intakeDuration - 160.0) * 0.0025) * scaledLiftInches;
      float intakeHandle1X = (float)Interpolator.pointX(openingAngleRad, intakeHandleLength, (double)intakeOpenX);
      float intakeHandle1Y = (float)Interpolator.pointY(openingAngleRad, intakeHandleLength, (double)intakeOpenY);
      float intakeHandle2X = (float)Interpolator.pointX(closingAngleRad, intakeHandleLength, (double)intakeCloseX);
      float intakeHandle2Y = (float)Interpolator.pointY(closingAngleRad, intakeHandleLength, (double)intakeCloseY);
      double exhaustHandleLength = (0.25 + (exhaustDuration - 160.0) * 0.0025) * scaledLiftInches;
      float exhaustHandle1X = (float)Interpolator.pointX(openingAngleRad2, exhaustHandleLength, (double)exhaustOpenX);
      float exhaustHandle1Y = (float)Interpolator.pointY(openingAngleRad2, exhaustHandleLength, (double)exhaustOpenY);
      float exhaustHandle2X = (float)Interpolator.pointX(closingAngleRad2, exhaustHandleLength, (double)exhaustCloseX);
      float exhaustHandle2Y = (float)Interpolator.pointY(closingAngleRad2, exhaustHandleLength, (double)exhaustCloseY);
      // The peak handles run at right angles to the peak's radius, each half the lift long: CAMIL
      // 0.5 gives 0.25 * 50 = 12.5 px on either side.
      double halfIntakeLift = intakeLift * 0.5;
      double halfExhaustLift = exhaustLift * 0.5;
      openingAngleRad = Math.toRadians(intakeAngle + 90.0);
      closingAngleRad = Math.toRadians(intakeAngle - 90.0);
      openingAngleRad2 = Math.toRadians(exhaustAngle + 90.0);
      closingAngleRad2 = Math.toRadians(exhaustAngle - 90.0);
      double intakeSideLength = halfIntakeLift * scaledLiftInches;
      float intakeSide1X = (float)Interpolator.pointX(openingAngleRad, intakeSideLength, (double)intakePeakX);
      float intakeSide1Y = (float)Interpolator.pointY(openingAngleRad, intakeSideLength, (double)intakePeakY);
      float intakeSide2X = (float)Interpolator.pointX(closingAngleRad, intakeSideLength, (double)intakePeakX);
      float intakeSide2Y = (float)Interpolator.pointY(closingAngleRad, intakeSideLength, (double)intakePeakY);
      double exhaustSideLength = halfExhaustLift * scaledLiftInches;
      float exhaustSide1X = (float)Interpolator.pointX(openingAngleRad2, exhaustSideLength, (double)exhaustPeakX);
      float exhaustSide1Y = (float)Interpolator.pointY(openingAngleRad2, exhaustSideLength, (double)exhaustPeakY);
      float exhaustSide2X = (float)Interpolator.pointX(closingAngleRad2, exhaustSideLength, (double)exhaustPeakX);
      float exhaustSide2Y = (float)Interpolator.pointY(closingAngleRad2, exhaustSideLength, (double)exhaustPeakY);
      // The arc and tick use half the base radius, so they sit inside the base circle.
      float boundaryRadiusPx = (float)(lobeCenterRadius * 0.5);
      RectF oval = new RectF((float)centerX - boundaryRadiusPx, (float)centerY - boundaryRadiusPx, (float)centerX + boundaryRadiusPx, (float)centerY + boundaryRadiusPx);
      float intakeStartAngle = -45.0F;
      float exhaustEndAngle = 90.0F;
      // drawArc's last angle is a sweep. Starting at -45 and sweeping 90 covers the right-hand
      // quarter, from upper right to lower right, since Canvas angles run clockwise from the
      // positive x axis.
      canvas.drawArc(oval, intakeStartAngle, exhaustEndAngle, false, cam.boundaryPaint);
      double startAngleTick = 45.0;
      double tickLength = 10.0;
      // The tick marks the arc's end at 45 degrees with two 10 px strokes, one rightward and one
      // upward.
      float startX = (float)((double)boundaryRadiusPx * Math.cos(Math.toRadians(startAngleTick)) + (double)centerX);
      float startY = (float)((double)boundaryRadiusPx * Math.sin(Math.toRadians(startAngleTick)) + (double)centerY);
      canvas.drawLine(startX - 1.0F, startY, startX + (float)tickLength, startY, cam.boundaryPaint);
      canvas.drawLine(startX, startY + 1.0F, startX, startY - (float)tickLength, cam.boundaryPaint);
      AppUtils.drawCrosshair((float)centerX, (float)centerY, 10.0F, canvas, cam.tdcPaint);
      // Each lobe is two cubic segments: opening point to peak, then peak to closing point. Each
      // segment uses the end handle at its base-circle point and a side handle at the peak.
      intakePath.moveTo(intakeOpenX, intakeOpenY);
      intakePath.cubicTo(intakeHandle1X, intakeHandle1Y, intakeSide1X, intakeSide1Y, intakePeakX, intakePeakY);
      intakePath.cubicTo(intakeSide2X, intakeSide2Y, intakeHandle2X, intakeHandle2Y, intakeCloseX, intakeCloseY);
      exhaustPath.moveTo(exhaustOpenX, exhaustOpenY);
      exhaustPath.cubicTo(exhaustHandle1X, exhaustHandle1Y, exhaustSide1X, exhaustSide1Y, exhaustPeakX, exhaustPeakY);
      exhaustPath.cubicTo(exhaustSide2X, exhaustSide2Y, exhaustHandle2X, exhaustHandle2Y, exhaustCloseX, exhaustCloseY);
      canvas.drawPath(intakePath, cam.intakeLinePaint);
      canvas.drawPath(exhaustPath, cam.exhaustLinePaint);
      intakePath.reset();
      exhaustPath.reset();
      // The base circle is drawn last, over the lobe ends.
      canvas.drawCircle((float)centerX, (float)centerY, (float)lobeCenterRadius, cam.tdcPaint);
      canvas.drawText("Intake", (float)centerX * 0.6F, (float)cam.height * 0.97F, cam.intakeTextPaint);
      canvas.drawText("Exhaust", (float)centerX * 1.4F, (float)cam.height * 0.97F, cam.exhaustTextPaint);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Width resolves the padding plus suggested minimum against the parent's spec; height asks
      // for scale * 200 px.
      int minWidth = this.getPaddingLeft() + this.getPaddingRight() + this.getSuggestedMinimumWidth();
      int width = resolveSizeAndState(minWidth, widthMeasureSpec, 1);
      int height = resolveSizeAndState((int)(this.scale * 200), heightMeasureSpec, 0);
      this.setMeasuredDimension(width, height);
      CamTimingRenderer cam = camera;
      if (cam == null) {
         Intrinsics.throwUninitializedPropertyAccessException("cam");
         throw null;
      }

      // Measured values may carry state bits such as MEASURED_STATE_TOO_SMALL, and the mask keeps
      // only the pixel size. For example, 150 px is kept when 200 was asked but only 150 was
      // allowed.
      cam.height = height & MEASURED_SIZE_MASK;
      cam.width = width & MEASURED_SIZE_MASK;
   }
}
