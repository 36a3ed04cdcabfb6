/*
 * Shows a topic's comments in a CommentDetailsFragment, with a title bar for back and share and a
 * bottom bar for writing a comment. onCreate builds a GetCommentRequest from intent extras and
 * wires up the input, the fragment, the like handler and a CommentDetailPresenter; posting and
 * deleting go through the presenter. MessageDispatcher messages 1041 and 1038 open the input or
 * start login, and reload the first page. Each bound row gets its background, divider and
 * long-press menu set up here, and row 0 also fills in the share fields.
 */
package com.tencent.litchi.commentdetail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.layout.view.ContainerViewBuilder;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetCommentRequest;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.ContextMenu;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.download.NetworkUtil;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.login.ShareInfo;
import com.tencent.litchi.timelinethemedetail.ThemeDetailCardAdapter;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.lang.reflect.Field;
import java.util.List;

public class CommentDetailActivity extends LitchiReportActivity implements CommentReplyHelper.ReplyCallback,BaseListAdapter.BindListener,MessageHandler {


    /**
     * Built from intent extras in initRequest and replaced in onNewIntent. Sharing reads its
     * themeId and topic_id, and posting and deleting send its contextData.
     */
    private GetCommentRequest commentRequest;
    private CommentDetailPresenter presenter;
    private GestureDetector gestureDetector;
    private CommentLongPressListener longPressListener;
    private CommentDetailsFragment commentFragment;
    private CommentLikeHandler likeHandler;
    private ReportCommentManager reportManager;

    private CommonTitleBar titleBar;

    private EditText commentInput;
    private View editContainer;
    private TextView submitView;

    public static final String THEME_ID = "themeId";
    /**
     * The topic ID travels under the extra key contentId, so callers must put it under that key.
     */
    public static final String TOPIC_ID = "contentId";
    public static final String CHANNEL_ID = "channelId";
    /**
     * When this extra is absent the page size defaults to 20, both in initRequest and in
     * onNewIntent.
     */
    public static final String PAGE_SIZE = "page_size";
    public static final String SCROLL_COMMENT = "scrollComment";

    /**
     * Filled from row 0 in onViewHolderBind; the title bar's share button may overwrite it from
     * intent extras.
     */
    private ShareInfo shareInfo = new ShareInfo();

