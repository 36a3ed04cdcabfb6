/*
 * Shows one topic's content page in a web view, with a title bar for back, close and share and a
 * bottom bar for the comment count, likes and an optional timeline entry. onCreate inflates the
 * layout, wires both bars and the web view, then handleIntent either loads the URL straight away
 * (share hidden and a URL given) or asks TopicContentRequester for the topic. The callback's
 * success path posts initData, setupShareButton, setupBottomBar and doRefresh to the main handler
 * in that order, sharing the url, liked and hideShare fields. Its failure path opens the plain
 * browser or shows an error view. Dispatcher events registered on a comment click adjust the
 * bottom bar until the next onResume unregisters them.
 */
package com.tencent.litchi.components.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.R;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.common.jce.GetTopicContentRequest;
import com.tencent.litchi.common.jce.GetTopicContentResponse;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commonbottombar.CommonBottomBar;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.home.TopicLikeEngine;
import com.tencent.litchi.login.ShareInfo;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.IntentUtils;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.Stack;

import org.json.JSONObject;

/**
 * Implements MessageHandler so MessageDispatcher can deliver the comment and like events
 * registered in registerEventListener to handleEvent.
 */
public class ContentDetailActivity extends LitchiReportActivity implements MessageHandler {

    public static final String PARAMS_URL = "com.tencent.litchi.components.webview.ContentDetailActivity.URL";
    /**
     * Counts and like status travel as strings: onJceSuccess converts the response numbers with +
     * "", and the bottom bar parses them back with Integer.parseInt.
     */
    public static final String PARAMS_COMMENT_NUM = "com.tencent.litchi.components.webview.ContentDetailActivity.COMMENT_NUM";
    public static final String PARAMS_LIKE_NUM = "com.tencent.litchi.components.webview.ContentDetailActivity.LIKE_NUM";
    public static final String PARAMS_LIKE_STATUS = "com.tencent.litchi.components.webview.ContentDetailActivity.LIKE_STATUS";
    public static final String PARAMS_TOPIC_ID = "com.tencent.litchi.components.webview.ContentDetailActivity.TOPIC_ID";
    public static final String PARAMS_TIMELINE_ID = "com.tencent.litchi.components.webview.ContentDetailActivity.TIMELINE_ID";

    public static final String UA_PREFIX = "qqdownloader/";
    public static final String HIDE_SHARE = "hide_share";

    /**
     * Set from PARAMS_LIKE_STATUS in initData, flipped by the like button and by events 1044 and
     * 1045; it decides which icon the like button shows and whether a click likes or un-likes.
     */
    private boolean liked = false;

    /**
     * Starts true, and initData only ever sets it true again; getPageParams reports it inverted,
     * so true becomes "toolbar": 0.
     */
    public boolean hideToolbar = true;
    public boolean hideTitlebar = false;
    public String strPkgName = "";
    public String authKeyType = com.tencent.litchi.components.webview.ContentDetailActivity.AUTH_TYPE_NONE;
    public String mUserAgent = "/qqdownloader/1";
    /**
     * Used with String.matches, which must match the whole URL, so the leading and trailing .* let
     * these hosts appear anywhere in it.
     */
    public String defaultNoFooterDomainRegex = ".*mq.wsq.qq.com.*|.*m.wsq.qq.com.*";
    /**
     * One callback instance serves every request this activity sends, including the ones sent
     * again from onNewIntent.
     */
    private TopicContentCallback callback = new TopicContentCallback();

    protected Context activityContext;
    protected TxWebViewContainer webViewContainer;

    /**
     * onNewIntent pushes the previous intent and its title here before switching to the new
     * intent.
     */
    Stack<HistoryEntry> history = new Stack<HistoryEntry>();

    /**
     * The intent being shown; onJceFailure reads its PARAMS_URL to decide whether it can fall back
     * to the plain browser.
     */
    Intent currentIntent = null;
    /**
     * Comes from the launch intent or is replaced by the response's content URL in initData;
     * doRefresh may append a pkgName parameter to it before loading.
     */
    public String url;
    String title;
    private CommonTitleBar titleBar;
    private CommonBottomBar bottomBar;

