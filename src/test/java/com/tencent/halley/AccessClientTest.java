package com.tencent.halley;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.halley.access.tcp.IAccessClient;
import com.tencent.halley.access.tcp.IAccessResponse;
import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.connection.client.DataPacket;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.channel.tcp.protocol.ApplicationData;
import com.tencent.halley.common.platform.PlatformListener;
import com.tencent.halley.common.platform.connection.PlatformConnection;
import com.tencent.halley.common.platform.push.message.PushMessage;
import com.tencent.halley.common.security.TlsSessionCipher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import localserver.AccessServer;

/**
 * The access client against the local access server: a request answered by command, a push
 * handed to the app's message receiver, and the handshake and framing checks that refuse a wrong
 * signature or a cut-short packet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessClientTest {
    private static AccessServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccessServer(0);
        server.setHandler("cmd", new AccessServer.RequestHandler() {
            @Override
            public byte[] onRequest(String serviceId, String cmd, byte[] content, Map<String, byte[]> extra) {
                byte[] reply = Arrays.copyOf(content, content.length + 1);
                reply[content.length] = 42;
                return reply;
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    private static void init() {
        HalleyInitParam param = new HalleyInitParam(RuntimeEnvironment.getApplication(), "uuid-1", "chl");
        param.setAppId(2613);
        param.setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
        HalleyAgent.init(param);
        HalleyContext.setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
    }

    @Test
    public void requestIsAnsweredByTheServer() {
        init();
        IAccessClient client = HalleyAgent.getAccessClient(null);
        IAccessResponse rsp = client.execute(client.createRequest("yyb", "cmd", new byte[]{1, 2, 3}));
        assertEquals(rsp.getErrorInfo(), 0, rsp.getErrorCode());
        assertArrayEquals(new byte[]{1, 2, 3, 42}, rsp.getContent());
        assertEquals("cmd", rsp.getCmd());
    }

    @Test
    public void pushFromServerReachesTheMsgReceiver() throws Exception {
        init();
        PlatformConnection platform = PlatformConnection.getInstance();
        platform.setListener(new PlatformListener() {
            public void onConnected() {
            }

            public void onData(String key, byte[] data, String extra) {
            }

            public void onMessage(String message) {
            }

            public void onPair(String key, String value) {
            }
        });
        platform.startConnection();
        PushMessage msg = new PushMessage();
        msg.msgId = "m1";
        msg.bundle = RuntimeEnvironment.getApplication().getPackageName();
        msg.appId = HalleyContext.getAppId();
        msg.payload = new byte[]{1};
        JceWriter w = new JceWriter();
        w.writeStruct(msg, 0);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            server.push("push", "message", w.toByteArray());
            Thread.sleep(100);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if ("com.tencent.halley.Action.ReceiveMessage".equals(next.getAction())) {
                    started = next;
                }
            }
        }
        assertNotNull(started);
        PushMessage got = new PushMessage();
        got.readFrom(new JceReader(started.getByteArrayExtra("message")));
        assertEquals("m1", got.msgId);
    }

    @Test
    public void handshakeChecksTheServerSignature() throws Exception {
        init();
        TlsSessionCipher good = new TlsSessionCipher("good");
        AccessServer.HelloReply r = server.answer(good.createClientHello());
        assertTrue(good.processServerHello(r.serverHello, r.ticket, r.keyShare, null));
        assertNotNull(good.encrypt(new byte[]{9}));

        AccessServer other = new AccessServer(0);
        try {
            TlsSessionCipher cipher = new TlsSessionCipher("other");
            r = other.answer(cipher.createClientHello());
            assertFalse(cipher.processServerHello(r.serverHello, r.ticket, r.keyShare, null));
            assertEquals(null, cipher.encrypt(new byte[]{9}));
        } finally {
            other.close();
        }
    }

    @Test
    public void packetCutShortIsRefused() {
        DataPacket.IncomingPacket in = new DataPacket.IncomingPacket();
        in.raw = new byte[]{6, 0, 0, 0, 10, 1, 2, 3};
        assertFalse(in.parse());

        ApplicationData data = new ApplicationData(1, "yyb", "cmd", new byte[]{1, 2, 3, 4}, 0, null);
        JceWriter w = new JceWriter();
        data.writeTo(w);
        byte[] cut = Arrays.copyOf(w.toByteArray(), w.toByteArray().length - 3);
        boolean refused = false;
        try {
            new ApplicationData().readFrom(new JceReader(cut));
        } catch (RuntimeException e) {
            refused = true;
        }
        assertTrue(refused);
    }
}
