/*
 * Dialog that hands the back key to a registered listener instead of the default dismissal, when
 * one is set.
 */
package com.tencent.litchi.components.base;

import android.app.Dialog;
import android.content.Context;

public class BackPressDialog extends Dialog {

    private BackPressListener backPressListener;

    public BackPressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnBackPressListener(BackPressListener listener) {
        this.backPressListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // With a listener set, the dialog stays open unless the listener closes it; without one,
        // the platform default runs.
        if (backPressListener != null) {
            backPressListener.onBack();
        } else {
            super.onBackPressed();
        }
    }

    public interface BackPressListener {
        public void onBack();
    }
}
