/*
 * Singleton that drives vendor push setup: on construction it listens for router event 1016 (push
 * plugin installed) and 1014 (service bind complete). init first performs a default registration
 * with platform 0, then on a DEVICE_TYPE_MI device below API 26 or a DEVICE_TYPE_HW device starts
 * plugin installation. When event 1016 reports an installed MI or HW plugin, handlePluginInstalled
 * loads the matching IPushClient by reflection, syncs the debug flag and registers with the last
 * stored activity. Platform registrations made while the router service is not alive wait in
 * mRegisterPlatformInfos until a 1014 event from another process flushes them. mPushClient,
 * mErrorHandlerActivity and that queue are the state shared across these paths.
 */
package com.tencent.nuclearcore.multipush.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.multipush.cache.MultiPushCache;
import com.tencent.nuclearcore.multipush.db.plugindb.PluginInfo;
import com.tencent.nuclearcore.multipush.plugin.PluginInstallManager;
import com.tencent.nuclearcore.multipush.plugin.PluginManager;
import com.tencent.nuclearcore.multipush.report.MultiPushReportManager;
import com.tencent.nuclearcore.multipush.utils.Flow;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.io.File;
import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

public class MultiPushContext implements MessageHandler {

    /**
     * Created eagerly when the class loads, so the router listeners are in place before init is
     * called.
     */
    private static MultiPushContext mInstance = new MultiPushContext();

    /**
     * 提供外调用
     */
    public static MultiPushContext getInstance() {
        return mInstance;
    }

    public static final String TAG = MultiPushContext.class.getSimpleName();

    /**
     * Null until initPushClient succeeds; every forwarding method checks it and only logs when it
     * is null, so calls made before then are dropped rather than queued.
     */
    private IPushClient mPushClient = null;

    /**
     * Last activity given to register(Activity); reused when a plugin install finishes and cleared
     * by onDestroy.
     */
    private Activity mErrorHandlerActivity;

    private String mRegisterPlatformPreKey = "register_platform_";

    /**
     * Pending platform registrations, keyed by mRegisterPlatformPreKey plus the thread time at
     * queueing; filled while the router service is down and drained on event 1014.
     */
    ConcurrentHashMap<String, RegisterPlatformInfo> mRegisterPlatformInfos = new ConcurrentHashMap<>();

    private MultiPushContext() {
        // Runs once for the singleton; unregisterEventHandler removes both listeners again.
        registerEventHandler();
    }

    /**
     * 外部初始化入口
     */
    public void init(Context context) {
        if (MultiPushConstant.DEBUG) Flow.start(TAG+"--init");
        long initTime = SystemClock.elapsedRealtime();
        //无论是否进行initContext，都需要注册
        halleyRegisterDefault();
        // Runs after the default registration, so platform 0 is registered even when initContext
        // decides not to install any plugin.
        initContext(context);
        if (MultiPushConstant.DEBUG) Flow.end(TAG,"init cost: " + (SystemClock.elapsedRealtime() - initTime));
    }

    /**
     * 监听插件安装和服务绑定完成的消息
     */
    public void registerEventHandler() {
        //注册厂家推送插件安装之后的回调
        CoreRouter.getInstance().registerListener(1016,this);
        //服务绑定完成的回调
        CoreRouter.getInstance().registerListener(1014,this);
    }

