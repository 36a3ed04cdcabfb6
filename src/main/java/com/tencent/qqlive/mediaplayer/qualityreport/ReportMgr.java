/*
 * Collects playback-quality measurements from player callbacks and turns them into step-numbered
 * reports. onEvent maps each external message id to an internal event id, stamps wall-clock times
 * into the caller's map, and postEvent queues the event to ReportHandler on a private
 * HandlerThread, so state changes run in posting order on that thread. Report methods build common
 * fields with addCommonFields, add a JSON data payload and pass it to sendReport, which either
 * sends it at once or queues it for ReportCache under the flow id. Each flow starts with 4103, and
 * 4102 must follow before other events are recorded; release stops the thread.
 */
package com.tencent.qqlive.mediaplayer.qualityreport;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.listener.ReportListener;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.plugin.PlayerEventListener;
import com.tencent.qqlive.mediaplayer.report.ReportParams;
import com.tencent.qqlive.mediaplayer.report.ReportSdk;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;
import com.tencent.qqlive.mediaplayer.wrapper.SdkManagerWrapper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Apart from the constructor, the public entry points are onEvent, postEvent and release.
 * Construction starts a thread and registers a phone-state listener, so each instance needs
 * release() to stop both.
 */
public class ReportMgr implements ReportListener, PlayerEventListener {
    private final boolean debugEnabled = false;
    private final boolean reportEnabled = true;

    /**
     * handleMessage runs on this thread's looper, so the holder objects below are changed only
     * from that thread; signalStrength is written by the phone-state listener, and
     * sendCachedReports can also run on an executor.
     */
    private ReportHandler syncHandler;
    private HandlerThread syncThread;
    /**
     * Static one-element array used both as monitor and as flag, so across all instances in the
     * process only the first constructor posts the cached-report resend.
     */
    private static boolean[] initFlag = { false };
    private Context appContext;

    /**
     * Per-flow holders. Each report method fills one of them from its event map, sends it, then
     * resets it; the 4103 branch clears them all for a new flow.
     */
    private CommonInfo commonInfo = new CommonInfo();
    private VideoDetail videoInfo = new VideoDetail();
    private ProgramInfo programInfo = new ProgramInfo();
    private boolean started = false;
    private TimedInfo timedInfo = new TimedInfo();
    private RequestInfo requestInfo = new RequestInfo();
    private IpInfo ipInfo = new IpInfo();
    private ConnectInfo dnsInfo = new ConnectInfo();
    private StartupInfo startupInfo = new StartupInfo();
    private SectionState sectionState = new SectionState();
    /**
     * Segment descriptions from 5136, keyed by their Index value. reportSegments walks keys 0 to
     * size-1, so with keys 0 and 2 it looks up 0 and 1, and key 2 is never sent.
     */
    private HashMap<Integer, VideoSegment> segments = new HashMap<Integer, VideoSegment>();
    /**
     * Set by the first 5146 after a reset so later 5146 events keep the original buffer start.
     * reportBufferEnd sends nothing until it is set, and resetBufferInfo clears it.
     */
    private boolean startTimeSet = false;
    private BufferInfo bufferInfo = new BufferInfo();
    private StallStats stallStats = new StallStats();
    private BufferStats bufferStats = new BufferStats();
    /**
     * True from updateStallStart until the reset after reportStall; a second stall start is
     * ignored while it is set.
     */
    private boolean stallStarted = false;
    private StallInfo stallInfo = new StallInfo();
    /**
     * True while a format switch is open; recordStall and updateStallEnd copy stall times into
     * switchInfo only while it is set.
     */
    private boolean switchStarted = false;
    private SwitchInfo switchInfo = new SwitchInfo();
    private PlayEndInfo playEndInfo = new PlayEndInfo();
    private AbortInfo abortInfo = new AbortInfo();
    private ErrorInfo errorInfo = new ErrorInfo();
    private ReportExtraInfo extraInfo = new ReportExtraInfo();
    /**
     * Play type from updateVideoInfo; together with commonInfo.online it decides whether the
     * handler processes events at all.
     */
    private int playType = 0;

    /**
     * CDN entries parsed from the vinfo response in document order; an entry's index is what
     * reports send as urlindex.
     */
    private CdnUrlInfo[] cdnUrls = null;
    /**
     * Index into cdnUrls of the entry matched by setCurrentUrl. It is -1 when the list is empty,
     * the url is empty or nothing matched, and reports then send urlindex -1.
     */
    private int currentCdnIndex = -1;
    private String currentUrl = null;

    /**
     * commonInfo.seq captured by 14116 before the offline stop reports take numbers. 14107
     * restores it after removing the cached flow, so the next live reports reuse those numbers
     * instead of leaving a gap.
     */
    private int savedSeq = 0;
    /**
     * Reports built with schedule true. 14116 saves them to ReportCache under the flow id and then
     * drops the list.
     */
    private ArrayList<Properties> pendingEvents = null;
    /**
     * Makes 14116 act once. Only 14107 clears it, so a second 14116 before that is ignored.
     */
    private boolean diskWritten = false;
    /**
     * Monitor and flag for the release handshake below JELLY_BEAN_MR2: release waits on it until
     * the handler has processed the 2147483645 sentinel.
     */
    private boolean[] syncFlag = { false };
    /**
     * Once release sets it, postEvent still logs events but no longer queues them.
     */
    private boolean released = false;
    /**
     * SystemClock.elapsedRealtime() when playing time started counting. 0 means the clock is
     * stopped and accumulatePlayTime has nothing to bank.
     */
    private long playStartTime = 0L;
    /**
     * Milliseconds of playing time banked so far; reportPlayEnd sends the total in seconds.
     */
    private long totalPlayTime = 0L;
    /**
     * Gates play-time accounting. accumulatePlayTime and reportPlayEnd skip PRAPARING and
     * PREPARED, and startPlayTimer starts from PREPARED only when the clock is stopped.
     */
    private PLAYER_STATUS playerStatus = PLAYER_STATUS.PRAPARING;
    /**
     * 0, 1 or 2, as set by updateSceneType; copied into each new stall entry as scene.
     */
    private int sceneType = 0;
    /**
     * Copied into each new stall entry as levent: 1 after 5176, 2 after 14106 or 14107, or a value
     * accepted by updateSeekType.
     */
    private int actionType = 0;
    /**
     * Latest value computed by signalListener; addCommonFields sends it as sstrength.
     */
    private int signalStrength = 0;
    private TelephonyManager telephonyManager = null;

    /**
     * Initialises ReportCache before any message can reach it. It starts the handler thread before
     * asking for its looper, since getLooper blocks until the looper exists, and registers for
     * signal-strength updates; release undoes the last two. Without a telephony service the
     * listener is skipped, and getCellInfo later reports an empty baseid.
     */
    public ReportMgr(Context context) {
        appContext = context;
        ReportCache.init(appContext);
        syncThread = new HandlerThread("TVK_reportsyncThread");
        syncThread.start();
        syncHandler = new ReportHandler(syncThread.getLooper());
        telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            Logger.log("ReportMgr.java", 0, 10, "MediaPlayerMgr", "getSystemService TELEPHONY_SERVICE err.");
        } else {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

        // The check and set happen under the lock, so two instances built at the same moment still
        // post the resend once. The resend is queued like any event and runs on this instance's
        // handler.
        synchronized (initFlag) {
            if (!initFlag[0]) {
                initFlag[0] = true;
                // first instance resends the reports cached on disk
                postEvent(2147483644, null);
            }
        }
    }

    /**
     * Handles queued events one at a time on syncThread. The control ids are checked first, then
     * 4103, then the online filter, then the switch, so the order of these checks decides which
     * events survive.
     */
    private class ReportHandler extends Handler {

        /**
         * Makes the cache resend run once per handler; a repeated 2147483644 is not resent and
         * ends up doing nothing.
         */
        private boolean initPending = true;

        public ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Posted by the first constructor; resends every flow that 14116 saved to disk.
            if (msg.what == 2147483644 && initPending) {
                sendCachedReports(appContext, "boss_cmd_player_quality_feitian_sdk");
                initPending = false;
                return;

            } else if (msg.what == 2147483645) {

                // This message is reached only after every message queued before it, so setting
                // the flag tells release that the queue has drained up to its sentinel. Calling
                // notify inside the lock is enough because the waiter checks the flag again once
                // it holds the lock.
                synchronized (syncFlag) {
                    syncFlag.notify();
                    syncFlag[0] = true;
                }
                return;
            }

            // Starts a new flow (onEvent 15). It is handled before the online filter, so it works
            // for any play type. A null flow id leaves all state untouched. Afterwards online and
            // playType are 0, so later events are dropped until 4102 arrives.
            if (msg.what == 4103) {
                if (msg.obj != null) {
                    //重置全部播放流水数据对象
                    commonInfo.seq = 0;
                    commonInfo.cdnId = 0;
                    sceneType = 0;
                    actionType = 0;

                    resetPlayEndInfo();
                    resetSwitchInfo();
                    resetStallInfo();
                    resetStallStats();
                    resetBufferStats();
                    resetBufferInfo();
                    resetSectionState();
                    resetStartupInfo();
                    resetDnsInfo();
                    resetIpInfo();
                    resetRequestInfo();
                    resetTimedInfo();

                    // Values from the vinfo response and the video info are cleared here because
                    // no reset helper touches them, so nothing from the previous flow leaks into
                    // the next flow's common fields.
                    commonInfo.uip = "";
                    commonInfo.testId = 0;
                    videoInfo.fmt = 0;
                    videoInfo.rate = 0;
                    videoInfo.dltype = 0;
                    videoInfo.duration = 0.0F;
                    videoInfo.type = 0;
                    videoInfo.status = 0;
                    videoInfo.clip = 0;
                    switchInfo.format = 0;
                    stallInfo.vt = 0;
                    stallInfo.urlIndex = 0;
                    switchInfo.vt = 0;
                    switchInfo.urlIndex = 0;
                    bufferInfo.vt = 0;
                    bufferInfo.urlIndex = 0;

                    commonInfo.confId = 0;
                    // -1 matches the CommonInfo constructor defaults for values not yet reported.
                    commonInfo.downloadKit = -1;
                    commonInfo.playerType = -1;
                    videoInfo.vid = "";
                    commonInfo.online = 0;
                    playType = 0;

                    commonInfo.loginType = 0;
                    commonInfo.loginId = "";
                    commonInfo.loginEx = "";
                    commonInfo.vip = 0;

                    commonInfo.freeType = 0;

                    // Besides the CDN fields, this clears error and abort info; the lines after it
                    // clear the extra parameters that buildExtraJson reads.
                    resetCdnFields();
                    resetErrorInfo();
                    resetAbortInfo();

                    extraInfo.extraParams.clear();
                    extraInfo.decodeMode = "";
                    extraInfo.fastOpen = 0;
                    playStartTime = 0L;
                    totalPlayTime = 0L;
                    // PRAPARING keeps play time from counting until 5147 marks the flow prepared
                    // and a play event starts the clock.
                    playerStatus = PLAYER_STATUS.PRAPARING;
                    programInfo.cid = "";

                    //保存flowid来初始化上报
                    videoInfo.flowId = (String)msg.obj;
                }
                return;
            }

            // apart from the video info update, only online playback of play type 2 is reported
            if ( msg.what != 4102 && !(commonInfo.online != 0 && 2 == playType) ) {
                return;
            }

