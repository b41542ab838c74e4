/*
 * Renders rows for several list screens from one ArrayAdapter subclass. The integer viewType,
 * fixed at construction, decides what kind of element the list holds and how each row is drawn.
 * Both constructors store the given list and the host activity's LayoutInflater. getCount, getItem
 * and getItemId read that list directly for types 0 through 7 and defer to ArrayAdapter otherwise.
 * getView inflates a row layout when no reusable view fits, fills its TextViews with
 * locale-formatted values from the item or, for the maintenance types, from MaintenanceData by
 * position, and paints a highlight background for selected or changed items.
 */
package app.ui;

import app.shape.LoanCalculator;
import app.text.Interpolator;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;


import app.shape.EngineModel;
import androidx.core.content.ContextCompat;
import app.maintenance.MaintenanceData;
import com.zalvalor.pro.MainActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Element types per viewType are 0 Measurement, 1 PaymentPeriod, 2 and 5 ParamPair, 3
 * MaintenanceRecord, 4 MaintenanceTask, 6 SavedValue and 7 RecordItem. getItem and getView cast to
 * these, so a list holding any other element type throws ClassCastException.
 */
public final class RecordAdapter extends ArrayAdapter {
    /** The row list, or the dialog's list view when viewType is 8. */
    public final Object items;
    /** The layout inflater, or the dialog parameters when viewType is 8. */
    public final Object inflater;
    /** Selects which kind of row this adapter renders; 8 is a dialog choice list. */
    public final int viewType;

