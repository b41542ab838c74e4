/*
 * Works out a loan's monthly payment from the entered price, tax, fees, discount, down payment,
 * trade-in, APR and term, and shows the result. startTracking does the work: it reads the inputs,
 * writes summary lines into the output layout, adds a list of monthly payment rows, and starts a
 * graph for each matching setting. It fills the shared rows list that the list adapter shows.
 * getReportHtml reads the same list to build a striped HTML table. The report is empty of rows
 * until startTracking has run.
 */
package app.ui;

import app.format.Formatter;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.shape.LoanCalculator;

import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.OutputLayout;
import com.zalvalor.pro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class LoanPaymentsFragment extends CalcFragment {
    /**
     * Holds the PaymentRow entries in payment order. The ResultAdapter is built over this same
     * list, so clearing or adding here changes what the list shows once the adapter is notified.
     */
    public final ArrayList rows;
    public final LoanCalculator calculator;
    /**
     * Stays null until startTracking runs with an attached activity, so each use below is
     * null-checked.
     */
    public ListView paymentList;
    public ResultAdapter adapter;
    public int selectedIndex;

    public LoanPaymentsFragment() {
        super();
        this.rows = new ArrayList();
        this.calculator = new LoanCalculator(0);
    }

    @Override
    public String getReportHtml() {
        // With no attached activity there is nothing to report, and the caller gets an empty
        // string.
        AppCompatActivity host = (AppCompatActivity) this.getActivity();
        if (host == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<html><body><b>Loan payments report</b><hr>");
        // This single theme colour is used both for the header row and for every second data row.
        String headerBg = AppUtils.getThemeColorHex(this.getContext());
        sb.append(this.getUsedCalcsHtml());
        sb.append(this.getOutputLayout().getHtml());
        sb.append("<br><table width=\"100%\" cellspacing=\"0\" style=\"font-size:12;\"><tr bgcolor=\"");
        sb.append(headerBg);
        sb.append("\"><td>Payment</td><td>Principal</td><td>Interest</td><td>Balance</td></tr>");
        Iterator it = this.rows.iterator();
        int index = 0;
        while (it.hasNext()) {
            int row = index + 1;
            PaymentRow pr = (PaymentRow)it.next();
            // Rows at odd indexes (the 2nd, 4th, and so on) get the theme background, so the table
            // stripes starting with a plain first row.
            if (index % 2 == 1) {
                Formatter.appendAll(sb, "<tr bgcolor=\"", headerBg, "\">");
            } else {
                sb.append("<tr>");
            }
            // The payment number is 1-based. The last column prints each row's beginningBalance,
            // so it shows the balance before that month's principal comes off.
            sb.append(String.format(Locale.getDefault(),
                    "<td>%d</td><td>%s</td><td>%s</td><td>%s</td></tr>",
                    Arrays.copyOf(new Object[]{Integer.valueOf(row), AppUtils.formatMoney(pr.principal),
                            AppUtils.formatMoney(pr.interest), AppUtils.formatMoney(pr.beginningBalance)}, 4)));
            index = row;
        }
        sb.append("</table>");
        sb.append(AppUtils.buildReport(host, CalcMode.CALC_LOAN_PAYMENTS));
        sb.append("</body></html>");
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == R.id.menu_help) {
            MainActivity host = (MainActivity)this.getActivity();
            if (host != null) {
                host.openHelp("calculations/Loan_payments.html");
            }
            // The help item counts as handled even when no activity is attached to open it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startTracking() {
        Locale locale = Locale.getDefault();
        ArrayList pr = this.rows;
        // The list is cleared before the inputs are read, so a rejected input set leaves no stale
        // rows behind.
        pr.clear();
        // The APR is taken as a yearly percent and spread over 12 months. For example, 6 gives 6 /
        // 1200 = 0.005 per month.
        double monthlyRate = LoanCalculator.inputValue(CalcInput.PAYMENTAPR) / 1200.0;
        double vehiclePrice = LoanCalculator.inputValue(CalcInput.PAYMENTPRICE);
        double tax = LoanCalculator.inputValue(CalcInput.PAYMENTTAX);
        double dealerFees = LoanCalculator.inputValue(CalcInput.PAYMENTDEALER);
        double months = LoanCalculator.inputValue(CalcInput.PAYMENTMONTHS);
        double discount = LoanCalculator.inputValue(CalcInput.PAYMENTDISCOUNT);
        double downPayment = LoanCalculator.inputValue(CalcInput.PAYMENTDOWN);
        double tradeIn = LoanCalculator.inputValue(CalcInput.PAYMENTTRADE);
        // Example: price 20000 + tax 1200 + fees 300 - discount 500 = 21000 cost. With 2000 down
        // and a 4000 trade-in, 15000 is financed.
        double cost = vehiclePrice + tax + dealerFees - discount;
        double financed = cost - downPayment - tradeIn;
        double one = 1;
        double firstInterest = financed * monthlyRate;
        // Annuity formula: payment = financed * rate / (1 - (1 + rate)^-months)
        double annuityFactor = one - Math.pow(one + monthlyRate, -months);
        OutputLayout output = this.getOutputLayout();
        output.reset();
        // A term of zero makes (1+r)^-0 equal 1, so annuityFactor is 0. A negative term makes it
        // below 0. Either case, like a zero APR or nothing to finance, shows only the error
        // message and builds no rows.
        if (monthlyRate <= 0.0 || cost <= 0.0 || financed <= 0.0 || annuityFactor <= 0.0) {
            output = this.getOutputLayout();
            output.appendRes(2131886241);
            return;
        }
        // Example: financing 10000 at 0.005 for 12 months gives a first interest of 50 and a
        // factor of about 0.05810, so the payment is about 860.66.
        double monthlyPayment = firstInterest / annuityFactor;
        // Continuing the example: 860.66 × 12 − 10000 leaves about 328 in total interest.
        double totalInterest = monthlyPayment * months - financed;
        OutputLayout breaksLayout = this.getOutputLayout();
        // Breaks are turned off while the summary lines and notes are added, then turned back on
        // before the list header and list.
        breaksLayout.setBreaks(false);
        OutputLayout out = this.getOutputLayout();
        Formatter.addFormatted(new Object[]{AppUtils.formatMoney(cost)}, 1, locale, "Cost: %s", out);
        out = this.getOutputLayout();
        Formatter.addFormatted(new Object[]{AppUtils.formatMoney(downPayment + tradeIn)}, 1, locale, "Reductions: %s", out);
        out = this.getOutputLayout();
        Formatter.addFormatted(new Object[]{AppUtils.formatMoney(financed)}, 1, locale, "Financed: %s", out);
        out = this.getOutputLayout();
        Object[] trackingParams = new Object[1];
        trackingParams[0] = AppUtils.formatMoney(monthlyPayment);
        Formatter.addFormatted(trackingParams, 1, locale, "Monthly payment: <b>%s</b>", out);
        out = this.getOutputLayout();
        trackingParams = new Object[1];
        trackingParams[0] = AppUtils.formatMoney(totalInterest / months);
        Formatter.addFormatted(trackingParams, 1, locale, "Average monthly interest: %s", out);
        out = this.getOutputLayout();
        trackingParams = new Object[1];
        trackingParams[0] = AppUtils.formatMoney(totalInterest);
        Formatter.addFormatted(trackingParams, 1, locale, "Total interest: %s", out);
        out = this.getOutputLayout();
        trackingParams = new Object[1];
        trackingParams[0] = AppUtils.formatMoney(financed + totalInterest);
        Formatter.addFormatted(trackingParams, 1, locale, "Total payments: %s", out);
        AppCompatActivity host = (AppCompatActivity) this.getActivity();
        if (host != null) {
            AppUtils.appendNotes(host, this.getOutputLayout());
        }
        OutputLayout breaksLayout2 = this.getOutputLayout();
        breaksLayout2.setBreaks(true);
        ViewGroup outputGroup = this.getOutputLayout();
        host = (AppCompatActivity) this.getActivity();
        if (host != null) {
            // The inflated header view sits above the payment list.
            outputGroup.addView(LayoutInflater.from(host).inflate(2131492963, null));
        }
        ViewGroup listParent = this.getOutputLayout();
        host = (AppCompatActivity) this.getActivity();
        if (host != null) {
            this.paymentList = new ListView(this.getActivity());
            // The list fills the width (-1), and its height of 1000 is only a starting value that
            // fitListViewHeight replaces once the rows exist.
            AbsListView.LayoutParams listParams = new AbsListView.LayoutParams(-1, 1000);
            listParent.addView(this.paymentList, listParams);
            // The adapter wraps pr, which is still empty at this point. It is filled by the loop
            // below.
            ResultAdapter newAdapter = this.adapter = new ResultAdapter(host, pr);
            ListView list = this.paymentList;
            if (list != null) {
                list.setAdapter(newAdapter);
            }

            AdapterView clickTarget = this.paymentList;
            if (clickTarget != null) {
                clickTarget.setOnItemClickListener(new ItemClickDispatcher(12, this));
            }

            list = this.paymentList;
            if (list != null) {
                // Puts the list in single-choice mode.
                list.setChoiceMode(1);
            }

            ColorDrawable divider = new ColorDrawable(Color.argb(221, 85, 85, 85));
            list = this.paymentList;
            if (list != null) {
                list.setDivider(divider);
            }

            list = this.paymentList;
            if (list != null) {
                list.setDividerHeight(1);
            }
        }

        double balance = financed;
        double interestPaid = 0.0;
        double principalPaid = 0.0;

        // The loop runs while i is below the term, so a fractional term such as 12.5 produces 13
        // rows.
        for (int i = 0; i < months; ++i) {
            // Interest is charged on the remaining balance. For example, 10000 × 0.005 = 50 in
            // month one leaves 810.66 of the payment for principal.
            double monthInterest = balance * monthlyRate;
            double monthPrincipal = monthlyPayment - monthInterest;
            principalPaid += monthPrincipal;
            interestPaid += monthInterest;
            // Each row stores the balance from before this month's principal is subtracted, plus
            // the running totals of principal and interest paid.
            pr.add(new PaymentRow(financed, totalInterest,
                    monthPrincipal, monthInterest, principalPaid, interestPaid, balance));
            balance -= monthPrincipal;
        }

        BaseAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            // The rows were added after setAdapter, so the adapter must be told its data changed
            // before the list draws them.
            listAdapter.notifyDataSetChanged();
        }

        ListView resultList = this.paymentList;
        if (resultList != null) {
            AppUtils.fitListViewHeight(resultList);
        }

        View root = getView();
        if (root != null) {
            LinearLayout graphLayout = (LinearLayout)root.findViewById(2131296514);
            Intrinsics.checkNotNull(graphLayout);
            CalcMode mode = CalcMode.CALC_LOAN_PAYMENTS;
            boolean first = true;

            // A GraphState is started for each setting that matches this mode. Only the first one
            // is made visible.
            for (CalcSetting setting : (ArrayList<CalcSetting>) SelectionHolder.items) {
                if (setting.matches(mode)) {
                    GraphState state = new GraphState(this);
                    state.layout = graphLayout;
                    state.setGraphType(setting.kind);
                    state.visible = first;
                    state.restart();
                    first = false;
                }
            }
        }

    }
}
