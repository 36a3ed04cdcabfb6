package com.tencent.qqlive.mediaplayer.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named stores of serializable values kept on disk across runs, one file per key under the app's
 * cache folder ("default" store unless a name is given).
 */
public class DiskCache {

	private static final Map<String, DiskCache> instances = new HashMap<String, DiskCache>();

	private final File dir;

	private DiskCache(Context context, String name) {
		dir = new File(context.getApplicationContext().getCacheDir(), "tvk_cache" + File.separator + name);
		dir.mkdirs();
	}

	public static DiskCache getInstance(Context context) {
		return getInstance(context, "default");
	}

	public static synchronized DiskCache getInstance(Context context, String name) {
		DiskCache cache = instances.get(name);
		if (cache == null) {
			cache = new DiskCache(context, name);
			instances.put(name, cache);
		}
		return cache;
	}

	public static DiskCache get(Context context, String name) {
		return getInstance(context, name);
	}

	private File file(String key) {
		return new File(dir, MessageSender.hash(key));
	}

	public synchronized void put(String key, Serializable value) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
			try {
				out.writeObject(value);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Logger.log("DiskCache", e);
		}
	}

	/**
	 * Null when absent or unreadable.
	 */
	public synchronized Object getObject(String key) {
		File f = file(key);
		if (!f.isFile()) {
			return null;
		}
		try {
			FileInputStream fin = new FileInputStream(f);
			try {
				ObjectInputStream in = new ObjectInputStream(fin);
				return in.readObject();
			} finally {
				fin.close();
			}
		} catch (Exception e) {
			Logger.log("DiskCache", e);
			return null;
		}
	}

	/**
	 * The text stored under key, null when absent or not text.
	 */
	public String get(String key) {
		Object value = getObject(key);
		return value instanceof String ? (String) value : null;
	}

	public synchronized void remove(String key) {
		file(key).delete();
	}

	public synchronized void clear() {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
