/*
 * Builds and dispatches statistics log entries for views, actions and card events. Every public
 * path ends in an STLogInfo whose slot normalizeSlot brings to four underscore-separated parts.
 * buildLogItem then wraps it as a kind 4, level 101 item for STLogReporter. Several overloads only
 * add padded number suffixes to the slot and delegate: reportStat goes through reportEvent to
 * reportAction, and the three-argument reportEvent goes to reportView. reportCardEvent instead
 * copies a card's existing log info and fills gaps from the card data.
 */
package com.tencent.litchi.common.report;

import android.text.TextUtils;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.model.CardData;
import com.tencent.nuclearcore.log.STLogReporter;
import com.tencent.nuclearcore.log.model.STLogInfo;
import com.tencent.nuclearcore.log.model.STLogItem;

import java.util.Iterator;
import java.util.Set;

public class StatLogHelper
{
    /**
     * Pads to at least three digits: 7 gives "007", 42 gives "042", and 123 stays "123".
     */
    public static String padNumber(int num) {
        if (num < 10) {
            return "00" + num;
        } else if (num < 100) {
            return "0" + num;
        }
        return "" + num;
    }

    /**
     * Only an empty or "*" status is replaced, and only when the card attributes hold
     * "timeline_type". Values "1", "2" and "3" map to "02", "01" and "03"; any other value leaves
     * the status as given.
     */
    public static String resolveTimelineType(CardData cardData, String status) {
        if ((TextUtils.isEmpty(status) ||"*".equals(status))
                && cardData != null && cardData.attributes != null
                && cardData.attributes.containsKey("timeline_type")) {
            String timelineType = cardData.attributes.get("timeline_type");
            if ("1".equals(timelineType)) {
                status = "02";
            } else if ("2".equals(timelineType)) {
                status = "01";
            } else if ("3".equals(timelineType)) {
                status = "03";
            }
        }

        return status;
    }

    /**
     * Returns a slot of the form scene_part_subposition_status. Parts that are missing or given as
     * "*" are taken from the info's subPosition and status when those are non-empty, and otherwise
     * stay "*".
     */
    private static String normalizeSlot(String dotSlot, STLogInfo logInfo)
    {
        // With no slot the first two parts are "*", so subPosition "3" and no status give
        // "*_*_3_*".
        if (dotSlot == null || dotSlot.isEmpty() || dotSlot.equals("*"))
        {
            String scene = "*_*_";
            String subSlot = logInfo.subPosition != null &&
                    !logInfo.subPosition.isEmpty() ? logInfo.subPosition : "*";

            String status = logInfo.status != null &&
                    !logInfo.status.isEmpty() ? logInfo.status : "*";
            return scene + subSlot + "_" + status;
        }

        String resultSlot = "";
        String slotEles[] = dotSlot.split("_");
        // With four or more parts only the first four are kept, and a "*" third or fourth part is
        // filled from the info. For example "home_top_*_*_x" with subPosition "2" and status "01"
        // gives "home_top_2_01".
        if (slotEles.length >= 4)
        {
            String subSlot = slotEles[2].equals("*") ?
                    (!TextUtils.isEmpty(logInfo.subPosition) ?
                            logInfo.subPosition : slotEles[2]) : slotEles[2];

            String status = slotEles[3].equals("*") ?
                    (!TextUtils.isEmpty(logInfo.status) ?
                            logInfo.status : slotEles[3]) : slotEles[3];

            resultSlot = slotEles[0] + "_" + slotEles[1] + "_" + subSlot + "_" + status;
        }
        else if (slotEles.length == 3)
        {
            String status = logInfo.status != null && !logInfo.status.isEmpty() ? logInfo.status : "*";
            resultSlot = slotEles[0] + "_" + slotEles[1] + "_" + slotEles[2] + "_" + status;
        }
        else if (slotEles.length == 2)
        {
            String subSlot = logInfo.subPosition != null && !logInfo.subPosition.isEmpty() ? logInfo.subPosition : "*";
            String status = logInfo.status != null && !logInfo.status.isEmpty() ? logInfo.status : "*";
            resultSlot = slotEles[0] + "_" + slotEles[1] + "_" + subSlot + "_" + status;
        }
        else if (slotEles.length == 1)
        {
            String subSlot = logInfo.subPosition != null && !logInfo.subPosition.isEmpty() ? logInfo.subPosition : "*";
            String status = logInfo.status != null && !logInfo.status.isEmpty() ? logInfo.status : "*";
            resultSlot = slotEles[0] + "_*_" + subSlot + "_" + status;
        }
        return resultSlot;
    }

