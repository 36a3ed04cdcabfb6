/*
 * Screen with a title bar and a VariousCommentsFragment, driven by a VariousCommentsPresenter
 * built from the theme id, content id and action type in the launching Intent's extras. onCreate
 * reads the extras, sets up the views and fragment, then creates the presenter with that fragment
 * as its view and logs a page event. onDestroy destroys the presenter and drops its reference.
 */
package com.tencent.litchi.commentdetail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseListAdapter;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.VirtualStatusBar;
import com.tencent.litchi.components.cards.CardViewHolder;

public class VariousCommentsActivity extends LitchiBaseActivity implements BaseListAdapter.BindListener {
    public static final String TAG = "VariousCommentsActivity";
    /**
     * These are the extra keys read in onCreate; callers must put their values under these names.
     */
    public static final String THEME_ID_KEY = "theme_id";
    public static final String CONTENT_ID_KEY = "content_id";
    public static final String ACTION_TYPE = "action_type";
    VariousCommentsPresenter presenter;
    private VariousCommentsFragment fragment;

    private CommonTitleBar titleBar;
    private String themeId;
    private String contentId;
    /**
     * Stays 0 when the Intent has no extras, and getInt also returns 0 when action_type is absent.
     */
    private int     actionType;

    private com.tencent.litchi.components.base.VirtualStatusBar statusBar;

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_various_comments);
        titleBar.setTitleText(getResources().getString(R.string.various_comments));
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VariousCommentsActivity.this.finish();
            }
        });
        statusBar = (com.tencent.litchi.components.base.VirtualStatusBar) findViewById(R.id.status_bar_placeholder);

        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment is looked up first, so one the FragmentManager has restored is
        // reused and not added a second time.
        fragment = (VariousCommentsFragment) fm.findFragmentById(R.id.fragment_various_comments);
        if(fragment == null) {
            fragment = new VariousCommentsFragment();
            FragmentTransaction trans = fm.beginTransaction();
            trans.add(R.id.fragment_various_comments, fragment);
            // commit() only schedules the add, and the same instance is configured below at once
            // without waiting for it to attach.
            trans.commit();
        }
        fragment.setPullEnabled(false);
        fragment.setCardEventListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public String getPageId() {
        return "10061";
    }

    @Override
    public String getPrePageId() {
        return "10091";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_various_comments);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            themeId = bundle.getString(THEME_ID_KEY);
            contentId = bundle.getString(CONTENT_ID_KEY);
            actionType = bundle.getInt(ACTION_TYPE);
        }
        // initViews must run before the presenter is built, because it assigns the fragment the
        // presenter uses as its view.
        initViews();

        presenter = new VariousCommentsPresenter(fragment, themeId, contentId, actionType);
        // Logs the move from the previous page id to this one, with -1 as the third value.
        StatLogHelper.reportEvent(getPrePageId(), getPageId(), "-1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and the reset make a second call do nothing.
        if(presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onViewHolderBind(RecyclerView.ViewHolder holder, int position) {
        // Only the first row is examined, and only when its holder is a CardViewHolder.
        if(position == 0) {
            if(holder != null && (holder instanceof CardViewHolder)) {
                DyDivDataModel model = fragment.getDataList().get(0);
            }
        }
    }

}
