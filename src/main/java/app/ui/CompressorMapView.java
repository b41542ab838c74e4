/*
 * Shows a compressor map image and draws engine overlays on it in screen coordinates. loadMaps
 * reads map descriptors from the .json files in the maps directory, picks the one at the stored
 * TURBOCOMPRESSORMAP index and shows its image. onDraw first derives pixel offsets and scales from
 * that map's margins, flow and pressure ratio. It then uses toScreenPoint to place the operating
 * point, the SharedState.weightTable series, constant-rpm lines, a boost line and a touch
 * crosshair. toScreenPoint relies on the fields onDraw sets and shares the matrixValues buffer
 * with it; a coordinate of -1 marks a value past the map's limits.
 */
package app.ui;

import app.shape.LoanCalculator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.jvm.internal.Intrinsics;
import textfield.MapTouchHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import app.calc.output.CalcOutputs;
import app.shape.EngineModel;
import app.dispatch.ColumnSeries;
import kotlin.collections.CollectionsKt;

public final class CompressorMapView extends ZoomableImageView {
    public static CompressorMapView current;
    /**
     * Scratch buffer for the image matrix; toScreenPoint overwrites it on each call, and indices 2
     * and 5 hold the X and Y translation.
     */
    public final float[] matrixValues = new float[9];
    /**
     * The four offsets are the selected map's margins in screen pixels, that is bitmap margins
     * times the current scale, recomputed by each onDraw.
     */
    public double bottomOffset;
    public double leftOffset;
    public double topOffset;
    public double rightOffset;
    /**
     * Screen pixels per unit of airflow (xScale) and per unit of pressure ratio above 1.0
     * (yScale).
     */
    public double xScale;
    public double yScale;
    public double pressureScale;

    public final LoanCalculator settings = new LoanCalculator(0);
    public final ArrayList maps = new ArrayList();
    public final Paint operatingPointPaint = new Paint();
    public final Paint operatingLinePaint = new Paint();
    public final Paint touchPointPaint = new Paint();
    public final Paint touchLinePaint = new Paint();
    public final Paint isoLinePaint = new Paint();
    public final Paint labelPaint = new Paint();
    public final Paint boostLinePaint = new Paint();
    public final Paint pointPaint = new Paint();
    public final Path path = new Path();
    /**
     * Position in the sorted maps list; every use is guarded by a check against maps.size(), so
     * with no maps loaded the scaling and limit checks are skipped.
     */
    public int selectedIndex;

    public CompressorMapView(final LifecycleCoroutineScope scope, final Context context) {
        super(scope, context);
        setOkToScale(true);
        // Scaling is enabled so the map can be zoomed, and the touch handler receives touches on
        // this view.
        setOnTouchListener(new MapTouchHandler(1, this));
    }

