/*
 * Loads the themes of one category in pages of seven and hands them to CommonEngineCallback
 * listeners as one flat list of DyDivDataModel. reload asks for the first page and load sends the
 * cursor kept from the last reply; both set cachePath to a per-category key. Replies are delivered
 * as they are, and first pages are saved under that key. The saved page is the fallback after an
 * empty reply, or after a failure that arrives while the inherited loading flag is clear.
 */
package com.tencent.litchi.found;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CallbackHelper.Broadcaster;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetThemeListRequest;
import com.tencent.litchi.common.jce.GetThemeListResponse;
import com.tencent.litchi.common.jce.oneCate;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class ThemeListEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {
	//用于缓存GetThemeListEngine
	public String cachePath = "GetThemeListEngine_cache_path";
	public oneCate category;
	/**
	 * The category is fixed at construction; its cateID goes into both the request and the cache
	 * key.
	 */
	public ThemeListEngine(oneCate category){
		this.category = category;
	}

	@Override
	public int load() {
		GetThemeListRequest req = new GetThemeListRequest();
		ArrayList<String> cateList = new ArrayList<>();
		cateList.add(category.cateID);
		req.cateID = cateList;
		// Set before sending, so that onResponse, which reads cachePath, uses this category's key.
		cachePath = "GetThemeListEngine_cache_path_" + category.cateID;
		req.contextData = pagingContext;
		req.pageSize = 7;
		req.scene = 1;
		return this.sendRequest(req);
	}

	@Override
	public void onResponse(int cmdId, int errorCode, JceStruct req, JceStruct resp) {

		// With the inherited loading flag set, the failure is passed on without data; otherwise
		// this category's saved first page is shown instead.
		if (this.loading) {
			this.deliverResult(cmdId, errorCode, null);
		} else {
			GetThemeListResponse rsp = (GetThemeListResponse) JceCache.load(cachePath, GetThemeListResponse.class);

			this.deliverResult(cmdId, errorCode, rsp);
		}
	}

	@Override
	public void onResponse(int cmdId, JceStruct req, JceStruct resp) {

		if (null == resp) {
			// No reply body: the saved first page is used, and if the cache gives null, listeners
			// get -1000 with no items.
			GetThemeListResponse rsp = (GetThemeListResponse) JceCache.load(cachePath, GetThemeListResponse.class);
			this.deliverResult(cmdId, -1000, rsp);
		} else {
			final GetThemeListResponse rsp = (GetThemeListResponse) resp;
			this.deliverResult(cmdId, -1000, rsp);
			// Only a first page (no contextData) is kept as the fallback copy.
			if (req instanceof GetThemeListRequest && ((GetThemeListRequest) req).contextData != null) return;
			// cachePath is read when the task runs, not when it is queued.
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					JceCache.save(ThemeListEngine.this.cachePath, rsp);
				}
			});
		}
	}

	//取首次进页面时候的数据
	@Override
	public int reload() {
		GetThemeListRequest req = new GetThemeListRequest();
		ArrayList<String> cateList = new ArrayList<>();
		cateList.add(category.cateID);
		req.cateID = cateList;
		cachePath = "GetThemeListEngine_cache_path_" + category.cateID;
		req.contextData = null;
		req.pageSize = 7;
		req.scene = 1;
		return this.sendRequest(req);
	}

	//如果初次加载CGI返回结果失败，那么需要缓存端自己来通知UI缓存结果。然后正常的cgi响应来了，那么回调给UI新的结果。
	public boolean deliverResult(final int cmdId, final int errorCode, final GetThemeListResponse resp) {
		boolean ret = false;
		if (null == resp) {
			this.notifyCallback(new Broadcaster<CommonEngineCallback>() {
				@Override
				public void invoke(CommonEngineCallback client) {
					client.onResult(cmdId, errorCode, false, null, null);
				}
			});
		} else {
			// Sections are flattened in order and null or empty ones are skipped; unlike
			// FeaturedEngine, no keys are added to the cells.
			final List<DyDivDataModel> datas = new ArrayList<DyDivDataModel> ();
			if (resp.result_section != null && resp.result_section.size() > 0) {
				for(DyDivDataModelSection element : resp.result_section){
					if(element != null && element.result != null && element.result.size() >0){
						datas.addAll(element.result);
					}
				}
			}
			// Only hasNext 1 means another page exists.
			final boolean hasMore = (resp.hasNext == 1);
			// This cursor is sent by the next load.
			this.pagingContext = resp.contextData;
			this.notifyCallback(new Broadcaster<CommonEngineCallback>() {
				@Override
				public void invoke(CommonEngineCallback client) {
					// Reported with 0 whatever errorCode came in, cached data after a failure
					// included.
					client.onResult(cmdId, 0, hasMore, datas, null);
				}
			});
			ret = true;
		}
		return ret;
	}
}