            // Only messages that passed the filter reach here, so events posted before 4102 has
            // set online and playType are dropped, not held back.
            switch (msg.what) {
            // Vinfo response; onEvent 0 turns a VideoInfo into its raw text. An empty response
            // keeps the previous CDN list and parsed values.
            case 4097: {
                String szRsp = (String)msg.obj;
                if ( !TextUtils.isEmpty(szRsp) ) {
                    // The old CDN list is dropped before parsing, so a response that fails before
                    // its url list is read leaves cdnUrls null, and reports use -1 until a new
                    // response arrives. currentCdnIndex is reset too, because indexes into the old
                    // list no longer apply.
                    if ( cdnUrls != null ) {
                        for (int i = 0; i < cdnUrls.length; i++) {
                            cdnUrls[i] = null;
                        }
                    }
                    currentCdnIndex = -1;
                    cdnUrls = null;

                    try {
                        // The format is chosen by whether "<?xml" appears anywhere in the text;
                        // anything else goes to the JSON parser.
                        if ( szRsp.contains("<?xml") ) {
                            DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
                            try {
                                // External general and parameter entities are turned off so the
                                // parser does not load entities the response refers to. A parser
                                // that rejects these features is used as it is.
                                domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            } catch (ParserConfigurationException pce) {
                                // the parser does not support these features
                            }
                            DocumentBuilder builder = domFactory.newDocumentBuilder();
                            Document doc = builder.parse(new InputSource(new StringReader(szRsp)));
                            // Only the first ip element is read; getElementsByTagName matches
                            // elements at any depth.
                            NodeList node = doc.getElementsByTagName("ip");
                            if (node.getLength() > 0) {
                                commonInfo.uip = node.item(0).getFirstChild().getNodeValue();
                            }
                            NodeList testIdNodes = doc.getElementsByTagName("tstid");
                            if (testIdNodes.getLength() > 0) {
                                commonInfo.testId = MessageSender.toInt(testIdNodes.item(0).getTextContent(), 0);
                            }
                            // Picks the first fi element whose sl child is 1 and takes its id and
                            // br as fmt and rate; the break stops at that element. Example: fi0
                            // {sl 0, id 10, br 300} and fi1 {sl 1, id 20, br 600} give fmt 20 and
                            // rate 600. rate and format are per element, so values from skipped
                            // elements never leak.
                            NodeList formatNodes = doc.getElementsByTagName("fi");
                            for (int formatIndex = 0; formatIndex < formatNodes.getLength(); formatIndex++) {
                                NodeList formatFields = formatNodes.item(formatIndex).getChildNodes();
                                int rate = 0;
                                int format = 0;
                                // Stays -1 until an sl of 1 is seen in this element; only its sign
                                // is tested.
                                int order = -1;
                                for (int fieldIndex = 0; fieldIndex < formatFields.getLength(); fieldIndex++) {
                                    if ( formatFields.item(fieldIndex).getNodeName().equalsIgnoreCase("sl") ) {
                                        int ret = MessageSender.toInt(formatFields.item(fieldIndex).getTextContent(), 0);
                                        if (ret == 1) {
                                            order = formatIndex;
                                        }
                                    } else if ( formatFields.item(fieldIndex).getNodeName().equalsIgnoreCase("id") ) {
                                        format = MessageSender.toInt(formatFields.item(fieldIndex).getTextContent(), 0);
                                    } else if ( formatFields.item(fieldIndex).getNodeName().equalsIgnoreCase("br") ) {
                                        rate = MessageSender.toInt(formatFields.item(fieldIndex).getTextContent(), 0);
                                    }

                                }
                                if ( order >= 0 ) {
                                    videoInfo.fmt = format;
                                    switchInfo.format = format;
                                    videoInfo.rate = rate;
                                    break;
                                }
                            }
                            NodeList dltypeNodes = doc.getElementsByTagName("dltype");
                            if (dltypeNodes.getLength() > 0) {
                                videoInfo.dltype = MessageSender.toInt(dltypeNodes.item(0).getFirstChild().getNodeValue(), 0);
                            }
                            // Each vi element overwrites clip, status, type and duration, so the
                            // last vi wins. vid is filled only when updateVideoInfo left it empty.
                            // Within a cl element only the first fc child counts.
                            NodeList videoNodes = doc.getElementsByTagName("vi");
                            for (int videoIndex = 0; videoIndex < videoNodes.getLength(); videoIndex++) {
                                NodeList videoFields = videoNodes.item(videoIndex).getChildNodes();
                                for (int fieldIndex = 0; fieldIndex < videoFields.getLength(); fieldIndex++) {
                                    if ( videoFields.item(fieldIndex).getNodeName().equalsIgnoreCase("cl") ) {
                                        NodeList clipFields = videoFields.item(fieldIndex).getChildNodes();
                                        for (int clipFieldIndex = 0; clipFields != null && clipFieldIndex < clipFields.getLength(); clipFieldIndex++) {
                                            if (clipFields.item(clipFieldIndex).getNodeName().equalsIgnoreCase("fc")) {
                                                videoInfo.clip = MessageSender.toInt(clipFields.item(clipFieldIndex).getTextContent(), 0);
                                                break;
                                            }
                                        }
                                    } else if (videoFields.item(fieldIndex).getNodeName().equalsIgnoreCase("vst")) {
                                        videoInfo.status = MessageSender.toInt(videoFields.item(fieldIndex).getTextContent(), 0);
                                    } else if (videoFields.item(fieldIndex).getNodeName().equalsIgnoreCase("type")) {
                                        videoInfo.type = MessageSender.toInt(videoFields.item(fieldIndex).getTextContent(), 0);
                                    } else if (videoFields.item(fieldIndex).getNodeName().equalsIgnoreCase("td")) {
                                        videoInfo.duration = (float)MessageSender.toDouble(videoFields.item(fieldIndex).getTextContent(), 0.00d);
                                    } else if (videoFields.item(fieldIndex).getNodeName().equalsIgnoreCase("vid")) {
                                        if ( TextUtils.isEmpty(videoInfo.vid) ) {
                                            videoInfo.vid = videoFields.item(fieldIndex).getTextContent();
                                        }
                                    }
                                }
                            }
                            // One CdnUrlInfo per ui element, in document order. A missing vt
                            // leaves 0 and a missing url leaves null, which setCurrentUrl skips.
                            NodeList urlNodes = doc.getElementsByTagName("ui");
                            if (urlNodes.getLength() > 0) {
                                cdnUrls = new CdnUrlInfo[urlNodes.getLength()];
                                for (int cdnIndex = 0; cdnIndex < urlNodes.getLength(); cdnIndex++) {
                                    cdnUrls[cdnIndex] = new CdnUrlInfo();
                                    NodeList urlFields = urlNodes.item(cdnIndex).getChildNodes();
                                    for (int fieldIndex = 0; fieldIndex < urlFields.getLength(); fieldIndex++) {
                                        if ( urlFields.item(fieldIndex).getNodeName().equalsIgnoreCase("vt") ) {
                                            cdnUrls[cdnIndex].videoTrack = MessageSender.toInt(urlFields.item(fieldIndex).getTextContent(), 0);
                                        } else if ( urlFields.item(fieldIndex).getNodeName().equalsIgnoreCase("url") ) {
                                            cdnUrls[cdnIndex].url = urlFields.item(fieldIndex).getTextContent();
                                        }
                                    }
                                }
                            }
                        } else {
                            parseVinfoJson(szRsp);
                        }
                    } catch (Exception e) {
                        Logger.log("ReportMgr.java", 0, 10, "MediaPlayerMgr", "getvinfo response ==> (" + szRsp + ")");
                        Logger.log("MediaPlayerMgr", e);
                    }
                }
                // Version strings are filled even when the response was empty or failed, since
                // each is only set while it is still empty.
                fillVersionInfo();
                break;
            }

            // User info feeds the login, vip and free-flow fields that go out with every later
            // report.
            case 4098:
                updateUserInfo((TVK_UserInfo)msg.obj);
                break;

            case 4099:
                fillDeviceInfo();
                break;

            case 4101:
                updateCdnInfo((HashMap<String, Object>)msg.obj);
                break;

            // 4102 is exempt from the filter because updateVideoInfo sets the online and playType
            // values the filter reads. Device and version fields are filled first so they are
            // ready for the first report.
            case 4102:
                fillDeviceInfo();
                fillVersionInfo();
                updateVideoInfo((TVK_PlayerVideoInfo)msg.obj);
                break;

            // Timed report from onEvent 10: the Long in obj is sent as stime with step 0 and an
            // empty code. Any other obj type fails the cast.
            case 5095: {
                long timer = (Long)msg.obj;
                ReportParams reportParams = new ReportParams();
                addCommonFields(reportParams, 0);
                JSONObject json = new JSONObject();
                try {
                    json.put("stime", timer);
                    json.put("code", "");
                } catch (Exception e) {
                    Logger.log("MediaPlayerMgr", e);
                }
                sendReport(reportParams, appContext, json, false);
                resetTimedInfo();
                break;
            }

            // Request start time stamped by onEvent 100; the matching 5098 reports it.
            case 5097:
                requestInfo.stime = (Long)msg.obj;
                break;

            // updatePlayerInfo runs first so the wrapped code and the player type are in place
            // when reportRequestInfo builds the step 5 report.
            case 5098:
                updatePlayerInfo((HashMap<String, Object>)msg.obj);
                reportRequestInfo(appContext, (HashMap<String, Object>)msg.obj);
                break;

            // Connect start time from onEvent 300, sent by the next 5108.
            case 5106:
                ipInfo.stime = (Long)msg.obj;
                break;

            case 5108:
                reportConnectInfo(appContext, (HashMap<String, Object>)msg.obj);
                break;

            // Download info carries the DNS start time stamped by onEvent 200 and the download kit
            // used in the common fields.
            case 5116:
                updateDownloadInfo((HashMap<String, Object>)msg.obj);
                break;

            case 5117:
                reportDnsInfo(appContext, (HashMap<String, Object>)msg.obj);
                break;

            // Uses the time at which the handler runs, not the time the event was posted, since
            // onEvent 400 passes no time.
            case 5126:
                startupInfo.stime = System.currentTimeMillis();
                break;

            case 5127:
                reportStartUpInfo(appContext);
                break;

            case 5136:
                storeSegment(appContext, (HashMap<String, Object>)msg.obj);
                break;

            // Starts a section. resetSectionState also empties the segments map filled by 5136, so
            // segment descriptions must be stored after this. The new main segment goes in at key
            // 0 with state 3.
            case 5137: {
                resetSectionState();
                long lTime = (Long)msg.obj;
                VideoSegment temp = new VideoSegment();
                temp.stime = lTime;
                sectionState.startTime = temp.stime;
                sectionState.segments.put(sectionState.segments.size(), temp);
                sectionState.state = 3;
                break;
            }

            // Moves state 3 to 4 and records letime on the main segment. An event out of order, or
            // with a time earlier than the last stamp, is ignored.
            case 5138: {
                long startTime = (Long)msg.obj;
                if (sectionState.segments != null) {
                    if (sectionState.state == 3 && startTime >= sectionState.startTime) {
                        VideoSegment segment = sectionState.segments.get(sectionState.segments.size() - 1);
                        if (segment != null) {
                            segment.letime = startTime;
                            sectionState.startTime = startTime;
                            sectionState.state = 4;
                        }
                    }
                }
                break;
            }

            // Moves state 4 to 5 and records pstime. Example: 5137 at 100, 5138 at 150 and 5139 at
            // 160 leave stime 100, letime 150 and pstime 160; a 5139 arriving before 5138 finds
            // state 3 and is dropped.
            case 5139: {
                long startTime = (Long)msg.obj;
                if (sectionState.segments != null) {
                    if (sectionState.state == 4 && startTime >= sectionState.startTime) {
                        VideoSegment segment = sectionState.segments.get(sectionState.segments.size() - 1);
                        if (segment != null) {
                            sectionState.state = 5;
                            segment.pstime = startTime;
                            sectionState.startTime = startTime;
                        }
                    }
                }
                break;
            }

            // Sends the section, with petime stamped by onEvent 503, then resets it, so state 2
            // blocks another send until the next 5137.
            case 5140:
                reportSegments(appContext, (HashMap<String, Object>)msg.obj, false);
                resetSectionState();
                break;

            case 5146:
                updateStartTime((HashMap<String, Object>)msg.obj);
                break;

            // The buffer-end report needs 5146 to have come first. PREPARED lets the first play
            // event start the clock.
            case 5147:
                reportBufferEnd(appContext, (HashMap<String, Object>)msg.obj, (HashMap<String, Object>)msg.obj, false);
                playerStatus = PLAYER_STATUS.PREPARED;
                break;

            // A stall still open is closed at the current time and reported first. This also
            // clears stallStarted, so updateStallStart accepts the new stall.
            case 5156:
                if (stallStarted) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("etime", System.currentTimeMillis());
                    reportStall(appContext, map, false);
                }
                updateStallStart((HashMap<String, Object>)msg.obj);
                break;

            case 5157:
                reportStall(appContext, (HashMap<String, Object>)msg.obj, false);
                break;

            // recordStall returns -1 for an ignored stall. Only an accepted stall sets BUFFERING
            // and banks the running play time, so buffering time is not counted as playing.
            case 5166:
                if ( recordStall((HashMap<String, Object>) msg.obj) >= 0 )  {
                    playerStatus = PLAYER_STATUS.BUFFERING;
                    accumulatePlayTime();
                }
                break;

            // Status goes to PLAYING before startPlayTimer, because the timer restarts only in
            // PLAYING, PAUSE or BUFFERING, or in PREPARED while stopped.
            case 5167:
                playerStatus = PLAYER_STATUS.PLAYING;
                startPlayTimer();
                updateStallEnd((HashMap<String, Object>)msg.obj);
                break;

            case 5168:
                reportStallStats(appContext, (HashMap<String, Object>)msg.obj, false);
                break;

            // actionType becomes 1 even when updateBufferStart ignores the event because a buffer
            // is already open.
            case 5176:
                actionType = 1;
                updateBufferStart((HashMap<String, Object>)msg.obj);
                break;

            case 5177:
                updateBufferEnd((HashMap<String, Object>)msg.obj);
                break;

            case 5178:
                reportBufferStats(appContext, (HashMap<String, Object>)msg.obj, false);
                break;

