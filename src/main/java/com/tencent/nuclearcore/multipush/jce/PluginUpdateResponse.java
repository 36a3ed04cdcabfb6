/*
 * Holds one JCE response message: an int result code under tag 0, then a list of TacticsDetail
 * entries, two longs and a string map under tags 1 to 4. writeTo omits the list and the map when
 * they are null. readFrom requires tag 0 and treats the rest as optional.
 */
package com.tencent.nuclearcore.multipush.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PluginUpdateResponse extends JceStruct {
    /**
     * Static samples with one element each tell the stream which list element type and map types
     * to decode.
     */
    static ArrayList<TacticsDetail> cache_tacticsList = null;
    static Map<String, String> cache_reserved;
    public int ret = 0;
    public ArrayList<TacticsDetail> tacticsList = null;
    public long serverTacticsTime = 0;
    public long serverNowTime = 0;
    public Map<String, String> reserved = null;

    public PluginUpdateResponse() {
    }

    public PluginUpdateResponse(int ret, ArrayList<TacticsDetail> tacticsList, long serverTacticsTime, long serverNowTime, Map<String, String> reserved) {
        this.ret = ret;
        this.tacticsList = tacticsList;
        this.serverTacticsTime = serverTacticsTime;
        this.serverNowTime = serverNowTime;
        this.reserved = reserved;
    }

    static {
        cache_tacticsList = new ArrayList();
        cache_tacticsList.add(new TacticsDetail());
        cache_reserved = new HashMap();
        cache_reserved.put("", "");
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.tacticsList != null) {
            _os.write(this.tacticsList, 1);
        }
        _os.write(this.serverTacticsTime, 2);
        _os.write(this.serverNowTime, 3);
        if (this.reserved != null) {
            _os.write(this.reserved, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // ret is read with the required flag set, so input without tag 0 makes the read fail
        // instead of falling back to 0.
        this.ret = _is.read(this.ret, 0, true);
        this.tacticsList = (ArrayList) _is.read(cache_tacticsList, 1, false);
        this.serverTacticsTime = _is.read(this.serverTacticsTime, 2, false);
        this.serverNowTime = _is.read(this.serverNowTime, 3, false);
        this.reserved = (Map) _is.read(cache_reserved, 4, false);
    }
}
