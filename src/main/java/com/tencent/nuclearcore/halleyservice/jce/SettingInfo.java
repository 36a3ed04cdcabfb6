/*
 * Carries a type byte at tag 0 and a byte payload at tag 1 as a JCE struct, and both are required
 * when read; this matches the first two tags of SettingCfg, without the revision.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SettingInfo extends JceStruct {
    /**
     * Template array whose only job is to tell the reader to decode tag 1 as bytes.
     */
    static byte[] cache_setting;
    public byte[] setting = null;
    public byte type = (byte) 0;

    static {
        cache_setting = new byte[1];
        cache_setting[0] = (byte) 0;
    }

    public SettingInfo() {
    }

    public SettingInfo(byte type, byte[] setting) {
        this.type = type;
        this.setting = setting;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.setting = (byte[]) jceInputStream.read(cache_setting, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.setting, 1);
    }
}
