/*
 * Carries a recommendation request through the JCE tagged format. writeTo emits reserve,
 * contextData, pageSize, isFromCms, userID and IDFA under tags 0 to 5, and readFrom reads the same
 * tags back, all optional. Both methods, plus display, displaySimple and equals, walk the six
 * fields in the same tag order. A new field has to be added to each of them with a fresh tag. The
 * static cache_contextData array exists only so readFrom can tell the stream to decode tag 1 as
 * bytes.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetHotRecommRequest extends JceStruct implements Cloneable {
    /**
     * Shared, read-only template for tag 1. Only its type matters to the decoder, not the zero it
     * holds.
     */
    static byte[] cache_contextData = new byte[1];
    public byte[] contextData = null;
    public String IDFA = "";
    public int isFromCms = 0;
    public int pageSize = 0;
    public String reserve = "";
    public String userID = "";

    static {
        cache_contextData[0] = 0;
    }

    public GetHotRecommRequest() {
    }

    public GetHotRecommRequest(String reserve2, byte[] contextData2, int pageSize2, int isFromCms2, String userID2, String IDFA2) {
        this.reserve = reserve2;
        this.contextData = contextData2;
        this.pageSize = pageSize2;
        this.isFromCms = isFromCms2;
        this.userID = userID2;
        this.IDFA = IDFA2;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null reference fields (reserve, contextData, userID, IDFA) are skipped, and the reader
        // treats their tags as absent.
        if (this.reserve != null) {
            jceOutputStream.write(this.reserve, 0);
        }
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 1);
        }
        // The two int fields are primitives and always go out, so 0 is sent explicitly rather than
        // omitted.
        jceOutputStream.write(this.pageSize, 2);
        jceOutputStream.write(this.isFromCms, 3);
        if (this.userID != null) {
            jceOutputStream.write(this.userID, 4);
        }
        if (this.IDFA != null) {
            jceOutputStream.write(this.IDFA, 5);
        }
    }

    /**
     * Every tag is optional, so a stream holding only some fields still decodes. The int fields
     * keep their current values when their tags are missing.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.reserve = jceInputStream.readString(0, false);
        this.contextData = jceInputStream.read(cache_contextData, 1, false);
        this.pageSize = jceInputStream.read(this.pageSize, 2, false);
        this.isFromCms = jceInputStream.read(this.isFromCms, 3, false);
        this.userID = jceInputStream.readString(4, false);
        this.IDFA = jceInputStream.readString(5, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.reserve, "reserve");
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.pageSize, "pageSize");
        jceDisplayer.display(this.isFromCms, "isFromCms");
        jceDisplayer.display(this.userID, "userID");
        jceDisplayer.display(this.IDFA, "IDFA");
    }

    /**
     * The flag is true for every field except IDFA, the last one. JceDisplayer adds a separator
     * after each field except the final one.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.reserve, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.pageSize, true);
        jceDisplayer.displaySimple(this.isFromCms, true);
        jceDisplayer.displaySimple(this.userID, true);
        jceDisplayer.displaySimple(this.IDFA, false);
    }

    /**
     * Compares all six fields in tag order through JceUtil and stops at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetHotRecommRequest jceStruct = (GetHotRecommRequest) obj;
        if (JceUtil.equals(this.reserve, jceStruct.reserve) && JceUtil.equals(this.contextData, jceStruct.contextData) && JceUtil.equals(this.pageSize, jceStruct.pageSize) && JceUtil.equals(this.isFromCms, jceStruct.isFromCms) && JceUtil.equals(this.userID, jceStruct.userID) && JceUtil.equals(this.IDFA, jceStruct.IDFA)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so the result is constant and
     * carries no field data.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns whatever super.clone() produces. The null return runs only if the superclass refuses
     * to clone despite Cloneable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * A fixed string, not derived from the class, so renaming or moving the class does not change
     * what className and fullClassName report.
     */
    public String className() {
        return "jce.GetHotRecommRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetHotRecommRequest";
    }

    public String getReserve() {
        return this.reserve;
    }

    public void setReserve(String reserve2) {
        this.reserve = reserve2;
    }

    /**
     * Returns the stored array itself, so changes made through it alter what writeTo later sends.
     */
    public byte[] getContextData() {
        return this.contextData;
    }

    public void setContextData(byte[] contextData2) {
        this.contextData = contextData2;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize2) {
        this.pageSize = pageSize2;
    }

    public int getIsFromCms() {
        return this.isFromCms;
    }

    public void setIsFromCms(int isFromCms2) {
        this.isFromCms = isFromCms2;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID2) {
        this.userID = userID2;
    }

    public String getIDFA() {
        return this.IDFA;
    }

    public void setIDFA(String iDFA) {
        this.IDFA = iDFA;
    }
}
