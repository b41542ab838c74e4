package app.ui

import app.engine.EngineCalculator
import app.shape.EngineModel.getValue
import com.zalvalor.pro.OutputLayout
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun valveTimingReport(engine: EngineCalculator) {
    // Valve timing report: header lines followed by one table row per step
    // over 360 or 720 degrees, depending on the stroke type.

    val settings = engine.viewMatrix
    // STROKETYPE 0 means a 360-degree cycle, and any other value means 720 degrees.
    val totalDegrees = if (getValue(CalcInput.STROKETYPE) == 0.0) 360.0 else 720.0
    val stepDegrees = getValue(CalcInput.STEPVALVE)

    // Worked example: 720 degrees at a 5-degree step gives 146 rows.
    val rows = (totalDegrees / stepDegrees + 2).toInt()
    val cursor = Ref.IntRef()
    val header = arrayOfNulls<String>(9)
    val grid = Array(rows) { arrayOfNulls<String>(25) }

    // Compute in the background.
    withContext(Dispatchers.Default) {
        (CamTableTask(engine, header, cursor, grid, rows, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    (engine.output as OutputLayout).reset()
    // ValveTimingData fills the nine header slots. A slot left null appends an empty string, so
    // the order stays fixed.
    val report = engine.output as OutputLayout
    // Output the header lines
    report.appendHtml(header[0] ?: "")
    report.appendHtml(header[1] ?: "")
    report.appendHtml(header[2] ?: "")
    report.appendHtml(header[3] ?: "")
    report.appendHtml(header[4] ?: "")
    report.appendHtml(header[5] ?: "")
    report.appendHtml(header[6] ?: "")
    report.appendHtml(header[7] ?: "")
    report.appendHtml(header[8] ?: "")
    report.startTable()

    for (row in 0 until rows) {
        for (column in 0 until cursor.element) {
            val value = grid[row][column] ?: ""
            report.appendAligned(value)
        }
        report.startRow()
    }
    report.finishTable()
    engine.pointBuffer = null
}

/** The coroutine block EngineCalculator launches for this report; [completion] is unused (callers pass null). */
class ValveTimingReport(val engine: EngineCalculator, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = valveTimingReport(engine)
}
