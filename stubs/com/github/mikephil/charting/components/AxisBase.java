// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting, not served by any registry here):
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;

    public void setAxisMinimum(float min) { mCustomAxisMin = true; mAxisMinimum = min; }
    public void setAxisMaximum(float max) { mCustomAxisMax = true; mAxisMaximum = max; }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }
    public boolean isAxisMaxCustom() { return mCustomAxisMax; }
    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }

    /** Without a formatter set, values show with up to two decimals. */
    public ValueFormatter getValueFormatter() {
        // Without a set formatter this stub always shows up to two decimals with grouping, while
        // the real library's default formatter takes its number of decimals from the spacing of
        // the axis labels.
        if (mAxisValueFormatter == null) {
            mAxisValueFormatter = new ValueFormatter() {
                private final DecimalFormat format = new DecimalFormat("#,##0.##");
                @Override
                public String getFormattedValue(float value) { return format.format(value); }
            };
        }
        return mAxisValueFormatter;
    }
}
