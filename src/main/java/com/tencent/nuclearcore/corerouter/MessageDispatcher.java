package com.tencent.nuclearcore.corerouter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MessageDispatcher {
    private static MessageDispatcher instance = null;

    public static synchronized MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    Messenger messenger = null;
    Handler mainHandler = null;
    Handler workerHandler = null;

    private ConcurrentHashMap<Integer, ConcurrentHashMap<String, WeakReference<MessageHandler>>> typedListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, WeakReference<MessageHandler>> globalListeners = new ConcurrentHashMap<>();

    private MessageDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
        workerThread = new HandlerThread(MessageDispatcher.class.getSimpleName());
        workerThread.start();

        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                dispatch(msg);
            }
        };
    }

    private void dispatch(Message msg) {
        ConcurrentHashMap<String, WeakReference<MessageHandler>> listeners = typedListeners
                .get(msg.what);

        if (listeners != null) {
            Set<Map.Entry<String, WeakReference<MessageHandler>>> set = listeners.entrySet();
            if (set != null) {
                for (Map.Entry<String, WeakReference<MessageHandler>> entry : set) {

                    if (entry == null) continue;
                    String key = entry.getKey();
                    WeakReference<MessageHandler> listener = entry.getValue();
                    if (listener == null) {
                        listeners.remove(key);
                        continue;
                    }
                    if (listener.get() != null) {
                        listener.get().handleEvent(msg);

                    } else {
                        listeners.remove(key);
                        listener.clear();
                    }
                }
            }
        }

        //global
        Set<Map.Entry<String, WeakReference<MessageHandler>>> set = globalListeners.entrySet();
        for (Map.Entry<String, WeakReference<MessageHandler>> entry : set) {
            String key = entry.getKey();
            WeakReference<MessageHandler> listener = entry.getValue();
            if (listener == null) {
                globalListeners.remove(key);
                continue;
            }
            MessageHandler l = listener.get();
            if (l != null) {
                l.handleEvent(msg);
            } else {
                globalListeners.remove(key);
                listener.clear();
            }
        }
    }

    public void post(Runnable runnable) {
        workerHandler.post(runnable);
    }

    public Message obtainMessage() {
        return mainHandler.obtainMessage();
    }

    HandlerThread workerThread = null;

    public void register(int messageType, MessageHandler listener) {
        if (listener != null) {
            ConcurrentHashMap<String, WeakReference<MessageHandler>> listenersType;
            listenersType = typedListeners.get(messageType);
            if (listenersType == null) {
                listenersType = new ConcurrentHashMap<>();
                listenersType.put(listener.toString(), new WeakReference<MessageHandler>(
                        listener));
                ConcurrentHashMap<String, WeakReference<MessageHandler>> existing =
                        typedListeners.putIfAbsent(messageType, listenersType);
                if (existing != null) {
                    existing.put(listener.toString(), new WeakReference<MessageHandler>(
                            listener));
                }
            } else {
                WeakReference<MessageHandler> obj = listenersType
                        .get(listener.toString());
                if (obj != null) {
                    if (obj.get() == null) {
                        obj.clear();
                        listenersType.put(
                                listener.toString(),
                                new WeakReference<MessageHandler>(listener));
                    } else if (obj.get() != null && !obj.get().equals(listener)) {
                        listenersType.put(listener.toString(),
                                new WeakReference<MessageHandler>(listener));
                    }
                } else {
                    listenersType.put(listener.toString(), new WeakReference<MessageHandler>(
                            listener));
                }
            }
        }

    }

    public void unregister(int messageType, MessageHandler listener) {
        ConcurrentHashMap<String, WeakReference<MessageHandler>> listenersType;
        listenersType = typedListeners.get(messageType);
        if (listenersType != null && !listenersType.isEmpty()) {
            WeakReference<MessageHandler> obj = listenersType.get(listener.toString());
            if (obj != null) {
                listenersType.remove(listener.toString());
                obj.clear();
            }
        }
    }

    public void send(Message msg) {
        mainHandler.sendMessage(msg);
    }
}
