/*
 * Jce struct for one dynamic log configuration entry: a level byte, a list of TriggerCfgItem, a
 * list of integer log types and a writeDbCount, at tags 0 to 3, all optional when read. It is the
 * element type that DYLogCfg decodes its list into.
 */
package com.tencent.nuclearcore.log.config;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.jce.TriggerCfgItem;

import java.util.ArrayList;

/**
 * This class is derived from <code>JceStruct</code>.
 */
public final class DYLogCfgItem extends JceStruct
{

	public DYLogCfgItem()
	{
	}

	public DYLogCfgItem(byte level, ArrayList<TriggerCfgItem> stLogTriggerCfgItem, ArrayList<Integer> logTypeList, int writeDbCount)
	{
		this.level = level;
		this.stLogTriggerCfgItem = stLogTriggerCfgItem;
		this.logTypeList = logTypeList;
		this.writeDbCount = writeDbCount;
	}

	public void readFrom(JceInputStream _is)
	{
		this.level = _is.read(level, 0, false);
		// Both list reads pass one-element static templates, a TriggerCfgItem and an Integer 0,
		// which give the decoder the element type.
		this.stLogTriggerCfgItem = (java.util.ArrayList<TriggerCfgItem>) _is.read(cache_stLogTriggerCfgItem, 1, false);
		this.logTypeList = (java.util.ArrayList<Integer>) _is.read(cache_logTypeList, 2, false);
		this.writeDbCount = _is.read(writeDbCount, 3, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(level, 0);
		// Null lists are left out of the output, while level and writeDbCount are always written.
		if (null != stLogTriggerCfgItem) {
			_os.write(stLogTriggerCfgItem, 1);
		}
		if (null != logTypeList) {
			_os.write(logTypeList, 2);
		}
		_os.write(writeDbCount, 3);
	}

	static ArrayList<TriggerCfgItem> cache_stLogTriggerCfgItem;
	static ArrayList<Integer> cache_logTypeList;
	static
	{
		cache_stLogTriggerCfgItem = new ArrayList<TriggerCfgItem>();
		TriggerCfgItem tmp = new TriggerCfgItem();
		cache_stLogTriggerCfgItem.add(tmp);
	}
	static
	{
		cache_logTypeList = new ArrayList<Integer>();
		int tmp = 0;
		cache_logTypeList.add(tmp);
	}
	public byte level = 0;
	public ArrayList<TriggerCfgItem> stLogTriggerCfgItem = null;
	public ArrayList<Integer> logTypeList = null;
	public int writeDbCount = 0;
}
