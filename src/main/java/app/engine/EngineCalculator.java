/*
 * Turns the engine inputs held in EngineModel into labelled lines of formatted HTML on an
 * OutputLayout, usually with imperial and metric units side by side, and also maps points and
 * paths between data space and screen space for a zoomable chart. The role each field plays
 * depends on the constructor. The CalcFragment constructor fills the fields with calculation
 * helpers, a Locale and the output layout, while the ZoomViewPort constructor fills them with
 * matrices and small float buffers. The two camshaft mode methods write derived cam values back
 * into EngineModel before reprinting, so later reads see them. The start methods cancel any
 * earlier coroutine Job they stored and launch a report in the fragment's lifecycle scope.
 */
package app.engine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.CalcFragment;
import app.ui.CalcInput;
import app.ui.CamDiagramView;
import app.ui.CamTimingRenderer;
import app.ui.AppUtils;
import app.ui.FormulaUtil;
import app.ui.FuelBlend;
import app.ui.PistonSpeedReport;
import app.ui.RodStrokeRatioReport;
import app.ui.ValveTimingReport;
import app.ui.VehicleTable;
import app.calc.output.CalcOutputs;
import app.ui.FormulaUtil;
import app.shape.EngineModel;

import com.zalvalor.pro.OutputLayout;

import java.util.Arrays;
import java.util.Locale;
import app.format.Formatter;

/**
 * Fields are typed Object and cast at each use, so the same field carries different types
 * depending on which constructor built the instance. A method that casts a field to the other
 * constructor's type fails with ClassCastException.
 */
public final class EngineCalculator {
    /**
     * Holds the Job of the last RodStrokeRatioReport launched by startCalcAlternate, which is
     * cancelled before a new one starts. The ZoomViewPort constructor sets it to a one-element
     * float array instead.
     */
    public Object altRenderJob;
    /**
     * Cast to VehicleTable by the flow, efficiency and power methods, and to Matrix by the mapping
     * methods. As a matrix it is the last transform applied: a translation to the content
     * rectangle's bottom-left corner, set by updateBaseMatrix.
     */
    public final Object baseMatrix;
    /**
     * Used as the two-element x,y scratch array by mapToView and mapFromView, and as the Job of
     * the ValveTimingReport by startCalcLast.
     */
    public Object pointBuffer;
    /**
     * Job of the PistonSpeedReport started by startCalcRender; the ZoomViewPort constructor sets
     * it to a float array.
     */
    public Object renderJob;
    /**
     * As a Matrix it is the reused target for each inversion in mapInverse; the fragment
     * constructor stores a CalcOutputs here.
     */
    public final Object inverseMatrix;
    /**
     * Every calc method casts this to the Locale passed to String.format, so decimal separators
     * follow the default captured at construction. The mapping methods instead cast it to the
     * ZoomViewPort whose touchMatrix sits between the view and base matrices.
     */
    public final Object locale;
    /**
     * The OutputLayout that receives every result line. It is final and taken from the fragment
     * once, so output always goes to that layout.
     */
    public final Object output;
    /**
     * First transform in the mapping chain when it is a Matrix, built by updateViewMatrix from the
     * data range; the fragment constructor stores an EngineModel here.
     */
    public final Object viewMatrix;

    /**
     * Sets up the calculator role. Locale.getDefault() is read once here, so a later change of the
     * default locale does not affect this instance's formatting.
     */
    public EngineCalculator(final CalcFragment calcFragment) {
        this.viewMatrix = new EngineModel(0);
        this.baseMatrix = new VehicleTable(2);
        this.inverseMatrix = new CalcOutputs();
        this.output = calcFragment.getOutputLayout();
        this.locale = Locale.getDefault();
    }

    /**
     * Sets up the chart-mapping role. The viewport is kept in the locale field and read for its
     * content rectangle, chart height and touch matrix; pointBuffer holds exactly one x,y pair.
     */
    public EngineCalculator(final ZoomViewPort locale) {
        this.viewMatrix = new Matrix();
        this.baseMatrix = new Matrix();
        this.altRenderJob = new float[1];
        this.renderJob = new float[1];
        this.inverseMatrix = new Matrix();
        this.pointBuffer = new float[2];
        this.output = new Matrix();
        new Matrix();
        this.locale = locale;
    }

    /**
     * Prints the cam timing block from the four open/close inputs, read as degrees before or after
     * the dead centres. Each duration adds 180 for the stroke between the dead centres plus the
     * early opening and late closing; IO 20 and IC 60 give 260° at the crank, 130° at the cam, and
     * 36.1% of the 720° cycle. Every cam figure is the crank figure halved.
     */
    public void computeCamTiming() {
        // A fresh renderer supplies the per-degree lift for the two area sums below.
        final CamTimingRenderer camera = new CamTimingRenderer(null);
        final double intakeDuration = EngineModel.getValue(CalcInput.CAMIO) + EngineModel.getValue(CalcInput.CAMIC) + 180.0;
        final double exhaustDuration = EngineModel.getValue(CalcInput.CAMEO) + EngineModel.getValue(CalcInput.CAMEC) + 180.0;
        // Centre of the intake event in degrees after TDC; with IO 20 and IC 60 it is 30 + 90 − 10
        // = 110.
        final double intakeCenter = EngineModel.getValue(CalcInput.CAMIC) / 2.0 + 90.0 - EngineModel.getValue(CalcInput.CAMIO) / 2.0;
        // Exhaust centre before TDC, the mirror of the intake formula; with EO 60 and EC 20 it is
        // 90 − 10 + 30 = 110.
        final double exhaustCenter = 90.0 - EngineModel.getValue(CalcInput.CAMEC) / 2.0 + EngineModel.getValue(CalcInput.CAMEO) / 2.0;
        final double intakePercent = intakeDuration / 720.0 * 100.0;
        final double exhaustPercent = exhaustDuration / 720.0 * 100.0;
        // Difference of the two centres. Its sign picks the TDC, ATDC or BTDC wording further
        // down, so equal centres of 110 print exactly TDC.
        final double lobeCenterPoint = intakeCenter - exhaustCenter;
        // Lift summed degree by degree over the opening period, less the base circle share
        final double intakeHalfBaseCircle = EngineModel.getValue(CalcInput.CAMBC) / 2.0;
        // Same value as intakeDuration, computed again for the area formula.
        final double intakeSpan = EngineModel.getValue(CalcInput.CAMIO) + EngineModel.getValue(CalcInput.CAMIC) + 180.0;
        // Base circle share to subtract: half the base circle spread over the duration. Once it is
        // subtracted, the half base circle added on every degree in the loop cancels out, and only
        // the mean lift times π times duration over 360 remains in intakeArea.
        final double intakeBaseArea = EngineModel.getValue(CalcInput.CAMBC) * 3.141592653589793 * (intakeSpan / 2.0) / 360.0;
        // The loop steps crank positions on a 0–720 scale, where intake opening falls at 360 − IO
        // and closing at 540 + IC. With IO 20 and IC 60 that is 340 up to 599, which is 260 steps.
        // The step count matches the duration only for whole-degree inputs, because the bounds
        // come from getIntValue.
        final int intakeStart = 360 - EngineModel.getIntValue(CalcInput.CAMIO);
        final int intakeEnd = EngineModel.getIntValue(CalcInput.CAMIC) + 540;
        double intakeLiftSum = 0.0;
        for (int i = intakeStart; i < intakeEnd; ++i) {
            intakeLiftSum += intakeHalfBaseCircle + camera.intakeLift(i);
        }
        // Mean of (half base circle + lift) over the duration, times π and the duration over 360,
        // less the base share. For IO 20 and IC 60 the sum is divided by 260 and multiplied by
        // π·260/360.
        final double intakeArea = intakeLiftSum / (EngineModel.getValue(CalcInput.CAMIO) + EngineModel.getValue(CalcInput.CAMIC) + 180.0) * 3.141592653589793 * intakeSpan / 360.0 - intakeBaseArea;
        final double exhaustHalfBaseCircle = EngineModel.getValue(CalcInput.CAMBC) / 2.0;
        final double exhaustSpan = EngineModel.getValue(CalcInput.CAMEO) + EngineModel.getValue(CalcInput.CAMEC) + 180.0;
        final double exhaustBaseArea = EngineModel.getValue(CalcInput.CAMBC) * 3.141592653589793 * (exhaustSpan / 2.0) / 360.0;
        // Exhaust positions use the same scale one stroke earlier, opening at 180 − EO and closing
        // at 360 + EC, so EO 60 and EC 20 step from 120 up to 379.
        final int exhaustStart = 180 - EngineModel.getIntValue(CalcInput.CAMEO);
        final int exhaustEnd = EngineModel.getIntValue(CalcInput.CAMEC) + 360;
        double exhaustLiftSum = 0.0;
        for (int j = exhaustStart; j < exhaustEnd; ++j) {
            exhaustLiftSum += exhaustHalfBaseCircle + camera.exhaustLift(j);
        }
        // Same averaging as intakeArea, using the exhaust duration and span.
        final double exhaustArea = exhaustLiftSum / (EngineModel.getValue(CalcInput.CAMEO) + EngineModel.getValue(CalcInput.CAMEC) + 180.0) * 3.141592653589793 * exhaustSpan / 360.0 - exhaustBaseArea;
        // Sum of the two centres, printed as the lobe centre angle; 110 and 110 give 220° at the
        // crank, 110° at the cam and 30.6% of 720.
        final double lobeCenterAngle = intakeCenter + exhaustCenter;
        final double lobeCenterPercent = lobeCenterAngle / 720.0 * 100.0;
        // Time both valves are open around TDC: intake opening before TDC plus exhaust closing
        // after it, 20 + 20 = 40 in the example.
        final double overlap = EngineModel.getValue(CalcInput.CAMIO) + EngineModel.getValue(CalcInput.CAMEC);
        final Locale locale = (Locale) this.locale;
        final OutputLayout layout = (OutputLayout) this.output;
        // Only this first line goes straight to appendHtml; the rest use Formatter.appendFormatted
        // with the same locale and layout. Arrays.copyOf with the full length passes the arguments
        // through unchanged.
        layout.appendHtml(String.format(locale, "Intake opens: %.1f° BTDC at crank, %.1f° BTDC at cam", Arrays.copyOf(new Object[] { EngineModel.getValue(CalcInput.CAMIO), EngineModel.getValue(CalcInput.CAMIO) / 2.0 }, 2)));
        Formatter.appendFormatted(new Object[] { EngineModel.getValue(CalcInput.CAMIC), EngineModel.getValue(CalcInput.CAMIC) / 2.0 }, 2, locale, "Intake closes: %.1f° ABDC at crank, %.1f° ABDC at cam", layout);
        Formatter.appendFormatted(new Object[] { EngineModel.getValue(CalcInput.CAMEO), EngineModel.getValue(CalcInput.CAMEO) / 2.0 }, 2, locale, "Exhaust opens: %.1f° BBDC at crank, %.1f° BBDC at cam", layout);
        Formatter.appendFormatted(new Object[] { EngineModel.getValue(CalcInput.CAMEC), EngineModel.getValue(CalcInput.CAMEC) / 2.0 }, 2, locale, "Exhaust closes: %.1f° ATDC at crank, %.1f° ATDC at cam", layout);
        Formatter.appendFormatted(new Object[] { intakeDuration, intakeDuration / 2.0, intakePercent }, 3, locale, "Intake duration: %.1f° at crank, %.1f° at cam, %.1f%%", layout);
        Formatter.appendFormatted(new Object[] { exhaustDuration, exhaustDuration / 2.0, exhaustPercent }, 3, locale, "Exhaust duration: %.1f° at crank, %.1f° at cam, %.1f%%", layout);
        Formatter.appendFormatted(new Object[] { intakeCenter, intakeCenter / 2.0 }, 2, locale, "Intake center: %.1f° ATDC at crank, %.1f° ATDC at cam", layout);
        Formatter.appendFormatted(new Object[] { exhaustCenter, exhaustCenter / 2.0 }, 2, locale, "Exhaust center: %.1f° BTDC at crank, %.1f° BTDC at cam", layout);
        Formatter.appendFormatted(new Object[] { lobeCenterAngle, lobeCenterAngle / 2.0, lobeCenterPercent }, 3, locale, "Lobe center angle: %.1f° at crank, %.1f° at cam, %.1f%%", layout);
        String crankPoint;
        String camPoint;
        // An exact comparison: only centres that cancel to 0.0 print TDC, and any other difference
        // picks a side.
        if (lobeCenterPoint == 0.0) {
            crankPoint = "TDC";
            camPoint = "TDC";
        }
        else if (lobeCenterPoint > 0.0) {
            crankPoint = String.format(locale, "%.1f° ATDC", Arrays.copyOf(new Object[] { lobeCenterPoint }, 1));
            camPoint = String.format(locale, "%.1f° ATDC", Arrays.copyOf(new Object[] { lobeCenterPoint / 2.0 }, 1));
        }
        else {
            // A negative point is negated so the BTDC text shows a positive number; −8 prints 8.0°
            // BTDC at the crank and 4.0° at the cam.
            crankPoint = String.format(locale, "%.1f° BTDC", Arrays.copyOf(new Object[] { -lobeCenterPoint }, 1));
            camPoint = String.format(locale, "%.1f° BTDC", Arrays.copyOf(new Object[] { -lobeCenterPoint / 2.0 }, 1));
        }
        layout.appendHtml("Lobe center point: " + crankPoint + " at crank, " + camPoint + " at cam");
        Formatter.appendFormatted(new Object[] { overlap, overlap / 2.0 }, 2, locale, "Overlap: %.2f° at crank, %.2f° at cam", layout);
        // 6.4516 converts square inches to square centimetres.
        Formatter.appendFormatted(new Object[] { intakeArea, intakeArea * 6.4516 }, 2, locale, "Intake area: %.2f sq. in., %.2f sq. cm", layout);
        Formatter.appendFormatted(new Object[] { exhaustArea, exhaustArea * 6.4516 }, 2, locale, "Exhaust area: %.2f sq. in., %.2f sq. cm", layout);
    }

