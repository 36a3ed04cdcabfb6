/*
 * Draws the crop frame over the image: a white ring of strokeWidth thickness, round or square
 * according to the shape set by CropActivity. onDraw paints a filled white shape, then paints a
 * smaller concentric shape with the CLEAR transfer mode to cut out its interior, leaving only the
 * ring. The setters must be called before the view draws, and a change made later does not trigger
 * invalidate() here.
 */
package com.tencent.litchi.me.myinformation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * 裁剪页面的模版
 *
 */
public class MaskView extends View {
    private float margin = 20;// 图片中心半径与控件尺寸的边距
    private float strokeWidth = CropActivity.STROKE_WIDTH;
    private int shape;
    /**
     * Pixel side of the square frame; it stays 300 unless setRectangularWidth is called, which
     * CropActivity does only in rectangular mode.
     */
    private int rectangularWidth = 300;
    
    public MaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MaskView(Context context) {
        super(context);
    }

    public float getMargin() {
        return margin;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        if (shape == CropActivity.CROP_RECTANGULAR) {
            // The square is centred with shifts: for a 1080 × 1920 canvas and width 900, it spans
            // x 90–990 and y 510–1410, and the cut-out, with stroke 5, spans x 95–985.
            canvas.drawRect((canvas.getWidth() - rectangularWidth) >> 1, (canvas.getHeight() - rectangularWidth) >> 1,
                    (canvas.getWidth() + rectangularWidth) >> 1, (canvas.getHeight() + rectangularWidth) >> 1,
                    paint);
            paint.setAlpha(0);
            // CLEAR replaces the pixels under the second shape with transparent ones, so the
            // interior is removed and only the strokeWidth band of white remains.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(((canvas.getWidth() - rectangularWidth) >> 1) + strokeWidth,
                    ((canvas.getHeight() - rectangularWidth) >> 1) + strokeWidth,
                    ((canvas.getWidth() + rectangularWidth) >> 1) - strokeWidth,
                    ((canvas.getHeight() + rectangularWidth) >> 1) - strokeWidth,
                    paint);
        } else {
            // The outer radius is half the canvas width minus margin, so a 1080-wide canvas with
            // margin 16 gives 524 and an inner cut-out of 519 with stroke 5.
            canvas.drawCircle(canvas.getWidth() >> 1, canvas.getHeight() >> 1,
                    (canvas.getWidth() >> 1) - margin, paint);
            paint.setAlpha(0);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawCircle(canvas.getWidth() >> 1, canvas.getHeight() >> 1,
                    (canvas.getWidth() >> 1) - margin - strokeWidth, paint);
        }
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setRectangularWidth(int rectangularWidth) {
        this.rectangularWidth = rectangularWidth;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

}
