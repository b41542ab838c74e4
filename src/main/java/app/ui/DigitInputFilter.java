/*
 * Rejects a whole inserted run of text, by returning an empty replacement, if any character is not
 * a digit, space, minus, dot or slash; returning null keeps the input as typed.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class DigitInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        while (start < end) {
            if (!StringsKt.contains((CharSequence) "0123456789 -./", source.charAt(start), false)) {
                return "";
            }
            start++;
        }
        return null;
    }
}
