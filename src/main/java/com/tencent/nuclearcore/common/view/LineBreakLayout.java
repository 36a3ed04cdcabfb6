package com.tencent.nuclearcore.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description: 换行layout
 */
public class LineBreakLayout extends ViewGroup {

    public LineBreakLayout(Context context) {
        super(context);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	//只处理宽度换行：高度为各行最大高度之和
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		    int width = MeasureSpec.getSize(widthMeasureSpec);
		    int count = getChildCount();
		    int textWidth = 0;
		    int textHeight = 0;
		    int totalHeight = 0;
		    for (int i = 0; i < count; i++) {
		        final View child = getChildAt(i);
		        child.measure(0, 0);
		        int end_width = child.getMeasuredWidth();
		        int end_height = child.getMeasuredHeight();

		        if (end_height > textHeight) {
		            textHeight = end_height;
		        }

		        if (textWidth + end_width + 0 > width) {
		            totalHeight += 0 + textHeight;
		            textWidth = 0;
		            textHeight = end_height;
		        }
		        textWidth += end_width + 0;
		    }
		    super.onMeasure(widthMeasureSpec,
		            MeasureSpec.makeMeasureSpec(0 + textHeight + totalHeight, MeasureSpec.getMode(heightMeasureSpec)) + 100);
		}

	//依次排列子View，超出右边界时换到下一行
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
		    int start_x = l + 0;
		    int start_y = t + 0;
		    int childCount = getChildCount();
		    int textHeight = 0;

		    for (int i = 0; i < childCount; i++) {
		        View child = getChildAt(i);
		        int end_width = child.getMeasuredWidth();
		        int end_height = child.getMeasuredHeight();
		        if (end_height > textHeight) {
		            textHeight = end_height;
		        }
		        if (start_x + end_width + 0 > r) {

		            start_x = l + 0;
		            start_y = start_y + textHeight + 0;
		            textHeight = end_height;
		        }
		        child.layout(start_x, start_y, start_x + end_width, start_y + end_height);
		        start_x = start_x + end_width + 0;
		    }
		}

		
}
