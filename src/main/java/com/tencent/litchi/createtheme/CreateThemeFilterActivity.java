/*
 * Runs the screen where a content source is previewed and filtered before a theme is created. The
 * intent extras become the request condition, which feeds a header card built from a dynamic
 * layout and a card list loaded through CreateThemeFilterPresenter. A bottom dialog, built once
 * and reused, collects keyword and switch filters. Confirming the dialog writes them into the
 * condition map and reloads the list. Router messages with code 1058 put a tip banner under the
 * header. The first visit shows a two-step guide that blocks the buttons until it ends.
 */
package com.tencent.litchi.createtheme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ContainerCardModel;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.card.layout.view.LinearLayoutView;
import com.tencent.leaf.card.layout.view.RelativeLayoutView;
import com.tencent.leaf.card.model.GroupCard;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.ContentPreviewRequest;
import com.tencent.litchi.common.jce.CrawlCondition;
import com.tencent.litchi.common.jce.CrawlFilter;
import com.tencent.litchi.common.jce.CrawlPlatform;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.guideview.GuideView;
import com.tencent.litchi.util.DyLayoutRequestEngine;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also a MessageHandler, so that CoreRouter can deliver code 1058 to handleEvent while the
 * activity is registered between onCreate and onDestroy.
 */
public class CreateThemeFilterActivity extends LitchiReportActivity implements MessageHandler  {

    /**
     * Intent extra keys read by buildCondition. KEY_CSTYPE carries the type as a string, which is
     * parsed to an int.
     */
    public static final String KEY_CSTYPE = "com.tencent.litchi.createtheme.cstype";
    public static final String KEY_CSID = "com.tencent.litchi.createtheme.csid";
    public static final String KEY_CSTITLE = "com.tencent.litchi.createtheme.cstitle";
    public static final String KEY_CSCONTENT = "com.tencent.litchi.createtheme.cscontent";
    public static final String KEY_CSICON_URL = "com.tencent.litchi.createtheme.csicon_url";
    public static final String KEY_CSPIC_URL = "com.tencent.litchi.createtheme.cspicture_url";
    public static final String KEY_COND = "com.tencent.litchi.createtheme.cond";
    /**
     * Bundle key for the tip text inside router messages, not an intent extra.
     */
    public static final String KEY_FILTER_TIP = "com.tencent.litchi.createtheme.filter_tip";

    /**
     * Filter type codes compared with CrawlFilter.type when the dialog is filled.
     */
    public static final int FILTER_TYPE_KEYWORDS = 1;
    public static final int FILTER_TYPE_NUMBER = 2;
    public static final int FILTER_TYPE_SWITCH = 3;

    private CommonTitleBar titleBar;
    private LinearLayout headerLayout;
    private CommonCardFragment cardFragment;
    private CreateThemeFilterPresenter presenter;
    private TextView setButton;
    private TextView addButton;

    /**
     * Built by buildCondition before anything else. The header card reads it, and the same object
     * is handed to the presenter. The dialog confirm replaces its condition map before each
     * reload.
     */
    private ContentPreviewRequest contentPreviewRequest;

    /**
     * Stays true until a filter lookup returns a non-empty list, so the dialog rows are added only
     * once.
     */
    private boolean filtersPending = true;

    private ThemeFilterDialog filterDialog;
    private TextView tipView;
    private GuideView guideView;
    private GuideView addGuideView;

    /**
     * Takes the window token from the dialog's decor view, so it is called while the dialog is
     * still shown, before dismiss.
     */
    private void hideKeyboard(Dialog dialog) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null && dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
            imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    /**
     * Called from handleEvent with the text of a router message. The dialog confirm removes the
     * banner again.
     */
    private void showTipView(String msg) {
        if (tipView != null) {
            headerLayout.removeView(tipView);
        }
        tipView = new TextView(this);
        tipView.setText(msg);
        tipView.setTextColor(Color.parseColor("#ffffff"));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setGravity(Gravity.CENTER);
        // The alpha byte 0x99 gives a semi-transparent dark backdrop behind the white text.
        tipView.setBackgroundColor(0x99282828);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(this, 36));