    /**
     * Rewrites the slot on the caller's own info object before dispatching it.
     */
    public static void reportInfo(STLogInfo info) {
        info.slot = normalizeSlot(info.slot, info);
        STLogReporter.dispatch(buildLogItem(info));
    }

    public static void reportCardEvent(String srcScene, BaseCardModel card, CardData cardData, int actionID) {
        // Empty strings count as "not given" below, so the card's own sub position and status are
        // kept.
        reportCardEvent(srcScene, card, cardData, actionID, "");
    }

    public static void reportCardEvent(String srcScene, BaseCardModel card, CardData cardData, int actionID, String status)
    {
        reportCardEvent(srcScene, card, cardData, actionID,
                "", status);
    }

    public static void reportCardEvent(String srcScene, BaseCardModel card,
                                       CardData cardData, int actionID, String subPosition, String status) {
        // Cards without log info are not reported.
        if (card == null || card.logInfo == null) {
            return;
        }


        STLogInfo pre = card.logInfo;

        // A new STLogInfo is built from the card's, so the changes below leave card.logInfo as it
        // was. A non-empty subPosition or status argument replaces the card's value.
        STLogInfo logInfo = new STLogInfo(pre.scene, pre.slot, pre.modelType,
                pre.sourceScene, pre.sourceType, pre.sourceSlot, pre.actionType,
                pre.contentID, pre.themeID, pre.reportImmediately,
                pre.recommend_id, pre.extraData, pre.commentID, pre.opObjType, pre.msgID,
                !TextUtils.isEmpty(subPosition)?subPosition:pre.subPosition,
                pre.cardId, !TextUtils.isEmpty(status)?status:pre.status);

        // An empty, "*" or "-1" sub position is taken from the card's style bean instead.
        if (TextUtils.isEmpty(logInfo.subPosition) ||
                "*".equals(logInfo.subPosition) ||
                "-1".equals(logInfo.subPosition)) {
            logInfo.subPosition = card.styleBean.getSubPosition();
        }

        logInfo.actionType = actionID;
        // The status is resolved from the timeline type before the slot is normalized, so a
        // resolved status can fill a "*" status part.
        logInfo.status = resolveTimelineType(cardData, logInfo.status);
        logInfo.sourceScene = srcScene;
        logInfo.slot = normalizeSlot(logInfo.slot, logInfo);
        if (cardData != null && cardData.attributes != null) {
            // Each attribute fills its field only when it is empty. The comment id is checked on
            // the copy, the other fields on the card's original info.
            if (TextUtils.isEmpty(logInfo.commentID) &&
                    cardData.attributes.containsKey("comment_id")) {
                logInfo.commentID = cardData.attributes.get("comment_id");
            }
            if (TextUtils.isEmpty(pre.contentID) &&
                    cardData.attributes.containsKey("content_id")) {
                logInfo.contentID = cardData.attributes.get("content_id");
            }
            if (TextUtils.isEmpty(pre.themeID) &&
                    cardData.attributes.containsKey("theme_id")) {
                logInfo.themeID = cardData.attributes.get("theme_id");
            }
            if (TextUtils.isEmpty(pre.modelType) &&
                    cardData.attributes.containsKey("div_id")) {
                logInfo.modelType = cardData.attributes.get("div_id");
            }
            if (TextUtils.isEmpty(pre.extraData) &&
                    cardData.attributes.containsKey("extraData")) {
                logInfo.extraData = cardData.attributes.get("extraData");
            }
        }

        // recommend_id is set from the value of the first key that the resource map's key set
        // yields, so which key is used depends on the map's iteration order.
        if (cardData != null && cardData.resources != null &&
                cardData.resources.size() > 0) {
            Set<String> keySet = cardData.resources.keySet();
            Iterator<String> it = keySet.iterator();
            if (it.hasNext()) {
                String key = it.next();

                logInfo.recommend_id = cardData.resources.get(key);
            }
        }
        STLogReporter.dispatch(buildLogItem(logInfo));
    }

