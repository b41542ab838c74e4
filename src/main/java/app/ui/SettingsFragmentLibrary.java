/*
 * Inflates a preference hierarchy from an XML resource into the manager's current screen, then
 * installs the result as the fragment's screen. The manager's e flag is held true only while
 * inflating and attaching, and any pending editor d is applied before it is cleared. A different
 * screen replaces the old one after calling m() on it, sets c0, and, when d0 is set, queues
 * message 1 on handler f0.
 */
package app.ui;

/**
 * Library code that the first commit had inlined into SettingsFragment.O() (= onCreatePreferences):
 * the body of androidx.preference.PreferenceFragmentCompat.addPreferencesFromResource(int)
 * (PreferenceManager.inflateFromResource + setPreferenceScreen). SettingsFragment now calls
 * addPreferencesFromResource; these lines are kept here verbatim and are not built.
 */
final class SettingsFragmentLibrary extends a0.u_2 {
    public void addPreferencesFromResource(a0.z_2 preferenceManager) {
            Context context = G();
            PreferenceScreen preferenceScreen = this.a0_3.g;
            preferenceManager.e = true;
            a0.y_2 inflater = new a0.y_2(context, preferenceManager);
            XmlResourceParser xml = context.getResources().getXml(2132082689);
            PreferenceGroup inflated;
            try {
                inflated = inflater.c(xml, preferenceScreen);
            } finally {
                // Closing in finally releases the parser even when inflation throws.
                xml.close();
            }
            PreferenceScreen screen = (PreferenceScreen) inflated;
            screen.j(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.e = false;
            a0.z_2 preferenceManager2 = this.a0_3;
            PreferenceGroup currentScreen = preferenceManager2.g;
            // Skipping an identical screen avoids needless replacement and handler messages.
            if (screen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.m();
                }
                preferenceManager2.g = screen;
                this.c0 = true;
                if (this.d0) {
                    Handler handler = this.f0;
                    // The hasMessages check keeps at most one message 1 pending, so repeated calls
                    // don't stack them.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
    }
}
