/*
 * Routes push frames from the platform connection by command. A "message" response is handed to a
 * PushMessageTask posted on the shared HalleyContext handler, so decoding and acknowledgement run
 * later. "feedback" and other commands are only logged.
 */
package com.tencent.halley.common.platform.push;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.platform.connection.PlatformMessageHandler;

public final class PushHandler extends PlatformMessageHandler {

    private static final String LOG_TAG = "0-push-message";

    @Override
    public final void onPushReceived(AppResponse response) {
        DevLog.logInfo(LOG_TAG, "handler get push rsp, cmd:" + response.cmd);
        if ("message".equals(response.cmd)) {
            // The task gets this handler together with the response; here nothing is decoded.
            HalleyContext.getHandler().post(new PushMessageTask(this, response));
        } else if ("feedback".equals(response.cmd)) {
            // feedback responses are ignored
        }
    }

    @Override
    public final String getKey() {
        return "push";
    }
}
