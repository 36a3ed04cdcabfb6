/*
 * Carries one USER row between UserDao and Android parcels: an integer ID with name, age, sex and
 * address. UserDao builds it from cursor columns in constructor order and reads the getters when
 * binding. The CREATOR turns a Parcel back into a User through the protected Parcel constructor.
 */
package com.tencent.nuclearcore.db.dao.UserDb;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个实体类User，表结构:User（userID，name,age,sex,address）
 */
public class User implements Parcelable{

	/**
	 * Boxed so a NULL column can stay null; a null userID is bound as NULL when the row is
	 * inserted.
	 */
	private Integer userID;
	private String name;
	private Integer age;
	private Integer sex;
	private String address;
	/**
	 * Android locates this field by name when unparceling; both overrides forward to the helper
	 * methods.
	 */
	public static final Creator<User> CREATOR = new Creator<User>() {
		public User newUser(Parcel parcel) {
			return new User(parcel);
		}

		public User[] newUserArray(int size) {
			return new User[size];
		}

		@Override
		public User createFromParcel(Parcel parcel) {
			return newUser(parcel);
		}

		@Override
		public User[] newArray(int size) {
			return newUserArray(size);
		}
	};
	public User() {}

	/**
	 * Argument order matches the USER column order in which UserDao.readUser passes values.
	 */
	public User(Integer userID, String name, Integer age, Integer sex,String address) {
		this.userID = userID;
		this.name = name;
		this.age = age;
		this.sex = sex;
		this.address = address;
	}

	protected User(Parcel parcel) {
		// Read order must match writeToParcel: userID, name, age, sex, address.
		this.userID = (Integer) parcel.readValue(Integer.class.getClassLoader());
		// A null name was parcelled as an empty string, so it comes back as ""; address, written
		// with plain writeString, keeps null.
		this.name = parcel.readString();
		this.age = (Integer) parcel.readValue(Integer.class.getClassLoader());
		this.sex = (Integer) parcel.readValue(Integer.class.getClassLoader());
		this.address = parcel.readString();
}
	public Integer getUserID() {
		return userID;
	}
	public void setUserID(Integer userID){
		this.userID = userID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	public void setAge(Integer age){
		this.age = age;
	}
	public void setAddress(String address){
		this.address = address;
	}

	public Integer getAge() {
		return this.age;
	}
	public void setSex(Integer sex){
		this.sex = sex;
	}

	public Integer getSex() {
		return this.sex;
	}
	/**
	 * Returns 0 because nothing written needs special handling such as a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sbuffer = new StringBuilder();
		sbuffer.append("User {");
		sbuffer.append("userID : ").append(this.userID).append(", ");
		sbuffer.append("name : ").append(this.name).append(", ");
		sbuffer.append("age : ").append(this.age).append(", ");
		sbuffer.append("sex : ").append(this.sex);
		sbuffer.append("}");
		return sbuffer.toString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags){
		 // Numbers are written with writeValue so a null survives the round trip, and a null
		 // userID still lets SQLite assign the key. A null name is written as "".
		 parcel.writeValue(this.userID);
		 parcel.writeString(this.name == null ? "" : this.name);
		 parcel.writeValue(this.age);
		 parcel.writeValue(this.sex);
		 parcel.writeString(this.address);
	};
	/**
	 * Read by UserDao.bindUser for statement position 5.
	 */
	public String getAddress(){return this.address;}
   
}
