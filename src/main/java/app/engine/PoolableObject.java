package app.engine;

/** Base class for objects kept in an ObjectPool. */
public abstract class PoolableObject {

    public int poolId = -1;

        /**
         * Each subclass shown returns a fresh instance of its own type.
         */
        public abstract PoolableObject newInstance();
}
