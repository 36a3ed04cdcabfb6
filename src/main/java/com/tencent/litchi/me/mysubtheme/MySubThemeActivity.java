/*
 * Shows the subscribed-themes list either for the current user or for another user, depending on
 * an optional "uid" extra. onCreate reads the extra, sets the layout, then initView adds
 * MySubThemeFragment and sets its empty-state text, title and options. Only after that is
 * MySubThemePresenter built with the fragment and uid, so the fragment must already exist. The
 * presenter's constructor then attaches itself to the fragment.
 */
package com.tencent.litchi.me.mysubtheme;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.guide.ui.UserGuideActivity;

public class MySubThemeActivity extends LitchiReportActivity {
    public static final String TAG = "MySubThemeActivity";
    private MySubThemeFragment fragment;
    private CommonTitleBar titleBar;
    private MySubThemePresenter presenter;

    /**
     * Empty means the viewer's own subscriptions; onCreate replaces it with the "uid" extra when
     * the intent carries extras.
     */
    private String uid = "";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        return "10043";
    }

    public void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_mysubtheme);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the back-icon tap under this page's id "10043", together with the
                // previous page's id, before the screen closes.
                StatLogHelper.reportStatWithSuffix(getPrePageId(),
                        "10043",
                        "1",
                        1);
                finish();
            }
        });

        // Null only on the first call; commit() is scheduled, so the setters below run on the
        // fragment before its view exists.
        if (fragment == null) {
            fragment = new MySubThemeFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_mysubtheme, fragment);
            fragmentTransaction.commit();
        }

        // 如果是自己的话,uid是空的,走该动作
        if (TextUtils.isEmpty(uid)) {
            fragment.setEmptyText(getResources().getString(R.string.no_data_sub_dec));
            fragment.setEmptyReloadText(getResources().getString(R.string.no_data_sub_title));
            fragment.setReloadListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the user guide, passing this page's id as the source.
                    UserGuideActivity.start(MySubThemeActivity.this, getPageId());
                }
            });
        } else {
            // 如果是他人的话,uid就不是空,走下面代码
            fragment.setEmptyText(getResources().getString(R.string.no_data_sub_dec_guest));
            titleBar.setTitleText("他订阅的主题");
        }

        fragment.setScene(getPrePageId());
        fragment.setPullEnabled(false);
        // presenter is still null here because onCreate builds it after initView; the presenter's
        // constructor sets itself on the fragment afterwards.
        fragment.setPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (null != extras){
            // getString returns null when the key is missing; TextUtils.isEmpty treats null like
            // "", so that case still takes the own-user branch.
            uid = extras.getString("uid");
        }

        setContentView(R.layout.activity_mysubtheme);
        initView();
        presenter = new MySubThemePresenter(fragment, uid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
