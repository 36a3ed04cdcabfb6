/*
 * Holds the media player's tunable settings as mutable static fields and keeps them in step with
 * JSON configuration read from local storage and fetched from the network. Player settings live in
 * PlayerConfig and are overwritten field by field through reflection, with JSON keys matched to
 * field names. Ad settings live in one global AdConfig plus a list of per-cid AdConfig objects
 * that findAdConfig chooses from. refreshPlayerConfig and refreshAdConfig each schedule at most
 * one background run per 8000 ms window; each run applies the stored copy first (for ads only on
 * the first run) and then the freshly fetched one, so the network result wins. A static
 * initializer can swap some PlayerConfig and AdConfig defaults for the values in
 * PlayerConfigDefaults and AdPlayerTypes.
 */
package com.tencent.qqlive.mediaplayer.config;

import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.ProxyConfig;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategyHelper;
import com.tencent.qqlive.mediaplayer.report.HttpReporter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members here are static, so every caller in the process reads and writes one shared
 * configuration.
 */
public class MediaPlayerConfig {

    /**
     * Wall-clock time in ms when refreshAdConfig last scheduled a background refresh. Starting at
     * 0 makes the first call always pass the 8000 ms check, since currentTimeMillis is far larger
     * than 8000.
     */
    private static long lastAdUpdateTime = 0;
    /**
     * Becomes true once a background ad refresh has tried the stored ad config with an application
     * context available, whether that copy was empty, parsed or failed. Later refreshes therefore
     * skip storage and rely on the network result alone.
     */
    private static boolean adConfigLoaded  = false;
    /**
     * Throttle timestamp for refreshPlayerConfig, kept apart from lastAdUpdateTime so a player
     * refresh and an ad refresh never block each other.
     */
    private static long lastPlayerUpdateTime = 0;


    /**
     * Values here matter only when DecoderConfig.useDefaultPlayerConfig is true; the static block
     * then copies them over the matching PlayerConfig fields. For example, encrypt_ver goes from
     * 66 to 65, captureMode from 3 to 2 and buffer_timeout_1080 from 0 to 30000.
     */
    public static class PlayerConfigDefaults {
        public static String   vodFmt                   = "hls";
        public static String   livePlayer               = "system";
        public static String   vodPlayer                = "system";
        public static String   hevcPlayer               = "system";
        public static int      encryptVer                = 65;
        public static int mediacodecInputbufferTimeout  = 10;
        public static boolean  isAllowPreloadVideo      = false;
        public static boolean  isAllowPreloadPostrollAd = false;
        public static boolean  isUseCodecConfig         = true;
        public static boolean  isAllowDecreasesDefinition = true;
        public static boolean  isAllowLoadLocalStrategy = true;                     // 是否从本地加载策略
        public static boolean  isUseCgiCacheForVod      = false;
        public static boolean  isAllowSwitchToSoftInFfmpeg = false;
        public static boolean  isAllowSwitchToSoftInMgr = true;
        public static boolean  isUseHevc                = true;
        public static int      captureMode              = 2;
        public static boolean  reservedFlag             = false;
        public static int      buffer1080Timeout = 30000;
        public static int      buffer1080BelowTimeout = 18000;
    }
    
    static {
        // Runs once, when MediaPlayerConfig itself is initialized; the nested classes are
        // initialized on their own, so code touching only PlayerConfig beforehand sees the plain
        // field initializers. Reading PlayerConfig here initializes it first, so these assignments
        // overwrite its initializers rather than the other way round. Every method that applies
        // JSON is a static member of this class, so this block has always run before any JSON is
        // applied, and remote values win over these defaults.
        if (DecoderConfig.useDefaultPlayerConfig) {
            PlayerConfig.vod_fmt  = PlayerConfigDefaults.vodFmt;
            PlayerConfig.live_player = PlayerConfigDefaults.livePlayer;
            PlayerConfig.vod_player = PlayerConfigDefaults.vodPlayer;
            PlayerConfig.hevc_player = PlayerConfigDefaults.hevcPlayer;
            PlayerConfig.encrypt_ver = PlayerConfigDefaults.encryptVer;
            PlayerConfig.mediacodec_inputbuffer_timeout = PlayerConfigDefaults.mediacodecInputbufferTimeout;
            PlayerConfig.is_allow_preload_video = PlayerConfigDefaults.isAllowPreloadVideo;
            PlayerConfig.is_allow_preload_postrollad = PlayerConfigDefaults.isAllowPreloadPostrollAd;
            PlayerConfig.is_use_codec_config = PlayerConfigDefaults.isUseCodecConfig;
            PlayerConfig.is_allow_decreases_definition = PlayerConfigDefaults.isAllowDecreasesDefinition;
            PlayerConfig.is_allow_load_local_strategy = PlayerConfigDefaults.isAllowLoadLocalStrategy;
            
            PlayerConfig.is_use_cgi_cache_for_vod = PlayerConfigDefaults.isUseCgiCacheForVod;
            PlayerConfig.is_allow_switch_2_soft_in_ffmpeg = PlayerConfigDefaults.isAllowSwitchToSoftInFfmpeg;
            PlayerConfig.is_allow_switch_2_soft_in_mgr = PlayerConfigDefaults.isAllowSwitchToSoftInMgr;
            
            PlayerConfig.is_use_hevc = PlayerConfigDefaults.isUseHevc;
            PlayerConfig.captureMode = PlayerConfigDefaults.captureMode;
            
            // buffer_timeout_1080 changes from 0 to 30000 here, while buffer_timeout_1080_below
            // stays at 18000 because both sources agree.
            PlayerConfig.buffer_timeout_1080 = PlayerConfigDefaults.buffer1080Timeout;
            PlayerConfig.buffer_timeout_1080_below = PlayerConfigDefaults.buffer1080BelowTimeout;
            
            
            // The ad player types go into static AdConfig fields, so they hold for the global
            // config and every per-cid config alike.
            AdConfig.pre_ad_player   = AdPlayerTypes.preAdPlayer;
            AdConfig.mid_ad_player   = AdPlayerTypes.midAdPlayer;
            AdConfig.postroll_ad_player   = AdPlayerTypes.postrollAdPlayer;
        }
    }
    
