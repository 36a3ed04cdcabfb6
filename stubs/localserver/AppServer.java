/*
 * Stand-in for the app's server (written for this build; the real server can't be reached). It sits
 * on localserver.AccessServer (the access protocol: framing, handshake with the server's own key,
 * reply by command, push) on 127.0.0.1, takes the command "cmd" that ProtocolManager sends
 * (13-byte magic + Request{ReqHead, body}), decodes the body with the app's own JCE struct for the
 * head's JceCmd (<Name>Request in litchi/common/jce, leaf/jce or nuclearcore jce), answers with
 * <Name>Response of the same package computed from localserver.Store, wrapped in
 * Response{RspHead{cmdId, ret, phoneGuid}, body}. RspHead.ret -401 means the request needed a
 * signed-in user and its ticket was not accepted. Images (placeholder PNGs), uploads, the update
 * APK and article pages are served over HTTP on 127.0.0.1. push() sends a data push to connected
 * apps, pushNotification() a notification. The invite-code check always refuses.
 * Start: java ... localserver.AppServer [accessPort=18080] [httpPort=18081] (see /tmp/notes/server.md).
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpServer;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.platform.push.message.PushMessage;
import com.tencent.halley.message.payload.ByteMapStruct;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.leaf.jce.DyLayout;
import com.tencent.litchi.common.jce.*;
import com.tencent.nuclearcore.halleyservice.jce.ReqHead;
import com.tencent.nuclearcore.halleyservice.jce.Request;
import com.tencent.nuclearcore.halleyservice.jce.Response;
import com.tencent.nuclearcore.halleyservice.jce.RspHead;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class AppServer {

    /** Packages of the app's request/response structs, searched in this order. */
    private static final String[] PACKAGES = {"com.tencent.litchi.common.jce", "com.tencent.leaf.jce",
            "com.tencent.nuclearcore.halleyservice.jce", "com.tencent.nuclearcore.common.jce", "com.tencent.nuclearcore.multipush.jce"};
    static final int NOT_SIGNED_IN = -401;

    /** One request as the handlers see it. */
    static final class Call {
        ReqHead head;
        JceStruct req;
        Store.User me;
        boolean signedIn;

        @SuppressWarnings("unchecked")
        <T> T q() {
            return (T) req;
        }

        Store.User user() {
            if (!signedIn) throw new Refused();
            return me;
        }
    }

    static final class Refused extends RuntimeException {
    }

    interface Handler {
        JceStruct run(Call c) throws Exception;
    }

    final Store store = new Store();
    final AccessServer access;
    final HttpServer http;
    final byte[] apk;
    final String apkMd5;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final JsonObject layouts;

    public AppServer(int accessPort, int httpPort) throws IOException {
        InputStream in = AppServer.class.getResourceAsStream("/localserver/layouts.json");
        layouts = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        apk = store.seed.update.apkText.getBytes(StandardCharsets.UTF_8);
        apkMd5 = md5(apk);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", ex -> {
            byte[] body = "POST".equals(ex.getRequestMethod()) ? post(ex.getRequestURI().getPath(), ex.getRequestBody().readAllBytes())
                    : file(ex.getRequestURI().getPath());
            ex.getResponseHeaders().add("Content-Type", contentType(ex.getRequestURI().getPath()));
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(body);
                }
            }
            ex.close();
        });
        http.start();
        store.base = "http://127.0.0.1:" + http.getAddress().getPort();
        register();
        try {
            access = new AccessServer(accessPort, AccessServer.LOCAL_SIGNING_KEY);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        access.setHandler("cmd", (serviceId, cmd, content, extra) -> answer(content));
    }

    /** Port of the access protocol (the client's halley_access_port setting). */
    public int getAccessPort() {
        return access.getPort();
    }

    /** The client's verify key setting (halley_access_key) for this server's signing key. */
    public String getVerifyKey() {
        return access.getVerifyKey();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public void close() {
        access.close();
        http.stop(0);
    }

    /** Sends a data push (description = title, content, plus extra keys) to every connected app; returns how many got it. */
    public int push(String title, String content, Map<String, String> extra) {
        ByteMapStruct map = new ByteMapStruct();
        map.values = new HashMap<>();
        map.values.put("description", title.getBytes(StandardCharsets.UTF_8));
        map.values.put("content", content.getBytes(StandardCharsets.UTF_8));
        if (extra != null) {
            for (Map.Entry<String, String> e : extra.entrySet()) map.values.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
        }
        JceWriter w = new JceWriter();
        map.writeTo(w);
        return pushPayload(store.nextId("push"), 1, w);
    }

    /** Sends a push message with the payload (type 0 notification, 1 data) to every connected app; returns how many got it. */
    private int pushPayload(String msgId, int payloadType, JceWriter payload) {
        PushMessage msg = new PushMessage();
        msg.msgId = msgId;
        msg.bundle = "com.tencent.litchi";
        msg.appId = 2613;
        msg.payloadType = (short) payloadType;
        msg.payload = payload.toByteArray();
        JceWriter out = new JceWriter();
        out.writeStruct(msg, 0);
        return access.push("push", "message", out.toByteArray());
    }

    /**
     * Sends a notification push (halley payload type 0: ticker and title, body, tap action, notification
     * id and icon) to every connected app, which shows it; its tap opens the app's own link
     * (tencentlizhi://, LinkProxyActivity), the home screen. Returns how many got it.
     */
    public int pushNotification(String title, String content) {
        com.tencent.halley.message.payload.NestedStruct n = new com.tencent.halley.message.payload.NestedStruct();
        n.ticker = title;
        n.title = title;
        n.content = content;
        n.action = new com.tencent.halley.message.payload.StringMapStruct();
        n.action.actionType = "2";
        n.action.actionParam = "tencentlizhi://com.tencent.litchi/jump";
        n.theme = new com.tencent.halley.message.payload.InfoStruct();
        n.theme.smallIcon = "ic_launcher";
        String msgId = store.nextId("push");
        n.theme.id = Integer.parseInt(msgId.substring(4));
        JceWriter w = new JceWriter();
        n.writeTo(w);
        return pushPayload(msgId, 0, w);
    }

    /**
     * The app's push message: content {"data":{"msgKey":base64(key),"msgData":base64(json)}}, e.g.
     * "new_msg_push", "feed_back_push", or "red_dot_push" with {"type","msgCount","msgType"}.
     */
    public int pushKey(String msgKey, String msgDataJson) {
        java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
        JsonObject data = new JsonObject();
        data.addProperty("msgKey", b64.encodeToString(msgKey.getBytes(StandardCharsets.UTF_8)));
        data.addProperty("msgData", b64.encodeToString((msgDataJson == null ? "{}" : msgDataJson).getBytes(StandardCharsets.UTF_8)));
        JsonObject content = new JsonObject();
        content.add("data", data);
        return push(msgKey, content.toString(), null);
    }

    /** Pushes a user's unread count as the app's red-dot message. */
    public int pushRedDot(String userId) {
        int unread = 0;
        Store.User u = store.users.get(userId);
        if (u != null) {
            for (Store.Event e : store.eventsFor(u.id)) if (e.time > u.msgReadTime) unread++;
        }
        return pushKey("red_dot_push", "{\"type\":1,\"msgCount\":" + unread + ",\"msgType\":" + (unread > 0 ? 1 : 0) + "}");
    }

    // ---- envelope ----

    byte[] answer(byte[] content) {
        try {
            return reply(content);
        } catch (RuntimeException e) {
            // A request that does not decode gets no answer (the client sees frame code 404).
            System.err.println("localserver: request refused: " + e);
            return null;
        }
    }

    private byte[] reply(byte[] content) {
        int off = content.length > 13 && new String(content, 0, 6, StandardCharsets.US_ASCII).equals("MAGIC:") ? 13 : 0;
        Request request = new Request();
        request.readFrom(in(Arrays.copyOfRange(content, off, content.length)));
        ReqHead head = request.head;
        JceCmd cmd = null;
        try {
            cmd = JceCmd.fromCode(head.cmdId);
        } catch (Throwable e) {
            cmd = null;
        }
        Handler h = cmd == null ? null : handlers.get(cmd.toString());
        if (h == null) {
            return null;
        }
        Call c = new Call();
        c.head = head;
        c.req = decode(cmd.toString() + "Request", request.body);
        String guid = head.phoneGuid == null || head.phoneGuid.isEmpty() ? store.nextId("guid") : head.phoneGuid;
        identify(c, guid);
        int ret = 0;
        JceStruct rsp;
        try {
            rsp = h.run(c);
        } catch (Refused e) {
            rsp = null;
            ret = NOT_SIGNED_IN;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Response response = new Response(new RspHead(), rsp == null ? new byte[0] : bytes(rsp));
        response.head.cmdId = head.cmdId;
        response.head.ret = ret;
        response.head.phoneGuid = guid;
        return bytes(response);
    }

    /** The user a request's ticket names (QQ open id ticket, or the session of GetToken), else the device's guest user. */
    private void identify(Call c, String guid) {
        Ticket t = c.head.ticket;
        if (t != null && t.value != null && t.value.length > 0) {
            if (t.type == 1) {
                TicketQQOpenIdLogin q = new TicketQQOpenIdLogin();
                q.readFrom(in(t.value));
                Store.Account a = store.account(q.openId, q.accessToken);
                if (a != null) {
                    c.me = store.userOf(a, null);
                }
            } else if (t.type == 2) {
                TicketOAuth2 o = new TicketOAuth2();
                o.readFrom(in(t.value));
                c.me = o.accessToken == null ? null : store.session(new String(o.accessToken, StandardCharsets.UTF_8));
            }
        }
        c.signedIn = c.me != null;
        if (c.me == null) {
            c.me = store.guest(guid);
        }
    }

    private static JceStruct decode(String simpleName, byte[] body) {
        for (String p : PACKAGES) {
            try {
                JceStruct s = (JceStruct) Class.forName(p + "." + simpleName).getDeclaredConstructor().newInstance();
                if (body != null) s.readFrom(in(body));
                return s;
            } catch (ClassNotFoundException e) {
                // next package
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    static JceInputStream in(byte[] b) {
        JceInputStream is = new JceInputStream(b);
        is.setServerEncoding("utf-8");
        return is;
    }

    static byte[] bytes(JceStruct s) {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding("utf-8");
        s.writeTo(os);
        return os.toByteArray();
    }

    // ---- paging: context data is the offset of the next page as text ----

    static final class Page<T> {
        List<T> items;
        byte[] next;
        byte more;
    }

    /** Offset in a request's context data; absent or unreadable (a decoded empty field is one zero byte) is 0. */
    static int offset(byte[] ctx) {
        try {
            return ctx == null || ctx.length == 0 ? 0 : Math.max(0, Integer.parseInt(new String(ctx, StandardCharsets.UTF_8)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static <T> Page<T> page(List<T> all, byte[] ctx, int size) {
        if (size <= 0) size = 10;
        int from = Math.min(offset(ctx), all.size());
        int to = Math.min(all.size(), from + size);
        Page<T> p = new Page<>();
        p.items = new ArrayList<>(all.subList(from, to));
        p.next = String.valueOf(to).getBytes(StandardCharsets.UTF_8);
        p.more = (byte) (to < all.size() ? 1 : 0);
        return p;
    }

    static boolean firstPage(byte[] ctx) {
        return offset(ctx) == 0;
    }

    static ArrayList<DyDivDataModelSection> sections(List<DyDivDataModel>... lists) {
        ArrayList<DyDivDataModelSection> out = new ArrayList<>();
        for (List<DyDivDataModel> l : lists) {
            if (!l.isEmpty()) out.add(new DyDivDataModelSection(new ArrayList<>(l)));
        }
        return out;
    }

    private void on(String cmd, Handler h) {
        handlers.put(cmd, h);
    }

    // ---- the commands ----

    private void register() {
        Store s = store;
        on("GetSetting", c -> {
            GetSettingResponse r = new GetSettingResponse();
            CommonCfg cfg = new CommonCfg();
            cfg.mpCfg = new HashMap<>(s.seed.settings);
            SettingCfg sc = new SettingCfg();
            sc.type = 100;
            sc.cfg = bytes(cfg);
            sc.revision = 1;
            r.settingCfg = new ArrayList<>(Collections.singletonList(sc));
            r.mapSettings = new HashMap<>(s.seed.settings);
            r.serverTimestamp = System.currentTimeMillis() / 1000;
            r.context = new byte[0];
            return r;
        });
        on("GetRouterInfo", c -> {
            com.tencent.leaf.jce.GetRouterInfoRequest q = c.q();
            com.tencent.leaf.jce.GetRouterInfoResponse r = new com.tencent.leaf.jce.GetRouterInfoResponse();
            r.rules = new HashMap<>();
            for (Map.Entry<String, String> e : s.seed.routerRules.entrySet()) {
                com.tencent.leaf.jce.RouterRule have = q.rules == null ? null : q.rules.get(e.getKey());
                if (have == null || have.ver < 1 || !e.getValue().equals(have.value)) {
                    com.tencent.leaf.jce.RouterRule rule = new com.tencent.leaf.jce.RouterRule();
                    rule.ver = 1;
                    rule.value = e.getValue();
                    r.rules.put(e.getKey(), rule);
                }
            }
            return r;
        });
        on("GetCate", c -> {
            GetCateRequest q = c.q();
            GetCateResponse r = new GetCateResponse();
            r.result = new ArrayList<>();
            // Discover (scene 0) opens on the featured tab (GetChosenThemeList), then the categories.
            if (q.scene == 0) r.result.add(new oneCate("featured", "精选", ""));
            for (Store.Cate ct : s.seed.categories) {
                oneCate o = new oneCate();
                o.cateID = ct.id;
                o.cateName = ct.name;
                o.iconUrl = s.img(ct.icon);
                r.result.add(o);
            }
            return r;
        });
        on("GetDyLayout", c -> {
            com.tencent.leaf.jce.GetDyLayoutRequest q = c.q();
            com.tencent.leaf.jce.GetDyLayoutResponse r = new com.tencent.leaf.jce.GetDyLayoutResponse();
            int version = layouts.get("version").getAsInt();
            r.version = version;
            r.screenResolution = q.screenResolution;
            r.mapLayouts = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : layouts.getAsJsonObject("layouts").entrySet()) {
                int id = Integer.parseInt(e.getKey());
                Integer have = q.mapVersion == null ? null : q.mapVersion.get(id);
                if (have == null || have < version) {
                    DyLayout l = new DyLayout();
                    l.json_str = e.getValue().toString();
                    l.model_type = id;
                    l.parser_version = 1;
                    l.screen_resolution = q.screenResolution;
                    l.version = version;
                    r.mapLayouts.put(id, l);
                }
            }
            return r;
        });
        on("GetDyCardLayout", c -> {
            // The app takes its card layouts as JSON through GetDyLayout; this older form carries none.
            GetDyCardLayoutResponse r = new GetDyCardLayoutResponse();
            r.mapLayouts = new HashMap<>();
            r.version = layouts.get("version").getAsInt();
            return r;
        });
        on("GetHotSpot", c -> {
            GetHotSpotRequest q = c.q();
            int day = Store.daysAgo(Store.ms(q.timestamp == 0 ? System.currentTimeMillis() : q.timestamp));
            GetHotSpotResponse r = new GetHotSpotResponse();
            List<DyDivDataModel> rows = hotSpotDay(c.me, day);
            r.result_section = rows.isEmpty() ? new ArrayList<>() : sections(rows);
            r.msg = "";
            boolean earlier = false;
            synchronized (s) {
                for (Store.Topic t : s.topics.values()) earlier |= t.day > day;
            }
            r.hasNext = earlier ? 1 : 0;
            return r;
        });
        on("GetHotSpotRanking", c -> {
            GetHotSpotRankingRequest q = c.q();
            int day = 0;
            String key = q.daily_key == null ? "" : q.daily_key.replace("-", "");
            for (int d = 0; d < 60 && key.length() == 8; d++) {
                if (Store.date(Store.dayStart(d), "yyyyMMdd").equals(key)) day = d;
            }
            List<Store.Topic> ts = new ArrayList<>();
            synchronized (s) {
                for (Store.Topic t : s.topics.values()) if (t.day == day) ts.add(t);
            }
            ts.sort((a, b) -> b.likes - a.likes);
            List<DyDivDataModel> rows = new ArrayList<>();
            for (int i = 0; i < ts.size(); i++) {
                DyDivDataModel m = s.topicCard(ts.get(i), c.me);
                m.view_datas.put("rank_text", String.valueOf(i + 1));
                rows.add(m);
            }
            GetHotSpotRankingResponse r = new GetHotSpotRankingResponse();
            r.msg = "";
            r.result_section = sections(rows);
            return r;
        });
        on("GetSubscription", c -> {
            GetSubscriptionRequest q = c.q();
            GetSubscriptionResponse r = new GetSubscriptionResponse();
            List<DyDivDataModel> rows = new ArrayList<>();
            synchronized (s) {
                if (c.me.subs.isEmpty()) {
                    rows.add(Store.card("1061", "", "title", "还没有订阅主题，去发现感兴趣的内容吧"));
                } else {
                    List<Store.Topic> ts = new ArrayList<>();
                    for (String id : c.me.subs) for (Store.Topic t : s.topicsOf(id)) if (!ts.contains(t)) ts.add(t);
                    ts.sort((a, b) -> Long.compare(b.time, a.time));
                    Page<Store.Topic> p = page(ts, q.contextData, q.pageSize);
                    for (Store.Topic t : p.items) rows.add(s.topicCard(t, c.me));
                    if (firstPage(q.contextData)) c.me.concernReadTime = System.currentTimeMillis();
                    if (ts.isEmpty()) rows.add(Store.card("1062", "", "title", "订阅的主题还没有更新"));
                    r.contextData = p.next;
                    r.hasNext = p.more;
                }
            }
            r.result = new ArrayList<>(rows);
            return r;
        });
        on("GetHotRecomm", c -> {
            GetHotRecommRequest q = c.q();
            // Hot topics (RecomdItem names a content) of the themes the user has not subscribed, most liked first.
            List<Store.Topic> ts = new ArrayList<>();
            synchronized (s) {
                for (Store.Topic t : s.topics.values()) if (!c.me.subs.contains(t.theme)) ts.add(t);
                ts.sort((a, b) -> b.likes - a.likes);
            }
            Page<Store.Topic> p = page(ts, q.contextData, q.pageSize);
            GetHotRecommResponse r = new GetHotRecommResponse();
            r.result = new ArrayList<>();
            r.recomd_list = new ArrayList<>();
            for (Store.Topic t : p.items) {
                r.result.add(s.topicCard(t, c.me));
                RecomdItem it = new RecomdItem();
                it.contentID = t.id;
                it.themeID = t.theme;
                Store.Theme th = s.themes.get(t.theme);
                it.cateID = th == null ? "" : th.cate;
                it.score = t.likes;
                it.recommend_reason = "热门";
                r.recomd_list.add(it);
            }
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetThemeList", c -> {
            GetThemeListRequest q = c.q();
            List<Store.Theme> ts = new ArrayList<>();
            synchronized (s) {
                for (Store.Theme t : s.themes.values()) {
                    if (q.cateID == null || q.cateID.isEmpty() || q.cateID.contains(t.cate)) ts.add(t);
                }
            }
            Page<Store.Theme> p = page(ts, q.contextData, q.pageSize);
            GetThemeListResponse r = new GetThemeListResponse();
            r.result = new ArrayList<>();
            for (Store.Theme t : p.items) r.result.add(s.themeCard(t, c.me));
            r.result_section = sections(r.result);
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetChosenThemeList", c -> {
            GetChosenThemeListRequest q = c.q();
            // The first page opens with the banner row (1055, which ChosenThemeAdapter keeps the banner of):
            // one page per special subject, keyed as leaf's BannerModel reads a page.
            List<DyDivDataModel> banner = new ArrayList<>();
            if (firstPage(q.contextData) && !s.seed.subjects.isEmpty()) {
                DyDivDataModel row = Store.card("1055", "banner");
                row.subview_datas = new ArrayList<>();
                for (Store.Subject sj : s.seed.subjects) {
                    DyDivDataModel page = Store.card("1055", sj.id, "ssubject_id", sj.id, "title_text", sj.title,
                            "Picture_url", s.img(sj.pic), "div_actionType", "JumpSpecialPage");
                    row.subview_datas.add(new com.tencent.leaf.jce.DySubDivDataModel(page.view_datas, sj.id, 0, ""));
                }
                banner.add(row);
            }
            List<Store.Theme> chosen = new ArrayList<>();
            synchronized (s) {
                for (Store.Theme t : s.themes.values()) {
                    if (t.chosen == 1 && (q.cateId == null || q.cateId.isEmpty() || q.cateId.equals(t.cate))) chosen.add(t);
                }
            }
            Page<Store.Theme> p = page(chosen, q.contextData, q.pageSize);
            List<DyDivDataModel> rows = new ArrayList<>();
            for (Store.Theme t : p.items) rows.add(s.themeCard(t, c.me));
            GetChosenThemeListResponse r = new GetChosenThemeListResponse();
            r.result_section = sections(banner, rows);
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetThemeDetails", c -> {
            GetThemeDetailsRequest q = c.q();
            Store.Theme t = s.themes.get(q.themeID);
            GetThemeDetailsResponse r = new GetThemeDetailsResponse();
            if (t == null) {
                r.ret = -1;
                return r;
            }
            List<Store.Topic> ts = s.topicsOf(t.id);
            if (q.sortType == 1) ts.sort((a, b) -> b.likes - a.likes);
            Page<Store.Topic> p = page(ts, q.contextData, q.pageSize);
            r.result = new ArrayList<>();
            for (Store.Topic tp : p.items) r.result.add(s.topicCard(tp, c.me));
            List<DyDivDataModel> head = new ArrayList<>();
            if (firstPage(q.contextData)) {
                // Item 0 the theme header, item 1 the update-reminder row (the app shows it only while subscribed).
                DyDivDataModel h = s.themeCard(t, c.me);
                h.view_datas.put("div_id", "1052");
                h.view_datas.put("share_mainTitle", t.title);
                h.view_datas.put("share_descriptions", t.desc);
                h.view_datas.put("share_shareUrl", s.base + "/theme/" + t.id);
                h.view_datas.put("share_thumbImageUrl", s.img(t.icon));
                head.add(h);
                head.add(Store.card("1053", t.id, "theme_id", t.id, "title_text", "更新提醒",
                        "switch_on", c.me.reminds.contains(t.id) ? 1 : 0, "switch_actionType", "LocalPushSwitchEvent"));
                // Item 2, for a subscriber: the push frequency row (SetRemindSetting type 0 twice a day, 1 real time);
                // its "more" button opens the frequency dialog (type 2), the arrow folds while it is open.
                if (c.me.subs.contains(t.id)) {
                    int f = c.me.remindSetting.getOrDefault(t.id, 0);
                    head.add(Store.card("1054", t.id, "theme_id", t.id, "title_text", "推送频率", "frequency_status", f,
                            "frequency_text", f == 1 ? "实时推送" : "每日早09:00、晚18:00", "more_type", 2, "more_status", 0,
                            "more_url", "controls_unfurled.png/controls_furled.png", "more_actionType", "MoreDialogEvent"));
                }
            }
            // A timeline theme's milestones, a section between the header and the topics (1049: the app's
            // timeline rows, which it folds into one expandable row).
            List<DyDivDataModel> events = new ArrayList<>();
            if (firstPage(q.contextData) && t.timeline == 1) {
                for (Store.Topic e : t.events) {
                    events.add(Store.card("1049", t.id + "_" + events.size(), "theme_id", t.id,
                            "time_text", Store.date(Store.dayStart(e.day), "yyyy-MM-dd"), "title_text", e.title));
                }
            }
            r.result_section = sections(head, events, r.result);
            r.contextData = p.next;
            r.hasNext = p.more;
            r.isTimeline = t.timeline;
            return r;
        });
        on("GetTimelineProcess", c -> {
            GetTimelineProcessRequest q = c.q();
            String themeId = q.themeID;
            if ((themeId == null || themeId.isEmpty()) && q.timelineID != null && q.timelineID.startsWith("tl_")) themeId = q.timelineID.substring(3);
            if ((themeId == null || themeId.isEmpty()) && s.topics.containsKey(q.contentID)) themeId = s.topics.get(q.contentID).theme;
            List<Store.Topic> ts = themeId == null ? new ArrayList<>() : s.topicsOf(themeId);
            Collections.reverse(ts);
            GetTimelineProcessResponse r = new GetTimelineProcessResponse();
            r.result = new ArrayList<>();
            for (Store.Topic t : ts) {
                r.result.add(Store.card("1030", t.id, "content_id", t.id, "theme_id", t.theme, "timeline_id", "tl_" + t.theme,
                        "time_text", Store.date(t.time, "MM-dd HH:mm"), "title_text", t.title,
                        "current_status", t.id.equals(q.contentID) ? 1 : 0, "div_actionType", "JumpToContentPage"));
            }
            r.result_section = sections(r.result);
            return r;
        });
        on("GetSpecialSubject", c -> {
            GetSpecialSubjectRequest q = c.q();
            GetSpecialSubjectResponse r = new GetSpecialSubjectResponse();
            Store.Subject sj = null;
            for (Store.Subject x : s.seed.subjects) if (x.id.equals(q.ssubject_id)) sj = x;
            if (sj == null) {
                r.ret = -1;
                return r;
            }
            List<DyDivDataModel> rows = new ArrayList<>();
            if (firstPage(q.contextData)) {
                rows.add(Store.card("1003", sj.id, "ssubject_id", sj.id, "title_text", sj.title, "subTitle_text", sj.desc,
                        "Picture_url", s.img(sj.pic), "share_mainTitle", sj.title, "share_descriptions", sj.desc,
                        "share_shareUrl", s.base + "/subject/" + sj.id, "share_thumbImageUrl", s.img(sj.pic)));
            }
            List<Store.Theme> ts = new ArrayList<>();
            for (String id : sj.themes) if (s.themes.containsKey(id)) ts.add(s.themes.get(id));
            Page<Store.Theme> p = page(ts, q.contextData, q.pageSize);
            for (Store.Theme t : p.items) rows.add(s.themeCard(t, c.me));
            r.result = new ArrayList<>(rows);
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetChannelHot", c -> {
            GetChannelHotRequest q = c.q();
            List<Store.Topic> ts = new ArrayList<>();
            for (Store.Subject ch : s.seed.channels) {
                if (ch.id.equals(q.chnlID)) for (String th : ch.themes) ts.addAll(s.topicsOf(th));
            }
            ts.sort((a, b) -> b.likes - a.likes);
            Page<Store.Topic> p = page(ts, q.contextData, q.pageSize);
            GetChannelHotResponse r = new GetChannelHotResponse();
            r.msg = "";
            r.result = new ArrayList<>();
            for (Store.Topic t : p.items) {
                DyDivDataModel m = s.topicCard(t, c.me);
                m.view_datas.put("channel_id", q.chnlID);
                r.result.add(m);
            }
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetClusterContent", c -> {
            GetClusterContentRequest q = c.q();
            Store.Topic t = s.topics.get(q.contentID);
            GetClusterContentResponse r = new GetClusterContentResponse();
            if (t == null) {
                r.ret = -1;
                return r;
            }
            r.result = new ArrayList<>();
            if (t.contents != null) {
                // the reports the topic gathers (the app gives every row the topic's id)
                for (Store.Topic x : t.contents) {
                    r.result.add(Store.card("1017", t.id + "_" + r.result.size(), "content_id", t.id, "theme_id", t.theme, "title_text", x.title,
                            "summary_text", x.summary, "source_text", x.source, "time_text", Store.date(t.time, "MM-dd HH:mm"),
                            "div_actionType", "JumpToContentPage"));
                }
            } else {
                for (Store.Topic x : s.topicsOf(t.theme)) r.result.add(s.topicCard(x, c.me));
            }
            r.topicTitle = t.title;
            r.shareMainTitle = t.title;
            r.shareDesc = t.summary;
            r.shareUrl = s.article(t.id);
            r.shareThumbImageUrl = s.img("topic_" + t.id);
            r.praiseCount = t.likes;
            r.commentCount = s.commentCount(t.id);
            r.isLike = c.me.likedTopics.contains(t.id) ? 1 : 0;
            return r;
        });
        on("GetTopicContent", c -> {
            GetTopicContentRequest q = c.q();
            Store.Topic t = s.topics.get(q.topicId);
            GetTopicContentResponse r = new GetTopicContentResponse();
            if (t == null) {
                r.ret = -1;
                return r;
            }
            r.contentUrl = s.article(t.id);
            r.commentCount = s.commentCount(t.id);
            r.praiseCount = t.likes;
            r.isLike = c.me.likedTopics.contains(t.id) ? 1 : 0;
            r.shareMainTitle = t.title;
            r.shareDesc = t.summary;
            r.shareUrl = s.article(t.id);
            r.shareThumbImageUrl = s.img("topic_" + t.id);
            r.timelineId = q.timelineId;
            return r;
        });
        on("GetComment", c -> {
            GetCommentRequest q = c.q();
            List<Store.Comment> all = new ArrayList<>(), own = new ArrayList<>();
            synchronized (s) {
                for (Store.Comment cm : s.comments.values()) if (cm.topic.equals(q.topic_id)) all.add(cm);
                // Newest first, each comment followed by the replies under it (the app takes the rows
                // with reply_type after a comment as its replies and puts a new reply right after it).
                all.sort(java.util.Comparator.comparingLong((Store.Comment a) -> -s.thread(a).time).thenComparing(a -> s.thread(a).id)
                        .thenComparing(a -> a.reply != null).thenComparingLong(a -> -a.time));
                // The user's own comments (with the replies under them) have a section of their own.
                for (Store.Comment cm : all) if (c.me != null && c.me.id.equals(s.thread(cm).user)) own.add(cm);
            }
            List<Store.Comment> others = new ArrayList<>(all);
            others.removeAll(own);
            Page<Store.Comment> p = page(others, q.contextData, q.pageSize);
            GetCommentResponse r = new GetCommentResponse();
            // The list takes result + recommendContents + hotComments + allComments: the page goes in allComments.
            r.result = new ArrayList<>();
            List<DyDivDataModel> rows = new ArrayList<>();
            for (Store.Comment cm : p.items) rows.add(s.commentCard(cm, c.me));
            List<DyDivDataModel> hot = new ArrayList<>();
            if (firstPage(q.contextData)) {
                List<Store.Comment> byLikes = new ArrayList<>(all);
                byLikes.sort((a, b) -> b.likes - a.likes);
                for (Store.Comment cm : byLikes.subList(0, Math.min(2, byLikes.size()))) if (cm.likes > 0) hot.add(s.commentCard(cm, c.me));
                // Section title rows (1024: the app's comment page counts comment slots from the last one). Own
                // comments come first under "我的评论": a new comment goes before the first of them, and deleting the
                // last of them takes the row before it (this title) too. The hot comments' title row opens all of the
                // topic's hot comments.
                if (!own.isEmpty()) r.result.add(Store.card("1024", "own_comments", "title_text", "我的评论"));
                for (Store.Comment cm : own) r.result.add(s.commentCard(cm, c.me));
                if (!hot.isEmpty()) hot.add(0, Store.card("1024", "hot_comments", "title_text", "热门评论", "content_id", q.topic_id,
                        "div_actionType", "JumpToVariousComments"));
                if (!rows.isEmpty()) rows.add(0, Store.card("1024", "all_comments", "title_text", "最新评论"));
            }
            r.hotComments = sections(hot);
            r.allComments = sections(rows);
            r.recommendContents = new ArrayList<>();
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetHotCommentList", c -> {
            GetHotCommentListRequest q = c.q();
            List<Store.Comment> all = new ArrayList<>();
            synchronized (s) {
                for (Store.Comment cm : s.comments.values()) if (cm.topic.equals(q.contentId) && cm.likes > 0) all.add(cm);
            }
            all.sort((a, b) -> b.likes - a.likes);
            Page<Store.Comment> p = page(all, q.contextData, 10);
            List<DyDivDataModel> rows = new ArrayList<>();
            for (Store.Comment cm : p.items) rows.add(s.commentCard(cm, c.me));
            GetHotCommentListResponse r = new GetHotCommentListResponse();
            r.result_section = sections(rows);
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetCommentDialog", c -> {
            GetCommentDialogRequest q = c.q();
            GetCommentDialogResponse r = new GetCommentDialogResponse();
            r.result = new ArrayList<>();
            synchronized (s) {
                Store.Comment cm = s.comments.get(q.comment_id);
                while (cm != null) {
                    r.result.add(0, s.commentCard(cm, c.me));
                    cm = cm.reply == null ? null : s.comments.get(cm.reply);
                }
            }
            return r;
        });
        on("AddComment", c -> {
            AddCommentRequest q = c.q();
            Store.User me = c.user();
            AddCommentResponse r = new AddCommentResponse();
            if (!s.topics.containsKey(q.topic_id) || q.content == null || q.content.trim().isEmpty()) {
                r.ret = -1;
                return r;
            }
            Store.Comment cm = new Store.Comment();
            cm.id = s.nextId("m");
            cm.topic = q.topic_id;
            cm.user = me.id;
            cm.content = q.content;
            cm.reply = q.reply_comment_id == null || q.reply_comment_id.isEmpty() ? null : q.reply_comment_id;
            cm.time = System.currentTimeMillis();
            synchronized (s) {
                s.comments.put(cm.id, cm);
                Store.Comment to = cm.reply == null ? null : s.comments.get(cm.reply);
                if (to != null) s.event(1, me.id, to.user, cm.topic, cm.id, null, cm.content, cm.time);
            }
            ArrayList<DyDivDataModel> one = new ArrayList<>(Collections.singletonList(s.commentCard(cm, me)));
            r.commentResult = cm.reply == null ? sections(one) : new ArrayList<>();
            r.replyResult = cm.reply == null ? new ArrayList<>() : sections(one);
            r.contextData = q.contextData;
            r.hasNext = q.hasNext;
            return r;
        });
        on("DeleteComment", c -> {
            DeleteCommentRequest q = c.q();
            Store.User me = c.user();
            DeleteCommentResponse r = new DeleteCommentResponse();
            synchronized (s) {
                Store.Comment cm = s.comments.get(q.comment_id);
                if (cm == null || !cm.user.equals(me.id)) {
                    r.ret = -1;
                } else {
                    s.comments.remove(cm.id);
                }
            }
            r.contextData = q.contextData;
            return r;
        });
        on("LikeComment", c -> {
            LikeCommentRequest q = c.q();
            LikeCommentResponse r = new LikeCommentResponse();
            synchronized (s) {
                Store.Comment cm = s.comments.get(q.comment_id);
                if (cm == null) {
                    r.ret = -1;
                } else if (q.op == 0 && c.me.likedComments.add(cm.id)) {
                    cm.likes++;
                    s.event(2, c.me.id, cm.user, cm.topic, cm.id, null, cm.content, System.currentTimeMillis());
                } else if (q.op != 0 && c.me.likedComments.remove(cm.id)) {
                    cm.likes--;
                }
            }
            return r;
        });
        on("TopicLike", c -> {
            TopicLikeRequest q = c.q();
            return likeTopic(c.me, q.topicID, q.op == 0) ? new TopicLikeResponse() : new TopicLikeResponse(-1);
        });
        on("OpSub", c -> {
            OpSubRequest q = c.q();
            List<String> add = new ArrayList<>(), cancel = new ArrayList<>();
            if (q.themeID != null && !q.themeID.isEmpty()) (q.op == 0 ? add : cancel).add(q.themeID);
            if (q.vtAddSub != null) add.addAll(q.vtAddSub);
            if (q.vtCancelSub != null) cancel.addAll(q.vtCancelSub);
            OpSubResponse r = new OpSubResponse();
            synchronized (s) {
                for (String id : add) {
                    Store.Theme t = s.themes.get(id);
                    if (t == null) r.ret = -1;
                    else if (c.me.subs.add(id)) s.event(4, c.me.id, t.creator, null, null, id, t.title, System.currentTimeMillis());
                }
                for (String id : cancel) {
                    c.me.subs.remove(id);
                    c.me.reminds.remove(id);
                }
            }
            return r;
        });
        on("OpRemind", c -> {
            OpRemindRequest q = c.q();
            synchronized (s) {
                for (String id : q.themeIdList == null ? new ArrayList<String>() : q.themeIdList) {
                    if (q.type == 0) c.me.reminds.add(id);
                    else c.me.reminds.remove(id);
                }
            }
            return new OpRemindResponse();
        });
        on("SetRemindSetting", c -> {
            SetRemindSettingRequest q = c.q();
            synchronized (s) {
                c.me.remindSetting.put(q.themeId, (int) q.type);
            }
            return new SetRemindSettingResponse();
        });
        on("Follow", c -> {
            FollowRequest q = c.q();
            Store.User me = c.user();
            FollowResponse r = new FollowResponse();
            synchronized (s) {
                if (!s.users.containsKey(q.uid) || q.uid.equals(me.id)) {
                    r.ret = -1;
                } else if (q.type == 1 && !me.following.contains(q.uid)) {
                    me.following.add(q.uid);
                    s.event(3, me.id, q.uid, null, null, null, "关注了你", System.currentTimeMillis());
                } else if (q.type != 1) {
                    me.following.remove(q.uid);
                }
            }
            return r;
        });
        on("GetFollower", c -> {
            GetFollowerRequest q = c.q();
            Store.User u = q.uid == null || q.uid.isEmpty() ? c.me : s.users.get(q.uid);
            GetFollowerResponse r = new GetFollowerResponse();
            r.user = new ArrayList<>();
            if (u != null) {
                List<String> ids = q.type == 1 ? new ArrayList<>(u.following) : s.followersOf(u.id);
                for (String id : ids) if (s.users.containsKey(id)) r.user.add(s.userCard(s.users.get(id), c.me));
            }
            return r;
        });
        on("GetPersonal", c -> {
            GetPersonalRequest q = c.q();
            Store.User u = q.uid == null || q.uid.isEmpty() ? c.me : s.users.get(q.uid);
            GetPersonalResponse r = new GetPersonalResponse();
            r.result = new ArrayList<>();
            if (u == null) {
                r.ret = -1;
                return r;
            }
            if (firstPage(q.contextData)) {
                // the header as the profile page reads it: concern_status / concernedNum_title
                // change on a follow (the header's concern view follows and shows its status's text),
                // button_title = the top follow button's "unfollowed/followed" texts;
                // the user's own page gets its own header (1027), without the follow button
                int followed = c.me != null && c.me.following.contains(u.id) ? 1 : 0;
                int created = 0;
                synchronized (s) {
                    for (Store.Theme t : s.themes.values()) if (u.id.equals(t.creator)) created++;
                }
                DyDivDataModel h = Store.card(u == c.me ? "1027" : "1015", u.id, "user_id", u.id, "nickname_text", u.name,
                        "Picture_url", s.img(u.icon), "follows_text", u.following.size() + " 关注",
                        "concernedNum_title", s.followersOf(u.id).size(), "concern_status", followed,
                        "concern_text", "关注/已关注", "concern_actionType", "FollowEvent", "button_title", "关注/已关注", "createNum_text", created + " 主题",
                        "follows_actionType", "JumpConcernPage", "concernedNum_actionType", "JumpConcernedPage",
                        "createNum_actionType", "JumpCreatePage");
                r.result.add(h);
            }
            List<Store.Theme> ts = new ArrayList<>();
            synchronized (s) {
                for (Store.Theme t : s.themes.values()) if (u.id.equals(t.creator)) ts.add(t);
            }
            Page<Store.Theme> p = page(ts, q.contextData, q.pageSize);
            for (Store.Theme t : p.items) r.result.add(s.themeCard(t, c.me));
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetLizhiUserInfo", c -> {
            GetLizhiUserInfoRequest q = c.q();
            Store.User u = q.uid == null || q.uid.isEmpty() ? c.user() : s.users.get(q.uid);
            GetLizhiUserInfoResponse r = new GetLizhiUserInfoResponse();
            if (u == null) {
                r.ret = -1;
                return r;
            }
            r.info = userInfo(u);
            synchronized (s) {
                for (Store.Theme t : s.themes.values()) if (u.id.equals(t.creator)) r.hasCreateTheme = 1;
            }
            r.hasOpedTheme = u.subs.isEmpty() ? 0 : 1;
            return r;
        });
        on("GetUserProfile", c -> {
            GetUserProfileRequest q = c.q();
            GetUserProfileResponse r = new GetUserProfileResponse();
            r.userProfile = new ArrayList<>();
            synchronized (s) {
                for (Map.Entry<Integer, byte[]> e : c.me.profile.entrySet()) {
                    if (q.typeList == null || q.typeList.isEmpty() || q.typeList.contains(e.getKey())) {
                        UserProfile p = new UserProfile();
                        p.type = e.getKey();
                        p.profile = e.getValue();
                        p.revision = 1;
                        r.userProfile.add(p);
                    }
                }
            }
            return r;
        });
        on("SetUserProfile", c -> {
            SetUserProfileRequest q = c.q();
            synchronized (s) {
                for (UserProfile p : q.userProfile == null ? new ArrayList<UserProfile>() : q.userProfile) {
                    if (q.oper == 1) c.me.profile.remove(p.type);
                    else c.me.profile.put(p.type, p.profile);
                }
            }
            return new SetUserProfileResponse();
        });
        on("UpdateUserInfo", c -> {
            UpdateUserInfoRequest q = c.q();
            Store.User me = c.user();
            UpdateUserInfoResponse r = new UpdateUserInfoResponse();
            // the edit page sends the nickname or the new avatar alone
            boolean nick = q.info != null && q.info.nick_name != null && !q.info.nick_name.trim().isEmpty();
            if (!nick && (q.info == null || q.info.ico_url == null || q.info.ico_url.isEmpty())) {
                r.ret = -1;
                r.tipsMsg = "昵称不能为空";
                return r;
            }
            synchronized (s) {
                if (nick) me.name = q.info.nick_name.trim();
                if (q.info.ico_url != null && !q.info.ico_url.isEmpty()) me.icon = q.info.ico_url;
            }
            r.tipsMsg = "已保存";
            return r;
        });
        on("UploadPhoto", c -> {
            UploadPhotoRequest q = c.q();
            UploadPhotoResponse r = new UploadPhotoResponse();
            if (q.data == null || q.data.length == 0) {
                r.ret = -1;
                return r;
            }
            synchronized (s) {
                s.uploads.add(q.data);
                r.url = s.base + "/upload/" + (s.uploads.size() - 1);
            }
            return r;
        });
        on("GetMySubTheme", c -> themeListOf(c, ((GetMySubThemeRequest) c.req).uid, ((GetMySubThemeRequest) c.req).contextData,
                ((GetMySubThemeRequest) c.req).pageSize, false, new GetMySubThemeResponse()));
        on("GetMyCreatedTheme", c -> themeListOf(c, ((GetMyCreatedThemeRequest) c.req).uid, ((GetMyCreatedThemeRequest) c.req).contextData,
                ((GetMyCreatedThemeRequest) c.req).pageSize, true, new GetMyCreatedThemeResponse()));
        on("GetUserLikeTopic", c -> {
            GetUserLikeTopicRequest q = c.q();
            List<Store.Topic> ts = new ArrayList<>();
            synchronized (s) {
                for (Store.Topic t : s.topics.values()) if (c.me.likedTopics.contains(t.id)) ts.add(t);
            }
            ts.sort((a, b) -> Long.compare(b.time, a.time));
            Page<Store.Topic> p = page(ts, q.contextData, q.pageSize);
            GetUserLikeTopicResponse r = new GetUserLikeTopicResponse();
            r.result = new ArrayList<>();
            for (Store.Topic t : p.items) r.result.add(s.topicCard(t, c.me));
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetSearch", c -> {
            GetSearchRequest q = c.q();
            String kw = q.keyword == null ? "" : q.keyword.trim();
            List<DyDivDataModel> rows = new ArrayList<>();
            if (!kw.isEmpty()) {
                synchronized (s) {
                    if (q.type == 2) {
                        for (Store.Platform pf : s.seed.platforms) {
                            if (q.extra != null && !q.extra.isEmpty() && !q.extra.equals(String.valueOf(pf.cstype))) continue;
                            rows.add(Store.card("1032", pf.cstype + "_" + kw, "platform", pf.cstype, "csid", pf.cstype + "_" + kw,
                                    "title_text", kw, "content_text", pf.name + "上与“" + kw + "”相关的内容", "cornerURL", s.img(pf.icon),
                                    "Picture_url", s.img("src_" + pf.cstype), "div_actionType", "JumpUGCTopicPage"));
                        }
                    } else {
                        // "theme" / "topic" (the more_platform of a "more" row) list one kind, as does type 1 (the
                        // more page the search page's "more" row opens: its themes); otherwise both kinds, themes
                        // cut to three with a "more" row (keyword in search_keywords, which the router passes on).
                        List<DyDivDataModel> themes = new ArrayList<>(), topics = new ArrayList<>();
                        for (Store.Theme t : s.themes.values()) if ((t.title + t.desc).contains(kw)) themes.add(s.themeCard(t, c.me));
                        for (Store.Topic t : s.topics.values()) if ((t.title + t.summary).contains(kw)) topics.add(s.topicCard(t, c.me));
                        if ("theme".equals(q.extra) || q.type == 1) {
                            rows.addAll(themes);
                        } else if ("topic".equals(q.extra)) {
                            rows.addAll(topics);
                        } else if (firstPage(q.contextData)) {
                            List<DyDivDataModel> head = new ArrayList<>(themes.subList(0, Math.min(3, themes.size())));
                            if (themes.size() > 3) {
                                DyDivDataModel more = Store.card("6018", "more_theme", "title_text", "查看全部 " + themes.size() + " 个主题",
                                        "more_platform", "theme", "div_actionType", "SearchThemeMoreEvent");
                                more.search_keywords = kw;
                                head.add(more);
                            }
                            Page<DyDivDataModel> p = page(topics, null, q.pageSize);
                            GetSearchResponse r = new GetSearchResponse();
                            r.result = new ArrayList<>();
                            r.result_section = sections(head, p.items);
                            r.contextData = p.next;
                            r.hasNext = p.more;
                            return r;
                        } else {
                            rows.addAll(topics);
                        }
                    }
                }
            }
            Page<DyDivDataModel> p = page(rows, q.contextData, q.pageSize);
            GetSearchResponse r = new GetSearchResponse();
            r.result = new ArrayList<>(p.items);
            r.result_section = sections(p.items);
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetContentSource", c -> {
            GetContentSourceResponse r = new GetContentSourceResponse();
            r.result = platforms();
            return r;
        });
        on("ContentPreview", c -> {
            ContentPreviewRequest q = c.q();
            ContentPreviewResponse r = new ContentPreviewResponse();
            r.result = new ArrayList<>();
            if (q.cond != null) {
                for (Store.Topic t : s.matching(Collections.singletonList(Store.source(q.cond)))) r.result.add(s.topicCard(t, c.me));
            }
            r.tipMsg = r.result.isEmpty() ? "暂时没有符合条件的内容" : "共 " + r.result.size() + " 条内容";
            return r;
        });
        on("ThemePreview", c -> {
            ThemePreviewRequest q = c.q();
            ThemePreviewResponse r = new ThemePreviewResponse();
            r.result = new ArrayList<>();
            for (Store.Topic t : s.matching(sources(q.cond))) {
                DyDivDataModel m = s.topicCard(t, c.me);
                m.view_datas.put("div_id", "1033");
                r.result.add(m);
            }
            r.contextData = q.contextData;
            return r;
        });
        on("CheckCreateThemeStatus", c -> {
            // ret 0 may create, 1 the user's limit of created themes is reached, 3 not available (not signed in).
            CheckCreateThemeStatusResponse r = new CheckCreateThemeStatusResponse();
            if (!c.signedIn) {
                r.ret = 3;
                r.errMsg = "登录后才能创建主题";
                return r;
            }
            int created = 0;
            synchronized (s) {
                for (Store.Theme t : s.themes.values()) if (c.me.id.equals(t.creator)) created++;
            }
            if (created >= Integer.parseInt(s.seed.settings.getOrDefault("create_theme_limit", "10"))) {
                r.ret = 1;
                r.errMsg = "创建主题数量已达到上限";
            }
            return r;
        });
        on("CreateTheme", c -> {
            CreateThemeRequest q = c.q();
            Store.User me = c.user();
            CreateThemeResponse r = new CreateThemeResponse();
            if (q.title == null || q.title.trim().isEmpty() || q.cond == null || q.cond.isEmpty()) {
                r.ret = -1;
                r.err_msg = "主题名称和内容来源不能为空";
                return r;
            }
            Store.Theme t = new Store.Theme();
            t.id = s.nextId("t");
            t.creator = me.id;
            t.cate = "";
            applyTheme(t, q.title, q.desc, q.icon_url, q.cond);
            synchronized (s) {
                s.themes.put(t.id, t);
                me.subs.add(t.id);
            }
            r.theme_id = t.id;
            return r;
        });
        on("UpdateTheme", c -> {
            UpdateThemeRequest q = c.q();
            Store.User me = c.user();
            UpdateThemeResponse r = new UpdateThemeResponse();
            Store.Theme t = s.themes.get(q.contextData);
            if (t == null || !me.id.equals(t.creator)) {
                r.ret = -1;
                r.err_msg = "只能编辑自己创建的主题";
                return r;
            }
            synchronized (s) {
                applyTheme(t, q.title, q.desc, q.icon_url, q.cond);
            }
            r.theme_id = t.id;
            return r;
        });
        on("GetTheme", c -> {
            GetThemeRequest q = c.q();
            GetThemeResponse r = new GetThemeResponse();
            Store.Theme t = s.themes.get(q.contextData);
            if (t == null) {
                r.ret = -1;
                return r;
            }
            r.theme_id = t.id;
            r.title = t.title;
            r.desc = t.desc;
            r.icon_url = s.img(t.icon);
            r.cond = new ArrayList<>();
            for (Store.Source src : t.sources) r.cond.add(Store.condition(src));
            r.platform = platforms();
            r.result = new ArrayList<>();
            for (Store.Topic tp : s.matching(t.sources)) r.result.add(s.topicCard(tp, c.me));
            r.contextData = t.id;
            return r;
        });
        on("DeleteTheme", c -> {
            DeleteThemeRequest q = c.q();
            Store.User me = c.user();
            DeleteThemeResponse r = new DeleteThemeResponse();
            synchronized (s) {
                Store.Theme t = s.themes.get(q.contextData);
                if (t == null || !me.id.equals(t.creator)) {
                    r.ret = -1;
                    r.err_msg = "只能删除自己创建的主题";
                    return r;
                }
                s.themes.remove(t.id);
                for (Store.User u : s.users.values()) {
                    u.subs.remove(t.id);
                    u.reminds.remove(t.id);
                }
            }
            return r;
        });
        on("GetMCMsgList", c -> {
            GetMCMsgListRequest q = c.q();
            // likes of one comment (and the follows) come as one message naming every user, newest first
            List<List<Store.Event>> evs = new ArrayList<>();
            Map<String, List<Store.Event>> likes = new HashMap<>();
            for (Store.Event e : s.eventsFor(c.me.id)) {
                if (q.msgTabType == 0 ? e.type != 1 : e.type == 1) continue;
                String key = e.type == 2 ? e.comment : e.type == 3 ? "follow" : null;
                List<Store.Event> g = key == null ? null : likes.get(key);
                if (g == null) {
                    evs.add(g = new ArrayList<>());
                    if (key != null) likes.put(key, g);
                }
                g.add(e);
            }
            Page<List<Store.Event>> p = page(evs, q.contextData, q.pageSize);
            GetMCMsgListResponse r = new GetMCMsgListResponse();
            r.results = new ArrayList<>();
            long read = Store.ms(q.lastReadTime);
            for (List<Store.Event> g : evs) if (g.get(0).time > read) r.noReadCount++;
            for (List<Store.Event> g : p.items) r.results.add(message(g));
            r.currentReadTime = System.currentTimeMillis();
            synchronized (s) {
                c.me.msgReadTime = r.currentReadTime;
            }
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetMsgRedDot", c -> {
            // The app sends "now" for both read times, so unread follows the server's own record:
            // messages since the notification list was last fetched, topics since subscriptions were.
            GetMsgRedDotResponse r = new GetMsgRedDotResponse();
            for (Store.Event e : s.eventsFor(c.me.id)) if (e.time > c.me.msgReadTime) r.msgCount++;
            synchronized (s) {
                Set<Store.Topic> seen = new HashSet<>();
                for (String id : c.me.subs) for (Store.Topic t : s.topicsOf(id)) if (t.time > c.me.concernReadTime && seen.add(t)) r.concernCount++;
            }
            r.msgTtype = (byte) (r.msgCount > 0 ? 1 : 0);
            r.concernTtype = (byte) (r.concernCount > 0 ? 1 : 0);
            return r;
        });
        on("GetRedDot", c -> {
            GetRedDotResponse r = new GetRedDotResponse();
            for (Store.Event e : s.eventsFor(c.me.id)) if (e.time > c.me.msgReadTime) r.msgCount++;
            r.msgType = (byte) (r.msgCount > 0 ? 1 : 0);
            return r;
        });
        on("FeedBack", c -> {
            FeedBackRequest q = c.q();
            FeedBackResponse r = new FeedBackResponse();
            if (q.msg == null || ((q.msg.content == null || q.msg.content.isEmpty()) && (q.msg.imgContent == null || q.msg.imgContent.length == 0))) {
                r.ret = -1;
                return r;
            }
            // times in seconds, as the app reads them
            long now = System.currentTimeMillis() / 1000;
            if (q.msg.fbID == null || q.msg.fbID.isEmpty()) q.msg.fbID = s.nextId("fb");
            q.msg.isUserMsg = 1;
            q.msg.msgTime = now;
            q.msg.userName = c.me.name;
            q.msg.userIcon = s.img(c.me.icon);
            FeedBackMsg reply = new FeedBackMsg();
            reply.fbID = s.nextId("fb");
            reply.content = s.seed.settings.get("feedback_auto_reply");
            reply.isUserMsg = 0;
            reply.msgType = 1;
            reply.msgTime = now;
            reply.userName = "客服";
            reply.userIcon = s.img("service");
            synchronized (s) {
                c.me.feedback.add(q.msg);
                c.me.feedback.add(reply);
            }
            r.msg = q.msg;
            r.autoReplyMsg = reply;
            return r;
        });
        on("GetUserFeedBack", c -> {
            GetUserFeedBackRequest q = c.q();
            List<FeedBackMsg> all;
            synchronized (s) {
                all = new ArrayList<>(c.me.feedback);
            }
            // newest first; an auto reply has its message's time and stays after it (the app shows it so)
            all.sort((a, b) -> Long.compare(b.msgTime, a.msgTime));
            Page<FeedBackMsg> p = page(all, q.contextData, q.pageSize);
            GetUserFeedBackResponse r = new GetUserFeedBackResponse();
            r.msgList = new ArrayList<>();
            synchronized (s) {
                for (FeedBackMsg m : p.items) {
                    r.msgList.add((FeedBackMsg) m.clone());
                    m.readStatus = 1;
                }
            }
            r.contextData = p.next;
            r.hasNext = p.more;
            return r;
        });
        on("GetFeedBackRedDot", c -> {
            // Replies not yet fetched with GetUserFeedBack (the app sends "now" as its read time).
            GetFeedBackRedDotResponse r = new GetFeedBackRedDotResponse();
            synchronized (s) {
                for (FeedBackMsg m : c.me.feedback) if (m.isUserMsg == 0 && m.readStatus == 0) r.msgCount++;
            }
            return r;
        });
        on("CheckIviteCode", c -> {
            // Access check: the stand-in lets nobody in (ret 1 would mean accepted).
            CheckIviteCodeRequest q = c.q();
            synchronized (s) {
                s.reports.add(new Object[]{"CheckIviteCode", q.inviteCode == null ? "" : q.inviteCode});
            }
            return new CheckIviteCodeResponse(0);
        });
        on("GetIviteCode", c -> {
            GetIviteCodeResponse r = new GetIviteCodeResponse();
            r.ret = 1;
            synchronized (s) {
                r.inviteCodeList = new ArrayList<>(c.me.inviteCodes);
            }
            return r;
        });
        on("GetInviteCodeStatus", c -> new GetInviteCodeStatusResponse(c.me.inviteStatus));
        on("GetPermissionConf", c -> {
            GetPermissionConfResponse r = new GetPermissionConfResponse();
            r.confList = new ArrayList<>(s.seed.permissionConf);
            r.confs = new HashMap<>();
            for (PermissionConf pc : s.seed.permissionConf) r.confs.put(pc.types, pc.name);
            return r;
        });
        on("GetPermissionSolution", c -> {
            GetPermissionSolutionRequest q = c.q();
            GetPermissionSolutionResponse r = new GetPermissionSolutionResponse();
            r.solutions = new ArrayList<>(s.seed.permissionSolutions);
            r.version = Math.max(1, q.localVersion);
            r.phoneTypeId = q.phoneTypeId;
            return r;
        });
        on("LZGetAppUpdate", c -> {
            LZGetAppUpdateRequest q = c.q();
            GetAppUpdateRequest in = new GetAppUpdateRequest();
            in.readFrom(in(q.updateReq));
            GetAppUpdateResponse rsp = new GetAppUpdateResponse();
            rsp.appUpdateInfoList = new ArrayList<>();
            Store.Update u = s.seed.update;
            if (in.appInfoForUpdateList != null) {
                for (AppInfoForUpdate a : in.appInfoForUpdateList) {
                    if (a.versionCode < u.versionCode) {
                        AppUpdateInfo info = new AppUpdateInfo();
                        info.packageName = a.packageName;
                        info.appName = "荔枝";
                        info.signatureMd5 = a.signatureMd5 == null ? "" : a.signatureMd5;
                        info.iconUrl = new PicInfo();
                        info.iconUrl.url = s.img("app_icon");
                        info.rating = new RatingInfo();
                        info.versionCode = u.versionCode;
                        info.versionName = u.versionName;
                        info.newFeature = u.newFeature;
                        info.apkMd5 = apkMd5;
                        info.apkUrl = s.base + "/apk/update.apk";
                        info.fileSize = apk.length;
                        info.publishTime = (int) (System.currentTimeMillis() / 1000);
                        rsp.appUpdateInfoList.add(info);
                    }
                }
            }
            rsp.getAppUpdateTime = System.currentTimeMillis() / 1000;
            LZGetAppUpdateResponse r = new LZGetAppUpdateResponse();
            r.updateRsp = bytes(rsp);
            r.forceUpdate = u.force == 1 && !rsp.appUpdateInfoList.isEmpty();
            return r;
        });
        on("CheckSelfUpdate", c -> {
            CheckSelfUpdateRequest q = c.q();
            Store.Update u = s.seed.update;
            CheckSelfUpdateResponse r = new CheckSelfUpdateResponse();
            if (q.versionCode >= u.versionCode) {
                r.ret = 1;
                return r;
            }
            r.versionCode = u.versionCode;
            r.versionName = u.versionName;
            r.newFeature = u.newFeature;
            r.force = (byte) u.force;
            r.apkMd5 = apkMd5;
            r.apkUrl = s.base + "/apk/update.apk";
            r.fileSize = apk.length;
            r.isPopWindow = 1;
            r.popWindowTitle = "发现新版本 " + u.versionName;
            return r;
        });
        on("GetToken", c -> {
            GetTokenRequest q = c.q();
            Store.Account a = s.account(null, q.code);
            if (a == null) {
                throw new Refused();
            }
            Store.User u = s.userOf(a, null);
            GetTokenResponse r = new GetTokenResponse();
            r.access_token = s.issueSession(u);
            r.refreshToken = s.issueSession(u);
            r.expired_time = System.currentTimeMillis() / 1000 + 7 * 86400;
            r.openid = a.openid;
            r.nick_name = u.name;
            r.icon_url = s.img(u.icon);
            return r;
        });
        on("CheckIsFirstLogin", c -> {
            CheckIsFirstLoginRequest q = c.q();
            Store.User me = c.user();
            synchronized (s) {
                if (q.nick_name != null && !q.nick_name.isEmpty() && (me.name == null || me.name.isEmpty() || me.name.equals(me.openid))) {
                    me.name = q.nick_name;
                }
                if (q.android_pushID != null && !q.android_pushID.isEmpty()) {
                    me.pushId = q.android_pushID;
                }
            }
            CheckIsFirstLoginResponse r = new CheckIsFirstLoginResponse();
            r.info = userInfo(me);
            return r;
        });
        on("SignOut", c -> {
            SignOutRequest q = c.q();
            synchronized (s.sessions) {
                s.sessions.values().removeIf(id -> id.equals(c.me.id));
            }
            synchronized (s) {
                // the signed-out device's pushes no longer go to the user
                if (q.info != null && q.info.UUID != null && q.info.UUID.equals(c.me.pushId)) {
                    c.me.pushId = null;
                }
                s.reports.add(new Object[]{"SignOut", q});
            }
            return new SignOutResponse();
        });
        for (String report : new String[]{"StatReport", "BusiReport", "ReportUUID", "ReportApkFileInfoV2"}) {
            on(report, c -> {
                synchronized (s) {
                    s.reports.add(new Object[]{report, c.req});
                }
                return (JceStruct) Class.forName("com.tencent.litchi.common.jce." + report + "Response").getDeclaredConstructor().newInstance();
            });
        }
        on("ExchangeVideoLink", c -> {
            com.tencent.leaf.jce.ExchangeVideoLinkRequest q = c.q();
            com.tencent.leaf.jce.ExchangeVideoLinkResponse r = new com.tencent.leaf.jce.ExchangeVideoLinkResponse();
            r.videoLink = s.topics.containsKey(q.topicId) && s.topics.get(q.topicId).video ? s.base + "/video/" + q.topicId + ".mp4" : "";
            return r;
        });
        on("ExchangeWeixinMpLink", c -> {
            ExchangeWeixinMpLinkRequest q = c.q();
            ExchangeWeixinMpLinkResponse r = new ExchangeWeixinMpLinkResponse();
            r.richUrl = s.article(q.topicId);
            return r;
        });
        on("NewUserGuide", c -> {
            // One section per category: a 6011 title row, then 6012 rows of up to four themes each.
            NewUserGuideResponse r = new NewUserGuideResponse();
            r.result = new ArrayList<>();
            synchronized (s) {
                for (Store.Cate ct : s.seed.categories) {
                    List<Store.Theme> ts = new ArrayList<>();
                    for (Store.Theme t : s.themes.values()) if (ct.id.equals(t.cate)) ts.add(t);
                    if (ts.isEmpty()) continue;
                    ArrayList<DyDivDataModel> rows = new ArrayList<>();
                    rows.add(Store.card("6011", ct.id, "name", ct.name, "picture_src", s.img(ct.icon)));
                    for (int i = 0; i < ts.size(); i += 4) {
                        DyDivDataModel row = Store.card("6012", ct.id + "_" + i / 4, "big_pos_id", ct.id);
                        for (int j = 0; j < 4 && i + j < ts.size(); j++) {
                            row.view_datas.put("theme_name_" + j, ts.get(i + j).title);
                            row.view_datas.put("theme_id_" + j, ts.get(i + j).id);
                        }
                        rows.add(row);
                    }
                    r.result.add(new DyDivDataModelSection(rows));
                }
            }
            return r;
        });
    }

    // ---- helpers of the handlers ----

    private List<DyDivDataModel> hotSpotDay(Store.User me, int day) {
        Store s = store;
        List<DyDivDataModel> rows = new ArrayList<>();
        long start = Store.dayStart(day);
        List<Store.Topic> dayTopics = new ArrayList<>();
        synchronized (s) {
            for (Store.Topic t : s.topics.values()) if (t.day == day) dayTopics.add(t);
        }
        if (dayTopics.isEmpty()) {
            return rows;
        }
        DyDivDataModel flow = Store.card("6070", "", "title_text", Store.date(start, "MM月dd日"), "daily_key", Store.date(start, "yyyyMMdd"),
                "count_text", dayTopics.size() + " 条热点");
        // HotspotGroup's rows: the header (hotTitleCard_id: the day's key, which opens its ranking), then the day's topics by likes.
        List<Store.Topic> byLikes = new ArrayList<>(dayTopics);
        byLikes.sort((a, b) -> b.likes - a.likes);
        long updated = 0;
        for (Store.Topic t : dayTopics) updated = Math.max(updated, t.time);
        flow.subview_datas = new ArrayList<>();
        flow.subview_datas.add(new com.tencent.leaf.jce.DySubDivDataModel(Store.card("6070", "hot_title", "hotTitleCard_id", Store.date(start, "yyyyMMdd"),
                "updateTime_text", Store.date(updated, "HH:mm") + " 更新").view_datas, "hot_title", 0, ""));
        for (Store.Topic t : byLikes) {
            flow.subview_datas.add(new com.tencent.leaf.jce.DySubDivDataModel(Store.card("6070", t.id, "recommedTitle_text", t.title,
                    "recommedTitle_content_id", t.id).view_datas, t.id, 0, ""));
        }
        rows.add(flow);
        for (Store.Cate ct : s.seed.categories) {
            List<Store.Topic> ts = new ArrayList<>();
            for (Store.Topic t : dayTopics) {
                Store.Theme th = s.themes.get(t.theme);
                if (th != null && ct.id.equals(th.cate)) ts.add(t);
            }
            if (ts.isEmpty()) continue;
            ts.sort((a, b) -> b.likes - a.likes);
            rows.add(Store.card("6003", ct.id, "title_text", ct.name, "icon_url", s.img(ct.icon)));
            rows.add(s.topicCard(ts.get(0), me));
            if (ts.size() > 1) {
                rows.add(Store.card("6018", ct.id, "title_text", "展开" + ct.name + "其余 " + (ts.size() - 1) + " 条", "div_actionType", "loadMore"));
                for (Store.Topic t : ts.subList(1, ts.size())) rows.add(s.topicCard(t, me));
            }
        }
        return rows;
    }

    private boolean likeTopic(Store.User me, String topicId, boolean like) {
        synchronized (store) {
            Store.Topic t = store.topics.get(topicId);
            if (t == null) return false;
            if (like && me.likedTopics.add(t.id)) t.likes++;
            if (!like && me.likedTopics.remove(t.id)) t.likes--;
            return true;
        }
    }

    private <R extends JceStruct> R themeListOf(Call c, String uid, byte[] ctx, int size, boolean created, R r) throws Exception {
        Store s = store;
        Store.User u = uid == null || uid.isEmpty() ? c.me : s.users.get(uid);
        List<Store.Theme> ts = new ArrayList<>();
        synchronized (s) {
            for (Store.Theme t : s.themes.values()) {
                if (u != null && (created ? u.id.equals(t.creator) : u.subs.contains(t.id))) ts.add(t);
            }
        }
        Page<Store.Theme> p = page(ts, ctx, size);
        ArrayList<DyDivDataModel> rows = new ArrayList<>();
        for (Store.Theme t : p.items) {
            DyDivDataModel m = s.themeCard(t, c.me);
            if (created) m.view_datas.put("create_status", String.valueOf(t.createStatus));
            // own lists: the card's "more" button opens the delete dialog (type 0) for created themes, the
            // remind dialog (type 1: remind_status 0 on / 1 off, as OpRemind's type) for subscribed ones
            if (u == c.me) {
                m.view_datas.put("more_type", created ? "0" : "1");
                m.view_datas.put("more_url", s.img("more"));
                m.view_datas.put("more_actionType", "MoreDialogEvent");
                m.view_datas.put("more_action", Store.ROUTES.get("MoreDialogEvent"));
            }
            rows.add(m);
        }
        r.getClass().getField("result").set(r, rows);
        r.getClass().getField("contextData").set(r, p.next);
        r.getClass().getField("hasNext").set(r, p.more);
        return r;
    }

    private ArrayList<CrawlPlatform> platforms() {
        ArrayList<CrawlPlatform> out = new ArrayList<>();
        for (Store.Platform p : store.seed.platforms) {
            ArrayList<CrawlFilter> fs = new ArrayList<>();
            for (Store.Filter f : p.filters) {
                CrawlFilter cf = new CrawlFilter();
                cf.id = f.id;
                cf.name = f.name;
                cf.type = f.type;
                cf.desc = f.desc;
                cf.dft_value = "";
                fs.add(cf);
            }
            out.add(new CrawlPlatform(p.cstype, p.name, store.img(p.icon), fs, p.hint, store.img(p.icon)));
        }
        return out;
    }

    private static List<Store.Source> sources(List<CrawlCondition> cond) {
        List<Store.Source> out = new ArrayList<>();
        if (cond != null) for (CrawlCondition c : cond) out.add(Store.source(c));
        return out;
    }

    private void applyTheme(Store.Theme t, String title, String desc, String icon, List<CrawlCondition> cond) {
        if (title != null && !title.trim().isEmpty()) t.title = title.trim();
        if (desc != null) t.desc = desc;
        if (icon != null && !icon.isEmpty()) t.icon = icon;
        if (t.icon == null) t.icon = "theme_" + t.id;
        if (cond != null && !cond.isEmpty()) t.sources = sources(cond);
    }

    private UserInfo userInfo(Store.User u) {
        UserInfo info = new UserInfo();
        info.nick_name = u.name;
        info.ico_url = store.img(u.icon);
        info.haveOped = u.subs.isEmpty() ? 0 : 1;
        info.item = new ArrayList<>();
        info.isOnLine = 1;
        return info;
    }

    private MCCommentMsg message(List<Store.Event> g) {
        Store.Event e = g.get(0);
        MCCommentMsg m = new MCCommentMsg();
        m.msgId = e.id;
        // the app's kinds: 1 reply, 3 like (its row opens the likers list), 2 follow, 4 subscription
        m.type = e.type == 1 ? 1 : e.type == 2 ? 3 : e.type == 3 ? 2 : 4;
        m.userId = new ArrayList<>();
        m.userName = new ArrayList<>();
        m.userHead = new ArrayList<>();
        m.times = new ArrayList<>();
        for (Store.Event one : g) {
            Store.User from = store.users.get(one.from);
            m.userId.add(one.from);
            m.userName.add(from == null ? "" : from.name);
            m.userHead.add(store.img(from == null ? "guest" : from.icon));
            m.times.add(one.time);
        }
        m.createTime = e.time;
        m.topicId = e.topic == null ? "" : e.topic;
        m.commentId = e.comment == null ? "" : e.comment;
        m.themeId = e.theme == null ? "" : e.theme;
        m.comment = e.type == 1 ? e.text : "";
        Store.Comment c = e.comment == null ? null : store.comments.get(e.comment);
        Store.Comment origin = c == null || c.reply == null ? null : store.comments.get(c.reply);
        m.originComment = e.type == 2 ? e.text : origin == null ? "" : origin.content;
        m.originId = origin == null ? m.commentId : origin.id;
        Store.Theme th = e.theme == null ? null : store.themes.get(e.theme);
        m.originImage = th == null ? "" : store.img(th.icon);
        m.dynamicInfo = e.type == 1 ? "回复了你的评论" : e.type == 2 ? "赞了你的评论" : e.type == 3 ? "关注了你" : "订阅了你的主题";
        return m;
    }

    // ---- HTTP files ----

    private byte[] file(String path) {
        if (path.startsWith("/img/")) {
            return png(0x404040 | (path.hashCode() & 0x7f7f7f), 64, 64);
        }
        Store.Topic video = path.startsWith("/video/") ? store.topics.get(path.substring(7).replace(".mp4", "")) : null;
        if (video != null && video.video) {
            // Placeholder bytes: no video encoder here.
            return ("placeholder video " + path.substring(7)).getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("/apk/update.apk")) {
            return apk;
        }
        if (path.startsWith("/upload/")) {
            try {
                synchronized (store) {
                    return store.uploads.get(Integer.parseInt(path.substring(8)));
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        if (path.startsWith("/theme/")) {
            Store.Theme t = store.themes.get(path.substring(7));
            return t == null ? null : ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(t.title) + "</title></head><body><h1>"
                    + esc(t.title) + "</h1><p>" + esc(t.desc) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("/subject/")) {
            for (Store.Subject sj : store.seed.subjects) {
                if (sj.id.equals(path.substring(9))) {
                    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(sj.title) + "</title></head><body><h1>"
                            + esc(sj.title) + "</h1><p>" + esc(sj.desc) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
            return null;
        }
        if (path.startsWith("/article/")) {
            Store.Topic t = store.topics.get(path.substring(9));
            if (t == null) return null;
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(t.title) + "</title></head><body><h1>"
                    + esc(t.title) + "</h1><p>" + esc(t.source) + "</p><p>" + esc(t.summary) + "</p></body></html>";
            return html.getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /**
     * The push plugin calls sent over plain HTTP (JCE body in, JCE body out): plugin list (none
     * offered), push account registration and push result reports (both stored).
     */
    private byte[] post(String path, byte[] body) {
        try {
            if (path.equals("/pluginupdate")) {
                PluginUpdateRequest q = new PluginUpdateRequest();
                q.readFrom(in(body));
                PluginUpdateResponse r = new PluginUpdateResponse();
                r.tacticsList = new ArrayList<>();
                r.serverTacticsTime = q.localTacticsTime;
                r.serverNowTime = System.currentTimeMillis() / 1000;
                return bytes(r);
            }
            JceStruct q = path.equals("/accountregister") ? new com.tencent.nuclearcore.multipush.jce.MultiPushAccountRequest()
                    : path.equals("/reportPushResult") ? new com.tencent.nuclearcore.multipush.jce.MultiPushReportRequest() : null;
            if (q == null) {
                return null;
            }
            q.readFrom(in(body));
            synchronized (store) {
                store.reports.add(new Object[]{path, q});
            }
            if (q instanceof com.tencent.nuclearcore.multipush.jce.MultiPushReportRequest) {
                return bytes(new com.tencent.nuclearcore.multipush.jce.MultiPushReportResponse(0));
            }
            com.tencent.nuclearcore.multipush.jce.MultiPushAccountResponse r = new com.tencent.nuclearcore.multipush.jce.MultiPushAccountResponse();
            // the device keeps the push uuid it registered with; a first registration gets a new one
            String uuid = ((com.tencent.nuclearcore.multipush.jce.MultiPushAccountRequest) q).uuid;
            r.uuid = uuid == null || uuid.isEmpty() ? store.nextId("uuid") : uuid;
            r.extra = new HashMap<>();
            r.serverTime = System.currentTimeMillis() / 1000;
            return bytes(r);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String contentType(String path) {
        if (path.startsWith("/article/") || path.startsWith("/subject/") || path.startsWith("/theme/")) return "text/html; charset=utf-8";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (path.startsWith("/video/")) return "video/mp4";
        return path.startsWith("/img/") ? "image/png" : "application/octet-stream";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A solid-colour PNG. */
    static byte[] png(int rgb, int w, int h) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            byte[] ihdr = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w, (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    static String md5(byte[] b) {
        try {
            // upper-case hex, as the app compares it (ApkInstaller)
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the server on 127.0.0.1 (access port, default 18080, the manifest's halley_access_port;
     * HTTP port, default 18081). Standard input: "push TITLE CONTENT" pushes a notification,
     * "pushkey KEY [JSON]" the app's keyed message (new_msg_push, feed_back_push, red_dot_push).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 18081;
        AppServer server = new AppServer(port, httpPort);
        System.out.println("app server: access 127.0.0.1:" + port + " (verify key " + server.access.getVerifyKey() + "), http "
                + server.store.base + " at " + new SimpleDateFormat("HH:mm:ss").format(new java.util.Date()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] p = line.trim().split(" ", 3);
            if (p.length == 3 && p[0].equals("push")) {
                System.out.println("pushed to " + server.pushNotification(p[1], p[2]) + " client(s)");
            } else if (p.length >= 2 && p[0].equals("pushkey")) {
                System.out.println("pushed to " + server.pushKey(p[1], p.length == 3 ? p[2] : null) + " client(s)");
            }
        }
        Thread.currentThread().join();
    }
}
