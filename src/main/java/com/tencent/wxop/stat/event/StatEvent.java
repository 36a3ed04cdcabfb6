/*
 * Builds the shared part of every statistics event. The constructor captures the context, a
 * timestamp in seconds and a sequence number, along with the app key, channel and version from
 * device info. Any non-empty value in the EventConfig overrides those. fillCommonFields writes
 * these common fields into a JSONObject and then calls the subclass's buildPayload to add its own
 * fields, and toJsonString turns the result into a string. Subclasses supply getEventType and
 * buildPayload. The device mid sits in a static field shared by all events and is looked up again
 * only while it is not valid.
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.mid.sdk.common.util.MidUtil;
import com.tencent.wxop.stat.DeviceInfo;
import com.tencent.wxop.stat.EventConfig;
import com.tencent.wxop.stat.StatService;
import com.tencent.wxop.stat.common.JsonHelper;
import com.tencent.wxop.stat.common.StatUtils;
import com.tencent.wxop.stat.common.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent {
	/*
	 * 事件发生的上下文
	 */
	protected Context context;
	/*
	 * 事件的发生时间
	 */
	protected long timestamp;
	/*
	 * 事件发生的序号
	 */
	protected int sequenceNumber;
	/*
	 * 业务的APPKEY
	 */
	protected String appKey = null;
	/*
	 * 用户信息
	 */
	protected UserInfo userInfo = null;
	/*
	 * client user id
	 */
	protected String clientUserId = null;
	/*
	 * 渠道标识
	 */
	protected String channel = null;
	/*
	 * 返回用户当前版本的字符串标识
	 */
	protected String appVersion = null;
	/*
	 * 是否为Important事件
	 */
	protected boolean important = false;
	/*
	 * 机器的mid信息
	 */
	protected static String sMid = null;
	
	/*
	 * Optional parameters given for this event
	 */
	private EventConfig statParams = null;
	
	/*
	 * Event index
	 */
	protected int sourceIndex;

	/**
	 * getEventType is called in this constructor before any subclass constructor body runs, so a
	 * subclass's getEventType must not depend on its own fields.
	 */
	StatEvent(Context context, int curSequenceNumber, EventConfig statParams) {
		this.context = context;
		// Milliseconds are truncated to whole seconds, for example 12345 ms becomes 12.
		this.timestamp = System.currentTimeMillis() / 1000;
		this.sequenceNumber = curSequenceNumber;
		this.channel = DeviceInfo.getInstallChannel(context);
		this.appVersion = StatUtils.getAppVersion(context);
		this.appKey = DeviceInfo.getAppKey(context);
		if (statParams != null) {
			this.statParams = statParams;
			if (StatUtils.isStringValid(statParams.getAppKey())) {
				this.appKey = statParams.getAppKey();
			}
			if (StatUtils.isStringValid(statParams.getInstallChannel())) {
				this.channel = statParams.getInstallChannel();
			}
			if (StatUtils.isStringValid(statParams.getAppVersion())) {
				this.appVersion = statParams.getAppVersion();
			}
			// important changes only when statParams is given; without it the field keeps its
			// false default.
			if (statParams.isImportant()) {
				this.important = true;
			} else {
				this.important = false;
			}
		}
		this.clientUserId = DeviceInfo.getCustomUserId(context);
		this.userInfo = StatService.getInstance(context).getUserInfo(context);
		// Network-detector events take the negated type value as their index instead of drawing
		// one from StatUtils.getEventIndex.
		if (getEventType() != EventType.NETWORK_DETECTOR) {
			this.sourceIndex = StatUtils.getEventIndex(context);
		} else {			
			this.sourceIndex = -EventType.NETWORK_DETECTOR.getValue();
		}
		// sMid is static, so one valid mid serves every later event; if the lookup yields no valid
		// string, "0" is stored so the field is never null.
		if (!MidUtil.isMidValid(sMid)) {
			sMid = DeviceInfo.getMid(context);
			if (!StatUtils.isStringValid(sMid)) {
				sMid = "0";
			}
		}
	}

	public abstract EventType getEventType();
	
	/*
	 * Fill in common Fields
	 */
	public boolean fillCommonFields(JSONObject jsonObj) {
		// Any exception from a put or from buildPayload is swallowed and false is returned, and
		// jsonObj may already hold some of the fields.
		boolean ret = false;
		try {
			JsonHelper.put(jsonObj, "ky", this.appKey);
			jsonObj.put("et", getEventType().getValue());
			if (userInfo != null) {
				jsonObj.put("ui", userInfo.getUid());
				JsonHelper.put(jsonObj, "mc", userInfo.getMac());
				int userType = userInfo.getUserType();
				jsonObj.put("ut", userType);
				// "ia" is written only when the user type is 0 and the stored active flag is 1.
				if (userType == 0 && StatUtils.getActiveFlag(context) == 1) {
					jsonObj.put("ia", 1);
				}
			}
			JsonHelper.put(jsonObj, "cui", this.clientUserId);
			// Session-environment events leave out the app version and channel.
			if (getEventType() != EventType.SESSION_ENV) {
				JsonHelper.put(jsonObj, "av", this.appVersion);
				JsonHelper.put(jsonObj, "ch", this.channel);
			}
			if (this.important) {
				jsonObj.put("impt", 1);
			}
			JsonHelper.put(jsonObj, "mid", sMid);
			jsonObj.put("cch", "wxop");
			jsonObj.put("idx", this.sourceIndex);
			jsonObj.put("si", this.sequenceNumber);
			jsonObj.put("ts", this.timestamp);
			jsonObj.put("dts", StatUtils.getTimeDiff(context, false));
			ret = buildPayload(jsonObj);
		} catch (Throwable t) {
		}
		return ret;
	}

	public abstract boolean buildPayload(JSONObject jsonObj) throws JSONException;

	public long getTimestamp() {
		return this.timestamp;
	}

	public EventConfig getStatParams() {
		return this.statParams;
	}

	public Context getContext() {
		return this.context;
	}

	public boolean isImportant() {
		return this.important;
	}

	/**
	 * The boolean from fillCommonFields is ignored, so a failed payload still yields whatever
	 * fields were filled; the empty string comes back only if building or serializing throws.
	 */
	public String toJsonString() {
		String ret = "";
		try {
			final JSONObject jsonObj = new JSONObject();
			fillCommonFields(jsonObj);
			ret = jsonObj.toString();
		} catch (final Throwable t) {
		}
		return ret;
	}
}