    public static void reportEvent(String srcScene, String scene, String slot) {
        // "*" is passed as the sub position.
        reportView(srcScene, scene, slot, "*");
    }

    /**
     * Views are logged with action type 100. The sub position is set before normalizing so that it
     * can fill the slot's third part.
     */
    public static void reportView(String srcScene, String scene, String slot, String subPosition) {
        STLogInfo logInfo = new STLogInfo();
        logInfo.scene = scene;
        logInfo.subPosition = subPosition;
        logInfo.slot = normalizeSlot(slot, logInfo);
        logInfo.actionType = 100;
        logInfo.sourceScene = srcScene;
        STLogReporter.dispatch(buildLogItem(logInfo));
    }

    public static void reportEvent(String srcScene, String scene,
                                   String slot, int actionType) {
        // The action type only becomes a padded slot suffix, so slot "feed" and 5 give "feed_005";
        // the logged action type stays 100.
        reportView(srcScene, scene, slot + "_"
                + padNumber(actionType), "*");
    }

    public static void reportEvent(String srcScene, String scene, String slot, int actionType,
                                   String attachInfo) {
        reportEvent(srcScene, scene,slot,actionType,attachInfo,"");
    }

    public static void reportEvent(String srcScene, String scene,
                                   String slot, int actionId,
                                   String attachPayload, String status) {
        // Goes through reportAction with an empty sub position.
        reportAction(srcScene, scene, slot, "", actionId, attachPayload,
                status);
    }

    public static void reportEventWithIndex(String srcScene, String scene, String slot,
                                            int clickIndex, int exposureIndex)
    {
        // Both indexes become padded suffixes, so "list", 3 and 12 give "list_003_012". reportStat
        // then logs it with action 200, and normalization appends a status part.
        reportStat(srcScene, scene,
                slot + "_" + padNumber(clickIndex) + "_" + padNumber(exposureIndex));
    }

    public static void reportAction(String srcScene, String scene, String slot,
                                    String subPosition, int actionId,
                                    String attachPayload, String status)
    {
        STLogInfo actionLog = new STLogInfo();

        // A null scene becomes the string "null" here.
        actionLog.scene = String.valueOf(scene);

        actionLog.subPosition = subPosition;
        actionLog.actionType = actionId;
        actionLog.sourceScene = srcScene;
        // An empty payload or status leaves that field of the new info unset.
        if (!TextUtils.isEmpty(attachPayload)) {
            actionLog.extraData = attachPayload;
        }
        if (!TextUtils.isEmpty(status)) {
            actionLog.status = status;
        }
        actionLog.slot = normalizeSlot(slot, actionLog);

        STLogReporter.dispatch(buildLogItem(actionLog));
    }

    /**
     * Every statistics entry from this class is kind 4 with level 101.
     */
    public static STLogItem buildLogItem(STLogInfo logInfo) {
        STLogItem item = new STLogItem();
        item.kind = 4;
        item.level = 101;
        item.payload = logInfo;
        return item;
    }

    public static void reportStat(String sourceScene, String scene,
                                  String slot) {
        // Action id 200 is the default.
        reportStat(sourceScene, scene, slot,
                200);
    }

    public static void reportStat(String sourceScene, String scene,
                                  String slot, int actionId) {
        // Through reportAction, the sub position is empty. A null payload counts as empty.
        reportEvent(sourceScene, scene, slot, actionId, null);
    }

    public static void reportStatWithSuffix(String sourceScene, String scene,
                                            String slot, int actionId) {
        // The action id only becomes a slot suffix, so "tab" and 7 give "tab_007"; the entry
        // itself is logged with action 200.
        reportStat(sourceScene, scene, slot + "_" + padNumber(actionId));
    }
}
