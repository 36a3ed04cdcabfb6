/*
 * Carries a theme list request and converts it to and from the JCE tagged binary format. It holds
 * a list of cateID strings, opaque context bytes, a page size and a scene value. writeTo emits the
 * four fields under tags 0 to 3, and readFrom reads them back under the same tags, with none
 * required. The two static caches serve only as type samples for the reader. The display methods
 * print the fields in tag order, and clone copies references, so a clone shares the cateID list.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetThemeListRequest extends JceStruct implements Cloneable {
    /**
     * One string in the list tells the reader that tag 0 holds strings; the list is shared by
     * every instance.
     */
    static ArrayList<String> cache_cateID;
    /**
     * Type sample for tag 1, letting the reader decode a byte array.
     */
    static byte[] cache_contextData;
    public ArrayList<String> cateID = null;
    public byte[] contextData = null;
    public int pageSize = 0;
    public int scene = 0;

    static {
        cache_cateID = new ArrayList();
        cache_cateID.add("");
        cache_contextData = new byte[1];
        cache_contextData[0] =  (byte) 0;
    }

    public GetThemeListRequest() {
    }

    public GetThemeListRequest(ArrayList<String> cateID, byte[] contextData, int pageSize, int scene) {
        this.cateID = cateID;
        this.contextData = contextData;
        this.pageSize = pageSize;
        this.scene = scene;
    }

    public String className() {
        return "jce.GetThemeListRequest";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetThemeListRequest";
    }

    public void writeTo(JceOutputStream _os) {
        // A null cateID or contextData leaves its tag out, while pageSize and scene are always
        // written, so a default-constructed request encodes only tags 2 and 3.
        if (this.cateID != null) {
            _os.write(this.cateID, (int) 0);
        }
        if (this.contextData != null) {
            _os.write(this.contextData, (int) 1);
        }
        _os.write(this.pageSize, (int) 2);
        _os.write(this.scene, (int) 3);
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes the flag false, so any of tags 0 to 3 may be missing from the stream
        // without an error.
        this.cateID = (ArrayList) _is.read(cache_cateID, 0, false);
        this.contextData = _is.read(cache_contextData, 1, false);
        this.pageSize = _is.read(this.pageSize, 2, false);
        this.scene = _is.read(this.scene, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.cateID, "cateID");
        _ds.display(this.contextData, "contextData");
        _ds.display(this.pageSize, "pageSize");
        _ds.display(this.scene, "scene");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        // Only scene, the last field, passes false, so no separator follows it.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.cateID, true);
        _ds.displaySimple(this.contextData, true);
        _ds.displaySimple(this.pageSize, true);
        _ds.displaySimple(this.scene, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetThemeListRequest _o = (GetThemeListRequest) o;
        if (JceUtil.equals(this.cateID, _o.cateID) && JceUtil.equals(this.contextData, _o.contextData) && JceUtil.equals(this.pageSize, _o.pageSize) && JceUtil.equals(this.scene, _o.scene)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Every call prints a freshly built exception's stack trace and returns 0, so all
        // instances share one hash value.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        // Object.clone copies references, so the copy shares the cateID list and the contextData
        // array with this object.
        try {
            return (GetThemeListRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public ArrayList<String> getCateID() {
        return this.cateID;
    }

    public void setCateID(ArrayList<String> cateID) {
        this.cateID = cateID;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    public void setContextData(byte[] contextData) {
        this.contextData = contextData;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getScene() {
        return this.scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
