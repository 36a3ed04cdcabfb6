package com.tencent.qqlive.mediaplayer.playernative;

/**
 * What the native player core calls back: player events (0 prepared, 1 completed, 2 seek done,
 * 3 size, 6/7 buffering, 50+ errors...), decoder creation for its streams, decrypted reads,
 * and the decoded or demuxed data it hands out.
 */
public interface IPlayerNativeCallBack {

	void onEvent(int eventID, byte[] data, long param1, long param2);

	int createAVCDecoder(int sessionID, int videoWidth, byte[] csdData, byte[] sampleData);

	int createHEVCDecoder(int sessionID, int width, byte[] csdData, byte[] sampleData, byte[] extraData);

	void updateDecoder(int sessionId);

	void releaseDecoder(int sessionId);

	long decryptIOOpen(String streamName);

	long decryptIORead(String streamName, byte[] buffer, int size, long offset);

	long decryptIOClose(String streamName);

	void setParam(int type, int val, long index, byte[] data, int arg);

	void onUserData(int userDataType, byte[] buffer, int bufferSize);

	void onSubtitleData(byte[] buffer, int bufSize, int type, byte[] info, int videoID);

	void onVideoData(byte[] yBuffer, byte[] uBuffer, byte[] vBuffer, int width, int height, int format, int rotation, int sessionID, long timeStamp);

	void onVideoData(byte[] buffer, int bufSize, int sessionID, int width, int height, long timeStamp);

	void onAudioData(byte[] buffer, int bufSize, int sessionID, long timeStamp);

	void onExtraVideoData(byte[] buffer, byte[] sliceInfo, byte[] extraInfo, int width, int height, int videoDataType, int videoDataIndex);

	long tryDecodeByExternalID(int type, byte[] samples, int size, long offset, int sessionId, long timeStamp);

	int onVideoStreamDataV2(byte[] stream, int size, int streamType, long sessionId, long offset, int type, long videoInfo);

	int onAudioStreamData(byte[] stream, int size, int streamType, long sessionId, int type, long offset);
}
