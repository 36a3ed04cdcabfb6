/*
 * Describes one JCE-encoded entry with an update time, a nested FileBaseInfo struct, two ints, a
 * string and a string map. The tags run 0, 1, 3, 4, 5, 6 with tag 2 unused, and writeTo and
 * readFrom must keep the same numbers.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class TacticsDetail extends JceStruct {
    /**
     * Shared samples passed to readFrom, so the stream knows to build a FileBaseInfo for tag 1 and
     * a string-to-string map for tag 6.
     */
    static FileBaseInfo cache_fileBaseInfo = new FileBaseInfo();
    static Map<String, String> cache_reserved = new HashMap();
    public FileBaseInfo fileBaseInfo = null;
    public String netType = "";
    public int priority = 0;
    public Map<String, String> reserved = null;
    public int status = 0;
    public long updateTime = 0;

    public TacticsDetail() {
    }

    public TacticsDetail(long updateTime, FileBaseInfo fileBaseInfo, int status, int priority, String netType, Map<String, String> reserved) {
        this.updateTime = updateTime;
        this.fileBaseInfo = fileBaseInfo;
        this.status = status;
        this.priority = priority;
        this.netType = netType;
        this.reserved = reserved;
    }

    static {
        cache_reserved.put("", "");
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.updateTime, 0);
        _os.write(this.fileBaseInfo, 1);
        _os.write(this.status, 3);
        _os.write(this.priority, 4);
        if (this.netType != null) {
            _os.write(this.netType, 5);
        }
        if (this.reserved != null) {
            _os.write(this.reserved, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are read as required, so an entry that lacks its update time or file info
        // fails to decode; the other four tags are optional.
        this.updateTime = _is.read(this.updateTime, 0, true);
        this.fileBaseInfo = (FileBaseInfo) _is.read(cache_fileBaseInfo, 1, true);
        this.status = _is.read(this.status, 3, false);
        this.priority = _is.read(this.priority, 4, false);
        this.netType = _is.readString(5, false);
        this.reserved = (Map) _is.read(cache_reserved, 6, false);
    }
}
