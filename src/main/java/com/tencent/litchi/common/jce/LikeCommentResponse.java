/*
 * Reply holding a single int return code, ret, carried as JCE tag 0. Its codes are not interpreted
 * anywhere in this class.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeCommentResponse extends JceStruct implements Cloneable {

	//返回码
	public int ret = 0;

	public LikeCommentResponse() {
	}

	/**
	 * Stores the code as given, with no range check.
	 */
	public LikeCommentResponse(int ret) {
		this.ret = ret;
	}

	public String className() {
		return "jce.LikeCommentResponse";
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
		_ds.display(this.ret, "ret");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// With only one field the flag is false, so no separator follows the value.
		_ds.displaySimple(this.ret, false);
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		LikeCommentResponse t = (LikeCommentResponse) o;
		return (
				JceUtil.equals(this.ret, t.ret)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.LikeCommentResponse";
	}

	public int getRet() {
		return this.ret;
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
		// Tag 0 is required, so a reply with no return code fails to decode rather than reading as
		// 0.
		this.ret = _is.read(this.ret, 0, true);
	}

	public void setRet(int _ret) {
		this.ret = _ret;
	}

	public void writeTo(JceOutputStream _os) {
		// The code is written on every call, even when it is 0.
		_os.write(this.ret, 0);
	}
}
