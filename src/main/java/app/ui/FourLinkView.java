/*
 * A custom View and its radio controls let the user pick the four link mount points of a four-link
 * suspension and see the result as a readout and a side-view drawing. rebuildControls fills four
 * radio groups from the candidate points in SharedState.auxMotor and writes the checked X/Y pairs
 * into LoanCalculator values keyed by CalcInput. onCheckedChanged and drags both end in
 * refreshReadout, which has the static model recompute via updateGeometry, invalidates the view
 * and prints the readout. onDraw and onMeasure read the same static model and stored values.
 * container, fragment and model must be assigned before these methods run, or a Kotlin
 * uninitialized-property exception is thrown.
 */
package app.ui;

import app.shape.LoanCalculator;
import app.text.Interpolator;
import android.content.Context;
import android.content.res.Resources;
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvalor.pro.OutputLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import app.shape.EngineModel;

public final class FourLinkView extends View implements RadioGroup.OnCheckedChangeListener {
    public static FourLinkView instance;
    /**
     * Shared by every method here and by every instance, because it is static. onMeasure writes
     * the size into it, drags write rake and travel into it, and refreshReadout and onDraw read
     * its computed results.
     */
    public static SteeringGeometry2 model;
    /**
     * Rake accumulated from horizontal drags, clamped to -5..5 and copied into model.steerAngle,
     * which the readout prints in degrees.
     */
    public double rake;
    /**
     * Vertical body travel accumulated from drags, clamped to [-BUMPTRAVEL, droop] and copied into
     * model.bodyOffset. The readout prints it in inches and as mm (×25.4).
     */
    public double travel;
    public CalcFragment fragment;
    public LinearLayout container;
    /**
     * While false, onCheckedChanged ignores events, so the setChecked calls made inside
     * rebuildControls neither write values nor trigger a refresh.
     */
    public boolean inputEnabled;
    /**
     * Pixels per stored unit, used for the measured height and for turning drag pixels into rake
     * and travel. A long-press tap restores it from defaultScale.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float defaultScale = 1.0f;
    /**
     * Id block size per radio group and the length of each button array, so a group can hold at
     * most 100 candidate points before indexing fails.
     */
    public final int idStride;
    /**
     * downX, downY and downTime are set on ACTION_DOWN. They drive the axis lock and drag deltas
     * on move, and the tap and long-press tests on release.
     */
    public float downX;
    public float downY;
    public long downTime;
    /**
     * Cached DROOPTRAVEL: the upper clamp for travel and part of the measured height. It is
     * re-read on each move event.
     */
    public double droop;
    /**
     * Both ids start at -1 (View.NO_ID), so on the first rebuild findViewById finds nothing,
     * indexOfChild returns -1 and addView appends the new rows at the end of the container.
     */
    public int lowerLayoutId;
    public int upperLayoutId;
    public int padding;
    public final LoanCalculator params;
    public final ScaleGestureDetector scaleDetector;

