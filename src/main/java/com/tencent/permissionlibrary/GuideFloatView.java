/*
 * Shows a permission guide as a floating overlay that is either an expanded panel of guide steps
 * or a small draggable icon. The window manager takes the parameters from createLayoutParams and
 * may replace them through updateLayoutParams. The click handlers and updatePosition change that
 * shared layoutParams object and then ask FloatingWindowManager to re-apply it, so it must exist
 * before either icon is clicked. setData fills either a paged banner, driven by the adapter over
 * texts and images, or four fixed text rows. While collapsed, the two touch handlers turn a drag
 * past a small threshold into window moves.
 */
package com.tencent.permissionlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.litchi.component.floatwindow.BannerViewPager;
import com.tencent.litchi.component.floatwindow.FloatingView;
import com.tencent.litchi.component.floatwindow.FloatingWindowManager;
import com.tencent.litchi.component.floatwindow.RecyclingPagerAdapter;
import com.tencent.leaf.card.DyUtils;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class GuideFloatView extends RelativeLayout implements FloatingView {
    /**
     * Cleared when the layout fails to inflate; after that onInterceptTouchEvent never intercepts,
     * onTouchEvent consumes events without acting, and updatePosition does nothing.
     */
    public boolean enabled;
    /**
     * Set by the title icon's click and cleared by the small icon's click; it decides whether
     * guideLayout or mSmallIcon is visible and whether the touch handlers track drags.
     */
    private boolean collapsed;
    private View guideLayout;
    private BannerViewPager mBannerPager;
    private Context mContext;
    private View mSmallIcon;
    private View mTextLayout;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;
    private View mTitleIcon;
    /**
     * Only cleared in this class: when true, the next release on the collapsed icon that is not a
     * drag calls updatePosition once and resets it.
     */
    public boolean pendingUpdate;
    /**
     * Pixel size of the collapsed window, read from dimension resources and also used by
     * updatePosition to turn a finger position into edge offsets.
     */
    private int smallHeight;
    private int smallWidth;
    /**
     * Subtracted from every raw y so touch positions are measured from below the status bar rather
     * than from the top of the screen.
     */
    public int statusBarHeight;
    public WindowManager.LayoutParams layoutParams = null;
    /**
     * Latest pointer position on screen, refreshed on every collapsed touch event before isMoved
     * or updatePosition reads it.
     */
    public float rawX = 0.0f;
    public float rawY = 0.0f;
    public boolean touching = false;
    /**
     * Pointer position inside this view at ACTION_DOWN, kept so the window moves without jumping
     * under the finger.
     */
    public float touchOffsetX = 0.0f;
    public float touchOffsetY = 0.0f;
    /**
     * Screen position at ACTION_DOWN; isMoved measures travel from here.
     */
    public float downRawX = 0.0f;
    public float downRawY = 0.0f;
    /**
     * Backing lists for the banner, replaced only by setData; the two lists may differ in length.
     */
    private List<String> texts = new ArrayList();
    private List<String> images = new ArrayList();
    /**
     * One page per guide step; a page past the end of one list shows only the other list's entry.
     */
    private RecyclingPagerAdapter pagerAdapter = new RecyclingPagerAdapter() {
        @Override // com.tencent.litchi.component.floatwindow.RecyclingPagerAdapter
        public View createView(int position) {
            return LayoutInflater.from(GuideFloatView.this.mContext).inflate(ResourceIds.LayoutIds.permission_guide_item_layout, null);
        }

        @Override // com.tencent.litchi.component.floatwindow.RecyclingPagerAdapter
        public View bindView(View convertView, int position) {
            TextView textView = (TextView) convertView.findViewById(ResourceIds.ViewIds.guide_text);
            ImageView imageView = (ImageView) convertView.findViewById(ResourceIds.ViewIds.guide_icon);
            // A text list shorter than the page count hides the text view on the trailing pages.
            if (position < GuideFloatView.this.texts.size()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(GuideFloatView.this.texts.get(position));
            } else {
                textView.setVisibility(View.GONE);
            }
            // A null or empty image entry hides the icon, so a page can carry text
            // alone.
            if (position < GuideFloatView.this.images.size() && !TextUtils.isEmpty(GuideFloatView.this.images.get(position))) {
                imageView.setVisibility(View.VISIBLE);
                DyUtils.loadImage(imageView, GuideFloatView.this.images.get(position), null, null);
            } else {
                imageView.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override // com.tencent.litchi.component.floatwindow.RecyclingPagerAdapter
        public int getItemCount() {
            // Example: 3 texts and 2 images give 3 pages, the third with text only.
            if (GuideFloatView.this.images.size() == 0 && GuideFloatView.this.texts.size() == 0) {
                return 0;
            }
            return Math.max(GuideFloatView.this.images.size(), GuideFloatView.this.texts.size());
        }

        @Override // com.tencent.litchi.component.floatwindow.RecyclingPagerAdapter
        public boolean isLoopEnabled() {
            return false;
        }
    };

    @Override // com.tencent.litchi.component.floatwindow.FloatingView
    public void destroy() {
    }

    public GuideFloatView(Context context) {
        this(context, null);
    }

    public GuideFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
        this.collapsed = false;
        this.pendingUpdate = false;
        this.mContext = context;
        // If the layout cannot be inflated the view disables itself and stays hidden, leaving
        // every view reference null and both small sizes zero.
        try {
            LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.permission_guide_view_layout, this);
        } catch (Throwable e) {
            this.enabled = false;
            setVisibility(View.GONE);
            return;
        }
        this.statusBarHeight = DensityUtil.getStatusBarHeight();
        this.smallWidth = context.getResources().getDimensionPixelSize(ResourceIds.DimenIds.permission_guide_small_float_view_width);
        this.smallHeight = context.getResources().getDimensionPixelSize(ResourceIds.DimenIds.permission_guide_small_float_view_height);
        this.guideLayout = findViewById(ResourceIds.ViewIds.guide_layout);
        this.mSmallIcon = findViewById(ResourceIds.ViewIds.small_icon);
        this.mTitleIcon = findViewById(ResourceIds.ViewIds.guide_title_icon);
        this.mBannerPager = (BannerViewPager) findViewById(ResourceIds.ViewIds.banner_view_pager);
        this.mTextLayout = findViewById(ResourceIds.ViewIds.guide_text_layout);
        this.mTextView1 = (TextView) findViewById(ResourceIds.ViewIds.guide_step1_text);
        this.mTextView2 = (TextView) findViewById(ResourceIds.ViewIds.guide_step2_text);
        this.mTextView3 = (TextView) findViewById(ResourceIds.ViewIds.guide_step3_text);
        this.mTextView4 = (TextView) findViewById(ResourceIds.ViewIds.guide_step4_text);
        // The touch code only tracks drags while collapsed to the small icon.
        this.mTitleIcon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Collapsing swaps the panel for the small icon and shrinks the shared
                // layoutParams before the manager re-applies it; x and y are left as they were.
                GuideFloatView.this.collapsed = true;
                GuideFloatView.this.guideLayout.setVisibility(View.GONE);
                GuideFloatView.this.mSmallIcon.setVisibility(View.VISIBLE);
                GuideFloatView.this.layoutParams.width = GuideFloatView.this.smallWidth;
                GuideFloatView.this.layoutParams.height = GuideFloatView.this.smallHeight;
                FloatingWindowManager.getInstance().updateView(GuideFloatView.class, FloatingWindowManager.Scene.PERMISSION_GUIDE);
            }
        });
        this.mSmallIcon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                GuideFloatView.this.collapsed = false;
                GuideFloatView.this.guideLayout.setVisibility(View.VISIBLE);
                GuideFloatView.this.mSmallIcon.setVisibility(View.GONE);
                // Expanding restores the resource width and a wrap-content height, the same size
                // createLayoutParams starts with, while keeping the current position.
                GuideFloatView.this.layoutParams.width = GuideFloatView.this.mContext.getResources().getDimensionPixelSize(ResourceIds.DimenIds.permission_guide_float_view_width);
                GuideFloatView.this.layoutParams.height = -2;
                FloatingWindowManager.getInstance().updateView(GuideFloatView.class, FloatingWindowManager.Scene.PERMISSION_GUIDE);
            }
        });
    }

    @Override // com.tencent.litchi.component.floatwindow.FloatingView
    public WindowManager.LayoutParams createLayoutParams(FloatingWindowManager.Scene scene) {
        // Built once and then reused, so later calls return the same object with any size or
        // position changes made since.
        if (this.layoutParams == null) {
            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.type = SpecialPermissionManager.getOverlayWindowType();
            this.layoutParams.format = 1;
            this.layoutParams.flags = 40;
            this.layoutParams.gravity = 85;
            this.layoutParams.width = this.mContext.getResources().getDimensionPixelSize(ResourceIds.DimenIds.permission_guide_float_view_width);
            this.layoutParams.height = -2;
            // Start offsets are 12 dp and 72 dp; updatePosition reuses the 12 dp x when it docks
            // the collapsed icon.
            this.layoutParams.x = DensityUtil.dpToPx(this.mContext, 12.0f);
            this.layoutParams.y = DensityUtil.dpToPx(this.mContext, 72.0f);
        }
        return this.layoutParams;
    }

    /**
     * Does nothing but log in debug builds when texts is null or empty, keeping the earlier
     * content; a null images list keeps the previous images. Style 0 shows the banner, style 1
     * shows up to four text rows, and any other style only replaces the lists.
     */
    public void setData(int style, ArrayList<String> texts, ArrayList<String> images) {
        if (texts != null && texts.size() > 0) {
            this.texts.clear();
            this.texts.addAll(texts);
            if (images != null) {
                this.images.clear();
                this.images.addAll(images);
            }
            if (style == 0) {
                this.mBannerPager.setVisibility(View.VISIBLE);
                this.mTextLayout.setVisibility(View.GONE);
                this.mBannerPager.initBanner(this.pagerAdapter, ResourceIds.DrawableIds.dot_small_normal, ResourceIds.DrawableIds.dot_small_highlight, -1);
                this.pagerAdapter.notifyDataSetChanged();
            } else if (style == 1) {
                this.mBannerPager.setVisibility(View.GONE);
                this.mTextLayout.setVisibility(View.VISIBLE);
                // texts is non-empty here, so row 1 is always set; rows 2 to 4 appear only when
                // that many texts exist, and texts past the fourth are dropped.
                int len = this.texts.size();
                if (len > 0) {
                    this.mTextView1.setText(this.texts.get(0));
                }
                if (len > 1) {
                    this.mTextView2.setVisibility(View.VISIBLE);
                    this.mTextView2.setText(this.texts.get(1));
                } else {
                    this.mTextView2.setVisibility(View.GONE);
                }
                if (len > 2) {
                    this.mTextView3.setVisibility(View.VISIBLE);
                    this.mTextView3.setText(this.texts.get(2));
                } else {
                    this.mTextView3.setVisibility(View.GONE);
                }
                if (len > 3) {
                    this.mTextView4.setVisibility(View.VISIBLE);
                    this.mTextView4.setText(this.texts.get(3));
                } else {
                    this.mTextView4.setVisibility(View.GONE);
                }
            }
        } else if (Global.debug) {
            Logger.error("GuideFloatView", "setData exception. 下发的方案有误。texts is empty or null");
        }
    }

    @Override // com.tencent.litchi.component.floatwindow.FloatingView
    public void updateLayoutParams(WindowManager.LayoutParams layoutParams, FloatingWindowManager.Scene scene) {
        // Adopts the manager's params object, so later collapse, expand and drag updates change
        // this one.
        this.layoutParams = layoutParams;
    }

    public boolean isMoved() {
        // The threshold is 12 px. Horizontal travel counts only while collapsed; vertical travel
        // counts in either state.
        return (this.collapsed && Math.abs(this.rawX - this.downRawX) > 12.0f) || Math.abs(this.rawY - this.downRawY) > 12.0f;
    }

    // While touching, the small window follows the finger; once released it docks back to the right edge.
    public void updatePosition() {
        if (this.enabled) {
            // Example: screen 1080 by 1920, small size 150 by 150, finger at (900, 1500) gripped
            // at (40, 60) inside the view gives offsetFromBottom 1920 - 1440 - 150 = 330 and
            // offsetFromRight 1080 - 860 - 150 = 70.
            int offsetFromBottom = (int) (DensityUtil.getScreenHeight() - (this.rawY - this.touchOffsetY) - this.smallHeight);
            int offsetFromRight = (int) (DensityUtil.getScreenWidth() - (this.rawX - this.touchOffsetX) - this.smallWidth);
            // On release the window is forced back to the small size and keeps the dragged height,
            // but x snaps to 12 dp, the offset createLayoutParams starts with.
            if (!this.touching) {
                this.layoutParams.width = this.smallWidth;
                this.layoutParams.height = this.smallHeight;
                this.layoutParams.y = offsetFromBottom;
                this.layoutParams.x = DensityUtil.dpToPx(this.mContext, 12.0f);
                if (!FloatingWindowManager.getInstance().updateView(GuideFloatView.class, FloatingWindowManager.Scene.PERMISSION_GUIDE)) {
                    return;
                }
                return;
            }
            // While dragging, y and x are the computed distances from the bottom and right edges,
            // so the icon keeps its grip point under the finger.
            this.layoutParams.y = offsetFromBottom;
            this.layoutParams.x = offsetFromRight;
            if (!FloatingWindowManager.getInstance().updateView(GuideFloatView.class, FloatingWindowManager.Scene.PERMISSION_GUIDE)) {
            }
        }
    }

    @Override // android.widget.RelativeLayout, android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.enabled) {
            return false;
        }
        // When expanded, touches take the normal ViewGroup path, so the panel's own controls keep
        // working.
        if (!this.collapsed) {
            return super.onInterceptTouchEvent(event);
        }
        this.rawX = event.getRawX();
        this.rawY = event.getRawY() - this.statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (Global.debug) {
                    Logger.debug("view", "onInterceptTouchEvent >> ACTION_DOWN");
                }
                // ACTION_DOWN records the grip point and start position but does not intercept, so
                // a plain tap still reaches the small icon's click listener.
                this.touching = true;
                this.touchOffsetX = event.getX();
                this.touchOffsetY = event.getY();
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY() - this.statusBarHeight;
                break;
            case MotionEvent.ACTION_UP:
                if (Global.debug) {
                    Logger.debug("view", "onInterceptTouchEvent >> ACTION_UP");
                }
                this.touching = false;
                // Intercepting a release that ends a drag cancels the child's touch, so the small
                // icon's click does not fire and expand the panel.
                if (isMoved()) {
                    return true;
                }
                if (this.pendingUpdate) {
                    this.pendingUpdate = false;
                    updatePosition();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Global.debug) {
                    Logger.debug("view", "onInterceptTouchEvent >> ACTION_MOVE");
                }
                // Once travel passes the threshold the gesture is taken from the child, and the
                // rest of its moves and its release reach onTouchEvent.
                if (isMoved()) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes every touch and ignores it.
        if (!this.enabled) {
            return true;
        }
        if (!this.collapsed) {
            return super.onTouchEvent(event);
        }
        this.rawX = event.getRawX();
        this.rawY = event.getRawY() - this.statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // touching is cleared before updatePosition so it takes the docking branch; each
                // move instead makes the window follow the finger.
                this.touching = false;
                updatePosition();
                return true;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                return true;
            // Returning true for every action, including a down that no child took, keeps the rest
            // of the gesture coming to this view.
            default:
                return true;
        }
    }
}
