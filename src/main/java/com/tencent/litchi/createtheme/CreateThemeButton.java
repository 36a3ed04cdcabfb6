/*
 * A custom view that draws a round add button: a filled red circle with a white plus sign at the
 * view's center. onMeasure fixes viewWidth and viewHeight, and onLayout derives centerX and
 * centerY from them and the padding. onDraw only reads these cached fields, so drawing relies on
 * measure and layout having run first. The cross's length and stroke scale with screen density.
 */
package com.tencent.litchi.createtheme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class CreateThemeButton
  extends View
{
  private int centerX;
  private int centerY;
  /**
   * Converts the cross's constants to pixels. At density 3, each arm reaches 8*3 = 24 px from the
   * center and the stroke is 2*3 = 6 px.
   */
  private float density;
  private Paint paint = new Paint();
  private int screenHeight;
  private int screenWidth;
  private int viewHeight;
  private int viewWidth;
  
  public CreateThemeButton(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public CreateThemeButton(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    DisplayMetrics localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
    this.density = localDisplayMetrics.density;
    this.screenWidth = localDisplayMetrics.widthPixels;
    this.screenHeight = localDisplayMetrics.heightPixels;
  }
  
  private void drawBackground(Canvas paramCanvas)
  {
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setColor(Color.RED);
    this.paint.setAntiAlias(true);
    // The radius is half the smaller side, so the circle fits both dimensions. For example, a
    // 200x120 view gets 120 >> 1 = 60.
    paramCanvas.drawCircle(this.centerX, this.centerY, Math.min(this.viewWidth, this.viewHeight) >> 1, this.paint);
  }
  
  private void drawCross(Canvas paramCanvas)
  {
    this.paint.setColor(Color.WHITE);
    this.paint.setStrokeWidth(2.0F * this.density);
    paramCanvas.drawLine(this.centerX - 8.0F * this.density, this.centerY, this.centerX + 8.0F * this.density, this.centerY, this.paint);
    paramCanvas.drawLine(this.centerX, this.centerY - 8.0F * this.density, this.centerX, this.centerY + 8.0F * this.density, this.paint);
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    drawBackground(paramCanvas);
    drawCross(paramCanvas);
  }
  
  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    // Since + binds tighter than >>, this is (paddingLeft - paddingRight + viewWidth) / 2. Width
    // 100 with left padding 10 and right padding 0 gives 110 >> 1 = 55.
    this.centerX = (getPaddingLeft() - getPaddingRight() + this.viewWidth >> 1);
    // Likewise (paddingTop + viewHeight) / 2. Height 80 with top padding 20 gives 50.
    this.centerY = (getPaddingTop() + this.viewHeight >> 1);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The size chosen by super is replaced by the setMeasuredDimension call below.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    // Without an exact size, fall back to half of the screen
    if (widthMode == View.MeasureSpec.EXACTLY) {
      this.viewWidth = widthSize;
    } else {
      // Both AT_MOST and UNSPECIFIED land here and ignore the given size. A screen 1080 px wide
      // yields 540.
      this.viewWidth = (this.screenWidth >> 1);
    }
    if (heightMode == View.MeasureSpec.EXACTLY) {
      this.viewHeight = heightSize;
    } else {
      this.viewHeight = (this.screenHeight >> 1);
    }
    setMeasuredDimension(this.viewWidth, this.viewHeight);
  }
}
