package tasks;

import androidx.preference.PreferenceManager;

import com.zalvalor.pro.MainActivity;

/**
 * Resets the count of logo taps (pref "logo_clicks") to 0, so the hidden Modules menu items that
 * the taps reveal disappear again. MainActivity runs it at start and a minute after each resume.
 */
public final class LogoClickResetTask implements Runnable {
    public final MainActivity activity;

    public LogoClickResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit().putInt("logo_clicks", 0).apply();
        activity.invalidateOptionsMenu();
    }
}
