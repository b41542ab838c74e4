/*
 * Holds one amount together with its fixed period number and a mutable selected flag.
 */
package app.ui;

public final class PaymentPeriod {
    public double amount;
    public boolean selected;
    public final int period;

    public PaymentPeriod(double amount, int period) {
        this.period = period;
        this.amount = amount;
    }
}