    /**
     * These display settings are not changed in this class; getPageParams serialises them into
     * JSON.
     */
    public int shouldHardwareAccelerate = 0;
    public int mUseWideViewPort = 1;
    public int mNavBottomShadow = -1;
    public int mNavStyle = NAV_STYLE_DEFUALT;
    public int mNavMaxScroll = -1;
    public boolean mButtonVisible = false;
    public boolean hasException = false;
    /**
     * Read from the HIDE_SHARE boolean extra in handleIntent; when true the bottom bar stays
     * hidden and setupBottomBar adds no listeners.
     */
    private boolean hideShare = false;
    public static final String AUTH_TYPE_ALL = "ALL";
    public static final String AUTH_TYPE_QQ = "QQ";
    public static final String AUTH_TYPE_WECHAT = "WX";
    public static final String AUTH_TYPE_NONE = "NONE";
    public static final int NAV_STYLE_DEFUALT = 0;

    /**
     * Pairs an intent with the page title that was showing for it.
     */
    static class HistoryEntry {
        Intent intent;
        String title;
    }

    /**
     * Receives the topic content response; success builds an intent in the same shape as a launch
     * intent, so the shared init methods can read it with the same keys.
     */
    protected class TopicContentCallback implements JceResponseListener {
        public final String tag = "GetTopicContentCallback";

