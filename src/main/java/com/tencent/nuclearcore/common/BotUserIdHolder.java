/*
 * Lazily creates one shared holder; getInstance is synchronized, so concurrent first calls through
 * it build a single instance, and getUserId returns 0 whatever the state.
 */
package com.tencent.nuclearcore.common;

public class BotUserIdHolder {
    public static volatile BotUserIdHolder instance;
    private final String userIdKey;

    public BotUserIdHolder() {
        userIdKey = "key_bot_user_id";
    }

    public static synchronized BotUserIdHolder getInstance() {
        if (instance == null) {
            instance = new BotUserIdHolder();
        }
        return instance;
    }

    public long getUserId() {
        return 0;
    }
}
