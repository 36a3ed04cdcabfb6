/*
 * Routes stat items to FileStorageManager with the current server time: failed reports go to the
 * per-day failure files, the rest to hourly slot files. Each call returns the stored file name, or
 * null for null or empty input or a missing permission.
 */
package com.tencent.nuclearcore.log.storage;

import com.tencent.nuclearcore.common.TimeUtils;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.litchi.common.jce.StatReportItem;

import java.util.ArrayList;

public class LogStoreHelper {
    public static LogStoreHelper instance = null;

    public static synchronized LogStoreHelper getInstance() {
        if (instance == null) {
            instance = new LogStoreHelper();
        }
        return instance;
    }

    public String storeItem(StatReportItem item, boolean failedReport) {
        if (item == null) {
            return null;
        }
        if (failedReport) {
            return FileStorageManager.getInstance().storeFailedStatItem(item.type, TimeUtils.currentServerTime(), item);
        }
        return FileStorageManager.getInstance().storeStatItem(item.type, TimeUtils.currentServerTime(), item);
    }

    public String storeItems(ArrayList<StatReportItem> itemList, boolean failedReport) {
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        if (failedReport) {
            // The whole list is filed under the type of its first item, so every item lands in
            // that type's directory.
            return FileStorageManager.getInstance().storeFailedStatItems(itemList.get(0).type, TimeUtils.currentServerTime(), itemList);
        }
        return FileStorageManager.getInstance().storeStatItems(itemList.get(0).type, TimeUtils.currentServerTime(), itemList);
    }

    public void storeItemAsync(final StatReportItem item, boolean saveLog) {
        if (item != null) {
            // storeDynamicLog runs on TaskExecutor rather than on the caller thread, writing
            // item.data as raw bytes; its result is discarded.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    FileStorageManager.getInstance().storeDynamicLog(item.type, TimeUtils.currentServerTime(), item.data);
                }
            });
        }
    }
}