    /**
     * 事件回调
     */
    @Override
    public void handleEvent(Message msg) {
        if (MultiPushConstant.DEBUG) Flow.next(TAG,"Message: " + (msg == null ? null : msg.what));
        // msg is dereferenced here even though the log line above allows for null.
        switch (msg.what){
            //注册厂家推送插件安装之后的回调
            case 1016:
                Bundle bundle = msg.getData();
                if (bundle == null) {
                    if (MultiPushConstant.DEBUG) Flow.err(TAG,"Message data is null, return");
                    return;
                }
                // The Bundle must use PluginInfo's class loader before getParcelable, otherwise
                // unmarshalling the parcelable can fail to find the PluginInfo class.
                bundle.setClassLoader(PluginInfo.class.getClassLoader());
                PluginInfo pluginInfo = bundle.getParcelable("pluginInfo");
                handlePluginInstalled(pluginInfo);
                break;
            //服务绑定完成的回调
            case 1014:
                if (MultiPushConstant.DEBUG) Flow.next(TAG,"process id: " + msg.arg1);
                //只处理来自其他进程的消息
                if (msg.arg1 != android.os.Process.myPid() && mRegisterPlatformInfos.size() > 0) {
                    for (String key : ((AbstractMap<String, RegisterPlatformInfo>) mRegisterPlatformInfos).keySet()) {
                        if (!TextUtils.isEmpty(key)) {
                            RegisterPlatformInfo registerPlatformInfo = mRegisterPlatformInfos.remove(key);
                            if (MultiPushConstant.DEBUG) Flow.next(TAG,"[Event] [SYS_EVENT_SERVICEBIND_COMPLETE] PluginUtil.registerPlatform() registerPlatformInfo: " + (registerPlatformInfo == null ? null : "platform: " + registerPlatformInfo.platform + ", uuid: " + registerPlatformInfo.uuid + ", token" + registerPlatformInfo.token));
                            // Each queued entry is sent with the uuid, token and platform it was
                            // queued with, which from this class are the uid, an empty token and
                            // 0.
                            PluginUtil.registerPlatform(registerPlatformInfo.uuid, registerPlatformInfo.token, registerPlatformInfo.platform);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 处理插件安装的消息
     */
    public void handlePluginInstalled(PluginInfo pluginInfo) {
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        if (pluginInfo == null) {
            if (MultiPushConstant.DEBUG) Flow.warning(TAG, "pluginInfo: " + pluginInfo);
            return;
        }
        // Plugin types other than DEVICE_TYPE_MI and DEVICE_TYPE_HW are logged and ignored.
        if (pluginInfo.pluginType!= PluginManager.DEVICE_TYPE_MI && pluginInfo.pluginType != PluginManager.DEVICE_TYPE_HW) {
            if (MultiPushConstant.DEBUG) Flow.warning(TAG, "pluginType is " + pluginInfo.pluginType + ", don't handle!");
            return;
        }

        // Order matters: the client must exist before setDebug can pass the current flag to it,
        // and register then uses the stored activity, which may be null.
        initPushClient(AppContext.getContext(), pluginInfo.pluginType);
        setDebug(MultiPushConstant.DEBUG);

        if (MultiPushConstant.DEBUG) Flow.next(TAG,"errorHandlerActivity: " + (mErrorHandlerActivity == null ? null : mErrorHandlerActivity.toString()));
        register(mErrorHandlerActivity);
    }

    /**
     * 推送类型对各设备的匹配方法
     */
    public boolean initPushClient(Context context,int type) {
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        if (context == null) {
            if (MultiPushConstant.DEBUG) Flow.err(TAG,"context is null!");
            return false;
        }

        // Only DEVICE_TYPE_MI and DEVICE_TYPE_HW map to a plugin class name; for any other type
        // the name stays null and the load below is expected to fail.
        String pushClientClzName = null;
        switch (type) {
            //小米
            case PluginManager.DEVICE_TYPE_MI:
                pushClientClzName = PluginManager.MI_PLUGIN_CLASS_NAME;
                break;
            //华为
            case PluginManager.DEVICE_TYPE_HW:
                pushClientClzName = PluginManager.HW_PLUGIN_CLASS_NAME;
                break;
        }

        Class pushClientClz = null;
        try {
            // Loading relies on the plugin classes being reachable from the context's class
            // loader, which debugInstallPlugin arranges by injecting the plugin dex before calling
            // this method.
            pushClientClz = context.getClassLoader().loadClass(pushClientClzName);
        } catch (ClassNotFoundException e) {
            if (MultiPushConstant.DEBUG) Flow.err(TAG,"ClassNotFoundException： " + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            if (MultiPushConstant.DEBUG) Flow.err(TAG,"Exception： " + e.getMessage());
            e.printStackTrace();
            return false;

        }
        if (pushClientClz == null) {
            if (MultiPushConstant.DEBUG) Flow.err(TAG,"pushClientClz is null!");
            return false;
        }

        try {
            // newInstance needs an accessible no-argument constructor; a class that does not
            // implement IPushClient fails the cast, is caught by the generic handler, and returns
            // false. On any failure mPushClient keeps its previous value.
            mPushClient = (IPushClient) pushClientClz.newInstance();
        } catch (InstantiationException e) {
            if (MultiPushConstant.DEBUG) Flow.err(TAG,"InstantiationException： " + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            if (MultiPushConstant.DEBUG) Flow.err(TAG,"IllegalAccessException： " + e.getMessage());
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            if (MultiPushConstant.DEBUG) Flow.err(TAG,"Exception： " + e.getMessage());
            e.printStackTrace();
            return false;
        }
        // The success report is sent only once a client exists, and Flow.end closes the trace that
        // init opened with Flow.start.
        mPushClient.initContext(context);
        MultiPushReportManager.getInstance().actionReport(MultiPushReportManager.TYPE_ERROR_CODE.SUCCESS_OK.ordinal());
        if (MultiPushConstant.DEBUG) Flow.end(TAG+"--init");
        return true;
    }


    private void initContext(Context context) {
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        /**
         * 如果不是小米或华为设备，则使用halley的注册方式
         * */
        if (!(PluginUtil.getDeviceType() == PluginManager.DEVICE_TYPE_MI
                || PluginUtil.getDeviceType() == PluginManager.DEVICE_TYPE_HW)) {
            if (MultiPushConstant.DEBUG) Flow.warning(TAG,"deviceType: " + PluginUtil.getDeviceType() + "，use halley push system, initContext finish!");
        } else{
            //小米设备，Android 8.0及以上不使用安装插件方式
            if (PluginUtil.getDeviceType() == PluginManager.DEVICE_TYPE_MI
                    && Build.VERSION.SDK_INT >= 26) {
                if (MultiPushConstant.DEBUG) Flow.warning(TAG,"deviceType: " + PluginUtil.getDeviceType() + ", SDK version:" + Build.VERSION.SDK_INT + "，use halley push system, initContext finish!");
            }else {
                MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Init_Start);
                boolean hasInstalled = PluginManager.getInstance().initPlugin(context);
                if (MultiPushConstant.DEBUG) Flow.next(TAG, "initPlugin: " + hasInstalled);
                // On failure the end time point and an error are reported; on success no end point
                // is recorded here.
                if (!hasInstalled) {
                    MultiPushReportManager.getInstance().timePoint(MultiPushReportManager.TYPE_TIME_POINT_SEARCH.MultiPush_Init_End);
                    MultiPushReportManager.getInstance().actionReport(MultiPushReportManager.TYPE_ERROR_CODE.ERROR.ordinal());
                    if (MultiPushConstant.DEBUG) Flow.err(TAG,"initPlugin fail!");
                }
            }
        }
    }

    /**
     * 调试代码， 使用应用私有目录中的插件包进行注册。
     */
    public void debugInstallPlugin(Context context) {
        // Any device type other than DEVICE_TYPE_MI uses the HW plugin name, so the file checked
        // is, for example, filesDir/mipushplugin.apk on an MI device.
        String pluginName;
        if (PluginUtil.getDeviceType() == PluginManager.DEVICE_TYPE_MI) {
            pluginName = "mipushplugin.apk";
        } else {
            pluginName = "hwpushplugin.apk";
        }
        String filesDir = context.getFilesDir().toString();
        String pluginApkPath =  filesDir + File.separator + pluginName;
        File pluginApkFile = new File(pluginApkPath);
        if (!pluginApkFile.exists()) {
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "File not exists, initContext fail!");
            return;
        }

        //安装插件
        boolean installResult = PluginInstallManager.getInstance().injectPluginDex(
                context,
                pluginApkPath,
                PluginUtil.getDeviceType());

        //安装结果
        if (!installResult) {
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "install XIAOMI plugin fail!");
            return;
        }
        initPushClient(context,PluginUtil.getDeviceType() );
        if (MultiPushConstant.DEBUG) Flow.next(TAG,"errorHandlerActivity: " + (mErrorHandlerActivity == null ? null : mErrorHandlerActivity.toString()));
        register(mErrorHandlerActivity);
    }

    /**
     * 延迟500ms注册推送
     */
    public void register() {
        // The client is read when the task runs 500 ms later on the TaskExecutor, so a client
        // created within that delay is still used.
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                if (MultiPushConstant.DEBUG) Flow.next(TAG);
                if (mPushClient == null ){
                    if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
                }else {
                    mPushClient.register();
                }
            }}, 500);

    }

    public void register(final Activity errorHandlerActivity) {
        if (MultiPushConstant.DEBUG) Flow.next(TAG,"errorHandlerActivity: " + (errorHandlerActivity == null ? null : errorHandlerActivity.toString()));
        // Stored before posting so that a later plugin install can register with the same activity
        // even if this delayed attempt finds no client.
        mErrorHandlerActivity = errorHandlerActivity;
        // Runs on the main thread after 1000 ms; as in register(), mPushClient is checked only
        // when the task runs.
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MultiPushConstant.DEBUG) Flow.next(TAG);
                if (mPushClient == null ){
                    if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
                }else {
                    mPushClient.register( errorHandlerActivity);
                }
            }
        }, 1000);
    }

    /**
     * 反注册推送
     */
    public void unregister() {
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        if (mPushClient == null ){
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
        }else {
            mPushClient.unRegister();
        }
    }

    /**
     * 获取uid
     */
    public String getUid() {
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        return MultiPushCache.getUid();
    }

    /**
     * @param tag 用于通知分类
     */
    public void addTag(String tag){
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        if (mPushClient == null ){
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
        }else {
            mPushClient.addTag(tag);
        }
    }

    /**
     * @param tag 用于删除通知分类
     */
    public void deleteTag(String tag){
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        if (mPushClient == null ){
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
        }else {
            mPushClient.deleteTag(tag);
        }
    }

    /**
     * @param alias 用于推送指定用户
     */
    public void bindAlias(String alias){
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        if (mPushClient == null ){
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
        }else {
            mPushClient.bindAlias(alias);
        }
    }

    /**
     * @param alias 用于解绑推送指定用户
     */
    public void unBindAlias(String alias){
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        if (mPushClient == null ){
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
        }else {
            mPushClient.unBindAlias(alias);
        }
    }

    public void onDestroy() {
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        // Clearing the activity means a plugin install finishing after this point registers with a
        // null activity.
        if (mErrorHandlerActivity != null) {
            if (MultiPushConstant.DEBUG) Flow.next(TAG, "mErrorHandlerActivity reset null!");
            mErrorHandlerActivity = null;
        }
        if (mPushClient == null ){
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
        }else {
            mPushClient.onDestroy();
        }
    }

    public void unregisterEventHandler() {
        CoreRouter.getInstance().unregisterListener(1016, this);
        CoreRouter.getInstance().unregisterListener(1014, this);
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data ){
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        if (mPushClient == null ){
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
        }else {
            mPushClient.onActivityResult( requestCode, resultCode, data );
        }
    }

    public void setDebug( boolean isDebug) {
        // The global flag is set before logging so the log call reflects the new value, and it
        // changes even when no client exists yet.
        MultiPushConstant.DEBUG = isDebug;
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        if (mPushClient == null ){
            if (MultiPushConstant.DEBUG) Flow.err(TAG, "Push Client is null, return!");
        }else {
            mPushClient.setDebug( isDebug);
        }
    }

    public void handlePluginInstalledFail() {
        if (MultiPushConstant.DEBUG) Flow.next(TAG);
        // Same logic as halleyRegisterDefault: register the cached uid with an empty token and
        // platform 0 at once if the router service is alive, otherwise queue it for event 1014.
        if (CoreRouter.getInstance().isServiceAlive()) {
            if (MultiPushConstant.DEBUG) Flow.next(TAG,"isBinderAlive: true, star registerPlatform");
            PluginUtil.registerPlatform(MultiPushCache.getUid(), "", 0);
        } else {
            if (MultiPushConstant.DEBUG) Flow.next(TAG,"isBinderAlive: false, wait the message");
            // Two entries queued within the same thread time share a key, and the later one
            // replaces the earlier.
            mRegisterPlatformInfos.put(mRegisterPlatformPreKey + SystemClock.currentThreadTimeMillis(), new RegisterPlatformInfo(MultiPushCache.getUid(), "", 0));
        }
    }

    /**
     * Called from init before initContext, so every init queues or sends one platform 0
     * registration for the current uid.
     */
    public void halleyRegisterDefault() {
        if (MultiPushConstant.DEBUG) Flow.next(TAG, "deviceType: " + PluginUtil.getDeviceType());
        if (CoreRouter.getInstance().isServiceAlive()) {
            PluginUtil.registerPlatform(MultiPushCache.getUid(), "", 0);
        } else {
            mRegisterPlatformInfos.put(mRegisterPlatformPreKey + SystemClock.currentThreadTimeMillis(), new RegisterPlatformInfo(MultiPushCache.getUid(), "", 0));
        }
    }

    /**
     * Arguments held for a deferred PluginUtil.registerPlatform call; an inner class, so each
     * instance keeps a reference to the enclosing MultiPushContext.
     */
    public class RegisterPlatformInfo {
        public String uuid;
        public String token;
        public int platform;

        RegisterPlatformInfo(String uuid, String token, int platform) {
            this.uuid = uuid;
            this.token = token;
            this.platform = platform;
        }
    }
}
