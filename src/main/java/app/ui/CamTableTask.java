/*
 * Builds a text report of cam timing for the UI: it first writes derived cam values back into
 * EngineModel, then fills a nine-line summary, then a header row and one data row per crank-angle
 * step into a caller-supplied grid. Every figure comes from EngineModel through static getValue
 * calls, so the three setValue writes at the top must run before anything reads those derived
 * parameters. The summary, table and cursor arrays belong to the caller and are shared with any
 * task built by create, which is how results leave this class. invoke creates a fresh task and
 * runs invokeSuspend straight through. The row loop checks the CoroutineScope passed as input and
 * stops early once that scope is no longer active.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import app.engine.EngineCalculator;
import kotlinx.coroutines.CoroutineScope;
import app.shape.EngineModel;
import java.util.Arrays;
import java.util.Locale;

/**
 * Arity-2 suspend lambda; invokeSuspend holds all of the work and runs without suspending.
 */
public final class CamTableTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Supplies the locale used by every String.format call.
     */
    public final EngineCalculator context;
    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope, so it must be one before the
     * task runs.
     */
    public Object input;
    /**
     * Row 0 gets the headers and rows 1 to rowCount-1 get data, so the array needs at least
     * rowCount rows, each wide enough for the largest column layout.
     */
    public final String[][] table;
    public final int rowCount;
    /**
     * Shared counter that the header code advances; the caller can read it afterwards as the
     * header column count.
     */
    public final kotlin.jvm.internal.Ref.IntRef cursor;
    /**
     * Written at indices 0 to 8, so it needs at least nine slots.
     */
    public final String[] summary;

    public CamTableTask(EngineCalculator calculator, String[] summary, kotlin.jvm.internal.Ref.IntRef cursor, String[][] table, int rowCount, kotlin.coroutines.Continuation continuation) {
        // The 2 is the arity passed to SuspendLambda and matches Function2.
        super(2, continuation);
        this.context = calculator;
        this.summary = summary;
        this.cursor = cursor;
        this.table = table;
        this.rowCount = rowCount;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String takeover1;
        // Rethrows if the task was resumed with a failed result, before any model value changes.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope builders = (kotlinx.coroutines.CoroutineScope) this.input;
        EngineCalculator calculator = this.context;
        Object viewMatrix = calculator.viewMatrix;
        EngineModel.setValue(EngineParam.CAMEXHAUSTDURATION, EngineModel.getValue(EngineParam.CAMEO) + EngineModel.getValue(EngineParam.CAMEC) + 180.0);
        // 90 + CAMIC/2 - CAMIO/2; CAMIO 20 and CAMIC 50 give 105.
        EngineModel.setValue(EngineParam.CAMINTAKEANGLE, 90.0 + (EngineModel.getValue(EngineParam.CAMIC) / 2.0) - (EngineModel.getValue(EngineParam.CAMIO) / 2.0));
        // 90 - CAMEC/2 + CAMEO/2; CAMEO 50 and CAMEC 20 give 105.
        EngineModel.setValue(EngineParam.CAMEXHAUSTANGLE, (90.0 - (EngineModel.getValue(EngineParam.CAMEC) / 2.0)) + (EngineModel.getValue(EngineParam.CAMEO) / 2.0));
        Object[] objArr = {FormulaUtil.constantOverTimes(EngineParam.CAMINTAKEDURATION, 720.0, 100.0), FormulaUtil.constantOverTimes(EngineParam.CAMEXHAUSTDURATION, 720.0, 100.0)};
        // The difference between the two centre angles; 105 - 105 = 0 gives the plain "TDC" label.
        double takeover = EngineModel.getValue(EngineParam.CAMINTAKEANGLE) - EngineModel.getValue(EngineParam.CAMEXHAUSTANGLE);
        double d2 = EngineModel.getValue(EngineParam.CAMEL);
        double mm = EngineModel.getValue(EngineParam.ROCKERRATIO) * d2;
        double camil = EngineModel.getValue(EngineParam.CAMIL);
        double maxli = EngineModel.getValue(EngineParam.ROCKERRATIO) * camil;
        // Sum of the two centre angles, shown as a share of 720; 105 + 105 = 210 gives 210/720*100
        // ≈ 29.2%.
        double lobecc = EngineModel.getValue(EngineParam.CAMINTAKEANGLE) + EngineModel.getValue(EngineParam.CAMEXHAUSTANGLE);
        double lobecl = (lobecc / 720.0) * 100.0;
        // CAMEC + CAMIO; with CAMEC 20 and CAMIO 20 this is 40°.
        double overlap = EngineModel.getValue(EngineParam.CAMEC) + EngineModel.getValue(EngineParam.CAMIO);
        // Crank-degree form, where the sign picks the suffix: a takeover of 10 gives "10.0° ATDC".
        String string = takeover == 0.0 ? "TDC" : takeover > 0.0 ? String.format((Locale) calculator.locale, "%.1f° ATDC", Arrays.copyOf(new Object[]{new Double(takeover)}, 1)) : String.format((Locale) calculator.locale, "%.1f° BTDC", Arrays.copyOf(new Object[]{new Double(takeover)}, 1));
        // Cam-degree form of the same value, halved: a takeover of 10 gives "5.0° ATDC".
        if (takeover == 0.0) {
            takeover1 = "TDC";
        } else if (takeover > 0.0) {
            takeover1 = String.format((Locale) calculator.locale, "%.1f° ATDC", Arrays.copyOf(new Object[]{new Double(takeover / 2.0)}, 1));
        } else {
            takeover1 = String.format((Locale) calculator.locale, "%.1f° BTDC", Arrays.copyOf(new Object[]{new Double(takeover / 2.0)}, 1));
        }
        // Lift times 25.4 gives millimetres; a rocker ratio of 1.5 with CAMIL 0.3 gives 0.45 in
        // and 11.43 mm.
        this.summary[0] = String.format((Locale) calculator.locale, "Intake valve lift: %.2f inches, %.2f mm", Arrays.copyOf(new Object[]{new Double(maxli), new Double(25.4d * maxli)}, 2));
        this.summary[1] = String.format((Locale) calculator.locale, "Exhaust valve lift: %.2f inches, %.2f mm", Arrays.copyOf(new Object[]{new Double(mm), new Double(25.4d * mm)}, 2));
        String[] strings = this.summary;
        // The cam figure is half the crank figure, so 250° at the crank shows as 125° at the cam.
        Object[] objArr2 = {new Double(EngineModel.getValue(EngineParam.CAMINTAKEDURATION)), new Double(EngineModel.getValue(EngineParam.CAMINTAKEDURATION) / 2.0), new Double(((Number) objArr[0]).doubleValue())};
        strings[2] = String.format((Locale) calculator.locale, "Intake duration: %.1f° at crank, %.1f° at cam, %.1f%%", Arrays.copyOf(objArr2, 3));
        String[] strings2 = this.summary;
        Object[] objArr3 = {new Double(EngineModel.getValue(EngineParam.CAMEXHAUSTDURATION)), new Double(EngineModel.getValue(EngineParam.CAMEXHAUSTDURATION) / 2.0), new Double(((Number) objArr[1]).doubleValue())};
        strings2[3] = String.format((Locale) calculator.locale, "Exhaust duration: %.1f° at crank, %.1f° at cam, %.1f%%", Arrays.copyOf(objArr3, 3));
        String[] strings3 = this.summary;
        Object[] objArr4 = {new Double(EngineModel.getValue(EngineParam.CAMINTAKEANGLE)), new Double(EngineModel.getValue(EngineParam.CAMINTAKEANGLE) / 2.0)};
        strings3[4] = String.format((Locale) calculator.locale, "Intake center: %.1f° ATDC at crank, %.1f° ATDC at cam", Arrays.copyOf(objArr4, 2));
        String[] strings4 = this.summary;
        Object[] objArr5 = {new Double(EngineModel.getValue(EngineParam.CAMEXHAUSTANGLE)), new Double(EngineModel.getValue(EngineParam.CAMEXHAUSTANGLE) / 2.0)};
        strings4[5] = String.format((Locale) calculator.locale, "Exhaust center: %.1f° BTDC at crank, %.1f° BTDC at cam", Arrays.copyOf(objArr5, 2));
        String[] strings5 = this.summary;
        Object[] objArr6 = {new Double(lobecc), new Double(lobecc / 2.0), new Double(lobecl)};
        strings5[6] = String.format((Locale) calculator.locale, "Lobe center angle: %.1f° at crank, %.1f° at cam, %.1f%%", Arrays.copyOf(objArr6, 3));
        this.summary[7] = "Lobe center point: " + string + ", " + takeover1;
        this.summary[8] = String.format((Locale) calculator.locale, "Overlap: %.1f°", Arrays.copyOf(new Object[]{new Double(overlap)}, 1));
        double vstep = EngineModel.getValue(EngineParam.STEPVALVE);
        // Supplies lobe lift for each integer crank angle through intakeLift and exhaustLift.
        CamTimingRenderer camTimingRenderer = new CamTimingRenderer(null);
        kotlin.jvm.internal.Ref.IntRef camCursor = this.cursor;
        // Reset to 0 so headers start at column 0. Afterwards cursor.element holds the header column
        // count.
        camCursor.element = 0;
        // Each header is three lines joined by \n: name, qualifier, unit.
        this.table[0][camCursor.element++] = "Crank\nAngle\n";
        this.table[0][camCursor.element++] = "Crank\nAngle\n";
        // Only stroke type 1 adds this column, and the data rows use the same condition.
        if (EngineModel.getValue(EngineParam.STROKETYPE) == 1.0) {
            this.table[0][camCursor.element++] = "Engine\nStroke\n";
        }
        this.table[0][camCursor.element++] = "Piston\nPos.\nin";
        this.table[0][camCursor.element++] = "Piston\nPos.\nmm";
        this.table[0][camCursor.element++] = "Intake\nLift\nin";
        this.table[0][camCursor.element++] = "Intake\nLift\nmm";
        this.table[0][camCursor.element++] = "Exhaust\nLift\nin";
        this.table[0][camCursor.element++] = "Exhaust\nLift\nmm";
        this.table[0][camCursor.element++] = "Int.1\nArea\nsq. in";
        this.table[0][camCursor.element++] = "Int.1\nArea\nsq. cm";
        // Each extra valve gets its own column pair only when its size is above zero.
        if (EngineModel.getValue(EngineParam.VALVESIZEIN2) > 0.0) {
            this.table[0][camCursor.element++] = "Int.2\nArea\nsq. in";
            this.table[0][camCursor.element++] = "Int.2\nArea\nsq. cm";
        }
        if (EngineModel.getValue(EngineParam.VALVESIZEIN3) > 0.0) {
            this.table[0][camCursor.element++] = "Int.3\nArea\nsq. in";
            this.table[0][camCursor.element++] = "Int.3\nArea\nsq. cm";
        }
        // A total pair appears only when at least one extra valve exists, because with one valve
        // the total would repeat Int.1.
        if (EngineModel.getValue(EngineParam.VALVESIZEIN2) > 0.0 || EngineModel.getValue(EngineParam.VALVESIZEIN3) > 0.0) {
            this.table[0][camCursor.element++] = "Intake\nTotal\nsq. in";
            this.table[0][camCursor.element++] = "Intake\nTotal\nsq. cm";
        }
        this.table[0][camCursor.element++] = "Exh.1\nArea\nsq. in";
        this.table[0][camCursor.element++] = "Exh.1\nArea\nsq. cm";
        if (EngineModel.getValue(EngineParam.VALVESIZEEX2) > 0.0) {
            this.table[0][camCursor.element++] = "Exh.2\nArea\nsq. in";
            this.table[0][camCursor.element++] = "Exh.2\nArea\nsq. cm";
        }
        if (EngineModel.getValue(EngineParam.VALVESIZEEX3) > 0.0) {
            this.table[0][camCursor.element++] = "Exh.3\nArea\nsq. in";
            this.table[0][camCursor.element++] = "Exh.3\nArea\nsq. cm";
        }
        if (EngineModel.getValue(EngineParam.VALVESIZEEX2) > 0.0 || EngineModel.getValue(EngineParam.VALVESIZEEX3) > 0.0) {
            this.table[0][camCursor.element++] = "Exhaust\nTotal\nsq. in";
            this.table[0][camCursor.element++] = "Exhaust\nTotal\nsq. cm";
        }
        // Row i shows angle (i-1)·STEPVALVE; a step of 2 puts row 1 at 0° and row 3 at 4°.
        double crankAngle = 0.0d;
        // Row 0 holds the headers, so data starts at row 1. If kotlinx.coroutines.CoroutineScopeKt.isActive(builders) turns false, the
        // loop ends and later rows stay unwritten.
        for (int i = 1; i < this.rowCount && kotlinx.coroutines.CoroutineScopeKt.isActive(builders); i++) {
            // Truncated angle used for lift lookup and stroke naming; 2.5 becomes 2, while column
            // 0 still prints the untruncated value.
            int ca = (int) crankAngle;
            // Piston distance from top dead centre, from crank radius and rod length
            double r = EngineModel.getValue(EngineParam.STROKE) / 2.0d;
            double q = EngineModel.getValue(EngineParam.RODLENGTH) * EngineModel.getValue(EngineParam.RODLENGTH);
            double p = EngineModel.getValue(EngineParam.RODLENGTH) + r;
            // Degrees to radians.
            double rad = ca * 0.0174532925;
            double sin = Math.sin(rad);
            // Distance from the crank centre to the piston pin; at 0° it equals rod + r, so the
            // drop is 0, and at 180° the drop is 2r, which is the full stroke.
            double pp = (r * Math.cos(rad)) + Math.sqrt(q - ((r * r) * (sin * sin)));
            double in = p - pp;
            double mm2 = in * 25.4d;
            double ivl = camTimingRenderer.intakeLift(ca);
            double evl = camTimingRenderer.exhaustLift(ca);
            // Lobe lift times rocker ratio gives valve lift in inches; the mm column comes from
            // FormulaUtil.productOf with the same ratio, the lift and 25.4.
            double ilil = EngineModel.getValue(EngineParam.ROCKERRATIO) * ivl;
            double ilmm = FormulaUtil.productOf(EngineParam.ROCKERRATIO, ivl, 25.4);
            double elil = EngineModel.getValue(EngineParam.ROCKERRATIO) * evl;
            double elmm = FormulaUtil.productOf(EngineParam.ROCKERRATIO, evl, 25.4);
            // Each area is the valve size times the valve lift, so a valve of size 0 contributes 0
            // to the totals.
            double ria1 = EngineModel.getValue(EngineParam.VALVESIZEIN1) * ilil;
            double ria2 = EngineModel.getValue(EngineParam.VALVESIZEIN2) * ilil;
            double ria3 = EngineModel.getValue(EngineParam.VALVESIZEIN3) * ilil;
            double rea1 = EngineModel.getValue(EngineParam.VALVESIZEEX1) * elil;
            double rea2 = EngineModel.getValue(EngineParam.VALVESIZEEX2) * elil;
            double rea3 = EngineModel.getValue(EngineParam.VALVESIZEEX3) * elil;
            double intakearea = (ria1 + ria2) + ria3;
            double exharea = (rea1 + rea2) + rea3;
            // Only written to the table when STROKETYPE is 1.
            String string2 = EngineModel.angleLabel(ca);
            // Stroke name per 180° of crank rotation; exact multiples of 180° show TDC or BDC
            String[] strokes = {"Power", "Exhaust", "Intake", "Compression", "TDC", "BDC"};
            // Lets 720° map onto the 0° slot.
            if (ca == 720) {
                ca = 0;
            }
            // Each 180° band picks a stroke name: 200° gives index 1, "Exhaust", while exact
            // multiples become TDC (every 360°) or BDC.
            int pd = ca / 180;
            if (ca % 180 == 0) {
                pd = ca % 360 == 0 ? 4 : 5;
            }
            String string6 = strokes[pd];
            // Names longer than three letters are shortened, so "Compression" shows as "Com." and
            // TDC or BDC stay as they are.
            if (string6.length() != 3) {
                String substring = string6.substring(0, 3);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                string6 = substring.concat(".");
            }
            // Column 0 keeps the double angle, formatted with no decimals.
            this.table[i][0] = String.format((Locale) calculator.locale, "%.0f°", Arrays.copyOf(new Object[]{new Double(crankAngle)}, 1));
            int col;
            // The angle-label column shifts every later column right by one.
            if (EngineModel.getValue(EngineParam.STROKETYPE) == 1.0) {
                this.table[i][1] = string2;
                col = 2;
            } else {
                col = 1;
            }
            this.table[i][col] = string6;
            this.table[i][col + 1] = String.format((Locale) calculator.locale, "%.1f", Arrays.copyOf(new Object[]{new Double(in)}, 1));
            this.table[i][col + 2] = String.format((Locale) calculator.locale, "%.1f", Arrays.copyOf(new Object[]{new Double(mm2)}, 1));
            this.table[i][col + 3] = String.format((Locale) calculator.locale, "%.3f", Arrays.copyOf(new Object[]{new Double(ilil)}, 1));
            this.table[i][col + 4] = String.format((Locale) calculator.locale, "%.3f", Arrays.copyOf(new Object[]{new Double(ilmm)}, 1));
            this.table[i][col + 5] = String.format((Locale) calculator.locale, "%.3f", Arrays.copyOf(new Object[]{new Double(elil)}, 1));
            this.table[i][col + 6] = String.format((Locale) calculator.locale, "%.3f", Arrays.copyOf(new Object[]{new Double(elmm)}, 1));
            // Areas in square inches, then square centimetres
            this.table[i][col + 7] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(ria1)}, 1));
            // 6.4516 is the number of square centimetres in a square inch (2.54²), so 0.50 in²
            // shows as 3.23 cm².
            this.table[i][col + 8] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(ria1 * 6.4516d)}, 1));
            // Moves past the nine fixed columns, from the stroke name through the Int.1 area pair.
            col += 9;
            // These conditions must match the header conditions exactly, or data would land under
            // the wrong headers.
            if (EngineModel.getValue(EngineParam.VALVESIZEIN2) > 0.0d) {
                this.table[i][col] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(ria2)}, 1));
                this.table[i][col + 1] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(ria2 * 6.4516d)}, 1));
                col += 2;
            }
            if (EngineModel.getValue(EngineParam.VALVESIZEIN3) > 0.0d) {
                this.table[i][col] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(ria3)}, 1));
                this.table[i][col + 1] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(ria3 * 6.4516d)}, 1));
                col += 2;
            }
            if (EngineModel.getValue(EngineParam.VALVESIZEIN2) > 0.0d || EngineModel.getValue(EngineParam.VALVESIZEIN3) > 0.0d) {
                this.table[i][col] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(intakearea)}, 1));
                this.table[i][col + 1] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(intakearea * 6.4516d)}, 1));
                col += 2;
            }
            this.table[i][col] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(rea1)}, 1));
            this.table[i][col + 1] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(rea1 * 6.4516d)}, 1));
            col += 2;
            if (EngineModel.getValue(EngineParam.VALVESIZEEX2) > 0.0d) {
                this.table[i][col] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(rea2)}, 1));
                this.table[i][col + 1] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(rea2 * 6.4516d)}, 1));
                col += 2;
            }
            if (EngineModel.getValue(EngineParam.VALVESIZEEX3) > 0.0d) {
                this.table[i][col] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(rea3)}, 1));
                this.table[i][col + 1] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(rea3 * 6.4516d)}, 1));
                col += 2;
            }
            if (EngineModel.getValue(EngineParam.VALVESIZEEX2) > 0.0d || EngineModel.getValue(EngineParam.VALVESIZEEX3) > 0.0d) {
                this.table[i][col] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(exharea)}, 1));
                // This is the last column pair, so col is not advanced after it.
                this.table[i][col + 1] = String.format((Locale) calculator.locale, "%.2f", Arrays.copyOf(new Object[]{new Double(6.4516d * exharea)}, 1));
            }
            // Adds the step as a double, so a fractional step accumulates into column 0 while the
            // lookups use its truncated value.
            crankAngle += vstep;
        }
        // Reached when all rows are done or when the scope is no longer active.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The new task shares the same table, summary and cursor, so its writes land in this caller's
     * arrays. value becomes input and must be an kotlinx.coroutines.CoroutineScope for f to run.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // The copy keeps the same array references rather than cloning them.
        String[][] strArr = this.table;
        CamTableTask task = new CamTableTask(this.context, this.summary, this.cursor, strArr, this.rowCount, completion);
        task.input = value;
        return task;
    }

    /**
     * Runs the whole fill synchronously on a fresh task. p1 must be an kotlinx.coroutines.CoroutineScope, or the cast throws.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        // The cast throws ClassCastException if the first argument is not a CoroutineScope.
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) p1;
        ((CamTableTask) create(scope, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
