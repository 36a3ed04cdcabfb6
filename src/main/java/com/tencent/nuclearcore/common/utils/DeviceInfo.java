/*
 * Gathers hardware and firmware facts by reading kernel files under /proc and /sys, Build fields,
 * and vendor checks from the DeviceInfo class in the common package. All methods are static and
 * independent and need no setup. The file readers turn a missing file or an I/O error into a
 * fallback value such as null or 0, printing stack traces only when Global.debug is set.
 */
package com.tencent.nuclearcore.common.utils;

import android.os.Build;

import com.tencent.nuclearcore.common.Global;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.regex.Pattern;

public class DeviceInfo {

   /**
    * Reads only the first line of /proc/cpuinfo and returns the text after its first colon and the
    * whitespace that follows it. For a first line like "model name : Example CPU", the returned
    * name is "Example CPU". Returns null if the file is missing or empty.
    */
   public static String getCpuName() {
      String cpuName = null;
      BufferedReader bufferedReader = null;
      FileReader fileReader = null;

      try {
         fileReader = new FileReader("/proc/cpuinfo");
         bufferedReader = new BufferedReader(fileReader);
         String line;
         if((line = bufferedReader.readLine()) != null) {
            // The limit of 2 keeps any later colons inside the returned value.
            String[] parts = line.split(":\\s+", 2);

            for(int i = 0; i < parts.length; ++i) {
               ;
            }

            cpuName = parts[1];
         }
      } catch (FileNotFoundException e) {
         if(Global.debug) {
            e.printStackTrace();
         }
      } catch (IOException e) {
         if(Global.debug) {
            e.printStackTrace();
         }
      } finally {
         if(fileReader != null) {
            try {
               fileReader.close();
            } catch (IOException e) {
               if(Global.debug) {
                  e.printStackTrace();
               }
            }
         }

         if(bufferedReader != null) {
            try {
               bufferedReader.close();
            } catch (IOException e) {
               if(Global.debug) {
                  e.printStackTrace();
               }
            }
         }

      }

      return cpuName;
   }

   /**
    * Returns the ABI list in Arrays.toString form, for example [arm64-v8a, armeabi-v7a]. API level
    * 21 and up reads the full ordered list. Older levels build a two-entry list from the primary
    * and secondary ABI fields and fall back to unknown if that throws.
    */
   public static String getSupportedAbis() {
      String abis;
      if(Build.VERSION.SDK_INT >= 21) {
         abis = Arrays.toString(Build.SUPPORTED_ABIS);
      } else {
         try {
            String[] abiList = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            abis = Arrays.toString(abiList);
         } catch (Exception e) {
            e.printStackTrace();
            abis = "unknown";
         }
      }

      if(Global.debug) {
         StringBuilder message = new StringBuilder();
         Logger.info("Quillabis", message.append("supportABIS:").append(abis).toString());
      }

      return abis;
   }

   /**
    * Parses the first line of cpu0's cpuinfo_max_freq as an int, in whatever unit the kernel file
    * uses. Returns 0 when the file is missing or empty. Only cpu0 is read.
    */
   public static int getCpuMaxFreq() {
      int maxFreq = 0;
      FileReader fileReader = null;
      BufferedReader bufferedReader = null;

      try {
         fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
         bufferedReader = new BufferedReader(fileReader);
         String line;
         if((line = bufferedReader.readLine()) != null) {
            maxFreq = Integer.parseInt(line.trim());
         }
      } catch (FileNotFoundException e) {
         if(Global.debug) {
            e.printStackTrace();
         }
      } catch (Throwable e) {
         if(Global.debug) {
            e.printStackTrace();
         }
      } finally {
         if(fileReader != null) {
            try {
               fileReader.close();
            } catch (IOException e) {
               if(Global.debug) {
                  e.printStackTrace();
               }
            }
         }

         if(bufferedReader != null) {
            try {
               bufferedReader.close();
            } catch (IOException e) {
               if(Global.debug) {
                  e.printStackTrace();
               }
            }
         }
      }

      return maxFreq;
   }

   /**
    * Same read as getCpuMaxFreq but of cpuinfo_min_freq for cpu0. Returns 0 when the file is
    * missing or empty.
    */
   public static int getCpuMinFreq() {
      int minFreq = 0;
      FileReader fileReader = null;
      BufferedReader bufferedReader = null;

      try {
         fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
         bufferedReader = new BufferedReader(fileReader);
         String line;
         if((line = bufferedReader.readLine()) != null) {
            minFreq = Integer.parseInt(line.trim());
         }
      } catch (FileNotFoundException e) {
         if(Global.debug) {
            e.printStackTrace();
         }
      } catch (IOException e) {
         if(Global.debug) {
            e.printStackTrace();
         }
      } finally {
         if(fileReader != null) {
            try {
               fileReader.close();
            } catch (IOException e) {
               if(Global.debug) {
                  e.printStackTrace();
               }
            }
         }

         if(bufferedReader != null) {
            try {
               bufferedReader.close();
            } catch (IOException e) {
               if(Global.debug) {
                  e.printStackTrace();
               }
            }
         }
      }

      return minFreq;
   }

