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
		    int rowWidth = 0;
		    int rowHeight = 0;
		    int totalHeight = 0;
		    for (int i = 0; i < count; i++) {
		        final View child = getChildAt(i);
		        child.measure(0, 0);
		        int childWidth = child.getMeasuredWidth();
		        int childHeight = child.getMeasuredHeight();

		        if (rowWidth + childWidth + 0 > width) {
		            totalHeight += 0 + rowHeight;
		            rowWidth = 0;
		            rowHeight = childHeight;
		        }

		        if (childHeight > rowHeight) {
		            rowHeight = childHeight;
		        }
		        rowWidth += childWidth + 0;
		    }
		    super.onMeasure(widthMeasureSpec,
		            MeasureSpec.makeMeasureSpec(0 + rowHeight + totalHeight, MeasureSpec.getMode(heightMeasureSpec)) + 100);
		}

	//依次排列子View，超出右边界时换到下一行
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
		    int x = 0;
		    int y = 0;
		    int childCount = getChildCount();
		    int rowHeight = 0;

		    for (int i = 0; i < childCount; i++) {
		        View child = getChildAt(i);
		        int childWidth = child.getMeasuredWidth();
		        int childHeight = child.getMeasuredHeight();
		        if (x + childWidth + 0 > r - l) {

		            x = 0;
		            y = y + rowHeight + 0;
		            rowHeight = childHeight;
		        }
		        if (childHeight > rowHeight) {
		            rowHeight = childHeight;
		        }
		        child.layout(x, y, x + childWidth, y + childHeight);
		        x = x + childWidth + 0;
		    }
		}

		
}
