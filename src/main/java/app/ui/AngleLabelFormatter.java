/*
 * Turns chart axis values into label strings in one of two modes chosen by the constructor. Mode 0
 * is for a crank-angle axis: values whose whole part is 0 or 360 or 720 read TDC, 180 or 540 read
 * BDC, and any other value is formatted with no decimals followed by a degree sign. Mode 1 formats
 * plain numbers with thousands grouping and a set count of decimals.
 */
package app.ui;

import java.text.DecimalFormat;

import app.format.Formatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class AngleLabelFormatter extends ValueFormatter {

    public DecimalFormat format;
    public final int mode;

    public AngleLabelFormatter() {
        this.mode = 0;
        this.format = new DecimalFormat("#0");
    }

    public AngleLabelFormatter(int decimalPlaces) {
        this.mode = 1;
        setDecimalPlaces(decimalPlaces);
    }

    @Override
    public final String getFormattedValue(float value) {
        switch (this.mode) {
            case 0:
                // crank angle axis: dead centres are labelled instead of shown in degrees
                if (((int) value) != 0) {
                    // The value is truncated toward zero before the dead-centre checks, so 180.9
                    // still reads BDC while 179.9 gets a degree label.
                    int i = (int) value;
                    if (i != 180) {
                        if (i == 360) {
                            return "TDC";
                        }
                        if (i != 540) {
                            return i != 720
                                    ? Formatter.concat2(this.format.format(value), "\u00b0")
                                    : "TDC";
                        }
                    }
                    return "BDC";
                }
                return "TDC";
            default:
                return this.format.format(value);
        }
    }

    /**
     * Builds the DecimalFormat pattern; for 2 the pattern becomes ###,###,###,##0.00, and for 0 or
     * a negative count no decimal point is added, giving whole numbers.
     */
    public void setDecimalPlaces(int decimalPlaces) {
        StringBuffer formatDigits = new StringBuffer();
        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0) {
                formatDigits.append(".");
            }
            formatDigits.append("0");
        }
        this.format = new DecimalFormat("###,###,###,##0" + formatDigits.toString());
    }
}
