package com.tencent.httpproxy.apiinner;

/**
 * Told when the play manager service connects.
 */
public interface PlayManagerServiceListener {
}
