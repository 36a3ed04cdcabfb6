package com.tencent.nuclearcore.corerouter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.nortevik.nuclearcore.SettingsFetcher;
import com.nortevik.nuclearcore.SettingsManager;
import com.qq.taf.jce.JceInputStream;
import com.tencent.halley.common.HalleyContext;
import com.tencent.litchi.common.jce.CommonCfg;
import com.tencent.litchi.common.jce.GetSettingResponse;
import com.tencent.litchi.common.jce.JceCmd;
import com.tencent.litchi.common.jce.SettingCfg;
import com.tencent.litchi.common.jce.StatReportItem;
import com.tencent.litchi.common.jce.TriggerCfgItem;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;
import com.tencent.nuclearcore.halleyservice.jce.RspHead;
import com.tencent.nuclearcore.log.STLogReporter;
import com.tencent.nuclearcore.log.storage.FileStorageManager;
import com.tencent.nuclearcore.log.storage.LogStoreHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import localserver.AccessServer;

/**
 * Requests sent the way the app sends them ("Net"/"sendRequest" with the interceptor) travel the
 * Net courier, the protocol layer and the access client to the local server: the settings fetch
 * gets the server's reply decoded to its success path (onJceSuccess) and
 * stores what it holds; a stat log reaches the server as LogEngine's StatReport request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRouterTest {
    private static AccessServer server;
    private static final LinkedBlockingQueue<Integer> commands = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccessServer(0);
        server.setHandler("cmd", new AccessServer.RequestHandler() {
            @Override
            public byte[] onRequest(String serviceId, String cmd, byte[] content, Map<String, byte[]> extra) {
                // 13-byte magic header, then the Request whose head names the command
                JceInputStream in = new JceInputStream(Arrays.copyOfRange(content, 13, content.length));
                in.setServerEncoding("utf-8");
                Request request = new Request();
                request.readFrom(in);
                commands.add(request.head.cmdId);
                GetSettingResponse body = new GetSettingResponse();
                body.ret = 0;
                body.serverTimestamp = 1234L;
                CommonCfg common = new CommonCfg();
                common.mpCfg = new HashMap<>();
                common.mpCfg.put("fetched_key", "fetched_value");
                body.settingCfg = new ArrayList<>();
                body.settingCfg.add(new SettingCfg((byte) 0, JceCodec.encodeStruct(common), 1L));
                RspHead head = new RspHead();
                head.cmdId = request.head.cmdId;
                return JceCodec.encodeStruct(new Response(head, JceCodec.encodeStruct(body)));
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        HalleyClient.getInstance().createInitParam(app, "uuid-1", "chl")
                .setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
        HalleyContext.setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
        HalleyClient.getInstance().init(app, "uuid-1", "chl");
        CoreRouter.getInstance().init(app);
        commands.clear();
    }

    @Test
    public void fetchedSettingsAreStoredAndReadBack() throws Exception {
        // the system may list no running process (null): the router still sends from this process
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        SettingsFetcher.getInstance().requestSettings();
        String value = "";
        for (int i = 0; i < 200 && !"fetched_value".equals(value); i++) {
            Thread.sleep(50);
            value = SettingsManager.getInstance().getString("", "fetched_key", "");
        }
        assertEquals("fetched_value", value);
        assertEquals(JceCmd.fromName("GetSetting").getCode(), (int) commands.poll());
    }

    @Test
    public void statLogIsSentAsAStatReportRequest() throws Exception {
        TriggerCfgItem payload = new TriggerCfgItem();
        payload.triggerNum = 3;
        STLogReporter.report(payload);
        Integer cmd = null;
        // the dispatcher posts with a 1 ms delay: let the (fake) clock move until the server sees it
        for (int i = 0; i < 200 && cmd == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            cmd = commands.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(JceCmd.fromName("StatReport").getCode(), (int) cmd);
    }

    @Test
    public void aStatItemLeftForLaterIsWrittenToItsFile() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String file = LogStoreHelper.getInstance().storeItem(new StatReportItem((byte) 4, new byte[] {1, 2, 3}), false);
        List<StatReportItem> kept = null;
        for (int i = 0; i < 100 && (kept == null || kept.isEmpty()); i++) {
            Thread.sleep(50);
            kept = FileStorageManager.getInstance().readStatItems(file);
        }
        assertEquals(1, kept.size());
    }
}
