/*
 * Runs one keyword search and shows its card results, switching among a loading animation, the
 * result list, a no-result message and two error views. The host must set a SearchPresenter before
 * the view is created, because onCreateView starts the search with the keyword stored in the
 * arguments; results come back through refreshList. searchHasMore, set by successful refreshes,
 * decides whether reaching the end of the list asks the presenter for another page. Error and
 * empty views are inflated from ViewStubs on first use and only shown or hidden afterwards.
 * onDestroy releases the theme registration and the presenter.
 */
package com.tencent.litchi.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.litchi.CApplication;
import com.tencent.litchi.R;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.BaseFragment;
import com.tencent.litchi.components.base.BaseRecyclerView;
import com.tencent.litchi.components.base.CommonCardFragment;
import com.tencent.litchi.components.base.Presenter;
import com.tencent.litchi.components.recyclerview.RecyclerOnScrollListener;
import com.tencent.litchi.components.recyclerview.RecyclerViewUtil;
import com.tencent.litchi.components.springview.widget.SpringView;
import com.tencent.litchi.util.BeaconReport;
import com.tencent.nuclearcore.common.HandlerUtils;

import java.util.List;

/**
 * Description: 搜索Fragment
 */
public class SearchResultFragment extends CommonCardFragment implements PresenterContract.ListView {
    SpringView searchSpringView;
    ViewStub searchNoCacheStub;
    ViewStub searchNoNetStub;
    /**
     * Null until the first empty result inflates noResultStub.
     */
    private View noResultView;
    private ViewStub noResultStub;
    /**
     * noCacheView and noNetView stay null until showLoadError first inflates their stubs.
     */
    View noCacheView;
    View noNetView;
    private LottieAnimationView searchLoadingView;
    private View searchFooterView;
    private CommentLikeHandler commentLikeHandler;
    private SearchPresenter presenter;
    /**
     * Stays false until a refresh with status 0 reports more pages, so reaching the end before
     * then loads nothing.
     */
    private boolean searchHasMore = false;
    private String keywords;
    private TextView noResultText;

    /**
     * The keyword travels in the argument bundle and is read back in onCreate; pageInfo is set
     * directly on the instance.
     */
    public static SearchResultFragment newInstance(BaseFragment.PageInfo info, String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("keywords", keyword);
        fragment.setArguments(args);
        fragment.pageInfo = info;
        return fragment;
    }

