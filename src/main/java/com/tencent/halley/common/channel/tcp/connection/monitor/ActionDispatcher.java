/*
 * Routes broadcast action strings to one listener per action. A later register for the same action
 * replaces the earlier one, and dispatch calls the listener while still holding the map lock.
 */
package com.tencent.halley.common.channel.tcp.connection.monitor;

import com.tencent.halley.common.logging.ProcessUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * action分发器
 */
public final class ActionDispatcher implements ActionListener{
	
	private Map<String, ActionListener> listeners;
	
	private ActionDispatcher(){
		listeners = new HashMap<String,ActionListener>();
	}

	private static ActionDispatcher instance = new ActionDispatcher();
	
	public static ActionDispatcher getInstance(){
		return instance;
	}
	
	@Override
	public final void onAction(String action) {
		synchronized(listeners){
			ActionListener listener = listeners.get(action);
			if(listener != null){
				listener.onAction(action);
			}
		}
	}
	
	public final void register(String action,ActionListener listener){
		synchronized(listeners){
			// Empty actions are dropped, so they never become keys.
			if(!ProcessUtil.isEmpty(action)){
				listeners.put(action, listener);
			}
		}
	}
}
