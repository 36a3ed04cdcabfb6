/*
 * Single-line text field with a clear button that appears while the field has text and becomes
 * invisible when it is empty. By default the button just empties the field. setText switches the
 * control to a read-only state and hands the button's click over to the listener from
 * setClearListener. Losing focus while text is present does the same handover. That listener is
 * read at the moment of the handover, so setClearListener has to be called first; otherwise the
 * button is left with a null handler.
 */
package com.tencent.litchi.components.edittextview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.litchi.R;

public class ThemeFilterCustomEdit extends RelativeLayout {

    private EditText editText;
    private ImageView clearButton;
    private OnClickListener clearListener;

    public ThemeFilterCustomEdit(Context context) {
        this(context, null);
    }

    public ThemeFilterCustomEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeFilterCustomEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews(){
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.theme_filter_custom_edit,this);

        editText = (EditText) inflate.findViewById(R.id.custom_edit_text);
        clearButton = (ImageView) inflate.findViewById(R.id.custom_edit_clear);

        // The watcher only drives the clear button's visibility.
        editText.addTextChangedListener(new ClearVisibilityWatcher());
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        // The handover happens only on blur with non-empty text; an empty field keeps the default
        // clearing behavior.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus && editText.length() > 0) {
                    clearButton.setOnClickListener(clearListener);
                }
            }
        });

        editText.setSingleLine();
        editText.setMaxLines(1);
    }

    public EditText getEditText(){
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setClearListener(OnClickListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Disables the field and removes its key listener so the text can no longer be edited. From
     * then on, clicks on the clear button go to the external listener instead of clearing the
     * field.
     */
    public void setText(String text){
        editText.setText(text);
        editText.clearFocus();
        editText.setKeyListener(null);
        editText.setEnabled(false);
        clearButton.setOnClickListener(clearListener);
    }

    private class ClearVisibilityWatcher implements TextWatcher {

        private CharSequence temp = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The button is shown as soon as any text exists; the visibility check avoids
            // redundant calls.
            if (charSequence.length() > 0) {
                if(clearButton.getVisibility() != View.VISIBLE) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // INVISIBLE rather than GONE, so the button keeps its space in the layout.
            if (editable.length() == 0) {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
