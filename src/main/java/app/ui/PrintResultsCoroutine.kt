package app.ui

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/** Coroutine that runs the simulation in the background and then prints its results. */
class PrintResultsCoroutine(val state: AccelerationState, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {

    /** Runs the simulation off the main thread, then fills the output layout and updates the graphs. */
    override suspend fun invoke(scope: CoroutineScope) {
        // The result of AccelerationSimulation is never read here, so everything shown below is
        // read from state. The rest of run() continues only after this background step returns.
        withContext(Dispatchers.Default) {
            (AccelerationSimulation(state, null) as suspend CoroutineScope.() -> Unit)(this)
        }

        val listener = state.host

        // With no host, no output is written, but the graph update, progress dismissal and job
        // reset below still run.
        if (listener != null) {
            val layout = listener.outputLayout

            layout.reset()

            // An empty errorMessage means success. Otherwise only the error text is shown and no
            // table is built.
            if (state.errorMessage.length == 0) {

                val torqueCurve = SharedState.motorTwo

                var msg = ""

                // Warn if the torque curve is empty or does not start at zero.
                if ((torqueCurve.items as List<*>).size == 0) {
                    msg = "The <a href=EV_torque_curve>Torque curve</a> is empty."
                } else {
                    val x = torqueCurve.getRpm(0)

                    // Any first-entry value above zero triggers the warning. For example, 5 means
                    // speeds below 5 use that entry.
                    if (x > 0) {
                        msg = String.format(
                            Locale.getDefault(),
                            "The lowest entry in the <a href=EV_torque_curve>torque curve</a> is %d mph, so using that value for all lower speeds.",
                            x
                        )
                    }
                }

                if (msg.length > 0) {
                    layout.appendColored(msg)
                }

                //Build up the table.
                layout.startTable()

                // Display output data one row at a time.
                for (i in 0 until state.timeSteps) {
                    // for each column
                    for (iColumn in 0 until state.columnCount) {

                        // A null cell is skipped, so that row gets fewer aligned cells.
                        val s = state.table[i][iColumn]

                        if (s != null) {
                            layout.appendAligned(s)
                        }
                    }

                    // Complete the row.
                    layout.startRow()
                }

                // Append the closing table tag.
                layout.finishTable()
            } else {
                // breaks is switched off only around the error text and set back to true
                // afterwards.
                layout.breaks = false
                layout.appendHtml("Error: " + state.errorMessage)
                layout.breaks = true
            }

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

        // Update the graphs now that the calculation is done.
        if (state.dataLoader != null) {
            if (AppUtils.primaryCache != null) {
                AppUtils.primaryCache!!.cancel()
            }

            // Cleared even when already null, so the next run starts with no primary cache.
            AppUtils.primaryCache = null

            state.dataLoader!!.fragment.addGraphs()
        }

        if (state.tasks != null) {
            state.tasks!!.dismissProgress()
        }

        // Cleared last, so the job counts as finished only after the output, graphs and progress
        // are done.
        state.simulationJob = null
    }
}
