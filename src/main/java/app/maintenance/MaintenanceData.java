/*
 * Keeps three shared static lists: maintenance task definitions in SimulationResults.entries,
 * service records in HistoryStore.entries and rpm/power curve points in FavoritesStore.items. The
 * static helpers read, upsert, delete and seed entries in these lists by index or by key fields.
 * Each index-taking getter or setter checks its bounds, logs through Formatter.logUnexpectedIndex
 * and falls back to a fixed or model value instead of throwing. calcTorque interpolates along the
 * curve list. The instance method generateReport compares every task against the history and the
 * current odometer and date, then writes overdue, due-now and due-soon tables into the
 * OutputLayout held in localObject.
 */
package app.maintenance;



import com.zalvalor.pro.OutputLayout;

import java.math.BigDecimal;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;


import app.dispatch.StintComparator;
import app.format.Formatter;
import kotlin.jvm.internal.Intrinsics;
import app.shape.EngineModel;
import app.ui.AppUtils;
import app.ui.CalcFragment;
import app.ui.CalcInput;
import app.ui.FavoritesStore;
import app.ui.HelpItem;
import app.ui.HistoryStore;
import app.ui.HorsepowerCalc;
import app.ui.MaintenanceRecord;
import app.ui.MaintenanceTask;
import app.ui.SimulationResults;
import kotlin.math.MathKt;

/**
 * The static helpers cannot touch instance state; only generateReport uses the fields, and it
 * needs localObject to be an OutputLayout.
 */
public class MaintenanceData {
    /**
     * Set by every constructor but never read in this file; the CalcFragment constructor fixes it
     * at 9.
     */
    public final int kind;
    /**
     * Depending on the constructor, holds a StintComparator, stays null (kind 13), holds the
     * fragment's OutputLayout, or holds whatever the two-argument form is given. generateReport
     * casts it to OutputLayout on each write.
     */
    public Object localObject;

    /**
     * Stores both values as given, with no check that the object's type matches the kind.
     */
    public MaintenanceData(int kind, Object localObject) {
        this.kind = kind;
        this.localObject = localObject;
    }

    /**
     * Chooses the comparator argument from the kind: 8 gives StintComparator(10), 10 gives 11, 13
     * leaves localObject null, and every other value, 9 included, gives StintComparator(9). An
     * instance built here cannot run generateReport, because its casts to OutputLayout would throw
     * ClassCastException.
     */
    public MaintenanceData(int i) {
        this.kind = i;
        switch (i) {
            case 8:
                StintComparator stintComparator = new StintComparator(10);
                this.localObject = stintComparator;
                break;
            case 10:
                StintComparator stintComparator2 = new StintComparator(11);
                this.localObject = stintComparator2;
                break;
            case 13:
                break;
            default:
                StintComparator stintComparator3 = new StintComparator(9);
                this.localObject = stintComparator3;
                break;
        }
    }

    /**
     * This is the constructor that gives generateReport its output target. Kind is assigned first,
     * then a null fragment is rejected before getOutputLayout is called.
     */
    public MaintenanceData(CalcFragment calcFragment) {
        this.kind = 9;
        Intrinsics.checkNotNullParameter(calcFragment, "fragment");
        this.localObject = calcFragment.getOutputLayout();
    }

    /**
     * On a bad index it logs and returns an empty string, so callers see a blank description
     * rather than an exception.
     */
    public static String getTaskDescription(int i) {
        if (i < 0 || i >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", i, " size ", SimulationResults.entries.size(), "getDescription.getCategory");
            return "";
        }
        return ((MaintenanceTask) SimulationResults.entries.get(i)).description;
    }

    /**
     * Clears target first, so its old contents are always dropped. It then appends each distinct
     * description of the tasks whose category equals the argument, in list order. A task with a
     * null category never matches, because equals is called on the argument. An unknown category
     * leaves target empty.
     */
    public static void collectTaskDescriptions(String category, ArrayList target) {
        Intrinsics.checkNotNullParameter(category, "category");
        target.clear();
        for (MaintenanceTask task : (ArrayList<MaintenanceTask>) SimulationResults.entries) {
            if ((category.equals(task.category))
                    && !target.contains(task.description)) {
                target.add(task.description);
            }
        }
    }

    /**
     * Finds the smallest truncated value among each point's torque field and getHorsepower(), then
     * rounds it down to a multiple of 20. An empty list gives 0.
     */
    public static int getChartMinAxis() {
        int value = 0;
        for (HorsepowerCalc point : (ArrayList<HorsepowerCalc>) FavoritesStore.items) {
            // A running value of 0 counts as unset, so the first point always seeds the minimum.
            if (value == 0 || point.torque < value) {
                value = (int) point.torque;
            }
            if (point.getHorsepower() < value) {
                value = (int) point.getHorsepower();
            }
        }
        // Steps down one at a time, for example 37 → 20. A negative value stops at once because
        // Java's % keeps the dividend's sign.
        while (value % 20 > 0) {
            value -= 1;
        }
        return value;
    }

