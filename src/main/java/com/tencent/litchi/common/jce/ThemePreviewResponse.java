package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

/**
 * Reply to ThemePreviewRequest: a status code at tag 0, the preview cards at tag 1 and the
 * context to send with the next page at tag 2.
 */
public final class ThemePreviewResponse extends JceStruct implements Cloneable {
    static ArrayList<DyDivDataModel> cache_result = new ArrayList<>();
    public int ret = 0;
    public ArrayList<DyDivDataModel> result = null;
    public String contextData = "";

    static {
        cache_result.add(new DyDivDataModel());
    }

    public ThemePreviewResponse() {
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        if (this.result != null) {
            stream.write(this.result, 1);
        }
        if (this.contextData != null) {
            stream.write(this.contextData, 2);
        }
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.result = (ArrayList<DyDivDataModel>) stream.read(cache_result, 1, false);
        this.contextData = stream.readString(2, false);
    }
}
