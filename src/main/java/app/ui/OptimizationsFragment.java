/*
 * Fills the shared module list from a string-array resource of the host activity, and opens the
 * optimizations help page from the help menu item. With no host attached, the list is only
 * cleared.
 */
package app.ui;

import android.content.res.Resources;
import android.view.MenuItem;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.zalvalor.pro.MainActivity;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

public final class OptimizationsFragment extends BaseModuleFragment {

    public OptimizationsFragment() {
        moduleName = "Optimizations";
    }

    @Override
    public final void loadItems() {
        FragmentActivity host = getActivity();
        Resources res = host != null ? host.getResources() : null;
        // Without an activity both res and arr stay null, so the list is only cleared below.
        String[] arr = res != null ? res.getStringArray(2130903060) : null;
        items.clear();
        if (arr != null) {
            Object[] elements = Arrays.copyOf(arr, arr.length);
            // An empty array is added as an empty list, so items stays empty and the adapter is
            // still notified.
            items.addAll(elements.length > 0 ? ArraysKt.asList(elements) : CollectionsKt.emptyList());
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2131296323) {
            MainActivity host = (MainActivity) getActivity();
            if (host != null) host.openHelp("calculations/Optimizations_category.html");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
