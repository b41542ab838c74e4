package app.ui;

import android.view.MenuItem;
import android.widget.BaseAdapter;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import java.util.ArrayList;

public final class SystemFragment extends BaseModuleFragment {
    public SystemFragment() {
        this.moduleName = "System";
    }

    @Override
    public final boolean w(MenuItem item) {
        c2.f_2.e(item, "item");
        boolean z;
        // Returns true for help even with no activity; other items go to the base class.
        if (item.getItemId() == R.id.action_help) {
            MainActivity g = (MainActivity) g();
            if (g != null) {
                g.openHelp("System_category.html");
            }
            z = true;
        } else {
            z = super.w(item);
        }
        return z;
    }

    @Override
    public final void loadItems() {
        // Items come from the categories_system resource array and are reloaded in full each time.
        String[] stringArray = l().getStringArray(R.array.categories_system);
        c2.f_2.d(stringArray, "getStringArray(...)");
        ArrayList items = this.items;
        items.clear();
        Q1.m_2.B0(items, stringArray);
        BaseAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
