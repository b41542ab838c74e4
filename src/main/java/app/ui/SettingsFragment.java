/*
 * Runs the app's settings screen and builds a settings report. onCreatePreferences loads the
 * preference XML and attaches click listeners for rating, clearing favorites, clearing recents and
 * sharing. buildSettingsHtml turns the stored preferences and the favorite and recent page counts
 * into HTML, which the menu can print or open in ReportActivity. setFilter switches the title and
 * click action between favorites and recents. onPause hides the info bar, and onResume rebuilds
 * the header views.
 */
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

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.calc.ShareClickListener;
import app.format.Formatter;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // addPreferencesFromResource needs a PreferenceManager, so this fails fast when it is
        // missing.
        if (preferenceManager != null) {
            addPreferencesFromResource(2132082689);
            androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) this.getActivity();
            // Without an activity, the preferences are loaded but no click listeners are attached.
            if (activity == null) {
                return;
            }
            // Each key may be missing from the XML. A missing preference is simply left without a
            // listener.
            Preference pref = this.findPreference("rate_this_app");
            if (pref != null) {
                pref.setOnPreferenceClickListener(new PreferenceActionListener(this, activity));
            }
            pref = this.findPreference("clear_favorites");
            if (pref != null) {
                // The same listener class serves both clear actions. The trailing 1 or 2 selects
                // which one runs.
                pref.setOnPreferenceClickListener(new PreferenceActionListener(activity, this, 1));
            }
            pref = this.findPreference("clear_recent");
            if (pref != null) {
                pref.setOnPreferenceClickListener(new PreferenceActionListener(activity, this, 2));
            }
            pref = this.findPreference("pref_share");
            if (pref != null) {
                pref.setOnPreferenceClickListener(new ShareClickListener(7, activity));
            }
        } else {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
    }

    public void hideInfoBar() {
        View bar = this.getView();
        if (bar != null) {
            bar = bar.findViewById(2131296731);
        } else {
            bar = null;
        }
        if (bar != null) {
            // 8 is View.GONE, so the bar also gives up its layout space. If the view or bar is
            // absent, nothing happens.
            bar.setVisibility(8);
        }
    }

    public String buildSettingsHtml() {
        Context context = getActivity();
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        Set<String> barSet = sharedPreferences.getStringSet("pref_bars", null);
        // Falls back to "Search" when no start page is stored. "Recent" is reworded for the
        // report, and any other value is printed as it is.
        String listValue = sharedPreferences.getString("pref_start_page", "Search");
        if (Intrinsics.areEqual(listValue, "Recent")) {
            listValue = "Most recently used page";
        }
        String html = "<html><body><b>Settings report</b><hr><p>Measure:<br>&emsp;"
                .concat(AppUtils.isMetric(context) ? "Metric</p>" : "Imperial</p>");
        // The info bar section appears only if the bar set has been stored. Then each bar reads
        // Show or Hide, depending on whether its key is in the set.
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
        // The favorites count comes from UnitRegistry.favorites, and the recent count from
        // SelectionStore.graphNames.
        int favCount = UnitRegistry.favorites.size();
        int recentCount = SelectionStore.graphNames.size();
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

    public void setFilter(PageFilter filter) {
        View root = this.getView();
        if (root == null) {
            return;
        }
        // showAndFind returns the title TextView inside the info bar. The title and the action's
        // click handler are then set together for the filter.
        TextView titleView = (TextView) Formatter.showAndFind(root, 2131296731, 0, 2131296853);
        View actionView = (TextView) root.findViewById(2131296865);
        // Only FAVORITES takes this branch. RECENT and any other value fall through to the recents
        // title and mode 1.
        if (filter == PageFilter.FAVORITES) {
            titleView.setText(2131886157);
            actionView.setOnClickListener(new FavoritesClickListener(this, 0));
        } else {
            titleView.setText(2131886158);
            actionView.setOnClickListener(new FavoritesClickListener(this, 1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's options menu items would not be offered, and
        // onOptionsItemSelected would not get them.
        this.setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean handled = true;
        int id = item.getItemId();
        // Prints the settings report.
        if (id == 2131296331) {
            FragmentActivity host = getActivity();
            if (host != null) {
                AppUtils.printHtml(host, buildSettingsHtml());
            }
        } else if (id == 2131296334) {
            Context context = getActivity();
            if (context != null) {
                // Opens the same settings report in ReportActivity, passing the HTML and a title
                // as extras.
                Intent reportIntent = new Intent(context, ReportActivity.class)
                        .putExtra("html", buildSettingsHtml())
                        .putExtra("title", "Settings report");
                Intrinsics.checkNotNullExpressionValue(reportIntent, "putExtra(...)");
                context.startActivity(reportIntent);
            }
        } else if (id == 2131296323) {
            MainActivity host = (MainActivity) getActivity();
            if (host != null) {
                host.openHelp("Settings.html");
            }
        } else {
            // Unknown items return false directly, without going to the superclass.
            handled = false;
        }
        return handled;
    }

    @Override
    public void onPause() {
        // The bar is hidden before super.onPause runs.
        hideInfoBar();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity host = (MainActivity) getActivity();
        if (host != null) {
            View root = this.getView();
            if (root != null) {
                LinearLayout ll = (LinearLayout) root.findViewById(2131296516);
                // Clearing first keeps repeated resumes from stacking duplicate category and
                // vehicle headers.
                ll.removeAllViews();
                AppUtils.addCategoryView(host, ll, "System");
                AppUtils.addVehicleHeader(host, ll);
            }
        }
    }
}
