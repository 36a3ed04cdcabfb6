/*
 * Builds a message list page request with a page size, a byte array of context data, a message tab
 * type and a long last read time, under JCE tags 0 to 3. writeTo skips only a null contextData.
 * readFrom reads every tag as optional and decodes tag 1 against a static one-byte array set up in
 * the static block at the end. The struct also offers field-by-field equality, display output,
 * getters, setters and a clone.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetMCMsgListRequest extends JceStruct implements Cloneable {
    /**
     * Decoding template only: its presence, not its single zero byte, tells readFrom that tag 1
     * holds a byte array.
     */
    static byte[] cache_contextData;
    public int pageSize;
    /**
     * Held by reference, so the constructor, setter and getter share the array with the caller;
     * changing it after setting changes what writeTo sends.
     */
    public byte[] contextData;
    public int msgTabType;
    /**
     * A long, so tag 3 goes through the long overloads of write and read.
     */
    public long lastReadTime;

    public GetMCMsgListRequest() {
        this.pageSize = 0;
        this.contextData = null;
        this.msgTabType = 0;
        this.lastReadTime = 0;
    }

    /**
     * Fields are reset to their defaults and then overwritten from the arguments; contextData is
     * stored without copying.
     */
    public GetMCMsgListRequest(int pageSize, byte[] contextData, int msgTabType, long lastReadTime) {
        this.pageSize = 0;
        this.contextData = null;
        this.msgTabType = 0;
        this.lastReadTime = 0;
        this.pageSize = pageSize;
        this.contextData = contextData;
        this.msgTabType = msgTabType;
        this.lastReadTime = lastReadTime;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetMCMsgListRequest getMCMsgListRequest = (GetMCMsgListRequest) obj;
        // All four fields must match; contextData is compared through JceUtil rather than by
        // reference.
        if (!(JceUtil.equals(this.pageSize, getMCMsgListRequest.pageSize) && JceUtil.equals(this.contextData, getMCMsgListRequest.contextData) && JceUtil.equals(this.msgTabType, getMCMsgListRequest.msgTabType) && JceUtil.equals(this.lastReadTime, getMCMsgListRequest.lastReadTime))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.pageSize, 0);
        // Only contextData can be null, so tag 1 is the only tag that may be left out of the
        // stream.
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 1);
        }
        jceOutputStream.write(this.msgTabType, 2);
        jceOutputStream.write(this.lastReadTime, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Each int and long read passes the current value as its default, so an absent tag leaves
        // the field unchanged; for example, a reused object holding pageSize 20 keeps 20 if tag 0
        // is missing.
        this.pageSize = jceInputStream.read(this.pageSize, 0, false);
        // cache_contextData is passed as the type hint for tag 1, never as data to keep.
        this.contextData = jceInputStream.read(cache_contextData, 1, false);
        this.msgTabType = jceInputStream.read(this.msgTabType, 2, false);
        // lastReadTime uses the long overload, with its current value as the default.
        this.lastReadTime = jceInputStream.read(this.lastReadTime, 3, false);
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.pageSize, "pageSize");
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.msgTabType, "msgTabType");
        jceDisplayer.display(this.lastReadTime, "lastReadTime");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        // The flag is true for the first three fields and false for lastReadTime, the last one
        // shown.
        jceDisplayer.displaySimple(this.pageSize, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.msgTabType, true);
        jceDisplayer.displaySimple(this.lastReadTime, false);
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setContextData(byte[] contextData) {
        // Stores the caller's array itself, not a copy.
        this.contextData = contextData;
    }

    public int getMsgTabType() {
        return this.msgTabType;
    }

    public void setMsgTabType(int msgTabType) {
        this.msgTabType = msgTabType;
    }

    public long getLastReadTime() {
        return this.lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public String className() {
        return "jce.GetMCMsgListRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetMCMsgListRequest";
    }

    static {
        // Built once at class load, before any readFrom call needs it.
        cache_contextData = new byte[1];
        // Explicitly zeroes the only byte; the array is used for its type, not its contents.
        cache_contextData[0] = (byte) 0;
    }
}
