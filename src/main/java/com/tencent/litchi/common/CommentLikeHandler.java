/*
 * Keeps list rows in step with like, comment-count and theme-subscription messages from
 * MessageDispatcher. handleEvent passes each message to dispatchMessage, which walks the list's
 * DyDivDataModel items and their sub items. For each one it calls updateViewData, which edits the
 * string view-data map in place and asks the list view to redraw that row. The register and
 * unregister pairs choose which message codes reach this handler. The list is read from and
 * refreshed through the ListView given to the constructor.
 */
package com.tencent.litchi.common;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.leaf.jce.DySubDivDataModel;
import com.tencent.litchi.common.presenter.PresenterContract.ListView;
import com.tencent.nuclearcore.common.Global;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentLikeHandler implements MessageHandler {
    /**
     * Used both as the list whose data handleEvent walks and as the target of every refreshItem
     * call.
     */
    private ListView listView;

    public CommentLikeHandler(ListView listView) {
        this.listView = listView;
    }

    /**
     * Covers four of the codes that updateViewData handles. The theme codes 1051 and 1075 and the
     * comment-like codes 1055 and 1056 arrive only after registerTheme or registerComment.
     */
    public void registerListeners() {
        MessageDispatcher.getInstance().register(1042, this);
        MessageDispatcher.getInstance().register(1043, this);
        MessageDispatcher.getInstance().register(1044, this);
        MessageDispatcher.getInstance().register(1045, this);
    }

    /**
     * Applies one message to one view data map. Does nothing when bundle is null or the map is
     * null or empty. An item matches when itemId equals the bundle's "data_id"; for 1051 and 1075
     * it matches on theme id instead. itemId must not be null for 1055 and 1056, which have no
     * catch.
     */
    public void updateViewData(int what, int sourcePosition, String itemId, Bundle bundle, HashMap<String, String> sourceViewDatas) {
        // Only case 1044 uses this value. A missing or non-numeric like_title leaves it at 0
        // (Integer.parseInt throws NumberFormatException on null too), so the stored count becomes
        // "1".
        int likeCount = 0;
        // Any other input falls through and returns without touching the map or the view.
        if (bundle != null && sourceViewDatas != null && sourceViewDatas.size() != 0) {
            String targetId;
            String likeNum;
            switch (what) {
                case 1042:
                    try {
                        targetId = bundle.getString("data_id");
                        // isEmpty guards only the message side. A null itemId throws here and is
                        // swallowed by the catch below.
                        if (!TextUtils.isEmpty(targetId) && itemId.equals(targetId)) {
                            // String concatenation turns a missing comment_num into the text
                            // "null". The count is copied from the message, not incremented.
                            sourceViewDatas.put("comment_title", "" + bundle.getString("comment_num"));
                            // sourcePosition is the row index, so a match in a sub item redraws
                            // its whole parent row.
                            this.listView.refreshItem(sourcePosition, (byte) 1);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        if (Global.debug) {
                            e.printStackTrace();
                            return;
                        }
                        return;
                    }
                // Handled exactly like 1042. Both codes overwrite comment_title with the message's
                // comment_num.
                case 1043:
                    try {
                        targetId = bundle.getString("data_id");
                        if (!TextUtils.isEmpty(targetId) && itemId.equals(targetId)) {
                            sourceViewDatas.put("comment_title", "" + bundle.getString("comment_num"));
                            this.listView.refreshItem(sourcePosition, (byte) 1);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        if (Global.debug) {
                            e.printStackTrace();
                            return;
                        }
                        return;
                    }
                case 1044:
                    try {
                        targetId = bundle.getString("data_id");
                        if (!TextUtils.isEmpty(targetId) && itemId.equals(targetId)) {
                            likeNum = sourceViewDatas.get("like_title");
                            try {
                                likeCount = Integer.parseInt(likeNum);
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                            // For example, like_title "12" becomes "13" and like_status becomes
                            // "1".
                            sourceViewDatas.put("like_title", "" + (likeCount + 1));
                            sourceViewDatas.put("like_status", "" + 1);
                            this.listView.refreshItem(sourcePosition, (byte) 1);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        if (Global.debug) {
                            e.printStackTrace();
                            return;
                        }
                        return;
                    }
                case 1045:
                    try {
                        targetId = bundle.getString("data_id");
                        if (!TextUtils.isEmpty(targetId) && itemId.equals(targetId)) {
                            likeNum = sourceViewDatas.get("like_title");
                            // As with 1044, a like_title that cannot be parsed counts as 0.
                            int cancelCount = 0;
                            try {
                                cancelCount = Integer.parseInt(likeNum);
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                            // The count never goes below zero. For example, "5" becomes "4", while
                            // "0" or a non-numeric value becomes "0".
                            if (cancelCount > 0) {
                                cancelCount--;
                            }
                            sourceViewDatas.put("like_title", "" + cancelCount);
                            sourceViewDatas.put("like_status", "" + 0);
                            this.listView.refreshItem(sourcePosition, (byte) 1);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        if (Global.debug) {
                            e.printStackTrace();
                            return;
                        }
                        return;
                    }
                case 1051:
                case 1075:
                    try {
                        // Theme messages match on theme ids instead of data_id. A map with no
                        // theme_id of its own is compared by its itemId.
                        targetId = bundle.getString("theme_id");
                        String resource_theme_id = sourceViewDatas.get("theme_id");
                        if (TextUtils.isEmpty(resource_theme_id)) {
                            resource_theme_id = itemId;
                        }
                        if (!TextUtils.isEmpty(targetId) && targetId.equals(resource_theme_id)) {
                            String subscribeStatus = bundle.getString("subscribe_status");
                            // The status is stored as received, even when it is null, before the
                            // count text is changed.
                            sourceViewDatas.put("subscribe_status", subscribeStatus);
                            String subscribeNumber = sourceViewDatas.get("subscribeNumber_text");
                            int count;
                            String countStr;
                            if (!TextUtils.isEmpty(subscribeNumber) && subscribeNumber.contains("人订阅")) {
                                // strip the text suffix to get the subscriber count
                                countStr = subscribeNumber.substring(0, subscribeNumber.length() - "人订阅".length());
                                try {
                                    // For example, count text "12" plus the suffix with status "1"
                                    // becomes 13 plus the suffix. Any other status gives 11, and 0
                                    // stays 0.
                                    count = Integer.parseInt(countStr);
                                    // A null subscribe_status throws here. The inner catch then
                                    // leaves the count text as it was.
                                    if (subscribeStatus.equals("1")) {
                                        count++;
                                    } else {
                                        count--;
                                        if (count < 0) {
                                            count = 0;
                                        }
                                    }
                                    sourceViewDatas.put("subscribeNumber_text", count + "人订阅");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Once the theme matches, the row is redrawn even if the count text
                            // was missing or could not be parsed.
                            this.listView.refreshItem(sourcePosition, (byte) 1);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        if (Global.debug) {
                            e.printStackTrace();
                            return;
                        }
                        return;
                    }
                // Unlike 1044, this case has no outer catch. A like_title that cannot be parsed
                // stops both the update and the refresh, so nothing changes.
                case 1055:
                    targetId = bundle.getString("data_id");
                    if (!TextUtils.isEmpty(targetId) && itemId.equals(targetId)) {
                        String likeCountStr = sourceViewDatas.get("like_title");
                        // -1 is the "not parsed" marker, so a stored like_title of "-1" is also
                        // left untouched. For example, "7" becomes "8".
                        int addLikeCount = -1;
                        try {
                            addLikeCount = Integer.parseInt(likeCountStr);
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                        if (addLikeCount != -1) {
                            addLikeCount++;
                            sourceViewDatas.put("like_title", String.valueOf(addLikeCount));
                            sourceViewDatas.put("like_status", String.valueOf(1));
                            this.listView.refreshItem(sourcePosition, (byte) 1);
                            return;
                        }
                        return;
                    }
                    return;
                case 1056:
                    targetId = bundle.getString("data_id");
                    if (!TextUtils.isEmpty(targetId) && itemId.equals(targetId)) {
                        String cancelLikeCountStr = sourceViewDatas.get("like_title");
                        int cancelLikeCount = -1;
                        try {
                            cancelLikeCount = Integer.parseInt(cancelLikeCountStr);
                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                        // For example, "3" becomes "2" and "0" stays "0". Only a parsed count
                        // reaches this point.
                        if (cancelLikeCount != -1) {
                            if (cancelLikeCount > 0) {
                                cancelLikeCount--;
                            }
                            sourceViewDatas.put("like_title", String.valueOf(cancelLikeCount));
                            sourceViewDatas.put("like_status", String.valueOf(0));
                            this.listView.refreshItem(sourcePosition, (byte) 1);
                            return;
                        }
                        return;
                    }
                    return;
                // Codes not listed here leave the map unchanged.
                default:
                    return;
            }
        }
    }

    /**
     * A single message can match several rows and several sub items. Each match gets its own
     * refreshItem call.
     */
    public void dispatchMessage(int what, Message msg, ListView lv) {
        if (msg != null) {
            Bundle bundle = msg.getData();
            if (bundle != null && lv != null) {
                List<DyDivDataModel> dataList = lv.getDataList();
                if (dataList != null && dataList.size() != 0) {
                    // The counter starts at -1 and is incremented in both branches. This way null
                    // entries still use up an index, and i stays equal to the position in
                    // getDataList, with the first entry at 0.
                    int i = -1;
                    for (DyDivDataModel itemModel : dataList) {
                        if (itemModel == null) {
                            i++;
                        } else {
                            i++;
                            // A null or empty item map is filtered inside updateViewData. The sub
                            // items below are still visited.
                            HashMap<String, String> sourceViewDatas = (HashMap) itemModel.getView_datas();
                            updateViewData(what, i, itemModel.data_id, bundle, sourceViewDatas);
                            ArrayList<DySubDivDataModel> sourceSubViewData = itemModel.getSubview_datas();
                            if (sourceSubViewData != null && sourceSubViewData.size() != 0) {
                                for (DySubDivDataModel sourceSubData : sourceSubViewData) {
                                    if (sourceSubData != null) {
                                        HashMap<String, String> sourceSubViewDatas = (HashMap) sourceSubData.getView_datas();
                                        if (sourceSubViewDatas != null && sourceSubViewDatas.size() != 0) {
                                            // Sub items are matched on their own data_id but
                                            // refresh the parent's position i.
                                            updateViewData(what, i, sourceSubData.data_id, bundle, sourceSubViewDatas);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes only the codes that registerListeners added. The theme and comment codes need their
     * own unregister calls.
     */
    public void unregisterListeners() {
        MessageDispatcher.getInstance().unregister(1042, this);
        MessageDispatcher.getInstance().unregister(1043, this);
        MessageDispatcher.getInstance().unregister(1044, this);
        MessageDispatcher.getInstance().unregister(1045, this);
    }

    /**
     * Adds the same two like codes that registerListeners also registers.
     */
    public void registerLike() {
        MessageDispatcher.getInstance().register(1044, this);
        MessageDispatcher.getInstance().register(1045, this);
    }

    /**
     * Also removes the like codes that registerListeners added.
     */
    public void unregisterLike() {
        MessageDispatcher.getInstance().unregister(1044, this);
        MessageDispatcher.getInstance().unregister(1045, this);
    }

    /**
     * Pair with unregisterTheme. Both 1051 and 1075 take the same subscription path in
     * updateViewData.
     */
    public void registerTheme() {
        MessageDispatcher.getInstance().register(1051, this);
        MessageDispatcher.getInstance().register(1075, this);
    }

    public void unregisterTheme() {
        MessageDispatcher.getInstance().unregister(1051, this);
        MessageDispatcher.getInstance().unregister(1075, this);
    }

    /**
     * Despite the name, these codes change like_title and like_status, not comment_title.
     */
    public void registerComment() {
        MessageDispatcher.getInstance().register(1055, this);
        MessageDispatcher.getInstance().register(1056, this);
    }

    public void unregisterComment() {
        MessageDispatcher.getInstance().unregister(1055, this);
        MessageDispatcher.getInstance().unregister(1056, this);
    }

    @Override
    public void handleEvent(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1042:
                    dispatchMessage(1042, msg, this.listView);
                    return;
                case 1043:
                    dispatchMessage(1043, msg, this.listView);
                    return;
                case 1044:
                    dispatchMessage(1044, msg, this.listView);
                    return;
                case 1045:
                    dispatchMessage(1045, msg, this.listView);
                    return;
                case 1051:
                    dispatchMessage(1051, msg, this.listView);
                    return;
                default:
                    dispatchMessage(msg.what, msg, this.listView);
                    return;
            }
        }
    }
}
