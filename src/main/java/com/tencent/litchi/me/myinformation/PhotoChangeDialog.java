/*
 * A two-option dialog for taking or choosing a photo, with an optional title. Its content layout
 * is inflated in onCreate, and each setter writes to a view found there, so the setters work only
 * after onCreate has run.
 */
package com.tencent.litchi.me.myinformation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.litchi.R;

public class PhotoChangeDialog extends Dialog {
    private TextView takePhotoView;
    private TextView choosePhotoView;
    private TextView titleView;

    public PhotoChangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three view fields stay null until this runs, and Dialog calls onCreate on its first
        // create() or show().
        setContentView(R.layout.change_dialog_view);
        takePhotoView = (TextView) findViewById(R.id.tv_takephoto_change_dialog);
        choosePhotoView = (TextView) findViewById(R.id.tv_choosephoto_change_dialog);
        titleView = (TextView) findViewById(R.id.tv_title_change_dialog);
    }


    public void setTakePhotoListener(View.OnClickListener listener) {
        // A null listener leaves any earlier listener in place rather than clearing it.
        if (listener != null) {
            takePhotoView.setOnClickListener(listener);
        }
    }

    public void setChoosePhotoListener(View.OnClickListener listener) {
        if (listener != null) {
            choosePhotoView.setOnClickListener(listener);
        }
    }

    public void setTitleText(String titleText) {
        // Null or empty text hides the title; other text is set without changing the view's
        // visibility.
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
        }
    }
}
