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
}
