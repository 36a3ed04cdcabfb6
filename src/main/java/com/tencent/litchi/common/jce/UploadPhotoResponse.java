/*
 * Holds the outcome of a photo upload: a numeric ret under tag 0 and a url string under tag 1.
 * Default construction gives 0 and an empty url, so writeTo emits both tags unless url is later
 * set to null. Unlike the update-user response, both fields are optional when decoding.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class UploadPhotoResponse extends JceStruct implements Cloneable {

	public UploadPhotoResponse() {
		ret = 0;
		url = "";
	}

	public UploadPhotoResponse(int ret, String url) {
		this.ret = ret;
		this.url = url;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.url, "url");
	}

	@Override
	public boolean equals(Object o) {
		
		if (null == o)
			return false;
		UploadPhotoResponse t = (UploadPhotoResponse) o;
		return (JceUtil.equals(this.ret, t.ret) && JceUtil
				.equals(this.url, t.url));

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
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.url, false);
	}

	public String className() {
		return "jce.UploadPhotoResponse";
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.UploadPhotoResponse";
	}

	public int getRet() {
		return ret;
	}

	public String getUrl() {
		return url;
	}

	public void readFrom(JceInputStream _is) {
		// ret is not required here; when tag 0 is missing the stream hands back the value passed
		// in, so ret keeps its current value, for example 0 after the default constructor.
		this.ret = _is.read(this.ret, 0, false);
		this.url = _is.readString(1, false);
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		// A null url is skipped, leaving tag 1 absent for the decoder.
		if (null != this.url) {
			_os.write(this.url, 1);
		}
	}

	public int ret;
	public String url;
}
