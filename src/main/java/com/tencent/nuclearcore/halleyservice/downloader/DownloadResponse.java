/*
 * Holds the progress of one download: bytes received, total bytes, speed as a number and as text,
 * a timestamp and a UI percentage. writeToParcel and the Parcel constructor use the same field
 * order. copy and clone return a shallow Object.clone copy; since every field is a primitive or a
 * String, the copy does not share mutable state. reset clears only length and uiPercent, keeping
 * totalLength, speed and timestamp.
 */
package com.tencent.nuclearcore.halleyservice.downloader;

import android.os.Parcel;
import android.os.Parcelable;

public final class DownloadResponse implements Parcelable, Cloneable {
   public static final Creator<DownloadResponse> CREATOR = new Creator<DownloadResponse>() {
      public DownloadResponse create(Parcel parcel) {
         return new DownloadResponse(parcel);
      }

      public DownloadResponse[] createArray(int size) {
         return new DownloadResponse[size];
      }

      @Override
      public DownloadResponse createFromParcel(Parcel parcel) {
         return create(parcel);
      }

      @Override
      public DownloadResponse[] newArray(int size) {
         return createArray(size);
      }
   };
   /**
    * Fixed at 1 by getDefaultValue, the same value a new instance starts with in uiPercent.
    */
   public static final int initialCount = getDefaultValue();
   public double dSpeed;
   public long length;
   public String speed;
   public long timestamp;
   public long totalLength;
   public double uiPercent;

   public DownloadResponse() {
      this.length = 0L;
      this.totalLength = 0L;
      this.dSpeed = 0.0D;
      this.speed = "0KB/S";
      this.timestamp = 0L;
      // A new response starts with uiPercent 1.0, while reset sets it to 0.0.
      this.uiPercent = (double)getDefaultValue();
   }

   protected DownloadResponse(Parcel parcel) {
      this.length = 0L;
      this.totalLength = 0L;
      this.dSpeed = 0.0D;
      this.speed = "0KB/S";
      this.timestamp = 0L;
      this.uiPercent = (double)getDefaultValue();
      this.length = parcel.readLong();
      this.totalLength = parcel.readLong();
      this.speed = parcel.readString();
      this.timestamp = parcel.readLong();
      this.dSpeed = parcel.readDouble();
      this.uiPercent = parcel.readDouble();
   }

   private static int getDefaultValue() {
      return 1;
   }

   /**
    * Returns null only if clone throws, and Object.clone does not throw for a class that
    * implements Cloneable.
    */
   public DownloadResponse copy() {
      DownloadResponse copy;
      try {
         copy = (DownloadResponse)super.clone();
      } catch (CloneNotSupportedException e) {
         copy = null;
      }

      return copy;
   }

   public void reset() {
      this.length = 0L;
      this.uiPercent = 0.0D;
   }

   public Object clone() {
      return this.copy();
   }

   public int describeContents() {
      return 0;
   }

   public String toString() {
      return "DownloadResponse{length=" + this.length + ", totalLength=" + this.totalLength + ", uiPercent=" + this.uiPercent + ", dSpeed=" + this.dSpeed + ", speed=" + this.speed + '}';
   }

   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeLong(this.length);
      parcel.writeLong(this.totalLength);
      parcel.writeString(this.speed);
      parcel.writeLong(this.timestamp);
      parcel.writeDouble(this.dSpeed);
      parcel.writeDouble(this.uiPercent);
   }
}
