/*
 * Shows a presenter-driven list of cards with pull-to-refresh, loading, error and empty states,
 * and receives results through the PresenterContract.ListView callbacks. onCreateView inflates the
 * layout and puts the card adapter inside a WrapperAdapter. It then sets up the SpringView, the
 * footer and the scroll listeners, and starts loadFirstPage() unless the page is silent; a silent
 * page instead loads on its first reportVisibility(true). Results arrive in onDataLoaded, which
 * switches between the loading view, one of two lazily inflated error pages, the empty view and
 * the list, and shows or collapses the footer according to hasMore. Presenter, adapter, listener
 * and pull settings are read while the view is built, so they must be set before onCreateView to
 * shape it.
 */
package com.tencent.litchi.components.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.leaf.card.model.GroupCard;
import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.leaf.jce.DySubDivDataModel;
import com.tencent.litchi.R;
import com.tencent.litchi.commentdetail.CommentDetailPresenter;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.component.loadingview.PageLoadingView;
import com.tencent.litchi.components.cards.CardViewHolder;
import com.tencent.litchi.components.cards.DivCardConverter;
import com.tencent.litchi.components.cards.DivRecyclerAdapter;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.normalerror.NormalErrorPage;
import com.tencent.litchi.components.recyclerview.RecyclerOnScrollListener;
import com.tencent.litchi.components.recyclerview.RecyclerViewUtil;
import com.tencent.litchi.components.recyclerview.WrapperAdapter;
import com.tencent.litchi.components.springview.refresh.DefaultFooter;
import com.tencent.litchi.components.springview.refresh.LitchiHeader;
import com.tencent.litchi.components.springview.widget.SpringView;
import com.tencent.litchi.me.mynotification.MyNotificationPagePresenter;
import com.tencent.litchi.util.BeaconReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses adjust behaviour through isLoadMoreEnabled, createLeafAdapter, addFooter and
 * onDataRefreshed.
 */
