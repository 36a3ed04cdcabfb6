/*
 * Returns a result code plus two optional lists as a JCE struct under tags 0 to 2, with only
 * writeTo and readFrom defined. The static one-element lists are class-wide templates that tell
 * readFrom which element types to build.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetTimelineProcessResponse extends JceStruct {
    static ArrayList<DyDivDataModel> cache_result;
    static ArrayList<DyDivDataModelSection> cache_result_section;
    public int ret = 0;
    public ArrayList<DyDivDataModel> result = null;
    public ArrayList<DyDivDataModelSection> result_section = null;

    static {
        cache_result = new ArrayList<DyDivDataModel>();
        cache_result.add( new DyDivDataModel());
        cache_result_section = new ArrayList<DyDivDataModelSection>();
        cache_result_section.add( new DyDivDataModelSection());
    }

    public GetTimelineProcessResponse() {
    }

    public GetTimelineProcessResponse(int ret, ArrayList<DyDivDataModel> result, ArrayList<DyDivDataModelSection> result_section) {
        this.ret = ret;
        this.result = result;
        this.result_section = result_section;
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional; ret falls back to the value passed in when tag 0 is
        // absent.
        this.ret = _is.read(this.ret, 0, false);
        this.result = (ArrayList<DyDivDataModel>)_is.read(cache_result, 1, false);
        this.result_section = (ArrayList<DyDivDataModelSection>)_is.read(cache_result_section, 2, false);
    }

    /**
     * A default instance writes only tag 0, because both lists start null and null lists are
     * skipped.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.result != null) {
            _os.write(this.result, 1);
        }
        if (this.result_section != null) {
            _os.write(this.result_section, 2);
        }
    }
}
