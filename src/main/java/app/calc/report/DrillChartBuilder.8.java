package app.calc.report;

import android.content.Context;

import callback.ActionCallback;
import com.zalvalor.pro.OutputLayout;
import entries.EntryType;
import entries.TypedEntry;
import format.Formatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import params.CalcHelpers;
import params.Param;
import store.ParamStore;
import text.TextUtils2;

/**
 * The fields are cast differently per method (host is an OutputLayout or a Context, target an
 * OutputLayout, Locale or ArrayList), so set them to match the method called, or the cast throws
 * ClassCastException.
 */
public final class DrillChartBuilder implements ActionCallback {
    public Object host;
    public Object target;
    public Object locale;

    public void showDecimalAsFraction() {
        // Double.toString always writes '.' as its decimal separator
        String text = String.valueOf(ParamStore.getValue(Param.DECIMALVALUE));
        int dot = TextUtils2.indexOf(text, '.', 6);
        OutputLayout output = (OutputLayout) host;
        if (dot == -1) {
            output.addLine(text);
            return;
        }
        String zero = "0";
        String wholePart;
        // A text starting with '.' has no whole digits, so the whole part counts as zero.
        if (dot == 0) {
            wholePart = "0";
        } else {
            wholePart = text.substring(0, dot);
        }
        // A trailing '.' leaves no fraction digits, so only the whole part is shown.
        if (dot == text.length() - 1) {
            output.addLine(wholePart);
            return;
        }
        int wholeValue = Integer.parseInt(wholePart);
        dot++;
        String fractionDigits = text.substring(dot);
        long numerator = Long.parseLong(fractionDigits);
        // Fraction digits over a power of ten, e.g. "75" gives 75/100.
        long denominator = (long) Math.pow(10.0, fractionDigits.length());
        // Search downwards for the greatest common divisor of numerator and denominator
        long divisor = Math.min(numerator, denominator);
        while (true) {
            if (1L >= divisor) {
                divisor = 1L;
                break;
            }
            if (numerator % divisor == 0L && denominator % divisor == 0L) {
                break;
            }
            divisor += -1L;
        }
        long reducedNumerator = numerator / divisor;
        long reducedDenominator = denominator / divisor;
        String fraction = "";
        String whole;
        // Zero whole and zero numerator leave both parts empty, and the line then reads "0", e.g.
        // "0.0 equals 0"; 2.75 reads "2.75 equals 2-3/4".
        if (wholeValue > 0L) {
            whole = String.valueOf(wholeValue);
        } else {
            whole = "";
        }
        if (reducedNumerator != 0L) {
            fraction = reducedNumerator + "/" + reducedDenominator;
        }
        output.addLine(text + " equals " + (whole.length() != 0 || fraction.length() != 0
                ? fraction.length() == 0 ? whole : whole.length() == 0 ? fraction : Formatter.concat(whole, "-", fraction) : zero));
    }

