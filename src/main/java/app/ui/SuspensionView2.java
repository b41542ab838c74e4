/*
 * Shows an interactive front-view suspension diagram: dragging changes body travel and roll, and a
 * tap resets them. attach must run first, because it creates the SuspensionDiagram and stores the
 * fragment, and onMeasure, onDraw, onTouchEvent and updateInfo all use them. Each move event
 * stores roll in suspension.steerAngle and travel in suspension.groundOffset, then calls
 * updateInfo. updateInfo has the diagram recompute its geometry, asks for a redraw and rewrites
 * the fragment's output text from the diagram's computed fields. onDraw turns the same fields,
 * plus inputs read through LoanCalculator.getValue, into pixels with suspension.scale, with X
 * measured from the view's horizontal center and Y upward from a baseline at 90% of the height.
 */
package app.ui;

import format.OutputFormat;
import app.shape.LoanCalculator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.R;

import java.util.Locale;
import app.calc.output.CalcOutputs;
import app.shape.EngineModel;
import android.app.Activity;

/* ************************************************************************** */

public final class SuspensionView2 extends View {

/* ************************************************************************** */

public static SuspensionView2 sharedView;
public static SuspensionView2 sharedViewAlt;

/* Display variables */
public float scale, displayScale, defaultScale;

/* Touch event handling */
public float touchDownX, touchDownY;
public long touchDownTime;
/**
 * Accumulated drag state that lasts between gestures and is zeroed only by a tap. Each move event
 * copies both into the diagram, so the two copies stay equal.
 */
public double rollAngle, travel;

/* Suspension geometry helper */
public SuspensionDiagram suspension;

/**
 * Set only by attach. updateInfo writes into this fragment's output layout, so a move or tap
 * before attach throws NullPointerException.
 */
public CalcFragment fragment;

/* User settings */
public final LoanCalculator settings = new LoanCalculator(0);
/**
 * These limits are read when the view is built and again at each touch-down, so the drag clamps
 * follow later changes to these inputs. updateInfo and onDraw read the values afresh each time.
 */
public double groundClearance = LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE);
public double bumpTravel = LoanCalculator.getValue(CalcInput.BUMPTRAVEL);
public double droopTravel = LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
/**
 * It receives every touch event before the drag handling below, so pinch input is seen even while
 * a drag is under way.
 */
public final ScaleGestureDetector scaleDetector;

/* ************************************************************************** */

/* Constructor */

public SuspensionView2(final Context context) {
   // Only the scale detector is built here. suspension and fragment stay null until attach, and
   // measuring, drawing or touching the view before then fails on them.
   super(context);

// Create scale detector
   scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this, 3));
}

/* ************************************************************************** */

public final void attach(final Activity context, final LinearLayout viewGroup,
   final CalcFragment fragment, final boolean darkMode) {

   // Each call replaces the fragment, resets scale to the default and builds a fresh
   // SuspensionDiagram. travel and rollAngle keep their values, so the next drag continues from
   // them.
   this.fragment = fragment;

// Obtain default screen resolution
   scale = defaultScale = AppUtils.getTrackViewScale(context);

// Create new SuspensionDiagram
   suspension = new SuspensionDiagram(context, darkMode);

// Set resolution of geometry helper
   suspension.scale = scale;

// If view exists, remove from parent
   final ViewGroup tmp = (ViewGroup)getParent();

   // A view can have only one parent, and ViewGroup.addView throws if it already has one.
   // Detaching first lets attach move the view into a new layout.
   if (tmp != null)
      tmp.removeView(this);

   // Adding the view leads to a later measure and draw, which is why suspension and its scale are
   // set up before this point.
   viewGroup.addView(this);
}

/* ************************************************************************** */

