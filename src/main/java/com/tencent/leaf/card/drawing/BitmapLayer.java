/*
 * Draws a bitmap onto a canvas, shifted by translateX and translateY. The matrix is reset before
 * each draw, so translations never pile up across calls. The protected constructor leaves creating
 * layers and setting the bitmap to subclasses or same-package code.
 */
package com.tencent.leaf.card.drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapLayer {
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public int alpha = 255;
    protected Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    public float translateX;
    public float translateY;

    protected BitmapLayer() {
    }

    public void draw(Canvas canvas) {
        this.matrix.reset();
        this.matrix.postTranslate(this.translateX, this.translateY);
        canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
    }
}
