/*
 * Keeps floating views added directly to the system WindowManager, keyed first by scene and then
 * by the implementing class's simple name. addView creates a view reflectively, takes layout
 * params either fresh from the view or from ones kept earlier, adds it to the window and records
 * it. removeView drops the record, takes the view out of the window, destroys it, and keeps its
 * params unless told to forget them. updateView reapplies stored params, and hasView and getView
 * query the record.
 */
package com.tencent.litchi.component.floatwindow;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.tencent.litchi.util.PermissionUtil;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FloatingWindowManager {
    /**
     * Created lazily by the synchronized getInstance.
     */
    public static FloatingWindowManager instance = null;
    public WindowManager windowManager;

    /**
     * Scene, then simple class name, to the view currently in the window; each scene holds at most
     * one view per name.
     */
    public Map<Scene, Map<String, View>> views = new HashMap();

    /**
     * Layout params by scene and simple name. Entries outlive removeView unless forever is set, so
     * a re-added view gets the same params object.
     */
    public Map<Scene, Map<String, WindowManager.LayoutParams>> layoutParamsMap = new HashMap();

    public volatile boolean ready = false;

    private Map<Scene, Integer> sceneCounts = new HashMap<Scene, Integer>();

    public static synchronized FloatingWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatingWindowManager();
        }
        return instance;
    }

    public FloatingWindowManager() {
        PermissionUtil.hasOverlayPermission(AppContext.getContext());
    }

    public void addView(Class<? extends FloatingView> floatWindowClass, Bundle bundle, Scene scene) {
        // Classes that share a simple name also share one slot per scene.
        String key = floatWindowClass.getSimpleName();
        try {
            // Adding a class that is already present in this scene does nothing beyond a debug
            // log.
            if (views.containsKey(scene) && views.get(scene).containsKey(key)) {
                if (Global.debug) {
                    Logger.info("floatingwindow", "FloatingWindowManager >> <createView> 已经有此View了：" + floatWindowClass.getSimpleName() + "，不再重新创建");
                }
            } else {
                View view = null;
                // Without a bundle the class needs a (Context) constructor; with one it needs
                // (Context, Bundle). A missing constructor lands in the catch below.
                if (bundle == null) {
                    view = (View) floatWindowClass.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{AppContext.getContext()});
                } else {
                    view = (View) floatWindowClass.getConstructor(new Class[]{Context.class, Bundle.class}).newInstance(new Object[]{AppContext.getContext(), bundle});
                }

                // Reuse layout params kept from an earlier view of the same class in this scene.
                WindowManager.LayoutParams layoutParams = null;
                if(layoutParamsMap.containsKey(scene)){
                    layoutParams = layoutParamsMap.get(scene).get(key);
                }else{
                    layoutParamsMap.put(scene, new HashMap<String, WindowManager.LayoutParams>());
                }
                if (layoutParams == null) {
                    // On the first add the view makes the params and they are stored. Later adds
                    // pass the stored params to updateLayoutParams instead.
                    layoutParams = ((FloatingView) view).createLayoutParams(scene);
                    layoutParamsMap.get(scene).put(key, layoutParams);
                } else {
                    ((FloatingView) view).updateLayoutParams(layoutParams, scene);
                }

                // If this call throws, the view is never recorded in views, although new params
                // were already stored.
                getWindowManager().addView(view, layoutParams);

                if (!views.containsKey(scene)) {
                    views.put(scene, new HashMap<String, View>());
                }

                views.get(scene).put(floatWindowClass.getSimpleName(), view);

            }
        } catch (Exception e) {
            // Failures are swallowed; they are printed or logged only in debug builds.
            if (Global.debug)
                e.printStackTrace();
        } catch (Throwable e) {
            if (Global.debug)
                Logger.error("floatingwindow", "FloatingWindowManager >> <createView> 创建view失败：" + key + "tr = " + e.getMessage());
        }

    }


    /**
     * The view leaves the map first. A failed window removal is ignored so destroy still runs.
     * Unless forever is set, the params are kept for the next addView of that class.
     */
    public void removeView(Class<? extends FloatingView> floatWindowClass, Scene scene, boolean forever) {
        if (Global.debug) {
            // The new Throwable records the caller's stack trace in the debug log.
            Logger.infoWithError("floatingwindow", "removeView--floatWindowClass = " + floatWindowClass, new Throwable("xx"));
        }

        String key = floatWindowClass.getSimpleName();
        if (views.containsKey(scene) && views.get(scene).containsKey(key)) {
            // The view leaves the map before the window call, so the manager forgets it even if
            // removal or destroy fails.
            View view = views.get(scene).remove(key);
            try {
                try {
                    getWindowManager().removeView(view);
                } catch (Throwable e) {
                    if (Global.debug)
                        e.printStackTrace();
                }
                ((FloatingView) view).destroy();
                // Only a permanent removal drops the remembered layout params.
                if (forever && layoutParamsMap.get(scene) != null) {
                    layoutParamsMap.get(scene).remove(key);
                }
            } catch (Throwable e) {
                if (Global.debug)
                    Logger.error("floatingwindow", "FloatingWindowManager >> <removeView> 从WindowManager中移除view失败：" + key);
            }

            // Runs after every removal of a recorded view.
            System.gc();
        }
    }

    /**
     * True only when a view is recorded for that class name in that scene.
     */
    public boolean hasView(Class<? extends FloatingView> floatWindowClass, Scene scene) {
        boolean result = false;
        if (views.get(scene) != null) {
            if (this.views.get(scene).get(floatWindowClass.getSimpleName()) != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Fetched once from the application context and cached.
     */
    public WindowManager getWindowManager() {
        if (this.windowManager == null) {
            this.windowManager = ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE));
        }
        return this.windowManager;
    }

    public void addViewWithoutBundle(Class<? extends FloatingView> floatWindowClass, Scene scene) {
        addView(floatWindowClass, null, scene);
    }

    /**
     * Returns true when nothing is recorded for the class, too; false comes only from a failing
     * updateViewLayout.
     */
    public boolean updateView(Class<? extends FloatingView> floatWindowClass, Scene scene) {
        boolean result = true;
        String key = floatWindowClass.getSimpleName();
        if (this.views.containsKey(scene) && this.views.get(scene).containsKey(key)
                && this.layoutParamsMap.containsKey(scene) && this.layoutParamsMap.get(scene).containsKey(key)) {
            View view = this.views.get(scene).get(key);
            WindowManager.LayoutParams wmLayoutParams = this.layoutParamsMap.get(scene).get(key);
            try {
                getWindowManager().updateViewLayout(view, wmLayoutParams);
            } catch (Throwable e) {
                if (Global.debug) {
                    Logger.error("floatingwindow", "FloatingWindowManager >> updateView exception");
                }
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns null when the scene or the class name has no entry.
     */
    public View getView(Class<? extends FloatingView> floatWindowClass, Scene scene) {
        if (views.containsKey(scene)
                && views.get(scene).containsKey(floatWindowClass.getSimpleName()))
            return this.views.get(scene).get(floatWindowClass.getSimpleName());
        else return null;
    }

    /**
     * Each scene is its own namespace, so one class can be shown in several scenes at once.
     */
    public enum Scene{
        FLOAT_WINDOW, TOOLBAR, PERMISSION_GUIDE
    }
}
