package com.tencent.halley.common;

/**
 * Thrown by the halley API when it is used before HalleyAgent.init or with bad arguments.
 */
public class HalleyException extends Exception {
    public HalleyException(String message) {
        super(message);
    }
}
