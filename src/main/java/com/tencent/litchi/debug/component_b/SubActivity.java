/*
 * A debug screen that puts one button per manual test into a single view group and appends card
 * views built with the leaf card framework after those buttons. onCreate sets the layout first and
 * then calls initButtons, because addButton needs btnGroup to be found before any button can be
 * added. The network tests send JCE requests through DyLayoutRequestEngine or CoreRouter and keep
 * their reply listener in a field. When a reply needs to change the screen, the work is posted to
 * the main handler before any view is touched. Card views are made by loading a card model,
 * choosing a relative or linear builder from its type, optionally binding a card whose attributes
 * are the reply's view data, and adding the result to btnGroup. The other buttons start
 * activities, toggle a stored network setting, or call the login, share, logging and routing
 * singletons.
 */
package com.tencent.litchi.debug.component_b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.jce.GetCommentRequest;
import com.tencent.litchi.common.jce.GetCommentResponse;
import com.tencent.litchi.common.jce.GetFeedBackRedDotRequest;
import com.tencent.litchi.common.jce.GetFeedBackRedDotResponse;
import com.tencent.litchi.common.jce.GetHotRecommRequest;
import com.tencent.litchi.common.jce.GetHotRecommResponse;
import com.tencent.litchi.common.category.CategoryManager;
import com.tencent.litchi.common.router.ActionMap;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.found.RemindManager;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.login.QQLoginInfo;
import com.tencent.litchi.login.ShareHelper;
import com.tencent.litchi.login.ShareInfo;
import com.tencent.litchi.login.WXLoginInfo;
import com.tencent.litchi.specialpermission.SpecialPermissionConfActivity;
import com.tencent.litchi.themedetail.ThemeDetailActivity;
import com.tencent.litchi.util.DyLayoutRequestEngine;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.aidl.params.CContext;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.log.STLogReporter;
import com.tencent.nuclearcore.log.model.STLogInfo;
import com.tencent.nuclearcore.log.model.STLogItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 调试页面，每个测试用例是一个按钮，通过 addButton 方法添加。
 */
public class SubActivity extends LitchiBaseActivity {

    /**
     * Holds every debug button and every card view added by the card tests, in the order they were
     * appended. Assigned in initButtons.
     */
    public ViewGroup btnGroup = null;

