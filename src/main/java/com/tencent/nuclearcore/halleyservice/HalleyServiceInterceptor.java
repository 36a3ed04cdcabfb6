/*
 * Converts JCE request and response structs between object and byte form around a router call, and
 * on the response side hands results to listeners. handleRequestParams swaps a serializable
 * request struct in the extras for its encoded bytes, and records the command id and package name.
 * excute uses those stored values to decode responses, and in count-1 mode requests, for
 * JceResponseListener or HttpChunkListener callbacks. It returns false only for a null context or
 * a failed request encoding.
 */
package com.tencent.nuclearcore.halleyservice;

import com.qq.taf.jce.JceStruct;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.protocol.JceCodec;

import java.io.Serializable;

public class HalleyServiceInterceptor {
    public static final String TAG = "HalleyServiceInterceptor";

    /**
     * For sendRequest a null callback means the outgoing phase; for execute and sendHttpChunked
     * the phase comes from context.type.
     */
    public static boolean excute(CContext context, Object callback) {
        boolean bRet;
        if (context == null) {
            bRet = false;
        } else {
            if (context.method.equals("sendRequest")) {
                if (callback == null) {
                    if (!handleRequestParams(context)) {
                        return false;
                    }
                } else {
                    // "ret" is the call status, where 0 means success, and "req" is the request id
                    // passed to the listener.
                    int state = context.extras.getInt("ret");
                    int id = context.extras.getInt("req");
                    context.extras.getInt("cmdId", 0);
                    JceStruct request;
                    // in this mode the request travels as encoded bytes
                    if (context.count == 1) {
                        request = JceCodec.decodeStruct(context.extras.getString("jce_package_name"), context.extras.getInt("cmdId") + "", "Request", context.extras.getByteArray("request"), null);
                    } else {
                        request = (JceStruct) context.extras.getSerializable("request");
                    }
                    // Both struct and bytes are dropped from the extras once decoded, so they do
                    // not travel further with the context.
                    context.extras.remove("request");
                    // Decoding relies on the package name and command id stored by
                    // handleRequestParams; the id is turned into a string, e.g. 12 becomes "12".
                    JceStruct response = JceCodec.decodeStruct(context.extras.getString("jce_package_name"), context.extras.getInt("cmdId") + "", "Response", context.extras.getByteArray("response"), null);
                    context.extras.remove("response");
                    if (callback instanceof JceResponseListener) {
                        // A failure notification falls through to the final true result instead of
                        // returning early.
                        if (state == 0) {
                            ((JceResponseListener) callback).onJceSuccess(id, request, response);
                            return true;
                        } else {
                            ((JceResponseListener) callback).onJceFailure(id, state, request, response);
                        }
                    }
                }
            }
            if (context.method.equals("execute")) {
                // phase 0 encodes the outgoing request, otherwise the response is decoded
                if (context.type == 0) {
                    if (!handleRequestParams(context)) {
                        return false;
                    }
                } else {
                    // The decoded struct replaces the byte array under the same "response" key, so
                    // the caller reads an object instead of bytes.
                    JceStruct response = JceCodec.decodeStruct(context.extras.getString("jce_package_name"), context.extras.getInt("cmdId") + "", "Response", context.extras.getByteArray("response"), null);
                    context.extras.putSerializable("response", response);
                    context.extras.remove("request");
                }
            }
            if (context.method.equals("sendHttpChunked")) {
                // Only the response phase, type 1, is handled; other types pass through unchanged
                // and return true.
                if (context.type == 1) {
                    int state = context.extras.getInt("ret");
                    int id = context.extras.getInt("req");
                    boolean isEnd = context.extras.getBoolean("isEnd");
                    byte[] response = context.extras.getByteArray("response");
                    context.extras.remove("request");
                    context.extras.remove("response");
                    // A callback of any other type is only logged, and the method still returns
                    // true.
                    if (callback instanceof HttpChunkListener) {
                        if (Global.debug) {
                            Logger.info("HalleyServiceInterceptor", "[devuser] callback: [onHttp] ISendHttpChunkedCallback");
                        }
                        ((HttpChunkListener) callback).onHttpChunked(id, state, isEnd, response);
                        return true;
                    } else {
                        if (Global.debug) {
                            Logger.info("HalleyServiceInterceptor", "[devuser] callback: " + (callback == null ? null : callback.toString()));
                        }
                    }
                }
            }
            // Reached for every path that did not return early, including JCE failures and
            // unmatched methods.
            bRet = true;
        }
        return bRet;
    }

    public static boolean handleRequestParams(CContext context) {
        JceStruct requestJce = null;
        Serializable serializable = context.extras.getSerializable("request");
        // The request is removed even when it is not a JceStruct, so such a request is dropped and
        // false is returned.
        context.extras.remove("request");
        boolean bRet = false;
        if (serializable != null && serializable instanceof JceStruct) {
            bRet = true;
            requestJce = (JceStruct) serializable;
            int iCmdId;
            String packageName;
            try {
                // A failure to read the command id or package name returns false and leaves the
                // extras without any request.
                iCmdId = JceCodec.getCmdId(requestJce);
                packageName = JceCodec.getPackageName(requestJce);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // These are stored before encoding, so they stay in the extras even if the encode
            // below fails.
            context.extras.putInt("cmdId", iCmdId);
            context.extras.putString("jce_package_name", packageName);
            byte[] data;
            try {
                data = JceCodec.encode(requestJce);
                if (data == null) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // The encoded bytes go back under the same "request" key that held the struct.
            context.extras.putByteArray("request", data);
        }
        return bRet;
    }
}
