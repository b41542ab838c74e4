/*
 * Handles clicks on three settings preferences, and mode picks which one. Mode 0 opens the app's
 * store listing. Mode 1 clears favorites and higher modes clear recents. Each clearing path first
 * snapshots the live list into a backup, persists the emptied list and then switches the
 * SettingsFragment to the matching filter, so that FavoritesClickListener can restore it. The
 * two-argument constructor always builds mode 0.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference.OnPreferenceClickListener;

public final class PreferenceActionListener implements OnPreferenceClickListener {
    public final AppCompatActivity activity;
    public final SettingsFragment owner;
    public final int mode;

    public PreferenceActionListener(AppCompatActivity activity, SettingsFragment owner, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.owner = owner;
    }

    /**
     * This constructor only builds mode 0, the store-link action.
     */
    public PreferenceActionListener(SettingsFragment owner, AppCompatActivity activity) {
        this.mode = 0;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.mode) {
            case 0:
                androidx.fragment.app.Fragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = this.activity;
                // Open the store app, falling back to the web page
                try {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context.getPackageName())));
                    return true;
                } catch (ActivityNotFoundException e) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    return true;
                }
            case 1:
                AppCompatActivity host = this.activity;
                SettingsFragment settingsFragment = this.owner;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Order matters: the current list is copied into clearedFavorites before favorites
                // is cleared, so FavoritesClickListener can copy it back. Clearing clearedFavorites
                // first keeps only the latest copy.
                UnitRegistry.clearedFavorites.clear();
                UnitRegistry.clearedFavorites.addAll(UnitRegistry.favorites);
                UnitRegistry.favorites.clear();
                AppUtils.saveFavorites(host);
                // Switching to the favorites filter shows the user the now empty list at once.
                settingsFragment.setFilter(PageFilter.FAVORITES);
                return true;
            default:
                AppCompatActivity host2 = this.activity;
                SettingsFragment settingsFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(settingsFragment2, "this$0");
                // Uses the same snapshot-then-clear order as the favorites case. Here graphValues
                // receives the copy and graphNames is emptied.
                SelectionStore.graphValues.clear();
                SelectionStore.graphValues.addAll(SelectionStore.graphNames);
                SelectionStore.graphNames.clear();
                AppUtils.saveRecents(host2);
                settingsFragment2.setFilter(PageFilter.RECENT);
                // Returning true marks the click as handled, so the preference does nothing
                // further.
                return true;
        }
    }
}
