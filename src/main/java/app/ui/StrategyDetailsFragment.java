/*
 * Fragment that lists the shared strategy laps in SharedInstances.instance.items through
 * ResultAdapter2. It rebuilds a header of category, vehicle and calculator links whenever it is
 * shown. onResume either recalculates the strategy through the lazily created
 * AppConfig.fallbackInstance and refreshes the list, or shows an error message when the strategy
 * is invalid. The options menu prints, displays or opens help for an HTML report that buildReport
 * assembles lap by lap.
 */
package app.ui;

import app.text.Interpolator;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;
import app.core.AppConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class StrategyDetailsFragment extends androidx.fragment.app.Fragment {
    public ResultAdapter2 adapter;
    /**
     * Applied as the list's selection when the view is created.
     */
    public int selectedPosition;
    public final String title;

    public StrategyDetailsFragment() {
        this.title = "Strategy";
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The header is built here because updateHeader needs the view to exist.
        updateHeader();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, the fragment would not receive the print, report and help menu events.
        setHasOptionsMenu(true);
    }

    /**
     * Does nothing until both the activity and the view exist. The container is cleared first so
     * repeated calls do not stack headers.
     */
    public final void updateHeader() {
        MainActivity g = (MainActivity) getActivity();
        View view = getView();
        if (!(g == null || view == null)) {
            LinearLayout mainView = (LinearLayout) view.findViewById(2131296516);
            mainView.removeAllViews();
            AppUtils.addCategoryView(g, mainView, this.title);
            AppUtils.addVehicleHeader(g, mainView);
            AppUtils.addCalculatorLinks(g, CalcMode.CALC_STRATEGYDETAILS, mainView);
        }
    }

    public final String buildReport() {
        int count = SharedInstances.instance.items.size();
        StringBuilder next = new StringBuilder("<html><body><b>Strategy details report</b><hr>");

        String color = AppUtils.getThemeColorHex(getContext());
        Locale locale = Locale.getDefault();
        if (count == 0) {
            String empty = next.append("<br>The list is empty.").toString();
            Intrinsics.checkNotNullExpressionValue(empty, "toString(...)");
            return empty;
        }
        int lap = 0;
        // Laps are numbered from 1 to count; the loop stops at the first lap number that has no
        // record.
        while (lap < count) {
            lap++;
            LapRecord record = SharedInstances.instance.getLapByNumber(lap);
            if (record == null) {
                break;
            }
            int findStartIndex = SharedInstances.instance.getStartingLap(lap);
            int findEndIndex = SharedInstances.instance.getEndingLap(lap);
            int countMarked = SharedInstances.instance.getMarkedRecordCount();
            int countBefore = SharedInstances.instance.getRecordCountInLap(lap);
            String formatDuration = AppUtils.formatDuration(record.lapTime, 2);
            // A lap marked as both pit in and pit out is labeled only as an in lap.
            String str = record.pitIn ? "In lap<br>" : record.pitOut ? "Out lap<br>" : "";
            next.append(String.format(locale, "<p>Lap %d of %d<br>", Arrays.copyOf(new Object[]{new Integer(lap), new Integer(count)}, 2)));
            next.append("Lap time " + formatDuration + "<br>");
            next.append(str);
            next.append(String.format(locale, "Stint %d of %d<br>", Arrays.copyOf(new Object[]{new Integer(countBefore), new Integer(countMarked)}, 2)));
            next.append(String.format(locale, "Stint laps %d - %d<br>", Arrays.copyOf(new Object[]{new Integer(findStartIndex), new Integer(findEndIndex)}, 2)));
            // Position inside the stint: lap 7 in a stint covering laps 5 to 9 shows as lap 3 of
            // 5.
            next.append(String.format(locale, "Stint lap %d of %d<br>", Arrays.copyOf(new Object[]{new Integer((lap - findStartIndex) + 1), new Integer((findEndIndex - findStartIndex) + 1)}, 2)));
            Interpolator.u(next, "<table width=\"100%\" cellspacing=\"0\"><tr bgcolor=\"", color, "\"><td>Item</td><td>Starting</td><td>Ending</td></tr>");
            next.append("<tr><td>Race time</td><td>" + AppUtils.formatDuration(record.timeStart, 2) + "</td><td>" + AppUtils.formatDuration(record.timeEnd, 2) + "</td></tr>");
            next.append(String.format(locale, "<tr><td>Remaining fuel</td><td>%.2f</td><td>%.2f</td></tr>", Arrays.copyOf(new Object[]{new Double(record.fuelStart), new Double(record.fuelEnd)}, 2)));
            next.append(String.format(locale, "<tr><td>Fuel laps</td><td>%.2f</td><td>%.2f</td></tr>", Arrays.copyOf(new Object[]{new Double(record.lapsOfFuelStart), new Double(record.lapsOfFuelEnd)}, 2)));
            next.append(String.format(locale, "<tr><td>Race laps</td><td>%d</td><td>%d</td></tr>", Arrays.copyOf(new Object[]{new Integer(record.lapsRemaining), new Integer(record.lapsAfter)}, 2)));
            next.append("</table><hr>");
        }
        next.append("</html>");
        String glog = next.toString();
        Intrinsics.checkNotNullExpressionValue(glog, "toString(...)");
        return glog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        MainActivity g = (MainActivity) getActivity();
        View loadLayout = inflater.inflate(2131492984, container, false);
        ListView list = (ListView) loadLayout.findViewById(2131296522);
        if (g != null) {
            List slots = SharedInstances.instance.items;
            Intrinsics.checkNotNullExpressionValue(slots, "list");
            // The adapter wraps the shared list itself, so notifyDataSetChanged in onResume shows
            // the recalculated laps.
            this.adapter = new ResultAdapter2(g, slots);
            list.setAdapter(this.adapter);
            list.setOnItemClickListener(new ItemClickDispatcher(19, this));
            // Single choice mode, so only one lap can be selected at a time.
            list.setChoiceMode(1);
            // Rebuilds the options menu now that this fragment declares one.
            g.invalidateOptionsMenu();
            int position = this.selectedPosition;
            list.setSelection(position);
        }
        return loadLayout;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int current = item.getItemId();
        boolean handled = true;
        // Handles the print, report and help items; any other id returns false so other handlers
        // can process it.
        if (current == 2131296331) {
            AppCompatActivity g = (AppCompatActivity) getActivity();
            if (g != null) {
                AppUtils.printHtml(g, buildReport());
            }
        } else if (current == 2131296334) {
            Context context = getActivity();
            if (context != null) {
                // The report activity receives the full HTML and its title as extras.
                Intent putextra = new Intent(context, ReportActivity.class).putExtra("html", buildReport()).putExtra("title", "Strategy details report");
                Intrinsics.checkNotNullExpressionValue(putextra, "putExtra(...)");
                context.startActivity(putextra);
            }
        } else if (current == 2131296323) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.openHelp("calculations/Strategy_details.html");
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onResume() {
        updateHeader();
        View loadLayout = getView();
        if (loadLayout != null) {
            AppCompatActivity g = (AppCompatActivity) getActivity();
            if (g != null) {
                // The shared AppConfig is created on first use, so the checks below never run
                // against null.
                if (AppConfig.fallbackInstance == null) {
                    AppConfig.fallbackInstance = new AppConfig();
                }
                AppConfig fallbackInstance = AppConfig.fallbackInstance;
                fallbackInstance.getClass();
                // When the strategy is invalid, the error text replaces everything in that
                // container.
                if (!fallbackInstance.isStrategyValid()) {
                    TextView logMessage = new TextView(g);
                    logMessage.setText(getString(2131886241));
                    logMessage.setTextSize(25.0f);
                    logMessage.setTextColor(-65536);
                    logMessage.setPadding(26, 16, 0, 0);
                    ((LinearLayout) loadLayout.findViewById(2131296518)).removeAllViews();
                    ((LinearLayout) loadLayout.findViewById(2131296518)).addView(logMessage);
                } else {
                    // The strategy is recalculated before the adapter is notified. If onCreateView
                    // ran without an activity, the adapter is still unset and an exception is
                    // thrown here.
                    fallbackInstance.calculateStrategy();
                    ResultAdapter2 resultAdapter = this.adapter;
                    if (resultAdapter != null) {
                        resultAdapter.notifyDataSetChanged();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                }
            }
        }
        super.onResume();
    }
}
