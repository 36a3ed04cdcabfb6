/*
 * Keeps the app's QQ and WeChat login state in one process-wide singleton. The login type is
 * persisted in CommonStorage and re-read on every getLoginType call: 0 means logged out, 1 takes
 * the QQ path and 2 the WeChat path. WeChat login flows from requestAccessToken to tokenCallback,
 * which stores the tickets and calls checkFirstLogin; its callback saves the returned UserInfo and
 * dispatches a CoreRouter message. Ticket fields of both platforms share storage keys, while
 * UserInfo is cached in memory and written to a file on a background task, and isLoggedIn needs
 * both a nonzero type and a loaded UserInfo.
 */
package com.tencent.litchi.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.jce.CheckIsFirstLoginRequest;
import com.tencent.litchi.common.jce.CheckIsFirstLoginResponse;
import com.tencent.litchi.common.jce.GetTokenRequest;
import com.tencent.litchi.common.jce.GetTokenResponse;
import com.tencent.litchi.common.jce.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.multipush.MultiPush;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;

/**
 * 登录管理类
 */
public class LoginManager {
    /**
     * Volatile so the double-checked locking in getInstance does not hand another thread a partly
     * built instance.
     */
    private static volatile LoginManager instance = null;
    private Tencent tencent;
    /**
     * Only a cache: getLoginType overwrites it from storage on each call, so storage holds the
     * real value.
     */
    private int loginType = 0;

    /**
     * Set by saveUserInfo or by the background load in loadUserInfo, and cleared by logout; null
     * counts as not logged in for isLoggedIn and startLoginActivity.
     */
    private UserInfo userInfo; // 用户信息

    /**
     * Cache of the QQ tickets that getQQLoginInfo fills from storage whenever it is null.
     */
    private QQLoginInfo qqLoginInfo; // QQ登录信息
    private WXLoginInfo wxLoginInfo; // 微信登录信息
    /**
     * Assigned only in the WeChat branch of logout.
     */
    private IWXAPI wxApi;

    /**
     * Location of the serialized UserInfo; it is written, read and deleted only inside
     * TaskExecutor tasks.
     */
    private static final String userInfoFilePath = FileStorage.getFileDir() + "userInfo.obj"; // 用户信息文件路径

