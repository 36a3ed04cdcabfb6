/*
 * Builds a one-line search bar as a FrameLayout. The constructor reads styled attributes, falling
 * back to app resources, then adds a back button on the left and a text button plus a clear button
 * on the right. It places the EditText between them, using the widths those helpers return as its
 * margins. The bar is the EditText's TextWatcher, click listener and editor-action listener, so
 * typing toggles the clear button, and a keyboard action or a tap on the right-hand text sends the
 * current text to the SearchListener. The keyboard is shown shortly after attach when
 * autoSoftInput is set, and hidden on detach.
 */
package com.tencent.litchi.component.editbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SearchEditBar
        extends FrameLayout
        implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener {
    /**
     * Created only when clearIcon is non-null; afterTextChanged switches its visibility.
     */
    private ImageButton clearButton;
    private String hintText;
    private Drawable backIcon;
    private Drawable clearIcon;
    private int cancelTextColor;
    private int cancelPressedColor;
    private String cancelText;
    private float searchTextSize;
    private int minHeight;
    private int backgroundColor;
    private EditText editText;
    /**
     * Passed to EditText.setTextSize(float), which treats the value as scaled pixels.
     */
    private float textSize = 14f;
    private static final int HINT_COLOR = Color.parseColor("#afafaf");
    private int hintColor = HINT_COLOR;
    private int textColor = Color.BLACK;
    private static final int DEFAULT_CANCEL_TEXT_COLOR = Color.parseColor("#282828");
    private static final int DEFAULT_CANCEL_PRESSED_COLOR = Color.parseColor("#969696");
    private View.OnClickListener editClickListener;
    private SearchListener searchListener;
    /**
     * Read only in onAttachedToWindow, so setAutoSoftInput has an effect only when called before
     * the bar is attached.
     */
    private boolean autoSoftInput = true;

    public SearchEditBar(Context context) {
        this(context, null);
    }

    public SearchEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        try {
            // With null attrs, as from the one-argument constructor, each lookup below falls back
            // to its default or resource.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchEditBar);
            this.hintText = typedArray.getString(R.styleable.SearchEditBar_et_hintText);
            if (TextUtils.isEmpty(this.hintText)) {
                this.hintText = context.getResources().getString(R.string.search_hint);
            }
            this.backIcon = typedArray.getDrawable(R.styleable.SearchEditBar_et_backIcon);
            if (this.backIcon == null) {
                this.backIcon = context.getResources().getDrawable(R.drawable.icon_title_back);
            }
            this.clearIcon = typedArray.getDrawable(R.styleable.SearchEditBar_et_clearIcon);
            if (this.clearIcon == null) {
                this.clearIcon = context.getResources().getDrawable(R.drawable.icon_search_clear);
            }
            this.cancelTextColor = typedArray.getColor(R.styleable.SearchEditBar_cancel_textColor, DEFAULT_CANCEL_TEXT_COLOR);
            this.cancelPressedColor = typedArray.getColor(R.styleable.SearchEditBar_cancel_textPressedColor, DEFAULT_CANCEL_PRESSED_COLOR);
            this.cancelText = typedArray.getString(R.styleable.SearchEditBar_cancel_text);
            if (TextUtils.isEmpty(this.cancelText)) {
                this.cancelText = context.getResources().getString(R.string.search);
            }
            // The 14sp default is converted to pixels to match getDimension's result, because
            // addCancelView applies it with the pixel unit.
            this.searchTextSize = typedArray.getDimension(R.styleable.SearchEditBar_et_searchTextSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, context.getResources().getDisplayMetrics()));
            this.minHeight = typedArray.getDimensionPixelSize(R.styleable.SearchEditBar_et_minHeight, DensityUtil.dpToPx(context, 50.0F));
            // The default color int -1 is opaque white, with every ARGB byte at 0xFF.
            this.backgroundColor = typedArray.getColor(R.styleable.SearchEditBar_et_backgroundColor, -1);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        setMinimumHeight(this.minHeight);
        setBackgroundColor(this.backgroundColor);
        // Pads the bar by 4dp on every side, converted to pixels for the current density.
        int i = DensityUtil.dpToPx(context, 4.0F);
        setPadding(i, i, i, i);

        this.editText = new EditText(context);
        // The setOnClickListener call below makes the view clickable again, so taps still reach
        // onClick.
        this.editText.setClickable(false);
        this.editText.setTextColor(this.textColor);
        this.editText.setTextSize(this.textSize);
        this.editText.setHintTextColor(this.hintColor);
        this.editText.setHint(this.hintText);
        this.editText.setMaxLines(1);
        // This IME option value is the one onEditorAction accepts as a search action.
        this.editText.setImeOptions(3);
        this.editText.setInputType(1);
        this.editText.setOnEditorActionListener(this);
        this.editText.setBackgroundColor(0);
        this.editText.setOnClickListener(this);
        this.editText.addTextChangedListener(this);
        // Limits the field to 100 characters.
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        // Must run after editText exists, because it writes the cursor resource into that
        // instance.
        setCursorDrawable();
        // The helpers' return values become the EditText margins. With both icons present, the
        // left margin is 48dp and the right margin is 44dp + 42dp = 86dp.
        int j = addBackButton(context);
        int k = addRightViews(context);
        LayoutParams localLayoutParams = new LayoutParams(-1, -2);
        localLayoutParams.leftMargin = j;
        localLayoutParams.rightMargin = k;
        localLayoutParams.gravity = 16;
        addView(this.editText, localLayoutParams);
    }

    /**
     * The text button is added first so that its width can be the clear button's right margin,
     * which places the clear button just to its left. Returns the combined width of both.
     */
    private int addRightViews(Context context) {
        int i = addCancelView(context);
        int j = addClearButton(context, i);
        return i + j;
    }

    /**
     * paramInt is the right margin to leave for the text button. Returns the 42dp button width, or
     * 0 when there is no clear icon.
     */
    private int addClearButton(Context context, int paramInt) {
        int i = 0;
        if (this.clearIcon != null) {
            i = DensityUtil.dpToPx(context, 42.0F);
            LayoutParams localLayoutParams = new LayoutParams(i, -1);
            localLayoutParams.rightMargin = paramInt;
            localLayoutParams.gravity = 21;
            this.clearButton = new ImageButton(context);
            this.clearButton.setImageDrawable(this.clearIcon);
            this.clearButton.setBackgroundDrawable(null);
            this.clearButton.setClickable(true);
            // INVISIBLE keeps the button's space while hidden. afterTextChanged shows it once
            // there is text.
            this.clearButton.setVisibility(View.INVISIBLE);
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    // Setting empty text triggers afterTextChanged, which hides this button again
                    // before onClearClick runs.
                    SearchEditBar.this.editText.setText("");
                    if (SearchEditBar.this.searchListener != null) {
                        SearchEditBar.this.searchListener.onClearClick();
                    }
                }
            });
            addView(this.clearButton, localLayoutParams);
        }
        return i;
    }

    /**
     * Returns the 48dp square button's width for use as the left margin, or 0 when backIcon is
     * null and no button is added.
     */
    private int addBackButton(Context context) {
        int i = DensityUtil.dpToPx(context, 48.0F);
        int j = i;
        if (this.backIcon != null) {
            LayoutParams localLayoutParams = new LayoutParams(i, i);
            localLayoutParams.gravity = 16;
            ImageButton localImageButton = new ImageButton(context);
            localImageButton.setBackgroundDrawable(null);
            localImageButton.setImageDrawable(this.backIcon);
            localImageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    // The keyboard is hidden before the listener hears onCancelClick.
                    SearchEditBar.this.hideSoftInput();
                    if (SearchEditBar.this.searchListener != null) {
                        SearchEditBar.this.searchListener.onCancelClick();
                    }
                }
            });
            addView(localImageButton, localLayoutParams);
        } else {
            j = 0;
        }
        return j;
    }

    /**
     * Adds a fixed 44dp-wide, one-line label with an end ellipsis. Its color comes from the
     * primaryRedColor resource and its size is searchTextSize in pixels. Returns the width for the
     * right-margin sum.
     */
    private int addCancelView(Context context) {
        int i = DensityUtil.dpToPx(context, 44.0F);
        LayoutParams localLayoutParams = new LayoutParams(i, -1);
        localLayoutParams.gravity = 21;
        TextView localTextView = new TextView(context);
        localTextView.setText(this.cancelText);
        localTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.searchTextSize);
        localTextView.setMaxLines(1);
        localTextView.setGravity(8388627);
        localTextView.setEllipsize(TextUtils.TruncateAt.END);
        localTextView.setClickable(true);
        localTextView.setFocusable(true);
        localTextView.setTextColor(context.getResources().getColor(R.color.primaryRedColor));
        localTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                SearchEditBar.this.hideSoftInput();
                if (SearchEditBar.this.searchListener != null) {
                    // Sends the same current text that onEditorAction sends, but without logging.
                    String str = SearchEditBar.this.editText.getText().toString();
                    SearchEditBar.this.searchListener.onSearchClick(str);
                }
            }
        });
        addView(localTextView, localLayoutParams);
        return i;
    }

    // Replaces the cursor drawable through reflection; failures are ignored.
    private void setCursorDrawable() {
        try {
            Field localField = TextView.class.getDeclaredField("mCursorDrawableRes");
            localField.setAccessible(true);
            localField.set(this.editText, Integer.valueOf(R.drawable.edit_cursor_bg));
        } catch (Exception localException) {
        }
    }

    /**
     * Uses the EditText's window token, so it affects the keyboard only while the field is
     * attached to a window.
     */
    public void hideSoftInput() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    }

    /**
     * Any non-empty content shows the clear button and empty content hides it. For example, typing
     * "a" shows it, and deleting that character hides it again.
     */
    public void afterTextChanged(Editable paramEditable) {
        if (paramEditable.toString().length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * On API 16 and above the public method is used. Below that, TextView's declared method is
     * called by reflection, and any reflective failure prints a stack trace and returns false.
     */
    public boolean isCursorVisible() {
        if (Build.VERSION.SDK_INT >= 16) {
            return this.editText.isCursorVisible();
        }
        try {
            Method localMethod = TextView.class.getDeclaredMethod("isCursorVisible", new Class[0]);
            localMethod.setAccessible(true);
            boolean bool = ((Boolean) localMethod.invoke(this.editText, new Object[0])).booleanValue();
            return bool;
        } catch (NoSuchMethodException localNoSuchMethodException) {
            localNoSuchMethodException.printStackTrace();
        } catch (InvocationTargetException localInvocationTargetException) {
            localInvocationTargetException.printStackTrace();
        } catch (IllegalAccessException localIllegalAccessException) {
            localIllegalAccessException.printStackTrace();
        }
        return false;
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public String getEditContent() {
        return this.editText.getText().toString();
    }

    /**
     * Showing the keyboard is delayed 200 ms on the main handler, giving the field time to join a
     * window before the request is made.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.autoSoftInput) {
            HandlerUtils.getMainHandler().postDelayed(new Runnable() {

                public void run() {
                    ((InputMethodManager) SearchEditBar.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(SearchEditBar.this.editText, 0);
                }
            }, 200L);
        }
    }

    /**
     * The bar registers itself only on editText, so only taps on the field are forwarded to
     * editClickListener.
     */
    public void onClick(View paramView) {
        if (paramView == this.editText) {
            if (this.editClickListener != null) {
                this.editClickListener.onClick(paramView);
            }
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideSoftInput();
    }

    /**
     * Handles either the action id 3 set through setImeOptions, or a key event with action 0 and
     * key code 66. For example, a null event with another action id returns false and leaves
     * default handling in place. Returning true consumes the action after the listener is notified
     * and the keyboard hidden.
     */
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        if ((paramInt != 3) && ((paramKeyEvent == null) || (paramKeyEvent.getAction() != 0) || (paramKeyEvent.getKeyCode() != 66))) {
            return false;
        }
        String str = this.editText.getText().toString();
        LogUtil.logInfo("SearchEditBar", "z-on search click content: " + str);
        if (this.searchListener != null) {
            this.searchListener.onSearchClick(str);
        }
        hideSoftInput();
        return true;
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void setAutoSoftInput(boolean paramBoolean) {
        this.autoSoftInput = paramBoolean;
    }

    public void setCursorVisible(boolean paramBoolean) {
        this.editText.setCursorVisible(paramBoolean);
    }

    public void setEditClickListener(View.OnClickListener paramOnClickListener) {
        this.editClickListener = paramOnClickListener;
    }

    public void setEditContent(String paramString) {
        this.editText.setText(paramString);
    }

    public void setOnSearchListener(SearchListener paramSearchListener) {
        this.searchListener = paramSearchListener;
    }

    /**
     * The back button triggers onCancelClick; clearing the text triggers onClearClick; the
     * keyboard search action or the right-hand text triggers onSearchClick with the current
     * content.
     */
    public static abstract interface SearchListener {
        public abstract void onCancelClick();

        public abstract void onClearClick();

        public abstract void onSearchClick(String paramString);
    }
}
