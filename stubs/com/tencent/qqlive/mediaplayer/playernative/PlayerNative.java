package com.tencent.qqlive.mediaplayer.playernative;

import android.content.Context;
import android.view.Surface;

import com.tencent.qqlive.mediaplayer.capture.ImageCaptureHelper;

/**
 * Stand-in for the Java binding of the native player library (libPlayerCore), which is not in
 * this app: no library is registered, so there is no native player instance and no native
 * version. Playback goes through the stand-in core player.SystemPlayerCore instead. The calls of
 * an instance are the library's; as none is ever made they answer as failed calls do (-1, false,
 * "" or null).
 */
public class PlayerNative {

	/**
	 * Set when the native methods could not be registered: always, as there is no library.
	 */
	public static boolean isRegisterError = true;

	/**
	 * Null: there is no native player.
	 */
	public static PlayerNative GetPlayerInstance(Context context) {
		return null;
	}

	/**
	 * "" when no native player library is loaded.
	 */
	public static String getPlayerVersion() {
		return "";
	}

	public int applyPlayerID(int _playerType) {
		return -1;
	}

	public int InitPlayer(IPlayerNativeCallBack callBack, int playerID) {
		return -1;
	}

	public void updateCallBack(int playerID, IPlayerNativeCallBack callBack) {
	}

	public int setAudioOutputMute(int playerID, boolean isMute) {
		return -1;
	}

	public int setAudioVolumeGain(int playerID, float gain) {
		return -1;
	}

	public void unInitPlayer(int playerID) {
	}

	public String getPlayerCoreVersion(int playerID) {
		return "";
	}

	public int getLastErrNO(int playerID) {
		return -1;
	}

	public int setDataSource(int playerID, String url, String[] urls, boolean isNeedSetSeamlessTransferFalg) {
		return -1;
	}

	public int switchDefDataSource(int playerID, String url, String[] urls) {
		return -1;
	}

	public int prepareAsync(int playerID) {
		return -1;
	}

	public int start(int playerID) {
		return -1;
	}

	public int stop(int playerID) {
		return -1;
	}

	public int pause(int playerID) {
		return -1;
	}

	public int resume(int playerID) {
		return -1;
	}

	public int seekTo(int playerID, int positionMs, int waitSeekComplete) {
		return -1;
	}

	public long getDuration(int playerID) {
		return -1;
	}

	public boolean setVideoSurface(int playerID, Surface surface) {
		return false;
	}

	public String[] getSubtitleList(int playerID) {
		return null;
	}

	public boolean setCurrentSubtitle(int playerID, int selectIndex) {
		return false;
	}

	public String[] getAudioTrackList(int playerID) {
		return null;
	}

	public boolean setCurrentAudioTrack(int playerID, int selectIndex) {
		return false;
	}

	public String[] getProgramList(int playerID) {
		return null;
	}

	public int setCurrentProgramInfo(int playerID, int selectIndex) {
		return -1;
	}

	public long getCurrentPosition(int playerID) {
		return -1;
	}

	public byte[] getStreamDumpInfo(int playerID) {
		return null;
	}

	public void setHeadPhonePlug(boolean connect) {
	}

	public int getIntParam(int playerID, int param) {
		return -1;
	}

	public int getAudioSampleRate(int playerID) {
		return -1;
	}

	public int onAudioFrameOutput(int playerID, long bufferAddr, long size) {
		return -1;
	}

	public int onVideoFrameOutputV2(int playerID, long bufferAddr, long size) {
		return -1;
	}

	public long onVideoFrameOutputV3(int playerID, long bufferAddr, long size) {
		return -1;
	}

	public long getPlayerBufferLen(int playerID) {
		return -1;
	}

	public String getHlsTagInfo(int playerID, String tagStr) {
		return "";
	}

	public long getLongParam(int playerID, int param) {
		return -1;
	}

	public int getPlayingSliceNO(int playerID) {
		return -1;
	}

	public int setPlaySpeedRatio(int playerID, float speedRatio) {
		return -1;
	}

	public int seekToNextClip(int playerID) {
		return -1;
	}

	public int setExtraParameters(int playerID, int module_id, int param1, long param2, long param3) {
		return -1;
	}

	public int setExtraStringParam(int playerID, int module_id, String obb_url, String obb_header, String machine_code, String extra_string) {
		return -1;
	}

	public int setStartAndEndPosition(int playerID,long startPosMs,long endPosMs) {
		return -1;
	}

	public byte[] getUserData(int playerID,int type) {
		return null;
	}

	public boolean setExternalSubtitlePath(int playerID,String subtitlePATH,String language,int subtitleSrcType) {
		return false;
	}

	public long openFFmpegMetadataRetriever(String path) {
		return -1;
	}

	public String extractFFmpegMetadata(long FFmpegMtDataHandle, int key) {
		return "";
	}

	public void closeFFmpegMetadataRetriever(long FFmpegMtDataHandle) {
	}

	public int applyCaptureImageID(String obb_url, int playerID) {
		return -1;
	}

	public int InitImageCapture(ImageCaptureHelper.CaptureSource source, String content, int captureID) {
		return -1;
	}

	public int captureImage(int captureID, long position, int width, int height, String path, int format) {
		return -1;
	}

	public int stopCaptureImage(int playerID) {
		return -1;
	}

	public int stopCaptureImageByID(int captureID) {
		return -1;
	}
}