    /**
     * At the end of the list, if more pages exist, it calls presenter.loadMore(), which runs
     * manager.loadNext(), and shows the load-more view. Otherwise the load-more view is hidden.
     */
    private RecyclerOnScrollListener searchScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onReachEnd(View mRecyclerView) {
            super.onReachEnd(mRecyclerView);
            if (searchHasMore) {
                presenter.loadMore();
                if (wrapperAdapter != null && wrapperAdapter.getLoadMoreView() != null) {
                    wrapperAdapter.getLoadMoreView().setVisibility(View.VISIBLE);
                    // 加载更多提示最多显示500ms
                    HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The delayed check hides the view only if it is still visible, since
                            // refreshList may already have hidden it.
                            if (wrapperAdapter.getLoadMoreView().getVisibility() == View.VISIBLE) {
                                wrapperAdapter.getLoadMoreView().setVisibility(View.GONE);

                            }
                        }
                    }, 500);
                }

            } else {
                if (wrapperAdapter != null && wrapperAdapter.getLoadMoreView() != null) {
                    wrapperAdapter.getLoadMoreView().setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void setPagePresenter(PresenterContract.ViewLifecycle lifecycle) {
        // Any other ViewLifecycle type fails here with a ClassCastException.
        this.presenter = (SearchPresenter) lifecycle;
    }

    @Override
    public String getSceneId() {
        return "10081";
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // With no arguments or no "keywords" key, keywords stays null.
        if (args != null && args.containsKey("keywords")) {
            keywords = args.getString("keywords");
        }

        this.commentLikeHandler = new CommentLikeHandler(this);
        this.commentLikeHandler.registerTheme();

        // The view event is reported once per fragment creation, with "-1" as the slot.
        StatLogHelper.reportEvent(getScene(), getSceneId(), "-1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_search_result, container, false);
        this.recyclerView = (BaseRecyclerView) contentView.findViewById(R.id.sr_common_list);
        this.searchSpringView = (SpringView) contentView.findViewById(R.id.sr_springview);
        this.searchNoCacheStub = (ViewStub) contentView.findViewById(R.id.sr_load_no_cache_stub);
        this.searchNoNetStub = (ViewStub) contentView.findViewById(R.id.sr_load_no_net_stub);
        this.noResultStub = (ViewStub) contentView.findViewById(R.id.sr_load_no_result_stub);

        searchLoadingView = (LottieAnimationView) contentView.findViewById(R.id.as_loading);
        // The animation keeps running until refreshList stops and hides it.
        searchLoadingView.playAnimation();

        // The adapter outlives view recreation, so it is built only the first time; the background
        // is enabled in both cases.
        if (leafAdapter == null) {
            this.leafAdapter = new SearchResultAdapter(this.getContext(), getActivity());
            attachCardAdapter(leafAdapter);
            this.leafAdapter.setBackgroundEnabled(true);
        } else {
            this.leafAdapter.setBackgroundEnabled(true);
        }

        leafAdapter.setReportId(getEventCode());
        // wrapperAdapter, not leafAdapter, is set on the list; the load-more view that the scroll
        // listener toggles comes from it.
        this.recyclerView.setAdapter(this.wrapperAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.addOnScrollListener(this.searchScrollListener);

        // The search runs on every view creation, and only when a presenter was set beforehand, as
        // both activities do right after newInstance.
        if (presenter != null) {

            BeaconReport.addEventTime(getEventCode(), "B5");
            presenter.search(keywords);
        }
        return contentView;
    }

    private void showNoResultView() {
        // A stub can be inflated only once, so later calls just make the inflated view visible
        // again.
        if (noResultView == null) {
            noResultView = noResultStub.inflate();
            noResultText = (TextView)noResultView.findViewById(R.id.snc_no_content_tv);
        } else {
            noResultView.setVisibility(View.VISIBLE);
        }

        Context context = CApplication.self();
        String content = context.getString(R.string.search_no_result, keywords);
        SpannableString spannableString = new SpannableString(content);
        // Only the first occurrence of the keyword is coloured: with the keyword "cat" found at
        // index 5, the span covers characters 5 up to 8.
        int start = content.indexOf(keywords);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primaryRedColor)), start, start + keywords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noResultText.setText(spannableString);

        // The no-result message replaces any error view left showing by an earlier load.
        if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
            noNetView.setVisibility(View.GONE);
        }

        if (noCacheView != null && noCacheView.getVisibility() == View.VISIBLE) {
            noCacheView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshList(int statusCode, boolean hasMore, List items, int foldCount, boolean needScrollToTop) {
        // A failed load keeps the previous hasMore, so the paging state survives an error.
        if (statusCode == 0) {
            this.searchHasMore = hasMore;
        }

        this.searchLoadingView.setVisibility(View.INVISIBLE);
        this.searchLoadingView.cancelAnimation();
        // Emptiness is measured before this page is added, so it tells whether any rows were
        // already on screen.
        boolean isEmpty = this.leafAdapter.getItemCount() == 0;
        // Case order: a failed load over an empty list shows an error; a successful but empty
        // result over an empty list shows the no-result view and hides the list; anything else,
        // including a failed load while rows are shown, goes to updateItems. Example: status 0, no
        // items and 0 rows gives the no-result view.
        if (statusCode != 0 && isEmpty) {
            this.showLoadError(statusCode);
        } else if ((items == null || items.isEmpty()) && isEmpty) {
            this.showNoResultView();
            this.searchSpringView.setVisibility(View.INVISIBLE);
        } else {
            this.searchSpringView.setVisibility(View.VISIBLE);
            this.leafAdapter.updateItems(items, foldCount, needScrollToTop, true);
            // The footer is added once, on the first update that shows rows.
            if (this.searchFooterView == null) {
                this.searchFooterView = LayoutInflater.from(CApplication.self()).inflate(R.layout.litchi_footer, null, false);
                RecyclerViewUtil.addFooterView(this.recyclerView, this.searchFooterView);
            }
        }

        // These steps run in every case, ending any pull-to-refresh and hiding the load-more view
        // that onReachEnd may have shown.
        this.searchSpringView.finishRefresh();
        if (this.wrapperAdapter != null && this.wrapperAdapter.getLoadMoreView() != null) {
            this.wrapperAdapter.getLoadMoreView().setVisibility(View.GONE);
        }

        // The page key and report scene are set again after each load.
        this.leafAdapter.setPageKey(this.getPageTag());
        this.leafAdapter.setReportParams(this.getScene(), this.getSceneId());
    }

    @Override
    protected void showLoadError(int errcode) {
        // Only -1, -1000 and 0 are handled; any other code leaves every view as it is.
        if (errcode == -1) {
            if (noNetView == null) {
                noNetView = searchNoNetStub.inflate();
            } else {
                noNetView.setVisibility(View.VISIBLE);
            }
        } else if (errcode == -1000) {
            if (noCacheView == null) {
                noCacheView = searchNoCacheStub.inflate();
                // The reload listener is attached only on first inflation; later errors reuse the
                // same view and listener.
                noCacheView.findViewById(R.id.tv_content_fail_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            // Reload goes through presenter.loadFirstPage(), the same path as the first
                            // search, and then hides the stub.
                            presenter.loadFirstPage();
                            searchNoCacheStub.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                noCacheView.setVisibility(View.VISIBLE);
            }
        } else if (errcode == 0) {
            // Code 0 hides whichever stubs are still visible.
            if (searchNoNetStub.getVisibility() == View.VISIBLE) {
                searchNoNetStub.setVisibility(View.GONE);
            }

            if (searchNoCacheStub.getVisibility() == View.VISIBLE) {
                searchNoCacheStub.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPresenter(Presenter basePresenter) {
        // Routes the generic presenter setter to setPagePresenter, so the same SearchPresenter
        // cast applies.
        this.setPagePresenter((PresenterContract.ViewLifecycle)basePresenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.commentLikeHandler.unregisterTheme();
        // The presenter is destroyed and then set to null, so a later call here does not destroy
        // it a second time.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
