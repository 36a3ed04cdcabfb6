/*
 * Gates the app behind an invite code. onCreate skips straight to SplashActivity when the
 * "isActive" flag in the "ACTIVECODE" preferences is set; otherwise it shows an input screen. A
 * silent check (type 0, empty code) goes through InviteCodeChecker once the core service is alive,
 * either at creation or when event 1014 arrives from another process, and tapping next sends a
 * type 1 check with the typed code. onSuccess stores the flag and opens the splash screen, while
 * onFail shows the invalid-code dialog. onResume pre-fills the empty box from the clipboard when
 * it holds a well-formed six-character code.
 */
package com.tencent.litchi.active;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.SplashActivity;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActiveActivity extends LitchiReportActivity implements InviteCodeChecker.CheckCallback {
    public static final String TAG = "ActiveActivity";
    private InviteCodeChecker activeChecker = new InviteCodeChecker();
    /**
     * Set before a silent check is sent and never cleared in this class, so the type 0 check from
     * onCreate or handleEvent runs at most once per activity instance.
     */
    private boolean verifying = false;
    TextView nextButton;
    CustomEditText codeInput;
    TextView obtainButton;
    RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        // Must be set before any check is sent, because the checker drops every result when no
        // callback is set.
        activeChecker.setCallback(this);
        SharedPreferences prefs = getSharedPreferences("ACTIVECODE", 0);
        // An activated device leaves at once; initViews does not run in this branch, so the view
        // fields stay unassigned.
        if (prefs.getBoolean("isActive",false)) {
            openSplashAndFinish();
        } else {
            // The silent check goes out here only if the router already reports the service alive;
            // otherwise the 1014 branch of handleEvent sends it later.
            if (CoreRouter.getInstance().isServiceAlive() && !verifying) {
                verifying = true;
                DialogUtil.showLoading(ActiveActivity.this, "正在验证...");
                activeChecker.checkInviteCode(0, "");
            }
            // The event-1014 registration made here is removed in onDestroy.
            initViews();
            registerServiceBoundListener();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true)
                .statusBarDarkFont(true, 0.2f)
                .apply();
    }

    /**
     * Returns true only for a non-empty, six-character sequence that fully matches one layout;
     * e.g. "abcdef" fits the first, "3ab12c" the second, "72ab3c" the third, "a1b2c3" the fourth
     * and "n11a2b" the fifth, while "abcde" or null gives false.
     */
    private boolean isValidCode(CharSequence clippedString) {
        if (!TextUtils.isEmpty(clippedString)) {
            // an invite code has six characters in one of these layouts
            String[] patterns = {
                    "[a-zA-Z]{6}",
                    "[0-5][a-zA-Z]{2}\\d{2}[a-zA-Z]",
                    "[6-9]\\d[a-zA-Z]{2}\\d[a-zA-Z]",
                    "[a-mA-M](\\d[a-zA-Z]){2}\\d",
                    "[n-zN-Z]\\d(\\d[a-zA-Z]){2}"};
            // Every layout describes exactly six characters, so other lengths are rejected before
            // any pattern is compiled.
            if (clippedString.length() == 6) {
                for (String pattern : patterns) {
                    Pattern regexPattern = Pattern.compile(pattern);
                    Matcher matcher = regexPattern.matcher(clippedString);
                    if (matcher.matches()) {
                        // Re-running matches() yields true again, so the loop ends at the first
                        // layout that fits.
                        return matcher.matches();
                    }
                }
            }
        }
        return false;
    }

    private void registerServiceBoundListener() {
        CoreRouter.getInstance().registerListener(1014, this);
    }

    private void unregisterServiceBoundListener() {
        CoreRouter.getInstance().unregisterListener(1014, this);
    }

    /**
     * codeInput must be assigned before setCustomCursor, which writes into it by reflection; the
     * next button sends the typed code as a type 1 check, so a rejected code comes back through
     * onFail.
     */
    private void initViews() {
        nextButton = (TextView) findViewById(R.id.tv_next_active);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogHelper.reportStat("",getPageId(),"01");
                activeChecker.checkInviteCode(1, codeInput.getText().toString());
            }
        });
        codeInput = (CustomEditText) findViewById(R.id.edittext_active);
        setCustomCursor();
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        // Keeps the next button in step with the input: at six characters it turns red and enabled
        // and the cursor hides, at any other length it is greyed and disabled with the cursor
        // shown.
        codeInput.addTextChangedListener(new TextWatcher() {
            private CharSequence t;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                t = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // t is the sequence captured in beforeTextChanged, so the length read here comes
                // from that object, not from the s argument.
                if (t.length() == 6) {
                    nextButton.setTextColor(0xFFF0141E);
                    nextButton.setEnabled(true);
                    codeInput.setCursorVisible(false);
                } else {
                    nextButton.setTextColor(0xFFAFAFAF);
                    nextButton.setEnabled(false);
                    codeInput.setCursorVisible(true);
                }
            }
        });
        codeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that leaves the caret anywhere except after the sixth character shows the
                // cursor, so it stays hidden only at the end of a full code.
                if (codeInput.getSelectionStart() != 6) {
                    codeInput.setCursorVisible(true);
                } else {
                    codeInput.setCursorVisible(false);
                }
            }
        });
        obtainButton = (TextView) findViewById(R.id.tv_obtain_active);
        obtainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogHelper.reportStat("",getPageId(),"02");
                startActivity(new Intent(ActiveActivity.this, ObtainActiveCodeActivity.class));
            }
        });
        rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout_active);
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch carry on to other handlers after the keyboard is
                // hidden.
                hideKeyboard();
                return false;
            }
        });
    }

    /**
     * Moves focus to the root layout first so the text box loses focus, then hides the soft
     * keyboard using the text box's window token.
     */
    private void hideKeyboard() {
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
    }

    /**
     * A one-button, untitled dialog that touching outside cannot dismiss; all three handlers are
     * empty, so closing it leaves the typed code in place for editing.
     */
    private void showInvalidCodeDialog() {
        DialogUtil.DefaultDialogParams d = new DialogUtil.DefaultDialogParams() {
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
        d.positiveText = "我知道了";
        d.hasTitle = false;
        d.message = "您输入的邀请码有误或已被使用,请检查后重新输入";
        d.canceledOnTouchOutside = false;
        DialogUtil.showDefaultDialog(d);
    }

    /**
     * Only acts when the box is empty, so typed text is never overwritten; only the first clip
     * item is read, and text failing isValidCode is ignored.
     */
    private void checkClipboard() {
        if (codeInput.getText().toString().length() == 0) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.getPrimaryClip() != null) {
                ClipData clipData = clipboard.getPrimaryClip();
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence clippedString = item.getText();
                if (isValidCode(clippedString)) {
                    // Puts the screen into the same state the text watcher gives a six-character
                    // code.
                    codeInput.setText(clippedString);
                    codeInput.setCursorVisible(false);
                    nextButton.setEnabled(true);
                    nextButton.setTextColor(0xFFF0141E);
                }
            }
        }
    }

    // swaps the cursor drawable through the hidden TextView field
    private void setCustomCursor() {
        // If the field lookup or the write throws, the exception is swallowed and the default
        // cursor is kept.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(codeInput, R.drawable.cursor_active);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void handleEvent(Message msg) {
        super.handleEvent(msg);
        switch (msg.what) {
            case 1014:
                // Reacts only when the event's arg1 differs from this process's id and no silent
                // check has been sent yet, then sends the same type 0 check as onCreate.
                if (msg.arg1 != android.os.Process.myPid() && !verifying) {
                    verifying = true;
                    DialogUtil.showLoading(ActiveActivity.this, "正在验证...");
                    activeChecker.checkInviteCode(0, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterServiceBoundListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkClipboard();
    }

    /**
     * Starts the splash screen from the application context, which needs FLAG_ACTIVITY_NEW_TASK
     * because it is not an activity context, then closes this screen.
     */
    protected void openSplashAndFinish() {
        Intent intent = new Intent(CApplication.self(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CApplication.self().startActivity(intent);
        finish();
    }

    @Override
    public void onSuccess() {
        // apply() writes the flag asynchronously; the next onCreate reads it and goes straight to
        // the splash screen.
        getSharedPreferences("ACTIVECODE", 0).edit().putBoolean("isActive",true).apply();
        openSplashAndFinish();
    }

    @Override
    public void onFail(int requestType) {
        // requestType is not used here, because the checker only calls onFail for type 1 requests.
        showInvalidCodeDialog();
    }

    @Override
    public String getPageId() {
        return "100491";
    }
}
