/*
 * Callback for JCE calls, with separate success and failure paths that both carry the request
 * sequence and structs.
 */
package com.tencent.nuclearcore.halleyservice;

import com.qq.taf.jce.JceStruct;

public interface JceResponseListener {
	public abstract void onJceFailure(int requestSeq, int errorCode,
			JceStruct request, JceStruct response);

	public abstract void onJceSuccess(int requestSeq, JceStruct request,
			JceStruct response);
}
