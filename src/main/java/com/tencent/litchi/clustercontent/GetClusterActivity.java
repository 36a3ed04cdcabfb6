/*
 * Shows an aggregated content list and a bottom bar with comment and like controls for one topic.
 * onCreate builds a GetClusterContentRequest from the CONTENT_ID extra and hands it, with a
 * CommonCardFragment, to GetClusterPresenter. When the list binds its first item, onViewHolderBind
 * asks TopicContentRequester for the topic's details. TopicContentCallback packs the response into
 * an Intent, then on the main thread initData sets the like flag and setupBottomBar fills in and
 * shows the bar. Opening the comment page registers this activity for dispatcher messages
 * 1042–1045, which keep the comment count and like state in step with changes made elsewhere. The
 * liked field is shared by the like button, handleEvent and initData.
 */
package com.tencent.litchi.clustercontent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.R;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.common.jce.GetClusterContentRequest;
import com.tencent.litchi.common.jce.GetTopicContentRequest;
import com.tencent.litchi.common.jce.GetTopicContentResponse;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commonbottombar.CommonBottomBar;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.webview.TopicContentRequester;
import com.tencent.litchi.home.TopicLikeEngine;
import com.tencent.litchi.login.ShareInfo;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.halleyservice.JceResponseListener;
import com.tencent.nuclearcore.log.model.STLogInfo;

/**
 * 聚合内容页
 */
