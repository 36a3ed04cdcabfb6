/*
 * Recycler for the timeline dialog that caps its own height and refreshes single cards. Each
 * instance creates a CommentLikeHandler with itself as the list view and registers it. It answers
 * refreshItem and getDataList through an attached DivRecyclerAdapter, while the other list-view
 * callbacks do nothing.
 */
package com.tencent.litchi.components.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.leaf.card.model.GroupCard;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.cards.DivCardConverter;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.nuclearcore.common.utils.DensityUtil;

import java.util.List;

/**
 * 主要记录dialog中的楼层信息的recycler
 */
public class TimeLineDialogRecyclerView extends RecyclerView implements PresenterContract.ListView {

    private Context context;
    private CommentLikeHandler commentLikeHandler;

    public TimeLineDialogRecyclerView(Context context) {
        this(context, null);
    }

    public TimeLineDialogRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineDialogRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        commentLikeHandler = new CommentLikeHandler(this);
        commentLikeHandler.registerTheme();
    }

    @Override
    public void refreshItem(int posInList, byte operate) {
        switch (operate) {
        case 1:
            if (getAdapter() instanceof DivRecyclerAdapter) {
                DivRecyclerAdapter divRecyclerAdapter = (DivRecyclerAdapter) getAdapter();
                RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(posInList);
                if (holder != null && holder instanceof CardViewHolder) {
                    GroupCard cardModel = DivCardConverter.toCardModel(divRecyclerAdapter.items.get(posInList));
                    ((CardViewHolder) holder).bindCard(cardModel, null);
                } else {
                    divRecyclerAdapter.notifyItemChanged(posInList);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public List getDataList() {
        // Returns the adapter's own items list reference, or null when no DivRecyclerAdapter is
        // attached.
        return getAdapter() instanceof DivRecyclerAdapter ? ((DivRecyclerAdapter) getAdapter()).items : null;
    }

    @Override
    public void setPresenter(Presenter presenter) {
    }

    @Override
    public void setEventCode(String eventCode) {
    }

    @Override
    public void refreshList(int calculateOffset, boolean hasMore, List newData, int event, boolean
            clearShowTipAnimation) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped AT_MOST at screen height minus 128dp whatever the parent offers; for
        // example, a 1920px screen at density 3 allows at most 1920 - 384 = 1536px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtil.getScreenHeight()
                - DensityUtil.dpToPx(context, 128f), MeasureSpec.AT_MOST));
    }
}
