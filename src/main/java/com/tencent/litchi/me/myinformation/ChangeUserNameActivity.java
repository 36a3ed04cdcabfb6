/*
 * Lets the signed-in user edit their nickname. initViews fills the field with the current nickname
 * from LoginManager, focuses it, and raises the soft keyboard after a short delay. A text watcher
 * shows or hides the clear button as the field gains or loses text. Confirming checks the text
 * against the allowed character set; an unchanged name just finishes, and a changed one is sent as
 * a UserInfo carrying only nick_name through UpdateUserInfoTask while a loading dialog shows. The
 * keyboard timer belongs to the activity and is cancelled in onDestroy.
 */
package com.tencent.litchi.me.myinformation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.tencent.litchi.R;
import com.tencent.litchi.active.CustomEditText;
import com.tencent.litchi.common.jce.UserInfo;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.login.LoginManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改用户名
 *
 */
public class ChangeUserNameActivity extends LitchiBaseActivity implements View.OnClickListener {

    public static final String TAG = "ChangeUserNameActivity";

    // 控件定义
    private ImageButton goBackButton; // 返回按钮
    /**
     * Visible only while the field has text; the text watcher and the clear click both set its
     * visibility.
     */
    private ImageButton clearButton; // 清除按钮
    private Button determineButton; // 确定保存
    private CustomEditText editText; // 编辑框
    private RelativeLayout rootLayout; // 根布局
    /**
     * Created in initViews and cancelled in onDestroy, so a pending keyboard task is discarded
     * when the activity is destroyed.
     */
    private Timer timer; // 弹出键盘定时器

    // 事件注册
    private void initViews() {
        // 初始化布局变量
        goBackButton = (ImageButton) findViewById(R.id.btn_change_username_goback);
        goBackButton.setOnClickListener(this);
        clearButton = (ImageButton) findViewById(R.id.btn_change_username_clear);
        clearButton.setOnClickListener(this);
        determineButton = (Button) findViewById(R.id.btn_change_username_determine);
        determineButton.setOnClickListener(this);
        editText = (CustomEditText) findViewById(R.id.edit_change_username);
        String nickName = LoginManager.getInstance().getNickName();
        editText.setText(nickName);
        // The cursor goes to the end of the name, capped at index 12; for example, a 15-character
        // name puts the cursor after its 12th character, and a 5-character name puts it at 5.
        if (nickName.length() > 12) {
            editText.setSelection(12);
        } else {
            editText.setSelection(nickName.length());
        }
        // The field must be focusable and focused so that the delayed showSoftInput call targets
        // it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // 根据输入内容显示或隐藏清除按钮
        editText.addTextChangedListener(new TextWatcher() {

            private CharSequence tmpSeq;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence reported before the change so that afterTextChanged can
                // decide on the clear button from its length.
                tmpSeq = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length of zero, for example after the clear button empties the field, hides
                // the button without removing it from the layout.
                if (tmpSeq.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 弹出键盘
        timer = new Timer();
        // The task runs 200 ms later on the Timer's own thread, not on the main thread.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }

        }, 200);
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout_change_username);
        rootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false leaves the touch unconsumed, so the root layout still gets
                // normal touch handling after the keyboard is hidden.
                return false;
            }
        });
    }

    // 判断输入正确性
    private boolean isNameValid() {
        String tmp = editText.getText().toString();
        // Empty text is rejected before the regex runs. matches() needs the whole string to
        // consist of CJK characters in U+4E00–U+9FA5, ASCII letters, digits or underscores, so
        // "abc_1" passes and "a b" fails on the space.
        if (tmp.length() > 0) {
            String reg = "^[\\u4E00-\\u9FA5A-Za-z0-9_]+$";
            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(tmp);
            return matcher.matches();
        } else {
            return false;
        }
    }

    // 激活根布局并收起键盘
    private void hideKeyboard() {
        // Moving focus to the root layout takes it away from the edit text; the keyboard is then
        // dismissed through the edit text's window token.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // 状态栏样式
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    // 事件监听器
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_username_goback:
                hideKeyboard();
                finish();
                break;
            case R.id.btn_change_username_clear:
                editText.setText("");
                // The button is hidden here as well as by the watcher that setText("") triggers.
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_change_username_determine:
                // Validity comes from isNameValid. On failure, the warning depends on whether the
                // field is empty or holds characters outside the allowed set.
                if (isNameValid()) {
                    hideKeyboard();
                    String userNme = editText.getText().toString().trim();
                    // A valid name that equals the stored nickname closes the page without sending
                    // a request.
                    if (userNme.equals(LoginManager.getInstance().getNickName())) {
                        finish();
                        return;
                    }
                    UpdateUserInfoTask task = new UpdateUserInfoTask();
                    UserInfo userInfo = new UserInfo();
                    // The request carries only nick_name; the loading dialog is opened after the
                    // update has been started.
                    userInfo.nick_name = editText.getText().toString();
                    task.updateUserInfo(userInfo);
                    DialogUtil.showLoadingDialog("保存中....");
                } else if (editText.getText().toString().length() == 0) {
                    //输入底部提示
                    DialogUtil.showWarning("用户名不能为空");
                } else {
                    //输入底部提示
                    DialogUtil.showWarning("用户名仅允许中英文、\n数字及“_”符号");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_username);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the activity is destroyed before initViews has
        // created the timer.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
