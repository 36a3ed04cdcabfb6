/*
 * Shows one theme's detail list. onCreate puts a ThemeDetailAdapter in a CommonCardFragment,
 * builds a GetThemeDetailsRequest from intent extras and hands both to a
 * TimeLineThemeDetailPresenter that loads the pages. onViewHolderBind takes the header item at
 * position 0 for the title, share data and subscription state. It also refreshes the subscribe
 * switch on item 1. Router events 1038, 1051/1075 and 1082 reload the list or set `isSubscribed`,
 * `dataChanged` and `remindEnabled`, which the next bind of item 1 consumes. finish and onDestroy
 * both unregister the router listeners and destroy the presenter.
 */
package com.tencent.litchi.timelinethemedetail;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.card.layout.view.SwitchView;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.GetThemeDetailsRequest;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.base.TitleBarScrollListener;
import com.tencent.litchi.components.base.VirtualStatusBar;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.litchi.components.recyclerview.CardItemAnimator;
import com.tencent.litchi.found.RemindManager;
import com.tencent.litchi.login.ShareInfo;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.log.model.STLogInfo;

public class TimeLineThemeDetailActivity extends LitchiReportActivity implements BaseListAdapter.BindListener, MessageHandler {

    public static final String TAG = "TimeLineThemeDetailActivity";

    /**
     * Intent extra keys. THEME_ID, PAGE_SIZE, SORT_TYPE, SCENE and SUBSCRIBE_STATE are read in
     * buildRequest, and IS_BRIEFING in onCreate.
     */
    public static final String THEME_ID = "themeId";
    public static final String IS_BRIEFING = "isBriefing";
    public static final String SUBSCRIBE_STATE = "subscribeStatus";
    public static final String PAGE_SIZE = "pageSize";
    public static final String SORT_TYPE = "sortType";
    public static final String SCENE = "scene";

