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

/**
 * Stores JceStruct objects as encoded files, going through the cross-process locked read and write
 * of SecureFileCache.
 */
public class JceCache extends SecureFileCache {
    // Returns true when not on the main thread; in debug dev mode a main-thread call throws.
    public static boolean isWorkerThread() {
        if (Global.debug) {
            Logger.debug("JceCache", "myLopper: " + Looper.myLooper() + ", mainLopper: " + Looper.getMainLooper());
        }
        // A thread without a Looper has a null myLooper(), so it counts as a worker thread.
        boolean z = Looper.myLooper() != Looper.getMainLooper();
        if (Global.debug && Global.isDevMode() && !z) {
            throw new RuntimeException("call security risk warning: request net service in ui thread!");
        }
        return z;
    }

    public static String getPath(String str) {
        return getPath(str, (String) null);
    }

    /**
     * The path is str/hash(str2) plus an optional ".str3"; unlike the cache-dir form, the raw key
     * is not appended.
     */
    public static String getPath(String str, String str2, String str3) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(str).append(File.separator);
        stringBuffer.append(HashUtil.md5Hex(str2));
        if (!TextUtils.isEmpty(str3)) {
            stringBuffer.append(".").append(str3);
        }
        return stringBuffer.toString();
    }

    public static JceStruct load(String str, Class<? extends JceStruct> cls) {
        return loadFromPath(getPath(str), cls);
    }

    public static JceStruct load(String str, String str2, String str3, Class<? extends JceStruct> cls) {
        return loadFromPath(getPath(str, str2, str3), cls);
    }

    /**
     * The path is cacheDir/hash(str) followed by the raw key; a null or empty suffix adds no dot.
     */
    public static String getPath(String str, String str2) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(FileStorage.getCacheDir()).append(File.separator);
        stringBuffer.append(HashUtil.md5Hex(str)).append(str);
        if (!TextUtils.isEmpty(str2)) {
            stringBuffer.append(".").append(str2);
        }
        return stringBuffer.toString();
    }

    /**
     * Any exception from reading or decoding is printed and yields null.
     */
    public static JceStruct loadFromPath(String str, Class<? extends JceStruct> cls) {
        JceStruct jceStruct = null;
        try {
            return JceCodec.decodeStruct(read(str), cls);
        } catch (Throwable th) {
            th.printStackTrace();
            return jceStruct;
        }
    }

    public static boolean save(String str, JceStruct jceStruct) {
        return saveWithName(str, null, jceStruct);
    }

    // Off the main thread the struct is written at once; otherwise the write is queued and true is returned.
    public static boolean saveWithName(final String str, final String str2, final JceStruct jceStruct) {
        if (jceStruct == null) {
            return false;
        }
        // On the main thread in debug dev mode this throws, so nothing is saved or queued.
        boolean bg = isWorkerThread();
        if (bg) {
            return saveBytes(str, str2, JceCodec.encodeStruct(jceStruct));
        } else {
            if (Global.debug) {
                Logger.logStackTrace("JceCache");
            }
            // The struct is encoded later on the executor thread, so changes made to it after this
            // call can reach the file.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    byte[] encode = JceCodec.encodeStruct(jceStruct);
                    JceCache.saveBytes(str, str2, encode);
                }
            });
            // True only means the write was queued; a later failure is not reported to the caller.
            return true;
        }
    }

    public static boolean saveWithDir(final String str, final String str2, final String str3, final JceStruct jceStruct) {
        if (jceStruct == null) {
            return false;
        }
        boolean bg = isWorkerThread();
        if (bg) {
            // The directory must exist first, because writeFile only creates the file itself and
            // not its parents.
            File file = new File(str);
            if (!file.exists()) {
                file.mkdirs();
            }
            return saveBytesWithDir(str, str2, str3, JceCodec.encodeStruct(jceStruct));
        } else {
            if (Global.debug) {
                Logger.logStackTrace("JceCache");
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(str);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    byte[] encode = JceCodec.encodeStruct(jceStruct);
                    saveBytesWithDir(str, str2, str3, encode);
                }
            });
            return true;
        }
    }

    public static boolean saveBytesWithDir(String str, String str2, String str3, byte[] bArr) {
        return write(getPath(str, str2, str3), bArr);
    }

    public static boolean saveBytes(String str, String str2, byte[] bArr) {
        return write(getPath(str, str2), bArr);
    }
}
