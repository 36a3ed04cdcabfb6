/*
 * Handles the user's remind choices for themes and the push settings. showRemindConfirm records a
 * choice through OpRemindEngine, updates the open and close streaks and broadcasts the choice via
 * CoreRouter. showRemindDialog points the user to the permission settings screen. Push switches
 * are kept in CommonStorage; they are uploaded through UserProfileEngine when set locally, but not
 * when applySettings applies them from a server profile.
 */
package com.tencent.litchi.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.PushSettingCfg;
import com.tencent.litchi.common.jce.UserProfile;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.specialpermission.SpecialPermissionConfActivity;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.corerouter.CoreRouter;

/**
 * 通知管理类
 */

public class RemindManager {
    public static RemindManager INSTANCE = new RemindManager();

    public static RemindManager getInstance() {
        return INSTANCE;
    }

    private RemindManager() {

    }

    /**
     * Each choice in showRemindConfirm raises one streak and resets the other, but only while
     * remindShownCount is below 11.
     */
    public int openStreak = 0;
    public int closeStreak = 0;
    public int remindShownCount = 0;

    //弹出更新通知框

    public void showRemindDialog(final Context context, byte updateSwitch) {
        // Only 1 selects the no-remind title; 0 and any other value use the open-remind title.
        String title = "";
        switch (updateSwitch) {
            case 0:
                title = context.getResources().getString(R.string.default_open_remind_title);
                break;
            case 1:
                title = context.getResources().getString(R.string.default_no_remind_title);
                break;
            default:
                title = context.getResources().getString(R.string.default_open_remind_title);
                break;
        }
        DialogUtil.DefaultDialogParams params = new DialogUtil.DefaultDialogParams() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                // The negative button opens SpecialPermissionConfActivity; the positive and cancel
                // handlers do nothing here.
                Intent intent = new Intent(context, SpecialPermissionConfActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        };

        params.negativeText = "去设置";
        params.positiveText = "我知道了";
        params.hasTitle = true;
        params.title = title;
        params.message = "您可以在“设置>推送消息设置”中更改";
        params.canceledOnTouchOutside = false;
        DialogUtil.showDefaultDialog(params);
    }

    //弹出更新确认框
    public void showRemindConfirm(Context context, final String themeId) {
        // The first callback records type 1 and counts a close; the second records type 0 and
        // counts an open. Example: with remindShownCount 3 and openStreak 2, a type 1 choice gives
        // openStreak 0 and closeStreak 1. From a remindShownCount of 11 on, the streaks stay as
        // they are, but the request and the broadcast still go out.
        DialogUtil.showConfirmDialog(R.string.remind_title, R.string.remind_content,
                R.string.remind_close,
                R.string.remind_open, new DialogUtil.ResultCallback() {
                    @Override
                    public void onResult(int result) {
                        RemindManager.this.updateRemind(themeId, (byte) 1);
                        if (RemindManager.this.remindShownCount < 11) {
                            RemindManager.this.openStreak = 0;
                            RemindManager.this.closeStreak += 1;
                        }
                        RemindManager.this.sendRemindStatus(themeId, (byte) 1);

                    }
                }, new DialogUtil.ResultCallback() {
                    @Override
                    public void onResult(int result) {
                        RemindManager.this.updateRemind(themeId, (byte) 0);
                        if (RemindManager.this.remindShownCount < 11) {
                            RemindManager.this.openStreak += 1;
                            RemindManager.this.closeStreak = 0;
                        }
                        RemindManager.this.sendRemindStatus(themeId, (byte) 0);
                    }
                });
    }

    //向服务器同步用户设置的提醒开关
    public void updateRemind(String themeId, byte remindType) {
        // Goes through the shared OpRemindEngine, whose reply is not handled.
        OpRemindEngine.getInstance().sendRemindRequest(themeId, remindType);
    }

    private void saveSwitchUpdate(int at, boolean upload) {
        // With upload true the value is also sent to the server as a type 1 profile; the local
        // copy is written in every case.
        if (upload) {
            PushSettingCfg settingCfg = new PushSettingCfg();
            settingCfg.switch_update = at;
            UserProfileEngine.getInstance().saveUserProfile(buildProfile(settingCfg));
        }
        CommonStorage.put("", "default_open_push_setting", at);
    }

    private void saveVoiceSetting(int v, boolean upload) {
        if (upload) {
            PushSettingCfg cfg = new PushSettingCfg();
            cfg.switch_voice = v;
            UserProfileEngine.getInstance().saveUserProfile(buildProfile(cfg));
        }
        CommonStorage.put("", "default_voice_push_setting", v);
    }

    /**
     * Returns 0 when no value has been stored.
     */
    public int getDefaultPushSetting() {
        return CommonStorage.getInt("", "default_open_push_setting", 0);
    }

    public void setUpdateSwitch(int at) {
        saveSwitchUpdate(at, true);
    }

    /**
     * Broadcasts code 1082 through CoreRouter with the theme id and the chosen type, for its
     * listeners to read from the bundle.
     */
    private void sendRemindStatus(String themeId, byte type) {
        Message msg = CoreRouter.getInstance().obtainMessage();
        msg.what = 1082;
        Bundle bundle = new Bundle();
        bundle.putString("remind_manager_PUSH_REMIND_THEME_ID", themeId);
        bundle.putByte("remind_manager_PUSH_REMIND_STATUS", type);
        msg.setData(bundle);
        CoreRouter.getInstance().dispatchMessage(msg);
    }

    public int getSubscriptionClickCount() {
        return CommonStorage.getInt("", "user_subscription_click_count", 0);
    }

    public void saveSubscriptionClickCount(int count) {
        CommonStorage.put("", "user_subscription_click_count", count);
    }

    /**
     * Receives values that came from the server, so upload is false and they are not sent back; a
     * null config changes nothing.
     */
    public void applySettings(PushSettingCfg config) {
        if (config != null) {
            saveSwitchUpdate(config.switch_update, false);
            saveVoiceSetting(config.switch_voice, false);
        }
    }

    /**
     * Type 1 marks a push setting; UserProfileEngine decodes type 1 profiles back into
     * PushSettingCfg.
     */
    private UserProfile buildProfile(PushSettingCfg cfg) {
        UserProfile userProfile = new UserProfile();
        userProfile.type = 1;
        userProfile.profile = cfg.toByteArray();
        return userProfile;
    }


}
