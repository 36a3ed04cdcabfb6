/*
 * Carries one UserInfo as a JCE struct for an update-user request. writeTo encodes it under tag 1
 * and readFrom decodes it from the same tag, using the shared static cachedInfo as a template
 * instance. display and displaySimple render the single field as text.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UpdateUserInfoRequest extends JceStruct implements Cloneable {

	public UpdateUserInfoRequest() {

	}

	public UpdateUserInfoRequest(UserInfo info) {
		this.info = info;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.info, "info");
	}

	@Override
	public boolean equals(Object o) {
		
		
		if (null == o)
			return false;
		UpdateUserInfoRequest t = (UpdateUserInfoRequest) o;
		return (JceUtil.equals(this.info, t.info));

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
		_ds.displaySimple(this.info, false);

	}

	public String className() {
		return "jce.UpdateUserInfoRequest";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.UpdateUserInfoRequest";
	}

	public UserInfo getInfo() {
		return info;
	}

	public void readFrom(JceInputStream _is) {

		// The required flag is true, so decoding depends on tag 1 being present in the stream;
		// cachedInfo only selects the struct type, and the value the stream returns is assigned to
		// info.
		info = (UserInfo) _is.read(cachedInfo, 1, true);

	}

	static UserInfo cachedInfo = new UserInfo();

	public void setInfo(UserInfo info) {
		this.info = info;
	}

	public void writeTo(JceOutputStream _os) {

		_os.write(this.info, 1);

	}

	public UserInfo info = null;

}
