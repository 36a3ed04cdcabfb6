/*
 * Builds statistics entries from card models and hands them to the core STLogReporter.dispatch.
 * Each report path first expands the slot through getFullSlotString into four underscore-separated
 * segments, filling a missing subPosition or status with "*". reportAction, reportExposure and
 * reportSTLogInfo send an STLogInfo wrapped by toLogItem with kind 4. reportClick sends an
 * ExposureClickReportItem inside a timestamped ExposureClickReport with kind 1 and level 100. The
 * action and click paths copy the model's logInfo before changing it, and fill gaps from the
 * card's data attributes and resources.
 */
package com.tencent.leaf.card.report.state;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.model.CardData;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.jce.ExposureClickReport;
import com.tencent.nuclearcore.common.jce.ExposureClickReportItem;
import com.tencent.nuclearcore.log.model.STLogInfo;
import com.tencent.nuclearcore.log.model.STLogItem;

import java.util.HashMap;
import java.util.Iterator;

public class STLogReporter {

  /**
   * Pads to at least three digits: 7 gives "007", 42 gives "042" and 123 stays "123". Negative
   * values take the first branch, so -5 gives "00-5".
   */
  public static String padSlotNumber(int index) {
    return (index < 10) ? ("00" + index) : ((index < 100) ? ("0" + index) : ("" + index));
  }

  /**
   * Expands a slot to the form a_b_subPosition_status, by how many "_" segments it has; zero
   * segments or more than four leave the slot unchanged. A missing subPosition or status becomes
   * "*". With subPosition "2" and empty status: null or "*" gives "*_*_2_*", "a_b" gives "a_b_2_*"
   * and "a_b_c" gives "a_b_c_*". split drops trailing empty segments, so "a_b_" counts as two
   * segments and becomes "a_b__2_*".
   */
  private static String getFullSlotString(String slot, ExposureClickReportItem info) {

    String stSlotId = slot;
    if (slot == null || slot.isEmpty() || slot.equals("*")) {
      String stPrefix = "*_*_";
      stSlotId = stPrefix +
              ((info.subPosition != null && !info.subPosition.isEmpty() ) ? info.subPosition :"*") + "_" +
              ((info.status != null && !info.status.isEmpty()) ? info.status :"*");


      if (Global.debug) {
        com.tencent.nuclearcore.common.utils.Logger.debug("LeafSTInfo", "getFullSlotString slot: " + stSlotId);
      }

      return stSlotId;
    }

    String[] stIds = slot.split("_");
    // A four-segment slot keeps its first three segments and takes status as its last one, with no
    // "*" fallback.
    if (stIds.length == 4) {
      stSlotId = stIds[0] + "_" +
              stIds[1] + "_" +
              stIds[2] + "_" +
              info.status;

    } else if (stIds.length == 3) {

      stSlotId = slot + "_" +
              ((info.status != null && !info.status.isEmpty()) ? info.status :"*");

    } else if (stIds.length == 2) {
      stSlotId = slot + "_" +
              ((info.subPosition != null && !info.subPosition.isEmpty() ) ? info.subPosition :"*") + "_" +
              ((info.status != null && !info.status.isEmpty()) ? info.status :"*");

    } else if (stIds.length == 1) {

      //兼容之前的四段式  module
      if (slot.length() >= 5) {
        // A single segment of five or more characters is split before its last three characters:
        // "12345007" becomes "12345_007", followed by subPosition and status.
        stSlotId = slot.substring(0, slot.length() - 3) + "_" + slot.substring(slot.length() - 3, slot.length()) + "_" +
                ((info.subPosition != null && !info.subPosition.isEmpty() ) ? info.subPosition :"*") + "_" +
                ((info.status != null && !info.status.isEmpty()) ? info.status :"*");

      } else {
        // A shorter single segment gets "*" as its second segment: "abc" becomes "abc_*_",
        // followed by subPosition and status.
        stSlotId = slot + "_*_" +
                ((info.subPosition != null && !info.subPosition.isEmpty() ) ? info.subPosition :"*") + "_" +
                ((info.status != null && !info.status.isEmpty()) ? info.status :"*");
      }

    }

    if (Global.debug) {
      com.tencent.nuclearcore.common.utils.Logger.debug("LeafSTInfo", "getFullSlotString slot: " + stSlotId);
    }

    return stSlotId;
  }

