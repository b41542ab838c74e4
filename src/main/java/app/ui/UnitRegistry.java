/*
 * Holds two app-wide, mutable string lists: favorites and cleared favorites.
 */
package app.ui;

import java.util.ArrayList;

public abstract class UnitRegistry {

    public static final ArrayList<String> favorites = new ArrayList<>();
    public static final ArrayList<String> clearedFavorites = new ArrayList<>();
}
