/*
 * Builds a theme-details request from intent extras and hands it to a presenter that drives the
 * card list fragment. The title bar and list are then adjusted from the first two cards as they
 * bind. The header card at position 0 supplies share data, title text, subscribe and remind flags,
 * and the creator id that decides whether an edit icon appears. The second card receives the theme
 * id and may have its switch reset. Router events reload the list, toggle the subscription
 * section, refresh an item or show the creating dialog. The subscribed and needSwitchRefresh
 * fields are shared between handleEvent and onViewHolderBind, so a toggle arms a flag that the
 * next bind of position 1 consumes.
 */
package com.tencent.litchi.themedetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.recyclerview.CardItemAnimator;
import com.tencent.litchi.createtheme.CreateThemeAddActivity;
import com.tencent.litchi.found.RemindManager;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.login.ShareInfo;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.log.model.STLogInfo;

/**
 * Theme detail screen. It hosts a CommonCardFragment list, shows the header card's title in the
 * title bar after scrolling, and reacts to the CoreRouter events registered in registerEvents and
 * removed in unregisterEvents.
 */
public class ThemeDetailActivity extends LitchiBaseActivity
        implements CommonCardFragment.ScrollListener, BaseListAdapter.BindListener, MessageHandler {
    /**
     * Intent extra keys read by buildRequest. PAGE_SIZE defaults to 10, SORT_TYPE to 1 and SCENE
     * to 0 when the extra is absent.
     */
    public static final String THEME_ID = "themeId";
    public static final String SORT_TYPE = "sortType";
    public static final String PAGE_SIZE = "pageSize";
    public static final String SCENE = "scene";
    /**
     * When this extra is true, the screen shows a success toast and marks the page info
     * prefetched. It also points both right icons at the creating dialog instead of share or edit.
     */
    public static final String FROM_CREATE_THEME =
            "com.tencent.litchi.themedetail.ThemeDetailActivity.FROM_CREATE_THEME";

    /**
     * Read only when FROM_CREATE_THEME is true. It defaults to true, which arms needSwitchRefresh
     * so the next bind of the second card resets its switch.
     */
    public static final String CREATE_OR_UPDATE_THEME =
            "com.tencent.litchi.themedetail.ThemeDetailActivity.CREATE_OR_UPDATE_THEME";


    /**
     * The presenter, manager and engine all receive this same object, so the engine's writes to
     * contextData are visible here too.
     */
    public GetThemeDetailsRequest request = null;
    /**
     * Scroll distance in pixels, converted from 76dp, at which the header title is copied into the
     * title bar.
     */
    private int titleThreshold;
    private ThemeDetailPresenter presenter;
    private boolean remindDisabled = false;
    private int switchBarHeight = 0;
    /**
     * Sum of every dy received by onScrolled since the activity was created.
     */
    private int scrollOffset;
    /**
     * Header card at list index 0, captured when it binds. Until then the share click does
     * nothing, and checkEditPermission reads its view_datas.
     */
    private DyDivDataModel themeModel;
    private String titleText;
    /**
     * One-shot flag. It is set by a create entry or a subscription toggle, and cleared once the
     * second card's switch has been reset in onViewHolderBind.
     */
    private boolean needSwitchRefresh = false;
    private CommonCardFragment cardFragment;
    private CommonTitleBar titleBar;
    /**
     * Local copy of the subscription state. Each toggle event flips it before it is passed to
     * presenter.toggleSection, and each header bind overwrites it.
     */
    private boolean subscribed;


    /**
     * Looks up the child with id "switch" in the card's container and, if it is a SwitchView, sets
     * the underlying Switch. A card without such a child, or without a cardView, is left
     * unchanged.
     */
    private void setSwitchChecked(CardViewHolder holder, boolean checked) {
        if (holder.cardView != null) {
            BaseDyView temp = ((ContainerViewBuilder) holder.cardView).findChildById("switch");
            if (temp != null && temp instanceof SwitchView) {
                ((Switch) temp.view).setChecked(checked);
            }
        }
    }

    /**
     * Wires the title bar icons and configures the fragment. The share listener reads themeModel
     * and request only at click time.
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.theme_detail_titlebar);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatLogHelper.reportStat(getPrePageId(), getPageId(), "01_001");
                ThemeDetailActivity.this.finish();
            }
        });

        titleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the header card has bound, themeModel is null and the click is ignored.
                if (themeModel != null && themeModel.view_datas != null) {
                    ShareInfo share = new ShareInfo();
                    share.imageUrl = themeModel.view_datas.get("share_thumbImageUrl");
                    share.summary = themeModel.view_datas.get("share_descriptions");
                    share.title = themeModel.view_datas.get("share_mainTitle");
                    share.targetUrl = themeModel.view_datas.get("share_shareUrl");
                    // Without a target URL, no dialog opens and nothing is reported.
                    if (share.hasTargetUrl()) {
                        STLogInfo logInfo = new STLogInfo();
                        logInfo.sourceScene = getPrePageId();
                        logInfo.scene = getPageId();
                        logInfo.slot = "02_001";
                        DivRecyclerAdapter.fillLogInfo(logInfo, themeModel);
                        logInfo.themeID = request.themeID;
                        share.logInfo = logInfo;
                        LoginDialogHelper.showShareDialog(ThemeDetailActivity.this, share);
                        StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "02",1);
                    }
                }

            }
        });

        // 不能下拉刷新
        cardFragment.setPullEnabled(false);
        // Scroll callbacks come back to onScrolled, which shows or clears the title.
        cardFragment.setScrollListener(this);
        // For a freshly submitted theme, both right-side icons open the creating notice. This
        // block must stay after the share listener above so that its listener replaces it.
        if (getIntent().getBooleanExtra(FROM_CREATE_THEME, false)) {
            DialogUtil.showSuccess("主题提交成功");

            titleBar.setRightSecondIcon(R.drawable.icon_me_editor_black);
            titleBar.setRightSecondIconVisible(true);
            titleBar.setRightSecondIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showThemeCreatingDialog();
                }
            });
            titleBar.setRightIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showThemeCreatingDialog();
                }
            });
        }
    }

    /**
     * Shows an informational dialog with one acknowledge button. All three callbacks are empty, so
     * closing it has no side effect.
     */
    private void showThemeCreatingDialog() {
        DialogUtil.DefaultDialogParams params = new DialogUtil.DefaultDialogParams() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onCancel() {
            }
        };

        params.positiveText = "我知道了";
        params.hasTitle = true;
        params.title = "主题创建中";
        params.message = "你的看单正在创建中，大约需要15分钟，请稍后再试";

        DialogUtil.showDefaultDialog(params);
    }

    /**
     * Copies the intent extras into a new request. themeID stays null if the THEME_ID extra is
     * missing.
     */
    private void buildRequest() {
        request = new GetThemeDetailsRequest();
        request.themeID = getIntent().getStringExtra(THEME_ID);
        request.pageSize = getIntent().getIntExtra(PAGE_SIZE, 10);
        request.sortType = getIntent().getIntExtra(SORT_TYPE, 1);
        request.sence = getIntent().getIntExtra(SCENE, 0);
    }

    /**
     * Each code registered here must be removed in unregisterEvents with the same listener, and
     * handleEvent switches on these same codes.
     */
    private void registerEvents() {
        CoreRouter.getInstance().registerListener(1061, this);
        CoreRouter.getInstance().registerListener(1079, this);
        CoreRouter.getInstance().registerListener(1051, this);
        CoreRouter.getInstance().registerListener(1075, this);
        CoreRouter.getInstance().registerListener(1038, this);
    }

    /**
     * Called from both finish and onDestroy, so it can run twice for one activity.
     */
    private void unregisterEvents() {
        CoreRouter.getInstance().unregisterListener(1061, this);
        CoreRouter.getInstance().unregisterListener(1079, this);
        CoreRouter.getInstance().unregisterListener(1051, this);
        CoreRouter.getInstance().unregisterListener(1075, this);
        CoreRouter.getInstance().unregisterListener(1038, this);
    }


    /**
     * Decides from the header card whether the edit icon is shown. A create entry never reaches
     * the creator check.
     */
    private void checkEditPermission() {
        boolean createOrUpdate = getIntent().getBooleanExtra(FROM_CREATE_THEME, false);
        if (createOrUpdate) {
            // FROM_CREATE_THEME 为true， 是创建主题进来的, 判断 createOrUpdate 是新创建还是修改
            createOrUpdate = getIntent().getBooleanExtra(CREATE_OR_UPDATE_THEME, true);
            if (createOrUpdate) {
                needSwitchRefresh = true;
            }
            // Returning here keeps the edit-icon listener from initTitleBar instead of
            // the editor launch below.
            return;
        }

        // The creator id, minus its first two characters, is compared with the openId of the login
        // info for the current login type, 1 or 2. For example, a 12-character stored id is
        // compared by its last 10 characters.
        String creator_userId = themeModel.view_datas.get("themeCreator_userId");
        if (!TextUtils.isEmpty(creator_userId) && LoginManager.getInstance().isLoggedIn()) {
            // 去掉前两位前缀后与当前登录用户比较
            String userId = creator_userId.substring(2);
            boolean isOurTheme = false;
            if (1 == LoginManager.getInstance().getLoginType()
                    && LoginManager.getInstance().getQQLoginInfo() != null
                    && userId.equals(LoginManager.getInstance().getQQLoginInfo().openId)) {
                isOurTheme = true;
            }

            if (!isOurTheme
                    && 2 == LoginManager.getInstance().getLoginType()
                    && LoginManager.getInstance().getWXLoginInfo() != null
                    && userId.equals(LoginManager.getInstance().getWXLoginInfo().openId)) {
                isOurTheme = true;
            }

            // Only the creator gets the edit icon. Its click opens the editor in edit mode with
            // this theme id, reports the click and closes this screen.
            if (isOurTheme) {
                titleBar.setRightSecondIcon(R.drawable.icon_me_editor_black);
                titleBar.setRightSecondIconVisible(true);
                titleBar.setRightSecondIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ThemeDetailActivity.this, CreateThemeAddActivity.class);
                        intent.putExtra("com.tencent.litchi.createtheme.CreateThemeAddActivity.KEY_FROM_EDIT", true);
                        intent.putExtra("com.tencent.litchi.createtheme.CreateThemeAddActivity.KEY_EDIT_THEME_ID",
                                request.themeID);
                        intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
                        ThemeDetailActivity.this.startActivity(intent);
                        StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "07",1);
                        // Finishing right after startActivity means pressing back in the editor
                        // does not return to this screen.
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Order matters. The fragment must exist before initTitleBar configures it.
     * buildRequest must run before the presenter passes request down to the engine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        // The page info id 1005 matches the normal page id returned by getPageId.
        BaseFragment.PageInfo pageInfo = new BaseFragment.PageInfo("主题详情页", (byte) 0, "主题详情", (byte) 0, "1005");

        if (getIntent().getBooleanExtra(FROM_CREATE_THEME, false)) {
            pageInfo.prefetched = true;
        }

        pageInfo.scene = getPrePageId();
        cardFragment = CommonCardFragment.newInstanceWithPageInfo(pageInfo);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.theme_detail_list, cardFragment)
                .commit();

        // At a density of 3.0 this is 228 px, so the title appears once the summed scroll reaches
        // 228.
        titleThreshold = DensityUtil.dpToPx(this, 76.0F);
        buildRequest();

        initTitleBar();
        cardFragment.setCardEventListener(this);

        // The presenter attaches itself to the fragment and builds the manager and engine around
        // this same request object.
        presenter = new ThemeDetailPresenter(cardFragment, request);
        presenter.setPrePageId(getPrePageId());

        // Registered last, so any event handled afterwards finds presenter and cardFragment
        // already set.
        registerEvents();

        switchBarHeight = (int) getResources().getDimension(R.dimen.push_switch_bar);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 沉浸式状态栏
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    /**
     * Releases the router listeners and the presenter as soon as the screen finishes. Nulling
     * presenter makes the later onDestroy skip the second destroy.
     */
    @Override
    public void finish() {
        super.finish();
        unregisterEvents();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Returns 1005 until the presenter has matched the current user as the theme's creator, then
     * 10051. The presenter must be non-null here.
     */
    @Override
    public String getPageId() {
        return presenter.isNormalPage() ? "1005" : "10051";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvents();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Example with a 228 px threshold: deltas of 100 and 150 sum to 250, so the title shows;
     * scrolling back 30 gives 220 and clears it. Past the threshold, an empty titleText leaves the
     * current title untouched.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollOffset += dy;
        if (scrollOffset >= titleThreshold) {
            if (!TextUtils.isEmpty(titleText)) {
                titleBar.setTitleText(titleText);
            }
        } else {
            titleBar.setTitleText("");
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * Only binds at positions 0 and 1 do anything here. Position 0 sets header-derived state, and
     * position 1 prepares the second card.
     */
    @Override
    public void onViewHolderBind(RecyclerView.ViewHolder holder, int position) {

        if (position == 0) {
            // Installed on every header bind. Item inserts and removes at index 1 from
            // toggleSection animate through the RecyclerView's item animator.
            cardFragment.getRecyclerView().setItemAnimator(new CardItemAnimator());
            if (holder != null && holder instanceof CardViewHolder) {
                themeModel = (DyDivDataModel) cardFragment.getDataList().get(0);
                // A header whose div_id is 1046 hides the right title bar icons and skips the
                // rest. Flags, title text and the edit check then stay as they were.
                if (themeModel.view_datas.get("div_id").equals("1046")) {
                    if (titleBar != null)
                        titleBar.setRightVisible(false);
                    return;
                }

                // Each header bind reloads these flags from view_datas, overwriting any value
                // flipped earlier by handleEvent.
                remindDisabled = TextUtils.equals(themeModel.view_datas.get("remind_status"), "0");
                subscribed = TextUtils.equals(themeModel.view_datas.get("subscribe_status"), "1");

                titleText = themeModel.view_datas.get("title_text");
                // Must run after themeModel is stored, because checkEditPermission reads it.
                checkEditPermission();

                StatLogHelper.reportEvent(getPrePageId(), getPageId(), "-1");
            }
        }

        // The theme id is written into the second card's view_datas on every bind.
        if (position == 1 && holder != null && holder instanceof CardViewHolder) {
            DyDivDataModel model = (DyDivDataModel) cardFragment.getDataList().get(1);
            // 把主题的id存入
            if (model != null) {
                model.view_datas.put("theme_id", request.themeID);
                // Only a card whose div_id is 1053 has its switch reset, and only once per arming
                // of needSwitchRefresh. It is checked when the default push setting is 1 and
                // unchecked otherwise.
                if ("1053".equals(model.view_datas.get("div_id")) && needSwitchRefresh) {
                    if (RemindManager.getInstance().getDefaultPushSetting() == 1) {
                        setSwitchChecked((CardViewHolder) holder, true);
                    } else {
                        setSwitchChecked((CardViewHolder) holder, false);
                    }
                    needSwitchRefresh = false;
                }
            }
        }
    }

    @Override
    public void handleEvent(Message msg) {
        // These cases match the codes registered in registerEvents.
        switch (msg.what) {
            // Reloads from the first page, because the engine's reload clears contextData before
            // sending.
            case 1038:
                presenter.loadFirstPage();
                break;
            case 1051:
            // Both codes flip the local subscription state and have the presenter insert or remove
            // the card at index 1. For example, false becomes true and the stored section returns
            // at index 1; needSwitchRefresh then makes the next bind reset its switch.
            case 1075: {
                subscribed = !subscribed;
                needSwitchRefresh = true;
                presenter.toggleSection(subscribed);
                break;
            }
            case 1061:
                showThemeCreatingDialog();
                break;
            case 1079:
                // Refreshes the list item at index 2.
                cardFragment.refreshItem(2, (byte) 1);
                break;
            default:
                break;
        }
    }
}
