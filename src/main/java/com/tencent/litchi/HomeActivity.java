/*
 * Runs the app's root screen: it builds a bottom tab bar of three fragments, drives the
 * self-update flow from cached version data, and keeps a badge on the third tab in step with
 * router events. On creation it drops any restored fragments, reads the launch intent, registers
 * eleven router event ids, decides whether to show a download or install dialog, starts background
 * loads of red-dot, tab, permission and invite-code data, and only then builds the views. Those
 * background loads and download callbacks report back through router events, which handleEvent
 * turns into flag changes and badge refreshes. The same eleven ids are unregistered in onDestroy.
 */
package com.tencent.litchi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.leaf.card.DyUtils;
import com.tencent.litchi.common.category.CategoryManager;
import com.tencent.litchi.common.jce.AppUpdateInfo;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.SubFragment;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.dialog.ProgressDialog;
import com.tencent.litchi.components.tabview.TabInfo;
import com.tencent.litchi.components.tabview.TabView;
import com.tencent.litchi.download.ApkInstaller;
import com.tencent.litchi.download.AppUpdateCache;
import com.tencent.litchi.download.DownloadListener;
import com.tencent.litchi.download.DownloadStrategy;
import com.tencent.litchi.download.SelfUpdateDownloader;
import com.tencent.litchi.found.FoundFragment;
import com.tencent.litchi.home.HomeFragment;
import com.tencent.litchi.me.FeedbackRedDotEngine;
import com.tencent.litchi.me.InviteCodeStatusTask;
import com.tencent.litchi.me.MsgRedDotTask;
import com.tencent.litchi.me.MeFragment;
import com.tencent.litchi.me.RedDotEngine;
import com.tencent.litchi.push.SignOutReporter;
import com.tencent.litchi.settings.SettingsHelper;
import com.tencent.litchi.specialpermission.PermissionConfEngine;
import com.tencent.litchi.specialpermission.PermissionSolutionEngine;
import com.tencent.litchi.util.PermissionUtil;
import com.tencent.litchi.router.SchemeDispatcher;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.imageloader.ImageLoadListener;
import com.tencent.nuclearcore.log.model.STLogInfo;
import com.tencent.nuclearcore.multipush.MultiPush;
import com.tencent.nuclearcore.multipush.cache.MultiPushCache;
import com.tencent.nuclearcore.multipush.plugin.PluginManager;
import com.tencent.nuclearcore.multipush.utils.PluginUtil;
import com.tencent.permissionlibrary.PermissionRequest;
import com.tencent.permissionlibrary.SpecialPermissionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 根Activity
 */


public class HomeActivity extends LitchiBaseActivity implements MessageHandler {

    /**
     * Tag passed to Logger for this screen's debug and info output.
     */
    public static final String TAG = "HomeActivity";
    /**
     * Intent extra read in onActivityResult for request code 1000; zero means success and leads to
     * a new push registration.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    TabView tabView;
    private FragmentManager fragmentManager;
    private SubFragment homeFragment;
    private SubFragment foundFragment;
    private SubFragment meFragment;
    private List<TabInfo> tabs;
    /**
     * Starts true so that showProgressDialog works even if called before the first onResume;
     * onPause and onResume keep it in step afterwards.
     */
    private boolean isResumed = true;
    /**
     * Set once a self-update download has been started in this session, so a later install prompt
     * is shown even if today's once-a-day slot has already been used.
     */
    private boolean isUpdateDialogShown;

    public static final String KEY_APP_PUSH_VERSION = "app_push_version";
    public static final String KEY_APP_LAUNCH_TIME = "app_launch_time";
    /**
     * Stored flag that keeps the notification prompt to a single showing per install.
     */
    public static final String KEY_NOTIFICATION_DIALOG = "com.tencent.litchi.HomeActivity.KEY_NOTIFICATION_DIALOG";
    /**
     * Stored counter read here only; the notification prompt needs it to be at least 10.
     */
    public static final String KEY_SUBSCRIBE_TIMES = "com.tencent.litchi.HomeActivity.KEY_SUBSCRIBE_TIMES";

