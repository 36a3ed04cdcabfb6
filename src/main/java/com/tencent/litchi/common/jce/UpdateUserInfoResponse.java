/*
 * Holds the result of an update-user call: a numeric ret under tag 0 and an optional tipsMsg
 * string under tag 1. writeTo and readFrom use the same tag numbers, and equals compares both
 * fields through JceUtil. The default constructor starts with 0 and an empty string rather than
 * null, so a freshly built instance writes both tags.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateUserInfoResponse extends JceStruct implements
		Cloneable {

	public UpdateUserInfoResponse() {
		ret = 0;
		tipsMsg = "";
	}

	public UpdateUserInfoResponse(int ret, String tipsMsg) {
		this.ret = ret;
		this.tipsMsg = tipsMsg;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.tipsMsg, "tipsMsg");
	}

	@Override
	public boolean equals(Object o) {
		
		if (null == o)
			return false;
		UpdateUserInfoResponse t = (UpdateUserInfoResponse) o;
		return (JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.tipsMsg,
				t.tipsMsg));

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
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.tipsMsg, false);
	}

	public String className() {
		return "jce.UpdateUserInfoResponse";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.UpdateUserInfoResponse";
	}

	public int getRet() {
		return ret;
	}

	public String getTipsMsg() {
		return tipsMsg;
	}

	public void readFrom(JceInputStream _is) {
		// ret is read as required; the current value is passed in to pick the int overload of
		// read.
		this.ret = _is.read(this.ret, 0, true);
		// tipsMsg is optional on read, matching writeTo, which omits tag 1 when the string is
		// null.
		this.tipsMsg = _is.readString(1, false);
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setTipsMsg(String tipsMsg) {
		this.tipsMsg = tipsMsg;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.tipsMsg) {
			_os.write(this.tipsMsg, 1);
		}
	}

	public int ret;
	public String tipsMsg;
}
