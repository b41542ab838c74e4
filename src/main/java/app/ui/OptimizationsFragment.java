package app.ui;

import android.content.res.Resources;
import android.view.MenuItem;

import Q1.f_2;
import Q1.o_2;
import com.zalvalor.pro.MainActivity;
import d.i_2;

import java.util.Arrays;

public final class OptimizationsFragment extends BaseModuleFragment {

    public OptimizationsFragment() {
        moduleName = "Optimizations";
    }

    @Override
    public final void loadItems() {
        i_2 host = g();
        Resources res = host != null ? host.getResources() : null;
        // Without a host or resources, arr stays null and items ends up empty, but the adapter is
        // still notified.
        String[] arr = res != null ? res.getStringArray(2130903060) : null;
        items.clear();
        if (arr != null) {
            // items receives elements from a copy of the resource array. An empty array adds o_2.a
            // instead.
            Object[] elements = Arrays.copyOf(arr, arr.length);
            items.addAll(elements.length > 0 ? f_2.m0(elements) : o_2.a);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean w(MenuItem item) {
        // Only the help item is handled here; all others go to the base class.
        if (item.getItemId() == 2131296323) {
            MainActivity host = (MainActivity) g();
            if (host != null) host.openHelp("calculations/Optimizations_category.html");
            return true;
        }
        return super.w(item);
    }
}
