/*
 * Abstract holder of one static mutable list, reachable without any instance.
 */
package app.ui;

import java.util.ArrayList;

public abstract class SharedItemStore {
    public static final ArrayList sharedItems = new ArrayList();
}
