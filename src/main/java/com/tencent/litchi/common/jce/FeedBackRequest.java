/*
 * Wraps a single FeedBackMsg as tag 0 of a JCE request, writing it with writeTo and restoring it
 * with readFrom. The nested message carries all the payload; this class adds no fields of its own
 * beyond it.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FeedBackRequest extends JceStruct implements Cloneable {
    /**
     * Static FeedBackMsg shared by every instance, created once and passed to the stream as the
     * type sample when reading tag 0.
     */
    static FeedBackMsg cache_msg;
    public FeedBackMsg   msg;

    static {
        FeedBackRequest.cache_msg = new FeedBackMsg();
    }

    public FeedBackRequest() {
        this.msg = null;
    }

    public FeedBackRequest(FeedBackMsg msg) {
        this.msg = null;
        this.msg = msg;
    }

    public String className() {
        return "jce.FeedBackRequest";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
            return null;
        }
    }

    @Override
    public void display(final StringBuilder sb, final int n) {
        new JceDisplayer(sb, n).display(this.msg, "msg");
    }

    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        new JceDisplayer(sb, n).displaySimple(this.msg, false);
    }

    @Override
    public boolean equals(final Object o) {
        return o != null && JceUtil.equals(this.msg, ((FeedBackRequest)o).msg);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.FeedBackRequest";
    }

    public FeedBackMsg getMsg() {
        return this.msg;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // The cast relies on the stream giving back an object of the same type as cache_msg.
        this.msg = (FeedBackMsg)jceInputStream.read(FeedBackRequest.cache_msg, 0, false);
    }

    public void setMsg(final FeedBackMsg msg) {
        this.msg = msg;
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // A null msg writes nothing, so the encoded request then carries no tags at all.
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 0);
        }
    }
}
