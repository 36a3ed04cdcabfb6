/*
 * Builds a banner card and handles taps on its items. createView builds a BannerView through the
 * base builder, applies an optional bar color and keeps the view in bannerView. BannerItemFactory
 * renders each item as a full-size image with a bold title on top, sends an exposure log for it
 * and forwards taps to a BannerClickListener. The card's own clickListener picks an action type
 * from the item, then from the action context row for that position, then from the style. It then
 * rewrites the log slot to the tapped position and hands the card model with subject id and
 * position extras to the root container's action handler. Both the factory and the listener
 * overwrite logInfo.slot in place on the model they hold, so the slot reflects whichever position
 * was rendered or tapped last.
 */
package com.tencent.leaf.card.layout.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.runtime.DefaultLeafActionHandler;
import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.card.layout.model.BannerModel;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.view.customviews.banner.BannerView;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.card.report.state.STLogReporter;

import java.util.HashMap;

public class BannerCardView extends BaseDyView<BannerView, BannerModel, CardData> {
    public BannerCardView(Context context) {
        super(context);
    }

    @Override
    public DyAbstractView.DYVIEW_TYPE getViewType() {
        return DyAbstractView.DYVIEW_TYPE.TYPE_BANNER_VIEW;
    }

    private BannerModel model;
    public BannerView bannerView;

