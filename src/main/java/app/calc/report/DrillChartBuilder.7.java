package app.calc.report;

import callback.Callback;
import com.zalvalor.pro.OutputLayout;
import format.Formatter;
import java.util.Locale;
import app.shape.EngineModel;
import app.ui.AppUtils;
import app.ui.CalcInput;
import app.ui.VehicleTable;

/**
 * Builds formatted output tables (drill charts, tap drill chart, driveshaft velocity,
 * fluid weights, fraction charts) for the report display.
 */
public final class DrillChartBuilder implements Callback {
    /**
     * These fields are untyped and each method casts them to what it needs. Their roles differ:
     * showDriveshaftVelocity writes to extra and reads its Locale from options, while the other
     * methods write to output, and showFluidVolumes and showFractionTable read the Locale from
     * extra. A value of the wrong type fails with ClassCastException.
     */
    public Object model;
    public Object output;
    public Object extra;
    public Object options;

    /**
     * Cross-reference of close fit and standard fit drill sizes for common screw sizes.
     */
    public void buildDrillChart() {
        // The first row is the header. Every row must keep five cells so the columns line up, and
        // the newlines split header cells across lines.
        String[][] drillArray = {
                {"Screw\nsize", "Close\nfit\ndrill\nsize",
                        "Closest\nImperial\ndrill", "Standard\nfit\ndrill\nsize", "Closest\nImperial\ndrill"},
                {"1.5 mm", "1.60 mm", "1/16\"", "1.65 mm", "52"},
                {"1.6 mm", "1.70 mm", "51", "1.75 mm", "50"},
                {"1.8 mm", "1.90 mm", "49", "2 mm", "5/64\""},
                {"2 mm", "2.10 mm", "45", "2.20 mm", "44"},
                {"2.2 mm", "2.30 mm", "3/32\"", "2.40 mm", "41"},
                {"2.5 mm", "2.65 mm", "37", "2.75 mm", "7/64\""},
                {"3 mm", "3.15 mm", "1/8\"", "3.30 mm", "30"},
                {"3.5 mm", "3.70 mm", "27", "3.85 mm", "24"},
                {"4 mm", "4.20 mm", "19", "4.40 mm", "17"},
                {"4.5 mm", "4.75 mm", "13", "5 mm", "9"},
                {"5 mm", "5.25 mm", "5", "5.50 mm", "7/32\""},
                {"5.5 mm", "5.80 mm", "1", "6.10 mm", "B"},
                {"6 mm", "6.30 mm", "E", "6.60 mm", "G"},
                {"7 mm", "7.40 mm", "L", "7.70 mm", "N"},
                {"8 mm", "8.40 mm", "Q", "8.80 mm", "S"},
                {"9 mm", "9.50 mm", "3/8\"", "9.90 mm", "25/64\""},
                {"10 mm", "10.50 mm", "Z", "11 mm", "7/16\""},
                {"11 mm", "11.60 mm", "29/64\"", "12.10 mm", "15/32\""},
                {"12 mm", "12.60 mm", "1/2\"", "13.20 mm", "33/64\""},
                {"14 mm", "14.75 mm", "37/64\"", "15.50 mm", "39/64\""},
                {"15 mm", "15.75 mm", "5/8\"", "16.50 mm", "21/32\""},
                {"16 mm", "16.75 mm", "21/32\"", "17.50 mm", "11/16\""},
                {"17 mm", "18.00 mm", "45/64\"", "18.50 mm", "47/64\""},
                {"18 mm", "19.00 mm", "3/4\"", "20 mm", "25/32\""},
                {"19 mm", "20.00 mm", "25/32\"", "21 mm", "53/64\""},
                {"20 mm", "21.00 mm", "53/64\"", "22 mm", "55/64\""}
        };
        OutputLayout drillTable = (OutputLayout) output;
        drillTable.startTable();
        // The cells of a row are appended first and startRow follows, once per array row including
        // the header.
        for (String[] strings : drillArray) {
            for (String col : strings) {
                drillTable.appendLeft(col);
            }
            drillTable.startRow();
        }
        drillTable.finishTable();
    }

