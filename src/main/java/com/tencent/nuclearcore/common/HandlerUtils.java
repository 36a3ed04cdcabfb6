/*
 * Hands out Android Handlers. One is bound to the main looper and created on first use under lock.
 * Each HandlerId gets its own HandlerThread, named after the constant, which is created on first
 * request and cached in handlers, so every later request for that id returns the same handler and
 * thread. getHandler synchronizes on the class, while getMainHandler uses the separate lock
 * object. workerHandler and backgroundHandler start as null and are not assigned here.
 */
package com.tencent.nuclearcore.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HandlerUtils {
    public static final Object lock = new Object();
    private static Map<HandlerId, Handler> handlers;
    public static Handler mainHandler;
    public static Handler workerHandler;
    public static Handler backgroundHandler;

    public static Handler getMainHandler() {
        synchronized(lock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            return mainHandler;
        }
    }

    /**
     * The containsKey and put pair runs under the class monitor, so two callers cannot create two
     * threads for one id.
     */
    public static synchronized Handler getHandler(HandlerUtils.HandlerId id) {
        Handler handler;
        if (handlers.containsKey(id)) {
            handler = handlers.get(id);
        } else {
            handler = null;

            try {
                HandlerThread thread = new HandlerThread(id.name());
                thread.start();
                // HandlerThread.getLooper waits until the thread's looper is ready, and returns
                // null if the thread is no longer alive.
                Looper looper = thread.getLooper();
                if (looper != null) {
                    handler = new Handler(looper);
                    handlers.put(id, handler);
                } else {
                    // Nothing is cached on this path, so a later call for the same id tries again.
                    thread.quit();
                    handler = null;
                }
            } catch (StackOverflowError | OutOfMemoryError e) {
                // 创建线程失败时返回 null
            }
        }

        return handler;
    }

    static {
        // The synchronized wrapper guards access from outside getHandler.
        handlers = Collections.synchronizedMap(new HashMap());
        workerHandler = null;
        backgroundHandler = null;
    }

    /**
     * Each constant is both a cache key and a thread name. Deprecated constants still create
     * working handlers.
     */
    public static enum HandlerId {
        @Deprecated
        AccessibilityInstall,
        BeaconReportHandler,
        DefaultHandler,
        LogHandler,
        LogWriteDBHandler,
        SettingsHandler,
        StReportHandler,
        NetServiceHandler,
        @Deprecated
        CftGetNavigationEngineHandler,
        @Deprecated
        SelfDownloaderHandler,
        @Deprecated
        MulityRemardersHandler,
        @Deprecated
        VideoHandler,
        @Deprecated
        SpaceScanHandler,
        @Deprecated
        SettingShowRootRepairHandler,
        @Deprecated
        CleanRubbishByTMSTimeoutHandler,
        @Deprecated
        InstallUninstallHandler,
        @Deprecated
        AccessibilityServiceHandler,
        @Deprecated
        LoadingHandler,
        @Deprecated
        TXImageViewHandler,
        @Deprecated
        TagPageHandler,
        @Deprecated
        BackupPushManagerHandler,
        @Deprecated
        YYBAccessibilityServiceOnReceiveHandler,
        @Deprecated
        YYBAccessibilityInstallTimeoutHandler,
        @Deprecated
        TimeCostLogHandler,
        @Deprecated
        AccessibilityInstallTimer,
        @Deprecated
        UserActionLogHandler,
        @Deprecated
        UsagestatsHandler,
        @Deprecated
        BaseActivityHandler,
        @Deprecated
        DownLogicHandler,
        @Deprecated
        PluginDownDelayHandler,
        @Deprecated
        DockRubbishScanHandler,
        @Deprecated
        TemporaryThreadTimeoutMonitor,
        @Deprecated
        SelfDownloader,
        StatisticTimePower,
        MLMsgReceiveHandler,
        MusicHandler,
        MusicHandlerCallBack,
        PageExperienceJudge;

        private HandlerId() {
        }
    }
}
