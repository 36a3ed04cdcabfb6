/*
 * Works like the object-keyed weak entity cache, but keys are primitive longs stored in
 * LongHashMap, and the ByKey methods take them without boxing. Each interface method that takes a
 * Long unboxes it and forwards to a ByKey variant, so a null key throws NullPointerException. One
 * ReentrantLock guards the map. peekByKey and putUnlockedByKey skip the lock and belong between
 * lock() and unlock().
 */
package com.tencent.nuclearcore.db.greendao.identityscope;

import de.greenrobot.dao.internal.LongHashMap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

public class LongKeyIdentityScope<T> implements IdentityScope<Long, T> {
    private final LongHashMap<Reference<T>> cache = new LongHashMap<>();
    private final ReentrantLock lock = new ReentrantLock();

    public T getByKey(long key) {
        this.lock.lock();
        Reference<T> ref;
        try {
            ref = this.cache.get(key);
        } finally {
            this.lock.unlock();
        }
        // The reference is read after unlocking. The result is null for a missing key or for an
        // entity that was collected.
        return ref == null ? null : ref.get();
    }

    @Override
    public T get(Long key) {
        return getByKey(key.longValue());
    }

    @Override
    public void clear() {
        this.lock.lock();
        try {
            this.cache.clear();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void trim(int sizeLimit) {
        this.lock.lock();
        try {
            this.cache.reserveRoom(sizeLimit);
        } finally {
            this.lock.unlock();
        }
    }

    public void putByKey(long key, T entity) {
        this.lock.lock();
        try {
            // The entity is held weakly, so this cache alone does not keep it alive.
            this.cache.put(key, new WeakReference(entity));
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void removeAll(Iterable<Long> keys) {
        this.lock.lock();
        try {
            for (Long key : keys) {
                // The whole batch runs under one lock hold, so no other locked method can run in
                // the middle of it.
                this.cache.remove(key.longValue());
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void put(Long key, T entity) {
        putByKey(key.longValue(), entity);
    }

    public T peekByKey(long key) {
        // Unlocked read for callers that already hold lock().
        Reference<T> ref = this.cache.get(key);
        return ref == null ? null : ref.get();
    }

    @Override
    public T peek(Long key) {
        return peekByKey(key.longValue());
    }

    @Override
    public void lock() {
        this.lock.lock();
    }

    public void putUnlockedByKey(long key, T entity) {
        // Unlocked write, paired with lock() and unlock() around a batch.
        this.cache.put(key, new WeakReference(entity));
    }

    @Override
    public void putUnlocked(Long key, T entity) {
        putUnlockedByKey(key.longValue(), entity);
    }

    @Override
    public void unlock() {
        this.lock.unlock();
    }

    @Override
    public void remove(Long key) {
        this.lock.lock();
        try {
            this.cache.remove(key.longValue());
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public boolean removeValue(Long key, T value) {
        this.lock.lock();
        try {
            // get and remove lock again under the held reentrant lock. An identity mismatch or a
            // null value returns false and leaves the map as it was.
            if (get(key) != value || value == null) {
                return false;
            }
            remove(key);
            return true;
        } finally {
            this.lock.unlock();
        }
    }
}
