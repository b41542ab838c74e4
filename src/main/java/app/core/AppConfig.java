/*
 * Holds the app's calculator, module-purchase and race-strategy logic, and also serves as a
 * list-preference summary provider and a baseline-profile install logger. Calculation specs are
 * built once from AppUtils.calculatorDefinitions into SharedLists2.items and then looked up by
 * CalcMode ordinal. Module state lives in the shared Filters.filterList: the purchase calls switch
 * items visible, findModule resolves names, and savePurchases writes the visible non-default names
 * to shared preferences. The strategy planner reads its inputs from EngineModel, rebuilds the
 * per-lap records in SharedInstances.instance, then marks pit laps and fills fuel and timing
 * figures in separate passes over those records.
 */
package app.core;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.util.Preconditions;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.profileinstaller.ProfileInstaller;

import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.shape.EngineModel;
import app.ui.AccelDataStore;
import app.ui.AppUtils;
import app.ui.CalcInput;
import app.ui.CalcMode;
import app.ui.CategoryItem;
import app.ui.Filters;
import app.ui.FormulaUtil;
import app.ui.GearboxSpec;
import app.ui.VehicleTable;
import app.ui.LapRecord;
import app.ui.RecordItem;
import app.ui.SharedInstances;
import app.ui.SharedLists2;
import app.ui.SharedState;

