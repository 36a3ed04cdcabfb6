/*
 * Turns numeric codes into readable names for log output. The constructor fills five SparseArray
 * tables. getName picks one table by its codeType selector and looks the code up, falling back to
 * an "Unknown(id=...)" string, so it never returns null.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.util.SparseArray;

public class PlayerCodeNames {
    /**
     * Selector values for getName's codeType; they are package-private, and ERROR_CODE is 5 while
     * the other four run from 1 to 4.
     */
    static final int EVENT_CODE = 1;
    static final int ERROR_CODE = 5;
    static final int FORMAT_NAME = 2;
    static final int PLAYER_NAME = 3;
    static final int DEFN_NAME = 4;
    
    // Handler message event
    private SparseArray<String> eventNames;
    // 视频格式
    private SparseArray<String> formatNames;
    // 播放器类型
    private SparseArray<String> playerNames;
    // 视频清晰度
    private SparseArray<String> definitionNames;
    // 播放出错
    private SparseArray<String> errorNames;
    
    /**
     * Every instance builds its own copy of all five tables, so each new PlayerCodeNames repeats
     * this allocation.
     */
    public PlayerCodeNames()
    {
    	eventNames = new SparseArray<String>();
    	// Event keys fall into bands: 0 to 9, 20 to 34, 1000 to 1016, 2000 to 2042 and 900001 to
    	// 900008. Gaps such as 25 or 900002 resolve to the Unknown fallback.
    	eventNames.put(0, "PLAYER_BASE_COMPLETE");     	
    	eventNames.put(1, "PLAYER_BASE_SEEK_COMPLETED");
    	eventNames.put(2, "PLAYER_BASE_PREPARED");
    	eventNames.put(3, "PLAYER_BASE_SIZE_CHANGE");
    	eventNames.put(4, "PLAYER_BASE_PERMISSION_TIMEOUT");
    	eventNames.put(5, "PLAYER_BASE_SUB_FINISH");
    	eventNames.put(6, "PLAYER_BASE_SUB_ERROR");
    	eventNames.put(7, "PLAYER_BASE_SKIP_LOTS_OF_FRAMES");
    	eventNames.put(8, "PLAYER_BASE_READY_TO_SWITCH_DEF");
    	eventNames.put(9, "PLAYER_BASE_SWITCH_DEF_DONE");
    	eventNames.put(20, "PLAYER_BASE_INFO_UNKNOW");
    	eventNames.put(21, "PLAYER_BASE_INFO_START_BUFFERING");
    	eventNames.put(22, "PLAYER_BASE_INFO_ENDOF_BUFFERING");
    	eventNames.put(23, "PLAYER_BASE_INFO_START_RENDERING");
    	eventNames.put(24, "PLAYER_BASE_INFO_SUCC_SET_DECODER_MODE");
    	eventNames.put(26, "PLAYER_BASE_INFO_NOMORE_DATA");
    	eventNames.put(27, "PLAYER_BASE_INFO_REDIRECT_IPADDR");
    	eventNames.put(28, "PLAYER_BASE_INFO_RETRY_CONNECT");
    	eventNames.put(29, "PLAYER_BASE_INFO_TCP_CONNECT_TIME");
    	eventNames.put(30, "PLAYER_BASE_INFO_GET_STREAM_DATA_TIME");
    	eventNames.put(31, "PLAYER_BASE_INFO_GET_SYNC_FRAME_TIME");
    	eventNames.put(34, "PLAYER_BASE_INFO_SW_DECODE_SLOW_FPS");
    	// SparseArray keeps its keys sorted whatever the put order, so adding 34 before 32 and 33,
    	// or 1014 before 1003, changes nothing for lookup.
    	eventNames.put(32, "PLAYER_BASE_INFO_USE_DOLBY_DECODE");
    	eventNames.put(33, "PLAYER_BASE_INFO_SKIP_CURRENT_TS");    
    	eventNames.put(1000, "PLAYER_ERR_SYSPLAYER_UNKNOW");
    	eventNames.put(1001, "PLAYER_ERR_SYSPLAYER_PREPARE_TIMEOUT");
    	eventNames.put(1002, "PLAYER_ERR_SYSPLAYER_PREPARED_BUT_NODATA");
    	eventNames.put(1014, "PLAYER_BASE_ERR_SYSPLAYER_BUFFER_LAST_TOO_LONG");
    	eventNames.put(1003, "PLAYER_ERR_SYSPLAYER_OPEN_ILLEGALSTATE_EXCEPTION");    
    	eventNames.put(1004, "PLAYER_ERR_SYSPLAYER_OPEN_ILLEGALARGUMENT_EXCEPTION");
    	eventNames.put(1005, "PLAYER_ERR_SYSPLAYER_OPEN_SECURITY_EXCEPTION");
    	eventNames.put(1006, "PLAYER_ERR_SYSPLAYER_MALFORMED");
    	eventNames.put(1007, "PLAYER_ERR_SYSPLAYER_UNSUPPORTED");
    	eventNames.put(1008, "PLAYER_ERR_SYSPLAYER_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
    	eventNames.put(1009, "PLAYER_BASE_ERR_SYSPLAYER_POSITION_NO_CHANGE_LAST_TOO_LONG");
    	eventNames.put(1016, "PLAYER_BASE_ERR_SYSPLAYER_ON_ERROR_NET_ERR");
    	eventNames.put(1010, "PLAYER_ERR_SYSPLAYER_TIMEOUT");
    	eventNames.put(1011, "PLAYER_ERR_SYSPLAYER_SVR_DIED");
    	eventNames.put(1012, "PLAYER_BASE_ERR_SYSPLAYER_OPEN_IO_EXCEPTION");
    	eventNames.put(1013, "PLAYER_BASE_ERR_SYSPLAYER_OPEN_GENERAL_EXCEPTION");    	    	
    	eventNames.put(1015, "PLAYER_ERR_SYSPLAYER_EARLY_ONCOMPLETE");
    	eventNames.put(2000, "PLAYER_BASE_ERR_SELFPLAYER_UNKNOW");
    	eventNames.put(2001, "PLAYER_BASE_ERR_SELFPLAYER_AVSRC_ERROR");
    	eventNames.put(2011, "PLAYER_BASE_ERR_SELFPLAYER_URL_ERROR");
    	eventNames.put(2012, "PLAYER_BASE_ERR_SELFPLAYER_OPEN_FAILED");
    	eventNames.put(2013, "PLAYER_BASE_ERR_SELFPLAYER_START_EXCE");
    	eventNames.put(2041, "PLAYER_BASE_ERR_SELFPLAYER_NETWORK_ERR");
    	eventNames.put(2042, "PLAYER_BASE_ERR_SELFPLAYER_TIMEOUT");
    	eventNames.put(2005, "PLAYER_BASE_ERR_SELFPLAYER_SET_DEC_FAILED");
    	eventNames.put(2008, "PLAYER_BASE_ERR_SELFPLAYER_HEVC_FAILED");
    	eventNames.put(900001, "INTERNAL_Main_MSG_Load_PostrollAd");
    	eventNames.put(900003, "INTERNAL_Main_MSG_Load_IvbAd");
    	eventNames.put(900004, "INTERNAL_MSG_ONPLAYINFODATA");
    	eventNames.put(900005, "INTERNAL_MSG_ONPLAYINFOERROR");
    	eventNames.put(900006, "INTERNAL_MSG_ONLiveINFO");
    	eventNames.put(900007, "INTERNAL_MSG_ONLiveError");
    	eventNames.put(900008, "INTERNAL_MSG_PLAYAFTERAD");
    	    	    	
    	// Keys 3 and 4 are absent, so getName(FORMAT_NAME, 3) returns "Unknown(id=3)".
    	formatNames = new SparseArray<String>();
    	formatNames.put(0, "Format_Unknown");
    	formatNames.put(1, "Live_FLV");  
    	formatNames.put(2, "Live_HLS");  
    	formatNames.put(5, "VOD_HLS");           	
    	formatNames.put(6, "VOD_WholeMP4");    	
    	formatNames.put(7, "VOD_5minMP4");    	
    	formatNames.put(8, "VOD_20minMP4");
    	
    	// Only keys 1 to 3 exist; a player type of 0 prints as "Unknown(id=0)".
    	playerNames = new SparseArray<String>();
    	playerNames.put(1, "AndroidMediaPlayer");
    	playerNames.put(2, "FFmpegPlayer");
    	playerNames.put(3, "FFmpegPlayer_softdec");
    	
    	// Key 2 has no entry and falls back to the Unknown string.
    	definitionNames = new SparseArray<String>();
    	definitionNames.put(0, "AUTO");
    	definitionNames.put(1, "HTTP");
    	definitionNames.put(3, "HLS");    	
    	definitionNames.put(4, "MP4_5MIN");
    	definitionNames.put(5, "MP4_20MIN");
    	
    	// Error keys form two series, 10001 to 10007 without 10006 and 20001 to 20006 without
    	// 20003, plus 30001 and 40000.
    	errorNames = new SparseArray<String>();
    	errorNames.put(10001, "ERROR_NETWORK");
    	errorNames.put(20001, "ERROR_STORAGE");
    	errorNames.put(10002, "ERROR_OUT_OF_MEMORY");
    	errorNames.put(20002, "ERROR_REC_NOT_FOUND");
    	errorNames.put(10003, "ERROR_PLAYDATA_NOT_FOUND");
    	errorNames.put(10007, "ERROR_INVALID_VIDEO_INFO");
    	errorNames.put(20004, "ERROR_INVAL_URL");
    	errorNames.put(20005, "ERROR_INVAL_IP");
    	errorNames.put(10004, "ERROR_FORMAT_NOT_FOUND");
    	errorNames.put(10005, "ERROR_HTTP_ERROR");
    	errorNames.put(20006, "ERROR_INVAL_GETKEY");
    	errorNames.put(40000, "ERROR_UNKNOWN");
    	errorNames.put(30001, "ERROR_CODE_QQOPEN_ERROR");
    }
    /**
     * Example: getName(DEFN_NAME, 3) gives "HLS", while an unrecognized codeType such as 9 leaves
     * names null and gives "Unknown(id=" plus the code plus ")".
     */
    public String getName(int codeType, int code)
    {
    	SparseArray<String> names = null;
    	switch(codeType)
    	{
    	case EVENT_CODE:
    		names = eventNames;
    		break;
    	case FORMAT_NAME:
    		names = formatNames;
    		break;
    	case PLAYER_NAME:
    		names = playerNames;
    		break;
    	case DEFN_NAME:
    		names = definitionNames;
    		break;
    	case ERROR_CODE:
    		names = errorNames;
    		break;
    	default:
    		break;
    	}
    	// indexOfKey tells a missing key from a present one, so only stored names are returned and
    	// every miss reaches the fallback below.
    	if (names != null && names.indexOfKey(code) >= 0)
    	{
    		return names.get(code);
    	}
    	return "Unknown(id=" + code +")";
    }    
}
