/*
 * Tracks whether the server has confirmed a device id, and builds the SessionInfo that syncState
 * attaches as route. getSessionInfo returns null once updateDeviceId has run and a non-empty id is
 * stored. reset clears both the flag and the stored id, so full device details are sent again.
 */
package com.tencent.halley.common.platform.cloud.connection.state;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.protocol.SessionInfo;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.PlatformUtil;

public final class DeviceInfoProvider {
    private boolean deviceIdSet = false;

    public final SessionInfo getSessionInfo() {
        String deviceId = PlatformUtil.getDeviceId();

        if (deviceIdSet && !TextUtils.isEmpty(deviceId)) {
            return null;
        }

        // Any failure while filling the fields is printed, and the partly filled SessionInfo is
        // still returned.
        SessionInfo sessionInfo = new SessionInfo();
        try {
            sessionInfo.priority = HalleyContext.getAppId();
            sessionInfo.requestId = Build.MODEL;
            sessionInfo.method = Build.VERSION.RELEASE;
            sessionInfo.clientVersion = ProcessUtil.getClientVersion();
            sessionInfo.deviceModel = ProcessUtil.getDeviceModel();
            sessionInfo.osVersion = ProcessUtil.getOsVersion();
            sessionInfo.channel = HalleyContext.getChannel();
            sessionInfo.userAgent = ProcessUtil.getUserAgent();
            sessionInfo.language = ProcessUtil.getLanguage();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return sessionInfo;
    }

    public final boolean updateDeviceId(String deviceId) {
        boolean updated = false;
        // The flag is set even when deviceId is empty or unchanged, so only a stored non-empty id
        // is then needed to stop sending session details.
        deviceIdSet = true;

        String oldDeviceId = PlatformUtil.getDeviceId();

        if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(oldDeviceId)) {
            // 更新session内容
            PlatformUtil.setDeviceId(deviceId);
            updated = true;
        }

        return updated;
    }

    public final void reset() {
        deviceIdSet = false;
        PlatformUtil.setDeviceId("");
    }
}
