package app.ui;

/**
 * One month of a loan amortization table. The totals (principalTotal financed, interestTotal over
 * the term) repeat on every row so shares can be shown; beginningBalance is owed before this
 * month's principal, endingBalance after it.
 */
public final class PaymentRow {
    public final double principalTotal;
    public final double interestTotal;
    public final double principal;
    public final double interest;
    public final double payment;
    public final double cumulativePrincipal;
    public final double cumulativeInterest;
    public final double beginningBalance;
    public final double endingBalance;

    public PaymentRow(double principalTotal, double interestTotal, double principal, double interest,
                      double cumulativePrincipal, double cumulativeInterest, double beginningBalance) {
        this.principalTotal = principalTotal;
        this.interestTotal = interestTotal;
        this.principal = principal;
        this.interest = interest;
        this.payment = principal + interest;
        this.cumulativePrincipal = cumulativePrincipal;
        this.cumulativeInterest = cumulativeInterest;
        this.beginningBalance = beginningBalance;
        this.endingBalance = beginningBalance - principal;
    }
}
