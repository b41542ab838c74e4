/*
 * Saves a shift point entered in a dialog with two fields, a count and a decimal value. Both must
 * be in range, otherwise an error toast appears and nothing changes. When editing, the point at
 * the fragment's selectedIndex is deleted first. The new point is then added to
 * SharedState.regenMotor, the shared state is marked initialised, and the fragment's list is
 * refreshed with the new value.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.zalvalor.pro.R;

public final class SaveClickListener implements DialogInterface.OnClickListener {
    public final View anchor;
    public final EditText countField;
    public final ShiftPointsFragment owner;
    /**
     * True when the dialog edits an existing point, which makes the save replace the point instead
     * of adding another.
     */
    public final boolean tracked;
    public final EditText valueField;

    public SaveClickListener(EditText editText, EditText editText2, ShiftPointsFragment shiftPointsFragment, boolean z, View view) {
        this.countField = editText;
        this.valueField = editText2;
        this.owner = shiftPointsFragment;
        this.tracked = z;
        this.anchor = view;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ShiftPointsFragment shiftPointsFragment = this.owner;
        Intrinsics.checkNotNullParameter(shiftPointsFragment, "this$0");
        String string = this.countField.getText().toString();
        String string2 = this.valueField.getText().toString();
        int iParseInt;
        try {
            // An empty field or any text that is not an int, including values above
            // Integer.MAX_VALUE, becomes 0 and is then rejected by the range check.
            iParseInt = string.length() == 0 ? 0 : Integer.parseInt(string);
        } catch (NumberFormatException e) {
            iParseInt = 0;
        }
        double dParseDoubleSafe = AppUtils.parseDoubleSafe(string2);
        // Valid input is a count from 1 to 99,999,999 and a value greater than 0 and at most 999.
        // For example, "3000" and "1.5" pass, but "0" or a value of 1000 triggers the toast.
        if (iParseInt <= 0 || iParseInt > 99999999 || dParseDoubleSafe <= 0.0d || dParseDoubleSafe > 999.0d) {
            AppUtils.showToastFromResource(shiftPointsFragment.getView(), R.string.err_rpm_count);
            return;
        }
        // When editing, the old point is removed before the new one is added
        if (this.tracked) {
            // Deletion is by selectedIndex, so it has to run before the add, while that index
            // still points at the point being edited.
            SharedState.regenMotor.deletePoint(this.anchor, shiftPointsFragment.selectedIndex);
        }
        // Note the argument order: the decimal value comes first and the integer count second.
        SharedState.regenMotor.addShiftPoint(dParseDoubleSafe, iParseInt);
        SharedState.initialized = true;
        shiftPointsFragment.refreshList(dParseDoubleSafe);
    }
}
