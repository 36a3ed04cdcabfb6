/*
 * Builds and keeps the ConfigRequest that describes this app to the server, and edits it as the
 * token, push flag, tags and aliases change. Each setter reports whether the request really
 * changed, and StateHandler uses that result to decide whether to schedule a sync. getAppList
 * returns this request followed by one request per qualifying activated service, and
 * StateHandler's syncState sends that list.
 */
package com.tencent.halley.common.platform.cloud.connection.state;

import android.content.BroadcastReceiver;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.platform.PlatformUtil;
import com.tencent.halley.common.platform.protocol.message.ConfigRequest;

import java.util.ArrayList;
import java.util.List;

public final class AccessHandler {
    private ConfigRequest  request;

    StateHandler           stateHandler;
    BroadcastReceiver      receiver;

    public AccessHandler(StateHandler stateHandler) {
        receiver = new AccessReceiver(this);
        this.stateHandler = stateHandler;

        // The push level byte starts as 1 when the stored "pushon" preference is true and 2
        // otherwise. This is the same mapping setPushEnabled uses, so a later call with an
        // unchanged value reports no change.
        request = new ConfigRequest(
                HalleyContext.getAppId(),
                HalleyContext.getChannel(),
                HalleyContext.version,
                HalleyContext.host,
                HalleyContext.token,
                (byte) 1,
                PlatformUtil.getPrefBoolean("pushon", true, false) ? (byte) 1 : (byte) 2,
                null,
                null,
                null,
                HalleyContext.getExtraData(),
                7L
        );
        HalleyContext.getMainHandler().post(new AccessStartTask(this));
    }

    public final ArrayList<ConfigRequest> getAppList() {
        ArrayList<ConfigRequest> appList = new ArrayList<ConfigRequest>();
        // The live request object is added, not a copy, so edits made by the setters reach it
        // directly.
        appList.add(request);

        // 添加其他应用
        List<PlatformUtil.ActivateInfo> services = PlatformUtil.getActivateServices();
        int serviceCount = services.size();
        if (serviceCount > 0) {
            for (PlatformUtil.ActivateInfo service : services) {
                ConfigRequest req = new ConfigRequest();
                req.code = service.appid;
                req.name = service.packageName;

                // If the package lookup fails, the error is swallowed and this step leaves version
                // and host unset.
                try {
                    PackageInfo packageInfo = HalleyContext.getContext().getPackageManager().getPackageInfo(service.packageName, 0);
                    req.version = packageInfo.versionCode;
                    req.host = packageInfo.versionName;
                } catch (Throwable e) {
                }

                // A service is included only when its metaData exists and its "security_version"
                // int is above zero. Any other service is dropped from the list.
                if (service.metaData != null) {
                    int timeout = service.metaData.getInt("security_version");
                    if (timeout > 0) {
                        req.timeout = timeout;
                        appList.add(req);
                    }
                }
            }
        }
        return appList;
    }

    public final boolean setToken(String token) {
        boolean change = false;
        if (token != null) {
            if (!token.equals(request.token)) {
                request.token = token;
                change = true;
            }
        }
        return change;
    }

    /**
     * Example: enabling while request.level is 2 sets it to 1 and returns true, and enabling again
     * returns false.
     */
    public final boolean setPushEnabled(boolean enabled) {
        int level = enabled ? 1 : 2;
        boolean change = false;
        if (request.level != level) {
            request.level = (byte) level;
            change = true;
        }
        return change;
    }

    /**
     * Tags and aliases are kept apart: adding a tag removes the same string from aliases, and
     * addAlias does the reverse. The return value reflects only whether the target list grew, so
     * moving an existing alias into tags returns true, while re-adding an existing tag returns
     * false.
     */
    public final boolean addTag(String tag) {
        boolean change = false;
        if (!TextUtils.isEmpty(tag)) {
            if (request.tags == null) {
                request.tags = new ArrayList<String>();
            }
            if (!request.tags.contains(tag)) {
                request.tags.add(tag);
                change = true;
            }

            if (request.aliases != null && request.aliases.contains(tag)) {
                request.aliases.remove(tag);
            }
        }

        return change;
    }

    public final boolean addAlias(String alias) {
        boolean change = false;
        if (!TextUtils.isEmpty(alias)) {
            if (request.aliases == null) {
                request.aliases = new ArrayList<String>();
            }

            if (!request.aliases.contains(alias)) {
                request.aliases.add(alias);
                change = true;
            }
            if (request.tags != null && request.tags.contains(alias)) {
                request.tags.remove(alias);
            }
        }
        return change;
    }
}
