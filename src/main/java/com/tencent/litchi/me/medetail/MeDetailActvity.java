/*
 * Shows a user's profile page: the signed-in user's own page when the uid extra is empty, and
 * another user's page otherwise. MeDetailFragment lists the content. MeDetailPresenter reloads it
 * on each resume and hands header models back through onDataUpdate, which merges them into
 * mViewData and fills the title, follow button and stored login info. Scroll events from the
 * fragment drive updateTopBar, which fades the top bar in past scrollThreshold and out below it. A
 * follow click sends a FollowEngine request and broadcasts router message 1069. handleEvent on
 * 1069 then flips the button and adjusts the follower count.
 */
package com.tencent.litchi.me.medetail;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.UserInfo;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.login.LoginManager;
import com.tencent.litchi.me.FollowEngine;
import com.tencent.litchi.me.myinformation.MyInformationActivity;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.util.HashMap;

public class MeDetailActvity extends LitchiBaseActivity
        implements View.OnClickListener, CommonCardFragment.ScrollListener, MeDetailPresenter.DataUpdateListener,MessageHandler {
    public static final String TAG = "MeDetailActvity";
    private Button followButton;
    private TextView titleView = null;
    /**
     * Button labels separated by "/", indexed by followState. For example, "Follow/Following"
     * shows "Follow" in state 0 and "Following" in state 1. The value comes from button_title in
     * onDataUpdate.
     */
    private String followButtonTexts = "";
    private int followState = 0;            //是否关注 0未关注
    private String nickName = "";           //用户昵称
    private String iconUrl = "";
    /**
     * Empty means the viewer's own profile. onDataUpdate rewrites it: to "" for div 1027, and to
     * the header's user_id for div 1015.
     */
    private String userId = "";           //用户id

    //top change
    private MeDetailFragment fragment;
    private LinearLayout topBar;
    private ImageButton backButton;
    private ImageButton editButton;
    private int pushSwitchBarHeight = 0;
    /**
     * 0xFFFFFF has zero alpha, so it is fully transparent white, while TOPBARCLEARCOLOR is opaque
     * white. changeUI(true) animates from the first to the second, and changeUI(false) animates
     * back.
     */
    public static final int TOPBARCOLOR = 0xFFFFFF;
    public static final int TOPBARCLEARCOLOR = 0xFFFFFFFF;
    public static final int TITLESIZE = 12;
    /**
     * Also colours the follow button text: NUMBERCOLOR while not followed, TITLECOLOR while
     * followed.
     */
    public static final int TITLECOLOR = 0xFF969696;
    public static final int NUMBERSIZE = 20;
    public static final int NUMBERCOLOR = 0xFF282828;
    //scroll
    private int scrollOffset = 0;
    //top bar is show
    private boolean topBarShown = false;
    //top bar is hide
    private boolean topBarHidden = true;
    /**
     * Pixel offset at which the top bar turns opaque. initViews sets it from TOPCHANGE.
     */
    private int scrollThreshold = 0;
    /**
     * Given in dp and converted to px in initViews. For example, 76 dp at density 2.0
     * becomes 152 px.
     */
    public static final int TOPCHANGE = 76;
    private MeDetailPresenter presenter;
    public static final String UID = "uid";
    public static final String NICKNAME = "nickname";
    public static final String ICONURL = "iconurl";
    /**
     * Header data merged from div 1015 and 1027 models. It stays null until the first such model
     * arrives. handleEvent and the follow click read and write it.
     */
    public HashMap<String, String> mViewData;
    private String currentPageId;
    /**
     * Makes the page-view report and the fragment scene setup in onDataUpdate run once per
     * activity instance.
     */
    private boolean pageReported = false;
    private boolean resumed = true;

    /**
     * Copies the server's nickname and avatar into the stored login info only when either differs
     * from LoginManager's current values. Empty values never overwrite stored ones. After saving,
     * it dispatches router message 1047. For example, a changed avatar with the same nickname
     * saves the new avatar and sends 1047.
     */
    private void updateUserInfo(HashMap<String, String> validDatas) {
        String nickName = validDatas.get("nickname_text");
        String headURL = validDatas.get("Picture_url");
        // Calls equals on LoginManager's values, so its nickname and avatar getters must return
        // non-null strings.
        if (!(LoginManager.getInstance().getNickName().equals(nickName) && LoginManager.getInstance().getAvatarUrl().equals(headURL))) {
            UserInfo userInfo = LoginManager.getInstance().getUserInfo();
            if(userInfo != null){
                if (!TextUtils.isEmpty(nickName)) {
                    userInfo.nick_name = nickName;
                }
                if (!TextUtils.isEmpty(headURL)) {
                    userInfo.ico_url = headURL;
                }

                LoginManager.getInstance().saveUserInfo(userInfo);
                Message msg = CoreRouter.getInstance().obtainMessage();
                msg.what = 1047;
                CoreRouter.getInstance().dispatchMessage(msg);
            }
        }
    }

    private void initViews() {
        //top
        topBar = (LinearLayout) this.findViewById(R.id.relativelayout_medetail_top);
        topBar.setOnClickListener(this);
        // The top bar and its buttons are brought to the front so they draw over the fragment,
        // which scrolls beneath them.
        topBar.bringToFront();
        //title
        titleView = (TextView) this.findViewById(R.id.tv_medetail_topname);
        titleView.setText(nickName);
        followButton = (Button) this.findViewById(R.id.btn_me_topfollow);
        followButton.setOnClickListener(this);
        //goback button
        backButton = (ImageButton) this.findViewById(R.id.btn_medetail_goback);
        backButton.bringToFront();
        backButton.setOnClickListener(this);
        //editor button
        editButton = (ImageButton) this.findViewById(R.id.btn_medetail_editor);
        editButton.bringToFront();
        editButton.setOnClickListener(this);
        //fragment
        fragment = (MeDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_medetail);

        if (fragment == null) {
            fragment = new MeDetailFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_medetail, fragment);
            fragmentTransaction.commit();
        }
        fragment.setPullEnabled(false);
        // On another user's profile, editing is hidden and the empty text and page id switch to
        // the other-user variants.
        if (userId != null && userId.length() != 0) {
            editButton.setVisibility(View.GONE);
            fragment.setEmptyText("他还没有任何动态");
            currentPageId = "10042";
        } else {
            fragment.setEmptyText("我还没有任何动态");
            currentPageId = "10041";
        }

        scrollThreshold = DensityUtil.dpToPx(this, TOPCHANGE);

        pushSwitchBarHeight = (int) getResources().getDimension(R.dimen.push_switch_bar);
        fragment.setScrollListener(this);
        // Registering here, at the end of setup, means a 1069 message finds followButton and
        // fragment already assigned.
        registerEvents();
    }

    /**
     * Flips followState between 0 and 1, then picks that label from followButtonTexts and the
     * matching colour and background. Once followState reaches 1, the split must yield at least
     * two parts.
     */
    private void toggleFollowButton() {
        if (followState == 0) {
            followState = 1;
        } else {
            followState = 0;
        }
        if (followButtonTexts.length() > 0) {
            String[] split = followButtonTexts.split("/");
            followButton.setText(split[followState]);
        }
        if (followState == 0) {
            followButton.setTextColor(NUMBERCOLOR);
            followButton.setBackgroundResource(R.drawable.followbutton_shape_follow);
        } else {
            followButton.setTextColor(TITLECOLOR);
            followButton.setBackgroundResource(R.drawable.followbutton_shape_unfollow);
        }
    }

    private void openProfileEditor() {
        Intent intent = new Intent(this, MyInformationActivity.class);
        // Passes "1004" as the previous-scene id for the editor page.
        intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, "1004");
        startActivity(intent);
    }

    /**
     * Shows or hides the top bar only when the scroll offset crosses scrollThreshold. The two
     * flags stay opposite, so changeUI runs once per crossing. For example, with a threshold of
     * 152 px, an offset of 200 while hidden calls changeUI(true), and a later offset of 300 does
     * nothing. It returns early while the fragment has no RecyclerView yet.
     */
    private void updateTopBar() {
        if (fragment == null || fragment.getRecyclerView() == null) {
            return;
        }
        scrollOffset = fragment.getRecyclerView().computeVerticalScrollOffset();
        if (scrollOffset >= scrollThreshold) {
            // deal with top-bar show
            if (!topBarShown) {
                this.changeUI(true);
                topBarShown = true;
                topBarHidden = false;
            }
        } else {
            // deal with top-bar hidden
            if (!topBarHidden) {
                this.changeUI(false);
                topBarShown = false;
                topBarHidden = true;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(false, 0.2f).apply();
    }

    /**
     * Animates the top bar background over 100 ms and swaps the icons and status-bar font between
     * dark and light. The follow button is shown or hidden only on another user's profile.
     */
    public void changeUI(boolean show) {
        ObjectAnimator anim = null;
        if (show) {
            anim = ObjectAnimator.ofInt(topBar, "backgroundColor", TOPBARCOLOR, TOPBARCLEARCOLOR);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(nickName);
            backButton.setImageResource(R.drawable.icon_me_back_black);
            editButton.setImageResource(R.drawable.icon_me_editor_black);
            if (userId != null && userId.length() > 0) {
                followButton.setVisibility(View.VISIBLE);
            }
            immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
        } else {
            anim = ObjectAnimator.ofInt(topBar, "backgroundColor", TOPBARCLEARCOLOR, TOPBARCOLOR);
            titleView.setVisibility(View.INVISIBLE);
            backButton.setImageResource(R.drawable.icon_me_back_white);
            editButton.setImageResource(R.drawable.icon_me_editor_white);
            if (userId != null && userId.length() > 0) {
                followButton.setVisibility(View.GONE);
            }
            immersionBar.fullScreen(true).statusBarDarkFont(false, 0.2f).apply();
        }
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(100);
        anim.setRepeatCount(0);
        // ArgbEvaluator blends each colour channel separately. Without it, ofInt would step
        // through the packed int values and show wrong intermediate colours.
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }

    @Override
    public String getPageId() {
        // Computed from userId on each call, so once onDataUpdate clears userId for div 1027, this
        // returns the own-profile id.
        return userId != null && userId.length() != 0 ? "10042" : "10041";
    }

    @Override
    public void handleEvent(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 1069:

                String userIdtmp = bundle.getString("user_id");
                // Acts only when the message concerns the profile shown here. Own-profile pages,
                // where userId is empty, ignore it.
                if (userId != null && userId.equals(userIdtmp) && userId.length() > 0) {
                    toggleFollowButton();
                    int status = bundle.getInt("status");
                    String concernedNum = mViewData.get("concernedNum_title");
                    // Follower count update. A missing or non-numeric count parses as 0. For
                    // example, "12" with status 1 becomes "13", and with status 0 becomes "11".
                    // Any other status keeps the count.
                    int num = 0;
                    try{
                        num = Integer.parseInt(concernedNum);
                    }catch(NumberFormatException e){
                    }
                    if (1 == status) {
                        num++;
                    } else if (status == 0) {
                        num--;
                    }
                    mViewData.put("concernedNum_title", "" +num);
                    mViewData.put("concern_status", "" +status);
                    // Redraws item 0 so it picks up the changed values in mViewData.
                    fragment.refreshItem(0,(byte)1);

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int status;
        switch (v.getId()) {
            case R.id.btn_medetail_goback:
                finish();
                break;
            case R.id.btn_medetail_editor:
                StatLogHelper.reportStatWithSuffix(this.getPrePageId(), getPageId(), "01", 1);
                openProfileEditor();
                break;
            case R.id.btn_me_topfollow:
                // Requests the opposite of the current state: not followed (0) sends 1, followed
                // sends 0.
                if (followState == 0) {
                    status = 1;
                } else {
                    status = 0;
                }
                FollowEngine engine = new FollowEngine();
                engine.sendFollowRequest(userId, status);
                mViewData.put("concern_status", "" +status);
                Message msg = CoreRouter.getInstance().obtainMessage();
                Bundle data = new Bundle();
                data.putString("user_id", userId);
                data.putInt("status", status);
                msg.setData(data);
                msg.what = 1069;
                // This activity also listens for 1069, so the button flip and count change happen
                // in handleEvent when the message comes back, not in this click handler.
                CoreRouter.getInstance().dispatchMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle intent = this.getIntent().getExtras();
        if (intent != null) {
            // A missing extra leaves userId null. The userId checks elsewhere test for null before
            // reading it.
            userId = intent.getString(UID);
            nickName = intent.getString(NICKNAME);
            iconUrl = intent.getString(ICONURL);
        }
        setContentView(R.layout.activity_medetail);
        initViews();
        // Built after initViews because it needs the fragment assigned there.
        presenter = new MeDetailPresenter(fragment, this, userId);
    }

    @Override
    public void onDataUpdate(DyDivDataModel dataModel) {
        String divId = dataModel.view_datas.get("div_id");
        // Only div ids 1015 and 1027 carry header data. Other models only trigger the one-time
        // report below.
        if (divId != null && (divId.equals("1015") || divId.equals("1027"))) {
            if (mViewData == null) {
                // The first model's map is kept as mViewData. Later models are merged in, and
                // later keys win; the later model, which the list now shows, takes the merged map.
                mViewData = (HashMap<String, String>) dataModel.getView_datas();
            } else {
                mViewData.putAll(dataModel.getView_datas());
                dataModel.view_datas = mViewData;
            }
            if (mViewData.containsKey("nickname_text")) {
                nickName = mViewData.get("nickname_text");
            }
            // Div 1027 switches the page into own-profile mode: it syncs login info, clears
            // userId, shows the edit button and uses the own-profile empty text.
            if ("1027".equals(divId)) {
                updateUserInfo(mViewData);
                userId = "";
                titleView.setText(nickName);
                editButton.setVisibility(View.VISIBLE);
                fragment.setEmptyText("我还没有任何动态");
                currentPageId = "10041";
            }
            // Div 1015 describes another user. It sets userId, the labels, and a followState that
            // toggleFollowButton then corrects.
            if ("1015".equals(divId)) {
                userId = mViewData.get("user_id");
                titleView.setText(nickName);
                followButtonTexts = mViewData.get("button_title");
                String status = mViewData.get("concern_status");
                // Set to the opposite because toggleFollowButton flips it right after. For example,
                // status "1" sets 0, which toggleFollowButton turns into 1 (followed).
                if ("1".equals(status)) {
                    followState = 0;
                } else if ("0".equals(status)) {
                    followState = 1;
                }
                toggleFollowButton();
            }
            // Redraws the list so the header shows the merged values.
            fragment.refreshAdapter();
        }
        if (!pageReported) {
            StatLogHelper.reportEvent(this.getPrePageId(), getPageId(), "-1");
            fragment.setScene(getPrePageId());
            fragment.setSceneId(getPageId());
            fragment.updateScene();
            pageReported =true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterEvents();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so returning from the profile editor shows the
        // edited header. updateTopBar then matches the bar to the current scroll position.
        presenter.loadFirstPage();
        resumed = true;
        updateTopBar();

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        updateTopBar();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {
        updateTopBar();
    }

    // 注册消息处理
    public void registerEvents() {

        CoreRouter.getInstance().registerListener(1069, this);
    }

    // 取消注册消息处理
    public void unRegisterEvents() {

        // Paired with registerEvents, and called from onDestroy so the router stops delivering
        // 1069 to a finished activity.
        CoreRouter.getInstance().unregisterListener(1069, this);
    }
}