        @Override
        public void onJceFailure(int request, int sequence, JceStruct requestJce, JceStruct responseJce) {
            // Fall back to the plain browser when the intent already carries a URL
            if (currentIntent != null && currentIntent.getExtras() != null) {
                String contentUrl = currentIntent.getExtras().getString(PARAMS_URL);
                if (!TextUtils.isEmpty(contentUrl)) {
                    Intent intent = new Intent(ContentDetailActivity.this, BrowserActivity.class);
                    intent.putExtra(BrowserActivity.PARAMS_URL, contentUrl);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
            // The error view is reached only when there is no URL to fall back to; the null check
            // matters because initWebViewContainer leaves the container null when the layout
            // failed to inflate.
            if (webViewContainer != null) {
                webViewContainer.showErrorView(true);
            }
        }

        /**
         * The topic fields are read on this success path, and only when the response object is
         * non-null. A null response leaves the page as it was, with no error view. Counts are sent
         * as strings, so 12 becomes "12" for the bottom bar.
         */
        @Override
        public void onJceSuccess(int request, JceStruct requestJce, JceStruct responseJce) {
            if (responseJce != null) {
                GetTopicContentResponse rsp = (GetTopicContentResponse) responseJce;
                // A new intent rather than currentIntent, so the launch extras are not
                // overwritten; extras left unset here read as null in the setup methods.
                final Intent result = new Intent();

                result.putExtra("com.tencent.litchi.SHARE_ICON", rsp.getShareThumbImageUrl());
                result.putExtra("com.tencent.litchi.SHARE_URL", rsp.getShareUrl());
                result.putExtra("com.tencent.litchi.SHARE_TITLE", rsp.getShareMainTitle());
                result.putExtra("com.tencent.litchi.SHARE_SUMMARY", rsp.getShareDesc());
                result.putExtra(PARAMS_COMMENT_NUM, rsp.getCommentCount() + "");
                result.putExtra(PARAMS_LIKE_NUM, rsp.getPraiseCount() + "");
                result.putExtra(PARAMS_LIKE_STATUS, rsp.getIsLike() + "");
                // The theme and topic ids come from the request object; when requestJce is not a
                // GetTopicContentRequest these extras stay absent and the comment screen and like
                // call receive null ids.
                if (requestJce != null && requestJce instanceof GetTopicContentRequest) {
                    result.putExtra(LitchiBaseActivity.PARAMS_THEME_ID, ((GetTopicContentRequest) requestJce).getThemeId());
                }
                if (requestJce != null && requestJce instanceof GetTopicContentRequest) {
                    result.putExtra(PARAMS_TOPIC_ID, ((GetTopicContentRequest) requestJce).getTopicId());
                }
                // A null or empty content URL leaves PARAMS_URL out, so initData keeps whatever
                // url the launch intent gave.
                if (rsp.getContentUrl() != null && !rsp.getContentUrl().isEmpty()) {
                    result.putExtra(PARAMS_URL, rsp.getContentUrl());
                }
                result.putExtra(PARAMS_TIMELINE_ID, rsp.getTimelineId());
                try {
                    // Runs the view updates on the main handler whatever thread delivers the
                    // response. initData must run first: it sets url for doRefresh and liked for
                    // the icon setupBottomBar picks. Any Throwable from posting is swallowed, and
                    // the page then stays unloaded.
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            initData(result);
                            setupShareButton(result);
                            setupBottomBar(result);
                            doRefresh();
                        }
                    }
                    );
                } catch (Throwable e) {
                }

            }
        }
    }


    /**
     * Fills the bottom bar from a response-shaped intent and installs the comment, like and
     * timeline listeners; an intent without extras leaves the bar untouched.
     */
    private void setupBottomBar(final Intent params) {
        if (params == null
                || params.getExtras() == null) {
            return;
        }
        if (hideShare) {
            bottomBar.setVisibility(android.view.View.GONE);
        } else {
            bottomBar.setCommentNum(params.getStringExtra(PARAMS_COMMENT_NUM));
            // When not liked the icon is left as it was, so an earlier highlighted icon is not
            // reset here.
            if (liked) {
                bottomBar.setLikeIcon(R.drawable.icon_me_praise_highlight);
            }
            bottomBar.setLikeNum(params.getStringExtra(PARAMS_LIKE_NUM));
            bottomBar.setOnCommentClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ContentDetailActivity.this, CommentDetailActivity.class);
                    intent.putExtra("themeId", params.getStringExtra(LitchiBaseActivity.PARAMS_THEME_ID));
                    intent.putExtra("contentId", params.getStringExtra(PARAMS_TOPIC_ID));
                    intent.putExtra("com.tencent.litchi.SHARE_ICON", params.getStringExtra("com.tencent.litchi.SHARE_ICON"));
                    intent.putExtra("com.tencent.litchi.SHARE_URL", params.getStringExtra("com.tencent.litchi.SHARE_URL"));
                    intent.putExtra("com.tencent.litchi.SHARE_TITLE", params.getStringExtra("com.tencent.litchi.SHARE_TITLE"));
                    intent.putExtra("com.tencent.litchi.SHARE_SUMMARY", params.getStringExtra("com.tencent.litchi.SHARE_SUMMARY"));
                    intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
                    intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
                    // Registers for the comment and like events so changes made on the comment
                    // screen update this bar. Each click registers again; unregisterEventListener
                    // removes them on the next resume.
                    registerEventListener();
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "03", 1);

                    startActivity(intent);
                }

            });
            // Updates optimistically: the icon flips first, then the count is parsed. If the shown
            // count is not a number, only the icon changes, and neither liked nor the server call
            // change. Example: liked with "12" shows "11" and sends 1; not liked with "12" shows
            // "13" and sends 0.
            bottomBar.setOnLikeClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (liked) {
                        bottomBar.setLikeIcon(R.drawable.icon_me_praise);
                        try {
                            int num = Integer.parseInt(bottomBar.getLikeNum());
                            bottomBar.setLikeNum(String.valueOf(num - 1));
                            TopicLikeEngine.getInstance().sendLike(params.getStringExtra(PARAMS_TOPIC_ID), 1);
                            StatLogHelper.reportStat(getPrePageId(), getPageId(), "04_001", 350);
                            liked = false;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        bottomBar.setLikeIcon(R.drawable.icon_me_praise_highlight);
                        try {
                            int num = Integer.parseInt(bottomBar.getLikeNum());
                            bottomBar.setLikeNum(String.valueOf(num + 1));
                            TopicLikeEngine.getInstance().sendLike(params.getStringExtra(PARAMS_TOPIC_ID), 0);
                            liked = true;
                            StatLogHelper.reportStat(getPrePageId(), getPageId(), "04_001", 300);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

            });

            // Built once and captured by the timeline click listener, so every click hands the
            // same message to handleTimelineMessage; the timeline type is fixed to "1".
            final Message message = Message.obtain();
            Bundle data = new Bundle();
            data.putString(LitchiBaseActivity.PARAMS_TIMELINE_ID, params.getStringExtra(PARAMS_TIMELINE_ID));
            data.putString(LitchiBaseActivity.PARAMS_THEME_ID, params.getStringExtra(LitchiBaseActivity.PARAMS_THEME_ID));
            data.putString(LitchiBaseActivity.PARAMS_CONTENT_ID, params.getStringExtra(LitchiBaseActivity.PARAMS_CONTENT_ID));
            data.putString(LitchiBaseActivity.PARAMS_CHANNEL_ID, params.getStringExtra(LitchiBaseActivity.PARAMS_CHANNEL_ID));
            data.putString(LitchiBaseActivity.PARAMS_TIMELINE_TYPE, "1");
            message.setData(data);
            // With no timeline id the left entry is made INVISIBLE, which keeps its layout space;
            // otherwise it gets the time label, icon and click handler.
            if (params.getStringExtra(PARAMS_TIMELINE_ID) == null
                    || params.getStringExtra(PARAMS_TIMELINE_ID).isEmpty()) {
                bottomBar.setLeftVisibility(View.INVISIBLE);
            } else {
                bottomBar.setTitleTv(getResources().getString(R.string.detail_time));
                bottomBar.setLeftIcon(getResources().getDrawable(R.drawable.icon_details_time));
                bottomBar.setOnTimeDetailClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        handleTimelineMessage(message);
                        StatLogHelper.reportEvent(getPrePageId(), getPageId(), "06_001", 200, null, "02");

                    }
                });
            }


        }

    }


    /**
     * The share icon builds a ShareInfo from the share extras when clicked, not now, so it always
     * uses the values from this intent.
     */
    private void setupShareButton(final Intent params) {
        if (params == null
                || params.getExtras() == null) {
            return;
        }

        if (titleBar != null) {
            titleBar.setRightIconListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.imageUrl = params.getStringExtra("com.tencent.litchi.SHARE_ICON");
                    shareInfo.summary = params.getStringExtra("com.tencent.litchi.SHARE_SUMMARY");
                    shareInfo.title = params.getStringExtra("com.tencent.litchi.SHARE_TITLE");
                    // An empty or missing title falls back to the summary, which may itself be
                    // null.
                    if (shareInfo.title == null || shareInfo != null && shareInfo.title.isEmpty()) {
                        shareInfo.title = shareInfo.summary;
                    }
                    shareInfo.targetUrl = params.getStringExtra("com.tencent.litchi.SHARE_URL");

                    // Without a target URL the click does nothing: no dialog and no report.
                    if (shareInfo.hasTargetUrl()) {
                        STLogInfo logInfo = new STLogInfo();
                        logInfo.sourceScene = getPrePageId();
                        logInfo.scene = getPageId();
                        logInfo.slot = "02_001";
                        logInfo.themeID = params.getStringExtra(LitchiBaseActivity.PARAMS_THEME_ID);
                        logInfo.contentID = params.getStringExtra(PARAMS_TOPIC_ID);
                        shareInfo.logInfo = logInfo;
                        LoginDialogHelper.showShareDialog(ContentDetailActivity.this, shareInfo);
                        StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "02", 1);
                    }
                }

            });
        }
    }

    // Comment refresh, comment delete, like and unlike events
    private void registerEventListener() {
        MessageDispatcher.getInstance().register(1042, this);
        MessageDispatcher.getInstance().register(1043, this);
        MessageDispatcher.getInstance().register(1044, this);
        MessageDispatcher.getInstance().register(1045, this);
    }

    /**
     * Called from every onResume, so the events registered on a comment click are handled only
     * while another screen is in front, and duplicate registrations from repeated clicks are
     * removed together.
     */
    private void unregisterEventListener() {
        MessageDispatcher.getInstance().unregister(1042, this);
        MessageDispatcher.getInstance().unregister(1043, this);
        MessageDispatcher.getInstance().unregister(1044, this);
        MessageDispatcher.getInstance().unregister(1045, this);
    }

    /**
     * The left icon walks back through web history before leaving, and reports only when it is
     * about to leave. The second icon always closes the screen and is shown only once the web view
     * can go back.
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.browser_titlebar);
        titleBar.setLeftIconListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!webViewContainer.canGoBack()) {
                    StatLogHelper.reportStat(getPrePageId(), getPageId(), "01_001");
                }
                onBackPressed();
            }

        });
        titleBar.setLeftSecondIconListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                StatLogHelper.reportStat(getPrePageId(), getPageId(), "01_001");
                ContentDetailActivity.super.finish();
            }

        });

        titleBar.setLeftSecondIcon(R.drawable.icon_title_cancel);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Full-screen layout with dark status bar text.
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    /**
     * Loads url into the web view, first appending "&pkgName=" plus strPkgName when that is set,
     * e.g. "a?x=1" with "p" becomes "a?x=1&pkgName=p". strPkgName is then cleared so a later
     * refresh does not append it again.
     */
    public void doRefresh() {
        // An empty or null url shows the error view instead of loading.
        if (TextUtils.isEmpty(url)) {
            webViewContainer.showErrorView(true);
        } else if (webViewContainer != null) {
            if (strPkgName != null && !TextUtils.isEmpty(strPkgName)) {
                url += "&pkgName=" + strPkgName;
            }
            webViewContainer.loadUrl(url);
            if (Global.debug) {
                Logger.debug("ContentDetailActivity", "txWebViewContainer loadUrl: " + url);
            }
            strPkgName = "";
        }
    }

    @Override
    public String getPageId() {
        return "1007";
    }

    /**
     * Booleans are written as 0 or 1: toolbar and titlebar are inverted from the hide flags.
     * navMaxScroll is converted from dp to pixels only when positive, so the default -1 passes
     * through unchanged. A failure while building returns whatever keys were added so far.
     */
    public String getPageParams() {
        JSONObject jsVal = new JSONObject();

        try {
            jsVal.put("title", title);
            jsVal.put("toolbar", hideToolbar ? 0 : 1);
            jsVal.put("titlebar", hideTitlebar ? 0 : 1);
            jsVal.put("buttonVisible", mButtonVisible ? 1 : 0);
            jsVal.put("navBottomShadow", mNavBottomShadow);
            jsVal.put("navStyle", mNavStyle);
            jsVal.put("navHeight", 0);
            jsVal.put("navMaxScroll", mNavMaxScroll > 0 ? DensityUtil.dpToPx(getApplicationContext(), mNavMaxScroll) : mNavMaxScroll);

        } catch (Throwable e) {
        }
        return jsVal.toString();

    }

    @Override
    public void handleEvent(Message message) {
        if (message != null) {
            Bundle data = message.getData();
            switch (message.what) {
                case 1042:
                case 1043:
                    String commentNum = data.getString("comment_num");
                    bottomBar.setCommentNum(commentNum);
                    break;
                case 1044:
                    bottomBar.setLikeIcon(R.drawable.icon_me_praise_highlight);
                    try {
                        int num = Integer.parseInt(bottomBar.getLikeNum());
                        bottomBar.setLikeNum(String.valueOf(num + 1));
                        liked = true;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1045:
                    bottomBar.setLikeIcon(R.drawable.icon_me_praise);
                    try {
                        int num = Integer.parseInt(bottomBar.getLikeNum());
                        bottomBar.setLikeNum(String.valueOf(num - 1));
                        liked = false;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Resets strPkgName, and replaces url only when the intent has PARAMS_URL, so a new intent
     * without one keeps the previous url. With share hidden and a url present the page loads
     * directly with no request. Otherwise, including share hidden with an empty url, the topic
     * content is requested and the page loads later from the callback.
     */
    public void handleIntent(Intent intent, boolean refresh, boolean immediate) {
        strPkgName = "";
        if (intent != null
                && intent.getExtras() != null) {
            if (intent.hasExtra(PARAMS_URL)) {
                url = IntentUtils.getStringExtra(intent, PARAMS_URL);
            }

            Bundle params = intent.getExtras();
            String themeId = params.getString(LitchiBaseActivity.PARAMS_THEME_ID);
            String mContentId = params.getString(PARAMS_TOPIC_ID);
            String timelineId = params.getString(PARAMS_TIMELINE_ID);
            hideShare = params.getBoolean(HIDE_SHARE, false);
            if (hideShare) {
                // Both bars must already exist here, which onCreate ensures by finding them before
                // calling this method.
                bottomBar.setVisibility(android.view.View.GONE);
                titleBar.setRightVisible(false);
            } else {
                bottomBar.setVisibility(android.view.View.VISIBLE);
            }
            if (hideShare && !TextUtils.isEmpty(url)) {
                doRefresh();
            } else {
                TopicContentRequester.getInstance().sendTopicContentRequest(themeId, mContentId, timelineId, callback);
            }
        } else {
            // A missing intent or empty extras shows the error view and sends no request.
            if (this.webViewContainer != null) {
                this.webViewContainer.showErrorView(true);
            }
        }
    }

    /**
     * A like status of "0" means not liked; any other string, including "1" or an empty one, means
     * liked. A missing status leaves liked as it was.
     */
    public void initData(Intent intent) {
        if (intent.hasExtra(PARAMS_URL)) {
            url = IntentUtils.getStringExtra(intent, PARAMS_URL);
            if (!TextUtils.isEmpty(url)
                    && url.matches(defaultNoFooterDomainRegex)) {
                hideToolbar = true;
            }
        }
        if (intent.hasExtra(PARAMS_LIKE_STATUS)) {
            String like = intent.getStringExtra(PARAMS_LIKE_STATUS);
            if ("0".equals(like)) {
                liked = false;
            } else {
                liked = true;
            }

        }
    }


    /**
     * After a layout failure this returns early and webViewContainer stays null, which is why
     * other lifecycle methods check hasException or null first.
     */
    public void initWebViewContainer() {
        if (hasException) {
            return;
        }
        webViewContainer = (TxWebViewContainer) findViewById(R.id.webviewcontainer);
        webViewContainer.setPageFinishedListener(new TxWebViewContainer.PageFinishedListener() {
            @Override
            public void onPageFinished() {
                if (titleBar != null) {
                    // The close icon is shown only when there is web history to go back through,
                    // and it is re-evaluated after every page finishes.
                    titleBar.setLeftSecondIconVisible(webViewContainer.canGoBack());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first and leaves the activity only when there is none.
        if (this.webViewContainer.canGoBack()) {
            this.webViewContainer.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: the layout must inflate before the views are looked up, currentIntent must be
     * set before a request whose failure reads it, and both bars must exist before handleIntent
     * touches them. If inflation throws, hasException is set and the activity finishes before any
     * of this runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BeaconReport.addEventTime("action_content_details", "B5");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        this.activityContext = this;
        initImmersionBar();
        try {
            setContentView(R.layout.activity_content_detail_layout);
        } catch (Throwable localThrowable) {
            this.hasException = true;
            finish();
            return;
        }
        currentIntent = getIntent();
        bottomBar = (CommonBottomBar) findViewById(R.id.browser_bottombar);
        initTitleBar();
        initWebViewContainer();
        handleIntent(getIntent(), true, true);
    }

    @Override
    protected void onDestroy() {
        // After a failed inflate there is no container to destroy.
        if (hasException) {
            super.onDestroy();
            return;
        }
        if (this.webViewContainer != null) {
            this.webViewContainer.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        if (webViewContainer != null) {
            // Releases the web view when the window detaches, in addition to the container's
            // onDestroy in onDestroy.
            this.webViewContainer.releaseWebView();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when the web view can go back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webViewContainer.canGoBack())) {
            this.webViewContainer.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent and title that were showing are pushed onto history before the new intent
        // replaces them, then the new intent is handled like a launch.
        super.onNewIntent(intent);

        if (currentIntent != null) {
            HistoryEntry entry = new HistoryEntry();
            entry.intent = currentIntent;
            entry.title = title;
            history.push(entry);
        }

        currentIntent = intent;
        handleIntent(intent, true, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.hasException && this.webViewContainer != null) {
            // Pauses the web view container on pause; onResume calls onReady to resume it.
            this.webViewContainer.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasException) {
            // Hides the soft keyboard half a second after resuming, using the decor view's window
            // token.
            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) ContentDetailActivity.this.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }, 500);

            if (webViewContainer != null) {
                webViewContainer.onReady();
            }

            // Stops the comment and like events once this screen is in front again.
            unregisterEventListener();
        }
    }

}
