/*
 * Describes a banner carousel node, reported as type id 23. parseJson copies each "-"-prefixed key
 * listed in bannerKeys into attributes. applyStyle turns every non-empty row of cardData.items
 * into a BannerItem and sends one exposure log per item when logInfo has a slot. It then gives the
 * list to the BannerView inside a BannerCardView through a BannerItemFactory and refreshes it.
 * Items are built and logged even when the view is not a BannerCardView or its bannerView is null.
 */
package com.tencent.leaf.card.layout.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.layout.view.BannerCardView;
import com.tencent.leaf.card.layout.view.customviews.banner.BannerView;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.card.report.state.STLogReporter;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerModel extends BaseCardModel {
    public static final String TAG = BannerModel.class.getSimpleName();
    public HashMap<String, String> attributes = new HashMap<String, String>();
    private String barColor;
    private boolean autoLoop = false;
    private float interval = 0.0f;
    public static final String[] bannerKeys = {
            "bvIsLoop", "bvIsAuto", "bvDelay", "bvInterval",
            "bvAspectRatio",
            "bvBarColor", "bvBarVisibleWhenLast", "bvBarPaddingLeft", "bvBarPaddingTop",
            "bvBarPaddingRight", "bvBarPaddingBottom", "bvTitleColor", "bvTitleSize",
            "bvTitleVisible", "bvIndicatorVisible",
            "bvIndicatorGravity", "bvIndicatorWidth", "bvIndicatorHeight", "bvIndicatorGap",
            "bvIndicatorColor", "bvIndicatorColorSelected", "bvIndicatorDrawable",
            "bvIndicatorDrawableSelected"
    };

    /**
     * Returns the raw string without parsing or variable resolution, or null when the key was
     * absent.
     */
    public String getBarColor() {
        barColor = attributes.get("bvBarColor");
        return barColor;
    }

    @Override
    public int getType() {
        return 23;
    }

    /**
     * Plain data holder for one banner page; toString returns title, which is null when the row
     * had no "title_text".
     */
    public static class BannerItem {
        public String title;
        public String imageUrl;
        public String subjectId;
        public String actionType;

        @Override
        public String toString() {
            return title;
        }
    }

    @Override
    public void parseJson(JsonElement cardItem, HashMap... cardData) {
        super.parseJson(cardItem, cardData);
        JsonObject cardItemObj = cardItem.getAsJsonObject();
        if (null != cardItemObj) {
            for (String key: bannerKeys)  {
                JsonElement v = cardItemObj.get("-" + key);
                if (null != v) {
                    attributes.put(key, v.getAsString());
                }
            }
        }
    }

    @Override
    public <T extends BaseDyView> void applyStyle(T view, CardData cardData) {
        super.applyStyle(view, cardData);
        HashMap card = cardData.attributes;
        ArrayList<HashMap<String, String>> dataList = cardData.items;
        if (dataList != null && dataList.size() != 0) {
            // index counts only rows that pass the empty check, so it is the 1-based position
            // among kept items: rows [empty, A, B] give A index 1 and B index 2.
            int index = 0;
            ArrayList<BannerItem> bannerItems = new ArrayList<BannerItem>();

            for (HashMap<String, String> map : dataList) {
                if (map == null || map.size() == 0) {
                    continue;
                }

                BannerItem bannerItem = new BannerItem();
                index++;

                // Both "horizontalSlider_src" and "Picture_url" write imageUrl, so when a row has
                // both, the one visited later in HashMap order wins; unknown keys are ignored.
                for (String path : map.keySet()) {
                    if (!TextUtils.isEmpty(path)) {
                        switch (path) {
                            case "horizontalSlider_src":
                                bannerItem.imageUrl = map.get(path);
                                break;
                            case "title_text":
                                bannerItem.title = map.get(path);
                                break;
                            case "ssubject_id":
                                bannerItem.subjectId = map.get(path);
                                break;
                            case "div_actionType":
                                bannerItem.actionType = map.get(path);
                                break;
                            case "Picture_url":
                                bannerItem.imageUrl = map.get(path);
                        }
                    }
                }

                bannerItems.add(bannerItem);

                if (this.logInfo != null && !TextUtils.isEmpty(this.logInfo.slot)) {
                    // Only the text before the first "_" is kept, so rewriting logInfo.slot in
                    // place on each item keeps a stable prefix: a slot "03_x" becomes "03_" plus
                    // padSlotNumber(1), then "03_" plus padSlotNumber(2).
                    String[] slotArray = this.logInfo.slot.split("_");
                    String slot = "";
                    if (slotArray != null && slotArray.length > 0) {
                        slot = slotArray[0];
                    }

                    this.logInfo.slot = slot + "_" + STLogReporter.padSlotNumber(index);
                    // The same logInfo object is changed and reported once per item, so after the
                    // loop it holds the last item's slot.
                    this.logInfo.actionType = 100;
                    STLogReporter.reportSTLogInfo(this.logInfo);
                }
            }


            if (view != null && view instanceof BannerCardView) {
                BannerView bannerView = ((BannerCardView)view).bannerView;
                if (bannerView == null) {
                    if (Global.debug) {
                        Logger.error(TAG, "bannerView == null!");
                    }
                    // Returning here leaves the items already logged but not shown.
                    return;
                }

                // The factory gets the card view's clickListener and this model; the data list is
                // set before refresh so that the refresh draws the new items.
                BannerCardView.BannerItemFactory bannerItemFactory = new BannerCardView.BannerItemFactory(((BannerCardView)view).clickListener, this);
                bannerView.setViewFactory(bannerItemFactory);
                bannerView.setDataList(bannerItems);
                bannerView.refresh();
            } else {
                if (Global.debug) {
                    Logger.error(TAG, "viewLayout == null || !(viewLayout instanceof DyBannerViewLayout)!");
                }
            }
        } else if (Global.debug) {
            Logger.error(TAG, "subViewData is empty!");
        }
    }
}
