/*
 * Tracks each process's launches and its foreground and background time per day. The totals are
 * persisted through ProcessStatisticInfoManager, using the first row found for the process name.
 * The constructor restores that row, or inserts a fresh one when none exists or its date is not
 * today. startTimer records a launch and starts a HandlerThread that ticks every two minutes. Each
 * tick credits the time since the last save to foreground or background, depending on whether a
 * current base activity exists, and writes the totals back; on a date change the gap is split at
 * midnight and a new row is inserted. reportProcessStats removes rows dated before today and sends
 * one event per process per day.
 */
package com.tencent.litchi.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.litchi.report.db.ProcessStatisticInfo;
import com.tencent.litchi.report.db.ProcessStatisticInfoManager;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.litchi.util.DateUtils;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.DeviceInfo;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 进程统计信息记录管理类
 */
public class ProcessStatManager {

    private static ProcessStatManager sInstance = null;

    /**
     * Holds the day as an int from DateUtils.getTodayDateInt. It is read unsynchronized on the
     * handler thread to detect a date change, hence volatile.
     */
    private volatile long statDay;

    private String processName;

    /**
     * Reset to 0 on a new day. countLaunch changes only this in-memory value, which is persisted
     * by the next saveLaunch or saveTimes.
     */
    private int launchCount;

    /**
     * Accumulated milliseconds for statDay. Both the handler thread and synchronized methods
     * change these values.
     */
    private AtomicLong foregroundMs = new AtomicLong(0);

    private AtomicLong backgroundMs = new AtomicLong(0);

    public final int getLastOnceReportDate() {
        // Defaults to 0 when the setting has never been written.
        return PluginUtil.getInt("", "last_once_report_date", 0);
    }

    public final void setLastOnceReportDate(int last_once_report_date) {
        PluginUtil.setSettings("", "last_once_report_date", last_once_report_date);
    }

    /**
     * These hold the pid and wall-clock time of the last save, and background is 1 when no base
     * activity was current, otherwise 0. A tick compares pid with the running process to decide
     * whether the gap since lastTime was lived by this process.
     */
    private int pid;
    private long lastTime;
    private int background;

    /**
     * Both are created once, in the first startTimer call.
     */
    private Handler handler = null;
    private HandlerThread handlerThread = null;

    private ProcessStatManager() {
        // Loading happens inside the constructor, so the first getInstance call queries the
        // database on the caller's thread.
        loadStatistics();
    }

