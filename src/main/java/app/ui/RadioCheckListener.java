/*
 * Radio-group listener that stores the checked button's id minus 600 as the fragment's holeType
 * and then redraws its panels with zero values. Buttons with ids 600 and 601 therefore select
 * types 0 and 1.
 */
package app.ui;

import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final FourLinkHolesFragment owner;

    public RadioCheckListener(FourLinkHolesFragment fourLinkHolesFragment) {
        this.owner = fourLinkHolesFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        FourLinkHolesFragment fourLinkHolesFragment = this.owner;
        Intrinsics.checkNotNullParameter(fourLinkHolesFragment, "this$0");
        fourLinkHolesFragment.holeType = i - 600;
        fourLinkHolesFragment.refreshPanels(0.0d, 0.0d);
    }
}
