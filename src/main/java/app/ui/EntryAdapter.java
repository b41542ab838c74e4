/*
 * List adapter that draws one row per entry for two record kinds chosen by mode: ValueRecord
 * entries priced per kWh, or BoostPoint entries measured in gallons and litres. The row at
 * selectedIndex is inflated from an expanded layout and filled with details plus summaries from
 * RangeStats or RangeSummary, one taken over the previous entry and one over all entries up to
 * this one. Other rows use a compact layout showing a headline distance and a date. The metric
 * flag, read once at construction, picks km or mi for the headline, and a recycled view is reused
 * only when it has the layout the row needs.
 */
package app.ui;

import app.text.Interpolator;
import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import androidx.core.content.ContextCompat;

public final class EntryAdapter extends ArrayAdapter {
    /**
     * Position of the one expanded row; getView compares each position with it. As an int field it
     * starts at 0, so the first row is expanded until something sets another value.
     */
    public int selectedIndex;
    public final int mode;
    /**
     * The same list handed to the ArrayAdapter superclass; getCount and getItem read it directly,
     * so entries added to it appear on the next redraw.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * Captured once from the measurement switch, so a later change to the setting only shows in a
     * newly built adapter.
     */
    public final boolean metric;

    // mode 0 lists ValueRecord entries, any other mode BoostPoint entries
    public EntryAdapter(MainActivity context, ArrayList arrayList, int mode) {
        // simple_list_item_1 is only passed to the superclass; getView inflates its own layouts
        // instead.
        super(context, android.R.layout.simple_list_item_1, arrayList);
        this.mode = mode;
        Intrinsics.checkNotNullParameter((Object) arrayList, "objects");
        this.items = arrayList;
        final LayoutInflater layoutInflater = context.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue((Object) layoutInflater, "getLayoutInflater(...)");
        this.inflater = layoutInflater;
        this.metric = AppUtils.isMeasureSwitchOn(context);
    }

