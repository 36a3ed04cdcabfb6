/*
 * Carries an int result code under JCE tag 0 and a video link string under tag 1. writeTo always
 * writes ret and skips videoLink when it is null. readFrom treats both tags as optional.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ExchangeVideoLinkResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String videoLink = "";

    public ExchangeVideoLinkResponse(int ret, String videoLink) {
        this.ret = ret;
        this.videoLink = videoLink;
    }

    public ExchangeVideoLinkResponse() {
    }

    /**
     * ret is written unconditionally, so tag 0 is present in every encoded response.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.videoLink != null) {
            _os.write(this.videoLink, 1);
        }
    }

    /**
     * Passing the current ret as the default keeps it, 0 on a fresh instance, when tag 0 is
     * absent. videoLink is replaced by whatever the string read returns.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.videoLink = _is.readString(1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.videoLink, "videoLink");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        // Only the last field passes false, so the separator appears between ret and videoLink and
        // not after them.
        _ds.displaySimple(this.videoLink, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ExchangeVideoLinkResponse other = (ExchangeVideoLinkResponse) o;
        // Responses are equal when both ret and videoLink match under JceUtil.equals.
        if (!JceUtil.equals(this.ret, other.ret) || !JceUtil.equals(this.videoLink, other.videoLink)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * An int and an immutable String make the shallow copy fully independent.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String className() {
        return "jce.ExchangeVideoLinkResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ExchangeVideoLinkResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getVideoLink() {
        return this.videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }
}
