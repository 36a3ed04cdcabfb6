package com.tencent.nuclearcore.common;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's folders (cache, files, downloads, plugins, logs, shared storage) and the small file
 * reads and writes its parts share. Folders are made on first use.
 */
public class FileStorage {

    /** Sub-folder of the app's folders, with its leading separator. */
    public static final String baseDir = "/litchi";

    private static Context context() {
        return AppContext.getContext();
    }

    private static String ensureDir(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /** True when shared (external) storage is mounted and writable. */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Root of the app's shared storage, or of its private files when none is mounted. */
    public static String getRootPath() {
        File root = null;
        if (isAvailable()) {
            root = context().getExternalFilesDir(null);
        }
        if (root == null) {
            root = context().getFilesDir();
        }
        return ensureDir(new File(root, baseDir));
    }

    /** The root, or the named folder under it. */
    public static String getRootDir(String name) {
        return name == null || name.length() == 0 ? getRootPath() : ensureDir(new File(getRootPath(), name));
    }

    public static String getStorageDir() {
        return getRootPath();
    }

    public static String getStorageDir(String name) {
        return getRootDir(name);
    }

    public static String getStoragePath(String name) {
        return getRootDir(name);
    }

    public static String getCacheDir() {
        return ensureDir(new File(context().getCacheDir(), baseDir));
    }

    /** Cache folder with a trailing separator. */
    public static String getCachePath() {
        return getCacheDir() + File.separator;
    }

    public static String getFilesPath() {
        return ensureDir(new File(context().getFilesDir(), baseDir));
    }

    /** Files folder with a trailing separator. */
    public static String getFileDir() {
        return getFilesPath() + File.separator;
    }

    public static String getDownloadDir() {
        return getRootDir("download");
    }

    public static String getPluginDir() {
        return ensureDir(new File(getFilesPath(), "plugin"));
    }

    public static String getLogDirPath() {
        return getRootDir("log");
    }

    /** The file at path, its folder made if missing; null for an empty path. */
    public static File getFile(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        File file = new File(path);
        ensureDir(file.getParentFile());
        return file;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean writeFile(byte[] data, String path) {
        File file = getFile(path);
        if (file == null || data == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static boolean writeFile(String path, String text) {
        return text != null && writeFile(text.getBytes(), path);
    }

    /** The file's text, or "" when it is missing or cannot be read (callers compare the result). */
    public static String readFile(String path) {
        ByteArrayOutputStream collector = new ByteArrayOutputStream();
        return readToStream(path, collector) ? new String(collector.toByteArray()) : "";
    }

    public static boolean readToStream(String path, OutputStream out) {
        if (!fileExists(path) || out == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Copies the file; a missing source or a failed write throws. */
    public static void copyFile(String from, String to) throws IOException {
        File target = getFile(to);
        if (target == null || !fileExists(from)) {
            throw new FileNotFoundException(from);
        }
        FileOutputStream out = new FileOutputStream(target);
        InputStream in = new FileInputStream(from);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    public static boolean writeObject(Object object, String path) {
        File file = getFile(path);
        if (file == null) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** The object saved by writeObject, or null when missing or unreadable. */
    public static Object readObject(String path) {
        if (!fileExists(path)) {
            return null;
        }
        FileInputStream fin = null;
        ObjectInputStream in = null;
        try {
            fin = new FileInputStream(path);
            in = new ObjectInputStream(fin);
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(fin);
        }
    }

    /** "key=value" lines of a config file; "#" starts a comment. Empty map when missing. */
    public static Map<String, String> readConfig(String path) {
        Map<String, String> map = new HashMap<>();
        if (!fileExists(path)) {
            return map;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0) {
                    continue;
                }
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } catch (Exception e) {
            // what was read so far is kept
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return map;
    }
}
