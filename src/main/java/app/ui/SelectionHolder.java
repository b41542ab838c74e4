/*
 * Holds one process-wide list of CalcSetting entries in a static field, shared by every caller.
 */
package app.ui;

import java.util.ArrayList;

public abstract class SelectionHolder {
   public static final ArrayList<CalcSetting> items = new ArrayList<>();
}
