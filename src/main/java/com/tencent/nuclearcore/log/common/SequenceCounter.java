/*
 * Hands out increasing long sequence numbers, seeded with the clock at class load.
 */
package com.tencent.nuclearcore.log.common;

public class SequenceCounter {
	/**
	 * 设置 sequence 的起始数值，让sequence保持递增
	 */
	public static long sequence = System.currentTimeMillis();
	
	public static synchronized long nextSequence() {
		return ++sequence;
	}
}
