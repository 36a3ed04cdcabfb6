/*
 * Stand-in for the outside messenger SDK's shared web page (the SDK can't be had).
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