    public void computeFrontalArea() {
        Object[] values = new Object[3];
        Param area = Param.FRONTALAREA;
        double height = ParamStore.getValue(Param.FRONTALAREAHEIGHT);
        double product = ParamStore.getValue(Param.FRONTALAREAWIDTH) * height;
        ParamStore.setValue(area, Formatter.percentOf(Param.FRONTALAREAPERCENT, product, 14400.0));
        values[0] = ParamStore.getValue(area);
        // Square feet times 144 gives square inches, and times 0.092903 gives square meters.
        values[1] = CalcHelpers.scaled(area, 144.0);
        values[2] = CalcHelpers.scaled(area, 0.092903);
        Object[] args = Arrays.copyOf(values, 3);
        String line = String.format((Locale) locale, "Frontal area: %.2f sq. feet,  %.2f sq. in, %.2f sq. meters", args);
        ((OutputLayout) target).addLine(line);
    }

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
                {0.1345, 0.1196},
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
        CalcHelpers.addHeaders(output, "Thickness\naluminum\nmm", "Weight\nsteel\nlb", "Weight\nsteel\nkg", "Weight\naluminum\nlb");
        output.addHeader("Weight\naluminum\nkg");
        int index = 0;
        while (true) {
            double[] row = gauges[index];
            double steelThickness = row[0];
            // The all-zero row is the only stop; without it the index runs past the array end.
            if (!(steelThickness > 0.0)) {
                break;
            }
            Object[] steelKg = new Object[1];
            Object[] steelLb = new Object[1];
            // Thicknesses are turned from inches into feet before the weight factors are applied.
            double aluminumFeet = row[1] / 12.0;
            double steelWeight = steelThickness / 12.0 * 489.6;
            double aluminumWeight = aluminumFeet * 122.88;
            output.startRow();
            Object[] gaugeArgs = Arrays.copyOf(new Object[]{Integer.valueOf(index + 3)}, 1);
            Locale tableLocale = (Locale) target;
            output.addCell(String.format(tableLocale, "%d", gaugeArgs));
            Formatter.addCell(new Object[]{gauges[index][0]}, 1, tableLocale, "%.4f", output);
            // 25.4 converts inches to millimetres; 0.4535924 converts pounds to kilograms.
            Formatter.addCell(new Object[]{gauges[index][0] * 25.4}, 1, tableLocale, "%.3f", output);
            Formatter.addCell(new Object[]{gauges[index][1]}, 1, tableLocale, "%.4f", output);
            Formatter.addCell(new Object[]{gauges[index][1] * 25.4}, 1, tableLocale, "%.3f", output);
            steelLb[0] = steelWeight;
            // Cells must follow the nine headers in order: each weight is emitted in pounds, and
            // the value returned here fills the kilogram cell that follows.
            steelKg[0] = CalcHelpers.addCellAndConvert(steelLb, 1, tableLocale, "%.3f", output, steelWeight, 0.4535924);
            Formatter.addCell(steelKg, 1, tableLocale, "%.3f", output);
            output.addCell(String.format(tableLocale, "%.3f",
                    Arrays.copyOf(new Object[]{Double.valueOf(CalcHelpers.addCellAndConvert(new Object[]{Double.valueOf(aluminumWeight)}, 1, tableLocale, "%.3f",
                    output, aluminumWeight, 0.4535924))}, 1)));
            index++;
        }
        output.endTable();
    }

    public void computeGearRatios() {
        // TRANSTYPE 1 selects 335 as the speed constant; any other value selects 340.
        double constant = ParamStore.getInt(Param.TRANSTYPE) == 1 ? 335.0 : 340.0;
        Object[] transferArgs = new Object[1];
        Object[] transmissionArgs = new Object[1];
        Object[] differentialArgs = new Object[1];
        Object[] overallArgs = new Object[1];
        double rpm = ParamStore.getValue(Param.RPM);
        double rpmTimesTire = ParamStore.getValue(Param.TIREDIAMETER) * rpm;
        double overall = CalcHelpers.quotient(Param.SPEED, constant, rpmTimesTire);
        Param gear = Param.GEARRATIO;
        double perGear = overall / ParamStore.getValue(gear);
        Param transfer = Param.TRANSFERRATIO;
        // The overall ratio is the product of the three stage ratios, so each is solved by
        // dividing it by the other two; a zero input ratio prints Infinity or NaN.
        double differentialRatio = perGear / ParamStore.getValue(transfer);
        Param differential = Param.DIFFRATIO;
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

    /**
     * Returns the first entry of the given type, skipping null elements; if none exists, a new one
     * is appended so later calls return that same entry.
     */
    public TypedEntry getOrCreateEntry(EntryType type) {
        ArrayList list = (ArrayList) target;
        int size = list.size();
        for (int index = 0; index < size; index++) {
            TypedEntry entry = (TypedEntry) list.get(index);
            if (entry != null && entry.type == type) {
                return entry;
            }
        }
        TypedEntry entry = new TypedEntry((Context) host, type);
        list.add(entry);
        return entry;
    }

    public DrillChartBuilder() {}
}