@Override
public final boolean onTouchEvent(final MotionEvent event) {

   // The superclass result is ignored because this method always returns true.
   super.onTouchEvent(event);
   scaleDetector.onTouchEvent(event);

// Disable interception by parents and remember where the touch started
   if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Stops parents from intercepting the rest of this gesture. The move branch lifts this again
      // once travel sits on one of its limits.
      getParent().requestDisallowInterceptTouchEvent(true);
      touchDownX = event.getX();
      touchDownY = event.getY();
      touchDownTime = System.currentTimeMillis();
      groundClearance = LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE);
      bumpTravel = LoanCalculator.getValue(CalcInput.BUMPTRAVEL);
      droopTravel = LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
   }

   // Only plain action codes are compared, so a second finger's pointer-down and pointer-up events
   // match none of these branches.
   if (event.getAction() == MotionEvent.ACTION_MOVE) {

// Lock movement to single axis if movement is more than 5 times as far on one axis or the other
      float tmpX = event.getX();
      float tmpY = event.getY();

      // Both tests measure from the touch-down point. Example: down at (100, 100) and now at (102,
      // 130) gives 5 × 2 = 10 < 30, so X snaps to 100 and the move is purely vertical. The second
      // test then sees a zero X offset and leaves Y alone. Inside the 5:1 band neither test fires
      // and both axes move.
      if (5 * Math.abs(touchDownX - tmpX) < Math.abs(touchDownY - tmpY))
         tmpX = touchDownX;

      if (5 * Math.abs(touchDownY - tmpY) < Math.abs(touchDownX - tmpX))
         tmpY = touchDownY;

      // Offsets are taken from the touch-down point, not from the previous event, so each move
      // event adds the whole offset so far to travel and roll.
      final float deltaX = (tmpX - touchDownX);

      // Y is reversed because screen Y grows downward, so dragging up gives a positive deltaY and
      // raises travel. Travel then gains 0.05 per pixel divided by scale: at scale 20, a 40 px
      // upward offset adds 40 / 20 × 0.05 = 0.1 on each event.
      final float deltaY = (touchDownY - tmpY);

// Vertical movement changes travel, horizontal movement changes roll
      travel += (deltaY / scale * (0.5 / 10.0));

      // Travel may drop until the ground clearance or the bump travel is used up, and rise until
      // the droop travel is, but never above 5.0. Example: clearance 6, bump 4 and droop 3 give
      // -4 to 3.
      final double minTravel = -Math.min(groundClearance, bumpTravel), maxTravel = Math.min(droopTravel, 5.0);
      // Clamping travel before the roll limit keeps every term of that limit at zero or above for
      // non-negative inputs, so the roll range below never inverts.
      travel = AppUtils.clamp(travel, minTravel, maxTravel);

// Limit roll by the remaining ground clearance and suspension travel
      final double maxRollAngle = Math.min(groundClearance + travel, Math.min(bumpTravel + travel, Math.min(droopTravel - travel, 5.0)));

      // Roll gains 0.5 per pixel divided by scale, ten times the travel rate. Limit example:
      // clearance 6, bump 4, droop 3 and travel 1 give min(7, 5, 2, 5) = 2, so roll stays between
      // -2 and 2.
      rollAngle += (deltaX / scale * 0.5);
      // The roll limit depends on the travel just clamped, so travel must be updated first. At
      // the lower travel limit, and at full droop, one term is 0, so roll is forced to 0.
      rollAngle = AppUtils.clamp(rollAngle, -maxRollAngle, maxRollAngle);
      // The diagram keeps roll in its steerAngle field, and updateInfo reads it back from there
      // for the clearance and roll text.
      suspension.steerAngle = rollAngle;

      // Both values are set before updateInfo, which reports travel and roll straight from these
      // diagram fields.
      suspension.groundOffset = travel;

      // Runs on every move event, so the geometry, the output text and the redraw all follow the
      // finger.
      updateInfo();

// Let parents intercept again once travel reaches its limits
      if ((travel == minTravel) || (travel == maxTravel))
         getParent().requestDisallowInterceptTouchEvent(false);
   }

// Reset drawing on a tap
   if (event.getAction() == MotionEvent.ACTION_UP) {

      // A release within 10 px of the touch-down point on both axes counts as a tap, however far
      // the finger wandered in between. Any other release leaves travel and roll where the drag
      // put them.
      if (Math.abs(touchDownX - event.getX()) < 10) {
         if (Math.abs(touchDownY - event.getY()) < 10) {
            touchDownY = 0.0f;
            touchDownX = 0.0f;
            // Travel and roll are cleared both here and in the diagram, because updateInfo reads
            // the diagram's copies.
            travel = 0.0;
            rollAngle = 0.0;
            suspension.steerAngle = 0.0;
            suspension.groundOffset = 0.0;

// Reset to default scale on a long tap
            if ((System.currentTimeMillis() - touchDownTime) > 500) {
               // A hold longer than 500 ms also restores the default scale. requestLayout is
               // needed because onMeasure derives the view height from scale.
               scale = defaultScale;
               displayScale = defaultScale;
               suspension.scale = defaultScale;
               requestLayout();
            }

            // Runs for every tap, short or long, to recompute and redraw the reset state.
            updateInfo();
         }
      }
   }

   // Returning true claims the gesture. Android requires this after ACTION_DOWN for the view to
   // receive the following move and up events.
   return true;
}

/* ************************************************************************** */

@Override
public final void onMeasure(final int wMeasureSpec, final int hMeasureSpec) {

// Calculate width and height
   final int tmpWidth  = resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), wMeasureSpec, 1);
   // The desired height is 1.25 tire diameters in pixels: a diameter of 26 at scale 20 asks for 26
   // × 20 × 1.25 = 650 px, which resolveSizeAndState then fits to the parent's spec. Width asks
   // only for the padding plus the suggested minimum, so the spec decides it.
   final int tmpHeight = resolveSizeAndState((int)(settings.getValue(CalcInput.TIREDIAMETER) * scale * 1.25), hMeasureSpec, 0);

   setMeasuredDimension(tmpWidth, tmpHeight);

// Update geometry helper
   suspension.frontMode = (tmpHeight & MEASURED_SIZE_MASK);
   // MEASURED_SIZE_MASK strips the state bits that resolveSizeAndState may add, which leaves plain
   // pixel sizes. frontMode holds the height and viewMode the width. onDraw places the ground line
   // and baseline from frontMode and the horizontal center from viewMode.
   suspension.viewMode  = (tmpWidth & MEASURED_SIZE_MASK);
}

/* ************************************************************************** */

public final void updateInfo() {

// Clear output
   fragment.getOutputLayout().reset();

// Update geometry
   suspension.updateGeometry();

   // The redraw is requested before the drawable check, so a failed calculation still repaints and
   // onDraw shows its error text.
   invalidate();

// Get output layout
   final OutputLayout s = fragment.getOutputLayout();

   // When the diagram cannot be drawn, the text is emptied instead of keeping stale numbers.
   if (!(suspension.drawable)) {
      s.setText("");
      return;
   }

// Get clearance
   final double clearance = (suspension.groundOffset + LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE) - Math.abs(suspension.steerAngle));

