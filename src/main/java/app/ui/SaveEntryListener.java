/*
 * Positive-button handler for a FourLinkHolesFragment dialog that reads two numbers. When the
 * fragment's imperial flag is set, each number is divided by 25.4 before it is checked and stored,
 * so 254 becomes 10. In edit mode it removes the first point in SharedState.auxMotor's items that
 * matches the current holeType and the old key pair. It then adds the new point under that
 * holeType and redraws the panels with the new values.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalvalor.pro.R;


import java.util.ArrayList;

public final class SaveEntryListener implements DialogInterface.OnClickListener {
    public final EditText firstField;
    public final EditText secondField;
    public final FourLinkHolesFragment owner;
    public final boolean editing;
    /**
     * key1 and key2 are the x and y of the point being edited, and they are matched by exact
     * double equality.
     */
    public final double key1;
    public final double key2;

    public SaveEntryListener(EditText editText, EditText editText2, FourLinkHolesFragment fourLinkHolesFragment, boolean editing, double key1, double key2) {
        this.firstField = editText;
        this.secondField = editText2;
        this.owner = fourLinkHolesFragment;
        this.editing = editing;
        this.key1 = key1;
        this.key2 = key2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FourLinkHolesFragment fourLinkHolesFragment = this.owner;
        Intrinsics.checkNotNullParameter(fourLinkHolesFragment, "this$0");
        String firstText = this.firstField.getText().toString();
        String secondText = this.secondField.getText().toString();
        double v = 0.0d;
        double first = firstText.length() == 0 ? 0.0d : AppUtils.parseDoubleSafe(firstText) / (fourLinkHolesFragment.imperial ? 25.4d : 1.0d);
        if (secondText.length() != 0)
            v = AppUtils.parseDoubleSafe(secondText) / (fourLinkHolesFragment.imperial ? 25.4d : 1.0d);
        // The first value may be zero or negative within -999 to 999, but the second must be above
        // 0 and at most 999, so an empty second field, which stays 0, is rejected.
        if (first < -999.0d || first > 999.0d || v <= 0.0d || v > 999.0d) {
            AppUtils.showToastFromResource(fourLinkHolesFragment.getView(), R.string.invalid_value);
            return;
        }

        if (editing) {
            // drop the entry being edited before the new values are added
            ArrayList<AxisPoint> list = (ArrayList<AxisPoint>) SharedState.auxMotor.items;
            int holeType = fourLinkHolesFragment.holeType;
            double oldX, oldY;
            oldX = key1;
            oldY = key2;
            // Only the first point matching type, x and y is removed, and the break ends the loop
            // before the shifted indices are read.
            for (int index = 0, size = list.size(); index < size; ++index) {
                AxisPoint point = list.get(index);
                if (point.type == holeType && point.x == oldX && point.y == oldY) {
                    list.remove(index);
                    break;
                }
            }
        }

        // In edit mode, if no stored point matched, nothing is removed and the new point is simply
        // added.
        SharedState.auxMotor.addEntry(fourLinkHolesFragment.holeType, first, v);
        SharedState.initialized = true;
        fourLinkHolesFragment.refreshPanels(first, v);
    }
}
