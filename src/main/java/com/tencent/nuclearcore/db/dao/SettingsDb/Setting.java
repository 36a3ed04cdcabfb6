/*
 * Holds one settings row and carries it across Android parcels. The row is a text key with an
 * optional uin, a text value and a binary payload. SettingDao builds it from cursors and reads its
 * getters when binding statements. writeToParcel and the private Parcel constructor must keep the
 * same field order.
 */
package com.tencent.nuclearcore.db.dao.SettingsDb;

import android.os.Parcel;
import android.os.Parcelable;

public class Setting implements Parcelable{
	private String uin;
	private String key;
	private String value;
	private byte[] data;
	/**
	 * Set only from the array length in writeToParcel or read back in the Parcel constructor; the
	 * other constructors leave it 0.
	 */
	private int dataSize;
	public static final Creator<Setting> CREATOR = new Creator<Setting>() {
		public Setting newSetting(Parcel parcel) {
			return new Setting(parcel);
		}

		public Setting[] newSettingArray(int size) {
			return new Setting[size];
		}

		@Override
		public Setting createFromParcel(Parcel parcel) {
			return newSetting(parcel);
		}

		@Override
		public Setting[] newArray(int size) {
			return newSettingArray(size);
		}
	};

	public Setting() {}

	public Setting(String uin, String key, String value, byte[] data) {
		this.uin = uin;
		this.key = key;
		this.value = value;
		this.data = data;
	}

	private Setting(Parcel parcel) {
		this.uin = parcel.readString();
		this.key = parcel.readString();
		this.value = parcel.readString();
		this.dataSize = parcel.readInt();
		// The array is sized from the count written just before it, so readByteArray finds a
		// matching length. A null array was written as empty, so it comes back as a zero-length
		// array rather than null.
		this.data = new byte[this.dataSize];
		parcel.readByteArray(this.data);
	}
    /**
     * 返回uin
     */
	public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
    
    public void setData(byte[] data){
    	this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    
	public String getValue()
    {
      return this.value;
    }

	public void setValue(String value) {
        this.value = value;
    }

	public byte[] getData()
	  {
	    return this.data;
	  }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sbuffer = new StringBuilder();

		sbuffer.append("Setting {");
		sbuffer.append("uin : ").append(this.uin).append(", ");
		sbuffer.append("key : ").append(this.key).append(", ");
		sbuffer.append("value : ").append(this.value).append(", ");
		// Bytes are decoded with the platform default charset, so binary payloads print as
		// arbitrary characters.
		sbuffer.append("data : ").append(this.data != null ? new String(this.data) : "null");
		sbuffer.append("}");
		return sbuffer.toString();
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags){
		 // Null strings are written as empty, so after a round trip a null uin, key or value reads
		 // back as "".
		 parcel.writeString(this.uin == null ? "" : this.uin);
		 parcel.writeString(this.key == null ? "" : this.key);
		 parcel.writeString(this.value == null ? "" : this.value);
		 if(this.data != null){
			 this.dataSize = this.data.length;
		 } else {
			 this.dataSize = 0;
		 }
		 parcel.writeInt(this.dataSize);
		 parcel.writeByteArray(this.data == null ? new byte[0] : this.data);
	};
}