// Get user's locale
   final Locale locale = Locale.getDefault();

// Clear output layout
   s.reset();
   s.appendBlankLine(10);
   s.appendHtml("<b>Drag the car to change roll and travel</b>.");

   String leaning = "";

   // Travel is shown as a magnitude with a direction word: negative travel reads down, positive
   // reads up, and zero gets no word.
   if (suspension.groundOffset != 0.0) {
      if (suspension.groundOffset < 0.0)
         leaning = "down";
      else
         leaning = "up";
   }

// Display travel, roll angle and ground clearance
   OutputFormat.appendFormatted(new Object[]{Math.abs(suspension.groundOffset), leaning, Math.abs(suspension.groundOffset * 25.4), leaning}, 4, locale, "Travel distance: %.2f in. %s, %.2f mm %s", s);
   OutputFormat.appendFormatted(new Object[]{suspension.steerAngle}, 1, locale, "Roll angle: %.2f\u00b0", s);
   // Uses the clearance computed at the top, which subtracts the absolute roll from the
   // travel-adjusted clearance input. Example: travel -1, a clearance input of 6 and roll 2 give
   // -1 + 6 - 2 = 3, printed as 3.00 in. and 76.20 mm.
   OutputFormat.appendFormatted(new Object[]{clearance, clearance * 25.4}, 2, locale, "Ground clearance: %.2f in., %.2f mm", s);

