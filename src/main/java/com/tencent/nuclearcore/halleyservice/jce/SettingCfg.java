/*
 * Encodes one configuration entry as a JCE struct: a type byte at tag 0 and a byte payload at tag
 * 1, both required on read, plus an optional revision number at tag 2. GetSettingResponse reads a
 * list of these at its tag 1.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SettingCfg extends JceStruct {
    static byte[] cache_cfg;
    public byte[] cfg = null;
    public long revision = 0;
    public byte type = (byte) 0;

    static {
        cache_cfg = new byte[1];
        cache_cfg[0] = (byte) 0;
    }

    public SettingCfg() {
    }

    public SettingCfg(byte type, byte[] cfg, long revision) {
        this.type = type;
        this.cfg = cfg;
        this.revision = revision;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.cfg = (byte[]) jceInputStream.read(cache_cfg, 1, true);
        // The revision is optional when read but always written, even when it is zero.
        this.revision = jceInputStream.read(this.revision, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.cfg, 1);
        jceOutputStream.write(this.revision, 2);
    }
}
