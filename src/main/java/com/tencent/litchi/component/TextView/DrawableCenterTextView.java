/*
 * Draws the text and its left compound drawable as one block centred across the view's width, by
 * shifting the canvas before the normal draw; without a left drawable it draws unchanged.
 */
package com.tencent.litchi.component.TextView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableCenterTextView extends AppCompatTextView {

	public DrawableCenterTextView(final Context context) {
		super(context);
	}

	public DrawableCenterTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		final Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			final Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				final float textWidth = getPaint().measureText(getText().toString());
				final int drawablePadding = getCompoundDrawablePadding();
				final int drawableWidth = drawableLeft.getIntrinsicWidth();
				final float bodyWidth = textWidth + drawableWidth + drawablePadding;
				// Example: width 200, text 80, drawable 24 and padding 8 give a body of 112 and a
				// shift of (200-112)/2 = 44 px to the right.
				canvas.translate((getWidth() - bodyWidth) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}
}