    private LoginManager() {
        // The QQ SDK object is created once here and reused by logout and by the checkFirstLogin
        // failure path.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppContext.getContext());
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    // 保存QQ登录信息
    private void saveQQLoginInfo(QQLoginInfo loginInfo) {
        // These keys are shared with WeChat login, so saving one platform's info overwrites the
        // other's access token, open id, nick name and icon URL.
        CommonStorage.put("", "login_ticket_access_token", loginInfo.accessToken);
        CommonStorage.put("", "login_ticket_open_id", loginInfo.openId);
        CommonStorage.put("", "login_ticket_pf", loginInfo.pf);
        CommonStorage.put("", "login_nick_name", loginInfo.nickName);
        CommonStorage.put("", "login_ticket_expires_in", loginInfo.expiresIn);
        CommonStorage.put("", "login_gender", loginInfo.gender);
        CommonStorage.put("", "login_icon_url", loginInfo.iconUrl);
        CommonStorage.put("", "login_ticket_pay_token", loginInfo.payToken);
        CommonStorage.put("", "login_ticket_pf_key", loginInfo.pfKey);
        CommonStorage.put("", "login_ticket_msg", loginInfo.msg);
    }

    // 保存微信登录信息
    private void saveWXLoginInfo(WXLoginInfo loginInfo) {
        // Refresh token, code and expiry time use WeChat-only keys; expiredTime is written as a
        // long and read back with getLong.
        CommonStorage.put("", "login_ticket_access_token", loginInfo.accessToken);
        CommonStorage.put("", "login_ticket_open_id", loginInfo.openId);
        CommonStorage.put("", "login_ticket_refresh_token", loginInfo.refreshToken);
        CommonStorage.put("", "login_ticket_code", loginInfo.code);
        CommonStorage.put("", "login_ticket_expires_time", loginInfo.expiredTime);
        CommonStorage.put("", "login_nick_name", loginInfo.nickName);
        CommonStorage.put("", "login_icon_url", loginInfo.iconUrl);
    }

    // 清除QQ登录信息
    private void clearQQLoginInfo() {
        // Only drops the cached object; the next getQQLoginInfo call reloads whatever is still in
        // storage until clearLoginTickets runs.
        qqLoginInfo = null;
    }

    // 清除微信登录信息
    private void clearWXLoginInfo() {
        wxLoginInfo = null;
    }

    //清空登录信息
    private void clearLoginTickets() {
        // Resets every ticket key that either save method writes; the expiry time gets 0, the rest
        // an empty string. The login type is reset separately by setLoginType.
        CommonStorage.put("", "login_ticket_access_token", "");
        CommonStorage.put("", "login_ticket_open_id", "");
        CommonStorage.put("", "login_ticket_refresh_token", "");
        CommonStorage.put("", "login_ticket_pf", "");
        CommonStorage.put("", "login_ticket_expires_in", "");
        CommonStorage.put("", "login_gender", "");
        CommonStorage.put("", "login_icon_url", "");
        CommonStorage.put("", "login_ticket_pay_token", "");
        CommonStorage.put("", "login_ticket_pf_key", "");
        CommonStorage.put("", "login_ticket_msg", "");
        CommonStorage.put("", "login_ticket_code", "");
        CommonStorage.put("", "login_ticket_expires_time", 0);
        CommonStorage.put("", "login_nick_name", "");
    }

    // 删除保存的用户信息
    private void deleteUserInfoFile() {
        // Runs off the calling thread, so the file can still exist for a moment after logout
        // returns.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileStorage.deleteFile(userInfoFilePath);
            }
        });
    }

    // 读取保存的用户信息
    public void loadUserInfo() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Until this task finishes userInfo keeps its old value, so isLoggedIn can report
                // false right after startup even when a file was saved.
                userInfo = (UserInfo) FileStorage.readObject(userInfoFilePath);
                // 预加载当前登录方式的登录信息
                if (getLoginType() == 1) {
                    getQQLoginInfo();
                } else if (getLoginType() == 2) {
                    getWXLoginInfo();
                }
            }
        });
    }

    // 设置登录方式
    public void setLoginType(int loginType) {
        this.loginType = loginType;
        // Persisted at once because getLoginType rereads storage; a value kept only in the field
        // would be replaced on the next read.
        CommonStorage.put("", "login_type", this.loginType);
    }

    public void logout(Context context) {
        if (getLoginType() == 1) {
            tencent.logout(context);
            clearQQLoginInfo();
        } else if (getLoginType() == 2) {
            // The WeChat branch builds its own IWXAPI from the caller's context just to unregister
            // the app.
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
            wxApi.unregisterApp();
            clearWXLoginInfo();
        }
        // Nulling userInfo makes isLoggedIn false right away, while getLoginType keeps returning
        // the old type until the delayed task resets it.
        userInfo = null;
        deleteUserInfoFile();
        Message msg = CoreRouter.getInstance().obtainMessage();
        msg.what = 1083;
        CoreRouter.getInstance().dispatchMessage(msg);
        // 延迟清空登录信息并通知登出
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 600 ms after logout; until then the getters and appendLoginParams still see
                // the stored tickets. It then dispatches 1037 and sets the type to 0.
                clearLoginTickets();
                Message msg = CoreRouter.getInstance().obtainMessage();
                msg.what = 1037;
                CoreRouter.getInstance().dispatchMessage(msg);
                setLoginType(0);
            }
        }, 600L);
    }

    public void startLogin(Context context, String preSceneId) {
        // Same as startLoginActivity with no page to open after login.
        startLoginActivity(context, null, preSceneId);
    }

    /**
     * 启动登录页
     * @param context
     * @param targetClass 登录后跳转的页面类名，可为空
     * @param preSceneId
     */
    public void startLoginActivity(Context context, String targetClass, String preSceneId) {
        // The login page opens when the type is 0 or no UserInfo is loaded; when both are present
        // the call does nothing.
        if (getLoginType() == 0 || userInfo == null) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            if (!Activity.class.isInstance(context)) {
                // Android requires a new task when an activity is started from a context that is
                // not an Activity.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            loginIntent.putExtra(LoginActivity.PRE_SCENE_ID, preSceneId);
            // A null or empty target class is left out of the intent.
            if (!TextUtils.isEmpty(targetClass)) {
                loginIntent.putExtra(LoginActivity.KEY_TARGET_CLASS, targetClass);
            }
            context.startActivity(loginIntent);
        } else if (getLoginType() == 1) {
        }
    }

    // 保存用户信息
    public void saveUserInfo(final UserInfo userInfo) {
        // The field is set synchronously so callers see the new info at once; the disk write
        // follows on a background task.
        this.userInfo = userInfo;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FileStorage.writeObject(userInfo, userInfoFilePath);
            }
        });
    }

    // 设置QQ登录信息
    public void setQQLoginInfo(QQLoginInfo qqLoginInfo) {
        this.qqLoginInfo = qqLoginInfo;
        saveQQLoginInfo(qqLoginInfo);
    }

    // 设置微信登录信息
    public void setWXLoginInfo(WXLoginInfo wxLoginInfo) {
        this.wxLoginInfo = wxLoginInfo;
        saveWXLoginInfo(wxLoginInfo);
    }

    // 获取token
    public void requestAccessToken(String code) {
        // A null or empty code is ignored and nothing is sent.
        if (!TextUtils.isEmpty(code)) {
            CContext ctx = new CContext();
            // CoreRouter routes the call to the Net domain's sendRequest through the named
            // interceptor class, and the request rides in extras under "request".
            ctx.domain = "Net";
            ctx.method = "sendRequest";
            ctx.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";

            GetTokenRequest request = new GetTokenRequest();
            request.code = code;
            request.type = 3; // 微信登录
            ctx.extras.putSerializable("request", request);

            // 请求
            CoreRouter.getInstance().invokeWithTarget(
                    tokenCallback,
                    null,
                    null,
                    ctx
            );
        }
    }

    /**
     * Handles the token reply. A failure stores nothing and dispatches no message; a success
     * stores the WeChat tickets and continues with checkFirstLogin.
     */
    private JceResponseListener tokenCallback = new JceResponseListener() {

        @Override
        public void onJceFailure(int tag, int code, JceStruct jceStructReq, JceStruct jceStructRsp) {
        }

        @Override
        public void onJceSuccess(int i, JceStruct jceStructReq, JceStruct jceStructRsp) {
            // The cast expects the reply to the GetTokenRequest sent by requestAccessToken.
            GetTokenResponse response = (GetTokenResponse) jceStructRsp;
            // 保存
            WXLoginInfo loginInfo = new WXLoginInfo();
            loginInfo.accessToken = response.access_token;
            loginInfo.expiredTime = response.expired_time;
            loginInfo.iconUrl = response.icon_url;
            loginInfo.nickName = response.nick_name;
            loginInfo.openId = response.openid;
            loginInfo.refreshToken = response.refreshToken;
            setWXLoginInfo(loginInfo);

            // This path always passes 0 for isFastCheckSignIn.
            checkFirstLogin(loginInfo.nickName, loginInfo.iconUrl, 0);
        }
    };

    /**
     * Failure and an empty reply both dispatch 1039; only a non-null reply saves the UserInfo and
     * dispatches 1038. The login type is not set here, so it must be set elsewhere before
     * isLoggedIn can turn true.
     */
    private JceResponseListener checkFirstLoginCallback = new JceResponseListener() {

        @Override
        public void onJceFailure(int tag, int code, JceStruct jceStructReq, JceStruct jceStructRsp) {
            Message msg = CoreRouter.getInstance().obtainMessage();
            msg.what = 1039;
            CoreRouter.getInstance().dispatchMessage(msg);
            // Only a QQ session is ended on failure; stored WeChat tickets stay as they are.
            if (getLoginType() == 1) {
                tencent.logout(AppContext.getContext()); // 清除登录信息
            }
        }

        @Override
        public void onJceSuccess(int i, JceStruct jceStructReq, JceStruct jceStructRsp) {
            if (jceStructRsp == null) {

                Message msg = CoreRouter.getInstance().obtainMessage();
                msg.what = 1039;
                CoreRouter.getInstance().dispatchMessage(msg);

            } else {

                // saveUserInfo is reached through the singleton, which is the same object as this
                // outer instance.
                UserInfo userInfo = ((CheckIsFirstLoginResponse) jceStructRsp).info;
                // 保存
                LoginManager.getInstance().saveUserInfo(userInfo);

                Message msg = CoreRouter.getInstance().obtainMessage();
                msg.what = 1038;
                CoreRouter.getInstance().dispatchMessage(msg);
            }
        }
    };

    /**
     * 签到
     */
    public void checkFirstLogin(String nickName, String iconUrl, int isFastCheckSignIn) {
        final WeakReference<LoginManager> weakReference = new WeakReference<>(this);
        CContext ctx = new CContext();
        ctx.domain = "Net";
        ctx.method = "sendRequest";
        ctx.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";

        // The push uid from MultiPush goes into the request along with the given name, icon and
        // check flag.
        CheckIsFirstLoginRequest request = new CheckIsFirstLoginRequest(isFastCheckSignIn, nickName, iconUrl, MultiPush.getUid());
        ctx.extras.putSerializable("request", request);

        // 请求
        CoreRouter.getInstance().invokeWithTarget(
                checkFirstLoginCallback,
                null,
                null,
                ctx
        );
    }

    /**
     * 给url追加uid和登录方式参数
     * @param url
     * @return
     */
    public String appendLoginParams(String url) {
        // Parameters are joined with '&', so the url should already carry a query. For example,
        // "page?a=1" with WeChat openId "o1" becomes "page?a=1&uid=o1&lt=1". With login type 0 the
        // url is returned unchanged.
        if (getLoginType() != 0) {
            if (getLoginType() == 1) {
                // getQQLoginInfo builds an object from storage when none is cached, so the uid is
                // whatever open id is stored for the active type.
                if (getQQLoginInfo() != null) {
                    url += "&uid=" + getQQLoginInfo().openId + "&lt=" + 0; // 登录来源，0, qq, 1:微信
                }
            } else if (getLoginType() == 2 && getWXLoginInfo() != null) {
                url += "&uid=" + getWXLoginInfo().openId + "&lt=" + 1; // 登录来源，0, qq, 1:微信
            }
        }
        return url;
    }

    public boolean isLoggedIn() {
        boolean isLoggedIn = false;
        // Both conditions are needed: logout nulls userInfo at once, while the stored type turns 0
        // only after the delay.
        if (getLoginType() != 0 && userInfo != null) {
            isLoggedIn = true;
        }
        return isLoggedIn;
    }

    public int getLoginType() {
        // Reads storage on every call with a default of 0, so a fresh install counts as logged
        // out.
        loginType = CommonStorage.getInt("", "login_type", 0);
        return loginType;
    }

    public QQLoginInfo getQQLoginInfo() {
        // Fields absent from storage come back as empty strings, and the built object stays cached
        // until clearQQLoginInfo drops it.
        if (qqLoginInfo == null) {
            qqLoginInfo = new QQLoginInfo();
            qqLoginInfo.nickName = CommonStorage.getString("", "login_nick_name", "");
            qqLoginInfo.accessToken = CommonStorage.getString("", "login_ticket_access_token", "");
            qqLoginInfo.expiresIn = CommonStorage.getString("", "login_ticket_expires_in", "");
            qqLoginInfo.openId = CommonStorage.getString("", "login_ticket_open_id", "");
            qqLoginInfo.gender = CommonStorage.getString("", "login_gender", "");
            qqLoginInfo.iconUrl = CommonStorage.getString("", "login_icon_url", "");
            qqLoginInfo.payToken = CommonStorage.getString("", "login_ticket_pay_token", "");
            qqLoginInfo.pf = CommonStorage.getString("", "login_ticket_pf", "");
            qqLoginInfo.pfKey = CommonStorage.getString("", "login_ticket_pf_key", "");
            qqLoginInfo.msg = CommonStorage.getString("", "login_ticket_msg", "");
        }
        return qqLoginInfo;
    }

    public WXLoginInfo getWXLoginInfo() {
        if (wxLoginInfo == null) {
            wxLoginInfo = new WXLoginInfo();
            wxLoginInfo.accessToken = CommonStorage.getString("", "login_ticket_access_token", "");
            wxLoginInfo.code = CommonStorage.getString("", "login_ticket_code", "");
            wxLoginInfo.refreshToken = CommonStorage.getString("", "login_ticket_refresh_token", "");
            wxLoginInfo.openId = CommonStorage.getString("", "login_ticket_open_id", "");
            // Read as a long with default 0, matching the long written by saveWXLoginInfo.
            wxLoginInfo.expiredTime = CommonStorage.getLong("", "login_ticket_expires_time", 0L);
            wxLoginInfo.nickName = CommonStorage.getString("", "login_nick_name", "");
            wxLoginInfo.iconUrl = CommonStorage.getString("", "login_icon_url", "");
        }
        return wxLoginInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getAvatarUrl() {
        String avatarUrl = "";
        // Server UserInfo wins over platform data; with no UserInfo and type 0 the result is an
        // empty string.
        if (userInfo != null) {
            avatarUrl = userInfo.ico_url;
        } else if (getLoginType() == 1) {
            if (getQQLoginInfo() != null) {
                avatarUrl = getQQLoginInfo().iconUrl;
            }
        } else if (getLoginType() == 2) {
            if (getWXLoginInfo() != null) {
                avatarUrl = getWXLoginInfo().iconUrl;
            }
        }
        return avatarUrl;
    }

    public String getNickName() {
        String nickName = "";
        // Same order as getAvatarUrl: UserInfo first, then the stored nick name of the active
        // platform, otherwise empty.
        if (userInfo != null) {
            nickName = userInfo.nick_name;
        } else if (getLoginType() == 1) {
            if (getQQLoginInfo() != null) {
                nickName = getQQLoginInfo().nickName;
            }
        } else if (getLoginType() == 2) {
            if (getWXLoginInfo() != null) {
                nickName = getWXLoginInfo().nickName;
            }
        }
        return nickName;
    }
}
