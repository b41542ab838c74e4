/*
 * Holds one boost point: rpm is fixed when the object is built, while boost, selected, index and
 * note can change afterwards.
 */
package app.ui;

public final class BoostPoint {

    public final double rpm;
    public double boost;
    public double selected;
    public int index;
    public String note;

    public BoostPoint(
            double rpm,
            double boost,
            double selected,
            int index,
            String note) {

        this.rpm = rpm;
        this.boost = boost;
        this.selected = selected;
        this.index = index;
        this.note = note;
    }
}