public class GetClusterActivity extends LitchiBaseActivity implements BaseListAdapter.BindListener,
        MessageHandler {

    /**
     * Used both as the launching intent key for the cluster request's content ID and as the topic
     * ID key passed on to CommentDetailActivity.
     */
    public static final String CONTENT_ID                   = "contentId";
    public static final String PARAMS_LIKE_NUM              = "com.tencent.litchi.GetClusterActivity.LIKE_NUM";
    public static final String PARAMS_COMMENT_NUM           = "com.tencent.litchi.GetClusterActivity.COMMENT_NUM";
    public static final String PARAMS_LIKE_STATUS           = "com.tencent.litchi.GetClusterActivity.LIKE_STATUS";
    public static final String PARAMS_TOPIC_ID              = "com.tencent.litchi..GetClusterActivity.TOPIC_ID";

    /**
     * The four share keys are read from the launching intent when the title bar's share icon is
     * tapped, not from the topic response.
     */
    public static final String SHARE_URL                    = "share_shareUrl";
    public static final String SHARE_THUMB                 = "share_thumbImageUrl";
    public static final String SHARE_MAINTITLE             = "share_mainTitle";
    public static final String SHARE_DESC                  = "share_descriptions";
    public static final String THEME_ID = "themeId";
    public static final String TITLE_TXT                    = "titleTxt";
    private CommonTitleBar titleBar;
    private CommonCardFragment contentFragment;
    private GetClusterPresenter presenter;
    /**
     * A single callback instance is reused for every topic request sent from onViewHolderBind.
     */
    private GetClusterActivity.TopicContentCallback topicCallback = new GetClusterActivity.TopicContentCallback();
    /**
     * Built by buildRequest in onCreate, which must happen before GetClusterPresenter is
     * constructed with it.
     */
    public GetClusterContentRequest request = null;
    /**
     * True when the current user likes the topic; set from the response in initData, then flipped
     * by the like button and by messages 1044 and 1045.
     */
    private boolean    liked     = false;
    private CommonBottomBar bottomBar;

    /**
     * Receives the Intent built from the topic response, not the launching intent, so all counts
     * and IDs here come from the server reply. If that Intent has no extras, nothing is
     * configured.
     */
    private void setupBottomBar(final Intent sourceIntent) {
        if (sourceIntent != null && sourceIntent.getExtras() != null) {
            bottomBar = (CommonBottomBar) findViewById(R.id.cluster_bottombar);
            bottomBar.setCommentNum(sourceIntent.getStringExtra(GetClusterActivity.PARAMS_COMMENT_NUM));
            // initData runs just before this, so the icon reflects the server's like status.
            if (liked) {
                bottomBar.setLikeIcon(R.drawable.icon_me_praise_highlight);
            }
            // The bar's text becomes the source of truth for the like count; the handlers below
            // parse it back and write the adjusted value.
            bottomBar.setLikeNum(sourceIntent.getStringExtra(GetClusterActivity.PARAMS_LIKE_NUM));
            bottomBar.setOnCommentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GetClusterActivity.this, CommentDetailActivity.class);
                    intent.putExtra(THEME_ID,
                            sourceIntent.getStringExtra(LitchiBaseActivity.PARAMS_THEME_ID));
                    intent.putExtra(CONTENT_ID, sourceIntent.getStringExtra(PARAMS_TOPIC_ID));
                    intent.putExtra("com.tencent.litchi.SHARE_ICON",
                            sourceIntent.getStringExtra("com.tencent.litchi.SHARE_ICON"));
                    intent.putExtra("com.tencent.litchi.SHARE_URL",
                            sourceIntent.getStringExtra("com.tencent.litchi.SHARE_URL"));
                    intent.putExtra("com.tencent.litchi.SHARE_TITLE",
                            sourceIntent.getStringExtra("com.tencent.litchi.SHARE_TITLE"));
                    intent.putExtra("com.tencent.litchi.SHARE_SUMMARY",
                            sourceIntent.getStringExtra("com.tencent.litchi.SHARE_SUMMARY"));
                    intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());

                    intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
                    // Registration happens only here, so comment-count and like updates are
                    // received only after the comment page has been opened from this bar.
                    registerEvents();
                    // Suffix "03" marks a comment-button click in the stat report.
                    StatLogHelper.reportStatWithSuffix(getPrePageId(), getPageId(), "03", 1);
                    startActivity(intent);
                }
            });
            bottomBar.setOnLikeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the like state. sendLike receives 1 when removing a like and 0 when
                    // adding one.
                    if (liked) {
                        bottomBar.setLikeIcon(R.drawable.icon_me_praise);
                        try {
                            // Example: the bar shows "12", so unliking writes "11". If the text is
                            // not a number, the icon has already changed but the count, request,
                            // stat and liked flag stay as they were.
                            int likeNum = Integer.parseInt(bottomBar.getLikeNum()) - 1;
                            bottomBar.setLikeNum(String.valueOf(likeNum));
                            TopicLikeEngine.getInstance().sendLike(sourceIntent.getStringExtra(PARAMS_TOPIC_ID),
                                    1);
                            // Only the unlike path reports a stat (suffix "04"); adding a like
                            // reports nothing.
                            StatLogHelper.reportStatWithSuffix(getPrePageId(),
                                    getPageId(), "04", 1);
                            liked = false;
                        }
                        catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        bottomBar.setLikeIcon(R.drawable.icon_me_praise_highlight);
                        try {
                            int likeNum = Integer.parseInt(bottomBar.getLikeNum()) + 1;
                            bottomBar.setLikeNum(String.valueOf(likeNum));
                            TopicLikeEngine.getInstance().sendLike(sourceIntent.getStringExtra(PARAMS_TOPIC_ID),
                                    0);
                            liked = true;
                        }
                        catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            String timelineId = sourceIntent.getStringExtra(LitchiBaseActivity.PARAMS_TIMELINE_ID);
            String themeId = sourceIntent.getStringExtra(LitchiBaseActivity.PARAMS_THEME_ID);
            // Hides the bar's left part while keeping its space in the layout.
            bottomBar.setLeftVisibility(View.INVISIBLE);
        }
    }

    /**
     * The left icon closes the page, and the title text comes from the TITLE_TXT extra.
     */
    private void initTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.cluster_content_titlebar);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleText(getIntent().getStringExtra(TITLE_TXT));
        titleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.imageUrl = getIntent().getStringExtra(SHARE_THUMB);
                shareInfo.summary = getIntent().getStringExtra(SHARE_DESC);
                shareInfo.title = getIntent().getStringExtra( SHARE_MAINTITLE);
                shareInfo.targetUrl = getIntent().getStringExtra(SHARE_URL);
                // The share dialog opens only when a target URL was supplied; otherwise the tap
                // does nothing.
                if (shareInfo.hasTargetUrl()) {
                    STLogInfo logInfo = new STLogInfo();
                    logInfo.sourceScene = getPrePageId();
                    logInfo.scene = getPageId();
                    // No slot value is reported for the share action.
                    logInfo.slot = "";
                    shareInfo.logInfo = logInfo;
                    LoginDialogHelper.showShareDialog(GetClusterActivity.this, shareInfo);
                }
            }
        });

    }

    /**
     * The content ID comes from the CONTENT_ID extra and may be null if the launcher did not set
     * it.
     */
    private void buildRequest() {
        request= new GetClusterContentRequest();
        request.contentID = getIntent().getStringExtra(CONTENT_ID);
    }

    /**
     * Message 1042 and 1043 update the comment count, 1044 marks the topic liked and 1045 marks it
     * unliked; see handleEvent.
     */
    private void registerEvents() {
        MessageDispatcher.getInstance().register(1042, this);
        MessageDispatcher.getInstance().register(1043, this);
        MessageDispatcher.getInstance().register(1044, this);
        MessageDispatcher.getInstance().register(1045, this);
    }

    /**
     * Undoes the registrations made by registerEvents so the dispatcher no longer calls this
     * activity.
     */
    private void unregisterEvents() {
        MessageDispatcher.getInstance().unregister(1042, this);
        MessageDispatcher.getInstance().unregister(1043, this);
        MessageDispatcher.getInstance().unregister(1044, this);
        MessageDispatcher.getInstance().unregister(1045, this);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true)
                .statusBarDarkFont(true,0.2f)
                .apply();
    }
    /**
     * Handles the four registered message IDs; any other ID is ignored.
     */
    @Override
    public void handleEvent(Message message) {
        if (message != null) {
            Bundle bundle = message.getData();
            switch (message.what) {
                case 1042:
                case 1043:
                    // The new count is read as a string under "comment_num" and shown as-is.
                    String number = bundle.getString("comment_num");
                    bottomBar.setCommentNum(number);
                    break;
                case 1044:
                    bottomBar.setLikeIcon(R.drawable.icon_me_praise_highlight);
                    try {
                        // Mirrors a like made elsewhere: "7" becomes "8" and liked becomes true; a
                        // non-numeric count changes only the icon.
                        int likeNum = Integer.parseInt(bottomBar.getLikeNum()) + 1;
                        bottomBar.setLikeNum(String.valueOf(likeNum));
                        liked = true;
                    }
                    catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1045:
                    bottomBar.setLikeIcon(R.drawable.icon_me_praise);
                    try {
                        // Mirrors an unlike made elsewhere: "8" becomes "7" and liked becomes
                        // false.
                        int likeNum = Integer.parseInt(bottomBar.getLikeNum()) - 1;
                        bottomBar.setLikeNum(String.valueOf(likeNum));
                        liked = false;
                    }
                    catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    /**
     * Any value other than "0" counts as liked; for example "1" sets liked to true. If the extra
     * is missing, liked keeps its current value.
     */
    public void initData(Intent topicResponse) {
        if (topicResponse.hasExtra(PARAMS_LIKE_STATUS)) {
            liked = !"0".equals(topicResponse.getStringExtra(PARAMS_LIKE_STATUS));
        }
    }

    /**
     * The order matters: the fragment and request exist before the presenter that uses both, and
     * the bottom bar stays hidden until a topic response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cluster_content);
        BaseFragment.PageInfo info = new BaseFragment.PageInfo("聚合内容页", (byte) 0, "聚合内容", (byte) 0, "");
        info.scene = getPrePageId();
        contentFragment = CommonCardFragment.newInstanceWithPageInfo(info);
        // The fragment is placed in the cluster_content_list container.
        getSupportFragmentManager().beginTransaction().replace(R.id.cluster_content_list, contentFragment).commit();
        buildRequest();
        initTitleBar();
        // Lets this activity see row binds so it can start the topic request from
        // onViewHolderBind.
        contentFragment.setCardEventListener((BaseListAdapter.BindListener) this);
        presenter = new GetClusterPresenter(contentFragment, request);
        bottomBar = (CommonBottomBar) findViewById(R.id.cluster_bottombar);
        bottomBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Releases the presenter and stops dispatcher callbacks so messages no longer reach a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        unregisterEvents();
    }

    @Override
    public void onViewHolderBind(RecyclerView.ViewHolder viewHolder, int index) {

        // Only the bind of position 0 starts a request, and each rebind of that row sends another
        // one.
        if (index == 0) {
            Intent intent = getIntent();

            if (intent != null) {
                Bundle extras = intent.getExtras();
                String themeId = extras.getString(THEME_ID);
                // The topic ID sent here is the same CONTENT_ID extra used for the cluster
                // request.
                String topicId = extras.getString(CONTENT_ID);
                String timelineId = extras.getString(LitchiBaseActivity.PARAMS_TIMELINE_ID);
                TopicContentRequester.getInstance().sendTopicContentRequest(
                        themeId, topicId, timelineId, topicCallback);
            }
        }
    }

    /**
     * A failure is ignored, so the bottom bar stays invisible when the topic request fails.
     */
    protected class TopicContentCallback implements JceResponseListener {
        public final String tag = "GetTopicContentCallback";

        @Override
        public void onJceFailure(int type, int seqNo, JceStruct request, JceStruct response) {
        }

        @Override
        public void onJceSuccess(int seqNo, JceStruct request, JceStruct response) {

            if (response != null) {
                // The response is assumed to be a GetTopicContentResponse; any other type would
                // fail this cast.
                GetTopicContentResponse topicResponse = (GetTopicContentResponse)response;
                final Intent intent = new Intent();
                intent.putExtra("com.tencent.litchi.SHARE_ICON", topicResponse.getShareThumbImageUrl());
                intent.putExtra("com.tencent.litchi.SHARE_URL", topicResponse.getShareUrl());
                intent.putExtra("com.tencent.litchi.SHARE_TITLE", topicResponse.getShareMainTitle());
                intent.putExtra("com.tencent.litchi.SHARE_SUMMARY", topicResponse.getShareDesc());
                // Counts are stored as strings because the bottom bar takes text and the like
                // handlers parse it back to int.
                intent.putExtra(PARAMS_COMMENT_NUM, "" + topicResponse.getCommentCount());
                intent.putExtra(PARAMS_LIKE_NUM, "" + topicResponse.getPraiseCount());
                intent.putExtra(PARAMS_LIKE_STATUS, "" + topicResponse.getIsLike());

                // The theme and topic IDs are copied from the echoed request only when it is a
                // GetTopicContentRequest.
                if (request != null && request instanceof GetTopicContentRequest) {
                    intent.putExtra(LitchiBaseActivity.PARAMS_THEME_ID, ((GetTopicContentRequest)request).getThemeId());
                }

                if (request != null && request instanceof GetTopicContentRequest) {
                    intent.putExtra(PARAMS_TOPIC_ID, ((GetTopicContentRequest)request).getTopicId());
                }

                // The content URL is added only when non-empty; nothing in this class reads it.
                if (topicResponse.getContentUrl()!=null && !topicResponse.getContentUrl().isEmpty()) {
                    intent.putExtra("com.tencent.litchi.components.webview.ContentDetailActivity.URL",
                            topicResponse.getContentUrl());
                }
                // The callback may arrive off the UI thread, so view updates are posted to the
                // main handler. initData runs before setupBottomBar so the like icon matches the
                // server state.
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        initData(intent);
                        setupBottomBar(intent);
                        bottomBar.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
}
