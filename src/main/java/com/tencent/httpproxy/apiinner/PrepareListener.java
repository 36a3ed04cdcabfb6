package com.tencent.httpproxy.apiinner;

/**
 * Told when a play manager has prepared a stream.
 */
public interface PrepareListener {
}
