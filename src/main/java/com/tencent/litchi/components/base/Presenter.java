/*
 * Minimal presenter contract with a single start entry point.
 */
package com.tencent.litchi.components.base;

public interface Presenter {
    void start();
}
