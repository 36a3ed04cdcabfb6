/*
 * Measures one foreground session as the time from the first tracked activity being added to the
 * last one being removed, then reports it. addActivity and removeActivity share a static list of
 * weak references and a start time, and both first prune entries whose activity was collected.
 * Reports go out through STLogReporter as kind 2, level 101 items, with exposure type 1 for a
 * session length and 2 for items passed in.
 */
package com.tencent.litchi.common.report;

import android.app.Activity;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.litchi.common.jce.ExposureTimeItem;
import com.tencent.litchi.report.ProcessStatManager;
import com.tencent.litchi.util.HomepageReport;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.log.STLogReporter;
import com.tencent.nuclearcore.log.model.STLogItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks how long the app stays in the foreground and reports exposure times.
 */
public class ExposureTracker
{
    /**
     * Weak references leave tracked activities collectable; a collected one counts as gone once it
     * is pruned.
     */
    private static List<WeakReference<Activity>> activityRefs      = new ArrayList<>();
    private static long                          foregroundStartTime;

    public static void reportExposureTime(long exposureTime)
    {
        ExposureTimeItem exposureTimeItem = new ExposureTimeItem();
        exposureTimeItem.exposureTime = exposureTime;
        // Exposure type 1 marks a foreground-duration report; reportExposureItem sets 2 on the
        // item it is given.
        exposureTimeItem.exposureType = 1;

        STLogItem item = new STLogItem();
        item.payload = exposureTimeItem;
        item.kind = 2;
        item.level = 101;
        STLogReporter.dispatch(item);
    }

    public static void addActivity(Activity activity)
    {
        // drop references whose activity has been collected
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext())
        {
            WeakReference<Activity> ref = iterator.next();
            if (ref.get() == null)
            {
                iterator.remove();
            }
        }
        // The start time is set only when the list is empty after pruning, so later activities in
        // the same session keep the first start time.
        if (activityRefs.isEmpty())
        {
            foregroundStartTime = SystemClock.elapsedRealtime();
        }
        activityRefs.add(new WeakReference<>(activity));

    }

    public static void reportExposureItem(ExposureTimeItem exposureTimeItem)
    {
        // The passed item is changed in place before it is dispatched.
        exposureTimeItem.exposureType = 2;

        STLogItem item = new STLogItem();
        item.payload = exposureTimeItem;
        item.kind = 2;
        item.level = 101;
        STLogReporter.dispatch(item);
    }

    public static void removeActivity(Activity activity)
    {
        // drop collected references and the given activity
        Iterator<WeakReference<Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext())
        {
            WeakReference<Activity> ref = iterator.next();
            Activity tracked = ref.get();
            // Every reference to the given activity is removed, so an activity added twice is
            // fully dropped by one call.
            if (tracked == null || tracked == activity)
            {
                iterator.remove();
            }
        }
        // The session ends only when no tracked activity is left and the current base activity is
        // either absent or not named "LoginActivity". Otherwise nothing is reported and the start
        // time stays.
        if (activityRefs.isEmpty() &&
                (AppContext.getCurrentBaseActivity() == null ||
                !AppContext.getCurrentBaseActivity().getClass().getSimpleName().equals("LoginActivity")))
        {
            // 如果应用退到后台,
            long foregroundDuration = SystemClock.elapsedRealtime()
                                              - foregroundStartTime;
            // For example, a start at elapsedRealtime 10,000 ms and an empty list at 70,000 ms
            // give 60,000 ms. That value is counted, saved and reported, then message 1074 is
            // dispatched and the exit report is sent.
            ProcessStatManager.getInstance().countLaunch();
            ProcessStatManager.getInstance().saveTimes(foregroundDuration, 0L);

            reportExposureTime(foregroundDuration);

            Message message = CoreRouter.getInstance().obtainMessage();
            message.what = 1074;
            CoreRouter.getInstance().dispatchMessage(message);
            HomepageReport.reportExit();
        }
    }


}
