/*
 * Jce struct for a dynamic log configuration: a list of DYLogCfgItem entries plus three scalar
 * fields (netType, maxNum, internal) at tags 0 to 3. readFrom and writeTo use the same tag for
 * each field.
 */
package com.tencent.nuclearcore.log.config;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * This class is derived from <code>JceStruct</code>.
 */
public final class DYLogCfg extends JceStruct
{

	public DYLogCfg()
	{
	}

	public DYLogCfg(ArrayList<DYLogCfgItem> dyLogCfgItemList, byte netType, int maxNum, int internal)
	{
		this.dyLogCfgItemList = dyLogCfgItemList;
		this.netType = netType;
		this.maxNum = maxNum;
		this.internal = internal;
	}

	public void readFrom(JceInputStream _is)
	{
		// The one-element cache list only tells the decoder that list elements decode as
		// DYLogCfgItem.
		this.dyLogCfgItemList = (java.util.ArrayList<DYLogCfgItem>) _is.read(cache_dyLogCfgItemList, 0, false);
		this.netType = _is.read(netType, 1, false);
		this.maxNum = _is.read(maxNum, 2, false);
		this.internal = _is.read(internal, 3, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// The list is written only when non-null; netType, maxNum and internal are always written.
		if (null != dyLogCfgItemList) {
			_os.write(dyLogCfgItemList, 0);
		}
		_os.write(netType, 1);
		_os.write(maxNum, 2);
		_os.write(internal, 3);
	}

	static ArrayList<DYLogCfgItem> cache_dyLogCfgItemList;
	static
	{
		cache_dyLogCfgItemList = new ArrayList<DYLogCfgItem>();
		DYLogCfgItem tmp = new DYLogCfgItem();
		cache_dyLogCfgItemList.add(tmp);
	}
	public ArrayList<DYLogCfgItem> dyLogCfgItemList = null;
	public byte netType = 0;
	public int maxNum = 0;
	public int internal = 0;
}