    /** The router holds reply listeners weakly, so each request's listener is kept here until its reply. */
    private JceResponseListener hotRecommListener, redDotListener, commentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initButtons, which finds btn_group with
        // findViewById. Without it btnGroup is null and the first addButton fails.
        setContentView(R.layout.activity_sub);
        initButtons();
    }

    /**
     * Adds nothing to the base class's onResume. Buttons and their labels are built once in
     * onCreate, so coming back to this screen does not refresh the network label or remove cards
     * that were added earlier.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the whole screen. Each addButton call appends one button, so the order on screen is
     * the order of the calls below. The first button's label is computed once here from the stored
     * setting; after that, only that button's own listener changes its text.
     */
    private void initButtons() {
        // The btn_group view in activity_sub has to be a ViewGroup, because the cast assumes it.
        // Every button and every card view on this screen is added to it.
        btnGroup = (ViewGroup) findViewById(R.id.btn_group);
        // DBG_CFG is a private preferences file of this app. The toggle below writes 0 or 1 under
        // NET_ENV in it.
        SharedPreferences dbgCfgSharedPrefs =
                getSharedPreferences("DBG_CFG", Context.MODE_PRIVATE);
        // A missing NET_ENV key reads as 0, so before the first toggle the label shows the 测试
        // environment.
        int netEnvContents = dbgCfgSharedPrefs.getInt("NET_ENV", 0);

        // Example: NET_ENV 0 gives 切换测试网络环境(当前测试环境). Any nonzero value, not only 1, gives the 正式
        // label.
        addButton("切换测试网络环境(当前" + (netEnvContents == 0 ? "测试" : "正式") + "环境)"
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is read again here instead of reusing netEnvContents.
                // netEnvContents was fixed when initButtons ran and would be stale after the first
                // toggle.
                SharedPreferences preferences =
                        getSharedPreferences("DBG_CFG", Context.MODE_PRIVATE);
                int pref = preferences.getInt("NET_ENV", 0);
                // Flips between the two values. A stored 0 becomes 1, and any other stored value,
                // including 1, becomes 0.
                if (pref == 0) {
                    pref = 1;
                } else {
                    pref = 0;
                }
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("NET_ENV", pref);
                // commit writes synchronously and returns a success flag, which is not checked
                // here. The label below is updated whether or not the write succeeded.
                editor.commit();
                // v is the view that was clicked, which is the Button that addButton created for
                // this listener, so the cast holds.
                Button btn = (Button) v;
                // The new label adds a note that the change takes effect after a restart. For
                // example, after going from 0 to 1 it ends with 正式环境,重启应用生效).
                btn.setText("切换测试网络环境(当前" + (pref == 0 ? "测试" : "正式") + "环境,重启应用生效)");
            }
        });


        addButton("上报一条实时日志", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a new STLogItem with an empty STLogInfo payload and passes it
                // straight to STLogReporter.dispatch. Nothing about the item is kept on this
                // activity.
                STLogItem logItem = new STLogItem();
                logItem.logType = 4;
                logItem.level = 100;
                logItem.logType = 1;
                logItem.payload = new STLogInfo();
                // The realtime and non-realtime buttons differ only in level (100 vs 101) and in
                // the final logType (1 vs 2).
                STLogReporter.dispatch(logItem);
            }
        });

        addButton("上报一条非实时日志", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                STLogItem logItem = new STLogItem();
                logItem.logType = 4;
                logItem.level = 101;
                logItem.logType = 2;
                logItem.payload = new STLogInfo();
                STLogReporter.dispatch(logItem);
            }
        });

        // Builds a card view from an inline JSON template without binding any data to it, so the
        // view shows only what the template itself supplies. Each press appends another copy after
        // whatever btnGroup already holds.
        addButton("leaf框架卡片调试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The template defines three named shapes. It then declares a root
                // DyRelativeLayout that holds a top row (an icon plus author, behaviour and time
                // texts), a comment text, a small point view, and a bordered row with a picture
                // and a content text. Children refer to siblings by -name, as in layout_toRightOf
                // userIcon and layout_below topLayout or comment, and to shapes by name in
                // -drawable. Margins are four bracketed numbers separated by semicolons. The same
                // text appears again in getCommentData and MyListAdapter.getView, so any edit has
                // to be copied to keep all three identical.
                BaseCardModel baseCardModel = CardLoader.getInstance().loadCardFromString(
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
                                "}");
                // Both variables stay null unless the model type is 18 or 19, because only those
                // two values select a builder below.
                ContainerViewBuilder containerViewBuilder = null;
                ViewGroup rootView = null;
                // Here the activity itself, not the application context, is used both to construct
                // the builder and for setActivity.
                Activity activity = SubActivity.this;
                // 18 为相对布局，19 为线性布局
                if(baseCardModel.getType() == 18){
                    // The builder is created with the activity and is then also given it through
                    // setActivity. Both steps happen before createRelativeLayout is called.
                    containerViewBuilder = new RelativeLayoutView(activity);
                    containerViewBuilder.setActivity(activity);

                    // rootLayout用于创建卡片布局
                    ContainerViewBuilder rootLayout = null;
                    // The two casts rely on the type check above: a model of type 18 is used as a
                    // ContainerCardModel, and the builder as a RelativeLayoutView.
                    rootView = ((RelativeLayoutView)containerViewBuilder).createRelativeLayout(rootLayout, ((ContainerCardModel)baseCardModel));
                } else if(baseCardModel.getType() == 19){
                    containerViewBuilder = new LinearLayoutView(activity);
                    containerViewBuilder.setActivity(activity);

                    // rootLayout用于创建卡片布局
                    ContainerViewBuilder rootLayout = null;
                    // This is the linear counterpart of the relative branch, taken when the model
                    // type is 19. It has the same context and setActivity handling.
                    rootView = ((LinearLayoutView)containerViewBuilder).createLinearLayout(rootLayout, ((ContainerCardModel)baseCardModel));
                }


                // The card is added after all the buttons, so it appears at the end of btnGroup.
                // Nothing removes earlier cards, so repeated presses stack up copies.
                btnGroup.addView(rootView);

            }
        });

        // Asks DyLayoutRequestEngine to fetch layouts. getHotRecommData later looks up layouts
        // from the same engine with getLayout.
        addButton("立知网络请求拉取卡片布局测试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLayouts();
            }
        });

        // Sends the red dot request through CoreRouter. The request id that requestFeedbackRedDot
        // returns is dropped here; the only visible result is the toast posted from the reply.
        addButton("立知网络红点逻辑测试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFeedbackRedDot();
            }
        });

        // Fetches hot recommendation data and turns each usable type 0 model into a card view
        // appended to btnGroup (see getHotRecommData).
        addButton("立知网络请求拉取业务数据测试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHotRecommData();
            }
        });

        // Opens HomeActivity on top of this screen, with no extras.
        addButton("立知首页测试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubActivity.this,HomeActivity.class);
                startActivity(intent);
            }
        });

        addButton("登录测试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity to the LoginManager singleton as the host for the login
                // flow.
                LoginManager.getInstance().startLogin(SubActivity.this, "");
            }
        });

        addButton("获得QQ登录信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the QQ login info as a long toast, using its toString. When the getter
                // returns null, the press shows nothing.
                QQLoginInfo qqLoginInfo = LoginManager.getInstance().getQQLoginInfo();
                if (qqLoginInfo != null) {
                    Toast.makeText(SubActivity.this, qqLoginInfo.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        addButton("获得WX登录信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the QQ button, but for the WX login info from the same LoginManager.
                WXLoginInfo wxLoginInfo = LoginManager.getInstance().getWXLoginInfo();
                if (wxLoginInfo != null) {
                    Toast.makeText(SubActivity.this, wxLoginInfo.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

        addButton("退出登录测试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out through LoginManager with this activity. The two info buttons above can
                // then be used to see what the getters return.
                LoginManager.getInstance().logout(SubActivity.this);
            }
        });

        addButton("订阅更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        addButton("分享弹框", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share dialog built by showShareLoginDialog.
                showShareLoginDialog();
            }
        });

        addButton("分享QQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills a ShareInfo with a fixed image, target page, summary and title, then
                // shares to QQ from this activity. The three share buttons and
                // showShareLoginDialog use the same image, target and summary; they differ only in
                // the title and in the share call made.
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.imageUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg";
                shareInfo.targetUrl = "http://www.qq.com";
                shareInfo.summary = "摘要测试";
                shareInfo.title = "分享QQ测试";
                ShareHelper.getInstance().shareToQQ(SubActivity.this, shareInfo);
            }
        });

        addButton("分享微信", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.imageUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg";
                shareInfo.targetUrl = "http://www.qq.com";
                shareInfo.summary = "摘要测试";
                shareInfo.title = "立知分享微信测试";
                // The boolean is false here and true in the 分享朋友圈 button. Apart from the title, it
                // is the only difference between the two WX share calls.
                ShareHelper.getInstance().shareToWX(SubActivity.this, false, shareInfo);
            }
        });

        addButton("分享朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.imageUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg";
                shareInfo.targetUrl = "http://www.qq.com";
                shareInfo.summary = "摘要测试";
                shareInfo.title = "立知分享朋友圈测试";
                ShareHelper.getInstance().shareToWX(SubActivity.this, true, shareInfo);
            }
        });

        addButton("拉取评论数据", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches comments for a fixed theme and topic and appends one card per returned
                // model (see getCommentData).
                getCommentData();
            }
        });

        addButton("主题详情页测试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubActivity.this, ThemeDetailActivity.class);
                // themeId is put in as a String, while pageSize, sortType and scene are put in as
                // ints. The receiving activity has to read each one with the matching getter,
                // because Intent.getIntExtra on a key that holds a String returns the default.
                intent.putExtra("themeId", "174");
                intent.putExtra("pageSize", 20);
                intent.putExtra("sortType", 1);
                intent.putExtra("scene", 0);
                startActivity(intent);
            }
        });

        addButton("Banner界面", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BannerActivity, a class in this same package, with no extras.
                Intent intent = new Intent(SubActivity.this, BannerActivity.class);
                startActivity(intent);
            }
        });



        addButton("评论详情页测试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubActivity.this, CommentDetailActivity.class);
                // Uses themeId 179 and the same content id string that getCommentData sends as
                // topic_id, so this page and that request point at the same content. Both extras
                // are Strings.
                intent.putExtra("themeId", "179");
                intent.putExtra("contentId", "nlr_cp_ad26cad076388f5755bb92b2827e91aaf79f4d92");
                startActivity(intent);
            }
        });

        addButton("获取首页，发现页的tab数目", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires the tab request on the CategoryManager singleton. Nothing on this screen
                // reads or shows the result.
                CategoryManager.getInstance().requestTabs();
            }
        });

        addButton("通知权限设置页面", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SpecialPermissionConfActivity, with no extras.
                Intent intent = new Intent(SubActivity.this, SpecialPermissionConfActivity.class);
                startActivity(intent);
            }
        });

        addButton("获取路由信息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls load on the ActionMap singleton. The loaded routing data is not shown on
                // this screen.
                ActionMap.getInstance().load();
            }
        });
    }



    /**
     * Builds the same ShareInfo as the share buttons, with its own title, and passes it together
     * with this activity to LoginDialogHelper.showShareDialog.
     */
    private void showShareLoginDialog() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.imageUrl = "http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg";
        shareInfo.targetUrl = "http://www.qq.com";
        shareInfo.summary = "摘要测试";
        shareInfo.title = "立知分享测试";
        LoginDialogHelper.showShareDialog(this, shareInfo);
    }

    /**
     * Sends a GetHotRecommRequest. On success, each type 0 model in the reply becomes a card: its
     * view data supplies a div_id, that id picks a layout from DyLayoutRequestEngine, the layout's
     * type picks a builder, and the view data is bound as the card's attributes. For div_id 1002
     * with a non-empty data_id, it also sends a video link exchange request before building that
     * card.
     */
    private void getHotRecommData() {
        // The chained assignment puts the same listener into the local used for sending and into
        // hotRecommListener. A second press replaces the field's value with the new listener.
        JceResponseListener jceResponseListener = hotRecommListener =
                new JceResponseListener() {
                    @Override
                    public void onJceFailure(int serverCookie, int ret_code,
                                              JceStruct request,
                                              JceStruct response) {
                        // On failure only ret_code is logged. No view changes and nothing is
                        // retried.
                        Log.e("SubActivity", "[devtester] getSetting result failed ! errorCode: " + ret_code);
                    }

                    @Override
                    public void onJceSuccess(int cmd, JceStruct request,
                                           JceStruct jceStruct) {
                        Log.d("SubActivity", "[devtester] getSetting onRequestSucc");
                        // The reply is cast to GetHotRecommResponse without a check, so this
                        // listener must only be paired with a GetHotRecommRequest. The local is
                        // final because the Runnable below captures it.
                        final GetHotRecommResponse hotRecommResponse = (GetHotRecommResponse) jceStruct;

                        // Parsing and view building move to the main handler, because that is
                        // where views are created and added to btnGroup. The callback itself
                        // returns right after posting, on whatever thread delivered the reply.
                        HandlerUtils.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<DyDivDataModel> dyDivDataModels = hotRecommResponse.result;
                                // A null or empty result list ends the work without adding
                                // anything.
                                if (dyDivDataModels != null && dyDivDataModels.size() > 0) {
                                    //从模型中解析数据
                                    for (final DyDivDataModel dyDivDataModel : dyDivDataModels){
                                        // Only models with type 0 are handled. Models of any other
                                        // type are skipped without logging.
                                        if (dyDivDataModel.type == 0) {
                                            // The view data is cast to HashMap<String, String>
                                            // without a check. The same map object later becomes
                                            // the card's attributes, so it is shared, not copied.
                                            final HashMap<String, String> map = (HashMap<String, String>) dyDivDataModel.getView_datas();
                                            // Example: a model whose view data holds div_id "1002"
                                            // and a non-empty data_id triggers the extra request
                                            // below; any other div_id goes straight to the layout
                                            // lookup. equals is called on the looked-up value, so
                                            // div_id has to be present in the map.
                                            if (map.get("div_id").equals("1002")){
                                                // A null or empty data_id skips only the exchange
                                                // request. The card for this model is still built
                                                // below.
                                                if (dyDivDataModel.data_id != null && !dyDivDataModel.data_id.isEmpty()) {
                                                    JceResponseListener jceResponseListener =
                                                            new JceResponseListener() {
                                                                @Override
                                                                public void onJceFailure(int serverCookie, int ret_code,
                                                                                          JceStruct request,
                                                                                          JceStruct response) {
                                                                }

                                                                @Override
                                                                public void onJceSuccess(int cmd, JceStruct request,
                                                                                       JceStruct jceStruct) {
                                                                    ExchangeVideoLinkResponse response = (ExchangeVideoLinkResponse) jceStruct;
                                                                    String videoLink = response.videoLink;
                                                                }
                                                            };
                                                    //发送jce请求的入参ExchangeVideoLinkRequest
                                                    ExchangeVideoLinkRequest request = new ExchangeVideoLinkRequest();
                                                    // The model's data_id is sent as topicId. The
                                                    // request goes out while the card for the same model
                                                    // is still being built, so building the card does
                                                    // not wait for this reply.
                                                    request.topicId = dyDivDataModel.data_id;
                                                    //发送jce请求
                                                    DyLayoutRequestEngine.getInstance().sendRequest(request, jceResponseListener);
                                                }
                                            }
                                            // div_id has to be a decimal integer string; for
                                            // example, "1002" parses to 1002. Integer.parseInt
                                            // throws NumberFormatException for any other text.
                                            int div_id = Integer.parseInt(map.get("div_id"));
                                            // getLayout maps the numeric div id to a card model
                                            // from DyLayoutRequestEngine. When it returns null,
                                            // this model is skipped.
                                            BaseCardModel batchCardModel = DyLayoutRequestEngine.getInstance().getLayout(div_id);
                                            if (batchCardModel != null) {
                                                ContainerViewBuilder containerViewBuilder = null;
                                                ViewGroup batchRelativeLayout = null;
                                                if (batchCardModel.getType() == 18){
                                                    // Here the builder is constructed with the
                                                    // application context, while setActivity still gets
                                                    // this activity. The card debug button instead uses
                                                    // the activity for both.
                                                    containerViewBuilder = new RelativeLayoutView(SubActivity.this.getApplicationContext());
                                                    containerViewBuilder.setActivity(SubActivity.this);
                                                    // rootLayout用于创建卡片布局
                                                    ContainerViewBuilder rootLayout = null;
                                                    batchRelativeLayout = ((RelativeLayoutView)containerViewBuilder).createRelativeLayout(rootLayout, ((ContainerCardModel)batchCardModel));
                                                }
                                                else if(batchCardModel.getType() == 19){
                                                    containerViewBuilder = new LinearLayoutView(SubActivity.this.getApplicationContext());
                                                    containerViewBuilder.setActivity(SubActivity.this);

                                                    // rootLayout用于创建卡片布局
                                                    ContainerViewBuilder rootLayout = null;
                                                    batchRelativeLayout = ((LinearLayoutView)containerViewBuilder).createLinearLayout(rootLayout, ((ContainerCardModel)batchCardModel));
                                                }
                                                // A layout whose type is neither 18 nor 19 leaves
                                                // the builder null. continue then skips binding and
                                                // adding, and moves on to the next model.
                                                if (containerViewBuilder == null) {
                                                    continue;
                                                }
                                                // A GroupCard whose attributes are the model's view
                                                // data is bound into the built view, with a null
                                                // second argument to bindData. The view is added
                                                // only after it has been bound.
                                                GroupCard pageCard = new GroupCard();
                                                //每个容器解析数据
                                                pageCard.attributes = map;
                                                //模板解析数据
                                                containerViewBuilder.bindData(pageCard, null);
                                                // Cards are appended after everything already in
                                                // btnGroup, in the order of the models in the reply.
                                                btnGroup.addView(batchRelativeLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                };

        //发送jce请求的入参GetHotRecommRequest
        GetHotRecommRequest request = new GetHotRecommRequest();

        // The request is sent as a freshly constructed GetHotRecommRequest with no fields set
        // here. The reply arrives later at jceResponseListener.
        DyLayoutRequestEngine.getInstance().sendRequest(request, jceResponseListener);
    }

    /**
     * Delegates to the engine's requestLayouts. No listener is passed, so nothing comes back to
     * this activity.
     */
    private void requestLayouts() {
        DyLayoutRequestEngine.getInstance().requestLayouts();
    }

    /**
     * Routes a feedback red dot request through CoreRouter instead of DyLayoutRequestEngine. It
     * returns the request id that the router reports, or -1 when the router returns anything other
     * than a CContext.
     */
    private int requestFeedbackRedDot() {
        // The request is built with the current time in milliseconds as its only constructor
        // argument.
        GetFeedBackRedDotRequest getFeedBackRedDotRequest = new GetFeedBackRedDotRequest(System.currentTimeMillis());
        // domain, method and injectorClass pick the routing target. The request itself travels in extras
        // under the key "request", so it has to be Serializable.
        CContext ctx = new CContext();
        ctx.domain = "Net";
        ctx.method = "sendRequest";
        ctx.injectorClass = "com.tencent.nuclearcore.halleyservice.HalleyServiceInterceptor";
        ctx.extras.putSerializable("request", getFeedBackRedDotRequest);
        // Uses the same chained assignment as getHotRecommData: the listener is both the target
        // passed to the router and the value of redDotListener. Failures are ignored without
        // logging.
        JceResponseListener jceResponseListener = redDotListener = new JceResponseListener() {
            @Override
            public void onJceFailure(int cmd, int ret,
                                      JceStruct jceStructRequest, JceStruct jceStructResponse) {

            }

            @Override
            public void onJceSuccess(int cmd, JceStruct request,
                                   JceStruct jceStruct) {
                // The reply is cast to GetFeedBackRedDotResponse. msgCount is copied into a final
                // local so the Runnable can capture it; for example, a count of 3 shows 红点数量：3.
                GetFeedBackRedDotResponse resp = (GetFeedBackRedDotResponse) jceStruct;
                int ret_code = resp.ret;
                final int msgCount = resp.msgCount;
                // The count from the reply is shown in a long toast, on the main thread.
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SubActivity.this, "红点数量：" + msgCount, Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
        // The listener is passed as the invocation target, and ctx carries the routing fields and
        // the request. The returned object is checked below for a request id.
        Object obj = CoreRouter.getInstance().invokeWithTarget(jceResponseListener, null, null, ctx);
        int requestId = -1;
        // Only a CContext return value yields an id, read from its extras under "req".
        // Bundle.getInt gives 0 for a missing key, so the method returns -1 when there is no
        // CContext and 0 when there is a CContext without "req".
        if (obj != null && obj instanceof CContext) {
            CContext repctx = (CContext) obj;
            requestId = repctx.extras.getInt("req");
        }

        return requestId;
    }

    /**
     * 添加一个按钮
     * @param text  按钮的文本
     * @param listener 按钮的监听器
     */
    public void addButton(String text, View.OnClickListener listener) {
        // The button goes into btnGroup, so this only works after initButtons has
        // assigned it.
        Button btn = new Button(this);
        btn.setText(text);
        btn.setOnClickListener(listener);
        // Turning off all caps keeps labels such as Banner界面 or 分享QQ exactly as written, instead
        // of letting a theme upper-case their Latin letters.
        btn.setAllCaps(false);
        // Each button is appended at the end. Buttons therefore appear in the order addButton is
        // called, and card views added later land after them.
        btnGroup.addView(btn);
    }

    /**
     * Requests comments for the fixed theme 179 and the content id used by the comment detail
     * button. For every model in every returned section, it builds a card from the inline template
     * and binds the model's view data to it. Unlike getHotRecommData, the layout comes from the
     * local template rather than DyLayoutRequestEngine.getLayout, and models are not filtered by
     * type or div_id.
     */
    public void getCommentData() {
        // The listener is also stored in commentListener. A later press replaces it with the new
        // one.
        JceResponseListener jceResponseListener = commentListener =
                new JceResponseListener() {
                                            @Override
                                            public void onJceFailure(int serverCookie, int ret_code,
                                                                      JceStruct request,
                                                                      JceStruct response) {
                                                // On failure only ret_code is logged, and the screen
                                                // stays as it was.
                                                Log.e("SubActivity", "[devtester] getCommentData result failed ! errorCode: " + ret_code);
                                            }

                                            @Override
                                            public void onJceSuccess(int cmd, JceStruct request,
                                                                   final JceStruct jceStruct) {
                                                Log.d("SubActivity", "[devtester] getCommentData onRequestSucc");

                                                // Posted to the main handler for the same reason as
                                                // in getHotRecommData: views are built and added only on
                                                // the main thread.
                                                HandlerUtils.getMainHandler().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The cast happens inside the Runnable, which is why
                                                        // jceStruct is declared final in the callback's
                                                        // parameter list.
                                                        GetCommentResponse getCommentResponse = (GetCommentResponse) jceStruct;
                                                        //从模型中解析数据
                                                        for (DyDivDataModelSection dyDivDataModelSection : getCommentResponse.allComments){
                                                                    // Sections are walked in reply order, and within
                                                                    // each section the models in list order, so cards
                                                                    // are appended in that flattened order. Example:
                                                                    // sections holding 2 and 3 models add 5 cards.
                                                                    for (DyDivDataModel model : dyDivDataModelSection.result) {
                                                                        // view_datas is read as a field here, while
                                                                        // getHotRecommData calls getView_datas(). The map is
                                                                        // cast without a check and becomes the card's
                                                                        // attributes by reference.
                                                                        final HashMap<String, String> map = (HashMap<String, String>) model.view_datas;
                                                                        // The template is rebuilt and parsed again for each
                                                                        // model, so n models mean n calls to
                                                                        // loadCardFromString. Its text matches the template
                                                                        // in the card debug button.
                                                                        String str = "{\n" +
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
                                                                        BaseCardModel baseCardModel = CardLoader.getInstance().loadCardFromString(str);
                                                                        ContainerViewBuilder containerViewBuilder = null;
                                                                        ViewGroup rootLayout = null;
                                                                        Activity activity = SubActivity.this;
                                                                        // Uses the same type switch as the card debug
                                                                        // button. As in getHotRecommData, the builders get
                                                                        // the application context while setActivity gets
                                                                        // this activity, and null is passed directly as the
                                                                        // first create argument.
                                                                        if (baseCardModel.getType() == 18) {
                                                                            containerViewBuilder = new RelativeLayoutView(activity.getApplicationContext());
                                                                            containerViewBuilder.setActivity(activity);

                                                                            rootLayout = ((RelativeLayoutView)containerViewBuilder).createRelativeLayout(null, ((ContainerCardModel)baseCardModel));
                                                                        } else if(baseCardModel.getType() == 19){
                                                                            containerViewBuilder = new LinearLayoutView(activity.getApplicationContext());
                                                                            containerViewBuilder.setActivity(activity);

                                                                            rootLayout = ((LinearLayoutView)containerViewBuilder).createLinearLayout(null, ((ContainerCardModel)baseCardModel));
                                                                        }
                                                                        // A PageCard is used here, where getHotRecommData uses a
                                                                        // GroupCard. In both cases the card only carries the
                                                                        // model's view data as attributes.
                                                                        PageCard pageCard = new PageCard();
                                                                        pageCard.attributes = map;
                                                                        // bindData gets the PageCard and a null second
                                                                        // argument. It runs before the view is appended, so
                                                                        // the card is added already filled with the model's
                                                                        // view data.
                                                                        containerViewBuilder.bindData(pageCard, null);

                                                                        // Each bound view is appended to btnGroup after the
                                                                        // buttons and any earlier cards.
                                                                        btnGroup.addView(rootLayout);
                                                                    }
                                                        }

                                                    }
                                                });
                                            }
                                        };
        // themeId and topic_id are fixed values. The topic id matches the contentId extra that the
        // comment detail button sends.
        GetCommentRequest request = new GetCommentRequest();
        request.themeId = "179";
        request.topic_id = "nlr_cp_ad26cad076388f5755bb92b2827e91aaf79f4d92";
        // Sent through DyLayoutRequestEngine, like the hot recommendation request. The reply is
        // handled by the listener above.
        DyLayoutRequestEngine.getInstance().sendRequest(request, jceResponseListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to ShareHelper first and then to the base
        // class. This lets share flows started from the buttons above get their results here.
        ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An ArrayAdapter whose getView builds a card from the same inline template. Its activity
     * field is used both as the builder's context and for setActivity.
     */
    class MyListAdapter extends ArrayAdapter<String> {
        SubActivity activity;
        protected MyListAdapter(){
            super(null, 0);
        }
        /**
         * position, convertView and parent are not read. Each call parses the template and builds
         * a new card view without binding any data, so every row looks the same and no view is
         * reused.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseCardModel baseCardModel = CardLoader.getInstance().loadCardFromString(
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
                            "}");
            ContainerViewBuilder containerViewBuilder = null;
            ViewGroup rootView = null;
            // Type 18 selects RelativeLayoutView and type 19 selects LinearLayoutView, as in the
            // card debug button. For any other type, rootView stays null and null is what getView
            // returns.
            if(baseCardModel.getType() == 18){
                containerViewBuilder = new RelativeLayoutView(activity);
                containerViewBuilder.setActivity(activity);

                // rootLayout用于创建卡片布局
                ContainerViewBuilder rootLayout = null;
                rootView = ((RelativeLayoutView)containerViewBuilder).createRelativeLayout(rootLayout, ((ContainerCardModel)baseCardModel));
            } else if(baseCardModel.getType() == 19){
                containerViewBuilder = new LinearLayoutView(activity);
                containerViewBuilder.setActivity(activity);

                // rootLayout用于创建卡片布局
                ContainerViewBuilder rootLayout = null;
                rootView = ((LinearLayoutView)containerViewBuilder).createLinearLayout(rootLayout, ((ContainerCardModel)baseCardModel));
            }

            return rootView;
        }
    }


    /**
     * Passes this activity and a byte value of 0 to RemindManager's showRemindDialog on its
     * singleton.
     */
    public void showPushDialog() {
        RemindManager.getInstance().showRemindDialog(this, (byte) 0);
    }
}
