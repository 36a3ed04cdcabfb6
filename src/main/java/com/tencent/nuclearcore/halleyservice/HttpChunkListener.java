/*
 * Callback for streamed HTTP replies, delivered chunk by chunk until isEnd.
 */
package com.tencent.nuclearcore.halleyservice;

public interface HttpChunkListener {
	public abstract void onHttpChunked(int requestSeq, int errorCode,
			boolean isEnd, byte[] response);
}
