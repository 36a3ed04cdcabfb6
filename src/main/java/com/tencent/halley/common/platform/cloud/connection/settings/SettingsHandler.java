/*
 * Keeps the cloud settings parameters for the platform connection under the key "settings". The
 * constructor restores them from a per-app SharedPreferences file, and onPushReceived replaces
 * them from a pushed TextRecord and writes them back. Both the push path and onSettingsChanged
 * post a SettingsRefreshTask to the main handler, which reads params to report the current
 * version.
 */
package com.tencent.halley.common.platform.cloud.connection.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.connection.client.AppResponse;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.channel.tcp.protocol.TextRecord;
import com.tencent.halley.common.logging.DevLog;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.platform.connection.PlatformMessageHandler;
import com.tencent.halley.common.util.CloudParams;

public final class SettingsHandler extends PlatformMessageHandler {

    /**
     * This field is package-private so SettingsRefreshTask can read the version from it;
     * getCacheName also reads from it.
     */
    CloudParams                params;

    /**
     * The file name depends on the app id and on test mode, so test and live data stay apart. For
     * example, app id 123 in test mode gives
     * Halley_Cloud_Param_Content_123_for_SettingsHandler_test.
     */
    private static String getPrefsName(){
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("Halley_Cloud_Param_Content_");
        sBuilder.append(HalleyContext.getAppId());
        sBuilder.append("_for_SettingsHandler");
        if(HalleyContext.isTest()){
            sBuilder.append("_test");
        }
        return sBuilder.toString();
    }

    public SettingsHandler(){
        params = new CloudParams();
        SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        String jsonData = prefs.getString("halley_cloud_param_content", "");
        HalleyLog.info("halley-cloud-SettingsHandler", "loadLocal jsonData:"+jsonData);
        if(!TextUtils.isEmpty(jsonData)){
            try{
                params.load(jsonData);
            }catch(Throwable th){
                th.printStackTrace();
                prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
                prefs.edit().putString("halley_cloud_param_content", "").commit();
            }
        }
    }

    @Override
    public final String getKey() {
        return "settings";
    }

    @Override
    public final void onPushReceived(AppResponse rsp) {
        DevLog.logInfo("0-settings-halleysettings", "handler get settings rsp");
        try{
            String module = rsp.serviceId;
            String command = rsp.cmd;

            // Pushes for other modules, or pushes with empty content, return before the inner try,
            // so no refresh task is posted for them.
            if(!"settings".equals(module)){
                return;
            }
            if(ProcessUtil.isEmpty(rsp.content)){
                return;
            }

            if("halleysettings".equals(command)){

                try{
                    TextRecord recv = new TextRecord();
                    recv.readFrom(new JceReader(rsp.content));
                    if(!TextUtils.isEmpty(recv.text)){
                        DevLog.logInfo("0-settings-halleysettings", "received and save setting data:" + recv.text);
                        params.load(recv.text);
                        // What gets persisted is params.data re-serialized after load, not the raw
                        // pushed text. commit writes it synchronously.
                        String jsonData = params.data.toString();
                        SharedPreferences prefs = HalleyContext.getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
                        prefs.edit().putString("halley_cloud_param_content", jsonData).commit();
                    }else{
                        DevLog.logError("0-settings-halleysettings", "empty push data");
                    }
                }finally{
                    // The task is posted from finally, so the refresh runs after a decode failure
                    // or an empty push as well as after a successful save.
                    HalleyContext.getMainHandler().post(new SettingsRefreshTask(this));
                }

            }else{
                HalleyLog.warn("halley-cloud-SettingsHandler", "unsupported cmd:"+command);
            }
        }catch(Throwable e){
            e.printStackTrace();
            DevLog.logError("0-settings-halleysettings", "implement onResponse failed:" + e.toString());
        }
    }

    @Override
    public final void onSettingsChanged() {
        HalleyContext.getMainHandler().post(new SettingsRefreshTask(this));
    }

    public final String getCacheName() {
        return params.getCacheName();
    }
}
