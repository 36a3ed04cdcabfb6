/*
 * Keeps a page's reporting metadata in a PageInfo and turns a fragment becoming visible into
 * statistics events. When setUserVisibleHint reports the page as visible, the event time "B5" is
 * recorded once for a non-empty event code, and then reportVisibility(true) runs. That call passes
 * the scene id to reportScene, which sends it through StatLogHelper.reportEvent with the fixed
 * arguments "2000" and "-1". The setters write straight into the shared pageInfo object, so the
 * getters reflect them at once.
 */
package com.tencent.litchi.components.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.nuclearcore.log.model.STLogInfo;

public class BaseFragment extends Fragment {

    /**
     * Cleared the first time the page shows with a non-empty event code, so "B5" is recorded at
     * most once per instance. Subclasses may clear it too.
     */
    public boolean firstShow = true;

    /**
     * A mutable holder with public fields. A fragment keeps whatever instance it is given, so the
     * setters below also change the caller's object.
     */
    public static class PageInfo {
        public String  pageId;
        public byte    type;
        public String  pageTag;
        public byte    pageLevel;
        public String  sceneId;
        public String  scene;
        public String  eventCode;//日志上报eventCode
        public boolean prefetched = false;
        // 为true时等页面可见后才加载数据
        public boolean silent     = false;

        /**
         * scene stays null here, so getScene() returns "2000" for pages built with this
         * constructor.
         */
        public PageInfo(String pageId, byte type, String pageTag, byte pageLevel, String sceneId) {
            this.pageId = pageId;
            this.type = type;
            this.pageTag = pageTag;
            this.pageLevel = pageLevel;
            this.sceneId = sceneId;
        }

        public PageInfo(String pageId, byte type, String pageTag, byte pageLevel, String sceneId, String scene) {
            this.pageId = pageId;
            this.type = type;
            this.pageTag = pageTag;
            this.pageLevel = pageLevel;
            this.sceneId = sceneId;
            this.scene = scene;
        }

        public PageInfo(String pageId, byte type, String pageTag, byte pageLevel, String sceneId, boolean silent) {
            this.pageId = pageId;
            this.type = type;
            this.pageTag = pageTag;
            this.pageLevel = pageLevel;
            this.sceneId = sceneId;
            this.silent = silent;
        }
    }

    /**
     * The default has empty ids, so getScene() gives "2000" until a page is configured.
     */
    protected PageInfo pageInfo = new PageInfo("", (byte)0, "", (byte)0, "");

    public String getPageTag() {
        return pageInfo.pageTag;
    }

    public String getSceneId() {
        return pageInfo.sceneId;
    }

    public String getScene() {
        // Both null and "" fall back. For example, scene "" returns "2000" and scene "3001"
        // returns "3001".
        return TextUtils.isEmpty(pageInfo.scene) ? "2000": pageInfo.scene;
    }

    public byte getPageLevel() {
        return pageInfo.pageLevel;
    }

    public String getEventCode() {
        return pageInfo.eventCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only eventId reaches the report. It is sent as the second argument, between the fixed "2000"
     * and "-1".
     */
    public void reportScene(String eventId) {
        STLogInfo stLogInfo = new STLogInfo();
        stLogInfo.scene = eventId;
        stLogInfo.actionType = 100;
        StatLogHelper.reportEvent("2000", stLogInfo.scene, "-1");
    }

    public void setSceneId(String sceneId) {
        pageInfo.sceneId = sceneId;
    }

    public void setScene(String scene) {
        pageInfo.scene = scene;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstShow && !TextUtils.isEmpty(getEventCode())) {
                firstShow = false;
                BeaconReport.addEventTime(getEventCode(), "B5");
            }
            reportVisibility(true);
        }
    }

    public void reportVisibility(boolean isShow) {
        // String.valueOf turns a null scene id into the text "null". isShow is not used here, but
        // subclasses read it.
        reportScene(String.valueOf(getSceneId()));
    }

    public void setEventCode(String eventCode) {
        pageInfo.eventCode = eventCode;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
