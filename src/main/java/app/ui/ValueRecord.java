/*
 * Holds one dated, annotated reading with a rate and factor, and fixes their product at
 * construction.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;


public final class ValueRecord {
    public final double reading;
    public double rate;
    public double factor;
    public final double product;
    public int date;
    public String note;

    public ValueRecord(double reading1, double rate1, double factor1, int date1, String note1) {
        Intrinsics.checkNotNullParameter(note1, "note1");
        this.reading = reading1;
        this.rate = rate1;
        this.factor = factor1;
        // product keeps its construction value: rate 3 and factor 4 give 12 even after rate
        // changes.
        this.product = rate1 * factor1;
        this.date = date1;
        this.note = note1;
    }
}
