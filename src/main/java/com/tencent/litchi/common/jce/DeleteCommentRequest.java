/*
 * Carries two comment identifiers and an opaque byte array of context data, serialized under JCE
 * tags 0, 1 and 2. Unlike most fields in this group, the two identifiers are read as required and
 * written without a null check, so they must be set before writeTo and present in any stream
 * passed to readFrom. The byte array is optional in both directions, and a one-byte static array
 * tells the reader to decode tag 2 as bytes.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DeleteCommentRequest extends JceStruct implements Cloneable {
    /**
     * One-byte prototype array, filled in the static block and shared by all instances; readFrom
     * passes it only so the reader decodes tag 2 as a byte array.
     */
    static byte[] cache_contextData = new byte[1];
    public String comment_id = "";
    public String origin_comment_id = "";
    /**
     * Null on a new instance, which keeps tag 2 out of the encoded output.
     */
    public byte[] contextData = null;

    static {
        cache_contextData[0] = 0;
    }

    public DeleteCommentRequest() {
    }

    public DeleteCommentRequest(String comment_id, String origin_comment_id, byte[] contextData) {
        this.comment_id = comment_id;
        this.origin_comment_id = origin_comment_id;
        this.contextData = contextData;
    }

    public String className() {
        return "jce.DeleteCommentRequest";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.comment_id, "comment_id");
        jceDisplayer.display(this.origin_comment_id, "origin_comment_id");
        jceDisplayer.display(this.contextData, "contextData");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.comment_id, true);
        jceDisplayer.displaySimple(this.origin_comment_id, true);
        jceDisplayer.displaySimple(this.contextData, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DeleteCommentRequest deleteCommentRequest = (DeleteCommentRequest) obj;
        return JceUtil.equals(this.comment_id, deleteCommentRequest.comment_id) && JceUtil.equals(this.origin_comment_id, deleteCommentRequest.origin_comment_id) && JceUtil.equals(this.contextData, deleteCommentRequest.contextData);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DeleteCommentRequest";
    }

    public String getComment_id() {
        return this.comment_id;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public String getOrigin_comment_id() {
        return this.origin_comment_id;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The true flag marks tags 0 and 1 as required, so the reader rejects a stream missing
        // either one instead of leaving the field unset.
        this.comment_id = jceInputStream.readString(0, true);
        this.origin_comment_id = jceInputStream.readString(1, true);
        // Tag 2 stays optional, so payloads without context data still decode.
        this.contextData = jceInputStream.read(cache_contextData, 2, false);
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public void setOrigin_comment_id(String origin_comment_id) {
        this.origin_comment_id = origin_comment_id;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Written unconditionally, matching readFrom's treatment of tags 0 and 1 as required.
        jceOutputStream.write(this.comment_id, 0);
        jceOutputStream.write(this.origin_comment_id, 1);
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 2);
        }
    }
}