    private TimeLineThemeDetailPresenter presenter;
    private CommonTitleBar titleBar;
    private ThemeDetailAdapter listAdapter;
    private CommonCardFragment cardFragment;
    /**
     * Header model from position 0, captured when that row is bound. It stays null until then, so
     * sharing and subscription events are ignored before the first bind.
     */
    private DyDivDataModel themeDataModel;
    /**
     * Starts from the SUBSCRIBE_STATE extra, is overwritten by the header's subscribe_status, and
     * is flipped by events 1051/1075.
     */
    private boolean isSubscribed;
    TitleBarScrollListener titleBarController;
    /**
     * Built in buildRequest and read by the presenter, the share handler, the position-1 bind and
     * event 1082.
     */
    public GetThemeDetailsRequest request = null;
    private VirtualStatusBar statusBar;
    /**
     * Set by events 1051/1075/1082. It is cleared only when item 1 is rebound as a 1053 or 6014
     * card.
     */
    private boolean dataChanged = false;
    /**
     * Switch state from event 1082 (status 0 sets it true). It is used only when the default push
     * setting is neither 1 nor 2, and is reset after use.
     */
    private boolean remindEnabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timelinetheme_detail);
        BaseFragment.PageInfo pageInfo =
                new BaseFragment.PageInfo("时间轴详情页", (byte) 0, "时间轴详情", (byte) 0, getPageId());
        if (getIntent().getBooleanExtra(IS_BRIEFING, false)) {
            pageInfo.pageTag = getString(R.string.title_big_things);
        }
        pageInfo.scene = getPrePageId();
        cardFragment = CommonCardFragment.newInstanceWithPageInfo(pageInfo);
        listAdapter = new ThemeDetailAdapter(this, this);
        listAdapter.setEnabled(true);
        cardFragment.setCardAdapter(listAdapter);
        getSupportFragmentManager().beginTransaction().add(R.id.theme_detail_list, cardFragment).commit();
        // Pull-to-refresh is turned off for this page.
        cardFragment.setPullEnabled(false);
        // The request must exist before the presenter is built below, because the presenter
        // receives it.
        buildRequest();
        initTitleBar();
        // The cast selects the BindListener overload, so adapter binds reach onViewHolderBind.
        cardFragment.setCardEventListener((BaseListAdapter.BindListener) this);
        presenter = new TimeLineThemeDetailPresenter(cardFragment, request);
        // Registers the same five router ids that unregisterEvents unregisters. Keep both lists in
        // sync.
        registerEvents();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Full screen with light status-bar font over the list.
        immersionBar.fullScreen(true).statusBarDarkFont(false, 0.2F).apply();
        titleBarController = new TitleBarScrollListener(cardFragment, 0, "", titleBar, statusBar, immersionBar,
                R.drawable.icon_title_cancel, R.drawable.icon_title_cancel_black,
                R.drawable.icon_title_share, R.drawable.icon_particular_share);
        cardFragment.setScrollListener(titleBarController);
        // On a list error, the title bar falls back to its cancel and share icons, and the status
        // bar to dark font.
        cardFragment.setErrorListener(new CommonCardFragment.ErrorListener() {
            @Override
            public void onError(int state) {
                titleBar.setLeftIcon(R.drawable.icon_title_cancel);
                titleBar.setRightIcon(R.drawable.icon_title_share);
                immersionBar.statusBarDarkFont(true, 0.2F).apply();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvents();
        // The null check keeps the presenter from being destroyed twice when finish has already
        // done it.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public String getPageId() {
        return "10052";
    }

    /**
     * 设置订阅状态
     *
     * @param holder
     * @param state
     */
    private void setSubscribeSwitch(CardViewHolder holder, boolean state) {
        // Does nothing unless the card has a child with id "switch" that is a SwitchView.
        ContainerViewBuilder cardView = holder.cardView;
        if (cardView != null) {
            BaseDyView switchView = cardView.findChildById("switch");
            if (switchView != null && switchView instanceof SwitchView) {
                Switch btnSwitch = (Switch) switchView.view;
                btnSwitch.setChecked(state);
            }
        }
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.theme_detail_titlebar);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the back action with suffix "01" before closing.
                StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "01", 1);
                TimeLineThemeDetailActivity.this.finish();
            }
        });
        statusBar = (VirtualStatusBar) findViewById(R.id.status_bar_placeholder);
        titleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareInfo shareInfo = new ShareInfo();
                // Sharing needs the captured header model, and goes ahead only when hasTargetUrl()
                // accepts the share_shareUrl value. All other share fields come from the header's
                // view_datas.
                if (themeDataModel != null && themeDataModel.view_datas != null) {
                    shareInfo.imageUrl = themeDataModel.view_datas.get("share_thumbImageUrl");
                    shareInfo.summary = themeDataModel.view_datas.get("share_descriptions");
                    shareInfo.title = themeDataModel.view_datas.get("share_mainTitle");
                    shareInfo.targetUrl = themeDataModel.view_datas.get("share_shareUrl");
                    if (shareInfo.hasTargetUrl()) {
                        STLogInfo stLogInfo = new STLogInfo();
                        stLogInfo.sourceScene = getPrePageId();
                        stLogInfo.scene = getPageId();
                        // Uses the header slot "02_001", the same slot getSlotId gives position 0.
                        // The share action is reported with suffix "02".
                        stLogInfo.slot = "02_001";
                        DivRecyclerAdapter.fillLogInfo(stLogInfo, themeDataModel);
                        stLogInfo.themeID = request.themeID;
                        shareInfo.logInfo = stLogInfo;
                        LoginDialogHelper.showShareDialog(TimeLineThemeDetailActivity.this, shareInfo);
                        StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "02", 1);
                    }
                }
            }
        });
    }

    private void buildRequest() {
        request = new GetThemeDetailsRequest();
        // themeID is null when the extra is absent. The numeric fields default to page size 10,
        // sort type 1 and scene 0.
        request.themeID = getIntent().getStringExtra(THEME_ID);
        //设置每页数据量
        request.pageSize = getIntent().getIntExtra(PAGE_SIZE, 10);
        //设置排序类型
        request.sortType = getIntent().getIntExtra(SORT_TYPE, 1);
        //设置来源
        request.sence = getIntent().getIntExtra(SCENE, 0);
        // Only the exact string "1" counts as subscribed.
        isSubscribed = "1".equals(getIntent().getStringExtra(SUBSCRIBE_STATE));
    }

    private void registerEvents() {
        CoreRouter.getInstance().registerListener(1053, this);
        CoreRouter.getInstance().registerListener(1051, this);
        CoreRouter.getInstance().registerListener(1075, this);
        CoreRouter.getInstance().registerListener(1082, this);
        CoreRouter.getInstance().registerListener(1038, this);
    }

    /**
     * Unregisters exactly the ids registered in registerEvents. It is called from both finish()
     * and onDestroy().
     */
    private void unregisterEvents() {
        CoreRouter.getInstance().unregisterListener(1053, this);
        CoreRouter.getInstance().unregisterListener(1051, this);
        CoreRouter.getInstance().unregisterListener(1075, this);
        CoreRouter.getInstance().unregisterListener(1082, this);
        CoreRouter.getInstance().unregisterListener(1038, this);
    }

    @Override
    public void onViewHolderBind(RecyclerView.ViewHolder holder, int position) {
        // Every bind of position 0 installs a new CardItemAnimator and re-reads the header from
        // the fragment's data list.
        if (position == 0) {
            this.cardFragment.getRecyclerView().setItemAnimator(new CardItemAnimator());
            if (holder != null && (holder instanceof CardViewHolder)) {
                themeDataModel = (DyDivDataModel) cardFragment.getDataList().get(0);
                // The header's subscribe_status overrides the value from the intent.
                isSubscribed = "1".equals(themeDataModel.view_datas.get("subscribe_status"));
                if (titleBarController != null) {
                    titleBarController.setTitle(themeDataModel.view_datas.get("title_text"));
                }
            }
        }

        if (position == 1) {
            if (holder != null && holder instanceof CardViewHolder) {
                DyDivDataModel divDataModel = (DyDivDataModel) (cardFragment.getDataList().get(1));
                if (divDataModel != null) {
                    // Item 1 is stamped with the theme id on every bind. The switch refresh below
                    // is limited to 1053 and 6014 cards.
                    divDataModel.view_datas.put("theme_id", request.themeID);
                    if ("1053".equals(divDataModel.view_datas.get("div_id")) || "6014".equals(divDataModel.view_datas.get("div_id"))) {
                        if (dataChanged) {
                            // Default push setting 1 forces the switch on and 2 forces it off. Any
                            // other value uses `remindEnabled`, so event 1082 with status 0 turns
                            // it on once.
                            int pushReminderSetting = RemindManager.getInstance().getDefaultPushSetting();
                            if (pushReminderSetting == 1) {
                                setSubscribeSwitch((CardViewHolder) holder, true);
                            } else if (pushReminderSetting == 2) {
                                setSubscribeSwitch((CardViewHolder) holder, false);
                            } else {
                                setSubscribeSwitch((CardViewHolder) holder, remindEnabled);
                                remindEnabled = false;
                            }

                            dataChanged = false;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        // Listeners are dropped as soon as the activity finishes, so no router event reaches it
        // while it is being torn down.
        super.finish();
        unregisterEvents();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void handleEvent(Message msg) {
        super.handleEvent(msg);
        switch (msg.what) {
            case 1038: {
                // Event 1038 reloads the first page.
                presenter.loadFirstPage();
                break;
            }
            case 1051:
            case 1075: {
                Bundle data = msg.getData();
                if (data != null) {
                    // Only a subscription change for this page's theme (matching the header's
                    // theme_id) flips the state. It then passes the new state to the adapter's
                    // setToggleExpanded.
                    String id = data.getString("data_id");
                    if (id != null
                            && themeDataModel != null && themeDataModel.view_datas != null
                            && id.equals(themeDataModel.view_datas.get("theme_id"))) {
                        isSubscribed = !isSubscribed;
                        dataChanged = true;
                        listAdapter.setToggleExpanded(isSubscribed);
                    }
                }
                break;
            }

            case 1082: {
                if (listAdapter != null) {
                    Bundle data = msg.getData();
                    // A missing status defaults to 1, which leaves `remindEnabled` false. A
                    // missing theme id is treated as this theme, and only a different id is
                    // ignored.
                    byte status = data.getByte("remind_manager_PUSH_REMIND_STATUS",
                            (byte) 1);
                    String themeId = data.getString("remind_manager_PUSH_REMIND_THEME_ID");
                    if (themeId != null && !themeId.equals(request.themeID)) {
                        break;
                    }
                    remindEnabled = (status == 0);
                    dataChanged = true;
                    // Asks for item 1 to be rebound, where onViewHolderBind reads `dataChanged`
                    // and `remindEnabled`.
                    listAdapter.notifyItemChanged(1);
                }
                break;
            }
            default:
                break;
        }
    }
}
