package com.tencent.litchi.components.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.litchi.R;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.IntentUtils;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.NetworkUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TxWebViewContainer extends RelativeLayout
{
	public WebView webView;
	public FrameLayout webContainer;
    public String currentUrl = "";
    protected boolean destroyed = false;
    /**
     * Holds URLs of started pages whose own HTTP check answered 200, pushed from a background
     * task. canGoBack needs at least two entries and goBack pops one.
     */
    private final Stack<String> urlHistory = new Stack();
    /**
     * Cleared by goBack and set again in onPageFinished, so the page start caused by going back is
     * not pushed onto urlHistory.
     */
    private boolean recordHistory = true;
    public com.tencent.litchi.components.webview.JsBridge jsBridge;

    /**
     * Weak, so this view does not keep the Activity alive; getCurActivity falls back to the
     * context once it has been cleared.
     */
    public WeakReference<Activity> activityRef;

    private ProgressBar progressBar;
    private View noNetView;
    private View noDataView;

    public PageFinishedListener pageFinishedListener;
    private DownloadManager downloadManager;
    
    public TxWebViewContainer(Context context) {
        this(context, null);
    }
    
    public TxWebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        activityRef = new WeakReference((Activity)context);
        initView(context);
    }
    
    public TxWebViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activityRef = new WeakReference((Activity)context);
        initView(context);
    }
    
    public void onReady() {
    }
    
    public void initView(Context context) {
        // Inflating with this as root attaches the layout's children here, which the findViewById
        // calls below depend on.
        LayoutInflater.from(getCurActivity()).inflate(R.layout.txwebview_layout, this);
        webContainer = ((FrameLayout)findViewById(R.id.webview_container));
        progressBar = ((ProgressBar)findViewById(R.id.browser_progress));
        // initWebView adds the WebView to webContainer, so webContainer must be found first.
        initWebView(context);
        jsBridge = new com.tencent.litchi.components.webview.JsBridge(webView, context);
    }
    
    public void loadUrl(String url) {
        try {
            // The event time is recorded before the file: check, so refused URLs are reported too.
            BeaconReport.addEventTime("action_content_details", "B6");
            // local file urls are never loaded
            if (!TextUtils.isEmpty(url) && url.trim().toLowerCase().startsWith("file:")) {
                return;
            }
            currentUrl = url;
            // A null or empty URL skips the file: check and goes straight to the WebView; any
            // exception here is dropped.
            webView.loadUrl(currentUrl);
        } catch (Exception e) {
        }
    }

    /**
     * With network true, shows the no-network view when NetworkUtils reports no connection and the
     * no-data view otherwise, then hides the other view and the WebView. With false it only shows
     * the WebView. Each error view is inflated and added centred into webContainer on first use,
     * and afterwards only made visible.
     */
    public void showErrorView(boolean network)
    {
        if (network)
        {
            boolean isNetworkAvail = NetworkUtils.isConnected();
            if (!isNetworkAvail)
            {
                if (noNetView == null)
                {
                    noNetView = LayoutInflater.from(getContext()).inflate(R.layout.load_content_no_net, null);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    webContainer.addView(noNetView, params);
                }
                else
                {
                    noNetView.setVisibility(View.VISIBLE);
                }
                if (noDataView != null)
                {
                    noDataView.setVisibility(View.INVISIBLE);
                }

            }
            else
            {
                if (noDataView == null)
                {
                    noDataView = LayoutInflater.from(getContext()).inflate(R.layout.web_content_no_data, null);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    webContainer.addView(noDataView, params);
                }
                else
                {
                    noDataView.setVisibility(View.VISIBLE);
                }
                // The reload listener is set again on each call; it shows the WebView, clears the
                // old page and reloads the current URL.
                noDataView.findViewById(R.id.web_tv_content_data_reload).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showWebView(true);
                        webView.clearView();
                        webView.reload();
                    }
                });
                noDataView.findViewById(R.id.web_tv_content_data_reload).setVisibility(View.VISIBLE);

                if (noNetView != null){
                    noNetView.setVisibility(View.INVISIBLE);
                }
            }

            if (webView != null){
                webView.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            showWebView(true);
        }
    }
    
    public void onStop(){
    }
    
    protected void initWebView(Context context) {
        webView = new WebView(context);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webContainer.addView(webView, params);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Both clients are inner classes, so they read this container's fields, such as
        // progressBar and jsBridge, at call time.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient(this.jsBridge, getContext()));
        
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setAppCacheEnabled(true);
        // Appends /litchi to the SDK's default user agent, so every request from this WebView
        // carries that suffix.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "/litchi");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // File access is turned off here, matching loadUrl's refusal of file: URLs.
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Drops any JavaScript interface registered under this name, so page scripts cannot reach
        // it.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Downloads bypass the WebView. Each URL is queued with the system DownloadManager using
        // only the URL, and a toast is shown. The user agent, content disposition, MIME type and
        // length are not passed on.
        webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				if (downloadManager == null) {
					downloadManager = (DownloadManager) getContext()
							.getSystemService(Context.DOWNLOAD_SERVICE);
				}
				DownloadManager.Request req = new DownloadManager.Request(
						Uri.parse(url));
				downloadManager.enqueue(req);
				Toast.makeText(getContext(), "开始下载...",Toast.LENGTH_SHORT).show();
			}
		});
    }
    
    /**
     * Shows JavaScript alerts as native dialogs and mirrors page load progress, 0 to 100, on
     * progressBar.
     */
    final class ChromeClient extends WebChromeClient
    {
    	public com.tencent.litchi.components.webview.JsBridge jsBridge = null;
        public Context context;

    	public ChromeClient(com.tencent.litchi.components.webview.JsBridge jsBridge, Context context) {
            this.jsBridge = jsBridge;
            this.context = context;
    	}
    	
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * Returning true tells the WebView the alert is handled, so the page's script waits until
         * the OK button calls result.confirm(). The dialog is not cancelable, so back or outside
         * taps cannot dismiss it without confirming.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
            AlertDialog.Builder b2 = new AlertDialog.Builder(getCurActivity());
            b2.setTitle("Alert");
            b2.setMessage(message);
            b2.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            b2.setCancelable(false);
            b2.create().show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(webView, url, message, defaultValue, result);
        }

        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            progressBar.setProgress(progress);
        }
    }
    
    public void showWebView(boolean visible) {
        webView.setVisibility(View.VISIBLE);
        if(noNetView != null)
            noNetView.setVisibility(View.INVISIBLE);
        if(noDataView != null)
            noDataView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Marks the container destroyed and calls the bridge's release(); the WebView itself is
     * dropped only by releaseWebView.
     */
    public void onDestroy() {
        destroyed = true;
        jsBridge.release();
    }

    /**
     * Removes every child of webContainer, the WebView and any error views, then drops the WebView
     * reference. Afterwards showWebView throws a NullPointerException, and loadUrl's exception is
     * swallowed.
     */
    public void releaseWebView()
    {
        try {
            if (webView != null)
            {
                webContainer.removeAllViews();
                if(Build.VERSION.SDK_INT >= 21) {

                }
                webView = null;
            }
        }
        catch (Exception localException)
        {

        }
    }
    
    /**
     * True only when the WebView exists, urlHistory holds more than one URL and the WebView's own
     * history can go back. After pages A and B both answered 200, history is [A, B], size 2, so
     * the WebView decides.
     */
    public boolean canGoBack() {
        return (webView != null) && (urlHistory.size() > 1) ? webView
                .canGoBack() : false;
    }

    /**
     * Pops the current URL so the previous one is on top, and stops recording until the back
     * navigation finishes. With an empty urlHistory the pop throws EmptyStackException, so callers
     * check canGoBack first.
     */
    public void goBack() {
        if (webView != null)
        {
            webView.goBack();
            urlHistory.pop();
            recordHistory = false;
        }
    }
    
    /**
     * Prefers the weakly held Activity and, once it is cleared, casts the view's context instead.
     */
    public Activity getCurActivity() {
        Activity curActivity = activityRef.get();
        return curActivity == null ? (Activity)getContext() : curActivity;
    }
    
    public com.tencent.litchi.components.webview.JsBridge getJSBridge() {
        return jsBridge;
    }
    
    private static final String[] sinaUrlPatterns = { "[1-9a-zA-Z]+\\.sina\\.[cn|com]{1}" };
    
    /**
     * Handles page lifecycle, load errors, SSL problems and request interception for the WebView.
     */
    private class PageClient extends WebViewClient {
        private PageClient() {
        }
    
        /**
         * Runs after each page load: hides the bar, closes the timing event, notifies the
         * listener, and turns history recording back on after a goBack.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.INVISIBLE);
            BeaconReport.endEvent("action_content_details", "B8");

            if(pageFinishedListener != null) {
                pageFinishedListener.onPageFinished();
            }

            recordHistory = true;
        }
    
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BeaconReport.addEventTime("action_content_details", "B7");
            progressBar.setVisibility(View.VISIBLE);
            if (recordHistory) {
                // only urls that answer with 200 are kept in the back history
                TaskExecutor.getInstance().execute(new Runnable() {
                    public void run() {
                        try {
                            // A separate HttpURLConnection request, run through TaskExecutor,
                            // checks the URL, and only an HTTP 200 answer pushes it. Redirects
                            // within the same protocol are followed by default before the code is
                            // read. Pushes land in the order the checks finish, not the order
                            // pages started.
                            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                            int responseCode = conn.getResponseCode();
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                urlHistory.push(url);
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * Shows the no-network or no-data view before the default handling.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showErrorView(true);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Reads the private mUrl field of the SslError by reflection. When it differs from the
         * WebView's current URL, the load is cancelled without asking, so only an error for the
         * shown URL prompts the user. If the field lookup fails or getUrl() returns null, the
         * exception is only printed and the dialog is still shown.
         */
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            try {
                Class<?> clazz = error.getClass();
                Field filed = clazz.getDeclaredField("mUrl");
                filed.setAccessible(true);
                String errorUrl = (String) filed.get(error);
                if (!webView.getUrl().equals(errorUrl)) {
                    handler.cancel();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The positive button proceeds with the load and the negative one cancels it; onCancel
            // calls neither.
            DialogUtil.DefaultDialogParams params = new DialogUtil.DefaultDialogParams() {
                @Override
                public void onNegativeClick() {
                    handler.cancel();
                }

                @Override
                public void onPositiveClick() {
                    handler.proceed();
                }

                @Override
                public void onCancel() {
                }
            };
            params.negativeText = "返回";
            params.positiveText = "继续";
            params.hasTitle = true;
            params.title = "安全警告";
            params.message = "该网站的安全证书存在问题（可能由于设备系统时间不正确导致，请先校准设备系统时间）";
            DialogUtil.showDefaultDialog(params);
        }

        /**
         * This overload only logs the method and URL and returns the default response.
         */
        @TargetApi(21)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Logger.info("TxWebViewContainer", "request: " + request.getMethod() + ", " + request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Logger.info("TxWebViewContainer", "当前线程：" + Thread.currentThread().getName() + ", " + Thread.currentThread().getId());
            if (Global.debug) {
                Logger.info("TxWebViewContainer", "shouldInterceptRequest --- url = " + url);
            }
            if(TextUtils.isEmpty(url)) {
                if (Global.debug) {
                    Logger.info("TxWebViewContainer", "Interface url is empty");
                }

                return super.shouldInterceptRequest(view, url);
            } else {
                Pattern pattern = Pattern.compile("^http://([\\w-]+\\.)*qq\\.com/JsBridge/");
                Matcher interceptor;
                String prefix = "jsb://";
                interceptor = pattern.matcher(url);
                if (interceptor.find()) {
                    url = interceptor.replaceAll(prefix);
                    if (Global.debug) {
                        Logger.info("TxWebViewContainer", "[After] shouldInterceptRequest --- url = " + url);
                    }
                } else if (Global.debug) {
                    Logger.info("TxWebViewContainer", "no matcher");
                }

                if (url.startsWith("javascript:void(0)")) {
                    if (Global.debug) {
                        Logger.info("TxWebViewContainer", "*** intercept ***");
                    }
                    return super.shouldInterceptRequest(view, url);
                }

                //http方式
                if (url.startsWith("http") || url.startsWith("https")) {
                    return super.shouldInterceptRequest(view, url);
                }

                //jsb方式
                if (url.startsWith("jsb://")) {
                    // When handleUrl gives null, a fixed hello caro body is served instead.
                    WebResourceResponse res = jsBridge.handleUrl(url);
                    if (res == null) {
                        res = new WebResourceResponse("*/*", "UTF-8", new ByteArrayInputStream("hello caro".getBytes()));
                    }
                    return res;
                }
                // For a scheme such as tel:, an activity that accepts the ACTION_VIEW intent is
                // started and the WebView gets an empty body; if none starts, default loading
                // runs.
                if (!url.equals("about:blank;") && !url.equals("about:blank")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (IntentUtils.tryStartActivity(view.getContext(), intent)) {
                        intent.getScheme();
                        return new WebResourceResponse("*/*", "UTF-8", new ByteArrayInputStream("".getBytes()));
                    }
                } else if (Build.VERSION.SDK_INT < 11) {
                    return new WebResourceResponse("*/*", "UTF-8", new ByteArrayInputStream("".getBytes()));
                }

                return super.shouldInterceptRequest(view, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean should = true;
            if(TextUtils.isEmpty(url)) {
                should = false;
            } else if (!url.startsWith("http") &&
                    !url.startsWith("https")) {
                if (url.startsWith("jsb://")) {
                    should = true;
                    if(jsBridge != null) {
                        WebResourceResponse res = jsBridge.handleUrl(url);
                    }
                } else {
                    if ((url.equals("about:blank;") ||
                            url.equals("about:blank")) && Build.VERSION.SDK_INT >= 11) {
                        should = false;
                    }
                }
            } else {
                should = false;
            }
            return should;
        }
    }

    public void setPageFinishedListener(PageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    /**
     * Notified from onPageFinished once per finished page load, only while a listener is set.
     */
    public interface PageFinishedListener {
        void onPageFinished();
    }
}
