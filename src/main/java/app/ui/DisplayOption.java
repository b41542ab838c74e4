/*
 * Pairs a fixed display label with a mutable on/off flag, and returns that label whenever the
 * option is turned into a string.
 */
package app.ui;

public final class DisplayOption {
    public final String displayName;
    public boolean enabled;

    public DisplayOption(String displayName, boolean enabled) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.displayName = displayName;
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        return this.displayName;
    }
}
