/*
 * Shows a pipe-separated evlist.csv from the app data directory as rows grouped by their key,
 * which this code treats as a model year. A year spinner drives a vehicle list. onCreateView
 * builds adapters over the fragment's own lists and restores the saved year and vehicle. onResume
 * reloads the file, rebuilds the year list and calls selectYear(-1), which calls
 * refreshVehicleList, which calls selectVehicle. The chosen year and vehicle are saved in the
 * default SharedPreferences. buildReportHtml turns the filtered rows into a report for printing or
 * for ReportActivity.
 */
package app.ui;

import app.format.Formatter;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;
import app.core.AppConfig;
import androidx.preference.PreferenceManager;
import android.widget.AdapterView;
import kotlin.io.TextStreamsKt;
import ui.ScrollRunnable;
import kotlin.text.StringsKt;
import app.maintenance.SearchTextWatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

public final class EvListFragment extends androidx.fragment.app.Fragment {
    /**
     * This adapter wraps filteredVehicles and is only created when getActivity() is non-null.
     * While it is null, the methods below throw the uninitialized-property error.
     */
    public MixedListAdapter vehicleAdapter;
    public ItemListAdapter yearAdapter;
    /**
     * Holds the name of the chosen row, or "" when nothing is chosen. It is restored from the
     * EvSelectedVehicle preference.
     */
    public String selectedVehicle;
    /**
     * Compared with CurveRow.key to filter rows. When no preference is saved it defaults to the
     * current calendar year as a string.
     */
    public String selectedYear;
    public final String tag = "EV";
    /**
     * Holds every parsed row of the file. Each loadEntries call clears and refills it.
     */
    public final ArrayList evEntries = new ArrayList();
    /**
     * Holds the distinct keys in descending order. yearItems keeps one DisplayOption per year in
     * the same order, so the two lists share indices.
     */
    public final ArrayList years = new ArrayList();
    public final ArrayList filteredVehicles = new ArrayList();
    public final ArrayList yearItems = new ArrayList();
    /**
     * Stays -1 until a row name matches. It is not reset when a later search finds no match, so it
     * can keep an older index.
     */
    public int selectedVehicleIndex = -1;

    public EvListFragment() {
        this.selectedVehicle = "";
        this.selectedYear = "";
    }

