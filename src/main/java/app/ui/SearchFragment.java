/*
 * Shows a searchable, alphabetically sorted list made of the host's tab names plus the labels of
 * all Conversions terms. onCreateView inflates the layout, attaches a SearchTextWatcher to the
 * search field and an ItemClickDispatcher to the list, and fills terms only when the host is a
 * MainActivity. onResume rebuilds the header area above the list each time the fragment returns,
 * and the help item opens the search help page.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import app.maintenance.SearchTextWatcher;

import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFragment extends androidx.fragment.app.Fragment {
    public ItemAdapter adapter;
    /**
     * One list handed to the adapter and refilled in place.
     */
    public final ArrayList terms = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() != R.id.menu_help) {
            // Returning false lets other handlers process other menu items.
            return false;
        }
        MainActivity g = (MainActivity) getActivity();
        if (g == null) {
            return true;
        }
        g.openHelp("Search.html");
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        AppCompatActivity fragMain = (AppCompatActivity) getActivity();
        View inflate = inflater.inflate(R.layout.fragment_search_list, group, false);
        ((EditText) inflate.findViewById(R.id.input_search)).addTextChangedListener(new SearchTextWatcher(6, this));
        if (fragMain != null) {
            ListView list = (ListView) inflate.findViewById(R.id.list);
            adapter = new ItemAdapter(fragMain, terms, 3);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new ItemClickDispatcher(16, this));
            // 1 is ListView.CHOICE_MODE_SINGLE; the padding values are pixels.
            list.setChoiceMode(1);
            list.setPadding(16, 0, 16, 0);
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null) {
                TabPagerAdapter pagerAdapter = mainActivity.pagerAdapter;
                if (pagerAdapter == null) {
                    // Throws if MainActivity's pagerAdapter has not been set yet.
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
                ArrayList names = pagerAdapter.names;
                // Cleared first so that recreating the view does not duplicate entries.
                terms.clear();
                terms.addAll(names);
                // The Conversions singleton is created on first use.
                if (Conversions.instance == null) {
                    Conversions.instance = new Conversions(1);
                }
                Conversions conversions = Conversions.instance;
                conversions.getClass();
                Intrinsics.checkNotNullParameter(terms, "terms");
                for (Term term : (ArrayList<Term>) conversions.conversions) {
                    terms.add(term.label);
                }
                // Sorts once both sources are in, using natural String order, which is
                // case-sensitive, so uppercase entries come before lowercase.
                Collections.sort(terms);
            }
            fragMain.invalidateOptionsMenu();
        }
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        View view = this.getView();
        if (view == null) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.current_car_layout);
        // Cleared first so repeated resumes do not stack header views.
        linearLayout.removeAllViews();
        AppUtils.addCategoryView(mainActivity, linearLayout, "System");
        AppUtils.addVehicleHeader(mainActivity, linearLayout);
        ListView listView = (ListView) view.findViewById(R.id.list);
        if (listView != null) {
            // Redraws the visible rows.
            listView.invalidateViews();
        }
    }
}
