/*
 * Undoes a clear made by PreferenceActionListener. It copies a snapshot list back into the live
 * favorites or recents list and persists the result through AppUtils. It acts only while the
 * fragment still has a view and a non-null MainActivity host, and it hides the info bar before
 * restoring.
 */
package app.ui;

import android.view.View;

import com.zalvalor.pro.MainActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copies a backed-up list back: mode 0 restores favorites from clearedFavorites, any other mode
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
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // A click that arrives after the fragment's view is destroyed does nothing.
                if (settingsFragment.getView() != null) {
                    settingsFragment.hideInfoBar();
                    MainActivity mainActivity = (MainActivity) settingsFragment.getActivity();
                    if (mainActivity != null) {
                        // Copy the saved list back into the favorites
                        UnitRegistry.favorites.clear();
                        UnitRegistry.favorites.addAll(UnitRegistry.clearedFavorites);
                        AppUtils.saveFavorites(mainActivity);
                    }
                }
                return;
            default:
                SettingsFragment settingsFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(settingsFragment2, "this$0");
                if (settingsFragment2.getView() != null) {
                    settingsFragment2.hideInfoBar();
                    MainActivity mainActivity2 = (MainActivity) settingsFragment2.getActivity();
                    if (mainActivity2 != null) {
                        // Copy the saved list back into the recents
                        SelectionStore.graphNames.clear();
                        SelectionStore.graphNames.addAll(SelectionStore.graphValues);
                        AppUtils.saveRecents(mainActivity2);
                    }
                }
                return;
        }
    }
}
