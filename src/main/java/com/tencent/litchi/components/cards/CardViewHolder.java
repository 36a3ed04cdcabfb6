/*
 * Holds one card view built by a ContainerViewBuilder and binds GroupCard data to it. When the
 * builder has log info, it also reports a card exposure. A per-holder map of last report times,
 * keyed by card, limits each card to one report per ten minutes; the same key function feeds both
 * the check and the stored time.
 */
package com.tencent.litchi.components.cards;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.card.model.GroupCard;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseViewHolder;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.HashMap;
import java.util.Map;

public class CardViewHolder extends BaseViewHolder<GroupCard>
{
    public ContainerViewBuilder cardView = null;
    public CardViewHolder(View itemView) {
        super(itemView);
    }

    public CardViewHolder(View itemView, ContainerViewBuilder cardView) {
        super(itemView);
        this.cardView = cardView;
    }


    /**
     * Binding happens in bindCard instead, so this hook stays empty.
     */
    @Override
    protected void bindView(View item) {}

    /**
     * With no builder, nothing is bound or reported. A report sends the card event and, when the
     * attributes contain timeline_title, an extra "905" action carrying the extraData text, then
     * records the time. A card reported at minute 0 is skipped at minute 5 and reported again at
     * minute 11.
     */
    public void bindCard(GroupCard data, STLogInfo stLogInfo){
        if (cardView != null) {
            cardView.bindData(data, stLogInfo);
            if (cardView.logInfo != null && shouldReport(data)) {
                String cardkey = getCardKey(data);
                StatLogHelper.reportCardEvent(cardView.logInfo.sourceScene, cardView.getCardModel(), data, 100);
                if (data.attributes != null && data.attributes.containsKey("timeline_title")) {
                    String type = data.attributes.get("timeline_type");
                    String title = data.attributes.get("extraData");
                    StatLogHelper.reportAction(cardView.logInfo.sourceScene, cardView.getCardModel().logInfo.scene,
                            cardView.getCardModel().logInfo.slot, "905", 100, title, StatLogHelper.resolveTimelineType(data, "*"));
                }
                reportTimes.put(cardkey, SystemClock.elapsedRealtime());
            }
        }
    }

    /**
     * Kept per holder, so a card shown in another holder is throttled separately. elapsedRealtime
     * keeps the ten-minute interval unaffected by wall-clock changes.
     */
    private Map<String, Long> reportTimes = new HashMap<>();
    private boolean shouldReport(GroupCard cardModel){
        String key = getCardKey(cardModel);
        Long reportTime = reportTimes.get(key);
        return reportTime == null
                || SystemClock.elapsedRealtime() - reportTime > 600000L;
    }

    /**
     * Prefers the card type, then the div_id attribute, then the object's hash code plus "_hash".
     * A null card gives the empty string, so all null cards share one key.
     */
    private String getCardKey(GroupCard cardModel){
        if(cardModel == null){
            return "";
        }else {
            String reportKey = cardModel.type;
            if (TextUtils.isEmpty(reportKey)) {
                if (cardModel.attributes != null) {
                    reportKey = cardModel.attributes.get("div_id");
                }
                if (reportKey == null) {
                    reportKey = cardModel.hashCode() + "_hash";
                }
            }
            return reportKey;
        }
    }

}
