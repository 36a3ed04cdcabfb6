/*
 * Asks for dynamic card layouts, sending the client's overall version, a per-key version map, a
 * parser version and a screen resolution. readFrom requires tag 0 and treats tags 1 to 3 as
 * optional, and writeTo emits the same tags, skipping a null map or string. The remaining members
 * give names, printing, equality, cloning, and getters and setters over the four public fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetDyCardLayoutRequest  extends JceStruct implements Cloneable {

	/**
	 * Single dummy entry with key 0 and value 0; its only role is to tell the stream that tag 1
	 * decodes as an Integer-to-Integer map.
	 */
	static  Map<Integer, Integer> cache_mapVersion = new  HashMap<Integer, Integer>();
	static {
		int _key0 = 0;
		int _value0 = 0;
		cache_mapVersion.put(_key0, _value0);
	}

	
	/**
	 * Written at tag 0, the one tag that readFrom requires.
	 */
	public  int version = 0;
	
	
	public  Map<Integer, Integer> mapVersion = null;

	
	public  int parserVersion = 0;
	
	
	public  String screenResolution = "";

	public  GetDyCardLayoutRequest() {
	}

	public  GetDyCardLayoutRequest ( int version,  Map<Integer, Integer> mapVersion,  int parserVersion,  String screenResolution) {
		this . version = version;
		this . mapVersion = mapVersion;
		this . parserVersion = parserVersion;
		this . screenResolution = screenResolution;
	}

	
	public String className() {
		return "jce.GetDyCardLayoutRequest";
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
_ds.display(version, "version");
_ds.display(mapVersion, "mapVersion");
_ds.display(parserVersion, "parserVersion");
_ds.display(screenResolution, "screenResolution");
	}

	@Override
	public void displaySimple( StringBuilder _os,  int _level) {
JceDisplayer _ds = new JceDisplayer(_os, _level);
// Every field but the last passes true, so displaySimple puts a separator after version,
// mapVersion and parserVersion but not after screenResolution.
_ds.displaySimple(version, true);
_ds.displaySimple(mapVersion, true);
_ds.displaySimple(parserVersion, true);
_ds.displaySimple(screenResolution, false);

	}

	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		GetDyCardLayoutRequest t = (GetDyCardLayoutRequest) o;
		// All four fields must match under JceUtil.equals for two requests to be equal.
		return (
		 JceUtil.equals(version, t . version) && 
		 JceUtil.equals(mapVersion, t . mapVersion) && 
		 JceUtil.equals(parserVersion, t . parserVersion) && 
		 JceUtil.equals(screenResolution, t . screenResolution)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.GetDyCardLayoutRequest";
	}

	public Map<Integer, Integer> getMapVersion() {
		return this.mapVersion;
	}

	public int getParserVersion() {
		return this.parserVersion;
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
// A stream lacking tag 0 fails at this line, before any other field is read.
version = _jis.read(version, 0, true);
mapVersion = (Map<Integer, Integer>) _jis.read(cache_mapVersion, 1, false);
parserVersion = _jis.read(parserVersion, 2, false);
screenResolution = _jis.readString(3, false);

	}

	public void setMapVersion( Map<Integer, Integer> mapVersion) {
		this . mapVersion = mapVersion;
	}

	public void setParserVersion( int parserVersion) {
		this . parserVersion = parserVersion;
	}

	public void setScreenResolution( String screenResolution) {
		this . screenResolution = screenResolution;
	}

	public void setVersion( int version) {
		this . version = version;
	}

	@Override
	public void writeTo( JceOutputStream _jos) {
_jos.write(version, 0);
// Null references are skipped, so mapVersion and screenResolution may be absent on the wire, which
// readFrom accepts as optional.
if (null != mapVersion) {
_jos.write(mapVersion, 1);
}
_jos.write(parserVersion, 2);
if (null != screenResolution) {
_jos.write(screenResolution, 3);
}
	}
}
