package com.tencent.litchi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.tencent.nuclearcore.corerouter.CoreRouter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import localserver.AppServer;

/**
 * The app-server stand-in for a started app (CApplication from the manifest), on the port the
 * manifest names (127.0.0.1:18080) so the app's first connection already reaches it, and the
 * daemon's "router connected" event that Robolectric's single process lacks.
 */
final class LocalStart {
    static AppServer server;

    /** Waits while another run still holds the port. */
    static void startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                server = new AppServer(18080, 0);
                return;
            } catch (java.net.BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** Call once the application has started: a test run before may have moved it elsewhere. */
    static void pointAppAtServer() {
        ScreenTests.useServer(server);
    }

    /**
     * The router's daemon process comes up: on a device it binds to the main process and sends
     * event 1014 (service connected) with its own pid. Robolectric runs one process only, so the
     * event is sent here as the daemon sends it; the gate's silent check starts on it.
     */
    static void daemonConnected() {
        Message msg = CoreRouter.getInstance().obtainMessage();
        msg.what = 1014;
        msg.arg1 = android.os.Process.myPid() + 1;
        CoreRouter.getInstance().sendMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the server recorded, e.g. {"CheckIviteCode", code} for each invite-code check. */
    @SuppressWarnings("unchecked")
    static List<Object[]> reports() {
        try {
            Field store = AppServer.class.getDeclaredField("store");
            store.setAccessible(true);
            Object s = store.get(server);
            Field reports = s.getClass().getDeclaredField("reports");
            reports.setAccessible(true);
            synchronized (s) {
                return new ArrayList<>((List<Object[]>) reports.get(s));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void stopServer() {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    private LocalStart() {
    }
}
