package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import format.Formatter;
import textfield.ClickHandler;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists recent calculations, newest first.
 */
public final class RecentFragment extends BaseModuleFragment {
    public RecentFragment() {
        this.moduleName = "Recent";
    }

    @Override
    public final void x() {
        View view = this.L;
        View findViewById = view != null ? view.findViewById(R.id.empty) : null;
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
        this.J = true;
    }

    @Override
    public final boolean w(MenuItem item) {
        c2.f_2.e(item, "item");
        int itemId = item.getItemId();
        // Clearing copies the current recent list into graphValues, empties graphNames, saves,
        // then reloads.
        if (itemId == R.id.clear_recent) {
            d.i_2 host = g();
            if (host != null) {
                ArrayList graphValues = SelectionStore.graphValues;
                graphValues.clear();
                ArrayList graphNames = SelectionStore.graphNames;
                graphValues.addAll(graphNames);
                graphNames.clear();
                AppUtils.saveRecents(host);
                loadItems();
                View view = this.L;
                if (view != null) {
                    TextView textView = (TextView) Formatter.findView(view, R.id.empty, 0, R.id.edit);
                    View textView2 = (TextView) view.findViewById(R.id.start_calculations);
                    // After clearing, the empty view shows the nothing-recent text and a start
                    // link.
                    textView.setText(R.string.nothing_is_recent);
                    textView2.setOnClickListener(new ClickHandler(6, this));
                }
            }
            return true;
        }
        if (itemId == R.id.action_help) {
            MainActivity g = (MainActivity) g();
            if (g == null) {
                return true;
            }
            g.openHelp("calculations/Recent_category.html");
            return true;
        }
        return super.w(item);
    }

    @Override
    public final void loadItems() {
        ArrayList items = this.items;
        items.clear();
        items.addAll(SelectionStore.graphNames);
        // The Recent entry itself is never listed.
        items.remove("Recent");
        c2.f_2.e(items, "<this>");
        // Reversed so the last entry in graphNames shows first.
        Collections.reverse(items);
        BaseAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
