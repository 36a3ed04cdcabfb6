/*
 * Plays a stream by combining a native playback engine with one decoder picked from an ordered
 * list of candidates, behind IPlayerBase. openByUrl creates a native player id, replays extra
 * parameters and starts an asynchronous prepare. The native prepared event goes to a private
 * HandlerThread, which may force software decoding for HEVC streams and then signals the caller.
 * start builds and starts a decoder by walking decoderTryList. Decoder and native events are
 * relayed to callbackHandler under the caller's message codes, while hardware decode failures
 * return to the handler thread, which reopens the native player and resumes with the next untried
 * decoder.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNativeWrapper;
import com.tencent.qqlive.mediaplayer.util.AsyncExecutor;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds one native player id at a time in playerId; every native call passes it, and reopenPlayer
 * replaces it with a fresh id while keeping the rest of the playback settings.
 */
public class SelfMediaPlayerAdapter implements IPlayerBase {

    private Context context;
    private IVideoViewBase videoView;
    private Handler callbackHandler;

    /**
     * Gates the public calls: openByUrl requires IDLE or STOPPED, start rejects any state whose
     * ordinal is at or below PREPARING, and EventHandler drops its messages in IDLE or STOPPED.
     */
    private IPlayerBase.PlayerState playerState;
    
    /**
     * Ordered candidate decoder types. createDecoder removes each entry as it tries it, so after a
     * decoder failure a reopen resumes with the types not yet tried; type 1 is the one named
     * DecoderType_Software in decoderNames.
     */
    private ArrayList<Integer> decoderTryList;
    
    private String[] backupUrls;
    private long endPosition;
    /**
     * Passed unchanged to setDataSource on the first open and again on every reopen.
     */
    private boolean dataSourceFlag;
    /**
     * Extra parameters keyed by id, kept so applyExtraParams can replay them onto each new native
     * player id.
     */
    private SparseArray<ExtraParam> extraParams;
    /**
     * Zero until openByUrl obtains an id; setExtraParam and setPlaySpeedRatio only reach the
     * native player while it is positive.
     */
    private int playerId = 0;
    private PlayerNativeWrapper nativePlayer = null;

    private String url;
    private Map<String, String> headers = null;
    private IPlayerBase.PlayerDataCallback dataCallback;
    private MediaPlayerInterface decoder = null;

    private boolean isLoopback = false;
    private long loopStartPosition;
    private long loopEndPosition;

    private boolean muted = false;
    /**
     * Stored volume and speed are given to each new decoder by createDecoder only when volume
     * differs from 1.0 and speed is positive; the initial -1 marks the speed as never set.
     */
    private float volume = 1.0f;
    /**
     * Read by resumeOnPrepared: a decoder rebuilt after a switch is started only when this is
     * false, so a pause during the switch holds.
     */
    private boolean isPaused = true;
    private float playSpeedRatio = -1.0f;
    /**
     * Set by reopenPlayer and cleared when resumeOnPrepared completes; while set, start calls
     * startDecoder on the calling thread instead of posting it.
     */
    private boolean isReopening = false;
    /**
     * Cached once positive; getDuration stops querying after that and getCurrentPosition uses it
     * to reject readings past the end.
     */
    private long duration = 0;
    
    /**
     * Last valid position: the start position on open and reopen, then each accepted reading, and
     * always the value getCurrentPosition returns.
     */
    private long lastPosition = -1;
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Set when a decoder failure triggers a reopen; it makes the next prepared message resume
     * playback instead of notifying the caller, and turns native open failures into code 2041.
     */
    private boolean isDecoderSwitching = false;
    /**
     * Makes the first-frame notification one-shot; nothing in this class clears it, so it fires
     * once per adapter instance, not once per open.
     */
    private boolean isFirstFrame = false;

    /**
     * Each flag records an action deferred until the view reports a surface; onSurfaceCreated
     * performs at most one per callback, checking start, then reopen, then view update.
     */
    private boolean needStartOnSurface = false;
    private boolean needReopenOnSurface = false;
    private boolean needUpdateViewOnSurface  = false;

    private boolean isLowLatency = false;

    private EventHandler eventHandler;
    private HandlerThread handlerThread = null;
    private SparseArray<String> decoderNames = new SparseArray<String>();
    
    /**
     * Head of the try list at open, reported by getFirstDecoderType; currentDecoderType instead
     * follows the decoder type being tried or chosen.
     */
    private int firstDecoderType = 0; 
    private int currentDecoderType = 0;
    /**
     * Set to 6 only when forceSoftware chooses the list; otherwise it keeps whatever value it
     * already had.
     */
    private int strategyCode = 0;
    private int lastErrorCode = 0;
    
    /**
     * Counts MediaCodec retry events for the adapter's whole lifetime; reset does not clear it, so
     * the limit spans opens.
     */
    private int retryCount = 0;
    /**
     * When set, openByUrl uses a software-only list. The prepared handler also sets it for HEVC
     * the hardware cannot take, and since reset leaves it, later opens stay software too.
     */
    private boolean forceSoftware = false;

    /**
     * True when native int param 9 reports codec type 3, the same value createDecoder maps to
     * video/hevc.
     */
    private boolean isHevc = false;
    
