package com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the photo viewer. With damping on, dragging past the first or last page moves the
 * pages by a third of the finger's travel, and they spring back on release.
 */
public class DyPhotoViewPager extends ViewPager {
    private boolean supportDamping = false;
    private float lastX;
    private boolean damping = false;

    public DyPhotoViewPager(Context context) {
        super(context);
    }

    public DyPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSupportDamping(boolean supportDamping) {
        this.supportDamping = supportDamping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!supportDamping || getAdapter() == null || getAdapter().getCount() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                boolean atFirst = getCurrentItem() == 0 && dx > 0 && getTranslationX() >= 0;
                boolean atLast = getCurrentItem() == getAdapter().getCount() - 1 && dx < 0 && getTranslationX() <= 0;
                if (damping || atFirst || atLast) {
                    damping = true;
                    setTranslationX(getTranslationX() + dx / 3f);
                    // back at rest: hand the drag to the pager again
                    if ((getTranslationX() - dx / 3f) * getTranslationX() < 0 || getTranslationX() == 0) {
                        setTranslationX(0);
                        damping = false;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (damping) {
                    damping = false;
                    animate().translationX(0).setDuration(200).start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
