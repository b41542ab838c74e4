/*
 * Shows a full-screen chart for the graph named in the "Graph value" preference, under a Graphs
 * category header and the vehicle header. onResume rebuilds the header rows, builds a fresh chart
 * through ChartBuilder into the graph container, keeps it in chartView, and writes the graph name
 * into the title text view. The print and report menu items first save chartView as an image named
 * "1", then build HTML whose img tag points at 1.png, so the HTML's picture depends on that save.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.preference.PreferenceManager;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.R;
import com.zalvalor.pro.ReportActivity;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GraphFragment extends Fragment {

    /**
     * Assigned only in onResume and null before the first resume; when it is null, print and
     * report skip saving the image but still build and send the HTML.
     */
    public View chartView;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        refreshChart();
    }

    /**
     * Clears llMain before adding the header rows so repeated calls from onViewCreated and
     * onResume do not stack duplicate headers. Returns without doing anything before the view
     * exists or once the fragment has no activity.
     */
    public final void refreshChart() {
        MainActivity activity = (MainActivity) getActivity();
        View view = getView();
        if (activity == null || view == null) return;
        LinearLayout llCalc = view.findViewById(R.id.llMain);
        llCalc.removeAllViews();
        AppUtils.addCategoryView(activity, llCalc, "Graphs");
        AppUtils.addVehicleHeader(activity, llCalc);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.activity_fullscreen_graph, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        boolean handled = true;
        String value;
        // Print and report share two steps, saving the chart at width 1000 and then building the
        // HTML, and differ only in where the HTML goes. Help opens the Custom_Graphs page, and any
        // other item returns false so other handlers can take it.
        if (menuItem.getItemId() == R.id.menu_print) {
            AppCompatActivity host = (AppCompatActivity) getActivity();
            if (host != null) {
                if (this.chartView != null) {
                    AppUtils.saveViewAsPng(host, this.chartView, "1", 1000);
                }
                value = buildGraphHtml();
                AppUtils.printHtml(host, value);
            }
        } else if (menuItem.getItemId() == R.id.menu_report) {
            AppCompatActivity host = (AppCompatActivity) getActivity();
            if (host != null) {
                if (this.chartView != null) {
                    AppUtils.saveViewAsPng(host, this.chartView, "1", 1000);
                }
                // The report screen receives the HTML and a fixed title as intent extras.
                Intent intent = new Intent(host, ReportActivity.class).putExtra("html", buildGraphHtml()).putExtra("title", "Graph report");
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                host.startActivity(intent);
            }
        } else if (menuItem.getItemId() == R.id.menu_help) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.openHelp("Custom_Graphs.html");
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Builds a title paragraph holding the selected graph name, followed by the chart image at
     * full width; when no context is available, only the image paragraph is returned.
     */
    public final String buildGraphHtml() {
        Context context = getContext();
        if (context == null) return "<html><body><p><img src=\"1.png\" width=\"100%\"></p></body></html>";
        String graphLabel = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("Graph value", "Acceleration engine speed by speed");
        return new StringBuilder()
                .append("<html><body><p><b><big><font color=\"#0080ff\">")
                .append(graphLabel)
                .append("</font></big></b></p>")
                .append("<p><img src=\"1.png\" width=\"100%\"></p>")
                .append("</body></html>")
                .toString();
    }

    @Override
    public final void onResume() {
        refreshChart();
        AppCompatActivity host = (AppCompatActivity) getActivity();
        if (host != null) {
            View view = getView();
            if (view != null) {
                // -1 is MATCH_PARENT for both width and height, so the chart fills the container.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                ChartBuilder chartBuilder = new ChartBuilder(this, host);
                chartBuilder.prepare();
                LinearLayout graphContainer = view.findViewById(R.id.llGraphContainer);
                // The previous chart is removed first so each resume leaves exactly one chart, and
                // chartView is replaced by the new view in the same step.
                graphContainer.removeAllViews();
                graphContainer.addView(this.chartView = chartBuilder.createView(), layoutParams);
            }
        }
        // The title uses the same preference key and default as buildGraphHtml, so the on-screen
        // label and the printed heading agree.
        Context context = getContext();
        if (context != null) {
            View view2 = getView();
            if (view2 != null) {
                ((TextView) view2.findViewById(R.id.textView1)).setText(
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .getString("Graph value", "Acceleration engine speed by speed"));
            }
        }
        // super.onResume runs last here, after the chart and title are in place.
        super.onResume();
    }
}