  /**
   * Applies the same rules as the ExposureClickReportItem overload, but to STLogInfo's subPosition
   * and status; both overloads must change together so the two report kinds keep matching slot
   * formats.
   */
  private static String getFullSlotString(String slot, STLogInfo info) {

    String stSlotId = slot;
    if (slot == null || slot.isEmpty() || slot.equals("*")) {
      String prefix = "";
      prefix = "*_*_";
      stSlotId = prefix +
              ((info.subPosition != null && !info.subPosition.isEmpty() ) ? info.subPosition :"*") + "_" +
              ((info.status != null && !info.status.isEmpty()) ? info.status :"*");


      if (Global.debug) {
        Logger.debug("LeafSTInfo", "getFullSlotString slot: " + stSlotId);
      }

      return stSlotId;
    }

    String[] stIds = slot.split("_");
    if (stIds.length == 4) {
      stSlotId = stIds[0] + "_" +
              stIds[1] + "_" +
              stIds[2] + "_" +
              info.status;

    } else if (stIds.length == 3) {

      stSlotId = slot + "_" +
              ((info.status != null && !info.status.isEmpty()) ? info.status :"*");

    } else if (stIds.length == 2) {
      stSlotId = slot + "_" +
              ((info.subPosition != null && !info.subPosition.isEmpty() ) ? info.subPosition :"*") + "_" +
              ((info.status != null && !info.status.isEmpty()) ? info.status :"*");

    } else if (stIds.length == 1) {

      //兼容之前的四段式  module
      if (slot.length() >= 5) {
        stSlotId = slot.substring(0, slot.length() - 3) + "_" + slot.substring(slot.length() - 3, slot.length()) + "_" +
                ((info.subPosition != null && !info.subPosition.isEmpty() ) ? info.subPosition :"*") + "_" +
                ((info.status != null && !info.status.isEmpty()) ? info.status :"*");

      } else {
        stSlotId = slot + "_*_" +
                ((info.subPosition != null && !info.subPosition.isEmpty() ) ? info.subPosition :"*") + "_" +
                ((info.status != null && !info.status.isEmpty()) ? info.status :"*");
      }

    }

    if (Global.debug) {
      Logger.debug("LeafSTInfo", "getFullSlotString slot: " + stSlotId);
    }

    return stSlotId;
  }

  /**
   * stLogInfo must not be null; only the debug log tolerates null. The slot is rewritten in
   * place, so the caller's object keeps the full slot afterwards.
   */
  public static void reportSTLogInfo(STLogInfo stLogInfo) {
    if (Global.debug) {
      com.tencent.nuclearcore.common.utils.Logger.info("LeafSTInfo", "reportSTLogInfo, StLoginInfo " + (stLogInfo == null? null :
              " sourceScene: " + stLogInfo.sourceScene + " scene: " + stLogInfo.scene + ", stSlotId : " + stLogInfo.slot + ", stSubPosition : " + stLogInfo.subPosition + ", actionId : " + stLogInfo.actionType));
    }
    // The slot rewrite reads stLogInfo's own subPosition and status, so they must be set before
    // this call.
    stLogInfo.slot = getFullSlotString(stLogInfo.slot, stLogInfo);
    com.tencent.nuclearcore.log.STLogReporter.dispatch(toLogItem(stLogInfo));
  }

  /**
   * Delegates with an empty status, which the slot rewrite turns into "*" unless the slot already
   * has four segments.
   */
  public static void reportAction(String sourceScene, BaseCardModel model, CardData data, int actionId) {
    reportAction(sourceScene, model, data, actionId, "");
  }

