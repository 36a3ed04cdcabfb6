/*
 * Holds a byte-array `contextData` and an int `pageSize` for one request, and serializes them as
 * JCE tags 0 and 1. `readFrom` and `writeTo` use the same tag numbers, and neither tag is required
 * when reading. The shared static `cache_contextData` array exists only to give the decoder the
 * byte-array type for tag 0.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserLikeTopicRequest extends JceStruct implements Cloneable {
    public byte[] contextData = null;
    public int pageSize = 0;
    /**
     * A one-element template set to zero in the static block; it is shared across instances and
     * passed to the stream when reading tag 0.
     */
    static byte[] cache_contextData = new byte[1];

    static {
        cache_contextData[0] = (byte) 0;
    }

    public GetUserLikeTopicRequest(byte[] contextData, int pageSize) {
        this.contextData = contextData;
        this.pageSize = pageSize;
    }

    public String className() {
        return "jce.GetUserLikeTopicRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetUserLikeTopicRequest";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.pageSize, "pageSize");
    }

    /**
     * Only the last field passes false, so a separator follows `contextData` but not `pageSize`.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.pageSize, false);
    }

    /**
     * Two requests are equal when `JceUtil.equals` matches both the byte array and the page size.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetUserLikeTopicRequest t = (GetUserLikeTopicRequest) o;
        if (!JceUtil.equals(this.contextData, t.contextData) || !JceUtil.equals(this.pageSize, t.pageSize)) {
            return false;
        }
        return true;
    }

    /**
     * Gives 0 for every instance after printing a stack trace, so this type adds no spread in
     * hash-based collections.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public GetUserLikeTopicRequest() {
    }

    /**
     * Tag 1 uses the current `pageSize` as its default, so input that lacks tag 1 leaves the field
     * unchanged; for example, a fresh instance keeps 0.
     */
    public void readFrom(JceInputStream _jis) {
        this.contextData = _jis.read(cache_contextData, 0, false);
        this.pageSize = _jis.read(this.pageSize, 1, false);
    }

    /**
     * A null `contextData` omits tag 0 entirely. `pageSize` is always written, even when it is 0.
     */
    public void writeTo(JceOutputStream _jos) {
        if (this.contextData != null) {
            _jos.write(this.contextData, 0);
        }
        _jos.write(this.pageSize, 1);
    }
}
