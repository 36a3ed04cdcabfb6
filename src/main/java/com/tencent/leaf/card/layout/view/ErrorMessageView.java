package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.tencent.leaf.card.layout.model.TextModel;
import com.tencent.leaf.card.layout.view.customviews.DyCustomTextView;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class ErrorMessageView extends TextViewBuilder {
    private TextModel model2;
    public DyCustomTextView textView2;

    public ErrorMessageView(Context context) {
        super(context);
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_ERRMSGVIEW;
    }

    /**
     * Keeps its own model and view fields. Returns null when the model, its style or the base
     * build is missing.
     */
    @Override
    public DyCustomTextView buildTextView(ContainerViewBuilder parent, TextModel textModel) {
        this.model2 = textModel;
        if (this.model2 != null) {
            layoutParam = model2.styleBean;
        }

        this.parent = parent;

        if (model2 == null || layoutParam == null) {
            return null;
        }

        DyCustomTextView view = (DyCustomTextView) super.buildView(parent.container, textModel);
        if (view == null) {
            return null;
        }
        textView2 = view;

        textView2.setText(model2.getText());

        // Colours of four characters or fewer are skipped, e.g. "#FFF" is ignored and "#FF0000" is
        // applied. Parse errors are logged and the default colour stays.
        if (!TextUtils.isEmpty(model2.getTextColor()) && model2.getTextColor().length() > 4) {
            try {
                textView2.setTextColor(Color.parseColor(model2.getTextColor()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Always applied, even when the model gives zero.
        textView2.setTextSize(model2.getTextSize());
        if (model2.getLines() > 0) {
            textView2.setLines(model2.getLines());
            // Exactly one line also switches the view into single-line mode.
            if (model2.getLines() == 1) {
                textView2.setSingleLine();
            }
        }
        if (model2.getEms() > 0) {
            textView2.setEms(model2.getEms());
        }
        if (model2.getMaxLines() > 0) {
            textView2.setMaxLines(model2.getMaxLines());
        }

        if (model2.getMinLines() > 0) {
            textView2.setMinLines(model2.getMinLines());
        }

        if (model2.getMinEms() > 0) {
            textView2.setMinEms(model2.getMinEms());
        }

        if (model2.getMaxEms() > 0) {
            textView2.setMaxEms(model2.getMaxEms());
        }

        // Matching ignores case. An empty value defaults to END, and "NONE" or any unmatched value
        // leaves the current setting.
        if (!TextUtils.isEmpty(model2.getEllipsize())) {
            switch (model2.getEllipsize().toUpperCase()) {
                case "END":
                    textView2.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case "MIDDLE":
                    textView2.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    break;
                case "START":
                    textView2.setEllipsize(TextUtils.TruncateAt.START);
                    break;
                case "MARQUEE":
                case "MAQUEE":
                    textView2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case "NONE":
                    break;
            }
        } else {
            textView2.setEllipsize(TextUtils.TruncateAt.END);
        }
        // styleBean is non-null here, because the style check above returned early otherwise. Each
        // gravity replaces the previous one, so the last listed entry takes effect.
        if (model2.styleBean.getGravity() != null && model2.styleBean.getGravity().size() > 0) {
            for (String g : model2.styleBean.getGravity()) {
                switch (g) {
                    case "LEFT":
                        textView2.setGravity(Gravity.LEFT);
                        break;
                    case "RIGHT":
                        textView2.setGravity(Gravity.RIGHT);
                        break;
                    case "CENTER":
                        textView2.setGravity(Gravity.CENTER);
                        break;
                    case "CENTER_HORIZONTAL":
                        textView2.setGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    case "BOTTOM":
                        textView2.setGravity(Gravity.BOTTOM);
                        break;
                    case "CENTER_VERTICAL":
                        textView2.setGravity(Gravity.CENTER_VERTICAL);
                        break;
                }
            }
        }

        // The extra spacing is given in dp and converted to pixels. Negative values are applied as
        // well.
        if (model2.getLineSpacingExtra() != 0) {
            textView2.setLineSpacing(DensityUtil.dpToPx(context, model2.getLineSpacingExtra()), 1f);
        }

        if (model2.isBold()) {
            textView2.getPaint().setFakeBoldText(true);
        }

        if (!model2.isIncludeFontPadding()) {
            textView2.setIncludeFontPadding(false);
        }

        if (model2.isTagText()) {
            textView2.roundedFillEnabled = true;
            if (!TextUtils.isEmpty(model2.styleBean.getBackgroundColor())) {
                try {
                    textView2.setFillColor(Color.parseColor(model2.styleBean.getBackgroundColor()));
                    // 0xffffff has zero alpha, so the plain background is transparent and only the
                    // rounded fill shows.
                    textView2.setBackgroundColor(0xffffff);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return textView2;
    }
}
