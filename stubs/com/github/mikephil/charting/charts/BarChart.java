// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting, not served by any registry here):
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a bar from 0 to its value, barWidth wide around its x. */
public class BarChart extends BarLineChartBase<BarData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mFitBars = false;

    public BarChart(Context context) { super(context); }

    /** When true the x range is widened by half a bar at each end, so no bar is cut off. */
    public void setFitBars(boolean enabled) { mFitBars = enabled; }
    public BarData getBarData() { return mData; }

    @Override
    protected float xPadding() { return mFitBars ? mData.getBarWidth() / 2f : 0f; }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (BarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                float base = yToPixel(Math.max(mYMin, Math.min(0f, mYMax))), top = yToPixel(e.getY());
                canvas.drawRect(xToPixel(e.getX() - half), Math.min(base, top), xToPixel(e.getX() + half), Math.max(base, top), mPaint);
            }
        }
    }
}
