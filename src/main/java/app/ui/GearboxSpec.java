/*
 * Parses one comma-separated record into a gearbox spec. Field 0 names a CalcMode, fields 1 and 2
 * are trimmed text, and fields 3 and 4 are semicolon-separated lists of CalcInput and CalcMode
 * names. A record with fewer than five fields, or a name that matches no constant, makes the
 * constructor throw.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Collection;

public final class GearboxSpec {
    public final CalcInput[] inputs;
    public int gearCount;
    public final CalcMode[] clutches;
    public final CalcMode type;
    public final String name;
    public final String notes;

    public GearboxSpec(String csv) {
        Intrinsics.checkNotNullParameter(csv, "csv");
        this.inputs = new CalcInput[25];
        this.clutches = new CalcMode[]{null, null, null, null, null};
        // Every literal "null" is removed before splitting, so a field written as null reads as
        // empty.
        Collection parts = StringsKt.split(csv.replace("null", ""), new String[]{","}, false, 0);
        String[] fields = (String[]) parts.toArray(new String[0]);
        this.type = CalcMode.valueOf(fields[0]);
        this.name = StringsKt.trim((CharSequence) fields[1]).toString();
        this.notes = StringsKt.trim((CharSequence) fields[2]).toString();
        String gearList = StringsKt.trim((CharSequence) fields[3].replace(';', ',')).toString();
        String modeList = StringsKt.trim((CharSequence) fields[4].replace(';', ',')).toString();
        String[] gearNames = (String[]) StringsKt.split(gearList, new String[]{","}, false, 0).toArray(new String[0]);
        String[] modeNames = (String[]) StringsKt.split(modeList, new String[]{","}, false, 0).toArray(new String[0]);
        this.gearCount = 0;
        // Parsing stops at the first empty name: "A;B;" becomes "A,B,", and that gives gearCount
        // 2. More than 25 inputs or more than 5 modes overflow the arrays.
        for (int i = 0; i < gearNames.length && gearNames[i].length() > 0; i++) {
            this.inputs[i] = CalcInput.valueOf(gearNames[i]);
            this.gearCount++;
        }
        for (int i = 0; i < modeNames.length && modeNames[i].length() > 0; i++) {
            this.clutches[i] = CalcMode.valueOf(modeNames[i]);
        }
    }
}
