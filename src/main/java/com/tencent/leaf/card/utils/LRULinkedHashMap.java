/*
 * A bounded map with least-recently-used eviction whose main operations are guarded by one lock.
 * The superclass is built in access order, so get and put move an entry to the end. After each
 * insertion removeEldestEntry drops the front entry once the size exceeds maxEntries. clear,
 * containsKey, get, put and size each hold the lock for their whole call.
 */
package com.tencent.leaf.card.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    public final int maxEntries;

    /**
     * The lock must be reentrant: put runs removeEldestEntry, which calls the overridden size and
     * takes the lock again on the same thread.
     */
    public final Lock lock = new ReentrantLock();

    public LRULinkedHashMap(final int maxEntries) {
        // The third argument selects access order, which makes the eldest entry the least recently
        // used rather than the first inserted.
        super(maxEntries, 0.75f, true);
        this.maxEntries = maxEntries;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after each insertion, so with maxEntries 2, adding a third key removes the least
        // recently used one; a maxEntries of 0 keeps the map empty.
        return size() > maxEntries;
    }

    @Override
    public void clear() {
        try {
            lock.lock();
            super.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean containsKey(Object key) {
        try {
            lock.lock();
            return super.containsKey(key);
        } finally {
            lock.unlock();
        }
    }

    /**
     * get is locked too because in access order a hit relinks the entry, which changes the map's
     * structure.
     */
    @Override
    public V get(Object key) {
        try {
            lock.lock();
            return super.get(key);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public V put(K key, V value) {
        try {
            lock.lock();
            return super.put(key, value);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        try {
            lock.lock();
            return super.size();
        } finally {
            lock.unlock();
        }
    }
}
