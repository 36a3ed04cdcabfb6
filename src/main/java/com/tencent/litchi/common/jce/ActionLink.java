package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Jce struct with actionUrl at tag 0 and title at tag 1. Both are optional when read and are left
 * out when written as null.
 */
public final class ActionLink extends JceStruct implements Cloneable {
	/**
	 * Prototype handed to read() so the stream knows the type at tag 0. One instance is shared by
	 * all ActionLinks.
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
		localJceDisplayer.display(this.actionUrl, "actionUrl");
		localJceDisplayer.display(this.title, "title");
	}

	public void displaySimple(StringBuilder paramStringBuilder, int paramInt) {
		JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder,
				paramInt);
		localJceDisplayer.displaySimple(this.actionUrl, true);
		localJceDisplayer.displaySimple(this.title, false);
	}

	public boolean equals(Object paramObject) {
		boolean i;
		if (paramObject != null) {
			ActionLink localActionLink = (ActionLink) paramObject;
			if ((JceUtil.equals(this.actionUrl, localActionLink.actionUrl))
					&& (JceUtil.equals(this.title, localActionLink.title)))
				i = true;
			else
				i = false;
		} else {
			i = false;
		}
		return i;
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

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return 0;
	}

	/**
	 * Tag numbers here must match writeTo. Changing one breaks data already encoded with the
	 * other.
	 */
	public void readFrom(JceInputStream paramJceInputStream) {
		this.actionUrl = ((ActionUrl) paramJceInputStream.read(cache_actionUrl,
				0, false));
		this.title = paramJceInputStream.readString(1, false);
	}

	public void setActionUrl(ActionUrl paramActionUrl) {
		this.actionUrl = paramActionUrl;
	}

	public void setTitle(String paramString) {
		this.title = paramString;
	}

	/**
	 * A null field is not written at all, so it is absent rather than empty when read back.
	 */
	public void writeTo(JceOutputStream paramJceOutputStream) {
		if (this.actionUrl != null)
			paramJceOutputStream.write(this.actionUrl, 0);
		if (this.title != null)
			paramJceOutputStream.write(this.title, 1);
	}
}
