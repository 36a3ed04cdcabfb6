/*
 * Shows a centered, cancelable dialog with three mutually exclusive option rows and a confirm row.
 * onCreate sets the layout and sizes the window, then bindViews looks up the rows and icons, makes
 * this dialog their click handler and draws the current selectedItem, which must be set before the
 * dialog is first shown because switching on a null enum throws. Tapping an option row stores it
 * and redraws the icons; confirm passes the stored choice to the listener and dismisses. Closing
 * by back or by an outside tap does not notify the listener.
 */
package com.tencent.leaf.card.layout.view.customviews.video.tagpage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.leaf.ResourceIds;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;

public class MiniVideoSetDialog extends Dialog implements View.OnClickListener {

    public RelativeLayout mobileWifiLayout;
    public RelativeLayout onlyWifiLayout;
    public RelativeLayout closeLayout;
    public RelativeLayout confirmLayout;

    public ImageView mobileWifiIcon;
    public ImageView onlyWifiIcon;
    public ImageView closeIcon;

    /**
     * Current choice; callers set it before showing, and taps on option rows change it.
     */
    public ItemIndex selectedItem;
    public OnItemSelectedListener listener;

    public enum ItemIndex {
        MOBILE_WIFI,
        ONLY_WIFI,
        CLOSE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ItemIndex itemIndex);
    }

    protected MiniVideoSetDialog(Context context) {
        super(context);
    }

    /**
     * Runs from onCreate after setContentView, since the lookups need the inflated layout.
     */
    public void bindViews() {

        mobileWifiLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.mobile_wifi_network_layout);
        mobileWifiLayout.setOnClickListener(this);

        onlyWifiLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.only_wifi_network_layout);
        onlyWifiLayout.setOnClickListener(this);

        closeLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.close_layout);
        closeLayout.setOnClickListener(this);

        confirmLayout = (RelativeLayout) findViewById(ResourceIds.ViewIds.confirm_layout);
        confirmLayout.setOnClickListener(this);

        mobileWifiIcon = (ImageView) findViewById(ResourceIds.ViewIds.iv_mobile_wifi_network);
        onlyWifiIcon = (ImageView) findViewById(ResourceIds.ViewIds.iv_only_wifi_network);
        closeIcon = (ImageView) findViewById(ResourceIds.ViewIds.iv_close);


        updateSelection(selectedItem);
    }

    /**
     * Every icon is reset to the normal image first, so exactly one icon shows as selected after
     * each call.
     */
    public void updateSelection(ItemIndex selectedItem) {
        mobileWifiIcon.setImageResource(ResourceIds.DrawableIds.ic_mini_video_set_normal);
        onlyWifiIcon.setImageResource(ResourceIds.DrawableIds.ic_mini_video_set_normal);
        closeIcon.setImageResource(ResourceIds.DrawableIds.ic_mini_video_set_normal);

        switch (selectedItem) {
            case MOBILE_WIFI:
                mobileWifiIcon.setImageResource(ResourceIds.DrawableIds.ic_mini_video_set_select);
                break;
            case ONLY_WIFI:
                onlyWifiIcon.setImageResource(ResourceIds.DrawableIds.ic_mini_video_set_select);
                break;
            case CLOSE:
                closeIcon.setImageResource(ResourceIds.DrawableIds.ic_mini_video_set_select);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == ResourceIds.ViewIds.mobile_wifi_network_layout) {
            Logger.info("MiniVideoSetDialog", "mobile_wifi_network_layout");
            selectedItem = ItemIndex.MOBILE_WIFI;
            updateSelection(selectedItem);
        } else if (vid == ResourceIds.ViewIds.only_wifi_network_layout) {
            Logger.info("MiniVideoSetDialog", "only_wifi_network_layout");
            selectedItem = ItemIndex.ONLY_WIFI;
            updateSelection(selectedItem);
        } else if (vid == ResourceIds.ViewIds.close_layout) {
            Logger.info("MiniVideoSetDialog", "close_layout");
            selectedItem = ItemIndex.CLOSE;
            updateSelection(selectedItem);
        } else if (vid == ResourceIds.ViewIds.confirm_layout) {
            Logger.info("MiniVideoSetDialog", "confirm_layout");
            // The listener is only called from confirm, so choices tapped before dismissing in any
            // other way are not reported.
            if (listener != null) {
                listener.onItemSelected(selectedItem);
            }
            if (this.isShowing()) {
                this.dismiss();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.mini_video_dialog_layout);

        Window window = getWindow();
        if (null != window) {
            try {
                WindowManager.LayoutParams l = window.getAttributes();
                l.gravity = Gravity.CENTER;
                float percentage = 0.861F;
                // Width is 86.1% of the display width, truncated: on a 1080px display that is
                // 929.88, giving 929px.
                l.width = (int)((float)window.getWindowManager().getDefaultDisplay().getWidth() * percentage);
                window.setAttributes(l);
            } catch (NullPointerException e) {
                if (Global.debug) {
                    e.printStackTrace();
                }
            }
        }

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        bindViews();
    }

}
