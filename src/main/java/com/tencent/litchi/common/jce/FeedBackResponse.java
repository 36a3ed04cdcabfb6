/*
 * Carries a reply over JCE: an int ret at tag 0, the message at tag 1 and an automatic reply
 * message at tag 2. writeTo sends them in tag order and readFrom reads them back in the same
 * order. Two static FeedBackMsg samples are used to decode the nested messages.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FeedBackResponse extends JceStruct implements Cloneable {
    /**
     * Separate static samples for tags 1 and 2, each built once and shared by every instance;
     * readFrom hands them to the stream to decode the nested messages.
     */
    static FeedBackMsg cache_autoReplyMsg;
    static FeedBackMsg cache_msg;
    public FeedBackMsg   autoReplyMsg;
    public FeedBackMsg   msg;
    public int           ret;

    static {
        FeedBackResponse.cache_msg = new FeedBackMsg();
        FeedBackResponse.cache_autoReplyMsg = new FeedBackMsg();
    }

    public FeedBackResponse() {
        this.ret = 0;
        this.msg = null;
        this.autoReplyMsg = null;
    }

    /**
     * ret, msg and autoReplyMsg are first reset to defaults and then replaced by the arguments, so
     * a null message passed here stays null.
     */
    public FeedBackResponse(final int ret, final FeedBackMsg msg, final FeedBackMsg autoReplyMsg) {
        this.ret = 0;
        this.msg = null;
        this.autoReplyMsg = null;
        this.ret = ret;
        this.msg = msg;
        this.autoReplyMsg = autoReplyMsg;
    }

    public String className() {
        return "jce.FeedBackResponse";
    }

    /**
     * Shallow copy: the clone shares the same msg and autoReplyMsg objects, so editing a nested
     * message through one is seen through the other.
     */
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
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.autoReplyMsg, "autoReplyMsg");
    }

    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.msg, true);
        jceDisplayer.displaySimple(this.autoReplyMsg, false);
    }

    @Override
    public boolean equals(final Object o) {
        return o != null && JceUtil.equals(this.ret, ((FeedBackResponse)o).ret) && JceUtil.equals(this.msg, ((FeedBackResponse)o).msg) && JceUtil.equals(this.autoReplyMsg, ((FeedBackResponse)o).autoReplyMsg);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.FeedBackResponse";
    }

    public FeedBackMsg getAutoReplyMsg() {
        return this.autoReplyMsg;
    }

    public FeedBackMsg getMsg() {
        return this.msg;
    }

    public int getRet() {
        return this.ret;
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
        // ret passes its current value as the fallback for a missing tag 0, so a fresh response
        // that lacks that tag reads as ret = 0.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.msg = (FeedBackMsg)jceInputStream.read(FeedBackResponse.cache_msg, 1, false);
        this.autoReplyMsg = (FeedBackMsg)jceInputStream.read(FeedBackResponse.cache_autoReplyMsg, 2, false);
    }

    public void setAutoReplyMsg(final FeedBackMsg autoReplyMsg) {
        this.autoReplyMsg = autoReplyMsg;
    }

    public void setMsg(final FeedBackMsg msg) {
        this.msg = msg;
    }

    public void setRet(final int ret) {
        this.ret = ret;
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
        if (this.autoReplyMsg != null) {
            jceOutputStream.write(this.autoReplyMsg, 2);
        }
    }
}
