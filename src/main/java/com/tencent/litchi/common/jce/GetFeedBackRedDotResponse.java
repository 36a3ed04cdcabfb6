/*
 * Returns a code and a message count for the feedback red-dot query, both as ints at tags 0 and 1.
 * Neither tag is required on read and both are always written, so a default-built instance
 * round-trips as two zeros.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFeedBackRedDotResponse  extends JceStruct implements Cloneable {

	
	public  int ret = 0;
	
	
	public  int msgCount = 0;

	public  GetFeedBackRedDotResponse() {
	}

	public  GetFeedBackRedDotResponse ( int ret,  int msgCount) {
		this . ret = ret;
		this . msgCount = msgCount;
	}

	
	public String className() {
		return "jce.GetFeedBackRedDotResponse";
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
_ds.display(ret, "ret");
_ds.display(msgCount, "msgCount");
	}

	@Override
	public void displaySimple( StringBuilder _os,  int _level) {
JceDisplayer _ds = new JceDisplayer(_os, _level);
// ret takes true so a separator splits it from msgCount, which takes false as the last field.
_ds.displaySimple(ret, true);
_ds.displaySimple(msgCount, false);

	}

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		// Equal when both ret and msgCount match under JceUtil.equals; null input returns false.
		GetFeedBackRedDotResponse t = (GetFeedBackRedDotResponse) o;
		return (
		 JceUtil.equals(ret, t . ret) && 
		 JceUtil.equals(msgCount, t . msgCount)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.GetFeedBackRedDotResponse";
	}

	public int getMsgCount() {
		return this.msgCount;
	}

	public int getRet() {
		return this.ret;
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
// Both reads are optional and pass the current field as the default, so a missing tag leaves that
// field unchanged.
ret = _jis.read(ret, 0, false);
msgCount = _jis.read(msgCount, 1, false);

	}

	public void setMsgCount( int msgCount) {
		this . msgCount = msgCount;
	}

	public void setRet( int ret) {
		this . ret = ret;
	}

	@Override
	public void writeTo( JceOutputStream _jos) {
// The tag order mirrors readFrom; changing a tag number here without changing it there, and on the
// peer, breaks decoding.
_jos.write(ret, 0);
_jos.write(msgCount, 1);
	}
}
