/*
 * Lists the names of the conversion categories and opens the conversions help page from the help
 * menu item.
 */
package app.ui;

import android.view.MenuItem;
import android.widget.BaseAdapter;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import java.util.ArrayList;

public final class ConversionsFragment extends BaseModuleFragment {

    public ConversionsFragment() {
        moduleName = "Conversions";
    }

    @Override
    public final void loadItems() {
        // A fresh list is filled and then copied into items, so items ends up empty when no
        // activity is attached.
        ArrayList API = new ArrayList();
        androidx.fragment.app.FragmentActivity host = getActivity();
        if (host != null) {
            new Conversions(host).addCategoryNames(API);
        }
        this.items.clear();
        this.items.addAll(API);
        BaseAdapter apiAdapter = this.adapter;
        // The adapter may not exist yet when items load before the view is built, so the change
        // notice is skipped then.
        if (apiAdapter != null) {
            apiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled here; it reports as consumed even when no activity is
        // attached to open the page.
        if (item.getItemId() != R.id.menu_help) {
            return super.onOptionsItemSelected(item);
        }
        MainActivity v = (MainActivity) getActivity();
        if (v != null) {
            v.openHelp("calculations/Conversions_category.html");
        }
        return true;
    }
}
