/*
 * Fills the shared module list with three fixed graph labels, and opens the custom graphs help
 * page from the help menu item. Every other menu item goes to the base class.
 */
package app.ui;

import android.view.MenuItem;

import com.zalvalor.pro.MainActivity;

public final class GraphsFragment extends BaseModuleFragment {

    public GraphsFragment() {
        moduleName = "Graphs";
    }

    @Override
    public final void loadItems() {
        items.clear();
        items.add("Graph vehicles");
        items.add("Graph values");
        items.add("Graph");
        // adapter can be null here, and then the notify step is skipped.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2131296323) {
            MainActivity host = (MainActivity) getActivity();
            if (host != null) host.openHelp("Custom_Graphs.html");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
