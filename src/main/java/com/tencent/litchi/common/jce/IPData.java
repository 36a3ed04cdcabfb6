/*
 * Describes an int `type`, a list of `IPDataAddress` entries and a long `expirationTime`, encoded
 * as JCE tags 0, 1 and 2. `readFrom` requires the first two tags and treats `expirationTime` as
 * optional, falling back to its current value. `writeTo` writes all three without null checks. The
 * static `cache_addrList` holds one empty `IPDataAddress` and serves as the element-type template
 * for decoding tag 1.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IPData extends JceStruct implements Cloneable {
    public ArrayList<IPDataAddress> addrList = null;
    public long expirationTime = 0;
    public int type = 0;
    static int cache_type = 0;
    /**
     * Filled with one `IPDataAddress` in the static block; the decoder uses it only to learn the
     * list's element type.
     */
    static ArrayList<IPDataAddress> cache_addrList = new ArrayList();

    static {
        cache_addrList.add(new IPDataAddress());
    }

    /**
     * The arguments follow tag order: `type` 0, `addrList` 1, `expirationTime` 2.
     */
    public IPData(int type, ArrayList<IPDataAddress> addrList, long expirationTime) {
        this.type = type;
        this.addrList = addrList;
        this.expirationTime = expirationTime;
    }

    public String className() {
        return "jce.IPData";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.IPData";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.addrList, "addrList");
        jceDisplayer.display(this.expirationTime, "expirationTime");
    }

    /**
     * `expirationTime` is the last field, so it alone passes false and has no trailing separator.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.addrList, true);
        jceDisplayer.displaySimple(this.expirationTime, false);
    }

    /**
     * Equality needs `type`, `addrList` and `expirationTime` all to match under `JceUtil.equals`.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        IPData t = (IPData) o;
        if (!JceUtil.equals(this.type, t.type) || !JceUtil.equals(this.addrList, t.addrList) || !JceUtil.equals(this.expirationTime, t.expirationTime)) {
            return false;
        }
        return true;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so all instances share one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<IPDataAddress> getAddrList() {
        return this.addrList;
    }

    public void setAddrList(ArrayList<IPDataAddress> addrList) {
        this.addrList = addrList;
    }

    public long getExpirationTime() {
        return this.expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public IPData() {
    }

    /**
     * Tags 0 and 1 are required, so input lacking `type` or the address list fails to decode. Tag
     * 2 is optional: if it is absent, `expirationTime` keeps its current value, which is 0 on a
     * fresh instance.
     */
    public void readFrom(JceInputStream _jis) {
        this.type = _jis.read(this.type, 0, true);
        this.addrList = (ArrayList) _jis.read(cache_addrList, 1, true);
        this.expirationTime = _jis.read(this.expirationTime, 2, false);
    }

    /**
     * All three tags are written, including `expirationTime` when it is 0, so a reader always
     * finds tag 2 in output produced here.
     */
    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.type, 0);
        _jos.write(this.addrList, 1);
        _jos.write(this.expirationTime, 2);
    }
}
