/*
 * Gathers device facts once, when the class is initialised: build fields, font scale, a two-part
 * ROM name/version pair, CPU name, core count, cpu0 frequency limits and total memory. It also
 * answers free-space queries on demand. The static block chooses the ROM pair, checking MIUI
 * before Flyme, and strips separators from both parts. It then fills the CPU and memory fields
 * from /proc and /sys. A free-space query sends a path through resolveStorageLocation to either
 * the data partition or the SD card; both are measured with StatFs, keeping a reserve of four
 * blocks.
 */
package com.tencent.yybsdk.apkpatch.utils.qua;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class DeviceUtils {

    public enum ROOT_STATUS {
        UNKNOWN, ROOTED, UNROOTED
    }

    public enum FILE_STORAGE_LOCATION {
        UNKNOWN, PHONE,SDCARD
    }

    public static final String osVersion = Build.VERSION.RELEASE;
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final ROOT_STATUS rootStatus = ROOT_STATUS.UNKNOWN;
    public static final float fontScale = getFontScale();
    public static final String brand = Build.BRAND;
    public static final String model = Build.MODEL;
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String product = Build.PRODUCT;
    public static String[] romVersions = null;
    public static final String cpuName;
    public static final int cpuCount;
    public static final int maxCpuFreq;
    public static final int minCpuFreq;
    public static final long totalMemory;
    private static boolean initialized = false;

	static {
		// Fallback pair when neither MIUI nor Flyme is detected; sanitize keeps empty strings
		// empty, so romVersions becomes two empty strings.
		String[] romVersion = new String[] { "", "" };

		// MIUI wins when both checks would match, because Flyme is only tested in the else branch.
		if (MiuiUtils.isMiui()) {
			romVersion = MiuiUtils.getMiuiVersion();
		} else if (FlymeUtils.hasSmartBar()) {
			romVersion = FlymeUtils.getRomVersion();
		}

		// Example: "V 12-beta" becomes "V12beta", since the space and the hyphen are dropped.
		romVersion[0] = sanitize(romVersion[0]);
		romVersion[1] = sanitize(romVersion[1]);

		romVersions = romVersion;
		// Java runs static initializers in textual order, so fontScale, declared above, is already
		// set before this block assigns the remaining final fields.
		cpuName = getCpuName();
		cpuCount = getCpuCount();
		maxCpuFreq = getMaxCpuFreq();
		minCpuFreq = getMinCpuFreq();
		totalMemory = getTotalMemory();
	}

	/**
	 * Any path containing "/data/data" is PHONE. Any other path, null included, is SDCARD whenever
	 * a writable card is mounted, whether or not the path lies on the card; otherwise it is
	 * UNKNOWN.
	 */
	public static FILE_STORAGE_LOCATION resolveStorageLocation(String path) {

		return path != null && path.contains("/data/data") ? FILE_STORAGE_LOCATION.PHONE
				: (DeviceUtils.isSdCardMounted() ? FILE_STORAGE_LOCATION.SDCARD
						: FILE_STORAGE_LOCATION.UNKNOWN);
	}

	/**
	 * Both conditions must hold: a mounted card whose root is not writable gives false. Exceptions
	 * are printed and also give false.
	 */
	public static boolean isSdCardMounted() {

		boolean bool = false;

		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().canWrite()) {
				bool = true;
			}

		} catch (Exception localException) {
			localException.printStackTrace();
		}

		return bool;
	}

	public static long getDataPartitionFreeSpace() {

		File localFile = Environment.getDataDirectory();
		StatFs localStatFs = new StatFs(localFile.getPath());
		long blockSize = localStatFs.getBlockSize();
		// keep a reserve of 4 blocks
		long freeBytes = (blockSize * (localStatFs.getAvailableBlocks() - 4L));

		// Example: a block size of 4096 with 10 available blocks gives 4096 × 6 = 24576 bytes.
		// With 3 available blocks the product is negative, and 0 is returned.
		return freeBytes >= 0 ? freeBytes : 0;
	}

	public static long getAvailableSpace(String path) {
		// -1 marks an UNKNOWN location. It differs from 0, which means the chosen partition has no
		// space beyond the reserve.
		long space = -1;

		DeviceUtils.FILE_STORAGE_LOCATION location = DeviceUtils
				.resolveStorageLocation(path);

		if (location == DeviceUtils.FILE_STORAGE_LOCATION.PHONE) {
			space = DeviceUtils.getDataPartitionFreeSpace();
		} else if (location == DeviceUtils.FILE_STORAGE_LOCATION.SDCARD) {
			space = DeviceUtils.getSdCardFreeSpace();
		}
		return space;
	}

	public static long getSdCardFreeSpace() {
		long space = 0;
		// Only the mounted state is checked here, not writability as in isSdCardMounted. An
		// unmounted card reports 0 rather than -1.
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 没有加载sd卡
			return space;
		}
		File file = Environment.getExternalStorageDirectory();
		String path = file.getPath();
		File localFile = new File(path);
		StatFs localStatFs = new StatFs(localFile.getPath());
		long blockSize = localStatFs.getBlockSize();
		long freeBytes = (blockSize * (localStatFs.getAvailableBlocks() - 4L));

		space = freeBytes >= 0 ? freeBytes : 0;
		return space;
	}

    // drops whitespace, control characters and the separators / _ & | -
    private static String sanitize(String s) {
        // Null counts as empty here, so the result is never null.
        if (TextUtils.isEmpty(s)) {
            return "";
        } else {
            StringBuffer buf = new StringBuffer();
            char[] chrs = s.toCharArray();

            for (int i = 0; i < chrs.length; ++i) {
                if (chrs[i] > 32 && chrs[i] != 47 && chrs[i] != 95 && chrs[i] != 38 && chrs[i] != 124 && chrs[i] != 45) {
                    buf.append(chrs[i]);
                }
            }

            return buf.toString();
        }
    }

    /**
     * Reads the system-wide font scale through reflection on ActivityManagerNative. A missing
     * class or method, a null result or any other exception gives 1.0, the unscaled value.
     */
    private static float getFontScale() {
        float fontscale;
        try {
            Class<?> ex = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = ex.getMethod("getDefault", new Class[0]);
            Object amn = getDefault.invoke(ex, new Object[0]);
            Method getConfiguration = amn.getClass().getMethod("getConfiguration", new Class[0]);
            Configuration config = (Configuration)getConfiguration.invoke(amn, new Object[0]);
            fontscale = config.fontScale;
        } catch (Exception e) {
            fontscale = 1.0F;
        }

        return fontscale;
    }

    // total memory in MB, parsed from the first line of /proc/meminfo (value between ':' and 'k')
    private static long getTotalMemory() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new java.io.FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            if (null == line) {
                return 0L;
            } else {
                long totalMemory = 0L;
                // Example: "MemTotal:  3809284 kB" yields "3809284" between ':' and 'k', and
                // 3809284 / 1024 truncates to 3720 MB. A line without 'k' makes substring throw,
                // and the catch turns that into 0.
                int beginIndex = line.indexOf(58) + 1;
                int endIndex = line.indexOf(107);
                String memory = line.substring(beginIndex, endIndex).trim();

                totalMemory = Long.parseLong(memory) / 1024L;

                return totalMemory;
            }
        } catch (Exception e) {
			e.printStackTrace();
            return 0L;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // the first line of /proc/cpuinfo without its first two tokens
    private static String getCpuName() {
        FileReader fileReader=null;
        BufferedReader bufferedReader=null;
        String cpuName = "";
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader, 8192);
            String line = bufferedReader.readLine();
            // Example: "Processor : ARMv7 Processor rev 1 (v7l)" splits into tokens whose first
            // two are "Processor" and ":". That leaves "ARMv7 Processor rev 1 (v7l) ", with a
            // trailing space.
            String[] cpuInfo = line.split("\\s+");

            for (int i = 2; i < cpuInfo.length; ++i) {
                cpuName += cpuInfo[i] + " ";
            }

        } catch (IOException e) {
            // The loop does no I/O, so an IOException can only arrive before anything is appended,
            // and the result is empty.
            return cpuName;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
		return cpuName;
    }

    /**
     * Counts the entries of /sys/devices/system/cpu/ that CpuFileFilter accepts. If listFiles
     * returns null, reading its length throws, and the count falls back to 1.
     */
    private static int getCpuCount() {
        try {
            File ex = new File("/sys/devices/system/cpu/");
            File[] filelist = ex.listFiles(new CpuFileFilter());
            return filelist.length;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Parses cpu0's maximum frequency as the raw integer held in the sysfs file; an I/O failure
     * leaves 0.
     */
    private static int getMaxCpuFreq() {
        FileReader fileReader=null;
        BufferedReader bufferedReader=null;
        int maxFreq = 0;

        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            bufferedReader = new BufferedReader(fileReader);
            maxFreq = Integer.valueOf(bufferedReader.readLine().trim());
        } catch (IOException e) {
			e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
		return maxFreq;
    }

    /**
     * Same steps as getMaxCpuFreq, applied to cpu0's minimum-frequency file, with 0 on I/O
     * failure.
     */
    private static int getMinCpuFreq() {
        FileReader fileReader=null;
        BufferedReader bufferedReader=null;
        int minFreq = 0;

        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
            bufferedReader = new BufferedReader(fileReader);
            minFreq = Integer.valueOf(bufferedReader.readLine().trim());
        } catch (IOException e) {
			e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
		return minFreq;
    }
}
