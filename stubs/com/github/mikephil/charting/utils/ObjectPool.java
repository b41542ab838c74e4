// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting, not served by any registry here):
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;

/** A reuse pool: get() hands out a stored object or a fresh instantiate() of the model. */
public class ObjectPool<T extends ObjectPool.Poolable> {
    public abstract static class Poolable {
        public abstract Poolable instantiate();
    }

    private final ArrayList<T> objects = new ArrayList<>();
    private final T modelObject;
    private final int capacity;
    private float replenishPercentage = 1f;

    private ObjectPool(int capacity, T object) { this.capacity = capacity; this.modelObject = object; }

    public static synchronized <T extends Poolable> ObjectPool<T> create(int capacity, T object) {
        return new ObjectPool<>(capacity, object);
    }

    public void setReplenishPercentage(float percentage) { replenishPercentage = Math.max(0f, Math.min(1f, percentage)); }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        return objects.isEmpty() ? (T) modelObject.instantiate() : objects.remove(objects.size() - 1);
    }

    public synchronized void recycle(T object) {
        if (objects.size() < capacity) objects.add(object);
    }
}