        // Each tip is a new 36 dp high view added to the header; any earlier tip is removed first,
        // so only the latest one is kept in tipView.
        headerLayout.addView(tipView, lp);
    }

    /**
     * The order matters: the condition must exist before initViews builds the header from it, and
     * the buttons must be found before setupListeners and showGuide use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_theme_filter);

        buildCondition();
        registerHandler();
        initViews();
        setupListeners();
        showGuide();

    }

    /**
     * A missing or non-numeric type extra makes parseInt throw. The exception is caught and cstype
     * is left unchanged, while the other fields are still copied. For example "3" gives 3 and
     * "abc" is skipped.
     */
    private void buildCondition() {
        contentPreviewRequest = new ContentPreviewRequest();
        CrawlCondition cond = new CrawlCondition();
        String type = getIntent().getStringExtra(KEY_CSTYPE);
        try {
            cond.cstype = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        cond.csid = getIntent().getStringExtra(KEY_CSID);
        cond.cstitle = getIntent().getStringExtra(KEY_CSTITLE);
        cond.cscontent = getIntent().getStringExtra(KEY_CSCONTENT);
        cond.csicon_url = getIntent().getStringExtra(KEY_CSICON_URL);
        cond.cspicture_url = getIntent().getStringExtra(KEY_CSPIC_URL);
        contentPreviewRequest.cond = cond;
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.create_theme_filter_titlebar);
        headerLayout = (LinearLayout) findViewById(R.id.create_theme_filter_header);
        buildHeaderCard();
        setButton = (TextView) findViewById(R.id.create_theme_filter_set);
        addButton = (TextView) findViewById(R.id.create_theme_filter_add);
    }

    /**
     * Builds the header from dynamic layout 1032. Type 18 builds a RelativeLayoutView and type 19
     * a LinearLayoutView. If the engine returns null, no header card is added.
     */
    private void buildHeaderCard() {
        BaseCardModel baseCard = DyLayoutRequestEngine.getInstance().
                getLayout(1032);
        ContainerViewBuilder dyv = null;
        ViewGroup root = null;
        if (baseCard != null) {
            if (baseCard.getType() == 18) {
                dyv = new RelativeLayoutView(this);
                dyv.setActivity(this);
                dyv.setStateIdMap(CApplication.leafResMapping);
                root = dyv.createView(null, (ContainerCardModel) baseCard);
            } else if (baseCard.getType() == 19) {
                dyv = new LinearLayoutView(this);
                dyv.setActivity(this);
                dyv.setStateIdMap(CApplication.leafResMapping);
                root = dyv.createView(null, (ContainerCardModel) baseCard);
            }

            // The attribute keys are the names the layout binds to. cstype is stored as text, so
            // type 3 becomes "3".
            GroupCard groupCard = new GroupCard();
            groupCard.attributes = new HashMap<>();
            groupCard.attributes.put("platform", String.valueOf(contentPreviewRequest.cond.cstype));
            groupCard.attributes.put("csid", contentPreviewRequest.cond.csid);
            groupCard.attributes.put("title_text", contentPreviewRequest.cond.cstitle);
            groupCard.attributes.put("content_text", contentPreviewRequest.cond.cscontent);
            groupCard.attributes.put("cornerURL", contentPreviewRequest.cond.csicon_url);
            groupCard.attributes.put("Picture_url", contentPreviewRequest.cond.cspicture_url);

            dyv.bindData(groupCard, null);

            headerLayout.addView(root);
        }
    }

    /**
     * Creates the list fragment first, because the presenter takes it as its view and registers
     * itself on it.
     */
    private void setupListeners() {
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogHelper.reportStat(getPrePageId(), getPageId(), "01_001");
                CreateThemeFilterActivity.this.finish();
            }
        });

        // The fragment's page info takes this activity's page id, and the previous page id as its
        // scene.
        BaseFragment.PageInfo info = new BaseFragment.PageInfo("\u521b\u5efa\u4e3b\u9898\u7b5b\u9009\u9875",
                (byte) 0, "\u521b\u5efa\u4e3b\u9898\u7b5b\u9009\u9875",
                (byte) 0, getPageId());
        info.scene = getPrePageId();
        cardFragment = CommonCardFragment.newInstanceWithPageInfo(info);
        // Pull-to-refresh is off, so the list reloads only through the dialog confirm.
        cardFragment.setPullEnabled(false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.create_theme_filter_list, cardFragment).commit();

        presenter = new CreateThemeFilterPresenter(cardFragment, contentPreviewRequest);

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
                StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "02", 1);
            }
        });

        // Passes the current condition to the add screen, including any filter map set by an
        // earlier confirm.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateThemeFilterActivity.this, CreateThemeAddActivity.class);
                intent.putExtra("com.tencent.litchi.createtheme.CreateThemeAddActivity.CONTENT_SOURCE_DATA",
                        contentPreviewRequest.cond);
                intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
                intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
                StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "03", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates and sizes the dialog only on the first call. Later calls reuse the same instance and
     * its entered values.
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = new ThemeFilterDialog(this, R.style.leaf_dialog);
            Window dialogWindow = filterDialog.getWindow();
            if (dialogWindow != null) {
                try {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.x = 0;
                    lp.y = 0;
                    lp.alpha = 9.0f;
                    Display d = filterDialog.getWindow().getWindowManager().getDefaultDisplay();

                    try {
                        // For example, a 1920 px high display gives a 1752 px dialog, anchored to
                        // the bottom edge.
                        lp.height = (int) (d.getHeight() * 0.9125); //高度设置为屏幕的0.9125
                        lp.width = d.getWidth(); //宽度设置为屏幕的1.0
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialogWindow.setAttributes(lp);
                } catch (NullPointerException ignored) {
                }
            }
        }

        filterDialog.show();
        // The dialog is reused, so filter rows are added only on the first open that finds
        // filters. Without this flag every open would add the same rows again. An empty or missing
        // list leaves the flag set, so the lookup is tried again on the next open.
        if (filtersPending) {
            // A platform without filters gives null, which is treated as an empty list so the flag
            // stays set.
            ArrayList<CrawlFilter> filters = findFilters();
            if (filters == null) filters = new ArrayList<>();
            for (CrawlFilter cf : filters) {
                // Only keyword and switch filters change the dialog;
                // FILTER_TYPE_NUMBER and any other type are skipped.
                switch (cf.type) {
                    case FILTER_TYPE_KEYWORDS:
                        filterDialog.setKeywordLayoutVisible(cf.id, true);
                        break;
                    case FILTER_TYPE_SWITCH:
                        filterDialog.addFilterItem(cf.name, cf.desc, cf.id);
                        break;
                    default:
                        break;
                }
            }
            filtersPending = filters.size() == 0;
        }

        // The confirm listener is set again on every open and reads the dialog's current values
        // when clicked.
        filterDialog.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipView != null) {
                    headerLayout.removeView(tipView);
                }
                // Both maps are keyed by filter id. Switches are added after keywords, so a switch
                // value overwrites a keyword value with the same id.
                HashMap<Integer, String> keywords = filterDialog.getKeywords();
                HashMap<Integer, String> switches = filterDialog.getSwitchValues();
                contentPreviewRequest.cond.conditon = new HashMap<>();
                contentPreviewRequest.cond.conditon.putAll(keywords);
                contentPreviewRequest.cond.conditon.putAll(switches);
                hideKeyboard(filterDialog);
                filterDialog.dismiss();
                // Clears the old results and sets the empty text before the reload, so earlier
                // cards do not remain while the new page loads.
                showEmptyHint();
                presenter.loadFirstPage();
            }
        });
    }

    /**
     * Returns the filters of the first platform from SearchTabsLoader whose cstype matches the
     * condition, or null if none matches.
     */
    private ArrayList<CrawlFilter> findFilters() {
        for (CrawlPlatform cp : SearchTabsLoader.getInstance().getPlatforms()) {
            if (cp.cstype == contentPreviewRequest.cond.cstype) {
                return cp.cf;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterHandler();
    }

    @Override
    public String getPageId() {
        return "10093";
    }

    @Override
    public void handleEvent(Message message) {
        // Only code 1058 is handled. Its bundle must carry the text under KEY_FILTER_TIP.
        switch (message.what) {
            case 1058:
                showTipView(message.getData().getString(KEY_FILTER_TIP));
                break;
            default:
                break;
        }
    }

    /**
     * Paired with unregisterHandler in onDestroy, so the router stops calling this activity once
     * it is destroyed.
     */
    private void registerHandler() {
        CoreRouter.getInstance().registerListener(1058, this);
    }

    private void unregisterHandler() {
        CoreRouter.getInstance().unregisterListener(1058, this);
    }

    /**
     * While the guide is up, back closes both guide steps and re-enables the buttons instead of
     * leaving. guideView is not cleared in onNext, so this also covers the second step.
     */
    @Override
    public void onBackPressed() {
        if (guideView != null) {
            guideView.dismiss();
            guideView = null;
            setButton.setClickable(true);
            addButton.setClickable(true);
            if (addGuideView != null) {
                addGuideView.dismiss();
                addGuideView = null;
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The preference flag defaults to true, so the guide shows on the first visit. It is written
     * as false before the guide is built, so it never shows again even if the screen is left
     * early.
     */
    private void showGuide() {
        if (getPreferences().getBoolean(
                "com.tencent.litchi.createtheme.CreateThemeFilterActivity.SP_KEY_NEW_GUIDE", true)) {

            setButton.setClickable(false);
            addButton.setClickable(false);
            final GuideView.Builder builder = new GuideView.Builder(this);
            builder.setTarget(findViewById(R.id.create_theme_filter_set), LayoutInflater.from(this)
                            .inflate(R.layout.create_theme_filter_guide_set, null),
                    GuideView.Direction.TOP, GuideView.MyShape.RECTANGULAR, 0,
                    -DensityUtil.dpToPx(this, 42), new GuideView.Callback() {
                        @Override
                        public void onNext() {
                            // The second step targets the add button with the same 42 dp upward
                            // offset. The buttons become clickable only 1000 ms after it is
                            // dismissed.
                            builder.dismiss();
                            final GuideView.Builder addBuilder = new GuideView.Builder(CreateThemeFilterActivity.this);
                            addBuilder.setTarget(findViewById(R.id.create_theme_filter_add), LayoutInflater.from(CreateThemeFilterActivity.this)
                                            .inflate(R.layout.create_theme_filter_guide_add, null),
                                    GuideView.Direction.TOP, GuideView.MyShape.RECTANGULAR, 0,
                                    -DensityUtil.dpToPx(CreateThemeFilterActivity.this, 42), new GuideView.Callback() {
                                        @Override
                                        public void onNext() {
                                            addBuilder.dismiss();
                                            HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setButton.setClickable(true);
                                                    addButton.setClickable(true);
                                                }
                                            }, 1000);
                                        }
                                    });
                            addGuideView = addBuilder.build();
                        }
                    });
            getPreferences().edit().putBoolean(
                    "com.tencent.litchi.createtheme.CreateThemeFilterActivity.SP_KEY_NEW_GUIDE", false).apply();
            guideView = builder.build();
        }
    }

    /**
     * Name of the private preferences file that holds the guide flag.
     */
    public final static String SP_CONFIG = "com.tencent.litchi.SP_CONFIG";

    private SharedPreferences getPreferences() {
        return getSharedPreferences(SP_CONFIG, MODE_PRIVATE);
    }

    /**
     * Empties the list and sets the text the fragment shows when the reload returns nothing.
     */
    private void showEmptyHint() {
        cardFragment.clearData();
        cardFragment.setEmptyText("未找到相关的内容，请重试");
        cardFragment.refreshAdapter();
    }
}
