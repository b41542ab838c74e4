package app.calc.report;

import formula.FormulaUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.emoji2.text.l_2;
import androidx.emoji2.text.p_2;

import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;
import app.calc.output.CalcOutputs;
import app.shape.EngineModel;
import app.ui.AppUtils;
import app.ui.CalcFragment;
import app.ui.CalcInput;
import app.ui.LayoutHelper;
import app.ui.VehicleTable;
import callback.ActionCallback;
import check.Assertions;
import collection.IndexedMap;
import collection.LongKeyMap;
import collection.SimpleMap;

import com.zalvalor.pro.OutputLayout;

import format.Formatter;

import menu.CompatMenu;
import menu.MenuItemWrapper;
import menu.MenuWrapper;

import metadata.MetadataTable;

import pool.ObjectPool;

import support.CompatMenuItem;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * What each field holds depends on which constructor and kind built the instance, and every method
 * casts the fields to the types it expects. buildHoseTables needs the kind 9 layout (layout in
 * drillReportLayout, Locale in drillLocale). printLeafSpringRate needs kind 10 or the default
 * fragment kind (layout in drillLocale, Locale in drillExtra).
 */
public final class DrillChartBuilder implements ActionCallback {
    public static DrillChartBuilder instance;
    public Object drillModel;
    public Object drillReportLayout;
    public Object drillLocale;
    public Object drillExtra;

    // kind selects which set of objects the fields hold
    public DrillChartBuilder(CalcFragment fragment, int kind) {
        switch (kind) {
            case 9:
                drillModel = new EngineModel(0);
                drillReportLayout = fragment.getOutputLayout();
                drillLocale = Locale.getDefault();
                return;
            case 10:
                drillModel = new VehicleTable(2);
                drillReportLayout = new EngineModel(0);
                drillLocale = fragment.getOutputLayout();
                drillExtra = Locale.getDefault();
                return;
            default:
                drillModel = new VehicleTable(2);
                drillReportLayout = new CalcOutputs();
                drillLocale = fragment.getOutputLayout();
                drillExtra = Locale.getDefault();
                return;
        }
    }

    public DrillChartBuilder(int kind) {
        switch (kind) {
            case 5:
                drillModel = new IndexedMap();
                drillReportLayout = new SparseArray<>();
                drillLocale = new LongKeyMap();
                drillExtra = new IndexedMap();
                return;
            case 11:
                drillModel = new ObjectPool(10);
                drillReportLayout = new SimpleMap();
                drillLocale = new ArrayList<>();
                drillExtra = new HashSet<>();
                return;
            default:
                drillModel = new Object();
                drillReportLayout = new Handler(Looper.getMainLooper(), new HandlerCallback(0, this));
                return;
        }
    }

    // Reads the codepoints of every metadata entry into a char array and indexes the entries
    public DrillChartBuilder(Typeface typeface, MetadataTable metadataTable) {
        // The field count is read twice, once to size the char array and once to bound the loop,
        // so both must resolve to the same vector.
        drillExtra = typeface;
        drillModel = metadataTable;
        drillLocale = new p_2(1024);
        int listOffset = metadataTable.fieldOffset(6);
        int entryCount;
        // A field offset of 0 means the list is absent, which yields zero entries and an empty
        // char array.
        if (listOffset != 0) {
            int vectorPosition = listOffset + metadataTable.position;
            // The stored int is an offset relative to its own position, so adding vectorPosition
            // gives the absolute start of the vector, whose first int is its length.
            int vectorStart = ((ByteBuffer) metadataTable.buffer).getInt(vectorPosition) + vectorPosition;
            entryCount = ((ByteBuffer) metadataTable.buffer).getInt(vectorStart);
        } else {
            entryCount = 0;
        }
        // Each entry gets two chars because a codepoint above the BMP needs a surrogate pair.
        // Entry i writes at index 2*i, so a BMP codepoint leaves the second slot as '\0'.
        drillReportLayout = new char[entryCount * 2];
        int listOffset2 = metadataTable.fieldOffset(6);
        int entryCount2;
        if (listOffset2 != 0) {
            int vectorPosition = listOffset2 + metadataTable.position;
            int vectorStart = ((ByteBuffer) metadataTable.buffer).getInt(vectorPosition) + vectorPosition;
            entryCount2 = ((ByteBuffer) metadataTable.buffer).getInt(vectorStart);
        } else {
            entryCount2 = 0;
        }
        for (int index = 0; index < entryCount2; index++) {
            l_2 metadata = new l_2(this, index);
            FormulaUtil entry = metadata.c();
            int codepointOffset = entry.fieldOffset(4);
            // A missing codepoint field reads as 0.
            int codepoint = codepointOffset != 0 ? ((ByteBuffer) entry.buffer).getInt(codepointOffset + entry.position) : 0;
            int charIndex = index * 2;
            Character.toChars(codepoint, (char[]) drillReportLayout, charIndex);
            // The check must come first, because lastIndex = b() - 1 would be -1 for a zero
            // length.
            Assertions.require("invalid metadata codepoint length", metadata.b() > 0);
            int lastIndex = metadata.b() - 1;
            ((p_2) drillLocale).a(metadata, 0, lastIndex);
        }
    }

