/*
 * Stores stat report items and raw log bytes in memory-mapped files through the native JNI_Mmap
 * calls, after checking the external-storage write permission. Item writes are queued on one
 * background thread. Each task reuses or opens a descriptor, reads the whole file, decodes it as a
 * JCE list of StatReportItem, adds the new items while the file holds fewer than the limit, then
 * re-encodes the list and writes it back. fileDescriptors is shared by those tasks and by
 * openFileOffset on caller threads, and compound updates to it are made under its lock. The public
 * store methods return the target file name at once, before the queued write runs.
 */
package com.tencent.nuclearcore.log.storage;

import android.Manifest;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.permission.PermissionManager;
import com.tencent.nuclearcore.common.JceCodec;
import com.tencent.litchi.common.jce.StatReportItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileStorageManager {
    /**
     * Created on the first getInstance call; the synchronized getter builds at most one instance
     * through that path.
     */
    public static FileStorageManager instance = null;
    //文件操作线程
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    // 文件名到已打开文件描述符的缓存
    private ConcurrentHashMap<String, Integer> fileDescriptors = new ConcurrentHashMap<>();

    public static synchronized FileStorageManager getInstance() {
        if (instance == null) {
            instance = new FileStorageManager();
        }
        return instance;
    }

    /**
     * Queues one read-modify-write that adds a single item to fileName and reports no result to
     * the caller. With a limit of 60, a file holding 59 items grows to 60; a file holding 60 drops
     * the item without notice.
     */
    private void appendItem(final String fileName, final StatReportItem item, final int fileLimit) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                int fd;
                // A cached descriptor is reused as is; only a cache miss opens the file.
                Integer fdObj = FileStorageManager.this.fileDescriptors.get(fileName);
                if (fdObj != null) {
                    fd = fdObj.intValue();
                    if (fd < 0) {
                        if (Global.debug) {
                            Logger.error("FileStorageManager", "FileStorageManager--storeSTLog fileName:" + fileName + ", fd < 0.");
                        }
                        return;
                    }
                } else {
                    if (Global.debug) {
                        Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog fileName:" + fileName);
                    }
                    // Mode 0 is passed to the native open; a negative result drops the item
                    // without caching anything.
                    fd = JNI_Mmap.open(fileName, 0);
                    if (fd < 0) {
                        if (Global.debug) {
                            Logger.error("FileStorageManager", "FileStorageManager--storeSTLog fileName:" + fileName + ", fd < 0.");
                        }
                        return;
                    }
                    // 只保留当前文件的描述符，关闭其余已打开的文件
                    synchronized (FileStorageManager.this.fileDescriptors) {
                    Collection<Integer> values = FileStorageManager.this.fileDescriptors.values();
                    if (values != null) {
                        for (Integer num : values) {
                            // The new descriptor is skipped so it is not closed, and non-positive
                            // values are never passed to close.
                            if (num.intValue() != fd && num.intValue() > 0) {
                                JNI_Mmap.close(num.intValue());
                                if (Global.debug) {
                                    Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog close :" + num);
                                }
                            }
                        }
                        // Clearing after the loop leaves only the entry put below, so this path
                        // keeps one cached descriptor at a time; openFileOffset can add others.
                        FileStorageManager.this.fileDescriptors.clear();
                    }
                    FileStorageManager.this.fileDescriptors.put(fileName, Integer.valueOf(fd));
                    }
                }
                if (Global.debug) {
                    Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog fd:" + fd);
                }
                // Reads the whole file from the mapped address the native layer reports; an empty
                // or missing result starts a new list instead of being decoded.
                int address = JNI_Mmap.getAddress(fd);
                byte[] data = JNI_Mmap.readAll(fd, address);
                List<StatReportItem> itemList = data != null && data.length > 0 ? JceCodec.decodeList(data, StatReportItem.class) : new ArrayList<>();
                // A null decode result also skips the write, so a file that does not decode is
                // left untouched.
                if (itemList != null && itemList.size() < fileLimit) {
                    itemList.add(item);
                    byte[] encoded = JceCodec.encodeList(itemList);
                    if (Global.debug) {
                        Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog address:" + address + ", size: " + encoded.length);
                    }
                    // The whole re-encoded list is written from the same position the read started
                    // at, overwriting the earlier content; the result is only logged.
                    int result = JNI_Mmap.write(fd, encoded, encoded.length, address);
                    if (Global.debug) {
                        Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog write result:" + result);
                    }
                }
            }
        });
    }

    /**
     * Batch form of appendItem with the same descriptor handling. The limit is checked against the
     * count already stored, not the combined size: 55 stored plus a batch of 10 under a limit of
     * 60 writes 65 items, while 60 stored drops the whole batch.
     */
    private void appendItems(final String fileName, final ArrayList<StatReportItem> itemList, final int fileLimit) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                List<StatReportItem> items;
                int fd;
                Integer fdObj = FileStorageManager.this.fileDescriptors.get(fileName);
                if (fdObj != null) {
                    fd = fdObj.intValue();
                    if (fd < 0) {
                        if (Global.debug) {
                            Logger.error("FileStorageManager", "FileStorageManager--storeSTLog fileName:" + fileName + ", fd < 0.");
                        }
                        return;
                    }
                } else {
                    if (Global.debug) {
                        Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog fileName:" + fileName);
                    }
                    fd = JNI_Mmap.open(fileName, 0);
                    if (fd < 0) {
                        if (Global.debug) {
                            Logger.error("FileStorageManager", "FileStorageManager--storeSTLog fileName:" + fileName + ", fd < 0.");
                        }
                        return;
                    }
                    // 只保留当前文件的描述符，关闭其余已打开的文件
                    synchronized (FileStorageManager.this.fileDescriptors) {
                    Collection<Integer> values = FileStorageManager.this.fileDescriptors.values();
                    if (values != null) {
                        for (Integer num : values) {
                            if (num.intValue() != fd && num.intValue() > 0) {
                                JNI_Mmap.close(num.intValue());
                                if (Global.debug) {
                                    Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog close :" + num);
                                }
                            }
                        }
                        FileStorageManager.this.fileDescriptors.clear();
                    }
                    FileStorageManager.this.fileDescriptors.put(fileName, Integer.valueOf(fd));
                    }
                }
                if (Global.debug) {
                    Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog fd:" + fd);
                }
                int address = JNI_Mmap.getAddress(fd);
                byte[] data = JNI_Mmap.readAll(fd, address);
                if (data == null || data.length <= 0) {
                    items = new ArrayList<>();
                } else {
                    items = JceCodec.decodeList(data, StatReportItem.class);
                }
                if (items != null && items.size() < fileLimit) {
                    items.addAll(itemList);
                    byte[] encoded = JceCodec.encodeList(items);
                    if (Global.debug) {
                        Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog address:" + address + ", size: " + encoded.length);
                    }
                    int result = JNI_Mmap.write(fd, encoded, encoded.length, address);
                    if (Global.debug) {
                        Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog write result:" + result);
                    }
                }
            }
        });
    }

    /**
     * Opens the file, or reuses its cached descriptor, and caches it, so the next append to this
     * name reuses it without closing other cached descriptors. Returns -1 when the file cannot be
     * opened.
     */
    private int openFileOffset(String fileName) {
        int offset;
        // The lock covers lookup, open and put, so this does not interleave with the cache reset
        // in the append tasks, which take the same lock.
        synchronized (this.fileDescriptors) {
        Integer cached = this.fileDescriptors.get(fileName);
        int fd = cached != null ? cached.intValue() : JNI_Mmap.open(fileName, 0);
        if (fd < 0) {
            if (Global.debug) {
                Logger.error("FileStorageManager", "FileStorageManager--storeSTLog fileName:" + fileName + ", fd < 0.");
            }
            offset = -1;
        } else {
            this.fileDescriptors.put(fileName, Integer.valueOf(fd));
            // Callers use this native offset only to compare it against a size threshold before
            // choosing a file.
            offset = JNI_Mmap.getOffset(fd);
        }
        }
        return offset;
    }

    /**
     * Each public store and read method checks this first and returns -1 or null without touching
     * any file when it is false.
     */
    private boolean hasSdcardPermission() {
        return PermissionManager.getInstance().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs synchronously on the caller thread: it opens a fresh descriptor, writes the raw bytes
     * at the mapped address and closes the descriptor, bypassing both the cache and the executor.
     * It returns the native write result, or -1 when the permission is missing or the open fails;
     * any Throwable is caught, so the method does not throw.
     */
    public int storeDynamicLog(int type, long currentTimeMills, byte[] data) {
        int result = -1;
        if (!hasSdcardPermission()) {
            if (Global.debug) {
                Logger.error("FileStorageManager", "storeDYLog--没有sd卡的写权限!!!");
            }
            return -1;
        }
        // A date-time name with no slice number, so calls formatting to the same value share one
        // file.
        String fileName = StoragePaths.buildDateFileName(type, currentTimeMills);
        try {
            try {
                if (Global.debug) {
                    Logger.debug("FileStorageManager", "FileStorageManager--storeDYLog fileName:" + fileName);
                }
                int fd = JNI_Mmap.open(fileName, 0);
                if (fd < 0) {
                    if (Global.debug) {
                        Logger.error("FileStorageManager", "FileStorageManager--storeDYLog fileName:" + fileName + ", fd < 0.");
                    }
                } else {
                    if (Global.debug) {
                        Logger.debug("FileStorageManager", "FileStorageManager--storeDYLog fd:" + fd);
                    }
                    int address = JNI_Mmap.getAddress(fd);
                    if (Global.debug) {
                        Logger.debug("FileStorageManager", "FileStorageManager--storeDYLog address:" + address + ", size: " + data.length);
                    }
                    result = JNI_Mmap.write(fd, data, data.length, address);
                    if (Global.debug) {
                        Logger.debug("FileStorageManager", "FileStorageManager--storeDYLog write result:" + result);
                    }
                    // Closed straight after the write because this descriptor is never put in the
                    // cache.
                    JNI_Mmap.close(fd);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable th2) {
        }
        return result;
    }

    /**
     * Returns the slot file name at once; the item is written later on the executor thread, with a
     * cap of 60 items per file. Null means the permission was missing.
     */
    public String storeStatItem(int type, long currentTimeMills, StatReportItem item) {
        if (!hasSdcardPermission()) {
            if (Global.debug) {
                Logger.error("FileStorageManager", "storeSTLog--没有sd卡的写权限!!!");
            }
            return null;
        }
        // Each call advances the StoragePaths counter, so every 20 calls in one hour window move
        // on to a new slot file.
        String fileName = StoragePaths.buildSlotFileName(type, currentTimeMills);
        appendItem(fileName, item, 60);
        return fileName;
    }

    public String storeStatItems(int type, long currentTimeMills, ArrayList<StatReportItem> itemList) {
        if (!hasSdcardPermission()) {
            if (!Global.debug) {
                return null;
            }
            Logger.error("FileStorageManager", "storeSTLogList--没有sd卡的写权限!!!");
            return null;
        }
        // The whole batch goes into one slot file and counts as a single counter step.
        String fileName = StoragePaths.buildSlotFileName(type, currentTimeMills);
        appendItems(fileName, itemList, 60);
        if (!Global.debug) {
            return fileName;
        }
        Logger.debug("FileStorageManager", "延时上报的存储文件名： " + fileName);
        return fileName;
    }

    /**
     * Reads and decodes a file on the caller thread with its own descriptor, apart from the cache.
     * It returns null when the permission is missing, the open fails or a native or decode call
     * throws.
     */
    public ArrayList<StatReportItem> readStatItems(String fileName) {
        ArrayList<StatReportItem> list = null;
        if (!hasSdcardPermission()) {
            if (Global.debug) {
                Logger.error("FileStorageManager", "getSTListWithFileName--没有sd卡的写权限!!!");
            }
        } else {
            try {
                if (Global.debug) {
                    Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog fileName:" + fileName);
                }
                int fd = JNI_Mmap.open(fileName, 0);
                if (fd < 0) {
                    if (Global.debug) {
                        Logger.error("FileStorageManager", "FileStorageManager--getSTLog fileName:" + fileName + ", fd < 0.");
                    }
                    return null;
                }
                if (Global.debug) {
                    Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog fd:" + fd);
                }
                int address = JNI_Mmap.getAddress(fd);
                if (Global.debug) {
                    Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog address:" + address);
                }
                byte[] data = JNI_Mmap.readAll(fd, address);
                if (Global.debug) {
                    Logger.debug("FileStorageManager", "FileStorageManager--storeSTLog write result:" + (Object) null);
                }
                list = (ArrayList) JceCodec.decodeList(data, StatReportItem.class);
                JNI_Mmap.close(fd);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Failed items go to a per-day file in the persist directory. The size check runs on the
     * caller thread before the append is queued.
     */
    public String storeFailedStatItem(int type, long currentTimeMills, StatReportItem item) {
        if (!hasSdcardPermission()) {
            if (Global.debug) {
                Logger.error("FileStorageManager", "storeSTLogForFail--没有sd卡的写权限!!!");
            }
            return null;
        }
        String fileName = StoragePaths.buildFileName(type, currentTimeMills, true);
        // 当天文件过大时改写到下一天的文件
        if (openFileOffset(fileName) > 1038336) {
            // 86400000 ms is one day: a call on day D whose day file reports an offset above
            // 1038336 writes to the file of day D+1 instead. Only one step ahead is tried, and a
            // failed open returns -1, which never triggers the switch.
            fileName = StoragePaths.buildFileName(type, 86400000L + currentTimeMills, true);
        }
        appendItem(fileName, item, 60);
        if (!Global.debug) {
            return fileName;
        }
        Logger.debug("FileStorageManager", "（实时）上报失败的存储文件名： " + fileName);
        return fileName;
    }

    public String storeFailedStatItems(int type, long currentTimeMills, ArrayList<StatReportItem> itemList) {
        if (!hasSdcardPermission()) {
            if (Global.debug) {
                Logger.error("FileStorageManager", "storeSTLogListForFail--没有sd卡的写权限!!!");
            }
            return null;
        }
        // Same day-file choice and rollover as the single-item form, applied to the whole batch.
        String fileName = StoragePaths.buildFileName(type, currentTimeMills, true);
        // 当天文件过大时改写到下一天的文件
        if (openFileOffset(fileName) > 1038336) {
            fileName = StoragePaths.buildFileName(type, 86400000L + currentTimeMills, true);
        }
        appendItems(fileName, itemList, 60);
        return fileName;
    }
}
