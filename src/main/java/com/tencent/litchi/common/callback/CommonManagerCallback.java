package com.tencent.litchi.common.callback;

import java.util.List;

/**
 * Has the same argument shape as CommonEngineCallback.onResult: one page of results as two host
 * lists.
 */
public interface CommonManagerCallback<T> extends ActionCallback {

    void onLoad(int errCode, int type, boolean isLastPage, List<T> drawableHosts, List<T> carouselHosts);
}
