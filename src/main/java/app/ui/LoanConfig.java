/*
 * A mutable holder for eight loan settings. The constructor passes the rate through AppUtils.clamp
 * with bounds 0.01 and 100 and limits each rank to 1–100, for example 0 becomes 1 and 250 becomes
 * 100. copyFrom copies the fields without limiting them again.
 */
package app.ui;

public final class LoanConfig {
    public int term;
    public double principal;
    public int startYear;
    public double interestRate;
    public int rankA;
    public int rankB;
    public int rankC;
    public int rankD;

    /**
     * The parameters map to fields in order: paymentCount to term, firstPaymentNumber to
     * startYear, and the four int ranks to rankA through rankD.
     */
    public LoanConfig(int paymentCount, double paymentAmount, int firstPaymentNumber, double apr, int monthlyPayment, int monthlyInterest, int yearlyPayment, int yearlyInterest) {
        this.term = paymentCount;
        this.principal = paymentAmount;
        this.startYear = firstPaymentNumber;
        this.interestRate = AppUtils.clamp(apr, 0.01d, 100.0d);
        this.rankA = Math.min(Math.max(monthlyPayment, 1), 100);
        this.rankB = Math.min(Math.max(monthlyInterest, 1), 100);
        this.rankC = Math.min(Math.max(yearlyPayment, 1), 100);
        this.rankD = Math.min(Math.max(yearlyInterest, 1), 100);
    }

    public final void copyFrom(LoanConfig other) {
        // A null source leaves this object unchanged.
        if (other == null) return;
        this.term = other.term;
        this.principal = other.principal;
        this.startYear = other.startYear;
        this.interestRate = other.interestRate;
        this.rankA = other.rankA;
        this.rankB = other.rankB;
        this.rankC = other.rankC;
        this.rankD = other.rankD;
    }
}
