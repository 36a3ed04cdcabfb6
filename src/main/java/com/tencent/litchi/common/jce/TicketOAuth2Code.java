package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Wire struct holding a single optional byte-array code at tag 0.
 */
public final class TicketOAuth2Code extends JceStruct implements Cloneable {
	/**
	 * Prototype handed to read so that tag 0 is decoded as a byte array.
	 */
	static byte[] cache_code;
	public byte[] code = null;

	static {
		cache_code = new byte[1];
		cache_code[0] = 0;
	}

	public TicketOAuth2Code() {
	}

	public TicketOAuth2Code(byte[] code) {
		this.code = code;
	}

	public String className() {
		return "jce.TicketOAuth2Code";
	}

	/**
	 * Shallow copy: the code array is shared with the clone.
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
		new JceDisplayer(builder, indent).display(this.code, "code");
	}

	public void displaySimple(StringBuilder builder, int indent) {
		new JceDisplayer(builder, indent).displaySimple(this.code,
				false);
	}

	/**
	 * The argument is cast without a type check, so an object of another class throws
	 * ClassCastException.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		return JceUtil.equals(this.code, ((TicketOAuth2Code) object).code);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.TicketOAuth2Code";
	}

	public byte[] getCode() {
		return this.code;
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
		this.code = stream.read(cache_code, 0, false);
	}

	public void setCode(byte[] code) {
		this.code = code;
	}

	/**
	 * A null code writes nothing, which readFrom accepts because tag 0 is read as optional.
	 */
	public void writeTo(JceOutputStream stream) {
		if (this.code != null)
			stream.write(this.code, 0);
	}
}