    /**
     * Puts the text on the system clipboard and shows a long toast to confirm the copy.
     */
    private void copyToClipboard(String copyText) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copyText);
        Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_LONG).show();
    }

    private void initReportManager(){
    reportManager=new ReportCommentManager();
        reportManager.addCallback(new CommonManagerCallback() {
            @Override
            public void onLoad(int type, int success, boolean hasNext, List models, List reforms) {

        }
        });
         }


    private void initTitleBar(){
        titleBar = (CommonTitleBar) findViewById(R.id.content_detail_titlebar);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back tap is reported with slot 01_001 before the activity finishes.
                StatLogHelper.reportStat(getPrePageId(), getPageId(), "01_001");

                CommentDetailActivity.this.finish();
            }
        });

        titleBar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Intent share extras replace the row-0 values only when a share URL extra is
                // present. Otherwise shareInfo keeps whatever onViewHolderBind set, which is still
                // empty if row 0 was never bound.
                if(!TextUtils.isEmpty(getIntent().getStringExtra("com.tencent.litchi.SHARE_URL"))){
                    shareInfo.imageUrl = getIntent().getStringExtra("com.tencent.litchi.SHARE_ICON");
                    shareInfo.summary = getIntent().getStringExtra("com.tencent.litchi.SHARE_SUMMARY");
                    shareInfo.title = getIntent().getStringExtra("com.tencent.litchi.SHARE_TITLE");
                    shareInfo.targetUrl = getIntent().getStringExtra("com.tencent.litchi.SHARE_URL");
                }

                // The page, slot and the request's theme and topic IDs are attached to shareInfo
                // before the share dialog opens.
                STLogInfo logInfo = new STLogInfo();
                logInfo.sourceScene = getPrePageId();
                logInfo.scene = getPageId();
                logInfo.slot = "05_001";
                logInfo.themeID = commentRequest.themeId;
                logInfo.contentID = commentRequest.topic_id;

                shareInfo.logInfo = logInfo;
                LoginDialogHelper.showShareDialog(CommentDetailActivity.this,shareInfo);
                StatLogHelper.reportStat(getPrePageId(), getPageId(), "05_001");
            }
        });
    }

    private void initRequest(){

        commentRequest = new GetCommentRequest();
        // Extras missing from the intent leave these string fields null.
        commentRequest.topic_id = getIntent().getStringExtra(TOPIC_ID);
        commentRequest.themeId = getIntent().getStringExtra(THEME_ID);
        commentRequest.pageSize = getIntent().getIntExtra(PAGE_SIZE, 20);
        commentRequest.channelID = getIntent().getStringExtra(CHANNEL_ID);
    }

    private void initCommentInput() {
        editContainer = findViewById(R.id.content_edit_rl);

        commentInput = (EditText) findViewById(R.id.content_detail_comment);
        submitView = (TextView) findViewById(R.id.acd_submit_tv);

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });

        // A logged-out user gets a non-editable field (TYPE_NULL) whose touch-down starts login.
        // onResume restores text input and removes this touch listener once the user is logged in.
        if (!LoginManager.getInstance().isLoggedIn()){

            commentInput.setHint(getResources().getString(R.string.comment_detail_hint_no_login));
            commentInput.setInputType(InputType.TYPE_NULL);

            commentInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        LoginManager.getInstance().startLogin(CommentDetailActivity.this,getPageId());
                    }
                    // Returning false lets the touch carry on to the field's own handling,
                    // including its click listener.
                    return false;
                }
            });
        }else{
            commentInput.setHint(getResources().getString(R.string.comment_detail_hint_login));
        }

        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatLogHelper.reportStat(getPrePageId(),getPageId(),"04_001",200);
            }
        });

        //输入框的动作事件
       commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
           @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               // Keyboard Send submits only non-empty text; submitComment trims it again, so text
               // made only of spaces is dropped there. Returning false keeps the IME's default
               // handling.
               if (actionId == EditorInfo.IME_ACTION_SEND ) {
                   if(!TextUtils.isEmpty(v.getText().toString())){
                       submitComment();
                   }
               }
               return false;
           }
       });

       //输入框内容为空时发布按钮无法点击
       commentInput.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void afterTextChanged(Editable editable) {
               // Trimmed so that input made only of spaces keeps the submit button disabled.
               String content = editable.toString().trim();
               if (TextUtils.isEmpty(content)) {
                   submitView.setEnabled(false);
               }else{
                   submitView.setEnabled(true);
               }
           }
       });

        applyCursorDrawable();
    }

    /**
     * Posts the trimmed text for the current intent's topic together with the request's
     * contextData, then clears the field and hides the keyboard 200 ms later. Empty text does
     * nothing, and with no network only a warning is shown and the text stays in the field.
     */
    private void submitComment()  {
        String comment = commentInput.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)) {

            StatLogHelper.reportStat(getPrePageId(),getPageId(),"04_001",300);
            if(!NetworkUtil.isNetworkAvailable()){
                DialogUtil.showWarning("当前网络不可用");
            }else {
                presenter.addComment(getIntent().getStringExtra(TOPIC_ID), comment,
                        commentRequest.contextData);
                // Clearing the text fires afterTextChanged, which disables the submit button
                // again.
                commentInput.setText("");

                HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    }
                }, 200l);
            }
        }
    }

    /**
     * Uses toggleSoftInput, so calling it while the keyboard is already shown can hide it. Focus
     * is then requested on the input.
     */
    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        commentInput.requestFocus();
        commentInput.requestFocusFromTouch();
    }

    //设置cursor
    private void applyCursorDrawable() {
        // Sets TextView's private mCursorDrawableRes field by reflection to use the custom cursor.
        // Any exception, such as the field not existing, is swallowed and the default cursor
        // stays.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(commentInput, R.drawable.edit_cursor_bg);
        } catch (Exception e) {
        }
    }

    private void registerListeners() {

        // These message IDs must match the cases in handleEvent and the calls in
        // unregisterListeners.
        MessageDispatcher.getInstance().register(1041, this);
        MessageDispatcher.getInstance().register(1038, this);

        likeHandler.registerComment();
        likeHandler.registerTheme();
    }

    private void unregisterListeners() {

        MessageDispatcher.getInstance().unregister(1041, this);
        MessageDispatcher.getInstance().unregister(1038, this);

        likeHandler.unregisterComment();
        likeHandler.unregisterTheme();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        this.immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down outside the input bar hides the keyboard and makes the input unfocusable,
        // which drops its focus. editContainer must already be set by initCommentInput before
        // touches arrive.
        int action = MotionEventCompat.getActionMasked(ev);
        Rect viewRect = new Rect();
        int[] viewPlace = new int[2];
        editContainer.getLocationOnScreen(viewPlace);// 获取在屏幕内的坐标
        // Worked example: editContainer at screen (0,1800) sized 1080x150 gives the rectangle
        // (0,1800)-(1080,1950), so a touch-down at y=900 falls outside it and hides the keyboard.
        viewRect.left = viewPlace[0];
        viewRect.top = viewPlace[1];
        viewRect.right = viewPlace[0] + editContainer
                .getWidth();
        viewRect.bottom = viewPlace[1]
                + editContainer.getHeight();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // 如果是按下 并且当前点击位子不在EditText里面
        if (action == MotionEvent.ACTION_DOWN && !viewRect.contains(x, y)) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            commentInput.setFocusable(false);
            commentInput.setFocusableInTouchMode(false);

        } else {
            // Every other event, including moves and touch-downs inside the bar, makes the input
            // focusable again, so a tap inside can focus it.
            commentInput.setFocusable(true);
            commentInput.setFocusableInTouchMode(true);
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getPageId() {
        // Page ID used in this screen's stat reports and its login calls.
        return "1006";
    }

    @Override
    public void handleEvent(Message msg) {
        switch (msg.what) {

            case 1041:
                // A logged-out user is sent to login instead of getting the keyboard.
                if (LoginManager.getInstance().isLoggedIn()) {
                    showInputMethod();
                } else {
                    LoginManager.getInstance().startLogin(this,getPageId());
                }
                break;
            case 1038:
                // Message 1038 only reloads the presenter's first page. onNewIntent makes the same
                // call after reloading.
                presenter.loadFirstPage();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);

        setSwipeEnabled(true);

        // Order matters. The request must exist before the title bar listeners and the presenter
        // use it. initCommentInput sets editContainer for dispatchTouchEvent. likeHandler needs the
        // fragment and must exist before registerListeners.
        initRequest();

        initTitleBar();

        initCommentInput();

        // The fragment gets its page info, scroll flag, adapter and card listener before the
        // transaction is committed.
        commentFragment = CommentDetailsFragment.newInstance(new BaseFragment.PageInfo("评论页", (byte) 0, "评论", (byte) 0,
                this.getPageId()));
        // Comes from the SCROLL_COMMENT extra and is false when that extra is absent.
        commentFragment.scrollPending = getIntent().getBooleanExtra(SCROLL_COMMENT, false);
        ThemeDetailCardAdapter cardAdapter = new ThemeDetailCardAdapter(this,this);
        commentFragment.setCardAdapter(cardAdapter);
        commentFragment.setCardEventListener(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.content_detail_content, commentFragment).commit();

        likeHandler = new CommentLikeHandler(commentFragment);
        registerListeners();

        presenter = new CommentDetailPresenter(commentFragment, commentRequest);
        presenter.setListener(this);

        // All rows share one long-press listener and gesture detector. Each row's touch listener
        // points the listener at its own view before passing the event on.
        longPressListener = new CommentLongPressListener();
        gestureDetector = new GestureDetector(this, longPressListener);

        initReportManager();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The reply callback is cleared before super.onDestroy destroys the fragment, whose
            // onDestroy destroys the presenter, so it cannot call back into this activity.
            presenter.setListener((CommentReplyHelper.ReplyCallback) null);
            presenter = null;
        }
        super.onDestroy();
        // Removes the message and like-handler registrations made in onCreate.
        this.unregisterListeners();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Posting, deleting and sharing read getIntent(), so it must give the new topic too.
        setIntent(newIntent);
        // The extras and defaults read here must stay in step with initRequest.
        commentRequest = new GetCommentRequest();
        commentRequest.topic_id = newIntent.getStringExtra(TOPIC_ID);
        commentRequest.themeId = newIntent.getStringExtra(THEME_ID);
        commentRequest.pageSize = newIntent.getIntExtra(PAGE_SIZE, 20);
        commentRequest.channelID = newIntent.getStringExtra(CHANNEL_ID);

        presenter.loadComments(commentRequest);
        presenter.loadFirstPage();
    }

    @Override
    public void onReply(String replyLabel) {
        // The reply label replaces the input hint; onResume and setHintWhenLogin can overwrite it
        // later.
        commentInput.setHint(replyLabel);
        showInputMethod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so once the user is logged in the field switches from TYPE_NULL
        // to text input and loses the login-on-touch listener.
        if (LoginManager.getInstance().isLoggedIn()){
            commentInput.setHint(getResources().getString(R.string.comment_hint));
            commentInput.setInputType(InputType.TYPE_CLASS_TEXT);
            commentInput.setOnTouchListener(null);
        }
    }

    @Override
    public void onSelfReply(String commentId, String commentAuthor) {
    }

    @Override
    public void onViewHolderBind(RecyclerView.ViewHolder viewHolder, int position) {

        // The position is checked against the fragment's list size before use. Rows with no model
        // or no view_datas return early, and that also skips the row-0 share step below.
        List<DyDivDataModel> dataList = commentFragment.getDataList();

        if (dataList != null && dataList.size() > position) {

            DyDivDataModel stModel = dataList.get(position);
            if (stModel == null || stModel.view_datas == null) {
                return;
            }


            // Only rows whose view_datas contains isSelfComment get the model tag and the
            // long-press touch listener. The menu then checks the value before offering delete.
            if (stModel.view_datas.containsKey("isSelfComment")) {
                viewHolder.itemView.setTag(R.id.tag_context_extra, stModel);
                viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        longPressListener.setTargetView(v);
                        gestureDetector.onTouchEvent(event);
                        // Returning false leaves the touch to the row's normal click handling.
                        return false;
                    }
                });
            }

            String divId = stModel.view_datas.get("div_id");
            // Rows with div_id 1024 or 1021 get a light grey background; other rows keep the
            // holder's current background.
            if ("1024".equals(divId) || "1021".equals(divId)) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#fafafa"));
            }

            if (viewHolder instanceof CardViewHolder){
                ContainerViewBuilder div = ((CardViewHolder)viewHolder).cardView;
                if (div != null){
                    BaseDyView dy = div.findChildById("divider");
                    if (dy != null){
                        // The divider is hidden on the row at ThemeDetailCardAdapter.sectionIndex
                        // and shown on every other row that has one, which also resets recycled
                        // holders.
                        if (ThemeDetailCardAdapter.sectionIndex == position){
                            dy.view.setVisibility(View.GONE);

                        }else{
                            dy.view.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }

        }
        // Row 0's share_ fields fill in shareInfo, so sharing has content even when the intent
        // carries no share extras.
        if (position == 0 && dataList!=null && dataList.size()>0){
            DyDivDataModel model = dataList.get(0);
            shareInfo.imageUrl = model.view_datas.get("share_thumbImageUrl");
            shareInfo.summary = model.view_datas.get("share_descriptions");
            shareInfo.title = model.view_datas.get("share_mainTitle");
            shareInfo.targetUrl = model.view_datas.get("share_shareUrl");
        }
    }

    @Override
    public void setHintWhenLogin() {
        commentInput.setHint(getResources().getString(R.string.comment_detail_hint_login));
    }

    /**
     * Builds a copy or copy-and-delete menu for the row view that was touched last; each row's
     * touch listener sets that target before a long press can fire.
     */
    private class CommentLongPressListener extends GestureDetector.SimpleOnGestureListener {


        private View targetView;

        public void setTargetView(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            if(targetView != null){

                final View anchorView = targetView;

                Object model = anchorView.getTag(R.id.tag_context_extra);

                // A target view without a DyDivDataModel tag gets no menu.
                if (model == null || !DyDivDataModel.class.isInstance(model)) {
                    return;
                }

                final DyDivDataModel comment = (DyDivDataModel)model;

                String commentStr = comment.view_datas.get("isSelfComment");
                boolean isSelfComment = false;
                if(commentStr != null){
                    // Only the exact string "1" counts as the user's own comment; a missing key or
                    // any other value gives a menu with copy only.
                    isSelfComment = "1".equals(commentStr);

                }

                ContextMenu.Builder builder = new ContextMenu.Builder(CommentDetailActivity.this);
                builder.addItem(getString(R.string.copy), new ContextMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String item) {
                        String copyText = comment.view_datas.get("commentContent_text");
                        copyToClipboard(copyText);
                                // Copy is reported through the row's STLogInfo tag, if there is
                                // one, with status 01 and the comment ID. This changes the tagged
                                // object itself.
                                if (anchorView.getTag(R.id.tag_holder_stinfo) != null){
                                    STLogInfo logInfo = (STLogInfo) anchorView.getTag(R.id.tag_holder_stinfo);
                                    if (logInfo != null){
                                        logInfo.subPosition = "201";
                                        logInfo.actionType = 500;
                                        logInfo.status = "01";
                                        logInfo.extraData = comment.view_datas.get("comment_id");

                                        StatLogHelper.reportInfo(logInfo);
                                    }
                                }

                    }
                });

                if (isSelfComment){
                    builder.addItem(getString(R.string.delete), new ContextMenu.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String item) {
                            // Delete sends the current intent's topic, the model's data_id and its
                            // origin_comment_id, along with the request's contextData, and is
                            // reported with status 02.
                            String topicId = getIntent().getStringExtra(TOPIC_ID);
                            String commentId = comment.data_id;
                            String origin_comment_Id = comment.view_datas.get("origin_comment_id");
                            presenter.deleteComment(topicId, commentId ,
                                    origin_comment_Id,commentRequest.contextData);

                            if (anchorView.getTag(R.id.tag_holder_stinfo) != null){
                                STLogInfo logInfo = (STLogInfo) anchorView.getTag(R.id.tag_holder_stinfo);
                                if (logInfo != null){
                                    logInfo.subPosition = "201";
                                    logInfo.actionType = 500;
                                    logInfo.status = "02";

                                    StatLogHelper.reportInfo(logInfo);
                                }
                            }

                        }
                    });
                }

                // The menu is anchored at the long-press point, in raw screen coordinates.
                builder.setAnchor(anchorView).showAsDropDown((int)e.getRawX(),(int)e.getRawY());
            }

        }

    }
}
