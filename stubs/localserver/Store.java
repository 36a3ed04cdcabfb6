/*
 * Stand-in for the app's server data (written for this build; the real server can't be reached):
 * the store behind localserver.AppServer. Loaded from the seed file localserver/seed.json on the
 * class path (users with their invite codes, categories, platforms, themes with sources, topics by
 * day, comments, special subjects, channels, settings, router rules, the update record); requests change it
 * in memory (subscriptions, reminders, likes, follows, comments, created themes, feedback,
 * profiles, read times), and later reads show the changes. Cards are DyDivDataModel rows whose
 * view_datas bind the fields of the card layouts in layouts.json.
 */
package localserver;

import com.google.gson.Gson;
import com.tencent.leaf.jce.DyDivDataModel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Store {

    static final class Account { String openid, token, name; }

    static final class User {
        String id, name, icon, openid;
        List<String> following = new ArrayList<>();
        Set<String> subs = new HashSet<>(), reminds = new HashSet<>(), likedTopics = new HashSet<>(), likedComments = new HashSet<>();
        Map<String, Integer> remindSetting = new HashMap<>();
        Map<Integer, byte[]> profile = new HashMap<>();
        List<com.tencent.litchi.common.jce.FeedBackMsg> feedback = new ArrayList<>();
        long msgReadTime, concernReadTime;
        /** The user's invite codes, and the invite-code status GetInviteCodeStatus answers with (0 none). */
        List<com.tencent.litchi.common.jce.STInviteCode> inviteCodes = new ArrayList<>();
        int inviteStatus;
        /** The push uuid of the device the user signed in on (CheckIsFirstLogin), null after sign-out. */
        String pushId;
    }

    static final class Cate { String id, name, icon; }

    static final class Filter { int id, type; String name, desc; }

    static final class Platform { int cstype; String name, icon, hint; List<Filter> filters = new ArrayList<>(); }

    static final class Source { int cstype; String csid, cstitle, kw; Map<Integer, String> cond; }

    static final class Theme {
        String id, cate, title, desc, icon, creator;
        int chosen, subscribers, timeline;
        /** Its create_status in its creator's list: 1 while being created, 0 once made (CreateTheme makes it at once). */
        int createStatus;
        List<Source> sources = new ArrayList<>();
        /** A timeline theme's milestones (title, day), oldest first. */
        List<Topic> events = new ArrayList<>();
    }

    static final class Topic { String id, theme, title, summary, source; int day, likes; long time; List<String> pics; boolean video;
        /** The reports (title, source, summary) a topic gathers from several places: its cluster. */
        List<Topic> contents; }

    static final class Comment { String id, topic, user, content, reply; int likes, day; long time; }

    static final class Subject { String id, title, desc, pic; List<String> themes = new ArrayList<>(); }

    static final class Update { int versionCode, force; String versionName, newFeature, apkText; }

    /** Something that happened to a user: reply (1), comment like (2), follow (3), subscription to their theme (4). */
    static final class Event { int type; String from, to, topic, comment, theme, text; long time; String id; }

    static final class Seed {
        Map<String, String> settings = new HashMap<>(), routerRules = new LinkedHashMap<>();
        List<Account> accounts = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Cate> categories = new ArrayList<>();
        List<Platform> platforms = new ArrayList<>();
        List<Theme> themes = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Subject> subjects = new ArrayList<>();
        List<Subject> channels = new ArrayList<>();
        List<com.tencent.litchi.common.jce.PermissionConf> permissionConf = new ArrayList<>();
        List<com.tencent.litchi.common.jce.PermissionSolution> permissionSolutions = new ArrayList<>();
        Update update;
    }

    /** Action names to router URLs: the seed's router rules. */
    static final Map<String, String> ROUTES = new HashMap<>();

    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Theme> themes = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final List<Event> events = new ArrayList<>();
    final List<Object[]> reports = new ArrayList<>();
    final List<byte[]> uploads = new ArrayList<>();
    private int serial = 100;
    String base = "http://127.0.0.1:18081";

    Store() {
        InputStream in = Store.class.getResourceAsStream("/localserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("localserver/seed.json is not on the class path");
        }
        seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        ROUTES.putAll(seed.routerRules);
        for (User u : seed.users) {
            users.put(u.id, fill(u));
        }
        for (Theme t : seed.themes) {
            themes.put(t.id, t);
        }
        int i = 0;
        for (Topic t : seed.topics) {
            t.time = seedTime(t.day, i++, seed.topics.size());
            topics.put(t.id, t);
        }
        i = 0;
        for (Comment c : seed.comments) {
            c.time = seedTime(c.day, i++, seed.comments.size());
            comments.put(c.id, c);
            if (c.reply != null && comments.containsKey(c.reply)) {
                event(1, c.user, comments.get(c.reply).user, c.topic, c.id, null, c.content, c.time);
            }
        }
    }

    private static User fill(User u) {
        if (u.following == null) u.following = new ArrayList<>();
        if (u.subs == null) u.subs = new HashSet<>();
        if (u.reminds == null) u.reminds = new HashSet<>();
        if (u.likedTopics == null) u.likedTopics = new HashSet<>();
        if (u.likedComments == null) u.likedComments = new HashSet<>();
        if (u.remindSetting == null) u.remindSetting = new HashMap<>();
        if (u.profile == null) u.profile = new HashMap<>();
        if (u.feedback == null) u.feedback = new ArrayList<>();
        if (u.inviteCodes == null) u.inviteCodes = new ArrayList<>();
        return u;
    }

    static long dayStart(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    /** The i-th of n seed times spread over a day (today: over the part of it gone by), in seed order. */
    static long seedTime(int daysAgo, int i, int n) {
        long start = dayStart(daysAgo);
        long span = daysAgo == 0 ? System.currentTimeMillis() - start : 86400000L;
        return start + span * (i + 1) / (n + 1);
    }

    /** Days between the day of a time (ms) and today. */
    static int daysAgo(long ms) {
        int d = 0;
        while (d < 3650 && dayStart(d) > ms) {
            d++;
        }
        return d;
    }

    /** Read times come in seconds or milliseconds: both are taken as milliseconds. */
    static long ms(long t) {
        return t > 0 && t < 100000000000L ? t * 1000 : t;
    }

    synchronized String nextId(String prefix) {
        return prefix + (++serial);
    }

    /** URL of an image name (served as a placeholder PNG); a full URL (an upload) is kept. */
    String img(String name) {
        if (name != null && name.startsWith("http")) {
            return name;
        }
        return base + "/img/" + name + ".png";
    }

    String article(String topicId) {
        return base + "/article/" + topicId;
    }

    // ---- users and sign-in ----

    /**
     * Accounts of the sign-in stand-in: the seed's and the one the stand-in signs in (LocalAccount:
     * the app's signin_standin preferences when the app runs in this process, else the signin.*
     * system properties).
     */
    Account account(String openid, String token) {
        List<Account> all = new ArrayList<>(seed.accounts);
        com.tencent.tauth.LocalAccount local = com.tencent.tauth.LocalAccount.get(com.tencent.nuclearcore.common.AppContext.context);
        if (local != null) {
            Account a = new Account();
            a.openid = local.id;
            a.token = local.token;
            a.name = local.name;
            all.add(a);
        }
        for (Account a : all) {
            if (a.token != null && a.token.equals(token) && (openid == null || openid.isEmpty() || openid.equals(a.openid))) {
                return a;
            }
        }
        return null;
    }

    /** The user of an accepted account, made on first sign-in. */
    synchronized User userOf(Account a, String nick) {
        for (User u : users.values()) {
            if (a.openid.equals(u.openid)) {
                return u;
            }
        }
        User u = fill(new User());
        u.id = "a_" + a.openid;
        u.openid = a.openid;
        u.name = nick != null && !nick.isEmpty() ? nick : a.name;
        u.icon = "avatar_" + a.openid;
        users.put(u.id, u);
        return u;
    }

    /** A device without sign-in keeps its state under its phone guid. */
    synchronized User guest(String guid) {
        User u = users.get("g_" + guid);
        if (u == null) {
            u = fill(new User());
            u.id = "g_" + guid;
            u.name = "";
            u.icon = "guest";
            users.put(u.id, u);
        }
        return u;
    }

    String issueSession(User u) {
        String token = "s" + Long.toHexString(Double.doubleToLongBits(Math.random())) + u.id.hashCode();
        synchronized (sessions) {
            sessions.put(token, u.id);
        }
        return token;
    }

    User session(String token) {
        synchronized (sessions) {
            String id = sessions.get(token);
            return id == null ? null : users.get(id);
        }
    }

    // ---- counts ----

    synchronized int subscribers(Theme t) {
        int n = t.subscribers;
        for (User u : users.values()) {
            if (u.subs.contains(t.id)) n++;
        }
        return n;
    }

    synchronized List<String> followersOf(String uid) {
        List<String> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u.following.contains(uid)) out.add(u.id);
        }
        return out;
    }

    synchronized int commentCount(String topicId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (topicId.equals(c.topic)) n++;
        }
        return n;
    }

    /** A theme's topics; a theme made by a user has none of its own and shows what its sources match. */
    synchronized List<Topic> topicsOf(String themeId) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (themeId.equals(t.theme)) out.add(t);
        }
        Theme th = themes.get(themeId);
        if (out.isEmpty() && th != null && !seed.themes.contains(th)) {
            return matching(th.sources);
        }
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }

    synchronized void event(int type, String from, String to, String topic, String comment, String theme, String text, long time) {
        if (to == null || to.equals(from)) {
            return;
        }
        Event e = new Event();
        e.id = "e" + (events.size() + 1);
        e.type = type;
        e.from = from;
        e.to = to;
        e.topic = topic;
        e.comment = comment;
        e.theme = theme;
        e.text = text;
        e.time = time;
        events.add(e);
    }

    synchronized List<Event> eventsFor(String uid) {
        List<Event> out = new ArrayList<>();
        for (Event e : events) {
            if (uid.equals(e.to)) out.add(0, e);
        }
        return out;
    }

    // ---- cards (view_datas bind the names of layouts.json) ----

    static DyDivDataModel card(String divId, String dataId, Object... kv) {
        DyDivDataModel m = new DyDivDataModel();
        m.data_id = dataId == null ? "" : dataId;
        m.view_datas = new HashMap<>();
        m.view_datas.put("div_id", divId);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.view_datas.put((String) kv[i], String.valueOf(kv[i + 1]));
        }
        // Each action name also goes as its URL (router rules), bound by the layouts' "action".
        for (Map.Entry<String, String> e : new ArrayList<>(m.view_datas.entrySet())) {
            String url = e.getKey().endsWith("_actionType") ? ROUTES.get(e.getValue()) : null;
            if (url != null) m.view_datas.put(e.getKey().substring(0, e.getKey().length() - 4), url);
        }
        return m;
    }

    static String date(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    synchronized DyDivDataModel themeCard(Theme t, User me) {
        int sub = me != null && me.subs.contains(t.id) ? 1 : 0;
        User creator = users.get(t.creator);
        return card("1021", t.id, "theme_id", t.id, "title_text", t.title, "desc_text", t.desc, "icon_url", img(t.icon),
                "subscribeNumber_text", subscribers(t) + "人订阅", "subscribe_status", sub, "subscribe_text", "订阅/已订阅",
                "remind_status", me != null && me.reminds.contains(t.id) ? 0 : 1, "subscribeStatus", sub,
                "themeCreator_userId", t.creator, "themeCreator_text", creator == null ? "" : creator.name,
                "is_timeline", t.timeline, "div_actionType", t.timeline == 1 ? "JumpTimeLineThemePage" : "JumpToDetailsPage",
                "subscribe_actionType", "SubscriptionEvent");
    }

    synchronized DyDivDataModel topicCard(Topic t, User me) {
        Theme th = themes.get(t.theme);
        int liked = me != null && me.likedTopics.contains(t.id) ? 1 : 0;
        String title = th == null ? "" : th.title;
        DyDivDataModel m = card("1017", t.id, "content_id", t.id, "theme_id", t.theme, "title_text", t.title, "summary_text", t.summary,
                "source_text", t.source + " · " + title, "time_text", date(t.time, "MM-dd HH:mm"), "pic_url", img("topic_" + t.id),
                "like_status", liked, "like_title", String.valueOf(t.likes), "comment_title", String.valueOf(commentCount(t.id)),
                "share_mainTitle", t.title, "share_descriptions", t.summary, "share_shareUrl", article(t.id),
                "share_thumbImageUrl", img("topic_" + t.id), "timeline_id", th != null && th.timeline == 1 ? "tl_" + th.id : null,
                "div_actionType", t.contents != null && t.contents.size() > 1 ? "JumpMultiContent" : "JumpToContentPage",
                "like_actionType", "FabulousEvent", "comment_actionType", "CommentEvent", "share_title", "分享", "share_actionType", "ShareEvent");
        // A topic with a video shows its cover with a play mark (1020), one with pictures their grid
        // (1018): photo viewer views, whose slots bind <name>_<variable>[_<position>].
        if (t.video) {
            m.view_datas.put("div_id", "1020");
            m.view_datas.put("video_url", img("topic_" + t.id));
            m.view_datas.put("video_originSrc", article(t.id));
            m.view_datas.put("video_needPull", "1");
        } else if (t.pics != null && !t.pics.isEmpty()) {
            m.view_datas.put("div_id", "1018");
            for (int i = 0; i < t.pics.size(); i++) m.view_datas.put("pics_url_" + i, img(t.pics.get(i)));
        }
        return m;
    }

    /** The comment a reply (or a reply to a reply) is under; the comment itself when it is no reply. */
    synchronized Comment thread(Comment c) {
        while (c.reply != null && comments.containsKey(c.reply)) c = comments.get(c.reply);
        return c;
    }

    synchronized DyDivDataModel commentCard(Comment c, User me) {
        User u = users.get(c.user);
        Comment to = c.reply == null ? null : comments.get(c.reply);
        User tu = to == null ? null : users.get(to.user);
        int liked = me != null && me.likedComments.contains(c.id) ? 1 : 0;
        int replies = 0;
        for (Comment x : comments.values()) if (c.id.equals(x.reply)) replies++;
        // Not 1048-1050: the app's comment list groups those (timeline rows) into one expandable row.
        // reply_type only on replies: the app reads its presence (CommentReplyHelper). isSelfComment on every
        // comment row: "1" on the user's own, empty on others' (the app takes any non-empty value as own).
        return card("1019", c.id, "comment_id", c.id, "content_id", c.topic, "commentPeron_text", u == null ? "" : u.name,
                "commentPeron_userId", c.user, "commentIcon_src", img(u == null ? "guest" : u.icon), "user_id", c.user,
                "commentContent_text", c.content, "replyPerson_text", tu == null ? null : "回复 " + tu.name,
                "replyPerson_userId", tu == null ? null : tu.id, "origin_comment_id", c.reply == null ? c.id : c.reply,
                "reply_type", c.reply == null ? null : 1, "isSelfComment", me != null && me.id.equals(c.user) ? "1" : "",
                "time_text", date(c.time, "MM-dd HH:mm"), "like_status", liked, "like_title", String.valueOf(c.likes), "comment_title", replies,
                "div_actionType", "CommentReplyClickEvent", "like_actionType", "CommentfabulousEvent",
                "commentIcon_actionType", "JumpGuestPage");
    }

    synchronized DyDivDataModel userCard(User u, User me) {
        int followed = me != null && me.following.contains(u.id) ? 1 : 0;
        return card("1028", u.id, "user_id", u.id, "author_text", u.name, "userIcon_url", img(u.icon),
                "count_text", followersOf(u.id).size() + "人关注", "follow_status", followed,
                "follow_text", followed == 1 ? "已关注" : "关注", "div_actionType", "JumpGuestPage", "follow_actionType", "FollowEvent");
    }

    /** Store's listing for a theme's sources, as the app's CrawlCondition. */
    static com.tencent.litchi.common.jce.CrawlCondition condition(Source s) {
        com.tencent.litchi.common.jce.CrawlCondition c = new com.tencent.litchi.common.jce.CrawlCondition();
        c.cstype = s.cstype;
        c.csid = s.csid;
        c.cstitle = s.cstitle;
        c.conditon = new HashMap<>();
        if (s.cond != null) c.conditon.putAll(s.cond);
        if (s.kw != null && !c.conditon.containsKey(1)) c.conditon.put(1, s.kw);
        return c;
    }

    static Source source(com.tencent.litchi.common.jce.CrawlCondition c) {
        Source s = new Source();
        s.cstype = c.cstype;
        s.csid = c.csid;
        s.cstitle = c.cstitle;
        s.cond = c.conditon == null ? new HashMap<>() : new HashMap<>(c.conditon);
        // A source picked from search results carries no keyword filter: its title is the searched word.
        s.kw = s.cond.get(1) != null && !s.cond.get(1).isEmpty() ? s.cond.get(1) : c.cstitle;
        return s;
    }

    /** Topics a set of sources would bring in: same platform, keyword in title or summary, minus excluded words (filter 2). */
    synchronized List<Topic> matching(List<Source> sources) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : topics.values()) {
            Theme th = themes.get(t.theme);
            for (Source s : sources) {
                boolean platform = th != null && th.sources.stream().anyMatch(x -> x.cstype == s.cstype);
                String kw = s.kw == null ? "" : s.kw;
                String excl = s.cond == null ? null : s.cond.get(2);
                StringBuilder text = new StringBuilder(t.title + " " + t.summary);
                if (th != null) {
                    // What the topic's own theme crawled it by counts too.
                    text.append(' ').append(th.title).append(' ').append(th.desc);
                    for (Source x : th.sources) text.append(' ').append(x.kw);
                }
                if (platform && text.indexOf(kw) >= 0 && (excl == null || excl.isEmpty() || text.indexOf(excl) < 0)) {
                    out.add(t);
                    break;
                }
            }
        }
        out.sort((a, b) -> Long.compare(b.time, a.time));
        return out;
    }
}
