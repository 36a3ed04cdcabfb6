/*
 * LinearLayout that enlarges the touch targets of a given list of child views, can paint a pressed
 * highlight over itself, and can stretch a neighbour of a rounded-fill text child when its
 * children overflow. onFinishInflate sizes visibilityStates to viewList. Each onLayout compares
 * the current size and child visibilities with the stored ones; on any change it rebuilds one
 * TouchDelegate per visible child inside a MultiTouchDelegate, each grown by the touchExpand
 * margins. In test mode the same rectangles are painted as translucent overlays. onMeasure sets
 * child weights from an estimated total width when autoWeight is on in horizontal orientation.
 */
package com.tencent.leaf.card.layout.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.layout.view.customviews.touch.MultiTouchDelegate;
import com.tencent.leaf.card.layout.view.customviews.touch.TouchAreaRecord;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;

public class DyCustomLinearLayout extends LinearLayout {
    public Context context = null;
    public MultiTouchDelegate touchDelegate;
    /**
     * Static, so it is shared by every instance; when false, the next onLayout of each layout
     * clears its areas once.
     */
    public static boolean delegateEnabled = true;
    /**
     * Translucent red overlay colour for test mode, alpha 50 of 255.
     */
    public static final int debugColor = Color.argb(50, 255, 0, 0);
    /**
     * Filled only in test mode, with the same rectangles given to the touch delegate, and painted
     * by dispatchDraw.
     */
    public final ArrayList<TouchAreaRecord> debugRects = new ArrayList<TouchAreaRecord>();
    public final Paint paint = new Paint();
    /**
     * Index i here matches visibilityStates[i]; null entries are recorded as -1 and never get a
     * touch area.
     */
    public ArrayList<View> viewList = new ArrayList<View>();
    /**
     * -1 means no areas are built or they were cleared; no real width is -1, so the next layout
     * rebuilds.
     */
    public int lastWidth = -1, lastHeight = -1;
    public int touchExpandLeft, touchExpandRight, touchExpandTop, touchExpandBottom;
    /**
     * Last seen visibility per viewList entry, -1 at start; -1 is not VISIBLE, INVISIBLE or GONE,
     * so the first layout always counts as a change.
     */
    public int[] visibilityStates;
    public boolean autoWeight = false;
    /**
     * Cached by the first autoWeight measure; it is summed only while it is zero or below.
     */
    public int totalWidth = 0;
    /**
     * Only the boolean constructor sets this; the attribute constructor leaves it false.
     */
    private boolean highlightEnabled;

    private boolean pressed;

    private boolean needInterceptTouch = false;

    public DyCustomLinearLayout(Context context, boolean highlightEnabled) {
        super(context);
        // Defaults: 12dp horizontally, 16dp vertically.
        touchExpandLeft = DensityUtil.dpToPx(context, 12);
        touchExpandRight = DensityUtil.dpToPx(context, 12);
        touchExpandTop = DensityUtil.dpToPx(context, 16);
        touchExpandBottom = DensityUtil.dpToPx(context, 16);
        // Assigned before init, because init reads it for setWillNotDraw.
        this.highlightEnabled = highlightEnabled;
        init(context);
    }

