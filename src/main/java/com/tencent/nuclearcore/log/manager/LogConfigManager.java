/*
 * Holds the logging configuration decoded from stored bytes and answers level, write-count and
 * upload-trigger queries for the dispatcher. getInstance builds the single instance and runs
 * loadCache. loadCache decodes the realtime config (super type 4) into cfgItemsByLevel and
 * levelByLogType, and the delay config (super type 7) into the delay maps. Lookups fall back to
 * fixed defaults when a level or log type is not configured, and getReportCfg stores each default
 * trigger it builds back into cfgItemsByLevel. Reloading the realtime config clears both realtime
 * maps, stored defaults included.
 */
package com.tencent.nuclearcore.log.manager;

import android.util.SparseArray;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.nuclearcore.common.utils.Logger;
import com.nortevik.nuclearcore.LogConfigStore;
import com.tencent.litchi.common.jce.LogCfg;
import com.tencent.litchi.common.jce.LogCfgItem;
import com.tencent.litchi.common.jce.TriggerCfgItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LogConfigManager {

    public static LogConfigManager instance = null;
    /**
     * Maps a level to its config item; a later item with the same level replaces an earlier one.
     */
    SparseArray<LogCfgItem> cfgItemsByLevel = new SparseArray();
    /**
     * Maps a log type to its level; the first item that lists a type wins, and later items cannot
     * override it.
     */
    SparseArray<Integer> levelByLogType = new SparseArray();
    List<Integer> realtimeLogTypes;
    SparseArray<LogCfgItem> delayCfgItemsByLevel = new SparseArray();
    SparseArray<Integer> delayLevelByLogType = new SparseArray();

    {
        // Log type 1 is treated as realtime by default when no config names it.
        realtimeLogTypes = new ArrayList(Arrays.asList(1));

    }

    public LogConfigManager() {
    }

    public static synchronized LogConfigManager getInstance() {
        if (instance == null) {
            instance = new LogConfigManager();
            instance.loadCache();
        }

        return instance;
    }

    private void loadCache() {
        // Any exception while reading or decoding is swallowed. A failure in the realtime part
        // also skips the delay part, leaving those maps empty.
        try {
            if (Global.debug) {
                Logger.debug("LogConfigManager", "************* load cache start!!*************");
            }

            byte[] data = LogConfigStore.getInstance().getStLogConfig();
            if (data != null && data.length > 0) {
                LogCfg cfg = (LogCfg) JceCodec.decodeStruct(data, LogCfg.class);
                // Only a config whose super type is 4 is applied here; passing fromCache true also
                // flushes the dispatcher's processors.
                if (cfg != null && cfg.logSuperType == 4) {
                    this.updateLoggerConfig(cfg, true);
                }
            }

            byte[] delayData = LogConfigStore.getInstance().getDyLogConfig();
            if (delayData != null && delayData.length > 0) {
                LogCfg cfg = (LogCfg) JceCodec.decodeStruct(delayData, LogCfg.class);
                if (cfg != null && cfg.logSuperType == 7) {
                    this.updateDelayConfig(cfg);
                }
            }
        } catch (Throwable ignored) {
        }

        if (Global.debug) {
            Logger.debug("LogConfigManager", "************* load cache end!!*************");
        }

    }

    public byte getLogPriority(int logType) {
        int level;
        if (this.levelByLogType.indexOfKey(logType) >= 0) {
            Integer i = this.levelByLogType.get(logType);
            if (i != null) {
                level = i.byteValue();
                if (Global.debug) {
                    Logger.debug("LogConfigManager", "getLogPriority logType:" + logType + ",Priority:" + level);
                }

                return (byte) level;
            }
        }

        // Unconfigured types fall back by the realtime list: type 1 gets 100, and any other type,
        // such as 7, gets 101.
        if (this.realtimeLogTypes.contains(logType)) {
            if (Global.debug) {
                Logger.debug("LogConfigManager", "getLogPriority 默认实时 logType:" + logType + ",Priority:" + 100);
            }

            level = 100;
        } else {
            if (Global.debug) {
                Logger.debug("LogConfigManager", "getLogPriority 没有匹配到 logType:" + logType + ",Priority:" + 101);
            }

            level = 101;
        }


        return (byte) level;
    }

    public int getWriteDbCount(int level, int logType) {
        // Without a config item for the level, 5 is returned.
        int count = 5;
        LogCfgItem item = this.cfgItemsByLevel.get(level);
        if (Global.debug) {
            Logger.debug("LogConfigManager", "getWriteDbCount level:" + level + ",writeDbCount:" + (item != null ? item.writeDbCount : 5));
        }

        return item != null ? item.writeDbCount : count;
    }

    public TriggerCfgItem getReportCfg(byte level, int logType, int netType) {
        TriggerCfgItem triggerItem = null;
        // The caller's net type is reduced to a key from 0 to 3 by netTypeOf before it is matched
        // against each trigger's netType.
        byte key = this.netTypeOf(netType);
        LogCfgItem item = this.cfgItemsByLevel.get(level);
        if (item != null && item.stLogTriggerCfgItem != null) {
            Iterator triggerIterator = item.stLogTriggerCfgItem.iterator();

            while (triggerIterator.hasNext()) {
                TriggerCfgItem triggerCfgItem = (TriggerCfgItem) triggerIterator.next();
                // The first non-null trigger with the matching key is returned as is.
                if (triggerCfgItem != null && triggerCfgItem.netType == key) {
                    triggerItem = triggerCfgItem;
                    if (Global.debug) {
                        Logger.debug("LogConfigManager", " getReportCfg level:" + level + ",item.netType:" + triggerCfgItem.netType + ", triggerNum:" + triggerCfgItem.triggerNum + ",internal:" + triggerCfgItem.triggerInternal);
                    }

                    return triggerItem;
                }
            }

            // With no match, a default is built and stored so the next call with the same level
            // and key returns it. Example: level 101, log type 5 and net type 3 with no config
            // yield triggerNum 20 and triggerInternal 1800, stored under level 101. The stored
            // default depends on the first caller's log type, so a later call for another type at
            // that level and key gets the same trigger.
            triggerItem = this.createDefaultTriggerCfg(level, logType, key);
            this.addTriggerCfg(level, key, triggerItem);
        } else {
            // The same happens when the level has no item or no trigger list; a null default for
            // level 102 is not stored.
            triggerItem = this.createDefaultTriggerCfg(level, logType, key);
            this.addTriggerCfg(level, key, triggerItem);
        }

        if (Global.debug) {
            if (triggerItem != null) {
                Logger.debug("LogConfigManager", "获取到默认triggerItem getReportCfg level:" + level + ",item.netType:" + triggerItem.netType + ", triggerNum:" + triggerItem.triggerNum + ",internal:" + triggerItem.triggerInternal);
            } else {
                Logger.debug("LogConfigManager", "获取到默认triggerItem getReportCfg level:" + level + ",triggerCfgItem: null");
            }
        }

        return triggerItem;
    }

    public TriggerCfgItem createDefaultTriggerCfg(int level, int logType, byte netType) {
        TriggerCfgItem triggerItem = new TriggerCfgItem();
        triggerItem.netType = netType;
        // The realtime check comes first, so type 1 gets 0 and 0 even at level 102; for any other
        // type, level 102 gets no trigger.
        if (this.realtimeLogTypes.contains(logType)) {
            triggerItem.triggerNum = 0;
            triggerItem.triggerInternal = 0;
        } else if (level == 102) {
            triggerItem = null;
        } else if (netType == 3) {
            triggerItem.triggerNum = 20;
            triggerItem.triggerInternal = 1800;
        } else if (netType == 2) {
            triggerItem.triggerNum = 20;
            triggerItem.triggerInternal = 2400;
        } else if (netType == 1) {
            triggerItem.triggerNum = 30;
            triggerItem.triggerInternal = 3600;
        }

        return triggerItem;
    }

    public void addTriggerCfg(byte level, byte netType, TriggerCfgItem triggerCfgItem) {
        if (triggerCfgItem != null) {
            // A level without an item gets a new item holding only the level, so defaults can be
            // stored for levels the config never named.
            LogCfgItem item = this.cfgItemsByLevel.get(level);
            if (item == null) {
                item = new LogCfgItem();
                item.level = level;
                this.cfgItemsByLevel.put(level, item);
            }

            if (item.stLogTriggerCfgItem == null) {
                item.stLogTriggerCfgItem = new ArrayList();
            }

            Iterator triggerIterator = item.stLogTriggerCfgItem.iterator();

            boolean isExist;
            // Scans for an existing trigger with the same net type. If one exists, the new trigger
            // is discarded, so the first trigger stored for each key is kept.
            while (true) {
                if (triggerIterator.hasNext()) {
                    TriggerCfgItem existing = (TriggerCfgItem) triggerIterator.next();
                    if (existing == null || existing.netType != netType) {
                        continue;
                    }

                    isExist = true;
                    break;
                }

                isExist = false;
                break;
            }

            if (!isExist) {
                item.stLogTriggerCfgItem.add(triggerCfgItem);
            }
        }

    }

    public void updateDelayConfig(LogCfg cfg) {
        // Both delay maps are cleared first, so a null or empty config leaves them empty.
        this.delayCfgItemsByLevel.clear();
        this.delayLevelByLogType.clear();
        if (cfg != null && cfg.logCfgItemList != null && cfg.logCfgItemList.size() > 0) {
            Iterator itemIterator = cfg.logCfgItemList.iterator();

            while (true) {
                LogCfgItem item;
                // Null items are skipped, and every other item is stored by level. Items without a
                // log type list go straight on to the next item.
                do {
                    do {
                        if (!itemIterator.hasNext()) {
                            return;
                        }

                        item = (LogCfgItem) itemIterator.next();
                    } while (item == null);

                    this.delayCfgItemsByLevel.put(item.level, item);
                } while (item.logTypeList == null || item.logTypeList.size() <= 0);

                Iterator typeIterator = item.logTypeList.iterator();

                while (typeIterator.hasNext()) {
                    Integer logType = (Integer) typeIterator.next();
                    // As in the realtime map, the first item that names a log type decides its
                    // delay level.
                    if (logType != null && this.delayLevelByLogType.indexOfKey(logType.intValue()) < 0) {
                        this.delayLevelByLogType.put(logType.intValue(), (int) item.level);
                    }
                }
            }
        }
    }

    public void updateLoggerConfig(LogCfg cfg, boolean fromCache) {
        if (fromCache) {
            // On a cached load, the dispatcher is flushed so processors built from the earlier
            // config drain their cached data and are built again on the next dispatch.
            this.printDelayReportConfig(cfg);
            STLogDispatcher.getInstance().flush();
        }

        // Clearing also drops default triggers that getReportCfg stored earlier.
        this.cfgItemsByLevel.clear();
        this.levelByLogType.clear();
        if (cfg != null && cfg.logCfgItemList != null && cfg.logCfgItemList.size() > 0) {
            Iterator itemIterator = cfg.logCfgItemList.iterator();

            while (itemIterator.hasNext()) {
                LogCfgItem item = (LogCfgItem) itemIterator.next();
                if (item == null) {
                    continue;
                }

                this.cfgItemsByLevel.put(item.level, item);
                if (item.logTypeList != null && item.logTypeList.size() > 0) {
                    Iterator typeIterator = item.logTypeList.iterator();

                    while (typeIterator.hasNext()) {
                        Integer logType = (Integer) typeIterator.next();
                        if (logType != null && this.levelByLogType.indexOfKey(logType.intValue()) < 0) {
                            this.levelByLogType.put(logType.intValue(), (int) item.level);
                        }
                    }
                }

                // The block below only builds a debug string of each item's triggers, write count
                // and log types.
                if (Global.debug) {
                    StringBuffer sb = new StringBuffer("");
                    if (item.stLogTriggerCfgItem != null) {
                        sb.append("[");
                        if (item.stLogTriggerCfgItem.size() > 0) {
                            sb.append("\n");
                        }

                        Iterator triggerIterator = item.stLogTriggerCfgItem.iterator();

                        while (triggerIterator.hasNext()) {
                            TriggerCfgItem triggerCfgItem = (TriggerCfgItem) triggerIterator.next();
                            if (triggerCfgItem != null) {
                                sb.append("netType:" + triggerCfgItem.netType + ", triggerNum:" + triggerCfgItem.triggerNum + ", triggerInternal:" + triggerCfgItem.triggerInternal);
                                sb.append("\n");
                            }
                        }

                        sb.append("]");
                    }

                    sb.append("\nwriteDbCount:" + item.writeDbCount).append("\nlogType:" + item.logTypeList);
                    if (Global.debug) {
                        Logger.debug("LogConfigManager", "updateLoggerConfig item.level:" + item.level + ", \ntriggerItem:" + sb.toString());
                    }
                }
            }
        }
    }

    public byte netTypeOf(int netType) {
        byte net = 0;
        // Network codes 1 and 3 map to themselves, 2 and 5 both map to 2, and anything else maps
        // to 0.
        switch (netType) {
            case 1:
                net = 1;
                break;
            case 2:
            case 5:
                net = 2;
                break;
            case 3:
                net = 3;
                break;
        }

        return net;
    }

    public void printDelayReportConfig(LogCfg cfg) {
        if (cfg != null) {
            Logger.debug("LogConfigManager", "updateDelayReportConfigParam netType:" + cfg.netType + ", maxNum:" + cfg.maxNum + ", internal:" + cfg.internal);
        }

    }
}
