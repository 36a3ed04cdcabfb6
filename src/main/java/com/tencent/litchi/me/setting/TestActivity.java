/*
 * Shows a developer test screen: a list of labelled debug actions, where tapping a row runs the
 * action at that row's index. The actions include switching the network environment, toggling the
 * card layout source or a decoder flag, logging in or out, sharing, sending log reports, opening
 * other screens and issuing network requests. Row titles come from settingTitles;
 * rebuildSettingItems patches titles 0, 25 and 35 from the DBG_CFG and CARDS_SRC preference files
 * and refills settingItems, which the adapter displays, so titles follow the stored values.
 * Requests go either through CoreRouter with a CContext or through DyLayoutRequestEngine, and
 * their replies are posted to the main handler before any toast or card view is built. onCreate
 * must set the content view and fill the rows before initView attaches the adapter and listeners.
 */
package com.tencent.litchi.me.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ContainerCardModel;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.card.layout.view.LinearLayoutView;
import com.tencent.leaf.card.layout.view.RelativeLayoutView;
import com.tencent.leaf.card.model.GroupCard;
import com.tencent.leaf.card.model.PageCard;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.leaf.jce.ExchangeVideoLinkRequest;
import com.tencent.leaf.jce.ExchangeVideoLinkResponse;
import com.tencent.leaf.runtime.CardLoader;
import com.tencent.litchi.R;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.common.category.CategoryManager;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetCommentRequest;
import com.tencent.litchi.common.jce.GetCommentResponse;
import com.tencent.litchi.common.jce.GetFeedBackRedDotRequest;
import com.tencent.litchi.common.jce.GetFeedBackRedDotResponse;
import com.tencent.litchi.common.jce.GetHotRecommRequest;
import com.tencent.litchi.common.jce.GetHotRecommResponse;
import com.tencent.litchi.common.link.LinkProxyActivity;
import com.tencent.litchi.common.router.ActionMap;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.component.redpoint.RedPointView;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.createtheme.CreateThemeActivity;
import com.tencent.litchi.debug.component_b.BannerActivity;
import com.tencent.litchi.guide.ui.UserGuideActivity;
import com.tencent.litchi.hotspot.HotspotTestActivity;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.login.QQLoginInfo;
import com.tencent.litchi.login.ShareHelper;
import com.tencent.litchi.login.ShareInfo;
import com.tencent.litchi.login.WXLoginInfo;
import com.tencent.litchi.me.feedback.FeedbackActivity;
import com.tencent.litchi.push.UuidReporter;
import com.tencent.litchi.specialpermission.SpecialPermissionConfActivity;
import com.tencent.litchi.util.DyLayoutRequestEngine;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.log.STLogReporter;
import com.tencent.nuclearcore.log.model.STLogInfo;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen hosting the test list; it inherits its base activity behaviour, including the
 * immersionBar field used in initImmersionBar.
 */
public class TestActivity extends LitchiBaseActivity {

    /**
     * Log tag for the failure and success lines written by getHotRecommData and getCommentData.
     */
    public static final String TAG = "TestActivity";

    // 设置界面标题区域
    private CommonTitleBar titleBar;
    // 设置标签
    private String[] settingTitles = {"切换网络环境",
            "立知网络请求拉取卡片布局测试",
            "红点逻辑测试",
            "拉取业务数据测试",
            "登录测试",
            "获取QQ登录信息",
            "获取WX登录信息",
            "退出登录测试",
            "订阅更新",
            "分享弹窗",
            "分享QQ",
            "分享微信",
            "分享朋友圈",
            "拉取评论数据",
            "主题详情页测试",
            "Banner界面",
            "评论页详情测试",
            "主题Common详情页测试",
            "评论Common详情页测试",
            "获取首页发现页tab数目",
            "通知权限设置页面",
            "小荔枝测试",
            "弹窗测试",
            "Loading测试",
            "自更新测试",
            "切换布局数据源(本地/云端)",
            "获取路由信息",
            "创建主题",
            "新手引导",
            "跟后台注册uuid信息",
            "上报一条实时日志",
            "上报一条非实时日志",
            "上报一条动态配置日志",
            "打开url",
            "平行四边形",
            "关闭sharpP解码"};

    // 布局内容
    private ListView listView;

    // 环境名称
    private static final String[] envNames = {"测试环境", "正式环境", "开发环境", "预发布环境"};

    /**
     * Wraps settingItems itself, so rebuildSettingItems and row 25 change what the list shows by
     * editing that list or its items.
     */
    private SettingListAdapter settingAdapter;
    /**
     * rebuildSettingItems empties and refills this same list object instead of assigning a new
     * one, because the adapter was built around this reference; a fresh list assigned here would
     * never reach the screen.
     */
    private List<SettingItem> settingItems = new ArrayList<>();

    /** The router holds reply listeners weakly, so each request's listener is kept here until its reply. */
    private JceResponseListener redDotListener, hotRecommListener, commentListener;

