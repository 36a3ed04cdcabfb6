package com.tencent.nuclearcore.corerouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.halley.common.HalleyContext;
import com.tencent.litchi.common.jce.GetSettingRequest;
import com.tencent.litchi.common.jce.GetSettingResponse;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;
import com.tencent.nuclearcore.halleyservice.jce.RspHead;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import localserver.AccessServer;

/**
 * A JCE request sent the way the app's engines send it ("Net"/"sendRequest" with the interceptor)
 * travels the Net courier, the protocol layer and the access client to the local server, and the
 * server's reply comes back decoded to the listener's success path (onJceError, by the app's
 * convention).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRouterTest {
    private AccessServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void jceRequestThroughNetCourierGetsTheServersReply() throws Exception {
        server = new AccessServer(0);
        server.setHandler("cmd", new AccessServer.RequestHandler() {
            @Override
            public byte[] onRequest(String serviceId, String cmd, byte[] content, Map<String, byte[]> extra) {
                // 13-byte magic header, then the Request whose head names the command
                JceInputStream in = new JceInputStream(Arrays.copyOfRange(content, 13, content.length));
                in.setServerEncoding("utf-8");
                Request request = new Request();
                request.readFrom(in);
                GetSettingResponse body = new GetSettingResponse();
                body.ret = 0;
                body.serverTimestamp = 1234L;
                RspHead head = new RspHead();
                head.cmdId = request.head.cmdId;
                return JceCodec.encodeStruct(new Response(head, JceCodec.encodeStruct(body)));
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setContext(app);
        HalleyClient.getInstance().createInitParam(app, "uuid-1", "chl")
                .setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
        HalleyContext.setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
        HalleyClient.getInstance().init(app, "uuid-1", "chl");
        CoreRouter.getInstance().init(app);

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
    }
}
