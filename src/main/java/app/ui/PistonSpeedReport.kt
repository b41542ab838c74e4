/*
 * Produces the piston speed report. CrankTableTask fills a grid of up to nine string columns on
 * Dispatchers.Default. The caller then clears the engine's OutputLayout and writes two summary
 * lines followed by the grid as a table. cursor carries the number of filled columns from the task
 * to the printing loop, and renderJob is cleared once output is done.
 */
package app.ui

import app.engine.EngineCalculator
import app.shape.EngineModel.getValue
import app.ui.FormulaUtil.scaledValue as scaleByInput
import com.zalvalor.pro.OutputLayout
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pistonSpeedReport(engine: EngineCalculator) {
    // Summary lines for average piston speed and crankshaft angular velocity,
    // followed by the per-step table that is filled in the background.

    val settings = engine.viewMatrix
    val stepDegrees = getValue(CalcInput.STEPPISTONSPEED)

    val cursor = Ref.IntRef()
    // One row per step over a full turn, plus two; a 5-degree step gives 360 / 5 + 2 = 74 rows.
    val rows = (360.0 / stepDegrees + 2).toInt()

    val grid = Array(rows) { arrayOfNulls<String>(9) }

    withContext(Dispatchers.Default) {
        (CrankTableTask(engine, cursor, grid, rows, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    val stroke = getValue(CalcInput.STROKE)
    val average = scaleByInput(CalcInput.RPM, stroke, 6.0)
    // Uses the same RPM scaling with 2π and 60; it is printed as rad/s and, divided by the
    // degree-to-radian factor, as deg/s.
    val angularVelocity = scaleByInput(CalcInput.RPM, 6.283185307179586, 60.0)
    val report = engine.output as OutputLayout
    val locale = engine.locale as Locale
    report.reset()
    // The feet-per-minute figure is converted with 0.3048 m per foot, 60 s per minute, 12 in per
    // foot and 25.4 mm per inch.
    report.appendHtml(
        String.format(
            locale,
            "Average piston speed: %.0f f/m, %.0f m/m, %.1f f/s, %.1f m/s, %.1f in/s, %.0f mm/s",
            average,
            average * 0.3048,
            average / 60.0,
            0.3048 * (average / 60.0),
            average / 60.0 * 12.0,
            average / 60.0 * 12.0 * 25.4
        )
    )
    report.appendHtml(
        String.format(
            locale,
            "Crankshaft angular velocity: %.0f deg/s, %.1f rad/s",
            angularVelocity / 0.0174532925,
            angularVelocity
        )
    )
    report.startTable()
    for (row in 0 until rows) {
        // Only the first cursor.element columns are printed, and null cells become empty strings,
        // so every row has the same number of cells.
        for (column in 0 until cursor.element) {
            val value = grid[row][column] ?: ""
            report.appendAligned(value)
        }
        report.startRow()
    }
    report.finishTable()
    engine.renderJob = null
}

/** The coroutine block EngineCalculator launches for this report; [completion] is unused (callers pass null). */
class PistonSpeedReport(val engine: EngineCalculator, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = pistonSpeedReport(engine)
}