    /**
     * Switches the cam screen to lobe-centre entry. It derives the durations and centre angles
     * from the open/close inputs and stores them in EngineModel, so a later useOpenCloseAngles
     * starts from matching values. When the layout has a context, the instance returned by
     * AppUtils.getPrimaryInstance with false is invalidated. The timing block is then reprinted
     * and a link to the other mode is appended.
     */
    public void useLobeCenters() {
        final OutputLayout layout = (OutputLayout) this.output;
        final Context context = layout.getContext();
        if (context != null) {
            final CamTimingRenderer camera = CamDiagramView.camera;
            AppUtils.getPrimaryInstance(context, false).invalidate();
        }
        // Duration = open + close + 180, the same rule computeCamTiming prints.
        EngineModel.setValue(CalcInput.CAMINTAKEDURATION, EngineModel.getValue(CalcInput.CAMIO) + EngineModel.getValue(CalcInput.CAMIC) + 180.0);
        EngineModel.setValue(CalcInput.CAMEXHAUSTDURATION, EngineModel.getValue(CalcInput.CAMEO) + EngineModel.getValue(CalcInput.CAMEC) + 180.0);
        final double intakeClose = EngineModel.getValue(CalcInput.CAMIC);
        final double intakeOpen = EngineModel.getValue(CalcInput.CAMIO);
        // Same centre formula as computeCamTiming; IO 20 and IC 60 store 110.
        EngineModel.setValue(CalcInput.CAMINTAKEANGLE, intakeClose / 2.0 + 90.0 - intakeOpen / 2.0);
        final double exhaustClose = EngineModel.getValue(CalcInput.CAMEC);
        final double exhaustOpen = EngineModel.getValue(CalcInput.CAMEO);
        EngineModel.setValue(CalcInput.CAMEXHAUSTANGLE, 90.0 - exhaustClose / 2.0 + exhaustOpen / 2.0);
        // computeCamTiming reads only the open/close inputs, which this method leaves unchanged,
        // so the printed block matches the values just stored.
        this.computeCamTiming();
        layout.appendBlankLine(10);
        layout.appendHtml("<a href=Camshaft_2>Use lobe centers</a>");
    }

    /**
     * Reverse of useLobeCenters: rebuilds the four open/close inputs from each duration and centre
     * angle, then reprints. With intake duration 260 and centre 110 it stores IO = 130 − 110 = 20
     * and IC = 110 + 130 − 180 = 60. Those are the values useLobeCenters started from, so
     * switching modes back and forth keeps the timing. The getPrimaryInstance call here passes
     * true.
     */
    public void useOpenCloseAngles() {
        final OutputLayout layout = (OutputLayout) this.output;
        final Context context = layout.getContext();
        if (context != null) {
            final CamTimingRenderer camera = CamDiagramView.camera;
            AppUtils.getPrimaryInstance(context, true).invalidate();
        }
        // Opening before TDC is half the duration minus the centre; the 0.0 − form just negates
        // the centre.
        EngineModel.setValue(CalcInput.CAMIO, 0.0 - EngineModel.getValue(CalcInput.CAMINTAKEANGLE) + EngineModel.getValue(CalcInput.CAMINTAKEDURATION) / 2);
        EngineModel.setValue(CalcInput.CAMEC, 0.0 - EngineModel.getValue(CalcInput.CAMEXHAUSTANGLE) + EngineModel.getValue(CalcInput.CAMEXHAUSTDURATION) / 2);
        // Closing after BDC is the centre plus half the duration, less the 180° stroke.
        EngineModel.setValue(CalcInput.CAMIC, EngineModel.getValue(CalcInput.CAMINTAKEANGLE) + EngineModel.getValue(CalcInput.CAMINTAKEDURATION) / 2 - 180.0);
        EngineModel.setValue(CalcInput.CAMEO, EngineModel.getValue(CalcInput.CAMEXHAUSTANGLE) + EngineModel.getValue(CalcInput.CAMEXHAUSTDURATION) / 2 - 180.0);
        // Must follow the four stores, because computeCamTiming reads the open/close inputs just
        // written.
        this.computeCamTiming();
        layout.appendBlankLine(10);
        layout.appendHtml("<a href=Camshaft_1>Use opening and closing points</a>");
    }

