/*
 * Initialises each process of the app when Android creates it: attachBaseContext installs
 * MultiDex, then onCreate builds the static leaf drawable map, works out whether this is the main
 * process by comparing the process name with the package name, starts CoreRouter from R.xml.cfg
 * and initialises the router services and SDKs. Blocking work runs on a plain background thread,
 * and periodic stats work runs in a task delayed by 5000 ms. The instance, the channel id and the
 * drawable map are static, so helpers such as self(), genQua, getChannelId and getLeafDrawable can
 * be called from anywhere once onCreate has run. Router events come back through handleEvent, and
 * screen broadcasts go out as router messages.
 */
package com.tencent.litchi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.tencent.beacon.event.UserAction;
import com.tencent.litchi.download.AppUpdateCache;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.report.ProcessStatManager;
import com.tencent.litchi.common.SettingManager;
import com.tencent.litchi.common.report.CrashReporter;
import com.tencent.litchi.util.DateUtils;
import com.tencent.litchi.util.DyLayoutRequestEngine;
import com.tencent.litchi.util.HomepageReport;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.IoUtils;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.access.HalleyClient;
import com.tencent.nuclearcore.multipush.MultiPush;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Serves as CoreRouter's MessageHandler; onCreate registers it for message 1014 only.
 */
public class CApplication extends Application implements MessageHandler {

    private ScreenReceiver screenReceiver = new ScreenReceiver();
    /**
     * Assigned in onCreate, so self() returns null before then.
     */
    private static CApplication instance;
    /**
     * True when this process's name equals the package name. It is set in onCreate before the
     * worker thread starts, and that thread, handleEvent and the delayed task read it.
     */
    private boolean mainProcess;
    /**
     * Filled by loadPackageInfo; it stays null if the lookup throws, and then setupUserAction sets
     * no app version.
     */
    private PackageInfo packageInfo;

    /**
     * 模板图片资源映射
     */
    public static LinkedHashMap<String, Integer> leafResMapping = null;

    /**
     * Cache for getChannelId. After the first call it is never empty, so channel.ini is read only
     * once per process.
     */
    private static String channelId;


