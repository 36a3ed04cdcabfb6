package com.tencent.halley.common.util;

/**
 * Something that can be stopped before it finishes; true when it was.
 */
public interface Cancelable {
    boolean cancel();
}
