package app.runnables;

import android.view.View;

import app.ui.BaseModuleFragment;

/**
 * Opens the page of a tapped module-list row. Posted 10 ms after the click by ItemClickDispatcher
 * kind 1, so the row's press feedback is drawn before the pager switches page.
 */
public final class ViewItemRunnable implements Runnable {
    public final BaseModuleFragment fragment;
    public final String itemText;
    public final View view;
    public final int kind;

    public ViewItemRunnable(BaseModuleFragment fragment, String itemText, View view, int kind) {
        this.fragment = fragment;
        this.itemText = itemText;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // showMessage opens the named page; FavoritesFragment first translates search terms.
        this.fragment.showMessage(this.itemText);
    }
}
