/*
 * Pages hot-spot content one calendar day at a time, keeping the shown day as a timestamp in
 * seconds. load goes forward a day, loadPreviousDay goes back, reload steps by direction and
 * loadHotSpotsAt jumps to a given date; each one clamps to the current time. Each first asks
 * hasCachedHotSpots, which also delivers a cached day, and sends a GetHotSpotRequest only on a
 * miss. The two onResponse overloads roll timestamp back to lastTimestamp on failure or an empty
 * answer. They keep non-empty answers in memory by yyyyMMdd and pass everything to
 * deliverResponse, which flattens sections into annotated models and broadcasts them to the
 * callbacks. One disk entry holds today's answer, for loadCached and for a reply with no body.
 */
package com.tencent.litchi.hotspot;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetHotSpotRequest;
import com.tencent.litchi.common.jce.GetHotSpotResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.litchi.util.DateUtils;
import com.tencent.litchi.util.HomepageReport;
import com.tencent.nuclearcore.common.cache.JceCache;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热点内容
 */
public class HotSpotEngine extends JceDataPresenter<DyDivDataModelSection, CommonEngineCallback> {

    // 每天的时间戳单位秒
    private long timestamp = 0;
    // 上一次请求的时间戳
    private long lastTimestamp = 0;
    // 按日期缓存的热点数据
    private HashMap<String, GetHotSpotResponse> responseCache = new HashMap<>();
    //时间戳是否被重置过
    private boolean timestampReset = false;
    // 加载上一天时的标记，请求成功时改写返回码
    private boolean pendingPreviousDay = false;
    /**
     * Set to true only by restoreLastTimestamp and back to false at the start of each load method,
     * so after a failed or empty answer it tells callers the date fell back to lastTimestamp.
     */
    private boolean fromCache = false;
    /**
     * Copied from state on every response. It stays -1 until the first response, and reload
     * moves the date only for 1 or 0.
     */
    private byte direction = -1;
    // 缓存是否可用
    private boolean cacheAvailable = true;

    /**
     * Moves forward one day, starting from now when timestamp is 0, and never past now. Example:
     * from 10:00 yesterday with now at 15:00 the step gives 10:00 today and is kept; from 10:00
     * today it lands on tomorrow, is clamped to 15:00 and sets timestampReset. Returns
     * sendRequest's value, or 0 when the day was cached and already delivered.
     */
    @Override
    public int load() {//下一天翻页
        HomepageReport.markNextStep();

        // Keeps the date before the step so restoreLastTimestamp can undo it if the request fails
        // or comes back empty.
        lastTimestamp = timestamp;
        timestampReset = false;
        if (timestamp == 0) {
            // 初始状态
            timestamp = System.currentTimeMillis() / 1000;
            timestampReset = true;
        } else {
            timestamp += 24 * 60 * 60;
        }
        if (timestamp > System.currentTimeMillis() / 1000) {
            timestamp = (System.currentTimeMillis() / 1000);
            timestampReset = true;
        }
        fromCache = false;

        // A reset timestamp always goes to the network, and the short-circuit skips
        // hasCachedHotSpots, so nothing cached is delivered first; otherwise a hit has already
        // been delivered inside hasCachedHotSpots and no request is sent.
        if (timestampReset || !hasCachedHotSpots(timestamp)) {
            GetHotSpotRequest request = new GetHotSpotRequest();
            request.timestamp = timestamp;
            return sendRequest(request);
        }
        return 0;
    }

    /**
     * 直接加载指定日期的数据
     */
    public int loadHotSpotsAt(long timestamp) {
        // Treats 0 as now and clamps future values to now. lastTimestamp is set to the same
        // clamped value, so restoreLastTimestamp after a failure stays on this date instead of
        // going back to the one shown before.
        HomepageReport.markNextStep();
        timestampReset = false;
        this.timestamp = timestamp;
        if (this.timestamp == 0) {
            this.timestamp = System.currentTimeMillis() / 1000;
        }
        if (this.timestamp > System.currentTimeMillis() / 1000) {
            this.timestamp = (System.currentTimeMillis() / 1000);
        }
        lastTimestamp = this.timestamp;
        fromCache = false;

        if (!hasCachedHotSpots(this.timestamp)) {
            // On a miss the callbacks first get code 1000000 with no models, then the request is
            // sent.
            deliverResponse(0, 1000000, null);
            GetHotSpotRequest request = new GetHotSpotRequest();
            request.timestamp = this.timestamp;
            return sendRequest(request);
        }
        return 0;
    }


