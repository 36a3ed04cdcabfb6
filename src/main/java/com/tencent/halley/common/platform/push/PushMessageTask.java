/*
 * Decodes one pushed message, dispatches it and acknowledges it. run reads a PushMessageReq from
 * the response content that PushHandler captured. It drops a message that is missing or has no
 * msgId, and passes the rest to HalleyUtils.dispatchMessage. It then sends a PushFeedbackReq that
 * maps that msgId to 0, under the "push" service with the "feedback" command.
 */
package com.tencent.halley.common.platform.push;

import android.text.TextUtils;

import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.connection.PlatformConnection;
import com.tencent.halley.common.platform.push.message.PushFeedbackReq;
import com.tencent.halley.common.platform.push.message.PushMessageReq;
import com.tencent.halley.common.util.HalleyUtils;

import java.util.HashMap;

final class PushMessageTask implements Runnable {
    private PushHandler handler;
    private AppResponse response;

    PushMessageTask(PushHandler handler, AppResponse response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        try {
            PushMessageReq messageReq = new PushMessageReq();
            JceReader reader = new JceReader(this.response.content);
            messageReq.readFrom(reader);
            // Without a message or an id there is nothing to dispatch or acknowledge, so no
            // feedback is sent for this frame.
            if (messageReq.message == null || TextUtils.isEmpty(messageReq.message.msgId)) {
                DevLog.logError("0-push-message", "handler get error message:" + messageReq.message);
                return;
            }
            DevLog.logInfo("0-push-message", "dispatch message, to self or pull other app: " + messageReq.message);
            HalleyUtils.dispatchMessage(messageReq.message);
            // Feedback errors are swallowed in this inner block so they never reach the outer
            // catch, which would log them as a decoding error.
            try {
                JceWriter writer = new JceWriter();
                PushFeedbackReq feedbackReq = new PushFeedbackReq();
                feedbackReq.msgIdResults = new HashMap<>();
                feedbackReq.msgIdResults.put(messageReq.message.msgId, 0);
                feedbackReq.writeTo(writer);
                byte[] data = writer.toByteArray();
                // A send happens only when ProcessUtil.isEmpty accepts the encoded bytes as
                // non-empty.
                if (!ProcessUtil.isEmpty(data)) {
                    PlatformConnection.getInstance().sendRequest("push", "feedback", data, null);
                }
            } catch (Throwable th) {
            }
        } catch (Throwable th2) {
            // Decoding or dispatch failures end here; the raw content is logged through
            // bytesToString so a bad frame can be inspected.
            HalleyLog.logError("halley-cloud-MessageHandler", "PushMessageReq jce err,content:" + ProcessUtil.bytesToString(this.response.content), th2);
        }
    }
}
