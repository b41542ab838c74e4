/*
 * Holds one double value with a settable flag; used as list elements.
 */
package app.ui;

public final class SavedValue
{
    public final double value;
    public boolean flagged;

    public SavedValue(double d)
    {
        value = d;
    }
}
