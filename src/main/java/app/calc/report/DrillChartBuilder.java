/*
 * Builds the text and table output of a vehicle calculator. Part of it is fixed reference charts
 * for hose, clamps, bolt torque, drills, taps, sheet gauges and fractions; the rest is reports
 * computed from inputs read out of the static EngineModel and ParamStore stores keyed by
 * CalcInput. Each report finds its OutputLayout and Locale through four object slots, which the
 * constructor fills according to its kind argument and then copies into alias fields. A method
 * therefore works only on a builder whose kind puts the types it casts to under the alias names it
 * reads. Several reports write derived values back into those stores: axle weights and CG, the
 * clutch fork ratio and master cylinder stroke, the differential ratio, the drag coefficient and
 * the frontal area. Reports that read those values depend on the writers running first.
 * startCalculation alone works in the background, keeping the Job it launches so that a repeat
 * call cancels the earlier run.
 */
package app.calc.report;

import android.content.Context;
import app.calc.output.CalcOutputs;
import app.shape.EngineModel;
import app.ui.AppUtils;
import app.ui.CalcFragment;
import app.ui.CalcInput;
import app.ui.LayoutHelper;
import app.ui.VehicleTable;
import com.zalvalor.pro.OutputLayout;
import java.util.ArrayList;
import java.util.Locale;
import java.math.BigDecimal;
import app.ui.FormulaUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import app.format.Formatter;
import app.ui.FillClickListener;
import app.ui.SetAllClickListener;
import app.ui.SharedState;
import java.util.Arrays;
import ui.CalcFormat;
import params.CalcHelpers;
import app.callback.ActionCallback;
import app.ui.ParamStore;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.TrigTableReportKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Apart from startCalculation, which replaces state with a Job, no method reassigns a field. One
 * instance can therefore build the same report again and again; each call reads the inputs afresh
 * and appends to the layout its aliases point at.
 */
public final class DrillChartBuilder implements ActionCallback {
    public static DrillChartBuilder instance;
    /**
     * First slot: an EngineModel built with argument 0 for kind 9, otherwise a VehicleTable built
     * with argument 2. Methods reach it as lock, primary, vehicle, aeroModel or model.
     */
    public Object drillModel;
    /**
     * Second slot: the fragment's output layout for kind 9, a new EngineModel for kind 10 and a
     * new CalcOutputs for any other kind. Aliased as secondary, source and host.
     */
    public Object drillReportLayout;
    /**
     * Third slot: the default Locale for kind 9 and the fragment's output layout otherwise.
     * Aliased as value, target, output and extra, so the same name is a Locale in one kind and a
     * layout in the others.
     */
    public Object drillLocale;
    /**
     * Fourth slot: left null for kind 9 and the default Locale otherwise. Aliased as locale,
     * state, formatLocale and options.
     */
    public Object drillExtra;

    // kind selects which set of objects the fields hold
    public DrillChartBuilder(CalcFragment fragment, int kind) {
        // Locale.getDefault() is read once here, so a builder keeps formatting with the locale in
        // force when it was built, even if the device locale changes later.
        switch (kind) {
            case 9:
                drillModel = new EngineModel(0);
                drillReportLayout = fragment.getOutputLayout();
                drillLocale = Locale.getDefault();
                // shareSlots copies whatever the four slot fields hold at that moment, so it must
                // come after every slot assignment in the branch; if it ran earlier, the aliases
                // would stay null.
                shareSlots();
                return;
            case 10:
                // Kind 10 places the layout and Locale one slot later than kind 9. This is why the
                // same alias, for example output, is a layout here and a Locale in kind 9.
                drillModel = new VehicleTable(2);
                drillReportLayout = new EngineModel(0);
                drillLocale = fragment.getOutputLayout();
                drillExtra = Locale.getDefault();
                shareSlots();
                return;
            // Every kind other than 9 and 10, negative ones included, lands here; this branch
            // differs from kind 10 only in what the second slot holds.
            default:
                drillModel = new VehicleTable(2);
                drillReportLayout = new CalcOutputs();
                drillLocale = fragment.getOutputLayout();
                drillExtra = Locale.getDefault();
                shareSlots();
                return;
        }
    }

    // Every part of this class names the four slots its own way; all names share what the
    // constructor put in them (slot 1 model, 2 report layout or store, 3 layout or Locale, 4 Locale).
    private void shareSlots() {
        // Chained assignment gives every name in a line the same reference, but the fields stay
        // independent afterwards. When startCalculation stores a Job in state, locale,
        // formatLocale and options keep their old value.
        lock = primary = vehicle = aeroModel = model = drillModel;
        secondary = source = host = drillReportLayout;
        value = target = output = extra = drillLocale;
        locale = state = formatLocale = options = drillExtra;
    }

