/*
 * Fills a horizontal scroll row with sub-cards, reported as type id 26. parseJson stores
 * "-bvIsLoop" in attributes. applyStyle clears the scroll container, then handles each sub-div
 * that has view data: it loads the layout named by its div_id and builds it with a
 * ContainerViewBuilder. It then sends an exposure log, binds the sub-div's data and adds the built
 * view, so views appear in sub-div order.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.card.layout.view.HorizontalScrollCardView;
import com.tencent.leaf.card.layout.view.ViewFactory;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.card.report.state.STLogReporter;
import com.tencent.leaf.jce.DySubDivDataModel;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalScrollModel extends BaseCardModel {
    public static final String TAG = HorizontalScrollModel.class.getSimpleName();
    public HashMap<String, String> attributes = new HashMap<String, String>();
    private boolean loopFlag = false;
    public static final String[] scrollKeys = {
            "bvIsLoop"
    };

    @Override
    public int getType() {
        return 26;
    }

    @Override
    public void parseJson(JsonElement cardItem, HashMap... cardData) {
        super.parseJson(cardItem, cardData);
        JsonObject cardItemObj = cardItem.getAsJsonObject();
        if (null != cardItemObj) {
            for (String key: scrollKeys)  {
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
        // Missing sub-divs or a view of another type return before the container is cleared, so
        // the old children stay.
        if (cardData == null || cardData.subDivs == null || cardData.subDivs.size() == 0
                || !(view instanceof HorizontalScrollCardView) || view == null) {
            return;
        }

        HorizontalScrollCardView horizontalScrollCardView = (HorizontalScrollCardView) view;
        ArrayList<DySubDivDataModel> subDivDataModels = cardData.subDivs;
        // Clearing first keeps repeated applyStyle calls from stacking duplicate children.
        horizontalScrollCardView.scrollView.container.removeAllViews();

        for (int i = 0; i < subDivDataModels.size(); i++) {
            DySubDivDataModel subDivDataModel = subDivDataModels.get(i);
            CardData singleCard = new CardData();
            singleCard.attributes = (HashMap) subDivDataModel.view_datas;
            // Rows with null or empty view_datas are skipped, even though singleCard was already
            // given their map.
            if (subDivDataModel.view_datas == null || subDivDataModel.view_datas.size() == 0) {
               continue;
            }

            // div_id must be a decimal integer string; null or other text makes Integer.valueOf
            // throw NumberFormatException and ends the loop.
            int divId = Integer.valueOf(subDivDataModel.view_datas.get("div_id"));
            BaseCardModel subCardViewLayout = DyUtils.loadLayout(divId);
            ContainerViewBuilder builder = (ContainerViewBuilder) ViewFactory.createBuilder(AppContext.getContext(), horizontalScrollCardView.parent, subCardViewLayout);

            // A null builder skips the sub-div with no log entry and no view.
            if (builder != null) {
                // Each sub-card gets its own STLogInfo with the parent's scene, its own slotId and
                // action type 100; the same object is then passed to bindData.
                STLogInfo stLogInfo = new STLogInfo();
                if (this.logInfo != null) {
                    stLogInfo.scene = this.logInfo.scene;
                }
                stLogInfo.slot = subDivDataModel.view_datas.get("slotId");
                stLogInfo.actionType = 100;
                STLogReporter.reportSTLogInfo(stLogInfo);
                if (horizontalScrollCardView.getRootContainer() != null) {
                    // Sub-card actions are sent to the root container's consumer only when a root
                    // container exists.
                    builder.setActionConsumer(horizontalScrollCardView.getRootContainer().getActionConsumer());
                }
                builder.bindData(singleCard, stLogInfo);
                horizontalScrollCardView.scrollView.container.addView(builder.view);
            }
        }
    }
}
