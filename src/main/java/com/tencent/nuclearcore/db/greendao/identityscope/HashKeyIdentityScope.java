/*
 * Caches entities by key as weak references, so an entity can be reclaimed once nothing else holds
 * it, and lookups then return null. One ReentrantLock guards the HashMap for get, put, remove,
 * removeAll, clear and removeValue. peek and putUnlocked skip the lock and are meant for callers
 * that wrap a batch in lock() and unlock().
 */
package com.tencent.nuclearcore.db.greendao.identityscope;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class HashKeyIdentityScope<K, T> implements IdentityScope<K, T> {
    /**
     * An entry whose entity was collected stays here until it is removed or cleared.
     */
    private final HashMap<K, Reference<T>> map = new HashMap<>();
    private final ReentrantLock lock = new ReentrantLock();

    @Override
    public T get(K key) {
        lock.lock();
        Reference<T> ref;
        try {
            ref = this.map.get(key);
        } finally {
            this.lock.unlock();
        }
        // Null means there is no entry; a present entry can still yield null once its entity is
        // collected.
        if (ref == null) {
            return null;
        }
        return ref.get();
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            this.map.clear();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void trim(int sizeLimit) {
    }

    @Override
    public void removeAll(Iterable<K> keys) {
        lock.lock();
        try {
            for (K key : keys) {
                this.map.remove(key);
            }
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void put(K key, T entity) {
        lock.lock();
        try {
            this.map.put(key, new WeakReference<>(entity));
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public T peek(K key) {
        // Reads without the lock, so call it only between lock() and unlock().
        Reference<T> ref = this.map.get(key);
        return ref == null ? null : ref.get();
    }

    @Override
    public void lock() {
        this.lock.lock();
    }

    @Override
    public void putUnlocked(K key, T entity) {
        this.map.put(key, new WeakReference<>(entity));
    }

    @Override
    public void unlock() {
        this.lock.unlock();
    }

    @Override
    public void remove(K key) {
        this.lock.lock();
        try {
            this.map.remove(key);
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public boolean removeValue(K key, T value) {
        this.lock.lock();
        try {
            // get and remove lock again, which ReentrantLock allows for the thread that holds it,
            // so the check and the removal happen as one step. The comparison is by identity: an
            // equal but different instance returns false and leaves the entry.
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