    /**
     * Every branch of the switch stores the same two values, so viewType only changes behaviour in
     * the later calls. checkNotNullParameter throws on a null list.
     */
    public RecordAdapter(MainActivity host, ArrayList objects, int viewType) {
        // ArrayAdapter is given the platform simple_list_item_1 layout, which only the default
        // getView branch ends up using.
        super(host, android.R.layout.simple_list_item_1, objects);
        this.viewType = viewType;
        switch (viewType) {
            case 1:
                Intrinsics.checkNotNullParameter(objects, "objects");
                this.items = objects;
                LayoutInflater layoutInflater1 = host.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater1, "getLayoutInflater(...)");
                this.inflater = layoutInflater1;
                return;
            case 3:
                Intrinsics.checkNotNullParameter(objects, "objects");
                this.items = objects;
                LayoutInflater layoutInflater3 = host.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater3, "getLayoutInflater(...)");
                this.inflater = layoutInflater3;
                return;
            case 4:
                Intrinsics.checkNotNullParameter(objects, "objects");
                this.items = objects;
                LayoutInflater layoutInflater4 = host.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater4, "getLayoutInflater(...)");
                this.inflater = layoutInflater4;
                return;
            case 6:
                Intrinsics.checkNotNullParameter(objects, "objects");
                this.items = objects;
                LayoutInflater layoutInflater6 = host.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater6, "getLayoutInflater(...)");
                this.inflater = layoutInflater6;
                return;
            case 7:
                Intrinsics.checkNotNullParameter(objects, "objects");
                this.items = objects;
                LayoutInflater layoutInflater7 = host.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater7, "getLayoutInflater(...)");
                this.inflater = layoutInflater7;
                return;
            default:
                Intrinsics.checkNotNullParameter(objects, "objects");
                this.items = objects;
                LayoutInflater layoutInflater = host.getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
                this.inflater = layoutInflater;
        }
    }

    /**
     * Constructor for any AppCompatActivity host; type 5 and every other type take the same path,
     * storing the list and the host's LayoutInflater.
     */
    public RecordAdapter(AppCompatActivity host, ArrayList objects, int viewType) {
        super(host, android.R.layout.simple_list_item_1, objects);
        this.viewType = viewType;
        if (viewType == 5) {
            Intrinsics.checkNotNullParameter(objects, "objects");
            this.items = objects;
            LayoutInflater layoutInflater5 = host.getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater5, "getLayoutInflater(...)");
            this.inflater = layoutInflater5;
        } else {
            Intrinsics.checkNotNullParameter(objects, "objects");
            this.items = objects;
            LayoutInflater layoutInflater = host.getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
            this.inflater = layoutInflater;
        }
    }

    @Override
    public int getCount() {
        // Types 0 to 7 count the stored list; any other type falls back to ArrayAdapter's own
        // count.
        switch (this.viewType) {
            case 0:
                return ((ArrayList)this.items).size();
            case 1:
                return ((ArrayList)this.items).size();
            case 2:
                return ((ArrayList)this.items).size();
            case 3:
                return ((ArrayList)this.items).size();
            case 4:
                return ((ArrayList)this.items).size();
            case 5:
                return ((ArrayList)this.items).size();
            case 6:
                return ((ArrayList)this.items).size();
            case 7:
                return ((ArrayList)this.items).size();
            default:
                return super.getCount();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the element at position cast to this viewType's element type; an out-of-range
        // position throws IndexOutOfBoundsException from ArrayList.get.
        switch (this.viewType) {
            case 0:
                return (Measurement)((ArrayList)this.items).get(position);
            case 1:
                return (PaymentPeriod)((ArrayList)this.items).get(position);
            case 2:
                return (ParamPair)((ArrayList)this.items).get(position);
            case 3:
                return (MaintenanceRecord)((ArrayList)this.items).get(position);
            case 4:
                return (MaintenanceTask)((ArrayList)this.items).get(position);
            case 5:
                return (ParamPair)((ArrayList)this.items).get(position);
            case 6:
                return (SavedValue)((ArrayList)this.items).get(position);
            case 7:
                return (RecordItem)((ArrayList)this.items).get(position);
            default:
                return super.getItem(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Types 0 to 7 use the position itself as the id, so an item's id changes when rows are
        // inserted or removed before it.
        switch (this.viewType) {
            case 0:
                return (long)position;
            case 1:
                return (long)position;
            case 2:
                return (long)position;
            case 3:
                return (long)position;
            case 4:
                return (long)position;
            case 5:
                return (long)position;
            case 6:
                return (long)position;
            case 7:
                return (long)position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final View getView(int position1, View cv, ViewGroup parent) {
        // Each typed branch reuses cv only when it is non-null and, for types 1, 3 and 4, only
        // when its layout matches the item's state. Otherwise it inflates a new row with parent
        // for layout params but without attaching it, as a list view expects.
        View row = cv;
        switch (this.viewType) {
            case 0: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                Measurement measurement = (Measurement)((ArrayList)this.items).get(position1);
                if (cv == null) {
                    row = ((LayoutInflater)this.inflater).inflate(2131492940, parent, false);
                }

                // View ids are looked up on every call with no cached holder, so each bind repeats
                // the findViewById searches.
                TextView rpmView = (TextView)row.findViewById(2131296826);
                Locale rpmLocale = Locale.getDefault();
                // The nominal value is printed with no decimals in the device locale, e.g. 2500.4
                // shows as "2500 rpm".
                Interpolator.setFormatted(new Object[]{measurement.nominal}, 1, rpmLocale, "%.0f rpm", rpmView);
                TextView psiView = (TextView)row.findViewById(2131296832);
                Locale psiLocale = Locale.getDefault();
                Interpolator.setFormatted(new Object[]{measurement.actual}, 1, psiLocale, "%.1f psi", psiView);
                TextView barView = (TextView)row.findViewById(2131296833);
                Locale barLocale = Locale.getDefault();
                // Converts psi to bar at 0.0689476 bar per psi, e.g. 30 psi gives 2.068428 and
                // shows as "2.07 bar".
                Interpolator.setFormatted(new Object[]{measurement.actual * 0.0689476}, 1, barLocale, "%.2f bar", barView);
                // The background is set on every bind, to the highlight color when changed and to
                // 0 (transparent) otherwise, so a recycled row never keeps a previous item's
                // highlight.
                row.setBackgroundColor(measurement.changed ? ContextCompat.getColor(this.getContext(), 2131099764) : 0);
                return row;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                PaymentPeriod period = (PaymentPeriod)((ArrayList)this.items).get(position1);
                // One locale is read per row and shared by the title, psi and bar fields.
                Locale locale = Locale.getDefault();
                // a recycled row whose layout doesn't match the selection state is not reused
                if (cv != null && (period.selected && cv.findViewById(2131296699) == null
                        || !period.selected && cv.findViewById(2131296699) != null)) {
                    row = null;
                }

                if (row == null) {
                    row = ((LayoutInflater)this.inflater).inflate(2131492943, parent, false);
                }

                TextView titleView = (TextView)row.findViewById(2131296397);
                TextView psiView = (TextView)row.findViewById(2131296707);
                TextView barView = (TextView)row.findViewById(2131296708);
                // Cylinder count comes from the shared calculator input, truncated to int. With 4
                // cylinders, rows for cylinders 5 and 6 get color 2131100445 and rows 1 to 4 get
                // 2131100444.
                int cylinders = (int)LoanCalculator.getInput(CalcInput.CYLINDERS);
                Interpolator.setFormatted(new Object[]{period.period}, 1, locale, "Cylinder #%d", titleView);
                titleView.setTextColor(ContextCompat.getColor(this.getContext(), period.period > cylinders ? 2131100445 : 2131100444));
                Interpolator.setFormatted(new Object[]{period.amount}, 1, locale, "%.0f psi", psiView);
                // One decimal here, unlike type 0: 30 psi shows as "2.1 bar".
                Interpolator.setFormatted(new Object[]{period.amount * 0.0689476}, 1, locale, "%.1f bar", barView);
                row.setBackgroundColor(period.selected ? ContextCompat.getColor(this.getContext(), 2131099764) : 0);
                return row;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                ParamPair pair = (ParamPair)((ArrayList)this.items).get(position1);
                if (cv == null) {
                    row = ((LayoutInflater)this.inflater).inflate(2131492955, parent, false);
                }

                TextView indexView = (TextView)row.findViewById(2131296826);
                TextView ratioView = (TextView)row.findViewById(2131296832);
                // The label is 1-based, so position 0 is shown as AppUtils.ordinalSuffix(1).
                indexView.setText(AppUtils.ordinalSuffix(position1 + 1));
                Locale locale = Locale.getDefault();
                Interpolator.setFormatted(new Object[]{pair.ratio}, 1, locale, "%.3f:1", ratioView);
                row.setBackgroundColor(pair.selected ? ContextCompat.getColor(this.getContext(), 2131099764) : 0);
                return row;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Only the item's selected flag is read. Every displayed text comes from
                // MaintenanceData by the same position, so the list and MaintenanceData's history
                // have to stay in the same order and length.
                boolean expanded = ((MaintenanceRecord)((ArrayList)this.items).get(position1)).selected;
                // a recycled row whose layout doesn't match the expanded state is not reused
                if (cv != null && (expanded && cv.findViewById(2131296833) == null
                        || !expanded && cv.findViewById(2131296833) != null)) {
                    row = null;
                }

                // Expanded items inflate a separate layout that carries the detail fields; the
                // view checked above is expected only in that layout.
                int layout = expanded ? 2131492966 : 2131492965;
                if (row == null) {
                    row = ((LayoutInflater)this.inflater).inflate(layout, parent, false);
                }

                // The odometer unit follows AppUtils.isMetric: "km" when true, "mi" otherwise.
                boolean metric = AppUtils.isMetric(this.getContext());
                row.setBackgroundColor(expanded ? ContextCompat.getColor(this.getContext(), 2131099764) : 0);
                TextView titleView = (TextView)row.findViewById(2131296826);
                // Dereferences SharedState.torqueCurve, so a null value throws
                // NullPointerException before any text is set.
                SharedState.torqueCurve.getClass();
                titleView.setText(MaintenanceData.getHistoryCategory(position1));
                ((TextView)row.findViewById(2131296832)).setText(MaintenanceData.getHistoryDescription(position1));
                // Collapsed rows show only category and description; the detail fields are filled
                // only for expanded rows.
                if (expanded) {
                    // The date is stored as an int, converted by AppUtils.intToDate and printed in
                    // the locale's DateFormat.LONG style (style 1).
                    String dateText = DateFormat.getDateInstance(1).format(AppUtils.intToDate(MaintenanceData.getHistoryDate(position1)));
                    String odometerText = "Odometer: " + MaintenanceData.getHistoryOdometer(position1) + " " + (metric ? "km" : "mi");
                    String laborHoursText = "Labor hours: " + MaintenanceData.getHistoryHours(position1) + " hours";
                    String laborRateText = "Labor rate: " + AppUtils.formatCurrency(MaintenanceData.getHistoryLaborCost(position1)) + " per hour";
                    // The labor rate line reads getHistoryLaborCost, while this additional-labor
                    // line reads getHistoryCostLabor; both go through AppUtils.formatCurrency.
                    String extraLaborText = "Additional labor cost: ".concat(AppUtils.formatCurrency(MaintenanceData.getHistoryCostLabor(position1)));
                    String partsText = "Parts cost: ".concat(AppUtils.formatCurrency(MaintenanceData.getHistoryCostParts(position1)));
                    String otherText = "Other costs: ".concat(AppUtils.formatCurrency(MaintenanceData.getHistoryCostOther(position1)));
                    String noteText = "Note: " + MaintenanceData.getHistoryNote(position1);
                    ((TextView)row.findViewById(2131296833)).setText(dateText);
                    ((TextView)row.findViewById(2131296834)).setText(odometerText);
                    ((TextView)row.findViewById(2131296835)).setText(laborHoursText);
                    ((TextView)row.findViewById(2131296836)).setText(laborRateText);
                    ((TextView)row.findViewById(2131296837)).setText(extraLaborText);
                    ((TextView)row.findViewById(2131296838)).setText(partsText);
                    ((TextView)row.findViewById(2131296839)).setText(otherText);
                    ((TextView)row.findViewById(2131296827)).setText(noteText);
                }

                return row;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                // As in type 3, only selected is read from the item and every text comes from
                // MaintenanceData by position.
                boolean expanded = ((MaintenanceTask)((ArrayList)this.items).get(position1)).selected;
                // a recycled row whose layout doesn't match the expanded state is not reused
                if (cv != null && (expanded && cv.findViewById(2131296833) == null
                        || !expanded && cv.findViewById(2131296833) != null)) {
                    row = null;
                }

                int layout = expanded ? 2131492968 : 2131492967;
                if (row == null) {
                    row = ((LayoutInflater)this.inflater).inflate(layout, parent, false);
                }

                boolean metric = AppUtils.isMetric(this.getContext());
                row.setBackgroundColor(expanded ? ContextCompat.getColor(this.getContext(), 2131099764) : 0);
                TextView titleView = (TextView)row.findViewById(2131296826);
                // Dereferences SharedState.engineCurve, so a null value throws
                // NullPointerException here.
                SharedState.engineCurve.getClass();
                titleView.setText(MaintenanceData.getTaskCategory(position1));
                ((TextView)row.findViewById(2131296832)).setText(MaintenanceData.getTaskDescription(position1));
                if (expanded) {
                    // A zero distance interval, time interval, date or odometer means the value is
                    // not set, and it prints as "(none)".
                    double distanceInterval = MaintenanceData.getTaskIntervalDistance(position1);
                    double monthInterval = MaintenanceData.getTaskIntervalTime(position1);
                    int date = MaintenanceData.getTaskDate(position1);
                    double odometer = MaintenanceData.getTaskOdometer(position1);
                    // The month count is concatenated as a double: 1.0 gives "1.0 month" and 6.0
                    // gives "6.0 months".
                    String months = monthInterval + " month" + (monthInterval == 1.0 ? "" : "s");
                    String unit;
                    if (metric) {
                        unit = "km";
                    } else {
                        unit = "mi";
                    }

                    String noteText = "Note: " + MaintenanceData.getTaskNote(position1);
                    String timeText = "Time interval: " + (monthInterval == 0.0 ? "(none)" : months);
                    String distanceText = "Distance interval: " + (distanceInterval == 0.0 ? "(none)" : distanceInterval + " " + unit);
                    String dateText = "Date: " + (date == 0 ? "(none)" : DateFormat.getDateInstance(1).format(AppUtils.intToDate(date)));
                    // A non-zero odometer is formatted by AppUtils.formatNumber with 0 as its
                    // second argument and joined to the unit with a space.
                    String odometerText = "Odometer: " + (odometer != 0.0 ? Interpolator.join(AppUtils.formatNumber(odometer, 0, false), " ", unit) : "(none)");
                    String laborHoursText = "Labor hours: " + MaintenanceData.getTaskHours(position1) + " hours";
                    String laborText = "Labor cost: ".concat(AppUtils.formatCurrency(MaintenanceData.getTaskCostLabor(position1)));
                    String partsText = "Parts cost: ".concat(AppUtils.formatCurrency(MaintenanceData.getTaskCostParts(position1)));
                    String otherText = "Other costs: ".concat(AppUtils.formatCurrency(MaintenanceData.getTaskCostOther(position1)));
                    ((TextView)row.findViewById(2131296833)).setText(timeText);
                    ((TextView)row.findViewById(2131296834)).setText(distanceText);
                    ((TextView)row.findViewById(2131296835)).setText(dateText);
                    ((TextView)row.findViewById(2131296836)).setText(odometerText);
                    ((TextView)row.findViewById(2131296837)).setText(laborHoursText);
                    ((TextView)row.findViewById(2131296838)).setText(laborText);
                    ((TextView)row.findViewById(2131296839)).setText(partsText);
                    ((TextView)row.findViewById(2131296827)).setText(otherText);
                    ((TextView)row.findViewById(2131296828)).setText(noteText);
                }

                return row;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                ArrayList list = (ArrayList)this.items;
                // The whole list is kept in a local because its size decides the rpm column below.
                ParamPair pair = (ParamPair)list.get(position1);
                if (cv == null) {
                    row = ((LayoutInflater)this.inflater).inflate(2131492976, parent, false);
                }

                TextView indexView = (TextView)row.findViewById(2131296826);
                TextView ratioView = (TextView)row.findViewById(2131296832);
                TextView rpmView = (TextView)row.findViewById(2131296833);
                // The label is 1-based, as in type 2.
                indexView.setText(AppUtils.ordinalSuffix(position1 + 1));
                Locale locale = Locale.getDefault();
                Interpolator.setFormatted(new Object[]{pair.ratio}, 1, locale, "%.3f:1", ratioView);
                // The last ratio gets no rpm text; with 5 entries, only positions 0 to 3 show one.
                // Setting null also clears text that a recycled row may still hold.
                if (position1 >= list.size() - 1) {
                    rpmView.setText((CharSequence)null);
                } else {
                    Locale rpmLocale = Locale.getDefault();
                    Interpolator.setFormatted(new Object[]{pair.teeth}, 1, rpmLocale, "%d rpm", rpmView);
                }

                row.setBackgroundColor(pair.selected ? ContextCompat.getColor(this.getContext(), 2131099764) : 0);
                return row;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                SavedValue saved = (SavedValue)((ArrayList)this.items).get(position1);
                if (cv == null) {
                    row = ((LayoutInflater)this.inflater).inflate(2131492978, parent, false);
                }

                ((TextView)row.findViewById(2131296826)).setText(AppUtils.formatNumber(saved.value, -1, false));
                // The flagged color is reset to 0 for unflagged items so recycled rows lose their
                // highlight.
                row.setBackgroundColor(saved.flagged ? ContextCompat.getColor(this.getContext(), 2131099764) : 0);
                return row;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(parent, "parent");
                RecordItem lap = (RecordItem)((ArrayList)this.items).get(position1);
                if (cv == null) {
                    row = ((LayoutInflater)this.inflater).inflate(2131492981, parent, false);
                }

                TextView lapView = (TextView)row.findViewById(2131296826);
                TextView fuelView = (TextView)row.findViewById(2131296832);
                TextView timeView = (TextView)row.findViewById(2131296833);
                row.setBackgroundColor(lap.selected ? ContextCompat.getColor(this.getContext(), 2131099764) : 0);
                Context context = this.getContext();
                // The lap count is the size of SharedInstances.instance.items, read on each bind.
                // With 3 stored laps, "Lap 4" uses color 2131100445 and laps 1 to 3 use
                // 2131100444.
                int lapCount = SharedInstances.instance.items.size();
                int lapNumber = lap.lap;
                lapView.setTextColor(ContextCompat.getColor(context, lapNumber > lapCount ? 2131100445 : 2131100444));
                lapView.setText(String.format(Locale.getDefault(), "Lap %d",
                        Arrays.copyOf(new Object[]{Integer.valueOf(lapNumber)}, 1)));
                // Fuel is shown in gallons and in litres at 3.7854118 litres per gallon, e.g. 2.0
                // shows as "2.00 gal, 7.57 ltr".
                fuelView.setText(String.format(Locale.getDefault(), "%.2f gal, %.2f ltr",
                        Arrays.copyOf(new Object[]{Double.valueOf(lap.fuel), Double.valueOf(lap.fuel * 3.7854118)}, 2)));
                Locale locale = Locale.getDefault();
                FormulaUtil.setFormatted(new Object[]{lap.time}, 1, locale, "%.2f sec", timeView);
                return row;
            }
            default: {
                // Any other viewType falls back to ArrayAdapter's default row built from
                // simple_list_item_1.
                View itemView = super.getView(position1, cv, parent);
                return itemView;
            }
        }
    }
}
