/*
 * Holds five values (an int platform, three strings and an optional String-to-String map) as a JCE
 * struct and encodes and decodes them at tags 0 to 4. writeTo and readFrom must keep the same tag
 * numbers. Every tag is optional on decode, and null reference fields are left out on encode.
 * cache_extra exists only so the decoder can learn the map's entry types.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class MultiPushAccountRequest extends JceStruct implements Cloneable {
    /**
     * Decode prototype for extra: read is handed this map so it can learn the String-to-String
     * entry types. The static block below puts one empty-string entry in it, and every instance
     * shares it.
     */
    static Map<String, String> cache_extra = new HashMap();
    public String appSecret = "";
    public Map<String, String> extra = null;
    public int platform = 0;
    public String pushToken = "";
    public String uuid = "";

    /**
     * Stores the arguments as given, so the extra map is kept by reference and later changes made
     * by the caller show through.
     */
    public MultiPushAccountRequest(int pPlatform, String pUuid, String pPushToken, String pAppSecret, Map<String, String> pExtra) {
        this.platform = pPlatform;
        this.uuid = pUuid;
        this.pushToken = pPushToken;
        this.appSecret = pAppSecret;
        this.extra = pExtra;
    }

    static {
        cache_extra.put("", "");
    }

    public MultiPushAccountRequest() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.MultiPushAccountRequest";
    }

    public String className() {
        return "jce.MultiPushAccountRequest";
    }

    /**
     * Every instance hashes to 0, and each call prints a stack trace first, so all of these
     * objects land in one hash bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public boolean equals(Object myClass) {
        if (myClass == null) {
            return false;
        }
        // The argument is cast without a type check, so callers must pass a
        // MultiPushAccountRequest. The five fields are then compared one by one through
        // JceUtil.equals.
        MultiPushAccountRequest other = (MultiPushAccountRequest) myClass;
        if (JceUtil.equals(this.platform, other.platform) && JceUtil.equals(this.uuid, other.uuid) && JceUtil.equals(this.pushToken, other.pushToken) && JceUtil.equals(this.appSecret, other.appSecret) && JceUtil.equals(this.extra, other.extra)) {
            return true;
        }
        return false;
    }

    public void display(StringBuilder pOs, int pLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.display(this.platform, "platform");
        jceDisplayer.display(this.uuid, "uuid");
        jceDisplayer.display(this.pushToken, "pushToken");
        jceDisplayer.display(this.appSecret, "appSecret");
        jceDisplayer.display(this.extra, "extra");
    }

    public void displaySimple(StringBuilder pOs, int pLevel) {
        JceDisplayer jceDisplayer = new JceDisplayer(pOs, pLevel);
        jceDisplayer.displaySimple(this.platform, true);
        jceDisplayer.displaySimple(this.uuid, true);
        jceDisplayer.displaySimple(this.pushToken, true);
        jceDisplayer.displaySimple(this.appSecret, true);
        jceDisplayer.displaySimple(this.extra, false);
    }

    public void readFrom(JceInputStream pInputStream) {
        // Tags 0 to 4 mirror writeTo, and the false flag makes each one optional. Passing
        // this.platform gives the value kept when tag 0 is absent, which is 0 for a new object.
        this.platform = pInputStream.read(this.platform, 0, false);
        this.uuid = pInputStream.readString(1, false);
        this.pushToken = pInputStream.readString(2, false);
        this.appSecret = pInputStream.readString(3, false);
        this.extra = (Map) pInputStream.read(cache_extra, 4, false);
    }

    public void writeTo(JceOutputStream pOs) {
        pOs.write(this.platform, 0);
        // Reference fields are written only when non-null, so a null uuid, token, secret or extra
        // produces no tag at all, while platform is always written.
        if (this.uuid != null) {
            pOs.write(this.uuid, 1);
        }
        if (this.pushToken != null) {
            pOs.write(this.pushToken, 2);
        }
        if (this.appSecret != null) {
            pOs.write(this.appSecret, 3);
        }
        if (this.extra != null) {
            pOs.write(this.extra, 4);
        }
    }

    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies fields shallowly, so the clone shares the same extra map. The
            // catch cannot fire because the class implements Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public int getPlatform() {
        return this.platform;
    }

    public void setPlatform(int platform_) {
        this.platform = platform_;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid_) {
        this.uuid = uuid_;
    }

    public String getPushToken() {
        return this.pushToken;
    }

    public void setPushToken(String pushToken_) {
        this.pushToken = pushToken_;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public void setAppSecret(String appSecret_) {
        this.appSecret = appSecret_;
    }

    public Map<String, String> getExtra() {
        return this.extra;
    }

    public void setExtra(Map<String, String> extra_) {
        this.extra = extra_;
    }
}
