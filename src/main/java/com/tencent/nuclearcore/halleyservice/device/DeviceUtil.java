/*
 * Gathers device helpers for request building: a device identifier record, a phone GUID, a call
 * sequence counter, a manifest meta-data lookup and a speed formatter. getTerminal reads the
 * identifiers once and then returns that same cached Terminal object. The phone GUID lives in a
 * static field and in a hidden ".phoneguid" file under the app files directory. getPhoneGuid reads
 * the file only while the field is empty. savePhoneGuid updates the field at once and writes the
 * file later on a TaskExecutor task, so reads in the same process see a new GUID before the file
 * holds it.
 */
package com.tencent.nuclearcore.halleyservice.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.DeviceInfo;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.litchi.common.jce.Terminal;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Set;

public class DeviceUtil {
   /**
    * Handed out and incremented by nextSequence, so the first call returns 0.
    */
   public static int callSequence = 0;
   /**
    * Empty means not loaded yet; getPhoneGuid treats empty as a cache miss and rereads the file on
    * every call until a non-empty value arrives.
    */
   public static String phoneGuid = "";
   /**
    * Null until the first getTerminal call, then shared by all callers; changing its fields
    * changes what later requests carry.
    */
   public static Terminal terminal;

   /**
    * Formats a rate given in bytes per second. Below 921 KB it prints whole KB, so anything under
    * 512 prints "0KB/s". From 921 KB up it prints MB with one decimal, e.g. 1572864 gives "1.5MB/s".
    */
   public static String formatSpeed(double speed) {
      String text;
      if (speed < 921.0D * 1024.0D) {
         text = Math.round(speed / 1024.0D) + "KB/s";
      } else {
         DecimalFormat format = new DecimalFormat("0.0");
         text = format.format(speed / 1048576.0D) + "MB/s";
      }

      return text;
   }

   /**
    * Returns -1 when the context is null, the name is empty, the package has no meta-data or no
    * key equals the name, or the package lookup throws. Otherwise it returns Bundle.getInt for the
    * matching key, which gives 0 when that value is not an int.
    */
   public static int getMetaDataInt(Context context, String name) {
      byte defaultValue = -1;
      int result = defaultValue;
      if (context != null) {
         if (TextUtils.isEmpty(name)) {
            result = defaultValue;
         } else {
            result = defaultValue;

            // Each break from this block leaves result at -1 and falls through to the final
            // return.
            lookup: {
               try {
                  ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                  if (appInfo.metaData == null) {
                     break lookup;
                  }

                  Set<String> keys = appInfo.metaData.keySet();
                  if (keys == null || keys.isEmpty()) {
                     break lookup;
                  }

                  Iterator<String> iterator = keys.iterator();

                  while(true) {
                     if (!iterator.hasNext()) {
                        break lookup;
                     }

                     String key = iterator.next();
                     if (key.equals(name)) {
                        result = appInfo.metaData.getInt(key);
                        return result;
                     }
                  }
               } catch (NameNotFoundException e) {
                  e.printStackTrace();
                  result = defaultValue;
               }
            }
         }
      }

      return result;
   }

   /**
    * Synchronized on the class, so concurrent first calls build only one Terminal. Identifiers are
    * read once and not refreshed afterwards.
    */
   public static final synchronized Terminal getTerminal() {
      if (terminal != null) {
         return terminal;
      } else {
         terminal = new Terminal();
         String id = DeviceInfo.getAndroidId();
         terminal.androidId = id;
         id = DeviceInfo.getAidFromFile();
         terminal.androidIdSdCard = id;
         terminal.imei = DeviceInfo.getDeviceId();
         terminal.imsi = DeviceInfo.getSubscriberId();
         terminal.macAdress = DeviceInfo.getMacAddress();
         if (Global.debug) {
            Logger.info("HalleyUtil", "[devuser] mTerminal, imei:" + terminal.imei + ", imsi:" + terminal.imsi + ", macAddress:" + terminal.macAdress + ", androidId:" + terminal.androidId + ", androidIdSdCard:" + terminal.androidIdSdCard);
         }

         return terminal;
      }
   }

   public static String getPhoneGuid() {
      String guid;
      if (!TextUtils.isEmpty(phoneGuid)) {
         if (Global.debug) {
            Logger.debug("HalleyUtil", "mPhoneGuid: " + phoneGuid);
         }

         guid = phoneGuid;
      } else {
         try {
            phoneGuid = FileStorage.readFile(AppContext.getContext().getFilesDir().getAbsolutePath() + "/.phoneguid");
         } catch (Exception e) {
            e.printStackTrace();
         }

         if (Global.debug) {
            Logger.debug("HalleyUtil", "mPhoneGuid: " + phoneGuid);
         }

         guid = phoneGuid;
      }

      return guid;
   }

   /**
    * Empty input and input equal to the current GUID are ignored, so the file is written only when
    * the value really changes.
    */
   public static final void savePhoneGuid(String guid) {
      if (TextUtils.isEmpty(guid)) {
         if (Global.debug) {
            Logger.error("HalleyUtil", "mPhoneGuid guid is empty, return!");
         }

      } else if (phoneGuid.equals(guid)) {
         if (Global.debug) {
            Logger.debug("HalleyUtil", "mPhoneGuid equals guid, return!");
         }

      } else {
         // The field is set before the write is queued, so getPhoneGuid returns the new value at
         // once.
         phoneGuid = guid;
         TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
               // The task writes whatever the field holds when it runs, not the argument, so after
               // two quick saves both tasks write the later GUID.
               if (!TextUtils.isEmpty(DeviceUtil.phoneGuid)) {
                  if (Global.debug) {
                     Logger.debug("HalleyUtil", "write file, mPhoneGuid: " + DeviceUtil.phoneGuid);
                  }

                  FileStorage.writeFile(AppContext.getContext().getFilesDir().getAbsolutePath() + "/.phoneguid", DeviceUtil.phoneGuid);
               }

            }
         });
      }
   }

   /**
    * Post-increment returns the value before the increment (0, 1, 2, ...). This uses the same
    * class monitor as getTerminal. The count wraps to negative after Integer.MAX_VALUE.
    */
   public static synchronized int nextSequence() {
      return callSequence++;
   }
}
