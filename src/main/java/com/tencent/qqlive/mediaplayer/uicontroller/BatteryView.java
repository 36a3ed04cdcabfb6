/*
 * Shows a battery icon that follows system battery broadcasts. The receiver is created in the
 * constructor, registered through the stored context when the view is attached and unregistered
 * when it is detached, with the registered flag preventing a second registration. On each
 * broadcast it computes a percentage and, only while the view is visible, picks one of several
 * asset images loaded at half the screen density.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;

/**
 * 电池电量变化的显示
 * 
 */
public class BatteryView extends ImageView {
    /** 电池变化的广播接受者 */
    private BroadcastReceiver receiver;
    /* 电池信息的状态与电量 */
    private int batteryStatus = -1, batteryLevel = -1;
    /** 上下文 */
    private Context context;
    /** 广播接受者是否已注册 */
    private boolean registered;

    /**
     * 获取BatteryView的实例
     * 
     * @param context
     *            上下文
     */
    public BatteryView(Context context) {
        super(context);
        this.context = context;
        // Battery-changed broadcasts are sticky, so registering delivers the current state at once
        // and the icon is set as soon as a visible view is attached.
        this.receiver = new BroadcastReceiver() {

            @Override

            public void onReceive(Context context, Intent intent) {
                batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                batteryLevel = -1;
                if (level >= 0 && scale > 0) {
                    // Normalised to 0–100 by the reported scale: level 45 of scale 50 gives 4500 /
                    // 50 = 90; a missing level or non-positive scale leaves -1, which falls
                    // through to the lowest icon.
                    batteryLevel = (level * 100) / scale;
                }
                // While hidden, the values are still recorded but the image is not changed, so it
                // updates only on the next broadcast after the view becomes visible.
                if(BatteryView.this.getVisibility() == View.VISIBLE){
                    // Charging and full status take priority over the level thresholds.
                    if (BatteryManager.BATTERY_STATUS_CHARGING == batteryStatus) {
                        // Utils.density / 2 is the scale handed to loadDrawable: at density 3.0 a
                        // 40×20 asset is drawn at 60×30.
                        BatteryView.this.setImageDrawable(Utils.loadDrawable("battery_charging.png", Utils.DIRECTORY.COMMON, BatteryView.this.context, Utils.density / 2));
                    } else if (BatteryManager.BATTERY_STATUS_FULL == batteryStatus) {
                        BatteryView.this.setImageDrawable(Utils.loadDrawable("battery_full.png", Utils.DIRECTORY.COMMON, BatteryView.this.context, Utils.density / 2));
                    } else {
                        /* 电量大于等于90 显示100 */
                        if (batteryLevel >= 90) {
                            BatteryView.this.setImageDrawable(Utils.loadDrawable("battery_100.png", Utils.DIRECTORY.COMMON, BatteryView.this.context, Utils.density / 2));
                            /* 电量大于等于65 显示80 */
                        } else if (batteryLevel >= 65) {
                            BatteryView.this.setImageDrawable(Utils.loadDrawable("battery_80.png", Utils.DIRECTORY.COMMON, BatteryView.this.context, Utils.density / 2));
                            /* 电量大于等于35 显示50 */
                        } else if (batteryLevel >= 35) {
                            BatteryView.this.setImageDrawable(Utils.loadDrawable("battery_50.png", Utils.DIRECTORY.COMMON, BatteryView.this.context, Utils.density / 2));
                            /* 电量大于等于15 显示20 */
                        } else if (batteryLevel >= 15) {
                            BatteryView.this.setImageDrawable(Utils.loadDrawable("battery_20.png", Utils.DIRECTORY.COMMON, BatteryView.this.context, Utils.density / 2));
                            /* 电量低于15 显示10 */
                        } else {
                            BatteryView.this.setImageDrawable(Utils.loadDrawable("battery_10.png", Utils.DIRECTORY.COMMON, BatteryView.this.context, Utils.density / 2));
                        }
                    }
                }
            
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // registered is cleared so a second detach does not unregister again, which would throw.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        super.onDetachedFromWindow();

    }

}