    /**
     * Every public non-final static field here doubles as a remote setting: applyConfigFields
     * looks each one up by its exact name in the "player_config" JSON object. Renaming a field
     * therefore changes its key, and adding one needs no parsing code. Only long, int, boolean,
     * String and double fields are written; other types are logged and skipped. The class is found
     * by the string name ending in "$PlayerConfig", so moving or renaming it makes the lookup
     * fail, and the failure is only logged.
     */
    public static class PlayerConfig {
        public static String   live_fmt                 = "hls";
        public static String   vod_fmt                  = "auto";
        public static String   live_player              = "self";
        public static String   vod_player               = "auto";
        public static String   loop_player              = "system";
        public static String   hevc_player              = "self";
        public static boolean  is_ad_on                 = true;
        public static boolean  player_use_C_Version     = false;
        public static int      vod_device_level         = 0;
        public static int      buffer_pool_avgSize      = 150;                      // 点播分配码流
        public static int buffer_pool_higSize = 300;
        public static int      buffer_pool_liveStreaming = 250;                  // 直播分配码流
        public static int      buffer_pool_ad           = 600;                      // 广告分配码流
        public static int      preload_buffer_size_vod  = 5;                        // 点播预先加载多少个包
        public static int      preload_buffer_size_livestreaming = 20;
        public static int post_seek_search_range = 12;                             // 主要用于在拖动后，去找最近的拖过头的i帧
        public static int ad_post_seek_search_range = 100;                           // 主要用于在拖动后，去找最近的拖过头的i帧
        public static boolean  is_allow_seek_report     = false;                    // 是否允许seek上报
        public static int max_retry_times               = 5;
        public static int max_play_timeout              = 5;
        public static boolean  is_force_ha              = false;
        public static String   ha_test_list             = "ha_auto";
        public static String   ha_omx_blacklist         = "";
        public static String   ha_stagefright_blacklist = "";
        public static String   ha_mediacodec_blacklist  = "";
        public static int      ha_crash_retry_interval  = 30;

        public static int      ha_crash_retry_count     = 2;

        public static int      ha_crash_reset_interval  = 100;
        public static boolean  is_ad_use_ha             = true;
        public static boolean  is_mid_ad_use_ha         = true;
        public static int min_buffering_time            = 1000;
        public static int max_buffering_time            = 8000;
        public static int      encrypt_ver              = 66;

        public static int mediacodec_inputbuffer_timeout  = 20;     // input buffer
                                                                                 // timeout
        public static int mediacodec_outputbuffer_timeout = 20;     // output
                                                                                 // buffer
                                                                                 // timeout
        public static int      ha_max_err               = 30;                       // reset解码阈值
        public static int report_db_max_store_num = 1000;                 // 最大的数据库存储条数
        public static int      primary_url_retry_times  = 1;                        // 主链接重试次数
        public static int      bak_url_retry_times      = 1;                        // 备链接重试次数
        public static int      max_retry_times_once     = 2;                        // 软件层每路链接的最大重试次数
        public static int      ad_primary_url_retry_times  = 0;                     // 广告主链接重试次数
        public static int      ad_bak_url_retry_times      = 0;                     // 广告备链接重试次数
        public static int      ad_max_retry_times_once     = 0;                     // 广告软件层每路链接的最大重试次数
        public static boolean  is_allow_preload_video      = true;          // 是否允许预请求vid
        public static boolean  is_allow_preload_postrollad = true;          // 是否允许预请求后贴广告
        public static boolean  is_allow_system_2_self      = true;                   // 系统播放器切自研播放器的回放策略
        public static boolean  is_allow_self_2_system      = false;
        public static int live_process_report_sample      = 100;               // 上报直播过程数据的概率
        public static int log_auto_upload_sample = 0;                 // 自动上报日志的比例
        public static int      log_auto_update_error_code= 0;                        // 自动上报crash日志的错误码
        public static int      download_type            = 3;                         // 下载方式
        public static boolean  is_dolby_on              = false;                     // 是否允许杜比

        public static int least_buffer_size_for_seeking = 0;                       // 可以拖动播放的最小缓冲区
        public static boolean  is_use_aac_ha               = false;                  // AAC是否使用硬件解码
        public static boolean  is_use_dolby_ha             = true;                  // 杜比是否使用硬件解码
        public static boolean  use_proxy                   = false;                 // 控制点播使用代理的总开关
        public static boolean  live_use_proxy              = true;                 // 控制直播使用代理的总开关
        public static int      start_delay_time            = 0;                     // 选择播放器报告的延时时间
        public static int      captureMode                 = 3;
        public static int      on_completion_threshold    = 60000;                 // 播放完成判断的时长阈值
        public static String   crash_upload_log_keys      = "PlayerCore,TxCodec,MediaCodec,stagefright,HWDec,qqlive.mediaplayer";                    // crash时上传日志的关键字
        public static int      cgi_duration_report_sample = 10;          // cgi请求耗时上报比例
        public static boolean  check_buffer_by_position              = true;     // 检查缓冲区时，是否使用实际位置，而不是currentTime，默认为true
        public static boolean  is_use_neonso_for_arch64              = true;     // arch
                                                                                 // 64的时候，是否使用neon的so库，默认为true
        public static int      java_cgi_fenpian_size            = 10;
        public static boolean  java_cgi_fenpian                = true;     // 是否启用cgi分片

