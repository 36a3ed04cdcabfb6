/*
 * Encodes a request made of a reserve string at tag 0 and a long timestamp at tag 1 in the JCE
 * tagged format. readFrom reads the same tags back as optional, and it has only these
 * serialization methods.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetHotSpotRequest extends JceStruct {
    public String reserve = "";
    public long timestamp = 0;

    public GetHotSpotRequest() {
    }

    public GetHotSpotRequest(String reserve2, long timestamp2) {
        this.reserve = reserve2;
        this.timestamp = timestamp2;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.reserve != null) {
            jceOutputStream.write(this.reserve, 0);
        }
        // timestamp is a primitive long, so it is always written. A null reserve is skipped.
        jceOutputStream.write(this.timestamp, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.reserve = jceInputStream.readString(0, false);
        // A missing tag 1 leaves timestamp at its current value, 0 on a fresh instance.
        this.timestamp = jceInputStream.read(this.timestamp, 1, false);
    }
}
