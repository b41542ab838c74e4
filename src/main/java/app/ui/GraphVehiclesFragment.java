/*
 * Lists the .json vehicle files in the app data directory as checkable entries for graphs. The
 * checked names are kept as a string set under the preference key "Graph vehicles". onViewCreated
 * and onResume rebuild the header and reload the list, marking each name found in the saved set.
 * Menu actions clear the selection, print or show an HTML report of the names, or open help.
 * graphFiles is shared with the adapter, so it is cleared and refilled in place rather than
 * replaced.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.maintenance.SearchTextWatcher;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GraphVehiclesFragment extends Fragment {
    /**
     * Size of the saved name set at the last load, or 0. It is not recounted from the entries in
     * graphFiles.
     */
    public int selectedCount;
    public ItemAdapter adapter;
    /**
     * Holds DisplayOption entries. The adapter built in onCreateView keeps this same list, so
     * changes show only after notifyDataSetChanged.
     */
    public final ArrayList graphFiles = new ArrayList();

    /// <summary>Rebuilds the header and loads the graph vehicles.</summary>
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        rebuildGraphList();
        loadGraphFiles();
    }

    /**
     * Returns early until the fragment has an activity and a view. Clearing the container first
     * keeps repeated calls from stacking headers.
     */
    public final void rebuildGraphList()
    {
        MainActivity mainActivity = (MainActivity) getActivity();
        View currentView = getView();
        if (mainActivity == null || currentView == null) return;
        LinearLayout parentLayout = (LinearLayout) currentView.findViewById(2131296516);
        parentLayout.removeAllViews();
        AppUtils.addCategoryView(mainActivity, parentLayout, "Graphs");
        AppUtils.addVehicleHeader(mainActivity, parentLayout);
    }

    /**
     * Writes a title and a rule, then one line per entry, with " (selected)" after each enabled
     * one. An empty list yields just the title and rule.
     */
    public final String buildReportHtml()
    {
        StringBuilder html = new StringBuilder("<html><body><b>Graph vehicles report</b><hr>");
        for (DisplayOption vehicle : (ArrayList<DisplayOption>) graphFiles)
        {
            html.append(vehicle.displayName);
            if (vehicle.enabled)
                html.append(" <i>(selected)</i>");
            html.append("<br>");
        }
        html.append("</body></html>");
        String result = html.toString();
        return result;
    }

    /// <summary>
    /// Loads and initializes graph files into a list and sets their selection status based on stored preferences.
    /// </summary>
    /// <remarks>This method clears the existing graph file list, scans the application's data directory for
    /// files  with the ".json" extension, and populates the list with names of these files, excluding the extension. 
    /// It also reads the user's preferences to determine which graph files are marked as selected.</remarks>
    public final void loadGraphFiles()
    {
        // Without a context, or when list() returns null for the directory, the old list is kept
        // unchanged.
        Context context = getContext();
        if (context == null) return;
        String dataDir = AppUtils.getDataDirPath(context);
        File dataDirFile = new File(dataDir);
        String[] files = dataDirFile.list();
        if (files == null) return;
        graphFiles.clear();
        int length;
        // Strings sort case-sensitively, so uppercase names come before lowercase ones. Files
        // without .json are skipped below.
        if ((length = files.length) > 1) Arrays.sort(files);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Null when nothing was ever saved; then every entry starts unselected and the count is 0.
        Set<String> graphFileNames = prefs.getStringSet("Graph vehicles", null);
        int index = 0;
        do
        {
            if (index >= length) break;
            String fileName = files[index];
            if (fileName.endsWith(".json"))
            {
                String substring = files[index];
                // Strip the ‘.json’ extension.
                String replaced = substring.substring (0, files[index].length() - 5);
                files[index] = replaced;
                // An entry is checked only when its bare name is in the saved set, e.g. "Truck"
                // from "Truck.json".
                graphFiles.add(new DisplayOption (replaced, (graphFileNames != null ? (graphFileNames.contains(replaced) ? true : false) : false)));
            }
            index++;
        }
        while (true);
        selectedCount = graphFileNames != null ? graphFileNames.size() : 0;
        updateSelectedLabel();
        ItemAdapter vehicleAdapter = adapter;
        // Relies on the adapter that onCreateView created; the list then redraws from the refilled
        // graphFiles.
        vehicleAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new set from the enabled entries and replaces the saved one. Duplicate names
     * collapse in the set, and apply() stores the change asynchronously.
     */
    public final void saveSelection()
    {
        Context context = getContext();
        if (context == null) return;
        List selectedNames = new ArrayList();
        for (DisplayOption item : (ArrayList<DisplayOption>) graphFiles)
        {
            if (item.enabled)
                selectedNames.add(item.displayName);
        }
        Set<String> selectedSet = new HashSet (selectedNames);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putStringSet("Graph vehicles", selectedSet).apply();
    }

    public final void updateSelectedLabel()
    {
        View currentView = getView();
        if (currentView == null) return;
        TextView labelView = (TextView) currentView.findViewById(2131296826);
        // A count of 3, for example, reads "3 selected".
        labelView.setText(selectedCount + " selected");
    }

    /// <summary>Initializes the fragment.</summary>
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /// <summary>Creates and configures the view for the fragment, including setting up text input and list view interactions.</summary>
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
        View view = inflater.inflate(2131492961, container, false);
        EditText searchBox = (EditText) view.findViewById(2131296430);
        SearchTextWatcher textWatcher = new SearchTextWatcher(4, this);
        searchBox.addTextChangedListener(textWatcher);
        ListView listView = (ListView) view.findViewById(2131296522);
        if (hostActivity != null)
        {
            ItemAdapter vehicleAdapter = new ItemAdapter(hostActivity, graphFiles, 2);
            adapter = vehicleAdapter;
            listView.setAdapter(vehicleAdapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(7, this));
            // Lets several vehicles be checked at once. invalidateOptionsMenu rebuilds the menu,
            // which this fragment joins through setHasOptionsMenu.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            hostActivity.invalidateOptionsMenu();
        }
        return view;
    }

    /// <summary>
    /// Handles the selection of options in the application menu, performing actions
    /// such as clearing selections, printing the report, showing the report
    /// and opening the help page.
    /// </summary>
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        int itemId = item.getItemId();
        // Clear unchecks every entry and saves the now-empty set. It then reloads so the entries
        // and the label follow, and the reload sets selectedCount from the saved set again.
        if (itemId == 2131296313)
        {
            for (DisplayOption entry : (ArrayList<DisplayOption>) graphFiles)
                entry.enabled = false;
            selectedCount = 0;
            saveSelection();
            loadGraphFiles();
            handled = true;
        }
        else if (itemId == 2131296331)
        {
            // Print and show both build the report from graphFiles as it stands at the tap. Each
            // counts as handled even with no activity attached.
            AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
            if (hostActivity != null)
                AppUtils.printHtml(hostActivity, buildReportHtml());
            handled = true;
        }
        else if (itemId == 2131296334)
        {
            Context context = getActivity();
            if (context != null)
            {
                Intent intent = new Intent(context, ReportActivity.class).putExtra("html", buildReportHtml()).putExtra("title", "Graph vehicles report");
                context.startActivity(intent);
            }
            handled = true;
        }
        else if (itemId == 2131296323)
        {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null)
                mainActivity.openHelp("Custom_Graphs.html");
            handled = true;
        }
        // An unknown id returns false, so the activity or other fragments can handle it.
        return handled;
    }

    /// <summary>Rebuilds the header and reloads the graph files.</summary>
    @Override
    public final void onResume()
    {
        super.onResume();
        // Reloading here picks up vehicle files that changed while the fragment was away. On first
        // show it runs right after onViewCreated's load.
        rebuildGraphList();
        loadGraphFiles();
    }

    public GraphVehiclesFragment() {}
}
