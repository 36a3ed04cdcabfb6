/*
 * A staggered grid in which some items can span the whole row. Before each measure it asks
 * spanSizeLookup about every adapter position and marks any position wider than one span as full
 * span, then measures normally.
 */
package com.tencent.litchi.components.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager{

    private final String tag = getClass().getSimpleName();

    /**
     * Assigned from outside the class. onMeasure calls it without a null check, so it must be set
     * before the first measure.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup;
    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }



    /**
     * Marks positions where spanSizeLookup.getSpanSize(i) exceeds 1 as full span. This has to happen before
     * super.onMeasure so the flag is used in measuring.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        for (int i=0;i<getItemCount();i++){
            if(spanSizeLookup.getSpanSize(i)>1){
                try {
                    // An exception while getting or flagging a view is printed, and the loop goes
                    // on to the next position.
                    View child = recycler.getViewForPosition(i);
                    if(child != null){
                        LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                        layoutParams.setFullSpan(true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
