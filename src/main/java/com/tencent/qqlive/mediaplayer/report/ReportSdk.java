/*
 * Holds one lazily created agent that all report calls share, created under the class lock, and a
 * one-time global setup in init that the initialized flag guards.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.util.NetworkUtils;

public class ReportSdk {
	
	private static com.tencent.odk.player.b agent = null;
	public static boolean initialized = false;
	
	/*
	 * 创建Agent实例
	 */
	public static synchronized com.tencent.odk.player.b getAgent() {
		if (agent == null) {
			agent = new com.tencent.odk.player.b();
			agent.a("YOUR_APP_KEY");
		}
		return agent;
	}
	
	
	/*
	 * 全局初始化操作（只执行一次）
	 */
	public static void init(Context context, boolean isTest) {
		if(!initialized){
			// The flag is set before any setup call, so a later init does nothing even if a setup
			// call here throws.
			initialized = true;

			com.tencent.odk.player.c.c(String.valueOf(NetworkUtils.getPlatform(context)));
			
			com.tencent.odk.player.c.a(100000);
			
			com.tencent.odk.player.c.c(3);
			com.tencent.odk.player.c.b(30);
			
			com.tencent.odk.player.c.a(context, NetworkUtils.getDeviceId(context));
			if(isTest){
				com.tencent.odk.player.c.a(true);
			}else {
				com.tencent.odk.player.c.a(false);
			}
		}
	}

}
