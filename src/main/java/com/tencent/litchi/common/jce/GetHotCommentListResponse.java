/*
 * Holds the reply to a comment-list request in JCE form: a ret code, a list of
 * DyDivDataModelSection results, a contextData byte array and a hasNext byte, under tags 0 to 3.
 * The static caches are filled once with one element each. readFrom passes them to the stream so
 * it can rebuild the list and the array. Only ret is required when reading.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetHotCommentListResponse extends JceStruct {
    static byte[] cache_contextData = new byte[1];
    /**
     * Read-only template for tag 1, shared by all instances. Its single empty section, added in
     * the static block, tells the decoder the element type.
     */
    static ArrayList<DyDivDataModelSection> cache_result_section = new ArrayList<>();
    public byte[] contextData = null;
    public byte hasNext = 0;
    public int ret = 0;
    public ArrayList<DyDivDataModelSection> result_section = null;

    static {
        cache_result_section.add(new DyDivDataModelSection());
        cache_contextData[0] = 0;
    }

    public GetHotCommentListResponse() {
    }

    public GetHotCommentListResponse(int ret2, ArrayList<DyDivDataModelSection> result_section2, byte[] contextData2, byte hasNext2) {
        this.ret = ret2;
        this.result_section = result_section2;
        this.contextData = contextData2;
        this.hasNext = hasNext2;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.result_section != null) {
            jceOutputStream.write(this.result_section, 1);
        }
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 2);
        }
        // hasNext is a byte, not a boolean, and is always written. A receiver sees 0 when the
        // sender never set it.
        jceOutputStream.write(this.hasNext, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Marked required: the library rejects a stream that lacks tag 0. The three fields that
        // follow may be absent.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.result_section = (ArrayList) jceInputStream.read(cache_result_section, 1, false);
        this.contextData = jceInputStream.read(cache_contextData, 2, false);
        this.hasNext = jceInputStream.read(this.hasNext, 3, false);
    }
}
