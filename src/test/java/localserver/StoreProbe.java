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
}
