package com.tencent.nuclearcore.log.common;

/**
 * ExtraMessage parcels these by ordinal; add new constants at the end only.
 */
public enum ExtraMessageType {
	NETWORK_STATE,	// 记录网络信息
	CPU_RATE,		// CPU负荷
	FREE_MEMORY,	// 可用内存
	FREE_SDCARD,	// 外部存储空间
}