            // Stamps lstime on the last buffer entry and sets bufferStats.startTime, which
            // updateBufferEnd needs before it adds to tbduration. With no items, get(-1) returns
            // null and nothing is written.
            case 5179: {
                long lTime = (Long)msg.obj;
                if (bufferStats.buffering) {
                    bufferStats.startTime = lTime;
                    if ( bufferStats.items != null ) {
                        BufferEntry item = bufferStats.items.get(bufferStats.items.size() - 1);
                        if ( item != null ) {
                            item.lstime = lTime;
                        }
                    }
                }
                break;
            }

            // Records letime on the last entry only while buffering and not before the 5179 stamp.
            // If 5179 never came, startTime is 0 and any time passes.
            case 5180: {
                long lTime = (Long)msg.obj;
                if ( bufferStats.buffering && lTime >= bufferStats.startTime && bufferStats.items != null ) {
                    BufferEntry item = bufferStats.items.get(bufferStats.items.size() - 1);
                    if ( item != null ) {
                        item.letime = lTime;
                    }
                }
                break;
            }

            // An empty map passes reportSwitchInfo's null check, so a switch still open is sent
            // with the petime and code it already holds before the new one starts.
            case 5186:
                if (switchStarted) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    reportSwitchInfo(appContext, map, false);
                }
                updateSwitchInfo((HashMap<String, Object>)msg.obj);
                break;

            // Ends a switch. The empty map gives letime and etime of 0, so updateBufferEnd and
            // updateStallEnd close a record only if its start time was also 0. The stats and
            // switch reports then take the CDN fields from msg.obj.
            case 5187: {
                HashMap<String, Object> map = new HashMap<String, Object>();
                updateBufferEnd(map);
                reportBufferStats(appContext, (HashMap<String, Object>)msg.obj, false);
                updateStallEnd(map);
                reportStallStats(appContext, (HashMap<String, Object>)msg.obj, false);
                reportSwitchInfo(appContext, (HashMap<String, Object>)msg.obj, false);
                break;
            }

            // Stop from onEvent 107, 108 or 113. reportPlayStop sends every pending record live
            // and resets it.
            case 5196:
                reportPlayStop((HashMap<String, Object>)msg.obj, false);
                break;

            // Current playing url from onEvent 14, matched against cdnUrls to set currentCdnIndex.
            case 14097:
                setCurrentUrl((String)msg.obj);
                break;

            // Pause banks the play time run so far and stops the clock.
            case 14098:
                playerStatus = PLAYER_STATUS.PAUSE;
                accumulatePlayTime();
                break;

            case 14099:
                playerStatus = PLAYER_STATUS.PLAYING;
                startPlayTimer();
                break;

            case 14100:
                playerStatus = PLAYER_STATUS.PLAYING;
                startPlayTimer();
                break;

            // Only the first 14106 since construction or since the last 14107 sends the step 48
            // report and banks play time. started then stays true until 14107.
            case 14106:
                if ( !started ) {
                    reportReason(appContext, (HashMap<String, Object>)msg.obj);
                    accumulatePlayTime();
                }
                started = true;
                actionType = 2;
                break;

            // If 14106 came first, the flow that 14116 saved to disk is removed and seq rewinds to
            // the value 14116 saved, so numbering resumes from there. The step 49 report then goes
            // out and the clock restarts. In every case 14116 is armed again.
            case 14107:
                if ( started ) {
                    String flowId = videoInfo.flowId;
                    if ( !TextUtils.isEmpty(flowId) ) {
                        try {
                            ReportCache.remove(flowId);
                        } catch (Exception e) {
                            Logger.log("MediaPlayerMgr", e);
                        }
                    }
                    commonInfo.seq = savedSeq;
                    reportSeekError(appContext, (HashMap<String, Object>)msg.obj);
                    startPlayTimer();
                }
                diskWritten = false;
                started = false;
                actionType = 2;
                break;

            // Runs the whole stop pipeline with offline true, so reports are queued in
            // pendingEvents instead of sent and most records stay open for a later live stop; the
            // queued reports are then saved under the flow id. Without a flow id nothing is built,
            // but the write is still marked done.
            case 14116:
                if (!diskWritten) {
                    savedSeq = commonInfo.seq;
                    HashMap<String, Object> hashMap = (HashMap<String, Object>)msg.obj;
                    String flowId = videoInfo.flowId;
                    if (!TextUtils.isEmpty(flowId)) {
                        reportPlayStop(hashMap, true);
                        if ( pendingEvents != null && pendingEvents.size() > 0 ) {
                            ReportCache.save(flowId, pendingEvents);
                        }
                        pendingEvents = null;
                    }
                    diskWritten = true;
                }
                break;

            case 14126:
                updateSceneType((HashMap<String, Object>)msg.obj);
                break;

            case 14127:
                updateSeekType((HashMap<String, Object>)msg.obj);
                break;

            // Decode modes are joined with dots in arrival order: 1 and then 2 give "1.2". obj
            // must be an Integer.
            case 14196:
                if ( !TextUtils.isEmpty(extraInfo.decodeMode) ) {
                    extraInfo.decodeMode += ".";
                }
                extraInfo.decodeMode += (Integer)msg.obj;
                break;

