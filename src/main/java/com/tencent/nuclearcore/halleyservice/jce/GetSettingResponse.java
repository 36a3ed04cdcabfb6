/*
 * Decodes and encodes a settings reply: a required integer result at tag 0, then an optional
 * settings list, server timestamp, extra string map and opaque context at tags 1 through 4. The
 * static cache fields are prototypes handed to the reader so it knows each field's type. readFrom
 * and writeTo use the same tag numbers, so a written struct reads back field for field.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetSettingResponse extends JceStruct {
    static ArrayList<SettingCfg> cache_settingCfg = new ArrayList();
    static Map<String, String> cache_mapExtraSettings;
    static byte[] cache_context;
    public byte[] context = null;
    public Map<String, String> mapExtraSettings = null;
    public int ret = 0;
    public ArrayList<SettingCfg> settingCfg = null;
    public long serverTimestamp = 0;

    static {
        cache_settingCfg.add(new SettingCfg());
        cache_mapExtraSettings = new HashMap();
        cache_mapExtraSettings.put("", "");
        cache_context = new byte[1];
        cache_context[0] = (byte) 0;
    }

    public GetSettingResponse() {
    }

    public GetSettingResponse(int ret, ArrayList<SettingCfg> settingCfg, long serverTimestamp, Map<String, String> mapExtraSettings, byte[] context) {
        this.ret = ret;
        this.settingCfg = settingCfg;
        this.serverTimestamp = serverTimestamp;
        this.mapExtraSettings = mapExtraSettings;
        this.context = context;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.settingCfg = (ArrayList) jceInputStream.read(cache_settingCfg, 1, false);
        this.serverTimestamp = jceInputStream.read(this.serverTimestamp, 2, false);
        this.mapExtraSettings = (Map) jceInputStream.read(cache_mapExtraSettings, 3, false);
        this.context = (byte[]) jceInputStream.read(cache_context, 4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Null optional fields are left out rather than written, which readFrom tolerates because
        // it reads tags 1, 3 and 4 as not required.
        if (this.settingCfg != null) {
            jceOutputStream.write(this.settingCfg, 1);
        }
        jceOutputStream.write(this.serverTimestamp, 2);
        if (this.mapExtraSettings != null) {
            jceOutputStream.write(this.mapExtraSettings, 3);
        }
        if (this.context != null) {
            jceOutputStream.write(this.context, 4);
        }
    }
}
