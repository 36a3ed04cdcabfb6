/*
 * Holds one host string at tag 0 and a short port at tag 1 as a JCE struct, and both are required
 * when read.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IPDataAddress extends JceStruct {
    public String ip = "";
    public short port = (short) 0;

    public IPDataAddress() {
    }

    public IPDataAddress(String ip, short port) {
        this.ip = ip;
        this.port = port;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ip = jceInputStream.readString(0, true);
        // Passing the current port gives the overloaded read its expected short type.
        this.port = jceInputStream.read(this.port, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ip, 0);
        jceOutputStream.write(this.port, 1);
    }
}
