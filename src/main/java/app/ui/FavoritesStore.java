/*
 * A single static list shared by all code that uses FavoritesStore.items.
 */
package app.ui;

import java.util.ArrayList;

public abstract class FavoritesStore {
    public static final ArrayList items = new ArrayList();
}
