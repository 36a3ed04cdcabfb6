package com.tencent.litchi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;

import com.tencent.litchi.components.dialog.LoadingDialog;
import com.tencent.nuclearcore.corerouter.CoreRouter;

import org.robolectric.shadows.ShadowDialog;

import localserver.AppServer;

/**
 * The app-server stand-in on a free port of this machine for a started app (CApplication from the
 * manifest), and the daemon's "router connected" event that Robolectric's single process lacks.
 */
final class LocalStart {
    static AppServer server;

    static void startServer() throws Exception {
        server = new AppServer(0, 0);
    }

    /**
     * Call once the application has started (its halley set-up reads the manifest's port);
     * useServer also asks again for the card layouts the start asked the manifest's address for.
     */
    static void pointAppAtServer() throws InterruptedException {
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

    /** The "正在验证..." loading dialog of a check was shown and the answer closed it. */
    static boolean checkAnswered() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && !dialog.isShowing()) {
                return true;
            }
        }
        return false;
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
