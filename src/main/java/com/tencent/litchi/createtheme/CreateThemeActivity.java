/*
 * A screen where the user types a theme name and an optional description before moving on to
 * CreateThemeAddActivity. onCreate binds the title bar and the two LimitCountEditTextView fields.
 * It then either shows a one-time guide overlay or focuses the name field and raises the keyboard.
 * A text watcher on the name field turns on the title bar's right action once there is text, and
 * sets hasInput; from then on, back presses and the left icon go through an exit-confirmation
 * dialog. Taps, touches and guide events are reported through reportClick with slot strings.
 */
package com.tencent.litchi.createtheme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;

import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.edittextview.LimitCountEditTextView;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.log.model.STLogInfo;

public class CreateThemeActivity
  extends LitchiReportActivity
{
  private View guideLayout;
  /**
   * CommonStorage key that records whether the guide should still appear. It is read with a
   * default of true and written as false when the guide is dismissed.
   */
  private String guideKey = "create_theme_guide";
  private View guideView;
  /**
   * Only the name watcher sets this, and nothing resets it. Clearing the name again still leaves
   * the exit dialog in effect, and typing only a description never triggers it.
   */
  private boolean hasInput = false;
  private ViewStub guideStub;
  private CommonTitleBar titleBar;
  private LimitCountEditTextView themeDescEdit;
  private LimitCountEditTextView themeNameEdit;
  
  /**
   * Fills an STLogInfo and then reports its slot and actionType. true maps to action 200 and false
   * to 100. For example, showing the guide reports ("-1", false) as 100, and tapping it reports
   * ("02_001", true) as 200.
   */
  private void reportClick(String paramString, boolean paramBoolean)
  {
    STLogInfo localSTLogInfo = new STLogInfo();
    localSTLogInfo.sourceScene = getPrePageId();
    localSTLogInfo.scene = getPageId();
    localSTLogInfo.slot = paramString;
    localSTLogInfo.actionType = paramBoolean ? 200 : 100;
    StatLogHelper.reportStat(getPrePageId(), getPageId(), localSTLogInfo.slot, localSTLogInfo.actionType);
  }
  
  private void showGuideIfNeeded()
  {
    // The guide is shown until the user dismisses it once
    if (CommonStorage.getBoolean("", this.guideKey, true))
    {
      // The stub is inflated only on this branch, so guideStub, guideLayout and guideView stay
      // null whenever the guide is not shown.
      this.guideStub = ((ViewStub)findViewById(R.id.create_theme_guide_stub));
      this.guideLayout = this.guideStub.inflate();
      reportClick("-1", false);
      this.guideView = this.guideLayout.findViewById(R.id.create_theme_guide_tv);
      this.guideView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          CreateThemeActivity.this.guideLayout.setVisibility(View.GONE);
          CreateThemeActivity.this.reportClick("02_001", true);
          // Storing false means every later visit takes the else branch below.
          CommonStorage.put("", CreateThemeActivity.this.guideKey, Boolean.valueOf(false));
          // On the guide path, focus and keyboard wait for this click; the else branch does the
          // same three steps at once.
          CreateThemeActivity.this.themeNameEdit.requestFocus();
          CreateThemeActivity.this.themeNameEdit.requestFocusFromTouch();
          CreateThemeActivity.this.showKeyboardLater();
        }
      });
    }
    else
    {
      this.themeNameEdit.requestFocus();
      this.themeNameEdit.requestFocusFromTouch();
      showKeyboardLater();
    }
  }
  
  /**
   * A two-button dialog. The positive button finishes the activity, while cancel and the negative
   * button do nothing, leaving the user on the screen with the input kept.
   */
  private void confirmExit()
  {
    DialogUtil.DefaultDialogParams local2 = new DialogUtil.DefaultDialogParams()
    {
      @Override
      public void onCancel() {}
      
      @Override
      public void onNegativeClick() {}
      
      @Override
      public void onPositiveClick()
      {
        CreateThemeActivity.this.finish();
      }
    };
    local2.negativeText = "取消";
    local2.positiveText = "退出";
    local2.hasTitle = true;
    local2.title = "退出提示";
    local2.message = "主题尚未创建完成，退出后您的所有操作将不会被保存，确认退出？";
    DialogUtil.showDefaultDialog(local2);
  }
  
  /**
   * A one-button notice for names that trim to empty. negativeText is blank and all three
   * callbacks are no-ops, so closing it just returns to editing.
   */
  private void showEmptyNameDialog()
  {
    DialogUtil.DefaultDialogParams local1 = new DialogUtil.DefaultDialogParams()
    {
      @Override
      public void onCancel() {}
      
      @Override
      public void onNegativeClick() {}
      
      @Override
      public void onPositiveClick() {}
    };
    local1.negativeText = "";
    local1.positiveText = "确定";
    local1.hasTitle = true;
    local1.title = "提示";
    local1.message = "主题名称不能为空或者纯空格";
    DialogUtil.showDefaultDialog(local1);
  }
  
  /**
   * The call is posted 200 ms later on the main handler rather than made directly, so it runs
   * after the focus request made just before it has been handled.
   */
  private void showKeyboardLater()
  {
    HandlerUtils.getMainHandler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        ((InputMethodManager)CreateThemeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(CreateThemeActivity.this.themeNameEdit.getEditText(), 0);
      }
    }, 200L);
  }
  
  private void setupEditReports()
  {
    // The touch listeners report only ACTION_DOWN, which is once per gesture. They return false so
    // the EditText still handles the touch itself (focus, cursor).
    this.themeNameEdit.getEditText().setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View paramAnonymousView, MotionEvent paramAnonymousMotionEvent)
      {
        if (paramAnonymousMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          CreateThemeActivity.this.reportClick("03_001_001", true);
        }
        return false;
      }
    });
    // Slots starting with 03 belong to the name field and 04 to the description field. A suffix of
    // _001 marks a tap in the text and _002 a tap on the clear control.
    this.themeNameEdit.setClearClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        CreateThemeActivity.this.reportClick("03_001_002", true);
      }
    });
    this.themeDescEdit.getEditText().setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View paramAnonymousView, MotionEvent paramAnonymousMotionEvent)
      {
        if (paramAnonymousMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
          CreateThemeActivity.this.reportClick("04_001_001", true);
        }
        return false;
      }
    });
    this.themeDescEdit.setClearClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        CreateThemeActivity.this.reportClick("04_001_002", true);
      }
    });
  }
  
  @Override
  protected void initImmersionBar()
  {
    super.initImmersionBar();
    this.immersionBar.statusBarDarkFont(true, 0.2F).apply();
  }
  
  @Override
  public String getPageId()
  {
    // Used as the scene in reports, and passed on to CreateThemeAddActivity as its previous-scene
    // id.
    return "1009";
  }
  
  /**
   * Uses the decor view's window token so the keyboard closes whichever view currently has focus.
   */
  public void hideSoftInput()
  {
    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
  }
  
  @Override
  public void onBackPressed()
  {
    // Once a name has been typed, back asks for confirmation instead of leaving.
    if (this.hasInput) {
      confirmExit();
    } else {
      super.onBackPressed();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_create_theme);
    this.titleBar = ((CommonTitleBar)findViewById(R.id.create_theme_titlebar));
    this.themeNameEdit = ((LimitCountEditTextView)findViewById(R.id.ed_theme_name));
    this.themeDescEdit = ((LimitCountEditTextView)findViewById(R.id.ed_theme_desc));
    showGuideIfNeeded();
    setupEditReports();
    this.titleBar.setLeftIconListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        if (CreateThemeActivity.this.hasInput)
        {
          CreateThemeActivity.this.confirmExit();
        }
        else
        {
          // Without input, the keyboard is hidden explicitly before finishing.
          CreateThemeActivity.this.hideSoftInput();
          CreateThemeActivity.this.finish();
        }
        // Reported in both branches, after confirmExit or finish has been requested.
        CreateThemeActivity.this.reportClick("01_001", true);
      }
    });
    this.themeNameEdit.setTextWatcher(new LimitCountEditTextView.TextChangeListener()
    {
      @Override
      public void onTextChange(String paramAnonymousString)
      {
        // Empty text switches the right action to another color and removes its listener, so
        // tapping it does nothing. Any text sets a second color and a fresh listener.
        if (paramAnonymousString.length() == 0)
        {
          CreateThemeActivity.this.titleBar.setRightTextColor(-5263441);
          CreateThemeActivity.this.titleBar.setRightIconListener(null);
        }
        else
        {
          CreateThemeActivity.this.hasInput = true;
          CreateThemeActivity.this.setSwipeEnabled(false);
          CreateThemeActivity.this.titleBar.setRightTextColor(-1043426);
          CreateThemeActivity.this.titleBar.setRightIconListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View paramAnonymous2View)
            {
              // Whitespace-only names such as "   " pass the length check in the watcher but trim
              // to length 0 here, so they get the error dialog instead of moving on.
              if (CreateThemeActivity.this.themeNameEdit.getText().trim().length() == 0)
              {
                CreateThemeActivity.this.showEmptyNameDialog();
              }
              else
              {
                Intent localIntent = new Intent(CreateThemeActivity.this, CreateThemeAddActivity.class);
                // Name and description are sent untrimmed, under full-name keys; the description
                // may be an empty string.
                localIntent.putExtra("com.tencent.litchi.createtheme.CreateThemeAddActivity.THEME_NAME", CreateThemeActivity.this.themeNameEdit.getText());
                localIntent.putExtra("com.tencent.litchi.createtheme.CreateThemeAddActivity.THEME_DESC", CreateThemeActivity.this.themeDescEdit.getText());
                localIntent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, CreateThemeActivity.this.getPageId());
                CreateThemeActivity.this.startActivity(localIntent);
                // Finishing right after starting the next screen means back from
                // CreateThemeAddActivity does not return here.
                CreateThemeActivity.this.finish();
              }
            }
          });
        }
      }
    });
  }
}
