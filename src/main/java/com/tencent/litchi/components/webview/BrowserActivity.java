/*
 * Hosts a web page in a full-screen activity with a title bar. onCreate inflates the layout, then
 * handleIntent reads the URL from the intent, wires the web view container and posts a load to the
 * main thread. Back navigation first steps through the web view's own history, and lifecycle
 * callbacks are forwarded to the container. A layout failure sets hasException, which makes the
 * later steps skip the container. Each new intent pushes the previous intent and title onto
 * historyStack before it is handled.
 */
package com.tencent.litchi.components.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.IntentUtils;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.Stack;

import org.json.JSONObject;

public class BrowserActivity extends LitchiBaseActivity {

    private CommonTitleBar titleBar;

    public static final String PARAMS_URL = "com.tencent.litchi.BROWSER_URL";

    public static final String AUTH_TYPE_NONE = "NONE"; // 表示没有要检测的登录态
    public static final String AUTH_TYPE_ALL = "ALL"; // 表示检测微信和QQ的登录态
    public static final String AUTH_TYPE_QQ = "QQ"; // 表示检测QQ的登录态
    public static final String AUTH_TYPE_WECHAT = "WX"; // 表示检测微信的登录态

    /**
     * Combined into mUserAgent below: "/" + "qqdownloader/" + 1 gives "/qqdownloader/1".
     */
    public static final String UA_PREFIX = "qqdownloader/";
    // Activity自己的Context
    protected Context activityContext = null;
    // webview容器
    protected TxWebViewContainer webViewContainer = null;
    String title;
    public boolean hideToolbar = true;
    public boolean hideTitlebar = false;

    public String strPkgName = "";

    /**
     * 界面上的Url地址
     */
    public String url;
    public String authKeyType = AUTH_TYPE_NONE;
    public String mUserAgent = "/" + UA_PREFIX + 1;
    public String defaultNoFooterDomainRegex = ".*mq.wsq.qq.com.*" + "|.*m.wsq.qq.com.*";
    /**
     * 混合H5硬件加速属性
     **/
    public int shouldHardwareAccelerate = 0;
    /**
     * webview是否使用宽视口布局
     **/
    public int mUseWideViewPort = 1;
    public int mNavBottomShadow = -1;

    /**
     * 客户端设置导航样式，0 默认
     **/
    public static final int NAV_STYLE_DEFUALT = 0;
    public int mNavStyle = NAV_STYLE_DEFUALT;
    /**
     * 大于0时按dp换算成px后传给页面
     */
    public int mNavMaxScroll = -1;
    public boolean mButtonVisible = false;

    public boolean hasException = false;

