/*
 * Carries a version number, a map of integer versions, a parser version and a screen resolution on
 * JCE tags 0 to 3. readFrom makes only tag 0 mandatory. The other tags are optional, and the
 * static cache_mapVersion sample tells the decoder to read Integer keys and values for tag 1.
 * writeTo skips the map and the string when they are null, so a minimal encoded request carries
 * just tags 0 and 2.
 */
package com.tencent.leaf.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetDyLayoutRequest extends JceStruct implements Cloneable {
    /**
     * Shared sample map filled in the static block; it is read only as a type template for tag 1.
     */
    static Map<Integer, Integer> cache_mapVersion = new HashMap();
    public Map<Integer, Integer> mapVersion = null;
    public int parserVersion = 0;
    public String screenResolution = "";
    public int version = 0;

    public GetDyLayoutRequest(int version, Map<Integer, Integer> mapVersion, int parserVersion, String screenResolution) {
        this.version = version;
        this.mapVersion = mapVersion;
        this.parserVersion = parserVersion;
        this.screenResolution = screenResolution;
    }

    public GetDyLayoutRequest() {
    }

    /**
     * version and parserVersion are primitives and always written; mapVersion and screenResolution
     * are left out while null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.version, 0);
        if (this.mapVersion != null) {
            _os.write(this.mapVersion, 1);
        }
        _os.write(this.parserVersion, 2);
        if (this.screenResolution != null) {
            _os.write(this.screenResolution, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Required read: decoding fails if tag 0 is missing from the stream.
        this.version = _is.read(this.version, 0, true);
        // The result comes back as the sample's raw type, so it is cast to Map. If tag 1 is
        // absent, mapVersion takes whatever the read returns in that case.
        this.mapVersion = (Map)_is.read(cache_mapVersion, 1, false);
        this.parserVersion = _is.read(this.parserVersion, 2, false);
        this.screenResolution = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.version, "version");
        _ds.display(this.mapVersion, "mapVersion");
        _ds.display(this.parserVersion, "parserVersion");
        _ds.display(this.screenResolution, "screenResolution");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.mapVersion, true);
        _ds.displaySimple(this.parserVersion, true);
        // false on the last field keeps a separator from trailing the output.
        _ds.displaySimple(this.screenResolution, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetDyLayoutRequest other = (GetDyLayoutRequest) o;
        if (!JceUtil.equals(this.version, other.version) || !JceUtil.equals(this.mapVersion, other.mapVersion) || !JceUtil.equals(this.parserVersion, other.parserVersion) || !JceUtil.equals(this.screenResolution, other.screenResolution)) {
            return false;
        }
        return true;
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
     * Object.clone copies the mapVersion reference only, so the clone and the original share one
     * map.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public String className() {
        return "jce.GetDyLayoutRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetDyLayoutRequest";
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Map<Integer, Integer> getMapVersion() {
        return this.mapVersion;
    }

    public void setMapVersion(Map<Integer, Integer> mapVersion) {
        this.mapVersion = mapVersion;
    }

    public int getParserVersion() {
        return this.parserVersion;
    }

    public void setParserVersion(int parserVersion) {
        this.parserVersion = parserVersion;
    }

    public String getScreenResolution() {
        return this.screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    static {
        // One Integer-to-Integer entry is enough, because the decoder reads the entry's types and
        // not its values.
        cache_mapVersion.put(Integer.valueOf(0), Integer.valueOf(0));
    }
}