   /**
    * Parses the first line of /proc/meminfo and returns total memory in MB, or 0 if it cannot be
    * read. For "MemTotal:  3855940 kB", the text between the colon and the first k trims to
    * 3855940, and dividing by 1024 gives 3765.
    */
   public static long getTotalMemory() {
      long totalMemory = 0L;
      String memInfoLine = null;
      BufferedReader reader = null;

      try {
         reader = new BufferedReader(new FileReader("/proc/meminfo"), 80);
         String line;
         if((line = reader.readLine()) != null) {
            memInfoLine = line;
         }

         if(memInfoLine == null) {
            return totalMemory;
         }

         // value between ':' (58) and 'k' (107) is in kB; converted to MB
         int valueStart = memInfoLine.indexOf(58);
         int valueEnd = memInfoLine.indexOf(107);
         String value = memInfoLine.substring(valueStart + 1, valueEnd);
         // Integer division rounds down to whole MB. A value beyond int range throws
         // NumberFormatException, which the Exception catch turns into 0.
         totalMemory = Integer.parseInt(value.trim()) / 1024;
      } catch (FileNotFoundException e) {
         if(Global.debug) {
            e.printStackTrace();
         }
      } catch (Exception e) {
         if(Global.debug) {
            e.printStackTrace();
         }
      } finally {
         if(reader != null) {
            try {
               reader.close();
            } catch (IOException e) {
               if(Global.debug) {
                  e.printStackTrace();
               }
            }
         }
      }

      return totalMemory;
   }

   /**
    * Counts entries in /sys/devices/system/cpu whose name is cpu followed by exactly one digit, so
    * siblings such as cpufreq or cpuidle are excluded. The count stays at 1 if the directory
    * cannot be listed or an exception occurs.
    */
   public static int getCpuCoreCount() {
      int coreCount = 1;
      try {
         FileFilter cpuFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
               return Pattern.matches("cpu[0-9]", file.getName());
            }
         };
         File[] cpuFiles = (new File("/sys/devices/system/cpu/")).listFiles(cpuFilter);
         if(cpuFiles != null) {
            coreCount = cpuFiles.length;
         }
      } catch (Exception e) {
         if(Global.debug) {
            e.printStackTrace();
         }
      }

      return coreCount;
   }

   /**
    * Returns a two-element array of ROM name and version string. The vendor checks run in a fixed
    * order, and the first that matches decides the name and which version getter is called, so a
    * device matching two checks is reported under the earlier one. When none match,
    * Build.MANUFACTURER serves as the name.
    */
   public static String[] getRomInfo() {
      String romName;
      String romVersion;
      if(com.tencent.nuclearcore.common.DeviceInfo.isHuawei()) {
         romName = "emui";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getEmuiVersion();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.is360Ui()) {
         romName = "360ui";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getUiVersion();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isCoolpad()) {
         romName = "coolpad";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getBuildDisplayIdValue();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isGionee()) {
         romName = "amigo";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getBuildDisplayIdRaw();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isMeizu()) {
         romName = "flyme";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getFlymeVersion();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isXiaomi()) {
         romName = "miui";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getMiuiVersion();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isOppo()) {
         romName = "coloros";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getOppoRomVersion();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isVivo()) {
         romName = "funtouch";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getVivoOsVersion();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isSmartisan()) {
         romName = "smartisan";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getSmartisanVersion();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isSamsung()) {
         romName = "samsung";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getBuildDisplayId();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isNubia()) {
         romName = "nubia";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getNubiaRomVersion();
      } else if(com.tencent.nuclearcore.common.DeviceInfo.isLge()) {
         romName = "lg";
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getLgeUiVersion();
      } else {
         romName = Build.MANUFACTURER;
         romVersion = com.tencent.nuclearcore.common.DeviceInfo.getDisplayBuildId();
      }

      if(Global.debug) {
         StringBuilder message = new StringBuilder();
         Logger.info("Tamsin", message.append("getRomVersion--- romVersion = ").append(romVersion).toString());
      }

      return new String[]{romName, romVersion};
   }
}
