/*
 * Holds one download task: source URLs, save location, size, MD5, a state and a type, plus a
 * DownloadResponse with progress numbers. It is Parcelable, so writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order. Enums go into the parcel as
 * ordinals, with -1 for null. getKey derives a stable id from the URL and caches it in
 * downloadTicket. getPriority maps the type to a downloader priority, and getLastDownloadState
 * checks the task against a stored "last_url".
 */
package com.tencent.nuclearcore.halleyservice.downloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.halley.downloader.DownloaderTaskPriority;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.utils.CommonStorage;

import java.io.File;
import java.security.MessageDigest;

public class DownloadInfo implements Parcelable {
   public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
      public DownloadInfo create(Parcel parcel) {
         return new DownloadInfo(parcel);
      }

      public DownloadInfo[] createArray(int size) {
         return new DownloadInfo[size];
      }

      @Override
      public DownloadInfo createFromParcel(Parcel parcel) {
         return create(parcel);
      }

      @Override
      public DownloadInfo[] newArray(int size) {
         return createArray(size);
      }
   };
   public long createTime;
   public long downloadEndTime;
   public int errorCode;
   public String fileMd5;
   public String filePath;
   public long fileSize;
   public DownloadInfo.DownloadState downloadState;
   public DownloadInfo.DownloadType type;
   /**
    * Not set by the default constructor, so it stays null until getKey fills it or a parcel
    * supplies it.
    */
   public String downloadTicket;
   public String saveName;
   public String downloadingPath;
   public int sllUpdate;
   public long sllFileSize;
   public int isUpdate;
   public String sslUrl;
   public DownloadResponse response;
   public String url;
   /**
    * Only set by the constructors and only read by toString and writeToParcel.
    */
   private int mergePercent;

   /**
    * Defaults: type FILE, state INIT, empty strings, zero numbers and a fresh DownloadResponse.
    */
   public DownloadInfo() {
      this.type = DownloadInfo.DownloadType.FILE;
      this.url = "";
      this.sslUrl = "";
      this.filePath = "";
      this.saveName = "";
      this.downloadingPath = "";
      this.createTime = 0L;
      this.downloadEndTime = 0L;
      this.errorCode = 0;
      this.fileSize = 0L;
      this.fileMd5 = "";
      this.sllUpdate = 0;
      this.sllFileSize = 0L;
      this.isUpdate = 0;
      this.downloadState = DownloadInfo.DownloadState.INIT;
      this.response = new DownloadResponse();
      this.mergePercent = 0;
   }

   /**
    * Applies the same defaults as the no-argument constructor, then overwrites every field in the
    * order writeToParcel wrote them.
    */
   public DownloadInfo(Parcel parcel) {
      this.type = DownloadInfo.DownloadType.FILE;
      this.url = "";
      this.sslUrl = "";
      this.filePath = "";
      this.saveName = "";
      this.downloadingPath = "";
      this.createTime = 0L;
      this.downloadEndTime = 0L;
      this.errorCode = 0;
      this.fileSize = 0L;
      this.fileMd5 = "";
      this.sllUpdate = 0;
      this.sllFileSize = 0L;
      this.isUpdate = 0;
      this.downloadState = DownloadInfo.DownloadState.INIT;
      this.response = new DownloadResponse();
      this.mergePercent = 0;
      int index = parcel.readInt();
      DownloadInfo.DownloadType[] types = DownloadInfo.DownloadType.values();
      DownloadInfo.DownloadType readType;
      // A -1 index stands for a null type. Any other value indexes values(), so reordering the
      // enum constants changes how parcels decode, and an out-of-range index throws
      // ArrayIndexOutOfBoundsException.
      if (index == -1) {
         readType = null;
      } else {
         readType = types[index];
      }

      this.type = readType;
      this.url = parcel.readString();
      this.sslUrl = parcel.readString();
      this.downloadTicket = parcel.readString();
      this.filePath = parcel.readString();
      this.saveName = parcel.readString();
      this.downloadingPath = parcel.readString();
      this.createTime = parcel.readLong();
      this.downloadEndTime = parcel.readLong();
      this.errorCode = parcel.readInt();
      this.fileSize = parcel.readLong();
      this.fileMd5 = parcel.readString();
      this.sllUpdate = parcel.readInt();
      this.sllFileSize = parcel.readLong();
      this.isUpdate = parcel.readInt();
      index = parcel.readInt();
      DownloadInfo.DownloadState[] states = DownloadInfo.DownloadState.values();
      DownloadInfo.DownloadState readState = null;
      if (index != -1) {
         readState = states[index];
      }

      this.downloadState = readState;
      // Passes DownloadResponse's class loader so the nested parcelable can be resolved; the
      // result is null when null was written.
      this.response = (DownloadResponse)parcel.readParcelable(DownloadResponse.class.getClassLoader());
      this.mergePercent = parcel.readInt();
   }

   // lowercase hex MD5 of the url, cached in downloadTicket
   public String getKey() {
      // A ticket that is already set, including one read from a parcel, wins even if url has
      // changed since.
      if (!TextUtils.isEmpty(this.downloadTicket)) {
         return this.downloadTicket;
      } else if (TextUtils.isEmpty(this.url)) {
         return "";
      } else {
         try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.getBytes() uses the platform default charset.
            digest.update(this.url.getBytes());
            byte[] hash = digest.digest();
            StringBuffer buffer = new StringBuffer();
            for (int index = 0; index < hash.length; ++index) {
               // Adding 256 forces three hex digits, and substring(1) keeps the last two. For
               // example, byte 0x0A gives 266, which is "10a", so "0a" is kept; byte -1 gives
               // 255+256=511, which is "1ff", so "ff" is kept.
               buffer.append(Integer.toString((hash[index] & 0xff) + 256, 16).substring(1));
            }

            this.downloadTicket = buffer.toString();
         } catch (Exception e) {
            // Nothing is cached on failure, so the next call tries again.
            return "";
         }

         return this.downloadTicket;
      }
   }

   // 0: not the last downloaded url or no path, 1: saved file exists, 2: saved file missing
   public int getLastDownloadState() {
      // Reads "last_url" through CommonStorage with an empty first argument. The file checked is
      // filePath + "/" + saveName, so an empty saveName checks the directory path with a trailing
      // slash.
      return CommonStorage.getString("", "last_url", "").equals(this.url) && !TextUtils.isEmpty(this.filePath) ? (new File(this.filePath + "/" + this.saveName).exists() ? 1 : 2) : 0;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Ignores the instance fields and returns the shared download directory.
    */
   public String getDownloadDir() {
      return FileStorage.getDownloadDir();
   }

   public String getFilePath() {
      return this.filePath;
   }

   /**
    * APK maps to HIGH, PLUGIN to URGENT, and every other type to NORMAL. A null type, which a
    * parcel index of -1 produces, throws NullPointerException at the switch.
    */
   public DownloaderTaskPriority getPriority() {
      DownloaderTaskPriority priority;
      switch(this.type) {
      case APK:
         priority = DownloaderTaskPriority.HIGH;
         break;
      case PLUGIN:
         priority = DownloaderTaskPriority.URGENT;
         break;
      default:
         priority = DownloaderTaskPriority.NORMAL;
      }

      return priority;
   }

   /**
    * createTime is stamped only while it is 0. A response is created only when missing, seeded
    * with totalLength from fileSize; an existing response keeps its own totalLength.
    */
   public void prepareResponse() {
      if (this.createTime == 0L) {
         this.createTime = System.currentTimeMillis();
      }

      if (this.response == null) {
         this.response = new DownloadResponse();
         this.response.totalLength = this.fileSize;
      }

   }

   public String toString() {
      return "DownloadInfo{fileType=" + this.type + ", url='" + this.url + '\'' + ", sslUrl='" + this.sslUrl + '\'' + ", downloadTicket='" + this.downloadTicket + '\'' + ", filePath='" + this.filePath + '\'' + ", saveName='" + this.saveName + '\'' + ", downloadingPath='" + this.downloadingPath + '\'' + ", createTime=" + this.createTime + ", downloadEndTime=" + this.downloadEndTime + ", errorCode=" + this.errorCode + ", fileSize=" + this.fileSize + ", fileMd5='" + this.fileMd5 + '\'' + ", sllUpdate=" + this.sllUpdate + ", sllFileSize=" + this.sllFileSize + ", isUpdate=" + this.isUpdate + ", downloadState=" + this.downloadState + ", response=" + this.response + ", mergePercent=" + this.mergePercent + '}';
   }

   /**
    * Each enum is written as its ordinal, or -1 when null, to match the reading constructor.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      byte none = -1;
      int ordinal = none;
      if (this.type != null) {
         ordinal = this.type.ordinal();
      }

      parcel.writeInt(ordinal);
      parcel.writeString(this.url);
      parcel.writeString(this.sslUrl);
      parcel.writeString(this.downloadTicket);
      parcel.writeString(this.filePath);
      parcel.writeString(this.saveName);
      parcel.writeString(this.downloadingPath);
      parcel.writeLong(this.createTime);
      parcel.writeLong(this.downloadEndTime);
      parcel.writeInt(this.errorCode);
      parcel.writeLong(this.fileSize);
      parcel.writeString(this.fileMd5);
      parcel.writeInt(this.sllUpdate);
      parcel.writeLong(this.sllFileSize);
      parcel.writeInt(this.isUpdate);
      ordinal = none;
      if (this.downloadState != null) {
         ordinal = this.downloadState.ordinal();
      }

      parcel.writeInt(ordinal);
      parcel.writeParcelable(this.response, flags);
      parcel.writeInt(this.mergePercent);
   }

   /**
    * Parcels carry the ordinal, so the order of these constants is part of the parcel format.
    */
   public static enum DownloadState {
      INIT,
      START,
      DOWNLOADING,
      PAUSED,
      FAIL,
      SUCC,
      ILLEGAL,
      QUEUING,
      COMPLETE,
      INSTALLING,
      DELETED,
      INSTALLED,
      WAITTING_FOR_WIFI,
      MERGING,
      USER_PAUSED,
      MERGING_PAUSED;
   }

   /**
    * Parcels carry the ordinal, so the order of these constants is part of the parcel format.
    */
   public static enum DownloadType {
      APK,
      PLUGIN,
      ZIP,
      VIDEO,
      MUSIC,
      EBOOX,
      RINGTONE,
      FILE,
      OTHER,
      APK_PATCH,
      RESOURCE;
   }
}
