/*
 * Lazily created singleton holding the proxy-enabled flag and the configuration strings pushed
 * from the server; both setters also pass the string on to a play manager when FactoryManager's
 * AIDL flag is on.
 */
package com.tencent.httpproxy.apiinner;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * httpproxy内部配置管理类。(单例)
 * 
 */
public class ProxyConfig {

	/**
	 * 是否支持代理
	 */
	private boolean enabled = true;
	private String config;
	private String moduleConfig;
	private static ProxyConfig instance;

	/**
	 * 获取单例对象
	 * 
	 * @return 返回单例
	 */
	public synchronized static ProxyConfig getInstance() {
		if (instance == null) {
			instance = new ProxyConfig();
		}
		return instance;
	}

	private ProxyConfig() {
	}

	/**
	 * 是否支持代理
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param config
	 *            服务器下发的配置(JSON)
	 */
	public void setConfig(String config) {
		// Null or empty input is ignored; malformed JSON returns early without forwarding, and a
		// document without httpproxy_config keeps the old stored value but is still forwarded.
		if (!TextUtils.isEmpty(config)) {
			try {
				JSONObject jsonObject = new JSONObject(config);
				if (jsonObject.has("httpproxy_config")) {
					// Copies only the named key, so {"httpproxy_config":{...},"x":1} is stored as
					// {"httpproxy_config":{...}}.
					this.config = new JSONObject(jsonObject,
							new String[] { "httpproxy_config" }).toString();
				}
			} catch (Throwable e) {
				e.printStackTrace();
				return;
			}
			if (FactoryManager.getPlayManager() != null
					&& FactoryManager.getUseAIDL()) {
				FactoryManager.getPlayManager().setServerConfig(config);
			}
		}
	}
	
	public void setModuleConfig(String config) {
		this.moduleConfig = config;
		if (FactoryManager.getPlayManager() != null
				&& FactoryManager.getUseAIDL()) {
			FactoryManager.getPlayManager().setUpdateModleServerConfig(config);
		}
	}
	
}
