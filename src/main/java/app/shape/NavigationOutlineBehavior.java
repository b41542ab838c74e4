/*
 * Installs an outline provider on a navigation view and clips the view to that outline unless
 * compatClipping is set. When it is set, outline clipping is switched off and the whole view is
 * redrawn instead.
 */
package app.shape;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class NavigationOutlineBehavior extends ClipStrategy {

    public NavigationOutlineBehavior(NavigationView view) {
        setOutline(view);
    }

    private void setOutline(View target) {
            target.setOutlineProvider(new OutlineProvider(1, this));
    }

    @Override
    public void applyClip(NavigationView view) {
        view.setClipToOutline(!compatClipping);
        if (compatClipping) view.invalidate();
        else view.invalidateOutline();
    }

    @Override
    public boolean usesCompatClipping() {
        return compatClipping;
    }
}
