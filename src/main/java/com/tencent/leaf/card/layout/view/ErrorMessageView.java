/*
 * Text view for error messages. It builds a DyCustomTextView through the base builder, then copies
 * each text setting from the TextModel onto it. Numeric settings apply only when positive and
 * string settings only when non-empty. A missing ellipsize value defaults to END. Tag text
 * switches on a rounded fill painted in the style's background color.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.tencent.leaf.card.layout.model.TextModel;
import com.tencent.leaf.card.layout.view.customviews.DyCustomTextView;
import com.tencent.nuclearcore.common.utils.DensityUtil;

public class ErrorMessageView extends TextViewBuilder {
    private TextModel errorModel;
    public DyCustomTextView errorTextView;

    public ErrorMessageView(Context context) {
        super(context);
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_ERRMSGVIEW;
    }

    @Override
    public DyCustomTextView buildTextView(ContainerViewBuilder parent, TextModel textModel) {
        this.errorModel = textModel;
        if (this.errorModel != null) {
            layoutParam = errorModel.styleBean;
        }

        this.parent = parent;

        if (errorModel == null || layoutParam == null) {
            return null;
        }

        DyCustomTextView view = (DyCustomTextView) super.buildView(parent.container, textModel);
        if (view == null) {
            return null;
        }
        errorTextView = view;

        errorTextView.setText(errorModel.getText());

        // Colors of 4 characters or fewer are skipped; "#fff" is ignored while "#ffffff" is
        // parsed. A parse failure is caught and keeps the default color.
        if (!TextUtils.isEmpty(errorModel.getTextColor()) && errorModel.getTextColor().length() > 4) {
            try {
                errorTextView.setTextColor(Color.parseColor(errorModel.getTextColor()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // TextView.setTextSize(float) interprets the value as scaled pixels.
        errorTextView.setTextSize(errorModel.getTextSize());
        if (errorModel.getLines() > 0) {
            errorTextView.setLines(errorModel.getLines());
            // setSingleLine also stops wrapping and keeps the text on one line, which setLines(1)
            // alone does not do.
            if (errorModel.getLines() == 1) {
                errorTextView.setSingleLine();
            }
        }
        if (errorModel.getEms() > 0) {
            errorTextView.setEms(errorModel.getEms());
        }
        if (errorModel.getMaxLines() > 0) {
            errorTextView.setMaxLines(errorModel.getMaxLines());
        }

        if (errorModel.getMinLines() > 0) {
            errorTextView.setMinLines(errorModel.getMinLines());
        }

        if (errorModel.getMinEms() > 0) {
            errorTextView.setMinEms(errorModel.getMinEms());
        }

        if (errorModel.getMaxEms() > 0) {
            errorTextView.setMaxEms(errorModel.getMaxEms());
        }

        if (!TextUtils.isEmpty(errorModel.getEllipsize())) {
            // Matching ignores case, and "MAQUEE" is accepted as MARQUEE. "NONE" and unrecognized
            // values leave the view's ellipsize as it was.
            switch (errorModel.getEllipsize().toUpperCase()) {
                case "END":
                    errorTextView.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case "MIDDLE":
                    errorTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    break;
                case "START":
                    errorTextView.setEllipsize(TextUtils.TruncateAt.START);
                    break;
                case "MARQUEE":
                case "MAQUEE":
                    errorTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    break;
                case "NONE":
                    break;
            }
        } else {
            errorTextView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Each setGravity call replaces the previous one, so only the last recognized entry takes
        // effect. ["LEFT", "CENTER_VERTICAL"] ends as CENTER_VERTICAL alone. Matching is
        // case-sensitive, and names such as "TOP" are ignored.
        if (errorModel.styleBean.getGravity() != null && errorModel.styleBean.getGravity().size() > 0) {
            for (String g : errorModel.styleBean.getGravity()) {
                switch (g) {
                    case "LEFT":
                        errorTextView.setGravity(Gravity.LEFT);
                        break;
                    case "RIGHT":
                        errorTextView.setGravity(Gravity.RIGHT);
                        break;
                    case "CENTER":
                        errorTextView.setGravity(Gravity.CENTER);
                        break;
                    case "CENTER_HORIZONTAL":
                        errorTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                        break;
                    case "BOTTOM":
                        errorTextView.setGravity(Gravity.BOTTOM);
                        break;
                    case "CENTER_VERTICAL":
                        errorTextView.setGravity(Gravity.CENTER_VERTICAL);
                        break;
                }
            }
        }

        if (errorModel.getLineSpacingExtra() != 0) {
            // The extra spacing is given in dp and converted to pixels; the multiplier 1f keeps
            // the normal line height.
            errorTextView.setLineSpacing(DensityUtil.dpToPx(context, errorModel.getLineSpacingExtra()), 1f);
        }

        if (errorModel.isBold()) {
            errorTextView.getPaint().setFakeBoldText(true);
        }

        // Font padding is only ever switched off here, never on, so a true value keeps the
        // TextView default.
        if (!errorModel.isIncludeFontPadding()) {
            errorTextView.setIncludeFontPadding(false);
        }

        // The fill color is applied only if the style's background color parses. A parse failure
        // leaves roundedFillEnabled on with the fill color unchanged.
        if (errorModel.isTagText()) {
            errorTextView.roundedFillEnabled = true;
            if (!TextUtils.isEmpty(errorModel.styleBean.getBackgroundColor())) {
                try {
                    errorTextView.setFillColor(Color.parseColor(errorModel.styleBean.getBackgroundColor()));
                    errorTextView.setBackgroundColor(0xffffff);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return errorTextView;
    }
}
