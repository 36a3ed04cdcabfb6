/*
 * A single-field JCE request for content sources that carries one reserved int under tag 0, with
 * the usual JCE helpers for naming, copying, printing and comparing.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetContentSourceRequest  extends JceStruct implements Cloneable {

	
	public  int reserved = 0;

	public  GetContentSourceRequest() {
	}

	public  GetContentSourceRequest ( int reserved) {
		this . reserved = reserved;
	}

	
	/**
	 * Short type name with the jce. prefix; fullClassName gives the package-qualified name.
	 */
	public String className() {
		return "jce.GetContentSourceRequest";
	}

	

	public Object clone() {
	  Object o = null;
	  try {
	  	o = super.clone();
	  } catch (CloneNotSupportedException e) {
	  	assert(false); // will not happen
	  }
	  return o;
	}

	@Override
	public void display( StringBuilder _os,  int _level) {
JceDisplayer _ds = new JceDisplayer(_os, _level);
_ds.display(reserved, "reserved");
	}

	@Override
	public void displaySimple( StringBuilder _os,  int _level) {
JceDisplayer _ds = new JceDisplayer(_os, _level);
// display labels each value with its field name, while displaySimple prints only the value; the
// false flag marks reserved as the last field, so no separator follows it.
_ds.displaySimple(reserved, false);

	}

	@Override
	public boolean equals(Object o) {
		// Returns false for null and otherwise compares reserved through JceUtil.equals.
		if (o == null) return false;
		GetContentSourceRequest t = (GetContentSourceRequest) o;
		return (
		 JceUtil.equals(reserved, t . reserved)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.GetContentSourceRequest";
	}

	public int getReserved() {
		return this.reserved;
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
	public void readFrom( JceInputStream _jis) {
// Tag 0 is optional here, so a stream without it leaves reserved at its current value.
reserved = _jis.read(reserved, 0, false);

	}

	public void setReserved( int reserved) {
		this . reserved = reserved;
	}

	@Override
	public void writeTo( JceOutputStream _jos) {
_jos.write(reserved, 0);
	}
}
