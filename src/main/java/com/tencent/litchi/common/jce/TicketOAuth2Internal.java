package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Uses the same tags as TicketOAuth2 (openId 0, accessToken 1, refreshToken 2). Here the tokens
 * are strings, so the two structs do not share an encoding at tags 1 and 2.
 */
public final class TicketOAuth2Internal extends JceStruct implements
		Cloneable {
	/**
	 * Fields start as empty strings rather than null, so a default instance still writes all three
	 * tags.
	 */
	public String accessToken = "";
	public String openId = "";
	public String refreshToken = "";

	public TicketOAuth2Internal() {
	}

	public TicketOAuth2Internal(String openId, String accessToken,
			String refreshToken) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
	}

	public String className() {
		return "jce.TicketOAuth2Internal";
	}

	/**
	 * Shallow copy: the strings are shared, but they are immutable, so neither copy can change the
	 * other.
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
		displayer.display(this.refreshToken, "refreshToken");
	}

	public void displaySimple(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.displaySimple(this.openId, true);
		displayer.displaySimple(this.accessToken, true);
		displayer.displaySimple(this.refreshToken, false);
	}

	/**
	 * The argument is cast without a type check, so an object of another class throws
	 * ClassCastException.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		TicketOAuth2Internal other = (TicketOAuth2Internal) object;
		return JceUtil.equals(this.openId, other.openId)
				&& JceUtil.equals(this.accessToken, other.accessToken)
				&& JceUtil.equals(this.refreshToken, other.refreshToken);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.TicketOAuth2Internal";
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public String getOpenId() {
		return this.openId;
	}

	public String getRefreshToken() {
		return this.refreshToken;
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

	/**
	 * Tag numbers mirror writeTo. All three reads are optional.
	 */
	public void readFrom(JceInputStream stream) {
		this.openId = stream.readString(0, false);
		this.accessToken = stream.readString(1, false);
		this.refreshToken = stream.readString(2, false);
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * Only null fields are skipped. Empty strings are still written.
	 */
	public void writeTo(JceOutputStream stream) {
		if (this.openId != null)
			stream.write(this.openId, 0);
		if (this.accessToken != null)
			stream.write(this.accessToken, 1);
		if (this.refreshToken != null)
			stream.write(this.refreshToken, 2);
	}
}
