/*
 * An image view for choosing a crop region. On first layout it fits the drawable into the view;
 * after that the user can pinch-zoom between that fit scale and 4x, double-tap through 2x, 4x and
 * back, and drag within a crop frame. Every gesture edits the one shared imageMatrix and then
 * pushes it with setImageMatrix. keepInBounds only edits the matrix, so its callers apply the
 * matrix afterwards. The frame is inset by marginWidth on each side and, when marginHeight is
 * zero, is a square centered vertically; cropImage cuts that frame, or a given region, from a
 * snapshot of the rendered view.
 */
package com.tencent.litchi.me.myinformation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

public class ZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Horizontal inset of the crop frame in pixels; it shapes both the default crop region and the
     * drag limits.
     */
    private float marginWidth = 16.0f;
    /**
     * When positive, it sets the vertical drag limits directly; at zero the limits come from the
     * centered square frame.
     */
    private float marginHeight = 0;

    private int touchSlop;
    /**
     * Set to the fit scale in onGlobalLayout; it is the pinch-out floor and the scale a third
     * double tap returns to.
     */
    private float minScale = 1;
    /**
     * Cleared only once a layout pass sees a drawable, so a drawable set after the first layout is
     * still fitted on a later pass.
     */
    private boolean needsInitialLayout = true;

    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector = null;

    private final Matrix imageMatrix = new Matrix();
    private GestureDetector gestureDetector;
    private float lastFocusX, lastFocusY;
    /**
     * animating blocks new double-tap zooms until the running ZoomAnimator reaches its target.
     */
    private boolean dragging, animating;
    /**
     * A change in finger count resets the focus baseline, so the centroid jump when a finger lands
     * or lifts is not taken as a drag.
     */
    private int lastPointerCount;


    public ZoomImageView(final Context context) {
        this(context, null);
    }

    public ZoomImageView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        // MATRIX scale type is what makes setImageMatrix control drawing.
        super.setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                if (!animating) {
                    float mid_x = e.getX();
                    float mid_y = e.getY();
                    // Three tiers: below 2 goes to 2, from 2 up to below 4 goes to 4, and 4 or
                    // more falls back to minScale, zooming about the tap point. For example, scale
                    // 2.5 animates to 4.
                    if (getScale() < 2.0f) {
                        postDelayed(new ZoomAnimator(2.0f, mid_x, mid_y), 16);
                        animating = true;
                    } else if (getScale() >= 2.0f && getScale() < 4.0f) {
                        postDelayed(new ZoomAnimator(4.0f, mid_x, mid_y), 16);
                        animating = true;
                    } else {
                        postDelayed(new ZoomAnimator(minScale, mid_x, mid_y), 16);
                        animating = true;
                    }
                }
                return true;
            }
        });

        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }


    /**
     * When the image is at least as large as the view along an axis, any gap at an edge is closed;
     * when it is smaller, it is centered. For example, in a 1000-wide view, rect 100..700 gives
     * deltaX = 500 - 700 + 300 = 100, so the image moves to 200..800.
     */
    private void keepInBounds() {
        final RectF rect = getMatrixRectF();

        float deltaX = 0;
        float deltaY = 0;

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }

            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }

            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        if (rect.width() < viewWidth) {
            deltaX = viewWidth * 0.5f - rect.right + 0.5f
                    * rect.width();

        }

        if (rect.height() < viewHeight) {
            deltaY = viewHeight * 0.5f - rect.bottom + 0.5f
                    * rect.height();

        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    private boolean isBeyondSlop(final float deltaX, final float deltaY) {
        // Euclidean length of the move compared with the system touch slop.
        return Math.sqrt((deltaX * deltaX) + (deltaY * deltaY)) >= touchSlop;
    }

    private RectF getMatrixRectF() {
        final Matrix matrix = imageMatrix;
        final RectF rect = new RectF();
        final Drawable drawable = getDrawable();

        // Without a drawable an empty rect is returned, so the bounds logic sees a zero-size
        // image.
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
        }

        return rect;
    }

    /**
     * The snapshot is in view pixels, so the region is given in view coordinates and must lie
     * inside the view, or Bitmap.createBitmap throws. For a 1080x1920 view with a margin of 16,
     * the default region is x 16, y 960 - 524 = 436, and 1048 square.
     */
    public Bitmap cropImage(float x, float y, float w, float h) {
        setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);
        // Non-positive arguments fall back to a centered square inside the horizontal margins
        float cropX = marginWidth;
        float cropY = getHeight() / 2.0f - (getWidth() - 2.0f * marginWidth) / 2.0f;
        float cropW = getWidth() - 2.0f * marginWidth;
        float cropH = getWidth() - 2.0f * marginWidth;

        // Each argument is replaced independently and only when positive, so an explicit 0 for x
        // or y still means the default.
        if (x > 0) {
            cropX = x;
        }
        if (y > 0) {
            cropY = y;
        }
        if (w > 0) {
            cropW = w;
        }
        if (h > 0) {
            cropH = h;
        }
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, (int) cropX, (int) cropY, (int) cropW, (int) cropH);
        return bitmap2;
    }


    public Bitmap getCroppedImage() {
        return cropImage(0, 0, 0, 0);
    }

    public float getMarginHeight() {
        return marginHeight;
    }

    public float getMarginWidth() {
        return marginWidth;
    }

    public final float getScale() {
        // Reads only the X scale; every postScale in this class uses equal X and Y factors.
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached and removed on detach, so layouts of a detached tree do not
        // reach this view.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (needsInitialLayout) {

            final Drawable drawable = getDrawable();
            if (drawable != null) {
                Log.e("ZoomImageView", drawable.getIntrinsicWidth() + " , " + drawable.getIntrinsicHeight());
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();
                final int viewWidth = getWidth();
                final int viewHeight = getHeight();


                float scale = 1;
                // The image is only ever scaled down to fit; one that already fits keeps scale 1.
                // For example, a 2000x1000 drawable in a 1000x1600 view gets scale 0.5.
                if (drawableWidth > viewWidth && drawableHeight <= viewHeight) {
                    scale = viewWidth * 1.0f / drawableWidth;
                }

                if (drawableHeight > viewHeight && drawableWidth <= viewWidth) {
                    scale = viewHeight * 1.0f / drawableHeight;
                }

                if (drawableWidth > viewWidth && drawableHeight > viewHeight) {
                    float scaleW = viewWidth * 1.0f / drawableWidth;
                    float scaleH = viewHeight * 1.0f / drawableHeight;
                    scale = Math.min(scaleW, scaleH);
                }
                minScale = scale;

                // The image is centered first, then scaled about the view center, which keeps it
                // centered. In the 2000x1000 example, moves of -500 and 300 followed by the scale
                // give 0..1000 by 550..1050.
                int hotizontalMove = (viewWidth - drawableWidth) / 2;
                int verticalMove = (viewHeight - drawableHeight) / 2;

                imageMatrix.postTranslate(hotizontalMove, verticalMove);
                imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
                setImageMatrix(imageMatrix);
                needsInitialLayout = false;
            }

        }

    }

    @Override
    @SuppressLint("NewApi")
    public boolean onScale(final ScaleGestureDetector detector) {
        float curScale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // Ignores zooming in at 4x or more and zooming out at minScale or less, but still returns
        // true so the detector keeps tracking.
        if (getDrawable() == null || !(curScale < 4.0f && scaleFactor > 1.0f || curScale > minScale && scaleFactor < 1.0f)) {
            return true;
        }
        float ease = curScale * scaleFactor;
        // The factor is clamped so the result lands exactly on the bound; at scale 3.8 with factor
        // 1.1 the factor becomes 4 / 3.8 ≈ 1.053.
        if (ease < minScale) {
            scaleFactor = minScale / curScale;
        }
        if (ease > 4.0f) {
            scaleFactor = 4.0f / curScale;
        }
        imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
        keepInBounds();
        setImageMatrix(imageMatrix);
        return true;

    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Events the double-tap detector consumes skip scaling and dragging; the method returns
        // true either way.
        if (!gestureDetector.onTouchEvent(event)) {
            scaleDetector.onTouchEvent(event);

            int pointerCount = event.getPointerCount();
            float focusX = 0.0f;
            float focusY = 0.0f;
            // The focus is the centroid of all pointers; a MotionEvent always carries at least one
            // pointer, so the division is safe.
            for (int i = 0; i < pointerCount; i++) {
                focusX += event.getX(i);
                focusY += event.getY(i);
            }
            focusX /= pointerCount;
            focusY /= pointerCount;

            if (pointerCount != lastPointerCount) {
                dragging = false;
                lastFocusX = focusX;
                lastFocusY = focusY;
            }

            lastPointerCount = pointerCount;

            final RectF rect = getMatrixRectF();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:


                    // Stops a scrolling parent from taking over the gesture while the image is
                    // larger than the view.
                    if (rect.width() > getWidth() || rect.height() > getHeight()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Zeroing the count forces a baseline reset on the first event of the next
                    // gesture.
                    lastPointerCount = 0;

                    break;

                case MotionEvent.ACTION_MOVE:
                    if (rect.width() > getWidth() || rect.height() > getHeight()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    final float deltaX = focusX - lastFocusX;
                    final float deltaY = focusY - lastFocusY;

                    // Once set, dragging stays on until the finger count changes. The slop is
                    // measured between consecutive move events, because the baseline advances on
                    // every move.
                    if (!dragging) {
                        dragging = isBeyondSlop(deltaX, deltaY);
                    }

                    if (dragging && getDrawable() != null) {
                        float ex = deltaX;
                        float ey = deltaY;
                        // A step that would pull either edge inside its margin drops the whole
                        // horizontal move rather than clamping it.
                        if (rect.left + deltaX > marginWidth || rect.right + deltaX < getWidth() - marginWidth) {
                            ex = 0;
                        }
                        float upBound;
                        float bottomBound;
                        if (marginHeight > 0) {
                            upBound = marginHeight;
                            bottomBound = getHeight() - marginHeight;
                        } else {
                            // Square-frame limits: in a 1080x1920 view with a margin of 16,
                            // upBound = 960 - 540 + 16 = 436 and bottomBound = 1484, the same as
                            // the default crop region in cropImage.
                            upBound = getHeight() / 2.0f - getWidth() / 2.0f + marginWidth;
                            bottomBound = getHeight() / 2.0f + getWidth() / 2.0f - marginWidth;
                        }
                        if (rect.top + deltaY > upBound || rect.bottom + deltaY < bottomBound) {
                            ey = 0;
                        }
                        imageMatrix.postTranslate(ex, ey);
                        setImageMatrix(imageMatrix);
                    }

                    lastFocusX = focusX;
                    lastFocusY = focusY;

                    break;
            }
            return true;
        }
        return true;
    }

    /**
     * Steps the scale by a fixed ratio every 16 ms until it passes the target, then corrects it
     * exactly. From 1 to 2, 1.07 to the 11th power ≈ 2.105 overshoots, and a final factor of about
     * 0.95 brings it back to 2.
     */
    private class ZoomAnimator implements Runnable {

        private float pivotX, pivotY;
        private float targetScale, stepScale;

        public ZoomAnimator(final float target, final float mid_x, final float mid_y) {
            targetScale = target;
            pivotX = mid_x;
            pivotY = mid_y;

            // The direction is fixed from the scale at construction; the pivot stays at the tap
            // point on every frame.
            if (getScale() < targetScale) {
                stepScale = 1.07f;
            } else {
                stepScale = 0.93f;
            }
        }

        @Override
        public void run() {
            imageMatrix.postScale(stepScale, stepScale, pivotX, pivotY);

            keepInBounds();
            setImageMatrix(imageMatrix);

            final float currentScale = getScale();
            if ((stepScale > 1.0f && currentScale < targetScale)
                    || (stepScale < 1.0f && targetScale < currentScale)) {
                postDelayed(this, 16);
            } else {
                // Dividing the target by the current scale undoes any overshoot, so the animation
                // always ends exactly on targetScale.
                final float fix = targetScale / currentScale;
                imageMatrix.postScale(fix, fix, pivotX, pivotY);
                keepInBounds();
                setImageMatrix(imageMatrix);

                animating = false;

            }
        }
    }

    /**
     * Changes only the drag limits; the default crop region in cropImage ignores marginHeight.
     */
    public void setMarginHeight(float marginHeight) {
        this.marginHeight = marginHeight;
    }

    /**
     * Affects both the drag limits and the default crop region, and takes effect on the next touch
     * or crop without any relayout.
     */
    public void setMarginWidth(float marginWidth) {
        this.marginWidth = marginWidth;
    }


}
