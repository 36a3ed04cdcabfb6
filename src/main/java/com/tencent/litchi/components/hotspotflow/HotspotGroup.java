/*
 * Builds a hotspot block from a DyDivDataModel: an optional full-width header row followed by rows
 * of one or two recommended items, with the top-left and bottom-right corners cut by slanted
 * lines. bindData turns the sub-models into HotspotLayout rows and calls layoutRows, which sets
 * the slant margins, lays out the item views and adds glow/halo overlays (decors).
 * playEnterAnimation then posts delayed, cancellable entrance tasks for three buckets of items,
 * and after 700 ms starts the expand and decor animators. onDraw draws the slopes and per-row top
 * lines from the shared progress fields, so bindData must run before playEnterAnimation.
 */
package com.tencent.litchi.components.hotspotflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.leaf.jce.DySubDivDataModel;
import com.tencent.leaf.runtime.ActionHandler;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.components.interpolators.ExpoOutInterpolator;
import com.tencent.litchi.components.interpolators.QuadOutInterpolator;
import com.tencent.litchi.util.leaf.CommonStringResolver;
import com.tencent.litchi.util.leaf.LeafCardActionHandler;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.imageloader.ImageLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 一组hotspot, 头图占一行
 *
 */

public class HotspotGroup extends FrameLayout {


