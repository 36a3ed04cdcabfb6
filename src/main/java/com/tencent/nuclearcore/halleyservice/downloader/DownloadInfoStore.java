/*
 * Keeps DownloadInfo objects in memory, mapped by key. Each method synchronizes on the public lock
 * field, so callers can hold the same lock to make several calls atomic. getKeys returns the map's
 * live key view rather than a copy, so iterating it after the lock is released can see later puts
 * and removes.
 */
package com.tencent.nuclearcore.halleyservice.downloader;

import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfoStore {
   public final Object lock = new Object();
   public ConcurrentHashMap<String, DownloadInfo> infos = new ConcurrentHashMap<>();

   public boolean containsInfo(String key) {
      synchronized(this.lock) {
         return this.infos.containsKey(key);
      }
   }

   public DownloadInfo getInfo(String key) {
      synchronized(this.lock) {
         return this.infos.get(key);
      }
   }

   public Set<String> getKeys() {
      synchronized(this.lock) {
         // called through AbstractMap so the call binds to keySet() returning a plain Set
         return ((AbstractMap<String, DownloadInfo>) this.infos).keySet();
      }
   }

   /**
    * A null info or an empty key is ignored and returns null, the same result as a new key with no
    * previous entry. Otherwise it returns the entry it replaced.
    */
   public DownloadInfo putInfo(String key, DownloadInfo info) {
      synchronized(this.lock) {
         DownloadInfo previous;
         if (info != null && !TextUtils.isEmpty(key)) {
            previous = this.infos.put(key, info);
         } else {
            previous = null;
         }

         return previous;
      }
   }

   public DownloadInfo removeInfo(Object key) {
      synchronized(this.lock) {
         return this.infos.remove(key);
      }
   }

   /**
    * Lists the size, then each entry's toString on its own line. Any Throwable during formatting
    * yields an empty string.
    */
   public String toString() {
      synchronized(this.lock) {
         String result;
         try {
            StringBuilder builder = new StringBuilder();
            builder.append("downloadInfos, size=").append(((AbstractMap<String, DownloadInfo>) this.infos).keySet().size()).append("\n {");
            for (String key : ((AbstractMap<String, DownloadInfo>) this.infos).keySet()) {
               builder.append(this.infos.get(key).toString()).append("\n");
            }

            result = builder.append("}\n").toString();
         } catch (Throwable e) {
            result = "";
         }

         return result;
      }
   }
}
