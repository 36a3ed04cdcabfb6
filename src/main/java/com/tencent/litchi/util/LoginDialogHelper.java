package com.tencent.litchi.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.litchi.R;
import com.tencent.litchi.components.dialog.ShareDialog;
import com.tencent.litchi.login.ShareHelper;
import com.tencent.litchi.login.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet: QQ, WeChat friends and WeChat moments, each handing shareInfo to ShareHelper.
 */
public class LoginDialogHelper {

    public static void showShareDialog(final Context context, final ShareInfo shareInfo) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final ShareDialog dialog = new ShareDialog(context, R.style.BottomDialogStyle);
        List<ShareDialog.ShareItem> items = new ArrayList<>();
        items.add(new ShareDialog.ShareItem(R.drawable.share, "QQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper.getInstance().shareToQQ(context, shareInfo);
            }
        }));
        items.add(new ShareDialog.ShareItem(R.drawable.icon_wechat, "微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper.getInstance().shareToWX(context, false, shareInfo);
            }
        }));
        items.add(new ShareDialog.ShareItem(R.drawable.icon_wechat, "朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareHelper.getInstance().shareToWX(context, true, shareInfo);
            }
        }));
        dialog.show();
        dialog.setItems(items);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