        public static boolean  sys_player_asyn_stop                 = true;    // 底层调用stop方法的时候，是否使用异步停止，如果是true就用异步
        public static boolean  is_need_stop_on_dec_err               = true;
        public static boolean  is_need_release_mcodec_on_dec_err     = true;
        public static boolean  is_use_hevc                           = true;     // 是否使用hevc
        public static int      hevclv          = 0;
        public static int      mediacodec_retry_times    = 0;                                // mediacodec自我恢复的时候，重试次数
        public static int      get_targetid_mode         = 1;
        public static int      use_self_max_retry       = 2;                                // 切换回自研播放器的最大重试次数
        public static boolean  is_need_update_crash_log    = true;                            // 是否需要上传crash日志
        public static String   update_log_endtime         = "1546721986";                   // 上传crash日志的结束时间
        public static String   update_log_duration       = "";                                 // 上传crash日志的截取时间长度
        public static String   update_log_starttime      = "0";                                    // 上传crash日志的截取起始时间
        public static int      audio_render_queue_size     = 10;                            // 音频渲染队列大小
        public static int      audio_render_type = 0;     // 控制audioRender的类型
        public static boolean  android40_stop_hw          = true;
        public static boolean  is_allow_switch_2_soft_in_ffmpeg = true;     // 是否允许在ffmpeg中切换到软解
        public static boolean  is_allow_switch_2_soft_in_mgr    = false;     // 是否在manager里调用切换软解
        public static boolean  set_display_mul_times_surfaceCreate = true;     // 是否每次surfaceCreate都设置display和context
        public static boolean  set_display_mul_times_surfacechange = false;     // 是否每次surfaceChanged都设置display和context
        public static boolean  system_player_set_surface_on_open   = true;     // 系统播放器，是否需要在open的时候就进入view绑定
        public static boolean  hls_keep_alive   = false;                   // 是否需要在hls的时候，用http keep-alive（长链接，不需要每次都重新连接）
        public static boolean  is_calculate_sample_diff     = true;     // 是否计算sample的前后pts差距
        public static boolean  reset_del_view   = false;     // 重置时，是否删除view
        public static boolean  is_deal_eof   = true;                  // 是否处理系统播放器EOF事件
        public static boolean  is_not_stop_on_early_stage = false;             // 开播初期出错后是否不停止
        public static boolean  is_use_cgi_cache_for_vod   = true;      // 点播是否使用cgi缓存
        public static int      cgi_cache_save_time_for_vod = 7200;          // 点播cgi缓存保存时间，单位时秒，默认为2小时
        public static boolean  is_use_cgi_cache_for_live   = false;       // 是否对直播缓存，默认为false
        public static int      cgi_cache_save_time_for_live = 600;          // 直播cgi缓存保存时间，单位时秒，默认为10分钟
        public static boolean  is_use_new_def_switch = true;     // 是否使用边播放边切换清晰度
        public static int duration_error_ignore_ratio = 15;                   // 播放进度消息出错的倍率，默认是1.5倍
        public static int report_log                 = 0;     // 上报日志
        public static int report_log_first_loading_time_max = 30000;          // 历史直播上报日志和历史点播上报的日志开播时间阈值
        public static int report_log_second_buffering_times_max  = 1;    // 历史直播上报日志和历史点播上报的卡顿次数阈值
        /**
         * Can be set both from a top-level key in applyConfigJson and from player_config in
         * applyConfigFields; the latter runs afterwards and wins when both are present.
         */
        public static int need_take_sample  = 0;    // 是否需要上报异常播放期间的码流
        public static boolean  is_force_proxy_self_player_bind = false;       // 是否强制proxy和自研播放器绑定，默认为false
        public static boolean  mediacodec_set_input_buffer_size = false;       // mediacomdec是否需要设置input大小，如果为false则不设置。
        public static boolean  is_mediacodec_use_opengl = false;       // mediacodec是否用opengl去渲染
        public static boolean  ha_stop_call_flush = false;       // ha解码器的stop而不是reset的时候，是否调用flush，如果是false就不调flush
        public static int shd_least_core_num = 4;       // 超高清能出的最小核数
        public static boolean  enable_multi_decode_thread = true;       // mediacodec硬解的时候，是否使用多线程解码，默认是true
        public static int fetch_loop_vinfo_delay_time = 3000;       // loopmodule调用fetchVideoInfo的延时时间
        public static int system_max_retry = 2;       // 系统播放器重试次数，默认2次
        public static int system_max_retry_hevc = 2;       // 系统播放器hevc重试次数，默认2次
        public static boolean omit_https_verify = false;       // 是否忽略https验证
        public static int buffer_timeout_1080 = 0;    // 1080p缓冲超时时间
        public static int buffer_timeout_1080_below = 18000;        // 1080p以下缓冲超时时间
        /**
         * The only long field, so it goes through the long branch of applyConfigFields; optLong
         * keeps 2000 when the JSON value cannot be read as a number.
         */
        public static long start_auto_seek_delay_time = 2000;        // 自动seek的延时
        public static int time_interval_checkpreparing = 25000; // checkpreparing的超过这个时间，就认为失败了
        public static boolean  hls_v3_2_v2 = false;     // hlsv3.2是否走v2的逻辑，默认为false
        public static int proxy_check_exception_player_retry_times = 1;     // proxy检测到http请求失败之后，让播放器重试次数
        public static boolean  is_allow_proxy_check_exception = true;     // 是否允许proxy检测异常
        public static String   force_definition = "";     // 如果不为空，播放的时候会强制播放该清晰度
        public static boolean  is_allow_decreases_definition = false;     // 是否允许降低清晰度
        /**
         * refreshPlayerConfig also reads this flag alone from the stored config, ahead of the full
         * apply, because it decides whether local strategies are parsed first.
         */
        public static boolean  is_allow_load_local_strategy = false;     // 是否从本地加载策略
        public static String   self_soft_hevc_definition = "hd";     // 自研播放器，hevc播放的时候，可以选择的清晰度。软解的时候才生效
        public static int self_soft_hevc_least_level = 16;     // 自研播放器，hevc播放的时候，超过这个值，认为是1080p，默认16
        public static String   preload_download_folder = "tencent_sdk_download";     // 预下载文件夹
        public static int      log_print_level = 40; //日志打印等级
        public static int player_buffer_min_size = 100;     // 播放器能播放的最小码流，默认为100个
        public static int cache_default_service_type = 20160511; // service，默认是20160511
        public static String  preload_default_url = "http://test:test/test.mp4";                //预缓存使用的默认的URL
        public static int     preload_default_time = 10;                //预缓存使用的默认的超时时间
        public static boolean is_shouq = false;         // 是否是手Q
        public static String  first_try_back_player = "";   // 第一次回放使用哪个播放器，如果为空则没有指定
        public static boolean is_split_h264_bitstream = false; // 是否分割h264码流，如果为true，表示启用
        public static boolean is_use_codec_config = false;  // 是否使用codec_config_info来配置mediaCodc，默认为false
        public static boolean render_multi_view = false;  // 是否使用多view，默认为false;
        public static int socket_timeout = 10000;  // 协议层的超时时间
        public static int http_retry_times = 3;  // 协议层请求的重试次数
        public static int play_info_error_retry_times = 0;  // http请求返回play_info出错的情况下，回放中的重试次数，如果小于等于0，表示不重试，默认不重试
        public static boolean is_cache_video_fenpian = true; // 是否缓存已经加载过的分片数据
        public static boolean remove_drm_request = false; // 播放前是否去掉drm请求
        public static int hd_hevc_least_mem = 1024; // 能出高清hevc的最小内存值
        public static int hd_hevc_least_cores = 4; // 能出高清hevc的最小核数
        public static int shd_hevc_qualcomm_index = 32;  // 高通超清index阈值
        public static int hd_hevc_qualcomm_index = 20;   // 高通高清index阈值
        public static int shd_hevc_mtk_index = 12;       // 联发科超清index阈值
        public static int hd_hevc_mtk_index = 8;       // 联发科高清index阈值
        public static int shd_hevc_hisi_index = 8;       // 海思超清index阈值
        public static int hd_hevc_hisi_index = 3;       // 海思高清index阈值
        public static int shd_hevc_sumsing_index = 8;       // 三星超清index阈值
        public static int hd_hevc_sumsing_index = 5;       // 三星高清index阈值
        public static int self_player_crash_count_to_switch = 2; // 自研播放器crash了几次之后开始切换
        public static boolean use_ratio = true;     // 是否使用宽高比，默认为true
        public static boolean use_new_view_logic = true; // 是否使用新的view显示逻辑
        public static boolean is_use_cache_hwlevel = true; // 是否使用缓存的硬件等级
        public static int buffer_report_interval = 0; // 播放器上报卡顿时间的间隔
        public static String force_player_list = ""; // 强制使用的播放器列表
        public static boolean is_use_logo = true; // 是否显示logo
        public static int equal_max_times = 3; // 进度相等的最大次数
        public static int check_buffing_time = 400; // 检查缓冲的时间
        public static boolean is_only_audio_support = true; // 是否支持纯音频播放
        public static boolean is_allow_reset_logo = false; // 屏幕变化的时候，是否允许reset logo
        public static int no_buffering_interval_to_end = 5000; // 倒数5秒没有缓冲也算播完
        public static boolean is_use_native_decoder = true; // 是否使用新的解码器，默认为true，表示启用
        public static String player_audio_render_type = "native_audiotrack"; // 音频渲染方式
        public static boolean is_use_soft_decode_mode_old = true; // 是否使用旧的软解方式
        public static boolean live_complete = false;
        public static boolean seek_complete_pause = false;
        public static boolean is_need_update_java_crash_log = false;  // 是否需要更新java的crash日志
        public static String upload_java_crash_keys = ""; // java的crash日志关键字
        public static int update_java_crash_log_sample = 10; // java的crash日志上报比例，默认为10
        public static boolean is_need_update_secondbuffer_log = false; // 是否需要更新日志统计二次缓冲上报
        public static int update_secondbuffer_log_sample = 10; // 日志统计二次缓冲上报比例，默认为10
        public static boolean need_update_so_when_load = false; // 加载时是否去检验播放器的升级
        public static boolean is_recommend_on = true;               // 推荐是否开启
    }