    @Override
    public int getCount() {
        // Both modes count the same list, so the branch does not change the result.
        switch (mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 0:
                // The cast throws ClassCastException if the list holds the other record kind for
                // this mode.
                return (ValueRecord) this.items.get(position);
            default:
                return (BoostPoint) this.items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are inserted or removed.
        switch (mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                ValueRecord record = (ValueRecord) this.items.get(position);
                // 1 marks the expanded row and 0 any other row.
                final int selected = (this.selectedIndex == position) ? 1 : 0;
                final Locale locale = Locale.getDefault();
                // the expanded and collapsed rows use different layouts, so a recycled row of the other kind is dropped
                if (view != null && ((selected != 0 && view.findViewById(2131296833) == null) || (selected == 0 && view.findViewById(2131296833) != null))) {
                    view = null;
                }
                int layoutId;
                if (selected != 0) {
                    layoutId = 2131492947;
                }
                else {
                    layoutId = 2131492946;
                }
                View row;
                if (view == null) {
                    // attachToRoot is false so that the list view attaches the returned row
                    // itself.
                    row = this.inflater.inflate(layoutId, parent, false);
                }
                else {
                    row = view;
                }
                final TextView textView = (TextView) row.findViewById(2131296826);
                final double reading = record.reading;
                String unit;
                if (this.metric) {
                    unit = "km";
                }
                else {
                    unit = "mi";
                }
                // The reading is shown in miles, or multiplied by 1.609344 when metric is on, so
                // 100 appears as "100 mi" or "161 km".
                Interpolator.formatInto(new Object[] { reading * (this.metric ? 1.609344 : 1.0), unit }, 2, locale, "%.0f %s", textView);
                ((TextView) row.findViewById(2131296832)).setText((CharSequence) DateFormat.getDateInstance().format(AppUtils.intToDate(record.date)));
                if (selected != 0) {
                    final TextView distanceView = (TextView) row.findViewById(2131296833);
                    // The expanded row shows both units whatever the switch says; 12 gives "12.0
                    // mi, 19.3 km".
                    Interpolator.formatInto(new Object[] { reading, reading * 1.609344 }, 2, locale, "%.1f mi, %.1f km", distanceView);
                    Interpolator.formatInto(new Object[] { record.rate }, 1, locale, "%.2f kWh", (TextView) row.findViewById(2131296834));
                    Interpolator.formatInto(new Object[] { AppUtils.formatCurrency(record.factor) }, 1, locale, "%s per kWh", (TextView) row.findViewById(2131296835));
                    // Visibility is set both ways because a recycled row keeps whatever visibility
                    // it had when it last showed another entry.
                    if (record.note.length() > 0) {
                        ((TextView) row.findViewById(2131296836)).setText((CharSequence) record.note);
                        row.findViewById(2131296836).setVisibility(View.VISIBLE);
                    }
                    else {
                        row.findViewById(2131296836).setVisibility(View.GONE);
                    }
                    // rangeStats covers the previous entry through this one (0 to 0 for the first
                    // row), and rangeStats2 covers the first entry through this one, giving
                    // per-interval and cumulative figures.
                    final RangeStats rangeStats = new RangeStats(Math.max(position - 1, 0), position);
                    final RangeStats rangeStats2 = new RangeStats(0, position);
                    final double average = rangeStats.average;
                    // The first row has no earlier entry, so only its cost line is filled and the
                    // interval and cumulative lines are hidden.
                    if (position > 0) {
                        Interpolator.formatInto(new Object[] { AppUtils.formatCurrency(average), AppUtils.formatCurrency(rangeStats.ratioSpan), AppUtils.formatCurrency(rangeStats.ratioSpanKm), AppUtils.formatCurrency(rangeStats.totalB) }, 4, locale, "Cost: %s/kWh, %s/mi, %s/km, %s total", (TextView) row.findViewById(2131296837));
                        Interpolator.formatInto(new Object[] { rangeStats.spanValue, rangeStats.spanKm }, 2, locale, "Distance: %.1f miles, %.1f km", (TextView) row.findViewById(2131296838));
                        Interpolator.formatInto(new Object[] { rangeStats.ratioDAs, rangeStats.scaledR, rangeStats.constantR }, 3, locale, "Rate: %.2f mpg, %.2f km/l, %.2f l/hkm", (TextView) row.findViewById(2131296839));
                        Interpolator.formatInto(new Object[] { rangeStats.roundedKey }, 1, locale, "Elapsed time: %d days", (TextView) row.findViewById(2131296827));
                        Interpolator.formatInto(new Object[] { AppUtils.formatCurrency(rangeStats2.average), AppUtils.formatCurrency(rangeStats2.ratioSpan), AppUtils.formatCurrency(rangeStats2.ratioSpanKm), AppUtils.formatCurrency(record.product) }, 4, locale, "Average cost: %s/kWh, %s/mi, %s/km, %s total", (TextView) row.findViewById(2131296828));
                        Interpolator.formatInto(new Object[] { rangeStats2.spanValue, rangeStats2.spanKm }, 2, locale, "Cumulative distance: %.1f miles, %.1f km", (TextView) row.findViewById(2131296829));
                        Interpolator.formatInto(new Object[] { rangeStats2.roundedKey }, 1, locale, "Cumulative elapsed time: %d days", (TextView) row.findViewById(2131296830));
                        row.findViewById(2131296838).setVisibility(View.VISIBLE);
                        row.findViewById(2131296839).setVisibility(View.VISIBLE);
                        row.findViewById(2131296827).setVisibility(View.VISIBLE);
                        row.findViewById(2131296828).setVisibility(View.VISIBLE);
                        row.findViewById(2131296829).setVisibility(View.VISIBLE);
                        row.findViewById(2131296830).setVisibility(View.VISIBLE);
                    }
                    else {
                        Interpolator.formatInto(new Object[] { AppUtils.formatCurrency(average) }, 1, locale, "Cost: %s / kWh", (TextView) row.findViewById(2131296837));
                        ((TextView) row.findViewById(2131296838)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296839)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296827)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296828)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296829)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296830)).setVisibility(View.GONE);
                    }
                    ((TextView) row.findViewById(2131296831)).setVisibility(View.GONE);
                }
                int color;
                if (selected != 0) {
                    // Only the expanded row gets a color; 0 is fully transparent and clears any
                    // color a recycled row still had.
                    color = ContextCompat.getColor(this.getContext(), 2131099764);
                }
                else {
                    color = 0;
                }
                row.setBackgroundColor(color);
                return row;
            }
            default: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                final BoostPoint point = (BoostPoint) this.items.get(position);
                final int selected = (this.selectedIndex == position) ? 1 : 0;
                final Locale locale = Locale.getDefault();
                // the expanded and collapsed rows use different layouts, so a recycled row of the other kind is dropped
                if (view != null && ((selected != 0 && view.findViewById(2131296833) == null) || (selected == 0 && view.findViewById(2131296833) != null))) {
                    view = null;
                }
                int layoutId;
                if (selected != 0) {
                    layoutId = 2131492947;
                }
                else {
                    layoutId = 2131492946;
                }
                View row;
                if (view == null) {
                    row = this.inflater.inflate(layoutId, parent, false);
                }
                else {
                    row = view;
                }
                final TextView textView = (TextView) row.findViewById(2131296826);
                // point.rpm fills the distance headline and point.index the date line, in the same
                // way that reading and date do for ValueRecord.
                final double rpm = point.rpm;
                String unit;
                if (this.metric) {
                    unit = "km";
                }
                else {
                    unit = "mi";
                }
                Interpolator.formatInto(new Object[] { rpm * (this.metric ? 1.609344 : 1.0), unit }, 2, locale, "%.0f %s", textView);
                ((TextView) row.findViewById(2131296832)).setText((CharSequence) DateFormat.getDateInstance().format(AppUtils.intToDate(point.index)));
                if (selected != 0) {
                    final TextView distanceView = (TextView) row.findViewById(2131296833);
                    Interpolator.formatInto(new Object[] { rpm, rpm * 1.609344 }, 2, locale, "%.1f mi, %.1f km", distanceView);
                    // boost is shown in gallons and also multiplied by 3.7854118 for litres, so 10
                    // appears as "10.00 gal, 37.85 ltr".
                    Interpolator.formatInto(new Object[] { point.boost, point.boost * 3.7854118 }, 2, locale, "%.2f gal, %.2f ltr", (TextView) row.findViewById(2131296834));
                    ((TextView) row.findViewById(2131296835)).setText((CharSequence) AppUtils.formatCurrency(point.selected));
                    if (point.note.length() > 0) {
                        ((TextView) row.findViewById(2131296836)).setText((CharSequence) point.note);
                        row.findViewById(2131296836).setVisibility(View.VISIBLE);
                    }
                    else {
                        row.findViewById(2131296836).setVisibility(View.GONE);
                    }
                    // As in mode 0, one summary covers the previous entry through this one and the
                    // other covers the first entry through this one.
                    final RangeSummary rangeSummary = new RangeSummary(Math.max(position - 1, 0), position);
                    final RangeSummary rangeSummary2 = new RangeSummary(0, position);
                    final double ratioBA = rangeSummary.ratioBA;
                    final double ratioBF = rangeSummary.ratioBF;
                    // Unlike mode 0, this branch also fills the 2131296831 view with cumulative
                    // elapsed days and shows it.
                    if (position > 0) {
                        Interpolator.formatInto(new Object[] { AppUtils.formatCurrency(ratioBA), AppUtils.formatCurrency(ratioBF), AppUtils.formatCurrency(rangeSummary.ratioBD), AppUtils.formatCurrency(rangeSummary.ratioBE) }, 4, locale, "Cost: %s / gal, %s / ltr, %s / mi, %s / km", (TextView) row.findViewById(2131296837));
                        Interpolator.formatInto(new Object[] { rangeSummary.ratioDA, rangeSummary.ratioEF, rangeSummary.ratioReference }, 3, locale, "Rate: %.2f mpg, %.2f km/l, %.2f l/hkm", (TextView) row.findViewById(2131296839));
                        Interpolator.formatInto(new Object[] { rangeSummary.span, rangeSummary.spanKm }, 2, locale, "Distance: %.1f miles, %.1f km", (TextView) row.findViewById(2131296838));
                        Interpolator.formatInto(new Object[] { rangeSummary.count }, 1, locale, "Elapsed time: %d days", (TextView) row.findViewById(2131296827));
                        Interpolator.formatInto(new Object[] { AppUtils.formatCurrency(rangeSummary2.ratioBA), AppUtils.formatCurrency(rangeSummary2.ratioBF), AppUtils.formatCurrency(rangeSummary2.ratioBD), AppUtils.formatCurrency(rangeSummary2.ratioBE) }, 4, locale, "Average cost: %s/gal, %s/ltr, %s/mi, %s/km", (TextView) row.findViewById(2131296828));
                        Interpolator.formatInto(new Object[] { rangeSummary2.ratioDA, rangeSummary2.ratioEF, rangeSummary2.ratioReference }, 3, locale, "Average rate: %.2f mpg, %.2f km/l, %.2f l/hkm", (TextView) row.findViewById(2131296830));
                        Interpolator.formatInto(new Object[] { rangeSummary2.span, rangeSummary2.spanKm }, 2, locale, "Cumulative distance: %.1f miles, %.1f km", (TextView) row.findViewById(2131296829));
                        Interpolator.formatInto(new Object[] { rangeSummary2.count }, 1, locale, "Cumulative elapsed time: %d days", (TextView) row.findViewById(2131296831));
                        row.findViewById(2131296838).setVisibility(View.VISIBLE);
                        row.findViewById(2131296839).setVisibility(View.VISIBLE);
                        row.findViewById(2131296827).setVisibility(View.VISIBLE);
                        row.findViewById(2131296828).setVisibility(View.VISIBLE);
                        row.findViewById(2131296829).setVisibility(View.VISIBLE);
                        row.findViewById(2131296830).setVisibility(View.VISIBLE);
                        row.findViewById(2131296831).setVisibility(View.VISIBLE);
                    }
                    else {
                        // For the first row the two costs are printed as plain two-decimal
                        // numbers, not through formatCurrency as the other cost lines are.
                        Interpolator.formatInto(new Object[] { ratioBA, ratioBF }, 2, locale, "Cost: %.2f / gal, %.2f / ltr", (TextView) row.findViewById(2131296837));
                        ((TextView) row.findViewById(2131296838)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296839)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296827)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296828)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296829)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296830)).setVisibility(View.GONE);
                        ((TextView) row.findViewById(2131296831)).setVisibility(View.GONE);
                    }
                }
                int color;
                if (selected != 0) {
                    // The expanded row's color is set here, and every other row gets 0 so a
                    // recycled row loses its old color.
                    color = ContextCompat.getColor(this.getContext(), 2131099764);
                }
                else {
                    color = 0;
                }
                row.setBackgroundColor(color);
                return row;
            }
        }
    }
}