    public DyCustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchExpandLeft = DensityUtil.dpToPx(context, 12);
        touchExpandRight = DensityUtil.dpToPx(context, 12);
        touchExpandTop = DensityUtil.dpToPx(context, 16);
        touchExpandBottom = DensityUtil.dpToPx(context, 16);
        init(context);
    }

    /**
     * New margins apply only at the next rebuild in onLayout, which happens only when the size or
     * a child's visibility changes.
     */
    public void setTouchExpand(int left, int top, int right, int bottom){
        touchExpandLeft = left;
        touchExpandRight = right;
        touchExpandTop = top;
        touchExpandBottom = bottom;
    }
    @SuppressWarnings("deprecation")
    public void init(Context context) {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        this.context = context;
        touchDelegate = new MultiTouchDelegate(this);
        paint.setStyle(Paint.Style.FILL);
        // With drawing off, onDraw is skipped, so the pressed highlight needs it on.
        setWillNotDraw(!highlightEnabled);
    }

    /**
     * The rectangle is in this layout's coordinates, as TouchDelegate bounds are for the view that
     * owns the delegate.
     */
    public void addTouchArea(Rect rect, int color, View v) {
        if (Global.debug) {
            Logger.debug("", "添加record：" + "rect[" + rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom + ";  color:" + color + ";  " + v.toString());
        }
        touchDelegate.addDelegate(new TouchDelegate(rect, v));
        if (Global.testMode) {
            debugRects.add(new TouchAreaRecord(rect, color, v.toString()));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Any Throwable from child drawing or the overlay is caught and dropped here.
        try {
            super.dispatchDraw(canvas);
            if (Global.testMode) {
                for (TouchAreaRecord record : debugRects) {
                    paint.setColor(record.color);
                    canvas.drawRect(record.rect, paint);
                }
            }
        } catch (Throwable throwable) {

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in onDraw, which runs before dispatchDraw, so the highlight covers the background
        // but sits under the children.
        if(pressed && highlightEnabled) {
            canvas.drawColor(context.getResources().getColor(ResourceIds.ColorIds.color_v7_click));
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //初始化visibilityStates
        if (delegateEnabled && viewList.size() > 0) {
            // Sized to the list as it is now; onLayout indexes this array for every viewList
            // entry, so the list must not grow after this point.
            visibilityStates = new int[viewList.size()];
            for (int i = 0; i < viewList.size(); i++) {
                visibilityStates[i] = -1;
            }
            if (Global.debug) {
                Logger.debug("", "onFinishInflate. size:" + viewList.size());
            }
        }
    }

    /**
     * When needInterceptTouch is set, every event is taken from the children and handled by this
     * layout's onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 需要时拦截全部触摸事件
        return needInterceptTouch ? true: super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Clears once, guarded by lastWidth, and resets lastWidth so that turning delegates back
        // on forces a rebuild.
        if (!delegateEnabled) {
            if (lastWidth != -1) {
                touchDelegate.clearDelegates();
                debugRects.clear();
                lastWidth = -1;
            }
            return;
        }
        int w = right - left;
        int h = bottom - top;

        int[] currentVisibilityState = new int[viewList.size()];
        for(int i = 0; i < currentVisibilityState.length; i++){
            currentVisibilityState[i] = -1;
        }
        boolean vchanged = false;
        // Stored states are updated in place, so each change is reported by only one layout pass.
        if(viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                if(viewList.get(i) != null) {
                    currentVisibilityState[i] = viewList.get(i).getVisibility();
                }
                if (currentVisibilityState[i] != visibilityStates[i]) {
                    vchanged = true;
                    visibilityStates[i] = currentVisibilityState[i];
                }
            }
        }
        // 仅在尺寸或子View可见性变化时重建触摸区域
        if (w != lastWidth || h != lastHeight || vchanged) {
            // Worked case: if dpToPx gives 24px and 32px, a child at (40,10,90,50) gets the area
            // (16,-22,114,82).
            lastWidth = w;
            lastHeight = h;
            touchDelegate.clearDelegates();
            debugRects.clear();
            for (int i = 0; i < viewList.size(); i++) {
                if(currentVisibilityState[i] == View.VISIBLE) {
                    View v = viewList.get(i);
                    Rect r = new Rect(v.getLeft() - touchExpandLeft, v.getTop() - touchExpandTop,
                            v.getRight() + touchExpandRight, v.getBottom() + touchExpandBottom);
                    addTouchArea(r, debugColor, v);
                }
            }
            // The same MultiTouchDelegate instance is reinstalled after each rebuild.
            setTouchDelegate(touchDelegate);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs after super, so the measured widths of this layout and its children are available.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(autoWeight && this.getOrientation() != LinearLayout.VERTICAL) {
            int waitMeasuredCount = this.getChildCount();
            // DyCustomTextView children count their text bounds plus padding instead of their
            // measured width, and each child adds 6dp and its margins. Two text views 100px and
            // 80px wide, with no padding or margins and 6dp = 12px, give 204.
            if(totalWidth <= 0) {
                for (int i = 0; i < waitMeasuredCount; i++) {
                    View v = this.getChildAt(i);
                    LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
                    if (v instanceof DyCustomTextView) {
                        DyCustomTextView customTextView = (DyCustomTextView) v;
                        TextPaint paint = customTextView.getPaint();
                        Rect bound = new Rect();
                        String text = customTextView.getText().toString();
                        paint.getTextBounds(text, 0, text.length(), bound);
                        totalWidth += bound.width();
                        totalWidth += customTextView.getPaddingLeft();
                        totalWidth += customTextView.getPaddingRight();
                    } else {
                        totalWidth += v.getMeasuredWidth();
                    }
                    totalWidth += DensityUtil.dpToPx(this.getContext(), 6f);
                    totalWidth += layoutParams.leftMargin;
                    totalWidth += layoutParams.rightMargin;
                }
            }

            int maxWidth = this.getMeasuredWidth();
            int roundedView = -1;
            // Overflow: the last child with rounded fill enabled wins, because later matches
            // overwrite roundedView.
            if(totalWidth >= maxWidth - getPaddingLeft() - getPaddingRight()) {
                for (int i = 0; i < waitMeasuredCount; i++){
                    View v = this.getChildAt(i);
                    if (v instanceof DyCustomTextView) {
                        DyCustomTextView customTextView = (DyCustomTextView) v;
                        if(customTextView.roundedFillEnabled) {
                            roundedView = i;
                        }
                    }

                }
            } else {
                // Everything fits, so every weight is cleared and children keep their natural
                // widths.
                for (int i = 0; i < waitMeasuredCount; i++){
                    View v = this.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                    layoutParams.weight = 0;
                    v.setLayoutParams(layoutParams);
                }
            }

            // The neighbour gets weight 1: the next child when the rounded one is first, otherwise
            // the previous one. A single rounded child gets nothing. setLayoutParams requests a
            // new layout, so the weight applies on the next measure pass.
            if(roundedView >= 0) {
                View v = null;
                if(roundedView == 0 && waitMeasuredCount > 1){
                    v = this.getChildAt(roundedView + 1);
                } else if(roundedView > 0){
                    v = this.getChildAt(roundedView - 1);
                }
                if(v != null){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                    layoutParams.weight = 1;
                    v.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, up and cancel change the pressed state; move events leave it set even after
        // the finger leaves the view.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
        }
        // Super still runs so that click handling works.
        return super.onTouchEvent(event);
    }

    public void setNeedInterceptTouchEvent(boolean isNeed) {
        needInterceptTouch = isNeed;
    }

	/**
	 * Replaces the list without resizing visibilityStates.
	 */
	public void setViewList(ArrayList<View> viewList) {
		this.viewList = viewList;		
	}
}
