package com.tencent.litchi.common.callback;

import java.util.List;

/**
 * Has the same argument shape as CommonEngineCallback.onResult: one page of results as two
 * lists.
 */
public interface CommonManagerCallback<T> extends ActionCallback {

    void onLoad(int requestSeq, int errorCode, boolean hasMore, List<T> items, List<T> extraItems);
}