    /**
     * Source values that the static initializer copies into AdConfig's static player fields when
     * the default player config is in use. For example, mid_ad_player becomes "self_auto" instead
     * of "self".
     */
    public static class AdPlayerTypes {
        public static String preAdPlayer = "system";
        public static String midAdPlayer = "self_auto";
        public static String postrollAdPlayer = "system";
    }

    public static class UpdateState {
        public static String tag;
        public static long   startTime;
        public static long   endTime;
    }

    /**
     * One set of ad settings: the global one, used for adver_list entries with an empty cid, or
     * one for a single non-empty cid. Instance fields are filled by reflection from a
     * "gController" object, matched by exact field name as in PlayerConfig. A new instance starts
     * from the initializers below and never inherits values from the global config.
     */
    public static class AdConfig {
        /**
         * Key for findAdConfig, matched ignoring case. addSingleAdConfig sets it from the entry's
         * "cid" and then lets a "cid" key inside gController overwrite it, because the reflective
         * pass runs afterwards.
         */
        public String cid;
        public boolean use_ad                   = true;

        public boolean pre_ad_on                = true;
        public boolean offline_video_use_ad     = true;         // 是否播放器在播放离线视，使用预请求广告
        public boolean pause_use_ad             = true;             // 暂停是否请求广告
        public boolean ivb_use_ad               = true;               // 是否播放插播
        public boolean super_ivb_use_ad         = true;
        public boolean loop_ad_on               = false;             // 是否请求轮播广告
        public boolean postroll_use_ad          = true;
        public boolean mid_ad_on                = true;
        public int get_ad_timeout               = 4;

        public int offline_get_ad_timeout       = 2;

        public int num_of_ad_for_one_video      = -1;
        public int ad_times_one_day             = -1;
        public int min_interval_ad              = 0;
        public int min_interval_thesame_ad = 0;
        public int min_videosize_for_show_skip_button = 36000;
        public boolean is_show_ad_detail        = true;
        public int show_ad_detail_time          = 0;
        public int show_ad_mode                 = 1;
        public int min_videosize_for_play_ad    = 0;
        public int      min_videosize_for_can_skip_video  = 0;
        public boolean  full_screen_can_click            = true;
        public boolean  is_use_mma                       = true;
        public boolean  isSpecielDealForSkipWarner       = true;
        public int max_adplay_timeout           = 3;
        public int max_adretry_times            = 1;

        public boolean is_use_download          = true;
        public int get_postroll_ad_time         = 4;
        public int preload_nextad_beforetimes   = 120;// 提前120秒拉取贴片广告时间
        public int get_mid_ad_active_time       = 15;        // 到达插广告的15秒时，去触发获取广告
        public int play_mid_ad_countdown_time   = 10;    // 插广告播到剩余10秒时，开始联网拉取广告
        public int get_ivb_ad_active_time       = 10;    // 离插播开始播放前的10S去发请求
        /**
         * These three fields are static, so a gController or ad_config key with one of their
         * names, written through any instance, changes the value for every AdConfig. They also
         * survive parseAdConfig building a fresh global instance.
         */
        public static String   pre_ad_player           = "self";
        public static String   postroll_ad_player      = "self";
        public static String   mid_ad_player           = "self";
        
        public String skip_ad_text              = "";
        public boolean show_return              = true;
        public boolean show_countdown           = true;
        public boolean show_skip                = false;
        public boolean show_outputmute          = true;
        public boolean show_detail              = true;
        public boolean show_fullscreen          = true;
        
        public boolean use_fullscreen_click_detail = false;
        public int pause_ad_captureimage_timeout = 3;
        /**
         * Static as well, so a reflective write through any instance affects all of them and
         * outlives the instance it was read for.
         */
        public static boolean use_joint_play = true;

        /**
         * Filled from the "gDL" object's "type". A gController key with this name would also be
         * accepted by the reflective pass, but gDL is read later and wins.
         */
        public int url_list_type                = 0;
        /**
         * The List type is outside the reflective branches, so a gController key with this name is
         * only logged. Entries come solely from gDL.regexList and are appended, never replaced, so
         * several empty-cid entries in one parse add up in the global list.
         */
        public List<String> url_list            = new ArrayList<String>();
    }

    /**
     * Holds the ad settings now in force: the global config and the per-cid configs that
     * findAdConfig searches.
     */
    public static class AdPlayerConfig
    {
        /**
         * Replaced by a fresh AdConfig in parseAdConfig once a response passes validation. Callers
         * holding the old reference keep the old values. Instance-field values that
         * applyConfigFields wrote into the previous instance from ad_config are lost.
         */
        public static AdConfig globalConfig     = new AdConfig();
        /**
         * Null until the first per-cid entry is added; later parses clear it in place instead of
         * nulling it. An empty list and null both make findAdConfig return the global config.
         */
        public static List<AdConfig> singleConfigs;
    }