    public static synchronized ProcessStatManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessStatManager();
        }
        return sInstance;
    }

    private class StatHandler extends Handler {
        StatHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 1000 is the tick code that startTimer sends and that each tick reschedules.
            if (msg.what == 1000) {
                long todayDateInt = DateUtils.getTodayDateInt();
                if (statDay == todayDateInt) {
                    // In the same process the whole gap goes to the current state. For example, a
                    // save at 10:00:00 and a tick at 10:02:00 add 120000 ms to foreground if an
                    // activity is showing.
                    if (pid == android.os.Process.myPid()) {
                        long now = System.currentTimeMillis();
                        long dis = now - lastTime;
                        // A zero or negative gap, for example after the clock moves back, adds
                        // nothing, but the save below still runs.
                        if (dis > 0) {
                            if (AppContext.getCurrentBaseActivity() == null) {
                                backgroundMs.addAndGet(dis);
                            } else {
                                foregroundMs.addAndGet(dis);
                            }
                        }
                    } else {
                        // 进程已变化，按固定时长累加
                        if (AppContext.getCurrentBaseActivity() == null) {
                            backgroundMs.addAndGet(60000L);
                        } else {
                            foregroundMs.addAndGet(60000L);
                        }
                    }
                    // saveTimes also resets pid to this process and lastTime to now, so the next
                    // tick measures from this point.
                    saveTimes(foregroundMs.longValue(), backgroundMs.longValue());
                }
                else {//日期跟上次记录的不一样
                    // Day rollover: saveProcessInfo adds the part of the gap before midnight to the
                    // earlier day's totals, then starts a fresh row for today.
                    long dis = 0;
                    if (pid == android.os.Process.myPid()) {
                        dis = System.currentTimeMillis() - lastTime;
                    }
                    else {
                        dis = 60000L;
                    }
                    // The clamp keeps a backwards clock from subtracting time from the earlier
                    // day.
                    if (dis <= 0) {
                        dis = 0;
                    }
                    saveProcessInfo(dis);
                }
                // Every tick schedules the next one 120000 ms later, whichever branch ran.
                handler.sendEmptyMessageDelayed(1000, 120000L);
            }
        }
    }

    /**
     * Caps the credited gap at the end of the day lastTime fell on. For example, with lastTime at
     * 23:58:00 and dis 180000, margin is 119000, so 119000 ms goes to the old day and the other
     * 61000 ms is not credited. The new day then starts with a fixed 60000 ms.
     */
    private synchronized void saveProcessInfo(long dis) {

        Calendar todayEndCalendar = Calendar.getInstance();
        todayEndCalendar.setTimeInMillis(lastTime);
        int year = todayEndCalendar.get(Calendar.YEAR);
        int month = todayEndCalendar.get(Calendar.MONTH);
        int day = todayEndCalendar.get(Calendar.DATE);
        // 当天结束时间
        todayEndCalendar.set(year, month, day, 23, 59, 59);
        long margin = todayEndCalendar.getTimeInMillis() - lastTime;
        // If lastTime is already past the end of its day, margin is negative and part is 0, so
        // nothing is added.
        long part = Math.max(0, Math.min(dis, margin));
        if (part > 0) {
            if (AppContext.getCurrentBaseActivity() == null) {
                backgroundMs.addAndGet(part);
            } else {
                foregroundMs.addAndGet(part);
            }
            // statDay still holds the old day here, so this save writes the final totals for the
            // earlier date.
            saveTimes(foregroundMs.longValue(), backgroundMs.longValue());
        }

        long todayDateInt = DateUtils.getTodayDateInt();
        // The launch count is reset only when the date really changed since the last tick.
        if (statDay != todayDateInt) {
            statDay = todayDateInt;
            launchCount = 0;
        }

        processName = PluginUtil.getProcessName();
        // The new day starts with a fixed 60000 ms in whichever state is current now, not with the
        // leftover part of the gap.
        if (AppContext.getCurrentBaseActivity() == null) {
            foregroundMs.set(0);
            backgroundMs.set(60000L);
        } else {
            foregroundMs.set(60000L);
            backgroundMs.set(0);
        }
        pid = android.os.Process.myPid();
        lastTime = System.currentTimeMillis();
        ProcessStatisticInfo info = new ProcessStatisticInfo();
        info.setDateTime(statDay);
        info.setProcessName(processName);
        info.setLaunchTimes(launchCount);
        info.frontLiveTime = foregroundMs.get();
        info.backgroundLiveTime = backgroundMs.get();
        info.lastPid = pid;
        info.lastPoint = lastTime;
        info.type = background;
        // This inserts rather than updates, so the earlier day's row stays until
        // reportProcessStats deletes rows dated before today.
        ProcessStatisticInfoManager.getInstance().insert(info);
    }

    /**
     * Any Throwable from the query is printed and then handled by the finally block. The fields
     * are restored only from the first row returned for this process name.
     */
    private synchronized void loadStatistics() {
        try {
            List<ProcessStatisticInfo> infos = ProcessStatisticInfoManager.getInstance().queryByProcessName(PluginUtil.getProcessName());
            if (infos != null && infos.size() > 0) {
                ProcessStatisticInfo info = infos.get(0);
                statDay = info.getDateTime();
                processName = info.getProcessName();
                launchCount = info.getLaunchTimes();
                foregroundMs.set(info.getFrontLiveTime());
                backgroundMs.set(info.getBackgroundLiveTime());
                pid = info.getLastPid();
                lastTime = info.getLastPoint();
                background = info.getType();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // This runs whether or not the query succeeded. With no row (statDay still 0) or a row
            // from another day, all counters restart for today and a new row is inserted, while
            // the old row is left for reporting.
            if (statDay == 0 || statDay != DateUtils.getTodayDateInt()) {
                statDay = DateUtils.getTodayDateInt();
                processName = PluginUtil.getProcessName();
                launchCount = 0;
                foregroundMs.set(0);
                backgroundMs.set(0);
                pid = android.os.Process.myPid();
                lastTime = System.currentTimeMillis();
                background = AppContext.getCurrentBaseActivity() == null ? 1 : 0;
                ProcessStatisticInfo info = new ProcessStatisticInfo();
                info.setDateTime(statDay);
                info.setProcessName(processName);
                info.setLaunchTimes(launchCount);
                info.frontLiveTime = foregroundMs.get();
                info.lastPid = pid;
                info.lastPoint = lastTime;
                info.type = background;
                ProcessStatisticInfoManager.getInstance().insert(info);
            }
        }
    }

    /**
     * Increments the in-memory launch count and stamps today's date. It then writes every current
     * value into the first stored row for this process, or into a new object when none exists,
     * calling update in both cases.
     */
    private synchronized void saveLaunch() {
        statDay = DateUtils.getTodayDateInt();
        processName = PluginUtil.getProcessName();
        launchCount++;
        ProcessStatisticInfo info = null;
        List<ProcessStatisticInfo> infos = ProcessStatisticInfoManager.getInstance().queryByProcessName(PluginUtil.getProcessName());
        if (infos != null && infos.size() > 0) {
            info = infos.get(0);
        } else {
            info = new ProcessStatisticInfo();
        }
        info.setDateTime(statDay);
        info.setProcessName(processName);
        info.setLaunchTimes(launchCount);
        info.frontLiveTime = foregroundMs.get();
        info.backgroundLiveTime = backgroundMs.get();
        info.lastPid = pid;
        info.lastPoint = lastTime;
        info.type = background;
        ProcessStatisticInfoManager.getInstance().update(info);
    }

    /**
     * The arguments are totals, not deltas, and they replace the stored values. The call also
     * refreshes pid, lastTime and background from the running process.
     */
    public synchronized void saveTimes(long foregroundTimeMs, long backgroundTimeMs) {
        processName = PluginUtil.getProcessName();

        pid = android.os.Process.myPid();
        lastTime = System.currentTimeMillis();
        background = AppContext.getCurrentBaseActivity() == null ? 1 : 0;
        ProcessStatisticInfo info = null;
        List<ProcessStatisticInfo> infos = ProcessStatisticInfoManager.getInstance().queryByProcessName(PluginUtil.getProcessName());
        if (infos != null && infos.size() > 0) {
            info = infos.get(0);
        } else {
            info = new ProcessStatisticInfo();
        }
        info.setDateTime(statDay);
        info.setProcessName(processName);
        info.setLaunchTimes(launchCount);
        info.frontLiveTime = foregroundTimeMs;
        info.backgroundLiveTime = backgroundTimeMs;
        info.lastPid = pid;
        info.lastPoint = lastTime;
        info.type = background;
        ProcessStatisticInfoManager.getInstance().update(info);
    }

    public synchronized void countLaunch() {
        launchCount++;
    }

    /**
     * Each call records a launch and sends an immediate tick. The thread and handler are created
     * only on the first call.
     */
    public synchronized void startTimer() {
        saveLaunch();
        if (handler == null) {
            handlerThread = new HandlerThread("process_statistic_" + AppContext.getAppId());
            handlerThread.start();
            handler = new StatHandler(handlerThread.getLooper());
        }
        handler.sendEmptyMessage(1000);
    }

    /**
     * Holds the values of one process for one day while events are built. extra keeps its default
     * 0 in reportProcessStats.
     */
    public class ProcessStatItem {
        public String processName = "";
        public int launchCount = 0;
        public long foregroundMs = 0;
        public long backgroundMs = 0;
        public int extra = 0;
        public long statDay = 0;
    }

    /**
     * 上报进程统计数据，并删除本地数据<br>
     * 删除的数据为当前日期以前的数据
     */
    public void reportProcessStats() {
        // Groups rows by date so that each day's processes are reported together.
        Map<Long, List<ProcessStatisticInfo>> allProcesses = new HashMap<>();
        try {
            // The query takes only rows dated strictly before today, so today's row keeps
            // accumulating.
            List<ProcessStatisticInfo> infos = ProcessStatisticInfoManager.getInstance().queryByDateTimeBefore(DateUtils.getTodayDateInt());
            if (infos != null && infos.size() > 0) {
                for (ProcessStatisticInfo info : infos) {
                    if (info != null) {
                        List<ProcessStatisticInfo> items = allProcesses.get(info.getDateTime());
                        if (items == null) {
                            items = new ArrayList<>();
                            allProcesses.put(info.getDateTime(), items);
                        }
                        items.add(info);
                        // Each row is deleted as soon as it is grouped, before any event is sent
                        // in the finally block.
                        ProcessStatisticInfoManager.getInstance().delete(info);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Sending happens in finally, so rows grouped before a failure are still reported. An
            // empty map returns without sending anything.
            if (allProcesses.isEmpty()) {
                return;
            } else {
                // B1 to B3 are shared by all events, and B4 to B10 are overwritten in the same map
                // for each item.
                Map<String, String> params = new HashMap<>();
                params.put("B1", BeaconReport.getPhoneGuid());
                params.put("B2", Global.getChannelCode());
                params.put("B3", DeviceInfo.getDeviceId());
                for (Map.Entry<Long, List<ProcessStatisticInfo>> entry : allProcesses.entrySet()) {
                    long statDay = entry.getKey();
                    List<ProcessStatisticInfo> stats = entry.getValue();
                    if (stats.isEmpty()) {
                        continue;
                    }
                    Map<String, ProcessStatItem> items = new HashMap<>();
                    for (ProcessStatisticInfo statInfo : stats) {
                        if (statInfo == null || TextUtils.isEmpty(statInfo.processName)) {
                            continue;
                        }
                        ProcessStatItem item = items.get(statInfo.processName);
                        if (item == null) {
                            item = new ProcessStatItem();
                            item.processName = statInfo.processName;
                            items.put(statInfo.processName, item);
                        }
                        // When two rows of one day have the same process name, the later row's
                        // values overwrite the earlier ones instead of being added.
                        item.foregroundMs = statInfo.frontLiveTime;
                        item.backgroundMs = statInfo.backgroundLiveTime;
                        item.launchCount = statInfo.launchTimes;
                        item.statDay = statDay;
                    }
                    if (items.size() > 0) {
                        for (String s : items.keySet()) {
                            ProcessStatItem item = items.get(s);
                            if (item == null) {
                                continue;
                            }
                            params.put("B4", item.processName);
                            params.put("B5", String.valueOf(item.launchCount));
                            params.put("B6", String.valueOf(item.foregroundMs));
                            params.put("B7", String.valueOf(item.backgroundMs));
                            // B8 is the sum of the two times, for example 300000 foreground plus
                            // 120000 background gives 420000.
                            long time = item.foregroundMs + item.backgroundMs;
                            params.put("B8", String.valueOf(time));
                            params.put("B9", String.valueOf(item.extra));
                            params.put("B10", String.valueOf(item.statDay));
                            UserAction.onUserAction("process_start_and_live", true, -1, -1, params, true);
                        }
                    }
                }
            }
        }
    }

    public void reportMemoryInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("B1", BeaconReport.getPhoneGuid());
        params.put("B2", Global.getChannelCode());
        params.put("B3", DeviceInfo.getDeviceId());
        // Byte counts are divided by 1048576 to give megabytes, for example 67108864 bytes becomes
        // 64.0.
        float jTotalMem = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
        float jFreeMem = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));
        float jMaxMem = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));
        // The device memory values are reported as DeviceInfo returns them, with no conversion
        // here.
        float sysAvailMem = DeviceInfo.getAvailableMemory();
        float sysTotalMem = DeviceInfo.getTotalMemory();
        params.put("B4", String.valueOf(jTotalMem));
        params.put("B5", String.valueOf(jFreeMem));
        params.put("B6", String.valueOf(jMaxMem));
        params.put("B7", String.valueOf(sysAvailMem));
        params.put("B8", String.valueOf(sysTotalMem));
        UserAction.onUserAction("process_memory_infos", true, -1, -1, params, true);
    }
}
