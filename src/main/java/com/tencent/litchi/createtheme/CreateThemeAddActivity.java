/*
 * Lets a user build a new theme, or edit an existing one, from a name, a description, a cover and
 * a list of content-source conditions, and then sends it to the server. Conditions arrive one at a
 * time through onNewIntent, are de-duplicated into sourceConditions, and each gets an item view
 * placed at the top of contentSourceLayout; its menu opens a per-item filter dialog or deletes it.
 * In edit mode, onCreate starts a GetThemeTask whose callback fills the form and wires submit to
 * updateTheme; otherwise onNewIntent wires submit to createTheme. coverUrl, autoCover and
 * contextData are shared state: the cover follows the first condition until the user picks one. A
 * successful create or update that returns a response opens ThemeDetailActivity and finishes this
 * screen.
 */
package com.tencent.litchi.createtheme;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.leaf.card.DyUtils;
import com.tencent.litchi.R;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.CrawlCondition;
import com.tencent.litchi.common.jce.CrawlFilter;
import com.tencent.litchi.common.jce.CrawlPlatform;
import com.tencent.litchi.common.jce.CreateThemeRequest;
import com.tencent.litchi.common.jce.CreateThemeResponse;
import com.tencent.litchi.common.jce.GetThemeRequest;
import com.tencent.litchi.common.jce.GetThemeResponse;
import com.tencent.litchi.common.jce.UpdateThemeRequest;
import com.tencent.litchi.common.jce.UpdateThemeResponse;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.ContextMenu;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.edittextview.LimitCountEditTextView;
import com.tencent.litchi.themedetail.ThemeDetailActivity;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle order matters: onCreate binds views and may start the edit load, and onNewIntent later
 * adds each chosen source.
 */
public class CreateThemeAddActivity extends LitchiReportActivity {

  /**
   * Extra key for the serialized CrawlCondition that loadContentSource reads from each incoming
   * intent.
   */
  public static final String KEY_CONTENT_SOURCE_DATA =
    "com.tencent.litchi.createtheme.CreateThemeAddActivity.CONTENT_SOURCE_DATA";
  public static final String KEY_THEME_NAME = "com.tencent.litchi.createtheme.CreateThemeAddActivity.THEME_NAME";
  public static final String KEY_THEME_DESC = "com.tencent.litchi.createtheme.CreateThemeAddActivity.THEME_DESC";
  public static final String KEY_CREATE_THEME_CONTEXT =
    "com.tencent.litchi.createtheme.CreateThemeAddActivity.KEY_CREATE_THEME_CONTEXT";
  public static final String KEY_CREATE_THEME_COVER =
    "com.tencent.litchi.createtheme.CreateThemeAddActivity.KEY_CREATE_THEME_COVER";
  /**
   * Request code for the preview screen; onActivityResult takes contextData from its result.
   */
  public static final int PREVIEW_REQUEST_CODE = 1001;
  /**
   * Request code for the cover picker; its result replaces coverUrl and turns off autoCover.
   */
  public static final int COVER_REQUEST_CODE = 1002;
  public static final String KEY_FROM_EDIT = "com.tencent.litchi.createtheme.CreateThemeAddActivity.KEY_FROM_EDIT";
  public static final String KEY_EDIT_THEME_ID =
    "com.tencent.litchi.createtheme.CreateThemeAddActivity.KEY_EDIT_THEME_ID";
  private boolean fromEdit;
  private CommonTitleBar titleBar;
  private ImageView coverImage;
  private LimitCountEditTextView nameEdit;
  private LimitCountEditTextView descEdit;
  private TextView addButton;
  private TextView hintText;
  private TextView moreContentView;
  private TextView submitView;
  private TextView tipView;
  private ScrollView scrollView;
  /**
   * Ordered list of the chosen sources, shared with the requests and previews by reference.
   * Element 0 drives the automatic cover, and a position plus one is used as the report index.
   */
  private ArrayList<CrawlCondition> sourceConditions = new ArrayList<>();
  private LinearLayout contentSourceLayout;
  private RelativeLayout submitLayout;
  private CreateThemeTask createThemeEngine;
  private CreateThemeRequest createThemeRequest;
  private CreateThemeCallback createThemeCallback = new CreateThemeCallback();
  private UpdateThemeTask updateThemeEngine;
  private UpdateThemeRequest updateThemeRequest;
  private UpdateThemeCallback updateThemeCallback;
  /**
   * Starts empty. It is replaced by the preview result, or in edit mode by the edited theme id,
   * and is then sent with createTheme.
   */
  private String contextData = "";
  private String coverUrl = "";
  /**
   * While true, adding or deleting a source resets the cover to the first source's picture. It is
   * false once the user picks a cover, or when an edited theme already has an icon.
   */
  private boolean autoCover = true;
  private GetThemeRequest getThemeRequest;
  private GetThemeTask getThemeEngine;
  private GetThemeCallback getThemeCallback;
  /**
   * One filter dialog per item view, created lazily on first open and reused afterwards, so
   * unsaved toggles persist between openings.
   */
  private Map<View, ThemeFilterDialog> filterDialogs = new HashMap<>();
  /**
   * Marks item views whose dialog rows were already filled, so filter rows are not added a second
   * time when the dialog is reopened.
   */
  private Map<View, Boolean> dialogShown = new HashMap<>();

