/*
 * Serializes a url and an integer flag as a JCE struct. The url is required at tag 0 and the flag
 * is optional at tag 1. If tag 1 is missing, readFrom keeps the current flag, which starts at 0.
 */
package com.tencent.leaf.card.layout.bean;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ActionUrl extends JceStruct {
    public String url = "";
    public int flag = 0;

    public ActionUrl() {
        this.url = "";
        this.flag = 0;
    }

    public ActionUrl(String name, int value) {
        this.url = name;
        this.flag = value;
    }

    public void readFrom(JceInputStream _jis) {
        this.url = _jis.readString(0, true);
        this.flag = _jis.read(this.flag, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.url, 0);
        _os.write(this.flag, 1);
    }
}
