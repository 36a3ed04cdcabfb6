/*
 * Shows a comment detail list, shows a footerEmpty view when none of the loaded items is flagged
 * as the user's own, and can scroll the list to the flagged item. An item is flagged when its
 * view_datas map contains the key isSelfComment. Scrolling and footer updates run after a data
 * refresh when scrollPending is set, or when event 1042 or 1043 arrives through MessageDispatcher.
 * Each step is posted with a 200 ms delay, either on the main handler or on the RecyclerView.
 */
package com.tencent.litchi.commentdetail;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.recyclerview.RecyclerViewUtil;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.List;

public class CommentDetailsFragment extends CommonCardFragment implements MessageHandler {
	private boolean gradientEnabled2 = true;
	private View footerEmpty;
	/**
	 * Set from outside the class; the next onDataRefreshed scrolls once to the flagged item and
	 * then clears it.
	 */
	public boolean scrollPending;
	@Deprecated
	public static CommentDetailsFragment newDefaultInstance() {
		return createWithGradient(false);
	}

	/**
	 * pageInfo is set after createWithGradient has stored the arguments Bundle with the gradient
	 * left enabled.
	 */
	public static CommentDetailsFragment newInstance(BaseFragment.PageInfo info) {
		CommentDetailsFragment fragment = newDefaultInstance();
		fragment.pageInfo = info;
		return fragment;
	}

	@Deprecated
	public static CommentDetailsFragment createWithGradient(boolean disableGradient) {
		CommentDetailsFragment fragment = new CommentDetailsFragment();
		Bundle args = new Bundle();
		args.putBoolean("disable_gradient_bg", disableGradient);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	protected void onDataRefreshed() {
		super.onDataRefreshed();
		// After 200 ms the footer is updated on every refresh, but the scroll happens only when
		// scrollPending was set.
		HandlerUtils.getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run () {
				if (scrollPending) {
					scrollToSelfComment(getDataList());
					scrollPending = false;
				}
				updateFooterVisibility();
			}
		}, 200);

	}

	@Override
	protected void addFooter() {
		// footerEmpty and footerView both come from this one inflated layout. footerEmpty must be
		// assigned here before updateFooterVisibility runs, because that method dereferences it.
		View footer = LayoutInflater.from(CApplication.self()).inflate(R.layout.comment_details_footer, null, false);
		footerEmpty = footer.findViewById(R.id.comment_footer_empty);
		footerView = footer.findViewById(R.id.comment_footer_loading);
		footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		RecyclerViewUtil.addFooterView(getRecyclerView(), footer);
	}

	private void updateFooterVisibility() {
		if (hasNoSelfComment(getDataList())) {
			footerEmpty.setVisibility(View.VISIBLE);
		} else {
			footerEmpty.setVisibility(View.GONE);
		}
		// Item 0 is refreshed with flag 1 a further 200 ms later, so after a data refresh it
		// updates about 400 ms after the data arrives.
		HandlerUtils.getMainHandler().postDelayed(new Runnable() {
			@Override
			public void run () {
				refreshItem(0, (byte) 1);
			}
		}, 200);
	}

	/**
	 * Acts only on the first flagged model. The layout manager scrolls to the row just before it,
	 * so a model at index 5 scrolls to 4. After 200 ms, if a holder exists for that row, the list
	 * smooth-scrolls by the row's current Y offset.
	 */
	private void scrollToSelfComment(final List<DyDivDataModel> models) {
		for(final DyDivDataModel model : models) {
			if(model.view_datas.containsKey("isSelfComment")) {
				getRecyclerView().getLayoutManager().scrollToPosition(models.indexOf(model) - 1);
				getRecyclerView().postDelayed(new Runnable() {
					@Override
					public void run () {
						RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(models.indexOf(model) - 1);
						if(holder != null) {
							getRecyclerView().smoothScrollBy(0, (int) holder.itemView.getY());
						}
					}
				}, 200);
				return;
			}
		}
	}

	/**
	 * Returns true for an empty list. Any item containing the isSelfComment key counts, whatever
	 * value the key maps to.
	 */
	private boolean hasNoSelfComment(List<DyDivDataModel> models) {
		for(final DyDivDataModel model : models) {
			if(model.view_datas.containsKey("isSelfComment")) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onCreate(Bundle saveInstanceState){
		super.onCreate(saveInstanceState);
		// Registered here and unregistered in onDestroy(). Both codes must stay in step.
		MessageDispatcher.getInstance().register(1042, this);
		MessageDispatcher.getInstance().register(1043, this);
	}

	@Override
	public void handleEvent(Message msg) {
		switch (msg.what) {
		// There is no break, so event 1042 scrolls and then falls through to the footer update of
		// 1043.
		case 1042:
			scrollToSelfComment(getDataList());
		case 1043:
			updateFooterVisibility();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MessageDispatcher.getInstance().unregister(1042, this);
		MessageDispatcher.getInstance().unregister(1043, this);
	}

}