// Get X offset of roll center
   final String offsetPicture;

   // The sign of contactPointR picks the side: positive is right of center, negative is left, and
   // only an exact zero reads at center. This matches onDraw, which plots the roll center at
   // viewCenterX + contactPointR × scale.
   if (suspension.contactPointR == 0.0)
      offsetPicture = "at center";
   else if (suspension.contactPointR > 0.0)
      offsetPicture = String.format(locale, "%.2f in %s of center, %.2f mm %s of center", Math.abs(suspension.contactPointR), "right", Math.abs(suspension.contactPointR) * 25.4, "right");
   else
      offsetPicture = String.format(locale, "%.2f in %s of center, %.2f mm %s of center", Math.abs(suspension.contactPointR), "left", Math.abs(suspension.contactPointR) * 25.4, "left");

   OutputFormat.appendFormatted(new Object[]{offsetPicture}, 1, locale, "Roll center X: %s", s);

   OutputFormat.appendFormatted(new Object[]{suspension.contactPointS, suspension.contactPointS * 25.4}, 2, locale, "Roll center height: %.2f in., %.2f mm", s);
   // Only track width is given in centimetres, hence 2.54 here instead of 25.4.
   OutputFormat.appendFormatted(new Object[]{suspension.trackSumP, suspension.trackSumP * 2.54}, 2, locale, "Total track width: %.2f in, %.2f cm", s);
   // These totals add the left values J and L to the right values K and M, which are listed per
   // side further down.
   OutputFormat.appendFormatted(new Object[]{suspension.wheelCenterOffsetJ + suspension.wheelCenterOffsetK, (suspension.wheelCenterOffsetJ + suspension.wheelCenterOffsetK) * 25.4}, 2, locale, "Total track change due to camber: %.2f in, %.1f mm", s);
   OutputFormat.appendFormatted(new Object[]{suspension.trackDeltaL + suspension.trackDeltaM, (suspension.trackDeltaL + suspension.trackDeltaM) * 25.4}, 2, locale, "Total track change due to suspension: %.2f in, %.1f mm", s);
   // These three lines come straight from the inputs, so they do not change while dragging.
   OutputFormat.appendFormatted(new Object[]{LoanCalculator.getValue(CalcInput.DROOPTRAVEL) + LoanCalculator.getValue(CalcInput.BUMPTRAVEL), (LoanCalculator.getValue(CalcInput.DROOPTRAVEL) + LoanCalculator.getValue(CalcInput.BUMPTRAVEL)) * 25.4}, 2, locale, "Total travel: %.2f in, %.2f mm", s);
   OutputFormat.appendFormatted(new Object[]{LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE) - LoanCalculator.getValue(CalcInput.BUMPTRAVEL), (LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE) - LoanCalculator.getValue(CalcInput.BUMPTRAVEL)) * 25.4}, 2, locale, "Ground clearance at full bump: %.2f in, %.2f mm", s);
   OutputFormat.appendFormatted(new Object[]{LoanCalculator.getValue(CalcInput.DROOPTRAVEL) + LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE), (LoanCalculator.getValue(CalcInput.DROOPTRAVEL) + LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE)) * 25.4}, 2, locale, "Ground clearance at full droop: %.2f in, %.2f mm", s);

   // In mirrored mode the text describes a strut instead, so the upper arm length and both ratios
   // are skipped.
   if (!(suspension.mirrored)) {
      OutputFormat.appendFormatted(new Object[]{suspension.lowerArmLengthO0, suspension.lowerArmLengthO0 * 25.4}, 2, locale, "Upper control arm length: %.2f in, %.2f mm", s);
   }

   OutputFormat.appendFormatted(new Object[]{suspension.upperArmLengthN0, suspension.upperArmLengthN0 * 25.4}, 2, locale, "Lower control arm length: %.2f in, %.2f mm", s);

   if (!(suspension.mirrored)) {
      OutputFormat.appendFormatted(new Object[]{suspension.lowerArmLengthO0 / suspension.upperArmLengthN0}, 1, locale, "Upper/lower control arm length ratio: %.2f:1", s);
      OutputFormat.appendFormatted(new Object[]{suspension.upperArmLengthN0 / suspension.lowerArmLengthO0}, 1, locale, "Lower/upper control arm length ratio: %.2f:1", s);
   }

   s.appendBlankLine(10);
   s.appendHtml("<b>Left Side</b>:");

   // Parallel arms are detected with a 0.01 tolerance on the sum of the two side values. In that
   // case the instant center lies at infinity and no position is printed.
   if (Math.abs(suspension.sideViewP0 + suspension.upperViewQ0) < 0.01) {
      if (suspension.mirrored)
         s.appendHtml("Strut is perpendicular to control arm.");
      else
         s.appendHtml("Control arms are parallel.");
      s.appendHtml("Instant center is at infinity.");
      s.appendHtml("Roll center is at ground level.");
   }
   else {
      // On the left side a positive upperArmDropF reads right of center. This matches onDraw,
      // which plots this instant center at viewCenterX + upperArmDropF × scale.
      if (suspension.upperArmDropF == 0.0)
         s.appendHtml("Instant center is at vehicle center");
      else if (suspension.upperArmDropF > 0.0)
         s.appendHtml(String.format(locale, "Instant center: %.2f in. right of center, %.2f mm right of center", suspension.upperArmDropF, suspension.upperArmDropF * 25.4));
      else
         s.appendHtml(String.format(locale, "Instant center: %.2f in. left of center, %.2f mm left of center", -suspension.upperArmDropF, -suspension.upperArmDropF * 25.4));

      OutputFormat.appendFormatted(new Object[]{suspension.upperArmDropG, suspension.upperArmDropG * 25.4}, 2, locale, "Instant center height: %.2f in, %.2f mm", s);
   }

   FormulaUtil.appendFormatted(new Object[]{suspension.wheelCamberZ}, 1, locale, "Kingpin angle: %.3f\u00b0", s);
   OutputFormat.appendFormatted(new Object[]{suspension.leftOffsetB, suspension.leftOffsetB * 25.4}, 2, locale, "Kingpin offset (scrub radius): %.2f in, %.2f mm", s);
   OutputFormat.appendFormatted(new Object[]{suspension.wheelAngleX}, 1, locale, "Camber angle: %.3f\u00b0", s);
   OutputFormat.appendFormatted(new Object[]{suspension.trackTotalN, suspension.trackTotalN * 25.4}, 2, locale, "Track width: %.2f in, %.2f mm", s);
   OutputFormat.appendFormatted(new Object[]{suspension.wheelCenterOffsetJ, suspension.wheelCenterOffsetJ * 25.4}, 2, locale, "Track width change due to camber: %.2f in, %.2f mm", s);
   OutputFormat.appendFormatted(new Object[]{suspension.trackDeltaL, suspension.trackDeltaL * 25.4}, 2, locale, "Track width change due to suspension: %.2f in, %.2f mm", s);

   double strutLength;

   final CalcOutputs geometryMath = suspension.geometryMath;

   // The strut length is the straight-line distance between the strut's two end points, the same
   // points onDraw joins with the left green line. Example: offsets of 3 and 4 give 5 in and
   // 127.00 mm.
   if (suspension.mirrored) {
      strutLength = Math.sqrt((suspension.upperPivotXV - suspension.upperInnerJ0) * (suspension.upperPivotXV - suspension.upperInnerJ0) + (suspension.wheelRadiusW - suspension.upperOuterK0) * (suspension.wheelRadiusW - suspension.upperOuterK0));
      OutputFormat.appendFormatted(new Object[]{strutLength, strutLength * 25.4}, 2, locale, "Strut length: %.2f in, %.2f mm", s);
   }
   else {
      // Only the absolute angle is printed, and its sign becomes above or below. For the upper
      // arm, a positive upperViewQ0 reads above.
      FormulaUtil.appendFormatted(new Object[]{Math.abs(geometryMath.atanDegrees(suspension.upperViewQ0, false)), (suspension.upperViewQ0 > 0.0) ? "above" : "below"}, 2, locale, "Upper control arm angle: %.2f\u00b0 %s horizontal", s);
   }

   // The lower arm uses the opposite sign test: a negative sideViewP0 reads above.
   OutputFormat.appendFormatted(new Object[]{Math.abs(geometryMath.atanDegrees(suspension.sideViewP0, false)), (suspension.sideViewP0 < 0.0) ? "above" : "below"}, 2, locale, "Lower control arm angle: %.2f\u00b0 %s horizontal", s);

   s.appendBlankLine(10);
   s.appendHtml("<b>Right Side</b>:");

   // The right side repeats the left-side layout with the R0/S0, H/I, B/C, K and M fields.
   if (Math.abs(suspension.rearViewR0 + suspension.rearViewS0) < 0.01) {
      if (suspension.mirrored)
         s.appendHtml("Strut is perpendicular to control arm.");
      else
         s.appendHtml("Control arms are parallel.");
      s.appendHtml("Instant center is at infinity.");
      s.appendHtml("Roll center is at ground level.");
   }
   else {
      // Here the sign is reversed: a positive rollCenterH reads left of center, because onDraw
      // plots this instant center at viewCenterX - rollCenterH × scale.
      if (suspension.rollCenterH == 0.0)
         s.appendHtml("Instant center is at vehicle center");
      else if (suspension.rollCenterH > 0.0)
         s.appendHtml(String.format(locale, "Instant center: %.2f in. left of center, %.2f mm left of center", suspension.rollCenterH, suspension.rollCenterH * 25.4));
      else
         s.appendHtml(String.format(locale, "Instant center: %.2f in. right of center, %.2f mm right of center", -suspension.rollCenterH, -suspension.rollCenterH * 25.4));

      OutputFormat.appendFormatted(new Object[]{suspension.rollCenterI, suspension.rollCenterI * 25.4}, 2, locale, "Instant center height: %.2f in, %.2f mm", s);
   }

   FormulaUtil.appendFormatted(new Object[]{suspension.outerPivotB}, 1, locale, "Kingpin angle: %.3f\u00b0", s);
   OutputFormat.appendFormatted(new Object[]{suspension.leftOffsetC, suspension.leftOffsetC * 25.4}, 2, locale, "Kingpin offset (scrub radius): %.2f in, %.2f mm", s);
   OutputFormat.appendFormatted(new Object[]{suspension.wheelAngleY}, 1, locale, "Camber angle: %.3f\u00b0", s);
   OutputFormat.appendFormatted(new Object[]{suspension.trackTotalO, suspension.trackTotalO * 25.4}, 2, locale, "Track width: %.2f in, %.2f mm", s);
   OutputFormat.appendFormatted(new Object[]{suspension.wheelCenterOffsetK, suspension.wheelCenterOffsetK * 25.4}, 2, locale, "Track width change due to camber: %.2f in, %.2f mm", s);
   OutputFormat.appendFormatted(new Object[]{suspension.trackDeltaM, suspension.trackDeltaM * 25.4}, 2, locale, "Track width change due to suspension: %.2f in, %.2f mm", s);

   if (suspension.mirrored) {
      // Same distance formula as the left strut, taken between the points onDraw joins with the
      // right green line.
      strutLength = Math.sqrt((suspension.outerPivotD0 - suspension.lowerInnerL0) * (suspension.outerPivotD0 - suspension.lowerInnerL0) + (suspension.innerPivotE0 - suspension.lowerOuterM0) * (suspension.innerPivotE0 - suspension.lowerOuterM0));
      OutputFormat.appendFormatted(new Object[]{strutLength, strutLength * 25.4}, 2, locale, "Strut length: %.2f in, %.2f mm", s);
   }
   else
      OutputFormat.appendFormatted(new Object[]{Math.abs(geometryMath.atanDegrees(suspension.rearViewS0, false)), (suspension.rearViewS0 > 0.0) ? "above" : "below"}, 2, locale, "Upper control arm angle: %.2f\u00b0 %s horizontal", s);

   // Same sign rule as the left lower arm: a negative rearViewR0 reads above.
   OutputFormat.appendFormatted(new Object[]{Math.abs(geometryMath.atanDegrees(suspension.rearViewR0, false)), (suspension.rearViewR0 < 0.0) ? "above" : "below"}, 2, locale, "Lower control arm angle: %.2f\u00b0 %s horizontal", s);
}

