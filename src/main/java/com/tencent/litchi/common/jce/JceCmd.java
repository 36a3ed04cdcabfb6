/*
 * Defines a closed set of command constants, each pairing a wire code with a display name, and
 * keeps them in a static table so that a code or name seen at runtime maps back to its constant.
 * The static initialiser allocates the table and then runs each private constructor, which stores
 * the new instance in its own slot, so the table is complete only once class initialisation
 * finishes. Lookups scan the table in slot order and return the first match, or null when nothing
 * matches.
 */
package com.tencent.litchi.common.jce;

import java.io.Serializable;

/**
 * Enum-like command table. The index is the slot in byIndex and the value is the wire code. The
 * two drift apart from GetTopicContent onwards, e.g. LZGetAppUpdate sits at index 63 with code 72.
 */
public final class JceCmd implements Serializable {
    /**
     * Slot 0 with code 0; every constant is created in the static block below and nowhere else,
     * because the constructor is private.
     */
    public static final JceCmd EMPTY;

    public static final JceCmd GET_HOT_RECOMM;
    public static final JceCmd GET_THEME_LIST;
    public static final JceCmd GET_SUBSCRIPTION;
    public static final JceCmd GET_CATE;
    public static final JceCmd OP_SUB;
    public static final JceCmd TOPIC_LIKE;
    public static final JceCmd GET_USER_LIKE_TOPIC;
    public static final JceCmd GET_THEME_DETAILS;
    public static final JceCmd GET_MY_SUB_THEME;
    public static final JceCmd GET_TOKEN;
    public static final JceCmd FOLLOW;
    public static final JceCmd GET_PERSONAL;
    public static final JceCmd GET_SEARCH;
    public static final JceCmd CHECK_IS_FIRST_LOGIN;
    public static final JceCmd GET_COMMENT;
    public static final JceCmd ADD_COMMENT;
    public static final JceCmd LIKE_COMMENT;
    public static final JceCmd GET_COMMENT_DIALOG;
    public static final JceCmd GET_SETTING;
    public static final JceCmd DELETE_COMMENT;
    public static final JceCmd GET_CHOSEN_THEME_LIST;
    public static final JceCmd GET_MC_MSG_LIST;
    public static final JceCmd GET_MSG_RED_DOT;
    public static final JceCmd GET_TOPIC_CONTENT;
    public static final JceCmd OP_REMIND;
    public static final JceCmd REPORT_UUID;
    public static final JceCmd EXCHANGE_VIDEO_LINK;
    public static final JceCmd EXCHANGE_WEIXIN_MP_LINK;
    public static final JceCmd GET_DY_CARD_LAYOUT;
    public static final JceCmd FEED_BACK;
    public static final JceCmd GET_USER_FEED_BACK;
    public static final JceCmd GET_FEED_BACK_RED_DOT;
    public static final JceCmd GET_FOLLOWER;
    public static final JceCmd STAT_REPORT;
    public static final JceCmd GET_CONTENT_SOURCE;
    public static final JceCmd CONTENT_PREVIEW;
    public static final JceCmd THEME_PREVIEW;
    public static final JceCmd CREATE_THEME;
    public static final JceCmd UPLOAD_PHOTO;
    public static final JceCmd GET_MY_CREATED_THEME;
    public static final JceCmd SIGN_OUT;
    public static final JceCmd UPDATE_THEME;
    public static final JceCmd GET_THEME;
    public static final JceCmd UPDATE_USER_INFO;
    public static final JceCmd GET_LIZHI_USER_INFO;
    public static final JceCmd GET_TRANSLATION;
    public static final JceCmd GET_CLUSTER_CONTENT;
    public static final JceCmd CHECK_CREATE_THEME_STATUS;
    public static final JceCmd BUSI_REPORT;
    public static final JceCmd GET_SPECIAL_SUBJECT;
    public static final JceCmd GET_DY_LAYOUT;
    public static final JceCmd GET_USER_PROFILE;
    public static final JceCmd SET_USER_PROFILE;
    public static final JceCmd DELETE_THEME;
    public static final JceCmd WEIBO_GET_FRIENDS;
    public static final JceCmd WEIBO_IMPORT_FRIENDS_SOURCE;
    public static final JceCmd GET_TIMELINE_PROCESS;
    public static final JceCmd GET_HOT_SPOT;
    public static final JceCmd GET_CHANNEL_HOT;
    public static final JceCmd CHECK_SELF_UPDATE;
    public static final JceCmd GET_PERMISSION_SOLUTION;
    public static final JceCmd GET_PERMISSION_CONF;
    public static final JceCmd LZ_GET_APP_UPDATE;
    public static final JceCmd REPORT_APK_FILE_INFO_V2;
    public static final JceCmd GET_ROUTER_INFO;
    public static final JceCmd NEW_USER_GUIDE;
    public static final JceCmd CHECK_IVITE_CODE;
    public static final JceCmd GET_IVITE_CODE;
    public static final JceCmd SET_REMIND_SETTING;
    public static final JceCmd GET_HOT_SPOT_RANKING;
    public static final JceCmd GET_INVITE_CODE_STATUS;
    public static final JceCmd GET_RED_DOT;
    public static final JceCmd GET_HOT_COMMENT_LIST;
    /**
     * Lookup table indexed by slot; its length must equal the number of constants so that every
     * slot is filled and no null slot is reached when the lookups scan it.
     */
    private static JceCmd[] byIndex;
    /**
     * Wire code for this command, which differs from the slot once the codes drift apart.
     */
    private int code;
    /**
     * Display name, returned by toString and matched by fromName.
     */
    private String name;

