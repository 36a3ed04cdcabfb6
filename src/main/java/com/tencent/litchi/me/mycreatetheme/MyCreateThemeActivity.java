/*
 * Shows the themes one user created: the viewer's own, or another user's when a "uid" extra is
 * present. onCreate reads that extra and sets the layout. It then runs initView, which finds or
 * adds the MyCreateThemeFragment and applies owner-specific texts and listeners, and builds the
 * presenter on that fragment. For the viewer's own list, both the empty-view reload action and the
 * title bar's right icon ask CheckCreateThemeEngine whether a theme may be created. checkCallback
 * then opens CreateThemeActivity or shows a warning. onResume reloads the list.
 */
package com.tencent.litchi.me.mycreatetheme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.CheckCreateThemeStatusResponse;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.createtheme.CheckCreateThemeEngine;
import com.tencent.litchi.createtheme.CreateThemeActivity;

import java.util.List;

public class MyCreateThemeActivity extends LitchiReportActivity {
    public final static String TAG = "MyCreateThemeActivity";

    private CommonTitleBar titleBar;
    private MyCreateThemeFragment themeFragment;
    private MyCreateThemePresenter presenter;
    private String ownerUid = "";//主题所有者的uid，为""时表示是查看自己
    /**
     * Set to false at the end of onCreate, before the first onResume runs, so onResume calls
     * refreshOnResume() on every resume.
     */
    private boolean firstLoad = true;

    private CheckCreateThemeEngine createThemeEngine = new CheckCreateThemeEngine();
    /**
     * The loading dialog is closed first in every case. With a non-negative errorCode, ret 0 opens
     * CreateThemeActivity with this page as the previous scene. ret 1 and ret 2 each show their
     * own warning, and any other ret shows the unavailable warning. A negative errorCode shows the
     * unavailable warning as well.
     */
    private CheckCreateThemeEngine.CheckCreateThemeCb checkCallback = new CheckCreateThemeEngine.CheckCreateThemeCb<CheckCreateThemeStatusResponse>() {
        @Override
        public void onResult(int requestId, int errorCode, CheckCreateThemeStatusResponse response) {
            DialogUtil.stopLoadingDialog();
            if ( errorCode >= 0) {
                if (response.ret == 0){
                    Intent intent = new Intent(MyCreateThemeActivity.this, CreateThemeActivity.class);
                    intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
                    startActivity(intent);
                }else if (response.ret == 1) {
                    DialogUtil.showWarning("创建主题数量已达到上限");
                } else if (response.ret == 2) {
                    DialogUtil.showWarning("系统错误");
                } else {
                    DialogUtil.showWarning("创建主题暂不可用");
                }
            } else {
                DialogUtil.showWarning("创建主题暂不可用");
            }
        }
        @Override
        public void onResult(int requestId, int errorCode, boolean hasMore, List retList, List recommendList) {
        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        return "10048";
    }

    public void initView(){
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_mycreatetheme);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the back tap with the previous page id and this page's id before
                // closing.
                StatLogHelper.reportStatWithSuffix(getPrePageId(), "10048", "01", 1);
                finish();
            }
        });

        // Reuses a fragment the fragment manager already holds, and adds a new one only when none
        // is attached.
        themeFragment = (MyCreateThemeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_mycreatetheme);
        if (themeFragment == null) {
            themeFragment = new MyCreateThemeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_mycreatetheme, themeFragment);
            transaction.commit();
        }

        // A non-empty ownerUid means another user's list. It gets the guest empty text, a
        // transparent right icon and a fixed title, and no create-check listeners are attached.
        if(!TextUtils.isEmpty(ownerUid)){
            themeFragment.setEmptyText(getResources().getString(R.string.no_data_create_dec_guest));
            titleBar.setRightIcon(R.drawable.transparent);
            titleBar.setTitleText("他创建的主题");
        }else{
            themeFragment.setEmptyText(getResources().getString(R.string.no_data_create_dec));
            themeFragment.setEmptyReloadText(getResources().getString(R.string.no_data_create_title));
            themeFragment.setReloadListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the create-permission check. The loading dialog shown next stays up
                    // until checkCallback closes it.
                    createThemeEngine.addCallback(checkCallback);
                    createThemeEngine.load();
                    DialogUtil.showLoadingDialog("正在加载...");
                }
            });

            titleBar.setRightIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createThemeEngine.addCallback(checkCallback);
                    createThemeEngine.load();
                    DialogUtil.showLoadingDialog("正在加载...");
                }
            });
        }
        // Pull-to-refresh is turned off for this list.
        themeFragment.setPullEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        if(extra!= null){
            // A present extras bundle without "uid" yields null. TextUtils.isEmpty treats null
            // like "", so that case is shown as the viewer's own list.
            ownerUid = extra.getString("uid");
        }
        setContentView(R.layout.activity_mycreatetheme);
        initView();
        // Must follow initView(), which sets themeFragment. ownerUid is passed through as it
        // stands, null or "" included.
        presenter = new MyCreateThemePresenter(themeFragment, ownerUid);
        firstLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        presenter.onResume();
        // firstLoad is already false here, so the first page is refetched on every resume, for
        // example after returning from CreateThemeActivity.
        if(!firstLoad) {
            presenter.refreshOnResume();
        }
    }
}
