package app.ui;

/**
 * One named row of a pick list (a vehicle file, a graph file, a model year); selected marks the
 * current one and is the flag the list adapters highlight.
 */
public final class VehicleItem {
    public final String name;
    public boolean selected;

    public VehicleItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
