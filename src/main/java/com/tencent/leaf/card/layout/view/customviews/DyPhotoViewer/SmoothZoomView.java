package com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo view of the viewer: pinch or double tap zooms (1x to 4x) and a drag pans the zoomed
 * picture. animateIn grows the view out of a thumbnail's on-screen rectangle, animateOut shrinks
 * it back into one; ViewInfo carries that rectangle from the card to the viewer.
 */
public class SmoothZoomView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private int animDuring = 300;
    private boolean animating = false;
    private float zoom = 1f;
    private float panX = 0f;
    private float panY = 0f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    /**
     * Where a thumbnail sat on screen and how big its picture was.
     */
    public static class ViewInfo implements Parcelable {
        public Rect rect = new Rect();
        public int imageWidth;
        public int imageHeight;

        public ViewInfo() {
        }

        public static final Creator<ViewInfo> CREATOR = new Creator<ViewInfo>() {
            @Override
            public ViewInfo createFromParcel(Parcel in) {
                ViewInfo info = new ViewInfo();
                info.rect = in.readParcelable(Rect.class.getClassLoader());
                info.imageWidth = in.readInt();
                info.imageHeight = in.readInt();
                return info;
            }

            @Override
            public ViewInfo[] newArray(int size) {
                return new ViewInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(rect, flags);
            dest.writeInt(imageWidth);
            dest.writeInt(imageHeight);
        }
    }

    /**
     * Records the view's visible rectangle on screen and its drawable's size.
     */
    public static ViewInfo createZoomInfo(ImageView imageView) {
        ViewInfo info = new ViewInfo();
        imageView.getGlobalVisibleRect(info.rect);
        Drawable d = imageView.getDrawable();
        if (d != null) {
            info.imageWidth = d.getIntrinsicWidth();
            info.imageHeight = d.getIntrinsicHeight();
        }
        return info;
    }

    public SmoothZoomView(Context context) {
        this(context, null);
    }

    public SmoothZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(zoom > 1f ? 1f : DOUBLE_TAP_ZOOM);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom <= 1f) {
                    return false;
                }
                panX -= distanceX;
                panY -= distanceY;
                clampPan();
                invalidate();
                return true;
            }
        });
    }

    public void setAnimaDuring(int during) {
        this.animDuring = during;
    }

    public int getAnimDuring() {
        return animDuring;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setZoom(float value) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, value));
        clampPan();
        invalidate();
    }

    private void clampPan() {
        // the picture may move at most as far as it overhangs the view on each side
        float maxX = getWidth() * (zoom - 1f) / 2f;
        float maxY = getHeight() * (zoom - 1f) / 2f;
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (zoom > 1f && getParent() != null) {
            // a zoomed picture keeps the drag instead of the pager
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(panX, panY);
        canvas.scale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * Grows the view from the thumbnail's rectangle to its own place. Without info, or before
     * layout, the view simply shows.
     */
    public void animateIn(final ViewInfo info) {
        if (info == null || info.rect == null || info.rect.isEmpty()) {
            return;
        }
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0 && getHeight() > 0) {
                        animateIn(info);
                    }
                }
            });
            return;
        }
        applyStart(info);
        run(1f, 1f, 0f, 0f, null);
    }

    /**
     * Shrinks the view into the thumbnail's rectangle, then runs callback. Without info the
     * callback runs at once.
     */
    public void animateOut(ViewInfo info, final Runnable callback) {
        if (info == null || info.rect == null || info.rect.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            if (callback != null) {
                callback.run();
            }
            return;
        }
        zoom = 1f;
        panX = panY = 0f;
        float[] start = startValues(info);
        run(start[0], start[1], start[2], start[3], callback);
    }

    private void applyStart(ViewInfo info) {
        float[] start = startValues(info);
        setPivotX(0f);
        setPivotY(0f);
        setScaleX(start[0]);
        setScaleY(start[1]);
        setTranslationX(start[2]);
        setTranslationY(start[3]);
    }

    /**
     * Scale and offset that lay this view over the thumbnail rectangle.
     */
    private float[] startValues(ViewInfo info) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float sx = info.rect.width() / (float) getWidth();
        float sy = info.rect.height() / (float) getHeight();
        return new float[]{sx, sy, info.rect.left - location[0], info.rect.top - location[1]};
    }

    private void run(float scaleX, float scaleY, float dx, float dy, final Runnable callback) {
        animating = true;
        setPivotX(0f);
        setPivotY(0f);
        animate().scaleX(scaleX).scaleY(scaleY).translationX(dx).translationY(dy)
                .setDuration(animDuring)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        if (callback != null) {
                            callback.run();
                        }
                    }
                }).start();
    }
}
