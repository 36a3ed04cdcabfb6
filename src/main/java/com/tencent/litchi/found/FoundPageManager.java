/*
 * Loads one category's card list. It uses FeaturedEngine when the category is named 精选 or has the
 * id featured, and ThemeListEngine otherwise. The engine's results arrive in FoundManagerCallback,
 * which updates the inherited items list and then hands each result to the registered
 * CommonManagerCallback listeners through postCallback.
 */
package com.tencent.litchi.found;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.litchi.common.presenter.ListController;

import java.util.List;

public class FoundPageManager extends ListController<DyDivDataModel> {
	public FoundManagerCallback callback = new FoundManagerCallback();

	private class FoundManagerCallback implements CommonEngineCallback<DyDivDataModel> {

		@Override
		public void onResult(final int resultCode,final int page,final boolean hasMore,final List<DyDivDataModel> dataList,final List<DyDivDataModel> extraList) {
			// In state 3 the list is cleared first, so that result replaces it; in any other state
			// results are appended.
			if (state == 3) {
				items.clear();
			}
			if (dataList != null && dataList.size() > 0) {
				items.addAll(dataList);
			}
			postCallback(new CallbackHelper.Broadcaster<CommonManagerCallback>() {
				@Override
				public void invoke(CommonManagerCallback delegate) {
					// The listeners get the engine's own lists, not the merged items.
					delegate.onLoad(resultCode,page,hasMore,dataList,extraList);
				}
			});
		}
	}

	public FoundPageManager(oneCate cate) {
		// With a null cate, no engine is created, no callback is added and dataPresenter stays
		// unset.
		if (cate != null) {
			if (cate.cateName.equals("精选")||cate.cateID.equals("featured")) {
				dataPresenter = new FeaturedEngine();
			} else {
				dataPresenter = new ThemeListEngine(cate);
			}
			dataPresenter.addCallback(callback);
		}
	}
}
