/*
 * Holds a mutable pair of float coordinates, both starting at 0.
 */
package ui.carousel;

public final class Point2 {
    public float x;
    public float y;

    public Point2() {}
}
