/*
 * Describes one strategy entry made of an update time, a nested FileBaseInfo, status and priority
 * ints, a network type string and a string-to-string map of extra values, serialized as JCE tags.
 * The tags run 0, 1, 3, 4, 5, 6 with 2 unused, and writeTo and readFrom must keep that numbering,
 * since a gap does not shift later tags. updateTime and fileBaseInfo are required on read while
 * the rest are optional, and netType and reserved are written only when non-null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class TacticsDetail extends JceStruct implements Cloneable {
    /**
     * Prototype telling the stream to decode tag 1 as FileBaseInfo; it is shared by all instances.
     */
    static FileBaseInfo cache_fileBaseInfo = new FileBaseInfo();
    /**
     * Map prototype: the static block puts one empty-string pair in it so the stream sees String
     * keys and values when decoding tag 6.
     */
    static Map<String, String> cache_reserved = new HashMap();
    public FileBaseInfo fileBaseInfo = null;
    public String netType = "";
    public int priority = 0;
    public Map<String, String> reserved = null;
    public int status = 0;
    public long updateTime = 0;

    static {
        cache_reserved.put("", "");
    }

    /**
     * The arguments follow tag order: updateTime 0, fileBaseInfo 1, status 3, priority 4, netType
     * 5, reserved 6.
     */
    public TacticsDetail(long updateTime, FileBaseInfo fileBaseInfo, int status, int priority, String netType, Map<String, String> reserved) {
        this.updateTime = updateTime;
        this.fileBaseInfo = fileBaseInfo;
        this.status = status;
        this.priority = priority;
        this.netType = netType;
        this.reserved = reserved;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.updateTime, "updateTime");
        _ds.display(this.fileBaseInfo, "fileBaseInfo");
        _ds.display(this.status, "status");
        _ds.display(this.priority, "priority");
        _ds.display(this.netType, "netType");
        _ds.display(this.reserved, "reserved");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.updateTime, true);
        _ds.displaySimple(this.fileBaseInfo, true);
        _ds.displaySimple(this.status, true);
        _ds.displaySimple(this.priority, true);
        _ds.displaySimple(this.netType, true);
        _ds.displaySimple(this.reserved, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        TacticsDetail _t = (TacticsDetail) o;
        // All six fields must match through JceUtil; a null argument gives false.
        if (JceUtil.equals(this.updateTime, _t.updateTime) && JceUtil.equals(this.fileBaseInfo, _t.fileBaseInfo) && JceUtil.equals(this.status, _t.status) && JceUtil.equals(this.priority, _t.priority) && JceUtil.equals(this.netType, _t.netType) && JceUtil.equals(this.reserved, _t.reserved)) {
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

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.updateTime, 0);
        _os.write(this.fileBaseInfo, 1);
        // Tag 3 follows tag 1 directly; no field uses tag 2, and readFrom also reads status from
        // tag 3.
        _os.write(this.status, 3);
        _os.write(this.priority, 4);
        // netType and reserved are left out of the stream when null, which readFrom tolerates
        // because it reads both as optional.
        if (this.netType != null) {
            _os.write(this.netType, 5);
        }
        if (this.reserved != null) {
            _os.write(this.reserved, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.updateTime = _is.read(this.updateTime, 0, true);
        // A stream missing tag 0 or tag 1 fails to decode, since both are required.
        this.fileBaseInfo = (FileBaseInfo) _is.read(cache_fileBaseInfo, 1, true);
        // For optional int tags the current field value is the default, so status and priority
        // stay as they were when their tags are absent.
        this.status = _is.read(this.status, 3, false);
        this.priority = _is.read(this.priority, 4, false);
        this.netType = _is.readString(5, false);
        // The raw Map cast is unchecked; entries decode as String pairs because of the prototype's
        // key and value types.
        this.reserved = (Map) _is.read(cache_reserved, 6, false);
    }

    public TacticsDetail() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.TacticsDetail";
    }

    public String className() {
        return "jce.TacticsDetail";
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public FileBaseInfo getFileBaseInfo() {
        return this.fileBaseInfo;
    }

    public void setFileBaseInfo(FileBaseInfo fileBaseInfo) {
        this.fileBaseInfo = fileBaseInfo;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getNetType() {
        return this.netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public Map<String, String> getReserved() {
        return this.reserved;
    }

    public void setReserved(Map<String, String> reserved) {
        this.reserved = reserved;
    }
}
