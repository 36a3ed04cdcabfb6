/*
 * Carries a plugin update response: a result code, a list of TacticsDetail entries, two server
 * timestamps and a string map. They are encoded in the JCE tagged format under tags 0 to 4.
 * writeTo and readFrom walk the same tags in the same order, and only tag 0 is required when
 * reading.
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

public final class PluginUpdateResponse extends JceStruct implements Cloneable {

    public int ret = 0;
    /**
     * Type prototype for tag 1. Its single default TacticsDetail lets the stream decode the list
     * elements.
     */
    static ArrayList<TacticsDetail> cache_tacticsList;
    public ArrayList<TacticsDetail> tacticsList = null;
    public long serverTacticsTime = 0;
    public long serverNowTime = 0;

    /**
     * Type prototype for tag 4. Its one "" to "" entry gives the map's key and value types to the
     * decoder.
     */
    static Map<String, String> cache_reserved;
    public Map<String, String> reserved = null;

    static {
        cache_tacticsList = new ArrayList<TacticsDetail>();
        TacticsDetail detail = new TacticsDetail();

        cache_tacticsList.add(detail);
        cache_reserved = new HashMap<String, String>();
        cache_reserved.put("", "");
    }

    public PluginUpdateResponse() {

    }

    /**
     * Keeps the given list and map references without copying them. Passing null for either makes
     * writeTo skip its tag.
     */
    public PluginUpdateResponse(int ret, ArrayList<TacticsDetail> tacticsList, long serverTacticsTime, long serverNowTime, Map<String, String> reserved) {
        this.ret = ret;
        this.tacticsList = tacticsList;
        this.serverTacticsTime = serverTacticsTime;

        this.serverNowTime = serverNowTime;
        this.reserved = reserved;
    }

    public String className() {
        return "jce.PluginUpdateResponse";
    }

    /**
     * Object.clone makes a shallow copy, so tacticsList and reserved are shared between the copy
     * and the original. The catch cannot run because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(tacticsList, "tacticsList");
        _ds.display(serverTacticsTime, "serverTacticsTime");
        _ds.display(serverNowTime, "serverNowTime");
        _ds.display(reserved, "reserved");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(tacticsList, true);
        _ds.displaySimple(serverTacticsTime, true);
        _ds.displaySimple(serverNowTime, true);
        // The only false flag is on the final field, so no separator follows the last value.
        _ds.displaySimple(reserved, false);
    }

    /**
     * A null argument gives false. Otherwise the five fields are compared in tag order via
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        PluginUpdateResponse t = (PluginUpdateResponse) o;
        return (JceUtil.equals(ret, t.ret) && JceUtil.equals(tacticsList, t.tacticsList) && JceUtil.equals(serverTacticsTime, t.serverTacticsTime)
                && JceUtil.equals(serverNowTime, t.serverNowTime) && JceUtil.equals(reserved, t.reserved));
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.PluginUpdateResponse";
    }

    public Map<String, String> getReserved() {
        return reserved;
    }

    public int getRet() {
        return ret;
    }

    public long getServerNowTime() {
        return serverNowTime;
    }

    public long getServerTacticsTime() {
        return serverTacticsTime;
    }

    public ArrayList<TacticsDetail> getTacticsList() {
        return tacticsList;
    }

    /**
     * Every call prints a stack trace and then returns 0, so all instances hash alike.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // ret is read with true, which marks tag 0 as required; writeTo always emits it, so a
        // stream written by this class satisfies that. The other four tags are optional, and the
        // two long fields keep their current value when their tag is absent.
        this.ret = _is.read(ret, 0, true);
        this.tacticsList = (ArrayList<TacticsDetail>) _is.read(cache_tacticsList, 1, false);
        this.serverTacticsTime = _is.read(this.serverTacticsTime, 2, false);
        this.serverNowTime = _is.read(this.serverNowTime, 3, false);
        this.reserved = (Map<String, String>) _is.read(cache_reserved, 4, false);
    }

    public void setReserved(Map<String, String> reserved) {
        this.reserved = reserved;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setServerNowTime(long serverNowTime) {
        this.serverNowTime = serverNowTime;
    }

    public void setServerTacticsTime(long serverTacticsTime) {
        this.serverTacticsTime = serverTacticsTime;
    }

    public void setTacticsList(ArrayList<TacticsDetail> tacticsList) {
        this.tacticsList = tacticsList;
    }

    /**
     * ret and both timestamps are written on every call. tacticsList and reserved are written only
     * when non-null, leaving tags 1 and 4 out otherwise.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);

        if (this.tacticsList != null) {
            _os.write(tacticsList, 1);
        }

        _os.write(serverTacticsTime, 2);

        _os.write(serverNowTime, 3);

        if (this.reserved != null) {
            _os.write(reserved, 4);
        }
    }

}
