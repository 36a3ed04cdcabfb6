/*
 * Contract for a floating window: a style code plus show, hide and destroy, each also offered per
 * Context.
 */
package com.tencent.permissionlibrary;

import android.content.Context;

public interface FloatWindowController {

    int getStyle();
    void show();
    void showFor(Context context);
    void hide();
    void hideFor(Context context);
    void destroy();
    void destroyFor(Context context);
}
