package com.tencent.litchi.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;

public class SearchResultAdapter extends DivRecyclerAdapter {

    private static final int highlightColor = Color.parseColor("#fafafa");

    public SearchResultAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // The i + 1 bound keeps getItemViewType from reading past the last item, so the last row
        // never gets the highlight.
        if (backgroundEnabled && CardViewHolder.class.isInstance(viewHolder) && i + 1 < getItemCount()) {
            int currentType = getItemViewType(i);
            int nextType = getItemViewType(i + 1);
            // The background is only set here, never cleared.
            if (currentType == 1021 &&
                    nextType != 1003) {
                viewHolder.itemView.setBackgroundColor(highlightColor);
            }
        }

    }

}
