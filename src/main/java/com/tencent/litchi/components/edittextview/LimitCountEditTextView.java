/*
 * Single-line text field wrapped with a character counter and a clear button, all configured from
 * lcet_* XML attributes. The constructor reads the attributes first because initViews applies
 * them, and it binds listeners last because those need the counter and clear views. Focus decides
 * whether the counter and clear button show. The inner LengthTextWatcher keeps the "n/max" counter
 * current, highlights it at the limit, shows a toast there, and passes every change to an optional
 * TextChangeListener. A positive maxLength also installs a LengthFilter so input cannot grow past
 * the limit.
 */
package com.tencent.litchi.components.edittextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.litchi.R;
import com.tencent.litchi.R;

/**
 * 限制字数的EditText
 *
 */
public class LimitCountEditTextView extends LinearLayout {
    private ImageView clearView;
    private EditText editText;
    private TextView countView;
    private OnClickListener clearClickListener;
    private TextChangeListener textChangeListener;

    /**
     * Called after each edit with the field's whole current text.
     */
    public interface TextChangeListener {
        void onTextChange(String text);
    }

    /**
     * Set to -1 when the attribute is absent; any value of 0 or less means no limit and no
     * counter.
     */
    private int  maxLength;
    private int countColor;
    private float countTextSize;

    private float textSize;
    private int textColor;
    private int hintResId;
    private String hintText;
    private int clearIconRes;
    /**
     * Only the value 1 has an effect: it centers the edit text.
     */
    private int gravity;

    public LimitCountEditTextView(Context context) {
        this(context, null);
    }

    public LimitCountEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitCountEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gravity = 0;
        readAttributes(attrs);
        initViews();
        bindListeners();
    }

    private void initViews(){
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.limit_count_edit,this);

        editText = (EditText) inflate.findViewById(R.id.limit_edit_text);
        editText.setSingleLine();
        editText.setMaxLines(1);

        // A hint given as a resource reference wins over a literal hint string.
        if (hintResId != -1) {
            editText.setHint(hintResId);
        } else if (!TextUtils.isEmpty(hintText)) {
            editText.setHint(hintText);
        }

        if (gravity == 1) {
            editText.setGravity(Gravity.CENTER);
        }

        // getDimension already returns pixels, so the PX unit keeps them from being scaled again;
        // the 14 default is 14 raw pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setTextColor(textColor);

        // The listener is attached before countView and clearView are looked up below. This works
        // because it only runs on a later focus change.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus shows the clear button and, when there is a limit, the counter as
                // "n/max", e.g. "3/20"; losing focus hides both.
                if (hasFocus) {
                    clearView.setVisibility(VISIBLE);
                    clearView.setImageResource(clearIconRes);
                    if(maxLength> 0) {
                        countView.setVisibility(VISIBLE);
                        countView.setText(editText.length() + "/" + maxLength);
                    }
                } else {
                    countView.setVisibility(GONE);
                    clearView.setVisibility(GONE);
                }
            }
        });

        countView = (TextView) inflate.findViewById(R.id.limit_edit_num);
        countView.setTextColor(countColor);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
        clearView = (ImageView) inflate.findViewById(R.id.limit_edit_clear);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LimitCountEditTextView);
        try {
            maxLength = typedArray.getInt(R.styleable.LimitCountEditTextView_lcet_maxLength, -1);
            countColor = typedArray.getColor(R.styleable.LimitCountEditTextView_lcet_countColor, Color.parseColor("#969696"));
            countTextSize = typedArray.getDimension(R.styleable.LimitCountEditTextView_lcet_countTextSize, 14.0F);

            // getNonResourceString gives a value only for a literal string, and getResourceId
            // gives an id only for a reference, so only the form actually used is set.
            hintText = typedArray.getNonResourceString(R.styleable.LimitCountEditTextView_lcet_hint);
            hintResId = typedArray.getResourceId(R.styleable.LimitCountEditTextView_lcet_hint, -1);

            textSize = typedArray.getDimension(R.styleable.LimitCountEditTextView_lcet_textSize, 14.0F);
            textColor = typedArray.getColor(R.styleable.LimitCountEditTextView_lcet_textColor, Color.parseColor("#232323"));

            hintResId = typedArray.getResourceId(R.styleable.LimitCountEditTextView_lcet_hint, -1);
            clearIconRes = typedArray.getResourceId(R.styleable.LimitCountEditTextView_lcet_clearIcon, 0);
            gravity = typedArray.getInt(R.styleable.LimitCountEditTextView_lcet_gravity, Gravity.NO_GRAVITY);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != typedArray) {
                typedArray.recycle();
            }
        }
    }

    private void bindListeners(){
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
                if(null != clearClickListener){
                    clearClickListener.onClick(view);
                }
            }
        });

        // With no positive limit, the counter is hidden from the start and focus will not show it.
        if(maxLength> 0) {
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        }else{
            countView.setVisibility(GONE);
        }

        editText.addTextChangedListener(new LengthTextWatcher());
    }

    public EditText getEditText(){
        return editText;
    }

    public String getHint() {
        return editText.getHint().toString();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setClearClickListener(OnClickListener clearClickListener) {
        this.clearClickListener = clearClickListener;
    }

    /**
     * Replaces the text and hides the counter and clear button even while the field has focus.
     */
    public void setEditText(String text){
        editText.setText(text);
        countView.setVisibility(GONE);
        clearView.setVisibility(GONE);
    }

    public void setTextWatcher(TextChangeListener textWatcher) {
        this.textChangeListener = textWatcher;
    }

    /**
     * Handles the counter updates, the limit warning and the external listener; bindListeners
     * attaches it once.
     */
    private class LengthTextWatcher implements TextWatcher {

        private CharSequence temp = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Restores the clear icon, which afterTextChanged removes when the text becomes empty.
            clearView.setImageResource(clearIconRes);
            if(countView.getVisibility() == VISIBLE) {
                countView.setText(editText.length() + "/" + maxLength);
                // With maxLength 10, reaching 10 characters turns the counter to the warning
                // color, and dropping back to 9 restores countColor.
                if (charSequence.length() >= maxLength) {
                    countView.setTextColor(Color.parseColor("#ff5000"));
                } else {
                    countView.setTextColor(countColor);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The LengthFilter caps input, so length never exceeds maxLength. This branch
                // therefore fires whenever an edit leaves the text exactly at the limit, and the
                // toast appears only while the counter is showing.
                if (maxLength > 0 && editable.length() >= maxLength) {
                    if(countView.getVisibility() == VISIBLE) {
                        Toast.makeText(getContext(), "只能输入" + maxLength + "个字！", Toast.LENGTH_SHORT).show();
                    }
                } else if (editable.length() == 0) {
                    countView.setText("");
                    clearView.setImageResource(0);
                }
                // Exceptions from this block, including those thrown by the external listener, are
                // caught and dropped.
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(editable.toString());
                }
            } catch (Exception e) {
            }
        }
    }
}
