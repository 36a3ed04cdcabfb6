/*
 * Builds an outgoing JCE struct of nine strings, two booleans and an int at tags 0 through 11. It
 * has only writeTo, so callers set the public fields and then write. compressed, encrypted and
 * token are private with no setter here, so they keep the constructor values: true, true and the
 * empty string.
 */
package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import java.util.Map;

public final class SessionInfo extends JceStruct {
    public String channel;
    public String clientVersion;
    private boolean compressed;
    public String deviceModel;
    private boolean encrypted;
    private Map<String, byte[]> headers;
    public String language;
    public String method;
    public String osVersion;
    public int priority;
    public String requestId;
    private String token;
    public String userAgent;

    /**
     * With no changes, writeTo emits empty strings at every string tag, true at tags 2 and 6, and
     * 0 at tag 7.
     */
    public SessionInfo() {
        this.requestId = "";
        this.method = "";
        this.compressed = true;
        this.clientVersion = "";
        this.deviceModel = "";
        this.osVersion = "";
        this.encrypted = true;
        this.priority = 0;
        this.channel = "";
        this.token = "";
        this.userAgent = "";
        this.language = "";
        this.headers = null;
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void writeTo(JceWriter jceWriter) {
        String requestId = this.requestId;
        if (requestId != null) {
            jceWriter.writeString(requestId, 0);
        }
        String method = this.method;
        if (method != null) {
            jceWriter.writeString(method, 1);
        }
        // The booleans at tags 2 and 6 and the int at tag 7 are written every time, while each
        // string tag is skipped when its field is null. Setting channel to null, for example,
        // drops tag 8 and leaves tags 7 and 9 in place.
        jceWriter.writeBoolean(this.compressed, 2);
        String clientVersion = this.clientVersion;
        if (clientVersion != null) {
            jceWriter.writeString(clientVersion, 3);
        }
        String deviceModel = this.deviceModel;
        if (deviceModel != null) {
            jceWriter.writeString(deviceModel, 4);
        }
        String osVersion = this.osVersion;
        if (osVersion != null) {
            jceWriter.writeString(osVersion, 5);
        }
        jceWriter.writeBoolean(this.encrypted, 6);
        jceWriter.writeInt(this.priority, 7);
        String channel = this.channel;
        if (channel != null) {
            jceWriter.writeString(channel, 8);
        }
        String token = this.token;
        if (token != null) {
            jceWriter.writeString(token, 9);
        }
        String userAgent = this.userAgent;
        if (userAgent != null) {
            jceWriter.writeString(userAgent, 10);
        }
        String language = this.language;
        if (language != null) {
            jceWriter.writeString(language, 11);
        }
    }
}
