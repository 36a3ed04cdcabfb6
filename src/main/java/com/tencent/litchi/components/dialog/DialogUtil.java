/*
 * Static entry points for the app's dialogs: a bottom sheet, centred confirm and image dialogs
 * built from DialogParams subclasses, and one shared LoadingDialog used both for spinners and for
 * short success or warning tips. Every builder except showBottomDialog and setDialogHeight looks
 * up the current activity through AppContext and shows nothing when there is none or it is
 * finishing. Loading and tip calls go through showLoadingWithImage, which posts to the activity's
 * main looper and reuses or rebuilds the shared loadingDialog. The tip variants then post a second
 * task that closes it after 2000 ms, and stopLoadingDialog closes it on demand. Callers fill in
 * params fields and override the abstract click and cancel hooks.
 */
package com.tencent.litchi.components.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;

public class DialogUtil
{

    // Shared loading/tip dialog, reused while it is showing
    private static LoadingDialog loadingDialog;
    /**
     * A ready-made DialogInterface click listener that only dismisses the dialog it belongs to. It
     * is assigned once, in the static block below.
     */
    public static android.content.DialogInterface.OnClickListener dismissListener;

    public DialogUtil()
    {
    }

    /**
     * Puts view into the caller's dialog, stretches the window to the screen width reported by
     * DensityUtil and shows it at once. The returned dialog is the same instance that was passed
     * in, so its theme and cancel rules stay the caller's.
     */
    public static Dialog showBottomDialog(Dialog dialog, View view, String s)
    {
        // setContentView replaces whatever the dialog held before.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = DensityUtil.getScreenWidth();
        // Full screen width, bottom gravity, no vertical offset, so the dialog sits flush
        // against the bottom edge.
        layoutparams.y = 0;
        layoutparams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutparams);
        dialog.show();
        return dialog;
    }

    public static void showConfirmDialog(int titleRes, int msgRes, int negativeBtnRes, int positiveBtnRes, final ResultCallback negativeCallback, final ResultCallback positiveCallback)
    {
        // Nothing is shown unless all four ids are positive, so passing 0 for any of them skips
        // the dialog without any signal.
        if (titleRes > 0 && msgRes > 0 && negativeBtnRes > 0 && positiveBtnRes > 0)
        {
            // The strings are resolved from the application context, while showDefaultDialog still
            // attaches the dialog to the current activity.
            Context context = CApplication.self();
            DefaultDialogParams params = new DefaultDialogParams() {

                public void onNegativeClick()
                {
                    if (negativeCallback != null)
                    {
                        // Callbacks tell the buttons apart by value: 0 for the negative button and
                        // 1 for the positive one. Cancelling calls neither callback.
                        negativeCallback.onResult(0);
                    }
                }

                public void onPositiveClick()
                {
                    if (positiveCallback != null)
                    {
                        positiveCallback.onResult(1);
                    }
                }

                public void onCancel()
                {
                }

            };
            params.hasTitle = true;
            params.negativeText = context.getResources().getString(negativeBtnRes);
            params.positiveText = context.getResources().getString(positiveBtnRes);
            params.title = context.getResources().getString(titleRes);
            params.message = context.getResources().getString(msgRes);
            showDefaultDialog(params);
        }
    }

    /**
     * Applies the same full-width, bottom placement as showBottomDialog plus an explicit height in
     * pixels. It does not show the dialog.
     */
    public static void setDialogHeight(Dialog dialog, int i)
    {
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = DensityUtil.getScreenWidth();
        layoutparams.height = i;
        layoutparams.y = 0;
        layoutparams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutparams);
    }

    public static void showLoading(Context context, String s)
    {
        // Uses the loading_video image and starts the spin.
        showLoadingWithImage(ContextCompat.getDrawable(context, R.drawable.loading_video), s, true);
    }

    /**
     * imgResId is a Drawable despite its name. text and image replace those of a reused dialog,
     * and showAnim chooses whether the image spins. All dialog work is posted to the activity's
     * main looper, so this call returns before the dialog appears.
     */
    public static void showLoadingWithImage(final Drawable imgResId, final String text, final boolean showAnim)
    {
        Activity activity = AppContext.getCurrentBaseActivity();
        if (activity != null && !activity.isFinishing())
        {
            (new Handler(activity.getMainLooper())).post(new Runnable() {

                public void run()
                {
                    // The first call builds the shared dialog, owned by the activity current at
                    // that moment. Later calls reuse it as long as it is not cleared and its owner
                    // is still the current activity; otherwise it is dismissed and rebuilt.
                    if (loadingDialog != null && loadingDialog.getOwnerActivity() != activity)
                    {
                        try
                        {
                            // The stale dialog's spin is stopped before it is dismissed. Failures
                            // are only printed, so a new dialog can still be built below.
                            loadingDialog.loadingView.stopAnimation();
                            loadingDialog.dismiss();
                        } catch (Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                        loadingDialog = null;
                    }
                    if (loadingDialog == null)
                    {
                        final LoadingDialogView view;
                        loadingDialog = new LoadingDialog(activity, R.style.loading_dialog);
                        try
                        {
                            view = loadingDialog.loadingView;
                            // A cancel stops the spin, but loadingDialog still holds the cancelled
                            // dialog afterwards. The next call for the same activity therefore
                            // reuses it and shows it again.
                            loadingDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener()
                            {

                                public void onCancel(DialogInterface dialog)
                                {
                                    view.stopAnimation();
                                }
                            });
                            loadingDialog.setCanceledOnTouchOutside(false);
                            view.setText(text);
                            view.setImage(imgResId);
                            if (showAnim)
                            {
                                view.startAnimation();
                            }
                            // Recording the owner is what lets the next call choose between reuse
                            // and rebuild.
                            loadingDialog.setOwnerActivity(activity);
                            // The activity may have started finishing between the post and this
                            // run, so it is checked again here.
                            if (!activity.isFinishing())
                            {
                                loadingDialog.show();
                            }
                        } catch (Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                        // The new dialog is already fully set up, so the reuse steps below are
                        // skipped.
                        return;
                    }

                    // Reuse path: the old rotation is cleared first, so a tip call with showAnim
                    // false leaves the image still even if a spinner was running.
                    loadingDialog.loadingView.stopAnimation();
                    if (showAnim)
                    {
                        loadingDialog.loadingView.startAnimation();
                    }
                    loadingDialog.loadingView.setImage(imgResId);
                    loadingDialog.loadingView.setText(text);
                    if (!activity.isFinishing())
                    {
                        loadingDialog.show();
                    }
                }
            });
        }
    }

    /**
     * params.dismissOnClick decides whether a button also closes the dialog after its hook runs.
     * params.onCancel runs only on a cancel, not after a button dismiss.
     */
    public static void showDefaultDialog(final DefaultDialogParams params)
    {
        Activity activity = AppContext.getCurrentBaseActivity();
        if (activity != null && !activity.isFinishing())
        {

            try
            {
                // Each call builds a new Dialog and keeps no reference to it, unlike the loading
                // dialog, so repeated calls open separate dialogs.
                final Dialog dialog = new Dialog(activity, R.style.dialog);
                dialog.setCancelable(params.cancelable);
                dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
                dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

                    public void onCancel(DialogInterface dialoginterface)
                    {
                        params.onCancel();
                    }
                });
                DefaultDialogView dialogView = new DefaultDialogView(activity);
                // If DefaultDialogView failed to inflate, the dialog is never shown and the caller
                // gets no signal.
                if (dialogView.isInitialized())
                {
                    dialogView.setHasTitle(params.hasTitle);
                    dialogView.setTitleAndMessage(params.title, params.message);
                    if (params.customView != null)
                    {
                        dialogView.removeFromParent(params.customView);
                    }
                    // A throw from onNegativeClick is caught and dropped, which also skips the
                    // dismiss. The positive listener below has no such try block, so its
                    // exceptions propagate from the click.
                    android.view.View.OnClickListener negativeListener = new android.view.View.OnClickListener() {

                        public void onClick(View view)
                        {
                            try
                            {
                                params.onNegativeClick();
                                if (params.dismissOnClick)
                                {
                                    dialog.dismiss();
                                }
                            } catch (Throwable throwable)
                            {
                            }
                        }

                    };
                    android.view.View.OnClickListener positiveListener = new android.view.View.OnClickListener() {

                        public void onClick(View view)
                        {
                            params.onPositiveClick();
                            if (params.dismissOnClick)
                            {
                                dialog.dismiss();
                            }
                        }
                    };
                    // An empty button text hides that button, so a one-action dialog passes null
                    // or empty text for the other.
                    dialogView.setButtons(params.negativeText, params.positiveText, negativeListener, positiveListener);
                    // Both fields default to 0, so the positive button keeps its layout style
                    // unless a colour and a background are both given.
                    if (params.positiveTextColor != 0 && params.positiveBackground != 0)
                    {
                        dialogView.setButtonStyle(false, params.positiveTextColor, params.positiveBackground);
                    }
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height
                    // taken from the content. window.setLayout below uses the same pair.
                    android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(-1, -2);
                    dialog.addContentView(dialogView, layoutparams);
                    dialog.setOwnerActivity(activity);
                    Window window = dialog.getWindow();
                    if (window != null)
                    {
                        window.setLayout(-1, -2);
                        try
                        {
                            android.view.WindowManager.LayoutParams layoutparams1 = window.getAttributes();
                            layoutparams1.gravity = Gravity.CENTER;
                            // Centred at 82% of the display width, truncated. For
                            // example, 1080 px gives (int) 885.6 = 885.
                            layoutparams1.width = (int)(0.82F * window.getWindowManager().getDefaultDisplay().getWidth());
                            window.setAttributes(layoutparams1);
                        } catch (NullPointerException nullpointerexception)
                        {
                            // If reading the window or display fails, the window keeps the
                            // setLayout size and the dialog is still shown.
                            nullpointerexception.printStackTrace();
                        }
                    }
                    if (!activity.isFinishing())
                    {
                        dialog.show();
                    }
                }
            } catch (Throwable throwable)
            {
                // Any other failure while building is printed, and the dialog is not shown.
                throwable.printStackTrace();
            }
        }

    }

    /**
     * Same flow as showDefaultDialog, but the body is an ImageDialogView. hasTitle, customView and
     * the positive button colours are not applied here, while an image is set from imageUrl and
     * imageDrawable.
     */
    public static void showImageDialog(final ImageDialogParams params)
    {
        Activity activity = AppContext.getCurrentBaseActivity();
        if (activity != null && !activity.isFinishing())
        {
            try
            {
                final Dialog dialog = new Dialog(activity, R.style.dialog);
                dialog.setCancelable(params.cancelable);
                dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
                dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

                    public void onCancel(DialogInterface dialoginterface)
                    {
                        params.onCancel();
                    }
                }
);
                ImageDialogView dialogView = new ImageDialogView(activity);
                // Nothing is shown when the image layout failed to inflate.
                if (dialogView.isInitialized())
                {
                    dialogView.setTitleAndDesc(params.title, params.message);
                    android.view.View.OnClickListener negativeListener = new android.view.View.OnClickListener() {

                        public void onClick(View view)
                        {
                            try
                            {
                                params.onNegativeClick();
                                if (params.dismissOnClick)
                                {
                                    dialog.dismiss();
                                }
                            } catch (Throwable throwable)
                            {
                            }
                        }

                    };
                    android.view.View.OnClickListener positiveListener = new android.view.View.OnClickListener() {

                        public void onClick(View view)
                        {
                            params.onPositiveClick();
                            if (params.dismissOnClick)
                            {
                                dialog.dismiss();
                            }
                        }

                    };
                    dialogView.setButtons(params.negativeText, params.positiveText, negativeListener, positiveListener);
                    // Both image sources are applied in this order, and each call is skipped when
                    // its value is empty or null.
                    dialogView.setImageUrl(params.imageUrl);

                    dialogView.setImageDrawable(params.imageDrawable);
                    android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(-1, -2);
                    dialog.addContentView(dialogView, layoutparams);
                    dialog.setOwnerActivity(activity);
                    Window window = dialog.getWindow();
                    if (window != null)
                    {
                        window.setLayout(-1, -2);
                        try
                        {
                            android.view.WindowManager.LayoutParams layoutparams1 = window.getAttributes();
                            layoutparams1.gravity = Gravity.CENTER;
                            // Same width rule as the confirm dialog: 82% of the display width,
                            // truncated to int.
                            layoutparams1.width = (int)(0.82F * window.getWindowManager().getDefaultDisplay().getWidth());
                            window.setAttributes(layoutparams1);
                        } catch (NullPointerException nullpointerexception)
                        {
                            nullpointerexception.printStackTrace();
                        }
                    }
                    if (!activity.isFinishing())
                    {
                        dialog.show();
                    }
                }
            } catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }
        }

    }

    /**
     * Shows the warning tip for 2000 ms without finishing the activity.
     */
    public static void showWarning(String s)
    {
        showWarningAndDismiss(s, Boolean.valueOf(false));
    }

    /**
     * shouldFinish must not be null, because it is unboxed inside the delayed task, where only
     * IllegalArgumentException is caught.
     */
    public static void showWarningAndDismiss(String s, Boolean shouldFinish)
    {
        Activity activity = AppContext.getCurrentBaseActivity();
        if (activity != null && !activity.isFinishing())
        {
            // The tip is the shared loading dialog with a still warning icon. The close task below
            // goes to the same main looper 2000 ms later, so it runs after the show task queued by
            // showLoadingWithImage.
            showLoadingWithImage(ContextCompat.getDrawable(activity, R.drawable.icon_me_warning), s, false);
            (new Handler(activity.getMainLooper())).postDelayed(new Runnable() {

                public void run()
                {
                    try
                    {
                        // The task closes whatever dialog the shared field holds at that moment,
                        // so a spinner shown during those 2 s is closed as well. If
                        // stopLoadingDialog already cleared the field, nothing happens and the
                        // activity is not finished.
                        if (loadingDialog != null)
                        {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                            // With shouldFinish true, the current activity finishes right after
                            // the tip closes. For example, showWarningAndDismiss(msg, true) leaves
                            // the screen about 2000 ms after the call.
                            if (!activity.isFinishing() && shouldFinish.booleanValue())
                            {
                                activity.finish();
                            }
                        }
                    } catch (IllegalArgumentException illegalargumentexception)
                    {
                        illegalargumentexception.printStackTrace();
                    }
                }

            }
, 2000L);
        }
    }

    /**
     * Shows the success tip for 2000 ms without finishing the activity. false is autoboxed to
     * Boolean.
     */
    public static void showSuccess(String s)
    {
        showSuccessAndDismiss(s, false);
    }

    /**
     * Like showWarningAndDismiss, but closing the tip also sends a CoreRouter message with what
     * code 1026. Only a null activity is rejected up front; a finishing one is filtered inside
     * showLoadingWithImage, while the delayed task still runs.
     */
    public static void showWarningWithCallback(String s, Boolean shouldFinish)
    {
        Activity activity = AppContext.getCurrentBaseActivity();
        if (activity == null)
        {
            return;
        }
        showLoadingWithImage(ContextCompat.getDrawable(activity, R.drawable.icon_me_warning), s, false);
        (new Handler(activity.getMainLooper())).postDelayed(new Runnable() {

            public void run()
            {
                try
                {
                    if (loadingDialog != null)
                    {
                        // Both listeners are attached just before the dismiss below, so they only
                        // cover this close. When the dialog is showing, the dismiss fires the
                        // dismiss listener. The cancel listener replaces the one that stopped the
                        // spin.
                        loadingDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

                            public void onCancel(DialogInterface dialoginterface)
                            {
                                Message message = CoreRouter.getInstance().obtainMessage();
                                message.what = 1026;
                                CoreRouter.getInstance().sendMessage(message);
                            }
                        }
);
                        loadingDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {

                            public void onDismiss(DialogInterface dialoginterface)
                            {
                                Message message = CoreRouter.getInstance().obtainMessage();
                                message.what = 1026;
                                CoreRouter.getInstance().sendMessage(message);
                            }
                        }
);
                        // Clearing the field right after the dismiss makes the next loading call
                        // build a new dialog, instead of reusing this one with its listeners
                        // attached.
                        loadingDialog.dismiss();
                        loadingDialog = null;
                        if (!activity.isFinishing() && shouldFinish.booleanValue())
                        {
                            activity.finish();
                        }
                    }
                } catch (IllegalArgumentException illegalargumentexception)
                {
                    illegalargumentexception.printStackTrace();
                }
            }

        }
