/*
 * JCE record pairing an ActionUrl with a title. writeTo puts actionUrl at tag 0 and title at tag
 * 1, readFrom reads both back as optional, and the display methods render the same two fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ActionLink extends JceStruct implements Cloneable {
	/**
	 * Shared ActionUrl passed to the stream's read as the struct type to decode at tag 0.
	 */
	static ActionUrl cache_actionUrl = new ActionUrl();
	public ActionUrl actionUrl;
	public String title;

	public ActionLink() {
		this.actionUrl = null;
		this.title = "";
	}

	public ActionLink(ActionUrl actionUrl, String title) {
		this.actionUrl = null;
		this.title = "";
		this.actionUrl = actionUrl;
		this.title = title;
	}

	public String className() {
		return "jce.ActionLink";
	}

	/**
	 * Returns super.clone(); if cloning is refused, the assert fires only with assertions enabled,
	 * and otherwise null is returned.
	 */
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
		_ds.display(this.actionUrl, "actionUrl");
		_ds.display(this.title, "title");
	}

	/**
	 * Same fields as display; the boolean is true for every field but the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,
				_level);
		_ds.displaySimple(this.actionUrl, true);
		_ds.displaySimple(this.title, false);
	}

	/**
	 * Null gives false; otherwise both fields must match through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		boolean result;
		if (o != null) {
			ActionLink t = (ActionLink) o;
			if ((JceUtil.equals(this.actionUrl, t.actionUrl))
					&& (JceUtil.equals(this.title, t.title)))
				result = true;
			else
				result = false;
		} else {
			result = false;
		}
		return result;
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.ActionLink";
	}

	public ActionUrl getActionUrl() {
		return this.actionUrl;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * Every instance hashes to 0, after printing the stack trace of an exception thrown and caught
	 * here.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void readFrom(JceInputStream _is) {
		this.actionUrl = ((ActionUrl) _is.read(cache_actionUrl,
				0, false));
		this.title = _is.readString(1, false);
	}

	public void setActionUrl(ActionUrl actionUrl) {
		this.actionUrl = actionUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * A null field is left out of the output, and readFrom marks both tags optional, so it accepts
	 * a stream without them.
	 */
	public void writeTo(JceOutputStream _os) {
		if (this.actionUrl != null)
			_os.write(this.actionUrl, 0);
		if (this.title != null)
			_os.write(this.title, 1);
	}
}
