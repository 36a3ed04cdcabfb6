/*
 * Holds one location fix as plain numbers: latitude, longitude, altitude, accuracy, bearing, speed
 * and time. It moves that fix to and from a JCE byte stream. writeTo emits each field under a
 * fixed numeric tag from 0 to 6, and readFrom reads the same tags back in the same order, so those
 * tag numbers are the contract with whatever encodes or decodes the other side. display and
 * displaySimple render the fields as text, and the getters and setters only read and assign the
 * public fields, with no unit or range checks anywhere.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LbsLocation extends JceStruct implements Cloneable {

	//纬度
	public long latitude = 0L;

	//经度
	public long longitude = 0L;

	//海拔
	public int altitude = 0;

	//精度
	public int accuracy = 0;

	//朝向
	public int bearing = 0;

	//速度
	public int speed = 0;

	//时间
	public long time = 0L;

	public LbsLocation() {
	}

	/**
	 * Assigns each argument to the field of the same name, in the same order as the wire tags 0 to
	 * 6.
	 */
	public LbsLocation(long latitude, long longitude, int altitude, int accuracy, int bearing, int speed, long time) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.accuracy = accuracy;
		this.bearing = bearing;
		this.speed = speed;
		this.time = time;
	}

	/**
	 * Returns the short name, while fullClassName returns the package-qualified one.
	 */
	public String className() {
		return "jce.LbsLocation";
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// Writes each field with its name as label, at the indent given by level, in tag order.
		_ds.display(this.latitude, "latitude");
		_ds.display(this.longitude, "longitude");
		_ds.display(this.altitude, "altitude");
		_ds.display(this.accuracy, "accuracy");
		_ds.display(this.bearing, "bearing");
		_ds.display(this.speed, "speed");
		_ds.display(this.time, "time");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// Only the last value passes false, so a separator follows every value except time.
		_ds.displaySimple(this.latitude, true);
		_ds.displaySimple(this.longitude, true);
		_ds.displaySimple(this.altitude, true);
		_ds.displaySimple(this.accuracy, true);
		_ds.displaySimple(this.bearing, true);
		_ds.displaySimple(this.speed, true);
		_ds.displaySimple(this.time, false);
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		LbsLocation t = (LbsLocation) o;
		return (
				JceUtil.equals(this.latitude, t.latitude) && JceUtil.equals(this.longitude, t.longitude) &&
				JceUtil.equals(this.altitude, t.altitude) && JceUtil.equals(this.accuracy, t.accuracy) &&
				JceUtil.equals(this.bearing, t.bearing) && JceUtil.equals(this.speed, t.speed) &&
				JceUtil.equals(this.time, t.time)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.LbsLocation";
	}

	public int getAccuracy() {
		return this.accuracy;
	}

	public int getAltitude() {
		return this.altitude;
	}

	public int getBearing() {
		return this.bearing;
	}

	public long getLatitude() {
		return this.latitude;
	}

	public long getLongitude() {
		return this.longitude;
	}

	public int getSpeed() {
		return this.speed;
	}

	public long getTime() {
		return this.time;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public void readFrom(JceInputStream _is) {
		// Latitude and longitude are read as required, so a stream without tag 0 or 1 fails to
		// decode. For tags 2 to 6 the current field value is passed as the default and is kept
		// when the tag is absent.
		this.latitude = _is.read(this.latitude, 0, true);
		this.longitude = _is.read(this.longitude, 1, true);
		this.altitude = _is.read(this.altitude, 2, false);
		this.accuracy = _is.read(this.accuracy, 3, false);
		this.bearing = _is.read(this.bearing, 4, false);
		this.speed = _is.read(this.speed, 5, false);
		this.time = _is.read(this.time, 6, false);
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public void setAltitude(int _altitude) {
		this.altitude = _altitude;
	}

	public void setBearing(int _bearing) {
		this.bearing = _bearing;
	}

	public void setLatitude(long _latitude) {
		this.latitude = _latitude;
	}

	public void setLongitude(long _longitude) {
		this.longitude = _longitude;
	}

	public void setSpeed(int _speed) {
		this.speed = _speed;
	}

	public void setTime(long _time) {
		this.time = _time;
	}

	public void writeTo(JceOutputStream _os) {
		// All seven fields are primitives, so every tag is written on each call, zeros included.
		// Each tag number here must stay equal to the one readFrom uses for the same field.
		_os.write(this.latitude, 0);
		_os.write(this.longitude, 1);
		_os.write(this.altitude, 2);
		_os.write(this.accuracy, 3);
		_os.write(this.bearing, 4);
		_os.write(this.speed, 5);
		_os.write(this.time, 6);
	}
}
