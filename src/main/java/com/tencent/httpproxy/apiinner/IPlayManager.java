/*
 * Contract for the playback manager that FactoryManager.getPlayManager supplies. It starts
 * on-demand, URL-based, live and ad playback, answers queries and commands for one player given a
 * playerId, and takes server and module configuration, account data and app foreground and
 * background signals. Callers get results back through the PlayListener, PrepareListener and
 * AdvDownloadListener they register.
 */
package com.tencent.httpproxy.apiinner;

import android.content.Context;

import java.util.Map;

/**
 * 点播对外接口。
 */
public interface IPlayManager {

    int TYPE_AUTO = 0;
    int TYPE_HTTP = 1;
    int TYPE_HLS = 3;

    /**
     * PlayListener delivers onPlayEvent and onPlayData, each tagged with a play type;
     * startOnlineOrOfflinePlay and getDlnaUrl also take a listener of that type on each call.
     */
    void setPlayListener(PlayListener listener);

    int setErrorCode(int playerId, int errType);

    String getCurrentVersion();

    /**
     * 播放下一个视频。
     */
    int setNextVid(Context appContext, String vid, String cover, boolean bFee, boolean bLiveVideo, boolean bHiDef,
                   long clipPoint_in, long clipPoint_out, Map<String, String> param);

    void setPrepareListener(PrepareListener prepareListener);

    String getCurrentPlayURL();

    int getErrorCode(int playerId);

    /**
     * 暂停下载数据。
     */
    void pauseDownloadOn3G();

    /**
     * 设置剩余时间。
     *
     * @param remainTime 剩余时间。
     */
    void setRemainTime(int playerId, int remainTime);

    /**
     * 恢复下载数据。
     */
    void resumeDownloadOn3G();

    /**
     * 设置当前播放状态。
     *
     * @param nState 播放状态。
     */
    void setPlayingState(int playerId, int nState);

    long getTotalOffset(int playerId);

    String getCurrentPlayCDNURL(int playerId);

    long getCurrentOffset(int playerId);

    long getCurrentDuration(int playerId);

    int getPlayPropertyInfo(int playerId, int proType);

    void setPlayCapacity(int playCapacity);

    boolean isExistP2P();

    /**
     * 准备播放。
     *
     * @param defn 清晰度。
     */
    void prepareMP4(int defn);

    int getRecordDuration(String cid, String sourceName);

    String getPlayErrorCodeStr(int errorCode);

    boolean isOfflineRecord(String keySource, String format);

    int getDlnaUrl(Context appContext, PlayListener listener, int type, String ckey, String cno, String guid, boolean bipv6, boolean bhttps, String psServerAddr, Map<String, String> headers);

    int getCkeyVer();

    void setUserData(Map<String, Object> options);

    /**
     * Takes a PlayListener for this call plus two separate string maps, mediaInfo and
     * requestParams, where setNextVid takes a single param map.
     */
    int startOnlineOrOfflinePlay(Context appContext, int playerType, String cid, String vid, String definition, boolean needCharge, boolean drm,
                                 int flag, PlayListener cb, Map<String, String> mediaInfo, Map<String, String> requestParams);

    void deinit();

    void clearChargeVideoInfo();

    void setIsVip(boolean isVip);

    void setCookie(String cookie);

    void setOpenApi(String openId, String accessToken, String appId, String pf);

    int StartPlayByUrl(int streamType, int type, int definition, String url, String cover, int clipPoint_in, boolean bLiveVideo, String videoName, int startPos, int endPos, String guid);

    int GetDownloadSpeed(int speedType, int hashCode);

    boolean isLocalVideo(int playerId);

    boolean isPermitForceOnline(int playerId);

    void setMaxUseMemory(int memory);

    /**
     * ProxyConfig.setConfig calls this only when the AIDL flag is on, and passes the whole JSON
     * string it received rather than the extracted httpproxy_config part, whatever the parameter
     * name says.
     */
    void setServerConfig(String xml);

    /**
     * ProxyConfig.setModuleConfig passes its argument here unchanged, null or empty included, when
     * the AIDL flag is on.
     */
    void setUpdateModleServerConfig(String xml);

    void setModuleUpdateP2PVersion(String version);

    void appToFront();

    String getPlayInfo(int playerId, String type);

    /**
     * TimecostReport declares no methods, so without a cast callers can only hold the returned
     * object or pass it on.
     */
    TimecostReport getTimecostReport(int playerId);

    void stopLivePlay(int playerId);

    void stopAllPlay();

    int setLiveLibraryPath(String strPath);

    void setAdvDownloadListener(AdvDownloadListener listener);

    int setNextVidByUrl(int streamType, int type, String url, String cover, int clipPoint_in, boolean bLiveVideo, String videoName, String guid);

    void pushEvent(int event);

    void stopPlay(int playerId);

    void appToBack();

    int startLivePlay(String channelId, String cover, String videoName, int streamType, String guid);

    void setUpc(String upc);

    int getAppCurrentSpeed();

    int getDWType();

    String startAdvPlay(String vid);

    String buildPlayURLMP4(int playerId, boolean option);

    String buildCaptureImageURLMP4(int playerId, boolean option);

    String[] buildPlayURLMP4Back(int playerId);

}
