/*
 * Builds a value on the first get() and returns that same value to later callers across threads.
 */
package com.tencent.nuclearcore.db.lazy;

public abstract class Lazy<T> {
    /**
     * volatile lets the unlocked first check see a value another thread has fully set.
     */
    private volatile T value;

    protected abstract T create();

    // Double-checked locking: create() runs at most once.
    public final T get() {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    this.value = create();
                }
            }
        }
        return this.value;
    }
}
