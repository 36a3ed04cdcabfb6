/*
 * Response message decoding an int ret at tag 0 and a string richUrl at tag 1, both optional on
 * read.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ExchangeWeixinMpLinkResponse extends JceStruct {
    public int ret = 0;
    public String richUrl = "";

    public ExchangeWeixinMpLinkResponse() {
    }

    public ExchangeWeixinMpLinkResponse(int ret, String richUrl) {
        this.ret = ret;
        this.richUrl = richUrl;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.richUrl = jceInputStream.readString(1, false);
    }

    /**
     * ret is always written; richUrl is dropped from the output when null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.richUrl != null) {
            jceOutputStream.write(this.richUrl, 1);
        }
    }
}
