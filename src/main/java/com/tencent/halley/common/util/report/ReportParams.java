package com.tencent.halley.common.util.report;

import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.util.HalleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A batch of quality events. addEvent keeps an event only when its sampling denominator
 * (HalleyUtils.getSamplingResult) draws it; flush writes the kept events to the log, which is
 * where halley's statistics go in this build, and empties the batch.
 */
public final class ReportParams {
    private static final Random random = new Random();
    private final List<String> events = new ArrayList<>();

    public void addEvent(String event, int appId, int errorCode, String errorInfo, Map<String, String> params, Map<String, String> records, boolean immediate) {
        Map<String, String> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        int denominator;
        try {
            denominator = HalleyUtils.getSamplingResult(event, 0, errorCode, all);
        } catch (Throwable t) {
            denominator = 0;
        }
        if (denominator <= 0 || random.nextInt(denominator) != 0) {
            return;
        }
        if (records != null) {
            all.putAll(records);
        }
        synchronized (this.events) {
            this.events.add(event + "|" + appId + "|" + errorCode + "|" + errorInfo + "|" + (immediate ? 1 : 0) + "|" + all);
        }
    }

    public int size() {
        synchronized (this.events) {
            return this.events.size();
        }
    }

    public void flush() {
        List<String> copy;
        synchronized (this.events) {
            copy = new ArrayList<>(this.events);
            this.events.clear();
        }
        for (String e : copy) {
            HalleyLog.debug("halley-cloud-Report", e);
        }
    }
}
