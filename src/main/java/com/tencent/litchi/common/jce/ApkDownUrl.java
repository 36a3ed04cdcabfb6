/*
 * Carries a type byte, a list of URL strings, an optional string-to-string map, two optional
 * strings, a long and a flag byte, and converts them to and from the JCE tagged format under tags
 * 0 to 6. Two static sample containers are filled once at class load and passed to the input
 * stream in readFrom so the list and map can be decoded. readFrom then replaces urlList and
 * hostMap with the containers that read returns. writeTo always writes tags 0, 1, 5 and 6, and
 * skips tags 2 to 4 when their fields are null.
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

public final class ApkDownUrl extends JceStruct implements Cloneable {
    /**
     * Static and shared by every instance. It holds one empty string so readFrom can pass it to
     * read as a sample of the list's element type. It must keep that one String element for
     * readFrom to keep decoding tag 1 the same way.
     */
    static ArrayList<String> cache_urlList = new ArrayList();
    static Map<String, String> cache_hostMap;
    public byte isUsedProactiveUpdate = (byte) 0;
    public String diffApkMd5 = "";
    public String diffApkUrl = "";
    public long diffFileSize = 0;
    /**
     * hostMap and urlList start as null, unlike the string fields. A default instance therefore
     * reaches writeTo with a null urlList at tag 1, which is written without a null check.
     */
    public Map<String, String> hostMap = null;
    public byte type = (byte) 0;
    public ArrayList<String> urlList = null;

    static {
        cache_urlList.add("");
        cache_hostMap = new HashMap();
        cache_hostMap.put("", "");
    }

    public ApkDownUrl() {
    }

    /**
     * The parameters follow tag order 0 to 6, not field declaration order. The list and map
     * references are stored as given, not copied.
     */
    public ApkDownUrl(byte type, ArrayList<String> urlList, Map<String, String> hostMap, String diffApkMd5, String diffApkUrl, long diffFileSize, byte isUsedProactiveUpdate) {
        this.type = type;
        this.urlList = urlList;
        this.hostMap = hostMap;
        this.diffApkMd5 = diffApkMd5;
        this.diffApkUrl = diffApkUrl;
        this.diffFileSize = diffFileSize;
        this.isUsedProactiveUpdate = isUsedProactiveUpdate;
    }

    public String className() {
        return "jce.ApkDownUrl";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.type, "type");
        _ds.display(this.urlList, "urlList");
        _ds.display(this.hostMap, "hostMap");
        _ds.display(this.diffApkMd5, "diffApkMd5");
        _ds.display(this.diffApkUrl, "diffApkUrl");
        _ds.display(this.diffFileSize, "diffFileSize");
        _ds.display(this.isUsedProactiveUpdate, "isUsedProactiveUpdate");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.urlList, true);
        _ds.displaySimple(this.hostMap, true);
        _ds.displaySimple(this.diffApkMd5, true);
        _ds.displaySimple(this.diffApkUrl, true);
        _ds.displaySimple(this.diffFileSize, true);
        _ds.displaySimple(this.isUsedProactiveUpdate, false);
    }

    /**
     * A null argument gives false. Otherwise the seven fields are compared with JceUtil.equals in
     * tag order, and the list and map are passed whole.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        ApkDownUrl t = (ApkDownUrl) o;
        if (JceUtil.equals(this.type, t.type) && JceUtil.equals(this.urlList, t.urlList) && JceUtil.equals(this.hostMap, t.hostMap) && JceUtil.equals(this.diffApkMd5, t.diffApkMd5) && JceUtil.equals(this.diffApkUrl, t.diffApkUrl) && JceUtil.equals(this.diffFileSize, t.diffFileSize) && JceUtil.equals(this.isUsedProactiveUpdate, t.isUsedProactiveUpdate)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ApkDownUrl";
    }

    public String getDiffApkMd5() {
        return this.diffApkMd5;
    }

    public String getDiffApkUrl() {
        return this.diffApkUrl;
    }

    public long getDiffFileSize() {
        return this.diffFileSize;
    }

    public Map<String, String> getHostMap() {
        return this.hostMap;
    }

    public byte getIsUsedProactiveUpdate() {
        return this.isUsedProactiveUpdate;
    }

    public byte getType() {
        return this.type;
    }

    public ArrayList<String> getUrlList() {
        return this.urlList;
    }

    /**
     * Prints a stack trace on every call and returns 0 for every instance, so all of them share
     * one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Tags 0 and 1 are required on read and tags 2 to 6 are not, which matches the fields writeTo
     * may omit. The list and map come back from read as raw types and are cast to the field types
     * here.
     */
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, true);
        this.urlList = (ArrayList) _is.read(cache_urlList, 1, true);
        this.hostMap = (Map) _is.read(cache_hostMap, 2, false);
        this.diffApkMd5 = _is.readString(3, false);
        this.diffApkUrl = _is.readString(4, false);
        this.diffFileSize = _is.read(this.diffFileSize, 5, false);
        this.isUsedProactiveUpdate = _is.read(this.isUsedProactiveUpdate, 6, false);
    }

    public void setDiffApkMd5(String diffApkMd5) {
        this.diffApkMd5 = diffApkMd5;
    }

    public void setDiffApkUrl(String diffApkUrl) {
        this.diffApkUrl = diffApkUrl;
    }

    public void setDiffFileSize(long diffFileSize) {
        this.diffFileSize = diffFileSize;
    }

    public void setHostMap(Map<String, String> hostMap) {
        this.hostMap = hostMap;
    }

    public void setIsUsedProactiveUpdate(byte isUsedProactiveUpdate) {
        this.isUsedProactiveUpdate = isUsedProactiveUpdate;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setUrlList(ArrayList<String> urlList) {
        this.urlList = urlList;
    }

    /**
     * Null checks guard only hostMap, diffApkMd5 and diffApkUrl (tags 2 to 4), which are the tags
     * readFrom treats as not required. diffFileSize and isUsedProactiveUpdate are primitives and
     * are always written, and urlList at tag 1 is written even when it is null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.urlList, 1);
        if (this.hostMap != null) {
            _os.write(this.hostMap, 2);
        }
        if (this.diffApkMd5 != null) {
            _os.write(this.diffApkMd5, 3);
        }
        if (this.diffApkUrl != null) {
            _os.write(this.diffApkUrl, 4);
        }
        _os.write(this.diffFileSize, 5);
        _os.write(this.isUsedProactiveUpdate, 6);
    }
}