public class CommonCardFragment extends BaseFragment implements PresenterContract.ListView,
        CommonLinearLayoutManager.OnLayoutCompletedListener {
    /**
     * Set from the "disable_gradient_bg" argument in onCreate. It is applied only when
     * onCreateView creates its own leaf adapter.
     */
    private boolean                                gradientEnabled     = true;
    protected BaseRecyclerView                   recyclerView        = null;
    /**
     * leafAdapter is only the adapter this class creates itself. Every list operation goes through
     * cardAdapter, which is the same object unless another adapter was supplied.
     */
    protected DivRecyclerAdapter                 leafAdapter         = null;
    protected WrapperAdapter                       wrapperAdapter      = null;
    protected ViewStub                             emptyDataStub;
    protected ViewStub                             dateHotspotStub;
    protected View                                 emptyDataView;
    protected View                                 extraView;
    protected View                                 auxView;
    protected PageLoadingView                      loadingView;
    protected SpringView                           springView;
    protected View                                 footerView;
    /**
     * Updated only on a successful load. It decides whether reaching the end, or a SpringView
     * load-more, calls loadMore().
     */
    protected boolean                              hasMore             = false;
    private boolean                                pullEnabled         = true;
    private boolean                                loadingMore         = false;
    private CharSequence                           emptyText           = "";
    private String                                 reloadText          = "";
    protected PresenterContract.ViewLifecycle    pagePresenter;
    /**
     * Makes a silent page's deferred first load happen only once, however often the page becomes
     * visible again.
     */
    public boolean autoLoaded = false;

    /**
     * Receives the list's scroll events, which recyclerScrollListener forwards when this listener
     * is set.
     */
    public interface ScrollListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    protected ScrollListener scrollListener;

    private View.OnClickListener reloadListener;

    /**
     * Told the error code after showLoadError has chosen a page. It is not told for -1001, which
     * returns early.
     */
    public interface ErrorListener {
        void onError(int errorCode);
    }

    private BaseListAdapter.BindListener cardEventListener;
    private BaseListAdapter cardAdapter;
    private ErrorListener errorListener;
    /**
     * Used only when SpringView load-more is off. At the end of the list, if more pages exist, the
     * presenter's loadMore() is called and the list footer is shown. Otherwise the footer is hidden
     * and shrunk to 1 px.
     */
    private RecyclerOnScrollListener recyclerScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onReachEnd(View view) {
            super.onReachEnd(view);
            if (!isLoadMoreEnabled()) {
                if (hasMore) {
                    pagePresenter.loadMore();
                    if (wrapperAdapter != null && footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (wrapperAdapter != null && footerView != null) {
                        footerView.setVisibility(View.GONE);
                        setViewHeight(footerView, 1);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChange(RecyclerView recyclerView, int newState) {
            super.onScrollStateChange(recyclerView, newState);
            // Scroll callbacks are forwarded only while a ScrollListener is set; otherwise they
            // end here.
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolledPosition(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolledPosition(recyclerView, dx, dy);
            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    /**
     * The wrapper exists from construction, so attachCardAdapter can be called before the view is
     * created.
     */
    public CommonCardFragment() {
        if (wrapperAdapter == null) {
            wrapperAdapter = new WrapperAdapter();
        }
    }


    /**
     * The error views are inflated from these stubs on first need and then reused by toggling
     * visibility.
     */
    private ViewStub noCacheStub;
    private View     failReloadView;
    private ViewStub noNetStub;
    private NormalErrorPage errorPage;

    protected View containerView;

    /**
     * Maps the scene id to a loading style. For example, "10035" gives SUB2, "100320" gives HEAD2,
     * and "" or any unlisted id gives MAIN. The scene id must be non-null, because a switch on a
     * null String throws.
     */
    private void updateLoadingType() {
        switch (getSceneId()) {
            case "1001":
                loadingView.setType(PageLoadingView.LoadingType.SUB3);
                break;
            case "1003":
            case "10031":
            case "10032":
            case "10033":
            case "10034":
            case "10035":
            case "10036":
            case "10037":
            case "10038":
            case "10039":
            case "100310":
            case "100311":
            case "100312":
            case "100313":
            case "100314":
            case "100315":
            case "100316":
            case "10061":
                loadingView.setType(PageLoadingView.LoadingType.SUB2);
                break;
            case "10052":
                loadingView.setType(PageLoadingView.LoadingType.HEAD3);
                break;
            case "100320":
                loadingView.setType(PageLoadingView.LoadingType.HEAD2);
                break;
            default:
                loadingView.setType(PageLoadingView.LoadingType.MAIN);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common, container, false);
        containerView = rootView.findViewById(R.id.common_card_fragment_container);
        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.common_list);
        springView = (SpringView) rootView.findViewById(R.id.springview);
        loadingView = (PageLoadingView) rootView.findViewById(R.id.common_page_loading);
        updateLoadingType();
        noCacheStub = (ViewStub) rootView.findViewById(R.id.load_content_no_cache_viewstub);
        noNetStub = (ViewStub) rootView.findViewById(R.id.load_content_no_net_viewstub);
        emptyDataStub = (ViewStub) rootView.findViewById(R.id.load_content_no_data_viewstub);
        // Resetting the lazily inflated views makes a recreated view inflate them again from the
        // new stubs instead of reusing views from an old layout.
        emptyDataView = null;
        errorPage = null;
        failReloadView = null;
        dateHotspotStub = (ViewStub) rootView.findViewById(R.id.date_picker_hotspot_viewstub);
        if (wrapperAdapter == null) {
            wrapperAdapter = new WrapperAdapter();
        }
        // A supplied adapter keeps its own settings apart from the bind listener. Otherwise a
        // DivRecyclerAdapter is created, stored in both fields and given the gradient setting.
        if (cardAdapter != null) {
            wrapperAdapter.setInnerAdapter(cardAdapter);
            cardAdapter.setBindListener(cardEventListener);
        } else {
            cardAdapter = leafAdapter = createLeafAdapter();
            leafAdapter.setBindListener(cardEventListener);
            leafAdapter.setBackgroundEnabled(gradientEnabled);
            wrapperAdapter.setInnerAdapter(cardAdapter);
        }
        // The prefetched flag is the adapter's starting hasMore value, set before any page has
        // loaded.
        cardAdapter.setHasMore(pageInfo.prefetched);
        recyclerView.setAdapter(wrapperAdapter);
        cardAdapter.setReportId(getEventCode());
        // pullEnabled is read only here and in onDataLoaded and triggerRefresh. Calling
        // setPullEnabled after this does not reconfigure the SpringView.
        if (pullEnabled) {
            springView.setType(SpringView.Type.FOLLOW);
            springView.setListener(new SpringView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // These two presenter types get loadFirstPage() instead of refresh(). With no
                    // presenter, the refresh is finished at once so it does not stay open.
                    if (pagePresenter != null && pagePresenter instanceof CommentDetailPresenter) {
                        pagePresenter.loadFirstPage();
                    } else if (pagePresenter != null && pagePresenter instanceof MyNotificationPagePresenter) {
                        ((MyNotificationPagePresenter) pagePresenter).loadFirstPage();
                    } else if (pagePresenter != null) {
                        pagePresenter.refresh();
                    } else {
                        springView.finishRefresh();
                    }
                }

                @Override
                public void onLoadMore() {
                    // This only acts when a subclass turns on SpringView load-more; by default the
                    // list footer path in recyclerScrollListener is used instead.
                    if (isLoadMoreEnabled() && hasMore && pagePresenter != null) {
                        pagePresenter.loadMore();
                    }

                }
            });
            springView.setHeader(new LitchiHeader());
            if (isLoadMoreEnabled()) {
                springView.setFooter(new DefaultFooter(getContext()));
            }
        }
        // isLoadMoreEnabled() is false by default, so the list footer is added unless a subclass
        // overrides it.
        if (!isLoadMoreEnabled()) {
            addFooter();
        }
        // BaseLayoutManager catches and prints exceptions thrown during child layout.
        recyclerView.setLayoutManager(new BaseLayoutManager(getContext()));
        recyclerView.addOnScrollListener(recyclerScrollListener);
        recyclerView.addOnScrollListener(new ExposureTracker(this));
        // Non-silent pages start loading through loadFirstPage() as soon as the view is built. Silent
        // pages wait for reportVisibility(true). Clearing firstShow here stops the visibility hook
        // from recording "B5" a second time.
        if (pageInfo != null && !pageInfo.silent && pagePresenter != null) {
            if (firstShow && !TextUtils.isEmpty(getEventCode())) {
                firstShow = false;
                BeaconReport.addEventTime(getEventCode(), "B5");
            }
            pagePresenter.loadFirstPage();
        }
        // These report settings reach the adapter after loadFirstPage() has already been called
        // above.
        cardAdapter.setPageKey(getPageTag());
        cardAdapter.setReportParams(getScene(), getSceneId());
        cardAdapter.setViewType(getPageLevel());
        return rootView;
    }

    /**
     * Type 1 rebinds a visible CardViewHolder in place from a model converted by DivCardConverter,
     * and falls back to notifyItemChanged when no such holder is bound. Type 2 removes a
     * bounds-checked item. Type 3 only notifies, so the caller must already have inserted the item
     * into cardAdapter.items. Any other type does nothing.
     */
    @Override
    public void refreshItem(int position, byte type) {
        switch(type) {
            case 1: // 更新Item
                final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null && holder instanceof CardViewHolder) {
                    // This expects the item at position to be a DyDivDataModel, because the cast
                    // is unchecked until runtime.
                    GroupCard card = DivCardConverter.toCardModel((DyDivDataModel) cardAdapter.items.get(position));
                    ((CardViewHolder)holder).bindCard(card, null);
                }else {
                    cardAdapter.notifyItemChanged(position);
                }
                break;
            case 2: {
                // 移除Item
                if (position < 0 || position >= cardAdapter.items.size()) {
                    return;
                }
                cardAdapter.removeItem(position);
                cardAdapter.notifyItemRemoved(position);
                // Rebinding from the removed position onward lets views below it refresh any
                // position-dependent content.
                cardAdapter.notifyItemRangeChanged(position, (cardAdapter).getItemCount());
                break;
            }
            case 3: // 插入Item
                cardAdapter.notifyItemInserted(position);
                break;
        }
    }

    @Override
    public void refreshList(int rspCode, boolean hasNextPage, List dtoList, int totalCount, boolean isTop) {
        // Results coming through the ListView contract are always treated as a refresh (isRefresh
        // = true).
        onDataLoaded(rspCode, hasNextPage, dtoList, totalCount, isTop, true);
    }

    public void onDataLoaded(int returnCode, boolean hasNextPage, List<DyDivDataModel> dtoList, int totalCount, boolean isTop, boolean isRefresh) {
        if (dtoList == null) {
            // A null result is handled as a successful but empty page.
            dtoList = new ArrayList<>();
        }
        // On failure, the error page appears only when nothing is loaded, so existing cards
        // survive a failed refresh. Codes -3 and -4 also show the network warning when getActivity() is
        // non-null.
        if (returnCode != 0) {

            showLoading(false);

            if (null != getActivity()) {
                if (returnCode == -3 || returnCode == -4) {
                    DialogUtil.showWarning(getActivity().getString(R.string.network_fail));
                }
            }
            if(getDataList().isEmpty()) {
                showLoadError(returnCode);
            }
            if (springView != null) {
                springView.finishRefresh();
            }

        } else { // 加载列表成功
            hideErrorViews();
            // The empty view shows only for an empty result when the list is already empty or the
            // result replaces the top. For example, a load-more that returns nothing while 20
            // cards are shown with isTop false keeps the cards and hides the empty view.
            if (dtoList.isEmpty() && (getDataList().size() == 0 || isTop)) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            hasMore = hasNextPage;

            // With no further pages, the footer is hidden and collapsed to 1 px so it leaves no
            // blank row.
            if (dtoList.isEmpty() || !hasMore) {
                if (wrapperAdapter != null && footerView != null) {
                    footerView.setVisibility(View.GONE);
                    setViewHeight(footerView, 1);
                }
            }

            // This branch uses loadingView and cardAdapter without null checks, so it expects
            // onCreateView to have run.
            loadingView.stopScanAnimation();
            loadingView.setVisibility(View.GONE);
            // The spacer subviews are added to the list itself before the adapter receives it.
            insertSpacerCard(dtoList);
            cardAdapter.updateItems(dtoList, totalCount, isTop, isRefresh);
            // A successful load finishes the SpringView refresh only when pull is enabled. The
            // failure branch finishes it whenever springView exists.
            if (pullEnabled) {
                springView.finishRefresh();
            }
            onDataRefreshed();
        }
    }

    /**
     * The view must already have layout params; the height is changed on the existing params
     * object.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Works in place. For each card with div_id "1063" whose last subview has div_id "1064", a
     * subview with div_id "9012" is appended. Running it again adds nothing, because the last
     * subview is then "9012". A "1063" card with no subviews is skipped.
     */
    public static void insertSpacerCard(List<DyDivDataModel> dtoList) {
        if (dtoList == null) {
            return;
        }
        for(DyDivDataModel card : dtoList) {
            if (card == null || card.view_datas == null) {
                continue;
            }
            if ("1063".equals(card.view_datas.get("div_id"))) {
                if (card.subview_datas == null || card.subview_datas.isEmpty()) {
                    continue;
                }
                DySubDivDataModel lastItemCard = card.subview_datas.get(card.subview_datas.size() - 1);
                if (lastItemCard.view_datas != null && "1064".equals(lastItemCard.view_datas.get("div_id"))) {
                    DySubDivDataModel spacerCard = new DySubDivDataModel();
                    spacerCard.view_datas = new HashMap<>();
                    spacerCard.view_datas.put("div_id", "9012");
                    card.subview_datas.add(spacerCard);
                }
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {

    }

    public void setReloadListener(View.OnClickListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setPagePresenter(PresenterContract.ViewLifecycle pagePresenter) {
        this.pagePresenter = pagePresenter;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setCardEventListener(BaseListAdapter.BindListener eventListener) {
        this.cardEventListener = eventListener;
    }

    /**
     * Only the field is stored, and the wrapper is not updated; onCreateView installs it later.
     * null falls back to leafAdapter, which is itself null until onCreateView has created one.
     * Compare attachCardAdapter, which installs the adapter at once.
     */
    public void setCardAdapter(BaseListAdapter cardAdapter) {
        this.cardAdapter = leafAdapter;
        if (cardAdapter != null) {
            this.cardAdapter = cardAdapter;
        }
    }

    /**
     * text must be non-null. An empty text leaves an already inflated view unchanged; a non-empty
     * text is applied now if the view exists, or when it is inflated.
     */
    public void setEmptyText(CharSequence text) {
        this.emptyText = text;
        if (text.length() > 0 && emptyDataView != null) {
            ((TextView) emptyDataView.findViewById(R.id.tv_content_data_text)).setText(text);
        }
    }

    protected void onDataRefreshed() {

    }

    /**
     * Inflated without a parent and hidden. recyclerScrollListener shows it only when the end is
     * reached while hasMore is true.
     */
    protected void addFooter() {

        footerView = LayoutInflater.from(getContext()).inflate(R.layout.litchi_footer, null, false);
        footerView.setVisibility(View.GONE);
        RecyclerViewUtil.addFooterView(recyclerView, footerView);
    }

    protected DivRecyclerAdapter createLeafAdapter() {
        return new DivRecyclerAdapter(getContext(), getActivity());
    }

    /**
     * Clears the adapter's list in place, which is the same list getDataList() returns.
     */
    public void clearData() {
        if (cardAdapter != null && cardAdapter.items != null) {
            cardAdapter.items.clear();
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires cardAdapter to be set, through onCreateView, setCardAdapter or attachCardAdapter.
     */
    public void refreshAdapter() {
        cardAdapter.notifyDataSetChanged();
    }

    protected void hideErrorViews() {
        if (errorPage != null && errorPage.getVisibility() == View.VISIBLE) {
            errorPage.setVisibility(View.GONE);
        }

        if (failReloadView != null && failReloadView.getVisibility() == View.VISIBLE) {
            failReloadView.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        if (wrapperAdapter != null && footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        // The stub is inflated once, and the texts and click handler are applied then. Later calls
        // only make the view visible, so text set afterwards through setEmptyReloadText is not
        // shown. A click without reloadListener falls back to pagePresenter.loadFirstPage().
        if (emptyDataView == null) {
            emptyDataView = emptyDataStub.inflate();

            if (emptyText.length() > 0) {
                ((TextView) emptyDataView.findViewById(R.id.tv_content_data_text)).setText(this.emptyText);
            }
            if (reloadText.length() > 0) {
                ((TextView) emptyDataView.findViewById(R.id.tv_content_data_reload)).setText(this.reloadText);
                emptyDataView.findViewById(R.id.tv_content_data_reload).setVisibility(View.VISIBLE);
                if (reloadListener != null) {
                    emptyDataView.findViewById(R.id.tv_content_data_reload).setOnClickListener(reloadListener);
                } else {
                    emptyDataView.findViewById(R.id.tv_content_data_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (pagePresenter != null) {
                                pagePresenter.loadFirstPage();
                            }
                        }
                    });
                }
            }
        } else {
            emptyDataView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        if (emptyDataView != null && emptyDataView.getVisibility() == View.VISIBLE) {
            emptyDataView.setVisibility(View.GONE);
        }
    }

    public BaseRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void updateScene() {
        cardAdapter.setReportParams(getScene(), getSceneId());
    }

    /**
     * Gradient stays enabled, because newInstance passes false for disable. The given PageInfo is
     * kept by reference, so later scene setters change it.
     */
    public static CommonCardFragment newInstanceWithPageInfo(PageInfo pageInfo) {
        CommonCardFragment fragment = newInstance();
        fragment.pageInfo = pageInfo;
        return fragment;
    }

    @Deprecated
    public static CommonCardFragment newInstance() {
        return newInstanceWithBgOption(false);
    }

    @Deprecated
    public static CommonCardFragment newInstanceWithBgOption(boolean disableGradient) {
        CommonCardFragment frag = new CommonCardFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments and read back in onCreate(), so it must be set before onCreate runs.
        bundle.putBoolean("disable_gradient_bg", disableGradient);
        frag.setArguments(bundle);
        return frag;
    }

    public DivRecyclerAdapter getLeafAdapter() {
        return leafAdapter;
    }

    /**
     * Returning true switches paging from the list footer to SpringView's DefaultFooter and its
     * onLoadMore.
     */
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null && arg.containsKey("disable_gradient_bg")) {
            // When the argument is missing, gradientEnabled keeps its default of true.
            this.gradientEnabled= !arg.getBoolean("disable_gradient_bg");
        }
    }

    /**
     * Unlike setCardAdapter, this installs the adapter into the wrapper at once and applies the
     * prefetched flag. It does not set the bind listener or the report parameters. Either the
     * argument or leafAdapter must be non-null.
     */
    public void attachCardAdapter(BaseListAdapter cardAdapter) {
        this.cardAdapter = leafAdapter;
        if (cardAdapter != null) {
            this.cardAdapter = cardAdapter;
        }
        this.cardAdapter.setHasMore(pageInfo.prefetched);
        wrapperAdapter.setInnerAdapter(this.cardAdapter);
    }

    /**
     * The returnCode argument is not read. With pull on, the list scrolls to the top and
     * callRefresh() goes through the SpringView listener in onCreateView. With pull off, refresh()
     * is called only while hasMore is true and a presenter exists; otherwise the refresh is
     * finished.
     */
    public void triggerRefresh(int returnCode) {
        if (springView != null && recyclerView != null) {
            if (pullEnabled) {
                recyclerView.scrollToPosition(0);
                springView.callRefresh();
            } else {
                if (hasMore && pagePresenter != null) {
                    pagePresenter.refresh();
                } else {
                    springView.finishRefresh();
                }
            }
        }
    }

    /**
     * -1001 returns before errorListener is told. -1, -3 and -4 use the network error page, and
     * every other code uses the fail-reload view. Each is inflated once, and a retry calls
     * loadFirstPage(), hides the stub and shows the loading view.
     */
    protected void showLoadError(int message) {
        if (wrapperAdapter != null && footerView != null) {
            footerView.setVisibility(View.GONE);
        }
        switch (message) {
            case -1001: // 不显示错误页
                return;
            case -1:
            case -3:
            case -4:
                if (errorPage == null) {
                    errorPage = (NormalErrorPage) noNetStub.inflate().findViewById(R.id.error_page);
                    errorPage.setVisibility(View.VISIBLE);
                    errorPage.setRefreshListener(new NormalErrorPage.RefreshListener() {
                        @Override
                        public void onRefresh() {
                            if (pagePresenter != null) {
                                pagePresenter.loadFirstPage();
                                noNetStub.setVisibility(View.GONE);
                                showLoading(true);
                            }
                        }
                    });
                } else {
                    errorPage.setVisibility(View.VISIBLE);
                }
                break;

            default:
                if (failReloadView == null) {
                    failReloadView = noCacheStub.inflate();
                    failReloadView.findViewById(R.id.tv_content_fail_reload).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pagePresenter != null) {
                                pagePresenter.loadFirstPage();
                                noCacheStub.setVisibility(View.GONE);
                                showLoading(true);
                            }
                        }
                    });
                } else {
                    failReloadView.setVisibility(View.VISIBLE);
                }
                break;
        }

        if (errorListener != null) {
            errorListener.onError(message);
        }
    }

    public void setEmptyReloadText(String reloadText) {
        this.reloadText = reloadText;
    }

    /**
     * Returns the adapter's own list, so changes to it change the adapter. With no adapter list, a
     * new empty list is returned, and changes to that are not kept.
     */
    @Override
    public List<DyDivDataModel> getDataList() {
        if (cardAdapter != null && cardAdapter.items != null) {
            return cardAdapter.items;
        }
        return new ArrayList<>();
    }

    @Override
    public void reportVisibility(boolean isShow) {
        super.reportVisibility(isShow);
        // A silent page starts its first load here, on its first visible report, because
        // onCreateView skipped it.
        if (pageInfo != null && pageInfo.silent && pagePresenter != null && !autoLoaded && isShow) {
            autoLoaded = true;
            pagePresenter.loadFirstPage();
        }
    }

    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
    }

    public void showLoading(boolean enable) {
        if (loadingView != null) {
            if (enable) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.playScanAnimation();
            } else {
                loadingView.stopScanAnimation();
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The presenter must implement PresenterContract.ViewLifecycle, or the cast throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(Presenter presenter) {
        setPagePresenter((PresenterContract.ViewLifecycle) presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the presenter is released, the refresh listener and retry clicks find
        // pagePresenter null and do no loading.
        if (pagePresenter != null) {
            pagePresenter.destroy();
            pagePresenter = null;
        }
    }
}