    /**
     * Snapshots of earlier intents and titles, pushed by onNewIntent.
     */
    Stack<BrowserActivity.HistoryEntry> historyStack = new Stack();
    Intent intent = null;

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.browser_titlebar);
        // The primary left icon routes through onBackPressed, so it steps back in web history
        // before it leaves the activity.
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The second left icon closes the activity directly and skips any web history; initView's
        // page-finished listener shows it only while history exists.
        titleBar.setLeftSecondIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.super.finish();
            }
        });
        titleBar.setLeftSecondIcon(R.drawable.icon_title_cancel);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    public void doRefresh() {
        // The load is posted to the main handler, so it runs after the current callback, such as
        // onCreate, has returned.
        HandlerUtils.getMainHandler().post(
                new Runnable() {
                    public void run() {
                        if (!TextUtils.isEmpty(BrowserActivity.this.url) && BrowserActivity.this.webViewContainer != null) {
                            // The package name is appended only when it is non-empty, and it is
                            // then cleared so a later refresh does not append it again; the
                            // appended text stays in url itself.
                            if (strPkgName != null && !TextUtils.isEmpty(BrowserActivity.this.strPkgName)) {
                                BrowserActivity.this.url += "&pkgName=" + BrowserActivity.this.strPkgName;
                            }

                            BrowserActivity.this.webViewContainer.loadUrl(BrowserActivity.this.url);
                            if (Global.debug) {
                                Logger.info("BrowserActivity", "txWebViewContainer loadUrl: " + BrowserActivity.this.url);
                            }
                            BrowserActivity.this.strPkgName = "";
                        }
                    }
                });
    }

    public String getPageParams() {
        // Flags are inverted for the page: hiding the toolbar sends toolbar 0 and showing it sends
        // 1.
        JSONObject object = new JSONObject();
//  {"title": "我的账户", "toolbar":1, "titlebar":1} // toolbar:0隐藏toolbar; 1显示toolbar; titlebar:0隐藏titlebar; 1显示titlebar
        try {
            object.put("title", title);
            object.put("toolbar", hideToolbar ? 0 : 1);
            object.put("titlebar", hideTitlebar ? 0 : 1);
            object.put("buttonVisible", mButtonVisible ? 1 : 0);
            object.put("navBottomShadow", mNavBottomShadow);
            object.put("navStyle", mNavStyle);
            object.put("navHeight", 0); //  navHeight 固定为0
            // Positive values are converted from dp to px; for example, 50 dp on a screen with
            // density 2 gives 100. Otherwise the value, -1 by default, is passed unchanged.
            object.put("navMaxScroll", mNavMaxScroll > 0 ? DensityUtil.dpToPx(this.getApplicationContext(), mNavMaxScroll) : mNavMaxScroll);
        } catch (Throwable th) {
        }
        return object.toString();
    }

    public void handleIntent(Intent localIntent, boolean bEnd, boolean bUpdateUI) {
        // The package name is reset before each intent is handled, so one is never carried over
        // from a previous intent.
        strPkgName = "";
        try {
            initData(localIntent);
            initView(bUpdateUI);
            if (bEnd) {
                doRefresh();
            }
        } catch (Throwable throwable) {
        }
    }

    public void initData(Intent intent) {
        // Without the extra, url keeps its previous value, and a refresh reloads that page.
        if (intent.hasExtra(PARAMS_URL)) {
            url = IntentUtils.getStringExtra(intent, PARAMS_URL);
            if (!TextUtils.isEmpty(url) && url.matches(defaultNoFooterDomainRegex)) {
                // A URL on one of the listed domains forces the toolbar to stay hidden.
                hideToolbar = true;
            }
        }
    }

    public void initView(boolean bUpdate) {
        // After a layout failure the container view does not exist, so the lookup is skipped.
        if (!hasException) {
            webViewContainer = (TxWebViewContainer) findViewById(R.id.webviewcontainer);
            webViewContainer.setPageFinishedListener(new TxWebViewContainer.PageFinishedListener() {
                @Override
                public void onPageFinished() {
                    // This runs after each page load, by which time onCreate has already created
                    // titleBar in initTitleBar.
                    titleBar.setLeftSecondIconVisible(webViewContainer.canGoBack());
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewContainer.canGoBack()) {
            webViewContainer.goBack();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the page show above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        activityContext = this;

        initImmersionBar();

        try {
            setContentView(R.layout.activity_browser_layout);
        } catch (Throwable throwable) {
            // The flag makes onDestroy, onPause and onResume skip the container.
            hasException = true;
            finish();
            return;
        }
        this.intent = getIntent();
        // The intent is handled before initTitleBar runs; this is safe because the load is posted
        // and titleBar is used only once a page finishes.
        handleIntent(getIntent(), true, true);
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        if (hasException) {
            super.onDestroy();
            return;
        }
        if (webViewContainer != null) {
            webViewContainer.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        if (webViewContainer != null) {
            this.webViewContainer.releaseWebView();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        boolean defaultRet = true;

        // The back key steps back in web history first and reaches the activity only when there is
        // none.
        if ((KeyCode == KeyEvent.KEYCODE_BACK) && (this.webViewContainer.canGoBack())) {
            this.webViewContainer.goBack();
            // Returning true consumes the key, so onBackPressed is not also called.
            return defaultRet;
        }

        return super.onKeyDown(KeyCode, event);
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);

        // The first intent comes from onCreate, so a snapshot is taken only when one has already
        // been handled.
        if (this.intent != null) {
            HistoryEntry entry = new HistoryEntry();
            entry.intent = this.intent;
            entry.title = this.title;
            historyStack.push(entry);
        }

        this.intent = paramIntent;

        // The load is refreshed, while the UI update flag is passed as false for a reused
        // activity.
        handleIntent(paramIntent, true, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasException)
            return;
        if (webViewContainer != null) {
            // The container is paused and resumed together with the activity.
            webViewContainer.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasException)
            return;
        if (webViewContainer != null) {
            webViewContainer.onReady();
        }
    }

    /**
     * Holds one earlier intent together with the title that was shown for it.
     */
    static class HistoryEntry {
        Intent intent;
        String title;
    }
}
