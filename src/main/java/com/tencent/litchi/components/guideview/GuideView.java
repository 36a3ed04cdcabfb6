package com.tencent.litchi.components.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * New-user guide laid over the whole activity: the screen is dimmed except for a hole around the
 * target view, and the guide's own view sits beside the target (on the side given by Direction,
 * moved by the offsets). A tap anywhere goes to the callback.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface Callback {
        void onNext();
    }

    private View target;
    private View guideContent;
    private Direction direction;
    private MyShape shape;
    private int offsetX;
    private int offsetY;
    private final Paint dimPaint = new Paint();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();

    private GuideView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(Color.argb(0xB3, 0, 0, 0));
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target == null || guideContent == null) {
            return;
        }
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationInWindow(self);
        target.getLocationInWindow(at);
        hole.set(at[0] - self[0], at[1] - self[1], at[0] - self[0] + target.getWidth(), at[1] - self[1] + target.getHeight());
        int x;
        int y;
        switch (direction) {
            case LEFT:
                x = (int) hole.left - guideContent.getMeasuredWidth();
                y = (int) hole.top;
                break;
            case RIGHT:
                x = (int) hole.right;
                y = (int) hole.top;
                break;
            case TOP:
                x = (int) hole.left;
                y = (int) hole.top - guideContent.getMeasuredHeight();
                break;
            default:
                x = (int) hole.left;
                y = (int) hole.bottom;
                break;
        }
        x += offsetX;
        y += offsetY;
        guideContent.layout(x, y, x + guideContent.getMeasuredWidth(), y + guideContent.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (target != null) {
            if (shape == MyShape.CIRCULAR) {
                canvas.drawCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, holePaint);
            } else {
                canvas.drawRect(hole, holePaint);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private GuideView guideView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target, View guideContent, Direction direction, MyShape shape,
                                 int offsetX, int offsetY, final Callback callback) {
            guideView = new GuideView(activity);
            guideView.target = target;
            guideView.guideContent = guideContent;
            guideView.direction = direction;
            guideView.shape = shape;
            guideView.offsetX = offsetX;
            guideView.offsetY = offsetY;
            guideView.addView(guideContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            guideView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNext();
                    }
                }
            });
            return this;
        }

        /**
         * Shows the guide over the activity and returns it.
         */
        public GuideView build() {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(guideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return guideView;
        }

        public void dismiss() {
            if (guideView != null) {
                guideView.dismiss();
            }
        }
    }
}
