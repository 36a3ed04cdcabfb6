/*
 * A progress dialog with a bar, a percentage, a size line and a cancel action that notifies a
 * CancelCallback before closing. Its views are bound in onCreate, which runs when the dialog is
 * first shown, so updateProgress may only be called after show.
 */
package com.tencent.litchi.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.litchi.R;

import java.text.DecimalFormat;

public class ProgressDialog extends Dialog
{
    private TextView sizeText;
    private TextView cancelText;
    private ProgressBar progressBar;
    private CancelCallback callback;
    public TextView continueText;
    private TextView progressText;

    public ProgressDialog(Context context, CancelCallback cancelcallback)
    {
        super(context, R.style.dialog);
        callback = cancelcallback;
    }

    private void bindViews()
    {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressText = (TextView) findViewById(R.id.tv_progress);
        continueText = (TextView) findViewById(R.id.tv_continue);
        sizeText = (TextView) findViewById(R.id.tv_size);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        // callback must not be null. A tap runs it first and then closes the dialog.
        cancelText.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                callback.onCancel();
                dismiss();
            }

        });
    }

    public void updateProgress(long progress, long total)
    {
        // total must not be zero, or the long division throws. For example, 5242880 of 10485760
        // bytes gives 50, shown as 50% and 5.00MB/10.00MB.
        int i = (int) (100L * progress / total);
        progressBar.setProgress(i);
        progressText.setText((i) + "%");
        DecimalFormat decimalformat = new DecimalFormat("0.00");
        sizeText.setText(decimalformat.format((double) progress / 1024D
                / 1024D)
                + "MB/"
                + decimalformat.format((double) total / 1024D / 1024D)
                + "MB");
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_progress);
        // Outside touches do not close the dialog, so the cancel text is the way to stop it from
        // the dialog itself.
        setCanceledOnTouchOutside(false);
        bindViews();
    }


    public static interface CancelCallback
    {

        void onCancel();
    }


}
