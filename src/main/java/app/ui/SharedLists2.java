/*
 * Holds a single static list of GearboxSpec items, shared across the whole process.
 */
package app.ui;

import java.util.ArrayList;

public abstract class SharedLists2 {
    public static final ArrayList<GearboxSpec> items = new ArrayList<>();
}
