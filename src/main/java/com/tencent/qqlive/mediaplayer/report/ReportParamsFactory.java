/*
 * Builds a fresh ReportParams holding the fields common to every report: device and SIM
 * identifiers, MAC, mobile country and network codes, app and player versions, business type,
 * account ids, OS version, package name and creation time. HttpReporter calls it once per event
 * and adds event-specific keys on top.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.os.Build;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;

public class ReportParamsFactory {
	public static ReportParams create(){
		ReportParams mParams = new ReportParams(); 
		
		mParams.put("imei", NetworkUtils.getImei(TencentVideo.getApplicationContext()));
	
		mParams.put("imsi", NetworkUtils.getImsi(TencentVideo.getApplicationContext()));
		mParams.put("mac", NetworkUtils.getMacAddress(TencentVideo.getApplicationContext()));
		// mcc and mnc are turned into strings before being stored.
		mParams.put("mcc", String.valueOf(NetworkUtils.getMcc(TencentVideo.getApplicationContext())));
		mParams.put("mnc", String.valueOf(NetworkUtils.getMnc(TencentVideo.getApplicationContext())));
		mParams.put("app_ver", NetworkUtils.getAppVersionName(TencentVideo.getApplicationContext()));
		mParams.put("play_ver", DecoderConfig.getPlayerVersion());
		mParams.put("devid", NetworkUtils.getDeviceId(TencentVideo.getApplicationContext()));
		mParams.put("biz_type", DecoderConfig.getBizType());
		mParams.put("qq", TencentVideo.getQQ());
		mParams.put("openid",TencentVideo.getWxOpenID());
		mParams.put("devtype", 2);
		mParams.put("os_ver", NetworkUtils.getOsVersion());
		mParams.put("os_ver_int", Build.VERSION.SDK_INT);
		// current_time is the millisecond time at which create runs, so each event carries its own
		// timestamp.
		mParams.put("current_time", System.currentTimeMillis());
		mParams.put("guid", TencentVideo.getStaGuid());
		String extraInfo = TencentVideo.getExtraInfo();
		mParams.put("extraInfo", extraInfo);
		mParams.put("app_package", TencentVideo.getPackageName());
		
		return mParams;
	}
}
