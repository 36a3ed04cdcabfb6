/*
 * Holds six values, `phoneGuid`, `requestId`, `clientTimestamp`, `sha1`, `ip` and `imei`, and
 * encodes them as JCE tags 0 to 5 in that order. Every tag is required in `readFrom`, and
 * `writeTo` writes every tag with no null checks, so both sides expect a fully populated struct.
 * The four byte-array fields each have a shared static one-element template that tells the decoder
 * the array type. The constructor and the display methods follow tag order, which differs from the
 * order in which the fields are declared.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class H5AuthToken extends JceStruct implements Cloneable {
    public long clientTimestamp = 0;
    public byte[] imei = null;
    public byte[] ip = null;
    public byte[] phoneGuid = null;
    public int requestId = 0;
    public byte[] sha1 = null;
    /**
     * The four templates are declared in a different order from their tags, which has no effect
     * because each one is referenced by name in `readFrom`.
     */
    static byte[] cache_ip = new byte[1];
    static byte[] cache_imei = new byte[1];
    static byte[] cache_phoneGuid = new byte[1];
    static byte[] cache_sha1 = new byte[1];

    static {
        cache_phoneGuid[0] = (byte) 0;
        cache_sha1[0] = (byte) 0;
        cache_ip[0] = (byte) 0;
        cache_imei[0] = (byte) 0;
    }

    /**
     * The argument order is the tag order 0 to 5, not the alphabetical order of the field
     * declarations above, so callers must pass `phoneGuid` first and `imei` last.
     */
    public H5AuthToken(byte[] phoneGuid, int requestId, long clientTimestamp, byte[] sha1, byte[] ip, byte[] imei) {
        this.phoneGuid = phoneGuid;
        this.requestId = requestId;
        this.clientTimestamp = clientTimestamp;
        this.sha1 = sha1;
        this.ip = ip;
        this.imei = imei;
    }

    public String className() {
        return "jce.H5AuthToken";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.H5AuthToken";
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
        jceDisplayer.display(this.phoneGuid, "phoneGuid");
        jceDisplayer.display(this.requestId, "requestId");
        jceDisplayer.display(this.clientTimestamp, "clientTimestamp");
        jceDisplayer.display(this.sha1, "sha1");
        jceDisplayer.display(this.ip, "ip");
        jceDisplayer.display(this.imei, "imei");
    }

    /**
     * Only `imei`, the last tag, passes false, so separators appear after the first five values.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.phoneGuid, true);
        jceDisplayer.displaySimple(this.requestId, true);
        jceDisplayer.displaySimple(this.clientTimestamp, true);
        jceDisplayer.displaySimple(this.sha1, true);
        jceDisplayer.displaySimple(this.ip, true);
        jceDisplayer.displaySimple(this.imei, false);
    }

    /**
     * All six fields must match under `JceUtil.equals`; the comparison runs in tag order and
     * returns false at the first difference.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        H5AuthToken t = (H5AuthToken) o;
        if (!JceUtil.equals(this.phoneGuid, t.phoneGuid) || !JceUtil.equals(this.requestId, t.requestId) || !JceUtil.equals(this.clientTimestamp, t.clientTimestamp) || !JceUtil.equals(this.sha1, t.sha1) || !JceUtil.equals(this.ip, t.ip) || !JceUtil.equals(this.imei, t.imei)) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 for every token after printing a stack trace, so hashing does not tell instances
     * apart.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public byte[] getPhoneGuid() {
        return this.phoneGuid;
    }

    public void setPhoneGuid(byte[] phoneGuid) {
        this.phoneGuid = phoneGuid;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public long getClientTimestamp() {
        return this.clientTimestamp;
    }

    public void setClientTimestamp(long clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }

    public byte[] getSha1() {
        return this.sha1;
    }

    public void setSha1(byte[] sha1) {
        this.sha1 = sha1;
    }

    public byte[] getIp() {
        return this.ip;
    }

    public void setIp(byte[] ip) {
        this.ip = ip;
    }

    public byte[] getImei() {
        return this.imei;
    }

    public void setImei(byte[] imei) {
        this.imei = imei;
    }

    public H5AuthToken() {
    }

    /**
     * All six reads pass true for the required flag. If any tag from 0 to 5 is missing, the stream
     * raises a decode exception, and the struct is left partly filled with whatever was read
     * before that tag. `clientTimestamp` is read as a long at tag 2.
     */
    public void readFrom(JceInputStream _jis) {
        this.phoneGuid = _jis.read(cache_phoneGuid, 0, true);
        this.requestId = _jis.read(this.requestId, 1, true);
        this.clientTimestamp = _jis.read(this.clientTimestamp, 2, true);
        this.sha1 = _jis.read(cache_sha1, 3, true);
        this.ip = _jis.read(cache_ip, 4, true);
        this.imei = _jis.read(cache_imei, 5, true);
    }

    /**
     * None of the six fields is checked for null before writing, unlike the optional fields in the
     * sibling structs; this matches `readFrom`, which expects every tag to be present.
     */
    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.phoneGuid, 0);
        _jos.write(this.requestId, 1);
        _jos.write(this.clientTimestamp, 2);
        _jos.write(this.sha1, 3);
        _jos.write(this.ip, 4);
        _jos.write(this.imei, 5);
    }
}