            default:
                break;
            }
        }
    }

    /**
     * Resends flows cached on disk. Each stored Properties holds data and ext as JSON text, which
     * is how sendReport and reportPlayEnd store them offline; they are parsed back into
     * JSONObjects so the event matches a live one. A Properties whose JSON does not parse is
     * logged and skipped, while a load error abandons the whole resend.
     */
    private void sendCachedReports(Context context, String eventId) {
        ArrayList<ArrayList<Properties>> tempList;
        try {
            tempList = (ArrayList<ArrayList<Properties>>)ReportCache.loadAll();
            if (tempList == null) {
                return;
            }
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
            return;
        }
        for (int i = 0; i < tempList.size(); i++) {
            ArrayList<Properties> pList = tempList.get(i);
            if (pList == null) {
                continue;
            }
            for (int j = 0; j < pList.size(); j++) {
                Properties properties = pList.get(j);
                if (properties == null) {
                    continue;
                }
                try {
                    String szData = (String)properties.remove("data");
                    properties.put("data", new JSONObject(szData));

                    // ext is removed and put back only when it is non-empty, so an empty ext is
                    // left out of the event.
                    szData = (String)properties.remove("ext");
                    if (!TextUtils.isEmpty(szData)) {
                        properties.put("ext", new JSONObject(szData));
                    }
                }catch(JSONException jsone){
                    Logger.log("MediaPlayerMgr", jsone);
                    continue;
                }
                sendEvent(context, eventId, properties);
            }
        }
    }

    /**
     * Reads the JSON form of the vinfo response; any status other than "o" is ignored. A missing
     * fl, vl, dltype or ip throws JSONException, which the handler logs, and fields already set
     * keep their values. Unlike the XML path, every fi with sl 1 applies, so the last one wins,
     * and only the first vi is used.
     */
    private void parseVinfoJson(String szRsp) throws JSONException {
        JSONObject jsonObject = new JSONObject(szRsp);
        if ("o".equals(jsonObject.getString("s"))) {
            JSONArray fis = jsonObject.getJSONObject("fl").getJSONArray("fi");
            for (int i = 0; i < fis.length(); i++) {
                if (fis.getJSONObject(i).has("sl") && fis.getJSONObject(i).optInt("sl") == 1) {
                    if (fis.getJSONObject(i).has("id")) {
                        videoInfo.fmt = fis.getJSONObject(i).optInt("id");
                        switchInfo.format = videoInfo.fmt;
                    }
                    if (fis.getJSONObject(i).has("br")) {
                        videoInfo.rate = fis.getJSONObject(i).optInt("br");
                    }
                }
            }
            JSONArray vis = jsonObject.getJSONObject("vl").getJSONArray("vi");
            if (vis.length() > 0) {
                JSONObject vi = vis.getJSONObject(0);
                if (vi.has("td")) {
                    videoInfo.duration = (float)vi.optDouble("td");
                }
                if (vi.has("type")) {
                    videoInfo.type = vi.optInt("type");
                }
                if (vi.has("vst")) {
                    videoInfo.status = vi.optInt("vst");
                }
                if (vi.has("cl")) {
                    // cl must be an object here; a missing fc gives 0 through optInt.
                    videoInfo.clip = vi.getJSONObject("cl").optInt("fc");
                }
                if (vi.has("vid") && TextUtils.isEmpty(videoInfo.vid)) {
                    videoInfo.vid = vi.getString("vid");
                }
            }
            if (jsonObject.has("tstid")) {
                commonInfo.testId = jsonObject.getInt("tstid");
            }
            videoInfo.dltype = jsonObject.getInt("dltype");
            commonInfo.uip = jsonObject.getString("ip");
            // The url list comes from the first vi only; once a vi is present, its ul and ui are
            // required.
            JSONArray videoList = jsonObject.getJSONObject("vl").getJSONArray("vi");
            if (videoList.length() > 0) {
                JSONArray uis = videoList.getJSONObject(0).getJSONObject("ul").getJSONArray("ui");
                if (uis.length() > 0) {
                    cdnUrls = new CdnUrlInfo[uis.length()];
                    for (int i = 0; i < uis.length(); i++) {
                        cdnUrls[i] = new CdnUrlInfo();
                        if (uis.getJSONObject(i).has("url")) {
                            cdnUrls[i].url = uis.getJSONObject(i).optString("url");
                        }
                        if (uis.getJSONObject(i).has("vt")) {
                            cdnUrls[i].videoTrack = uis.getJSONObject(i).optInt("vt");
                        }
                    }
                }
            }
        }
    }

    /**
     * Step 20 report: stime comes from 5126 and etime is taken now. Startup state is reset after
     * each send, so a second 5127 without a new 5126 sends stime 0.
     */
    private int reportStartUpInfo(Context context) {
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 20);
        JSONObject json = new JSONObject();
        try {
            json.put("stime", startupInfo.stime);
            json.put("etime", System.currentTimeMillis());
            json.put("ip", TextUtils.isEmpty(startupInfo.ip) ? "" : startupInfo.ip);
            json.put("code", startupInfo.code);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, appContext, json, false);
        resetStartupInfo();
        return 0;
    }

    /**
     * Step 10 report. ip, code and etime come from the map, with key case ignored, and stime from
     * 5106. Keys missing from the map keep the values left by the last reset, so they go out as
     * empty text or 0.
     */
    private void reportConnectInfo(Context context, HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("ip") ) {
                ipInfo.ip = (String)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("code") ) {
                ipInfo.code = (String)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("etime") ) {
                ipInfo.etime = (Long)entry.getValue();
            }
        }
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 10);
        JSONObject json = new JSONObject();
        try {
            json.put("stime", ipInfo.stime);
            json.put("etime", ipInfo.etime);
            json.put("ip", TextUtils.isEmpty(ipInfo.ip) ? "" : ipInfo.ip);
            json.put("code", TextUtils.isEmpty(ipInfo.code) ? "" : ipInfo.code);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, false);
        resetIpInfo();
    }

    /**
     * Step 15 report. etime is read into a local and never stored, unlike ip and code, and the
     * code is wrapped with the player prefix. stime comes from 5116.
     */
    private void reportDnsInfo(Context context, HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        long etime = 0;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("ip") ) {
                dnsInfo.ip = (String)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("code") ) {
                dnsInfo.code = wrapCode((String)entry.getValue());
            } else if ( entry.getKey().equalsIgnoreCase("etime") ) {
                etime = (Long)entry.getValue();
            }
        }
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 15);
        JSONObject json = new JSONObject();
        try {
            json.put("stime", dnsInfo.stime);
            json.put("etime", etime);
            json.put("ip", TextUtils.isEmpty(dnsInfo.ip) ? "" : dnsInfo.ip);
            json.put("code", TextUtils.isEmpty(dnsInfo.code) ? "" : dnsInfo.code);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, false);
        resetDnsInfo();
    }

    /**
     * Step 5 report: etime comes from the map stamped by onEvent 101, stime from 5097, and code
     * from updatePlayerInfo just before. The map is iterated with no null check; the only caller
     * shown passes the onEvent 101 map.
     */
    private void reportRequestInfo(Context context, HashMap<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("etime") ) {
                requestInfo.etime = (Long)entry.getValue();
            }
        }
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 5);
        JSONObject json = new JSONObject();
        try {
            json.put("stime", requestInfo.stime);
            json.put("etime", requestInfo.etime);
            json.put("code", TextUtils.isEmpty(requestInfo.code) ? "" : requestInfo.code);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, false);
        resetRequestInfo();
    }

    /**
     * downloadkit goes to the common fields, and stime becomes the DNS start time used by the next
     * 5117 report.
     */
    private void updateDownloadInfo(HashMap<String, Object> map) {
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("downloadkit") ) {
                commonInfo.downloadKit = (Integer)entry.getValue();
                continue;
            }

            if ( entry.getKey().equalsIgnoreCase("stime") ) {
                dnsInfo.stime = (Long)entry.getValue();
            }
        }
    }

    /**
     * playertype replaces the common player type; code is wrapped and kept for reportRequestInfo.
     */
    private void updatePlayerInfo(HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("playertype") ) {
                commonInfo.playerType = (Integer)entry.getValue();
            }
            if ( entry.getKey().equalsIgnoreCase("code") ) {
                requestInfo.code = wrapCode((String)entry.getValue());
            }
        }
    }

    /**
     * Stores a segment description under its Index. Without a non-negative Index the entry is
     * discarded, and an Index already present is replaced. Times stay 0 because only the main
     * segment gets stamps.
     */
    private void storeSegment(Context context, HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        VideoSegment seg = new VideoSegment();
        int index = -1;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("format") ) {
                seg.format = (Integer)entry.getValue();
                continue;
            }

            if ( entry.getKey().equalsIgnoreCase("duration") ) {
                seg.duration = (Float)entry.getValue();
                continue;
            }

            if ( entry.getKey().equalsIgnoreCase("vid") ) {
                seg.vid = (String)entry.getValue();
                continue;
            }

            if ( entry.getKey().equalsIgnoreCase("Index") ) {
                index = (Integer)entry.getValue();
            }
        }
        if ( index >= 0 ) {
            segments.put(index, seg);
        }
    }

    /**
     * Only scene types 1 and 2 change sceneType, and a speed_ratio of "1.0" then forces 0.
     * Examples: type 2 with speed "1.5" gives 2, type 2 with "1.0" gives 0, and type 0 with no
     * speed leaves the old value.
     */
    private void updateSceneType(HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        int type = 0;
        String szSpeed = null;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("scene_type") ) {
                type = (Integer)entry.getValue();
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("speed_ratio") ) {
                szSpeed = (String)entry.getValue();
                continue;
            }
        }
        if ( type == 1 || type == 2 ) {
            sceneType = type;
        }
        if ( szSpeed != null && szSpeed.equalsIgnoreCase("1.0") ) {
            sceneType = 0;
        }
    }

    /**
     * Keeps the first buffer start since the last reset; later calls return before touching the
     * map.
     */
    private void updateStartTime(HashMap<String, Object> map) {
        if ( startTimeSet ) {
            return;
        }
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("stime") ) {
                bufferInfo.stime = (Long)entry.getValue();
                continue;
            }
        }
        startTimeSet = true;
    }

    /**
     * Step 25 report of all stored segments. Returns -1 without sending when there is no map, no
     * section started since the reset (state 2), no stored segment, a petime earlier than the last
     * section stamp, or no main segment. Element 0 gets the main segment's times; later elements
     * use their own.
     */
    private int reportSegments(Context context, HashMap<String, Object> map, boolean offline) {
        if (map == null || sectionState.segments == null) {
            return -1;
        }
        if (sectionState.state == 2) {
            return -1;
        }
        if (segments.size() <= 0) {
            return -1;
        }
        String code = null;
        float playDuration = 0;
        long petime = 0L;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("code") ) {
                code = wrapCode((String)entry.getValue());
            } else if ( entry.getKey().equalsIgnoreCase("playduration") ) {
                playDuration = (Float)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("petime") ) {
                petime = (Long)entry.getValue();
            }
        }
        // Example: a last stamp of 160 and a petime of 150 mean the stop came out of order, so
        // nothing is sent.
        if ( petime < sectionState.startTime ) {
            return -1;
        }
        // After 5137 the section map holds one entry at key 0, so this is that main segment.
        VideoSegment mainSegment = sectionState.segments.get(sectionState.segments.size() - 1);
        if (mainSegment == null) {
            return -1;
        }
        mainSegment.petime = petime;
        mainSegment.code = code;
        mainSegment.playDuration = playDuration;
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 25);
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (int index = 0; index < segments.size(); index++) {
                JSONObject node = new JSONObject();
                VideoSegment seg = segments.get(index);
                if (seg == null) {
                    continue;
                }
                node.put("vid", seg.vid);
                node.put("format", seg.format);
                node.put("duration", seg.duration);
                // Only element 0 carries measured times. Stored segments never receive stamps, so
                // the other elements send zeros.
                if (index == 0) {
                    node.put("stime", mainSegment.stime);
                    node.put("letime", mainSegment.letime);
                    node.put("pstime", mainSegment.pstime);
                    node.put("petime", mainSegment.petime);
                    node.put("playduration", mainSegment.playDuration);
                    node.put("code", TextUtils.isEmpty(mainSegment.code) ? "" : mainSegment.code);
                } else {
                    node.put("stime", seg.stime);
                    node.put("letime", seg.letime);
                    node.put("pstime", seg.pstime);
                    node.put("petime", seg.petime);
                    node.put("playduration", seg.playDuration);
                    node.put("code", TextUtils.isEmpty(seg.code) ? "" : seg.code);
                }
                array.put(node);
            }
            json.put("val", array);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, offline);
        return 0;
    }

    /**
     * Opens a stall record. It is ignored while one is open, so the first type and stime win.
     */
    private void updateStallStart(HashMap<String, Object> map) {
        if (map == null || stallStarted) {
            return;
        }
        stallStarted = true;
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("type") ) {
                stallInfo.type = (Integer)entry.getValue();
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("stime") ) {
                stallInfo.stime = (Long)entry.getValue();
            }
        }
    }

    /**
     * Step 31 report for one stall, sent only if updateStallStart opened a stall. bufferduration,
     * code and etime come from the map, and the CDN fields also come from it through
     * updateCommonInfo. Offline sends keep the record open for the later live stop.
     */
    private void reportStall(Context context, HashMap<String, Object> map, boolean offline) {
        if (map == null) {
            return;
        }
        if ( !stallStarted ) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("bufferduration") ) {
                stallInfo.bufferDuration = (Integer)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("code") ) {
                stallInfo.code = wrapCode((String)entry.getValue());
            } else if ( entry.getKey().equalsIgnoreCase("etime") ) {
                stallInfo.etime = (Long)entry.getValue();
            }
        }
        updateCommonInfo(map);
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 31);
        // vt and urlindex describe the matched CDN entry, or -1 when setCurrentUrl found none.
        if ( currentCdnIndex >= 0 ) {
            stallInfo.vt = cdnUrls[currentCdnIndex].videoTrack;
            stallInfo.urlIndex = currentCdnIndex;
        } else {
            stallInfo.vt = -1;
            stallInfo.urlIndex = -1;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", stallInfo.type);
            json.put("stime", stallInfo.stime);
            json.put("etime", stallInfo.etime);
            json.put("bufferduration", stallInfo.bufferDuration);
            json.put("url", TextUtils.isEmpty(currentUrl) ? "" : currentUrl);
            json.put("vt", stallInfo.vt);
            json.put("urlindex", stallInfo.urlIndex);
            json.put("code", TextUtils.isEmpty(stallInfo.code) ? "" : stallInfo.code);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, offline);
        if (!offline) {
            resetStallInfo();
        }
    }

    /**
     * Also clears stallStarted so the next 5156 can open a record.
     */
    private void resetStallInfo() {
        stallInfo.type = 0;
        stallInfo.stime = 0;
        stallInfo.etime = 0;
        stallInfo.bufferDuration = 0;
        stallInfo.code = "";
        stallInfo.url = "";
        stallInfo.vt = 0;
        stallInfo.urlIndex = 0;
        stallStarted = false;
    }

    private void resetSwitchInfo() {
        switchInfo.reason = 0;
        switchInfo.autoSwitch = 0;
        switchInfo.format = 0;
        switchInfo.pstime = 0;
        switchInfo.petime = 0;
        switchInfo.code = "";
        switchInfo.lstime = 0;
        switchInfo.letime = 0;
        switchInfo.url = "";
        switchInfo.vt = 0;
        switchInfo.urlIndex = 0;
        switchStarted = false;
    }

    /**
     * Opens a switch. It is ignored while one is open, so the first auto flag and pstime stay.
     */
    private void updateSwitchInfo(HashMap<String, Object> map) {
        if (map == null || switchStarted) {
            return;
        }
        switchStarted = true;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("auto") ) {
                switchInfo.autoSwitch = (Integer)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("pstime") ) {
                switchInfo.pstime = (Long)entry.getValue();
            }
        }
    }

    /**
     * Step 45 report, sent only if a switch is open. lstime and letime were copied from stalls
     * seen during the switch, and format is refreshed from the current fmt before sending.
     */
    private void reportSwitchInfo(Context context, HashMap<String, Object> map, boolean offline) {
        if (map == null) {
            return;
        }
        if (!switchStarted) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("petime") ) {
                switchInfo.petime = (Long)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("code") ) {
                switchInfo.code = wrapCode((String)entry.getValue());
            }
        }
        updateCommonInfo(map);
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 45);
        switchInfo.format = videoInfo.fmt;
        if ( currentCdnIndex >= 0 ) {
            switchInfo.vt = cdnUrls[currentCdnIndex].videoTrack;
            switchInfo.urlIndex = currentCdnIndex;
        } else {
            switchInfo.vt = -1;
            switchInfo.urlIndex = -1;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("reason", switchInfo.reason);
            json.put("auto", switchInfo.autoSwitch);
            json.put("format", switchInfo.format);
            json.put("pstime", switchInfo.pstime);
            json.put("petime", switchInfo.petime);
            json.put("lstime", switchInfo.lstime);
            json.put("letime", switchInfo.letime);
            json.put("url", TextUtils.isEmpty(currentUrl) ? "" : currentUrl);
            json.put("vt", switchInfo.vt);
            json.put("urlindex", switchInfo.urlIndex);
            json.put("code", TextUtils.isEmpty(switchInfo.code) ? "" : switchInfo.code);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, offline);
        if (!offline) {
            resetSwitchInfo();
        }
    }

    /**
     * Opens a buffer entry and is ignored while one is open. Stats are created on first use.
     * lastTime takes the new lstime even when the 20-entry cap stops a new entry, and
     * updateBufferEnd compares against it.
     */
    private void updateBufferStart(HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        if ( bufferStats.buffering ) {
            return;
        }
        long pstime = 0L;
        long lstime = 0L;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("pstime") ) {
                pstime = (Long)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("lstime") ) {
                lstime = (Long)entry.getValue();
            }
        }
        bufferStats.buffering = true;
        if ( bufferStats.items == null ) {
            bufferStats.items = new HashMap<Integer, BufferEntry>();
            bufferStats.tcount = 0;
            bufferStats.tbcount = 0;
            bufferStats.tbduration = 0;
        }
        bufferStats.lastTime = lstime;
        // at most 20 entries are kept per report
        if ( bufferStats.tcount >= 20 ) {
            return;
        }
        BufferEntry seg = new BufferEntry();
        seg.pstime = pstime;
        bufferStats.items.put(bufferStats.items.size(), seg);
    }

    /**
     * Closes the open buffer entry. It needs an open entry and a letime not before the start
     * lstime. tcount counts every closed buffer, including those past the cap, while entry fields
     * are filled only for the first 20.
     */
    private void updateBufferEnd(HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        if (bufferStats.items == null) {
            return;
        }
        if (!bufferStats.buffering) {
            return;
        }
        long petime = 0L;
        long letime = 0L;
        String code = null;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("petime") ) {
                petime = (Long)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("code") ) {
                code = wrapCode((String)entry.getValue());
            } else if ( entry.getKey().equalsIgnoreCase("letime") ) {
                letime = (Long)entry.getValue();
            }
        }
        if ( letime < bufferStats.lastTime ) {
            return;
        }
        BufferEntry seg = bufferStats.items.get(bufferStats.items.size() - 1);
        if (seg == null) {
            return;
        }
        bufferStats.buffering = false;
        ++bufferStats.tcount;
        if ( bufferStats.tcount > 20 ) {
            return;
        }
        // tbduration grows only when 5179 set startTime. Example: startTime 1000 and an end letime
        // of 1800 with no 5180 stamp set seg.letime to 1800 and add 800.
        if ( bufferStats.startTime > 0L ) {
            if ( seg.letime == 0L ) {
                seg.letime = letime;
            }
            bufferStats.tbduration += (seg.letime - bufferStats.startTime);
            ++bufferStats.tbcount;
        }
        // Cleared so the next buffer adds to tbduration only after its own 5179.
        bufferStats.startTime = 0L;
        seg.format = videoInfo.fmt;
        seg.petime = petime;
        seg.code = code;
        // Neither 5179 nor 5180 stamped this entry, so both take the end time and the entry shows
        // zero length.
        if ( seg.letime == 0L && seg.lstime == 0L ) {
            seg.letime = letime;
            seg.lstime = letime;
        }
    }

    /**
     * map supplies the end fields and cdnMap the CDN fields. 5147 passes the same map for both;
     * reportPlayStop passes its own end map and the caller's map.
     */
    private void reportBufferEnd(Context context, HashMap<String, Object> map, HashMap<String, Object> cdnMap, boolean offline) {
        if (map == null) {
            return;
        }
        // Nothing goes out until 5146 has recorded a start time since the last reset.
        if ( !startTimeSet ) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("bufferduration") ) {
                bufferInfo.bufferDuration = (Integer)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("code") ) {
                bufferInfo.code = wrapCode((String)entry.getValue());
            } else if ( entry.getKey().equalsIgnoreCase("etime") ) {
                bufferInfo.etime = (Long)entry.getValue();
            }
        }
        updateCommonInfo(cdnMap);
        ReportParams reportParams = new ReportParams();
        // When no CDN is matched, only urlIndex becomes -1; vt keeps its last value, which also
        // becomes cdnId in this report's common fields.
        if ( currentCdnIndex >= 0 ) {
            bufferInfo.vt = cdnUrls[currentCdnIndex].videoTrack;
            bufferInfo.urlIndex = currentCdnIndex;
        } else {
            bufferInfo.urlIndex = -1;
        }
        // cdnId must be set before addCommonFields copies it.
        commonInfo.cdnId = bufferInfo.vt;
        addCommonFields(reportParams, 30);
        JSONObject json = new JSONObject();
        try {
            json.put("stime", bufferInfo.stime);
            json.put("etime", bufferInfo.etime);
            json.put("bufferduration", bufferInfo.bufferDuration);
            json.put("url", TextUtils.isEmpty(currentUrl) ? "" : currentUrl);
            json.put("urlindex", bufferInfo.urlIndex);
            if ( bufferInfo.urlIndex >= 0 ) {
                // Sends vt for every CDN up to the current one: urlIndex 2 gives vt0, vt1 and vt2.
                for (int i = 0; i < bufferInfo.urlIndex + 1; i++) {
                    String szKey = "vt" + String.valueOf(i);
                    json.put(szKey, cdnUrls[i].videoTrack);
                }
            } else {
                json.put("vt0", -1);
            }
            json.put("code", TextUtils.isEmpty(bufferInfo.code) ? "" : bufferInfo.code);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, offline);
        if (!offline) {
            resetBufferInfo();
        }
    }

    /**
     * Clearing startTimeSet lets the next 5146 record a fresh start.
     */
    private void resetBufferInfo() {
        bufferInfo.stime = 0;
        bufferInfo.etime = 0;
        bufferInfo.bufferDuration = 0;
        bufferInfo.code = "";
        bufferInfo.url = "";
        bufferInfo.vt = 0;
        bufferInfo.urlIndex = 0;
        startTimeSet = false;
    }

    /**
     * items goes back to null so the next buffer start recreates it with zeroed totals.
     */
    private void resetBufferStats() {
        if ( bufferStats.items != null ) {
            bufferStats.items.clear();
            bufferStats.items = null;
        }
        bufferStats.tcount = 0;
        bufferStats.tbcount = 0;
        bufferStats.lastTime = 0;
        bufferStats.tbduration = 0;
        bufferStats.buffering = false;
        bufferStats.startTime = 0;
    }

    private void resetStallStats() {
        if ( stallStats.items != null ) {
            stallStats.items.clear();
            stallStats.items = null;
        }
        stallStats.tcount = 0;
        stallStats.tduration = 0;
        stallStats.stallStart = 0;
        stallStats.stalling = false;
    }

    /**
     * Step 40 report of the buffer entries, sent only after at least one buffer closed; totals go
     * out as strings. Entries are walked by key from 0, the order in which they were added.
     */
    private void reportBufferStats(Context context, HashMap<String, Object> map, boolean offline) {
        if ( bufferStats.tcount == 0 ) {
            return;
        }
        if ( bufferStats.items == null ) {
            return;
        }
        updateCommonInfo(map);
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 40);
        JSONObject json = new JSONObject();
        try {
            json.put("tcount", String.valueOf(bufferStats.tcount));
            json.put("tbcount", String.valueOf(bufferStats.tbcount));
            json.put("tbduration", String.valueOf(bufferStats.tbduration));
            JSONArray array = new JSONArray();
            for (int i = 0; i < bufferStats.items.size(); i++) {
                JSONObject node = new JSONObject();
                BufferEntry entry = bufferStats.items.get(i);
                if (entry == null) {
                    continue;
                }
                node.put("format", entry.format);
                node.put("pstime", entry.pstime);
                node.put("petime", entry.petime);
                node.put("lstime", entry.lstime);
                node.put("letime", entry.letime);
                node.put("code", TextUtils.isEmpty(entry.code) ? "" : entry.code);
                array.put(node);
            }
            json.put("val", array);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, offline);
        if (!offline) {
            resetBufferStats();
        }
    }

    /**
     * Step 35 report of stall entries, sent only after at least one stall closed. url is included
     * only for entries that ended with a code.
     */
    private void reportStallStats(Context context, HashMap<String, Object> map, boolean offline) {
        if ( stallStats.tcount == 0 ) {
            return;
        }
        if ( stallStats.items == null ) {
            return;
        }
        updateCommonInfo(map);
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 35);
        JSONObject json = new JSONObject();
        try {
            json.put("tcount", String.valueOf(stallStats.tcount));
            json.put("tduration", String.valueOf(stallStats.tduration));
            JSONArray array = new JSONArray();
            for (int i = 0; i < stallStats.items.size(); i++) {
                JSONObject node = new JSONObject();
                StallEntry entry = stallStats.items.get(i);
                if (entry == null) {
                    continue;
                }
                node.put("reason", entry.reason);
                node.put("format", entry.format);
                node.put("ptime", entry.ptime);
                node.put("stime", entry.stime);
                node.put("etime", entry.etime);
                node.put("scene", entry.scene);
                node.put("levent", entry.levent);
                if ( TextUtils.isEmpty(entry.code) ) {
                    node.put("url", "");
                    node.put("code", "");
                } else {
                    node.put("url", TextUtils.isEmpty(entry.url) ? "" : entry.url);
                    node.put("code", entry.code);
                }
                array.put(node);
            }
            json.put("val", array);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, offline);
        if (!offline) {
            resetStallStats();
        }
    }

    /**
     * Opens a stall entry for 5166. Returns -1 when it ignores the event: a null map, a stall
     * already open, or the self player of type 0 within no_buffering_interval_to_end of the end.
     * Otherwise it returns 0, even when the 20-entry cap stops a new entry.
     */
    private int recordStall(HashMap<String, Object> map) {
        if (map == null) {
            return -1;
        }
        long duration = 0L;
        long position = 0L;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("position") ) {
                position = (Long)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("duration") ) {
                duration = (Long)entry.getValue();
            }
        }
        // buffering close to the end of the video is not counted
        if ( DecoderConfig.isSelfPlayer && commonInfo.playerType == 0
                && duration - position <= MediaPlayerConfig.PlayerConfig.no_buffering_interval_to_end ) {
            return -1;
        }
        if ( stallStats.stalling ) {
            return -1;
        }
        // Stats are created on first use with zeroed totals.
        stallStats.stalling = true;
        if ( stallStats.items == null ) {
            stallStats.items = new HashMap<Integer, StallEntry>();
            stallStats.tcount = 0;
            stallStats.tduration = 0;
        }
        int reason = 0;
        long stime = 0L;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( entry.getKey().equalsIgnoreCase("reason") ) {
                reason = (Integer)entry.getValue();
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("stime") ) {
                stime = (Long)entry.getValue();
            }
        }
        // During a switch, the stall start is also recorded as the switch's lstime.
        if ( switchStarted ) {
            switchInfo.lstime = stime;
        }
        stallStats.stallStart = stime;
        if ( stallStats.tcount < 20 ) {
            StallEntry seg = new StallEntry();
            seg.stime = stime;
            seg.scene = sceneType;
            seg.levent = actionType;
            seg.reason = reason;
            // Integer division: a position of 65400 gives a ptime of 65.
            seg.ptime = position / 1000L;
            stallStats.items.put(stallStats.items.size(), seg);
        }
        return 0;
    }

    /**
     * Closes the open stall for 5167, 5187 and reportPlayStop; each of these callers passes a map.
     * tduration grows for every closed stall, even past the cap. Example: stallStart 5000 and
     * etime 5600 add 600.
     */
    private void updateStallEnd(HashMap<String, Object> map) {
        long etime = 0L;
        String szCode = null;
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("code") ) {
                szCode = wrapCode((String)entry.getValue());
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("etime") ) {
                etime = (Long)entry.getValue();
                continue;
            }
        }
        if ((map == null || stallStats.items == null)) {
            return;
        }
        if ( !stallStats.stalling ) {
            return;
        }
        if (etime < stallStats.stallStart) {
            return;
        }
        StallEntry curItem = stallStats.items.get(stallStats.items.size() - 1);
        if (curItem == null) {
            return;
        }
        stallStats.tduration += (etime - stallStats.stallStart);
        stallStats.stalling = false;
        if ( switchStarted ) {
            switchInfo.letime = etime;
        }
        ++stallStats.tcount;
        // Details go on the entry only for the first 20 stalls, matching the entries recordStall
        // created.
        if ( stallStats.tcount <= 20 ) {
            curItem.etime = etime;
            curItem.format = videoInfo.fmt;
            curItem.url = switchInfo.url;
            curItem.code = szCode;
        }
    }

    private void resetStartupInfo() {
        startupInfo.stime = 0;
        startupInfo.etime = 0;
        startupInfo.ip = "";
        startupInfo.code = "";
    }

    /**
     * Accepts action type 1 only with a positive skip_start_pos, and types 2 and 3 always;
     * anything else leaves actionType unchanged. Example: type 1 with skip_start_pos 0 is ignored.
     */
    private void updateSeekType(HashMap<String, Object> map) {
        if (map == null) {
            return;
        }
        int type = 0;
        long pos = 0L;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("action_type") ) {
                type = (Integer)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("skip_start_pos") ) {
                pos = (Long)entry.getValue();
            }
        }
        if ( type == 1 && pos > 0 || type == 2 || type == 3 ) {
            actionType = type;
        }
    }

    private void resetRequestInfo() {
        requestInfo.stime = 0;
        requestInfo.etime = 0;
        requestInfo.code = "";
    }

    private void resetIpInfo() {
        ipInfo.stime = 0;
        ipInfo.etime = 0;
        ipInfo.ip = "";
        ipInfo.code = "";
    }

    private void resetDnsInfo() {
        dnsInfo.stime = 0;
        dnsInfo.etime = 0;
        dnsInfo.ip = "";
        dnsInfo.code = "";
    }

    private void resetTimedInfo() {
        timedInfo.time = 0;
        timedInfo.code = "";
    }

    /**
     * Null user info changes nothing. The login fields depend on DecoderConfig.isSelfPlayer; vip and
     * the free-flow type are set either way.
     */
    private void updateUserInfo(TVK_UserInfo infoObj) {
        if ( infoObj == null ) {
            return;
        }
        if ( DecoderConfig.isSelfPlayer ) {
            if ( TVK_UserInfo.LOGINTYPE.LOGIN_QQ == infoObj.getLogintype() ) {
                commonInfo.loginType = 1;
                commonInfo.loginId = infoObj.getOpenId();
                commonInfo.loginEx = "";
            } else if ( TVK_UserInfo.LOGINTYPE.LOGIN_WX == infoObj.getLogintype() ||
                     TVK_UserInfo.LOGINTYPE.OTHERS == infoObj.getLogintype() ) {
                if ( TVK_UserInfo.LOGINTYPE.OTHERS == infoObj.getLogintype() ) {
                    commonInfo.loginType = 5;
                } else {
                    commonInfo.loginType = 3;
                }
                String vuid = null;
                String szCookie = infoObj.getLoginCookie();
                // Takes the vuserid value from a cookie such as "a=1;vuserid=42", giving "42"; a
                // later vuserid pair wins. A pair without "=" throws on pair[1], which is logged
                // and ends the scan.
                if ( szCookie != null ) {
                    try {
                        String[] pairs = szCookie.split(";");
                        if ( pairs != null ) {
                            for (int i = 0; i < pairs.length; i++) {
                                String[] pair = pairs[i].split("=");
                                if ( pair != null ) {
                                    if ( pair[0].equalsIgnoreCase("vuserid") ) {
                                        vuid = pair[1];
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.log("MediaPlayerMgr", e);
                    }
                }
                commonInfo.loginId = TextUtils.isEmpty(vuid) ? "" : vuid;
                commonInfo.loginEx = "";
            }
        } else {
            if ( TVK_UserInfo.LOGINTYPE.LOGIN_QQ == infoObj.getLogintype() ) {
                commonInfo.loginType = 1;
                commonInfo.loginId = infoObj.getUin();
                commonInfo.loginEx = infoObj.getWx_openID();
            } else if ( TVK_UserInfo.LOGINTYPE.LOGIN_WX == infoObj.getLogintype() ) {
                commonInfo.loginType = 3;
                commonInfo.loginId = infoObj.getWx_openID();
                commonInfo.loginEx = infoObj.getUin();
            } else {
                // Other login types keep loginId and join the wx id and the uin in loginEx: wx "a"
                // with uin "9" gives "a;9", wx "a" alone gives "a;", and uin "9" alone gives "9".
                StringBuffer szEx = new StringBuffer();
                if ( !TextUtils.isEmpty(infoObj.getWx_openID()) ) {
                    szEx.append(infoObj.getWx_openID());
                }
                if ( !TextUtils.isEmpty(szEx) ) {
                    szEx.append(";");
                }
                if ( !TextUtils.isEmpty(infoObj.getUin()) ) {
                    szEx.append(infoObj.getUin());
                }
                commonInfo.loginType = 0;
                commonInfo.loginEx = szEx.toString();
            }
        }
        commonInfo.vip = !infoObj.isVip() ? 0 : 1;
        // unicomtype 0, 1 or 2 becomes 10, 11 or 12, and any other or unparsable value 0. Without
        // unicomtype, a non-empty telcom gives 20; with neither, freeType keeps its value.
        if ( TencentVideo.mFreeNetFlowRequestMap != null ) {
            String szType = TencentVideo.mFreeNetFlowRequestMap.get("unicomtype");
            if ( szType != null && !TextUtils.isEmpty(szType) ) {
                int type = MessageSender.toInt(szType, -1);
                int freeType = 0;
                switch (type) {
                case 0:
                    freeType = 10;
                    break;
                case 1:
                    freeType = 11;
                    break;
                case 2:
                    freeType = 12;
                    break;
                default:
                    break;
                }
                commonInfo.freeType = freeType;
            } else {
                String szTel = TencentVideo.mFreeNetFlowRequestMap.get("telcom");
                if ( szTel != null && !TextUtils.isEmpty(szTel) ) {
                    commonInfo.freeType = 20;
                }
            }
        }
    }

    /**
     * Takes the CDN values as given, including empty text, unlike updateCommonInfo. sendReport
     * clears them after the next report.
     */
    private void updateCdnInfo(HashMap<String, Object> map) {
        if ( map == null ) {
            return;
        }
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("cdnuip") ) {
                commonInfo.cdnUip = (String)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("cdnip") ) {
                commonInfo.cdnIp = (String)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("p2p") ) {
                commonInfo.p2p = (Integer)entry.getValue();
            }
        }
    }

    private void updateCommonInfo(HashMap<String, Object> map) {
        if ( map == null ) {
            return;
        }
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("cdnuip") ) {
                String value = (String)entry.getValue();
                if ( !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("0.0.0.0") ) {
                    commonInfo.cdnUip = value;
                }
            } else if ( entry.getKey().equalsIgnoreCase("cdnip") ) {
                String value = (String)entry.getValue();
                if ( !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("0.0.0.0") ) {
                    commonInfo.cdnIp = value;
                }
            } else if ( entry.getKey().equalsIgnoreCase("p2p") ) {
                commonInfo.p2p = (Integer)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("speed") ) {
                commonInfo.speed = (Integer)entry.getValue();
            }
        }
    }

    private void resetErrorInfo() {
        errorInfo.reason = 0;
        errorInfo.optime = 0;
        errorInfo.ptime = 0;
    }

    private void resetAbortInfo() {
        abortInfo.reason = 0;
        abortInfo.optime = 0;
        abortInfo.ptime = 0;
    }

    /**
     * Step 48 report from 14106: reason, ptime and optime (stamped by onEvent 900) go out as
     * strings, then the abort info is reset.
     */
    private void reportReason(Context context, HashMap<String, Object> map) {
        if ( map == null ) {
            return;
        }
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("reason") ) {
                abortInfo.reason = (Integer)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("ptime") ) {
                abortInfo.ptime = (Long)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("optime") ) {
                abortInfo.optime = (Long)entry.getValue();
            }
        }
        updateCommonInfo(map);
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 48);
        JSONObject json = new JSONObject();
        try {
            json.put("reason", String.valueOf(abortInfo.reason));
            json.put("ptime", String.valueOf(abortInfo.ptime));
            json.put("optime", String.valueOf(abortInfo.optime));
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, false);
        resetAbortInfo();
    }

    /**
     * Step 49 report from 14107, built the same way from errorInfo, with optime stamped by onEvent
     * 901.
     */
    private void reportSeekError(Context context, HashMap<String, Object> map) {
        if ( map == null ) {
            return;
        }
        for ( Map.Entry<String, Object> entry : map.entrySet() ) {
            if ( TextUtils.isEmpty(entry.getKey()) ) {
                continue;
            }
            if ( entry.getKey().equalsIgnoreCase("reason") ) {
                errorInfo.reason = (Integer)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("ptime") ) {
                errorInfo.ptime = (Long)entry.getValue();
            } else if ( entry.getKey().equalsIgnoreCase("optime") ) {
                errorInfo.optime = (Long)entry.getValue();
            }
        }
        updateCommonInfo(map);
        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 49);
        JSONObject json = new JSONObject();
        try {
            json.put("reason", String.valueOf(errorInfo.reason));
            json.put("ptime", String.valueOf(errorInfo.ptime));
            json.put("optime", String.valueOf(errorInfo.optime));
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        sendReport(reportParams, context, json, false);
        resetErrorInfo();
    }

    /**
     * Takes vid, play type and cid from the player info, which must not be null, and replaces the
     * extra parameters when a report map is given. fastOpen is set for play type 2 with no vid and
     * is cleared only by 4103. Play types 3 and 4 count as offline; every other type counts as
     * online.
     */
    private void updateVideoInfo(TVK_PlayerVideoInfo playerInfo) {
        videoInfo.vid = playerInfo.getVid();
        playType = playerInfo.getPlayType();
        programInfo.cid = playerInfo.getCid();

        Map<String, String> map = playerInfo.getReportInfoMap();
        if ( map != null ) {
            extraInfo.extraParams.clear();
            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while ( it.hasNext() ) {
                Map.Entry<String, String> entry = it.next();
                extraInfo.extraParams.put(entry.getKey(), entry.getValue());
            }
        }
        if ( TextUtils.isEmpty(playerInfo.getVid()) && 2 == playerInfo.getPlayType() ) {
            extraInfo.fastOpen = 1;
        }
        if ( 3 == playerInfo.getPlayType() || 4 == playerInfo.getPlayType() ) {
            commonInfo.online = 0;
        } else {
            commonInfo.online = 1;
        }
    }

    /**
     * Device, OS, resolution and guid are filled once and kept for the instance's life, since 4103
     * does not clear them; confId is refreshed on every call. Resolution reads like "1080*1920".
     */
    private void fillDeviceInfo() {
        if ( TextUtils.isEmpty(commonInfo.device) ) {
            commonInfo.device = Build.MODEL;
        }
        if ( TextUtils.isEmpty(commonInfo.osVer) ) {
            commonInfo.osVer = String.format("android %s", Build.VERSION.RELEASE);
        }
        if ( TextUtils.isEmpty(commonInfo.resolution) ) {
            commonInfo.resolution = String.format("%d*%d", NetworkUtils.getScreenWidth(appContext), NetworkUtils.getScreenHeight(appContext));
        }
        if ( TextUtils.isEmpty(commonInfo.guid) ) {
            commonInfo.guid = TencentVideo.getStaGuid();
        }
        commonInfo.confId = TencentVideo.getConfid();
    }

    /**
     * Each version is fetched once while empty, with every "V" (or "P2P.") removed: "V1.2" becomes
     * "1.2". The P2P version is skipped while no play manager exists, so a later call can still
     * fill it.
     */
    private void fillVersionInfo() {
        if ( TextUtils.isEmpty(commonInfo.playerVer) ) {
            commonInfo.playerVer = DecoderConfig.getPlayerVersion();
            if ( !TextUtils.isEmpty(commonInfo.playerVer) ) {
                if ( commonInfo.playerVer.contains("V") ) {
                    commonInfo.playerVer = commonInfo.playerVer.replace("V", "");
                }
            }
        }
        if (TextUtils.isEmpty(commonInfo.appVer)) {
            commonInfo.appVer = NetworkUtils.getAppVersionName(appContext);
            if (!TextUtils.isEmpty(commonInfo.appVer)) {
                if (commonInfo.appVer.contains("V")) {
                    commonInfo.appVer = commonInfo.appVer.replace("V", "");
                }
            }
        }
        if ( TextUtils.isEmpty(commonInfo.p2pVer) && FactoryManager.getPlayManager() != null ) {
            commonInfo.p2pVer = FactoryManager.getPlayManager().getCurrentVersion();
            if ( !TextUtils.isEmpty(commonInfo.p2pVer) ) {
                if ( commonInfo.p2pVer.contains("P2P.") ) {
                    commonInfo.p2pVer = commonInfo.p2pVer.replace("P2P.", "");
                }
            }
        }
    }

    /**
     * Matches by substring: the first CDN entry whose url is contained in szUrl wins. Entries with
     * an empty url are skipped, and no match logs a message and leaves -1.
     */
    private void setCurrentUrl(String szUrl) {
        currentUrl = szUrl;
        currentCdnIndex = -1;
        if ( cdnUrls != null && cdnUrls.length > 0 && !TextUtils.isEmpty(szUrl) ) {
            int i = 0;
            while (i < cdnUrls.length) {
                if (!TextUtils.isEmpty(cdnUrls[i].url) && szUrl.contains(cdnUrls[i].url))
                    break;
                i++;
            }
            if ( i == cdnUrls.length ) {
                Logger.log("ReportMgr.java", 0, 40, "MediaPlayerMgr", "find not current cdn from getvinfo reponse, current cdn:" + szUrl);
            } else {
                currentCdnIndex = i;
            }
        }
    }

    /**
     * Only fastopen, decode_mode and the first omgid key (case ignored) from the extra parameters
     * go into ext.
     */
    private JSONObject buildExtraJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("fastopen", String.valueOf(extraInfo.fastOpen));
            json.put("decode_mode", String.valueOf(extraInfo.decodeMode));
            Set<Map.Entry<String, String>> set = extraInfo.extraParams.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while ( it.hasNext() ) {
                Map.Entry<String, String> entry = it.next();
                String key = entry.getKey();
                if ( key.equalsIgnoreCase("omgid") ) {
                    json.put(key, entry.getValue());
                    break;
                }
            }
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        return json;
    }

    /**
     * Closes every open record at one timestamp and reports them in a fixed order: segments,
     * buffer end, buffer stats, stall stats, stall, switch, then play end. code and playduration
     * are read with exact keys. With offline true each report is queued and the records are left
     * in place, so a later live stop can report them again; seq still advances.
     */
    private void reportPlayStop(HashMap<String, Object> map, boolean offline) {
        Float playDuration = null;
        String code;
        if ( map != null ) {
            code = (String)map.get("code");
            playDuration = (Float)map.get("playduration");
        } else {
            code = null;
        }
        Long lTime = System.currentTimeMillis();

        HashMap<String, Object> sectionRpt = new HashMap<String, Object>();
        if ( playDuration != null ) {
            sectionRpt.put("playduration", playDuration);
        }
        if ( !TextUtils.isEmpty(code) ) {
            sectionRpt.put("code", code);
        }
        sectionRpt.put("petime", lTime);
        reportSegments(appContext, sectionRpt, offline);
        if ( !offline ) {
            resetSectionState();
        }

        HashMap<String, Object> bufferRpt = new HashMap<String, Object>();
        if ( !TextUtils.isEmpty(code) ) {
            bufferRpt.put("code", code);
        }
        bufferRpt.put("etime", lTime);
        reportBufferEnd(appContext, bufferRpt, map, offline);

        HashMap<String, Object> bufferStatsRpt = new HashMap<String, Object>();
        if ( !TextUtils.isEmpty(code) ) {
            bufferStatsRpt.put("code", code);
        }
        bufferStatsRpt.put("letime", lTime);
        // The stats reports need their open entries closed first, so each update runs before its
        // report.
        updateBufferEnd(bufferStatsRpt);
        reportBufferStats(appContext, map, offline);

        HashMap<String, Object> stallRpt = new HashMap<String, Object>();
        if ( !TextUtils.isEmpty(code) ) {
            stallRpt.put("code", code);
        }
        stallRpt.put("etime", lTime);
        updateStallEnd(stallRpt);
        reportStallStats(appContext, map, offline);

        HashMap<String, Object> stallEndRpt = new HashMap<String, Object>();
        if ( !TextUtils.isEmpty(code) ) {
            stallEndRpt.put("code", code);
        }
        stallEndRpt.put("etime", lTime);
        reportStall(appContext, stallEndRpt, offline);
        new HashMap<String, Object>();
        reportSwitchInfo(appContext, map, offline);
        reportPlayEnd(appContext, map, offline);
    }

    /**
     * Step 50 report. Play time is banked here only if the flow got past PREPARED; otherwise 0 is
     * sent. Example: 30000 ms banked plus 12000 ms running gives a playduration of "42.0". The
     * timer is stopped even on an offline call, and a null map sets reason 0.
     */
    private void reportPlayEnd(Context context, HashMap<String, Object> map, boolean offline) {
        long totalTime = 0;
        updateCommonInfo(map);

        ReportParams reportParams = new ReportParams();
        addCommonFields(reportParams, 50);

        if ( playerStatus != PLAYER_STATUS.PRAPARING && playerStatus != PLAYER_STATUS.PREPARED ) {
            long playTime = SystemClock.elapsedRealtime() - playStartTime;
            if (playTime > 0 && playStartTime > 0) {
                totalPlayTime += playTime;
            }
            playStartTime = 0L;
            totalTime = totalPlayTime;
        }
        playEndInfo.playDuration = totalTime / 1000.0f;

        if ( map != null ) {
            for ( Map.Entry<String, Object> entry : map.entrySet() ) {
                if ( TextUtils.isEmpty(entry.getKey()) ) {
                    continue;
                }
                if ( entry.getKey().equalsIgnoreCase("reason") ) {
                    playEndInfo.reason = (Integer)entry.getValue();
                    continue;
                }
                if ( entry.getKey().equalsIgnoreCase("code") ) {
                    playEndInfo.code = wrapCode((String)entry.getValue());
                    continue;
                }
            }
        } else {
            playEndInfo.reason = 0;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("reason", playEndInfo.reason);
            json.put("etime", System.currentTimeMillis());
            json.put("playduration", String.valueOf(playEndInfo.playDuration));
            json.put("code", TextUtils.isEmpty(playEndInfo.code) ? "" : playEndInfo.code);
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        // Offline reports are stored as Properties, so ext is kept as text; sendCachedReports
        // parses it back.
        if ( offline ) {
            reportParams.put("ext", buildExtraJson().toString());
        } else {
            reportParams.put("ext", buildExtraJson());
        }
        sendReport(reportParams, context, json, offline);
        if (!offline) {
            resetPlayEndInfo();
        }
    }

    /**
     * State 2 makes reportSegments refuse until 5137 starts a section. This also empties the
     * stored segment descriptions.
     */
    private void resetSectionState() {
        if ( sectionState.segments != null ) {
            sectionState.segments.clear();
            sectionState.segments = null;
        }
        sectionState.state = 2;
        sectionState.startTime = 0L;
        sectionState.count = 0;
        sectionState.segments = new HashMap<Integer, ReportMgr.VideoSegment>();
        segments.clear();
    }

    private void resetPlayEndInfo() {
        playEndInfo.reason = 0;
        playEndInfo.playDuration = 0;
        playEndInfo.code = "";
        playEndInfo.etime = 0;
    }

    /**
     * Banks elapsed time and stops the clock, but only when timing applies and the clock is
     * running. Example: a start of 5000 and a current time of 8000 add 3000 ms.
     */
    private void accumulatePlayTime() {
        if ( playerStatus != PLAYER_STATUS.PRAPARING && playerStatus != PLAYER_STATUS.PREPARED && playStartTime > 0L ) {
            long playTime = SystemClock.elapsedRealtime() - playStartTime;
            if ( playTime > 0L ) {
                totalPlayTime += playTime;
            }
            playStartTime = 0L;
        }
    }

    /**
     * In PLAYING, PAUSE or BUFFERING the clock always restarts from now; in PREPARED it starts
     * only if stopped. && binds tighter than ||, so the playStartTime check applies to PREPARED
     * alone.
     */
    private void startPlayTimer() {
        if ( playerStatus == PLAYER_STATUS.PREPARED && playStartTime <= 0L || playerStatus == PLAYER_STATUS.PLAYING
                || playerStatus == PLAYER_STATUS.PAUSE || playerStatus == PLAYER_STATUS.BUFFERING ) {
            playStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * An exception from the reporter is logged and the event is dropped; the message is logged in
     * either case.
     */
    private void sendEvent(Context context, String eventId, Properties map) {
        try {
            com.tencent.odk.player.StatReporter.reportEvent(context, eventId, map, ReportSdk.getAgent());
        } catch (Exception e) {
            Logger.log("MediaPlayerMgr", e);
        }
        if (SdkManagerWrapper.debugEnabled) {
        }
        Logger.log("ReportMgr.java", 0, 40, "MediaPlayerMgr", "Event Msg ==> (" + map.toString() + ")");
    }

    /**
     * With schedule true the data is stored as text and queued only when a flow id exists; without
     * one it is dropped. Otherwise the report is sent at once under the live event id. In every
     * case the CDN fields are cleared, so they apply to one report.
     */
    private void sendReport(ReportParams reportParams, Context context, JSONObject jsonMsg, boolean schedule) {
        if ( schedule ) {
            // kept in memory and written to disk with the flow id
            reportParams.put("data", jsonMsg.toString());
            if ( pendingEvents == null ) {
                pendingEvents = new ArrayList<Properties>();
            }
            if ( !TextUtils.isEmpty(videoInfo.flowId) ) {
                pendingEvents.add(reportParams.getProperties());
                Logger.log("ReportMgr.java", 0, 40, "MediaPlayerMgr", "Write Disk Event Msg ==> (" + reportParams.toString() + ")");
            }
        } else {
            reportParams.put("data", jsonMsg);
            sendEvent(appContext, "boss_cmd_player_quality_feitian_test", reportParams.getProperties());
        }
        resetCdnFields();
    }

    private void resetCdnFields() {
        commonInfo.cdnUip = "";
        commonInfo.cdnIp = "";
        commonInfo.p2p = -1;
        commonInfo.speed = 0;
    }

    /**
     * Every report takes the next seq: the first report after 4103 gets 0 and the next gets 1.
     * Most values come from the holders, while network and baseid are read live.
     */
    private void addCommonFields(ReportParams reportParams, int step) {
        reportParams.put("seq", commonInfo.seq++);
        reportParams.put("step", step);
        reportParams.put("loginid", commonInfo.loginId);
        reportParams.put("loginex", commonInfo.loginEx);
        reportParams.put("logintype", commonInfo.loginType);
        reportParams.put("guid", commonInfo.guid);
        reportParams.put("uip", commonInfo.uip);
        reportParams.put("cdnuip", commonInfo.cdnUip);
        reportParams.put("cdnip", commonInfo.cdnIp);
        reportParams.put("longitude", String.valueOf(commonInfo.longitude));
        reportParams.put("latitude", String.valueOf(commonInfo.latitude));
        reportParams.put("vip", commonInfo.vip);
        reportParams.put("downloadkit", commonInfo.downloadKit);
        reportParams.put("online", commonInfo.online);
        reportParams.put("p2p", commonInfo.p2p);
        reportParams.put("freetype", commonInfo.freeType);
        reportParams.put("sstrength", commonInfo.sstrength);

        int nt = NetworkUtils.getNetworkType(appContext);
        int mobileType = NetworkUtils.getMobileType(appContext);
        int netType;
        // nt 4, 3 or 2 is sent as it is; otherwise mobile type 1 gives 1, mobile type 5 gives 10,
        // and anything else gives 0.
        if ( nt == 4 ) {
            netType = 4;
        } else if ( nt == 3 ) {
            netType = 3;
        } else if ( nt == 2 ) {
            netType = 2;
        } else if ( mobileType == 1 ) {
            netType = 1;
        } else if ( mobileType == 5 ) {
            netType = 10;
        } else {
            netType = 0;
        }
        reportParams.put("network", netType);

        reportParams.put("speed", commonInfo.speed);
        reportParams.put("device", commonInfo.device);
        reportParams.put("resolution", commonInfo.resolution);
        reportParams.put("osver", commonInfo.osVer);
        reportParams.put("testid", commonInfo.testId);
        reportParams.put("p2pver", commonInfo.p2pVer);
        reportParams.put("appver", commonInfo.appVer);
        reportParams.put("playerver", commonInfo.playerVer);
        reportParams.put("playertype", commonInfo.playerType);
        reportParams.put("confid", commonInfo.confId);
        reportParams.put("cdnid", commonInfo.cdnId);
        reportParams.put("flowid", videoInfo.flowId);
        reportParams.put("platform", DecoderConfig.getPlatform());
        reportParams.put("dltype", videoInfo.dltype);
        reportParams.put("vid", videoInfo.vid);
        reportParams.put("fmt", videoInfo.fmt);
        reportParams.put("rate", videoInfo.rate);
        reportParams.put("clip", videoInfo.clip);
        reportParams.put("status", videoInfo.status);
        reportParams.put("type", videoInfo.type);
        reportParams.put("duration", String.valueOf(videoInfo.duration));
        reportParams.put("cid", programInfo.cid);
        reportParams.put("baseid", getCellInfo(appContext));
        reportParams.put("sstrength", String.valueOf(signalStrength));
    }

    private String getCellInfo(Context context) {
        String szCellInfo = "0.0.0.0";
        try {
            if ( telephonyManager == null ) {
                szCellInfo = "";
                return szCellInfo;
            }
            String mcc;
            String mnc;
            String networkOperator = telephonyManager.getNetworkOperator();
            if ( !TextUtils.isEmpty(networkOperator) ) {
                mcc = networkOperator.substring(0, 3);
                mnc = networkOperator.substring(3);
            } else {
                mnc = "";
                mcc = "";
            }
            CellLocation celllocation = telephonyManager.getCellLocation();
            if ( celllocation instanceof GsmCellLocation ) {
                int lac = ((GsmCellLocation)celllocation).getLac();
                int cid = ((GsmCellLocation)celllocation).getCid();
                szCellInfo = String.format("%s.%s.%d.%d", mcc, mnc, lac, cid);
            } else if ( celllocation instanceof CdmaCellLocation ) {
                int bid = ((CdmaCellLocation)celllocation).getBaseStationId();
                int sid = ((CdmaCellLocation)celllocation).getSystemId();
                int nid = ((CdmaCellLocation)celllocation).getNetworkId();
                szCellInfo = String.format("%s.%s.%d.%d.%d", mcc, mnc, bid, sid, nid);
            } else {
                Logger.log("ReportMgr.java", 0, 10, "MediaPlayerMgr", "getPhoneInfo, unknown celllocation.");
                szCellInfo = String.format("%s.%s.%d.%d", mcc, mnc, 0, 0);
            }
        } catch (Exception e) {

        }
        return szCellInfo;
    }

    /**
     * Prefixes the code with 50 when DecoderConfig.isSelfPlayer is set, else with 10: "1003" becomes
     * "501003" or "101003".
     */
    private String wrapCode(String szCode) {
        if ( DecoderConfig.isSelfPlayer ) {
            return String.format("%s%s", 50, szCode);
        }
        return String.format("%s%s", 10, szCode);
    }

    /**
     * Maps player message ids to handler events. Many cases cast object to HashMap and stamp a
     * time into it, so those ids need a map, and the caller's map is changed. Unknown ids return
     * without posting.
     */
    @Override
    public void onEvent(int messageId, int arg1, int arg2,
            String szAddress, Object object) {
        Object param = object;
        int eventId = -1;
        switch (messageId) {
        case 0:
            eventId = 4097;
            // The handler parses text, so a VideoInfo is replaced by its raw response.
            if ( param != null && param instanceof VideoInfo ) {
                param = ((VideoInfo)param).getRawResponse();
            }
            break;

        case 10:
            eventId = 5095;
            break;

        case 11:
            eventId = 4098;
            break;

        case 12:
            eventId = 4102;
            break;

        case 13:
            eventId = 5136;
            break;

        case 14:
            eventId = 14097;
            break;

        case 15:
            eventId = 4103;
            break;

        // Reason 2 is set on the caller's map before the offline stop reads it.
        case 16:
            ((HashMap<String, Object>)param).put("reason", 2);
            eventId = 14116;
            break;

        case 100:
            param = System.currentTimeMillis();
            eventId = 5097;
            break;

        case 101:
            ((HashMap<String, Object>)param).put("etime", System.currentTimeMillis());
            eventId = 5098;
            break;

        case 102:
            ((HashMap<String, Object>)param).put("etime", System.currentTimeMillis());
            eventId = 5147;
            break;

        case 103:
            eventId = 14100;
            break;

        case 104:
            eventId = 14098;
            break;

        case 105:
            eventId = 14099;
            break;

        case 107:
            // When switchDefn is "true" the stop is not posted at all; otherwise reason 1 is added
            // to the map.
            if (param != null) {
                String szDefn = (String)((HashMap<String, Object>)param).get("switchDefn");
                if (!TextUtils.isEmpty(szDefn) && szDefn.equals("true")) {
                    return;
                }
            }
            ((HashMap<String, Object>)param).put("reason", 1);
            eventId = 5196;
            break;

        case 108:
            // 108 and 113 post the stop with the caller's map unchanged.
            eventId = 5196;
            break;

        case 109:
            ((HashMap<String, Object>)param).put("lstime", System.currentTimeMillis());
            eventId = 5176;
            break;

        case 110:
            ((HashMap<String, Object>)param).put("letime", System.currentTimeMillis());
            eventId = 5177;
            break;

        // The stime value must already be a Long in the map; it is only logged here.
        case 111:
            Logger.log("ReportMgr.java", 0, 40, "MediaPlayerMgr", "player buffering report, start buffering system time:"
                    + ((Long)((HashMap<String, Object>)param).get("stime")).longValue() + ", current system time:" + System.currentTimeMillis());
            eventId = 5166;
            break;

        case 112: {
            long lTime = System.currentTimeMillis();
            Logger.log("ReportMgr.java", 0, 40, "MediaPlayerMgr", "player endofbuffering report, current system time:" + lTime);
            ((HashMap<String, Object>)param).put("etime", lTime);
            eventId = 5167;
            break;
        }

        case 113:
            eventId = 5196;
            break;

        case 114:
            param = System.currentTimeMillis();
            eventId = 5179;
            break;

        case 115:
            param = System.currentTimeMillis();
            eventId = 5180;
            break;

        case 200:
            ((HashMap<String, Object>)param).put("stime", System.currentTimeMillis());
            eventId = 5116;
            break;

        case 201:
            ((HashMap<String, Object>)param).put("etime", System.currentTimeMillis());
            eventId = 5117;
            break;

        case 300:
            param = System.currentTimeMillis();
            eventId = 5106;
            break;

        case 301:
            eventId = 5108;
            break;

        case 400:
            eventId = 5126;
            break;

        case 401:
            eventId = 5127;
            break;

        case 500:
            param = System.currentTimeMillis();
            eventId = 5137;
            break;

        case 501:
            param = System.currentTimeMillis();
            eventId = 5138;
            break;

        case 502:
            param = System.currentTimeMillis();
            eventId = 5139;
            break;

        case 503:
            ((HashMap<String, Object>)param).put("petime", System.currentTimeMillis());
            eventId = 5140;
            break;

        // 600 builds its own map because the caller passes no start time.
        case 600: {
            eventId = 5146;
            HashMap<String, Object> map = new HashMap<String, Object>();
            param = map;
            map.put("stime", System.currentTimeMillis());
            break;
        }

        case 601:
            eventId = 5147;
            break;

        case 700:
            ((HashMap<String, Object>)param).put("stime", System.currentTimeMillis());
            eventId = 5156;
            break;

        case 701:
            ((HashMap<String, Object>)param).put("etime", System.currentTimeMillis());
            eventId = 5157;
            break;

        case 800:
            eventId = 5186;
            break;

        case 801:
            ((HashMap<String, Object>)param).put("etime", System.currentTimeMillis());
            eventId = 5187;
            break;

        case 900:
            ((HashMap<String, Object>)param).put("optime", System.currentTimeMillis());
            eventId = 14106;
            break;

        case 901:
            ((HashMap<String, Object>)param).put("optime", System.currentTimeMillis());
            eventId = 14107;
            break;

        // Resends cached flows on the shared executor rather than the handler thread, and posts
        // nothing since eventId stays -1. An OutOfMemoryError while submitting skips the resend.
        case 1000:
            try {
                AsyncExecutor.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        sendCachedReports(appContext, "boss_cmd_player_quality_feitian_sdk");
                    }
                });
                break;
            } catch (OutOfMemoryError e) {
                break;
            }

        case 4000:
            eventId = 14126;
            break;

        case 4001:
            eventId = 14127;
            break;

        case 5300:
            eventId = 14196;
            break;

        default:
            return;
        }
        if ( eventId > 0 ) {
            postEvent(eventId, param);
        }
    }

    /**
     * Queues an event for the handler thread; after release the event is logged and dropped.
     */
    public void postEvent(int eventId, Object param) {
        Logger.log("ReportMgr.java", 0, 40, "MediaPlayerMgr", "ReportMgr, id=" + eventId + ", params:" + (param != null ? param.toString() : "null"));
        if ( !released ) {
            Message msg = Message.obtain();
            msg.what = eventId;
            msg.obj = param;
            syncHandler.sendMessage(msg);
        }
        return;
    }

    /**
     * Stops signal updates and the handler thread. From JELLY_BEAN_MR2, quitSafely lets queued
     * events finish; below it, a sentinel message is queued and this thread waits in 5-second
     * slices until the handler reaches it, so earlier events are still handled. join then waits
     * for the thread to end.
     */
    public void release() {
        released = true;
        if ( telephonyManager != null ) {
            telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }

        if ( syncThread != null ) {
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 ) {
                syncThread.quitSafely();
            } else {
                synchronized (syncFlag) {
                    syncFlag[0] = false;

                    Message msg = Message.obtain();
                    msg.what = 2147483645;
                    syncHandler.sendMessage(msg);

                    // The loop covers timeouts and spurious wakeups; an interrupt is logged and
                    // the wait resumes.
                    while (!syncFlag[0]) {
                        try {
                            syncFlag.wait(5000, 0);
                        } catch (InterruptedException e) {
                            Logger.log("MediaPlayerMgr", e);
                            // continue running
                        }
                    }
                }
                syncThread.quit();
            }

            try {
                syncThread.join();
            } catch (InterruptedException e) {
                Logger.log("MediaPlayerMgr", e);
            }

            // A second release finds syncThread null and only repeats the listener removal.
            syncThread = null;
        }
    }

    /**
     * Turns signal strength into one number. LTE uses the tenth space-separated token of
     * SignalStrength.toString(). HSDPA, HSPA, HSUPA and UMTS use the CDMA or EVDO dBm for two
     * listed operator codes and 0 otherwise. Other types convert the GSM ASU as asu*2-113, so 20
     * gives -73. If reading the network type throws, type 0 is used.
     */
    private PhoneStateListener signalListener = new PhoneStateListener(){
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength){
            super.onSignalStrengthsChanged(signalStrength);
            int asu = 0;
            String[] signals = signalStrength.toString().split(" ");
            int netType = 0;
            try {
                netType = telephonyManager.getNetworkType();
            } catch (Throwable t) {}
            if (netType == TelephonyManager.NETWORK_TYPE_LTE && signals.length > 9) {
                asu = MessageSender.toInt(signals[9], 0);
            } else if (netType == TelephonyManager.NETWORK_TYPE_HSDPA || netType == TelephonyManager.NETWORK_TYPE_HSPA || netType == TelephonyManager.NETWORK_TYPE_HSUPA || netType == TelephonyManager.NETWORK_TYPE_UMTS) {
                TelephonyManager manager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager == null) {
                    // Without a telephony service the stored value is left unchanged.
                    return;
                }
                String operator = manager.getNetworkOperator();
                if (operator == null) {
                    asu = 0;
                } else if (operator.startsWith("46000") || operator.startsWith("46002")) {
                    asu = 0;
                } else if (operator.startsWith("46007")) {
                    asu = 0;
                } else if (operator.equals("46001")) {//联通
                    asu = signalStrength.getCdmaDbm();
                } else if (operator.equals("46003")) {//电信
                    asu = signalStrength.getEvdoDbm();
                } else {
                    asu = 0;
                }
            } else {
                asu = signalStrength.getGsmSignalStrength() * 2 - 113;
            }
            ReportMgr.this.signalStrength = asu;
        }
    };

    /**
     * state is 2 after a reset, then 3, 4 and 5 as 5137, 5138 and 5139 arrive. startTime is the
     * latest stamp, which each later stamp must not precede.
     */
    private class SectionState {
        private long startTime;
        private int count;
        private int state;
        private HashMap<Integer, VideoSegment> segments;
    }

    /**
     * tcount counts closed buffers, tbcount counts those with a 5179 stamp, and tbduration sums
     * their time. lastTime is the open buffer's lstime and startTime its 5179 stamp.
     */
    private class BufferStats {
        private int tcount;
        private int tbcount;
        private long tbduration;
        private HashMap<Integer, BufferEntry> items;
        private boolean buffering;
        private long lastTime;
        private long startTime;
    }

    /**
     * tcount and tduration total all closed stalls; stallStart is the open stall's start time.
     */
    private class StallStats {
        private int tcount;
        private long tduration;
        private HashMap<Integer, StallEntry> items;
        private boolean stalling;
        private long stallStart;
    }

    /**
     * Used both for the main section record and for stored descriptions; its times are epoch
     * milliseconds stamped in onEvent.
     */
    private class VideoSegment {
        private int format;
        private long stime;
        private long letime;
        private long pstime;
        private long petime;
        private float playDuration;
        private float duration;
        private String code;
        private String vid = "";
    }

    private class IpInfo {
        private long stime;
        private long etime;
        private String code;
        private String ip;

        private IpInfo () {
            this.ip = "";
        }
    }

    private class TimedInfo {
        private long time;
        private String code;
    }

    private class StartupInfo {
        private long stime;
        private long etime;
        private String code;
        private String ip;

        private StartupInfo () {
            this.ip = "";
        }
    }

    private class CommonInfo {
        private int confId;
        private int cdnId;
        private int loginType;
        private float longitude;
        private float latitude;
        private int vip;
        private int online;
        private int freeType;
        private int sstrength;
        private int speed;
        private int testId;
        private int seq;
        private String loginId;
        private String loginEx;
        private String guid;
        private String uip;
        private String cdnUip;
        private String cdnIp;
        private int downloadKit;
        private int p2p;
        private String device;
        private String resolution;
        private String osVer;
        private String p2pVer;
        private String appVer;
        private String playerVer;
        private int playerType;
        /**
         * -1 marks the download kit, p2p and player type as not yet reported, the same value that
         * resetCdnFields and 4103 restore.
         */
        private CommonInfo() {
            this.seq = 0;
            this.loginId = "";
            this.loginEx = "";
            this.guid = "";
            this.uip = "";
            this.cdnUip = "";
            this.cdnIp = "";
            this.downloadKit = -1;
            this.p2p = -1;
            this.device = "";
            this.resolution = "";
            this.osVer = "";
            this.p2pVer = "";
            this.appVer = "";
            this.playerVer = "";
            this.playerType = -1;
        }
    }

    private class ProgramInfo {
        private String title;
        private String subtitle;
        private String category;
        private String source;
        private String cid;

        private ProgramInfo () {
            this.title = "";
            this.subtitle = "";
            this.category = "";
            this.source = "";
            this.cid = "";
        }
    }

    private class PlayEndInfo {
        private int reason;
        private long etime;
        private float playDuration;
        private String code;
    }

    private class AbortInfo {
        private int reason;
        private long ptime;
        private long optime;
    }

    private class ErrorInfo {
        private int reason;
        private long ptime;
        private long optime;
    }

    private class RequestInfo {
        private long stime;
        private long etime;
        private String code;
    }

    private class ConnectInfo {
        private long stime;
        private long etime;
        private String code;
        private String ip;

        private ConnectInfo() {
            this.ip = "";
        }
    }

    private class BufferInfo {
        private long stime;
        private long etime;
        private int bufferDuration;
        private int vt;
        private int urlIndex;
        private String code;
        private String url;

        private BufferInfo() {
            this.url = "";
        }
    }

    private class SwitchInfo {
        private int reason;
        private int autoSwitch;
        private int format;
        private long pstime;
        private long petime;
        private long lstime;
        private long letime;
        private int vt;
        private int urlIndex;
        private String code;
        private String url;

        private SwitchInfo() {
            this.url = "";
        }
    }

    private class StallInfo {
        private int type;
        private long stime;
        private long etime;
        private int bufferDuration;
        private int vt;
        private int urlIndex;
        private String code;
        private String url;

        private StallInfo() {
            this.url = "";
        }
    }

    private class StallEntry {
        private int scene;
        private int levent;
        private int reason;
        private int format;
        private long ptime;
        private long stime;
        private long etime;
        private String code;
        private String url;

        private StallEntry() {
            this.url = "";
        }
    }

    private class BufferEntry {
        private int format;
        private String code;
        private long pstime = 0L;
        private long petime = 0L;
        private long lstime = 0L;
        private long letime = 0L;
    }

    /**
     * videoTrack stays 0 when the response gives no vt.
     */
    private class CdnUrlInfo {
        private String url;
        private int videoTrack;
    }

    /**
     * flowId is set by 4103 and gates both queueing and disk writes.
     */
    private class VideoDetail {
        private int dltype;
        private int fmt;
        private int rate;
        private int clip;
        private int status;
        private int type;
        private float duration;
        private String flowId;
        private long timestamp;
        private String vid;

        private VideoDetail() {
            this.flowId = "";
            this.timestamp = -1L;
            this.vid = "";
        }
    }

    /**
     * decodeMode builds up from 14196 events. extraParams come from the player's report map, and
     * only omgid is sent from it.
     */
    private class ReportExtraInfo {
        private String decodeMode;
        private int fastOpen;
        private HashMap<String,String> extraParams;

        private ReportExtraInfo() {
            this.decodeMode = "";
            this.fastOpen = 0;
            this.extraParams = new HashMap<String,String>();
        }
    }

    /**
     * With PRAPARING and PREPARED, play time is not counted; PLAYING, PAUSE and BUFFERING let
     * startPlayTimer restart the clock.
     */
    enum PLAYER_STATUS {
        PRAPARING,
        PREPARED,
        PLAYING,
        PAUSE,
        BUFFERING,
        STOP
    };

}
