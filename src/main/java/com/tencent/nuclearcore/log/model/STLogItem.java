package com.tencent.nuclearcore.log.model;

import com.qq.taf.jce.JceStruct;

import java.io.Serializable;

/**
 * Java serialization also writes payload, so its runtime class must be serializable.
 */
public class STLogItem implements Serializable {

	public byte kind = 0; // 数据类型
	public byte logType = 0; // log type, used to look up the level when level is 103
	public byte level = 0; // report level: 100, 101 or 103 (0 counts as 101)

	/**
	 * 日志记录时的业务数据
	 */
	public JceStruct payload = null;

}
