package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Jce struct where url (tag 0) is required and flag (tag 1) is optional.
 */
public final class ActionUrl extends JceStruct implements Cloneable {
	public String url;
	public int flag;

	public ActionUrl() {
		this.url = "";
		this.flag = 0;
	}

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
		Object localObject = null;
		try {
			localObject = super.clone();
		} catch (CloneNotSupportedException localCloneNotSupportedException) {
			assert (false);
		}
		return localObject;
	}

	public void display(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.display(this.url, "url");
		localJceDisplayer.display(this.flag, "flag");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(this.url, true);
		localJceDisplayer.displaySimple(this.flag, false);
	}

	public boolean equals(Object paramObject) {
		boolean i;
		if (paramObject != null) {
			ActionUrl localActionUrl = (ActionUrl) paramObject;
			if ((JceUtil.equals(this.url, localActionUrl.url))
					&& (JceUtil.equals(this.flag, localActionUrl.flag)))
				i = true;
			else
				i = false;
		} else {
			i = false;
		}
		return i;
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

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return 0;
	}

	public void readFrom(JceInputStream paramJceInputStream) {
		// url is required, so reading fails if tag 0 is missing.
		this.url = paramJceInputStream.readString(0, true);
		// The current flag is passed as the default, so an absent tag 1 keeps the existing value
		// (0 for a fresh instance).
		this.flag = paramJceInputStream.read(this.flag, 1, false);
	}

	public void setFlag(int paramInt) {
		this.flag = paramInt;
	}

	public void setUrl(String paramString) {
		this.url = paramString;
	}

	public void writeTo(JceOutputStream paramJceOutputStream) {
		// Written with no null check, to match readFrom treating tag 0 as required. url must be
		// set before encoding.
		paramJceOutputStream.write(this.url, 0);
		paramJceOutputStream.write(this.flag, 1);
	}
}
