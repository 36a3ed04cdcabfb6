/*
 * Declares the callbacks a player UI controller uses to reach the player: play and pause, seeking,
 * fullscreen, danmu, video scaling, episode and recommendation data, playback position and
 * duration, gestures, screenshots, DLNA device discovery and volume, and loading indicators. It
 * also carries the RECOMMANDSTATE values that track the end-of-video recommendation request.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.view.MotionEvent;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.info.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;

public interface UIControllerListener {
    /**
     * Read through getRecommandState and set through setNeedShow; the per-value comments give each
     * meaning, and the enum itself enforces no order between them.
     */
    public static enum RECOMMANDSTATE {
        NO_REQUEST,//未向后台请求片源(标志着片尾推荐操作值处于初始化阶段)
        REQUESTING,//正在请求后台
        REQUEST_END,//向后台请求结束(标志着请求后台完成请求且处于未显示状态)
        NEED_REQUEST,//需要请求后台
        JUST_NEED_SHOW;//需要直接显示之前请求的内容
    }

    ;

    /**
     * 播放/暂停回调
     */
    public void startPlayOnClick(boolean fromUser);

    /**
     * 跳到指定时间回调
     */
    public void seekPlayOnClick(int time);

    /**
     * 网络未连接或视频本身无法播放等问题，点击尝试生命
     */
    public int getTryTime();

    /**
     * UI button播放完成上报
     */
    public void UIClickResponse(UIconfig.RESPANSESTATE endCode);

    /**
     * 获取信息
     */
    public VideoInfo getVideoInfoUI();

    /**
     * 全屏回调
     */
    public void fullScreenOnClick();

    public void exitFullScreen();

    /**
     * 弹幕开启点击后接口
     */
    public void startDanmuOnClick(boolean hasDanmu);

    /**
     * 弹幕开始
     */
    void startDanmu();

    /**
     * 弹幕停止
     */
    void stopDanmu();

    /**
     * 设置剪切参数
     */
    public void setVideoScaleParam(int playerW, int playerH, float screenScale);

    /**
     * 返回分集信息
     */
    public EpisodeInfo getEpisodeInfo();

    /**
     * 返回推荐信息
     */
    public RecommendInfo getRecommendInfo();

    /**
     * 重新开始播放
     * @param type
     * @param vid
     * @param cid
     */
    public void reOpen(int type, final String vid, final String cid, final TVK_NetVideoInfo.RecommadInfo recommandInfo);

    /**
     * 获取当前需要显示下一个。比如:根据手势。
     */
    public RECOMMANDSTATE getRecommandState();

    /**
     * 设置下一个推荐视频显示的状态.比如:根据手势。
     */
    public void setNeedShow(RECOMMANDSTATE needShow);

    /**
     * 获取当前视频播放到的位置
     */
    public long getPlayPostion();

    /**
     * 获取视频的总时长
     */
    public long getTotlePlayTime();

    /**
     * 手势移动的距离
     */
    public void setXYaxis(int x);

    /**
     * 画面截屏函数
     */
    public void CaptureImage(String file, String Qua);

    /**
     * Receives raw MotionEvents from the controller and hands a boolean result back to it.
     */
    public boolean onTouch(MotionEvent event);

    /**
     * 开始发现手机
     */
    public void prepareDlnaOnClick();

    /**
     * 取消发现手机，停止dlna投屏
     */
    public void stopDlnaByCancel();

    /**
     * 获取设备列表
     */
    public void changeDlnaDeviceOnClick();

    /**
     * 获取当前投屏设备名称
     */
    public String getDlnaDeviceName();

    /**
     * 获取音量
     */
    public int getDlnaVolume();

    /**
     * 设置音量
     */
    public void setDlnaVolume(int volume);

    /**
     * 是否发现Dlna设备
     */
    public boolean isHaveDlnaDecive();

    /**
     * 隐藏Loading图标，网络视频专用
     */
    public void hideLoading();

    /**
     * 显示Loading图标，网络视频专用
     */
    public void preLoading();

}