    static {
        // Size 74 covers slots 0 to 73. Adding a constant needs a larger array, or the
        // constructor's store throws ArrayIndexOutOfBoundsException. A size larger than the number
        // of constants leaves null slots, and a lookup that reaches such a slot would throw
        // NullPointerException.
        byIndex = new JceCmd[74];
        // This must stay after the array allocation, because each constructor call writes into
        // byIndex.
        EMPTY = new JceCmd(0, 0, "Empty");
        GET_HOT_RECOMM = new JceCmd(1, 1, "GetHotRecomm");
        GET_THEME_LIST = new JceCmd(2, 2, "GetThemeList");
        GET_SUBSCRIPTION = new JceCmd(3, 3, "GetSubscription");
        GET_CATE = new JceCmd(4, 4, "GetCate");
        OP_SUB = new JceCmd(5, 5, "OpSub");
        TOPIC_LIKE = new JceCmd(6, 6, "TopicLike");
        GET_USER_LIKE_TOPIC = new JceCmd(7, 7, "GetUserLikeTopic");
        GET_THEME_DETAILS = new JceCmd(8, 8, "GetThemeDetails");
        GET_MY_SUB_THEME = new JceCmd(9, 9, "GetMySubTheme");
        GET_TOKEN = new JceCmd(10, 10, "GetToken");
        FOLLOW = new JceCmd(11, 11, "Follow");
        GET_PERSONAL = new JceCmd(12, 12, "GetPersonal");
        GET_SEARCH = new JceCmd(13, 13, "GetSearch");
        CHECK_IS_FIRST_LOGIN = new JceCmd(14, 14, "CheckIsFirstLogin");
        GET_COMMENT = new JceCmd(15, 15, "GetComment");
        ADD_COMMENT = new JceCmd(16, 16, "AddComment");
        LIKE_COMMENT = new JceCmd(17, 17, "LikeComment");
        GET_COMMENT_DIALOG = new JceCmd(18, 18, "GetCommentDialog");
        GET_SETTING = new JceCmd(19, 19, "GetSetting");
        DELETE_COMMENT = new JceCmd(20, 20, "DeleteComment");
        GET_CHOSEN_THEME_LIST = new JceCmd(21, 21, "GetChosenThemeList");
        GET_MC_MSG_LIST = new JceCmd(22, 22, "GetMCMsgList");
        GET_MSG_RED_DOT = new JceCmd(23, 23, "GetMsgRedDot");
        // Code 24 is not assigned to any constant, so fromCode(24) finds no match and returns
        // null.
        GET_TOPIC_CONTENT = new JceCmd(24, 25, "GetTopicContent");
        OP_REMIND = new JceCmd(25, 26, "OpRemind");
        REPORT_UUID = new JceCmd(26, 27, "ReportUUID");
        EXCHANGE_VIDEO_LINK = new JceCmd(27, 28, "ExchangeVideoLink");
        EXCHANGE_WEIXIN_MP_LINK = new JceCmd(28, 29, "ExchangeWeixinMpLink");
        // Codes 30 to 37 are also skipped, so from here on the code is the slot plus nine: slot 29
        // maps to code 38 and slot 73 to code 82.
        GET_DY_CARD_LAYOUT = new JceCmd(29, 38, "GetDyCardLayout");
        FEED_BACK = new JceCmd(30, 39, "FeedBack");
        GET_USER_FEED_BACK = new JceCmd(31, 40, "GetUserFeedBack");
        GET_FEED_BACK_RED_DOT = new JceCmd(32, 41, "GetFeedBackRedDot");
        GET_FOLLOWER = new JceCmd(33, 42, "GetFollower");
        STAT_REPORT = new JceCmd(34, 43, "StatReport");
        GET_CONTENT_SOURCE = new JceCmd(35, 44, "GetContentSource");
        CONTENT_PREVIEW = new JceCmd(36, 45, "ContentPreview");
        THEME_PREVIEW = new JceCmd(37, 46, "ThemePreview");
        CREATE_THEME = new JceCmd(38, 47, "CreateTheme");
        UPLOAD_PHOTO = new JceCmd(39, 48, "UploadPhoto");
        GET_MY_CREATED_THEME = new JceCmd(40, 49, "GetMyCreatedTheme");
        SIGN_OUT = new JceCmd(41, 50, "SignOut");
        UPDATE_THEME = new JceCmd(42, 51, "UpdateTheme");
        GET_THEME = new JceCmd(43, 52, "GetTheme");
        UPDATE_USER_INFO = new JceCmd(44, 53, "UpdateUserInfo");
        GET_LIZHI_USER_INFO = new JceCmd(45, 54, "GetLizhiUserInfo");
        GET_TRANSLATION = new JceCmd(46, 55, "GetTranslation");
        GET_CLUSTER_CONTENT = new JceCmd(47, 56, "GetClusterContent");
        CHECK_CREATE_THEME_STATUS = new JceCmd(48, 57, "CheckCreateThemeStatus");
        BUSI_REPORT = new JceCmd(49, 58, "BusiReport");
        GET_SPECIAL_SUBJECT = new JceCmd(50, 59, "GetSpecialSubject");
        GET_DY_LAYOUT = new JceCmd(51, 60, "GetDyLayout");
        GET_USER_PROFILE = new JceCmd(52, 61, "GetUserProfile");
        SET_USER_PROFILE = new JceCmd(53, 62, "SetUserProfile");
        DELETE_THEME = new JceCmd(54, 63, "DeleteTheme");
        WEIBO_GET_FRIENDS = new JceCmd(55, 64, "WeiboGetFriends");
        WEIBO_IMPORT_FRIENDS_SOURCE = new JceCmd(56, 65, "WeiboImportFriendsSource");
        GET_TIMELINE_PROCESS = new JceCmd(57, 66, "GetTimelineProcess");
        GET_HOT_SPOT = new JceCmd(58, 67, "GetHotSpot");
        GET_CHANNEL_HOT = new JceCmd(59, 68, "GetChannelHot");
        CHECK_SELF_UPDATE = new JceCmd(60, 69, "CheckSelfUpdate");
        GET_PERMISSION_SOLUTION = new JceCmd(61, 70, "GetPermissionSolution");
        GET_PERMISSION_CONF = new JceCmd(62, 71, "GetPermissionConf");
        LZ_GET_APP_UPDATE = new JceCmd(63, 72, "LZGetAppUpdate");
        REPORT_APK_FILE_INFO_V2 = new JceCmd(64, 73, "ReportApkFileInfoV2");
        GET_ROUTER_INFO = new JceCmd(65, 74, "GetRouterInfo");
        NEW_USER_GUIDE = new JceCmd(66, 75, "NewUserGuide");
        CHECK_IVITE_CODE = new JceCmd(67, 76, "CheckIviteCode");
        GET_IVITE_CODE = new JceCmd(68, 77, "GetIviteCode");
        SET_REMIND_SETTING = new JceCmd(69, 78, "SetRemindSetting");
        GET_HOT_SPOT_RANKING = new JceCmd(70, 79, "GetHotSpotRanking");
        GET_INVITE_CODE_STATUS = new JceCmd(71, 80, "GetInviteCodeStatus");
        GET_RED_DOT = new JceCmd(72, 81, "GetRedDot");
        GET_HOT_COMMENT_LIST = new JceCmd(73, 82, "GetHotCommentList");
    }

