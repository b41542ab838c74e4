/*
 * Restricts text typed into a field to the characters valid in one numeric base.
 */
package app.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class RadixInputFilter implements InputFilter {

    /**
     * Holds the base minus two, so 0 means base 2 and 34 means base 36.
     */
    public final int radixIndex;

    public RadixInputFilter(int i) {
        this.radixIndex = i;
    }

    // Rejects the input unless every character is '-' or a digit valid for the radix (radixIndex + 2)
    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int end, Spanned spanned, int destStart, int destEnd) {
        for (; i < end; i++) {
            if (charSequence.charAt(i) == '-') {
                continue;
            }
            int limit = this.radixIndex;
            // For base 16 (radixIndex 14), digits run up to '9', lowercase letters up to 'f' (14 +
            // 88) and uppercase up to 'F' (14 + 56). For base 2 the digit bound is '1' and no
            // letter passes.
            if (!((charSequence.charAt(i) >= '0' && charSequence.charAt(i) <= Math.min(limit + 49, '9')) || (charSequence.charAt(i) >= 'a' && charSequence.charAt(i) <= limit + 88) || (charSequence.charAt(i) >= 'A' && charSequence.charAt(i) <= limit + 56))) {
                return "";
            }
        }
        return null;
    }
}
