package com.tencent.permissionlibrary;

import android.content.Context;
import android.content.Intent;

import com.tencent.litchi.common.jce.PermissionSolution;
import com.tencent.litchi.component.floatwindow.FloatingWindowManager;

import java.util.ArrayList;

/**
 * One request for a special permission of a style (0 overlay, 1 usage access, 2 accessibility,
 * 3 notifications). SpecialPermissionManager builds the settings page for it, opens it through
 * canLaunch and settles the request through the FloatWindowController calls: show() when the
 * permission is granted, hide() when it is denied, destroy() when it cannot be handled. The
 * Context forms follow the step guide opened over the settings page: showFor once the request is
 * settled, hideFor when the user turns the guide down, destroyFor when the page could not be
 * opened or the guide is left; each closes the guide (the floating guide window as well).
 */
public abstract class BasePermissionRequest implements FloatWindowController {

    /** PermissionGuideActivity's extras (kept by name so this class does not load it). */
    private static final String GUIDE_ACTIVITY = "com.tencent.permissionlibrary.PermissionGuideActivity";
    private static final String KEY_GUIDE_TEXT = "guide_text";
    private static final String KEY_GUIDE_IMAGE = "guide_image";
    private static final String KEY_GUIDE_PERMISSION_TYPE = "permission_type";

    public final int style;

    /** The page that asked, recorded by the manager. */
    public String activityName;

    protected Intent intent;

    public BasePermissionRequest(int style) {
        this.style = style;
    }

    @Override
    public int getStyle() {
        return style;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Opens the settings page, then the step guide when the style's solution has one: the floating
     * GuideFloatView over the page (guideTemplate is its setData style), or PermissionGuideActivity
     * where the manager's shouldShowGuide asks for it (Oppo without the overlay permission). False
     * when the page cannot be opened.
     */
    public boolean canLaunch(Context context) {
        if (intent == null || context == null) {
            return false;
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        PermissionSolution solution = SpecialPermissionManager.getInstance().getSolution(style);
        if (solution != null && (hasItems(solution.guideText) || hasItems(solution.guidePicUrl))) {
            if (!SpecialPermissionManager.getInstance().shouldShowGuide(context)) {
                FloatingWindowManager.getInstance().addViewWithoutBundle(GuideFloatView.class, FloatingWindowManager.Scene.PERMISSION_GUIDE);
                GuideFloatView view = (GuideFloatView) FloatingWindowManager.getInstance().getView(GuideFloatView.class, FloatingWindowManager.Scene.PERMISSION_GUIDE);
                if (view != null) {
                    view.setData(solution.guideTemplate, solution.guideText, solution.guidePicUrl);
                }
                return true;
            }
            Intent guide = new Intent().setClassName(context, GUIDE_ACTIVITY);
            guide.putExtra(KEY_GUIDE_TEXT, solution.guideText == null ? null : new ArrayList<String>(solution.guideText));
            guide.putExtra(KEY_GUIDE_IMAGE, solution.guidePicUrl == null ? null : new ArrayList<String>(solution.guidePicUrl));
            guide.putExtra(KEY_GUIDE_PERMISSION_TYPE, style);
            guide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(guide);
            } catch (Exception e) {
            }
        }
        return true;
    }

    private static boolean hasItems(ArrayList<String> list) {
        return list != null && !list.isEmpty();
    }

    private static void closeFloatGuide() {
        FloatingWindowManager.getInstance().removeView(GuideFloatView.class, FloatingWindowManager.Scene.PERMISSION_GUIDE, true);
    }

    @Override
    public void showFor(Context context) {
        closeFloatGuide();
    }

    @Override
    public void hideFor(Context context) {
        closeFloatGuide();
    }

    @Override
    public void destroyFor(Context context) {
        closeFloatGuide();
    }
}
