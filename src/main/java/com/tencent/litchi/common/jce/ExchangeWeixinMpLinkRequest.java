/*
 * Request message for the JCE wire format with an int type at tag 0 and five strings at tags 1 to
 * 5, in the constructor's argument order. Every tag is optional on read; on write the int always
 * goes out and each string only when non-null. It carries no display, equals or clone methods,
 * only the two serialization methods.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ExchangeWeixinMpLinkRequest extends JceStruct {
    public String idx = "";
    public String mid = "";
    public String openid = "";
    public String sn = "";
    public String topicId = "";
    public int type = 0;

    public ExchangeWeixinMpLinkRequest() {
    }

    public ExchangeWeixinMpLinkRequest(int type, String topicId, String openid, String mid, String idx, String sn) {
        this.type = type;
        this.topicId = topicId;
        this.openid = openid;
        this.mid = mid;
        this.idx = idx;
        this.sn = sn;
    }

    /**
     * Each read is optional, so a stream missing any of tags 0 to 5 still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.topicId = jceInputStream.readString(1, false);
        this.openid = jceInputStream.readString(2, false);
        this.mid = jceInputStream.readString(3, false);
        this.idx = jceInputStream.readString(4, false);
        this.sn = jceInputStream.readString(5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        if (this.topicId != null) {
            jceOutputStream.write(this.topicId, 1);
        }
        if (this.openid != null) {
            jceOutputStream.write(this.openid, 2);
        }
        if (this.mid != null) {
            jceOutputStream.write(this.mid, 3);
        }
        if (this.idx != null) {
            jceOutputStream.write(this.idx, 4);
        }
        if (this.sn != null) {
            jceOutputStream.write(this.sn, 5);
        }
    }
}
