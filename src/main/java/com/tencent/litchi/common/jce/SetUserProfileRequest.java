/*
 * Sends a list of UserProfile entries and an integer operation code as a JCE struct, with the list
 * at tag 0 and the code at tag 1. readFrom relies on the static cache_userProfile prototype to
 * know which element type to decode, while writeTo writes both fields as they are. When reading,
 * the list is mandatory and the operation code is optional.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SetUserProfileRequest extends JceStruct implements Cloneable {
    /**
     * Prototype list shared by all instances; its single element tells JceInputStream the element
     * type when it decodes tag 0.
     */
    static ArrayList<UserProfile> cache_userProfile = new ArrayList<>();
    public int oper = 0;
    /**
     * Null until the constructor, the setter or readFrom assigns it.
     */
    public ArrayList<UserProfile> userProfile = null;

    static {
        UserProfile profile = new UserProfile();
        cache_userProfile.add(profile);
    }

    public SetUserProfileRequest() {
    }

    public SetUserProfileRequest(ArrayList<UserProfile> userProfile, int oper) {
        this.userProfile = userProfile;
        this.oper = oper;
    }

    public final String className() {
        return "jce.SetUserProfileRequest";
    }

    public final Object clone() {
        try {
            // Shallow copy: the clone and the original share the same userProfile list object.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public final void display(StringBuilder stringBuilder, int i) {
        new JceDisplayer(stringBuilder, i).display(this.userProfile, "userProfile").display(this.oper, "oper");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.userProfile, true);
        jceDisplayer.displaySimple(this.oper, false);
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SetUserProfileRequest setUserProfileRequest = (SetUserProfileRequest) obj;
        return JceUtil.equals(this.userProfile, setUserProfileRequest.userProfile) && JceUtil.equals(this.oper, setUserProfileRequest.oper);
    }

    public final String fullClassName() {
        return "com.tencent.litchi.common.jce.SetUserProfileRequest";
    }

    public final int getOper() {
        return this.oper;
    }

    public final ArrayList<UserProfile> getUserProfile() {
        return this.userProfile;
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Required read: tag 0 must be in the stream. The raw ArrayList returned is cast without
        // checking its elements.
        this.userProfile = (ArrayList) jceInputStream.read(cache_userProfile, 0, true);
        this.oper = jceInputStream.read(this.oper, 1, false);
    }

    public final void setOper(int oper) {
        this.oper = oper;
    }

    public final void setUserProfile(ArrayList<UserProfile> userProfile) {
        this.userProfile = userProfile;
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.userProfile, 0);
        jceOutputStream.write(this.oper, 1);
    }
}