    /**
     * Writes the tap drill chart: for each screw size and thread pitch, the drills for 75% and 50%
     * thread with their decimal sizes, plus major and minor diameter. Every row has eight cells,
     * like the header.
     */
    public void buildHoseTables() {
        String[][] drillArray = {
                {"Screw\nsize", "Thread\npitch",
                        "75%\ndrill", "75%\nsize",
                        "50%\ndrill", "50%\nsize",
                        "Major\ndiameter", "Minor\ndiameter"},
                {"#0", "80",
                        "3/64\"", "0.0469\"",
                        "#55", "0.0520\"",
                        "0.0600\"", "0.0447\""},
                {"#1", "64",
                        "#53", "0.0595\"",
                        "1/16\"", "0.0625\"",
                        "0.0730\"", "0.0538\""},
                {"#1", "72",
                        "#53", "0.0595\"",
                        "#52", "0.0635\"",
                        "0.0730\"", "0.0560\""},
                {"#2", "56",
                        "#50", "0.0700\"",
                        "#49", "0.0730\"",
                        "0.0860\"", "0.0641\""},
                {"#2", "64",
                        "#50", "0.0700\"",
                        "#48", "0.0760\"",
                        "0.0860\"", "0.0668\""},
                {"#3", "48",
                        "#47", "0.0785\"",
                        "#44", "0.0860\"",
                        "0.0990\"", "0.0734\""},
                {"#3", "56",
                        "#45", "0.0820\"",
                        "#43", "0.0890\"",
                        "0.0990\"", "0.0771\""},
                {"#4", "40",
                        "#43", "0.0890\"",
                        "#41", "0.0960\"",
                        "0.1120\"", "0.0813\""},
                {"#4", "48",
                        "#42", "0.0935\"",
                        "#40", "0.0980\"",
                        "0.1120\"", "0.0864\""},
                {"#5", "40",
                        "#38", "0.1015\"",
                        "7/64\"", "0.1094\"",
                        "0.1250\"", "0.0943\""},
                {"#5", "44",
                        "#37", "0.1040\"",
                        "#35", "0.1100\"",
                        "0.1250\"", "0.0971\""},
                {"#6", "32",
                        "#36", "0.1065\"",
                        "#32", "0.1160\"",
                        "0.1375\"", "0.0997\""},
                {"#6", "40",
                        "#33", "0.1130\"",
                        "#31", "0.1200\"",
                        "0.1375\"", "0.1073\""},
                {"#8", "32",
                        "#29", "0.1360\"",
                        "#27", "0.1440\"",
                        "0.1640\"", "0.1257\""},
                {"#8", "36",
                        "#29", "0.1360\"",
                        "#26", "0.1470\"",
                        "0.1640\"", "0.1299\""},
                {"#10", "24",
                        "#25", "0.1495\"",
                        "#20", "0.1610\"",
                        "0.1900\"", "0.1389\""},
                {"#10", "32",
                        "#21", "0.1590\"",
                        "#18", "0.1695\"",
                        "0.1900\"", "0.1517\""},
                {"#12", "24",
                        "#16", "0.1770\"",
                        "#12", "0.1890\"",
                        "0.2160\"", "0.1649\""},
                {"#12", "28",
                        "#14", "0.1820\"",
                        "#10", "0.1935\"",
                        "0.2160\"", "0.1722\""},
                {"#12", "32",
                        "#13", "0.1850\"",
                        "#9", "0.1960\"",
                        "0.2160\"", "0.1777\""},
                {"1/4\"", "20",
                        "#7", "0.2010\"",
                        "7/32\"", "0.2188\"",
                        "0.2500\"", "0.1887\""},
                {"1/4\"", "28",
                        "#3", "0.2130\"",
                        "#1", "0.2280\"",
                        "0.2500\"", "0.2062\""},
                {"1/4\"", "32",
                        "7/32\"", "0.2188\"",
                        "#1", "0.2280\"",
                        "0.2500\"", "0.2117\""},
                {"5/16\"", "18",
                        "#F", "0.2570\"",
                        "#J", "0.2770\"",
                        "0.3125\"", "0.2443\""},
                {"5/16\"", "24",
                        "#I", "0.2720\"",
                        "9/32\"", "0.2812\"",
                        "0.3125\"", "0.2614\""},
                {"5/16\"", "32",
                        "9/32\"", "0.2812\"",
                        "#L", "0.2900\"",
                        "0.3125\"", "0.2742\""},
                {"3/8\"", "16",
                        "5/16\"", "0.3125\"",
                        "#Q", "0.3320\"",
                        "0.3750\"", "0.2983\""},
                {"3/8\"", "24",
                        "#Q", "0.3320\"",
                        "#S", "0.3480\"",
                        "0.3750\"", "0.3239\""},
                {"3/8\"", "32",
                        "11/32\"", "0.3438\"",
                        "#T", "0.3580\"",
                        "0.3750\"", "0.3367\""},
                {"7/16\"", "14",
                        "#U", "0.3680\"",
                        "25/64\"", "0.3906\"",
                        "0.4375\"", "0.3499\""},
                {"7/16\"", "20",
                        "25/64\"", "0.3906\"",
                        "13/32\"", "0.4062\"",
                        "0.4375\"", "0.3762\""},
                {"7/16\"", "28",
                        "#Y", "0.4040\"",
                        "#Z", "0.4130\"",
                        "0.4375\"", "0.3937\""},
                {"1/2\"", "13",
                        "27/64\"", "0.4219\"",
                        "29/64\"", "0.4531\"",
                        "0.5000\"", "0.4056\""},
                {"1/2\"", "20",
                        "29/64\"", "0.4531\"",
                        "15/32\"", "0.4688\"",
                        "0.5000\"", "0.4387\""},
                {"1/2\"", "28",
                        "15/32\"", "0.4688\"",
                        "15/32\"", "0.4688\"",
                        "0.5000\"", "0.4562\""},
                {"9/16\"", "12",
                        "31/64\"", "0.4844\"",
                        "33/64\"", "0.5156\"",
                        "0.5625\"", "0.4603\""},
                {"9/16\"", "18",
                        "33/64\"", "0.5156\"",
                        "17/32\"", "0.5312\"",
                        "0.5625\"", "0.4943\""},
                {"9/16\"", "24",
                        "33/64\"", "0.5156\"",
                        "17/32\"", "0.5312\"",
                        "0.5625\"", "0.5114\""},
                {"5/8\"", "11",
                        "17/32\"", "0.5312\"",
                        "9/16\"", "0.5625\"",
                        "0.6250\"", "0.5135\""},
                {"5/8\"", "18",
                        "37/64\"", "0.5781\"",
                        "19/32\"", "0.5938\"",
                        "0.6250\"", "0.5568\""},
                {"5/8\"", "24",
                        "37/64\"", "0.5781\"",
                        "19/32\"", "0.5938\"",
                        "0.6250\"", "0.5739\""},
                {"11/16\"", "24",
                        "41/64\"", "0.6406\"",
                        "21/32\"", "0.6562\"",
                        "0.6875\"", "0.6364\""},
                {"3/4\"", "10",
                        "21/32\"", "0.6562\"",
                        "11/16\"", "0.6875\"",
                        "0.7500\"", "0.6273\""},
                {"3/4\"", "16",
                        "11/16\"", "0.6875\"",
                        "45/64\"", "0.7031\"",
                        "0.7500\"", "0.6733\""},
                {"3/4\"", "20",
                        "45/64\"", "0.7031\"",
                        "23/32\"", "0.7188\"",
                        "0.7500\"", "0.6887\""},
                {"13/16\"", "20",
                        "49/64\"", "0.7656\"",
                        "25/32\"", "0.7812\"",
                        "0.8125\"", "0.7512\""},
                {"7/8\"", "9",
                        "49/64\"", "0.7656\"",
                        "51/64\"", "0.7969\"",
                        "0.8750\"", "0.7387\""},
                {"7/8\"", "14",
                        "13/16\"", "0.8125\"",
                        "53/64\"", "0.8281\"",
                        "0.8750\"", "0.7874\""},
                {"7/8\"", "20",
                        "53/64\"", "0.8281\"",
                        "27/32\"", "0.8438\"",
                        "0.8750\"", "0.8137\""},
                {"15/16\"", "20",
                        "57/64\"", "0.8906\"",
                        "29/32\"", "0.9062\"",
                        "0.9375\"", "0.8762\""},
                {"1\"", "8",
                        "7/8\"", "0.8750\"",
                        "59/64\"", "0.9219\"",
                        "1.0000\"", "0.8466\""},
                {"1\"", "12",
                        "15/16\"", "0.9375\"",
                        "61/64\"", "0.9531\"",
                        "1.0000\"", "0.8978\""},
                {"1\"", "20",
                        "61/64\"", "0.9531\"",
                        "31/32\"", "0.9688\"",
                        "1.0000\"", "0.9387\""}
        };
        OutputLayout drillTable = (OutputLayout) output;
        drillTable.startTable();
        for (String[] strings : drillArray) {
            for (String col : strings) {
                drillTable.appendLeft(col);
            }
            drillTable.startRow();
        }
        drillTable.finishTable();
        // These notes come after finishTable so they appear below the table.
        drillTable.appendHtml("Use 75% thread for soft materials like plastic and aluminum.");
        drillTable.appendHtml("Use 50% thread for hard materials like steel and iron.");
    }

