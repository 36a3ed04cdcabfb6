/*
 * Process-wide singleton that carries out SDK start-up and settings for the player API bridge.
 * initSdk runs once per instance: it authorizes and applies licence and host config, then starts a
 * thread that applies stored player config. It also routes module-update logs into Logger,
 * requests the download proxy, flushes reports, refreshes ad and player config and schedules a
 * player-config refresh every 30 minutes. Its last step initializes the key facade with the
 * current guid. Static fields hold state shared across calls: the one-shot host config flag, the
 * refresh timer and the log report listener read by dispatchLogReport. A guid or host config set
 * before initSdk is the one initSdk uses.
 */
package com.tencent.qqlive.mediaplayer.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.download.proxy.api.report.ProxyReportListener;
import com.tencent.httpproxy.api.DownloadCallback;
import com.tencent.httpproxy.api.DownloadHelper;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.moduleupdate.ModuleUpdateLog;
import com.tencent.moduleupdate.ModuleUpdateLogListener;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.ck.CKeyFacade;
import com.tencent.qqlive.mediaplayer.api.TVK_ISDKInitBridge;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.auth.AuthManager;
import com.tencent.qqlive.mediaplayer.config.ExtraConfigApplier;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.util.FileHelper;
import com.tencent.qqlive.mediaplayer.util.Logger;
import com.tencent.qqlive.mediaplayer.report.ReportFlusher;
import com.tencent.qqlive.mediaplayer.logic.DecoderConfig;
import com.tencent.qqlive.mediaplayer.download.proxy.ProxyCacheManager;
import com.tencent.qqlive.mediaplayer.uicontroller.asset.AssetConfig;
import com.tencent.qqlive.mediaplayer.videoad.AdControllerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SdkManagerWrapper implements TVK_ISDKInitBridge {
	/**
	 * Created lazily by getInstance, which is synchronized on the class so concurrent first calls
	 * still produce a single instance.
	 */
	private static SdkManagerWrapper instance = null;

	private static String sourceFileTag = "TVK_SDKMgr.java";
	private static String logTag = "MediaPlayerMgr";

	private static boolean hasConfigDownloaded = false;
	/**
	 * Static one-shot flag: once any call to setHostConfigBeforeInitSDK gets through, from the
	 * host or from initSdk's licence path, every later call is ignored.
	 */
	private static boolean hostConfigSet = false;
	/**
	 * Static so the scheduling step in initSdk can cancel a timer left from an earlier run before
	 * it starts a new one.
	 */
	private static Timer configTimer = null;

	/**
	 * Read by dispatchLogReport; while null, reports are dropped.
	 */
	private static TVK_SDKMgr.OnLogReportListener logReportListener = null;

	public static boolean debugEnabled = false;
	private static String hostConfig;

	private SdkManagerWrapper() {

	}

	public static synchronized SdkManagerWrapper getInstance() {
		if (instance == null) {
			instance = new SdkManagerWrapper();
		}
		return instance;
	}

	/**
	 * Set at the start of initSdk, before any step runs, so a second call returns at once even if
	 * the first call threw partway.
	 */
	private boolean sdkInitialized = false;

	@Override
	public void setExtraMapInfo(String key, Object object) {
		if (TextUtils.isEmpty(key)) {
			return;
		}

		if (key.equalsIgnoreCase("assetPath")) {
			try {
				String assetPath = (String) object;
				if (!TextUtils.isEmpty(assetPath)) {
                    AssetConfig.setAssetPath(assetPath);
					AdControllerFactory.setAssetPath(assetPath);
					Logger.printTag("SDKMgr", 0, 40, "MediaPlayerMgr", "Init AssetsPath Successed, : " + assetPath);
				} else {
					Logger.printTag("SDKMgr", 0, 20, "MediaPlayerMgr", "Init AssetsPath Failed : assets file do not exist");
				}
			}
			catch (Exception e) {
				Logger.printException(logTag, e);
			}
			catch (AbstractMethodError e) {
				Logger.printException(logTag, e);
			}
		}
	}

	@Override
	public synchronized void initSdk(Context context, String appKey, String appId) {

		if (sdkInitialized) {
			return;
		}

		long allstart = System.currentTimeMillis();

		sdkInitialized = true;

		AuthManager.authorize(context, appKey);
		TencentVideo.init(context, appId);
		// getLicenceConfig must return non-null here, since equals is called on it; an empty
		// string skips the licence step.
		if (!AuthManager.getLicenceConfig().equals("")) {
			ExtraConfigApplier.applyLicenceConfig(AuthManager.getLicenceConfig());
		}

		// Read only after the licence step. When non-empty, it goes through
		// setHostConfigBeforeInitSDK, which drops it if the host already set a config.
		String licenceHostConfig = ExtraConfigApplier.licenceHostConfig;

		if (!licenceHostConfig.equals("")) {
			Logger.printTag("SDKMgr", 0, 40, "MediaPlayerMgr", "initSdk licence_host_config: " + licenceHostConfig);
			setHostConfigBeforeInitSDK(licenceHostConfig);
		}
		// The fetch thread runs alongside the rest of initSdk, so the stored config may be applied
		// after later steps have already run. A failure to start the thread is only logged.
		if (context != null) {
			try { //get config
				final Context usedContext = context.getApplicationContext();

				Thread thread = new Thread(new ConfigFetchTask(this, usedContext));
				thread.setName("TVK_getConfig");
				thread.start();

			} catch (Throwable e) {
				Logger.printTag(sourceFileTag, 0, 10, logTag,
						"" +
								"" +
								"initConfig()" +
								"  " +
								"setPlayerConfig" +
								"" +
								e.toString());
			}
		}

		long startTime = System.currentTimeMillis();
		Logger.printTag("SDKMgr", 0, 40, "MediaPlayerMgr", "Init SDK, 1 auth, times: "
				+ (System.currentTimeMillis() - allstart));

		long startTime01 = System.currentTimeMillis();
		// Installed before UpdateLibHelper.init, so anything that init logs through
		// ModuleUpdateLog already reaches Logger.
		ModuleUpdateLog.setLogListener(new ModuleUpdateLogListener() {

			@Override
			public void onLog(String module, int flag, int inLevel, String tag, String msg) {
				// map android.util.Log priorities onto the player's log levels
				int level = inLevel;
				// Example: Log.WARN (5) becomes 20. A priority with no case, such as Log.ASSERT,
				// is passed on unchanged as the level.
				switch (inLevel) {
					case Log.VERBOSE:
						level = 60;
						break;
					case Log.DEBUG:
						level = 50;
						break;
					case Log.INFO:
						level = 40;
						break;
					case Log.WARN:
						level = 20;
						break;
					case Log.ERROR:
						level = 10;
						break;

				}
				Logger.printTag(module, flag, level, tag, msg);
			}
		});

		UpdateLibHelper.init(context);

		Logger.printTag("SDKMgr", 0, 40, "MediaPlayerMgr", "Init SDK, 2 update, times: "
				+ (System.currentTimeMillis() - startTime01));

		long startTime03 = System.currentTimeMillis();
		// Only javaUtilLog forwards anything, and it logs at a fixed level of 40 whatever level it
		// receives; the other callbacks are no-ops.
		if (MediaPlayerConfig.PlayerConfig.is_shouq) {
			try {
				ProxyCacheManager.getInstance().setReportListener(new ProxyReportListener() {

					@Override
					public void httpproxyReport(String... arg0) {

					}

					@Override
					public void idKeyReport(String arg0, String arg1, String arg2) {

					}

					@Override
					public void kvReport(String... arg0) {

					}

					@Override
					public void javaUtilLog(int level, String TAG, String message) {
						Logger.printTag(sourceFileTag, 0, 40, TAG, message);
					}

					@Override
					public void downloadCallBack(String vid) {

					}
				});
			}
			catch (Exception e) {
				Logger.printTag(sourceFileTag, 0, 40, "MediaPlayerMgr", e.toString());
			}

		}

		// Has no overrides, so download events reach no handler here. It is passed only when
		// FactoryManager reports that the proxy does not run as a service.
		DownloadCallback listener = new DownloadCallback() {
		};

		if (!FactoryManager.getIsUseService()) {
			DownloadHelper.request(context, appId, listener, null);
		}

		Logger.printTag("SDKMgr", 0, 40, "MediaPlayerMgr", "Init SDK, 4 download, times: "
				+ (System.currentTimeMillis() - startTime03));

		long startTime04 = System.currentTimeMillis();
		ReportFlusher.flushReports(context);
		Logger.printTag("SDKMgr", 0, 40, "MediaPlayerMgr", "Init SDK, 5 static, times: "
				+ (System.currentTimeMillis() - startTime04));

		long startTime05 = System.currentTimeMillis();


		// Ad setup and the ad config refresh depend on the ad flag; the player config is refreshed
		// regardless.
		if (MediaPlayerConfig.PlayerConfig.is_ad_on) {
			AdControllerFactory.init();

            MediaPlayerConfig.refreshAdConfig();
		}
        MediaPlayerConfig.refreshPlayerConfig();

		// Cancelling first ensures that only one refresh timer is alive.
		if (configTimer != null) {
			configTimer.cancel();
			configTimer = null;
		}

		configTimer = new Timer();

		// A delay of 0 makes the first run fire at once on the timer's own thread, right after the
		// synchronous refresh above. It then repeats every 30*60*1000 = 1,800,000 ms.
		configTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				MediaPlayerConfig.refreshPlayerConfig();
			}
		}, 0, 30 * 60 * 1000);

		Logger.printTag("SDKMgr", 0, 40, "MediaPlayerMgr", "Init SDK, 6 get config, times: "
				+ (System.currentTimeMillis() - startTime05));

		long startTime06 = System.currentTimeMillis();
		// Runs last and reads the guid at that moment, so a guid from initSdkWithGuid or from an
		// earlier setGuid is the one used.
		CKeyFacade.instance().init(context, TencentVideo.getStaGuid());
		Logger.printTag("SDKMgr", 0, 40, "MediaPlayerMgr", "Init SDK, 7 ckey, times: "
				+ (System.currentTimeMillis() - startTime06));

		startTime = System.currentTimeMillis();
		Logger.printTag("SDKMgr", 0, 40, "MediaPlayerMgr", "Init SDK all times: "
				+ (System.currentTimeMillis() - allstart));
	}

	@Override
	public boolean isAuthorized() {
		return checkAuthorization();
	}

	/**
	 * Static so that callers without the instance can query the auth state.
	 */
	public static boolean checkAuthorization() {
		return AuthManager.isAuthorized();
	}

	@Override
	public synchronized void initSdkWithGuid(Context context, String appKey, String appId, String guid) {
		TencentVideo.setStaGuid(guid, true);
		initSdk(context, appKey, appId);
	}

	@Override
	public synchronized void setGuid(String guid) {
		TencentVideo.setStaGuid(guid, true);
	}

	@Override
	public int cleanStorage(Context activity) {
		try {
			File cache = FileHelper.getDirectory(activity, MediaPlayerConfig.PlayerConfig.preload_download_folder);
			if (null != cache) {
				deleteRecursively(cache);
			}
		}
		catch (Exception e) {
			Logger.printException(logTag, e);
			return -1;
		}

		return 0;
	}

	/**
	 * Post-order: children go first so each directory is empty when its own delete runs. listFiles
	 * returns null for a plain file, which ends the recursion, and the starting directory is
	 * deleted too.
	 */
	private static void deleteRecursively(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		file.delete();
	}

	@Override
	public String getSdkVersion() {
		return DecoderConfig.getSdkVersion();
	}

	@Override
	public String getPlatform() {
		return DecoderConfig.getPlatform();
	}

	@Override
	public String getAdChid() {
		return DecoderConfig.getAdChid();
	}

	@Override
	public void deInitDownload() {
		try {
			ProxyCacheManager.getInstance().deInit(-1);
		}
		catch (Throwable e) {
			Logger.printException(logTag, e);
		}
	}

	@Override
	public void setOnLogListener(TVK_SDKMgr.OnLogListener listener) {
		Logger.setOnLogListener(listener);
	}

	/**
	 * log report callback
	 */
	@Override
	public void setOnLogReportListener(TVK_SDKMgr.OnLogReportListener listener) {
		// Each call replaces the previous listener; passing null turns dispatch off.
		logReportListener = listener;

	}

	public static void dispatchLogReport(Map<String, String> logmap) {
		if (null == logReportListener) {
			return;
		}

		logReportListener.onLogReport(logmap);
	}

	@Override
	public void setDebugEnable(boolean enable) {
		debugEnabled = enable;
		Logger.setDebugEnable(enable);
	}

	@Override
	public void setHostConfigBeforeInitSDK(String config) {
		if (hostConfigSet) { //forbidden set second times
			return;
		}

		hostConfigSet = true;
		hostConfig = config;
		Logger.printTag(sourceFileTag, 0, 40, logTag, "SDKMgrWrapper, setHostConfigBeforeInitSDK:" + hostConfig);

		ExtraConfigApplier.applyHostConfig(config);
	}

	@Override
	public void setUpc(String upc) {
		if (TextUtils.isEmpty(upc)) {
			TencentVideo.mFreeNetFlowRequestMap = null;
			TencentVideo.mOriginalUpc = "";
		} else {
			TencentVideo.mOriginalUpc = upc;
			
			String[] params = upc.split("&");
			if (params != null && params.length > 0) {
				Map<String, String> upcParams = new HashMap<String, String>();
				String[] param = null;
				for (int i = 0; i < params.length; i++) {
					param = params[i].split("=");
					if (param != null && param.length == 2) {
						if (!TextUtils.isEmpty(param[0]) && !TextUtils.isEmpty(param[1])) {
							upcParams.put(param[0], param[1]);
						}
					}
				}
				if (upcParams != null) {
					TencentVideo.mFreeNetFlowRequestMap = upcParams;
				}
			}
		}
	}

}
