package com.tencent.nuclearcore.log.model;

import com.qq.taf.jce.JceStruct;

import java.io.Serializable;

/**
 * Java serialization also writes payload, so its runtime class must be serializable.
 */
public class STLogItem implements Serializable {

	public byte kind = 0; // 数据类型
	public byte priority = 0; // 数据的优先级
	public byte state = 0; // 数据状态

	/**
	 * 日志记录时的业务数据
	 */
	public JceStruct payload = null;

}
