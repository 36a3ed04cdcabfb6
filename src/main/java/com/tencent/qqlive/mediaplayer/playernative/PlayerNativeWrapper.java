/*
 * Exposes one shared PlayerNative object through a lazily created singleton and forwards each
 * playback, track, frame, metadata and image-capture call to it. Each instance method wraps its
 * single forwarded call in a catch of Throwable, logs the failure under its own method name, and
 * returns a fixed fallback instead of propagating. No per-player state is held here: the player ID
 * from applyPlayerID, the retriever handle and the capture ID are passed back unchanged, so any
 * ordering between calls is enforced by PlayerNative, not by this class.
 */
package com.tencent.qqlive.mediaplayer.playernative;

import android.content.Context;
import android.view.Surface;

import com.tencent.qqlive.mediaplayer.capture.ImageCaptureHelper;
import com.tencent.qqlive.mediaplayer.util.Logger;

public class PlayerNativeWrapper
{
	/**
	 * Tag passed to every Logger call, both in GetPlayerInstance and in the per-method failure
	 * logs.
	 */
	private static final String TAG = "MediaPlayerMgr";
	/**
	 * File label used as the first Logger argument in the per-method failure logs, so those
	 * entries carry this name rather than the class name.
	 */
	private static final String FILE_NAME = "PlayerWrapper.java";

	/**
	 * Cached singleton; stays null until a construction succeeds, so a failed attempt is retried
	 * on the next GetPlayerInstance call.
	 */
	private static PlayerNativeWrapper gInstance = null;

	/**
	 * Set once in the constructor and never reassigned; the constructor guarantees it is non-null
	 * for every instance that exists.
	 */
	private PlayerNative mPlayer;

	private HeadsetPlugReceiver mPlugReceiver = null;

	/**
	 * Private so that instances come only from GetPlayerInstance; throws rather than leaving a
	 * wrapper around a null player, which would make every forwarded call fail.
	 */
	private PlayerNativeWrapper(Context context) throws Exception {
		if (mPlayer == null) {
			mPlayer = PlayerNative.GetPlayerInstance(context);
		}

		// PlayerNative.GetPlayerInstance can hand back null; turning that into an exception lets
		// the factory log it and keep gInstance null.
		if (mPlayer == null) {
			throw new Exception("player native create failed");
		}
	}

	/**
	 * Returns null either when construction failed or when PlayerNative reports a registration
	 * error; callers must check for null before use.
	 */
	public static PlayerNativeWrapper GetPlayerInstance(Context context) {
		if (gInstance == null) {
			try {
				gInstance = new PlayerNativeWrapper(context);
			} catch (Exception e) {
				// The failure is logged and swallowed, so the caller sees only the null return,
				// never the exception.
				Logger.log(TAG, e);
				gInstance = null;
			}
		}

		// Checked on every call, after creation: even a cached instance is hidden while
		// PlayerNative.isRegisterError is true, but it is kept and returned again once the flag is
		// false.
		if (PlayerNative.isRegisterError) {
			return null;
		}

		return gInstance;
	}

	/**
	 * The returned ID is the key for nearly every later call; on failure 0 is returned, and that 0
	 * would then be passed on as if it were a real ID.
	 */
	public int applyPlayerID(int _playerType)
	{
		int playerID = 0;
		try {
			playerID = mPlayer.applyPlayerID(_playerType);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "applyPlayerID ", e.toString());
		}