    /**
     * Failure path: clears the previous-day flag so a later success is not rewritten, rolls
     * timestamp back to lastTimestamp and passes errCode with no data to the callbacks.
     */
    @Override
    public void onResponse(int requestType, int errCode, JceStruct request, JceStruct response) {
        direction = state;
        BeaconReport.endEventWithValue("action_hot_recommendation", errCode + "");
        HomepageReport.reportAction(errCode + "");
        pendingPreviousDay = false;
        restoreLastTimestamp();
        if (loading) {
            deliverResponse(requestType, errCode, null);
        } else {
            deliverResponse(requestType, errCode, null);
        }
    }

    /**
     * A null body falls back to the disk copy; otherwise the answer is cached in memory under the
     * request's date, delivered with code 0 even when empty, and saved to disk when it is for
     * today.
     */
    @Override
    public void onResponse(int requestType, JceStruct request, JceStruct rsp) {
        direction = state;
        HomepageReport.markNextStep();
        HomepageReport.reportRequestSize(rsp);

        BeaconReport.addEventTime("action_hot_recommendation", "B7");

        if (rsp == null) {//没有返回数据时回退到本地旧缓存
            pendingPreviousDay = false;
            restoreLastTimestamp();
            BeaconReport.endEventWithValue("action_hot_recommendation", "-100");
            BeaconReport.endEventWithValue("action_homepage_start", "-100");
            GetHotSpotResponse data = (GetHotSpotResponse) JceCache.load("GetHotSpotEngine_cache_path", GetHotSpotResponse.class);
            int errCode = 0;
            // Code -1000 marks that neither the network nor the disk copy has sections; with a
            // null disk copy deliverResponse takes its no-data branch and still passes this code.
            if (data == null || data.result_section == null || data.result_section.size() == 0){
                //如果旧缓存也为空，这里需要出缺省页
                errCode = -1000;
            }
            deliverResponse(requestType, errCode, data);
            return;
        }
        // B101 records the serialized size of the body in bytes.
        BeaconReport.addEventParam("action_hot_recommendation", "B101", rsp.toByteArray().length + "");
        final GetHotSpotResponse response = (GetHotSpotResponse) rsp;

        // An empty answer rolls the date back but still falls through to deliverResponse with code
        // 0, so callers get an empty model list and the answer's hasNext.
        if (response.result_section == null || response.result_section.size() == 0) {
            // 回退时间戳
            restoreLastTimestamp();
        }
        if (request != null) {
            if (response.result_section != null && response.result_section.size() > 0) {
                GetHotSpotRequest req = (GetHotSpotRequest) request;
                // The key is the request's own date, formatted from its seconds times 1000, the
                // same form hasCachedHotSpots looks up.
                String time = DateUtils.formatTime(req.timestamp * 1000, "yyyyMMdd");
                responseCache.put(time, response);
            }
        }
        deliverResponse(requestType, 0, response);

        // Only a non-empty answer for today's date is written to disk, on a worker thread. This is
        // the copy loadCached and the no-body path read back.
        if (String.valueOf(DateUtils.getTodayDateInt()).equals(DateUtils.formatTime(((GetHotSpotRequest) request).timestamp * 1000, "yyyyMMdd")) && 
        		response.result_section != null && response.result_section.size() > 0) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JceCache.save("GetHotSpotEngine_cache_path", response);
                }
            });
        }
    }

    /**
     * With rsp null every callback gets hasNext false and null models with the given code, and
     * false is returned; otherwise the models are built and true is returned. It is reached from
     * every load method, both onResponse overloads and hasCachedHotSpots.
     */
    public boolean deliverResponse(final int requestType, final int errCode, final GetHotSpotResponse rsp) {
        if (rsp == null) {
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(requestType, errCode, false, null, null);
                }
            });
            return false;
        } else {
            // A null section list is treated as empty, so callbacks still get an empty list rather
            // than null.
            final ArrayList<DyDivDataModelSection> sections = rsp.result_section != null ? rsp.result_section : new ArrayList<DyDivDataModelSection>();
            final boolean hasNext = rsp.hasNext == 1;

            final ArrayList<Object> models = new ArrayList<>();

            // view_datas of each model is changed in place, so answers held in responseCache or
            // written to disk carry these keys too; running again on the same answer recomputes
            // the same values.
            for (DyDivDataModelSection section : sections) {
                if (section == null) {
                    continue;
                }
                String category = "";
                // k counts kept models within one section and restarts at 0 for each section; j
                // numbers the ordinary slots after the first, starting at 3.
                int j = 3;
                int k = 0;
                for (DyDivDataModel model : section.getResult()) {
                    if (model == null) {
                        continue;
                    }
                    if (model.view_datas == null) {
                        continue;
                    }
                    model.view_datas.put("sectionId", String.valueOf(k));

                    // The first kept model sets the section's category from its title_text: a
                    // listed title gives its two-digit code and any other title gives "*". With no
                    // title_text the category stays empty and later slotIds start with "_".
                    if (k == 0){
                        model.view_datas.put("needGradiBG", "keep");
                        if(model.view_datas != null && model.view_datas.containsKey("title_text")){
                            switch (model.view_datas.get("title_text")){
                                case "科技": category = "08"; break;
                                case "娱乐": category = "09"; break;
                                case "财经": category = "10"; break;
                                case "社会": category = "11"; break;
                                case "体育": category = "12"; break;
                                default: category = "*";
                            }
                            model.view_datas.put("slotId", category+"_001");
                        }
                    } else {
                        // Only the second kept model of a section gets needGradiBG "true"; every
                        // other one gets "keep".
                        if (k == 1) {
                            model.view_datas.put("needGradiBG", "true");
                        } else {
                            model.view_datas.put("needGradiBG", "keep");
                        }

                        // A model with div_id "6018" takes slot 002 without using up a number.
                        // Example for title "体育" followed by A, a 6018 model and B: 12_001, 12_
                        // plus padNumber(3), 12_002, 12_ plus padNumber(4).
                        if ("6018".equals(model.view_datas.get("div_id"))){
                            model.view_datas.put("slotId", category+"_002");
                        } else {
                            model.view_datas.put("slotId", category+"_"+ StatLogHelper.padNumber(j));
                            j++;
                        }
                    }
                    models.add(model);
                    k++;
                }
            }
            HomepageReport.markNextStep();
            // state 1 logs time point B12, any other state B8.
            if (state == 1) {
                BeaconReport.addEventTime("action_hot_recommendation", "B12");
            } else {
                BeaconReport.addEventTime("action_hot_recommendation", "B8");
            }
            // 加载上一天成功时改写返回码
            int rspCode = errCode;
            // Only a success with pendingPreviousDay set is rewritten to 1000001, and the flag is
            // cleared so the next delivery keeps its own code.
            if (pendingPreviousDay && errCode == 0) {
                rspCode = 1000001;
                pendingPreviousDay = false;
            }
            final int code = rspCode;
            notifyCallback(new CallbackHelper.Broadcaster<CommonEngineCallback>() {
                @Override
                public void invoke(CommonEngineCallback callback) {
                    callback.onResult(requestType, code, hasNext, models, null);
                }
            });

        }
        return true;
    }

    /**
     * Steps one day back when direction is 1, one day forward when it is 0, and stays put for any
     * other value; a zero timestamp starts from now and sets timestampReset. Unlike load, a clamp
     * to now leaves timestampReset false, and a cached day is delivered instead of requested.
     */
    @Override
    public int reload() {
        HomepageReport.markNextStep();
        BeaconReport.addEventTime("action_hot_recommendation", "B11");

        lastTimestamp = timestamp;
        timestampReset = false;
        if (timestamp == 0) {
            // 初始状态
            timestamp = System.currentTimeMillis() / 1000;
            timestampReset = true;
        } else {
            if (direction == 1) {
                timestamp -= 24 * 60 * 60;
            }
            if (direction == 0) {
                timestamp += 24 * 60 * 60;
            }
        }
        if (timestamp > System.currentTimeMillis() / 1000) {
            timestamp = (System.currentTimeMillis() / 1000);
        }
        fromCache = false;

        if (!hasCachedHotSpots(timestamp)) {
            // 先回调加载中状态
            deliverResponse(0, 1000000, null);

            GetHotSpotRequest request = new GetHotSpotRequest();
            request.timestamp = timestamp;
            return sendRequest(request);
        }
        return 0;
    }

    /**
     * Looks up by calendar day, so any two timestamps on the same yyyyMMdd share one entry. On a
     * non-empty hit it also delivers that answer with code 0, which is how the load methods show
     * cached days; callers do not deliver it again.
     */
    public boolean hasCachedHotSpots(long timestamp) {
        String time = DateUtils.formatTime(timestamp * 1000, "yyyyMMdd");
        GetHotSpotResponse response = responseCache.get(time);
        if (response != null) {
            if (response.result_section != null && response.result_section.size() > 0) {
                deliverResponse(0, 0, response);
                return true;
            }
        }
        return false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Shows the disk copy saved by onRequestSucceed. cacheAvailable is set again on every call,
     * from whether that copy exists and has sections.
     */
    @Override
    public int loadCached() {
        // Reads the same single disk key as the null-body path in onResponse; no date is checked
        // against timestamp.
        GetHotSpotResponse response = (GetHotSpotResponse) JceCache.load("GetHotSpotEngine_cache_path",
                GetHotSpotResponse.class);
        int errCode = 0;
        cacheAvailable = true;
        if (response == null || response.result_section == null || response.result_section.size() == 0) {
            errCode = -1001;
            cacheAvailable = false;
        }
        // A usable copy keeps errCode 0 and is delivered as a normal success; otherwise callbacks
        // get 1000000 with no data.
        if (this.cacheAvailable) {
            // 给默认页添加标记
            if (!response.result_section.isEmpty()) {
                // Only the first model of the first section is marked, and only when its div_id is
                // "6070".
                DyDivDataModelSection section = response.result_section.get(0);
                if (section.result != null && !section.result.isEmpty()) {
                    DyDivDataModel model = section.result.get(0);
                    if (null!=model.view_datas && "6070".equals(model.view_datas.get("div_id"))) {
                        model.view_datas.put("from_cache", "1");
                    }
                }
            }
            deliverResponse(0, errCode, response);
        } else {
            deliverResponse(0, 1000000, null);
        }
        return 0;
    }

    public boolean isTimestampReset() {
        return timestampReset;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /**
     * Steps back one day, or to this time yesterday when timestamp is 0. Returns 0 at once; on a
     * miss the request is sent 1000 ms later on TaskExecutor, so its answer arrives after this
     * call returns.
     */
    public int loadPreviousDay() {
        HomepageReport.markNextStep();
        timestampReset = false;
        lastTimestamp = timestamp;
        if (timestamp > 0) {
            timestamp -= 24 * 60 * 60;
        } else {
            timestamp = System.currentTimeMillis() / 1000 - 24 * 60 * 60;
        }
        fromCache = false;

        if (!hasCachedHotSpots(timestamp)) {
            // 先回调加载中状态
            deliverResponse(0, 1000000, null);
            // Set before the delayed send so that the answer, delivered with code 0, is rewritten
            // to 1000001. A failed request clears the flag.
            pendingPreviousDay = true;
            final GetHotSpotRequest request = new GetHotSpotRequest();
            request.timestamp = timestamp;
            TaskExecutor.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    sendRequest(request);
                }
            }, 1000);
        }
        return 0;
    }

    public boolean isCacheAvailable() {
        return cacheAvailable;
    }

    /**
     * Does nothing while lastTimestamp is 0, which holds after the first load from the start
     * state: a failure there leaves timestamp at now and fromCache false.
     */
    public void restoreLastTimestamp() {
        if (lastTimestamp > 0) {
            timestamp = lastTimestamp;
            fromCache = true;
        }
    }
}
