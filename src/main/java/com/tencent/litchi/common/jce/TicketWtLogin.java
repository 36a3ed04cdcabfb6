package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Wire struct with ST at tag 0, GTKey_ST_A2 at tag 1 and uin at tag 2. All are optional when
 * reading.
 */
public final class TicketWtLogin extends JceStruct implements Cloneable {
	/**
	 * Prototypes handed to read so that tags 0 and 1 are decoded as byte arrays. They are shared
	 * by all instances.
	 */
	static byte[] cache_GTKey_ST_A2;
	static byte[] cache_ST;
	public byte[] GTKey_ST_A2 = null;
	public byte[] ST = null;
	public long uin = 0L;

	static {
		cache_ST = new byte[1];
		cache_ST[0] = 0;
		cache_GTKey_ST_A2 = new byte[1];
		cache_GTKey_ST_A2[0] = 0;
	}

	public TicketWtLogin() {
	}

	/**
	 * Parameters follow tag order. Both arrays are stored as given, not copied.
	 */
	public TicketWtLogin(byte[] st, byte[] gtKeyStA2,
			long uin) {
		this.ST = st;
		this.GTKey_ST_A2 = gtKeyStA2;
		this.uin = uin;
	}

	public String className() {
		return "jce.TicketWtLogin";
	}

	/**
	 * Shallow copy: both array fields are shared with the clone.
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
		displayer.display(this.ST, "ST");
		displayer.display(this.GTKey_ST_A2, "GTKey_ST_A2");
		displayer.display(this.uin, "uin");
	}

	public void displaySimple(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.displaySimple(this.ST, true);
		displayer.displaySimple(this.GTKey_ST_A2, true);
		displayer.displaySimple(this.uin, false);
	}

	/**
	 * The argument is cast without a type check, so an object of another class throws
	 * ClassCastException.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		TicketWtLogin other = (TicketWtLogin) object;
		return JceUtil.equals(this.ST, other.ST)
				&& JceUtil.equals(this.GTKey_ST_A2, other.GTKey_ST_A2)
				&& JceUtil.equals(this.uin, other.uin);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.TicketWtLogin";
	}

	public byte[] getGTKey_ST_A2() {
		return this.GTKey_ST_A2;
	}

	public byte[] getST() {
		return this.ST;
	}

	public long getUin() {
		return this.uin;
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
	 * uin passes its current value as the fallback, so a missing tag 2 leaves it unchanged.
	 */
	public void readFrom(JceInputStream stream) {
		this.ST = stream.read(cache_ST, 0, false);
		this.GTKey_ST_A2 = stream.read(
				cache_GTKey_ST_A2, 1, false);
		this.uin = stream.read(this.uin, 2, false);
	}

	public void setGTKey_ST_A2(byte[] gtKeyStA2) {
		this.GTKey_ST_A2 = gtKeyStA2;
	}

	public void setST(byte[] st) {
		this.ST = st;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	/**
	 * uin is a primitive and is always written, even when 0. Only the arrays can be omitted.
	 */
	public void writeTo(JceOutputStream stream) {
		if (this.ST != null)
			stream.write(this.ST, 0);
		if (this.GTKey_ST_A2 != null)
			stream.write(this.GTKey_ST_A2, 1);
		stream.write(this.uin, 2);
	}
}
