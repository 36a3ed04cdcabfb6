/*
 * Holds one JCE reply with an int status at tag 0, an Integer-to-String map at tag 1 and a list of
 * PermissionConf at tag 2. writeTo and readFrom walk the tags in that same order. The static map
 * and list are shared type templates that tell readFrom how to decode tags 1 and 2. The static
 * block fills them once at class load. The remaining methods copy, print and compare the three
 * fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetPermissionConfResponse extends JceStruct implements Cloneable {
    /**
     * Type template for tag 1. Its single entry gives the Integer key type and String value type
     * the stream decodes into.
     */
    static Map<Integer, String> cache_confs;
    /**
     * Type template for tag 2, holding one PermissionConf so list elements decode as that class.
     */
    static ArrayList<PermissionConf> cache_confList;
    public int ret = 0;
    public Map<Integer, String> confs = null;
    public ArrayList<PermissionConf> confList = null;

    public GetPermissionConfResponse(int ret, Map<Integer, String> confs, ArrayList<PermissionConf> confList) {
        this.ret = ret;
        this.confs = confs;
        this.confList = confList;
    }

    public String className() {
        return "jce.GetPermissionConfResponse";
    }

    public Object clone() {
        Object obj = null;
        try {
            // A shallow copy, so the clone shares the confs map and confList list with this
            // instance.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.confs, "confs");
        jceDisplayer.display(this.confList, "confList");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        // Separators are requested after every field except the last one.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.confs, true);
        jceDisplayer.displaySimple(this.confList, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // The cast is unchecked, so a non-null object of another class throws ClassCastException.
        // Otherwise all three fields are compared.
        GetPermissionConfResponse getPermissionConfResponse = (GetPermissionConfResponse) obj;
        return JceUtil.equals(this.ret, getPermissionConfResponse.ret) && JceUtil.equals(this.confs, getPermissionConfResponse.confs) && JceUtil.equals(this.confList, getPermissionConfResponse.confList);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetPermissionConfResponse";
    }

    public ArrayList<PermissionConf> getConfList() {
        return this.confList;
    }

    public Map<Integer, String> getConfs() {
        return this.confs;
    }

    public int getRet() {
        return this.ret;
    }

    /**
     * Returns 0 for every instance and prints a stack trace on each call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is required, so decoding fails without it. Tags 1 and 2 are optional, and the
        // results are cast to raw Map and ArrayList types.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.confs = (Map) jceInputStream.read(cache_confs, 1, false);
        this.confList = (ArrayList) jceInputStream.read(cache_confList, 2, false);
    }

    public void setConfList(ArrayList<PermissionConf> confList) {
        this.confList = confList;
    }

    public void setConfs(Map<Integer, String> confs) {
        this.confs = confs;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // ret is always written. A null map or list skips its tag, while an empty but non-null one
        // is still written. Example: confs=new HashMap(), confList=null writes tags 0 and 1.
        jceOutputStream.write(this.ret, 0);
        if (this.confs != null) {
            jceOutputStream.write(this.confs, 1);
        }
        if (this.confList != null) {
            jceOutputStream.write(this.confList, 2);
        }
    }

    static {
        // The boxed key 0 only serves to make the template map's key type Integer.
        Integer key = Integer.valueOf(0);
        cache_confs = new HashMap();
        cache_confs.put(key, "");
        cache_confList = new ArrayList();
        cache_confList.add(new PermissionConf());
    }

    public GetPermissionConfResponse() {
    }
}