    /**
     * Goes through self(), so it must run after onCreate has assigned instance.
     */
    private void loadPackageInfo() {
        String packageName = self().getPackageName();
        try {
            packageInfo = self().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads packageInfo, so it must follow loadPackageInfo, as it does in onCreate. For example,
     * versionName 1.2.0 and versionCode 120 give "1.2.0_120_0000". The version, log flags and
     * channel are set before initUserAction.
     */
    private void setupUserAction() {
        String appVersion = "";
        if (packageInfo != null) {
            appVersion = packageInfo.versionName + "_" + packageInfo.versionCode + "_" + getBuildNo();
        }
        //设置用户APP的版本号
        if (!TextUtils.isEmpty(appVersion)) {
            UserAction.setAPPVersion(appVersion);
        }
        //设置是否输出EUA日志
        UserAction.setLogAble(false, false);
        //设置渠道
        UserAction.setChannelID(getChannelId(this));
        //初始化 EUA
        UserAction.initUserAction(this);
    }


    //将拉取配置的操作放在子线程去做
    private void fetchSettings() {
        // Only the main process sends the request. syncInvoke blocks until the router returns,
        // which is why onCreate calls this on its worker thread; the returned value is only
        // logged.
        if (processName(this).equals(self().getPackageName())) {
            CContext cContext = new CContext();
            cContext.domain = "Setting";
            cContext.method = "sendRequest";
            cContext = (CContext) CoreRouter.getInstance().syncInvoke(null, null, cContext);
            Logger.info("CApplication", "fetchSettings -> ret : " + (cContext != null ? cContext.value : "null"));
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        HomepageReport.onAttachBaseContext();
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void handleEvent(Message msg) {
        // On 1014, packageInfo is handed to AppUpdateCache and the user info is loaded. In the
        // main process only, a settings request is then posted to the main handler 5000 ms later.
        // Cases 1032 and 1033 switch Logger output on and off.
        switch (msg.what) {
            case 1014:
                AppUpdateCache.getInstance().setLocalPackageInfo(packageInfo);
                LoginManager.getInstance().loadUserInfo();
                if (mainProcess) {
                    HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SettingManager.getInstance().requestSettings();
                        }
                    }, 5000);
                }
                break;
            case 1032:
                Logger.setEnabled(true);
                break;
            case 1033:
                Logger.setEnabled(false);
                break;
        }
    }

    /**
     * Runs first in onCreate so AppContext holds a context before initMultiPushSDK calls
     * AppContext.getContext().
     */
    public void initCommon() {
        AppContext.setContext(this);
        Global.setChannelInfo(CApplication.genQua(this));   //获取qua
        Global.debug = false;
    }

    /**
     * Only the process whose name equals the package name initialises MultiPush, with debug
     * logging turned on.
     */
    public void initMultiPushSDK() {
        String processName = processName(this);
        if (processName.equals(AppContext.getContext().getPackageName())) {
            MultiPush.init(this);
            MultiPush.setDebug(true); //开启debug日志
        }
    }

    public void initRqd() {
        // Passes true when the process name contains "daemon", for example a process name ending
        // in ":daemon".
        CrashReporter.init(processName(CApplication.this).contains("daemon"));
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    /**
     * The IMEI serves both as the client's id and as the "uuid" extra of the router call.
     * asyncCallback returns without waiting for the Net init.
     */
    public void initHalleyService() {
        Logger.info("CApplication", "[jdoe] [multipush] IMEI: " + Global.getImei());
        HalleyClient.getInstance().init(this, Global.getImei(), getChannelId(this));
        Logger.info("CApplication", "[jdoe] initHalleyService");
        CContext cContext = new CContext();
        cContext.domain = "Net";
        cContext.method = "init";
        cContext.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        cContext.extras.putString("uuid", Global.getImei());
        cContext.extras.putString("channelid", CApplication.getChannelId(this));
        CoreRouter.getInstance().asyncCallback(null, null, cContext);
    }

    @Override
    public void onCreate() {
        // The handler is registered for 1014 and instance is assigned before anything below calls
        // self().
        super.onCreate();
        initCommon();
        CoreRouter.getInstance().registerListener(1014, this);
        AppContext.setContext(this);
        instance = this;

        // Rebuilt in every process. Several keys share a drawable: "transparent" and " " both map
        // to the same one, and so do "media_comment_default" with and without ".png". Keys with
        // uppercase letters, such as "label_Authoritative.png", are found only by the exact-case
        // fallback in getLeafDrawable.
        leafResMapping = new LinkedHashMap<>();

        leafResMapping.put("parise.png", R.drawable.parise);
        leafResMapping.put("parise_highlight.png", R.drawable.parise_highlight);
        leafResMapping.put("comment.png", R.drawable.comment);
        leafResMapping.put("share.png", R.drawable.share);
        leafResMapping.put("subscribe.png", R.drawable.subscribe);
        leafResMapping.put("subscribe_choose.png", R.drawable.subscribe_choose);
        leafResMapping.put("icon_notice_theme", R.drawable.icon_notice_theme);
        leafResMapping.put("icon_notice_praise", R.drawable.icon_notice_praise);
        leafResMapping.put("icon_notify", R.drawable.icon_notify);
        leafResMapping.put("icon_notify_choose", R.drawable.icon_notify_choose);
        leafResMapping.put("iconInformNormal", R.drawable.iconinformnormal);
        leafResMapping.put("icon_notice_create", R.drawable.icon_notice_create);
        leafResMapping.put("icon_notice_comments", R.drawable.icon_notice_comments);
        leafResMapping.put("icon_notice_attention", R.drawable.icon_notice_attention);
        leafResMapping.put("icon_me_more", R.drawable.icon_me_more);
        leafResMapping.put("transparent", R.drawable.transparent);
        leafResMapping.put(" ", R.drawable.transparent);
        leafResMapping.put("pic_default", R.drawable.pic_default);
        leafResMapping.put("bulletin_more", R.drawable.bulletin_more);
        leafResMapping.put("icon_details_time.png", R.drawable.icon_template_time);
        leafResMapping.put("icon_template_view.png", R.drawable.icon_template_view);
        leafResMapping.put("icon_head_mask.png", R.drawable.mask_head_portrait);
        leafResMapping.put("search_more.png", R.drawable.icon_hot_more);
        leafResMapping.put("icon_change.png", R.drawable.icon_change);
        leafResMapping.put("Topics_cover_disable", R.drawable.topics_cover_disable);
        leafResMapping.put("icon_briefing_read.png", R.drawable.icon_briefing_read);
        leafResMapping.put("news_noon.png", R.drawable.news_noon);
        leafResMapping.put("news_morning.png", R.drawable.news_morning);
        leafResMapping.put("news_night.png", R.drawable.news_night);
        leafResMapping.put("controls_unfurled.png", R.drawable.icon_particular_more);
        leafResMapping.put("controls_furled.png", R.drawable.icon_particular_pack_up);


        leafResMapping.put("labelling_wechat_hot.png", R.drawable.labelling_wechat_hot);
        leafResMapping.put("labelling_wechat_hot_search.png", R.drawable.labelling_wechat_hot_search);
        leafResMapping.put("labelling_weibo_hot_search.png", R.drawable.labelling_weibo_hot_search);
        leafResMapping.put("labelling_sudden.png", R.drawable.labelling_sudden);
        leafResMapping.put("labelling_baidu_hot_search.png", R.drawable.labelling_baidu_hot_search);

        leafResMapping.put("labelling_wechat_hot.png_revert", R.drawable.labelling_wechat_hot_revert);
        leafResMapping.put("labelling_weibo_hot_search.png_revert", R.drawable.labelling_weibo_hot_search_revert);
        leafResMapping.put("labelling_sudden.png_revert", R.drawable.labelling_sudden_revert);
        leafResMapping.put("labelling_baidu_hot_search.png_revert", R.drawable.labelling_baidu_hot_search_revert);
        leafResMapping.put("hot_icon_baidu.png", R.drawable.icon_baidu);
        leafResMapping.put("hot_icon_wechat.png", R.drawable.icon_wechat);
        leafResMapping.put("hot_icon_sina.png", R.drawable.icon_sina);
        leafResMapping.put("hot_icon_fire.png", R.drawable.icon_fire);
        leafResMapping.put("hot_icon_flash.png", R.drawable.icon_flash);

        leafResMapping.put("global_icon_v.png", R.drawable.global_icon_v);

        leafResMapping.put("icon_me_head_portrait.png", R.drawable.icon_me_head_portrait);
        leafResMapping.put("label_Authoritative.png", R.drawable.label_authoritative);

        leafResMapping.put("media_comment_default", R.drawable.media_comment_default);
        leafResMapping.put("media_comment_default.png", R.drawable.media_comment_default);

        // This must be set before the worker thread starts, because the thread reads it.
        mainProcess = processName(this).equals(getPackageName());
        AppContext.setAppVisible(mainProcess);


        final long startTime = SystemClock.elapsedRealtime();
        // Config is loaded before the worker starts, so the "Setting" router call in fetchSettings
        // and the push SDK's router calls below happen only after R.xml.cfg has been applied.
        CoreRouter.getInstance().init(CApplication.this, getResources().getXml(R.xml.cfg));
        // Halley is initialised before the worker starts: its settings fetch goes over "Net".
        initHalleyService();
        // Runs fetchSettings first. Then, in the main process only, it requests layout 0 and
        // initialises QbSdk, keeping these calls off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long btime = SystemClock.elapsedRealtime();
                long atime = SystemClock.elapsedRealtime();
                fetchSettings();
                if (mainProcess) {
                    DyLayoutRequestEngine.getInstance().getLayout(0);
                    long atime2 = SystemClock.elapsedRealtime();

                    //仅在主进程初始化X5内核
                    QbSdk.initX5Environment(CApplication.this, null);
                }
            }
        }).start();
        long current = SystemClock.elapsedRealtime();