/* ************************************************************************** */

@Override
public final void onDraw(final Canvas canvas) {

// Call parent function
   super.onDraw(canvas);

   // When the diagram cannot be drawn, only the error message is painted. The background fill and
   // all geometry are skipped.
   if (!(suspension.drawable)) {
// Draw red text if currently unable to draw requested data
      final Paint text = new Paint();

      text.setColor(Color.RED);
      text.setStyle(Paint.Style.FILL_AND_STROKE);
      text.setTextSize(50f);

      // The message comes from string resources through the diagram's Resources. It is drawn at x
      // 10 with its text baseline at y 50.
      canvas.drawText(suspension.resources.getText(R.string.error_calculation).toString(), 10f, 50f, text);
   }
   else {
// Calculate center of drawing
      final float viewCenterX = suspension.viewMode / 2.0f;
      // Every conversion below multiplies inches by scale and subtracts Y from the baseline,
      // because canvas Y grows downward. Example: a 650 px tall view has its baseline at 585, so a
      // point 10 in up at scale 20 lands at 585 - 200 = 385.
      final float viewCenterY = 0.90f * suspension.frontMode;

// Convert instant center and roll center positions to pixels
      final double frontTrack          = suspension.upperArmDropF * suspension.scale;
      // frontTrack and rollCenterHeight place the left instant center; lowerArmD and
      // rollCenterHeightAlt place the right one.
      final double lowerArmD           = suspension.rollCenterH * suspension.scale;
      final double rollCenterHeight    = suspension.upperArmDropG * suspension.scale;
      final double rollCenterHeightAlt = suspension.rollCenterI * suspension.scale;

      final double rollCenterX         = suspension.contactPointR * suspension.scale;
      final double rollCenterY         = suspension.contactPointS * suspension.scale;

      // Four reusable points that are overwritten for each quadrilateral. Each set must be drawn
      // before the next overwrite.
      final Point[] points = new Point[4];

      for (int x = 0; x < points.length; ++x)
         points[x] = new Point();

      // Fills the whole canvas first, which erases the previous frame.
      canvas.drawColor(suspension.textColor);

      // The first line marks ground level at the baseline. The second runs 2 px above the bottom
      // edge.
      canvas.drawLine(0f, viewCenterY, suspension.viewMode, viewCenterY, suspension.gridPaint);
      canvas.drawLine(0f, suspension.frontMode - 2f, suspension.viewMode, suspension.frontMode - 2f, suspension.shadowPaint);

// Calculate strut locations
      if (suspension.mirrored) {
         // The corners go left top, right top, right bottom, left bottom, so the four edges drawn
         // below close the shape without crossing. In mirrored mode the top pair is mirrored about
         // the center from the strut inputs, otherwise from the upper arm inner inputs. The bottom
         // pair sits at ground-clearance height.
         points[0].x = (int)(viewCenterX - LoanCalculator.getValue(CalcInput.SGSTRUTX) * suspension.scale);
         points[0].y = (int)(viewCenterY - LoanCalculator.getValue(CalcInput.SGSTRUTY) * suspension.scale);
         points[1].x = (int)(viewCenterX + LoanCalculator.getValue(CalcInput.SGSTRUTX) * suspension.scale);
         points[1].y = (int)(viewCenterY - LoanCalculator.getValue(CalcInput.SGSTRUTY) * suspension.scale);
      }
      else {
         points[0].x = (int)(viewCenterX - LoanCalculator.getValue(CalcInput.SGUCAIX) * suspension.scale);
         points[0].y = (int)(viewCenterY - LoanCalculator.getValue(CalcInput.SGUCAIY) * suspension.scale);
         points[1].x = (int)(viewCenterX + LoanCalculator.getValue(CalcInput.SGUCAIX) * suspension.scale);
         points[1].y = (int)(viewCenterY - LoanCalculator.getValue(CalcInput.SGUCAIY) * suspension.scale);
      }

      points[2].x = (int)(viewCenterX + LoanCalculator.getValue(CalcInput.SGLCAIX) * suspension.scale);

      points[2].y = (int)(viewCenterY - LoanCalculator.getValue(
         CalcInput.GROUNDCLEARANCE) * suspension.scale);

      points[3].x = (int)(viewCenterX - LoanCalculator.getValue(CalcInput.SGLCAIX) * suspension.scale);

      points[3].y = (int)(viewCenterY - LoanCalculator.getValue(
         CalcInput.GROUNDCLEARANCE) * suspension.scale);

/////////////////
// Draw chassis
/////////////////

// Draw quadrilateral connecting suspension pivot points
      canvas.drawLine(points[0].x, points[0].y, points[1].x, points[1].y, suspension.guidePaint);
      canvas.drawLine(points[1].x, points[1].y, points[2].x, points[2].y, suspension.guidePaint);
      canvas.drawLine(points[2].x, points[2].y, points[3].x, points[3].y, suspension.guidePaint);
      canvas.drawLine(points[3].x, points[3].y, points[0].x, points[0].y, suspension.guidePaint);

// Draw control arms

// Draw front view control arm pivot lines
      if (suspension.mirrored) {
         points[0].x = (int)(viewCenterX - suspension.upperInnerJ0 * suspension.scale);
         points[0].y = (int)(viewCenterY - suspension.upperOuterK0 * suspension.scale);
         points[1].x = (int)(viewCenterX + suspension.lowerInnerL0 * suspension.scale);
         points[1].y = (int)(viewCenterY - suspension.lowerOuterM0 * suspension.scale);
      }
      else {
         points[0].x = (int)(viewCenterX - suspension.lowerPivotXX * suspension.scale);
         points[0].y = (int)(viewCenterY - suspension.lowerPivotYY * suspension.scale);
         points[1].x = (int)(viewCenterX + suspension.innerPivotF0 * suspension.scale);
         points[1].y = (int)(viewCenterY - suspension.outerPivotG0 * suspension.scale);
      }

// Draw rear view control arm pivot lines
      points[2].x = (int)(viewCenterX + suspension.innerPivotB0 * suspension.scale);
      // Before conversion, the rear-view heights are lowered by the lower arm inner height input
      // minus the ground clearance.
      points[2].y = (int)(viewCenterY - (suspension.outerPivotC0 - (LoanCalculator.getValue(
         CalcInput.SGLCAIY) - LoanCalculator.getValue(
         CalcInput.GROUNDCLEARANCE))) * suspension.scale);

      points[3].x = (int)(viewCenterX - suspension.innerPivotXT * suspension.scale);
      points[3].y = (int)(viewCenterY - (suspension.outerPivotXU - (LoanCalculator.getValue(
         CalcInput.SGLCAIY) - LoanCalculator.getValue(
         CalcInput.GROUNDCLEARANCE))) * suspension.scale);

// Draw lines connecting control arm pivot points
      canvas.drawLine(points[0].x, points[0].y, points[1].x, points[1].y, suspension.neutralPaint);
      canvas.drawLine(points[1].x, points[1].y, points[2].x, points[2].y, suspension.neutralPaint);
      canvas.drawLine(points[2].x, points[2].y, points[3].x, points[3].y, suspension.neutralPaint);
      canvas.drawLine(points[3].x, points[3].y, points[0].x, points[0].y, suspension.neutralPaint);

// Draw wheel
// Convert distances to pixels
      final float kingpinX1       = (float)suspension.innerPivotXT * suspension.scale;
      final float kingpinY1       = (float)suspension.outerPivotXU * suspension.scale;
      final float kingpinX2       = (float)suspension.upperPivotXV * suspension.scale;
      final float kingpinY2       = (float)suspension.wheelRadiusW * suspension.scale;
      final float frontViewX1     = (float)suspension.lowerPivotXX * suspension.scale;
      final float frontViewY1     = (float)suspension.lowerPivotYY * suspension.scale;
      final float frontViewX2     = (float)suspension.upperPivotZ * suspension.scale;
      final float frontViewY2     = (float)suspension.outerPivotA0 * suspension.scale;
      final double frontViewX3    = (float)suspension.upperInnerJ0 * (double)suspension.scale;
      final double frontViewY3    = (float)suspension.upperOuterK0 * (double)suspension.scale;
      final float rearViewX1      = (float)suspension.innerPivotB0 * suspension.scale;
      final float rearViewY1      = (float)suspension.outerPivotC0 * suspension.scale;
      final float rearViewX2      = (float)suspension.outerPivotD0 * suspension.scale;
      final float rearViewY2      = (float)suspension.innerPivotE0 * suspension.scale;
      final float rearViewX3      = (float)suspension.innerPivotF0 * suspension.scale;
      final float rearViewY3      = (float)suspension.outerPivotG0 * suspension.scale;
      final float rearViewX4      = (float)suspension.innerPivotH0 * suspension.scale;
      final float rearViewY4      = (float)suspension.innerPivotI0 * suspension.scale;
      final double rearViewX5     = (float)suspension.lowerInnerL0 * (double)suspension.scale;
      final double rearViewY5     = (float)suspension.lowerOuterM0 * (double)suspension.scale;

// Draw kingpin axis
      canvas.drawLine(viewCenterX - kingpinX1, viewCenterY - kingpinY1, viewCenterX - kingpinX2, viewCenterY - kingpinY2, suspension.redPaint);
      canvas.drawLine(viewCenterX + rearViewX1, viewCenterY - rearViewY1, viewCenterX + rearViewX2, viewCenterY - rearViewY2, suspension.redPaint);

// Draw strut motion paths and struts, or the upper control arms
      if (suspension.mirrored) {
         // wheelPath belongs to the diagram and is reused for every dashed group. It is drawn and
         // then reset, so its segments are not drawn again with the next paint. Each move-and-line
         // pair runs from a wheel-side point down to just above the ground line at viewCenterY -
         // 1.
         suspension.wheelPath.moveTo((float)(viewCenterX - suspension.upperPivotXV * suspension.scale), (float)(viewCenterY - suspension.wheelRadiusW * suspension.scale));

         suspension.wheelPath.lineTo((float)(viewCenterX - suspension.lowerArmDropD * suspension.scale), viewCenterY - 1f);

         suspension.wheelPath.moveTo((float)(viewCenterX + suspension.outerPivotD0 * suspension.scale), (float)(viewCenterY - suspension.innerPivotE0 * suspension.scale));

         suspension.wheelPath.lineTo((float)(viewCenterX + suspension.lowerArmDropE * suspension.scale), viewCenterY - 1f);

         canvas.drawPath(suspension.wheelPath, suspension.dashedPaintI);
         suspension.wheelPath.reset();

         // Green struts join each strut mount to the upper end of that side's kingpin line.
         canvas.drawLine((float)(viewCenterX - frontViewX3), viewCenterY - (float)frontViewY3, viewCenterX - kingpinX2, viewCenterY - kingpinY2, suspension.greenPaint);
         canvas.drawLine((float)(viewCenterX + rearViewX5), viewCenterY - (float)rearViewY5, viewCenterX + rearViewX2, viewCenterY - rearViewY2, suspension.greenPaint);
      }
      else {
         canvas.drawLine(viewCenterX - frontViewX1, viewCenterY - frontViewY1, viewCenterX - frontViewX2, viewCenterY - frontViewY2, suspension.redPaint);
         canvas.drawLine(viewCenterX + rearViewX3, viewCenterY - rearViewY3, viewCenterX + rearViewX4, viewCenterY - rearViewY4, suspension.redPaint);
      }

// Draw tires
      final WheelDrawer wheel = new WheelDrawer();

// Draw back wheels
      wheel.setup(false, suspension.scale, viewCenterX, canvas);
      // The back wheels are drawn first, both with halfTrackQ and the camber input, so the front
      // wheels drawn next paint over them. The front pair uses each side's own track and camber.
      wheel.drawWheelSide(suspension.halfTrackQ, LoanCalculator.getValue(CalcInput.CAMBER), viewCenterY, true);
      wheel.drawWheelSide(suspension.halfTrackQ, LoanCalculator.getValue(CalcInput.CAMBER), viewCenterY, false);

// Draw front wheels
      wheel.setup(true, suspension.scale, viewCenterX, canvas);
      wheel.drawWheelSide(suspension.trackTotalN, suspension.wheelAngleX, viewCenterY, true);
      wheel.drawWheelSide(suspension.trackTotalO, suspension.wheelAngleY, viewCenterY, false);

// Draw lines from the control arms to the instant centers
      if (suspension.sideViewP0 != -suspension.upperViewQ0) {
         // Skipped only when the two side values cancel exactly, unlike the 0.01 tolerance in
         // updateInfo, so nearly parallel arms still get lines to a distant instant center.
         suspension.wheelPath.moveTo(viewCenterX - kingpinX1, viewCenterY - kingpinY1);
         suspension.wheelPath.lineTo((float)(viewCenterX + frontTrack), (float)(viewCenterY - rollCenterHeight));

         if (suspension.mirrored) {
            suspension.wheelPath.moveTo((float)(viewCenterX - frontViewX3), (float)(viewCenterY - frontViewY3));
            suspension.wheelPath.lineTo((float)(viewCenterX + frontTrack), (float)(viewCenterY - rollCenterHeight));
         }
         else {
            suspension.wheelPath.moveTo(viewCenterX - frontViewX1, viewCenterY - frontViewY1);
            suspension.wheelPath.lineTo((float)(viewCenterX + frontTrack), (float)(viewCenterY - rollCenterHeight));
         }
      }

      if (suspension.rearViewR0 != -suspension.rearViewS0) {
         // The same exact-cancel test for the right side, with the lines going to the instant
         // center left of rollCenterH.
         suspension.wheelPath.moveTo(viewCenterX + rearViewX1, viewCenterY - rearViewY1);
         suspension.wheelPath.lineTo((float)(viewCenterX - lowerArmD), (float)(viewCenterY - rollCenterHeightAlt));

         if (suspension.mirrored) {
            suspension.wheelPath.moveTo((float)(viewCenterX + rearViewX5), (float)(viewCenterY - rearViewY5));
            suspension.wheelPath.lineTo((float)(viewCenterX - lowerArmD), (float)(viewCenterY - rollCenterHeightAlt));
         }
         else {
            suspension.wheelPath.moveTo(viewCenterX + rearViewX3, viewCenterY - rearViewY3);
            suspension.wheelPath.lineTo((float)(viewCenterX - lowerArmD), (float)(viewCenterY - rollCenterHeightAlt));
         }
      }

      // One drawPath covers both sides' lines, and the reset clears the path for the next group.
      canvas.drawPath(suspension.wheelPath, suspension.dashedPaintJ);
      suspension.wheelPath.reset();

// Draw instant center markers
      AppUtils.drawCrosshair((float)(viewCenterX + frontTrack), (float)(viewCenterY - rollCenterHeight), 2 * suspension.scale, canvas, suspension.accentPaintL);
      // Both instant-center crosshairs are drawn even when a side's lines were skipped. Their size
      // argument is 2 × scale, against 3 × scale for the roll center marker.
      AppUtils.drawCrosshair((float)(viewCenterX - lowerArmD), (float)(viewCenterY - rollCenterHeightAlt), 2 * suspension.scale, canvas, suspension.accentPaintL);

// Draw lines from the instant centers to the tire contact points
      if (suspension.sideViewP0 != -suspension.upperViewQ0) {
         // These dashed lines run from each instant center to that side's tire contact point on
         // the ground: trackTotalN left of center and trackTotalO right of center.
         suspension.wheelPath.moveTo((float)(viewCenterX + frontTrack), (float)(viewCenterY - rollCenterHeight));
         suspension.wheelPath.lineTo((float)(viewCenterX - suspension.trackTotalN * suspension.scale), viewCenterY - 1f);
      }

      if (suspension.rearViewR0 != -suspension.rearViewS0) {
         suspension.wheelPath.moveTo((float)(viewCenterX - lowerArmD), (float)(viewCenterY - rollCenterHeightAlt));
         suspension.wheelPath.lineTo((float)(viewCenterX + suspension.trackTotalO * suspension.scale), viewCenterY - 1f);
      }

      canvas.drawPath(suspension.wheelPath, suspension.dashedPaintK);
      suspension.wheelPath.reset();

// Draw roll center marker
      AppUtils.drawCrosshair((float)(viewCenterX + rollCenterX), (float)(viewCenterY - rollCenterY), 3 * suspension.scale, canvas, suspension.accentPaintM);

// Draw the wheel motion paths for control arm suspension
      if (suspension.mirrored == false) {
         // Control-arm layouts draw their wheel paths here, after the markers, in the same dashed
         // paint the mirrored branch used before the struts.
         suspension.wheelPath.moveTo((float)(viewCenterX - suspension.upperPivotZ * suspension.scale), (float)(viewCenterY - suspension.outerPivotA0 * suspension.scale));
         suspension.wheelPath.lineTo((float)(viewCenterX - suspension.lowerArmDropD * suspension.scale), viewCenterY - 1f);

         suspension.wheelPath.moveTo((float)(viewCenterX + suspension.innerPivotH0 * suspension.scale), (float)(viewCenterY - suspension.innerPivotI0 * suspension.scale));
         suspension.wheelPath.lineTo((float)(viewCenterX + suspension.lowerArmDropE * suspension.scale), viewCenterY - 1f);

         canvas.drawPath(suspension.wheelPath, suspension.dashedPaintI);
         suspension.wheelPath.reset();
      }
   }
}

/* ************************************************************************** */

} // class SuspensionView2

/* ************************************************************************** */
