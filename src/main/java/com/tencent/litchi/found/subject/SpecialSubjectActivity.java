/*
 * Shows one subject's detail page as a card list. onCreate reads the subject id from the intent,
 * then initViews finds or adds the SpecialSubjectFragment before a SpecialSubjectPresenter is
 * built around that fragment to load the cards. Each time the card at position 0 is bound, its
 * view data fills a ShareInfo and sets the page title. The right title-bar button then turns that
 * ShareInfo into a share dialog. initImmersionBar attaches a TitleBarScrollListener that swaps
 * title-bar icons as the list scrolls, and a load error puts the icons back to a fixed set.
 */
package com.tencent.litchi.found.subject;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.TitleBarScrollListener;
import com.tencent.litchi.components.base.VirtualStatusBar;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.nuclearcore.log.model.STLogInfo;

public class SpecialSubjectActivity extends LitchiBaseActivity implements BaseListAdapter.BindListener {

    public static final String TAG = "SpecialSubjectActivity";

    /**
     * Intent extra key that onCreate reads the subject id from.
     */
    public static final String SUBJECT_ID_KEY = "subjectId";
    public static final String SUBJECT_ID = "ssubject_id";

    private CommonTitleBar titleBar;
    private VirtualStatusBar statusBar;
    private SpecialSubjectFragment subjectFragment;
    SpecialSubjectPresenter presenter;

    /**
     * Stays null until the first card is bound, so the share button does nothing before then.
     */
    private ShareInfo shareInfo;

    /**
     * Left null when the intent has no extras; the null is passed to the presenter and on to the
     * request as it is.
     */
    private String subjectId;

    TitleBarScrollListener titleBarController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialsubject);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subjectId = bundle.getString(SUBJECT_ID_KEY);
        }
        initViews();
        // Must follow initViews, because the presenter needs the fragment as its view and
        // registers itself on it through setPresenter.
        presenter = new SpecialSubjectPresenter(subjectFragment, subjectId);
        StatLogHelper.reportEvent(getPrePageId(), getPageId(), "-1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check plus clearing the field makes a second onDestroy skip the presenter, so the
        // theme is unregistered once.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_special_subject);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo != null) {
                    // Maps local fields to the dialog's fields: thumbImageUrl to imageUrl,
                    // descriptions to summary, mainTitle to title and shareUrl to targetUrl;
                    // title, subTitle and pictureUrl are not passed on.
                    com.tencent.litchi.login.ShareInfo dialogInfo = new com.tencent.litchi.login.ShareInfo();
                    dialogInfo.imageUrl = shareInfo.thumbImageUrl;
                    dialogInfo.summary = shareInfo.descriptions;
                    dialogInfo.title = shareInfo.mainTitle;
                    dialogInfo.targetUrl = shareInfo.shareUrl;
                    // The report carries the previous and current page ids and slot "02_001", the
                    // same slot used in the reportStat call below.
                    STLogInfo report = new STLogInfo();
                    report.sourceScene = getPrePageId();
                    report.scene = getPageId();
                    report.slot = "02_001";
                    dialogInfo.logInfo = report;
                    LoginDialogHelper.showShareDialog(SpecialSubjectActivity.this, dialogInfo);
                    StatLogHelper.reportStat("1003", "100320", "02_001");
                }
            }
        });

        statusBar = (VirtualStatusBar) findViewById(R.id.status_bar_placeholder);
        // A fragment already restored under this container id is reused, so recreating the
        // activity does not add a second one.
        subjectFragment = (SpecialSubjectFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_subject);
        if (subjectFragment == null) {
            subjectFragment = new SpecialSubjectFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_subject, subjectFragment);
            transaction.commit();
        }
        // Pull-to-refresh is turned off. This activity, which implements BindListener, is passed
        // so the fragment can reach onViewHolderBind.
        subjectFragment.setPullEnabled(false);
        subjectFragment.setCardEventListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Full-screen layout with dark status-bar text.
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
        // The controller is built with two back icons and two share icons, which it switches
        // between as the fragment scrolls.
        titleBarController = new TitleBarScrollListener(subjectFragment, 0, "", titleBar, statusBar, immersionBar, R.drawable.icon_title_back, R.drawable.icon_me_back, R.drawable.icon_title_share, R.drawable.icon_particular_share);
        subjectFragment.setScrollListener(titleBarController);
        subjectFragment.setErrorListener(new CommonCardFragment.ErrorListener() {
            @Override
            public void onError(int errCode) {
                // On any error code the left icon becomes the cancel icon and the right icon the
                // plain share icon. Dark status-bar text is reapplied, whatever state scrolling
                // had left them in.
                titleBar.setLeftIcon(R.drawable.icon_title_cancel);
                titleBar.setRightIcon(R.drawable.icon_title_share);
                immersionBar.statusBarDarkFont(true, 0.2f).apply();
            }
        });
    }

    @Override
    public void onViewHolderBind(RecyclerView.ViewHolder holder, int pos) {
        // Only the first card carries the share and title data. It is reread from the fragment's
        // first data item each time position 0 is bound, so shareInfo follows whatever list is
        // current.
        if (pos == 0 && holder != null && holder instanceof CardViewHolder) {
            DyDivDataModel dyDivDataModel = subjectFragment.getDataList().get(0);
            shareInfo = new ShareInfo();
            shareInfo.subTitle = dyDivDataModel.view_datas.get("subTitle_text");
            shareInfo.title = dyDivDataModel.view_datas.get("title_text");
            shareInfo.descriptions = dyDivDataModel.view_datas.get("share_descriptions");
            shareInfo.shareUrl = dyDivDataModel.view_datas.get("share_shareUrl");
            shareInfo.thumbImageUrl = dyDivDataModel.view_datas.get("share_thumbImageUrl");
            shareInfo.pictureUrl = dyDivDataModel.view_datas.get("Picture_url");
            shareInfo.mainTitle = dyDivDataModel.view_datas.get("share_mainTitle");
            titleBarController.setTitle(shareInfo.title);
        }
    }

    @Override
    public String getPageId() {
        return "100320";
    }

    @Override
    public String getPrePageId() {
        return "1003";
    }

    /**
     * Plain holder for the share and title strings read from the first card's view data.
     */
    public static class ShareInfo {
        public String subTitle;
        public String title;
        public String descriptions;
        public String shareUrl;
        public String thumbImageUrl;
        public String pictureUrl;
        public String mainTitle;
    }
}
