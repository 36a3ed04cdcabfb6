/*
 * Wraps a Hotspot in a horizontal container that can add an icon to its right, and takes over its
 * click handling. Taps go to the container, not the inner hotspot: it plays a short scale pulse
 * and only then calls the listener stored by setOnClickListener. Size, height, priority and id
 * queries are passed to the wrapped hotspot, and the icon's size is added to the reported width
 * when an icon exists.
 */
package com.tencent.litchi.components.hotspotflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.litchi.CApplication;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class ImageHotspot extends LinearLayout implements View.OnClickListener, HotspotItem {

    private final int iconSize;
    private final int iconGap;
    private ImageView iconView;
    private Hotspot hotspot;
    private Animator animator;
    private OnClickListener clickListener;
    private String drawableName;

    /**
     * The inner hotspot is made non-clickable so taps reach this container. An icon view is made
     * only when the name is non-empty, resolves to a positive resource id and yields a drawable.
     * The view starts INVISIBLE.
     */
    public ImageHotspot(Context context, Hotspot hotspot, String drawableName){
        super(context);
        this.drawableName = drawableName;
        this.hotspot = hotspot;
        this.hotspot.setClickable(false);
        this.iconGap = DensityUtil.dpToPx(context, 5.7f);
        this.iconSize = DensityUtil.dpToPx(context, 51f);
        if (!TextUtils.isEmpty(this.drawableName)){
            int drawableResId = CApplication.getLeafDrawable(this.drawableName);
            if (drawableResId > 0){
                Drawable back = context.getResources().getDrawable(drawableResId);
                if (back != null){
                    iconView = new ImageView(context);
                    iconView.setImageDrawable(back);
                }
            }
        }
        setGravity(Gravity.CENTER);
        setClickable(true);
        // super is called here because this class overrides setOnClickListener to store an outside
        // listener instead of registering it.
        super.setOnClickListener(this);
        this.hotspot.setPadding(0,0,0,0);
        this.hotspot.setVisibility(VISIBLE);
        addView(this.hotspot);
        if (iconView != null){
            LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconParams.leftMargin = iconGap;
            addView(iconView,iconParams);
        }
        int padding = DensityUtil.dpToPx(context, 10f);
        setPadding(padding,0,padding,0);
        setVisibility(INVISIBLE);
    }

    @Override
    public void measureText() {
        if (hotspot != null) {
            hotspot.measureText();
        }
    }

    @Override
    public void playEntrance() {
        // A running entrance animator is ended first, which jumps it to its final values, before a
        // new one replaces it.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        animator = Hotspot.createEntranceAnimator(this);
    }

    public void revertIcon(){
        Context context = getContext();
        if (context != null) {
            // The suffix is appended to the current name, and the new name is kept only when its
            // drawable is found and shown, so copy() passes on a name that resolves.
            String revertName = drawableName + "_revert";
            // After a successful call drawableName already carries the suffix, so a second call on
            // icon x looks up x_revert_revert.
            if (!TextUtils.isEmpty(this.drawableName)) {
                int drawableResId = CApplication.getLeafDrawable(revertName);
                if (drawableResId > 0) {
                    Drawable back = context.getResources().getDrawable(drawableResId);
                    if (back != null && iconView != null) {
                        iconView.setImageDrawable(back);
                        drawableName = revertName;
                    }
                }
            }
        }
    }

    /**
     * The copy gets a fresh Hotspot copy and the current drawable name. It is made VISIBLE to undo
     * the constructor's INVISIBLE and takes this view's layout params, which must already be set.
     * The click listener is not carried over.
     */
    public ImageHotspot copy() {
        ImageHotspot hotspot = new ImageHotspot(getContext(), this.hotspot.copy(), this.drawableName);
        hotspot.setVisibility(View.VISIBLE);
        hotspot.setLayoutParams(new ViewGroup.LayoutParams(getLayoutParams()));
        return hotspot;
    }

    public String getContentId() {
        // Each query falls back to an empty string or 0 when no hotspot is held.
        return hotspot != null ? hotspot.getContentId() : "";
    }

    @Override
    public int getHotspotHeight() {
        return hotspot != null ? hotspot.getHotspotHeight() : 0;
    }

    @Override
    public int getMeasuredContentWidth() {
        return hotspot != null ? hotspot.getMeasuredContentWidth() : 0;
    }

    @Override
    public int getMeasuredHotspotWidth() {
        int hotspotWidth = hotspot != null ? hotspot.getMeasuredHotspotWidth() : 0;
        // Icon size and gap are counted only when an icon view was created. At density 2, 51dp
        // and 5.7dp come to about 102 px and 11 px, so a 200 px hotspot reports about 313 px.
        return iconView != null ? iconSize + iconGap + hotspotWidth : hotspotWidth;
    }

    @Override
    public int getPriority() {
        return hotspot != null ? hotspot.getPriority() : 0;
    }

    @Override
    public void onClick(final View v){
        // Scales up by 10% over 100 ms and back down over another 100 ms. Only after that is the
        // stored listener called, with this container rather than the tapped view passed in.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.1f));
        animator.setDuration(100);
        animator.setRepeatCount(1);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (clickListener != null) {
                    clickListener.onClick(ImageHotspot.this);
                }
            }
        });
        animator.start();

    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setTextColor(int color){
        hotspot.setTextColor(color);
    }


}
