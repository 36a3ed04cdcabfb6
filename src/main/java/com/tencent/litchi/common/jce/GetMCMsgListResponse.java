/*
 * Holds one paged reply of comment messages and converts it to and from the JCE tagged binary
 * format. writeTo emits the six fields under tags 0 to 5, and readFrom reads the same tags back in
 * the same order, so each field's tag must stay identical in both methods. The static cache fields
 * are only type templates handed to the stream reader, so it knows to decode a byte array and a
 * list of MCCommentMsg elements. display and displaySimple render the same six fields in tag order
 * for logging.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetMCMsgListResponse extends JceStruct implements Cloneable {
    /**
     * Template passed to readFrom for tag 1 so the reader decodes a byte array; every instance
     * shares it, and the static block sets it up once.
     */
    static byte[] cache_contextData = new byte[1];
    /**
     * Template list for tag 4; holding one MCCommentMsg lets the reader learn the element type,
     * which generics erase at run time.
     */
    static ArrayList<MCCommentMsg> cache_results;
    public int ret = 0;
    public byte[] contextData = null;
    public byte hasNext = 0;
    public long currentReadTime = 0;
    public ArrayList<MCCommentMsg> results = null;
    public int noReadCount = 0;

    static {
        cache_contextData[0] = (byte) 0;
        cache_results = new ArrayList();
        cache_results.add(new MCCommentMsg());
    }

    /**
     * Stores the given references as they are, so the array and the list stay shared with the
     * caller.
     */
    public GetMCMsgListResponse(int ret, byte[] contextData, byte hasNext, long currentReadTime, ArrayList<MCCommentMsg> results, int noReadCount) {
        this.ret = ret;
        this.contextData = contextData;
        this.hasNext = hasNext;
        this.currentReadTime = currentReadTime;
        this.results = results;
        this.noReadCount = noReadCount;
    }

    public GetMCMsgListResponse() {
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetMCMsgListResponse other = (GetMCMsgListResponse) o;
        // Equal only when all six fields match under JceUtil.equals.
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.contextData, other.contextData) && JceUtil.equals(this.hasNext, other.hasNext) && JceUtil.equals(this.currentReadTime, other.currentReadTime) && JceUtil.equals(this.results, other.results) && JceUtil.equals(this.noReadCount, other.noReadCount)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String className() {
        return "jce.GetMCMsgListResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetMCMsgListResponse";
    }

    /**
     * Each call passes the current value or a template as the default, and false as the required
     * flag, so any of the six tags may be missing from the stream.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.contextData = _is.read(cache_contextData, 1, false);
        this.hasNext = _is.read(this.hasNext, 2, false);
        this.currentReadTime = _is.read(this.currentReadTime, 3, false);
        this.results = (ArrayList) _is.read(cache_results, 4, false);
        this.noReadCount = _is.read(this.noReadCount, 5, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // Null references are left out of the stream rather than written, so a reader may find
        // tags 1 and 4 absent.
        if (this.contextData != null) {
            _os.write(this.contextData, 1);
        }
        _os.write(this.hasNext, 2);
        _os.write(this.currentReadTime, 3);
        if (this.results != null) {
            _os.write(this.results, 4);
        }
        _os.write(this.noReadCount, 5);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.currentReadTime, "currentReadTime");
        _ds.display(this.results, "results");
        _ds.display(this.noReadCount, "noReadCount");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.currentReadTime, true);
        _ds.displaySimple(this.results, true);
        // The last field passes false, so no separator follows it.
        _ds.displaySimple(this.noReadCount, false);
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return this.ret;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setHasNext(byte hasNext) {
        this.hasNext = hasNext;
    }

    public byte getHasNext() {
        return this.hasNext;
    }

    public void setCurrentReadTime(long currentReadTime) {
        this.currentReadTime = currentReadTime;
    }

    public long getCurrentReadTime() {
        return this.currentReadTime;
    }

    public void setResults(ArrayList<MCCommentMsg> results) {
        this.results = results;
    }

    public ArrayList<MCCommentMsg> getResults() {
        return this.results;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public int getNoReadCount() {
        return this.noReadCount;
    }
}
