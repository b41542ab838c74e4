/*
 * Produces the rod/stroke ratio report. RodStrokeData fills the grid on Dispatchers.Default. The
 * output is then reset, both ratios are printed from the RODLENGTH and STROKE inputs, and the grid
 * follows as a table. altRenderJob is cleared at the end, and RodStrokeRatioReport wraps the
 * function as a coroutine block.
 */
package app.ui

import app.engine.EngineCalculator
import app.shape.EngineModel.getValue
import com.zalvalor.pro.OutputLayout
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun rodStrokeRatioReport(engine: EngineCalculator) {
    val settings = engine.viewMatrix
    val stepDegrees = getValue(CalcInput.STEPPISTONSPEED)
    // One extra row rather than two; a 5-degree step gives 360 / 5 + 1 = 73 rows.
    val totalRows = (360.0 / stepDegrees + 1).toInt()
    val cursor = Ref.IntRef()
    val grid = Array(totalRows) { arrayOfNulls<String>(9) }

    withContext(Dispatchers.Default) {
        (RodStrokeData(engine, cursor, grid, totalRows, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    (engine.output as OutputLayout).reset()
    val locale = engine.locale as Locale
    val report = engine.output as OutputLayout
    // The two ratios are reciprocals; for example, rod 6.0 and stroke 3.0 print 2.000 and 0.500.
    report.appendHtml(
        String.format(
            locale,
            "Rod/stroke ratio: %.3f",
            getValue(CalcInput.RODLENGTH) / getValue(CalcInput.STROKE)
        )
    )
    report.appendHtml(String.format(locale, "Stroke/rod ratio: %.3f", getValue(CalcInput.STROKE) / getValue(CalcInput.RODLENGTH)))
    report.startTable()
    for (row in 0 until totalRows) {
        // Columns past cursor.element are not written, and null cells print as empty so rows stay
        // aligned.
        for (column in 0 until cursor.element) {
            val value = grid[row][column] ?: ""
            report.appendAligned(value)
        }
        report.startRow()
    }
    report.finishTable()
    engine.altRenderJob = null
}

/** The coroutine block EngineCalculator launches for this report; [completion] is unused (callers pass null). */
class RodStrokeRatioReport(val engine: EngineCalculator, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = rodStrokeRatioReport(engine)
}