    /**
     * Reads the whole file at once, turns CRLF into LF and keeps only lines longer than 10
     * characters, which drops blank lines. Each kept line is split on '|' into key, name and four
     * doubles. For example, "2024|Car A|1|2|3|4" gives key "2024", name "Car A" and minimum 1.0
     * through scale 4.0. A line with fewer than six fields throws ArrayIndexOutOfBoundsException,
     * and a non-numeric field throws NumberFormatException.
     */
    public final void loadEntries() {
        try {
            Context context = getContext();
            // The list is cleared before the context and file checks, so with no context or no
            // file it ends up empty rather than stale.
            this.evEntries.clear();
            if (context != null) {
                File file = new File(Formatter.join(AppUtils.getDataDirPath(context), "evlist.csv"));
                if (file.exists()) {
                    String normalized;
                    // try-with-resources closes the reader even if readText fails.
                    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                        normalized = TextStreamsKt.readText(reader).replace("\r\n", "\n");
                    }
                    // In Kotlin's split, a limit of 0 means no limit, so a trailing newline leaves
                    // a final empty string that the length check then drops.
                    for (String line : (String[]) StringsKt.split((CharSequence) normalized, new String[]{"\n"}, false, 0).toArray(new String[0])) {
                        if (line.length() > 10) {
                            CurveRow row = new CurveRow();
                            String[] fields = (String[]) StringsKt.split((CharSequence) line, new String[]{"|"}, false, 0).toArray(new String[0]);
                            row.key = fields[0];
                            row.name = fields[1];
                            row.minimum = Double.parseDouble(fields[2]);
                            row.maximum = Double.parseDouble(fields[3]);
                            row.step = Double.parseDouble(fields[4]);
                            row.scale = Double.parseDouble(fields[5]);
                            this.evEntries.add(row);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Rethrows the IOException without wrapping it, so callers get it even though no
            // method declares it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Re-reads the file, rebuilds filteredVehicles for selectedYear and selects the adapter row of
     * the previously selected vehicle, or the first row. Throws when vehicleAdapter is null.
     */
    public final void refreshVehicleList() {
        loadEntries();
        this.filteredVehicles.clear();
        Iterator it = this.evEntries.iterator();
        while (it.hasNext()) {
            CurveRow row = (CurveRow) it.next();
            if (Intrinsics.areEqual(row.key, this.selectedYear)) {
                this.filteredVehicles.add(row);
            }
        }
        // Sorts by CurveRow's natural ordering, so CurveRow has to be Comparable or this throws
        // ClassCastException.
        Collections.sort(this.filteredVehicles);
        int count = this.filteredVehicles.size();
        int index = 0;
        // When several rows share the name, the last match wins.
        while (index < count) {
            if (Intrinsics.areEqual(((CurveRow) this.filteredVehicles.get(index)).name, this.selectedVehicle)) {
                this.selectedVehicleIndex = index;
            }
            index++;
        }
        // Cleared after the index search; selectVehicle below sets it again when there are
        // rows.
        String previousVehicle = this.selectedVehicle;
        this.selectedVehicle = "";
        MixedListAdapter adapter = this.vehicleAdapter;
        if (adapter != null) {
            // Searches the list the adapter currently shows, which may be a search-filtered set.
            // Again the last match wins, and with no match pos stays 0, so the first row is
            // selected.
            if (adapter.items.size() > 0) {
                int pos = 0;
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (Intrinsics.areEqual(((CurveRow) adapter.items.get(i)).name, previousVehicle)) {
                        pos = i;
                    }
                }
                selectVehicle(pos);
            }
            MixedListAdapter adapter2 = this.vehicleAdapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
                View fragmentView = getView();
                ListView listView = fragmentView != null ? (ListView) fragmentView.findViewById(2131296524) : null;
                if (listView != null) {
                    // The scroll is posted so it runs after the list has handled
                    // notifyDataSetChanged.
                    listView.post(() -> listView.setSelection(0));
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("vehicleAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleAdapter");
        throw null;
    }

    /**
     * Reads the name at pos from the adapter's shown items, sets the selected flag on every row in
     * filteredVehicles with that name and clears it on all others, then saves the name under
     * EvSelectedVehicle. pos must be a valid index into adapter.items, or get throws.
     */
    public final void selectVehicle(int pos) {
        MixedListAdapter adapter = this.vehicleAdapter;
        if (adapter != null) {
            this.selectedVehicle = ((CurveRow) adapter.items.get(pos)).name;
            Iterator it = this.filteredVehicles.iterator();
            int index = 0;
            while (it.hasNext()) {
                int nextIndex = index + 1;
                CurveRow entry = (CurveRow) it.next();
                if (Intrinsics.areEqual(entry.name, this.selectedVehicle)) {
                    this.selectedVehicleIndex = index;
                    entry.selected = true;
                } else {
                    entry.selected = false;
                }
                index = nextIndex;
            }
            MixedListAdapter adapter2 = this.vehicleAdapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
                Context context = getContext();
                if (context != null) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // apply stores the value in memory now and writes it to disk in the
                    // background.
                    prefs.edit().putString("EvSelectedVehicle", this.selectedVehicle).apply();
                }
                View fragmentView = getView();
                View view = fragmentView != null ? (ListView) fragmentView.findViewById(2131296522) : null;
                if (view != null) {
                    view.post(new ScrollRunnable(view, 5, this));
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("vehicleAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleAdapter");
        throw null;
    }

    public final void selectYear(int pos) {
        // An out-of-range pos such as -1 keeps the current year when the list has it, else takes
        // the first; the rebuild in y() relies on this to re-apply a restored year.
        if (pos > -1 && pos < this.years.size()) {
            this.selectedYear = (String) this.years.get(pos);
        } else if (!this.years.isEmpty() && !this.years.contains(this.selectedYear)) {
            this.selectedYear = (String) this.years.get(0);
        }
        Context context = getContext();
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit().putString("EvSelectedYear", this.selectedYear).apply();
        }
        View fragmentView = getView();
        Spinner spinner = fragmentView != null ? (Spinner) fragmentView.findViewById(2131296525) : null;
        // When there is no view, as before onCreateView or after the view is destroyed, only the
        // preference is updated and the vehicle list is not rebuilt.
        if (spinner != null) {
            int index = this.years.indexOf(this.selectedYear);
            int itemCount = this.yearItems.size();
            // Skipped while no years are loaded, so the spinner is never given a position in an
            // empty list.
            if (itemCount > 0) {
                spinner.setSelection(Math.min(index, itemCount - 1), false);
            }
            refreshVehicleList();
        }
    }

    /**
     * Lists the names of filteredVehicles in their sorted order, one per line, and tags rows whose
     * selected flag is set. For example, rows A (selected) and B append "A
     * <i>(selected)</i><br>B<br>" before the closing tags.
     */
    public final String buildReportHtml() {
        StringBuilder sb = new StringBuilder(FormulaUtil.concat3("<html><body><p><b>EV list report</b></p><hr><p>Model year: ", this.selectedYear, "</p>"));
        int count = this.filteredVehicles.size();
        for (int i = 0; i < count; i++) {
            sb.append(((CurveRow) this.filteredVehicles.get(i)).name);
            if (((CurveRow) this.filteredVehicles.get(i)).selected) {
                sb.append(" <i>(selected)</i>");
            }
            sb.append("<br>");
        }
        sb.append("</body></html>");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.isModuleEnabled(this.tag);
        // Needed so that onOptionsItemSelected receives this fragment's menu clicks.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        MainActivity mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(2131492948, container, false);
        Spinner yearSpinner = (Spinner) view.findViewById(2131296525);
        ListView vehicleList = (ListView) view.findViewById(2131296524);
        EditText vehicleSearch = (EditText) view.findViewById(2131296430);
        vehicleSearch.addTextChangedListener(new SearchTextWatcher(5, this));
        if (mainActivity != null) {
            this.vehicleAdapter = new MixedListAdapter(mainActivity, this.filteredVehicles);
        }
        if (mainActivity != null) {
            this.yearAdapter = new ItemListAdapter(mainActivity, this.yearItems);
        }
        MixedListAdapter adapter = this.vehicleAdapter;
        if (adapter != null) {
            vehicleList.setAdapter(adapter);
            vehicleList.setOnItemClickListener(new ItemClickDispatcher(8, this));
            // 1 is ListView.CHOICE_MODE_SINGLE.
            vehicleList.setChoiceMode(1);
            ItemListAdapter adapter2 = this.yearAdapter;
            if (adapter2 != null) {
                yearSpinner.setAdapter(adapter2);
                yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selectYear(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                Context context = getContext();
                if (context != null) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    String savedVehicle = prefs.getString("EvSelectedVehicle", null);
                    // Only a missing key falls back, so a saved "" is kept as the vehicle name.
                    if (savedVehicle != null) {
                        this.selectedVehicle = savedVehicle;
                    }
                    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(context);
                    String savedYear = prefs2.getString("EvSelectedYear", null);
                    if (savedYear == null) {
                        // Calendar.get(1) reads Calendar.YEAR, so the default is the current year
                        // in decimal form.
                        savedYear = String.valueOf(Calendar.getInstance().get(1));
                    }
                    this.selectedYear = savedYear;
                }
                if (mainActivity != null) {
                    mainActivity.invalidateOptionsMenu();
                }
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("yearAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleAdapter");
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case 2131296323:
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.openHelp("calculations/EV_list.html");
                }
                return true;
            case 2131296331:
                AppCompatActivity hostActivity = (AppCompatActivity) getActivity();
                if (hostActivity != null) {
                    AppUtils.printHtml(hostActivity, buildReportHtml());
                }
                return true;
            case 2131296334:
                Context context = getActivity();
                if (context != null) {
                    Intent intent = new Intent(context, ReportActivity.class).putExtra("html", buildReportHtml()).putExtra("title", "EV list report");
                    Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                    context.startActivity(intent);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onResume() {
        String tag = this.tag;
        AppConfig.isModuleEnabled(tag);
        MixedListAdapter adapter = this.vehicleAdapter;
        if (adapter != null) {
            // Puts the adapter back on its unfiltered list before the search text is cleared.
            adapter.items = adapter.originalItems;
            View fragmentView = getView();
            EditText editText = fragmentView != null ? (EditText) fragmentView.findViewById(2131296430) : null;
            if (editText != null) {
                editText.setText(null);
            }
            MainActivity mainActivity = (MainActivity) getActivity();
            View fragmentView2 = getView();
            if (mainActivity != null && fragmentView2 != null) {
                LinearLayout root = (LinearLayout) fragmentView2.findViewById(2131296516);
                // The root is emptied first so that repeated resumes do not stack duplicate header
                // views.
                root.removeAllViews();
                AppUtils.addCategoryView(mainActivity, root, tag);
                AppUtils.addVehicleHeader(mainActivity, root);
                AppUtils.addCalculatorLinks(mainActivity, CalcMode.CALC_EV_LIST, root);
            }
            loadEntries();
            refreshVehicleList();
            this.years.clear();
            this.yearItems.clear();
            Iterator it = this.evEntries.iterator();
            while (it.hasNext()) {
                CurveRow row = (CurveRow) it.next();
                // The contains check keeps years free of duplicates while keeping the order of
                // first appearance, before the sort.
                if (!this.years.contains(row.key)) {
                    this.years.add(row.key);
                }
            }
            java.util.Comparator comparator = Collections.reverseOrder();
            Intrinsics.checkNotNullParameter(this.years, "<this>");
            // Sorts by reverse string order, so "2023", "2024", "2019" becomes "2024", "2023",
            // "2019".
            if (this.years.size() > 1) {
                Collections.sort(this.years, comparator);
            }
            int count = this.years.size();
            for (int i = 0; i < count; i++) {
                this.yearItems.add(new DisplayOption((String) this.years.get(i), false));
            }
            BaseAdapter adapter2 = this.yearAdapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
                // Passing -1 keeps the restored year if it is still present, and otherwise takes
                // the newest one.
                selectYear(-1);
                super.onResume();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("yearAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleAdapter");
        throw null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so the original exception is thrown
        // unchanged and nothing is ever returned. The RuntimeException return type only lets
        // callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
