/*
 * A text box that behaves like AppCompatEditText except for paste; ActiveActivity uses it as the
 * invite-code input.
 */
package com.tencent.litchi.active;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditText extends AppCompatEditText {
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Other menu items, and paste after the clear, are passed unchanged to the parent
        // implementation.
        switch (id) {
            case android.R.id.paste:
                // pasting replaces the whole text instead of inserting
                setText("");
                break;
        }
        return super.onTextContextMenuItem(id);
    }
}
