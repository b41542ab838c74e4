/*
 * Lists the fixed system categories from the categories_system string array and opens the system
 * help page from its menu.
 */
package app.ui;

import android.view.MenuItem;
import android.widget.BaseAdapter;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class SystemFragment extends BaseModuleFragment {
    public SystemFragment() {
        this.moduleName = "System";
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean z;
        if (item.getItemId() == R.id.menu_help) {
            MainActivity g = (MainActivity) getActivity();
            if (g != null) {
                g.openHelp("System_category.html");
            }
            // Help is reported as handled even without an activity; other items go to the base
            // class.
            z = true;
        } else {
            z = super.onOptionsItemSelected(item);
        }
        return z;
    }

    @Override
    public final void loadItems() {
        String[] stringArray = getResources().getStringArray(R.array.categories_system);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        ArrayList items = this.items;
        // Cleared before filling so each reload replaces the list.
        items.clear();
        Collections.addAll(items, stringArray);
        BaseAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
