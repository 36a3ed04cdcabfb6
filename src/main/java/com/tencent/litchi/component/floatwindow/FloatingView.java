/*
 * The contract FloatingWindowManager uses: implementations build or refresh window layout params
 * for each scene and clean up in destroy.
 */
package com.tencent.litchi.component.floatwindow;

import android.view.WindowManager;

public interface FloatingView {

    WindowManager.LayoutParams createLayoutParams(FloatingWindowManager.Scene scene);
    void updateLayoutParams(WindowManager.LayoutParams layoutParams, FloatingWindowManager.Scene scene);
    void destroy();
}
