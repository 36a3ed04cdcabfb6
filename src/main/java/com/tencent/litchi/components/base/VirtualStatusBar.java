/*
 * Empty view that reserves space for the status bar. From API 19 its height is built from
 * DensityUtil's status bar height with the parent's height mode, and on older versions from size
 * zero with EXACTLY mode.
 */
package com.tencent.litchi.components.base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.nuclearcore.common.utils.DensityUtil;

public class VirtualStatusBar extends View {

    public VirtualStatusBar(Context context) {
        super(context);
    }

    public VirtualStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (Build.VERSION.SDK_INT >= 19) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtil.getStatusBarHeight(), heightMode));
        } else {
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        }
    };
}
