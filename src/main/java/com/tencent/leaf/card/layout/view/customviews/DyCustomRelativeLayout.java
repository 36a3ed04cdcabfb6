/*
 * RelativeLayout that applies the same expanded touch-area logic as DyCustomLinearLayout. Each
 * layout pass compares the size and the visibilities of the views in viewList with the stored
 * ones; on any change it rebuilds translucent-overlay records and one TouchDelegate per visible
 * view, each grown by the touchExpand margins. It also paints a pressed highlight when enabled. It
 * has no automatic weight logic, and its dispatchDraw has no try/catch.
 */
package com.tencent.leaf.card.layout.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.layout.view.customviews.touch.MultiTouchDelegate;
import com.tencent.leaf.card.layout.view.customviews.touch.TouchAreaRecord;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;

public class DyCustomRelativeLayout extends RelativeLayout {

	/**
	 * Attribute constructors use the default 12dp horizontal and 16dp vertical expansion and leave
	 * the highlight off.
	 */
	public DyCustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		touchExpandLeft = DensityUtil.dpToPx(context, 12);
		touchExpandRight = DensityUtil.dpToPx(context, 12);
		touchExpandTop = DensityUtil.dpToPx(context, 16);
		touchExpandBottom = DensityUtil.dpToPx(context, 16);

        init(context);
	}

	public DyCustomRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		touchExpandLeft = DensityUtil.dpToPx(context, 12);
		touchExpandRight = DensityUtil.dpToPx(context, 12);
		touchExpandTop = DensityUtil.dpToPx(context, 16);
		touchExpandBottom = DensityUtil.dpToPx(context, 16);

        init(context);
	}
	public DyCustomRelativeLayout(Context context, boolean highlightEnabled) {
		super(context);

        // Assigned before init, because init uses it to decide whether onDraw runs.
        this.highlightEnabled = highlightEnabled;
		touchExpandLeft = DensityUtil.dpToPx(context, 12);
		touchExpandRight = DensityUtil.dpToPx(context, 12);
		touchExpandTop = DensityUtil.dpToPx(context, 16);
		touchExpandBottom = DensityUtil.dpToPx(context, 16);

        init(context);
	}

	/**
	 * Field initializers run after super() and before the rest of the constructor body, so these
	 * fields are ready even though they are declared after the constructors.
	 */
	public Context context = null;

	public MultiTouchDelegate touchDelegate;
	private boolean needInterceptTouch = false;

	/**
	 * Static and shared by all relative layouts; it is a separate flag from the linear layout's.
	 */
	public static boolean delegateEnabled = true;

	public static final int debugColor = Color.argb(50, 255, 0, 0);

	public final ArrayList<TouchAreaRecord> debugRects = new ArrayList<TouchAreaRecord>();

	public final Paint paint = new Paint();

    public ArrayList<View> viewList = new ArrayList<View>();

	/**
	 * -1 marks areas that were never built or were cleared, which forces a rebuild at the next
	 * layout.
	 */
	public int lastWidth = -1, lastHeight = -1;
	public int touchExpandLeft, touchExpandRight, touchExpandTop, touchExpandBottom;
	/**
	 * Holds -1 per entry until the first layout, so that pass always counts as a change.
	 */
	public int[] visibilityStates;
	private boolean pressed;
	private boolean highlightEnabled;
    /**
     * New margins apply only at the next rebuild in onLayout.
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
        // 仅在需要按压高亮时才绘制
        setWillNotDraw(!highlightEnabled);

	}

	/**
	 * Each call wraps the view in its own TouchDelegate; the rectangle is in this layout's
	 * coordinates.
	 */
	public void addTouchArea(Rect rect, int color, View v) {
		if (Global.debug) {
			Logger.debug("devlog", "添加record：" + "rect[" + rect.left + ","
                    + rect.top + "," + rect.right + "," + rect.bottom + ";  color:"
					+ color + ";  " +  v.toString());
		}
		touchDelegate.addDelegate(new TouchDelegate(rect, v));
		if (Global.testMode) {
			debugRects.add(new TouchAreaRecord(rect, color, v.toString()));
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Overlays are painted after the children, so they appear on top of them.
		super.dispatchDraw(canvas);
		if (Global.testMode) {
			for (TouchAreaRecord record : debugRects) {
				paint.setColor(record.color);
				canvas.drawRect(record.rect, paint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The highlight runs before the children are drawn, so it tints only the area behind them.
		if(pressed && highlightEnabled) {
            // v7 color
		    canvas.drawColor(context.getResources().getColor(ResourceIds.ColorIds.color_v7_click));
        }
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// 初始化visibilityStates
		if (delegateEnabled && viewList.size() > 0) {
			// onLayout indexes this array for every viewList entry, so the list must not grow
			// after this point.
			visibilityStates = new int[viewList.size()];
			for (int i = 0; i < viewList.size(); i++) {
				visibilityStates[i] = -1;
			}
            if (Global.debug) {
                Logger.debug("devlog", "onFinishInflate. size:" + viewList.size());
            }
		}
	}

	/**
	 * When needInterceptTouch is set, children receive no touch events.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 需要时拦截全部触摸事件
		return needInterceptTouch ? true : super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Clears only once per disable, using lastWidth as the guard.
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

        // Null entries stay -1 and never get a touch area.
        int[] currentVisibilityState = new int[viewList.size()];
		for (int i = 0; i < currentVisibilityState.length; i++) {
			currentVisibilityState[i] = -1;
		}
		boolean vchanged = false;
		if (viewList.size() > 0) {
			for (int i = 0; i < viewList.size(); i++) {
				if (viewList.get(i) != null) {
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
			// Worked case: if the margins are 24px and 32px, a child at (0,0,50,50) gets the area
			// (-24,-32,74,82).
			lastWidth = w;
			lastHeight = h;
			touchDelegate.clearDelegates();
			debugRects.clear();
			for (int i = 0; i < viewList.size(); i++) {
				if (currentVisibilityState[i] == View.VISIBLE) {
					View v = viewList.get(i);
					Rect r = new Rect(v.getLeft() - touchExpandLeft, v.getTop()
							- touchExpandTop, v.getRight() + touchExpandRight,
							v.getBottom() + touchExpandBottom);
					addTouchArea(r, debugColor, v);
				}
			}
			setTouchDelegate(touchDelegate);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The pressed flag follows down, up and cancel, and each change triggers a redraw of the
		// highlight.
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
		return super.onTouchEvent(event);
	}

	public void setNeedInterceptTouchEvent(boolean isNeed) {
		needInterceptTouch = isNeed;
	}

	/**
	 * Replaces the list without resizing visibilityStates.
	 */
	public void setViewList(ArrayList<View> arrayList) {
		this.viewList = arrayList;
	}

}
