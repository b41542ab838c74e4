/*
 * Lets the user choose a graph from the engine_graph_list string array, shown as a searchable
 * single-choice list in which the marked entry is the one stored under the "Graph value"
 * preference. loadValues rebuilds items from the array when the view is created and on every
 * resume, flags the stored choice, records its position in selectedIndex, and refreshes the
 * adapter built in onCreateView. The print and report menu items render the option list as HTML
 * with the chosen entry flagged.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import androidx.preference.PreferenceManager;
import app.maintenance.SearchTextWatcher;
import ui.ScrollRunnable;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

public final class GraphValuesFragment extends Fragment {

    /**
     * Rebuilt from scratch by each loadValues call; every entry holds a display name and whether
     * it matches the stored preference.
     */
    public final ArrayList<DisplayOption> items = new ArrayList();
    /**
     * Created in onCreateView only when the host activity exists; loadValues requires it and
     * throws if it is still unset.
     */
    public ItemAdapter adapter;
    /**
     * Position of the stored choice within items, in sorted order.
     */
    public int selectedIndex;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        refreshList();
        loadValues();
    }

    public final void refreshList() {
        MainActivity activity = (MainActivity) getActivity();
        View view = getView();
        if (activity == null || view == null) return;
        LinearLayout llCalc = view.findViewById(R.id.llMain);
        llCalc.removeAllViews();
        AppUtils.addCategoryView(activity, llCalc, "Graphs");
        AppUtils.addVehicleHeader(activity, llCalc);
    }

    /**
     * Lists each option on its own line and marks the stored one with an italic "(selected)" note.
     */
    public final String buildReportHtml() {
        StringBuilder sb = new StringBuilder("<html><body><b>Graph values report</b><hr>");
        for (DisplayOption option : this.items) {
            sb.append(option.displayName);
            if (option.enabled) sb.append(" <i>(selected)</i>");
            sb.append("<br>");
        }
        sb.append("</body></html>");
        String html = sb.toString();
        Intrinsics.checkNotNullExpressionValue(html, "toString(...)");
        return html;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        AppCompatActivity host = (AppCompatActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_value_picker, container, false);
        ((EditText) view.findViewById(R.id.txtSearch)).addTextChangedListener(new SearchTextWatcher(3, this));
        ListView lv = view.findViewById(R.id.lvItems);
        if (host != null) {
            // The adapter and the click and choice settings are applied only when a host activity
            // is available.
            ItemAdapter itemAdapter = new ItemAdapter(host, this.items, 1);
            this.adapter = itemAdapter;
            lv.setAdapter(itemAdapter);
            lv.setOnItemClickListener(new ItemClickDispatcher(6, this));
            // 1 is ListView.CHOICE_MODE_SINGLE, so only one row can be checked at a time.
            lv.setChoiceMode(1);
            host.invalidateOptionsMenu();
        }
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        boolean handled = true;
        String value;
        if (menuItem.getItemId() == R.id.menu_print) {
            AppCompatActivity host = (AppCompatActivity) getActivity();
            if (host != null) {
                value = buildReportHtml();
                AppUtils.printHtml(host, value);
            }
        } else if (menuItem.getItemId() == R.id.menu_report) {
            // The activity itself serves as the context for starting the report screen.
            Context context = getActivity();
            if (context != null) {
                Intent intent = new Intent(context, ReportActivity.class).putExtra("html", buildReportHtml()).putExtra("title", "Graph values report");
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                context.startActivity(intent);
            }
        } else if (menuItem.getItemId() == R.id.menu_help) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.openHelp("Custom_Graphs.html");
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onResume() {
        // Unlike GraphFragment, super.onResume runs before the list is rebuilt.
        super.onResume();
        refreshList();
        loadValues();
    }

    public final void loadValues() {
        Context context = getContext();
        if (context == null) return;
        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultValue = defaultPref.getString("Graph value", "Acceleration engine speed by speed");
        // Clearing first keeps items from doubling, since loadValues runs on both view creation
        // and resume.
        this.items.clear();
        String[] array = context.getResources().getStringArray(R.array.engine_graph_list);
        Intrinsics.checkNotNullExpressionValue(array, "getStringArray(...)");
        // comparable is the same array object, so the sort reorders array itself; the options
        // appear alphabetically and selectedIndex counts positions in that sorted order.
        String[] comparable = array;
        if (comparable.length > 1) Arrays.sort(comparable);
        for (String str : array) {
            // items.size() before the add is the index the matching entry is about to take. If
            // several entries match, the last one wins; if none match, selectedIndex keeps its
            // previous value.
            if (Intrinsics.areEqual(str, defaultValue)) {
                this.selectedIndex = this.items.size();
            }
            Intrinsics.checkNotNull(str);
            boolean selected = str.equals(defaultValue);
            this.items.add(new DisplayOption(str, selected));
        }
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
            View view = getView();
            ListView lvItems = view != null ? (ListView) view.findViewById(R.id.lvItems) : null;
            // post queues the ScrollRunnable to run later on the list's thread, after
            // notifyDataSetChanged has returned.
            if (lvItems != null) lvItems.post(new ScrollRunnable(lvItems, 4, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }
}
