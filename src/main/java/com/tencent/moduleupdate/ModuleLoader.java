package com.tencent.moduleupdate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import com.tencent.qqlive.mediaplayer.config.ConfigFetcher;
import com.tencent.qqlive.mediaplayer.util.MessageSender;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;

/**
 * Loads the player's native modules (libraries) and keeps them up to date. An update check asks
 * the update server (http://host:port + path, plus module, version and files) for a newer
 * version; its JSON answer {"version": V, "files": [{"name", "url", "md5"}]} is downloaded into
 * the cache folder, checked by MD5 and recorded, and later loads of that module prefer the
 * downloaded files. A library not updated is loaded from the app's own libraries.
 */
public class ModuleLoader {

	private static final String TAG = "ModuleUpdate";
	private static final String PREFS = "tvk_module_update";

	private static ModuleLoader instance = null;

	private boolean checkUpdateEnabled = true;
	private boolean soLoadEnabled = true;
	private String cacheDir = null;
	private String host = null;
	private int port = 80;
	private String path = "";
	private Context context = null;

	public static synchronized ModuleLoader getInstance() {
		if (instance == null) {
			instance = new ModuleLoader();
		}
		return instance;
	}

	public void setConfig(boolean checkUpdate, boolean soLoad) {
		this.checkUpdateEnabled = checkUpdate;
		this.soLoadEnabled = soLoad;
	}

	/**
	 * False without a cache folder to keep updates in.
	 */
	public boolean init(String cacheDir, String host, int port, String backupHost, String path, Context context) {
		if (TextUtils.isEmpty(cacheDir) || context == null) {
			return false;
		}
		this.cacheDir = cacheDir;
		this.host = host;
		this.port = port;
		this.path = path;
		this.context = context.getApplicationContext();
		return true;
	}

	private File moduleDir(String module, String version) {
		return new File(cacheDir, "modules" + File.separator + module + File.separator + version);
	}

	private SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static boolean isPlainName(String s) {
		return !s.contains("/") && !s.contains("\\") && !s.equals("..") && !s.equals(".");
	}

	/**
	 * The updated version of the module whose files are all on disk, "" when there is none.
	 */
	public String getUpdateVersion(Context ctx, String module, List<String> files) {
		String version = prefs(ctx).getString(module, "");
		if (TextUtils.isEmpty(version) || cacheDir == null) {
			return "";
		}
		for (String name : files) {
			if (!new File(moduleDir(module, version), name).isFile()) {
				return "";
			}
		}
		return version;
	}

	/**
	 * Loads the module's updated copy of the library when there is one, else the app's own.
	 */
	public boolean loadModuleLibrary(String module, String fileName) {
		if (soLoadEnabled && context != null) {
			String version = prefs(context).getString(module, "");
			if (!TextUtils.isEmpty(version)) {
				File file = new File(moduleDir(module, version), fileName);
				if (file.isFile()) {
					try {
						System.load(file.getAbsolutePath());
						return true;
					} catch (Throwable e) {
						ModuleUpdateLog.log("ModuleLoader.java", 0, Log.WARN, TAG, "load " + file + " failed: " + e);
					}
				}
			}
		}
		return loadLibraryFile(fileName);
	}

	/**
	 * Loads "libX.so" from the app's libraries.
	 */
	public boolean loadLibraryFile(String fileName) {
		String name = fileName;
		if (name.startsWith("lib")) {
			name = name.substring(3);
		}
		if (name.endsWith(".so")) {
			name = name.substring(0, name.length() - 3);
		}
		try {
			System.loadLibrary(name);
			return true;
		} catch (Throwable e) {
			ModuleUpdateLog.log("ModuleLoader.java", 0, Log.WARN, TAG, "loadLibrary " + fileName + " failed: " + e);
			return false;
		}
	}

	/**
	 * Asks the update server on a background thread; does nothing while checking is off.
	 */
	public void checkUpdate(final String module, final String version, final String[] files) {
		if (!checkUpdateEnabled || context == null || TextUtils.isEmpty(host)) {
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					update(module, version, files);
				} catch (Exception e) {
					ModuleUpdateLog.log("ModuleLoader.java", 0, Log.WARN, TAG, "checkUpdate " + module + " failed: " + e);
					ReportManager.getInstance().report(294, 1, 1, 0, version, host, module, 0);
				}
			}
		}, "TVK_ModuleUpdate");
		thread.start();
	}

	private void update(String module, String version, String[] files) throws Exception {
		long start = System.currentTimeMillis();
		StringBuilder query = new StringBuilder();
		query.append(path.contains("?") ? "&" : "?");
		query.append("module=").append(URLEncoder.encode(module, "UTF-8"));
		query.append("&version=").append(URLEncoder.encode(version, "UTF-8"));
		query.append("&files=").append(URLEncoder.encode(TextUtils.join(",", files), "UTF-8"));
		String answer = new String(ConfigFetcher.get("http://" + host + ":" + port + path + query, null), "UTF-8");
		JSONObject obj = new JSONObject(answer);
		String newVersion = obj.optString("version", "");
		JSONArray list = obj.optJSONArray("files");
		if (TextUtils.isEmpty(newVersion) || newVersion.equals(version) || list == null) {
			ModuleUpdateLog.log("ModuleLoader.java", 0, Log.INFO, TAG, "module " + module + " is up to date");
			return;
		}
		if (!isPlainName(newVersion)) {
			throw new Exception("bad version " + newVersion);
		}
		File dir = moduleDir(module, newVersion);
		dir.mkdirs();
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			String name = item.getString("name");
			if (!isPlainName(name)) {
				throw new Exception("bad file name " + name);
			}
			byte[] data = ConfigFetcher.get(item.getString("url"), null);
			if (!MessageSender.md5Hex(data).equalsIgnoreCase(item.optString("md5"))) {
				throw new Exception("md5 mismatch for " + name);
			}
			OutputStream out = new FileOutputStream(new File(dir, name));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		}
		prefs(context).edit().putString(module, newVersion).apply();
		ReportManager.getInstance().report(294, 1, 0, 0, newVersion, host, module, (int) (System.currentTimeMillis() - start));
	}
}
