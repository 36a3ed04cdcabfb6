/*
 * Callback for a broadcast action string delivered by the dispatcher.
 */
package com.tencent.halley.common.channel.tcp.connection.monitor;

/**
 * 广播事件监听器
 *
 */
public interface ActionListener {

	void onAction(String action);

}
