/*
 * Carries a ranking reply in JCE form: ret at tag 0, msg at tag 1 and a list of
 * DyDivDataModelSection at tag 2. writeTo and readFrom use the same tags. readFrom needs the
 * static cache_result_section template, seeded with one empty section, to rebuild the tag 2 list.
 * Every tag is optional on read. display, displaySimple and equals follow the same field order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetHotSpotRankingResponse extends JceStruct implements Cloneable {
    /**
     * Shared read-only template for tag 2. Its one element supplies the element type the decoder
     * constructs.
     */
    static ArrayList<DyDivDataModelSection> cache_result_section = new ArrayList<>();
    public String msg = "";
    public int ret = 0;
    public ArrayList<DyDivDataModelSection> result_section = null;

    static {
        cache_result_section.add(new DyDivDataModelSection());
    }

    public GetHotSpotRankingResponse() {
    }

    public GetHotSpotRankingResponse(int ret2, String msg2, ArrayList<DyDivDataModelSection> result_section2) {
        this.ret = ret2;
        this.msg = msg2;
        this.result_section = result_section2;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // ret is a primitive and always written, so a result code of 0 still appears on the wire.
        // msg and result_section are skipped when null.
        jceOutputStream.write(this.ret, 0);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
        if (this.result_section != null) {
            jceOutputStream.write(this.result_section, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // ret is read as optional here. A stream without tag 0 keeps ret at its current value,
        // which is 0 on a fresh instance.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.msg = jceInputStream.readString(1, false);
        // The section list comes back built from cache_result_section and cast to the field's
        // ArrayList type.
        this.result_section = (ArrayList) jceInputStream.read(cache_result_section, 2, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.result_section, "result_section");
    }

    /**
     * true after ret and msg and false after result_section, so the text holds separators only
     * between fields.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.msg, true);
        jceDisplayer.displaySimple(this.result_section, false);
    }

    /**
     * Compares ret, msg and result_section in that order through JceUtil and stops at the first
     * difference.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetHotSpotRankingResponse jceStruct = (GetHotSpotRankingResponse) obj;
        if (JceUtil.equals(this.ret, jceStruct.ret) && JceUtil.equals(this.msg, jceStruct.msg) && JceUtil.equals(this.result_section, jceStruct.result_section)) {
            return true;
        }
        return false;
    }

    /**
     * Every call prints a stack trace and yields 0, so this hash says nothing about the fields.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public String className() {
        return "jce.GetHotSpotRankingResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetHotSpotRankingResponse";
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret2) {
        this.ret = ret2;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg2) {
        this.msg = msg2;
    }

    /**
     * Returns the stored list itself, so callers share it with this response.
     */
    public ArrayList<DyDivDataModelSection> getResult_section() {
        return this.result_section;
    }

    public void setResult_section(ArrayList<DyDivDataModelSection> result_section2) {
        this.result_section = result_section2;
    }
}
