package app.ui;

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
import text.Interpolator;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists lap records from SharedInstances.instance and offers print, report and help from the menu.
 */
public final class StrategyDetailsFragment extends androidx.fragment.app.p_2 {
    public ResultAdapter2 adapter;
    public int selectedPosition;
    public final String title;

    public StrategyDetailsFragment() {
        this.title = "Strategy";
    }

    @Override
    public final void C(View view, Bundle bundle) {
        c2.f_2.e(view, "view");
        updateHeader();
    }

    @Override
    public final void r(Bundle bundle) {
        super.r(bundle);
        K();
    }

    /**
     * The header is rebuilt from empty each time, so repeated calls never stack views. Nothing
     * happens without an activity or a view.
     */
    public final void updateHeader() {
        MainActivity g = (MainActivity) g();
        View view = this.L;
        if (!(g == null || view == null)) {
            LinearLayout mainView = (LinearLayout) view.findViewById(2131296516);
            mainView.removeAllViews();
            AppUtils.addCategoryView(g, mainView, this.title);
            AppUtils.addVehicleHeader(g, mainView);
            AppUtils.addCalculatorLinks(g, CalcMode.CALC_STRATEGYDETAILS, mainView);
        }
    }

    /**
     * Builds an HTML report with one block per lap. An empty list yields only the title and a
     * notice.
     */
    public final String buildReport() {
        int count = SharedInstances.instance.items.size();
        StringBuilder next = new StringBuilder("<html><body><b>Strategy details report</b><hr>");

        String color = AppUtils.getThemeColorHex(i());
        Locale locale = Locale.getDefault();
        if (count == 0) {
            String empty = next.append("<br>The list is empty.").toString();
            c2.f_2.d(empty, "toString(...)");
            return empty;
        }
        int lap = 0;
        while (lap < count) {
            // Laps are 1-based because lap is incremented before the lookup. The first missing
            // record ends the report early.
            lap++;
            LapRecord record = SharedInstances.instance.getOneBased(lap);
            if (record == null) {
                break;
            }
            int findStartIndex = SharedInstances.instance.findStartIndex(lap);
            int findEndIndex = SharedInstances.instance.findEndIndex(lap);
            int countMarked = SharedInstances.instance.countMarked();
            int countBefore = SharedInstances.instance.countBefore(lap);
            String formatDuration = AppUtils.formatDuration(record.lapTime, 2);
            String str = record.inLap ? "In lap<br>" : record.outLap ? "Out lap<br>" : "";
            next.append(String.format(locale, "<p>Lap %d of %d<br>", Arrays.copyOf(new Object[]{new Integer(lap), new Integer(count)}, 2)));
            next.append("Lap time " + formatDuration + "<br>");
            next.append(str);
            next.append(String.format(locale, "Stint %d of %d<br>", Arrays.copyOf(new Object[]{new Integer(countBefore), new Integer(countMarked)}, 2)));
            next.append(String.format(locale, "Stint laps %d - %d<br>", Arrays.copyOf(new Object[]{new Integer(findStartIndex), new Integer(findEndIndex)}, 2)));
            // Gives the lap's position inside its stint: lap 7 in a stint of laps 5 to 9 reads
            // "Stint lap 3 of 5".
            next.append(String.format(locale, "Stint lap %d of %d<br>", Arrays.copyOf(new Object[]{new Integer((lap - findStartIndex) + 1), new Integer((findEndIndex - findStartIndex) + 1)}, 2)));
            Interpolator.u(next, "<table width=\"100%\" cellspacing=\"0\"><tr bgcolor=\"", color, "\"><td>Item</td><td>Starting</td><td>Ending</td></tr>");
            next.append("<tr><td>Race time</td><td>" + AppUtils.formatDuration(record.raceTimeStart, 2) + "</td><td>" + AppUtils.formatDuration(record.raceTimeEnd, 2) + "</td></tr>");
            next.append(String.format(locale, "<tr><td>Remaining fuel</td><td>%.2f</td><td>%.2f</td></tr>", Arrays.copyOf(new Object[]{new Double(record.fuelStart), new Double(record.fuelEnd)}, 2)));
            next.append(String.format(locale, "<tr><td>Fuel laps</td><td>%.2f</td><td>%.2f</td></tr>", Arrays.copyOf(new Object[]{new Double(record.fuelLapsStart), new Double(record.fuelLapsEnd)}, 2)));
            next.append(String.format(locale, "<tr><td>Race laps</td><td>%d</td><td>%d</td></tr>", Arrays.copyOf(new Object[]{new Integer(record.raceLapsStart), new Integer(record.raceLapsEnd)}, 2)));
            next.append("</table><hr>");
        }
        next.append("</html>");
        String glog = next.toString();
        c2.f_2.d(glog, "toString(...)");
        return glog;
    }

