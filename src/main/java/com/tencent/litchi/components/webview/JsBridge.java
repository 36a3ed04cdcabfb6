package com.tencent.litchi.components.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.IUiListener;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import org.json.JSONObject;

public class JsBridge {
    public WebView webView;
    public Context context;

    public IUiListener uiListener = null;

    public JsBridge(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * The input end is connected before anything is written. For host helloWorld the JSON is
     * written and the pipe closed on this thread, so the reader later gets the whole body and then
     * end of stream.
     */
    private WebResourceResponse buildResponse(String host, Uri uri) {
        PipedOutputStream os = new PipedOutputStream();
        PipedInputStream is = null;
        WebResourceResponse res = null;
        try {
            is = new PipedInputStream(os);

            if("helloWorld".equals(host)) {
                writeResponse(os, "hello caro", null);
            }
            res = new WebResourceResponse("application/json", "utf-8", is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Example: code 0, msg "hello caro" and data null give an object with only the code and msg
     * keys. An empty msg or a null data leaves that key out.
     */
    private String buildJsonResponse(int code, String msg, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            if (!TextUtils.isEmpty(msg)) {
                json.put("msg", msg);
            }
            if (data != null) {
                json.put("data", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private void writeResponse(PipedOutputStream os, String message, JSONObject data) {
        String res = buildJsonResponse(0, message, data);
        try {
            os.write(res.getBytes());
            os.flush();
            if(os != null) {
                os.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public WebResourceResponse handleUri(Uri uri) {
        WebResourceResponse res = null;
        if (uri == null) {
            return null;
        } else {
            String paths = uri.getHost();

            if (Global.debug) {
                Logger.info("JsBridge", "paths: " + paths);
            }

            res = this.buildResponse(paths, uri);
            return res;
        }
    }

    public WebResourceResponse handleUrl(String url) {
        Uri uri = Uri.parse(url);
        return handleUri(uri);
    }

    public void release() {

    }
}
