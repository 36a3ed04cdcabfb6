package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Wire struct with openId at tag 0, accessToken at tag 1 and refreshToken at tag 2. All three are
 * optional when reading.
 */
public final class TicketOAuth2 extends JceStruct implements Cloneable {
	/**
	 * Prototypes handed to read so that tags 1 and 2 are decoded as byte arrays. They are shared
	 * by all instances.
	 */
	static byte[] cache_accessToken;
	static byte[] cache_refreshToken;
	public byte[] accessToken = null;
	public String openId = "";
	public byte[] refreshToken = null;

	static {
		cache_accessToken = new byte[1];
		cache_accessToken[0] = 0;
		cache_refreshToken = new byte[1];
		cache_refreshToken[0] = 0;
	}

	public TicketOAuth2() {
	}

	public TicketOAuth2(String openId, byte[] accessToken,
			byte[] refreshToken) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
	}

	public String className() {
		return "jce.TicketOAuth2";
	}

	/**
	 * Shallow copy: both token arrays are shared with the clone.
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
		// Every field except the last passes true. If fields are added, keep false on the final
		// one.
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
		TicketOAuth2 other = (TicketOAuth2) object;
		return JceUtil.equals(this.openId, other.openId)
				&& JceUtil.equals(this.accessToken, other.accessToken)
				&& JceUtil.equals(this.refreshToken, other.refreshToken);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.TicketOAuth2";
	}

	public byte[] getAccessToken() {
		return this.accessToken;
	}

	public String getOpenId() {
		return this.openId;
	}

	public byte[] getRefreshToken() {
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
	 * Tag numbers must match writeTo, or a written field will not be read back into the same
	 * member.
	 */
	public void readFrom(JceInputStream stream) {
		this.openId = stream.readString(0, false);
		this.accessToken = stream.read(
				cache_accessToken, 1, false);
		this.refreshToken = stream.read(
				cache_refreshToken, 2, false);
	}

	public void setAccessToken(byte[] accessToken) {
		this.accessToken = accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setRefreshToken(byte[] refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * Null fields are skipped. The optional reads in readFrom accept their absence.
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
