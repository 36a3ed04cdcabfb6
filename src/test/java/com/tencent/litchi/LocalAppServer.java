package com.tencent.litchi;

import android.app.Application;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.halley.common.HalleyContext;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;
import com.tencent.nuclearcore.halleyservice.jce.RspHead;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.AccessServer;

/**
 * Loopback server for the screens' tests: the app's own Net path (router, protocol, access
 * client) talks to it. Each command is answered with the reply the test put for it (keyed by the
 * command name, e.g. "GetHotSpot"); a command with no reply gets no answer (frame code 404).
 * Every request that reached it is kept, decoded.
 */
public final class LocalAppServer {
    private final AccessServer server;
    private final Map<String, JceStruct> replies = new ConcurrentHashMap<>();
    public final List<JceStruct> received = new CopyOnWriteArrayList<>();

    private LocalAppServer(Application app) throws Exception {
        server = new AccessServer(0);
        server.setHandler("cmd", new AccessServer.RequestHandler() {
            @Override
            public byte[] onRequest(String serviceId, String cmd, byte[] content, Map<String, byte[]> extra) {
                JceInputStream in = new JceInputStream(Arrays.copyOfRange(content, 13, content.length));
                in.setServerEncoding("utf-8");
                Request request = new Request();
                request.readFrom(in);
                String name = com.tencent.nuclearcore.halleyservice.protocol.JceCodec.cmdName(request.head.cmdId);
                JceStruct body = com.tencent.nuclearcore.halleyservice.protocol.JceCodec.decodeStruct(
                        "com.tencent.litchi.common.jce", String.valueOf(request.head.cmdId), "Request", request.body,
                        LocalAppServer.class.getClassLoader());
                if (body != null) {
                    received.add(body);
                }
                JceStruct reply = replies.get(name);
                if (reply == null) {
                    return null;
                }
                RspHead head = new RspHead();
                head.cmdId = request.head.cmdId;
                return JceCodec.encodeStruct(new Response(head, JceCodec.encodeStruct(reply)));
            }
        });
        AppContext.setContext(app);
        HalleyClient.getInstance().createInitParam(app, "uuid-screens", "chl")
                .setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
        HalleyContext.setAccessAddress("127.0.0.1", server.getPort(), server.getVerifyKey());
        HalleyClient.getInstance().init(app, "uuid-screens", "chl");
        CoreRouter.getInstance().init(app);
    }

    public static LocalAppServer start(Application app) throws Exception {
        return new LocalAppServer(app);
    }

    /** Answers the command whose reply class this is (its name minus "Response"). */
    public void reply(JceStruct response) {
        String name = response.getClass().getSimpleName();
        replies.put(name.substring(0, name.length() - "Response".length()), response);
    }

    @SuppressWarnings("unchecked")
    public <T extends JceStruct> T lastReceived(Class<T> type) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (type.isInstance(received.get(i))) {
                return (T) received.get(i);
            }
        }
        return null;
    }

    public void close() {
        server.close();
    }
}
