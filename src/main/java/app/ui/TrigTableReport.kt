/*
 * Produces a trigonometry table over a full turn. TrigTableContinuation fills five columns per row
 * on Dispatchers.Default. The output is then reset and a header row plus the grid is written. The
 * loop checks isActive between rows, so cancellation shortens the table but the table is still
 * closed. TrigTableReport wraps the function as a coroutine block.
 */
package app.ui

import app.calc.report.DrillChartBuilder
import app.shape.EngineModel.getValue
import com.zalvalor.pro.OutputLayout
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.trigTableReport(owner: DrillChartBuilder) {
    // Output trig table
    val settings = owner.aeroModel
    val stepDegrees = getValue(CalcInput.STEPTRIG)
    // Both endpoints are counted: a 10-degree step gives 36 + 1 = 37 rows, from 0 through 360.
    val rows = (360.0 / stepDegrees).toInt() + 1
    val grid = Array(rows) { arrayOfNulls<String>(5) }
    val columns = 5
    val cursor = Ref.IntRef()

    withContext(Dispatchers.Default) {
        (TrigTableContinuation(owner, rows, cursor, grid, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    (owner.host as OutputLayout).reset()
    val report = owner.host as OutputLayout
    report.startTable()
    report.appendRight("Degrees")
    report.appendRight("Radians")
    report.appendRight("Sine")
    report.appendRight("Cosine")
    report.appendRight("Tangent")
    report.startRow()

    for (row in 0 until rows) {
        // A break rather than a return, so finishTable and the owner.locale reset still run after
        // cancellation.
        if (!isActive) break
        for (column in 0 until columns) {
            val value = grid[row][column]
            // Null cells are skipped rather than padded, so an incomplete row has fewer cells than
            // the header.
            if (value != null) {
                report.appendRight(value)
            }
        }
        report.startRow()
    }
    report.finishTable()
    owner.locale = null
}

/** The coroutine block DrillChartBuilder.startCalculation launches; [completion] is unused (callers pass null). */
class TrigTableReport(val owner: DrillChartBuilder, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.trigTableReport(owner)
}
