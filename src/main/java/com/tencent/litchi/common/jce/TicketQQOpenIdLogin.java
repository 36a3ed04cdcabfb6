package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Wire struct with openId at tag 0, accessToken at tag 1 and pf at tag 2. All are optional
 * strings.
 */
public final class TicketQQOpenIdLogin extends JceStruct implements
		Cloneable {
	/**
	 * Empty-string defaults mean a default instance still writes all three tags.
	 */
	public String accessToken = "";
	public String openId = "";
	public String pf = "";

	public TicketQQOpenIdLogin() {
	}

	/**
	 * Parameters follow tag order: openId, accessToken, pf.
	 */
	public TicketQQOpenIdLogin(String openId, String accessToken,
			String pf) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.pf = pf;
	}

	public String className() {
		return "jce.TicketQQOpenIdLogin";
	}

	/**
	 * Shallow copy: the immutable strings are shared with the clone.
	 */
	public Object clone() {
		Object object = null;
		try {
			object = super.clone();
			return object;
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return object;
	}

	public void display(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.display(this.openId, "openId");
		displayer.display(this.accessToken, "accessToken");
		displayer.display(this.pf, "pf");
	}

	/**
	 * pf is the last field and the only one passing false.
	 */
	public void displaySimple(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.displaySimple(this.openId, true);
		displayer.displaySimple(this.accessToken, true);
		displayer.displaySimple(this.pf, false);
	}

	/**
	 * The argument is cast without a type check, so an object of another class throws
	 * ClassCastException.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		TicketQQOpenIdLogin other = (TicketQQOpenIdLogin) object;
		return JceUtil.equals(this.openId, other.openId)
				&& JceUtil.equals(this.accessToken, other.accessToken)
				&& JceUtil.equals(this.pf, other.pf);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.TicketQQOpenIdLogin";
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public String getOpenId() {
		return this.openId;
	}

	public String getPf() {
		return this.pf;
	}

	/**
	 * Always returns 0 and prints a stack trace on every call.
	 */
	public int hashCode() {
		try {
			Exception exception = new Exception(
					"Need define key first!");
			throw exception;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void readFrom(JceInputStream stream) {
		this.openId = stream.readString(0, false);
		this.accessToken = stream.readString(1, false);
		this.pf = stream.readString(2, false);
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	/**
	 * Null fields are skipped. The optional reads in readFrom accept their absence.
	 */
	public void writeTo(JceOutputStream stream) {
		if (this.openId != null)
			stream.write(this.openId, 0);
		if (this.accessToken != null)
			stream.write(this.accessToken, 1);
		if (this.pf != null)
			stream.write(this.pf, 2);
	}
}