        // Must come before setupUserAction, which builds the version string from packageInfo.
        loadPackageInfo();
        current = SystemClock.elapsedRealtime();

        initMultiPushSDK();
        current = SystemClock.elapsedRealtime();

        // After this, screen on, screen off and user-present broadcasts reach ScreenReceiver in
        // every process.
        registerScreenReceiver();
        current = SystemClock.elapsedRealtime();

        initRqd();
        current = SystemClock.elapsedRealtime();

        setupUserAction();
        current = SystemClock.elapsedRealtime();


        // The media player SDK is initialised with debug output in every process, not only the
        // main one.
        TVK_SDKMgr.setDebugEnable(true);
        TVK_SDKMgr.initSdk(this, "AGYPWNlgPqP12uM1oz2I69vQhoCDfeYslLyRB1dOvcCzE6f6zd+AHKIpxaptUWjSoOoThc8kJFSz+zbTOwwe9y9C8sXgNxSHRUiOHzQzJRZaWZwvic419MIGf+ye0HNTZI0Og3whtPbsuAljfjpCgSZQZu3CStJFrM6n3hKRGSg/ysW+ALbRQNpbRNvaYq478TSi3pzYU5kibV1XVJWk+UjzSMkEV5HcjWxn6rt7lc7LcXOda+j71uWXq+OP2EWMK8tVB5BzhF4ePvW6/5kl6DXKEQCV5BDGWSDyu0jPHmNV9aILhPiNkqCqPfO6xviwEXAn8yjUt7F4su4Lj+cPdA==", "");

