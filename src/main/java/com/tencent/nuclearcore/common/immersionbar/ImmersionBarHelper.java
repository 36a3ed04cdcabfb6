package com.tencent.nuclearcore.common.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes an activity's status bar transparent (content drawn under it) and picks dark or light
 * status bar text. Settings are gathered by the chain and take effect on apply().
 */
public class ImmersionBarHelper {
    private Activity activity;
    private boolean fullScreen;
    private boolean darkFont;
    private float alpha;

    private ImmersionBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBarHelper create(Activity activity) {
        return new ImmersionBarHelper(activity);
    }

    public void init() {
        apply();
    }

    public ImmersionBarHelper fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * On systems without dark status bar text, the bar is darkened by alpha instead so that
     * light text stays readable.
     */
    public ImmersionBarHelper statusBarDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.alpha = alpha;
        return this;
    }

    public ImmersionBarHelper apply() {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return this;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        int color = Color.TRANSPARENT;
        if (darkFont) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                color = Color.argb((int) (alpha * 255), 0, 0, 0);
            }
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        decor.setSystemUiVisibility(flags);
        return this;
    }

    public void destroy() {
        activity = null;
    }
}
