/*
 * Outgoing acknowledgement struct; the message-id-to-result map at tag 0 is its only encoded
 * field.
 */
package com.tencent.halley.common.platform.push.message;

import com.tencent.halley.common.channel.tcp.jce.JceStruct;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;

import java.util.Map;

/**
 * Acknowledgement body. PushMessageTask fills msgIdResults with a message id mapped to 0.
 */
public final class PushFeedbackReq extends JceStruct {
    private Map<String, byte[]> extra;
    public Map<String, Integer> msgIdResults;

    public PushFeedbackReq() {
        this.msgIdResults = null;
        this.extra = null;
    }

    @Override
    public final void writeTo(JceWriter jceWriter) {
        // With msgIdResults null nothing is written, so the encoded body carries no fields;
        // PushMessageTask checks the bytes with ProcessUtil.isEmpty before sending.
        if (this.msgIdResults != null) {
            jceWriter.writeMap(this.msgIdResults, 0);
        }
    }
}
