package com.tencent.nuclearcore.corerouter.message;

import android.os.Message;

/**
 * Receives router events registered by Message.what (CoreRouter.registerListener).
 */
public interface MessageHandler {
    void handleEvent(Message msg);
}
