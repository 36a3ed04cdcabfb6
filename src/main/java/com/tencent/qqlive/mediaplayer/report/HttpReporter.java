/*
 * Turns request failures and request timings into analytics events. reportVolleyError and
 * reportThrowable work out an error code and a description, then hand off to reportException,
 * which sends a "boss_cgi_exception" event. reportDuration hands off to reportDurationWithKey,
 * which sends a "boss_cgi_duration" event. Each event starts from the common device and app fields
 * built by ReportParamsFactory and is sent through the shared agent from ReportSdk. Any failure
 * while reporting is caught and logged, never thrown back to the caller.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.android.volley.VolleyError;
import com.tencent.qqlive.mediaplayer.util.ErrorCodeUtils;
import com.tencent.qqlive.mediaplayer.util.Logger;

/**
 * analyze统一上报接口
 * 
 */
public class HttpReporter {
	/**
	 * 上报volley产生的异常
	 */
	public static void reportVolleyError(int moduleId, String reqUrl,
			VolleyError volleyError, String cgi, int retryTimes) {
		if (volleyError != null) {
			// When the server answered, its HTTP status code becomes the error code and no reason
			// is passed, so the description falls back to the fixed default text.
			if (volleyError.networkResponse != null) {
				reportException(
						TencentVideo.getApplicationContext(),
						moduleId, volleyError.networkResponse.statusCode,
						reqUrl, null,  null, true, cgi, retryTimes);
			} else {
				// With no response, the error code and the text both come from the underlying
				// cause; a null cause gives an empty reason.
				Throwable ex = volleyError.getCause();
				reportException(null, moduleId,
						ErrorCodeUtils.getErrorCode(ex), reqUrl, ex == null ? ""
								: ex.toString(), ex, true, cgi, retryTimes);
			}
		}
	}

	/**
	 * 上报普通异常
	 */
	public static void reportThrowable(int moduleId, String reqUrl,
			Throwable e, boolean isConnectSuccess, int times) {
		reportException(null, moduleId, ErrorCodeUtils.getErrorCode(e),
				reqUrl, (e == null ? "" : e.toString()), e, isConnectSuccess,
				null, times);
	}

	/**
	 * 上报Exception
	 * 
	 * @param context
	 * @param moduleId
	 * @param errCode
	 * @param reqUrl
	 * @param reason
	 * @param e
	 * @param isConnectSuccess
	 * @param cgi
	 * @param times 
	 */
	public static void reportException(Context context, int moduleId,
			int errCode, String reqUrl, String reason, Throwable e,
			boolean isConnectSuccess, String cgi,  int times) {
		try {
			if (context == null) {
				context = TencentVideo.getApplicationContext();
			}
			String desc = reason;
			// An empty reason gets a fixed text and a long one is cut; for example, a 1500-char
			// reason is sent as its first 1000 chars.
			if (TextUtils.isEmpty(desc)) {
				desc = "android exception  msg is null";
			} else if (desc.length() > 1002) {
				desc = desc.substring(0, 1000);
			}
			
			// Per-event keys are added on top of the common fields the factory fills in.
			ReportParams mParams = ReportParamsFactory.create();
			mParams.put("module_id", moduleId); 
			mParams.put("err_code", errCode); 
			mParams.put("req_url",reqUrl); 
			mParams.put("exception_desc", desc); 
			mParams.put("ckey", cgi); 
			mParams.put("retry_times",  times); //retry_times	重试次数
			com.tencent.odk.player.StatReporter.reportEvent(TencentVideo.getApplicationContext(),
					"boss_cgi_exception", mParams.getProperties(), // Extra parameters
					ReportSdk.getAgent());
		} catch (Throwable t) {
			Logger.log("HttpReporter.java", 0, 20, "HttpReporter", "reportException(), " + t.toString());
		}
	}

	/**
	 * 上报cgi耗时
	 */
	public static void reportDuration(Context context, int moduleId,
			String reqUrl, int connTime,  int reqTime,
			 int times,int offset) {
		reportDurationWithKey(context,  moduleId,
			 reqUrl,  connTime,   reqTime,
			  times, offset, null);
		
	}
	
	/**
	 * Works like reportDuration but also sends an optional key as ckey; the URL goes through the
	 * same empty and length rule as exception reasons before it is sent as req_url.
	 */
	public static void reportDurationWithKey(Context context, int moduleId,
			String reqUrl, int nConnTime, int nReqTime,
			int times, int offset, String stringKey) {
		try {
			String desc = reqUrl;
			if (TextUtils.isEmpty(desc)) {
				desc = "android exception  msg is null";
			} else if (desc.length() > 1002) {
				desc = desc.substring(0, 1000);
			}
			
			ReportParams mParams = ReportParamsFactory.create();
			mParams.put("module_id", moduleId); 
			mParams.put("conn_time", nConnTime);   
			mParams.put("req_duration", nReqTime);  
			mParams.put("req_url", desc);  
			mParams.put("retry_times", times);    
			mParams.put("ckey", stringKey);
			
			com.tencent.odk.player.StatReporter.reportEvent(
					TencentVideo.getApplicationContext(),
					"boss_cgi_duration", mParams.getProperties(), ReportSdk.getAgent());
			
		} catch (Throwable t) {
			Logger.log("HttpReporter.java", 0, 20, "HttpReporter", "reportDuration(), " + t.toString());
		}
		
	}	
}
