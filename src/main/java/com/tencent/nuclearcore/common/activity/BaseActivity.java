/*
 * An Android base activity that registers itself with AppContext, wraps its content in a
 * swipe-to-close layout, and forwards permission and activity results to PermissionManager.
 * onCreate builds the SwipeBackLayout, and onPostCreate attaches it once the subclass has set its
 * content. The permissionRequest field records each grant or denial in permissionStates and opens
 * explanation or rejection dialogs. Static flags shared by every instance keep more than one
 * rejection dialog from showing at once. The inner layout moves the content view sideways while
 * the user drags, then animates it back to 0 or off to the screen width, and reaching the screen
 * width finishes the activity.
 */
package com.tencent.nuclearcore.common.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.R;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.DialogUtils;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.immersionbar.ImmersionBarHelper;
import com.tencent.nuclearcore.common.permission.PermissionManager;
import com.tencent.nuclearcore.common.permission.PermissionRequest;

public class BaseActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    // 是否应该弹权限系统Dialog的开关
    public static boolean hasShowPermissionDialog = false;
    // 系统全局权限请求是否被拒绝的Dialog开关
    public static boolean hasShowRejectedDialog = false;
    protected ImmersionBarHelper immersionBar;

    /**
     * Reads the default display's metrics at call time, so the width in pixels follows the current
     * orientation; attachTo uses it for every swipe threshold.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public Dialog mDialog;
    protected boolean swipeEnabled = false;
    protected boolean swipeAnyWhere = false;

    public static synchronized boolean hasShowPermissionDialog() {
        return hasShowPermissionDialog;
    }

    /**
     * Set to true only once both storage permissions are recorded as granted in permissionStates.
     */
    public static synchronized void setShowPermissionDialog(boolean hasShowPermissionDialog) {
        BaseActivity.hasShowPermissionDialog = hasShowPermissionDialog;
    }

    /**
     * Set by the swipe animation's end listener: the content has already slid off screen, so
     * finish must not play the slide-out transition again.
     */
    private boolean finishWithoutAnimation = false;
    private SwipeBackLayout swipeLayout;

    /**
     * Relies on onCreate having created swipeLayout, since the animated branch dereferences it.
     */
    @Override
    public void finish() {
        if (finishWithoutAnimation) {
            super.finish();
            this.overridePendingTransition(0, 0);
        } else {
            // Cancelling first stops a running swipe animation from finishing the activity a
            // second time through its end listener.
            swipeLayout.cancelAnimation();
            super.finish();
            this.overridePendingTransition(0, R.anim.slide_out_right);
        }
        AppContext.popActivity(this);
    }

    public boolean isSwipeAnyWhere() {
        return swipeAnyWhere;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the framework's own handling, whatever its request code.
        PermissionManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.pushActivity(this);
        // Only created here; it cannot wrap the content until the subclass has set its views,
        // which happens before onPostCreate.
        swipeLayout = new SwipeBackLayout(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.popActivity(this);

        // Stays null if onPostCreate never ran, so the check is needed.
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The tracked dialog is dismissed on every pause, and any exception from dismissing it is
        // swallowed.
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate has set its content view, so the decor view's first
        // child exists to be wrapped; the immersion bar overrides may use the views it assigned.
        initImmersionBar();
        swipeLayout.attachTo(this);
    }

    /**
     * A null argument is ignored, so the previously tracked dialog stays in place.
     */
    public void setDialog(Dialog dialog) {
        if (dialog != null) {
            mDialog = dialog;
        }
    }

    // 权限管理
    protected boolean permissionDialogActive = false;

    /**
     * Keyed by permission name: 1 means granted and 0 means denied, and a missing key reads as the
     * -1 default used below.
     */
    protected Bundle permissionStates = new Bundle();

    /**
     * Covers six permissions; the overrides keep this activity's bookkeeping and dialogs in step
     * with each result.
     */
    protected PermissionRequest permissionRequest = new PermissionRequest(
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }) {

        @Override
        public void onPermissionDenied(String permission) {
            if (Global.debug)
                Logger.error("PermissionManager", "【权限被拒绝，无法获得对应信息】" + permission);
            if (!TextUtils.isEmpty(permission)) {
                permissionStates.putInt(permission, 0);

                // The 0 stored just above always passes the <= 0 check, so any denial of either
                // storage permission opens the rejection dialog.
                if ((permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission
                        .equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                        && permissionStates.getInt(permission, -1) <= 0) {
                    // Here this is the PermissionRequest, which the dialog buttons later proceed,
                    // retry or cancel.
                    showPermissionRejectedDialog(this);
                }
            }
        }

        @Override
        public boolean needsExplanation() {
            // Always true, so an explanation dialog comes before each request.
            return true;
        }

        @Override
        public void onShowExplanation() {
            if (Global.debug)
                Logger.info("PermissionManager", "BaseActivity >> showExplanation. permission=" + permissions);
            showNeedPermissionDialog(this);
        }

        @Override
        public void onPermissionGranted(String permission) {
            if (Global.debug)
                Logger.info("PermissionManager", "BaseActivity >> onPermissionGranted 【权限获取成功】" + permission);

            if (!TextUtils.isEmpty(permission)) {
                permissionStates.putInt(permission, 1);

                // Both entries must be positive. If WRITE is granted first, READ still reads -1
                // and the flag stays unchanged; once READ is also granted, both read 1 and the
                // flag is set.
                if (permissionStates.getInt(Manifest.permission.WRITE_EXTERNAL_STORAGE, -1) > 0
                        && permissionStates.getInt(Manifest.permission.READ_EXTERNAL_STORAGE, -1) > 0) {
                    setShowPermissionDialog(true);

                    if (Global.debug)
                        Logger.debug("PermissionManager", "BaseActivity >> on SD card PermissionGranted ");
                }
            }
            // Cleared before the superclass continues the request.
            permissionDialogActive = false;
            super.onPermissionGranted(permission);
        }

    };

    /***
     * 显示需要权限的Dialog
     */

    protected void showNeedPermissionDialog(final PermissionRequest request) {
        if (Global.debug)
            Logger.info("PermissionManager", "BaseActivity >> showNeedPermissionDialog. request=" + request);

        DialogUtils.DialogBase dialog = new DialogUtils.DialogBase() {
            @Override
            public void onPositiveClick() {
                if (Global.debug)
                    Logger.info("PermissionManager", "BaseActivity >> showNeedPermissionDialog. onRightBtnClick.");
                // The stored key is false until showPermissionRejectedDialog writes true. Before
                // any rejection the button calls proceed(); after one it calls tryAgain().
                if (!CommonStorage.getBoolean("", "key_has_request_sdcard_permission", false))
                    request.proceed();
                else
                    request.tryAgain();
            }

            @Override
            public void onNegativeClick() {
                if (Global.debug)
                    Logger.info("PermissionManager", "YYBBaseActivity >> showNeedPermissionDialog. close Button clicked.");

                // Finishes the activity, resets both flags and then kills the process, so
                // declining ends the app.
                finish();
                permissionDialogActive = false;
                hasShowRejectedDialog = false;
                AppContext.killProcess();
            }

            @Override
            public void onCancel() {
                if (Global.debug)
                    Logger.info("PermissionManager", "YYBBaseActivity >> showNeedPermissionDialog. onCancell.");

                request.cancel();
                // Clearing the flag lets a later denial show the rejection dialog again.
                hasShowRejectedDialog = false;
            }

        };
        dialog.clearStack = false;
        dialog.override = true;
        PermissionManager.showNeedPermissionDialog(dialog);
    }

    /**
     * Protected so subclasses can replace it; it runs from onPostCreate, and the helper it assigns
     * is destroyed in onDestroy.
     */
    protected void initImmersionBar() {
        // 在BaseActivity里初始化
        immersionBar = ImmersionBarHelper.create(this);
        immersionBar.init();
    }

    protected void showPermissionRejectedDialog(final PermissionRequest request) {
        // Only one rejection dialog at a time: the flag is set after showing it and cleared by
        // each of its three buttons.
        if (hasShowRejectedDialog) {
            Logger.info("PermissionManager",
                    "YYBBaseActivity >> showPermissionRejectedDialog >> hasShowRejectedDialog is true. return");
            return;
        }
        // Marks that storage access has been refused once, which switches the explanation dialog's
        // positive button from proceed() to tryAgain().
        CommonStorage.put("", "key_has_request_sdcard_permission", Boolean.valueOf(true));

        DialogUtils.DialogBase dialog = new DialogUtils.DialogBase() {
            @Override
            public void onPositiveClick() {
                if (Global.debug)
                    Logger.info("PermissionManager", "YYBBaseActivity >> showPermissionRejectedDialog. onRightBtnClick.");
                request.tryAgain();
                hasShowRejectedDialog = false;
            }

            @Override
            public void onNegativeClick() {
                if (Global.debug)
                    Logger.info("PermissionManager",
                            "YYBBaseActivity >> showPermissionRejectedDialog. close Button clicked.");
                finish();
                permissionDialogActive = false;
                hasShowRejectedDialog = false;
                AppContext.killProcess();
            }

            @Override
            public void onCancel() {
                if (Global.debug)
                    Logger.info("PermissionManager", "YYBBaseActivity >> showPermissionRejectedDialog. onCancell.");
                request.cancel();
                hasShowRejectedDialog = false;
            }

        };
        dialog.clearStack = false;
        dialog.override = true;
        PermissionManager.showPermissionRejectDialog(dialog);
        hasShowRejectedDialog = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.getInstance().handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Sits between the decor view and its original first child, and moves that child horizontally
     * by setting its x position.
     */
    class SwipeBackLayout extends FrameLayout {
        Activity activity;
        View contentView;
        VelocityTracker velocityTracker;

        /**
         * In milliseconds. It is the full animation length and also the window over which
         * settleWithVelocity projects a fling.
         */
        private final int baseDuration = 200;
        float downX;
        float downY;
        float currentX;
        float currentY;
        float previousX;
        boolean dragging = false;
        boolean verticalScroll = false;

        /**
         * The dp values are converted to pixels in attachTo; the pixel defaults only apply before
         * then. shadowWidth also serves as the drag slop in swipe-anywhere mode.
         */
        int edgeWidthDp = 16;
        int edgeWidth = 72; // 默认左侧活动边界72px
        int screenWidth = 1080; // 默认屏幕宽度1080
        boolean dragStarted;
        int shadowWidthDp = 20;
        int shadowWidth = 20 * 3;
        ValueAnimator animator;
        private Drawable shadowDrawable;

        public SwipeBackLayout(Context context) {
            super(context);
        }

        /**
         * Listeners are removed before cancel because ValueAnimator.cancel notifies
         * onAnimationEnd, which would otherwise finish the activity.
         */
        public void cancelAnimation() {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }

        /**
         * Projects the offset 0.2 s ahead at the current velocity, with screenWidth / 3 as the
         * threshold. With a width of 1080 (threshold 360), an offset of 200 and a velocity of 4000
         * px/s projects to 1000, so the content animates to the end. With an offset of 900 and
         * -4000 px/s it projects to 100, so the content returns to the start.
         */
        private void settleWithVelocity(float velocity) {
            if (velocity > 0) {
                if (getOffset() < screenWidth / 3 && velocity * baseDuration / 1000 + getOffset() < screenWidth / 3)
                    animateToStart(false);
                else
                    animateToEnd(true);
            } else {
                if (getOffset() > screenWidth / 3 && velocity * baseDuration / 1000 + getOffset() > screenWidth / 3)
                    animateToEnd(false);
                else
                    animateToStart(true);
            }
        }

        /**
         * When scaleDuration is set, the duration shrinks with the distance left: an offset of 540
         * of 1080 gives 200*540/1080 = 100 ms, and an offset of 810 gives 50, which is raised to
         * the 100 ms floor.
         */
        private void animateToEnd(boolean scaleDuration) {

            cancelAnimation();
            animator = ValueAnimator.ofFloat(getOffset(), screenWidth);

            int duration = baseDuration;
            if (scaleDuration)
                duration = (int) (baseDuration * (screenWidth - getOffset()) / screenWidth);
            if (duration < 100)
                duration = 100;
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    if (value != null && value instanceof Float) {
                        setOffset((Float) value);
                    }
                }

            });

            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Finishes the activity unless it is already finishing, and skips the exit
                    // transition because the content has already slid off screen.
                    if (!activity.isFinishing()) {
                        finishWithoutAnimation = true;
                        activity.finish();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

            });
            animator.start();

        }

        /**
         * Has no end listener, so the content simply rests at 0. With scaling, an offset of 270 of
         * 1080 gives 50 ms, which is raised to 100.
         */
        private void animateToStart(boolean scaleDuration) {
            cancelAnimation();
            animator = ValueAnimator.ofFloat(getOffset(), 0);

            int duration = baseDuration;
            if (scaleDuration)
                duration = (int) (baseDuration * getOffset() / screenWidth);
            if (duration < 100)
                duration = 100;
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    if (value != null && value instanceof Float) {
                        setOffset((Float) value);
                    }
                }
            });
            animator.start();
        }

        /**
         * Truncates to whole pixels, hides the soft keyboard whenever the input method is active,
         * and invalidates so drawChild moves the shadow with the content.
         */
        public void setOffset(float offset) {
            int x = (int) offset;
            contentView.setX(x);
            InputMethodManager imm = (InputMethodManager) BaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(BaseActivity.this.getWindow().getDecorView().getWindowToken(), 0);
            }
            invalidate();
        }

        /**
         * Needs a content view already set, because it takes the decor view's first child. The
         * child moves into this layout filling it, and this layout takes the child's old slot with
         * the original layout params. Being clickable makes this layout's onTouchEvent report
         * events as consumed.
         */
        public void attachTo(Activity act) {
            shadowDrawable = act.getResources().getDrawable(R.drawable.left_shadow);
            shadowWidth = (int) (shadowWidthDp * act.getResources().getDisplayMetrics().density);
            edgeWidth = (int) (edgeWidthDp * act.getResources().getDisplayMetrics().density);
            activity = act;
            screenWidth = getScreenWidth(activity);
            this.setClickable(true);
            ViewGroup decorView = (ViewGroup) act.getWindow().getDecorView();
            contentView = decorView.getChildAt(0);

            // 将原内容视图移入本布局，再把本布局放回DecorView
            ViewGroup.LayoutParams origin = contentView.getLayoutParams();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            decorView.removeView(contentView);
            this.addView(contentView, lp);
            decorView.addView(this, origin);
        }

        /**
         * The content view's x position is the only record of how far it has been dragged.
         */
        public float getOffset() {
            return contentView.getX();
        }

        @Override
        protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
            boolean result = super.drawChild(canvas, child, drawingTime);
            int leftBound = (int) getOffset() - shadowDrawable.getIntrinsicWidth();
            int rightBound = leftBound + shadowDrawable.getIntrinsicWidth();
            shadowDrawable.setBounds(leftBound, child.getTop(), rightBound, child.getBottom());
            shadowDrawable.draw(canvas);
            return result;
        }

        @SuppressLint("Recycle")
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Only decides when a drag begins. Once dragging is set, events go through normal
            // dispatch and onInterceptTouchEvent routes them to onTouchEvent.
            if (swipeEnabled && !dragging && !verticalScroll) {
                if (swipeAnyWhere) {
                    switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getX();
                        downY = ev.getY();
                        currentX = downX;
                        currentY = downY;
                        previousX = downX;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        float offsetX = ev.getX() - downX;
                        float offsetY = ev.getY() - downY;
                        // The move must leave a circle of radius shadowWidth (60 px at density 3).
                        // A move of (70, 20) gives 5300 > 3600 with a ratio of 3.5, so it starts a
                        // drag. A move of (20, 70) instead locks vertical scrolling until the
                        // gesture ends.
                        if (offsetX * offsetX + offsetY * offsetY > shadowWidth * shadowWidth) {
                            if (offsetY == 0 || Math.abs(offsetX / offsetY) > 1) {
                                // The reference point resets to where the drag was recognised, so
                                // the content does not jump by the slop distance.
                                downX = ev.getX();
                                downY = ev.getY();
                                currentX = downX;
                                currentY = downY;
                                previousX = downX;
                                dragging = true;
                                velocityTracker = VelocityTracker.obtain();
                                return true;
                            } else {
                                verticalScroll = true;
                            }
                        }
                        break;
                    default:
                        break;
                    }
                } else {
                    // In edge mode only a down event within edgeWidth of the left side starts a
                    // drag. Returning true keeps that down event from reaching the children.
                    if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() < edgeWidth) {
                        dragging = true;
                        velocityTracker = VelocityTracker.obtain();
                        return true;
                    }
                }
            }
            // The vertical lock lasts for one gesture and is cleared on up or cancel.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                verticalScroll = false;
            }
            return super.dispatchTouchEvent(ev);
        }

        @SuppressLint("Recycle")
        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While dragging, the children get a cancel and later events go to this layout's
            // onTouchEvent.
            return dragging || super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (dragging) {
                // Every event of the drag is fed to the tracker so the release velocity reflects
                // the whole gesture.
                velocityTracker.addMovement(ev);
                float horizontalOffset = 0;
                switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    currentX = downX;
                    currentY = downY;
                    previousX = downX;

                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = ev.getX();
                    currentY = ev.getY();
                    horizontalOffset = currentX - previousX;
                    // The first non-zero step becomes x/x = 1, so the first move shifts the
                    // content one pixel right whatever its size or direction.
                    if (horizontalOffset != 0 && !dragStarted) {
                        dragStarted = true;
                        horizontalOffset = horizontalOffset / horizontalOffset;
                    }
                    // Clamped at 0 so the content can never slide left of the screen edge.
                    if (getOffset() + horizontalOffset < 0) {
                        setOffset(0);
                    } else {
                        setOffset(getOffset() + horizontalOffset);
                    }

                    previousX = currentX;

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    velocityTracker.computeCurrentVelocity(10000);
                    // This second call sets the reading used below: pixels per second, with the
                    // magnitude capped at 20000.
                    velocityTracker.computeCurrentVelocity(1000, 20000);
                    dragging = false;
                    dragStarted = false;
                    // A fling faster than three screen widths per second (3240 px/s at 1080)
                    // settles by velocity. Otherwise position alone decides: beyond a third of the
                    // width the content goes to the end, and otherwise it returns to the start.
                    if (Math.abs(velocityTracker.getXVelocity()) > screenWidth * 3) {
                        settleWithVelocity(velocityTracker.getXVelocity());
                    } else {
                        if (getOffset() > screenWidth / 3) {
                            animateToEnd(false);
                        } else {
                            animateToStart(false);
                        }
                    }
                    // A fresh tracker is obtained each time a drag starts, so this one is released
                    // here.
                    velocityTracker.recycle();

                    break;
                default:
                    break;
                }
            }
            return super.onTouchEvent(ev);
        }
    }
}
