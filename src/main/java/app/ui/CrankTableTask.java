/*
 * Fills a grid of strings with a crank-position table on a coroutine. Row 0 gets eight column
 * headings. Each later row gets one crank position and the values an EngineModel gives for it.
 * create copies the task for a new scope, and invoke runs that copy's invokeSuspend at once and
 * returns Unit. The rows array and the sheet counter are shared with the caller, who must size
 * rows to at least count rows of eight columns.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import app.engine.EngineCalculator;
import kotlin.jvm.functions.Function2;
import app.shape.EngineModel;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.ResultKt;

import java.util.Arrays;
import java.util.Locale;

public final class CrankTableTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object subject;
    /**
     * Progress marker shared with the caller; it is set to 0 through 8 while the headings are
     * written, and the data loop leaves it alone.
     */
    public final Ref.IntRef sheet;
    public final int count;
    public final EngineCalculator env;
    public final String[][] rows;

    public CrankTableTask(EngineCalculator env, Ref.IntRef sheet, String[][] rows, int count, Continuation continuation) {
        super(2, continuation);
        this.env = env;
        this.sheet = sheet;
        this.rows = rows;
        this.count = count;
    }

    @Override
    public final Continuation create(Object subject, Continuation continuation) {
        String[][] rows = this.rows;
        Ref.IntRef cursor = this.sheet;
        CrankTableTask task = new CrankTableTask(
                this.env,
                cursor,
                rows,
                this.count,
                continuation
        );
        task.subject = subject;
        return task;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        CoroutineScope input = (CoroutineScope) value;
        // A fresh task is built on every call, so the scope kept in subject belongs to that call
        // only.
        CrankTableTask task = (CrankTableTask) this.create(input, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        task.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if the value passed in is a failure result, before any cell is touched.
        ResultKt.throwOnFailure(value);
        CoroutineScope input = (CoroutineScope) this.subject;
        EngineModel model = new EngineModel();
        Object viewMatrix = this.env.viewMatrix;
        // Crank-position increment between rows, read from the model's stored
        // CalcInput.STEPPISTONSPEED value; with 0.5 the rows show 0.00, 0.50, 1.00 and so on.
        double step = EngineModel.getValue(CalcInput.STEPPISTONSPEED);
        double position = 0.0;
        // sheet.element is advanced before each header step, so a failure part-way leaves it at the
        // step that was running.
        this.sheet.element = 0;
        String[] header = this.rows[0];
        this.sheet.element = 1;
        header[0] = "Crank\nPos.";
        this.sheet.element = 2;
        header[1] = " ";
        this.sheet.element = 3;
        header[2] = "Speed\nft/s";
        this.sheet.element = 4;
        header[3] = "Speed\nm/s";
        this.sheet.element = 5;
        header[4] = "Accel.\nft/s\u00b2";
        this.sheet.element = 6;
        header[5] = "Accel.\nm/s\u00b2";
        this.sheet.element = 7;
        header[6] = "Accel.\ng";
        this.sheet.element = 8;
        header[7] = "Force\nN";
        // Row 0 is the header, so at most count - 1 data rows are written, and with count 1 or
        // less only the header is filled. The loop also stops once the scope is cancelled, and
        // later rows keep whatever they held before.
        for (int row = 1; row < this.count && CoroutineScopeKt.isActive(input); row++) {
            // The model is queried at the exact position shown in column 0; the label in column 1
            // names the whole degree.
            int crankAngle = (int) position;
            double speedFt = model.pistonVelocity(position);
            double accelFt = model.computeFrictionForce(position);
            // Divides by standard gravity in ft/s², so an acceleration of 3217.4 ft/s² shows as
            // 100 g.
            double accelG = accelFt / 32.17404855643;
            double force = model.convertLengthToMetric(accelFt);
            // Every cell is formatted with the environment's locale, so the decimal separator
            // follows that locale.
            this.rows[row][0] = String.format(
                    (Locale) this.env.locale,
                    "%.2f",
                    Arrays.copyOf(new Object[]{new Double(position)}, 1));
            this.rows[row][1] = EngineModel.angleLabel(crankAngle);
            this.rows[row][2] = String.format(
                    (Locale) this.env.locale,
                    "%.1f",
                    Arrays.copyOf(new Object[]{new Double(speedFt)}, 1));
            // Columns 3 and 5 convert feet to metres by 0.3048, so 50.0 ft/s shows as 15.24 m/s.
            this.rows[row][3] = String.format(
                    (Locale) this.env.locale,
                    "%.2f",
                    Arrays.copyOf(new Object[]{new Double(0.3048 * speedFt)}, 1));
            this.rows[row][4] = String.format(
                    (Locale) this.env.locale,
                    "%.0f",
                    Arrays.copyOf(new Object[]{new Double(accelFt)}, 1));
            this.rows[row][5] = String.format(
                    (Locale) this.env.locale,
                    "%.0f",
                    Arrays.copyOf(new Object[]{new Double(0.3048 * accelFt)}, 1));
            this.rows[row][6] = String.format(
                    (Locale) this.env.locale,
                    "%.0f",
                    Arrays.copyOf(new Object[]{new Double(accelG)}, 1));
            this.rows[row][7] = String.format(
                    (Locale) this.env.locale,
                    "%.0f",
                    Arrays.copyOf(new Object[]{new Double(force)}, 1));
            position += step;
        }
        return Unit.INSTANCE;
    }
}
