package app.ui

import app.maintenance.MaintenanceData
import app.shape.EngineModel
import app.ui.CalcInput as Dimension
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/** Coroutine that runs the timeline calculation in the background and then summarizes its results. */
class SummarizeResultsCoroutine(val state: TimelineCalculator, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    /** Runs the calculation off the main thread, then fills the output layout and updates the graphs. */
    override suspend fun invoke(scope: CoroutineScope) {
        // The TimelineTask instance is never read here, so the table and messages below come from
        // state and the shared stores.
        withContext(Dispatchers.Default) {
            (AccelerationSimulation2(state, null) as suspend CoroutineScope.() -> Unit)(this)
        }

        val listener = state.parentActivity

        // With no host, no output is written, but the graphs, progress and job reset below are
        // still handled.
        if (listener != null) {
            val layout = listener.outputLayout

            layout.reset()

            // Add link to EV simulation if the vehicle is electric.
            if (EngineModel.isSpecialEngineType()) {
                layout.appendColored("Use the <a href=EV_acceleration>EV acceleration simulation</a> for electric vehicles.")
            }

            val powerCurve = FavoritesStore.items

            var msg = ""

            // check minimum rpm in power curve is less or equal to the launch rpm
            if (powerCurve.size == 0) {
                msg = "The <a href=Power_curve>power curve</a> is empty."
            } else {
                // get the first and last rpm values of the power curve
                val mi = MaintenanceData.getCurveRpm(0)
                // The size comes from EngineSampleStore.samples but the values come from
                // MaintenanceData, so both must describe the same curve.
                val ma = MaintenanceData.getCurveRpm(powerCurve.size - 1)
                val launchRpm = EngineModel.getValue(Dimension.LAUNCHRPM)
                val redline = EngineModel.getValue(Dimension.MAXRPM)

                // Example: a launch rpm of 1500 with a lowest entry of 2000 produces this message.
                if (mi > launchRpm) {
                    msg = String.format(
                        Locale.getDefault(),
                        "Launch speed is %.0f rpm but the lowest entry in the <a href=Power_curve>power curve</a> is %.0f rpm.",
                        launchRpm,
                        mi
                    )
                }

                if (ma < redline) {
                    // When both checks fail, the two messages are joined with a <br>.
                    if (msg.length > 0) {
                        msg += "<br>"
                    }
                    msg += String.format(
                        Locale.getDefault(),
                        "Redline is %.0f rpm but the highest entry in the <a href=Power_curve>power curve</a> is %.0f rpm.",
                        redline,
                        ma
                    )
                }
            }

            // show the message to the user
            if (msg.length > 0) {
                layout.appendColored(msg)
            }

            // build up the table
            layout.startTable()

            // display output data one row at a time
            for (i in 0 until state.pointCount) {
                // for each column
                for (iColumn in 0 until state.rowCount) {

                    val s = state.table[i][iColumn]

                    if (s != null) {
                        layout.appendAligned(s)
                    }
                }

                // complete the row
                layout.startRow()
            }

            // display the closing table tag
            layout.finishTable()

            layout.appendBlankLine(10)

            // Hyperlinks to other outputs.
            layout.breaks = false
            layout.appendHtml("See <a href=Dragstrip>dragstrip</a> for a simpler calculation.")

            layout.appendBlankLine(10)

            layout.appendHtml("See the <a href=Acceleration_optimization>acceleration optimization</a>")

            layout.appendBlankLine(10)

            layout.appendHtml("See the <a href=Traction_optimization>traction optimization</a>")

            layout.appendBlankLine(10)

            layout.appendHtml("See the <a href=Standing_start_optimization>standing start optimization</a>")
        }

        // update the graphs now that the calculation is done
        if (state.reportView != null) {
            if (AppUtils.secondaryCache != null) {
                AppUtils.secondaryCache!!.cancel()
            }

            // Cleared even when already null, so the next run starts with no secondary cache.
            AppUtils.secondaryCache = null

            state.reportView!!.fragment.addGraphs()
        }

        if (state.graphView != null) {
            state.graphView!!.dismissProgress()
        }

        // Cleared last, so the job counts as finished only after the output, graphs and progress
        // are done.
        state.calculationJob = null
    }
}
