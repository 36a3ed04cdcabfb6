package com.tencent.halley.common.platform.service.netmon.detect;

import android.os.SystemClock;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One network probe of a detect task: type 1 opens a TCP connection to each "host:port" target
 * and records the time it took in ms, or the failure ("-1:" + cause).
 */
public final class Detector {
    public static final byte TYPE_TCP_CONNECT = 1;
    private static final int CONNECT_TIMEOUT = 5000;

    public final String taskId;
    public final byte type;
    private final List<String> targets;
    private Map<String, String> taskInfo;
    private int lifeTime;
    private Map<String, String> subInfo;
    private Map<String, byte[]> extra;
    private final long createTime = SystemClock.elapsedRealtime();

    private Detector(String taskId, byte type, List<String> targets) {
        this.taskId = taskId;
        this.type = type;
        this.targets = targets;
    }

    /** Null for probe types this client does not run or a task without targets. */
    public static Detector create(String taskId, byte type, ArrayList<String> targets) {
        if (type != TYPE_TCP_CONNECT || targets == null || targets.isEmpty()) {
            return null;
        }
        return new Detector(taskId, type, new ArrayList<>(targets));
    }

    public void init(Map<String, String> taskInfo, int lifeTime, Map<String, String> subInfo, Map<String, byte[]> extra) {
        this.taskInfo = taskInfo;
        this.lifeTime = lifeTime;
        this.subInfo = subInfo;
        this.extra = extra;
    }

    /** Whether the task's life time (seconds, 0 = unlimited) has run out. */
    public boolean isExpired() {
        return this.lifeTime > 0 && SystemClock.elapsedRealtime() - this.createTime > this.lifeTime * 1000L;
    }

    public Map<String, String> detect() {
        Map<String, String> results = new LinkedHashMap<>();
        for (String target : this.targets) {
            int colon = target.lastIndexOf(':');
            if (colon <= 0) {
                results.put(target, "-1:bad target");
                continue;
            }
            long start = SystemClock.elapsedRealtime();
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(target.substring(0, colon), Integer.parseInt(target.substring(colon + 1))), CONNECT_TIMEOUT);
                results.put(target, String.valueOf(SystemClock.elapsedRealtime() - start));
            } catch (Throwable t) {
                results.put(target, "-1:" + t.getClass().getSimpleName());
            } finally {
                try {
                    socket.close();
                } catch (Throwable t) {
                }
            }
        }
        return results;
    }
}
