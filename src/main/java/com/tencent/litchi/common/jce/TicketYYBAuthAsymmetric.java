/*
 * Holds an rsaData byte array and a sessionId string, and converts them to and from the JCE tagged
 * binary format. writeTo emits rsaData under tag 0 and sessionId under tag 1, and readFrom reads
 * those same tags back, both marked required. The static cache_rsaData array is shared by all
 * instances and is passed to the stream only so it knows to decode a byte array. display and
 * displaySimple render the same two fields for logging, and equals compares them field by field.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class TicketYYBAuthAsymmetric extends JceStruct
        implements Cloneable {
    /**
     * Shared type sample for every instance; its single zero byte is never the decoded value,
     * since rsaData takes whatever the read returns.
     */
    static byte[] cache_rsaData;

    // Prototype value that tells the stream which type to decode for rsaData.
    static {
        byte[] initial = new byte[1];
        initial[0] = 0;
        cache_rsaData = initial;
    }

    public byte[] rsaData = null;
    public String sessionId = "";

    public TicketYYBAuthAsymmetric() {
    }

    /**
     * Stores the given array reference as it is, so later changes to the caller's array show
     * through rsaData.
     */
    public TicketYYBAuthAsymmetric(byte[] rsaData, String sessionId) {
        this.rsaData = rsaData;
        this.sessionId = sessionId;
    }

    public String className() {
        return "jce.TicketYYBAuthAsymmetric";
    }

    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return copy;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.rsaData, "rsaData");
        displayer.display(this.sessionId, "sessionId");
    }

    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.rsaData, true);
        displayer.displaySimple(this.sessionId, false);
    }

    public boolean equals(Object other) {
        if (other != null) {
            TicketYYBAuthAsymmetric asymmetric = (TicketYYBAuthAsymmetric) other;
            if ((JceUtil.equals(this.rsaData, asymmetric.rsaData)) && (JceUtil.equals(this.sessionId, asymmetric.sessionId))) {
                return true;
            }
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.TicketYYBAuthAsymmetric";
    }

    public byte[] getRsaData() {
        return this.rsaData;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Both tags are read with required set, so the stream treats a missing tag 0 or 1 as an error
     * instead of keeping the field defaults. The tag numbers must stay in step with writeTo.
     */
    public void readFrom(JceInputStream input) {
        this.rsaData = input.read(cache_rsaData, 0, true);
        this.sessionId = input.readString(1, true);
    }

    public void setRsaData(byte[] rsaData) {
        this.rsaData = rsaData;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void writeTo(JceOutputStream output) {
        output.write(this.rsaData, 0);
        output.write(this.sessionId, 1);
    }
}
