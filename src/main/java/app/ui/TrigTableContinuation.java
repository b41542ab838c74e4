/*
 * Runs as a coroutine step. create copies the host, row count, row counter and table into a fresh
 * instance and keeps the coroutine scope, so invokeSuspend can stop when the scope is cancelled.
 * The counter is a shared IntRef, so a later run with the same counter writes below the rows of
 * the previous one.
 */
package app.ui;

import app.shape.LoanCalculator;
import app.calc.report.DrillChartBuilder;

import java.util.Arrays;
import java.util.Locale;

/**
 * Fills table rows with the angle in degrees, radians, sine, cosine and tangent. It starts at
 * counter.element and advances it by one per row.
 */
public final class TrigTableContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DrillChartBuilder host;
    public final int count;
    public final kotlin.jvm.internal.Ref.IntRef counter;
    public final String[][] table;
    /**
     * Set by create and cast to CoroutineScope in invokeSuspend, so it must be set before the body
     * runs.
     */
    public Object scope;

    public TrigTableContinuation(DrillChartBuilder host, int count, kotlin.jvm.internal.Ref.IntRef counter, String[][] table, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.host = host;
        this.count = count;
        this.counter = counter;
        this.table = table;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        TrigTableContinuation created = new TrigTableContinuation(this.host, this.count, this.counter, this.table, completion);
        created.scope = obj;
        return created;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((TrigTableContinuation) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String formatted;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;

        // Fill one row of angle, radians, sine, cosine and tangent per step while the scope is active.
        double step = LoanCalculator.getValue(CalcInput.STEPTRIG);

        // The loop index shadows the field count and starts at 0 on each run, so the angles
        // restart at 0 while rows continue from counter.element. The table needs count free rows
        // from there, and rows left after a cancellation stay unfilled.
        for (int count = 0; count < this.count && kotlinx.coroutines.CoroutineScopeKt.isActive(scope); count++) {
            this.table[this.counter.element][0] = String.format((Locale) this.host.output, "%.2f", Arrays.copyOf(new Object[]{new Double(((double) count) * step)}, 1));
            // 0.0174532925 is pi/180. With a step of 30, the row for index 3 gives "90.00" degrees
            // and "1.57080" radians.
            double radians = ((double) count) * step * 0.0174532925d;
            this.table[this.counter.element][1] = String.format((Locale) this.host.output, "%.5f", Arrays.copyOf(new Object[]{new Double(radians)}, 1));
            String[] strArr = this.table[this.counter.element];
            double d = ((double) count) * step;
            // The comparisons are exact, so special cases apply only when the index times the step
            // equals the angle exactly, e.g. a step of 15 at index 24 for 360. The computed sine
            // there is not exactly zero, so an exact zero is written instead.
            if (d == 360.0d) {
                formatted = "0.00000";
            } else {
                formatted = String.format((Locale) this.host.output, "%.5f", Arrays.copyOf(new Object[]{new Double(Math.sin(radians))}, 1));
            }
            strArr[2] = formatted;
            this.table[this.counter.element][3] = d == 270.0d ? "0.00000" : String.format((Locale) this.host.output, "%.5f", Arrays.copyOf(new Object[]{new Double(Math.cos(radians))}, 1));
            String[] strArr2 = this.table[this.counter.element];
            double d2 = ((double) count) * step;
            // At 90 and 270 Math.tan would give a huge finite value, and at 180 and 360 a tiny
            // nonzero one. So those rows get fixed text.
            if (d2 == 90.0d || d2 == 270.0d) {
                strArr2[4] = "Undefined";
            } else {
                double d3 = ((double) count) * step;
                if (d3 == 180.0d || d3 == 360.0d) {
                    strArr2[4] = "0.00000";
                } else {
                    strArr2[4] = String.format((Locale) this.host.output, "%.5f", Arrays.copyOf(new Object[]{new Double(Math.tan(radians))}, 1));
                }
            }
            this.counter.element++;
        }
        return kotlin.Unit.INSTANCE;
    }
}