, 2000L);
    }

    /**
     * Same 2000 ms flow as showWarningAndDismiss but with the complete icon, and with no finishing
     * check before the tip is requested. shouldFinish must not be null.
     */
    public static void showSuccessAndDismiss(String s, Boolean shouldFinish)
    {
        Activity activity = AppContext.getCurrentBaseActivity();
        if (activity == null)
        {
            return;
        }
        showLoadingWithImage(ContextCompat.getDrawable(activity, R.drawable.icon_me_complete), s, false);
        (new Handler(activity.getMainLooper())).postDelayed(new Runnable() {

            public void run()
            {
                if (loadingDialog != null)
                {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                    if (!activity.isFinishing() && shouldFinish.booleanValue())
                    {
                        activity.finish();
                    }
                }
            }

        }
, 2000L);
    }

    /**
     * Same as showLoading, but with its own finishing check and the current activity as the
     * drawable context.
     */
    public static void showLoadingDialog(String tips)
    {
        Activity activity = AppContext.getCurrentBaseActivity();
        if (activity != null && !activity.isFinishing())
        {
            showLoadingWithImage(ContextCompat.getDrawable(activity, R.drawable.loading_video), tips, true);
        }
    }

    /**
     * Closes the shared dialog on demand: it stops the spin, dismisses the dialog and clears the
     * field, so the next loading call builds a fresh dialog. Nothing happens when no dialog is
     * held.
     */
    public static void stopLoadingDialog()
    {
        HandlerUtils.getMainHandler().post(new Runnable() {

            public void run()
            {
                if (loadingDialog != null)
                {
                    loadingDialog.loadingView.stopAnimation();
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }

        });
    }


    static {
        dismissListener = new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialoginterface, int i)
            {
                dialoginterface.dismiss();
            }


        };
    }

    /**
     * Settings for the confirm dialog. Subclasses supply the three hooks, which run on the two
     * button taps and on cancel.
     */
    public static abstract class DefaultDialogParams extends DialogParams
    {
        public String negativeText;
        public String positiveText;
        public boolean hasTitle;
        public View customView;
        /**
         * Colour and background resource ids for the positive button. A 0 in either one keeps the
         * layout's style.
         */
        public int positiveTextColor;
        public int positiveBackground;
        public DefaultDialogParams()
        {
            // The title shows unless a caller turns hasTitle off.
            hasTitle = true;
            customView = null;
        }

        public abstract void onNegativeClick();

        public abstract void onPositiveClick();

        public abstract void onCancel();
    }

    /**
     * Adds image settings. showImageDialog reads both fields and skips each one when it is empty
     * or null.
     */
    public static abstract class ImageDialogParams extends DefaultDialogParams
    {
        public String imageUrl;
        public Drawable imageDrawable;
        public ImageDialogParams()
        {
        }
    }

    /**
     * Shared settings whose defaults close a dialog on any button tap, on cancel and on an outside
     * touch, unless a caller turns them off.
     */
    public static abstract class DialogParams
    {
        public boolean backPressable;
        public String title;
        public String message;
        public boolean dismissOnClick;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public DialogParams()
        {
            dismissOnClick = true;
            cancelable = true;
            canceledOnTouchOutside = true;
            backPressable = true;
        }
    }

    /**
     * Receives 0 from the negative button and 1 from the positive button of showConfirmDialog.
     */
    public static interface ResultCallback
    {

        void onResult(int i);
    }


}