  /**
   * Returns silently, logging only in debug, when the model or its logInfo is missing. It copies
   * model.logInfo field by field, so the changes below land on the new object and leave the
   * model's info untouched.
   */
  public static void reportAction(String sourceScene, BaseCardModel model, CardData data, int actionId, String status) {
    if (model == null || model.logInfo == null) {
      if (Global.debug) {
        Log.e("LeafSTInfo", "stReport meet errs actionId : " + actionId);
      }
      return;
    }

    STLogInfo baseInfo = model.logInfo;

    STLogInfo stLogInfo = new STLogInfo(baseInfo.scene, baseInfo.slot, baseInfo.modelType, baseInfo.sourceScene, baseInfo.sourceType, baseInfo.sourceSlot, baseInfo.actionType,
            baseInfo.contentID, baseInfo.themeID, baseInfo.reportImmediately, baseInfo.recommend_id, baseInfo.extraData,  baseInfo.commentID, baseInfo.opObjType, baseInfo.msgID,
            baseInfo.subPosition, baseInfo.cardId, baseInfo.status);

    // A blank or "*" subPosition is replaced by the style's subPosition before the slot is built,
    // so the slot rewrite can use it.
    if (TextUtils.isEmpty(baseInfo.subPosition) || "*".equals(baseInfo.subPosition)) {
      stLogInfo.subPosition = model.styleBean.getSubPosition();
    }
    stLogInfo.actionType = actionId;

    // The caller's status and sourceScene replace the model's values before the slot rewrite reads
    // status.
    stLogInfo.status = status;
    stLogInfo.sourceScene = sourceScene;
    stLogInfo.slot = getFullSlotString(stLogInfo.slot, stLogInfo);

    // Data attributes fill only fields the model left empty. comment_id is checked on the copy and
    // the others on baseInfo, which hold the same values at this point.
    if (data != null && data.attributes != null) {
      if (TextUtils.isEmpty(stLogInfo.commentID) && data.attributes.containsKey("comment_id")) {
        stLogInfo.commentID = data.attributes.get("comment_id");
      }
      if (TextUtils.isEmpty(baseInfo.contentID) && data.attributes.containsKey("content_id")) {
        stLogInfo.contentID = data.attributes.get("content_id");
      }
      if (TextUtils.isEmpty(baseInfo.themeID) && data.attributes.containsKey("theme_id")) {
        stLogInfo.themeID = data.attributes.get("theme_id");
      }

      if (TextUtils.isEmpty(baseInfo.modelType) && data.attributes.containsKey("div_id")) {
        stLogInfo.modelType = data.attributes.get("div_id");
      }
    }

    // recommend_id takes the value of the first key the resources map yields, replacing the
    // model's value; which key comes first depends on that map's ordering.
    if (data != null && data.resources != null) {
      if (data.resources.size() > 0) {
        for (Iterator it = data.resources.keySet().iterator(); it.hasNext();) {
          String k = (String) it.next();
          stLogInfo.recommend_id = data.resources.get(k);
          break;
        }
      }
    }

    if (Global.debug) {
      Log.i("LitchiSTInfo", "reportAction" +
              " stPreScene : " + stLogInfo.sourceScene +
              " stScene : " + stLogInfo.scene +
              ", stSlotId : " + stLogInfo.slot +
              ", stSubPosition : " + stLogInfo.subPosition +
              ", actionId : " + actionId +
              ", status: " + status +
              ", extra: " + stLogInfo.extraData);
    }

    com.tencent.nuclearcore.log.STLogReporter.dispatch(toLogItem(stLogInfo));
  }

  /**
   * The slot is rewritten before actionType and sourceScene are set, using whatever subPosition
   * and status a new STLogInfo starts with.
   */
  public static void reportExposure(String sourceScene, String scene, String slot) {
    STLogInfo info = new STLogInfo();
    info.scene = scene;
    info.slot = slot;
    info.slot = getFullSlotString(info.slot, info);
    info.actionType = 100;
    info.sourceScene = sourceScene;
    // Dispatched before the debug log, so the log shows the values that were sent.
    com.tencent.nuclearcore.log.STLogReporter.dispatch(toLogItem(info));

    if (Global.debug) {
      com.tencent.nuclearcore.common.utils.Logger.info("LeafSTInfo", "reportExposure getSTInfo" +
              " stPreScene : " + info.sourceScene +
              " stScene : " + info.scene +
              ", stSlotId : " + info.slot +
              ", stSubPosition : " + info.subPosition +
              ", actionId : " + info.actionType);
    }

  }

