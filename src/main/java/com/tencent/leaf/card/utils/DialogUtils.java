/*
 * Shows a bottom-anchored confirmation dialog over an Activity. It builds a LeafDialog, sizes its
 * window to the full screen width and a 122dp height, shows it, and then wires two buttons. The
 * save button posts a message through the shared CoreRouter before dismissing, and the cancel
 * button only dismisses. Any Context that is not an Activity is rejected before a dialog is built,
 * and the rejection is logged only in debug builds.
 */
package com.tencent.leaf.card.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.layout.view.customviews.LeafDialog;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class DialogUtils {
    public static void showDialog(final Context context) {
        // A dialog window needs an Activity token, so an application or service context returns
        // here without showing anything.
        if (!(context instanceof Activity)) {
            if (Global.debug) {
                Logger.error("LitchiDialogUtil", "context must be an activity!");
            }
            return;
        }

        final LeafDialog dialog = new LeafDialog(context, ResourceIds.StyleIds.leaf_dialog);

        // getWindow can return null, in which case the dialog is still shown with its style's
        // default window size and position.
        Window window = dialog.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;// 设置靠底部对齐
                layoutParams.x = 0;// 设置x坐标
                // With BOTTOM gravity, y is an offset from the bottom edge, so -20 moves the
                // window 20 pixels further down.
                layoutParams.y = -20;// 设置y坐标
                layoutParams.alpha = 9; // 设置透明度
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();//获取屏幕尺寸
                try {
                    // Height is converted from dp so the dialog keeps the same physical size on
                    // any density; for example, 122dp at density 2.0 is 244px.
                    layoutParams.height = DensityUtil.dpToPx(dialog.getContext(), 122.0f);
                    // If either size call throws, the exception is printed and the remaining
                    // attributes are still applied on the next step.
                    layoutParams.width = display.getWidth();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Changes to the LayoutParams object take effect only when they are written back
                // to the window here.
                window.setAttributes(layoutParams);  // 设置生效
            } catch (NullPointerException e) {
                if (Global.debug) {
                    e.printStackTrace();
                }
            }
        }
        dialog.show();
        dialog.setSaveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is taken from the router's own pool and dispatched synchronously
                // before the dialog closes, so any handler runs while the dialog is still showing.
                Message msg = CoreRouter.getInstance().obtainMessage();
                msg.what = 1025;
                CoreRouter.getInstance().dispatchMessage(msg);
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping outside the window cancels the dialog without calling either button listener.
        dialog.setCanceledOnTouchOutside(true);
    }
}
