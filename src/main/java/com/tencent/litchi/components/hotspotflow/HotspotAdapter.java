/*
 * Recycler adapter for the hotspot feed that adds its own row kinds on top of DivRecyclerAdapter.
 * onCreateViewHolder picks a holder by view type: it builds HotspotGroup rows and full-page
 * loading rows itself and passes the rest to the parent, with a blank-view fallback. While
 * creating 9010 and 9011 rows, it searches their view trees and keeps the Lottie view and image
 * view it finds, which onBindViewHolder and setArrowRotated later drive.
 */
package com.tencent.litchi.components.hotspotflow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.component.loadingview.PageLoadingView;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotspotAdapter extends DivRecyclerAdapter {

    /**
     * These hold views from the most recently created 9010 or 9011 row only. A later row of the
     * same type replaces the reference, and both stay null until such a row is created.
     */
    private LottieAnimationView loadingAnimation;
    private ImageView arrowView;

    public HotspotAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    /**
     * Breadth-first search that returns the first ImageView found, level by level, or null if
     * there is none. A LottieAnimationView is itself an ImageView subclass, so it can be returned
     * here.
     */
    public static ImageView findImageView(ViewGroup view){
        List<ViewGroup> queue = new ArrayList<>();
        queue.add(view);
        while (!queue.isEmpty()){
            ViewGroup viewGroup = queue.remove(0);
            for (int i = 0; i < viewGroup.getChildCount(); i++){
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof ViewGroup){
                    queue.add((ViewGroup) childAt);
                }else if (childAt instanceof ImageView){
                    return (ImageView) childAt;
                }
            }
        }

        return null;
    }

    /**
     * Same breadth-first walk as findImageView, matching LottieAnimationView instead.
     */
    private LottieAnimationView findLottieView(ViewGroup view){
        List<ViewGroup> queue = new ArrayList<>();
        queue.add(view);
        while (!queue.isEmpty()){
            ViewGroup viewGroup = queue.remove(0);
            for (int i = 0; i < viewGroup.getChildCount(); i++){
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof ViewGroup){
                    queue.add((ViewGroup) childAt);
                }else if (childAt instanceof LottieAnimationView){
                    return (LottieAnimationView) childAt;
                }
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HotspotViewHolder) {
            // Hotspot rows are bound directly on the HotspotGroup item view. A model whose
            // view_datas contains the from_cache key is shown at once; any other model plays the
            // entrance animation.
            HotspotGroup hotspotGroup = (HotspotGroup) viewHolder.itemView;
            DyDivDataModel model = this.items.get(position);
            hotspotGroup.bindData(model);
            if (!model.view_datas.containsKey("from_cache")) {
                hotspotGroup.playEnterAnimation();
            } else {
                hotspotGroup.showAllImmediately();
            }
        } else {
            // This resumes the stored Lottie view, which belongs to the last 9010 row created and
            // is not looked up from this holder.
            if (loadingAnimation != null && getItemViewType(position) == 9010) {
                loadingAnimation.resumeAnimation();
            }
            if (viewHolder instanceof LoadingViewHolder) {
                ((PageLoadingView) viewHolder.itemView).playScanAnimation();
            }

            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 6070){
            // hotspot group row
            HotspotGroup group = (HotspotGroup) LayoutInflater.from(context).inflate(R.layout.activity_hotspot_test, viewGroup, false);
            viewHolder = new HotspotViewHolder(group);
        }else if (viewType == 9010){
            // row holding the Lottie loading animation
            try {
                // When the parent throws or returns null, a holder around an empty View is used
                // instead, so every branch returns a non-null holder.
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (viewHolder == null) {
                viewHolder = new CardViewHolder(new View(context));
            }
            // The search runs only on a ViewGroup. For the blank fallback view the previous
            // reference is kept, while a search that finds nothing sets it to null.
            if (viewHolder.itemView instanceof ViewGroup){
                loadingAnimation = findLottieView((ViewGroup) viewHolder.itemView);
            }
        }else if (viewType == 9011){
            // row holding the rotatable arrow image
            try {
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (viewHolder == null) {
                viewHolder = new CardViewHolder(new View(context));
            }
            if (viewHolder.itemView instanceof ViewGroup){
                arrowView = findImageView((ViewGroup) viewHolder.itemView);
            }
        }else if (viewType == 1000000) {
            viewHolder = new LoadingViewHolder(new PageLoadingView(context));
        } else {
            try {
                viewHolder = super.onCreateViewHolder(viewGroup, viewType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (viewHolder == null){
                viewHolder = new CardViewHolder(new View(context));
            }
        }
        return viewHolder;
    }

    /**
     * Turns the arrow to 180 degrees or back to 0. It does nothing until a 9011 row has been
     * created.
     */
    public void setArrowRotated(boolean arrowRotated) {
        if (arrowView != null) {
            arrowView.setRotation(arrowRotated ? 180 : 0);
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
            // -1 is MATCH_PARENT, so the loading view fills the row in both directions.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            ((PageLoadingView) itemView).setType(PageLoadingView.LoadingType.MAIN);
        }

    }


    private static class HotspotViewHolder extends RecyclerView.ViewHolder {
        public HotspotViewHolder(View itemView) {
            super(itemView);
        }
    }

}
