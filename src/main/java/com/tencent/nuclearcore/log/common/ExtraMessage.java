/*
 * Carries a list of ExtraMessageType values and a free-text string across Android parcels, sending
 * each type as its enum ordinal and rebuilding the enum array when read back.
 */
package com.tencent.nuclearcore.log.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraMessage implements Parcelable {
	private int typeCount = 0;
	private int[] typeOrdinals = null;	// 保存 ExtraMessageType 的ordinal
	private ExtraMessageType[] messageTypes = null;
	private String extraContent = null;

	protected ExtraMessage(Parcel in) {
		typeCount = in.readInt();
		if(typeCount > 0) {
			typeOrdinals = new int[typeCount];
			in.readIntArray(typeOrdinals);
			messageTypes = new ExtraMessageType[typeCount];
			for(int i = 0; i < typeCount; i ++) {
				// An ordinal maps to declaration order in ExtraMessageType, so 1 becomes CPU_RATE;
				// reordering that enum changes what existing parcels decode to.
				messageTypes[i] = ExtraMessageType.values()[typeOrdinals[i]];
			}
		}
		extraContent = in.readString();
	}

	public static final Creator<ExtraMessage> CREATOR = new Creator<ExtraMessage>() {
		@Override
		public ExtraMessage createFromParcel(Parcel in) {
			return new ExtraMessage(in);
		}

		@Override
		public ExtraMessage[] newArray(int size) {
			return new ExtraMessage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Write order must mirror the Parcel constructor: count, then the ordinals only when the
		// count is positive, then the string.
		dest.writeInt(typeCount);
		if(typeCount > 0) {
			dest.writeIntArray(typeOrdinals);
		}
		dest.writeString(extraContent);
	}
	
}
