/*
 * Holds an app download order as a JCE struct: the subscription ID under tag 0 and the channel
 * under tag 1. readFrom and writeTo use the same two tags, and must stay in step with the peer
 * that encodes or decodes this struct. display and displaySimple render the two fields, and equals
 * compares them.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应用的下载订单信息
 */
public final class DownloadOrderInfo extends JceStruct implements Cloneable {
    /**
     * Defaults to 0. readFrom passes the current value as the fallback, so a stream without tag 0
     * leaves it unchanged.
     */
    public long subscribeId = 0L;
    /**
     * Starts as an empty string, but the two-argument constructor and the setter can store null,
     * which writeTo then leaves out.
     */
    public String subscribeChannel = "";


    public DownloadOrderInfo() {
    }

    public DownloadOrderInfo(long subscribeId, String subscribeChannel) {
        this.subscribeId = subscribeId;
        this.subscribeChannel = subscribeChannel;
    }

    public String className() {
        return "jce.DownloadOrderInfo";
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

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(subscribeId, "subscribeId");
        _ds.display(subscribeChannel, "subscribeChannel");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag puts a separator after the ID. The last field passes false, so no
        // separator follows it.
        _ds.displaySimple(subscribeId, true);
        _ds.displaySimple(subscribeChannel, false);
    }

    public boolean equals(Object o) {
        if (o == null) return false;
        DownloadOrderInfo that = (DownloadOrderInfo) o;
        return (JceUtil.equals(this.subscribeId, that.subscribeId))
                && (JceUtil.equals(this.subscribeChannel, that.subscribeChannel));
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.DownloadOrderInfo";
    }

    public String getSubscribeChannel() {
        return this.subscribeChannel;
    }

    public long getSubscribeId() {
        return this.subscribeId;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read as optional, so a stream that lacks either one does not fail the
        // decode.
        this.subscribeId = jceInputStream.read(this.subscribeId, 0, false);
        this.subscribeChannel = jceInputStream.readString(1, false);
    }

    public void setSubscribeChannel(String subscribeChannel) {
        this.subscribeChannel = subscribeChannel;
    }

    public void setSubscribeId(long subscribeId) {
        this.subscribeId = subscribeId;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The ID is written even when it is 0, while tag 1 is omitted for a null channel.
        jceOutputStream.write(this.subscribeId, 0);
        if (this.subscribeChannel != null) {
            jceOutputStream.write(this.subscribeChannel, 1);
        }
    }
}
