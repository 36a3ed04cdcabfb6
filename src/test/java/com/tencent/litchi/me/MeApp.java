package com.tencent.litchi.me;

import com.tencent.halley.common.HalleyContext;
import com.tencent.litchi.CApplication;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;

import localserver.AppServer;

/**
 * The app as it starts, pointed at a server stand-in on a free loopback port (instead of the
 * manifest's fixed one, which other runs on this machine may hold).
 */
public class MeApp extends CApplication {
    static AppServer server;

    static synchronized AppServer server() throws Exception {
        if (server == null) {
            server = new AppServer(0, 0);
        }
        return server;
    }

    @Override
    public void onCreate() {
        try {
            AppServer s = server();
            HalleyClient.getInstance().createInitParam(this, "uuid-me", "chl")
                    .setAccessAddress("127.0.0.1", s.getAccessPort(), s.getVerifyKey());
            HalleyContext.setAccessAddress("127.0.0.1", s.getAccessPort(), s.getVerifyKey());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
