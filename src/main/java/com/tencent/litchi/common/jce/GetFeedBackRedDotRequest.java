/*
 * Wraps a single long, lastReadTime, sent as the only field of a feedback red-dot request under
 * tag 0, with JCE helpers for printing, equality and cloning.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFeedBackRedDotRequest  extends JceStruct implements Cloneable {

	
	/**
	 * Encoded as a JCE long at tag 0; it starts at 0 when the struct is built with the no-argument
	 * constructor.
	 */
	public  long lastReadTime = 0;

	public  GetFeedBackRedDotRequest() {
	}

	public  GetFeedBackRedDotRequest ( long lastReadTime) {
		this . lastReadTime = lastReadTime;
	}

	
	public String className() {
		return "jce.GetFeedBackRedDotRequest";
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
_ds.display(lastReadTime, "lastReadTime");
	}

	@Override
	public void displaySimple( StringBuilder _os,  int _level) {
JceDisplayer _ds = new JceDisplayer(_os, _level);
// Passing false means no separator is appended after the single value.
_ds.displaySimple(lastReadTime, false);

	}

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		GetFeedBackRedDotRequest t = (GetFeedBackRedDotRequest) o;
		return (
		 JceUtil.equals(lastReadTime, t . lastReadTime)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.GetFeedBackRedDotRequest";
	}

	public long getLastReadTime() {
		return this.lastReadTime;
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
// Optional on read: when tag 0 is missing, the value already held is kept, which is 0 for a fresh
// object.
lastReadTime = _jis.read(lastReadTime, 0, false);

	}

	public void setLastReadTime( long lastReadTime) {
		this . lastReadTime = lastReadTime;
	}

	@Override
	public void writeTo( JceOutputStream _jos) {
// Always written, since a primitive long cannot be null.
_jos.write(lastReadTime, 0);
	}
}
