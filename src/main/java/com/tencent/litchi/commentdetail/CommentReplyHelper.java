/*
 * Ties a comment list view to a CommentManager: it remembers which comment a reply or delete
 * targets, sends the request, and patches the shown rows when the manager reports back. Router
 * event 1036, registered at construction, picks the target row and asks the ReplyCallback to open
 * a reply or self-reply input, or starts login when signed out. Result code 1 removes the target
 * row, and code 0 inserts loaded rows and adjusts the comment count. dataId carries the target
 * between these steps and is cleared after each.
 */
package com.tencent.litchi.commentdetail;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.DyDivDataModelSection;
import com.tencent.litchi.common.presenter.PresenterContract.ListView;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.timelinethemedetail.ThemeDetailCardAdapter;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommentReplyHelper implements MessageHandler {
    /**
     * 评论管理器
     */
    private CommentManager commentManager;

    /**
     * 被回复或被删评论的id
     */
    private String dataId = "";
    /**
     * 回复子评论的类型
     */
    private String replyType = "";

    private String originCommentId = "";

    /**
     * Id of the row whose comment_title count is adjusted; submitComment and submitReply set it
     * before the request goes out.
     */
    private String commentId = "";

    /**
     * 评论列表视图
     */
    private ListView<DyDivDataModel> adapter;

    private ReplyCallback replyCallback;

    /**
     * -1 means nothing is pending. removeSelfComment sets this pair when it also takes out the row
     * before the last self comment, and onCommentsLoaded puts that row back at this index and
     * resets it to -1.
     */
    private int pendingIndex = -1;

    private DyDivDataModel pendingModel;

    public CommentReplyHelper() {
        commentManager = new CommentManager();
        // Field initializers run before the constructor body, so managerCallback is already set
        // here. The router registration below lasts until unregisterEvent is called.
        commentManager.addCallback(managerCallback);

        registerEvent();
    }

    private CommonManagerCallback managerCallback = new CommonManagerCallback<DyDivDataModelSection>() {

        @Override
        public void onLoad(int type, int resultCode, boolean hasMore, List<DyDivDataModelSection> initList, List<DyDivDataModelSection> moreList) {
            // Results that arrive while no adapter is set are dropped.
            if (adapter == null) {
                return;
            }
            // Codes -4 and -3 only show a no-network toast; codes other than 0 and 1 are ignored.
            if (resultCode == -4 || resultCode == -3) {
                Toast.makeText(CApplication.self(), R.string.no_network, Toast.LENGTH_SHORT).show();
            } else {
                // The cast requires the object given to setAdapter to also be a
                // CommonCardFragment; the returned list is changed in place below.
                List<DyDivDataModel> currentList = ((CommonCardFragment) adapter).getDataList();
                if (1 == resultCode) {
                    removeSelfComment(currentList);
                } else if (0 == resultCode) {
                    onCommentsLoaded(hasMore, initList, moreList, currentList);
                }
            }
        }
    };

    /**
     * Removes the dataId row from the shown list. A reply row is removed alone and the count is
     * left as is. A top-level row is removed with the reply rows that directly follow it: with
     * rows [A, B, r1, r2, C] and B the target, indexes 1 to 3 go (B, r1, r2) and the count drops
     * by one. With no match nothing is removed, but sections are still re-marked and the view
     * refreshed.
     */
    private void removeSelfComment(List<DyDivDataModel> currentList) {
        int indexSelfcheck = 0;
        int indexCommentlist = 0;
        int selfStart = 0;
        for (DyDivDataModel model : currentList) {
            if (selfStart != 0) {
                if (TextUtils.isEmpty(model.view_datas.get("reply_type"))) {
                    break;
                }
                indexCommentlist++;
            }
            if (dataId.equals(model.data_id)) {
                if (!TextUtils.isEmpty(model.view_datas.get("reply_type"))) {
                    // Breaking right after the remove keeps the for-each iterator from advancing
                    // over the changed list.
                    currentList.remove(model);
                    dataId = "";
                    break;
                } else {
                    // indexOf returns the first equal row, which is this one unless an equal row
                    // comes earlier.
                    indexSelfcheck = currentList.indexOf(model);
                    selfStart = 1;
                    indexCommentlist = indexSelfcheck;
                }
            }
        }
        if (selfStart != 0) {
            // Checked while the target is still in the list, so this is true when the list holds
            // exactly one top-level self row, which may be the target.
            if (hasSingleSelfComment(currentList)) {
                // the preceding item is removed too and put back on the next load
                indexSelfcheck--;
                pendingModel = currentList.get(indexSelfcheck);
                pendingIndex = indexSelfcheck;
            }
            // Each pass removes at the same index because later rows shift down; the pass count is
            // the range length, one more when the preceding row is taken too.
            for (int i = indexSelfcheck; i <= indexCommentlist; i++) {
                currentList.remove(indexSelfcheck);
            }
            updateCommentCount(currentList, -1);
            dataId = "";
        }
        ThemeDetailCardAdapter.markSections(currentList);
        ((CommonCardFragment) adapter).refreshAdapter();
    }

    /**
     * Counts top-level rows (empty reply_type) with a non-empty isSelfComment and stops at two;
     * true only for exactly one, so an empty list gives false.
     */
    private boolean hasSingleSelfComment(List<DyDivDataModel> model_list) {
        int selfCount = 0;
        for (DyDivDataModel model : model_list) {
            if (TextUtils.isEmpty(model.view_datas.get("reply_type"))) {
                if (!TextUtils.isEmpty(model.view_datas.get("isSelfComment"))) {
                    selfCount++;
                    if (selfCount > 1) {
                        break;
                    }
                }
            }
        }
        if (1 == selfCount) {
            return true;
        }

        return false;
    }

    /**
     * Adds delta to the first row whose data_id is commentId, floored at 0: "3" with -1 gives "2",
     * and "0" with -1 stays "0". It then posts event 1043 for a negative delta and 1042 otherwise,
     * zero included. A missing or non-numeric title throws NumberFormatException, which is caught,
     * so the title is unchanged and no event is sent.
     */
    private void updateCommentCount(List<DyDivDataModel> currentList, int delta) {
        try {
            for (DyDivDataModel model : currentList) {
                if (commentId.equals(model.data_id)) {
                    int oldCount = Integer.parseInt(model.view_datas.get("comment_title"));
                    int nowCount = (oldCount + delta) < 0 ? 0 : oldCount + delta;
                    String nowTitle = String.valueOf(nowCount < 0 ? 0 : nowCount);
                    model.view_datas.put("comment_title", nowTitle);
                    if (commentManager != null) {
                        if (delta < 0) {
                            commentManager.postCommentEvent(commentId, nowTitle, 1043);
                        } else {
                            commentManager.postCommentEvent(commentId, nowTitle, 1042);
                        }
                    }
                    break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a successful load: restores any pending row, finds two insert positions, then passes
     * the initList rows and the moreList rows to the view in separate refreshList calls, each with
     * hasMore and its own position.
     */
    private void onCommentsLoaded(boolean hasMore, List<DyDivDataModelSection> initList,
                                  List<DyDivDataModelSection> moreList, List<DyDivDataModel> currentList) {
        int firstSelfIndex = -1;
        int replyInsertIndex = -1;
        boolean hit = false;
        boolean selfStart = true;
        String flagDivID = "";
        String hitDivID = "";

        // put back the item removed together with the last self comment
        if (pendingIndex != -1) {
            currentList.add(pendingIndex, pendingModel);
            pendingIndex = -1;
        }

        // firstSelfIndex is the first top-level self row. replyInsertIndex is the first row after
        // the dataId row that shares that row's div_id. The div_id test runs before hit is set, so
        // the dataId row is never picked. Both stay -1 when nothing matches. Rows are counted:
        // indexOf finds an equal earlier row (a hot comment is listed twice).
        int index = -1;
        for (DyDivDataModel model : currentList) {
            index++;
            if (selfStart) {
                if (TextUtils.isEmpty(model.view_datas.get("reply_type"))) {
                    if (!TextUtils.isEmpty(model.view_datas.get("isSelfComment"))) {
                        firstSelfIndex = index;
                        flagDivID = model.view_datas.get("div_id");
                        selfStart = false;
                    }
                }
            }
            if (hit && TextUtils.equals(hitDivID, model.view_datas.get("div_id"))) {
                replyInsertIndex = index;
                break;
            } else if (!TextUtils.isEmpty(dataId) && dataId.equals(model.data_id)) { //需要刷新插入的内容
                hit = true;
                hitDivID = model.view_datas.get("div_id");
            }
        }

        // Null lists count as empty; the sizes serve only as initial capacity and, for initList,
        // as the starting value of the count delta.
        int moreListSize = moreList == null ? 0 : (moreList.size());
        int initListSize = initList == null ? 0 : (initList.size());
        int totalItems = moreListSize + initListSize;
        List<DyDivDataModel> dataList = new ArrayList<DyDivDataModel>(totalItems);

        if (initList != null) {
            for (DyDivDataModelSection section : initList) {
                if (section.result != null) {
                    dataList.addAll(section.result);
                    for (DyDivDataModel model : section.result) {
                        if (model.view_datas != null) {
                            if (!model.view_datas.containsKey("isSelfComment")) {
                                // The delta starts at the number of sections and loses one per row
                                // whose view data lacks the isSelfComment key: one section with
                                // one self row gives +1, and one section with two other rows gives
                                // -1. Sections with a null result still count toward the start
                                // value.
                                initListSize--;
                            }
                        }
                    }
                }
            }
            updateCommentCount(currentList, initListSize);
            adapter.refreshList(0, hasMore, dataList, firstSelfIndex, false);
        }
        // The same list object is reused for moreList and emptied between the two refreshList
        // calls.
        dataList.clear();
        if (moreList != null) {
            for (DyDivDataModelSection section : moreList) {
                dataList.addAll(section.result);
            }

            adapter.refreshList(0, hasMore, dataList, replyInsertIndex, false);
            dataList.clear();
        }
        if (replyCallback != null) {
            replyCallback.setHintWhenLogin();
        }
        // Cleared after every load so a later event starts with no target.
        dataId = "";
    }

    private void registerEvent() {
        CoreRouter.getInstance().registerListener(1036, this);
    }

    public void unregisterEvent() {
        CoreRouter.getInstance().unregisterListener(1036, this);
    }

    public void setReplyCallback(ReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    public void setAdapter(ListView<DyDivDataModel> adapter) {
        this.adapter = adapter;
    }

    /**
     * Stores the ids the result handlers match rows against, then calls deleteComment with them.
     */
    public void submitComment(String comment, String data_id, String text, byte[] img) {
        commentId = comment;
        dataId = data_id;
        commentManager.deleteComment(comment, data_id, text, img);
    }

    public void submitReply(String comment, String text, byte[] img) {
        commentId = comment;
        // Uses the dataId and replyType saved by the last 1036 event; dataId is empty after a
        // self-reply event or after any load.
        commentManager.addComment(comment, dataId, replyType, text, img);
    }

    @Override
    public void handleEvent(Message msg) {
        switch (msg.what) {
            case 1036:
                if (replyCallback != null) {
                    // Signed-out users go to login with the page id when the current activity is a
                    // CommentDetailActivity, otherwise with an empty page id; the event's data is
                    // not kept.
                    if (!LoginManager.getInstance().isLoggedIn()) {
                        String page = "";
                        if (AppContext.getCurrentBaseActivity() instanceof CommentDetailActivity) {
                            page = ((CommentDetailActivity) AppContext.getCurrentBaseActivity()).getPageId();
                        }
                        LoginManager.getInstance().startLogin(AppContext.getCurrentBaseActivity(), page);
                    } else {
                        Bundle data = msg.getData();
                        dataId = data.getString("data_id");
                        String isSelfComment = data.getString("isSelfComment");
                        String commentPeron = data.getString("commentPeron_text");
                        String commentContent = data.getString("commentContent_text");
                        replyType = data.getString("reply_type");
                        originCommentId = data.getString("origin_comment_id");
                        // Any isSelfComment value other than "1", null included, is handled as a
                        // reply to another person, with the hint "回复" followed by
                        // commentPeron_text.
                        if (!"1".equals(isSelfComment)) {
                            // 回复
                            replyCallback.onReply("回复" + commentPeron);
                        } else {
                            // 自评论
                            replyCallback.onSelfReply(commentContent, dataId);
                            // Cleared so a later load or reply does not target the self comment.
                            dataId = "";
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * setHintWhenLogin runs after each successful load; onReply or onSelfReply is picked by the
     * 1036 event.
     */
    interface ReplyCallback {
        public void setHintWhenLogin();

        public void onReply(String hint);

        public void onSelfReply(String comment, String dataId);
    }


}