    /**
     * The first assignment of padding is overwritten by the dp conversion, so the left column
     * inset scales with screen density.
     */
    public FourLinkView(Context context) {
        super(context);
        this.idStride = 100;
        this.droop = LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
        this.lowerLayoutId = -1;
        this.upperLayoutId = -1;
        this.padding = 10;
        this.params = new LoanCalculator(0);
        this.padding = AppUtils.dpToPx(context, 10);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this, 0));
    }

    /**
     * Replaces the two rows of radio groups in place. It records each old row's child index before
     * removing it, then adds the new rows back at those indices. With the upper row at index 3 and
     * the lower at 4, the upper row is re-added at 3 and the lower at 4, keeping the order.
     * Requires container to be set.
     */
    public final void rebuildControls(Context context) {
        LinearLayout linearLayout = this.container;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewGroup");
            throw null;
        }
        View viewFindViewById = linearLayout.findViewById(this.upperLayoutId);
        LinearLayout linearLayout2 = this.container;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewGroup");
            throw null;
        }
        View viewFindViewById2 = linearLayout2.findViewById(this.lowerLayoutId);
        ViewGroup viewGroup = this.container;
        if (viewGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewGroup");
            throw null;
        }
        int iIndexOfChild = viewGroup.indexOfChild(viewFindViewById);
        ViewGroup viewGroup2 = this.container;
        if (viewGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewGroup");
            throw null;
        }
        int iIndexOfChild2 = viewGroup2.indexOfChild(viewFindViewById2);
        if (viewFindViewById != null) {
            ViewGroup viewGroup3 = this.container;
            if (viewGroup3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewGroup");
                throw null;
            }
            viewGroup3.removeView(viewFindViewById);
        }
        if (viewFindViewById2 != null) {
            ViewGroup viewGroup4 = this.container;
            if (viewGroup4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewGroup");
                throw null;
            }
            viewGroup4.removeView(viewFindViewById2);
        }
        // With the metric switch on, labels show the value ×25.4 with one decimal and " mm".
        // Otherwise they show three decimals and " in". The stored and compared values stay
        // unconverted.
        boolean zIsMeasureSwitchOn = AppUtils.isMeasureSwitchOn(context);
        int[] iArr = new int[4];
        LinearLayout[] linearLayoutArr = new LinearLayout[4];
        for (int i = 0; i < 4; i++) {
            linearLayoutArr[i] = new LinearLayout(context);
        }
        RadioGroup[] radioGroupArr = new RadioGroup[4];
        for (int i2 = 0; i2 < 4; i2++) {
            radioGroupArr[i2] = new RadioGroup(context);
        }
        // Every group gets a full idStride of buttons up front, even though only countType(i) of
        // them are added to the group.
        RadioButton[][] radioButtonArr = new RadioButton[4][];
        for (int i3 = 0; i3 < 4; i3++) {
            int i4 = this.idStride;
            RadioButton[] radioButtonArr2 = new RadioButton[i4];
            for (int i5 = 0; i5 < i4; i5++) {
                radioButtonArr2[i5] = new RadioButton(context);
            }
            radioButtonArr[i3] = radioButtonArr2;
        }
        // Index order 0..3 matches the CalcInput X/Y pairs chosen in the switch below and in
        // onCheckedChanged.
        String[] strArr = {"Upper rear (axle)", "Upper front (chassis)", "Lower rear (axle)", "Lower front (chassis)"};
        int i6 = 0;
        while (i6 < 4) {
            CalcInput calcInput = CalcInput.SG4LURX;
            CalcInput calcInput2 = CalcInput.SG4LURY;
            switch (i6) {
                case 0:
                    break;
                case 1:
                    calcInput = CalcInput.SG4LUFX;
                    calcInput2 = CalcInput.SG4LUFY;
                    break;
                case 2:
                    calcInput = CalcInput.SG4LLRX;
                    calcInput2 = CalcInput.SG4LLRY;
                    break;
                case 3:
                    calcInput = CalcInput.SG4LLFX;
                    calcInput2 = CalcInput.SG4LLFY;
                    break;
            }
            // Number of candidate points for this group. Zero leaves the group empty, with only
            // its title shown.
            iArr[i6] = SharedState.auxMotor.countType(i6);
            linearLayoutArr[i6].setOrientation(1);
            // Even indices are the left column of each row and get the dp padding. Odd ones get a
            // fixed 70 px left inset.
            linearLayoutArr[i6].setPadding(i6 % 2 == 0 ? this.padding : 70, 20, 0, 0);
            TextView textView = new TextView(context);
            textView.setText(strArr[i6]);
            linearLayoutArr[i6].addView(textView);
            radioGroupArr[i6].setOnCheckedChangeListener(this);
            radioGroupArr[i6].setOrientation(1);
            boolean z = false;
            for (int i7 = 0; i7 < iArr[i6]; i7++) {
                String str = zIsMeasureSwitchOn ? "%.1f" : "%.3f";
                Object[] objArr = new Object[1];
                // The label shows only the candidate's getPriceFor value, the one stored in the Y
                // input calcInput2.
                objArr[0] = Double.valueOf(SharedState.auxMotor.getPriceFor(i6, i7) * (zIsMeasureSwitchOn ? 25.4d : 1.0d));
                String str2 = String.format(str, Arrays.copyOf(objArr, 1)) + (zIsMeasureSwitchOn ? " mm" : " in");
                // button id encodes the group and the index within it
                radioButtonArr[i6][i7].setId((i6 * this.idStride) + i7 + 600);
                // Ids run from 600 + 100·group, so group 0 uses 600.., group 1 uses 700.., and so
                // on. This is the scheme onCheckedChanged reverses.
                radioButtonArr[i6][i7].setText(str2);
                radioGroupArr[i6].addView(radioButtonArr[i6][i7]);
                // A button starts checked only when both stored values exactly equal (double ==)
                // this candidate's amount and price.
                if (LoanCalculator.getValue(calcInput) == SharedState.auxMotor.getAmountFor(i6, i7)) {
                    if (LoanCalculator.getValue(calcInput2) == SharedState.auxMotor.getPriceFor(i6, i7)) {
                        radioButtonArr[i6][i7].setChecked(true);
                        z = true;
                    }
                }
            }
            // If nothing matched, the first candidate is checked and its coordinates are written
            // back, so a non-empty group always has its stored pair equal to one of its options.
            // An empty group leaves the stored values untouched.
            if (!z && iArr[i6] > 0) {
                radioButtonArr[i6][0].setChecked(true);
                double amountFor = SharedState.auxMotor.getAmountFor(i6, 0);
                LoanCalculator.setValue(calcInput, amountFor);
                LoanCalculator.setValue(calcInput2, SharedState.auxMotor.getPriceFor(i6, 0));
            }
            linearLayoutArr[i6].addView(radioGroupArr[i6]);
            i6++;
        }
        // The upper row holds groups 0 and 1 and the lower row groups 2 and 3. Their fresh
        // generated ids are recorded so the next rebuild can find and replace them.
        LinearLayout linearLayout3 = new LinearLayout(context);
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout3.setOrientation(0);
        linearLayout4.setOrientation(0);
        linearLayout3.setId(View.generateViewId());
        linearLayout4.setId(View.generateViewId());
        this.lowerLayoutId = linearLayout4.getId();
        this.upperLayoutId = linearLayout3.getId();
        linearLayout3.addView(linearLayoutArr[0]);
        linearLayout3.addView(linearLayoutArr[1]);
        linearLayout4.addView(linearLayoutArr[2]);
        linearLayout4.addView(linearLayoutArr[3]);
        ViewGroup viewGroup5 = this.container;
        if (viewGroup5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewGroup");
            throw null;
        }
        viewGroup5.addView(linearLayout3, iIndexOfChild);
        ViewGroup viewGroup6 = this.container;
        if (viewGroup6 != null) {
            viewGroup6.addView(linearLayout4, iIndexOfChild2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewGroup");
            throw null;
        }
    }

    /**
     * Called with true after a radio change or a tap reset, and with false on every drag move, so
     * addGraphs runs only on the former. updateGeometry must run before the model's fields are
     * read below.
     */
    public final void refreshReadout(boolean z) {
        CalcFragment calcFragment = this.fragment;
        if (calcFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragment");
            throw null;
        }
        calcFragment.getOutputLayout().reset();
        if (z) {
            CalcFragment calcFragment2 = this.fragment;
            if (calcFragment2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFragment");
                throw null;
            }
            calcFragment2.addGraphs();
        }
        SteeringGeometry2 steeringGeometry2 = model;
        if (steeringGeometry2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFourLink");
            throw null;
        }
        steeringGeometry2.updateGeometry();
        invalidate();
        SteeringGeometry2 steeringGeometry22 = model;
        if (steeringGeometry22 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFourLink");
            throw null;
        }
        CalcFragment calcFragment3 = this.fragment;
        if (calcFragment3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFragment");
            throw null;
        }
        OutputLayout outputLayout = calcFragment3.getOutputLayout();
        // When the model reports invalid geometry, the readout is emptied and onDraw shows its
        // error text instead.
        if (!steeringGeometry22.isValid) {
            outputLayout.setText("");
            return;
        }
        outputLayout.reset();
        // The checks run in order and only the first failure is printed. A larger X means further
        // forward, and a larger Y means higher.
        if (LoanCalculator.getValue(CalcInput.SG4LUFX) <= LoanCalculator.getValue(CalcInput.SG4LURX)) {
            outputLayout.appendHtml("Upper front must be in front of upper rear.");
            return;
        }
        if (LoanCalculator.getValue(CalcInput.SG4LLFX) <= LoanCalculator.getValue(CalcInput.SG4LLRX)) {
            outputLayout.appendHtml("Lower front must be in front of lower rear.");
            return;
        }
        if (LoanCalculator.getValue(CalcInput.SG4LUFY) <= LoanCalculator.getValue(CalcInput.SG4LLFY)) {
            outputLayout.appendHtml("Upper front must be above lower front.");
            return;
        }
        if (LoanCalculator.getValue(CalcInput.SG4LURY) <= LoanCalculator.getValue(CalcInput.SG4LLRY)) {
            outputLayout.appendHtml("Upper rear must be above lower rear.");
            return;
        }
        if (LoanCalculator.getValue(CalcInput.TIREDIAMETERFRONT) <= LoanCalculator.getValue(CalcInput.WHEELDIAMFRONT)) {
            outputLayout.appendHtml("Front tire diameter must be greater than front wheel diameter.");
            return;
        }
        if (LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR) <= LoanCalculator.getValue(CalcInput.WHEELDIAMREAR)) {
            outputLayout.appendHtml("Rear tire diameter must be greater than rear wheel diameter.");
            return;
        }
        // Strict comparison, so bump travel equal to ground clearance is accepted.
        if (LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE) < LoanCalculator.getValue(CalcInput.BUMPTRAVEL)) {
            outputLayout.appendHtml("Bump travel must be less than ground clearance.");
            return;
        }
        outputLayout.appendBlankLine(10);
        outputLayout.appendHtml("<b>Drag the car to change rake and travel</b>.");
        double d = steeringGeometry22.bodyOffset;
        // A positive offset reads "up", a negative one "down" and zero has no word. For example,
        // -1.5 gives "Travel distance: 1.50 in down, 38.10 mm down".
        String str = d == 0.0d ? "" : d >= 0.0d ? "up" : "down";
        Locale locale = Locale.getDefault();
        Interpolator.appendFormatted(new Object[]{Double.valueOf(Math.abs(steeringGeometry22.bodyOffset)), str, Double.valueOf(Math.abs(steeringGeometry22.bodyOffset * 25.4d)), str}, 4, locale, "Travel distance: %.2f in %s, %.2f mm %s", outputLayout);
        Interpolator.appendFormatted(new Object[]{Double.valueOf(steeringGeometry22.steerAngle)}, 1, locale, "Rake angle: %.2f°", outputLayout);
        double d2 = steeringGeometry22.innerAngle;
        // A negative innerAngle is described as "below" and a positive one as "above", e.g. -3.2
        // gives "3.20° below horizontal". Zero leaves the phrase empty, so the line reads "Upper
        // link angle: horizontal".
        String str2 = d2 == 0.0d ? "" : String.format(locale, "%.2f° %s ", Arrays.copyOf(new Object[]{Double.valueOf(Math.abs(d2)), steeringGeometry22.innerAngle < 0.0d ? "below" : "above"}, 2));
        Interpolator.appendFormatted(new Object[]{Double.valueOf(steeringGeometry22.innerRadius), Double.valueOf(steeringGeometry22.innerRadius * 25.4d)}, 2, locale, "Upper link length: %.2f in, %.2f mm", outputLayout);
        Interpolator.appendFormatted(new Object[]{str2}, 1, locale, "Upper link angle: %shorizontal", outputLayout);
        double d3 = steeringGeometry22.outerAngle;
        String str3 = "";
        if (d3 != 0.0d) {
            Object[] objArr = new Object[2];
            objArr[0] = Double.valueOf(Math.abs(d3));
            // The sign convention is the reverse of the upper link's: a positive outerAngle reads
            // "below".
            objArr[1] = steeringGeometry22.outerAngle > 0.0d ? "below" : "above";
            str3 = String.format(locale, "%.2f° %s ", Arrays.copyOf(objArr, 2));
        }
        Interpolator.appendFormatted(new Object[]{Double.valueOf(steeringGeometry22.outerRadius), Double.valueOf(steeringGeometry22.outerRadius * 25.4d)}, 2, locale, "Lower link length: %.2f in, %.2f mm", outputLayout);
        Interpolator.appendFormatted(new Object[]{str3}, 1, locale, "Lower link angle: %shorizontal", outputLayout);
        // Exact zero angles also get an explicit sentence, in addition to the bare "horizontal"
        // line above.
        if (steeringGeometry22.innerAngle == 0.0d) {
            outputLayout.appendHtml("Upper link is horizontal.");
        }
        if (steeringGeometry22.outerAngle == 0.0d) {
            outputLayout.appendHtml("Lower link is horizontal.");
        }
        // Parallel links have no intersection, so only the X line is replaced. The Y line is still
        // printed from intercept.
        if (steeringGeometry22.isParallel) {
            outputLayout.appendHtml("Links are parallel.");
            outputLayout.appendHtml("Instant center X is at infinity.");
        } else {
            Interpolator.appendFormatted(new Object[]{Double.valueOf(steeringGeometry22.slope), Double.valueOf(steeringGeometry22.slope * 25.4d)}, 2, locale, "Instant center X: %.2f in, %.2f mm in front of axle", outputLayout);
        }
        Interpolator.appendFormatted(new Object[]{Double.valueOf(steeringGeometry22.intercept), Double.valueOf(steeringGeometry22.intercept * 25.4d)}, 2, locale, "Instant center Y: %.2f in, %.2f mm above ground", outputLayout);
        // radius is printed as the anti-lift percentage and gradientPercent as anti-squat. The
        // doubled %% prints a literal percent sign.
        Interpolator.appendFormatted(new Object[]{Double.valueOf(steeringGeometry22.radius)}, 1, locale, "<a href=Anti-pitch>Anti-lift</a> (braking): %.1f%%", outputLayout);
        Interpolator.appendFormatted(new Object[]{Double.valueOf(steeringGeometry22.gradientPercent)}, 1, locale, "<a href=Anti-pitch>Anti-squat</a> (rwd): %.1f%%", outputLayout);
        // The line is hidden when the magnitude is 0.0099° or less.
        if (Math.abs(steeringGeometry22.steerAngleTolerance) > 0.0099d) {
            FormulaUtil.appendFormatted(new Object[]{Double.valueOf(steeringGeometry22.steerAngleTolerance)}, 1, locale, "Axle angle change from ride height: %.2f°", outputLayout);
        }
    }

    /**
     * Maps a checked button id back to its group and candidate, writes that candidate's
     * coordinates into the group's X/Y inputs, and refreshes with graphs. Group 0 falls through
     * the switch and keeps the SG4LUR defaults.
     */
    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        Intrinsics.checkNotNullParameter(radioGroup, "group");
        if (this.inputEnabled) {
            CalcInput calcInput = CalcInput.SG4LURX;
            CalcInput calcInput2 = CalcInput.SG4LURY;
            // decode group and index from the button id
            int i2 = i - 600;
            int i3 = this.idStride;
            // For example, id 805 gives 205, so the index is 205 % 100 = 5 and the group is 205 /
            // 100 = 2 (lower rear).
            int i4 = i2 % i3;
            int i5 = i2 / i3;
            double amountFor = SharedState.auxMotor.getAmountFor(i5, i4);
            double priceFor = SharedState.auxMotor.getPriceFor(i5, i4);
            switch (i5) {
                case 1:
                    calcInput = CalcInput.SG4LUFX;
                    calcInput2 = CalcInput.SG4LUFY;
                    break;
                case 2:
                    calcInput = CalcInput.SG4LLRX;
                    calcInput2 = CalcInput.SG4LLRY;
                    break;
                case 3:
                    calcInput = CalcInput.SG4LLFX;
                    calcInput2 = CalcInput.SG4LLFY;
                    break;
            }
            // Unchanged coordinates return early, so re-checking the already stored point does no
            // recompute or redraw.
            if (LoanCalculator.getValue(calcInput) == amountFor) {
                if (LoanCalculator.getValue(calcInput2) == priceFor) {
                    return;
                }
            }
            LoanCalculator.setValue(calcInput, amountFor);
            LoanCalculator.setValue(calcInput2, priceFor);
            refreshReadout(true);
        }
    }

    /**
     * Draws in pixel space from the model's scale and size, which onMeasure stores. Stored heights
     * are subtracted from the ground line because canvas y grows downward. When the model is
     * invalid, only an error string from resources is drawn.
     */
    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        SteeringGeometry2 steeringGeometry2 = model;
        if (steeringGeometry2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFourLink");
            throw null;
        }
        boolean z = steeringGeometry2.isValid;
        Resources resources = steeringGeometry2.resources;
        if (!z) {
            Paint paint = new Paint();
            paint.setColor(-65536);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setTextSize(50.0f);
            canvas.drawText(resources.getText(2131886241).toString(), 10.0f, 50.0f, paint);
            return;
        }
        // The ground line sits 30 px above the bottom edge, matching the extra 30 px in
        // onMeasure's height.
        float f = steeringGeometry2.height - 30.0f;
        double value = LoanCalculator.getValue(CalcInput.WHEELBASE) * steeringGeometry2.scale;
        double value2 = (LoanCalculator.getValue(CalcInput.TIREDIAMETERFRONT) * steeringGeometry2.scale) / 2.0d;
        double value3 = (LoanCalculator.getValue(CalcInput.TIREDIAMETERREAR) * steeringGeometry2.scale) / 2.0d;
        double value4 = (LoanCalculator.getValue(CalcInput.WHEELDIAMFRONT) * steeringGeometry2.scale) / 2.0d;
        double value5 = LoanCalculator.getValue(CalcInput.WHEELDIAMREAR);
        // The rear axle x is placed so the wheelbase is centered at 53% of the width. With width
        // 1000 and a wheelbase of 500 px, the rear axle is at 280 and the front at 780. Every
        // stored or model X is offset from this rear axle position.
        double d = (steeringGeometry2.width * 0.53d) - (value / 2.0d);
        double d2 = value + d;
        // Wheel centers sit one tire radius above the ground line, rear at d3 and front at d4.
        double d3 = f - value3;
        double d4 = f - value2;
        double d5 = (value5 * steeringGeometry2.scale) / 2.0d;
        // Ground-clearance height in pixels. The body image is sized around this line.
        float f2 = (float) (f - (LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE) * steeringGeometry2.scale));
        if (!steeringGeometry2.isValid) {
            Paint paint2 = new Paint();
            paint2.setColor(-65536);
            paint2.setStyle(Paint.Style.FILL_AND_STROKE);
            paint2.setTextSize(50.0f);
            canvas.drawText(resources.getText(2131886241).toString(), 10.0f, 50.0f, paint2);
            return;
        }
        double d7 = (steeringGeometry2.centerX * steeringGeometry2.scale) + d;
        double value6 = f - (LoanCalculator.getValue(CalcInput.SG4LLRY) * steeringGeometry2.scale);
        double d8 = (steeringGeometry2.centerY * steeringGeometry2.scale) + d;
        double value7 = f - (LoanCalculator.getValue(CalcInput.SG4LURY) * steeringGeometry2.scale);
        double d9 = (steeringGeometry2.leftX * steeringGeometry2.scale) + d;
        double d10 = f - (steeringGeometry2.leftY * steeringGeometry2.scale);
        double d11 = (steeringGeometry2.rightX * steeringGeometry2.scale) + d;
        double d12 = f - (steeringGeometry2.rightY * steeringGeometry2.scale);
        // Midpoint between the axles, used below as the pivot when tilting table points with the
        // body.
        double d13 = (d2 + d) / 2.0d;
        double value8 = f - (LoanCalculator.getValue(CalcInput.SG4LUFY) * steeringGeometry2.scale);
        double value9 = (LoanCalculator.getValue(CalcInput.SG4LURX) * steeringGeometry2.scale) + d;
        double value10 = f - (LoanCalculator.getValue(CalcInput.SG4LLFY) * steeringGeometry2.scale);
        double value12 = (LoanCalculator.getValue(CalcInput.SG4LLRX) * steeringGeometry2.scale) + d;
        // Instant center in pixels: slope is its X ahead of the axle and intercept its Y above the
        // ground, as the readout labels them.
        double d15 = f - (steeringGeometry2.intercept * steeringGeometry2.scale);
        double d14 = (steeringGeometry2.slope * steeringGeometry2.scale) + d;
        canvas.drawColor(steeringGeometry2.accentColor);
        canvas.drawLine(0.0f, f, steeringGeometry2.width, f, steeringGeometry2.labelPaint);
        float f3 = steeringGeometry2.height - 2.0f;
        canvas.drawLine(0.0f, f3, steeringGeometry2.width, f3, steeringGeometry2.shadowPaint);
        canvas.drawCircle((float) d, (float) d3, (float) value3, steeringGeometry2.bodyPaint);
        canvas.drawCircle((float) d2, (float) d4, (float) value2, steeringGeometry2.bodyPaint);
        canvas.drawCircle((float) d, (float) d3, (float) d5, steeringGeometry2.fillPaint);
        canvas.drawCircle((float) d2, (float) d4, (float) value4, steeringGeometry2.fillPaint);
        AppUtils.drawCrosshair((float) d, (float) d3, 20.0f, canvas, steeringGeometry2.bodyPaint);
        AppUtils.drawCrosshair((float) d2, (float) d4, 20.0f, canvas, steeringGeometry2.bodyPaint);
        Rect rect = new Rect();
        // The body spans from 34.5% of the wheelbase behind the rear axle to 26% ahead of the
        // front. For a 800 px wide rect, the top is 500 px above the clearance line and the bottom
        // 300 px below it.
        rect.left = (int) (d - (0.345d * value));
        rect.right = (int) ((0.26d * value) + d2);
        double d16 = f2;
        double d17 = d16 - (rect.width() * 0.25d);
        double d18 = (d16 - d17) * 1.5d;
        rect.bottom = (int) (d16 + d18);
        rect.top = (int) (d17 - d18);
        // faded copy of the car at rest
        Paint paint3 = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0f);
        paint3.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        paint3.setAlpha(64);
        Bitmap bitmap = steeringGeometry2.carBitmap;
        canvas.drawBitmap(bitmap, (Rect) null, rect, paint3);
        // The rect grows by half its width × sinHeading on every side to leave room for the
        // rotated image, and shifts up by the body offset in pixels.
        int i2 = (int) ((rect.width() * steeringGeometry2.sinHeading) / 2.0d);
        int i3 = (int) (steeringGeometry2.bodyOffset * steeringGeometry2.scale);
        int i4 = rect.top - i3;
        int i5 = rect.bottom - i3;
        rect.left -= i2;
        rect.right += i2;
        rect.top = i4 - i2;
        rect.bottom = i5 + i2;
        // A zero angle reuses the original bitmap and skips the rotation.
        Bitmap bitmapRotateBitmap = steeringGeometry2.steerAngle == 0.0d ? bitmap : AppUtils.rotateBitmap(bitmap, (float) steeringGeometry2.steerAngle);
        canvas.drawBitmap(bitmapRotateBitmap, (Rect) null, rect, (Paint) null);
        float f4 = (float) d11;
        float f5 = (float) value7;
        // The upper link is drawn from the model's right end to the upper rear mount, and the
        // lower link from the model's left end to the lower rear mount.
        canvas.drawLine(f4, (float) value8, (float) value9, f5, steeringGeometry2.wheelPaint);
        float f6 = (float) d9;
        float f7 = (float) value6;
        canvas.drawLine(f6, (float) value10, (float) value12, f7, steeringGeometry2.wheelPaint);
        // Small crosshairs mark the at-rest position of every table entry for which isOddSlot is
        // true.
        int size = ((ArrayList) SharedState.auxMotor.items).size();
        for (int i6 = 0; i6 < size; i6++) {
            VehicleTable vehicleTable = SharedState.auxMotor;
            if (vehicleTable.isOddSlot(i6)) {
                AppUtils.drawCrosshair((float) ((vehicleTable.getAmount(i6) * steeringGeometry2.scale) + d), (float) (f - (vehicleTable.getPrice(i6) * steeringGeometry2.scale)), 3.0f, canvas, steeringGeometry2.gridPaint);
            }
        }
        // Dashed lines from both link ends to the instant center are drawn only when the links
        // intersect. The shared path is reset so the next frame starts empty.
        if (!steeringGeometry2.isParallel) {
            Path path = steeringGeometry2.path;
            path.moveTo(f6, (float) d10);
            path.lineTo((float) d14, (float) d15);
            path.lineTo(f4, (float) d12);
            canvas.drawPath(path, steeringGeometry2.dashPaint);
            path.reset();
        }
        int size2 = ((ArrayList) SharedState.auxMotor.items).size();
        // Every table entry gets a crosshair. isOddSlot entries are moved with the body, and the
        // others stay where they are.
        for (int i8 = 0; i8 < size2; i8++) {
            VehicleTable vehicleTable2 = SharedState.auxMotor;
            float f9 = (float) ((vehicleTable2.getAmount(i8) * steeringGeometry2.scale) + d);
            float price = (float) (f - (vehicleTable2.getPrice(i8) * steeringGeometry2.scale));
            if (vehicleTable2.isOddSlot(i8)) {
                // move the point with the tilted and raised body
                double d19 = d13 - f9;
                // A point d19 px from the pivot moves in x by (1 - cosHeading)·d19. In y it moves
                // by sinHeading·d19, with the sign flipped for positive rake, and then up by the
                // body offset in pixels.
                f9 += (float) ((1.0d - steeringGeometry2.cosHeading) * d19);
                price = price + ((float) (d19 * steeringGeometry2.sinHeading * (steeringGeometry2.steerAngle > 0.0d ? -1 : 1))) - ((float) (steeringGeometry2.bodyOffset * steeringGeometry2.scale));
            }
            AppUtils.drawCrosshair(f9, price, 5, canvas, steeringGeometry2.centerPaint);
        }
        // A large crosshair marks the instant center. It is drawn even when the links are
        // parallel.
        AppUtils.drawCrosshair((float) d14, (float) d15, 20.0f, canvas, steeringGeometry2.axisPaint);
        canvas.drawLine(f4, (float) d12, (float) d8, f5, steeringGeometry2.trackPaint);
        canvas.drawLine(f6, (float) d10, (float) d7, f7, steeringGeometry2.trackPaint);
    }

    /**
     * The width comes from padding plus the suggested minimum, and the height from the stored
     * travel values. MEASURED_SIZE_MASK strips the state bits before the sizes are stored in the
     * model that onDraw uses.
     */
    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int resolveSizeAndState = View.resolveSizeAndState(getPaddingRight() + paddingLeft + getSuggestedMinimumWidth(), widthMeasureSpec, 1);
        // Height = (clearance + droop + 50) × scaleX + 30 px, e.g. 8 + 4 + 50 at scaleX 10 gives
        // 650. Clearance is read on every measure, while droop is refreshed on every drag.
        int resolveSizeAndState2 = View.resolveSizeAndState((int) (((LoanCalculator.getValue(CalcInput.GROUNDCLEARANCE) + this.droop + 50) * this.scaleX) + 30), heightMeasureSpec, 0);
        setMeasuredDimension(resolveSizeAndState, resolveSizeAndState2);
        SteeringGeometry2 steeringGeometry2 = model;
        if (steeringGeometry2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFourLink");
            throw null;
        }
        steeringGeometry2.height = resolveSizeAndState2 & View.MEASURED_SIZE_MASK;
        steeringGeometry2.width = resolveSizeAndState & View.MEASURED_SIZE_MASK;
    }

    /**
     * Always consumes the event. Pinches go to the scale detector, single-finger drags change rake
     * and travel, and a tap resets them.
     */
    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        super.onTouchEvent(motionEvent);
        this.scaleDetector.onTouchEvent(motionEvent);
        // Multi-touch returns after the scale detector, so a pinch never moves the car.
        if (motionEvent.getPointerCount() > 1) {
            return true;
        }
        // On ACTION_DOWN (0), the parent is asked not to intercept, so a scrolling container
        // doesn't take over the drag.
        if (motionEvent.getAction() == 0) {
            getParent().requestDisallowInterceptTouchEvent(true);
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            this.downTime = System.currentTimeMillis();
        }
        // On ACTION_MOVE (2), the whole offset from the down point is added again on each event,
        // not just the step since the last event. At scaleX 10, a finger held 40 px right adds 0.2
        // to rake per move event.
        if (motionEvent.getAction() == 2) {
            double value = LoanCalculator.getValue(CalcInput.BUMPTRAVEL);
            this.droop = LoanCalculator.getValue(CalcInput.DROOPTRAVEL);
            float p0 = motionEvent.getX();
            float pY = motionEvent.getY();
            // lock to the dominant drag direction
            if (Math.abs(this.downX - p0) * 5.0f < Math.abs(this.downY - pY)) {
                p0 = this.downX;
            }
            if (Math.abs(this.downY - pY) * 5.0f < Math.abs(this.downX - p0)) {
                pY = this.downY;
            }
            float f = p0 - this.downX;
            // Dragging up (y below downY) gives a positive travel change.
            double d = ((this.downY - pY) / this.scaleX) * 0.05d;
            this.rake = AppUtils.clamp(this.rake + ((f / this.scaleX) * 0.05d), -5.0d, 5.0d);
            this.travel = AppUtils.clamp(this.travel + d, -value, this.droop);
            SteeringGeometry2 steeringGeometry2 = model;
            if (steeringGeometry2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFourLink");
                throw null;
            }
            steeringGeometry2.steerAngle = this.rake;
            steeringGeometry2.bodyOffset = this.travel;
            refreshReadout(false);
            double d9 = this.travel;
            // Once travel reaches either clamp limit, the parent may intercept again, so further
            // dragging can scroll the page.
            if (d9 <= -value || d9 >= this.droop) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // On ACTION_UP (1), a release within 10 px of the down point counts as a tap and returns
        // rake and travel to zero.
        if (motionEvent.getAction() == 1 && Math.abs(this.downX - motionEvent.getX()) < 10.0f && Math.abs(this.downY - motionEvent.getY()) < 10.0f) {
            this.downY = 0.0f;
            this.downX = 0.0f;
            this.travel = 0.0d;
            this.rake = 0.0d;
            SteeringGeometry2 steeringGeometry22 = model;
            if (steeringGeometry22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFourLink");
                throw null;
            }
            steeringGeometry22.steerAngle = 0.0d;
            steeringGeometry22.bodyOffset = 0.0d;
            // a long press also resets the zoom
            if (System.currentTimeMillis() - this.downTime > 500) {
                // The height in onMeasure depends on scaleX, so requestLayout is needed for the
                // restored scale to resize the view.
                this.scaleX = this.defaultScale;
                this.scaleY = this.defaultScale;
                SteeringGeometry2 steeringGeometry23 = model;
                if (steeringGeometry23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFourLink");
                    throw null;
                }
                steeringGeometry23.scale = this.defaultScale;
                requestLayout();
            }
            // Refreshes with graphs so the readout and drawing show the zeroed rake and travel.
            refreshReadout(true);
        }
        return true;
    }
}
