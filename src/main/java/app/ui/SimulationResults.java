/*
 * Holds one static, untyped list shared across the whole process.
 */
package app.ui;

import java.util.ArrayList;

public abstract class SimulationResults {
    public static final ArrayList entries = new ArrayList<>();
}