    /**
     * Red-dot states pushed by router events 1072 and 1073; together with the update and invite
     * flags they decide the third tab's badge.
     */
    private boolean hasMessageDot, hasFeedbackDot;
    /**
     * Set from the stored invite-code status when event 1080 arrives; status 2 enables it, 0 or 1
     * clears it.
     */
    private boolean isInviteCodeEnabled;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Turns on full-screen layout with dark status bar text, with 0.2f passed as the second
        // argument.
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    /**
     * Rounds half up from dp to pixels; for example at density 2.0, 56 dp gives 112.5 and then 112
     * px, and at density 3.0, 22 dp gives 66.5 and then 66 px.
     */
    public int dip2px(float dpValue) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (density * dpValue + 0.5f);
    }

    /**
     * Bound to the main looper and given no handleMessage, so message 100 acts only as a
     * one-second marker for the double-press exit check.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onBackPressed() {
        // A pending message 100 means this is the second press within one second of the first, so
        // the screen really closes.
        if (handler.hasMessages(100)) {
            super.onBackPressed();
        } else {
            final Toast toastTip = Toast.makeText(this, R.string.exit_confirm, Toast.LENGTH_SHORT);
            toastTip.show();
            // Hides the hint after one second, which matches how long the exit window stays open.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastTip.cancel();
                }
            }, 1000);
            handler.sendEmptyMessageDelayed(100, 1000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before super.onCreate so that fragments handed back by the fragment manager
        // are removed before initView builds new ones.
        removeRestoredFragments();
        if (savedInstanceState != null) {
            //去掉保持信息state，否则Fragment会重载
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // Turns off swipe-to-close, since this is the root screen.
        setSwipeEnabled(false);
        parseIntent();
        setContentView(R.layout.activity_home);
        // Runs before initView, so listeners are registered and update dialogs can be requested
        // before the tab bar exists.
        doPreloadTask();
        initView();
        // Called after the views are set up and before push registration; what it changes lives
        // outside this class.
        PermissionUtil.hookWindowManager();
        MultiPush.register(this);
        checkNotificationPermissionDialog();
        reportLaunchLog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MultiPush.onDestroy();
        CoreRouter.getInstance().unregisterListener(1052, this);
        CoreRouter.getInstance().unregisterListener(1062, this);
        CoreRouter.getInstance().unregisterListener(1063, this);
        CoreRouter.getInstance().unregisterListener(1037, this);
        CoreRouter.getInstance().unregisterListener(1065, this);
        CoreRouter.getInstance().unregisterListener(1066, this);
        CoreRouter.getInstance().unregisterListener(1072, this);
        CoreRouter.getInstance().unregisterListener(1073, this);
        CoreRouter.getInstance().unregisterListener(1076, this);
        CoreRouter.getInstance().unregisterListener(1080, this);
        CoreRouter.getInstance().unregisterListener(1083, this);
    }

    private void removeRestoredFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        try {
            // getFragments can return null when nothing has been restored, hence the check. Both
            // the lookup and the commit are wrapped so a failure here only logs a stack trace and
            // never stops onCreate.
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    tx.remove(fragment);
                }
            }

            try {
                // Allows state loss because this runs before super.onCreate, when the saved state
                // may already be fixed.
                tx.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to eleven event ids that handleEvent switches on; onDestroy removes exactly the
     * same ids.
     */
    private void registerEventListeners() {
        CoreRouter.getInstance().registerListener(1052, this);
        CoreRouter.getInstance().registerListener(1062, this);
        CoreRouter.getInstance().registerListener(1063, this);
        CoreRouter.getInstance().registerListener(1037, this);
        CoreRouter.getInstance().registerListener(1065, this);
        CoreRouter.getInstance().registerListener(1066, this);
        CoreRouter.getInstance().registerListener(1072, this);
        CoreRouter.getInstance().registerListener(1073, this);
        CoreRouter.getInstance().registerListener(1076, this);
        CoreRouter.getInstance().registerListener(1080, this);
        CoreRouter.getInstance().registerListener(1083, this);

    }

    /**
     * Shared by every self-update download started from showProgressDialog; it drives whichever
     * ProgressDialog downloadDialog holds at the time of each callback.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart() {
            super.onStart();
            // The dialog is built but not shown by showProgressDialog; it only appears here, once
            // the download actually begins.
            downloadDialog.show();
        }

        @Override
        public void onFailed(int errorCode) {
            super.onFailed(errorCode);
            DialogUtil.showWarning("下载失败");
        }

        @Override
        public void onProgress(long currentSize, long totalSize) {
            super.onProgress(currentSize, totalSize);
            downloadDialog.updateProgress(currentSize, totalSize);
        }

        @Override
        public void onSuccess(String request) {
            super.onSuccess(request);
            // Once the file is ready, the install prompt is offered and the progress dialog is
            // closed.
            showInstallDialog();
            downloadDialog.dismiss();
        }

        @Override
        public void onComplete(String path) {
            super.onComplete(path);
            // Stops listening for event 1066 after a finished download, so later 1066 events no
            // longer start another download while this screen lives.
            CoreRouter.getInstance().unregisterListener(1066, HomeActivity.this);
            showInstallDialog();
            downloadDialog.dismiss();
        }



        @Override
        public void onCancel(String request) {
            super.onCancel(request);
            // A cancelled download leaves the dialog open with a continue control; clicking it
            // resumes the same download and hides the control.
            downloadDialog.continueText.setVisibility(View.VISIBLE);
            downloadDialog.continueText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelfUpdateDownloader.getInstance().resumeDownload();
                            v.setVisibility(View.GONE);
                        }
                    });
        }
    };

    private void showInstallDialog() {
        DialogUtil.DefaultDialogParams params = new DialogUtil.DefaultDialogParams() {
            @Override
            public void onNegativeClick() {
                // Stat index 1 marks a decline or cancel, 3 marks install and 2 marks start
                // download, all under event "92".
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "92", 1, 1);
                // For a forced update, turning down the install closes this screen.
                if(AppUpdateCache.getInstance().isForce()) {
                    finish();
                }
            }

            @Override
            public void onPositiveClick() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "92", 1, 3);
                // If the install cannot start from the cached path, the click is allowed to close
                // this dialog and the download prompt is shown instead, so the file can be fetched
                // again.
                if(! ApkInstaller.installApk(AppUpdateCache.getInstance().getDownloadPath())) {
                    dismissOnClick = true;
                    showDownloadDialog();
                }
            }

            @Override
            public void onCancel() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "92", 1, 1);
            }
        };
        params.negativeText = "暂不更新";
        params.positiveText = "开始安装";
        params.hasTitle = true;
        params.title = "版本更新";
        params.message = "已为您自动下载" + AppUpdateCache.getInstance().getUpdateInfo().versionName + "版本，点击立即安装即可更新为最新版本";
        params.canceledOnTouchOutside = false; //点空白处不消失
        // A forced update always shows a prompt that can't be cancelled or closed by a button
        // click. Otherwise it shows only when a download already ran this session or today's
        // first-launch slot is free. Because of short-circuiting, isFirstLaunchToday, which writes
        // the stored time, is skipped when isUpdateDialogShown is already true.
        if(AppUpdateCache.getInstance().isForce()) {
            params.cancelable = false; //强制更新时, 悬浮框不消失
            params.dismissOnClick = false;
            StatLogHelper.reportEvent(getPrePageId(), getPageId(), "92", 1);
            DialogUtil.showDefaultDialog(params);
        } else {
            //是否弹窗提示更新
            if(isUpdateDialogShown || isFirstLaunchToday()) {
                StatLogHelper.reportEvent(getPrePageId(), getPageId(), "92", 1);
                DialogUtil.showDefaultDialog(params);
            }
        }
    }

    private void showDownloadDialog() {
        DialogUtil.DefaultDialogParams params = new DialogUtil.DefaultDialogParams() {
            @Override
            public void onNegativeClick() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "92", 1, 1);
                if(AppUpdateCache.getInstance().isForce()) {
                    finish();
                }
            }

            @Override
            public void onPositiveClick() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "92", 1, 2);
                showProgressDialog();
            }

            @Override
            public void onCancel() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "92", 1, 1);
            }
        };
        params.negativeText = "暂不更新";
        params.positiveText = "开始下载";
        params.hasTitle = true;
        params.title = "版本更新";
        String message = AppUpdateCache.getInstance().getUpdateInfo().newFeature;
        // An empty feature text falls back to a short line built from versionName, so the dialog
        // never shows an empty message.
        params.message = message.length() == 0 ? "可更新至v" + AppUpdateCache.getInstance().getUpdateInfo().versionName : message;
        params.canceledOnTouchOutside = false; //点空白处不消失
        // Forced updates always prompt and can't be cancelled. Optional ones prompt only on the
        // first launch of the day; on other launches, silent mode downloads in the background and
        // any other mode does nothing.
        if(AppUpdateCache.getInstance().isForce()) {
            Logger.info(TAG, "updateforce:true");
            params.cancelable = false; //强制更新时, 悬浮框不消失
            StatLogHelper.reportEvent(getPrePageId(), getPageId(), "92", 1);
            DialogUtil.showDefaultDialog(params);
        } else {
            Logger.debug(TAG, "updateforce:false");
            //是否弹窗提示更新
            if(isFirstLaunchToday()) {
                StatLogHelper.reportEvent(getPrePageId(), getPageId(), "92", 1);
                DialogUtil.showDefaultDialog(params);
            } else if(DownloadStrategy.getMode() == DownloadStrategy.MODE_SILENT) {
                //静默下载逻辑
                SelfUpdateDownloader.getInstance().silentDownload();
            }
        }

    }

    /**
     * Returns true at most once per calendar day, because a true result saves the current time as
     * the new last launch. Note that this method has a side effect, so calling it twice in one
     * flow uses up the slot on the first call.
     */
    private boolean isFirstLaunchToday() {
        long currentTime = System.currentTimeMillis();

        // With no stored value the default is the current time itself, so the equality check below
        // is true on the very first run, which counts as a first launch.
        long lastTime = CommonStorage.getLong("",KEY_APP_LAUNCH_TIME,currentTime);
        Calendar currentTimeCal = Calendar.getInstance();
        currentTimeCal.setTimeInMillis(currentTime);
        Calendar lastTimeCal = Calendar.getInstance();
        lastTimeCal.setTimeInMillis(lastTime);
        Logger.debug(TAG, "currentTime:" + currentTime + "lastTime:" + lastTime);

        // 最多每天一次，跨月跨年也按日期先后判断
        boolean isLaterDay = currentTimeCal.get(Calendar.YEAR) > lastTimeCal.get(Calendar.YEAR)
                || (currentTimeCal.get(Calendar.YEAR) == lastTimeCal.get(Calendar.YEAR)
                && currentTimeCal.get(Calendar.DAY_OF_YEAR) > lastTimeCal.get(Calendar.DAY_OF_YEAR));
        // Example: last launch on day 365 of one year and now day 1 of the next gives true through
        // the year comparison. Two launches on day 120 of the same year give true for the first
        // and false for the second, because the first one stored its time.
        boolean isUpdate = false;
        if(isLaterDay || currentTime == lastTime) {
            Logger.debug(TAG, "currentTimeMinute:" + currentTimeCal.get(Calendar.DAY_OF_MONTH) + "lastTimeMinute:" + lastTimeCal.get(Calendar.DAY_OF_MONTH));
            isUpdate = true;
            CommonStorage.put("",KEY_APP_LAUNCH_TIME,currentTime);
        }  else {
            Logger.debug(TAG, "currentTimeMinute:" + currentTimeCal.get(Calendar.DAY_OF_MONTH) + "lastTimeMinute:" + lastTimeCal.get(Calendar.DAY_OF_MONTH));
            isUpdate = false;
        }
        return isUpdate;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Keeps fragments that the fragment manager attaches, so initView reuses them instead of
        // creating new instances; the null checks keep only the first instance of each type.
        if (homeFragment == null && fragment instanceof HomeFragment) {
            homeFragment = (SubFragment) fragment;
        }
        if (foundFragment == null && fragment instanceof FoundFragment) {
            foundFragment = (SubFragment) fragment;
        }
        if (meFragment == null && fragment instanceof MeFragment) {
            meFragment = (SubFragment) fragment;
        }
    }

    public void doPreloadTask() {
        registerEventListeners();
        // Compares the version already downloaded with the version offered. If they are equal, an
        // existing file leads to the install prompt and an empty path or missing file leads to the
        // download prompt. An older download leads to the download prompt, and a newer one leads
        // to no prompt.
        if (AppUpdateCache.getInstance().hasNewVersion()) {
            int downloadVersion = AppUpdateCache.getInstance().getDownloadVersion();
            AppUpdateInfo updateInfo = AppUpdateCache.getInstance().getUpdateInfo();
            if(downloadVersion == updateInfo.versionCode) {
                Logger.info(TAG, "downloadVersion:" + downloadVersion + "version:" + updateInfo.versionCode);
                String apkPath = AppUpdateCache.getInstance().getDownloadPath(); //本地路径
                if(! TextUtils.isEmpty(apkPath)) {
                    File file = new File(apkPath);
                    if (! file.exists()) {
                        showDownloadDialog();
                    } else {
                        showInstallDialog();
                    }
                } else {
                    showDownloadDialog();
                }

            } else if(downloadVersion < updateInfo.versionCode) {
                Logger.info(TAG, "downloadVersion:" + downloadVersion + "version:" + updateInfo.versionCode);
                showDownloadDialog();
            } else if(downloadVersion > updateInfo.versionCode) {
                //do nothing
            }
        }

        // Runs the loads one after another on a worker thread, so the UI thread is not blocked;
        // results come back through router events such as 1072 and 1073.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 获取个人中心意见反馈最新的红点状态
                Logger.info(TAG, "[dev] GetFeedbackRedDotEngine start");
                long feedback_start_time = SystemClock.elapsedRealtime();
                FeedbackRedDotEngine feedbackRedDotEngine = new FeedbackRedDotEngine();
                feedbackRedDotEngine.load();
                Logger.info(TAG, "[dev] GetFeedbackRedDotEngine finish cost: " + (SystemClock.elapsedRealtime() - feedback_start_time));

                // 拉取消息中心红点
                long massage_start_time = SystemClock.elapsedRealtime();
                Logger.info(TAG, "[dev] GetMsgRedDotEngine start");
                MsgRedDotTask msgRedDotTask = new MsgRedDotTask();
                msgRedDotTask.load();
                Logger.info(TAG, "[dev] GetMsgRedDotEngine finish cost: " + (SystemClock.elapsedRealtime() - massage_start_time));

                RedDotEngine redDotEngine = new RedDotEngine();
                redDotEngine.load();

                // 首页、发现页的tab及特殊权限配置
                CategoryManager.getInstance().requestTabs();
                new PermissionConfEngine().load();
                new PermissionSolutionEngine().load();

                // The stored status defaults to 1 when absent, so the invite-code status is
                // fetched unless a status of 0 has been stored.
                int inviteCodeStatus = CommonStorage.getInt("", "InviteCodeStatus", 1);
                if (inviteCodeStatus != 0) {
                    // 拉取邀请码状态
                    InviteCodeStatusTask inviteCodeStatusTask = new InviteCodeStatusTask();
                    inviteCodeStatusTask.load();
                    Logger.info(TAG, "[dev] GetInviteCodeStatusEngine finish cost: " + (SystemClock.elapsedRealtime() - massage_start_time));
                }

            }
        });
    }

    public void initView() {
        fragmentManager = getSupportFragmentManager();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        if (foundFragment == null) {
            foundFragment = new FoundFragment();
        }
        if (meFragment == null) {
            meFragment = new MeFragment();
        }
        tabView = (TabView) findViewById(R.id.tabView);
        // The list order decides tab positions: home at index 0, found at 1 and me at 2. Event
        // 1076 depends on found being index 1 and the badge depends on me being index 2.
        tabs = new ArrayList();
        TabInfo tabInfo1 = new TabInfo(R.mipmap.ic_tab_found_highlight, R.mipmap.ic_tab_found, getResources().getString(R.string.tab_found), foundFragment, fragmentManager);
        TabInfo tabInfo2 = new TabInfo(R.mipmap.ic_tab_home_highlight, R.mipmap.ic_tab_home, getResources().getString(R.string.tab_home), homeFragment, fragmentManager);
        TabInfo tabInfo3 = new TabInfo(R.mipmap.ic_tab_me_highlight, R.mipmap.ic_tab_me, getResources().getString(R.string.tab_me), meFragment, fragmentManager);
        tabs.add(tabInfo2);
        tabs.add(tabInfo1);
        tabs.add(tabInfo3);

        tabView.setTextViewSelectedColor(getResources().getColor(R.color.text_view_selected));
        tabView.setTextViewUnSelectedColor(getResources().getColor(R.color.text_view_unselected));
        tabView.setTabViewBackgroundColor(getResources().getColor(R.color.tab_view_background));
        tabView.setTabViewHeight(dip2px(56));
        tabView.setImageViewTextViewMargin(6);
        tabView.setTextViewSize(10);
        tabView.setImageViewWidth(dip2px(22));
        tabView.setImageViewHeight(dip2px(22));
        tabView.setTabViewGravity(Gravity.TOP);
        // Position 0 is the home tab under the list order above.
        tabView.setTabViewDefaultPosition(0);
        tabView.setTabs(tabs, getSupportFragmentManager());
        tabView.setOnTabChildClickListener(new TabView.OnTabChildClickListener() {
            @Override
            public void onTabChildClick(int position, int previous, ImageView imageView, TextView textView) {
                // Lets the clicked tab's fragment react, given both the new and the previous
                // position.
                tabs.get(position).getFragment().onTabClicked(position, previous);
                // The stat suffix is "0" followed by position plus 4, so the three tabs report
                // "04", "05" and "06".
                StatLogHelper.reportStatWithSuffix(getPrePageId(), "1001", "0" + (position + 4), 1);
            }
        });
        refreshTabBadge();
        // A default progress dialog is created here so downloadListener has one to use;
        // showProgressDialog swaps in a fresh one before each download. Cancelling by either path
        // deletes the partial download and, for a forced update, closes the screen.
        downloadDialog = new ProgressDialog(this, new ProgressDialog.CancelCallback() {
            @Override
            public void onCancel() {
                SelfUpdateDownloader.getInstance().deleteDownload();
                if(AppUpdateCache.getInstance().isForce()) {
                    finish();
                }
            }
        });
        downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SelfUpdateDownloader.getInstance().deleteDownload();
                if(AppUpdateCache.getInstance().isForce()) {
                    finish();
                }
            }
        });
    }

    public void parseIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, or when from_external is false, the caller key is set to 1. An external
        // launch keeps the key unchanged and opens the URL from external_tmast, passing on the
        // whole bundle.
        if (bundle == null) {
            SettingsHelper.setCallerKey((byte) 1);
        } else {
            boolean fromExternal = bundle.getBoolean("from_external", false);
            if (! fromExternal) {
                SettingsHelper.setCallerKey((byte) 1);
            }
            if (fromExternal) {
                String url = bundle.getString("external_tmast");
                SchemeDispatcher.openUrl(this, url, bundle);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with RESULT_OK reads EXTRA_RESULT. A non-zero result on the device
        // type PluginManager.DEVICE_TYPE_HW stores error code "2", and zero registers for push
        // again.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                int result = data.getIntExtra(EXTRA_RESULT, 0);
                if (result != 0) {
                    if (PluginUtil.getDeviceType() == PluginManager.DEVICE_TYPE_HW) {
                        MultiPushCache.setErrorCode("2");
                    }
                } else {
                    MultiPush.register(this);
                }
            }
        }
    }

    private ProgressDialog downloadDialog;
    /**
     * Does nothing while paused. Otherwise it replaces downloadDialog with a fresh one whose
     * cancel handling matches the one in initView, starts the download with the shared listener,
     * and marks an update as started for showInstallDialog.
     */
    public void showProgressDialog(){
        if(isResumed){
            downloadDialog = new ProgressDialog(this, new ProgressDialog.CancelCallback() {
                @Override
                public void onCancel() {
                    SelfUpdateDownloader.getInstance().deleteDownload();
                    if(AppUpdateCache.getInstance().isForce()) {
                        finish();
                    }
                }
            });
            downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SelfUpdateDownloader.getInstance().deleteDownload();
                    if(AppUpdateCache.getInstance().isForce()) {
                        finish();
                    }
                }
            });
            SelfUpdateDownloader.getInstance().download(SelfUpdateDownloader.getInstance().buildDownloadInfo(), downloadListener);
            isUpdateDialogShown = true;
        }
    }

    /**
     * The badge goes on index 2, the me tab, when any one of four sources is set: a new version,
     * feedback dot, message dot or invite code.
     */
    private void refreshTabBadge(){
        if (AppUpdateCache.getInstance().hasNewVersion() || hasFeedbackDot || hasMessageDot || isInviteCodeEnabled) {
            tabView.setBadgeVisible(2, true);
        } else {
            tabView.setBadgeVisible(2, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Lets the permission manager act on each return to this screen.
        SpecialPermissionManager.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void handleEvent(Message msg) {
        super.handleEvent(msg);
        Bundle data = msg.getData();
        switch (msg.what) {
            // Clears the three local flags, but a pending new version still keeps the badge on.
            case 1037:
                hasFeedbackDot = false;
                hasMessageDot = false;
                isInviteCodeEnabled = false;
                refreshTabBadge();
                break;
            case 1052:
                refreshTabBadge();
                break;
            case 1062:
                // Events 1062 and 1063 only reload state on this thread; the new dot state comes
                // back later as event 1072 or 1073.
                MsgRedDotTask msgRedDotTask = new MsgRedDotTask();
                msgRedDotTask.load();
                break;
            case 1063:
                FeedbackRedDotEngine feedbackRedDotEngine = new FeedbackRedDotEngine();
                feedbackRedDotEngine.load();
                break;
            case 1065:
                refreshTabBadge();
                break;
            case 1066:
                showProgressDialog();
                break;
            case 1072:
                if (data != null) {
                    hasMessageDot = data.getBoolean("state");
                    refreshTabBadge();
                }
                break;
            case 1073:
                if (data != null) {
                    hasFeedbackDot = data.getBoolean("state");
                    refreshTabBadge();
                }
                break;
            case 1076:
                // Switches to index 1 and highlights a card there, but only when that slot holds a
                // FoundFragment.
                if (tabs != null && tabs.size() > 1){
                    SubFragment fragment = tabs.get(1).getFragment();
                    if (fragment instanceof FoundFragment){
                        tabView.setCurrentTab(1);
                        ((FoundFragment) fragment).highlightFeaturedCard();
                    }
                }
                break;
            case 1080:
                int inviteCodeStatus = CommonStorage.getInt("", "InviteCodeStatus", 1);
                // Any status other than 0, 1 or 2 leaves the flag as it was before the badge is
                // refreshed.
                if (inviteCodeStatus == 1 || inviteCodeStatus == 0) {
                    isInviteCodeEnabled = false;
                } else if (inviteCodeStatus == 2) {
                    isInviteCodeEnabled = true;
                }
                refreshTabBadge();
                break;
            case 1083:
                SignOutReporter.getInstance().load();
                break;
            default:
                break;
        }
    }

    private void checkNotificationPermissionDialog() {
        // Prompts only when notification permission 3 is not granted, the prompt has never been
        // shown, and the stored subscribe counter is at least 10.
        if (! isNotificationPermissionGranted() && ! CommonStorage.getBoolean("", KEY_NOTIFICATION_DIALOG, false) && CommonStorage.getInt("", KEY_SUBSCRIBE_TIMES, 0) >= 10) {
            String imageUrl = "http://static.example/image/notification/0";
            // The dialog waits for its image, so a failed load means no prompt at all, and
            // KEY_NOTIFICATION_DIALOG stays unset so a later launch tries again.
            DyUtils.loadImage(null, imageUrl, null, new ImageLoadListener() {
                @Override
                public void onLoadSuccess(Drawable resource) {
                    showNotificationDialog(resource);
                }

                @Override
                public void onLoadFailed(Exception e) {
                }
            });
        }
    }

    private void showNotificationDialog(Drawable resource) {
        DialogUtil.ImageDialogParams params = new DialogUtil.ImageDialogParams() {
            @Override
            public void onNegativeClick() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "02", 1, 2);
            }

            @Override
            public void onPositiveClick() {
                // The positive button starts the permission request; the request's callbacks are
                // left empty, so the outcome is only seen through later permission checks.
                requestSpecialPermission();
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "02", 1, 1);
            }

            @Override
            public void onCancel() {}
        };
        params.imageDrawable = resource;
        params.negativeText = "暂不开启";
        params.positiveText = "开启推送";
        params.title = "开启通知，第一时间获取关注的资讯";
        params.message = "不必担心打扰，所有主题通知均可单独关闭";
        params.canceledOnTouchOutside = false;
        DialogUtil.showImageDialog(params);
        // Saved right after showing, so the prompt never appears again whatever the user picks.
        CommonStorage.put("", KEY_NOTIFICATION_DIALOG, true);
        StatLogHelper.reportEvent(getPrePageId(), getPageId(), "02_001");
    }

    private boolean isNotificationPermissionGranted() {
        SpecialPermissionManager specialPermissionManager = SpecialPermissionManager.getInstance();
        // Compares the state of permission 3 with GRANTED; any other state counts as not granted.
        return specialPermissionManager.getPermissionState(this, 3) == SpecialPermissionManager.PermissionState.GRANTED;
    }

    private void requestSpecialPermission() {
        SpecialPermissionManager specialPermissionManager = SpecialPermissionManager.getInstance();
        specialPermissionManager.requestPermission(this, new PermissionRequest(3) {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void reportLaunchLog() {
        STLogInfo info = new STLogInfo();
        // Sends a launch record with action type 10, in which extraData is "1" when notification
        // permission is granted and "0" otherwise.
        info.actionType = 10;
        info.sourceScene = getPrePageId();
        info.scene = getPageId();
        info.extraData = isNotificationPermissionGranted() ? "1" : "0";
        StatLogHelper.reportInfo(info);
    }
}
