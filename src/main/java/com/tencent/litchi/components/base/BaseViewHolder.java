/*
 * Holder base that calls bindView from its constructor, so subclass field initializers run after
 * bindView and can overwrite what it set.
 */
package com.tencent.litchi.components.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        bindView(itemView);
    }

    protected abstract void bindView(View itemView);
}
