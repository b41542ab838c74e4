package app.calc.report;

import api.Listener;
import app.shape.EngineModel;
import app.ui.CalcInput;
import app.ui.FormulaUtil;
import util.Formatter;
import android.os.Handler;
import android.os.Message;

import com.zalvalor.pro.OutputLayout;

import java.util.Locale;

/**
 * Fields are untyped; each method casts them, so value must hold an OutputLayout, a Locale or a
 * CallbackRef to match the method called.
 */
public final class DrillChartBuilder implements Listener {
    public Object lock;
    public Object target;
    public Object value;
    public Object locale;

    public void writeSuspensionReport() {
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
        // The total column is the mean of the front and rear means, which equals the mean of all
        // four corners.
        wheelRates[4] = (wheelRates[0] + wheelRates[1]) / 2.0;
        wheelRates[5] = (wheelRates[2] + wheelRates[3]) / 2.0;
        wheelRates[6] = (wheelRates[4] + wheelRates[5]) / 2.0;
        // Zero or missing sprung weight makes the quotient infinite or NaN rather than throwing,
        // and the cell prints that text. Example: rate 200 over weight 800 gives sqrt(0.25) * 3.13
        // = 1.57 Hz.
        frequencies[0] = Math.sqrt(wheelRates[0] / EngineModel.getValue(sprungLf)) * 3.13;
        frequencies[1] = Math.sqrt(wheelRates[1] / EngineModel.getValue(sprungRf)) * 3.13;
        frequencies[2] = Math.sqrt(wheelRates[2] / EngineModel.getValue(sprungLr)) * 3.13;
        frequencies[3] = Math.sqrt(wheelRates[3] / EngineModel.getValue(sprungRr)) * 3.13;
        frequencies[4] = (frequencies[0] + frequencies[1]) / 2.0;
        frequencies[5] = (frequencies[2] + frequencies[3]) / 2.0;
        frequencies[6] = (frequencies[4] + frequencies[5]) / 2.0;
        // Tire rate and wheel rate act together on the unsprung weight.
        unsprungFrequencies[0] = Math.sqrt((EngineModel.getValue(CalcInput.TIREFREQUENCYLF) + wheelRates[0]) / EngineModel.getValue(CalcInput.WTUNSPRUNGLF)) * 3.13;
        unsprungFrequencies[1] = Math.sqrt((EngineModel.getValue(CalcInput.TIREFREQUENCYRF) + wheelRates[1]) / EngineModel.getValue(CalcInput.WTUNSPRUNGRF)) * 3.13;
        unsprungFrequencies[2] = Math.sqrt((EngineModel.getValue(CalcInput.TIREFREQUENCYLR) + wheelRates[2]) / EngineModel.getValue(CalcInput.WTUNSPRUNGLR)) * 3.13;
        unsprungFrequencies[3] = Math.sqrt((EngineModel.getValue(CalcInput.TIREFREQUENCYRR) + wheelRates[3]) / EngineModel.getValue(CalcInput.WTUNSPRUNGRR)) * 3.13;
        unsprungFrequencies[4] = (unsprungFrequencies[0] + unsprungFrequencies[1]) / 2.0;
        unsprungFrequencies[5] = (unsprungFrequencies[2] + unsprungFrequencies[3]) / 2.0;
        unsprungFrequencies[6] = (unsprungFrequencies[4] + unsprungFrequencies[5]) / 2.0;
        // Every row is a label cell, seven values in column order and a unit cell; the header must
        // keep the same count.
        OutputLayout output = (OutputLayout) this.value;
        output.startTable();
        output.appendRight(" ");
        output.appendRight("LF");
        output.appendRight("RF");
        output.appendRight("LR");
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
            // Converts lb/in to kg/m; the next row converts to N/m.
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
            // Front, rear and total ratios divide averaged frequencies, not average per-corner
            // ratios.
            output.appendAligned(String.format(locale, "%.2f", Double.valueOf(unsprungFrequencies[i] / frequencies[i])));
        }
        output.appendAligned(":1");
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
        // A zero total makes every percentage NaN or infinite.
        double onePercent = total / 100.0;
        output.startRow();
        output.appendAligned("Weight");
        // Only six columns are computed; the total is printed as a fixed 100.0, so rounding never
        // shows a total other than 100.
        for (int i = 0; i < 6; ++i) {
            output.appendAligned(String.format(locale, "%.1f", Double.valueOf(weights[i] / onePercent)));
        }
        output.appendAligned("100.0");
        output.appendAligned("%");
        output.startRow();
        output.appendAligned(" ");
        for (int i = 0; i < 7; ++i) {
            output.appendAligned(String.format(locale, "%.0f", Double.valueOf(weights[i])));
        }
        output.appendAligned("lb");
        output.startRow();
        output.appendAligned(" ");
        for (int i = 0; i < 7; ++i) {
            // Converts pounds to kilograms, the same factor used in the lines below.
            output.appendAligned(String.format(locale, "%.0f", Double.valueOf(weights[i] * 0.4535924)));
        }
        output.appendAligned("kg");
        output.endTable();
        // The CG sits behind the front axle by the wheelbase times the rear weight share. Example:
        // 1600 of 4000 lb on a 100 in wheelbase gives 40 in behind front, 60 in ahead of rear and
        // 10 in ahead of center.
        double rearShare = weights[5] / weights[6];
        CalcInput wheelbase = CalcInput.WHEELBASE;
        double cgBehindFront = EngineModel.getValue(wheelbase) * rearShare;
        double cgOffset = EngineModel.getValue(wheelbase) / 2.0 - cgBehindFront;
        // A CG exactly at the center prints as "behind".
        String cgSide = cgOffset > 0.0 ? "ahead of" : "behind";
        output.appendHtml("Center of gravity:");
        output.setIndent(true);
        // 25.4 converts inches to millimetres here and below.
        Formatter.appendFormatted(new Object[]{cgBehindFront, cgBehindFront * 25.4}, 2, locale, "%.1f inches (%.1f mm) behind front wheels", output);
        Formatter.appendFormatted(new Object[]{EngineModel.getValue(wheelbase) - cgBehindFront, (EngineModel.getValue(wheelbase) - cgBehindFront) * 25.4}, 2, locale,
                "%.1f inches (%.1f mm) ahead of rear wheels", output);
        Formatter.appendFormatted(new Object[]{Math.abs(cgOffset), Math.abs(cgOffset) * 25.4, cgSide}, 3, locale,
                "%.1f inches (%.1f mm) %s wheelbase center", output);
        output.setIndent(false);
        // Spring center is the moment of the front and rear average rates about the CG over their
        // sum; negative means ahead. Example: rates 200 and 200, CG 40 in behind front on a 100 in
        // wheelbase gives (8000 - 12000) / 400 = -10, so 10 in ahead.
        double springCenter = (wheelRates[4] * cgBehindFront - (EngineModel.getValue(wheelbase) - cgBehindFront) * wheelRates[5]) / (wheelRates[4] + wheelRates[5]);
        String springSide = springCenter < 0.0 ? "ahead of" : "behind";
        double springDistance = Math.abs(springCenter);
        Formatter.appendFormatted(new Object[]{springDistance, springDistance * 25.4, springSide}, 3, locale, "Spring center: %.2f inches (%.2f mm) %s the CG", output);
        double leftWeight = weights[0] + weights[2];
        double rightWeight = weights[1] + weights[3];
        Formatter.appendFormatted(new Object[]{"Left side", leftWeight, leftWeight * 0.4535924, leftWeight / weights[6] * 100.0}, 4, locale, "%s: %.1f lb, %.1f kg, %.1f%%", output);
        Formatter.appendFormatted(new Object[]{"Right side", rightWeight, rightWeight * 0.4535924, rightWeight / weights[6] * 100.0}, 4, locale,
                "%s: %.1f lb, %.1f kg, %.1f%%", output);
        // Each corner diagonal is that corner plus half of the opposite pair. Example: LF diagonal
        // = LF + (RF + LR) / 2.
        double halfLfRr = (weights[0] + weights[3]) / 2.0;
        double lrDiagonal = halfLfRr + weights[2];
        double rfDiagonal = halfLfRr + weights[1];
        double halfRfLr = (weights[1] + weights[2]) / 2.0;
        double lfDiagonal = halfRfLr + weights[0];
        double rrDiagonal = halfRfLr + weights[3];
        // These pairs read the WEIGHT* inputs, not the computed corner weights above, and take
        // their percentage from FormulaUtil.percentOf rather than weights[6].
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
        // A zero in either place prints "0" instead of dividing.
        if (numerator == 0 || denominator == 0) return "0";
        // Trial division keeps the same divisor after a hit to strip repeated factors, and stops
        // once it reaches the original numerator, so time grows with the numerator. Example: 12/8
        // gives 6/4, then 3/2, and prints "1-1/2". Numerators below 2 skip reduction.
        if (2 <= numerator) {
            int reduced = numerator;
            int divisor = 2;
            while (true) {
                if (reduced % divisor == 0 && denominator % divisor == 0) {
                    denominator /= divisor;
                    reduced /= divisor;
                    continue;
                }
                if (divisor == numerator) {
                    numerator = reduced;
                    break;
                }
                ++divisor;
            }
        }
        // Reached both after reduction and for unreduced input, so any equal pair prints "1".
        if (numerator == denominator) {
            return "1";
        }
        int whole = 0;
        while (numerator > denominator) {
            whole = whole + 1;
            numerator -= denominator;
        }
        if (whole > 0) {
            return String.format((Locale)this.value, "%d-%d/%d", whole, numerator, denominator);
        }
        return String.format((Locale)this.value, "%d/%d", numerator, denominator);
    }

    public void handleRequest(ResultHolder resultHolder) {
        synchronized (this.lock) {
            // Resumes only when isCurrent accepts the holder and the ref is paused, so a repeat
            // call never queues a second message.
            if (this.isCurrent(resultHolder)) {
                CallbackRef callbackRef = (CallbackRef)this.value;
                if (callbackRef.paused) {
                    callbackRef.paused = false;
                    this.scheduleMessage(callbackRef);
                }
            }
        }
    }

    // A duration of -2 never times out; other non-positive durations use a default delay.
    public void scheduleMessage(CallbackRef callbackRef) {
        int delay = callbackRef.duration;
        if (delay == -2) {
            return;
        }
        if (delay <= 0) {
            // -1 maps to 1500 ms; 0 and every other negative value map to 2750 ms.
            delay = delay == -1 ? 1500 : 2750;
        }
        Handler handler = (Handler)this.target;
        // Dropping any message already queued for this ref leaves at most one pending timeout per
        // ref; the -2 return above leaves earlier ones in place.
        handler.removeCallbacksAndMessages(callbackRef);
        handler.sendMessageDelayed(Message.obtain(handler, 0, callbackRef), delay);
    }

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
}
