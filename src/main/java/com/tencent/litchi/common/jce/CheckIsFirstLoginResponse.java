/*
 * Carries an int result at tag 0 and a nested UserInfo struct at tag 1, and converts them to and
 * from the JCE tagged format through writeTo and readFrom. The nested struct is optional both
 * ways: writeTo omits tag 1 when info is null, and readFrom does not require it.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CheckIsFirstLoginResponse extends JceStruct implements Cloneable {
    /**
     * Static and shared by every instance; it is passed to the stream as the template that tells
     * it which struct type to decode at tag 1, so it must stay a non-null UserInfo.
     */
    static UserInfo cache_info = new UserInfo();
    public UserInfo info = null;
    public int ret = 0;

    public CheckIsFirstLoginResponse() {
    }

    public CheckIsFirstLoginResponse(int ret, UserInfo info) {
        this.ret = ret;
        this.info = info;
    }

    public String className() {
        return "jce.CheckIsFirstLoginResponse";
    }

    /**
     * Shallow copy: the clone and the original hold the same UserInfo object, so a change to
     * info's fields shows in both.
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
        jd.display(this.ret, "ret");
        jd.display(this.info, "info");
    }

    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.displaySimple(this.ret, true);
        jd.displaySimple(this.info, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CheckIsFirstLoginResponse other = (CheckIsFirstLoginResponse) o;
        if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.info, other.info)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CheckIsFirstLoginResponse";
    }

    public UserInfo getInfo() {
        return this.info;
    }

    public int getRet() {
        return this.ret;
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
     * ret is passed as its own default, so it keeps its prior value if tag 0 is absent; the result
     * for tag 1 is cast to UserInfo to match cache_info's type.
     */
    public void readFrom(JceInputStream _jis) {
        this.ret = _jis.read(this.ret, 0, false);
        this.info = (UserInfo) _jis.read(cache_info, 1, false);
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    /**
     * ret is always written at tag 0; tag 1 appears only when info is non-null.
     */
    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.ret, 0);
        if (this.info != null) {
            _jos.write(this.info, 1);
        }
    }
}
