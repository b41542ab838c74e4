/*
 * Holds a shared static filter list, empty when the class loads, and an "All" category item.
 */
package app.ui;

import java.util.ArrayList;

public abstract class Filters
{
    public static final ArrayList filterList;
    public static final CategoryItem allFilter;
    
    static {
        filterList = new ArrayList();
        allFilter = new CategoryItem("All");
    }
}
