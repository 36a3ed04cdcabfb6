/*
 * Loads the native player libraries and, when allowed, asks ModuleLoader to check for newer copies
 * of them. init reads two switches from per-process SharedPreferences, builds the table of module
 * names to library file names, records whether the network type counts as Wi-Fi, and initialises
 * ModuleLoader; only if that succeeds does it mark loading ready and start update checks for the
 * default modules of this CPU. loadLibrary and loadLibraryNoCheck then load through ModuleLoader's
 * module path when ready and enabled, and otherwise straight by file name. setUpdateLibConfig
 * stores server-sent switches that only a later, not yet completed init reads. All state is static
 * and shared by these calls.
 */
package com.tencent.moduleupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.app.AppInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLibHelper {
	private static UpdateLibHelper instance = null;

	/**
	 * host, port and path are read only inside init, where they go to ModuleLoader.init, so they
	 * must be set before the first successful init.
	 */
	public static String host = "127.0.0.1";
	public static int port = 80;
	public static String path = "/commdatav2?cmd=51";
	/**
	 * Both switches default to true and are overwritten from SharedPreferences in init.
	 * checkUpdateEnabled gates every update check, and soLoadEnabled decides whether libraries go
	 * through ModuleLoader's module path.
	 */
	private static boolean checkUpdateEnabled = true;
	private static boolean soLoadEnabled = true;
	/**
	 * Set by setUpdateLibConfig but passed to ReportManager only inside init, so it takes effect
	 * only if the config arrives before init runs.
	 */
	private static int mtaReportRate = 0;// 下发的 MTA 随机上报设置
	/**
	 * Computed once in init, so loadLibrary does not see later network changes; the two
	 * moduleUpdate helpers re-read the network type instead.
	 */
	private static boolean isWifi = false;
			
	/**
	 * Captured by the first init call that supplies a context and never replaced afterwards.
	 */
	private static Context context = null;
	private static Context appContext = null;
	/**
	 * True only after ModuleLoader.init succeeds; loading through the module path and the private
	 * update checks both require it.
	 */
	private static boolean moduleLoadReady = false;
	/**
	 * Set at the very end of init, so an init that returns early (no context, or loader failure)
	 * can be retried later.
	 */
	private static boolean initDone = false;

	/**
	 * Maps a module name to its library file names. init fills it, so any lookup before init
	 * returns null.
	 */
	private static HashMap<String, List<String>> moduleFiles = new HashMap<String, List<String>>();

	private static final int threadCount = (Build.VERSION.SDK_INT > 10) ? 4 : 0;

	/**
	 * Runs init with no context, which does work only if an earlier init call already stored one.
	 */
	private UpdateLibHelper(){
		init(null);
	}

	private static SharedPreferences getSharedPreferences (Context mContext, String name, int mode) {	
		Log.i("UpdateLibHelper", "getSharedPreferences, name = "+name);
		return mContext.getSharedPreferences(name, mode);
	}
	
	/**
	 * Lazily creates the single instance under the class lock; construction also triggers
	 * init(null).
	 */
	public static synchronized UpdateLibHelper getInstance(){
		if(instance == null) {
			instance = new UpdateLibHelper();
		}
		return instance;
	}

	/**
	 * Returns null for an empty or null name and for any name missing from the table.
	 */
	private static List<String> getModuleFiles(String module) {
		List<String> moduleFilesList = null;
		if (TextUtils.isEmpty(module)) {
			return moduleFilesList;
		}

		moduleFilesList = moduleFiles.get(module);
		return moduleFilesList;
	}

	/**
	 * Guarded by initDone and the class lock, so only the first complete run does work.
	 */
	public static synchronized void init(Context ctx) {
		if (!initDone) {
			if (context == null) {
				context = ctx;
			}
			if (context == null) {
				context = appContext;
			}
			// Without any context nothing can be read or initialised, so it returns before
			// initDone is set.
			if (context == null) {
				ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
						"ModuleUpdate", "[initUpdateLib] context is null");
				return ;
			} else {
				Context mContext = context;
				if (null != mContext) {
					String processName = ProcessUtils
							.getProcessName(mContext);
					// The preference file name is prefixed by the process name so each process
					// keeps its own switches; an empty process name falls back to the bare name.
					String configName = null;
					if (TextUtils.isEmpty(processName)) {
						configName = "TencentVideo_Android_UpdateLibConfig";
					} else {
						configName = processName
								+ "_TencentVideo_Android_UpdateLibConfig";
					}
					ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
							"ModuleUpdate",
							"[getUpdateLibConfig] configName = " + configName);
					// Missing keys default to true, so update checks and module loading stay on
					// until setUpdateLibConfig stores otherwise.
					checkUpdateEnabled = UpdateLibHelper.getSharedPreferences(mContext,
							configName, Context.MODE_PRIVATE).getBoolean(
									"TencentVideo_Android_UpdateLibConfig_checkUpdate", true);
					soLoadEnabled = UpdateLibHelper.getSharedPreferences(mContext,
							configName, Context.MODE_PRIVATE).getBoolean(
									"TencentVideo_Android_UpdateLibConfig_soLoad", true);
				}
			}

			long startTime = System.currentTimeMillis();
			/*
			 * 初始化上报。
			 */
			try {
				// Failures while setting up reporting are swallowed so they cannot stop library
				// initialisation.
				ReportManager.getInstance().setContext(context);
				ReportManager.getInstance().setReportRate(mtaReportRate);
			} catch (Throwable throwable) {
			}

			// Each list names the library files that belong to one module key, and keeps its order
			// when converted to the array given to checkUpdate.
			List<String> p2pModules = new ArrayList<String>();
			p2pModules.add("libp2pproxy.so");

			List<String> playerCoreNeonModules = new ArrayList<String>();
			playerCoreNeonModules.add("libPlayerCore_neon.so");
			playerCoreNeonModules.add("libTxCodec_neon.so");

            List<String> playerCore64Modules = new ArrayList<String>();
            playerCore64Modules.add("libPlayerCore_64.so");
            playerCore64Modules.add("libTxCodec_64.so");

			List<String> playerCoreCModules = new ArrayList<String>();
            playerCoreCModules.add("libTxCodec.so");
			playerCoreCModules.add("libPlayerCore.so");

			List<String> wasabiModules = new ArrayList<String>();
			wasabiModules.add("libWasabiJni.so");

			List<String> playerCoreX86Modules = new ArrayList<String>();
			playerCoreX86Modules.add("libPlayerCore_x86.so");
			playerCoreX86Modules.add("libTxCodec_x86.so");

			List<String> playerCoreMipsModules = new ArrayList<String>();
			playerCoreMipsModules.add("libPlayerCore_mips.so");
			playerCoreMipsModules.add("libTxCodec_mips.so");
			

			// put overwrites, so a retried init rebuilds the same table without duplicate entries.
			moduleFiles.put("p2p", p2pModules);
			moduleFiles.put("player_core_neon", playerCoreNeonModules);
			moduleFiles.put("player_core_64", playerCore64Modules);
			moduleFiles.put("player_core_c", playerCoreCModules);
			moduleFiles.put("wasabi", wasabiModules);
			moduleFiles.put("player_core_x86", playerCoreX86Modules);
			moduleFiles.put("player_core_mips", playerCoreMipsModules);
			
			// May be null, in which case ModuleLoader.init receives a null path.
			File modulecacheDir = getCacheDirectory(context);

			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "\u5347\u7ea7\u6a21\u5757 initModuleMap():\u8017\u65f6  :" + (System.currentTimeMillis() - startTime));
			long  loadStartTime=System.currentTimeMillis();
			// Only types 1 and 5 set isWifi, and nothing here resets it to false.
			int networkTypeInt = NetworkUtils.getNetworkType(context);
			if ((1 == networkTypeInt) ||
                    (5 == networkTypeInt)) {
				isWifi = true;
			}
			
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate",  "soUpdate = "+checkUpdateEnabled+"; isWifi = "+isWifi
					+"; soLoad = "+soLoadEnabled
					+"; app_id = "+ AppInfo.getAppId());

			// The switches must reach ModuleLoader before its init, which receives the cache path,
			// host twice, port and path.
			ModuleLoader.getInstance().setConfig(checkUpdateEnabled,soLoadEnabled);
			boolean loadSuccess = ModuleLoader.getInstance().init(modulecacheDir == null ? null : modulecacheDir.getAbsolutePath(), host, port, host, path, context);
			// On failure both moduleLoadReady and initDone stay false, so loads fall back to plain
			// file loading and a later init can retry.
			if (!loadSuccess) {
				moduleLoadReady = false;
				return;
			}else{
				moduleLoadReady = true;
				ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
						"ModuleUpdate", "\u5347\u7ea7\u6a21\u5757 InitTSystemLoad():\u8017\u65f6  :" + (System.currentTimeMillis() - loadStartTime));
			}
			
			// Default update checks run only once the loader is ready; they take the class lock,
			// which init already holds and may re-enter.
			updateDefaultModules();
			initDone = true;
		
		}
	}

	/*保存下发的模块升级配置*/
	public static  void setUpdateLibConfig(String json,Context context) {
		// Expects an outer object whose moduleupdate_config member is itself JSON text. For
		// example, text {"autoUpdateLib":0,"randomMTAReport":5} stores checkUpdate false, stores
		// soLoad true because its key is absent, and sets mtaReportRate to 5.
		try {
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "json:" + json);
			JSONObject obj = new JSONObject(json);
			if(obj.has("moduleupdate_config")) {
				String moduleUpdateConfig = obj.optString("moduleupdate_config");
				JSONObject moduleConfig = new JSONObject(moduleUpdateConfig);
				ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
						"ModuleUpdate", "json:" + moduleUpdateConfig);
				boolean checkUpdate = true ;
				if(moduleConfig.has("autoUpdateLib")) {
					// Only the value 1 enables; any other number, including 0, disables, while an
					// absent key keeps true.
					checkUpdate = (1 == moduleConfig.optInt("autoUpdateLib"));
				}
				boolean soLoad = true;
				if (moduleConfig.has("autoLoadUpdateLib")) {
					soLoad = (1 == moduleConfig.optInt("autoLoadUpdateLib"));
				}

				if(moduleConfig.has("randomMTAReport")) {
					mtaReportRate = moduleConfig.optInt("randomMTAReport");
				}

				// Without a context the switches are parsed but not saved, although mtaReportRate
				// is still updated in memory.
				if (null != context) {
					String processName = ProcessUtils.getProcessName(context);
					String configName = null;
					if (TextUtils.isEmpty(processName)) {
						configName = "TencentVideo_Android_UpdateLibConfig";
					} else {
						configName = processName + "_TencentVideo_Android_UpdateLibConfig";
					}
					ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
							"ModuleUpdate", "[setUpdateLibConfig] configName = "+configName);
					
					/**
					 * 保存配置
					 */
					getSharedPreferences(context, configName, Context.MODE_PRIVATE).edit()
					.putBoolean("TencentVideo_Android_UpdateLibConfig_checkUpdate", checkUpdate).commit();
					// Both values go to the same per-process file that init reads, and the running
					// flags are not changed here.
					getSharedPreferences(context, configName, Context.MODE_PRIVATE).edit()
					.putBoolean("TencentVideo_Android_UpdateLibConfig_soLoad", soLoad).commit();
				}
			}
		}catch(final JSONException e) {
			// A malformed payload is logged and nothing is saved, since all parsing happens before
			// the writes.
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "\u8bbe\u7f6e\u4e0b\u53d1\u914d\u7f6e\u9519\u8bef\uff1a"+e.toString());
			e.printStackTrace();
		}catch (Throwable e) {
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "\u8bbe\u7f6e\u4e0b\u53d1\u914d\u7f6e\u9519\u8bef\uff1a"+e.toString());
			e.printStackTrace();
		}
	}

	// 加载模块的库文件，开关打开且在 wifi 下时顺带检测升级
	public static boolean loadLibrary(String module, String fileName) {
		boolean loadSuccess = false;
		if (TextUtils.isEmpty(module) || TextUtils.isEmpty(fileName)) {
			return loadSuccess;
		}
		ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
				"ModuleUpdate", "[LoadLibrary] module = "+module+" fileName = "+fileName);
		// 模块加载已经成功，可以加载库文件
		if (moduleLoadReady&&soLoadEnabled) {
			// The update check below runs whether or not this load succeeded, so a failed load can
			// still lead to a check.
			loadSuccess = ModuleLoader.getInstance().loadModuleLibrary(module, fileName);
			// isWifi is the value captured at init; moduleUpdateIfExistence then re-checks the
			// live network type.
			if (checkUpdateEnabled && isWifi) {
				// do-while(false) lets a failed version lookup break out and skip both the report
				// and the update check.
				do {
					if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(fileName)) {
						String version = "";
						try {
							if ("p2p".equals(module)) {
								// The p2p version comes from the play manager; if it is absent or
								// the load failed, a fixed default version is used so the check
								// still runs.
								if(FactoryManager.getPlayManager()!=null){
									version =FactoryManager.getPlayManager().getCurrentVersion();
								}
								if (TextUtils.isEmpty(version) || !loadSuccess) {
									// 拿不到版本号或加载失败时使用默认版本号
									if (loadSuccess) {
										version = "V0.0.0.0";
									} else {
										version = "V0.0.0.0";
									}
								}
							} else if ("player_core_c".equals(module)&& "libPlayerCore.so".equals(fileName)) {
								//走C格式
								version = PlayerNative.getPlayerVersion();
								// Player core versions come from the native library; an empty
								// result or failed load falls back to the module's default
								// version, the same one updateDefaultModules uses.
								if (TextUtils.isEmpty(version) || !loadSuccess) {
									if (loadSuccess) {
										 version = "V0.0.0.0";
									} else {
										version = "V0.0.0.0";
									}
								}
							} else if ("player_core_neon".equals(module)&& "libPlayerCore_neon.so".equals(fileName)) {
								//走NEON
								version = PlayerNative.getPlayerVersion();
								if (TextUtils.isEmpty(version) || !loadSuccess){ 
									if (loadSuccess) {
										version = "V0.0.0.0";
									} else {
										version = "V0.0.0.0";		
									}
								}
							}
                            else if ("player_core_64".equals(module)&& "libPlayerCore_64.so".equals(fileName)) {
                            	//走64位
                                version = PlayerNative.getPlayerVersion();
                                if (TextUtils.isEmpty(version) || !loadSuccess){ 
                              		if (loadSuccess) {
                              			version = "V0.0.0.0";
                              		} else {
                               			version = "V0.0.0.0";		
                               		}
                               	}
                            }
							else if ("player_core_x86".equals(module) && "libPlayerCore_x86.so".equals(fileName)) {
								//走x86
								version = PlayerNative.getPlayerVersion();
								// The x86 and mips modules use their own default version strings,
								// matching those in updateDefaultModules.
								if (TextUtils.isEmpty(version) || !loadSuccess){
									if (loadSuccess) {
										version = "V_X860.0.0.0";
									} else {
										version = "V_X860.0.0.0";
									}
								}
							}
							else if ("player_core_mips".equals(module) && "libPlayerCore_mips.so".equals(fileName)) {
								//走mips
								version = PlayerNative.getPlayerVersion();
								if (TextUtils.isEmpty(version) || !loadSuccess){
									if (loadSuccess) {
										version = "V_MIPS0.0.0.0";
									} else {
										version = "V_MIPS0.0.0.0";
									}
								}
							}
						} catch (Throwable e) {
							// A failing native call ends the check here, with no report and no
							// update check.
							ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
									"ModuleUpdate", "[updateIfModuleDelegate]" + " moduleName =" + module + ", \u9519\u8bef\uff1a"+ e.toString());
							break;
						}

						// A module and file pair matching no branch keeps the empty version, so
						// nothing is reported or checked. For example, player_core_c with
						// libTxCodec.so.
						if (!TextUtils.isEmpty(version)) {
							//版本存在则上报该版本并去检测升级
							ReportManager.getInstance().report(
									20480, 2,
									3, 0, version, "",
									module, 0);
							// Unlike the startup path, this checks even when an update version is
							// already recorded.
							moduleUpdateIfExistence(module, version);
						}
					}

				} while (false);
			} else {
				//不检测升级
				ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
						"ModuleUpdate", fileName+"\u4e0d\u9700\u8981\u505a\u68c0\u6d4b\u5347\u7ea7 \u3002\u68c0\u6d4b\u5347\u7ea7\u5f00\u5173\uff1a"+checkUpdateEnabled+", wifi:"+isWifi);
			}
			
		// 模块升级未初始化,或者不load升级的模块，直接加载文件
		}else {
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "[LoadLibrary] \u6a21\u5757\u5347\u7ea7\u672a\u521d\u59cb\u5316,\u6216\u8005\u4e0dload\u5347\u7ea7\u7684\u6a21\u5757 moduleName ="+ module+", fileName =" + fileName
					+", soload:"+soLoadEnabled);
			// Fallback path: loads by file name only, and on failure reports code 294 with the
			// module name.
			loadSuccess = ModuleLoader.getInstance().loadLibraryFile(fileName);
			if(!loadSuccess){
				ReportManager.getInstance().report(
						294,
						2,
						3, 0, "","", module,
						0);
			}
		}
		return loadSuccess;
	}

	/**
	 * Returns null instead of throwing when the context is null or getCacheDir fails.
	 */
	public static File getCacheDirectory(Context context) {
		File file = null;
		try{
		  file = context.getCacheDir();
		}catch(Throwable th){
			
		}
		return file;
	}

	private static synchronized void updateDefaultModules() {
		// Called only from init, and does work only when checks, Wi-Fi and module loading are all
		// enabled.
		if (checkUpdateEnabled&&isWifi&&soLoadEnabled) {
			long startTime=System.currentTimeMillis();
			// Picks one player core module from the CPU arch code: 1 gives x86, 2 gives mips, 7
			// gives neon or 64-bit depending on config, other codes of 6 or more give neon, and
			// anything else gives the C build. p2p is checked after it in every case.
			if (NetworkUtils.getCpuArch() ==1) {
				moduleUpdateIfInExistence("player_core_x86","V_X860.0.0.0");
			}else if(NetworkUtils.getCpuArch() ==2){
				moduleUpdateIfInExistence("player_core_mips","V_MIPS0.0.0.0");
			}else if (NetworkUtils.getCpuArch() >=6) {
				if (NetworkUtils.getCpuArch() ==7) {
					if (MediaPlayerConfig.PlayerConfig.is_use_neonso_for_arch64) {
						moduleUpdateIfInExistence("player_core_neon", "V0.0.0.0");
					}else{
						moduleUpdateIfInExistence("player_core_64", "V0.0.0.0");
					}
				} else {
					moduleUpdateIfInExistence("player_core_neon", "V0.0.0.0");
				}
			}
			else{
				moduleUpdateIfInExistence("player_core_c", "V0.0.0.0");
			}
			moduleUpdateIfInExistence("p2p", "V0.0.0.0");
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "\u5347\u7ea7\u6a21\u5757 moduleUpdateIfInExistence():\u8017\u65f6  :" + (System.currentTimeMillis() - startTime));
		}
	}
	
	/*加载库文件，不检测升级*/
	public static boolean loadLibraryNoCheck(String module, String fileName) {
		// Same load and fallback rules as loadLibrary, but it never reports a version or starts an
		// update check.
		boolean loadSuccess = false;
		if (TextUtils.isEmpty(module) || TextUtils.isEmpty(fileName)) {
			return loadSuccess;
		}
		ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
				"ModuleUpdate", "[LoadLibrary] module = "+module+" fileName = "+fileName);
		// 模块加载已经成功，可以加载库文件
		if (moduleLoadReady&&soLoadEnabled) {
			loadSuccess = ModuleLoader.getInstance().loadModuleLibrary(module, fileName);
		}else {
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "[LoadLibrary] \u6a21\u5757\u5347\u7ea7\u672a\u521d\u59cb\u5316,\u6216\u8005\u4e0dload\u5347\u7ea7\u7684\u6a21\u5757 moduleName ="+ module+", fileName =" + fileName
					+", soload:"+soLoadEnabled);
			loadSuccess = ModuleLoader.getInstance().loadLibraryFile(fileName);
			if(!loadSuccess){
				ReportManager.getInstance().report(
						294,
						2,
						3, 0, "","", module,
						0);
			}
		}
		return loadSuccess;
	}
	
	/**
	 * 按模块的库文件列表检测该模块的升级
	 * @param module
	 */
	public static void checkModuleUpdate(String module,String version){
		// Unlike the private helpers, this does not require moduleLoadReady, checkUpdateEnabled or
		// Wi-Fi. Unknown modules, or calls before init fills the table, do nothing without
		// logging, while empty arguments are logged.
		if(!TextUtils.isEmpty(module) && !TextUtils.isEmpty(version)){
			List<String> moduleFilesList = getModuleFiles(module);
			if (moduleFilesList != null && !moduleFilesList.isEmpty()) {
				ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
						"ModuleUpdate", "[checkModuleUpdate] moduleName = "+module);
				// toArray with an empty array allocates a correctly sized String array in list
				// order.
				String[] fileNames = moduleFilesList.toArray(new String[] {});
				ModuleLoader.getInstance().checkUpdate(module, version, fileNames);
			}
		}else{
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "[checkModuleUpdate] param error, moduleName: "+module+"version: "+version);
		}
	}
	
	/**
	 * Starts a check only for modules with no recorded update version, re-reading the network type
	 * rather than using the cached isWifi.
	 */
	private static synchronized void moduleUpdateIfInExistence(String moduleName, String version) {
		if (moduleLoadReady && checkUpdateEnabled ) {
			if (context != null && !TextUtils.isEmpty(moduleName)
					&& !TextUtils.isEmpty(version)) {
				int networkTypeInt = NetworkUtils.getNetworkType(context);
			    if(1 == networkTypeInt || 5 == networkTypeInt)	{
					List<String> moduleFilesList = getModuleFiles(moduleName);
					if (moduleFilesList != null && !moduleFilesList.isEmpty()) {
						String curUpdateVersion = ModuleLoader.getInstance().getUpdateVersion(context, moduleName, moduleFilesList);
						// A non-empty value means an update version is already known for these
						// files, so no new check is started.
						if (!TextUtils.isEmpty(curUpdateVersion)) {
							return;
						}
						if (moduleFilesList != null) {
							ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
									"ModuleUpdate", "[moduleUpdateIfInExistence] \u68c0\u6d4b\u5347\u7ea7 module = " + moduleName
									+ "version = "+version);
							String[] fileNames = moduleFilesList
									.toArray(new String[] {});
							ModuleLoader.getInstance().checkUpdate(moduleName, version, fileNames);
						}
					}
				}
			}
		} else {
			// Reached when the loader is not ready or update checks are disabled.
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "[initUpdateLib] loadSuccess is false");
		}
	}

	/**
	 * When ready, enabled and on a type 1 or 5 network, this checks with the given version without
	 * consulting getUpdateVersion.
	 */
	private static synchronized void moduleUpdateIfExistence(String moduleName,String version) {
		if (moduleLoadReady && checkUpdateEnabled ) {
			if (context != null && !TextUtils.isEmpty(moduleName)
					&& !TextUtils.isEmpty(version)) {
			    int networkTypeInt = NetworkUtils.getNetworkType(context);
			    if(1 == networkTypeInt || 5 == networkTypeInt)	{
					List<String> moduleFilesList = getModuleFiles(moduleName);
					// An empty file list still reaches checkUpdate as an empty array, unlike in
					// moduleUpdateIfInExistence.
					if (moduleFilesList != null) {
						ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
								"ModuleUpdate", "[moduleUpdateIfExistence] \u68c0\u6d4b\u5347\u7ea7 module = " + moduleName
								+ " version = "+version);
						String[] fileNames = moduleFilesList
								.toArray(new String[] {});
						ModuleLoader.getInstance().checkUpdate(moduleName, version, fileNames);
					}
				}
			}
		} else {
			ModuleUpdateLog.log("UpdateLibHelper.java", 0, Log.INFO,
					"ModuleUpdate", "[initUpdateLib] loadSuccess is false");
		}
	}
}
