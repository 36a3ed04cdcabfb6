/*
 * Holds shared string constants used as Intent and Bundle extra keys, so senders and receivers of
 * a page jump agree on names. Every field is public, static and not final, so any code can
 * reassign a key at runtime. Within the code shown, SchemeDispatcher writes fromAction and
 * selfLink. The contentId value equals GetClusterActivity.CONTENT_ID.
 */
package com.tencent.litchi.router;

public class IntentExtraKeys {

    /**
     * Keys that identify an app by ID, package name, name and version code.
     */
    public static String appId = "appid";
    public static String apkId = "apkid";
    public static String packageName = "pname";
    public static String appName = "appname";
    public static String opList = "oplist";
    public static String uuid = "uuid";
    public static String verifyType = "verifytype";
    public static String versionCode = "versioncode";
    public static String sngAppId = "sngappid";
    public static String via = "via";
    public static String actionType = "actiontype";
    public static String taskId = "taskid";
    public static String hostAppId = "hostappid";
    /**
     * These keys describe the host app, as opposed to the app named by the appId and packageName
     * keys above.
     */
    public static String hostPackageName = "hostpname"; // 宿主app包名
    public static String hostVersionCode = "hostversioncode"; // 宿主app versionCode
    public static String url = "url";
    public static String openId = "openid";
    /**
     * Key under which an access token string is passed between pages.
     */
    public static String accessToken = "access_token";
    public static String actionFlag = "actionflag";
    /**
     * SchemeDispatcher.openUriWithCallback sets this to true on every URI whose scheme it can
     * read, whether or not a route then accepts it.
     */
    public static String fromAction = "from_action";
    public static String fromChannelPopwindowClick = "is_from_channel_popwindow_clic";
    public static String fromSdk = "from_sdk";
    public static String hasIdentity = "has_identity";
    public static String fromNotification = "from_notification";
    public static String cfr = "cfr";
    public static String uin = "uin";
    public static String uinType = "uintype";
    public static String code = "code";
    public static String mmToken = "mmtoken";
    public static String channelId = "channelid";
    /**
     * Set to the string "1" by SchemeDispatcher.openUrlWithCallback for card clicks.
     */
    public static String selfLink = "selflink"; // 自跳转参数
    public static String sdcardLink = "sdcardlink";
    public static String encryptData = "encryptdata"; // 加密的业务数据
    public static String fromPushClick = "is_from_push_click";
    public static String scrollGroup = "scrollgroup";
    public static String sdkId = "sdkid";

    /**
     * 灰度验证下载的apk的version code
     */
    public static String grayVersionCode = "gray_versioncode";

    /**
     * Keys that carry download parameters: URL, business ID and ticket.
     */
    public static String downloadUrl = "downl_url";
    public static String downloadBizId = "downl_biz_id";
    public static String downloadTicket = "down_ticket";

    /**
     * 应用呼起安装页
     */
    public static String pageCallFromInstall = "page_call_from_install"; // 应用呼起安装页

    /**
     * 应用呼起管理结果页
     */
    public static String pageCallFromMgrResult = "page_call_from_mgr_result"; // 应用呼起管理结果页

    /**
     * 应用呼起下载页
     */
    public static String pageCallFromDownload = "page_call_from_download"; // 应用呼起下载页

    /**
     * Key for the size of a file about to be downloaded.
     */
    public static String fileSizeToDownload = "file_size_to_download";

    // 更新待升级的应用列表
    public static String sdkUpdateAppList  = "sdk_update_app_list";
    // 通过Push更新App
    public static String pushUpdateAppList = "push_update_app_list";

    /**
     * 具体更新模式
     */
    public static String updateMode = "update_mode";
    /**
     * 应用更新来源
     */
    public static String updateFrom = "update_from";

    /**
     * 列名
     */
    public static String column = "column";

    /**
     * 回复相关 参数
     */
    public static String replyId = "replyId";
    /**
     * Goes with replyId under the reply-related group above.
     */
    public static String recommendId = "recommendId";


    /*************************************************************
     * 搜索相关参数 start                                        *
     ************************************************************/
    public static String searchType = "search_type";
    /**
     * Search page parameters, grouped between the start and end markers.
     */
    public static String searchHint = "search_hint";
    public static String searchWord = "search_word";
    public static String searchHotWordCategory = "search_hot_word_category";
    public static String searchScrollResultTab = "search_scroll_result_tab";

    /*************************************************************
     * 搜索相关参数 end                                          *
     ************************************************************/

    public static String clickReport = "clickReport";
    /**
     * Keys for tracing and cross-process reporting data.
     */
    public static String traceId = "traceid";
    public static String ipcStatExtra = "ipc_stat_extra";
    public static String callPkgName = "call_pkg_name";
    public static String downUri = "down_uri";
    public static String requestType = "request_type";

    public static String fromFloatWinClick = "is_from_float_win_click"; // 浮层通知
    public static String outerCallShowEntrance = "key_outer_call_show_entertance";

    public static String mobileInfo = "mobileinfo";

    public static String fromUsageAccessActivity = "from_usage_access_activity";
    public static String fromBotChat = "from_bot_chat";

    /**
     * Same value as GetClusterActivity.CONTENT_ID, so either constant reads the same extra.
     */
    public static String contentId = "contentId";
    public static String ftType = "ftType";
    /**
     * Keys named for the entry point that opened a page; none is read in the code shown.
     */
    public static String fromSplashClick = "is_from_splash_click";
    public static String fromAppShortcutClick = "is_from_appshortcut_click";// 快捷方式跳转
}
