/*
 * Returns the outcome of a report request as a JCE struct: a result code and an error message.
 * writeTo sends ret as tag 0 on every call and errMsg as tag 1 only when it is non-null. readFrom
 * reads both as optional, so a reply holding just the code decodes.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 上报信息master api返回
 * 
 * 
 */
public final class BusiReportResponse extends JceStruct implements Cloneable {

	/**
	 * 0 成功 1 失败
	 */
	public int ret = 0;

	/**
	 * 若上报失败返回给客户端的错误信息
	 */
	public String errMsg = "";

	public BusiReportResponse() {
	}

	public BusiReportResponse(int ret, String errMsg) {
		this.ret = ret;
		this.errMsg = errMsg;
	}

	public String className() {
		return "jce.BusiReportResponse";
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
		_ds.display(this.ret, "ret");
		_ds.display(this.errMsg, "errMsg");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errMsg, false);
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		BusiReportResponse t = (BusiReportResponse) o;
		// Equality requires both the result code and the message to match.
		return (JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.errMsg,
				t.errMsg));
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.BusiReportResponse";
	}

	public String getErrMsg() {
		return errMsg;
	}

	public int getRet() {
		return ret;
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
		// If tag 0 is missing, ret keeps its current value, so a fresh instance reads as 0, the
		// success code.
		this.ret = _is.read(this.ret, 0, false);
		this.errMsg = _is.readString(1, false);
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		// Leaving out a null errMsg keeps tag 1 absent, which readFrom tolerates because that tag
		// is optional there.
		if (null != this.errMsg) {
			_os.write(this.errMsg, 1);
		}
	}
}
