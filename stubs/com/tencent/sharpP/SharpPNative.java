/*
 * Stand-in for the native SharpP decoder library libSharpPDec, which can't be had. It decodes no
 * SharpP data: a header parse reports every buffer as unsupported (non-zero), so
 * SharpPResourceDecoder hands the bytes to Glide's Downsampler and ordinary images (JPEG, PNG,
 * GIF, WebP) load as before.
 */
package com.tencent.sharpP;

final class SharpPNative {
    static final int ERR_UNSUPPORTED = -1;

    private SharpPNative() {
    }

    static int parseHeader(byte[] sharppBuf, SharpPDecoder.SharpPFeature featureInfo) {
        return ERR_UNSUPPORTED;
    }
}
