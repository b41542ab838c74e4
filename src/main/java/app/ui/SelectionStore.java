/*
 * Holds two static string lists, one named for graph names and one for graph values.
 */
package app.ui;

import java.util.ArrayList;

public abstract class SelectionStore {
    public static final ArrayList<String> graphNames = new ArrayList<>();
    public static final ArrayList<String> graphValues = new ArrayList<>();
}
