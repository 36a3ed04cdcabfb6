package com.tencent.halley.common.devlog;

import com.tencent.halley.common.util.HalleyUtils;
import com.tencent.halley.common.util.report.ReportParams;

import java.util.Map;

/**
 * Records user-action events (message clicks and the like) into the sampled event reports.
 */
public final class UserActionManager {
    private static final UserActionManager INSTANCE = new UserActionManager();

    private UserActionManager() {
    }

    public static UserActionManager getInstance() {
        return INSTANCE;
    }

    public void record(String type, boolean immediately, Map<String, String> params, boolean isCodeEvent, boolean isMainProcess) {
        ReportParams batch = HalleyUtils.createParams();
        batch.addEvent(type, 0, 0, isCodeEvent ? "code" : "", params, null, immediately);
        batch.flush();
    }
}