    // index is the slot in the lookup table, value the command code
    private JceCmd(int index, int value, String name) {
        this.name = new String();
        this.name = name;
        this.code = value;
        // Registers the instance at its slot; a repeated index would replace the earlier constant
        // in the table while that constant's field still refers to it.
        byIndex[index] = this;
    }

    /**
     * Linear scan over the slots comparing codes, at most 74 checks. For example, fromCode(72)
     * stops at slot 63 and returns LZ_GET_APP_UPDATE. fromCode(30) matches nothing, fails the
     * assertion when assertions are enabled, and otherwise returns null.
     */
    public static JceCmd fromCode(int value) {
        int i = 0;
        while (i < byIndex.length) {
            if (byIndex[i].getCode() == value) {
                return byIndex[i];
            }
            i++;
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive display name such as "GetHotRecomm", not the field name
     * GET_HOT_RECOMM. An unknown name returns null, after the assertion when assertions are
     * enabled. A null name makes equals return false for every slot, so it also yields null.
     */
    public static JceCmd fromName(String name) {
        int i = 0;
        while (i < byIndex.length) {
            if (byIndex[i].toString().equals(name)) {
                return byIndex[i];
            }
            i++;
        }
        assert false;
        return null;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Returns the display name, which is what fromName compares against.
     */
    public String toString() {
        return this.name;
    }
}
