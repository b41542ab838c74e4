/*
 * Adds a fixed offset to another corner size and floors the sum at zero. Nesting is flattened at
 * construction, so new OffsetEdgeSize(2, new OffsetEdgeSize(3, base)) stores base with offset 5
 * and compares equal to new OffsetEdgeSize(5, base).
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

/** Edge size shifted by a fixed offset, never below zero. */
public final class OffsetEdgeSize implements CornerSize {

    public final CornerSize inner;

    public final float extraOffset;

        public OffsetEdgeSize(float offset, CornerSize size) {
            // Flatten nested offsets into a single one
            while (size instanceof OffsetEdgeSize) {
                offset += ((OffsetEdgeSize) size).extraOffset;
                size = ((OffsetEdgeSize) size).inner;
            }
            this.inner = size;
            this.extraOffset = offset;
        }

        @Override
        public float getCornerSize(RectF bounds) {
            // With an inner size of 4 and an offset of -6 the sum is -2, which clamps to 0.
            return Math.max(
                    0.0f,
                    inner.getCornerSize(bounds)+extraOffset
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this==o) return true;
            if (!(o instanceof OffsetEdgeSize)) return false;
            OffsetEdgeSize size = (OffsetEdgeSize) o;
            return inner.equals(size.inner) && extraOffset==size.extraOffset;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{this.inner, Float.valueOf(this.extraOffset)});
        }
}
