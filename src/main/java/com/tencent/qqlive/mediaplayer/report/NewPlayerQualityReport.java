/*
 * Collects live-playback quality metrics from player lifecycle callbacks and sends them as
 * "boss_cmd_player_hit_tap_process" events. setPlayInfo, setLiveProgInfo and loadUrlAtIndex record
 * identity and stream URL, while onPlayStart, onPrepared, onBufferStart and onBufferEnd move a
 * play/load state pair that times loading and stalls. reportLivePeriod sends the opening cmd 205
 * report and starts a fixed-rate task that sends cmd 263. onError, onStop, onReset and URL
 * switches send further reports. Every report goes through buildLiveReport, which reads its
 * interval counters and zeroes them, so each report carries those counters only since the previous
 * one. Reports go out only for play type 1 and can be suppressed by a per-session sampling
 * decision. The periodic task and the background executor share these fields with the caller's
 * thread; the instance lock guards only the block counters, the error code and the task handle.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.player.StatReporter;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.util.StopWatch;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;
import com.tencent.qqlive.mediaplayer.util.UrlUtils;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewPlayerQualityReport {
    /**
     * Initial delay and period, in ms, of the fixed-rate cmd 263 task; 60000 gives one report per
     * minute.
     */
    private static long reportIntervalMs = 60000L;
    private String iqq;
    /**
     * Play state codes: 0 after stop or reset, 1 after onPlayStart, 2 after the first prepare, 3
     * from onStart or a buffer end, 6 while buffering, -1 after an error.
     */
    private int playState = 0;
    /**
     * Load state codes: 2 from onPlayStart, 3 after the first prepare or onStart, -1 after an
     * error, 0 after onStop.
     */
    private int loadState = 0;
    private String progId = "";
    /**
     * reset() copies the old progId here, so a resumed setPlayInfo keeps the previous program
     * while a fresh one clears it.
     */
    private String switchName = "";
    private String playNo = "";
    private String playerVersion = "";
    private int downSpeed = 0;
    private int maxSpeed = 0;
    private String guid = "";
    private int netType = 0;
    private String wxOpenId = "";
    private long startTime = 0L;
    private long firstLoadingDuration = 0L;
    private int useP2p = 0;
    private String livePid = "";
    private String viewId = "";
    private long unusedTime = 0L;
    private TVK_PlayerVideoInfo playerVideoInfo = null;
    private TVK_UserInfo userInfo = null;
    private long loadingUrlStartTime = 0L;
    private long preAdTotalPlayTime = 0L;
    private TVK_NetVideoInfo netVideoInfo = null;
    private LiveProgInfo liveProgInfo = null;
    private String dsip = "";
    private boolean livePeriodReported = false;
    /**
     * Numbers each built report; reset() sets it back to 0.
     */
    private AtomicInteger seqCounter = new AtomicInteger(0);
    private int liveMode = 1;
    private int playFlag = 0;
    private int drmFlag = 0;
    private int playMode = 0;
    private long loadingDuration = 0L;
    private int playAdDuration = 0;
    /**
     * False between a counted buffer start and its end, so repeated onBufferStart calls don't move
     * the stall start time.
     */
    private boolean bufferEnded = true;
    private long bufferStartTime = 0L;
    private long blockCount = 0L;
    private long blockTime = 0L;
    /**
     * Handle of the fixed-rate report task, null when none runs; read and replaced under the
     * instance lock.
     */
    private Future<?> periodicTask = null;
    private StopWatch timer = null;
    /**
     * Timer milliseconds since the previous report, taken just before a build and sent as seconds.
     */
    private long prdLength = 0L;
    /**
     * Sampling decision for process reports: 0 undecided, 1 report, 2 suppress; cleared by
     * reset().
     */
    private int processReportState = 0;
    private long getUrlTime = 0L;
    /**
     * -1 both before any load and for the primary URL, so loading the primary URL first already
     * counts as a reconnect.
     */
    private int lastUrlIndex = -1;
    private int reconnectCount = 0;
    private int errorCode = 0;
    private String url = "";
    private long playTime = 0L;
    private int needPay = 0;
    private int isPay = 0;
    private int connectTime = 0;
    /**
     * Lets setFirstConnectTime keep only the first value per session.
     */
    private boolean connectTimeSet = false;
    private String cdn = "";
    private String sdtFrom = "";
    private int retryType = 0;
    private int streamDataDuration = 0;
    private int syncFrameDuration = 0;
    /**
     * 1 while in the background with the timer paused; the periodic task and the URL-switch report
     * still build but skip sending while it is 1.
     */
    private int backgroundFlag = 0;

    public NewPlayerQualityReport(Context context) {
        this.timer = new StopWatch();
    }

    /**
     * Builds one live report and, as a side effect, consumes its interval counters: block stats
     * and error code are read and zeroed under the lock, then reconnect count, period length,
     * loading time, ad time, connect time, URL time and both duration fields are zeroed. Building
     * a report only to inspect it therefore loses these values for the next one.
     */
    private ReportParams buildLiveReport(int cmd, String ecode) {
        ReportParams params = new ReportParams(ReportParamsFactory.create().getProperties());
        int netType = NetworkUtils.getMobileNetGeneration(TencentVideo.getApplicationContext());
        int subNetType = NetworkUtils.getNetStatus(TencentVideo.getApplicationContext());
        // Maps generation and status to the sent nettype: generation 4 gives 5, 3 gives 2, 2 gives
        // 4 when status is 2 or 3 and otherwise 3; for other generations status 1 gives 1, else 0.
        // E.g. generation 2 with status 3 reports 4.
        if (4 == netType) {
            this.setNetType(5);
        } else if (3 == netType) {
            this.setNetType(2);
        } else if (2 == netType) {
            if (subNetType != 2 && subNetType != 3) {
                this.setNetType(3);
            }
            else this.setNetType(4);
        } else if (subNetType == 1) {
            this.setNetType(1);
        } else this.setNetType(0);
        params.put("seq", this.seqCounter.getAndIncrement());
        params.put("switch", this.switchName);
        params.put("livepid", this.livePid);
        params.put("viewid", this.viewId);
        params.put("playtime", this.playTime);
        params.put("isuserpay", this.isPay);
        params.put("ispay", this.needPay);
        params.put("devtype", 2);
        params.put("nettype", this.getNetType());
        params.put("fplayerver", this.getPlayerVersion());
        params.put("guid", this.getGuid());
        params.put("playno", this.getPlayNo());
        params.put("progid", this.getProgId());
        params.put("iqq", this.getIqq());
        params.put("maxspeed", this.getMaxSpeed());
        params.put("wx_openid", this.wxOpenId);
        params.put("sdtfrom", this.sdtFrom);
        params.put("cdn", this.cdn);
        params.put("dsip", this.dsip);
        params.put("durl", this.url);
        params.put("appver", NetworkUtils.getAppVersionName(TencentVideo.getApplicationContext()));
        params.put("biz", DecoderConfig.getBizId());
        params.put("use_p2p", this.useP2p);
        if (!TextUtils.isEmpty(TencentVideo.getExtraInfo())) {
            params.put("extraInfo", TencentVideo.getExtraInfo());
        }
        params.put("app_package", TencentVideo.getPackageName());
        fillExtraParams(params);
        synchronized (this) {
            params.put("blockcount", this.blockCount);
            params.put("blocktime", this.blockTime);
            this.blockCount = 0L;
            this.blockTime = 0L;
            params.put("errorcode", this.errorCode);
            this.errorCode = 0;
        }
        params.put("recnncount", this.reconnectCount);
        this.reconnectCount = 0;
        params.put("cnntime", this.connectTime);
        // Rounds milliseconds to whole seconds: 29500 ms becomes 30.
        params.put("prdlength", Math.round((double)this.prdLength / 1000.0D));
        this.prdLength = 0L;
        params.put("downspeed", this.getDownSpeed());
        params.put("loadingtime", this.loadingDuration);
        this.loadingDuration = 0L;
        params.put("playad", this.getPlayAdDuration());
        this.playAdDuration = 0;
        params.put("cnntime", this.connectTime);
        this.connectTime = 0;
        params.put("geturltime", this.getUrlTime);
        this.getUrlTime = 0L;
        params.put("get_stream_data_duration", this.streamDataDuration);
        this.streamDataDuration = 0;
        params.put("get_sync_frame_duration", this.syncFrameDuration);
        this.syncFrameDuration = 0;

        // The caller picks cmd: 205 for the opening report, 263 for process reports, 150 for error
        // reports.
        params.put("cmd", cmd);
        if (!TextUtils.isEmpty(ecode)) {
            // The error code gets a prefix by decoder type: with isSelfPlayer, ecode "1234"
            // becomes "501234", otherwise "101234"; an empty ecode sends "0".
            params.put("fullecode", DecoderConfig.isSelfPlayer ? "50" + ecode : "10" + ecode);
        } else {
            params.put("fullecode", "0");
        }
        params.put("xserverip", "");
        params.put("clientip", "");
        // packed flags: live mode, play flag (two bits), drm flag, play mode
        params.put("live_type", String.valueOf(((this.liveMode == 2 ? 1 : 0) << 4) |
                ((this.playFlag == 0 ? 1 : 0) << 3) | ((this.playFlag == 0 ? 0 : 1) << 2) | (this.drmFlag << 1) | this.playMode));

        // The logged message includes live_type as packed above: e.g. liveMode 2, playFlag 0,
        // drmFlag 1 and playMode 1 give 16|8|2|1 = 27.
        Logger.log("NewPlayerQualityReport.java", 0, 40, "NewPlayerQualityReport", "LIVE Event Msg ==> (" + params.toString() + ")");
        return params;
    }

    /**
     * Sends a closing or error process report: decides sampling on first use, stops the periodic
     * task, measures the period since the last report, sends cmd 150 when ecode is non-empty and
     * 263 otherwise, then restarts the timer. Does nothing without video info or for play types
     * other than 1.
     */
    private void reportLiveProcess(String ecode) {
        if (this.playerVideoInfo == null || 1 != this.playerVideoInfo.getPlayType()) return;
        // decide once per session whether this play is sampled for process reports
        if (processReportState == 0) {
            if (100 == PlayerConfig.live_process_report_sample) {
                processReportState = 1;
            } else if (PlayerConfig.live_process_report_sample == 0) {
                processReportState = 2;
            } else {
                // With a sample of 30, randomNum falls in 0..99, so values 0..29 select reporting
                // for about 30% of sessions.
                int randomNum = (int) (Math.random() * 100.0D);
                Logger.log("NewPlayerQualityReport.java", 0, 50, "NewPlayerQualityReport",
                        "MediaPlayerConfig.PlayerConfig.live_process_report_sample = " +
                        PlayerConfig.live_process_report_sample + "randomNum = " + randomNum);
                if (randomNum < PlayerConfig.live_process_report_sample) {
                    processReportState = 1;
                } else {
                    processReportState = 2;
                }
            }
        }

        if (2 == processReportState) return;

        // Stopped first so no scheduled report follows this one; only a later startPeriodicReport
        // starts the cycle again.
        stopPeriodicReport();
        this.prdLength = this.timer.getElapsed();

        int cmd = !TextUtils.isEmpty(ecode) ? 150 : 263;
        ReportParams params = buildLiveReport(cmd, ecode);
        try {
            StatReporter.reportEvent(TencentVideo.getApplicationContext(), "boss_cmd_player_hit_tap_process", params.getProperties(), ReportSdk.getAgent());
        } catch (Exception e) {}
        // Restarted so the next report measures its period from this point.
        this.timer.restart();
    }

    /**
     * Starts the cmd 263 reporter at most once; while a task exists, further calls do nothing.
     * Requires playerVideoInfo to be set. The first run comes one full interval after the start.
     */
    private void startPeriodicReport() {
        if (1 != playerVideoInfo.getPlayType() || 2 == processReportState) {
            return;
        }
        synchronized (this) {
            if (this.periodicTask == null) {
                // Restarting here makes the first period measure from task creation.
                this.timer.restart();
                this.periodicTask = AsyncExecutor.getScheduler().scheduleAtFixedRate(new Runnable() {
                    public void run() {
                        NewPlayerQualityReport.this.prdLength = NewPlayerQualityReport.this.timer.getElapsed();
                        ReportParams params = NewPlayerQualityReport.this.buildLiveReport(263, "");
                        // In the background the report above has already zeroed its counters, but
                        // nothing is sent.
                        if (backgroundFlag == 0) {
                            try {
                                StatReporter.reportEvent(TencentVideo.getApplicationContext(), "boss_cmd_player_hit_tap_process", params.getProperties(), ReportSdk.getAgent());
                            } catch (Exception e) {
                            }
                        }
                        NewPlayerQualityReport.this.timer.restart();
                    }
                }, reportIntervalMs, reportIntervalMs, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Cancels the task with interruption and clears the handle; does nothing if no task exists or
     * the play type is not 1. Requires playerVideoInfo to be set.
     */
    private void stopPeriodicReport() {
        if (1 != this.playerVideoInfo.getPlayType()) {
            return;
        }

        synchronized (this) {
            if (this.periodicTask != null) {
                try {
                    this.periodicTask.cancel(true);
                } catch (Exception e) {
                    Logger.logException("NewPlayerQualityReport", e);
                }
                this.periodicTask = null;
            }
        }
    }

    /**
     * Clears per-session state before a new play: saves the current progId in switchName, cancels
     * the periodic task and clears the sampling decision. blockCount, blockTime, reconnectCount
     * and loadingDuration are not touched here; only buildLiveReport zeroes them.
     */
    public void reset() {
        this.iqq = "";
        this.switchName = this.progId;
        this.progId = "";
        this.livePid = "";
        this.viewId = "";
        this.playerVersion = "";
        this.downSpeed = 0;
        this.netType = 0;
        this.liveProgInfo = null;
        this.dsip = "";
        this.wxOpenId = "";
        this.preAdTotalPlayTime = 0L;
        this.firstLoadingDuration = 0L;
        this.playState = 0;
        this.loadState = 0;
        this.lastUrlIndex = -1;
        this.errorCode = 0;
        this.processReportState = 0;
        this.connectTimeSet = false;
        this.retryType = 0;
        this.useP2p = 0;
        synchronized (this) {
            if (this.periodicTask != null) {
                this.periodicTask.cancel(true);
            }
            this.periodicTask = null;
        }
        this.streamDataDuration = 0;
        this.syncFrameDuration = 0;
        this.livePeriodReported = false;
        this.seqCounter.set(0);
        this.liveMode = 1;
        this.playFlag = 0;
        this.drmFlag = 0;
        this.playMode = 0;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Records the first loading time once per session, and only while the state pair is (1,2) from
     * onPlayStart. E.g. a start at t=1000 and a prepare at t=1800 give 800 ms and move the states
     * to (2,3).
     */
    public void onPrepared(int arg1, int arg2, int arg3, int arg4, String arg5) {
        Logger.log("", 0, 40, "NewPlayerQualityReport", "[onPrepared] mCurrentPlayState = " + this.playState);
        if (this.firstLoadingDuration == 0L) {
            long endTime = System.currentTimeMillis();
            if ((1 == this.playState) && (2 == this.loadState)) {
                this.firstLoadingDuration = (endTime - this.startTime);
                Logger.log("", 0, 30, "NewPlayerQualityReport", "首次缓冲时长mFirstLoadingDuration=" + this.firstLoadingDuration);
                this.playState = 2;
                this.loadState = 3;
            }
        }
    }

    /**
     * Order matters: loadState becomes -1 first so onBufferEnd leaves playState alone, then the
     * stall and first-load timing are closed, an error code already pending is kept, the report is
     * sent with ecode, and playState becomes -1 last.
     */
    public void onError(int extCode, int errCode, int arg3, int arg4, String arg5, String ecode) {
        this.loadState = -1;
        onBufferEnd();
        onPrepared(extCode, errCode, arg3, arg4, arg5);

        synchronized (this) {
            if (this.errorCode == 0) {
                this.errorCode = errCode;
            }
        }
        // A non-empty ecode makes this an error report (cmd 150).
        reportLiveProcess(ecode);
        this.playState = -1;
    }

    /**
     * Stores the user and video info and derives the report identity; a resumed play keeps the
     * timer and switchName.
     */
    public void setPlayInfo(TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String arg3, long arg4, long arg6, boolean resume) {
        this.userInfo = userInfo;
        this.playerVideoInfo = playerVideoInfo;

        if (this.userInfo != null) {
            Logger.log("NewPlayerQualityReport.java", 0, 40, "NewPlayerQualityReport",
                    "userInfo.getLoginCookie:" + (TextUtils.isEmpty(userInfo.getLoginCookie()) ? "" : "***"));
            Logger.log("NewPlayerQualityReport.java", 0, 40, "NewPlayerQualityReport",
                    "userInfo.getUin:" + userInfo.getUin());

            String uin = MessageSender.getValFromCookie(this.userInfo.getLoginCookie(), "uin");
            Logger.log("NewPlayerQualityReport.java", 0, 40, "NewPlayerQualityReport",
                    "Utils.getValFromCookie" + uin);
            // Falls back from the cookie's "uin" to its "luin" and then to getUin().
            if (TextUtils.isEmpty(uin)) {
                uin = MessageSender.getValFromCookie(userInfo.getLoginCookie(), "luin");
                if (TextUtils.isEmpty(uin))
                    uin = userInfo.getUin();
            }

            if (!TextUtils.isEmpty(uin)) {
                try {
                    // Strips a leading "o" and any zeros after it: "o0012345" becomes "12345",
                    // while "12345" stays unchanged.
                    uin = uin.replaceFirst("^o0*", "");
                } catch (Exception e) {
                    Logger.log("NewPlayerQualityReport.java", 0, 20, "NewPlayerQualityReport", e.toString());
                }
            }
            this.setIqq(uin);

            this.wxOpenId = userInfo.getWx_openID();
        }

        if (playerVideoInfo != null) {
            this.setProgId(playerVideoInfo.getVid());
            // livepid and viewid come from the extra request params when present; otherwise the
            // earlier values stay.
            if (playerVideoInfo.getExtraRequestParamsMap() != null) {
                Map<String, String> extras = playerVideoInfo.getExtraRequestParamsMap();
                if (extras.containsKey("livepid")) {
                    setLivePid(extras.get("livepid"));
                }
                if (extras.containsKey("viewid")) {
                    setViewId(extras.get("viewid"));
                }
            }
        }

        // A fresh play restarts the period timer (only with video info) and clears switchName; a
        // resume keeps both.
        if ((playerVideoInfo != null) && (!resume)) {
            this.timer.restart();
        }
        if (!resume) {
            this.switchName = "";
        }
    }

    /**
     * Copies the pay flags, play time and primary URL at once, then parses host, cdn, sdtfrom and
     * the numeric program id on the executor, so those fields can lag behind this call.
     * lastUrlIndex is reset even for null input.
     */
    public void setLiveProgInfo(LiveProgInfo liveProgInfo) {
        this.lastUrlIndex = -1;

        if (liveProgInfo != null) {
            this.liveProgInfo = liveProgInfo;

            this.needPay = liveProgInfo.getNeedPay();
            this.isPay = liveProgInfo.getIsPay();
            this.playTime = liveProgInfo.getPlayTime();
            this.url = liveProgInfo.getPlayUrl();

            try {
                AsyncExecutor.executor.execute(new Runnable() {
                    public void run() {
                        if (!TextUtils.isEmpty(NewPlayerQualityReport.this.url)) {
                            NewPlayerQualityReport.this.dsip = UrlUtils.getHost(NewPlayerQualityReport.this.url);
                            NewPlayerQualityReport.this.cdn = UrlUtils.getQueryParameter(NewPlayerQualityReport.this.url,"cdn");
                            NewPlayerQualityReport.this.sdtFrom = UrlUtils.getQueryParameter(NewPlayerQualityReport.this.url, "sdtfrom");

                            try {
                                // Takes the digits before "m3u8?": for ".../12345.m3u8?cdn=x" the
                                // progId becomes "12345".
                                String re = "/([0-9]+).m3u8\\?";
                                Pattern p = Pattern.compile(re);
                                Matcher m = p.matcher(NewPlayerQualityReport.this.url);
                                if (m.find()) {
                                    NewPlayerQualityReport.this.setProgId(m.group(1));
                                }
                            } catch (Exception e) {
                                Logger.log("", 0, 20, "NewPlayerQualityReport", "setLiveProgInfo" +
                                        e.toString());
                            }

                        }
                    }
                });
            } catch (Throwable e) {
                Logger.logException("NewPlayerQualityReport", e);
            }
        }
    }


    /**
     * Adds the retry type and every entry of the global report info map whose key and value are
     * both non-null; called from buildLiveReport after the standard keys.
     */
    public void fillExtraParams(ReportParams params) {
        params.put("retry_type", this.retryType);

        if (TencentVideo.getReportInfoMap() != null) {
            for (Map.Entry<String, String> entry : TencentVideo.getReportInfoMap().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    params.put(key, value);
                }
            }
        }
    }

    public void setIqq(String iqq) {
        this.iqq = iqq;
    }

    public String getIqq() {
        return this.iqq;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public void setProgId(String progId) {
        this.progId = progId;
    }

    public String getProgId() {
        return this.progId;
    }

    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    public void setPlayNo(String playNo) {
        this.playNo = playNo;
    }

    public int getDownSpeed() {
        return this.downSpeed;
    }

    public void setDrmFlag(int drmFlag) {
        this.drmFlag = drmFlag;
    }

    public void setLivePid(String livePid) {
        this.livePid = livePid;
    }
    public int getMaxSpeed() {
        return this.maxSpeed;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**
     * Refreshes the cached guid from TencentVideo on each call.
     */
    public String getGuid() {
        this.guid = TencentVideo.getStaGuid();
        return this.guid;
    }

    /**
     * Keeps the highest value seen; neither reset() nor buildLiveReport zeroes maxSpeed.
     */
    public void updateMaxSpeed(int arg2) {
        if (arg2 > this.maxSpeed) {
            this.maxSpeed = arg2;
        }
    }

    public int getNetType() {
        return this.netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getPlayNo() {
        return this.playNo;
    }

    public void setRetryType(int retryType) {
        this.retryType = retryType;
    }

    /**
     * Refreshes the cached version from DecoderConfig on each call.
     */
    public String getPlayerVersion() {
        this.playerVersion = DecoderConfig.getPlayerVersion();
        return this.playerVersion;
    }

    public void setUseP2p(int useP2p) {
        this.useP2p = useP2p;
    }

    /**
     * Marks the start of loading; the (1,2) state pair set here is what onPrepared and
     * onFirstLoadingEnd require.
     */
    public void onPlayStart() {
        this.startTime = System.currentTimeMillis();
        Logger.log("", 0, 40, "NewPlayerQualityReport", "[playWithGetVinfoRet]");
        this.playState = 1;
        this.loadState = 2;
    }

    public void setPlayAdDuration(int playAdDuration) {
        this.playAdDuration = playAdDuration;
    }

    /**
     * Sets loadingDuration only while the states are still (1,2), before onPrepared or onStart
     * moves them on.
     */
    public void onFirstLoadingEnd() {
        long endTime = System.currentTimeMillis();
        if ((1 == this.playState) && (2 == this.loadState)) {
            this.loadingDuration = (endTime - this.startTime);
        }
    }

    /**
     * A non-zero argument is taken as the ad duration directly. With 0, the first such call
     * measures the time since onLoadingUrlStart and clamps negative values or values above
     * 100000000 ms to 100000000. E.g. a URL load at t=5000 and a call at t=20000 give 15000.
     */
    public void onAdEnd(int arg1) {
        if (arg1 != 0) {
            this.setPlayAdDuration(arg1);
        } else if (0L == this.preAdTotalPlayTime) {
            this.preAdTotalPlayTime = (System.currentTimeMillis() - this.loadingUrlStartTime);
            Logger.log("", 0, 30, "NewPlayerQualityReport", "广告播放时长mPreADTotalPlayTime =" + this.preAdTotalPlayTime);
            if ((this.preAdTotalPlayTime > 100000000L) || (this.preAdTotalPlayTime < 0L)) {
                this.preAdTotalPlayTime = 100000000L;
            }
            this.setPlayAdDuration((int) this.preAdTotalPlayTime);
        }
    }

    public void onStart() {
        this.playState = 3;
        this.loadState = 3;
        Logger.log("NewPlayerQualityReport.java", 0, 40, "NewPlayerQualityReport", "start");
    }

    public synchronized void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Sends the opening cmd 205 report at most once per session, since reset() clears the flag,
     * then starts the periodic reporter. The flag is set before the play-type check, so a non-live
     * play also blocks later calls. Requires playerVideoInfo to be set.
     */
    public void reportLivePeriod() {
        if (this.livePeriodReported) {
            Logger.log("NewPlayerQualityReport.java", 0, 50, "NewPlayerQualityReport", "is Live Period Report, return! ");
            return;
        }

        this.livePeriodReported = true;
        if (1 != this.playerVideoInfo.getPlayType()) return;

        // Same sampling decision as in reportLiveProcess; whichever runs first fixes it for the
        // session.
        if (processReportState == 0) {
            if (100 == PlayerConfig.live_process_report_sample) {
                this.processReportState = 1;
            } else if (PlayerConfig.live_process_report_sample == 0) {
                this.processReportState = 2;
            } else {
                int randomNum = (int) (Math.random() * 100.0D);
                Logger.log("NewPlayerQualityReport.java", 0, 50, "NewPlayerQualityReport", "MediaPlayerConfig.PlayerConfig.live_process_report_sample = " + PlayerConfig.live_process_report_sample + "randomNum = " + randomNum);
                if (randomNum < PlayerConfig.live_process_report_sample)
                    this.processReportState = 1;
                else {
                    this.processReportState = 2;
                }
            }

        }

        Logger.log("NewPlayerQualityReport.java", 0, 50, "NewPlayerQualityReport", "MediaPlayerConfig.PlayerConfig.live_process_report_sample = " + PlayerConfig.live_process_report_sample + "mAllowLiveProcessReport = " + this.processReportState);
        if (2 == this.processReportState) return;

        int cmd = 205;
        ReportParams params = buildLiveReport(cmd, "");
        try {
            StatReporter.reportEvent(TencentVideo.getApplicationContext(), "boss_cmd_player_hit_tap_process", params.getProperties(), ReportSdk.getAgent());
        } catch (Exception e) {}
        startPeriodicReport();
    }

    public void setFirstConnectTime(int connectTime) {
        if (!this.connectTimeSet) {
            this.connectTime = connectTime;
            this.connectTimeSet = true;
        }
    }

    /**
     * Clears both states and sends a closing process report with no error code.
     */
    public void onStop() {
        this.loadState = 0;
        this.playState = 0;
        this.reportLiveProcess("");
    }

    /**
     * Handles each live URL load: index -1 is the primary URL and 0 or more picks a backup. On the
     * executor it selects the URL, counts a reconnect when the index repeats, otherwise records
     * the new index and reparses host, cdn and progId, then sends an interim cmd 263 report and
     * restarts the periodic reporter. Requires a live play; without liveProgInfo the current URL
     * is kept.
     */
    public void loadUrlAtIndex(final int index) {
        if ((this.playerVideoInfo == null) || (1 != this.playerVideoInfo.getPlayType())) return;
        try {
            AsyncExecutor.executor.execute(new Runnable() {
                public void run() {
                    if (NewPlayerQualityReport.this.liveProgInfo != null) {
                        if(index < 0) {
                            NewPlayerQualityReport.this.url = NewPlayerQualityReport.this.liveProgInfo.getPlayUrl();
                        } else {
                            String[] urls = NewPlayerQualityReport.this.liveProgInfo.getBackupUrls();
                            // A missing or out-of-range backup list stores the text "wrong index"
                            // as the URL.
                            if (urls == null || index >= urls.length) {
                                NewPlayerQualityReport.this.url = "wrong index";
                            } else {
                                NewPlayerQualityReport.this.url = urls[index];
                            }
                        }
                    }

                    // same url again counts as a reconnect
                    if ((index < 0 && lastUrlIndex < 0) || index == lastUrlIndex) {
                        // E.g. from lastUrlIndex -1, loading -1 counts 1 reconnect, and then
                        // loading 0 records index 0 with count 0; the report below sends and
                        // zeroes whatever count there is.
                        reconnectCount++;
                    } else {
                        lastUrlIndex = index;
                        reconnectCount = 0;
                        if (!TextUtils.isEmpty(url)) {
                            dsip = UrlUtils.getHost(url);
                            cdn = UrlUtils.getQueryParameter(url,"cdn");

                            try {
                                String re = "/([0-9]+).m3u8\\?";
                                Pattern p = Pattern.compile(re);
                                Matcher m = p.matcher(url);
                                if (m.find()) {
                                    NewPlayerQualityReport.this.setProgId(m.group(1));
                                }
                            } catch (Exception e) {
                                Logger.log("", 0, 20,
                                        "NewPlayerQualityReport", "setLiveProgInfo"
                                        + e.toString());
                            }
                        }
                    }

                    // Runs unless sampling chose suppression; an undecided state 0 also passes.
                    if (NewPlayerQualityReport.this.playerVideoInfo.getPlayType() == 1 && 2 != processReportState) {
                        stopPeriodicReport();
                        prdLength = timer.getElapsed();
                        ReportParams params = buildLiveReport(263, "");
                        if (backgroundFlag == 0) {
                            Logger.log("NewPlayerQualityReport.java", 0, 40, "NewPlayerQualityReport", "### LIVE_CMD_PLAY");
                            try {
                                StatReporter.reportEvent(TencentVideo.getApplicationContext(), "boss_cmd_player_hit_tap_process", params.getProperties(), ReportSdk.getAgent());
                            } catch (Exception e) {
                            }
                        }
                        timer.restart();
                        startPeriodicReport();
                    }
                }
            });
        } catch (Throwable localThrowable) {
            Logger.logException("NewPlayerQualityReport", localThrowable);
        }
    }

    /**
     * Sets playState to 0 and sends a closing process report; loadState is left as it was.
     */
    public void onReset() {
        this.playState = 0;
        this.playState = 0;
        this.reportLiveProcess("");
    }

    public void setStreamDataDuration(int streamDataDuration) {
        this.streamDataDuration = streamDataDuration;
    }

    public void onLoadingUrlStart() {
        this.loadingUrlStartTime = System.currentTimeMillis();
        Logger.log("", 0, 40, "NewPlayerQualityReport", "loadingUrlStartTime:" + this.loadingUrlStartTime);
    }

    public void setSyncFrameDuration(int syncFrameDuration) {
        this.syncFrameDuration = syncFrameDuration;
    }

    public int getPlayAdDuration() {
        return this.playAdDuration;
    }

    /**
     * Counts a stall only from the playing state 3; the start time is taken once until onBufferEnd
     * closes the stall.
     */
    public void onBufferStart() {
        if (3 == this.playState) {
            if (this.bufferEnded) {
                this.bufferEnded = false;
                this.bufferStartTime = System.currentTimeMillis();
            }
            this.playState = 6;
        }
    }

    /**
     * Adds the stall to blockCount and blockTime under the lock buildLiveReport also takes; e.g. a
     * start at 10000 and an end at 12500 add 1 stall and 2500 ms. After an error (loadState -1),
     * playState stays at 6.
     */
    public void onBufferEnd() {
        try {
            if (6 == this.playState) {
                if (!this.bufferEnded) {
                    long endTime = System.currentTimeMillis();
                    this.bufferEnded = true;
                    long bufDuration = endTime - this.bufferStartTime;
                    synchronized (this) {
                        this.blockCount += 1L;
                        this.blockTime = (bufDuration + this.blockTime);
                    }
                }
                if (-1 != this.loadState) {
                    this.playState = 3;
                }
            }
        } catch (Exception e) {
            Logger.logException("NewPlayerQualityReport", e);
            return;
        }
    }

    /**
     * Stores a start timestamp that onGetUrlEnd turns into an elapsed duration in the same field,
     * so the two calls must come in order, Start first.
     */
    public void onGetUrlStart() {
        this.getUrlTime = System.currentTimeMillis();
    }

    public void onGetUrlEnd() {
        this.getUrlTime = (System.currentTimeMillis() - this.getUrlTime);
    }

    /**
     * Entering the background pauses the period timer, so time away isn't counted in prdlength;
     * repeated calls do nothing.
     */
    public void startLiveProcess() {
        if (1 != backgroundFlag) {
            this.backgroundFlag = 1;
            this.timer.pause();
        }
    }

    /**
     * Leaves the background and resumes the timer; acts only when currently in the background.
     */
    public void stopLiveProcess() {
        if (0 != backgroundFlag) {
            this.backgroundFlag = 0;
            this.timer.resume();
        }
    }
}
