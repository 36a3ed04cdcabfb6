/*
 * Hosts LoginFragment in the login_fg container. The fragment is built with the activity and gets
 * the caller's scene id in its arguments on create. The window goes full screen with dark status
 * bar text and a white content background, and the soft keyboard is hidden on each resume.
 */
package com.tencent.litchi.login;

import com.tencent.litchi.R;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.tencent.nuclearcore.common.activity.BaseActivity;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Intent extra and argument key under which the caller's scene id is passed to LoginFragment
     * for its reports.
     */
    public static final String PRE_SCENE_ID = "com.tencent.litchi.login.preSceneId";
    public static final String KEY_TARGET_CLASS = "key_target_class";

    private LoginFragment loginFragment;

    /**
     * The fragment is created once here and attached by onCreate.
     */
    public LoginActivity(){
        super();
        loginFragment = new LoginFragment();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSwipeEnabled(true);
        setContentView(R.layout.layout_login);

        Bundle args = new Bundle();
        // Only PRE_SCENE_ID is copied from the intent; getStringExtra gives null when the extra is
        // absent.
        args.putString(PRE_SCENE_ID, getIntent().getStringExtra(PRE_SCENE_ID));
        loginFragment.setArguments(args);
        // commitAllowingStateLoss does not throw if the activity state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.login_fg, loginFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initImmersionBar();
        findViewById(android.R.id.content).setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getWindow() != null && getWindow().getDecorView() != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