    /**
     * Finds the largest truncated value among the same two per-point values, starting from 0, so
     * an empty or all-negative curve gives 0.
     */
    public static int getChartMaxAxis() {
        int value = 0;
        for (HorsepowerCalc point : (ArrayList<HorsepowerCalc>) FavoritesStore.items) {
            if (point.torque > value) {
                value = (int) point.torque;
            }
            if (point.getHorsepower() > value) {
                value = (int) point.getHorsepower();
            }
        }
        // Rounds up to the next multiple of 20: 470 becomes 480, while 460 stays 460.
        while (value % 20 > 0) {
            value += 1;
        }
        return value;
    }

    /**
     * The fallback for a bad index is 1.0 rather than 0.
     */
    public static double getHistoryHours(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getHours");
            return 1.0;
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).hours;
    }

    /**
     * Uses the same 1.0 fallback as the history hours.
     */
    public static double getTaskHours(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getHours");
            return 1.0;
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).hours;
    }

    /**
     * Returns the point's torque field, which putCurvePoint fills with its hp argument. A bad
     * index falls back to the model's POWER input.
     */
    public static double getCurveHp(int pointIndex) {
        if (pointIndex < 0 || pointIndex >= (FavoritesStore.items.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", pointIndex, " size ", FavoritesStore.items.size(), "PowerCurve.getHp");
            return EngineModel.getValue(CalcInput.POWER);
        }
        return ((HorsepowerCalc) FavoritesStore.items.get(pointIndex)).torque;
    }

    /**
     * A bad index yields 1.0.
     */
    public static double getTaskIntervalDistance(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getIntervalDistance");
            return 1.0;
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).intervalDistance;
    }

    /**
     * A bad index yields 1.0, the same as the distance interval.
     */
    public static double getTaskIntervalTime(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getIntervalTime");
            return 1.0;
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).intervalTime;
    }

    /**
     * Returns the record's laborRate field. getHistoryCostLabor returns laborCost instead.
     */
    public static double getHistoryLaborCost(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getLaborCost");
            return 0.0;
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).laborRate;
    }

    /**
     * Checks only that the list holds at least pointIndex + 1 items and logs nothing. When that
     * check fails it returns the model's TORQUE input; otherwise it returns the point's
     * getHorsepower().
     */
    public static double getCurveTorque(int pointIndex) {
        if (FavoritesStore.items.size() < (pointIndex + 1)) {
            return EngineModel.getValue(CalcInput.TORQUE);
        }
        return ((HorsepowerCalc) FavoritesStore.items.get(pointIndex)).getHorsepower();
    }

    /**
     * Turns a power value at the given rpm into torque, using 5252 × power / rpm. The power comes
     * from the model, from a single curve point, or from linear interpolation between neighbouring
     * points. The curve must be ascending in rpm, and putCurvePoint only appends, so callers must
     * insert points in order.
     */
    public static double calcTorque(double rpm) {
        // Returns early so the division by rpm at the end never divides by zero.
        if (rpm == 0.0) {
            return 0.0;
        }

        double power, torque;

        // With no curve, it returns the model's TORQUE input directly and skips the 5252 formula.
        if (FavoritesStore.items.size() == 0) {
            torque = EngineModel.getValue(CalcInput.TORQUE);
        } else {
            if (FavoritesStore.items.size() == 0) {
                power = EngineModel.getValue(CalcInput.POWER);
            } else if (FavoritesStore.items.size() == 1) {
                // One point gives a constant power at every rpm, so torque falls as 1/rpm.
                power = getCurveHp(0);
            } else {
                // Linear interpolation of power between the curve points around rpm
                int lower, upper;
                // Walks upward from index 1 to the first point whose rpm exceeds the target,
                // stopping at the last index. An rpm above the whole curve therefore ends at
                // size-1.
                for (upper = 1; getCurveRpm(upper) <= rpm && upper < (FavoritesStore.items.size() - 1); upper++) {
                }
                // Walks downward from size-2 to the last point whose rpm is below the target,
                // stopping at 0. Each walk runs on its own, so on an exact match the two walks
                // cross.
                for (lower = FavoritesStore.items.size() - 2; getCurveRpm(lower) >= rpm && lower > 0; lower--) {
                }
                // The bracket is taken from the opposite walks. On the default curve at 2000 rpm,
                // upper ends at 5 and lower ends at 3, so both points become index 4. Both indices
                // always stay within 0..size-1, so getCurveRpm never reaches its fallback here.
                int lowerPoint = upper - 1;
                int upperPoint = lower + 1;
                double slope, deltaX;
                deltaX = getCurveRpm(upperPoint) - getCurveRpm(lowerPoint);
                slope = rpm - getCurveRpm(lowerPoint);

                // Handles the exact-match case, where both points are the same and the rpm gap is
                // 0. The slope becomes 0 and the power is that point's value, for example 142 at
                // 2000 rpm.
                if (deltaX == 0) {
                    slope = 0.0;
                } else {
                    slope = slope / deltaX;
                }

                deltaX = getCurveHp(upperPoint) - getCurveHp(lowerPoint);
                // Worked example on the default curve at 1100 rpm: the points are 1000 and 1250,
                // the fraction is 100/250 = 0.4, and power = 0.4 × (55 − 25) + 25 = 37.
                power = (slope * deltaX) + getCurveHp(lowerPoint);
                // Rpm values outside the curve extrapolate along the end segment. At 500 rpm the
                // fraction is (500 − 1000)/250 = −2, giving power −35, which this clamp raises to
                // 1.
                if (power < 1) {
                    power = 1.0;
                }
            }
            // Applies torque = 5252 × power / rpm. Continuing the 1100 rpm example: 5252 × 37 /
            // 1100 ≈ 176.66.
            torque = 5252.0 * power / rpm;
        }
        return torque;
    }

    /**
     * Returns the largest torque field on the curve, starting from 0, so an empty curve gives 0.
     * On the default curve this is 470.
     */
    public static double getMaxPowerHp() {
        double power = 0;
        for (HorsepowerCalc point : (ArrayList<HorsepowerCalc>) FavoritesStore.items) {
            if (point.torque > power) {
                power = point.torque;
            }
        }
        return power;
    }

    /**
     * Returns the largest getHorsepower() on the curve, starting from 0, so an empty curve gives
     * 0.
     */
    public static double getMaxTorque() {
        double power = 0;
        for (HorsepowerCalc point : (ArrayList<HorsepowerCalc>) FavoritesStore.items) {
            if (point.getHorsepower() > power) {
                power = point.getHorsepower();
            }
        }
        return power;
    }

    /**
     * A bad index yields an empty note.
     */
    public static String getHistoryNote(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getNote");
            return "";
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).note;
    }

    /**
     * A bad index yields an empty note, the same as for history.
     */
    public static String getTaskNote(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getNote");
            return "";
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).note;
    }

    /**
     * A bad index yields odometer 0.0.
     */
    public static double getHistoryOdometer(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getOdometer");
            return 0.0;
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).odometer;
    }

    /**
     * A bad index yields odometer 0.0. A positive task odometer is the fixed mileage that
     * generateReport compares against.
     */
    public static double getTaskOdometer(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getOdometer");
            return 0.0;
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).odometer;
    }

    /**
     * A bad index falls back to the model's IDLERPM input.
     */
    public static double getCurveRpm(int pointIndex) {
        if (pointIndex < 0 || pointIndex >= (FavoritesStore.items.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", pointIndex, " size ", FavoritesStore.items.size(), "PowerCurve.getRpm");
            return EngineModel.getValue(CalcInput.IDLERPM);
        }
        return ((HorsepowerCalc) FavoritesStore.items.get(pointIndex)).rpm;
    }

    /**
     * Changes the date in place without reordering. Because putHistory matches on date, later puts
     * for the old date no longer find this record.
     */
    public static void setHistoryDate(int index, int date) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.setDate");
        } else {
            ((MaintenanceRecord) HistoryStore.entries.get(index)).date = date;
        }
    }

    /**
     * Changes the task's fixed date in place. generateReport parses a positive date as eight
     * yyyyMMdd digits.
     */
    public static void setTaskDate(int index, int date) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.setDate");
        } else {
            ((MaintenanceTask) SimulationResults.entries.get(index)).date = date;
        }
    }

    /**
     * Matches an existing point by exact double equality on rpm and overwrites only its torque
     * field. Otherwise the new point is appended at the end, so the list order is insertion order.
     */
    public static void putCurvePoint(double rpm, double hp) {
        for (HorsepowerCalc entry : (ArrayList<HorsepowerCalc>) FavoritesStore.items) {
            if (entry.rpm == rpm) {
                entry.torque = hp;
                return;
            }
        }

        FavoritesStore.items.add(new HorsepowerCalc(rpm, hp));
    }

    /**
     * The parameter order is miles, months, hours. The constructor call below takes hours before
     * miles and months.
     */
    public static void putTask(String category, String description,
                               int date, double odometer, double miles, double months,
                               double hours, double laborCost, double partsCost, double otherCost,
                               String note) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(note, "note");
        // The key is category plus description, compared null-safely. The date is not part of the
        // key, so each task exists once and is updated in place.
        for (MaintenanceTask entry : (ArrayList<MaintenanceTask>) SimulationResults.entries) {
            if (Intrinsics.areEqual(entry.category, category)
                    && Intrinsics.areEqual(entry.description, description)) {
                entry.date = date;
                entry.odometer = odometer;
                entry.intervalDistance = miles;
                entry.intervalTime = months;
                entry.hours = hours;
                entry.laborCost = laborCost;
                entry.partsCost = partsCost;
                entry.otherCost = otherCost;
                entry.note = note;
                return;
            }
        }

        // The argument order differs from this method's parameters: hours comes before miles and
        // months.
        SimulationResults.entries.add(new MaintenanceTask(category, description, date, odometer, hours, miles, months,
                laborCost, partsCost, otherCost, note));
    }

    /**
     * Unlike putTask, the key includes the date. The same task serviced on different dates adds
     * separate records, and generateReport later takes the largest odometer and date among them.
     */
    public static void putHistory(String category, String description,
                                  int date, double odometer, double hours, double laborRate,
                                  double laborCost, double partsCost, double otherCost,
                                  String note) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(note, "note");
        // A match rewrites every stored value except category and description.
        for (MaintenanceRecord entry : (ArrayList<MaintenanceRecord>) HistoryStore.entries) {
            if (entry.date == date
                    && Intrinsics.areEqual(entry.category, category)
                    && Intrinsics.areEqual(entry.description, description)) {
                entry.date = date;
                entry.odometer = odometer;
                entry.hours = hours;
                entry.laborRate = laborRate;
                entry.laborCost = laborCost;
                entry.partsCost = partsCost;
                entry.otherCost = otherCost;
                entry.note = note;
                return;
            }
        }

        HistoryStore.entries.add(new MaintenanceRecord(category, description, date, odometer, hours, laborRate, laborCost, partsCost,
                otherCost, note));
    }

    /**
     * Seeds three records dated today at the model's current odometer, each with labor rate 100.
     * This counts those services as just done.
     */
    public static void loadDefaultHistory() {
        int date = AppUtils.currentDateAsInt();
        double odometer = EngineModel.getValue(CalcInput.ODOMETER);

        // The list is cleared first, so the three puts always append rather than update.
        HistoryStore.entries.clear();
        putHistory("Brakes", "Bleed brakes", date, odometer, 2, 100, 0, 0, 0, "");
        putHistory("Engine", "Change oil and filter", date, odometer, 2, 100, 0, 0, 0, "");
        putHistory("Tires", "Check air pressure", date, odometer, 1, 100, 0, 0, 0, "");
    }

    /**
     * Arguments after the description run: date, odometer, miles, months, hours, labor, parts,
     * other. For example, "Change oil and filter" recurs every 3000 miles or 6 months, takes 1
     * hour and costs 20 in parts.
     */
    public static void loadDefaultTasks() {
        // The list is cleared first, so reseeding never leaves duplicates behind.
        SimulationResults.entries.clear();
        putTask("Body", "Clean and wax", 0, 0, 0, 6, 1, 0, 0, 0, "");
        putTask("Body", "Replace wipers", 0, 0, 6000, 0, 1, 0, 0, 0, "");
        putTask("Brakes", "Bleed brakes", 0, 0, 6000, 6, 1, 0, 0, 0, "");
        putTask("Brakes", "Check brake pads", 0, 0, 12000, 12, 1, 0, 100, 0, "");
        putTask("Brakes", "Flush brake fluid", 0, 0, 30000, 24, 2, 0, 20, 0, "");
        putTask("Chassis", "Lubricate door locks and hinges", 0, 0, 12000, 0, 0.5, 0, 1, 0, "");
        putTask("Chassis", "Lubricate suspension joints", 0, 0, 30000, 0, 1, 0, 1, 0, "");
        putTask("Clutch", "Flush clutch fluid", 0, 0, 30000, 24, 1, 0, 10, 0, "");
        putTask("Cooling", "Check coolant level", 0, 0, 6000, 6, 0.25, 0, 0, 0, "");
        putTask("Cooling", "Flush cooling system", 0, 0, 30000, 24, 2, 0, 20, 0, "");
        putTask("Differential", "Replace differential oil", 0, 0, 30000, 0, 1, 0, 30, 0, "");
        putTask("Engine", "Change oil and filter", 0, 0, 3000, 6, 1, 0, 20, 0, "");
        putTask("Engine", "Replace air filter", 0, 0, 30000, 0, 0.5, 0, 30, 0, "");
        putTask("Engine", "Replace fuel filter", 0, 0, 30000, 0, 0.5, 0, 30, 0, "");
        putTask("Engine", "Replace spark plugs", 0, 0, 30000, 0, 1, 0, 40, 0, "");
        putTask("Engine", "Replace drive belts", 0, 0, 50000, 60, 2, 0, 50, 0, "");
        putTask("Engine", "Replace hoses", 0, 0, 60000, 60, 3, 0, 70, 0, "");
        putTask("Tires", "Check air pressure", 0, 0, 1000, 1, 0.25, 0, 30, 0, "");
        putTask("Tires", "Rotate", 0, 0, 5000, 0, 1, 0, 30, 0, "");
        // This entry has no interval, only a fixed odometer of 100000. generateReport uses it as
        // the due mileage while the last service is below it.
        putTask("Transmission", "Replace clutch", 0, 100000, 0, 0, 1, 0, 30, 0, "");
        putTask("Transmission", "Replace transmission oil", 0, 0, 30000, 0, 1, 0, 30, 0, "");
    }

    /**
     * Seeds 29 points from 1000 to 8000 rpm in steps of 250, peaking at 470 at 7250 rpm. Clearing
     * first makes the appends ascending, which calcTorque requires.
     */
    public static void loadDefaultCurve() {
        FavoritesStore.items.clear();
        putCurvePoint(1000, 25);
        putCurvePoint(1250, 55);
        putCurvePoint(1500, 85);
        putCurvePoint(1750, 114);
        putCurvePoint(2000, 142);
        putCurvePoint(2250, 169);
        putCurvePoint(2500, 195);
        putCurvePoint(2750, 220);
        putCurvePoint(3000, 244);
        putCurvePoint(3250, 267);
        putCurvePoint(3500, 289);
        putCurvePoint(3750, 310);
        putCurvePoint(4000, 330);
        putCurvePoint(4250, 349);
        putCurvePoint(4500, 367.5);
        putCurvePoint(4750, 385);
        putCurvePoint(5000, 401.5);
        putCurvePoint(5250, 417);
        putCurvePoint(5500, 430);
        putCurvePoint(5750, 441.5);
        putCurvePoint(6000, 451.3);
        putCurvePoint(6250, 459);
        putCurvePoint(6500, 464);
        putCurvePoint(6750, 467);
        putCurvePoint(7000, 469);
        putCurvePoint(7250, 470);
        putCurvePoint(7500, 469);
        putCurvePoint(7750, 466);
        putCurvePoint(8000, 462);
    }

    /**
     * Removal shifts every later record down one index, so indices that callers hold become stale.
     */
    public static void deleteHistory(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.delete");
        } else {
            HistoryStore.entries.remove(index);
        }
    }

    /**
     * Removal shifts every later task down one index.
     */
    public static void deleteTask(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.delete");
        } else {
            SimulationResults.entries.remove(index);
        }
    }

    /**
     * Removal shifts later points down but keeps them ascending, so calcTorque's order still
     * holds.
     */
    public static void deleteCurvePoint(int pointIndex) {
        if (pointIndex < 0 || pointIndex >= (FavoritesStore.items.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", pointIndex, " size ", FavoritesStore.items.size(), "PowerCurve.delete");
        } else {
            FavoritesStore.items.remove(pointIndex);
        }
    }

    /**
     * A bad index yields an empty category.
     */
    public static String getHistoryCategory(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getCategory");
            return "";
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).category;
    }

    /**
     * A bad index yields an empty category.
     */
    public static String getTaskCategory(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getCategory");
            return "";
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).category;
    }

    /**
     * Builds a new list of the distinct task categories in first-seen order. An empty task list
     * gives an empty list.
     */
    public static ArrayList getTaskCategories() {
        ArrayList result = new ArrayList();
        for (MaintenanceTask entry : (ArrayList<MaintenanceTask>) SimulationResults.entries) {
            if (!(result.contains(entry.category))) {
                result.add(entry.category);
            }
        }
        return result;
    }

    /**
     * Returns the record's laborCost field, not its laborRate.
     */
    public static double getHistoryCostLabor(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getCostLabor");
            return 0.0;
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).laborCost;
    }

    /**
     * A bad index yields 0.0.
     */
    public static double getTaskCostLabor(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getCostLabor");
            return 0.0;
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).laborCost;
    }

    /**
     * A bad index yields 0.0.
     */
    public static double getHistoryCostOther(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getCostOther");
            return 0.0;
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).otherCost;
    }

    /**
     * A bad index yields 0.0.
     */
    public static double getTaskCostOther(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getCostOther");
            return 0.0;
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).otherCost;
    }

    /**
     * A bad index yields 0.0.
     */
    public static double getHistoryCostParts(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getCostParts");
            return 0.0;
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).partsCost;
    }

    /**
     * A bad index yields 0.0.
     */
    public static double getTaskCostParts(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getCostParts");
            return 0.0;
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).partsCost;
    }

    /**
     * The fallback is 1, which is not a valid eight-digit yyyyMMdd value.
     */
    public static int getHistoryDate(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getDate");
            return 1;
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).date;
    }

    /**
     * The fallback is 1. A stored 0 means no fixed date, and generateReport then ignores the date.
     */
    public static int getTaskDate(int index) {
        if (index < 0 || index >= (SimulationResults.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", SimulationResults.entries.size(), "MaintenanceTasks.getDate");
            return 1;
        }
        return ((MaintenanceTask) SimulationResults.entries.get(index)).date;
    }

    /**
     * A bad index yields an empty description.
     */
    public static String getHistoryDescription(int index) {
        if (index < 0 || index >= (HistoryStore.entries.size())) {
            Formatter.logUnexpectedIndex("Unexpected index ", index, " size ", HistoryStore.entries.size(), "MaintHist.getDescription");
            return "";
        }
        return ((MaintenanceRecord) HistoryStore.entries.get(index)).description;
    }

    /**
     * Reads the vehicle inputs from EngineModel and prints summary lines. For each task it finds
     * the latest matching history and works out a due mileage and a due date. It then sorts the
     * task into the overdue, due-now or due-soon list, or into none, and prints one table per
     * non-empty list. Every write casts localObject to OutputLayout.
     */
    public void generateReport() {
        ArrayList dueHelp = new ArrayList();
        HelpItem item;
        ArrayList agedHelp = new ArrayList();
        HelpItem item2;
        ArrayList futureHelp = new ArrayList();
        HelpItem item3;
        double mfgDate = EngineModel.getValue(CalcInput.MFGDATE);
        double odometerInMiles = EngineModel.getValue(CalcInput.ODOMETER);
        // The odometer is taken as miles; 1.609344 converts it to kilometres.
        double odometerInKm = EngineModel.getValue(CalcInput.ODOMETER) * 1.609344;
        double laborRate = EngineModel.getValue(CalcInput.LABORRATE);
        double dueSoonDistance = EngineModel.getValue(CalcInput.MAINTDUESOONDISTANCE);
        double dueSoonTime = EngineModel.getValue(CalcInput.MAINTDUESOONTIME);
        int currentDate = AppUtils.currentDateAsInt();
        int mfgDateInt = (int) mfgDate;
        // The day count from the manufacture date to today is printed as the vehicle age.
        long daysBetween = AppUtils.daysBetween(mfgDateInt, currentDate);
        // Converts days to years using 365.2422 days per year.
        double ageInYears = daysBetween / 365.2422;
        double averageMilesPerDay = odometerInMiles / ((double) daysBetween);
        double averageKmPerDay = odometerInKm / ((double) daysBetween);
        double averageMilesPerYear = odometerInMiles / ageInYears;
        double averageKmPerYear = odometerInKm / ageInYears;
        String message = "Vehicle age: " + daysBetween + " days, "
                + AppUtils.formatNumber(ageInYears, 2, false) + " years";
        ((OutputLayout) this.localObject).appendHtml(message);

        // The annual labor figure printed next is the hourly rate × 2080, so a rate of 100 shows
        // as 208000.
        if (daysBetween > 0) {
            ((OutputLayout) this.localObject).appendHtml("Average: "
                    + AppUtils.formatNumber(averageMilesPerDay, 3, false) + " miles / day"
                    + ", " + AppUtils.formatNumber(averageKmPerDay, 3, false) + " kilometers / day"
                    + ", " + AppUtils.formatNumber(averageMilesPerYear, 1, false) + " miles / year"
                    + ", " + AppUtils.formatNumber(averageKmPerYear, 1, false) + " kilometers / year"
            );
        }
        ((OutputLayout) this.localObject).appendHtml("Annual labor rate: " + AppUtils.formatCurrency(laborRate * 2080));
        ((OutputLayout) this.localObject).appendHtml(SimulationResults.entries.size() + " maintenance task" + (SimulationResults.entries.size() == 1 ? "" : "s") + " defined");
        ((OutputLayout) this.localObject).appendHtml(HistoryStore.entries.size() + " maintenance history record" + (HistoryStore.entries.size() == 1 ? "" : "s"));
        // Tasks are processed in list order, and the tables keep that order.
        Iterator iterator = SimulationResults.entries.iterator();
        while (iterator.hasNext()) {
            MaintenanceTask task = (MaintenanceTask) iterator.next();
            // Without matching history, distance counts from 0 and time counts from the
            // manufacture date, which is also the earliest date ever used.
            double lastOdometerInMiles = 0.0;
            double lastMfgDate = mfgDate;
            Iterator iterator2 = HistoryStore.entries.iterator();
            while (iterator2.hasNext()) {
                MaintenanceRecord history = (MaintenanceRecord) iterator2.next();
                // History matches a task only when both category and description are equal.
                if (Intrinsics.areEqual(history.category, task.category)) {
                    if (Intrinsics.areEqual(history.description, task.description)) {
                        lastOdometerInMiles = Math.max(lastOdometerInMiles, history.odometer);
                        lastMfgDate = Math.max(lastMfgDate, history.date);
                    }
                }
            }
            // Dates are stored as yyyyMMdd numbers
            Calendar calculator = Calendar.getInstance();
            double lastDate = lastMfgDate;
            // String.valueOf on an eight-digit double gives E notation. BigDecimal.toPlainString
            // restores the plain digits so the substrings below can cut year, month and day.
            String dateString = new BigDecimal(String.valueOf(lastDate)).toPlainString();
            Intrinsics.checkNotNullExpressionValue(dateString, "toString(...)");
            String substring = dateString.substring(0, 4);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            int year = AppUtils.parseIntSafe(substring);
            String substring2 = dateString.substring(4, 6);
            Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
            // Calendar months are zero-based, so 1 is subtracted.
            int month = AppUtils.parseIntSafe(substring2) - 1;
            String substring3 = dateString.substring(6, 8);
            Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
            int day = AppUtils.parseIntSafe(substring3);
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH.
            calculator.set(1, year);
            calculator.set(2, month);
            calculator.set(5, day);
            // Moves the calendar forward by the interval in days, truncated. For example, 6 months
            // × 30.43685 = 182.6 days, so 182 days are added.
            calculator.add(5, (int) (task.intervalTime * 30.43685));
            // A positive fixed task date can replace the interval-based due date. Its digits are
            // parsed the same way, and this expects eight digits.
            if (task.date > 0) {
                BigDecimal valueOf = BigDecimal.valueOf(task.date);
                Intrinsics.checkNotNullExpressionValue(valueOf, "valueOf(...)");
                String dateString2 = valueOf.toString();
                Intrinsics.checkNotNullExpressionValue(dateString2, "toString(...)");
                String substring4 = dateString2.substring(0, 4);
                Intrinsics.checkNotNullExpressionValue(substring4, "substring(...)");
                int year2 = AppUtils.parseIntSafe(substring4);
                String substring5 = dateString2.substring(4, 6);
                Intrinsics.checkNotNullExpressionValue(substring5, "substring(...)");
                int month2 = AppUtils.parseIntSafe(substring5) - 1;
                String substring6 = dateString2.substring(6, 8);
                Intrinsics.checkNotNullExpressionValue(substring6, "substring(...)");
                int day2 = AppUtils.parseIntSafe(substring6);
                // The interval-based due date as an int, compared directly with the task's date.
                int dueDate = AppUtils.toDateInt(calculator);
                // The fixed date wins when there is no time interval or it comes sooner, but only
                // if it is later than the last service or manufacture date.
                if ((task.intervalTime == 0.0 || task.date < dueDate)
                        && task.date > lastMfgDate) {
                    calculator.set(1, year2);
                    calculator.set(2, month2);
                    calculator.set(5, day2);
                }
            }
            // The due mileage is the last serviced odometer plus the distance interval. Zero means
            // the task has no distance interval.
            double idealMileage = task.intervalDistance > 0.0 ? lastOdometerInMiles + task.intervalDistance : 0.0;
            // A fixed task odometer above the last service replaces the due mileage when it is
            // sooner or when there is no interval. For "Replace clutch" with no history, this
            // gives 100000.
            if (task.odometer > lastOdometerInMiles
                    && (task.odometer < idealMileage || idealMileage == 0.0)) {
                idealMileage = task.odometer;
            }
            // A positive value means miles past due; a negative value means miles remaining.
            int distanceDifference = MathKt.roundToInt(odometerInMiles - idealMileage);
            // A positive value means days past the due date.
            long daysPastDue = AppUtils.daysBetween(AppUtils.toDateInt(calculator), currentDate);
            // A measure counts only if the task defines it. A task with neither an interval nor a
            // fixed value is never listed.
            boolean milesSet = task.intervalDistance > 0.0 || task.odometer > 0.0;
            boolean monthsSet = task.intervalTime > 0.0 || task.date > 0;
            // Days are rounded to months, so 0.4 months past due becomes 0 and is reported as due
            // now.
            int timeDifference = MathKt.roundToInt(daysPastDue / 30.43685);
            // Overdue if any defined measure is positive. A measure that is not past due is stored
            // as 0, and the tables show 0 as a blank cell.
            if ((milesSet && distanceDifference > 0) || (monthsSet && timeDifference > 0)) {
                item = new HelpItem(
                        milesSet && distanceDifference > 0.0 ? distanceDifference : 0,
                        monthsSet && timeDifference > 0 ? timeDifference : 0,
                        task.category,
                        task.description);
                dueHelp.add(item);
            } else if ((milesSet && distanceDifference == 0) || (monthsSet && timeDifference == 0)) {
                item2 = new HelpItem(0, 0, task.category, task.description);
                agedHelp.add(item2);
            } else if ((milesSet && distanceDifference > -dueSoonDistance)
                    || (monthsSet && timeDifference > -dueSoonTime)) {
                // Due soon when a defined measure falls within the model's due-soon window. For
                // example, 100 miles remaining against a window of 500 gives −100 > −500. The
                // remaining amount is stored as a positive number.
                item3 = new HelpItem(
                        milesSet && distanceDifference > -dueSoonDistance ? -distanceDifference : 0,
                        monthsSet && timeDifference > -dueSoonTime ? -timeDifference : 0,
                        task.category,
                        task.description);
                futureHelp.add(item3);
            }
        }
        // One month in milliseconds, using 30.43685 days (365.2422 / 12).
        double millisPerMonth = 30.43685 * TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
        // DateFormat.format accepts a Number and treats it as epoch milliseconds, which is how the
        // Double values below are formatted.
        Format dateFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
        // The heading is written in a separate colour, which is then switched back before the
        // table starts.
        if (!dueHelp.isEmpty()) {
            int overdueCount = dueHelp.size();
            ((OutputLayout) this.localObject).appendBlankLine(10);
            ((OutputLayout) this.localObject).setColor(-65536);
            ((OutputLayout) this.localObject).appendHtml(overdueCount + " task" + (overdueCount == 1 ? "" : "s") + " overdue:");
            ((OutputLayout) this.localObject).setColor(-1);
            ((OutputLayout) this.localObject).startTable();

            ((OutputLayout) this.localObject).appendAligned("Task\nCategory");
            ((OutputLayout) this.localObject).appendAligned("Task\nDescription");
            ((OutputLayout) this.localObject).appendAligned("Overdue\nMiles");
            ((OutputLayout) this.localObject).appendAligned("Overdue\nKm");
            ((OutputLayout) this.localObject).appendAligned("Overdue\nMonths");
            ((OutputLayout) this.localObject).appendAligned("Due at\nMiles");
            ((OutputLayout) this.localObject).appendAligned("Due at\nKm");
            ((OutputLayout) this.localObject).appendAligned("Due\nDate");

            // Each row shows the overdue miles, the overdue miles in km and the overdue months.
            // The due-at mileage is the current odometer minus the overdue miles, also shown in
            // km. The due date is worked out below.
            Iterator iterator3 = dueHelp.iterator();
            while (iterator3.hasNext()) {
                HelpItem item4 = (HelpItem) iterator3.next();
                // The due date is estimated as now minus the overdue months, not taken from the
                // calendar computed for the task.
                double now = System.currentTimeMillis() - item4.weight * millisPerMonth;
                dateFormat.format(Double.valueOf(now));
                ((OutputLayout) this.localObject).startRow();
                ((OutputLayout) this.localObject).appendLeft(item4.category);
                ((OutputLayout) this.localObject).appendLeft(item4.description);
                ((OutputLayout) this.localObject).appendLeft(item4.order == 0 ? "" : String.valueOf(item4.order));
                ((OutputLayout) this.localObject).appendLeft(item4.order == 0 ? "" : String.valueOf(MathKt.roundToInt(item4.order * 1.609344)));
                ((OutputLayout) this.localObject).appendLeft(item4.weight == 0 ? "" : String.valueOf(item4.weight));
                ((OutputLayout) this.localObject).appendLeft(item4.order == 0 ? "" : String.valueOf(MathKt.roundToInt(odometerInMiles - item4.order)));
                ((OutputLayout) this.localObject).appendLeft(item4.order == 0 ? "" : String.valueOf(MathKt.roundToInt((odometerInMiles - item4.order) * 1.609344)));
                ((OutputLayout) this.localObject).appendLeft(item4.weight == 0 ? "" : dateFormat.format(Double.valueOf(now)));
            }
            ((OutputLayout) this.localObject).finishTable();
        }

        // Due-now tasks have no amounts to show, so this table has only the category and
        // description columns.
        if (!agedHelp.isEmpty()) {
            int dueNowCount = agedHelp.size();
            ((OutputLayout) this.localObject).appendBlankLine(10);
            ((OutputLayout) this.localObject).appendHtml(dueNowCount + " task" + (dueNowCount == 1 ? "" : "s") + " due now:");
            ((OutputLayout) this.localObject).startTable();

            ((OutputLayout) this.localObject).appendAligned("Task\nCategory");
            ((OutputLayout) this.localObject).appendAligned("Task\nDescription");

            Iterator iterator4 = agedHelp.iterator();
            while (iterator4.hasNext()) {
                HelpItem item5 = (HelpItem) iterator4.next();
                ((OutputLayout) this.localObject).startRow();
                ((OutputLayout) this.localObject).appendLeft(item5.category);
                ((OutputLayout) this.localObject).appendLeft(item5.description);
            }
            ((OutputLayout) this.localObject).finishTable();
        }

        // This table mirrors the overdue one, but the amounts count forward from the current
        // odometer and today.
        if (!futureHelp.isEmpty()) {
            int dueSoonCount = futureHelp.size();
            ((OutputLayout) this.localObject).appendBlankLine(10);
            ((OutputLayout) this.localObject).appendHtml(dueSoonCount + " task" + (dueSoonCount == 1 ? "" : "s") + " due soon:");
            ((OutputLayout) this.localObject).startTable();

            ((OutputLayout) this.localObject).appendAligned("Task\nCategory");
            ((OutputLayout) this.localObject).appendAligned("Task\nDescription");
            ((OutputLayout) this.localObject).appendAligned("Due in\nMiles");
            ((OutputLayout) this.localObject).appendAligned("Due in\nKm");
            ((OutputLayout) this.localObject).appendAligned("Due in\nMonths");
            ((OutputLayout) this.localObject).appendAligned("Due at\nMiles");
            ((OutputLayout) this.localObject).appendAligned("Due at\nKm");
            ((OutputLayout) this.localObject).appendAligned("Due\nDate");

            Iterator iterator5 = futureHelp.iterator();
            while (iterator5.hasNext()) {
                HelpItem item6 = (HelpItem) iterator5.next();
                double now2 = System.currentTimeMillis();
                // The due date is now plus the months remaining. The due-at mileage is the current
                // odometer plus the miles remaining.
                double plusMillis = now2 + item6.weight * millisPerMonth;
                ((OutputLayout) this.localObject).startRow();
                ((OutputLayout) this.localObject).appendLeft(item6.category);
                ((OutputLayout) this.localObject).appendLeft(item6.description);
                ((OutputLayout) this.localObject).appendLeft(item6.order == 0 ? "" : String.valueOf(item6.order));
                ((OutputLayout) this.localObject).appendLeft(item6.order == 0 ? "" : String.valueOf(MathKt.roundToInt(item6.order * 1.609344)));
                ((OutputLayout) this.localObject).appendLeft(item6.weight == 0 ? "" : String.valueOf(item6.weight));
                ((OutputLayout) this.localObject).appendLeft(item6.order == 0 ? "" : String.valueOf(MathKt.roundToInt(odometerInMiles + item6.order)));
                ((OutputLayout) this.localObject).appendLeft(item6.order == 0 ? "" : String.valueOf(MathKt.roundToInt((odometerInMiles + item6.order) * 1.609344)));
                ((OutputLayout) this.localObject).appendLeft(item6.weight == 0 ? "" : dateFormat.format(Double.valueOf(plusMillis)));
            }
            ((OutputLayout) this.localObject).finishTable();
        }

        ((OutputLayout) this.localObject).appendBlankLine(10);
    }

}
