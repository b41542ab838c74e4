/*
 * Shows the entries of SelectionStore.graphNames in reverse order without the "Recent" entry, and
 * lets the user clear them. Clearing copies the names into SelectionStore.graphValues, empties
 * graphNames, saves through AppUtils.saveRecents, reloads the list and shows an undo bar whose
 * button gets a ClickHandler. onPause hides that bar.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import app.format.Formatter;
import textfield.ClickHandler;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class RecentFragment extends BaseModuleFragment {
    public RecentFragment() {
        this.moduleName = "Recent";
    }

    @Override
    public final void onPause() {
        View view = this.getView();
        View findViewById = view != null ? view.findViewById(R.id.undo_bar) : null;
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
        super.onPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == R.id.menu_clear) {
            androidx.fragment.app.FragmentActivity host = getActivity();
            if (host != null) {
                ArrayList graphValues = SelectionStore.graphValues;
                // graphValues must be filled from graphNames before graphNames is emptied; in the
                // other order graphValues would end up empty.
                graphValues.clear();
                ArrayList graphNames = SelectionStore.graphNames;
                graphValues.addAll(graphNames);
                graphNames.clear();
                AppUtils.saveRecents(host);
                loadItems();
                View view = this.getView();
                if (view != null) {
                    TextView textView = (TextView) Formatter.findView(view, R.id.undo_bar, 0, R.id.undo_text);
                    View textView2 = (TextView) view.findViewById(R.id.undo_button);
                    textView.setText(R.string.nothing_is_recent);
                    textView2.setOnClickListener(new ClickHandler(6, this));
                }
            }
            // The item counts as handled even when no activity is attached.
            return true;
        }
        if (itemId == R.id.menu_help) {
            MainActivity g = (MainActivity) getActivity();
            if (g == null) {
                return true;
            }
            g.openHelp("calculations/Recent_category.html");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void loadItems() {
        ArrayList items = this.items;
        items.clear();
        items.addAll(SelectionStore.graphNames);
        // Removes only the first "Recent" if it appears more than once.
        items.remove("Recent");
        Intrinsics.checkNotNullParameter(items, "<this>");
        // Reversed so the last entry of graphNames is shown first.
        Collections.reverse(items);
        BaseAdapter adapter = this.adapter;
        // The adapter can be null before the view is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
