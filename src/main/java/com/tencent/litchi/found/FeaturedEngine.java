/*
 * Loads the featured list of the discovery tab in pages of five and hands each reply to
 * CommonEngineCallback listeners as one flat list of DyDivDataModel items. reload asks for the
 * first page, and load sends the cursor that deliverResult kept from the last reply. Both
 * onResponse paths end in deliverResult. A reply is delivered as it is; a failed or empty reply
 * falls back to the first page saved under a fixed JceCache key, except when a failure arrives
 * while the inherited loading flag is set.
 */
package com.tencent.litchi.found;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.callback.CallbackHelper.Broadcaster;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetChosenThemeListRequest;
import com.tencent.litchi.common.jce.GetChosenThemeListResponse;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页 tab 精选 子页面的数据引擎
 */

public class FeaturedEngine extends JceDataPresenter<DyDivDataModel, CommonEngineCallback> {

	@Override
	public void onResponse(int cmdId, int errorCode, JceStruct req, JceStruct resp) {

		//用于统计的代码，failed的时候会直接跑这个分支。
		BeaconReport.endEventWithValue("action_discovery_featured", "" + errorCode);
		// With the inherited loading flag set, the failure is passed on with no data, so listeners
		// get errorCode and hasMore false; otherwise the saved first page is shown in its place.
		if (this.loading) {
			this.deliverResult(cmdId, errorCode, null);
		} else {
			// A null from the cache ends in deliverResult's no-data branch.
			GetChosenThemeListResponse rsp = (GetChosenThemeListResponse) JceCache.load("GetChosenThemeListEngine_cache_path", GetChosenThemeListResponse.class);

			this.deliverResult(cmdId, errorCode, rsp);
		}
	}

	@Override
	public void onResponse(int cmdId, JceStruct req, final JceStruct resp) {

		//统计请求耗时。
		BeaconReport.addEventTime("action_discovery_featured", "B7");

		// No reply body: -100 is reported, then the cache is tried, and if it also gives null,
		// listeners get error code -1000 and no items.
		if (null == resp) {
			BeaconReport.endEventWithValue("action_discovery_featured", "-100");
			GetChosenThemeListResponse rsp = (GetChosenThemeListResponse) JceCache.load("GetChosenThemeListEngine_cache_path", GetChosenThemeListResponse.class);
			this.deliverResult(cmdId, -1000, rsp);
		} else {
			//下面是统计请求包大小
			BeaconReport.addEventParam("action_discovery_featured", "B101", resp.toByteArray().length + "");

			final GetChosenThemeListResponse rsp = (GetChosenThemeListResponse) resp;
			// Delivery runs before the save, and deliverResult adds sectionId and needGradiBG to
			// the cells of rsp, so the cached copy already carries those keys. Listeners never see
			// this -1000, because a non-null reply is reported with 0.
			this.deliverResult(cmdId, -1000, rsp);
			// Only a first page (no contextData) is kept as the fallback copy.
			if (req instanceof GetChosenThemeListRequest && ((GetChosenThemeListRequest) req).contextData != null) return;
			// The save is queued on TaskExecutor instead of being done inline; rsp is final so the
			// Runnable can capture it.
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					JceCache.save("GetChosenThemeListEngine_cache_path", rsp);
				}
			});
		}
	}

	//取首次进页面时候的数据
	@Override
	public int reload() {
		// A null contextData asks for the first page, the only page onResponse saves.
		GetChosenThemeListRequest req = new GetChosenThemeListRequest();
		req.contextData = null;
		req.pageSize = 5;
		return this.sendRequest(req);
	}

	//取每页数据。
	@Override
	public int load() {
		GetChosenThemeListRequest req = new GetChosenThemeListRequest();
		// pagingContext holds the contextData of the last reply that deliverResult unpacked.
		req.contextData = pagingContext;
		req.pageSize = 5;
		return this.sendRequest(req);
	}

	//如果初次加载CGI返回结果失败，那么需要缓存端自己来通知UI缓存结果。然后正常的cgi响应来了，那么回调给UI新的结果。
	public boolean deliverResult(final int cmdId, final int errorCode, final GetChosenThemeListResponse resp) {
		// Returns true only when there was a reply to unpack; listeners are notified in both
		// cases.
		boolean ret = false;
		// A null reply, from the network or the cache, reports -100 and gives listeners errorCode,
		// hasMore false and null items.
		if (null == resp) {
			BeaconReport.endEventWithValue("action_discovery_featured", "-100");
			this.notifyCallback(new Broadcaster<CommonEngineCallback>() {
				@Override
				public void invoke(CommonEngineCallback client) {
					client.onResult(cmdId, errorCode, false, null, null);
				}
			});
		} else {
			// Sections and cells are flattened in order, and null or empty sections are skipped.
			// Each cell gets sectionId, the index that indexOf finds within its own section.
			// needGradiBG is keep, except for the cell at index 1 of a section whose first cell
			// has div_id 1021, which gets true. Example: a three-cell section led by a 1021 cell
			// gives sectionId 0, 1, 2 and needGradiBG keep, true, keep.
			final List<DyDivDataModel> datas = new ArrayList<DyDivDataModel> ();
			if (resp.result_section != null && resp.result_section.size() > 0) {
				for(DyDivDataModelSection element : resp.result_section){
					if(element != null && element.result != null && element.result.size() >0){
						for(DyDivDataModel cel : element.result){
							if(cel.view_datas.get("div_id").equals("1055")) {
								cel.view_datas.put("sectionId", String.valueOf(element.result.indexOf(cel)));
								cel.view_datas.put("needGradiBG", "keep");
							}
							if("1021".equals(element.result.get(0).view_datas.get("div_id")) && element.result.indexOf(cel) == 1){
								cel.view_datas.put("sectionId", String.valueOf(element.result.indexOf(cel)));
								cel.view_datas.put("needGradiBG", "true");
							}
							else {
								cel.view_datas.put("sectionId", String.valueOf(element.result.indexOf(cel)));
								cel.view_datas.put("needGradiBG", "keep");
							}
						}
						datas.addAll(element.result);
					}
				}
			}
			// Only hasNext 1 means another page exists.
			final boolean hasMore = (resp.hasNext == 1);
			// Stored as the paging cursor for load.
			this.pagingContext = resp.contextData;
			// state picks the timing point that is reported: B12 for 1, B8 for anything else.
			if (state == 1) {
				BeaconReport.addEventTime("action_discovery_featured", "B12");
			} else {
				BeaconReport.addEventTime("action_discovery_featured", "B8");
			}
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