    /**
     * Schedules an ad-config refresh on AsyncExecutor's pool unless one was scheduled in the last
     * 8000 ms, and returns at once. The timestamp marks when the task was queued, not when it
     * finished, so a call 5000 ms after the previous one is dropped even if that fetch failed. Any
     * error while scheduling is logged, not thrown to the caller.
     */
    public static void refreshAdConfig() {
        try {
            long currentTime = System.currentTimeMillis();
            // 更新Ad间隔
            if (currentTime - lastAdUpdateTime > 8000) {
                // The check is strictly greater than 8000: with the previous run at t=10000, a
                // call at 18000 is skipped and one at 18001 proceeds. Recording the time before
                // execute means a failed submission still blocks retries for the whole window.
                lastAdUpdateTime = currentTime;
                AsyncExecutor.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The stored copy gives the process ad settings before the network answer
                        // arrives. Without an application context the step is skipped and retried
                        // on the next run, because the loaded flag stays false.
                        if (!adConfigLoaded && TencentVideo.getApplicationContext() != null) {
                            String localAdConfig = PlayerConfigStorage.getAdConfig(TencentVideo
                                .getApplicationContext());
                            Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr",
                                "[getAdConfig]localAdConfig = " + localAdConfig);
                            if (!TextUtils.isEmpty(localAdConfig)) {
                                try {
                                    parseAdConfig(localAdConfig);
                                } catch (Throwable e) {
                                    Logger.printException("MediaPlayerMgr", e);
                                }
                            }
                            // Set even when the stored string was empty or failed to parse, so
                            // this block runs only once per process.
                            adConfigLoaded = true;
                        }

                        String adConfigUrl = TencentVideo.ConfigUrlBuilder.buildPlayerConfigUrl();
                        Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "adConfigUrl = "
                            + adConfigUrl);
                        try {
                            // 309 for the fetch and 310 for the error report are fixed codes for
                            // the ad URL; the player refresh uses 243 and 244 instead.
                            String result = ConfigFetcher.fetch(309, adConfigUrl);
                            Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr",
                                "adConfigUrl result= " + result);
                            // The raw response is stored before it is parsed, so the stored copy
                            // may hold a response that parseAdConfig rejects. The same validity
                            // check then applies when it is read back. Without a context the
                            // result is neither stored nor parsed.
                            if (!TextUtils.isEmpty(result)
                                && TencentVideo.getApplicationContext() != null) {
                                PlayerConfigStorage.setAdConfig(TencentVideo.getApplicationContext(),
                                    result);
                                parseAdConfig(result);
                            }
                        } catch (Throwable e) {
                            // parseAdConfig catches its own JSONException, so only a JSONException
                            // raised outside it reaches this report. Every other failure is only
                            // logged.
                            if (e instanceof JSONException)
                                HttpReporter
                                    .reportThrowable(
                                        310,
                                        adConfigUrl,
                                        e,
                                        true,
                                        1);
                            Logger.printLog("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                                "throw exception while update ad config. adConfigUrl = "
                                    + adConfigUrl);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Logger.printLog("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                "throw exception while asyn update ad config, " + e.toString());
        }
    }

    /**
     * Replaces the whole ad configuration with the one described by adConfig. An entry in
     * "adver_list" with an empty "cid" updates the global config, one with a non-empty cid adds a
     * per-cid config, and one without a "cid" key is skipped. Example:
     * {"adver_list":[{"cid":"","gController":{"get_ad_timeout":6}},{"cid":"abc","gController":{"pre_ad_on":false}}]}
     * sets the global timeout to 6. It also adds an entry for abc whose get_ad_timeout is still
     * the default 4.
     */
    public static void parseAdConfig(String adConfig) {
        Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "ParseAdConfig : " + adConfig);
        try {
            // Validation runs before the reset below, so a response with a non-zero ret or broken
            // JSON leaves the current ad settings untouched.
            if (!isValidConfigJson(adConfig)) {
                Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                    "ParseAdConfig not valid: ");
                return;
            }
            
            String real = adConfig;
            // The marker is removed again here because isValidConfigJson strips it only from its
            // own local copy.
            if(adConfig.startsWith("QZOutputJson="))
                real = adConfig.replace("QZOutputJson=", "");
            
            JSONObject adConfigJsonObject = new JSONObject(real);

            // From here on the old settings are gone: a valid response without adver_list leaves
            // the global config at its defaults and the per-cid list empty.
            AdPlayerConfig.globalConfig = new AdConfig();
            // Cleared in place rather than replaced, so a caller holding the list reference sees
            // it empty until new entries arrive.
            if (AdPlayerConfig.singleConfigs != null) {
                AdPlayerConfig.singleConfigs.clear();
            }

