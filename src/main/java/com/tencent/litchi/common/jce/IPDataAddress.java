/*
 * Holds a host string and a short port as a JCE struct: the ip goes at tag 0 and the port at tag
 * 1. readFrom and writeTo must use the same tag numbers so that a struct written by one side
 * decodes on the other. display and displaySimple render the same two fields for logging.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class IPDataAddress extends JceStruct implements Cloneable {
    public String ip;
    public short port;

    public IPDataAddress() {
        ip = "";
        port = 0;
    }

    /**
     * The fields are first reset to the no-arg defaults and then overwritten, so a null ip
     * argument is stored as null rather than as the empty string.
     */
    public IPDataAddress(String ip, short port) {
        this.ip = "";
        this.port = 0;
        this.ip = ip;
        this.port = port;
    }

    /**
     * Returns null only when cloning is refused, after the assertion fails if assertions are
     * enabled.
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

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ip, "ip");
        jceDisplayer.display(this.port, "port");
    }

    /**
     * The separator flag is true for ip and false for port, the last field, so no separator
     * follows the port.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ip, true);
        jceDisplayer.displaySimple(this.port, false);
    }

    /**
     * A null argument gives false; otherwise the ip and port are compared through JceUtil.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        IPDataAddress address = (IPDataAddress) obj;
        return JceUtil.equals(this.ip, address.ip) && JceUtil.equals(this.port, address.port);
    }

    // No key fields are defined, so the failure is logged and 0 returned.
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read with the required flag set, so a stream lacking either tag is not
        // accepted as this struct; the current port value only picks the short overload of read.
        this.ip = jceInputStream.readString(0, true);
        this.port = jceInputStream.read(this.port, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ip, 0);
        jceOutputStream.write(this.port, 1);
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public short getPort() {
        return this.port;
    }

    public void setPort(short port) {
        this.port = port;
    }

    public String className() {
        return "jce.IPDataAddress";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.IPDataAddress";
    }
}
