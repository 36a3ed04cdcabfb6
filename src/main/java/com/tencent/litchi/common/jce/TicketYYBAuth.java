package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Wire struct with ST at tag 0 and skey at tag 1. Both are optional byte arrays.
 */
public final class TicketYYBAuth extends JceStruct implements Cloneable {
	/**
	 * Prototypes handed to read so that tags 0 and 1 are decoded as byte arrays. They are shared
	 * by all instances.
	 */
	static byte[] cache_ST;
	static byte[] cache_skey;
	public byte[] ST = null;
	public byte[] skey = null;

	static {
		cache_ST = new byte[1];
		cache_ST[0] = 0;
		cache_skey = new byte[1];
		cache_skey[0] = 0;
	}

	public TicketYYBAuth() {
	}

	public TicketYYBAuth(byte[] st, byte[] skey) {
		this.ST = st;
		this.skey = skey;
	}

	public String className() {
		return "jce.TicketYYBAuth";
	}

	/**
	 * Shallow copy: both arrays are shared with the clone.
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
		displayer.display(this.skey, "skey");
	}

	public void displaySimple(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.displaySimple(this.ST, true);
		displayer.displaySimple(this.skey, false);
	}

	/**
	 * The argument is cast without a type check, so an object of another class throws
	 * ClassCastException.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		TicketYYBAuth other = (TicketYYBAuth) object;
		return JceUtil.equals(this.ST, other.ST)
				&& JceUtil.equals(this.skey, other.skey);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.TicketYYBAuth";
	}

	public byte[] getST() {
		return this.ST;
	}

	public byte[] getSkey() {
		return this.skey;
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
	 * Tag numbers mirror writeTo. Both reads are optional.
	 */
	public void readFrom(JceInputStream stream) {
		this.ST = stream.read(cache_ST, 0, false);
		this.skey = stream.read(cache_skey, 1, false);
	}

	public void setST(byte[] st) {
		this.ST = st;
	}

	public void setSkey(byte[] skey) {
		this.skey = skey;
	}

	/**
	 * Null fields are skipped. The optional reads in readFrom accept their absence.
	 */
	public void writeTo(JceOutputStream stream) {
		if (this.ST != null)
			stream.write(this.ST, 0);
		if (this.skey != null)
			stream.write(this.skey, 1);
	}
}
