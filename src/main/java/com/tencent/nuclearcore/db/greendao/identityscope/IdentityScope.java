/*
 * Contract for a weak entity cache keyed by K; the lock, putUnlocked and unlock methods let a
 * caller batch unlocked writes under one lock hold.
 */
package com.tencent.nuclearcore.db.greendao.identityscope;

public interface IdentityScope<K, T> {
    public T get(K key);

    public void clear();

    public void trim(int i);

    public void removeAll(Iterable<K> iterable);

    public void put(K key, T entity);

    public T peek(K key);

    public void lock();

    public void putUnlocked(K key, T entity);

    public void unlock();

    public void remove(K key);

    public boolean removeValue(K key, T entity);
}
