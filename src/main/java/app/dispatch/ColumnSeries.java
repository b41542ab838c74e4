/*
 * Holds one list of BoostPoint rows that serves either as a boost curve or as a recharging log,
 * depending on kind. Each getter and removeAt goes through row(), which bounds-checks the index,
 * logs a bad one and returns null, so reads fall back to defaults instead of throwing. Both add
 * paths re-sort the list with the comparator after appending, while in-place edits (a boost
 * replaced, a date set) leave the order as it was.
 */
package app.dispatch;

import app.ui.AppUtils;
import app.ui.BoostPoint;
import app.ui.FormulaUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * One shared table of BoostPoint rows kept sorted by their first value.
 * Kind 28 (SharedState.weightTable) is the boost curve: rpm and boost in psi.
 * Kind 29 (SharedState.dataTable) is the recharging log: odometer in miles, energy in kWh, price
 * per kWh, date as yyyyMMdd and a note.
 * The screens name the one row list points, entries, items, rows or values; all are the same list.
 */
public final class ColumnSeries {
    public final int kind;
    /**
     * The four fields after this one hold the same list object, so a change through any name shows
     * in all.
     */
    public final ArrayList points = new ArrayList();
    public final ArrayList entries = points;
    public final ArrayList items = points;
    public final ArrayList rows = points;
    public final ArrayList values = points;
    public final StintComparator comparator = new StintComparator(8);

    public ColumnSeries(int kind) {
        this.kind = kind;
    }

    /**
     * caller only labels the log line; index -1 or size gives null, never an exception.
     */
    private BoostPoint row(int index, String caller) {
        if (index < 0 || index >= points.size()) {
            FormulaUtil.logUnexpected("Unexpected index ", index, " size ", points.size(), caller);
            return null;
        }
        return (BoostPoint) points.get(index);
    }

    // boost curve (kind 28)

    public double getRpm(int index) {
        BoostPoint point = row(index, "BoostCurve.getRpm");
        return point == null ? 0.0 : point.rpm;
    }

    public double getPsi(int index) {
        BoostPoint point = row(index, "BoostCurve.getPsi");
        return point == null ? 0.0 : point.boost;
    }

    /**
     * Converts psi to bar: 15 psi gives about 1.034 bar. A bad index gives 0.0 psi, so also 0.0
     * bar.
     */
    public double getBar(int index) {
        return getPsi(index) * 0.0689476;
    }

    public double getX(int index) {
        return getRpm(index);
    }

    public double getY(int index) {
        return getPsi(index);
    }

    public double getRpmAt(int index) {
        return getRpm(index);
    }

    public double getBoostAt(int index) {
        return getPsi(index);
    }

    public double rpmAt(int index) {
        return getRpm(index);
    }

    public double boostAt(int index) {
        return getPsi(index);
    }

    public double boostBarAt(int index) {
        return getBar(index);
    }

    /**
     * A point at an rpm already in the curve replaces its boost.
     */
    public void addPoint(double rpm, double psi) {
        // rpm is matched with exact double equality, so 3000.0 and 3000.0001 make two rows. A
        // match changes only boost, so no re-sort is needed.
        for (BoostPoint point : (ArrayList<BoostPoint>) points) {
            if (point.rpm == rpm) {
                point.boost = psi;
                return;
            }
        }
        // Curve points get price 0.0, date 0 and an empty note.
        points.add(new BoostPoint(rpm, psi, 0.0, 0, ""));
        Collections.sort(points, comparator);
    }

    public void add(double rpm, double psi) {
        addPoint(rpm, psi);
    }

    /**
     * The last two points share 15 psi, so the curve ends flat from 4000 to 6000 rpm.
     */
    public void resetDefaults() {
        points.clear();
        addPoint(2000.0, 5.0);
        addPoint(3000.0, 10.0);
        addPoint(4000.0, 15.0);
        addPoint(6000.0, 15.0);
    }

    // recharging log (kind 29)

    public double getMiles(int index) {
        // The log reuses the curve fields: odometer in rpm, energy in boost, price in selected,
        // date in index.
        BoostPoint entry = row(index, "Recharging.getOdometer");
        return entry == null ? 0.0 : entry.rpm;
    }

    public double getOdometer(int index) {
        return getMiles(index);
    }

    public double distance(int index) {
        return getMiles(index);
    }

    public double getGallons(int index) {
        BoostPoint entry = row(index, "Recharging.getAmount");
        return entry == null ? 0.0 : entry.boost;
    }

    public double valueA(int index) {
        return getGallons(index);
    }

    public double getCost(int index) {
        BoostPoint entry = row(index, "Recharging.getPrice");
        return entry == null ? 0.0 : entry.selected;
    }

    public double valueB(int index) {
        return getCost(index);
    }

    public int getDate(int index) {
        BoostPoint entry = row(index, "Recharging.getDate");
        // A bad index yields date 1, not 0.
        return entry == null ? 1 : entry.index;
    }

    public int dateInt(int index) {
        return getDate(index);
    }

    public String rowDate(int index) {
        return getDateText(index);
    }

    public String getDateText(int index) {
        // Formats in the device's default locale and date style.
        return DateFormat.getDateInstance().format(AppUtils.intToDate(getDate(index)));
    }

    public String getNote(int index) {
        BoostPoint entry = row(index, "Recharging.getNote");
        return entry == null ? "" : entry.note;
    }

    public String rowNote(int index) {
        return getNote(index);
    }

    /**
     * An out-of-range index is logged and ignored, and the list is not re-sorted after the change.
     */
    public void setDate(int index, int date) {
        BoostPoint entry = row(index, "Recharging.setDate");
        if (entry != null) {
            entry.index = date;
        }
    }

    public void setValue(int index, int date) {
        setDate(index, date);
    }

    /**
     * Unlike addPoint, no duplicate check: two entries at one odometer value are both kept.
     */
    public void addEntry(double odometer, double amount, double price, int date, String note) {
        points.add(new BoostPoint(odometer, amount, price, date, note));
        Collections.sort(points, comparator);
    }

    public void addFuelEntry(double odometer, double amount, double price, int date, String note) {
        addEntry(odometer, amount, price, date, note);
    }

    public void removeAt(int index) {
        // The log label follows kind, and checking the index first keeps remove from throwing.
        if (row(index, kind == 28 ? "BoostCurve.delete" : "Recharging.delete") != null) {
            points.remove(index);
        }
    }

    public void loadDefaults() {
        points.clear();
        // The calendar starts 21 days back and moves 7 days per entry, so the four entries fall at
        // 21, 14 and 7 days ago and today.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -21);
        addEntry(12450.0, 52.0, 0.14, AppUtils.toDateInt(cal), "");
        cal.add(Calendar.DAY_OF_MONTH, 7);
        addEntry(12640.0, 48.5, 0.14, AppUtils.toDateInt(cal), "");
        cal.add(Calendar.DAY_OF_MONTH, 7);
        addEntry(12825.0, 50.0, 0.15, AppUtils.toDateInt(cal), "Fast charger");
        cal.add(Calendar.DAY_OF_MONTH, 7);
        addEntry(13010.0, 49.0, 0.14, AppUtils.toDateInt(cal), "");
    }
}
