/*
 * Builds the accessibility node for a TextInputLayout's field from its text, hint, placeholder,
 * error, counter and helper view. The base delegate fills the standard node data first. Both node
 * info and events end with a call to the end icon, so it can add its own data.
 */
package textfield;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import accessibility.NodeInfo;
import viewcompat.AccessibilityHelper;
import widget.LabelTextView;

public final class InputAccessibilityDelegate extends AccessibilityHelper {
    public final TextInputLayout inputLayout;

    public InputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    @Override // viewcompat.AccessibilityHelper
    public final void initializeNodeInfo(View view, NodeInfo nodeInfo) {
        // The base delegate runs first, so the fields set below override its values.
        View.AccessibilityDelegate accessibilityDelegate = this.delegate;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        TextInputLayout textInputLayout = this.inputLayout;
        EditText editText = textInputLayout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean textEmpty = TextUtils.isEmpty(text);
        boolean hintEmpty = TextUtils.isEmpty(hint);
        boolean hintExpanded = textInputLayout.A0;
        boolean errorEmpty = TextUtils.isEmpty(error);
        boolean showingHint = true;
        boolean showError = !errorEmpty || !TextUtils.isEmpty(counterOverflowDescription);
        String hintText = !hintEmpty ? hint.toString() : "";
        CamMotion indicator = textInputLayout.h;
        View label = indicator.label;
        // 0 is View.VISIBLE. A shown label is linked as the node's label and is read first;
        // otherwise traversal follows the icon view.
        if (label.getVisibility() == 0) {
            accessibilityNodeInfo.setLabelFor(label);
            accessibilityNodeInfo.setTraversalAfter(label);
        } else {
            accessibilityNodeInfo.setTraversalAfter(indicator.iconView);
        }
        // Spoken text falls back from typed text to hint to placeholder. With hint "Speed" and
        // placeholder "km/h", an empty field reads "Speed, km/h" while A0 is false, and just
        // "Speed" while A0 is true.
        if (!textEmpty) {
            accessibilityNodeInfo.setText(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            accessibilityNodeInfo.setText(hintText);
            if (!hintExpanded && placeholderText != null) {
                accessibilityNodeInfo.setText(((Object) hintText) + ", " + ((Object) placeholderText));
            }
        } else if (placeholderText != null) {
            accessibilityNodeInfo.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            accessibilityNodeInfo.setHintText(hintText);
            if (!textEmpty) {
                // The hint counts as showing only while the field is empty.
                showingHint = false;
            }
            accessibilityNodeInfo.setShowingHintText(showingHint);
        }
        // The max length is reported only when the text is exactly at the counter limit. With a
        // limit of 10, ten characters give 10 and nine characters give -1.
        accessibilityNodeInfo.setMaxTextLength((text == null || text.length() != counterMaxLength) ? -1 : counterMaxLength);
        if (showError) {
            // An explicit error wins; the counter overflow description is used only when the error
            // is empty.
            if (errorEmpty) {
                error = counterOverflowDescription;
            }
            accessibilityNodeInfo.setError(error);
        }
        LabelTextView helperView = textInputLayout.p.helperView;
        if (helperView != null) {
            accessibilityNodeInfo.setLabelFor(helperView);
        }
        textInputLayout.i.getEndIcon().fillNodeInfo(nodeInfo);
    }

    @Override // viewcompat.AccessibilityHelper
    public final void populateEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.populateEvent(view, accessibilityEvent);
        this.inputLayout.i.getEndIcon().fillEvent(accessibilityEvent);
    }
}