    /**
     * Collector sizing from the header length and diameter inputs, each scaled by a fixed factor.
     * A header diameter of 1.75 gives a collector diameter of 3.344 in. and an area of 3.344² ×
     * 0.7854 ≈ 8.78 sq. in.
     */
    public void calcCollectorHeader() {
        final double length = EngineModel.getValue(CalcInput.HEADERLENGTH) * 0.444;
        final double diameter = EngineModel.getValue(CalcInput.HEADERDIAMETER) * 1.911;
        // 0.7854 is π/4, so d² × 0.7854 is a circle's area from its diameter, the form used
        // throughout this class.
        final double area = diameter * diameter * 0.7854;
        // Volume of a cylinder of that area over the collector length, in cubic inches; 16.387064
        // converts it to cubic centimetres.
        final double volume = area * length;
        final Locale locale = (Locale) this.locale;
        final OutputLayout layout = (OutputLayout) this.output;
        layout.appendHtml(String.format(locale, "Collector length: %.3f inches, %.3f mm", Arrays.copyOf(new Object[] { length, length * 25.4 }, 2)));
        Formatter.appendFormatted(new Object[] { diameter, diameter * 25.4 }, 2, locale, "Diameter: %.1f inches, %.1f mm", layout);
        Formatter.appendFormatted(new Object[] { area, area * 6.4516 }, 2, locale, "Area: %.1f sq. in., %.1f sq. cm", layout);
        Formatter.appendFormatted(new Object[] { volume, volume * 16.387064 }, 2, locale, "Volume: %.1f cu. in., %.1f cu. cm", layout);
    }

    /**
     * Static and dynamic compression ratios plus bore geometry. Clearance volume is the dish
     * volume plus the head chamber plus the gasket and deck cylinders. It is floored at 1.0, so
     * neither ratio divides by zero or by a negative. The static ratio is (swept + clearance) /
     * clearance; the dynamic ratio uses only the stroke left after the intake valve closes.
     */
    public void calcCompression() {
        final double bore = EngineModel.getValue(CalcInput.BORE);
        final double stroke = EngineModel.getValue(CalcInput.STROKE);
        // Deck clearance as a cylinder of bore diameter and deck height.
        final double deckVolume = EngineModel.getValue(CalcInput.DECKHEIGHT) * bore * bore * 0.7854;
        final double gasketThickness = EngineModel.getValue(CalcInput.HEADGASKET);
        final double gasketProduct = EngineModel.getValue(CalcInput.HEADGASKETBORE) * gasketThickness;
        // Gasket cylinder: gasket bore squared times thickness times π/4, added to the deck
        // volume.
        final double gasketAndDeckVolume = EngineModel.getValue(CalcInput.HEADGASKETBORE) * gasketProduct * 0.7854 + deckVolume;
        final double headVolume = EngineModel.getValue(CalcInput.HEADVOLUME);
        final double clearanceVolume = Math.max(EngineModel.getValue(CalcInput.DISHVOLUME) + headVolume + gasketAndDeckVolume, 1.0);
        final double boreSquared = bore * bore;
        final double cylinderVolume = boreSquared * 0.7854 * stroke;
        final double boreRadius = bore / 2.0;
        final double boreArea = boreRadius * boreRadius * 3.141592653589793;
        final double circumference = 3.141592653589793 * bore;
        final double crankRadius = stroke / 2.0;
        // Piston position at intake valve closing, from crank and rod geometry
        final double crankSide = Math.sin(EngineModel.getValue(CalcInput.CAMIC) * 0.0174532925) * crankRadius;
        final double crankHeight = Math.cos(EngineModel.getValue(CalcInput.CAMIC) * 0.0174532925) * crankRadius;
        final double rodLength = EngineModel.getValue(CalcInput.RODLENGTH);
        // The inner term is how far the piston has risen from BDC when the crank is CAMIC past
        // BDC: √(L² − (r·sinθ)²) − r·cosθ + r − L. At θ = 0 the term is 0, and the dynamic ratio
        // equals the static one. With stroke 3.48, rod 5.7 and θ = 90°, the rise is ≈ 5.428 + 1.74
        // − 5.7 = 1.468, leaving 2.012 in. of effective stroke. A rod shorter than r·sinθ makes
        // the root NaN.
        final double dynamicRatio = ((stroke - (Math.sqrt(EngineModel.getValue(CalcInput.RODLENGTH) * rodLength - crankSide * crankSide) - crankHeight + crankRadius - EngineModel.getValue(CalcInput.RODLENGTH))) * boreSquared * 0.7854 + clearanceVolume) / clearanceVolume;
        // Bore 4 and stroke 3.48 give 43.73 ci swept; with 5 ci of clearance the ratio is 48.73 /
        // 5 ≈ 9.75:1.
        final double staticRatio = (boreSquared * stroke * 0.7854 + clearanceVolume) / clearanceVolume;
        final Locale locale = (Locale) this.locale;
        final OutputLayout layout = (OutputLayout) this.output;
        layout.appendHtml(String.format(locale, "Static compression ratio: %.3f:1", Arrays.copyOf(new Object[] { staticRatio }, 1)));
        Formatter.appendFormatted(new Object[] { dynamicRatio }, 1, locale, "Dynamic compression ratio: %.3f:1", layout);
        Formatter.appendFormatted(new Object[] { cylinderVolume, cylinderVolume * 16.387064 }, 2, locale, "<a href=Cylinder_volume>Cylinder volume</a>: %.2f ci, %.2f cc", layout);
        Formatter.appendFormatted(new Object[] { boreArea, boreArea * 6.4516 }, 2, locale, "Cylinder bore area: %.2f sq. in., %.2f sq. cm", layout);
        // The helper appends the circumference line. Its return value, taken from bore and stroke,
        // is what the next line prints as the bore/stroke ratio.
        final double boreStrokeRatio = FormulaUtil.logAndDivide(new Object[] { circumference, circumference * 2.54 }, 2, locale, "Cylinder circumference (piston ring length): %.2f in., %.2f cm", layout, bore, stroke);
        // Same pattern with the arguments swapped: this call prints the bore/stroke line and
        // returns the value printed as stroke/bore.
        final double strokeBoreRatio = FormulaUtil.logAndDivide(new Object[] { boreStrokeRatio }, 1, locale, "Bore/stroke ratio: %.3f:1", layout, stroke, bore);
        Formatter.appendFormatted(new Object[] { strokeBoreRatio }, 1, locale, "Stroke/bore ratio: %.3f:1", layout);
    }

    /**
     * Derives the piston dish or dome volume from the measured cylinder volume, the piston depth
     * input and the bore area (bore² × π/4). A negative result is printed as a positive dome
     * volume; zero or more is printed as a dish.
     */
    public void calcDishVolume() {
        final double bore = EngineModel.getValue(CalcInput.BORE);
        final double measuredVolume = EngineModel.getValue(CalcInput.MEASUREDCYLVOL);
        final double dishVolume = Formatter.valueTimesMinus(CalcInput.PISTONDEPTH, bore * bore * 0.7854, measuredVolume);
        final Locale locale = (Locale) this.locale;
        final OutputLayout layout = (OutputLayout) this.output;
        // Zero falls into the dish branch and prints 0.000.
        if (dishVolume < 0.0) {
            final double domeVolume = -dishVolume;
            Formatter.appendFormatted(new Object[] { domeVolume, domeVolume * 16.387064 }, 2, locale, "Dome volume: %.3f ci, %.3f cc", layout);
        }
        else {
            Formatter.appendFormatted(new Object[] { dishVolume, dishVolume * 16.387064 }, 2, locale, "Dish volume: %.3f ci, %.3f cc", layout);
        }
    }

    /**
     * Swept volume per cylinder and for the whole engine, with bore area and circumference. Bore
     * 4, stroke 3.48 and 8 cylinders give 12.566 sq. in. of bore area, 43.73 ci per cylinder and
     * 349.8 ci in total (about 5732 cc).
     */
    public void calcDisplacement() {
        final double bore = EngineModel.getValue(CalcInput.BORE);
        final double cylinders = EngineModel.getValue(CalcInput.CYLINDERS);
        final double stroke = EngineModel.getValue(CalcInput.STROKE);
        final double cylinderDisplacement = bore * bore * 0.7854 * stroke;
        final double totalDisplacement = cylinderDisplacement * cylinders;
        final double boreRadius = bore / 2.0;
        final double boreArea = boreRadius * boreRadius * 3.141592653589793;
        final double circumference = bore * 3.141592653589793;
        final Locale locale = (Locale) this.locale;
        final OutputLayout layout = (OutputLayout) this.output;
        layout.appendHtml(String.format(locale, "Displacement: %.2f ci, %.2f cc", Arrays.copyOf(new Object[] { totalDisplacement, totalDisplacement * 16.387064 }, 2)));
        Formatter.appendFormatted(new Object[] { cylinderDisplacement, cylinderDisplacement * 16.387064 }, 2, locale, "Cylinder displacement: %.2f ci, %.2f cc", layout);
        // Prints the per-cylinder bore area line; its return value, built from boreArea and the
        // cylinder count, is printed next as the total bore area.
        final double totalBoreArea = FormulaUtil.logAndMultiply(new Object[] { boreArea, boreArea * 6.4516 }, 2, locale, "Cylinder bore area: %.2f sq. in., %.2f sq. cm", layout, boreArea, cylinders);
        Formatter.appendFormatted(new Object[] { totalBoreArea, totalBoreArea * 6.4516 }, 2, locale, "Total bore area: %.2f sq. in., %.2f sq. cm", layout);
        // Same chain as in calcCompression: the circumference line, then bore/stroke, then
        // stroke/bore.
        final double boreStrokeRatio = FormulaUtil.logAndDivide(new Object[] { circumference, circumference * 2.54 }, 2, locale, "Cylinder circumference (piston ring length): %.2f in., %.2f cm", layout, bore, stroke);
        final double strokeBoreRatio = FormulaUtil.logAndDivide(new Object[] { boreStrokeRatio }, 1, locale, "Bore/stroke ratio: %.3f:1", layout, stroke, bore);
        Formatter.appendFormatted(new Object[] { strokeBoreRatio }, 1, locale, "Stroke/bore ratio: %.3f:1", layout);
    }

