/*
 * Answers a card layout request with a return code, a map from integer keys to DyLayoutModel
 * structs, a version and the screen resolution. readFrom requires only tag 0, and writeTo writes
 * the same four tags, leaving out null references. Equality, printing, cloning and the accessors
 * work directly on the public fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetDyCardLayoutResponse  extends JceStruct implements Cloneable {

	/**
	 * The key 0 entry with an empty DyLayoutModel serves as the type template that lets readFrom
	 * decode tag 1 into layout structs.
	 */
	static  Map<Integer, DyLayoutModel> cache_mapLayouts = new  HashMap<Integer, DyLayoutModel>();
	static {
		int _key0 = 0;
		DyLayoutModel _value0 = new  DyLayoutModel();
		cache_mapLayouts.put(_key0, _value0);
	}

	
	public  int ret = 0;
	
	
	public  Map<Integer, DyLayoutModel> mapLayouts = null;

	
	public  int version = 0;
	
	
	public  String screenResolution = "";

	public  GetDyCardLayoutResponse() {
	}

	public  GetDyCardLayoutResponse ( int ret,  Map<Integer, DyLayoutModel> mapLayouts,  int version,  String screenResolution) {
		this . ret = ret;
		this . mapLayouts = mapLayouts;
		this . version = version;
		this . screenResolution = screenResolution;
	}

	
	public String className() {
		return "jce.GetDyCardLayoutResponse";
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
_ds.display(mapLayouts, "mapLayouts");
_ds.display(version, "version");
_ds.display(screenResolution, "screenResolution");
	}

	@Override
	public void displaySimple( StringBuilder _os,  int _level) {
JceDisplayer _ds = new JceDisplayer(_os, _level);
// ret, mapLayouts and version are each followed by a separator; screenResolution, being last, is
// not.
_ds.displaySimple(ret, true);
_ds.displaySimple(mapLayouts, true);
_ds.displaySimple(version, true);
_ds.displaySimple(screenResolution, false);

	}

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		GetDyCardLayoutResponse t = (GetDyCardLayoutResponse) o;
		// Two responses are equal when all four fields match under JceUtil.equals; a null argument
		// yields false.
		return (
		 JceUtil.equals(ret, t . ret) && 
		 JceUtil.equals(mapLayouts, t . mapLayouts) && 
		 JceUtil.equals(version, t . version) && 
		 JceUtil.equals(screenResolution, t . screenResolution)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.GetDyCardLayoutResponse";
	}

	public Map<Integer, DyLayoutModel> getMapLayouts() {
		return this.mapLayouts;
	}

	public int getRet() {
		return this.ret;
	}

	public String getScreenResolution() {
		return this.screenResolution;
	}

	public int getVersion() {
		return this.version;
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
// Tag 0 is required, so a stream without a return code fails to read; the map, version and
// resolution tags are optional.
ret = _jis.read(ret, 0, true);
mapLayouts = (Map<Integer, DyLayoutModel>) _jis.read(cache_mapLayouts, 1, false);
version = _jis.read(version, 2, false);
screenResolution = _jis.readString(3, false);

	}

	public void setMapLayouts( Map<Integer, DyLayoutModel> mapLayouts) {
		this . mapLayouts = mapLayouts;
	}

	public void setRet( int ret) {
		this . ret = ret;
	}

	public void setScreenResolution( String screenResolution) {
		this . screenResolution = screenResolution;
	}

	public void setVersion( int version) {
		this . version = version;
	}

	@Override
	public void writeTo( JceOutputStream _jos) {
_jos.write(ret, 0);
// Skipping a null map or string leaves those tags absent, which matches their optional status in
// readFrom; ret and version are ints and are always written.
if (null != mapLayouts) {
_jos.write(mapLayouts, 1);
}
_jos.write(version, 2);
if (null != screenResolution) {
_jos.write(screenResolution, 3);
}
	}
}
