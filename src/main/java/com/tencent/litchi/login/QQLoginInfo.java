/*
 * Holds the QQ login values as plain strings; LoginManager writes each field to CommonStorage and
 * rebuilds an instance from storage in getQQLoginInfo.
 */
package com.tencent.litchi.login;

public class QQLoginInfo {
    public String nickName;
    public String iconUrl;
    public String gender;

    public String payToken;
    public String pf;
    public String expiresIn;
    public String openId;
    public String pfKey;
    public String msg;

    /**
     * Stored under the access token key that WeChat login also uses.
     */
    public String accessToken;

    @Override
    public String toString() {
        // The output includes the access and pay tokens.
        return "QQLoginInfo{" +
                "nickName='" + nickName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", gender='" + gender + '\'' +
                ", payToken='" + payToken + '\'' +
                ", pf='" + pf + '\'' +
                ", expiresIn='" + expiresIn + '\'' +
                ", openId='" + openId + '\'' +
                ", pfKey='" + pfKey + '\'' +
                ", msg='" + msg + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
