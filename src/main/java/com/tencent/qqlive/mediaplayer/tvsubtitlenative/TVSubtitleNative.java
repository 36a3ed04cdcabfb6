/*
 * Wraps the native subtitle functions in a lazily created singleton that getInstance withholds,
 * returning null, while the library is not marked loaded. Each wrapper rejects a zero handle
 * before calling native code. Exceptions are logged and turned into error results: -199 from seek
 * and getText, 0 from createSubtitle. A callback map keyed by handle holds entries from creation
 * until deletion.
 */
package com.tencent.qqlive.mediaplayer.tvsubtitlenative;

import com.tencent.qqlive.mediaplayer.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class TVSubtitleNative {
    private static boolean loaded = false;
    private Map<Long, SubtitleCallback> listeners;

    /**
     * The holder class defers construction until the first call that passes the loaded check, and
     * class initialization makes that construction happen once.
     */
    public final static TVSubtitleNative getInstance() {
        if (!loaded) {
            Logger.log("TVSubTitleNative.java", 0, 10, "MediaPlayerMgr", "GetTVSubtitleInstance, Failed, so load fail ");
            return null;
        }
        return SingletonHolder.instance;
    }
    private TVSubtitleNative() {
        listeners = new HashMap<Long, SubtitleCallback>();
    }
    private static class SingletonHolder {
        private final static TVSubtitleNative instance = new TVSubtitleNative();
    }

    /**
     * Returns -1 for a zero handle, otherwise the native result; getText below follows the same
     * pattern.
     */
    public int seek(long handle, long time, int threadNo) {
        if (handle == 0) {
            return -1;
        }

        try {
            return seekTo(handle, time, threadNo);
        } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
        }

        return -199;
    }

    public int getText(long handle, long time, int threadNo, byte[] buffer) {
        if (handle == 0) {
            return -1;
        }

        try {
            return getSubText(handle, time, threadNo, buffer);
        } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
        }

        return -199;
    }

    /**
     * Returns the native handle, or 0 for a null file name, a zero native result or an exception;
     * the listener is stored only for a non-zero handle.
     */
    public long createSubtitle(SubtitleCallback listener, String fileName) {
        if (fileName == null) {
            return 0;
        }

        try {
            long rst = subtitleCreate(fileName);
            if (rst == 0) {
                return 0;
            }
            if (listener != null) {
                listeners.put(rst, listener);
            }
            return rst;
        } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
        }

        return 0;
    }

    public void deleteSubtitle(long handle) {
        if (handle == 0) {
            return;
        }

        try {
            subtitleDelete(handle);
            // The map entry is removed only after native deletion returns without throwing.
            listeners.remove(handle);
        } catch (Exception e) {
            Logger.logException("MediaPlayerMgr", e);
        }
    }

    public native long subtitleCreate(String fileName);

    public native void subtitleDelete(long handle);

    public native int getSubText(long handle, long time, int threadNo, byte[] buffer);

    public native int seekTo(long handle, long time, int threadNo);
}