import kotlin.math.MathKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class AppConfig implements Preference.SummaryProvider<Preference>, ProfileInstaller.DiagnosticsCallback {

    public static AppConfig sharedInstance;
    public static AppConfig defaultInstance;
    public static AppConfig fallbackInstance;
    public AppConfig() {}

    public AppConfig(View view) {}

    public AppConfig(int i) {}

    /**
     * Reads the MaterialCalendarItem attributes of styleResId: four insets as a Rect, three color
     * state lists, a pixel size and a shape appearance. A styleResId of 0 is rejected before any
     * attribute is read. The AppConfig returned comes from the int constructor.
     */
    public static AppConfig fromStyleRes(Context context, int styleResId) {
        Preconditions.checkArgument(styleResId != 0,
                "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray typedArray =
                context.obtainStyledAttributes(styleResId, com.google.android.material.R.styleable.MaterialCalendarItem);
        int dimensionPixelOffset = typedArray.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = typedArray.getDimensionPixelOffset(2, 0);
        int dimensionPixelOffset3 = typedArray.getDimensionPixelOffset(1, 0);
        int dimensionPixelOffset4 = typedArray.getDimensionPixelOffset(3, 0);
        // Rect takes left, top, right, bottom, so attribute indexes 0, 2, 1 and 3 fill them in
        // that order.
        Rect rect =
                new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        MaterialResources.getColorStateList(context, typedArray, 4);
        MaterialResources.getColorStateList(context, typedArray, 9);
        MaterialResources.getColorStateList(context, typedArray, 7);
        typedArray.getDimensionPixelSize(8, 0);
        ShapeAppearanceModel.builder(context, typedArray
                        .getResourceId(5, 0),
                typedArray.getResourceId(6, 0)).build();
        // Recycled only after the last read; the Rect holds plain ints, so the checks below still
        // work once the array is recycled.
        typedArray.recycle();
        AppConfig appConfig = new AppConfig(0);
        // Each inset must be zero or more, or checkArgumentNonnegative throws
        // IllegalArgumentException.
        Preconditions.checkArgumentNonnegative(rect.left);
        Preconditions.checkArgumentNonnegative(rect.top);
        Preconditions.checkArgumentNonnegative(rect.right);
        Preconditions.checkArgumentNonnegative(rect.bottom);
        return appConfig;
    }

    /**
     * Returns the spec at the CalcMode's ordinal, clamped to the list: with 173 items an ordinal
     * of 200 gives index 172. The shared list is filled from the first 173 definitions only while
     * it is empty, so the first call builds it and later calls reuse it; the definitions array
     * needs at least 173 entries.
     */
    public static GearboxSpec getCalculation(CalcMode calcMode) {
        // arrayList is the same list object as SharedLists2.items, so the specs added below are
        // visible through it.
        ArrayList arrayList = SharedLists2.items;
        if (arrayList.isEmpty()) {
            arrayList.clear();
            String[] definitions = AppUtils.calculatorDefinitions;
            for (int i = 0; i < 173; i++) {
                String gearbox = definitions[i];
                SharedLists2.items.add(new GearboxSpec(gearbox));
            }
        }
        return (GearboxSpec) arrayList.get(Math
                .min(Math
                        .max(calcMode
                                .ordinal(), 0), arrayList
                        .size() - 1));
    }

    /**
     * Returns the calc's input at index, using gearCount as the number of inputs. A calc with no
     * inputs, or a null entry, yields CalcInput.ACCELTRACTION; an index past the end is logged and
     * falls back to the first input. Example: with 3 inputs, index 5 returns inputs[0].
     */
    public static CalcInput getInput(CalcMode calcMode, int index) {
        GearboxSpec calculation = getCalculation(calcMode);
        int count = calculation.gearCount;
        if (count == 0) {
            AppUtils.appendLog("Calcs.getInput", "no inputs in calc " + calcMode);
            return CalcInput.ACCELTRACTION;
        }
        CalcInput[] iohandlerArr = calculation.inputs;
        if (count <= index) {
            AppUtils.appendLog("Calcs.getInput", "less than " + index +
                    " inputs in calc " + calcMode);
            // Count is at least 1 here, so Math.min(0, count - 1) is 0 and this reads the first
            // input.
            CalcInput OUT = iohandlerArr[Math.min(0, calculation.gearCount - 1)];
            return OUT == null ? CalcInput.ACCELTRACTION : OUT;
        }
        CalcInput IN = iohandlerArr[Math.min(index, calculation.gearCount - 1)];
        return IN == null ? CalcInput.ACCELTRACTION : IN;
    }

    public static int getInputCount(CalcMode calcMode) {
        return getCalculation(calcMode).gearCount;
    }

    /**
     * Because findModule falls back to the first filter item, an unknown name reports that item's
     * visibility; false comes only when findModule returns null, that is when the filter list is
     * empty.
     */
    public static boolean isModuleEnabled(String str) {
        CategoryItem findModule = findModule(str);
        if (findModule != null) {
            return findModule.visible;
        }
        return false;
    }

    /**
     * Stores the lowercase names of visible, non-default filter items, joined by a bar and passed
     * through AppUtils.invertChars, under the key preference_7. Example: visible extras named Gear
     * Ratio and Drag give gear ratio|drag before invertChars; none give an empty string. A null
     * context saves nothing.
     */
    public static void savePurchases(Context context) {
        if (context != null) {
            StringBuilder stringBuilder = new StringBuilder();
            int size = Filters.filterList.size();
            for (int i = 0; i < size; i++) {
                if (((CategoryItem) Filters.filterList
                        .get(i)).visible && !((CategoryItem) Filters.filterList.get(i)).defaultItem) {
                    // A separator goes only between names, never before the first.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append("|");
                    }
                    stringBuilder
                            .append(FormulaUtil.toLowerCaseChecked(Locale.US, "US", ((CategoryItem) Filters.filterList
                                    .get(i)).name, Locale.US, "toLowerCase(...)"));
                }
            }
            // apply() writes to disk in the background, so the save is not yet on disk when this
            // returns.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("preference_7", AppUtils.invertChars(stringBuilder.toString())).apply();
        }
    }

    /**
     * Marks each filter item whose name matches str as visible and, when str2 is non-empty, sets
     * its description to str2. str is normalised by dropping a leading module. and turning
     * underscores into spaces, so module.gear_ratio matches an item named Gear Ratio; the name all
     * matches every item. Unlike findModule, the all check here is case-sensitive. A miss is only
     * logged.
     */
    public static void setProductPurchased(String str, String str2) {
        String productName = StringsKt.removePrefix(str, "module.")
                .replace("_", " ");
        boolean found = false;
        for (CategoryItem item : (ArrayList<CategoryItem>) Filters.filterList) {
            if (productName.equals("all") || item.name.compareToIgnoreCase(productName) == 0) {
                found = true;
                item.visible = true;
                if (str2.length() > 0) {
                    item.description = str2;
                }
            }
        }
        if (!found) {
            AppUtils.appendLog("productPurchased", "Couldn't find product " + productName);
        }
    }

    /**
     * Records a purchase restored from the store: the product's module is marked purchased, as
     * setProductPurchased does, and keeps the purchase token (needed to consume it).
     */
    public static void savePurchase(String productId, String purchaseToken) {
        // An empty description leaves each matched item's description unchanged.
        setProductPurchased(productId, "");
        // Same normalisation and matching as setProductPurchased, so the token lands on exactly
        // the items just marked visible.
        String productName = StringsKt.removePrefix(productId, "module.").replace("_", " ");
        for (CategoryItem item : (ArrayList<CategoryItem>) Filters.filterList) {
            if (productName.equals("all") || item.name.compareToIgnoreCase(productName) == 0) {
                item.purchaseToken = purchaseToken;
            }
        }
    }

    /**
     * Normalises str as setProductPurchased does and lowercases it with Locale.ROOT, then returns
     * Filters.allFilter for all, or the first item whose lowercased name equals it. Example:
     * module.Gear_Ratio becomes gear ratio. When nothing matches it logs and returns the first
     * filter item, and null only for an empty list, so callers get a module even for unknown
     * names.
     */
    public static CategoryItem findModule(String str) {
        String lowerCase = StringsKt.removePrefix(str, "module.")
                .replace("_", " ").toLowerCase(Locale.ROOT);
        if (lowerCase.equals("all")) {
            return Filters.allFilter;
        }
        for (CategoryItem findModule : (ArrayList<CategoryItem>) Filters.filterList) {
            String lowerCase2 = findModule.name.toLowerCase(Locale.ROOT);
            if (lowerCase2.equals(lowerCase)) {
                return findModule;
            }
        }
        AppUtils.appendLog("getModule", "Couldn't find module " + str + " (" + lowerCase + ")");
        ArrayList arrayList = Filters.filterList;
        return arrayList.size() > 0 ? (CategoryItem) arrayList.get(0) : null;
    }

    /**
     * Milliseconds since boot, including deep sleep; unlike wall-clock time it does not jump when
     * the clock is changed.
     */
    public long a() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Shows the chosen entry of a ListPreference, or a fixed string resource while no entry is
     * selected; any other Preference type fails the cast with ClassCastException.
     */
    @Override
    public CharSequence provideSummary(Preference abstractPreference) {
        ListPreference listPreference = (ListPreference) abstractPreference;
        return TextUtils.isEmpty(listPreference.getEntry()) ? listPreference.getContext().getString(2131886356)
                : listPreference.getEntry();
    }

    /**
     * Rebuilds SharedInstances.instance as one LapRecord per race lap and fills it from the
     * EngineModel strategy inputs and the planned stops in SharedState.hybridMotor. Laps up to
     * lapsCompleted get no fuel or time figures from this method; planning starts at the next lap
     * with STRATFUELSTARTING in the tank. Example inputs used below: lap distance 5 and
     * consumption 2.5 give fuelPerLap 2, and capacity 50 then gives lapsPerTank 25.
     */
    public void calculateStrategy() {
        VehicleTable strategy = SharedState.hybridMotor;
        double fuel = EngineModel.getValue(CalcInput.STRATFUELSTARTING);
        double fuelCapacity = EngineModel.getValue(CalcInput.STRATFUELCAPACITY);
        // Lap distance over STRATFUELCONSUMPTION, e.g. 5 / 2.5 = 2; used below as the fuel burnt
        // per lap.
        double fuelPerLap = EngineModel.getValue(CalcInput.STRATLAPDISTANCE) / EngineModel.getValue(CalcInput.STRATFUELCONSUMPTION);
        double refuelTimePerUnit = 1.0d / EngineModel.getValue(CalcInput.STRATREFUELRATE);
        // Whole laps a full tank lasts, rounded down: 50 / 2 = 25.
        double lapsPerTank = Math.floor(fuelCapacity / fuelPerLap);
        int lapsCompleted = EngineModel.getIntValue(CalcInput.STRATLAPSCOMPLETED);
        // Truncated laps the starting fuel covers: 15 fuel at 2 per lap covers 7.
        int lapsOnFuel = (int) (fuel / fuelPerLap);
        double raceMinutes = EngineModel.getValue(CalcInput.STRATRACETIME) * 60.0d;
        double lapTimeEmpty = EngineModel.getValue(CalcInput.STRATLAPTIMEEMPTY);
        double lapTimeFull = EngineModel.getValue(CalcInput.STRATLAPTIMEFULL);
        int totalLaps = EngineModel.getIntValue(CalcInput.STRATLAPS);
        // Race time over the mean lap time: race time 1 with lap times 90 and 100 gives 60 / (190
        // / 120) = 37.9, truncated to 37.
        int estimatedLaps = (int) (raceMinutes / ((lapTimeEmpty + lapTimeFull) / 120.0d));
        // An estimate of 0 keeps STRATLAPS as entered; otherwise STRATLAPS 0 takes the estimate,
        // and a set value is capped by it.
        if (estimatedLaps != 0) {
            if (totalLaps == 0) {
                totalLaps = estimatedLaps;
            }
            else {
                totalLaps = Math.min(estimatedLaps, totalLaps);
            }
        }
        // one record per lap of the race
        AccelDataStore instance = SharedInstances.instance;
        // Cleared first so records from an earlier run never remain; with totalLaps below 1 the
        // list stays empty.
        instance.items.clear();
        int lap;
        if(1 <= totalLaps) {
            lap = 1;
            while(true) {
                AccelDataStore store = SharedInstances.instance;
                store.items.add(new LapRecord(lap));
                if(lap == totalLaps) {
                    break;
                }
                ++lap;
            }
        }
        // first pit stop: the next planned stop or the lap the fuel runs out
        int currentLap = lapsCompleted + lapsOnFuel;
        Iterator nextStop = ((ArrayList) strategy.items).iterator();
        RecordItem lastStop;
        // Takes the first stop in list order whose lap is after lapsCompleted; list order decides,
        // not the smallest lap.
        do {
            if(!nextStop.hasNext()) {
                lastStop = null;
                break;
            }
            lastStop = (RecordItem) nextStop.next();
        }
        while(lastStop.lap <= lapsCompleted);
        if(lastStop != null) {
            currentLap = Math.min(lastStop.lap, currentLap);
        }
        else if(currentLap > totalLaps) {
            currentLap = 0;
        }
        // A stop on or after the last lap is not marked.
        if(1 <= currentLap && currentLap < totalLaps) {
            AccelDataStore accelDataStore = SharedInstances.instance;
            LapRecord pitLap = accelDataStore.getOneBased(currentLap);
            if(pitLap != null) {
                pitLap.pitIn = true;
            }
        }
        // spread the laps up to each stop evenly over stints and mark pit-in and pit-out laps
        int firstLap = lapsCompleted + 1;
        lap = firstLap;
        ArrayList stops;
        // Each pass plans the laps from lap up to a target: the first pass uses currentLap from
        // above, later passes the next planned stop after lap or else the race end, since
        // currentLap is reset to 0 at the end of each pass.
        while(true) {
            stops = (ArrayList) strategy.items;
            if(lap >= totalLaps) {
                break;
            }
            Iterator higherLap2 = stops.iterator();
            RecordItem higherLap;
            do {
                if(!higherLap2.hasNext()) {
                    higherLap = null;
                    break;
                }
                higherLap = (RecordItem) higherLap2.next();
            }
            while(higherLap.lap <= lap);
            if(currentLap <= 0) {
                if(higherLap != null) {
                    currentLap = higherLap.lap;
                }
                else {
                    currentLap = totalLaps;
                }
            }
            // Example: lap 1, target 60 and lapsPerTank 25 give 60 laps, 3 stints of exactly 20
            // and no extra laps; the stints end on laps 21, 41 and 60, which are marked pit-in,
            // with 22, 42 and 61 marked pit-out.
            double remainingLaps = currentLap - lap + 1.0;
            // At least one stint even when the laps fit in one tank.
            int stints = Math.max((int) Math.ceil(remainingLaps / lapsPerTank), 1);
            double lapsPerStintExact = remainingLaps / stints;
            int lapsPerStint = (int) lapsPerStintExact;
            // The fractional part times the stint count, rounded, gives extraLaps; only stints
            // with an index below extraLaps - 1 take one more lap.
            double extraLaps = MathKt.roundToInt((lapsPerStintExact % 1) * stints);
            for(int stint = 0; stint < stints; ++stint) {
                int lapGroup;
                // Capped at the target, so the last stint never runs past currentLap.
                lapGroup = Math.min(lap + lapsPerStint + (stint < extraLaps - 1 ? 1 : 0), currentLap);
                lap = lapGroup;
                // The final lap of the race gets no pit-in or pit-out mark.
                if(lap < totalLaps) {
                    instance = SharedInstances.instance;
                    LapRecord greaterLap = instance.getOneBased(lap);
                    if(greaterLap != null) {
                        greaterLap.pitIn = true;
                    }
                    LapRecord outLap = instance.getOneBased(lapGroup + 1);
                    if(outLap != null) {
                        outLap.pitOut = true;
                    }
                }
            }
            currentLap = 0;
        }
        // fuel and time figures lap by lap
        double lapTimeRange = lapTimeFull - lapTimeEmpty;
        if(firstLap <= totalLaps) {
            double raceTime = 0.0;
            lap = firstLap;

            while(true) {
                double fuelRatio = fuel / fuelCapacity;
                // Linear in the fuel fraction. With empty 90 and full 100, a half tank gives 95.
                // Lap 1 takes the first lap time.
                double lapTime = lap == 1 ? EngineModel.getValue(CalcInput.STRATLAPTIMEFIRST) : lapTimeEmpty + (lapTimeRange * fuelRatio);
                AccelDataStore acc = SharedInstances.instance;
                LapRecord record = acc.getOneBased(lap);
                if(record != null) {
                    // The pit-out check comes after this, so a lap marked both takes the out-lap
                    // time.
                    if(record.pitIn) {
                        lapTime = EngineModel.getValue(CalcInput.STRATLAPTIMEIN);
                    }

                    if(record.pitOut) {
                        lapTime = EngineModel.getValue(CalcInput.STRATLAPTIMEOUT);
                        // The stop for this out-lap is the planned stop on the preceding pit-in
                        // lap, if there is one.
                        int previousLap = lap - 1;
                        Iterator stopIterator = stops.iterator();
                        RecordItem stop;
                        while(true) {
                            if(!stopIterator.hasNext()) {
                                stop = null;
                                break;
                            }

                            stop = (RecordItem) stopIterator.next();
                            if(stop.lap == previousLap) {
                                break;
                            }
                        }

                        int lapsToFuel = SharedInstances.instance.countFrom(lap) + 1;
                        double fuelAdded;
                        // A planned amount above 0 is used as given; otherwise enough fuel is
                        // added for countFrom(lap) + 1 laps, less what is in the tank and never
                        // below 0. Example: 10 laps at 2 per lap with 3 left adds 17.
                        if(stop == null || !((fuelAdded = stop.fuel) > 0.0D)) {
                            fuelAdded = Math.max(lapsToFuel * fuelPerLap - fuel, 0.0D);
                        }

                        double stopTime;
                        // A planned time above 0 wins; otherwise each fuel unit takes 1 /
                        // STRATREFUELRATE plus the fixed STRATSTOPTIME, e.g. rate 2 and 17 units
                        // give 8.5 plus that fixed time.
                        if(stop == null || !((stopTime = stop.time) > 0.0D)) {
                            stopTime = refuelTimePerUnit * fuelAdded + EngineModel.getValue(CalcInput.STRATSTOPTIME);
                        }

                        record.fuelAdded = fuelAdded;
                        record.stopTime = stopTime;
                        fuel += fuelAdded;
                    }

                    record.lapTime = lapTime;
                    // Start figures are taken after any refuel on this lap, end figures after one
                    // lap's burn.
                    record.fuelStart = fuel;
                    record.lapsOfFuelStart = fuel / fuelPerLap;
                    fuel -= fuelPerLap;
                    // fuelEnd is floored at 0 but fuel itself is not, so lapsOfFuelEnd below can
                    // be negative.
                    record.fuelEnd = Math.max(fuel, 0.0D);
                    record.timeStart = raceTime;
                    // Also adds the record's stopTime, which this method sets only on pit-out
                    // laps.
                    raceTime = raceTime + lapTime + record.stopTime;
                    record.timeEnd = raceTime;
                    record.lapsOfFuelEnd = fuel / fuelPerLap;
                    // lapsRemaining counts this lap and lapsAfter does not: on the last of 80 laps
                    // they are 1 and 0.
                    int lapsAfter = totalLaps - lap;
                    record.lapsRemaining = lapsAfter + 1;
                    record.lapsAfter = lapsAfter;
                }

                if(lap == totalLaps) {
                    break;
                }

                ++lap;
            }
        }
    }

    /**
     * Logs a ProfileInstaller result code by its constant name; unknown codes, 9 among them, log
     * an empty message. Codes 6, 7 and 8 log at error level with the data passed as the Throwable,
     * the others at debug level.
     */
    @Override
    public void onResultReceived(int code, Object exception) {
        String str;
        switch (code) {
            case 1 -> {
                str = "RESULT_INSTALL_SUCCESS";
            }
            case 2 -> {
                str = "RESULT_ALREADY_INSTALLED";
            }
            case 3 -> {
                str = "RESULT_UNSUPPORTED_ART_VERSION";
            }
            case 4 -> {
                str = "RESULT_NOT_WRITABLE";
            }
            case 5 -> {
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            }
            case 6 -> {
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            }
            case 7 -> {
                str = "RESULT_IO_EXCEPTION";
            }
            case 8 -> {
                str = "RESULT_PARSE_EXCEPTION";
            }
            case 10 -> {
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            }
            case 11 -> {
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            }
            default -> {
                str = "";
            }
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            Log.e("ProfileInstaller", str, (Throwable) exception);
        }
    }

    /**
     * Names the five diagnostic codes and logs them at debug level; data is not used, and other
     * codes log an empty message.
     */
    @Override
    public void onDiagnosticReceived(int code, Object data) {
        String str;
        switch (code) {
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS -> {
                str = "DIAGNOSTIC_CURRENT_PROFILE_EXISTS";
            }
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST -> {
                str = "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST";
            }
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS -> {
                str = "DIAGNOSTIC_REF_PROFILE_EXISTS";
            }
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST -> {
                str = "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST";
            }
            case ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED -> {
                str = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
            }
            default -> {
                str = "";
            }
        }
        Log.d("ProfileInstaller", str);
    }

    /**
     * Requires starting fuel within capacity and enough for at least one lap, both lap times above
     * 0, laps completed below STRATLAPS unless STRATLAPS is 0, and a full tank covering at least
     * one lap distance. Example: capacity 50 at consumption 2.5 covers 125, over a lap of 5. With
     * positive inputs the last check keeps lapsPerTank in calculateStrategy at 1 or more.
     */
    public boolean isStrategyValid() {
        double value = EngineModel.getValue(CalcInput.STRATLAPS);
        return EngineModel.getValue(CalcInput.STRATFUELSTARTING) <= EngineModel.getValue(CalcInput.STRATFUELCAPACITY) && EngineModel.getValue(CalcInput.STRATFUELSTARTING) >= EngineModel.getValue(CalcInput.STRATLAPDISTANCE) / EngineModel.getValue(CalcInput.STRATFUELCONSUMPTION) && EngineModel.getValue(CalcInput.STRATLAPTIMEEMPTY) > 0.0D && EngineModel.getValue(CalcInput.STRATLAPTIMEFULL) > 0.0D && (value == 0.0D || EngineModel.getValue(CalcInput.STRATLAPSCOMPLETED) < EngineModel.getValue(CalcInput.STRATLAPS))
                && EngineModel.getValue(CalcInput.STRATFUELCAPACITY) * EngineModel.getValue(CalcInput.STRATFUELCONSUMPTION) >= EngineModel.getValue(CalcInput.STRATLAPDISTANCE);
    }

    /**
     * Same result as isStrategyValid.
     */
    public boolean isStrategyFeasible() { return isStrategyValid(); }

    /**
     * Runs calculateStrategy and performs no validity check itself.
     */
    public void planStrategy() { calculateStrategy(); }
}
