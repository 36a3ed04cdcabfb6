/*
 * Encodes a comment-list request as a JCE struct, with only serialization methods. writeTo sends
 * themeID, an opaque contextData byte array, actionType and contentId under tags 0 to 3. readFrom
 * reads them back from the same tags, every one of them optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetHotCommentListRequest extends JceStruct {
    /**
     * One-byte template that readFrom passes to the stream so tag 1 is decoded as a byte array.
     * This class never writes it out.
     */
    static byte[] cache_contextData = new byte[1];
    public int actionType = 0;
    public byte[] contextData = null;
    public String contentId = "";
    public String themeID = "";

    static {
        cache_contextData[0] = 0;
    }

    public GetHotCommentListRequest() {
    }

    public GetHotCommentListRequest(String themeID2, byte[] contextData2, int actionType2, String contentId2) {
        this.themeID = themeID2;
        this.contextData = contextData2;
        this.actionType = actionType2;
        this.contentId = contentId2;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.themeID != null) {
            jceOutputStream.write(this.themeID, 0);
        }
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 1);
        }
        // actionType is a primitive int, so it is written even when it is 0. The reference fields
        // around it are skipped when they are null.
        jceOutputStream.write(this.actionType, 2);
        if (this.contentId != null) {
            jceOutputStream.write(this.contentId, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.themeID = jceInputStream.readString(0, false);
        this.contextData = jceInputStream.read(cache_contextData, 1, false);
        this.actionType = jceInputStream.read(this.actionType, 2, false);
        this.contentId = jceInputStream.readString(3, false);
    }
}
