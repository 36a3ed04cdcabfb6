package com.tencent.litchi.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;

import java.util.Map;
import java.util.WeakHashMap;

public class SearchResultAdapter extends DivRecyclerAdapter {

    private static final int highlightColor = Color.parseColor("#fafafa");
    /**
     * Each row's own background, taken at its first bind, right after creation.
     */
    private final Map<View, Drawable> rowBackgrounds = new WeakHashMap<>();

    public SearchResultAdapter(Context context, Activity activity) {
        super(context, activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // The i + 1 bound keeps getItemViewType from reading past the last item, so the last row
        // never gets the highlight.
        if (backgroundEnabled && CardViewHolder.class.isInstance(viewHolder)) {
            if (!rowBackgrounds.containsKey(viewHolder.itemView)) {
                rowBackgrounds.put(viewHolder.itemView, viewHolder.itemView.getBackground());
            }
            viewHolder.itemView.setBackground(rowBackgrounds.get(viewHolder.itemView));
        }
        if (backgroundEnabled && CardViewHolder.class.isInstance(viewHolder) && i + 1 < getItemCount()) {
            int currentType = getItemViewType(i);
            int nextType = getItemViewType(i + 1);
            // The highlight is set here, as a new drawable so the row's own one stays unchanged;
            // the row's own background is put back above before each bind.
            if (currentType == 1021 &&
                    nextType != 1003) {
                viewHolder.itemView.setBackground(new ColorDrawable(highlightColor));
            }
        }

    }

}
