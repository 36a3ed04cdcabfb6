/*
 * Runs the about screen: a version label, a four-row option list, and the self-update flow.
 * onCreate starts an update check whose answer arrives in changeUI, which highlights row 0 and
 * prepares a DownloadInfo. Tapping row 0 then opens an update or install dialog, depending on what
 * AppUpdateCache holds, while rows 1 to 3 open fixed pages in BrowserActivity. Each download goes
 * through SelfUpdateDownloader with the shared downloadListener, which drives whichever
 * ProgressDialog is in loadingDialog at callback time and offers installation when done. From
 * onCreate to onDestroy the activity is registered with CoreRouter for message code 1066, which
 * starts a download only while the activity is resumed.
 */
package com.tencent.litchi.me.setting.aboutlitchi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.litchi.BuildInfo;
import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.AppUpdateInfo;
import com.tencent.litchi.common.jce.GetAppUpdateResponse;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.dialog.ProgressDialog;
import com.tencent.litchi.components.webview.BrowserActivity;
import com.tencent.litchi.download.ApkInstaller;
import com.tencent.litchi.download.AppUpdateCache;
import com.tencent.litchi.download.AppUpdateChecker;
import com.tencent.litchi.download.SelfUpdateDownloader;
import com.tencent.litchi.download.UpdateDownloadListener;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.downloader.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AboutLitchiActivity extends LitchiReportActivity implements AppUpdateChecker.UpdateListener, MessageHandler {
    public static final String TAG = "AboutLitchiActivity";

    /**
     * Rows in display order. The adapter wraps this same list, so changing an item and calling
     * notifyDataSetChanged redraws it. Row 0 is the update row and the only one with detail text.
     */
    private List<ListItem> optionItems = new ArrayList<>();
    private AboutLitchiListAdapter listAdapter;
    /**
     * Replaced by a new dialog in progressDialog() and in the positive click of showUpdateDialog.
     * downloadListener reads this field on each callback, so it always acts on the dialog created
     * most recently.
     */
    private ProgressDialog loadingDialog;
    private ImageView logoView;
    private AppUpdateChecker updateChecker;
    /**
     * Kept in step by onResume and onPause. progressDialog checks it, so a download asked for by
     * message 1066 starts only while the screen is in the foreground; otherwise the message is
     * dropped.
     */
    private boolean resumed = true;
    /**
     * Built by changeUI only when a newer version is offered, and null until then.
     * showUpdateDialog falls back to SelfUpdateDownloader.buildDownloadInfo() while it is null.
     */
    private DownloadInfo downloadInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_litchi);

        // The update request goes out before the option rows exist. Its result comes back through
        // changeUI, which edits row 0 and the adapter.
        updateChecker = new AppUpdateChecker();
        updateChecker.setUiListener(AboutLitchiActivity.this);
        updateChecker.requestAppUpdate();
        initOptions();
        initView();

        // Paired with the unregister calls in onDestroy and in downloadListener.onComplete.
        CoreRouter.getInstance().registerListener(1066, this);
    }

    /**
     * One listener shared by every download this screen starts, whichever path started it.
     */
    private UpdateDownloadListener downloadListener = new UpdateDownloadListener() {
        // Set by onStart and never reset here. onProgress uses it to run onStart once when
        // progress arrives before a start callback was seen. After the first download, later
        // downloads on this listener skip that call.
        private boolean started = false;
        @Override
        public void onStart() {
            super.onStart();
            StatLogHelper.reportEvent(getPrePageId(), getPageId(), "06", 1);
            this.started = true;
            loadingDialog.show();
        }
        @Override
        public void onFailed(int errorCode) {
            super.onFailed(errorCode);
            loadingDialog.dismiss();
            DialogUtil.showWarning("下载失败");
        }

        @Override
        public void onProgress(final long current, final long total) {
            super.onProgress(current, total);
            if (!this.started) {
                // Running onStart here reports the "06" event and shows the progress dialog before
                // its first update.
                this.onStart();
            }
            loadingDialog.updateProgress(current, total);
        }

        @Override
        public void onSuccess(String path) {
            super.onSuccess(path);
            showInstallDialog();
            loadingDialog.dismiss();
        }

        @Override
        public void onComplete(String path) {
            super.onComplete(path);
            // Unregistering on completion means a later 1066 message cannot start another download
            // while this screen stays open.
            CoreRouter.getInstance().unregisterListener(1066, AboutLitchiActivity.this);
            showInstallDialog();
            loadingDialog.dismiss();
        }

        @Override
        public void onCancel(String path) {
            super.onCancel(path);
            // A cancel keeps the progress dialog up and shows its continue text. Tapping it
            // resumes the same download and hides the text again, so each cancel reveals it anew.
            loadingDialog.continueText.setVisibility(View.VISIBLE);
            loadingDialog.continueText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelfUpdateDownloader.getInstance().resumeDownload();
                    v.setVisibility(View.GONE);
                }
            });
        }
    };

    public void initView() {
        // Reads the installed package's info, which is used below for the version label.
        PackageInfo localApkInfo = AppUpdateCache.getInstance().loadLocalPackageInfo();
        listAdapter = new AboutLitchiListAdapter(this, R.layout.item_about, optionItems);
        ListView listView = (ListView) findViewById(R.id.listView_about_litchi);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.addFooterView(new View(this));
        ((CommonTitleBar) findViewById(R.id.titlebar_about_litchi)).setLeftIconListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        TextView versionNameIdentifier = (TextView) findViewById(R.id.tv_about_litchi);
        assert localApkInfo != null;
        // For example, versionName "1.2.0" with build number 345 gives the label "1.2.0 build345".
        versionNameIdentifier.setText(localApkInfo.versionName + " build" + BuildInfo.getBuildNumber());
        // The callback and the dialog's cancel listener both delete the partial download,
        // whichever way the dialog is cancelled.
        loadingDialog = new ProgressDialog(this, new ProgressDialog.CancelCallback() {
            @Override
            public void onCancel() {
                SelfUpdateDownloader.getInstance().deleteDownload();
            }
        });

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SelfUpdateDownloader.getInstance().deleteDownload();
            }
        });

        logoView = (ImageView) findViewById(R.id.imageview_logo);
        // A long press on the logo flips Logger on or off app-wide and reports the new state in a
        // toast. Returning false leaves the event unconsumed.
        logoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(Logger.isEnabled()) {
                    Logger.setEnabled(false);
                    Toast.makeText(AboutLitchiActivity.this, "日志记录已关闭", Toast.LENGTH_LONG).show();
                } else {
                    Logger.setEnabled(true);
                    Toast.makeText(AboutLitchiActivity.this, "日志记录已开启", Toast.LENGTH_LONG).show();

                }

                return false;
            }
        });
    }


    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The intent is built for every row but used only by cases 1 to 3. The empty footer
            // sits at position 4 and matches no case.
            Intent intent = new Intent(AboutLitchiActivity.this, BrowserActivity.class);
            switch (position) {
                case 0: {
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "01", 1);
                    // Row 0 acts only after initOptions or changeUI has highlighted it; otherwise
                    // the tap only reports the stat.
                    if (optionItems.get(0).isHighlighted()) {
                        if (AppUpdateCache.getInstance().hasNewVersion()) {
                            int downloadVersion = AppUpdateCache.getInstance().getDownloadVersion();
                            AppUpdateInfo apkInfo = AppUpdateCache.getInstance().getUpdateInfo();
                            // Compares the cached download's version with the offered one. If they
                            // are equal and the file exists, the install dialog opens. If they are
                            // equal but the path is empty or the file is missing, the update
                            // dialog opens, and it also opens when the download is older. For
                            // example, a download at 120 against an offer of 121 opens the update
                            // dialog.
                            if (downloadVersion == apkInfo.versionCode) {
                                String apkPath = AppUpdateCache.getInstance().getDownloadPath();
                                if (!TextUtils.isEmpty(apkPath)) {
                                    File file = new File(apkPath);
                                    if (file != null && file.exists()) {
                                        showInstallDialog();
                                    } else {
                                       showUpdateDialog();
                                    }
                                } else {
                                    showUpdateDialog();
                                }
                            } else if (downloadVersion < apkInfo.versionCode) {
                                showUpdateDialog();
                            } else if (downloadVersion > apkInfo.versionCode) {

                            }
                        }
                    }

                    break;
                }
                case 1: {
                    // Rows 1 to 3 each report their own stat suffix and then open a fixed page
                    // through openInBrowser.
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "02", 1);
                    intent.putExtra(BrowserActivity.PARAMS_URL, "http://www.portal.example/privacy.htm");
                    openInBrowser(intent);
                    break;
                }
                case 2: {
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "03", 1);
                    intent.putExtra(BrowserActivity.PARAMS_URL,
                            "http://static.portal.example/open/mobile/lizhi/html/protocol.html");
                    openInBrowser(intent);
                    break;
                }
                case 3: {
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "04", 1);
                    intent.putExtra(BrowserActivity.PARAMS_URL,
                            "http://static.portal.example/open/mobile/lizhi/html/statement.html");
                    openInBrowser(intent);
                    break;
                }
            }
        }
    }

    /**
     * A mutable row model. Only row 0 changes after creation, through setDetail and
     * setHighlighted, and getView draws detail and highlight for row 0 alone.
     */
    class ListItem {
        private int iconRes;
        private String title;
        private String detail;
        private boolean highlighted;

        ListItem(String title, int iconRes, String detail, boolean highlighted) {
            this.title = title;
            this.iconRes = iconRes;
            this.detail = detail;
            this.highlighted = highlighted;
        }

        String getTitle() {
            return title;
        }

        void setDetail(String detail) {
            this.detail = detail;
        }

        void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        int getIconRes() {
            return iconRes;
        }

        String getDetail() {
            return detail;
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }

    private class AboutLitchiListAdapter extends ArrayAdapter<ListItem> {
        private int layoutRes;

        AboutLitchiListAdapter(Context context, int textViewResourceId, List<ListItem> objects) {
            // Keeps the layout id so getView can inflate rows itself rather than through
            // ArrayAdapter's default view.
            super(context, textViewResourceId, objects);
            layoutRes = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItem listItem = getItem(position);
            // A fresh row view is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(getContext()).inflate(layoutRes, null);
            // Converts 56dp to pixels for the row height. At a display density of 3.0 this gives
            // 168 px.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    56, getContext().getResources().getDisplayMetrics());
            ListView.LayoutParams p = new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT , height);
            view.setLayoutParams(p);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.option_image_item_about);
            viewHolder.name = (TextView) view.findViewById(R.id.option_name_item_about);
            viewHolder.number = (TextView) view.findViewById(R.id.option_number_item_about);
            view.setTag(viewHolder);

            assert listItem != null;
            viewHolder.icon.setImageResource(listItem.getIconRes());
            viewHolder.name.setText(listItem.getTitle());
            // Clears the detail text, so rows other than 0 never show one.
            viewHolder.number.setText("");

            //当position为0时, 显示版本号等信息

            if (position == 0) {
                viewHolder.number.setText(listItem.getDetail());
                // A highlighted update row shows its icon and red detail text; otherwise the icon
                // is hidden and the text is grey.
                if (listItem.isHighlighted()) {
                    viewHolder.icon.setVisibility(View.VISIBLE);
                    viewHolder.number.setTextColor(0xfff0141e);
                } else {
                    viewHolder.icon.setVisibility(View.GONE);
                    viewHolder.number.setTextColor(0xff969696);
                }
            }


            return view;
        }

        class ViewHolder {
            ImageView icon;
            TextView name;
            TextView number;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Uses the immersionBar set up by the superclass: full screen with dark status-bar icons.
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public void onDestroy() {
        CoreRouter.getInstance().unregisterListener(1066, this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void handleEvent(Message msg) {
        super.handleEvent(msg);
        // Message code 1066 is the only one handled here. Other codes go only to the superclass.
        switch (msg.what) {
            case 1066:
                progressDialog();
                break;
        }

    }
    /**
     * Starts a download for message 1066. Each cancel path deletes the partial file and closes the
     * screen when the cached update is forced. It always uses a fresh buildDownloadInfo() rather
     * than the downloadInfo field, and does nothing while paused.
     */
    public void progressDialog() {

        if (resumed) {
            loadingDialog = new ProgressDialog(this, new ProgressDialog.CancelCallback() {
                @Override
                public void onCancel() {
                    SelfUpdateDownloader.getInstance().deleteDownload();
                    if (AppUpdateCache.getInstance().isForce()) {
                        finish();
                    }
                }
            });
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    SelfUpdateDownloader.getInstance().deleteDownload();
                    if (AppUpdateCache.getInstance().isForce()) {
                        finish();
                    }
                }
            });
            SelfUpdateDownloader.getInstance().download(SelfUpdateDownloader.getInstance().buildDownloadInfo(), downloadListener);
        }
    }

    @Override
    public void changeUI(GetAppUpdateResponse response) {
        // Compares the offer with the installed version code; nothing changes unless the offer is
        // strictly newer.
        PackageInfo localApkInfo = AppUpdateCache.getInstance().loadLocalPackageInfo();
        int localVersionCode = localApkInfo.versionCode;
        List<AppUpdateInfo> appUpdateInfoList = response.appUpdateInfoList;
        // An empty update list leaves row 0 and downloadInfo untouched.
        if (appUpdateInfoList.size() != 0) {
            AppUpdateInfo apkInfo = appUpdateInfoList.get(0);
            // Prefers the cached offer when its version is higher. For example, a response at 130
            // with a cached offer at 135 uses 135.
            if (AppUpdateCache.getInstance().getUpdateInfo() != null && apkInfo.versionCode < AppUpdateCache.getInstance().getUpdateInfo().versionCode) {
                apkInfo = AppUpdateCache.getInstance().getUpdateInfo();
            }
            if (apkInfo != null && apkInfo.versionCode > localVersionCode) {
                downloadInfo = new DownloadInfo();
                optionItems.get(0).setDetail("可更新至v" + apkInfo.versionName);
                optionItems.get(0).setHighlighted(true);
                listAdapter.notifyDataSetChanged();
                // A full APK URL sets url with type APK. A patch URL then sets sslUrl and switches
                // the type to APK_PATCH, so the patch type wins when both are present. If neither
                // is present, only fileSize is set.
                if (apkInfo.apkUrl != null && apkInfo.apkUrl.length() > 0) {
                    downloadInfo.url = apkInfo.apkUrl;
                    downloadInfo.type = DownloadInfo.DownloadType.APK;
                }
                if (apkInfo.diffApkUrl != null && apkInfo.diffApkUrl.length() > 0) {
                    downloadInfo.sslUrl = apkInfo.diffApkUrl;
                    downloadInfo.type = DownloadInfo.DownloadType.APK_PATCH;
                }
                downloadInfo.fileSize = apkInfo.fileSize;
            }
        }
    }
    private void openInBrowser(Intent intent) {
        // Passes this page's id to the browser screen as its previous-scene id.
        intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
        startActivity(intent);
    }


    private void initOptions() {
        // The three arrays are parallel and each holds four entries, one per row in click-position
        // order. Only row 0 gets status text.
        String[] optionNames = new String[]{getResources().getString(R.string.about_option_check),
                getResources().getString(R.string.about_option_privacy), getResources().getString(R.string.about_option_protocol), getResources().getString(R.string.about_option_statement)};
        int[] optionImageRes = new int[]{R.drawable.icon_set_more, R.drawable.icon_set_more, R.drawable.icon_set_more, R.drawable.icon_set_more};
        String[] optionStatus = new String[]{getResources().getString(R.string.about_option_check_dec), "", "", ""};
        for (int i = 0; i < optionNames.length; i++) {
            ListItem listItem = new ListItem(optionNames[i], optionImageRes[i], optionStatus[i], false);
            optionItems.add(listItem);
        }

        // Highlights row 0 at start only if the cache reports a new version, says the APK is
        // downloaded, has a non-empty path whose file exists, and holds update info. Otherwise the
        // row waits for changeUI.
        if (AppUpdateCache.getInstance().hasNewVersion()) {
            if (AppUpdateCache.getInstance().isApkDownloaded()) {
                String apkPath = AppUpdateCache.getInstance().getDownloadPath();
                if (!TextUtils.isEmpty(apkPath)) {
                    File file = new File(apkPath);
                    if (file != null && file.exists()) {
                        AppUpdateInfo apkInfo = AppUpdateCache.getInstance().getUpdateInfo();
                        if (apkInfo != null) {
                            // This detail text has no "v" before the version name, unlike the one
                            // changeUI sets.
                            optionItems.get(0).setDetail("可更新至" + AppUpdateCache.getInstance().getUpdateInfo().versionName);
                            optionItems.get(0).setHighlighted(true);
                        }
                    }
                }
            }
        }
    }

    private void showUpdateDialog() {
        DialogUtil.DefaultDialogParams defaultDialogParams = new DialogUtil.DefaultDialogParams() {

            // Cancel and negative click both report event "05" with index 1. Start download
            // reports index 2, and install in showInstallDialog reports index 3.
            @Override
            public void onNegativeClick() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "05", 1, 1);
            }

            @Override
            public void onPositiveClick() {
                // The positive click creates a new progress dialog, swapped into loadingDialog for
                // downloadListener, before starting the download.
                loadingDialog = new ProgressDialog(AboutLitchiActivity.this, new ProgressDialog.CancelCallback() {
                    @Override
                    public void onCancel() {
                        SelfUpdateDownloader.getInstance().deleteDownload();
                        StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "06", 1, 1);
                    }
                });
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        SelfUpdateDownloader.getInstance().deleteDownload();
                        StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "06", 1, 1);
                    }
                });
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "05", 1, 2);
                // Uses the DownloadInfo from changeUI when one exists, so a patch URL found there
                // is used; otherwise it falls back to buildDownloadInfo().
                SelfUpdateDownloader.getInstance().download(downloadInfo != null ? downloadInfo : SelfUpdateDownloader.getInstance().buildDownloadInfo(), downloadListener);

            }

            @Override
            public void onCancel() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "05", 1, 1);
            }
        };
        defaultDialogParams.negativeText = "取消";
        defaultDialogParams.positiveText = "开始下载";
        defaultDialogParams.hasTitle = true;
        defaultDialogParams.title = "版本更新";
        String newFeature = AppUpdateCache.getInstance().getUpdateInfo().newFeature;
        // An empty newFeature text is replaced by an update message built from the cached version
        // name.
        defaultDialogParams.message = newFeature.length() == 0 ? "可更新至v" + AppUpdateCache.getInstance().getUpdateInfo().versionName : newFeature;
        defaultDialogParams.canceledOnTouchOutside = false;
        DialogUtil.showDefaultDialog(defaultDialogParams);
        StatLogHelper.reportEvent(getPrePageId(), getPageId(), "05", 1);
    }

    private void showInstallDialog() {
        DialogUtil.DefaultDialogParams defaultDialogParams = new DialogUtil.DefaultDialogParams() {
            @Override
            public void onNegativeClick() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "05", 1, 1);
            }

            @Override
            public void onPositiveClick() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "05", 1, 3);
                // Installs from the cached download path. If installApk returns false, the dialog
                // is set to dismiss on click and the update dialog opens, so the APK can be
                // downloaded again.
                boolean result = ApkInstaller.installApk(AppUpdateCache.getInstance().getDownloadPath());
                if (!result) {
                    dismissOnClick = true;
                    showUpdateDialog();
                }
            }

            @Override
            public void onCancel() {
                StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "05", 1, 1);
            }
        };
        defaultDialogParams.negativeText = "取消";
        defaultDialogParams.positiveText = "开始安装";
        defaultDialogParams.hasTitle = true;
        defaultDialogParams.title = "版本更新";
        defaultDialogParams.canceledOnTouchOutside = false;
        // The message falls back the same way as in showUpdateDialog, from the same cached update
        // info.
        String newFeature = AppUpdateCache.getInstance().getUpdateInfo().newFeature;
        defaultDialogParams.message = newFeature.length() == 0 ? "可更新至v" + AppUpdateCache.getInstance().getUpdateInfo().versionName : newFeature;
        StatLogHelper.reportEvent(getPrePageId(), getPageId(), "05", 1);
        DialogUtil.showDefaultDialog(defaultDialogParams);

    }
    @Override
    public String getPageId() {
        // This screen's fixed page id, used in every stat report here and passed to the browser as
        // the previous scene.
        return "100472";
    }
}
