/*
 * Builds an outgoing JCE struct of one byte and five strings. It has only writeTo, so values enter
 * through a constructor and leave only when written. The second constructor sets type to 1 while
 * the default one leaves it 0, so tag 0 shows which constructor built the object.
 */
package com.tencent.halley.common.channel.tcp.protocol;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import java.util.Map;

public final class ClientInfo extends JceStruct {
    private String primaryToken;
    private String deviceId;
    private Map<String, byte[]> extraParams;
    private String secondaryToken;
    private String sessionId;
    private byte type;
    private String userId;

    public ClientInfo() {
        this.type = 0;
        this.primaryToken = "";
        this.secondaryToken = "";
        this.deviceId = "";
        this.userId = "";
        this.sessionId = "";
        this.extraParams = null;
    }

    // The type and extraParams arguments are ignored; type is always 1 and extraParams null.
    public ClientInfo(byte type, String primaryToken, String secondaryToken, String deviceId, String userId, String sessionId, Map<String, byte[]> extraParams) {
        this.type = 0;
        this.primaryToken = "";
        this.secondaryToken = "";
        this.deviceId = "";
        this.userId = "";
        this.sessionId = "";
        this.extraParams = null;
        this.type = (byte) 1;
        // Strings are stored as given, so a null argument reaches writeTo as null and its tag is
        // dropped.
        this.primaryToken = primaryToken;
        this.secondaryToken = secondaryToken;
        this.deviceId = deviceId;
        this.userId = userId;
        this.sessionId = sessionId;
        this.extraParams = null;
    }

    @Override // com.tencent.halley.common.channel.tcp.jce.JceStruct
    public final void writeTo(JceWriter jceWriter) {
        // Tag 0 is always written, and each string at tags 1 to 5 is skipped when null. For
        // example, with deviceId null, an object from the second constructor writes tags 0, 1, 2,
        // 4 and 5, in that order.
        jceWriter.writeByte(this.type, 0);
        String primaryToken = this.primaryToken;
        if (primaryToken != null) {
            jceWriter.writeString(primaryToken, 1);
        }
        String secondaryToken = this.secondaryToken;
        if (secondaryToken != null) {
            jceWriter.writeString(secondaryToken, 2);
        }
        String deviceId = this.deviceId;
        if (deviceId != null) {
            jceWriter.writeString(deviceId, 3);
        }
        String userId = this.userId;
        if (userId != null) {
            jceWriter.writeString(userId, 4);
        }
        String sessionId = this.sessionId;
        if (sessionId != null) {
            jceWriter.writeString(sessionId, 5);
        }
        Map<String, byte[]> extraParams = this.extraParams;
        if (extraParams != null) {
            jceWriter.writeMap(extraParams, 6);
        }
    }
}
