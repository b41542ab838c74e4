/*
 * A single ArrayAdapter serves two unrelated lists, and the constructor used picks the mode. Mode
 * 0 lists PaymentRow entries, and the row at selectedPosition switches to a taller layout with
 * cumulative percentages. Mode 1 lists CategoryItem entries for ModuleListFragment, each showing a
 * Free/Purchased label or an upgrade button. In mode 0 the items field holds the row list, while
 * in mode 1 it holds the fragment and the rows are read through ArrayAdapter's own storage.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;
import androidx.core.content.ContextCompat;
import app.calc.report.ReportClickListener;
import app.format.Formatter;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class ResultAdapter extends ArrayAdapter {
    /**
     * Holds the row list in mode 0 and the ModuleListFragment in mode 1. Only the mode 0 paths
     * cast it to ArrayList.
     */
    public final Object items;
    public final LayoutInflater inflater;
    /**
     * Defaults to 0, so the first row is drawn highlighted, and in mode 0 expanded, until the
     * value is changed.
     */
    public int selectedPosition;
    /**
     * Set only by the constructors: 0 for payment rows and 1 for category rows.
     */
    public final int mode;

    public ResultAdapter(AppCompatActivity activity, ArrayList rows) {
        super(activity, android.R.layout.simple_list_item_1, rows);
        this.mode = 0;
        Intrinsics.checkNotNullParameter(rows, "objects");
        this.items = rows;
        LayoutInflater inflater = activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "getLayoutInflater(...)");
        this.inflater = inflater;
    }

    public ResultAdapter(ModuleListFragment owner, MainActivity activity, ArrayList items) {
        super(activity, android.R.layout.simple_list_item_1, items);
        this.mode = 1;
        Intrinsics.checkNotNullParameter(owner, "moduleFragment");
        Intrinsics.checkNotNullParameter(items, "objects");
        this.items = owner;
        LayoutInflater inflater = activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(inflater, "getLayoutInflater(...)");
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.items).size();
            default:
                return super.getCount();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (this.mode) {
            case 0:
                return (PaymentRow) ((ArrayList) this.items).get(position);
            default:
                return super.getItem(position);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.mode) {
            case 0:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View convertView2 = convertView;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                PaymentRow row = (PaymentRow) ((ArrayList) this.items).get(position);
                boolean isExpanded = this.selectedPosition == position;
                // A recycled view can only be reused when its layout matches the expanded state
                if (convertView2 != null) {
                    // The cumulative-principal field exists only in the expanded layout, so it
                    // serves as a marker. A recycled view whose layout does not match isExpanded
                    // is dropped so a fresh one is inflated.
                    boolean hasExpandedMarker = convertView2.findViewById(2131296835) != null;
                    if ((isExpanded && !hasExpandedMarker) || (!isExpanded && hasExpandedMarker)) {
                        convertView2 = null;
                    }
                }
                int layoutId = isExpanded ? 2131492964 : 2131492963;
                if (convertView2 == null) {
                    convertView2 = this.inflater.inflate(layoutId, parent, false);
                }
                Locale locale = Locale.getDefault();
                // The shown number is 1-based, so position 0 is displayed as "1".
                Formatter.formatInto(new Object[]{Integer.valueOf(position + 1)}, 1, locale, "%d", (TextView) convertView2.findViewById(2131296826));
                Formatter.formatInto(new Object[]{AppUtils.formatCurrency(row.payment)}, 1, locale, "%s", (TextView) convertView2.findViewById(2131296832));
                Formatter.formatInto(new Object[]{AppUtils.formatCurrency(row.interest)}, 1, locale, "%s", (TextView) convertView2.findViewById(2131296833));
                Formatter.formatInto(new Object[]{AppUtils.formatCurrency(row.endingBalance)}, 1, locale, "%s", (TextView) convertView2.findViewById(2131296834));
                if (isExpanded) {
                    double principalTotal = row.principalTotal;
                    double cumulativePrincipal = row.cumulativePrincipal;
                    double interestTotal = row.interestTotal;
                    double cumulativeInterest = row.cumulativeInterest;
                    double beginningBalance = row.beginningBalance;
                    double endingBalance = row.endingBalance;
                    // Each percentage is a share of a row total, shown with two decimals. For
                    // example, a cumulative principal of 2500 against a principalTotal of 10000
                    // gives 2500 / 10000 * 100 = 25.00%. A zero total gives Infinity or NaN in the
                    // text.
                    Formatter.formatInto(new Object[]{AppUtils.formatCurrency(cumulativePrincipal), Double.valueOf((cumulativePrincipal / principalTotal) * 100.0d)}, 2, locale, "Cumulative principal: %s (%.02f%%)", (TextView) convertView2.findViewById(2131296835));
                    Formatter.formatInto(new Object[]{AppUtils.formatCurrency(cumulativeInterest), Double.valueOf((cumulativeInterest / interestTotal) * 100.0d)}, 2, locale, "Cumulative interest: %s (%.02f%%)", (TextView) convertView2.findViewById(2131296836));
                    // Both balances are shown as shares of principalTotal, not of interestTotal.
                    Formatter.formatInto(new Object[]{AppUtils.formatCurrency(beginningBalance), Double.valueOf((beginningBalance / principalTotal) * 100.0d)}, 2, locale, "Beginning balance: %s (%.02f%%)", (TextView) convertView2.findViewById(2131296837));
                    Formatter.formatInto(new Object[]{AppUtils.formatCurrency(endingBalance), Double.valueOf((endingBalance / principalTotal) * 100.0d)}, 2, locale, "Ending balance: %s (%.02f%%)", (TextView) convertView2.findViewById(2131296838));
                }
                // Every row has its background set, with 0 meaning transparent, so a recycled view
                // loses any earlier highlight.
                convertView2.setBackgroundColor(isExpanded ? ContextCompat.getColor(getContext(), 2131099764) : 0);
                return convertView2;
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Reads the item through ArrayAdapter's list, not through the items field, which
                // holds the fragment in this mode.
                CategoryItem item = (CategoryItem) getItem(position);
                if (convertView == null) {
                    convertView = this.inflater.inflate(2131492970, parent, false);
                }
                View convertView4 = convertView;
                TextView name = (TextView) convertView4.findViewById(2131296874);
                ImageView icon = (ImageView) convertView4.findViewById(2131296491);
                TextView upgrade = (TextView) convertView4.findViewById(2131296871);
                TextView calculations = (TextView) convertView4.findViewById(2131296872);
                TextView formula = (TextView) convertView4.findViewById(2131296875);
                // -2 is WRAP_CONTENT. Only the top margin changes between the two label styles
                // below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                // A null item leaves the recycled view's old content as it was.
                if (item != null) {
                    String itemName = item.name;
                    name.setText(itemName);
                    icon.setImageResource(AppUtils.getIconForName(itemName + " category"));
                    convertView4.setBackgroundColor(this.selectedPosition == position ? ContextCompat.getColor(getContext(), 2131099764) : 0);
                    if (item.visible) {
                        upgrade.setBackgroundColor(0);
                        // Visible items show a plain italic label, and defaultItem decides between
                        // "Free" and "Purchased".
                        upgrade.setText(item.defaultItem ? "Free" : "Purchased");
                        upgrade.setTextColor(ContextCompat.getColor(getContext(), 2131100444));
                        // Style 2 is Typeface.ITALIC. The other branch uses 0, Typeface.NORMAL.
                        upgrade.setTypeface(null, 2);
                        // Clears a click listener that a recycled view may still carry from an
                        // upgrade button.
                        upgrade.setOnClickListener(null);
                        // 8 is View.GONE and 0 is View.VISIBLE, so the formula line shows only for
                        // items that are not visible.
                        formula.setVisibility(8);
                        params.setMargins(0, 10, 0, 0);
                    } else {
                        upgrade.setBackgroundResource(2131230850);
                        // -1 is opaque white.
                        upgrade.setTextColor(-1);
                        upgrade.setText(2131886140);
                        upgrade.setTypeface(null, 0);
                        // The upgrade click goes to ReportClickListener together with this
                        // adapter, the value 3 and the item.
                        upgrade.setOnClickListener(new ReportClickListener(this, 3, item));
                        params.setMargins(0, 0, 0, 0);
                        formula.setVisibility(0);
                        formula.setText(item.getGraphTitle());
                    }
                    calculations.setText(item.getCountSummary());
                    formula.setLayoutParams(params);
                }
                return convertView4;
        }
    }

    @Override
    public int getViewTypeCount() {
        switch (this.mode) {
            case 0:
                return 2;
            default:
                return super.getViewTypeCount();
        }
    }
}
