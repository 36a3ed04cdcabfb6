/*
 * A Dialog whose only content is a LoadingDialogView, kept in the public loadingView field so
 * DialogUtil can change its text, image and spin. Its show and dismiss catch exceptions and log
 * them at debug level, so callers never see them.
 */
package com.tencent.litchi.components.dialog;

import android.app.Dialog;
import android.content.Context;

import com.tencent.nuclearcore.common.utils.Logger;

public class LoadingDialog extends Dialog
{
    private Context context;
    public LoadingDialogView loadingView;

    public LoadingDialog(Context context1, int theme)
    {
        super(context1, theme);
        context = context1;
        addLoadingView();
    }

    private void addLoadingView()
    {
        loadingView = new LoadingDialogView(context);
        // Wrap-content in both directions, so the dialog is only as large as the image and text.
        android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(-2, -2);
        addContentView(loadingView, layoutparams);
    }

    public void dismiss()
    {
        try
        {
            super.dismiss();
        } catch (Exception exception)
        {
            Logger.debug("LoadingDialog", exception.getMessage());
        }
    }

    public void show()
    {
        try
        {
            super.show();
        } catch (Exception exception)
        {
            Logger.debug("LoadingDialog", exception.getMessage());
        }
    }
}