    /**
     * Volumetric efficiency, BMEP and BSFC from the air flow, fuel flow, power and torque inputs.
     * Each VE figure compares a measured or derived amount with what the displacement would
     * ideally move, as a percentage. The stroke-type flag chooses the constants: exactly 1.0
     * selects 5600, 792000 and 150.8, and any other value selects 4000, 396000 and 75.4.
     */
    public void calcVolumetricEfficiency() {
        final double displacement = EngineModel.getValue(CalcInput.DISPLACEMENT);
        final double boostedDisplacement = EngineModel.getValue(CalcInput.DISPLACEMENT);
        // Boost in psi times 0.0689476 is bar, so displacement grows by that pressure ratio; 14.5
        // psi on 350 ci gives about 700. The floor of 1.0 keeps the VE divisions finite when
        // displacement is zero.
        final double effectiveDisplacement = Math.max(EngineModel.getValue(CalcInput.TURBOMAXBOOST) * 0.0689476 * boostedDisplacement + displacement, 1.0);
        double strokeFactor;
        if (EngineModel.getValue(CalcInput.STROKETYPE) == 1.0) {
            strokeFactor = 5600.0;
        }
        else {
            strokeFactor = 4000.0;
        }
        final double boost = EngineModel.getValue(CalcInput.TURBOMAXBOOST);
        final double rpm = EngineModel.getValue(CalcInput.RPM);
        final VehicleTable table = (VehicleTable) this.baseMatrix;
        // The VehicleTable supplies the ideal air flow for the boost and rpm and the ideal fuel
        // flow for the rpm; the AIRFLOW and FUELFLOW inputs are compared against these two.
        final double airFlow = table.fuelFlowRate(boost, rpm);
        final double fuelFlow = table.powerFromDisplacement(EngineModel.getValue(CalcInput.RPM));
        final double airFlowEfficiency = FormulaUtil.scaledQuotient(CalcInput.AIRFLOW, airFlow, 100.0);
        final double fuelFlowEfficiency = FormulaUtil.scaledQuotient(CalcInput.FUELFLOW, fuelFlow, 100.0);
        // Power per rpm per effective cubic inch, scaled by the stroke-type factor.
        final double powerEfficiency = EngineModel.getValue(CalcInput.POWER) / (EngineModel.getValue(CalcInput.RPM) * effectiveDisplacement) * strokeFactor * 100.0;
        // Torque is first turned into power with rpm / 5252, then treated like powerEfficiency, so
        // matching power and torque inputs at one rpm give the same percentage.
        final double torqueEfficiency = Formatter.valueTimesOver(CalcInput.RPM, EngineModel.getValue(CalcInput.TORQUE), 5252.0) / (EngineModel.getValue(CalcInput.RPM) * effectiveDisplacement) * strokeFactor * 100.0;
        final double powerPressureFactor = EngineModel.getValue(CalcInput.POWER) * ((EngineModel.getValue(CalcInput.STROKETYPE) == 1.0) ? 792000.0 : 396000.0);
        final double powerBmep = FormulaUtil.quotientByConstant(CalcInput.RPM, EngineModel.getValue(CalcInput.DISPLACEMENT), powerPressureFactor);
        // Torque-based BMEP needs no rpm: torque × constant / displacement.
        final double torqueBmep = EngineModel.getValue(CalcInput.TORQUE) * ((EngineModel.getValue(CalcInput.STROKETYPE) == 1.0) ? 150.8 : 75.4) / EngineModel.getValue(CalcInput.DISPLACEMENT);
        // Fuel flow per unit of power; 608.2725 converts lb/hp·hr to g/kW·hr in the printed line.
        final double bsfc = EngineModel.getValue(CalcInput.FUELFLOW) * 6.2601 / EngineModel.getValue(CalcInput.POWER);
        final double diesel = EngineModel.getValue(CalcInput.FUELDIESEL);
        final OutputLayout layout = (OutputLayout) this.output;
        // A resource-based notice line is added before the results whenever the diesel input is
        // positive.
        if (diesel > 0.0) {
            layout.appendResInfo(2131886242);
        }
        layout.appendHtml("<b>Volumetric efficiency (VE)</b>:");
        final Locale locale = (Locale) this.locale;
        layout.appendHtml(String.format(locale, "Based on air flow and displacement: %.1f%%", Arrays.copyOf(new Object[] { airFlowEfficiency }, 1)));
        Formatter.appendFormatted(new Object[] { fuelFlowEfficiency }, 1, locale, "Based on fuel flow and displacement: %.1f%%", layout);
        Formatter.appendFormatted(new Object[] { powerEfficiency }, 1, locale, "Based on power and displacement: %.1f%%", layout);
        Formatter.appendFormatted(new Object[] { torqueEfficiency }, 1, locale, "Based on torque and displacement: %.1f%%", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("<b>Brake mean effective pressure (BMEP)</b>:");
        // 0.0689476 converts psi to bar.
        Formatter.appendFormatted(new Object[] { powerBmep, powerBmep * 0.0689476 }, 2, locale, "Based on power and displacement: %.1f psi, %.1f bar", layout);
        Formatter.appendFormatted(new Object[] { torqueBmep, torqueBmep * 0.0689476 }, 2, locale, "Based on torque and displacement: %.1f psi, %.1f bar", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("<b>Brake specific fuel consumption (BSFC)</b>:");
        Formatter.appendFormatted(new Object[] { bsfc, bsfc * 608.2725 }, 2, locale, "Based on power and fuel flow: %.3f lb/hp hr, %.2f g/kW hr", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Engine_efficiency_optimization>engine efficiency optimization</a>");
    }

    /**
     * Injector pulse, duty cycle, fuel and air flow, and the resulting air/fuel ratio with a
     * mixture label. Pulse width is TOG scaled by boost and enrichment, divided by MAP, plus the
     * injector offset, with both stages floored at zero. Fuel flow uses only the base pulse
     * without the offset. Air flow comes from displacement, rpm, boost and efficiency, converted
     * to pounds per hour. When no enrichment is set and the ratio is outside the
     * slightly-rich-to-stoichiometric band, the line adds a TOG worked back from the air flow.
     */
    public void calcAirFuelRatio() {
        final double enrichment = EngineModel.getValue(CalcInput.ENRICHMENTS) + 1.0;
        // Boost in bar plus enrichment plus 1; with no boost and no enrichment this is 1, leaving
        // TOG unscaled.
        final double boostFactor = Formatter.valueTimesPlus(CalcInput.TURBOMAXBOOST, 0.0689476, enrichment);
        final double scaledTimeOn = EngineModel.getValue(CalcInput.TIMEONEGAMA) * boostFactor;
        final double basePulseWidth = Math.max(scaledTimeOn / EngineModel.getValue(CalcInput.MAPBAR), 0.0);
        final double pulseWidth = Math.max(EngineModel.getValue(CalcInput.INJECTOROFFSET) + basePulseWidth, 0.0);
        // Milliseconds per crank revolution, 60000 / rpm: 10 ms at 6000 rpm. timePerPulse
        // multiplies this by revolutions per injection, so 2 gives 20 ms.
        final double timePerRevolution = 60000.0 / EngineModel.getValue(CalcInput.RPM);
        final double timePerPulse = EngineModel.getValue(CalcInput.REVSPERPULSE) * timePerRevolution;
        // Fraction of each injection cycle the injector is open; 5 ms of 20 ms is 0.25.
        final double dutyCycle = pulseWidth / timePerPulse;
        // Scales injector size by the fraction of time open, using the base pulse, so the offset
        // lengthens the pulse width but adds no delivered fuel.
        final double injectorFuelFlow = EngineModel.getValue(CalcInput.INJECTORSIZE) * (basePulseWidth / timePerPulse);
        final double totalFuelFlow = EngineModel.getValue(CalcInput.INJECTORS) * injectorFuelFlow;
        // BSFC falls back to 0.5 when the input is zero or negative.
        final double injectorPower = injectorFuelFlow / ((EngineModel.getValue(CalcInput.BSFC) > 0.0) ? EngineModel.getValue(CalcInput.BSFC) : 0.5);
        final double totalPower = EngineModel.getValue(CalcInput.INJECTORS) * injectorPower;
        final double displacement = EngineModel.getValue(CalcInput.DISPLACEMENT);
        final double boostedDisplacement = EngineModel.getValue(CalcInput.DISPLACEMENT);
        final double effectiveDisplacement = EngineModel.getValue(CalcInput.TURBOMAXBOOST) * 0.0689476 * boostedDisplacement + displacement;
        // Cubic inches per minute over 1728 gives cubic feet per minute; a stroke-type flag of
        // exactly 1.0 doubles the divisor, halving the flow.
        final double theoreticalAirFlow = EngineModel.getValue(CalcInput.RPM) / ((EngineModel.getValue(CalcInput.STROKETYPE) == 1.0) ? 3456.0 : 1728.0) * effectiveDisplacement;
        final double airFlowCfm = FormulaUtil.scaleByConstant(CalcInput.EFFICIENCY, theoreticalAirFlow, 0.01);
        final VehicleTable table = (VehicleTable) this.baseMatrix;
        // Turns cfm into pounds per hour: the table's air density times 32.17404855643 (standard
        // gravity in ft/s²) times cfm times 60 minutes.
        final double airFlowPounds = VehicleTable.defaultAirDensity(table) * 32.17404855643 * airFlowCfm * 60.0;
        // Zero total fuel flow makes the ratio infinite, and a NaN fails every comparison; both
        // land in the very lean label below.
        final double airFuelRatio = airFlowPounds / totalFuelFlow;
        final double neededPulse = FormulaUtil.ratioTimesConstant(CalcInput.INJECTORSIZE, airFlowPounds / new FuelBlend().getBlendedValue() / EngineModel.getValue(CalcInput.INJECTORS), timePerPulse);
        final double scaledPulse = EngineModel.getValue(CalcInput.MAPBAR) * neededPulse;
        final double enrichmentAgain = EngineModel.getValue(CalcInput.ENRICHMENTS) + 1.0;
        // Inverse of the pulse chain above: base pulse = TOG × (boost bar + enrichment + 1) / MAP,
        // so TOG = MAP × pulse / (boost bar + enrichment + 1).
        final double suggestedTog = scaledPulse / (EngineModel.getValue(CalcInput.TURBOMAXBOOST) * 0.0689476 + enrichmentAgain);
        final double afrScale = new FuelBlend().getAirFuelRatio();
        final Locale locale = (Locale) this.locale;
        final OutputLayout layout = (OutputLayout) this.output;
        layout.appendHtml(String.format(locale, "Time per revolution: %.3f MS", Arrays.copyOf(new Object[] { timePerRevolution }, 1)));
        Formatter.appendFormatted(new Object[] { timePerPulse }, 1, locale, "Time per pulse: %.3f MS", layout);
        Formatter.appendFormatted(new Object[] { pulseWidth }, 1, locale, "Pulse width: %.3f MS", layout);
        // Strictly greater, so a pulse exactly equal to the cycle time still prints a 100% duty
        // cycle.
        if (pulseWidth > timePerPulse) {
            layout.appendHtml("Duty cycle is over 100%");
        }
        else if (pulseWidth > 0.0) {
            Formatter.appendFormatted(new Object[] { dutyCycle * 100.0, pulseWidth, timePerPulse - pulseWidth }, 3, locale, "Duty cycle: %.2f%%, %.3f MS on, %.3f MS off", layout);
        }
        else {
            layout.appendHtml("Duty cycle: 0.0%");
        }
        // Fuel weight over 6 gives gallons, taking fuel as 6 lb per gallon, as calcFlowRates also
        // does.
        final double injectorGallons = injectorFuelFlow / 6.0;
        Formatter.appendFormatted(new Object[] { injectorFuelFlow, injectorFuelFlow * 0.4535924, injectorGallons, injectorGallons * 3.7854118 }, 4, locale, "Fuel flow per injector: %.2f pounds per hour, %.2f kg per hour, %.2f gallons per hour, %.2f liters per hour", layout);
        final double totalGallons = totalFuelFlow / 6.0;
        Formatter.appendFormatted(new Object[] { totalFuelFlow, totalFuelFlow * 0.4535924, totalGallons, totalGallons * 3.7854118 }, 4, locale, "Total fuel flow: %.2f pounds per hour, %.2f kg per hour, %.2f gallons per hour, %.2f liters per hour", layout);
        Formatter.appendFormatted(new Object[] { airFlowCfm, airFlowCfm * 28.316866, airFlowPounds, 0.4535924 * airFlowPounds }, 4, locale, "Total air flow: %.2f cubic feet per minute, %.2f liters per minute, %.2f pounds per hour, %.2f kg per hour", layout);
        // Appends the power capacity line. Its return value, from 13.0 and afrScale, serves as the
        // very rich threshold, matching the 14.0 to 16.5 limits below divided by the same scale.
        // With afrScale 1 the bands are: below 13, 13–14, 14–14.5, 14.5–15, 15–15.5, 15.5–16.5,
        // and above.
        final double veryRichLimit = FormulaUtil.logAndDivide(new Object[] { injectorPower, injectorPower * 0.7456999, totalPower, totalPower * 0.7456999 }, 4, locale, "Power capacity: %.0f hp per injector, %.0f kW per injector, %.0f hp total, %.0f kW total", layout, 13.0, afrScale);
        final double slightlyRichLimit = 14.5 / afrScale;
        final double stoichLimit = 15.0 / afrScale;
        String mixture;
        if (airFuelRatio < veryRichLimit) {
            mixture = "very rich";
        }
        else if (airFuelRatio < 14.0 / afrScale) {
            mixture = "rich";
        }
        else if (airFuelRatio < slightlyRichLimit) {
            mixture = "slightly rich";
        }
        else if (airFuelRatio < stoichLimit) {
            mixture = "near stoichiometric";
        }
        else if (airFuelRatio < 15.5 / afrScale) {
            mixture = "slightly lean";
        }
        else if (airFuelRatio < 16.5 / afrScale) {
            mixture = "lean";
        }
        else {
            mixture = "very lean";
        }
        String ratioLine = String.format(locale, "Air/fuel ratio: %.2f:1 (%s)", Arrays.copyOf(new Object[] { airFuelRatio, mixture }, 2));
        // Suggests a TOG only when the ratio lies outside 14.5 to 15 over afrScale and the
        // enrichment input is exactly zero.
        if ((airFuelRatio < slightlyRichLimit || airFuelRatio >= stoichLimit) && EngineModel.getValue(CalcInput.ENRICHMENTS) == 0.0) {
            ratioLine = ratioLine.concat(String.format(locale, " -- try a TOG of %.2f", Arrays.copyOf(new Object[] { suggestedTog }, 1)));
        }
        layout.appendHtml((ratioLine == null) ? "" : ratioLine);
        // Guarded because the offset share divides by pulse width.
        if (pulseWidth > 0.0) {
            Formatter.appendFormatted(new Object[] { EngineModel.getValue(CalcInput.INJECTOROFFSET) / pulseWidth * 100.0 }, 1, locale, "Injector offset is %.2f%% of pulse width", layout);
        }
    }

    /**
     * Ideal air and fuel flow from the VehicleTable at the boost and rpm inputs, printed per
     * minute and per hour, first for the engine and then per cylinder. Air pounds use the table's
     * density times standard gravity, as in calcAirFuelRatio. Fuel liters and pounds derive from
     * gallons at 3.7854118 L and 6 lb per gallon.
     */
    public void calcFlowRates() {
        final double boost = EngineModel.getValue(CalcInput.TURBOMAXBOOST);
        final double rpm = EngineModel.getValue(CalcInput.RPM);
        final VehicleTable table = (VehicleTable) this.baseMatrix;
        double airCubicFeet = table.fuelFlowRate(boost, rpm);
        double airLiters = 28.316866 * airCubicFeet;
        double airPounds = VehicleTable.defaultAirDensity(table) * 32.17404855643 * airCubicFeet;
        double fuelGallons = table.powerFromDisplacement(EngineModel.getValue(CalcInput.RPM));
        double fuelLiters = 3.7854118 * fuelGallons;
        double fuelPounds = 6.0 * fuelGallons;
        final OutputLayout layout = (OutputLayout) this.output;
        layout.appendHtml("<b>Total flow</b>:");
        // First pass prints the totals, second pass the per-cylinder share
        for (int i = 1; i < 3; ++i) {
            final Locale locale = (Locale) this.locale;
            layout.appendHtml(String.format(locale, "Air flow per minute: %.0f cubic feet, %.0f liters, %.1f pounds", Arrays.copyOf(new Object[] { airCubicFeet, airLiters, airPounds }, 3)));
            // The inner call prints the per-hour air line. Its return value, taken from
            // fuelGallons and 60, is printed first on the per-minute fuel line beside the liters
            // and pounds divided by 60, so fuelGallons is treated as an hourly figure.
            Formatter.appendFormatted(new Object[] { FormulaUtil.logAndDivide(new Object[] { airCubicFeet * 60.0, airLiters * 60.0, airPounds * 60.0 }, 3, locale, "Air flow per hour: %.0f cubic feet, %.0f liters, %.0f pounds", layout, fuelGallons, 60.0), fuelLiters / 60.0, fuelPounds / 60.0 }, 3, locale, "Fuel flow per minute: %.2f gallons, %.2f liters, %.2f pounds", layout);
            Formatter.appendFormatted(new Object[] { fuelGallons, fuelLiters, fuelPounds }, 3, locale, "Fuel flow per hour: %.1f gallons, %.1f liters, %.1f pounds", layout);
            // The six values are divided by the cylinder count only after the first pass, so the
            // second block is divided exactly once; 600 cfm on 8 cylinders prints 75.
            if (i == 1) {
                layout.appendBlankLine(10);
                layout.appendHtml("<b>Flow per cylinder</b>:");
                airCubicFeet /= EngineModel.getValue(CalcInput.CYLINDERS);
                airLiters /= EngineModel.getValue(CalcInput.CYLINDERS);
                airPounds /= EngineModel.getValue(CalcInput.CYLINDERS);
                fuelGallons /= EngineModel.getValue(CalcInput.CYLINDERS);
                fuelLiters /= EngineModel.getValue(CalcInput.CYLINDERS);
                fuelPounds /= EngineModel.getValue(CalcInput.CYLINDERS);
            }
        }
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Engine_flow_optimization>engine flow optimization</a>");
    }

    /**
     * Maps a data-space point to screen space through the shared pointBuffer and returns it in a
     * PooledPointD taken from POOL. The buffer is overwritten on each call, so its values are read
     * out before returning.
     */
    public PooledPointD mapToView(final float x, final float y) {
        final float[] pointBuffer = (float[]) this.pointBuffer;
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        // Applies viewMatrix, then the viewport's touchMatrix, then baseMatrix, the same order as
        // transformPath.
        this.mapForward(pointBuffer);
        final double mappedX = pointBuffer[0];
        final double mappedY = pointBuffer[1];
        final PooledPointD pooledPointD = (PooledPointD) PooledPointD.POOL.get();
        pooledPointD.xCoord = mappedX;
        pooledPointD.yCoord = mappedY;
        return pooledPointD;
    }

    /**
     * Inverse of mapToView: screen coordinates back to data space, written into the caller's
     * PooledPointD rather than a pooled one.
     */
    public void mapFromView(final float x, final float y, final PooledPointD pooledPointD) {
        final float[] pointBuffer = (float[]) this.pointBuffer;
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        this.mapInverse(pointBuffer);
        pooledPointD.xCoord = pointBuffer[0];
        pooledPointD.yCoord = pointBuffer[1];
    }

    /**
     * Header tube diameter and length derived from per-cylinder displacement and rpm, followed by
     * the length, area and volume for the header diameter the user entered. Both lengths come from
     * rpm, the squared diameter, and a factor built from cylinders, displacement and 15200.
     */
    public void calcHeaderLength() {
        // Displacement per cylinder, which feeds the calculated tube diameter together with rpm
        // and 88200.
        final double cylinderDisplacement = EngineModel.getValue(CalcInput.DISPLACEMENT) / EngineModel.getValue(CalcInput.CYLINDERS);
        final double tubeDiameter = Formatter.valueTimesOver(CalcInput.RPM, cylinderDisplacement, 88200.0);
        final double tubeLength = FormulaUtil.quotientByConstant(CalcInput.RPM, tubeDiameter * tubeDiameter, FormulaUtil.ratioTimesConstant(CalcInput.CYLINDERS, 15200.0, EngineModel.getValue(CalcInput.DISPLACEMENT)));
        final double tubeLengthFeet = tubeLength / 12.0;
        // Circle area from the diameter, via the static CalcOutputs helper.
        final double tubeArea = CalcOutputs.circleArea(tubeDiameter);
        final double tubeVolume = tubeArea * tubeLength;
        // The same factor computed inline for tubeLength, reused for the specified diameter.
        final double lengthFactor = FormulaUtil.ratioTimesConstant(CalcInput.CYLINDERS, 15200.0, EngineModel.getValue(CalcInput.DISPLACEMENT));
        final double specifiedLength = FormulaUtil.quotientByConstant(CalcInput.RPM, EngineModel.getValue(CalcInput.HEADERDIAMETER) * EngineModel.getValue(CalcInput.HEADERDIAMETER), lengthFactor);
        final double specifiedLengthFeet = specifiedLength / 12.0;
        final double specifiedArea = CalcOutputs.circleArea(EngineModel.getValue(CalcInput.HEADERDIAMETER));
        final double specifiedVolume = specifiedArea * specifiedLength;
        final Locale locale = (Locale) this.locale;
        final OutputLayout layout = (OutputLayout) this.output;
        layout.appendHtml(String.format(locale, "<b>Based on calculated %.3f in. (%.2f mm) tubing</b>:", Arrays.copyOf(new Object[] { tubeDiameter, tubeDiameter * 25.4 }, 2)));
        Formatter.appendFormatted(new Object[] { tubeLength, tubeLengthFeet, tubeLength * 2.54, tubeLengthFeet * 0.3048 }, 4, locale, "Tube length: %.1f inches, %.2f feet, %.1f cm, %.2f m", layout);
        Formatter.appendFormatted(new Object[] { tubeArea, tubeArea * 6.4516 }, 2, locale, "Area: %.1f sq. in., %.1f sq. cm", layout);
        Formatter.appendFormatted(new Object[] { tubeVolume, tubeVolume * 16.387064 }, 2, locale, "Volume: %.1f cu. in., %.1f cu. cm", layout);
        layout.appendBlankLine(10);
        Formatter.appendFormatted(new Object[] { EngineModel.getValue(CalcInput.HEADERDIAMETER), FormulaUtil.scaledValue(CalcInput.HEADERDIAMETER, 25.4) }, 2, locale, "<b>Based on specified %.3f in. (%.2f mm) tubing</b>:", layout);
        Formatter.appendFormatted(new Object[] { specifiedLength, specifiedLengthFeet, specifiedLength * 2.54, 0.3048 * specifiedLengthFeet }, 4, locale, "Tube length: %.1f inches, %.2f feet, %.1f cm, %.2f m", layout);
        Formatter.appendFormatted(new Object[] { specifiedArea, specifiedArea * 6.4516 }, 2, locale, "Area: %.1f sq. in., %.1f sq. cm", layout);
        Formatter.appendFormatted(new Object[] { specifiedVolume, specifiedVolume * 16.387064 }, 2, locale, "Volume: %.1f cu. in., %.1f cu. cm", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("<a href=Header_2>Calculate with exhaust valve timing</a>");
    }

    /**
     * Header tube sizing driven by the exhaust-opening input and rpm. Length is the crank degrees
     * from exhaust opening to 360, times 850 over rpm, less 3 in.; EO 60 at 6000 rpm gives 300 ×
     * 850 / 6000 − 3 = 39.5 in. The diameter formula adds the 3 back, so in that example the root
     * divides by 42.5 × 25.
     */
    public void calcHeaderNoValveTiming() {
        final double tubeLength = (360.0 - EngineModel.getValue(CalcInput.CAMEO)) * 850.0 / EngineModel.getValue(CalcInput.RPM) - 3.0;
        final double displacement = EngineModel.getValue(CalcInput.DISPLACEMENT);
        // Square root of the cylinder and displacement term over (length + 3) × 25, times 2.1; a
        // length of −3 makes that divisor zero.
        final double tubeDiameter = Math.sqrt(FormulaUtil.ratioTimesConstant(CalcInput.CYLINDERS, displacement, 16.38) / ((3 + tubeLength) * 25.0)) * 2.1;
        final double tubeArea = CalcOutputs.circleArea(tubeDiameter);
        final double tubeVolume = tubeArea * tubeLength;
        // Centimetres from inches; the metres figure is this times 0.01.
        final double tubeLengthCm = tubeLength * 2.54;
        final Locale locale = (Locale) this.locale;
        final OutputLayout layout = (OutputLayout) this.output;
        layout.appendHtml(String.format(locale, "Tube length: %.1f inches, %.2f feet, %.1f cm, %.2f m", Arrays.copyOf(new Object[] { tubeLength, tubeLength / 12.0, tubeLengthCm, tubeLengthCm * 0.01 }, 4)));
        Formatter.appendFormatted(new Object[] { tubeDiameter, tubeDiameter * 25.4 }, 2, locale, "Diameter: %.1f inches, %.1f mm", layout);
        Formatter.appendFormatted(new Object[] { tubeArea, tubeArea * 6.4516 }, 2, locale, "Area: %.1f sq. in., %.1f sq. cm", layout);
        Formatter.appendFormatted(new Object[] { tubeVolume, tubeVolume * 16.387064 }, 2, locale, "Volume: %.1f cu. in., %.1f cu. cm", layout);
        layout.appendBlankLine(10);
        layout.appendHtml("<a href=Header_1>Calculate without exhaust valve timing</a>");
    }

    /**
     * Injector flow per injector and on-time per revolution. Base flow is BSFC times power per
     * injector, and each unit of fuel pressure above 40 trims it by 1.2% (each unit below adds
     * 1.2%). Power 400, 8 injectors and BSFC 0.5 give 25 lb/hr; at pressure 43.5 that becomes 25 −
     * 3.5 × 25 × 0.012 = 23.95.
     */
    public void calcInjectorSize() {
        final double powerPerInjector = EngineModel.getValue(CalcInput.POWER) / EngineModel.getValue(CalcInput.INJECTORS);
        final double baseFlow = EngineModel.getValue(CalcInput.BSFC) * powerPerInjector;
        final double injectorFlow = baseFlow - (EngineModel.getValue(CalcInput.FUELPRESSURE) - 40) * baseFlow * 0.012;
        // Duty cycle in percent × 60000 ms per minute / 100 / max rpm; 80% at 6000 rpm gives 8 ms.
        final double timeOn = EngineModel.getValue(CalcInput.DUTYCYCLE) * 600.0 / EngineModel.getValue(CalcInput.MAXRPM);
        final Locale locale = (Locale) this.locale;
        final OutputLayout layout = (OutputLayout) this.output;
        // 10.416667 converts lb/hour to cc/min for the second printed figure.
        layout.appendHtml(String.format(locale, "Injector flow (size): %.2f lb/hour, %.1f cc/min", Arrays.copyOf(new Object[] { injectorFlow, injectorFlow * 10.416667 }, 2)));
        Formatter.appendFormatted(new Object[] { timeOn }, 1, locale, "Time on per revolution: %.2f ms", layout);
    }

    /**
     * Primary runner sizing from per-cylinder displacement, the TDFRPM1 rpm, the TDF cam factor
     * and the compression ratio. Area comes from the helper with 72000 and diameter from that
     * area. Length comes from two applications of 186300 / (cam factor × rpm).
     */
    public void calcPrimaryRunners() {
        final double cylinderDisplacement = EngineModel.getValue(CalcInput.DISPLACEMENT) / EngineModel.getValue(CalcInput.CYLINDERS);
        final double area = Formatter.valueTimesOver(CalcInput.TDFRPM1, cylinderDisplacement, 72000.0);
        // 1.128 ≈ √(4/π), which turns a circle's area into its diameter: 1 sq. in. gives 1.128 in.
        final double diameter = Math.sqrt(area) * 1.128;
        final double compression = EngineModel.getValue(CalcInput.COMPRESSION);
        final double one = 1;
        // (CR − 1) / (CR + 1) times area over cylinder displacement; CR 10 gives 9/11 ≈ 0.818 of
        // area / displacement.
        final double compressionFactor = (compression - one) * area / ((EngineModel.getValue(CalcInput.COMPRESSION) + one) * cylinderDisplacement);
        final double firstRpm = EngineModel.getValue(CalcInput.TDFRPM1);
        final double firstLength = 186300.0 / (EngineModel.getValue(CalcInput.TDFCAMFACTOR) * firstRpm) * compressionFactor;
        final double secondRpm = EngineModel.getValue(CalcInput.TDFRPM1);
        // Both rpm reads take TDFRPM1, so length = (186300 / (factor × rpm))² × compressionFactor.
        final double length = 186300.0 / (EngineModel.getValue(CalcInput.TDFCAMFACTOR) * secondRpm) * firstLength;
        final double volume = area * length;
        final OutputLayout layout = (OutputLayout) this.output;
        layout.appendHtml("<b>Primary runners</b>:");
        final Locale locale = (Locale) this.locale;
        layout.appendHtml(String.format(locale, "Area: %.3f sq. in., %.3f sq. cm", Arrays.copyOf(new Object[] { area, area * 6.4516 }, 2)));
        Formatter.appendFormatted(new Object[] { diameter, diameter * 2.54 }, 2, locale, "Diameter: %.3f in., %.3f cm", layout);
        Formatter.appendFormatted(new Object[] { length, length * 2.54 }, 2, locale, "Length: %.3f in., %.3f cm", layout);
        Formatter.appendFormatted(new Object[] { volume, volume * 16.387064 }, 2, locale, "Volume: %.3f cu. in., %.2f cu. cm", layout);
    }

    /**
     * Applies the same chain as mapForward to a whole path in place: data space to the viewport
     * scale, then the touch zoom and pan, then the offset to the content rectangle. Only an
     * instance built by the ZoomViewPort constructor has the matrices this needs.
     */
    public void transformPath(final Path path) {
        path.transform((Matrix) this.viewMatrix);
        path.transform(((ZoomViewPort) this.locale).touchMatrix);
        path.transform((Matrix) this.baseMatrix);
    }

    /**
     * Starts the asynchronous PistonSpeedReport. The rod must be longer than 0.53 × stroke (stroke
     * 3.48 needs more than 1.844 in.). Otherwise a resource message is appended and nothing
     * starts, and any running report is left alone. When the check passes, the layout is cleared,
     * a progress indicator is shown and 30 empty lines are appended before the launch.
     */
    public void startCalcRender(final CalcFragment calcFragment) {
        final double rodLimit = EngineModel.getValue(CalcInput.STROKE) * 0.53;
        final double rodLength = EngineModel.getValue(CalcInput.RODLENGTH);
        final OutputLayout layout = (OutputLayout) this.output;
        if (rodLimit >= rodLength) {
            layout.appendRes(2131886244);
            return;
        }
        layout.reset();
        layout.showProgress();
        for (int i = 0; i < 30; ++i) {
            layout.appendHtml("");
        }
        // Cancels the previous report first so only one of this kind writes to the layout; the new
        // Job is stored for the next call.
        final Job calcResult = (Job) this.renderJob;
        if (calcResult != null) {
            calcResult.cancel(null);
        }
        // Launching in the fragment's lifecycleScope ties the job to the fragment's lifecycle, so
        // it is cancelled when that lifecycle is destroyed; the report receives this calculator.
        this.renderJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(calcFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PistonSpeedReport(this, null));
    }

    /**
     * Same rod guard and launch pattern as startCalcRender, for RodStrokeRatioReport, with its own
     * job field so it does not cancel the piston speed report. It skips layout.reset(), so
     * existing lines stay.
     */
    public void startCalcAlternate(final CalcFragment calcFragment) {
        final double rodLimit = EngineModel.getValue(CalcInput.STROKE) * 0.53;
        final double rodLength = EngineModel.getValue(CalcInput.RODLENGTH);
        final OutputLayout layout = (OutputLayout) this.output;
        if (rodLimit >= rodLength) {
            layout.appendRes(2131886244);
            return;
        }
        layout.showProgress();
        for (int i = 0; i < 30; ++i) {
            layout.appendHtml("");
        }
        final Job calcResult = (Job) this.altRenderJob;
        if (calcResult != null) {
            calcResult.cancel(null);
        }
        this.altRenderJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(calcFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RodStrokeRatioReport(this, null));
    }

    /**
     * Undoes mapForward in reverse order: base, then touch, then view. Each matrix is inverted
     * into the reused inverseMatrix before the array is mapped in place. reset() sets identity
     * first, so if the base matrix cannot be inverted the first step leaves the points unchanged.
     */
    public void mapInverse(final float[] array) {
        final Matrix inverse = (Matrix) this.inverseMatrix;
        inverse.reset();
        ((Matrix) this.baseMatrix).invert(inverse);
        inverse.mapPoints(array);
        ((ZoomViewPort) this.locale).touchMatrix.invert(inverse);
        inverse.mapPoints(array);
        ((Matrix) this.viewMatrix).invert(inverse);
        inverse.mapPoints(array);
    }

    /**
     * Maps an x,y array in place, in the order that mapInverse reverses and that transformPath
     * repeats for paths.
     */
    public void mapForward(final float[] array) {
        ((Matrix) this.viewMatrix).mapPoints(array);
        ((ZoomViewPort) this.locale).touchMatrix.mapPoints(array);
        ((Matrix) this.baseMatrix).mapPoints(array);
    }

    /**
     * Gas speed in the port, from mean piston speed and the bore-to-port area ratio, shown as an
     * indented list in five units. With bore 4 and port 2, bore²/port² = 4, so the port speed is
     * four times the piston speed.
     */
    public void calcPortVelocity() {
        final double rpm = EngineModel.getValue(CalcInput.RPM);
        // The helper combines stroke and rpm with 360 into the mean piston speed used as the base.
        final double pistonSpeed = Formatter.valueTimesOver(CalcInput.STROKE, rpm, 360.0);
        final double bore = EngineModel.getValue(CalcInput.BORE);
        final double boreSquared = EngineModel.getValue(CalcInput.BORE) * bore;
        final double portDiameter = EngineModel.getValue(CalcInput.PORTDIAMETER);
        final double feetPerSecond = pistonSpeed * (boreSquared / (EngineModel.getValue(CalcInput.PORTDIAMETER) * portDiameter));
        final OutputLayout layout = (OutputLayout) this.output;
        layout.appendHtml("Port velocity:");
        // Indent is switched on for the unit lines and off again at the end, so later output is
        // not indented.
        layout.setIndent(true);
        final Locale locale = (Locale) this.locale;
        layout.appendHtml(String.format(locale, "%.1f feet per second", Arrays.copyOf(new Object[] { feetPerSecond }, 1)));
        // Each helper prints the line passed to it and returns the next unit. fps / 1.46666667 is
        // mph (88 fps = 60 mph), mph × 1.609344 is km/h, and fps × 0.00088495 (≈ 1/1130 fps) is
        // the Mach number.
        final double milesPerHour = FormulaUtil.logAndDivide(new Object[] { 0.3048 * feetPerSecond }, 1, locale, "%.1f meters per second", layout, feetPerSecond, 1.46666667);
        final double kilometersPerHour = FormulaUtil.logAndMultiply(new Object[] { milesPerHour }, 1, locale, "%.1f miles per hour", layout, milesPerHour, 1.609344);
        final double mach = FormulaUtil.logAndMultiply(new Object[] { kilometersPerHour }, 1, locale, "%.1f kilometers per hour", layout, feetPerSecond, 0.00088495);
        Formatter.appendFormatted(new Object[] { mach }, 1, locale, "Mach %.2f", layout);
        layout.setIndent(false);
    }

    /**
     * Power, torque, and per-cylinder, per-cubic-inch and per-liter figures, plus notes when the
     * boost inputs disagree. Power comes from the VehicleTable at the power rpm. Torque is that
     * power converted at the torque rpm with 5252, so 400 hp at 4000 rpm gives 525.2 lb-ft.
     * Displacement is rebuilt here from bore, stroke and cylinders rather than read from the
     * displacement input.
     */
    public void calcPowerTorque() {
        final double powerRpm = EngineModel.getValue(CalcInput.POWERRPM);
        final double power = ((VehicleTable) this.baseMatrix).boostPower(powerRpm);
        final double torque = 5252 * power / EngineModel.getValue(CalcInput.TORQUERPM);
        final double boreArea = FormulaUtil.scaleByConstant(CalcInput.BORE, EngineModel.getValue(CalcInput.BORE), 0.7854);
        final double cylinderDisplacement = EngineModel.getValue(CalcInput.STROKE) * boreArea;
        final double totalDisplacement = EngineModel.getValue(CalcInput.CYLINDERS) * cylinderDisplacement;
        final double maxBoost = EngineModel.getValue(CalcInput.TURBOMAXBOOST);
        final double powerPerCubicInch = power / totalDisplacement;
        final double displacementCc = totalDisplacement * 16.387064;
        // Divides by cubic centimetres and multiplies by 1000 to get a per-liter figure; 400 hp on
        // 5732 cc is 69.8 hp/L.
        final double powerPerLiter = power / displacementCc * 1000.0;
        final double powerPerCylinder = power / EngineModel.getValue(CalcInput.CYLINDERS);
        final double torquePerCubicInch = torque / totalDisplacement;
        final double torquePerLiter = torque / displacementCc * 1000.0;
        final double torquePerCylinder = torque / EngineModel.getValue(CalcInput.CYLINDERS);
        final double diesel = EngineModel.getValue(CalcInput.FUELDIESEL);
        final OutputLayout layout = (OutputLayout) this.output;
        if (diesel > 0.0) {
            layout.appendResInfo(2131886242);
        }
        final Locale locale = (Locale) this.locale;
        layout.appendHtml(String.format(locale, "Power at %.0f rpm: %.0f hp, %.0f kW", Arrays.copyOf(new Object[] { EngineModel.getValue(CalcInput.POWERRPM), power, power * 0.7456999 }, 3)));
        Formatter.appendFormatted(new Object[] { powerPerCylinder, powerPerCylinder * 0.7456999 }, 2, locale, "Power per cylinder: %.1f hp, %.1f kW", layout);
        Formatter.appendFormatted(new Object[] { powerPerCubicInch, powerPerCubicInch * 0.7456999 }, 2, locale, "Power per cubic inch: %.2f hp, %.2f kW", layout);
        Formatter.appendFormatted(new Object[] { powerPerLiter, powerPerLiter * 0.7456999 }, 2, locale, "Power per liter: %.2f hp, %.2f kW", layout);
        layout.appendBlankLine(10);
        // 0.138255 converts lb-ft to kilogram-metres, and 0.0003766 gives the watt-hour figure.
        Formatter.appendFormatted(new Object[] { EngineModel.getValue(CalcInput.TORQUERPM), torque, torque * 0.138255, torque * 0.0003766 }, 4, locale, "Torque at %.0f rpm: %.0f lb-feet, %.0f kilogram-meters, %.2f watt-hours", layout);
        Formatter.appendFormatted(new Object[] { torquePerCylinder, torquePerCylinder * 0.138255, torquePerCylinder * 0.0003766 }, 3, locale, "Torque per cylinder: %.1f lb-feet, %.1f kilogram-meters, %.2f watt-hours", layout);
        Formatter.appendFormatted(new Object[] { torquePerCubicInch, torquePerCubicInch * 0.138255, torquePerCubicInch * 0.0003766 }, 3, locale, "Torque per cubic inch: %.2f lb-feet, %.2f kilogram-meters, %.4f watt-hours", layout);
        Formatter.appendFormatted(new Object[] { torquePerLiter, 0.138255 * torquePerLiter, torquePerLiter * 0.0003766 }, 3, locale, "Torque per liter: %.2f lb-feet, %.2f kilogram-meters, %.3f watt-hours", layout);
        layout.appendBlankLine(10);
        Formatter.appendFormatted(new Object[] { FormulaUtil.perValueScaled(CalcInput.POWERRPM, EngineModel.getValue(CalcInput.TORQUERPM), 100.0) }, 1, locale, "Torque rpm is %.1f%% of power rpm", layout);
        Formatter.appendFormatted(new Object[] { totalDisplacement / EngineModel.getValue(CalcInput.CYLINDERS), FormulaUtil.perValueScaled(CalcInput.CYLINDERS, totalDisplacement, 16.387064) }, 2, locale, "Displacement per cylinder: %.2f cubic inches, %.2f cubic centimeters", layout);
        Formatter.appendFormatted(new Object[] { totalDisplacement, displacementCc }, 2, locale, "Total displacement: %.2f cubic inches, %.2f cubic centimeters", layout);
        // The flags count as set only at exactly 1.0.
        final boolean supercharged = EngineModel.getValue(CalcInput.ASPSUPER) == 1.0;
        final boolean turbocharged = EngineModel.getValue(CalcInput.ASPTURBO) == 1.0;
        // At most one note is printed, checked in this order: boost entered without either box,
        // supercharged without boost, then turbocharged without boost. With both boxes checked and
        // zero boost, only the supercharged note appears.
        if (!supercharged && !turbocharged && maxBoost > 0.0) {
            layout.appendBlankLine(10);
            // Breaks are turned off while the note is appended and back on afterwards, so the
            // lines that follow keep their normal breaks.
            layout.setBreaks(false);
            layout.appendHtml("<b>Note</b>: You entered Maximum boost. Please check Supercharged and/or Turbocharged.");
            layout.setBreaks(true);
        }
        else if (supercharged && maxBoost == 0.0) {
            layout.appendBlankLine(10);
            layout.setBreaks(false);
            layout.appendHtml("<b>Note</b>: You checked Supercharged. Please enter the maximum boost pressure.");
            layout.setBreaks(true);
        }
        else if (turbocharged && maxBoost == 0.0) {
            layout.appendBlankLine(10);
            layout.setBreaks(false);
            layout.appendHtml("<b>Note</b>: You checked Turbocharged. Please enter the maximum boost pressure.");
            layout.setBreaks(true);
        }
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Engine_torque_optimization>torque optimization</a>");
        layout.appendBlankLine(10);
        layout.appendHtml("See the <a href=Engine_power_optimization>power optimization</a>");
    }

    /**
     * Places the data origin at the content rectangle's bottom-left corner. The y term reduces to
     * contentRect.bottom, so with left 50 and bottom 600 every point is shifted by (50, 600) after
     * the view and touch transforms. The rectangle is read at call time, so the matrix reflects
     * the rectangle only as it was then.
     */
    public void updateBaseMatrix() {
        final Matrix matrix = (Matrix) this.baseMatrix;
        matrix.reset();
        final ZoomViewPort viewPort = (ZoomViewPort) this.locale;
        final RectF contentRect = viewPort.contentRect;
        final float left = contentRect.left;
        final float offsetY = viewPort.chartHeight;
        matrix.postTranslate(left, offsetY - (offsetY - contentRect.bottom));
    }

    /**
     * Builds the data-to-pixel scale: shift by the minimum, then scale x by width / range and y by
     * −height / range, so larger data values move up from the bottom set by updateBaseMatrix. With
     * height 500, yMin 0 and deltaY 100 the scale is 5, so y = 20 becomes −100 and, after the
     * shift to bottom 600, lands at pixel 500. A zero range gives an infinite scale, which is
     * replaced by 0 and collapses that axis.
     */
    public void updateViewMatrix(final float xMin, final float deltaX, final float deltaY, final float yMin) {
        final ZoomViewPort viewPort = (ZoomViewPort) this.locale;
        final float rawScaleX = viewPort.contentRect.width() / deltaX;
        final float rawScaleY = viewPort.contentRect.height() / deltaY;
        final float scaleX = Float.isInfinite(rawScaleX) ? 0.0f : rawScaleX;
        final float scaleY = Float.isInfinite(rawScaleY) ? 0.0f : rawScaleY;
        final Matrix matrix = (Matrix) this.viewMatrix;
        matrix.reset();
        // Translation comes before scaling so that the minimum maps to zero rather than to minimum
        // × scale.
        matrix.postTranslate(-xMin, -yMin);
        matrix.postScale(scaleX, -scaleY);
    }

    /**
     * Starts the ValveTimingReport. Unlike the other two start methods, it has no rod-length check
     * and does not reset the layout. Its Job is kept in the pointBuffer field and cancelled on the
     * next call.
     */
    public void startCalcLast(final CalcFragment calcFragment) {
        final OutputLayout layout = (OutputLayout) this.output;
        layout.showProgress();
        for (int i = 0; i < 30; i++) {
            layout.appendHtml("");
        }
        final Job job = (Job) this.pointBuffer;
        if (job != null) {
            job.cancel(null);
        }
        this.pointBuffer = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(calcFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValveTimingReport(this, null));
    }
}
