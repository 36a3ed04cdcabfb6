/*
 * Holds the WeChat tickets and profile that LoginManager stores from the token reply and rebuilds
 * from CommonStorage; expiredTime is the only numeric field.
 */
package com.tencent.litchi.login;

public class WXLoginInfo {
    public String code;
    public String accessToken;
    public long expiredTime;
    public String iconUrl;
    public String nickName;
    public String openId;
    public String refreshToken;

    @Override
    public String toString() {
        return "WXLoginInfo{" +
                "code='" + code + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", expiredTime='" + expiredTime + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", openId='" + openId + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
