/*
 * Pairs a phone number with a token for bot use as a JCE struct. writeTo puts phoneNumber under
 * tag 0 and token under tag 1, and readFrom reads both back from the same tags as required
 * strings, so a stream lacking either is rejected. display prints both fields with their names,
 * while displaySimple prints only the values.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 机器人专用token结构
 * 
 * 
 */
public final class BotToken extends JceStruct implements Cloneable {

	/**
	 * 电话号码
	 */
	public String phoneNumber = "";

	/**
	 * token
	 */
	public String token = "";

	public BotToken() {
	}

	public BotToken(String phoneNumber, String token) {
		this.phoneNumber = phoneNumber;
		this.token = token;
	}

	public String className() {
		return "jce.BotToken";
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

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.phoneNumber, "phoneNumber");
		_ds.display(this.token, "token");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.phoneNumber, true);
		_ds.displaySimple(this.token, false);
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		BotToken t = (BotToken) o;
		// Two tokens are equal only when both the phone number and the token string match.
		return (JceUtil.equals(this.phoneNumber, t.phoneNumber)
				&& JceUtil.equals(this.token, t.token));
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.BotToken";
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getToken() {
		return token;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void readFrom(JceInputStream _is) {
		// Tag numbers here must stay in step with writeTo; swapping them would read the token into
		// phoneNumber.
		this.phoneNumber = _is.readString(0, true);
		this.token = _is.readString(1, true);
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void writeTo(JceOutputStream _os) {
		// Both tags are written on every call, matching readFrom, which requires them.
		_os.write(this.phoneNumber, 0);
		_os.write(this.token, 1);
	}
}
