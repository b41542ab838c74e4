/*
 * Reacts to focus changes for two icon delegates, chosen by kind. Kind 0 re-animates a
 * ClearTextIcon to match whatever shouldBeVisible() returns. Any other kind records the focus on
 * an ItemClickListener and refreshes its icon.
 */
package textfield;

import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final IconDelegate delegate;

    public FocusChangeHandler(IconDelegate iconDelegate, int i) {
        this.kind = i;
        this.delegate = iconDelegate;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                ClearTextIcon clearTextIcon = (ClearTextIcon) this.delegate;
                clearTextIcon.animateIcon(clearTextIcon.shouldBeVisible());
                break;
            default:
                ItemClickListener itemClickListener = (ItemClickListener) this.delegate;
                itemClickListener.hasFocus = hasFocus;
                itemClickListener.refreshIconState();
                // Losing focus closes the popup and resets popupDismissed, so the next focus
                // starts with no popup state left over.
                if (!hasFocus) {
                    itemClickListener.setPopupShowing(false);
                    itemClickListener.popupDismissed = false;
                    break;
                }
                break;
        }
    }
}
