/*
 * Builds a styled text view from a text model. The base builder creates the view inside the parent
 * container, then text, color, size, line and width limits, ellipsizing, gravity, spacing, bold,
 * tag fill and compound drawables are applied in turn. One status index from the style picks an
 * entry wherever a value holds several "/"-separated alternatives, both for the color and for each
 * drawable name. Drawable names resolve through the root container's state map. Errors in color
 * parsing or drawable lookup are caught and printed; that property stays unset and the other steps
 * still run.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.layout.model.TextModel;
import com.tencent.leaf.card.layout.view.customviews.DyCustomTextView;
import com.tencent.leaf.card.model.FrameCard;
import com.tencent.nuclearcore.common.utils.DensityUtil;

import java.util.List;

public class TextViewBuilder extends BaseDyView<DyCustomTextView, TextModel, FrameCard> {

    public DyCustomTextView textView;
    private TextModel model;

    public TextViewBuilder(Context context) {
        super(context);
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_TEXTVIEW;
    }

    /**
     * Returns null when the model or its style is missing, or when the base builder yields no
     * view. Otherwise it stores the finished view in textView and returns it. Needs a non-null
     * parent, since parent.container is passed to buildView.
     */
    public DyCustomTextView buildTextView(ContainerViewBuilder parent, TextModel textModel) {
        model = textModel;
        if (model != null) {
            layoutParam = model.styleBean;
        }
        this.parent = parent;
        if (model == null || layoutParam == null) { // error
            return null;
        }
        DyCustomTextView textView = (DyCustomTextView) super.buildView(parent.container, textModel);
        if (textView == null) {
            return null;
        }

        textView.setText(model.getText());

        // selects one entry from "/"-separated values
        int index = layoutParam.getStatus();

        // Colors of four characters or fewer are skipped. Example: "#FF0000/#00FF00" with status 1
        // picks "#00FF00". With status 2 the split has only two entries, so the whole string
        // reaches parseColor, which throws; the catch leaves the color as it was.
        if (!TextUtils.isEmpty(model.getTextColor()) && model.getTextColor().length() > 4) {
            try {
                String textColor = model.getTextColor();
                if (textColor.contains("/")) {
                    String[] colors = textColor.split("/");
                    if (colors.length > index) {
                        textColor = colors[index];
                    }
                }
                textView.setTextColor(Color.parseColor(textColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The one-argument setTextSize treats the value as sp.
        textView.setTextSize(model.getTextSize());
        // A positive count fixes the height to that many lines, and exactly one line also turns on
        // single-line mode. Zero or a negative count keeps the defaults.
        if (model.getLines() > 0) {
            textView.setLines(model.getLines());
            if (model.getLines() == 1) {
                textView.setSingleLine();
            }
        }
        // Style max width and height are in dp and are converted to pixels; zero sets no limit.
        if (layoutParam.getMaxWidth() > 0) {
            textView.setMaxWidth(DensityUtil.dpToPx(context, layoutParam.getMaxWidth()));
        }

        if (layoutParam.getMaxHeight() > 0) {
            textView.setMaxHeight(DensityUtil.dpToPx(context, layoutParam.getMaxHeight()));
        }

        // Each of these counts is applied only when it is positive, so zero keeps the view's own
        // setting.
        if (model.getEms() > 0) {
            textView.setEms(model.getEms());
        }

        if (model.getMaxLines() > 0) {
            textView.setMaxLines(model.getMaxLines());
        }

        if (model.getMinLines() > 0) {
            textView.setMinLines(model.getMinLines());
        }

        if (model.getMinEms() > 0) {
            textView.setMinEms(model.getMinEms());
        }

        if (model.getMaxEms() > 0) {
            textView.setMaxEms(model.getMaxEms());
        }
        // Matching ignores case, and both MAQUEE and MARQUEE select marquee. NONE or an unknown
        // value sets nothing, while an empty value falls to END.
        if (!TextUtils.isEmpty(model.getEllipsize())) {
            switch (model.getEllipsize().toUpperCase()) {
                case "END":
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case "START":
                    textView.setEllipsize(TextUtils.TruncateAt.START);
                    break;
                case "MIDDLE":
                    textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    break;
                case "MAQUEE":
                case "MARQUEE":
                    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case "NONE":
                default:
                    break;
            }
        } else {
            // 默认
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Each recognized entry replaces the gravity set by the one before it, so the last one
        // wins. For example, ["LEFT", "CENTER_VERTICAL"] ends with only CENTER_VERTICAL. Unknown
        // names are skipped.
        if (model.styleBean.getGravity() != null && model.styleBean.getGravity().size() > 0) {
            List<String> gravities = model.styleBean.getGravity();
            for (String gravity : gravities) {
                switch (gravity.toUpperCase()) {
                    case "CENTER":
                        textView.setGravity(Gravity.CENTER);
                        break;
                    case "LEFT":
                        textView.setGravity(Gravity.LEFT);
                        break;
                    case "RIGHT":
                        textView.setGravity(Gravity.RIGHT);
                        break;
                    case "CENTER_VERTICAL":
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        break;
                    case "CENTER_HORIZONTAL":
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    case "BOTTOM":
                        textView.setGravity(Gravity.BOTTOM);
                        break;
                }
            }
        }

        // The extra spacing is in dp and is converted to pixels, with the line-height multiplier
        // kept at 1.0. A negative value is applied as well.
        if (model.getLineSpacingExtra() != 0) {
            textView.setLineSpacing(DensityUtil.dpToPx(context, model.getLineSpacingExtra()), 1.0f);
        }

        if (model.isBold()) {
            textView.getPaint().setFakeBoldText(true);
        }
        if (!model.isIncludeFontPadding()) {
            textView.setIncludeFontPadding(false);
        }

        // Tag text draws its own rounded fill in the background color and sets the ordinary
        // background to alpha 0, so only the rounded shape shows. If the color fails to parse,
        // neither is set, but the rounded fill stays enabled.
        if (model.isTagText()) {
            textView.roundedFillEnabled = true;
            if (!TextUtils.isEmpty(model.styleBean.getBackgroundColor())) {
                try {
                    textView.setFillColor(Color.parseColor(model.styleBean.getBackgroundColor()));
                    textView.setBackgroundColor(0x00ffffff);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Each drawable name is picked by the same state index and looked up in the root builder's
        // stateIdMap. An unknown name falls back to close_b. Nothing is set when there is no root
        // builder or map. Each later side keeps the drawables already set on the other sides.
        if (!TextUtils.isEmpty(model.getDrawableLeft())) {
            try {
                String drawableLeft = model.getDrawableLeft();
                if (drawableLeft.contains("/")) {
                    String[] drawables = drawableLeft.split("/");
                    if (drawables.length > index) {
                        drawableLeft = drawables[index];
                    }
                }
                int res = ResourceIds.DrawableIds.close_b;
                BaseDyView baseDyView = getRootContainer();
                if (baseDyView != null && baseDyView.stateIdMap != null) {
                    Object id = baseDyView.stateIdMap.get(drawableLeft);
                    if (id != null) {
                        res = (Integer) id;
                    }
                    textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, res), null, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(model.getDrawableRight())) {
            try {
                String rightString = model.getDrawableRight();
                if (rightString.contains("/")) {
                    String[] drawables = rightString.split("/");
                    if (drawables.length > index) {
                        rightString = drawables[index];
                    }
                }
                int res = ResourceIds.DrawableIds.close_b;
                BaseDyView baseDyView = getRootContainer();
                if (baseDyView != null && baseDyView.stateIdMap != null) {
                    Object id = baseDyView.stateIdMap.get(rightString);
                    if (id != null) {
                        res = (Integer) id;
                    }
                    // getCompoundDrawables returns left, top, right and bottom in that order, so
                    // only index 2 is replaced here.
                    Drawable[] current = textView.getCompoundDrawables();
                    textView.setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], ContextCompat.getDrawable(context, res), current[3]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(model.getDrawableTop())) {
            try {
                String string = model.getDrawableTop();
                if (string.contains("/")) {
                    String[] drawables = string.split("/");
                    if (drawables.length > index) {
                        string = drawables[index];
                    }
                }
                int res = ResourceIds.DrawableIds.close_b;
                BaseDyView baseDyView = getRootContainer();
                if (baseDyView != null && baseDyView.stateIdMap != null) {
                    Object id = baseDyView.stateIdMap.get(string);
                    if (id != null) {
                        res = (Integer) id;
                    }
                    // Index 1 is the top slot.
                    Drawable[] current = textView.getCompoundDrawables();
                    textView.setCompoundDrawablesWithIntrinsicBounds(current[0], ContextCompat.getDrawable(context, res), current[2], current[3]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(model.getDrawableBottom())) {
            try {
                String bottomString = model.getDrawableBottom();
                if (bottomString.contains("/")) {
                    String[] drawables = bottomString.split("/");
                    if (drawables.length > index) {
                        bottomString = drawables[index];
                    }
                }
                int res = ResourceIds.DrawableIds.close_b;
                BaseDyView baseDyView = getRootContainer();
                if (baseDyView != null && baseDyView.stateIdMap != null) {
                    Object id = baseDyView.stateIdMap.get(bottomString);
                    if (id != null) {
                        res = (Integer) id;
                    }
                    // Index 3 is the bottom slot.
                    Drawable[] current = textView.getCompoundDrawables();
                    textView.setCompoundDrawablesWithIntrinsicBounds(current[0], current[1], current[2], ContextCompat.getDrawable(context, res));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The gap between text and drawables is in dp and is converted to pixels; it is applied
        // only when positive.
        if (model.getDrawablePadding() > 0) {
            textView.setCompoundDrawablePadding(DensityUtil.dpToPx(context, model.getDrawablePadding()));
        }

        // The field is assigned only on success, so an early null return leaves it as it was.
        this.textView = textView;
        return textView;
    }
}
