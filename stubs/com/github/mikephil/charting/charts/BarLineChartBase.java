// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting, not served by any registry here):
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

/**
 * Chart with an x axis and left/right y axes: works out the value ranges from the data (or the
 * axis limits set), draws grid, labels, border and legend, and lets the subclass draw the data
 * through xToPixel/yToPixel.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<?>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private boolean mDrawBorders = false;
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = 1f;
    private float mScaleX = 1f, mScaleY = 1f, mZoomX, mZoomY;
    protected final RectF mContent = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) { super(context); }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }
    public void setBorderColor(int color) { mBorderColor = color; }
    /**
     * Used as a raw pixel stroke width, at least 1. MPAndroidChart converts this width from dp.
     */
    public void setBorderWidth(float width) { mBorderWidth = width; }

    /** Shows 1/scale of each range, centred on (xValue, yValue) where the range allows. */
    public void zoom(float scaleX, float scaleY, float xValue, float yValue, YAxis.AxisDependency axis) {
        // The axis argument is ignored here, and each call replaces the previous scale.
        // MPAndroidChart's zoom instead multiplies onto the current zoom. A scale of 1 or less
        // shows the whole range.
        mScaleX = scaleX; mScaleY = scaleY; mZoomX = xValue; mZoomY = yValue;
        postInvalidate();
    }

    /** Extra x room a subclass needs at each end (bars). */
    protected float xPadding() { return 0f; }

    protected abstract void drawData(Canvas canvas);

    protected float xToPixel(float x) { return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width(); }
    protected float yToPixel(float y) { return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height(); }

    private void computeRanges() {
        float[] e = mData.getExtent();
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.mAxisMinimum : e[0] - xPadding();
        mXMax = mXAxis.isAxisMaxCustom() ? mXAxis.mAxisMaximum : e[1] + xPadding();
        // Both y axes take the left axis's limits and range. In MPAndroidChart the right axis has
        // its own range, from the data sets that depend on it. Here the right labels repeat the
        // left values.
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.mAxisMinimum : e[2];
        mYMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.mAxisMaximum : e[3];
        if (!mAxisLeft.isAxisMaxCustom()) mYMax += (mYMax - mYMin) * 0.1f;
        if (!mAxisLeft.isAxisMinCustom()) mYMin -= (mYMax - mYMin) * 0.1f;
        if (mXMax <= mXMin) { mXMin -= 1f; mXMax += 1f; }
        if (mYMax <= mYMin) { mYMin -= 1f; mYMax += 1f; }
        float[] x = window(mXMin, mXMax, mScaleX, mZoomX), y = window(mYMin, mYMax, mScaleY, mZoomY);
        mXMin = x[0]; mXMax = x[1]; mYMin = y[0]; mYMax = y[1];
    }

    private static float[] window(float min, float max, float scale, float centre) {
        if (scale <= 1f) return new float[]{min, max};
        float span = (max - min) / scale;
        float lo = Math.max(min, Math.min(centre - span / 2f, max - span));
        return new float[]{lo, lo + span};
    }

    /** A round tick step giving about five intervals. */
    private static float step(float range) {
        // Tick spacing here comes from the range alone, unlike MPAndroidChart, where the axis
        // label count and granularity set it.
        double raw = range / 5.0, mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / mag;
        return (float) ((n < 1.5 ? 1 : n < 3 ? 2 : n < 7 ? 5 : 10) * mag);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getEntryCount() == 0) { super.onDraw(canvas); return; }
        computeRanges();
        float text = mTextPaint.getTextSize();
        float legend = drawLegend(canvas);
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        mContent.set(getPaddingLeft() + labelRoom(mAxisLeft, text),
                getPaddingTop() + (xLabels && xTop ? text * 2f : text),
                getWidth() - getPaddingRight() - labelRoom(mAxisRight, text),
                getHeight() - getPaddingBottom() - legend - (xLabels && !xTop ? text * 2f : text));
        if (mContent.width() <= 0 || mContent.height() <= 0) return;
        mLinePaint.setStrokeWidth(1f);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // y grid and labels
        float ys = step(mYMax - mYMin);
        for (float v = (float) Math.ceil(mYMin / ys) * ys; v <= mYMax + ys * 1e-3f; v += ys) {
            if (Math.abs(v) < ys * 1e-3f) v = 0f;
            float py = yToPixel(v);
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(Color.LTGRAY);
                canvas.drawLine(mContent.left, py, mContent.right, py, mLinePaint);
            }
            drawYLabel(canvas, mAxisLeft, v, mContent.left - text * 0.5f, py, Paint.Align.RIGHT);
            drawYLabel(canvas, mAxisRight, v, mContent.right + text * 0.5f, py, Paint.Align.LEFT);
        }
        // x grid and labels
        float xs = step(mXMax - mXMin);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mXAxis.getTextColor());
        for (float v = (float) Math.ceil(mXMin / xs) * xs; v <= mXMax + xs * 1e-3f; v += xs) {
            if (Math.abs(v) < xs * 1e-3f) v = 0f;
            float px = xToPixel(v);
            if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(Color.LTGRAY);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mLinePaint);
            }
            if (xLabels) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(v), px,
                        xTop ? mContent.top - text * 0.5f : mContent.bottom + text * 1.3f, mTextPaint);
            }
        }
        if (mDrawBorders) {
            mLinePaint.setColor(mBorderColor);
            mLinePaint.setStrokeWidth(Math.max(1f, mBorderWidth));
            canvas.drawRect(mContent, mLinePaint);
        }
        canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        canvas.restore();
        String desc = mDescription.getText();
        if (mDescription.isEnabled() && desc != null && desc.length() > 0) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(desc, mContent.right - 5f, mContent.bottom - 5f, mTextPaint);
        }
    }

    private static boolean labelsShown(AxisBase axis) { return axis.isEnabled() && axis.isDrawLabelsEnabled(); }

    /** Room beside the data for an axis's labels: the wider of its end labels and a gap. */
    private float labelRoom(AxisBase axis, float text) {
        if (!labelsShown(axis)) return text * 2f;
        float wide = Math.max(mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(mYMin)),
                mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(mYMax)));
        return Math.max(text * 4f, wide + text);
    }

    private void drawYLabel(Canvas canvas, YAxis axis, float v, float x, float y, Paint.Align align) {
        if (!labelsShown(axis)) return;
        mTextPaint.setTextAlign(align);
        mTextPaint.setColor(axis.getTextColor());
        canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x, y + mTextPaint.getTextSize() * 0.35f, mTextPaint);
    }
}