    /**
     * Rebuilds the map list, keeps the stored selection within range and shows the selected map's
     * image. When the listing is null or holds no .json names, only a toast is shown and
     * selectedIndex keeps its old value.
     */
    public final void loadMaps(final LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "linearLayout");
        final Context context = linearLayout.getContext();
        Intrinsics.checkNotNull(context);
        final String[] list = new File(AppUtils.getMapsDirPath(context)).list();
        // Cleared first so repeated loads do not duplicate entries.
        maps.clear();
        if (list != null) {
            for (final String elem : list) {
                Intrinsics.checkNotNull(elem);
                if (elem.endsWith(".json")) {
                    maps.add(new CompressorMapFile(context, elem));
                }
            }
        }
        if (maps.isEmpty()) {
            AppUtils.showToast(this, "No compressor maps defined.");
            return;
        }
        // Sorting happens before the index lookup, so the stored index refers to a position in the
        // sorted order.
        CollectionsKt.sort(maps);
        final CalcInput turboCompressorMap = CalcInput.TURBOCOMPRESSORMAP;
        final int intValue = LoanCalculator.getIntValue(turboCompressorMap);
        final ArrayList maps = this.maps;
        // An out-of-range stored index, such as 5 with 3 maps, is reset to 0 so maps.get below
        // does not throw.
        if (intValue >= maps.size()) {
            LoanCalculator.setValue(turboCompressorMap, 0.0);
        }
        final int index = LoanCalculator.getIntValue(turboCompressorMap);
        this.selectedIndex = index;
        final CompressorMapFile compressorMapFile = (CompressorMapFile) maps.get(index);
        String s = compressorMapFile.url;
        if (s == null) {
            Intrinsics.throwUninitializedPropertyAccessException("url");
            throw null;
        }
        setUrl(s);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        final int index = selectedIndex;
        ArrayList maps = this.maps;
        if (index < maps.size()) {
            final CompressorMapFile compressorMapFile = (CompressorMapFile) maps.get(selectedIndex);
            // Plot area in bitmap pixels with the margins removed.
            final int mapHeight = getBitmapHeight() - compressorMapFile.topMargin - compressorMapFile.bottomMargin;
            final int mapWidth = getBitmapWidth() - compressorMapFile.leftMargin - compressorMapFile.rightMargin;
            bottomOffset = (double) compressorMapFile.bottomMargin * getCurrentScale();
            leftOffset = (double) compressorMapFile.leftMargin * getCurrentScale();
            topOffset = (double) compressorMapFile.topMargin * getCurrentScale();
            rightOffset = (double) compressorMapFile.rightMargin * getCurrentScale();
            // Example: a bitmap 1000 wide with margins 100 and 50 gives a mapWidth of 850; a flow
            // of 50 gives 17 px per unit, or 34 at scale 2. A height of 600 with a pressure ratio
            // of 4.0 gives 200 px per unit of ratio.
            xScale = mapWidth / compressorMapFile.flow * getCurrentScale();
            yScale = mapHeight / (compressorMapFile.pressureRatio - 1.0) * getCurrentScale();
            // Pressure ratio above ambient, bar to psi.
            pressureScale = (compressorMapFile.pressureRatio - 1.0) / 0.0689476;
            final CalcInput airTempIntake = CalcInput.AIRTEMPINTAKE;
            LoanCalculator.getValue(airTempIntake);
        }
        // The scales are computed even without a bitmap, but nothing is drawn until one is loaded.
        if (getMBitmap() == null) {
            return;
        }
        final double value3 = LoanCalculator.getValue(CalcInput.RPM);
        final double value4 = LoanCalculator.getValue(CalcInput.TURBOBOOST);
        final Point screenPoint = this.toScreenPoint(value3, value4, true);
        final int x = screenPoint.x;
        final Path path = this.path;
        // When the operating point is off the map, a message replaces it.
        if (x == -1) {
            canvas.drawText("Flow too high for this map", 50.0f, 100.0f, getTextPaint());
        }
        else if (screenPoint.y == -1) {
            canvas.drawText("Pressure too high for this map", 50.0f, 100.0f, getTextPaint());
        }
        else {
            double value;
            // TURBOICPRESSUREDROP counts only when TURBOICTYPE is non-zero.
            if (LoanCalculator.getValue(CalcInput.TURBOICTYPE) == 0.0) {
                value = 0.0;
            }
            else {
                value = LoanCalculator.getValue(CalcInput.TURBOICPRESSUREDROP);
            }
            final double value5 = LoanCalculator.getValue(CalcInput.TURBOBOOST);
            // startX is the x position at zero rpm for the same boost, where the horizontal guide
            // begins.
            final float startX = this.toScreenPoint(0.0, value5, true).x;
            // A boost of minus the drop makes toScreenPoint's ratio (ambient - drop + drop) /
            // ambient equal 1.0, so endY is the plot's bottom edge.
            final float endY = this.toScreenPoint(LoanCalculator.getValue(CalcInput.RPM), -value, true).y;
            canvas.drawCircle((float)screenPoint.x, (float)screenPoint.y, 8.0f, operatingPointPaint);
            // Draws an L shape from the left, across to the operating point, then down to the
            // baseline. The shared path is reset afterwards so the next overlay starts empty.
            path.moveTo(startX, (float)screenPoint.y);
            path.lineTo((float)screenPoint.x, (float)screenPoint.y);
            path.lineTo((float)screenPoint.x, endY);
            canvas.drawPath(path, operatingLinePaint);
            path.reset();
        }
        final int size = ((ArrayList) SharedState.weightTable.items).size();
        // Connects the table's rpm/boost points into a polyline with a small square at each one.
        // The loop stops at the first off-map point, so later points are not drawn.
        for (int i = 0; i < size; ++i) {
            final ColumnSeries weightTable = SharedState.weightTable;
            final Point screenPoint4 = this.toScreenPoint(weightTable.getRpmAt(i), weightTable.getBoostAt(i), true);
            if (screenPoint4.x == -1 || screenPoint4.y == -1) {
                break;
            }
            if (i == 0) {
                path.moveTo((float)screenPoint4.x, (float)screenPoint4.y);
            }
            else {
                path.lineTo((float)screenPoint4.x, (float)screenPoint4.y);
            }
            final float x2 = screenPoint4.x;
            final float y = screenPoint4.y;
            canvas.drawRect(x2 - 3.0f, y - 3.0f, x2 + 3.0f, y + 3.0f, pointPaint);
        }
        canvas.drawPath(path, pointPaint);
        path.reset();
        double value6;
        if (LoanCalculator.getValue(CalcInput.TURBOICTYPE) == 0.0) {
            value6 = 0.0;
        }
        else {
            value6 = LoanCalculator.getValue(CalcInput.TURBOICPRESSUREDROP);
        }
        // These matrix values come from the last toScreenPoint call, so they hold the current
        // translation.
        final float[] lastValues = matrixValues;
        final float translateX = lastValues[2];
        final float translateY = lastValues[5];
        // top and right are the plot area's top and right edges in screen coordinates.
        final double top = topOffset + translateY;
        final float bitmapWidth = getBitmapWidth();
        final double right = getCurrentScale() * bitmapWidth - rightOffset + translateX;
        // Draws a constant-rpm line every 1000 rpm up to MAXRPM; if MAXRPM is below 1000, none are
        // drawn.
        for (double rpm = 1000.0; rpm <= LoanCalculator.getValue(CalcInput.MAXRPM); rpm += (double) 1000) {
            // Passing false keeps off-map coordinates, so each line runs from the baseline (ratio
            // 1.0, as in the trace above) toward pressureScale psi of boost and can be clipped to
            // an edge.
            final Point screenPoint5 = this.toScreenPoint(rpm, -value6, false);
            final Point screenPoint6 = this.toScreenPoint(rpm, pressureScale - value6, false);
            final double x1 = screenPoint5.x;
            final double y1 = screenPoint5.y;
            final double x2 = screenPoint6.x;
            final double y2 = screenPoint6.y;
            // cross, dx and dy are the rpm line's terms in the determinant form of a two-line
            // intersection.
            final double cross = x1 * y2 - y1 * x2;
            final double dx = x1 - x2;
            final double dy = y1 - y2;
            // Where the rpm line meets the top edge of the map.
            final double topCross = 0.0 * top - top * 100.0;
            final double topDy = top - top;
            final double topDenominator = dx * topDy - dy * -100.0;
            Point point = new Point();
            point.x = (int) AppUtils.safeDivide(cross * -100.0 - dx * topCross, topDenominator);
            point.y = (int) AppUtils.safeDivide(cross * topDy - topCross * dy, topDenominator);
            // Where the rpm line meets the right edge of the map.
            final double rightDx = right - right;
            final double rightCross = 100.0 * right - 0.0 * right;
            final double rightDenominator = dx * -100.0 - dy * rightDx;
            final Point point2 = new Point();
            point2.x = (int) AppUtils.safeDivide(cross * rightDx - dx * rightCross, rightDenominator);
            point2.y = (int) AppUtils.safeDivide(cross * -100.0 - rightCross * dy, rightDenominator);
            // Screen y grows downward. A right-edge hit at or above the top (for example y 40 with
            // top 60) means the line leaves through the top, so the top intersection is kept;
            // otherwise the right-edge one is used.
            final boolean hitsTop = point2.y <= top;
            if (!hitsTop) {
                point = point2;
            }
            path.moveTo((float)screenPoint5.x, (float)screenPoint5.y);
            path.lineTo((float)point.x, (float)point.y);
            canvas.drawPath(path, isoLinePaint);
            // The rpm label is written with no decimals along the line, and its offset depends on
            // which edge the line reaches.
            canvas.drawTextOnPath(String.format(Locale.getDefault(), "%.0f", Arrays.copyOf(new Object[] { Double.valueOf(rpm) }, 1)), path, hitsTop ? -30.0f : -15.0f, -10.0f, labelPaint);
            path.reset();
        }

