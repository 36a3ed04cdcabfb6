/*
 * Static registry that hands out the play manager, the download manager and the encrypted-file
 * reader, and holds the AIDL switch and a list of weakly held service listeners. ProxyConfig reads
 * getUseAIDL and getPlayManager to decide whether server configuration goes on to a play manager.
 * getIsUseService reads back from ProxyConfig, so the two classes depend on each other's state.
 */
package com.tencent.httpproxy.apiinner;

import com.tencent.httpproxy.api.DownloadManager;
import com.tencent.qqlive.mediaplayer.vodcgi.VodPlayManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FactoryManager {

    public static final String DEFAULT_VERSION = "<default>";
    public static final int JAVA_DW_LIB = 3;
    public static final int PLAY = 101;
    private static final String FILE_NAME = "FactoryManager.java";
    private static final String TAG = "downloadProxy";

    private static IPlayManager playManager;

    private static IPlayManager playManagerOut;

    /**
     * 判断是否使用AIDL进行访问。
     */
    private static boolean mUseAIDL = false;
    /**
     * Listeners are held through WeakReference, so an entry can outlive its listener and then
     * return null from get().
     */
    private static List<WeakReference<PlayManagerServiceListener>> serviceListener = new ArrayList<WeakReference<PlayManagerServiceListener>>();
    private static DownloadManager downloadManager;
    private static EncryptFileIO encryptFileIO;

    public static void unInitPlayManagerService() {

    }

    public static IPlayManager getPlayManagerService() {
        return playManager;
    }

    public static synchronized void setPlayManagerServiceListener(PlayManagerServiceListener listener) {

            return;
    }

    public static synchronized void removePlayManagerServiceListener(PlayManagerServiceListener listener) {
        // Matches by identity, removes only the first matching entry and stops; a null argument
        // matches the first entry whose listener has been collected.
        for (int i = 0; i < serviceListener.size(); i++) {
            if (serviceListener.get(i).get() == listener) {
                serviceListener.remove(i);
                break;
            }
        }
    }

    public static boolean ensurePlayManagerService() {
        return false;
    }

    /**
     * Builds a new VodPlayManager on every call, so two calls never return the same object;
     * ProxyConfig calls it twice per forward, once for the null check and once for the setter, and
     * so reaches two instances.
     */
    public synchronized static IPlayManager getPlayManager() {
        return new VodPlayManager();
    }

    public static synchronized void deinit() {
        hasDownloadManager = false;
    }

    private static boolean hasDownloadManager = false;

    public synchronized static DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public static synchronized EncryptFileIO getEncryptFileIO() {
        return encryptFileIO;
    }

    public static boolean getIsUseService() {
        return ProxyConfig.getInstance().isEnabled();
    }

    public static synchronized void setUseAIDL(boolean useAidl) {
        mUseAIDL = useAidl;
    }

    /**
     * 判断是否使用AIDL进行访问。
     */
    public static boolean getUseAIDL() {
        return mUseAIDL;
    }
}