  /**
   * Wraps an STLogInfo as the payload of an STLogItem with kind 4; reportAction, reportExposure
   * and reportSTLogInfo all send through it.
   */
  public static STLogItem toLogItem(STLogInfo stLogInfo) {
    STLogItem logItem = new STLogItem();
    logItem.kind = 4;
    logItem.payload = stLogInfo;
    return logItem;
  }

  /**
   * Delegates with an empty status.
   */
  public static void reportClick(String sourceScene, BaseCardModel model, CardData data, int actionId) {
    reportClick(sourceScene, model, data, actionId, "");
  }

  /**
   * Fills gaps as reportAction does, but into an ExposureClickReportItem sent inside an
   * ExposureClickReport. The model's raw slot must be non-null, because its first "_" segment goes
   * to the constructor. extraData starts as a new empty HashMap instead of the model's map.
   */
  public static void reportClick(String sourceScene, BaseCardModel model, CardData data, int actionId, String status) {
    if (model == null || model.logInfo == null) {
      if (Global.debug) {
        Log.e("LeafSTInfo", "stReport meet errs actionId : " + actionId);
      }
      return;
    }

    STLogInfo baseInfo = model.logInfo;
    // The last argument comes from the slot before expansion: "a_b_c" gives "a".
    ExposureClickReportItem reportItem = new ExposureClickReportItem(baseInfo.scene, baseInfo.slot, baseInfo.modelType, baseInfo.sourceScene, baseInfo.sourceType, baseInfo.sourceSlot, baseInfo.actionType,
            baseInfo.contentID, baseInfo.themeID, baseInfo.reportImmediately, baseInfo.recommend_id, new HashMap(),  baseInfo.commentID, baseInfo.opObjType, baseInfo.msgID,
            baseInfo.subPosition, baseInfo.cardId, baseInfo.status, baseInfo.slot.split("_")[0]);

    if (TextUtils.isEmpty(baseInfo.subPosition) || "*".equals(baseInfo.subPosition)) {
      reportItem.subPosition = model.styleBean.getSubPosition();
    }
    reportItem.actionType = actionId;
    reportItem.status = status;
    reportItem.sourceScene = sourceScene;
    reportItem.slot = getFullSlotString(reportItem.slot, reportItem);

    if (data != null && data.attributes != null) {
      if (TextUtils.isEmpty(reportItem.commentID) && data.attributes.containsKey("comment_id")) {
        reportItem.commentID = data.attributes.get("comment_id");
      }
      if (TextUtils.isEmpty(baseInfo.contentID) && data.attributes.containsKey("content_id")) {
        reportItem.contentID = data.attributes.get("content_id");
      }
      if (TextUtils.isEmpty(baseInfo.themeID) && data.attributes.containsKey("theme_id")) {
        reportItem.themeID = data.attributes.get("theme_id");
      }

      if (TextUtils.isEmpty(baseInfo.modelType) && data.attributes.containsKey("div_id")) {
        reportItem.modelType = data.attributes.get("div_id");
      }
    }

    if (data != null && data.resources != null) {
      if (data.resources.size() > 0) {
        for (Iterator it = data.resources.keySet().iterator(); it.hasNext();) {
          String k = (String) it.next();
          reportItem.recommend_id = data.resources.get(k);
          break;
        }
      }
    }

    if (Global.debug) {
      Log.i("LitchiSTInfo", "reportAction" +
              " stPreScene : " + reportItem.sourceScene +
              " stScene : " + reportItem.scene +
              ", stSlotId : " + reportItem.slot +
              ", stSubPosition : " + reportItem.subPosition +
              ", actionId : " + actionId +
              ", status: " + status +
              ", extra: " + reportItem.extraData);
    }

    ExposureClickReport exposureClickReport = new ExposureClickReport();
    exposureClickReport.reportItem = reportItem;
    // Stamped with the wall-clock time of the report, in milliseconds.
    exposureClickReport.time = System.currentTimeMillis();

    STLogItem stLogItem = new STLogItem();
    // Unlike toLogItem, this item uses kind 1 and sets level to 100.
    stLogItem.kind = 1;
    stLogItem.level = 100;
    stLogItem.payload = exposureClickReport;
    com.tencent.nuclearcore.log.STLogReporter.dispatch(stLogItem);
  }

}
