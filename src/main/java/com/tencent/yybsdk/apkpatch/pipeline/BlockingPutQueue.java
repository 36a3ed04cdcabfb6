/*
 * Bounded LinkedBlockingQueue whose offer waits for room like put instead of failing at once when
 * full. It returns false only when interrupted while waiting.
 */
package com.tencent.yybsdk.apkpatch.pipeline;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingPutQueue<E> extends LinkedBlockingQueue<E> {
    public BlockingPutQueue(final int capacity) {
        super(capacity);
    }

    @Override
    public final boolean offer(final E o) {
        boolean ret = false;
        try {
            this.put(o);
            ret = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
