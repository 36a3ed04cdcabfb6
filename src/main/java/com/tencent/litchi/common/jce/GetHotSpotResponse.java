/*
 * Holds a hot spot reply as a JCE struct: a return code, a message, a list of
 * DyDivDataModelSection entries and a hasNext marker, encoded under tags 0 to 3. writeTo and
 * readFrom must use the same tag for each field. readFrom also depends on the static template list
 * that the static block builds when the class loads.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetHotSpotResponse extends JceStruct {
    /**
     * Serves only as a decoding template: its single element tells readFrom the element type held
     * at tag 2.
     */
    static ArrayList<DyDivDataModelSection> cache_result_section;
    public int ret = 0;
    public String msg = "";
    public ArrayList<DyDivDataModelSection> result_section = null;
    public int hasNext = 0;

    public GetHotSpotResponse() {
    }

    public GetHotSpotResponse(int ret, String msg, ArrayList<DyDivDataModelSection> resultSection, int hasNext) {
        this.ret = ret;
        this.msg = msg;
        this.result_section = resultSection;
        this.hasNext = hasNext;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional. Because the current value is passed as the default, an
        // int field keeps its value when its tag is absent.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.msg = jceInputStream.readString(1, false);
        this.result_section = (ArrayList) jceInputStream.read(cache_result_section, 2, false);
        this.hasNext = jceInputStream.read(this.hasNext, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.msg != null) {
            jceOutputStream.write(this.msg, 1);
        }
        if (this.result_section != null) {
            jceOutputStream.write(this.result_section, 2);
        }
        jceOutputStream.write(this.hasNext, 3);
    }

    static {
        cache_result_section = new ArrayList<>();
        cache_result_section.add(new DyDivDataModelSection());
    }
}
