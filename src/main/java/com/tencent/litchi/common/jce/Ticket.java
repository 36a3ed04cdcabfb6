package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Wire struct with two fields: type at tag 0 and value at tag 1. Both are required when reading.
 */
public final class Ticket extends JceStruct implements Cloneable {
	/**
	 * One-byte prototype handed to read so that tag 1 is decoded as a byte array. One array is
	 * shared by all instances.
	 */
	static byte[] cache_value;
	public byte type = 0;
	public byte[] value = null;

	static {
		cache_value = new byte[1];
		cache_value[0] = 0;
	}

	public Ticket() {
	}

	public Ticket(byte type, byte[] value) {
		this.type = type;
		this.value = value;
	}

	public String className() {
		return "jce.Ticket";
	}

	/**
	 * Shallow copy: the clone shares the value array with this instance.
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
		displayer.display(this.type, "type");
		displayer.display(this.value, "value");
	}

	public void displaySimple(StringBuilder builder, int indent) {
		JceDisplayer displayer = new JceDisplayer(builder,
				indent);
		displayer.displaySimple(this.type, true);
		displayer.displaySimple(this.value, false);
	}

	/**
	 * The argument is cast without a type check, so an object of another class throws
	 * ClassCastException instead of returning false.
	 */
	public boolean equals(Object object) {
		if (object == null)
			return false;
		Ticket ticket = (Ticket) object;
		return JceUtil.equals(this.type, ticket.type)
				&& JceUtil.equals(this.value, ticket.value);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.Ticket";
	}

	public byte getType() {
		return this.type;
	}

	public byte[] getValue() {
		return this.value;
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
	 * Both tags are read as required, so input missing either one makes read throw.
	 */
	public void readFrom(JceInputStream stream) {
		this.type = stream.read(this.type, 0, true);
		this.value = stream.read(cache_value, 1, true);
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	/**
	 * value is written without a null check, so it must be set before writeTo is called.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.type, 0);
		stream.write(this.value, 1);
	}
}