        // The boost line is vertical at the current rpm, from zero boost to TURBOMAXBOOST, and is
        // drawn only when both ends are on the map.
        final Point screenPoint7 = this.toScreenPoint(LoanCalculator.getValue(CalcInput.RPM), 0.0, true);
        final Point screenPoint8 = this.toScreenPoint(LoanCalculator.getValue(CalcInput.RPM), LoanCalculator.getValue(CalcInput.TURBOMAXBOOST), true);
        if (screenPoint7.x != -1 && screenPoint7.y != -1 && screenPoint8.x != -1) {
            if (screenPoint8.y != -1) {
                path.moveTo((float)screenPoint7.x, (float)screenPoint7.y);
                path.lineTo((float)screenPoint8.x, (float)screenPoint8.y);
                canvas.drawPath(path, boostLinePaint);
                path.reset();
            }
        }
        final float[] values = new float[9];
        getMMatrix().getValues(values);
        // These four values are the plot area's left, right, top and bottom edges on screen, from
        // a fresh read of the matrix.
        float n21 = (float)leftOffset + values[2];
        float n22 = getCurrentScale() * getBitmapWidth() - (float)rightOffset + values[2];
        float n23 = (float)topOffset + values[5];
        final float f4 = getCurrentScale() * getBitmapHeight() - (float)bottomOffset + values[5];
        // The touch crosshair is drawn only when the touch lies strictly inside the plot area.
        if (getTouchPoint().x > n21 && getTouchPoint().x < n22 && getTouchPoint().y > n23 && getTouchPoint().y < f4) {
            canvas.drawCircle((float)getTouchPoint().x, (float)getTouchPoint().y, 8.0f, touchPointPaint);
            path.moveTo(n21, (float)getTouchPoint().y);
            path.lineTo((float)getTouchPoint().x, (float)getTouchPoint().y);
            path.lineTo((float)getTouchPoint().x, f4);
            canvas.drawPath(path, this.touchLinePaint);
            path.reset();
        }
    }

    /**
     * Maps rpm and boost to a screen point. x is the left offset plus translation plus xScale
     * times the airflow from VehicleTable.airFlowRate, and y rises from the plot's bottom by
     * yScale per unit of pressure ratio above 1.0. When b is true, a coordinate becomes -1 if
     * airflow exceeds the map's flow or the ratio exceeds its pressureRatio.
     */
    public final Point toScreenPoint(final double newRPM, final double turboBoost, final boolean b) {
        final Matrix matrix = getMMatrix();
        final float[] values = matrixValues;
        // This writes into the shared matrixValues buffer, which onDraw later reads for the
        // translation.
        matrix.getValues(values);
        final float n = values[2];
        final float n2 = values[5];
        final Point point = new Point();
        new CalcOutputs();
        double n5;
        // The ratio is (ambient + boost + drop) / ambient only when ASPTURBO or ASPSUPER equals
        // 1.0, and 1.0 otherwise. Example: AIRPRESS 29.92 gives about 14.7 psi, and 14.7 psi of
        // boost with no drop gives a ratio of 2.0.
        if (LoanCalculator.getValue(CalcInput.ASPTURBO) == 1.0 || LoanCalculator.getValue(CalcInput.ASPSUPER) == 1.0) {
            // Ambient pressure, inHg to psi.
            final double n3 = LoanCalculator.getValue(CalcInput.AIRPRESS) * 0.4911541;
            double n4;
            if (LoanCalculator.getValue(CalcInput.TURBOICTYPE) == 0.0) {
                n4 = 0.0;
            }
            else {
                n4 = LoanCalculator.getValue(CalcInput.TURBOICPRESSUREDROP);
            }
            n5 = (n3 + turboBoost + n4) / n3;
        }
        else {
            n5 = 1.0;
        }
        final VehicleTable vehicleTable = new VehicleTable(2);
        final double n6 = n5;
        final double airFlowRate = vehicleTable.airFlowRate(turboBoost, newRPM);
        final float n7 = this.getCurrentScale() * getBitmapHeight();
        point.x = ((int)(xScale * airFlowRate + (leftOffset + n)));
        // n7 is the scaled bitmap height, so y is measured upward from the plot's bottom edge.
        point.y = ((int)(n7 + n2 - bottomOffset - (n6 - 1.0) * yScale));
        if (b && selectedIndex < maps.size() && airFlowRate > ((CompressorMapFile)maps.get(selectedIndex)).flow) {
            point.x = -1;
        }
        if (b && selectedIndex < maps.size() && n6 > ((CompressorMapFile)maps.get(selectedIndex)).pressureRatio) {
            point.y = -1;
        }
        return point;
    }
}
