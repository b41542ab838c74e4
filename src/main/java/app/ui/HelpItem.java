/*
 * Immutable help entry. The constructor takes order and weight before the category and description
 * strings.
 */
package app.ui;

public final class HelpItem {
    public final String category;
    public final String description;
    public final int order;
    public final int weight;

    public HelpItem(int order, int weight, String category, String description) {
        this.category = category;
        this.description = description;
        this.order = order;
        this.weight = weight;
    }
}
