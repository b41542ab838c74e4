/*
 * Pooled float x and y pair with value equality. obtain takes an instance from a shared pool of
 * 256 and overwrites both coordinates, so no earlier values survive reuse.
 */
package app.engine;

import com.github.mikephil.charting.utils.ObjectPool;

/** Pooled pair of float values. */
public final class PooledPointF extends PoolableObject {

    public static final ObjectPool POOL =
            ObjectPool.create(256, new PooledPointF());

        static {
            POOL.setReplenishPercentage(0.5f);
        }

        public float xCoord, yCoord;

        public PooledPointF() {
            this.xCoord = 0f; this.yCoord = 0f;
        }

        public static PooledPointF obtain(float xCoord, float yCoord) {
            PooledPointF p = (PooledPointF) POOL.get();
            p.xCoord = xCoord;
            p.yCoord = yCoord;
            return p;
        }

    @Override
    public PoolableObject instantiate() { return new PooledPointF(); }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;
        if (obj instanceof PooledPointF) {
            PooledPointF g = (PooledPointF) obj;
            return xCoord == g.xCoord && yCoord == g.yCoord;
        } else return false;
    }

    @Override public int hashCode() {
        // The zero tests map -0f to 0f before hashing, because -0f == 0f is true in equals.
        // Without this, points (0, 0) and (-0, 0) would be equal yet hash differently.
        return (Float.floatToIntBits(xCoord == 0f ? 0f : xCoord) ^ Float.floatToIntBits(yCoord == 0f ? 0f : yCoord));
    }
    @Override public String toString() { return xCoord + "x" + yCoord; }
}
