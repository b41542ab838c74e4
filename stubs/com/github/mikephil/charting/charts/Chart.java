// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting, not served by any registry here):
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.Utils;

/** Base chart view: holds data, x axis, legend and description, and draws the texts. */
public abstract class Chart<T extends ChartData<? extends DataSet<?>>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final Legend mLegend = new Legend();
    protected final Description mDescription = new Description();
    protected String mNoDataText = "No chart data available.";
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        mTextPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    /** Safe from any thread: the redraw is posted. */
    public void setData(T data) { mData = data; postInvalidate(); }
    public T getData() { return mData; }
    public XAxis getXAxis() { return mXAxis; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public void setNoDataText(String text) { mNoDataText = text; }

    @Override
    protected void onDraw(Canvas canvas) {
        // The no-data text shows here also when the data holds no entries, while the real Chart
        // checks only for null data.
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        float bottom = getHeight() - getPaddingBottom() - drawLegend(canvas);
        String text = mDescription.getText();
        if (mDescription.isEnabled() && text != null && text.length() > 0) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, getWidth() - getPaddingRight() - 5f, bottom - 5f, mTextPaint);
        }
    }

    /** Legend rows (a colour square and the label per data set) at the bottom; returns their height. */
    protected float drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || mData == null) return 0f;
        float size = mTextPaint.getTextSize();
        float gap = size * 0.5f;
        float left = getPaddingLeft() + gap;
        float right = getWidth() - getPaddingRight() - gap;
        // Lay out once to count rows, then draw from the bottom up.
        int rows = 1;
        float x = left;
        for (DataSet<?> set : mData.getDataSets()) {
            float w = size + gap + mTextPaint.measureText(set.getLabel() == null ? "" : set.getLabel()) + 2 * gap;
            if (x + w > right && x > left && mLegend.isWordWrapEnabled()) { rows++; x = left; }
            x += w;
        }
        float rowHeight = size * 1.5f;
        float y = getHeight() - getPaddingBottom() - rows * rowHeight + size;
        x = left;
        Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(mLegend.getTextColor());
        for (DataSet<?> set : mData.getDataSets()) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            float w = size + gap + mTextPaint.measureText(label) + 2 * gap;
            if (x + w > right && x > left && mLegend.isWordWrapEnabled()) { y += rowHeight; x = left; }
            box.setColor(set.getColor());
            canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, box);
            canvas.drawText(label, x + size + gap * 0.5f, y, mTextPaint);
            x += w;
        }
        return rows * rowHeight + gap;
    }
}
