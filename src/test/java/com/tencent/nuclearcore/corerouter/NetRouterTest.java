package com.tencent.nuclearcore.corerouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.halley.common.HalleyContext;
import com.tencent.litchi.common.jce.GetSettingRequest;
import com.tencent.litchi.common.jce.GetSettingResponse;
import com.tencent.litchi.common.jce.JceCmd;
import com.tencent.litchi.common.jce.TriggerCfgItem;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;
import com.tencent.nuclearcore.halleyservice.jce.RspHead;
import com.tencent.nuclearcore.log.STLogReporter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import localserver.AccessServer;

/**
 * A JCE request sent the way the app's engines send it ("Net"/"sendRequest" with the interceptor)
 * travels the Net courier, the protocol layer and the access client to the local server, and the
 * server's reply comes back decoded to the listener's success path (onJceError, by the app's
 * convention). A stat log reaches the server as LogEngine's StatReport request.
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
    public void jceRequestThroughNetCourierGetsTheServersReply() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<JceStruct> reply = new AtomicReference<>();
        JceResponseListener listener = new JceResponseListener() {
            @Override
            public void onJceError(int seq, JceStruct request, JceStruct response) {
                reply.set(response);
                done.countDown();
            }

            @Override
            public void onJceResponse(int seq, int ret, JceStruct request, JceStruct response) {
                done.countDown();
            }
        };
        CContext context = new CContext();
        context.text = "Net";
        context.quote = "sendRequest";
        context.source = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        context.extras.putSerializable("request", new GetSettingRequest());
        Object sent = CoreRouter.getInstance().invokeWithTarget(listener, null, null, context);
        assertTrue(((CContext) sent).extras.getInt("req") >= 0);

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(1234L, ((GetSettingResponse) reply.get()).serverTimestamp);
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
}
