/*
 * Wraps raw photo bytes as a JCE struct, written and read under tag 0. The field is optional in
 * both directions: writeTo omits the tag when data is null, and readFrom does not require it.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadPhotoRequest extends JceStruct implements Cloneable {

	public UploadPhotoRequest() {

	}

	public UploadPhotoRequest(byte[] data) {
		this.data = data;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.data, "data");
	}

	@Override
	public boolean equals(Object o) {
		
		if (null == o)
			return false;
		UploadPhotoRequest t = (UploadPhotoRequest) o;
		return (JceUtil.equals(this.data, t.data));

	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.data, false);
	}

	public String className() {
		return "jce.UploadPhotoRequest";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.UploadPhotoRequest";
	}

	public byte[] getData() {
		return this.data;
	}

	public void readFrom(JceInputStream _is) {
		// cachedData is a one-byte template shared by all instances; it selects the byte-array
		// overload of read, and the array the stream returns is assigned to data.
		this.data = _is.read(cachedData, 0, false);
	}

	static byte[] cachedData;

	static {

		// Built once at class load, so every readFrom call reuses the same template array.
		cachedData = new byte[1];
		cachedData[0] = 0;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void writeTo(JceOutputStream _os) {
		// A null array writes nothing, so a default-built request encodes as a struct with no
		// fields.
		if (null != this.data) {
			_os.write(this.data, 0);
		}
	}

	public byte[] data = null;

}
