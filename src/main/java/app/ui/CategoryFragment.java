/*
 * Lists the names of calculator definitions whose notes equal the module name, which onCreate
 * reads from the "name" argument. The base class calls loadItems on view creation and on every
 * resume; it refills the shared items list in place for the adapter built over it. Help opens a
 * page named after the module.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.BaseAdapter;

import kotlin.jvm.internal.Intrinsics;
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
        list.clear();
        String[] definitions = AppUtils.calculatorDefinitions;
        // Only the first 173 definitions are scanned.
        for (int i = 0; i < 173; i++) {
            GearboxSpec spec = new GearboxSpec(definitions[i]);
            // Exact, case-sensitive match; with no arguments moduleName stays empty.
            if (Intrinsics.areEqual(spec.notes, moduleName)) {
                list.add(spec.name);
            }
        }
        BaseAdapter baseAdapter = adapter;
        if (baseAdapter != null) {
            // The adapter is null when no host activity existed at view creation.
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // This runs only when arguments exist; a missing key yields "General".
            String name = args.getString("name", "General");
            Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
            moduleName = name;
        }
        setHasOptionsMenu(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == R.id.menu_help) {
            MainActivity host = (MainActivity) getActivity();
            if (host != null) {
                host.openHelp("calculations/" + moduleName + "_category.html");
            }
            return true;
        }
        // Print and report are handled by the base class.
        return super.onOptionsItemSelected(menuItem);
    }
}
