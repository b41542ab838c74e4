package app.engine;

import com.github.mikephil.charting.utils.ObjectPool;

/** Base class for objects kept in an ObjectPool. */
public abstract class PoolableObject extends ObjectPool.Poolable {

    public int poolId = -1;

        /**
         * Each subclass shown returns a fresh instance of its own type.
         */
        public abstract PoolableObject instantiate();
}
