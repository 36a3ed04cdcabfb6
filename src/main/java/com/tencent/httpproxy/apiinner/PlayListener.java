package com.tencent.httpproxy.apiinner;

/**
 * 点播的回调。
 * 
 *
 */
public interface PlayListener {
	
	/**
	 * 当播放器事件发生的时候调用。
	 *
	 * @param playType
	 * @param event
	 * @param msg
	 */
	public void onPlayEvent(int playType, int event, String msg);

	/**
	 * 当回调数据反馈的时候调用。
	 * 
	 * @param playType
	 * @param data
	 */
	public void onPlayData(int playType, Object data);
}
