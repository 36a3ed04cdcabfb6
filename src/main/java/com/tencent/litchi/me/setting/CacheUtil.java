/*
 * Measures, formats and deletes an app's cache directories. getDirSize sums file lengths and
 * recurses into subdirectories. formatSize turns a byte count into a two-decimal KB, MB, GB or TB
 * string. The Context-based methods apply these to the internal cache directory, plus the external
 * one when external storage reports MEDIA_MOUNTED. clearCache deletes both trees through
 * deleteRecursively, which removes each directory itself after its children.
 */
package com.tencent.litchi.me.setting;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Cache工具类。
 *
 * @desc 处理缓存数据
 */
public class CacheUtil {

    /**
     * 获取目录文件大小
     * @param dir 目录
     * @return size
     */
    public static long getDirSize(File dir) {
        long size = 0;
        try {
            // Any exception, including one from a null dir or a null listing, is caught below. The
            // method then returns whatever was summed before it, so a null dir gives 0.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // 判断是否为文件夹
                if (files[i].isDirectory()) {
                    size += getDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    // 将获取到的缓存文件大小转化(K,M,G,T)
    public static String formatSize(double size) {
        String hrSize;
        double k = size / 1024.0;
        double m = k / 1024.0;
        double g = m / 1024.0;
        double t = g / 1024.0;

        // Sizes under 1024 bytes are still shown in KB, so 512 bytes gives 0.50KB. 1536 bytes
        // takes the next branch and gives 1.50KB.
        if (k < 1) {
            hrSize = new BigDecimal(Double.toString(size / 1024.0)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"KB";
        } else if (m < 1) {
            hrSize = new BigDecimal(Double.toString(k)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"KB";
        } else if (g < 1) {
            hrSize = new BigDecimal(Double.toString(m)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"MB";
        } else if (t < 1) {
            hrSize = new BigDecimal(Double.toString(g)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"GB";
        } else {
            hrSize = new BigDecimal(t).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()+"TB";
        }
        return hrSize;
    }

    public static String getCacheSizeText(Context context) {
        long cacheSize = getDirSize(context.getCacheDir());
        if (android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    public static String getFormattedDirSize(File dir) {
        return formatSize(getDirSize(dir));
    }

    public static boolean clearCache(Context context) {
        boolean result = deleteRecursively(context.getCacheDir());
        if (android.os.Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // With external storage mounted, the result is true only if both the internal and the
            // external deletions succeeded. The external tree is not touched if the internal
            // deletion already returned false.
            if (result && deleteRecursively(context.getExternalCacheDir())) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful.
     * If a deletion fails, the method stops attempting to
     * delete and returns "false".
     */
    private static boolean deleteRecursively(File dir) {
        boolean result = false;
        if (dir != null) {
            // Children are deleted before the directory because delete() on a non-empty directory
            // fails. A null dir yields false.
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursively(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            result =  dir.delete();
        }
        return result;
    }
}
