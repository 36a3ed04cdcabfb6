/*
 * Pairs a phone number (tag 0) with a token (tag 1) as a JCE struct. Both tags are required on
 * read and always written, and BusinessRequestHead carries this struct under its tag 22.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BotToken extends JceStruct {
    public String phoneNumber = "";
    public String token = "";

    public BotToken() {
    }

    public BotToken(String phoneNumber, String token) {
        this.phoneNumber = phoneNumber;
        this.token = token;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.phoneNumber = jceInputStream.readString(0, true);
        this.token = jceInputStream.readString(1, true);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.phoneNumber, 0);
        jceOutputStream.write(this.token, 1);
    }
}
