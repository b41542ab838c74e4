/*
 * Keeps a TextInputLayout in step with edits to its EditText. After each change it calls u with
 * the negation of G0, runs n when q is set and v when y is set, and tracks the field's line count.
 * lineCount starts from the field's count at construction and is compared on every
 * afterTextChanged.
 */
package textfield;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.WeakHashMap;

import viewcompat.PagerHelper;

public final class LineCountWatcher implements TextWatcher {
    public final TextInputLayout inputLayout;
    public final EditText editText;
    public int lineCount;

    public LineCountWatcher(TextInputLayout textInputLayout, EditText editText) {
        this.inputLayout = textInputLayout;
        this.editText = editText;
        this.lineCount = editText.getLineCount();
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.inputLayout;
        textInputLayout.u(!textInputLayout.G0, false);
        if (textInputLayout.q) {
            textInputLayout.n(editable);
        }
        if (textInputLayout.y) {
            textInputLayout.v(editable);
        }
        EditText editText = this.editText;
        // getLineCount reads the layout after the edit. So 3 lines dropping to 2 triggers the
        // reset below, while 2 growing to 3 is only recorded.
        int lineCount = editText.getLineCount();
        int i = this.lineCount;
        if (lineCount != i) {
            // Restore the layout's minimum height once lines are removed
            if (lineCount < i) {
                WeakHashMap weakHashMap = PagerHelper.viewMap;
                // The height is set only when it differs from z0, so no layout request is made
                // when nothing changes.
                if (editText.getMinimumHeight() != textInputLayout.z0) {
                    editText.setMinimumHeight(textInputLayout.z0);
                }
            }
            this.lineCount = lineCount;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