  //根据条件owner的cstype,找到对应的filters
  private ArrayList<CrawlFilter> findFilters(CrawlCondition owner) {
    // Returns the filters of the first platform whose cstype matches, or null when none matches. A
    // null result makes showFilterDialog stop after showing the dialog.
    for (CrawlPlatform info : SearchTabsLoader.getInstance().getPlatforms()) {
      if (info.cstype == owner.cstype) {
        return info.cf;
      }
    }
    return null;
  }

  //收起dialog窗口上的软键盘
  private void hideKeyboard(Dialog dialog) {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    // Returns quietly when there is no input service or no window or decor view, because no window
    // token can be obtained without them.
    if (imm == null || dialog.getWindow() == null || dialog.getWindow().getDecorView() == null) {
      return;
    }
    imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
  }

  /**
   * Builds the two-item menu for a source item: the filter entry opens showFilterDialog, and the
   * delete entry removes both the view and the condition.
   */
  private void showConditionMenu(final View itemView, View anchor, final CrawlCondition condition) {
    ContextMenu.Builder builder = new ContextMenu.Builder(this);
    builder.addItem("设置筛选条件", new ContextMenu.OnItemClickListener() {
      @Override
      public void onItemClick(int position, String text) {
        showFilterDialog(itemView, condition);
        StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "06", sourceConditions.indexOf(condition) + 1,
          1);
      }
    });
    builder.addItem("删除", new ContextMenu.OnItemClickListener() {
      @Override
      public void onItemClick(int position, String text) {
        // The report index is taken before removal, because afterwards indexOf would return -1 and
        // the index would become 0.
        int reportIndex = sourceConditions.indexOf(condition) + 1;
        contentSourceLayout.removeView(itemView);
        sourceConditions.remove(condition);
        // When the last source is removed, the screen goes back to its empty state and the preview
        // action is cleared, so preview cannot be reached with no sources.
        if (contentSourceLayout.getChildCount() == 0) {
          hintText.setVisibility(View.VISIBLE);
          addButton.setVisibility(View.VISIBLE);
          submitLayout.setVisibility(View.GONE);
          scrollView.setVisibility(View.GONE);
          tipView.setVisibility(View.GONE);
          titleBar.setRightText("");
          titleBar.setRightIconListener(null);
        }
        if (autoCover) {
          // If the deleted source was first, the cover moves to the new first source. If none are
          // left, it falls back to the default cover URL.
          if (sourceConditions.size() > 0) {
            coverUrl = sourceConditions.get(0).cspicture_url;
          } else {
            coverUrl = "http://cdn.example/images/"
              + "default_theme_cover.png";
          }
          DyUtils.loadImage(coverImage, coverUrl, null, null);
        }
        StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "06", reportIndex,
          2);
      }
    });
    final ContextMenu menu =
      builder.setAnchor(anchor).setGravity(DensityUtil.dpToPx(this, 116.0F)).build();
    // Offsets the dropdown so its right edge sits 12dp left of the anchor's right edge and 6dp
    // higher. For example, with a 300px menu, 12dp = 36px and a 60px anchor, x = -(300 + 36) + 60
    // = -276.
    menu.showAsDropDown(-(menu.getMenuWidth() + DensityUtil.dpToPx(this, 12.0F)) + anchor.getMeasuredWidth(),
      -DensityUtil.dpToPx(this, 6.0F));
    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "06", sourceConditions.indexOf(condition) + 1);
  }

  private void showFilterDialog(final View itemView, final CrawlCondition condition) {
    // The window attributes are set only when the dialog is first created. The dialog is pinned to
    // the bottom and sized to the full display width.
    if (filterDialogs.get(itemView) == null) {
      ThemeFilterDialog filterDialog = new ThemeFilterDialog(CreateThemeAddActivity.this, R.style.leaf_dialog);
      filterDialogs.put(itemView, filterDialog);
      Window dialogWindow = filterDialog.getWindow();
      if (dialogWindow != null) {
        try {
          WindowManager.LayoutParams lp = dialogWindow.getAttributes();
          lp.gravity = Gravity.BOTTOM;
          lp.x = 0; // 新位置X坐标
          lp.y = 0; // 新位置Y坐标
          lp.alpha = 9f;
          Display d = filterDialog.getWindow().getWindowManager().getDefaultDisplay();
          try {
            // Example: a 1920px-high display gives (int)(1920 * 0.9125) = 1752px of dialog height.
            lp.height = (int) (d.getHeight() * 0.9125);
            lp.width = d.getWidth(); //宽度
          } catch (Exception e) {
            e.printStackTrace();
          }
          dialogWindow.setAttributes(lp);
        } catch (NullPointerException e) {
        }
      }
    }
    // The dialog is shown before any checks, so it still appears when the platform has no filters.
    // That early return also skips the confirm listener.
    filterDialogs.get(itemView).show();
    if (dialogShown.get(itemView) == null || !dialogShown.get(itemView)) {
      ArrayList<CrawlFilter> filters = findFilters(condition);
      if (filters == null || filters.size() == 0) {
        return;
      }
      // Keyword filters reveal the keyword input and switch filters add a toggle row; both are
      // preset from any values the condition already holds. Other filter types are ignored.
      for (CrawlFilter filter : filters) {
        switch (filter.type) {
          case CreateThemeFilterActivity.FILTER_TYPE_KEYWORDS: //关键词输入
            filterDialogs.get(itemView).setKeywordLayoutVisible(filter.id, true);
            if (condition.conditon != null && condition.conditon.get(filter.id) != null) {
              filterDialogs.get(itemView).setKeywords(condition.conditon.get(filter.id));
            }
            break;
          case CreateThemeFilterActivity.FILTER_TYPE_SWITCH: //switch
            filterDialogs.get(itemView).addFilterItem(filter.name, filter.desc, filter.id);
            if (condition.conditon != null && condition.conditon.get(filter.id) != null) {
              filterDialogs.get(itemView).setSwitchChecked(condition.conditon.get(filter.id), filter.id);
            }
            break;
        }
      }
      dialogShown.put(itemView, true);
    }
    // The listener is set again on each open. On confirm it replaces the condition's map with
    // keyword values followed by switch values, so for the same id the switch value wins.
    filterDialogs.get(itemView).setRightIconListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HashMap<Integer, String> keywordValues = filterDialogs.get(itemView).getKeywords();
        HashMap<Integer, String> switchValues = filterDialogs.get(itemView).getSwitchValues();
        condition.conditon = new HashMap<>();
        condition.conditon.putAll(keywordValues);
        condition.conditon.putAll(switchValues);
        hideKeyboard(filterDialogs.get(itemView));
        filterDialogs.get(itemView).dismiss();
      }
    });
  }

  /**
   * Returns true only when a new condition was added. A missing extra, a failed cast or a
   * condition already in the list (by equals) gives false, and then no item view is added.
   */
  private boolean loadContentSource(Intent intent) {
    CrawlCondition conditon = null;
    try {
      conditon = (CrawlCondition) intent.getSerializableExtra(KEY_CONTENT_SOURCE_DATA);
    } catch (Exception e) {
      e.printStackTrace();
    }
    //限制只能添加唯一的条件，如果多次添加同一个条件就认为是无效的
    if (conditon != null) {
      if (!sourceConditions.contains(conditon)) {
        sourceConditions.add(conditon);
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the title bar's preview action. isCreate is true for a new theme and false in edit mode;
   * it is passed to the preview screen as the preview type.
   */
  private void setupPreviewButton(final boolean isCreate) {
    titleBar.setRightText("预览");
    titleBar.setRightTextColor(0xFFF0141E);
    titleBar.setRightTextSize(14);
    titleBar.setRightIconListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Preview requires at least one source and a name that is not blank after trimming. The
        // same request that createTheme would send is passed along, built with the same default
        // cover fallback.
        if (sourceConditions.size() == 0) {
          Toast.makeText(CreateThemeAddActivity.this, "请添加主题内容后预览！", Toast.LENGTH_SHORT).show();
        } else {
          if (TextUtils.isEmpty(nameEdit.getText().trim())) {
            showEmptyNameTip();
          } else {
            StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "08", 1);
            Intent intent = new Intent(CreateThemeAddActivity.this, CreateThemePreviewActivity.class);
            intent.putExtra("com.tencent.litchi.createtheme.KEY_THEME_PREVIEW_PARAMS", sourceConditions);

            CreateThemeRequest request = new CreateThemeRequest();
            request.cond = sourceConditions;
            request.title = nameEdit.getText().trim();
            request.desc = descEdit.getText().trim();
            request.contextData = contextData;
            final String iconUrl = TextUtils.isEmpty(coverUrl)
              ? "http://cdn.example/images/"
              + "default_theme_cover.png" : (coverUrl);
            request.icon_url = iconUrl;
            intent.putExtra("com.tencent.litchi.createtheme.KEY_CREATE_THEME_PARAMS", request);
            intent.putExtra("com.tencent.litchi.createtheme.KEY_HEAD_NAME", nameEdit.getText().trim());
            intent.putExtra("com.tencent.litchi.createtheme.KEY_HEAD_DESC", descEdit.getText().trim());
            intent.putExtra("com.tencent.litchi.createtheme.KEY_HEAD_ICON_URL", iconUrl);
            intent.putExtra("com.tencent.litchi.createtheme.KEY_THEME_PREVIEW_TYPE", isCreate);
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
            CreateThemeAddActivity.this.startActivityForResult(intent, PREVIEW_REQUEST_CODE);
          }
        }
      }
    });
  }

  /**
   * Does nothing when isOut is false. Otherwise it renders the condition at index childCount,
   * which is the first one without a view, and inserts its view at position 0, so newer sources
   * appear on top.
   */
  private void addContentSourceView(boolean isOut) {
    if (isOut) {
      final View itemView = LayoutInflater.from(this).inflate(R.layout.content_source_item, null);
      ImageView image = (ImageView) itemView.findViewById(R.id.content_source_item_img);
      TextView name = (TextView) itemView.findViewById(R.id.content_source_item_name);
      TextView desc = (TextView) itemView.findViewById(R.id.content_source_item_desc);
      final ImageView edit = (ImageView) itemView.findViewById(R.id.content_source_item_edit);
      // This relies on views and sourceConditions staying in step: the number of child views must
      // equal the number of conditions already rendered.
      final CrawlCondition condition = sourceConditions.get(contentSourceLayout.getChildCount());
      StatLogHelper.reportEvent(getPrePageId(), getPageId(), "05", contentSourceLayout.getChildCount() + 1);

      DyUtils.loadImage(image, condition.cspicture_url, null, null);
      name.setText(condition.cstitle);
      desc.setText(condition.cscontent);
      edit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showConditionMenu(itemView, edit, condition);
          StatLogHelper.reportEventWithIndex(getPrePageId(), getPageId(), "05", sourceConditions.indexOf(condition) + 1,
            1);
        }
      });
      contentSourceLayout.addView(itemView, 0);
      // Recomputed after each addition, so with autoCover the cover always shows the picture of
      // sourceConditions.get(0), not the newly added source.
      if (autoCover) {
        coverUrl = sourceConditions.get(0).cspicture_url;
        DyUtils.loadImage(coverImage, coverUrl, null, null);
      }
    }
  }

  @Override
  public String getPageId() {
    return "10091";
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A null result intent leaves contextData and the cover unchanged. Request codes other than
    // the two known ones are ignored.
    if (requestCode == PREVIEW_REQUEST_CODE && data != null) {
      contextData = data.getStringExtra(KEY_CREATE_THEME_CONTEXT);
    } else if (requestCode == COVER_REQUEST_CODE && data != null) {
      coverUrl = data.getStringExtra(KEY_CREATE_THEME_COVER);
      DyUtils.loadImage(coverImage, coverUrl, null, null);
      autoCover = false;
    }
  }

  @Override
  public void onBackPressed() {
    confirmExit();
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    immersionBar.statusBarDarkFont(true, 0.2f).apply();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_theme_add_content);
    setSwipeEnabled(false);
    // The views must be bound first, because setupListeners and loadThemeForEdit both
    // dereference them. loadThemeForEdit sets fromEdit, which onNewIntent reads later.
    bindViews();
    setupListeners();
    loadThemeForEdit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the CoreRouter listener added in setupListeners, so the router does not keep a
    // reference to a destroyed activity.
    unregisterEventHandler();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    hintText.setVisibility(View.GONE);
    addButton.setVisibility(View.GONE);
    submitLayout.setVisibility(View.VISIBLE);
    scrollView.setVisibility(View.VISIBLE);
    tipView.setVisibility(View.VISIBLE);
    boolean isOut = loadContentSource(intent);
    addContentSourceView(isOut);
    // In edit mode these listeners are set by GetThemeCallback instead, so that submit performs an
    // update rather than a create.
    if (!fromEdit) {
      moreContentView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "07", 1);
          Intent intent = new Intent(CreateThemeAddActivity.this, CreateThemeSearchActivity.class);
          intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
          CreateThemeAddActivity.this.startActivity(intent);
        }
      });
      submitView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The name is trimmed first, so a name made only of spaces triggers the tip dialog
          // instead of a create.
          if (TextUtils.isEmpty(nameEdit.getText().trim())) {
            showEmptyNameTip();
          } else {
            createTheme();
          }
        }
      });
      setupPreviewButton(true);
    }
  }

  /**
   * Every view that later methods dereference is looked up here, so this must run before
   * setupListeners and loadThemeForEdit.
   */
  private void bindViews() {
    titleBar = (CommonTitleBar) findViewById(R.id.create_theme_add_content_titlebar);
    coverImage = (ImageView) findViewById(R.id.create_theme_add_content_chose_pic);
    nameEdit = (LimitCountEditTextView) findViewById(R.id.create_theme_add_content_name);
    descEdit = (LimitCountEditTextView) findViewById(R.id.create_theme_add_content_desc);
    addButton = (TextView) findViewById(R.id.create_theme_add_content_add);
    hintText = (TextView) findViewById(R.id.create_theme_add_text);
    submitLayout = (RelativeLayout) findViewById(R.id.create_theme_add_submit_layout);
    moreContentView = (TextView) findViewById(R.id.create_theme_add_more_content);
    submitView = (TextView) findViewById(R.id.create_theme_add_submit);
    tipView = (TextView) findViewById(R.id.create_theme_add_tip);
    scrollView = (ScrollView) findViewById(R.id.create_theme_add_scroll);
    contentSourceLayout = (LinearLayout) findViewById(R.id.create_theme_add_content_source);
  }

  private void setupListeners() {
    registerEventHandler();
    titleBar.setLeftIconListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        confirmExit();
        StatLogHelper.reportStat(getPrePageId(), getPageId(), "01_001");
      }
    });
    setupEditListeners();
    coverImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(CreateThemeAddActivity.this, CreateThemeCoverActivity.class);
        ArrayList<String> coverUrls = new ArrayList<>();
        for (CrawlCondition c : sourceConditions) {
          coverUrls.add(c.cspicture_url);
        }
        intent.putExtra("com.tencent.litchi.createtheme.CreateThemeCoverActivity.RECOMMEND_COVER_URL", coverUrls);
        intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
        CreateThemeAddActivity.this.startActivityForResult(intent, COVER_REQUEST_CODE);
        StatLogHelper.reportStat(getPrePageId(), getPageId(), "02_001");
      }
    });
    // Prefills name and description from the launch intent; getStringExtra yields null when the
    // extra is missing.
    nameEdit.clearFocus();
    nameEdit.setEditText(getIntent().getStringExtra(KEY_THEME_NAME));
    descEdit.clearFocus();
    descEdit.setEditText(getIntent().getStringExtra(KEY_THEME_DESC));
    // Starts loading the platform list that findFilters later searches.
    SearchTabsLoader.getInstance().load();
    SpannableStringBuilder style = new SpannableStringBuilder(getResources().getText(R.string.create_theme_add_content_text));
    // The spans use fixed character ranges 0-8, 8-26 and 26-44, so the string resource must be at
    // least 44 characters long, or setSpan throws.
    style.setSpan(new ForegroundColorSpan(0xFF969696), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(new ForegroundColorSpan(0xFF000000), 8, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    style.setSpan(new ForegroundColorSpan(0xFF969696), 26, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    hintText.setText(style);
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This check uses the untrimmed text. The trimmed check happens later, at preview and at
        // submit.
        if (TextUtils.isEmpty(nameEdit.getText())){
          Toast.makeText(CreateThemeAddActivity.this, "主题名称不能为空！", Toast.LENGTH_SHORT).show();
        }else {
          Intent intent = new Intent(CreateThemeAddActivity.this, CreateThemeSearchActivity.class);
          intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
          CreateThemeAddActivity.this.startActivity(intent);
        }
      }
    });
  }

  private void loadThemeForEdit() {
    // fromEdit decides which flow wires the submit and preview listeners. The theme id extra is
    // stored both in contextData and in the get request that updateTheme reuses.
    fromEdit = getIntent().getBooleanExtra(KEY_FROM_EDIT, false);
    if (fromEdit) {
      getThemeRequest = new GetThemeRequest();
      contextData = getThemeRequest.contextData = getIntent().getStringExtra(KEY_EDIT_THEME_ID);
      getThemeEngine = new GetThemeTask(getThemeRequest);
      getThemeCallback = new GetThemeCallback();
      getThemeEngine.addCallback(getThemeCallback);
      getThemeEngine.load();

      // The list layout is shown at once, before the theme data arrives, so the edit screen never
      // shows the empty state.
      hintText.setVisibility(View.GONE);
      addButton.setVisibility(View.GONE);
      submitLayout.setVisibility(View.VISIBLE);
      scrollView.setVisibility(View.VISIBLE);
      tipView.setVisibility(View.VISIBLE);
    }
  }

  private void createTheme() {
    createThemeRequest = new CreateThemeRequest();
    // The live sourceConditions list is attached by reference. An empty coverUrl falls back to the
    // default cover URL.
    createThemeRequest.cond = sourceConditions;
    createThemeRequest.title = nameEdit.getText().trim();
    createThemeRequest.desc = descEdit.getText().trim();
    createThemeRequest.contextData = contextData;
    final String iconUrl = TextUtils.isEmpty(coverUrl)
      ? "http://cdn.example/images/"
      + "default_theme_cover.png" : (coverUrl);
    createThemeRequest.icon_url = iconUrl;
    createThemeEngine = new CreateThemeTask(createThemeRequest);
    createThemeEngine.addCallback(createThemeCallback);
    createThemeEngine.load();
    // The loading dialog stays up until a successful result stops it. The error branch in
    // CreateThemeCallback shows a warning but does not stop it.
    DialogUtil.showLoadingDialog("正在保存封面...");
    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "09", 1);
  }

  private void updateTheme() {
    updateThemeRequest = new UpdateThemeRequest();
    updateThemeRequest.cond = sourceConditions;
    updateThemeRequest.title = nameEdit.getText().trim();
    updateThemeRequest.desc = descEdit.getText().trim();
    // Reads getThemeRequest, which exists only in edit mode. This method is reachable only from
    // the submit listener that GetThemeCallback installs.
    updateThemeRequest.contextData = getThemeRequest.contextData;
    final String iconUrl = TextUtils.isEmpty(coverUrl)
      ? "http://cdn.example/images/default_theme_cover.png"
      : (coverUrl);
    updateThemeRequest.icon_url = iconUrl;
    updateThemeEngine = new UpdateThemeTask(updateThemeRequest);
    updateThemeCallback = new UpdateThemeCallback();
    updateThemeEngine.addCallback(updateThemeCallback);
    updateThemeEngine.load();
    DialogUtil.showLoadingDialog("正在保存封面...");
    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "10", 1);
  }

  /**
   * Only the positive button finishes the activity. Cancel and dismiss keep the user on the screen
   * with nothing changed.
   */
  private void confirmExit() {
    DialogUtil.DefaultDialogParams dialogParams = new DialogUtil.DefaultDialogParams() {
      @Override
      public void onNegativeClick() {

      }

      @Override
      public void onPositiveClick() {
        finish();
      }

      @Override
      public void onCancel() {

      }
    };
    dialogParams.negativeText = "取消";
    dialogParams.positiveText = "退出";
    dialogParams.hasTitle = true;
    dialogParams.title = "退出提示";
    dialogParams.message = "主题尚未创建完成，退出后您的所有操作将不会被保存，确认退出？";
    DialogUtil.showDefaultDialog(dialogParams);
  }

  /**
   * An information dialog with a single OK action. None of its callbacks do anything.
   */
  private void showEmptyNameTip() {
    DialogUtil.DefaultDialogParams dialogParams = new DialogUtil.DefaultDialogParams() {
      @Override
      public void onNegativeClick() {

      }

      @Override
      public void onPositiveClick() {

      }

      @Override
      public void onCancel() {

      }
    };
    dialogParams.negativeText = "";
    dialogParams.positiveText = "确定";
    dialogParams.hasTitle = true;
    dialogParams.title = "提示";
    dialogParams.message = "主题名称不能为空或者纯空格";
    DialogUtil.showDefaultDialog(dialogParams);
  }

  private void registerEventHandler() {
    CoreRouter.getInstance().registerListener(1059, this);
  }

  private void unregisterEventHandler() {
    CoreRouter.getInstance().unregisterListener(1059, this);
  }

  @Override
  public void handleEvent(Message msg) {
    super.handleEvent(msg);
    switch (msg.what) {
      // Event 1059 from CoreRouter closes this screen. The listener is registered in
      // setupListeners and removed in onDestroy.
      case 1059:
        finish();
        break;
    }
  }

  private void setupEditListeners() {
    // The touch listeners return false, so the edit fields still take focus and place the cursor.
    // Only ACTION_DOWN is reported, giving one event per tap.
    nameEdit.getEditText().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          StatLogHelper.reportStat(getPrePageId(), getPageId(), "03_001_001");
        }
        return false;
      }
    });

    nameEdit.setClearClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatLogHelper.reportStat(getPrePageId(), getPageId(), "03_001_002");
      }
    });

    descEdit.getEditText().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          StatLogHelper.reportStat(getPrePageId(), getPageId(), "04_001_001");
        }
        return false;
      }
    });

    descEdit.setClearClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatLogHelper.reportStat(getPrePageId(), getPageId(), "04_001_002");
      }
    });
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    if (manager != null) {

      nameEdit.clearFocus();

      descEdit.clearFocus();

      IBinder binder = getWindow().getDecorView().getWindowToken();

      manager.hideSoftInputFromWindow(binder, 0);
    }

    return super.onTouchEvent(event);
  }

  /**
   * Receives the result of the create request; only onCreateResult acts, and onResult is left
   * empty.
   */
  private class CreateThemeCallback implements CreateThemeEngineCb<CreateThemeResponse> {
    @Override
    public void onResult(int requestId, int error, boolean firstPage, List data,
      List platforms) {

    }

    @Override
    public void onCreateResult(int requestId, int error, CreateThemeResponse data) {
      // On success with a response, opens the new theme's detail page with create flags and then
      // finishes. A success without a response shows a success notice. Any non-zero error keeps
      // the screen open with a warning.
      if (error == 0) {
        DialogUtil.stopLoadingDialog();
        if (data != null) {
          Intent intent = new Intent(CreateThemeAddActivity.this, ThemeDetailActivity.class);
          intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
          intent.putExtra("themeId", data.theme_id);
          intent.putExtra("pageSize", 20);
          intent.putExtra("sortType", 1);
          intent.putExtra("scene", 1);
          intent.putExtra("com.tencent.litchi.themedetail.ThemeDetailActivity.FROM_CREATE_THEME", true);
          intent.putExtra("com.tencent.litchi.themedetail.ThemeDetailActivity.CREATE_OR_UPDATE_THEME", true);
          CreateThemeAddActivity.this.startActivity(intent);
          finish();
        } else {
          DialogUtil.showSuccess("创建主题成功");
          finish();
        }
      } else {
        DialogUtil.showWarning(CreateThemeAddActivity.this.getString(R.string.create_theme_fail));
      }
    }
  }

  //用于获取创建主题结果
  public static interface CreateThemeEngineCb<M> extends CommonEngineCallback {
    /**
     * Called with the create result; an error value of 0 means success for the callback in this
     * class.
     */
    public void onCreateResult(int requestId, int error, M resp);
  }

  /**
   * Result handler for updateTheme; it is created fresh for each update request.
   */
  private class UpdateThemeCallback implements UpdateThemeEngineCb<UpdateThemeResponse> {
    @Override
    public void onResult(int requestId, int error, boolean firstPage, List data,
      List platforms) {

    }

    @Override
    public void onUpdateResult(int requestId, int error, UpdateThemeResponse data) {
      if (error == 0) {
        DialogUtil.stopLoadingDialog();
        if (data != null) {
          Intent intent = new Intent(CreateThemeAddActivity.this, ThemeDetailActivity.class);
          intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
          intent.putExtra("themeId", data.theme_id);
          intent.putExtra("pageSize", 20);
          intent.putExtra("sortType", 1);
          intent.putExtra("scene", 1);
          intent.putExtra("com.tencent.litchi.themedetail.ThemeDetailActivity.FROM_CREATE_THEME", true);
          // The same detail launch as after a create, except that the create-or-update flag is
          // false, so the detail page can tell the two cases apart.
          intent.putExtra("com.tencent.litchi.themedetail.ThemeDetailActivity.CREATE_OR_UPDATE_THEME", false);
          CreateThemeAddActivity.this.startActivity(intent);
          fromEdit = false;
          finish();
        } else {
          DialogUtil.showSuccess("更新主题成功");
          finish();
        }
      } else {
        DialogUtil.showWarning(CreateThemeAddActivity.this.getString(R.string.create_theme_fail));
      }
    }
  }

  //用于获取更新主题结果
  public static interface UpdateThemeEngineCb<M> extends CommonEngineCallback {
    /**
     * Called with the update result; as with create, an error value of 0 is treated as success.
     */
    public void onUpdateResult(int requestId, int error, M resp);
  }

  /**
   * Fills the edit form from the loaded theme. If the load fails or returns no data, nothing is
   * filled and submit stays without a listener.
   */
  private class GetThemeCallback implements GetThemeEngineCb<GetThemeResponse> {
    @Override
    public void onResult(int requestId, int error, boolean firstPage, List data,
      List platforms) {

    }

    @Override
    public void onGetResult(int requestId, int error, GetThemeResponse data) {
      if (error == 0 && data != null) {
        // An empty icon falls back to the default cover and keeps autoCover on. The cover then
        // switches to the first source's picture as soon as addContentSourceView runs.
        coverUrl = TextUtils.isEmpty(data.icon_url) ? "http://cdn.example/images"
          + "/default_theme_cover.png" : data.icon_url;
        DyUtils.loadImage(coverImage, coverUrl, null, null);
        autoCover = TextUtils.isEmpty(data.icon_url);
        nameEdit.setEditText(data.title);
        descEdit.setEditText(data.desc);
        sourceConditions.addAll(data.cond);
        // The loop variable is unused: each call renders the next unrendered condition, taken by
        // child count. For conditions [A, B, C] the list therefore shows C, B, A from top to
        // bottom.
        for (CrawlCondition c : sourceConditions) {
          addContentSourceView(true);
        }
        setupPreviewButton(false);
        moreContentView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "07", 1);
            Intent intent = new Intent(CreateThemeAddActivity.this, CreateThemeSearchActivity.class);
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
            CreateThemeAddActivity.this.startActivity(intent);
          }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (TextUtils.isEmpty(nameEdit.getText().trim())) {
              showEmptyNameTip();
            } else {
              updateTheme();
            }
          }
        });
      }
    }
  }

  //用于加载主题详情
  public static interface GetThemeEngineCb<M> extends CommonEngineCallback {
    /**
     * Called with the loaded theme; GetThemeCallback treats error 0 with non-null data as a usable
     * theme.
     */
    public void onGetResult(int requestId, int error, M resp);
  }
}