    /**
     * Needs setContentView to have run, since every view here is looked up by id in the activity
     * layout. Taps go to ItemClickListener, and the title bar's left icon closes the screen.
     */
    public void initView() {
        settingAdapter = new SettingListAdapter(this, R.layout.item_setting, settingItems);// 布局适配器
        listView = (ListView) findViewById(R.id.listView_test);
        listView.setAdapter(settingAdapter);
        listView.setOnItemClickListener(new ItemClickListener());
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_test);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends this activity without setting a result, returning to whatever screen opened
                // it.
                finish();
            }
        });
    }

    /**
     * The order matters: the layout must exist before initView finds views, and
     * rebuildSettingItems runs first so the list already holds every row when the adapter
     * attaches. On that first call settingAdapter is still null, which is why rebuildSettingItems
     * checks it before notifying.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        rebuildSettingItems();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the base setup first, then chains full-screen mode and dark status bar text onto the
     * inherited immersionBar and applies them together.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    /**
     * Click dispatcher for the test list; each handled position maps to one action and runs it on
     * the thread that delivers the click.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is the index into settingTitles, because rebuildSettingItems adds one
            // item per title in array order. Inserting or reordering a title shifts every case
            // below it, and also the fixed indices 0, 25 and 35 that rebuildSettingItems and row 25
            // write to.
            switch (position) {
                case 0: {
                    // Opens the environment picker; the choice is stored, not applied to any live
                    // connection here.
                    showEnvDialog();
                }
                break;
                case 1: {
                    // Delegates to the layout request engine; nothing is shown on this screen when
                    // layouts arrive.
                    requestLayouts();
                }
                break;
                case 2: {
                    // Sends the red-dot request through CoreRouter; the count appears later as a
                    // toast from the reply listener.
                    requestFeedbackRedDot();
                }
                break;
                case 3: {
                    // Fetches recommended groups and builds card views for them once the reply is
                    // back on the main thread.
                    getHotRecommData();
                }
                break;
                case 4: {
                    // Starts login with this activity as context and an empty string as the second
                    // argument.
                    LoginManager.getInstance().startLogin(TestActivity.this, "");
                }
                break;
                case 5: {
                    // A toast is shown only when login info exists; with no stored info the tap
                    // does nothing visible.
                    QQLoginInfo info = LoginManager.getInstance().getQQLoginInfo();
                    if (null != info) {
                        Toast.makeText(TestActivity.this, info.toString(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
                case 6: {
                    // Same as row 5 but for the other login type, reading getWXLoginInfo instead.
                    WXLoginInfo info = LoginManager.getInstance().getWXLoginInfo();
                    if (null != info) {
                        Toast.makeText(TestActivity.this, info.toString(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
                case 7: {
                    // Logs out through LoginManager with this activity as context.
                    LoginManager.getInstance().logout(TestActivity.this);
                }
                break;
                case 9: {
                    // Opens the share chooser dialog rather than sharing straight to one target as
                    // rows 10 to 12 do.
                    shareTestNews();
                }
                break;
                case 10: {
                    // A new ShareInfo is filled per tap with a fixed image, link, summary and
                    // title, then passed to shareToQQ.
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.imageUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg";
                    shareInfo.targetUrl = "http://www.qq.com";
                    shareInfo.summary = "摘要测试";
                    shareInfo.title = "分享QQ测试";
                    ShareHelper.getInstance().shareToQQ(TestActivity.this, shareInfo);
                }
                break;
                case 11: {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.imageUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg";
                    shareInfo.targetUrl = "http://www.qq.com";
                    shareInfo.summary = "摘要测试";
                    shareInfo.title = "立知分享微信测试";
                    // Rows 11 and 12 build the same content apart from the title and differ in the
                    // boolean given to shareToWX: false here, true in row 12.
                    ShareHelper.getInstance().shareToWX(TestActivity.this, false, shareInfo);
                }
                break;
                case 12: {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.imageUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg";
                    shareInfo.targetUrl = "http://www.qq.com";
                    shareInfo.summary = "摘要测试";
                    shareInfo.title = "立知分享朋友圈测试";
                    ShareHelper.getInstance().shareToWX(TestActivity.this, true, shareInfo);
                }
                break;
                case 13: {
                    // Requests comment data and, on success, builds a card view for each returned
                    // comment model.
                    getCommentData();
                }
                break;
                case 14: {
                    // The started intent targets LinkProxyActivity directly; themeId is a String
                    // while pageSize, sortType and scene are ints, so the receiver has to read
                    // each with the matching getter type or get the default back.
                    Intent intent = new Intent(TestActivity.this, LinkProxyActivity.class);
                    intent.putExtra("themeId", "174");
                    intent.putExtra("pageSize", 20);
                    intent.putExtra("sortType", 1);
                    intent.putExtra("scene", 0);
                    String x = intent.getExtras().getString("themeId");
                    String k = intent.toString();

                    String jk = intent.toURI();
                    String jkl = intent.toUri(Intent.URI_INTENT_SCHEME);

                    Intent jumpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tencentlizhi://com.tencent.litchi/jump?action=JumpToDetailsPage&themeId=174&sortType=1"));
                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String jkllk = jumpIntent.toUri(Intent.URI_INTENT_SCHEME);

                    startActivity(intent);
                }
                break;
                case 15: {
                    startActivity(new Intent(TestActivity.this, BannerActivity.class));
                }
                break;
                case 16: {
                    // Opens comment details for a fixed theme; both extras are Strings, and the
                    // same pair of values is sent as request fields in getCommentData.
                    Intent intent = new Intent(TestActivity.this, CommentDetailActivity.class);
                    intent.putExtra("themeId", "179");
                    intent.putExtra("contentId", "nlr_cp_ad26cad076388f5755bb92b2827e91aaf79f4d92");
                    startActivity(intent);
                }
                break;
                case 19: {
                    // Asks CategoryManager to request the home tabs; the result is not shown here.
                    CategoryManager.getInstance().requestTabs();
                }
                break;
                case 20: {
                    // Opens the notification permission settings screen.
                    startActivity(new Intent(TestActivity.this, SpecialPermissionConfActivity.class));
                }
                break;
                case 21: {
                    // Opens the feedback screen, which is the action behind this row's title.
                    startActivity(new Intent(TestActivity.this, FeedbackActivity.class));
                }
                break;
                case 22: {
                    // Each button shows its own toast; a cancel through onCancel shows nothing.
                    DialogUtil.showDefaultDialog(new DialogUtil.DefaultDialogParams() {
                        @Override
                        public void onPositiveClick() {
                            Toast.makeText(TestActivity.this, "点击确定", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNegativeClick() {
                            Toast.makeText(TestActivity.this, "点击取消", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
                case 23: {
                    // Shows the shared success prompt with a fixed text instead of a Loading view.
                    DialogUtil.showSuccess("头像保存完成");
                }
                break;
                case 25: {
                    // "CARDS_SRC" is both the preferences file name and the key, and
                    // rebuildSettingItems reads the same pair, so the two places must change
                    // together.
                    SharedPreferences prefs = getSharedPreferences("CARDS_SRC", MODE_PRIVATE);
                    int prevSrc = prefs.getInt("CARDS_SRC", 0);

                    // Flips the stored source: 0 becomes 1 and any other stored value becomes 0,
                    // so 1 toggles back to 0 on the next tap.
                    int newSrc = prevSrc == 0 ? 1 : 0;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("CARDS_SRC", newSrc);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the restart that the title asks for still sees the new value.
                    editor.apply();

                    // Edits the existing row in place instead of calling rebuildSettingItems, so
                    // this title carries the restart hint that rebuildSettingItems's version of row
                    // 25 lacks.
                    // notifyDataSetChanged is then needed for the list to redraw it. Position 25
                    // equals the adapter index only while the list has no header views.
                    SettingItem item = (SettingItem) listView.getItemAtPosition(25);
                    // The label follows the value just written: newSrc 0 shows the cloud label, 1
                    // the local label.
                    item.setTitle("切换布局数据源" + "(当前" + (newSrc == 0 ? "云端" : "本地") + ",重启生效)");
                    // The adapter is created in initView, which runs during onCreate, so it exists
                    // by the time a click arrives.
                    if (null != settingAdapter) {
                        settingAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case 26: {
                    // Makes ActionMap load its routing data; this screen shows nothing about the
                    // result.
                    ActionMap.getInstance().load();
                }
                break;
                case 27: {
                    Intent intent = new Intent(TestActivity.this, CreateThemeActivity.class);
                    startActivity(intent);
                }
                break;
                case 28: {
                    Intent intent = new Intent(TestActivity.this, UserGuideActivity.class);
                    startActivity(intent);
                }
                break;
                case 29: {
                    // The uuid report is handed to TaskExecutor so it does not run inside the
                    // click handler.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            UuidReporter.getInstance().reportUuid("b869b07ae925990e6c2706f04eff58c9");
                        }
                    });
                }
                break;
                case 30: {
                    // Rows 30 to 32 send a log record with the same contentID; they differ in
                    // scene, actionType and the STLogReporter method used.
                    STLogInfo stLogInfo = new STLogInfo();
                    stLogInfo.scene = "201701";
                    stLogInfo.actionType = 100;
                    stLogInfo.contentID = "2000";

                    // Sent with report, the path this row's title labels real-time.
                    STLogReporter.report(stLogInfo);
                }
                break;
                case 31: {
                    STLogInfo stLogInfo = new STLogInfo();
                    stLogInfo.scene = "201702";
                    stLogInfo.actionType = 200;
                    stLogInfo.contentID = "2000";

                    // Same kind of record sent with reportDelayed, the path this row's title
                    // labels non-real-time.
                    STLogReporter.reportDelayed(stLogInfo);
                }
                break;
                case 32: {
                    STLogInfo stLogInfo = new STLogInfo();
                    stLogInfo.scene = "201703";
                    stLogInfo.actionType = 200;
                    stLogInfo.contentID = "2000";

                    // Sent with reportWithPriority and a priority byte of 1, for the
                    // dynamic-config log named by this row.
                    STLogReporter.reportWithPriority(stLogInfo, (byte) 1);

                    String dir = getAppDirName();
                }
                break;
                case 33: {
                    // InputUrlActivity lives in this package, which is why it needs no import.
                    Intent intent = new Intent(TestActivity.this, InputUrlActivity.class);
                    startActivity(intent);
                }
                break;
                case 34: {
                    // Opens the parallelogram test screen named by this row.
                    Intent intent = new Intent(TestActivity.this, HotspotTestActivity.class);
                    startActivity(intent);
                }
                break;
                case 35: {
                    // The flag defaults to true when never stored. On the first tap enable is
                    // true, false is written, the toast says decoding is being turned off, and the
                    // rebuilt row 35 then offers to turn it on.
                    SharedPreferences prefs = getSharedPreferences("DBG_CFG", MODE_PRIVATE);
                    boolean enable = prefs.getBoolean("sharpp_enable", true);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("sharpp_enable", !enable);
                    editor.apply();
                    // The toast wording is chosen from the old value, so it describes the change
                    // just made rather than the new state.
                    Toast.makeText(TestActivity.this, (enable ? "关闭" : "开启") + "sharpP解码，重启应用生效", Toast.LENGTH_LONG).show();
                    // Rebuilds every row, which also replaces the row-25 title that case 25 set
                    // with setTitle, dropping its restart hint.
                    rebuildSettingItems();
                }
                    break;

            }
        }
    }

    /**
     * Regenerates all rows from settingTitles after writing the current preference values into
     * titles 0, 35 and 25 of that array. Every call replaces all SettingItem objects, so titles
     * changed on an item by setTitle do not survive it.
     */
    private void rebuildSettingItems() {
        settingItems.clear();

        SharedPreferences prefs = getSharedPreferences("DBG_CFG", MODE_PRIVATE);
        // NET_ENV is used directly as an index into envNames, so only 0 to 3 are valid; with
        // nothing stored the default 0 picks the first name.
        int idx = prefs.getInt("NET_ENV", 0);
        settingTitles[0] = "切换测试网络环境(当前" + envNames[idx] + ")";

        boolean enable = prefs.getBoolean("sharpp_enable", true);
        // Row 35 offers the opposite of the stored flag: with enable true it reads as the turn-off
        // action.
        settingTitles[35] = (enable ? "关闭" : "开启") + "sharpP解码";

        // Reads the same file and key that case 25 writes; 0, also the default, is labelled cloud.
        int src = getSharedPreferences("CARDS_SRC", MODE_PRIVATE).getInt("CARDS_SRC", 0);
        settingTitles[25] = "切换布局数据源" + "(当前" + (src == 0 ? "云端" : "本地") + ")";

        for (String title : settingTitles) {
            // Every row gets the same arrow icon, a number of -1 that getView passes to the red
            // point, and the extra "0".
            SettingItem item = new SettingItem(title, R.drawable.icon_set_more, -1, "0");
            settingItems.add(item);
        }
        // Skipped on the first call from onCreate, where the adapter does not exist yet; later
        // calls need it so the list redraws the new items.
        if (null != settingAdapter) {
            settingAdapter.notifyDataSetChanged();
        }
    }

    private void requestLayouts() {
        // Thin wrapper so the click handler calls a method of this screen rather than the engine
        // directly.
        DyLayoutRequestEngine.getInstance().requestLayouts();
    }

    /**
     * Builds a CContext that routes to the "Net" domain's "sendRequest" method through the named
     * interceptor class, with the request in the extras under "request". Returns the "req" int
     * from a CContext result, or -1 when the router returns anything else.
     */
    private int requestFeedbackRedDot() {
        // The request is constructed with the current time in milliseconds.
        GetFeedBackRedDotRequest request = new GetFeedBackRedDotRequest(System.currentTimeMillis());
        CContext cContext = new CContext();
        cContext.domain = "Net";
        cContext.method = "sendRequest";
        cContext.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        cContext.extras.putSerializable("request", request);
        // The same listener goes to the router and into redDotListener. A failure is ignored; on
        // success the count from the response becomes a toast.
        JceResponseListener myListener = redDotListener = new JceResponseListener() {

            @Override
            public void onJceFailure(int cmdId, int ret, JceStruct request, JceStruct response) {

            }

            @Override
            public void onJceSuccess(int cmdId, JceStruct request, JceStruct response) {
                GetFeedBackRedDotResponse getFeedBackRedDotResponse = (GetFeedBackRedDotResponse) response;
                int ret = getFeedBackRedDotResponse.ret;
                int msgCount = getFeedBackRedDotResponse.msgCount;
                final String tips = "红点数量：" + msgCount;
                // The toast is posted to the main handler so it is shown on the main thread
                // whichever thread delivers the reply.
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TestActivity.this, tips, Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
        Object object = CoreRouter.getInstance().invokeWithTarget(myListener, null, null, cContext);
        // Only a CContext result carries the request id; null or any other type falls through to
        // -1.
        if (null != object && object instanceof CContext) {
            CContext retObj = (CContext) object;
            return retObj.extras.getInt("req");
        }
        return -1;
    }

    /**
     * Returns the last dot-separated part of the app's package name, so a package named a.b.c
     * gives "c". A name with no dots comes back whole, and an empty name is returned unchanged.
     */
    public static String getAppDirName() {
        String pkgName = AppContext.getContext().getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            String[] subStrs = pkgName.split("\\.");
            if (null != subStrs && subStrs.length > 0) {
                pkgName = subStrs[subStrs.length - 1];
            }
        }
        return pkgName;
    }

    /**
     * Shows a single-choice list of envNames with the stored index preselected; a pick stores the
     * new index, refreshes the rows so row 0 names it, shows a toast and closes the dialog.
     */
    private void showEnvDialog() {
        SharedPreferences prefs = getSharedPreferences("DBG_CFG", MODE_PRIVATE);
        int idx = prefs.getInt("NET_ENV", 0);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this).setSingleChoiceItems(envNames, idx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The preferences are fetched again inside the callback because the listener runs
                // later, when the user picks an entry.
                SharedPreferences prefs = getSharedPreferences("DBG_CFG", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // which is the position in envNames, 0..3, the same range rebuildSettingItems
                // relies on.
                editor.putInt("NET_ENV", which);
                editor.apply();
                rebuildSettingItems();
                // The toast takes its name from envNames[which], the same index that was just
                // stored.
                Toast.makeText(TestActivity.this, "切换网络环境(当前" + envNames[which] + "环境成功,重启应用生效)", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Holds one row's display data; only the title can change after construction, through setTitle
     * from case 25.
     */
    class SettingItem {
        private String title;
        private int iconRes;
        private int number;
        private String extra;

        SettingItem(String title, int iconRes, int number, String extra) {
            this.title = title;
            this.iconRes = iconRes;
            this.number = number;
            this.extra = extra;
        }

        /**
         * Read by getView and handed to the row's red point view.
         */
        public int getNumber() {
            return number;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        String getTitle() {
            return title;
        }

        int getIconRes() {
            return iconRes;
        }
    }

    /**
     * Uses the same image, link and summary as rows 10 to 12 with its own title, and hands them to
     * LoginDialogHelper to show a share dialog.
     */
    private void shareTestNews() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imageUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg";
        shareInfo.targetUrl = "http://www.qq.com";
        shareInfo.summary = "摘要测试";
        shareInfo.title = "立知分享测试";
        LoginDialogHelper.showShareDialog(this, shareInfo);
    }

    /**
     * ArrayAdapter over the SettingItem list that reuses row views through a ViewHolder stored as
     * each view's tag.
     */
    public class SettingListAdapter extends ArrayAdapter<SettingItem> {
        /**
         * Kept so getView can inflate the row layout passed to the constructor.
         */
        private int layoutRes;

        public SettingListAdapter(Context context, int layoutRes, List<SettingItem> objects) {
            super(context, layoutRes, objects);
            this.layoutRes = layoutRes;
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingItem item = getItem(position);
            ViewHolder holder;
            View view;
            if (convertView == null) {
                // Inflated with a null parent, so the root layout parameters from the layout file
                // are not applied; the lines below set them in code.
                view = LayoutInflater.from(getContext()).inflate(layoutRes, null);

                //一个屏幕之内初始layout
                int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getContext().getResources().getDisplayMetrics());
                ListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                view.setLayoutParams(params);

                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.option_image_item_setting);
                holder.title = (TextView) view.findViewById(R.id.option_name_item_setting);
                holder.redPoint = (RedPointView) view.findViewById(R.id.option_name_item_redpoint_setting);
                holder.number = (TextView) view.findViewById(R.id.option_number_item_setting);
                // Storing the holder in the tag is what lets the reuse branch skip the
                // findViewById lookups.
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Binds icon, title and red point number from the item at this position, overwriting
            // whatever a reused view showed before.
            holder.icon.setImageResource(item.getIconRes());
            holder.title.setText(item.getTitle());
            holder.redPoint.setNumber(item.getNumber());
            return view;
        }

        /**
         * Caches the child views of one row so they are looked up once per inflated view.
         */
        class ViewHolder {
            ImageView icon;
            TextView title;
            RedPointView redPoint;
            TextView number;
        }
    }

    /**
     * Sends a GetHotRecommRequest; on success, work moves to the main handler, and each group
     * model of type 0 is turned into a card view. For such a model, div_id from its view data
     * picks the layout, a 1002 layout with a data_id also triggers a video-link request, and
     * layout type 18 or 19 chooses the builder before the group's view data is bound.
     */
    private void getHotRecommData() {
        JceResponseListener myListener = hotRecommListener = new JceResponseListener() {

            @Override
            public void onJceFailure(int cmdId, int ret, JceStruct request, JceStruct response) {
                //请求失败
                Log.e(TAG, "[devtester] getSetting result failed ! errorCode: " + ret);
            }

            @Override
            public void onJceSuccess(int cmdId, JceStruct request, JceStruct response) {
                Log.d(TAG, "[devtester] getSetting onRequestSucc");

                //请求成功
                final GetHotRecommResponse hotResponse = (GetHotRecommResponse) response;
                // Views are created and bound in this posted runnable so that work runs on the
                // main thread.
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<DyDivDataModel> result = hotResponse.result;
                        // A null or empty result list leaves the screen unchanged.
                        if (null != result && result.size() > 0) {
                            for (DyDivDataModel grouModel : result) {
                                int type = grouModel.type;
                                //分组下的卡片模型
                                if (0 == type) {
                                    HashMap<String, String> views = (HashMap<String, String>) grouModel.getView_datas();
                                    // div_id must be present and a decimal number, since it is
                                    // compared with "1002" and then parsed with Integer.parseInt
                                    // to look up the layout.
                                    String id = views.get("div_id"); //分组模板id
                                    if (id.equals("1002")) {
                                        //根据topicId获取视频link
                                        if (null != grouModel.data_id && !grouModel.data_id.isEmpty()) {
                                            JceResponseListener myListener = new JceResponseListener() {

                                                @Override
                                                public void onJceFailure(int cmdId, int ret, JceStruct request, JceStruct response) {
                                                }

                                                @Override
                                                public void onJceSuccess(int requestId, JceStruct req, JceStruct resp) {
                                                    //请求成功, 获取到了link
                                                    String link = ((ExchangeVideoLinkResponse) resp).videoLink;

                                                }
                                            };
                                            // The video-link exchange is sent with the group's
                                            // data_id as topicId, alongside building the card, not
                                            // before it.
                                            ExchangeVideoLinkRequest req = new ExchangeVideoLinkRequest();
                                            req.topicId = grouModel.data_id;
                                            DyLayoutRequestEngine.getInstance().sendRequest(req, myListener);
                                        }
                                    }
                                    //获取分组卡片模型
                                    BaseCardModel model = DyLayoutRequestEngine.getInstance().getLayout(Integer.parseInt(id));
                                    if (null != model) {
                                        ContainerViewBuilder builder = null;
                                        // Type 18 builds a RelativeLayoutView and type 19 a
                                        // LinearLayoutView, each with this activity set before the
                                        // layout is created from the container model.
                                        if (model.getType() == 18) {
                                            builder = new RelativeLayoutView(getApplicationContext());
                                            builder.setActivity(TestActivity.this);
                                            ((RelativeLayoutView) builder).createRelativeLayout(null, (ContainerCardModel) model);
                                        } else if (model.getType() == 19) {
                                            builder = new LinearLayoutView(getApplicationContext());
                                            builder.setActivity(TestActivity.this);
                                            ((LinearLayoutView) builder).createLinearLayout(null, (ContainerCardModel) model);
                                        }
                                        // Any other layout type leaves builder null, and continue
                                        // moves on to the next group.
                                        if (null == builder) {
                                            continue;
                                        }

                                        // The group's view data map becomes the card's attributes,
                                        // which bindData applies to the built views.
                                        GroupCard card = new GroupCard();
                                        card.attributes = views;
                                        builder.bindData(card, null);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        };
        GetHotRecommRequest req = new GetHotRecommRequest();
        DyLayoutRequestEngine.getInstance().sendRequest(req, myListener);
    }

    /**
     * Requests the comments of a fixed theme and topic; on success, every model in every returned
     * section is rendered with one inline layout definition and bound with its own view data.
     */
    public void getCommentData() {
        JceResponseListener myListener = commentListener = new JceResponseListener() {

            @Override
            public void onJceFailure(int cmdId, int ret, JceStruct request, JceStruct response) {
                //请求失败
                Log.e(TAG, "[devtester] getCommentData result failed ! errorCode: " + ret);
            }

            @Override
            public void onJceSuccess(int cmdId, JceStruct request, JceStruct response) {
                Log.d(TAG, "[devtester] getCommentData onRequestSucc");

                //请求成功
                final GetCommentResponse hotResponse = (GetCommentResponse) response;
                // Same main-thread posting as in getHotRecommData.
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        ArrayList<DyDivDataModelSection> allComments = hotResponse.allComments;
                        // Walks each section and then each model in it; every model gets its own
                        // parsed layout and builder.
                        for (DyDivDataModelSection sectionModel : allComments) {
                            ArrayList<DyDivDataModel> result = sectionModel.result;
                            for (DyDivDataModel grouModel : result) {
                                HashMap<String, String> views = (HashMap<String, String>) grouModel.view_datas;

                                // Inline layout text: three named shapes and a relative root
                                // holding a header row, the comment text, a small point view and a
                                // picture-plus-text row. Views refer to each other by name through
                                // layout_toRightOf and layout_below, so renaming userIcon,
                                // topLayout or comment means renaming those references too.
                                String str =
                                        "{\n" +
                                                "  \"Root\": {\n" +
                                                "    \"DyShapes\": {\n" +
                                                "      \"DyShape\": [\n" +
                                                "        {\n" +
                                                "          \"-name\": \"shape1\",\n" +
                                                "          \"-corners_radius\": \"3\",\n" +
                                                "          \"-solidColor\": \"#f0141e\"\n" +
                                                "        },\n" +
                                                "        {\n" +
                                                "          \"-name\": \"shape2\",\n" +
                                                "          \"-strokeColor\": \"#dcdcdc\",\n" +
                                                "          \"-strokeWidth\": \"1\"\n" +
                                                "        },\n" +
                                                "        {\n" +
                                                "          \"-name\": \"shape3\",\n" +
                                                "          \"-corners_radius\": \"3\",\n" +
                                                "          \"-strokeColor\": \"#00FF00\"\n" +
                                                "        }\n" +
                                                "      ]\n" +
                                                "    },\n" +
                                                "    \"DyRelativeLayout\": {\n" +
                                                "      \"-layout_width\": \"-1\",\n" +
                                                "      \"-layout_height\": \"0\",\n" +
                                                "      \"-isRootLayout\": \"1\",\n" +
                                                "      \"-isClickable\": \"1\",\n" +
                                                "      \"-actionType\": \"${actionType:203}\",\n" +
                                                "      \"DyRelativeLayout\": {\n" +
                                                "        \"-name\": \"topLayout\",\n" +
                                                "        \"-layout_width\": \"-1\",\n" +
                                                "        \"-layout_height\": \"0\",\n" +
                                                "        \"-layout_margin\": \"[16;24;16;9]\",\n" +
                                                "        \"DyImageView\": {\n" +
                                                "          \"-name\": \"userIcon\",\n" +
                                                "          \"-layout_width\": \"20\",\n" +
                                                "          \"-layout_height\": \"20\",\n" +
                                                "          \"-isCircular\": \"true\",\n" +
                                                "          \"-layout_alignParentLeft\": \"true\",\n" +
                                                "          \"-url\": \"${url:http://pic41.nipic.com/20140506/18141340_212116340000_2.jpg}\"\n" +
                                                "        },\n" +
                                                "        \"DyLinearLayout\": {\n" +
                                                "          \"-layout_width\": \"-1\",\n" +
                                                "          \"-layout_height\": \"20\",\n" +
                                                "          \"-layout_toRightOf\": \"userIcon\",\n" +
                                                "          \"-layout_margin\": \"[8;0;0;0]\",\n" +
                                                "          \"-layout_alignParentTop\": \"true\",\n" +
                                                "          \"-gravity\": \"CENTER_VERTICAL\",\n" +
                                                "          \"DyTextView\": [\n" +
                                                "            {\n" +
                                                "              \"-name\": \"author\",\n" +
                                                "              \"-layout_width\": \"0\",\n" +
                                                "              \"-layout_height\": \"0\",\n" +
                                                "              \"-textSize\": \"12\",\n" +
                                                "              \"-textColor\": \"#282828\",\n" +
                                                "              \"-gravity\": \"CENTER_VERTICAL\",\n" +
                                                "              \"-layout_margin\": \"[0;0;8;0]\",\n" +
                                                "              \"-ellipsize\": \"end\",\n" +
                                                "              \"-maxWidth\": \"160\",\n" +
                                                "              \"-isClickable\": \"1\",\n" +
                                                "              \"-actionType\": \"${actionType:105}\",\n" +
                                                "              \"-maxLines\": \"1\",\n" +
                                                "              \"-text\": \"${text:}\"\n" +
                                                "            },\n" +
                                                "            {\n" +
                                                "              \"-name\": \"behaviour\",\n" +
                                                "              \"-layout_width\": \"0\",\n" +
                                                "              \"-layout_height\": \"0\",\n" +
                                                "              \"-textSize\": \"12\",\n" +
                                                "              \"-textColor\": \"#969696\",\n" +
                                                "              \"-ellipsize\": \"end\",\n" +
                                                "              \"-maxLines\": \"1\",\n" +
                                                "              \"-text\": \"${text:}\"\n" +
                                                "            },\n" +
                                                "            {\n" +
                                                "              \"-name\": \"time\",\n" +
                                                "              \"-layout_width\": \"0\",\n" +
                                                "              \"-layout_height\": \"0\",\n" +
                                                "              \"-textSize\": \"10\",\n" +
                                                "              \"-textColor\": \"#969696\",\n" +
                                                "              \"-layout_weight\": \"1\",\n" +
                                                "              \"-gravity\": \"RIGHT\",\n" +
                                                "              \"-ellipsize\": \"end\",\n" +
                                                "              \"-maxLines\": \"1\",\n" +
                                                "              \"-text\": \"${text:}\"\n" +
                                                "            }\n" +
                                                "          ]\n" +
                                                "        }\n" +
                                                "      },\n" +
                                                "      \"DyTextView\": [\n" +
                                                "        {\n" +
                                                "          \"-name\": \"comment\",\n" +
                                                "          \"-layout_width\": \"-1\",\n" +
                                                "          \"-layout_height\": \"0\",\n" +
                                                "          \"-layout_margin\": \"[44;0;16;9]\",\n" +
                                                "          \"-textColor\": \"#282828\",\n" +
                                                "          \"-textSize\": \"14\",\n" +
                                                "          \"-layout_below\": \"topLayout\",\n" +
                                                "          \"-text\": \"${text:}\"\n" +
                                                "        },\n" +
                                                "        {\n" +
                                                "          \"-name\": \"point\",\n" +
                                                "          \"-layout_width\": \"6\",\n" +
                                                "          \"-layout_height\": \"6\",\n" +
                                                "          \"-status\": \"${status:1}\",\n" +
                                                "          \"-drawable\": \"shape3/shape1\",\n" +
                                                "          \"-layout_margin\": \"[36;21;0;0]\"\n" +
                                                "        }\n" +
                                                "      ],\n" +
                                                "      \"DyLinearLayout\": {\n" +
                                                "        \"-layout_width\": \"-1\",\n" +
                                                "        \"-layout_height\": \"0\",\n" +
                                                "        \"-drawable\": \"shape2\",\n" +
                                                "        \"-layout_margin\": \"[44;0;16;24]\",\n" +
                                                "        \"-layout_below\": \"comment\",\n" +
                                                "        \"-gravity\": \"CENTER_VERTICAL\",\n" +
                                                "        \"DyImageView\": {\n" +
                                                "          \"-name\": \"picture\",\n" +
                                                "          \"-layout_width\": \"48\",\n" +
                                                "          \"-layout_height\": \"48\",\n" +
                                                "          \"-layout_alignParentLeft\": \"true\",\n" +
                                                "          \"-url\": \"${src:http://pic41.nipic.com/20140506/18141340_212116340000_2.jpg}\"\n" +
                                                "        },\n" +
                                                "        \"DyTextView\": {\n" +
                                                "          \"-name\": \"content\",\n" +
                                                "          \"-layout_width\": \"-1\",\n" +
                                                "          \"-layout_height\": \"0\",\n" +
                                                "          \"-textColor\": \"#282828\",\n" +
                                                "          \"-layout_margin\": \"[12;6;12;6]\",\n" +
                                                "          \"-gravity\": \"CENTER_VERTICAL\",\n" +
                                                "          \"-ellipsize\": \"end\",\n" +
                                                "          \"-textSize\": \"12\",\n" +
                                                "          \"-maxLines\": \"2\",\n" +
                                                "          \"-text\": \"${text:}\"\n" +
                                                "        }\n" +
                                                "      }\n" +
                                                "    }\n" +
                                                "  }\n" +
                                                "}";
                                // The same string is parsed again for every model, so each card
                                // gets its own model object.
                                BaseCardModel model = CardLoader.getInstance().loadCardFromString(str);
                                ContainerViewBuilder builder = null;
                                // Same type 18 and 19 choice of builder as in getHotRecommData.
                                if (model.getType() == 18) {
                                    builder = new RelativeLayoutView(getApplicationContext());
                                    builder.setActivity(TestActivity.this);
                                    ((RelativeLayoutView) builder).createRelativeLayout(null, (ContainerCardModel) model);
                                } else if (model.getType() == 19) {
                                    builder = new LinearLayoutView(getApplicationContext());
                                    builder.setActivity(TestActivity.this);
                                    ((LinearLayoutView) builder).createLinearLayout(null, (ContainerCardModel) model);
                                }

                                // PageCard here, where getHotRecommData uses GroupCard; both receive
                                // the model's view_datas map as attributes.
                                PageCard card = new PageCard();
                                card.attributes = views;
                                builder.bindData(card, null);
                            }
                        }
                    }
                });
            }
        };
        //请求评论数据
        GetCommentRequest req = new GetCommentRequest();
        // themeId and topic_id carry the same pair of values that row 16 passes to
        // CommentDetailActivity.
        req.themeId = "179";
        req.topic_id = "nlr_cp_ad26cad076388f5755bb92b2827e91aaf79f4d92";

        // Sent through the layout request engine, the same path getHotRecommData uses.
        DyLayoutRequestEngine.getInstance().sendRequest(req, myListener);
    }
}
