// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting, not served by any registry here):
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

/** Draws each point as a filled square. */
public class ScatterChart extends BarLineChartBase<ScatterData> {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScatterChart(Context context) { super(context); }

    @Override
    protected void drawData(Canvas canvas) {
        for (ScatterDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            float half = set.getScatterShapeSize() / 2f;
            for (Entry e : set.getEntries()) {
                float x = xToPixel(e.getX()), y = yToPixel(e.getY());
                canvas.drawRect(x - half, y - half, x + half, y + half, mPaint);
            }
        }
    }
}
