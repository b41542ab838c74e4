package app.calc.report;

import com.zalvalor.pro.OutputLayout;

import actions.ActionCallback;
import model.ReferenceChart;
import util.Enums;

/**
 * Fills the host layout with one fixed reference chart chosen by the index of REFDRILLLIST. The
 * only state it holds is host, which must be set before buildDrillChart runs.
 */
public final class DrillChartBuilder implements ActionCallback {
    /** Stores the report display source. */
    public Object host;

    /** Builds the selected drill chart output. */
    public void buildDrillChart() {
        // The index of the reference chart selects which table is built
        int chartIndex = Enums.indexOf(ReferenceChart.REFDRILLLIST);
        // The cast runs before the index is checked. So host must be an OutputLayout even when
        // branch 1, branch 2 or no chart is chosen, or a ClassCastException is thrown. A null host
        // passes the cast and fails only at the first layout call in branches 0, 3 and 4.
        OutputLayout layout = (OutputLayout) host;
        // Index 0 builds the clearance chart, 1 calls renderOverview, 2 calls showThreadTable, 3
        // builds the metric tap chart and 4 builds the full drill chart. Any other value, negative
        // ones included, reaches no branch and leaves the layout untouched.
        if (chartIndex != 0) {
            if (chartIndex != 1) {
                if (chartIndex != 2) {
                    if (chartIndex != 3) {
                        if (chartIndex == 4) {
                            // Rows are ordered by increasing inch diameter, with number, letter,
                            // fractional and metric sizes mixed together. Equal diameters, such as
                            // 1/4" and E at 0.2500", sit next to each other. The metric column is
                            // the inch value times 25.4, e.g. 0.1250" × 25.4 = 3.175, shown as
                            // 3.18 mm. Metric sizes convert the other way, e.g. 3 mm ÷ 25.4 =
                            // 0.1181".
                            String[][] rows = {{"Size", "Imperial", "Metric"}, {"80", "0.0135\"", "0.34 mm"},
                                    {"79", "0.0145\"", "0.37 mm"}, {"1/64\"", "0.0156\"", "0.40 mm"},
                                    {"78", "0.0160\"", "0.41 mm"}, {"77", "0.0180\"", "0.46 mm"},
                                    {"0.5 mm", "0.0197\"", "0.50 mm"}, {"76", "0.0200\"", "0.51 mm"},
                                    {"75", "0.0210\"", "0.53 mm"}, {"74", "0.0225\"", "0.57 mm"},
                                    {"73", "0.0240\"", "0.61 mm"}, {"72", "0.0250\"", "0.64 mm"},
                                    {"71", "0.0260\"", "0.66 mm"}, {"70", "0.0280\"", "0.71 mm"},
                                    {"69", "0.0292\"", "0.74 mm"}, {"0.75 mm", "0.0295\"", "0.75 mm"},
                                    {"68", "0.0310\"", "0.79 mm"}, {"1/32\"", "0.0312\"", "0.79 mm"},
                                    {"67", "0.0320\"", "0.81 mm"}, {"66", "0.0330\"", "0.84 mm"},
                                    {"65", "0.0350\"", "0.89 mm"}, {"64", "0.0360\"", "0.91 mm"},
                                    {"63", "0.0370\"", "0.94 mm"}, {"62", "0.0380\"", "0.97 mm"},
                                    {"61", "0.0390\"", "0.99 mm"}, {"1 mm", "0.0394\"", "1.00 mm"},
                                    {"60", "0.0400\"", "1.02 mm"}, {"59", "0.0410\"", "1.04 mm"},
                                    {"58", "0.0420\"", "1.07 mm"}, {"57", "0.0430\"", "1.09 mm"},
                                    {"56", "0.0465\"", "1.18 mm"}, {"3/64\"", "0.0469\"", "1.19 mm"},
                                    {"1.25 mm", "0.0492\"", "1.25 mm"}, {"55", "0.0520\"", "1.32 mm"},
                                    {"54", "0.0550\"", "1.40 mm"}, {"1.5 mm", "0.0591\"", "1.50 mm"},
                                    {"53", "0.0595\"", "1.51 mm"}, {"1/16\"", "0.0625\"", "1.59 mm"},
                                    {"52", "0.0635\"", "1.61 mm"}, {"51", "0.0670\"", "1.70 mm"},
                                    {"1.75 mm", "0.0689\"", "1.75 mm"}, {"50", "0.0700\"", "1.78 mm"},
                                    {"49", "0.0730\"", "1.85 mm"}, {"48", "0.0760\"", "1.93 mm"},
                                    {"5/64\"", "0.0781\"", "1.98 mm"}, {"47", "0.0785\"", "1.99 mm"},
                                    {"2 mm", "0.0787\"", "2.00 mm"}, {"46", "0.0810\"", "2.06 mm"},
                                    {"45", "0.0820\"", "2.08 mm"}, {"44", "0.0860\"", "2.18 mm"},
                                    {"2.25 mm", "0.0886\"", "2.25 mm"}, {"43", "0.0890\"", "2.26 mm"},
                                    {"42", "0.0935\"", "2.37 mm"}, {"3/32\"", "0.0938\"", "2.38 mm"},
                                    {"41", "0.0960\"", "2.44 mm"}, {"40", "0.0980\"", "2.49 mm"},
                                    {"2.5 mm", "0.0984\"", "2.50 mm"}, {"39", "0.0995\"", "2.53 mm"},
                                    {"38", "0.1015\"", "2.58 mm"}, {"37", "0.1040\"", "2.64 mm"},
                                    {"36", "0.1065\"", "2.71 mm"}, {"2.75 mm", "0.1083\"", "2.75 mm"},
                                    {"7/64\"", "0.1094\"", "2.78 mm"}, {"35", "0.1100\"", "2.79 mm"},
                                    {"34", "0.1110\"", "2.82 mm"}, {"33", "0.1130\"", "2.87 mm"},
                                    {"32", "0.1160\"", "2.95 mm"}, {"3 mm", "0.1181\"", "3.00 mm"},
                                    {"31", "0.1200\"", "3.05 mm"}, {"1/8\"", "0.1250\"", "3.18 mm"},
                                    {"3.25 mm", "0.1280\"", "3.25 mm"}, {"30", "0.1285\"", "3.26 mm"},
                                    {"29", "0.1360\"", "3.45 mm"}, {"3.5 mm", "0.1378\"", "3.50 mm"},
                                    {"28", "0.1405\"", "3.57 mm"}, {"9/64\"", "0.1406\"", "3.57 mm"},
                                    {"27", "0.1440\"", "3.66 mm"}, {"26", "0.1470\"", "3.73 mm"},
                                    {"3.75 mm", "0.1476\"", "3.75 mm"}, {"25", "0.1495\"", "3.80 mm"},
                                    {"24", "0.1520\"", "3.86 mm"}, {"23", "0.1540\"", "3.91 mm"},
                                    {"5/32\"", "0.1562\"", "3.97 mm"}, {"22", "0.1570\"", "3.99 mm"},
                                    {"4 mm", "0.1575\"", "4.00 mm"}, {"21", "0.1590\"", "4.04 mm"},
                                    {"20", "0.1610\"", "4.09 mm"}, {"19", "0.1660\"", "4.22 mm"},
                                    {"4.25 mm", "0.1673\"", "4.25 mm"}, {"18", "0.1695\"", "4.31 mm"},
                                    {"11/64\"", "0.1719\"", "4.37 mm"}, {"17", "0.1730\"", "4.39 mm"},
                                    {"16", "0.1770\"", "4.50 mm"}, {"4.5 mm", "0.1772\"", "4.50 mm"},
                                    {"15", "0.1800\"", "4.57 mm"}, {"14", "0.1820\"", "4.62 mm"},
                                    {"13", "0.1850\"", "4.70 mm"}, {"4.75 mm", "0.1870\"", "4.75 mm"},
                                    {"3/16\"", "0.1875\"", "4.76 mm"}, {"12", "0.1890\"", "4.80 mm"},
                                    {"11", "0.1910\"", "4.85 mm"}, {"10", "0.1935\"", "4.91 mm"},
                                    {"9", "0.1960\"", "4.98 mm"}, {"5 mm", "0.1969\"", "5.00 mm"},
                                    {"8", "0.1990\"", "5.05 mm"}, {"7", "0.2010\"", "5.11 mm"},
                                    {"13/64\"", "0.2031\"", "5.16 mm"}, {"6", "0.2040\"", "5.18 mm"},
                                    {"5", "0.2055\"", "5.22 mm"}, {"5.25 mm", "0.2067\"", "5.25 mm"},
                                    {"4", "0.2090\"", "5.31 mm"}, {"3", "0.2130\"", "5.41 mm"},
                                    {"5.5 mm", "0.2165\"", "5.50 mm"}, {"7/32\"", "0.2188\"", "5.56 mm"},
                                    {"2", "0.2210\"", "5.61 mm"}, {"5.75 mm", "0.2264\"", "5.75 mm"},
                                    {"1", "0.2280\"", "5.79 mm"}, {"A", "0.2340\"", "5.94 mm"},
                                    {"15/64\"", "0.2344\"", "5.95 mm"}, {"6 mm", "0.2362\"", "6.00 mm"},
                                    {"B", "0.2380\"", "6.05 mm"}, {"C", "0.2420\"", "6.15 mm"},
                                    {"D", "0.2460\"", "6.25 mm"}, {"6.25 mm", "0.2461\"", "6.25 mm"},
                                    {"1/4\"", "0.2500\"", "6.35 mm"}, {"E", "0.2500\"", "6.35 mm"},
                                    {"6.5 mm", "0.2559\"", "6.50 mm"}, {"F", "0.2570\"", "6.53 mm"},
                                    {"G", "0.2610\"", "6.63 mm"}, {"17/64\"", "0.2656\"", "6.75 mm"},
                                    {"6.75 mm", "0.2657\"", "6.75 mm"}, {"H", "0.2660\"", "6.76 mm"},
                                    {"I", "0.2720\"", "6.91 mm"}, {"7 mm", "0.2756\"", "7.00 mm"},
                                    {"J", "0.2770\"", "7.04 mm"}, {"K", "0.2810\"", "7.14 mm"},
                                    {"9/32\"", "0.2812\"", "7.14 mm"}, {"7.25 mm", "0.2854\"", "7.25 mm"},
                                    {"L", "0.2900\"", "7.37 mm"}, {"M", "0.2950\"", "7.49 mm"},
                                    {"7.5 mm", "0.2953\"", "7.50 mm"}, {"19/64\"", "0.2969\"", "7.54 mm"},
                                    {"N", "0.3020\"", "7.67 mm"}, {"7.75 mm", "0.3051\"", "7.75 mm"},
                                    {"5/16\"", "0.3125\"", "7.94 mm"}, {"8 mm", "0.3150\"", "8.00 mm"},
                                    {"O", "0.3160\"", "8.03 mm"}, {"P", "0.3230\"", "8.20 mm"},
                                    {"8.25 mm", "0.3248\"", "8.25 mm"}, {"21/64\"", "0.3281\"", "8.33 mm"},
                                    {"Q", "0.3320\"", "8.43 mm"}, {"8.5 mm", "0.3346\"", "8.50 mm"},
                                    {"R", "0.3390\"", "8.61 mm"}, {"11/32\"", "0.3438\"", "8.73 mm"},
                                    {"8.75 mm", "0.3445\"", "8.75 mm"}, {"S", "0.3480\"", "8.84 mm"},
                                    {"9 mm", "0.3543\"", "9.00 mm"}, {"T", "0.3580\"", "9.09 mm"},
                                    {"23/64\"", "0.3594\"", "9.13 mm"}, {"9.25 mm", "0.3642\"", "9.25 mm"},
                                    {"U", "0.3680\"", "9.35 mm"}, {"9.5 mm", "0.3740\"", "9.50 mm"},
                                    {"3/8\"", "0.3750\"", "9.52 mm"}, {"V", "0.3770\"", "9.58 mm"},
                                    {"9.75 mm", "0.3839\"", "9.75 mm"}, {"W", "0.3860\"", "9.80 mm"},
                                    {"25/64\"", "0.3906\"", "9.92 mm"}, {"10 mm", "0.3937\"", "10.00 mm"},
                                    {"X", "0.3970\"", "10.08 mm"}, {"Y", "0.4040\"", "10.26 mm"},
                                    {"13/32\"", "0.4063\"", "10.32 mm"}, {"Z", "0.4130\"", "10.49 mm"},
                                    {"10.5 mm", "0.4134\"", "10.50 mm"}, {"27/64\"", "0.4219\"", "10.72 mm"},
                                    {"11 mm", "0.4331\"", "11.00 mm"}, {"7/16\"", "0.4375\"", "11.11 mm"},
                                    {"11.5 mm", "0.4528\"", "11.50 mm"}, {"29/64\"", "0.4531\"", "11.51 mm"},
                                    {"15/32\"", "0.4688\"", "11.91 mm"}, {"12 mm", "0.4724\"", "12.00 mm"},
                                    {"31/64\"", "0.4844\"", "12.30 mm"}, {"12.5 mm", "0.4921\"", "12.50 mm"},
                                    {"1/2\"", "0.5000\"", "12.70 mm"}, {"13 mm", "0.5118\"", "13.00 mm"},
                                    {"33/64\"", "0.5156\"", "13.10 mm"}, {"17/32\"", "0.5312\"", "13.49 mm"},
                                    {"13.5 mm", "0.5315\"", "13.50 mm"}, {"35/64\"", "0.5469\"", "13.89 mm"},
                                    {"14 mm", "0.5512\"", "14.00 mm"}, {"9/16\"", "0.5625\"", "14.29 mm"},
                                    {"14.5 mm", "0.5709\"", "14.50 mm"}, {"37/64\"", "0.5781\"", "14.68 mm"},
                                    {"15 mm", "0.5906\"", "15.00 mm"}, {"19/32\"", "0.5938\"", "15.08 mm"},
                                    {"39/64\"", "0.6094\"", "15.48 mm"}, {"15.5 mm", "0.6102\"", "15.50 mm"},
                                    {"5/8\"", "0.6250\"", "15.88 mm"}, {"16 mm", "0.6299\"", "16.00 mm"},
                                    {"41/64\"", "0.6406\"", "16.27 mm"}, {"16.5 mm", "0.6496\"", "16.50 mm"},
                                    {"21/32\"", "0.6562\"", "16.67 mm"}, {"17 mm", "0.6693\"", "17.00 mm"},
                                    {"43/64\"", "0.6719\"", "17.07 mm"}, {"11/16\"", "0.6875\"", "17.46 mm"},
                                    {"17.5 mm", "0.6890\"", "17.50 mm"}, {"45/64\"", "0.7031\"", "17.86 mm"},
                                    {"18 mm", "0.7087\"", "18.00 mm"}, {"23/32\"", "0.7188\"", "18.26 mm"},
                                    {"18.5 mm", "0.7283\"", "18.50 mm"}, {"47/64\"", "0.7344\"", "18.65 mm"},
                                    {"19 mm", "0.7480\"", "19.00 mm"}, {"3/4\"", "0.7500\"", "19.05 mm"},
                                    {"49/64\"", "0.7656\"", "19.45 mm"}, {"19.5 mm", "0.7677\"", "19.50 mm"},
                                    {"25/32\"", "0.7813\"", "19.85 mm"}, {"20 mm", "0.7874\"", "20.00 mm"},
                                    {"51/64\"", "0.7969\"", "20.24 mm"}, {"20.5 mm", "0.8071\"", "20.50 mm"},
                                    {"13/16\"", "0.8125\"", "20.64 mm"}, {"21 mm", "0.8268\"", "21.00 mm"},
                                    {"53/64\"", "0.8281\"", "21.03 mm"}, {"27/32\"", "0.8438\"", "21.43 mm"},
                                    {"21.5 mm", "0.8465\"", "21.50 mm"}, {"55/64\"", "0.8594\"", "21.83 mm"},
                                    {"22 mm", "0.8661\"", "22.00 mm"}, {"7/8\"", "0.8750\"", "22.22 mm"},
                                    {"22.5 mm", "0.8858\"", "22.50 mm"}, {"57/64\"", "0.8906\"", "22.62 mm"},
                                    {"23 mm", "0.9055\"", "23.00 mm"}, {"29/32\"", "0.9062\"", "23.02 mm"},
                                    {"59/64\"", "0.9219\"", "23.42 mm"}, {"23.5 mm", "0.9252\"", "23.50 mm"},
                                    {"15/16\"", "0.9375\"", "23.81 mm"}, {"24 mm", "0.9449\"", "24.00 mm"},
                                    {"61/64\"", "0.9531\"", "24.21 mm"}, {"24.5 mm", "0.9646\"", "24.50 mm"},
                                    {"31/32\"", "0.9688\"", "24.61 mm"}, {"25 mm", "0.9843\"", "25.00 mm"},
                                    {"63/64\"", "0.9844\"", "25.00 mm"}, {"1\"", "1.0000\"", "25.40 mm"}};
                            // All table contents are fixed literals, so startTable and finishTable
                            // are always reached in pairs once this branch is entered.
                            layout.startTable();
                            // The bound 240 must equal rows.length, the header row included. Rows
                            // added to the array would be skipped without notice, and removing one
                            // makes rows[rowIndex] throw ArrayIndexOutOfBoundsException.
                            for (int rowIndex = 0; rowIndex < 240; rowIndex++) {
                                String[] row = rows[rowIndex];
                                for (String cell : row) {
                                    // Every cell is appended left-aligned, numeric values
                                    // included. Each row has the header's three cells, so columns
                                    // stay aligned.
                                    layout.appendLeft(cell);
                                }
                                // This is called once per row after that row's cells, the last row
                                // included, and before finishTable. Every row, the header too,
                                // goes through the same appendLeft-then-startRow sequence.
                                layout.startRow();
                            }
                            layout.finishTable();
                        }
                    } else {
                        // The 75% drill is mostly the screw size minus the pitch, e.g. 6 mm − 1.00
                        // mm = 5.00 mm. Some rows differ slightly, such as 10.30 mm for 12 mm ×
                        // 1.75 mm. Several screw sizes appear more than once with different
                        // pitches, so the size column alone does not identify a row. The imperial
                        // columns name drills listed in the drill chart of branch 4.
                        String[][] rows = {{"Screw\nsize", "Thread\npitch", "75%\ndrill", "Closest\nImperial\ndrill",
                                "50%\ndrill", "Closest\nImperial\ndrill"},
                                {"1.5 mm", "0.35 mm", "1.15 mm", "56", "1.25 mm", "55"},
                                {"1.6 mm", "0.35 mm", "1.25 mm", "55", "1.35 mm", "54"},
                                {"1.8 mm", "0.35 mm", "1.45 mm", "53", "1.55 mm", "1/16"},
                                {"2 mm", "0.45 mm", "1.55 mm", "1/16\"", "1.70 mm", "51"},
                                {"2 mm", "0.40 mm", "1.60 mm", "52", "1.75 mm", "50"},
                                {"2.2 mm", "0.45 mm", "1.75 mm", "50", "1.90 mm", "48"},
                                {"2.5 mm", "0.45 mm", "2.05 mm", "46", "2.20 mm", "44"},
                                {"3 mm", "0.60 mm", "2.40 mm", "41", "2.60 mm", "37"},
                                {"3 mm", "0.50 mm", "2.50 mm", "39", "2.70 mm", "36"},
                                {"3.5 mm", "0.60 mm", "2.90 mm", "32", "3.10 mm", "31"},
                                {"4 mm", "0.75 mm", "3.25 mm", "30", "3.50 mm", "28"},
                                {"4 mm", "0.70 mm", "3.30 mm", "30", "3.50 mm", "28"},
                                {"4.5 mm", "0.75 mm", "3.75 mm", "25", "4.00 mm", "22"},
                                {"5 mm", "1.00 mm", "4.00 mm", "21", "4.40 mm", "11/64"},
                                {"5 mm", "0.90 mm", "4.10 mm", "20", "4.40 mm", "17"},
                                {"5 mm", "0.80 mm", "4.20 mm", "19", "4.50 mm", "16"},
                                {"5.5 mm", "0.90 mm", "4.60 mm", "14", "4.90 mm", "10"},
                                {"6 mm", "1.00 mm", "5.00 mm", "8", "5.40 mm", "4"},
                                {"6 mm", "0.75 mm", "5.25 mm", "4", "5.50 mm", "7/32"},
                                {"7 mm", "1.00 mm", "6.00 mm", "B", "6.40 mm", "E"},
                                {"7 mm", "0.75 mm", "6.25 mm", "D", "6.50 mm", "F"},
                                {"8 mm", "1.25 mm", "6.80 mm", "H", "7.20 mm", "J"},
                                {"8 mm", "1.00 mm", "7.00 mm", "J", "7.40 mm", "L"},
                                {"9 mm", "1.25 mm", "7.80 mm", "N", "8.20 mm", "P"},
                                {"9 mm", "1.00 mm", "8.00 mm", "O", "8.40 mm", "21/64"},
                                {"10 mm", "1.50 mm", "8.50 mm", "R", "9.00 mm", "T"},
                                {"10 mm", "1.25 mm", "8.80 mm", "11/32\"", "9.20 mm", "23/64"},
                                {"10 mm", "1.00 mm", "9.00 mm", "T", "9.40 mm", "U"},
                                {"11 mm", "1.50 mm", "9.50 mm", "3/8\"", "10.00 mm", "X"},
                                {"12 mm", "1.75 mm", "10.30 mm", "13/32\"", "10.90 mm", "27/64"},
                                {"12 mm", "1.50 mm", "10.50 mm", "Z", "11.00 mm", "7/16"},
                                {"12 mm", "1.25 mm", "10.80 mm", "27/64\"", "11.20 mm", "7/16"},
                                {"14 mm", "2.00 mm", "12.10 mm", "15/32\"", "12.70 mm", "1/2"},
                                {"14 mm", "1.50 mm", "12.50 mm", "1/2\"", "13.00 mm", "33/64"},
                                {"14 mm", "1.25 mm", "12.80 mm", "1/2\"", "13.20 mm", "33/64"},
                                {"15 mm", "1.50 mm", "13.50 mm", "17/32\"", "14.00 mm", "35/64"},
                                {"16 mm", "2.00 mm", "14.00 mm", "35/64\"", "14.75 mm", "37/64"},
                                {"16 mm", "1.50 mm", "14.50 mm", "37/64\"", "15.00 mm", "19/32"},
                                {"17 mm", "1.50 mm", "15.50 mm", "39/64\"", "16.00 mm", "5/8"},
                                {"18 mm", "2.50 mm", "15.50 mm", "39/64\"", "16.50 mm", "41/64"},
                                {"18 mm", "2.00 mm", "16.00 mm", "5/8\"", "16.75 mm", "21/32"},
                                {"18 mm", "1.50 mm", "16.50 mm", "21/32\"", "17.00 mm", "43/64"},
                                {"19 mm", "2.50 mm", "16.50 mm", "21/32\"", "17.50 mm", "11/16"},
                                {"20 mm", "2.50 mm", "17.50 mm", "11/16\"", "18.50 mm", "23/32"},
                                {"20 mm", "2.00 mm", "18.00 mm", "45/64\"", "18.50 mm", "47/64"},
                                {"20 mm", "1.50 mm", "18.50 mm", "47/64\"", "19.00 mm", "3/4"}};
                        // The table opens after the rows array is fully built, so nothing is
                        // written to the layout until the data exists.
                        layout.startTable();
                        // The bound 47 is the header plus 46 thread rows. Like the drill chart
                        // loop, it must track rows.length, or rows are dropped or the index runs
                        // past the end.
                        for (int rowIndex = 0; rowIndex < 47; rowIndex++) {
                            String[] row = rows[rowIndex];
                            for (String cell : row) {
                                // Each row carries six cells, the same count as the header. A
                                // shorter or longer row would shift the columns that follow it.
                                layout.appendLeft(cell);
                            }
                            layout.startRow();
                        }
                        layout.finishTable();
                        // These notes are sent only after finishTable, so they follow the
                        // completed tap table. No other branch of this method sends notes. They
                        // explain the 75% and 50% drill columns.
                        layout.notifyListeners("Use 75% thread for soft materials like plastic and aluminum.");
                        // This note comes second so the two thread-percentage notes arrive in the
                        // same order as the table columns.
                        layout.notifyListeners("Use 50% thread for hard materials like steel and iron.");
                    }
                } else {
                    showThreadTable();
                }
            } else {
                renderOverview();
            }
        } else {
            // Each size column gives the decimal inch diameter of the drill beside it, matching
            // the drill chart, e.g. drill 32 is 0.1160" in both places. Changing a drill here
            // means changing its size cell too. Screw sizes 0 to 12 use number or letter drills,
            // and the fractional sizes from 7/16" use fractional drills.
            String[][] rows = {{"Screw\nsize", "Close\nfit\ndrill", "Close\nfit\nsize", "Standard\nfit\ndrill",
                    "Standard\nfit\nsize"}, {"0", "52", "0.0635", "50", "0.0700"},
                    {"1", "48", "0.0760", "46", "0.0810"}, {"2", "43", "0.0890", "41", "0.0960"},
                    {"3", "37", "0.1040", "35", "0.1100"}, {"4", "32", "0.1160", "30", "0.1285"},
                    {"5", "30", "0.1285", "29", "0.1360"}, {"6", "27", "0.1440", "25", "0.1495"},
                    {"8", "18", "0.1695", "16", "0.1770"}, {"10", "9", "0.1960", "7", "0.2010"},
                    {"12", "2", "0.2210", "1", "0.2280"}, {"1/4\"", "F", "0.2570", "H", "0.2660"},
                    {"5/16\"", "P", "0.3230", "Q", "0.3320"}, {"3/8\"", "W", "0.3860", "X", "0.3970"},
                    {"7/16\"", "29/64\"", "0.4531", "15/32\"", "0.4687"},
                    {"1/2\"", "33/64\"", "0.5156", "17/32\"", "0.5312"},
                    {"9/16\"", "37/64\"", "0.5781", "19/32\"", "0.5938"},
                    {"5/8\"", "41/64\"", "0.6406", "21/32\"", "0.6562"},
                    {"11/16\"", "45/64\"", "0.7031", "23/32\"", "0.7188"},
                    {"3/4\"", "49/64\"", "0.7656", "25/32\"", "0.7812"},
                    {"13/16\"", "53/64\"", "0.8281", "27/32\"", "0.8438"},
                    {"7/8\"", "57/64\"", "0.8906", "29/32\"", "0.9062"},
                    {"15/16\"", "61/64\"", "0.9531", "31/32\"", "0.9688"},
                    {"1\"", "1-1/64\"", "1.0156", "1-1/32\"", "1.0313"}};
            // Opening the table after the array is built means a layout failure can occur only
            // from here on, not while the rows are being set up.
            layout.startTable();
            // The bound 24 is the header plus 23 screw sizes. It must match rows.length, or rows
            // are dropped or the index runs past the end.
            for (int rowIndex = 0; rowIndex < 24; rowIndex++) {
                String[] row = rows[rowIndex];
                for (String cell : row) {
                    // Each row carries five cells, matching the header; a row of another length
                    // would misalign the columns.
                    layout.appendLeft(cell);
                }
                layout.startRow();
            }
            layout.finishTable();
        }
    }
}
