/*
 * Writes a converted value into a target EditText as the user types, using 0.7456999 as the
 * kilowatts per horsepower factor. Only afterTextChanged does any work; the other two callbacks
 * just null-check their argument. Conversion runs only while the source field has focus, so text
 * set by code into an unfocused field does not start a conversion in the other direction.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;

/** Auto-converts between two fields while the user types. */
public final class UnitConversionWatcher implements TextWatcher {
    public final int direction;
    public final EditText source;
    public final EditText target;

    /** @param direction 0 = horsepower→kilowatts, any other value = kilowatts→horsepower */
    public UnitConversionWatcher(EditText from, EditText to, int direction) {
        this.direction = direction;
        this.source = from;
        this.target = to;
    }

    @Override public final void onTextChanged(CharSequence text, int start, int before, int count) {
        switch (direction) {
            case 0: Intrinsics.checkNotNullParameter(text, "s"); break;
            default: Intrinsics.checkNotNullParameter(text, "s"); break;
        }
    }

    @Override public final void beforeTextChanged(CharSequence text, int start, int before, int count) {
        switch (direction) {
            case 0: Intrinsics.checkNotNullParameter(text, "s"); break;
            default: Intrinsics.checkNotNullParameter(text, "s"); break;
        }
    }

    @Override public final void afterTextChanged(Editable text) {
        switch (direction) {
            case 0: {
                Intrinsics.checkNotNullParameter(text, "s");
                if (source.hasFocus()) {
                    // Empty input clears the target. "%.0f" rounds to whole units, so 100 hp ×
                    // 0.7456999 = 74.57 gives "75". A lone "-" or "." reads as 0.
                    String r = text.length() == 0 ? "" : String.format(Locale.getDefault(), "%.0f",
                            Arrays.copyOf(new Object[]{Double.valueOf(AppUtils.parseDoubleSafe(text.toString()) * 0.7456999)}, 1));
                    // setText replaces the whole target content, including anything the user had
                    // typed there.
                    target.setText(r);
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(text, "s");
                if (source.hasFocus()) {
                    // Dividing by the same factor reverses the case above: 75 kW / 0.7456999 ≈
                    // 100.58, which is shown as "101".
                    String r = text.length() == 0 ? "" : String.format(Locale.getDefault(), "%.0f",
                            Arrays.copyOf(new Object[]{Double.valueOf(AppUtils.parseDoubleSafe(text.toString()) / 0.7456999)}, 1));
                    target.setText(r);
                }
                break;
            }
        }
    }
}
