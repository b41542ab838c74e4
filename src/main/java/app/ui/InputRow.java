/*
 * Parses one comma-separated definition line into an input row: a CalcInput kind, a label, an
 * optional CalcMode unit, base, minimum and maximum values, a conversion factor picked by name, a
 * description, a note and a row and column index. Every field is final except currentValue, which
 * starts out equal to baseValue.
 */
package app.ui;

import kotlin.text.StringsKt;

public final class InputRow {
    public final CalcInput kind;
    public final String label;
    public final CalcMode unit;
    public final double baseValue;
    public double currentValue;
    public final double minValue;
    public final double maxValue;
    public final double conversionFactor;
    public final String description;
    public final String note;
    public final int rowIndex;
    public final int colIndex;

    public InputRow(String line) {
        // Splits on every comma with no limit, so the line needs at least eleven parts or a later
        // index throws ArrayIndexOutOfBoundsException; any comma inside the label must be written
        // as a semicolon.
        String[] parts = (String[]) StringsKt.split(line, new String[]{","}, false, 0).toArray(new String[0]);
        // The first part is not trimmed before valueOf, which throws IllegalArgumentException when
        // no CalcInput constant has that exact name.
        CalcInput k = CalcInput.valueOf(parts[0]);
        kind = k;
        // Semicolons become commas here, so "Speed; mph" turns into "Speed, mph" before trimming.
        String name = parts[1].replace(';', ',');
        // trim whitespace
        name = StringsKt.trim((CharSequence) name).toString();
        label = name;
        // A blank third part gives a null unit; otherwise the trimmed text must be the exact name
        // of a CalcMode constant.
        CalcMode mode = StringsKt.trim((CharSequence) parts[2]).toString().length() == 0 ? null : CalcMode.valueOf(StringsKt.trim((CharSequence) parts[2]).toString());
        unit = mode;
        baseValue = AppUtils.parseDoubleSafe(StringsKt.trim((CharSequence) parts[3]).toString());
        currentValue = baseValue;
        minValue = AppUtils.parseDoubleSafe(StringsKt.trim((CharSequence) parts[4]).toString());
        maxValue = AppUtils.parseDoubleSafe(StringsKt.trim((CharSequence) parts[5]).toString());
        double conv;
        // The trimmed seventh part picks the factor by name, so "CNV_IN_MM" gives 25.4. Both "1.0"
        // and any unknown name give 1.0, but only an unknown name is logged.
        switch (StringsKt.trim((CharSequence) parts[6]).toString()) {
            case "CNV_LBS_KG":
                conv = 0.4535924;
                break;
            case "CNV_GAL_L":
                conv = 3.7854118;
                break;
            case "CNV_HP_KW":
                conv = 0.7456999;
                break;
            case "CNV_MI_KM":
                conv = 1.609344;
                break;
            case "CNV_T2K":
                conv = 0.1382550;
                break;
            case "CNV_LTR_GAL":
                conv = 0.26417205;
                break;
            case "CNV_KM_MI":
                conv = 0.62137119;
                break;
            case "CNV_SF_SM":
                conv = 0.092903;
                break;
            case "CNV_IN_MM":
                conv = 25.4;
                break;
            case "CNV_BSFC":
                conv = 608.2725;
                break;
            case "CNV_OZ_GM":
                conv = 28.3495231;
                break;
            case "CNV_PPH_CCM":
                conv = 10.416667;
                break;
            case "CNV_OZCI_GCC":
                conv = 1.729994044;
                break;
            case "CNV_PG_PL":
                conv = 0.264172;
                break;
            case "CNV_CF_L":
                conv = 28.316866;
                break;
            case "CNV_F_C":
                conv = 510.0;
                break;
            case "CNV_F_M":
                conv = 0.3048;
                break;
            case "CNV_SI_SCM":
                conv = 6.4516;
                break;
            case "CNV_PSI_BAR":
                conv = 0.0689476;
                break;
            case "CNV_MPG_KPL":
                conv = 0.4251437;
                break;
            case "CNV_INHG_KPA":
                conv = 3.3863886;
                break;
            case "CNV_LBS_KGM":
                conv = 17.857968;
                break;
            case "CNV_CI_CC":
                conv = 16.387064;
                break;
            case "1.0":
                conv = 1.0;
                break;
            default:
                AppUtils.appendLog("Input.init", "Unexpected conversion " + StringsKt.trim((CharSequence) parts[6]).toString());
                conv = 1.0;
                break;
        }
        conversionFactor = conv;
        description = StringsKt.trim((CharSequence) parts[7]).toString();
        note = StringsKt.trim((CharSequence) parts[8]).toString();
        // parseInt throws NumberFormatException when the trimmed tenth or eleventh part is not an
        // integer.
        rowIndex = Integer.parseInt(StringsKt.trim((CharSequence) parts[9]).toString());
        colIndex = Integer.parseInt(StringsKt.trim((CharSequence) parts[10]).toString());
    }
}
