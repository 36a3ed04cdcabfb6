/*
 * Collects shared integer codes and string constants as static finals, with no methods and no
 * state that changes after class initialization. Integer groups are told apart only by their name
 * prefix, and several groups reuse the same small numbers, so a value is meaningful only together
 * with the group it came from. The string constants include key names, fixed values, a default
 * JSON configuration, and eight server addresses copied from ExtraConfigApplier when the class
 * initializes.
 */
package com.tencent.httpproxy.api;

import com.tencent.qqlive.mediaplayer.config.ExtraConfigApplier;

public class DownloadFacadeEnum {
    public static final String CKEY_VERSION = "ckey_version";
    /**
     * CACHE_ values run 0 to 3 with no gaps.
     */
    public static final int CACHE_DEFAULT = 0;
    public static final int CACHE_USE = 1;
    public static final int CACHE_NO_USE = 2;
    public static final int CACHE_NEED_VINFO = 3;
    /**
     * The DOWNLOAD_ constants are declared out of numeric order: STARTDOWNLOAD is 1, STOPDOWNLOAD
     * 2, FINISHEDDONLOAD 3 and ERROR_CHANGE 4, so none of the four share a value.
     */
    public static final int DOWNLOAD_ERROR_CHANGE = 4;
    public static final int DOWNLOAD_FINISHEDDONLOAD = 3;
    public static final int DOWNLOAD_STARTDOWNLOAD = 1;
    public static final int DOWNLOAD_STOPDOWNLOAD = 2;
    public static final String DOWNLOAD_AND_PLAY = "download_and_play";
    public static final String MAX_USE_MEMORY = "max_use_memory";
    public static final String DLNA_PROJECTION = "projection";
    /**
     * ERROR_ codes come in bands: 10001 to 10012 in a row, 10100 on its own, 20001 to 20006
     * without 20003, a 21248 to 21288 cluster declared below, then 30001, 30004, 30005 and 40000.
     * No two share a value, so all of them can sit together as case labels in one switch.
     */
    public static final int ERROR_NETWORK = 10001;
    public static final int ERROR_OUT_OF_MEMORY = 10002;
    public static final int ERROR_PLAYDATA_NOT_FOUND = 10003;
    public static final int ERROR_FORMAT_NOT_FOUND = 10004;
    public static final int ERROR_HTTP_ERROR = 10005;
    public static final int ERROR_CGI = 10006;
    public static final int ERROR_INVALID_VIDEO_INFO = 10007;
    public static final int ERROR_INVALID_JSON = 10008;
    public static final int ERROR＿INVALID_M3U8 = 10009;
    public static final int ERROR_DRM = 10010;
    public static final int ERROR＿DOWNLOAD_FAILED = 10011;
    public static final int ERROR_LOCALSERVER_FAILED = 10012;
    public static final int ERROR_CHINA_DRM = 10100;
    public static final int ERROR_STORAGE = 20001;
    public static final int ERROR_REC_NOT_FOUND = 20002;
    public static final int ERROR_INVAL_URL = 20004;
    public static final int ERROR_INVAL_IP = 20005;
    public static final int ERROR_INVAL_GETKEY = 20006;
    public static final int ERROR_CODE_QQOPEN_ERROR = 30001;
    public static final int ERROR_CODE_SWTICH_ORIGNAL_URL = 30005;
    public static final int ERROR_SWITCHVIDEO_PATHEMPTY = 21287;
    public static final int ERROR_CODE_ILLEGAL_ARGUMENT = 30004;
    public static final int ERROR_SWITCHVIDEO_CREATEFAILED = 21288;
    public static final int ERROR_OFFLINE_NOTFOUNTRECORD = 21248;
    public static final int ERROR_OFFLINE_DBDELETEFAIL = 21285;
    public static final int ERROR_OFFLINE_TASKISEXIST = 21279;
    public static final int ERROR_OFFLINE_MCSISNULL = 21276;
    public static final int ERROR_UNKNOWN = 40000;
    /**
     * Event values cover every number from 1 to 21, but three are shared: EVENT_PLAYPAUSE and
     * EVENT_PLAY_FORBIDDEN are 5, EVENT_PLAYRESUME and EVENT_PLAY_ALLOWED are 6, and
     * EVENT_NETWORK_ISWIFION and EVENT_PLAYSTOP are 9. A receiver cannot tell the two of a pair
     * apart by value, and one switch cannot list both as cases.
     */
    public static final int EVENT_APPTOBACK = 13;
    public static final int EVENT_APPTOFRONT = 14;
    public static final int EVENT_BUFFER_MORE_DATA = 21;
    public static final int EVENT_DOWNLOAD_PAUSE = 11;
    public static final int EVENT_DOWNLOAD_RESUME = 12;
    /**
     * Here OFF is 1 and ON is 2, while the WiFi pair puts on first (9, then 10), as do the pairs
     * from 15 to 20.
     */
    public static final int EVENT_NETWORK_OFF = 1;
    public static final int EVENT_NETWORK_ON = 2;
    public static final int EVENT_NETWORK_ISWIFION = 9;
    public static final int EVENT_NETWORK_ISWIFIOFF = 10;
    /**
     * OFFLINE_ALLOWED is 4 and OFFLINE_FORBIDDEN 3, and the PLAY_ pair below likewise gives
     * allowed 6 and forbidden 5.
     */
    public static final int EVENT_OFFLINE_ALLOWED = 4;
    public static final int EVENT_OFFLINE_FORBIDDEN = 3;
    public static final int EVENT_PLAYBUFFER = 7;
    public static final int EVENT_PLAYERROR = 8;
    public static final int EVENT_PLAYPAUSE = 5;
    public static final int EVENT_PLAYRESUME = 6;
    public static final int EVENT_PLAYSTOP = 9;
    public static final int EVENT_PLAY_ALLOWED = 6;
    public static final int EVENT_PLAY_FORBIDDEN = 5;
    public static final int EVENT_P2PUPLOAD_ON = 17;
    public static final int EVENT_P2PUPLOAD_OFF = 18;
    public static final int EVENT_ON_PLAYING = 15;
    public static final int EVENT_NOT_PLAYING = 16;
    public static final int EVENT_SCREEN_ON = 19;
    public static final int EVENT_SCREEN_OFF = 20;
    /**
     * Equals the only top-level key in the HOST JSON, so HOST's inner object can be fetched with
     * this constant.
     */
    public static final String HTTPPROXY_CONFIG = "httpproxy_config";
    /**
     * The inner object maps endpoint names to addresses; eight names have a companion ending in
     * _bk, and four (btrace_boss_cgi, uptest_server_address, video_dispatch, mdevstat_address) do
     * not. Any edit must keep the quotes escaped so the text stays valid JSON.
     */
    public static final String HOST = "{\"httpproxy_config\":{\"time_cgi_host\":\"http://vv.play.ott.media.example/checktime\",\"time_cgi_host_bk\":\"http://vv.play.ott.media.example/checktime\",\"vkey_cgi_host\":\"http://vv.play.ott.media.example/getvkey\",\"vkey_cgi_host_bk\":\"http://vv.play.ott.media.example/getvkey\",\"bkey_cgi_host\":\"http://vv.play.ott.media.example/getvbkey\",\"bkey_cgi_host_bk\":\"http://vv.play.ott.media.example/getvbkey\",\"vinfo_cgi_host\":\"http://vv.play.ott.media.example/getvinfo\",\"vinfo_cgi_host_bk\":\"http://vv.play.ott.media.example/getvinfo\",\"btrace_boss_cgi\":\"http://btrace.play.ott.media.example/kvcollect\",\"tpt_server_address\":\"http://downloadtpt.play.ott.media.example\",\"tpt_server_address_bk\":\"http://bk-downloadtpt.play.ott.media.example\",\"redirect_server_address\":\"http://ps-p2p.play.ott.media.example\",\"redirect_server_address_bk\":\"http://bk-ps.play.ott.media.example\",\"stun_server_address\":\"http://stun.play.ott.media.example\",\"stun_server_address_bk\":\"http://bk-stun.play.ott.media.example\",\"punch_server_address\":\"http://punch-p2p.play.ott.media.example\",\"punch_server_address_bk\":\"http://bk-punch.play.ott.media.example\",\"uptest_server_address\":\"http://uptest.play.ott.media.example\",\"video_dispatch\":\"http://video-dispatch.play.ott.media.example\",\"mdevstat_address\":\"mdevstat.conn.ott.media.example\"}}";
    /**
     * These stream-type codes overlap: HTTP and MP4_LIVE are both 1, AUTO and MP4_VOD both 0, and
     * HLS and HLS_LIVE both 3. With MP4_5MIN to MP4_HEVC (4 to 7) further down and HLS_MULTI at 8,
     * the values span 0 to 8.
     */
    public static final int HLS = 3;
    public static final int HTTP = 1;
    public static final int MP4_LIVE = 1;
    public static final int MP4_VOD = 0;
    public static final int AUTO = 0;
    public static final int HLS_VOD = 2;
    public static final int HLS_LIVE = 3;
    public static final int HLS_MULTI = 8;
    /**
     * CGI_TYPE_ and PLAYING_STATE_ each number 0 to 3 in declaration order.
     */
    public static final int CGI_TYPE_CHECKTIME = 0;
    public static final int CGI_TYPE_VINFO = 1;
    public static final int CGI_TYPE_VKEY = 2;
    public static final int CGI_TYPE_VINFO_ALL = 3;
    public static final int PLAYING_STATE_ON_PLAYING = 0;
    public static final int PLAYING_STATE_IN_SEEKING = 1;
    public static final int PLAYING_STATE_ON_BLOCKING = 2;
    public static final int PLAYING_STATE_ON_PLAYERROR = 3;
    /**
     * Every PLAY_ key text starts with "play_" except PLAY_HEVC_KEY, whose text is "hevclv".
     * PLAY_EXT_PARAM's text is "play_request_param", so texts cannot be derived from constant
     * names.
     */
    public static final String PLAY_CDN_CLIENT_IP = "play_cdn_clientIp";
    public static final String PLAY_CDN_SERVER_IP = "play_cdn_serverIp";
    public static final String PLAY_CURRENT_SPEED = "play_currentSpeed";
    public static final String PLAY_EXT_PARAM = "play_request_param";
    public static final String PLAY_START_TIME = "play_start_time";
    public static final String PLAY_END_TIME = "play_end_time";
    public static final String PLAY_HEVC = "play_hevc";
    public static final String PLAY_HEVC_KEY = "hevclv";
    public static final String PLAY_HISTORY_VID = "play_history_vid";
    public static final String PLAY_SEQUENCE_ID = "play_sequence_id";
    public static final String PLAY_SWITCH_P2P = "play_switch_p2p";
    public static final String Play_CAPACITY_LEVEL = "play_capacity_level";
    /**
     * USER_ key texts are not uniform: GUID, BSSID, SSID, MCC and MNC are upper case and the rest
     * lower case, and USER_UPC and USER_APP_VERSION hold texts unlike their names, so match on the
     * value exactly.
     */
    public static final String USER_APP_PRIVATEKEY = "app_private_key";
    public static final String USER_BSSID = "BSSID";
    public static final String USER_DEVICE_ID = "device_id";
    public static final String USER_DEVICE_MODEL = "device_model";
    public static final String USER_GUID = "GUID";
    public static final String USER_LATITUDE = "latitude";
    public static final String USER_LONGITUDE = "longitude";
    public static final String USER_MAC = "mac";
    public static final String USER_MCC = "MCC";
    public static final String USER_MDVERSION = "mdversion";
    public static final String USER_MNC = "MNC";
    public static final String USER_NETWORK_TYPE = "network_type";
    public static final String USER_ONLINE_SDTFROM = "sdtfrom_online";
    public static final String USER_OFFLINE_SDTFROM = "sdtfrom_offline";
    public static final String USER_ONLINE_SDTFROM_2_FD = "sdtfrom_online_2_fd";
    public static final String USER_OFFLINE_SDTFROM_2_FD = "sdtfrom_offline_2_fd";
    public static final String USER_OS_VERSION = "os_version";
    public static final String USER_PLATFORM = "platform";
    public static final String USER_QQ = "QQ";
    public static final String USER_SIGNAL = "signal_strength";
    public static final String USER_SSID = "SSID";
    public static final String USER_SSTRENGTH = "sstrength";
    public static final String WX_OPEN_ID = "wx_open_id";
    public static final String USER_UPC = "carrier_pesudo_code";
    public static final String USER_APP_VERSION = "app_version_name";
    public static final String USER_APP_VERSION_CODE = "app_version_code";
    public static final String USER_PFVERSION = "pfversion";
    public static final int PLAY_PROPERTY_FIRST_BUFFERED = 0;
    public static final int PLAY_PROPERTY_SECOND_BUFFERED = 1;
    /**
     * These eight are read from ExtraConfigApplier once, when this class initializes; as static
     * finals they keep that value even if the source fields are later reassigned.
     */
    public static final String VINFO_SERVER = ExtraConfigApplier.vinfoServer;
    public static final String VINFO_BK_SERVER = ExtraConfigApplier.vinfoBkServer;
    public static final String VKEY_SERVER = ExtraConfigApplier.vkeyServer;
    public static final String VKEY_BK_SERVER = ExtraConfigApplier.vkeyBkServer;
    public static final String CHECK_TIEM_SERVER = ExtraConfigApplier.checkTimeServer;
    public static final String CHECK_TIEM_BK_SERVER = ExtraConfigApplier.checkTimeBkServer;
    public static final String VBKEY_SERVER_NEW = ExtraConfigApplier.vbkeyServerNew;
    public static final String VBKEY_BK_SERVER_NEW = ExtraConfigApplier.vbkeyBkServerNew;
    /**
     * SDTFROM_PLAY and SDTFROM_PLAY_DF hold the same text, so a comparison against either gives
     * the same result.
     */
    public static final String SDTFROM_PLAY = "v5000";
    public static final String SDTFROM_OFFLINE = "v5020";
    public static final String SDTFROM_2_FD_PLAY = "fceg";
    public static final String SDTFROM_2_FD_OFFLINE = "fcgg";
    public static final String SDTFROM_PLAY_DF = "v5000";
    public static final String TV_FIRST_PRE_COUNT = "tv_first_pre_count";
    public static final String TV_TASK_TYPE = "tv_task_type";
    public static final String QQ_IS_VIP = "qq_is_vip";
    /**
     * Unlike VKEY_SERVER and VINFO_SERVER, these two addresses are literals here rather than
     * copies of ExtraConfigApplier fields.
     */
    public static final String OPEN_VKEY_SERVER = "https://graph.qq.com/v3/video/get_v_key";
    public static final String OPEN_VINFO_SERVER = "https://graph.qq.com/v3/video/get_v_info";
    public static final int platForm_AndroidPhoneApp = 10303;
    /**
     * STORAGE_ and ePlayerError_ codes both start at 1, so 0 matches neither group.
     */
    public static final int STORAGE_AVAILABLE = 1;
    public static final int STORAGE_UNAVAILABLE = 2;
    public static final int ePlayerError_RequestRepeatTs = 1;
    public static final int ePlayerError_NoRequest = 2;
    public static final int CGI_REQUEST_ERROR_TYPE_NON_HTTP_ERROR = 0;
    public static final int CGI_REQUEST_ERROR_TYPE_HTTP_ERROR = 1;
    public static final int CGI_REQUEST_ERROR_TYPE_CGI_ERROR = 2;
    /**
     * OFFLINE_TYPE_ runs 0 to 4 and the MP4_ codes below start at 4, so 4 is both
     * OFFLINE_TYPE_HLS_20MIN and MP4_5MIN.
     */
    public static final int OFFLINE_TYPE_AUTO = 0;
    public static final int OFFLINE_TYPE_MP4 = 1;
    public static final int OFFLINE_TYPE_HLS = 2;
    public static final int OFFLINE_TYPE_HLS_5MIN = 3;
    public static final int OFFLINE_TYPE_HLS_20MIN = 4;
    public static final int MP4_5MIN = 4;
    public static final int MP4_20MIN = 5;
    public static final int MP4_PLAY_DOWNLOAD = 6;
    public static final int MP4_HEVC = 7;
    public static final int CGI_REQUEST_TYPE_ONLINE = 0;
    public static final int CGI_REQUEST_TYPE_OFFLINE = 1;
    /**
     * DLNA, DOWNLOAD and CAST are 1, 8 and 16, each a separate single bit, and PLAY is 0 with no
     * bit set.
     */
    public static final int REQUEST_URL_TARGET_TYPE_PLAY = 0;
    public static final int REQUEST_URL_TARGET_TYPE_DLNA = 1;
    public static final int REQUEST_URL_TARGET_TYPE_DOWNLOAD = 8;
    public static final int REQUEST_URL_TARGET_TYPE_CAST = 16;
    /**
     * Task types 0 to 6 run consecutively, then jump to 100 and 9999; OfflineDownloadMultCount,
     * declared among them, is a string key and takes no part in the numbering.
     */
    public static final int eDOWNLOAD_TASK_TYPE_HLS_VOD = 0;
    public static final int eDOWNLOAD_TASK_TYPE_HLS_VOD_LOOP = 1;
    public static final int eDOWNLOAD_TASK_TYPE_HLS_ADV = 2;
    public static final int eDOWNLOAD_TASK_TYPE_HLS_ADV_LOOP = 3;
    public static final int eDOWNLOAD_TASK_TYPE_HLS_DETAIL_PREPARE = 4;
    public static final int eDOWNLOAD_TASK_TYPE_HLS_NEXT_PREPARE = 5;
    public static final int eDOWNLOAD_TASK_TYPE_HLS_HOT_SPOT_PREPARE = 6;
    public static final int eDOWNLOAD_TASK_TYPE_HLS_OFFLINE_DOWNLOAD = 100;
    public static final String OfflineDownloadMultCount = "offlineDownloadmultCount";
    public static final int eDOWNLOAD_TASK_TYPE_HLS_LIVE = 9999;
    /**
     * DRM_ERR_ codes run 100001 to 100004, one digit longer than the 10001 to 10012 ERROR_ band,
     * so none collides with ERROR_DRM (10010) or ERROR_CHINA_DRM (10100).
     */
    public static final int DRM_ERR_NoToken = 100001;
    public static final int DRM_ERR_NoLicense = 100002;
    public static final int DRM_ERR_InvalidULR = 100003;
    public static final int DRM_ERR_FailedLoaded = 100004;
}
