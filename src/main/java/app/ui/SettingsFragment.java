package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.calc.ShareClickListener;
import app.text.Formatter;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

/**
 * Settings screen. It inflates the preference XML, wires the action preferences, and builds a
 * settings report for sharing or viewing.
 */
public final class SettingsFragment extends a0.u_2 {
    @Override
    public void O() {
        a0.z_2 preferenceManager = this.a0_3;
        if (preferenceManager != null) {
            Context context = G();
            PreferenceScreen preferenceScreen = this.a0_3.g;
            // The flag is true only while the XML is inflated and the pending edits are applied.
            preferenceManager.e = true;
            a0.y_2 inflater = new a0.y_2(context, preferenceManager);
            XmlResourceParser xml = context.getResources().getXml(2132082689);
            PreferenceGroup inflated;
            try {
                inflated = inflater.c(xml, preferenceScreen);
            } finally {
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
            // The screen is replaced only when it differs. The old screen is released before the
            // swap. The message is posted only if none is queued, so repeated calls never stack
            // it.
            if (screen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.m();
                }
                preferenceManager2.g = screen;
                this.c0 = true;
                if (this.d0) {
                    Handler handler = this.f0;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
            // Click listeners are attached only when a host activity exists.
            d.i_2 activity = this.g();
            if (activity == null) {
                return;
            }
            Preference pref = this.N("rate_this_app");
            if (pref != null) {
                pref.e_2 = new PreferenceActionListener(this, activity);
            }
            pref = this.N("clear_favorites");
            if (pref != null) {
                pref.e_2 = new PreferenceActionListener(activity, this, 1);
            }
            pref = this.N("clear_recent");
            if (pref != null) {
                pref.e_2 = new PreferenceActionListener(activity, this, 2);
            }
            pref = this.N("pref_share");
            if (pref != null) {
                pref.e_2 = new ShareClickListener(7, activity);
            }
        } else {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
    }

    /**
     * 8 is View.GONE, so the bar takes no space in the layout.
     */
    public void hideInfoBar() {
        View bar = this.L;
        if (bar != null) {
            bar = bar.findViewById(2131296731);
        } else {
            bar = null;
        }
        if (bar != null) {
            bar.setVisibility(8);
        }
    }

    /**
     * Returns an empty string when there is no context.
     */
    public String buildSettingsHtml() {
        Context context = g();
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(a0.z_2.b(context), 0);
        // When the set was never saved, the Info bars section is left out. Otherwise any bar
        // missing from the set reads "Hide".
        Set<String> barSet = sharedPreferences.getStringSet("pref_bars", null);
        // The default is "Search". Only "Recent" is replaced by a longer label, and other values
        // are shown as stored.
        String listValue = sharedPreferences.getString("pref_start_page", "Search");
        if (c2.f_2.a(listValue, "Recent")) {
            listValue = "Most recently used page";
        }
        String html = "<html><body><b>Settings report</b><hr><p>Measure:<br>&emsp;"
                .concat(AppUtils.isMetric(context) ? "Metric</p>" : "Imperial</p>");
        if (barSet != null) {
            html = Formatter.concat(html, "<p>Info bars:<br>");
            String barState = barSet.contains("module") ? "Show" : "Hide";
            html = Formatter.concatAll(html, "&emsp;", barState, " module bar<br>");
            barState = barSet.contains("vehicle") ? "Show" : "Hide";
            html = Formatter.concatAll(html, "&emsp;", barState, " vehicle bar<br>");
            barState = barSet.contains("using") ? "Show" : "Hide";
            html = Formatter.concatAll(html, "&emsp;", barState, " using bar</p>");
        }
        html = Formatter.concatAll(html, "<p>Start page:<br>&emsp;", listValue, "</p>");
        int favCount = FavoritesStore.pages.size();
        int recentCount = RecentsStore.pages.size();
        // The plural suffix follows the count: 1 gives "1 Favorite page", while 0 or 3 give
        // "pages".
        String favoritesHtml = Formatter.concat(html, String.format(
                Locale.getDefault(),
                "<p>%d Favorite page%s</p>",
                Arrays.copyOf(new Object[]{Integer.valueOf(favCount), favCount == 1 ? "" : "s"}, 2)));
        return Formatter.concat(Formatter.concat(favoritesHtml, String.format(
                Locale.getDefault(),
                "<p>%d Recent page%s</p>",
                Arrays.copyOf(new Object[]{Integer.valueOf(recentCount), recentCount == 1 ? "" : "s"}, 2))),
                "</body></html>");
    }

    public void updateFilter(PageFilter filter) {
        View root = this.L;
        if (root == null) {
            return;
        }
        TextView titleView = (TextView) Formatter.showAndFind(root, 2131296731, 0, 2131296853);
        View actionView = (TextView) root.findViewById(2131296865);
        // A null filter also takes the else branch.
        if (filter == PageFilter.FAVORITES) {
            titleView.setText(2131886157);
            actionView.setOnClickListener(new FavoritesClickListener(this, 0));
        } else {
            titleView.setText(2131886158);
            actionView.setOnClickListener(new FavoritesClickListener(this, 1));
        }
    }

    @Override
    public void r(Bundle savedInstanceState) {
        super.r(savedInstanceState);
        this.K();
    }

    @Override
    public boolean w(MenuItem item) {
        c2.f_2.e(item, "item");
        boolean handled = true;
        int id = item.getItemId();
        // Unknown ids return false so the caller can handle them.
        if (id == 2131296331) {
            d.i_2 host = g();
            if (host != null) {
                AppUtils.shareHtml(host, buildSettingsHtml());
            }
        } else if (id == 2131296334) {
            Context context = g();
            if (context != null) {
                Intent reportIntent = new Intent(context, ReportActivity.class)
                        .putExtra("html", buildSettingsHtml())
                        .putExtra("title", "Settings report");
                c2.f_2.d(reportIntent, "putExtra(...)");
                context.startActivity(reportIntent);
            }
        } else if (id == 2131296323) {
            MainActivity host = (MainActivity) g();
            if (host != null) {
                host.openHelp("Settings.html");
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void x() {
        hideInfoBar();
        J = true;
    }

    @Override
    public void y() {
        this.J = true;
        MainActivity host = (MainActivity) g();
        if (host != null) {
            View root = this.L;
            if (root != null) {
                LinearLayout ll = (LinearLayout) root.findViewById(2131296516);
                // Cleared first so repeated calls do not stack duplicate bars.
                ll.removeAllViews();
                AppUtils.addModuleBar(host, ll, "System");
                AppUtils.addInfoBars(host, ll);
            }
        }
    }
}