    /**
     * Writes angular velocity and acceleration data points over one driveshaft revolution.
     */
    public void showDriveshaftVelocity() {
        // The 2π and 60 factors are the same ones applied to each row's rpm below. The header
        // divides by 0.0174532925 to show degrees, so 314.16 rad/s shows as 18000 deg/s.
        double radPerSec = Formatter.scaledInput(CalcInput.DRIVESHAFTSPEED, 6.283185307179586, 60.0);
        Locale locale = (Locale) options;
        OutputLayout outFile = (OutputLayout) extra;
        outFile.appendHtml(String.format(locale, "Driveshaft angular velocity: %.0f deg/s, %.1f rad/s",
                radPerSec / 0.0174532925, radPerSec));
        outFile.startTable();
        outFile.appendAligned("Angle");
        outFile.appendAligned("Velocity");
        outFile.appendCell(2, 0x800003, "Angular velocity");
        outFile.appendCell(2, 0x800003, "Acceleration");
        double degree = EngineModel.value(CalcInput.STEPDRIVESHAFT);
        VehicleTable aeroModel = (VehicleTable) model;
        // start from the value one step before 0 degrees
        double velOld = aeroModel.driveshaftRpm(360 - degree);
        // The step must be greater than zero, or i never gets past 360. Angles are summed in
        // double, so a step that does not divide 360, such as 7, ends at 357, and a fractional
        // step can miss the 360 row through rounding.
        for (double i = 0; i <= 360; i += degree) {
            double velNew = aeroModel.driveshaftRpm(i);
            // Converts rpm to rad/s: 1000 rpm gives 104.72 rad/s, shown as 6000 deg/s.
            double velocity = (velNew * 6.283185307179586) / 60;
            // The difference is taken between consecutive rows, so velOld must be updated at the
            // end of every pass.
            double acceleration = (velNew - velOld) / degree;
            outFile.startRow();
            // Each row writes six cells in header order: angle, rpm, velocity in deg/s and rad/s,
            // then acceleration in two units.
            Formatter.appendFormatted(new Object[] {i}, 1, locale, "%.0f\u00b0", outFile);
            Formatter.appendFormatted(new Object[] {velNew}, 1, locale, "%.2f rpm", outFile);
            Formatter.appendFormatted(new Object[] {velocity / 0.0174532925}, 1, locale, "%.0f deg/s", outFile);
            Formatter.appendFormatted(new Object[] {velocity}, 1, locale, "%.0f rad/s", outFile);
            Formatter.appendFormatted(new Object[] {acceleration}, 1, locale, "%.2f deg/s\u00b2", outFile);
            outFile.appendAligned(String.format(locale, "%.4f rad/s\u00b2", acceleration * 0.0174532925));
            velOld = velNew;
        }
        outFile.finishTable();
    }

