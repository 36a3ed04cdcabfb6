/*
 * Builds storage paths for each log type and lists the files in a directory. Slot file names join
 * a formatted date-time with a slice number taken from a static counter. That counter is shared
 * across all calls and restarts once per hour window.
 */
package com.tencent.nuclearcore.log.storage;

import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.log.common.LogTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoragePaths {
    public static long fileCounter = 0;
    public static boolean isFirstCall = true;
    private static StringBuilder builder = new StringBuilder(8192);
    public static long windowStartTime = 0;

    /**
     * Every 20 counter values share one slice: counters 0 to 19 give 0 and counters 20 to 39 give
     * 1.
     */
    private static long getTimeSlice(long counter) {
        return counter / 20;
    }

    public static String buildSlotFileName(int type, long currentTimeMills) {
        if (isFirstCall) {
            windowStartTime = currentTimeMills;
            isFirstCall = false;
        }
        // 每过一小时重新计数
        if (currentTimeMills - windowStartTime > 3600000L) {
            windowStartTime = currentTimeMills;
            fileCounter = 0;
        }
        String fileName = FileStorage.getStoragePath(getDirectory(type, false)) + File.separator + LogTimeUtil.formatDateTime(currentTimeMills) + String.valueOf(getTimeSlice(fileCounter)) + ".txt";
        // Incremented after the name is built, so the first call in each window uses counter 0.
        fileCounter++;
        return fileName;
    }

    public static String buildFileName(int type, long currentTimeMills, boolean persist) {
        return FileStorage.getStoragePath(getDirectory(type, persist)) + File.separator + LogTimeUtil.formatDay(currentTimeMills) + ".txt";
    }

    /**
     * Types 7 and 8 ignore persist; every other type picks the failure or the regular stat
     * directory by that flag.
     */
    public static String getDirectory(int type, boolean persist) {
        switch (type) {
            case 7:
                return "/log/dyelog";
            case 8:
                return "/log/devlog";
            default:
                return persist ? "/log/stlogFail" : "/log/stlog";
        }
    }

    /**
     * Returns full paths in the order File.list gives them. A null, missing or non-directory path
     * yields an empty list rather than null.
     */
    public static List<String> listFilePaths(String directory) {
        List<String> fileNames = new ArrayList<>();
        if (directory != null) {
            File fileDir = new File(directory);
            if (fileDir.exists() && fileDir.isDirectory()) {
                String[] fileUrls = fileDir.list();
                if (fileUrls != null) {
                    for (int index = 0; index < fileUrls.length; index++) {
                        fileUrls[index] = directory + File.separator + fileUrls[index];
                    }
                    fileNames.addAll(Arrays.asList(fileUrls));
                }
            }
        }
        return fileNames;
    }

    /**
     * Unlike buildSlotFileName, this adds no slice number and leaves the counter unchanged.
     */
    public static String buildDateFileName(int type, long currentTimeMills) {
        return FileStorage.getStoragePath(getDirectory(type, false)) + File.separator + LogTimeUtil.formatDateTime(currentTimeMills) + ".txt";
    }

    public static String getDirectoryPath(int type, boolean persist) {
        return FileStorage.getStoragePath(getDirectory(type, persist));
    }
}
