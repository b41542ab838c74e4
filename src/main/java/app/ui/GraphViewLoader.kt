/*
 * Builds a chart for the receiver's graph type. GraphConversionContinuation fills the
 * ChartBuilder2 on Dispatchers.Default. Back on the calling context, the chart view gets a minimum
 * height from its dataset count. It is placed under a header row made of a title, a divider and a
 * download icon. Setting job to null at the end marks the load as finished.
 */
package app.ui

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import app.calc.report.ReportClickListener
import com.zalvalor.pro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GraphState.loadGraphView() {
    val chartContext = fragment.context ?: return
    val configuration = ChartBuilder2(chartContext, graphType)

    // Render the dataset in the background.
    @Suppress("UNCHECKED_CAST")
    withContext(Dispatchers.Default, GraphConversionContinuation(this, configuration, null) as suspend CoroutineScope.() -> Unit)

    if (visible) {
        layout?.removeAllViews()
    }
    val view = configuration.getView()
    val initialHeight = configuration.getDataSetCount()
    // Height grows by 80 for each full group of three datasets; with 7 datasets, 7 / 3 is 2, so
    // the minimum height is 650 + 160 = 810.
    view.minimumHeight = 650 + (initialHeight / 3) * 80

    fragment.activity?.let { ctx ->
        layout?.let { parent ->
            val layout = LinearLayout(ctx)
            layout.orientation = LinearLayout.HORIZONTAL
            // set up title
            val title = TextView(ctx)
            // Conversion graph uses its own title; other graphs are looked up by type.
            val text = if (graphType == GraphId.GRAPH_CONVERSION) {
                name
            } else {
                // If no item matches the type, the type is logged and the title is left empty.
                val info = SelectionHolder.items.firstOrNull { it.kind == graphType }
                if (info != null) {
                    info.name
                } else {
                    AppUtils.appendLog("Graphs.getGraphName", "Cannot find $graphType")
                    ""
                }
            }

            title.text = text
            // Add title view to parent
            layout.addView(title)
            layout.setPadding(20, 20, 20, 0)
            // Horizontal line
            val divider = View(ctx)
            divider.setBackgroundColor(
                Color.argb(
                    128,
                    128,
                    128,
                    128
                )
            )
            // The weight of 1.0 lets the 3-pixel divider take the width left between title and
            // icon, centered vertically.
            TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                3, 1.0f
            ).apply {
                setMargins(20, 0, 20, 0)
                gravity = Gravity.CENTER_VERTICAL
            }.also { params ->
                layout.addView(divider, params)
            }

            // Add the icon
            val icon = ImageView(ctx)
            icon.setImageResource(R.drawable.ic_action_download)
            icon.alpha = 0.8f
            icon.setOnClickListener(ReportClickListener(ctx, 2, this))
            layout.addView(icon)
            // The header row is added before the chart view below, so it appears above the chart;
            // without an activity the chart is still added, only without a header.
            parent.addView(layout)
        }
    }

    layout?.addView(view)
    job = null
}
