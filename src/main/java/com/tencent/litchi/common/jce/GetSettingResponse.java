/*
 * Carries the answer to a settings query as JCE tags 0 to 4: a return code, a list of SettingCfg,
 * a server timestamp, a string-to-string settings map and a context byte array. Static sample
 * values give readFrom the element and key/value types it needs for the list, the map and the
 * bytes, and all instances share them. ret is the one field readFrom requires. The other tags are
 * optional, and serverTimestamp keeps its current value when tag 2 is absent.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetSettingResponse extends JceStruct implements Cloneable {
    static byte[] cache_context;
    /**
     * Given one entry in the static block, whose key and value are both strings, so the reader
     * knows the types for the map at tag 3.
     */
    static Map<String, String> cache_mapSettings;
    /**
     * Holds one SettingCfg added in the static block as the element sample for tag 1.
     */
    static ArrayList<SettingCfg> cache_settingCfg = new ArrayList();
    public byte[] context;
    public Map<String, String> mapSettings;
    public int ret;
    /**
     * Long at tag 2, written even when it is 0.
     */
    public long serverTimestamp;
    public ArrayList<SettingCfg> settingCfg;

    static {
        cache_settingCfg.add(new SettingCfg());
        cache_mapSettings = new HashMap();
        cache_mapSettings.put("", "");
        cache_context = new byte[1];
        cache_context[0] = (byte) 0;
    }

    /**
     * All references start as null, so a default response writes only ret and serverTimestamp.
     */
    public GetSettingResponse() {
        this.ret = 0;
        this.settingCfg = null;
        this.serverTimestamp = 0;
        this.mapSettings = null;
        this.context = null;
    }

    public GetSettingResponse(int ret, ArrayList<SettingCfg> settingCfg, long serverTimestamp, Map<String, String> mapSettings, byte[] context) {
        this.ret = ret;
        this.settingCfg = settingCfg;
        this.serverTimestamp = serverTimestamp;
        this.mapSettings = mapSettings;
        this.context = context;
    }

    /**
     * Primitive fields ret and serverTimestamp are always written. settingCfg, mapSettings and
     * context are skipped when null, and the reader then sees those tags as absent.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.settingCfg != null) {
            _os.write(this.settingCfg, 1);
        }
        _os.write(this.serverTimestamp, 2);
        if (this.mapSettings != null) {
            _os.write(this.mapSettings, 3);
        }
        if (this.context != null) {
            _os.write(this.context, 4);
        }
    }

    /**
     * Reads tags 0 to 4 in the same order as writeTo. Because ret is required, a stream lacking
     * tag 0 raises a decode error. The casts narrow the generic list and map results to the
     * declared field types.
     */
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.settingCfg = (ArrayList) _is.read(cache_settingCfg, 1, false);
        this.serverTimestamp = _is.read(this.serverTimestamp, 2, false);
        this.mapSettings = (Map) _is.read(cache_mapSettings, 3, false);
        this.context = _is.read(cache_context, 4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.settingCfg, "settingCfg");
        _ds.display(this.serverTimestamp, "serverTimestamp");
        _ds.display(this.mapSettings, "mapSettings");
        _ds.display(this.context, "context");
    }

    /**
     * Each value except context is followed by a separator, so the output does not end with one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.settingCfg, true);
        _ds.displaySimple(this.serverTimestamp, true);
        _ds.displaySimple(this.mapSettings, true);
        _ds.displaySimple(this.context, false);
    }

    /**
     * Returns false for null, then needs all five fields to match through JceUtil, the map and
     * list included.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        GetSettingResponse t = (GetSettingResponse) other;
        if (JceUtil.equals(this.ret, t.ret) && JceUtil.equals(this.settingCfg, t.settingCfg) && JceUtil.equals(this.serverTimestamp, t.serverTimestamp) && JceUtil.equals(this.mapSettings, t.mapSettings) && JceUtil.equals(this.context, t.context)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to the superclass clone; if that throws, null is returned unless the assert fires.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
            return o;
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    public String className() {
        return "jce.GetSettingResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetSettingResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ArrayList<SettingCfg> getSettingCfg() {
        return this.settingCfg;
    }

    public void setSettingCfg(ArrayList<SettingCfg> settingCfg) {
        this.settingCfg = settingCfg;
    }

    public long getServerTimestamp() {
        return this.serverTimestamp;
    }

    public void setServerTimestamp(long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public Map<String, String> getMapSettings() {
        return this.mapSettings;
    }

    /**
     * Keeps the caller's map itself, so later puts on it change what writeTo sends at tag 3.
     */
    public void setMapSettings(Map<String, String> mapSettings) {
        this.mapSettings = mapSettings;
    }

    public byte[] getContext() {
        return this.context;
    }

    public void setContext(byte[] context) {
        this.context = context;
    }
}