    public static DrillChartBuilder getInstance() {
        if (instance == null) {
            // Kind 0 takes the default branch of the int constructor: a plain lock object plus a
            // main-looper Handler, with drillLocale and drillExtra left null.
            instance = new DrillChartBuilder(0);
        }
        return instance;
    }

    public void buildHoseTables() {
        double[][] stainlessHose = {
            {3.0,0.14,0.25,1.5,0.077},
            {4.0,0.22,0.44,2.0,0.110},
            {6.0,0.34,0.55,2.5,0.160},
            {8.0,0.44,0.65,3.5,0.170},
            {10.0,0.56,0.80,4.0,0.210},
            {12.0,0.69,0.94,4.5,0.290},
            {16.0,0.88,1.15,5.5,0.380},
            {0,0,0,0,0}
        };

        OutputLayout drillReportLayout = (OutputLayout) this.drillReportLayout;
        drillReportLayout.appendHtml("<b>Stainless braided hose</b>");
        drillReportLayout.startTable();
            drillReportLayout.appendRight("Size"); drillReportLayout.appendRight("ID\nin");
            drillReportLayout.appendRight("ID\nmm");
            LayoutHelper.appendRightCells(drillReportLayout, "OD\nin", "OD\nmm", "Radius\nin", "Radius\nmm");
            drillReportLayout.appendRight("Weight\nlbs/ft");
            drillReportLayout.appendRight("Weight\nkg/m");

            // The all-zero last row is the terminator for this loop. Removing it makes the loop
            // index past the array.
            for (int ii = 0; stainlessHose[ii][0] > 0; ii++) {
                drillReportLayout.startRow();

                    Locale drillLocale = (Locale) this.drillLocale;
                    drillReportLayout.appendAligned(String.format(drillLocale, "%.0f", stainlessHose[ii][0]));
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][1]}, 1, drillLocale, "%.2f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][1] * 25.4}, 1, drillLocale, "%.2f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][2]}, 1, drillLocale, "%.2f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][2] * 25.4}, 1, drillLocale, "%.2f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][3]}, 1, drillLocale, "%.1f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][3] * 25.4}, 1, drillLocale, "%.1f", drillReportLayout);
                    Formatter.appendAlignedFormatted(new Object[]{stainlessHose[ii][4]}, 1, drillLocale, "%.2f", drillReportLayout);
                    // lbs/ft to kg/m, for example 0.077 * 0.4535924 / 0.3048 = 0.115.
                    drillReportLayout.appendAligned(String.format(drillLocale, "%.3f", stainlessHose[ii][4] * 0.4535924 / 0.3048));

            }
        drillReportLayout.finishTable();

        // Sizes and walls are in 64ths of an inch, so {8, 4} is a 1/8 in ID with a 1/16 in wall.
        Integer[][] decHose = {
            { 4, 4}, { 6, 4}, { 7, 4}, { 8, 4}, { 8, 6},
            {10, 4}, {10, 6}, {12, 4}, {12, 6}, {14, 4},
            {14, 6}, {16, 4}, {16, 6}, {16, 8}, {18, 8},
            {20, 6}, {20, 8}, {24, 6}, {24, 8}, {24,12},
            {32, 8}, {32,12}, {40, 8}, {40,12}, {48, 8},
            {48,12}
        };

        Double[][] metricHose = {
            { 3.0, 2.0}, { 3.5, 2.0}, { 4.0, 2.0}, { 4.0, 2.5}, { 6.0, 2.5},
            { 6.0, 3.0}, { 8.0, 3.0}, { 8.0, 3.5}, {10.0, 3.0}, {10.0, 3.5},
            {12.0, 3.0}, {12.0, 3.5}, {14.0, 3.0}, {14.0, 3.5}, {14.0, 4.0},
            {16.0, 3.5}, {16.0, 4.0},
        };

        drillReportLayout.appendBlankLine(5);
        drillReportLayout.appendHtml("<b>Rubber hose (imperial)</b>");
        drillReportLayout.appendBlankLine(5);
        drillReportLayout.startTable();
        // Each dimension gets two columns, first as a fraction of 64 and then as a decimal, which
        // is why every label appears twice.
        drillReportLayout.appendAligned("ID\nin");
        drillReportLayout.appendAligned("ID\nin");
        drillReportLayout.appendAligned("OD\nin");
        drillReportLayout.appendAligned("OD\nin");
        drillReportLayout.appendAligned("Wall\nin");
        drillReportLayout.appendAligned("Wall\nin");
        drillReportLayout.appendAligned("Weight\noz/ft");
        drillReportLayout.appendAligned("Weight\ng/m");
        for (int ii = 0; ii < decHose.length; ii++) {
            int size = decHose[ii][0];
            int wall = decHose[ii][1];
            // OD adds the wall on both sides. For {8, 4}: dia = 16, giving OD 0.25 in, radii 0.125
            // and 0.0625, and area (0.015625 - 0.00390625) * pi = 0.0368 sq in.
            int dia = size + wall + wall;
            double outerRadius = dia * 0.5 / (double) 64;
            double innerRadius = 0.5 * size / (double) 64;
            double area = (outerRadius * outerRadius - innerRadius * innerRadius) * Math.PI;
            drillReportLayout.startRow();
            drillReportLayout.appendLeft(formatRatio(size, 64));
            drillReportLayout.appendLeft("" + size / 64.0);
            drillReportLayout.appendLeft(formatRatio(dia, 64));
            drillReportLayout.appendLeft("" + dia / (double) 64);
            drillReportLayout.appendLeft(formatRatio(wall, 64));
            drillReportLayout.appendLeft("" + wall / (double) 64);
            // For {8, 4}: 0.055 * 0.0368 * 12 * 16 = 0.389 oz/ft.
            drillReportLayout.appendLeft(AppUtils.formatNumber(0.055 * (area * 12.0) * 16.0, 2, false));
            // 6.4516 converts sq in to sq cm and 100 gives cubic cm per meter. For {8, 4}: 0.2376
            // * 100 * 1.522 = 36.2 g/m.
            drillReportLayout.appendLeft(AppUtils.formatNumber(6.4516 * area * 100.0 * 1.522, 2, false));
        }
        drillReportLayout.finishTable();

        drillReportLayout.appendBlankLine(5);
        drillReportLayout.appendHtml("<b>Rubber hose (metric)</b>");
        drillReportLayout.appendBlankLine(5);
        drillReportLayout.startTable();
        drillReportLayout.appendAligned("ID\nmm");
        drillReportLayout.appendAligned("OD\nmm");
        drillReportLayout.appendAligned("Wall\nmm");
        drillReportLayout.appendAligned("Weight\noz/ft");
        drillReportLayout.appendAligned("Weight\ng/m");
        // This table has no terminator row and is bounded by its length.
        for (int ii = 0; ii < metricHose.length; ii++) {
            double size = metricHose[ii][0];
            double wall = metricHose[ii][1];
            // For {3.0, 2.0}: OD 7 mm, radii 3.5 and 1.5, area (12.25 - 2.25) * pi * 0.01 = 0.314
            // sq cm, weight 0.314 * 100 * 1.522 = 47.8 g/m.
            double dia = size + wall + wall;
            double outerRadius = dia * 0.5;
            double innerRadius = size * 0.5;
            // cross-section area in square centimeters
            double area = (outerRadius * outerRadius - innerRadius * innerRadius) * Math.PI * 0.01;
            drillReportLayout.startRow();
            drillReportLayout.appendLeft("" + size);
            drillReportLayout.appendLeft("" + dia);
            drillReportLayout.appendLeft("" + wall);
            // Dividing by 6.4516 turns sq cm back into sq in, so the same factors as the imperial
            // table apply.
            drillReportLayout.appendLeft(AppUtils.formatNumber(area / 6.4516 * 12.0 * 0.055 * 16.0, 2, false));
            drillReportLayout.appendLeft(AppUtils.formatNumber(area * 100.0 * 1.522, 2, false));
        }
        drillReportLayout.finishTable();

        // Columns are size, min whole inches, min numerator, min denominator, min mm, max whole,
        // max numerator, max denominator, max mm. The all-zero row ends the loop below.
        int[][] hoseClampSizes = {
            { 4, 0, 7, 32,  6, 0,  5,  8, 16},
            { 6, 0, 7, 16, 11, 0, 25, 32, 20},
            { 8, 0, 1,  2, 13, 0, 29, 32, 23},
            {10, 0, 9, 16, 14, 1,  1, 16, 27},
            {12, 0,11, 16, 17, 1,  1,  4, 32},
            {16, 0,13, 16, 21, 1,  1,  2, 38},
            {20, 0,13, 16, 21, 1,  3,  4, 44},
            {24, 1, 1, 16, 27, 2,  0,  0, 51},
            {28, 1, 5, 16, 33, 2,  1,  4, 57},
            {32, 1, 9, 16, 40, 2,  1,  2, 64},
            {36, 1,13, 16, 46, 2,  3,  4, 70},
            {40, 2, 1, 16, 52, 3,  0,  0, 76},
            {44, 2, 5, 16, 59, 3,  1,  4, 83},
            {48, 2, 9, 16, 65, 3,  1,  2, 89},
            {52, 2,13, 16, 71, 3,  3,  4, 95},
            {56, 3, 1, 16, 78, 4,  0,  0, 102},
            {60, 3, 5, 16, 84, 4,  1,  4, 108},
            {64, 3, 9, 16, 91, 4,  1,  2, 114},
            {72, 4, 1,  8, 105, 5, 0,  0, 127},
            {80, 4, 5,  8, 117, 5, 1,  2, 140},
            {88, 5, 1,  8, 130, 6, 0,  0, 152},
            {96, 5, 5,  8, 143, 6, 1,  2, 165},
            {104, 6, 1, 8, 156, 7, 0,  0, 178},
            {128, 6, 5, 8, 143, 8, 1,  2, 216},
            {152, 7, 1, 8, 181, 10, 0, 0, 254},
            {188, 9, 3, 8, 238, 12, 1, 4, 311},
            {0, 0, 0, 0, 0, 0, 0, 0, 0}
        };

        drillReportLayout.appendBlankLine(5);
        drillReportLayout.appendHtml("<b>Hose clamps</b>");
        drillReportLayout.startTable();
        drillReportLayout.appendAligned("Size");
        drillReportLayout.appendAligned("Min\nin");
        drillReportLayout.appendAligned("Min\nmm");
        drillReportLayout.appendAligned("Max\nin");
        drillReportLayout.appendAligned("Max\nmm");
        for (int ii = 0; hoseClampSizes[ii][0] > 0; ii++) {
            String minTemp = "";
            String maxTemp = "";

            // A zero whole part or numerator is left out. {10, 0, 9, 16, 14, 1, 1, 16, 27} prints
            // min "9/16" and max "1-1/16". {24, ..., 2, 0, 0, 51} prints max "2". If both parts
            // are zero the cell is empty.
            if (hoseClampSizes[ii][1] > 0) {
                minTemp = Formatter.concatInt("", hoseClampSizes[ii][1]);
            }
            if (hoseClampSizes[ii][1] > 0 && hoseClampSizes[ii][2] > 0) {
                minTemp = Formatter.concat(minTemp, "-");
            }
            if (hoseClampSizes[ii][2] > 0) {
                minTemp += hoseClampSizes[ii][2] + "/" + hoseClampSizes[ii][3];
            }

            if (hoseClampSizes[ii][5] > 0) {
                maxTemp = Formatter.concatInt("", hoseClampSizes[ii][5]);
            }
            if (hoseClampSizes[ii][5] > 0 && hoseClampSizes[ii][6] > 0) {
                maxTemp = Formatter.concat(maxTemp, "-");
            }
            if (hoseClampSizes[ii][6] > 0) {
                maxTemp += hoseClampSizes[ii][6] + "/" + hoseClampSizes[ii][7];
            }

            drillReportLayout.startRow();
            drillReportLayout.appendLeft("" + hoseClampSizes[ii][0]);
            drillReportLayout.appendLeft(minTemp);
            drillReportLayout.appendLeft("" + hoseClampSizes[ii][4]);
            drillReportLayout.appendLeft(maxTemp);
            drillReportLayout.appendLeft("" + hoseClampSizes[ii][8]);
        }
        drillReportLayout.finishTable();
    }

    public boolean isCurrent(ManagedCallback callback) {
        CallbackRecord record = (CallbackRecord) drillLocale;
        // Matches by identity against what the record's callback reference returns. A null record
        // or null callback is never current.
        return record != null && callback != null && record.callback.get() == callback;
    }

    public void printLeafSpringRate() {
        // The spread is thickness * 1000 / length, and the rate scales with its cube, so doubling
        // thickness multiplies the rate by 8.
        double leafSpread = EngineModel.getValue(CalcInput.LEAFTHICKNESS) * 1000.0 / EngineModel.getValue(CalcInput.LEAFLENGTH);
        double leafWidth = EngineModel.getValue(CalcInput.LEAFWIDTH);
        double leafRate = leafSpread * leafSpread * leafSpread * Formatter.scaleInput(CalcInput.LEAFCOUNT, leafWidth, 12.0);
        OutputLayout layout = (OutputLayout) drillLocale;
        layout.appendHtml("Leaf spring rate:");
        layout.setIndent(true);
        Locale locale = (Locale) drillExtra;
        layout.appendHtml(String.format(locale, "%.1f pounds per inch", leafRate));
        // 12 * leafRate converts pounds per inch to pounds per foot.
        double leafRateKm = LayoutHelper.appendHtmlAndScale(new Object[]{12.0 * leafRate}, 1, locale, "%.1f pounds per foot", layout, leafRate, 17.857968);
        Formatter.appendHtmlFormatted(new Object[]{leafRateKm * 0.001}, 1, locale, "%.2f kilograms per millimeter", layout);
        double leafRateNm = LayoutHelper.appendHtmlAndScale(new Object[]{leafRateKm}, 1, locale, "%.1f kilograms per meter", layout, leafRate, 175.126835);
        Formatter.appendHtmlFormatted(new Object[]{0.001 * leafRateNm}, 1, locale, "%.2f newtons per millimeter", layout);
        Formatter.appendHtmlFormatted(new Object[]{leafRateNm}, 1, locale, "%.1f newtons per meter", layout);
        layout.setIndent(false);
    }

    public boolean onActionItemClicked(CompatActionMode actionMode, MenuItem item) {
        ActionModeWrapper wrapper = getActionModeWrapper(actionMode);
        MenuItemWrapper itemWrapper = new MenuItemWrapper((Context) drillReportLayout, (CompatMenuItem) item);
        return ((ActionMode.Callback) drillModel).onActionItemClicked(wrapper, itemWrapper);
    }

    public boolean onCreateActionMode(CompatActionMode actionMode, CompatMenu menu) {
        ActionModeWrapper wrapper = getActionModeWrapper(actionMode);
        SimpleMap menus = (SimpleMap) drillExtra;
        // One wrapper is cached per menu, so repeated creation for the same menu passes the same
        // Menu object to the callback.
        Menu wrappedMenu = (Menu) menus.getOrDefault(menu, null);
        if (wrappedMenu == null) {
            wrappedMenu = new MenuWrapper((Context) drillReportLayout, menu);
            menus.put(menu, wrappedMenu);
        }
        return ((ActionMode.Callback) drillModel).onCreateActionMode(wrapper, wrappedMenu);
    }

    public void pauseCallback(ManagedCallback callback) {
        // drillModel is the lock object from the default int constructor. Checking and pausing
        // under it keeps isCurrent and the paused flag consistent.
        synchronized (drillModel) {
            if (isCurrent(callback)) {
                CallbackRecord record = (CallbackRecord) drillLocale;
                // The flag keeps a second pause from clearing the handler again. Removal is keyed
                // by this record only, so other messages on the shared main-looper handler are
                // kept.
                if (!record.paused) {
                    record.paused = true;
                    ((Handler) drillReportLayout).removeCallbacksAndMessages(record);
                }
            }
        }
    }
}
