/*
 * Stand-in for the outside web view SDK's console message (the SDK can't be had): carries what
 * android.webkit reported.
 */
package com.tencent.smtt.export.external.interfaces;

public class ConsoleMessage {
    private final android.webkit.ConsoleMessage message;

    public ConsoleMessage(android.webkit.ConsoleMessage message) {
        this.message = message;
    }

    public String message() {
        return message == null ? null : message.message();
    }
}
