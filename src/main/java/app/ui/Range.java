/*
 * Holds a fixed start, a changeable end and a changed flag.
 */
package app.ui;

public final class Range {
    public final int start;
    public boolean changed;
    public int end;

    public Range(final int start, final int end) {
        this.start = start;
        this.end = end;
    }
}