    /**
     * Converts the selected fluid volume to weight for the selected fluid type,
     * or for a list of oil grades, adjusted for air temperature and pressure.
     */
    public void showFluidVolumes() {
        int fluidIndex = EngineModel.intValue(CalcInput.REFFLUID);
        int univIndex = EngineModel.intValue(CalcInput.REFFLUIDUNITS);
        double volume = EngineModel.value(CalcInput.REFFLUIDVOLUME);
        // The input is a percentage: 50 becomes 0.5.
        double coolant = EngineModel.value(CalcInput.COOLANT) / 100;
        double divisor = 1;
        // Each case sets the value the volume is divided by. Cases 2 and 9 share a divisor, as do
        // 3 and 10, and cases 1 and 6 keep 1.
        switch (univIndex) {
            case 0:
                divisor = 1000;
                break;
            case 1:
                break;
            case 2:
            case 9:
                divisor = 0.001;
                break;
            case 3:
            case 10:
                divisor = 1e-06;
                break;
            case 4:
                divisor = 100;
                break;
            case 5:
                divisor = 10;
                break;
            case 6:
                break;
            case 7:
                divisor = 0.1;
                break;
            case 8:
                divisor = 0.01;
                break;
            case 11:
                divisor = 764.554858;
                break;
            case 12:
                divisor = 28.31685;
                break;
            case 13:
                divisor = 0.016387064;
                break;
            case 14:
                divisor = 3.7854118;
                break;
            case 15:
                divisor = 0.94635295;
                break;
            case 16:
                divisor = 0.473176475;
                break;
            case 17:
                divisor = 0.2365882375;
                break;
            case 18:
                divisor = 0.02957;
                break;
            // An unknown unit index is logged and leaves divisor at 1, so the volume passes
            // through unchanged, as it does for cases 1 and 6.
            default:
                AppUtils.appendLog("fluids", "Unexpected units " + univIndex);
                break;
        }
        // Every weight below is computed from this divided volume.
        volume /= divisor;
        double density = 1.113;
        switch (fluidIndex) {
            // An unknown fluid index is logged and then falls into case 0, so it is weighed with
            // density 1.
            default:
                AppUtils.appendLog("fluids", "Unexpected fluid " + fluidIndex);
                // fall through
            case 0:
            case 3:
            case 4:
                density = 1;
                break;
            case 1:
                break;
            case 2:
                // coolant is a fraction, so 50 percent gives 1.113 * 0.5 + 0.5 = 1.0565.
                density = 1.113 * coolant + (1 - coolant);
                break;
            case 5:
                density = 15.2988;
                break;
            case 6:
                density = 10.7489;
                break;
            case 7:
                density = 0.7914;
                break;
            case 8:
                density = 0.7893;
                break;
        }
        double refTemp = EngineModel.value(CalcInput.AIRTEMP);
        double refPress = EngineModel.value(CalcInput.AIRPRESS);
        // Expanded, refDen = 1 + 0.194 * (x - 1.1876), where x is refPress / 0.000299295 / ((t +
        // 273.15) * 287.058). So refDen is exactly 1 when x equals 0.002303876 / 0.00194, and it
        // rises with pressure and falls with temperature.
        double refDen = (refPress / 0.000299295 / ((AppUtils.convertUnit(refTemp, 510.0, true) + 273.15) * 287.058)
                * 0.00194 - 0.002303876) * 100 + 1;
        OutputLayout textArea = (OutputLayout) output;
        // Clears earlier results so a repeated call does not append to the old text.
        textArea.reset();
        // ml is only printed by the default branch below. For fluids 3 and 4, each grade uses its
        // own factor in place of density. Example: volume 5, density 1.113 and refDen 1 give 5.565
        // kg, printed as 12.269 lb.
        double ml = density * refDen * volume;
        Locale locale = (Locale) extra;
        double weight;
        switch (fluidIndex) {
            case 3:
                // Breaks are turned off for the grade list and must be turned back on before the
                // break, or later output in this area keeps them off.
                textArea.setBreaks(false);
                weight = 0.8435 * volume * refDen;
                // The result is printed as kg, and dividing by 0.4535924 gives pounds: 4 kg shows
                // as 8.818 lb.
                textArea.appendHtml(String.format(locale, "SAE 0W-30: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8483 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 5W-40: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8629 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 10W-30: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8567 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 10W-40: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8505 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 10W-50: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8442 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 10W-60: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.8725 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 15W-40: %.3f lb %.3f kg", weight / 0.4535924, weight));
                // The last grade goes through appendFormattedPair like the single-weight branch,
                // still with breaks off.
                weight = volume * 0.8754 * refDen;
                Formatter.appendFormattedPair(new Object[] {weight / 0.4535924, weight},
                        2, locale, "SAE 30: %.3f lb %.3f kg", textArea);
                textArea.setBreaks(true);
                break;
            case 4:
                textArea.setBreaks(false);
                weight = 0.887 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 75W-90: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.89 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 80W-90: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = 0.856 * volume * refDen;
                textArea.appendHtml(String.format(locale, "SAE 75W-140: %.3f lb %.3f kg", weight / 0.4535924, weight));
                weight = volume * 0.906 * refDen;
                Formatter.appendFormattedPair(new Object[] {weight / 0.4535924, weight},
                        2, locale, "SAE 85W-140: %.3f lb %.3f kg", textArea);
                textArea.setBreaks(true);
                break;

            default:
                Formatter.appendFormattedPair(new Object[] {ml / 0.4535924, ml},
                        2, locale, "Weight: %.3f lb %.3f kg", textArea);
                break;
        }
        textArea.appendBlankLine(10);
        textArea.appendHtml("<a href=Volume_/_capacity_conversions>Volume conversions</a>");
        textArea.appendBlankLine(10);
        textArea.appendHtml("<a href=Weight_/_mass_conversions>Weight conversions</a>");
    }

