package com.tencent.litchi.me;

import com.tencent.halley.common.HalleyContext;
import com.tencent.litchi.CApplication;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;

import org.robolectric.RuntimeEnvironment;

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

    /**
     * Closes the stand-in (its connections drop, so the next start connects anew) and gives the
     * client back the manifest's address, for the test classes that come after.
     */
    static void restore(Runnable close) {
        close.run();
        if (manifest != null) {
            HalleyClient.getInstance().createInitParam(RuntimeEnvironment.getApplication(), "uuid-me", "chl")
                    .setAccessAddress(manifest.getString("halley_access_host"), manifest.getInt("halley_access_port"),
                            manifest.getString("halley_access_key"));
            HalleyContext.setAccessAddress(manifest.getString("halley_access_host"), manifest.getInt("halley_access_port"),
                    manifest.getString("halley_access_key"));
        }
    }

    static android.os.Bundle manifest;

    /** The address the manifest names, kept before a test points the client elsewhere. */
    static void keepManifestAddress(android.content.Context app) {
        try {
            manifest = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate() {
        keepManifestAddress(this);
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