        // Runs 5000 ms after onCreate on TaskExecutor. Non-main processes report memory info, and
        // every process starts the stats timer.
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {

                //非主进程单独记录
                if (!mainProcess) {
                    ProcessStatManager.getInstance().reportMemoryInfo();
                }
                ProcessStatManager.getInstance().startTimer();



                //日期变化时上报并更新记录日期
                if (DateUtils.getTodayDateInt() != ProcessStatManager.getInstance().getLastOnceReportDate()) {
                    ProcessStatManager.getInstance().reportProcessStats();
                    ProcessStatManager.getInstance().setLastOnceReportDate(DateUtils.getTodayDateInt());
                }
            }
        }, 5000);
    }

    /**
     * 生成QUA字符串
     */
    public static String genQua(Context context) {
        // Five underscore-separated fields come first, then &-separated key=value pairs, and "@"
        // goes before the IMEI. Example:
        // "LIZHI_<terminal>_99999_0000_model=<brand>&os=android/928&display=1080*1920&jailbroken=0@imei=<imei>".
        // If reading Build.BRAND throws, model is left empty.
        StringBuilder builder = new StringBuilder();
        //产品ID = LIZHI
        builder.append("LIZHI").append("_");
        //多终端标识
        builder.append(Global.getTerminalId()).append("_");
        //渠道ID
        builder.append(getChannelId(context)).append("_");
        //版本号
        builder.append(BuildInfo.getBuildNumber()).append("_");

        String model = "";
        try {
            model = Build.BRAND;
        } catch (Exception e) {

        }
        //model
        builder.append("model=").append(model).append("&");

        //os
        builder.append("os=").append("android/")
                .append(getAndroidVersion()).append("&");
        //sreeen
        builder.append("display=")
                .append(DensityUtil.getScreenWidth()).append("*").append(DensityUtil.getScreenHeight()).append("&");

        //越狱
        builder.append("jailbroken=0")
                .append("@");
        //imei
        builder.append("imei=").append(Global.getImei());

        return builder.toString();
    }


    public static String getAndroidVersion() {
        // The release string and SDK_INT are joined with no separator, so release "9" with SDK 28
        // gives "928". An empty release gives "NA28".
        StringBuffer version = new StringBuffer();
        String androidVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(androidVersion)) {
            version.append("NA");
        } else {
            version.append(androidVersion);
        }
        version.append(Build.VERSION.SDK_INT);
        return version.toString();
    }

    public static String getBuildNo() {
        // Fixed value that forms the last part of the version string in setupUserAction.
        return "0000";
    }

    /**
     * Finds the running process whose pid matches this one and returns its name. It returns null
     * if no entry matches.
     */
    public String processName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 获取市场渠道号
     */
    public static String getChannelId(Context context) {
        // Reads only the first line of the channel.ini asset and takes the text after the first
        // "=", so "channel=1234" gives "1234" and "a=b=c" gives "b". A line without "=" or a
        // failed read gives "99999". An empty file leaves the value empty, and the check below
        // then also turns it into "99999".
        if (TextUtils.isEmpty(channelId)) {
            BufferedReader br = null;
            InputStream in = null;
            AssetManager assertManager = context.getAssets();
            StringBuffer sb = new StringBuffer();
            try {
                in = assertManager.open("channel.ini");
                br = new BufferedReader(new InputStreamReader(in));
                String arr = br.readLine();
                if (arr != null) {
                    String[] ch = arr.split("=");
                    if (ch != null && ch.length >= 2) {
                        sb.append(ch[1]);
                    } else {
                        sb.append("99999");
                    }
                }
            } catch (IOException e) {
                if (Global.debug)
                    e.printStackTrace();
                sb.append("99999");
            } finally {
                IoUtils.closeQuietly(br);
                IoUtils.closeQuietly(in);
            }
            channelId = sb.toString();
            // The placeholder "{99999}" is normalised to the bare "99999".
            if (TextUtils.isEmpty(channelId) || channelId.equals("{99999}")) {
                channelId = "99999";
            }
        }

        return channelId;
    }

    /**
     * 获取动态画的图片资源id
     */
    public static int getLeafDrawable(String leafid) {
        // Returns 0 for a null or empty id, or for an id not in the map. It first tries the id
        // lowercased with Locale.ENGLISH, so "PARISE.PNG" finds "parise.png", then the id as
        // given, so "Topics_cover_disable" still matches. It must be called after onCreate has
        // built leafResMapping.
        int drawable = 0;

        if (!TextUtils.isEmpty(leafid)) {
            String key = leafid.toLowerCase(Locale.ENGLISH);
            Integer val = leafResMapping.get(key);
            if (val == null) {
                //部分key含大写字母，按原值再查一次
                val = leafResMapping.get(leafid);
            }
            drawable = (val == null ? 0 : val);
        }
        return drawable;
    }

    /**
     * Returns the instance saved in onCreate, typed as Application.
     */
    public static Application self() {
        return instance;
    }

    /**
     * Registered on the application context, so the receiver stays active for the life of the
     * process.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Forwards each screen broadcast to CoreRouter as message 1054, with the intent action in the
     * "action" extra of the message data.
     */
    private class ScreenReceiver extends BroadcastReceiver {

        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Holds the last action received; in this class it is only used to build the outgoing
            // message.
            lastAction = intent.getAction();
            Bundle data = new Bundle();
            data.putString("action", lastAction);
            Message msg = CoreRouter.getInstance().obtainMessage();
            msg.what = 1054;
            msg.setData(data);
            CoreRouter.getInstance().sendMessage(msg);
        }

    }
}
