/*
 * Holds one static list for the whole process, created when the class loads; since the field is
 * final it is never replaced, only changed in place.
 */
package app.ui;

import java.util.ArrayList;

public abstract class SharedLists {
    public static final ArrayList items = new ArrayList<>();
}
