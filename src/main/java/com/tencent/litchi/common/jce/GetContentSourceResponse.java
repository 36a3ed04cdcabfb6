/*
 * Reply listing crawl platforms: a return code at tag 0 and a list of CrawlPlatform structs at tag
 * 1, both optional on read. Besides serialization, it supplies display, comparison, cloning and
 * bean-style accessors over the two public fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetContentSourceResponse  extends JceStruct implements Cloneable {

	/**
	 * One placeholder CrawlPlatform tells readFrom the element type for the tag 1 list.
	 */
	static  ArrayList<CrawlPlatform> cache_result = new  ArrayList<CrawlPlatform> ();
	static {
		CrawlPlatform _tempVar0 = new  CrawlPlatform();
		cache_result.add(_tempVar0);
	}

	
	public  int ret = 0;
	
	
	public  ArrayList<CrawlPlatform> result = null;

	public  GetContentSourceResponse() {
	}

	public  GetContentSourceResponse ( int ret,  ArrayList<CrawlPlatform> result) {
		this . ret = ret;
		this . result = result;
	}

	
	public String className() {
		return "jce.GetContentSourceResponse";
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
_ds.display(result, "result");
	}

	@Override
	public void displaySimple( StringBuilder _os,  int _level) {
JceDisplayer _ds = new JceDisplayer(_os, _level);
// The true flag after ret adds a separator before result; the last field passes false, so nothing
// trails it.
_ds.displaySimple(ret, true);
_ds.displaySimple(result, false);

	}

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		// Compares ret and result field by field through JceUtil.equals; a null argument gives
		// false.
		GetContentSourceResponse t = (GetContentSourceResponse) o;
		return (
		 JceUtil.equals(ret, t . ret) && 
		 JceUtil.equals(result, t . result)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.GetContentSourceResponse";
	}

	public ArrayList<CrawlPlatform> getResult() {
		return this.result;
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
// Both tags are optional, so ret keeps its current value when tag 0 is absent.
ret = _jis.read(ret, 0, false);
result = (ArrayList<CrawlPlatform>) _jis.read(cache_result, 1, false);

	}

	public void setResult( ArrayList<CrawlPlatform> result) {
		this . result = result;
	}

	public void setRet( int ret) {
		this . ret = ret;
	}

	@Override
	public void writeTo( JceOutputStream _jos) {
_jos.write(ret, 0);
// A null result is left out of the stream entirely rather than written as an empty list.
if (null != result) {
_jos.write(result, 1);
}
	}
}
