package localserver;

/** Lets the screens' tests look into the server stand-in's store (package-private there). */
public final class StoreProbe {
    private StoreProbe() {
    }

    public static int commentCount(AppServer server, String topicId) {
        return server.store.commentCount(topicId);
    }

    public static boolean follows(AppServer server, String userId, String otherId) {
        synchronized (server.store) {
            return server.store.users.get(userId).following.contains(otherId);
        }
    }

    /** Each of the users likes the comment (the stand-in's record of a like, as LikeComment makes it). */
    public static void likeComment(AppServer server, String commentId, String... userIds) {
        Store.Comment c = server.store.comments.get(commentId);
        for (String u : userIds) {
            server.store.event(2, u, c.user, c.topic, c.id, null, c.content, System.currentTimeMillis());
        }
    }

    /** A copy of a seed theme under a new id, created by the user. */
    public static void themeCreatedBy(AppServer server, String fromThemeId, String id, String title, String userId) {
        synchronized (server.store) {
            Store.Theme from = server.store.themes.get(fromThemeId);
            Store.Theme t = new Store.Theme();
            t.id = id;
            t.cate = from.cate;
            t.title = title;
            t.desc = from.desc;
            t.icon = from.icon;
            t.creator = userId;
            server.store.themes.put(id, t);
        }
    }

    /** Copies of the seed topic in its theme, titled "TITLE N", until the theme has count topics (equal likes: after it). */
    public static void topicCopies(AppServer server, String topicId, int count) {
        synchronized (server.store) {
            Store.Topic from = server.store.topics.get(topicId);
            for (int n = server.store.topicsOf(from.theme).size() + 1; n <= count; n++) {
                Store.Topic t = new Store.Topic();
                t.id = from.id + "_" + n;
                t.theme = from.theme;
                t.title = from.title + " " + n;
                t.summary = from.summary;
                t.source = from.source;
                t.day = from.day;
                t.likes = from.likes;
                t.time = from.time;
                server.store.topics.put(t.id, t);
            }
        }
    }

    public static boolean hasTheme(AppServer server, String id) {
        synchronized (server.store) {
            return server.store.themes.containsKey(id);
        }
    }

    /** The theme's sources as the stand-in keeps them, each "cstype:csid". */
    public static java.util.List<String> themeSources(AppServer server, String id) {
        synchronized (server.store) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (Store.Source src : server.store.themes.get(id).sources) out.add(src.cstype + ":" + src.csid);
            return out;
        }
    }

    /** The URL the stand-in gives for the theme's icon. */
    public static String themeIcon(AppServer server, String id) {
        synchronized (server.store) {
            return server.store.img(server.store.themes.get(id).icon);
        }
    }

    public static int topicLikes(AppServer server, String topicId) {
        synchronized (server.store) {
            return server.store.topics.get(topicId).likes;
        }
    }

    /** Whether some user has a reminder on the theme. */
    public static boolean reminded(AppServer server, String themeId) {
        synchronized (server.store) {
            return server.store.users.values().stream().anyMatch(u -> u.reminds.contains(themeId));
        }
    }

    /** The push frequency (SetRemindSetting type) some user chose for the theme, or -1. */
    public static int remindFrequency(AppServer server, String themeId) {
        synchronized (server.store) {
            return server.store.users.values().stream().filter(u -> u.remindSetting.containsKey(themeId))
                    .mapToInt(u -> u.remindSetting.get(themeId)).findFirst().orElse(-1);
        }
    }

    public static int commentLikes(AppServer server, String commentId) {
        synchronized (server.store) {
            return server.store.comments.get(commentId).likes;
        }
    }

    /** A comment on the topic written now by the user; its id. */
    public static String commentBy(AppServer server, String topicId, String userId, String content) {
        synchronized (server.store) {
            Store.Comment c = new Store.Comment();
            c.id = server.store.nextId("m");
            c.topic = topicId;
            c.user = userId;
            c.content = content;
            c.time = System.currentTimeMillis();
            server.store.comments.put(c.id, c);
            return c.id;
        }
    }

    public static boolean hasComment(AppServer server, String commentId) {
        synchronized (server.store) {
            return server.store.comments.containsKey(commentId);
        }
    }

    /** The id of the comment the stored comment with this text replies to, "" if it replies to none, null if none has the text. */
    public static String repliedTo(AppServer server, String content) {
        synchronized (server.store) {
            return server.store.comments.values().stream().filter(c -> content.equals(c.content))
                    .map(c -> c.reply == null ? "" : c.reply).findFirst().orElse(null);
        }
    }

    /** A reply of the feedback staff to the device's guest user, not yet read. */
    public static void feedbackReply(AppServer server, String phoneGuid, String content) {
        com.tencent.litchi.common.jce.FeedBackMsg reply = new com.tencent.litchi.common.jce.FeedBackMsg();
        reply.fbID = server.store.nextId("fb");
        reply.content = content;
        reply.msgType = 1;
        reply.msgTime = System.currentTimeMillis() / 1000;
        synchronized (server.store) {
            server.store.guest(phoneGuid).feedback.add(reply);
        }
    }

    /** A text the device's guest user sent the feedback staff the given seconds ago. */
    public static void feedbackSent(AppServer server, String phoneGuid, String content, long secondsAgo) {
        com.tencent.litchi.common.jce.FeedBackMsg msg = new com.tencent.litchi.common.jce.FeedBackMsg();
        msg.fbID = server.store.nextId("fb");
        msg.content = content;
        msg.isUserMsg = 1;
        msg.msgType = 1;
        msg.msgTime = System.currentTimeMillis() / 1000 - secondsAgo;
        synchronized (server.store) {
            server.store.guest(phoneGuid).feedback.add(msg);
        }
    }

    /** The device's guest user has no feedback on the stand-in (as one who never wrote). */
    public static void feedbackCleared(AppServer server, String phoneGuid) {
        synchronized (server.store) {
            server.store.guest(phoneGuid).feedback.clear();
        }
    }

    /** Whether a ReportUUID with the push uuid reached the stand-in. */
    public static boolean uuidReported(AppServer server, String uuid) {
        synchronized (server.store) {
            return server.store.reports.stream().anyMatch(r -> "ReportUUID".equals(r[0])
                    && uuid.equals(((com.tencent.litchi.common.jce.ReportUUIDRequest) r[1]).info.UUID));
        }
    }

    /** The push uuid the user's sign-in tied to them, or null. */
    public static String pushId(AppServer server, String userId) {
        synchronized (server.store) {
            return server.store.users.get(userId).pushId;
        }
    }

    /** The user id of the SignOut report that carried the push uuid, or null. */
    public static String signedOut(AppServer server, String uuid) {
        synchronized (server.store) {
            return server.store.reports.stream().filter(r -> "SignOut".equals(r[0]))
                    .map(r -> (com.tencent.litchi.common.jce.SignOutRequest) r[1])
                    .filter(q -> q.info != null && uuid.equals(q.info.UUID)).map(q -> q.userID).findFirst().orElse(null);
        }
    }
}
