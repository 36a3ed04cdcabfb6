/*
 * Stores Jce structs as files: JceCodec encodes a struct to bytes, the inherited lock-guarded
 * write stores them, and read followed by JceCodec.decodeStruct loads them back. File names are an
 * MD5 hex of the key, either under FileStorage's cache directory with the raw key appended, or
 * under a directory the caller gives, without the key. Saves check the calling thread first. On a
 * worker thread they write at once and return the real result; on the main thread they queue the
 * encode and write on TaskExecutor and return true before anything is written. Loads run on the
 * caller's thread with no check.
 */
package com.tencent.nuclearcore.common.cache;

import android.os.Looper;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.HashUtil;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.common.JceCodec;

import java.io.File;

public class JceCache extends SecureFileCache {
    // Returns true when not on the main thread; in debug dev mode a main-thread call throws.
    public static boolean isWorkerThread() {
        if (Global.debug) {
            Logger.debug("JceCache", "myLopper: " + Looper.myLooper() + ", mainLopper: " + Looper.getMainLooper());
        }
        // A thread with no Looper has a null myLooper, which differs from the main looper, so it
        // counts as a worker thread.
        boolean offMainThread = Looper.myLooper() != Looper.getMainLooper();
        if (Global.debug && Global.isDevMode() && !offMainThread) {
            throw new RuntimeException("call security risk warning: request net service in ui thread!");
        }
        return offMainThread;
    }

    public static String getPath(String key) {
        // A null extension adds no suffix, so the path is cacheDir/md5(key) followed by the key
        // itself.
        return getPath(key, null);
    }

    /**
     * The path is dir/hash(key) plus an optional ".extension"; unlike the cache-dir form, the raw key
     * is not appended.
     */
    public static String getPath(String dir, String key, String extension) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(dir).append(File.separator);
        stringBuffer.append(HashUtil.md5Hex(key));
        if (!TextUtils.isEmpty(extension)) {
            stringBuffer.append(".").append(extension);
        }
        return stringBuffer.toString();
    }

    public static JceStruct load(String key, Class<? extends JceStruct> cls) {
        return loadFromPath(getPath(key), cls);
    }

    public static JceStruct load(String dir, String key, String extension, Class<? extends JceStruct> cls) {
        return loadFromPath(getPath(dir, key, extension), cls);
    }

    /**
     * The path is cacheDir/hash(key) followed by the raw key; a null or empty suffix adds no dot.
     */
    public static String getPath(String key, String extension) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(FileStorage.getCacheDir()).append(File.separator);
        stringBuffer.append(HashUtil.md5Hex(key)).append(key);
        if (!TextUtils.isEmpty(extension)) {
            stringBuffer.append(".").append(extension);
        }
        return stringBuffer.toString();
    }

    public static JceStruct loadFromPath(String path, Class<? extends JceStruct> cls) {
        try {
            // Any Throwable from decoding is caught and turned into null. A missing file gives a
            // null from read, which is passed to decodeStruct as it is.
            return JceCodec.decodeStruct(read(path), cls);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static boolean save(String key, JceStruct jceStruct) {
        // With no extension this writes the same path that load(key, cls) reads.
        return saveWithName(key, null, jceStruct);
    }

    // Off the main thread the struct is written at once; otherwise the write is queued and true is returned.
    public static boolean saveWithName(final String key, final String extension, final JceStruct jceStruct) {
        if (jceStruct == null) {
            return false;
        }
        boolean bg = isWorkerThread();
        if (bg) {
            // Here the boolean is the actual outcome of write.
            return saveBytes(key, extension, JceCodec.encodeStruct(jceStruct));
        } else {
            if (Global.debug) {
                Logger.logStackTrace("JceCache");
            }
            // The task holds the struct and encodes it only when it runs, so changes made to the
            // struct after this call returns can reach the file.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    byte[] encode = JceCodec.encodeStruct(jceStruct);
                    JceCache.saveBytes(key, extension, encode);
                }
            });
            // True only means the task was queued; if the later write fails, the caller is never
            // told.
            return true;
        }
    }

    public static boolean saveWithDir(final String dir, final String key, final String extension, final JceStruct jceStruct) {
        if (jceStruct == null) {
            return false;
        }
        boolean bg = isWorkerThread();
        if (bg) {
            // The directory is created so a file can be opened inside it; the result of mkdirs is
            // ignored.
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            return saveBytesWithDir(dir, key, extension, JceCodec.encodeStruct(jceStruct));
        } else {
            if (Global.debug) {
                Logger.logStackTrace("JceCache");
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    byte[] encode = JceCodec.encodeStruct(jceStruct);
                    saveBytesWithDir(dir, key, extension, encode);
                }
            });
            return true;
        }
    }

    public static boolean saveBytesWithDir(String dir, String key, String extension, byte[] data) {
        // Builds the same path as load(dir, key, extension, cls), so the two pair up.
        return write(getPath(dir, key, extension), data);
    }

    public static boolean saveBytes(String key, String extension, byte[] data) {
        // Matches load(key, cls) only when extension is null or empty, since that load adds no
        // suffix.
        return write(getPath(key, extension), data);
    }
}
