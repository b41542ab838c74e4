package app.calc;

import android.app.Activity;
import android.content.Intent;

import androidx.preference.Preference;

/**
 * Preference click that shares the app's store link through the system share sheet. The kind
 * comes from the call site (7 = the Settings "Share" preference).
 */
public final class ShareClickListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Activity activity;

    public ShareClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share"));
        return true;
    }
}
