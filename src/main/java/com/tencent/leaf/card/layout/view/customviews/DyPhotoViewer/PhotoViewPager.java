/*
 * A pager with damping turned on at construction; an IllegalArgumentException thrown while
 * intercepting touches is printed and treated as not intercepting.
 */
package com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoViewPager extends DyPhotoViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setSupportDamping(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean won = false;
        try {
            won = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return won;
    }
}
