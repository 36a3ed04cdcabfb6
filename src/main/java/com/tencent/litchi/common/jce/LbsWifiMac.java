/*
 * Carries one Wi-Fi MAC string and its signal strength, encoding them to a JCE stream under tags 0
 * and 1 and decoding them back. Both tags are required on input.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LbsWifiMac extends JceStruct implements Cloneable {

	//Wifi的mac
	public String mac = "";

	//信号强度
	public int rssi = 0;

	public LbsWifiMac() {
	}

	/**
	 * Stores both arguments as given; neither the string nor the rssi range is checked.
	 */
	public LbsWifiMac(String mac, int rssi) {
		this.mac = mac;
		this.rssi = rssi;
	}

	public String className() {
		return "jce.LbsWifiMac";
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
		_ds.display(this.mac, "mac");
		_ds.display(this.rssi, "rssi");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// Only rssi passes false, so the text reads mac, separator, rssi with nothing trailing.
		_ds.displaySimple(this.mac, true);
		_ds.displaySimple(this.rssi, false);
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		LbsWifiMac t = (LbsWifiMac) o;
		return (
				JceUtil.equals(this.mac, t.mac) && JceUtil.equals(this.rssi, t.rssi)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.LbsWifiMac";
	}

	public String getMac() {
		return this.mac;
	}

	public int getRssi() {
		return this.rssi;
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
		// Both tags are required, so a stream missing either one fails to decode instead of
		// leaving the defaults in place.
		this.mac = _is.readString(0, true);
		this.rssi = _is.read(this.rssi, 1, true);
	}

	public void setMac(String _mac) {
		this.mac = _mac;
	}

	public void setRssi(int _rssi) {
		this.rssi = _rssi;
	}

	public void writeTo(JceOutputStream _os) {
		// Tag numbers must match readFrom: 0 for mac, 1 for rssi.
		_os.write(this.mac, 0);
		_os.write(this.rssi, 1);
	}
}
