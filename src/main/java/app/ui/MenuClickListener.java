/*
 * Click handler for MainActivity whose mode picks the action. Mode 0 starts a purchase of "All"
 * and does nothing when no activity is held. Any other mode opens the "Vehicles" page and throws
 * from the Intrinsics check if the activity is null.
 */
package app.ui;

import android.view.View;

import com.zalvalor.pro.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                MainActivity mainActivity = activity;
                if (mainActivity != null) {
                    mainActivity.launchPurchase("All");
                }
                break;
            }
            default: {
                MainActivity mainActivity = activity;
                Intrinsics.checkNotNullParameter(mainActivity, "$activity");
                mainActivity.showPage("Vehicles");
                break;
            }
        }
    }
}
