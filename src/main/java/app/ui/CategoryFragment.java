package app.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.BaseAdapter;

import app.reflect.f_2;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;

import java.util.ArrayList;

/**
 * Lists the entries of {@link AppUtils#calculatorDefinitions} whose notes
 * match the current module name.
 */
public final class CategoryFragment extends BaseModuleFragment {

    @Override
    public final void loadItems() {
        ArrayList list = items;
        // Cleared in place because the adapter holds this same list. Repeated loads do not
        // duplicate rows.
        list.clear();
        String[] definitions = AppUtils.calculatorDefinitions;
        // Only the first 173 definitions are scanned.
        for (int i = 0; i < 173; i++) {
            // The definitions array must hold at least 173 entries.
            GearboxSpec spec = new GearboxSpec(definitions[i]);
            if (f_2.a(spec.notes, moduleName)) {
                list.add(spec.name);
            }
        }
        BaseAdapter baseAdapter = adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void r(Bundle savedInstanceState) {
        super.r(savedInstanceState);
        Bundle args = this.l;
        if (args != null) {
            // Falls back to "General" when the key is absent. Without arguments moduleName stays
            // unchanged.
            String name = args.getString("name", "General");
            f_2.d(name, "getString(...)");
            moduleName = name;
        }
        K();
    }

    @Override
    public final boolean w(MenuItem menuItem) {
        f_2.e(menuItem, "item");
        if (menuItem.getItemId() == R.id.takePhoto) {
            MainActivity host = (MainActivity) g();
            if (host != null) {
                // Module "Engine" opens "calculations/Engine_category.html".
                host.openHelp("calculations/" + moduleName + "_category.html");
            }
            return true;
        }
        // Print and report fall through to the base handling.
        return super.w(menuItem);
    }
}
