/*
 * Shows one chart full-screen and prints it on demand. onCreate reads the graph id and three
 * conversion values from the intent extras into fields, titles the screen, builds the chart and
 * adds its view to the layout. The print menu item builds a second chart from the same fields,
 * saves its view as an image and prints an HTML page showing that image, so both paths must set
 * the chart up alike.
 */
package com.zalvalor.pro;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import app.ui.AppUtils;
import app.ui.CalcSetting;
import app.ui.ChartBuilder2;
import app.ui.GraphId;
import app.ui.SelectionHolder;

public final class GraphActivity extends AppCompatActivity {

    public GraphId mGraph;

    public String mName = "";

    /**
     * mScale holds the "conversion_entry" extra and mConversion the "conversion_offset" extra;
     * both default to zero and are handed to the chart as its scale and chart type.
     */
    public double mScale;
    public int mConversion;

        @Override
        public final void onCreate (Bundle bundle){
            super.onCreate(bundle);
            setContentView(2131492893);
            setSupportActionBar((Toolbar) findViewById(2131296896));
            GraphId graph = (GraphId) AppUtils.getSerializableExtraCompat(this, "graph", GraphId.class);
            // A missing graph extra falls back to GRAPH_ANTI_CG, so mGraph is set before the title
            // and chart code read it.
            mGraph = graph == null ? GraphId.GRAPH_ANTI_CG : graph;
            String str = (String) AppUtils.getSerializableExtraCompat(this, "conversion_name", String.class);
            mName = str == null ? "" : str;
            Double scale = (Double) AppUtils.getSerializableExtraCompat(this, "conversion_entry", Double.class);
            mScale = scale != null ? scale : 0.0d;
            Integer conversion = (Integer) AppUtils.getSerializableExtraCompat(this, "conversion_offset", Integer.class);
            mConversion = conversion != null ? conversion : 0;
            GraphId graphId = mGraph;
            String propertyName = "mGraph";
            String title;
            if (graphId == null) {
                Intrinsics.throwUninitializedPropertyAccessException(propertyName);
                title = null;
            } else if (graphId == GraphId.GRAPH_CONVERSION) {
                title = "Conversion";
            } else {
                Iterator<CalcSetting> it = SelectionHolder.items.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // No match leaves an empty title and writes a log entry naming the id.
                        title = "";
                        AppUtils.appendLog("Graphs.getGraphName", "Cannot find " + graphId);
                        break;
                    }
                    CalcSetting next = it.next();
                    CalcSetting setting = next;
                    if (next.kind == graphId) {
                        title = setting.name;
                        break;
                    }
                }
            }
            setTitle(title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            GraphId chartGraph = mGraph;
            if (chartGraph == null) {
                Intrinsics.throwUninitializedPropertyAccessException(propertyName);
            }
            ChartBuilder2 chart = new ChartBuilder2(
                    this, chartGraph);

            String chartName = mName;
            int conversion2 = mConversion;
            double chartScale = mScale;

            Intrinsics.checkNotNullParameter(chartName, "name");
            // Title, chart type and scale are set before updateChart is called; the print path
            // repeats this order.
            chart.title = chartName;
            chart.chartType = conversion2;
            chart.scale = chartScale;

                chart.updateChart();

            View view = chart.getView();
            LinearLayout scrollView = (LinearLayout) findViewById(2131296518);
            scrollView.addView(view, layoutParams);
        }

        @Override
        public final boolean onCreateOptionsMenu (Menu menu){
            Intrinsics.checkNotNullParameter(menu, "menu");
            MenuInflater menuInflater = getMenuInflater();
            Intrinsics.checkNotNullExpressionValue(menuInflater, "getMenuInflater(...)");
            menuInflater.inflate(2131623936, menu);
            MenuItem findItem = menu.findItem(2131296331);
            // The print item is found by the same id that onOptionsItemSelected tests.
            findItem.setShowAsAction(1);
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public final boolean onOptionsItemSelected (MenuItem menuItem){
            Intrinsics.checkNotNullParameter(menuItem, "item");
            int itemId = menuItem.getItemId();
            boolean onSupportNavigateUp = true;
            ChartBuilder2 builder;
            if (itemId == 2131296331) {
                GraphId graphId = mGraph;
                String propertyName = "mGraph";
                if (graphId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(propertyName);
                    graphId = null;
                }
                // A new chart is built rather than reusing the one on screen, since the activity
                // keeps no reference to it; it needs the same fields as in onCreate.
                builder = new ChartBuilder2(this, graphId);
                String chartName = mName;
                int conversion = mConversion;
                double scale = mScale;

                Intrinsics.checkNotNullParameter(chartName, "name");
                builder.title = chartName;
                builder.chartType = conversion;
                builder.scale = scale;

                    builder.updateChart();

                AppUtils.saveViewAsPng(this, builder.getView(), "1", 1000);
                // The page refers to 1.png, matching the name "1" given to saveViewAsPng just
                // above, so the save has to come first.
                AppUtils.printHtml(this, "<html><body><p><img src=\"1.png\" width=\"100%\"></p></body></html>");
            } else if (itemId == android.R.id.home) {
                finish();
            } else {
                onSupportNavigateUp = super.onOptionsItemSelected(menuItem);
            }
            // True for the print and home items; any other item returns what the superclass
            // decides.
            return onSupportNavigateUp;
        }
    }