    /**
     * Registered on the view only while an action waits for a surface; every deferred action runs
     * 50 ms later on AsyncExecutor rather than inside the view callback itself.
     */
    private IVideoViewBase.IVideoViewCallBack videoViewCallback = new IVideoViewBase.IVideoViewCallBack() {
        @Override
        public void onSurfaceCreated(Object surface) {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, mIsNeedStart: " + needStartOnSurface + ", misNeedReopen: " + needReopenOnSurface + ", isNeedUpdateView: " + needUpdateViewOnSurface);
            if (needStartOnSurface) {
                needStartOnSurface = false;
                // Exceptions from startDecoder are only logged here, because the start call that
                // deferred this work has already returned.
                AsyncExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            startDecoder();
                        } catch (Exception e) {
                            Logger.logException("MediaPlayerMgr", e);
                        }
                    }
                } , 50);
            } else if (needReopenOnSurface) {
                needReopenOnSurface = false;
                AsyncExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resumeOnPrepared();
                    }
                } , 50);
            } else if (needUpdateViewOnSurface) {
                needUpdateViewOnSurface = false;
                AsyncExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The decoder may have been dropped by reset during the 50 ms delay, hence
                        // the recheck.
                        if (decoder != null) {
                            decoder.setVideoView(videoView);
                        }
                    }
                } , 50);
            }
        }

        @Override
        public void onSurfaceChanged(Object surface) {
        }

        @Override
        public void onSurfaceDestory(Object surface) {
        }

        @Override
        public void onVideoViewSize(int width, int height, int visibleWidth,
                int visibleHeight) {
        }
    };
    
    /**
     * Receives events from the active decoder and relays them to callbackHandler under the
     * caller's message codes. Error events stop the adapter through reset, while hardware decode
     * failures are forwarded to eventHandler so that decoder switching runs on its thread.
     */
    MediaPlayerInterface.DecoderCallback decoderCallback = new MediaPlayerInterface.DecoderCallback() {
        @Override
        public void onEvent(int event, byte[] data, long param1, long param2) {
            // Events 12 and 9 skip the generic log line; they are still handled below.
            if (event != 12 && event != 9) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mselfMediaPlayerCallback, id: " + event + ", param1: " + param1 + ", param2: " + param2);
            }
            switch (event) {
                case 0: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_PREPARED");
                }
                break;
                case 1: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");

                    // Comparing against STOPPED makes a repeated completion produce a single
                    // message to the caller before reset.
                    if (PlayerState.STOPPED != playerState) {
                        playerState = PlayerState.STOPPED;
                        try {
                            if (callbackHandler != null) {
                                MessageSender.sendMessage(callbackHandler, 0, (int) param1, (int) param2, null);
                            }
                        } catch (Exception e) {
                        }
                        // The message is sent before reset because reset sets callbackHandler to
                        // null.
                        reset();
                    }
                    break;
                }
                case 2: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SEEK_COMPLETED");
                    
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 1, (int) param1, (int) param2, null);
                    }
                    break;
                }
                
                case 3: {
                    // Size is re-read from the decoder and cached, so the HEVC checks and later
                    // decoder creation see the new dimensions.
                    videoWidth = getVideoWidth();
                    videoHeight = getVideoHeight();

                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SIZE_CHANGE, width: " + videoWidth + ", height: " + videoHeight);
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 3, videoWidth, videoHeight, null);
                    }

                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The fixed size is applied only outside IDLE, INITIALIZED, PREPARING,
                            // PREPARED and STOPPED; the state is read when the executor task runs,
                            // not when the event arrived.
                            if (videoView != null && playerState != PlayerState.IDLE && playerState != PlayerState.INITIALIZED && playerState != PlayerState.PREPARING && playerState != PlayerState.PREPARED && playerState != PlayerState.STOPPED)
                                videoView.setFixedSize(videoWidth, videoHeight);
                        }
                    });
                    break;
                }
                case 6: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_START_BUFFERING ");
                    
                    if (callbackHandler != null)
                    	MessageSender.sendMessage(callbackHandler, 21, (int) param1, (int) param2, null);
                    break;
                }

                case 7: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_ENDOF_BUFFERING ");
                    if (callbackHandler != null)
                    	MessageSender.sendMessage(callbackHandler, 22, (int) param1, (int) param2, null);
                    
                    // Ending buffering cancels any pending buffer-timeout message, but only when a
                    // positive buffer_timeout_1080 is configured.
                    if (MediaPlayerConfig.PlayerConfig.buffer_timeout_1080 > 0) {
                        eventHandler.removeMessages(EVENT_PLAYER_BUFFER_TIMEOUT);
                    }
                    break;
                }

                case 8: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_NOMORE_DATA ");
                    if (callbackHandler != null)
                    	MessageSender.sendMessage(callbackHandler, 26, (int) param1, (int) param2, null);
                    break;
                }

                case 9: {
                    if (callbackHandler != null) {
                        // The payload bytes are decoded as UTF-8 and sent as the message object;
                        // UTF-8 is a charset every Java platform must support, so the catch only
                        // logs.
                        try {
                            if (callbackHandler != null)
                                MessageSender.sendMessage(callbackHandler, 27, (int) param1, (int) param2, new String(data, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            Logger.logException("MediaPlayerMgr", e);
                        }
                    }
                    break;
                }

                case 10: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_COMPLETED");
                    if (PlayerState.STOPPED != playerState) {
                        playerState = PlayerState.STOPPED;
                        if (callbackHandler != null)
                        	MessageSender.sendMessage(callbackHandler, 4, (int) param1, (int) param2, null);
                        reset();
                    }
                    break;
                }

                case 11: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "handle EV_PLAYER_SWITCH_URL ");
                    if (callbackHandler != null)
                    	MessageSender.sendMessage(callbackHandler, 28, (int) param1, (int) param2, null);
                    break;
                }
                
                case 12: {
                	// One-shot: later first-frame events are ignored for the life of the adapter.
                	if (!isFirstFrame) {
                        isFirstFrame = true;
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 29, (int) param1, (int) param2, null);                        
                        }
                	}
                    break;
                }
                case 13: {
                	Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_FINISH param1:" + param1 + ",param2:" + param2);
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 5, (int) param1, (int) param2, null);                        
                    }
                    break;
                }
                case 14:{
                	Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SUB_ERROR param1:" + param1 + ",param2:" + param2);
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 6, (int) param1, (int) param2, null);                        
                    }
                    break;                	
                }
                case 15:{
                	Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_SKIP_LOTS_OF_FRAMES param1:" + param1 + ",param2:" + param2);
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 7, (int) param1, (int) param2, null);                        
                    }
                    break;                	
                }
                case 16:{
                	Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_READY_SWITCH_DEF param1:" + param1 + ",param2:" + param2);
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 8, (int) param1, (int) param2, null);                        
                    }
                	break;
                }
                case 17:{
                	Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_CHANGED_SWITCH_DEF param1:" + param1 + ",param2:" + param2);
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 9, (int) param1, (int) param2, null);                        
                    }
                	break;
                }
                case 18:{
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 30, (int) param1, (int) param2, null);
                    }
                	break;
                }
                case 19:{
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 31, (int) param1, (int) param2, null);
                    }
                	break;
                }
                case 20:{
                    if (callbackHandler != null) {
                    	MessageSender.sendMessage(callbackHandler, 32, (int) param1, (int) param2, null);
                    }
                	break;
                }
                case 21:{
                    if (callbackHandler != null) {
                    	MessageSender.sendMessage(callbackHandler, 34, (int) param1, (int) param2, null);
                    }
                	break;
                }
                case 50: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_UNKNOW ");
                    // Unknown, network, timeout and stream errors stop the adapter in any state,
                    // unlike URL and open errors below.
                    playerState = PlayerState.STOPPED;
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 2000, (int) param1, (int) param2, null);
                    }
                    reset();
                    break;
                }
                case 51: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_URL_ERROR ");
                    // URL and open errors are honoured only while preparing; in any other state
                    // they are logged and dropped with no message to the caller.
                    if (playerState != PlayerState.PREPARING) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_URL_ERROR state error : " + playerState);
                        return;
                    }
                    playerState = PlayerState.STOPPED;
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 2011, (int) param1, (int) param2, null);
                    }
                    reset();
                    break;
                }
                case 52: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_NET_ERROR ");
                    playerState = PlayerState.STOPPED;
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 2041, (int) param1, (int) param2, null);
                    }
                    reset();
                    break;
                }
                case 53: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBackhandle EV_PLAYER_OPEN_FAILED ");
                    if (playerState != PlayerState.PREPARING) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_OPEN_FAILED state error : " + playerState);
                        return;
                    }
                    playerState = PlayerState.STOPPED;
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 2012, (int) param1, (int) param2, null);
                    }
                    reset();
                    break;
                }
                case 54: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_ERR_TIMEOUT ");
                    playerState = PlayerState.STOPPED;
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 2042, (int) param1, (int) param2, null);
                    }
                    reset();
                    break;
                }
                case 55: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_HW_DEC_FAIL ");
                    // A hardware decode failure is not reported to the caller here; the handler
                    // thread decides between switching decoders and giving up.
                    if (eventHandler != null)
                        MessageSender.sendMessage(eventHandler, 55, (int) param1, (int) param2, null);
                    break;
                }
                case 56: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_STREAM_ERR ");
                    playerState = PlayerState.STOPPED;
                    if (callbackHandler != null)
                        MessageSender.sendMessage(callbackHandler, 2001, (int) param1, (int) param2, null);
                    reset();
                    break;
                }

                // These three ids are this class's own constants and pass through unchanged as the
                // handler message what.
                case EVENT_MEDIACODEC_RETRY:
                case EVENT_MEDIACODEC_FATAL:
                case EVENT_PLAYER_AUDIO_HW_DEC_FATAL: {
                    if (eventHandler != null)
                        MessageSender.sendMessage(eventHandler, event, (int) param1, (int) param2, null);
                    break;
                }
                case 60: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle EV_PLAYER_DECODER_FAIL_OPEN ");
                    if (eventHandler != null)
                        MessageSender.sendMessage(eventHandler, 60, (int) param1, (int) param2, null);
                    break;
                }
                case 101: {
                    if (callbackHandler != null) {
                    	MessageSender.sendMessage(callbackHandler, 23, (int) param1, (int) param2, null);
                    }
                	break;
                }
                default:
                	Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "ISelfMediaPlayerCallBack handle unknow msg: " + event);
                    break;
            }
        }

        @Override
        public long decryptIOOpen(String streamName) {
            // Data I/O requests from the decoder are answered by dataCallback; -1 is returned when
            // none is set, including after reset clears it.
            return dataCallback != null ? dataCallback.onOpenData(streamName) : -1;
        }

        @Override
        public long decryptIORead(String streamName, byte[] buffer, int size, long offset) {
            return dataCallback != null ? dataCallback.onReadData(streamName, buffer, size, offset) : -1;
        }

        @Override
        public long decryptIOClose(String streamName) {
            return dataCallback != null ? dataCallback.onCloseData(streamName) : -1;
        }

        @Override
        public void onPlayerData(byte[] buffer, int bufSize, int mediaType, int timeStamp, long userParam) {
            // Frames are forwarded only while a data callback is set; otherwise they are dropped.
            if (dataCallback != null)
                dataCallback.onVideoFrame(buffer, bufSize, mediaType, timeStamp, userParam);
        }
    };


    /**
     * Runs on the HandlerThread created in openByUrl, so prepared handling and decoder recovery
     * execute one message at a time on that thread, separate from the threads that deliver decoder
     * and native events.
     */
    @SuppressLint("HandlerLeak")
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages still queued after reset or stop are dropped here. The filter only covers
            // messages with a what; runnables posted to this handler, such as the seek and pause
            // retries and stopAsync, bypass handleMessage.
            if (playerState == PlayerState.IDLE || playerState == PlayerState.STOPPED) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 20,"MediaPlayerMgr", "eventHandler, state error, msg: " + msg.what);
                return;
            }

            switch (msg.what) {
                case 0:
                {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "eventHandler EV_PLAYER_PREPARED");
                    // After a switch the reopened native player has prepared again; playback
                    // resumes with the next decoder instead of announcing prepared to the caller a
                    // second time.
                    if (isDecoderSwitching) {
                        AsyncExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                resumeOnPrepared();
                            }
                        });

                        return;
                    }

                    // When is_shouq is configured, a positive native int param 39 forces the
                    // software decoder; any Throwable is ignored, so a failing query leaves the
                    // list untouched.
                    if(MediaPlayerConfig.PlayerConfig.is_shouq){
                        try {
                            if (nativePlayer.getIntParam(playerId, 39) > 0){
                                forceSoftware = true;
                                decoderTryList.clear();
                                decoderTryList.add(1);
                            }
                        } catch (Throwable e) {

                        }
                    }

                    try{
                        // Codec type 3 marks the stream as HEVC for the checks below; a failing
                        // query leaves isHevc as it was.
                        int intCurrentDecodeType = nativePlayer.getIntParam(playerId, 9);
                        if(intCurrentDecodeType == 3){
                            isHevc = true;
                        }else{
                            isHevc = false;
                        }
                    }catch (Throwable e){
                        Logger.logException("MediaPlayerMgr", e);
                    }

                    // HEVC above the hardware's maximum resolution level falls back to software
                    // when the software limit allows it; otherwise code 2008 is sent and the
                    // adapter resets.
                    if(isHevc && NetworkUtils.getResolutionLevel(videoWidth, videoHeight) > DecoderCapability.getMaxHevcLevel()){
                        if (NetworkUtils.getResolutionLevel(videoWidth, videoHeight) <= NetworkUtils.getMaxSoftDecodeLevel()){
                            forceSoftware = true;
                            decoderTryList.clear();
                            decoderTryList.add(1);
                        } else{
                            if (callbackHandler != null) {
                                MessageSender.sendMessage(callbackHandler, 2008, msg.arg1, 0, null);
                            }
                            reset();
                        }
                    }

                    // HEVC that DecoderCapability rejects at this size also goes software-only;
                    // the isReopening clause only applies if this block is reached during a
                    // reopen.
                    if((isHevc && !DecoderCapability.isSupported("video/hevc", true, videoWidth, videoHeight))
                            || ((isHevc && isReopening))){
                        forceSoftware = true;
                        decoderTryList.clear();
                        decoderTryList.add(1);
                    }

                    try {
                        // Code 2 tells the caller preparation finished; callbackHandler is not
                        // null-checked, so after a reset the exception is caught and logged.
                        callbackHandler.sendEmptyMessage(2);
                    } catch (Exception e) {
                        Logger.logException("MediaPlayerMgr", e);
                    }
                }
                break;
                
                case EVENT_MEDIACODEC_RETRY: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_MEDIACODEC_RETRY, retry MediaCodec player!!, position: " + msg.arg1);
                    // Example with mediacodec_retry_times = 2: the first and second retries put
                    // type 4 back at the head of the list and retry MediaCodec; the third exceeds
                    // the limit, records type 1 and reopens with whatever types remain.
                    retryCount ++;
                    if (retryCount > MediaPlayerConfig.PlayerConfig.mediacodec_retry_times) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "Has reach max retry count! switch to software player!!");
                        currentDecoderType = 1;
                    }
                    else {
                        currentDecoderType = 4;
                        decoderTryList.add(0, 4);
                    }
                    // An empty list means every candidate has been consumed, so code 2006 is
                    // reported and the adapter resets.
                    if (decoderTryList.isEmpty()) {
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 2006, msg.arg1, 0, null);
                        }
                        reset();
                        return;
                    }
                    // arg2 carries the decoder's error code, exposed later through
                    // getLastErrorCode.
                    lastErrorCode = msg.arg2;
                    isDecoderSwitching = true;
                    try {
                        if (callbackHandler != null) {
                            // Code 21 is the same code relayed for decoder start-of-buffering, so
                            // the caller sees the switch as buffering; resumeOnPrepared later
                            // sends 22 to end it.
                            MessageSender.sendMessage(callbackHandler, 21, msg.arg1, 0, null);
                        }
                        // HEVC above 942080 pixels, e.g. 1920x1080 = 2073600, or any HEVC on SDK
                        // below 21, is not reopened: the caller gets 2008 and the adapter resets.
                        if(isHevc && (videoWidth*videoHeight > 942080 || NetworkUtils.getSdkVersion() < 21)) {
                            if (callbackHandler != null) {
                                MessageSender.sendMessage(callbackHandler, 2008, msg.arg1, 0, null);
                            }
                            reset();
                        } else{
                            // reopenPlayer starts a new native prepare; its prepared event comes
                            // back here as message 0 and, with isDecoderSwitching set, continues
                            // in resumeOnPrepared.
                            reopenPlayer(msg.arg1);
                        }
                    } catch (Exception e) {
                        Logger.logException("MediaPlayerMgr", e);
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 2041, msg.arg1, 0, null);
                        }
                        reset();
                        return;
                    }
                    break;
                }

                // Same steps as the retry path except nothing is put back into the list, so the
                // next untried decoder type is used.
                case EVENT_MEDIACODEC_FATAL: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_MEDIACODEC_FATAL, switch to software player!!, position: " + msg.arg1);
                    if (decoderTryList.isEmpty()) {
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 2006, msg.arg1, 0, null);
                        }
                        reset();
                        return;
                    }
                    lastErrorCode = msg.arg2;
                    isDecoderSwitching = true;
                    try {
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 21, msg.arg1, 0, null);
                        }
                        if(isHevc && (videoWidth*videoHeight > 942080 || NetworkUtils.getSdkVersion() < 21)) {
                            if (callbackHandler != null) {
                                MessageSender.sendMessage(callbackHandler, 2008, msg.arg1, 0, null);
                            }
                            reset();
                        }else {
                            reopenPlayer(msg.arg1);
                        }
                    } catch (Exception e) {
                        Logger.logException("MediaPlayerMgr", e);
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 2041, msg.arg1, 0, null);
                        }
                        reset();
                        return;
                    }
                    break;
                }

                case EVENT_PLAYER_AUDIO_HW_DEC_FATAL: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_AUDIO_HW_FATAL, position: " + msg.arg1);
                    // An audio hardware failure ends playback: the decoder is stopped, 21 then
                    // 2007 are sent, and the adapter resets without trying another decoder.
                    try {
                        if (decoder != null) {
                            decoder.stop();
                        }
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 21, msg.arg1, 0, null);
                            MessageSender.sendMessage(callbackHandler, 2007, msg.arg1, 0, null);
                        }
                    } catch (Exception e) {
                        Logger.logException("MediaPlayerMgr", e);
                    }
                    reset();
                    return;
                }

                case 55: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_HW_DEC_FAIL, switch player, position: " + msg.arg1);

                    if (decoderTryList.isEmpty()) {
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 2006, msg.arg1, 0, null);
                        }
                        reset();
                        return;
                    }
                    lastErrorCode = msg.arg2;
                    isDecoderSwitching = true;
                    try {
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 21, msg.arg1, 0, null);
                        }
                        // This path limits HEVC by comparing resolution levels with the software
                        // maximum, rather than the pixel-count and SDK test used by the other
                        // switch paths.
                        if(isHevc && NetworkUtils.getMaxSoftDecodeLevel() < NetworkUtils.getResolutionLevel(videoWidth, videoHeight)) {
                            if (callbackHandler != null) {
                                MessageSender.sendMessage(callbackHandler, 2008, msg.arg1, 0, null);
                            }
                            reset();
                        } else {
                            reopenPlayer(msg.arg1);
                        }
                    } catch (Exception e) {
                        Logger.logException("MediaPlayerMgr", e);
                        if (callbackHandler != null) {
                            // An exception here, and in the open-failure path below, reports 2006,
                            // whereas the MediaCodec retry and fatal paths report 2041.
                            MessageSender.sendMessage(callbackHandler, 2006, msg.arg1, 0, null);
                        }
                        reset();
                        return;
                    }
                    break;
                }

                case 60: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "eventHandler EV_PLAYER_DECODER_FAIL_OPEN, switch player, position: " + msg.arg1);

                    if (decoderTryList.isEmpty()) {
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 2006, msg.arg1, 0, null);
                        }
                        reset();
                        return;
                    }
                    // Unlike the other switch paths, an open failure does not copy arg2 into
                    // lastErrorCode.
                    isDecoderSwitching = true;
                    try {
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 21, msg.arg1, 0, null);
                        }
                        if(isHevc && (videoWidth*videoHeight > 942080 || NetworkUtils.getSdkVersion() < 21)) {
                            if (callbackHandler != null) {
                                MessageSender.sendMessage(callbackHandler, 2008, msg.arg1, 0, null);
                            }
                            reset();
                        } else {
                            reopenPlayer(msg.arg1);
                        }
                    } catch (Exception e) {
                        Logger.logException("MediaPlayerMgr", e);
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 2006, msg.arg1, 0, null);
                        }
                        reset();
                        return;
                    }
                    break;
                }
                case EVENT_PLAYER_BUFFER_TIMEOUT: {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "eventHandler buffering timeout.");
                    try {
                    	
                        // A buffering timeout stops the decoder, sends 2060 as a plain Message
                        // with no arguments, and resets.
                        if (decoder != null) {
                            decoder.stop();
                        } 
                        if (callbackHandler != null) {
                        	Message m = Message.obtain();
                        	m.what = 2060;
                            callbackHandler.sendMessage(m);
                        }                        
                    } catch (Exception e) {
                        Logger.logException("MediaPlayerMgr", e);
                    }
                    reset();
                    return;
                }
                default:{
                	Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "eventHandler unknow msg");
                    break;
                }
                
            }

        }
        
    }

    
	/**
	 * Throws when the native player instance cannot be obtained. A null callback handler is
	 * accepted and only logged, in which case no events reach any caller.
	 */
	public SelfMediaPlayerAdapter(Context context, Handler callBackHandler, IVideoViewBase videoView) throws Exception {

    	
        this.context = context;
        if (null == callBackHandler)
        {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "SelfDevelopedMediaPlayer handler is null");
        }
        // These names are used only in log lines, through getDecoderName.
        decoderNames.put(1, "DecoderType_Software");
        decoderNames.put(2, "DecoderType_OMX");
        decoderNames.put(3, "DecoderType_StageFright");
        decoderNames.put(4, "DecoderType_MediaCodec");
        decoderNames.put(5, "DecoderType_MediaCodec_GLRender");
        decoderNames.put(6, "DecoderType_MediaCodec_Native");
        
        nativePlayer = PlayerNativeWrapper.GetPlayerInstance(context);
        if (null == nativePlayer)
        {
            throw new Exception("SelfDevelopedMediaPlayer, get player instance failed");                   
        }    
        
        this.videoView = videoView;

        callbackHandler = callBackHandler;
        decoderTryList = new ArrayList<Integer>();
        playerState = PlayerState.IDLE;
        isPaused = false;
    }

    /**
     * Returns to IDLE: the native id is uninitialised, the decoder and data callback references
     * are dropped, pending surface waits cancelled, the handler thread quit with its queue
     * cleared, and the view and callback handler set to null. Because callbackHandler becomes
     * null, every later relay is skipped; forceSoftware, retryCount, duration and isFirstFrame
     * keep their values.
     */
    private void reset() {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "Reset ");
        playerState = PlayerState.IDLE;
        isPaused = false;
        isHevc = false;
        
        if (nativePlayer != null)
            nativePlayer.unInitPlayer(playerId);

        decoder = null;
        dataCallback = null;

        needStartOnSurface = false;
        needReopenOnSurface = false;


        try {
            // Throwables from tearing down the thread and view are swallowed so that
            // callbackHandler is still cleared below.
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
            if (eventHandler != null) {
                eventHandler.removeCallbacksAndMessages(null);
                eventHandler = null;
            }
            if (videoView != null) {
                videoView.removeViewCallBack(videoViewCallback);
                videoView = null;
            }
        } catch (Throwable e) {
        }

        callbackHandler = null;
    }

    /**
     * Finishes a decoder switch once the reopened native player has prepared. It is synchronized
     * like startDecoder, so the two cannot build decoders at the same time. Without a ready
     * surface it registers for onSurfaceCreated and returns; otherwise it reads the native
     * position, builds the next decoder and starts it unless playback was paused.
     */
    private synchronized void resumeOnPrepared() {
        try {
            if (videoView != null) {
                if (!videoView.isSurfaceReady()) {
                    needReopenOnSurface = true;

                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "dealDecFailed_OnPrepared, surface not ready, so wait, : " + playerState);
                    videoView.addViewCallBack(videoViewCallback);
                    return;
                }
            }

            // Position is read before createDecoder so both the failure and the success messages
            // carry where playback stood.
            int startPosition = (int) nativePlayer.getCurrentPosition(playerId);
            
            if (createDecoder() == false) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "create player failed");
                // When no decoder can be built the native player is stopped and 2005 reported;
                // isReopening stays set on this path.
                nativePlayer.stop(playerId);

                if (callbackHandler != null) {
                	MessageSender.sendMessage(callbackHandler, 2005, startPosition, 0, null);
                }

                return;
            }

            Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "dealDecFailed_OnPrepared, isPaused: " + isPaused);

            try {
                if (callbackHandler != null) {
            		// 22 ends the buffering state announced by code 21 when the switch began.
            		MessageSender.sendMessage(callbackHandler, 22, startPosition, 0, null);
                }
            	
                if (false == isPaused) {
                    decoder.start();
                    isPaused = false;
                }


            } catch (Exception e) {
                Logger.logException("MediaPlayerMgr", e);

                if (callbackHandler != null) {
                	MessageSender.sendMessage(callbackHandler, 2041, startPosition, 0, null);
                }
            }

            isReopening = false;
        } catch (Throwable e) {
            Logger.logException("MediaPlayerMgr", e);
        }

    }

    /**
     * Example: type 4 yields DecoderType_MediaCodec, while a type with no entry such as 9 yields
     * Unknown(id=9).
     */
    private String getDecoderName(SparseArray<String> names, int type) {
        if (names.indexOfKey(type) >= 0) {
            return names.get(type);
        }
        return "Unknown(id=" + type + ")";
    }
    
    /**
     * Returns the first value stored for pid parsed as an int, or defaultVal when nothing is
     * stored, the value is empty or parsing fails. Only pid 3 is queried, to choose the native
     * init mode.
     */
    private int getExtraIntParam(int pid, int defaultVal) {
        if (extraParams == null) {
            return defaultVal;
        }
        ExtraParam param = extraParams.get(pid);
        if (param != null) {
            String value = param.firstValue;
            if (!TextUtils.isEmpty(value)) {
                try {
                    defaultVal = Integer.valueOf(value);
                } catch (Exception e) {
                    Logger.logException("MediaPlayerMgr", e);
                }
            }
        }
        return defaultVal;
    }
    
    /**
     * Pushes every parameter onto the current native id; called after each InitPlayer and before
     * setDataSource. Stored parameters go first, so the fixed settings that follow override any
     * stored value for ids 32 and 57, and for 18 when multi-thread decoding is enabled.
     */
    private void applyExtraParams() {
        if (extraParams != null && extraParams.size() > 0) {
            for (int i = 0; i < extraParams.size(); i++) {
                int pid = extraParams.keyAt(i);
                ExtraParam param = extraParams.get(pid);
                if (param != null) {
                    nativePlayer.setExtraParameters(playerId, pid, MessageSender.parseNumber(param.firstValue, 0), MessageSender.parseNumber(param.secondValue, 0), MessageSender.parseNumber(param.thirdValue, 0));
                }
            }
        }
            
        // live low latency
        if (isLowLatency)
            nativePlayer.setExtraParameters(playerId, 32, 3, 0, 0);
        else
            nativePlayer.setExtraParameters(playerId, 32, 2, 0, 0);
        
        if (MediaPlayerConfig.PlayerConfig.enable_multi_decode_thread) {
        	nativePlayer.setExtraParameters(playerId, 18, NetworkUtils.getCpuCount(), 0, 0);
        }

        int audioRenderType = 0;
        // Maps the configured render name: opensl to 2, native_audiotrack to 3, java_audiotrack to
        // 1 and any other name to 0. A Java switch on a null string throws NullPointerException.
        switch (MediaPlayerConfig.PlayerConfig.player_audio_render_type)
        {
        case "opensl":
            audioRenderType = 2;
            break;
        case "native_audiotrack":
            audioRenderType = 3;
            break;
        case "java_audiotrack":
            audioRenderType = 1;
            break;
        }
        nativePlayer.setExtraParameters(playerId, 57, audioRenderType, 0, 0);
        
        
        // Each header is sent as one string parameter with id 33, carrying the key and value in
        // the first two slots and empty strings in the rest.
        if( nativePlayer !=null && headers != null && headers.size() > 0) {

            for (Map.Entry<String, String> kv : headers.entrySet()) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "header : key ==" + kv.getKey().toString() + "::value==" + kv.getValue().toString());
                nativePlayer.setExtraStringParam(playerId, 33, kv.getKey().toString(), kv.getValue().toString(), "", "");
            }
        }
    }

    /**
     * Builds a decoder if none exists and starts it, moving to STARTED. A failed build stops the
     * native player and reports 2005 with the native position instead of throwing; exceptions from
     * decoder.start propagate to the caller.
     */
    private synchronized void startDecoder() throws Exception {
    	if (decoder == null) {
            if (createDecoder() == false) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "choosePlayerDec failed");
                int startPosition = (int) nativePlayer.getCurrentPosition(playerId);
                nativePlayer.stop(playerId);
                if (callbackHandler != null) {
                	MessageSender.sendMessage(callbackHandler, 2005, startPosition, 0, null);
                }
                return;
            }
    	}
    	
    	if (decoder != null) {
	 		decoder.start();
	        playerState = PlayerState.STARTED;
	        isPaused = false;
    	}
    }
    
    /**
     * Walks decoderTryList from the head and keeps the first decoder that accepts the stream.
     * Types other than 1 are skipped when codec param 9 is -1, types 4 to 6 when DecoderCapability
     * rejects the codec at this size, type 5 above 942080 pixels and type 6 for native instance
     * types 103 or 104. Stored loopback, mute, volume and speed are then replayed onto the decoder
     * and the hardware failure count saved.
     */
    private boolean createDecoder() {
        boolean isSuccFinally = false;
        try
        {
            if(decoderTryList!=null){
                // Example: a stored count of 2, a MediaCodec init returning -3 raises it to 3,
                // then software succeeds without a decrement, so 3 is saved; a direct hardware
                // success would have lowered it to 1.
                int normalDecodeCount = DecoderConfig.getHwFailCount(context);
                Iterator<Integer> iter = decoderTryList.iterator();
                int decType;
                while (iter.hasNext()) {
                    decType = iter.next();
                    // Removal happens before the attempt, so a skipped or failed type is not
                    // retried by a later reopen unless the MediaCodec retry path re-inserts it.
                    iter.remove();

                    final int videoCodecType = nativePlayer.getIntParam(playerId, 9);
                    if (-1 == videoCodecType && decType != 1) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", "createDecPlayer skip " + getDecoderName(decoderNames, decType) + " for no video!!!");
                        continue;
                    }
                    // Set before the size, capability and instance checks, so types skipped by
                    // those checks still become the current type; after a complete failure it
                    // holds the last type examined there.
                    currentDecoderType = decType;
                    if (decType == 5 && videoWidth * videoHeight > 942080) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", "createDecPlayer disard DECODER_TYPE_MEDIACODEC_GLRENDER_DEC decoder!!!");
                        continue;
                    }

                    // judge on hevc/h264 is supported on the hardware of current deivce
                    if (4 == decType ||
                            5 == decType ||
                            6 == decType)
                    {
                        String videoMineType = null;
                        // Only codec values 1 and 3 map to a MIME type; for any other value the
                        // capability check is skipped and the hardware decoder is attempted
                        // anyway.
                        switch(videoCodecType)
                        {
                        case 1:
                            videoMineType = "video/avc";
                            break;
                        case 3:
                            videoMineType = "video/hevc";
                        }
                        if (!TextUtils.isEmpty(videoMineType))
                        {
                            if (!DecoderCapability.isSupported(videoMineType, true, videoWidth, videoHeight))
                            {
                                Logger.log("SelfMediaPlayerAdapter.java", 0, 20, "MediaPlayerMgr", "This device is not support " + videoMineType + " " + videoWidth + "x" + videoHeight + " !");
                                continue;
                            }
                        }
                    }
                    
                    boolean isSuspend = false;
                    if (6 == decType)
                    {
                        if (nativePlayer != null) {
                            int instanceType = nativePlayer.getIntParam(playerId, 10);
                            if (instanceType == 103 || instanceType == 104)
                                isSuspend = true;
                        }

                        if (isSuspend)
                        {
                            continue;
                        }
                    }

                    this.decoder = SelfMediaPlayerBase.createPlayer(context, decType, playerId, videoView, decoderCallback, videoWidth, videoHeight, lastPosition);

                    if(decoder == null){
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "createDecPlayer failed continue");
                        continue;
                    }

                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "createDecPlayer, Try to init decoder as val=" + getDecoderName(decoderNames, decType));
                    int ret = this.decoder.checkAudioDecoderSupport();
                    // -10 counts as success: the decoder is kept, and
                    // EVENT_PLAYER_AUDIO_HW_DEC_FATAL is queued so the handler thread stops
                    // playback and reports 2007.
                    if (-10 == ret) {
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "Failed init Dolby_HW_Decoder, use AAC streaming...");
                        if (eventHandler != null) {
                        	MessageSender.sendMessage(eventHandler, EVENT_PLAYER_AUDIO_HW_DEC_FATAL, (int) getCurrentPosition(), 0, null);
                        }
                        isSuccFinally = true;
                        break;
                    }
                    
                    if (ret < 0){
                        Logger.log("SelfMediaPlayerAdapter.java", 0, 20,"MediaPlayerMgr", "Failed to init decoder as val=" + getDecoderName(decoderNames, decType) + ", ret: " + ret);
                        // -2 records error 10 and other negative results error 2; failures
                        // returning -7 or -9, and any software failure, leave the hardware failure
                        // count unchanged.
                        if (-2 == ret) {
                            lastErrorCode = 10;
                        } else {
                            lastErrorCode = 2;
                        }
                        if(decType != 1 && ret != -7 && ret != -9)
                            normalDecodeCount++;
                        this.decoder.release();
                        this.decoder = null;
                    } else {
                    	
                        // On success, code 24 carries the decoder's non-negative return value to
                        // the caller.
                        if (callbackHandler != null)
                    		MessageSender.sendMessage(callbackHandler, 24, ret, 0, null);
                    	
                        if (decType != 1 && normalDecodeCount > 0)
                            normalDecodeCount--;
                        isSuccFinally = true;
                        break;
                    }
                }

                if (isLoopback && decoder != null) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "createDecPlayer, isLoopback: " + isLoopback + ", loopStartPosition: " + loopStartPosition + ", loopEndPosition: " + loopEndPosition);
                    decoder.setLoopback(isLoopback, loopStartPosition, loopEndPosition);
                }
                
                if (muted && decoder != null)
                    decoder.setOutputMute(muted);

                if (volume != 1.0f && decoder != null)
                    decoder.setAudioGainRatio(volume);

                if (playSpeedRatio > 0 && decoder != null)
                    decoder.setPlaySpeed(playSpeedRatio);
                
                // The count is saved whether or not a decoder was found.
                DecoderConfig.saveHwFailCount(context, normalDecodeCount);
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "isSuccFinally == " + isSuccFinally);
                return isSuccFinally;
            } else {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "mDecoderTryList == null");
            }
        } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
        }
        
        return isSuccFinally;
    }

    /**
     * Stops the decoder when one exists, otherwise the native player; only one of the two is
     * stopped, and reset follows either way.
     */
    private void stopPlayback() {
        if (null != decoder) {
            try {
                decoder.stop();
            } catch (Exception e) {
                Logger.logException("MediaPlayerMgr", e);
            }
        } else if (nativePlayer != null) {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "Stop, native stop");
            nativePlayer.stop(playerId);
        }

        reset();
    }



    /**
     * Prefers the decoder, then the native id; returns an empty string when neither exists.
     */
    @Override
    public String getHlsTagInfo(String tag) {
        String info = "";
        if(null != decoder)
            info = decoder.getHlsTagInfo(tag);
        else if (nativePlayer != null)
            info = nativePlayer.getHlsTagInfo(playerId, tag);
        
        return info;
    }


	/**
	 * Requires a state whose ordinal is above PREPARING, else throws. If the view has no surface
	 * and no decoder exists yet, the start waits for onSurfaceCreated. Decoder creation is posted
	 * to AsyncExecutor when called off the main looper with no decoder and no reopen in progress;
	 * otherwise startDecoder runs on the calling thread and may throw.
	 */
	@Override
    public void start() throws Exception {
		if (playerState.ordinal() <= PlayerState.PREPARING.ordinal()) {
			Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "Start failed, state error: " + playerState);
			throw new Exception("Start failed, state error: " + playerState);
		}

		if (videoView != null) {
			if (!videoView.isSurfaceReady() && decoder == null) {
                needStartOnSurface = true;
                
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "start, surface not ready, so wait, : " + playerState);
                videoView.addViewCallBack(videoViewCallback);
                return;
            }
		}
	
		// On the posted path startDecoder's exceptions only reach the log, so the caller never
		// sees them.
		if (decoder == null && !isReopening && Looper.myLooper() != Looper.getMainLooper()) {
            AsyncExecutor.post(new Runnable() {
                @Override
                public void run() {
                    try {
                    	startDecoder();
                    } catch (Exception e) {
                        Logger.logException("MediaPlayerMgr", e);
                    }
                }
            });
		} else {
			startDecoder();
		}
    
    }

    /**
     * The stored volume is also given to decoders created later by createDecoder.
     */
    @Override
    public void setVolume(float f) {
        volume = f;
        try {
            if (null != decoder)
                decoder.setAudioGainRatio(volume);
        } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
        }
    }

    /**
     * Seeks through the decoder when present, otherwise through the native id. Each path retries
     * once after 1000 ms on eventHandler: the decoder path on IllegalAccessException, the native
     * path on a negative return, and the retry is skipped if a decoder appeared or vanished
     * meanwhile. Other exceptions from decoder.seek propagate.
     */
    @Override
    public void seekTo(final int lMsec, final int flag) {
    	
    	Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "In selfplayer SeekTo, value= " + lMsec + " mode= " + flag + ", mState = " + playerState);
        if (decoder != null) {
            // The duration is fetched before the first seek if it is not cached yet.
            if(duration==0){
                duration = decoder.getDuration();
            }
            try {
                decoder.seek(lMsec, flag);
            } catch (IllegalAccessException e) {
                Logger.logException("MediaPlayerMgr", e);
                
                eventHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (decoder != null) {
                            try {
                                decoder.seek(lMsec, flag);
                            } catch (IllegalStateException e1) {
                                Logger.logException("MediaPlayerMgr", e1);
                            } catch (IllegalArgumentException e1) {
                                Logger.logException("MediaPlayerMgr", e1);
                            } catch (IllegalAccessException e1) {
                                Logger.logException("MediaPlayerMgr", e1);
							}
                        }
					}
				}, 1000);
            }
        } else if (nativePlayer != null) {
             int ret = nativePlayer.seekTo(playerId, lMsec, flag);
             if (ret < 0) {
                 Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "seekTo, fail, ret= " + ret);
                 
                 eventHandler.postDelayed(new Runnable() {
 					
 					@Override
 					public void run() {
 						if (null == decoder) {
 				            try {
 				            	nativePlayer.seekTo(playerId, lMsec, flag);
 				            } catch (Exception e) {
 				            	Logger.logException("MediaPlayerMgr", e);
 				            }
 				        }
 					}
 				}, 1000);
        	 }
		}
    }

    @Override
    public void setExtraParam(int pid, String value) {
        setExtraParam(pid, value, null, null);
    }

    /**
     * Always stores the triple, replacing any earlier entry for pid. It reaches the native player
     * at once only when an id exists; otherwise it waits for applyExtraParams during open or
     * reopen.
     */
    @Override
    public void setExtraParam(int pid, String value, String value2, String value3) {
        if (null == extraParams) {
            extraParams = new SparseArray<ExtraParam>();
        }
        ExtraParam param = new ExtraParam(value, value2, value3);
        extraParams.put(pid, param);
        if (nativePlayer != null && playerId > 0) {
            nativePlayer.setExtraParameters(playerId, pid, MessageSender.parseNumber(value, 0), MessageSender.parseNumber(value2, 0), MessageSender.parseNumber(value3, 0));
        }
    }

    @Override
    public void setBufferSize(long bufferTimeMs) {
    }

    @Override
    public void setDataCallback(PlayerDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

	/**
	 * Moves the surface callback off the old view. With a live decoder the new view is handed over
	 * at once if its surface is ready, or after onSurfaceCreated otherwise; without a decoder the
	 * view is only stored for createDecoder.
	 */
	@Override
	public void setVideoView(IVideoViewBase videoView) {
		if (this.videoView != null) {
			this.videoView.removeViewCallBack(videoViewCallback);
		}
		this.videoView = videoView;
		if(decoder != null) {
			if (this.videoView != null) {
				if (!this.videoView.isSurfaceReady()) {
					needUpdateViewOnSurface = true;
					
		            Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "updateVideoView, surface not ready, so wait, : " + playerState);
		            this.videoView.addViewCallBack(videoViewCallback);
		            return;
				}
			}
			decoder.setVideoView(this.videoView);
		}
	}

	@Override
	public void setSurfaceHolder(Object surfaceHolder) {
	}

    /**
     * Updates url and backupUrls so a later reopen uses the new source, then switches the decoder
     * or, when none exists, the native player.
     */
    @Override
    public void switchDefinition(String newSubUrl, String[] backupUrls) {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "switchDefForURL, state: " + playerState);

        url = newSubUrl;    //update local url with given newSubUrl
        this.backupUrls = backupUrls;
        if(decoder != null){
            decoder.switchDataSource(newSubUrl, backupUrls);
        } else if(nativePlayer != null){
            nativePlayer.switchDefDataSource(playerId, newSubUrl, backupUrls);
        }
    }

    /**
     * Opens a plain URL, passing false as the data-source flag.
     */
    @Override
    public void openUrl(final String sourceURL, String[] backupUrls, long startPosition, long endPosition) throws Exception {
        openByUrl(sourceURL, backupUrls, startPosition, endPosition, false);
    }
    
    /**
     * Prepares playback of sourceURL; legal only in IDLE or STOPPED, and every failure resets
     * before throwing. The handler thread must exist before prepareAsync so the prepared event has
     * somewhere to go, and applyExtraParams must run on the new id before setDataSource. An empty
     * decoder list is reported as 2005 when a callback handler exists and thrown otherwise.
     * Success leaves the state PREPARING.
     */
    public void openByUrl(final String sourceURL, String[] backupUrls, long startPosition, long endPosition, boolean isDataSource) throws Exception {
        if (playerState != PlayerState.IDLE && playerState != PlayerState.STOPPED) {
            reset();
            throw new Exception("player error state: " + playerState);
        }

        if (TextUtils.isEmpty(sourceURL)) {
            reset();
            throw new Exception("url is null");                
        } else {
            // The thread is reused across opens until reset quits it.
            if (handlerThread == null) {
                try {
                    handlerThread = new HandlerThread("TVK_SelfMediaPlayerAdapter");
                    handlerThread.start();
                    eventHandler = new EventHandler(handlerThread.getLooper());
                } catch (Throwable t) {
                    reset();
                    throw new Exception("thread start failed");
                }
            }
        }

        Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "OpenPlayerByURL enter");

        // INITIALIZED makes getCurrentPosition return the start position before prepare completes.
        playerState = PlayerState.INITIALIZED;
        dataSourceFlag = isDataSource;

        url = sourceURL;
        this.backupUrls = backupUrls;
        this.endPosition = endPosition;

        lastPosition = startPosition;

        ArrayList<Integer> tryList = new ArrayList<>();
        if (forceSoftware) {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "Forced to init decoder as DecoderType_Software");
            tryList.add(1);
            strategyCode = 6;
        } else {
            tryList = DecoderConfig.getDecoderTryList(context);
        }
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "Strategy code is:" + strategyCode);
        decoderTryList = tryList;
        if (null == decoderTryList || decoderTryList.isEmpty()) {                
            if (callbackHandler == null) {
                reset();
                throw new Exception("decoder list empty!!");                
            }
            callbackHandler.sendEmptyMessage(2005);
            reset();
            return;
        }
        

        //create SelfEMediaPlayer
        if (url.startsWith("<?xml"))
            playerId = nativePlayer.InitPlayer(nativeCallback, 2);
        else if (getExtraIntParam(3, 0) == 5)
            playerId = nativePlayer.InitPlayer(nativeCallback, 4);
        else
            playerId = nativePlayer.InitPlayer(nativeCallback, 1);
        
        // The id comes from init mode 2 for sources starting with <?xml, mode 4 when extra param 3
        // is 5, and mode 1 otherwise; a negative id fails the open.
        if (playerId < 0)
        {
            reset();
            throw new Exception("apply player id failed, may be so error !!");  
        }
        
        applyExtraParams();
        nativePlayer.setDataSource(playerId, url, backupUrls, dataSourceFlag);
        if (startPosition > 0 || endPosition > 0)
            nativePlayer.setStartAndEndPosition(playerId, startPosition, endPosition);
        // PREPARING is set before prepareAsync so an early prepared or error callback passes the
        // PREPARING checks.
        playerState = PlayerState.PREPARING;
        if (0 != nativePlayer.prepareAsync(playerId)) { //the preparation should be with no blocking wait
            reset();
            throw new Exception("prepareAsync failed!!");
        }
        
        // Read before any decoder is tried, since createDecoder consumes the list.
        if(decoderTryList!=null && !decoderTryList.isEmpty()){
            firstDecoderType = decoderTryList.get(0);
        }

        // HW decoder Capbility Check
        boolean needCheck = false;
        
        if(decoderTryList != null && !decoderTryList.isEmpty()){
            if(decoderTryList.contains(4) || decoderTryList.contains(5)){
                needCheck = true;
            }
        }
        // Capability probing runs only when type 4 or 5 is a candidate.
        if(needCheck){
        	DecoderCapability.checkCapability();	
        }
	}

    /**
     * Headers are sent by the next applyExtraParams, on the next open or reopen, not to an already
     * open player.
     */
    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Read in applyExtraParams, which sets param 32 to 3 when true and 2 otherwise, on the next
     * open or reopen.
     */
    @Override
    public void setLowLatency(boolean isLowLatency) {
        this.isLowLatency = isLowLatency;
    }


    /**
     * Stored for createDecoder to give to later decoders, and applied at once when a decoder
     * exists; exceptions are only logged.
     */
    @Override
    public void setLoopback(boolean flag, long loopStartPosition, long loopEndPosition) {
        isLoopback = flag;
        this.loopStartPosition = loopStartPosition;
        this.loopEndPosition = loopEndPosition;
    
        try {
            if (null != decoder) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr",
                        "setLoopback, isLoopback: " + flag + ", loopStartPosition: " + this.loopStartPosition + ", loopEndPosition: " + this.loopEndPosition);
                decoder.setLoopback(flag, this.loopStartPosition, this.loopEndPosition);
            } else {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", 
                        "setLoopback, player null, isLoopback: " + flag + ", loopStartPosition: " + this.loopStartPosition + ", loopEndPosition: " + this.loopEndPosition);
            }
        } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
        }        
    }
    
    /**
     * Decoded frames go to the data callback whenever one is set; there is nothing more to switch.
     */
    @Override
    public void setVideoFrameOut(boolean frameOut) {
    }

    /**
     * Returns the decoder's or the native player's result, or -1 when neither is available; the
     * ratio is stored either way and given to later decoders when positive.
     */
    @Override
	public int setPlaySpeedRatio(float speedRatio) {
    	int ret = -1;
    	playSpeedRatio = speedRatio;
		if(decoder != null){
	    	ret = decoder.setPlaySpeed(playSpeedRatio);
		}
		else if(nativePlayer != null && playerId > 0){
			ret = nativePlayer.setPlaySpeedRatio(playerId, playSpeedRatio);
		}
		return ret;
	}

    /**
     * With a decoder, IllegalAccessException schedules one retry after 1000 ms, while
     * IllegalStateException and IllegalArgumentException are rethrown before the state changes.
     * Without a decoder, isPaused is still set so a pending switch will not auto-start, code 22
     * closes any switch buffering, and IllegalStateException is thrown.
     */
    @Override
    public void pause() {
        if (null != decoder) {
            try {
                decoder.pause();
            } catch (IllegalAccessException e) {
            	Logger.logException("MediaPlayerMgr", e);
                
                eventHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (null != decoder) {
			                try {
			                    decoder.pause();
			                } catch (IllegalStateException e1) {
			                    Logger.logException("MediaPlayerMgr", e1);
			                } catch (IllegalArgumentException e1) {
			                    Logger.logException("MediaPlayerMgr", e1);
			                } catch (IllegalAccessException e1) {
			                    Logger.logException("MediaPlayerMgr", e1);
			                } catch (NullPointerException e1) {
			                    Logger.logException("MediaPlayerMgr", e1);
			                } catch (Exception e1) {
			                    Logger.logException("MediaPlayerMgr", e1);
			                }
			            }
					}
				}, 1000);
			} catch (IllegalStateException e) {
				throw e;
			} catch (IllegalArgumentException e) {
				throw e;
			}
        	
        	// Also reached after scheduling a retry, so the state is PAUSED even if that retry
        	// later fails.
        	playerState = PlayerState.PAUSED;
        	isPaused = true;
        } else
        {
        	isPaused = true;
            if (isDecoderSwitching && callbackHandler != null) {
                MessageSender.sendMessage(callbackHandler, 22, (int)lastPosition, 0, null);
            }
        	throw new IllegalStateException("player have not start or have been release");            
        }
    }

    /**
     * Rebuilds the native player at startPosition for a decoder switch: releases the decoder,
     * uninitialises the old id and repeats the open sequence with the stored url, backups, end
     * position and flag. The handler thread and remaining try list are kept. A negative id throws
     * to the caller, which resets; a prepareAsync failure resets here first.
     */
    public void reopenPlayer(long startPosition) throws Exception {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "reOpenPlayer , position: " + startPosition);

        isReopening = true;

        if (decoder != null) {
            try {
                decoder.stop();
                decoder.release();
            } catch (Exception e) {
                Logger.logException("MediaPlayerMgr", e);
            }
        }
        decoder = null;
        nativePlayer.unInitPlayer(playerId);

        if (url.startsWith("<?xml"))
            playerId = nativePlayer.InitPlayer(nativeCallback, 2);
        else if (getExtraIntParam(3, 0) == 5)
            playerId = nativePlayer.InitPlayer(nativeCallback, 4);
        else
            playerId = nativePlayer.InitPlayer(nativeCallback, 1);
        
        if (playerId < 0)
        {
            throw new Exception("reOpenPlayer, apply player id failed, may be so error !!");  
        }

        applyExtraParams();
        nativePlayer.setDataSource(playerId, url, backupUrls, dataSourceFlag);
        if (startPosition > 0 || endPosition > 0)
            nativePlayer.setStartAndEndPosition(playerId, startPosition, endPosition);
        lastPosition = startPosition;
        playerState = PlayerState.PREPARING;
        if (0 != nativePlayer.prepareAsync(playerId)) { //the preparation should be with no blocking wait
            reset();
            throw new Exception("prepareAsync failed!!");
        }
    }

    /**
     * Always returns true; later decoders receive the flag from createDecoder only when muted.
     */
    @Override
    public boolean setMute(boolean isMute) {
        muted = isMute;

        try {
            if (null != decoder)
                decoder.setOutputMute(muted);
        } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
        }
        
        return true;
    }

    @Override
    public void stop() {
        stopPlayback();
    }

    /**
     * Takes effect on the next openByUrl, not on the current playback.
     */
    @Override
    public void setForceSoftware(boolean forceSoftware){
        this.forceSoftware = forceSoftware;
    }

    /**
     * Posts stopPlayback to the handler thread so it runs after messages already queued there;
     * does nothing once reset has dropped the handler.
     */
    @Override
    public void stopAsync() {
        if (eventHandler != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopPlayback();
                }
            });
        }

    }

    /**
     * Seek to next clip
     */
	@Override
    public void seekToNextClip() {
    
        // Same scheme as seekTo: decoder first, native id otherwise, and one retry after 1000 ms
        // on IllegalAccessException or a negative native return.
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "In selfplayer seekToNextClip, mState = " + playerState);
        if (decoder != null) {
            if(duration==0){
                duration = decoder.getDuration();
            }
            try {
                decoder.seekToNextClip();
            } catch (IllegalAccessException e) {
                Logger.logException("MediaPlayerMgr", e);
                
                eventHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (decoder != null) {
                            try {
                                decoder.seekToNextClip();
                            } catch (IllegalStateException e1) {
                                Logger.logException("MediaPlayerMgr", e1);
                            } catch (IllegalArgumentException e1) {
                                Logger.logException("MediaPlayerMgr", e1);
                            } catch (IllegalAccessException e1) {
                                Logger.logException("MediaPlayerMgr", e1);
							}
                        }
					}
				}, 1000);
            }    
        } else if (nativePlayer != null) {
            int ret = nativePlayer.seekToNextClip(playerId);
            if (ret < 0) {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10, "MediaPlayerMgr", "seekToNextClip, fail, ret= " + ret);
                
                eventHandler.postDelayed(new Runnable() {
                   
					@Override
                    public void run() {
                        if (null == decoder) {
                            try {
                            	nativePlayer.seekToNextClip(playerId);
                            } catch (Exception e) {
                            	Logger.logException("MediaPlayerMgr", e);
                            }
                        }
                    }
                }, 1000);
           }
       }
    }

    @Override
    public boolean isMute() {
        return muted;
    }


    /**
     * Returns the cached value once positive. Otherwise it asks the decoder, reports 0 in IDLE,
     * INITIALIZED, PREPARING and STOPPED, or asks the native player; a zero or negative result is
     * not treated as cached, so the next call asks again.
     */
    @Override
    public long getDuration() {
        if(duration>0){
            return duration;
        }
        if (null != decoder) {
            duration = decoder.getDuration();
        } else if (playerState == PlayerState.IDLE || playerState == PlayerState.INITIALIZED
                || playerState == PlayerState.PREPARING || playerState == PlayerState.STOPPED) {
            duration = 0;
        } else if (nativePlayer != null)
            duration = nativePlayer.getDuration(playerId);
        return duration;
    }

    /**
     * Always returns lastPosition; a fresh reading only replaces it when non-negative and within a
     * known duration. Example: duration 60000 and lastPosition 30000; a reading of 70000 returns
     * 30000, 31000 is stored and returned, and -1 keeps 30000.
     */
    @Override
    public long getCurrentPosition() {
    	//Step1 Player State is Stopped
    	//Step2 use lastPosition
    	//Step3 get value from Native or Decoder Callback
    	//Step4 use lastPosition when postion is invalid
    	long postion = -1;
    	try{
    		if (playerState == PlayerState.STOPPED) {
    			postion = lastPosition;
    	    }else if (null != decoder && playerState != PlayerState.IDLE) {
    	        postion =  decoder.getPosition();
    	    } else if (playerState == PlayerState.INITIALIZED 
    	            || playerState == PlayerState.PREPARING || playerState == PlayerState.PREPARED) {
    	    	postion =  lastPosition;
    	    } else if (nativePlayer != null){
    	    	postion =  nativePlayer.getCurrentPosition(playerId);
    	    }
    	    
    	    if (postion > duration && duration > 0) {
    	        Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "getCurrentPostion, postion Error=" + postion + ", use lastpostion: " + lastPosition + ", duration: " + duration);
    	        postion = lastPosition;
    	    } else if (postion >= 0) {
    	        lastPosition = postion;
    	    }    		
    	}catch (Throwable e) {
    	}
	    
        
        return lastPosition;
    }

    /**
     * Returns null when there is no native player, it returns no bytes, or decoding throws;
     * otherwise the trimmed UTF-8 text.
     */
    @Override
    public String getStreamDumpInfo() {
        String ret = null;
        if (nativePlayer != null)
        {
            try {
                byte[] info = nativePlayer.getStreamDumpInfo(playerId);
                if (info != null) {
                    ret = new String(info, "UTF-8").trim();
                }
                if (!TextUtils.isEmpty(ret)) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 20,"MediaPlayerMgr", "getStreamDumpInfo()=" + ret);
                }
            }
            catch (Throwable e) {
                Logger.logException("MediaPlayerMgr", e);
            }

        }
        return ret;
    }
    
    /**
     * Both buffer queries return 0 when no decoder exists.
     */
    @Override
    public long getBufferDuration(){
        return decoder != null ? decoder.getBufferLength() : 0;
    }
    
    @Override
    public int getBufferedSize(){
        return decoder != null ? decoder.getBufferedSize() : 0;
    }
    
    /**
     * Example: position 20000 ms plus 5000 ms buffered against a duration of 100000 gives 25; a
     * zero duration gives 0, and the value can exceed 100 when the sum passes the duration.
     */
    @Override
    public int getBufferPercent(){
    	long currentduration = getBufferDuration() + getCurrentPosition();    
        long totalDuration = getDuration();
        int percent = 0;
        if (totalDuration != 0)
        {
        	percent = (int) ((double)100*(currentduration) / (totalDuration));
        }
        return percent;
    }

    /**
     * Without a decoder both sizes fall back to the values cached from native prepare or the last
     * size-change event.
     */
    @Override
    public int getVideoWidth() {
        return decoder != null ? decoder.getVideoWidth() : videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return decoder != null ? decoder.getVideoHeight() : videoHeight;
    }

    /**
     * Both readiness checks return false without a decoder or when the query throws.
     */
    @Override
    public boolean isAudioReady() {
        boolean ready = false;
        if (null != decoder) {
            try {
                ready = decoder.isAudioReady();
            } catch (Exception e) {
            }
        }
        return ready;
    }

    @Override
    public boolean isVideoReady() {
        boolean ready = false;
        if (null != decoder) {
            try {
                ready = decoder.isVideoReady();
            } catch (Exception e) {
            }
        }
        return ready;
    }

    /**
     * Returns 3 when the current decoder type is 1 and 2 for any other type.
     */
    @Override
    public int getPlayerType() {
        return (currentDecoderType == 1 ? 3 : 2);
    }
    
    @Override
    public int getFirstDecoderType() {
        return firstDecoderType;
    }
    
    @Override
    public int getCurrentDecoderType() {
        return currentDecoderType;
    }
    
    @Override
    public int getStrategyCode() {
        return strategyCode;
    }

    @Override
    public int getLastErrorCode() {
        return lastErrorCode;
    }

    /**
     * Reads native long param 43 and returns it only when positive; 0 otherwise, including when
     * the call throws.
     */
    @Override
    public long getLongParamValue() {
        long ret = 0;
        try
        {
            ret = nativePlayer.getLongParam(playerId, 43);
            if (ret > 0)
            {
                return ret;
            }
        }
        catch (Throwable t) {}
        
        return 0;
    }
    
    /**
     * Holds up to three string values for one parameter id; applyExtraParams and setExtraParam
     * convert each with MessageSender.parseNumber before passing them to the native player.
     */
    private class ExtraParam {
        public String firstValue;
        public String secondValue;
        public String thirdValue;

        public ExtraParam(String first, String second, String third) {
            this.firstValue = first;
            this.secondValue = second;
            this.thirdValue = third;
        }
    }

    /**
     * Message ids shared by decoderCallback and EventHandler; they sit in the same number space as
     * the native event ids 55 and 60 handled alongside them.
     */
    private static final int EVENT_PLAYER_BUFFER_TIMEOUT = 61;

    private static final int EVENT_MEDIACODEC_RETRY = 57;
    private static final int EVENT_MEDIACODEC_FATAL = 58;
    private static final int EVENT_PLAYER_AUDIO_HW_DEC_FATAL = 59;
    /**
     * Receives events from the native player. Events 1, 2, 3, 6, 7 and 8 are only logged because
     * decoderCallback reports them; prepared and hardware failure go to eventHandler, and the rest
     * are relayed with the codes decoderCallback uses. Decryption I/O is delegated to
     * dataCallback, and the decoder and raw data hooks are stubs.
     */
    IPlayerNativeCallBack nativeCallback = new IPlayerNativeCallBack() {
        @Override
        public void onEvent(int eventID, byte[] data, long param1, long param2) {
            Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mNativeCallback, id: " + eventID + ", param1: " + param1 + ", param2: " + param2);
            switch (eventID) {
            case 0: {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_PREPARED, width: " + param1 + ", height: " + param2);
                // Prepared is accepted only while PREPARING; a late event after reset or stop is
                // dropped.
                if (PlayerState.PREPARING != playerState) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_PREPARED state error : " + playerState);
                    return;
                }
                playerState = PlayerState.PREPARED;
                // The native prepared event carries width in param1 and height in param2;
                // getDuration then primes the duration cache before the handler runs.
                videoWidth = (int) param1;
                videoHeight = (int) param2;
                getDuration();
                if (eventHandler != null)
                    eventHandler.sendEmptyMessage(0);
               }
            break;
            
            case 1:
            case 2:
            case 3:
            case 6:    
            case 7:
            case 8:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "mNativeCallback should not be here, handle msg: " + eventID);
                break;

            case 9: {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "handle EV_PLAYER_REDIRECT_ADDR ");
                if (callbackHandler != null) {
                    try {
                        
                        if (callbackHandler != null) {
                            MessageSender.sendMessage(callbackHandler, 27, (int) param1, (int) param2, new String(data, "UTF-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        Logger.logException("MediaPlayerMgr", e);
                    }
                }
                break;
            }
            case 11: {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 40,"MediaPlayerMgr", "handle EV_PLAYER_SWITCH_URL ");
                if (callbackHandler != null) {
                	MessageSender.sendMessage(callbackHandler, 28, (int) param1, (int) param2, null);                        
                }
                break;
            }
            
            case 12: {
            	if (!isFirstFrame) {
                    isFirstFrame = true;
                    if (callbackHandler != null) {
                        MessageSender.sendMessage(callbackHandler, 29, (int) param1, (int) param2, null);                        
                    }
            	}
                break;
            }            	
            
            case 18:{
                if (callbackHandler != null) {
                	MessageSender.sendMessage(callbackHandler, 30, (int) param1, (int) param2, null);                        
                }
            	break;
            }
            case 19:{
                if (callbackHandler != null) {
                	MessageSender.sendMessage(callbackHandler, 31, (int) param1, (int) param2, null);                        
                }
            	break;
            }
            case 20:{
                if (callbackHandler != null) {
                	MessageSender.sendMessage(callbackHandler, 32, (int) param1, (int) param2, null);                        
                }
            	break;
            }
            case 21:{
                if (callbackHandler != null) {
                	MessageSender.sendMessage(callbackHandler, 34, (int) param1, (int) param2, null);                        
                }
            	break;
            }
            case 50: {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_ERR_UNKNOW ");
                playerState = PlayerState.STOPPED;
                if (callbackHandler != null)
                	MessageSender.sendMessage(callbackHandler, 2000, (int) param1, (int) param2, null);
                reset();
                break;
            }
            case 51: {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_URL_ERROR ");
                if (playerState != PlayerState.PREPARING) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_URL_ERROR state error : " + playerState);
                    return;
                }
                playerState = PlayerState.STOPPED;
                if (callbackHandler != null)
                	MessageSender.sendMessage(callbackHandler, 2011, (int) param1, (int) param2, null);
                reset();
                break;
            }
                

            case 10:
            case 52:
            case 53:
            case 54:
            // These failures count only while PREPARING; during a decoder switch they report 2041
            // instead of 2012, so the caller can tell a failed reopen from a failed first open.
            case 56: {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_OPEN_FAILED ");
                if (playerState != PlayerState.PREPARING) {
                    Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_OPEN_FAILED state error : " + playerState);
                    return;
                }
                playerState = PlayerState.STOPPED;

                if (callbackHandler != null) {
                    int errCode;
                    if (isDecoderSwitching)
                        errCode = 2041;
                    else
                        errCode = 2012;
                	MessageSender.sendMessage(callbackHandler, errCode, (int) param1, (int) param2, null);                        
                }
                reset();
                break;
            }
            
            case 55: {
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "mNativeCallback handle EV_PLAYER_HW_DEC_FAIL ");
                if (eventHandler != null)
                    MessageSender.sendMessage(eventHandler, 55, (int) param1, (int) param2, null);
                break;
            }
                
            default:
                Logger.log("SelfMediaPlayerAdapter.java", 0, 10,"MediaPlayerMgr", "mNativeCallback handle unknow msg: " + eventID);
                break;
            }
        }

        // The native decoder-creation hooks are stubs that return -1 or do nothing; decoding uses
        // the decoders built in createDecoder.
        @Override
        public int createAVCDecoder(int sessionID, int videoWidth,
                byte[] csdData, byte[] sampleData) {
            return -1;
        }

        @Override
        public int createHEVCDecoder(int sessionID, int width, byte[] csdData, byte[] sampleData, byte[] extraData) {
            return -1;
        }

        @Override
        public void updateDecoder(int sessionId) {
        }

        @Override
        public void releaseDecoder(int sessionId) {
        }  
        
        @Override
        public long decryptIOOpen(String streamName) {
            return dataCallback != null ? dataCallback.onOpenData(streamName) : -1;
        }

        @Override
        public long decryptIORead(String streamName, byte[] buffer, int size,
                long offset) {
            return dataCallback != null ? dataCallback.onReadData(streamName, buffer, size, offset) : -1;
        }

        @Override
        public long decryptIOClose(String streamName) {
            return dataCallback != null ? dataCallback.onCloseData(streamName) : -1;
        }

		// The remaining data hooks ignore their input and return -1, 0 or nothing.
		@Override
		public void setParam(int type, int val, long index, byte[] data, int arg) {
		}

		@Override
		public void onUserData(int userDataType, byte[] buffer,
				int bufferSize) {
		}

		@Override
		public void onSubtitleData(byte[] buffer, int bufSize, int type,
				byte[] info, int videoID) {
		}

		@Override
		public void onVideoData(byte[] yBuffer, byte[] uBuffer, byte[] vBuffer,
				int width, int height, int format, int rotation, int sessionID,
				long timeStamp) {
		}

		@Override
		public void onVideoData(byte[] buffer, int bufSize, int sessionID,
				int width, int height, long timeStamp) {
		}

		@Override
		public void onAudioData(byte[] buffer, int bufSize, int sessionID,
				long timeStamp) {
		}

		@Override
		public void onExtraVideoData(byte[] buffer, byte[] sliceInfo,
				byte[] extraInfo, int width, int height,
				int videoDataType, int videoDataIndex) {
		}

		@Override
		public long tryDecodeByExternalID(int type, byte[] samples,
				int size, long offset, int sessionId, long timeStamp) {
			return -1;
		}

		@Override
		public int onVideoStreamDataV2(byte[] stream, int size, int streamType,
				long sessionId, long offset, int type, long videoInfo) {
			return 0;
		}

		@Override
		public int onAudioStreamData(byte[] stream, int size, int streamType,
				long sessionId, int type, long offset) {
			return 0;
		}

    };

}