		return playerID;
	}

	/**
	 * Registers the callback for an ID obtained from applyPlayerID; -1 means the forwarded call
	 * threw.
	 */
	public int InitPlayer(IPlayerNativeCallBack callBack, int playerID)
	{
		try {
			return mPlayer.InitPlayer(callBack, playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "InitPlayer ", e.toString());
		}
		return -1;
	}

	/**
	 * Failures are only logged; with a void return the caller cannot tell whether the callback was
	 * replaced.
	 */
	public void updateCallBack(int playerID, IPlayerNativeCallBack callBack)
	{
		try {
			mPlayer.updateCallBack(playerID, callBack);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "updateCallBack ", e.toString());
		}
	}

	public int setAudioOutputMute(int playerID, boolean isMute)
	{
		try {
			return mPlayer.setAudioOutputMute(playerID, isMute);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setAudioOutputMute ", e.toString());
		}
		return -1;
	}

	/**
	 * Unlike setAudioOutputMute, which returns -1, a throw here yields 0.
	 */
	public int setAudioVolumeGain(int playerID, float gain)
	{
		try {
			return mPlayer.setAudioVolumeGain(playerID, gain);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setAudioVolumeGain ", e.toString());
		}
		return 0;
	}

	/**
	 * Any throw is logged and dropped, so a caller releasing a player cannot learn that the
	 * release failed.
	 */
	public void unInitPlayer(int playerID)
	{
		try {
			mPlayer.unInitPlayer(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "unInitPlayer ", e.toString());
		}
	}

	/**
	 * Falls back to an empty string, so a blank version can mean either a failed call or an empty
	 * native answer.
	 */
	public String getPlayerCoreVersion(int playerID)
	{
		try {
			return mPlayer.getPlayerCoreVersion(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getPlayerCoreVersion ", e.toString());
		}
		return "";
	}

	/**
	 * A throw yields 0, the same value that normally reads as "no error", so a failing lookup
	 * hides the failure.
	 */
	public int getLastErrNO(int playerID)
	{
		try {
			return mPlayer.getLastErrNO(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getLastErrNO ", e.toString());
		}
		return 0;
	}

	/**
	 * If the call throws, this returns -1, as the playback control calls do.
	 * Every method here that falls back to 0, null, "" or false returns a value that cannot be
	 * told apart from a native result.
	 */
	public int setDataSource(int playerID, String url, String[] urls, boolean isNeedSetSeamlessTransferFalg)
	{
		try {
			return mPlayer.setDataSource(playerID, url, urls, isNeedSetSeamlessTransferFalg);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setDataSource ", e.toString());
		}
		return -1;
	}

	/**
	 * Shares setDataSource's URL shape (one url plus an array) but has no seamless-transfer flag;
	 * -1 on a throw.
	 */
	public int switchDefDataSource(int playerID, String url, String[] urls) {
		try {
			return mPlayer.switchDefDataSource(playerID, url, urls);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "switchDefDataSource ", e.toString());
		}
		return -1;
	}

	/**
	 * Together with start, stop, pause, resume and seekTo, returns -1 when the forwarded call
	 * throws.
	 */
	public int prepareAsync(int playerID) 
	{
		try {
			return mPlayer.prepareAsync(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "prepareAsync ", e.toString());
		}
		return -1;
	}

	public int start(int playerID)
	{
		try {
			return mPlayer.start(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "start ", e.toString());
		}
		return -1;
	}

	public int stop(int playerID) 
	{
		try {
			return mPlayer.stop(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "stop ", e.toString());
		}
		return -1;
	}

	public int pause(int playerID)
	{
		try {
			return mPlayer.pause(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "pause ", e.toString());
		}
		return -1;
	}

	public int resume(int playerID)
	{
		try {
			return mPlayer.resume(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "resume ", e.toString());
		}
		return -1;
	}

	/**
	 * positionMs and waitSeekComplete are passed through untouched; no range or clamping is
	 * applied here.
	 */
	public int seekTo(int playerID, int positionMs, int waitSeekComplete)
	{
		try {
			return mPlayer.seekTo(playerID, positionMs, waitSeekComplete);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "seekTo ", e.toString());
		}
		return -1;
	}

	/**
	 * Example: if getDuration throws and getCurrentPosition also throws, both return 0, so
	 * progress computed from the two reads as 0 of 0.
	 */
	public long getDuration(int playerID)
	{
		try {
			return mPlayer.getDuration(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getDuration ", e.toString());
		}
		return 0;
	}

	/**
	 * false is returned both for a rejected surface and for a thrown call.
	 */
	public boolean setVideoSurface(int playerID, Surface surface)
	{
		try {
			return mPlayer.setVideoSurface(playerID, surface);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setVideoSurface ", e.toString());
		}

		return false;
	}

	/**
	 * Returns null on a throw; callers iterating the list need a null check, as for
	 * getAudioTrackList, getProgramList, getStreamDumpInfo and getUserData.
	 */
	public String[] getSubtitleList(int playerID) {
		try {
			return mPlayer.getSubtitleList(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getSubtitleList ", e.toString());
		}
		return null;
	}

	public boolean setCurrentSubtitle(int playerID, int selectIndex) {
		try {
			return mPlayer.setCurrentSubtitle(playerID, selectIndex);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setCurrentSubtitle ", e.toString());
		}
		return false;
	}

	public String[] getAudioTrackList(int playerID) {
		try {
			return mPlayer.getAudioTrackList(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getAudioTrackList ", e.toString());
		}
		return null;
	}

	public boolean setCurrentAudioTrack(int playerID, int selectIndex) {
		try {
			return mPlayer.setCurrentAudioTrack(playerID, selectIndex);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setCurrentAudioTrack ", e.toString());
		}
		return false;
	}

	public String[] getProgramList(int playerID) {
		try {
			return mPlayer.getProgramList(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getProgramList ", e.toString());
		}
		return null;
	}

	public int setCurrentProgramInfo(int playerID, int selectIndex) {
		try {
			return mPlayer.setCurrentProgramInfo(playerID, selectIndex);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setCurrentProgramInfo ", e.toString());
		}
		return 0;
	}

	public long getCurrentPosition(int playerID)
	{
		try {
			return mPlayer.getCurrentPosition(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getCurrentPosition ", e.toString());
		}
		return 0;
	}

	public byte[] getStreamDumpInfo(int playerID) {
		try {
			return mPlayer.getStreamDumpInfo(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getStreamDumpInfo ", e.toString());
		}
		return null;
	}

	/**
	 * Takes no player ID, so it is forwarded once for the shared native player rather than for a
	 * single player.
	 */
	public void setHeadPhonePlug(boolean connect)
	{
		try {
			mPlayer.setHeadPhonePlug(connect);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setHeadPhonePlug ", e.toString());
		}
	}

	public int getIntParam(int playerID, int param)
	{
		try {
			return mPlayer.getIntParam(playerID,param);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getIntParam ", e.toString());
		}
		return 0;
	}

	public int getAudioSampleRate(int playerID)
	{
		try {
			return mPlayer.getAudioSampleRate(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getAudioSampleRate ", e.toString());
		}
		return  0;
	}

	/**
	 * bufferAddr and size are forwarded as raw long values; this wrapper never reads or checks the
	 * memory they refer to.
	 */
	public int onAudioFrameOutput(int playerID, long bufferAddr, long size)
	{
		try {
			return mPlayer.onAudioFrameOutput(playerID, bufferAddr, size);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "onAudioFrameOutput ", e.toString());
		}
		return 0;
	}

	public int onVideoFrameOutputV2(int playerID, long bufferAddr, long size)
	{
		try {
			return mPlayer.onVideoFrameOutputV2(playerID, bufferAddr, size);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "onVideoFrameOutputV2 ", e.toString());
		}
		return 0;
	}

	/**
	 * Same arguments as onVideoFrameOutputV2 but returns a long; both fall back to 0.
	 */
	public long onVideoFrameOutputV3(int playerID, long bufferAddr, long size)
	{
		try {
			return mPlayer.onVideoFrameOutputV3(playerID, bufferAddr, size);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "onVideoFrameOutputV3 ", e.toString());
		}
		return 0;
	}

	public long getPlayerBufferLen(int playerID)
	{
		try {
			return mPlayer.getPlayerBufferLen(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getPlayerBufferLen ", e.toString());
		}
		return 0;
	}

	public String getHlsTagInfo(int playerID, String tagStr)
	{
		try {
			return mPlayer.getHlsTagInfo(playerID, tagStr);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getHlsTagInfo ", e.toString());
		}

		return "";
	}

	public long getLongParam(int playerID, int param)
	{
		try {
			return mPlayer.getLongParam(playerID,param);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getLongParam ", e.toString());
		}
		return 0;
	}

	public int getPlayingSliceNO(int playerID)
	{
		try {
			return mPlayer.getPlayingSliceNO(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getPlayingSliceNO ", e.toString());
		}
		return 0;
	}

	public int setPlaySpeedRatio(int playerID, float speedRatio)
	{
		try {
			return mPlayer.setPlaySpeedRatio(playerID, speedRatio);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setPlaySpeedRatio ", e.toString());
		}
		return 0;
	}

	public int seekToNextClip(int playerID)
	{
		try {
			return mPlayer.seekToNextClip(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "seekToNextClip ", e.toString());
		}
		return -1;
	}

	/**
	 * All five values go through unchanged; the meaning of module_id and the params is set by
	 * PlayerNative.
	 */
	public int setExtraParameters(int playerID, int module_id, int param1, long param2, long param3)
	{
		try {
			return mPlayer.setExtraParameters(playerID, module_id, param1, param2, param3);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setExtraParameters ", e.toString());
		}
		return 0;
	}

	public int setExtraStringParam(int playerID, int module_id, String obb_url, String obb_header, String machine_code, String extra_string)
	{
		try
		{
			return mPlayer.setExtraStringParam(playerID, module_id, obb_url, obb_header, machine_code, extra_string);
		}
		catch (Throwable e)
		{
			Logger.log(FILE_NAME, 0, 10, TAG, "setExtraStringParam ", e.toString());
		}

		return 0;
	}

	/**
	 * Start and end are forwarded as given; no check that start precedes end is made here.
	 */
	public int setStartAndEndPosition(int playerID,long startPosMs,long endPosMs)
	{
		try {
			return mPlayer.setStartAndEndPosition(playerID, startPosMs, endPosMs);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setStartAndEndPosition ", e.toString());
		}
		return 0;
	}

	public byte[] getUserData(int playerID,int type)
	{
		try {
			return mPlayer.getUserData(playerID, type);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "getUserData ", e.toString());
		}
		return null;
	}

	public boolean setExternalSubtitlePath(int playerID,String subtitlePATH,String language,int subtitleSrcType)
	{
		try {
			return mPlayer.setExternalSubtitlePath(playerID,subtitlePATH,language,subtitleSrcType);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "setExternalSubtitlePath ", e.toString());
		}
		return false;
	}

	/**
	 * The returned handle is the only key for extractFFmpegMetadata and
	 * closeFFmpegMetadataRetriever; 0 comes back on a throw.
	 */
	public long openFFmpegMetadataRetriever(String path)
	{
		try {
			return mPlayer.openFFmpegMetadataRetriever(path);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "openFFmpegMetadataRetriever ", e.toString());
		}
		return 0;
	}

	/**
	 * Returns null on a throw, unlike getHlsTagInfo and getPlayerCoreVersion, which fall back to
	 * an empty string.
	 */
	public String extractFFmpegMetadata(long FFmpegMtDataHandle, int key)
	{
		try {
			return mPlayer.extractFFmpegMetadata(FFmpegMtDataHandle, key);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "extractFFmpegMetadata ", e.toString());
		}
		return null;
	}

	/**
	 * Takes the handle from openFFmpegMetadataRetriever; a throw here is only logged.
	 */
	public void closeFFmpegMetadataRetriever(long FFmpegMtDataHandle)
	{
		try {
			mPlayer.closeFFmpegMetadataRetriever(FFmpegMtDataHandle);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "closeFFmpegMetadataRetriever ", e.toString());
		}
	}

	/**
	 * Argument order is url first, then player ID, reversed from most methods here; 0 is returned
	 * on a throw.
	 */
	public int applyCaptureImageID(String obb_url, int playerID)
	{
		try {
			return mPlayer.applyCaptureImageID(obb_url, playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "applyCaptureImageID ", e.toString());
		}
		return 0;
	}

	/**
	 * Uses the ID from applyCaptureImageID; -1 is returned if the forwarded call throws.
	 */
	public int InitImageCapture(ImageCaptureHelper.CaptureSource source, String content, int captureID) {
		try {
			return mPlayer.InitImageCapture(source, content, captureID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "InitImageCapture ", e.toString());
		}
		return -1;
	}

	/**
	 * position, size, path and format are forwarded untouched; -1 marks a thrown call.
	 */
	public int captureImage(int captureID, long position, int width, int height, String path, int format) {
		try {
			return mPlayer.captureImage(captureID, position, width, height, path, format);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "captureImage ", e.toString());
		}

		return -1;
	}

	/**
	 * Keyed by player ID, whereas stopCaptureImageByID is keyed by capture ID; both return -1 on a
	 * throw.
	 */
	public int stopCaptureImage(int playerID) {
		try {
			return mPlayer.stopCaptureImage(playerID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "stopCaptureImage ", e.toString());
		}

		return -1;
	}

	public int stopCaptureImageByID(int captureID) {
		try {
			return mPlayer.stopCaptureImageByID(captureID);
		} catch (Throwable e) {
			Logger.log(FILE_NAME, 0, 10, TAG, "stopCaptureImageByID ", e.toString());
		}

		return -1;
	}
}
