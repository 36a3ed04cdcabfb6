/*
 * Shows a dialog-like screen pinned to the bottom that lists up to four guide texts and three
 * guide images from the launching intent's extras, then passes the user's choice to
 * SpecialPermissionManager. onCreate sizes the window, fills the step views and sets up the
 * buttons, or finishes at once when the extras are missing or hold neither list. The positive
 * button resumes a pending request only while the manager still wants the guide shown, the
 * negative button cancels the request, and tapping the outer layout just closes the screen; each
 * of these handlers finishes the activity.
 */
package com.tencent.permissionlibrary;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.leaf.card.DyUtils;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;

public class PermissionGuideActivity extends Activity {
    /**
     * The text and image extras are ArrayList<String> values read as Serializable; the permission
     * type extra is an int that defaults to -1.
     */
    public static final String KEY_GUIDE_IMAGE = "guide_image";
    public static final String KEY_GUIDE_PERMISSION_TYPE = "permission_type";
    public static final String KEY_GUIDE_TEXT = "guide_text";
    public static final String TAG = "PermissionManager";
    private View mNegativeBtn = null;
    private TextView mPositiveBtn = null;
    private TextView mStepText1 = null;
    private TextView mStepText2 = null;
    private TextView mStepText3 = null;
    private TextView mStepText4 = null;
    private ImageView mStepImg1 = null;
    private ImageView mStepImg2 = null;
    private ImageView mStepImg3 = null;

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIds.LayoutIds.permission_guide_activity);
        WindowManager.LayoutParams guideLayoutParams = new WindowManager.LayoutParams();
        // Starts from the current window attributes so only gravity and size change: bottom, full
        // width, and height wrapping content.
        guideLayoutParams.copyFrom(getWindow().getAttributes());
        guideLayoutParams.gravity = Gravity.BOTTOM;
        guideLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        guideLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(guideLayoutParams);
        this.mStepText1 = (TextView) findViewById(ResourceIds.ViewIds.guide_step1_text);
        this.mStepText2 = (TextView) findViewById(ResourceIds.ViewIds.guide_step2_text);
        this.mStepText3 = (TextView) findViewById(ResourceIds.ViewIds.guide_step3_text);
        this.mStepText4 = (TextView) findViewById(ResourceIds.ViewIds.guide_step4_text);
        this.mStepImg1 = (ImageView) findViewById(ResourceIds.ViewIds.guide_step1_img);
        this.mStepImg2 = (ImageView) findViewById(ResourceIds.ViewIds.guide_step2_img);
        this.mStepImg3 = (ImageView) findViewById(ResourceIds.ViewIds.guide_step3_img);
        Bundle extra = getIntent().getExtras();
        // Carries on when at least one list is present; either one can still be null after this
        // check, so each is tested again below.
        if (extra != null && (extra.getSerializable(KEY_GUIDE_TEXT) != null || extra.getSerializable(KEY_GUIDE_IMAGE) != null)) {
            ArrayList<String> guideTextLists = (ArrayList) extra.getSerializable(KEY_GUIDE_TEXT);
            ArrayList<String> guideImageLists = (ArrayList) extra.getSerializable(KEY_GUIDE_IMAGE);
            int permissionType = extra.getInt(KEY_GUIDE_PERMISSION_TYPE, -1);
            // Texts fill the step rows in order; rows past the list's length keep the state the
            // layout gives them, and texts past the fourth are ignored.
            if (guideTextLists != null) {
                if (guideTextLists.size() > 0) {
                    this.mStepText1.setText(guideTextLists.get(0));
                    this.mStepText1.setVisibility(View.VISIBLE);
                }
                if (guideTextLists.size() > 1) {
                    this.mStepText2.setText(guideTextLists.get(1));
                    this.mStepText2.setVisibility(View.VISIBLE);
                }
                if (guideTextLists.size() > 2) {
                    this.mStepText3.setText(guideTextLists.get(2));
                    this.mStepText3.setVisibility(View.VISIBLE);
                }
                if (guideTextLists.size() > 3) {
                    this.mStepText4.setText(guideTextLists.get(3));
                    this.mStepText4.setVisibility(View.VISIBLE);
                }
            }
            // Only the first three images are used, and a null or empty entry skips its slot: a
            // list holding an empty entry and then one URL shows only the second image.
            if (guideImageLists != null) {
                if (guideImageLists.size() > 0 && !TextUtils.isEmpty(guideImageLists.get(0))) {
                    DyUtils.loadImage(this.mStepImg1, guideImageLists.get(0), null, null);
                    this.mStepImg1.setVisibility(View.VISIBLE);
                }
                if (guideImageLists.size() > 1 && !TextUtils.isEmpty(guideImageLists.get(1))) {
                    DyUtils.loadImage(this.mStepImg2, guideImageLists.get(1), null, null);
                    this.mStepImg2.setVisibility(View.VISIBLE);
                }
                if (guideImageLists.size() > 2 && !TextUtils.isEmpty(guideImageLists.get(2))) {
                    DyUtils.loadImage(this.mStepImg3, guideImageLists.get(2), null, null);
                    this.mStepImg3.setVisibility(View.VISIBLE);
                }
            }
            this.mPositiveBtn = (TextView) findViewById(ResourceIds.ViewIds.positive_btn);
            this.mNegativeBtn = findViewById(ResourceIds.ViewIds.negative_btn);
            this.mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (Global.debug) {
                        Logger.debug(PermissionGuideActivity.TAG, "PermissionGuideActivity >> mPositiveBtn clicked");
                    }
                    // Resumes the pending request only while the manager still reports that the
                    // guide should show; the screen closes either way.
                    if (SpecialPermissionManager.getInstance().shouldShowGuide(PermissionGuideActivity.this)) {
                        SpecialPermissionManager.getInstance().resumePendingRequest(PermissionGuideActivity.this);
                    }
                    PermissionGuideActivity.this.finish();
                }
            });
            this.mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (Global.debug) {
                        Logger.debug(PermissionGuideActivity.TAG, "PermissionGuideActivity >> mNegativeBtn clicked");
                    }
                    // Declining cancels the pending request through the manager before the screen
                    // closes.
                    SpecialPermissionManager.getInstance().cancelPermissionRequest(PermissionGuideActivity.this);
                    PermissionGuideActivity.this.finish();
                }
            });
            // For permission type 6 the negative button is hidden and the positive button gets a
            // different label, leaving a single button to dismiss the screen.
            if (permissionType == 6) {
                this.mNegativeBtn.setVisibility(View.GONE);
                this.mPositiveBtn.setText("我知道了");
            }
            // Tapping the outer layout closes the screen without resuming or cancelling the
            // request.
            findViewById(ResourceIds.ViewIds.big_window_layout).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (Global.debug) {
                        Logger.debug(PermissionGuideActivity.TAG, "PermissionGuideActivity >> big_window_layout clicked");
                    }
                    PermissionGuideActivity.this.finish();
                }
            });
            return;
        }
        // Reached when the extras are missing or hold neither list; the screen closes without
        // showing anything.
        if (Global.debug) {
            Logger.error(TAG, "PermissionGuideActivity >> 参数错误！！ extra=" + extra);
        }
        finish();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
    }
}
