/*
 * JCE record of a url string and an int flag, encoded at tags 0 and 1; readFrom needs tag 0
 * present, while flag is optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ActionUrl extends JceStruct implements Cloneable {
	public String url;
	public int flag;

	public ActionUrl() {
		this.url = "";
		this.flag = 0;
	}

	/**
	 * Defaults are set and then replaced by the arguments, so a null url is stored as given.
	 */
	public ActionUrl(String url, int flag) {
		this.url = "";
		this.flag = 0;
		this.url = url;
		this.flag = flag;
	}

	public String className() {
		return "jce.ActionUrl";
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
		JceDisplayer _ds = new JceDisplayer(_os,
				_level);
		_ds.display(this.url, "url");
		_ds.display(this.flag, "flag");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,
				_level);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.flag, false);
	}

	public boolean equals(Object o) {
		boolean result;
		if (o != null) {
			ActionUrl t = (ActionUrl) o;
			if ((JceUtil.equals(this.url, t.url))
					&& (JceUtil.equals(this.flag, t.flag)))
				result = true;
			else
				result = false;
		} else {
			result = false;
		}
		return result;
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.ActionUrl";
	}

	public int getFlag() {
		return this.flag;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Constant 0 for every instance, plus a printed stack trace on each call.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Reading tag 0 with required set to true means url must be in the stream; for flag, the
	 * current value is passed to read.
	 */
	public void readFrom(JceInputStream _is) {
		this.url = _is.readString(0, true);
		this.flag = _is.read(this.flag, 1, false);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Both fields are written unconditionally, unlike ActionLink, which skips nulls.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.url, 0);
		_os.write(this.flag, 1);
	}
}
