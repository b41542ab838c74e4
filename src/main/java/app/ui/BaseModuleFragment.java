package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import app.maintenance.SearchTextWatcher;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Base class for the module list fragments. It wires the views that the
 * screens share - the category/vehicle header, the list, the filter text
 * field, item selection and the print/report actions - so each subclass only
 * supplies the items in {@link #loadItems()}.
 */
public abstract class BaseModuleFragment extends Fragment {

    /**
     * Empty until a subclass sets it; it feeds the header, the adapter, the report title and the
     * help path, so set it before the view is created.
     */
    public String moduleName = "";

    /** Backing list for the adapter; subclasses fill it in {@link #loadItems()}. */
    public final ArrayList items = new ArrayList();
    /**
     * Null until a view is created with a MainActivity host, so every use checks for null.
     */
    public MixedListAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        MainActivity host = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_mixedlist, container, false);
        if (view != null) {
            ((EditText) view.findViewById(R.id.filterText))
                    .addTextChangedListener(new SearchTextWatcher(1, this));
            if (host != null) {
                // The adapter gets the same items list and the moduleName current at this moment.
                adapter = new MixedListAdapter(host, moduleName, items);
            }
            if (host != null) {
                host.invalidateOptionsMenu();
            }
        }
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The header goes first and the adapter is attached before loadItems, so the refill's
        // change notice reaches an attached list.
        populateLayout();
        setupListView();
        loadItems();
    }

    // Rebuilds the header, the list and its items.
    @Override
    public final void onResume() {
        // Same rebuild order as when the view is created.
        super.onResume();
        populateLayout();
        setupListView();
        loadItems();
    }

    /**
     * Does nothing without a view. It can run again on an existing list; it then replaces the
     * adapter and click listener.
     */
    public final void setupListView() {
        View view = getView();
        if (view == null) {
            return;
        }
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(1, this));
        // Single choice keeps at most one row checked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /** Subclasses rebuild their items here before the list is displayed. */
    public void loadItems() {
    }

    public void showMessage(String text) {
        MainActivity host = (MainActivity) getActivity();
        if (host != null) {
            host.showPage(text);
        }
    }

    public final void populateLayout() {
        MainActivity host = (MainActivity) getActivity();
        if (host == null) {
            return;
        }
        View root = getView();
        if (root == null) {
            return;
        }
        LinearLayout layout = (LinearLayout) root.findViewById(R.id.appLayout);
        if (layout == null) {
            return;
        }
        // Cleared first so repeated rebuilds do not stack a second header.
        layout.removeAllViews();

        // The category view is added before the vehicle header, which fixes their order on screen.
        AppUtils.addCategoryView(host, layout, moduleName);
        AppUtils.addVehicleHeader(host, layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == R.id.menu_print) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                AppUtils.printHtml(activity, buildReportHtml());
            }
            // The item counts as handled even with no activity to print from.
            return true;
        } else if (menuItem.getItemId() == R.id.menu_report) {
            Context context = getActivity();
            if (context != null) {
                Intent intent = new Intent(context, ReportActivity.class)
                        .putExtra("html", buildReportHtml())
                        .putExtra("title", "Module report");
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                context.startActivity(intent);
            }
            return true;
        } else {
            // Unknown items return false so other handlers can take them.
            return false;
        }
    }

    /** Builds the current items as a small HTML report for the print and report actions. */
    public final String buildReportHtml() {
        // Rows come from adapter.originalItems, not items, and each must be a String. With no adapter
        // the report holds only the title.
        StringBuilder report = new StringBuilder();
        report.append("<html><body><b>").append(moduleName).append(" module</b><hr>");
        if (adapter != null) {
            int n = adapter.originalItems.size();
            for (int i = 0; i < n; i++) {
                report.append((String) adapter.originalItems.get(i)).append("<br>");
            }
        }
        report.append("</p></body></html>");
        String html = report.toString();
        Intrinsics.checkNotNullExpressionValue(html, "toString(...)");
        return html;
    }
}
