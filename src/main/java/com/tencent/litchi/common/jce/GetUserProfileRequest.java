/*
 * Wraps a single list of Integer values under JCE tag 0, written only when the list is non-null
 * and read back as optional. The shared static `cache_typeList` holds one Integer so the decoder
 * knows the list's element type.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserProfileRequest extends JceStruct implements Cloneable {
    public ArrayList<Integer> typeList = null;
    /**
     * Filled with one `Integer` 0 in the static block below; its contents are never copied into
     * `typeList` by this class, and it serves only as the decoding template.
     */
    static ArrayList<Integer> cache_typeList = new ArrayList();

    static {
        cache_typeList.add(Integer.valueOf(0));
    }

    public GetUserProfileRequest(ArrayList<Integer> typeList) {
        this.typeList = typeList;
    }

    public String className() {
        return "jce.GetUserProfileRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetUserProfileRequest";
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
        new JceDisplayer(sb, level).display(this.typeList, "typeList");
    }

    /**
     * With a single field, the separator flag is false, so no separator follows the value.
     */
    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.typeList, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The result rests entirely on `JceUtil.equals` over the two `typeList` values.
        return JceUtil.equals(this.typeList, ((GetUserProfileRequest) o).typeList);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public ArrayList<Integer> getTypeList() {
        return this.typeList;
    }

    public void setTypeList(ArrayList<Integer> typeList) {
        this.typeList = typeList;
    }

    public GetUserProfileRequest() {
    }

    /**
     * The tag is not required, so decoding input without tag 0 does not fail here.
     */
    public void readFrom(JceInputStream _jis) {
        this.typeList = (ArrayList) _jis.read(cache_typeList, 0, false);
    }

    /**
     * When `typeList` is null, nothing is written, and the encoded struct has no fields.
     */
    public void writeTo(JceOutputStream _jos) {
        if (this.typeList != null) {
            _jos.write(this.typeList, 0);
        }
    }
}
