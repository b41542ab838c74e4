package app.ui;

import android.view.View;

import com.zalvalor.pro.MainActivity;
import app.reflect.Checks;

/**
 * Copies a backed-up list back: mode 0 restores favorites from pinnedUnits, any other mode
 * restores recents from graphValues. Nothing happens while owner.L is null.
 */
public final class FavoritesClickListener implements View.OnClickListener {
    public final SettingsFragment owner;
    public final int mode;

    public FavoritesClickListener(SettingsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                SettingsFragment settingsFragment = this.owner;
                Checks.checkParameter(settingsFragment, "this$0");
                if (settingsFragment.L != null) {
                    settingsFragment.hideInfoBar();
                    MainActivity mainActivity = (MainActivity) settingsFragment.g();
                    if (mainActivity != null) {
                        // Copy the saved list back into the favorites
                        FavoritesStore.recentUnits.clear();
                        FavoritesStore.recentUnits.addAll(FavoritesStore.pinnedUnits);
                        AppUtils.saveFavorites(mainActivity);
                    }
                }
                return;
            default:
                SettingsFragment settingsFragment2 = this.owner;
                Checks.checkParameter(settingsFragment2, "this$0");
                if (settingsFragment2.L != null) {
                    settingsFragment2.hideInfoBar();
                    MainActivity mainActivity2 = (MainActivity) settingsFragment2.g();
                    if (mainActivity2 != null) {
                        // Copy the saved list back into the recents
                        RecentsStore.graphNames.clear();
                        RecentsStore.graphNames.addAll(RecentsStore.graphValues);
                        AppUtils.saveRecents(mainActivity2);
                    }
                }
                return;
        }
    }
}