    @Override
    public final View s(LayoutInflater inflater, ViewGroup container) {
        c2.f_2.e(inflater, "inflater");
        MainActivity g = (MainActivity) g();
        View loadLayout = inflater.inflate(2131492984, container, false);
        ListView list = (ListView) loadLayout.findViewById(2131296522);
        if (g != null) {
            List slots = SharedInstances.instance.items;
            c2.f_2.d(slots, "list");
            // The adapter is only created when an activity is attached, and y throws if it is
            // still unset.
            this.adapter = new ResultAdapter2(g, slots);
            list.setAdapter(this.adapter);
            list.setOnItemClickListener(new ItemClickDispatcher(19, this));
            // 1 is ListView.CHOICE_MODE_SINGLE.
            list.setChoiceMode(1);
            g.invalidateOptionsMenu();
            // Restores the previously selected row.
            int position = this.selectedPosition;
            list.setSelection(position);
        }
        return loadLayout;
    }

    @Override
    public final boolean w(MenuItem item) {
        c2.f_2.e(item, "item");
        int current = item.getItemId();
        // Unknown items return false so other handlers can take them.
        boolean handled = true;
        if (current == 2131296331) {
            d.i_2 g = g();
            if (g != null) {
                AppUtils.printHtml(g, buildReport());
            }
        } else if (current == 2131296334) {
            Context context = g();
            if (context != null) {
                // ReportActivity receives the report under "html" and its title under "title".
                Intent putextra = new Intent(context, ReportActivity.class).putExtra("html", buildReport()).putExtra("title", "Strategy details report");
                c2.f_2.d(putextra, "putExtra(...)");
                context.startActivity(putextra);
            }
        } else if (current == 2131296323) {
            MainActivity activity = (MainActivity) g();
            if (activity != null) {
                activity.openHelp("calculations/Strategy_details.html");
            }
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void y() {
        updateHeader();
        View loadLayout = this.L;
        if (loadLayout != null) {
            d.i_2 g = g();
            if (g != null) {
                // The shared AppConfig is created on first use.
                if (AppConfig.fallbackInstance == null) {
                    AppConfig.fallbackInstance = new AppConfig();
                }
                AppConfig fallbackInstance = AppConfig.fallbackInstance;
                fallbackInstance.getClass();
                // An infeasible strategy replaces the container's content with a message in opaque
                // red instead of planning.
                if (!fallbackInstance.isStrategyFeasible()) {
                    TextView logMessage = new TextView(g);
                    logMessage.setText(m(2131886241));
                    logMessage.setTextSize(25.0f);
                    logMessage.setTextColor(-65536);
                    logMessage.setPadding(26, 16, 0, 0);
                    ((LinearLayout) loadLayout.findViewById(2131296518)).removeAllViews();
                    ((LinearLayout) loadLayout.findViewById(2131296518)).addView(logMessage);
                } else {
                    // Plans again on every run, then refreshes the list bound to the same items.
                    fallbackInstance.planStrategy();
                    ResultAdapter2 resultAdapter = this.adapter;
                    if (resultAdapter != null) {
                        resultAdapter.notifyDataSetChanged();
                    } else {
                        c2.f_2.g("adapter");
                        throw null;
                    }
                }
            }
        }
        this.J = true;
    }
}