    /**
     * Writes every fraction with the denominator selected by the user, its reduced form
     * and its decimal equivalent.
     * Decimal format precision is limited by the precision selector value.
     */
    public void showFractionTable() {
        int precision = EngineModel.intValue(CalcInput.PRECISIONFRACTION);
        int denominator = EngineModel.intValue(CalcInput.STEPFRACTION);
        // Builds the format from the user's precision: 3 gives "%.3f".
        StringBuilder decimalFormat = new StringBuilder("%.").append(precision).append("f");
        final OutputLayout ice = (OutputLayout) output;
        ice.startTable();
        ice.appendRight("Fraction");
        ice.appendRight("Reduced");
        ice.appendRight("Decimal");
        // There is one row per numerator from 1 up to the denominator itself, so 8 gives 1/8
        // through 8/8. A denominator below 1 leaves only the header.
        for (int n = 1; n <= denominator; n++) {
            ice.startRow();
            Locale locale = (Locale) extra;
            ice.appendAligned(String.format(locale, "%d/%d", n, denominator));
            ice.appendAligned(formatRatio(n, denominator));
            // The cast keeps the division from being integer, where 6 / 8 would be 0. With
            // precision 3 this row shows 0.750.
            Formatter.appendFormatted(new Object[] {(double) n / denominator},
                    1, locale, decimalFormat.toString(), ice);
        }
        ice.finishTable();
    }
}
