/*
 * Plays media through a shared native player core addressed by playerId, and adds an optional
 * Android MediaCodec path that decodes compressed audio the core hands over frame by frame. The
 * static factory picks a player class by type and API level, and the constructor registers the
 * object as the core's callback, fills the codec lookup tables and starts in PREPARED. The
 * controls start, pause, seek and stop move playerState and forward to the native wrapper and the
 * AudioRenderer. The callbacks onAudioData and onAudioStreamData deliver PCM or encoded audio,
 * which is written to that renderer only in playing states. Decoder failures set decoderError and
 * post a message to a Handler, which stops and resets the player and turns the hardware audio path
 * off in the core.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.util.MessageSender;
import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNativeWrapper;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements both the control interface and the native callback interface, so one object takes
 * commands from the app and data from the core for the same playerId.
 */
public class SelfMediaPlayerBase
implements MediaPlayerInterface, IPlayerNativeCallBack {
    private static final String TAG = "SelfMediaPlayerBase.java";
    private static final String TAG_HA = "HA_MediaCodec_Audio";
    protected Context context = null;
    protected MediaPlayerInterface.DecoderCallback callback;
    private MediaCodec audioDecoder;
    private ByteBuffer[] inputBuffers;
    /**
     * True until the first encoded audio buffer has been queued. It stops a resync flag from
     * flushing an empty decoder, and it picks the immediate stop-and-release branch on
     * IllegalStateException.
     */
    private Boolean firstFrame;
    /**
     * Presentation times of queued input buffers, kept in ascending order and also used as their
     * own lock. Each decoded output removes the smallest entry, so the list tracks frames still
     * inside the codec.
     */
    private List<Long> inputTimestamps;
    protected SparseArray<String> codecMimeTypes;
    protected SparseArray<String> videoCodecProfiles;
    protected SparseArray<String> audioCodecProfiles;
    protected ArrayList<Integer> aacCodecIds;
    protected AudioRenderer audioRenderer = null;
    /**
     * Once true, onAudioStreamData drops every incoming frame and returns 0 until something sets
     * it back.
     */
    protected Boolean decoderError = false;
    protected long duration = 0L;
    private Handler eventHandler = null;
    protected PlayerNativeWrapper nativeWrapper = null;
    protected boolean outputMuted = false;
    protected IPlayerBase.PlayerState playerState;
    protected int playerId = 0;
    /**
     * -1 means no position has been read yet; getPosition replaces it only with non-negative
     * native readings.
     */
    protected long position = -1L;
    protected int videoWidth = 0;
    protected int videoHeight = 0;
    protected int sampleRate = 0;
    /**
     * Defaults to the value the code uses for two channels, the same fallback onAudioData and the
     * hardware output path use.
     */
    protected int channelLayout = 12;
    /**
     * Reused scratch array for decoded PCM. pcmBufferSize records its length so the array is
     * replaced only when an output buffer is larger, and never shrinks.
     */
    private byte[] pcmBuffer = null;
    private int pcmBufferSize = 0;
    /**
     * Set only when dequeueOutputBuffer reports a format change (-2). Reading sample rate and
     * channel count from it before that event throws, and the output path then treats the throw as
     * a decoder error.
     */
    private MediaFormat outputFormat = null;
    /**
     * Wait passed to dequeueInputBuffer, in microseconds. It moves between 10 ms and 200 ms as
     * consecutive timeouts build up.
     */
    private long inputTimeoutUs = 10000L;
    private long outputTimeoutUs = 10000L;
    /**
     * Consecutive failed dequeue attempts, reset to 0 on success or on a resync frame. The failure
     * limits are the two config values below.
     */
    private int inputTimeoutCount = 0;
    private int outputTimeoutCount = 0;
    protected int inputBufferTimeout = MediaPlayerConfig.PlayerConfig.mediacodec_inputbuffer_timeout;
    protected int outputBufferTimeout = MediaPlayerConfig.PlayerConfig.mediacodec_outputbuffer_timeout;
    protected IVideoViewBase videoView;
    private String subtitleText = null;
    private Method subtitleCharsetMethod = null;
    private StateListener stateListener = null;
    /**
     * Until codecReady is true, start and pause only set or clear this request, and isPlaying
     * reports it as playing.
     */
    protected boolean startPending;
    protected boolean codecReady;

    /**
     * Chooses the player class by type: 1 and any unknown type give SoftwareMediaPlayer; 4 and 5
     * give MediaCodecDWDecMediaPlayer with the boolean false or true, but only on API 16 or
     * higher; 6 gives NativeMediaCodecDecMediaPlayer. A type 4 below API 16 therefore falls back
     * to software. Any exception thrown by a constructor is logged and the method returns null, so
     * callers must check for null.
     */
    public static MediaPlayerInterface createPlayer(Context context, int type, int playerId, IVideoViewBase videoView, MediaPlayerInterface.DecoderCallback callback, int videoWidth, int videoHeight, long position) {
        MediaPlayerInterface mediaPlayer;
        try {
            if (1 == type) {
                mediaPlayer = new SoftwareMediaPlayer(context, playerId, videoView, callback, videoWidth, videoHeight, position);
            } else if (4 == type && Build.VERSION.SDK_INT >= 16) {
                mediaPlayer = new MediaCodecDWDecMediaPlayer(context, playerId, videoView, callback, videoWidth, videoHeight, false, position);
            } else if (5 == type && Build.VERSION.SDK_INT >= 16) {
                mediaPlayer = new MediaCodecDWDecMediaPlayer(context, playerId, videoView, callback, videoWidth, videoHeight, true, position);
            } else if (6 == type) {
                mediaPlayer = new NativeMediaCodecDecMediaPlayer(context, playerId, videoView, callback, videoWidth, videoHeight, type, position);
            } else {
                mediaPlayer = new SoftwareMediaPlayer(context, playerId, videoView, callback, videoWidth, videoHeight, position);
            }
            return mediaPlayer;
        }
        catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

    @TargetApi(value=16)
    private boolean createAudioDecoder() {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                // Any earlier decoder is stopped and released first, so a repeated call swaps in a
                // new codec rather than leaking the old one.
                if (this.audioDecoder != null) {
                    this.audioDecoder.stop();
                    this.audioDecoder.release();
                    this.audioDecoder = null;
                }
                int acodecId = this.nativeWrapper.getIntParam(this.playerId, 10);
                int sampleRate = this.nativeWrapper.getAudioSampleRate(this.playerId);
                int channelCount = this.nativeWrapper.getIntParam(this.playerId, 11);
                String codecName = this.lookupCodecName(this.codecMimeTypes, acodecId);
                // An empty name comes from lookupCodecName for an id missing from codecMimeTypes.
                if (TextUtils.isEmpty(codecName)) {
                    throw new Exception("Unsupported audio format: " + acodecId);
                }
                // AAC ids need codec-specific data, so a missing user-data blob is fatal for them,
                // while other codecs may configure without csd-0.
                boolean isAacCodec = this.aacCodecIds.contains(acodecId);
                if (!DecoderCapability.isCodecSupported(codecName, false, 0, 0)) {
                    throw new Exception("This device has no codec=" + codecName);
                }
                // The returned bytes, when present, go into csd-0 unchanged as the codec-specific
                // configuration.
                byte[] audioUserData = this.nativeWrapper.getUserData(this.playerId, 4);
                if (audioUserData == null && isAacCodec) {
                    throw new Exception("No audio user data!! audioType=" + codecName);
                }
                Logger.log(TAG, 0, 40, TAG_HA, "createAudioDecoder type " + codecName);
                this.audioDecoder = MediaCodec.createDecoderByType(codecName);
                MediaFormat format = MediaFormat.createAudioFormat(codecName, sampleRate, channelCount);
                if (audioUserData != null) {
                    ByteBuffer b = ByteBuffer.wrap(audioUserData);
                    Logger.log(TAG, 0, 40, TAG_HA, "set AudioSpecificConfig=" + b);
                    format.setByteBuffer("csd-0", b);
                }
                // Room for one second of 16-bit PCM: at 48000 Hz and 2 channels this is
                // 48000*16*2/8 = 192000 bytes.
                int max_len = sampleRate * 16 * channelCount / 8;
                format.setInteger("max-input-size", max_len);
                // getDuration is multiplied by 1000 for the durationUs key; a duration of 0 gives
                // 0.
                long duration_us = this.getDuration() * 1000;
                format.setLong("durationUs", duration_us);
                Logger.log(TAG, 0, 40, TAG_HA, "AudioMediaFormat=" + format);
                this.audioDecoder.configure(format, null, null, 0);
                this.audioDecoder.start();
                // The input buffer array is cached once here, and onAudioStreamData indexes it
                // with each dequeued input index.
                this.inputBuffers = this.audioDecoder.getInputBuffers();
                ret = true;
            }
            catch (Exception ex) {
                ret = false;
                Logger.logException("HA_MediaCodec_Audio", ex);
            }
        }
        return ret;
    }

    @Override
    public int checkAudioDecoderSupport() {
        boolean isSDKSupportHA;
        try {
            Class.forName("android.media.MediaCodec");
        }
        catch (ClassNotFoundException e) {
            Logger.log(TAG, 0, 10, TAG_HA, "android.media.MediaCodec NOT FOUND!!");
            return -2;
        }
        catch (Exception e) {
            Logger.log(TAG, 0, 10, TAG_HA, "unknown exception for Class_forName()!!");
            return -1;
        }
        int acodecId = this.nativeWrapper.getIntParam(this.playerId, 10);
        Logger.log(TAG, 0, 40, TAG_HA, "audio codecID " + acodecId + " is_use_dolby_ha=" + MediaPlayerConfig.PlayerConfig.is_use_dolby_ha);
        boolean isDdpInUse = DecoderConfig.isDdpHaSupported(this.context);
        if (isDdpInUse) {
            Logger.log("", 0, 40, "MediaPlayerMgr", "ddp ha supported");
        } else {
            Logger.log("", 0, 40, "MediaPlayerMgr", "ddp ha unsupported ");
        }
        // Ids 103 and 104 need both device support reported by DecoderConfig and the dolby config
        // flag. Ids 101 and 102 follow the AAC flag alone, and every other id stays on the native
        // path.
        switch (acodecId) {
            case 103: 
            case 104: {
                isSDKSupportHA = isDdpInUse && MediaPlayerConfig.PlayerConfig.is_use_dolby_ha;
                break;
            }
            case 101: 
            case 102: {
                isSDKSupportHA = MediaPlayerConfig.PlayerConfig.is_use_aac_ha;
                break;
            }
            default: {
                isSDKSupportHA = false;
            }
        }
        if (isSDKSupportHA && Build.VERSION.SDK_INT >= 16) {
            // The core is switched to the hardware path before the decoder is built, so a failure
            // must switch it back.
            this.nativeWrapper.setExtraParameters(this.playerId, 12, 1, 0L, 0L);
            if (!this.createAudioDecoder()) {
                Logger.log(TAG, 0, 10, TAG_HA, "Failed to create audio decoder!!");
                // For AAC ids the parameter stays at 1 and 0 is returned even after a failure.
                // onAudioStreamData then tries again when audioDecoder is still null on the first
                // frame.
                if (acodecId != 101 && acodecId != 102) {
                    this.nativeWrapper.setExtraParameters(this.playerId, 12, 0, 0L, 0L);
                    if (103 == acodecId || 104 == acodecId) {
                        return -10;
                    }
                }
            }
        } else {
            this.nativeWrapper.setExtraParameters(this.playerId, 12, 0, 0L, 0L);
        }
        return 0;
    }

    /**
     * Returns 0 when no native wrapper exists, which callers cannot tell apart from a real 0
     * value.
     */
    public int getNativeIntParam(int paramId) {
        int result = 0;
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "getIntParam: " + paramId);
        if (this.nativeWrapper != null) {
            result = this.nativeWrapper.getIntParam(this.playerId, paramId);
        }
        return result;
    }

    /**
     * indexOfKey separates a missing id from a stored value. A missing id is logged and gives an
     * empty string, which createAudioDecoder treats as unsupported.
     */
    protected String lookupCodecName(SparseArray<String> formats, int key) {
        if (formats.indexOfKey(key) >= 0) {
            return formats.get(key);
        }
        Logger.log(TAG, 0, 40, TAG_HA, "Unknown id=" + key);
        return "";
    }

    @Override
    public String getHlsTagInfo(String tag) {
        String hlsTagValue = "";
        if (this.nativeWrapper != null) {
            hlsTagValue = this.nativeWrapper.getHlsTagInfo(this.playerId, tag);
        }
        return hlsTagValue;
    }

    @Override
    public void setAudioGainRatio(float gain) {
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "setAudioGainRatio: " + gain);
        if (this.nativeWrapper != null) {
            this.nativeWrapper.setAudioVolumeGain(this.playerId, gain);
        }
    }

    @Override
    public void seek(int value, int type) throws IllegalAccessException {
        int ret;
        IPlayerBase.PlayerState preState = this.playerState;
        if (this.playerState != IPlayerBase.PlayerState.STARTED && this.playerState != IPlayerBase.PlayerState.PAUSED && this.playerState != IPlayerBase.PlayerState.STARTED_SEEKING && this.playerState != IPlayerBase.PlayerState.PAUSED_SEEKING && this.playerState != IPlayerBase.PlayerState.PREPARED) {
            throw new IllegalStateException("error state: " + this.playerState);
        }
        if (this.playerState == IPlayerBase.PlayerState.STARTED || this.playerState == IPlayerBase.PlayerState.STARTED_SEEKING) {
            this.playerState = IPlayerBase.PlayerState.STARTED_SEEKING;
        } else if (this.playerState == IPlayerBase.PlayerState.PAUSED) {
            this.playerState = IPlayerBase.PlayerState.PAUSED_SEEKING;
        }
        // A negative result from the core puts back the state saved before the change and throws,
        // so a failed seek leaves playerState as it was.
        if ((ret = this.nativeWrapper.seekTo(this.playerId, value, type)) < 0) {
            this.playerState = preState;
            throw new IllegalAccessException("seek failed!!, ret: " + ret);
        }
        // Flushing after a successful seek drops PCM queued for the old position so it is not
        // played after the jump.
        if (this.audioRenderer != null) {
            this.audioRenderer.flush();
        }
    }

    @Override
    public void setVideoView(IVideoViewBase videoView) {
    }

    @Override
    public void switchDataSource(String curUrl, String[] strDomainNames) {
        if (this.nativeWrapper != null) {
            this.nativeWrapper.switchDefDataSource(this.playerId, curUrl, strDomainNames);
        }
    }

    @Override
    public void setOutputMute(boolean outMute) {
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "setOutputMute: " + outMute);
        this.outputMuted = outMute;
        if (this.audioRenderer != null) {
            this.audioRenderer.setMute(outMute);
        }
        if (this.nativeWrapper != null) {
            this.nativeWrapper.setAudioOutputMute(this.playerId, outMute);
        }
    }

    @Override
    public void setDecoderFlags(boolean threadUnsafe, long threadType, long threadCount) {
        int flag = threadUnsafe ? 1 : 0;
        if (this.nativeWrapper != null) {
            this.nativeWrapper.setExtraParameters(this.playerId, 17, flag, threadType, threadCount);
        }
    }

    @Override
    public int setPlaySpeed(float speed) {
        if (this.nativeWrapper != null) {
            return this.nativeWrapper.setPlaySpeedRatio(this.playerId, speed);
        }
        return -1;
    }

    @Override
    public void start() throws Exception {
        int ret;
        if (!this.codecReady) {
            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "start, codec have not init done");
            this.startPending = true;
            return;
        }
        if (this.playerState == IPlayerBase.PlayerState.PREPARED) {
            // Duration is cached here, once the core has prepared, so later getDuration calls do
            // not query the core.
            this.duration = this.nativeWrapper.getDuration(this.playerId);
            ret = this.nativeWrapper.start(this.playerId);
            this.playerState = IPlayerBase.PlayerState.STARTED;
            if (ret != 0) {
                throw new Exception("start failed!!");
            }
            try {
                // An optional blocking delay from config, taken on the calling thread after a
                // successful start.
                if (MediaPlayerConfig.PlayerConfig.start_delay_time > 0) {
                    Thread.sleep(MediaPlayerConfig.PlayerConfig.start_delay_time);
                }
            }
            catch (Exception e2) {
                Logger.log(TAG, 0, 10, "MediaPlayerMgr", "start, sleep error");
            }
        } else if (this.playerState == IPlayerBase.PlayerState.PAUSED || this.playerState == IPlayerBase.PlayerState.PAUSED_SEEKING) {
            // The renderer resumes whatever the core returns. A resume from PAUSED_SEEKING goes
            // back to STARTED_SEEKING, so the seek still counts as in progress.
            int ret2 = this.nativeWrapper.resume(this.playerId);
            if (this.audioRenderer != null) {
                this.audioRenderer.resume();
            }
            if (ret2 != 0) {
                if (this.playerState == IPlayerBase.PlayerState.PAUSED_SEEKING) {
                    this.playerState = IPlayerBase.PlayerState.STARTED_SEEKING;
                } else {
                    this.playerState = IPlayerBase.PlayerState.STARTED;
                }
                throw new Exception("Resume failed!!");
            }
            if (this.playerState == IPlayerBase.PlayerState.PAUSED_SEEKING) {
                this.playerState = IPlayerBase.PlayerState.STARTED_SEEKING;
            } else {
                this.playerState = IPlayerBase.PlayerState.STARTED;
            }
        } else {
            Logger.log(TAG, 0, 10, "MediaPlayerMgr", "Resume, state error, state: " + this.playerState);
        }
    }

    @Override
    public void pause() {
        int ret;
        IPlayerBase.PlayerState preState = this.playerState;
        if (!this.codecReady) {
            Logger.log(TAG, 0, 40, "MediaPlayerMgr", "pause, codec have not init done");
            this.startPending = false;
            return;
        }
        if (this.playerState != IPlayerBase.PlayerState.STARTED && this.playerState != IPlayerBase.PlayerState.STARTED_SEEKING) {
            return;
        }
        try {
            ret = this.nativeWrapper.pause(this.playerId);
        }
        catch (Throwable pau) {
            ret = 0;
        }
        if (this.audioRenderer != null) {
            try {
                // Renderer errors are logged and ignored, so the state change below still depends
                // only on the core's result.
                this.audioRenderer.pause();
            }
            catch (Throwable pau) {
                Logger.logException("MediaPlayerMgr", pau);
            }
        }
        if (ret != 0) {
            this.playerState = preState;
            // pause declares no checked exceptions, so sneakyThrow rethrows the checked
            // IllegalAccessException unchanged after the saved state is restored.
            throw sneakyThrow(new IllegalAccessException("Pause failed!!"));
        }
        // Pausing during a seek keeps the seeking flavour, so resume returns to STARTED_SEEKING.
        if (this.playerState == IPlayerBase.PlayerState.STARTED_SEEKING) {
            this.playerState = IPlayerBase.PlayerState.PAUSED_SEEKING;
        } else {
            this.playerState = IPlayerBase.PlayerState.PAUSED;
        }
    }

    @Override
    public int createAVCDecoder(int naluSize, int profile, byte[] seekpotion, byte[] sps) {
        return -1;
    }

    @Override
    public int createHEVCDecoder(int naluSize, int profile, byte[] seekpotion, byte[] sps, byte[] pps) {
        return -1;
    }

    @Override
    public void stop() throws IllegalAccessException {
        int ret;
        if (this.playerState == IPlayerBase.PlayerState.STOPPED || this.playerState == IPlayerBase.PlayerState.IDLE) {
            throw new IllegalStateException("stop, error state: " + this.playerState);
        }
        // Setting STOPPED first matters: the input loop in onAudioStreamData checks for STOPPED to
        // exit, and onAudioData stops writing, before the decoder and renderer are torn down.
        this.playerState = IPlayerBase.PlayerState.STOPPED;
        if (this.audioRenderer != null) {
            this.audioRenderer.stop();
        }
        // Only stops the codec; resetState below releases it.
        this.stopAudioDecoder();
        ret = this.nativeWrapper.stop(this.playerId);
        this.resetState();
        if (ret != 0) {
            throw new IllegalAccessException("Stop Failed!!");
        }
    }

    @Override
    public long decryptIOClose(String path) {
        long ret = -1L;
        if (this.callback != null) {
            ret = this.callback.decryptIOClose(path);
        }
        return ret;
    }

    @Override
    public long decryptIOOpen(String path) {
        long ret = -1L;
        if (this.callback != null) {
            ret = this.callback.decryptIOOpen(path);
        }
        return ret;
    }

    @Override
    public long decryptIORead(String path, byte[] localbuf, int buf_size, long offset) {
        long ret = -1L;
        if (this.callback != null) {
            ret = this.callback.decryptIORead(path, localbuf, buf_size, offset);
        }
        return ret;
    }

    @Override
    public void seekToNextClip() throws IllegalAccessException {
        int ret;
        IPlayerBase.PlayerState preState = this.playerState;
        if (this.playerState != IPlayerBase.PlayerState.STARTED && this.playerState != IPlayerBase.PlayerState.PAUSED && this.playerState != IPlayerBase.PlayerState.STARTED_SEEKING && this.playerState != IPlayerBase.PlayerState.PAUSED_SEEKING && this.playerState != IPlayerBase.PlayerState.PREPARED) {
            throw new IllegalStateException("error state: " + this.playerState);
        }
        if (this.playerState == IPlayerBase.PlayerState.STARTED || this.playerState == IPlayerBase.PlayerState.STARTED_SEEKING) {
            this.playerState = IPlayerBase.PlayerState.STARTED_SEEKING;
        } else if (this.playerState == IPlayerBase.PlayerState.PAUSED) {
            this.playerState = IPlayerBase.PlayerState.PAUSED_SEEKING;
        }
        if ((ret = this.nativeWrapper.seekToNextClip(this.playerId)) < 0) {
            this.playerState = preState;
            throw new IllegalAccessException("seek failed!!, ret: " + ret);
        }
        if (this.audioRenderer != null) {
            this.audioRenderer.flush();
        }
    }

    @Override
    public void release() {
        this.resetState();
    }

    @Override
    public long getDuration() {
        if (this.nativeWrapper != null && this.duration == 0L) {
            if (this.nativeWrapper != null) {
                this.duration = this.nativeWrapper.getDuration(this.playerId);
            }
            return this.duration;
        }
        return this.duration;
    }

    @Override
    public long getPosition() {
        if (this.nativeWrapper == null || this.playerState == IPlayerBase.PlayerState.IDLE || this.playerState == IPlayerBase.PlayerState.INITIALIZED || this.playerState == IPlayerBase.PlayerState.PREPARING || this.playerState == IPlayerBase.PlayerState.STOPPED) {
            return this.position;
        }
        long pos = this.nativeWrapper.getCurrentPosition(this.playerId);
        if (pos >= 0L) {
            this.position = pos;
        }
        return this.position;
    }

    @Override
    public long getBufferLength() {
        long ret = 0L;
        if (this.nativeWrapper != null) {
            ret = this.nativeWrapper.getPlayerBufferLen(this.playerId);
        }
        return ret;
    }

    @Override
    public int getLastErrorNo() {
        int ret = 0;
        if (this.nativeWrapper != null) {
            ret = this.nativeWrapper.getLastErrNO(this.playerId);
        }
        return ret;
    }

    @Override
    public int getVideoWidth() {
        return this.videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return this.videoHeight;
    }

    @Override
    public boolean isPlaying() {
        // A start requested before the codec is ready counts as playing, which matches what start
        // recorded in startPending.
        return this.playerState == IPlayerBase.PlayerState.STARTED_SEEKING || this.playerState == IPlayerBase.PlayerState.STARTED || !this.codecReady && this.startPending;
    }

    /**
     * The loop range the adapter asks for; kept for the native core, which loops the stream.
     */
    protected boolean loopback = false;
    protected long loopStartPosition = 0L;
    protected long loopEndPosition = 0L;

    @Override
    public void setLoopback(boolean loopback, long loopStartPosition, long loopEndPosition) {
        this.loopback = loopback;
        this.loopStartPosition = loopStartPosition;
        this.loopEndPosition = loopEndPosition;
    }

    /**
     * Bytes waiting in the decoder: the native core does not report them, so 0.
     */
    @Override
    public int getBufferedSize() {
        return 0;
    }

    /**
     * Ready when no hardware audio decoder is used or its output has started.
     */
    @Override
    public boolean isAudioReady() {
        return this.audioDecoder == null || this.audioRenderer != null;
    }

    @Override
    public boolean isVideoReady() {
        return this.codecReady;
    }

    @Override
    public boolean isPaused() {
        return IPlayerBase.PlayerState.PAUSED == this.playerState || IPlayerBase.PlayerState.PAUSED_SEEKING == this.playerState;
    }

    @Override
    public void releaseDecoder(int streamType) {
    }

    @Override
    public void setParam(int paramType, int codeId, long naluSize, byte[] buffer, int extraSize) {
    }

    @Override
    public long tryDecodeByExternalID(int paramType, byte[] externalDecoderId, int rtmpType, long rtmpTimeStamp, int extraFlag, long extraValue) {
        return -1L;
    }

    @Override
    public void updateDecoder(int decoderId) {
    }

    /**
     * Shared teardown for stop, release and the decoder-error handler. It needs a non-null
     * nativeWrapper, and it frees the native player before the Java-side decoder and renderer,
     * then tells the listener and drops the view reference.
     */
    protected void resetState() {
        Logger.log(TAG, 0, 40, "MediaPlayerMgr", "Reset ");
        this.playerState = IPlayerBase.PlayerState.IDLE;
        this.nativeWrapper.unInitPlayer(this.playerId);
        this.releaseAudioDecoder();
        this.releaseAudioRenderer();
        this.notifyStateListener();
        this.videoView = null;
    }

    @Override
    public void onAudioData(byte[] buf, int size, int sample_num, long channelLayout) {
        if (this.playerState == IPlayerBase.PlayerState.STARTED || this.playerState == IPlayerBase.PlayerState.STARTED_SEEKING) {
            try {
                if (this.audioRenderer == null) {
                    // Created on first use when the constructor did not create one, so the native
                    // PCM path always has a renderer to write to.
                    this.audioRenderer = new AudioRenderer();
                }
                if (this.audioRenderer != null) {
                    // A native layout of 1551 gives the same value the hardware path uses for six
                    // channels, 4 stays 4, and any other value falls back to the two-channel value
                    // 12.
                    if (1551L == channelLayout) {
                        this.channelLayout = 252;
                    } else if (4L == channelLayout) {
                        this.channelLayout = 4;
                    } else {
                        this.channelLayout = 12;
                    }
                    this.audioRenderer.write(buf, size, sample_num, this.channelLayout);
                }
            }
            catch (Exception e) {
                Logger.logException("MediaPlayerMgr", e);
            }
        }
    }

    @Override
    @TargetApi(value=16)
    public int onAudioStreamData(byte[] buffer, int offset, int audioStreamSize, long pts, int inputStreamFlag, long extraData) {
        if (this.playerState != IPlayerBase.PlayerState.IDLE && this.playerState != IPlayerBase.PlayerState.INITIALIZED && this.playerState != IPlayerBase.PlayerState.PREPARING && this.playerState != IPlayerBase.PlayerState.PREPARED && this.playerState != IPlayerBase.PlayerState.STOPPED) {
            if (this.decoderError.booleanValue()) {
                Logger.log(TAG, 0, 20, TAG_HA, "Dealing with decoder errors, skip audio data...");
                return 0;
            }
            if (Build.VERSION.SDK_INT < 16) {
                return 0;
            }
            try {
                int inputBufferIndex;
                // The decoder is built lazily on the first frame when checkAudioDecoderSupport did
                // not leave one in place.
                if (this.audioDecoder == null && !this.createAudioDecoder()) {
                    this.decoderError = true;
                    MessageSender.sendMessage(this.eventHandler, 65195, 58, 2, null);
                    return -1;
                }
                do {
                    // Bit 16 of the flags marks a resync point, for example after a seek. Counters
                    // and pending timestamps are cleared and the codec is flushed so old frames
                    // are not decoded against new ones. It is skipped before the first frame, when
                    // nothing has been queued.
                    if (((inputStreamFlag & 16) != 0) && !this.firstFrame.booleanValue()) {
                        Logger.log(TAG, 0, 40, TAG_HA, "[audio]Re-SyncFrame is coming!!");
                        this.inputTimeoutCount = 0;
                        this.outputTimeoutCount = 0;
                        if (this.inputTimestamps != null) {
                            synchronized (this.inputTimestamps) {
                                this.inputTimestamps.clear();
                            }
                        }
                        if (this.audioDecoder != null) {
                            this.audioDecoder.flush();
                        }
                    }
                    // Retries until one input buffer is queued, a timeout limit is reached, or
                    // another thread sets STOPPED.
                    if ((inputBufferIndex = this.audioDecoder != null ? this.audioDecoder.dequeueInputBuffer(this.inputTimeoutUs) : -1) >= 0) {
                        this.inputTimeoutCount = 0;
                        Logger.log(TAG, 0, 50, TAG_HA, "[audio][input]bufferIndex:" + inputBufferIndex + ", size:" + audioStreamSize + ", PTS:" + pts + ", flag:0, inputStreamFlag:" + inputStreamFlag);
                        ByteBuffer inputBuffer = this.inputBuffers[inputBufferIndex];
                        inputBuffer.clear();
                        inputBuffer.put(buffer, offset, audioStreamSize);
                        if (this.inputTimestamps != null) {
                            synchronized (this.inputTimestamps) {
                                // The list is sorted after every add because frames may arrive out
                                // of presentation order, for example 40, 80 then 60 gives 40, 60,
                                // 80. The output side always takes index 0, the smallest time.
                                this.inputTimestamps.add(pts);
                                Collections.sort(this.inputTimestamps, new Comparator<Long>(){

                                    @Override
                                    public int compare(Long lhs, Long rhs) {
                                        return lhs.compareTo(rhs);
                                    }
                                });
                            }
                        }
                        // Flags are always 0 here; end of stream is never signalled to the codec
                        // from this path.
                        this.audioDecoder.queueInputBuffer(inputBufferIndex, 0, audioStreamSize, pts, 0);
                        if (this.firstFrame.booleanValue()) {
                            this.firstFrame = false;
                        }
                        break;
                    }
                    Logger.log(TAG, 0, 50, TAG_HA, "[audio]invalid inputBufferIndex=" + inputBufferIndex);
                    ++this.inputTimeoutCount;
                    // Escalation with a limit of 10: failures 1 to 5 wait 10 ms, failures 6 to 9
                    // wait 200 ms, and the 10th raises the error. A limit of 0 or 1 fails on the
                    // first timeout, and a success resets the count but leaves the longer wait
                    // until the next failure.
                    if (this.inputTimeoutCount <= this.inputBufferTimeout / 2) {
                        this.inputTimeoutUs = 10000L;
                    } else if (this.inputTimeoutCount < this.inputBufferTimeout) {
                        Logger.log(TAG, 0, 20, TAG_HA, "[audio]To increase input buffer timeout");
                        this.inputTimeoutUs = 200000L;
                    } else {
                        Logger.log(TAG, 0, 20, TAG_HA, "[audio]Too many intput buffer timeout!! val=" + this.inputTimeoutCount);
                        this.decoderError = true;
                        MessageSender.sendMessage(this.eventHandler, 65195, 58, 8, null);
                        return -1;
                    }
                } while (this.playerState != IPlayerBase.PlayerState.STOPPED);
                // A stop during the input loop ends the call here, before anything touches a codec
                // that stop may be tearing down.
                if (this.playerState == IPlayerBase.PlayerState.STOPPED) {
                    return 0;
                }
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outputBufferIndex = this.audioDecoder.dequeueOutputBuffer(bufferInfo, this.outputTimeoutUs);
                if (outputBufferIndex >= 0) {
                    this.outputTimeoutCount = 0;
                    long presentationTimeUs = bufferInfo.presentationTimeUs;
                    Logger.log(TAG, 0, 50, TAG_HA, "[audio][output]bufferIndex:" + outputBufferIndex + ", timestamp:" + presentationTimeUs + ", size:" + bufferInfo.size + ", flag:" + bufferInfo.flags);
                    Boolean modifiyPlayPositionFalg = false;
                    // Some decoders report a time of 0, so the smallest pending input time is used
                    // instead. With 40, 60, 80 pending, an output at 0 is reported as 40.
                    if (0L == presentationTimeUs && !this.firstFrame.booleanValue() && this.inputTimestamps != null) {
                        synchronized (this.inputTimestamps) {
                            if (!this.inputTimestamps.isEmpty()) {
                                presentationTimeUs = this.inputTimestamps.get(0);
                                Logger.log(TAG, 0, 50, TAG_HA, "[audio]To use input DTS as callback PTS... val=" + presentationTimeUs);
                            } else {
                                // With no pending time to use, the core is not told about the
                                // frame, but the PCM is still rendered through the short-circuit
                                // below.
                                modifiyPlayPositionFalg = true;
                            }
                        }
                    }
                    // The core's onAudioFrameOutput returning 0 allows rendering. Any other value
                    // drops this buffer, though it is still released and its timestamp removed.
                    if (modifiyPlayPositionFalg.booleanValue() || this.nativeWrapper.onAudioFrameOutput(this.playerId, presentationTimeUs, extraData) == 0) {
                        try {
                            this.sampleRate = this.outputFormat.getInteger("sample-rate");
                            int channelCount = this.outputFormat.getInteger("channel-count");
                            this.channelLayout = 12;
                            // Only 1, 2 and 6 channels are accepted, mapped to 4, 12 and 252, the
                            // same values onAudioData uses. Any other count throws and is treated
                            // as a decoder error.
                            if (1 == channelCount) {
                                this.channelLayout = 4;
                            } else if (2 == channelCount) {
                                this.channelLayout = 12;
                            } else if (6 == channelCount) {
                                this.channelLayout = 252;
                            } else {
                                throw new Exception("Unexpected channel count!!");
                            }
                            if (this.audioRenderer != null) {
                                ByteBuffer outputBuffer = this.audioDecoder.getOutputBuffers()[outputBufferIndex];
                                // Grows the scratch array to the largest buffer seen. For example,
                                // after a 4096-byte buffer a 2048-byte one reuses the same array.
                                if (this.pcmBufferSize < bufferInfo.size) {
                                    this.pcmBuffer = null;
                                    this.pcmBuffer = new byte[bufferInfo.size];
                                    this.pcmBufferSize = bufferInfo.size;
                                }
                                // While muted the PCM is not copied or written at all, so the
                                // renderer gets nothing rather than silence.
                                if (bufferInfo.size > 0 && this.pcmBuffer != null && !this.outputMuted) {
                                    outputBuffer.get(this.pcmBuffer, 0, bufferInfo.size);
                                    this.audioRenderer.write(this.pcmBuffer, bufferInfo.size, this.sampleRate, this.channelLayout);
                                }
                            }
                        }
                        catch (Throwable ex) {
                            Logger.logException(TAG_HA, ex);
                            this.decoderError = true;
                            MessageSender.sendMessage(this.eventHandler, 65195, 57, 11, null);
                        }
                    }
                    // Released with render=false because the PCM was copied out above. This runs
                    // whether or not rendering succeeded, so the codec gets its buffer back.
                    this.audioDecoder.releaseOutputBuffer(outputBufferIndex, false);
                    if (this.inputTimestamps != null) {
                        synchronized (this.inputTimestamps) {
                            if (!this.inputTimestamps.isEmpty()) {
                                // One pending timestamp is removed per decoded buffer, keeping the
                                // list in step with frames still inside the codec.
                                this.inputTimestamps.remove(0);
                            }
                        }
                    }
                    return 0;
                }
                // -1 is the try-again result. It uses the same half-limit escalation as input, but
                // running out only flags the error and still returns 0.
                if (-1 == outputBufferIndex) {
                    ++this.outputTimeoutCount;
                    Logger.log(TAG, 0, 40, TAG_HA, "[audio][DecoderOut] msg=MediaCodec.INFO_TRY_AGAIN_LATER... count=" + this.outputTimeoutCount);
                    if (this.outputTimeoutCount <= this.outputBufferTimeout / 2) {
                        this.outputTimeoutUs = 10000L;
                        return 0;
                    }
                    if (this.outputTimeoutCount < this.outputBufferTimeout) {
                        Logger.log(TAG, 0, 20, TAG_HA, "[audio]To increase output buffer timeout");
                        this.outputTimeoutUs = 200000L;
                        return 0;
                    }
                    Logger.log(TAG, 0, 20, TAG_HA, "[audio]Too many output buffer timeout!! val=" + this.outputTimeoutCount);
                    this.decoderError = true;
                    MessageSender.sendMessage(this.eventHandler, 65195, 58, 9, null);
                    return 0;
                }
                // -3 means the output buffer array changed. getOutputBuffers is read fresh for
                // each frame above, so nothing needs to be cached here.
                if (outputBufferIndex == -3) {
                    Logger.log(TAG, 0, 40, TAG_HA, "[audio][DecoderOut] msg=MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED...");
                    return 0;
                }
                // The new format is stored for the next decoded buffer; no data comes with this
                // result.
                if (outputBufferIndex == -2) {
                    this.outputFormat = this.audioDecoder.getOutputFormat();
                    Logger.log(TAG, 0, 40, TAG_HA, "[audio][DecoderOut] msg=MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||newFormat:" + this.outputFormat);
                    return 0;
                }
                Logger.log(TAG, 0, 40, TAG_HA, "[audio][DecoderOut] unknown msg=" + outputBufferIndex);
                return 0;
            }
            catch (BufferOverflowException ex) {
                Logger.log(TAG, 0, 40, TAG_HA, "[audio]BufferOverflowException!! audioStreamSize=" + audioStreamSize);
                Logger.logException(TAG_HA, ex);
                this.decoderError = true;
                MessageSender.sendMessage(this.eventHandler, 65195, 58, 4, null);
                return 0;
            }
            catch (IllegalStateException ex) {
                Logger.logException(TAG_HA, ex);
                this.decoderError = true;
                // Before any frame has been queued the codec is stopped and released at once, so
                // the error handler starts from no decoder at all.
                if (this.firstFrame.booleanValue() && this.audioDecoder != null) {
                    Logger.log(TAG, 0, 20, TAG_HA, "[audio]Try to stop&release decoder immediately! God bless me...");
                    this.audioDecoder.stop();
                    this.audioDecoder.release();
                    this.audioDecoder = null;
                }
                MessageSender.sendMessage(this.eventHandler, 65195, 57, 5, null);
                return 0;
            }
            catch (UnsupportedOperationException ex) {
                Logger.logException(TAG_HA, ex);
                this.decoderError = true;
                MessageSender.sendMessage(this.eventHandler, 65195, 57, 7, null);
                return 0;
            }
            catch (IllegalArgumentException ex) {
                Logger.logException(TAG_HA, ex);
                this.decoderError = true;
                MessageSender.sendMessage(this.eventHandler, 65195, 57, 6, null);
                return 0;
            }
            catch (Exception ex) {
                Logger.logException(TAG_HA, ex);
                this.decoderError = true;
                MessageSender.sendMessage(this.eventHandler, 65195, 58, 1, null);
                return 0;
            }
        }
        Logger.log(TAG, 0, 10, "MediaPlayerMgr", "onAudioData, voice cannot render because state error : " + this.playerState);
        return 0;
    }

    @Override
    public void onEvent(int param, byte[] buf, long value, long value2) {
    }

    @Override
    public void onExtraVideoData(byte[] displayMatrix, byte[] maskData, byte[] decryptKey, int cryptMode, int cryptKeySize, int cryptOffset, int subSampleCount) {
    }

    @Override
    public void onSubtitleData(byte[] buffer, int bufSize, int type, byte[] attr, int attrLen) {
        String subtitleCharset = null;
        if (this.subtitleText == null) {
            this.subtitleText = "";
            return;
        }
        if (attrLen != 0) {
            try {
                subtitleCharset = new String(attr, 0, attrLen, "UTF-8");
                Logger.log(TAG, 0, 50, "MediaPlayerMgr", "onSubtitleData type:" + type + " attr:" + subtitleCharset + " attrLen:" + attrLen);
            }
            catch (UnsupportedEncodingException ex) {
                Logger.logException("MediaPlayerMgr", ex);
            }
        }
        // Locks on the player instance so subtitle decoding and the view update run one callback
        // at a time.
        synchronized (this) {
            // A zero-length buffer clears the shown subtitle instead of decoding.
            if (bufSize == 0) {
                this.videoView.setSubtitleString("");
                return;
            }
            if (subtitleCharset == null) {
                if (this.subtitleCharsetMethod != null) {
                    try {
                        subtitleCharset = (String) this.subtitleCharsetMethod.invoke(null, new Object[0]);
                    }
                    catch (Exception e) {
                        subtitleCharset = "UTF-8";
                    }
                } else {
                    subtitleCharset = "UTF-8";
                }
            }
            String encodeFormatStr = subtitleCharset.equals("windows-1252") ? "UTF-16LE" : subtitleCharset;
            try {
                this.subtitleText = new String(buffer, 0, bufSize, encodeFormatStr);
                this.videoView.setSubtitleString(this.subtitleText);
            }
            catch (UnsupportedEncodingException ex) {
                Logger.logException("MediaPlayerMgr", ex);
            }
        }
    }

    @Override
    public void onUserData(int errorCode, byte[] buf, int bufSize) {
    }

    @Override
    public void onVideoData(byte[] buf, int size1, int size2, int cropLeft, int cropTop, long pts) {
        if (this.callback != null) {
            this.callback.onPlayerData(buf, size1, size2, cropTop, pts);
        }
    }

    @Override
    public void onVideoData(byte[] y, byte[] u, byte[] v, int linesizeY, int linesizeU, int linesizeV, int width, int height, long pts) {
    }

    @Override
    public int onVideoStreamDataV2(byte[] videoStreamData, int size, int uiTrackNo, long streamID, long streamPos, int flags, long cryptoInfo) {
        return 0;
    }

    /**
     * Errors from release are swallowed so resetState always continues past this step; the field
     * is cleared only when release succeeds.
     */
    protected void releaseAudioRenderer() {
        try {
            if (this.audioRenderer != null) {
                this.audioRenderer.release();
                this.audioRenderer = null;
            }
        }
        catch (Throwable throwable) {
        }
    }

    @TargetApi(value=16)
    protected void stopAudioDecoder() {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                if (this.audioDecoder != null) {
                    this.audioDecoder.stop();
                }
                Logger.log(TAG, 0, 40, TAG_HA, "Successfully stopped audio decoder!!");
            }
            catch (Exception ex) {
                Logger.log(TAG, 0, 20, TAG_HA, "Exception when stopping audio decoder!!");
                Logger.logException(TAG_HA, ex);
            }
        }
    }

    @TargetApi(value=16)
    protected void releaseAudioDecoder() {
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                if (this.audioDecoder != null) {
                    this.audioDecoder.release();
                    this.audioDecoder = null;
                }
                Logger.log(TAG, 0, 40, TAG_HA, "Successfully released media codec instance!!");
                if (this.inputTimestamps != null) {
                    synchronized (this.inputTimestamps) {
                        this.inputTimestamps.clear();
                    }
                }
            }
            catch (Exception ex) {
                Logger.log(TAG, 0, 20, TAG_HA, "Exception when clear MediaCodec resource!!");
                Logger.logException(TAG_HA, ex);
            }
        }
    }

    public void notifyStateListener() {
        if (this.stateListener != null) {
            this.stateListener.onPlayerReset();
        }
    }

    /**
     * Fills the lookup tables, creates the error Handler, registers this object as the core's
     * callback for playerId, and sets the state to PREPARED. The renderer is created here only in
     * some cases; onAudioData creates one later if needed.
     */
    public SelfMediaPlayerBase(Context context, int playerId, MediaPlayerInterface.DecoderCallback callback, int videoWidth, int videoHeight, long position) {
        int paramCodecID;
        this.audioDecoder = null;
        this.inputBuffers = null;
        this.firstFrame = true;
        this.inputTimestamps = new ArrayList<Long>();
        this.codecMimeTypes = null;
        this.videoCodecProfiles = null;
        this.audioCodecProfiles = null;
        this.aacCodecIds = null;
        this.startPending = false;
        this.codecReady = false;
        this.subtitleCharsetMethod = null;
        // Maps codec ids reported by the core to MediaCodec MIME types. createAudioDecoder reads
        // it with the audio ids 101 to 106.
        this.codecMimeTypes = new SparseArray<>();
        this.codecMimeTypes.put(1, "video/avc");
        this.codecMimeTypes.put(2, "video/mp4v-es");
        this.codecMimeTypes.put(3, "video/hevc");
        this.codecMimeTypes.put(4, "video/mpeg2");
        this.codecMimeTypes.put(32, "video/rv");
        this.codecMimeTypes.put(33, "video/rv");
        this.codecMimeTypes.put(40, "video/x-ms-wmv7");
        this.codecMimeTypes.put(41, "video/x-ms-wmv8");
        this.codecMimeTypes.put(42, "video/wmv3");
        this.codecMimeTypes.put(43, "video/wvc1");
        this.codecMimeTypes.put(103, "audio/ac3");
        this.codecMimeTypes.put(104, "audio/eac3");
        this.codecMimeTypes.put(102, "audio/mp4a-latm");
        this.codecMimeTypes.put(101, "audio/mp4a-latm");
        this.codecMimeTypes.put(105, "audio/3gpp");
        this.codecMimeTypes.put(106, "audio/amr-wb");
        // Map numeric video and audio profile values to readable names.
        this.videoCodecProfiles = new SparseArray<>();
        this.videoCodecProfiles.put(-99, "Unknown");
        this.videoCodecProfiles.put(-100, "Reserved");
        this.videoCodecProfiles.put(512, "H264_CONSTRAINED");
        this.videoCodecProfiles.put(2048, "H264_INTRA");
        this.videoCodecProfiles.put(66, "H264_BASELINE");
        this.videoCodecProfiles.put(578, "H264_CONSTRAINED_BASELINE");
        this.videoCodecProfiles.put(77, "H264_MAIN");
        this.videoCodecProfiles.put(88, "H264_EXTENDED");
        this.videoCodecProfiles.put(100, "H264_HIGH");
        this.videoCodecProfiles.put(110, "H264_HIGH_10");
        this.videoCodecProfiles.put(2158, "H264_HIGH_10_INTRA");
        this.videoCodecProfiles.put(122, "H264_HIGH_422");
        this.videoCodecProfiles.put(2170, "H264_HIGH_422_INTRA");
        this.videoCodecProfiles.put(144, "H264_HIGH_444");
        this.videoCodecProfiles.put(244, "H264_HIGH_444_PREDICTIVE");
        this.videoCodecProfiles.put(2292, "H264_HIGH_444_INTRA");
        this.videoCodecProfiles.put(44, "H264_CAVLC_444");
        this.audioCodecProfiles = new SparseArray<>();
        this.audioCodecProfiles.put(-99, "Unknown");
        this.audioCodecProfiles.put(-100, "Reserved");
        this.audioCodecProfiles.put(0, "AAC_MAIN");
        this.audioCodecProfiles.put(1, "AAC_LOW");
        this.audioCodecProfiles.put(2, "AAC_SSR");
        this.audioCodecProfiles.put(3, "AAC_LTP");
        this.audioCodecProfiles.put(4, "AAC_HE");
        this.audioCodecProfiles.put(28, "AAC_HE_V2");
        this.audioCodecProfiles.put(22, "AAC_LD");
        this.audioCodecProfiles.put(38, "AAC_ELD");
        this.audioCodecProfiles.put(128, "MPEG2_AAC_LOW");
        this.audioCodecProfiles.put(131, "MPEG2_AAC_HE");
        // Ids in this list must supply user data for csd-0 before createAudioDecoder will build a
        // decoder.
        this.aacCodecIds = new ArrayList<>();
        this.aacCodecIds.add(1);
        this.aacCodecIds.add(102);
        this.aacCodecIds.add(101);
        // A Handler made with no Looper argument binds to the constructing thread's Looper, so
        // error messages posted from the decoder callback are handled on that thread, not inside
        // the frame loop.
        this.eventHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default: {
                        Logger.log(TAG, 0, 20, TAG_HA, "msg coming: unknown=" + msg.what);
                        break;
                    }
                    case 65195: {
                        Logger.log(TAG, 0, 20, TAG_HA, "msg coming: AUDIO_DECODER_ERR...");
                        try {
                            // stop may throw in IDLE or STOPPED; that is ignored because
                            // resetState follows anyway.
                            SelfMediaPlayerBase.this.stop();
                        }
                        catch (Exception eae) {
                        }
                        SelfMediaPlayerBase.this.resetState();
                        // Turns the hardware audio path off in the core. For ids 103 and 104 the
                        // listener is also told and an event with the current position goes to the
                        // callback.
                        SelfMediaPlayerBase.this.nativeWrapper.setExtraParameters(SelfMediaPlayerBase.this.playerId, 12, 0, 0L, 0L);
                        int errorCodecId = SelfMediaPlayerBase.this.nativeWrapper.getIntParam(SelfMediaPlayerBase.this.playerId, 10);
                        if (103 != errorCodecId && 104 != errorCodecId) break;
                        SelfMediaPlayerBase.this.notifyStateListener();
                        if (SelfMediaPlayerBase.this.callback == null) break;
                        SelfMediaPlayerBase.this.callback.onEvent(59, null, SelfMediaPlayerBase.this.getPosition(), 0L);
                    }
                }
            }
        };
        this.context = context;
        this.playerId = playerId;
        this.callback = callback;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.position = position;
        this.nativeWrapper = PlayerNativeWrapper.GetPlayerInstance(context);
        if (this.nativeWrapper != null) {
            // The wrapper is obtained from the context, and this registration routes the core's
            // audio, video and subtitle callbacks for playerId to this object.
            this.nativeWrapper.updateCallBack(this.playerId, this);
        }
        this.playerState = IPlayerBase.PlayerState.PREPARED;
        // The renderer is created up front for the java_audiotrack and default render types, or
        // for codec ids 103 and 104. isAudioReady and the hardware output path both depend on it
        // existing.
        if (MediaPlayerConfig.PlayerConfig.player_audio_render_type.equals("java_audiotrack") || MediaPlayerConfig.PlayerConfig.player_audio_render_type.equals("default")) {
            this.audioRenderer = new AudioRenderer();
        } else if (this.nativeWrapper != null) {
            paramCodecID = this.nativeWrapper.getIntParam(this.playerId, 10);
            if (paramCodecID == 103 || paramCodecID == 104) {
                this.audioRenderer = new AudioRenderer();
            }
        }
        try {
            // Looked up by reflection so the charset detector stays optional; if the class or
            // method is missing, subtitles fall back to UTF-8.
            this.subtitleCharsetMethod = Class.forName("com.tencent.qqlive.mediaplayer.encodedetect.EncodeDetect").getDeclaredMethod("getSystemDeafultEncodeType", new Class[0]);
        }
        catch (Exception e) {
            this.subtitleCharsetMethod = null;
        }
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so nothing is checked at run time and the
        // original exception is thrown as is. Callers write throw before the call so the compiler
        // treats it as ending the method.
        throw (T) thrown;
    }

}
