package com.tencent.halley.message;

/**
 * Push switches of this app: on/off and tags.
 */
public interface IMsgClient {
    void openPush(boolean open);

    void addTag(String tag);

    void removeTag(String tag);
}
