/*
 * Login screen offering QQ and WeChat sign-in plus a skip link. onViewCreated registers for router
 * events 1038 and 1039, binds the views and hides a login button by installed package. It plays
 * the logo animation when a target class is given and wires clicks that report and then act. The
 * QQ path runs login, then loginListener, directly or through onActivityResult, then
 * fetchUserInfo, which hands the profile to LoginManager; the WeChat path sends a SendAuth
 * request. Event 1038 closes the loading dialog and runs finishLoginFlow, while 1039 only closes
 * the dialog. The dialog is shown and closed through reflection on DialogUtil.
 */
package com.tencent.litchi.login;

import com.tencent.litchi.R;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginFragment extends Fragment implements MessageHandler{

    /**
     * Created lazily by login on the first QQ click; fetchUserInfo reads its token, so it must run
     * after login.
     */
    private Tencent tencent;
    private IWXAPI wxApi;
    /**
     * Filled in two steps: token fields in loginListener, profile fields in fetchUserInfo, then
     * handed to LoginManager.
     */
    private QQLoginInfo userInfo = new QQLoginInfo();
    private LottieAnimationView lottieView;
    private View loginArea;
    private View logoView;
    private View qqLoginButton;
    private View wxLoginButton;
    private TextView skipView;
    /**
     * Read from the arguments; when set, the logo animation plays and finishLoginFlow opens this
     * class.
     */
    private String targetClassName;

    /**
     * 登录回调接口
     */
    public IUiListener loginListener = new IUiListener() {
        // Requires ret "0". getString throws on any missing key, so a partial answer skips
        // fetchUserInfo and dismisses the loading dialog. After fetchUserInfo the dialog stays up
        // until router event 1038 or 1039.
        @Override
        public void onComplete(Object response) {
            // A response that is not a JSONObject falls through with no further call.
            if (response instanceof JSONObject) {
                JSONObject object = (JSONObject) response;
                try {
                    String ret = object.getString("ret");
                    if ("0".equals(ret)) {
                        userInfo.payToken = object.getString("pay_token");
                        userInfo.pf = object.getString("pf");
                        userInfo.expiresIn = object.getString("expires_in");
                        userInfo.openId = object.getString("openid");
                        userInfo.pfKey = object.getString("pfkey");
                        userInfo.msg = object.getString("msg");
                        userInfo.accessToken = object.getString("access_token");

                        // Token and openId are applied to the SDK only when all three values are
                        // non-empty; fetchUserInfo runs either way.
                        if (!TextUtils.isEmpty(userInfo.accessToken) &&
                                !TextUtils.isEmpty(userInfo.expiresIn) &&
                                !TextUtils.isEmpty(userInfo.openId)) {
                            tencent.setAccessToken(userInfo.accessToken, userInfo.expiresIn);
                            tencent.setOpenId(userInfo.openId);
                        }

                        fetchUserInfo();
                    } else {
                        dismissLoadingDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            dismissLoadingDialog();
        }

        @Override
        public void onCancel() {
            dismissLoadingDialog();
        }
    };

    /**
     * 判断APP是否安装
     * @param packageName 包名
     * @param minVersion 最小版本号
     * @return true安装， false未安装
     */
    public static boolean isAppInstalled(String packageName, int minVersion) {

        // A null or empty package name returns false without asking PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        boolean installed = false;
        try {
            PackageInfo packageInfo = AppContext.getContext()
                    .getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is compared with minVersion; the callers here pass 0, so any installed
            // version counts.
            installed = packageInfo.versionCode >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;

    }

    // QQ SDK 初始化、发起登录请求
    private void login() {
        // The SDK instance is created once and reused on later clicks.
        if (tencent == null) {
            SystemClock.elapsedRealtime();
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext().getApplicationContext());

        }

        // A valid session skips the SDK login and the loading dialog and goes straight to the
        // profile fetch.
        if (!tencent.isSessionValid()) {
            showLoadingDialog("正在登录，请稍候...");
            // The result reaches loginListener, either directly or through onActivityResult with
            // REQUEST_LOGIN.
            tencent.login(this, "all", this.loginListener);
        } else {
            fetchUserInfo();
        }
    }

    private void loginWithWechat(){
        // The WXAPI object is created and registered once. sendReq gets no callback here; in this
        // class only handleEvent closes the loading dialog shown below.
        if (wxApi==null) {
            SystemClock.elapsedRealtime();
            wxApi = WXAPIFactory.createWXAPI(AppContext.getContext(), "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        showLoadingDialog("正在登录，请稍候...");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_snsevent";
        req.state = "wechat_sdk_litchi";
        wxApi.sendReq(req);
    }

    private void playLogoAnimation(){
        // Hides the logo, login area and skip link and shows only the animation view until the
        // delayed reveal.
        lottieView.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
        logoView.setVisibility(View.GONE);
        loginArea.setVisibility(View.GONE);
        skipView.setVisibility(View.GONE);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The login buttons become unclickable when the animation starts and stay so until
                // enableLoginButtons. After 2000 ms the login area and skip link are shown and
                // faded in.
                qqLoginButton.setClickable(false);
                wxLoginButton.setClickable(false);
                HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginArea.setVisibility(View.VISIBLE);
                        skipView.setVisibility(View.VISIBLE);
                        animateIn(loginArea);
                        animateIn(skipView);
                    }
                }, 2000);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Dispatches router message 1078 when the animation ends.
                Message msg = CoreRouter.getInstance().obtainMessage();
                msg.what = 1078;
                CoreRouter.getInstance().dispatchMessage(msg);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * 请求用户信息
     */
    private void fetchUserInfo() {
        // Uses the session token set in loginListener or the one from a still valid session.
        UserInfo info = new UserInfo(getContext(), tencent.getQQToken());
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response instanceof JSONObject) {
                    JSONObject object = (JSONObject) response;
                    try {
                        String ret = object.getString("ret");
                        // On ret "0" the profile is stored and handed to LoginManager with login
                        // type 1 and checkFirstLogin(..., 0); any missing key throws and skips all
                        // of this.
                        if ("0".equals(ret)) {
                            userInfo.nickName = object.getString("nickname");
                            userInfo.iconUrl = object.getString("figureurl_qq_2");
                            userInfo.gender = object.getString("gender");

                            LoginManager.getInstance().setLoginType(1);
                            LoginManager.getInstance().setQQLoginInfo(userInfo);
                            LoginManager.getInstance().checkFirstLogin(userInfo.nickName, userInfo.iconUrl,0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }

        });

    }

    /**
     * Always finishes the host activity; when targetClassName is set it starts that class first,
     * and an unknown class name only skips the start.
     */
    private void finishLoginFlow(){
        if (!TextUtils.isEmpty(targetClassName)){
            // 登录完成启动目标页面
            try {
                Intent intent = new Intent(getContext(), Class.forName(targetClassName));
                startActivity(intent);
                getActivity().finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                getActivity().finish();
            }
        } else {
            // 直接结束登录页
            getActivity().finish();
        }
    }

    /**
     * Fades from 0 to 1 over 330 ms while sliding up from 8 dp below to place over 700 ms;
     * fillAfter keeps the end state.
     */
    private void animateIn(View v){
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(330);
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, DensityUtil.dpToPx(getContext(), 8.0f), 0);
        translateAnimation.setDuration(700);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        v.startAnimation(animationSet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied from a
        // container.
        return inflater.inflate(R.layout.quick_login_layout, null);
    }

    /**
     * Calls the static DialogUtil.stopLoadingDialog by reflection, which is why invoke gets null;
     * any lookup or call failure is only logged.
     */
    public void dismissLoadingDialog() {
        try {
            Class c = Class.forName("com.tencent.litchi.components.dialog.DialogUtil");
            Method m = c.getDeclaredMethod("stopLoadingDialog");
            m.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only the QQ login request code is passed to the SDK, which hands the result to
        // loginListener.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this.loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();

        // Registered before anything else on the view. onDestroyView() removes the same two events through
        // unregisterEventListeners.
        registerEventListeners();

        try {
            // An OutOfMemoryError while loading the background image is caught so the rest of the
            // setup still runs.
            ImageView background = view.findViewById(R.id.login_bg);
            SystemClock.elapsedRealtime();
            ReportUtil.loadImage(background, "http://static.example/login_bg/0", null);
        } catch (OutOfMemoryError e) {
            // 渲染图片oom，这里直接忽略
        }

        // getArguments is used without a null check; LoginActivity always sets a Bundle, but
        // KEY_TARGET_CLASS may be absent, giving null.
        targetClassName = args.getString(LoginActivity.KEY_TARGET_CLASS);

        loginArea = view.findViewById(R.id.login_area);
        logoView = view.findViewById(R.id.logo);
        qqLoginButton = view.findViewById(R.id.qq_login);
        wxLoginButton = view.findViewById(R.id.wx_login);
        skipView = view.findViewById(R.id.login_skip);
        lottieView =  view.findViewById(R.id.logo_lottie_view);

        // Hides the WeChat button when package com.tencent.mm is missing; only when it is present
        // is com.tencent.mobileqq checked and the QQ button hidden if missing.
        if (!isAppInstalled("com.tencent.mm", 0)){
            wxLoginButton.setVisibility(View.GONE);
        } else if (!isAppInstalled("com.tencent.mobileqq", 0)){
            qqLoginButton.setVisibility(View.GONE);
        }

        // The animation plays only when a target class is set; otherwise the login area and
        // buttons keep their layout state.
        if (!TextUtils.isEmpty(targetClassName)) {
            playLogoAnimation();
        }

        // Each click first reports scene 1010 with its own id and the caller's scene id, then
        // acts.
        qqLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportUtil.reportEvent(args.getString(LoginActivity.PRE_SCENE_ID), "1010", "02_001", true);
                login();
            }
        });

        wxLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportUtil.reportEvent(args.getString(LoginActivity.PRE_SCENE_ID), "1010", "01_001", true);
                loginWithWechat();
            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportUtil.reportEvent(args.getString(LoginActivity.PRE_SCENE_ID), "1010", "03_001", true);
                finishLoginFlow();
            }
        });

        // The page-view report, with id "-1" and flag false, is sent on a worker thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ReportUtil.reportEvent(args.getString(LoginActivity.PRE_SCENE_ID), "1010", "-1", false);
            }
        });
    }

    /**
     * Undoes the setClickable(false) made when the logo animation starts.
     */
    public void enableLoginButtons(){
        qqLoginButton.setClickable(true);
        wxLoginButton.setClickable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventListeners();
    }

    /**
     * Calls the static DialogUtil.showLoadingDialog(String) by reflection; any failure is only
     * logged and no dialog appears.
     */
    public void showLoadingDialog(String msg) {
        try {
            Class c = Class.forName("com.tencent.litchi.components.dialog.DialogUtil");
            Method m = c.getDeclaredMethod("showLoadingDialog", String.class);
            m.invoke(null, msg);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Events 1038 and 1039 are delivered to handleEvent while the view exists.
     */
    private void registerEventListeners(){
        CoreRouter.getInstance().registerListener(1038, this);
        CoreRouter.getInstance().registerListener(1039, this);
    }

    private void unregisterEventListeners(){
        CoreRouter.getInstance().unregisterListener(1038, this);
        CoreRouter.getInstance().unregisterListener(1039, this);
    }

    @Override
    public void handleEvent(Message message) {
        switch (message.what){
            case 1038:{
                dismissLoadingDialog();
                Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
                finishLoginFlow();
                break;
            }
            case 1039:{
                dismissLoadingDialog();
                break;
            }
        }
    }

}
