/*
 * Carries nine values, namely ints, longs, a byte and two strings at tags 0 to 8, and encodes them
 * in the JCE tagged format. Fields are declared alphabetically, but the constructor, display,
 * displaySimple, equals, readFrom and writeTo all go through them in tag order, from versionCode
 * at 0 to activeTime at 8. Only versionCode is required when reading. The two strings are the only
 * fields writeTo can skip, which it does when they are null.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckSelfUpdateRequest extends JceStruct implements Cloneable {
    public long activeTime = 0;
    public int buildNo = 0;
    public String historyQua = "";
    public int historyVersionCode = 0;
    public long installTime = 0;
    /**
     * Stored as a byte and written through the byte overload at tag 4, so its range is -128 to
     * 127; a caller holding an int must narrow it first.
     */
    public byte isManual = 0;
    public int type = 0;
    public int versionCode = 0;
    public String versionName = "";

    public CheckSelfUpdateRequest() {
    }

    /**
     * Parameters follow the tags, versionCode (tag 0) through activeTime (tag 8); type, buildNo
     * and historyVersionCode are all ints, so swapping them compiles without error.
     */
    public CheckSelfUpdateRequest(int versionCode, String versionName, int type, int buildNo, byte isManual, long installTime, int historyVersionCode, String historyQua, long activeTime) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.type = type;
        this.buildNo = buildNo;
        this.isManual = isManual;
        this.installTime = installTime;
        this.historyVersionCode = historyVersionCode;
        this.historyQua = historyQua;
        this.activeTime = activeTime;
    }

    public String className() {
        return "jce.CheckSelfUpdateRequest";
    }

    /**
     * Shallow copy through Object.clone; every field is a primitive or an immutable String, so the
     * clone and the original share no mutable state.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.versionCode, "versionCode");
        jd.display(this.versionName, "versionName");
        jd.display(this.type, "type");
        jd.display(this.buildNo, "buildNo");
        jd.display(this.isManual, "isManual");
        jd.display(this.installTime, "installTime");
        jd.display(this.historyVersionCode, "historyVersionCode");
        jd.display(this.historyQua, "historyQua");
        jd.display(this.activeTime, "activeTime");
    }

    /**
     * Every call passes true except the final one for activeTime; a field added at tag 9 must pass
     * false and switch activeTime's call to true.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.versionCode, true);
        jd.displaySimple(this.versionName, true);
        jd.displaySimple(this.type, true);
        jd.displaySimple(this.buildNo, true);
        jd.displaySimple(this.isManual, true);
        jd.displaySimple(this.installTime, true);
        jd.displaySimple(this.historyVersionCode, true);
        jd.displaySimple(this.historyQua, true);
        jd.displaySimple(this.activeTime, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CheckSelfUpdateRequest other = (CheckSelfUpdateRequest) o;
        // Compares all nine fields in tag order, and the && chain stops at the first field that
        // differs.
        if (JceUtil.equals(this.versionCode, other.versionCode) && JceUtil.equals(this.versionName, other.versionName) && JceUtil.equals(this.type, other.type) && JceUtil.equals(this.buildNo, other.buildNo) && JceUtil.equals(this.isManual, other.isManual) && JceUtil.equals(this.installTime, other.installTime) && JceUtil.equals(this.historyVersionCode, other.historyVersionCode) && JceUtil.equals(this.historyQua, other.historyQua) && JceUtil.equals(this.activeTime, other.activeTime)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CheckSelfUpdateRequest";
    }

    public long getActiveTime() {
        return this.activeTime;
    }

    public int getBuildNo() {
        return this.buildNo;
    }

    public String getHistoryQua() {
        return this.historyQua;
    }

    public int getHistoryVersionCode() {
        return this.historyVersionCode;
    }

    public long getInstallTime() {
        return this.installTime;
    }

    public byte getIsManual() {
        return this.isManual;
    }

    public int getType() {
        return this.type;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Only tag 0 is marked required; each numeric read gets the current value as its default, so
     * on a fresh instance an absent installTime or activeTime stays 0.
     */
    public void readFrom(JceInputStream _jis) {
        this.versionCode = _jis.read(this.versionCode, 0, true);
        this.versionName = _jis.readString(1, false);
        this.type = _jis.read(this.type, 2, false);
        this.buildNo = _jis.read(this.buildNo, 3, false);
        // The read overload is picked by isManual's declared type, so the field's type and this
        // call have to change together.
        this.isManual = _jis.read(this.isManual, 4, false);
        this.installTime = _jis.read(this.installTime, 5, false);
        this.historyVersionCode = _jis.read(this.historyVersionCode, 6, false);
        this.historyQua = _jis.readString(7, false);
        this.activeTime = _jis.read(this.activeTime, 8, false);
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public void setBuildNo(int buildNo) {
        this.buildNo = buildNo;
    }

    public void setHistoryQua(String historyQua) {
        this.historyQua = historyQua;
    }

    public void setHistoryVersionCode(int historyVersionCode) {
        this.historyVersionCode = historyVersionCode;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setIsManual(byte isManual) {
        this.isManual = isManual;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Numeric fields are written even when zero, so a reader always finds tags 0, 2 to 6 and 8;
     * only tags 1 and 7 can be missing.
     */
    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.versionCode, 0);
        if (this.versionName != null) {
            _jos.write(this.versionName, 1);
        }
        _jos.write(this.type, 2);
        _jos.write(this.buildNo, 3);
        _jos.write(this.isManual, 4);
        _jos.write(this.installTime, 5);
        _jos.write(this.historyVersionCode, 6);
        if (this.historyQua != null) {
            _jos.write(this.historyQua, 7);
        }
        _jos.write(this.activeTime, 8);
    }
}
