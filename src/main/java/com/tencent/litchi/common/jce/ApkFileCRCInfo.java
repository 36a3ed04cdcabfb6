/*
 * Pairs a file name string with a long value named fileCrc and converts the pair to and from the
 * JCE tagged format. The name goes under tag 0 and the long under tag 1, and both are required on
 * read. display and displaySimple render both fields in tag order, and equals compares both with
 * JceUtil.equals.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ApkFileCRCInfo extends JceStruct implements Cloneable {
    public long fileCrc = 0;
    public String fileName = "";

    public ApkFileCRCInfo() {
    }

    /**
     * Arguments come name first, then the long, which matches tags 0 and 1 even though the fields
     * are declared in the reverse order.
     */
    public ApkFileCRCInfo(String fileName, long fileCrc) {
        this.fileName = fileName;
        this.fileCrc = fileCrc;
    }

    public String className() {
        return "jce.ApkFileCRCInfo";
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
        _ds.display(this.fileName, "fileName");
        _ds.display(this.fileCrc, "fileCrc");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.displaySimple(this.fileName, true);
        _ds.displaySimple(this.fileCrc, false);
    }

    public boolean equals(Object o) {
        if (!(o instanceof ApkFileCRCInfo)) {
            return false;
        }
        ApkFileCRCInfo t = (ApkFileCRCInfo) o;
        if (JceUtil.equals(this.fileName, t.fileName) && JceUtil.equals(this.fileCrc, t.fileCrc)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ApkFileCRCInfo";
    }

    public long getFileCrc() {
        return this.fileCrc;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Prints a stack trace on every call and returns 0 for every instance, so two objects that
     * equals treats as equal still share a hash.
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
     * Both tags are read as required. Passing the current fileCrc makes Java pick the long
     * overload of read.
     */
    public void readFrom(JceInputStream _is) {
        this.fileName = _is.readString(0, true);
        this.fileCrc = _is.read(this.fileCrc, 1, true);
    }

    public void setFileCrc(long fileCrc) {
        this.fileCrc = fileCrc;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * fileName is written with no null check, so a null set through setFileName or the constructor
     * reaches write exactly as stored.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.fileName, 0);
        _os.write(this.fileCrc, 1);
    }
}
