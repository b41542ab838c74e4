package app.ui;

import app.reflect.Checks;
import text.TextUtils2;

import java.util.Collection;

/**
 * Parsed from one comma-separated line: type, name, notes, gear names, mode names. The two name
 * lists use ';' between items.
 */
public final class GearboxSpec {
    public final CalcInput[] gears;
    public int gearCount;
    public final CalcMode[] clutches;
    public final CalcMode type;
    public final String name;
    public final String notes;

    public GearboxSpec(String csv) {
        Checks.checkParameter(csv, "csv");
        this.gears = new CalcInput[25];
        this.clutches = new CalcMode[]{null, null, null, null, null};
        // The text "null" is removed before splitting, so such fields become empty.
        Collection parts = TextUtils2.split(TextUtils2.replaceText(csv, "null", ""), new String[]{","});
        String[] fields = (String[]) parts.toArray(new String[0]);
        // Fewer than five fields, or an unknown enum name, makes the constructor throw.
        this.type = CalcMode.valueOf(fields[0]);
        this.name = TextUtils2.trim(fields[1]).toString();
        this.notes = TextUtils2.trim(fields[2]).toString();
        String gearList = TextUtils2.trim(TextUtils2.replaceChar(fields[3], ';', ',')).toString();
        String modeList = TextUtils2.trim(TextUtils2.replaceChar(fields[4], ';', ',')).toString();
        String[] gearNames = (String[]) TextUtils2.split(gearList, new String[]{","}).toArray(new String[0]);
        String[] modeNames = (String[]) TextUtils2.split(modeList, new String[]{","}).toArray(new String[0]);
        this.gearCount = 0;
        // Reading stops at the first empty name: "G1;G2" gives gearCount 2. More than 25 gears or
        // 5 modes overflows the arrays.
        for (int i = 0; i < gearNames.length && gearNames[i].length() > 0; i++) {
            this.gears[i] = CalcInput.valueOf(gearNames[i]);
            this.gearCount++;
        }
        for (int i = 0; i < modeNames.length && modeNames[i].length() > 0; i++) {
            this.clutches[i] = CalcMode.valueOf(modeNames[i]);
        }
    }
}
