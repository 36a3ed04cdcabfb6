/*
 * Carries a user info reply: a required ret at tag 0, an optional UserInfo struct at tag 1 and two
 * int flags at tags 2 and 3. writeTo emits the fields in tag order and skips only a null info.
 * readFrom reads the same tags, decoding tag 1 against a static UserInfo template created once in
 * the static block at the end. equals, display and displaySimple each go through all four fields
 * in that same order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetLizhiUserInfoResponse extends JceStruct implements Cloneable {
    /**
     * Decoding template shared by every instance; readFrom passes it so the stream knows which
     * struct type tag 1 holds.
     */
    static UserInfo cache_info;
    public int ret;
    public UserInfo info;
    public int hasCreateTheme;
    public int hasOpedTheme;

    public GetLizhiUserInfoResponse() {
        this.ret = 0;
        this.info = null;
        this.hasCreateTheme = 0;
        this.hasOpedTheme = 0;
    }

    /**
     * Each field is first reset to its default, then set from the arguments; info is kept by
     * reference.
     */
    public GetLizhiUserInfoResponse(int ret, UserInfo info, int hasCreateTheme, int hasOpedTheme) {
        this.ret = 0;
        this.info = null;
        this.hasCreateTheme = 0;
        this.hasOpedTheme = 0;
        this.ret = ret;
        this.info = info;
        this.hasCreateTheme = hasCreateTheme;
        this.hasOpedTheme = hasOpedTheme;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetLizhiUserInfoResponse getLizhiUserInfoResponse = (GetLizhiUserInfoResponse) obj;
        // All four fields must match, with info compared through JceUtil.
        if (!(JceUtil.equals(this.ret, getLizhiUserInfoResponse.ret) && JceUtil.equals(this.info, getLizhiUserInfoResponse.info) && JceUtil.equals(this.hasCreateTheme, getLizhiUserInfoResponse.hasCreateTheme) && JceUtil.equals(this.hasOpedTheme, getLizhiUserInfoResponse.hasOpedTheme))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Only info can be null, so it is the only tag that may be missing from the output.
        if (this.info != null) {
            jceOutputStream.write(this.info, 1);
        }
        jceOutputStream.write(this.hasCreateTheme, 2);
        jceOutputStream.write(this.hasOpedTheme, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Only tag 0 is required. For tags 2 and 3, the current values are passed as defaults, so
        // an absent flag keeps 0 on a fresh object.
        this.ret = jceInputStream.read(this.ret, 0, true);
        // The result is cast to UserInfo, the type of the template passed in.
        this.info = (UserInfo) jceInputStream.read(cache_info, 1, false);
        this.hasCreateTheme = jceInputStream.read(this.hasCreateTheme, 2, false);
        this.hasOpedTheme = jceInputStream.read(this.hasOpedTheme, 3, false);
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.info, "info");
        jceDisplayer.display(this.hasCreateTheme, "hasCreateTheme");
        jceDisplayer.display(this.hasOpedTheme, "hasOpedTheme");
    }

    public void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        // The flag is true for the first three fields and false for hasOpedTheme, the last one
        // shown.
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.info, true);
        jceDisplayer.displaySimple(this.hasCreateTheme, true);
        jceDisplayer.displaySimple(this.hasOpedTheme, false);
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public UserInfo getInfo() {
        return this.info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public int getHasCreateTheme() {
        return this.hasCreateTheme;
    }

    public void setHasCreateTheme(int hasCreateTheme) {
        this.hasCreateTheme = hasCreateTheme;
    }

    public int getHasOpedTheme() {
        return this.hasOpedTheme;
    }

    public void setHasOpedTheme(int hasOpedTheme) {
        this.hasOpedTheme = hasOpedTheme;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public String className() {
        return "jce.GetLizhiUserInfoResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetLizhiUserInfoResponse";
    }

    static {
        // Runs once at class load, so cache_info exists before any readFrom call.
        cache_info = new UserInfo();
    }
}
