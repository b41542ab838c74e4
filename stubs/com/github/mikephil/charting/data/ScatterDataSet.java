// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting, not served by any registry here):
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** Points drawn as squares. */
public class ScatterDataSet extends DataSet<Entry> {
    private float mShapeSize = 15f;

    public ScatterDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setScatterShapeSize(float size) { mShapeSize = size; }
    public float getScatterShapeSize() { return Utils.convertDpToPixel(mShapeSize); }
}
