/*
 * Pairs a CarouselLayoutManager with a kind and derives a fixed orientation from it: kind 1 gives
 * orientation 0, and every other kind gives 1.
 */
package ui.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselStrategy {
    public final int orientation;
    public int kind;
    public CarouselLayoutManager layoutManager;

    /**
     * This constructor leaves kind at 0 and layoutManager null; computeOffset still works because
     * kind 0 returns before the manager is read.
     */
    public CarouselStrategy(int orientation) {
        this.orientation = orientation;
    }

    public CarouselStrategy(CarouselLayoutManager layoutManager, int kind) {
        this(kind == 1 ? 0 : 1);
        this.kind = kind;
        this.layoutManager = layoutManager;
    }

    /**
     * Kind 0 always returns 0. Other kinds return the manager's width only when its layout is right-to-left.
     */
    public final int computeOffset() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager manager = this.layoutManager;
                return manager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? manager.getWidth() : 0;
        }
    }
}
