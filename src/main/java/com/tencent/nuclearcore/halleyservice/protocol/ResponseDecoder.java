/*
 * Singleton wrapper around JceCodec.decodeResponse that turns response bytes into a Response, or
 * into null when the bytes are null, empty or unreadable.
 */
package com.tencent.nuclearcore.halleyservice.protocol;

import com.tencent.nuclearcore.halleyservice.jce.Response;

/**
 * 解包类，把字节码包解析成jce类
 */
public class ResponseDecoder {

    public static final ResponseDecoder instance = new ResponseDecoder();

    public static synchronized ResponseDecoder getInstance() {
        return instance;
    }

    private ResponseDecoder() {
    }

    public Response decode(byte[] data) {
        return JceCodec.decodeResponse(data);
    }

}
