/*
 * Carries the two parameters of a friends request in JCE form: an access_token string under tag 0
 * and a uid string under tag 1. access_token is required on decode and always written, while uid
 * is optional in both directions. Both fields default to empty strings rather than null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class WeiboGetFriendsRequest extends JceStruct implements
		Cloneable {

	public WeiboGetFriendsRequest() {
		access_token = "";
		uid = "";
	}

	public WeiboGetFriendsRequest(String access_token, String uid) {
		this.access_token = access_token;
		this.uid = uid;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.access_token, "access_token");
		_ds.display(this.uid, "uid");
	}

	@Override
	public boolean equals(Object o) {
		
		if (null == o)
			return false;
		WeiboGetFriendsRequest t = (WeiboGetFriendsRequest) o;
		return (JceUtil.equals(this.access_token, t.access_token) && JceUtil
				.equals(this.uid, t.uid));

	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.access_token, true);
		_ds.displaySimple(this.uid, false);
	}

	public String className() {
		return "jce.WeiboGetFriendsRequest";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.WeiboGetFriendsRequest";
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getUid() {
		return uid;
	}

	public void readFrom(JceInputStream _is) {
		// The required flag is true, so decoding relies on tag 0 being in the stream; uid at tag 1
		// may be absent.
		this.access_token = _is.readString(0, true);
		this.uid = _is.readString(1, false);
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void writeTo(JceOutputStream _os) {
		// Written with no null check, matching its required status in readFrom; uid is written
		// only when non-null, so the decoder may find tag 1 missing.
		_os.write(this.access_token, 0);
		if (null != this.uid) {
			_os.write(this.uid, 1);
		}
	}

	public String access_token;
	public String uid;
}
