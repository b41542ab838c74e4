/*
 * Parses one comma-separated line of the form kind, name, mode into a graph kind, a trimmed
 * display name and a calculation mode, and tests the parsed mode against a given one.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CalcSetting {
   public final String name;
   public final CalcMode calculation;
   public final GraphId kind;

   public CalcSetting(String csv) {
      Intrinsics.checkNotNullParameter(csv, "csv");
      // The input needs at least three fields, or the indexing below throws. Only the second and
      // third fields are trimmed, so the first must match a GraphId constant exactly, with no
      // surrounding spaces.
      String[] t = (String[]) StringsKt.split(csv, new String[]{","}, false, 0).toArray(new String[0]);
      this.kind = GraphId.valueOf(t[0]);
      this.name = StringsKt.trim((CharSequence) t[1]).toString();
      this.calculation = CalcMode.valueOf(StringsKt.trim((CharSequence) t[2]).toString());
      this.name.getClass();
   }

   public final boolean matches(CalcMode calc1) {
      Intrinsics.checkNotNullParameter(calc1, "calc1");
      return this.calculation == calc1;
   }
}
