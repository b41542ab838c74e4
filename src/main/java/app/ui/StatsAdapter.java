/*
 * Binds a list to rows in one of three styles chosen by the int passed at construction: 1 shows
 * AxisPoint coordinates, 0 shows Range speed and torque pairs, and any other value shows
 * HorsepowerCalc rpm, power and torque rows. The unit system is read once in the constructor and
 * stays fixed for the adapter's life, so a unit change only shows once a new adapter is built. In
 * styles 0 and default, highlighted rows use a second, larger layout. That layout adds the values
 * in the other unit system and percentages of maxima read from SharedState, FavoritesStore and
 * MaintenanceData.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvalor.pro.MainActivity;
import androidx.core.content.ContextCompat;
import app.maintenance.MaintenanceData;

import java.util.ArrayList;
import java.util.Locale;

public final class StatsAdapter extends ArrayAdapter {
    public final int viewType;
    /**
     * This is the same list handed to the superclass. getView casts its elements to the row type
     * chosen by viewType, so a list holding another type throws ClassCastException when a row is
     * displayed.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * Snapshot of the measurement switch at construction; true selects metric units in every row
     * style.
     */
    public final boolean metric;

    /**
     * Every branch stores the same list, inflater and unit flag, so i only takes effect in
     * getView, where 1, 0 and any other value pick the row style.
     */
    public StatsAdapter(MainActivity activity, ArrayList objects, int i) {
        super(activity, android.R.layout.simple_list_item_1, objects);
        this.viewType = i;
        switch (i) {
            case 1:
                this.items = objects;
                LayoutInflater layoutInflater = activity.getLayoutInflater();
                this.inflater = layoutInflater;
                this.metric = AppUtils.isMeasureSwitchOn(activity);
                break;
            case 2:
                this.items = objects;
                LayoutInflater layoutInflater2 = activity.getLayoutInflater();
                this.inflater = layoutInflater2;
                this.metric = AppUtils.isMeasureSwitchOn(activity);
                break;
            default:
                this.items = objects;
                LayoutInflater layoutInflater3 = activity.getLayoutInflater();
                this.inflater = layoutInflater3;
                this.metric = AppUtils.isMeasureSwitchOn(activity);
                break;
        }
    }

    /**
     * The count is the backing list size whatever the view type.
     */
    @Override
    public int getCount() {
        switch (viewType) {
            case 1:
                return items.size();
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public Object getItem(int i) {
        switch (viewType) {
            case 1:
                return items.get(i);
            case 0:
                return items.get(i);
            default:
                return items.get(i);
        }
    }

    /**
     * Ids are the row positions, so they do not stay with an item when the list changes.
     */
    @Override
    public long getItemId(int i) {
        switch (viewType) {
            case 1:
                return i;
            case 0:
                return i;
            default:
                return i;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        switch (viewType) {
            case 1: {
                // Style 1 has only one layout, so a recycled view is reused as is. Coordinates are
                // stored in inches and metric multiplies by 25.4, e.g. x = 2.0 shows "X: 50.8 mm".
                AxisPoint reportData = (AxisPoint) items.get(i);
                if (view == null) {
                    view = inflater.inflate(2131492954, viewGroup, false);
                }
                TextView tvX = view.findViewById(2131296826);
                TextView tvY = view.findViewById(2131296832);
                if (metric) {
                    tvX.setText(String.format(Locale.getDefault(), "X: %.1f mm", reportData.x * 25.4));
                    tvY.setText(String.format(Locale.getDefault(), "Y: %.1f mm", reportData.y * 25.4));
                } else {
                    tvX.setText(String.format(Locale.getDefault(), "X: %.3f in", reportData.x));
                    tvY.setText(String.format(Locale.getDefault(), "Y: %.3f in", reportData.y));
                }
                // Selected points get the highlight color; 0 is transparent, which also clears a
                // highlight left on a recycled row.
                int i2 = reportData.selected ? ContextCompat.getColor(getContext(), 2131099764) : 0;

                view.setBackgroundColor(i2);

                return view;
            }
            case 0: {
                Range range = (Range) items.get(i);
                Locale locale = Locale.getDefault();
                boolean changeFlag = range.changed;
                // A recycled row is dropped when its layout doesn't match the highlight state
                if (view != null && ((changeFlag && view.findViewById(2131296785) == null) || (!changeFlag && view.findViewById(2131296785) != null))) {
                    view = null;
                }
                // The highlighted layout is the one holding the marker view checked above, which
                // is what lets the recycling test tell the two layouts apart.
                int layoutId = changeFlag ? 2131492951 : 2131492950;
                if (view == null)
                    view = inflater.inflate(layoutId, viewGroup, false);
                TextView tvTitle = view.findViewById(2131296784);
                TextView tvTorque = view.findViewById(2131296899);
                // Start is shown as a speed stored in mph: 60 becomes "97 km/h" in metric (60 ×
                // 1.609344 = 96.56, rounded by %.0f).
                double valA = range.start * (metric ? 1.609344 : 1.0);
                String unitA = metric ? "km/h" : "mph";
                tvTitle.setText(String.format(locale, "%.0f %s", valA, unitA));
                // End is treated as torque in lb-ft: 100 becomes "14 kg-m" in metric (100 ×
                // 0.138255 = 13.83).
                double valB = range.end * (metric ? 0.138255 : 1.0);
                String unitB = metric ? "kg-m" : "lb-ft";
                tvTorque.setText(String.format(locale, "%.0f %s", valB, unitB));
                if (changeFlag) {
                    TextView tvB = view.findViewById(2131296785);
                    TextView tvPercTitle = view.findViewById(2131296786);
                    TextView tvTorqueLbs = view.findViewById(2131296900);
                    TextView tvPercTorque = view.findViewById(2131296901);
                    // The maxima of start and end are taken separately over every Range in
                    // SharedState.motorTwo, rescanned for each highlighted row. Both begin at 0,
                    // so an empty list or all non-positive values leave them 0.
                    int maxStart = 0;
                    java.util.Iterator it = ((java.util.List) SharedState.motorTwo.items).iterator();
                    while (it.hasNext()) {
                        int s = ((Range) it.next()).start;
                        if (s > maxStart) maxStart = s;
                    }
                    double maxVal = maxStart;
                    int maxEnd = 0;
                    java.util.Iterator it2 = ((java.util.List) SharedState.motorTwo.items).iterator();
                    while (it2.hasNext()) {
                        int e = ((Range) it2.next()).end;
                        if (e > maxEnd) maxEnd = e;
                    }
                    double maxEndVal = maxEnd;
                    // A zero maximum yields 0% instead of dividing by zero; e.g. start 30 with a
                    // maximum start of 60 gives "50.0%".
                    double startPerc = maxVal == 0.0 ? 0.0 : (range.start / maxVal) * 100.0;
                    double endPerc = maxEndVal == 0.0 ? 0.0 : (range.end / maxEndVal) * 100.0;
                    // Secondary line shows the speed in the other unit system
                    double valC = range.start * (metric ? 1.0 : 1.609344);
                    String unitC = metric ? "mph" : "km/h";
                    tvB.setText(String.format(locale, "%.1f %s", valC, unitC));
                    tvPercTitle.setText(String.format(locale, "%.1f%%", startPerc));
                    // Torque in the other unit: raw lb-ft when metric, otherwise converted to
                    // kg-m.
                    double valD = range.end * (metric ? 1.0 : 0.138255);
                    String unitD = metric ? "lb-ft" : "kg-m";
                    tvTorqueLbs.setText(String.format(locale, "%.0f %s", valD, unitD));
                    tvPercTorque.setText(String.format(locale, "%.1f%%", endPerc));
                }
                int rowColor = changeFlag ? ContextCompat.getColor(getContext(), 2131099764) : 0;
                view.setBackgroundColor(rowColor);
                return view;
            }
            default: {
                // Default style: the item must be a HorsepowerCalc, and recycling uses the same
                // layout-matching test as style 0 with its own marker view.
                HorsepowerCalc calc = (HorsepowerCalc) items.get(i);
                Locale locale = Locale.getDefault();
                boolean changeFlag = calc.hasValue;
                // A recycled row is dropped when its layout doesn't match the highlight state
                if (view != null && ((changeFlag && view.findViewById(2131296699) == null) || (!changeFlag && view.findViewById(2131296699) != null))) {
                    view = null;
                }
                int layoutId = changeFlag ? 2131492972 : 2131492971;
                if (view == null)
                    view = inflater.inflate(layoutId, viewGroup, false);
                TextView tvRpm = view.findViewById(2131296740);
                TextView tvPower = view.findViewById(2131296698);
                TextView tvTorque = view.findViewById(2131296899);
                double rpm = calc.rpm;
                tvRpm.setText(String.format(locale, "%.0f rpm", rpm));
                // The power text comes from calc.torque, scaled by 0.7456999 to kW in metric, so
                // 200 shows "149 kw". The torque text comes from getHorsepower(), scaled to kg-m
                // in metric.
                double valA = calc.torque * (metric ? 0.7456999 : 1.0);
                String unitA = metric ? "kw" : "hp";
                tvPower.setText(String.format(locale, "%.0f %s", valA, unitA));
                double valB = calc.getHorsepower() * (metric ? 0.138255 : 1.0);
                String unitB = metric ? "kg-m" : "lb-ft";
                tvTorque.setText(String.format(locale, "%.0f %s", valB, unitB));
                if (changeFlag) {
                    TextView tvChgRpm = view.findViewById(2131296741);
                    TextView tvChgRpmPerc = view.findViewById(2131296742);
                    TextView tvChgHp = view.findViewById(2131296699);
                    TextView tvChgTorque = view.findViewById(2131296900);
                    TextView tvChgHpPerc = view.findViewById(2131296700);
                    TextView tvChgTorquePerc = view.findViewById(2131296901);
                    // The rpm maximum is scanned from every FavoritesStore entry starting at 0,
                    // while the power and torque maxima come from MaintenanceData.
                    double maxRpm = 0.0;
                    for (HorsepowerCalc entry : (ArrayList<HorsepowerCalc>) FavoritesStore.items) {
                        double entryRpm = entry.rpm;
                        if (entryRpm > maxRpm) maxRpm = entryRpm;
                    }
                    double maxHp = MaintenanceData.getMaxPowerHp();
                    double maxTorque = MaintenanceData.getMaxTorque();
                    // Each percentage returns 0% when its maximum is zero. hpPerc divides
                    // calc.torque and tqPerc divides getHorsepower(), the same values shown in the
                    // main power and torque texts.
                    double rpmPerc = maxRpm == 0.0 ? 0.0 : (rpm / maxRpm) * 100.0;
                    double hpPerc = maxHp == 0.0 ? 0.0 : (calc.torque / maxHp) * 100.0;
                    double tqPerc = maxTorque != 0.0 ? (calc.getHorsepower() / maxTorque) * 100.0 : 0.0;
                    // Rotations per second is rpm / 60, so 3000 rpm shows "50 rps".
                    tvChgRpm.setText(String.format(locale, "%.0f rps", rpm / 60));
                    tvChgRpmPerc.setText(String.format(locale, "%.1f%%", rpmPerc));
                    double valC = calc.torque * (metric ? 1.0 : 0.7456999);
                    String unitC = metric ? "hp" : "kw";
                    tvChgHp.setText(String.format(locale, "%.0f %s", valC, unitC));
                    // The factor test is written inverted compared with the other lines but pairs
                    // the same way: kg-m with conversion when not metric, raw lb-ft when metric.
                    double valD = calc.getHorsepower() * (!metric ? 0.138255 : 1.0);
                    String unitD = metric ? "lb-ft" : "kg-m";
                    tvChgTorque.setText(String.format(locale, "%.0f %s", valD, unitD));
                    tvChgHpPerc.setText(String.format(locale, "%.1f%%", hpPerc));
                    tvChgTorquePerc.setText(String.format(locale, "%.1f%%", tqPerc));
                }
                // hasValue drives both the layout choice and the highlight color, so a highlighted
                // row always has the larger layout.
                int rowColor = calc.hasValue ? ContextCompat.getColor(getContext(), 2131099764) : 0;
                view.setBackgroundColor(rowColor);

                return view;
            }
        }
    }
}
