package com.tencent.litchi.common.callback;

import java.util.List;

/**
 * Gets one page of results as two lists. hasMore tells whether more pages follow.
 */
public interface CommonEngineCallback<T> extends ActionCallback {

    void onResult(int requestSeq, int errorCode, boolean hasMore, List<T> items, List<T> extraItems);
}
