/*
 * Carries a report request as a JCE struct: an operation type, a business type and an identifier
 * whose meaning depends on type. writeTo sends type and busiType as tags 0 and 1 on every call,
 * and busiID as tag 2 only when it is non-null. readFrom reads all three as optional, so a sparse
 * stream decodes without error.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 上报信息master api请求
 * 
 */
public final class BusiReportRequest extends JceStruct implements Cloneable {

	/**
	 * -1表示刷新请求数量 0表示删除号码 1表示删除rid
	 */
	public int type = 0;

	/**
	 * 业务类型 0 接听 1拨号
	 */
	public int busiType = 0;

	/**
	 * 业务标识id 当type=0表示为 号码 当type=1表示为 通话rid
	 */
	public String busiID = "";

	public BusiReportRequest() {
	}

	public BusiReportRequest(int type, int busiType, String busiID) {
		this.type = type;
		this.busiType = busiType;
		this.busiID = busiID;
	}

	public String className() {
		return "jce.BusiReportRequest";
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
		_ds.display(this.type, "type");
		_ds.display(this.busiType, "busiType");
		_ds.display(this.busiID, "busiID");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.busiType, true);
		_ds.displaySimple(this.busiID, false);
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		BusiReportRequest t = (BusiReportRequest) o;
		// Two requests are equal only when type, busiType and busiID all match.
		return (JceUtil.equals(this.type, t.type)
				&& JceUtil.equals(this.busiType, t.busiType) && JceUtil.equals(
				this.busiID, t.busiID));
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.BusiReportRequest";
	}

	public String getBusiID() {
		return busiID;
	}

	public int getBusiType() {
		return busiType;
	}

	public int getType() {
		return type;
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
		// Optional int reads keep the current field value when the tag is absent, so a missing
		// type or busiType stays 0 on a new instance.
		this.type = _is.read(this.type, 0, false);
		this.busiType = _is.read(this.busiType, 1, false);
		this.busiID = _is.readString(2, false);
	}

	public void setBusiID(String busiID) {
		this.busiID = busiID;
	}

	public void setBusiType(int busiType) {
		this.busiType = busiType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		_os.write(this.busiType, 1);
		// The null check pairs with the optional read of tag 2: a null busiID is left out of the
		// stream rather than written.
		if (null != this.busiID) {
			_os.write(this.busiID, 2);
		}
	}
}
