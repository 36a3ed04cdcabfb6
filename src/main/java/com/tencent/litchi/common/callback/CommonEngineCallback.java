package com.tencent.litchi.common.callback;

import java.util.List;

/**
 * Gets one page of results as two host lists. isLastPage tells whether more pages follow.
 */
public interface CommonEngineCallback<T> extends ActionCallback {

    void onResult(int errCode, int type, boolean isLastPage, List<T> drawableHosts, List<T> carouselHosts);
}
