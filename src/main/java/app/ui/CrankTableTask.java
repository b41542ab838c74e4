package app.ui;

import concurrent.Builders;
import concurrent.CamInput;
import continuations.ContinuationImpl;
import app.context.Continuation;
import app.engine.EngineCalculator;
import functions.SuspendFunction;
import app.shape.EngineModel;
import app.reflect.CamCursor;
import results.SuspendResult;
import util.MathUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Suspend-function body that fills a string table for a crank sweep. Row 0 gets column headers and
 * rows 1 to count-1 get one crank position each. rows needs at least count rows of at least 8
 * cells.
 */
public final class CrankTableTask extends ContinuationImpl implements SuspendFunction {
    public Object subject;
    public final CamCursor sheet;
    public final int count;
    public final EngineCalculator env;
    public final String[][] rows;

    public CrankTableTask(EngineCalculator env, CamCursor sheet, String[][] rows, int count, Continuation continuation) {
        super(continuation);
        this.env = env;
        this.sheet = sheet;
        this.rows = rows;
        this.count = count;
    }

    @Override
    public final Continuation create(Continuation continuation, Object subject) {
        String[][] rows = this.rows;
        CamCursor cursor = this.sheet;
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
        CamInput input = (CamInput) value;
        CrankTableTask task = (CrankTableTask) this.create((Continuation) continuation, input);
        SuspendResult result = SuspendResult.DONE;
        task.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // If resumed with a failure, this rethrows it before any cell is written.
        MathUtils.throwOnFailure(value);
        CamInput input = (CamInput) this.subject;
        EngineModel model = new EngineModel();
        Object viewMatrix = this.env.viewMatrix;
        double step = EngineModel.getValue(CalcInput.STEPPISTONSPEED);
        double position = 0.0;
        // sheet.value is advanced before each header step, so a failure part-way leaves it at the
        // step that was running.
        this.sheet.value = 0;
        String[] header = this.rows[0];
        this.sheet.value = 1;
        header[0] = "Crank\nPos.";
        this.sheet.value = 2;
        header[1] = " ";
        this.sheet.value = 3;
        header[2] = "Speed\nft/s";
        this.sheet.value = 4;
        header[3] = "Speed\nm/s";
        this.sheet.value = 5;
        header[4] = "Accel.\nft/s\u00b2";
        this.sheet.value = 6;
        header[5] = "Accel.\nm/s\u00b2";
        this.sheet.value = 7;
        header[6] = "Accel.\ng";
        this.sheet.value = 8;
        header[7] = "Force\nN";
        // The sweep stops early once the input is no longer active. Rows not reached keep their
        // old contents.
        for (int row = 1; row < this.count && Builders.isActive(input); row++) {
            // The angle is truncated. Position 2.5 uses angle 2, while column 0 still shows
            // "2.50".
            int crankAngle = (int) position;
            double speedFt = model.pistonVelocity(crankAngle);
            double accelFt = model.computeFrictionForce(crankAngle);
            // Dividing by standard gravity in ft/s² gives g: 3217.4 ft/s² gives 100 g.
            double accelG = accelFt / 32.17404855643;
            double force = model.convertLengthToMetric(accelFt);
            // All cells format with the calculator's locale, so the decimal separator follows it.
            this.rows[row][0] = String.format(
                    (Locale) this.env.locale,
                    "%.2f",
                    Arrays.copyOf(new Object[]{new Double(position)}, 1));
            this.rows[row][1] = EngineModel.angleLabel(crankAngle);
            this.rows[row][2] = String.format(
                    (Locale) this.env.locale,
                    "%.1f",
                    Arrays.copyOf(new Object[]{new Double(speedFt)}, 1));
            // Feet to metres: 10 ft/s is shown as "3.05" m/s.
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
        return SuspendResult.DONE;
    }
}
