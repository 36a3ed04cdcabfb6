package com.tencent.litchi.components.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container around one content view. A header is pulled down from the top of the
 * content and a footer up from its end; releasing past the trigger distance starts a refresh or a
 * load-more, which lasts until finishRefresh().
 */
public class SpringView extends FrameLayout {

    public enum Type {
        /** The content stays and the header/footer slide over it. */
        OVERLAP,
        /** The content follows the drag. */
        FOLLOW
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header or footer. A distance of 0 means the view's own height.
     */
    public interface DragHandler {
        View createView(LayoutInflater inflater, ViewGroup viewGroup);

        int getTriggerDistance(View view);

        int getMaxDistance(View view);

        int getOffset(View view);

        void onStateChanged(View view, boolean canRefresh);

        void onStartAnim();

        void onScroll(View view, int currentDistance);

        void onFinishAnim();

        void onFinish(View view);
    }

    private Type type = Type.FOLLOW;
    private OnRefreshListener listener;
    private DragHandler header;
    private DragHandler footer;
    private FrameLayout headerLayout;
    private FrameLayout footerLayout;
    private View contentView;
    private boolean enable = true;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;
    /** Positive: header pulled down; negative: footer pulled up. */
    private int offset;
    private boolean overTrigger;
    /** 0 idle, 1 refreshing, 2 loading more. */
    private int busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (contentView == null && child != headerLayout && child != footerLayout) {
            contentView = child;
        }
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public DragHandler getHeader() {
        return header;
    }

    public DragHandler getFooter() {
        return footer;
    }

    public void setHeader(DragHandler header) {
        if (headerLayout != null) {
            removeView(headerLayout);
        }
        this.header = header;
        headerLayout = new FrameLayout(getContext());
        header.createView(LayoutInflater.from(getContext()), headerLayout);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerLayout.setVisibility(INVISIBLE);
    }

    public void setFooter(DragHandler footer) {
        if (footerLayout != null) {
            removeView(footerLayout);
        }
        this.footer = footer;
        footerLayout = new FrameLayout(getContext());
        footer.createView(LayoutInflater.from(getContext()), footerLayout);
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footerLayout.setVisibility(INVISIBLE);
    }

    /**
     * Starts a refresh as if the header had been pulled past its trigger.
     */
    public void callRefresh() {
        if (busy != 0 || header == null) {
            if (header == null && listener != null) {
                listener.onRefresh();
            }
            return;
        }
        busy = 1;
        setOffset(trigger(header, headerLayout));
        header.onStartAnim();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Ends a refresh or load-more and springs the content back.
     */
    public void finishRefresh() {
        if (busy == 1 && header != null) {
            header.onFinishAnim();
        } else if (busy == 2 && footer != null) {
            footer.onFinishAnim();
        }
        busy = 0;
        setOffset(0);
        if (header != null) {
            header.onFinish(headerLayout);
        }
        if (footer != null) {
            footer.onFinish(footerLayout);
        }
    }

    private int trigger(DragHandler handler, View view) {
        int distance = handler.getTriggerDistance(view);
        return distance > 0 ? distance : Math.max(view.getMeasuredHeight(), 1);
    }

    private int max(DragHandler handler, View view) {
        int distance = handler.getMaxDistance(view);
        return distance > 0 ? distance : trigger(handler, view) * 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerLayout != null) {
            headerLayout.offsetTopAndBottom(-headerLayout.getMeasuredHeight() - headerLayout.getTop() + Math.max(offset, 0));
        }
        if (footerLayout != null) {
            footerLayout.offsetTopAndBottom(getHeight() - footerLayout.getTop() + Math.min(offset, 0));
        }
        if (contentView != null && type == Type.FOLLOW) {
            contentView.setTranslationY(offset);
        }
    }

    private void setOffset(int value) {
        offset = value;
        if (headerLayout != null) {
            headerLayout.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footerLayout != null) {
            footerLayout.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
        requestLayout();
    }

    private boolean canPullDown() {
        return header != null && contentView != null && !contentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return footer != null && contentView != null && !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || busy != 0) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp()))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || busy != 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int step = (int) ((ev.getY() - lastY) / 2);
                    int next = offset + step;
                    lastY += step * 2;
                    if (next > 0 && header != null) {
                        next = Math.min(next, max(header, headerLayout));
                        setOffset(next);
                        header.onScroll(headerLayout, next);
                        boolean over = next >= trigger(header, headerLayout);
                        if (over != overTrigger) {
                            overTrigger = over;
                            header.onStateChanged(headerLayout, over);
                        }
                    } else if (next < 0 && footer != null) {
                        next = Math.max(next, -max(footer, footerLayout));
                        setOffset(next);
                        footer.onScroll(footerLayout, -next);
                        boolean over = -next >= trigger(footer, footerLayout);
                        if (over != overTrigger) {
                            overTrigger = over;
                            footer.onStateChanged(footerLayout, over);
                        }
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return true;
    }

    private void release() {
        boolean over = overTrigger;
        overTrigger = false;
        if (over && offset > 0) {
            busy = 1;
            setOffset(trigger(header, headerLayout));
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (over && offset < 0) {
            busy = 2;
            setOffset(-trigger(footer, footerLayout));
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadMore();
            }
        } else {
            setOffset(0);
        }
    }
}
