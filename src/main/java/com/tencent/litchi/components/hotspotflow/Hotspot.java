/*
 * Provides a single-line, tappable text hotspot whose text size in sp is its priority, with 10 dp
 * side padding and a fixed 39 dp height. Each instance starts INVISIBLE. Layout code must call
 * measureText() before reading either width, and playEntrance() later grows the view in from the
 * centre of its HotspotGroup and makes it visible. The view registers itself as its own click
 * listener: a tap plays a short pulse and then forwards to whatever listener was passed to the
 * overridden setOnClickListener. copy() makes a visible clone that HotspotDecor uses.
 */
package com.tencent.litchi.components.hotspotflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.litchi.components.interpolators.BackOutInterpolator;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class Hotspot extends AppCompatTextView implements View.OnClickListener, HotspotItem {

    private String text;
    private int priority;
    private int hotspotHeight;
    private final int horizontalPadding;
    /**
     * Listener given through setOnClickListener; onClick calls it only after the pulse animation
     * ends.
     */
    private View.OnClickListener clickListener;
    /**
     * The TextView's own paint, read after the text size and typeface are set, so measureText()
     * widths use the same font as the drawn text.
     */
    private final Paint paint;
    private int textWidth;

    /**
     * The last entrance animator, kept so a repeated playEntrance() can end it first; null when
     * createEntranceAnimator returned null.
     */
    private Animator runningAnimator;
    private String contentId;

    private static final int TEXT_COLOR = Color.parseColor("#282828");
    private static final int DARK_TEXT_COLOR = Color.parseColor("#2b2b2b");

    public Hotspot(Context context, String text, int priority, String contentId, boolean highlight) {
        super(context);
        this.text = text;
        this.priority = priority;
        this.contentId = contentId;

        int textColor = TEXT_COLOR;

        // highlight only switches the typeface to bold; the colour stays TEXT_COLOR either way.
        if (highlight) {
            setTypeface(null, Typeface.BOLD);
        }

        hotspotHeight = DensityUtil.dpToPx(context, 39f);
        horizontalPadding = DensityUtil.dpToPx(context, 10f);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        setText(text);
        // setTextSize(float) uses sp, so priority 14 gives 14 sp text.
        setTextSize(priority);
        setTextColor(textColor);
        setMaxLines(1);
        setIncludeFontPadding(false);
        setBackgroundColor(Color.parseColor("#00000000"));
        setGravity(Gravity.CENTER);
        setEllipsize(TextUtils.TruncateAt.END);
        setClickable(true);
        // Platform clicks go to onClick in this class; external listeners are stored by the
        // setOnClickListener override instead, so they can't replace this pulse handler.
        super.setOnClickListener(this);
        // Hidden until the entrance animator's start callback sets VISIBLE.
        setVisibility(INVISIBLE);
        paint = getPaint();
    }

    public Hotspot(Context context, String text, int priority, String contentId) {
        super(context);
        this.text = text;
        this.priority = priority;
        this.contentId = contentId;

        int textColor = TEXT_COLOR;

        // Here bold is derived from priority: only 14 and 16 are bold, every other value stays
        // normal.
        switch (priority) {
            case 14:
                setTypeface(null, Typeface.BOLD);
                break;
            case 16:
                setTypeface(null, Typeface.BOLD);
                break;
            default:
                break;
        }

        hotspotHeight = DensityUtil.dpToPx(context, 39f);
        horizontalPadding = DensityUtil.dpToPx(context, 10f);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        setText(text);
        setTextSize(priority);
        setTextColor(textColor);
        setMaxLines(1);
        setIncludeFontPadding(false);
        setBackgroundColor(Color.parseColor("#00000000"));
        setGravity(Gravity.CENTER);
        setEllipsize(TextUtils.TruncateAt.END);
        setClickable(true);
        super.setOnClickListener(this);
        setVisibility(INVISIBLE);
        paint = getPaint();
    }

    /**
     * Grows the view out of the centre of the enclosing HotspotGroup (searched up to 10 levels up).
     */
    public static Animator createEntranceAnimator(final View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // Walks up at most 10 ancestors looking for a HotspotGroup; hitting a null ancestor
            // returns null with no animation. If 10 levels pass without a match, the vertical
            // start uses a group height of 0.
            for (int i = 0; !(parent instanceof HotspotGroup) && i < 10; i++) {
                parent = (ViewGroup) parent.getParent();
                if (parent == null) {
                    return null;
                }
            }
            int parentHeight;
            if (parent instanceof HotspotGroup) {
                parentHeight = ((HotspotGroup) parent).getGroupHeight();
            }
            else {
                parentHeight = 0;
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
            // Start offsets move the view's centre to the screen's horizontal centre and the
            // group's vertical centre. Example: screen 1080 px, width 200, left 100 gives (1080 −
            // 200) / 2 − 100 = 340, so it starts 340 px right and slides to 0.
            int targetStartX = (DensityUtil.getScreenWidth() - target.getWidth()) / 2 - target.getLeft();
            int targetStartY = (parentHeight - target.getHeight()) / 2 - target.getTop();

            PropertyValuesHolder scalePVHX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
            PropertyValuesHolder scalePVHY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
            PropertyValuesHolder translatePVHX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, targetStartX, 0);
            PropertyValuesHolder translatePVHY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, targetStartY, 0);
            PropertyValuesHolder alphaPVH = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
            ObjectAnimator expandAnimator = ObjectAnimator.ofPropertyValuesHolder(target, scalePVHX, scalePVHY, translatePVHX, translatePVHY, alphaPVH);
            // Over 400 ms the view scales from 0 to 1, fades in and slides to its laid-out
            // position at the same time.
            expandAnimator.setDuration(400);
            expandAnimator.setInterpolator(new BackOutInterpolator());
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    target.setVisibility(View.VISIBLE);
                }
            });
            // The animator is already started; callers keep it only to end or track it.
            expandAnimator.start();
            return expandAnimator;
        }
        return null;
    }

    @Override
    public int getHotspotHeight() {
        return hotspotHeight;
    }

    @Override
    public int getMeasuredContentWidth() {
        // Both widths depend on textWidth, which measureText() sets. Before measureText() they
        // return only the padding, 2 × 10 dp.
        return textWidth + 2 * horizontalPadding;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void measureText() {
        // Measures the whole text, ignoring ellipsizing, and the cast truncates, so 95.7 px
        // becomes 95.
        textWidth = (int) paint.measureText(text);
    }

    @Override
    public int getMeasuredHotspotWidth() {
        // Same value as getMeasuredContentWidth, text plus both paddings.
        return textWidth + 2 * horizontalPadding;
    }

    @Override
    public void playEntrance() {
        // Ends any entrance still running so its final values (scale 1, no translation, visible)
        // are applied. Then playEntrance() creates and starts a fresh entrance animation.
        if (runningAnimator != null && runningAnimator.isRunning()) {
            runningAnimator.end();
        }
        runningAnimator = createEntranceAnimator(this);
    }

    public Hotspot copy() {
        // Uses the four-argument constructor, so boldness is re-derived from priority and any
        // highlight flag is not carried over. The click listener is not copied either. The layout
        // params copy constructor keeps only width and height.
        Hotspot p = new Hotspot(getContext(), text, priority, contentId);
        p.setVisibility(VISIBLE);
        p.setLayoutParams(new ViewGroup.LayoutParams(getLayoutParams()));
        return p;
    }

    public String getContentId() {
        return contentId;
    }

    @Override
    public void onClick(View v) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.1f), PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.1f));
        animator.setDuration(100);
        // One repeat in REVERSE: the view grows to 1.1× over 100 ms and shrinks back over another
        // 100 ms before the end callback fires.
        animator.setRepeatCount(1);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // With no listener set, a tap only plays the pulse.
                if (clickListener != null) {
                    clickListener.onClick(Hotspot.this);
                }
            }
        });
        animator.start();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Doesn't call super, so the view itself stays registered as the platform click listener.
        this.clickListener = l;
    }
}
