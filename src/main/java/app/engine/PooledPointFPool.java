/*
 * Smaller pool of 32 float points with paired obtain and recycle. obtain sets both coordinates on
 * the reused instance, and recycle hands it back to the pool.
 */
package app.engine;

import com.github.mikephil.charting.utils.ObjectPool;

/** Pooled float point. */
public final class PooledPointFPool extends PoolableObject {

    public static final ObjectPool POOL =
            ObjectPool.create(32, new PooledPointFPool());

        static {
            POOL.setReplenishPercentage(0.5f);
        }

        public float xCoord, yCoord;

        public PooledPointFPool() { this.xCoord = 0f; this.yCoord = 0f; }

        public static PooledPointFPool obtain(float xCoord, float yCoord) {
            PooledPointFPool p = (PooledPointFPool) POOL.get();
            p.xCoord = xCoord; p.yCoord = yCoord;
            return p;
        }

        public static void recycle(PooledPointFPool p) { 
            POOL.recycle(p);
        }

    @Override
    public PoolableObject instantiate() { return new PooledPointFPool(); }

    /**
     * Leaves both coordinates at the field default of 0.
     */
    public PooledPointFPool(int ignored) {}
}
