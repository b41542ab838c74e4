/*
 * Names three chart kinds: line, vertical bar and scatter.
 */
package app.ui;

public enum ChartType {
    LINE,          // 0
    VERTICAL_BAR,  // 1
    SCATTER;       // 2
}
