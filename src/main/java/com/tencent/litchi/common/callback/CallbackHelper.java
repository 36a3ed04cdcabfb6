/*
 * Keeps a set of callbacks through weak references and calls each live one in turn. addCallback
 * and broadcast both lock the list itself, so they never run at once on different threads.
 * Collected entries are dropped at the next add, through the reference queue they were registered
 * with. A callback held only here can be collected and is then silently skipped, so callers keep
 * their own strong reference.
 */
package com.tencent.litchi.common.callback;

import com.tencent.nuclearcore.common.utils.Logger;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public class CallbackHelper<ICallback extends ActionCallback> {

    /**
     * 回调的弱引用数组
     */
    protected ArrayList<WeakReference<ICallback>> weakCallbacks;
    /**
     * 回调的弱引用queue
     */
    protected ReferenceQueue<ICallback> referenceQueue;

    public CallbackHelper() {
        referenceQueue = new ReferenceQueue<ICallback>();
        weakCallbacks = new ArrayList<WeakReference<ICallback>>();
    }

    /**
     * 添加一个回调进来
     */
    public void addCallback(ICallback callback) {

        if (callback == null) {
            return;
        }

        // The same lock guards the list in broadcast, so the queue drain, the duplicate check and
        // the add happen as one step.
        synchronized (weakCallbacks) {
            Reference<? extends ICallback> ref;

            // drop references whose callbacks were already collected
            while ((ref = referenceQueue.poll()) != null) {
                weakCallbacks.remove(ref);
            }

            try {
                for (WeakReference<ICallback> weakRef : weakCallbacks) {
                    // Duplicates are found by identity, not equals; adding the same object twice
                    // keeps one entry.
                    if (weakRef.get() == callback) {
                        return;
                    }
                }
            } catch (ConcurrentModificationException e) {

            }

            // Registering with referenceQueue makes this reference come out of poll once its
            // callback is collected, which the drain loop above relies on.
            WeakReference<ICallback> weakRef = new WeakReference<ICallback>(callback, referenceQueue);
            weakCallbacks.add(weakRef);
        }
    }

    public void broadcast(Broadcaster<ICallback> broadcaster) {
        synchronized (weakCallbacks) {

            try {
                Logger.debug("CallbackHelper", "broadcast---mWeakCallbackArrayList = " + weakCallbacks.size());
                // Iterating over a copy lets a callback add callbacks on this thread during the
                // broadcast (the lock is reentrant) without breaking the loop; such additions get
                // no call this round.
                for (WeakReference<ICallback> weakRef : new ArrayList<WeakReference<ICallback>>(weakCallbacks)) {
                    ICallback listener = weakRef.get();
                    Logger.debug("CallbackHelper", "broadcast---listener = " + listener);
                    if (listener != null && broadcaster != null) {
                        try {
                            broadcaster.invoke(listener);
                        } catch (Throwable e) {
                            // a failing callback must not stop the others
                        }
                    }
                }
            } catch (ConcurrentModificationException e) {

            }
        }
    }

    public interface Broadcaster<T> {
        void invoke(T arg);
    }

}
