/*
 * Detects when a RecyclerView has been scrolled to its end. onScrolled records the last visible
 * adapter position for the current layout manager. onScrollStateChanged calls onReachEnd when
 * scrolling goes idle with that position at or past the last item. onScrollStateChange,
 * onScrolledPosition and onReachEnd are empty hooks for subclasses, and the first two run before
 * the listener's own work.
 */
package com.tencent.litchi.components.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener{

    /**
     * Detected on the first scroll and then cached; a value a subclass sets beforehand skips
     * detection.
     */
    protected LayoutManagerType layoutManagerType;
    private int lastVisiblePosition;
    private int scrollState = 0;


    public enum LayoutManagerType{
        LinearLayout,
        StaggeredGridLayout,
        GridLayout
    }
    private int[] lastPositions;
    /**
     * Returns the largest span position, so [17, 19, 18] gives 19. positions must hold at least
     * one entry.
     */
    private int findMaxPosition(int[] positions){
        int max = positions[0];
        for (int position :
             positions) {
            max = position > max ? position : max;
        }
        return max;
    }

    public void onScrollStateChange(RecyclerView recyclerView, int newState){

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onScrollStateChange(recyclerView,newState);
        scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // The check uses lastVisiblePosition from the latest onScrolled. With 20 items it fires
        // once that position reaches 19, and an empty list (no children) never fires. Before any
        // scroll the field is 0, so a single-item list fires on its first idle state.
        if(visibleItemCount>0  && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition>=totalItemCount-1){
            onReachEnd(recyclerView);
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        onScrolledPosition(recyclerView,dx,dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManagerType == null){
            // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of
            // it and would otherwise be classed as linear.
            if(layoutManager instanceof GridLayoutManager){
                layoutManagerType = LayoutManagerType.GridLayout;
            }else if(layoutManager instanceof  LinearLayoutManager){
                layoutManagerType = LayoutManagerType.LinearLayout;
            }else if(layoutManager instanceof  StaggeredGridLayoutManager){
                layoutManagerType = LayoutManagerType.StaggeredGridLayout;
            }else{
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType){
            case LinearLayout:
                lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                break;
            case GridLayout:
                lastVisiblePosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                break;
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager)layoutManager;
                // The array is allocated once from getSpanCount() and reused on every scroll.
                if(lastPositions == null){
                    lastPositions = new int[staggered.getSpanCount()];
                }
                staggered.findLastVisibleItemPositions(lastPositions);
                // Staggered spans end at different positions, so the furthest one stands for the
                // whole list.
                lastVisiblePosition = findMaxPosition(lastPositions);
                break;
        }
    }

    public void onScrolledPosition(RecyclerView recyclerView, int dx, int dy){

    }

    public void onReachEnd(View view){}
}
