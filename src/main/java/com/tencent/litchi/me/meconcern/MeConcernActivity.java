/*
 * Hosts a CommonCardFragment that lists either followings or followers, chosen by the type and uid
 * intent extras. onCreate reads the extras and inflates the layout. initView then finds or adds
 * the fragment and sets its title and empty text. Only after that is MeConcernPresenter built
 * around the fragment, so initView must run first. Each onResume calls presenter.refresh, so the
 * list reloads whenever the page comes back to the front. The activity registers for router
 * message 1069 in onCreate and unregisters in onDestroy.
 */
package com.tencent.litchi.me.meconcern;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

/**
 * Shows either the people a user follows (TYPE_FOLLOWING) or that user's followers (TYPE_FOLLOWERS).
 * An empty uid means the signed-in user's own lists; a non-empty uid means another user's lists.
 */
public class MeConcernActivity extends LitchiReportActivity
        implements MessageHandler {
    public static final String TAG = "MeConcernActivity";
    public static final int TYPE_FOLLOWING = 1;
    public static final int TYPE_FOLLOWERS = 2;
    /**
     * Read by getPageId and initView, so it must be set from the extras before initView runs.
     */
    public int type = TYPE_FOLLOWING;
    private MeConcernPresenter presenter;
    private CommonCardFragment fragment;
    private CommonTitleBar titleBar;

    /**
     * onCreate overwrites this with the uid extra. initView tests its length to choose between
     * own-list and other-user wording.
     */
    private String uid = "";

    private boolean resumed = true;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }


    @Override
    public String getPageId() {
        // Any type other than TYPE_FOLLOWING gets the followers page id.
        return type==TYPE_FOLLOWING?"10112":"10113";
    }
    @Override
    public void handleEvent(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 1069:
                if (resumed) {
                }
                break;
            default:
                break;
        }
    }

    public void initView(){
        titleBar = (CommonTitleBar)findViewById(R.id.titlebar_mysubtheme);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        // Looks up an existing fragment first, so that after the activity is recreated the
        // fragment restored by the FragmentManager is reused instead of a second one being added.
        fragment = (CommonCardFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_meconcern);
        if(fragment == null) {
            BaseFragment.PageInfo pageInfo = new BaseFragment.PageInfo("我的关注页", (byte) 0,"我的关注", (byte) 0,getPageId());
            // Records the previous page id as the scene. The page id above comes from getPageId,
            // so it already reflects type.
            pageInfo.scene=getPrePageId();
            fragment = CommonCardFragment.newInstanceWithPageInfo(pageInfo);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_meconcern, fragment);
            fragmentTransaction.commit();
        }
        // Four title and empty-text pairs come from type times "uid empty or not". For example,
        // type 2 with a non-empty uid shows the "people who follow him" wording.
        if (type == TYPE_FOLLOWING) {
            if (uid.length() > 0) {
                titleBar.setTitleText("他关注的人");
                fragment.setEmptyText("他还没有关注任何人");
            } else {
                titleBar.setTitleText("我关注的人");
                fragment.setEmptyText(getResources().getString(R.string.no_data_concern_dec));
            }
        } else {
            if (uid.length() > 0) {
                titleBar.setTitleText("关注他的人");
                fragment.setEmptyText("还没有任何人关注他");
            } else {
                titleBar.setTitleText("关注我的人");
                fragment.setEmptyText(getResources().getString(R.string.no_data_concerned_dec));
            }
        }
        // Pull-to-refresh is off, so the list refreshes only through onResume.
        fragment.setPullEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle intent = this.getIntent().getExtras();
        if (intent != null) {
            // The type falls back to TYPE_FOLLOWING when the extra is absent.
            type = intent.getInt("type",TYPE_FOLLOWING);
            uid = intent.getString("uid");
        }
        setContentView(R.layout.activity_concern);
        initView();
        // Built after initView because the presenter needs a non-null fragment and calls
        // setPresenter on it in its constructor.
        presenter = new MeConcernPresenter(fragment, type, uid);
        CoreRouter.getInstance().registerListener(1069, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter=null;
        CoreRouter.getInstance().unregisterListener(1069, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first. refresh goes to manager.reload, so the list
        // is fetched again each time the page returns.
        presenter.refresh();
        resumed = true;
    }
}
