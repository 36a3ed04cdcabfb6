package com.tencent.litchi.common.router;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.GetRouterInfoRequest;
import com.tencent.leaf.jce.GetRouterInfoResponse;
import com.tencent.leaf.jce.RouterRule;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.presenter.JceDataPresenter;
import com.tencent.nuclearcore.common.cache.JceCache;

import java.util.HashMap;

public class ActionMap extends JceDataPresenter<JceStruct, CommonEngineCallback> {

    /**
     * Rules merged from responses and from the cache; entries are only added or replaced in this
     * class.
     */
    private HashMap<String, RouterRule> rules;
    /**
     * Fallback table from action name to URL, filled only in the constructor.
     */
    private HashMap<String, String> urls;

    /**
     * Created eagerly when the class loads; it is public and non-final, so getInstance returns
     * whatever this field holds.
     */
    public static ActionMap instance = new ActionMap();

    public static ActionMap getInstance() {
        return instance;
    }

    private ActionMap() {
        rules = new HashMap<>();
        urls = new HashMap<>();

        urls.put("JumpToContentPage", "tmast://ContentDetailPage");
        urls.put("JumpToDetailsPage", "tmast://ThemeDetailPage");
        urls.put("JumpSpecialPage", "tmast://SpecialSubjectPage");
        urls.put("JumpTimeLineThemePage", "tmast://TimeLineThemeDetailPage");
        urls.put("JumpMultiContent", "tmast://MultiContentPage");
        urls.put("JumpCommentsPage", "tmast://CommentDetailPage");
        urls.put("JumpPersonalPage", "tmast://PersonalPage");
        urls.put("JumpGuestPage", "tmast://GuestPage");
        urls.put("SubscriptionEvent", "tmast://SubscribeEvent");
        urls.put("FabulousEvent", "tmast://TopicLikeEvent");
        urls.put("CommentEvent", "tmast://CommentEvent");
        urls.put("ShareEvent", "tmast://ShareEvent");
        urls.put("CommentfabulousEvent", "tmast://CommentLikeEvent");
        urls.put("TimeLineEvent", "tmast://TimeLineEvent");
        urls.put("SearchThemeMoreEvent", "tmast://SearchThemeMoreEvent");
        urls.put("SearchEvent", "tmast://SearchEvent");
        urls.put("GuestPageEvent", "tmast://GuestPageEvent");
        urls.put("MoreBriefEvent", "tmast://MoreBriefEvent");
        urls.put("LocalExchange", "tmast://LocalExchangeEvent");
        urls.put("CommentReplyClickEvent", "tmast://CommentReplyClickEvent");
        urls.put("JumpUGCTopicPage", "tmast://JumpUGCTopicPage");
        urls.put("LocalPushSwitchEvent", "tmast://LocalPushSwitchEvent");
        urls.put("MoreDialogEvent", "tmast://MoreDialogEvent");
        urls.put("FollowEvent", "tmast://FollowEvent");
        urls.put("JumpSubscribePage", "tmast://JumpSubscribePage");
        urls.put("JumpCreatePage", "tmast://JumpCreatePage");
        urls.put("JumpConcernPage", "tmast://JumpConcernPage");
        urls.put("JumpConcernedPage", "tmast://JumpConcernedPage");
        urls.put("JumpChannelThemePage", "tmast://JumpChannelThemePage");
        urls.put("JumpFoundTab", "tmast://JumpFoundTab");
        urls.put("loadMore", "tmast://ExpandMore");
        urls.put("LZ_SubscriptionEvent", "tmast://LZ_SubscriptionEvent");
        urls.put("DatePickEvent", "tmast://DatePickEvent");
        urls.put("JumpToVariousComments", "tmast://VariousCommentsPage");
    }

    /**
     * Sends the cached rules along with the request when there are any, with router_ver always 0,
     * and returns whatever sendRequest gives.
     */
    @Override
    public int load() {
        GetRouterInfoRequest request = new GetRouterInfoRequest();

        GetRouterInfoResponse response = (GetRouterInfoResponse) JceCache.load("Get_Router_Info_Response", GetRouterInfoResponse.class);
        if (response != null && response.rules != null && response.rules.size() > 0) {
            request.rules = response.rules;
        }

        request.router_ver = 0;
        return sendRequest(request);
    }

    @Override
    public void onResponse(int seq, JceStruct reqData, JceStruct repData) {

        // A null response changes nothing. Otherwise it replaces the cached copy even when its
        // rules are null, and its rules are merged, so a key present in both maps takes the new
        // value.
        if (repData != null) {
            GetRouterInfoResponse response = (GetRouterInfoResponse) repData;
            JceCache.save("Get_Router_Info_Response", response);
            if (response.rules != null) {
                rules.putAll(response.rules);
            }
        }
    }

    /**
     * This overload, the one taking an error code, does nothing.
     */
    @Override
    public void onResponse(int seq, int errCode, JceStruct reqData, JceStruct repData) {
    }

    public String getUrl(String key) {
        HashMap<String, RouterRule> rules = getRules();
        if (rules == null || rules.size() == 0) {
            return urls.get(key);
        }

        RouterRule rule = rules.get(key);
        if (rule != null && !TextUtils.isEmpty(rule.value)) {
            return rule.value;
        }

        return urls.get(key);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect getUrl.
     */
    public HashMap<String, RouterRule> getRules() {
        if (rules == null || rules.size() <= 0) {
            GetRouterInfoResponse response = (GetRouterInfoResponse) JceCache.load("Get_Router_Info_Response", GetRouterInfoResponse.class);
            if (response != null && response.rules != null && response.rules.size() > 0) {
                rules.putAll(response.rules);
            }
        }
        return rules;
    }

}
