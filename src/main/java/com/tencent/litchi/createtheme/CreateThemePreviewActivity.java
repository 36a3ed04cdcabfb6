/*
 * Shows a preview list of a theme being created or edited, and submits it. onCreate reads the
 * preview request and the mode from the intent, registers for router events 1059 and 1061, wires
 * the title bar and submit button, then builds a card fragment. That fragment gets a
 * CreateThemePreviewPresenter whose manager loads the list, with a header built from the intent
 * extras placed first. Submit runs either a CreateThemeTask or an UpdateThemeTask; on success
 * their callbacks open ThemeDetailActivity and dispatch event 1059, which this activity handles by
 * finishing. mRequest is shared by reference with the presenter, and its contextData flows into
 * the create request and into the result set for the caller.
 */
package com.tencent.litchi.createtheme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.CreateThemeRequest;
import com.tencent.litchi.common.jce.CreateThemeResponse;
import com.tencent.litchi.common.jce.ThemePreviewRequest;
import com.tencent.litchi.common.jce.UpdateThemeRequest;
import com.tencent.litchi.common.jce.UpdateThemeResponse;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.themedetail.ThemeDetailActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateThemePreviewActivity extends LitchiReportActivity implements MessageHandler
{
    public static final String KEY_THEME_PREVIEW_PARAMS = "com.tencent.litchi.createtheme.KEY_THEME_PREVIEW_PARAMS";
    public static final String KEY_THEME_PREVIEW_TYPE = "com.tencent.litchi.createtheme.KEY_THEME_PREVIEW_TYPE";
    public static final String KEY_CREATE_THEME_PARAMS = "com.tencent.litchi.createtheme.KEY_CREATE_THEME_PARAMS";
    public static final String KEY_HEAD_NAME = "com.tencent.litchi.createtheme.KEY_HEAD_NAME";
    public static final String KEY_HEAD_DESC = "com.tencent.litchi.createtheme.KEY_HEAD_DESC";
    public static final String KEY_HEAD_ICON_URL = "com.tencent.litchi.createtheme.KEY_HEAD_ICON_URL";

    /**
     * Built in initParams and handed to the presenter by reference. Its contextData is read when
     * submitting in create mode and each time row 0 is bound, so it carries whatever value is
     * present at that moment.
     */
    public ThemePreviewRequest mRequest = null;
    private CommonCardFragment cardFragment;
    private CreateThemeCallback createCallback = new CreateThemeCallback();
    private UpdateThemeCallback updateCallback = new UpdateThemeCallback();
    private CommonTitleBar titleBar;
    private View submitButton;
    private CreateThemeTask createEngine;
    private UpdateThemeTask updateEngine;
    private CreateThemePreviewPresenter presenter;
    // true: create a new theme, false: update an existing one
    private boolean createMode;

    /**
     * Handles the update task's result. On errCode 0 it stops the loading dialog and either opens
     * the detail page for rsp.theme_id or, with no response body, shows a message and finishes.
     * Any other errCode shows the create_theme_fail warning and leaves the page open.
     */
    private class UpdateThemeCallback implements CreateThemeAddActivity.UpdateThemeEngineCb<UpdateThemeResponse> {
        @Override
        public void onUpdateResult(int requestId, int errCode, UpdateThemeResponse rsp) {
            if (errCode == 0) {
                DialogUtil.stopLoadingDialog();

                if (rsp != null) {
                    Intent intent = new Intent(CreateThemePreviewActivity.this, ThemeDetailActivity.class);
                    intent.putExtra("themeId", rsp.theme_id);
                    intent.putExtra("pageSize", 20);
                    intent.putExtra("sortType", 1);
                    intent.putExtra("scene", 1);
                    intent.putExtra("com.tencent.litchi.themedetail.ThemeDetailActivity.FROM_CREATE_THEME", true);
                    // This is false here and true in the create callback, so the detail page can
                    // tell which of the two flows led to it.
                    intent.putExtra("com.tencent.litchi.themedetail.ThemeDetailActivity.CREATE_OR_UPDATE_THEME", false);
                    // Event 1059 is dispatched before the detail page starts. This activity
                    // registered for it in registerEvents and finishes in handleEvent, so the
                    // preview does not stay under the detail page.
                    Message msg = CoreRouter.getInstance().obtainMessage();
                    msg.what = 1059;
                    CoreRouter.getInstance().dispatchMessage(msg);

                    CreateThemePreviewActivity.this.startActivity(intent);
                } else {
                    DialogUtil.showSuccess("\u66f4\u65b0\u4e3b\u9898\u6210\u529f");
                    CreateThemePreviewActivity.this.finish();
                }
            } else {
                DialogUtil.showWarning(CreateThemePreviewActivity.this.getString(R.string.create_theme_fail));
            }
        }

        /**
         * List results are not used; only onUpdateResult matters for this page.
         */
        @Override
        public void onResult(int requestId, int errCode, boolean isEndOfList, List items, List extraData) {

        }
    }

    /**
     * Handles the create task's result. A null rsp only shows a message and the page stays open. A
     * non-null one opens the detail page with this page's id as the previous scene and
     * CREATE_OR_UPDATE set to true.
     */
    private class CreateThemeCallback implements CreateThemeAddActivity.CreateThemeEngineCb<CreateThemeResponse> {

        @Override
        public void onResult(int requestId, int errCode, boolean isEndOfList, List items, List extraData) {

        }

        @Override
        public void onCreateResult(int requestId, int errCode, CreateThemeResponse rsp) {
            if (errCode == 0) {
                if (rsp == null) {
                    DialogUtil.showSuccess("\u521b\u5efa\u4e3b\u9898\u6210\u529f");
                } else {
                    Intent intent = new Intent(CreateThemePreviewActivity.this, ThemeDetailActivity.class);
                    intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, CreateThemePreviewActivity.this.getPageId());
                    intent.putExtra("themeId", rsp.theme_id);
                    intent.putExtra("pageSize", 20);
                    intent.putExtra("sortType", 1);
                    intent.putExtra("scene", 1);
                    intent.putExtra("com.tencent.litchi.themedetail.ThemeDetailActivity.FROM_CREATE_THEME", true);
                    intent.putExtra("com.tencent.litchi.themedetail.ThemeDetailActivity.CREATE_OR_UPDATE_THEME", true);
                    // This is the same 1059 dispatch as in the update path; it ends this activity
                    // through handleEvent.
                    Message msg = CoreRouter.getInstance().obtainMessage();
                    msg.what = 1059;
                    CoreRouter.getInstance().dispatchMessage(msg);

                    CreateThemePreviewActivity.this.startActivity(intent);
                }
            } else {
                // Any non-zero errCode lands here, and the page stays open with its submit button
                // still active.
                DialogUtil.showWarning("\u521b\u5efa\u4e3b\u9898\u5931\u8d25\n\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    /**
     * This id is used for stat reports, for the fragment's PageInfo, and as the previous-scene id
     * given to the detail page and to the caller's result.
     */
    @Override
    public String getPageId() {
        return "10095";
    }

    /**
     * Must run before initFragment, which hands mRequest to the presenter. cond is null when the
     * intent has no KEY_THEME_PREVIEW_PARAMS extra, and createMode falls back to true when
     * KEY_THEME_PREVIEW_TYPE is absent.
     */
    private void initParams() {
        mRequest = new ThemePreviewRequest();
        mRequest.cond = (ArrayList) getIntent().getSerializableExtra(KEY_THEME_PREVIEW_PARAMS);
        createMode = getIntent().getBooleanExtra(KEY_THEME_PREVIEW_TYPE, true);
    }

    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.create_theme_preview_titlebar);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the back tap with the previous and current page ids before closing.
                StatLogHelper.reportStat(CreateThemePreviewActivity.this.getPrePageId(), getPageId(), "01_001");
                CreateThemePreviewActivity.this.finish();
            }
        });

        submitButton = findViewById(R.id.create_theme_preview_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is read from the intent on every tap. The caller must supply
                // KEY_CREATE_THEME_PARAMS, because a missing extra leaves request null and the
                // field accesses below would throw.
                CreateThemeRequest request = (CreateThemeRequest) getIntent().getSerializableExtra(KEY_CREATE_THEME_PARAMS);
                if (createMode) {
                    // Create mode replaces the passed contextData with the one currently held in
                    // mRequest.
                    request.contextData = mRequest.contextData;
                    // Each tap makes a new task, which reports to the shared createCallback.
                    createEngine = new CreateThemeTask(request);
                    createEngine.addCallback(createCallback);
                    createEngine.load();
                } else {
                    // Update mode copies cond, title, desc, contextData and icon_url from the
                    // passed request into a new UpdateThemeRequest. Here contextData comes from
                    // the intent's request, not from mRequest.
                    UpdateThemeRequest updateRequest = new UpdateThemeRequest();
                    updateRequest.cond = request.cond;
                    updateRequest.title = request.title;
                    updateRequest.desc = request.desc;
                    updateRequest.contextData = request.contextData;
                    updateRequest.icon_url = request.icon_url;
                    updateEngine = new UpdateThemeTask(updateRequest);
                    updateEngine.addCallback(updateCallback);
                    updateEngine.load();
                }
                // The submit tap is reported after the task is started, in both modes.
                StatLogHelper.reportStatWithSuffix(CreateThemePreviewActivity.this.getPrePageId(), getPageId(), "02", 1);
            }
        });
    }

    /**
     * PageInfo marks the list as prefetched and takes the previous page id as its scene. The
     * fragment transaction's commit is asynchronous, so the presenter below is attached before the
     * fragment's views exist.
     */
    private void initFragment() {
        BaseFragment.PageInfo pageInfo = new BaseFragment.PageInfo("\u9884\u89c8\u4e3b\u9898\u9875", (byte) 0, "\u9884\u89c8\u4e3b\u9898\u9875", (byte) 0, getPageId());
        pageInfo.prefetched = true;
        pageInfo.scene = CreateThemePreviewActivity.this.getPrePageId();
        cardFragment = CommonCardFragment.newInstanceWithPageInfo(pageInfo);
        getSupportFragmentManager().beginTransaction().replace(R.id.create_theme_preview_list, cardFragment).commit();

        presenter = new CreateThemePreviewPresenter(cardFragment, mRequest);
        // Each time row 0 is bound, the activity result is set to 1001 with mRequest.contextData
        // and this page id. A later rebind of row 0 overwrites the result with the contextData
        // current at that time.
        cardFragment.setCardEventListener(new BaseListAdapter.BindListener() {
            @Override
            public void onViewHolderBind(RecyclerView.ViewHolder viewHolder, int position) {
                if (position == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("com.tencent.litchi.createtheme.CreateThemeAddActivity.KEY_CREATE_THEME_CONTEXT", mRequest.contextData);
                    intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID,
                            CreateThemePreviewActivity.this.getPageId());
                    setResult(1001, intent);
                }
            }
        });

        // Needs the presenter created above, so this call stays at the end.
        initHeader();
    }

    /**
     * Builds the header card from the name, description and icon URL extras; a missing extra puts
     * null into the map. The presenter inserts this model at index 0 of each page it receives.
     */
    private void initHeader() {
        DyDivDataModel previewData = new DyDivDataModel();
        previewData.view_datas = new HashMap<>();
        previewData.view_datas.put("title_text", getIntent().getStringExtra(KEY_HEAD_NAME));
        previewData.view_datas.put("content_text", getIntent().getStringExtra(KEY_HEAD_DESC));
        previewData.view_datas.put("Picture_url", getIntent().getStringExtra(KEY_HEAD_ICON_URL));
        previewData.view_datas.put("div_id", "1033");

        presenter.setPreviewData(previewData);
    }

    /**
     * Paired with unregisterEvents in onDestroy. 1059 is sent by the create and update callbacks
     * above; nothing in this class sends 1061.
     */
    private void registerEvents() {
        CoreRouter.getInstance().registerListener(1059, this);
        CoreRouter.getInstance().registerListener(1061, this);
    }

    private void unregisterEvents() {
        CoreRouter.getInstance().unregisterListener(1059, this);
        CoreRouter.getInstance().unregisterListener(1061, this);
    }

    /**
     * An informational dialog: all three handlers are empty and the negative text is set empty, so
     * responding to it leaves the page as it was.
     */
    private void showUnfinishedDialog() {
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
        params.negativeText = "";
        params.positiveText = "\u6211\u77e5\u9053\u4e86";
        params.hasTitle = true;
        params.title = "\u63d0\u793a";
        params.message = "\u4f60\u7684\u4e3b\u9898\u8fd8\u672a\u521b\u5efa\u5b8c\u6210\uff0c\u8bf7\u5148\u5b8c\u6210\u521b\u5efa";
        DialogUtil.showDefaultDialog(params);
    }

    /**
     * Order matters here. initParams fills mRequest and createMode, registerEvents comes before
     * any submit that could dispatch 1059, and initFragment needs mRequest plus the container
     * inflated by setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_theme_preview);
        initParams();
        registerEvents();
        initTitleBar();
        initFragment();
    }

    /**
     * Undoes registerEvents so CoreRouter stops delivering 1059 and 1061 to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    /**
     * 1059, sent after a successful create or update, closes this page; 1061 shows the
     * unfinished-theme dialog. Other codes get only the superclass handling above.
     */
    @Override
    public void handleEvent(Message message) {
        super.handleEvent(message);
        switch (message.what) {
            case 1059:
                this.finish();
                break;
            case 1061:
                showUnfinishedDialog();
                break;
            default:
                break;
        }
    }
}