            if (adConfigJsonObject.has("adver_list")) {
                JSONArray jsonArray = adConfigJsonObject.getJSONArray("adver_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    // An entry without a "cid" key is ignored entirely, even if it carries
                    // gController or gDL.
                    if (jsonObject != null && jsonObject.has("cid")) {
                        // Several empty-cid entries all write to the same global instance, so a
                        // later entry overrides earlier field values and their regexList values
                        // add up.
                        if (TextUtils.isEmpty(jsonObject.getString("cid"))) {
                            applyGlobalAdConfig(jsonObject);
                        } else {
                            addSingleAdConfig(jsonObject);
                        }
                    }
                }
            } else {
                Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                    "ParseAdConfig not adver list ");
            }

        } catch (JSONException e) {
            Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                "ParseAdConfig exception: " + e.toString());
        }
    }

    /**
     * Copies values from obj's "player_config" object onto PlayerConfig's static fields, and from
     * its "ad_config" object onto the current AdPlayerConfig.globalConfig. Each public field is
     * matched by its exact name, and the opt call gets the field's current value as fallback, so a
     * value of the wrong type leaves the field as it was. With max_retry_times at 5,
     * {"player_config":{"max_retry_times":"abc"}} keeps 5, while
     * {"player_config":{"max_retry_times":7}} sets 7. Keys without a matching field are ignored.
     */
    public static void applyConfigFields(JSONObject obj) {
        Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "ParsePlayerConfig ");
        if (obj.has("player_config")) {
            JSONObject player_config = obj.optJSONObject("player_config");
            // optJSONObject returns null when player_config is not an object, so that section is
            // skipped without affecting the ad_config part below.
            if (player_config != null) {
                try {
                    Class<?> playerConfigClass = null;
                    playerConfigClass = Class
                        .forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig");
                    // getFields returns only public fields, static ones included; for a static
                    // field the null target passed below is accepted.
                    Field[] fields = playerConfigClass.getFields();
                    if (fields != null && fields.length > 0) {
                        for (int i = 0; i < fields.length; i++) {
                            Class<?> typeClass = fields[i].getType();
                            String field_name = fields[i].getName();
                            fields[i].setAccessible(true);
                            // One try covers the whole loop, so an exception on any field, such as
                            // a write to a final field, ends it. Earlier fields stay updated and
                            // later ones are left untouched.
                            if (player_config.has(field_name)) {
                                if (typeClass.equals(long.class)) {
                                    long old = fields[i].getLong(null);
                                    fields[i].setLong(null,
                                        player_config.optLong(field_name, old));
                                } else if (typeClass.equals(int.class)) {
                                    int old = fields[i].getInt(null);
                                    fields[i].setInt(null,
                                        player_config.optInt(field_name, old));
                                } else if (typeClass.equals(boolean.class)) {
                                    boolean old = fields[i].getBoolean(null);
                                    fields[i].setBoolean(null,
                                        player_config.optBoolean(field_name, old));
                                } else if (typeClass.equals(String.class)) {
                                    // optString turns a non-string JSON value into its text, e.g.
                                    // 3 becomes "3", so String fields accept numbers too.
                                    String old = (String) (fields[i].get(null));
                                    fields[i]
                                        .set(null, player_config.optString(field_name, old));
                                } else if (typeClass.equals(double.class)) {
                                    double old = fields[i].getDouble(null);
                                    fields[i].setDouble(null,
                                        player_config.optDouble(field_name, old));
                                } else {
                                    Logger.printLog("MediaPlayerConfig.java", 0, 50, "MediaPlayerMgr",
                                        "ParsePlayerConfig this type is not parsed:" + typeClass);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                        "parsePlayerConfig()" + e.toString());
                }
            }
        }

        if (obj.has("ad_config")) {
            // As with player_config, a missing or non-object ad_config section is skipped.
            JSONObject ad_controller = obj.optJSONObject("ad_config");
            if (ad_controller != null) {
                try {
                    Class<?> adConfigClass = null;

                    adConfigClass = Class
                        .forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig");
                    Field[] fields = adConfigClass.getFields();
                    if (fields != null && fields.length > 0) {
                        for (int i = 0; i < fields.length; i++) {
                            Class<?> typeClass = fields[i].getType();
                            String field_name = fields[i].getName();
                            fields[i].setAccessible(true);
                            if (ad_controller.has(field_name)) {
                                if (typeClass.equals(long.class)) {
                                    // Writes go into whichever instance is global right now. A
                                    // later parseAdConfig swaps in a fresh one and these
                                    // instance-field values disappear, while static AdConfig
                                    // fields keep theirs.
                                    long old = fields[i].getLong(AdPlayerConfig.globalConfig);
                                    fields[i].setLong(AdPlayerConfig.globalConfig,
                                        ad_controller.optLong(field_name, old));
                                } else if (typeClass.equals(int.class)) {
                                    int old = fields[i].getInt(AdPlayerConfig.globalConfig);
                                    fields[i].setInt(AdPlayerConfig.globalConfig,
                                        ad_controller.optInt(field_name, old));
                                } else if (typeClass.equals(boolean.class)) {
                                    boolean old = fields[i].getBoolean(AdPlayerConfig.globalConfig);
                                    fields[i].setBoolean(AdPlayerConfig.globalConfig,
                                        ad_controller.optBoolean(field_name, old));
                                } else if (typeClass.equals(String.class)) {
                                    String old = (String) (fields[i].get(AdPlayerConfig.globalConfig));
                                    fields[i].set(AdPlayerConfig.globalConfig,
                                        ad_controller.optString(field_name, old));
                                } else if (typeClass.equals(double.class)) {
                                    double old = fields[i].getDouble(AdPlayerConfig.globalConfig);
                                    fields[i].setDouble(AdPlayerConfig.globalConfig,
                                        ad_controller.optDouble(field_name, old));
                                } else {
                                    Logger.printLog("MediaPlayerConfig.java", 0, 50, "MediaPlayerMgr",
                                        "ParseAdConfig this type is not parsed:" + typeClass);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                        "parsePlayerConfig()" + e.toString());
                }
            }
        }
    }

    /**
     * Schedules a player-config refresh with the same 8000 ms throttle as refreshAdConfig but its
     * own timestamp. The background task first applies the stored config, deciding the
     * local-strategy step from that stored copy. It then fetches, stores and applies the network
     * config, so network values overwrite stored ones field by field. A failure in the stored-copy
     * phase is logged and does not stop the network phase.
     */
    public static void refreshPlayerConfig() {
        try {
            long currentTime = System.currentTimeMillis();
            // 更新PlayerConfig间隔
            if (currentTime - lastPlayerUpdateTime > 8000)
            {
                lastPlayerUpdateTime = currentTime;
                AsyncExecutor.threadPool.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Unlike the ad path, the stored player config is read on every run,
                            // not once per process.
                            String localPlayerConfig = PlayerConfigStorage
                                .getPlayerConfig(TencentVideo.getApplicationContext());
                            Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr",
                                "[PlayerConfig]localPlayerConfig = " + localPlayerConfig);

                            if (!TextUtils.isEmpty(localPlayerConfig))
                            {
                                try
                                {
                                    JSONObject obj = new JSONObject(localPlayerConfig);
                                    if (obj.has("player_config"))
                                    {
                                        JSONObject player_config = obj.optJSONObject("player_config");
                                        if (player_config != null)
                                        {
                                            // Read ahead of the full apply because the next step
                                            // depends on it. A missing key keeps the current flag,
                                            // and a value optBoolean cannot read as a boolean
                                            // counts as false.
                                            if (player_config.has("is_allow_load_local_strategy")) {
                                                PlayerConfig.is_allow_load_local_strategy =
                                                        player_config.optBoolean("is_allow_load_local_strategy", false);
                                            }
                                        }
                                    }
                                }catch (Exception e) {
                                    Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr",
                                            "is_allow_load_local_strategy, " + e.toString());
                                }

                            }


                            // When no stored config exists, the flag's current value decides:
                            // false from PlayerConfig, or true when PlayerConfigDefaults were
                            // copied in. Strategy errors are caught here, so the stored config
                            // below is still applied.
                            if (PlayerConfig.is_allow_load_local_strategy) {
                                try {
                                    Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr",
                                            "is_allow_load_local_strategy ");
                                    PlayerStrategyHelper.parseStrategies(NetworkUtils.getLocalStrategy(TencentVideo.getApplicationContext()));
                                }catch(Throwable e) {
                                    Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr",
                                            "parseStrategys(), " + e.toString());
                                }
                            }

                            if (!TextUtils.isEmpty(localPlayerConfig)) {
                                // Applied after the strategies are parsed. A JSONException here
                                // jumps to the outer catch, but the network fetch below still
                                // runs.
                                applyConfigJson(localPlayerConfig);
                            }

                        } catch (Throwable e) {
                            Logger.printLog("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                                "throw exception while update player config,  " + e);
                        }

                        String playerConfigUrl = TencentVideo.ConfigUrlBuilder.buildAndroidFormatUrl();
                        Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr",
                            "playerConfigUrl = " + playerConfigUrl);
                        try {
                            // 243 for the fetch and 244 for reporting a JSONException are fixed
                            // codes for the player URL.
                            String result = ConfigFetcher.fetch(243, playerConfigUrl);
                            Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr",
                                "playerConfigUrl result= " + result);
                            if (!TextUtils.isEmpty(result)) {
                                // Without a context the response is not stored but is still
                                // applied.
                                if (TencentVideo.getApplicationContext() != null)
                                    PlayerConfigStorage.setPlayerConfig(
                                        TencentVideo.getApplicationContext(), result);

                                // A JSONException from applyConfigJson lands in the catch below
                                // and is reported with the URL. Fields set before the failure are
                                // not rolled back.
                                applyConfigJson(result);

                            }
                        } catch (Exception e) {
                            if (e instanceof JSONException) {
                                HttpReporter.reportThrowable(
                                    244, playerConfigUrl,
                                    e, true, 1);
                            }
                            Logger.printLog("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                                "throw exception while update player config. playerConfigUrl = "
                                    + playerConfigUrl);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            Logger.printLog("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                "throw exception while asyn update player config, " + e.toString());
        }

    }
    
    /**
     * Applies one player config string in a fixed order: a changed "guid", then "player_confid"
     * and a top-level "need_take_sample", then the reflective pass. After that the same raw string
     * goes to the library updater, both proxy config setters and ExtraConfigApplier. Throws
     * JSONException when the string is not a JSON object or "player_confid" cannot be read as an
     * int, and none of the later steps run. Example: {"player_confid":"x"} throws before
     * applyConfigFields, so no PlayerConfig field changes.
     */
    public static void applyConfigJson(String playerConfig) throws JSONException {
        JSONObject obj = new JSONObject(playerConfig);
        if(obj.has("guid"))
            {
            String  guid = obj.getString("guid");
            // The guid is set and saved only when it differs, so repeating the same guid causes no
            // storage write.
            if(!guid.equals(TencentVideo.getStaGuid()))
            {
                TencentVideo.setStaGuid(guid, false);
                NetworkUtils.saveGuid(TencentVideo.getApplicationContext(), guid);
                Logger.printLog("MediaPlayerConfig.java", 0, 40,
                    "MediaPlayerMgr", "[synGetPlayerConfig] guid = "+guid);
            }
        }
        if(obj.has("player_confid"))
        {
            TencentVideo.setPlayerConfId(obj.getInt("player_confid"));
        }
        
        if(obj.has("need_take_sample"))
        {
            // optInt without a fallback gives 0 for a value it cannot read, so a bad top-level
            // need_take_sample resets the setting to 0. A value inside player_config is applied
            // afterwards and wins.
            PlayerConfig.need_take_sample = obj.optInt("need_take_sample");
        }
        applyConfigFields(obj);
        // These consumers receive the whole raw string, not the parsed object, and run after the
        // PlayerConfig fields are already set.
        UpdateLibHelper.setUpdateLibConfig(playerConfig, TencentVideo.getApplicationContext());
        ProxyConfig.getInstance().setModuleConfig(playerConfig);
        ProxyConfig.getInstance().setConfig(playerConfig);
        ExtraConfigApplier.apply(playerConfig);
    }
    
    /**
     * Writes an adver_list entry with an empty cid into AdPlayerConfig.globalConfig. Fields come
     * first from its "gController" object by name, as in applyConfigFields, and then url_list_type
     * and url_list additions come from its "gDL" object. The two parts have separate try blocks,
     * so a broken gController does not stop gDL from being read. A non-int gDL type throws before
     * regexList is read, and the error is logged.
     */
    private static void applyGlobalAdConfig(JSONObject jsonObject) {
        Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "addAdGlobalConfig");
        if (jsonObject != null && jsonObject.has("gController")) {
            JSONObject gController = jsonObject.optJSONObject("gController");
            if (gController != null) {
                try {
                    Class<?> adConfigClass = null;
                    adConfigClass = Class
                        .forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig");
                    Logger.printLog("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                        "addAdGlobalConfig() (playerConfigClass == null):" + (adConfigClass == null));
                    
                    Field[] fields = adConfigClass.getFields();
                    
                    if (fields != null && fields.length > 0) {
                        for (int i = 0; i < fields.length; i++) {
                            Class<?> typeClass = fields[i].getType();
                            String field_name = fields[i].getName();
                            fields[i].setAccessible(true);
                            if (gController.has(field_name)) {
                                if (typeClass.equals(long.class)) {
                                    long old = fields[i].getLong(AdPlayerConfig.globalConfig);
                                    fields[i].setLong(AdPlayerConfig.globalConfig,
                                        gController.optLong(field_name, old));
                                } else if (typeClass.equals(int.class)) {
                                    int old = fields[i].getInt(AdPlayerConfig.globalConfig);
                                    fields[i].setInt(AdPlayerConfig.globalConfig,
                                        gController.optInt(field_name, old));
                                } else if (typeClass.equals(boolean.class)) {
                                    boolean old = fields[i].getBoolean(AdPlayerConfig.globalConfig);
                                    fields[i].setBoolean(AdPlayerConfig.globalConfig,
                                        gController.optBoolean(field_name, old));
                                } else if (typeClass.equals(String.class)) {
                                    String old = (String) (fields[i].get(AdPlayerConfig.globalConfig));
                                    fields[i].set(AdPlayerConfig.globalConfig,
                                        gController.optString(field_name, old));
                                } else if (typeClass.equals(double.class)) {
                                    double old = fields[i].getDouble(AdPlayerConfig.globalConfig);
                                    fields[i].setDouble(AdPlayerConfig.globalConfig,
                                        gController.optDouble(field_name, old));
                                } else {
                                    Logger.printLog("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                                        "addAdGlobalConfig() this type is not parsed:" + typeClass);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                        "parsePlayerConfig()" + e.toString());
                }
            }
        }
        try {

            // getJSONObject throws when gDL is not an object, which lands in the catch below.
            if (jsonObject != null && jsonObject.has("gDL")) {
                if (jsonObject.getJSONObject("gDL").has("type")) {
                    AdPlayerConfig.globalConfig.url_list_type = jsonObject.getJSONObject("gDL")
                        .getInt("type");
                }

                if (jsonObject.getJSONObject("gDL").has("regexList")) {
                    JSONArray jsonArray = jsonObject.getJSONObject("gDL").getJSONArray("regexList");
                    // Entries are appended one at a time, so a failure at index 2 keeps the first
                    // two in the global list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AdPlayerConfig.globalConfig.url_list.add(jsonArray.getString(i));
                    }
                }
            }

        } catch (Exception e) {
            Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                "addAdGlobalConfig exception: " + e.toString());
            Logger.printException("MediaPlayerMgr", e);
        }
    }

    /**
     * Returns the AdConfig whose cid equals the argument ignoring case. It returns the global
     * config when the argument is null or empty, no per-cid list exists, or nothing matches. With
     * configs for "ABC" and "abc" in that order, "abc" returns the first, since the search stops
     * at the first match. The result is the live shared instance, so changes made through it
     * affect later lookups until the next parseAdConfig.
     */
    public static AdConfig findAdConfig(String vid)
    {
        if (TextUtils.isEmpty(vid) || AdPlayerConfig.singleConfigs == null)
            return AdPlayerConfig.globalConfig;

        for(int i = 0; i < AdPlayerConfig.singleConfigs.size(); ++i)
        {
            AdConfig ad = AdPlayerConfig.singleConfigs.get(i);
            // Calling equalsIgnoreCase on vid keeps a null cid from throwing; the comparison
            // simply returns false for it.
            if (vid.equalsIgnoreCase(ad.cid))
            {
                return ad;
            }
        }

        return AdPlayerConfig.globalConfig;
    }

    /**
     * Builds a new AdConfig for an entry with a non-empty cid and appends it to the per-cid list.
     * It starts from AdConfig's field defaults, not from the global config, so it differs from the
     * defaults only where its own gController says so. Reflection failures are logged inside and
     * the entry is still added. A failure while reading gDL, e.g. a non-int type, drops the whole
     * entry.
     */
    private static void addSingleAdConfig(JSONObject jobj) {
        Logger.printLog("MediaPlayerConfig.java", 0, 40, "MediaPlayerMgr", "addAdSingleConfig");
        try {
            AdConfig tmpConfig = new AdConfig();

            if (jobj.has("cid")) {
                tmpConfig.cid = jobj.getString("cid");
            }

            // optJSONObject yields null when gController is absent or not an object, so an entry
            // may carry only a cid and gDL.
            JSONObject gController = jobj.optJSONObject("gController");
            if (gController != null) {
                try {
                    Class<?> adConfigClass = null;
                    adConfigClass = Class
                        .forName("com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$AdConfig");
                    Field[] fields = adConfigClass.getFields();
                    if (fields != null && fields.length > 0) {
                        for (int i = 0; i < fields.length; i++) {
                            Class<?> typeClass = fields[i].getType();
                            String field_name = fields[i].getName();
                            fields[i].setAccessible(true);
                            if (gController.has(field_name)) {
                                if (typeClass.equals(long.class)) {
                                    long old = fields[i].getLong(tmpConfig);
                                    fields[i].setLong(tmpConfig,
                                        gController.optLong(field_name, old));
                                } else if (typeClass.equals(int.class)) {
                                    int old = fields[i].getInt(tmpConfig);
                                    fields[i].setInt(tmpConfig,
                                        gController.optInt(field_name, old));
                                } else if (typeClass.equals(boolean.class)) {
                                    boolean old = fields[i].getBoolean(tmpConfig);
                                    fields[i].setBoolean(tmpConfig,
                                        gController.optBoolean(field_name, old));
                                } else if (typeClass.equals(String.class)) {
                                    String old = (String) (fields[i].get(tmpConfig));
                                    fields[i].set(tmpConfig, gController.optString(field_name, old));
                                } else if (typeClass.equals(double.class)) {
                                    double old = fields[i].getDouble(tmpConfig);
                                    fields[i].setDouble(tmpConfig,
                                        gController.optDouble(field_name, old));
                                } else {
                                    Logger.printLog("MediaPlayerConfig.java", 0, 20, "MediaPlayerMgr",
                                        "addAdSingleConfig() this type is not parsed:" + typeClass);
                                }
                            }
                        } // end for
                    }
                } catch (Exception e) {
                    Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                        "parsePlayerConfig()" + e.toString());
                } // end catch

            }
            if (jobj.has("gDL")) {

                if (jobj.getJSONObject("gDL").has("type")) {
                    tmpConfig.url_list_type = jobj.getJSONObject("gDL").getInt("type");
                }

                if (jobj.getJSONObject("gDL").has("regexList")) {
                    JSONArray jsonArray = jobj.getJSONObject("gDL").getJSONArray("regexList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tmpConfig.url_list.add(jsonArray.getString(i));
                    }
                }
            }
            // Created on the first per-cid entry; parseAdConfig only clears it afterwards.
            if (AdPlayerConfig.singleConfigs == null) {
                AdPlayerConfig.singleConfigs = new ArrayList<AdConfig>();
            }
            AdPlayerConfig.singleConfigs.add(tmpConfig);
        } catch (Exception e) {
            Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                "addAdSingleConfig exception: " + e.toString());
            Logger.printException("MediaPlayerMgr", e);
        }
    }

    /**
     * Accepts the string when, after the "QZOutputJson=" marker is removed, it parses as a JSON
     * object whose "ret" is absent or equal to 0. {"adver_list":[]} and {"ret":0} pass, {"ret":-1}
     * fails. A null string, text that is not a JSON object, or a ret that cannot be read as an int
     * also fails, after the exception is logged.
     */
    private static boolean isValidConfigJson(String str_adconfig) {
        try {
            String real = str_adconfig;
            if(str_adconfig.startsWith("QZOutputJson="))
                real = str_adconfig.replace("QZOutputJson=", "");
            
            JSONObject json_adconfig = new JSONObject(real);
            return !json_adconfig.has("ret") || json_adconfig.getInt("ret") == 0;
        } catch (Exception e) {
            Logger.printLog("MediaPlayerConfig.java", 0, 10, "MediaPlayerMgr",
                "isValidJsonData json exception: " + e.toString());
            Logger.printException("MediaPlayerMgr", e);
        }

        return false;
    }
}