    /**
     * Stores the model, its styleBean as layoutParam, and the parent before validating. Returns
     * null when the model or its style is missing, or when buildView yields no view.
     */
    public BannerView createView(ContainerViewBuilder parent, BannerModel cardModel) {
        this.model = cardModel;
        if (this.model != null) {
            layoutParam = model.styleBean;
        }

        this.parent = parent;

        if (model == null || layoutParam == null) {
            return null;
        }

        BannerView view = (BannerView) super.buildView(parent.container, cardModel);
        if (view == null) {
            return null;
        }

        // An unknown color string makes Color.parseColor throw IllegalArgumentException. It is
        // caught here, so the banner is still returned with its default bar color.
        try {
            String barColor = model.getBarColor();
            if (!TextUtils.isEmpty(barColor)) {
                view.setBarColor(Color.parseColor(barColor));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        bannerView = view;
        return bannerView;
    }
    /**
     * The action type is resolved in three steps, stopping at the first non-empty value: the
     * item's own actionType, then the action context row for this position, then the style's
     * action type.
     */
    public BannerClickListener clickListener = new BannerClickListener() {
        @Override
        public void onBannerClick(BannerModel.BannerItem item, int position) {
            DefaultLeafActionHandler actionHandler = getRootContainer().getActionConsumer();
            // Without an action consumer on the root container the tap is dropped, and the slot is
            // left unchanged.
            if (actionHandler == null) {
                return;
            }
            String actionType = item.actionType;

            // The row is looked up by the zero-based tapped position, so position must be below
            // items.size() or get throws. The key is the style name plus "_actionType"; for a
            // style named "banner" it is "banner_actionType".
            if (TextUtils.isEmpty(actionType) && actionContext != null && actionContext.items != null && actionContext.items.size() > 0) {
                HashMap map = actionContext.items.get(position);
                if (map != null) {
                    actionType = (String) map.get(layoutParam.getName() + "_" + "actionType");
                }
            }

            if (TextUtils.isEmpty(actionType)) {
                actionType = layoutParam.getActionType();
            }

            // The slot prefix before the first underscore is kept and the rest is replaced by the
            // 1-based position. E.g. position 0 gives the prefix, an underscore, then
            // padSlotNumber(1). This changes cardModel.logInfo in place, so later reports see the
            // new slot.
            if (cardModel!= null && cardModel.logInfo != null && !TextUtils.isEmpty(cardModel.logInfo.slot)) {
                String[] slotArrays = cardModel.logInfo.slot.split("_");
                String prefixSlot = "";
                if (slotArrays != null && slotArrays.length > 0) {
                    prefixSlot = slotArrays[0];
                }
                cardModel.logInfo.slot = prefixSlot + "_" + STLogReporter.padSlotNumber(position + 1);
            }
            // The extras pass the position zero-based, while the slot above uses position + 1. For
            // the third item, "position" is "2" and the slot number comes from padSlotNumber(3).
            CardData extras = new CardData();
            extras.attributes = new HashMap<String, String>();
            extras.attributes.put("ssubject_id", item.subjectId);
            extras.attributes.put("position", "" + position);
            actionHandler.handle(actionType, cardModel, extras);

        }
    };
    /**
     * Callback that BannerItemFactory invokes with the tapped item and its zero-based index.
     */
    public static interface BannerClickListener {
        void onBannerClick(BannerModel.BannerItem item, int position);
    }

    /**
     * Renderer that BannerView calls once per item to create that item's page. The cardModel it
     * holds is the one whose log info is reported on each creation.
     */
    public static class BannerItemFactory implements BannerView.BannerItemRenderer<BannerModel.BannerItem> {
        public BannerClickListener clickListener;
        public BaseCardModel cardModel;

        public BannerItemFactory(BannerClickListener clickListener, BaseCardModel cardModel) {
            this.clickListener = clickListener;
            this.cardModel = cardModel;
        }

        @Override
        public View createItemView(final BannerModel.BannerItem item, final int position, ViewGroup parent) {
            // RelativeLayout lets the title TextView sit over the image, since children added
            // later are drawn on top.
            RelativeLayout relativeLayout = new RelativeLayout(parent.getContext());
            RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            final ImageView view = new ImageView(parent.getContext());
            view.setAdjustViewBounds(true);
            // FIT_XY stretches the bitmap to the full cell and ignores the image's aspect ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // With no drawable set yet, the ImageView shows only this background.
            view.setBackgroundColor(parent.getContext().getResources().getColor(ResourceIds.ColorIds.banner_img_bg));

            DyUtils.loadImage(view, item.imageUrl, null, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(item, position);
                    }
                }
            });
            view.setLayoutParams(imageLayoutParams);
            relativeLayout.addView(view);

            // Each created item view sends one exposure report. The slot is first set to
            // prefix_padSlotNumber(position + 1) and the log actionType to 100; for position 0 and
            // slot "7_03" the slot becomes "7_" followed by padSlotNumber(1).
            if (cardModel!= null && cardModel.logInfo != null && !TextUtils.isEmpty(cardModel.logInfo.slot)) {
                String[] slotArrays = cardModel.logInfo.slot.split("_");
                String prefixSlot = "";
                if (slotArrays != null && slotArrays.length > 0) {
                    prefixSlot = slotArrays[0];
                }
                cardModel.logInfo.slot = prefixSlot + "_" + STLogReporter.padSlotNumber(position + 1);
                cardModel.logInfo.actionType = 100;
                STLogReporter.reportSTLogInfo(cardModel.logInfo);
            }

            TextView textview = new TextView(parent.getContext());
            // The title is 150dp wide and offset 16dp from the left and 38dp from the top. Longer
            // titles wrap to two lines, then end with an ellipsis.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(parent.getContext(),  150),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dpToPx(parent.getContext(), 16),dpToPx(parent.getContext(), 38), 0, 0);
            textview.setLayoutParams(layoutParams);
            textview.setMaxLines(2);
            textview.setTextColor(parent.getResources().getColor(ResourceIds.ColorIds.white));
            // setTextSize(float) takes scaled pixels, so the title scales with the user's font
            // size setting.
            textview.setTextSize(20);
            textview.setEllipsize(TextUtils.TruncateAt.END);
            textview.setVisibility(View.VISIBLE);
            textview.getPaint().setFakeBoldText(true);
            // setLineSpacing takes pixels, so the 4dp extra spacing is converted first; the
            // multiplier 1f keeps normal line height.
            textview.setLineSpacing( dpToPx(parent.getContext(),4), 1f);
            textview.setText(item.title);
            relativeLayout.addView(textview);

            return relativeLayout;
        }
    }
    /**
     * Multiplies dp by the display density and truncates toward zero. At density 2.75, 16dp gives
     * 44px and 150dp gives 412.5, which becomes 412px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int)TypedValue.
                applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