    public static final int[] rowHeights = {13, 13, 13, 16, 14, 13, 16, 13, 14, 13, 13, 13};
    /**
     * Tangent of a fixed angle in radians, used as the slant's slope, so slantHeight = slantWidth
     * * ANGLE_TAN.
     */
    public static final float ANGLE_TAN = (float) Math.tan(1.0466667413711548);
    /**
     * One Paint shared by every HotspotGroup; the first call to getDividerPaint fixes its stroke
     * width, and later calls ignore their context.
     */
    static private Paint dividerPaint;
    public static Paint getDividerPaint(Context context) {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            int size = 2;
            if (context != null) {
                // 0.3 dp converted to pixels; with a null context the width stays at 2 px.
                size = DensityUtil.dpToPx(context, 0.3f);
            }
            dividerPaint.setStrokeWidth(size);
            dividerPaint.setColor(Color.parseColor("#e1e1e1"));
            dividerPaint.setAntiAlias(true);
        }
        return dividerPaint;

    }

    /**
     * Wraps a task so a runnable already posted to a Handler can be disarmed: after cancel(),
     * run() returns without calling the task. Cancelling after the task has run has no effect.
     */
    static class CancelableRunnable implements Runnable {
        private Runnable task;
        private boolean cancelled;

        public CancelableRunnable(Runnable task) {
            this.task = task;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (task != null) {
                task.run();
            }
        }
    }

    //关联的数据，去重用的
    private DyDivDataModel dataModel;
    /**
     * Sum of all row heights, computed in layoutRows; the bottom slant and row lines in onDraw are
     * measured from it.
     */
    private int groupHeight;
    private final Paint strokePaint;
    //是否有数据
    private boolean hasContent;
    /**
     * Rows in display order, with the header row first when the first sub-model was non-null.
     */
    private List<HotspotLayout> rows = new ArrayList<>();
    private List<Hotspot> hotspots = new ArrayList<>();
    /**
     * Overlay containers created by applyDecor; startDecorAnimation and showAllImmediately drive
     * their aspect.
     */
    private List<HotspotDecor> decors = new ArrayList<>();
    /**
     * Delayed tasks from playEnterAnimation, kept so cancelAnimations can disarm them before they
     * fire.
     */
    private List<CancelableRunnable> pendingTasks = new ArrayList<>();
    private Map<BaseDecor, Drawable> decorBackgrounds = new HashMap<>();

    /**
     * Horizontal extent of each slant in px; slantHeight is slantWidth * slope, truncated to int.
     */
    private int slantWidth;
    private int slantHeight;
    private float slope;

    /**
     * Expand animator value, 0 to 1; drives the left slope, and onDraw draws nothing while it is
     * 0.
     */
    private float animProgress = 0;
    private float drawProgress = 0;  //单独控制侧边条纹的绘制和行的动效
    /**
     * Per-row progress read by onDraw; a row whose entry is 0 or missing gets no top line.
     */
    private float[] rowProgress = new float[0];
    /**
     * playEnterAnimation returns early while this is true; the expand animator's end listener sets
     * it to false.
     */
    private boolean animating = false;
    private ValueAnimator expandAnimator;
    private ValueAnimator decorAnimator;
    private ActionHandler actionHandler;

    public HotspotGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default, so without this the slopes and row lines would never
        // be drawn.
        setWillNotDraw(false);
        setBackgroundResource(R.drawable.hotspot_group_bg);
        slope = ANGLE_TAN;
        slantWidth = DensityUtil.dpToPx(context, 70);
        // Example: at density 2, slantWidth is 140 px and slantHeight is (int)(140 * ANGLE_TAN).
        slantHeight = (int) (slantWidth * slope);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(5);
        strokePaint.setColor(0xff000000);
        actionHandler = new CommonStringResolver();
        actionHandler.setListener(new LeafCardActionHandler(context));
    }

    /**
     * Returns null only for a null model, so any non-null first sub-model becomes the header.
     * Clicking opens the ranking screen when hotTitleCard_id is non-empty; the click stat is
     * reported either way, and an exposure event is reported once, when the header is built.
     */
    private HeaderHotspot createHeader(DySubDivDataModel dataModel) {
        if (dataModel == null) {
            return null;
        }
        String webUrl = dataModel.view_datas.get("more_src");
        String iconKey = dataModel.view_datas.get("hotPic_src");
        String updateTime = dataModel.view_datas.get("updateTime_text");
        String actionType = dataModel.view_datas.get("hotTitleCard_actionType");
        final String contentId = dataModel.view_datas.get("hotTitleCard_id");

        HeaderHotspot header = new HeaderHotspot(getContext(), webUrl, iconKey, actionType, updateTime);
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(contentId)) {
                    HotspotRankingActivity.startRanking(getContext(), contentId);
                }
                StatLogHelper.reportStat("", "1001", "07_001_001");
            }
        });

        StatLogHelper.reportEvent("", "1001", "07_001_001");
        return header;
    }

    /**
     * Builds a text, styled-text or image item from the "_"-separated recommedTitle_style_android
     * value, then reports exposure with statIndex = position + 2. Examples: "Regular_15" gives a
     * 15 sp regular Hotspot; "Semibold_Image_16" gives a bold size-16 ImageHotspot if an image URL
     * is present, otherwise a plain bold Hotspot.
     */
    private HotspotItem createRecommendHotspot(DySubDivDataModel dataModel, int position) {
        if (dataModel == null) {
            return null;
        }

        final Context context = getContext();
        HotspotItem item;
        // Negative positions are clamped, so statIndex is always at least 2; for example, position
        // 3 reports "07_002_" + padNumber(5).
        if (position < 0){
            position = 0;
        }
        final int statIndex = position + 2;

        final String contentId = dataModel.view_datas.get("recommedTitle_content_id");
        String title = dataModel.view_datas.get("recommedTitle_text");
        String actionType = dataModel.view_datas.get("recommedTitle_actionType");
        String imageUrl = null;
        //Semibold_13_1*

        String text_size_style = dataModel.view_datas.get("recommedTitle_style_android");
        //１　参数为空　为纯文本类型
        int textSize = 13;
        boolean isBoldText = false;
        // A missing or empty style yields plain 13-size non-bold text.
        if (TextUtils.isEmpty(text_size_style)) {
            Hotspot plainHotspot = new Hotspot(context, title, 13, contentId, false);
            item = plainHotspot;
            plainHotspot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentDetail(context, contentId);
                    StatLogHelper.reportStat("", "1001", "07_002_" + StatLogHelper.padNumber(statIndex));
                }
            });
        } else {
            //２　参数存在
            String[] styleArray = text_size_style.split("_");
            // Only an exact "Semibold" first segment makes the text bold; bold raises the default
            // size from 13 to 14.
            if (styleArray.length > 0 && styleArray[0].equals("Semibold")) {
                isBoldText = true;
            }

            if (isBoldText) {
                textSize = 14;
            }

            //图片类型 图片链接正常才显示
            if (styleArray.length > 1) {
                // Only the Image style reads the image URL, so other styles stay plain text.
                if (styleArray[1].equals("Image")) {
                    imageUrl = dataModel.view_datas.get("recommedTitle_image_url");
                } else {
                    try {
                        // A non-numeric second segment is logged and ignored, leaving 13 or 14.
                        textSize = Integer.parseInt(styleArray[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A third segment overrides any size taken from the second; if it is non-numeric, the
            // earlier size stays.
            if (styleArray.length > 2) {
                try {
                    // 可以设置 字体大小
                    textSize = Integer.parseInt(styleArray[2]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            //图片地址为空 还是按纯文本类型处理
            if (TextUtils.isEmpty(imageUrl)) {
                Hotspot hotspot = new Hotspot(context, title, textSize, contentId, isBoldText);
                hotspot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCommentDetail(context, contentId);
                        StatLogHelper.reportStat("", "1001", "07_002_" + StatLogHelper.padNumber(statIndex));
                    }
                });
                item = hotspot;
            } else {
                Hotspot hotspot = new Hotspot(context, title, textSize, contentId, isBoldText);
                ImageHotspot imageHotspot = new ImageHotspot(context, hotspot, imageUrl);
                imageHotspot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCommentDetail(context, contentId);
                        StatLogHelper.reportStat("", "1001", "07_002_" + StatLogHelper.padNumber(statIndex));
                    }
                });
                item = imageHotspot;
            }

        }

        // Exposure is reported once per created item, whatever its type.
        StatLogHelper.reportEvent("", "1001", "07_002_" + StatLogHelper.padNumber(statIndex));
        return item;
    }

    /**
     * Does nothing for an empty id. FLAG_ACTIVITY_NEW_TASK is added because Android requires it
     * when starting an activity from a context that is not an Activity.
     */
    private void openCommentDetail(Context context, String contentId) {
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);

    }

    /**
     * Runs 0 to 1 over 900 ms with a quad-out curve. Each frame copies the value into
     * animProgress, drawProgress, every row's scale and every rowProgress entry, then invalidates
     * so onDraw redraws the lines.
     */
    private ValueAnimator createExpandAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(900);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj = animation.getAnimatedValue();
                if (obj != null && obj instanceof Float) {
                    float percent = (Float) obj;
                    animProgress = percent;
                    drawProgress = percent;
                    // Reallocates if the row count changed after playEnterAnimation sized the
                    // array, so the index loop below stays in bounds.
                    if (rowProgress.length != rows.size()) {
                        rowProgress = new float[rows.size()];
                    }
                    for (int i = 0; i < rows.size(); i++) {
                        rows.get(i).setScale(animProgress);
                        rowProgress[i] = animProgress;
                    }
                    invalidate();
                }
            }
        });
        animator.setInterpolator(new QuadOutInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        return animator;
    }

    /**
     * After delay ms on the main handler, plays the entrance animation of every item in the
     * bucket. The caller must keep the returned handle in pendingTasks so cancelAnimations can
     * disarm it.
     */
    protected CancelableRunnable scheduleTask(final HotspotBucket bucket, int delay) {
        final CancelableRunnable cancelable = new CancelableRunnable(new Runnable() {
            @Override
            public void run() {
                for (HotspotItem item : bucket.items) {
                    item.playEntrance();
                }
            }
        });
        // The Handler gets a delegating wrapper, so the cancelled flag is checked when the delay
        // expires, not when the task is posted.
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelable.run();
            }
        }, delay);
        return cancelable;
    }

    /**
     * Removes all children, then refreshes every row and sums their heights into groupHeight
     * first, because right margins depend on the total. Each non-header row's left margin follows
     * the top slant from its top edge, and its right margin follows the bottom slant from its
     * bottom edge (slopHeight).
     */
    public void layoutRows() {
        //排版之前先清空
        removeAllViews();

        for (HotspotLayout row : rows) {
            row.refresh();
        }
        groupHeight = 0;
        for (HotspotLayout row : rows) {
            groupHeight += row.calculateHeight();
        }
        int rowTop = 0;
        int slopHeight = 0;
        for (int i = 0; i < rows.size(); i++) {
            HotspotLayout row = rows.get(i);
            int rowHeight = row.calculateHeight();
            slopHeight += rowHeight;
            int margin = 0;
            int marginRight = 0;
            if (!row.isSingleHeader()) {
                // The left margin shrinks as the row goes lower. With slope 2, slantWidth 100
                // (slantHeight 200) and rowTop 50: 100 - 25 = 75 px.
                if (rowTop < slantHeight) {
                    margin = slantWidth - (int) (rowTop / slope);
                }
                // Example: groupHeight 600 and slantHeight 200 give a threshold of 400; a row
                // ending at 500 gets (500 - 400) / 2 = 50 px, so its right bound is screen width -
                // 50.
                if (slopHeight > groupHeight - slantHeight) {
                    marginRight = (int) ((slopHeight - (groupHeight - slantHeight)) / slope);
                }
            }
            // The right bound is based on the screen width, not this view's width.
            row.layoutHotspots(this, margin, rowTop, DensityUtil.getScreenWidth() - marginRight);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rowHeight);

            lp.leftMargin = margin;
            lp.rightMargin = marginRight;
            lp.topMargin = rowTop;
            // applyDecor casts the items' layout params to FrameLayout.LayoutParams and reads the
            // row's divider rect, so this runs after the row has been laid out into this group.
            applyRowBackgrounds(i, row);
            rowTop += rowHeight;
        }
    }

    /**
     * Item index 0 is the left item and 1 the right. Only views tagged with a DySubDivDataModel in
     * bindData get decor; the header has no tag, so it is skipped.
     */
    protected void applyRowBackgrounds(int position, HotspotLayout row) {
        List<HotspotItem> items = row.getHotspots();
        for (int i = 0; i < items.size(); i++) {
            View view = (View) items.get(i);
            Object data = view.getTag();
            //TODO 优化这下拿views
            if (data == null || !(data instanceof DySubDivDataModel)) {
                continue;
            }
            DySubDivDataModel dataModel = (DySubDivDataModel) data;
            applyDecor(i, row, dataModel.view_datas.get("recommedTitle_animation_background_color"), dataModel.view_datas.get("recommedTitle_animation_background_url"));
        }
    }


    /**
     * Adds a HotspotDecor over one item plus the row divider and fills it with a HaloDecor when a
     * colour parsed to non-zero, otherwise with a HotspotGlow whose drawable loads from
     * glowImageUrl. An unparsable colour, or one that parses to 0, falls back to the image.
     */
    protected void applyDecor(int i, HotspotLayout row, String glowColor, String glowImageUrl) {
        if (TextUtils.isEmpty(glowColor) && TextUtils.isEmpty(glowImageUrl)) {
            return;
        }

        int color = 0;
        if (!TextUtils.isEmpty(glowColor)) {
            try {
                color = Color.parseColor(glowColor);
            } catch (Exception e) {
                color = 0;
                e.printStackTrace();
            }
        }

        // Left item: the container starts at the item's left margin and spans the item plus the
        // divider, but only when the row has a divider rect and more than one item.
        if (i == 0) {
            List<HotspotItem> rowItem = row.getHotspots();
            View leftItem = (View) rowItem.get(0);
            Rect dividerRect = row.getDividerRect();
            if (dividerRect != null && rowItem.size() > 1) {
                FrameLayout.LayoutParams leftLayoutParams = (FrameLayout.LayoutParams) leftItem.getLayoutParams();
                // Example: a left item 300 px wide and a 20 px divider give a 320 px container.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(leftLayoutParams.width + dividerRect.width(), leftLayoutParams.height);
                params.topMargin = leftLayoutParams.topMargin;
                params.leftMargin = leftLayoutParams.leftMargin;
                HotspotDecor decorContainer = new HotspotDecor(getContext(), 0, dividerRect.width(), leftItem, color);
                addView(decorContainer, params);
                decors.add(decorContainer);

                BaseDecor item = null;
                if (color != 0) {
                    item = new HaloDecor(getContext(), decorContainer);
                } else {
                    if (!TextUtils.isEmpty(glowImageUrl)) {
                        HotspotGlow glow = new HotspotGlow(getContext(), decorContainer);
                        item = glow;
                        // The glow is added before its image arrives; on success the drawable is
                        // set later, and on failure the glow keeps no drawable.
                        DyUtils.loadImage(null, glowImageUrl, null, new ImageLoadListener() {
                            @Override
                            public void onLoadSuccess(Drawable drawable) {
                                glow.setDrawable(drawable);
                            }

                            @Override
                            public void onLoadFailed(Exception e) {

                            }
                        });

                    }
                }
                if (item != null) {
                    decorContainer.addItem(item);
                }
            }
        } else {
            List<HotspotItem> rowItem = row.getHotspots();
            View leftItem = (View) rowItem.get(0);
            View rightItem = (View) rowItem.get(1);
            Rect dividerRect = row.getDividerRect();
            if (dividerRect != null) {
                FrameLayout.LayoutParams leftLayoutParams = (FrameLayout.LayoutParams) leftItem.getLayoutParams();
                FrameLayout.LayoutParams rightLayoutParams = (FrameLayout.LayoutParams) rightItem.getLayoutParams();
                // Example: a 300 px right item and a 20 px divider give 325 px, starting where the
                // left item ends (left margin + left width).
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rightLayoutParams.width + dividerRect.width() + 5, rightLayoutParams.height);
                params.topMargin = rightLayoutParams.topMargin;
                params.leftMargin = leftLayoutParams.leftMargin + leftLayoutParams.width;
                HotspotDecor decorContainer = new HotspotDecor(getContext(), dividerRect.width(), 0, rightItem, color);
                addView(decorContainer, params);
                decors.add(decorContainer);

                BaseDecor item = null;
                if (color != 0) {
                    item = new HaloDecor(getContext(), decorContainer);
                } else {
                    if (!TextUtils.isEmpty(glowImageUrl)) {
                        HotspotGlow glow = new HotspotGlow(getContext(), decorContainer);
                        item = glow;
                        DyUtils.loadImage(null, glowImageUrl, null, new ImageLoadListener() {
                            @Override
                            public void onLoadSuccess(Drawable drawable) {
                                glow.setDrawable(drawable);
                            }

                            @Override
                            public void onLoadFailed(Exception e) {

                            }
                        });

                    }
                }
                if (item != null) {
                    decorContainer.addItem(item);
                }
            }

        }
    }

    protected void drawLeftSlope(Canvas canvas) {
        // Grows from (slantWidth, 0) down the slope; at progress 0.5 it ends at (slantWidth / 2,
        // slantHeight / 2), and at 1 it reaches (0, slantHeight).
        canvas.drawLine(slantWidth, 0, 0 + slantWidth * (1 - animProgress), slantHeight * animProgress, getDividerPaint(getContext()));
    }

    public void bindData(DyDivDataModel dataModel) {

        // On a match the existing rows and views stay, but hasContent becomes false, so
        // playEnterAnimation does nothing for this bind.
        if (isSameData(this.dataModel, dataModel)) {
            hasContent = false;
            return;
        }

        // Rows and decors are cleared before the null checks, while child views are only removed
        // by layoutRows. this.dataModel is updated only after a successful build, so a null or
        // empty bind keeps the old model for the next comparison.
        rows.clear();
        decorBackgrounds.clear();
        decors.clear();

        Context context = getContext();

        if (dataModel == null) {
            hasContent = false;
            return;
        }

        if (dataModel.subview_datas == null || dataModel.subview_datas.isEmpty()) {
            hasContent = false;
            return;
        }
        hasContent = true;
        int i = 0;
        int recommendPosition = 0;
        List<DySubDivDataModel> datas = dataModel.subview_datas;
        final DySubDivDataModel headerData = datas.get(i);
        HeaderHotspot header = createHeader(headerData);
        if (header != null) {
            rows.add(new HotspotLayout(getContext(), header));
            i++;
        }

        // Pairs sub-models into rows; recommendPosition starts at 0 whether or not there is a
        // header. Example: a header plus 5 entries gives rows (0, 1), (2, 3) and a single (4),
        // with statIndex 2 to 6.
        for (; i < datas.size(); i += 2, recommendPosition += 2) {
            final DySubDivDataModel subDivDataModel = datas.get(i);
            HotspotItem left = createRecommendHotspot(subDivDataModel, recommendPosition);

            if (left != null) {
                ((View) left).setTag(subDivDataModel);
            }
            HotspotLayout layout = null;
            if (i + 1 < datas.size()) {
                final DySubDivDataModel nextData = datas.get(i + 1);
                HotspotItem right = createRecommendHotspot(nextData, recommendPosition + 1);
                if (right != null) {
                    ((View) right).setTag(nextData);
                }
                // If either item of a pair is null, the whole row is dropped.
                if (left != null && right != null) {
                    layout = new HotspotLayout(context, left, right);
                }
            } else {
                if (left != null) {
                    layout = new HotspotLayout(context, left);
                }
            }

            if (layout != null) {
                rows.add(layout);
            }
        }
        layoutRows();
        this.dataModel = dataModel;
    }

    /**
     * Lists of different sizes count as different.
     * Titles are only checked when the first argument's title is non-null. Color and URL must
     * match, including null. Two empty lists count as the same.
     */
    protected boolean isSameData(DyDivDataModel dataModel, DyDivDataModel lastModel) {

        if (dataModel == null || lastModel == null) {
            return false;
        }
        if (dataModel.subview_datas == null || lastModel.subview_datas == null) {
            return false;
        }
        if (dataModel.subview_datas.size() != lastModel.subview_datas.size()) {
            return false;
        }

        for (int i = 0; i < dataModel.subview_datas.size(); i++) {
            DySubDivDataModel dyIteModel = dataModel.subview_datas.get(i);
            int realIndex = 0;
            if (i < lastModel.subview_datas.size()) {
                realIndex = i;
            } else {
                continue;
            }
            DySubDivDataModel lastIteModel = lastModel.subview_datas.get(realIndex);
            String itemTitle = dyIteModel.view_datas.get("recommedTitle_text");
            String lastTitle = lastIteModel.view_datas.get("recommedTitle_text");
            if (itemTitle != null) {
                if (!itemTitle.equals(lastTitle)) {
                    return false;
                }
            }

            String itemColor = dyIteModel.view_datas.get("recommedTitle_animation_background_color");
            String lastColor = lastIteModel.view_datas.get("recommedTitle_animation_background_color");
            if (itemColor != null) {
                if (!itemColor.equals(lastColor)) {
                    return false;
                }
            } else {
                if (lastColor != null) {
                    if (!lastColor.equals(itemColor)) {
                        return false;
                    }
                }
            }

            String itemTUrl = dyIteModel.view_datas.get("recommedTitle_animation_background_url");
            String lastUrl = lastIteModel.view_datas.get("recommedTitle_animation_background_url");
            if (itemTUrl != null) {
                if (!itemTUrl.equals(lastUrl)) {
                    return false;
                }
            } else {
                if (lastUrl != null) {
                    if (!lastUrl.equals(itemTUrl)) {
                        return false;
                    }
                }
            }

        }

        return true;
    }

    /**
     * Cancels earlier work, scales every row to 0, zeroes progress, then posts the three buckets'
     * entrances at 200, 300 and 500 ms and the expand plus decor animators at 700 ms.
     * getAnimHotspotArrayList always returns three buckets, so all three tasks are posted even
     * when a bucket is empty.
     */
    public void playEnterAnimation() {
        if (animating) {
            return;
        }
        if (!hasContent) {
            return;
        }
        cancelAnimations();
        rowProgress = new float[rows.size()];
        expandAnimator = createExpandAnimator();
        List<HotspotItem> animHotspots = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setScale(0);
            animHotspots.addAll(rows.get(i).getHotspots());
            rowProgress[i] = 0;
        }
        animProgress = 0;
        drawProgress = 0;
        List<HotspotBucket> buckets = getAnimHotspotArrayList();

        if (buckets.size() > 0) {
            HotspotBucket bucket = buckets.get(0);
            CancelableRunnable cancelable = scheduleTask(bucket, 200);
            pendingTasks.add(cancelable);
        }

        if (buckets.size() > 1) {
            HotspotBucket bucket = buckets.get(1);
            CancelableRunnable cancelable = scheduleTask(bucket, 300);
            pendingTasks.add(cancelable);
        }

        if (buckets.size() > 2) {
            HotspotBucket bucket = buckets.get(2);
            CancelableRunnable cancelable = scheduleTask(bucket, 500);
            pendingTasks.add(cancelable);
        }

        final CancelableRunnable cancelable = new CancelableRunnable(new Runnable() {
            @Override
            public void run() {
                // Read when the task fires; cancelAnimations nulls expandAnimator and disarms this
                // task together.
                expandAnimator.start();

                startDecorAnimation();
            }
        });
        pendingTasks.add(cancelable);
        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelable.run();
            }
        }, 700);
        invalidate();
    }

    protected void drawRightSlope(Canvas canvas) {
        // Grows from (width, groupHeight - slantHeight) toward (width - slantWidth, groupHeight),
        // reaching that point when drawProgress is 1.
        canvas.drawLine(getWidth(), groupHeight - slantHeight, getWidth() - slantWidth * drawProgress, groupHeight - (1 - drawProgress) * slantHeight, getDividerPaint(getContext()));

    }

    /**
     * Jumps to the finished state: full progress and scale on every row, every item visible, and
     * decors reset to aspect 0 so startDecorAnimation can run them from 0 to 1.
     */
    protected void showAllImmediately() {
        animProgress = 1;
        drawProgress = 1;
        rowProgress = new float[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setScale(animProgress);
            rowProgress[i] = animProgress;
        }

        for (HotspotDecor decorContainer : decors) {
            decorContainer.setAspect(0);
        }
        for (HotspotLayout row : rows) {
            for (HotspotItem item : row.getHotspots()) {
                View view = (View) item;
                view.setVisibility(VISIBLE);
            }
        }

        startDecorAnimation();
    }

    protected void cancelAnimations() {
        List<Animator> animators = new ArrayList<>();
        if (expandAnimator != null) {
            if (expandAnimator.isRunning()) {
                // end() before cancel() jumps to the final value and runs the end listener, so
                // animating becomes false and, for the decor animator, refreshAll runs.
                expandAnimator.end();
            }
            expandAnimator.cancel();
            expandAnimator = null;
        }
        if (decorAnimator != null) {
            if (decorAnimator.isRunning()) {
                decorAnimator.end();
            }
            decorAnimator.cancel();
            decorAnimator = null;
        }

        // Disarmed tasks stay queued on the main Handler and later run as no-ops.
        Iterator<CancelableRunnable> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
            iterator.remove();
        }

    }

    /**
     * Runs for 700 ms. It is stored in decorAnimator so cancelAnimations can end it.
     */
    protected void startDecorAnimation() {
        // With no decors nothing starts, and decorAnimator keeps its previous value.
        if (decors.isEmpty()) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(700);
        animator.setInterpolator(new ExpoOutInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj = animation.getAnimatedValue();
                if (obj != null && obj instanceof Float) {
                    float percent = (Float) obj;
                    for (HotspotDecor decorContainer : decors) {
                        decorContainer.setAspect(percent);
                    }
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for (HotspotDecor decorContainer : decors) {
                    decorContainer.refreshAll();
                }
            }
        });
        animator.start();
        decorAnimator = animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until both progress values are above 0, which covers the first 700 ms
        // of playEnterAnimation.
        if(animProgress<=0||drawProgress<=0){
            return;
        }
        drawLeftSlope(canvas);
        drawRightSlope(canvas);
        int rowTop = 0;
        int slopHeight = 0;
        for (int i = 0; i < rows.size(); i++) {
            HotspotLayout row = rows.get(i);
            // Dividers are drawn for every row, including rows with no top line.
            row.drawDivider(canvas);

            int rowHeight = row.calculateHeight();
            // Same slant bounds as layoutRows, but here slopHeight still equals rowTop, so the
            // line is horizontal at the row's top edge.
            if (!row.isSingleHeader()) {
                //最顶部线的左边坐标
                int left = 0;
                //最顶部线的右边坐标
                int right = getWidth();
                if (rowTop < slantHeight) {
                    left = slantWidth - (int) (rowTop / slope);
                }
                if (slopHeight > groupHeight - slantHeight) {
                    // Example: width 1000, slantWidth 100, slope 2, groupHeight 600 (slantHeight
                    // 200) and a row top of 500 give (600 - 500) / 2 = 50, so right = 1000 - 50 =
                    // 950.
                    right = getWidth() - (slantWidth - (int) (( groupHeight - slopHeight) / slope));
                }

                boolean rowDrawn = false;
                if (i < rowProgress.length) {
                    float scale = rowProgress[i];
                    if (scale > 0) {
                        rowDrawn = true;
                        // The line grows from left with the row's progress; left 75, right 950 and
                        // scale 0.5 give right = 75 + 875 * 0.5 = 512.
                        right = (int) (left + (right - left) * scale);
                    }
                }
                //顶部线
                if (rowDrawn) {
                    canvas.drawLine(left, rowTop, right, slopHeight, getDividerPaint(getContext()));
                }
            }
            rowTop += rowHeight;
            slopHeight = slopHeight + rowHeight;
        }

    }

    /**
     * Row indices include the header row when present. Example with six rows: bucket 1 holds row
     * 3's left item and row 2's right item; bucket 2 holds all of rows 1 and 5; bucket 3 holds
     * every remaining non-header item. With three rows or fewer, buckets 1 and 2 are empty.
     */
    protected List<HotspotBucket> getAnimHotspotArrayList() {
        List<HotspotBucket> items = new ArrayList<>();
        HotspotBucket group1 = new HotspotBucket();
        HotspotBucket group2 = new HotspotBucket();
        HotspotBucket group3 = new HotspotBucket();
        if (rows.size() > 3) {
            List<HotspotItem> row3Items = rows.get(3).getHotspots();
            group1.items.add(row3Items.get(0));
            // Row 2's right item joins bucket 1 only when both row 3 and row 2 have two items.
            if (row3Items.size() > 1) {
                List<HotspotItem> row2Items = rows.get(2).getHotspots();
                if(row2Items.size()>1){
                    group1.items.add(row2Items.get(1));
                }
            }
            List<HotspotItem> row1Items = rows.get(1).getHotspots();
            group2.items.addAll(row1Items);
        }

        if (rows.size() > 5) {
            List<HotspotItem> row5Items = rows.get(5).getHotspots();
            group2.items.addAll(row5Items);
        }

        for (HotspotLayout row : rows) {
            if (!row.isSingleHeader()) {
                List<HotspotItem> rowItems = row.getHotspots();
                for (HotspotItem item : rowItems) {
                    if (!group1.items.contains(item) && !group2.items.contains(item)) {
                        group3.items.add(item);
                    }
                }
            }
        }
        items.add(group1);
        items.add(group2);
        items.add(group3);

        return items;
    }

    /**
     * Value from the last layoutRows; 0 if layoutRows has not run.
     */
    public int getGroupHeight() {
        return groupHeight;
    }

    static class HotspotBucket {
        List<HotspotItem> items = new ArrayList<>();
    }
}
