package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Wire struct with appId at tag 0, A2 at tag 1 and uin at tag 2. All are optional when reading.
 */
public final class TicketWtLoginInternal extends JceStruct implements
		Cloneable {
	/**
	 * Prototype handed to read so that tag 1 is decoded as a byte array.
	 */
	static byte[] cache_A2;
	public byte[] A2 = null;
	public long appId = 0L;
	public long uin = 0L;

	static {
		cache_A2 = new byte[1];
		cache_A2[0] = 0;
	}

	public TicketWtLoginInternal() {
	}

	/**
	 * Parameters follow tag order: appId, a2, uin. The array is stored as given, not copied.
	 */
	public TicketWtLoginInternal(long appId, byte[] a2,
			long uin) {
		this.appId = appId;
		this.A2 = a2;
		this.uin = uin;
	}

	public String className() {
		return "jce.TicketWtLoginInternal";
	}

	/**
	 * Shallow copy: the A2 array is shared with the clone.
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
		displayer.display(this.appId, "appId");
		displayer.display(this.A2, "A2");
		displayer.display(this.uin, "uin");
	}

	public void displaySimple(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.displaySimple(this.appId, true);
		displayer.displaySimple(this.A2, true);
		displayer.displaySimple(this.uin, false);
	}

	/**
	 * The argument is cast without a type check, so an object of another class throws
	 * ClassCastException.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		TicketWtLoginInternal other = (TicketWtLoginInternal) object;
		return JceUtil.equals(this.appId, other.appId)
				&& JceUtil.equals(this.A2, other.A2)
				&& JceUtil.equals(this.uin, other.uin);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.TicketWtLoginInternal";
	}

	public byte[] getA2() {
		return this.A2;
	}

	public long getAppId() {
		return this.appId;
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
	 * appId and uin pass their current values as fallbacks, so missing tags keep them unchanged.
	 */
	public void readFrom(JceInputStream stream) {
		this.appId = stream.read(this.appId, 0, false);
		this.A2 = stream.read(
				cache_A2, 1, false);
		this.uin = stream.read(this.uin, 2, false);
	}

	public void setA2(byte[] a2) {
		this.A2 = a2;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	/**
	 * Both longs are always written, even when 0. Only A2 is skipped, and only when it is null.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.appId, 0);
		if (this.A2 != null)
			stream.write(this.A2, 1);
		stream.write(this.uin, 2);
	}
}
