/*
 * Describes a typed list of addresses with an expiration time as a JCE struct. The type at tag 0
 * and the address list at tag 1 are required on read, while the expiration time at tag 2 is
 * optional.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class IPData extends JceStruct {
    /**
     * The single default IPDataAddress only tells the reader the element type of the list.
     */
    static ArrayList<IPDataAddress> cache_addrList = new ArrayList();
    static int cache_type = 0;
    public ArrayList<IPDataAddress> addrList = null;
    public long expirationTime = 0;
    public int type = 0;

    static {
        cache_addrList.add(new IPDataAddress());
    }

    public IPData() {
    }

    public IPData(int type, ArrayList<IPDataAddress> addrList, long expirationTime) {
        this.type = type;
        this.addrList = addrList;
        this.expirationTime = expirationTime;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.addrList = (ArrayList) jceInputStream.read(cache_addrList, 1, true);
        this.expirationTime = jceInputStream.read(this.expirationTime, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.addrList, 1);
        // The expiration time is written even when it is zero, so the output always carries tag 2.
        jceOutputStream.write(this.expirationTime, 2);
    }
}
