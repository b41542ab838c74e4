/*
 * Pooled holder for an x and y double pair, taken from a shared pool of 64 and returned through
 * recycle. Callers set both coordinates themselves, since no obtain method resets them.
 */
package app.engine;

import com.github.mikephil.charting.utils.ObjectPool;

/** Pooled pair of double values. */
public final class PooledPointD extends PoolableObject {

    public static final ObjectPool POOL =
            ObjectPool.create(64, new PooledPointD());

        static {
            POOL.setReplenishPercentage(0.5f);
        }

        public double xCoord, yCoord;
        public PooledPointD() { this.xCoord = 0.0; this.yCoord = 0.0; }

        public static void recycle(PooledPointD p) {
            POOL.recycle(p);
        }

    @Override public PoolableObject instantiate() { return new PooledPointD(); }

    @Override public String toString() { return "MPPointD, x: " + xCoord + ", y: " + yCoord; }
}