    /**
     * Needs a kind 9 builder, since it reads the second slot as the layout and the third as the
     * Locale; in other kinds those slots hold a model object and a layout instead. Writes four
     * tables in turn, all into that one layout.
     */
    public void buildHoseTables() {
        // Row columns, as the cells below read them: size, inside diameter in inches, outside
        // diameter in inches, bend radius in inches and weight in pounds per foot. The all-zero
        // last row marks the end and is not data.
        double[][] stainlessHose = {
            {3.0,0.14,0.25,1.5,0.077},
            {4.0,0.22,0.44,2.0,0.110},
            {6.0,0.34,0.55,2.5,0.160},
            {8.0,0.44,0.65,3.5,0.170},
            {10.0,0.56,0.80,4.0,0.210},
            {12.0,0.69,0.94,4.5,0.290},
            {16.0,0.88,1.15,5.5,0.380},
            {0,0,0,0,0}
        };

        // The local shadows the field of the same name only to avoid repeating the cast; it is the
        // same object.
        OutputLayout drillReportLayout = (OutputLayout) this.drillReportLayout;
        drillReportLayout.appendHtml("<b>Stainless braided hose</b>");
        drillReportLayout.startTable();
            // Nine header cells are written right after startTable, one for each cell that every
            // row below appends. Adding a column means changing both places.
            drillReportLayout.appendRight("Size"); drillReportLayout.appendRight("ID\nin");
            drillReportLayout.appendRight("ID\nmm");
            LayoutHelper.appendRightCells(drillReportLayout, "OD\nin", "OD\nmm", "Radius\nin", "Radius\nmm");
            drillReportLayout.appendRight("Weight\nlbs/ft");
            drillReportLayout.appendRight("Weight\nkg/m");

            // The loop stops at the first row whose size is not positive, which is the zero row.
            // Without that row the index would run past the array and throw
            // ArrayIndexOutOfBoundsException.
            for (int ii = 0; stainlessHose[ii][0] > 0; ii++) {
                drillReportLayout.startRow();

                    Locale drillLocale = (Locale) this.drillLocale;
                    // Size is printed with %.0f, so a fractional size would be rounded rather than
                    // shown in full.
                    drillReportLayout.appendAligned(String.format(drillLocale, "%.0f", stainlessHose[ii][0]));
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][1]}, 1, drillLocale, "%.2f", drillReportLayout);
                    // Millimeter cells are the inch value times 25.4; for example, 0.14 in gives
                    // 3.556, printed as 3.56.
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][1] * 25.4}, 1, drillLocale, "%.2f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][2]}, 1, drillLocale, "%.2f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][2] * 25.4}, 1, drillLocale, "%.2f", drillReportLayout);
                    // The radius uses one decimal place in both units, while the diameters use
                    // two.
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][3]}, 1, drillLocale, "%.1f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][3] * 25.4}, 1, drillLocale, "%.1f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][4]}, 1, drillLocale, "%.2f", drillReportLayout);
                    // Pounds per foot become kilograms per meter by multiplying by 0.4535924 kg
                    // per lb and dividing by 0.3048 m per ft. For example, 0.077 lb/ft gives about
                    // 0.1146, printed as 0.115.
                    drillReportLayout.appendAligned(String.format(drillLocale, "%.3f", stainlessHose[ii][4] * 0.4535924 / 0.3048));

            }
        drillReportLayout.finishTable();

        // Each pair is the inside diameter and wall thickness in 64ths of an inch, as the division
        // by 64 and the outside diameter of ID plus two walls below show. {8, 4} is a 1/8 in hose
        // with a 1/16 in wall.
        Integer[][] decHose = {
            { 4, 4}, { 6, 4}, { 7, 4}, { 8, 4}, { 8, 6},
            {10, 4}, {10, 6}, {12, 4}, {12, 6}, {14, 4},
            {14, 6}, {16, 4}, {16, 6}, {16, 8}, {18, 8},
            {20, 6}, {20, 8}, {24, 6}, {24, 8}, {24,12},
            {32, 8}, {32,12}, {40, 8}, {40,12}, {48, 8},
            {48,12}
        };

        // Pairs of inside diameter and wall thickness in millimeters. There is no end row, so this
        // loop runs on the array length instead.
        Double[][] metricHose = {
            { 3.0, 2.0}, { 3.5, 2.0}, { 4.0, 2.0}, { 4.0, 2.5}, { 6.0, 2.5},
            { 6.0, 3.0}, { 8.0, 3.0}, { 8.0, 3.5}, {10.0, 3.0}, {10.0, 3.5},
            {12.0, 3.0}, {12.0, 3.5}, {14.0, 3.0}, {14.0, 3.5}, {14.0, 4.0},
            {16.0, 3.5}, {16.0, 4.0},
        };

        drillReportLayout.appendBlankLine(5);
        drillReportLayout.appendHtml("<b>Rubber hose (imperial)</b>");
        drillReportLayout.appendBlankLine(5);
        drillReportLayout.startTable();
        // Each dimension gets two cells with the same header: the first holds the reduced fraction
        // and the second the decimal, giving eight columns in all.
        drillReportLayout.appendAligned("ID\nin");
        drillReportLayout.appendAligned("ID\nin");
        drillReportLayout.appendAligned("OD\nin");
        drillReportLayout.appendAligned("OD\nin");
        drillReportLayout.appendAligned("Wall\nin");
        drillReportLayout.appendAligned("Wall\nin");
        drillReportLayout.appendAligned("Weight\noz/ft");
        drillReportLayout.appendAligned("Weight\ng/m");
        for (int ii = 0; ii < decHose.length; ii++) {
            int size = decHose[ii][0];
            int wall = decHose[ii][1];
            // Outside diameter in 64ths; for {8, 4} it is 16, a quarter inch.
            int dia = size + wall + wall;
            // Halving the diameter and dividing by 64 gives radii in inches: 0.125 and 0.0625 for
            // {8, 4}.
            double outerRadius = dia * 0.5 / (double) 64;
            double innerRadius = 0.5 * size / (double) 64;
            // Annulus area in square inches; for {8, 4} it is pi × (0.015625 − 0.00390625), about
            // 0.0368.
            double area = (outerRadius * outerRadius - innerRadius * innerRadius) * Math.PI;
            drillReportLayout.startRow();
            // formatRatio reduces against 64, so 8 prints as 1/8 and 96 as 1-1/2. It formats with
            // the third slot, which is a Locale in kind 9.
            drillReportLayout.appendLeft(formatRatio(size, 64));
            // String concatenation uses Double.toString, so the decimal always has a point and all
            // significant digits, such as 0.125, whatever the Locale.
            drillReportLayout.appendLeft("" + size / 64.0);
            drillReportLayout.appendLeft(formatRatio(dia, 64));
            drillReportLayout.appendLeft("" + dia / (double) 64);
            drillReportLayout.appendLeft(formatRatio(wall, 64));
            drillReportLayout.appendLeft("" + wall / (double) 64);
            // Multiplying by 12 turns square inches into cubic inches per foot, 0.055 turns that
            // into pounds and 16 turns pounds into ounces, matching the oz/ft header. {8, 4} gives
            // about 0.389.
            drillReportLayout.appendLeft(AppUtils.formatNumber(0.055 * (area * 12.0) * 16.0, 2, false));
            // Multiplying by 6.4516 turns square inches into square centimeters, and by 100 gives
            // cubic centimeters per meter; 1.522 then scales that to grams for the g/m header. {8,
            // 4} gives about 36.15.
            drillReportLayout.appendLeft(AppUtils.formatNumber(6.4516 * area * 100.0 * 1.522, 2, false));
        }
        drillReportLayout.finishTable();

        drillReportLayout.appendBlankLine(5);
        drillReportLayout.appendHtml("<b>Rubber hose (metric)</b>");
        drillReportLayout.appendBlankLine(5);
        drillReportLayout.startTable();
        drillReportLayout.appendAligned("ID\nmm");
        drillReportLayout.appendAligned("OD\nmm");
        drillReportLayout.appendAligned("Wall\nmm");
        drillReportLayout.appendAligned("Weight\noz/ft");
        drillReportLayout.appendAligned("Weight\ng/m");
        for (int ii = 0; ii < metricHose.length; ii++) {
            double size = metricHose[ii][0];
            double wall = metricHose[ii][1];
            // Metric outside diameter. {3.0, 2.0} gives 7.0 mm, radii of 3.5 and 1.5 mm, and an
            // area of pi × 10 mm², about 0.314 cm² after the scaling below.
            double dia = size + wall + wall;
            double outerRadius = dia * 0.5;
            double innerRadius = size * 0.5;
            // cross-section area in square centimeters
            double area = (outerRadius * outerRadius - innerRadius * innerRadius) * Math.PI * 0.01;
            drillReportLayout.startRow();
            // These cells use Double.toString, so whole millimeters show as 3.0 rather than 3.
            drillReportLayout.appendLeft("" + size);
            drillReportLayout.appendLeft("" + dia);
            drillReportLayout.appendLeft("" + wall);
            // Dividing by 6.4516 returns to square inches, so the same 12 × 0.055 × 16 chain as
            // the imperial table applies; 0.314 cm² gives about 0.514 oz/ft.
            drillReportLayout.appendLeft(AppUtils.formatNumber(area / 6.4516 * 12.0 * 0.055 * 16.0, 2, false));
            // Square centimeters times 100 is cubic centimeters per meter, and times 1.522 gives
            // g/m; 0.314 cm² gives about 47.8.
            drillReportLayout.appendLeft(AppUtils.formatNumber(area * 100.0 * 1.522, 2, false));
        }
        drillReportLayout.finishTable();

        // Columns, as the text building below uses them: size; the minimum as whole inches plus a
        // fraction numerator and denominator; the minimum in mm; then the same four fields for the
        // maximum. A zero in the whole or numerator field drops that part, and the all-zero last
        // row ends the loop.
        int[][] hoseClampSizes = {
            { 4, 0, 7, 32,  6, 0,  5,  8, 16},
            { 6, 0, 7, 16, 11, 0, 25, 32, 20},
            { 8, 0, 1,  2, 13, 0, 29, 32, 23},
            {10, 0, 9, 16, 14, 1,  1, 16, 27},
            {12, 0,11, 16, 17, 1,  1,  4, 32},
            {16, 0,13, 16, 21, 1,  1,  2, 38},
            {20, 0,13, 16, 21, 1,  3,  4, 44},
            {24, 1, 1, 16, 27, 2,  0,  0, 51},
            {28, 1, 5, 16, 33, 2,  1,  4, 57},
            {32, 1, 9, 16, 40, 2,  1,  2, 64},
            {36, 1,13, 16, 46, 2,  3,  4, 70},
            {40, 2, 1, 16, 52, 3,  0,  0, 76},
            {44, 2, 5, 16, 59, 3,  1,  4, 83},
            {48, 2, 9, 16, 65, 3,  1,  2, 89},
            {52, 2,13, 16, 71, 3,  3,  4, 95},
            {56, 3, 1, 16, 78, 4,  0,  0, 102},
            {60, 3, 5, 16, 84, 4,  1,  4, 108},
            {64, 3, 9, 16, 91, 4,  1,  2, 114},
            {72, 4, 1,  8, 105, 5, 0,  0, 127},
            {80, 4, 5,  8, 117, 5, 1,  2, 140},
            {88, 5, 1,  8, 130, 6, 0,  0, 152},
            {96, 5, 5,  8, 143, 6, 1,  2, 165},
            {104, 6, 1, 8, 156, 7, 0,  0, 178},
            {128, 6, 5, 8, 168, 8, 1,  2, 216},
            {152, 7, 1, 8, 181, 10, 0, 0, 254},
            {188, 9, 3, 8, 238, 12, 1, 4, 311},
            {0, 0, 0, 0, 0, 0, 0, 0, 0}
        };

        drillReportLayout.appendBlankLine(5);
        drillReportLayout.appendHtml("<b>Hose clamps</b>");
        drillReportLayout.startTable();
        drillReportLayout.appendAligned("Size");
        drillReportLayout.appendAligned("Min\nin");
        drillReportLayout.appendAligned("Min\nmm");
        drillReportLayout.appendAligned("Max\nin");
        drillReportLayout.appendAligned("Max\nmm");
        // Stops at the zero row, so a real row must never have size 0.
        for (int ii = 0; hoseClampSizes[ii][0] > 0; ii++) {
            String minTemp = "";
            String maxTemp = "";

            // The whole number is added only when positive, a dash only when both a whole number
            // and a fraction are present, and the fraction only when its numerator is positive.
            // Row {10, 0, 9, 16, ...} gives 9/16 for the minimum, and its maximum fields 1, 1, 16
            // give 1-1/16. A side with both parts zero leaves its cell empty.
            if (hoseClampSizes[ii][1] > 0) {
                minTemp = Formatter.concatInt("", hoseClampSizes[ii][1]);
            }
            if (hoseClampSizes[ii][1] > 0 && hoseClampSizes[ii][2] > 0) {
                minTemp = Formatter.concat(minTemp, "-");
            }
            if (hoseClampSizes[ii][2] > 0) {
                minTemp += hoseClampSizes[ii][2] + "/" + hoseClampSizes[ii][3];
            }

            if (hoseClampSizes[ii][5] > 0) {
                maxTemp = Formatter.concatInt("", hoseClampSizes[ii][5]);
            }
            if (hoseClampSizes[ii][5] > 0 && hoseClampSizes[ii][6] > 0) {
                maxTemp = Formatter.concat(maxTemp, "-");
            }
            if (hoseClampSizes[ii][6] > 0) {
                maxTemp += hoseClampSizes[ii][6] + "/" + hoseClampSizes[ii][7];
            }

            drillReportLayout.startRow();
            // Five cells per row, in header order: size, minimum text, minimum mm, maximum text,
            // maximum mm.
            drillReportLayout.appendLeft("" + hoseClampSizes[ii][0]);
            drillReportLayout.appendLeft(minTemp);
            drillReportLayout.appendLeft("" + hoseClampSizes[ii][4]);
            drillReportLayout.appendLeft(maxTemp);
            drillReportLayout.appendLeft("" + hoseClampSizes[ii][8]);
        }
        drillReportLayout.finishTable();
    }

    /**
     * Needs a kind 10 or default builder, where the third slot is the layout and the fourth the
     * Locale. Thickness times 1000 over length is cubed, then multiplied by the
     * Formatter.scaleInput result for leaf count and width. The rate therefore grows with the cube
     * of thickness: doubling thickness at the same length gives eight times the rate.
     */
    public void printLeafSpringRate() {
        // A zero LEAFLENGTH makes this division produce Infinity or NaN rather than throw, and
        // that value flows into every line printed below.
        double leafSpread = EngineModel.getValue(CalcInput.LEAFTHICKNESS) * 1000.0 / EngineModel.getValue(CalcInput.LEAFLENGTH);
        double leafWidth = EngineModel.getValue(CalcInput.LEAFWIDTH);
        double leafRate = leafSpread * leafSpread * leafSpread * Formatter.scaleInput(CalcInput.LEAFCOUNT, leafWidth, 12.0);
        OutputLayout layout = (OutputLayout) drillLocale;
        layout.appendHtml("Leaf spring rate:");
        layout.setIndent(true);
        Locale locale = (Locale) drillExtra;
        layout.appendHtml(String.format(locale, "%.1f pounds per inch", leafRate));
        // 17.857968 is 0.4535924 kg per lb divided by 0.0254 m per in, so its product with the
        // pound-per-inch rate is kilograms per meter. The returned value is used that way below,
        // while the call itself is handed the pound-per-foot line.
        double leafRateKm = LayoutHelper.appendHtmlAndScale(new Object[]{12.0 * leafRate}, 1, locale, "%.1f pounds per foot", layout, leafRate, 17.857968);
        // Dividing kilograms per meter by 1000 gives kilograms per millimeter.
        Formatter.appendHtmlFormatted(new Object[]{leafRateKm * 0.001}, 1, locale, "%.2f kilograms per millimeter", layout);
        // 175.126835 is 17.857968 times 9.80665, so this returned value is newtons per meter; the
        // call itself is handed the kilogram-per-meter line.
        double leafRateNm = LayoutHelper.appendHtmlAndScale(new Object[]{leafRateKm}, 1, locale, "%.1f kilograms per meter", layout, leafRate, 175.126835);
        Formatter.appendHtmlFormatted(new Object[]{0.001 * leafRateNm}, 1, locale, "%.2f newtons per millimeter", layout);
        Formatter.appendHtmlFormatted(new Object[]{leafRateNm}, 1, locale, "%.1f newtons per meter", layout);
        // Indent is turned off again so that later output written to the same layout is not
        // indented.
        layout.setIndent(false);
    }
    /**
     * Aliases filled by shareSlots: lock holds the first slot, target and value the third, and
     * locale the fourth.
     */
    public Object lock;
    public Object target;
    public Object value;
    public Object locale;

    // ---- from DrillChartBuilder.2.java

    public void writeSuspensionReport() {
        // Needs a kind 10 or default builder, since value must be the layout and locale the
        // Locale. Builds a table of per-corner and averaged wheel rates, ride frequencies and
        // weights. It then prints the center of gravity, spring center, side weights and
        // diagonals. Nothing is written back to EngineModel.
        CalcInput sprungLf = CalcInput.WTSPRUNGLF;
        EngineModel.getValue(sprungLf);
        CalcInput sprungLr = CalcInput.WTSPRUNGLR;
        EngineModel.getValue(sprungLr);
        CalcInput sprungRf = CalcInput.WTSPRUNGRF;
        EngineModel.getValue(sprungRf);
        CalcInput sprungRr = CalcInput.WTSPRUNGRR;
        EngineModel.getValue(sprungRr);
        // Columns: LF, RF, LR, RR, front average, rear average, total average
        double[] wheelRates = new double[7];
        double[] frequencies = new double[7];
        double[] unsprungFrequencies = new double[7];
        double springLf = EngineModel.getValue(CalcInput.SPRINGRATELF);
        CalcInput motionLf = CalcInput.MOTIONRATIOLF;
        // Each corner's wheel rate comes from Formatter.convert, given the motion ratio input, the
        // spring rate times the motion ratio, and 10000; the same pattern repeats for all four
        // corners.
        wheelRates[0] = Formatter.convert(motionLf, EngineModel.getValue(motionLf) * springLf, 10000.0);
        double springRf = EngineModel.getValue(CalcInput.SPRINGRATERF);
        CalcInput motionRf = CalcInput.MOTIONRATIORF;
        wheelRates[1] = Formatter.convert(motionRf, springRf * EngineModel.getValue(motionRf), 10000.0);
        double springLr = EngineModel.getValue(CalcInput.SPRINGRATELR);
        CalcInput motionLr = CalcInput.MOTIONRATIOLR;
        wheelRates[2] = Formatter.convert(motionLr, springLr * EngineModel.getValue(motionLr), 10000.0);
        double springRr = EngineModel.getValue(CalcInput.SPRINGRATERR);
        CalcInput motionRr = CalcInput.MOTIONRATIORR;
        wheelRates[3] = Formatter.convert(motionRr, springRr * EngineModel.getValue(motionRr), 10000.0);
        // Columns 4 and 5 average the front and rear pairs, and column 6 averages those two, which
        // equals the mean of all four corners.
        wheelRates[4] = (wheelRates[0] + wheelRates[1]) / 2.0;
        wheelRates[5] = (wheelRates[2] + wheelRates[3]) / 2.0;
        wheelRates[6] = (wheelRates[4] + wheelRates[5]) / 2.0;
        // Frequency is 3.13 times the square root of wheel rate over sprung corner weight; a rate
        // of 400 over 100 gives 3.13 × 2 = 6.26 Hz. A zero weight gives Infinity and a negative
        // ratio NaN, which String.format prints as text instead of throwing.
        frequencies[0] = Math.sqrt(wheelRates[0] / EngineModel.getValue(sprungLf)) * 3.13;
        frequencies[1] = Math.sqrt(wheelRates[1] / EngineModel.getValue(sprungRf)) * 3.13;
        frequencies[2] = Math.sqrt(wheelRates[2] / EngineModel.getValue(sprungLr)) * 3.13;
        frequencies[3] = Math.sqrt(wheelRates[3] / EngineModel.getValue(sprungRr)) * 3.13;
        frequencies[4] = (frequencies[0] + frequencies[1]) / 2.0;
        frequencies[5] = (frequencies[2] + frequencies[3]) / 2.0;
        frequencies[6] = (frequencies[4] + frequencies[5]) / 2.0;
        // Unsprung frequency adds the TIREFREQUENCY input to the wheel rate, divides by the
        // unsprung corner weight and applies the same 3.13 factor.
        unsprungFrequencies[0] = Math.sqrt((EngineModel.getValue(CalcInput.TIREFREQUENCYLF) + wheelRates[0]) / EngineModel.getValue(CalcInput.WTUNSPRUNGLF)) * 3.13;
        unsprungFrequencies[1] = Math.sqrt((EngineModel.getValue(CalcInput.TIREFREQUENCYRF) + wheelRates[1]) / EngineModel.getValue(CalcInput.WTUNSPRUNGRF)) * 3.13;
        unsprungFrequencies[2] = Math.sqrt((EngineModel.getValue(CalcInput.TIREFREQUENCYLR) + wheelRates[2]) / EngineModel.getValue(CalcInput.WTUNSPRUNGLR)) * 3.13;
        unsprungFrequencies[3] = Math.sqrt((EngineModel.getValue(CalcInput.TIREFREQUENCYRR) + wheelRates[3]) / EngineModel.getValue(CalcInput.WTUNSPRUNGRR)) * 3.13;
        unsprungFrequencies[4] = (unsprungFrequencies[0] + unsprungFrequencies[1]) / 2.0;
        unsprungFrequencies[5] = (unsprungFrequencies[2] + unsprungFrequencies[3]) / 2.0;
        unsprungFrequencies[6] = (unsprungFrequencies[4] + unsprungFrequencies[5]) / 2.0;
        // value is the third slot, which is a layout in every kind other than 9.
        OutputLayout output = (OutputLayout) this.value;
        output.startTable();
        // Header row: a blank corner, seven column labels and a blank cell above the unit column.
        // Every data row below also has a label, seven values and a unit, so the column counts
        // stay aligned.
        output.appendRight(" ");
        output.appendRight("LF");
        output.appendRight("RF");
        output.appendRight("LR");
        // RR, Front, Rear and Total are passed with the layout to FormulaUtil.logFourLines to
        // complete the header row.
        FormulaUtil.logFourLines(output, "RR", "Front", "Rear", "Total");
        output.appendRight(" ");
        output.startRow();
        output.appendAligned("Wheel rate");
        Locale locale = (Locale) this.locale;
        for (int i = 0; i < 7; ++i) {
            output.appendAligned(String.format(locale, "%.0f", Double.valueOf(wheelRates[i])));
        }
        output.appendAligned("lb/in.");
        output.startRow();
        output.appendAligned(" ");
        for (int i = 0; i < 7; ++i) {
            // The second and third wheel-rate rows convert lb/in to kg/m by 17.857968 and to N/m
            // by 175.126835, each with a blank label.
            output.appendAligned(String.format(locale, "%.0f", Double.valueOf(wheelRates[i] * 17.857968)));
        }
        output.appendAligned("Kg/M");
        output.startRow();
        output.appendAligned(" ");
        for (int i = 0; i < 7; ++i) {
            output.appendAligned(String.format(locale, "%.0f", Double.valueOf(wheelRates[i] * 175.126835)));
        }
        output.appendAligned("N/M");
        output.startRow();
        output.appendAligned("Frequency");
        for (int i = 0; i < 7; ++i) {
            output.appendAligned(String.format(locale, "%.2f", Double.valueOf(frequencies[i])));
        }
        output.appendAligned("Hz");
        output.startRow();
        output.appendAligned("Unsprung");
        for (int i = 0; i < 7; ++i) {
            output.appendAligned(String.format(locale, "%.2f", Double.valueOf(unsprungFrequencies[i])));
        }
        output.appendAligned("Hz");
        output.startRow();
        output.appendAligned("Ratio");
        for (int i = 0; i < 7; ++i) {
            // Ratio of unsprung to sprung frequency in each column; a zero sprung frequency yields
            // Infinity.
            output.appendAligned(String.format(locale, "%.2f", Double.valueOf(unsprungFrequencies[i] / frequencies[i])));
        }
        output.appendAligned(":1");
        // Corner weights for the percentages are sprung plus unsprung, while the axle and total
        // sums add the pairs.
        double sprungFront = EngineModel.getValue(CalcInput.WTSPRUNGLF) + EngineModel.getValue(CalcInput.WTSPRUNGRF);
        double sprungRear = EngineModel.getValue(CalcInput.WTSPRUNGLR) + EngineModel.getValue(CalcInput.WTSPRUNGRR);
        double unsprungFront = EngineModel.getValue(CalcInput.WTUNSPRUNGLF) + EngineModel.getValue(CalcInput.WTUNSPRUNGRF);
        double unsprungRear = EngineModel.getValue(CalcInput.WTUNSPRUNGLR) + EngineModel.getValue(CalcInput.WTUNSPRUNGRR);
        double cornerLf = EngineModel.getValue(CalcInput.WTSPRUNGLF) + EngineModel.getValue(CalcInput.WTUNSPRUNGLF);
        double cornerRf = EngineModel.getValue(CalcInput.WTSPRUNGRF) + EngineModel.getValue(CalcInput.WTUNSPRUNGRF);
        double cornerLr = EngineModel.getValue(CalcInput.WTSPRUNGLR) + EngineModel.getValue(CalcInput.WTUNSPRUNGLR);
        double cornerRr = EngineModel.getValue(CalcInput.WTSPRUNGRR) + EngineModel.getValue(CalcInput.WTUNSPRUNGRR);
        double front = sprungFront + unsprungFront;
        double rear = sprungRear + unsprungRear;
        double total = front + rear;
        // LF, RF, LR, RR, front, rear, total
        double[] weights = new double[]{cornerLf, cornerRf, cornerLr, cornerRr, front, rear, total};
        // A zero total makes every percentage NaN.
        double onePercent = total / 100.0;
        output.startRow();
        output.appendAligned("Weight");
        // The loop covers only the six non-total columns; the total cell is the literal written
        // after it, since the total over one percent of itself is 100.
        for (int i = 0; i < 6; ++i) {
            output.appendAligned(String.format(locale, "%.1f", Double.valueOf(weights[i] / onePercent)));
        }
        output.appendAligned("100.0");
        output.appendAligned("%");
        output.startRow();
        output.appendAligned(" ");
        // The pound and kilogram rows cover all seven columns, total included.
        for (int i = 0; i < 7; ++i) {
            output.appendAligned(String.format(locale, "%.0f", Double.valueOf(weights[i])));
        }
        output.appendAligned("lb");
        output.startRow();
        output.appendAligned(" ");
        for (int i = 0; i < 7; ++i) {
            output.appendAligned(String.format(locale, "%.0f", Double.valueOf(weights[i] * 0.4535924)));
        }
        output.appendAligned("kg");
        output.endTable();
        // The share of weight on the rear axle times the wheelbase gives the CG distance behind
        // the front axle: front 600, rear 400 and wheelbase 100 give 0.4 and 40 in.
        double rearShare = weights[5] / weights[6];
        CalcInput wheelbase = CalcInput.WHEELBASE;
        double cgBehindFront = EngineModel.getValue(wheelbase) * rearShare;
        // A positive offset means the CG sits ahead of the wheelbase midpoint. With the numbers
        // above, 50 − 40 = 10 prints 'ahead of', and an exact zero prints 'behind'.
        double cgOffset = EngineModel.getValue(wheelbase) / 2.0 - cgBehindFront;
        String cgSide = cgOffset > 0.0 ? "ahead of" : "behind";
        output.appendHtml("Center of gravity:");
        output.setIndent(true);
        Formatter.appendFormatted(new Object[]{cgBehindFront, cgBehindFront * 25.4}, 2, locale, "%.1f inches (%.1f mm) behind front wheels", output);
        Formatter.appendFormatted(new Object[]{EngineModel.getValue(wheelbase) - cgBehindFront, (EngineModel.getValue(wheelbase) - cgBehindFront) * 25.4}, 2, locale,
                "%.1f inches (%.1f mm) ahead of rear wheels", output);
        Formatter.appendFormatted(new Object[]{Math.abs(cgOffset), Math.abs(cgOffset) * 25.4, cgSide}, 3, locale,
                "%.1f inches (%.1f mm) %s wheelbase center", output);
        output.setIndent(false);
        // Spring center relative to the CG: front average rate times the CG-to-front distance,
        // minus rear rate times the CG-to-rear distance, over the summed rates. Equal rates of 200
        // with distances 40 and 60 give (8000 − 12000) / 400 = −10, printed as 10.00 in 'ahead
        // of'. Both rates zero give NaN.
        double springCenter = (wheelRates[4] * cgBehindFront - (EngineModel.getValue(wheelbase) - cgBehindFront) * wheelRates[5]) / (wheelRates[4] + wheelRates[5]);
        String springSide = springCenter < 0.0 ? "ahead of" : "behind";
        double springDistance = Math.abs(springCenter);
        Formatter.appendFormatted(new Object[]{springDistance, springDistance * 25.4, springSide}, 3, locale, "Spring center: %.2f inches (%.2f mm) %s the CG", output);
        // Side weights add the left and right corner pairs and are shown as a share of the total
        // column.
        double leftWeight = weights[0] + weights[2];
        double rightWeight = weights[1] + weights[3];
        Formatter.appendFormatted(new Object[]{"Left side", leftWeight, leftWeight * 0.4535924, leftWeight / weights[6] * 100.0}, 4, locale, "%s: %.1f lb, %.1f kg, %.1f%%", output);
        Formatter.appendFormatted(new Object[]{"Right side", rightWeight, rightWeight * 0.4535924, rightWeight / weights[6] * 100.0}, 4, locale,
                "%s: %.1f lb, %.1f kg, %.1f%%", output);
        // Each single-corner diagonal figure is that corner plus half of the opposite diagonal
        // pair. With LF 300, RF 300, LR 200 and RR 200, half of LF+RR is 250, so LR gives 450 and
        // RF 550. Half of RF+LR is also 250, so LF gives 550 and RR 450, which print as 55% and
        // 45% of 1000.
        double halfLfRr = (weights[0] + weights[3]) / 2.0;
        double lrDiagonal = halfLfRr + weights[2];
        double rfDiagonal = halfLfRr + weights[1];
        double halfRfLr = (weights[1] + weights[2]) / 2.0;
        double lfDiagonal = halfRfLr + weights[0];
        double rrDiagonal = halfRfLr + weights[3];
        // The two cross-diagonal totals use the WEIGHTLF-style scale inputs, not the sprung plus
        // unsprung corners used above. Their percentages come from FormulaUtil.percentOf against
        // the WEIGHT input.
        double lfRrWeight = EngineModel.getValue(CalcInput.WEIGHTLF) + EngineModel.getValue(CalcInput.WEIGHTRR);
        double rfLrWeight = EngineModel.getValue(CalcInput.WEIGHTRF) + EngineModel.getValue(CalcInput.WEIGHTLR);
        Formatter.appendFormatted(new Object[]{lfDiagonal, lfDiagonal * 0.4535924, lfDiagonal / weights[6] * 100.0}, 3, locale, "LF diagonal (to left of RF/LR): %.1f lb, %.1f kg, %.1f%%", output);
        Formatter.appendFormatted(new Object[]{rfDiagonal, rfDiagonal * 0.4535924, rfDiagonal / weights[6] * 100.0}, 3, locale,
                "RF diagonal (to right of LF/RR): %.1f lb, %.1f kg, %.1f%%", output);
        Formatter.appendFormatted(new Object[]{lrDiagonal, lrDiagonal * 0.4535924, lrDiagonal / weights[6] * 100.0}, 3, locale, "LR diagonal (to left of LF/RR): %.1f lb, %.1f kg, %.1f%%", output);
        Formatter.appendFormatted(new Object[]{rrDiagonal, rrDiagonal * 0.4535924, rrDiagonal / weights[6] * 100.0}, 3, locale, "RR diagonal (to right of RF/LR): %.1f lb, %.1f kg, %.1f%%", output);
        CalcInput weight = CalcInput.WEIGHT;
        Formatter.appendFormatted(new Object[]{lfRrWeight, lfRrWeight * 0.4535924, FormulaUtil.percentOf(weight, lfRrWeight, 100.0)}, 3, locale, "LF/RR diagonal: %.1f lb, %.1f kg, %.1f%%",
                output);
        Formatter.appendFormatted(new Object[]{rfLrWeight, rfLrWeight * 0.4535924, FormulaUtil.percentOf(weight, rfLrWeight, 100.0)}, 3, locale,
                "RF/LR diagonal: %.1f lb, %.1f kg, %.1f%%", output);
    }

    // Reduces the fraction and formats it as a whole or mixed number.
    public String formatRatio(int numerator, int denominator) {
        // A zero in either part returns 0 before any modulo, which avoids division by zero; so
        // formatRatio(0, 64) and formatRatio(5, 0) both give 0.
        if (numerator == 0 || denominator == 0) return "0";
        // A numerator of 1 cannot share a factor, so reduction is skipped; negative numerators
        // skip it too.
        if (2 <= numerator) {
            int reduced = numerator;
            int divisor = 2;
            while (true) {
                // On a shared factor the same divisor is tried again, so repeated factors are
                // removed fully. For 96/64, dividing by 2 five times leaves 3/2.
                if (reduced % divisor == 0 && denominator % divisor == 0) {
                    denominator /= divisor;
                    reduced /= divisor;
                    continue;
                }
                // numerator still holds the original value here, so trial divisors run up to it
                // and the loop takes time in proportion to the numerator; the reduced value is
                // copied back only on exit.
                if (divisor == numerator) {
                    numerator = reduced;
                    break;
                }
                ++divisor;
            }
        }
        // A value that reduces to one, such as 64/64, prints as 1.
        if (numerator == denominator) {
            return "1";
        }
        int whole = 0;
        // Repeated subtraction splits off the whole part: 3/2 leaves whole 1 and 1/2, printed as
        // 1-1/2.
        while (numerator > denominator) {
            whole = whole + 1;
            numerator -= denominator;
        }
        if (whole > 0) {
            // this.value must be a Locale, which holds for kind 9 builders; String.format uses
            // that Locale's digits for %d.
            return String.format((Locale)this.value, "%d-%d/%d", whole, numerator, denominator);
        }
        return String.format((Locale)this.value, "%d/%d", numerator, denominator);
    }

    /**
     * Writes only the seven header cells after startTable; callers append the rows and close the
     * table with endTable. value is the same third-slot object as target, so in populateGearing
     * the headers land in the same layout as the rows.
     */
    public void writeGearReport() {
        OutputLayout output = (OutputLayout)this.value;
        output.startTable();
        output.appendRight("Gear\nFrom");
        output.appendRight("Gear\nTo");
        output.appendRight("RPM\nFrom");
        output.appendRight("RPM\nTo");
        output.appendRight("RPM\nDrop");
        output.appendRight("Speed\nmph");
        output.appendRight("Speed\nkm/h");
    }
    /**
     * More aliases from shareSlots: primary is the first slot, secondary the second and state the
     * fourth. Of these, only state is later replaced, by startCalculation.
     */
    public Object primary;
    public Object secondary;
    public Object state;

    // ---- from DrillChartBuilder.3.java

    public void populateGearing(CalcFragment fragment) {
        // Needs a kind 10 or default builder: target is the layout, state the Locale and primary
        // the VehicleTable. Writes one table per shifting strategy for the gear set in
        // SharedState.regenMotor. Under each strategy whose shift points differ from the specified
        // ones, it adds a button whose listener receives the gear count, the fragment and a
        // strategy value. The int cast truncates a fractional maximum RPM.
        int maxRpm = (int) ParamStore.getValue(CalcInput.MAXRPM);
        OutputLayout output = (OutputLayout) target;
        Context context = output.getContext();
        // The gear set comes from static shared state, not from the primary slot. Ratios and shift
        // RPMs are indexed by gear from 0, and items gives the gear count.
        VehicleTable vehicleTable = SharedState.regenMotor;
        double[] gearRatios = vehicleTable.getRatios();
        int[] shiftRpms = vehicleTable.getRpms();
        int size = ((ArrayList) vehicleTable.items).size();
        // -2 is WRAP_CONTENT and gravity 17 is Gravity.CENTER; the same params object is reused
        // for every button added below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        layoutParams.topMargin = 20;
        // With one gear there is nothing to shift between, so a string resource is written and no
        // tables are built.
        if (size == 1) {
            output.appendRes(2131886361);
            return;
        }
        // Arrays.copyOf here yields an equal one-element array, which is passed as the varargs of
        // String.format.
        Object[] gearCountArgs = Arrays.copyOf(new Object[]{Integer.valueOf(size)}, 1);
        Locale locale = (Locale) state;
        output.appendHtml(String.format(locale, "%d forward gears", gearCountArgs));
        output.appendBlankLine(10);
        output.appendHtml("<b>Specified shift points</b>:");
        writeGearReport();
        // n gears give n − 1 shifts between neighbours, so 5 gears give at most 4 rows per table.
        int lastGear = size - 1;
        for (int gear = 0; gear < lastGear; gear++) {
            double rpm = shiftRpms[gear];
            // A shift RPM of zero or below ends the table there; later gears are not listed even
            // if their entries are set.
            if (rpm <= 0.0) {
                break;
            }
            int next = gear + 1;
            // RPM after the shift is the next gear's ratio over the current one, times the shift
            // RPM. Ratios 3.0 and 2.0 with a 6000 shift give 4000, and the drop column shows 2000.
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            if (dropRpm <= 0.0) {
                break;
            }
            // Road speed comes from tire diameter times RPM in the next gear, passed to
            // FormulaUtil.divideByConstant with the differential ratio input, the next gear's
            // ratio and 336. A non-positive result ends the table.
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[next], 336.0, scaledRpm);
            if (speed <= 0.0) {
                break;
            }
            output.startRow();
            // ordinalSuffix receives one-based gear numbers, so index 0 is labelled as the shift
            // from gear 1 to gear 2.
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            FormulaUtil.appendCell(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(dropRpm)}, 1)));
            FormulaUtil.appendCell(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            // FormulaUtil.logAndMultiplyJ is given the mph value, its format and the layout, along
            // with speed and the 1.609344 km-per-mile factor. Its return fills the km/h cell.
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            FormulaUtil.appendCell(kmhArgs, 1, locale, "%.0f", output);
        }
        output.endTable();
        output.appendBlankLine(10);
        output.appendHtml("<b>By <a href=Power_curve>power curve</a></b>:");
        writeGearReport();
        // Cleared when any computed shift point differs from the specified one by more than 1 RPM
        // after truncating to int; this decides whether the button is offered.
        boolean matchesPowerCurve = true;
        VehicleTable vehicleModel = (VehicleTable) primary;
        for (int gear = 0; gear < lastGear; gear++) {
            // calcShiftPoint with true serves this power-curve table, and with false the
            // torque-peak table that follows. A non-positive result ends the table.
            double rpm = vehicleModel.calcShiftPoint(gear, true);
            if (rpm <= 0.0) {
                break;
            }
            if (Math.abs((int) rpm - shiftRpms[gear]) > 1) {
                matchesPowerCurve = false;
            }
            int next = gear + 1;
            // Unlike the specified-shift table, this strategy does not stop on a non-positive RPM
            // after the shift or a non-positive speed; only the shift point itself is checked.
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[next], 336.0, scaledRpm);
            output.startRow();
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            FormulaUtil.appendCell(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{dropRpm}, 1)));
            FormulaUtil.appendCell(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            FormulaUtil.appendCell(kmhArgs, 1, locale, "%.0f", output);
        }
        output.endTable();
        if (!matchesPowerCurve) {
            // The last FillClickListener argument selects the strategy: 0 here, 1 under torque
            // peak and 2 under efficiency.
            Button button = new Button(context);
            button.setText(2131886460);
            button.setOnClickListener(new FillClickListener(size, this, fragment, 0));
            output.addView(button, layoutParams);
        }
        output.appendBlankLine(10);
        output.appendHtml("<b>By <a href=Power_curve>torque peak</a></b>:");
        writeGearReport();
        boolean matchesTorquePeak = true;
        for (int gear = 0; gear < lastGear; gear++) {
            double rpm = vehicleModel.calcShiftPoint(gear, false);
            if (rpm <= 0.0) {
                break;
            }
            if (Math.abs((int) rpm - shiftRpms[gear]) > 1) {
                matchesTorquePeak = false;
            }
            int next = gear + 1;
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[next], 336.0, scaledRpm);
            output.startRow();
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            FormulaUtil.appendCell(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{dropRpm}, 1)));
            FormulaUtil.appendCell(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            FormulaUtil.appendCell(kmhArgs, 1, locale, "%.0f", output);
        }
        output.endTable();
        if (!matchesTorquePeak) {
            Button button = new Button(context);
            button.setText(2131886462);
            button.setOnClickListener(new FillClickListener(size, this, fragment, 1));
            output.addView(button, layoutParams);
        }
        output.appendBlankLine(10);
        output.appendHtml("<b>Shifting at <a href=Maximum_RPM>redline</a></b>:");
        writeGearReport();
        boolean matchesRedline = true;
        for (int gear = 0; gear < lastGear; gear++) {
            // Every shift is at the maximum RPM, and the match test here is exact, with no 1 RPM
            // tolerance.
            double rpm = maxRpm;
            if (shiftRpms[gear] != maxRpm) {
                matchesRedline = false;
            }
            int next = gear + 1;
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            if (dropRpm <= 0.0) {
                break;
            }
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[next], 336.0, scaledRpm);
            if (speed <= 0.0) {
                break;
            }
            output.startRow();
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            FormulaUtil.appendCell(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(dropRpm)}, 1)));
            FormulaUtil.appendCell(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            FormulaUtil.appendCell(kmhArgs, 1, locale, "%.0f", output);
        }
        output.endTable();
        if (!matchesRedline) {
            Button button = new Button(context);
            button.setText(2131886461);
            // SetAllClickListener receives the gear count and the maximum RPM rather than a
            // strategy value.
            button.setOnClickListener(new SetAllClickListener(size, maxRpm, fragment));
            output.addView(button, layoutParams);
        }
        output.appendBlankLine(10);
        output.appendHtml("<b>Shifting for <a href=Efficiency>efficiency</a></b>:");
        writeGearReport();
        boolean matchesEfficiency = true;
        for (int gear = 0; gear < lastGear; gear++) {
            int next = gear + 1;
            // efficiencyShiftRpm is given both gear indices. The match flag is updated before the
            // stop checks, so a shift that ends the table still counts in the comparison, which is
            // exact after truncation.
            double rpm = vehicleModel.efficiencyShiftRpm(gear, next);
            if (shiftRpms[gear] != (int) rpm) {
                matchesEfficiency = false;
            }
            double dropRpm = gearRatios[next] / gearRatios[gear] * rpm;
            if (dropRpm <= 0.0) {
                break;
            }
            double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
            double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[next], 336.0, scaledRpm);
            if (speed <= 0.0) {
                break;
            }
            output.startRow();
            output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
            output.appendAligned(AppUtils.ordinalSuffix(gear + 2));
            FormulaUtil.appendCell(new Object[]{rpm}, 1, locale, "%.0f", output);
            output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(dropRpm)}, 1)));
            FormulaUtil.appendCell(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
            Object[] kmhArgs = new Object[1];
            kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
            FormulaUtil.appendCell(kmhArgs, 1, locale, "%.0f", output);
        }
        output.endTable();
        if (!matchesEfficiency) {
            Button button = new Button(context);
            button.setText(2131886459);
            button.setOnClickListener(new FillClickListener(size, this, fragment, 2));
            output.addView(button, layoutParams);
        }
        output.appendBlankLine(10);
        output.appendHtml("<b>Skip shifting</b>:");
        writeGearReport();
        // Lists every shift that skips at least one gear; with 4 gears the pairs are 1st to 3rd,
        // 1st to 4th and 2nd to 4th. A stop condition leaves only the inner loop, so the next
        // starting gear is still tried. With 2 gears the table has only headers.
        for (int gear = 0; gear < lastGear; gear++) {
            // Shifts that skip at least one gear
            for (int toGear = gear + 2; toGear < size; toGear++) {
                double rpm = vehicleModel.efficiencyShiftRpm(gear, toGear);
                // The ratio uses the target gear, so the RPM after a skip shift drops further than
                // after a single shift.
                double dropRpm = gearRatios[toGear] / gearRatios[gear] * rpm;
                if (dropRpm <= 0.0) {
                    break;
                }
                double scaledRpm = ParamStore.getValue(CalcInput.TIREDIAMETER) * dropRpm;
                double speed = FormulaUtil.divideByConstant(CalcInput.DIFFRATIO, gearRatios[toGear], 336.0, scaledRpm);
                if (speed <= 0.0) {
                    break;
                }
                output.startRow();
                output.appendAligned(AppUtils.ordinalSuffix(gear + 1));
                output.appendAligned(AppUtils.ordinalSuffix(toGear + 1));
                FormulaUtil.appendCell(new Object[]{rpm}, 1, locale, "%.0f", output);
                output.appendAligned(String.format(locale, "%.0f", Arrays.copyOf(new Object[]{Double.valueOf(dropRpm)}, 1)));
                FormulaUtil.appendCell(new Object[]{rpm - dropRpm}, 1, locale, "%.0f", output);
                Object[] kmhArgs = new Object[1];
                kmhArgs[0] = FormulaUtil.logAndMultiplyJ(new Object[]{speed}, 1, locale, "%.0f", output, speed, 1.609344);
                FormulaUtil.appendCell(kmhArgs, 1, locale, "%.0f", output);
            }
        }
        // All skip rows share one table, which is closed once after both loops.
        output.endTable();
        output.appendBlankLine(10);
    }

    /**
     * Needs a kind 10 or default builder. Elapsed time in hours is seconds over 60 plus minutes,
     * all over 60; distance over that time is the actual speed, and the reading minus the actual
     * speed is the error. For example, 2 minutes over 2 miles gives 60 mph, and a reading of 63
     * gives an error of 3 mph, or 5%. Both divisions, where time or actual speed may be zero, go
     * through AppUtils.safeDivide.
     */
    public void showSpeedError() {
        double minutes = ParamStore.getValue(CalcInput.SPEEDOERRORMINUTES);
        double hours = (ParamStore.getValue(CalcInput.SPEEDOERRORSECONDS) / 60.0 + minutes) / 60.0;
        double actualSpeed = AppUtils.safeDivide(ParamStore.getValue(CalcInput.SPEEDOERRORDISTANCE), hours);
        double speedError = ParamStore.getValue(CalcInput.SPEEDOERRORSPEED) - actualSpeed;
        double percentError = AppUtils.safeDivide(speedError, actualSpeed) * 100.0;
        Object[] actualArgs = Arrays.copyOf(new Object[]{actualSpeed, actualSpeed * 1.609344}, 2);
        Locale locale = (Locale) state;
        String text = String.format(locale, "Actual speed: %.2f mph, %.2f km/h", actualArgs);
        OutputLayout output = (OutputLayout) target;
        output.appendHtml(text);
        Formatter.appendFormattedLine(new Object[]{speedError, speedError * 1.609344}, 2, locale,
                "Speed error: %.2f mph, %.2f km/h", output);
        Formatter.appendFormattedLine(new Object[]{percentError}, 1, locale, "Percent error: %.2f%%", output);
    }

    /**
     * Needs a kind 10 or default builder and reads ParamStore. If the inside diameter is at least
     * the outside diameter, or two walls are at least the diameter, the layout is cleared through
     * OutputLayout.resetWith and nothing is written. The tube formulas below therefore never see
     * an inner size at or beyond the outer one.
     */
    public void showBarRates() {
        CalcInput insideDiameter = CalcInput.TBARINSIDEDIAMETER;
        double inside = ParamStore.getValue(insideDiameter);
        CalcInput diameter = CalcInput.TBARDIAMETER;
        double outside = ParamStore.getValue(diameter);
        OutputLayout outputLayout = (OutputLayout) target;
        CalcInput wall = CalcInput.TBARWALL;
        if (inside >= outside
                || ParamStore.getValue(wall) + ParamStore.getValue(wall) >= ParamStore.getValue(diameter)) {
            OutputLayout.resetWith(outputLayout);
            return;
        }
        // Stiffness scales with the fourth power of diameter, so a bar 10% thicker is about 46%
        // stiffer. The rate comes from FormulaUtil.quotientByConstant, given the arm length input,
        // arm length times bar length, and that stiffness.
        double stiffness = Math.pow(ParamStore.getValue(diameter), 4.0) * 1.178E06;
        CalcInput length = CalcInput.TBARLENGTH;
        double barLength = ParamStore.getValue(length);
        CalcInput armLength = CalcInput.TBARARMLENGTH;
        double poundsPerInch = FormulaUtil.quotientByConstant(armLength, ParamStore.getValue(armLength) * barLength, stiffness);
        outputLayout.appendHtml("Solid bar rate:");
        outputLayout.setIndent(true);
        Locale locale = (Locale) state;
        outputLayout.appendHtml(String.format(locale, "%.1f pounds per inch", Arrays.copyOf(new Object[]{poundsPerInch}, 1)));
        // The returned value is used as kilograms per meter, derived with 17.857968, and the next
        // return as newtons per meter, derived with 175.126835.
        double kgPerMeter = FormulaUtil.logAndMultiply(new Object[]{poundsPerInch * 12.0}, 1, locale,
                "%.1f pounds per foot", outputLayout, poundsPerInch, 17.857968);
        Formatter.appendFormattedLine(new Object[]{kgPerMeter * 0.001}, 1, locale, "%.2f kilograms per millimeter", outputLayout);
        double newtonsPerMeter = FormulaUtil.logAndMultiply(new Object[]{kgPerMeter}, 1, locale,
                "%.1f kilograms per meter", outputLayout, poundsPerInch, 175.126835);
        Formatter.appendFormattedLine(new Object[]{newtonsPerMeter * 0.001}, 1, locale, "%.2f newtons per millimeter", outputLayout);
        Formatter.appendFormattedLine(new Object[]{newtonsPerMeter}, 1, locale, "%.1f newtons per meter", outputLayout);
        outputLayout.setIndent(false);
        // The tube by inside diameter uses the difference of fourth powers: diameter 1.0 with
        // inside 0.75 keeps 1 − 0.316 = 0.684 of the solid stiffness, with a 0.125 in wall.
        if (ParamStore.getValue(insideDiameter) > 0.0) {
            Formatter.appendFormattedLine(new Object[]{ParamStore.getValue(insideDiameter),
                            FormulaUtil.scaleConstant(insideDiameter, 25.4)}, 2, locale,
                    "Tubular bar based on %.3f inch (%.2f mm) inside diameter:", outputLayout);
            double wallThickness = (ParamStore.getValue(diameter) - ParamStore.getValue(insideDiameter)) / 2.0;
            double tubeStiffness = (Math.pow(ParamStore.getValue(diameter), 4.0)
                    - Math.pow(ParamStore.getValue(insideDiameter), 4.0)) * 1.178E06;
            double tubeLength = ParamStore.getValue(length);
            double tubePoundsPerInch = FormulaUtil.divideByConstant(armLength, ParamStore.getValue(armLength), tubeLength, tubeStiffness);
            outputLayout.setIndent(true);
            // setBreaks(false) applies only to the wall thickness line and is turned back on
            // before the rate lines.
            outputLayout.setBreaks(false);
            Formatter.appendFormattedLine(new Object[]{wallThickness, wallThickness * 25.4}, 2, locale,
                    "Wall thickness: %.3f inches, %.2f mm", outputLayout);
            outputLayout.setBreaks(true);
            // The inner call is handed the pound-per-inch line and the factor 12, and its return
            // becomes the argument of the outer call's pound-per-foot line. The outer return is
            // then treated as kg/m.
            double tubeKgPerMeter = FormulaUtil.logAndMultiply(new Object[]{FormulaUtil.logAndMultiply(
                            new Object[]{tubePoundsPerInch}, 1, locale, "%.1f pounds per inch", outputLayout, tubePoundsPerInch, 12.0)},
                    1, locale, "%.1f pounds per foot", outputLayout, tubePoundsPerInch, 17.857968);
            Formatter.appendFormattedLine(new Object[]{tubeKgPerMeter * 0.001}, 1, locale, "%.2f kilograms per millimeter", outputLayout);
            double tubeNewtonsPerMeter = FormulaUtil.logAndMultiply(new Object[]{tubeKgPerMeter}, 1, locale,
                    "%.1f kilograms per meter", outputLayout, tubePoundsPerInch, 175.126835);
            Formatter.appendFormattedLine(new Object[]{tubeNewtonsPerMeter * 0.001}, 1, locale, "%.2f newtons per millimeter", outputLayout);
            Formatter.appendFormattedLine(new Object[]{tubeNewtonsPerMeter}, 1, locale, "%.1f newtons per meter", outputLayout);
            outputLayout.setIndent(false);
        }
        // The tube by wall derives the inner diameter as the diameter minus two walls, which the
        // guard at the top keeps positive.
        if (ParamStore.getValue(wall) > 0.0) {
            Formatter.appendFormattedLine(new Object[]{ParamStore.getValue(wall), FormulaUtil.scaleConstant(wall, 25.4)}, 2, locale,
                    "Tubular bar based on %.3f inch (%.2f mm) wall thickness:", outputLayout);
            double innerDiameter = ParamStore.getValue(diameter) - ParamStore.getValue(wall) - ParamStore.getValue(wall);
            double tubeStiffness = (Math.pow(ParamStore.getValue(diameter), 4.0) - Math.pow(innerDiameter, 4.0)) * 1.178E06;
            double tubeLength = ParamStore.getValue(length);
            double tubePoundsPerInch = FormulaUtil.divideByConstant(armLength, ParamStore.getValue(armLength), tubeLength, tubeStiffness);
            outputLayout.setIndent(true);
            outputLayout.setBreaks(false);
            Formatter.appendFormattedLine(new Object[]{innerDiameter, innerDiameter * 25.4}, 2, locale,
                    "Inside diameter: %.3f inches, %.2f mm", outputLayout);
            outputLayout.setBreaks(true);
            Object[] poundsPerFootArgs = new Object[1];
            poundsPerFootArgs[0] = FormulaUtil.logAndMultiply(new Object[]{tubePoundsPerInch}, 1, locale,
                    "%.1f pounds per inch", outputLayout, tubePoundsPerInch, 12.0);
            double tubeKgPerMeter = FormulaUtil.logAndMultiply(poundsPerFootArgs, 1, locale,
                    "%.1f pounds per foot", outputLayout, tubePoundsPerInch, 17.857968);
            Formatter.appendFormattedLine(new Object[]{tubeKgPerMeter * 0.001}, 1, locale, "%.2f kilograms per millimeter", outputLayout);
            double tubeNewtonsPerMeter = FormulaUtil.logAndMultiply(new Object[]{tubeKgPerMeter}, 1, locale,
                    "%.1f kilograms per meter", outputLayout, tubePoundsPerInch, 175.126835);
            Formatter.appendFormattedLine(new Object[]{0.001 * tubeNewtonsPerMeter}, 1, locale, "%.2f newtons per millimeter", outputLayout);
            Formatter.appendFormattedLine(new Object[]{tubeNewtonsPerMeter}, 1, locale, "%.1f newtons per meter", outputLayout);
            outputLayout.setIndent(false);
        }
        // A note is added when both tube inputs are set and disagree by more than 0.01 in. For
        // example, diameter 1.0 with wall 0.125 implies 0.75 inside, so an inside diameter of 0.70
        // is flagged.
        if (ParamStore.getValue(insideDiameter) > 0.0 && ParamStore.getValue(wall) > 0.0
                && Math.abs(ParamStore.getValue(diameter) - ParamStore.getValue(wall) - ParamStore.getValue(wall)
                - ParamStore.getValue(insideDiameter)) > 0.01) {
            outputLayout.appendHtml("<b>Tubular bar inside diameter does not match wall thickness.</b>");
        }
    }

    /**
     * state holds the Job of the previous launch, so a second call cancels the running report
     * before starting another. This fits a kind 9 builder, where state starts null and the first
     * call skips the cancel, and where secondary is the layout that is cleared and padded with 30
     * empty lines.
     */
    public void startCalculation(CalcFragment fragment) {
        Job running = (Job) state;
        if (running != null) {
            running.cancel(null);
        }
        OutputLayout output = (OutputLayout) secondary;
        output.clearContent();
        for (int line = 0; line < 30; line++) {
            output.appendHtml("");
        }
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when that
        // lifecycle is destroyed. CoroutineStart.DEFAULT schedules it at once, and the lambda
        // hands this builder and the continuation to TrigTableReportKt.trigTableReport.
        state = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> TrigTableReportKt.trigTableReport(scope, this, continuation));
    }
    // These hold different objects depending on which report is being built.
    public Object vehicle;
    public Object source;
    public Object output;
    public Object formatLocale;

    // ---- from DrillChartBuilder.4.java

    public void writeMaterialWeights() {
        // Needs a kind 9 builder: source is the layout and output the Locale. Dimensions are in
        // inches, as the inch marks and the ×25.4 conversions show. dim1 is the diameter or first
        // side, dim2 the second side of rectangles, and value the wall. Each shape gives pounds
        // per foot as area × 12 × d, and grams per meter as area × 6.4516 × 100 × d2.
        double dim1 = EngineModel.getValue(CalcInput.REFWEIGHTDIM1);
        double dim2 = EngineModel.getValue(CalcInput.REFWEIGHTDIM2);
        double value = EngineModel.getValue(CalcInput.REFWEIGHTDIMWALL);
        int intValue = EngineModel.getIntValue(CalcInput.REFWEIGHTMATERIAL);
        // Material density in lb/in^3; unlisted materials keep the default.
        double d = 0.284d;
        // Materials 3, 4 and 6 share the default density. Any value outside 0 to 10 is logged but
        // still uses the default.
        switch (intValue) {
            case 0:
                d = 0.098d;
                break;
            case 1:
                d = 0.065d;
                break;
            case 2:
                d = 0.161d;
                break;
            case 3:
            case 4:
            case 6:
                break;
            case 5:
                d = 0.289d;
                break;
            case 7:
                d = 0.278d;
                break;
            case 8:
                d = 0.2843d;
                break;
            case 9:
                d = 0.4097d;
                break;
            case 10:
                d = 0.055d;
                break;
            default:
                AppUtils.appendLog("weights", "Unexpected material " + intValue);
                break;
        }
        // d2 is the density scaled by 27.55102040816327; it is used only for the g/m figures.
        double d2 = d * 27.55102040816327d;
        OutputLayout out = (OutputLayout) this.source;
        // The layout is reset first, so each call replaces the earlier result instead of appending
        // to it.
        out.reset();
        double radius = dim1 / 2.0d;
        // The wall must be thinner than half of each outside dimension.
        if (value >= radius || value >= dim2 / 2.0d) {
            // After the reset, setting empty text leaves nothing shown for a wall too thick for
            // the section.
            out.setText("");
            return;
        }
        // Round bar area: a 1.0 in bar has radius 0.5 and area about 0.785 in², which with the
        // default density gives about 2.68 lb/ft.
        double area = radius * 3.141592653589793d * radius;
        double mm1 = dim1 * 25.4d;
        Locale locale = (Locale) this.output;
        out.appendHtml(String.format(locale, "Round bar: %.2f\" %.1f mm OD, %.2f lb/foot, %.1f g/m", dim1, mm1, area * 12.0d * d, area * 6.4516d * 100.0d * d2));
        double d4 = dim1 * dim1;
        // CalcFormat.appendScaled is given the square bar figures, with dim1 squared as the area,
        // and both dimensions. Its return is used below as the rectangle's area.
        double rectArea = CalcFormat.appendScaled(new Object[]{dim1, mm1, d4 * 12.0d * d, d4 * 6.4516d * 100.0d * d2}, 4, locale,
                "Square bar: %.2f\" %.1f mm OD, %.2f lb/foot, %.1f g/m", out, dim1, dim2);
        double mm2 = dim2 * 25.4d;
        out.appendHtml(String.format(locale, "Rectangular bar: %.2f\" %.1f mm OD 1, %.2f\" %.1f mm OD 2, %.2f lb/foot, %.1f g/m", dim1, mm1, dim2, mm2, rectArea * 12.0d * d, rectArea * 6.4516d * 100.0d * d2));
        // The inside dimension is dim1 minus two walls. A 1.0 in tube with a 0.125 wall has 0.75
        // inside, a round-tube area of pi × (0.25 − 0.140625), about 0.344 in², and a square-tube
        // area of 1 − 0.5625 = 0.4375 in².
        double d5 = dim1 - value - value;
        double innerRadius = 0.5d * d5;
        double tubeArea = (radius * radius - innerRadius * innerRadius) * 3.141592653589793d;
        double d5mm = d5 * 25.4d;
        double wallMm = value * 25.4d;
        out.appendHtml(String.format(locale, "Round tubing: %.2f\" %.1f mm OD, %.2f\" %.1f mm ID, %.2f\" %.1f mm wall, %.2f lb/foot, %.1f g/m", dim1, mm1, d5, d5mm, value, wallMm, tubeArea * 12.0d * d, tubeArea * 6.4516d * 100.0d * d2));
        double squareTubeArea = d4 - d5 * d5;
        out.appendHtml(String.format(locale, "Square tubing: %.2f\" %.1f mm OD, %.2f\" %.1f mm ID, %.2f\" %.1f mm wall, %.2f lb/foot, %.1f g/m", dim1, mm1, d5, d5mm, value, wallMm, squareTubeArea * 12.0d * d, squareTubeArea * 6.4516d * 100.0d * d2));
        // Rectangular tubing subtracts the inner rectangle, with both sides reduced by two walls,
        // from the area returned for the solid rectangle.
        double innerDim2 = dim2 - value - value;
        double rectTubeArea = rectArea - d5 * innerDim2;
        Formatter.logFormatted(new Object[]{dim1, mm1, dim2, mm2, d5, d5mm, innerDim2, innerDim2 * 25.4d, value, wallMm, d * (rectTubeArea * 12.0d), d2 * (6.4516d * rectTubeArea * 100.0d)}, 12, locale,
                "Rectangular tubing: %.2f\" %.1f mm OD 1, %.2f\" %.1f mm OD 2, %.2f\" %.1f mm ID 1, %.2f\" %.1f mm ID 2, %.2f\" %.1f mm wall, %.2f lb/foot, %.1f g/m",
                out);
    }

    /**
     * Needs a kind 10 or default builder: vehicle is the VehicleTable, output the layout and
     * formatLocale the Locale. The wing angle feeds VehicleTable.rollingFactor, printed as the
     * lift coefficient, and VehicleTable.tireRollingCoeff, printed as the drag coefficient.
     * vehicleTable.downforce turns each coefficient into the force lines in pounds and kilograms,
     * and their quotient is the lift/drag ratio.
     */
    public void writeAeroCoefficients() {
        CalcInput wingAngle = CalcInput.WINGANGLE;
        EngineModel.getValue(wingAngle);
        EngineModel.getValue(wingAngle);
        double value = EngineModel.getValue(wingAngle);
        VehicleTable vehicleTable = (VehicleTable) this.vehicle;
        double rollingFactor = VehicleTable.rollingFactor(value);
        double tireRollingCoeff = VehicleTable.tireRollingCoeff(EngineModel.getValue(wingAngle));
        double downforce2 = vehicleTable.downforce(VehicleTable.rollingFactor(EngineModel.getValue(wingAngle)));
        double downforce3 = vehicleTable.downforce(VehicleTable.tireRollingCoeff(EngineModel.getValue(wingAngle)));
        Locale locale = (Locale) this.formatLocale;
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(String.format(locale, "Coefficient of lift (downforce): %.2f", rollingFactor));
        Formatter.logFormatted(new Object[]{tireRollingCoeff}, 1, locale, "Coefficient of drag: %.2f", out);
        Formatter.logFormatted(new Object[]{downforce2, downforce2 * 0.4535924d}, 2, locale, "Maximum lift (downforce): %.2f lbs, %.2f kg", out);
        Formatter.logFormatted(new Object[]{downforce3, 0.4535924d * downforce3}, 2, locale, "Minimum drag: %.2f lbs, %.2f kg", out);
        Formatter.logFormatted(new Object[]{AppUtils.safeDivide(downforce2, downforce3)}, 1, locale, "Lift/drag ratio: %.2f", out);
    }

    /**
     * Needs a kind 10 or default builder. A non-positive CG height or wheelbase clears the layout
     * and writes nothing. reportWeight stores CGHEIGHT, so running it first supplies the height.
     */
    public void writeAntiGeometry() {
        CalcInput calcInput = CalcInput.CGHEIGHT;
        OutputLayout out = (OutputLayout) this.output;
        if (EngineModel.getValue(calcInput) <= 0.0d || EngineModel.getValue(CalcInput.WHEELBASE) <= 0.0d) {
            OutputLayout.resetWith(out);
            return;
        }
        double value = EngineModel.getValue(calcInput);
        double value2 = EngineModel.getValue(CalcInput.SGFICX);
        double value3 = EngineModel.getValue(CalcInput.SGRICX);
        double value4 = EngineModel.getValue(CalcInput.SGFICY);
        double value5 = EngineModel.getValue(CalcInput.SGRICY);
        double value6 = EngineModel.getValue(CalcInput.TORQUESPLITREAR);
        // Drive type 2 is 4-wheel drive, which needs torque on both axles.
        if (EngineModel.getIntValue(CalcInput.DRIVETYPE) == 2 && (value6 == 0.0d || value6 == 100.0d)) {
            // An invalid 4-wheel-drive split prints one message without breaks and returns before
            // the table: a split of 0 asks for more than zero, and 100 asks for less than 100.
            out.setBreaks(false);
            if (value6 == 0.0d) {
                out.appendColored("For 4-wheel drive, rear torque split must be greater than zero.");
            } else {
                out.appendColored("For 4-wheel drive, rear torque split must be less than 100.");
            }
            out.setBreaks(true);
            return;
        }
        VehicleTable vehicleTable = (VehicleTable) this.vehicle;
        Locale locale = (Locale) this.formatLocale;
        // Front anti-lift under acceleration is 'none (RWD)' when DRIVETYPE is 1; otherwise it is
        // vehicleTable.frontTractionForce from CG height and the front instant-center coordinates.
        // Rear anti-squat is 'none (FWD)' when DRIVETYPE is 0.
        String str = EngineModel.getIntValue(CalcInput.DRIVETYPE) == 1 ? "none (RWD)" : String.format(locale, "%.1f%%", vehicleTable.frontTractionForce(value, value2, value4));
        String str2 = "Anti-lift: ".concat(str);
        String str3 = EngineModel.getIntValue(CalcInput.DRIVETYPE) == 0 ? "none (FWD)" : String.format(locale, "%.1f%%", vehicleTable.rearTractionForce(value, value3, value5));
        String str4 = "Anti-squat: ".concat(str3);
        // A three-column table: a label column, then front and rear. The acceleration and braking
        // rows each fill all three cells.
        out.startTable();
        out.appendAligned(" ");
        out.appendAligned("Front");
        out.appendAligned("Rear");
        out.startRow();
        out.appendAligned("Acceleration");
        out.appendAligned(str2);
        out.appendAligned(str4);
        out.startRow();
        out.appendAligned("Braking");
        // The front braking cell goes through Formatter.logFormattedValue, with anti-dive from
        // vehicleTable.frontBrakeTorque.
        Formatter.logFormattedValue(new Object[]{vehicleTable.frontBrakeTorque(value, value2, value4)}, 1, locale, "Anti-dive: %.1f%%", out);
        out.appendAligned(String.format(locale, "Anti-lift: %.1f%%", vehicleTable.rearBrakeForce(value, value3, value5)));
        out.finishTable();
    }

    /**
     * Follows the steps of showBarRates, but reads the BAR inputs from EngineModel, computes rates
     * with CalcFormat.barRate and leaves a blank line before each tubular section. Needs a kind 10
     * or default builder.
     */
    public void writeBarRates() {
        CalcInput calcInput = CalcInput.BARINSIDEDIAMETER;
        CalcInput calcInput2 = CalcInput.BARDIAMETER;
        CalcInput wallInput = CalcInput.BARWALL;
        OutputLayout out = (OutputLayout) this.output;
        if (EngineModel.getValue(calcInput) >= EngineModel.getValue(calcInput2) || EngineModel.getValue(wallInput) + EngineModel.getValue(wallInput) >= EngineModel.getValue(calcInput2)) {
            OutputLayout.resetWith(out);
            return;
        }
        double pow = Math.pow(EngineModel.getValue(calcInput2), 4.0d) * 1.178E6d;
        CalcInput calcInput3 = CalcInput.BARLENGTH;
        double length = EngineModel.getValue(calcInput3);
        CalcInput calcInput4 = CalcInput.BARARMLENGTH;
        // CalcFormat.barRate receives the arm length input, arm length times bar length, and the
        // fourth-power stiffness term, so doubling the diameter makes that term 16 times larger.
        double value = CalcFormat.barRate(calcInput4, EngineModel.getValue(calcInput4) * length, pow);
        out.appendHtml("Solid bar rate:");
        out.setIndent(true);
        Locale locale = (Locale) this.formatLocale;
        out.appendHtml(String.format(locale, "%.1f pounds per inch", value));
        double kgPerMeter = CalcFormat.appendScaled(new Object[]{value * 12.0d}, 1, locale, "%.1f pounds per foot", out, value, 17.857968d);
        Formatter.logFormatted(new Object[]{kgPerMeter * 0.001d}, 1, locale, "%.2f kilograms per millimeter", out);
        double newtonsPerMeter = CalcFormat.appendScaled(new Object[]{kgPerMeter}, 1, locale, "%.1f kilograms per meter", out, value, 175.126835d);
        Formatter.logFormatted(new Object[]{newtonsPerMeter * 0.001d}, 1, locale, "%.2f newtons per millimeter", out);
        Formatter.logFormatted(new Object[]{newtonsPerMeter}, 1, locale, "%.1f newtons per meter", out);
        out.setIndent(false);
        if (EngineModel.getValue(calcInput) > 0.0d) {
            out.appendBlankLine(10);
            Formatter.logFormatted(new Object[]{EngineModel.getValue(calcInput), CalcFormat.inputTimes(calcInput, 25.4d)}, 2, locale, "Tubular bar based on %.3f inch (%.2f mm) inside diameter:", out);
            double value2 = (EngineModel.getValue(calcInput2) - EngineModel.getValue(calcInput)) / 2.0d;
            double pow2 = (Math.pow(EngineModel.getValue(calcInput2), 4.0d) - Math.pow(EngineModel.getValue(calcInput), 4.0d)) * 1.178E6d;
            double length2 = EngineModel.getValue(calcInput3);
            double value3 = CalcFormat.barRate(calcInput4, EngineModel.getValue(calcInput4) * length2, pow2);
            out.setIndent(true);
            out.setBreaks(false);
            Formatter.logFormatted(new Object[]{value2, value2 * 25.4d}, 2, locale, "Wall thickness: %.3f inches, %.2f mm", out);
            out.setBreaks(true);
            double d5 = CalcFormat.appendScaled(new Object[]{CalcFormat.appendScaled(new Object[]{value3}, 1, locale, "%.1f pounds per inch", out, value3, 12.0d)}, 1, locale, "%.1f pounds per foot", out, value3, 17.857968d);
            Formatter.logFormatted(new Object[]{d5 * 0.001d}, 1, locale, "%.2f kilograms per millimeter", out);
            double d6 = CalcFormat.appendScaled(new Object[]{d5}, 1, locale, "%.1f kilograms per meter", out, value3, 175.126835d);
            Formatter.logFormatted(new Object[]{d6 * 0.001d}, 1, locale, "%.2f newtons per millimeter", out);
            Formatter.logFormatted(new Object[]{d6}, 1, locale, "%.1f newtons per meter", out);
            out.setIndent(false);
        }
        if (EngineModel.getValue(wallInput) > 0.0d) {
            out.appendBlankLine(10);
            Formatter.logFormatted(new Object[]{EngineModel.getValue(wallInput), CalcFormat.inputTimes(wallInput, 25.4d)}, 2, locale, "Tubular bar based on %.3f inch (%.2f mm) wall thickness:", out);
            double value4 = EngineModel.getValue(calcInput2) - EngineModel.getValue(wallInput) - EngineModel.getValue(wallInput);
            double pow3 = (Math.pow(EngineModel.getValue(calcInput2), 4.0d) - Math.pow(value4, 4.0d)) * 1.178E6d;
            double length3 = EngineModel.getValue(calcInput3);
            double value5 = CalcFormat.barRate(calcInput4, EngineModel.getValue(calcInput4) * length3, pow3);
            out.setIndent(true);
            out.setBreaks(false);
            Formatter.logFormatted(new Object[]{value4, value4 * 25.4d}, 2, locale, "Inside diameter: %.3f inches, %.2f mm", out);
            out.setBreaks(true);
            double poundsPerFoot = CalcFormat.appendScaled(new Object[]{value5}, 1, locale, "%.1f pounds per inch", out, value5, 12.0d);
            double d7 = CalcFormat.appendScaled(new Object[]{poundsPerFoot}, 1, locale, "%.1f pounds per foot", out, value5, 17.857968d);
            Formatter.logFormatted(new Object[]{d7 * 0.001d}, 1, locale, "%.2f kilograms per millimeter", out);
            double d8 = CalcFormat.appendScaled(new Object[]{d7}, 1, locale, "%.1f kilograms per meter", out, value5, 175.126835d);
            Formatter.logFormatted(new Object[]{0.001d * d8}, 1, locale, "%.2f newtons per millimeter", out);
            Formatter.logFormatted(new Object[]{d8}, 1, locale, "%.1f newtons per meter", out);
            out.setIndent(false);
        }
        // Same 0.01 in tolerance between diameter minus two walls and the inside diameter as the
        // ParamStore version.
        if (EngineModel.getValue(calcInput) > 0.0d && EngineModel.getValue(wallInput) > 0.0d
                && Math.abs(EngineModel.getValue(calcInput2) - EngineModel.getValue(wallInput) - EngineModel.getValue(wallInput) - EngineModel.getValue(calcInput)) > 0.01d) {
            out.appendHtml("<b>Tubular bar inside diameter does not match wall thickness</b>.");
        }
    }

    /**
     * Needs a kind 10 or default builder. Builds a linear model between 11.7 V, taken as empty,
     * and a full resting voltage per type, relating voltage, density and charge. It corrects these
     * for temperature and counts the days of self-discharge plus parasitic draw until the usable
     * span is gone.
     */
    public void writeBatteryReport() {
        // The type is clamped to 0–2 but compared exactly below, so only 0 and 1 pick their own
        // voltage; any other value, fractional ones included, uses 12.68.
        double clamp = AppUtils.clamp(EngineModel.getValue(CalcInput.BATTERYTYPE), 0.0d, 2.0d);
        double convertUnit = AppUtils.convertUnit(EngineModel.getValue(CalcInput.BATTERYDENSITY), 1.729994044d, true);
        double value = EngineModel.getValue(CalcInput.BATTERYVOLTAGE);
        // Fully charged resting voltage by battery type.
        double d = clamp == 0.0d ? 12.6d : clamp == 1.0d ? 12.7d : 12.68d;
        // Span from empty to full: for type 0, 12.6 − 11.7 = 0.9 V. This gives d3 = 0.9 / 12.6 ≈
        // 0.071 as a share of full voltage, a density change of 0.145 / 0.9 ≈ 0.161 per volt, and
        // 100 / 0.9 ≈ 111 percent per volt.
        double d2 = d - 11.7d;
        double d3 = d2 / d;
        double densityPerVolt = 0.1449999999999998d / d2;
        double d4 = 100.0d / d2;
        // Air temperature goes through the same AppUtils.convertUnit call that the report uses to
        // print °C from °F.
        double value2 = AppUtils.convertUnit(EngineModel.getValue(CalcInput.AIRTEMP), 510.0d, true);
        // Temperature correction in volts, 0.0225 per degree away from 20: a reading of 30 gives
        // 0.225.
        double d5 = (value2 - 20.0d) * 0.0225d;
        // Voltage from density inverts the voltage-to-density line: a density of 1.12 maps to 11.7
        // V before the temperature correction.
        double d6 = (convertUnit - 1.12d) / densityPerVolt + 11.7d - d5;
        // Density from voltage: 1.12 at 11.7 V with no correction, rising by densityPerVolt for
        // each volt above that.
        double d7 = (value + d5 - 11.7d) * densityPerVolt + 1.12d;
        // Charge levels are clamped to 0–100, so voltages outside the span do not print as
        // negative or over 100%.
        double clamp2 = AppUtils.clamp((d6 - 11.7d) * d4, 0.0d, 100.0d);
        double clamp3 = AppUtils.clamp((value - d5 - 11.7d) * d4, 0.0d, 100.0d);
        // Freezing point in °F falls 0.93 per percent of charge: 100% gives −75 and 0% gives 18.
        double d8 = 18.0d - clamp3 * 0.93d;
        // Self-discharge percent per day doubles every 10 degrees: 0.6 at 25 and 1.2 at 35. d10 is
        // the share kept each day, 0.994 at 25.
        double pow = Math.pow(2.0d, (value2 - 25.0d) / 10.0d) * 0.6d;
        double d10 = 1.0d - 0.01d * pow;
        double d9 = 18.0d - 0.93d * clamp2;
        double parasiticRate = Formatter.parasiticRate(CalcInput.BATTERYPARASITIC, 24.0d, 1000.0d);
        double value3 = EngineModel.getValue(CalcInput.BATTERYCAPACITY);
        // The loop stops at the capacity minus its usable share d3: 60 Ah with d3 ≈ 0.0714 stops
        // at about 55.71.
        double d11 = value3 - d3 * value3;
        // Simulate daily discharge until the usable charge is used up.
        int i = 0;
        // Each pass is a day: subtract the parasitic draw, then keep d10 of the rest. With no
        // draw, 60 Ah and d10 = 0.994, the charge is still 55.82 after 12 days and 55.49 after 13,
        // so 13 is printed. pow is always positive, so d10 is below 1 and a non-negative draw
        // keeps the charge falling. A capacity of zero or less skips the loop and prints 0 days.
        while (value3 > d11) {
            value3 = (value3 - parasiticRate) * d10;
            i++;
        }
        Locale locale = (Locale) this.formatLocale;
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(String.format(locale, "Density based on voltage: %.3f oz/ci, %.3f g/cc", d7 / 1.729994044d, d7));
        Formatter.logFormatted(new Object[]{d6}, 1, locale, "Voltage based on density: %.3f volts", out);
        Formatter.logFormatted(new Object[]{clamp3}, 1, locale, "Charge level based on voltage: %.0f%%", out);
        Formatter.logFormatted(new Object[]{clamp2}, 1, locale, "Charge level based on density: %.0f%%", out);
        Formatter.logFormatted(new Object[]{d8, AppUtils.convertUnit(d8, 510.0d, true)}, 2, locale, "Freezing point based on voltage: %.0f°F, %.0f°C", out);
        Formatter.logFormatted(new Object[]{d9, AppUtils.convertUnit(d9, 510.0d, true)}, 2, locale, "Freezing point based on density: %.0f°F, %.0f°C", out);
        Object[] parasiticArgs = new Object[2];
        // CalcFormat.appendScaled is handed the self-discharge line, the parasitic rate and 1000;
        // its return fills the mAh field, and the raw rate fills the aH field.
        parasiticArgs[0] = CalcFormat.appendScaled(new Object[]{pow}, 1, locale, "Approximate self-discharge rate: %.2f%% per day", out, parasiticRate, 1000.0d);
        parasiticArgs[1] = parasiticRate;
        Formatter.logFormatted(parasiticArgs, 2, locale, "Daily parasitic discharge rate: %.0f mAh, %.2f aH", out);
        // Adds an s unless the count is exactly one day.
        Formatter.logFormatted(new Object[]{i, i == 1 ? "" : "s"}, 2, locale, "Discharge in approx. %d day%s", out);
    }

    public void writeTorqueTable() {
        // Each row: size numerator (or mm), denominator (0 = whole inch, -1 = metric), grade 5 and grade 8 torque.
        int[][] torqueTable = {
            {1, 4, 10, 14},
            {5, 16, 19, 29},
            {3, 8, 33, 47},
            {7, 16, 54, 78},
            {1, 2, 78, 119},
            {9, 16, 115, 169},
            {5, 8, 154, 230},
            {3, 4, 257, 380},
            {7, 8, 382, 600},
            {1, 0, 587, 700},
            {8, -1, 19, 29},
            {9, -1, 28, 42},
            {10, -1, 43, 58},
            {11, -1, 54, 79},
            {12, -1, 67, 101},
            {13, -1, 85, 132},
            {14, -1, 109, 158},
            {15, -1, 132, 200},
            {16, -1, 162, 239},
            {17, -1, 194, 288},
            {18, -1, 225, 327},
            {19, -1, 259, 384},
            {20, -1, 295, 436},
            {0, 0, 0, 0}
        };
        // Needs a kind 9 builder: source is the layout and output the Locale.
        OutputLayout out = (OutputLayout) this.source;
        out.startTable();
        out.appendRight("Size\nThread\nDiameter");
        out.appendRight("Torque\nGrade 5\nlb-ft");
        out.appendRight("Torque\nGrade 5\nn-m x 10");
        out.appendRight("Torque\nGrade 8\nlb-ft");
        out.appendRight("Torque\nGrade 8\nn-m x 10");
        // The zero row ends the loop, so every real size must be positive.
        for (int i = 0; torqueTable[i][0] > 0; i++) {
            int i2 = torqueTable[i][1];
            Locale locale = (Locale) this.output;
            // A denominator of −1 prints millimeters, 0 a whole inch, and anything else a
            // fraction: {8, −1} gives 8 mm, {1, 0} gives 1" and {5, 16} gives 5/16".
            String format = i2 == -1 ? String.format(locale, "%d mm", Integer.valueOf(torqueTable[i][0])) : i2 == 0 ? String.format(locale, "%d\"", Integer.valueOf(torqueTable[i][0])) : String.format(locale, "%d/%d\"", Integer.valueOf(torqueTable[i][0]), Integer.valueOf(torqueTable[i][1]));
            out.startRow();
            out.appendAligned(format);
            Formatter.logFormattedValue(new Object[]{torqueTable[i][2]}, 1, locale, "%d", out);
            // The n-m x 10 columns scale lb-ft by 0.138255 × 10, so 10 lb-ft prints as 14.
            Formatter.logFormattedValue(new Object[]{torqueTable[i][2] * 0.138255d * 10.0d}, 1, locale, "%.0f", out);
            Formatter.logFormattedValue(new Object[]{torqueTable[i][3]}, 1, locale, "%d", out);
            out.appendAligned(String.format(locale, "%.0f", Double.valueOf(torqueTable[i][3] * 0.138255d * 10.0d)));
        }
        out.finishTable();
    }
    /**
     * aeroModel is the first slot and host the second.
     */
    public Object aeroModel;
    public Object host;

    // ---- from DrillChartBuilder.5.java

    public void reportWeight() {
        // Needs a kind 10 or default builder. Writes front, rear and total weight, the
        // longitudinal CG position and the CG height back into EngineModel from the corner scale
        // weights, then reports them. With LF 300, RF 300, LR 200 and RR 200 on a 100 in
        // wheelbase, front is 600, rear 400, total 1000, and the CG sits 40 in behind the front
        // wheels.
        double leftSide = EngineModel.getValue(CalcInput.WEIGHTLF) + EngineModel.getValue(CalcInput.WEIGHTLR);
        double rightSide = EngineModel.getValue(CalcInput.WEIGHTRF) + EngineModel.getValue(CalcInput.WEIGHTRR);
        // Front and rear must be stored before WEIGHT, and WEIGHT before CGPOSITION, because each
        // later step reads the stored inputs rather than local sums.
        EngineModel.setValue(
                CalcInput.WEIGHTFRONT,
                EngineModel.getValue(CalcInput.WEIGHTLF) + EngineModel.getValue(CalcInput.WEIGHTRF));
        EngineModel.setValue(
                CalcInput.WEIGHTREAR,
                EngineModel.getValue(CalcInput.WEIGHTLR) + EngineModel.getValue(CalcInput.WEIGHTRR));
        EngineModel.setValue(
                CalcInput.WEIGHT,
                EngineModel.getValue(CalcInput.WEIGHTFRONT) + EngineModel.getValue(CalcInput.WEIGHTREAR));
        // A zero total weight makes the CG position NaN, and that value is stored as it is.
        EngineModel.setValue(
                CalcInput.CGPOSITION,
                (EngineModel.getValue(CalcInput.WEIGHTREAR) / EngineModel.getValue(CalcInput.WEIGHT))
                        * EngineModel.getValue(CalcInput.WHEELBASE));
        double track = EngineModel.getValue(CalcInput.TRACK);
        double rightPair = EngineModel.getValue(CalcInput.WEIGHTRF)
                + EngineModel.getValue(CalcInput.WEIGHTRR);
        // Formatter.offsetFromCenter gets the right side's share of the weight and half the track.
        // A result of zero or more is reported as left of center, and a negative one, negated, as
        // right.
        double lateralOffset = Formatter.offsetFromCenter(
                CalcInput.TRACK, rightPair / EngineModel.getValue(CalcInput.WEIGHT), track / 2.0);
        double liftHeight = EngineModel.getValue(CalcInput.LIFTHEIGHT);
        double liftWeight = EngineModel.getValue(CalcInput.LIFTWEIGHT);
        double tireRadius = EngineModel.getValue(CalcInput.TIRERADIUS);
        double weight = EngineModel.getValue(CalcInput.WEIGHT);
        double wheelbase = EngineModel.getValue(CalcInput.WHEELBASE);
        // The wheelbase's horizontal span with one axle raised is sqrt(wheelbase² − lift²);
        // Math.max keeps it at 0 instead of NaN when the lift exceeds the wheelbase. Wheelbase 100
        // and lift 10 give about 99.50, and a lift weight of 20 on 1000 gives 100 × 99.50 × 20 /
        // (10 × 1000) ≈ 19.9 plus the tire radius. A lift of 0 stores Infinity or NaN.
        double sqrt = Math.sqrt(Math.max((wheelbase * wheelbase) - (liftHeight * liftHeight), 0.0));
        // CG height from the lift test
        EngineModel.setValue(
                CalcInput.CGHEIGHT,
                (((wheelbase * sqrt) * liftWeight) / (liftHeight * weight)) + tireRadius);
        double cgPosition = EngineModel.getValue(CalcInput.CGPOSITION);
        // Positive means the CG lies ahead of the wheelbase midpoint; in the example above, 50 −
        // 40 = 10 gives 'ahead of'.
        double centerOffset = (EngineModel.getValue(CalcInput.WHEELBASE) / 2.0) - cgPosition;
        String str = centerOffset > 0.0 ? "ahead of" : "behind";
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml("Center of gravity:");
        out.setIndent(true);
        Locale locale = (Locale) this.locale;
        out.appendHtml(String.format(
                locale,
                "%.1f inches (%.1f mm) behind front wheels",
                Arrays.copyOf(
                        new Object[] {Double.valueOf(cgPosition), Double.valueOf(cgPosition * 25.4)}, 2)));
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.WHEELBASE) - cgPosition),
                    Double.valueOf((EngineModel.getValue(CalcInput.WHEELBASE) - cgPosition) * 25.4)
                },
                2,
                locale,
                "%.1f inches (%.1f mm) ahead of rear wheels",
                out);
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(Math.abs(centerOffset)),
                    Double.valueOf(Math.abs(centerOffset) * 25.4),
                    str
                },
                3,
                locale,
                "%.1f inches (%.1f mm) %s wheelbase center",
                out);
        if (lateralOffset >= 0.0) {
            Formatter.appendFormatted(
                    new Object[] {Double.valueOf(lateralOffset), Double.valueOf(lateralOffset * 25.4), "left"},
                    3,
                    locale,
                    "%.1f inches (%.1f mm) %s of center",
                    out);
        } else {
            double rightOffset = -lateralOffset;
            Formatter.appendFormatted(
                    new Object[] {Double.valueOf(rightOffset), Double.valueOf(rightOffset * 25.4), "right"},
                    3,
                    locale,
                    "%.1f inches (%.1f mm) %s of center",
                    out);
        }
        // CG height is read back from EngineModel, so it shows the value stored above.
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.CGHEIGHT)),
                    Double.valueOf(FormulaUtil.scaleConstant(CalcInput.CGHEIGHT, 25.4))
                },
                2,
                locale,
                "%.1f inches (%.1f mm) above ground",
                out);
        out.setIndent(false);
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.WEIGHTFRONT)),
                    Double.valueOf(FormulaUtil.scaleConstant(CalcInput.WEIGHTFRONT, 0.4535924)),
                    Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, EngineModel.getValue(CalcInput.WEIGHTFRONT), 100.0))
                },
                3,
                locale,
                "Front: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.WEIGHTREAR)),
                    Double.valueOf(FormulaUtil.scaleConstant(CalcInput.WEIGHTREAR, 0.4535924)),
                    Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, EngineModel.getValue(CalcInput.WEIGHTREAR), 100.0))
                },
                3,
                locale,
                "Rear: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(leftSide), Double.valueOf(leftSide * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, leftSide, 100.0))},
                3,
                locale,
                "Left side: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(rightSide), Double.valueOf(rightSide * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rightSide, 100.0))},
                3,
                locale,
                "Right side: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(EngineModel.getValue(CalcInput.WEIGHT)), Double.valueOf(FormulaUtil.scaleConstant(CalcInput.WEIGHT, 0.4535924))},
                2,
                locale,
                "Total weight: %.1f lb, %.1f kg",
                out);
        // Same single-corner and cross-diagonal figures as the suspension report, but taken from
        // the scale weights, with percentages from FormulaUtil.ratioOverConstant against WEIGHT.
        double lrDiagonal = ((EngineModel.getValue(CalcInput.WEIGHTRR) + EngineModel.getValue(CalcInput.WEIGHTLF)) / 2.0)
                + EngineModel.getValue(CalcInput.WEIGHTLR);
        double rfDiagonal = ((EngineModel.getValue(CalcInput.WEIGHTRR) + EngineModel.getValue(CalcInput.WEIGHTLF)) / 2.0)
                + EngineModel.getValue(CalcInput.WEIGHTRF);
        double lfDiagonal = ((EngineModel.getValue(CalcInput.WEIGHTLR) + EngineModel.getValue(CalcInput.WEIGHTRF)) / 2.0)
                + EngineModel.getValue(CalcInput.WEIGHTLF);
        double rrDiagonal = ((EngineModel.getValue(CalcInput.WEIGHTLR) + EngineModel.getValue(CalcInput.WEIGHTRF)) / 2.0)
                + EngineModel.getValue(CalcInput.WEIGHTRR);
        double lfRrDiagonal = EngineModel.getValue(CalcInput.WEIGHTRR) + EngineModel.getValue(CalcInput.WEIGHTLF);
        double rfLrDiagonal = EngineModel.getValue(CalcInput.WEIGHTLR) + EngineModel.getValue(CalcInput.WEIGHTRF);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(lfDiagonal), Double.valueOf(lfDiagonal * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, lfDiagonal, 100.0))},
                3,
                locale,
                "LF diagonal (to left of RF/LR): %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(rfDiagonal), Double.valueOf(rfDiagonal * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rfDiagonal, 100.0))},
                3,
                locale,
                "RF diagonal (to right of LF/RR): %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(lrDiagonal), Double.valueOf(lrDiagonal * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, lrDiagonal, 100.0))},
                3,
                locale,
                "LR diagonal (to left of LF/RR): %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(rrDiagonal), Double.valueOf(rrDiagonal * 0.4535924), Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rrDiagonal, 100.0))},
                3,
                locale,
                "RR diagonal (to right of RF/LR): %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {
                    "LF/RR",
                    Double.valueOf(lfRrDiagonal),
                    Double.valueOf(lfRrDiagonal * 0.4535924),
                    Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, lfRrDiagonal, 100.0))
                },
                4,
                locale,
                "%s diagonal: %.1f lb, %.1f kg, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {
                    "RF/LR",
                    Double.valueOf(rfLrDiagonal),
                    Double.valueOf(0.4535924 * rfLrDiagonal),
                    Double.valueOf(FormulaUtil.ratioOverConstant(CalcInput.WEIGHT, rfLrDiagonal, 100.0))
                },
                4,
                locale,
                "%s diagonal: %.1f lb, %.1f kg, %.1f%%",
                out);
        out.appendBlankLine(10);
        out.appendHtml("See the <a href=Weight_reduction_optimization>weight reduction optimization</a>");
    }

    /**
     * Needs a kind 10 or default builder. Stores the fork ratio as the length difference over
     * length1 when the lengths differ. It stores 1.0 when they match or either is zero or below,
     * which is how the 0 entry for a hydraulic bearing is handled. Lengths 2 and 5 give 1.5, and
     * lengths 5 and 2 give 0.6.
     */
    public void reportClutchRatio() {
        double ratio;
        double length1 = EngineModel.getValue(CalcInput.CLUTCHFORKLENGTH1);
        double length2 = EngineModel.getValue(CalcInput.CLUTCHFORKLENGTH2);
        if (length1 <= 0.0 || length2 <= 0.0) {
            ratio = 1.0;
        } else if (length2 > length1) {
            ratio = (length2 - length1) / length1;
        } else if (length1 > length2) {
            ratio = (length1 - length2) / length1;
        } else {
            ratio = 1.0;
        }
        EngineModel.setValue(CalcInput.CLUTCHFORKRATIO, ratio);
        String text = String.format(
                (Locale) this.locale,
                "Clutch release motion ratio: %.3f:1",
                Arrays.copyOf(new Object[] {Double.valueOf(ratio)}, 1));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        // The hint is shown only when a fork ratio is in use, meaning anything other than exactly
        // 1.0.
        if (ratio != 1.0) {
            out.appendBlankLine(10);
            out.setBreaks(false);
            out.appendHtml("For hydraulic release bearing or if no fork, enter 0.");
            out.setBreaks(true);
        }
    }

    /**
     * Reads CLUTCHFORKRATIO and CLUTCHMCSTROKE, which reportClutchRatio and reportClutchPedal
     * write, so those must run first to give current values. Example: master area 0.5, slave area
     * 1.0, stroke 1.2, fork ratio 1.5 and gap 0.1 give slave stroke 0.6, bearing stroke 0.9 and
     * clutch stroke 0.8. A clutch force of 1000 then gives slave force 1500 and pushrod force
     * 750, and a pedal ratio of 6 gives a pedal force of 125.
     */
    public void reportClutchHydraulics() {
        // A slave cylinder inside diameter at least its outside diameter would make the annulus
        // area zero or negative, so the layout is cleared and nothing is written.
        if (EngineModel.getValue(CalcInput.CLUTCHSCID)
                >= EngineModel.getValue(CalcInput.CLUTCHSCOD)) {
            OutputLayout.resetWith((OutputLayout) this.output);
            return;
        }
        double masterDiameter = EngineModel.getValue(CalcInput.CLUTCHMCDIAM);
        double masterArea =
                CalcOutputs.circleArea(masterDiameter);
        // The slave piston is an annulus: the outer circle area minus the inner one.
        double slaveArea =
                CalcOutputs.circleArea(EngineModel.getValue(CalcInput.CLUTCHSCOD))
                        - CalcOutputs.circleArea(EngineModel.getValue(CalcInput.CLUTCHSCID));
        // Master area over slave area. Slave stroke and pushrod force are both multiplied by this
        // ratio.
        double areaRatio = masterArea / slaveArea;
        double flowVolume = EngineModel.getValue(CalcInput.CLUTCHMCSTROKE) * masterArea;
        double slaveStroke = EngineModel.getValue(CalcInput.CLUTCHMCSTROKE) * areaRatio;
        double bearingStroke = EngineModel.getValue(CalcInput.CLUTCHFORKRATIO) * slaveStroke;
        // The clutch moves only once the bearing gap is closed; a gap larger than the bearing
        // stroke clamps to 0 rather than going negative.
        double clutchStroke = Math.max(bearingStroke - EngineModel.getValue(CalcInput.CLUTCHBEARINGGAP), 0.0);
        // The pedal ratio is recomputed here from the pedal lengths rather than read from a stored
        // value; a zero CLUTCHPEDALLENGTH1 gives Infinity and a pedal force of 0.
        double pedalRatio = EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH2) / EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH1);
        double slaveForce = EngineModel.getValue(CalcInput.CLUTCHFORCE) * EngineModel.getValue(CalcInput.CLUTCHFORKRATIO);
        double pushrodForce = slaveForce * areaRatio;
        double pedalForce = pushrodForce / pedalRatio;
        Locale locale = (Locale) this.locale;
        String text = String.format(
                locale,
                "Master cylinder piston area: %.3f sq. in., %.2f sq. cm",
                Arrays.copyOf(new Object[] {Double.valueOf(masterArea), Double.valueOf(masterArea * 6.4516)}, 2));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(slaveArea), Double.valueOf(slaveArea * 6.4516)},
                2,
                locale,
                "Slave cylinder piston area: %.3f sq. in., %.2f sq. cm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(areaRatio), Double.valueOf(areaRatio * 100.0)},
                2,
                locale,
                "Piston area ratio: %.3f:1, %.1f%%",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(flowVolume), Double.valueOf(flowVolume * 16.387064)},
                2,
                locale,
                "Flow volume: %.3f cu. in., %.2f cu. cm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(slaveStroke), Double.valueOf(slaveStroke * 25.4)},
                2,
                locale,
                "Slave cylinder stroke: %.3f in, %.2f mm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(bearingStroke), Double.valueOf(bearingStroke * 25.4)},
                2,
                locale,
                "Bearing stroke: %.3f in, %.2f mm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(clutchStroke), Double.valueOf(clutchStroke * 25.4)},
                2,
                locale,
                "Clutch stroke: %.3f in, %.2f mm",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(slaveForce), Double.valueOf(slaveForce * 0.4535924)},
                2,
                locale,
                "Slave cylinder force: %.1f lb, %.1f kg",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(pushrodForce), Double.valueOf(pushrodForce * 0.4535924)},
                2,
                locale,
                "Master cylinder pushrod force: %.1f lb, %.1f kg",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(pedalForce), Double.valueOf(pedalForce * 0.4535924)},
                2,
                locale,
                "Pedal force: %.1f lb, %.1f kg",
                out);
    }

    /**
     * Needs a kind 10 or default builder. For positive lengths, the guard keeps the ratio above 1.
     * Stores CLUTCHMCSTROKE as pedal travel over the ratio: lengths 2 and 12 give 6:1, and 6 in of
     * travel gives 1.0 in.
     */
    public void reportClutchPedal() {
        if (EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH1)
                >= EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH2)) {
            OutputLayout.resetWith((OutputLayout) this.output);
            return;
        }
        EngineModel.getValue(CalcInput.BRAKEPEDALLENGTH1);
        EngineModel.getValue(CalcInput.BRAKEPEDALLENGTH2);
        double pedalRatio = EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH2) / EngineModel.getValue(CalcInput.CLUTCHPEDALLENGTH1);
        // Written before the report line reads it back; reportClutchHydraulics reads the same
        // input.
        EngineModel.setValue(
                CalcInput.CLUTCHMCSTROKE,
                EngineModel.getValue(CalcInput.CLUTCHPEDALTRAVEL) / pedalRatio);
        Locale locale = (Locale) this.locale;
        String text = String.format(
                locale,
                "Clutch pedal ratio: %.3f:1",
                Arrays.copyOf(new Object[] {Double.valueOf(pedalRatio)}, 1));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        Formatter.appendFormatted(
                new Object[] {
                    Double.valueOf(EngineModel.getValue(CalcInput.CLUTCHMCSTROKE)),
                    Double.valueOf(FormulaUtil.scaleConstant(CalcInput.CLUTCHMCSTROKE, 25.4))
                },
                2,
                locale,
                "Master cylinder pushrod travel: %.3f in, %.2f mm",
                out);
    }

    /**
     * Needs a kind 10 or default builder. The rate comes from FormulaUtil.quotientByConstant,
     * given the coil diameter input and coil diameter squared times 8 times active coils. Its
     * other argument is FormulaUtil.scaleByConstant of wire diameter cubed with 1.2E7.
     */
    public void reportCoilSpring() {
        double rate =
                FormulaUtil.quotientByConstant(
                        CalcInput.COILDIAMETER,
                        EngineModel.getValue(CalcInput.COILDIAMETER)
                                * (EngineModel.getValue(CalcInput.ACTIVECOILS)
                                        * 8.0
                                        * EngineModel.getValue(CalcInput.COILDIAMETER)),
                        FormulaUtil.scaleByConstant(
                                CalcInput.WIREDIAMETER,
                                EngineModel.getValue(CalcInput.WIREDIAMETER)
                                        * (EngineModel.getValue(CalcInput.WIREDIAMETER)
                                                * EngineModel.getValue(CalcInput.WIREDIAMETER)),
                                1.2E7));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml("Coil spring rate:");
        out.setIndent(true);
        Locale locale = (Locale) this.locale;
        out.appendHtml(String.format(
                locale,
                "%.1f pounds per inch",
                Arrays.copyOf(new Object[] {Double.valueOf(rate)}, 1)));
        // The returned value serves as kilograms per meter for the lines after it.
        double kilogramsPerMeter = FormulaUtil.appendAndScale(
                new Object[] {Double.valueOf(12.0 * rate)}, 1, locale, "%.1f pounds per foot", out, rate, 17.857968);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(kilogramsPerMeter * 0.001)},
                1,
                locale,
                "%.2f kilograms per millimeter",
                out);
        double newtonsPerMeter = FormulaUtil.appendAndScale(
                new Object[] {Double.valueOf(kilogramsPerMeter)}, 1, locale, "%.1f kilograms per meter", out, rate, 175.126835);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(0.001 * newtonsPerMeter)},
                1,
                locale,
                "%.2f newtons per millimeter",
                out);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(newtonsPerMeter)},
                1,
                locale,
                "%.1f newtons per meter",
                out);
        out.setIndent(false);
    }

    /**
     * Needs a kind 10 or default builder. The coolant input is used here without scaling, while
     * showFluidVolumes divides the same input by 100.
     */
    public void reportBoilingPoint() {
        double coolant = EngineModel.getValue(CalcInput.COOLANT);
        double coolantSquared = coolant * coolant;
        // Freezing point in °F is 32 minus (0.0077c² + 1.001c), capped at 32; a value of 50 gives
        // 32 − 69.3 = −37.3, printed as −37.
        double freezing = Math.min(32.0 - ((0.0077 * coolantSquared) + (1.001 * coolant)), 32.0);
        double baseBoiling = FormulaUtil.evaluate(coolantSquared, coolant, 0.00015, 212.0);
        // The boiling point from Formatter.pressureAdjustedTemp, with CAPPRESSURE and 1.85, is
        // floored at 212.
        double boiling = Math.max(Formatter.pressureAdjustedTemp(CalcInput.CAPPRESSURE, 1.85, baseBoiling), 212.0);
        Locale locale = (Locale) this.locale;
        // AppUtils.convertUnit with 510 and true supplies the Celsius figure on each line.
        String text = String.format(
                locale,
                "Boiling point: %.0f°F, %.0f°C",
                Arrays.copyOf(
                        new Object[] {Double.valueOf(boiling), Double.valueOf(AppUtils.convertUnit(boiling, 510.0, true))},
                        2));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(freezing), Double.valueOf(AppUtils.convertUnit(freezing, 510.0, true))},
                2,
                locale,
                "Freezing point: %.0f°F, %.0f°C",
                out);
    }

    /**
     * Stores ring teeth over pinion teeth in DIFFRATIO and prints it; 41 over 11 gives 3.73:1. A
     * zero pinion count stores Infinity or NaN.
     */
    public void reportGearRatio() {
        double ringTeethValue = EngineModel.getValue(CalcInput.RINGGEARTEETH);
        EngineModel.setValue(
                CalcInput.DIFFRATIO,
                ringTeethValue / EngineModel.getValue(CalcInput.PINIONTEETH));
        String text = String.format(
                (Locale) this.locale,
                "Gear ratio: %.2f:1",
                Arrays.copyOf(new Object[] {Double.valueOf(EngineModel.getValue(CalcInput.DIFFRATIO))}, 1));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        // Tooth counts are truncated to int for the factor test.
        int ringTeeth = (int) EngineModel.getValue(CalcInput.RINGGEARTEETH);
        int pinionTeeth = (int) EngineModel.getValue(CalcInput.PINIONTEETH);
        int maxTeeth = ringTeeth > pinionTeeth ? ringTeeth : pinionTeeth;
        int minTeeth = ringTeeth < pinionTeeth ? ringTeeth : pinionTeeth;
        int divisor = 2;
        boolean hasCommonFactor = false;
        // Trial division from 2 up to the smaller count stops at the first common factor.
        while (divisor <= minTeeth && !hasCommonFactor) {
            if (ringTeeth % divisor == 0 && pinionTeeth % divisor == 0) {
                hasCommonFactor = true;
            }
            divisor++;
        }
        // No common factor gives Hunting (41/11). A common factor where the larger count is a
        // multiple of the smaller gives Non-hunting (40/10), and any other common factor gives
        // Semi-hunting (42/12). A smaller count of 0 or 1 skips the loop and prints Hunting, so
        // the modulo by it is never reached.
        out.appendHtml((hasCommonFactor ? maxTeeth % minTeeth == 0 ? "Non-hunting" : "Semi-hunting" : "Hunting").concat(" gear ratio"));
    }

    /**
     * Needs a kind 10 or default builder; aeroModel is the VehicleTable in the first slot.
     */
    public void reportAeroDrag() {
        double speed = EngineModel.getValue(CalcInput.SPEED);
        VehicleTable vehicle = (VehicleTable) this.aeroModel;
        double dragForce = vehicle.dragForce(speed);
        double dragPower = vehicle.dragPower(EngineModel.getValue(CalcInput.SPEED));
        Locale locale = (Locale) this.locale;
        String text = String.format(
                locale,
                "Aero drag force: %.1f lb, %.1f kg",
                Arrays.copyOf(
                        new Object[] {Double.valueOf(dragForce), Double.valueOf(dragForce * 0.4535924)},
                        2));
        OutputLayout out = (OutputLayout) this.output;
        out.appendHtml(text);
        // Horsepower times 0.7456999 gives kilowatts.
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(dragPower), Double.valueOf(dragPower * 0.7456999)},
                2,
                locale,
                "Power loss due to aero drag: %.1f hp, %.1f kw",
                out);
        out.appendBlankLine(10);
        out.appendHtml("See the <a href=Aerodynamic_drag_optimization>aero drag optimization</a>");
    }

    /**
     * Needs a kind 10 or default builder. Two coast-down runs, A at the higher speed and B at the
     * lower, each give an average speed and a deceleration from start speed, end speed and time.
     * Solving the pair gives drag and rolling coefficients. Speeds are first converted to km/h,
     * weight to kg and frontal area to m².
     */
    public void reportCoastDown() {
        double d = EngineModel.getValue(CalcInput.COASTSPEEDFROMA) * 1.609344;
        double d2 = EngineModel.getValue(CalcInput.COASTSPEEDFROMB) * 1.609344;
        double d3 = EngineModel.getValue(CalcInput.COASTSPEEDTOA) * 1.609344;
        double d4 = EngineModel.getValue(CalcInput.COASTSPEEDTOB) * 1.609344;
        double d5 = EngineModel.getValue(CalcInput.WEIGHT) * 0.4535924;
        double d6 = EngineModel.getValue(CalcInput.FRONTALAREA) * 0.092903;
        // Average speed of each run; d9 below is the difference of their squares.
        double d7 = (d + d3) / 2.0;
        double d8 = (d2 + d4) / 2.0;
        // Deceleration is the speed lost over the run time; a zero time gives Infinity, which the
        // checks below reject.
        double decelA = (d - d3) / EngineModel.getValue(CalcInput.COASTTIMEA);
        double decelB = (d2 - d4) / EngineModel.getValue(CalcInput.COASTTIMEB);
        double d9 = (d7 * d7) - (d8 * d8);
        // d10 is the drag coefficient candidate and d11 the rolling coefficient candidate. Both
        // are computed before any check, which works because double division by zero gives
        // Infinity or NaN instead of throwing.
        double d10 = (decelA - decelB) * (d5 * 6.0) / (d6 * d9);
        double d11 = (decelB * d7 * d7 - decelA * d8 * d8) * 28.2 / (d9 * 1000.0);
        OutputLayout out = (OutputLayout) this.output;
        // Run A must average at least 5 km/h more than run B, which also keeps d9 away from zero;
        // averages of 50 and 47 fail.
        if (d7 < d8 + 5.0) {
            out.appendHtml("Invalid speeds");
            return;
        }
        // Times under 1, or a drag coefficient outside (0, 20], print an error resource and store
        // nothing.
        if (EngineModel.getValue(CalcInput.COASTTIMEA) < 1.0
                || EngineModel.getValue(CalcInput.COASTTIMEB) < 1.0
                || d10 <= 0.0
                || d10 > 20.0) {
            out.appendRes(2131886241);
            return;
        }
        // A rolling coefficient outside (0, 1) prints the same resource; DRAGCOEFF is written only
        // when every check passes.
        if (d11 <= 0.0 || d11 >= 1.0) {
            out.appendRes(2131886241);
            return;
        }
        EngineModel.setValue(CalcInput.DRAGCOEFF, d10);
        Locale locale = (Locale) this.locale;
        String text = String.format(
                locale,
                "Drag coefficient: %.3f",
                Arrays.copyOf(new Object[] {Double.valueOf(d10)}, 1));
        out.appendHtml(text);
        Formatter.appendFormatted(
                new Object[] {Double.valueOf(d11)},
                1,
                locale,
                "Rolling resistance coefficient: %.3f",
                out);
        out.appendBlankLine(10);
        out.appendHtml("See the <a href=Aerodynamic_drag_optimization>aero drag optimization</a>");
    }
    /** Stores the report display source. */

    // ---- from DrillChartBuilder.6.java

    /** Builds the selected drill chart output. */
    public void buildDrillChart() {
        // The index of the reference chart selects which table is built
        int chartIndex = EngineModel.getIntValue(CalcInput.REFDRILLLIST);
        // host is the second slot, which is the layout in a kind 9 builder.
        OutputLayout layout = (OutputLayout) host;
        // Index 0 writes the inch screw clearance chart, 1 calls renderOverview, 2 calls
        // showThreadTable, 3 writes the metric tap drill chart and 4 the drill size equivalents;
        // any other index writes nothing.
        if (chartIndex != 0) {
            if (chartIndex != 1) {
                if (chartIndex != 2) {
                    if (chartIndex != 3) {
                        if (chartIndex == 4) {
                            // The first row is the header; each later row gives a drill size, its
                            // inch value and its millimeter value.
                            String[][] rows = {{"Size", "Imperial", "Metric"}, {"80", "0.0135\"", "0.34 mm"},
                                    {"79", "0.0145\"", "0.37 mm"}, {"1/64\"", "0.0156\"", "0.40 mm"},
                                    {"78", "0.0160\"", "0.41 mm"}, {"77", "0.0180\"", "0.46 mm"},
                                    {"0.5 mm", "0.0197\"", "0.50 mm"}, {"76", "0.0200\"", "0.51 mm"},
                                    {"75", "0.0210\"", "0.53 mm"}, {"74", "0.0225\"", "0.57 mm"},
                                    {"73", "0.0240\"", "0.61 mm"}, {"72", "0.0250\"", "0.64 mm"},
                                    {"71", "0.0260\"", "0.66 mm"}, {"70", "0.0280\"", "0.71 mm"},
                                    {"69", "0.0292\"", "0.74 mm"}, {"0.75 mm", "0.0295\"", "0.75 mm"},
                                    {"68", "0.0310\"", "0.79 mm"}, {"1/32\"", "0.0312\"", "0.79 mm"},
                                    {"67", "0.0320\"", "0.81 mm"}, {"66", "0.0330\"", "0.84 mm"},
                                    {"65", "0.0350\"", "0.89 mm"}, {"64", "0.0360\"", "0.91 mm"},
                                    {"63", "0.0370\"", "0.94 mm"}, {"62", "0.0380\"", "0.97 mm"},
                                    {"61", "0.0390\"", "0.99 mm"}, {"1 mm", "0.0394\"", "1.00 mm"},
                                    {"60", "0.0400\"", "1.02 mm"}, {"59", "0.0410\"", "1.04 mm"},
                                    {"58", "0.0420\"", "1.07 mm"}, {"57", "0.0430\"", "1.09 mm"},
                                    {"56", "0.0465\"", "1.18 mm"}, {"3/64\"", "0.0469\"", "1.19 mm"},
                                    {"1.25 mm", "0.0492\"", "1.25 mm"}, {"55", "0.0520\"", "1.32 mm"},
                                    {"54", "0.0550\"", "1.40 mm"}, {"1.5 mm", "0.0591\"", "1.50 mm"},
                                    {"53", "0.0595\"", "1.51 mm"}, {"1/16\"", "0.0625\"", "1.59 mm"},
                                    {"52", "0.0635\"", "1.61 mm"}, {"51", "0.0670\"", "1.70 mm"},
                                    {"1.75 mm", "0.0689\"", "1.75 mm"}, {"50", "0.0700\"", "1.78 mm"},
                                    {"49", "0.0730\"", "1.85 mm"}, {"48", "0.0760\"", "1.93 mm"},
                                    {"5/64\"", "0.0781\"", "1.98 mm"}, {"47", "0.0785\"", "1.99 mm"},
                                    {"2 mm", "0.0787\"", "2.00 mm"}, {"46", "0.0810\"", "2.06 mm"},
                                    {"45", "0.0820\"", "2.08 mm"}, {"44", "0.0860\"", "2.18 mm"},
                                    {"2.25 mm", "0.0886\"", "2.25 mm"}, {"43", "0.0890\"", "2.26 mm"},
                                    {"42", "0.0935\"", "2.37 mm"}, {"3/32\"", "0.0938\"", "2.38 mm"},
                                    {"41", "0.0960\"", "2.44 mm"}, {"40", "0.0980\"", "2.49 mm"},
                                    {"2.5 mm", "0.0984\"", "2.50 mm"}, {"39", "0.0995\"", "2.53 mm"},
                                    {"38", "0.1015\"", "2.58 mm"}, {"37", "0.1040\"", "2.64 mm"},
                                    {"36", "0.1065\"", "2.71 mm"}, {"2.75 mm", "0.1083\"", "2.75 mm"},
                                    {"7/64\"", "0.1094\"", "2.78 mm"}, {"35", "0.1100\"", "2.79 mm"},
                                    {"34", "0.1110\"", "2.82 mm"}, {"33", "0.1130\"", "2.87 mm"},
                                    {"32", "0.1160\"", "2.95 mm"}, {"3 mm", "0.1181\"", "3.00 mm"},
                                    {"31", "0.1200\"", "3.05 mm"}, {"1/8\"", "0.1250\"", "3.18 mm"},
                                    {"3.25 mm", "0.1280\"", "3.25 mm"}, {"30", "0.1285\"", "3.26 mm"},
                                    {"29", "0.1360\"", "3.45 mm"}, {"3.5 mm", "0.1378\"", "3.50 mm"},
                                    {"28", "0.1405\"", "3.57 mm"}, {"9/64\"", "0.1406\"", "3.57 mm"},
                                    {"27", "0.1440\"", "3.66 mm"}, {"26", "0.1470\"", "3.73 mm"},
                                    {"3.75 mm", "0.1476\"", "3.75 mm"}, {"25", "0.1495\"", "3.80 mm"},
                                    {"24", "0.1520\"", "3.86 mm"}, {"23", "0.1540\"", "3.91 mm"},
                                    {"5/32\"", "0.1562\"", "3.97 mm"}, {"22", "0.1570\"", "3.99 mm"},
                                    {"4 mm", "0.1575\"", "4.00 mm"}, {"21", "0.1590\"", "4.04 mm"},
                                    {"20", "0.1610\"", "4.09 mm"}, {"19", "0.1660\"", "4.22 mm"},
                                    {"4.25 mm", "0.1673\"", "4.25 mm"}, {"18", "0.1695\"", "4.31 mm"},
                                    {"11/64\"", "0.1719\"", "4.37 mm"}, {"17", "0.1730\"", "4.39 mm"},
                                    {"16", "0.1770\"", "4.50 mm"}, {"4.5 mm", "0.1772\"", "4.50 mm"},
                                    {"15", "0.1800\"", "4.57 mm"}, {"14", "0.1820\"", "4.62 mm"},
                                    {"13", "0.1850\"", "4.70 mm"}, {"4.75 mm", "0.1870\"", "4.75 mm"},
                                    {"3/16\"", "0.1875\"", "4.76 mm"}, {"12", "0.1890\"", "4.80 mm"},
                                    {"11", "0.1910\"", "4.85 mm"}, {"10", "0.1935\"", "4.91 mm"},
                                    {"9", "0.1960\"", "4.98 mm"}, {"5 mm", "0.1969\"", "5.00 mm"},
                                    {"8", "0.1990\"", "5.05 mm"}, {"7", "0.2010\"", "5.11 mm"},
                                    {"13/64\"", "0.2031\"", "5.16 mm"}, {"6", "0.2040\"", "5.18 mm"},
                                    {"5", "0.2055\"", "5.22 mm"}, {"5.25 mm", "0.2067\"", "5.25 mm"},
                                    {"4", "0.2090\"", "5.31 mm"}, {"3", "0.2130\"", "5.41 mm"},
                                    {"5.5 mm", "0.2165\"", "5.50 mm"}, {"7/32\"", "0.2188\"", "5.56 mm"},
                                    {"2", "0.2210\"", "5.61 mm"}, {"5.75 mm", "0.2264\"", "5.75 mm"},
                                    {"1", "0.2280\"", "5.79 mm"}, {"A", "0.2340\"", "5.94 mm"},
                                    {"15/64\"", "0.2344\"", "5.95 mm"}, {"6 mm", "0.2362\"", "6.00 mm"},
                                    {"B", "0.2380\"", "6.05 mm"}, {"C", "0.2420\"", "6.15 mm"},
                                    {"D", "0.2460\"", "6.25 mm"}, {"6.25 mm", "0.2461\"", "6.25 mm"},
                                    {"1/4\"", "0.2500\"", "6.35 mm"}, {"E", "0.2500\"", "6.35 mm"},
                                    {"6.5 mm", "0.2559\"", "6.50 mm"}, {"F", "0.2570\"", "6.53 mm"},
                                    {"G", "0.2610\"", "6.63 mm"}, {"17/64\"", "0.2656\"", "6.75 mm"},
                                    {"6.75 mm", "0.2657\"", "6.75 mm"}, {"H", "0.2660\"", "6.76 mm"},
                                    {"I", "0.2720\"", "6.91 mm"}, {"7 mm", "0.2756\"", "7.00 mm"},
                                    {"J", "0.2770\"", "7.04 mm"}, {"K", "0.2810\"", "7.14 mm"},
                                    {"9/32\"", "0.2812\"", "7.14 mm"}, {"7.25 mm", "0.2854\"", "7.25 mm"},
                                    {"L", "0.2900\"", "7.37 mm"}, {"M", "0.2950\"", "7.49 mm"},
                                    {"7.5 mm", "0.2953\"", "7.50 mm"}, {"19/64\"", "0.2969\"", "7.54 mm"},
                                    {"N", "0.3020\"", "7.67 mm"}, {"7.75 mm", "0.3051\"", "7.75 mm"},
                                    {"5/16\"", "0.3125\"", "7.94 mm"}, {"8 mm", "0.3150\"", "8.00 mm"},
                                    {"O", "0.3160\"", "8.03 mm"}, {"P", "0.3230\"", "8.20 mm"},
                                    {"8.25 mm", "0.3248\"", "8.25 mm"}, {"21/64\"", "0.3281\"", "8.33 mm"},
                                    {"Q", "0.3320\"", "8.43 mm"}, {"8.5 mm", "0.3346\"", "8.50 mm"},
                                    {"R", "0.3390\"", "8.61 mm"}, {"11/32\"", "0.3438\"", "8.73 mm"},
                                    {"8.75 mm", "0.3445\"", "8.75 mm"}, {"S", "0.3480\"", "8.84 mm"},
                                    {"9 mm", "0.3543\"", "9.00 mm"}, {"T", "0.3580\"", "9.09 mm"},
                                    {"23/64\"", "0.3594\"", "9.13 mm"}, {"9.25 mm", "0.3642\"", "9.25 mm"},
                                    {"U", "0.3680\"", "9.35 mm"}, {"9.5 mm", "0.3740\"", "9.50 mm"},
                                    {"3/8\"", "0.3750\"", "9.52 mm"}, {"V", "0.3770\"", "9.58 mm"},
                                    {"9.75 mm", "0.3839\"", "9.75 mm"}, {"W", "0.3860\"", "9.80 mm"},
                                    {"25/64\"", "0.3906\"", "9.92 mm"}, {"10 mm", "0.3937\"", "10.00 mm"},
                                    {"X", "0.3970\"", "10.08 mm"}, {"Y", "0.4040\"", "10.26 mm"},
                                    {"13/32\"", "0.4063\"", "10.32 mm"}, {"Z", "0.4130\"", "10.49 mm"},
                                    {"10.5 mm", "0.4134\"", "10.50 mm"}, {"27/64\"", "0.4219\"", "10.72 mm"},
                                    {"11 mm", "0.4331\"", "11.00 mm"}, {"7/16\"", "0.4375\"", "11.11 mm"},
                                    {"11.5 mm", "0.4528\"", "11.50 mm"}, {"29/64\"", "0.4531\"", "11.51 mm"},
                                    {"15/32\"", "0.4688\"", "11.91 mm"}, {"12 mm", "0.4724\"", "12.00 mm"},
                                    {"31/64\"", "0.4844\"", "12.30 mm"}, {"12.5 mm", "0.4921\"", "12.50 mm"},
                                    {"1/2\"", "0.5000\"", "12.70 mm"}, {"13 mm", "0.5118\"", "13.00 mm"},
                                    {"33/64\"", "0.5156\"", "13.10 mm"}, {"17/32\"", "0.5312\"", "13.49 mm"},
                                    {"13.5 mm", "0.5315\"", "13.50 mm"}, {"35/64\"", "0.5469\"", "13.89 mm"},
                                    {"14 mm", "0.5512\"", "14.00 mm"}, {"9/16\"", "0.5625\"", "14.29 mm"},
                                    {"14.5 mm", "0.5709\"", "14.50 mm"}, {"37/64\"", "0.5781\"", "14.68 mm"},
                                    {"15 mm", "0.5906\"", "15.00 mm"}, {"19/32\"", "0.5938\"", "15.08 mm"},
                                    {"39/64\"", "0.6094\"", "15.48 mm"}, {"15.5 mm", "0.6102\"", "15.50 mm"},
                                    {"5/8\"", "0.6250\"", "15.88 mm"}, {"16 mm", "0.6299\"", "16.00 mm"},
                                    {"41/64\"", "0.6406\"", "16.27 mm"}, {"16.5 mm", "0.6496\"", "16.50 mm"},
                                    {"21/32\"", "0.6562\"", "16.67 mm"}, {"17 mm", "0.6693\"", "17.00 mm"},
                                    {"43/64\"", "0.6719\"", "17.07 mm"}, {"11/16\"", "0.6875\"", "17.46 mm"},
                                    {"17.5 mm", "0.6890\"", "17.50 mm"}, {"45/64\"", "0.7031\"", "17.86 mm"},
                                    {"18 mm", "0.7087\"", "18.00 mm"}, {"23/32\"", "0.7188\"", "18.26 mm"},
                                    {"18.5 mm", "0.7283\"", "18.50 mm"}, {"47/64\"", "0.7344\"", "18.65 mm"},
                                    {"19 mm", "0.7480\"", "19.00 mm"}, {"3/4\"", "0.7500\"", "19.05 mm"},
                                    {"49/64\"", "0.7656\"", "19.45 mm"}, {"19.5 mm", "0.7677\"", "19.50 mm"},
                                    {"25/32\"", "0.7813\"", "19.85 mm"}, {"20 mm", "0.7874\"", "20.00 mm"},
                                    {"51/64\"", "0.7969\"", "20.24 mm"}, {"20.5 mm", "0.8071\"", "20.50 mm"},
                                    {"13/16\"", "0.8125\"", "20.64 mm"}, {"21 mm", "0.8268\"", "21.00 mm"},
                                    {"53/64\"", "0.8281\"", "21.03 mm"}, {"27/32\"", "0.8438\"", "21.43 mm"},
                                    {"21.5 mm", "0.8465\"", "21.50 mm"}, {"55/64\"", "0.8594\"", "21.83 mm"},
                                    {"22 mm", "0.8661\"", "22.00 mm"}, {"7/8\"", "0.8750\"", "22.22 mm"},
                                    {"22.5 mm", "0.8858\"", "22.50 mm"}, {"57/64\"", "0.8906\"", "22.62 mm"},
                                    {"23 mm", "0.9055\"", "23.00 mm"}, {"29/32\"", "0.9062\"", "23.02 mm"},
                                    {"59/64\"", "0.9219\"", "23.42 mm"}, {"23.5 mm", "0.9252\"", "23.50 mm"},
                                    {"15/16\"", "0.9375\"", "23.81 mm"}, {"24 mm", "0.9449\"", "24.00 mm"},
                                    {"61/64\"", "0.9531\"", "24.21 mm"}, {"24.5 mm", "0.9646\"", "24.50 mm"},
                                    {"31/32\"", "0.9688\"", "24.61 mm"}, {"25 mm", "0.9843\"", "25.00 mm"},
                                    {"63/64\"", "0.9844\"", "25.00 mm"}, {"1\"", "1.0000\"", "25.40 mm"}};
                            layout.startTable();
                            // The bound is a fixed count, not rows.length, so adding or removing
                            // rows means updating it; a bound beyond the array end throws
                            // ArrayIndexOutOfBoundsException.
                            for (int rowIndex = 0; rowIndex < 240; rowIndex++) {
                                String[] row = rows[rowIndex];
                                for (String cell : row) {
                                    layout.appendLeft(cell);
                                }
                                // Header cells follow startTable directly, and startRow after each
                                // row opens the next one, so the last row is also followed by a
                                // startRow before finishTable.
                                layout.startRow();
                            }
                            layout.finishTable();
                        }
                    } else {
                        String[][] rows = {{"Screw\nsize", "Thread\npitch", "75%\ndrill", "Closest\nImperial\ndrill",
                                "50%\ndrill", "Closest\nImperial\ndrill"},
                                {"1.5 mm", "0.35 mm", "1.15 mm", "56", "1.25 mm", "55"},
                                {"1.6 mm", "0.35 mm", "1.25 mm", "55", "1.35 mm", "54"},
                                {"1.8 mm", "0.35 mm", "1.45 mm", "53", "1.55 mm", "1/16"},
                                {"2 mm", "0.45 mm", "1.55 mm", "1/16\"", "1.70 mm", "51"},
                                {"2 mm", "0.40 mm", "1.60 mm", "52", "1.75 mm", "50"},
                                {"2.2 mm", "0.45 mm", "1.75 mm", "50", "1.90 mm", "48"},
                                {"2.5 mm", "0.45 mm", "2.05 mm", "46", "2.20 mm", "44"},
                                {"3 mm", "0.60 mm", "2.40 mm", "41", "2.60 mm", "37"},
                                {"3 mm", "0.50 mm", "2.50 mm", "39", "2.70 mm", "36"},
                                {"3.5 mm", "0.60 mm", "2.90 mm", "32", "3.10 mm", "31"},
                                {"4 mm", "0.75 mm", "3.25 mm", "30", "3.50 mm", "28"},
                                {"4 mm", "0.70 mm", "3.30 mm", "30", "3.50 mm", "28"},
                                {"4.5 mm", "0.75 mm", "3.75 mm", "25", "4.00 mm", "22"},
                                {"5 mm", "1.00 mm", "4.00 mm", "21", "4.40 mm", "11/64"},
                                {"5 mm", "0.90 mm", "4.10 mm", "20", "4.40 mm", "17"},
                                {"5 mm", "0.80 mm", "4.20 mm", "19", "4.50 mm", "16"},
                                {"5.5 mm", "0.90 mm", "4.60 mm", "14", "4.90 mm", "10"},
                                {"6 mm", "1.00 mm", "5.00 mm", "8", "5.40 mm", "4"},
                                {"6 mm", "0.75 mm", "5.25 mm", "4", "5.50 mm", "7/32"},
                                {"7 mm", "1.00 mm", "6.00 mm", "B", "6.40 mm", "E"},
                                {"7 mm", "0.75 mm", "6.25 mm", "D", "6.50 mm", "F"},
                                {"8 mm", "1.25 mm", "6.80 mm", "H", "7.20 mm", "J"},
                                {"8 mm", "1.00 mm", "7.00 mm", "J", "7.40 mm", "L"},
                                {"9 mm", "1.25 mm", "7.80 mm", "N", "8.20 mm", "P"},
                                {"9 mm", "1.00 mm", "8.00 mm", "O", "8.40 mm", "21/64"},
                                {"10 mm", "1.50 mm", "8.50 mm", "R", "9.00 mm", "T"},
                                {"10 mm", "1.25 mm", "8.80 mm", "11/32\"", "9.20 mm", "23/64"},
                                {"10 mm", "1.00 mm", "9.00 mm", "T", "9.40 mm", "U"},
                                {"11 mm", "1.50 mm", "9.50 mm", "3/8\"", "10.00 mm", "X"},
                                {"12 mm", "1.75 mm", "10.30 mm", "13/32\"", "10.90 mm", "27/64"},
                                {"12 mm", "1.50 mm", "10.50 mm", "Z", "11.00 mm", "7/16"},
                                {"12 mm", "1.25 mm", "10.80 mm", "27/64\"", "11.20 mm", "7/16"},
                                {"14 mm", "2.00 mm", "12.10 mm", "15/32\"", "12.70 mm", "1/2"},
                                {"14 mm", "1.50 mm", "12.50 mm", "1/2\"", "13.00 mm", "33/64"},
                                {"14 mm", "1.25 mm", "12.80 mm", "1/2\"", "13.20 mm", "33/64"},
                                {"15 mm", "1.50 mm", "13.50 mm", "17/32\"", "14.00 mm", "35/64"},
                                {"16 mm", "2.00 mm", "14.00 mm", "35/64\"", "14.75 mm", "37/64"},
                                {"16 mm", "1.50 mm", "14.50 mm", "37/64\"", "15.00 mm", "19/32"},
                                {"17 mm", "1.50 mm", "15.50 mm", "39/64\"", "16.00 mm", "5/8"},
                                {"18 mm", "2.50 mm", "15.50 mm", "39/64\"", "16.50 mm", "41/64"},
                                {"18 mm", "2.00 mm", "16.00 mm", "5/8\"", "16.75 mm", "21/32"},
                                {"18 mm", "1.50 mm", "16.50 mm", "21/32\"", "17.00 mm", "43/64"},
                                {"19 mm", "2.50 mm", "16.50 mm", "21/32\"", "17.50 mm", "11/16"},
                                {"20 mm", "2.50 mm", "17.50 mm", "11/16\"", "18.50 mm", "23/32"},
                                {"20 mm", "2.00 mm", "18.00 mm", "45/64\"", "18.50 mm", "47/64"},
                                {"20 mm", "1.50 mm", "18.50 mm", "47/64\"", "19.00 mm", "3/4"}};
                        layout.startTable();
                        // 47 is the header plus 46 screw rows.
                        for (int rowIndex = 0; rowIndex < 47; rowIndex++) {
                            String[] row = rows[rowIndex];
                            for (String cell : row) {
                                layout.appendLeft(cell);
                            }
                            layout.startRow();
                        }
                        layout.finishTable();
                        // These notes go through notifyListeners, whereas showThreadTable writes
                        // the same notes with appendHtml.
                        layout.notifyListeners("Use 75% thread for soft materials like plastic and aluminum.");
                        layout.notifyListeners("Use 50% thread for hard materials like steel and iron.");
                    }
                } else {
                    showThreadTable();
                }
            } else {
                renderOverview();
            }
        } else {
            // Columns: screw size, then the drill and its decimal size for close fit and again for
            // standard fit.
            String[][] rows = {{"Screw\nsize", "Close\nfit\ndrill", "Close\nfit\nsize", "Standard\nfit\ndrill",
                    "Standard\nfit\nsize"}, {"0", "52", "0.0635", "50", "0.0700"},
                    {"1", "48", "0.0760", "46", "0.0810"}, {"2", "43", "0.0890", "41", "0.0960"},
                    {"3", "37", "0.1040", "35", "0.1100"}, {"4", "32", "0.1160", "30", "0.1285"},
                    {"5", "30", "0.1285", "29", "0.1360"}, {"6", "27", "0.1440", "25", "0.1495"},
                    {"8", "18", "0.1695", "16", "0.1770"}, {"10", "9", "0.1960", "7", "0.2010"},
                    {"12", "2", "0.2210", "1", "0.2280"}, {"1/4\"", "F", "0.2570", "H", "0.2660"},
                    {"5/16\"", "P", "0.3230", "Q", "0.3320"}, {"3/8\"", "W", "0.3860", "X", "0.3970"},
                    {"7/16\"", "29/64\"", "0.4531", "15/32\"", "0.4687"},
                    {"1/2\"", "33/64\"", "0.5156", "17/32\"", "0.5312"},
                    {"9/16\"", "37/64\"", "0.5781", "19/32\"", "0.5938"},
                    {"5/8\"", "41/64\"", "0.6406", "21/32\"", "0.6562"},
                    {"11/16\"", "45/64\"", "0.7031", "23/32\"", "0.7188"},
                    {"3/4\"", "49/64\"", "0.7656", "25/32\"", "0.7812"},
                    {"13/16\"", "53/64\"", "0.8281", "27/32\"", "0.8438"},
                    {"7/8\"", "57/64\"", "0.8906", "29/32\"", "0.9062"},
                    {"15/16\"", "61/64\"", "0.9531", "31/32\"", "0.9688"},
                    {"1\"", "1-1/64\"", "1.0156", "1-1/32\"", "1.0313"}};
            layout.startTable();
            // 24 is the header plus 23 screw sizes.
            for (int rowIndex = 0; rowIndex < 24; rowIndex++) {
                String[] row = rows[rowIndex];
                for (String cell : row) {
                    layout.appendLeft(cell);
                }
                layout.startRow();
            }
            layout.finishTable();
        }
    }
    /**
     * model is the first slot, extra the third and options the fourth.
     */
    public Object model;
    public Object extra;
    public Object options;

    // ---- from DrillChartBuilder.7.java
    /**
     * Builds formatted output tables (drill charts, tap drill chart, driveshaft velocity,
     * fluid weights, fraction charts) for the report display.
     */

    /**
     * Cross-reference of close fit and standard fit drill sizes for common screw sizes.
     */
    public void renderOverview() {
        // Each row gives a metric screw size, the close-fit drill in mm with the closest inch
        // drill, then the same pair for standard fit.
        String[][] drillArray = {
                {"Screw\nsize", "Close\nfit\ndrill\nsize",
                        "Closest\nImperial\ndrill", "Standard\nfit\ndrill\nsize", "Closest\nImperial\ndrill"},
                {"1.5 mm", "1.60 mm", "1/16\"", "1.65 mm", "52"},
                {"1.6 mm", "1.70 mm", "51", "1.75 mm", "50"},
                {"1.8 mm", "1.90 mm", "49", "2 mm", "5/64\""},
                {"2 mm", "2.10 mm", "45", "2.20 mm", "44"},
                {"2.2 mm", "2.30 mm", "3/32\"", "2.40 mm", "41"},
                {"2.5 mm", "2.65 mm", "37", "2.75 mm", "7/64\""},
                {"3 mm", "3.15 mm", "1/8\"", "3.30 mm", "30"},
                {"3.5 mm", "3.70 mm", "27", "3.85 mm", "24"},
                {"4 mm", "4.20 mm", "19", "4.40 mm", "17"},
                {"4.5 mm", "4.75 mm", "13", "5 mm", "9"},
                {"5 mm", "5.25 mm", "5", "5.50 mm", "7/32\""},
                {"5.5 mm", "5.80 mm", "1", "6.10 mm", "B"},
                {"6 mm", "6.30 mm", "E", "6.60 mm", "G"},
                {"7 mm", "7.40 mm", "L", "7.70 mm", "N"},
                {"8 mm", "8.40 mm", "Q", "8.80 mm", "S"},
                {"9 mm", "9.50 mm", "3/8\"", "9.90 mm", "25/64\""},
                {"10 mm", "10.50 mm", "Z", "11 mm", "7/16\""},
                {"11 mm", "11.60 mm", "29/64\"", "12.10 mm", "15/32\""},
                {"12 mm", "12.60 mm", "1/2\"", "13.20 mm", "33/64\""},
                {"14 mm", "14.75 mm", "37/64\"", "15.50 mm", "39/64\""},
                {"15 mm", "15.75 mm", "5/8\"", "16.50 mm", "21/32\""},
                {"16 mm", "16.75 mm", "21/32\"", "17.50 mm", "11/16\""},
                {"17 mm", "18.00 mm", "45/64\"", "18.50 mm", "47/64\""},
                {"18 mm", "19.00 mm", "3/4\"", "20 mm", "25/32\""},
                {"19 mm", "20.00 mm", "25/32\"", "21 mm", "53/64\""},
                {"20 mm", "21.00 mm", "53/64\"", "22 mm", "55/64\""}
        };
        OutputLayout drillTable = (OutputLayout) host;
        drillTable.startTable();
        // For-each loops follow the array, so rows can be added without changing a count; host
        // must be the layout, as it is in a kind 9 builder.
        for (String[] strings : drillArray) {
            for (String col : strings) {
                drillTable.appendLeft(col);
            }
            drillTable.startRow();
        }
        drillTable.finishTable();
    }

    /**
     * Needs a kind 9 builder. Eight columns: size, thread pitch, then drill and decimal size for
     * 75% and for 50% thread, then the major and minor diameters.
     */
    public void showThreadTable() {
        String[][] drillArray = {
                {"Screw\nsize", "Thread\npitch",
                        "75%\ndrill", "75%\nsize",
                        "50%\ndrill", "50%\nsize",
                        "Major\ndiameter", "Minor\ndiameter"},
                {"#0", "80",
                        "3/64\"", "0.0469\"",
                        "#55", "0.0520\"",
                        "0.0600\"", "0.0447\""},
                {"#1", "64",
                        "#53", "0.0595\"",
                        "1/16\"", "0.0625\"",
                        "0.0730\"", "0.0538\""},
                {"#1", "72",
                        "#53", "0.0595\"",
                        "#52", "0.0635\"",
                        "0.0730\"", "0.0560\""},
                {"#2", "56",
                        "#50", "0.0700\"",
                        "#49", "0.0730\"",
                        "0.0860\"", "0.0641\""},
                {"#2", "64",
                        "#50", "0.0700\"",
                        "#48", "0.0760\"",
                        "0.0860\"", "0.0668\""},
                {"#3", "48",
                        "#47", "0.0785\"",
                        "#44", "0.0860\"",
                        "0.0990\"", "0.0734\""},
                {"#3", "56",
                        "#45", "0.0820\"",
                        "#43", "0.0890\"",
                        "0.0990\"", "0.0771\""},
                {"#4", "40",
                        "#43", "0.0890\"",
                        "#41", "0.0960\"",
                        "0.1120\"", "0.0813\""},
                {"#4", "48",
                        "#42", "0.0935\"",
                        "#40", "0.0980\"",
                        "0.1120\"", "0.0864\""},
                {"#5", "40",
                        "#38", "0.1015\"",
                        "7/64\"", "0.1094\"",
                        "0.1250\"", "0.0943\""},
                {"#5", "44",
                        "#37", "0.1040\"",
                        "#35", "0.1100\"",
                        "0.1250\"", "0.0971\""},
                {"#6", "32",
                        "#36", "0.1065\"",
                        "#32", "0.1160\"",
                        "0.1375\"", "0.0997\""},
                {"#6", "40",
                        "#33", "0.1130\"",
                        "#31", "0.1200\"",
                        "0.1375\"", "0.1073\""},
                {"#8", "32",
                        "#29", "0.1360\"",
                        "#27", "0.1440\"",
                        "0.1640\"", "0.1257\""},
                {"#8", "36",
                        "#29", "0.1360\"",
                        "#26", "0.1470\"",
                        "0.1640\"", "0.1299\""},
                {"#10", "24",
                        "#25", "0.1495\"",
                        "#20", "0.1610\"",
                        "0.1900\"", "0.1389\""},
                {"#10", "32",
                        "#21", "0.1590\"",
                        "#18", "0.1695\"",
                        "0.1900\"", "0.1517\""},
                {"#12", "24",
                        "#16", "0.1770\"",
                        "#12", "0.1890\"",
                        "0.2160\"", "0.1649\""},
                {"#12", "28",
                        "#14", "0.1820\"",
                        "#10", "0.1935\"",
                        "0.2160\"", "0.1722\""},
                {"#12", "32",
                        "#13", "0.1850\"",
                        "#9", "0.1960\"",
                        "0.2160\"", "0.1777\""},
                {"1/4\"", "20",
                        "#7", "0.2010\"",
                        "7/32\"", "0.2188\"",
                        "0.2500\"", "0.1887\""},
                {"1/4\"", "28",
                        "#3", "0.2130\"",
                        "#1", "0.2280\"",
                        "0.2500\"", "0.2062\""},
                {"1/4\"", "32",
                        "7/32\"", "0.2188\"",
                        "#1", "0.2280\"",
                        "0.2500\"", "0.2117\""},
                {"5/16\"", "18",
                        "#F", "0.2570\"",
                        "#J", "0.2770\"",
                        "0.3125\"", "0.2443\""},
                {"5/16\"", "24",
                        "#I", "0.2720\"",
                        "9/32\"", "0.2812\"",
                        "0.3125\"", "0.2614\""},
                {"5/16\"", "32",
                        "9/32\"", "0.2812\"",
                        "#L", "0.2900\"",
                        "0.3125\"", "0.2742\""},
                {"3/8\"", "16",
                        "5/16\"", "0.3125\"",
                        "#Q", "0.3320\"",
                        "0.3750\"", "0.2983\""},
                {"3/8\"", "24",
                        "#Q", "0.3320\"",
                        "#S", "0.3480\"",
                        "0.3750\"", "0.3239\""},
                {"3/8\"", "32",
                        "11/32\"", "0.3438\"",
                        "#T", "0.3580\"",
                        "0.3750\"", "0.3367\""},
                {"7/16\"", "14",
                        "#U", "0.3680\"",
                        "25/64\"", "0.3906\"",
                        "0.4375\"", "0.3499\""},
                {"7/16\"", "20",
                        "25/64\"", "0.3906\"",
                        "13/32\"", "0.4062\"",
                        "0.4375\"", "0.3762\""},
                {"7/16\"", "28",
                        "#Y", "0.4040\"",
                        "#Z", "0.4130\"",
                        "0.4375\"", "0.3937\""},
                {"1/2\"", "13",
                        "27/64\"", "0.4219\"",
                        "29/64\"", "0.4531\"",
                        "0.5000\"", "0.4056\""},
                {"1/2\"", "20",
                        "29/64\"", "0.4531\"",
                        "15/32\"", "0.4688\"",
                        "0.5000\"", "0.4387\""},
                {"1/2\"", "28",
                        "15/32\"", "0.4688\"",
                        "15/32\"", "0.4688\"",
                        "0.5000\"", "0.4562\""},
                {"9/16\"", "12",
                        "31/64\"", "0.4844\"",
                        "33/64\"", "0.5156\"",
                        "0.5625\"", "0.4603\""},
                {"9/16\"", "18",
                        "33/64\"", "0.5156\"",
                        "17/32\"", "0.5312\"",
                        "0.5625\"", "0.4943\""},
                {"9/16\"", "24",
                        "33/64\"", "0.5156\"",
                        "17/32\"", "0.5312\"",
                        "0.5625\"", "0.5114\""},
                {"5/8\"", "11",
                        "17/32\"", "0.5312\"",
                        "9/16\"", "0.5625\"",
                        "0.6250\"", "0.5135\""},
                {"5/8\"", "18",
                        "37/64\"", "0.5781\"",
                        "19/32\"", "0.5938\"",
                        "0.6250\"", "0.5568\""},
                {"5/8\"", "24",
                        "37/64\"", "0.5781\"",
                        "19/32\"", "0.5938\"",
                        "0.6250\"", "0.5739\""},
                {"11/16\"", "24",
                        "41/64\"", "0.6406\"",
                        "21/32\"", "0.6562\"",
                        "0.6875\"", "0.6364\""},
                {"3/4\"", "10",
                        "21/32\"", "0.6562\"",
                        "11/16\"", "0.6875\"",
                        "0.7500\"", "0.6273\""},
                {"3/4\"", "16",
                        "11/16\"", "0.6875\"",
                        "45/64\"", "0.7031\"",
                        "0.7500\"", "0.6733\""},
                {"3/4\"", "20",
                        "45/64\"", "0.7031\"",
                        "23/32\"", "0.7188\"",
                        "0.7500\"", "0.6887\""},
                {"13/16\"", "20",
                        "49/64\"", "0.7656\"",
                        "25/32\"", "0.7812\"",
                        "0.8125\"", "0.7512\""},
                {"7/8\"", "9",
                        "49/64\"", "0.7656\"",
                        "51/64\"", "0.7969\"",
                        "0.8750\"", "0.7387\""},
                {"7/8\"", "14",
                        "13/16\"", "0.8125\"",
                        "53/64\"", "0.8281\"",
                        "0.8750\"", "0.7874\""},
                {"7/8\"", "20",
                        "53/64\"", "0.8281\"",
                        "27/32\"", "0.8438\"",
                        "0.8750\"", "0.8137\""},
                {"15/16\"", "20",
                        "57/64\"", "0.8906\"",
                        "29/32\"", "0.9062\"",
                        "0.9375\"", "0.8762\""},
                {"1\"", "8",
                        "7/8\"", "0.8750\"",
                        "59/64\"", "0.9219\"",
                        "1.0000\"", "0.8466\""},
                {"1\"", "12",
                        "15/16\"", "0.9375\"",
                        "61/64\"", "0.9531\"",
                        "1.0000\"", "0.8978\""},
                {"1\"", "20",
                        "61/64\"", "0.9531\"",
                        "31/32\"", "0.9688\"",
                        "1.0000\"", "0.9387\""}
        };
        OutputLayout drillTable = (OutputLayout) host;
        drillTable.startTable();
        for (String[] strings : drillArray) {
            for (String col : strings) {
                drillTable.appendLeft(col);
            }
            drillTable.startRow();
        }
        drillTable.finishTable();
        // Both notes are written after finishTable, so they appear below the table.
        drillTable.appendHtml("Use 75% thread for soft materials like plastic and aluminum.");
        drillTable.appendHtml("Use 50% thread for hard materials like steel and iron.");
    }

    /**
     * Writes angular velocity and acceleration data points over one driveshaft revolution.
     */
    public void showDriveshaftVelocity() {
        // Needs a kind 10 or default builder: options is the Locale, extra the layout and model
        // the VehicleTable. Formatter.scaledInput with 2π and 60 gives the value printed as rad/s,
        // and dividing by 0.0174532925 radians per degree gives deg/s.
        double radPerSec = Formatter.scaledInput(CalcInput.DRIVESHAFTSPEED, 6.283185307179586, 60.0);
        Locale locale = (Locale) options;
        OutputLayout outFile = (OutputLayout) extra;
        outFile.appendHtml(String.format(locale, "Driveshaft angular velocity: %.0f deg/s, %.1f rad/s",
                radPerSec / 0.0174532925, radPerSec));
        outFile.startTable();
        outFile.appendAligned("Angle");
        outFile.appendAligned("Velocity");
        // Six cells follow per row under four headers, so these two headers sit over pairs:
        // degrees and radians per second, then the two acceleration units.
        outFile.appendCell(2, 0x800003, "Angular velocity");
        outFile.appendCell(2, 0x800003, "Acceleration");
        // STEPDRIVESHAFT is the angle step in degrees, used both for the loop and as the divisor
        // of the acceleration.
        double degree = EngineModel.value(CalcInput.STEPDRIVESHAFT);
        VehicleTable aeroModel = (VehicleTable) model;
        // start from the value one step before 0 degrees
        double velOld = aeroModel.driveshaftRpm(360 - degree);
        // A step of zero or below adds no rows. Angles are summed in
        // double, so a step that does not divide 360, such as 7, ends at 357, and a fractional
        // step can miss the 360 row through rounding.
        for (double i = 0; degree > 0 && i <= 360; i += degree) {
            // Velocity in rad/s is rpm × 2π / 60: 600 rpm gives about 62.83 rad/s, printed as 3600
            // deg/s.
            double velNew = aeroModel.driveshaftRpm(i);
            double velocity = (velNew * 6.283185307179586) / 60;
            // Acceleration is the rpm change per degree of step, printed with a deg/s² label: 600
            // to 610 rpm over a 10° step gives 1.00.
            double acceleration = (velNew - velOld) / degree;
            outFile.startRow();
            Formatter.appendFormatted(new Object[] {i}, 1, locale, "%.0f\u00b0", outFile);
            Formatter.appendFormatted(new Object[] {velNew}, 1, locale, "%.2f rpm", outFile);
            Formatter.appendFormatted(new Object[] {velocity / 0.0174532925}, 1, locale, "%.0f deg/s", outFile);
            Formatter.appendFormatted(new Object[] {velocity}, 1, locale, "%.0f rad/s", outFile);
            Formatter.appendFormatted(new Object[] {acceleration}, 1, locale, "%.2f deg/s\u00b2", outFile);
            outFile.appendAligned(String.format(locale, "%.4f rad/s\u00b2", acceleration * 0.0174532925));
            velOld = velNew;
        }
        outFile.finishTable();
    }

    /**
     * Converts the selected fluid volume to weight for the selected fluid type,
     * or for a list of oil grades, adjusted for air temperature and pressure.
     */
    public void showFluidVolumes() {
        // Needs a kind 9 builder: host is the layout and extra the Locale. Converts the entered
        // volume to a base unit, picks a density, corrects it for air, and prints either one
        // weight or a list of oil grades.
        int fluidIndex = EngineModel.intValue(CalcInput.REFFLUID);
        int univIndex = EngineModel.intValue(CalcInput.REFFLUIDUNITS);
        double volume = EngineModel.value(CalcInput.REFFLUIDVOLUME);
        double coolant = EngineModel.value(CalcInput.COOLANT) / 100;
        double divisor = 1;
        // Each unit case sets what the volume is divided by, and units 1 and 6 are the base unit.
        // Unit 0 divides by 1000, while unit 14 divides by 1/3.7854118, so an entry of 2 becomes
        // about 7.571.
        switch (univIndex) {
            case 0:
                divisor = 1000;
                break;
            case 1:
                break;
            case 2:
            case 9:
                divisor = 0.001;
                break;
            case 3:
            case 10:
                divisor = 1e-06;
                break;
            case 4:
                divisor = 100;
                break;
            case 5:
                divisor = 10;
                break;
            case 6:
                break;
            case 7:
                divisor = 0.1;
                break;
            case 8:
                divisor = 0.01;
                break;
            case 11:
                divisor = 1 / 764.554858;
                break;
            case 12:
                divisor = 1 / 28.31685;
                break;
            case 13:
                divisor = 1 / 0.016387064;
                break;
            case 14:
                divisor = 1 / 3.7854118;
                break;
            case 15:
                divisor = 1 / 0.94635295;
                break;
            case 16:
                divisor = 1 / 0.473176475;
                break;
            case 17:
                divisor = 1 / 0.2365882375;
                break;
            case 18:
                divisor = 1 / 0.02957;
                break;
            // An unknown unit is logged and treated as the base unit.
            default:
                AppUtils.appendLog("fluids", "Unexpected units " + univIndex);
                break;
        }
        volume /= divisor;
        double density = 1.113;
        switch (fluidIndex) {
            // default sits first and falls through into case 0, so an unknown fluid is logged and
            // then gets density 1, like fluids 0, 3 and 4.
            default:
                AppUtils.appendLog("fluids", "Unexpected fluid " + fluidIndex);
                // fall through
            case 0:
            case 3:
            case 4:
                density = 1;
                break;
            case 1:
                break;
            case 2:
                // Fluid 2 blends 1.113 with 1 by the coolant fraction: 50% gives 1.0565.
                density = 1.113 * coolant + (1 - coolant);
                break;
            case 5:
                density = 15.2988;
                break;
            case 6:
                density = 10.7489;
                break;
            case 7:
                density = 0.7914;
                break;
            case 8:
                density = 0.7893;
                break;
        }
        double refTemp = EngineModel.value(CalcInput.AIRTEMP);
        double refPress = EngineModel.value(CalcInput.AIRPRESS);
        // refDen scales every weight by a factor built from air pressure and air temperature, with
        // the temperature converted by AppUtils.convertUnit and offset by 273.15.
        double refDen = (refPress / 0.000299295 / ((AppUtils.convertUnit(refTemp, 510.0, true) + 273.15) * 287.058)
                * 0.00194 - 0.002303876) * 100 + 1;
        OutputLayout textArea = (OutputLayout) host;
        // Reset first, so each call replaces the previous result.
        textArea.reset();
        double ml = density * refDen * volume;
        Locale locale = (Locale) extra;
        double weight;
        // Fluids 3 and 4 ignore density and print one line per grade, each using its own factor
        // times volume and refDen; every other fluid prints a single weight.
        switch (fluidIndex) {
            case 3:
                // Breaks are off for the grade list and turned back on after its last line.
                textArea.setBreaks(false);
                weight = 0.8435 * volume * refDen;
                // The lb figure divides kilograms by 0.4535924.
                textArea.appendHtml(String.format(locale, "SAE 0W-30: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8483 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 5W-40: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8629 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 10W-30: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8567 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 10W-40: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8505 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 10W-50: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8442 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 10W-60: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8725 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 15W-40: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = volume * 0.8754 * refDen;
                Formatter.appendFormattedPair(new Object[] {weight / 0.4535924, weight},
                        2, locale, "SAE 30: %.3f lb %.3f kg", textArea);
                textArea.setBreaks(true);
                break;
            case 4:
                textArea.setBreaks(false);
                weight = 0.887 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 75W-90: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.89 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 80W-90: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.856 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 75W-140: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = volume * 0.906 * refDen;
                Formatter.appendFormattedPair(new Object[] {weight / 0.4535924, weight},
                        2, locale, "SAE 85W-140: %.3f lb %.3f kg", textArea);
                textArea.setBreaks(true);
                break;

            default:
                Formatter.appendFormattedPair(new Object[] {ml / 0.4535924, ml},
                        2, locale, "Weight: %.3f lb %.3f kg", textArea);
                break;
        }
        textArea.appendBlankLine(10);
        textArea.appendHtml("<a href=Volume_/_capacity_conversions>Volume conversions</a>");
        textArea.appendBlankLine(10);
        textArea.appendHtml("<a href=Weight_/_mass_conversions>Weight conversions</a>");
    }

    /**
     * Writes every fraction with the denominator selected by the user, its reduced form
     * and its decimal equivalent.
     * Decimal format precision is limited by the precision selector value.
     */
    public void showFractionTable() {
        // Needs a kind 9 builder. Writes one row per numerator from 1 to the step, so a step of 0
        // or less gives only the headers. With step 8 and precision 3, the sixth row reads 6/8,
        // 3/4 and 0.750.
        int precision = EngineModel.intValue(CalcInput.PRECISIONFRACTION);
        int denominator = EngineModel.intValue(CalcInput.STEPFRACTION);
        // The precision becomes a format such as %.3f, which is built once and reused for every
        // row.
        StringBuilder decimalFormat = new StringBuilder("%.").append(precision).append("f");
        final OutputLayout ice = (OutputLayout) host;
        ice.startTable();
        ice.appendRight("Fraction");
        ice.appendRight("Reduced");
        ice.appendRight("Decimal");
        for (int n = 1; n <= denominator; n++) {
            ice.startRow();
            Locale locale = (Locale) extra;
            // Plain String.format, not formatRatio, so this column shows the unreduced fraction.
            ice.appendAligned(String.format(locale, "%d/%d", n, denominator));
            ice.appendAligned(formatRatio(n, denominator));
            Formatter.appendAlignedFormatted(new Object[] {(double) n / denominator},
                    1, locale, decimalFormat.toString(), ice);
        }
        ice.finishTable();
    }

    // ---- from DrillChartBuilder.8.java

    public void showDecimalAsFraction() {
        // Double.toString always writes '.' as its decimal separator; a value written with an
        // exponent is rewritten in plain digits
        String text = String.valueOf(ParamStore.getValue(CalcInput.DECIMALVALUE));
        // Needs a kind 9 builder, since host is the layout. Double.toString uses exponent form for
        // very small or very large magnitudes, such as 1.0E-5 or 1.0E10, and the BigDecimal
        // rewrite turns those into plain digits.
        if (text.indexOf('E') >= 0) {
            text = new BigDecimal(text).toPlainString();
        }
        // The sign is kept apart and stripped from the whole part below, so -0.5 prints as -0.5
        // equals -1/2.
        String sign = ParamStore.getValue(CalcInput.DECIMALVALUE) < 0.0 ? "-" : "";
        int dot = text.indexOf('.');
        OutputLayout output = (OutputLayout) host;
        // A text with no point, possible after the plain rewrite of a large exponent value, is
        // printed as it is.
        if (dot == -1) {
            output.addLine(text);
            return;
        }
        String zero = "0";
        String wholePart;
        // A point at the start, as in .5, gets a whole part of 0.
        if (dot == 0) {
            wholePart = "0";
        } else {
            wholePart = text.substring(sign.length(), dot);
        }
        // A point with no digits after it prints only the signed whole part.
        if (dot == text.length() - 1) {
            output.addLine(sign + wholePart);
            return;
        }
        long wholeValue = Long.parseLong(wholePart);
        dot++;
        String fractionDigits = text.substring(dot);
        // The fraction digits go over the matching power of ten: 2.375 gives 375/1000.
        long numerator = Long.parseLong(fractionDigits);
        long denominator = (long) Math.pow(10.0, fractionDigits.length());
        // Euclid's algorithm gives the greatest common divisor of numerator and denominator
        long divisor = denominator;
        long remainder = numerator;
        // For 375/1000: 1000 mod 375 = 250, 375 mod 250 = 125 and 250 mod 125 = 0, so the divisor
        // is 125 and the result 3/8. A numerator of 0 skips the loop and leaves the divisor equal
        // to the denominator.
        while (remainder != 0L) {
            long next = divisor % remainder;
            divisor = remainder;
            remainder = next;
        }
        long reducedNumerator = numerator / divisor;
        long reducedDenominator = denominator / divisor;
        String fraction = "";
        String whole;
        // A zero whole part is dropped, so 0.375 prints as 3/8 rather than 0-3/8.
        if (wholeValue > 0L) {
            whole = String.valueOf(wholeValue);
        } else {
            whole = "";
        }
        if (reducedNumerator != 0L) {
            fraction = reducedNumerator + "/" + reducedDenominator;
        }
        // When both parts are present they join with a dash, as in 2.375 equals 2-3/8. A single
        // part prints alone, and with neither the result is 0, as for 0.0.
        output.addLine(text + " equals " + sign + (whole.length() != 0 || fraction.length() != 0
                ? fraction.length() == 0 ? whole : whole.length() == 0 ? fraction : Formatter.concat(whole, "-", fraction) : zero));
    }

    /**
     * Needs a kind 10 or default builder. Stores FRONTALAREA from Formatter.percentOf, given the
     * percent input, width times height and 14400, then reads it back so all three printed units
     * come from the stored value. CalcHelpers.scaled with 144 and 0.092903 gives the square-inch
     * and square-meter figures.
     */
    public void computeFrontalArea() {
        Object[] values = new Object[3];
        CalcInput area = CalcInput.FRONTALAREA;
        double height = ParamStore.getValue(CalcInput.FRONTALAREAHEIGHT);
        double product = ParamStore.getValue(CalcInput.FRONTALAREAWIDTH) * height;
        ParamStore.setValue(area, Formatter.percentOf(CalcInput.FRONTALAREAPERCENT, product, 14400.0));
        values[0] = ParamStore.getValue(area);
        values[1] = CalcHelpers.scaled(area, 144.0);
        values[2] = CalcHelpers.scaled(area, 0.092903);
        Object[] args = Arrays.copyOf(values, 3);
        String line = String.format((Locale) locale, "Frontal area: %.2f sq. feet,  %.2f sq. in, %.2f sq. meters", args);
        ((OutputLayout) target).addLine(line);
    }

    /**
     * Needs a kind 9 builder: host is the layout and target the Locale.
     */
    public void showGaugeTable() {
        // Thickness in inches per gauge, starting at gauge 3: {steel, aluminum}; a zero row ends the table
        double[][] gauges = {
                {0.2391, 0.3235},
                {0.2242, 0.2881},
                {0.2092, 0.1819},
                {0.1943, 0.162},
                {0.1793, 0.1443},
                {0.1644, 0.1285},
                {0.1495, 0.1144},
                {0.1345, 0.1019},
                {0.1196, 0.0907},
                {0.1046, 0.0808},
                {0.0897, 0.072},
                {0.0747, 0.0641},
                {0.0643, 0.0571},
                {0.0598, 0.0508},
                {0.0538, 0.0453},
                {0.0478, 0.0403},
                {0.0418, 0.0359},
                {0.0359, 0.032},
                {0.0329, 0.0285},
                {0.0299, 0.0253},
                {0.0269, 0.0226},
                {0.0239, 0.0201},
                {0.0209, 0.0179},
                {0.0179, 0.0159},
                {0.0164, 0.0142},
                {0.0149, 0.0126},
                {0.0135, 0.0113},
                {0.012, 0.01},
                {0.0105, 0.00893},
                {0.0097, 0.00795},
                {0.009, 0.00708},
                {0.0082, 0.0063},
                {0.0075, 0.00561},
                {0.0067, 0.005},
                {0.0064, 0.00445},
                {0.006, 0.00396},
                {0.0, 0.0}
        };
        OutputLayout output = (OutputLayout) host;
        output.startTable();
        output.addHeader("Gauge");
        output.addHeader("Thickness\nsteel\nin");
        output.addHeader("Thickness\nsteel\nmm");
        output.addHeader("Thickness\naluminum\nin");
        // Nine header cells in all, four of them passed to CalcHelpers.addHeaders.
        CalcHelpers.addHeaders(output, "Thickness\naluminum\nmm", "Weight\nsteel\nlb", "Weight\nsteel\nkg", "Weight\naluminum\nlb");
        output.addHeader("Weight\naluminum\nkg");
        // index + 3 is the gauge number, so the first row is gauge 3; the loop ends at the zero
        // row.
        int index = 0;
        while (true) {
            double[] row = gauges[index];
            double steelThickness = row[0];
            if (!(steelThickness > 0.0)) {
                break;
            }
            Object[] steelKg = new Object[1];
            Object[] steelLb = new Object[1];
            double aluminumFeet = row[1] / 12.0;
            // Thickness in feet times 489.6 for steel and 122.88 for aluminum gives the pound
            // figures. Gauge 3 steel at 0.2391 in gives about 9.755 lb, and aluminum at 0.3235 in
            // about 3.313 lb.
            double steelWeight = steelThickness / 12.0 * 489.6;
            double aluminumWeight = aluminumFeet * 122.88;
            output.startRow();
            Object[] gaugeArgs = Arrays.copyOf(new Object[]{Integer.valueOf(index + 3)}, 1);
            Locale tableLocale = (Locale) target;
            output.addCell(String.format(tableLocale, "%d", gaugeArgs));
            Formatter.addCell(new Object[]{gauges[index][0]}, 1, tableLocale, "%.4f", output);
            Formatter.addCell(new Object[]{gauges[index][0] * 25.4}, 1, tableLocale, "%.3f", output);
            Formatter.addCell(new Object[]{gauges[index][1]}, 1, tableLocale, "%.4f", output);
            Formatter.addCell(new Object[]{gauges[index][1] * 25.4}, 1, tableLocale, "%.3f", output);
            steelLb[0] = steelWeight;
            // CalcHelpers.addCellAndConvert is given the pound value, the layout and 0.4535924,
            // and its return is written as the kilogram cell; 9.755 lb gives about 4.425 kg.
            steelKg[0] = CalcHelpers.addCellAndConvert(steelLb, 1, tableLocale, "%.3f", output, steelWeight, 0.4535924);
            Formatter.addCell(steelKg, 1, tableLocale, "%.3f", output);
            output.addCell(String.format(tableLocale, "%.3f",
                    Arrays.copyOf(new Object[]{Double.valueOf(CalcHelpers.addCellAndConvert(new Object[]{Double.valueOf(aluminumWeight)}, 1, tableLocale, "%.3f",
                    output, aluminumWeight, 0.4535924))}, 1)));
            index++;
        }
        output.endTable();
    }

    /**
     * Needs a kind 10 or default builder. TRANSTYPE 1 uses 335 as the constant, and every other
     * type uses 340.
     */
    public void computeGearRatios() {
        double constant = ParamStore.getInt(CalcInput.TRANSTYPE) == 1 ? 335.0 : 340.0;
        Object[] transferArgs = new Object[1];
        Object[] transmissionArgs = new Object[1];
        Object[] differentialArgs = new Object[1];
        Object[] overallArgs = new Object[1];
        double rpm = ParamStore.getValue(CalcInput.RPM);
        double rpmTimesTire = ParamStore.getValue(CalcInput.TIREDIAMETER) * rpm;
        // The overall ratio comes from CalcHelpers.quotient with the speed input, that constant,
        // and RPM times tire diameter.
        double overall = CalcHelpers.quotient(CalcInput.SPEED, constant, rpmTimesTire);
        CalcInput gear = CalcInput.GEARRATIO;
        // Each component ratio is the overall ratio divided by the other two. An overall 12 with
        // gear 2 and transfer 1 gives a differential of 6, and with a differential of 6 it gives a
        // transmission of 2 and a transfer case of 1. A zero in any of those inputs yields
        // Infinity or NaN.
        double perGear = overall / ParamStore.getValue(gear);
        CalcInput transfer = CalcInput.TRANSFERRATIO;
        double differentialRatio = perGear / ParamStore.getValue(transfer);
        CalcInput differential = CalcInput.DIFFRATIO;
        double transmissionRatio = overall / ParamStore.getValue(differential) / ParamStore.getValue(transfer);
        double transferRatio = overall / ParamStore.getValue(gear) / ParamStore.getValue(differential);
        overallArgs[0] = overall;
        Object[] args = Arrays.copyOf(overallArgs, 1);
        Locale outputLocale = (Locale) locale;
        String line = String.format(outputLocale, "Overall gear ratio: %.2f:1", args);
        OutputLayout output = (OutputLayout) target;
        output.addLine(line);
        differentialArgs[0] = differentialRatio;
        Formatter.addLine(differentialArgs, 1, outputLocale, "Differential ratio (based on other ratios): %.2f:1", output);
        transmissionArgs[0] = transmissionRatio;
        Formatter.addLine(transmissionArgs, 1, outputLocale, "Transmission ratio (based on other ratios): %.2f:1", output);
        transferArgs[0] = transferRatio;
        Formatter.addLine(transferArgs, 1, outputLocale, "Transfer case ratio (based on other ratios): %.2f:1", output);
    }

    // CalcOutputs names the two .8 reports this way.
    public void showFrontalArea() {
        computeFrontalArea();
    }

    public void showGearRatios() {
        computeGearRatios();
    }
}
