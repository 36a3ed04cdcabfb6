/*
 * Carries a reply made of an int `ret` and a list of `UserProfile` entries as JCE tags 0 and 1.
 * `readFrom` requires tag 0 but treats the list as optional, and `writeTo` always writes `ret` but
 * writes the list only when it is non-null. The static `cache_userProfile` is shared by all
 * instances and supplies the list's element type to the decoder.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserProfileResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public ArrayList<UserProfile> userProfile = null;
    /**
     * Holds one empty `UserProfile`, added once in the static block, as the element-type template
     * for tag 1.
     */
    static ArrayList<UserProfile> cache_userProfile = new ArrayList();

    static {
        cache_userProfile.add(new UserProfile());
    }

    /**
     * The parameters are in tag order: `ret` at 0, `userProfile` at 1.
     */
    public GetUserProfileResponse(int ret, ArrayList<UserProfile> userProfile) {
        this.ret = ret;
        this.userProfile = userProfile;
    }

    public String className() {
        return "jce.GetUserProfileResponse";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.GetUserProfileResponse";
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
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.userProfile, "userProfile");
    }

    /**
     * `ret` passes true so a separator follows it, and the list passes false as the final field.
     */
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.userProfile, false);
    }

    /**
     * Two responses are equal when both `ret` and the profile list match under `JceUtil.equals`.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        GetUserProfileResponse t = (GetUserProfileResponse) o;
        if (!JceUtil.equals(this.ret, t.ret) || !JceUtil.equals(this.userProfile, t.userProfile)) {
            return false;
        }
        return true;
    }

    /**
     * Always yields 0 and prints a stack trace, giving no distinction between instances when
     * hashed.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getRet() {
        return this.ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ArrayList<UserProfile> getUserProfile() {
        return this.userProfile;
    }

    public void setUserProfile(ArrayList<UserProfile> userProfile) {
        this.userProfile = userProfile;
    }

    public GetUserProfileResponse() {
    }

    /**
     * Tag 0 is required, so a stream lacking `ret` fails to decode before the list is reached. Tag
     * 1 is optional.
     */
    public void readFrom(JceInputStream _jis) {
        this.ret = _jis.read(this.ret, 0, true);
        this.userProfile = (ArrayList) _jis.read(cache_userProfile, 1, false);
    }

    /**
     * A null `userProfile` leaves tag 1 out, so the encoded form then holds only `ret`.
     */
    public void writeTo(JceOutputStream _jos) {
        _jos.write(this.ret, 0);
        if (this.userProfile != null) {
            _jos.write(this.userProfile, 1);
        }
    }
}
