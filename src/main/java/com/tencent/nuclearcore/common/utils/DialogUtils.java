/*
 * Holds shared dialog helpers: a listener that simply dismisses the dialog, and two abstract
 * holders of public option flags and click or cancel callbacks. Nothing in this file reads those
 * fields.
 */
package com.tencent.nuclearcore.common.utils;

import android.content.DialogInterface;
import android.view.View;

public class DialogUtils {
   /**
    * A single shared instance; any button index dismisses the dialog.
    */
   public static DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
         dialog.dismiss();
      }
   };

   public abstract static class DialogBase extends DialogUtils.DialogOptions {
      public boolean showTitle = true;
      public View contentView = null;

      public abstract void onPositiveClick();

      public abstract void onNegativeClick();

      public abstract void onCancel();
   }

   /**
    * cancelable, canceledOnTouchOutside and dismissOnClick default to true; the remaining flags
    * default to false.
    */
   public abstract static class DialogOptions {
      public boolean fullScreen;
      public boolean cancelable = true;
      public boolean canceledOnTouchOutside = true;
      public boolean dismissOnClick = true;
      public boolean clearStack;
      public boolean override;
      public boolean attachToActivity;
   }
}
